/*
 * Tab menu for silo 2 with three tabs: FireAsh_Silo2_Overview, IPS_CCTV and IPS_OndutyContact,
 * each launched through an Intent prepared in onCreate. The radio buttons at the bottom of the
 * screen choose the visible tab. Each check sets session.Production_Name to "FireAshSilo2" and
 * then selects the tab whose tag matches the button. The order in onCreate matters: Intents first,
 * then listeners, then setupIntent, which uses the Intents and checks the first button.
 */
package com.aa.network.ips;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class FireAsh_Silo2_Overview_Menu extends TabActivity implements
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

		setContentView(R.layout.activity_fire_ash__silo2__overview__menu);

		// Intent com as Activitys que serão chamadas a partir da Tab
		mAIntent = new Intent(this, FireAsh_Silo2_Overview.class);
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

		// The listener runs for unchecking as well as checking, so tab changes and the session
		// write happen only when a button turns checked.
		if (arg1) {
			// The shared session field is overwritten on every selection, not only the first one.
			session.Production_Name = "FireAshSilo2";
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

		// mTabHost gets its value before radio_button0 is checked below, because that check can
		// invoke onCheckedChanged, which would otherwise hit a null mTabHost.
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
	 * It returns a spec whose tag is what onCheckedChanged switches on, with a label and icon from
	 * resources and the given Intent's activity as the tab body.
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
