package com.obnevan.picture.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.Styleable;

/**
 * Draws one circle per flow item plus a highlight circle that slides with the scroll. When
 * animationMode > 0 the indicator hides itself after its animation ends.
 */
public class CircleFlowIndicator extends View implements
		Animation.AnimationListener, FlowIndicator {
	private float radius = 4.0F;
	/**
	 * Spacing is measured centre to centre. The default of 3 × radius with radius 4 gives 12,
	 * leaving a gap of 4.
	 */
	private float spacing = this.radius * 2.0F + this.radius;
	private float highlightExtra = 0.5F;
	private FadeOutTask hideTask;
	Animation animation;
	int animationMode = 0;
	private final Paint inactivePaint = new Paint(1);
	private final Paint activePaint = new Paint(1);
	private int currentPosition = 0;
	private int viewWidth = 0;
	private ViewFlow viewFlow;
	public Animation.AnimationListener animationListener = this;

	public CircleFlowIndicator(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(
				paramAttributeSet, Styleable.indicatorAttrs);
		// Attribute indices 6, 0, 5 and 1 give the active style, active colour, inactive style and
		// inactive colour for setupPaints.
		int i = localTypedArray.getInt(6, 1);
		int j = localTypedArray.getColor(0, -1);
		int k = localTypedArray.getInt(5, 0);
		int l = localTypedArray.getColor(1, 1157627903);
		this.radius = localTypedArray.getDimension(2, 4.0F);
		this.spacing = localTypedArray.getDimension(7, this.radius * 2.0F
				+ this.radius);
		this.highlightExtra = localTypedArray.getDimension(8, 0.5F);
		this.animationMode = localTypedArray.getInt(4, 0);
		localTypedArray.recycle();
		setupPaints(j, l, i, k);
	}

	public CircleFlowIndicator(Context paramContext) {
		super(paramContext);
		setupPaints(-1, -1, 1, 0);
	}

	/**
	 * 1073741824 is MeasureSpec.EXACTLY and -2147483648 is AT_MOST. Otherwise width = padding +
	 * n·2r + (n−1)·gap + 1. With n=3, r=4 and spacing 12 that is 24 + 8 + 1 = 33.
	 */
	private int measureWidth(int paramInt) {
		int i = View.MeasureSpec.getMode(paramInt);
		int j = View.MeasureSpec.getSize(paramInt);
		int k = j;
		if (i != 1073741824) {
			// Before a flow is attached, AppConfig.defaultPageCount sets the circle count.
			int l = AppConfig.defaultPageCount;
			if (this.viewFlow != null)
				l = this.viewFlow.getItemCount();
			float f1 = this.spacing - this.radius * 2.0F;
			float f2 = getPaddingLeft() + getPaddingRight() + l * 2
					* this.radius;
			float f3 = f1 * (l - 1);
			k = (int) (f3 + f2 + 1.0F);
			if (i == -2147483648)
				k = Math.min(k, j);
		}
		return k;
	}

	private void startAutoScroll() {
		// Only when animationMode > 0. A running fade task gets its timer reset instead of a
		// second task starting.
		if (this.animationMode > 0)
			if ((this.hideTask == null) || (this.hideTask.running == false)) {
				this.hideTask = new FadeOutTask(this);
				FadeOutTask localFadeOutTask2 = this.hideTask;
				Void[] arrayOfVoid2 = new Void[0];
				localFadeOutTask2.execute(arrayOfVoid2);
			} else {
				this.hideTask.resetTimer();
			}
	}

	private int measureHeight(int paramInt) {
		int i = View.MeasureSpec.getMode(paramInt);
		int j = View.MeasureSpec.getSize(paramInt);
		int k = j;
		if (i != 1073741824) {
			// One diameter plus vertical padding plus 1; r=4 with no padding gives 9.
			int l = (int) (2.0F * this.radius + getPaddingTop() + getPaddingBottom() + 1.0F);
			k = l;
			if (i == -2147483648)
				k = Math.min(l, j);
		}
		return k;
	}

	private void setupPaints(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		// Inactive style 1 fills and anything else strokes. Active style 0 strokes and anything
		// else fills.
		switch (paramInt4) {
		case 1:
			this.inactivePaint.setStyle(Paint.Style.FILL);
			break;
		default:
			this.inactivePaint.setStyle(Paint.Style.STROKE);
			break;
		}
		this.inactivePaint.setColor(paramInt2);
		switch (paramInt3) {
		case 0:
			this.activePaint.setStyle(Paint.Style.STROKE);
			break;
		default:
			this.activePaint.setStyle(Paint.Style.FILL);
			break;
		}
		this.activePaint.setColor(paramInt1);
	}

	public void onAnimationEnd(Animation paramAnimation) {
		// 8 is View.GONE.
		setVisibility(8);
	}

	public void onAnimationRepeat(Animation paramAnimation) {
	}

	public void onAnimationStart(Animation paramAnimation) {
	}

	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		int i = AppConfig.defaultPageCount;
		if (this.viewFlow != null)
			i = this.viewFlow.getItemCount();
		int paddingLeft = getPaddingLeft();
		for (int j = 0; j < i; j++) {
			paramCanvas.drawCircle(paddingLeft + this.radius + j * this.spacing,
					getPaddingTop() + this.radius, this.radius, this.inactivePaint);
		}
		float f5 = 0.0F;
		if (this.viewWidth != 0)
			f5 = this.currentPosition * this.spacing / this.viewWidth;
		paramCanvas.drawCircle(f5 + (paddingLeft + this.radius),
				getPaddingTop() + this.radius, this.radius
						+ this.highlightExtra, this.activePaint);
	}

	protected void onMeasure(int paramInt1, int paramInt2) {
		setMeasuredDimension(measureWidth(paramInt1),
				measureHeight(paramInt2));
	}

	@Override
	public void onPageScrolled(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		// 0 is View.VISIBLE. Each scroll reshows the indicator and restarts the fade timer.
		setVisibility(0);
		startAutoScroll();
		this.viewWidth = this.viewFlow.getWidth();
		// Wraps the scroll offset to the total content width. The zero check avoids an integer
		// modulo by zero when there are no items or no width.
		if (this.viewFlow.getItemCount() * this.viewWidth != 0)
			this.currentPosition = (paramInt1 % (this.viewFlow.getItemCount() * this.viewWidth));
		else
			this.currentPosition = paramInt1;
		invalidate();
	}

	@Override
	public void onViewSelected(View paramView, int paramInt) {
	}

	@Override
	public void attachToFlow(ViewFlow paramViewFlow) {
		startAutoScroll();
		this.viewFlow = paramViewFlow;
		this.viewWidth = this.viewFlow.getWidth();
		invalidate();
	}
}
