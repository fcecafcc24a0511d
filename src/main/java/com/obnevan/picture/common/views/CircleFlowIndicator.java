/*
 * Draws a row of small circles, one per page of an attached ViewFlow, plus a larger highlighted
 * circle that slides between them in step with the flow's horizontal scroll. Style, colors,
 * radius, spacing and fade mode come from XML attributes or from defaults. The flow reports
 * scrolling through onPageScrolled, which stores the wrapped scroll offset and redraws. When
 * animationMode is above zero, each scroll or attach starts or resets a FadeOutTask, and
 * onAnimationEnd hides the view until the next scroll shows it again. Before a flow is attached,
 * AppConfig.defaultPageCount sets the dot count.
 */
package com.obnevan.picture.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.R;

public class CircleFlowIndicator extends View implements
		Animation.AnimationListener, FlowIndicator {
	private float radius = 4.0F;
	/**
	 * Spacing is the centre-to-centre distance between dots; the default of 3·radius is 12 for
	 * radius 4, leaving a one-radius gap.
	 */
	private float spacing = this.radius * 2.0F + this.radius;
	/**
	 * Added to the radius of the active dot only.
	 */
	private float highlightExtra = 0.5F;
	private FadeOutTask hideTask;
	Animation animation;
	/**
	 * Values above zero enable the fade-out task; zero disables it.
	 */
	int animationMode = 0;
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The flow's horizontal scroll offset in pixels, wrapped to the content width; it is not a
	 * page index.
	 */
	private int currentPosition = 0;
	/**
	 * Flow width cached on attach and on each scroll; zero means not yet known.
	 */
	private int viewWidth = 0;
	private ViewFlow viewFlow;
	public Animation.AnimationListener animationListener = this;

	public CircleFlowIndicator(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(
				attrs, R.styleable.CircleFlowIndicator);
		int activeStyle = attributes.getInt(6, 1);
		int activeColor = attributes.getColor(0, -1);
		int inactiveStyle = attributes.getInt(5, 0);
		int inactiveColor = attributes.getColor(1, 1157627903);
		// Defaults match the field initializers, and the default spacing is derived from the
		// radius just read, not from the field's initial 4.
		this.radius = attributes.getDimension(2, 4.0F);
		this.spacing = attributes.getDimension(7, this.radius * 2.0F
				+ this.radius);
		this.highlightExtra = attributes.getDimension(8, 0.5F);
		this.animationMode = attributes.getInt(4, 0);
		attributes.recycle();
		setupPaints(activeColor, inactiveColor, activeStyle, inactiveStyle);
	}

	public CircleFlowIndicator(Context context) {
		super(context);
		// Both colors default to -1, which is opaque white; the active dot is filled and the
		// inactive dots are outlined.
		setupPaints(-1, -1, 1, 0);
	}

	/**
	 * Unless the mode is EXACTLY, width = padding +
	 * n·2r + (n−1)·gap + 1. With n=3, r=4 and spacing 12 that is 24 + 8 + 1 = 33.
	 */
	private int measureWidth(int measureSpec) {
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);
		int result = specSize;
		if (specMode != View.MeasureSpec.EXACTLY) {
			// Before a flow is attached, the width is sized for AppConfig.defaultPageCount dots.
			int count = AppConfig.defaultPageCount;
			if (this.viewFlow != null)
				count = this.viewFlow.getItemCount();
			float gap = this.spacing - this.radius * 2.0F;
			float paddingAndCircles = getPaddingLeft() + getPaddingRight() + count * 2
					* this.radius;
			float gapsWidth = gap * (count - 1);
			result = (int) (gapsWidth + paddingAndCircles + 1.0F);
			if (specMode == View.MeasureSpec.AT_MOST)
				result = Math.min(result, specSize);
		}
		return result;
	}

	/**
	 * Only acts when animationMode is above zero. It starts a new FadeOutTask if none exists or
	 * the last one has stopped running, and otherwise calls resetTimer on the running task instead
	 * of starting a second one.
	 */
	private void startAutoScroll() {
		if (this.animationMode > 0)
			if ((this.hideTask == null) || (this.hideTask.running == false)) {
				this.hideTask = new FadeOutTask(this);
				this.hideTask.execute();
			} else {
				this.hideTask.resetTimer();
			}
	}

	private int measureHeight(int measureSpec) {
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);
		int result = specSize;
		if (specMode != View.MeasureSpec.EXACTLY) {
			// One dot diameter plus vertical padding plus 1; with radius 4 and no padding that is
			// 9.
			int height = (int) (2.0F * this.radius + getPaddingTop() + getPaddingBottom() + 1.0F);
			result = height;
			if (specMode == View.MeasureSpec.AT_MOST)
				result = Math.min(height, specSize);
		}
		return result;
	}

	/**
	 * An inactiveStyle of 1 fills and any other value strokes, while an activeStyle of 0 strokes
	 * and any other value fills. With the attribute defaults (active 1, inactive 0), a filled
	 * active dot sits over outlined ones.
	 */
	private void setupPaints(int activeColor, int inactiveColor, int activeStyle,
			int inactiveStyle) {
		switch (inactiveStyle) {
		case 1:
			this.inactivePaint.setStyle(Paint.Style.FILL);
			break;
		default:
			this.inactivePaint.setStyle(Paint.Style.STROKE);
			break;
		}
		this.inactivePaint.setColor(inactiveColor);
		switch (activeStyle) {
		case 0:
			this.activePaint.setStyle(Paint.Style.STROKE);
			break;
		default:
			this.activePaint.setStyle(Paint.Style.FILL);
			break;
		}
		this.activePaint.setColor(activeColor);
	}

	public void onAnimationEnd(Animation animation) {
		// GONE also removes the view from layout; the next onPageScrolled sets it VISIBLE again.
		setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = AppConfig.defaultPageCount;
		if (this.viewFlow != null)
			count = this.viewFlow.getItemCount();
		int paddingLeft = getPaddingLeft();
		// Dot i is centred at paddingLeft + radius + i·spacing, so with radius 4 and spacing 12
		// the centres fall at 4, 16 and 28.
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(paddingLeft + this.radius + i * this.spacing,
					getPaddingTop() + this.radius, this.radius, this.inactivePaint);
		}
		// One page width of scroll moves the highlight by one spacing. With viewWidth 480, spacing
		// 12 and currentPosition 720, the offset is 18, halfway between the second and third dots.
		float highlightOffset = 0.0F;
		// A zero width, before layout, leaves the highlight on the first dot and avoids dividing
		// by zero.
		if (this.viewWidth != 0)
			highlightOffset = this.currentPosition * this.spacing / this.viewWidth;
		// The active dot is drawn last, so it sits on top, and it is highlightExtra larger than
		// the others.
		canvas.drawCircle(highlightOffset + (paddingLeft + this.radius),
				getPaddingTop() + this.radius, this.radius
						+ this.highlightExtra, this.activePaint);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	@Override
	public void onPageScrolled(int l, int t, int oldl,
			int oldt) {
		// Each scroll reshows the indicator and restarts the fade timer.
		setVisibility(View.VISIBLE);
		startAutoScroll();
		// viewFlow is dereferenced here, so attachToFlow must run before any scroll is reported.
		this.viewWidth = this.viewFlow.getWidth();
		// Wrapping by the total content width maps overscroll back onto the first dots: with 3
		// pages of 480, l=1500 gives 60. A zero product (no items or no width yet) keeps the raw
		// offset and avoids a zero modulus.
		if (this.viewFlow.getItemCount() * this.viewWidth != 0)
			this.currentPosition = (l % (this.viewFlow.getItemCount() * this.viewWidth));
		else
			this.currentPosition = l;
		invalidate();
	}

	@Override
	public void onViewSelected(View v, int position) {
	}

	@Override
	public void attachToFlow(ViewFlow flow) {
		// Stores the flow and reads its width for the highlight math, which may still be 0 before
		// layout, then redraws. It also starts the fade timer.
		startAutoScroll();
		this.viewFlow = flow;
		this.viewWidth = this.viewFlow.getWidth();
		invalidate();
	}
}
