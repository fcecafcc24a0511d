package com.obnevan.picture.cache;

import java.util.HashMap;

public interface MapListener {
	void onStart();

	void onResult(HashMap map);

	void onError();
}
