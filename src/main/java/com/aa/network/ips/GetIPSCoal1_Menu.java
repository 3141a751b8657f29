/*
 * Hosts four report activities as tabs below a row of radio buttons. setupIntent builds one tab
 * for each Intent, and checking a button switches to the tab whose tag matches it. Each check also
 * sets session.Production_Name before switching.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class GetIPSCoal1_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned at the start of setupIntent, before that method's setChecked call fires
     * onCheckedChanged, which uses it.
     */
    private TabHost mTabHost;
    private Intent mAIntent, mBIntent, mCIntent, mDIntent, mEIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ipscoal1__menu);

        // Each Intent becomes a tab's content, so its activity runs inside this tab host.
        mAIntent = new Intent(this, GetIPSCoal1.class);
        mBIntent = new Intent(this, SB_monthly_biomass_receipts_1.class);
        mCIntent = new Intent(this, SB_Monthly_Receips_by_Site_2.class);
        mDIntent = new Intent(this, SB_Receipts_by_Product_3.class);

        ((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);

        setupIntent();
    }

    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {

        // Only the newly checked button acts here; the callback for the button being unchecked
        // does nothing.
        if (isChecked) {
            session.Production_Name = "HUADA";
            switch (btn.getId()) {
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

        this.mTabHost = getTabHost();
        TabHost tabHost = this.mTabHost;
        tabHost.setCurrentTabByTag("A_TAB");
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

        // These tags must match the ones in onCheckedChanged; A_TAB shows GetIPSCoal1.
        tabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, mAIntent));
        tabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, mBIntent));
        tabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n, mCIntent));
        tabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock, R.drawable.icon_4_n, mDIntent));

    }

    /**
     * Builds a tab with a label from a string resource, an icon from a drawable resource and an
     * Intent whose activity fills the tab.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
        return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }
}
