/*
 * Shows a live wood-chip production dashboard for one branch: text figures, a colored status panel
 * and four MPAndroidChart combined charts covering the latest reading, daily, weekly and yearly
 * data. onCreate registers MyReceiver and sends tagged web requests through
 * MyUtilities.StartWebService. Each reply reaches MyReceiver as a local broadcast, which picks a
 * branch by the tag, parses the JSON, fills views and draws a chart through
 * addDataCombineChartProduction3 or addDataCombineChartProduction32. Those two methods build
 * stacked bars with generateBarDataProduction3 and a total-dot series with generateScatterData. A
 * Handler runnable re-requests two of the feeds every minute while the screen is resumed. onPause,
 * the back key and the up button cancel that loop.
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wood_WTN_Overview extends AppCompatActivity {

	/**
	 * These fields are reassigned by findViewById inside each reply, so they carry no state from
	 * one reply to the next.
	 */
	TextView txtWTN_Value,txtWTN_Dif,txtWTN__01,txtWTN__02,txtWTN__03;
	TextView txtWTN__04,txtWTN__05,txtWTN__06;
	TextView txtWTN_DifPercent,txtMaxW,txtMinW,txtAvgD,txtAvgW;
	LinearLayout LinearLayout11 ;

	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	MyReceiver myReceiverObj;
	ArrayList<String> xDataArrayList;
	ArrayList<float[]> yDataArrayList;
	ArrayList<float[]> zDataArrayList;

	ArrayList<String> LabelDataArrayList;
	ArrayList<String> LabelDataArrayListMaster;
	ArrayList<String> LabelDataArrayListClick;
	ArrayList<float[]> yDataArrayListMaster;
	ArrayList<float[]> zDataArrayListMaster;
	ArrayList<float[]> yDataArrayListClick;

	/**
	 * Handler() binds to the looper of the thread that constructs the activity, which is the main
	 * thread, so m_Runnable runs there and may touch views.
	 */
	Handler mHandler = new Handler();
	/**
	 * Re-sends only the raw-stat and daily-chart requests; the weekly and yearly charts are
	 * fetched once, in onCreate. It then reposts itself, so the loop runs until removeCallbacks is
	 * called on mHandler.
	 */
	private final Runnable m_Runnable = new Runnable() {
		public void run() {
			String hostname,agentid,agentcode,strrequest ;
			hostname = getResources().getString(R.string.hostWSName);
			agentid = getResources().getString(R.string.agentid);
			agentcode = getResources().getString(R.string.agentcode);

			// The branch id is fixed at 529, and agentid and agentcode come from string resources
			// and are appended without encoding.
			strrequest = hostname +"/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
			strrequest += "?branchid=529";
			strrequest += "&agentid="+ agentid;
			strrequest += "&agentcode=" + agentcode;
			// The third argument is the same tag that MyReceiver compares against the "return"
			// extra to choose how to parse the reply.
			MyUtilities.StartWebService(Wood_WTN_Overview.this,strrequest,"GetViewWoodChipRawStatDetail") ;

			strrequest = hostname +"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
			strrequest += "?branchid=529";
			strrequest += "&agentid="+ agentid;
			strrequest += "&agentcode=" + agentcode;
			MyUtilities.StartWebService(Wood_WTN_Overview.this, strrequest, "GetViewProductionWoodChipChartDaily");

			// It reads mHandler when it runs, so it reposts on whichever handler the field holds
			// at that moment. That is the one created in onCreate.
			mHandler.postDelayed(m_Runnable, 60000);	/* 1 minute*/
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wood__wtn__overview);



		// The up arrow set here is handled in onOptionsItemSelected, which also stops the refresh
		// loop before finishing.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("WTN Detail");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);

		myReceiverObj = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter("IPSWebService");
		// MyReceiver hears only local broadcasts with action "IPSWebService", between onCreate and
		// onDestroy. Replies that arrive while paused are delivered to it too.
		LocalBroadcastManager.getInstance(this).registerReceiver( myReceiverObj, intentFilter);
		// This replaces the handler created by the field initializer. Nothing has been posted on
		// the old one yet, so no callback is stranded there.
		mHandler = new Handler();
		// onResume runs after onCreate and removes this post before posting again, so only one
		// refresh is pending.
		mHandler.postDelayed(m_Runnable, 60000);	/* 1 minute*/

		String strrequest,dateid,timeid,timestatid,agentid,agentcode,hostname;

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		dateid = df.format(c.getTime());
		df = new SimpleDateFormat("HH");
		timeid = df.format(c.getTime());
		df = new SimpleDateFormat("mm");
		c.add(Calendar.MINUTE,-3);
		timestatid = df.format(c.getTime());



		hostname = getResources().getString(R.string.hostWSName);
		agentid = getResources().getString(R.string.agentid);
		agentcode = getResources().getString(R.string.agentcode);


		// The first fetch of the two feeds the runnable repeats, so the figures and daily chart
		// fill without waiting a minute.
		strrequest = hostname +"/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
		strrequest += "?branchid=529";
		strrequest += "&agentid="+ agentid;
		strrequest += "&agentcode=" + agentcode;
		MyUtilities.StartWebService(Wood_WTN_Overview.this,strrequest,"GetViewWoodChipRawStatDetail") ;

		strrequest = hostname +"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
		strrequest += "?branchid=529";
		strrequest += "&agentid="+ agentid;
		strrequest += "&agentcode=" + agentcode;
		MyUtilities.StartWebService(Wood_WTN_Overview.this, strrequest, "GetViewProductionWoodChipChartDaily");

		strrequest = "";
		strrequest = "https://reports.example/WS2/API/IPS/"
				+ "LogToProductionTatoomweekly";
		strrequest += "?agentid=" + agentid;
		strrequest += "&agentcode=" + agentcode;

		// The weekly chart reply carries this tag, and MyReceiver's weekly branch matches the tag,
		// not the endpoint name. Its rows must have DATEID, STICKY, NOTSTICKY and NOTSPECIFY.
		strrequest = hostname +"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
		strrequest += "?branchid=529";
		strrequest += "&agentid="+ agentid;
		strrequest += "&agentcode=" + agentcode;
		MyUtilities.StartWebService(Wood_WTN_Overview.this, strrequest, "GetViewProductionWoodChipTotalProductDayWeekly");

		strrequest = hostname +"/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
		strrequest += "?agentid="+ agentid;
		strrequest += "&agentcode=" + agentcode;

		// The yearly reply is matched by this tag, and its rows must have MonthID and the three
		// *ProdDay fields.
		strrequest = hostname +"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
		strrequest += "?branchid=529";
		strrequest += "&agentid="+ agentid;
		strrequest += "&agentcode=" + agentcode;
		MyUtilities.StartWebService(Wood_WTN_Overview.this, strrequest, "GetViewProductionWoodChipTotalProductDayYearly");
	}

	protected void onResume() {
		String account,agentid,agentcode,hostname;
		String strrequest;
		// Only the account is URL-encoded; EmpId, the app name and the agent values go into the
		// query as they are.
		account = Uri.encode(session.UserAccount);
		hostname = getResources().getString(R.string.hostWSName);
		agentid = getResources().getString(R.string.agentid);
		agentcode = getResources().getString(R.string.agentcode);

		strrequest = hostname +"/ws/api/IPS/AppLog/";
		strrequest += "?AppName=" + getResources().getString(R.string.app_name2);
		strrequest += "&PageName=Wood_WTN_Overview";
		strrequest += "&EmpId=" + session.EmpId;
		strrequest += "&Account=" + account;
		strrequest += "&agentid="+ agentid;
		strrequest += "&agentcode=" + agentcode;
		// The "IpsLog" reply does nothing except write a debug log line in MyReceiver.
		MyUtilities.StartWebService(this,strrequest,"IpsLog") ;

		// Removing before posting means each resume restarts the one-minute countdown instead of
		// starting a second loop beside the first.
		mHandler.removeCallbacks(m_Runnable);
		mHandler.postDelayed(m_Runnable, 60000);	/* 1 minute*/
		super.onResume();
	}
	/**
	 * Only the timer stops here. Requests already sent are not cancelled, and their replies still
	 * reach the receiver.
	 */
	protected void onPause(){
		mHandler.removeCallbacks(m_Runnable);
		super.onPause();
	}
	protected void onDestroy(){
		// This pairs with the registration in onCreate, so the receiver is registered once per
		// screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
		super.onDestroy();
	}

	/**
	 * Each broadcast carries a "return" tag and a "data" JSON string shaped as
	 * {"ResultTable":[{"Result":...}],"Table0":[rows]}. Every branch checks ResultTable[0].Result
	 * for "OK" before reading Table0.
	 */
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// equals is called on this value, so every broadcast on the "IPSWebService" action
			// needs a "return" extra. An unknown tag matches no branch and is ignored.
			String msgReturn = intent.getStringExtra("return");
			String json = intent.getStringExtra("data");






			if (msgReturn.equals("GetViewWoodChipRawStatDetail")) {
				try {
					JSONObject object = new JSONObject(json);
					JSONObject object1;
					JSONArray array1 = object.getJSONArray("ResultTable");
					// ResultTable must hold at least one element; if it is empty, getJSONObject(0)
					// throws JSONException, which the catch below shows as a toast.
					object1 = array1.getJSONObject(0);
					if (object1.getString("Result").equals("OK"))
					{
						JSONArray array = object.getJSONArray("Table0");
						String prodvalue1,prodvaluedif1,avgdvalue1,avgwvalue1,maxvalue1,minvalue1;
						String woodvalue5,woodvalue6;
						String woodvalue7,woodvalue8 ;
						String percentdif,percenttext;
						String valuetext,diftext,woodtext,datecreate;

						// An empty Table0 leaves every view as it was and shows no message. Only
						// the first row is read.
						if (array.length() > 0){
							object1 = array.getJSONObject(0);
							Toast.makeText(Wood_WTN_Overview.this,
									"Data Update : " + object1.getString("DateCreate"), Toast.LENGTH_SHORT).show();
							TextView tv =(TextView) findViewById(R.id.txtUpdate);
							datecreate = object1.getString("DateCreate");
							tv.setText("Updated:"+ datecreate);

							prodvalue1 = object1.getString("PROD");
							prodvaluedif1 = object1.getString("PRODDif");
							// The closing ")" is added here so that the "(" or "(+" prefix can be
							// chosen later. For example, "12.5" becomes "12.5%)".
							percentdif = object1.getString("PRODDifPercent") + "%)";
							// When the difference field reads "null", the whole PROD value is
							// treated as the change and the percent is forced to 100%. So PROD
							// "40" gives the difference text "+40.00" and "(+100%)".
							if (prodvaluedif1.equals("null")){
								prodvaluedif1 = prodvalue1;
								percentdif = "100%)";
							}
							woodvalue5 = object1.getString("STICKY_PROD");
							woodvalue6 = object1.getString("NOTSTICKY_PROD");
							woodvalue7 = object1.getString("NOTSPECIFY_PROD");
							woodvalue8 = object1.getString("PROD");

							maxvalue1 = object1.getString("PRD_MaxW");
							minvalue1 = object1.getString("PRD_MinW");
							avgdvalue1 = object1.getString("PRD_AvgD");
							avgwvalue1 = object1.getString("PRD_AvgW");

							// The panel color follows the sign of the difference, but a production
							// value of 1 or less always gives red. For example, PROD 0.8 with
							// difference 2 gives red, PROD 30 with difference -5 gives orange, and
							// PROD 30 with difference 0 gives yellow. A "NaN" difference fails
							// every comparison and lands in the final yellow case.
							LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
							if (Double.parseDouble(prodvaluedif1) > 0) {
								if (Double.parseDouble(prodvalue1) <= 1){
									LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
								}else {
									LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
								}
							} else if (Double.parseDouble(prodvaluedif1) < 0) {
								if (Double.parseDouble(prodvalue1) <= 1){
									LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
								}else {
									LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
								}
								}
							else if (Double.parseDouble(prodvaluedif1) == 0) {
								if (Double.parseDouble(prodvalue1) <= 1){
									LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
								}else {
									LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
								}
							} else {
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
							}

							DecimalFormat formatter;


							// This pattern groups thousands and keeps exactly two decimals. For
							// example, 1234.5 gives "1,234.50" and 0.5 gives "0.50". A non-numeric
							// string makes Float.valueOf throw NumberFormatException, which jumps
							// to the outer catch.
							formatter = new DecimalFormat("#,###,##0.00");
							valuetext = formatter.format(Float.valueOf(prodvalue1));
							diftext = formatter.format(Float.valueOf(prodvaluedif1));
							maxvalue1 = formatter.format(Float.valueOf(maxvalue1));
							minvalue1 = formatter.format(Float.valueOf(minvalue1));
							avgdvalue1 = formatter.format(Float.valueOf(avgdvalue1));
							avgwvalue1 = formatter.format(Float.valueOf(avgwvalue1));
							// This default is always replaced in the try below, because the
							// difference was already parsed successfully for the color check
							// above.
							percenttext = "(0%)";

							try {
								if (Double.parseDouble(prodvaluedif1)>0){
									// '+' is a char, but adding it to the String diftext concatenates
									// rather than sums, giving e.g. "+1,234.50".
									diftext = '+' + diftext;
									// A positive difference gets an explicit "+". A negative one
									// keeps whatever sign the server string carries, so "-3.2"
									// becomes "(-3.2%)".
									percenttext = "(+" + percentdif;
								}else{
									percenttext = "(" + percentdif;
								}
							}catch (Exception Ex){
								valuetext = "0.0";
								diftext = "0";
							}


							txtWTN_Value = (TextView)findViewById(R.id.ItemValue);
							txtWTN_Value.setText(valuetext);

							txtWTN_Dif = (TextView)findViewById(R.id.ItemDiff);
							txtWTN_Dif.setText(diftext);

							txtWTN_DifPercent = (TextView)findViewById(R.id.ItemDiffPerCent);
							txtWTN_DifPercent.setText(percenttext);

							// The three part values are formatted the same way and each has "
							// t/hr" appended, for example 12.3 becomes "12.30 t/hr".
							txtWTN__01 = (TextView)findViewById(R.id.txtWoodLValue);
							formatter = new DecimalFormat("#,###,##0.00");
							woodtext = formatter.format(Float.valueOf(woodvalue5));
							txtWTN__01.setText(woodtext + " t/hr");

							txtWTN__02 = (TextView)findViewById(R.id.txtWoodRValue);
							formatter = new DecimalFormat("#,###,##0.00");
							woodtext = formatter.format(Float.valueOf(woodvalue6));
							txtWTN__02.setText(woodtext + " t/hr");

							txtWTN__03 = (TextView)findViewById(R.id.txtWoodValue3);
							formatter = new DecimalFormat("#,###,##0.00");
							woodtext = formatter.format(Float.valueOf(woodvalue7));
							txtWTN__03.setText(woodtext + " t/hr");

							// woodvalue8 was read from the same PROD field as prodvalue1, so this
							// view repeats the main figure with the unit added.
							txtWTN__06 = (TextView)findViewById(R.id.txtProductDayValue);
							formatter = new DecimalFormat("#,###,##0.00");
							woodtext = formatter.format(Float.valueOf(woodvalue8));
							txtWTN__06.setText(woodtext + " t/hr");

							txtMaxW = (TextView)findViewById(R.id.txtMaxW);
							txtMaxW.setText(maxvalue1 + " t/hr");
							txtMinW = (TextView)findViewById(R.id.txtMinW);
							txtMinW.setText(minvalue1 + " t/hr");
							txtAvgD = (TextView)findViewById(R.id.txtAvgD);
							txtAvgD.setText(avgdvalue1 + " t/hr");
							txtAvgW = (TextView)findViewById(R.id.txtAvgW);
							txtAvgW.setText(avgwvalue1 + " t/hr");

							//region Load data CombineChart
							float[] samplefpwood1 = new float[1];
							// Each array holds one element, so the hourly chart shows a single
							// stacked bar for the latest reading, labelled with its DateCreate
							// text.
							float[] samplefpwood2 = new float[1];
							float[] samplefpwood3 = new float[1];
							float[] samplefpwood4 = new float[1];

							String[] xlabeldate = new String[1];
							// Four labels are given in order: the first three name the stack
							// segments for STICKY, NOTSTICKY and NOTSPECIFY, and the fourth names
							// the total-dot series.
							String[] woodstatus = {"\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27","\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e48\u0e22\u0e27","\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38","\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21" };
							samplefpwood1[0] = Float.valueOf(woodvalue5);
							samplefpwood2[0] = Float.valueOf(woodvalue6);
							samplefpwood3[0] = Float.valueOf(woodvalue7);
							// The total dot is the sum of the three parts rather than the PROD
							// field. For example, parts of 10, 5 and 2 put the dot at 17.
							samplefpwood4[0] = samplefpwood1[0] + samplefpwood2[0] + samplefpwood3[0];
							xlabeldate [0] = datecreate ;
							CombinedChart chart;
							chart = (CombinedChart)findViewById(R.id.CombinedChartWoodHourly);
							addDataCombineChartProduction3(chart ,samplefpwood1 ,samplefpwood2 ,samplefpwood3 ,samplefpwood4,xlabeldate,woodstatus);
							//endregion

						}




					} else
					{
						// When Result is not "OK", its text is shown as a toast and the views are
						// left unchanged.
						object1 = array1.getJSONObject(0);
						Toast.makeText(Wood_WTN_Overview.this,
								object1.getString("Result"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
					Log.d("err", e.getMessage());
					Toast.makeText(Wood_WTN_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}



			else if (msgReturn.equals("GetViewProductionWoodChipChartDaily")) {



				// Daily chart: one stacked bar per Table0 row, where the row index i becomes the
				// bar's x position and label index.
				try{
					JSONObject object = new JSONObject(json);
					JSONObject object1;
					JSONArray array1 = object.getJSONArray("ResultTable");
					object1 = array1.getJSONObject(0);
					if (object1.getString("Result").equals("OK"))
					{

						JSONArray array = object.getJSONArray("Table0");
						int i;
						String recordtext,dateid;
						float[] samplefpwood1;
						float[] samplefpwood2;
						float[] samplefpwood3;
						float[] samplefpwood4;

						String[] xlabeldate ;
						String[] woodstatus = {"\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27","\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27","\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38","\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21" };
						if (array.length() > 0){
							// All five arrays are sized to the row count, so labels and values
							// stay index-aligned for the chart builder.
							samplefpwood1 = new float[array.length()];
							samplefpwood2 = new float[array.length()];
							samplefpwood3 = new float[array.length()];
							samplefpwood4 = new float[array.length()];

							xlabeldate = new String[array.length()];
						for (i = 0; i < array.length(); i++) {
							object1 = array.getJSONObject(i);
							dateid = object1.getString("DATEID");
							// Characters 8–9 of DATEID become the hour label, so "14" there gives
							// "14:00". DATEID needs at least 10 characters; a shorter one throws
							// StringIndexOutOfBoundsException, which this catch does not cover.
							xlabeldate [i] = dateid.substring(8,10) + ":00";
							samplefpwood1[i] = Float.parseFloat(object1.getString("STICKY"));
							samplefpwood2[i] = Float.parseFloat(object1.getString("NOTSTICKY"));
							samplefpwood3[i] = Float.parseFloat(object1.getString("NOTSPECIFY"));
							// The scatter total is the sum of the three segments, as in the hourly
							// chart.
							samplefpwood4[i] = samplefpwood1[i] + samplefpwood2[i] + samplefpwood3[i];
							recordtext = samplefpwood1[i] + "," + samplefpwood2[i] + "," + samplefpwood3[i];

					
							Log.d("Log Data Record", "Data Record :" + recordtext);

					
						}
						Log.d("Log Record", " Record count:" + array.length());

						CombinedChart chart;
						chart = (CombinedChart)findViewById(R.id.CombinedChartWoodDaily);
						// The 32 variant rotates the x labels by 45°, which fits the many hourly
						// labels on this chart.
						addDataCombineChartProduction32(chart ,samplefpwood1 ,samplefpwood2 ,samplefpwood3 ,samplefpwood4,xlabeldate,woodstatus);
						}
					} else
					{
						object1 = array1.getJSONObject(0);
						Toast.makeText(Wood_WTN_Overview.this,
								object1.getString("Result"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
					Log.d("err", e.getMessage());
					Toast.makeText(Wood_WTN_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}


			}




			else if (msgReturn.equals("GetViewProductionWoodChipTotalProductDayWeekly")) {
				// Weekly chart: same row layout as the daily chart, with a day-and-month label on
				// each bar.
				try{
					JSONObject object = new JSONObject(json);
					JSONObject object1;
					JSONArray array1 = object.getJSONArray("ResultTable");
					object1 = array1.getJSONObject(0);
					if (object1.getString("Result").equals("OK"))
					{

						JSONArray array = object.getJSONArray("Table0");
						int i;
						String recordtext,dateid;
						float[] samplefpwood1;
						float[] samplefpwood2;
						float[] samplefpwood3;
						float[] samplefpwood4;
						String[] xlabeldate ;
						String[] woodstatus = {"\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27","\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27","\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38","\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21" };
						if (array.length() > 0){
							samplefpwood1 = new float[array.length()];
							samplefpwood2 = new float[array.length()];
							samplefpwood3 = new float[array.length()];
							samplefpwood4 = new float[array.length()];
							xlabeldate = new String[array.length()];
						for (i = 0; i < array.length(); i++) {
							object1 = array.getJSONObject(i);
							dateid = object1.getString("DATEID");
							// Characters 6–7 give the day and characters 4–5 give the month via
							// CheckMonth. So "03" and "15" in those places give "15 Mar". A
							// non-numeric month raises NumberFormatException, which is caught
							// below.
							xlabeldate [i] = dateid.substring(6,8) + " " + CheckMonth(object1.getString("DATEID").substring(4,6));
							samplefpwood1[i] = Float.parseFloat(object1.getString("STICKY"));
							samplefpwood2[i] = Float.parseFloat(object1.getString("NOTSTICKY"));
							samplefpwood3[i] = Float.parseFloat(object1.getString("NOTSPECIFY"));
							samplefpwood4[i] = samplefpwood1[i] + samplefpwood2[i] + samplefpwood3[i];
							recordtext = samplefpwood1[i] + "," + samplefpwood2[i] + "," + samplefpwood3[i];

					
							Log.d("Log Data Record", "Data Record :" + recordtext);

					
						}
						Log.d("Log Record", " Record count:" + array.length());

						CombinedChart chart;
						chart = (CombinedChart)findViewById(R.id.CombinedChartWoodWeekly);
						addDataCombineChartProduction32(chart ,samplefpwood1 ,samplefpwood2 ,samplefpwood3 ,samplefpwood4,xlabeldate,woodstatus);
						}
					} else
					{
						object1 = array1.getJSONObject(0);
						Toast.makeText(Wood_WTN_Overview.this,
								object1.getString("Result"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
					Log.d("err", e.getMessage());
					Toast.makeText(Wood_WTN_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}



			else if (msgReturn.equals("GetViewProductionWoodChipTotalProductDayYearly")) {
				// Yearly chart: one bar per month row, using the *ProdDay fields instead of the
				// plain part fields.
				try{
					JSONObject object = new JSONObject(json);
					JSONObject object1;
					JSONArray array1 = object.getJSONArray("ResultTable");
					object1 = array1.getJSONObject(0);
					if (object1.getString("Result").equals("OK"))
					{

						JSONArray array = object.getJSONArray("Table0");
						int i;
						String recordtext;
						float[] fpwood1 ;
						float[] fpwood2 ;
						float[] fpwood3 ;
						float[] fpwood4 ;
						String[] yearlydate;
						String[] woodstatus = {"\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27","\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27","\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38","\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21" };
						if (array.length() > 0){
							fpwood1 = new float[array.length()];
							fpwood2 = new float[array.length()];
							fpwood3 = new float[array.length()];
							fpwood4 = new float[array.length()];
							yearlydate = new String[array.length()];
						for (i = 0; i < array.length(); i++) {
							object1 = array.getJSONObject(i);
							// Only the month name is kept, so rows from different years with the
							// same month get identical labels. A month outside 01–12 gives an
							// empty label.
							yearlydate [i] = CheckMonth(object1.getString("MonthID").substring(4,6));
							fpwood1[i] = Float.parseFloat(object1.getString("STICKYProdDay"));
							fpwood2[i] = Float.parseFloat(object1.getString("NOTSTICKYProdDay"));
							fpwood3[i] = Float.parseFloat(object1.getString("NOTSPECIFYProdDay"));
							fpwood4[i] = fpwood1[i] + fpwood2[i] + fpwood3[i];
							recordtext = fpwood1[i] + "," + fpwood2[i] + "," + fpwood3[i];

					
							Log.d("Log Data Record", "Data Record :" + recordtext);

					
						}
						Log.d("Log Record", " Record count:" + array.length());

						CombinedChart chart;
						chart = (CombinedChart)findViewById(R.id.CombinedChartWoodYearly);
						addDataCombineChartProduction32(chart ,fpwood1 ,fpwood2 ,fpwood3 ,fpwood4,yearlydate,woodstatus);
						}
					} else
					{
						object1 = array1.getJSONObject(0);
						Toast.makeText(Wood_WTN_Overview.this,
								object1.getString("Result"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
					Log.d("err", e.getMessage());
					Toast.makeText(Wood_WTN_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}




			else if (msgReturn.equals("IpsLog")){
				// Nothing is parsed for the log reply; the broadcast only confirms that the
				// request came back.
				Log.d("IpsLog Record", "IpsLog Recorded");
			}
		}
	}

	private void addDataLine(LineChart chart,float[] value,String[] label) {
		chart.getLegend().setEnabled(false);
		ArrayList<Entry> yVals = new ArrayList<>();
		for (int i = 0; i < value.length; i++) {
			yVals.add(new Entry(value[i], i));
		}
		ArrayList<String> xVals = new ArrayList<>();
		for (int i = 0; i < label.length; i++) {
			xVals.add(label[i]);
		}

		LineDataSet set1 = new LineDataSet(yVals, "");
		set1.setDrawCircleHole(false);
		set1.setDrawCircles(false);
		set1.setDrawCubic(true);
		set1.setDrawValues(false);
		set1.setDrawFilled(true);
		ArrayList<Integer> colors1 = new ArrayList<>();
		int[] colors = ColorTemplate.PASTEL_COLORS;
		for (int i : colors
				) {
			colors1.add(i);
		}
		colors1.add(ColorTemplate.getHoloBlue());
		set1.setColors(colors1);

		LineData data = new LineData(xVals, set1);

		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		chart.setData(data);
		chart.highlightValues(null);

		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);

		chart.invalidate();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				mHandler.removeCallbacks(m_Runnable);
				Wood_WTN_Overview.this.finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		mHandler.removeCallbacks(m_Runnable);
		Wood_WTN_Overview.this.finish();
	}

	private void addDataBar(BarChart chart ,float[] value,String[] label,String strlegned) {
		chart.getLegend().setEnabled(true);
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);
		chart.setBorderWidth(200);
		ArrayList<BarEntry> yVals = new ArrayList<>();
		for (int i = 0; i < value.length; i++) {
			if (value[i] == 0 ) {
				yVals.add(new BarEntry(0, i));
			}else {
				yVals.add(new BarEntry(value[i], i));
			}
		}
		ArrayList<String> xVals = new ArrayList<>();
		for (int i = 0; i < label.length; i++) {
			xVals.add(label[i]);
		}
		BarDataSet set1 = new BarDataSet(yVals,strlegned);
		set1.setColor(Color.rgb(92, 146, 37));
		set1.setBarSpacePercent(50);
		ArrayList<BarDataSet> dataSets = new ArrayList<>();
		dataSets.add(set1);
		BarData data1 = new BarData(xVals, dataSets);
		data1.setValueTextSize(8);
		data1.setValueTextColor(Color.BLACK);
		data1.setValueFormatter(new MyValueFormatter());


		Legend Legendc = chart.getLegend();
		Legendc.setEnabled(true);
		Legendc.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		chart.getLegend().setWordWrapEnabled(true);

		chart.setDescription("");
		chart.setData(data1);
		XAxis x = chart.getXAxis();
		x.setLabelsToSkip(0);
		x.setPosition(XAxis.XAxisPosition.BOTTOM);
		x.setLabelRotationAngle(+45f);
		x.setTextSize(8);

		chart.setExtraBottomOffset(15);
		chart.setExtraRightOffset(5);
		chart.getAxisRight().setEnabled(false);
		chart.highlightValues(null);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.animateXY(500, 500);
		chart.invalidate();

	}
	/**
	 * Integer.valueOf accepts leading zeros, so "03" maps to "Mar". Values outside 1–12 return an
	 * empty string. Null or non-numeric input throws NumberFormatException back to the caller.
	 */
	public String CheckMonth(String IN){
		String m;
		switch(Integer.valueOf(IN))
		{
			case 1:
				m = "Jan";
				break;

			case 2:
				m = "Feb";
				break;

			case 3:
				m = "Mar";
				break;

			case 4:
				m = "Apr";
				break;

			case 5:
				m = "May";
				break;

			case 6:
				m = "Jun";
				break;

			case 7:
				m = "Jul";
				break;

			case 8:
				m = "Aug";
				break;

			case 9:
				m = "Sep";
				break;

			case 10:
				m = "Oct";
				break;

			case 11:
				m = "Nov";
				break;

			case 12:
				m = "Dec";
				break;
			default:
				m = "";
				break;
		}
		return m;
	}

	/**
	 * Used on the stacked bar segments. The scatter totals keep the chart library's default value
	 * formatter, so segment and total labels are printed differently.
	 */
	public class MyValueFormatter implements ValueFormatter {

		private DecimalFormat mFormat;

		public MyValueFormatter() {
			// No fraction digits are kept, and values are rounded half-even. For example, 1234.56
			// prints as "1,235" and 0.4 prints as "0".
			mFormat = new DecimalFormat("#,###,###");
		}

		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex,
										ViewPortHandler viewPortHandler) {
			return mFormat.format(value);
		}
	}

	/**
	 * Builds the single-bar hourly chart. label must be as long as the value arrays, and strlegned
	 * needs at least four entries, since index 3 names the scatter series. x labels stay unrotated
	 * because there is only one.
	 */
	private void addDataCombineChartProduction3(CombinedChart chart ,float[] value1, float[] value2, float[] value3,float[] value4,String[] label,String[] strlegned) {
		chart.setBackgroundColor(Color.WHITE);
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		CombinedChart.DrawOrder order[];
		// BAR comes before SCATTER in the draw order, so the total dots are painted on top of the
		// stacked bars.
		order = new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER};
		chart.setDrawOrder(order);

		ArrayList<String> xVals = new ArrayList<>();
		for (int i = 0; i < label.length; i++) {
			xVals.add(label[i]);
		}
		// Entries use their array index as the x index, so label[i] sits under
		// value1[i]..value4[i].
		CombinedData data = new CombinedData(xVals);
		data.setData(generateBarDataProduction3(value1, value2, value3,strlegned));
		data.setData(generateScatterData(value4,strlegned[3]));

		Legend Legendc = chart.getLegend();
		Legendc.setEnabled(true);
		Legendc.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		chart.getLegend().setWordWrapEnabled(true);

		chart.setDescription("");
		chart.setData(data);
		//Y
		chart.getAxisLeft().setTextSize(8);

		//X
		XAxis  x = chart.getXAxis();
		x.setTextSize(8);
		x.setLabelsToSkip(0);
		x.setPosition(XAxis.XAxisPosition.BOTTOM);
		x.setLabelRotationAngle(+0f);

		chart.setExtraBottomOffset(20);
		chart.setExtraRightOffset(0);
		chart.setExtraLeftOffset(0);

		chart.highlightValues(null);
		// These zoom settings are set again below, and the last call wins, leaving both pinch and
		// double-tap zoom off.
		chart.setPinchZoom(true);
		chart.setDoubleTapToZoomEnabled(true);
		chart.getAxisRight().setEnabled(false);
		chart.getAxisLeft().setDrawGridLines(true);
		chart.getXAxis().setDrawGridLines(false);
		// With this false, the segment values are drawn inside the bars, not above them.
		chart.setDrawValueAboveBar(false);
		chart.highlightValues(null);

		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);


		// animateXY starts a 500 ms animation on both axes; invalidate then requests the redraw
		// with the new data.
		chart.animateXY(500, 500);

		chart.invalidate();
	}

	/**
	 * Same build as addDataCombineChartProduction3, except the x labels are rotated 45° so that
	 * the many daily, weekly and yearly labels fit side by side.
	 */
	private void addDataCombineChartProduction32(CombinedChart chart ,float[] value1, float[] value2, float[] value3,float[] value4,String[] label,String[] strlegned) {
		chart.setBackgroundColor(Color.WHITE);
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		CombinedChart.DrawOrder order[];
		order = new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER};
		chart.setDrawOrder(order);

		ArrayList<String> xVals = new ArrayList<>();
		for (int i = 0; i < label.length; i++) {
			xVals.add(label[i]);
		}
		CombinedData data = new CombinedData(xVals);
		data.setData(generateBarDataProduction3(value1, value2, value3,strlegned));
		// strlegned[3] becomes the scatter legend label, while indices 0–2 label the stack
		// segments inside generateBarDataProduction3.
		data.setData(generateScatterData(value4,strlegned[3]));

		Legend Legendc = chart.getLegend();
		Legendc.setEnabled(true);
		Legendc.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

		chart.getLegend().setWordWrapEnabled(true);
		chart.setDescription("");
		chart.setData(data);
		//Y
		chart.getAxisLeft().setTextSize(8);


		//X
		XAxis  x = chart.getXAxis();
		x.setTextSize(8);
		x.setLabelsToSkip(0);
		x.setPosition(XAxis.XAxisPosition.BOTTOM);
		x.setLabelRotationAngle(+45f);

		chart.setExtraBottomOffset(20);
		chart.setExtraRightOffset(0);
		chart.setExtraLeftOffset(0);

		chart.highlightValues(null);



		chart.setPinchZoom(true);
		chart.setDoubleTapToZoomEnabled(true);


		chart.getAxisRight().setEnabled(false);

		chart.getAxisLeft().setDrawGridLines(true);
		chart.getXAxis().setDrawGridLines(false);
		chart.setDrawValueAboveBar(false);
		chart.highlightValues(null);
		// As in the hourly builder, these final calls leave zoom off, overriding the true values
		// set a few lines up.
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.animateXY(500, 500);

		chart.invalidate();
	}

	private void addDataCombineChartProduction2(CombinedChart chart ,float[] value1, float[] value2, float[] value3,String[] label,String[] strlegned) {
		chart.setBackgroundColor(Color.WHITE);
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		CombinedChart.DrawOrder order[];
		order = new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER};
		chart.setDrawOrder(order);

		ArrayList<String> xVals = new ArrayList<>();
		for (int i = 0; i < label.length; i++) {
			xVals.add(label[i]);
		}
		CombinedData data = new CombinedData(xVals);
		data.setData(generateBarDataProduction2(value1, value2, strlegned));
		data.setData(generateScatterData(value3,strlegned[2]));

		Legend Legendc = chart.getLegend();
		Legendc.setEnabled(true);
		Legendc.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

		chart.getLegend().setWordWrapEnabled(true);
		chart.setDescription("");
		chart.setData(data);
		//Y
		chart.getAxisLeft().setTextSize(8);


		//X
		XAxis  x = chart.getXAxis();
		x.setTextSize(8);
		x.setLabelsToSkip(0);
		x.setPosition(XAxis.XAxisPosition.BOTTOM);
		x.setLabelRotationAngle(+60f);

		chart.setExtraBottomOffset(20);
		chart.setExtraRightOffset(0);
		chart.setExtraLeftOffset(0);

		chart.highlightValues(null);



		chart.setPinchZoom(true);
		chart.setDoubleTapToZoomEnabled(true);


		chart.getAxisRight().setEnabled(false);

		chart.getAxisLeft().setDrawGridLines(true);
		chart.getXAxis().setDrawGridLines(false);
		chart.setDrawValueAboveBar(false);
		chart.highlightValues(null);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.animateXY(500, 500);

		chart.invalidate();
	}

	private BarData generateBarDataProduction2(float[] value1, float[] value2,String[] strlegned) {


		BarData d = new BarData();

		ArrayList<BarEntry> entries1 = new ArrayList<>();

		for (int index = 0; index <  value1.length ; index++) {
			entries1.add(new BarEntry(new float[]{ value1[index], value2[index]}, index));
		}

		BarDataSet set1 = new BarDataSet(entries1, "");
		set1.setStackLabels(new String[]{strlegned[0], strlegned[1]});
		set1.setColors(getColors22());
		set1.setBarSpacePercent(40);
		set1.setValueTextSize(8f);
		set1.setValueTextColor(Color.BLACK);
		set1.setDrawValues(true);
		set1.setValueFormatter(new MyValueFormatter());
		set1.setValueTextSize(8);
		set1.setValueTextColor(Color.rgb(0, 0, 0));
		d.addDataSet(set1);


		return d;
	}

	/**
	 * Makes one stacked BarEntry per index, with segments in the order value1, value2, value3.
	 * value2 and value3 must be at least as long as value1, or indexing throws
	 * ArrayIndexOutOfBoundsException; their extra elements are ignored.
	 */
	private BarData generateBarDataProduction3(float[] value1, float[] value2, float[] value3,String[] strlegned) {


		BarData d = new BarData();

		ArrayList<BarEntry> entries1 = new ArrayList<>();

		for (int index = 0; index <  value1.length ; index++) {
			entries1.add(new BarEntry(new float[]{ value1[index], value2[index], value3[index]}, index));
		}

		BarDataSet set1 = new BarDataSet(entries1, "");
		// Stack labels and colors are matched by position, so strlegned[0] pairs with
		// getColors3()[0], and so on.
		set1.setStackLabels(new String[]{strlegned[0], strlegned[1], strlegned[2]});
		set1.setColors(getColors3());
		set1.setBarSpacePercent(40);
		set1.setValueTextSize(8f);
		set1.setValueTextColor(Color.BLACK);
		set1.setDrawValues(true);
		set1.setValueFormatter(new MyValueFormatter());
		set1.setValueTextSize(8);
		set1.setValueTextColor(Color.rgb(0, 0, 0));
		d.addDataSet(set1);


		return d;
	}

	/**
	 * Places one dot per index at the given value. The entries are BarEntry objects, which the
	 * data set accepts as plain Entry values.
	 */
	protected ScatterData generateScatterData(float[] data,String label) {

		ScatterData d = new ScatterData();

		ArrayList<Entry> entries = new ArrayList<Entry>();
		for (int index = 0; index < data.length; index++) {
			entries.add(new BarEntry(data[index], index));
		}

		ScatterDataSet set = new ScatterDataSet(entries, label);
		set.setColor(Color.rgb(0, 18, 6));
		set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
		// Dots are small circles of size 5 with their values drawn in black, which keeps them
		// readable over the stacked bars.
		set.setScatterShapeSize(5.0f);
		set.setDrawValues(true);
		set.setValueTextSize(8f);
		set.setValueTextColor(Color.BLACK);
		d.addDataSet(set);

		return d;
	}
	private int[] getColors2() {

		int stacksize = 2;
		int[] colors = new int[stacksize];
		colors[0] = Color.rgb(255, 182, 193);
		colors[1] = Color.rgb(255, 255, 0);
		return colors;
	}

	private int[] getColors22() {

		int stacksize = 2;
		int[] colors = new int[stacksize];
		colors[0] = Color.rgb(92, 146, 37);
		colors[1] = Color.rgb(208, 236, 180);
		return colors;
	}

	/**
	 * Returns three colors, one per stack segment, in the same order as the segments built in
	 * generateBarDataProduction3.
	 */
	private int[] getColors3() {

		int stacksize = 3;
		int[] colors = new int[stacksize];
		colors[0] = Color.rgb(92, 146, 37);
		colors[1] = Color.rgb(208, 236, 180);
		colors[2] = Color.rgb(255, 255, 102);
		return colors;
	}
}
