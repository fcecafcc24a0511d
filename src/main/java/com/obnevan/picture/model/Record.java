/*
 * Serializable holder of a path, seconds (-1 by default) and state (2 by default).
 */
package com.obnevan.picture.model;

import java.io.Serializable;

/**
 * 数据模块
 */
public class Record implements Serializable {
    public int seconds = -1;
    public String path = "";
    public int state = 2;
}
