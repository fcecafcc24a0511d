/*
 * Pairs a thumbnail image view with its progress bar for one PictureGridAdapter cell; it only
 * stores the references.
 */
package com.obnevan.picture.modules.homepage.views;

import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageViewHolder {
	final PictureGridAdapter pictureGridAdapter;
	ImageView thumbnail;
	ProgressBar progressBar;

	ImageViewHolder(PictureGridAdapter pictureGridAdapter) {
		this.pictureGridAdapter = pictureGridAdapter;
	}
}
