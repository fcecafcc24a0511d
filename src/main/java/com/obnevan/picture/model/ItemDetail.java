/*
 * Plain data holder for one item, with priority 3 by default and an optional nested ItemSetting.
 */
package com.obnevan.picture.model;

/**
 * 数据模块，此模块提供条目配置属性
 */
public class ItemDetail {
    public String id;
    public int action;
    public int priority = 3;
    public String cover;
    public String url;
    public String title;
    public String content;
    public ItemSetting weiboItem;
}
