/*
 * Shows a live production dashboard for one paper machine, fed by web-service replies that arrive
 * as local broadcasts. onCreate fires six requests, each tagged with a name. MyReceiver is
 * registered in onResume and removed in onPause; it switches on the tag in the broadcast's
 * "return" extra and parses the JSON in its "data" extra into text views, a cost list and line or
 * bar charts. m_Runnable repeats four of those requests every 60 seconds and reschedules itself
 * until onPause, the back key or the home button removes it. Cost rows live in MyArrList, which
 * ImageAdapter and the row-click dialog read by position.
 */
package com.aa.network.ips;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI work here runs on the main thread: LocalBroadcastManager delivers to MyReceiver on the main
 * looper, and m_Runnable runs on mHandler, which is created on the main thread in onCreate.
 */
public class CZ57_Overview extends AppCompatActivity{

	/**
	 * Cost rows from the GetProductionCost reply, one map of JSON field name to its raw string per
	 * array element. The map is replaced on every such reply, and the list adapters and the
	 * row-click dialog index into it by ListView position, so positions must match this list's
	 * order.
	 */
	ArrayList<HashMap<String, String>> MyArrList ;


	/**
	 * These are looked up with findViewById inside the PulpPaper branch of the receiver on each
	 * reply, so they stay null until the first such reply arrives.
	 */
	TextView txtAPM3Value,txtAPM3Dif,txtAPM3DifPercent,txtPM3Grade,txtPM3Speed,txtAPM3_01,txtMaxW,txtMinW,txtAvgD,txtAvgW,txtBudget,txtPM3Cost;

	/**
	 * Its background is swapped to a red, green, orange or yellow status drawable by the PulpPaper
	 * reply, based on the sign of APM3Dif and whether APM3 is positive.
	 */
	LinearLayout LinearLayout11;

	/**
	 * The weekly and yearly total handlers both rebuild these lists and the y-data lists below, so
	 * whichever of the two replies arrives last leaves its data here.
	 */
	ArrayList<String> LabelDataArrayListMaster,LabelDataArrayList;
	ArrayList<float[]> yDataArrayListMaster,zDataArrayListMaster,yDataArrayList,zDataArrayList;
	ArrayList<String> xDataArrayList;


	ArrayList<String> LabelDataArrayListClick;
	ArrayList<float[]> yDataArrayListClick;	

