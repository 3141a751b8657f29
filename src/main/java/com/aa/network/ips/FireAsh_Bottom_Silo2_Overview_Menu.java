/*
 * Shows three tabs for bottom silo 2: its overview activity, IPS_CCTV and IPS_OndutyContact. Each
 * tab is started from an Intent built in onCreate. A row of radio buttons at the bottom of the
 * layout picks the tab. onCheckedChanged turns the checked button's id into a tab tag and writes
 * "FireAshBottomSilo2" to session.Production_Name first. setupIntent has to run after the Intents
 * are built and the listeners are attached, because it builds the tabs from those Intents and
 * checks the first button itself.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class FireAsh_Bottom_Silo2_Overview_Menu extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {
	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private Intent mDIntent;
	private Intent mEIntent;

	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fire_ash__bottom__silo2__overview__menu);

		// Intent com as Activitys que serão chamadas a partir da Tab
		mAIntent = new Intent(this, FireAsh_Bottom_Silo2_Overview.class);
		mBIntent = new Intent(this, IPS_CCTV.class);
		mCIntent = new Intent(this, IPS_OndutyContact.class);

		// Para a mudança de telas pelos botões da parte inferior da tela
		((RadioButton) findViewById(R.id.radio_button0))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button1))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button2))
				.setOnCheckedChangeListener(this);
		setupIntent();
		
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

		// This callback also fires for a button being unchecked, so only the checked button's call
		// switches tabs and sets the session name.
		if (arg1) {
			session.Production_Name = "FireAshBottomSilo2";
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

		// mTabHost must be assigned before radio_button0 is checked below, because checking it can
		// call onCheckedChanged, which dereferences mTabHost.
		mTabHost = getTabHost();

		TabHost localTabHost = this.mTabHost;

		// Define A_TAB por defaut
		localTabHost.setCurrentTabByTag("A_TAB");
		((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

		// Intent das novas telas
		localTabHost.addTab(buildTabSpec("A_TAB", R.string.main_home,
				R.drawable.icon_1_n, mAIntent));
		localTabHost.addTab(buildTabSpec("B_TAB", R.string.main_Cctv,
				R.drawable.icon_3_n, mBIntent));
		localTabHost.addTab(buildTabSpec("C_TAB", R.string.main_news,
				R.drawable.icon_2_n, mCIntent));
	}

	/**
	 * The tag must match one of the strings in onCheckedChanged's switch. The label and icon are
	 * resource ids resolved here, and setting an Intent as content makes the tab host that
	 * activity.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {

		return mTabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))
				.setContent(content);
	}
}
