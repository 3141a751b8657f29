/*
 * Hosts five activities as tabs of one TabHost, and five radio buttons switch between them.
 * onCreate builds one Intent per tab, starting with Dwp7_Overview, and attaches this activity as
 * every button's listener. It then calls setupIntent, which takes the TabHost, checks the first
 * button and adds the tags A_TAB to MORE_TAB in order. Each checked button selects its tag and
 * stores "Wetbale-7" in session.Production_Name, the shared field IPS_CCTV reads for its title and
 * its camera query.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

/**
 * Five-tab menu for DWP 7: its overview first, then CCTV, cost, stock and on-duty contact.
 */
public class Dwp7_Overview_Menu extends TabActivity
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned at the start of setupIntent. onCheckedChanged dereferences it, so no button may
     * become checked before that assignment.
     */
    private TabHost mTabHost;

    /**
     * Launch Intents for the five tabs, created in onCreate and consumed by buildTabSpec. Each
     * tab's activity runs inside the host.
     */
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwp7__overview__menu);

        mAIntent = new Intent(this, Dwp7_Overview.class);
        mBIntent = new Intent(this, IPS_CCTV.class);
        mCIntent = new Intent(this, IPS_CostBudget.class);
        mDIntent = new Intent(this, IPS_Stock.class);
        mEIntent = new Intent(this, IPS_OndutyContact.class);

        RadioButton button0 = (RadioButton)findViewById(R.id.radio_button0);
        RadioButton button1 = (RadioButton)findViewById(R.id.radio_button1);
        RadioButton button2 = (RadioButton)findViewById(R.id.radio_button2);
        RadioButton button3 = (RadioButton)findViewById(R.id.radio_button3);
        RadioButton button4 = (RadioButton)findViewById(R.id.radio_button4);
        // These listeners are in place before setupIntent, so its setChecked(true) reaches
        // onCheckedChanged whenever that changes the first button's state.
        button0.setOnCheckedChangeListener(this);
        button1.setOnCheckedChangeListener(this);
        button2.setOnCheckedChangeListener(this);
        button3.setOnCheckedChangeListener(this);
        button4.setOnCheckedChangeListener(this);

        setupIntent();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only for the newly checked button. Uncheck calls and unlisted ids change nothing.
        if (isChecked) {
            session.Production_Name = "Wetbale-7";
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
        this.mTabHost = getTabHost();

        TabHost tabHost = mTabHost;

        // The tab list is still empty here, so no tab matches. A_TAB becomes current through the
        // first addTab, since TabHost selects tab 0 on its first addition.
        mTabHost.setCurrentTabByTag("A_TAB");
        RadioButton button0 = (RadioButton)findViewById(R.id.radio_button0);
        button0.setChecked(true);

        tabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n,
                mAIntent));
        tabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n,
                mBIntent));
        tabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n,
                mCIntent));
        tabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock, R.drawable.icon_4_n,
                mDIntent));
        tabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, mEIntent));
    }

    /**
     * Combines the tag used for switching, a label and icon resolved from resources, and the
     * Intent whose activity becomes the tab content.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
        return mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }
}
