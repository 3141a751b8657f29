/*
 * Builds a five-tab screen where each tab hosts another activity and a row of radio buttons picks
 * which tab is shown. onCreate first creates one Intent per tab, registers this class as the
 * listener on five radio buttons, then calls setupIntent, which fetches the TabHost and adds tabs
 * built by buildTabSpec. When a button becomes checked, onCheckedChanged sets the shared session
 * production name to "Pulp-2" and selects the matching tab by its tag.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class Pulp2_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Each intent becomes the content of one tab, so all five must be created before setupIntent
     * passes them to buildTabSpec.
     */
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;
    /**
     * Assigned in setupIntent and read by both buildTabSpec and the radio button listener.
     */
    private TabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pulp2__overview__menu);

        mAIntent = new Intent(this, Pulp2_Overview.class);

        // INTENT FOR THE CCTV.
        mBIntent = new Intent(this, IPS_CCTV.class);

        // INTENT FOR THE NEWS SCREEN.
        mCIntent = new Intent(this, Pulp2_CostBudget.class);

        // INTENT FOR THE STOCK SCREEN.
        mDIntent = new Intent(this, IPS_Stock.class);

        // INTENT FOR THE ON-DUTY CONTACT.
        mEIntent = new Intent(this, IPS_OndutyContact.class);

        RadioButton radio0 = (RadioButton) findViewById(R.id.radio_button0);
        radio0.setOnCheckedChangeListener(this);

        RadioButton radio1 = (RadioButton) findViewById(R.id.radio_button1);
        radio1.setOnCheckedChangeListener(this);

        RadioButton radio2 = (RadioButton) findViewById(R.id.radio_button2);
        radio2.setOnCheckedChangeListener(this);

        RadioButton radio3 = (RadioButton) findViewById(R.id.radio_button3);
        radio3.setOnCheckedChangeListener(this);

        RadioButton radio4 = (RadioButton) findViewById(R.id.radio_button4);
        radio4.setOnCheckedChangeListener(this);

        // Called last because the tabs it adds take their content from the intents created above.
        setupIntent();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecking the previously selected button also calls this method, so ignoring false
        // keeps each switch from being handled twice.
        if (isChecked) {

            session.Production_Name = "Pulp-2";

            // Each button id maps to the tag its tab receives in setupIntent; for example
            // radio_button4 selects "MORE_TAB", whose content is the on-duty contact screen. Any
            // other id changes nothing.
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
        this.mTabHost = getTabHost();

        TabHost localTabHost = this.mTabHost;

        //기본으로 셋팅할 TAB setting
        localTabHost.setCurrentTabByTag("A_TAB");

        // The listener is already registered, so checking this button also runs onCheckedChanged
        // if it was not checked before.
        RadioButton RadioButton00 = (RadioButton) findViewById(R.id.radio_button0);
        RadioButton00.setChecked(true);

        //TAB Create
        localTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, mAIntent));
        localTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, mBIntent));
        localTabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n, mCIntent));
        localTabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock, R.drawable.icon_4_n, mDIntent));
        localTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, mEIntent));
    }

    /**
     * The tag given here is the key that setCurrentTabByTag later looks up, while the label and
     * icon are loaded from resources.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, Intent content) {

        return this.mTabHost.newTabSpec(tag)
                .setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
                .setContent(content);
    }
}
