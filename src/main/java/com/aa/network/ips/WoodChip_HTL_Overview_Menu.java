/*
 * Shows five screens in tabs inside one window, each tab hosting its own activity: IPS_Overview,
 * IPS_Stock, IPS_CCTV, IPS_CostBudget and IPS_More. Five radio buttons choose the tab. onCreate
 * builds one Intent per screen and registers this class as the listener for every button, then
 * setupIntent gets the TabHost, checks the first button and adds the tabs tagged A_TAB, B_TAB,
 * C_TAB, D_TAB and MORE_TAB. When a button becomes checked, onCheckedChanged writes "HTL" into
 * session.Production_Name and shows the tab whose tag matches that button.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

/**
 * TabActivity and the one-argument getDrawable are both deprecated, and this annotation silences
 * those warnings for the whole class.
 */
@SuppressWarnings("deprecation")
public class WoodChip_HTL_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Null until setupIntent assigns it, and onCheckedChanged uses it to switch tabs.
     */
    private TabHost mTabHost;
    /**
     * Each of these five intents becomes the content of one tab. They must be built before
     * setupIntent reads them.
     */
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood_chip__htl__overview__menu);

        mAIntent = new Intent(this, IPS_Overview.class);
        mBIntent = new Intent(this, IPS_Stock.class);
        mCIntent = new Intent(this, IPS_CCTV.class);
        mDIntent = new Intent(this, IPS_CostBudget.class);
        mEIntent = new Intent(this, IPS_More.class);

        ((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button4)).setOnCheckedChangeListener(this);

        // Runs last because setChecked inside it calls back into onCheckedChanged, so the
        // listeners must already be registered, and addTab needs the intents built above.
        setupIntent();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Callbacks with isChecked false are ignored, so only the button that has just become
        // checked picks a tab.
        if (isChecked) {
            // Written on every check, whichever button it was. The JTR menu writes "JTR" to the
            // same field, so the menu that received the latest check decides the value.
            session.Production_Name = "HTL";
            // Each case tag must match a tag passed to buildTabSpec in setupIntent. An id not
            // listed here only changes Production_Name.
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
            }
        }
    }

    private void setupIntent() {
        // Assigned before the setChecked call below, because that call may reach onCheckedChanged,
        // which dereferences mTabHost.
        mTabHost = getTabHost();
        TabHost localTabHost = this.mTabHost;
        
        localTabHost.setCurrentTabByTag("A_TAB");
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

        // The order of addTab calls fixes tab indices 0 to 4. The label and icon come from
        // resources.
        localTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, mAIntent));
        localTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Stock, R.drawable.icon_4_n, mBIntent));
        localTabHost.addTab(buildTabSpec("C_TAB", R.string.main_Cctv, R.drawable.icon_3_n, mCIntent));
        localTabHost.addTab(buildTabSpec("D_TAB", R.string.main_news, R.drawable.icon_2_n, mDIntent));
        localTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, mEIntent));
    }

    private TabHost.TabSpec buildTabSpec(String tag, int label, int icon, final Intent content) {
        // The indicator uses the string and drawable resources by id. setContent with an Intent
        // makes the TabHost start that activity as the tab's body.
        return this.mTabHost.newTabSpec(tag).setIndicator(getString(label), getResources().getDrawable(icon)).setContent(content);
    }
}
