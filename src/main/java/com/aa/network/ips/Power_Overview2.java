/*
 * Shows live power readings for a fixed set of plant rows, each with a coloured status box, and
 * sends each row's tap to its own menu screen. onCreate sends the first data request and shows a
 * progress dialog that a 15 s timer closes if no reply comes. MyReceiver, registered in onResume
 * and removed in onPause, takes the web-service broadcast, parses the first object of the JSON
 * array, and writes each row's readings, difference text and status. The status step either sets a
 * fixed background or starts that row's runnable, which flips the box between red and white every
 * 700 ms. m_Runnable asks for the same data again every 60 s while the screen is resumed;
 * onDestroy stops all blink runnables.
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

/**
 * Each row has its own value views, layout, Handler, blink Runnable and colour flag, and they are
 * tied only by naming. The receiver looks up each row's views by id on every reply rather than
 * caching them once in onCreate.
 */
public class Power_Overview2 extends AppCompatActivity {

	Handler handler = new Handler();

	/**
	 * Value and difference views for each row, filled by MyReceiver on each PowerMain reply. Main
	 * holds the main-stream text and Gen the generation text. Main2 only has its text colour
	 * changed, together with Main, when the main-stream reading is zero.
	 */
	TextView ItemValuePP3Main,ItemValuePP3Main2,ItemValuePP3Gen;
	TextView ItemDiffPP3Main,ItemDiffPP3Gen;
	TextView ItemValuePP4Main,ItemValuePP4Main2,ItemValuePP4Gen;
	TextView ItemDiffPP4Main,ItemDiffPP4Gen;
	TextView ItemValuePP5Main,ItemValuePP5Main2,ItemValuePP5Gen;
	TextView ItemDiffPP5Main,ItemDiffPP5Gen;
	TextView ItemValuePP10Main,ItemValuePP10Main2,ItemValuePP10Gen1,ItemValuePP10Gen2;
	TextView ItemDiffPP10Main,ItemDiffPP10Gen;
	TextView ItemValuePP6Main,ItemValuePP6Main2,ItemValuePP6Gen,ItemValuePP6Firing;
	TextView ItemDiffPP6Main,ItemDiffPP6Gen;
	TextView ItemValuePP7Main,ItemValuePP7Main2,ItemValuePP7Gen,ItemValuePP7Furnace,ItemValuePP7Pea;
	TextView ItemDiffPP7Main,ItemDiffPP7Gen;
	TextView ItemValuePP8Main,ItemValuePP8Main2,ItemValuePP8Gen,ItemValuePP8Furnace,ItemValuePP8Pea;
	TextView ItemDiffPP8Main,ItemDiffPP8Gen;
	TextView ItemValuePP9Main,ItemValuePP9Main2,ItemValuePP9Gen;
	TextView ItemDiffPP9Main,ItemDiffPP9Gen;
	TextView ItemValuePP2Main,ItemValuePP2Main2,ItemValuePP2Gen;
	TextView ItemDiffPP2Main,ItemDiffPP2Gen;
	TextView ItemValuePP11Main,ItemValuePP11Main2,ItemValuePP11Gen,ItemValuePP11Firing;
	TextView ItemDiffPP11Main,ItemDiffPP11Gen;
	TextView ItemValueTG99Main,ItemValueTG99Main2,ItemValueTG99Gen1,ItemValueTG99Gen2;
	TextView ItemDiffTG99Main,ItemDiffTG99Gen;

	TextView ItemDiffPerCentPP3Main,ItemDiffPerCentPP3Gen;
	TextView ItemDiffPerCentPP10Main,ItemDiffPerCentPP10Gen;
	TextView ItemDiffPerCentPP4Main,ItemDiffPerCentPP4Gen;
	TextView ItemDiffPerCentPP5Main,ItemDiffPerCentPP5Gen;
	TextView ItemDiffPerCentPP6Main,ItemDiffPerCentPP6Gen;
	TextView ItemDiffPerCentPP7Main,ItemDiffPerCentPP7Gen;
	TextView ItemDiffPerCentPP8Main,ItemDiffPerCentPP8Gen;
	TextView ItemDiffPerCentPP9Main,ItemDiffPerCentPP9Gen;
	TextView ItemDiffPerCentPP2Main,ItemDiffPerCentPP2Gen;
	TextView ItemDiffPerCentPP11Main,ItemDiffPerCentPP11Gen;
	TextView ItemDiffPerCentTG99Main,ItemDiffPerCentTG99Gen;

	/**
	 * mHandler carries only the 60 s refresh. Each row handler carries only that row's blink
	 * runnable, so removeCallbacks on one row's handler cannot cancel another row's blinking or
	 * the refresh.
	 */
	Handler mHandler = new Handler();
	/**
	 * Row background containers. The receiver gives them a fixed drawable for every non-blinking
	 * state, while the blink runnables look the same ids up again on each tick.
	 */
	LinearLayout LinearLayoutPP3,LinearLayoutPP3_1,LinearLayoutPP3_2;
	Handler mHandlerPP3 = new Handler();
	Handler mHandlerPP4 = new Handler();
	LinearLayout LinearLayoutPP4,LinearLayoutPP4_1,LinearLayoutPP4_2;
	LinearLayout LinearLayoutPP5,LinearLayoutPP5_1,LinearLayoutPP5_2;
	Handler mHandlerPP5 = new Handler();

	LinearLayout LinearLayoutPP6,LinearLayoutPP6_1,LinearLayoutPP6_2;
	LinearLayout LinearLayoutPP10;
	Handler mHandlerPP10 = new Handler();
	LinearLayout LinearLayoutPP7,LinearLayoutPP7_1,LinearLayoutPP7_2;
	Handler mHandlerPP6 = new Handler();
	LinearLayout LinearLayoutPP8,LinearLayoutPP8_1,LinearLayoutPP8_2;
	Handler mHandlerPP7 = new Handler();
	LinearLayout LinearLayoutPP9,LinearLayoutPP9_1,LinearLayoutPP9_2;
	Handler mHandlerPP8 = new Handler();
	LinearLayout LinearLayoutPP11,LinearLayoutPP11_1,LinearLayoutPP11_2;
	Handler mHandlerPP11 = new Handler();
	LinearLayout LinearLayoutPP2,LinearLayoutPP2_1,LinearLayoutPP2_2;
	Handler mHandlerPP9 = new Handler();
	LinearLayout LinearLayoutTG99,LinearLayoutTG99_1,LinearLayoutTG99_2;
	Handler mHandlerPP2 = new Handler();

	Handler mHandlerTG99 = new Handler();

	/**
	 * Set by the blink runnables from findViewById on every tick, so each one holds the layout
	 * painted last for its row.
	 */
	private static View myView,myViewPP3,myViewPP4,myViewPP5,myViewPP10,myViewPP6,myViewPP7,myViewPP8,myViewPP9,myViewPP2,myViewPP11,myViewTG99;

	/**
	 * Blink phase per row: true means the next tick paints red and false means it paints white.
	 * They start true, so the first tick of a new blink is red.
	 */
	boolean whichColorPP3 = true;
	boolean whichColorPP4 = true;
	boolean whichColorPP10 = true;
	boolean whichColorPP9 = true;
	boolean whichColorPP5 = true;
	boolean whichColorPP6 = true;
	boolean whichColorPP7 = true;
	boolean whichColorPP8 = true;
	boolean whichColorPP11 = true;
	boolean whichColorPP2 = true;
	boolean whichColorTG99 = true;

	private String LOG_TAG = "PowerOverview";
	boolean whichColor = true;

	/**
	 * Progress dialog opened in onCreate. The first PowerMain reply or mCount1's timeout dismisses
	 * it, whichever comes first, and onDestroy passes it to MyUtilities.release together with the
	 * timer.
	 */
	ProgressDialog PD;
	MyReceiver myReceiverObj;
	/**
	 * 15 s timeout for the first request, started in onCreate and passed to MyUtilities.release in
	 * onDestroy.
	 */
	CountDownTimer mCount1;
	/**
	 * 700 ms, the same delay the blink runnables and the receiver write as a literal.
	 */
	static final int INTERVAL = 700;
	/**
	 * Checked by the timeout before it touches PD or shows a toast.
	 */
	static boolean active = true;
	private Boolean exit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or the toolbar lookup returns null
		// and the next line throws.
		setContentView(R.layout.activity_power__overview2);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Power Production"); // Setting the Toolbar Title
		setSupportActionBar(toolbar); // Providing Toolbar as the ActionBar for the Activity
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Setting Back Navigation
		getSupportActionBar().setDisplayShowHomeEnabled(true); // Setting the Logo
		toolbar.setNavigationIcon(R.drawable.ic_action_back); // Setting an alternate navigation icon

		// One receiver instance serves the whole lifetime. onResume registers it and onPause
		// unregisters it, and unregister only matches the same object that was registered.
		myReceiverObj = new MyReceiver();

		// The fresh Handler replaces the field's initial one before anything is posted, so this
		// post and every later removeCallbacks(m_Runnable) use the same instance. The first repeat
		// comes 60 s after the initial request below.
		mHandler = new Handler();
		mHandler.postDelayed(m_Runnable,60000);
		mHandlerPP3 = new Handler();
		mHandlerPP4 = new Handler();
		mHandlerPP5 = new Handler();
		mHandlerTG99 = new Handler();
		mHandlerPP10 = new Handler();
		mHandlerPP9 = new Handler();
		mHandlerPP6 = new Handler();
		mHandlerPP7 = new Handler();
		mHandlerPP8 = new Handler();
		mHandlerPP11 = new Handler();
		mHandlerPP2 = new Handler();

		// Base address of the web service, read from a string resource so it is not fixed in code.
		String hostWSName = getResources().getString(R.string.hostWSName);

		Calendar  c = Calendar.getInstance();
		SimpleDateFormat  df= new SimpleDateFormat("yyyyMMdd");
		String strDate = df.format(c.getTime());
		df= new SimpleDateFormat("HH");
		String strHour = df.format(c.getTime());
		df= new SimpleDateFormat("mm");
		// The three-minute step back comes after strDate and strHour are formatted, so only strMin
		// shows it. At 10:01, strHour is "10" and strMin is "58". Just after midnight, strDate
		// still shows the new day.
		c.add(Calendar.MINUTE, -3);
		String strMin = df.format(c.getTime());

