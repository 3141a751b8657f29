/*
 * Hosts three camera screens, HPI_NestCam, HPI_NestCam2 and HPI_NestCam3, as tabs of a TabHost,
 * with three radio buttons used to switch between them. onCreate builds one intent per screen,
 * makes this activity the listener for each button, then calls setupIntent to add the tabs. When a
 * button becomes checked, the tab with the matching tag is shown.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class HPI_NestCam_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener {
    private TabHost mTabHost;
    private Intent mAIntent;
    private Intent mBIntent;
    private Intent mCIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpi__nest_cam__menu);

        mAIntent = new Intent( this, HPI_NestCam.class );
        mBIntent = new Intent( this, HPI_NestCam2.class );
        mCIntent = new Intent( this, HPI_NestCam3.class );

        ((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);

        setupIntent();

    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Calls with isChecked false, such as when a button is unchecked, are ignored; only the
        // newly checked button selects a tab.
        if( isChecked ){

            // Every selection writes AZ into the shared static session.Production_Name, whichever
            // tab is picked.
            session.Production_Name = "AZ";

            switch( buttonView.getId() ){
                case R.id.radio_button0:
                    mTabHost.setCurrentTabByTag( "A_TAB" );
                    break;
                case R.id.radio_button1:
                    mTabHost.setCurrentTabByTag( "B_TAB" );
                    break;
                case R.id.radio_button2:
                    mTabHost.setCurrentTabByTag( "C_TAB" );
                    break;
            }
        }
    }

    private void setupIntent() {
        // mTabHost must be assigned before radio_button0 is checked below, because checking it can
        // fire onCheckedChanged, which uses mTabHost.
        this.mTabHost = getTabHost();
        TabHost tabHost = mTabHost;

        tabHost.setCurrentTabByTag( "A_TAB" );

        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

        // The tags A_TAB, B_TAB and C_TAB must match the ones onCheckedChanged selects; each tab
        // runs its intent's activity as its content.
        tabHost.addTab( buildTabSpec( "A_TAB", R.string.main_home, R.drawable.icon_1_n, this.mAIntent ) );
        tabHost.addTab( buildTabSpec( "B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, this.mBIntent ) );
        tabHost.addTab( buildTabSpec( "C_TAB", R.string.main_news, R.drawable.icon_2_n, this.mCIntent) );

    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {

        // The tab indicator pairs the label string and the icon drawable looked up from the given
        // resource ids.
        return mTabHost.newTabSpec( tag )
                .setIndicator(this.getString( resLabel ),
                        getResources().getDrawable(resIcon ) )
                .setContent(content);
    }

}
