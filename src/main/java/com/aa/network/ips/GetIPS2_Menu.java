/*
 * Hosts four activities as tabs of one TabHost, and each tab is chosen by its own radio button
 * rather than by the tab widget. onCreate creates one intent per tab and registers this activity
 * as the checked-change listener of four radio buttons. setupIntent then adds the tabs, and
 * onCheckedChanged maps whichever button becomes checked to the tag of its tab.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class GetIPS2_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener
{
	private TabHost mTabHost;
	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private Intent mDIntent;
	private Intent mEIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_ips2__menu);

		// The intents must exist before setupIntent runs, because buildTabSpec sets each one as a
		// tab's content.
		mAIntent = new Intent(this, GetIPS2.class);
		mBIntent = new Intent(this, SB_monthly_biomass_receipts_1.class);
		mCIntent = new Intent(this, SB_Monthly_Receips_by_Site_2.class);
		mDIntent = new Intent(this, SB_Receipts_by_Product_3.class);

		RadioButton rb  = (RadioButton)findViewById(R.id.radio_button0);
		rb.setOnCheckedChangeListener(this);
		rb = (RadioButton)findViewById(R.id.radio_button1);
		rb.setOnCheckedChangeListener(this);
		rb = (RadioButton)findViewById(R.id.radio_button2);
		rb.setOnCheckedChangeListener(this);
		rb = (RadioButton)findViewById(R.id.radio_button3);
		rb.setOnCheckedChangeListener(this);

		/* Setup Tab host with four tabs */
        setupIntent();
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// Calls with isChecked false are ignored, so only the button that became checked selects a
		// tab by its tag.
		if (isChecked)
			switch (buttonView.getId()) 
			{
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
			}
	}
	
    private void setupIntent()
    {
        // mTabHost is assigned before setChecked because checking radio_button0 calls
        // onCheckedChanged, which uses mTabHost at once.
        mTabHost = getTabHost();
		mTabHost.setCurrentTabByTag("A_TAB");
		RadioButton rb = findViewById(R.id.radio_button0);
		rb.setChecked(true);
		mTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home,R.drawable.icon_1_n,mAIntent));
		mTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv,R.drawable.icon_3_n, mBIntent));
		mTabHost.addTab(buildTabSpec("C_TAB", R.string.main_news,R.drawable.icon_2_n, mCIntent));
		mTabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock,R.drawable.icon_4_n, mDIntent));
	}

	/**
	 * Combines the tag, a label string resource and an icon resource into the tab indicator, and
	 * runs the given intent's activity as the tab content.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) 
	{
			return mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
			getResources().getDrawable(resIcon)).setContent(content);
	}
}
