/*
 * Hosts five activities as tabs of a TabHost, switched by five radio buttons. Each button's check
 * handler sets session.Production_Name to "PP-9" and selects the tab whose tag matches that
 * button. Order matters in setup: the listeners are attached first, then setupIntent stores
 * mTabHost before checking the first button, because that check fires onCheckedChanged, which uses
 * mTabHost.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class PP9_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {
    private TabHost mTabHost;
    /**
     * Each intent is the content of one tab, paired with a tag in setupIntent: A with A_TAB, B
     * with B_TAB, C with C_TAB, D with D_TAB and E with MORE_TAB.
     */
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp9__overview__menu);
        mAIntent = new Intent(PP9_Overview_Menu.this, PP9_Overview.class);
        mBIntent = new Intent(PP9_Overview_Menu.this, IPS_CCTV.class);
        mCIntent = new Intent(PP9_Overview_Menu.this, PowerCost.class);
        mDIntent = new Intent(PP9_Overview_Menu.this, IPS_Stock.class);
        mEIntent = new Intent(PP9_Overview_Menu.this, IPS_OndutyContact.class);
        ((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button4)).setOnCheckedChangeListener(this);
        setupIntent();
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous button also fires this listener; only the newly checked one
        // acts.
        if(isChecked){
            session.Production_Name = "PP-9";
            switch (buttonView.getId()){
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
        // Must be assigned before the setChecked call below, which fires onCheckedChanged.
        this.mTabHost = getTabHost();
        TabHost localTabHost = this.mTabHost;
        // No tab exists yet at this point. Once addTab runs, TabHost makes the first tab added,
        // A_TAB, the current one.
        localTabHost.setCurrentTabByTag("A_TAB");
        RadioButton rb = (((RadioButton) findViewById(R.id.radio_button0)));
        rb.setChecked(true);
        localTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, mAIntent));
        localTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, mBIntent));
        localTabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n, mCIntent));
        localTabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock, R.drawable.icon_4_n, mDIntent));
        localTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, mEIntent));
    }
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
        // getString turns the label resource into text; getDrawable loads the icon shown with it
        // in the indicator.
        return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }
}
