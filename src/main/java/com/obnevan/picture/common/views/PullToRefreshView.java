/*
 * Wraps a list, grid or scroll view between a pull-down header and a pull-up footer, and turns
 * vertical drags at either end into refresh and load-more calls. All movement is done through the
 * header's top margin: -headerHeight hides the header, 0 shows it fully, and lower values shift
 * the later children, footer included, up. onInterceptTouchEvent uses canPull to claim a drag,
 * onTouchEvent moves the margin on each move, and release either starts a refresh or load or snaps
 * back. The last refresh time is stored per key and source as JSON in the default
 * SharedPreferences and shown under the header label.
 */
package com.obnevan.picture.common.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.fileutil.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child order is header (added in the constructor), the layout's XML children, then the footer
 * (added in onFinishInflate); the footer and the scrollable child are set up only when the view is
 * inflated from layout XML.
 */
public class PullToRefreshView extends LinearLayout  {

	public PullToRefreshView(Context context) {
		super(context);
		initAnimations();
	}

	private View headerView;
	private View footerView;

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	private ImageView headerArrow;
	private ImageView footerArrow;
	private TextView headerText;
	private TextView footerText;
	private TextView headerUpdatedAt;
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;
	private LayoutInflater inflater;

	private int footerHeight;
	private int headerHeight;
	/**
	 * Header and footer states use 2 for pulling, 3 for release-to-trigger and 4 for refreshing or
	 * loading; canPull refuses every pull while either one is 4.
	 */
	private int headerState;
	private int footerState;

	/**
	 * Which end the current drag belongs to: 1 for the top (header), 0 for the bottom (footer);
	 * set by canPull and read on every move and release.
	 */
	private int scrollEdge;
	
	//是否禁用刷新
	private boolean disabled = false;
	//可以禁用刷新
	private boolean footerEnabled = true;
	private boolean headerEnabled = true;
	/**
	 * When true, every intercepted event is also fed to onTouchEvent while the child still
	 * receives it.
	 */
	private boolean forwardTouch  = false;
	private RotateAnimation flipAnimation;
	private RotateAnimation flipBackAnimation;

	private AdapterView adapterView;
	private ScrollView scrollView;