		// Same endpoint and query text that m_Runnable builds, so the first load and every refresh
		// ask for the same report.
		String url = hostWSName + "/ws/api/DCSReport/ViewPowerRawStatMain/";
		url += "?dateStr=";
		url += "&timeStr=";

		// "PowerMain" is the value MyReceiver compares with the broadcast's "return" extra to pick
		// the parsing branch for the reply.
		MyUtilities.StartWebService(Power_Overview2.this, url, "PowerMain");

		// The dialog opens after the request has been sent. The reply handler dismisses it first
		// thing in the PowerMain branch.
		PD =  ProgressDialog.show(this, "MIS", "Connecting server....");
		// Total 15000 ms with 1000 ms ticks. onTick does nothing, so only the end of the countdown
		// has any effect.
		mCount1 = new CountDownTimer(15000, 1000) { // adjust the milli seconds here

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				// If a reply already closed the dialog, isShowing is false and no error toast
				// appears. The toast therefore shows only when no PowerMain reply arrived within
				// 15 s.
				if (active && PD!=null && PD.isShowing()) {
					PD.dismiss();
					Toast.makeText(Power_Overview2.this, "Network Connection Error",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.start();

	}
	/**
	 * Repeat refresh. It sends the same request as onCreate and posts itself again after 60 s.
	 * onPause and every navigation handler stop it with removeCallbacks on mHandler; onResume
	 * posts it again.
	 */
	private final Runnable m_Runnable = new Runnable()
	{
		// Runs on mHandler's thread, which is the main thread because the Handler was created in
		// onCreate. It rebuilds the same request each time rather than reusing onCreate's string.
		public void run()
		{
			String hostWSName = getResources().getString(R.string.hostWSName);

			Calendar  c = Calendar.getInstance();
			SimpleDateFormat  df= new SimpleDateFormat("yyyyMMdd");
			String strDate = df.format(c.getTime());
			df= new SimpleDateFormat("HH");
			String strHour = df.format(c.getTime());
			df= new SimpleDateFormat("mm");
			// As in onCreate, the clock moves back three minutes only after the date and hour are
			// formatted, so just the minute text is shifted.
			c.add(Calendar.MINUTE, -3);
			String strMin = df.format(c.getTime());

			String url = hostWSName + "/ws/api/DCSReport/ViewPowerRawStatMain/";
			url += "?dateStr=";
			url += "&timeStr=";

			// The reply comes back through MyReceiver with the same "PowerMain" tag, so refreshed
			// data goes through the same parsing path as the first load.
			MyUtilities.StartWebService(Power_Overview2.this, url, "PowerMain");

			// reschedule the refresh
			mHandler.postDelayed(m_Runnable, 60000);
		}

	};


	private final Runnable m_RunnablePP3 = new Runnable()
	{
		// Blink tick for the row whose layout id is LinearLayoutPP3. The receiver starts it
		// through the Breakdown branch of the PP3 data and stops it in every other branch.
		public void run()
		{
			//initialise
			myViewPP3 = findViewById(R.id.LinearLayoutPP3);

			// The flag alternates the drawable and records the next phase. Posted at t, the box
			// turns red at t+700 ms, white at t+1400 ms, red at t+2100 ms, and so on.
			if(whichColorPP3) {
				myViewPP3.setBackgroundResource(R.drawable.status_red);
				whichColorPP3 = false;
			} else {
				myViewPP3.setBackgroundResource(R.drawable.status_white);
				whichColorPP3 = true;
			}

			// Reposting itself keeps the blink running with no end. Only removeCallbacks on
			// mHandlerPP3 stops it, which the receiver and onDestroy do.
			mHandlerPP3.postDelayed(m_RunnablePP3, 700);
		}

	};

	//PP4
	private final Runnable m_RunnablePP4 = new Runnable()
	{
		// Same red/white toggle for the LinearLayoutPP4 row, keyed on whichColorPP4 and
		// mHandlerPP4. The receiver starts it from the PP3B data, not from PP4 keys.
		public void run()
		{
			//initialise
			myViewPP4 = findViewById(R.id.LinearLayoutPP4);

			if(whichColorPP4) {
				myViewPP4.setBackgroundResource(R.drawable.status_red);
				whichColorPP4 = false;
			} else {
				myViewPP4.setBackgroundResource(R.drawable.status_white);
				whichColorPP4 = true;
			}

			mHandlerPP4.postDelayed(m_RunnablePP4, 700);
		}

	};

	//PP5
	private final Runnable m_RunnablePP5 = new Runnable()
	{
		// Same toggle for the LinearLayoutPP5 row, started by the Breakdown branch of the PP5
		// block and reposted on mHandlerPP5.
		public void run()
		{
			//initialise
			myViewPP5 = findViewById(R.id.LinearLayoutPP5);

			if(whichColorPP5) {
				myViewPP5.setBackgroundResource(R.drawable.status_red);
				whichColorPP5 = false;
			} else {
				myViewPP5.setBackgroundResource(R.drawable.status_white);
				whichColorPP5 = true;
			}

			mHandlerPP5.postDelayed(m_RunnablePP5, 700);
		}

	};
	//TG99
	private final Runnable m_RunnableTG99 = new Runnable()
	{
		// Same toggle for the LinearLayoutTG99 row. Its Breakdown case is decided from the PP5A
		// difference and the TG99GenMW reading.
		public void run()
		{
			//initialise
			myViewTG99 = findViewById(R.id.LinearLayoutTG99);

			if(whichColorTG99) {
				myViewTG99.setBackgroundResource(R.drawable.status_red);
				whichColorTG99 = false;
			} else {
				myViewTG99.setBackgroundResource(R.drawable.status_white);
				whichColorTG99 = true;
			}

			mHandlerTG99.postDelayed(m_RunnableTG99, 700);
		}

	};

	//PP10
	private final Runnable m_RunnablePP10 = new Runnable()
	{
		// Same toggle for the LinearLayoutPP10 row. Its status comes from the PP5A keys, not from
		// any PP10 key.
		public void run()
		{
			//initialise
			myViewPP10 = findViewById(R.id.LinearLayoutPP10);

			if(whichColorPP10) {
				myViewPP10.setBackgroundResource(R.drawable.status_red);
				whichColorPP10 = false;
			} else {
				myViewPP10.setBackgroundResource(R.drawable.status_white);
				whichColorPP10 = true;
			}

			mHandlerPP10.postDelayed(m_RunnablePP10, 700);
		}

	};
	//PP6
	private final Runnable m_RunnablePP6 = new Runnable()
	{
		// Same toggle for the LinearLayoutPP6 row, started by the PP6 Breakdown branch and
		// reposted on mHandlerPP6.
		public void run()
		{
			//initialise
			myViewPP6 = findViewById(R.id.LinearLayoutPP6);

			if(whichColorPP6) {
				myViewPP6.setBackgroundResource(R.drawable.status_red);
				whichColorPP6 = false;
			} else {
				myViewPP6.setBackgroundResource(R.drawable.status_white);
				whichColorPP6 = true;
			}

			mHandlerPP6.postDelayed(m_RunnablePP6, 700);
		}

	};

	//PP7
	private final Runnable m_RunnablePP7 = new Runnable()
	{
		// Same toggle for the LinearLayoutPP7 row, keyed on whichColorPP7 and mHandlerPP7.
		public void run()
		{
			//initialise
			myViewPP7 = findViewById(R.id.LinearLayoutPP7);

			if(whichColorPP7) {
				myViewPP7.setBackgroundResource(R.drawable.status_red);
				whichColorPP7 = false;
			} else {
				myViewPP7.setBackgroundResource(R.drawable.status_white);
				whichColorPP7 = true;
			}

			mHandlerPP7.postDelayed(m_RunnablePP7, 700);
		}

	};

	//PP8
	private final Runnable m_RunnablePP8 = new Runnable()
	{
		// Same toggle for the LinearLayoutPP8 row, keyed on whichColorPP8 and mHandlerPP8.
		public void run()
		{
			//initialise
			myViewPP8 = findViewById(R.id.LinearLayoutPP8);

			if(whichColorPP8) {
				myViewPP8.setBackgroundResource(R.drawable.status_red);
				whichColorPP8 = false;
			} else {
				myViewPP8.setBackgroundResource(R.drawable.status_white);
				whichColorPP8 = true;
			}

			mHandlerPP8.postDelayed(m_RunnablePP8, 700);
		}

	};
	//PP11
	private final Runnable m_RunnablePP11 = new Runnable()
	{
		// Same toggle for the LinearLayoutPP11 row, started by the PP11 Breakdown branch.
		public void run()
		{
			//initialise
			myViewPP11 = findViewById(R.id.LinearLayoutPP11);

			if(whichColorPP11) {
				myViewPP11.setBackgroundResource(R.drawable.status_red);
				whichColorPP11 = false;
			} else {
				myViewPP11.setBackgroundResource(R.drawable.status_white);
				whichColorPP11 = true;
			}

			mHandlerPP11.postDelayed(m_RunnablePP11, 700);
		}

	};
	//PP2
	private final Runnable m_RunnablePP2 = new Runnable()
	{
		// Same toggle for the LinearLayoutPP2 row, keyed on whichColorPP2 and reposted on
		// mHandlerPP2.
		public void run()
		{
			//initialise
			myViewPP2 = findViewById(R.id.LinearLayoutPP2);

			if(whichColorPP2) {
				myViewPP2.setBackgroundResource(R.drawable.status_red);
				whichColorPP2 = false;
			} else {
				myViewPP2.setBackgroundResource(R.drawable.status_white);
				whichColorPP2 = true;
			}

			mHandlerPP2.postDelayed(m_RunnablePP2, 700);
		}

	};

	//PP9
	private final Runnable m_RunnablePP9 = new Runnable()
	{
		// Same toggle for the LinearLayoutPP9 row. Its Breakdown case uses a 1 MW threshold
		// instead of 0 when the difference is not zero.
		public void run()
		{
			//initialise
			myViewPP9 = findViewById(R.id.LinearLayoutPP9);

			if(whichColorPP9) {
				myViewPP9.setBackgroundResource(R.drawable.status_red);
				whichColorPP9 = false;
			} else {
				myViewPP9.setBackgroundResource(R.drawable.status_white);
				whichColorPP9 = true;
			}

			mHandlerPP9.postDelayed(m_RunnablePP9, 700);
		}

	};

	/**
	 * The public void signature with a View argument is the form an android:onClick attribute
	 * needs. Each click handler stops the 60 s refresh and then opens the row's menu screen. This
	 * activity is not finished, so onResume posts the refresh again on return.
	 */
	public void clickPP2(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, PP2_Overview_Menu.class);
		startActivity(intnt);
	}

	/**
	 * Opens the PP3 menu after stopping the refresh. Blink runnables keep running, because only
	 * onDestroy removes them.
	 */
	public void clickPP3(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, PP3_Overview_Menu.class);
		startActivity(intnt);
	}

