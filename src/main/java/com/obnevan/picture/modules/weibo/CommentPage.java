package com.obnevan.picture.modules.weibo;

import java.util.ArrayList;

/**
 * One page of a picture's comments and the picture's comment count (WeiboApi.getComments).
 */
public class CommentPage {
	public ArrayList comments;
	public int total;
}
