/*
 * Supplies one banner view per flow position and picks the VersionInfo by position modulo
 * bannerCount. A banner's picture comes from the activity's bannerBitmaps while that bitmap is
 * usable, and otherwise from PageCache. A later load goes through BannerLoadCallback and the
 * handler to BannerImageUpdater, which finds the views again by the URL tags set here.
 */
package com.obnevan.picture.modules.homepage.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obnevan.picture.R;
import com.obnevan.picture.model.VersionInfo;
import com.obnevan.picture.modules.homepage.PageCache;

import java.util.ArrayList;

/**
 * Endless banner adapter. The count is Integer.MAX_VALUE (0 with no banners) and position modulo
 * bannerCount picks the banner. For example, position 7 with 3 banners shows banner 1.
 */
class PictureGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final QCPictureHomePageActivity activity;
	Activity hostActivity;

	/**
	 * Stays 0 unless a non-empty list is passed in; getCount then reports no items, so the modulo
	 * below is not reached with a zero divisor.
	 */
	int bannerCount = 0;
	ArrayList banners;
	Handler handler;

	public PictureGridAdapter(QCPictureHomePageActivity homePage,Activity activity,
			ArrayList banners, Handler handler) {
		this.activity =homePage;
		this.hostActivity = activity;
		this.banners = banners;
		this.handler = handler;
		inflater = (LayoutInflater) hostActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The activity's array is replaced only when banners exist, with one slot per banner; an
		// empty or null list leaves it as it was.
		if (banners != null && banners.size() > 0) {
			this.bannerCount = this.banners.size();
			this.activity.bannerBitmaps = new Bitmap[bannerCount];

		}
	}

	private View getBannerView(final int position, View convertView) {
		View view = convertView;
		ImageViewHolder holder;
		// A recycled view carries its holder in its tag, so every field below is reset for both
		// new and reused views.
		if (view == null) {
			view = inflater.inflate(R.layout.view_banner_ad, null);
			holder = new ImageViewHolder(this);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
			holder.thumbnail = (ImageView) view.findViewById(R.id.img_banner);
			view.setTag(holder);
		} else {
			holder = (ImageViewHolder) view.getTag();
		}
		VersionInfo banner = (VersionInfo) banners.get(position % bannerCount);
		String url = banner.imageUrl;
		// Retagging a reused view means that a late bitmap for the banner it showed before no
		// longer finds it, because BannerImageUpdater looks views up by URL tag.
		holder.thumbnail.setTag(url);
		holder.progressBar.setTag(url + "progress");

		if (banners == null || banners.size() == 0 || TextUtils.isEmpty(url)) {
			// A banner without a picture shows blank, also in a view that showed another banner.
			holder.progressBar.setVisibility(View.GONE);
			holder.thumbnail.setImageBitmap(null);
		} else {
			// A recycled bitmap can't be drawn, so it counts as missing and is fetched again.
			if (activity.bannerBitmaps[position % bannerCount] != null
					&& !activity.bannerBitmaps[position % bannerCount].isRecycled()) {
				{
					holder.progressBar.setVisibility(View.GONE);
					holder.thumbnail
							.setImageBitmap(activity.bannerBitmaps[position % bannerCount]);
				}
			} else {

				Bitmap b = PageCache.getInstance(hostActivity.getApplicationContext())
						.get(url, view.getMeasuredWidth(), view.getMeasuredHeight(),
								new BannerLoadCallback(this, position));
				// Without a usable bitmap the progress bar stays visible; BannerImageUpdater hides
				// it once the callback delivers one.
				if (b != null && !b.isRecycled()) {
					activity.bannerBitmaps[position % bannerCount] = b;
					holder.progressBar.setVisibility(View.GONE);
					holder.thumbnail.setImageBitmap(b);
				} else {
					holder.progressBar.setVisibility(View.VISIBLE);
				}

			}
		}
		// A new listener on each bind ties clicks to this position and not to the one the view
		// showed earlier.
		holder.thumbnail.setOnClickListener(new BannerClickListener(this, position));
		return view;
	}

	@Override
	public int getCount() {
		// The huge count means the banner flow never reaches an end; with no banners it is empty.
		return bannerCount == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getBannerView(position, convertView);
	}
}
