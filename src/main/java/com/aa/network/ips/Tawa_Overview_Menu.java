/*
 * Hosts three activities (visitor overview, sale overview and the IPS_More screen) as tabs,
 * switched by three radio buttons. onCreate builds the intents and registers this activity as
 * listener on each button before setupIntent adds the tabs. A checked button sets
 * session.Production_Name to "TAWA" and selects the tab with the matching tag, while uncheck
 * events are ignored.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class Tawa_Overview_Menu  extends TabActivity implements CompoundButton.OnCheckedChangeListener {

    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;

    private TabHost mTabHost;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tawa__overview__menu);
        mAIntent = new Intent(this, Tawa_Visitor_Overview.class);
        mBIntent = new Intent(this, Tawa_Sale_Overview.class);
        mCIntent = new Intent(this, IPS_More.class);
        RadioButton radioButton0 = (RadioButton) findViewById(R.id.radio_button0);
        // The listeners exist before setupIntent runs, so its setChecked call reaches
        // onCheckedChanged.
        radioButton0.setOnCheckedChangeListener(this);
        RadioButton radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
        radioButton1.setOnCheckedChangeListener(this);
        RadioButton radioButton2 = (RadioButton) findViewById(R.id.radio_button2);
        radioButton2.setOnCheckedChangeListener(this);

        setupIntent();
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            session.Production_Name = "TAWA";
            // Each button id maps to the tag of one tab added in setupIntent, and these tags must
            // stay in step.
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

                default:
                    break;
            }
        }
    }

    private void setupIntent() {
        // mTabHost must be set before setChecked below, because a state change there calls
        // onCheckedChanged, which dereferences it.
        this.mTabHost = getTabHost();
        final TabHost tabHost = mTabHost;
        tabHost.setCurrentTabByTag("A_TAB");
        RadioButton radioButton0 = (RadioButton) findViewById(R.id.radio_button0);
        radioButton0.setChecked(true);

        // Tags A_TAB, B_TAB and C_TAB are what onCheckedChanged selects by.
        tabHost.addTab(buildTabSpec("A_TAB", R.string.hpi_menu_visitor, R.drawable.chip, mAIntent));
        tabHost.addTab(buildTabSpec("B_TAB", R.string.hpi_menu_sale_service, R.drawable.costbudget, mBIntent));
        tabHost.addTab(buildTabSpec("C_TAB", R.string.hpi_menu_live, R.drawable.cctv, mCIntent));
    }

    /**
     * The indicator uses the label string and icon drawable, and the content runs the given intent
     * as the tab's activity.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
        return mTabHost.newTabSpec(tag)
                .setIndicator(getString(resLabel),
                        getResources().getDrawable(resIcon))
                .setContent(content);
    }
}
