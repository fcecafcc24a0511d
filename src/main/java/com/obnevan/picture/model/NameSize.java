/*
 * Plain holder pairing a path with an integer seconds value.
 */
package com.obnevan.picture.model;

/**
 * 数据模块，此模块提供名称和数值
 */
public class NameSize {
    public int seconds;
    public String path;
}
