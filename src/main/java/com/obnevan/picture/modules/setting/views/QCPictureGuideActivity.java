/*
 * Guide pager. onCreate inflates act_guide, links a ViewFlow to its circle indicator with four
 * pages, then gives it a GuideAdapter built with this activity and its context. Views must be
 * found before the adapter is set, since setupAdapter uses viewFlow. Pause and resume are reported
 * to TCAgent.
 */
package com.obnevan.picture.modules.setting.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.obnevan.picture.R;
import com.obnevan.picture.common.views.CircleFlowIndicator;
import com.obnevan.picture.common.views.ViewFlow;
import com.tendcloud.tenddata.TCAgent;

public class QCPictureGuideActivity extends Activity {

	private ViewFlow viewFlow;
	private CircleFlowIndicator indicator;
	private Context context;

	private void setupAdapter() {
		GuideAdapter adapter = new GuideAdapter(QCPictureGuideActivity.this, context);
		viewFlow.setAdapter(adapter);
	}

	private void initViews() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indicator);
		viewFlow.setPageCount(4);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// context is assigned before setupAdapter passes it to GuideAdapter.
		context = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_guide);

		initViews();
		setupAdapter();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

}
