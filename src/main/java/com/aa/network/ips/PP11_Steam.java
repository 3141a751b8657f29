/*
 * Shows live and trended steam rates for the HP, MP and LP levels, read from the TG11 fields of a
 * reporting web service. onCreate sends tagged requests through MyUtilities.StartWebService for
 * the current state and for the daily, weekly and yearly series. m_Runnable repeats the state,
 * daily and weekly requests every minute. MyReceiver is registered in onResume and removed in
 * onPause; it matches each broadcast's "return" tag to one of these requests, parses the JSON and
 * fills the status animation, text views and line charts. The chart helpers turn float arrays,
 * indexed by position, into chart entries.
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
import com.github.mikephil.charting.components.YAxis;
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
 * The timer, the receiver and the chart helpers all run on the main thread, so views are updated
 * directly without posting.
 */
public class PP11_Steam extends AppCompatActivity  {

	/**
	 * This is the row whose background shows the status colour. It is looked up again on every
	 * state response rather than once in onCreate.
	 */
	LinearLayout LinearLayoutPP11;
	ArrayList<String> xDataArrayList; ArrayList<float[]> yDataArrayList; ArrayList<float[]> zDataArrayList;
	ArrayList<String> LabelDataArrayList; ArrayList<String> LabelDataArrayListMaster;
	ArrayList<float[]> yDataArrayListMaster; ArrayList<float[]> zDataArrayListMaster;
	ArrayList<float[]> yDataArrayListClick; ArrayList<String> LabelDataArrayListClick;

	/**
	 * Created in onCreate, registered for the "IPSWebService" action in onResume and unregistered
	 * in onPause, so replies are handled only while the screen is in the foreground. A reply that
	 * arrives while the screen is paused is not queued, and its data is lost until the next
	 * refresh.
	 */
	MyReceiver myReceiverObj;

