/*
 * Hosts seven stock screens as tabs and switches between them with seven radio buttons. onCreate
 * prepares one Intent per screen and attaches this activity as the listener of each button.
 * setupIntent then creates the tabs tagged A_TAB to G_TAB, and onCheckedChanged maps each button's
 * id to the tag with the same letter. A tab's activity is started from its Intent when that tab is
 * shown.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

/**
 * Stock tab menu (opened by Dashbord_Paper's stock button): one radio button a tab for the paper,
 * pulp, wood and wood-chip stock screens.
 */
public class Stock_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {

    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;
    private Intent mFIntent;
    private Intent mGIntent;
    private TabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock__overview__menu);

        // Tab content in order: two paper stock screens, pulp, two wood screens, wood cost and
        // wood chips. This order matches tags A to G.
        mAIntent = new Intent(this, RealtimeStockHome.class);
        mBIntent = new Intent(this, RealtimeStockHome2.class);
        mCIntent = new Intent(this, PulpStockHome.class);
        mDIntent = new Intent(this, Stock_Wood_Overview1.class);
        mEIntent = new Intent(this, Stock_Wood_Overview3.class);
        mFIntent = new Intent(this, Stock_Wood_Cost.class);
        mGIntent = new Intent(this, Stock_WoodChip_Overview.class);

        ((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button4)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button5)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button6)).setOnCheckedChangeListener(this);

        // Runs after the listeners are attached, so checking radio_button0 inside it goes through
        // onCheckedChanged.
        setupIntent();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; a button that is unchecked also reports here, with
        // false, and is ignored.
        if (isChecked) {
            // Each case's tag has to equal a tag given in setupIntent. An id that matches no case
            // changes nothing.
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
                    mTabHost.setCurrentTabByTag("E_TAB");
                    break;
                case R.id.radio_button5:
                    mTabHost.setCurrentTabByTag("F_TAB");
                    break;
                case R.id.radio_button6:
                    mTabHost.setCurrentTabByTag("G_TAB");
                    break;
            }
        }
    }

    private void setupIntent() {
        // mTabHost is assigned before button0 is checked, because checking it, when it was not
        // already checked, calls onCheckedChanged, which uses mTabHost.
        this.mTabHost = getTabHost();
        TabHost localTabHost = this.mTabHost;

        localTabHost.setCurrentTabByTag("A_TAB");
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

        // Tabs are added in order A to G and all use the same icon; their labels come from string
        // resources.
        localTabHost.addTab(buildTabSpec("A_TAB", R.string.stock_tab_paper, R.drawable.icon_4_n, mAIntent));
        localTabHost.addTab(buildTabSpec("B_TAB", R.string.stock_tab_paper2, R.drawable.icon_4_n, mBIntent));
        localTabHost.addTab(buildTabSpec("C_TAB", R.string.stock_tab_pulp, R.drawable.icon_4_n, mCIntent));
        localTabHost.addTab(buildTabSpec("D_TAB", R.string.stock_tab_wood, R.drawable.icon_4_n, mDIntent));
        localTabHost.addTab(buildTabSpec("E_TAB", R.string.stock_tab_wood3, R.drawable.icon_4_n, mEIntent));
        localTabHost.addTab(buildTabSpec("F_TAB", R.string.stock_tab_wood_cost, R.drawable.icon_4_n, mFIntent));
        localTabHost.addTab(buildTabSpec("G_TAB", R.string.stock_tab_woodchip, R.drawable.icon_4_n, mGIntent));
    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, Intent content) {
        // Builds one tab. The tag is what onCheckedChanged selects by, the label and icon form the
        // indicator, and the Intent is the tab's content.
        return this.mTabHost.newTabSpec(tag)
                .setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
                .setContent(content);
    }
}
