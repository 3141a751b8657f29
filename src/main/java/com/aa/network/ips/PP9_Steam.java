/*
 * Shows live and historical HP, MP and LP steam figures on one screen titled "PP9 Steam
 * Production". onCreate and a repeating 60-second Handler task request a raw-state record and
 * daily, weekly and yearly chart data through MyUtilities.StartWebService, each call carrying a
 * tag string. Replies arrive as local broadcasts on the "IPSWebService" action; MyReceiver picks a
 * handler by the "return" extra and parses the "data" extra as JSON. Each reply is used only when
 * ResultTable's first row says "OK"; otherwise that Result text is shown in a toast. The receiver
 * is registered only between onResume and onPause, so replies that come while the activity is
 * paused are not handled here.
 */
package com.aa.network.ips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: onCreate builds the receiver and the first requests, onResume
 * registers the receiver and re-arms the refresh, and onPause undoes both, so the views and charts
 * are only updated while the activity is in the foreground.
 */
public class PP9_Steam extends AppCompatActivity {

	/**
	 * Holds the status panel whose background drawable shows the steam state; it is looked up
	 * again on each "Power" reply before its background is changed.
	 */
	LinearLayout LinearLayoutPP9;
	/**
	 * The same instance must be passed to both registerReceiver in onResume and unregisterReceiver
	 * in onPause, since LocalBroadcastManager matches receivers by instance.
	 */
	MyReceiver myReceiverObj;
	/**
	 * A Handler built with no Looper argument binds to the thread that creates it; here that is
	 * the main thread, so m_Runnable runs there and may call getResources and start requests
	 * without extra threading.
	 */
	Handler mHandler = new Handler();
	ArrayList<String> xDataArrayList;
	ArrayList<float[]> yDataArrayList;
	ArrayList<String> LabelDataArrayList;
	ArrayList<float[]> yDataArrayListMaster;
	ArrayList<String> LabelDataArrayListMaster;
	/**
	 * Sets up the toolbar, schedules the refresh every 60 s and sends the first raw-state, daily,
	 * weekly and yearly requests.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call, including the toolbar lookup below
		// and every chart lookup in the receiver.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pp9_steam);


		// The title is set on the Toolbar before setSupportActionBar, so the action bar takes it
		// over from the toolbar.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("PP9 Steam Production");

		// getSupportActionBar only returns this toolbar once setSupportActionBar has run, so the
		// two display calls below depend on this order.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Replaces the default up arrow; taps on it reach onOptionsItemSelected as
		// android.R.id.home.
		toolbar.setNavigationIcon(R.drawable.ic_action_back);

		// Only created here; it is not listening until onResume registers it for the
		// "IPSWebService" action.
		myReceiverObj = new MyReceiver();

		// Replaces the Handler made at field initialisation, still on the main thread; the pending
		// callback posted next lives on this new instance.
		mHandler = new Handler();
		// Schedules m_Runnable 60 s after creation. The runnable posts itself again every 60 s,
		// onResume schedules it again, and onPause, the up button and back all cancel it.
		mHandler.postDelayed(m_Runnable, 60000);

        String DataUrl;
        String ParaUrl;

        // Host name, agentid and agentcode come from string resources and are put unencoded into
        // every query string built below.
        String HostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid).toString();
        String agentcode = getResources().getString(R.string.agentcode).toString();

        final Calendar cal = Calendar.getInstance();
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        String strDateid = sd.format(cal.getTime());

        sd = new SimpleDateFormat("HH");
        String strDateidmmBefore = sd.format(cal.getTime());

        sd = new SimpleDateFormat("mm");
        cal.add(Calendar.MINUTE, -3);
        String strDateidmm = sd.format(cal.getTime());


        // Tag "Power" routes the reply to the branch of onReceive that sets the status panel, the
        // animation and the HP, MP and LP text.
        DataUrl = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
        ParaUrl = DataUrl + "?agentid=" +  agentid;
        ParaUrl += "&agentcode=" +  agentcode;
        MyUtilities.StartWebService(PP9_Steam.this, ParaUrl,
                "Power");

        DataUrl = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartHourly";
        ParaUrl = DataUrl + "?agentid=" +  agentid;
        ParaUrl += "&agentcode=" +  agentcode;


        DataUrl = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
        ParaUrl = DataUrl + "?agentid=" +  agentid;
        ParaUrl += "&agentcode=" +  agentcode;
        // Tag "GetPowerDaily" routes the reply to the handler that fills the three
        // LineChartSteamDaily charts.
        MyUtilities.StartWebService(PP9_Steam.this, ParaUrl,
                "GetPowerDaily");


        DataUrl = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
        ParaUrl = DataUrl + "?agentid=" +  agentid;
        ParaUrl += "&agentcode=" +  agentcode;
        // Tag "GetPowerWeekly" routes the reply to the weekly branch, which fills the three
        // LineChartSteamWeekly charts.
        MyUtilities.StartWebService(PP9_Steam.this, ParaUrl,
                "GetPowerWeekly");


        DataUrl = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartYearly";
        ParaUrl = DataUrl + "?agentid=" +  agentid;
        ParaUrl += "&agentcode=" +  agentcode;
        // The yearly request is sent here only; m_Runnable repeats the raw-state, daily and weekly
        // requests but not this one, so the yearly charts are refreshed only when the activity is
        // created again.
        MyUtilities.StartWebService(PP9_Steam.this, ParaUrl,
                "GetPowerYearly");


	}

	/**
	 * Each resume logs a page visit, registers the broadcast receiver and restarts the 60-second
	 * refresh chain.
	 */
	@Override
	protected void onResume() {
         //Post app log
        String DataUrl;
        String ParaUrl;
        String HostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid).toString();
        String agentcode = getResources().getString(R.string.agentcode).toString();
        String AppName = getResources().getString(R.string.app_name2).toString();
        String PageName = "PP9_Steam";

        // The visit is sent as query parameters; only the account is passed through Uri.encode,
        // which percent-escapes characters such as spaces or "&", while the other values are
        // concatenated as they are.
        DataUrl = HostName + "/ws/api/IPS/AppLog/";
        ParaUrl = DataUrl + "?AppName=" +  AppName;
        ParaUrl += "&PageName=" +  PageName;
        // session.EmpId and session.UserAccount are read at each resume, so the log carries
        // whatever values session holds at that moment.
        ParaUrl += "&EmpId=" +   session.EmpId;
        ParaUrl += "&Account=" +   Uri.encode(session.UserAccount);
        ParaUrl += "&agentid=" +  agentid;
        ParaUrl += "&agentcode=" +  agentcode;
        // Tag "IpsLog" is handled in onReceive only by writing a debug log line; the reply body is
        // not parsed.
        MyUtilities.StartWebService(PP9_Steam.this, ParaUrl,
                "IpsLog");


