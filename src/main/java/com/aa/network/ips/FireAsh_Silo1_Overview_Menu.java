/*
 * Silo 1 version of the ash overview tab menu. It hosts FireAsh_Silo1_Overview, IPS_CCTV and
 * IPS_OndutyContact as tabs, each started from an Intent created in onCreate. The bottom radio
 * buttons stand in for tab switching: a checked button is mapped to a tab tag, and "FireAshSilo1"
 * is written to session.Production_Name. onCreate builds the Intents and attaches the listeners
 * before calling setupIntent, since setupIntent needs both.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class FireAsh_Silo1_Overview_Menu extends TabActivity implements CompoundButton.OnCheckedChangeListener
 {
	private  Intent mAIntent;
	private  Intent mBIntent;
	private  Intent mCIntent;
	private  Intent mDIntent;
	private  Intent mEIntent;
	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fire_ash__silo1__overview__menu);

		// Intent com as Activitys que serão chamadas a partir da Tab
		mAIntent = new Intent(this, FireAsh_Silo1_Overview.class);
		mBIntent = new Intent(this, IPS_CCTV.class);
		mCIntent = new Intent(this, IPS_OndutyContact.class);

		// Para a mudança de telas pelos botões da parte inferior da tela
		((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
		setupIntent();
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

		// Both the unchecked and the newly checked button report here, so only the checked one
		// switches tabs and writes the session name.
		if (arg1) {
			session.Production_Name = "FireAshSilo1";
			switch (arg0.getId()) {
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
				// Nothing to do
			}
		}
	}

	private void setupIntent() {

		// This is assigned before radio_button0 is checked, since that check may trigger
		// onCheckedChanged, which uses mTabHost straight away.
		mTabHost = getTabHost();

		TabHost localTabHost = this.mTabHost;

		// Define A_TAB por defaut
		localTabHost.setCurrentTabByTag("A_TAB");
		((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

		// Intent das novas telas
		localTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home, R.drawable.icon_1_n, mAIntent));
		localTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv, R.drawable.icon_3_n, mBIntent));
		localTabHost.addTab(buildTabSpec("C_TAB", R.string.main_news, R.drawable.icon_2_n, mCIntent));
	}

	/**
	 * It joins a tag with a label string, an icon drawable and the activity Intent that fills the
	 * tab. The tag is what onCheckedChanged passes to setCurrentTabByTag.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {

		return mTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)) .setContent(content);
	}
}