	/**
	 * The field initializer creates one Handler and onCreate replaces it; posting and removing
	 * m_Runnable must go through the same instance, which holds because every later use reads this
	 * field.
	 */
	Handler mHandler = new Handler();
	/**
	 * Created once in onCreate so that the same instance registered in onResume is the one
	 * unregistered in onPause; unregistering a different instance would not remove the
	 * registration.
	 */
	MyReceiver myReceiverObj;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cz57_overview);

		// Setup Action bar
		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);

		myToolbar.setTitle("Paper Production cz57");
		setSupportActionBar(myToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		myToolbar.setNavigationIcon(R.drawable.ic_action_back);

		myReceiverObj = new MyReceiver();
		mHandler = new Handler();
		// The first timed refresh runs 60 seconds after creation. onResume removes and reposts it,
		// so at most one refresh is pending at a time.
		mHandler.postDelayed(m_Runnable, 60000);

		// The host name prefixes every request URL, and the agent id and code strings are appended
		// as query parameters to the cost, weekly and yearly requests.
		String WSHostName = getResources().getString(R.string.hostWSName);
		String WSItemAgentID = getResources().getString(R.string.agentid);
		String WSItemAgentCode = getResources().getString(R.string.agentcode);




		Calendar now = Calendar.getInstance();
		// Date, hour and minute are all read after stepping back three minutes, so at 10:01
		// timeStr is "0958".
		now.add(Calendar.MINUTE, -3);
		String CalCurrentDateStr = new SimpleDateFormat("yyyyMMdd").format(now.getTime());
		String CalCurrentHourStr = new SimpleDateFormat("HH").format(now.getTime());
		SimpleDateFormat sdfMin = new SimpleDateFormat("mm");

		String CalCurrentMinStr = sdfMin.format(now.getTime());

		// This request is sent with empty dateStr and timeStr values, unlike the hourly and daily
		// requests, which carry the date and time read three minutes back.
		String webAPIURLCauseName = WSHostName + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/" +
				"?dateStr=" + "&timeStr=";
		// The third argument is the tag that comes back in the broadcast's "return" extra and
		// selects the branch in MyReceiver.onReceive, so it must match the string compared there.
		MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLCauseName,"PulpPaper");

		String webAPIURLCostName = WSHostName + "/ws/api/DCSReport/ViewProductionPulpPaperCostPm3/" +
				"?agentid=" + WSItemAgentID + "&agentcode=" + WSItemAgentCode;
		MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLCostName,"GetProductionCost");

		String webAPIURLHourly = WSHostName + "/ws/api/DCSReport/ViewProductionPaperChartHourly/" +
				"?dateStr=" + CalCurrentDateStr + "&timeStr=" + CalCurrentHourStr + CalCurrentMinStr;
		MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLHourly,"GetPMHourly");

		String webAPIURLDaily = WSHostName + "/ws/api/DCSReport/ViewProductionPaperChartDaily/" +
				"?dateStr=" + CalCurrentDateStr + "&timeStr=" + CalCurrentHourStr + CalCurrentMinStr;
		MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLDaily,"GetPMDaily");

		// The weekly and yearly totals are requested only here, at creation; m_Runnable does not
		// repeat them, so those two bar charts keep their first data until the screen is
		// recreated.
		String webAPIURLTotalWeekly = WSHostName + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayWeekly/" +
				"?agentid=" + WSItemAgentID + "&agentcode=" + WSItemAgentCode;
		MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLTotalWeekly,"GetPMTotalWeekly");

		String webAPIURLTotalYearly = WSHostName + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayYearly/" +
				"?agentid=" + WSItemAgentID + "&agentcode=" + WSItemAgentCode;
		MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLTotalYearly,"GetPMTotalYearly");



		final ImageView btMoreDetail2 = (ImageView) findViewById(R.id.btMoreDetail2);

		btMoreDetail2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Calendar now = Calendar.getInstance();
				// Same three-minute rule as in onCreate, for date, hour and minute.
				now.add(Calendar.MINUTE, -3);
				String CalCurrentDateStr2 = new SimpleDateFormat("yyyyMMdd").format(now.getTime());
				String CalCurrentHourStr2 = new SimpleDateFormat("HH").format(now.getTime());
				SimpleDateFormat sdfMin2 = new SimpleDateFormat("mm");

				String CalCurrentMinStr2 = sdfMin2.format(now.getTime());

				// The request URL, site, reply tag and title are handed to the next screen through
				// session's static fields, so they must be set before startActivity; the Intent
				// itself carries no extras.
				session.Power_Url = "https://reports.example/ws/api/DCSReport/ViewProductionPaperChartDaily/?" +
						"dateStr=" + CalCurrentDateStr2 + "&timeStr=" + CalCurrentHourStr2 + CalCurrentMinStr2;
				session.Power_Site = "APM3";
				session.Power_Recieve_Name = "GetPMDaily";
				session.Power_Chart_Name = "PM3 Production Daily Report";

				Intent cIntent = new Intent(CZ57_Overview.this, PaperDailyChart.class);
				startActivity(cIntent);



			}
		});


	}

	/**
	 * Sizes a ListView to the full height of all its rows, so that it can sit inside a scrolling
	 * parent without scrolling itself. It measures every adapter row in turn and sums the heights
	 * plus the dividers between them. It returns without change when no adapter is set.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		// Width uses the list's current width but in UNSPECIFIED mode, so each row reports its
		// natural size. If the list has not been laid out yet, getWidth() is 0.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous row view is passed back as convertView, so an adapter that recycles
			// fills and measures a single view object again for each position.
			view = listAdapter.getView(i, view, listView);
			// Only the first view gets layout params: measure needs params on a view that has no
			// parent, and a recycled view keeps the params it was given here.
			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count minus one; three rows of 50 px with a 2 px
		// divider give 150 + 2 × 2 = 154 px.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		
	}


	/**
	 * Every time the screen comes to the front it sends an app-log request naming this page, the
	 * employee id and the URI-encoded account, then starts listening for replies and restarts the
	 * 60-second timer.
	 */
	protected void onResume(){ // read data for create application log
		String WSHostName = getResources().getString(R.string.hostWSName);
		String WSItemAgentID = getResources().getString(R.string.agentid);
		String WSItemAgentCode = getResources().getString(R.string.agentcode);

		String webAPIURLIpsLog = WSHostName + "/ws/api/IPS/AppLog/" +
				"?AppName=" + getResources().getString(R.string.app_name2) +
				"&PageName=" + "CZ57_Overview" +
				"&EmpId=" + session.EmpId +
				"&Account=" + Uri.encode(session.UserAccount) +
				"&agentid=" + WSItemAgentID + "&agentcode=" + WSItemAgentCode;

		MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLIpsLog,"IpsLog");
		// Only broadcasts with the "IPSWebService" action reach MyReceiver; replies posted while
		// the activity is paused are not received.
		IntentFilter intentFilter = new IntentFilter("IPSWebService");
		LocalBroadcastManager.getInstance(CZ57_Overview.this).registerReceiver(myReceiverObj, intentFilter);
		// Removing before posting keeps a single pending run even though onCreate already posted
		// one; without it, two refresh loops would run side by side.
		mHandler.removeCallbacks(m_Runnable);
		mHandler.postDelayed(m_Runnable, 60000);

		super.onResume();	
	}


	/**
	 * Stops the refresh loop and reply handling while the screen is not in front; onResume
	 * restores both, so the two must stay paired.
	 */
	protected void onPause() {
		mHandler.removeCallbacks(m_Runnable);
		// LocalBroadcast Manager Objcet for remove Web Service Receiver 
		LocalBroadcastManager.getInstance(CZ57_Overview.this).unregisterReceiver(myReceiverObj);
		super.onPause();
	}


	/**
	 * Draws one filled, smoothed line without circles, values or legend. The x position of each
	 * point is its array index, and xData supplies the label for each index, so the two arrays are
	 * expected to have matching lengths.
	 */
	private void addDataLine(LineChart mChart,float[] yData0, String[] xData) {
		mChart.getLegend().setEnabled(false);

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < yData0.length; i++) {
			// This Entry constructor takes the value first and the x index second.
			yVals1.add(new Entry(yData0[i], i));
		}

		ArrayList<String> xVals_line = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xVals_line.add(xData[i]);
		}

		// create a dataset and give it a type
		LineDataSet setComp1 = new LineDataSet(yVals1, "");
		setComp1.setDrawCircleHole(false);
		setComp1.setDrawCircles(false);
		setComp1.setDrawCubic(true);
		setComp1.setDrawValues(false);
		setComp1.setDrawFilled(true);

		// The colour list is the pastel palette followed by holo blue; the line data set applies
		// these colours to the line.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int color : ColorTemplate.PASTEL_COLORS)
			colors.add(color);
		colors.add(ColorTemplate.getHoloBlue());

		setComp1.setColors(colors);

		// Each x label is matched to entries by index, so label i sits under value i.
		LineData data = new LineData(xVals_line, setComp1);
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);

		mChart.setData(data);

		// undo all highlights
		mChart.highlightValues(null);

		mChart.setPinchZoom(false);
		mChart.setDoubleTapToZoomEnabled(false);

		mChart.invalidate();



	}

	/**
	 * The home (up) arrow stops the timer before finishing, so no refresh is posted after the
	 * screen closes; other items go to the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			mHandler.removeCallbacks(m_Runnable);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// Back does the same as the home arrow and does not call the superclass, so the timer is
		// cleared and the activity is finished directly.
		mHandler.removeCallbacks(m_Runnable);
		finish();
	}

	/**
	 * Builds a single blue bar series with a wrapped legend above left, bottom x labels rotated 45
	 * degrees, no right axis, and no drag, scale or zoom, then animates for 500 ms on each axis.
	 * Bar labels go through MyValueFormatter, which hides zero and negative values. It is used for
	 * the yearly totals chart.
	 */
	private void addDataBar(BarChart mChart,float[] yData0, String[] xData,String mLabelTitle) {
		mChart.getLegend().setEnabled(true);
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);
		mChart.setBorderWidth(200);
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < yData0.length; i++) {
			// A value equal to zero, including -0.0, is stored as a plain 0; any other value is
			// kept as it is.
			if(yData0[i] == 0){
				yVals1.add(new BarEntry(0, i));
			}else{
				yVals1.add(new BarEntry(yData0[i], i));
			}
		}

		ArrayList<String> xVals_bar = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xVals_bar.add(xData[i]);
		}

		// create a dataset and give it a type
		BarDataSet set1 = new BarDataSet(yVals1, mLabelTitle);
	
		set1.setColor(Color.rgb(0, 128, 255));
		// Half of each bar slot is left as gap, so bars fill about 50% of their width.
		set1.setBarSpacePercent(50f);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		BarData data = new BarData(xVals_bar, dataSets);
		data.setValueTextSize(8f);
		data.setValueTextColor(Color.BLACK);
		// MyValueFormatter prints a whole number with grouping for positive values and nothing for
		// zero or below, so empty months show no label.
		data.setValueFormatter(new MyValueFormatter());

		Legend l = mChart.getLegend();
	    l.setEnabled(true);
	    l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
	    mChart.getLegend().setWordWrapEnabled(true);

	    
	    mChart.setDescription("");

		

		// set data
		mChart.setData(data);

		
		XAxis xAxis = mChart.getXAxis();
        // Zero skipped labels means every bar gets its x label, even when labels crowd together.
        xAxis.setLabelsToSkip (0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);
    
		// The extra bottom and right offsets enlarge the margins around the plot, giving the
		// rotated labels at the bottom more room.
		mChart.setExtraBottomOffset(15);
		mChart.setExtraRightOffset(5);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);


		// undo all highlights
		mChart.highlightValues(null);

		mChart.setPinchZoom(false);
		mChart.setDoubleTapToZoomEnabled(false);
		mChart.animateXY(500, 500);
		mChart.invalidate();
	}


	private void addDataBarWeek(BarChart mChart,float[] yData0, String[] xData,String mLabelTitle) {
		mChart.getLegend().setEnabled(true);
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);
		mChart.setBorderWidth(200);
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < yData0.length; i++) {
			if(yData0[i] == 0){
				yVals1.add(new BarEntry(0, i));
			}else{
				yVals1.add(new BarEntry(yData0[i], i));
			}
		}

		ArrayList<String> xVals_bar = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xVals_bar.add(xData[i]);
		}

		// create a dataset and give it a type
		BarDataSet set1 = new BarDataSet(yVals1, mLabelTitle);
		
		set1.setColor(Color.rgb(0, 128, 255));
		set1.setBarSpacePercent(50f);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		BarData data = new BarData(xVals_bar, dataSets);
		data.setValueTextSize(8f);
		data.setValueTextColor(Color.BLACK);
		// Unlike the yearly chart, a day with zero production still shows "0" above its bar.
		data.setValueFormatter(new MyValueFormatterWeek());

		Legend l = mChart.getLegend();
	    l.setEnabled(true);
	    l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
	    mChart.getLegend().setWordWrapEnabled(true);

	    
	    mChart.setDescription("");
		

		// set data
		mChart.setData(data);

		
		XAxis xAxis = mChart.getXAxis();
	    xAxis.setLabelsToSkip (0);
	    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	    xAxis.setLabelRotationAngle(45);
	    xAxis.setTextSize(8f);
	    
	    mChart.setExtraBottomOffset(15);
		mChart.setExtraRightOffset(5);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);


		// undo all highlights
		mChart.highlightValues(null);

		mChart.setPinchZoom(false);
		mChart.setDoubleTapToZoomEnabled(false);
		mChart.animateXY(500, 500);
		mChart.invalidate();
	}




	/**
	 * Handles every web-service reply. The "return" extra is the tag passed to StartWebService and
	 * the "data" extra is the raw JSON text. Each branch parses its JSON array and updates its own
	 * views or chart, and parse failures are caught inside the branch that raised them.
	 */
	private class MyReceiver extends BroadcastReceiver {

		@SuppressWarnings("static-access")
		@Override
		public void onReceive(Context contex, Intent intent) {
			String returnString = intent
					.getStringExtra("return");
			String returnDetail = intent
					.getStringExtra("data");

			

			// PulpPaper reply: a status snapshot for the machine, turned into the update toast and
			// time stamp, the value, difference and percentage texts, the status colour and
			// animation, and the speed, grade and production texts.
			if (returnString.equals("PulpPaper")) {
				try {
					final JSONArray jArray = new JSONArray(returnDetail);
					// Only element 0 is read. An empty array makes getJSONObject(0) throw
					// JSONException, which the catch below shows as a toast.
					for (int i = 0; i < 1; i++) {
						JSONObject jObject = jArray.getJSONObject(i);
						Toast.makeText(
								CZ57_Overview.this,
								"Data Update : " + jObject.getString("DATECREATE"),
								Toast.LENGTH_SHORT).show();
						TextView txtLastUpdate = (TextView) findViewById(R.id.txtUpdate);
						txtLastUpdate.setText("Updated:" + jObject.getString("DATECREATE"));

						String APM3Value = jObject.getString("APM3");  
						String APM3Dif = jObject.getString("APM3Dif");  
						String APM3DifPercent = jObject.getString("APM3DifPercent");
						
						// Builds the bracketed percentage text. With APM3Dif "12.5" and
						// APM3DifPercent "3.1", the texts become "+12.5" and "(+3.1%)"; with "-4"
						// and "-2.0" they become "-4" and "(-2.0%)", because the minus sign is
						// already in the string.
						String APM3DifPercent2 = APM3DifPercent +"%)";
						String APM3DifPercent3 = "(0%)";
						
						try {
							double bDifPercent = Double.parseDouble(APM3Dif);	
							if(bDifPercent > 0)
							{
								APM3Dif = "+"+APM3Dif;
								APM3DifPercent3 = "(+"+APM3DifPercent2;
							}
							else
							{
								APM3DifPercent3 = "("+APM3DifPercent2;
							}
						} catch (Exception e) {
							APM3Dif = "0";
							if (APM3Value.equals("null")) APM3Value = "0.0";
						}

						
						final GifMovieView view = (GifMovieView) findViewById(R.id.gifMovieView1);
						
						LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

						// Status table: APM3 at or below 0 gives the disabled animation on red.
						// Otherwise the difference picks the colour: above 0 gives green, below 0
						// orange, and exactly 0 yellow. If APM3 is non-numeric here,
						// Double.parseDouble throws NumberFormatException, which the outer catch
						// shows as a toast.
						double bDifPercent2 = Double.parseDouble(APM3Dif);
						if(bDifPercent2 > 0){

							if(Double.parseDouble(APM3Value) <= 0){ // disable
								view.setMovieResource(R.drawable.generator_disable);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
								
							}else{
								view.setMovieResource(R.drawable.generator);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
							}
						}else if(bDifPercent2 < 0){

							if(Double.parseDouble(APM3Value) <= 0){
								view.setMovieResource(R.drawable.generator_disable);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							}else{
								view.setMovieResource(R.drawable.generator);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
							}
						}else if(bDifPercent2 == 0){

							if(Double.parseDouble(APM3Value) <= 0){
								view.setMovieResource(R.drawable.generator_disable);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
								
							}else{
								view.setMovieResource(R.drawable.generator);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
							}
						}else{
							// This branch is reached only when the difference is NaN, for example
							// from the text "NaN", because every comparison with NaN is false.
							view.setMovieResource(R.drawable.generator);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}

						
						// getString turns a JSON null into the text "null". These display strings
						// get their unit suffix without that check, so a missing value shows as,
						// for example, "null t/d".
						String PM3Pro = jObject.getString("PM3ProdDay") +" Ton";
						String PM3Pro2 = jObject.getString("APM3") +" t/d";
						String PM3MaxW = jObject.getString("APM3MaxW") +" t/d";
						String PM3MinW = jObject.getString("APM3MinW") +" t/d";
						String PM3AvgD = jObject.getString("APM3AvgD") +" t/d";
						String PM3AvgW = jObject.getString("APM3AvgW") +" t/d";
						String PM3Bud = jObject.getString("APM3AvgW") +" t/d";
						String PM3Grd = jObject.getString("APM3BW") +" g/m2";
						String PM3Cost = jObject.getString("APM3Cost") +" Baht/Ton";
						String PM3Speed = jObject.getString("APM3Speed");
						// Two fixed decimals with grouping every three digits, so 1234.5 becomes
						// "1,234.50".
						DecimalFormat df = new DecimalFormat("#,###,##0.00");
							
						
						
																																								
						txtAPM3Value = (TextView) findViewById(R.id.ItemValue);
						txtAPM3Value.setText(APM3Value);
						
						txtAPM3Dif = (TextView) findViewById(R.id.ItemDiff);
						txtAPM3Dif.setText(APM3Dif);
						
						txtAPM3DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
						txtAPM3DifPercent.setText(APM3DifPercent3);

						txtPM3Grade = (TextView) findViewById(R.id.txtPM_02);
						txtPM3Grade.setText(PM3Grd);
						
						
						txtPM3Speed = (TextView) findViewById(R.id.txtPM_01);
						// A "null" speed is shown as "0.00 m/min" instead of failing in
						// Float.valueOf.
						if(PM3Speed.equals("null")){PM3Speed = "0";}
						txtPM3Speed.setText(df.format(Float.valueOf(PM3Speed)) + " m/min");
						
						txtAPM3_01 = (TextView) findViewById(R.id.txtPM_03);
						txtAPM3_01.setText(PM3Pro);


						txtMaxW = (TextView) findViewById(R.id.txtMaxW);
						txtMaxW.setText(PM3MaxW);

						txtMinW = (TextView) findViewById(R.id.txtMinW);
						txtMinW.setText(PM3MinW);

						txtAvgD = (TextView) findViewById(R.id.txtAvgD);
						txtAvgD.setText(PM3AvgD);

						txtAvgW = (TextView) findViewById(R.id.txtAvgW);
						txtAvgW.setText(PM3AvgW);

						txtBudget = (TextView) findViewById(R.id.txtBudget);
						txtBudget.setText(PM3Bud);
						
					}

				} catch (JSONException | NumberFormatException e) {
					Log.d("err", e.getMessage());
					Toast.makeText(CZ57_Overview.this, e.getMessage(),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else if (returnString.equals("GetProductionCost")){
			// GetProductionCost reply: one cost row per array element, shown in listView1. Tapping
			// a row opens a breakdown dialog for that row.
			try {

				final JSONArray jArray = new JSONArray(returnDetail);
				// The list is replaced before the empty check, so an empty reply leaves zero rows
				// and the adapter set below draws an empty list.
				MyArrList = new ArrayList<HashMap<String, String>>();
				if(jArray.length() == 0)
				{
					((ListView) findViewById(R.id.listView1)).setAdapter(new ImageAdapter(CZ57_Overview.this));
				}
				else
				{
					
					// Each field is copied as its raw string. getString throws JSONException when
					// a key is absent, which ends the whole reply at the catch below and leaves
					// only the rows added so far.
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObject = jArray.getJSONObject(i);
						Log.d("Costing=", jObject.getString("ProdDate"));															
						HashMap<String, String> item = new HashMap<String, String>();
						
						item.put("PlantID", jObject.getString("PlantID"));
						item.put("PlantName", jObject.getString("PlantName"));
						item.put("ShiftName", jObject.getString("ShiftName"));
						item.put("GradeID", jObject.getString("GradeID"));
						item.put("Grade", jObject.getString("Grade"));
						item.put("ProdDate", jObject.getString("ProdDate"));
						item.put("ProdTime", jObject.getString("ProdTime"));
						item.put("Slurry_Qton", jObject.getString("Slurry_Qton"));
						item.put("Broke_Qton", jObject.getString("Broke_Qton"));
						item.put("PCC_Qton", jObject.getString("PCC_Qton"));
						item.put("Starch_Qton", jObject.getString("Starch_Qton"));
						item.put("Biocide_Qton", jObject.getString("Biocide_Qton"));
						item.put("Retention_Qton", jObject.getString("Retention_Qton"));
						item.put("Defoarmer_Qton", jObject.getString("Defoarmer_Qton"));
						item.put("Coloring_Qton", jObject.getString("Coloring_Qton"));
						item.put("Other_Qton", jObject.getString("Other_Qton"));
						item.put("Slurry_Bton", jObject.getString("Slurry_Bton"));
						item.put("Broke_Bton", jObject.getString("Broke_Bton"));
						item.put("PCC_Bton", jObject.getString("PCC_Bton"));
						item.put("Starch_Bton", jObject.getString("Starch_Bton"));
						item.put("Biocide_Bton", jObject.getString("Biocide_Bton"));
						item.put("Retention_Bton", jObject.getString("Retention_Bton"));
						item.put("Defoarmer_Bton", jObject.getString("Defoarmer_Bton"));
						item.put("Coloring_Bton", jObject.getString("Coloring_Bton"));
						item.put("Other_Bton", jObject.getString("Other_Bton"));
						item.put("Sub_Total_Utilities_Bton", jObject.getString("Sub_Total_Utilities_Bton"));
						item.put("Total_Furnish_cost_Utility_Bton", jObject.getString("Total_Furnish_cost_Utility_Bton"));
						item.put("Jumbo_Qton", jObject.getString("Jumbo_Qton"));
						item.put("Loss_Time", jObject.getString("Loss_Time"));
						
						
						MyArrList.add(item);
						
						// The adapter, context menu registration, height and click listener are
						// set again on every pass. The adapter reads MyArrList live, so after the
						// last pass the list shows every row at its full measured height.
						ListView lv = (ListView) findViewById(R.id.listView1);
						 lv.setAdapter(new ImageAdapter(CZ57_Overview.this));
						 registerForContextMenu(lv);
						setListViewHeightBasedOnChildren(lv);
						
						// One dialog builder is shared by all row clicks from this reply; each
						// click sets a fresh view, title and button on it before showing.
						final AlertDialog.Builder alt_bld = new AlertDialog.Builder(CZ57_Overview.this);
						final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);	 
						
						 // ListView Item Click Listener
						 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						 @Override
						 public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {

							 

							 // A new dialog layout is inflated on every click, so rows hidden for
							 // one row's zero values do not stay hidden for the next row.
							 final View layout = inflater.inflate(R.layout.custom_dialog_cost_pm3, (ViewGroup) findViewById(R.id.layout_root));
							 ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
							 // The image is looked up by resource name at run time; getIdentifier
							 // returns 0 if no drawable "ic_grade2" exists.
							 int imageId = getResources().getIdentifier("ic_grade2", "drawable", getPackageName());
							 image.setImageResource(imageId);
							 
							 TextView txtPlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);					
							 TextView txtGradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);
							 
							 LinearLayout Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
							 TextView Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
							 TextView Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
							 TextView Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);
							 LinearLayout Broke = (LinearLayout) layout.findViewById(R.id.Broke);
							 TextView Broke0 = (TextView) layout.findViewById(R.id.Broke0);
							 TextView Broke1 = (TextView) layout.findViewById(R.id.Broke1);
							 TextView Broke2 = (TextView) layout.findViewById(R.id.Broke2);
							 LinearLayout PCC = (LinearLayout) layout.findViewById(R.id.PCC);
							 TextView PCC0 = (TextView) layout.findViewById(R.id.PCC0);
							 TextView PCC1 = (TextView) layout.findViewById(R.id.PCC1);
							 TextView PCC2 = (TextView) layout.findViewById(R.id.PCC2);
							 LinearLayout Starch = (LinearLayout) layout.findViewById(R.id.Starch);
							 TextView Starch0 = (TextView) layout.findViewById(R.id.Starch0);
							 TextView Starch1 = (TextView) layout.findViewById(R.id.Starch1);
							 TextView Starch2 = (TextView) layout.findViewById(R.id.Starch2);
							 LinearLayout Biocide = (LinearLayout) layout.findViewById(R.id.Biocide);
							 TextView Biocide0 = (TextView) layout.findViewById(R.id.Biocide0);
							 TextView Biocide1 = (TextView) layout.findViewById(R.id.Biocide1);
							 TextView Biocide2 = (TextView) layout.findViewById(R.id.Biocide2);
							 LinearLayout Retention = (LinearLayout) layout.findViewById(R.id.Retention);
							 TextView Retention0 = (TextView) layout.findViewById(R.id.Retention0);
							 TextView Retention1 = (TextView) layout.findViewById(R.id.Retention1);
							 TextView Retention2 = (TextView) layout.findViewById(R.id.Retention2);
							 LinearLayout Defoarmer = (LinearLayout) layout.findViewById(R.id.Defoarmer);
							 TextView Defoarmer0 = (TextView) layout.findViewById(R.id.Defoarmer0);
							 TextView Defoarmer1 = (TextView) layout.findViewById(R.id.Defoarmer1);
							 TextView Defoarmer2 = (TextView) layout.findViewById(R.id.Defoarmer2);
							 LinearLayout Coloring = (LinearLayout) layout.findViewById(R.id.Coloring);
							 TextView Coloring0 = (TextView) layout.findViewById(R.id.Coloring0);
							 TextView Coloring1 = (TextView) layout.findViewById(R.id.Coloring1);
							 TextView Coloring2 = (TextView) layout.findViewById(R.id.Coloring2);
							 LinearLayout Other = (LinearLayout) layout.findViewById(R.id.Other);
							 TextView Other0 = (TextView) layout.findViewById(R.id.Other0);
							 TextView Other1 = (TextView) layout.findViewById(R.id.Other1);
							 TextView Other2 = (TextView) layout.findViewById(R.id.Other2);
							 LinearLayout Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
							 TextView Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
							 TextView Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
							 TextView Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);
							 TextView Total2 = (TextView) layout.findViewById(R.id.Total2);
							 TextView Production1 = (TextView) layout.findViewById(R.id.Production1);
							 TextView Production2 = (TextView) layout.findViewById(R.id.Production2);


							 
							 // The row is picked by the clicked position, which matches MyArrList
							 // order because the adapter builds its rows from that same list.
							 txtPlantValue.setText(MyArrList.get(position).get("PlantName"));
							 txtGradeValue.setText(MyArrList.get(position).get("Grade"));

							 DecimalFormat df = new DecimalFormat("#,###,##0.00");

							 
							 // A cost line is hidden only when both quantity and cost are exactly
							 // the text "0.0"; the check compares strings, so "0" or "0.00" keeps
							 // the line visible.
							 if(MyArrList.get(position).get("Slurry_Qton").equals("0.0")  && MyArrList.get(position).get("Slurry_Bton").equals("0.0") ){

								 Slurry.setVisibility(View.GONE);
								 Slurry0.setVisibility(View.GONE);
								 Slurry1.setVisibility(View.GONE);
								 Slurry2.setVisibility(View.GONE);

							 }
							 // Quantity per ton of product: Slurry_Qton 120 and Jumbo_Qton 100
							 // give 1.20. The ratio is computed even when the line is hidden,
							 // because it is added to the total below.
							 Float Slurry1Float = Float.valueOf(MyArrList.get(position).get("Slurry_Qton")) / Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
							 // A zero quantity shows "-" in place of "0.00", while its ratio of 0
							 // still counts in the sum.
							 if(MyArrList.get(position).get("Slurry_Qton").equals("0.0")){
								 Slurry1.setText("-");
							 }else{
								 Slurry1.setText(df.format(Slurry1Float));
							 }

							 // The cost column shows the server's per-ton cost as it is, formatted
							 // to two decimals.
							 Slurry2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Slurry_Bton"))));


							 if(MyArrList.get(position).get("Broke_Qton").equals("0.0")  && MyArrList.get(position).get("Broke_Bton").equals("0.0") ){

								 Broke.setVisibility(View.GONE);
								 Broke0.setVisibility(View.GONE);
								 Broke1.setVisibility(View.GONE);
								 Broke2.setVisibility(View.GONE);

							 }
							 Float Broke1Float = Float.valueOf(MyArrList.get(position).get("Broke_Qton")) / Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
							 
							 if(MyArrList.get(position).get("Broke_Qton").equals("0.0")){
								 Broke1.setText("-");
							 }else{
								 Broke1.setText(df.format(Broke1Float));
							 }

							 Broke2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Broke_Bton"))));


							 if(MyArrList.get(position).get("PCC_Qton").equals("0.0")  && MyArrList.get(position).get("PCC_Bton").equals("0.0") ){

								 PCC.setVisibility(View.GONE);
								 PCC0.setVisibility(View.GONE);
								 PCC1.setVisibility(View.GONE);
								 PCC2.setVisibility(View.GONE);

							 }
							 Float PCC1Float = Float.valueOf(MyArrList.get(position).get("PCC_Qton")) / Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
							 if(MyArrList.get(position).get("PCC_Qton").equals("0.0")){
								 PCC1.setText("-");
							 }else{
								 PCC1.setText(df.format(PCC1Float));
							 }


							 PCC2.setText(df.format(Float.valueOf(MyArrList.get(position).get("PCC_Bton"))));


							 if(MyArrList.get(position).get("Starch_Qton").equals("0.0")  && MyArrList.get(position).get("Starch_Bton").equals("0.0") ){

								 Starch.setVisibility(View.GONE);
								 Starch0.setVisibility(View.GONE);
								 Starch1.setVisibility(View.GONE);
								 Starch2.setVisibility(View.GONE);
							 }
							 Float Starch1Float = Float.valueOf(MyArrList.get(position).get("Starch_Qton")) / Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
							 if(MyArrList.get(position).get("Starch_Qton").equals("0.0")){
								 Starch1.setText("-");
							 }else{
								 Starch1.setText(df.format(Starch1Float));
							 }

							 Starch2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Starch_Bton"))));


							 if(MyArrList.get(position).get("Biocide_Qton").equals("0.0")  && MyArrList.get(position).get("Biocide_Bton").equals("0.0") ){

								 Biocide.setVisibility(View.GONE);
								 Biocide0.setVisibility(View.GONE);
								 Biocide1.setVisibility(View.GONE);
								 Biocide2.setVisibility(View.GONE);

							 }
							 Float Biocide1Float = Float.valueOf(MyArrList.get(position).get("Biocide_Qton")) / Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
							 if(MyArrList.get(position).get("Biocide_Qton").equals("0.0")){
								 Biocide1.setText("-");
							 }else{
								 Biocide1.setText(df.format(Biocide1Float));
							 }

							 Biocide2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Biocide_Bton"))));

							 if(MyArrList.get(position).get("Retention_Qton").equals("0.0")  && MyArrList.get(position).get("Retention_Bton").equals("0.0") ){

								 Retention.setVisibility(View.GONE);
								 Retention0.setVisibility(View.GONE);
								 Retention1.setVisibility(View.GONE);
								 Retention2.setVisibility(View.GONE);

							 }
							 Float Retention1Float = Float.valueOf(MyArrList.get(position).get("Retention_Qton")) / Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
							 if(MyArrList.get(position).get("Retention_Qton").equals("0.0")){
								 Retention1.setText("-");
							 }else{
								 Retention1.setText(df.format(Retention1Float));
							 }

							 Retention2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Retention_Bton"))));

							 if(MyArrList.get(position).get("Defoarmer_Qton").equals("0.0")  && MyArrList.get(position).get("Defoarmer_Bton").equals("0.0") ){

								 Defoarmer.setVisibility(View.GONE);
								 Defoarmer0.setVisibility(View.GONE);
								 Defoarmer1.setVisibility(View.GONE);
								 Defoarmer2.setVisibility(View.GONE);

							 }
							 Float Defoarmer1Float = Float.valueOf(MyArrList.get(position).get("Defoarmer_Qton")) / Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
							 if(MyArrList.get(position).get("Defoarmer_Qton").equals("0.0")){
								 Defoarmer1.setText("-");
							 }else{
								 Defoarmer1.setText(df.format(Defoarmer1Float));
							 }

							 Defoarmer2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Defoarmer_Bton"))));

							 if(MyArrList.get(position).get("Coloring_Qton").equals("0.0")  && MyArrList.get(position).get("Coloring_Bton").equals("0.0") ){

								 Coloring.setVisibility(View.GONE);
								 Coloring0.setVisibility(View.GONE);
								 Coloring1.setVisibility(View.GONE);
								 Coloring2.setVisibility(View.GONE);

							 }
							 Float Coloring1Float = Float.valueOf(MyArrList.get(position).get("Coloring_Qton")) / Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
							 if(MyArrList.get(position).get("Coloring_Qton").equals("0.0")){
								 Coloring1.setText("-");
							 }else{
								 Coloring1.setText(df.format(Coloring1Float));
							 }

							 Coloring2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Coloring_Bton"))));

							 if(MyArrList.get(position).get("Other_Qton").equals("0.0")  && MyArrList.get(position).get("Other_Bton").equals("0.0") ){

								 Other.setVisibility(View.GONE);
								 Other0.setVisibility(View.GONE);
								 Other1.setVisibility(View.GONE);
								 Other2.setVisibility(View.GONE);

							 }
							 Float Other1Float = Float.valueOf(MyArrList.get(position).get("Other_Qton")) / Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
							 if(MyArrList.get(position).get("Other_Qton").equals("0.0")){
								 Other1.setText("-");
							 }else{
								 Other1.setText(df.format(Other1Float));
							 }

							 Other2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Other_Bton"))));


							 // The utilities line shows only its cost column, and its visibility
							 // is not changed by the zero check used for the other lines.
							 Utilities2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Sub_Total_Utilities_Bton"))));

							 Total2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Total_Furnish_cost_Utility_Bton"))));

							 // The production quantity ratio is the sum of the nine per-ton ratios
							 // above; with ratios 1.20, 0.10 and 0.05 and the rest zero, it shows
							 // "1.35".
							 Float ProducCost1Float = Slurry1Float + Broke1Float + PCC1Float + Starch1Float + Biocide1Float + Retention1Float + Defoarmer1Float + Coloring1Float + Other1Float;
							 Production1.setText(df.format(ProducCost1Float));
							 // Jumbo_Qton itself, formatted to two decimals, goes in the
							 // production cost column.
							 Production2.setText(df.format(Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"))));


							 
						
							 
							 // The dialog title is the row's grade, and OK only dismisses it.
							 alt_bld.setIcon(android.R.drawable.btn_star_big_on);
							 alt_bld.setTitle(""+MyArrList.get(position).get("Grade"));
							 alt_bld.setView(layout);
							 alt_bld.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
							 @Override
						 public void onClick(DialogInterface dialog, int which) {
							 // Action for 'OK' Button
						 dialog.dismiss();

						 }
						 });  
						 alt_bld.create();
						 // Show the Alert Dialog box
						 alt_bld.show();
						 }
						 });
						 
						
					}	
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
				}else if (returnString.equals("GetPMHourly")){
					try {
						// GetPMHourly reply: one point per element, with APM3 as the production
						// series and APM3Speed as the speed series, both drawn against time labels
						// on chartPMHourly.
						final JSONArray jArray = new JSONArray(returnDetail);
						
						// The arrays are sized to the element count, so each element fills exactly
						// one slot at the same index.
						float[] yData0 = new float[jArray.length()];
						float[] yData1 = new float[jArray.length()];
						String[] xData2 = new String[jArray.length()];
						// one label per line series
						String[] yLineLabel = new String[2];
						yLineLabel[0] = "Production (t/d)";
						yLineLabel[1] = "Speed(m/min)";

						for (int i = 0; i < jArray.length(); i++) {

							JSONObject jObject = jArray.getJSONObject(i);

							String APM3into = jObject.getString("APM3");
							String Speed = jObject.getString("APM3Speed");
							
							// A JSON null arrives as the text "null" and is plotted as 0 so that
							// parseFloat succeeds.
							if(APM3into.equals("null")){APM3into = "0";}
							if(Speed.equals("null")){Speed = "0";}

							// Characters 8–9 and 10–11 of DATEID make an "HH:mm" label when DATEID
							// is in yyyyMMddHHmm form; a shorter DATEID throws
							// StringIndexOutOfBoundsException.
							xData2[i] = jObject.getString("DATEID").substring(8, 10) +  ":"  + jObject.getString("DATEID").substring(10, 12);
							yData0[i] = Float.parseFloat(APM3into);
							yData1[i] = Float.parseFloat(Speed);


						}

						Log.d("PM Record", "Hourly Record count:" +jArray.length());

						LineChart mLineChart= null;
						mLineChart = (LineChart) findViewById(R.id.chartPMHourly);		
						mLineChart.setDescription("");

						// Both series share the same x labels, so yData0, yData1 and xData2 all
						// have the same length.
						addDataLine2(mLineChart,yData0,yData1,xData2,yLineLabel);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				}else if (returnString.equals("GetPMDaily")){
					try {
						// GetPMDaily reply: the same parsing as the hourly reply, drawn on
						// chartPMDaily.
						final JSONArray jArray = new JSONArray(returnDetail);
						
						float[] yData0 = new float[jArray.length()];
						float[] yData1 = new float[jArray.length()];
						String[] xData2 = new String[jArray.length()];
						// one label per line series
						String[] yLineLabel = new String[2];
						yLineLabel[0] = "Production (t/d)";
						yLineLabel[1] = "Speed(m/min)";

						for (int i = 0; i < jArray.length(); i++) {

							JSONObject jObject = jArray.getJSONObject(i);

							String APM3into = jObject.getString("APM3");
							String Speed = jObject.getString("APM3Speed");
							
							if(APM3into.equals("null")){APM3into = "0";}
							if(Speed.equals("null")){Speed = "0";}

							xData2[i] = jObject.getString("DATEID").substring(8, 10) +  ":"  + jObject.getString("DATEID").substring(10, 12);
							yData0[i] = Float.parseFloat(APM3into);
							yData1[i] = Float.parseFloat(Speed);


						}

						Log.d("PM Record", "Daily Record count:" +jArray.length());

						LineChart mLineChart= null;
						mLineChart = (LineChart) findViewById(R.id.chartPMDaily);		
						mLineChart.setDescription("");

						addDataLine2(mLineChart,yData0,yData1,xData2,yLineLabel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (returnString.equals("GetPMWeekly")){
					
					returnDetail.split(":");
					
					try {
						// GetPMWeekly reply: one APM3 line on chartPMWeekly, with each DATEID
						// rearranged into a "dd-MM-yyyy HH:mm" label when it is in yyyyMMddHHmm
						// form.
						final JSONArray jArray = new JSONArray(returnDetail);
						
						float[] yData0 = new float[jArray.length()];
						String[] xData2 = new String[jArray.length()];

						for (int i = 0; i < jArray.length(); i++) {

							JSONObject jObject = jArray.getJSONObject(i);

							String Speed = jObject.getString("APM3");

							xData2[i] = jObject.getString("DATEID").substring(6, 8) + "-" + jObject.getString("DATEID").substring(4, 6) + "-" + jObject.getString("DATEID").substring(0, 4) +  " "  + jObject.getString("DATEID").substring(8, 10) +  ":"  + jObject.getString("DATEID").substring(10, 12);
							yData0[i] = Float.parseFloat(Speed);


						}

						Log.d("PM3 Record", "Week Record count:" +jArray.length());

						LineChart mLineChart= null;
						mLineChart = (LineChart) findViewById(R.id.chartPMWeekly);		
						mLineChart.setDescription("");

						// addDataLine hides the legend and draws a single series.
						addDataLine(mLineChart,yData0,xData2);

			} catch (JSONException e) {
				e.printStackTrace();
			}
				}else if (returnString.equals("GetPMTotalWeekly")){
					
					// With ValueGetDD "0", the label array has one slot, and the loop copying
					// labels runs once.
					String ValueGetDD = "0";
					
					String[] xData2;
					String[] yLineLabel = new String[Integer.valueOf(ValueGetDD)+1];
					float[] yData0;
					double totalTon = 0.0;
					
					try
					{

						final JSONArray jArray = new JSONArray(returnDetail);				
						
						// An empty reply draws nothing, so the chart keeps whatever it showed
						// before.
						if(jArray.length() == 0)
						{

						}
						else{
							String a = null,b = null,c = null;							
							// The arrays hold one sixth of the rows: a 42-row reply gives 7 slots.
							// They are filled in order through k0, once for each row whose
							// PlantName is "PM3ProdDay".
							yData0 = new float[jArray.length()/6];
							xData2 = new String[jArray.length()/6];
							yLineLabel = new String[Integer.valueOf(ValueGetDD)+1];
							Log.d("ValueGraphTag", "DataArray="+jArray.length());
							
							yDataArrayList = new ArrayList<float[]>();
							LabelDataArrayList = new ArrayList<String>();
							LabelDataArrayListMaster = new ArrayList<String>();

							int k0 = 0;
							
							for (int i = 0; i < jArray.length(); i++) {

								JSONObject jObject = jArray.getJSONObject(i);						

								a =jObject.getString("DateI");
								b =jObject.getString("PlantName");
								c =jObject.getString("PlantValue");									   
								if (c.equals("null")) c = "0";
								// Only "PM3ProdDay" rows are plotted; all other plant rows are
								// skipped and do not advance k0.
								if (b.equals("PM3ProdDay")){

									// The weekly total adds up every plotted value, with "null"
									// counted as 0.
									totalTon = totalTon + Double.valueOf(c);
									yData0[k0] = Float.parseFloat(c);									
									// DateI characters 8–9 and 5–6 give the day and month for a
									// yyyy-MM-dd style value, so day "05" and month "03" become
									// "05 Mar.".
									xData2[k0] = a.substring(8, 10) +" "+ CheckMonth(a.substring(5, 7))+".";
									yLineLabel[0] = b;



									Log.d("ValueGraphTag", "[k0]="+k0);
									Log.d("ValueGraphTag", "[xData2]="+b+",[xData1]="+a.substring(8, 10)+",[yData0]="+c);

								k0++;
								}
							}							
							
						// The series is stored in the Master list and also in the shown list,
						// together with its label.
						yDataArrayListMaster = new ArrayList<float[]>();
						yDataArrayListMaster.add(yData0);

						for (int i = 0; i < Integer.valueOf(ValueGetDD) + 1; i++) {
							LabelDataArrayListMaster.add(yLineLabel[i]);
						}

						yDataArrayList.add(yDataArrayListMaster.get(0));
						LabelDataArrayList.add(yLineLabel[0]);



						// The total is rounded to a whole number with grouping: 12345.6 becomes
						// "12,346", giving the legend "Total Production = 12,346 Ton".
						DecimalFormat df2 = new DecimalFormat("#,###,##0");
						String TonCT = df2.format(totalTon);

						BarChart mProductionWeeklyBar = null;

						mProductionWeeklyBar = (BarChart) findViewById(R.id.chartPMWeekly);

						addDataBarWeek(mProductionWeeklyBar,yDataArrayListMaster.get(0),xData2,"Total Production = " + TonCT + " Ton");

						}
					
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (returnString.equals("GetPMTotalYearly")){
					
					String ValueGetDD = "0";
					
					String[] xData2;
					String[] yLineLabel = new String[Integer.valueOf(ValueGetDD)+1];
					float[] yData0;
					double totalTon = 0.0;
					
					try
					{

						// GetPMTotalYearly reply: the same filtering, sizing and totalling as the
						// weekly totals, but labels come from MonthID and the bars go on
						// chartPMMonthly.
						final JSONArray jArray = new JSONArray(returnDetail);				
						
						if(jArray.length() == 0)
						{

						}
						else{
							String a = null,b = null,c = null;							
							yData0 = new float[jArray.length()/6];
							xData2 = new String[jArray.length()/6];
							yLineLabel = new String[Integer.valueOf(ValueGetDD)+1];
							Log.d("ValueGraphTag", "DataArray="+jArray.length());
							
							yDataArrayList = new ArrayList<float[]>();
							LabelDataArrayList = new ArrayList<String>();
							LabelDataArrayListMaster = new ArrayList<String>();

							int k0 = 0;
							
							for (int i = 0; i < jArray.length(); i++) {

								JSONObject jObject = jArray.getJSONObject(i);						

								a =jObject.getString("MonthID");
								b =jObject.getString("PlantName");
								c =jObject.getString("PlantValue");									   
								if (c.equals("null")) c = "0";
								if (b.equals("PM3ProdDay")){

									totalTon = totalTon + Double.valueOf(c);
									yData0[k0] = Float.parseFloat(c);									
									// MonthID characters 4–5 are the month number for a yyyyMM
									// value, so "03" becomes "Mar.".
									xData2[k0] = CheckMonth(a.substring(4, 6))+".";
									yLineLabel[0] = b;



									Log.d("ValueGraphTag", "[k0]="+k0);
									Log.d("ValueGraphTag", "[xData2]="+b+",[xData1]="+a.substring(4, 6)+",[yData0]="+c);

								k0++;
								}
							}							
							
						yDataArrayListMaster = new ArrayList<float[]>();
						yDataArrayListMaster.add(yData0);

						for (int i = 0; i < Integer.valueOf(ValueGetDD) + 1; i++) {
							LabelDataArrayListMaster.add(yLineLabel[i]);
						}

						yDataArrayList.add(yDataArrayListMaster.get(0));
						LabelDataArrayList.add(yLineLabel[0]);



						DecimalFormat df2 = new DecimalFormat("#,###,##0");
						String TonCT = df2.format(totalTon);

						BarChart mProductionWeeklyBar = null;

						mProductionWeeklyBar = (BarChart) findViewById(R.id.chartPMMonthly);

						// addDataBar uses MyValueFormatter, so months with zero production have no
						// value label.
						addDataBar(mProductionWeeklyBar,yDataArrayListMaster.get(0),xData2,"Total Production = " + TonCT + " Ton");

						}
					
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			else if (returnString.equals("IpsLog")) {
				// The log request's reply is only noted in the debug log.
				Log.d("IpsLog Record", "IpsLog Recorded");
			}
			
			
		}

	}


	/**
	 * List adapter for the cost rows. Each position is bound to the same index in MyArrList,
	 * showing date, time, shift, grade and total cost per ton.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count follows MyArrList at the time the list asks, so swapping the list's
			// contents changes the rows on the next layout.
			return MyArrList.size();
		}

		@Override
		public Object getItem(int position) {

			// Both the item and its id are the position itself; callers look the data up in
			// MyArrList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A recycled row view is reused and only its texts are overwritten, so every field
			// shown must be set on every call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.column_paper_cost, null);
			}

			

			TextView channelName = (TextView) convertView
					.findViewById(R.id.ColDateTxt);
			channelName.setText(MyArrList.get(position).get("ProdDate"));

			TextView avg0_01 = (TextView) convertView
					.findViewById(R.id.ColTimeTxt);
			avg0_01.setText(MyArrList.get(position).get("ProdTime"));
			
			TextView ShiftName = (TextView) convertView
					.findViewById(R.id.ColShiftName);
			ShiftName.setText(MyArrList.get(position).get("ShiftName"));
			
			TextView Grade = (TextView) convertView
					.findViewById(R.id.ColGradeValue);
			Grade.setText(MyArrList.get(position).get("Grade"));
			
			
			TextView Qton = (TextView) convertView
					.findViewById(R.id.ColCostValue);

			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			// Float.valueOf throws NumberFormatException if Total_Furnish_cost_Utility_Bton is not
			// numeric, for example the text "null".
			Qton.setText(df.format(Float.valueOf(MyArrList.get(position).get("Total_Furnish_cost_Utility_Bton"))));
			
			
			

			return convertView;
		}
	}

	/**
	 * Same rows and bindings as ImageAdapter, reading the same MyArrList.
	 */
	public class ImageAdapterNoData extends BaseAdapter {
		private Context context;

		public ImageAdapterNoData(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return MyArrList.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.column_paper_cost, null);
			}

			

			TextView channelName = (TextView) convertView
					.findViewById(R.id.ColDateTxt);
			channelName.setText(MyArrList.get(position).get("ProdDate"));

			TextView avg0_01 = (TextView) convertView
					.findViewById(R.id.ColTimeTxt);
			avg0_01.setText(MyArrList.get(position).get("ProdTime"));
			
			TextView ShiftName = (TextView) convertView
					.findViewById(R.id.ColShiftName);
			ShiftName.setText(MyArrList.get(position).get("ShiftName"));
			
			TextView Grade = (TextView) convertView
					.findViewById(R.id.ColGradeValue);
			Grade.setText(MyArrList.get(position).get("Grade"));
			
			
			TextView Qton = (TextView) convertView
					.findViewById(R.id.ColCostValue);

			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			Qton.setText(df.format(Float.valueOf(MyArrList.get(position).get("Total_Furnish_cost_Utility_Bton"))));
			
			
			

			return convertView;
		}
	}

	// month number ("1".."12") to short month name
	public String CheckMonth(String MonthValueS) {
		// Integer.valueOf accepts leading zeros, so "03" gives "Mar". Numbers outside 1–12 give an
		// empty string, and non-numeric text throws NumberFormatException.
		String MonN = "";
		int MonNum = Integer.valueOf(MonthValueS);
		switch (MonNum) {
		case 1:
			MonN = "Jan";
			break;
		case 2:
			MonN = "Feb";
			break;
		case 3:
			MonN = "Mar";
			break;
		case 4:
			MonN = "Apr";
			break;
		case 5:
			MonN = "May";
			break;
		case 6:
			MonN = "Jun";
			break;
		case 7:
			MonN = "Jul";
			break;
		case 8:
			MonN = "Aug";
			break;
		case 9:
			MonN = "Sep";
			break;
		case 10:
			MonN = "Oct";
			break;
		case 11:
			MonN = "Nov";
			break;
		case 12:
			MonN = "Dec";
			break;

		default:
			MonN = "";
			break;
		}
		
		return MonN;

	}

	/**
	 * Draws two filled, smoothed series, blue for yLineLabel[0] and green for yLineLabel[1], over
	 * shared x labels, with a wrapped legend below left and a 500 ms animation. Both y arrays are
	 * indexed the same way as xData.
	 */
	private void addDataLine2(LineChart mChart,float[] yData0,float[] yData1, String[] xData,String[] yLineLabel) {
		mChart.getLegend().setEnabled(true);

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < yData0.length; i++) {
			yVals1.add(new Entry(yData0[i], i));
		}

		ArrayList<Entry> yVals2 = new ArrayList<Entry>();
		for (int i = 0; i < yData1.length; i++) {
			yVals2.add(new Entry(yData1[i], i));
		}

		ArrayList<String> xVals_line = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xVals_line.add(xData[i]);
		}

		// create a dataset and give it a type
		LineDataSet setComp1 = new LineDataSet(yVals1, yLineLabel[0]);
		
		setComp1.setColor(Color.rgb(0, 128, 255));
		
		setComp1.setDrawCircleHole(false);
		setComp1.setDrawCircles(false);
		setComp1.setDrawCubic(true);
		setComp1.setDrawValues(false);
		setComp1.setDrawFilled(true);
		// The fill colours come from colour resources, and the line colours are set just above
		// each one.
		setComp1.setFillColor(getResources().getColor(R.color.BlueChart));

		// create a dataset and give it a type
		LineDataSet setComp2 = new LineDataSet(yVals2, yLineLabel[1]);

		
		setComp2.setColor(Color.rgb(0, 153, 0));
		
		setComp2.setDrawCircleHole(false);
		setComp2.setDrawCircles(false);
		setComp2.setDrawCubic(true);
		setComp2.setDrawValues(false);
		setComp2.setDrawFilled(true);
		setComp2.setFillColor(getResources().getColor(R.color.GreenChart));

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(setComp1); // add the datasets
		dataSets.add(setComp2); // add the datasets

		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int x : ColorTemplate.PASTEL_COLORS) colors.add(x);

		// create a data object with the datasets
		LineData data = new LineData(xVals_line, dataSets);
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);

		Legend l = mChart.getLegend();
	    l.setEnabled(true);
	    // The legend is placed below the chart so that the two series names appear under the plot.
	    l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
	    mChart.getLegend().setWordWrapEnabled(true);
		mChart.setData(data);

		// undo all highlights
		mChart.highlightValues(null);

		mChart.setPinchZoom(false);
		mChart.setDoubleTapToZoomEnabled(false);
		mChart.animateXY(500, 500);
		mChart.invalidate();
		


	}

	 //task run every 60 seconds
	private final Runnable m_Runnable = new Runnable() {
		// Timed refresh: it repeats the status, cost, hourly and daily requests with the same
		// three-minute-back time as onCreate, then reposts itself. Each reply goes through
		// MyReceiver as usual.
		public void run() {
			String WSHostName = getResources().getString(R.string.hostWSName);
			String WSItemAgentID = getResources().getString(R.string.agentid);
			String WSItemAgentCode = getResources().getString(R.string.agentcode);

			Calendar now = Calendar.getInstance();
			// Same rule as in onCreate: date, hour and minute are all read three minutes back,
			// so at 10:01 timeStr becomes "0958".
			now.add(Calendar.MINUTE, -3);
			String CalCurrentDateStr = new SimpleDateFormat("yyyyMMdd").format(now.getTime());
			String CalCurrentHourStr = new SimpleDateFormat("HH").format(now.getTime());
			SimpleDateFormat sdfMin = new SimpleDateFormat("mm");

			String CalCurrentMinStr = sdfMin.format(now.getTime());

			// As in onCreate, the status request carries empty dateStr and timeStr values.
			String webAPIURLCauseName = WSHostName + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/" +
					"?dateStr=" + "&timeStr=";
			MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLCauseName,"PulpPaper");

			String webAPIURLCostName = WSHostName + "/ws/api/DCSReport/ViewProductionPulpPaperCostPm3/" +
					"?agentid=" + WSItemAgentID + "&agentcode=" + WSItemAgentCode;
			MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLCostName,"GetProductionCost");

			String webAPIURLHourly = WSHostName + "/ws/api/DCSReport/ViewProductionPaperChartHourly/" +
					"?dateStr=" + CalCurrentDateStr + "&timeStr=" + CalCurrentHourStr + CalCurrentMinStr;
			MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLHourly,"GetPMHourly");

			String webAPIURLDaily = WSHostName + "/ws/api/DCSReport/ViewProductionPaperChartDaily/" +
					"?dateStr=" + CalCurrentDateStr + "&timeStr=" + CalCurrentHourStr + CalCurrentMinStr;
			MyUtilities.StartWebService(CZ57_Overview.this, webAPIURLDaily,"GetPMDaily");

			// Reposting at the end keeps a 60-second cycle; removeCallbacks in onPause,
			// onBackPressed and the home button clears only the run that is already waiting.
			mHandler.postDelayed(m_Runnable, 60000);
		}

	};
	
	/**
	 * Bar value labels for the yearly chart: whole numbers with grouping, and a blank for zero or
	 * negative values.
	 */
	public class MyValueFormatter implements ValueFormatter {
		
		
		 private DecimalFormat mFormat;
		 
		 public MyValueFormatter() {
		   // With no decimal places the value is rounded, so 1234.6 becomes "1,235".
		   mFormat = new  DecimalFormat("#,###,###");
		 }

		@Override
		public String getFormattedValue(float value, Entry arg1, int arg2,
				ViewPortHandler arg3) {
			  
			// Zero or negative values return an empty string, so no label is drawn above empty
			// bars.
			if(value > 0){
				return mFormat.format(value);
			}else{
				return "";
			}
			 
		}
		}
	
	/**
	 * Bar value labels for the weekly chart, using the same pattern as MyValueFormatter.
	 */
	public class MyValueFormatterWeek implements ValueFormatter {
		
		
		 private DecimalFormat mFormat;
		 
		 public MyValueFormatterWeek() {
		   mFormat = new  DecimalFormat("#,###,###");
		 }

		@Override
		public String getFormattedValue(float value, Entry arg1, int arg2,
				ViewPortHandler arg3) {
			  
			
				// Every value is printed, including 0 and negatives, so days with no production
				// still show "0".
				return mFormat.format(value);
			 
			 
		}
		}
	
   

}
