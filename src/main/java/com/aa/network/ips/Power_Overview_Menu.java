/*
 * Hosts two tabs, each running the Power_Overview activity through its own intent, and switches
 * between them with two radio buttons. onCreate builds the intents and attaches the listeners
 * before setupIntent creates the tabs from those intents. onCheckedChanged maps a newly checked
 * button to a tab tag.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;

public class Power_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Assigned in setupIntent; onCheckedChanged depends on it.
	 */
	private TabHost mTabHost;

	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private Intent mDIntent;
	private Intent mEIntent;

	private Intent mWIntent;
	private Intent mXIntent;
	private Intent mYIntent;
	private Intent mZIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_power__overview__menu);

		ImageView img = (ImageView) findViewById(R.id.imgBack);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mAIntent = new Intent(this, Power_Overview.class);
		mBIntent = new Intent(this, Power_Overview.class);

		RadioButton mRB0 = (RadioButton)findViewById(R.id.radio_top_button0);
		RadioButton mRB1 = (RadioButton)findViewById(R.id.radio_top_button1);

		mRB0.setOnCheckedChangeListener(this);
		mRB1.setOnCheckedChangeListener(this);

		// Must run after the intents are assigned, because buildTabSpec uses them as tab content.
		setupIntent();



	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			switch (buttonView.getId()) {
				case R.id.radio_top_button0:
					mTabHost.setCurrentTabByTag("A_TAB");
					break;
				case R.id.radio_top_button1:
					mTabHost.setCurrentTabByTag("B_TAB");
					break;
				default:
					break;
			}
		}

	}

	private void setupIntent() {
		// Assigned before mR.setChecked below, because checking the button calls onCheckedChanged,
		// which uses mTabHost.
		this.mTabHost = getTabHost();

		final TabHost tabHost = mTabHost;

		tabHost.setCurrentTabByTag("A_TAB");
		final RadioButton mR = (RadioButton)findViewById(R.id.radio_top_button0);
		mR.setChecked(true);

		tabHost.addTab(buildTabSpec("A_TAB", R.string.main_Power1,R.drawable.more, mAIntent));
		tabHost.addTab(buildTabSpec("B_TAB", R.string.main_Power2,R.drawable.more, mBIntent));

	}

	/**
	 * Builds a tab from a tag, a label string resource, an icon drawable and an intent that
	 * supplies the tab's activity.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,	final Intent content) {
		return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);
	}
}
