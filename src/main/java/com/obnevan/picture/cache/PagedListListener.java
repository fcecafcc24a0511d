package com.obnevan.picture.cache;

import java.util.ArrayList;

public interface PagedListListener {
	public void onStart();

	public void onResult(ArrayList list, int total);

	public void onError();
}
