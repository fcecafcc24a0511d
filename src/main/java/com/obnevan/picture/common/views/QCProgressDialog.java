/*
 * View that draws up to eight single characters in green, each at its own x position, while a
 * LoadingAnimationThread started on attach and stopped on detach runs. Positions and visibility
 * flags live in static arrays, so every instance reads the same values.
 */
package com.obnevan.picture.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QCProgressDialog extends View
{
	public QCProgressDialog(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public QCProgressDialog(Context context, AttributeSet attrs, int defStyle) {
		// Field initializers run after the super call and before this body, so color is already
		// green here and paint is replaced after being set to null.
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setColor(color);
	}

	private int color = Color.GREEN;
	private Paint paint = null;
	private LoadingAnimationThread animThread = null;
	static int[] xPositions = new int[8];
	/**
	 * A new int array is all zeros, which equals View.VISIBLE, so every character is drawn until a
	 * flag is changed.
	 */
	static int[] drawFlags = new int[8];

	/**
	 * Index 0 to 7 picks one fixed character; other indexes draw "1". Text is drawn with its
	 * baseline at y 10, two pixels left of x.
	 */
	private void drawChar(Canvas canvas, int x, int index)
	{
		String c;
		switch (index) {
		default:
			c = "1";
			break;
		case 0:
			c = "!";
			break;
		case 1:
			c = "g";
			break;
		case 2:
			c = "n";
			break;
		case 3:
			c = "i";
			break;
		case 4:
			c = "d";
			break;
		case 5:
			c = "a";
			break;
		case 6:
			c = "o";
			break;
		case 7:
			c = "L";
			break;
		}
		canvas.drawText(c, x - 2, 10, paint);
	}
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		for (int i = 0; i < 8; i++) {
			if (drawFlags[i] == View.VISIBLE)
				drawChar(canvas, xPositions[i], i);
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		animThread = new LoadingAnimationThread("QCProgressDialog", this);
		animThread.start();
	}

	/**
	 * Stops the thread started in onAttachedToWindow and drops it, so each attach creates a new
	 * one.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		animThread.stopAnimating();
		animThread = null;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
	}
}