		// The action string must match the one used for the web-service broadcasts, or onReceive
		// is never called.
		IntentFilter filter = new IntentFilter("IPSWebService");
		LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,
				filter);
		// Removing before posting keeps a single refresh chain: onCreate has already posted
		// m_Runnable, and without this call the first resume would start a second chain and double
		// the requests every 60 s.
		mHandler.removeCallbacks(m_Runnable);
		mHandler.postDelayed(m_Runnable, 60000);
		// super.onResume runs after the setup above; nothing here depends on it having run first.
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Cancels the pending refresh. onResume posts it again.
		mHandler.removeCallbacks(m_Runnable);
		// After this call no local broadcast reaches this activity until the next onResume
		// registers the receiver again.
		LocalBroadcastManager.getInstance(this)
				.unregisterReceiver(myReceiverObj);
		super.onPause();
	}

	/**
	 * Draws one unlabelled cubic line with a filled area; the legend is switched off since the
	 * single set has an empty label.
	 */
	private void addDataLine(LineChart lineChart,
			float[] strYValue, String[] strXValue) {
		lineChart.getLegend().setEnabled(false);

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		// Entry i is placed at x index i, so strXValue needs one label per value for each point to
		// get its own axis label.
		for (int i = 0; i < strYValue.length; i++) {
			yVals.add(new Entry(strYValue[i], i));
		}

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < strXValue.length; i++) {
			xVals.add(strXValue[i]);
		}

		LineDataSet set1;

		// The empty label is why the legend is disabled above; a visible legend would show an
		// unnamed colour box.
		set1 = new LineDataSet(yVals, "");

		set1.setDrawCircleHole(false);
		set1.setDrawCircles(false);
		// Cubic drawing smooths the curve between points; circles and value text are turned off so
		// only the filled line shows.
		set1.setDrawCubic(true);
		set1.setDrawValues(false);
		set1.setDrawFilled(true);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// The set gets the pastel template colours plus Holo blue in a list; the first colour in
		// that list is the one the line and fill use.
		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		colors.add(ColorTemplate.getHoloBlue());

		set1.setColors(colors);

		// LineData pairs the x labels with the single data set; value text size and colour apply
		// only if values are drawn, which this set turns off.
		LineData data = new LineData(xVals, set1);
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);

		// set data

		lineChart.setData(data);

		// Passing null clears any highlight left from an earlier data set, since indices from old
		// data may not exist in the new one.
		lineChart.highlightValues(null);

		lineChart.setPinchZoom(false);
		lineChart.setDoubleTapToZoomEnabled(false);

		// invalidate forces a redraw so the new data appears without waiting for a layout pass.
		lineChart.invalidate();
	}

	/**
	 * Runs on the main thread through mHandler and re-arms itself at its end, forming one
	 * 60-second chain that the lifecycle methods stop and restart.
	 */
	private final Runnable m_Runnable = new Runnable() {
		public void run() {

			String DataUrl;
			String ParaUrl;

			// Resources are read on each run, so a changed host or agent string takes effect on
			// the next tick.
			String HostName = getResources().getString(R.string.hostWSName).toString();
			String agentid = getResources().getString(R.string.agentid).toString();
			String agentcode = getResources().getString(R.string.agentcode).toString();

			final Calendar cal = Calendar.getInstance();
			SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
			String strDateid = sd.format(cal.getTime());


			sd = new SimpleDateFormat("HH");
			String strDateidmmBefore = sd.format(cal.getTime());


			sd = new SimpleDateFormat("mm");
			cal.add(Calendar.MINUTE, -3);
			String strDateidmm = sd.format(cal.getTime());

			if(true) {

				// Reuses the "Power" tag, so the same branch of onReceive refreshes the status
				// panel from the latest raw-state record.
				DataUrl = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
				ParaUrl = DataUrl + "?agentid=" +  agentid;
				ParaUrl += "&agentcode=" +  agentcode;
				MyUtilities.StartWebService(PP9_Steam.this, ParaUrl,
						"Power");


				DataUrl = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartHourly";
				ParaUrl = DataUrl + "?agentid=" +  agentid;
				ParaUrl += "&agentcode=" +  agentcode;



				// The daily charts are redrawn from scratch on each reply, because addDataLine2
				// sets a fresh LineData each time.
				DataUrl = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
				ParaUrl = DataUrl + "?agentid=" +  agentid;
				ParaUrl += "&agentcode=" +  agentcode;
				MyUtilities.StartWebService(PP9_Steam.this, ParaUrl,
						"GetPowerDaily");


				// Refreshing the weekly data every minute uses the same "GetPowerWeekly" tag and
				// handler as the first request from onCreate.
				DataUrl = HostName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
				ParaUrl = DataUrl + "?agentid=" +  agentid;
				ParaUrl += "&agentcode=" +  agentcode;
				MyUtilities.StartWebService(PP9_Steam.this, ParaUrl,
						"GetPowerWeekly");



			}
			// The next run is scheduled only after this run has issued its requests, so ticks are
			// spaced 60 s from the end of each run; an exception above would stop the chain.
			mHandler.postDelayed(this, 60000);

		}
	};

	/*
	 * Broadcast Class IPS Web Service Return Value
	 */
	private class MyReceiver extends BroadcastReceiver {
		/**
		 * Called on the main thread by LocalBroadcastManager, so view lookups, chart updates and
		 * toasts are done directly here.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// "return" holds the tag given to MyUtilities.StartWebService and "data" the JSON
			// reply body; each branch below compares the tag with one of those strings.
			String Tag = intent.getStringExtra("return");
			String JsonResults = intent.getStringExtra("data");
            if(Tag.equals("Power"))
            {
                try {
                    JSONObject jsonObject = new JSONObject(JsonResults);
                    JSONArray NameArray = jsonObject.getJSONArray("ResultTable");
                    // Every branch reads the status from the first row of ResultTable; a missing
                    // key or empty array throws JSONException, which the catch turns into a toast.
                    JSONObject ResultObject = NameArray.getJSONObject(0);
                    if (ResultObject.getString("Result")
                            .equals("OK")) {
                        JSONArray DataArray = jsonObject.getJSONArray("Table0");
                        // An OK reply with an empty Table0 falls through to the no-signal branch,
                        // which sets the idle animation and shows a toast.
                        if (DataArray.length() > 0) {
                            // Only the first row is used; any further rows in Table0 are ignored.
                            JSONObject DataObject = DataArray.getJSONObject(0);



                            // Shows the record's DateCreate so each refresh is visible to the
                            // user; the same text goes into txtUpdate below.
                            Toast.makeText(PP9_Steam.this, "Data Update : " + DataObject.getString("DateCreate"), Toast.LENGTH_SHORT).show();


                            TextView txtInfo2 = (TextView) findViewById(R.id.txtUpdate);
                            txtInfo2.setText("Updated:" + DataObject.getString("DateCreate"));

                            // Values are read as strings, so a JSON null comes back as the text
                            // "null"; getString throws JSONException when a key is absent, which
                            // stops the whole update.
                            String RogStatus0 = DataObject.getString("TG9OPCQuality");
                            String PowerRawgas1 = DataObject.getString("TG9PlanShutdown");
                            String PowerRawgas2 = DataObject.getString("TG9_HP");
                            String PowerRawgas3 = DataObject.getString("TG9_MP");
                            String PowerRawgas4 = DataObject.getString("TG9_LP");
                            String PowerRawgas5 = DataObject.getString("TG9_HP_Diff");
                            String PowerRawgas6 = DataObject.getString("TG9_MP_Diff");
                            String PowerRawgas7 = DataObject.getString("TG9_LP_Diff");


                            // The panel is fetched before the colour logic because every branch
                            // below sets its background.
                            LinearLayoutPP9 = (LinearLayout) findViewById(R.id.LinearLayout01);
                            // The status colour comes from the three diff fields. HP, MP and LP
                            // all above zero gives green. All three at zero or below gives orange
                            // with the boiler9_i animation. Any mix gives yellow with boiler9_a,
                            // so diffs of 1.2, 0.5 and 0 give yellow. A non-numeric diff such as
                            // "null" is caught below together with JSONException.
                            if (Double.parseDouble(PowerRawgas5) > 0) {
                                if (Double.parseDouble(PowerRawgas6) > 0) {
                                    if (Double.parseDouble(PowerRawgas7) > 0) {

                                        ((GifMovieView) findViewById(R.id.gifMovieView0))
                                                .setMovieResource(R.drawable.boiler9_a);
                                        LinearLayoutPP9
                                                .setBackgroundDrawable(getResources().getDrawable(
                                                        R.drawable.status_green));


                                    } else {
                                        ((GifMovieView) findViewById(R.id.gifMovieView0))
                                                .setMovieResource(R.drawable.boiler9_a);
                                        LinearLayoutPP9
                                                .setBackgroundDrawable(getResources().getDrawable(
                                                        R.drawable.status_yellow));
                                    }
                                } else {
                                    ((GifMovieView) findViewById(R.id.gifMovieView0))
                                            .setMovieResource(R.drawable.boiler9_a);
                                    LinearLayoutPP9
                                            .setBackgroundDrawable(getResources().getDrawable(
                                                    R.drawable.status_yellow));
                                }
                            } else {

                                if (Double.parseDouble(PowerRawgas6) > 0) {
                                    ((GifMovieView) findViewById(R.id.gifMovieView0))
                                            .setMovieResource(R.drawable.boiler9_a);
                                    LinearLayoutPP9
                                            .setBackgroundDrawable(getResources().getDrawable(
                                                    R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(PowerRawgas7) > 0) {
                                        ((GifMovieView) findViewById(R.id.gifMovieView0))
                                                .setMovieResource(R.drawable.boiler9_a);
                                        LinearLayoutPP9
                                                .setBackgroundDrawable(getResources().getDrawable(
                                                        R.drawable.status_yellow));
                                    } else {
                                        ((GifMovieView) findViewById(R.id.gifMovieView0))
                                                .setMovieResource(R.drawable.boiler9_i);
                                        LinearLayoutPP9
                                                .setBackgroundDrawable(getResources().getDrawable(
                                                        R.drawable.status_orange));
                                    }
                                }

                            }

                            // Runs after the diff-based colour, so a planned-shutdown flag of "1"
                            // overrides it with a white panel and the boiler9_i animation.
                            if (PowerRawgas1.equals("1"))
                            {
                                ((GifMovieView) findViewById(R.id.gifMovieView0))
                                        .setMovieResource(R.drawable.boiler9_i);
                                LinearLayoutPP9.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.status_white));
                            }
                            // Checked last, so any quality value other than "192" wins over both
                            // the diff colour and the shutdown check, again giving white with
                            // boiler9_i.
                            if (!RogStatus0.equals("192"))
                            {
                                ((GifMovieView) findViewById(R.id.gifMovieView0))
                                        .setMovieResource(R.drawable.boiler9_i);
                                LinearLayoutPP9.setBackgroundDrawable(getResources()
                                        .getDrawable(R.drawable.status_white));
                            }

                            // The three value fields take the raw strings unchanged, so a JSON
                            // null is displayed as "null".
                            TextView itemHp = (TextView) PP9_Steam.this
                                    .findViewById(R.id.ItemValueHp);
                            TextView itemMp = (TextView) PP9_Steam.this
                                    .findViewById(R.id.ItemValueMp);
                            TextView itemLp = (TextView) PP9_Steam.this
                                    .findViewById(R.id.ItemValueLp);

                            itemHp.setText(PowerRawgas2);
                            itemMp.setText(PowerRawgas3);
                            itemLp.setText(PowerRawgas4);


                            TextView txtHp = (TextView) PP9_Steam.this
                                    .findViewById(R.id.txtHp);
                            TextView txtMp = (TextView) PP9_Steam.this
                                    .findViewById(R.id.txtMp);
                            TextView txtLp = (TextView) PP9_Steam.this
                                    .findViewById(R.id.txtLp);
                            // The second set of fields shows the same HP, MP and LP strings with a
                            // " kg/s" suffix.
                            txtHp.setText(PowerRawgas2 + " kg/s");
                            txtMp.setText(PowerRawgas3 + " kg/s");
                            txtLp.setText(PowerRawgas4 + " kg/s");

                        } else {
                            ((GifMovieView) findViewById(R.id.gifMovieView0))
                                    .setMovieResource(R.drawable.boiler9_i);
                            // An OK reply with no rows has already switched the animation to
                            // boiler9_i; the toast names the endpoint so an empty table can be
                            // told apart from a failed call.
                            Toast.makeText(PP9_Steam.this,
                                    "No Signal tableGetViewProductionPowerSteamRawStateMain",
                                    Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        // When Result is not "OK" the Result text itself is shown, which is the
                        // only place a server-side message reaches the user.
                        Toast.makeText(
                                PP9_Steam.this,
                                jsonObject
                                        .getJSONArray("ResultTable")
                                        .getJSONObject(0)
                                        .getString("Result"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    // NumberFormatException is caught here because the status logic parses the
                    // diff strings with Double.parseDouble; the message is logged and shown in a
                    // toast.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP9_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if(Tag.equals("GetPowerDaily"))
            {
                // Builds six series, plan and actual for HP, MP and LP, plus one time label per
                // row of Table0, then draws three two-line charts.
                try {
                    JSONObject jsonObject = new JSONObject(JsonResults);
                    JSONArray NameArray = jsonObject.getJSONArray("ResultTable");
                    JSONObject ResultObject = NameArray.getJSONObject(0);

                    if(ResultObject.getString("Result").equals("OK") )
                    {
                        JSONArray DataArray = jsonObject.getJSONArray("Table0");
                        if(DataArray.length()>0)
                        {
                            // All arrays are sized to the row count, so row j fills slot j of each
                            // series and of barLabel.
                            int j = 0;
                            float[] yValuesHp = new float[DataArray.length()];
                            float[] yValuesHpPlan = new float[DataArray.length()];
                            float[] yValuesMp = new float[DataArray.length()];
                            float[] yValuesMpPlan = new float[DataArray.length()];
                            float[] yValuesLp = new float[DataArray.length()];
                            float[] yValuesLpPlan = new float[DataArray.length()];
                            String[] barLabel = new String[DataArray.length()];
                            // Only indices 0 and 1 are filled; with at least one row the array has
                            // length two or more, so index 1 always fits.
                            String[] graphLegendTitle = new String[DataArray.length() + 1];
                            String[] graphLegendTitleMp = new String[DataArray.length() + 1];
                            String[] graphLegendTitleLp = new String[DataArray.length() + 1];


                            graphLegendTitle[0]="Plan Stream Rate(kg/s)";
                            graphLegendTitle[1]="Actual Stream Rate(kg/s)";

                            graphLegendTitleMp[0]="Plan Stream Rate(kg/s)";
                            graphLegendTitleMp[1]="Actual Stream Rate(kg/s)";

                            graphLegendTitleLp[0]="Plan Stream Rate(kg/s)";
                            graphLegendTitleLp[1]="Actual Stream Rate(kg/s)";

                            // Totals sum the actual values after clamping, so a reading of 0.6
                            // adds nothing; plan values are not totalled.
                            float totalHp = 0;
                            float totalMp = 0;
                            float totalLp = 0;
                            while (j < DataArray.length()) {

                                // Each record must have all six steam keys and DATEID; getString
                                // throws JSONException on a missing key, which ends the loop and
                                // leaves the charts unchanged.
                                JSONObject record = DataArray.getJSONObject(j);

                                String Hp_Plan = record.getString("TG9_HP_PLAN");
                                String Hp_Actual = record.getString("TG9_HP");
                                String mp_Plan = record.getString("TG9_MP_PLAN");
                                String mp_Actual = record.getString("TG9_MP");
                                String Lp_Plan = record.getString("TG9_LP_PLAN");
                                String Lp_Actual = record.getString("TG9_LP");

                                // Missing or below-1 values are charted as zero
                                if (Hp_Plan.equals("null") || Float.valueOf(Hp_Plan) < 1) {
                                    Hp_Plan = "0";
                                }

                                if (Hp_Actual.equals("null") || Float.valueOf(Hp_Actual) < 1) {
                                    Hp_Actual = "0";
                                }
                                if (mp_Plan.equals("null") || Float.valueOf(mp_Plan) < 1) {
                                    mp_Plan = "0";
                                }
                                if (mp_Actual.equals("null") || Float.valueOf(mp_Actual) < 1) {
                                    mp_Actual = "0";
                                }
                                if (Lp_Plan.equals("null") || Float.valueOf(Lp_Plan) < 1) {
                                    Lp_Plan = "0";
                                }
                                if (Lp_Actual.equals("null") || Float.valueOf(Lp_Actual) < 1) {
                                    Lp_Actual = "0";
                                }


                                // DATEID needs at least 12 characters; characters 8–9 and 10–11
                                // become the label, so an id whose characters 8–11 are "1430"
                                // gives "14:30".
                                barLabel[j] = record.getString("DATEID").substring(8, 10) + ":"
                                        + record.getString("DATEID").substring(10, 12);
                                // The strings are parsed again after clamping, so "null" and
                                // values below 1 become 0.0 here.
                                yValuesHpPlan[j] = Float.parseFloat(Hp_Plan);
                                yValuesHp[j] = Float.parseFloat(Hp_Actual);
                                yValuesMpPlan[j] = Float.parseFloat(mp_Plan);
                                yValuesMp[j] = Float.parseFloat(mp_Actual);
                                yValuesLpPlan[j] = Float.parseFloat(Lp_Plan);
                                yValuesLp[j] = Float.parseFloat(Lp_Actual);
                                // Summed as float, so a long series may lose small fractions
                                // before formatting.
                                totalHp += Float.parseFloat(Hp_Actual);
                                totalMp += Float.parseFloat(mp_Actual);
                                totalLp += Float.parseFloat(Lp_Actual);
                                j++;
                            }

                            Log.d("PP9 MainSteam Record", "Daily Record count:" + DataArray.length());
                            // "#,###,##0" rounds to a whole number with groups of three, so a
                            // total of 1234567.4 is shown as "1,234,567" and 0 as "0".
                            DecimalFormat format = new DecimalFormat("#,###,##0");
                            String totalTxtHp = format.format(totalHp);
                            String totalTxtMp = format.format(totalMp);
                            String totalTxtLp = format.format(totalLp);

                            LineChart lineChartSteamDailyHp;
                            // Each of the three charts is looked up on every reply; the layout
                            // must contain all three ids.
                            lineChartSteamDailyHp = (LineChart) findViewById(R.id.LineChartSteamDailyHp);
                            LineChart lineChartSteamDailyMp;
                            lineChartSteamDailyMp = (LineChart) findViewById(R.id.LineChartSteamDailyMp);
                            LineChart lineChartSteamDailyLp;
                            lineChartSteamDailyLp = (LineChart) findViewById(R.id.LineChartSteamDailyLp);

                            // The description shows the rounded actual total on the chart, so each
                            // chart carries its own sum.
                            lineChartSteamDailyHp.setDescription("Total Actual =" + totalTxtHp);
                            lineChartSteamDailyMp.setDescription("Total Actual =" + totalTxtMp);
                            lineChartSteamDailyLp.setDescription("Total Actual =" + totalTxtLp);

                            // Plan goes first and actual second; addDataLine2 colours the first
                            // series blue and the second green and takes their names from
                            // legendName[0] and [1].
                            addDataLine2(lineChartSteamDailyHp,
                            yValuesHpPlan, yValuesHp, barLabel , graphLegendTitle);

                            addDataLine2(lineChartSteamDailyMp,
                            yValuesMpPlan, yValuesMp, barLabel , graphLegendTitleMp );

                            addDataLine2(lineChartSteamDailyLp,
                            yValuesLpPlan, yValuesLp, barLabel , graphLegendTitleLp );

                        }
                        else
                        {
                            // An empty Table0 leaves the daily charts as they were and only shows
                            // this toast.
                            Toast.makeText(PP9_Steam.this, "No Signal tableGetPowerDaily",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // The same ResultTable lookup is repeated to fetch the non-OK message.
                        Toast.makeText(PP9_Steam.this,jsonObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result")
                                , Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Only JSONException is caught in this branch; the message is logged and
                    // shown.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP9_Steam.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            else if(Tag.equals("GetPowerWeekly"))
            {

                // Parses the weekly reply exactly like the daily one, with the same clamping,
                // DATEID labels and totals, but draws into the three weekly chart views.
                try {
                    JSONObject jsonObject = new JSONObject(JsonResults);
                    JSONArray NameArray = jsonObject.getJSONArray("ResultTable");
                    JSONObject ResultObject = NameArray.getJSONObject(0);

                    if(ResultObject.getString("Result").equals("OK") )
                    {
                        JSONArray DataArray = jsonObject.getJSONArray("Table0");
                        if(DataArray.length()>0)
                        {
                            int j = 0;
                            float[] yValuesHp = new float[DataArray.length()];
                            float[] yValuesHpPlan = new float[DataArray.length()];
                            float[] yValuesMp = new float[DataArray.length()];
                            float[] yValuesMpPlan = new float[DataArray.length()];
                            float[] yValuesLp = new float[DataArray.length()];
                            float[] yValuesLpPlan = new float[DataArray.length()];
                            String[] barLabel = new String[DataArray.length()];
                            String[] graphLegendTitle = new String[DataArray.length() + 1];
                            String[] graphLegendTitleMp = new String[DataArray.length() + 1];
                            String[] graphLegendTitleLp = new String[DataArray.length() + 1];


                            graphLegendTitle[0]="Plan Stream Rate(kg/s)";
                            graphLegendTitle[1]="Actual Stream Rate(kg/s)";

                            graphLegendTitleMp[0]="Plan Stream Rate(kg/s)";
                            graphLegendTitleMp[1]="Actual Stream Rate(kg/s)";

                            graphLegendTitleLp[0]="Plan Stream Rate(kg/s)";
                            graphLegendTitleLp[1]="Actual Stream Rate(kg/s)";

                            float totalHp = 0;
                            float totalMp = 0;
                            float totalLp = 0;
                            while (j < DataArray.length()) {

                                JSONObject record = DataArray.getJSONObject(j);

                                String Hp_Plan = record.getString("TG9_HP_PLAN");
                                String Hp_Actual = record.getString("TG9_HP");
                                String mp_Plan = record.getString("TG9_MP_PLAN");
                                String mp_Actual = record.getString("TG9_MP");
                                String Lp_Plan = record.getString("TG9_LP_PLAN");
                                String Lp_Actual = record.getString("TG9_LP");

                                // Missing or below-1 values are charted as zero
                                if (Hp_Plan.equals("null") || Float.valueOf(Hp_Plan) < 1) {
                                    Hp_Plan = "0";
                                }

                                if (Hp_Actual.equals("null") || Float.valueOf(Hp_Actual) < 1) {
                                    Hp_Actual = "0";
                                }
                                if (mp_Plan.equals("null") || Float.valueOf(mp_Plan) < 1) {
                                    mp_Plan = "0";
                                }
                                if (mp_Actual.equals("null") || Float.valueOf(mp_Actual) < 1) {
                                    mp_Actual = "0";
                                }
                                if (Lp_Plan.equals("null") || Float.valueOf(Lp_Plan) < 1) {
                                    Lp_Plan = "0";
                                }
                                if (Lp_Actual.equals("null") || Float.valueOf(Lp_Actual) < 1) {
                                    Lp_Actual = "0";
                                }


                                // DATEID here also needs at least 12 characters; characters 8–11
                                // become the "HH:MM"-style label in the same way as the daily
                                // data.
                                barLabel[j] = record.getString("DATEID").substring(8, 10) + ":"
                                        + record.getString("DATEID").substring(10, 12);
                                yValuesHpPlan[j] = Float.parseFloat(Hp_Plan);
                                yValuesHp[j] = Float.parseFloat(Hp_Actual);
                                yValuesMpPlan[j] = Float.parseFloat(mp_Plan);
                                yValuesMp[j] = Float.parseFloat(mp_Actual);
                                yValuesLpPlan[j] = Float.parseFloat(Lp_Plan);
                                yValuesLp[j] = Float.parseFloat(Lp_Actual);
                                totalHp += Float.parseFloat(Hp_Actual);
                                totalMp += Float.parseFloat(mp_Actual);
                                totalLp += Float.parseFloat(Lp_Actual);
                                j++;
                            };

                            // Logs the weekly row count using the same tag text as the daily
                            // handler.
                            Log.d("PP9 MainSteam Record", "Daily Record count:" + DataArray.length());
                            DecimalFormat format = new DecimalFormat("#,###,##0");
                            String totalTxtHp = format.format(totalHp);
                            String totalTxtMp = format.format(totalMp);
                            String totalTxtLp = format.format(totalLp);

                            LineChart lineChartSteamDailyHp;
                            // The local names still say Daily, but these lookups return the weekly
                            // chart views, which receive the data.
                            lineChartSteamDailyHp = (LineChart) findViewById(R.id.LineChartSteamWeeklyHp);
                            LineChart lineChartSteamDailyMp;
                            lineChartSteamDailyMp = (LineChart) findViewById(R.id.LineChartSteamWeeklyMp);
                            LineChart lineChartSteamDailyLp;
                            lineChartSteamDailyLp = (LineChart) findViewById(R.id.LineChartSteamWeeklyLp);

                            lineChartSteamDailyHp.setDescription("Total Actual =" + totalTxtHp);
                            lineChartSteamDailyMp.setDescription("Total Actual =" + totalTxtMp);
                            lineChartSteamDailyLp.setDescription("Total Actual =" + totalTxtLp);

                            // Plan and actual series go to each weekly chart in the same order and
                            // with the same legend text as the daily charts.
                            addDataLine2(lineChartSteamDailyHp,
                                    yValuesHpPlan, yValuesHp, barLabel , graphLegendTitle);

                            addDataLine2(lineChartSteamDailyMp,
                                    yValuesMpPlan, yValuesMp, barLabel , graphLegendTitleMp );

                            addDataLine2(lineChartSteamDailyLp,
                                    yValuesLpPlan, yValuesLp, barLabel , graphLegendTitleLp );

                        }
                        else
                        {
                            Toast.makeText(PP9_Steam.this, "No Signal tableGetPowerWeekly",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(PP9_Steam.this,jsonObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result")
                                , Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP9_Steam.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }



            }

            else if(Tag.equals("GetPowerYearly"))
            {
                // Declared outside the try so it stays in scope for the non-OK branch, which reads
                // the Result text from it again.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(JsonResults);
                    JSONArray NameArray = jsonObject.getJSONArray("ResultTable");
                    JSONObject ResultObject = NameArray.getJSONObject(0);
                    if(ResultObject.getString("Result").equals("OK") )
                    {


                        // Table0 holds one row per month and plant type; rows of the six types are
                        // sorted into separate series by their PlantName.
                        JSONArray jsonArray = jsonObject.getJSONArray("Table0");
                        // Prefilling with "" keeps the x labels non-null for months that have no
                        // TG9_HP_PLAN row.
                        String[] tag = new String[12];
                        Arrays.fill(tag, "");
                        String[] graphLegendTitle = new String[12];
                        // Each series has twelve slots, so no type may have more than twelve rows;
                        // slots without a row stay at 0 and are plotted as 0.
                        float[] entries = new float[12];
                        float[] entries2 = new float[12];
                        float[] entries3 = new float[12];
                        float[] entries4 = new float[12];
                        float[] entries5 = new float[12];
                        float[] entries6 = new float[12];

                        String[] graphLegendTitle3;
                        // Math.max keeps room for both legend entries even when Table0 is empty,
                        // since indices 0 and 1 are written right after.
                        graphLegendTitle3 = new String[Math.max(jsonArray.length() + 1, 2)];

                        graphLegendTitle3[0]="Plan Stream Rate(kg/s)";
                        graphLegendTitle3[1]="Actual Stream Rate(kg/s)";


                        // l is the slot counter for TG9_LP rows; it is declared outside the if but
                        // only advanced inside the loop.
                        int l=0;
                        if(jsonArray.length()>0)
                        {
                            Log.d("ValueGraphTag","DataArray="+jsonArray.length());
                            // Each plant type has its own counter, so rows of one type fill its
                            // series in arrival order regardless of how types are mixed in Table0.
                            int k0=0;
                            int k1=0;
                            int k2=0;
                            int k3=0;
                            int k4=0;
                            int k5=0;

                            float total=0;
                            float total2=0;
                            float total3=0;

                            // k0 walks every row once; each row matches at most one of the six
                            // PlantName checks below, and rows of other types are skipped.
                            while (k0 < jsonArray.length()) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(k0);


                                // MonthID, PlantName and PlantValue are required in every row; a
                                // missing key throws JSONException and stops the yearly update.
                                String month = jsonObject1.getString("MonthID");
                                String planttype = jsonObject1.getString("PlantName");
                                String monthValue = jsonObject1.getString("PlantValue");
                                if (monthValue.equals("null")) {
                                    monthValue = "0";
                                }
                                if(planttype.equals("TG9_HP_PLAN"))
                                {
                                    // Month labels come only from TG9_HP_PLAN rows, so the x axis
                                    // of all three yearly charts follows the order of those rows.
                                    // Characters 4–5 of MonthID give the month, so "07" becomes
                                    // "Jul". A slot with no such row keeps an empty label.
                                    tag[k2]=CheckMonth(month.substring(4,6));
                                    graphLegendTitle[0]=planttype ;
                                    // A "null" PlantValue is plotted as 0. Unlike the daily and
                                    // weekly handlers, there is no below-1 clamp.
                                    entries[k2]=Float.parseFloat(monthValue);
                                    Float.valueOf(monthValue);
                                    Log.d("ValueGraphTag","[k0]=" + k2);
                                    k2++;
                                }
                                // Only actual values are totalled: TG9_HP into total, TG9_MP into
                                // total2 and TG9_LP into total3.
                                if (planttype.equals("TG9_HP") )
                                {
                                    graphLegendTitle[1] = planttype;
                                    entries2[k3] = Float.parseFloat(monthValue);
                                    total+= Float.valueOf(monthValue);
                                    Log.d("ValueGraphTag","[k1]=" + k3);
                                    k3++;
                                }
                                if (planttype.equals("TG9_MP_PLAN") )
                                {
                                    graphLegendTitle[2] = planttype;
                                    entries3[k4] = Float.parseFloat(monthValue);
                                    Float.valueOf(monthValue);
                                    Log.d("ValueGraphTag","[k2]=" + k4);
                                    k4++;
                                }
                                if (planttype.equals("TG9_MP") )
                                {
                                    graphLegendTitle[3] = planttype;
                                    // MP actual rows use counter k1 and fill entries4, so the MP
                                    // chart pairs entries3 (plan) with entries4 (actual).
                                    entries4[k1] = Float.parseFloat(monthValue);
                                    total2+= Float.valueOf(monthValue);
                                    Log.d("ValueGraphTag","[k3]=" + k1);
                                    k1++;
                                }
                                if (planttype.equals("TG9_LP_PLAN") )
                                {
                                    graphLegendTitle[4] = planttype;
                                    entries5[k5] =Float.parseFloat(monthValue);
                                    Float.valueOf(monthValue);
                                    Log.d("ValueGraphTag","[k4]=" + k5);
                                    k5++;
                                }
                                if (planttype.equals("TG9_LP") )
                                {
                                    graphLegendTitle[5] = planttype;
                                    // LP actual rows use l and fill entries6, paired with entries5
                                    // for the LP chart.
                                    entries6[l] = Float.parseFloat(monthValue);
                                    total3+= Float.valueOf(monthValue);
                                    Log.d("ValueGraphTag","[k5]=" + l);
                                    l++;
                                }

                                // Advancing k0 after all six checks keeps one row per pass even
                                // when the PlantName matches none of them.
                                k0++;
                            }

                            // Same whole-number format as the daily totals, so a yearly total of
                            // 98765.5 shows as "98,766".
                            DecimalFormat format = new DecimalFormat("#,###,##0");
                            String totalTxt1 = format.format(total);
                            String totalTxt2 = format.format(total2);
                            String totalTxt3 = format.format(total3);

                            LineChart lineChartSteamYearlyHp;
                            lineChartSteamYearlyHp = (LineChart) findViewById(R.id.LineChartSteamYearlyHp);
                            LineChart lineChartSteamYearlyMp;
                            lineChartSteamYearlyMp = (LineChart) findViewById(R.id.LineChartSteamYearlyMp);
                            LineChart lineChartSteamYearlyLp;
                            lineChartSteamYearlyLp = (LineChart) findViewById(R.id.LineChartSteamYearlyLp);


                            // Each yearly chart shows its own actual total in its description.
                            lineChartSteamYearlyHp.setDescription("Total Actual =" + totalTxt1);
                            lineChartSteamYearlyMp.setDescription("Total Actual =" + totalTxt2);
                            lineChartSteamYearlyLp.setDescription("Total Actual =" + totalTxt3);

                            // All three charts share the tag labels from the TG9_HP_PLAN rows and
                            // the same two legend names.
                            addDataLine2(lineChartSteamYearlyHp,
                                    entries, entries2, tag , graphLegendTitle3);

                            addDataLine2(lineChartSteamYearlyMp,
                                    entries3, entries4, tag , graphLegendTitle3);

                            addDataLine2(lineChartSteamYearlyLp,
                                    entries5, entries6, tag , graphLegendTitle3);


                        }
                        else
                        {
                            // An OK reply with no rows leaves the yearly charts as they were and
                            // only shows a toast.
                            Toast.makeText(PP9_Steam.this, "No Signal tableGetPowerYearly",
                                    Toast.LENGTH_SHORT).show();
                        }


                    }
                    else
                    {
                        // A non-OK result shows its Result text, as in the other branches.
                        Toast.makeText(PP9_Steam.this,jsonObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result")
                                , Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A JSON failure for the yearly tag is printed and shown in a toast, as with
                    // the other tags.
                    e.printStackTrace();
                    Toast.makeText(PP9_Steam.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }


            else if(Tag.equals("IpsLog"))
            {

                // The app-log reply only leaves a debug log entry; its content is not checked.
                Log.d("IpsLog Record","IpsLog Recorded");

            }
		}
	}

	/**
	 * The up button stops the refresh chain before finishing; other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {

		default:
			break;
		// Cancelling here keeps m_Runnable from firing between finish and onPause.
		case android.R.id.home:
			mHandler.removeCallbacks(m_Runnable);
		finish();
			return true;
		}

		// Reached only for items other than home, since the home case returns early.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Cancels the refresh and finishes directly instead of calling the superclass.
		mHandler.removeCallbacks(m_Runnable);
		finish();
	}

    /**
     * Turns a month number string into a three-letter English name; "07" gives "Jul".
     */
    public String CheckMonth(String value)
    {
        String MonthName="";
        // Integer.valueOf accepts leading zeros, so "07" becomes 7; a non-numeric string throws
        // NumberFormatException, which the yearly handler does not catch.
        int monthValue=Integer.valueOf(value);
        switch(monthValue)
        {
            case 1:MonthName="Jan";break;
            case 2:MonthName="Feb";break;
            case 3:MonthName="Mar";break;
            case 4:MonthName="Apr";break;
            case 5:MonthName="May";break;
            case 6:MonthName="Jun";break;
            case 7:MonthName="Jul";break;
            case 8:MonthName="Aug";break;
            case 9:MonthName="Sep";break;
            case 10:MonthName="Oct";break;
            case 11:MonthName="Nov";break;
            case 12:MonthName="Dec";break;
            // Numbers outside 1–12 give "" and so an empty axis label.
            default:MonthName="";break;
        }
        return MonthName;
    }

	/*
	 * Show data for CombineChart
	 */
	private void addDataCombineChartProduction2(CombinedChart mChart, float[] yData1,
												float[] yData2, float[] yData3, String[] xData, String[] legendName) {

		// Combines stacked bars of yData1 and yData2 with yellow scatter points of yData3 on one
		// chart, in tons.
		mChart.setBackgroundColor(Color.WHITE);
		mChart.setDrawGridBackground(false);
		mChart.setDrawBarShadow(false);

		// Draw order puts bars first and scatter last, so the scatter points sit on top of the
		// bars.
		mChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
				CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});

		ArrayList<String> xAxisLabel = new ArrayList<String>();
		float totalSum=0;
		// The loop runs over xData, so yData3 must be at least as long as xData; the sum of yData3
		// goes into the scatter legend.
		for (int i = 0; i < xData.length; i++) {
			xAxisLabel.add(xData[i]);
			totalSum+=yData3[i];
		}

		CombinedData data = new CombinedData(xAxisLabel);

		DecimalFormat format = new DecimalFormat("#,###,##0");
		String totalSumString=format.format(totalSum);



		// The bar data comes from generateBarDataProduction2 and the scatter data from
		// generateScatterData; both use the same indices as the x labels.
		data.setData(generateBarDataProduction2(yData1, yData2,legendName));
		data.setData(generateScatterData(yData3, "Total All = " + totalSumString + " Ton"));

		Legend legend = mChart.getLegend();
		legend.setEnabled(true);
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		mChart.getLegend().setWordWrapEnabled(true);

		mChart.setDescription("Unit:Ton");
		mChart.setData(data);
		mChart.getAxisLeft().setTextSize(8f);
		XAxis xAxis = mChart.getXAxis();
		xAxis.setTextSize(8f);
		xAxis.setLabelsToSkip(0);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setLabelRotationAngle(60f);
		mChart.setExtraBottomOffset(20f);
		mChart.setExtraRightOffset(0f);
		mChart.setExtraLeftOffset(0f);
		mChart.highlightValues(null);
		// Zoom is enabled here but turned off again below, so the chart ends with pinch and
		// double-tap zoom disabled.
		mChart.setPinchZoom(true);
		mChart.setDoubleTapToZoomEnabled(true);
		mChart.getAxisRight().setEnabled(false);
		mChart.getAxisLeft().setDrawGridLines(true);
		mChart.getXAxis().setDrawGridLines(false);
		mChart.setDrawValueAboveBar(false);
		mChart.highlightValues(null);


		mChart.setPinchZoom(false);
		mChart.setDoubleTapToZoomEnabled(false);

		// The 500 ms animation on both axes runs each time data is set.
		mChart.animateXY(500, 500);
		mChart.invalidate();

	}

	/*
	 * Show data for CombineChart
	 */
	private void addDataCombineChartProduction22(CombinedChart mChart, float[] yData1,
			float[] yData2, float[] yData3, String[] xData, String[] legendName) {

		// Same as addDataCombineChartProduction2 but with no white background and with MW as the
		// unit in the scatter legend and description.
		mChart.setDrawGridBackground(false);
		mChart.setDrawBarShadow(false);

		mChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
				CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});

		ArrayList<String> xAxisLabel = new ArrayList<String>();
		float totalSum=0;
		for (int i = 0; i < xData.length; i++) {
			xAxisLabel.add(xData[i]);
			totalSum+=yData3[i];
		}

		CombinedData data = new CombinedData(xAxisLabel);

		DecimalFormat format = new DecimalFormat("#,###,##0");
		String totalSumString=format.format(totalSum);
		data.setData(generateBarDataProduction2(yData1, yData2,legendName));
		// The scatter set's name carries the formatted total, so the legend shows it; 1500.4 gives
		// "Total All = 1,500 MW".
		data.setData(generateScatterData(yData3, "Total All = " + totalSumString + " MW"));
		Legend legend = mChart.getLegend();
		legend.setEnabled(true);
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		mChart.getLegend().setWordWrapEnabled(true);

		mChart.setDescription("Unit:MW");
		mChart.setData(data);
		mChart.getAxisLeft().setTextSize(8f);
		XAxis xAxis = mChart.getXAxis();
		xAxis.setTextSize(8f);
		xAxis.setLabelsToSkip(0);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setLabelRotationAngle(60f);
		mChart.setExtraBottomOffset(20f);
		mChart.setExtraRightOffset(0f);
		mChart.setExtraLeftOffset(0f);
		mChart.highlightValues(null);
		mChart.setPinchZoom(true);
		mChart.setDoubleTapToZoomEnabled(true);
		mChart.getAxisRight().setEnabled(false);
		mChart.getAxisLeft().setDrawGridLines(true);
		mChart.getXAxis().setDrawGridLines(false);
		mChart.setDrawValueAboveBar(false);
		mChart.highlightValues(null);


		mChart.setPinchZoom(false);
		mChart.setDoubleTapToZoomEnabled(false);

		mChart.animateXY(500, 500);
		mChart.invalidate();

	}

	/*
	 * Colors for the two stacked bar values
	 */
	private int[] getColors2() {

		// have as many colors as stack-values per entry
		int[] colors = new int[2];

		// Order matches the stack order: the first stacked value is blue and the second green.
		colors[0] = Color.rgb(51, 153, 255);
		colors[1] = Color.rgb(0, 153, 0);

		return colors;
	}

	/*
	 * Generate Data Stack BarChart
	 */
	private BarData generateBarDataProduction2(float[] yValues1,
			float[] yValues2, String[] legend) {

		// One stacked bar per index from yValues1 and yValues2; yValues2 must be at least as long
		// as yValues1 and legend must have two entries.
		BarData d = new BarData();
		ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();

		for (int index = 0; index < yValues1.length; index++) {
			// When both parts are zero a plain zero bar is added, which MyValueFormatter labels
			// with "".
			if (yValues1[index] == 0 && yValues2[index] == 0) {

				entries2.add(new BarEntry(0f, index));
			} else {
				// Otherwise a two-part stacked entry is added at the same index, first yValues1
				// then yValues2.
				entries2.add(new BarEntry(new float[] { yValues1[index],
						yValues2[index] }, index));

				float tmp = yValues1[index] + yValues2[index];
			}
		}

		BarDataSet set2 = new BarDataSet(entries2, "");
		// Stack labels name the two parts in the legend in the same order as the colours from
		// getColors2.
		set2.setStackLabels(new String[] { legend[0],
				legend[1] });
		set2.setColors(getColors2());
		// A 40% bar space makes each bar narrower than its slot on the x axis.
		set2.setBarSpacePercent(40f);

		set2.setValueTextSize(8f);
		set2.setValueTextColor(Color.BLACK);

		set2.setDrawValues(true);
		// MyValueFormatter hides zero labels, so parts that are zero show no number.
		set2.setValueFormatter(new MyValueFormatter());

		set2.setValueTextSize(8f);
		set2.setValueTextColor(Color.rgb(0, 0, 0));

		d.addDataSet(set2);

		return d;
	}

	/**
	 * Shows non-zero values with thousands grouping and no decimals, and zero as an empty string.
	 */
	public class MyValueFormatter implements ValueFormatter {

		private DecimalFormat mFormat;

		public MyValueFormatter() {
			// "#,###,###" groups by three and rounds to whole numbers; 1234.6 becomes "1,235".
			mFormat = new DecimalFormat("#,###,###");
		}

		@Override
		public String getFormattedValue(float value, Entry entry,
				int dataSetIndex, ViewPortHandler viewPortHandler) {
			// Zero and NaN fail both tests and return "", so only non-zero values get a label; -5
			// still gives "-5".
			if (value > 0 || value < 0)
				return mFormat.format(value);
			else
				return "";
		}
	}

	/*
	 * Generate scatter data for the non-zero values
	 */
	protected ScatterData generateScatterData(float[] data, String name) {

		// Builds one yellow scatter set from the non-zero values, keeping each value at its
		// original index.
		ScatterData d = new ScatterData();

		ArrayList<Entry> entries = new ArrayList<Entry>();

		for (int index = 0; index < data.length; index++) {
			// Zero values are skipped, so an all-zero array gives an empty set but the name still
			// appears in the legend.
			if (data[index] != 0) {
				// A BarEntry is used as the Entry, with the same value and x index.
				entries.add(new BarEntry(data[index], index));
			}
		}

		// The set name is the legend text, which the combined-chart methods use to show the total.
		ScatterDataSet set = new ScatterDataSet(entries, name);

		set.setValueFormatter(new MyValueFormatter());
		set.setColor(Color.YELLOW);
		set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
		set.setScatterShapeSize(7f);
		set.setDrawValues(true);
		set.setValueTextSize(8f);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		d.addDataSet(set);

		return d;
	}

	/*
	 * Show data for BarChart
	 */
	private void addDataBar(BarChart barChart, float[] yData, String[] xData,
			String graphTag) {

		// Draws one blue bar series labelled by graphTag, with drag and scaling disabled.
		barChart.getLegend().setEnabled(true);
		barChart.setDragEnabled(false);
		barChart.setScaleEnabled(false);
		barChart.setBorderWidth(200f);

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < yData.length; i++) {
			// Every value becomes a bar at index i, zero included; MyValueFormatter hides the zero
			// labels.
			if (yData[i] == 0) {
				yVals1.add(new BarEntry(0, i));
			} else {
				yVals1.add(new BarEntry(yData[i], i));
			}
		}

		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < xData.length; i++) {
			xVals.add(xData[i]);
		}

		// graphTag is the set name, so it is the legend text shown above the chart on the left.
		BarDataSet set1 = new BarDataSet(yVals1, graphTag);
		set1.setColor(Color.rgb(0, 128, 255));
		set1.setBarSpacePercent(50f);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		// BarData pairs the x labels with the set; the formatter applies to all value labels of
		// this chart.
		BarData data = new BarData(xVals, dataSets);
		data.setValueTextSize(8f);
		data.setValueTextColor(Color.BLACK);
		data.setValueFormatter(new MyValueFormatter());

		Legend legend = barChart.getLegend();
		legend.setEnabled(true);
		legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		barChart.getLegend().setWordWrapEnabled(true);

		// The description is fixed to MW whatever the data holds.
		barChart.setDescription("Unit:MW");
		barChart.setData(data);
		XAxis xAxis = barChart.getXAxis();
		xAxis.setLabelsToSkip(0);

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setLabelRotationAngle(45f);
		xAxis.setTextSize(8f);

		barChart.setExtraBottomOffset(15f);
		barChart.setExtraRightOffset(5f);

		barChart.getAxisRight().setEnabled(false);

		barChart.highlightValues(null);
		barChart.setPinchZoom(false);
		barChart.setDoubleTapToZoomEnabled(false);

		barChart.animateXY(500, 500);

		barChart.invalidate();

	}

	/*
	 * Show data for LineChart2
	 */
	private void addDataLine2(LineChart lineChart,
			float[] yData1, float[] yData2, String[] xData, String[] legendName) {
		// Draws two cubic lines, blue for the first series and green for the second, named by
		// legendName[0] and [1], which must both exist.
		lineChart.getLegend().setEnabled(true);

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		ArrayList<String> xVals = new ArrayList<String>();

		// Each value is placed at its array index, so both series and xData should have the same
		// length for points to line up with labels.
		for (int i = 0; i < yData1.length; i++) {
			yVals1.add(new Entry(yData1[i], i));
		}
		ArrayList<Entry> yVals2 = new ArrayList<Entry>();
		for (int i = 0; i < yData2.length; i++) {
			yVals2.add(new Entry(yData2[i], i));

		}

		for (int i = 0; i < xData.length; i++) {
			xVals.add(xData[i]);
		}

		LineDataSet set1;
		LineDataSet set2;
		// The first set is the one listed first in the legend; the daily, weekly and yearly
		// handlers pass the plan series here.
		set1 = new LineDataSet(yVals1, legendName[0]);

		set1.setColor(Color.rgb(0, 128, 255));
		set1.setDrawCircleHole(false);
		set1.setDrawCircles(false);
		set1.setDrawCubic(true);
		set1.setDrawValues(false);
		set1.setFillColor(getResources().getColor(R.color.BlueChart));

		set2 = new LineDataSet(yVals2, legendName[1]);

		set2.setColor(Color.rgb(0, 153, 0));
		set2.setDrawCircleHole(false);
		set2.setDrawCircles(false);
		set2.setDrawCubic(true);
		set2.setDrawValues(false);
		set2.setFillColor(getResources().getColor(R.color.GreenChart));


		// The order sets are added in is the order they are drawn and listed in the legend.
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);
		dataSets.add(set2);


		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		// LineData links the x labels with both sets; value text settings apply only where values
		// are drawn, and both sets turn that off.
		LineData data = new LineData(xVals, dataSets);
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);


		Legend legend = lineChart.getLegend();
		legend.setEnabled(true);
		// The legend sits below the chart on the left and wraps when the two names do not fit on
		// one line.
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		lineChart.getLegend().setWordWrapEnabled(true);


		lineChart.setData(data);

		lineChart.highlightValues(null);
		lineChart.setPinchZoom(false);
		lineChart.setDoubleTapToZoomEnabled(false);

		// Each call replays the 500 ms animation, so every refresh redraws the lines from the
		// axes.
		lineChart.animateXY(500, 500);

		lineChart.invalidate();

	}

	/*
	 * Show data for LineChart3
	 */
	private void addDataLine3(LineChart lineChart,
			float[] yData1, float[] yData2, float[] yData3, String[] xData, String[] legendName) {
		// Like addDataLine2 but with a third red series from yData3, named by legendName[2], so
		// legendName needs three entries.
		lineChart.getLegend().setEnabled(true);

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < yData1.length; i++) {
			yVals1.add(new Entry(yData1[i], i));
		}
		ArrayList<Entry> yVals2 = new ArrayList<Entry>();
		for (int i = 0; i < yData2.length; i++) {
			yVals2.add(new Entry(yData2[i], i));

		}

		ArrayList<Entry> yVals3 = new ArrayList<Entry>();
		for (int i = 0; i < yData3.length; i++) {
			yVals3.add(new Entry(yData3[i], i));

		}

		for (int i = 0; i < xData.length; i++) {
			xVals.add(xData[i]);
		}

		LineDataSet set1;
		LineDataSet set2;
		LineDataSet set3;
		set1 = new LineDataSet(yVals1, legendName[0]);

		set1.setColor(Color.rgb(0, 128, 255));
		set1.setDrawCircleHole(false);
		set1.setDrawCircles(false);
		set1.setDrawCubic(true);
		set1.setDrawValues(false);
		set1.setFillColor(getResources().getColor(R.color.BlueChart));

		set2 = new LineDataSet(yVals2, legendName[1]);

		set2.setColor(Color.rgb(0, 153, 0));
		set2.setDrawCircleHole(false);
		set2.setDrawCircles(false);
		set2.setDrawCubic(true);
		set2.setDrawValues(false);
		set2.setFillColor(getResources().getColor(R.color.GreenChart));

		// The third set uses red for the line and RedChart for the fill colour, separate from the
		// blue and green sets.
		set3 = new LineDataSet(yVals3, legendName[2]);

		set3.setColor(Color.rgb(255, 0, 0));
		set3.setDrawCircleHole(false);
		set3.setDrawCircles(false);
		set3.setDrawCubic(true);
		set3.setDrawValues(false);
		set3.setFillColor(getResources().getColor(R.color.RedChart));


		// Sets are added in order one, two, three, which is the legend order and the drawing
		// order.
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);
		dataSets.add(set2);
		dataSets.add(set3);


		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		LineData data = new LineData(xVals, dataSets);
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);


		Legend legend = lineChart.getLegend();
		legend.setEnabled(true);
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		lineChart.getLegend().setWordWrapEnabled(true);


		lineChart.setData(data);

		lineChart.highlightValues(null);
		lineChart.setPinchZoom(false);
		lineChart.setDoubleTapToZoomEnabled(false);

		lineChart.animateXY(500, 500);

		lineChart.invalidate();

	}

}
