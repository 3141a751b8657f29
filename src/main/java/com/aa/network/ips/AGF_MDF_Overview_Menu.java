/*
 * Hosts five activities as tabs, with the MDF overview first, and uses a row of radio buttons to
 * choose between them. onCreate builds one intent per tab and wires the five buttons to
 * onCheckedChanged, then setupIntent creates the tabs. Each checked button sets
 * session.Production_Name to "MDF" and switches to the tab whose tag it maps to.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class AGF_MDF_Overview_Menu extends TabActivity implements
        CompoundButton.OnCheckedChangeListener {

    private TabHost mTabHost;

    private Intent mAIntent;

    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agf__mdf__overview__menu);
        // Create an intent for each tab
        mAIntent = new Intent(this, AGF_MDF_Overview.class);
        mBIntent = new Intent(this, IPS_CCTV.class);
        mCIntent = new Intent(this, IPS_CostBudget.class);
        mDIntent = new Intent(this, IPS_Stock.class);
        mEIntent = new Intent(this, IPS_OndutyContact.class);

        // Set up radio buttons
        ((RadioButton) findViewById(R.id.radio_button0)).
                setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button1)).
                setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button2)).
                setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button3)).
                setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button4)).
                setOnCheckedChangeListener(this);


        // Set up tabs
        setupIntent();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; a call reporting that a button became unchecked is
        // ignored.
        if (isChecked) {
            // Set on every selection, including the initial check made in setupIntent.
            session.Production_Name="MDF";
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
                    // do nothing
            }
        }
    }

    private void setupIntent() {
        // mTabHost must be assigned before the radio button is checked below, because checking it
        // fires onCheckedChanged, which uses mTabHost.
        this.mTabHost = getTabHost();
        TabHost tabHost = mTabHost;
        tabHost.setCurrentTabByTag("A_TAB");
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);
        // Tags added here must match the strings used in onCheckedChanged, or a button selects no
        // tab.
        tabHost.addTab(buildTabSpec("A_TAB", R.string.main_home,
                R.drawable.icon_1_n  , mAIntent));
        tabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv,
                R.drawable.icon_3_n , mBIntent));
        tabHost.addTab(buildTabSpec("C_TAB", R.string.main_news,
                R.drawable.icon_2_n , mCIntent));
        tabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock,
                R.drawable.icon_4_n , mDIntent));
        tabHost.addTab(buildTabSpec("MORE_TAB", R.string.more,
                R.drawable.icon_5_n, mEIntent));
    }

    /**
     * Builds a tab from a tag, a label and icon taken from resources, and an intent whose activity
     * becomes the tab's content.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
                                         final Intent content) {
        return mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }

}
