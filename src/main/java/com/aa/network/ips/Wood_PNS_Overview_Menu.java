/*
 * Shows five child activities in a TabHost and switches between them from five radio buttons.
 * onCreate builds one Intent per tab, registers this activity as listener on all buttons, and then
 * calls setupIntent. setupIntent fetches the TabHost, checks the first button and adds the tabs.
 * Each checked event stores "PNS" in session.Production_Name and moves to the tab tagged for that
 * button.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

/**
 * Bottom-bar tab screen for PNS. Five radio buttons switch between tab activities by tag.
 */
public class Wood_PNS_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Tab contents in tag order: Wood_PNS_Overview, IPS_OndutyContact, IPS_CCTV, IPS_CostBudget
     * and IPS_More.
     */
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;
    /**
     * Filled in by setupIntent; onCheckedChanged relies on it, so it must be set before a button
     * is checked.
     */
    private TabHost mTabHost;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__pns__overview__menu);
        this.mAIntent = new Intent(this, Wood_PNS_Overview.class);
        this.mBIntent = new Intent(this, IPS_OndutyContact.class);
        this.mCIntent = new Intent(this, IPS_CCTV.class);
        this.mDIntent = new Intent(this, IPS_CostBudget.class);
        this.mEIntent = new Intent(this, IPS_More.class);
        ((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button4)).setOnCheckedChangeListener(this);
        // Called after the listeners are attached, so checking button0 inside it already triggers
        // onCheckedChanged.
        setupIntent();
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // An unchecked event passes through untouched; the session value and the tab change only
        // on the checked side.
        if (isChecked) {
            session.Production_Name = "PNS";
            // For example, radio_button1 selects "B_TAB", which holds IPS_OndutyContact. The tag
            // strings must match setupIntent.
            switch (button.getId()) {
                case R.id.radio_button0:
                    this.mTabHost.setCurrentTabByTag("A_TAB");
                    return;
                case R.id.radio_button1:
                    this.mTabHost.setCurrentTabByTag("B_TAB");
                    return;
                case R.id.radio_button2:
                    this.mTabHost.setCurrentTabByTag("C_TAB");
                    return;
                case R.id.radio_button3:
                    this.mTabHost.setCurrentTabByTag("D_TAB");
                    return;
                case R.id.radio_button4:
                    this.mTabHost.setCurrentTabByTag("MORE_TAB");
                    return;
                default:
                    return;
            }
        }
    }

    private void setupIntent() {
        // Assigned first because the setChecked call below re-enters onCheckedChanged, which uses
        // this field.
        this.mTabHost = getTabHost();
        this.mTabHost.setCurrentTabByTag("A_TAB");
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);
        // Tabs are added A, B, C, D, MORE, with icons 1, 4, 3, 2 and 5 in that order.
        this.mTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, this.mAIntent));
        this.mTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Stock, R.drawable.icon_4_n, this.mBIntent));
        this.mTabHost.addTab(buildTabSpec("C_TAB", R.string.main_Cctv, R.drawable.icon_3_n, this.mCIntent));
        this.mTabHost.addTab(buildTabSpec("D_TAB", R.string.main_news, R.drawable.icon_2_n, this.mDIntent));
        this.mTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, this.mEIntent));
    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, Intent content) {
        return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);
    }
}
