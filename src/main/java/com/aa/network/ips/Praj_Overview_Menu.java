/*
 * Hosts three activities as tabs of a TabHost and switches between them from a row of radio
 * buttons instead of the tab widgets. onCreate builds the tab intents and wires this class as
 * listener on radio buttons 0 to 2, then setupIntent stores the TabHost, checks the first button
 * and adds tabs A_TAB, B_TAB and C_TAB. Every checked button also sets session.Production_Name to
 * "PRAJ", so the tabbed screens run with that production selected.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class Praj_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {

    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praj__overview__menu);
        // The intents must exist before setupIntent runs, because buildTabSpec hands them to the
        // tabs as their content.
        mAIntent = new Intent(this, Praj_Overview.class);
        mBIntent = new Intent(this, IPS_CCTV.class);
        mCIntent = new Intent(this, IPS_OndutyContact.class);

        ((RadioButton)findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((RadioButton)findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((RadioButton)findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        setupIntent();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener fires for the button being unchecked as well as the one being checked;
        // acting only when isChecked is true makes each switch change the tab once.
        if(isChecked){
            session.Production_Name="PRAJ";
            switch(buttonView.getId()){
                case R.id.radio_button0 :
                    this.mTabHost.setCurrentTabByTag("A_TAB");
                    break;
                case R.id.radio_button1 :
                    this.mTabHost.setCurrentTabByTag("B_TAB");
                    break;
                case R.id.radio_button2 :
                    this.mTabHost.setCurrentTabByTag("C_TAB");
                    break;
                case R.id.radio_button3 :
                    this.mTabHost.setCurrentTabByTag("D_TAB");
                    break;
                case R.id.radio_button4 :
                    this.mTabHost.setCurrentTabByTag("MORE_TAB");
                    break;
            }
        }
    }

    // TabHost 의 현재 설정을 변경해주는 함수 - 클래스(Activity)변경, 탭의 제목, 탭의 아이콘 등...
    private TabHost mTabHost;
    private void setupIntent() {
        // mTabHost must be set before the setChecked call below, because checking radio_button0
        // runs onCheckedChanged, which calls setCurrentTabByTag on mTabHost.
        this.mTabHost = getTabHost();
        TabHost tabHost = this.mTabHost;
        tabHost.setCurrentTabByTag("A_TAB");
        ((RadioButton)findViewById(R.id.radio_button0)).setChecked(true);
        tabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, mAIntent));
        tabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, mBIntent));
        tabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n, mCIntent));
    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, Intent intent) {
        return this.mTabHost.newTabSpec(tag)
                .setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
                .setContent(intent);
    }
}
