/*
 * Feeds the recommended-apps list from the activity's shared items field. That field is read fresh
 * on every call, so tasks that replace or edit it only need notifyDataSetChanged. Each row's
 * button and progress area follow the item's width field as a state (-1 download, 0 downloading
 * with height as the percent, 1 install). A new AppDownloadClickListener bound per row sends taps
 * on to the download manager.
 */
package com.obnevan.picture.modules.setting.views;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.common.model.PictureInfo;

class AppRecommendAdapter extends BaseAdapter {
	final QCPictureAppRecommendActivity activity;

	AppRecommendAdapter(QCPictureAppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null items list, before the first load, counts as zero rows.
		return this.activity.items != null ? this.activity.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null while no list is loaded; the position is otherwise passed straight to the
		// list.
		return this.activity.items == null ? null : this.activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		// Rows are recycled: a new view is inflated and its children looked up only once, and
		// later binds reuse the holder kept in the view's tag.
		if (convertView == null) {
			convertView = this.activity.inflater.inflate(R.layout.item_app_recommend, null);

			holder = new AppViewHolder(this);

			holder.icon = ((ImageView) convertView.findViewById(R.id.ivAppIcon));

			holder.title = ((TextView) convertView.findViewById(R.id.tvTitle));
			holder.description = ((TextView) convertView.findViewById(R.id.tvDescription));
			holder.downloadButton = ((Button) convertView.findViewById(R.id.btnDownload));

			holder.progressLayout = ((RelativeLayout) convertView.findViewById(R.id.rlDownloadIng));
			holder.progressText = ((TextView) convertView.findViewById(R.id.tvProgress));
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		// The cast expects every element to be a PictureInfo. A null element skips all binding, so
		// a recycled row keeps showing its previous item.
		PictureInfo item = (PictureInfo) this.activity.items.get(position);

		if (item != null) {
			// Each case sets both visibilities because a recycled row may still carry another
			// state's layout. Any other width value leaves the button and progress area as they
			// were.
			switch (item.width) {
				case -1:
					holder.progressLayout.setVisibility(View.INVISIBLE);
					holder.downloadButton.setVisibility(View.VISIBLE);

					holder.downloadButton.setBackgroundResource(R.drawable.app_recommend_btn_selector);
					holder.downloadButton.setTextColor(Color.parseColor("#FFFFFF"));
					holder.downloadButton.setText(this.activity.getResources().getString(R.string.download));
					break;

				case 0:
					holder.downloadButton.setVisibility(View.INVISIBLE);
					holder.progressLayout.setVisibility(View.VISIBLE);

					// For example, height 42 shows "42%".
					holder.progressText.setText(new StringBuilder().append(item.height).append("%").toString());
					break;

				case 1:
					holder.progressLayout.setVisibility(View.INVISIBLE);
					holder.downloadButton.setVisibility(View.VISIBLE);

					holder.downloadButton.setBackgroundResource(R.drawable.app_recommend_install_selector);
					holder.downloadButton.setTextColor(Color.parseColor("#8c2c00"));
					holder.downloadButton.setText(this.activity.getResources().getString(R.string.install));
					break;
			}

			String name = item.title;
			String description = item.author;
			String icon = item.thumbUrl;

			holder.title.setText(name);
			holder.description.setText(description);
			this.activity.imageLoader.displayImage(icon, holder.icon, 500);

			// A fresh listener on every bind ties the button to this position's item rather than
			// to whatever the recycled row showed before.
			holder.downloadButton.setOnClickListener(new AppDownloadClickListener(this, item));
		}
		return convertView;
	}
}
