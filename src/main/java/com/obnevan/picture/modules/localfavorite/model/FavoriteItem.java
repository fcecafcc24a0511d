/*
 * One favorite entry. The file scan fills only path and modifiedTime, leaving rowId at -1 and name
 * empty.
 */
package com.obnevan.picture.modules.localfavorite.model;

import com.obnevan.picture.model.Record;

import java.io.Serializable;

/**
 * 描述： 收藏列表数据结果
 */
public class FavoriteItem implements Serializable {

    public Record info;
    public long rowId = -1;
    public String path = "";
    public String name = "";
    public long modifiedTime = -1;

}
