/*
 * Builds a five-tab screen in which the first tab runs Wood_BAK_Overview and the others run the
 * on-duty contact, CCTV, cost budget and more screens as embedded activities. Five radio buttons
 * act as the tab bar: checking one writes "BAK" to session.Production_Name and selects the tab
 * with the matching tag. onCreate creates the intents and attaches the listeners before
 * setupIntent, which gets the TabHost, checks the first button and adds the tabs.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class Wood_BAK_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	private TabHost mTabHost;
	private Intent mAIntent,mBIntent,mCIntent,mDIntent,mEIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wood__bak__overview__menu);
		mAIntent = new Intent(this, Wood_BAK_Overview.class);
		mBIntent = new Intent(this, IPS_OndutyContact.class);
		mCIntent = new Intent(this, IPS_CCTV.class);
		mDIntent = new Intent(this, IPS_CostBudget.class);
		mEIntent = new Intent(this, IPS_More.class);

		// The listeners go on before setupIntent runs, so its setChecked call can reach
		// onCheckedChanged.
		RadioButton r0 = (RadioButton) findViewById(R.id.radio_button0);
		r0.setOnCheckedChangeListener(this);

		RadioButton r1 = (RadioButton) findViewById(R.id.radio_button1);
		r1.setOnCheckedChangeListener(this);

		RadioButton r2 = (RadioButton) findViewById(R.id.radio_button2);
		r2.setOnCheckedChangeListener(this);

		RadioButton r3 = (RadioButton) findViewById(R.id.radio_button3);
		r3.setOnCheckedChangeListener(this);

		RadioButton r4 = (RadioButton) findViewById(R.id.radio_button4);
		r4.setOnCheckedChangeListener(this);

		setupIntent();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Calls with isChecked false are ignored, so only the button being turned on acts.
		if (isChecked) {
			session.Production_Name = "BAK";
			switch (buttonView.getId()) {
				case R.id.radio_button0:
					mTabHost.setCurrentTabByTag("A_TAB");
					break;
				case R.id.radio_button1:
					mTabHost.setCurrentTabByTag("B_TAB");
					break;
				case R.id.radio_button2:
					mTabHost.setCurrentTabByTag("C_TAB");
					break;
				case R.id.radio_button3:
					mTabHost.setCurrentTabByTag("D_TAB");
					break;
				case R.id.radio_button4:
					mTabHost.setCurrentTabByTag("MORE_TAB");
					break;
				default:
					break;
			}
		}
	}

	private void setupIntent() {
		// mTabHost is assigned before the first button is checked, because that check may run
		// onCheckedChanged, which uses it.
		this.mTabHost = getTabHost();
		TabHost tabHost = mTabHost;
		tabHost.setCurrentTabByTag("A_TAB");
		RadioButton radioButton = (RadioButton) findViewById(R.id.radio_button0);
		radioButton.setChecked(true);

		tabHost.addTab(buildTabSpec("A_TAB", R.string.main_home,
				R.drawable.icon_1_n, mAIntent));

		tabHost.addTab(buildTabSpec("B_TAB", R.string.main_Stock,
				R.drawable.icon_4_n, mBIntent));

		tabHost.addTab(buildTabSpec("C_TAB", R.string.main_Cctv,
				R.drawable.icon_3_n, mCIntent));

		tabHost.addTab(buildTabSpec("D_TAB", R.string.main_news,
				R.drawable.icon_2_n, mDIntent));

		tabHost.addTab(buildTabSpec("MORE_TAB", R.string.more,
				R.drawable.icon_5_n, mEIntent));
	}

	/**
	 * Needs mTabHost already set and the intent built in onCreate; the intent's activity becomes
	 * the tab's content.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
				getResources().getDrawable(resIcon)).setContent(content);
	}
}
