/*
 * ImageView that installs a FocusTouchListener on itself and, on each draw, applies a colour
 * matrix to its drawable chosen by colorMode and scaleFactor.
 */
package com.obnevan.picture.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QCFocusImageView extends ImageView
{
	public QCFocusImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public QCFocusImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public QCFocusImageView(Context context) {
		super(context);
		initView(context);
	}

	private Paint paint;
	private ColorMatrix colorMatrix;
	/**
	 * colorMode 2 scales red, green and blue by scaleFactor; any other value, including the
	 * default 0, leaves colours unchanged.
	 */
	int colorMode;
	float scaleFactor;
	
	private void initView(Context ctx) {
		colorMatrix = new ColorMatrix();
		paint = new Paint();
		paint.setAntiAlias(true );
		setOnTouchListener(new FocusTouchListener(this));
	}
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = this.getDrawable();
		if (drawable != null) {
			colorMatrix.reset();
			switch (colorMode) {
				case 1:
					break;
				case 2:
					// Alpha keeps factor 1; a scaleFactor of 0.5 halves each colour channel,
					// darkening the image.
					colorMatrix.setScale(scaleFactor, scaleFactor, scaleFactor, 1);
					break;
			}
			drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			super.onDraw(canvas);
		}
	}
}
