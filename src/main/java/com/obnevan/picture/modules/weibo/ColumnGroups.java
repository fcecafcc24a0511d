package com.obnevan.picture.modules.weibo;

import com.obnevan.picture.model.ItemSetting;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The square's albums by category, and the ids of all of them (WeiboApi.getColumns).
 */
public class ColumnGroups {
	public LinkedHashMap<String, ArrayList<ItemSetting>> albums;
	public ArrayList<String> albumIds;
}
