/*
 * Hosts five tabs for PP-8, each running another activity inside the TabHost, and switches between
 * them with five radio buttons instead of the tab widget. onCreate builds the intents and makes
 * this class the check listener for each button before setupIntent runs. setupIntent checks the
 * first button and then adds the five tabs. Each checked button writes "PP-8" to
 * session.Production_Name before selecting its tab by tag.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class PP8_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned in setupIntent before any button is checked, because onCheckedChanged switches tabs
     * through it.
     */
    private TabHost mTabHost;
    /**
     * The five intents map in order to the tags A_TAB, B_TAB, C_TAB, D_TAB and MORE_TAB.
     */
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;
    private Intent mDIntent;
    private Intent mEIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp8__overview__menu);

        mAIntent = new Intent(this, PP8_Overview.class);
        mBIntent = new Intent(this, IPS_CCTV.class);
        mCIntent = new Intent(this, PowerCost.class);
        mDIntent = new Intent(this, IPS_Stock.class);
        mEIntent = new Intent(this, IPS_OndutyContact.class);

        RadioButton radioButton;
        radioButton = (RadioButton) this.findViewById(R.id.radio_button0);
        // The listeners are attached before setupIntent, so checking button 0 there already runs
        // onCheckedChanged.
        radioButton.setOnCheckedChangeListener(this);
        radioButton = (RadioButton) this.findViewById(R.id.radio_button1);
        radioButton.setOnCheckedChangeListener(this);
        radioButton = (RadioButton) this.findViewById(R.id.radio_button2);
        radioButton.setOnCheckedChangeListener(this);
        radioButton = (RadioButton) this.findViewById(R.id.radio_button3);
        radioButton.setOnCheckedChangeListener(this);
        radioButton = (RadioButton) this.findViewById(R.id.radio_button4);
        radioButton.setOnCheckedChangeListener(this);

        // 建立分頁標籤並加入 TabHost 中
        setupIntent();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button being unchecked also fires this callback; only the newly checked one acts.
        if (isChecked) {
            // Written on every checked button, so the session value is "PP-8" whichever tab is
            // chosen.
            session.Production_Name = "PP-8";

            // Each button id maps to the tag of the tab built with the matching intent.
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
                default:
                    break;
            }
        }
    }

    private void setupIntent() {
        // Must be set before setChecked below, because that call runs onCheckedChanged, which uses
        // mTabHost.
        this.mTabHost = getTabHost();
        final TabHost localTabHost = this.mTabHost;
        localTabHost.setCurrentTabByTag("A_TAB");
        RadioButton radioButton = (RadioButton) this.findViewById(R.id.radio_button0);
        // Runs onCheckedChanged at once, so session.Production_Name is set while this screen is
        // still being created.
        radioButton.setChecked(true);

        // Tags, labels, icons and content intents are paired here; the tag strings must match
        // those used in onCheckedChanged.
        localTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, this.mAIntent));
        localTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, this.mBIntent));
        localTabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n, this.mCIntent));
        localTabHost.addTab(buildTabSpec("D_TAB", R.string.main_Stock, R.drawable.icon_4_n, this.mDIntent));
        localTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, this.mEIntent));
    }

    /**
     * Builds one spec from a tag, a label and an icon looked up by resource id, and the intent of
     * the activity to host. It relies on mTabHost already being set.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
                                 final Intent content) {
        return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }
}
