/*
 * Puts five screens in tabs under five radio buttons for the PP-4 line. onCreate builds one Intent
 * per tab and hooks every button to onCheckedChanged, then setupIntent adds tabs A, B, C, D and
 * MORE. A checked button writes "PP-4" to session.Production_Name and shows the tab whose tag its
 * case names, so button ids and tab tags must stay paired.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class PP4_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener
{
    /*********************************************************************/
    /* 底下頁面選單                                                       */
    /*********************************************************************/
    private TabHost mTabHost;
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp4__overview__menu);

        // These are only stored here; setupIntent gives each one to a tab, so all five must be
        // built before that call.
        mAIntent = new Intent(this, PP4_Overview.class);
        mBIntent = new Intent(this, IPS_CCTV.class);
        mCIntent = new Intent(this, PowerCost.class);
        mDIntent = new Intent(this, IPS_Stock.class);
        mEIntent = new Intent(this, IPS_OndutyContact.class);

        RadioButton radio_button0 = (RadioButton) findViewById(R.id.radio_button0);
        RadioButton radio_button1 = (RadioButton) findViewById(R.id.radio_button1);
        RadioButton radio_button2 = (RadioButton) findViewById(R.id.radio_button2);
        RadioButton radio_button3 = (RadioButton) findViewById(R.id.radio_button3);
        RadioButton radio_button4 = (RadioButton) findViewById(R.id.radio_button4);

        // Listeners go on before setupIntent runs, so its setChecked on radio_button0 can already
        // reach onCheckedChanged.
        radio_button0.setOnCheckedChangeListener(this);
        radio_button1.setOnCheckedChangeListener(this);
        radio_button2.setOnCheckedChangeListener(this);
        radio_button3.setOnCheckedChangeListener(this);
        radio_button4.setOnCheckedChangeListener(this);

        setupIntent();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean ischecked)
    {
        // A button turning off also calls in, with false; only the one turning on acts, so one
        // press switches the tab once.
        if(ischecked)
        {
	        /*
	         * 選擇頁面
	         * 點選才執行動作 
	         */
          //先到global放此工單的名稱
          session.Production_Name = "PP-4";


            // Production_Name is written on every check, including the one setupIntent makes,
            // before the switch runs; an id with no case here changes nothing else.
            switch (buttonView.getId())
            {
                case R.id.radio_button0:
                {
                    mTabHost.setCurrentTabByTag("A_TAB");
                    break;
                }
                case R.id.radio_button1:
                {
                    mTabHost.setCurrentTabByTag("B_TAB");
                    break;
                }
                case R.id.radio_button2:
                {
                	mTabHost.setCurrentTabByTag("C_TAB");
                    break;
                }
                case R.id.radio_button3:
                {
                	mTabHost.setCurrentTabByTag("D_TAB");
                    break;
                }
                case R.id.radio_button4:
                {
                	mTabHost.setCurrentTabByTag("MORE_TAB");
                    break;
                }
            }
        }
    }

    /**
     * The indicator pairs the string resLabel with the drawable resIcon, the body is the activity
     * that content starts, and tag is what onCheckedChanged selects by.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content)
    {
        return mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }


    private void setupIntent()
    {
        // Assigned first, since the setChecked call below may run onCheckedChanged, which uses
        // mTabHost.
        this.mTabHost = getTabHost();

        final TabHost tabHost = mTabHost;

        // The host has no tabs yet at this point; TabHost makes the first tab added below the
        // current one.
        tabHost.setCurrentTabByTag("A_TAB");

        /*
        * 一開始時
        * 底下系統預設顯示此頁
        */
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

        /* 新增tabspace 標籤 */
        tabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, mAIntent));
        // Icons are not in tag order: B takes icon_3_n and C takes icon_2_n.
        tabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, mBIntent));
        tabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n, mCIntent));
        tabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock, R.drawable.icon_4_n, mDIntent));
        tabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, mEIntent));

    }


}
