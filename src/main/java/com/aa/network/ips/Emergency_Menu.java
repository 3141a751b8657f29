/*
 * Hosts five child activities as tabs of one TabHost and lets four radio buttons switch among the
 * first four of them. onCreate builds the five intents first, then wires the buttons to this
 * activity's listener, then calls setupIntent, which reads those intents to create the tabs, so
 * the intents must exist before that call. Selecting any button also writes "PM-1" into
 * session.Production_Name, which is shared with other screens. No button is mapped to the MORE_TAB
 * tab.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class Emergency_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener  {
    /**
     * Assigned in setupIntent and used by the listener; every tab switch goes through its string
     * tags.
     */
    private TabHost mTabHost;
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency__menu);

        mAIntent = new Intent(this, Emergency_Info.class);
        mBIntent = new Intent(this, Emergency_Breakdown.class);
        mCIntent = new Intent(this, Emergency_PlanShutdown.class);
        mDIntent = new Intent(this, IPS_Stock.class);
        mEIntent = new Intent(this, IPS_OndutyContact.class);

        (((RadioButton) findViewById(R.id.radio_button0))).setOnCheckedChangeListener(this);
        (((RadioButton) findViewById(R.id.radio_button1))).setOnCheckedChangeListener(this);
        (((RadioButton) findViewById(R.id.radio_button2))).setOnCheckedChangeListener(this);
        (((RadioButton) findViewById(R.id.radio_button3))).setOnCheckedChangeListener(this);
        // Runs after the listeners are registered, so the setChecked call inside it reaches
        // onCheckedChanged.
        setupIntent();

    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        // Unchecking a button also fires this listener with false; only the newly selected button
        // acts.
        if (isChecked){
            session.Production_Name="PM-1";
            switch(buttonView.getId()){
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
            }
        }
    }

    private void setupIntent(){

        this.mTabHost = getTabHost();
        TabHost localTabHost = this.mTabHost;

        // mTabHost is assigned just above because checking radio_button0 on the next line calls
        // onCheckedChanged, which dereferences it.
        localTabHost.setCurrentTabByTag("A_TAB");
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);
        localTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, mAIntent));
        localTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, mBIntent));
        localTabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n, mCIntent));
        localTabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock, R.drawable.icon_4_n, mDIntent));
        localTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, mEIntent));
    }

    /**
     * The tag is the key used by setCurrentTabByTag; the label and icon come from resource ids,
     * and the intent's activity is shown as the tab's content.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent intent) {

        return this.mTabHost.newTabSpec(tag)
                .setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
                .setContent(intent);
    }
}