	/**
	 * The activity is constructed on the main thread, so this handler is bound to the main looper.
	 * onCreate replaces it with a new Handler on the same thread before posting, so every later
	 * post and removeCallbacks uses that replacement.
	 */
	Handler mHandler = new Handler();
	/**
	 * Periodic refresh. Each run reads the host, agent id and agent code from string resources
	 * again, posts three tagged requests, then reschedules itself.
	 */
	private final Runnable m_Runnable = new Runnable()
	{
		public void run() {
			String hostWSName = getResources().getString(R.string.hostWSName);
			String agentid = getResources().getString(R.string.agentid);
			String agentcode = getResources().getString(R.string.agentcode);

			Calendar cal = Calendar.getInstance();
			SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyyMMdd");
			String hourId = ymdFormat.format(cal.getTime());
			SimpleDateFormat hh = new SimpleDateFormat("HH");
			String hourHH = hh.format(cal.getTime());
			SimpleDateFormat minutes = new SimpleDateFormat("mm");
			cal.add(Calendar.MINUTE, -3);
			String Minute = minutes.format(cal.getTime());

			String wsName;
			wsName = "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
			// Every request URL is built as host + path + agentid and agentcode query parameters,
			// appended without encoding. The resource values must therefore already be URL-safe.
			String url = hostWSName + wsName + "?agentid=" + agentid;
			url = url + "&agentcode=" + agentcode;
			// The third argument is the tag that MyReceiver switches on. Renaming a tag here means
			// renaming the matching returnType branch as well.
			MyUtilities.StartWebService(PP11_Steam.this, url, "Power");

			wsName = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartHourly";
			url = hostWSName + wsName + "?agentid=" + agentid;
			url = url + "&agentcode=" + agentcode;

			wsName = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
			url = hostWSName + wsName + "?agentid=" + agentid;
			url = url + "&agentcode=" + agentcode;
			MyUtilities.StartWebService(PP11_Steam.this, url, "GetPowerDaily");

			wsName = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
			url = hostWSName + wsName + "?agentid=" + agentid;
			url = url + "&agentcode=" + agentcode;
			MyUtilities.StartWebService(PP11_Steam.this, url, "GetPowerWeekly");
			// Posting from inside run() makes the refresh repeat 60,000 ms after each run.
			// removeCallbacks on mHandler can stop the chain only because run() reposts on that
			// same handler.
			mHandler.postDelayed(this, 1*60*1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call in this class, including those in
		// the receiver.
		setContentView(R.layout.activity_pp11_steam);

		// The toolbar becomes the action bar, so its back arrow arrives as android.R.id.home in
		// onOptionsItemSelected.
		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		myToolbar.setTitle("PP11 Steam Production");
		setSupportActionBar(myToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		myToolbar.setNavigationIcon(R.drawable.ic_action_back);

		// The receiver has to exist before onResume registers it; onResume always runs after
		// onCreate.
		myReceiverObj = new MyReceiver();
		mHandler = new Handler();
		// Runs m_Runnable every 1*60*1000 = 60,000 ms, first after creation. onPause, the home
		// button and back all cancel it, and onResume schedules it again.
		mHandler.postDelayed(m_Runnable, 1*60*1000);

		// Initial load. Besides the three feeds the timer repeats, this also requests the yearly
		// series, so the yearly charts are fetched only once per activity creation.
		String hostWSName = getResources().getString(R.string.hostWSName);
		String agentid = getResources().getString(R.string.agentid);
		String agentcode = getResources().getString(R.string.agentcode);

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyyMMdd");
		String hourId = ymdFormat.format(cal.getTime());
		SimpleDateFormat hh = new SimpleDateFormat("HH");
		String hourHH = hh.format(cal.getTime());
		SimpleDateFormat minutes = new SimpleDateFormat("mm");
		cal.add(Calendar.MINUTE, -3);
		String Minute = minutes.format(cal.getTime());

		String wsName;
		wsName = "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
		String url = hostWSName + wsName + "?agentid=" + agentid;
		url = url + "&agentcode=" + agentcode;
		MyUtilities.StartWebService(PP11_Steam.this, url, "Power");

		wsName = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
		url = hostWSName + wsName + "?agentid=" + agentid;
		url = url + "&agentcode=" + agentcode;
		MyUtilities.StartWebService(PP11_Steam.this, url, "GetPowerDaily");

		wsName = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
		url = hostWSName + wsName + "?agentid=" + agentid;
		url = url + "&agentcode=" + agentcode;
		MyUtilities.StartWebService(PP11_Steam.this, url, "GetPowerWeekly");

		wsName = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartYearly";
		url = hostWSName + wsName + "?agentid=" + agentid;
		url = url + "&agentcode=" + agentcode;
		MyUtilities.StartWebService(PP11_Steam.this, url, "GetPowerYearly");
	}

	@Override
	protected void onResume() {

		// onResume runs on first show and on every return, so the visit log below is sent each
		// time the page becomes visible.
		String hostWSName = getResources().getString(R.string.hostWSName);
		String agentid = getResources().getString(R.string.agentid);
		String agentcode = getResources().getString(R.string.agentcode);

		String wsName = "/ws/api/IPS/AppLog/";
		String url = hostWSName + wsName + "?AppName="+getResources().getString(R.string.app_name2);
		url = url + "&PageName=PP11_Steam";
		url = url + "&EmpId=" + session.EmpId;
		// Only the account goes through Uri.encode; EmpId and the agent values are appended as
		// they are.
		url = url + "&Account=" + Uri.encode(session.UserAccount);
		url = url + "&agentid=" + agentid;
		url = url + "&agentcode=" + agentcode;
		// MyReceiver only logs the "IpsLog" reply; its content is not used.
		MyUtilities.StartWebService(this, url, "IpsLog");
        IntentFilter filter = new IntentFilter("IPSWebService");

        // Replies to the requests sent from onCreate can be handled only once this registration is
        // in place.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
		// Clearing first keeps at most one pending run. onCreate has already posted one, and
		// without this removal a second chain would start, giving two refreshes a minute.
		mHandler.removeCallbacks(m_Runnable);
		mHandler.postDelayed(m_Runnable, 1*60*1000);

		super.onResume();
	}
	@Override
	protected void onPause() {
		// The timer stops before the receiver is unregistered, so no new requests start in the
		// background. Requests already in flight still finish, but their broadcasts find no
		// receiver.
		mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
		super.onPause();
	}
	/**
	 * Draws one filled, smoothed series with its legend hidden. Point i gets x index i, so yData
	 * and xlabel are paired by position. The pastel palette plus holo blue is applied as the
	 * series colour list.
	 */
	private void addDataLine(LineChart paraLineChart, float[] yData, String[] xlabel){
		Legend l = paraLineChart.getLegend();
		l.setEnabled(false);
		ArrayList<Entry> yDataArrayList ;
		yDataArrayList = new ArrayList<Entry>();
		for(int i = 0; i < yData.length; i++){
			yDataArrayList.add(new Entry(yData[i], i));
		}

		ArrayList<String> xDataArrayList;
		xDataArrayList = new ArrayList<String>();
		for(int i = 0; i < xlabel.length; i++) xDataArrayList.add(xlabel[i]);

		LineDataSet dataSet = new LineDataSet(yDataArrayList, "");
		dataSet.setDrawCircleHole(false);//set circle hole
		dataSet.setDrawCircles(false);//set draw point
		dataSet.setDrawCubic(true);//draw smooth cubic line
		dataSet.setDrawValues(false);//set view value on line
		dataSet.setDrawFilled(true);//set Filled

		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int c : ColorTemplate.PASTEL_COLORS){
			colors.add(c);
		}
		colors.add(ColorTemplate.getHoloBlue());
		dataSet.setColors(colors);//set array color

		LineData data = new LineData(xDataArrayList, dataSet);
		data.setValueTextSize(11f);//Set View Value Text Size
		data.setValueTextColor(Color.BLACK);//Set View Value Text Color

		// Clearing highlights and calling invalidate after setData makes the chart redraw with the
		// new data at once.
		paraLineChart.setData(data);
		paraLineChart.highlightValues(null);
		paraLineChart.setPinchZoom(false);
		paraLineChart.setDoubleTapToZoomEnabled(false);
		paraLineChart.invalidate();
	}

	private class MyReceiver extends BroadcastReceiver {
		/**
		 * The "return" extra must be present, because equals is called on it. Every JSON reply
		 * must carry ResultTable[0].Result: "OK" means Table0 holds the rows, and any other text
		 * is shown as a toast. Tags that match no branch are ignored.
		 */
		public void onReceive(Context context, Intent intent) {
			String returnType = intent.getStringExtra("return");
			String returnData = intent.getStringExtra("data");

			if(returnType.equals("Power")){
			try {
				// A reply that is not JSON, or that lacks ResultTable, Table0 or any field read
				// below, throws JSONException. It is caught at the end of the branch and shown as
				// a toast.
				JSONObject jObject = new JSONObject(returnData);
				JSONArray jsonMainNode1 = jObject.getJSONArray("ResultTable");
				JSONObject jsonChildNode1 = jsonMainNode1.getJSONObject(0);
				String Result = jsonChildNode1.getString("Result");
				if (Result.equals("OK")) {
					JSONArray jsonMainNode = jObject.getJSONArray("Table0");
					if (jsonMainNode.length() > 0) {
						// Only the first row of Table0 is read; any further rows are ignored.
						JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
						// Each state refresh shows a toast with the server's DateCreate, so one
						// appears every minute while the screen is open.
						Toast.makeText(PP11_Steam.this, "Data Update : " + jsonChildNode.getString("DateCreate"), Toast.LENGTH_SHORT).show();
						TextView txtViewUpdate = (TextView) findViewById(R.id.txtUpdate);
						txtViewUpdate.setText("Updated:"+jsonChildNode.getString("DateCreate"));
						String TG11OPCQuality = jsonChildNode.getString("TG11OPCQuality");
						String TG11PlanShutdown = jsonChildNode.getString("TG11PlanShutdown");

						String TG11_HP = jsonChildNode.getString("TG11_HP");
						String TG11_MP = jsonChildNode.getString("TG11_MP");
						String TG11_LP = jsonChildNode.getString("TG11_LP");

						String TG11_HP_Diff = jsonChildNode.getString("TG11_HP_Diff");
						String TG11_MP_Diff = jsonChildNode.getString("TG11_MP_Diff");
						String TG11_LP_Diff = jsonChildNode.getString("TG11_LP_Diff");

						LinearLayoutPP11 = (LinearLayout) findViewById(R.id.LinearLayout01);
						// Status comes from the three Diff values. All three <= 0 gives the idle
						// animation on orange. All three > 0 gives the running animation on green.
						// Any mix gives running on yellow: for example, HP 0.5, MP -1 and LP 2
						// takes the outer else and then finds MP <= 0, so yellow. Each Diff must
						// parse as a double.
						if(Double.parseDouble(TG11_HP_Diff) <= 0){
							if(Double.parseDouble(TG11_MP_Diff) <= 0){
								if(Double.parseDouble(TG11_LP_Diff) <= 0){
									((GifMovieView)findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler11_i);
									LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
								}else{
									((GifMovieView)findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler11_a);
									LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
								}
							}else{
								((GifMovieView)findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler11_a);
								LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
							}
						}else{
							if(Double.parseDouble(TG11_MP_Diff) <= 0){
								((GifMovieView)findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler11_a);
								LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
							}else{
								if(Double.parseDouble(TG11_LP_Diff) <= 0){
									((GifMovieView)findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler11_a);
									LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
								}else{
									((GifMovieView)findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler11_a);
									LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
								}
							}
						}
						// These two checks run after the Diff tree and overwrite its result. A
						// shutdown flag of "1", or any quality value other than "192", forces the
						// idle animation on white whatever the diffs were.
						if(TG11PlanShutdown.equals("1")){
							((GifMovieView)findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler11_i);
							LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
						}
						if(!TG11OPCQuality.equals("192")){
							((GifMovieView)findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler11_i);
							LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
						}

						// The ItemValue views get the bare numbers and the txt views get the same
						// strings with a kg/s suffix. Both show the values as received, without
						// rounding.
						TextView ItemValueHp = (TextView) findViewById(R.id.ItemValueHp);
						TextView ItemValueMp = (TextView) findViewById(R.id.ItemValueMp);
						TextView ItemValueLp = (TextView) findViewById(R.id.ItemValueLp);
						ItemValueHp.setText(TG11_HP);
						ItemValueMp.setText(TG11_MP);
						ItemValueLp.setText(TG11_LP);

						TextView txtHp = (TextView) findViewById(R.id.txtHp);
						TextView txtMp = (TextView) findViewById(R.id.txtMp);
						TextView txtLp = (TextView) findViewById(R.id.txtLp);
						txtHp.setText(TG11_HP+" kg/s");
						txtMp.setText(TG11_MP+" kg/s");
						txtLp.setText(TG11_LP+" kg/s");
					} else {
						((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler11_i);
						Toast.makeText(PP11_Steam.this, "No Signal tableGetViewProductionPowerSteamRawStateMain", Toast.LENGTH_SHORT).show();
					}
				} else {
					// A non-OK reply puts the server's Result text directly into the toast.
					Toast.makeText(PP11_Steam.this, jObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
				Log.d("err", e.getMessage());
				Toast.makeText(PP11_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			}else if(returnType.equals("GetPowerDaily")){
				try {
					JSONObject jObject = new JSONObject(returnData);
					JSONArray jsonMainNode1 = jObject.getJSONArray("ResultTable");
					JSONObject jsonChildNode1 = jsonMainNode1.getJSONObject(0);
					String Result = jsonChildNode1.getString("Result");
					if (Result.equals("OK")) {
						JSONArray jsonMainNode = jObject.getJSONArray("Table0");
						if (jsonMainNode.length() > 0) {
							// Each array holds one entry per Table0 row, so row i becomes x index
							// i on all three charts.
							float[] yDataHp_Plan = new float[jsonMainNode.length()];
							float[] yDataHp_Act = new float[jsonMainNode.length()];
							float[] yDataMp_Plan = new float[jsonMainNode.length()];
							float[] yDataMp_Act = new float[jsonMainNode.length()];
							float[] yDataLp_Plan = new float[jsonMainNode.length()];
							float[] yDataLp_Act = new float[jsonMainNode.length()];
							String[] xTimeLable = new String[jsonMainNode.length()];
							// Sized length+1, which is at least 2 because this block needs at
							// least one row. Only slots 0 and 1 are filled, and addDataLine2 reads
							// only those two.
							String[] LabelDataSet1 = new String[jsonMainNode.length()+1];
							String[] LabelDataSet2 = new String[jsonMainNode.length()+1];
							String[] LabelDataSet3 = new String[jsonMainNode.length()+1];
							LabelDataSet1[0] = "Plan Stream Rate(kg/s)";
							LabelDataSet1[1] = "Actual Stream Rate(kg/s)";
							LabelDataSet2[0] = "Plan Stream Rate(kg/s)";
							LabelDataSet2[1] = "Actual Stream Rate(kg/s)";
							LabelDataSet3[0] = "Plan Stream Rate(kg/s)";
							LabelDataSet3[1] = "Actual Stream Rate(kg/s)";

							// These sum the actual values only, after the clamp below, and are
							// shown as each chart's description.
							float ValueCumulativeHp = 0;
							float ValueCumulativeMp = 0;
							float ValueCumulativeLp = 0;

							// The pattern rounds to a whole number with grouping, so a total of
							// 12345.6 is shown as 12,346.
							String displayFormat = "#,###,##0";
							for (int i = 0; i < jsonMainNode.length(); i++) {
								JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
								String TG11_HP1_PLAN = jsonChildNode.getString("TG11_HP_PLAN");
								String TG11_HP1 = jsonChildNode.getString("TG11_HP");
								String TG11_MP1_PLAN = jsonChildNode.getString("TG11_MP_PLAN");
								String TG11_MP1 = jsonChildNode.getString("TG11_MP");
								String TG11_LP1_PLAN = jsonChildNode.getString("TG11_LP_PLAN");
								String TG11_LP1 = jsonChildNode.getString("TG11_LP");
								// org.json returns the text "null" for a JSON null, so that check
								// comes first and short-circuits the Float.valueOf that would
								// otherwise throw. Any value below 1, negatives included, is
								// clamped to 0: for example, 0.8 plots as 0 and adds nothing to
								// the total. All other values must parse as floats.
								if (TG11_HP1_PLAN.equals("null") || Float.valueOf(TG11_HP1_PLAN) < 1) TG11_HP1_PLAN = "0";
								if (TG11_HP1.equals("null") || Float.valueOf(TG11_HP1) < 1) TG11_HP1 = "0";
								if (TG11_MP1_PLAN.equals("null") || Float.valueOf(TG11_MP1_PLAN) < 1) TG11_MP1_PLAN = "0";
								if (TG11_MP1.equals("null") || Float.valueOf(TG11_MP1) < 1) TG11_MP1 = "0";
								if (TG11_LP1_PLAN.equals("null") || Float.valueOf(TG11_LP1_PLAN) < 1) TG11_LP1_PLAN = "0";
								if (TG11_LP1.equals("null") || Float.valueOf(TG11_LP1) < 1) TG11_LP1 = "0";
								// DATEID needs at least 12 characters. Characters 8–9 and 10–11
								// are joined with a colon, so an id whose characters 8 to 11 are
								// 1430 gives the label "14:30". A shorter id throws
								// StringIndexOutOfBoundsException.
								xTimeLable[i] = jsonChildNode.getString("DATEID").substring(8, 10) + ":" + jsonChildNode.getString("DATEID").substring(10, 12);
								yDataHp_Plan[i] = Float.parseFloat(TG11_HP1_PLAN);
								yDataHp_Act[i] = Float.parseFloat(TG11_HP1);
								yDataMp_Plan[i] = Float.parseFloat(TG11_MP1_PLAN);
								yDataMp_Act[i] = Float.parseFloat(TG11_MP1);
								yDataLp_Plan[i] = Float.parseFloat(TG11_LP1_PLAN);
								yDataLp_Act[i] = Float.parseFloat(TG11_LP1);
								ValueCumulativeHp += Float.parseFloat(TG11_HP1);
								ValueCumulativeMp += Float.parseFloat(TG11_MP1);
								ValueCumulativeLp += Float.parseFloat(TG11_LP1);
							}
							Log.d("PP11 MainSteam Record", "Daily Record count:"+jsonMainNode.length());
							DecimalFormat cu1 = new DecimalFormat(displayFormat);
							String strCumulativeHp = cu1.format(ValueCumulativeHp);
							String strCumulativeMp = cu1.format(ValueCumulativeMp);
							String strCumulativeLp = cu1.format(ValueCumulativeLp);

							// The descriptions are set before addDataLine2 calls invalidate, so
							// the new totals appear together with the new data.
							LineChart lineChartDailyHp = (LineChart) findViewById(R.id.LineChartSteamDailyHp);
							LineChart lineChartDailyMp = (LineChart) findViewById(R.id.LineChartSteamDailyMp);
							LineChart lineChartDailyLp = (LineChart) findViewById(R.id.LineChartSteamDailyLp);
							lineChartDailyHp.setDescription("Total Actual =" + strCumulativeHp);
							lineChartDailyMp.setDescription("Total Actual =" + strCumulativeMp);
							lineChartDailyLp.setDescription("Total Actual =" + strCumulativeLp);

							// The three charts share the same x labels, so they stay aligned row
							// by row.
							addDataLine2(lineChartDailyHp, yDataHp_Plan, yDataHp_Act, xTimeLable, LabelDataSet1);
							addDataLine2(lineChartDailyMp, yDataMp_Plan, yDataMp_Act, xTimeLable, LabelDataSet2);
							addDataLine2(lineChartDailyLp, yDataLp_Plan, yDataLp_Act, xTimeLable, LabelDataSet3);
						} else {
							Toast.makeText(PP11_Steam.this, "No Signal tableGetPowerDaily", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(PP11_Steam.this, jObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d("err", e.getMessage());
					Toast.makeText(PP11_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else if(returnType.equals("GetPowerWeekly")){
				// Weekly series: parsed exactly like the daily branch, including the clamp to 0
				// and the colon label from DATEID, but drawn on the three weekly charts.
				try {
					JSONObject jObject = new JSONObject(returnData);
					JSONArray jsonMainNode1 = jObject.getJSONArray("ResultTable");
					JSONObject jsonChildNode1 = jsonMainNode1.getJSONObject(0);
					String Result = jsonChildNode1.getString("Result");
					if (Result.equals("OK")) {
						JSONArray jsonMainNode = jObject.getJSONArray("Table0");
						if (jsonMainNode.length() > 0) {
							float[] yDataHp_Plan = new float[jsonMainNode.length()];
							float[] yDataHp_Act = new float[jsonMainNode.length()];
							float[] yDataMp_Plan = new float[jsonMainNode.length()];
							float[] yDataMp_Act = new float[jsonMainNode.length()];
							float[] yDataLp_Plan = new float[jsonMainNode.length()];
							float[] yDataLp_Act = new float[jsonMainNode.length()];
							String[] xTimeLable = new String[jsonMainNode.length()];
							String[] LabelDataSet1 = new String[jsonMainNode.length()+1];
							String[] LabelDataSet2 = new String[jsonMainNode.length()+1];
							String[] LabelDataSet3 = new String[jsonMainNode.length()+1];
							LabelDataSet1[0] = "Plan Stream Rate(kg/s)";
							LabelDataSet1[1] = "Actual Stream Rate(kg/s)";
							LabelDataSet2[0] = "Plan Stream Rate(kg/s)";
							LabelDataSet2[1] = "Actual Stream Rate(kg/s)";
							LabelDataSet3[0] = "Plan Stream Rate(kg/s)";
							LabelDataSet3[1] = "Actual Stream Rate(kg/s)";

							float ValueCumulativeHp = 0;
							float ValueCumulativeMp = 0;
							float ValueCumulativeLp = 0;

							String displayFormat = "#,###,##0";
							for (int i = 0; i < jsonMainNode.length(); i++) {
								JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
								String TG11_HP1_PLAN = jsonChildNode.getString("TG11_HP_PLAN");
								String TG11_HP1 = jsonChildNode.getString("TG11_HP");
								String TG11_MP1_PLAN = jsonChildNode.getString("TG11_MP_PLAN");
								String TG11_MP1 = jsonChildNode.getString("TG11_MP");
								String TG11_LP1_PLAN = jsonChildNode.getString("TG11_LP_PLAN");
								String TG11_LP1 = jsonChildNode.getString("TG11_LP");
								if (TG11_HP1_PLAN.equals("null") || Float.valueOf(TG11_HP1_PLAN) < 1) TG11_HP1_PLAN = "0";
								if (TG11_HP1.equals("null") || Float.valueOf(TG11_HP1) < 1) TG11_HP1 = "0";
								if (TG11_MP1_PLAN.equals("null") || Float.valueOf(TG11_MP1_PLAN) < 1) TG11_MP1_PLAN = "0";
								if (TG11_MP1.equals("null") || Float.valueOf(TG11_MP1) < 1) TG11_MP1 = "0";
								if (TG11_LP1_PLAN.equals("null") || Float.valueOf(TG11_LP1_PLAN) < 1) TG11_LP1_PLAN = "0";
								if (TG11_LP1.equals("null") || Float.valueOf(TG11_LP1) < 1) TG11_LP1 = "0";
								xTimeLable[i] = jsonChildNode.getString("DATEID").substring(8, 10) + ":" + jsonChildNode.getString("DATEID").substring(10, 12);
								yDataHp_Plan[i] = Float.parseFloat(TG11_HP1_PLAN);
								yDataHp_Act[i] = Float.parseFloat(TG11_HP1);
								yDataMp_Plan[i] = Float.parseFloat(TG11_MP1_PLAN);
								yDataMp_Act[i] = Float.parseFloat(TG11_MP1);
								yDataLp_Plan[i] = Float.parseFloat(TG11_LP1_PLAN);
								yDataLp_Act[i] = Float.parseFloat(TG11_LP1);
								ValueCumulativeHp += Float.parseFloat(TG11_HP1);
								ValueCumulativeMp += Float.parseFloat(TG11_MP1);
								ValueCumulativeLp += Float.parseFloat(TG11_LP1);
							}
							Log.d("PP11 MainSteam Record", "Daily Record count:" + jsonMainNode.length());
							DecimalFormat cu1 = new DecimalFormat(displayFormat);
							String strCumulativeHp = cu1.format(ValueCumulativeHp);
							String strCumulativeMp = cu1.format(ValueCumulativeMp);
							String strCumulativeLp = cu1.format(ValueCumulativeLp);

							// The weekly chart descriptions use the same whole-number totals of
							// actual values as the daily ones.
							LineChart lineChartWeeklyHp = (LineChart) findViewById(R.id.LineChartSteamWeeklyHp);
							LineChart lineChartWeeklyMp = (LineChart) findViewById(R.id.LineChartSteamWeeklyMp);
							LineChart lineChartWeeklyLp = (LineChart) findViewById(R.id.LineChartSteamWeeklyLp);
							lineChartWeeklyHp.setDescription("Total Actual =" + strCumulativeHp);
							lineChartWeeklyMp.setDescription("Total Actual =" + strCumulativeMp);
							lineChartWeeklyLp.setDescription("Total Actual =" + strCumulativeLp);

							addDataLine2(lineChartWeeklyHp, yDataHp_Plan, yDataHp_Act, xTimeLable, LabelDataSet1);
							addDataLine2(lineChartWeeklyMp, yDataMp_Plan, yDataMp_Act, xTimeLable, LabelDataSet2);
							addDataLine2(lineChartWeeklyLp, yDataLp_Plan, yDataLp_Act, xTimeLable, LabelDataSet3);
						} else {
							Toast.makeText(PP11_Steam.this, "No Signal tableGetPowerWeekly", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(PP11_Steam.this, jObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d("err", e.getMessage());
					Toast.makeText(PP11_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else if(returnType.equals("GetPowerYearly")){
			// Yearly series: one row per month and plant name, rather than one row per time point,
			// so each value is routed to an array by its name.
			try {
				JSONObject jObject = new JSONObject(returnData);
				JSONArray jsonMainNode1 = jObject.getJSONArray("ResultTable");
				JSONObject jsonChildNode1 = jsonMainNode1.getJSONObject(0);
				String Result = jsonChildNode1.getString("Result");
				if (Result.equals("OK")) {
					JSONArray jsonMainNode = jObject.getJSONArray("Table0");
					// Each counter tracks the rows seen for one plant name, so the nth row of a
					// name fills slot n. Rows for each name must therefore come in month order, at
					// most 12 per name; a 13th row would index past its 12-slot array.
					int k0 = 0; int k1 = 0; int k2 = 0; int k3 = 0; int k4 = 0; int k5 = 0;
					// Twelve month slots. The labels start empty, so any slot without an HP plan
					// row shows blank while every series keeps a length of 12.
					String[] xTimeLable = new String[12];
					Arrays.fill(xTimeLable, "");
					String[] LabelDataSet = new String[12];
					// Unfilled slots stay 0.0f, so a plant with fewer than 12 rows plots zeros for
					// the remaining months.
					float[] yDataTG11_HP_PLAN = new float[12];
					float[] yDataTG11_HP = new float[12];
					float[] yDataTG11_MP = new float[12];
					float[] yDataTG11_LP = new float[12];
					float[] yDataTG11_LP_PLAN = new float[12];
					float[] yDataTG11_MP_PLAN = new float[12];
					// at least two slots for the plan/actual legend labels, even when the table is empty
					String[] LabelDataSet2 = new String[Math.max(jsonMainNode.length()+1, 2)];
					LabelDataSet2[0] = "Plan Stream Rate(kg/s)";
					LabelDataSet2[1] = "Actual Stream Rate(kg/s)";

					float ValueCumulativeHp = 0;
					float ValueCumulativeMp = 0;
					float ValueCumulativeLp = 0;

					if (jsonMainNode.length() > 0) {
						Log.d("ValueGraphTag", "DataArray=" + jsonMainNode.length());
						for (int i = 0; i < jsonMainNode.length(); i++) {
							JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
							// Rows whose PlantName matches none of the six names below are skipped
							// without touching any counter.
							String MonthID = jsonChildNode.getString("MonthID");
							String PlantName = jsonChildNode.getString("PlantName");
							String PlantValue = jsonChildNode.getString("PlantValue");
							// Unlike the daily and weekly branches, values here are not clamped
							// below 1; only "null" becomes 0.
							if (PlantValue.equals("null")) PlantValue = "0";
							// Only TG11_HP_PLAN rows set the x labels, so months that have no HP
							// plan row get an empty label.
							if (PlantName.equals("TG11_HP_PLAN")) {
								// MonthID characters 4–5 hold the month number, so a MonthID with
								// "07" there becomes "Jul" through CheckMonth. A MonthID shorter
								// than six characters throws StringIndexOutOfBoundsException.
								xTimeLable[k0] = CheckMonth(MonthID.substring(4, 6));
								LabelDataSet[0] = PlantName;
								yDataTG11_HP_PLAN[k0] = Float.parseFloat(PlantValue);
								Log.d("ValueGraphTag", "[k0]=" + k0);
								k0++;
							} else if (PlantName.equals("TG11_HP")) {
								LabelDataSet[1] = PlantName;
								yDataTG11_HP[k1] = Float.parseFloat(PlantValue);
								// Only the three actual series feed the totals. For example, HP
								// rows of 100.4 and 200.2 sum to 300.6, which is shown as 301.
								ValueCumulativeHp += Float.valueOf(PlantValue);
								Log.d("ValueGraphTag", "[k1]=" + k1);
								k1++;
							} else if (PlantName.equals("TG11_MP_PLAN")) {
								LabelDataSet[2] = PlantName;
								yDataTG11_MP_PLAN[k2] = Float.parseFloat(PlantValue);
								Log.d("ValueGraphTag", "[k2]=" + k2);
								k2++;
							} else if (PlantName.equals("TG11_MP")) {
								LabelDataSet[3] = PlantName;
								yDataTG11_MP[k3] = Float.parseFloat(PlantValue);
								ValueCumulativeMp+=Float.valueOf(PlantValue);
								Log.d("ValueGraphTag", "[k3]=" + k3);
								k3++;
							} else if (PlantName.equals("TG11_LP_PLAN")) {
								LabelDataSet[4] = PlantName;
								yDataTG11_LP_PLAN[k4] = Float.parseFloat(PlantValue);
								Log.d("ValueGraphTag", "[k4]=" + k4);
								k4++;
							} else if (PlantName.equals("TG11_LP")) {
								LabelDataSet[5] = PlantName;
								yDataTG11_LP[k5] = Float.parseFloat(PlantValue);
								ValueCumulativeLp+=Float.valueOf(PlantValue);
								Log.d("ValueGraphTag", "[k5]=" + k5);
								k5++;
							}
						}

						String displayFormat = "#,###,##0";
						DecimalFormat cu1 = new DecimalFormat(displayFormat);
						String strCumulativeHp = cu1.format(ValueCumulativeHp);
						String strCumulativeMp = cu1.format(ValueCumulativeMp);
						String strCumulativeLp = cu1.format(ValueCumulativeLp);

						LineChart lineChartYealyHp = (LineChart) findViewById(R.id.LineChartSteamYearlyHp);
						LineChart lineChartYealyMp = (LineChart) findViewById(R.id.LineChartSteamYearlyMp);
						LineChart lineChartYealyLp = (LineChart) findViewById(R.id.LineChartSteamYearlyLp);
						lineChartYealyHp.setDescription("Total Actual =" + strCumulativeHp);
						lineChartYealyMp.setDescription("Total Actual =" + strCumulativeMp);
						lineChartYealyLp.setDescription("Total Actual =" + strCumulativeLp);

						// All three yearly charts share LabelDataSet2 for their legends and take
						// their x labels from the HP plan rows.
						addDataLine2(lineChartYealyHp, yDataTG11_HP_PLAN, yDataTG11_HP, xTimeLable, LabelDataSet2);
						addDataLine2(lineChartYealyMp, yDataTG11_MP_PLAN, yDataTG11_MP, xTimeLable, LabelDataSet2);
						addDataLine2(lineChartYealyLp, yDataTG11_LP_PLAN, yDataTG11_LP, xTimeLable, LabelDataSet2);
					} else {
						// With no rows the charts keep their previous data; only a toast is shown.
						Toast.makeText(PP11_Steam.this, "No Signal tableGetPowerYearly", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(PP11_Steam.this, jObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Yearly parse errors are printed and shown in a toast, as in the other branches.
				e.printStackTrace();
				Toast.makeText(PP11_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			}else if(returnType.equals("IpsLog")){
				// The visit-log reply needs no processing beyond this debug line.
				Log.d("IpsLog Record", "IpsLog Recorded");
			}
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the toolbar's home arrow is handled here; every other item goes to the default
		// handling.
		if (id == android.R.id.home) {
			mHandler.removeCallbacks(m_Runnable);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		// This overrides the default back handling without calling super. The timer is removed
		// before finish().
		mHandler.removeCallbacks(m_Runnable);
		finish();
	}

	/**
	 * Integer.valueOf accepts a leading zero, so "07" maps to "Jul". Numbers outside 1–12 return
	 * an empty string, and non-numeric text throws NumberFormatException.
	 */
	public String CheckMonth(String str){
		String strMonth ="";
		switch(Integer.valueOf(str)){
		case 1 :strMonth = "Jan";break;
		case 2 :strMonth = "Feb";break;
		case 3 :strMonth = "Mar";break;
		case 4 :strMonth = "Apr";break;
		case 5 :strMonth = "May";break;
		case 6 :strMonth = "Jun";break;
		case 7 :strMonth = "Jul";break;
		case 8 :strMonth = "Aug";break;
		case 9 :strMonth = "Sep";break;
		case 10:strMonth = "Oct";break;
		case 11:strMonth = "Nov";break;
		case 12:strMonth = "Dec";break;
		}
		return strMonth;
	}

	/**
	 * Builds a combined chart of stacked bars from the first two arrays plus scatter points from
	 * the third, labelled in tons. The loop runs over the x labels, so yDataArrayList3 must be at
	 * least as long as xDataArrayList. Its sum becomes the scatter legend: for example,
	 * third-array values 10, 0 and 5 give "Total All = 15 Ton".
	 */
	private void addDataCombineChartProduction2(
			CombinedChart chart,
			float[] yDataArrayList1,
			float[] yDataArrayList2,
			float[] yDataArrayList3,
			String[] xDataArrayList,
			String[] LegendDataSet
	){
		chart.setBackgroundColor(Color.WHITE);
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		// draw bars behind lines
		chart.setDrawOrder(new CombinedChart.DrawOrder[]{
				CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
		});
		ArrayList<String> xTimeLable = new ArrayList<String>();
		float SumTotal = 0;
		for(int i = 0; i < xDataArrayList.length; i++){
			xTimeLable.add(xDataArrayList[i]);
			SumTotal += yDataArrayList3[i];
		}
		CombinedData data = new CombinedData(xTimeLable);
		String displayFormat = "#,###,##0";
		DecimalFormat cu1 = new DecimalFormat(displayFormat);
		String strCumulative1 = cu1.format(SumTotal);
		// The bar data is set before the scatter data, and both are set before chart.setData, so
		// the chart takes in both layers at once.
		data.setData(generateBarDataProduction2(yDataArrayList1, yDataArrayList2, LegendDataSet));
		data.setData(generateScatterData(yDataArrayList3, "Total All = "+strCumulative1+" Ton"));
		Legend pLegend = chart.getLegend();
		pLegend.setEnabled(true);
		pLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		chart.getLegend().setWordWrapEnabled(true);
		chart.setDescription("Unit:Ton");
		chart.setData(data);
		YAxis leftAxis = chart.getAxisLeft(); leftAxis.setTextSize(8f);
		XAxis xAxis = chart.getXAxis(); xAxis.setTextSize(8f);
		xAxis.setLabelsToSkip(0);xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setLabelRotationAngle(60f);
		chart.setExtraBottomOffset(20.f);
		chart.setExtraRightOffset(0.f);
		chart.setExtraLeftOffset(0.f);
		// Later calls win: pinch zoom and double-tap zoom are set true here and false further
		// down, so the chart ends with both disabled.
		chart.highlightValues(null);
		chart.setPinchZoom(true);
		chart.setDoubleTapToZoomEnabled(true);
		YAxis rightAxis = chart.getAxisRight();rightAxis.setEnabled(false);
		YAxis leftAxiss = chart.getAxisLeft();leftAxiss.setDrawGridLines(true);
		XAxis Xaxiss = chart.getXAxis();Xaxiss.setDrawGridLines(false);
		chart.setDrawValueAboveBar(false);
		chart.highlightValues(null);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		// Each call replays a 500 ms animation on both axes, so every refresh animates the chart
		// again.
		chart.animateXY(500, 500);
		chart.invalidate();
	}

	/**
	 * Same layout as addDataCombineChartProduction2, but labelled in MW, and it leaves the
	 * background colour unchanged instead of setting it to white.
	 */
	private void addDataCombineChartProduction22(
			CombinedChart chart,
			float[] yDataArrayList1,
			float[] yDataArrayList2,
			float[] yDataArrayList3,
			String[] xDataArrayList,
			String[] LegendDataSet
	){
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		// draw bars behind lines
		chart.setDrawOrder(new CombinedChart.DrawOrder[]{
				CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
		});
		ArrayList<String> xTimeLable = new ArrayList<String>();
		float SumTotal = 0;
		for(int i = 0; i < xDataArrayList.length; i++){
			xTimeLable.add(xDataArrayList[i]);
			SumTotal += yDataArrayList3[i];
		}
		CombinedData data = new CombinedData(xTimeLable);
		String displayFormat = "#,###,##0";
		DecimalFormat cu1 = new DecimalFormat(displayFormat);
		String strCumulative1 = cu1.format(SumTotal);
		data.setData(generateBarDataProduction2(yDataArrayList1, yDataArrayList2, LegendDataSet));
		data.setData(generateScatterData(yDataArrayList3, "Total All = "+strCumulative1+" MW"));
		Legend pLegend = chart.getLegend();
		pLegend.setEnabled(true);
		pLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		chart.getLegend().setWordWrapEnabled(true);
		chart.setDescription("Unit:MW");
		chart.setData(data);
		YAxis leftAxis = chart.getAxisLeft(); leftAxis.setTextSize(8f);
		XAxis xAxis = chart.getXAxis(); xAxis.setTextSize(8f);
		xAxis.setLabelsToSkip(0);xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setLabelRotationAngle(60f);
		chart.setExtraBottomOffset(20.f);
		chart.setExtraRightOffset(0.f);
		chart.setExtraLeftOffset(0.f);
		chart.highlightValues(null);
		chart.setPinchZoom(true);
		chart.setDoubleTapToZoomEnabled(true);
		YAxis rightAxis = chart.getAxisRight();rightAxis.setEnabled(false);
		YAxis leftAxiss = chart.getAxisLeft();leftAxiss.setDrawGridLines(true);
		XAxis Xaxiss = chart.getXAxis();Xaxiss.setDrawGridLines(false);
		chart.setDrawValueAboveBar(false);
		chart.highlightValues(null);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.animateXY(500, 500);
		chart.invalidate();
	}
	/**
	 * Two colours used in stack order by generateBarDataProduction2: blue for the first value of
	 * each stacked bar and green for the second.
	 */
	private int[] getColors2() {
		return new int[] {
				Color.rgb(51, 153, 255),
				Color.rgb(0, 153, 0)
		};
	}
	/**
	 * Adds one bar per index of yData1, stacking yData1[i] under yData2[i], so yData2 must be at
	 * least as long. When both values are 0, a plain zero entry is added instead of a two-part
	 * stack. Stack labels come from the first two LegendDataSet entries, so at least two are
	 * required.
	 */
	private BarData generateBarDataProduction2(float[] yData1, float[] yData2, String[] LegendDataSet) {
		BarData d = new BarData();
		ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

		for(int i = 0; i < yData1.length; i++){
			if(yData1[i] ==0 && yData2[i]==0){
				entries.add(new BarEntry(0, i));
			}else{
				entries.add(new BarEntry(new float[]{yData1[i],yData2[i]}, i));
			}
		}

		BarDataSet set = new BarDataSet(entries, "");
		set.setStackLabels(new String[]{LegendDataSet[0],LegendDataSet[1] });
		set.setColors(getColors2());
		set.setBarSpacePercent(40f);
		set.setValueTextSize(8f);
		set.setValueTextColor(Color.BLACK);
		set.setDrawValues(true);//this show value on chart
		set.setValueFormatter(new MyValueFormatter());
		set.setValueTextSize(8f);
		set.setValueTextColor(Color.rgb(0, 0, 0));

		d.addDataSet(set);

		return d;
	}
	/**
	 * Zero values get no point, but the others keep their original index: for example, {3, 0, 4}
	 * yields points at x 0 and 2 with a gap at 1. strSeries becomes the legend label.
	 */
	protected ScatterData generateScatterData(float[] yData, String strSeries) {
		ScatterData d = new ScatterData();
		ArrayList<Entry> entries = new ArrayList<Entry>();
		for(int i = 0; i < yData.length; i++){
			if(yData[i]!=0)
				entries.add(new BarEntry(yData[i], i));

		}
		ScatterDataSet setx = new ScatterDataSet(entries, strSeries);
		setx.setValueFormatter(new MyValueFormatter());
		setx.setColor(Color.YELLOW);
		setx.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
		setx.setScatterShapeSize(7);
		setx.setDrawValues(true);
		setx.setValueTextSize(8f);
		setx.setValueTextColor(Color.rgb(0, 0, 0));
		d.addDataSet(setx);
		return d;
	}
	/**
	 * The pattern drops decimals and groups thousands, so 1234.6 is shown as 1,235. Zero, and NaN,
	 * which fails both comparisons, print as an empty label, so empty bars carry no text.
	 */
	public class MyValueFormatter implements ValueFormatter {
		private DecimalFormat mFormat;
		public MyValueFormatter() {
			mFormat = new DecimalFormat("#,###,###");
		}
		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
			// zero values are shown without a label
			if(value>0||value<0)
				return mFormat.format(value);
			else
				return "";
		}
	}

	/**
	 * Single-series bar chart with drag and scaling off. Bars are paired with xlabel by index, and
	 * values are shown through MyValueFormatter with an MW description.
	 */
	private void addDataBar(BarChart paraBarChart, float[] yData, String[] xlabel, String strSeries){
		paraBarChart.getLegend().setEnabled(true);
		paraBarChart.setDragEnabled(false);//disable the dragging action
		paraBarChart.setScaleEnabled(false);
		paraBarChart.setBorderWidth(200);///Width
		ArrayList<BarEntry> dataset = new ArrayList<BarEntry>();
		for(int i = 0; i < yData.length; i++) {
			if (yData[i] == 0) {
				dataset.add(new BarEntry(0, i));
			} else {
				dataset.add(new BarEntry(yData[i], i));
			}
		}
		ArrayList<String> xDataArrayList = new ArrayList<String>();
		for(int i = 0; i < xlabel.length; i++) xDataArrayList.add(xlabel[i]);

		BarDataSet barDataSet = new BarDataSet(dataset, strSeries);
		barDataSet.setColor(Color.rgb(0, 128, 255));
		barDataSet.setBarSpacePercent(50f);
		ArrayList<BarDataSet> dataSets = null;
		dataSets = new ArrayList<BarDataSet>();
		dataSets.add(barDataSet);
		BarData barData;
		barData = new BarData(xDataArrayList, dataSets);
		barData.setValueTextSize(8f);
		barData.setValueTextColor(Color.BLACK);
		barData.setValueFormatter(new MyValueFormatter());
		//--Set Legend----Start
		Legend pLegend = paraBarChart.getLegend();
		pLegend.setEnabled(true);
		pLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		paraBarChart.getLegend().setWordWrapEnabled(true);
		paraBarChart.setDescription("Unit:MW");
		//--Set Legend----End
		paraBarChart.setData(barData);

		XAxis xAxis = paraBarChart.getXAxis();
		xAxis.setLabelsToSkip(0);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setLabelRotationAngle(45f);
		xAxis.setTextSize(8f);
		paraBarChart.setExtraBottomOffset(15.f);
		paraBarChart.setExtraRightOffset(5.f);

		YAxis rightAxis = paraBarChart.getAxisRight();
		rightAxis.setEnabled(false);

		paraBarChart.highlightValues(null);
		paraBarChart.setPinchZoom(false);
		paraBarChart.setDoubleTapToZoomEnabled(false);
		paraBarChart.animateXY(500, 500);
		paraBarChart.invalidate();
	}

	/**
	 * Plots plan and actual as two smoothed lines that share x index i, labelled from
	 * LegendDataSet[0] and [1]. Each series is drawn for its own length against the shared labels.
	 * The legend sits below the chart and wraps, and animateXY replays a 500 ms draw on every
	 * refresh.
	 */
	private void addDataLine2(LineChart paraLineChart, float[] yPlan, float[] yData, String[] xlabel, String[] LegendDataSet){
		//Legend Display -----Start-----
		Legend l = paraLineChart.getLegend();
		l.setEnabled(true);
		//Legend Display  ----End-----
		ArrayList<Entry> yPlanArrayList ;
		yPlanArrayList = new ArrayList<Entry>();
		for(int i = 0; i < yPlan.length; i++){
			yPlanArrayList.add(new Entry(yPlan[i], i));
		}
		ArrayList<Entry> yDataArrayList ;
		yDataArrayList = new ArrayList<Entry>();
		for(int i = 0; i < yData.length; i++){
			yDataArrayList.add(new Entry(yData[i], i));
		}
		ArrayList<String> xDataArrayList;
		xDataArrayList = new ArrayList<String>();
		for(int i = 0; i < xlabel.length; i++) xDataArrayList.add(xlabel[i]);

		LineDataSet dataSetPlan = new LineDataSet(yPlanArrayList, LegendDataSet[0]);
		dataSetPlan.setColor(Color.rgb(0, 128, 255));//new color pattern
		dataSetPlan.setDrawCircleHole(false);//set circle hole
		dataSetPlan.setDrawCircles(false);//set draw point
		dataSetPlan.setDrawCubic(true);//draw smooth cubic line
		dataSetPlan.setDrawValues(false);//set view value on line
		// Fill colours come from the app's colour resources, so changing those resources restyles
		// every chart built here.
		dataSetPlan.setFillColor(getResources().getColor(R.color.BlueChart));

		LineDataSet dataSetActual = new LineDataSet(yDataArrayList, LegendDataSet[1]);
		dataSetActual.setColor(Color.rgb(0, 153, 0));//new color pattern
		dataSetActual.setDrawCircleHole(false);//set circle hole
		dataSetActual.setDrawCircles(false);//set draw point
		dataSetActual.setDrawCubic(true);//draw smooth cubic line
		dataSetActual.setDrawValues(false);//set view value on line
		dataSetActual.setFillColor(getResources().getColor(R.color.GreenChart));

		ArrayList<LineDataSet> datasets = new ArrayList<LineDataSet>();
		datasets.add(dataSetPlan);
		datasets.add(dataSetActual);

		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int c : ColorTemplate.PASTEL_COLORS){
			colors.add(c);
		}

		LineData data = new LineData(xDataArrayList, datasets);
		data.setValueTextSize(11f);//Set View Value Text Size
		data.setValueTextColor(Color.BLACK);//Set View Value Text Color
		//--Set Legend-----Start
		l.setEnabled(true);
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		paraLineChart.getLegend().setWordWrapEnabled(true);
		//--Set Legend-----End
		paraLineChart.setData(data);
		paraLineChart.highlightValues(null);
		paraLineChart.setPinchZoom(false);
		paraLineChart.setDoubleTapToZoomEnabled(false);
		paraLineChart.animateXY(500, 500);
		paraLineChart.invalidate();
	}

	/**
	 * Three-series variant that adds a red second plan line from yPlan2, so LegendDataSet needs at
	 * least three entries. The first two series are styled as in addDataLine2.
	 */
	private void addDataLine3(LineChart paraLineChart, float[] yPlan, float[] yData,float[] yPlan2, String[] xlabel, String[] LegendDataSet){
		//Legend Display -----Start-----
		Legend l = paraLineChart.getLegend();
		l.setEnabled(true);
		//Legend Display  ----End-----
		ArrayList<Entry> yPlanArrayList ;
		yPlanArrayList = new ArrayList<Entry>();
		for(int i = 0; i < yPlan.length; i++){
			yPlanArrayList.add(new Entry(yPlan[i], i));
		}

		ArrayList<Entry> yPlan2ArrayList ;
		yPlan2ArrayList = new ArrayList<Entry>();
		for(int i = 0; i < yPlan2.length; i++){
			yPlan2ArrayList.add(new Entry(yPlan2[i], i));
		}

		ArrayList<Entry> yDataArrayList ;
		yDataArrayList = new ArrayList<Entry>();
		for(int i = 0; i < yData.length; i++){
			yDataArrayList.add(new Entry(yData[i], i));
		}
		ArrayList<String> xDataArrayList;
		xDataArrayList = new ArrayList<String>();
		for(int i = 0; i < xlabel.length; i++) xDataArrayList.add(xlabel[i]);

		LineDataSet dataSetPlan = new LineDataSet(yPlanArrayList, LegendDataSet[0]);
		dataSetPlan.setColor(Color.rgb(0, 128, 255));//new color pattern
		dataSetPlan.setDrawCircleHole(false);//set circle hole
		dataSetPlan.setDrawCircles(false);//set draw point
		dataSetPlan.setDrawCubic(true);//draw smooth cubic line
		dataSetPlan.setDrawValues(false);//set view value on line
		dataSetPlan.setFillColor(getResources().getColor(R.color.BlueChart));

		LineDataSet dataSetActual = new LineDataSet(yDataArrayList, LegendDataSet[1]);
		dataSetActual.setColor(Color.rgb(0, 153, 0));//new color pattern
		dataSetActual.setDrawCircleHole(false);//set circle hole
		dataSetActual.setDrawCircles(false);//set draw point
		dataSetActual.setDrawCubic(true);//draw smooth cubic line
		dataSetActual.setDrawValues(false);//set view value on line
		dataSetActual.setFillColor(getResources().getColor(R.color.GreenChart));

		// The third series takes its legend from LegendDataSet[2] and its fill from the red chart
		// colour resource.
		LineDataSet dataSetPlan2 = new LineDataSet(yPlan2ArrayList, LegendDataSet[2]);
		dataSetPlan2.setColor(Color.rgb(255, 0, 0));//new color pattern
		dataSetPlan2.setDrawCircleHole(false);//set circle hole
		dataSetPlan2.setDrawCircles(false);//set draw point
		dataSetPlan2.setDrawCubic(true);//draw smooth cubic line
		dataSetPlan2.setDrawValues(false);//set view value on line
		dataSetPlan2.setFillColor(getResources().getColor(R.color.RedChart));

		ArrayList<LineDataSet> datasets = new ArrayList<LineDataSet>();
		datasets.add(dataSetPlan);
		datasets.add(dataSetActual);
		datasets.add(dataSetPlan2);

		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int c : ColorTemplate.PASTEL_COLORS){
			colors.add(c);
		}

		LineData data = new LineData(xDataArrayList, datasets);
		data.setValueTextSize(11f);//Set View Value Text Size
		data.setValueTextColor(Color.BLACK);//Set View Value Text Color
		//--Set Legend-----Start
		l.setEnabled(true);
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		paraLineChart.getLegend().setWordWrapEnabled(true);
		//--Set Legend-----End
		paraLineChart.setData(data);
		paraLineChart.highlightValues(null);
		paraLineChart.setPinchZoom(false);
		paraLineChart.setDoubleTapToZoomEnabled(false);
		paraLineChart.animateXY(500, 500);
		paraLineChart.invalidate();
	}

}
