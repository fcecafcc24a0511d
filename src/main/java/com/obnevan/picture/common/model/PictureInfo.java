/*
 * Serializable picture record. Its strings default to empty and its numbers to -1, and compareTo
 * orders records by rank, lowest first.
 */
package com.obnevan.picture.common.model;

import java.io.Serializable;

public class PictureInfo implements Serializable ,Comparable{
	/**
	 * 标题
	 */
	public String title = "";
	/**
	 * 缩略图的url
	 */
	public String thumbUrl = "";
	/**
	 * 图片的url
	 */
	public String picUrl = "";
	/**
	 * 图片作者或来源网站
	 */
	public String author = "";
	/**
	 * 图片排名
	 */
	public int rank = -1;
	/**
	 * 图片来源
	 */
	public String source = "";
	/**
	 * 图片描述
	 */
	public String description = "";
	/**
	 * 图片宽度
	 */
	public int width = -1;
	/**
	 * 图片简述
	 */
	public String summary = "";
	
	/**
	 * 图片高度
	 */
	public int height = -1;
	
	/**
	 * tag
	 */
	public String tag = "";
	/**
	 * 以rank的顺序排序
	 */
	public int compareByRank(PictureInfo another){
		// A null argument leaves the result at 0, so null compares equal instead of throwing.
		int result = 0;
		if(another != null){
			if(rank > another.rank){
				result = 1;
			}else if(rank < another.rank){
				result = -1;
			}
		}
		return result;
	}
	@Override
	public int compareTo(Object another) {
		// An argument that is not a PictureInfo throws ClassCastException; a null gets through the
		// cast and yields 0.
		return compareByRank((PictureInfo) another);
	}
}
