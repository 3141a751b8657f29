/*
 * Shows a live dashboard for machine PM2: current output and speed, a status colour, hourly and
 * daily line charts, weekly and monthly production bars, and cost lists whose rows open a detail
 * dialog. Each data set is requested with MyUtilities.StartWebService and a reply tag. MyReceiver,
 * registered for local "IPSWebService" broadcasts, reads the extras "return" and "data" and
 * matches "return" against those same tags. onCreate requests everything once, and m_Runnable
 * repeats four of the requests every minute; onPause and onResume stop and restart both that loop
 * and the receiver. Reply handlers parse JSON into fields such as MyArrList, and the list adapters
 * and row-click dialogs read those fields when they draw or are clicked.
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
 * The Toolbar serves as the action bar with an up arrow. The up arrow and the back key both cancel
 * the pending refresh and end the screen with finish.
 */
public class PM2_Overview extends AppCompatActivity
{
	/**
	 * Posts m_Runnable on the main thread. onCreate replaces this instance before the first post,
	 * and every removeCallbacks call goes through the field, so the call always targets the
	 * Handler that holds the pending post.
	 */
	Handler mHandler = new Handler();
	/**
	 * Views for the live figures. The PulpPaper handler looks each one up again on every reply
	 * before setting its text, so these fields only keep the latest lookup.
	 */
	TextView txtPM2Value,txtPM2Dif,txtPM2DifPercent,txtPM2Grade,txtPM2Speed,txtPM2_01,txtMaxW,txtMinW,txtAvgD,txtAvgW,txtBudget,txtPM2Cost;
	/**
	 * Status panel whose background the PulpPaper handler sets to red, orange, yellow or green.
	 */
	LinearLayout LinearLayout11;
	/**
	 * Series state written by the GetPMTotalWeekly and GetPMTotalYearly handlers. Both handlers
	 * replace the same lists, so the reply that arrives last leaves its series here.
	 */
	ArrayList<String> xDataArrayList,LabelDataArrayList,LabelDataArrayListClick,LabelDataArrayListMaster;
	/**
	 * yDataArrayListMaster holds the single PM2ProdDay series of the most recent total reply.
	 * yDataArrayList is given that same array object, not a copy.
	 */
	ArrayList<float[]> yDataArrayList,yDataArrayListClick,yDataArrayListMaster,zDataArrayList,zDataArrayListMaster;
	
	/**
	 * Created in onCreate and registered only between onResume and onPause. A reply broadcast
	 * while the screen is paused does not reach it, so the affected view keeps its older data.
	 */
	MyReceiver myReceiverObj;
	
	/**
	 * Rows of the shift cost reply, one map of text values per JSON object. ImageAdapter and the
	 * row-click dialog read this field each time they draw or are clicked, so a newer reply
	 * changes what an older listener shows.
	 */
	ArrayList<HashMap<String, String>> MyArrList = null;
	/**
	 * Daily, monthly and per-grade monthly cost rows, each filled by its own reply handler and
	 * read by its matching adapter. Each stays null until its reply arrives, and its adapter is
	 * created only after that.
	 */
	ArrayList<HashMap<String, String>> MyArrListCostDaily = null;
	ArrayList<HashMap<String, String>> MyArrListCostMonth = null;
	ArrayList<HashMap<String, String>> MyArrListCostMonthGrade = null;
	
	// Reloads the live data every minute.
	private final Runnable m_Runnable = new Runnable() {
		// Sends four requests: live status, shift cost, hourly chart and daily chart. It then
		// schedules itself again, so the loop continues until removeCallbacks removes the pending
		// post.
		public void run() {
			
			// Host and agent values are read from string resources on every run, so each request
			// uses what the resources hold at that moment.
			String hostName   = getResources().getString(R.string.hostWSName);
			String agentid   = getResources().getString(R.string.agentid);
			String agentcode   = getResources().getString(R.string.agentcode);
			// A fresh Calendar on each run, so every minute's requests use the current clock time.
			final Calendar c = Calendar.getInstance();
			
			// SimpleDateFormat uses the device's default time zone and locale, so dateStr and
			// timeStr follow the phone's clock.
			SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat df2 = new SimpleDateFormat("HH");
			SimpleDateFormat df3 = new SimpleDateFormat("mm");
			// The date, the hour and the minutes are all formatted after this shift, so timeStr is
			// the time of three minutes earlier: at 14:30 it becomes "1427".
			c.add(Calendar.MINUTE, -3);
			String dateStr = df1.format(c.getTime());
			String date240hh = df2.format(c.getTime());
			
			String date240mm = df3.format(c.getTime());
			
			// The live status request sends dateStr and timeStr with no value. Its reply is
			// handled under the PulpPaper tag.
			String Power_Url = hostName + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/";
			Power_Url += "?dateStr=" ; 
			Power_Url += "&timeStr="  ;
			MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"PulpPaper");
			
			// Cost rows for plant pm2. The reply replaces MyArrList in the GetProductionCost
			// handler.
			Power_Url = hostName + "/ws/api/DCSReport/ViewProductionPulpPaperCost/";
			Power_Url += "?plant=pm2" ;
			Power_Url += "&agentid=" + agentid ;
			Power_Url += "&agentcode=" + agentcode;
			MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"GetProductionCost");
			