	/**
	 * The PP4 menu opens from the row whose values come from the PP3B keys in the receiver.
	 */
	public void clickPP4(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, PP4_Overview_Menu.class);
		startActivity(intnt);
	}

	public void clickPP5(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, PP5_Overview_Menu.class);
		startActivity(intnt);
	}
	public void clickPP6(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, PP6_Overview_Menu.class);
		startActivity(intnt);
	}
	public void clickPP7(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, PP7_Overview_Menu.class);
		startActivity(intnt);
	}
	public void clickPP8(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, PP8_Overview_Menu.class);
		startActivity(intnt);
	}
	public void clickPP9(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, PP9_Overview_Menu.class);
		startActivity(intnt);
	}
	/**
	 * The PP10 menu opens from the row whose status comes from the PP5A keys.
	 */
	public void clickPP10(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, PP10_Overview_Menu.class);
		startActivity(intnt);
	}
	/**
	 * TG99 has its own menu screen even though its status shares the PP5A difference with the PP10
	 * row.
	 */
	public void clickTG99(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, TG99_Overview_Menu.class);
		startActivity(intnt);
	}
	public void clickPP11(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, PP11_Overview_Menu.class);
		startActivity(intnt);
	}
	/**
	 * Unlike the action-bar help item, this path passes ProductionType "Power" to Help.
	 */
	public void clickHelp(View view) {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, Help.class);
		intnt.putExtra("ProductionType", "Power");
		startActivity(intnt);
	}
	@Override
	protected void onResume() {
		// Each resume first logs a page visit to the AppLog endpoint. The reply comes back tagged
		// "IpsLog" and the receiver only writes it to the log.
		String hostWSName = getResources().getString(R.string.hostWSName);
		String agentid = getResources().getString(R.string.agentid);
		String agentcode = getResources().getString(R.string.agentcode);
		String url = hostWSName + "/ws/api/IPS/AppLog/";

		url += "?AppName=" + getResources().getString(R.string.app_name2);
		url += "&PageName=" + "Power_Production";
		url += "&EmpId=" + session.EmpId;
		// Uri.encode percent-encodes the account text, so spaces or '&' in it cannot break the
		// query into extra parameters.
		url += "&Account=" + Uri.encode(session.UserAccount);
		url += "&agentid=" + agentid;
		url += "&agentcode=" + agentcode;
		MyUtilities.StartWebService(Power_Overview2.this, url, "IpsLog");

		// Only broadcasts with action "IPSWebService" reach the receiver. The receiver then tells
		// replies apart by their "return" extra.
		IntentFilter filterAll = new IntentFilter();
		filterAll.addAction("IPSWebService");
		LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filterAll);
		// Removing before posting keeps one refresh chain. After onCreate has posted, the first
		// onResume would otherwise add a second chain and refresh twice a minute.
		mHandler.removeCallbacks(m_Runnable);
		mHandler.postDelayed(m_Runnable,60000);

		// super.onResume is called after the setup above.
		super.onResume();

	}

	@Override
	protected void onPause() {

		// While paused, no refresh request is sent. onResume starts the 60 s chain again from
		// zero.
		mHandler.removeCallbacks(m_Runnable);

		// After this, replies that arrive while paused are not handled, so the screen keeps its
		// last values until the next request after resuming.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Blinking can outlive onPause, so the blink runnables are removed only here. m_Runnable
		// was already removed in onPause.
		mHandlerPP3.removeCallbacks(m_RunnablePP3);
		mHandlerPP4.removeCallbacks(m_RunnablePP4);
		mHandlerPP5.removeCallbacks(m_RunnablePP5);
		mHandlerTG99.removeCallbacks(m_RunnableTG99);
		mHandlerPP10.removeCallbacks(m_RunnablePP10);
		mHandlerPP6.removeCallbacks(m_RunnablePP6);
		mHandlerPP7.removeCallbacks(m_RunnablePP7);
		mHandlerPP8.removeCallbacks(m_RunnablePP8);
		mHandlerPP11.removeCallbacks(m_RunnablePP11);
		mHandlerPP2.removeCallbacks(m_RunnablePP2);
		mHandlerPP9.removeCallbacks(m_RunnablePP9);
		// MyUtilities.release receives both the timeout timer and the dialog, so neither is left
		// pending after the activity is gone.
		MyUtilities.release(mCount1, PD);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_power__overview, menu);
		// Returning true makes the inflated items show in the action bar.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_help) {
			// Stops the refresh before leaving. This help path sends no ProductionType extra.
			mHandler.removeCallbacks(m_Runnable);
			Intent intnt = new Intent(this, Help.class);
			startActivity(intnt);
			return true;
		} else if (id == android.R.id.home) {
			// The toolbar back arrow opens Dashbord_Power with position "0" instead of calling
			// finish.
			mHandler.removeCallbacks(m_Runnable);
			Intent intnt = new Intent(this, Dashbord_Power.class);
			intnt.putExtra("position", "0");
			startActivity(intnt);
			return true;
		}



		// Any other item goes to the default handling.
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		mHandler.removeCallbacks(m_Runnable);
		Intent intnt = new Intent(this, Dashbord_Power.class);
		intnt.putExtra("position", "0");
		startActivity(intnt);
	}
	/**
	 * Handles every "IPSWebService" broadcast while the activity is resumed. A PowerMain reply is
	 * parsed into all rows in one fixed order, and an IpsLog reply is only logged.
	 */
	private class MyReceiver extends BroadcastReceiver {


		public MyReceiver() {

		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// act must be present: a broadcast with no "return" extra leaves act null, and
			// act.equals throws NullPointerException below.
			String act = intent.getStringExtra("return");
			String strResponseData = intent.getStringExtra("data");

			if (act.equals("PowerMain")) {

				try {
					//Using Array
					PD.dismiss();

					Log.d(LOG_TAG, strResponseData);

					// Only element 0 of the array is read. An empty array makes getJSONObject(0)
					// throw JSONException, which is caught at the end and shown as a toast.
					JSONArray jArr = new JSONArray(strResponseData);
					JSONObject json_data = jArr.getJSONObject(0);
					// These locals are shared by the PP3, PP5, PP6, PP7, PP8, PP9, PP10, TG99 and
					// PP11 blocks. Each block reassigns every one it reads before using it, so
					// values never leak from one row to the next.
					String quality,shutdown,mainStream,diff,diffPercent,Pmw,diffGen,diffPercentGen = "";
					// Shows the server's DateCreate text in a short toast on every update,
					// including the 60 s refreshes.
					Toast.makeText(Power_Overview2.this, "Data Update : "+json_data.getString("DateCreate"), Toast.LENGTH_SHORT).show();
					TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
					// The header shows the same timestamp permanently, prefixed with "Updated:".
					txtUpdate.setText("Updated:" + json_data.getString("DateCreate"));

					//#region PP3
					quality = json_data.getString("PP3OPCQuality");
					shutdown = json_data.getString("PP3PlanShutdown");
					mainStream = json_data.getString("PP3MainStream");
					// diff and diffGen are both read from PP3Dif, and both percentages from
					// PP3DifPercent, so the main and generation difference rows always show the
					// same numbers.
					diff = json_data.getString("PP3Dif");
					diffPercent = json_data.getString("PP3DifPercent") + "%";
					Pmw = json_data.getString("PP3");
					diffGen = json_data.getString("PP3Dif");
					diffPercentGen = json_data.getString("PP3DifPercent") + "%";
					try {
						// Positive values get an explicit plus sign, and Double.parseDouble still
						// accepts the leading '+' in the status checks below. For diff "1.5" and
						// percent "0.8", the texts become "+1.5" and "+0.8%".
						if (Double.parseDouble(diff) > 0) {
							diff = "+" + diff;
							diffPercent = "+" + diffPercent;
						}
						if (Double.parseDouble(diffGen) > 0) {
							diffGen = "+" + diffGen;
							diffPercentGen = "+" + diffPercentGen;
						}
					} catch (Exception ex) {
						// A non-numeric diff or diffGen lands here, and the differences fall back
						// to zero text so the status checks below can still parse. The readings
						// are kept; a "null" reading becomes "0.00" below. Example: diff "" with
						// Pmw "null" gives diffGen "0" and Pmw "0.00", which gives Breakdown when
						// shutdown is "false" and Plan Shutdown otherwise.
						diff = "0";
						diffPercent = "0%";
						diffGen = "0";
						diffPercentGen = "0%";
					}
					// Only the exact text "null" is replaced. Any other non-numeric reading
					// reaches Double.parseDouble below and ends the whole update through the
					// NumberFormatException catch.
					if (mainStream.equals("null")) {
						mainStream = "0.00";
					}
					if (Pmw.equals("null")) {
						Pmw = "0.00";
					}


					// Looked up on every reply. The layout reference is also stored in the field
					// so later states can repaint it.
					TextView ItemStatusPP3 = (TextView) findViewById(R.id.ItemStatusPP3);
					LinearLayoutPP3 = (LinearLayout) findViewById(R.id.LinearLayoutPP3);
					// A positive, negative or zero diffGen gives Higher (green), Lower (orange) or
					// Normal (yellow). A Pmw at or below 0 overrides this with Breakdown
					// (blinking) when shutdown is "false", and with Plan Shutdown (white)
					// otherwise. Example: diffGen "+3", Pmw "0.00", shutdown "false" gives
					// Breakdown.
					if (Double.parseDouble(diffGen) > 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP3.setText("Breakdown");
								// Removing before posting keeps one blink chain per row. Without
								// it, every 60 s refresh in Breakdown would add another chain and
								// the box would flip faster.
								mHandlerPP3.removeCallbacks(m_RunnablePP3);
								mHandlerPP3.postDelayed(m_RunnablePP3, 700);
							} else {
								ItemStatusPP3.setText("Plan Shutdown");
								// Stopping the runnable first matters because a pending tick would
								// repaint the box red over this white background.
								mHandlerPP3.removeCallbacks(m_RunnablePP3);
								LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							// Only these three text branches set the status visible. Breakdown and
							// Plan Shutdown leave visibility as it was.
							ItemStatusPP3.setText("Higher");
							ItemStatusPP3.setVisibility(View.VISIBLE);
							mHandlerPP3.removeCallbacks(m_RunnablePP3);
							LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						}

					} else if (Double.parseDouble(diffGen) < 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP3.setText("Breakdown");
								mHandlerPP3.removeCallbacks(m_RunnablePP3);
								mHandlerPP3.postDelayed(m_RunnablePP3, 700);
							} else {
								ItemStatusPP3.setText("Plan Shutdown");
								mHandlerPP3.removeCallbacks(m_RunnablePP3);
								LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP3.setText("Lower");
							ItemStatusPP3.setVisibility(View.VISIBLE);
							mHandlerPP3.removeCallbacks(m_RunnablePP3);
							LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						}

					} else if (Double.parseDouble(diffGen) == 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP3.setText("Breakdown");
								mHandlerPP3.removeCallbacks(m_RunnablePP3);
								mHandlerPP3.postDelayed(m_RunnablePP3, 700);
							} else {
								ItemStatusPP3.setText("Plan Shutdown");
								mHandlerPP3.removeCallbacks(m_RunnablePP3);
								LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP3.setText("Normal");
							ItemStatusPP3.setVisibility(View.VISIBLE);
							mHandlerPP3.removeCallbacks(m_RunnablePP3);
							LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
					} else {
						ItemStatusPP3.setText("Normal");
						ItemStatusPP3.setVisibility(View.VISIBLE);
						mHandlerPP3.removeCallbacks(m_RunnablePP3);
						LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
					}

					// Runs after the status choice, so any quality text other than "192" replaces
					// it with No Signal on white and stops any blink just started above.
					if (!quality.equals("192")) {
						ItemStatusPP3.setText("No Signal");
						mHandlerPP3.removeCallbacks(m_RunnablePP3);
						LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
					}

					ItemValuePP3Main = (TextView) findViewById(R.id.ItemValuePP3_11);
					ItemValuePP3Main2 = (TextView) findViewById(R.id.ItemValuePP3_12);
					ItemValuePP3Main.setText(mainStream);
					// The test compares text, so "0.00" and "0.0" turn both main-stream views
					// white, while "0" or "0.000" keep their current colour. No branch here sets
					// the colour back.
					if (mainStream.equals("0.00") || mainStream.equals("0.0")) {
						ItemValuePP3Main.setTextColor(getResources().getColor(R.color.White));
						ItemValuePP3Main2.setTextColor(getResources().getColor(R.color.White));
					}

					ItemDiffPP3Main = (TextView) findViewById(R.id.ItemDiffPP3_13);
					// Main difference row as value and percent, for example "+1.5(+0.8%)" or
					// "-2.0(-1.1%)". A negative value keeps the server's own minus sign.
					ItemDiffPP3Main.setText(diff + "(" + diffPercent + ")");
					ItemValuePP3Gen = (TextView) findViewById(R.id.ItemValuePP3_21);
					ItemValuePP3Gen.setText(Pmw);
					ItemDiffPP3Gen = (TextView) findViewById(R.id.ItemDiffPP3_23);
					ItemDiffPP3Gen.setText(diffGen + "(" + diffPercentGen + ")");
					//#endregion

					//#region PP3B
					String PP3Bquality = json_data.getString("PP3BOPCQuality");
					String PP3Bshutdown = json_data.getString("PP3BPlanShutdown");
					String PP3BmainStream = json_data.getString("PP3BMainStream");
					String PP3Bdiff = json_data.getString("PP3BDif");
					String PP3BdiffPercent = json_data.getString("PP3BDifPercent") + "%";
					String PP3BPmw = json_data.getString("PP3B");
					String PP3BdiffGen = json_data.getString("PP3BDif");
					String PP3BdiffPercentGen = json_data.getString("PP3BDifPercent") + "%";

					// Same plus-sign step as PP3. A non-numeric PP3BDif sets both difference texts
					// to "0" and "0%", which gives the Breakdown/Plan Shutdown check when the
					// reading is 0.00.
					try {
						if (Double.parseDouble(PP3Bdiff) > 0) {
							PP3Bdiff = "+" + PP3Bdiff;
							PP3BdiffPercent = "+" + PP3BdiffPercent;
						}
						if (Double.parseDouble(PP3BdiffGen) > 0) {
							PP3BdiffGen = "+" + PP3BdiffGen;
							PP3BdiffPercentGen = "+" + PP3BdiffPercentGen;
						}
					} catch (Exception ex) {
						PP3Bdiff = "0";
						PP3BdiffPercent = "0%";
						PP3BdiffGen = "0";
						PP3BdiffPercentGen = "0%";
					}
					if (PP3BmainStream.equals("null")) {
						PP3BmainStream = "0.00";
					}
					if (PP3BPmw.equals("null")) {
						PP3BPmw = "0.00";
					}
					TextView ItemStatusPP4 = (TextView) findViewById(R.id.ItemStatusPP4);
					LinearLayoutPP4 = (LinearLayout) findViewById(R.id.LinearLayoutPP4);
					// Same decision table as PP3, applied to PP3BdiffGen and PP3BPmw and written
					// into the PP4 status view.
					if (Double.parseDouble(PP3BdiffGen) > 0) {
						if (Double.parseDouble(PP3BPmw) <= 0) {
							if (PP3Bshutdown.equals("false")) {
								ItemStatusPP4.setText("Breakdown");
								mHandlerPP4.removeCallbacks(m_RunnablePP4);
								mHandlerPP4.postDelayed(m_RunnablePP4, 700);
							} else {
								ItemStatusPP4.setText("Plan Shutdown");
								mHandlerPP4.removeCallbacks(m_RunnablePP4);
								LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP4.setText("Higher");
							ItemStatusPP4.setVisibility(View.VISIBLE);
							mHandlerPP4.removeCallbacks(m_RunnablePP4);
							LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						}
					} else if (Double.parseDouble(PP3BdiffGen) < 0) {
						if (Double.parseDouble(PP3BPmw) <= 0) {
							if (PP3Bshutdown.equals("false")) {
								ItemStatusPP4.setText("Breakdown");
								mHandlerPP4.removeCallbacks(m_RunnablePP4);
								mHandlerPP4.postDelayed(m_RunnablePP4, 700);
							} else {
								ItemStatusPP4.setText("Plan Shutdown");
								mHandlerPP4.removeCallbacks(m_RunnablePP4);
								LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP4.setText("Lower");
							ItemStatusPP4.setVisibility(View.VISIBLE);
							mHandlerPP4.removeCallbacks(m_RunnablePP4);
							LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						}
					} else if (Double.parseDouble(PP3BdiffGen) == 0) {
						if (Double.parseDouble(PP3BPmw) <= 0) {
							if (PP3Bshutdown.equals("false")) {
								ItemStatusPP4.setText("Breakdown");
								mHandlerPP4.removeCallbacks(m_RunnablePP4);
								mHandlerPP4.postDelayed(m_RunnablePP4, 700);
							} else {
								ItemStatusPP4.setText("Plan Shutdown");
								mHandlerPP4.removeCallbacks(m_RunnablePP4);
								LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP4.setText("Normal");
							ItemStatusPP4.setVisibility(View.VISIBLE);
							mHandlerPP4.removeCallbacks(m_RunnablePP4);
							LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
					} else {
						ItemStatusPP4.setText("Normal");
						ItemStatusPP4.setVisibility(View.VISIBLE);
						mHandlerPP4.removeCallbacks(m_RunnablePP4);
						LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
					}

					// The No Signal check comes last here too, so a bad quality value always wins
					// over the status chosen above.
					if (!PP3Bquality.equals("192")) {
						ItemStatusPP4.setText("No Signal");
						mHandlerPP4.removeCallbacks(m_RunnablePP4);
						LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
					}

					ItemValuePP4Main = (TextView) findViewById(R.id.ItemValuePP4_11);
					ItemValuePP4Main2 = (TextView) findViewById(R.id.ItemValuePP4_12);
					ItemValuePP4Main.setText(PP3BmainStream);
					// Text match on "0.00" or "0.0", as in PP3. The null replacement above
					// produces "0.00", so a missing reading turns the row's main values white.
					if (PP3BmainStream.equals("0.00") || PP3BmainStream.equals("0.0")) {
						ItemValuePP4Main.setTextColor(getResources().getColor(R.color.White));
						ItemValuePP4Main2.setTextColor(getResources().getColor(R.color.White));
					}

					ItemDiffPP4Main = (TextView) findViewById(R.id.ItemDiffPP4_13);
					ItemDiffPP4Main.setText(PP3Bdiff + "(" + PP3BdiffPercent + ")");
					ItemValuePP4Gen = (TextView) findViewById(R.id.ItemValuePP4_21);
					ItemValuePP4Gen.setText(PP3BPmw);
					ItemDiffPP4Gen = (TextView) findViewById(R.id.ItemDiffPP4_23);
					ItemDiffPP4Gen.setText(PP3BdiffGen + "(" + PP3BdiffPercentGen + ")");
					//#endregion

					//#region PP5
					quality = json_data.getString("PP5OPCQuality");
					shutdown = json_data.getString("PP5PlanShutdown");
					mainStream = json_data.getString("PP5MainStream");
					diff = json_data.getString("PP5Dif");
					diffPercent = json_data.getString("PP5DifPercent") + "%";
					Pmw = json_data.getString("PP5");
					diffGen = json_data.getString("PP5Dif");
					diffPercentGen = json_data.getString("PP5DifPercent") + "%";

					try {
						if (Double.parseDouble(diff) > 0) {
							diff = "+" + diff;
							diffPercent = "+" + diffPercent;
						}
						if (Double.parseDouble(diffGen) > 0) {
							diffGen = "+" + diffGen;
							diffPercentGen = "+" + diffPercentGen;
						}
					} catch (Exception ex) {
						diff = "0";
						diffPercent = "0%";
						diffGen = "0";
						diffPercentGen = "0%";
					}
					if (mainStream.equals("null")) {
						mainStream = "0.00";
					}
					if (Pmw.equals("null")) {
						Pmw = "0.00";
					}
					TextView ItemStatusPP5 = (TextView) findViewById(R.id.ItemStatusPP5);
					LinearLayoutPP5 = (LinearLayout) findViewById(R.id.LinearLayoutPP5);
					// Same Higher/Lower/Normal choice with the Pmw-at-or-below-0 override to
					// Breakdown or Plan Shutdown. Only Breakdown leaves mHandlerPP5 posting ticks.
					if (Double.parseDouble(diffGen) > 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP5.setText("Breakdown");
								mHandlerPP5.removeCallbacks(m_RunnablePP5);
								mHandlerPP5.postDelayed(m_RunnablePP5, 700);
							} else {
								ItemStatusPP5.setText("Plan Shutdown");
								mHandlerPP5.removeCallbacks(m_RunnablePP5);
								LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP5.setText("Higher");
							ItemStatusPP5.setVisibility(View.VISIBLE);
							mHandlerPP5.removeCallbacks(m_RunnablePP5);
							LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						}
					} else if (Double.parseDouble(diffGen) < 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP5.setText("Breakdown");
								mHandlerPP5.removeCallbacks(m_RunnablePP5);
								mHandlerPP5.postDelayed(m_RunnablePP5, 700);
							} else {
								ItemStatusPP5.setText("Plan Shutdown");
								mHandlerPP5.removeCallbacks(m_RunnablePP5);
								LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP5.setText("Lower");
							ItemStatusPP5.setVisibility(View.VISIBLE);
							mHandlerPP5.removeCallbacks(m_RunnablePP5);
							LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						}
					} else if (Double.parseDouble(diffGen) == 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP5.setText("Breakdown");
								mHandlerPP5.removeCallbacks(m_RunnablePP5);
								mHandlerPP5.postDelayed(m_RunnablePP5, 700);
							} else {
								ItemStatusPP5.setText("Plan Shutdown");
								mHandlerPP5.removeCallbacks(m_RunnablePP5);
								LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP5.setText("Normal");
							ItemStatusPP5.setVisibility(View.VISIBLE);
							mHandlerPP5.removeCallbacks(m_RunnablePP5);
							LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
					} else {
						ItemStatusPP5.setText("Normal");
						ItemStatusPP5.setVisibility(View.VISIBLE);
						mHandlerPP5.removeCallbacks(m_RunnablePP5);
						LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
					}

					if (!quality.equals("192")) {
						ItemStatusPP5.setText("No Signal");
						mHandlerPP5.removeCallbacks(m_RunnablePP5);
						LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
					}

					ItemValuePP5Main = (TextView) findViewById(R.id.ItemValuePP5_11);
					ItemValuePP5Main2 = (TextView) findViewById(R.id.ItemValuePP5_12);
					// Here the colour is set before the text and in PP3 after it. The order has no
					// effect because the two calls change different properties.
					if (mainStream.equals("0.00") || mainStream.equals("0.0")) {
						ItemValuePP5Main.setTextColor(getResources().getColor(R.color.White));
						ItemValuePP5Main2.setTextColor(getResources().getColor(R.color.White));
					}
					ItemValuePP5Main.setText(mainStream);

					ItemDiffPP5Main = (TextView) findViewById(R.id.ItemDiffPP5_13);
					ItemDiffPP5Main.setText(diff + "(" + diffPercent + ")");
					ItemValuePP5Gen = (TextView) findViewById(R.id.ItemValuePP5_21);
					ItemValuePP5Gen.setText(Pmw);
					ItemDiffPP5Gen = (TextView) findViewById(R.id.ItemDiffPP5_23);
					ItemDiffPP5Gen.setText(diffGen + "(" + diffPercentGen + ")");
					//#endregion

					//#region PP6
					quality = json_data.getString("PP6OPCQuality");
					shutdown = json_data.getString("PP6PlanShutdown");
					// FiringRate must be numeric text; otherwise Float.valueOf below throws
					// NumberFormatException, which is caught and ends the update at that row.
					String FiringRate = json_data.getString("PP6FiringRate");
					mainStream = json_data.getString("PP6MainStream");
					diff = json_data.getString("PP6Dif");
					diffPercent = json_data.getString("PP6DifPercent") + "%";
					Pmw = json_data.getString("PP6");
					diffGen = json_data.getString("PP6Dif");
					diffPercentGen = json_data.getString("PP6DifPercent") + "%";

					try {
						if (Double.parseDouble(diff) > 0) {
							diff = "+" + diff;
							diffPercent = "+" + diffPercent;
						}
						if (Double.parseDouble(diffGen) > 0) {
							diffGen = "+" + diffGen;
							diffPercentGen = "+" + diffPercentGen;
						}
					} catch (Exception ex) {
						diff = "0";
						diffPercent = "0%";
						diffGen = "0";
						diffPercentGen = "0%";
					}
					if (mainStream.equals("null")) {
						mainStream = "0.00";
					}
					if (Pmw.equals("null")) {
						Pmw = "0.00";
					}
					TextView ItemStatusPP6 = (TextView) findViewById(R.id.ItemStatusPP6);
					LinearLayoutPP6 = (LinearLayout) findViewById(R.id.LinearLayoutPP6);
					// The status logic is the same as PP3, written to ItemStatusPP6 and
					// LinearLayoutPP6 with mHandlerPP6 for blinking.
					if (Double.parseDouble(diffGen) > 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP6.setText("Breakdown");
								mHandlerPP6.removeCallbacks(m_RunnablePP6);
								mHandlerPP6.postDelayed(m_RunnablePP6, 700);
							} else {
								ItemStatusPP6.setText("Plan Shutdown");
								mHandlerPP6.removeCallbacks(m_RunnablePP6);
								LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP6.setText("Higher");
							ItemStatusPP6.setVisibility(View.VISIBLE);
							mHandlerPP6.removeCallbacks(m_RunnablePP6);
							LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						}
					} else if (Double.parseDouble(diffGen) < 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP6.setText("Breakdown");
								mHandlerPP6.removeCallbacks(m_RunnablePP6);
								mHandlerPP6.postDelayed(m_RunnablePP6, 700);
							} else {
								ItemStatusPP6.setText("Plan Shutdown");
								mHandlerPP6.removeCallbacks(m_RunnablePP6);
								LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP6.setText("Lower");
							ItemStatusPP6.setVisibility(View.VISIBLE);
							mHandlerPP6.removeCallbacks(m_RunnablePP6);
							LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						}
					} else if (Double.parseDouble(diffGen) == 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP6.setText("Breakdown");
								mHandlerPP6.removeCallbacks(m_RunnablePP6);
								mHandlerPP6.postDelayed(m_RunnablePP6, 700);
							} else {
								ItemStatusPP6.setText("Plan Shutdown");
								mHandlerPP6.removeCallbacks(m_RunnablePP6);
								LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP6.setText("Normal");
							ItemStatusPP6.setVisibility(View.VISIBLE);
							mHandlerPP6.removeCallbacks(m_RunnablePP6);
							LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
					} else {
						ItemStatusPP6.setText("Normal");
						ItemStatusPP6.setVisibility(View.VISIBLE);
						mHandlerPP6.removeCallbacks(m_RunnablePP6);
						LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
					}

					// Quality override, as above: a value other than "192" forces No Signal on
					// white.
					if (!quality.equals("192")) {
						ItemStatusPP6.setText("No Signal");
						mHandlerPP6.removeCallbacks(m_RunnablePP6);
						LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
					}

					ItemValuePP6Main = (TextView) findViewById(R.id.ItemValuePP6_11);
					ItemValuePP6Main2 = (TextView) findViewById(R.id.ItemValuePP6_12);
					if (mainStream.equals("0.00") || mainStream.equals("0.0")) {
						ItemValuePP6Main.setTextColor(getResources().getColor(R.color.White));
						ItemValuePP6Main2.setTextColor(getResources().getColor(R.color.White));
					}
					ItemValuePP6Main.setText(mainStream);
					ItemDiffPP6Main = (TextView) findViewById(R.id.ItemDiffPP6_13);
					ItemDiffPP6Main.setText(diff + "(" + diffPercent + ")");
					ItemValuePP6Gen = (TextView) findViewById(R.id.ItemValuePP6_21);
					ItemValuePP6Gen.setText(Pmw);
					ItemDiffPP6Gen = (TextView) findViewById(R.id.ItemDiffPP6_23);
					ItemDiffPP6Gen.setText(diffGen + "(" + diffPercentGen + ")");
					// The pattern adds grouping commas and exactly two decimals. 12345.6 becomes
					// "12,345.60" and 0.5 becomes "0.50".
					DecimalFormat formatter= new DecimalFormat( "#,###,##0.00" );
					ItemValuePP6Firing = (TextView) findViewById(R.id.ItemValuePP6_31);
					// Float.valueOf parses the text first. Float precision can change the last
					// digits of large rates before formatting, for example 16777217 shows as
					// "16,777,216.00".
					ItemValuePP6Firing.setText(formatter.format(Float.valueOf(FiringRate)));
					//#endregion

					//#region PP7
					quality = json_data.getString("PP7OPCQuality");
					shutdown = json_data.getString("PP7PlanShutdown");
					mainStream = json_data.getString("PP7MainStream");
					diff = json_data.getString("PP7Dif");
					diffPercent = json_data.getString("PP7DifPercent") + "%";
					Pmw = json_data.getString("PP7");
					// PP78PEA is read for PP7 and again for PP8, so both rows show the same PEA
					// figure.
					String Pea7 = json_data.getString("PP78PEA");
					diffGen = json_data.getString("PP7Dif");
					diffPercentGen = json_data.getString("PP7DifPercent") + "%";
					String Furnace7 = json_data.getString("PP7Furnace");

					try {
						if (Double.parseDouble(diff) > 0) {
							diff = "+" + diff;
							diffPercent = "+" + diffPercent;
						}
						if (Double.parseDouble(diffGen) > 0) {
							diffGen = "+" + diffGen;
							diffPercentGen = "+" + diffPercentGen;
						}
					} catch (Exception ex) {
						diff = "0";
						diffPercent = "0%";
						diffGen = "0";
						diffPercentGen = "0%";
					}
					if (mainStream.equals("null")) {
						mainStream = "0.00";
					}
					if (Pmw.equals("null")) {
						Pmw = "0.00";
					}
					TextView ItemStatusPP7 = (TextView) findViewById(R.id.ItemStatusPP7);
					LinearLayoutPP7 = (LinearLayout) findViewById(R.id.LinearLayoutPP7);
					// Same status table as PP3 on PP7's diffGen and Pmw, painted onto
					// LinearLayoutPP7.
					if (Double.parseDouble(diffGen) > 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP7.setText("Breakdown");
								mHandlerPP7.removeCallbacks(m_RunnablePP7);
								mHandlerPP7.postDelayed(m_RunnablePP7, 700);
							} else {
								ItemStatusPP7.setText("Plan Shutdown");
								mHandlerPP7.removeCallbacks(m_RunnablePP7);
								LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP7.setText("Higher");
							ItemStatusPP7.setVisibility(View.VISIBLE);
							mHandlerPP7.removeCallbacks(m_RunnablePP7);
							LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						}
					} else if (Double.parseDouble(diffGen) < 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP7.setText("Breakdown");
								mHandlerPP7.removeCallbacks(m_RunnablePP7);
								mHandlerPP7.postDelayed(m_RunnablePP7, 700);
							} else {
								ItemStatusPP7.setText("Plan Shutdown");
								mHandlerPP7.removeCallbacks(m_RunnablePP7);
								LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP7.setText("Lower");
							ItemStatusPP7.setVisibility(View.VISIBLE);
							mHandlerPP7.removeCallbacks(m_RunnablePP7);
							LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						}
					} else if (Double.parseDouble(diffGen) == 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP7.setText("Breakdown");
								mHandlerPP7.removeCallbacks(m_RunnablePP7);
								mHandlerPP7.postDelayed(m_RunnablePP7, 700);
							} else {
								ItemStatusPP7.setText("Plan Shutdown");
								mHandlerPP7.removeCallbacks(m_RunnablePP7);
								LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP7.setText("Normal");
							ItemStatusPP7.setVisibility(View.VISIBLE);
							mHandlerPP7.removeCallbacks(m_RunnablePP7);
							LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
					} else {
						ItemStatusPP7.setText("Normal");
						ItemStatusPP7.setVisibility(View.VISIBLE);
						mHandlerPP7.removeCallbacks(m_RunnablePP7);
						LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
					}

					// No Signal override for PP7, applied after the status choice.
					if (!quality.equals("192")) {
						ItemStatusPP7.setText("No Signal");
						mHandlerPP7.removeCallbacks(m_RunnablePP7);
						LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
					}

					ItemValuePP7Main = (TextView) findViewById(R.id.ItemValuePP7_11);
					ItemValuePP7Main2 = (TextView) findViewById(R.id.ItemValuePP7_12);
					ItemValuePP7Main.setText(mainStream);
					if (mainStream.equals("0.00") || mainStream.equals("0.0")) {
						ItemValuePP7Main.setTextColor(getResources().getColor(R.color.White));
						ItemValuePP7Main2.setTextColor(getResources().getColor(R.color.White));
					}

					ItemDiffPP7Main = (TextView) findViewById(R.id.ItemDiffPP7_13);
					ItemDiffPP7Main.setText(diff + "(" + diffPercent + ")");
					ItemValuePP7Gen = (TextView) findViewById(R.id.ItemValuePP7_21);
					ItemValuePP7Gen.setText(Pmw);
					ItemDiffPP7Gen = (TextView) findViewById(R.id.ItemDiffPP7_23);
					ItemDiffPP7Gen.setText(diffGen + "(" + diffPercentGen + ")");
					ItemValuePP7Furnace = (TextView) findViewById(R.id.ItemValuePP7_31);
					ItemValuePP7Furnace.setText(Furnace7);

					ItemValuePP7Pea = (TextView) findViewById(R.id.ItemValuePea7);
					// Builds text such as "PEA 12.3 MW". A JSON null shows as "PEA null MW",
					// because this value skips the "null" check.
					ItemValuePP7Pea.setText("PEA " + String.valueOf(Pea7) + " MW");
					//#endregion

					//#region PP8
					quality = json_data.getString("PP8OPCQuality");
					shutdown = json_data.getString("PP8PlanShutdown");
					diffPercent = json_data.getString("PP8DifPercent") + "%";
					mainStream = json_data.getString("PP8MainStream");
					diff = json_data.getString("PP8Dif");
					// Furnace7 now holds PP8's furnace text, so PP7's value is no longer in this
					// local.
					Furnace7 = json_data.getString("PP8Furnace");
					Pea7 = json_data.getString("PP78PEA");
					Pmw = json_data.getString("PP8");
					diffGen = json_data.getString("PP8Dif");
					diffPercentGen = json_data.getString("PP8DifPercent") + "%";

					try {
						if (Double.parseDouble(diff) > 0) {
							diff = "+" + diff;
							diffPercent = "+" + diffPercent;
						}
						if (Double.parseDouble(diffGen) > 0) {
							diffGen = "+" + diffGen;
							diffPercentGen = "+" + diffPercentGen;
						}
					} catch (Exception ex) {
						diff = "0";
						diffPercent = "0%";
						diffGen = "0";
						diffPercentGen = "0%";
					}
					if (mainStream.equals("null")) {
						mainStream = "0.00";
					}
					if (Pmw.equals("null")) {
						Pmw = "0.00";
					}
					TextView ItemStatusPP8 = (TextView) findViewById(R.id.ItemStatusPP8);
					LinearLayoutPP8 = (LinearLayout) findViewById(R.id.LinearLayoutPP8);
					// Same table on PP8's diffGen and Pmw, blinking through mHandlerPP8.
					if (Double.parseDouble(diffGen) > 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP8.setText("Breakdown");
								mHandlerPP8.removeCallbacks(m_RunnablePP8);
								mHandlerPP8.postDelayed(m_RunnablePP8, 700);
							} else {
								ItemStatusPP8.setText("Plan Shutdown");
								mHandlerPP8.removeCallbacks(m_RunnablePP8);
								LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP8.setText("Higher");
							ItemStatusPP8.setVisibility(View.VISIBLE);
							mHandlerPP8.removeCallbacks(m_RunnablePP8);
							LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						}
					} else if (Double.parseDouble(diffGen) < 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP8.setText("Breakdown");
								mHandlerPP8.removeCallbacks(m_RunnablePP8);
								mHandlerPP8.postDelayed(m_RunnablePP8, 700);
							} else {
								ItemStatusPP8.setText("Plan Shutdown");
								mHandlerPP8.removeCallbacks(m_RunnablePP8);
								LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP8.setText("Lower");
							ItemStatusPP8.setVisibility(View.VISIBLE);
							mHandlerPP8.removeCallbacks(m_RunnablePP8);
							LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						}
					} else if (Double.parseDouble(diffGen) == 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP8.setText("Breakdown");
								mHandlerPP8.removeCallbacks(m_RunnablePP8);
								mHandlerPP8.postDelayed(m_RunnablePP8, 700);
							} else {
								ItemStatusPP8.setText("Plan Shutdown");
								mHandlerPP8.removeCallbacks(m_RunnablePP8);
								LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP8.setText("Normal");
							ItemStatusPP8.setVisibility(View.VISIBLE);
							mHandlerPP8.removeCallbacks(m_RunnablePP8);
							LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
					} else {
						ItemStatusPP8.setText("Normal");
						ItemStatusPP8.setVisibility(View.VISIBLE);
						mHandlerPP8.removeCallbacks(m_RunnablePP8);
						LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
					}

					// Quality override for PP8.
					if (!quality.equals("192")) {
						ItemStatusPP8.setText("No Signal");
						mHandlerPP8.removeCallbacks(m_RunnablePP8);
						LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
					}

					ItemValuePP8Main = (TextView) findViewById(R.id.ItemValuePP8_11);
					ItemValuePP8Main2 = (TextView) findViewById(R.id.ItemValuePP8_12);
					ItemValuePP8Main.setText(mainStream);
					if (mainStream.equals("0.00") || mainStream.equals("0.0")) {
						ItemValuePP8Main.setTextColor(getResources().getColor(R.color.White));
						ItemValuePP8Main2.setTextColor(getResources().getColor(R.color.White));
					}

					ItemDiffPP8Main = (TextView) findViewById(R.id.ItemDiffPP8_13);
					ItemDiffPP8Main.setText(diff + "(" + diffPercent + ")");
					ItemValuePP8Gen = (TextView) findViewById(R.id.ItemValuePP8_21);
					ItemValuePP8Gen.setText(Pmw);
					ItemDiffPP8Gen = (TextView) findViewById(R.id.ItemDiffPP8_23);
					ItemDiffPP8Gen.setText(diffGen + "(" + diffPercentGen + ")");
					ItemValuePP8Furnace = (TextView) findViewById(R.id.ItemValuePP8_31);
					ItemValuePP8Furnace.setText(Furnace7);
					ItemValuePP8Pea = (TextView) findViewById(R.id.ItemValuePea8);
					// Same "PEA ... MW" text as the PP7 row, from the same PP78PEA key.
					ItemValuePP8Pea.setText("PEA " + String.valueOf(Pea7) + " MW");
					//#endregion

					//#region PP9
					quality = json_data.getString("PP9OPCQuality");
					shutdown = json_data.getString("PP9PlanShutdown");
					mainStream = json_data.getString("PP9MainStream");
					diff = json_data.getString("PP9Dif");
					diffPercent = json_data.getString("PP9DifPercent") + "%";
					Pmw = json_data.getString("PP9");
					diffGen = json_data.getString("PP9Dif");
					diffPercentGen = json_data.getString("PP9DifPercent") + "%";

					// Only diff is tested and prefixed here. diffGen is read from the same PP9Dif
					// key but gets no plus sign, so for "2.5" diff becomes "+2.5" and diffGen
					// stays "2.5".
					try {
						if (Double.parseDouble(diff) > 0) {
							diff = "+" + diff;
							diffPercent = "+" + diffPercent;
						}
					} catch (Exception ex) {
						diff = "0";
						diffGen = "0";
						diffPercentGen = "0%";
					}
					if (Pmw.equals("null")) {
						Pmw = "0.00";
					}
					if (mainStream.equals("null")) {
						mainStream = "0.00";
					}
					TextView ItemStatusPP9 = (TextView) findViewById(R.id.ItemStatusPP9);
					LinearLayoutPP9 = (LinearLayout) findViewById(R.id.LinearLayoutPP9);
					if (Double.parseDouble(diffGen) > 0) {
						// For a non-zero difference, a reading up to 1 counts as Breakdown or Plan
						// Shutdown. Pmw "0.8" with diffGen "2" gives Breakdown (when shutdown is
						// "false"), while Pmw "0.8" with diffGen "0" reaches the zero branch,
						// which uses 0 and shows Normal.
						if (Double.parseDouble(Pmw) <= 1) {
							if (shutdown.equals("false")) {
								ItemStatusPP9.setText("Breakdown");
								mHandlerPP9.removeCallbacks(m_RunnablePP9);
								mHandlerPP9.postDelayed(m_RunnablePP9, 700);
							} else {
								ItemStatusPP9.setText("Plan Shutdown");
								mHandlerPP9.removeCallbacks(m_RunnablePP9);
								LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP9.setText("Higher");
							ItemStatusPP9.setVisibility(View.VISIBLE);
							mHandlerPP9.removeCallbacks(m_RunnablePP9);
							LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						}
					} else if (Double.parseDouble(diffGen) < 0) {
						if (Double.parseDouble(Pmw) <= 1) {
							if (shutdown.equals("false")) {
								ItemStatusPP9.setText("Breakdown");
								mHandlerPP9.removeCallbacks(m_RunnablePP9);
								mHandlerPP9.postDelayed(m_RunnablePP9, 700);
							} else {
								ItemStatusPP9.setText("Plan Shutdown");
								mHandlerPP9.removeCallbacks(m_RunnablePP9);
								LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP9.setText("Lower");
							ItemStatusPP9.setVisibility(View.VISIBLE);
							mHandlerPP9.removeCallbacks(m_RunnablePP9);
							LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						}
					} else if (Double.parseDouble(diffGen) == 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP9.setText("Breakdown");
								mHandlerPP9.removeCallbacks(m_RunnablePP9);
								mHandlerPP9.postDelayed(m_RunnablePP9, 700);
							} else {
								ItemStatusPP9.setText("Plan Shutdown");
								mHandlerPP9.removeCallbacks(m_RunnablePP9);
								LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP9.setText("Normal");
							ItemStatusPP9.setVisibility(View.VISIBLE);
							mHandlerPP9.removeCallbacks(m_RunnablePP9);
							LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
					} else {
						ItemStatusPP9.setText("Normal");
						ItemStatusPP9.setVisibility(View.VISIBLE);
						mHandlerPP9.removeCallbacks(m_RunnablePP9);
						LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
					}

					// Quality override for PP9, after the status choice.
					if (!quality.equals("192")) {
						ItemStatusPP9.setText("No Signal");
						mHandlerPP9.removeCallbacks(m_RunnablePP9);
						LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
					}

					ItemValuePP9Main = (TextView) findViewById(R.id.ItemValuePP9_11);
					ItemValuePP9Main2 = (TextView) findViewById(R.id.ItemValuePP9_12);
					ItemValuePP9Main.setText(mainStream);
					if (mainStream.equals("0.00") || mainStream.equals("0.0")) {
						ItemValuePP9Main.setTextColor(getResources().getColor(R.color.White));
						ItemValuePP9Main2.setTextColor(getResources().getColor(R.color.White));
					}

					ItemDiffPP9Main = (TextView) findViewById(R.id.ItemDiffPP9_13);
					// The main row pairs diff with diffPercentGen, which never gets a plus sign in
					// this block. "2.5" and "1.2" give "+2.5(1.2%)".
					ItemDiffPP9Main.setText(diff + "(" + diffPercentGen + ")");
					ItemValuePP9Gen = (TextView) findViewById(R.id.ItemValuePP9_21);
					ItemValuePP9Gen.setText(Pmw);
					ItemDiffPP9Gen = (TextView) findViewById(R.id.ItemDiffPP9_23);
					// The generation row shows only the unsigned difference, with no percentage.
					ItemDiffPP9Gen.setText(diffGen);
					//#endregion

					//#region PP10
					//TG98
					quality = json_data.getString("PP5AOPCQuality");
					shutdown = json_data.getString("PP5APlanShutdown");
					// The main-stream text comes from the "PP5A" key itself. The status below is
					// decided on this value and on diff, not on diffGen.
					mainStream = json_data.getString("PP5A");
					diff = json_data.getString("PP5ADif");
					diffPercent = json_data.getString("PP5ADifPercent") + "%";
					// Pmw_Tg99 and mainStreamGen are read here but not shown in this block.
					// TG99GenMW is read again for the TG99 row below.
					String Pmw_Tg98 = json_data.getString("TG98GenMW");
					String Pmw_Tg99 = json_data.getString("TG99GenMW");
					String mainStreamGen = json_data.getString("PP5AGen");
					diffGen = json_data.getString("PP5ADif");
					diffPercentGen = json_data.getString("PP5ADifPercent") + "%";
					try {
						if (Double.parseDouble(diff) > 0) {
							diff = "+" + diff;
							diffPercent = "+" + diffPercent;
						}
						if (Double.parseDouble(diffGen) > 0) {
							diffGen = "+" + diffGen;
							diffPercentGen = "+" + diffPercentGen;
						}
					} catch (Exception ex) {
						diff = "0";
						diffPercent = "0%";
						diffGen = "0";
						diffPercentGen = "0%";
					}
					// Only mainStream is null-replaced. Pmw_Tg98 is shown as raw text, so a JSON
					// null shows as "null".
					if (mainStream.equals("null")) {
						mainStream = "0.00";
					}

					TextView ItemStatusPP10 = (TextView) findViewById(R.id.ItemStatusPP10);
					LinearLayoutPP10 = (LinearLayout) findViewById(R.id.LinearLayoutPP10);
					// Same table as PP3, using diff and mainStream. "+4" with mainStream "0.00"
					// and shutdown "false" gives Breakdown.
					if (Double.parseDouble(diff) > 0) {
						if (Double.parseDouble(mainStream) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP10.setText("Breakdown");
								mHandlerPP10.removeCallbacks(m_RunnablePP10);
								mHandlerPP10.postDelayed(m_RunnablePP10, 700);
							} else {
								ItemStatusPP10.setText("Plan Shutdown");
								mHandlerPP10.removeCallbacks(m_RunnablePP10);
								LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP10.setText("Higher");
							ItemStatusPP10.setVisibility(View.VISIBLE);
							mHandlerPP10.removeCallbacks(m_RunnablePP10);
							LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						}
					} else if (Double.parseDouble(diff) < 0) {
						if (Double.parseDouble(mainStream) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP10.setText("Breakdown");
								mHandlerPP10.removeCallbacks(m_RunnablePP10);
								mHandlerPP10.postDelayed(m_RunnablePP10, 700);
							} else {
								ItemStatusPP10.setText("Plan Shutdown");
								mHandlerPP10.removeCallbacks(m_RunnablePP10);
								LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP10.setText("Lower");
							ItemStatusPP10.setVisibility(View.VISIBLE);
							mHandlerPP10.removeCallbacks(m_RunnablePP10);
							LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						}
					} else if (Double.parseDouble(diff) == 0) {
						if (Double.parseDouble(mainStream) <= 0) {
							// When both the difference and the reading are zero or below, the
							// status text is set but hidden. Only the Higher, Lower and Normal
							// branches make it visible again on a later update.
							ItemStatusPP10.setVisibility(View.GONE);
							if (shutdown.equals("false")) {
								ItemStatusPP10.setText("Breakdown");
								mHandlerPP10.removeCallbacks(m_RunnablePP10);
								mHandlerPP10.postDelayed(m_RunnablePP10, 700);
							} else {
								ItemStatusPP10.setText("Plan Shutdown");
								mHandlerPP10.removeCallbacks(m_RunnablePP10);
								LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP10.setText("Normal");
							ItemStatusPP10.setVisibility(View.VISIBLE);
							mHandlerPP10.removeCallbacks(m_RunnablePP10);
							LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
					} else {
						ItemStatusPP10.setText("Normal");
						ItemStatusPP10.setVisibility(View.VISIBLE);
						mHandlerPP10.removeCallbacks(m_RunnablePP10);
						LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));

					}

					// Quality override from PP5AOPCQuality. The TG99 row reads the same key, so
					// both rows show No Signal together.
					if (!quality.equals("192")) {
						ItemStatusPP10.setText("No Signal");
						mHandlerPP10.removeCallbacks(m_RunnablePP10);
						LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
					}

					ItemValuePP10Main = (TextView) findViewById(R.id.ItemValuePP10_11);
					ItemValuePP10Main2 = (TextView) findViewById(R.id.ItemValuePP10_12);
					ItemValuePP10Main.setText(mainStream);
					if (mainStream.equals("0.00") || mainStream.equals("0.0")) {
						ItemValuePP10Main.setTextColor(getResources().getColor(R.color.White));
						ItemValuePP10Main2.setTextColor(getResources().getColor(R.color.White));
					}
					ItemDiffPP10Main = (TextView) findViewById(R.id.ItemDiffPP10_13);
					ItemDiffPP10Main.setText(diff + "(" + diffPercent + ")");
					ItemValuePP10Gen1 = (TextView) findViewById(R.id.ItemValuePP10_Center1);
					// The TG98 generation reading goes to the row's centre view, not to a _21 view
					// as in the other rows.
					ItemValuePP10Gen1.setText(Pmw_Tg98);
					ItemDiffPP10Gen = (TextView) findViewById(R.id.ItemDiffPP10_23);
					ItemDiffPP10Gen.setText(diffGen + "(" + diffPercentGen + ")");

					//TG99
					quality = json_data.getString("PP5AOPCQuality");
					shutdown = json_data.getString("PP5APlanShutdown");
					// With mainStream taken from TG99GenMW, a zero TG99 output with shutdown
					// "false" gives Breakdown on this row, while the PP10 row can still show
					// Higher or Lower.
					mainStream = json_data.getString("TG99GenMW");
					diff = json_data.getString("PP5ADif");
					diffPercent = json_data.getString("PP5ADifPercent") + "%";
					Pmw_Tg98 = json_data.getString("TG98GenMW");
					Pmw_Tg99 = json_data.getString("TG99GenMW");
					mainStreamGen = json_data.getString("PP5AGen");
					diffGen = json_data.getString("PP5ADif");
					diffPercentGen = json_data.getString("PP5ADifPercent") + "%";
					try {
						if (Double.parseDouble(diff) > 0) {
							diff = "+" + diff;
							diffPercent = "+" + diffPercent;
						}
						if (Double.parseDouble(diffGen) > 0) {
							diffGen = "+" + diffGen;
							diffPercentGen = "+" + diffPercentGen;
						}
					} catch (Exception ex) {
						diff = "0";
						diffPercent = "0%";
						diffGen = "0";
						diffPercentGen = "0%";
					}
					if (mainStream.equals("null")) {
						mainStream = "0.00";
					}

					TextView ItemStatusTG99 = (TextView) findViewById(R.id.ItemStatusTG99);
					LinearLayoutTG99 = (LinearLayout) findViewById(R.id.LinearLayoutTG99);
					// Same table as the PP10 row, applied to TG99's status view, layout and
					// handler.
					if (Double.parseDouble(diff) > 0) {
						if (Double.parseDouble(mainStream) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusTG99.setText("Breakdown");
								mHandlerTG99.removeCallbacks(m_RunnableTG99);
								mHandlerTG99.postDelayed(m_RunnableTG99, 700);
							} else {
								ItemStatusTG99.setText("Plan Shutdown");
								mHandlerTG99.removeCallbacks(m_RunnableTG99);
								LinearLayoutTG99.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusTG99.setText("Higher");
							ItemStatusTG99.setVisibility(View.VISIBLE);
							mHandlerTG99.removeCallbacks(m_RunnableTG99);
							LinearLayoutTG99.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						}
					} else if (Double.parseDouble(diff) < 0) {
						if (Double.parseDouble(mainStream) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusTG99.setText("Breakdown");
								mHandlerTG99.removeCallbacks(m_RunnableTG99);
								mHandlerTG99.postDelayed(m_RunnableTG99, 700);
							} else {
								ItemStatusTG99.setText("Plan Shutdown");
								mHandlerTG99.removeCallbacks(m_RunnableTG99);
								LinearLayoutTG99.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusTG99.setText("Lower");
							ItemStatusTG99.setVisibility(View.VISIBLE);
							mHandlerTG99.removeCallbacks(m_RunnableTG99);
							LinearLayoutTG99.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						}
					} else if (Double.parseDouble(diff) == 0) {
						if (Double.parseDouble(mainStream) <= 0) {
							// Hides the status text in the zero-and-at-or-below-zero case, as for
							// PP10. The blink or white background still shows.
							ItemStatusTG99.setVisibility(View.GONE);
							if (shutdown.equals("false")) {
								ItemStatusTG99.setText("Breakdown");
								mHandlerTG99.removeCallbacks(m_RunnableTG99);
								mHandlerTG99.postDelayed(m_RunnableTG99, 700);
							} else {
								ItemStatusTG99.setText("Plan Shutdown");
								mHandlerTG99.removeCallbacks(m_RunnableTG99);
								LinearLayoutTG99.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusTG99.setText("Normal");
							ItemStatusTG99.setVisibility(View.VISIBLE);
							mHandlerTG99.removeCallbacks(m_RunnableTG99);
							LinearLayoutTG99.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
					} else {
						ItemStatusTG99.setText("Normal");
						ItemStatusTG99.setVisibility(View.VISIBLE);
						mHandlerTG99.removeCallbacks(m_RunnableTG99);
						LinearLayoutTG99.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));

					}

					// Same PP5A quality override as PP10.
					if (!quality.equals("192")) {
						ItemStatusTG99.setText("No Signal");
						mHandlerTG99.removeCallbacks(m_RunnableTG99);
						LinearLayoutTG99.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
					}

					ItemValueTG99Gen2 = (TextView) findViewById(R.id.ItemValueTG99_21);
					// Only the TG99 generation view is filled, with the raw TG99GenMW text. The
					// null replacement above changed mainStream, not Pmw_Tg99.
					ItemValueTG99Gen2.setText(Pmw_Tg99);

					//#region PP11
					quality = json_data.getString("PP11OPCQuality");
					shutdown = json_data.getString("PP11PlanShutdown");
					FiringRate = json_data.getString("PP11FiringRate");
					mainStream = json_data.getString("PP11MainStream");
					diff = json_data.getString("PP11Dif");
					diffPercent = json_data.getString("PP11DifPercent") + "%";
					Pmw = json_data.getString("PP11");
					diffGen = json_data.getString("PP11Dif");
					diffPercentGen = json_data.getString("PP11DifPercent") + "%";
					try {
						if (Double.parseDouble(diff) > 0) {
							diff = "+" + diff;
							diffPercent = "+" + diffPercent;
						}
						if (Double.parseDouble(diffGen) > 0) {
							diffGen = "+" + diffGen;
							diffPercentGen = "+" + diffPercentGen;
						}
					} catch (Exception ex) {
						diff = "0";
						diffPercent = "0%";
						diffGen = "0";
						diffPercentGen = "0%";
					}
					if (mainStream.equals("null")) {
						mainStream = "0.00";
					}
					if (Pmw.equals("null")) {
						Pmw = "0.00";
					}
					TextView ItemStatusPP11 = (TextView) findViewById(R.id.ItemStatusPP11);
					LinearLayoutPP11 = (LinearLayout) findViewById(R.id.LinearLayoutPP11);
					// Same table as PP3 on PP11's diffGen and Pmw, with Breakdown blinking through
					// mHandlerPP11.
					if (Double.parseDouble(diffGen) > 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP11.setText("Breakdown");
								mHandlerPP11.removeCallbacks(m_RunnablePP11);
								mHandlerPP11.postDelayed(m_RunnablePP11, 700);
							} else {
								ItemStatusPP11.setText("Plan Shutdown");
								mHandlerPP11.removeCallbacks(m_RunnablePP11);
								LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}

						} else {
							ItemStatusPP11.setText("Higher");
							ItemStatusPP11.setVisibility(View.VISIBLE);
							mHandlerPP11.removeCallbacks(m_RunnablePP11);
							LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						}
					} else if (Double.parseDouble(diffGen) < 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP11.setText("Breakdown");
								mHandlerPP11.removeCallbacks(m_RunnablePP11);
								mHandlerPP11.postDelayed(m_RunnablePP11, 700);
							} else {
								ItemStatusPP11.setText("Plan Shutdown");
								mHandlerPP11.removeCallbacks(m_RunnablePP11);
								LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP11.setText("Lower");
							ItemStatusPP11.setVisibility(View.VISIBLE);
							mHandlerPP11.removeCallbacks(m_RunnablePP11);
							LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						}
					} else if (Double.parseDouble(diffGen) == 0) {
						if (Double.parseDouble(Pmw) <= 0) {
							if (shutdown.equals("false")) {
								ItemStatusPP11.setText("Breakdown");
								mHandlerPP11.removeCallbacks(m_RunnablePP11);
								mHandlerPP11.postDelayed(m_RunnablePP11, 700);
							} else {
								ItemStatusPP11.setText("Plan Shutdown");
								mHandlerPP11.removeCallbacks(m_RunnablePP11);
								LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
						} else {
							ItemStatusPP11.setText("Normal");
							ItemStatusPP11.setVisibility(View.VISIBLE);
							mHandlerPP11.removeCallbacks(m_RunnablePP11);
							LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
					}

					// The quality override still runs when no status branch matched.
					if (!quality.equals("192")) {
						ItemStatusPP11.setText("No Signal");
						mHandlerPP11.removeCallbacks(m_RunnablePP11);
						LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
					}

					ItemValuePP11Main = (TextView) findViewById(R.id.ItemValuePP11_11);
					ItemValuePP11Main2 = (TextView) findViewById(R.id.ItemValuePP11_12);
					ItemValuePP11Main.setText(mainStream);
					if (mainStream.equals("0.00") || mainStream.equals("0.0")) {
						ItemValuePP11Main.setTextColor(getResources().getColor(R.color.White));
						ItemValuePP11Main2.setTextColor(getResources().getColor(R.color.White));
					}

					ItemDiffPP11Main = (TextView) findViewById(R.id.ItemDiffPP11_13);
					// The main difference row shows the value alone, for example "+1.5", with no
					// percentage.
					ItemDiffPP11Main.setText(diff);
					ItemValuePP11Gen = (TextView) findViewById(R.id.ItemValuePP11_21);
					ItemValuePP11Gen.setText(Pmw);
					ItemDiffPP11Gen = (TextView) findViewById(R.id.ItemDiffPP11_23);
					ItemDiffPP11Gen.setText(diffGen + "(" + diffPercentGen + ")");
					formatter= new DecimalFormat( "#,###,##0.00" );
					ItemValuePP11Firing = (TextView) findViewById(R.id.ItemValuePP11_31);
					// Same two-decimal grouped format as PP6. A non-numeric FiringRate throws
					// here, after every other view has already been updated.
					ItemValuePP11Firing.setText(formatter.format(Float.valueOf(FiringRate)));
					//#endregion

				} catch (NumberFormatException e2) {
					Log.d("err", e2.getMessage());
					e2.printStackTrace();
				} catch (JSONException e1) {

					Log.d("err", e1.getMessage());
					Toast.makeText(Power_Overview2.this, e1.getMessage(), Toast.LENGTH_SHORT).show();
					e1.printStackTrace();
				}

			}else if (act.equals("IpsLog")) {
				// Confirms only that the page-visit log reply arrived. Its data is not read.
				Log.d("IpsLog Record", "IpsLog Recorded");
			}
		}
	}

}
