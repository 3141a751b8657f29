/*
 * Shows a bar of five tabs, each hosting another activity, switched by five radio buttons.
 * onCreate builds one Intent per tab and makes this activity the listener of each button. It then
 * calls setupIntent, which adds the tabs and checks the first button. Whenever a button becomes
 * checked, session.Production_Name is set to "Pulp-1" and the tab with the matching tag is
 * selected.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class Pulp1_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set in setupIntent from getTabHost and used by onCheckedChanged to switch tabs.
     */
    private TabHost mTabHost;
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulp1__overview__menu);

        //set Indent for each tab item
        mAIntent = new Intent(this, Pulp1_Overview.class);
        mBIntent = new Intent(this, IPS_CCTV.class);
        mCIntent = new Intent(this, IPS_More.class);
        mDIntent = new Intent(this, IPS_Stock.class);
        // This fifth Intent backs the tab tagged "MORE_TAB", which radio_button4 selects.
        mEIntent = new Intent(this, IPS_OndutyContact.class);
        //find radioButton setOnCheckedChangeListener
        ((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button4)).setOnCheckedChangeListener(this);
        // Runs after every button has its listener, so the setChecked call inside it reaches
        // onCheckedChanged.
        setupIntent();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Calls with isChecked false, as when a button is unchecked, do nothing.
        if (isChecked)
        {
            // Set on every check, whichever button it is.
            session.Production_Name="Pulp-1";
            switch (buttonView.getId()) {
                case R.id.radio_button0:
                    this.mTabHost.setCurrentTabByTag("A_TAB");
                    break;
                case R.id.radio_button1:
                    this.mTabHost.setCurrentTabByTag("B_TAB");
                    break;
                case R.id.radio_button2:
                    this.mTabHost.setCurrentTabByTag("C_TAB");
                    break;
                case R.id.radio_button3:
                    this.mTabHost.setCurrentTabByTag("D_TAB");
                    break;
                case R.id.radio_button4:
                    this.mTabHost.setCurrentTabByTag("MORE_TAB");
                    break;
            }
        }
    }


    //method for setting up the tab bar
    private void setupIntent() {
        // Assigned before radioa.setChecked, because that call reaches onCheckedChanged, which
        // reads mTabHost.
        this.mTabHost = getTabHost();
        TabHost localTabHost = this.mTabHost;

        //set default tab
        /** tab A **/
        localTabHost.setCurrentTabByTag("A_TAB");
        RadioButton radioa = (RadioButton)findViewById(R.id.radio_button0);
        // This fires onCheckedChanged, which sets Production_Name and selects A_TAB by tag; at
        // this point no tab has been added yet.
        radioa.setChecked(true);

        /** tab A **/
        localTabHost.addTab(buildTabSpec("A_TAB",  R.string.main_home , R.drawable.icon_1_n, this.mAIntent));
        /** tab B **/
        localTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv , R.drawable.icon_3_n, this.mBIntent));
        /** tab C **/
        localTabHost.addTab(buildTabSpec("C_TAB", R.string.main_news , R.drawable.icon_2_n, this.mCIntent));
        /** tab D **/
        localTabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock , R.drawable.icon_4_n, this.mDIntent));
         /** tab E **/
        localTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more , R.drawable.icon_5_n, this.mEIntent));
    }

    //method for building the tab specifications
    private TabHost.TabSpec buildTabSpec(String tag, int string, int iconRID, Intent intent) {
        // The label and icon come from resource ids, and the Intent makes the tab's content the
        // activity it starts.
        return mTabHost.newTabSpec(tag)
                .setIndicator(getString(string), getResources().getDrawable(iconRID))
                .setContent(intent);
    }
}
