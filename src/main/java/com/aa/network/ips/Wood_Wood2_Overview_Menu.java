/*
 * Presents five activities as tabs and moves between them with five radio buttons instead of the
 * tab indicators. onCreate makes one Intent per tab, sets this activity as the listener of every
 * button, and then calls setupIntent. setupIntent gets the TabHost, checks the first button and
 * adds the tabs. The tags "A_TAB" to "MORE_TAB" connect each button with its tab, so
 * onCheckedChanged and setupIntent must stay in step.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class Wood_Wood2_Overview_Menu extends TabActivity implements RadioButton.OnCheckedChangeListener {
    /**
     * Filled in by setupIntent and read by onCheckedChanged; it is null before setupIntent runs.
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
        setContentView(R.layout.activity_wood__wood2__overview__menu);
        this.mAIntent = new Intent(this,
                Wood_Wood2_Overview.class);
        this.mBIntent = new Intent(this,
                IPS_OndutyContact.class);
        this.mCIntent = new Intent(this,
                IPS_CCTV.class);
        this.mDIntent = new Intent(this,
                IPS_CostBudget.class);
        this.mEIntent = new Intent(this,
                IPS_More.class);

        // The listeners are attached before setupIntent checks radio_button0, so that check
        // already calls onCheckedChanged.
        RadioButton selectBtn = (RadioButton)findViewById(R.id.radio_button0);
        selectBtn.setOnCheckedChangeListener(this);
        selectBtn = (RadioButton)findViewById(R.id.radio_button1);
        selectBtn.setOnCheckedChangeListener(this);
        selectBtn = (RadioButton)findViewById(R.id.radio_button2);
        selectBtn.setOnCheckedChangeListener(this);
        selectBtn = (RadioButton)findViewById(R.id.radio_button3);
        selectBtn.setOnCheckedChangeListener(this);
        selectBtn = (RadioButton)findViewById(R.id.radio_button4);
        selectBtn.setOnCheckedChangeListener(this);

        setupIntent();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This method also runs when a button is unchecked, with isChecked false; only the button
        // that became checked moves the tab.
        if (isChecked) {
            // Each newly checked button puts "Wood2" in the shared session field before switching.
            session.Production_Name = "Wood2";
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
        final TabHost localTabHost = this.mTabHost;

        // mTabHost is assigned above, ahead of this check, because checking a button that was not
        // checked before triggers onCheckedChanged, which reads mTabHost.
        localTabHost.setCurrentTabByTag("A_TAB");
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

        localTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, this.mAIntent));
        localTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Stock, R.drawable.icon_4_n, this.mBIntent));
        localTabHost.addTab(buildTabSpec("C_TAB", R.string.main_Cctv, R.drawable.icon_3_n, this.mCIntent));
        localTabHost.addTab(buildTabSpec("D_TAB", R.string.main_news, R.drawable.icon_2_n, this.mDIntent));
        localTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more, R.drawable.icon_5_n, this.mEIntent));

    }

    /**
     * Puts together the tag, the label text from resLabel, the icon drawable from resIcon and the
     * intent whose activity fills the tab.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
                                         final Intent content) {
        return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }

}
