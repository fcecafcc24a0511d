// Stand-in for the Sina Weibo SDK's paging request (sinaserver.model.PagingParams): page is 1-based.
package com.obnevan.picture.modules.weibo.sinaserver.model;

public class PagingParams {
	final int page;
	final int count;

	public PagingParams(int page, int count) {
		this.page = page;
		this.count = count;
	}
}
