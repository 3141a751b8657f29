/*
 * Shows a five-tab overview for the HARDBORD1 line, with tabs switched by five radio buttons.
 * onCreate builds one launch intent per tab and listens on every button. setupIntent then adds the
 * tabs to the TabHost. Each check sets the shared session.Production_Name and selects the matching
 * tab.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class AGF_HardBord1_Overview_Menu extends TabActivity implements RadioButton.OnCheckedChangeListener {

    /**
     * Launch intents for the tabs A_TAB, B_TAB, C_TAB, D_TAB and MORE_TAB, in that order.
     */
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;

    private TabHost mTabHost;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agf__hard_bord1__overview__menu);

        mAIntent = new Intent(this, AGF_HardBord1_Overview.class);
        mBIntent = new Intent(this, IPS_CCTV.class);
        mCIntent = new Intent(this, IPS_CostBudget.class);
        mDIntent = new Intent(this, IPS_Stock.class);
        mEIntent = new Intent(this, IPS_OndutyContact.class);



        ((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button4)).setOnCheckedChangeListener(this);

        // Called after the listeners are registered, so the check it puts on radio_button0 reaches
        // onCheckedChanged.
        setupIntent();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // A call with isChecked false, such as for a button losing its check, changes nothing.
        if (isChecked) {

            session.Production_Name = "HARDBORD1" ;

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

        // mTabHost must be assigned before radio_button0 is checked, because that check runs
        // onCheckedChanged, which uses it.
        this.mTabHost = getTabHost();
        TabHost tabHost = mTabHost;

        // This lookup, and the check on the next line, both run before any tab is added. The check
        // also sets session.Production_Name at startup, unless the layout already has
        // radio_button0 checked and no change is reported.
        tabHost.setCurrentTabByTag("A_TAB");
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

        // These tags must match the ones onCheckedChanged selects. For example, radio_button4 maps
        // to MORE_TAB, which hosts IPS_OndutyContact.
        tabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, mAIntent));
        tabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, mBIntent));
        tabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n, mCIntent));
        tabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock, R.drawable.icon_4_n, mDIntent));
        tabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, mEIntent));

    }


    /**
     * The indicator is built from the label and icon resources, and the content is the activity
     * the intent starts. The tag is the key that setCurrentTabByTag looks up.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
        return this.mTabHost.newTabSpec(tag)
            .setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
            .setContent(content);
    }

}
