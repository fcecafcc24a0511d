/*
 * Serializable setting entry whose behaviour is described by a ParsedAction.
 */
package com.obnevan.picture.model;

import java.io.Serializable;

/**
 * 数据模块，此模块提供配置数据属性
 */
public class ItemSetting implements Serializable {

    public int type = 3;
    public String title = "";
    public String text = "";
    public boolean enabled = false;
    public int level = 0;
    public boolean locked = false;
    public int order = -1;
    public ParsedAction action;

    /**
     * 动作类型是否为1
     * @return
     */
    public boolean isActionTypeOne() {
        // Throws NullPointerException when action has not been set.
        return action.type == 1;
    }
}
