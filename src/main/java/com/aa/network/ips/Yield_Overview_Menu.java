/*
 * Hosts five tabs, each running an activity from an intent: the yield overview,
 * Converting_Cctv_Menu, and IPS_More for the last three. Five radio buttons switch the visible
 * tab. A newly checked button first stores a production name in the shared session field
 * Production_Name, which the tab screens can read. The back image closes the whole tab host.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;

public class Yield_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Initialise the general variable to use in this class.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_yield__overview__menu);
        ImageView mBack = (ImageView) this.findViewById(R.id.imgBack);
        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Tabs C, D and E all host IPS_More and differ only in the production name set before
        // switching.
        mAIntent = new Intent(this, Yield_Overview.class);
        mBIntent = new Intent(this, Converting_Cctv_Menu.class);
        mCIntent = new Intent(this, IPS_More.class);
        mDIntent = new Intent(this, IPS_More.class);
        mEIntent = new Intent(this, IPS_More.class);

        // radio_button0 to radio_button4 map, in order, to tags A_TAB to E_TAB in
        // onCheckedChanged.
        RadioButton rdo_overView = (RadioButton) findViewById(R.id.radio_button0);
        rdo_overView.setOnCheckedChangeListener(this);
        RadioButton rdo_th = (RadioButton) findViewById(R.id.radio_button1);
        rdo_th.setOnCheckedChangeListener(this);
        RadioButton rdo_az = (RadioButton) findViewById(R.id.radio_button2);
        rdo_az.setOnCheckedChangeListener(this);
        RadioButton rdo_uae = (RadioButton) findViewById(R.id.radio_button3);
        rdo_uae.setOnCheckedChangeListener(this);
        RadioButton rdo_mainOverView = (RadioButton) findViewById(R.id.radio_button4);
        rdo_mainOverView.setOnCheckedChangeListener(this);

        // Runs after the listeners are attached, so the setChecked(true) inside it fires
        // onCheckedChanged and sets Production_Name to "Yield" at startup.
        setupIntent();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // The button being unchecked also fires with isChecked false. That call is ignored, so
        // only the newly checked button acts.
        if (isChecked) {
            // Default name for buttons 0 and 4. Buttons 1 to 3 overwrite it before their tab
            // switch.
            session.Production_Name="Yield";
            switch (buttonView.getId()) {
                case R.id.radio_button0:
                    mTabHost.setCurrentTabByTag("A_TAB");
                    break;
                case R.id.radio_button1:
                    session.Production_Name="Yield TH";
                    mTabHost.setCurrentTabByTag("B_TAB");
                    break;
                case R.id.radio_button2:
                    session.Production_Name="Yield AZ";
                    mTabHost.setCurrentTabByTag("C_TAB");
                    break;
                case R.id.radio_button3:
                    session.Production_Name="Yield UAE";
                    mTabHost.setCurrentTabByTag("D_TAB");
                    break;
                case R.id.radio_button4:
                    mTabHost.setCurrentTabByTag("E_TAB");
                    break;
            }
        }
    }

    /**
     * Create the tab to display in the layout.
     */
    private void setupIntent() {
        this.mTabHost = getTabHost();
        TabHost tabHost = mTabHost;
        // No tabs exist yet, so no tag matches here. TabHost makes the first tab added, A_TAB, the
        // current one.
        tabHost.setCurrentTabByTag("A_TAB");
        RadioButton rdo_overView = (RadioButton) findViewById(R.id.radio_button0);
        rdo_overView.setChecked(true);

        tabHost.addTab(buildTabSpec("A_TAB", R.string.main_Paper,
                R.drawable.paper, mAIntent));
        tabHost.addTab(buildTabSpec("B_TAB", R.string.main_Wood,
                R.drawable.wood, mBIntent));
        tabHost.addTab(buildTabSpec("C_TAB", R.string.main_Chip,
                R.drawable.chip, mCIntent));
        tabHost.addTab(buildTabSpec("D_TAB", R.string.main_Cctv,
                R.drawable.cctv, mDIntent));
        // Tag order here must match the tags used in onCheckedChanged.
        tabHost.addTab(buildTabSpec("E_TAB", R.string.main_Yield,
                R.drawable.graphic, mEIntent));
    }

    /**
     * Initialise each tab item and display in the layout.
     */
    private TabHost.TabSpec buildTabSpec(String tag , int resLabel, int resIcon,
                                         final Intent content) {
        // Builds a tab whose indicator shows the label string and icon, and whose content is the
        // given intent's activity run inside the tab.
        return mTabHost.newTabSpec(tag)
                .setIndicator(getString(resLabel),
                        getResources().getDrawable(resIcon))
                .setContent(content);
    }

}