	/**
	 * Raw screen Y of the last touch; set on ACTION_DOWN in onInterceptTouchEvent and after each
	 * move in onTouchEvent.
	 */
	private int lastTouchY;
	public String cacheKey;
	public ItemSetting cacheSource;
	
	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}
	
	
	/**
	 * 当tag用
	 */
	boolean timeRefreshPending = true;

	/**
	 * Measures a child before any layout pass so its natural height is known at construction; a
	 * height that is not a positive fixed size is measured unconstrained.
	 */
	private void measureChild(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}
	/**
	 * Decides whether a vertical drag of deltaY (positive when the finger moves down) should move
	 * the header or footer, and records the end in scrollEdge; an empty adapter view never allows
	 * a pull.
	 */
	private boolean canPull(int deltaY) {

		if (headerState == 4 || footerState == 4) {
			return false;
		}
		boolean can = false;
		if (adapterView != null) {
			if (deltaY > 0) {
				View child = adapterView.getChildAt(0);
				if (child == null) {
					return false;
				}
				if (adapterView.getFirstVisiblePosition() == 0
						&& child.getTop() == 0) {
					scrollEdge = 1;
					return true;
				}
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				// Allows a small gap between the first item and the padding: with paddingTop 10
				// and a top of 14 the difference is 4, which still counts as being at the top.
				if ((adapterView.getFirstVisiblePosition() == 0
						&& Math.abs(top - padding) <= 8)) { // 第一项向下滑动,小于8个像素差
					scrollEdge = 1;
					return true;
				}
			} else if (deltaY < 0) { // 是否需要判断第一项已经划出屏幕?
				View lastChild = adapterView.getChildAt(adapterView
						.getChildCount() - 1);
				if (lastChild == null) {
					return false;
				}
				// 最后一个子view的Bottom小于父View的高度说明item不满屏幕,可以上拉
				// 最后一个子view的Bottom等于父View的高度说明item刚好满屏幕,可以上拉
				if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView
								.getCount() - 1) {
					scrollEdge = 0;
					return true;
				}
			}
		}
		// Reached only when the adapter view check did not return; with content 2000 high, this
		// layout 800 high and scrollY 1200, 2000 <= 800 + 1200 so the bottom end is pullable.
		if (scrollView != null) {
			// 子scroll view
			View child = scrollView.getChildAt(0);
			if (deltaY > 0 && scrollView.getScrollY() == 0) {
				scrollEdge = 1;
				return true;
			} else if (deltaY < 0
					&& child.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {
				scrollEdge = 0;
				return true;
			}
		}
		return can;
	}
	/**
	 * Moves the header by the damped delta and switches between pull (2) and release (3) labels;
	 * when the margin lands exactly on -headerHeight the state is left as is.
	 */
	private void updateHeader(int deltaY) {
		// 可见的header大于原始的header,重置状态
		int h = scrollHeaderBy(deltaY);
		if (h >= 0 && headerState != 3) {
			headerText.setText(R.string.pull_to_refresh_release_label);
			headerUpdatedAt.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipAnimation);
			headerState = 3;
		} else if (h < 0 && h > -headerHeight) {
			if (headerState == 3) {
				headerArrow.clearAnimation();
				headerArrow.startAnimation(flipBackAnimation);
			}
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerState = 2;
		}
	}
	/**
	 * The footer is revealed by pushing the header margin below -headerHeight, so it counts as
	 * fully shown once the margin reaches -(headerHeight + footerHeight); with a header of 100 and
	 * a footer of 80 that is -180.
	 */
	private void updateFooter(int deltaY) {
		int h = scrollHeaderBy(deltaY);
		if (Math.abs(h) >= headerHeight + footerHeight && footerState != 3) {
			footerText.setText(R.string.pull_to_refresh_footer_release_label);
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipAnimation);
			footerState = 3;
		} else if (Math.abs(h) < headerHeight + footerHeight) {
			if (footerState == 3) {
				footerArrow.clearAnimation();
				footerArrow.startAnimation(flipBackAnimation);
			}
			footerText.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = 2;
		}
	}
	/**
	 * Applies 30% of the finger movement to the header margin and returns the resulting margin: a
	 * delta of 20 moves it by 6, and the cast to int truncates toward zero.
	 */
	private int scrollHeaderBy(int deltaY) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		float newMargin = lp.topMargin + deltaY * 0.3f;
		int result;

		// A downward finger during a bottom-end drag leaves the margin untouched until the header
		// is fully hidden or further, and an upward finger during a top-end drag stops at the
		// hidden position, so each end cannot move the other end's view.
		if (deltaY > 0 && scrollEdge == 0 && Math.abs(lp.topMargin) <= headerHeight) {
			result = lp.topMargin;
		} else if (deltaY < 0 && scrollEdge == 1
				&& Math.abs(lp.topMargin) >= headerHeight) {
			result = lp.topMargin;
		} else {
			lp.topMargin = (int) newMargin;
			headerView.setLayoutParams(lp);
			invalidate();
			result = lp.topMargin;
		}
		return result;
	}
	/**
	 * The arrow flips through 180 degrees about its centre over 250 ms and keeps its end angle;
	 * the header is also inflated here, so it exists from construction.
	 */
	private void initAnimations() {
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);

		flipBackAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipBackAnimation.setInterpolator(new LinearInterpolator());
		flipBackAnimation.setDuration(250);
		flipBackAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		initHeader();
	}
	private void initHeader() {
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_text);
		headerUpdatedAt = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);
		measureChild(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
		// Starts with the header fully hidden above the top edge.
		lp.topMargin = -headerHeight;
		this.addView(headerView, lp);

	}
	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = margin;
		headerView.setLayoutParams(lp);
		invalidate();
	}
	private void initFooter() {
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footerArrow = (ImageView) footerView
				.findViewById(R.id.pull_to_refresh_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_progress);
		measureChild(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
		this.addView(footerView, lp);
	}

	/**
	 * 查找子view
	 */
	private void findScrollableChild() {
		int childCount = getChildCount();
		// At least three children are needed: the header, the scrollable view and the footer; the
		// loop stops before the last child, which is the footer.
		if (childCount < 3) {
			throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		for (int i = 0; i < childCount - 1; i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView) {
				adapterView = (AdapterView) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}
	private int getHeaderMargin() {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		return lp.topMargin;
	}

	public void startRefresh() {
		// State 4 is set first so canPull rejects new pulls. The listener runs synchronously, and
		// the header stays open until onRefreshComplete is called.
		headerState = 4;
		setHeaderMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerText
				.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (headerListener != null) {
			headerListener.onRefresh(this);
		}
	}
	/**
	 * A value of zero or more shows the time-ago label and, when a key is bound, stores the value;
	 * a negative value only hides the label.
	 */
	public void setLastUpdated(long lastUpdated) {
		if (lastUpdated >= 0) {
			headerUpdatedAt.setVisibility(View.VISIBLE);
			headerUpdatedAt.setText(getContext().getResources().getString(
					R.string.update_of)
					+ DeviceUtil.timeAgo(getContext(), lastUpdated));
			if (!TextUtils.isEmpty(cacheKey))
				saveRefreshTime(cacheKey, cacheSource, lastUpdated);
		} else {
			headerUpdatedAt.setVisibility(View.GONE);
		}
	}

	/**
	 * The two overloads are chosen by the listener's type: one for load-more, one for refresh.
	 */
	public void setOnRefreshListener(OnFooterRefreshListener listener) {
		this.footerListener = listener;
	}
	public void setOnRefreshListener(OnHeaderRefreshListener listener) {
		this.headerListener = listener;
	}
	
	//源,上次加载时间
	public void bindSource(String key, ItemSetting item)
	{
		cacheKey = key;
		cacheSource = item;
		setLastUpdated(loadRefreshTime(key, item));
	}
	
	 
	//保存刷新时间
	public void saveRefreshTime(String cacheKey, ItemSetting cacheSource, long lastUpdated) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getContext());
		String jsonString = prefs.getString(cacheKey, "");
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonString);
		} catch (JSONException e1) {
			jsonObj = new JSONObject();
		}
		try {
			jsonObj.put(cacheSource.action.toString(), lastUpdated);
		} catch (JSONException e) {
		}
		prefs.edit().putString(cacheKey, jsonObj.toString()).commit();
	}
	
	/**
	 * Hides the footer again by returning the header margin to -headerHeight and resets the footer
	 * to its pull state; noMoreResults is not read.
	 */
	@SuppressWarnings("unused")
	public void onLoadMoreComplete(boolean noMoreResults) {
		setHeaderMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		footerProgress.setVisibility(View.GONE);
		footerState = 2;
	}
	
	/**
	 * Returns the stored time for this source, or the current time when the key, the entry or
	 * valid JSON is missing, so an unseen source reads as just updated.
	 */
	public long loadRefreshTime(String cacheKey, ItemSetting cacheSource) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getContext());
		String jsonString = prefs.getString(cacheKey, "");
		long now = System.currentTimeMillis();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			return jsonObj.optLong(cacheSource.action.toString(), System.currentTimeMillis());
		} catch (JSONException e) {
		}
		return now;
	}
	/**
	 * Holds the margin at -(headerHeight + footerHeight) so the footer stays fully shown until
	 * onLoadMoreComplete; state 4 blocks new pulls meanwhile.
	 */
	public void startLoadMore() {
		footerState = 4;
		setHeaderMargin(-(headerHeight + footerHeight));
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (footerListener != null) {
			footerListener.onLoadMore(this);
		}
	}
	/**
	 * Hides the header, restores the arrow, records now as the last refresh time and returns to
	 * the pull state so new pulls are accepted.
	 */
	public void onRefreshComplete() {
		setHeaderMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		headerText.setText(R.string.pull_to_refresh_pull_label);
		headerProgress.setVisibility(View.GONE);
		long now = System.currentTimeMillis();
		setLastUpdated(now);
		headerState = 2;
	}
	/**
	 * Runs after the XML children are added, so the footer lands last and the scrollable child can
	 * be found among the others.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initFooter();
		findScrollableChild();
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(forwardTouch) {
			this.onTouchEvent(event);//自己处理
			return false;
		}else {
			int action = event.getAction();
			int y = (int) event.getRawY();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					lastTouchY = y;
					break;
				// Delta is measured from the down point because lastTouchY is not updated here: a
				// down at 300 and a move to 315 give 15, past the 10-pixel threshold, so canPull
				// is asked.
				case MotionEvent.ACTION_MOVE:
					int deltaY = y - lastTouchY;
					// 参考ListView的onTouchEvent
					// 滑动距离小于一定值、
					// 或者判断一些条件,比如第一项已经划出屏幕等
					if (deltaY > 10 || deltaY < -10) {
						if (canPull(deltaY)) {
							return true;
						}
					}
					break;
			}
			return false;
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled every event is consumed and nothing moves.
		if (disabled) {
			return true;
		}
		boolean consumed = false;
		int action = event.getAction();
		int y = (int) event.getRawY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				timeRefreshPending = true;
				break;
				// ACTION_UP falls through to the ACTION_CANCEL handling, so both release the drag
				// the same way.
				case MotionEvent.ACTION_UP:
					timeRefreshPending = true;
				case MotionEvent.ACTION_CANCEL:
					timeRefreshPending = true;
					int headerMargin = getHeaderMargin();
					if (scrollEdge == 1) {
						if (headerEnabled) {
							//头部大于0
							if (headerMargin >= 0) {
								startRefresh();
							} else {
								setHeaderMargin(-headerHeight);
							}
						}
					} else 
					if (scrollEdge == 0) {
						if (footerEnabled) {
							//足部
							if (Math.abs(headerMargin) >= headerHeight
									+ footerHeight) {
								startLoadMore();
							} else {
								setHeaderMargin(-headerHeight);
							}
						}
					}

					break;
	
			case MotionEvent.ACTION_MOVE:
				int deltaY = y - lastTouchY;
					if (scrollEdge == 1) {
						if (headerEnabled) {
							// 显示refresh时间
							if (timeRefreshPending) {
								setLastUpdated(loadRefreshTime(cacheKey, cacheSource));
								timeRefreshPending = false;
							}
							updateHeader(deltaY);
						}
					} else if (scrollEdge == 0) {
						if (footerEnabled) {
							updateFooter(deltaY);
					}
				}
				lastTouchY = y;
				break;
		}
		consumed = super.onTouchEvent(event);
		return consumed;
	}
}