			// The hourly and daily requests share the shifted yyyyMMdd date and an HHmm time built
			// by joining hour and minute, e.g. "14" + "27" gives "1427". Their replies feed
			// chartPMHourly and chartPMDaily.
			Power_Url = hostName + "/ws/api/DCSReport/ViewProductionPaperChartHourly/";
			Power_Url += "?dateStr=" + dateStr; 
			Power_Url += "&timeStr="  + date240hh+date240mm;
			MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"GetPMHourly");
			
			Power_Url = hostName + "/ws/api/DCSReport/ViewProductionPaperChartDaily/";
			Power_Url += "?dateStr=" + dateStr; 
			Power_Url += "&timeStr="  + date240hh+date240mm;
			MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"GetPMDaily");
			
			// Posting again at the end keeps exactly one pending post per loop. The delay starts
			// after this run, so the period is 60 s plus the time spent building the requests.
			mHandler.postDelayed(m_Runnable, 60000);
		}
	 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The layout must contain every id the handlers look up later (charts, lists, status
		// panel, text fields), because their findViewById results are used without null checks.
		setContentView(R.layout.activity_pm2__overview);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Paper Production");
		// With the Toolbar as the action bar, the up arrow sends android.R.id.home to
		// onOptionsItemSelected.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		// One receiver instance is created, and onResume and onPause both use this same object, so
		// register and unregister stay paired.
		myReceiverObj = new MyReceiver();
		
		// Replaces the field's Handler before the first post. The first refresh is due 60 s after
		// creation, but onResume removes that post and queues its own, so only one post is pending
		// after the first resume.
		mHandler = new Handler();
		mHandler.postDelayed(m_Runnable, 60000);
		
		String hostName   = getResources().getString(R.string.hostWSName);
		String agentid   = getResources().getString(R.string.agentid);
		String agentcode   = getResources().getString(R.string.agentcode);
		final Calendar c = Calendar.getInstance();
		
		SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat df2 = new SimpleDateFormat("HH");
		SimpleDateFormat df3 = new SimpleDateFormat("mm");
		// Same three-minute shift as in m_Runnable. Near midnight the date also moves back: at
		// 00:01 dateStr is the previous day and timeStr is "2358".
		c.add(Calendar.MINUTE, -3);
		String dateStr = df1.format(c.getTime());
		String date240hh = df2.format(c.getTime());
		
		String date240mm = df3.format(c.getTime());
		
		// The loads below run once per creation. m_Runnable later repeats only the status, shift
		// cost, hourly and daily requests, so the accumulated daily cost and the weekly and yearly
		// totals stay as first loaded.
		String Power_Url = hostName + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/";
		Power_Url += "?dateStr=" ; 
		Power_Url += "&timeStr="  ;
		MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"PulpPaper");
		
		Power_Url = hostName + "/ws/api/DCSReport/ViewProductionPulpPaperCost/";
		Power_Url += "?plant=pm2";
		Power_Url += "&agentid=" + agentid ;
		Power_Url += "&agentcode=" + agentcode;
		MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"GetProductionCost");
		
		// Accumulated daily cost uses PlantSearch=PM2 in upper case. Its reply is an object
		// holding ResultTable and Table0, not the bare array that most other requests return.
		Power_Url = hostName + "/ws/api/DCSReport/GetViewPaperAccummulateCostingDaily/";
		Power_Url += "?PlantSearch=PM2";
		Power_Url += "&agentid=" + agentid ;
		Power_Url += "&agentcode=" + agentcode;
		MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"GetViewPaperAccummulateCostingDaily");
		
		Power_Url = hostName + "/ws/api/DCSReport/ViewProductionPaperChartHourly/";
		Power_Url += "?dateStr=" + dateStr; 
		Power_Url += "&timeStr="  + date240hh+date240mm;
		MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"GetPMHourly");
		
		Power_Url = hostName + "/ws/api/DCSReport/ViewProductionPaperChartDaily/";
		Power_Url += "?dateStr=" + dateStr; 
		Power_Url += "&timeStr="  + date240hh+date240mm;
		MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"GetPMDaily");
		
		// The weekly and yearly totals send only the agent values. Their reply rows carry DateI or
		// MonthID with PlantName and PlantValue, and the handlers keep only one plant name.
		Power_Url = hostName + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayWeekly/";
		Power_Url += "?agentid=" + agentid ;
		Power_Url += "&agentcode=" + agentcode;
		MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"GetPMTotalWeekly");
		
		Power_Url = hostName + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayYearly/";
		Power_Url += "?agentid=" + agentid ;
		Power_Url += "&agentcode=" + agentcode;
		MyUtilities.StartWebService(PM2_Overview.this, Power_Url,"GetPMTotalYearly");
		
		// Opens the daily production chart on a separate screen, built from a request made at
		// click time.
		ImageView btRefresh2 =  (ImageView) findViewById(R.id.btMoreDetail2);
		btRefresh2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener builds its URL from a host written here, not from the hostWSName
				// resource used elsewhere, so changing the resource does not change this link.
				String hostWSName="https://reports.example";
				String Power_url = "";
				final Calendar c = Calendar.getInstance();
				
				SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
				SimpleDateFormat df2 = new SimpleDateFormat("HH");
				SimpleDateFormat df3 = new SimpleDateFormat("mm");
				// Same three-minute shift, so the chart screen gets the dateStr and timeStr that
				// the daily request would use at that moment.
				c.add(Calendar.MINUTE, -3);
				String dateStr = df1.format(c.getTime());
				String date240hh = df2.format(c.getTime());
				
				String date240mm = df3.format(c.getTime());
				
				Power_url = hostWSName + "/ws/api/DCSReport/ViewProductionPaperChartDaily/";
				Power_url += "?dateStr=" + dateStr ; 
				Power_url += "&timeStr="  + date240hh+date240mm;
				// The request is passed through fields of session, not Intent extras. They are set
				// before startActivity, and each later click overwrites them.
				session.Power_Url = Power_url;
				session.Power_Site = "PM2";
				session.Power_Recieve_Name = "GetPMDaily";
				session.Power_Chart_Name = "PM2 Production Daily Report";

				// The Intent carries no extras, so the session fields are the only description of
				// what to load.
				Intent intent = new Intent(PM2_Overview.this,PaperDailyChart.class);
				startActivity(intent);
			}

		});
	}

	// Sets the list height to the total height of its rows.
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter(); 
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		// Uses the list's current width with UNSPECIFIED mode. If the list has not been laid out
		// yet, getWidth() is 0 and rows are measured without a width limit.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Passing the previous row back as convertView lets the adapter refill one view
			// instead of inflating a new view per row. Only the measured height of each row is
			// kept.
			view = listAdapter.getView(i, view, listView);
			// LayoutParams are set only on the first row. When the adapter recycles convertView,
			// that same view object is reused for every later row.
			if (i == 0)
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			// Each row is measured after being filled with its own data, so rows with longer text
			// add their real height.
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so count − 1 of them are added.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
		

	@Override
	protected void onResume() {
		String hostName   = getResources().getString(R.string.hostWSName);
		String agentid   = getResources().getString(R.string.agentid);
		String agentcode   = getResources().getString(R.string.agentcode);
		String ips_url = hostName+"/ws/api/IPS/AppLog/";
		ips_url += "?AppName=" + getResources().getString(R.string.app_name2);
		ips_url += "&PageName="+ "PM2_Overview";
		ips_url += "&EmpId="+ session.EmpId;
		// Only the account name goes through Uri.encode. EmpId and the agent values go into the
		// query as they are.
		ips_url += "&Account="+ Uri.encode(session.UserAccount);
		ips_url += "&agentid=" + agentid ;
		ips_url += "&agentcode=" + agentcode;
		MyUtilities.StartWebService(PM2_Overview.this, ips_url,"IpsLog");
		
		// The minute refresh is cancelled in onPause, so it is posted again here. A pending post
		// is removed first so that only one refresh chain runs.
		mHandler.removeCallbacks(m_Runnable);
		mHandler.postDelayed(m_Runnable, 60000);
	
		// The action string must match the one under which replies are broadcast.
		// LocalBroadcastManager delivers only within this app's process.
		IntentFilter iff = new IntentFilter("IPSWebService");
		LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,iff);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// m_Runnable is posted in onCreate, in onResume and by itself. After this call, the minute
		// refresh does not run again until the screen resumes.
		mHandler.removeCallbacks(m_Runnable);	
		// Unregistering here pairs with the registration in onResume. A reply that arrives while
		// paused is dropped, and its view updates only after a later request.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
		super.onPause();
	}
	
	
	@SuppressWarnings("deprecation")
	private void addDataLine(LineChart mLineChart,  float[] yData, String[] xData){
		
		// Legend Visibility
		Legend l = mLineChart.getLegend();
		l.setEnabled(false);
		
		ArrayList<Entry> yVals = new ArrayList<Entry>();

		// Adding graph values
		for (int i = 0; i < yData.length; i++) {
			// Entry(value, xIndex) ties each value to its label index, not to a time, so gaps in
			// the data are not spaced out on the axis.
			yVals.add(new Entry(yData[i], i));
		}

		// Preparing X-axis data
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xVals.add(xData[i]);
		}
		
		LineDataSet setComp1 = new LineDataSet(yVals, "");
		
		// Drawing/styling properties of Line
		setComp1.setDrawCircleHole(false);
		setComp1.setDrawCircles(false);
		setComp1.setDrawCubic(true);   // For Smooth line
		setComp1.setDrawValues(false); // if true it will show values beside values points view
		setComp1.setDrawFilled(true);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// The data set's colour list is the pastel template followed by holo blue.
		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		colors.add(ColorTemplate.getHoloBlue());

		setComp1.setColors(colors);

		// LineData pairs the x labels with the single data set. Labels beyond the value count
		// would show with no point.
		LineData data = new LineData(xVals, setComp1);

		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		
		mLineChart.setData(data);
		
		// Clearing highlights and turning off pinch and double-tap zoom keeps the chart fixed.
		// invalidate redraws it with the new data.
		mLineChart.highlightValues(null);
		mLineChart.setPinchZoom(false);
		mLineChart.setDoubleTapToZoomEnabled(false);
		mLineChart.invalidate();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow cancels the pending refresh before finishing. onPause also removes it, so
		// this only makes the cancel happen earlier.
		switch (item.getItemId()) {
			case android.R.id.home:
				// app icon in action bar clicked; close this screen.
				mHandler.removeCallbacks(m_Runnable);	
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onBackPressed() {
		mHandler.removeCallbacks(m_Runnable);
		this.finish();
	}

	// Hides zero values on the bars.
	public class MyValueFormatter implements ValueFormatter {
	
		/**
		 * Built once per formatter and reused for every bar label.
		 */
		private DecimalFormat mFormat;
		
		public MyValueFormatter() {
			mFormat = new DecimalFormat("#,###,###");
		}

		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
			if (value > 0) {
				return mFormat.format(value);
			} else {
				return "";
			} 
		}
	}
	
	/**
	 * Same format as MyValueFormatter, but zero and negative values are printed too, e.g. 0 gives
	 * "0". addDataBarWeek uses it, so every weekly bar has a label.
	 */
	public class MyValueFormatterWeek implements ValueFormatter {

		private DecimalFormat mFormat;

		public MyValueFormatterWeek() {
			mFormat = new DecimalFormat("#,###,###");
		}

		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
			return mFormat.format(value);
		}
	}

	@SuppressWarnings("deprecation")
	private void addDataBar(BarChart mBarChart, float[] yData, String[] xData, String LegendName){
		
		// Legend Visibility
		Legend l = mBarChart.getLegend();
		l.setEnabled(true);
		
		// Dragging and scaling are turned off, so all bars stay in view at the initial scale.
		mBarChart.setDragEnabled(false);
		mBarChart.setScaleEnabled(false);
		mBarChart.setBorderWidth(200);
		
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		// Adding graph values
		for (int i = 0; i < yData.length; i++) {
			// Both branches give a bar of height yData[i]; a zero value becomes a bar of height 0
			// that keeps its slot and label.
			if (yData[i] == 0){
			   yVals1.add(new BarEntry(0, i));
			} else{
			   yVals1.add(new BarEntry(yData[i], i));
			}
		}

		// Preparing X-axis data
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xVals.add(xData[i]);
		}
		
		// LegendName carries the computed total, so the legend is where the sum appears.
		BarDataSet set1 = new BarDataSet(yVals1, LegendName);
		set1.setColor(Color.rgb(0, 128, 255));
		// Half of each bar slot is left empty, so bars are half as wide as their slot.
		set1.setBarSpacePercent(50f);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		data.setValueTextSize(8f);
		data.setValueTextColor(Color.BLACK);
		data.setValueFormatter(new MyValueFormatter());
		
		l = mBarChart.getLegend();
		l.setEnabled(true);
		l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		mBarChart.getLegend().setWordWrapEnabled(true); 
		mBarChart.setDescription("");
		mBarChart.setData(data);
		
		XAxis xAxis = mBarChart.getXAxis();
	
		// Skipping no labels draws every x label. The 45° rotation and the extra bottom offset
		// make room for them.
		xAxis.setLabelsToSkip(0);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		
		xAxis.setLabelRotationAngle(45f);
		xAxis.setTextSize(8f);
		mBarChart.setExtraBottomOffset(15);
		mBarChart.setExtraRightOffset(5);
	   
		// Only the left axis is drawn, with the values' scale.
		mBarChart.getAxisRight().setEnabled(false);
		
		mBarChart.highlightValues(null);
		mBarChart.setPinchZoom(false);
		mBarChart.setDoubleTapToZoomEnabled(false);
		// animateXY redraws while the animation runs; invalidate forces at least one redraw.
		mBarChart.animateXY(500, 500);
		mBarChart.invalidate();
	}

	@SuppressWarnings("deprecation")
	private void addDataBarWeek(BarChart mBarChart, float[] yData, String[] xData, String LegendName){
		
		// Legend Visibility
		Legend l = mBarChart.getLegend();
		l.setEnabled(true);
		
		mBarChart.setDragEnabled(false);
		mBarChart.setScaleEnabled(false);
		mBarChart.setBorderWidth(200);
		
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		// Adding graph values
		for (int i = 0; i < yData.length; i++) {
			if (yData[i] == 0){
			   yVals1.add(new BarEntry(0, i));
			} else{
			   yVals1.add(new BarEntry(yData[i], i));
			}
		}

		// Preparing X-axis data
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xVals.add(xData[i]);
		}
		  
		BarDataSet set1 = new BarDataSet(yVals1, LegendName);
		set1.setColor(Color.rgb(0, 128, 255));
		set1.setBarSpacePercent(50f);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		data.setValueTextSize(8f);
		data.setValueTextColor(Color.BLACK);
		data.setValueFormatter(new MyValueFormatterWeek());
		
		l = mBarChart.getLegend();
		l.setEnabled(true);
		l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		mBarChart.getLegend().setWordWrapEnabled(true); 
		mBarChart.setDescription("");
		mBarChart.setData(data);
		
		XAxis xAxis = mBarChart.getXAxis();
		
		xAxis.setLabelsToSkip(0);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		  
		xAxis.setLabelRotationAngle(45f);
		xAxis.setTextSize(8f);
		mBarChart.setExtraBottomOffset(15);
		mBarChart.setExtraRightOffset(5);
		
		mBarChart.getAxisRight().setEnabled(false);
		
		mBarChart.highlightValues(null);
		mBarChart.setPinchZoom(false);
		mBarChart.setDoubleTapToZoomEnabled(false);
		mBarChart.animateXY(500, 500);
		mBarChart.invalidate();
	}
	
	/**
	 * Turns a month number into its three-letter English name, e.g. "05" → 5 → "May". Numbers
	 * outside 1–12 give an empty string, and text that is not an integer throws
	 * NumberFormatException.
	 */
	public String CheckMonth(String Month) {
		Integer MonthInt = Integer.valueOf(Month);
		String MonthStr = "";
		switch (MonthInt) { 
		case 1:  MonthStr = "Jan";
				 break; 
		case 2:  MonthStr = "Feb";
				 break; 
		case 3:  MonthStr = "Mar";
				 break; 
		case 4:  MonthStr = "Apr";
				 break; 
		case 5:  MonthStr = "May";
				 break; 
		case 6:  MonthStr = "Jun";
				 break; 
		case 7:  MonthStr = "Jul";
				 break; 
		case 8:  MonthStr = "Aug";
				 break; 
		case 9:  MonthStr = "Sep";
				 break;
		case 10:  MonthStr = "Oct";
				 break; 
		case 11:  MonthStr = "Nov";
				 break; 
		case 12:  MonthStr = "Dec";
				 break;
		}
		
		return MonthStr;
	}
	

	@SuppressWarnings("deprecation")
	private void addDataLine2(LineChart mLineChart,  float[] yData, float[] zData, String[] xData, String[] LabelNames){
		
		// Legend Visibility
		Legend l = mLineChart.getLegend();
		l.setEnabled(true);
		
		ArrayList<Entry> yVals = new ArrayList<Entry>();

		// Adding graph values
		for (int i = 0; i < yData.length; i++) {
			yVals.add(new Entry(yData[i], i));
		}
		
		ArrayList<Entry> zVals = new ArrayList<Entry>();

		// Adding graph values
		for (int i = 0; i < zData.length; i++) {
			zVals.add(new Entry(zData[i], i));
		}

		// Preparing X-axis data
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xVals.add(xData[i]);
		}
		
		// The first set's name appears in the legend, e.g. "Production (t/d)" for the hourly and
		// daily charts.
		LineDataSet setComp1 = new LineDataSet(yVals, LabelNames[0]);
		setComp1.setColor(Color.rgb(0, 128, 255));
		
		// Drawing/styling properties of Line
		setComp1.setDrawCircleHole(false);
		setComp1.setDrawCircles(false);
		setComp1.setDrawCubic(true);   // For Smooth line
		setComp1.setDrawValues(false); // if true it will show values beside values points view
		setComp1.setDrawFilled(true);
		// Fill colours come from color resources; Resources.getColor(int) resolves them without a
		// theme.
		setComp1.setFillColor(getResources().getColor(R.color.BlueChart));
		
		LineDataSet setComp2 = new LineDataSet(zVals, LabelNames[1]);
		setComp2.setColor(Color.rgb(0, 153, 0));
		// Drawing/styling properties of Line
		setComp2.setDrawCircleHole(false);
		setComp2.setDrawCircles(false);
		setComp2.setDrawCubic(true);   // For Smooth line
		setComp2.setDrawValues(false); // if true it will show values beside values points view
		setComp2.setDrawFilled(true);
		setComp2.setFillColor(getResources().getColor(R.color.GreenChart));
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(setComp1);
		dataSets.add(setComp2);
		
		ArrayList<Integer> colors = new ArrayList<Integer>();
		
		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);
		
		// LineData built from a list of sets draws both lines on one x axis and one left axis, so
		// production and speed share the same scale.
		LineData data = new LineData(xVals, dataSets);

		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		
		l = mLineChart.getLegend();
		l.setEnabled(true);
		// The legend sits below the chart and wraps when the two names do not fit on one line.
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		mLineChart.getLegend().setWordWrapEnabled(true); 

		mLineChart.setData(data);
		
		mLineChart.highlightValues(null);
		mLineChart.setPinchZoom(false);
		mLineChart.setDoubleTapToZoomEnabled(false);
		mLineChart.animateXY(500, 500);
		mLineChart.invalidate();
	}

	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String returnType = intent.getStringExtra("return");
			String data = intent.getStringExtra("data");
		
			// Live status comes from the first object of the array. An empty array throws
			// JSONException, which the catch at the bottom shows as a toast.
			if (returnType.equals("PulpPaper")){
				try{
					JSONArray jsonResult = new JSONArray(data);
					JSONObject jo = jsonResult.getJSONObject(0);  
					
					// The toast and txtUpdate both show DATECREATE exactly as sent.
					Toast.makeText(PM2_Overview.this, "Data Update : "+ jo.getString("DATECREATE"), Toast.LENGTH_SHORT).show();

					TextView Msg2 = (TextView) findViewById(R.id.txtUpdate);
					Msg2.setText("Updated:"+ jo.getString("DATECREATE"));
					
					// PM2 goes to ItemValue, PM2Dif to ItemDiff and PM2DifPercent to
					// ItemDiffPerCent after the sign handling below.
					String PaperValue = jo.getString("PM2");
					String PulpPaper_Dif = jo.getString("PM2Dif");
					// The percent text ends in "%)"; the "(" or "(+" is added below once the sign
					// is known, e.g. "4.1" becomes "(+4.1%)".
					String PaperPercent = jo.getString("PM2DifPercent") + "%)";
					// Shown when the difference cannot be parsed.
					String DifText = "0";
					String PercentText = "(0%)";
					
					try {
						// Only positive differences get an explicit plus. Negative ones keep their
						// own minus and zero gets no sign. Example: "12.5" gives "+12.5" and
						// "(+4.1%)"; "-3" with percent "-1.2" gives "-3" and "(-1.2%)".
						if(Double.parseDouble(PulpPaper_Dif) > 0) {
							PulpPaper_Dif = "+"+ PulpPaper_Dif;
							PercentText = "(+"+ PaperPercent;
						} else {
							PercentText = "("+ PaperPercent;
						}
						// DifText takes the signed text only when parsing succeeded. Otherwise it
						// keeps the default "0".
						DifText = PulpPaper_Dif;
					} catch(Exception e) {
						// A difference that cannot be parsed keeps the value; only a "null" value
						// becomes "0.0". Combined with DifText "0", that selects the red status
						// and the disabled animation below.
						if (PaperValue.equals("null")) PaperValue = "0.0";
					}
					
					// The animation and panel colour depend on DifText first and then PaperValue.
					// Any value ≤ 0 gives red with the disabled animation. Otherwise a positive
					// difference gives green, a negative one orange and zero yellow.
					GifMovieView view =  (GifMovieView) findViewById(R.id.gifMovieView1);
					LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
					
					// Example: DifText "+12.5" with value "300" gives green; "-3" with "300" gives
					// orange; value "0.0" gives red whatever the difference. A PaperValue that is
					// not a number throws NumberFormatException here, and the rest of the update
					// is skipped.
					if(Double.parseDouble(DifText) > 0) {//green
						if(Double.parseDouble(PaperValue) <= 0) {//red
							view.setMovieResource(R.drawable.generator_disable);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_red)));
						} else {
							view.setMovieResource(R.drawable.generator);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_green)));
						}
					} else {
						if(Double.parseDouble(DifText) < 0) {//orange
							if(Double.parseDouble(PaperValue) <= 0) {//red
								view.setMovieResource(R.drawable.generator_disable);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_red)));
							} else {//orange
								view.setMovieResource(R.drawable.generator);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_orange)));
							}
						} else {
							if(Double.parseDouble(DifText) == 0) {//yellow
								if(Double.parseDouble(PaperValue) <= 0) {//red
									view.setMovieResource(R.drawable.generator_disable);
									LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_red)));
								} else {//yellow
									view.setMovieResource(R.drawable.generator);
									LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_yellow)));
								}
							} else {
								view.setMovieResource(R.drawable.generator);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_yellow)));
							}
						}
					}
					
					// Each field is read as text with its unit appended. A JSON null comes from
					// getString as the text "null" and is shown that way, followed by the unit.
					String PaperValProd = jo.getString("PM2ProdDay") +" Ton";
					String PaperValProdM = jo.getString("PM2") +" t/d";
					// Texts and views are paired by the order of use, not by variable names:
					// txtMaxW gets PM2MaxW, txtMinW gets PM2MinW, txtAvgD gets PM2AvgD, txtAvgW
					// gets PM2AvgW, txtPM_02 gets PM2BW, and txtBudget gets PM2AvgW again.
					String PaperValProdY = jo.getString("PM2MaxW") +" t/d";
					String PaperValMaxD = jo.getString("PM2MinW") +" t/d";
					String PaperValMinD = jo.getString("PM2AvgD") +" t/d";
					String PaperValBW = jo.getString("PM2AvgW") +" t/d";
					String PaperValBWY = jo.getString("PM2BW") +" g/m2";
					String PaperValCost = jo.getString("PM2Cost");
					String PaperValSpeed = jo.getString("PM2Speed");
					String PaperValBudget = jo.getString("PM2AvgW") +" t/d";
					
					// Each view is found again on every reply and stored in its field. setText
					// would throw NullPointerException if the layout lacked the id.
					txtPM2Value = (TextView) findViewById(R.id.ItemValue);
					txtPM2Value.setText(PaperValue);
					
					txtPM2Dif = (TextView) findViewById(R.id.ItemDiff);
					txtPM2Dif.setText(DifText);
				   
					txtPM2DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
					txtPM2DifPercent.setText(PercentText);

					txtPM2Grade = (TextView) findViewById(R.id.txtPM_02);
					txtPM2Grade.setText(PaperValBWY);
					
					// Groups thousands and keeps two decimals, with at least one integer digit, so
					// 0.5 gives "0.50".
					DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
					txtPM2Speed = (TextView) findViewById(R.id.txtPM_01);
					// Speed is shown with two decimals: "1234.5" becomes "1,234.50 m/min". A JSON
					// null speed is shown as 0. Any other speed that is not a number ends in the
					// handler below.
					if(PaperValSpeed.equals("null")){
						PaperValSpeed = "0";
					}
					txtPM2Speed.setText(formatter.format(Float.valueOf(PaperValSpeed)) + " m/min");
					
					txtPM2_01 = (TextView) findViewById(R.id.txtPM_03);
					// txtPM_03 shows the day's production, PM2ProdDay, with the " Ton" suffix.
					txtPM2_01.setText(PaperValProd);
					
					txtMaxW = (TextView) findViewById(R.id.txtMaxW);
					txtMaxW.setText(PaperValProdY);
					
					txtMinW = (TextView) findViewById(R.id.txtMinW);
					txtMinW.setText(PaperValMaxD);
					
					txtAvgD = (TextView) findViewById(R.id.txtAvgD);
					txtAvgD.setText(PaperValMinD);
					
					txtAvgW = (TextView) findViewById(R.id.txtAvgW);
					txtAvgW.setText(PaperValBW);
					
					txtBudget = (TextView) findViewById(R.id.txtBudget);
					txtBudget.setText(PaperValBudget);
				}
				catch (JSONException | NumberFormatException e)
				{
					Log.d("err", e.getMessage());
					Toast.makeText(PM2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			
			// Hourly chart: each array element becomes one point. PM2 goes to the blue production
			// line and PM2Speed to the green speed line, both labeled by the HH:mm part of DATEID.
			if(returnType.equals("GetPMHourly")){
				try{
					JSONArray jsonResult = new JSONArray(data);  
					
					String seriesNames[] = new String[2];
					// The three arrays share the reply's length, so index m lines up production,
					// speed and label. An empty reply draws two empty lines.
					float[] value1 = new float[jsonResult.length()];
					float[] value2 = new float[jsonResult.length()];
					String[] label = new String[jsonResult.length()];
					
					String num0="";
					String num1="";
					
					// These names become the legend entries of the two lines, in the order
					// addDataLine2 reads them.
					seriesNames[0] = "Production (t/d)";
					seriesNames[1] = "Speed(m/min)";
					
					for(int m=0;m<jsonResult.length();m++){
						JSONObject jo = jsonResult.getJSONObject(m);  
						
						num0 = jo.getString("PM2");
						num1 = jo.getString("PM2Speed");
						
						// A JSON null comes from getString as the text "null" and is mapped to 0
						// so parseFloat succeeds. Any other text that is not a number throws
						// NumberFormatException, which this catch does not handle.
						if(num0.equals("null")){
							num0 = "0";
						}
						if(num1.equals("null")){
							num1 = "0";
						}
						
						// DATEID characters 8–9 are the hour and 10–11 the minute, so a 12-digit
						// id ending in 1430 gives "14:30". An id shorter than 12 characters throws
						// StringIndexOutOfBoundsException.
						label[m] = jo.getString("DATEID").substring(8,10)+":"+ jo.getString("DATEID").substring(10,12);
						value1[m] = Float.parseFloat(num0);
						value2[m] = Float.parseFloat(num1);
					}

					Log.d("PM Record", "Hourly Record count:"+ jsonResult.length());
					
					LineChart myLineChart = (LineChart) findViewById(R.id.chartPMHourly);
					myLineChart.setDescription("");
					// The chart description is cleared first, so addDataLine2 draws without the
					// default description text.
					addDataLine2(myLineChart, value1, value2, label, seriesNames);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			// Same parsing as the hourly reply, drawn into chartPMDaily. Its labels also use only
			// the HH:mm part, so points on different days at the same time get the same label.
			if(returnType.equals("GetPMDaily")){
				try{
					JSONArray jsonResult = new JSONArray(data);  
					
					String seriesNames[] = new String[2];
					float[] value1 = new float[jsonResult.length()];
					float[] value2 = new float[jsonResult.length()];
					String[] label = new String[jsonResult.length()];
					
					String num0="";
					String num1="";
					
					seriesNames[0] = "Production (t/d)";
					seriesNames[1] = "Speed(m/min)";
					
					for(int m=0;m<jsonResult.length();m++){
						JSONObject jo = jsonResult.getJSONObject(m);  
						
						// As in the hourly handler, "null" becomes 0 for both the production and
						// speed values.
						num0 = jo.getString("PM2");
						num1 = jo.getString("PM2Speed");
						
						if(num0.equals("null")){
							num0 = "0";
						}
						if(num1.equals("null")){
							num1 = "0";
						}
						
						label[m] = jo.getString("DATEID").substring(8,10)+":"+ jo.getString("DATEID").substring(10,12);
						value1[m] = Float.parseFloat(num0);
						value2[m] = Float.parseFloat(num1);
					}

					Log.d("PM Record", "Daily Record count:"+ jsonResult.length());
					
					LineChart myLineChart = (LineChart) findViewById(R.id.chartPMDaily);
					myLineChart.setDescription("");
					addDataLine2(myLineChart, value1, value2, label, seriesNames);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			// Builds "dd-MM-yyyy HH:mm" labels from DATEID and draws PM2 as one line with
			// addDataLine. PM2 must be numeric text; unlike the hourly handler, "null" is not
			// replaced here.
			if(returnType.equals("GetPMWeekly")){
				data.split(":"); 
				try{
					JSONArray jsonResult = new JSONArray(data);
					String labels[] = new String[jsonResult.length()];
					float[] value1 = new float[jsonResult.length()];
					String num2= "";
					for(int m=0;m<jsonResult.length();m++){
						JSONObject jo = jsonResult.getJSONObject(m);  
						num2 =  jo.getString("PM2");
						
						// DATEID characters 6–7, 4–5 and 0–3 give day, month and year, and 8–9 and
						// 10–11 give the time, so DATEID needs at least 12 characters.
						labels[m] = jo.getString("DATEID").substring(6,8) + "-" + jo.getString("DATEID").substring(4,6) + "-" + jo.getString("DATEID").substring(0,4) + " " + jo.getString("DATEID").substring(8,10) + ":" + jo.getString("DATEID").substring(10,12);
						value1[m] = Float.parseFloat(num2);
					}

					Log.d("PM2 Record", "Weekly Record count:"+ jsonResult.length());
					
					LineChart myLineChart = (LineChart) findViewById(R.id.chartPMWeekly);
					myLineChart.setDescription("");
					addDataLine(myLineChart, value1, labels);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			
			// Weekly total: the reply holds several plant rows per date, and only rows named
			// PM2ProdDay become bars. Their values are also summed for the legend text.
			if(returnType.equals("GetPMTotalWeekly")){
				try{
					JSONArray jsonResult = new JSONArray(data);
					// Arrays get one slot per six rows, e.g. 42 rows give 7 bars. A slot with no
					// matching row stays null or 0. More PM2ProdDay rows than length/6 throw
					// ArrayIndexOutOfBoundsException, which this catch does not handle.
					String[] labelBar = new String[jsonResult.length()/6];
					// labelXName has 11 slots, but only index 0 is written, holding the plant
					// name.
					String[] labelXName = new String[11];
					float[] props2 = new float[jsonResult.length()/6];

					// An empty reply changes nothing, so the chart keeps its earlier bars.
					if(jsonResult.length()>0 ){ 
						Log.d("ValueGraphTag", "DataArray="+jsonResult.length());
						yDataArrayList = new ArrayList<float[]>();
						LabelDataArrayList = new ArrayList<String>();
						LabelDataArrayListMaster = new ArrayList<String>();
						
						// k0 counts only matching rows, so bars are packed in reply order with no
						// gaps for rows of other plants.
						int k0 = 0;
						double TotalProdSum = 0.00;
						
						for(int m=0;m< jsonResult.length();m++){
							JSONObject jo = jsonResult.getJSONObject(m);  
							String DateI = jo.getString("DateI");
							String PlantName = jo.getString("PlantName");
							String PlantValue = jo.getString("PlantValue");
							// A null value counts as 0 in both the sum and the bar.
							if (PlantValue.equals("null")) PlantValue = "0";
							
							if(PlantName.equals("PM2ProdDay")){
								TotalProdSum = TotalProdSum + Double.valueOf(PlantValue);
								// DateI characters 8–9 are the day and 5–6 the month, so day "14"
								// with month "05" gives the label "14 May.".
								labelBar[k0] = DateI.substring(8, 10) + " " + CheckMonth(DateI.substring(5, 7)) + ".";
								labelXName[0] = PlantName;
								props2[k0] = Float.parseFloat(PlantValue);
								Log.d("ValueGraphTag", "[k0]="+k0);
								Log.d("ValueGraphTag", "[xData2]="+PlantName+",[xData1]="+ DateI.substring(8, 10) +",[yData0]="+ PlantValue);
								
								k0 += 1;
							}
						}
						yDataArrayListMaster = new ArrayList<float[]>();
						yDataArrayListMaster.add(props2);
						
						// The bound is 0 + 1, so this adds only labelXName[0].
						for(int i= 0; i< Integer.valueOf("0")+ 1;i++){
							LabelDataArrayListMaster.add(labelXName[i]);
						}
						// yDataArrayList and yDataArrayListMaster now hold the same array object.
						yDataArrayList.add(yDataArrayListMaster.get(0));
						
						LabelDataArrayList.add(labelXName[0]);
						
						// The sum is shown with no decimals, e.g. 12345.6 gives "12,346", so the
						// legend reads "Total Production = 12,346 Ton".
						DecimalFormat formatter5 = new DecimalFormat("#,###,##0");
						String TotalProdSum2 = formatter5.format(TotalProdSum);
						
						// The weekly bars go into chartPMWeekly through addDataBarWeek, so zero
						// days still show "0".
						BarChart myBarChart = (BarChart) findViewById(R.id.chartPMWeekly);
						addDataBarWeek(myBarChart,yDataArrayListMaster.get(0),labelBar,"Total Production = " + TotalProdSum2 + " Ton");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			// Monthly totals: same filtering and summing as the weekly reply, keyed by MonthID.
			// Arrays again get one slot per six rows.
			if(returnType.equals("GetPMTotalYearly")){
				try{
					JSONArray jsonResult = new JSONArray(data);
					String[] labelBar = new String[jsonResult.length()/6];
					String[] labelXName = new String[11];
					float[] props2 = new float[jsonResult.length()/6];

					if(jsonResult.length()>0 ){ 
						Log.d("ValueGraphTag", "DataArray="+jsonResult.length());
						yDataArrayList = new ArrayList<float[]>();
						LabelDataArrayList = new ArrayList<String>();
						LabelDataArrayListMaster = new ArrayList<String>();
						
						int k0 = 0;
						double TotalProdSum = 0.00;
						for(int m=0;m< jsonResult.length();m++){
							JSONObject jo = jsonResult.getJSONObject(m);  
							String DateI = jo.getString("MonthID");
							String PlantName = jo.getString("PlantName");
							String PlantValue = jo.getString("PlantValue");
							if (PlantValue.equals("null")) PlantValue = "0";
							
							if(PlantName.equals("PM2ProdDay")){
								TotalProdSum = TotalProdSum + Double.valueOf(PlantValue);
								// MonthID characters 4–5 are the month, so "05" gives the label
								// "May.". Bars carry no year, so the same month in two years gets
								// the same label.
								labelBar[k0] =  CheckMonth(DateI.substring(4, 6)) + ".";
								labelXName[0] = PlantName;
								props2[k0] = Float.parseFloat(PlantValue);
								Log.d("ValueGraphTag", "[k0]="+k0);
								Log.d("ValueGraphTag", "[xData2]="+PlantName+",[xData1]="+DateI.substring(4, 6) +",[yData0]="+ PlantValue);
								
								k0 += 1;
							}
						}
						yDataArrayListMaster = new ArrayList<float[]>();
						yDataArrayListMaster.add(props2);
						
						for(int i= 0; i< Integer.valueOf("0")+ 1;i++){
							LabelDataArrayListMaster.add(labelXName[i]);
						}
						yDataArrayList.add(yDataArrayListMaster.get(0));
						
						LabelDataArrayList.add(labelXName[0]);
						
						DecimalFormat formatter5 = new DecimalFormat("#,###,##0");
						String TotalProdSum2 = formatter5.format(TotalProdSum);
						
						// Drawn with addDataBar, whose formatter hides zero and negative labels.
						BarChart myBarChart = (BarChart) findViewById(R.id.chartPMMonthly);
						addDataBar(myBarChart,yDataArrayListMaster.get(0),labelBar,"Total Production = " + TotalProdSum2 + " Ton");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			// Shift cost rows: each JSON object becomes a map of its fields as text, added to a
			// new MyArrList that replaces the old list.
			if(returnType.equals("GetProductionCost")){
				try{
					JSONArray jsonResult1 = new JSONArray(data);  
					
					MyArrList = new ArrayList<HashMap<String, String>>();
					// With no rows, the list gets an adapter over the empty MyArrList, which
					// clears the earlier rows; the loop below then does nothing.
					if(jsonResult1.length() == 0){
						((ListView) findViewById(R.id.listView1)).setAdapter(new ImageAdapter(PM2_Overview.this));
					}
					for(int m=0;m<jsonResult1.length();m++){
					
						JSONObject jo = jsonResult1.getJSONObject(m); 
						
						Log.d("Costing=", jo.getString("ProdDate"));
						
						// getString turns every field into text. A JSON number written 0.0 gives
						// "0.0", while 0 gives "0", and the dialog compares these texts.
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("PlantID", jo.getString("PlantID"));                                 
						map.put("PlantName", jo.getString("PlantName"));
						map.put("ShiftName", jo.getString("ShiftName"));
						map.put("GradeID", jo.getString("GradeID"));
						map.put("Grade", jo.getString("Grade"));
						map.put("ProdDate", jo.getString("ProdDate"));
						map.put("ProdTime", jo.getString("ProdTime"));
						map.put("NBKP_Qton", jo.getString("NBKP_Qton"));
						map.put("Slurry_Qton", jo.getString("Slurry_Qton"));
						map.put("WetBale_Qton", jo.getString("WetBale_Qton"));
						map.put("Dry_Qton", jo.getString("Dry_Qton"));
						map.put("LbkpImport_Qton", jo.getString("LbkpImport_Qton"));
						map.put("Broke_Qton", jo.getString("Broke_Qton"));
						map.put("Filler_Qton", jo.getString("Filler_Qton"));
						map.put("Starch_Qton", jo.getString("Starch_Qton"));
						map.put("Other_Chem_Qton", jo.getString("Other_Chem_Qton"));
						map.put("Utilities_Qton", jo.getString("Utilities_Qton"));
						map.put("Total_Variable_jumbo_Qton", jo.getString("Total_Variable_jumbo_Qton"));
						map.put("NBKP_Bton", jo.getString("NBKP_Bton"));
						map.put("Slurry_Bton", jo.getString("Slurry_Bton"));
						map.put("WetBale_Bton", jo.getString("WetBale_Bton"));
						map.put("Dry_Bton", jo.getString("Dry_Bton"));
						map.put("LbkpImport_Bton", jo.getString("LbkpImport_Bton"));
						map.put("Broke_Bton", jo.getString("Broke_Bton"));
						map.put("Filler_Bton", jo.getString("Filler_Bton"));
						map.put("Starch_Bton", jo.getString("Starch_Bton"));
						map.put("Other_Chem_Bton", jo.getString("Other_Chem_Bton"));
						map.put("Utilities_Bton", jo.getString("Utilities_Bton"));
						map.put("Total_Variable_jumbo_Bton", jo.getString("Total_Variable_jumbo_Bton"));
						map.put("Production_Bton", jo.getString("Production_Bton"));
						map.put("SBCost_Bton", jo.getString("SBCost_Bton"));
						map.put("Loss_Time", jo.getString("Loss_Time"));
						map.put("BG_NBKP_Qton", jo.getString("BG_NBKP_Qton"));
						map.put("BG_Slurry_Qton", jo.getString("BG_Slurry_Qton"));
						map.put("BG_WetBale_Qton", jo.getString("BG_WetBale_Qton"));
						map.put("BG_Dry_Qton", jo.getString("BG_Dry_Qton"));
						map.put("BG_LbkpImport_Qton",jo.getString("BG_LbkpImport_Qton"));
						map.put("BG_Broke_Qton", jo.getString("BG_Broke_Qton"));
						map.put("BG_Filler_Qton", jo.getString("BG_Filler_Qton"));
						map.put("BG_Starch_Qton", jo.getString("BG_Starch_Qton"));
						map.put("BG_Other_Chem_Qton", jo.getString("BG_Other_Chem_Qton"));
						map.put("BG_Utilities_Qton", jo.getString("BG_Utilities_Qton"));
						map.put("BG_Total_Variable_jumbo_Qton", jo.getString("BG_Total_Variable_jumbo_Qton"));
						map.put("BG_NBKP_Bton", jo.getString("BG_NBKP_Bton"));
						map.put("BG_Slurry_Bton", jo.getString("BG_Slurry_Bton"));
						map.put("BG_WetBale_Bton", jo.getString("BG_WetBale_Bton"));
						map.put("BG_Dry_Bton", jo.getString("BG_Dry_Bton"));
						map.put("BG_LbkpImport_Bton", jo.getString("BG_LbkpImport_Bton"));
						map.put("BG_Broke_Bton", jo.getString("BG_Broke_Bton"));
						map.put("BG_Filler_Bton", jo.getString("BG_Filler_Bton"));
						map.put("BG_Starch_Bton", jo.getString("BG_Starch_Bton"));
						map.put("BG_Other_Chem_Bton", jo.getString("BG_Other_Chem_Bton"));
						map.put("BG_Utilities_Bton", jo.getString("BG_Utilities_Bton"));
						map.put("BG_Total_Variable_jumbo_Bton", jo.getString("BG_Total_Variable_jumbo_Bton"));
						map.put("BG_Production_Bton", jo.getString("BG_Production_Bton"));
						map.put("BG_SBCost_Bton", jo.getString("BG_SBCost_Bton"));
						MyArrList.add(map);
						
						// The adapter, height and click listener are set again after every row
						// added, so the state after the loop covers all rows.
						ListView Mylistview = (ListView) findViewById(R.id.listView1);
						Mylistview.setAdapter(new ImageAdapter(PM2_Overview.this));
						registerForContextMenu(Mylistview);
						
						// Height is set after setAdapter so the measuring sees the rows added so
						// far.
						setListViewHeightBasedOnChildren(Mylistview);
						
						// A builder is made on each pass. The listener set last keeps its own
						// builder and reuses it for every click, replacing the view and title each
						// time.
						AlertDialog.Builder ImageDialog = new AlertDialog.Builder(PM2_Overview.this);
						// The inflater is final so the click listener can use it.
						final LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
						Mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
								
								// Shows the cost detail of the clicked row.
								final View layout = inflater.inflate(R.layout.custom_dialog_cost_pm1,(ViewGroup) findViewById(R.id.layout_root));
								
								ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
								// The drawable is looked up by name at run time; getIdentifier
								// returns 0 if no drawable named ic_grade2 exists.
								int imageId = getResources().getIdentifier("ic_grade2", "drawable", getPackageName());
								image.setImageResource(imageId);
								
								TextView PlantValue, GradeValue;
								PlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
								GradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);
								
								// Each material has a container row and three texts: 0 is the
								// label, 1 the quantity and 2 the cost.
								LinearLayout NBKP,Slurry,Wetbale,Dry,Import,Broke,Filler,Strach,Chemical,Utilities;
								TextView NBKP0,NBKP1,NBKP2,Slurry0,Slurry1,Slurry2,Wetbale0,Wetbale1,Wetbale2,
									Dry0,Dry1,Dry2,Import0,Import1,Import2,Broke0,Broke1,Broke2,Filler0,Filler1,Filler2,
									Strach0,Strach1,Strach2,Chemical0,Chemical1,Chemical2,Utilities0,Utilities1,Utilities2;
								
								NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
								NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
								NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
								NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);
								
								Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
								Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
								Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
								Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);
								
								Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
								Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
								Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
								Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);
								
								Dry = (LinearLayout) layout.findViewById(R.id.Dry);
								Dry0 = (TextView) layout.findViewById(R.id.Dry0);
								Dry1 = (TextView) layout.findViewById(R.id.Dry1);
								Dry2 = (TextView) layout.findViewById(R.id.Dry2);
								
								Import = (LinearLayout) layout.findViewById(R.id.Import);
								Import0 = (TextView) layout.findViewById(R.id.Import0);
								Import1 = (TextView) layout.findViewById(R.id.Import1);
								Import2 = (TextView) layout.findViewById(R.id.Import2);
								
								Broke = (LinearLayout) layout.findViewById(R.id.Broke);
								Broke0 = (TextView) layout.findViewById(R.id.Broke0);
								Broke1 = (TextView) layout.findViewById(R.id.Broke1);
								Broke2 = (TextView) layout.findViewById(R.id.Broke2);
								
								Filler = (LinearLayout) layout.findViewById(R.id.Filler);
								Filler0 = (TextView) layout.findViewById(R.id.Filler0);
								Filler1 = (TextView) layout.findViewById(R.id.Filler1);
								Filler2 = (TextView) layout.findViewById(R.id.Filler2);
								
								Strach = (LinearLayout) layout.findViewById(R.id.Strach);
								Strach0 = (TextView) layout.findViewById(R.id.Strach0);
								Strach1 = (TextView) layout.findViewById(R.id.Strach1);
								Strach2 = (TextView) layout.findViewById(R.id.Strach2);
								
								Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
								Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
								Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
								Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);
								
								Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
								Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
								Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
								Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);
								
								// Budget cells pair the same way: 1 holds the budget quantity and
								// 2 the budget cost.
								TextView BG_NBKP1,BG_NBKP2,
									BG_Slurry1,BG_Slurry2,
									BG_Wetbale1,BG_Wetbale2,
									BG_Dry1,BG_Dry2,
									BG_Import1,BG_Import2,
									BG_Broke1,BG_Broke2,
									BG_Filler1,BG_Filler2,
									BG_Strach1,BG_Strach2,
									BG_Chemical1,BG_Chemical2,
									BG_Utilities1,BG_Utilities2; 
								BG_NBKP1 = (TextView) layout.findViewById(R.id.BG_NBKP1);
								BG_NBKP2 = (TextView) layout.findViewById(R.id.BG_NBKP2);
								
								BG_Slurry1 = (TextView) layout.findViewById(R.id.BG_Slurry1);
								BG_Slurry2 = (TextView) layout.findViewById(R.id.BG_Slurry2);
								
								BG_Wetbale1 = (TextView) layout.findViewById(R.id.BG_Wetbale1);
								BG_Wetbale2 = (TextView) layout.findViewById(R.id.BG_Wetbale2);
								
								BG_Dry1 = (TextView) layout.findViewById(R.id.BG_Dry1);
								BG_Dry2 = (TextView) layout.findViewById(R.id.BG_Dry2);
								
								BG_Import1 = (TextView) layout.findViewById(R.id.BG_Import1);
								BG_Import2 = (TextView) layout.findViewById(R.id.BG_Import2);
								
								BG_Filler1 = (TextView) layout.findViewById(R.id.BG_Filler1);
								BG_Filler2 = (TextView) layout.findViewById(R.id.BG_Filler2);
								
								BG_Chemical1 = (TextView) layout.findViewById(R.id.BG_Chemical1);
								BG_Chemical2 = (TextView) layout.findViewById(R.id.BG_Chemical2);
								
								BG_Utilities1 = (TextView) layout.findViewById(R.id.BG_Utilities1);
								BG_Utilities2 = (TextView) layout.findViewById(R.id.BG_Utilities2);
								
								BG_Broke1 = (TextView) layout.findViewById(R.id.BG_Broke1);
								BG_Broke2 = (TextView) layout.findViewById(R.id.BG_Broke2);
								
								BG_Strach1 = (TextView) layout.findViewById(R.id.BG_Strach1);
								BG_Strach2 = (TextView) layout.findViewById(R.id.BG_Strach2);
								
								// BG_Total1 and Total3 are sums computed here; BG_Total2 and
								// Total4 come straight from the server.
								TextView BG_Total1,BG_Total2,Total3,Total4;
								BG_Total1 = (TextView) layout.findViewById(R.id.BG_Total1);
								BG_Total2 = (TextView) layout.findViewById(R.id.BG_Total2);
								
								Total3 = (TextView) layout.findViewById(R.id.Total3);
								Total4 = (TextView) layout.findViewById(R.id.Total4);
								
								TextView Product1,Product2;
								Product1 = (TextView) layout.findViewById(R.id.Production1);
								Product2 = (TextView) layout.findViewById(R.id.Production2);
								
								// position indexes MyArrList directly, matching the order in which
								// the adapter drew the rows.
								PlantValue.setText(MyArrList.get(position).get("PlantName"));
								GradeValue.setText(MyArrList.get(position).get("Grade"));
								
								// Both formats group thousands and keep two decimals, e.g. 1234.5
								// gives "1,234.50" and 0.004 gives "0.00".
								DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
								DecimalFormat formatter3 = new DecimalFormat("#,###,##0.00");
								// The NBKP row, with its budget cells, is hidden only when all
								// four of its texts equal "0.0". The test is on text, so "0" or
								// "0.00" leave it visible.
								if (MyArrList.get(position).get("BG_NBKP_Qton").equals("0.0") && MyArrList.get(position).get("BG_NBKP_Bton").equals("0.0") && MyArrList.get(position).get("NBKP_Qton").equals("0.0") && MyArrList.get(position).get("NBKP_Bton").equals("0.0")) {
									NBKP.setVisibility(View.GONE);
									NBKP0.setVisibility(View.GONE);
									NBKP1.setVisibility(View.GONE);
									NBKP2.setVisibility(View.GONE);
									BG_NBKP1.setVisibility(View.GONE);
									BG_NBKP2.setVisibility(View.GONE);	
								}
								// Float.valueOf needs numeric text. A "null" field throws
								// NumberFormatException, which nothing in this listener catches.
								Float NBKP_Qton = Float.valueOf(MyArrList.get(position).get("NBKP_Qton"));
								// A zero quantity shows "-" instead of "0.00", while the cost cell
								// beside it is always formatted.
								if (MyArrList.get(position).get("NBKP_Qton").equals("0.0")) {
									NBKP1.setText("-");
								} else {
									NBKP1.setText(formatter2.format(NBKP_Qton));
								}
								NBKP2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("NBKP_Bton"))));
								// The other material rows are hidden only when their actual
								// quantity and cost are zero; their budget cells stay visible.
								if (MyArrList.get(position).get("Slurry_Qton").equals("0.0") && MyArrList.get(position).get("Slurry_Bton").equals("0.0")) {
									Slurry.setVisibility(View.GONE);
									Slurry0.setVisibility(View.GONE);
									Slurry1.setVisibility(View.GONE);
									Slurry2.setVisibility(View.GONE);
								}
								Float Slurry_Qton = Float.valueOf(MyArrList.get(position).get("Slurry_Qton"));
								if (MyArrList.get(position).get("Slurry_Qton").equals("0.0")) {
									Slurry1.setText("-");
								} else {
									Slurry1.setText(formatter2.format(Slurry_Qton));
								}
								Slurry2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("Slurry_Bton"))));
								if (MyArrList.get(position).get("WetBale_Qton").equals("0.0") && MyArrList.get(position).get("WetBale_Bton").equals("0.0")) {
									Wetbale.setVisibility(View.GONE);
									Wetbale0.setVisibility(View.GONE);
									Wetbale1.setVisibility(View.GONE);
									Wetbale2.setVisibility(View.GONE);
								}
								Float WetBale_Qton = Float.valueOf(MyArrList.get(position).get("WetBale_Qton"));
								if (MyArrList.get(position).get("WetBale_Qton").equals("0.0")) {
									Wetbale1.setText("-");
								} else {
									Wetbale1.setText(formatter2.format(WetBale_Qton));
								}
								// formatter3 uses the same pattern as formatter2, so both give the
								// same text.
								Wetbale2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("WetBale_Bton"))));
								if (MyArrList.get(position).get("Dry_Qton").equals("0.0") && MyArrList.get(position).get("Dry_Bton").equals("0.0")) {
									Dry.setVisibility(View.GONE);
									Dry0.setVisibility(View.GONE);
									Dry1.setVisibility(View.GONE);
									Dry2.setVisibility(View.GONE);
								}
								Float Dry_Qton = Float.valueOf(MyArrList.get(position).get("Dry_Qton"));
								if (MyArrList.get(position).get("Dry_Qton").equals("0.0")) {
									Dry1.setText("-");
								} else {
									Dry1.setText(formatter2.format(Dry_Qton));
								}
								Dry2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("Dry_Bton"))));
								if (MyArrList.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrList.get(position).get("LbkpImport_Bton").equals("0.0")) {
									Import.setVisibility(View.GONE);
									Import0.setVisibility(View.GONE);
									Import1.setVisibility(View.GONE);
									Import2.setVisibility(View.GONE);
								}
								Float LbkpImport_Qton = Float.valueOf(MyArrList.get(position).get("LbkpImport_Qton"));
								if (MyArrList.get(position).get("LbkpImport_Qton").equals("0.0")) {
									Import1.setText("-");
								} else {
									Import1.setText(formatter2.format(LbkpImport_Qton));
								}
								Import2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("LbkpImport_Bton"))));
								if (MyArrList.get(position).get("Broke_Qton").equals("0.0") && MyArrList.get(position).get("Broke_Bton").equals("0.0")) {
									Broke.setVisibility(View.GONE);
									Broke0.setVisibility(View.GONE);
									Broke1.setVisibility(View.GONE);
									Broke2.setVisibility(View.GONE);
								}
								Float Broke_Qton = Float.valueOf(MyArrList.get(position).get("Broke_Qton"));
								if (MyArrList.get(position).get("Broke_Qton").equals("0.0")) {
									Broke1.setText("-");
								} else {
									Broke1.setText(formatter2.format(Broke_Qton));
								}
								Broke2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("Broke_Bton"))));
								if (MyArrList.get(position).get("Filler_Qton").equals("0.0") && MyArrList.get(position).get("Filler_Bton").equals("0.0")) {
									Filler.setVisibility(View.GONE);
									Filler0.setVisibility(View.GONE);
									Filler1.setVisibility(View.GONE);
									Filler2.setVisibility(View.GONE);
								}
								Float Filler_Qton = Float.valueOf(MyArrList.get(position).get("Filler_Qton"));
								if (MyArrList.get(position).get("Filler_Qton").equals("0.0")) {
									Filler1.setText("-");
								} else {
									Filler1.setText(formatter2.format(Filler_Qton));
								}
								Filler2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("Filler_Bton"))));
								// Starch, other chemicals and utilities are shown but are not part
								// of Total3 or BG_Total1 below.
								if (MyArrList.get(position).get("Starch_Qton").equals("0.0") && MyArrList.get(position).get("Starch_Bton").equals("0.0")) {
									Strach.setVisibility(View.GONE);
									Strach0.setVisibility(View.GONE);
									Strach1.setVisibility(View.GONE);
									Strach2.setVisibility(View.GONE);
								}
								Float Strach_Qton = Float.valueOf(MyArrList.get(position).get("Starch_Qton"));
								if (MyArrList.get(position).get("Starch_Qton").equals("0.0")) {
									Strach1.setText("-");
								} else {
									Strach1.setText(formatter2.format(Strach_Qton));
								}
								Strach2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("Starch_Bton"))));
								if (MyArrList.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrList.get(position).get("Other_Chem_Bton").equals("0.0")) {
									Chemical.setVisibility(View.GONE);
									Chemical0.setVisibility(View.GONE);
									Chemical1.setVisibility(View.GONE);
									Chemical2.setVisibility(View.GONE);
								}
								Float Other_Chem_Qton = Float.valueOf(MyArrList.get(position).get("Other_Chem_Qton"));
								if (MyArrList.get(position).get("Other_Chem_Qton").equals("0.0")) {
									Chemical1.setText("-");
								} else {
									Chemical1.setText(formatter2.format(Other_Chem_Qton));
								}
								Chemical2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("Other_Chem_Bton"))));
								if (MyArrList.get(position).get("Utilities_Qton").equals("0.0") && MyArrList.get(position).get("Utilities_Bton").equals("0.0")) {
									Utilities.setVisibility(View.GONE);
									Utilities0.setVisibility(View.GONE);
									Utilities1.setVisibility(View.GONE);
									Utilities2.setVisibility(View.GONE);
								}
								Float Utilities_Qton = Float.valueOf(MyArrList.get(position).get("Utilities_Qton"));
								if (MyArrList.get(position).get("Utilities_Qton").equals("0.0")) {
									Utilities1.setText("-");
								} else {
									Utilities1.setText(formatter2.format(Utilities_Qton));
								}
								Utilities2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("Utilities_Bton"))));
								
								// Budget quantities follow the same "-" rule as the actual ones,
								// and their parsed values are kept for BG_Total1.
								Float BG_NBKP_Qton = Float.valueOf(MyArrList.get(position).get("BG_NBKP_Qton"));
								if (MyArrList.get(position).get("BG_NBKP_Qton").equals("0.0")) {
									BG_NBKP1.setText("-");
								} else {
									BG_NBKP1.setText(formatter2.format(BG_NBKP_Qton));
								}
								BG_NBKP2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_NBKP_Bton"))));
								Float BG_Slurry_Qton = Float.valueOf(MyArrList.get(position).get("BG_Slurry_Qton"));
								if (MyArrList.get(position).get("BG_Slurry_Qton").equals("0.0")) {
									BG_Slurry1.setText("-");
								} else {
									BG_Slurry1.setText(formatter2.format(BG_Slurry_Qton));
								}
								BG_Slurry2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_Slurry_Bton"))));
								Float BG_WetBale_Qton = Float.valueOf(MyArrList.get(position).get("BG_WetBale_Qton"));
								if (MyArrList.get(position).get("BG_WetBale_Qton").equals("0.0")) {
									BG_Wetbale1.setText("-");
								} else {
									BG_Wetbale1.setText(formatter2.format(BG_WetBale_Qton));
								}
								BG_Wetbale2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_WetBale_Bton"))));
								Float BG_Dry_Qton = Float.valueOf(MyArrList.get(position).get("BG_Dry_Qton"));
								if (MyArrList.get(position).get("BG_Dry_Qton").equals("0.0")) {
									BG_Dry1.setText("-");
								} else {
									BG_Dry1.setText(formatter2.format(BG_Dry_Qton));
								}
								BG_Dry2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_Dry_Bton"))));
								Float BG_LbkpImport_Qton = Float.valueOf(MyArrList.get(position).get("BG_LbkpImport_Qton"));
								if (MyArrList.get(position).get("BG_LbkpImport_Qton").equals("0.0")) {
									BG_Import1.setText("-");
								} else {
									BG_Import1.setText(formatter2.format(BG_LbkpImport_Qton));
								}
								BG_Import2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_LbkpImport_Bton"))));
								Float BG_Broke_Qton = Float.valueOf(MyArrList.get(position).get("BG_Broke_Qton"));
								if (MyArrList.get(position).get("BG_Broke_Qton").equals("0.0")) {
									BG_Broke1.setText("-");
								} else {
									BG_Broke1.setText(formatter2.format(BG_Broke_Qton));
								}
								BG_Broke2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_Broke_Bton"))));
								Float BG_Filler_Qton = Float.valueOf(MyArrList.get(position).get("BG_Filler_Qton"));
								if (MyArrList.get(position).get("BG_Filler_Qton").equals("0.0")) {
									BG_Filler1.setText("-");
								} else {
									BG_Filler1.setText(formatter2.format(BG_Filler_Qton));
								}
								BG_Filler2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_Filler_Bton"))));
								
								Float BG_Starch_Qton = Float.valueOf(MyArrList.get(position).get("BG_Starch_Qton"));
								if (MyArrList.get(position).get("BG_Starch_Qton").equals("0.0")) {
									BG_Strach1.setText("-");
								} else {
									BG_Strach1.setText(formatter2.format(BG_Starch_Qton));
								}
								
								BG_Strach2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_Starch_Bton"))));
								
								Float BG_Other_Chem_Qton = Float.valueOf(MyArrList.get(position).get("BG_Other_Chem_Qton"));
								if (MyArrList.get(position).get("BG_Other_Chem_Qton").equals("0.0")) {
									BG_Chemical1.setText("-");
								} else {
									BG_Chemical1.setText(formatter2.format(BG_Other_Chem_Qton));
								}
								BG_Chemical2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_Other_Chem_Bton"))));
								
								Float BG_Utilities_Qton = Float.valueOf(MyArrList.get(position).get("BG_Utilities_Qton"));
								// The raw text is logged after the line above has parsed it, so it
								// is logged only for numeric values.
								Log.d("BG_Utilities_Qton",MyArrList.get(position).get("BG_Utilities_Qton"));
								if (MyArrList.get(position).get("BG_Utilities_Qton").equals("0.0")) {
									BG_Utilities1.setText("-");
								} else {
									BG_Utilities1.setText(formatter2.format(BG_Utilities_Qton));
								}
								BG_Utilities2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_Utilities_Bton"))));
								BG_Total2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_Total_Variable_jumbo_Bton"))));
								// BG_Total1 sums the seven budget quantities NBKP through Filler,
								// e.g. 10 + 5 + 0 + 0 + 0 + 2 + 3 = 20 gives "20.00". Starch,
								// chemicals and utilities are left out.
								Float total = BG_NBKP_Qton + BG_Slurry_Qton + BG_WetBale_Qton + BG_Dry_Qton + BG_LbkpImport_Qton + BG_Broke_Qton + BG_Filler_Qton;
								BG_Total1.setText(formatter2.format(total));
								BG_Total2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("BG_Total_Variable_jumbo_Bton"))));
								// Total3 is the same seven-item sum for the actual quantities.
								// Total4 shows the server's Total_Variable_jumbo_Bton.
								Total3.setText(formatter2.format(NBKP_Qton+Slurry_Qton + WetBale_Qton + Dry_Qton + LbkpImport_Qton + Broke_Qton + Filler_Qton));
								Total4.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));
								// Production2 shows Production_Bton with two decimals.
								Product2.setText(formatter3.format(Float.valueOf(MyArrList.get(position).get("Production_Bton"))));
								
								ImageDialog.setIcon(android.R.drawable.btn_star_big_on);
								ImageDialog.setTitle(""+MyArrList.get(position).get("Grade"));
								
								ImageDialog.setView(layout);
								// OK only dismisses the dialog; it holds no state to save.
								ImageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
				
								ImageDialog.create();
								ImageDialog.show();
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			
			// Monthly cost: ResultTable[0].Result must be "OK" before Table0 is read, and any
			// other result shows a toast. A missing key or an empty ResultTable throws
			// JSONException.
			if(returnType.equals("GetViewPaperAccummulateCostingMonthly")){
				try{
					JSONObject reader = new JSONObject(data);
					Log.d("ReturnData",data);
					if(reader.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
						JSONArray jsonResult1 = reader.getJSONArray("Table0");
						
						MyArrListCostMonth = new ArrayList<HashMap<String, String>>();
						
						for(int m=0;m<jsonResult1.length();m++){
						
							JSONObject jo = jsonResult1.getJSONObject(m); 
							
							Log.d("Costing=", jo.getString("MonthID"));
							
							HashMap<String, String> map = new HashMap<String, String>();
							
							map.put("PlantID", jo.getString("PlantID"));                                 
							map.put("PlantName", jo.getString("PlantName"));
							// Month rows have no grade, so GradeID is empty and Grade is "All",
							// which becomes the dialog title.
							map.put("GradeID", "");
							map.put("Grade", "All");
							// DateStart and DateStop are the two date columns of
							// ImageAdapterCostMonth.
							map.put("DateStart", jo.getString("DateStart"));
							map.put("DateStop", jo.getString("DateStop"));
							map.put("NBKP_Qton", jo.getString("NBKP_Qton"));
							map.put("Slurry_Qton", jo.getString("Slurry_Qton"));
							map.put("WetBale_Qton", jo.getString("WetBale_Qton"));
							map.put("Dry_Qton", jo.getString("Dry_Qton"));
							map.put("LbkpImport_Qton", jo.getString("LbkpImport_Qton"));
							map.put("Broke_Qton", jo.getString("Broke_Qton"));
							map.put("Filler_Qton", jo.getString("Filler_Qton"));
							map.put("Starch_Qton", jo.getString("Starch_Qton"));
							map.put("Other_Chem_Qton", jo.getString("Other_Chem_Qton"));
							map.put("Utilities_Qton", jo.getString("Utilities_Qton"));
							map.put("Total_Variable_jumbo_Qton", jo.getString("Total_Variable_jumbo_Qton"));
							map.put("NBKP_Bton", jo.getString("NBKP_Bton"));
							map.put("Slurry_Bton", jo.getString("Slurry_Bton"));
							map.put("WetBale_Bton", jo.getString("WetBale_Bton"));
							map.put("Dry_Bton", jo.getString("Dry_Bton"));
							map.put("LbkpImport_Bton", jo.getString("LbkpImport_Bton"));
							map.put("Broke_Bton", jo.getString("Broke_Bton"));
							map.put("Filler_Bton", jo.getString("Filler_Bton"));
							map.put("Starch_Bton", jo.getString("Starch_Bton"));
							map.put("Other_Chem_Bton", jo.getString("Other_Chem_Bton"));
							map.put("Utilities_Bton", jo.getString("Utilities_Bton"));
							map.put("Total_Variable_jumbo_Bton", jo.getString("Total_Variable_jumbo_Bton"));
							map.put("Production_Bton", jo.getString("Production_Bton"));
							map.put("SBCost_Bton", jo.getString("SBCost_Bton"));
							map.put("Loss_Time", jo.getString("Loss_Time"));
							MyArrListCostMonth.add(map);
							
							// Rows go to listView1ProductionCostMonth through
							// ImageAdapterCostMonth, which shows DateStart, DateStop, production
							// and cost.
							ListView Mylistview2 = (ListView) findViewById(R.id.listView1ProductionCostMonth);
							Mylistview2.setAdapter(new ImageAdapterCostMonth(PM2_Overview.this));
							registerForContextMenu(Mylistview2);
							
							setListViewHeightBasedOnChildren(Mylistview2);
							
							AlertDialog.Builder ImageDialog2 = new AlertDialog.Builder(PM2_Overview.this);
							// The inflater is final so the click listener can inflate a fresh
							// dialog layout on each click.
							final LayoutInflater inflater2 = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
							Mylistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
									
									// Shows the cost detail of the clicked row.
									final View layout = inflater2.inflate(R.layout.custom_dialog_cost,(ViewGroup) findViewById(R.id.layout_root));
									
									ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
									int imageId = getResources().getIdentifier("ic_grade2", "drawable", getPackageName());
									image.setImageResource(imageId);
									
									TextView PlantValue, GradeValue;
									PlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
									GradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);
									
									LinearLayout NBKP,Slurry,Wetbale,Dry,Import,Broke,Filler,Strach,Chemical,Utilities;
									TextView NBKP0,NBKP1,NBKP2,Slurry0,Slurry1,Slurry2,Wetbale0,Wetbale1,Wetbale2,
										Dry0,Dry1,Dry2,Import0,Import1,Import2,Broke0,Broke1,Broke2,Filler0,Filler1,Filler2,
										Strach0,Strach1,Strach2,Chemical0,Chemical1,Chemical2,Utilities0,Utilities1,Utilities2;
									
									NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
									NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
									NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
									NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);
									
									Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
									Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
									Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
									Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);
									
									Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
									Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
									Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
									Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);
									
									Dry = (LinearLayout) layout.findViewById(R.id.Dry);
									Dry0 = (TextView) layout.findViewById(R.id.Dry0);
									Dry1 = (TextView) layout.findViewById(R.id.Dry1);
									Dry2 = (TextView) layout.findViewById(R.id.Dry2);
									
									Import = (LinearLayout) layout.findViewById(R.id.Import);
									Import0 = (TextView) layout.findViewById(R.id.Import0);
									Import1 = (TextView) layout.findViewById(R.id.Import1);
									Import2 = (TextView) layout.findViewById(R.id.Import2);
									
									Broke = (LinearLayout) layout.findViewById(R.id.Broke);
									Broke0 = (TextView) layout.findViewById(R.id.Broke0);
									Broke1 = (TextView) layout.findViewById(R.id.Broke1);
									Broke2 = (TextView) layout.findViewById(R.id.Broke2);
									
									Filler = (LinearLayout) layout.findViewById(R.id.Filler);
									Filler0 = (TextView) layout.findViewById(R.id.Filler0);
									Filler1 = (TextView) layout.findViewById(R.id.Filler1);
									Filler2 = (TextView) layout.findViewById(R.id.Filler2);
									
									Strach = (LinearLayout) layout.findViewById(R.id.Strach);
									Strach0 = (TextView) layout.findViewById(R.id.Strach0);
									Strach1 = (TextView) layout.findViewById(R.id.Strach1);
									Strach2 = (TextView) layout.findViewById(R.id.Strach2);
									
									Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
									Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
									Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
									Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);
									
									Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
									Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
									Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
									Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);
									
									TextView Total3,Total4,Product2;
									Total3 = (TextView) layout.findViewById(R.id.Total3);
									Total4 = (TextView) layout.findViewById(R.id.Total4);
									
									Product2 = (TextView) layout.findViewById(R.id.Production2);
									
									PlantValue.setText(MyArrListCostMonth.get(position).get("PlantName"));
									GradeValue.setText(MyArrListCostMonth.get(position).get("Grade"));
									
									// One format serves every cell, e.g. 98765.4321 gives
									// "98,765.43".
									DecimalFormat formatter1 = new DecimalFormat("#,###,##0.00");
									
									// Each material row is hidden when its quantity and cost texts
									// are both exactly "0.0".
									if (MyArrListCostMonth.get(position).get("NBKP_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("NBKP_Bton").equals("0.0")) {
										NBKP.setVisibility(View.GONE);
										NBKP0.setVisibility(View.GONE);
										NBKP1.setVisibility(View.GONE);
										NBKP2.setVisibility(View.GONE);
									}
									// The quantity is parsed before the zero test, so a text that
									// is not a number throws even where "-" would be shown.
									Float NBKP_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("NBKP_Qton"));
									if (MyArrListCostMonth.get(position).get("NBKP_Qton").equals("0.0")) {
										NBKP1.setText("-");
									} else {
										NBKP1.setText(formatter1.format(NBKP_Qton));
									}
									NBKP2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("NBKP_Bton"))));
									if (MyArrListCostMonth.get(position).get("Slurry_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Slurry_Bton").equals("0.0")) {
										Slurry.setVisibility(View.GONE);
										Slurry0.setVisibility(View.GONE);
										Slurry1.setVisibility(View.GONE);
										Slurry2.setVisibility(View.GONE);
									}
									Float Slurry_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Slurry_Qton"));
									if (MyArrListCostMonth.get(position).get("Slurry_Qton").equals("0.0")) {
										Slurry1.setText("-");
									} else {
										Slurry1.setText(formatter1.format(Slurry_Qton));
									}
									Slurry2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Slurry_Bton"))));
									if (MyArrListCostMonth.get(position).get("WetBale_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("WetBale_Bton").equals("0.0")) {
										Wetbale.setVisibility(View.GONE);
										Wetbale0.setVisibility(View.GONE);
										Wetbale1.setVisibility(View.GONE);
										Wetbale2.setVisibility(View.GONE);
									}
									Float WetBale_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("WetBale_Qton"));
									if (MyArrListCostMonth.get(position).get("WetBale_Qton").equals("0.0")) {
										Wetbale1.setText("-");
									} else {
										Wetbale1.setText(formatter1.format(WetBale_Qton));
									}
									Wetbale2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("WetBale_Bton"))));
									if (MyArrListCostMonth.get(position).get("Dry_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Dry_Bton").equals("0.0")) {
										Dry.setVisibility(View.GONE);
										Dry0.setVisibility(View.GONE);
										Dry1.setVisibility(View.GONE);
										Dry2.setVisibility(View.GONE);
									}
									Float Dry_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Dry_Qton"));
									if (MyArrListCostMonth.get(position).get("Dry_Qton").equals("0.0")) {
										Dry1.setText("-");
									} else {
										Dry1.setText(formatter1.format(Dry_Qton));
									}
									Dry2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Dry_Bton"))));
									if (MyArrListCostMonth.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("LbkpImport_Bton").equals("0.0")) {
										Import.setVisibility(View.GONE);
										Import0.setVisibility(View.GONE);
										Import1.setVisibility(View.GONE);
										Import2.setVisibility(View.GONE);
									}
									Float LbkpImport_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("LbkpImport_Qton"));
									if (MyArrListCostMonth.get(position).get("LbkpImport_Qton").equals("0.0")) {
										Import1.setText("-");
									} else {
										Import1.setText(formatter1.format(LbkpImport_Qton));
									}
									Import2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("LbkpImport_Bton"))));
									if (MyArrListCostMonth.get(position).get("Broke_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Broke_Bton").equals("0.0")) {
										Broke.setVisibility(View.GONE);
										Broke0.setVisibility(View.GONE);
										Broke1.setVisibility(View.GONE);
										Broke2.setVisibility(View.GONE);
									}
									Float Broke_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Broke_Qton"));
									if (MyArrListCostMonth.get(position).get("Broke_Qton").equals("0.0")) {
										Broke1.setText("-");
									} else {
										Broke1.setText(formatter1.format(Broke_Qton));
									}
									Broke2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Broke_Bton"))));
									if (MyArrListCostMonth.get(position).get("Filler_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Filler_Bton").equals("0.0")) {
										Filler.setVisibility(View.GONE);
										Filler0.setVisibility(View.GONE);
										Filler1.setVisibility(View.GONE);
										Filler2.setVisibility(View.GONE);
									}
									Float Filler_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Filler_Qton"));
									if (MyArrListCostMonth.get(position).get("Filler_Qton").equals("0.0")) {
										Filler1.setText("-");
									} else {
										Filler1.setText(formatter1.format(Filler_Qton));
									}
									Filler2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Filler_Bton"))));
									if (MyArrListCostMonth.get(position).get("Starch_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Starch_Bton").equals("0.0")) {
										Strach.setVisibility(View.GONE);
										Strach0.setVisibility(View.GONE);
										Strach1.setVisibility(View.GONE);
										Strach2.setVisibility(View.GONE);
									}
									Float Strach_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Starch_Qton"));
									// Sets the label text of the starch row here, replacing
									// whatever the layout holds.
									Strach0.setText("Strach");
									if (MyArrListCostMonth.get(position).get("Starch_Qton").equals("0.0")) {
										Strach1.setText("-");
									} else {
										Strach1.setText(formatter1.format(Strach_Qton));
									}
									Strach2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Starch_Bton"))));
									if (MyArrListCostMonth.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Other_Chem_Bton").equals("0.0")) {
										Chemical.setVisibility(View.GONE);
										Chemical0.setVisibility(View.GONE);
										Chemical1.setVisibility(View.GONE);
										Chemical2.setVisibility(View.GONE);
									}
									Float Other_Chem_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Other_Chem_Qton"));
									if (MyArrListCostMonth.get(position).get("Other_Chem_Qton").equals("0.0")) {
										Chemical1.setText("-");
									} else {
										Chemical1.setText(formatter1.format(Other_Chem_Qton));
									}
									Chemical2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Other_Chem_Bton"))));
									if (MyArrListCostMonth.get(position).get("Utilities_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Utilities_Bton").equals("0.0")) {
										Utilities.setVisibility(View.GONE);
										Utilities0.setVisibility(View.GONE);
										Utilities1.setVisibility(View.GONE);
										Utilities2.setVisibility(View.GONE);
									}
									Float Utilities_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Utilities_Qton"));
									if (MyArrListCostMonth.get(position).get("Utilities_Qton").equals("0.0")) {
										Utilities1.setText("-");
									} else {
										Utilities1.setText(formatter1.format(Utilities_Qton));
									}
									Utilities2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Utilities_Bton"))));
									// Total3 adds the seven quantities NBKP through Filler as
									// floats. The cost total is the server's
									// Total_Variable_jumbo_Bton.
									Total3.setText(formatter1.format(NBKP_Qton+Slurry_Qton + WetBale_Qton + Dry_Qton + LbkpImport_Qton + Broke_Qton + Filler_Qton));
									Total4.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Total_Variable_jumbo_Bton"))));
									Product2.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Production_Bton"))));
									
									ImageDialog2.setIcon(android.R.drawable.btn_star_big_on);
									// The title is the Grade value stored for the row, "All" for
									// every month row.
									ImageDialog2.setTitle(""+MyArrListCostMonth.get(position).get("Grade"));
									
									ImageDialog2.setView(layout);
									ImageDialog2.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
					
									ImageDialog2.create();
									ImageDialog2.show();
								}
							});
						}
					} else {
						Toast.makeText(PM2_Overview.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Monthly cost per grade: same ResultTable check as the monthly reply, but rows keep
			// GradeID, Grade and all budget (BG_) fields, and the dialog uses the layout with
			// budget cells.
			if(returnType.equals("GetViewPaperAccummulateCostingMonthlyByGrade")){
				try{
					JSONObject reader = new JSONObject(data);
					Log.d("ReturnData",data);
					if(reader.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
						JSONArray jsonResult1 = reader.getJSONArray("Table0");
						// A new list replaces the old one before the rows are added, so rows of an
						// earlier reply are dropped.
						MyArrListCostMonthGrade = new ArrayList<HashMap<String, String>>();
						
						for(int m=0;m<jsonResult1.length();m++){
						
							JSONObject jo = jsonResult1.getJSONObject(m); 
							
							Log.d("Costing=", jo.getString("MonthID"));
							
							HashMap<String, String> map = new HashMap<String, String>();
							
							map.put("PlantID", jo.getString("PlantID"));                                 
							map.put("PlantName", jo.getString("PlantName"));
							map.put("GradeID", jo.getString("GradeID"));
							map.put("Grade", jo.getString("Grade"));
							map.put("DateStart", jo.getString("DateStart"));
							map.put("DateStop", jo.getString("DateStop"));
							map.put("NBKP_Qton", jo.getString("NBKP_Qton"));
							map.put("Slurry_Qton", jo.getString("Slurry_Qton"));
							map.put("WetBale_Qton", jo.getString("WetBale_Qton"));
							map.put("Dry_Qton", jo.getString("Dry_Qton"));
							map.put("LbkpImport_Qton", jo.getString("LbkpImport_Qton"));
							map.put("Broke_Qton", jo.getString("Broke_Qton"));
							map.put("Filler_Qton", jo.getString("Filler_Qton"));
							map.put("Starch_Qton", jo.getString("Starch_Qton"));
							map.put("Other_Chem_Qton", jo.getString("Other_Chem_Qton"));
							map.put("Utilities_Qton", jo.getString("Utilities_Qton"));
							map.put("Total_Variable_jumbo_Qton", jo.getString("Total_Variable_jumbo_Qton"));
							map.put("NBKP_Bton", jo.getString("NBKP_Bton"));
							map.put("Slurry_Bton", jo.getString("Slurry_Bton"));
							map.put("WetBale_Bton", jo.getString("WetBale_Bton"));
							map.put("Dry_Bton", jo.getString("Dry_Bton"));
							map.put("LbkpImport_Bton", jo.getString("LbkpImport_Bton"));
							map.put("Broke_Bton", jo.getString("Broke_Bton"));
							map.put("Filler_Bton", jo.getString("Filler_Bton"));
							map.put("Starch_Bton", jo.getString("Starch_Bton"));
							map.put("Other_Chem_Bton", jo.getString("Other_Chem_Bton"));
							map.put("Utilities_Bton", jo.getString("Utilities_Bton"));
							map.put("Total_Variable_jumbo_Bton", jo.getString("Total_Variable_jumbo_Bton"));
							map.put("Production_Bton", jo.getString("Production_Bton"));
							map.put("SBCost_Bton", jo.getString("SBCost_Bton"));
							map.put("Loss_Time", jo.getString("Loss_Time"));
							map.put("BG_NBKP_Qton", jo.getString("BG_NBKP_Qton"));
							map.put("BG_Slurry_Qton", jo.getString("BG_Slurry_Qton"));
							map.put("BG_WetBale_Qton", jo.getString("BG_WetBale_Qton"));
							map.put("BG_Dry_Qton", jo.getString("BG_Dry_Qton"));
							map.put("BG_LbkpImport_Qton",jo.getString("BG_LbkpImport_Qton"));
							map.put("BG_Broke_Qton", jo.getString("BG_Broke_Qton"));
							map.put("BG_Filler_Qton", jo.getString("BG_Filler_Qton"));
							map.put("BG_Starch_Qton", jo.getString("BG_Starch_Qton"));
							map.put("BG_Other_Chem_Qton", jo.getString("BG_Other_Chem_Qton"));
							map.put("BG_Utilities_Qton", jo.getString("BG_Utilities_Qton"));
							map.put("BG_Total_Variable_jumbo_Qton", jo.getString("BG_Total_Variable_jumbo_Qton"));
							map.put("BG_NBKP_Bton", jo.getString("BG_NBKP_Bton"));
							map.put("BG_Slurry_Bton", jo.getString("BG_Slurry_Bton"));
							map.put("BG_WetBale_Bton", jo.getString("BG_WetBale_Bton"));
							map.put("BG_Dry_Bton", jo.getString("BG_Dry_Bton"));
							map.put("BG_LbkpImport_Bton", jo.getString("BG_LbkpImport_Bton"));
							map.put("BG_Broke_Bton", jo.getString("BG_Broke_Bton"));
							map.put("BG_Filler_Bton", jo.getString("BG_Filler_Bton"));
							map.put("BG_Starch_Bton", jo.getString("BG_Starch_Bton"));
							map.put("BG_Other_Chem_Bton", jo.getString("BG_Other_Chem_Bton"));
							map.put("BG_Utilities_Bton", jo.getString("BG_Utilities_Bton"));
							map.put("BG_Total_Variable_jumbo_Bton", jo.getString("BG_Total_Variable_jumbo_Bton"));
							map.put("BG_Production_Bton", jo.getString("BG_Production_Bton"));
							map.put("BG_SBCost_Bton", jo.getString("BG_SBCost_Bton"));
							MyArrListCostMonthGrade.add(map);
							
							// Rows show in listView1ProductionCostGrade through
							// ImageAdapterCostMonthGrade, which adds a grade column.
							ListView Mylistview2 = (ListView) findViewById(R.id.listView1ProductionCostGrade);
							Mylistview2.setAdapter(new ImageAdapterCostMonthGrade(PM2_Overview.this));
							registerForContextMenu(Mylistview2);
							
							setListViewHeightBasedOnChildren(Mylistview2);
							
							AlertDialog.Builder ImageDialog2 = new AlertDialog.Builder(PM2_Overview.this);
							final LayoutInflater inflater2 = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
							Mylistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
									
									// Shows the cost detail of the clicked row.
									final View layout = inflater2.inflate(R.layout.custom_dialog_cost_pm1,(ViewGroup) findViewById(R.id.layout_root));
									
									ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
									int imageId = getResources().getIdentifier("ic_grade2", "drawable", getPackageName());
									image.setImageResource(imageId);
									
									TextView PlantValue, GradeValue;
									PlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
									GradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);
									
									LinearLayout NBKP,Slurry,Wetbale,Dry,Import,Broke,Filler,Strach,Chemical,Utilities;
									TextView NBKP0,NBKP1,NBKP2,Slurry0,Slurry1,Slurry2,Wetbale0,Wetbale1,Wetbale2,
										Dry0,Dry1,Dry2,Import0,Import1,Import2,Broke0,Broke1,Broke2,Filler0,Filler1,Filler2,
										Strach0,Strach1,Strach2,Chemical0,Chemical1,Chemical2,Utilities0,Utilities1,Utilities2;
									
									NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
									NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
									NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
									NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);
									
									Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
									Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
									Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
									Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);
									
									Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
									Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
									Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
									Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);
									
									Dry = (LinearLayout) layout.findViewById(R.id.Dry);
									Dry0 = (TextView) layout.findViewById(R.id.Dry0);
									Dry1 = (TextView) layout.findViewById(R.id.Dry1);
									Dry2 = (TextView) layout.findViewById(R.id.Dry2);
									
									Import = (LinearLayout) layout.findViewById(R.id.Import);
									Import0 = (TextView) layout.findViewById(R.id.Import0);
									Import1 = (TextView) layout.findViewById(R.id.Import1);
									Import2 = (TextView) layout.findViewById(R.id.Import2);
									
									Broke = (LinearLayout) layout.findViewById(R.id.Broke);
									Broke0 = (TextView) layout.findViewById(R.id.Broke0);
									Broke1 = (TextView) layout.findViewById(R.id.Broke1);
									Broke2 = (TextView) layout.findViewById(R.id.Broke2);
									
									Filler = (LinearLayout) layout.findViewById(R.id.Filler);
									Filler0 = (TextView) layout.findViewById(R.id.Filler0);
									Filler1 = (TextView) layout.findViewById(R.id.Filler1);
									Filler2 = (TextView) layout.findViewById(R.id.Filler2);
									
									Strach = (LinearLayout) layout.findViewById(R.id.Strach);
									Strach0 = (TextView) layout.findViewById(R.id.Strach0);
									Strach1 = (TextView) layout.findViewById(R.id.Strach1);
									Strach2 = (TextView) layout.findViewById(R.id.Strach2);
									
									Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
									Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
									Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
									Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);
									
									Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
									Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
									Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
									Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);
									
									TextView BG_NBKP1,BG_NBKP2,
										BG_Slurry1,BG_Slurry2,
										BG_Wetbale1,BG_Wetbale2,
										BG_Dry1,BG_Dry2,
										BG_Import1,BG_Import2,
										BG_Broke1,BG_Broke2,
										BG_Filler1,BG_Filler2,
										BG_Strach1,BG_Strach2,
										BG_Chemical1,BG_Chemical2,
										BG_Utilities1,BG_Utilities2; 
									BG_NBKP1 = (TextView) layout.findViewById(R.id.BG_NBKP1);
									BG_NBKP2 = (TextView) layout.findViewById(R.id.BG_NBKP2);
									
									BG_Slurry1 = (TextView) layout.findViewById(R.id.BG_Slurry1);
									BG_Slurry2 = (TextView) layout.findViewById(R.id.BG_Slurry2);
									
									BG_Wetbale1 = (TextView) layout.findViewById(R.id.BG_Wetbale1);
									BG_Wetbale2 = (TextView) layout.findViewById(R.id.BG_Wetbale2);
									
									BG_Dry1 = (TextView) layout.findViewById(R.id.BG_Dry1);
									BG_Dry2 = (TextView) layout.findViewById(R.id.BG_Dry2);
									
									BG_Import1 = (TextView) layout.findViewById(R.id.BG_Import1);
									BG_Import2 = (TextView) layout.findViewById(R.id.BG_Import2);
									
									BG_Filler1 = (TextView) layout.findViewById(R.id.BG_Filler1);
									BG_Filler2 = (TextView) layout.findViewById(R.id.BG_Filler2);
									
									BG_Chemical1 = (TextView) layout.findViewById(R.id.BG_Chemical1);
									BG_Chemical2 = (TextView) layout.findViewById(R.id.BG_Chemical2);
									
									BG_Utilities1 = (TextView) layout.findViewById(R.id.BG_Utilities1);
									BG_Utilities2 = (TextView) layout.findViewById(R.id.BG_Utilities2);
									
									BG_Broke1 = (TextView) layout.findViewById(R.id.BG_Broke1);
									BG_Broke2 = (TextView) layout.findViewById(R.id.BG_Broke2);
									
									BG_Strach1 = (TextView) layout.findViewById(R.id.BG_Strach1);
									BG_Strach2 = (TextView) layout.findViewById(R.id.BG_Strach2);
									
									TextView BG_Total1,BG_Total2,Total3,Total4;
									BG_Total1 = (TextView) layout.findViewById(R.id.BG_Total1);
									BG_Total2 = (TextView) layout.findViewById(R.id.BG_Total2);
									
									Total3 = (TextView) layout.findViewById(R.id.Total3);
									Total4 = (TextView) layout.findViewById(R.id.Total4);
									
									TextView Product1,Product2;
									Product1 = (TextView) layout.findViewById(R.id.Production1);
									Product2 = (TextView) layout.findViewById(R.id.Production2);
									
									PlantValue.setText(MyArrListCostMonthGrade.get(position).get("PlantName"));
									GradeValue.setText(MyArrListCostMonthGrade.get(position).get("Grade"));
									
									DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
									DecimalFormat formatter3 = new DecimalFormat("#,###,##0.00");
									
									// The NBKP row and its budget cells are hidden only when all
									// four texts are exactly "0.0", as in the shift dialog.
									if (MyArrListCostMonthGrade.get(position).get("BG_NBKP_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("BG_NBKP_Bton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("NBKP_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("NBKP_Bton").equals("0.0")) {
										NBKP.setVisibility(View.GONE);
										NBKP0.setVisibility(View.GONE);
										NBKP1.setVisibility(View.GONE);
										NBKP2.setVisibility(View.GONE);
										BG_NBKP1.setVisibility(View.GONE);
										BG_NBKP2.setVisibility(View.GONE);
									}
									Float NBKP_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("NBKP_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("NBKP_Qton").equals("0.0")) {
										NBKP1.setText("-");
									} else {
										NBKP1.setText(formatter2.format(NBKP_Qton));
									}
									NBKP2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("NBKP_Bton"))));
									// Other rows are hidden on their actual quantity and cost
									// only; their budget cells stay visible.
									if (MyArrListCostMonthGrade.get(position).get("Slurry_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Slurry_Bton").equals("0.0")) {
										Slurry.setVisibility(View.GONE);
										Slurry0.setVisibility(View.GONE);
										Slurry1.setVisibility(View.GONE);
										Slurry2.setVisibility(View.GONE);
									}
									Float Slurry_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Slurry_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("Slurry_Qton").equals("0.0")) {
										Slurry1.setText("-");
									} else {
										Slurry1.setText(formatter2.format(Slurry_Qton));
									}
									Slurry2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Slurry_Bton"))));
									if (MyArrListCostMonthGrade.get(position).get("WetBale_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("WetBale_Bton").equals("0.0")) {
										Wetbale.setVisibility(View.GONE);
										Wetbale0.setVisibility(View.GONE);
										Wetbale1.setVisibility(View.GONE);
										Wetbale2.setVisibility(View.GONE);
									}
									Float WetBale_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("WetBale_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("WetBale_Qton").equals("0.0")) {
										Wetbale1.setText("-");
									} else {
										Wetbale1.setText(formatter2.format(WetBale_Qton));
									}
									Wetbale2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("WetBale_Bton"))));
									if (MyArrListCostMonthGrade.get(position).get("Dry_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Dry_Bton").equals("0.0")) {
										Dry.setVisibility(View.GONE);
										Dry0.setVisibility(View.GONE);
										Dry1.setVisibility(View.GONE);
										Dry2.setVisibility(View.GONE);
									}
									Float Dry_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Dry_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("Dry_Qton").equals("0.0")) {
										Dry1.setText("-");
									} else {
										Dry1.setText(formatter2.format(Dry_Qton));
									}
									Dry2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Dry_Bton"))));
									if (MyArrListCostMonthGrade.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("LbkpImport_Bton").equals("0.0")) {
										Import.setVisibility(View.GONE);
										Import0.setVisibility(View.GONE);
										Import1.setVisibility(View.GONE);
										Import2.setVisibility(View.GONE);
									}
									Float LbkpImport_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("LbkpImport_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("LbkpImport_Qton").equals("0.0")) {
										Import1.setText("-");
									} else {
										Import1.setText(formatter2.format(LbkpImport_Qton));
									}
									Import2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("LbkpImport_Bton"))));
									if (MyArrListCostMonthGrade.get(position).get("Broke_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Broke_Bton").equals("0.0")) {
										Broke.setVisibility(View.GONE);
										Broke0.setVisibility(View.GONE);
										Broke1.setVisibility(View.GONE);
										Broke2.setVisibility(View.GONE);
									}
									Float Broke_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Broke_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("Broke_Qton").equals("0.0")) {
										Broke1.setText("-");
									} else {
										Broke1.setText(formatter2.format(Broke_Qton));
									}
									Broke2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Broke_Bton"))));
									if (MyArrListCostMonthGrade.get(position).get("Filler_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Filler_Bton").equals("0.0")) {
										Filler.setVisibility(View.GONE);
										Filler0.setVisibility(View.GONE);
										Filler1.setVisibility(View.GONE);
										Filler2.setVisibility(View.GONE);
									}
									Float Filler_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Filler_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("Filler_Qton").equals("0.0")) {
										Filler1.setText("-");
									} else {
										Filler1.setText(formatter2.format(Filler_Qton));
									}
									Filler2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Filler_Bton"))));
									if (MyArrListCostMonthGrade.get(position).get("Starch_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Starch_Bton").equals("0.0")) {
										Strach.setVisibility(View.GONE);
										Strach0.setVisibility(View.GONE);
										Strach1.setVisibility(View.GONE);
										Strach2.setVisibility(View.GONE);
									}
									Float Strach_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Starch_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("Starch_Qton").equals("0.0")) {
										Strach1.setText("-");
									} else {
										Strach1.setText(formatter2.format(Strach_Qton));
									}
									Strach2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Starch_Bton"))));
									if (MyArrListCostMonthGrade.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Other_Chem_Bton").equals("0.0")) {
										Chemical.setVisibility(View.GONE);
										Chemical0.setVisibility(View.GONE);
										Chemical1.setVisibility(View.GONE);
										Chemical2.setVisibility(View.GONE);
									}
									Float Other_Chem_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Other_Chem_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("Other_Chem_Qton").equals("0.0")) {
										Chemical1.setText("-");
									} else {
										Chemical1.setText(formatter2.format(Other_Chem_Qton));
									}
									Chemical2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Other_Chem_Bton"))));
									if (MyArrListCostMonthGrade.get(position).get("Utilities_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Utilities_Bton").equals("0.0")) {
										Utilities.setVisibility(View.GONE);
										Utilities0.setVisibility(View.GONE);
										Utilities1.setVisibility(View.GONE);
										Utilities2.setVisibility(View.GONE);
									}
									Float Utilities_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Utilities_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("Utilities_Qton").equals("0.0")) {
										Utilities1.setText("-");
									} else {
										Utilities1.setText(formatter2.format(Utilities_Qton));
									}
									Utilities2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Utilities_Bton"))));
									
									// Budget quantities show "-" for "0.0", and their parsed
									// values feed BG_Total1.
									Float BG_NBKP_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_NBKP_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("BG_NBKP_Qton").equals("0.0")) {
										BG_NBKP1.setText("-");
									} else {
										BG_NBKP1.setText(formatter2.format(BG_NBKP_Qton));
									}
									BG_NBKP2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_NBKP_Bton"))));
									Float BG_Slurry_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Slurry_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("BG_Slurry_Qton").equals("0.0")) {
										BG_Slurry1.setText("-");
									} else {
										BG_Slurry1.setText(formatter2.format(BG_Slurry_Qton));
									}
									BG_Slurry2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Slurry_Bton"))));
									Float BG_WetBale_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_WetBale_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("BG_WetBale_Qton").equals("0.0")) {
										BG_Wetbale1.setText("-");
									} else {
										BG_Wetbale1.setText(formatter2.format(BG_WetBale_Qton));
									}
									BG_Wetbale2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_WetBale_Bton"))));
									Float BG_Dry_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Dry_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("BG_Dry_Qton").equals("0.0")) {
										BG_Dry1.setText("-");
									} else {
										BG_Dry1.setText(formatter2.format(BG_Dry_Qton));
									}
									BG_Dry2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Dry_Bton"))));
									Float BG_LbkpImport_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_LbkpImport_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("BG_LbkpImport_Qton").equals("0.0")) {
										BG_Import1.setText("-");
									} else {
										BG_Import1.setText(formatter2.format(BG_LbkpImport_Qton));
									}
									BG_Import2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_LbkpImport_Bton"))));
									Float BG_Broke_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Broke_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("BG_Broke_Qton").equals("0.0")) {
										BG_Broke1.setText("-");
									} else {
										BG_Broke1.setText(formatter2.format(BG_Broke_Qton));
									}
									BG_Broke2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Broke_Bton"))));
									Float BG_Filler_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Filler_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("BG_Filler_Qton").equals("0.0")) {
										BG_Filler1.setText("-");
									} else {
										BG_Filler1.setText(formatter2.format(BG_Filler_Qton));
									}
									BG_Filler2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Filler_Bton"))));
									
									Float BG_Starch_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Starch_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("BG_Starch_Qton").equals("0.0")) {
										BG_Strach1.setText("-");
									} else {
										BG_Strach1.setText(formatter2.format(BG_Starch_Qton));
									}
									
									BG_Strach2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Starch_Bton"))));
									
									Float BG_Other_Chem_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Other_Chem_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("BG_Other_Chem_Qton").equals("0.0")) {
										BG_Chemical1.setText("-");
									} else {
										BG_Chemical1.setText(formatter2.format(BG_Other_Chem_Qton));
									}
									BG_Chemical2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Other_Chem_Bton"))));
									
									Float BG_Utilities_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Utilities_Qton"));
									// Logged after parsing, so the log appears only when the text
									// was numeric.
									Log.d("BG_Utilities_Qton",MyArrListCostMonthGrade.get(position).get("BG_Utilities_Qton"));
									if (MyArrListCostMonthGrade.get(position).get("BG_Utilities_Qton").equals("0.0")) {
										BG_Utilities1.setText("-");
									} else {
										BG_Utilities1.setText(formatter2.format(BG_Utilities_Qton));
									}
									BG_Utilities2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Utilities_Bton"))));
									BG_Total2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Total_Variable_jumbo_Bton"))));
									// Same seven-item budget sum as in the shift dialog, e.g. 4 +
									// 0 + 0 + 1 + 0 + 0 + 0.5 gives "5.50".
									Float total = BG_NBKP_Qton + BG_Slurry_Qton + BG_WetBale_Qton + BG_Dry_Qton + BG_LbkpImport_Qton + BG_Broke_Qton + BG_Filler_Qton;
									BG_Total1.setText(formatter2.format(total));
									BG_Total2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Total_Variable_jumbo_Bton"))));
									// Total3 sums the same seven actual quantities, while Total4
									// and the budget cost total come from the server.
									Total3.setText(formatter2.format(NBKP_Qton+Slurry_Qton + WetBale_Qton + Dry_Qton + LbkpImport_Qton + Broke_Qton + Filler_Qton));
									Total4.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Total_Variable_jumbo_Bton"))));
									Product2.setText(formatter3.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Production_Bton"))));
									
									ImageDialog2.setIcon(android.R.drawable.btn_star_big_on);
									ImageDialog2.setTitle(""+MyArrListCostMonthGrade.get(position).get("Grade"));
									
									ImageDialog2.setView(layout);
									ImageDialog2.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
					
									ImageDialog2.create();
									ImageDialog2.show();
								}
							});
						}
					} else {
						Toast.makeText(PM2_Overview.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Accumulated daily cost, requested once in onCreate: same ResultTable check, with
			// rows keyed by ProdDate, Grade "All" and an empty DateStop.
			if(returnType.equals("GetViewPaperAccummulateCostingDaily")){
				try{
					JSONObject reader = new JSONObject(data);
					Log.d("ReturnData",data);
					if(reader.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
						JSONArray jsonResult1 = reader.getJSONArray("Table0");
						
						MyArrListCostDaily = new ArrayList<HashMap<String, String>>();
						
						for(int m=0;m<jsonResult1.length();m++){
						
							JSONObject jo = jsonResult1.getJSONObject(m); 
							
							Log.d("Costing=", jo.getString("ProdDate"));
							
							HashMap<String, String> map = new HashMap<String, String>();
							
							map.put("PlantID", jo.getString("PlantID"));                                 
							map.put("PlantName", jo.getString("PlantName"));
							map.put("GradeID", "");
							map.put("Grade", "All");
							map.put("ProdDate", jo.getString("ProdDate"));
							// DateStop is empty for daily rows, so the second column of
							// ImageAdapterCostDay stays blank.
							map.put("DateStop", "");
							map.put("NBKP_Qton", jo.getString("NBKP_Qton"));
							map.put("Slurry_Qton", jo.getString("Slurry_Qton"));
							map.put("WetBale_Qton", jo.getString("WetBale_Qton"));
							map.put("Dry_Qton", jo.getString("Dry_Qton"));
							map.put("LbkpImport_Qton", jo.getString("LbkpImport_Qton"));
							map.put("Broke_Qton", jo.getString("Broke_Qton"));
							map.put("Filler_Qton", jo.getString("Filler_Qton"));
							map.put("Starch_Qton", jo.getString("Starch_Qton"));
							map.put("Other_Chem_Qton", jo.getString("Other_Chem_Qton"));
							map.put("Utilities_Qton", jo.getString("Utilities_Qton"));
							map.put("Total_Variable_jumbo_Qton", jo.getString("Total_Variable_jumbo_Qton"));
							map.put("NBKP_Bton", jo.getString("NBKP_Bton"));
							map.put("Slurry_Bton", jo.getString("Slurry_Bton"));
							map.put("WetBale_Bton", jo.getString("WetBale_Bton"));
							map.put("Dry_Bton", jo.getString("Dry_Bton"));
							map.put("LbkpImport_Bton", jo.getString("LbkpImport_Bton"));
							map.put("Broke_Bton", jo.getString("Broke_Bton"));
							map.put("Filler_Bton", jo.getString("Filler_Bton"));
							map.put("Starch_Bton", jo.getString("Starch_Bton"));
							map.put("Other_Chem_Bton", jo.getString("Other_Chem_Bton"));
							map.put("Utilities_Bton", jo.getString("Utilities_Bton"));
							map.put("Total_Variable_jumbo_Bton", jo.getString("Total_Variable_jumbo_Bton"));
							map.put("Production_Bton", jo.getString("Production_Bton"));
							map.put("SBCost_Bton", jo.getString("SBCost_Bton"));
							map.put("Loss_Time", jo.getString("Loss_Time"));
							MyArrListCostDaily.add(map);
							
							// Uses listView1Day with ImageAdapterCostDay. As in the other cost
							// handlers, the adapter, height and listener are set again after each
							// row.
							ListView Mylistview3 = (ListView) findViewById(R.id.listView1Day);
							Mylistview3.setAdapter(new ImageAdapterCostDay(PM2_Overview.this));
							registerForContextMenu(Mylistview3);
							
							setListViewHeightBasedOnChildren(Mylistview3);
							
							AlertDialog.Builder ImageDialog2 = new AlertDialog.Builder(PM2_Overview.this);
							final LayoutInflater inflater2 = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
							Mylistview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
									
									// Shows the cost detail of the clicked row.
									final View layout = inflater2.inflate(R.layout.custom_dialog_cost,(ViewGroup) findViewById(R.id.layout_root));
									
									ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
									int imageId = getResources().getIdentifier("ic_grade2", "drawable", getPackageName());
									image.setImageResource(imageId);
									
									TextView PlantValue, GradeValue;
									PlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
									GradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);
									
									LinearLayout NBKP,Slurry,Wetbale,Dry,Import,Broke,Filler,Strach,Chemical,Utilities;
									TextView NBKP0,NBKP1,NBKP2,Slurry0,Slurry1,Slurry2,Wetbale0,Wetbale1,Wetbale2,
										Dry0,Dry1,Dry2,Import0,Import1,Import2,Broke0,Broke1,Broke2,Filler0,Filler1,Filler2,
										Strach0,Strach1,Strach2,Chemical0,Chemical1,Chemical2,Utilities0,Utilities1,Utilities2;
									
									NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
									NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
									NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
									NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);
									
									Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
									Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
									Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
									Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);
									
									Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
									Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
									Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
									Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);
									
									Dry = (LinearLayout) layout.findViewById(R.id.Dry);
									Dry0 = (TextView) layout.findViewById(R.id.Dry0);
									Dry1 = (TextView) layout.findViewById(R.id.Dry1);
									Dry2 = (TextView) layout.findViewById(R.id.Dry2);
									
									Import = (LinearLayout) layout.findViewById(R.id.Import);
									Import0 = (TextView) layout.findViewById(R.id.Import0);
									Import1 = (TextView) layout.findViewById(R.id.Import1);
									Import2 = (TextView) layout.findViewById(R.id.Import2);
									
									Broke = (LinearLayout) layout.findViewById(R.id.Broke);
									Broke0 = (TextView) layout.findViewById(R.id.Broke0);
									Broke1 = (TextView) layout.findViewById(R.id.Broke1);
									Broke2 = (TextView) layout.findViewById(R.id.Broke2);
									
									Filler = (LinearLayout) layout.findViewById(R.id.Filler);
									Filler0 = (TextView) layout.findViewById(R.id.Filler0);
									Filler1 = (TextView) layout.findViewById(R.id.Filler1);
									Filler2 = (TextView) layout.findViewById(R.id.Filler2);
									
									Strach = (LinearLayout) layout.findViewById(R.id.Strach);
									Strach0 = (TextView) layout.findViewById(R.id.Strach0);
									Strach1 = (TextView) layout.findViewById(R.id.Strach1);
									Strach2 = (TextView) layout.findViewById(R.id.Strach2);
									
									Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
									Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
									Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
									Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);
									
									Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
									Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
									Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
									Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);
									
									TextView Total3,Total4,Product2;
									Total3 = (TextView) layout.findViewById(R.id.Total3);
									Total4 = (TextView) layout.findViewById(R.id.Total4);
									
									Product2 = (TextView) layout.findViewById(R.id.Production2);
									
									PlantValue.setText(MyArrListCostDaily.get(position).get("PlantName"));
									GradeValue.setText(MyArrListCostDaily.get(position).get("Grade"));
									
									// One two-decimal format for all cells, e.g. 1500 gives
									// "1,500.00".
									DecimalFormat formatter1 = new DecimalFormat("#,###,##0.00");
									
									// A row is hidden when both its quantity and cost texts are
									// exactly "0.0".
									if (MyArrListCostDaily.get(position).get("NBKP_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("NBKP_Bton").equals("0.0")) {
										NBKP.setVisibility(View.GONE);
										NBKP0.setVisibility(View.GONE);
										NBKP1.setVisibility(View.GONE);
										NBKP2.setVisibility(View.GONE);
									}
									Float NBKP_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("NBKP_Qton"));
									if (MyArrListCostDaily.get(position).get("NBKP_Qton").equals("0.0")) {
										NBKP1.setText("-");
									} else {
										NBKP1.setText(formatter1.format(NBKP_Qton));
									}
									NBKP2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("NBKP_Bton"))));
									if (MyArrListCostDaily.get(position).get("Slurry_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Slurry_Bton").equals("0.0")) {
										Slurry.setVisibility(View.GONE);
										Slurry0.setVisibility(View.GONE);
										Slurry1.setVisibility(View.GONE);
										Slurry2.setVisibility(View.GONE);
									}
									Float Slurry_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Slurry_Qton"));
									if (MyArrListCostDaily.get(position).get("Slurry_Qton").equals("0.0")) {
										Slurry1.setText("-");
									} else {
										Slurry1.setText(formatter1.format(Slurry_Qton));
									}
									Slurry2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Slurry_Bton"))));
									if (MyArrListCostDaily.get(position).get("WetBale_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("WetBale_Bton").equals("0.0")) {
										Wetbale.setVisibility(View.GONE);
										Wetbale0.setVisibility(View.GONE);
										Wetbale1.setVisibility(View.GONE);
										Wetbale2.setVisibility(View.GONE);
									}
									Float WetBale_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("WetBale_Qton"));
									if (MyArrListCostDaily.get(position).get("WetBale_Qton").equals("0.0")) {
										Wetbale1.setText("-");
									} else {
										Wetbale1.setText(formatter1.format(WetBale_Qton));
									}
									Wetbale2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("WetBale_Bton"))));
									if (MyArrListCostDaily.get(position).get("Dry_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Dry_Bton").equals("0.0")) {
										Dry.setVisibility(View.GONE);
										Dry0.setVisibility(View.GONE);
										Dry1.setVisibility(View.GONE);
										Dry2.setVisibility(View.GONE);
									}
									Float Dry_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Dry_Qton"));
									if (MyArrListCostDaily.get(position).get("Dry_Qton").equals("0.0")) {
										Dry1.setText("-");
									} else {
										Dry1.setText(formatter1.format(Dry_Qton));
									}
									Dry2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Dry_Bton"))));
									if (MyArrListCostDaily.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("LbkpImport_Bton").equals("0.0")) {
										Import.setVisibility(View.GONE);
										Import0.setVisibility(View.GONE);
										Import1.setVisibility(View.GONE);
										Import2.setVisibility(View.GONE);
									}
									Float LbkpImport_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("LbkpImport_Qton"));
									if (MyArrListCostDaily.get(position).get("LbkpImport_Qton").equals("0.0")) {
										Import1.setText("-");
									} else {
										Import1.setText(formatter1.format(LbkpImport_Qton));
									}
									Import2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("LbkpImport_Bton"))));
									if (MyArrListCostDaily.get(position).get("Broke_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Broke_Bton").equals("0.0")) {
										Broke.setVisibility(View.GONE);
										Broke0.setVisibility(View.GONE);
										Broke1.setVisibility(View.GONE);
										Broke2.setVisibility(View.GONE);
									}
									Float Broke_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Broke_Qton"));
									if (MyArrListCostDaily.get(position).get("Broke_Qton").equals("0.0")) {
										Broke1.setText("-");
									} else {
										Broke1.setText(formatter1.format(Broke_Qton));
									}
									Broke2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Broke_Bton"))));
									if (MyArrListCostDaily.get(position).get("Filler_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Filler_Bton").equals("0.0")) {
										Filler.setVisibility(View.GONE);
										Filler0.setVisibility(View.GONE);
										Filler1.setVisibility(View.GONE);
										Filler2.setVisibility(View.GONE);
									}
									Float Filler_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Filler_Qton"));
									if (MyArrListCostDaily.get(position).get("Filler_Qton").equals("0.0")) {
										Filler1.setText("-");
									} else {
										Filler1.setText(formatter1.format(Filler_Qton));
									}
									Filler2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Filler_Bton"))));
									if (MyArrListCostDaily.get(position).get("Starch_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Starch_Bton").equals("0.0")) {
										Strach.setVisibility(View.GONE);
										Strach0.setVisibility(View.GONE);
										Strach1.setVisibility(View.GONE);
										Strach2.setVisibility(View.GONE);
									}
									Float Strach_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Starch_Qton"));
									// The starch label text is set in code, as in the monthly
									// dialog.
									Strach0.setText("Strach");
									if (MyArrListCostDaily.get(position).get("Starch_Qton").equals("0.0")) {
										Strach1.setText("-");
									} else {
										Strach1.setText(formatter1.format(Strach_Qton));
									}
									Strach2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Starch_Bton"))));
									if (MyArrListCostDaily.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Other_Chem_Bton").equals("0.0")) {
										Chemical.setVisibility(View.GONE);
										Chemical0.setVisibility(View.GONE);
										Chemical1.setVisibility(View.GONE);
										Chemical2.setVisibility(View.GONE);
									}
									Float Other_Chem_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Other_Chem_Qton"));
									if (MyArrListCostDaily.get(position).get("Other_Chem_Qton").equals("0.0")) {
										Chemical1.setText("-");
									} else {
										Chemical1.setText(formatter1.format(Other_Chem_Qton));
									}
									Chemical2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Other_Chem_Bton"))));
									if (MyArrListCostDaily.get(position).get("Utilities_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Utilities_Bton").equals("0.0")) {
										Utilities.setVisibility(View.GONE);
										Utilities0.setVisibility(View.GONE);
										Utilities1.setVisibility(View.GONE);
										Utilities2.setVisibility(View.GONE);
									}
									Float Utilities_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Utilities_Qton"));
									if (MyArrListCostDaily.get(position).get("Utilities_Qton").equals("0.0")) {
										Utilities1.setText("-");
									} else {
										Utilities1.setText(formatter1.format(Utilities_Qton));
									}
									Utilities2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Utilities_Bton"))));
									
									// Total3 is the seven-item sum NBKP through Filler. Starch,
									// chemicals and utilities are shown above but not added.
									Total3.setText(formatter1.format(NBKP_Qton+Slurry_Qton + WetBale_Qton + Dry_Qton + LbkpImport_Qton + Broke_Qton + Filler_Qton));
									Total4.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Total_Variable_jumbo_Bton"))));
									Product2.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Production_Bton"))));
									
									ImageDialog2.setIcon(android.R.drawable.btn_star_big_on);
									// The title is "All" for every daily row, since the handler
									// stores that Grade.
									ImageDialog2.setTitle(""+MyArrListCostDaily.get(position).get("Grade"));
									
									ImageDialog2.setView(layout);
									ImageDialog2.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
					
									ImageDialog2.create();
									ImageDialog2.show();
								}
							});
						}
					} else {
						Toast.makeText(PM2_Overview.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// The page-view log reply is not displayed; it is only written to the debug log.
			if(returnType.equals("IpsLog")){
				Log.d("IpsLog Record", "IpsLog Recorded");
			}
		}
		
	}
	
	/**
	 * Adapter over MyArrList for the shift cost list; each row shows date, time, shift, grade and
	 * total variable cost. It reads the field on every call, so replacing MyArrList changes
	 * getCount for a ListView that still holds this adapter.
	 */
	public class ImageAdapter extends BaseAdapter { 
		private Context context; 
	   
		public ImageAdapter(Context context) { 
			this.context = context; 
		}

		public int getCount() { 
			return MyArrList.size();
		} 

		public Object getItem(int position) {    
			// getItem returns the position itself; the click listeners index MyArrList with the
			// position instead.
			return position; 
		} 

		public long getItemId(int position) { 
			return position; 
		} 
		public View getView(int position, View convertView, ViewGroup parent) { 
			
			LayoutInflater inflater = (LayoutInflater) context 
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			// Only a row that is not being recycled is inflated. A recycled row is refilled in
			// place, so every text is set again below.
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.column_paper_cost, null);
			}
			
			TextView listDocDate = (TextView) convertView.findViewById(R.id.ColDateTxt);
			
			listDocDate.setText(MyArrList.get(position).get("ProdDate"));
			
			TextView listDocDesc = (TextView) convertView.findViewById(R.id.ColTimeTxt);
			listDocDesc.setText(MyArrList.get(position).get("ProdTime"));
			
			TextView DocStatus = (TextView) convertView.findViewById(R.id.ColShiftName);
			
			DocStatus.setText(MyArrList.get(position).get("ShiftName"));
			
			TextView DocStatus2 = (TextView) convertView.findViewById(R.id.ColGradeValue);
			
			DocStatus2.setText(MyArrList.get(position).get("Grade"));
			
			TextView DocStatus3 = (TextView) convertView.findViewById(R.id.ColCostValue);
			DecimalFormat formatter1 = new DecimalFormat("#,###,##0.00");
			// The cost column is Total_Variable_jumbo_Bton with two decimals. Text that is not a
			// number throws NumberFormatException while the list is drawn.
			DocStatus3.setText(formatter1.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));
			
			return convertView; 
		} 
	
	}
	
	/**
	 * Adapter over MyArrListCostDaily using the month row layout: ProdDate, the empty DateStop,
	 * then production and cost.
	 */
	public class ImageAdapterCostDay extends BaseAdapter { 
		private Context context; 
	   
		public ImageAdapterCostDay(Context context) { 
			this.context = context; 
		}

		public int getCount() { 
			return MyArrListCostDaily.size();
		} 

		public Object getItem(int position) {    
			return position; 
		} 

		public long getItemId(int position) { 
			return position; 
		} 
		public View getView(int position, View convertView, ViewGroup parent) { 
			
			LayoutInflater inflater = (LayoutInflater) context 
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.column_paper_cost_month, null);
			}
			
			TextView listDocDate = (TextView) convertView.findViewById(R.id.ColDateTxt);
			
			listDocDate.setText(MyArrListCostDaily.get(position).get("ProdDate"));
			
			TextView listDocDesc = (TextView) convertView.findViewById(R.id.ColTimeTxt);
			listDocDesc.setText(MyArrListCostDaily.get(position).get("DateStop"));
			
			TextView productValue = (TextView) convertView.findViewById(R.id.ColProductValue);
			DecimalFormat formatter1 = new DecimalFormat("#,###,##0.00");
			// Production_Bton with two decimals, e.g. 1500 gives "1,500.00". The cost column below
			// uses the same formatter.
			productValue.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Production_Bton"))));
			
			TextView DocStatus3 = (TextView) convertView.findViewById(R.id.ColCostValue);
			DocStatus3.setText(formatter1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Total_Variable_jumbo_Bton"))));
			
			return convertView; 
		}
	
	}
	
	/**
	 * Adapter over MyArrListCostMonth: DateStart and DateStop, then production and cost, both with
	 * two decimals.
	 */
	public class ImageAdapterCostMonth extends BaseAdapter { 
		private Context context; 
	   
		public ImageAdapterCostMonth(Context context) { 
			this.context = context; 
		}

		public int getCount() { 
			return MyArrListCostMonth.size();
		} 

		public Object getItem(int position) {    
			return position; 
		} 

		public long getItemId(int position) { 
			return position; 
		} 
		public View getView(int position, View convertView, ViewGroup parent) { 
			
			LayoutInflater inflater = (LayoutInflater) context 
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.column_paper_cost_month, null);
			}
			
			TextView listDocDate = (TextView) convertView.findViewById(R.id.ColDateTxt);
			
			listDocDate.setText(MyArrListCostMonth.get(position).get("DateStart"));
			
			TextView listDocDesc = (TextView) convertView.findViewById(R.id.ColTimeTxt);
			listDocDesc.setText(MyArrListCostMonth.get(position).get("DateStop"));
			
			TextView productValue = (TextView) convertView.findViewById(R.id.ColProductValue);
			DecimalFormat formatter1 = new DecimalFormat("#,###,##0.00");
			// One formatter serves both number columns, so production and cost line up at two
			// decimals.
			productValue.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Production_Bton"))));
			
			TextView DocStatus3 = (TextView) convertView.findViewById(R.id.ColCostValue);
			DocStatus3.setText(formatter1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Total_Variable_jumbo_Bton"))));
			
			return convertView; 
		}
	
	}

	
	/**
	 * Adapter over MyArrListCostMonthGrade: period, grade name and cost. No production column is
	 * filled for these rows.
	 */
	public class ImageAdapterCostMonthGrade extends BaseAdapter { 
		private Context context; 
	   
		public ImageAdapterCostMonthGrade(Context context) { 
			this.context = context; 
		}

		public int getCount() { 
			return MyArrListCostMonthGrade.size();
		} 

		public Object getItem(int position) {    
			return position; 
		} 

		public long getItemId(int position) { 
			return position; 
		} 
		public View getView(int position, View convertView, ViewGroup parent) { 
			
			LayoutInflater inflater = (LayoutInflater) context 
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.column_paper_cost_month_grade, null);
			}
			
			TextView listDocDate = (TextView) convertView.findViewById(R.id.ColDateTxt);
			
			listDocDate.setText(MyArrListCostMonthGrade.get(position).get("DateStart"));
			
			TextView listDocDesc = (TextView) convertView.findViewById(R.id.ColTimeTxt);
			listDocDesc.setText(MyArrListCostMonthGrade.get(position).get("DateStop"));
			
			TextView listDocGrade = (TextView) convertView.findViewById(R.id.ColGradeValue);
			listDocGrade.setText(MyArrListCostMonthGrade.get(position).get("Grade"));
			
			TextView DocStatus3 = (TextView) convertView.findViewById(R.id.ColCostValue);
			DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
			// Cost with grouping and two decimals, e.g. 2345.678 gives "2,345.68".
			DocStatus3.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Total_Variable_jumbo_Bton"))));
			
			return convertView; 
		}
	
	}


}
