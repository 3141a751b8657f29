/*
 * Hosts five activities (overview, CCTV, cost budget, stock and on-duty contact) as tabs, switched
 * by five radio buttons instead of the tab indicators. onCreate builds one intent per tab and
 * registers this activity as the listener on each radio button. It then calls setupIntent, which
 * obtains the TabHost and adds the tabs. When a button becomes checked, onCheckedChanged sets
 * session.Production_Name to "TG99" and selects the tab whose tag matches that button; uncheck
 * events are ignored.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class TG99_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Each intent is the content of one tab, in the order A, B, C, D and MORE.
     */
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;
    private TabHost mTabHost;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tg99__overview__menu);
        mAIntent = new Intent(this, TG99_Overview.class);
        mBIntent = new Intent(this, IPS_CCTV.class);
        mCIntent = new Intent(this, IPS_CostBudget.class);
        mDIntent = new Intent(this, IPS_Stock.class);
        mEIntent = new Intent(this, IPS_OndutyContact.class);
        RadioButton radioButton0 = (RadioButton) findViewById(R.id.radio_button0);
        // The listeners are attached before setupIntent, so the setChecked call there already goes
        // through onCheckedChanged.
        radioButton0.setOnCheckedChangeListener(this);
        RadioButton radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
        radioButton1.setOnCheckedChangeListener(this);
        RadioButton radioButton2 = (RadioButton) findViewById(R.id.radio_button2);
        radioButton2.setOnCheckedChangeListener(this);
        RadioButton radioButton3 = (RadioButton) findViewById(R.id.radio_button3);
        radioButton3.setOnCheckedChangeListener(this);
        RadioButton radioButton4 = (RadioButton) findViewById(R.id.radio_button4);
        radioButton4.setOnCheckedChangeListener(this);
        setupIntent();
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            session.Production_Name = "TG99";
            // Button-to-tag pairs must match the tags given to addTab in setupIntent. An unknown
            // id changes nothing.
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
                    break;
            }
        }
    }

    private void setupIntent() {
        // mTabHost has to be assigned before setChecked below. If that call changes the button's
        // state, it triggers onCheckedChanged, which uses mTabHost.
        this.mTabHost = getTabHost();
        final TabHost tabHost = mTabHost;
        tabHost.setCurrentTabByTag("A_TAB");
        RadioButton radioButton0 = (RadioButton) findViewById(R.id.radio_button0);
        radioButton0.setChecked(true);

        // The tags are the keys that onCheckedChanged selects by. The label and icon come from
        // resources.
        tabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, mAIntent));
        tabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, mBIntent));
        tabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n, mCIntent));
        tabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock, R.drawable.icon_4_n, mDIntent));
        tabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, mEIntent));
    }

    /**
     * Builds a tab spec whose indicator shows the label string and icon drawable, and whose
     * content launches the given activity intent inside the tab.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
        return mTabHost.newTabSpec(tag)
                .setIndicator(getString(resLabel),
                        getResources().getDrawable(resIcon))
                .setContent(content);
    }
}
