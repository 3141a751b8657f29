/*
 * Shows a two-panel production status screen fed by a web service: onCreate sends the first
 * "GetViewE85RawStatMain" request, and m_Runnable sends it again every 60 seconds on mHandler.
 * Replies arrive as local broadcasts with action "IPSWebService", which MyReceiver handles only
 * between onResume and onPause, routing them by the "return" extra. For a data reply the receiver
 * reads the first row of Table0 and, for each panel, picks a status text, a background colour and
 * the formatted figures; in breakdown cases it starts that panel's 700 ms red/white blink
 * runnable. A 15-second CountDownTimer closes the progress dialog with an error toast if no data
 * reply has closed it first.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class E85_Overview extends AppCompatActivity {
	Handler handler = new Handler();

	/**
	 * Delay in milliseconds between blink toggles, so each colour stays up 0.7 s and one
	 * red-then-white cycle takes 1.4 s.
	 */
	static final int INTERVAL = 700;
	/**
	 * Progress dialog opened in onCreate; a data reply or the timer's onFinish dismisses it, and
	 * onDestroy hands it to MyUtilities.release.
	 */
	ProgressDialog PD;
	/**
	 * Fifteen-second timer that reports a connection error if the dialog is still open when it
	 * ends.
	 */
	CountDownTimer mCount1;
	/**
	 * Static, so its value is shared by every instance of this activity; onFinish only touches the
	 * dialog while it is true.
	 */
	static boolean active = true;

	/**
	 * One receiver instance is kept so the object unregistered in onPause is the same one
	 * registered in onResume.
	 */
	MyReceiver myReceiverObj;
	/**
	 * These view references are looked up again by id on every data reply before they are written.
	 */
	TextView ItemDiffHUADA, ItemDiffPRAJ;
	TextView ItemDiffPerCentHUADA, ItemDiffPerCentPRAJ;
	TextView ItemValueHUADA, ItemValuePRAJ;
	LinearLayout LinearLayoutPRAJ, LinearLayoutHUADA;

	private View myView;

	/**
	 * Each panel has its own handler, so removing one panel's blink callbacks never stops the
	 * other panel's blink.
	 */
	Handler mHandlerPRAJ = new Handler();
	/**
	 * Blink phase for the first panel: true means the next run paints red, false means it paints
	 * white.
	 */
	boolean whichColorPRAJ = true;
	private View myViewPRAJ;

	Handler mHandlerHUADA = new Handler();
	boolean whichColorHUADA = true;
	private View myViewHUADA;

	private String LOG_TAG = "E85Overview";

	/**
	 * Sets up the toolbar, creates the receiver and handlers, schedules the first periodic
	 * refresh, sends the initial data request, and starts the dialog and watchdog timer.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_e85__overview);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("E85 Production");
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);

		myReceiverObj = new MyReceiver();
		mHandler = new android.os.Handler();
		// The first refresh is due 60 seconds later; onResume removes and re-posts it, so only one
		// copy stays pending.
		mHandler.postDelayed(m_Runnable, 60000);

		mHandlerPRAJ = new android.os.Handler();
		mHandlerHUADA = new android.os.Handler();

		String DateVal, TimeVal, MinuteVal;

		// The hour is formatted before the three-minute shift, so at 10:02 TimeVal is "10" while
		// MinuteVal is "59".
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		DateVal = df.format(c.getTime());
		df = new SimpleDateFormat("HH");
		TimeVal = df.format(c.getTime());
		df = new SimpleDateFormat("mm");
		c.add(Calendar.MINUTE, -3);
		MinuteVal = df.format(c.getTime());

		String mURL, methodpath, serviceName;
		String agentid, agentcode;

		serviceName = getResources().getString(R.string.hostWSName);

		agentid = getResources().getString(R.string.agentid);
		agentcode = getResources().getString(R.string.agentcode);

		methodpath = "/ws/api/DCSReport/GetViewE85RawStatMain/";
		// The request URL is the host resource, then the method path, then
		// "?agentid=...&agentcode=..." taken from string resources.
		mURL = serviceName + methodpath;
		mURL = mURL + "?agentid=" + agentid;
		mURL = mURL + "&agentcode=" + agentcode;
		// MyReceiver compares the reply's "return" extra with this same name to decide how to
		// handle it.
		MyUtilities.StartWebService(this, mURL, "GetViewE85RawStatMain");

		// The dialog stays open until a "GetViewE85RawStatMain" reply dismisses it or the timer
		// below runs out.
		PD = ProgressDialog.show(this, "MIS", "Connecting server....");

		// Runs for 15000 ms with 1000 ms ticks; onTick does nothing, so only onFinish has an
		// effect.
		mCount1 = new CountDownTimer(15000, 1000) {
			@Override
			public void onFinish() {

				// The toast appears only if the dialog is still showing, so once a reply has
				// closed it no error is reported.
				if (active) {
					if (PD != null) {
						if (PD.isShowing()) {
							PD.dismiss();
							Toast.makeText(E85_Overview.this,
									"Network Connection Error", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}

			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		};
		mCount1.start();
	}

	/**
	 * Cancels the pending refresh before opening the first panel's menu; onResume posts it again
	 * when this screen returns.
	 */
	public void clickPRAJ(View view) {

		mHandler.removeCallbacks(m_Runnable);

		startActivity(new Intent(this, Praj_Overview_Menu.class));
	}

	public void clickHUADA(View view) {

		mHandler.removeCallbacks(m_Runnable);

		startActivity(new Intent(this, Huada_Overview_Menu.class));
	}

	/**
	 * Opens Help with the "ProductionType" extra set to "Power" after cancelling the pending
	 * refresh.
	 */
	public void clickHelp(View view) {

		mHandler.removeCallbacks(m_Runnable);

		Intent intent = new Intent(this, Help.class);
		intent.putExtra("ProductionType", "Power");
		startActivity(intent);
	}

	/**
	 * Sends a page-visit log request, registers the receiver for "IPSWebService" broadcasts and
	 * restarts the 60-second refresh; super.onResume runs last.
	 */
	@Override
	protected void onResume() {

		String mURL, methodpath, serviceName;
		String agentid, agentcode;

		serviceName = getResources().getString(R.string.hostWSName);

		agentid = getResources().getString(R.string.agentid);
		agentcode = getResources().getString(R.string.agentcode);

		methodpath = "/ws/api/IPS/AppLog/";
		mURL = serviceName + methodpath;
		mURL = mURL + "?AppName=" + getResources().getString(R.string.app_name2);
		mURL = mURL + "&PageName=" + "E85_Production";
		mURL = mURL + "&EmpId=" + session.EmpId;
		// Only the account goes through Uri.encode, so characters such as spaces or "&" in it
		// cannot split the query string; the other values are appended as they are.
		mURL = mURL + "&Account=" + Uri.encode(session.UserAccount);
		mURL = mURL + "&agentid=" + agentid;
		mURL = mURL + "&agentcode=" + agentcode;

		MyUtilities.StartWebService(this, mURL, "IpsLog");

		IntentFilter intentFilter = new IntentFilter("IPSWebService");
		LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,
				intentFilter);
		// Removing before posting keeps exactly one pending refresh; without it the post from
		// onCreate and this one would both fire.
		mHandler.removeCallbacks(m_Runnable);
		mHandler.postDelayed(m_Runnable, 60000);

		super.onResume();
	}

	/**
	 * Stops the refresh loop and unregisters the receiver, so replies that arrive while paused are
	 * not handled by this screen.
	 */
	@Override
	protected void onPause() {

		mHandler.removeCallbacks(m_Runnable);
		LocalBroadcastManager.getInstance(this)
				.unregisterReceiver(myReceiverObj);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Both blink runnables re-post themselves with no end, so they are removed here to stop
		// them once the activity is gone.
		mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
		mHandlerHUADA.removeCallbacks(m_RunnableHUADA);
		MyUtilities.release(mCount1, PD);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * The toolbar's up arrow starts Dashbord_Power with "position" "0" instead of finishing this
	 * activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			mHandler.removeCallbacks(m_Runnable);

			Intent intent = new Intent(this, Dashbord_Power.class);
			intent.putExtra("position", "0");
			startActivity(intent);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * super.onBackPressed is not called, so Back does not finish this activity; it starts
	 * Dashbord_Power with "position" "0".
	 */
	@Override
	public void onBackPressed() {

		mHandler.removeCallbacks(m_Runnable);

		Intent intent = new Intent(this, Dashbord_Power.class);
		intent.putExtra("position", "0");
		startActivity(intent);
	}

	/**
	 * Periodic refresh: rebuilds the same URL as onCreate, sends the request, then re-posts itself
	 * 60 seconds later, so it repeats until removeCallbacks stops it.
	 */
	private final Runnable m_Runnable = new Runnable() {
		public void run() {

			String mURL, methodpath, serviceName;
			String agentid, agentcode;

			String DateVal, TimeVal, MinuteVal;

			// Same date, hour and shifted-minute computation as in onCreate.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			DateVal = df.format(c.getTime());
			df = new SimpleDateFormat("HH");
			TimeVal = df.format(c.getTime());
			df = new SimpleDateFormat("mm");
			c.add(Calendar.MINUTE, -3);
			MinuteVal = df.format(c.getTime());

			serviceName = getResources().getString(R.string.hostWSName);

			agentid = getResources().getString(R.string.agentid);
			agentcode = getResources().getString(R.string.agentcode);

			methodpath = "/ws/api/DCSReport/GetViewE85RawStatMain/";
			mURL = serviceName + methodpath;
			mURL = mURL + "?agentid=" + agentid;
			mURL = mURL + "&agentcode=" + agentcode;

			MyUtilities.StartWebService(E85_Overview.this, mURL,
					"GetViewE85RawStatMain");
			mHandler.postDelayed(m_Runnable, 60000);
		}
	};

	/**
	 * Handles "IPSWebService" broadcasts; the "return" extra selects the branch and the "data"
	 * extra carries the JSON text.
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			JSONArray jArrayTable;
			JSONObject jObject;

			JSONArray jArrayResult;

			String data = "";

			String result = intent.getStringExtra("return");
			data = intent.getStringExtra("data");

			if (result.equals("GetViewE85RawStatMain")) {
				try {
					// Dismissing here means the watchdog's onFinish later finds the dialog closed
					// and shows no error.
					PD.dismiss();
					Log.d(LOG_TAG, data);

					jObject = new JSONObject(data);

					jArrayResult = jObject.getJSONArray("ResultTable");
					String msg_result;
					JSONObject jObjectResult;
					msg_result = "";

					// Only the first row of ResultTable is checked; any "Result" other than "OK"
					// is shown as a toast and the panels are left alone.
					jObjectResult = jArrayResult.getJSONObject(0);
					msg_result = jObjectResult.getString("Result");
					if (msg_result.equals("OK")) {

						jArrayTable = jObject.getJSONArray("Table0");
						JSONObject jsonData;
						String i_OPCQuality, i_PRAJPlanShutdown;
						String i_PRAJ_PRODFLOW_LDAY, i_PRAJ_PRODFLOW_LDAY_Dif, i_PRAJ_PRODFLOW_LDAY_DifPercent;
						String i_HUADAPlantShutdown, i_HUADA_PRODFLOW_LDAY, i_HUADA_PRODFLOW_LDAY_Dif, i_HUADA_PRODFLOW_LDAY_DifPercent;
						String i_HUADAOPCQuality;
						String i_PRAJ_Status, i_HUADA_Status;
						TextView ItemStatusView;
						// An empty Table0 leaves every view unchanged; otherwise only its first
						// row is used.
						if (jArrayTable.length() > 0) {
							jsonData = jArrayTable.getJSONObject(0);

							Toast.makeText(
											E85_Overview.this,
											"Data Update : "
													+ jsonData
															.getString("DateCreate"),
											Toast.LENGTH_SHORT).show();

							TextView Update;

							Update = (TextView) findViewById(R.id.txtUpdate);
							Update.setText("Updated:"
									+ jsonData.getString("DateCreate"));

							i_OPCQuality = jsonData.getString("PRAJOPCQuality");
							i_PRAJPlanShutdown = jsonData
									.getString("PRAJPlanShutdown");

							i_PRAJ_PRODFLOW_LDAY = jsonData
									.getString("PRAJ_PRODFLOW_LDAY");
							i_PRAJ_PRODFLOW_LDAY_Dif = jsonData
									.getString("PRAJ_PRODFLOW_LDAY_Dif");
							i_PRAJ_PRODFLOW_LDAY_DifPercent = jsonData
									.getString("PRAJ_PRODFLOW_LDAY_DifPercent")
									+ "%";

							ItemStatusView = (TextView) findViewById(R.id.ItemStatusPRAJ);
							LinearLayoutPRAJ = (LinearLayout) findViewById(R.id.LinearLayoutPRAJ);

							// Status by difference and flow, for example: Dif 12.5 with flow 300
							// gives "Higher" on green, Dif -4 with flow 300 gives "Lower" on
							// orange, and Dif 0 with flow 300 gives "Normal" on yellow. Any flow
							// of 0 or below gives "Breakdown" with blinking if PRAJPlanShutdown is
							// the string "false", otherwise "Plan Shutdown" on white.
							if (Double.parseDouble(i_PRAJ_PRODFLOW_LDAY_Dif) > 0) {
								if (Double.parseDouble(i_PRAJ_PRODFLOW_LDAY) > 0) {
									i_PRAJ_Status = "Higher";
									ItemStatusView.setText(i_PRAJ_Status);
									ItemStatusView.setVisibility(View.VISIBLE);

									mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
									LinearLayoutPRAJ
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.status_green));
								} else {
									if (i_PRAJPlanShutdown.equals("false")) {
										ItemStatusView.setText("Breakdown");
										mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
										// Starts the red/white blink. It keeps running until a
										// later reply or onDestroy removes it.
										mHandlerPRAJ.postDelayed(m_RunnablePRAJ,
												INTERVAL);
									} else {
										ItemStatusView.setText("Plan Shutdown");
										mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
										LinearLayoutPRAJ
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.status_white));
									}
								}
							} else {
								if (Double.parseDouble(i_PRAJ_PRODFLOW_LDAY_Dif) < 0) {
									if (Double.parseDouble(i_PRAJ_PRODFLOW_LDAY) > 0) {
										i_PRAJ_Status = "Lower";
										ItemStatusView.setText(i_PRAJ_Status);
										ItemStatusView.setVisibility(View.VISIBLE);

										mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
										LinearLayoutPRAJ
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.status_orange));
									} else {
										if (i_PRAJPlanShutdown.equals("false")) {
											ItemStatusView.setText("Breakdown");
											mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
											mHandlerPRAJ.postDelayed(m_RunnablePRAJ,
													INTERVAL);
										} else {
											ItemStatusView
													.setText("Plan Shutdown");
											mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
											LinearLayoutPRAJ
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.status_white));
										}
									}
								} else {
									if (Double
											.parseDouble(i_PRAJ_PRODFLOW_LDAY_Dif) == 0) {
										if (Double
												.parseDouble(i_PRAJ_PRODFLOW_LDAY) > 0) {
											i_PRAJ_Status = "Normal";
											ItemStatusView.setText(i_PRAJ_Status);
											ItemStatusView
													.setVisibility(View.VISIBLE);

											mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
											LinearLayoutPRAJ
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.status_yellow));
										} else {
											if (i_PRAJPlanShutdown.equals("false")) {
												ItemStatusView.setText("Breakdown");
												mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
												mHandlerPRAJ.postDelayed(
														m_RunnablePRAJ, INTERVAL);
											} else {
												ItemStatusView
														.setText("Plan Shutdown");
												mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
												LinearLayoutPRAJ
														.setBackgroundDrawable(getResources()
																.getDrawable(
																		R.drawable.status_white));
											}
										}
									} else {
										// Reached only when the difference parses to NaN, since
										// all three comparisons are then false; this case is shown
										// as "Normal" on yellow.
										i_PRAJ_Status = "Normal";
										ItemStatusView.setText(i_PRAJ_Status);
										ItemStatusView.setVisibility(View.VISIBLE);

										mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
										LinearLayoutPRAJ
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.status_yellow));
									}
								}
							}

							// Applied after the status choice, so any PRAJOPCQuality other than
							// the string "192" replaces even a breakdown with "No Signal", stops
							// the blink and paints white.
							if (!i_OPCQuality.equals("192")) {
								i_PRAJ_Status = "No Signal";
								ItemStatusView.setText(i_PRAJ_Status);

								mHandlerPRAJ.removeCallbacks(m_RunnablePRAJ);
								LinearLayoutPRAJ
										.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.status_white));
							}

							DecimalFormat formatter;
							// Groups thousands and keeps two decimals, for example 1234.5 becomes
							// "1,234.50" and -4 becomes "-4.00".
							formatter = new DecimalFormat("#,###,##0.00");
							String V1, V2, V3;
							V1 = formatter.format(Float
									.valueOf(i_PRAJ_PRODFLOW_LDAY));
							V2 = formatter.format(Float
									.valueOf(i_PRAJ_PRODFLOW_LDAY_Dif));
							// The percentage is shown as sent with "%" appended, not run through
							// the formatter.
							V3 = i_PRAJ_PRODFLOW_LDAY_DifPercent;

							try {
								// A positive difference gets a "+" prefix on both texts, for
								// example Dif "12.5" and percent "3.1" give "+12.50" and "+3.1%".
								if (Double.parseDouble(i_PRAJ_PRODFLOW_LDAY_Dif) > 0) {
									V2 = "+" + V2;
									V3 = "+" + V3;
								}
							} catch (Exception ex) {
								V1 = "0.00";
								V2 = "0";
								V3 = "0%";
							}

							ItemValuePRAJ = (TextView) findViewById(R.id.ItemValuePRAJ);
							ItemValuePRAJ.setText(V1);

							ItemDiffPRAJ = (TextView) findViewById(R.id.ItemDiffPRAJ);
							ItemDiffPRAJ.setText(V2);

							ItemDiffPerCentPRAJ = (TextView) findViewById(R.id.ItemDiffPerCentPRAJ);
							ItemDiffPerCentPRAJ.setText(V3);

							// The second panel repeats the same rules, reading the "HUADA" keys,
							// including "HUADAPlantShutdown" for the shutdown flag.
							i_HUADAOPCQuality = jsonData
									.getString("HUADAOPCQuality");
							i_HUADAPlantShutdown = jsonData
									.getString("HUADAPlantShutdown");

							i_HUADA_PRODFLOW_LDAY = jsonData
									.getString("HUADA_PRODFLOW_LDAY");
							i_HUADA_PRODFLOW_LDAY_Dif = jsonData
									.getString("HUADA_PRODFLOW_LDAY_Dif");
							i_HUADA_PRODFLOW_LDAY_DifPercent = jsonData
									.getString("HUADA_PRODFLOW_LDAY_DifPercent")
									+ "%";

							ItemStatusView = (TextView) findViewById(R.id.ItemStatusHUADA);
							LinearLayoutHUADA = (LinearLayout) findViewById(R.id.LinearLayoutHUADA);

							// Same decision tree as the first panel: the sign of the difference
							// picks green, orange or yellow while flow is above 0, and flow at or
							// below 0 picks a blinking breakdown or a white planned shutdown.
							if (Double.parseDouble(i_HUADA_PRODFLOW_LDAY_Dif) > 0) {
								if (Double.parseDouble(i_HUADA_PRODFLOW_LDAY) > 0) {
									i_HUADA_Status = "Higher";
									ItemStatusView.setText(i_HUADA_Status);
									ItemStatusView.setVisibility(View.VISIBLE);

									mHandlerHUADA
											.removeCallbacks(m_RunnableHUADA);
									LinearLayoutHUADA
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.status_green));
								} else {
									if (i_HUADAPlantShutdown.equals("false")) {
										ItemStatusView.setText("Breakdown");
										mHandlerHUADA
												.removeCallbacks(m_RunnableHUADA);
										mHandlerHUADA.postDelayed(
												m_RunnableHUADA, INTERVAL);
									} else {
										ItemStatusView.setText("Plan Shutdown");
										mHandlerHUADA
												.removeCallbacks(m_RunnableHUADA);
										LinearLayoutHUADA
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.status_white));
									}
								}
							} else {
								if (Double.parseDouble(i_HUADA_PRODFLOW_LDAY_Dif) < 0) {
									if (Double
											.parseDouble(i_HUADA_PRODFLOW_LDAY) > 0) {
										i_HUADA_Status = "Lower";
										ItemStatusView.setText(i_HUADA_Status);
										ItemStatusView
												.setVisibility(View.VISIBLE);

										mHandlerHUADA
												.removeCallbacks(m_RunnableHUADA);
										LinearLayoutHUADA
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.status_orange));
									} else {
										if (i_HUADAPlantShutdown.equals("false")) {
											ItemStatusView.setText("Breakdown");
											mHandlerHUADA
													.removeCallbacks(m_RunnableHUADA);
											mHandlerHUADA
													.postDelayed(
															m_RunnableHUADA,
															INTERVAL);
										} else {
											ItemStatusView
													.setText("Plan Shutdown");
											mHandlerHUADA
													.removeCallbacks(m_RunnableHUADA);
											LinearLayoutHUADA
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.status_white));
										}
									}
								} else {
									if (Double
											.parseDouble(i_HUADA_PRODFLOW_LDAY_Dif) == 0) {
										if (Double
												.parseDouble(i_HUADA_PRODFLOW_LDAY) > 0) {
											i_HUADA_Status = "Normal";
											ItemStatusView
													.setText(i_HUADA_Status);
											ItemStatusView
													.setVisibility(View.VISIBLE);

											mHandlerHUADA
													.removeCallbacks(m_RunnableHUADA);
											LinearLayoutHUADA
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.status_yellow));
										} else {
											if (i_HUADAPlantShutdown
													.equals("false")) {
												ItemStatusView
														.setText("Breakdown");
												mHandlerHUADA
														.removeCallbacks(m_RunnableHUADA);
												mHandlerHUADA
														.postDelayed(
																m_RunnableHUADA,
																INTERVAL);
											} else {
												ItemStatusView
														.setText("Plan Shutdown");
												mHandlerHUADA
														.removeCallbacks(m_RunnableHUADA);
												LinearLayoutHUADA
														.setBackgroundDrawable(getResources()
																.getDrawable(
																		R.drawable.status_white));
											}
										}
									} else {
										// As in the first panel, only a NaN difference reaches
										// this branch.
										i_HUADA_Status = "Normal";
										ItemStatusView.setText(i_HUADA_Status);
										ItemStatusView
												.setVisibility(View.VISIBLE);

										mHandlerHUADA
												.removeCallbacks(m_RunnableHUADA);
										LinearLayoutHUADA
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.status_yellow));
									}
								}
							}

							// Any HUADAOPCQuality other than "192" overrides the status with "No
							// Signal" on white and stops this panel's blink.
							if (!i_HUADAOPCQuality.equals("192")) {
								i_HUADA_Status = "No Signal";
								ItemStatusView.setText(i_HUADA_Status);

								mHandlerHUADA.removeCallbacks(m_RunnableHUADA);
								LinearLayoutHUADA
										.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.status_white));
							}

							formatter = new DecimalFormat("#,###,##0.00");

							// Formatted and signed the same way as the first panel's figures.
							V1 = formatter.format(Float
									.valueOf(i_HUADA_PRODFLOW_LDAY));
							V2 = formatter.format(Float
									.valueOf(i_HUADA_PRODFLOW_LDAY_Dif));
							V3 = i_HUADA_PRODFLOW_LDAY_DifPercent;

							try {
								if (Double.parseDouble(i_HUADA_PRODFLOW_LDAY_Dif) > 0) {
									V2 = "+" + V2;
									V3 = "+" + V3;
								}

							} catch (Exception ex) {
								V1 = "0.00";
								V2 = "0";
								V3 = "0%";
							}

							ItemValueHUADA = (TextView) findViewById(R.id.ItemValueHUADA);
							ItemValueHUADA.setText(V1);

							ItemDiffHUADA = (TextView) findViewById(R.id.ItemDiffHUADA);
							ItemDiffHUADA.setText(V2);

							ItemDiffPerCentHUADA = (TextView) findViewById(R.id.ItemDiffPerCentHUADA);
							ItemDiffPerCentHUADA.setText(V3);
						}

					} else {
						// Shows the non-"OK" result text; the dialog was already dismissed above.
						Toast.makeText(
								E85_Overview.this,
								jArrayResult.getJSONObject(0).getString(
										"Result"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException | NumberFormatException e) {
					// A missing key or an unparsable number stops processing partway, so views
					// written before the failure keep their new values and the rest keep their old
					// ones; the message is shown as a toast.
					e.printStackTrace();
					Log.d("err", e.getMessage());
					Toast.makeText(E85_Overview.this, e.getMessage(),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			} else if (result.equals("IpsLog")) {
				// The visit-log reply is only logged; its data is not read.
				Log.d("IpsLog Record", "IpsLog Recorded");
			}
		}
	}

	/**
	 * Blink loop for the first panel: each run flips the background between red and white and
	 * re-posts itself after INTERVAL until a removeCallbacks. The phase flag is kept between runs,
	 * so a restarted blink continues from where it stopped.
	 */
	private final Runnable m_RunnablePRAJ = new Runnable() {
		public void run() {

			myViewPRAJ = findViewById(R.id.LinearLayoutPRAJ);
			if (whichColorPRAJ) {
				myViewPRAJ.setBackgroundResource(R.drawable.status_red);
				whichColorPRAJ = false;
			} else {
				myViewPRAJ.setBackgroundResource(R.drawable.status_white);
				whichColorPRAJ = true;
			}
			mHandlerPRAJ.postDelayed(m_RunnablePRAJ, INTERVAL);
		}
	};

	/**
	 * Same red/white toggle for the second panel, with its own phase flag and handler.
	 */
	private final Runnable m_RunnableHUADA = new Runnable() {
		public void run() {

			myViewHUADA = findViewById(R.id.LinearLayoutHUADA);
			if (whichColorHUADA) {
				myViewHUADA.setBackgroundResource(R.drawable.status_red);
				whichColorHUADA = false;
			} else {
				myViewHUADA.setBackgroundResource(R.drawable.status_white);
				whichColorHUADA = true;
			}
			mHandlerHUADA.postDelayed(m_RunnableHUADA, INTERVAL);
		}
	};

	/**
	 * Handler that runs the 60-second refresh; onCreate replaces this instance before the first
	 * post.
	 */
	Handler mHandler = new Handler();
	boolean whichColor = true;
	private Boolean exit = false;

}
