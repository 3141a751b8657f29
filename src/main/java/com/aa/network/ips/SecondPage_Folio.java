/*
 * Shows Folio paper stock figures and charts, and fills them from web-service replies. onCreate
 * registers the CallWebService receiver for "IPSWebService" broadcasts. It then starts three
 * tagged requests through MyUtilities.StartWebService: "GetStock", "GetStockLine" and
 * "GetStockBarGraph". onReceive dispatches each reply on its "return" extra to fill the stock
 * buttons, three line charts or three bar charts. Every data reply dismisses the shared progress
 * dialog, and the refresh button repeats the same three requests. Graph buttons show or hide chart
 * layouts, graphShowAll tracks the show-all state, and the two warehouse buttons open ThirdPage
 * with a location extra.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondPage_Folio extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate from the launching intent's "StockType" extra, so it is null when the caller
	 * passes none.
	 */
	String StockType;
	/**
	 * Kept as a field because onDestroy must unregister the same receiver instance that onCreate
	 * registered.
	 */
	CallWebService WSCaller;
	TextView topLabel;
	/**
	 * Shown after each batch of three requests. Every data reply calls dismiss on it, so the first
	 * reply to arrive hides it.
	 */
	ProgressDialog processDialog;
	/**
	 * Only ToggleAllGraph reads and flips this. The single-graph toggles in ToggleVisible leave it
	 * unchanged.
	 */
	Boolean graphShowAll;
	/**
	 * Wires the back image and all buttons, then registers the receiver. Only after that does it
	 * start the three data requests, so replies always have a listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_page_folio);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        // The back image closes this screen with finish, which returns to whatever activity
        // started it.
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SecondPage_Folio.this.finish();
            }
        });
		WSCaller = new CallWebService();
		// Replies reach this page from onCreate until onDestroy, so a reply broadcast while
		// paused is still delivered here.
		IntentFilter filter = new IntentFilter("IPSWebService");
		LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller,filter);
		topLabel = (TextView)findViewById(R.id.textViewHeader);
		View btnRefresh = findViewById(R.id.buttonRefresh);
		btnRefresh.setOnClickListener(this);
		
		View btn=findViewById(R.id.buttonGraphThaiTotal);
		btn.setOnClickListener(this);
		btn=findViewById(R.id.buttonGraphMill);
		btn.setOnClickListener(this);
		btn=findViewById(R.id.buttonGraphImport);
		btn.setOnClickListener(this);
		btn=findViewById(R.id.buttonMillWHStock);
		btn.setOnClickListener(this);
		btn=findViewById(R.id.buttonImportWHStock);
		btn.setOnClickListener(this);
		btn=findViewById(R.id.buttonGraphAll);
		btn.setOnClickListener(this);
		// Starts true, so the first press of the show-all button hides all three graph layouts.
		graphShowAll = true;
		Intent intent=getIntent();
		StockType = "Folio";
		// Replaces the "Folio" default from the line above with the intent extra; getStringExtra
		// returns null when the extra is absent.
		StockType = intent.getStringExtra("StockType");
		String mURL="https://ips-stock.example/ws/api/IPS/PaperStockSecondFolio/";
		mURL+="?AgentId=YOUR_AGENT_ID";
		mURL+="&AgentCode=YOUR_AGENT_CODE";
    	// The "GetStock" tag comes back as the reply's "return" extra. onReceive uses it to fill
    	// the summary, mill and import stock buttons.
    	MyUtilities.StartWebService(this,mURL,"GetStock");
		// Add Stock Line Graph
    	mURL="https://ips-stock.example/ws/api/IPS/PaperStockStatGraph/";	
		mURL+="?StockType=Folio";
		mURL+="&AgentId=YOUR_AGENT_ID";
		mURL+="&AgentCode=YOUR_AGENT_CODE";
		// The "GetStockLine" reply carries three arrays, and addDataLine2 draws each into its own
		// line chart.
		MyUtilities.StartWebService(this,mURL,"GetStockLine");
		//Add Stock Bar Graph
		mURL="https://ips-stock.example/ws/api/IPS/PaperStockStatBarGraphYearly/";
		mURL+="?StockType=Folio";
		mURL+="&AgentId=YOUR_AGENT_ID";
		mURL+="&AgentCode=YOUR_AGENT_CODE";
		// The "GetStockBarGraph" reply carries three yearly arrays, and BuildBarChart draws each
		// into its own bar chart.
		MyUtilities.StartWebService(this,mURL,"GetStockBarGraph");
		// Shown after the requests start. Whichever reply handler runs first dismisses it.
		processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
	}

	/**
	 * Logs a page visit on every resume, so coming back from ThirdPage
	 * logs another visit.
	 */
	@Override
	protected void onResume(){

		// record the page visit in the app log
		String hostWS = getResources().getString(R.string.hostWSName);
		// The agent id and code for the log request come from string resources, unlike the data
		// requests in onCreate and onClick, which carry them inline.
		String agentId = getResources().getString(R.string.agentid);
		String agentCode = getResources().getString(R.string.agentcode);
		String mURL = hostWS + "/ws/api/IPS/AppLog/";
		mURL += "?AppName=" + getResources().getString(R.string.app_name2);
		mURL += "&PageName=SecondPage_Folio";
		// The session values go through Uri.encode so that spaces, ampersands or equals signs in
		// them cannot split or corrupt the query string.
		mURL += "&EmpId=" + Uri.encode(session.EmpId);
		mURL += "&Account=" + Uri.encode(session.UserAccount);
		mURL += "&agentid=" + agentId;
		// The "IpsLog" reply only writes a debug log line in onReceive; nothing on screen changes.
		MyUtilities.StartWebService(this, mURL + "&agentcode=" + agentCode, "IpsLog");


		super.onResume();
	}

	@Override
	protected void onDestroy(){
		// Pairs with the registration in onCreate. Without it, LocalBroadcastManager would keep a
		// reference to the receiver, and through it to this finished activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The three graph buttons toggle their own layout, the show-all button sets all three
		// together, the warehouse buttons open ThirdPage, and refresh reissues the onCreate
		// requests.
		switch (v.getId()) {
	    case R.id.buttonGraphThaiTotal:
	    	ToggleVisible(v.getId(),R.id.layoutGraphThaiTotal ,R.drawable.pink_rounded_corner,R.drawable.gray_rounded_corner);
		  break;
	    case R.id.buttonGraphMill:
	    	ToggleVisible(v.getId(),R.id.layoutGraphMill ,R.drawable.pink_rounded_corner,R.drawable.gray_rounded_corner);
		  break;
	    case R.id.buttonGraphImport:
	    	ToggleVisible(v.getId(),R.id.layoutGraphImport ,R.drawable.pink_rounded_corner,R.drawable.gray_rounded_corner);
		  break;
	    case R.id.buttonGraphAll:
	    	ToggleAllGraph();
		  break;
	    case R.id.buttonMillWHStock:
	    	// ThirdPage gets StockType "Folio" and StockLocation "Mill". The import case below
	    	// differs only in the location value.
	    	Intent intentMill = new Intent(this, ThirdPage.class);
			intentMill.putExtra("StockType", "Folio");
			intentMill.putExtra("StockLocation", "Mill");
			startActivity(intentMill);
		  break;
	    case R.id.buttonImportWHStock:
	    	Intent intentImport = new Intent(this, ThirdPage.class);
	    	intentImport.putExtra("StockType", "Folio");
	    	intentImport.putExtra("StockLocation", "Import");
			startActivity(intentImport);
		  break;
	  case R.id.buttonRefresh:
		  // Repeats the three requests from onCreate with the same tags, so the same onReceive
		  // branches redraw the buttons and charts.
		  String mURL="https://ips-stock.example/ws/api/IPS/PaperStockSecondFolio/";
		  mURL+="?AgentId=YOUR_AGENT_ID";
		  mURL+="&AgentCode=YOUR_AGENT_CODE";
		  MyUtilities.StartWebService(this,mURL,"GetStock");
			// Add Stock Line Graph
	    	mURL="https://ips-stock.example/ws/api/IPS/PaperStockStatGraph/";	
			mURL+="?StockType=Folio";
			mURL+="&AgentId=YOUR_AGENT_ID";
			mURL+="&AgentCode=YOUR_AGENT_CODE";
			MyUtilities.StartWebService(this,mURL,"GetStockLine");
			//Add Stock Bar Graph
			mURL="https://ips-stock.example/ws/api/IPS/PaperStockStatBarGraphYearly/";
			mURL+="?StockType=Folio";
			mURL+="&AgentId=YOUR_AGENT_ID";
			mURL+="&AgentCode=YOUR_AGENT_CODE";
			MyUtilities.StartWebService(this,mURL,"GetStockBarGraph");
			// Assigns a new dialog to the field. The next reply dismisses this newest one.
			processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
		  break;
	    default:
		  break;
		}
	}
	// switch show/hide layout
	private void ToggleVisible(int idReId,int idReLayout,int idShow,int idHide) {
			View viewLayout = findViewById(idReLayout);
			View btn = findViewById(idReId);
			if (viewLayout.getVisibility() == View.VISIBLE) 
			{
				viewLayout.setVisibility(View.GONE);
				btn.setBackgroundResource(idHide);
			}
			else
			{			
				viewLayout.setVisibility(View.VISIBLE);
				btn.setBackgroundResource(idShow);
			}
		 
	}
	/**
	 * Shows the layout unconditionally. The button id must belong to an ImageButton, or the cast
	 * throws ClassCastException.
	 */
	private void ShowSingleView(int idReLayout,int btnReId,int idShow){
		View viewLayout = findViewById(idReLayout);
		ImageButton btn = (ImageButton)findViewById(btnReId);
		viewLayout.setVisibility(View.VISIBLE);
		btn.setBackgroundResource(idShow);
	}
	/**
	 * Despite its name, idShow is the background applied on hiding, and every caller passes the
	 * gray drawable.
	 */
	private void HideSingleView(int idReLayout,int btnReId,int idShow){
		View viewLayout = findViewById(idReLayout);
		ImageButton btn = (ImageButton)findViewById(btnReId);
		viewLayout.setVisibility(View.GONE);
		btn.setBackgroundResource(idShow);
	}
	/**
	 * Sets all three graphs to one state whatever their individual state. If Mill was hidden alone
	 * while the flag is true, one press hides all three, and the next press shows all three again.
	 */
	private void ToggleAllGraph() {
			
			if(graphShowAll == true)
			{	
				graphShowAll = false;
				HideSingleView(R.id.layoutGraphThaiTotal,R.id.buttonGraphThaiTotal,R.drawable.gray_rounded_corner);
				HideSingleView(R.id.layoutGraphMill,R.id.buttonGraphMill ,R.drawable.gray_rounded_corner);
				HideSingleView(R.id.layoutGraphImport,R.id.buttonGraphImport ,R.drawable.gray_rounded_corner);
			}
			else
			{			
				graphShowAll = true;
				ShowSingleView(R.id.layoutGraphThaiTotal,R.id.buttonGraphThaiTotal,R.drawable.pink_rounded_corner);
				ShowSingleView(R.id.layoutGraphMill,R.id.buttonGraphMill,R.drawable.pink_rounded_corner);
				ShowSingleView(R.id.layoutGraphImport,R.id.buttonGraphImport,R.drawable.pink_rounded_corner);
			}
	}
	// Dummy graph layout data
	private void addDataLine(LineChart lineChart,float[] y_Data,String[] x_Data)
	{
			lineChart.getLegend().setEnabled(false);
				
	        // y values                 // y label
			ArrayList<Entry> vals1 = new ArrayList<Entry>();
			// Each value becomes an Entry at x index i, so y_Data[i] lines up with the label
			// x_Data[i] added below.
			for (int i = 0; i < y_Data.length; i++)
				vals1.add(new Entry(y_Data[i], i));
		
			ArrayList<Entry> vals2 = new ArrayList<Entry>();
			vals2.add(new Entry(4, 0));
			vals2.add(new Entry(8, 1));
			vals2.add(new Entry(6, 2));
			vals2.add(new Entry(2, 3));
			vals2.add(new Entry(18, 4));
			vals2.add(new Entry(9, 5));

	        // x values                      //x label
	        ArrayList<String> xVals = new ArrayList<String>();
	        for (int i = 0; i < x_Data.length; i++)
	        	xVals.add(x_Data[i]);
	        // The empty label and the legend disabled at the top leave this single series unnamed
	        // on the chart.
	        LineDataSet set_stock = new LineDataSet(vals1, "");
	        LineDataSet set2 = new LineDataSet(vals2, "# of Calls");

	        set_stock.setDrawCircleHole(false);

	        // draw or don't data points
	        set_stock.setDrawCircles(true);

	        // create set cubic
	        set_stock.setDrawCubic(true);

	        set_stock.setDrawValues(true);
	        set_stock.setDrawFilled(true);

	        ArrayList xs = new ArrayList<String>();
	        
	        xs.add("January");
			xs.add("February");
			xs.add("March");
			xs.add("April");
			xs.add("May");
			xs.add("June");

	        ArrayList colors = new ArrayList();
	        int[] clrs = ColorTemplate.PASTEL_COLORS;

	        for (int color : clrs) {
	            colors.add(color);
	        }

	        colors.add(ColorTemplate.getHoloBlue() );

	        set_stock.setColors(colors);

	        // Only set_stock goes into the chart data, with x labels taken from x_Data.
	        LineData data = new LineData(xVals,set_stock);
	        // MyValueFormatter prints each point's value with thousands grouping and no decimals,
	        // for example 12345.6 as "12,346".
	        data.setValueFormatter(new MyValueFormatter());
	        data.setValueTextSize(11f);
	       
	        data.setValueTextColor(Color.BLACK);

	        // set data
	        lineChart.setData(data);
			// Passing null clears any highlighted point left from earlier data.
			lineChart.highlightValues(null);

	        // don't forget to refresh the drawing
	        lineChart.invalidate();
	}
	// Line Graph layout data : Target / Stock
	private void addDataLine2(LineChart lineChart,float[] y_Stock,float[] y_Target,String[] Label)
	{
		lineChart.getLegend().setEnabled(false);
		
        // y values                 // y label
		ArrayList<Entry> vals_Stock = new ArrayList<Entry>();
		for (int i = 0; i < y_Stock.length; i++)
			vals_Stock.add(new Entry(y_Stock[i], i));
	
		ArrayList<Entry> vals_Target = new ArrayList<Entry>();
		for (int i = 0; i < y_Target.length; i++)
			vals_Target.add(new Entry(y_Target[i], i));


        // x values                      //x label
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < Label.length; i++)
        	xVals.add(Label[i]);
        // Both series switch off circles, values and fill, so only the two curves are drawn.
        LineDataSet set_stock = new LineDataSet(vals_Stock, "Stock");
        set_stock.setColor(Color.rgb(0, 155, 0));
        set_stock.setDrawCircleHole(false);
        set_stock.setDrawCircles(false);
        set_stock.setDrawCubic(true);
        set_stock.setDrawValues(false);
        set_stock.setDrawFilled(false);

        LineDataSet set_target = new LineDataSet(vals_Target, "Target");
        set_target.setColor(Color.parseColor("#FFE19181"));
        set_target.setDrawCircleHole(false);
        set_target.setDrawCircles(false);
        set_target.setDrawCubic(true);
        set_target.setDrawValues(false);
        set_target.setDrawFilled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set_stock);
        dataSets.add(set_target);

        ArrayList colors = new ArrayList();
        int[] clrs = ColorTemplate.PASTEL_COLORS;

        for (int color : clrs) {
            colors.add(color);
        }

        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // Re-enables the legend disabled at the top of the method. The later setting wins, so the
        // Stock and Target names appear inside the chart's right side.
        Legend legend = lineChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        // set data
        lineChart.setData(data);

        XAxis xAxis = lineChart.getXAxis();
        // Skipping three labels prints every fourth one; with 12 points, labels appear at indexes
        // 0, 4 and 8.
        xAxis.setLabelsToSkip(3);   // intervals between labels
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(5f);	// angle rotation for month

        lineChart.setExtraBottomOffset(5);
        lineChart.setExtraRightOffset(20);
        
        // Only the left axis shows values. Pinch and double-tap zoom are then turned off so the
        // chart stays fixed.
        lineChart.getAxisRight().setEnabled(false);
		lineChart.highlightValues(null);
		lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        // Animates both axes over 2000 ms each time new data is set.
        lineChart.animateXY(2000, 2000);

        // don't forget to refresh the drawing
        lineChart.invalidate();
	}
	/**
	 * Same layout as addDataLine2 but with three lines: Stock, KPI 1 and KPI 2. Every label is
	 * printed because labelsToSkip is 0.
	 */
	private void addDataLine3(LineChart lineChart,float[] y_Stock,float[] y_kpi1,float[] y_kpi2,String[] Label)
	{
		lineChart.getLegend().setEnabled(false);
		
        // y values                 // y label
		ArrayList<Entry> vals_Stock = new ArrayList<Entry>();
		for (int i = 0; i < y_Stock.length; i++)
			vals_Stock.add(new Entry(y_Stock[i], i));
	
		ArrayList<Entry> vals_kpi1 = new ArrayList<Entry>();
		for (int i = 0; i < y_kpi1.length; i++)
			vals_kpi1.add(new Entry(y_kpi1[i], i));
		
		ArrayList<Entry> vals_kpi2 = new ArrayList<Entry>();
		for (int i = 0; i < y_kpi2.length; i++)
			vals_kpi2.add(new Entry(y_kpi2[i], i));


        // x values                      //x label
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < Label.length; i++)
        	xVals.add(Label[i]);
        LineDataSet set_stock = new LineDataSet(vals_Stock, "Stock");
        set_stock.setColor(Color.rgb(0, 155, 0));
        set_stock.setDrawCircleHole(false);
        set_stock.setDrawCircles(false);
        set_stock.setDrawCubic(true);
        set_stock.setDrawValues(false);
        set_stock.setDrawFilled(false);

        // Despite its name, set_target holds the KPI 1 series.
        LineDataSet set_target = new LineDataSet(vals_kpi1, "KPI 1");
        set_target.setColor(Color.rgb(240, 240, 30));
        set_target.setDrawCircleHole(false);
        set_target.setDrawCircles(false);
        set_target.setDrawCubic(true);
        set_target.setDrawValues(false);
        set_target.setDrawFilled(false);
        
        LineDataSet set_kpi2 = new LineDataSet(vals_kpi2, "KPI 2");
        set_kpi2.setColor(Color.rgb(250, 104, 104));
        set_kpi2.setDrawCircleHole(false);
        set_kpi2.setDrawCircles(false);
        set_kpi2.setDrawCubic(true);
        set_kpi2.setDrawValues(false);
        set_kpi2.setDrawFilled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set_stock);
        dataSets.add(set_target);
        dataSets.add(set_kpi2);

        ArrayList colors = new ArrayList();
        int[] clrs = ColorTemplate.PASTEL_COLORS;

        for (int color : clrs) {
            colors.add(color);
        }

        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        // set data
        lineChart.setData(data);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelsToSkip(0);   // intervals between labels
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(5f);	// angle rotation for month

        lineChart.setExtraBottomOffset(5);
        lineChart.setExtraRightOffset(20);
        
        lineChart.getAxisRight().setEnabled(false);
		lineChart.highlightValues(null);
		lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.animateXY(2000, 2000);

        // don't forget to refresh the drawing
        lineChart.invalidate();
	}
	/**
	 * Builds a bar chart pairing a Target bar and a Stock bar at each x index. The loop runs over
	 * XLabel.length and reads Target[i] and Stock[i], so both arrays must be at least that long or
	 * it throws ArrayIndexOutOfBoundsException.
	 */
	private void BuildBarChart(int idChartBar,String[] XLabel,float[] Target,float[] Stock)
	{
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
		ArrayList<String> xVals = new ArrayList<String>();
		BarEntry v1e1 = new BarEntry(110.000f, 0);
		for (int i=0;i<XLabel.length;i++)
		{
			yVals1.add(new BarEntry(Target[i], i));
			yVals2.add(new BarEntry(Stock[i], i));
			xVals.add(XLabel[i]);
		}

        // Legend order follows the data set order, so Target comes first and Stock second.
        BarDataSet set1 = new BarDataSet(yVals1, "Target");
        set1.setColor(Color.parseColor("#FFE19181"));
        set1.setDrawValues(false);
        BarDataSet set2 = new BarDataSet(yVals2, "Stock");
        set2.setColor(Color.rgb(0, 155, 0));
        set2.setDrawValues(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        BarData data = new BarData(xVals, dataSets);

        // Looks up the chart by id, so the same method serves the total, mill and import bar
        // charts.
        BarChart chartBar = (BarChart) findViewById(idChartBar);
        chartBar.setData(data);
        chartBar.setDescription("Yearly");
		chartBar.setDescriptionTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The extra bottom offset leaves room for the x labels, which are rotated 25 degrees
        // below.
        chartBar.setExtraBottomOffset(30.0f);
        chartBar.animateXY(2000, 2000);
        chartBar.invalidate();

		chartBar.getAxisRight().setEnabled(false);
		XAxis xAxis = chartBar.getXAxis();
		// Zero skips the labels of no bar group, so every month code is printed.
		xAxis.setLabelsToSkip(0);	// intervals between labels
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setLabelRotationAngle(25f);	// angle rotation for month

		// move legend
		Legend legend = chartBar.getLegend();
		legend.setEnabled(true);
		legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
		// Puts the legend above the chart at the left, running left to right, shifted 30 units in
		// from the edge.
		legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		legend.setXOffset(30);
		legend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}
	/**
	 * Receives every "IPSWebService" local broadcast from onCreate until onDestroy.
	 * LocalBroadcastManager delivers on the main thread, so views can be updated directly.
	 */
	private class CallWebService extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String Res;
			String jsonString;
			Res=intent.getStringExtra("return");
			jsonString=intent.getStringExtra("data");

			// This tag only dismisses the dialog and reads no data.
			if(Res.equals("GetOverallData")){
				processDialog.dismiss();
			}
			else if(Res.equals("GetStock"))
			{
				// The payload is a JSON array of rows with BRANCH, ACC_STOCK and WH_STOCK. The
				// numbers arrive as strings and are parsed with Float.parseFloat.
				processDialog.dismiss();
				try {
					JSONArray jsonArray= new JSONArray(jsonString);
					float stock_acc,stock_wh;
					// Groups by threes with no decimals, so 1234567.8 displays as "1,234,568".
					DecimalFormat myFormatter = new DecimalFormat("#,###,##0");	// number format
					String branch,s_stock_acc,s_stock_wh;
					
					for (int i=0; i<jsonArray.length();i++)
					{	JSONObject jsonObject = jsonArray.getJSONObject(i);
						branch = jsonObject.getString("BRANCH");
						stock_acc = Float.parseFloat(jsonObject.getString("ACC_STOCK"));
						stock_wh = Float.parseFloat(jsonObject.getString("WH_STOCK"));
						s_stock_acc =myFormatter.format(stock_acc);
						s_stock_wh =myFormatter.format(stock_wh);
						// SUMMARY fills both total buttons. "Folio Import" and "Folio Mill" write
						// only their warehouse figure into the navigation buttons, and any other
						// branch is skipped.
						switch(branch){
							case "SUMMARY":
								Button btnAccStock= (Button) findViewById(R.id.buttonThaiTotalAccStock);
								Button btnWHStock= (Button) findViewById(R.id.buttonThaiTotalWHStock);
								btnAccStock.setText(s_stock_acc);
								btnWHStock.setText(s_stock_wh);
								
								break;
							case "Folio Import":
								Button btnImportStock= (Button) findViewById(R.id.buttonImportWHStock);
								btnImportStock.setText(s_stock_wh);
								break;
							case "Folio Mill":
								Button btnMillStock= (Button) findViewById(R.id.buttonMillWHStock);
								btnMillStock.setText(s_stock_wh);
								break;	
							default:
									
								break;	
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// not JSON: "Network Connection Error : ..." and the like
					Toast.makeText(SecondPage_Folio.this, jsonString, Toast.LENGTH_SHORT).show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				
			}
			else if(Res.equals("GetStockLine"))
			{
				// The payload is an object with arrays "TH TOTAL", "Folio Mill" and "Folio
				// Import". Each row holds UPDATE_TIME, WH_STOCK and WH_TARGET.
				processDialog.dismiss();
				try {
					JSONObject jGraphAll = new JSONObject(jsonString);
					// Second : Get each field in JSon
					JSONArray jsonTH_TOTAL= jGraphAll.getJSONArray("TH TOTAL");
					JSONArray jsonMIL_LAFOLIO= jGraphAll.getJSONArray("Folio Mill");
					JSONArray jsonIMPORT_FOLIO = jGraphAll.getJSONArray("Folio Import");
					String updateTime;
					float WH_stock,WH_target;
					// Third : Convert updateTime to dd-MMM format
					SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM");
					Date dateObj = new Date();
						
					String Label_Date;
					// TH total (Target/Stock)
					float[] ys_stockTH = new float[jsonTH_TOTAL.length()];	// Stock 
					float[] ys_TargetTH = new float[jsonTH_TOTAL.length()];	// Target
					String[] xsTH_Date = new String[jsonTH_TOTAL.length()];	// Date
					// With an empty array the three buffers have length zero, and addDataLine2
					// still runs and draws an empty chart.
					if(jsonTH_TOTAL.length()>0)
					{
						for(int i=0; i < jsonTH_TOTAL.length(); i++){
							JSONObject jsonObject = jsonTH_TOTAL.getJSONObject(i);
							updateTime=jsonObject.getString("UPDATE_TIME");
							try
							{
								// A value shorter than ten characters throws
								// StringIndexOutOfBoundsException here. The outer catch then
								// abandons this chart and the ones after it.
								Label_Date=updateTime.substring(0, 10);
								Date date = curFormater.parse(Label_Date);
								// X Label Part
								Label_Date = postFormater.format(date);
								xsTH_Date[i] = Label_Date;
								}		
							catch (ParseException  pe) 
							{
								Log.e("Line Graph",pe.getMessage());
					            // When parsing fails, the raw first ten characters become the
					            // label, so the point is still plotted.
					            xsTH_Date[i] = updateTime.substring(0, 10);
							}
							// Update WH Part
							WH_stock=Float.parseFloat(jsonObject.getString("WH_STOCK"));
							WH_target=Float.parseFloat(jsonObject.getString("WH_TARGET"));
							ys_stockTH[i] = WH_stock;
							ys_TargetTH[i]= WH_target;
						}
					}
					// The charts are drawn in the order total, mill, import. A bad row in a later
					// array leaves the earlier charts already updated.
					addDataLine2((LineChart)findViewById(R.id.chartThaiTotal),ys_stockTH,ys_TargetTH,xsTH_Date);
					
					// MILL LA FOLIO Part (Target/Stock)
					float[] ys_stockMILL_LA_FOLIO = new float[jsonMIL_LAFOLIO.length()];	// Stock 
					float[] ys_TargetMILL_LA_FOLIO = new float[jsonMIL_LAFOLIO.length()];	// Target
					String[] xsMILL_LA_FOLIO_Date = new String[jsonMIL_LAFOLIO.length()];	// Date
					if(jsonMIL_LAFOLIO.length()>0)
					{
						for(int i=0; i < jsonMIL_LAFOLIO.length(); i++){
							JSONObject jsonObject = jsonMIL_LAFOLIO.getJSONObject(i);
							updateTime=jsonObject.getString("UPDATE_TIME");
							try
							{
								Label_Date=updateTime.substring(0, 10);
								Date date = curFormater.parse(Label_Date);
								// X Label Part
								Label_Date = postFormater.format(date);
								xsMILL_LA_FOLIO_Date[i] = Label_Date;
								
								}		
							catch (ParseException  pe) 
							{
								Log.e("Line Graph",pe.getMessage());
								xsMILL_LA_FOLIO_Date[i] = updateTime.substring(0, 10);
							}
							// Update WH Part
							WH_stock=Float.parseFloat(jsonObject.getString("WH_STOCK"));
							WH_target=Float.parseFloat(jsonObject.getString("WH_TARGET"));
							ys_stockMILL_LA_FOLIO[i] = WH_stock;
							ys_TargetMILL_LA_FOLIO[i]= WH_target;
						}
					}
					addDataLine2((LineChart)findViewById(R.id.chartMill),ys_stockMILL_LA_FOLIO,ys_TargetMILL_LA_FOLIO,xsMILL_LA_FOLIO_Date);
					
					//Import Folio
					float[] ys_stockImport = new float[jsonIMPORT_FOLIO.length()];	// Stock 
					float[] ys_Import = new float[jsonIMPORT_FOLIO.length()];	// Target
					String[] xsImport_FOLIO_Date = new String[jsonIMPORT_FOLIO.length()];	// Date
					if(jsonIMPORT_FOLIO.length()>0)
					{
						for(int i=0; i < jsonIMPORT_FOLIO.length(); i++){
							JSONObject jsonObject = jsonIMPORT_FOLIO.getJSONObject(i);
							updateTime=jsonObject.getString("UPDATE_TIME");
							try
							{
								Label_Date=updateTime.substring(0, 10);
								Date date = curFormater.parse(Label_Date);
								// X Label Part
								Label_Date = postFormater.format(date);
								xsImport_FOLIO_Date[i] = Label_Date;
								
								}		
							catch (ParseException  pe) 
							{
								Log.e("Line Graph",pe.getMessage());
								xsImport_FOLIO_Date[i] = updateTime.substring(0, 10);
							}
							// Update WH Part
							WH_stock=Float.parseFloat(jsonObject.getString("WH_STOCK"));
							WH_target=Float.parseFloat(jsonObject.getString("WH_TARGET"));
							ys_stockImport[i] = WH_stock;
							ys_Import[i]= WH_target;
						}
					}
					addDataLine2((LineChart)findViewById(R.id.chartImport),ys_stockImport,ys_Import,xsImport_FOLIO_Date);
				} catch (JSONException | NumberFormatException | StringIndexOutOfBoundsException e) {
					Log.d("CallWSReturn","JSON Error "+e.getMessage());
				}
				
				
			}
			else if(Res.equals("GetStockBarGraph")) 
			{
				// The payload is an object of yearly arrays. Its keys are upper case, "FOLIO MILL"
				// and "FOLIO IMPORT", unlike the line-graph reply, and must match exactly or
				// getJSONArray throws before any bar chart is built.
				processDialog.dismiss();
				try {
					JSONObject jGraphAll;
					jGraphAll = new JSONObject(jsonString);
				

				// Second : Get each field in JSon
				JSONArray jsonTH_TOTAL= jGraphAll.getJSONArray("TH TOTAL");
				JSONArray jsonMIL_LAFOLIO= jGraphAll.getJSONArray("FOLIO MILL");
				JSONArray jsonIMPORT_FOLIO = jGraphAll.getJSONArray("FOLIO IMPORT");
				float WH_stock,WH_target;

					// TH total (Target/Stock)
				float[] ys_stockTH = new float[jsonTH_TOTAL.length()];	// Stock 
				float[] ys_TargetTH = new float[jsonTH_TOTAL.length()];	// Target
				String[] xsTH_Date = new String[jsonTH_TOTAL.length()];	// Date
				if(jsonTH_TOTAL.length()>0)
				{
					for(int i=0; i < jsonTH_TOTAL.length(); i++){
					JSONObject jsonObject = jsonTH_TOTAL.getJSONObject(i);

					// MonthCode is used as the bar label exactly as received, with no date
					// parsing.
					xsTH_Date[i]=jsonObject.getString("MonthCode");
					// Update WH Part
					WH_stock=Float.parseFloat(jsonObject.getString("WH_STOCK"));
					WH_target=Float.parseFloat(jsonObject.getString("WH_TARGET"));
					ys_stockTH[i] = WH_stock;
					ys_TargetTH[i]= WH_target;
					}
				}
				// BuildBarChart takes Target before Stock, the reverse of the order addDataLine2
				// expects.
				BuildBarChart(R.id.chartThaiTotalBar,xsTH_Date,ys_TargetTH,ys_stockTH);
				
				// MILL LA FOLIO Part (Target/Stock)
				float[] ys_stockMILL_LA_FOLIO = new float[jsonMIL_LAFOLIO.length()];	// Stock 
				float[] ys_TargetMILL_LA_FOLIO = new float[jsonMIL_LAFOLIO.length()];	// Target
				String[] xsMILL_LA_FOLIO_Date = new String[jsonMIL_LAFOLIO.length()];	// Date
				if(jsonMIL_LAFOLIO.length()>0)
				{
					for(int i=0; i < jsonMIL_LAFOLIO.length(); i++){
						JSONObject jsonObject = jsonMIL_LAFOLIO.getJSONObject(i);
						xsMILL_LA_FOLIO_Date[i]=jsonObject.getString("MonthCode");
						// Update WH Part
						WH_stock=Float.parseFloat(jsonObject.getString("WH_STOCK"));
						WH_target=Float.parseFloat(jsonObject.getString("WH_TARGET"));
						ys_stockMILL_LA_FOLIO[i] = WH_stock;
						ys_TargetMILL_LA_FOLIO[i]= WH_target;
					}
				}
				BuildBarChart(R.id.chartMillBar,xsMILL_LA_FOLIO_Date,ys_TargetMILL_LA_FOLIO,ys_stockMILL_LA_FOLIO);
					
				//Import Folio
				float[] ys_stockImport = new float[jsonIMPORT_FOLIO.length()];	// Stock 
				float[] ys_Import = new float[jsonIMPORT_FOLIO.length()];	// Target
				String[] xsImport_FOLIO_Date = new String[jsonIMPORT_FOLIO.length()];	// Date
				if(jsonIMPORT_FOLIO.length()>0)
				{
					for(int i=0; i < jsonIMPORT_FOLIO.length(); i++){
						JSONObject jsonObject = jsonIMPORT_FOLIO.getJSONObject(i);
						xsImport_FOLIO_Date[i]=jsonObject.getString("MonthCode");
						// Update WH Part
						WH_stock=Float.parseFloat(jsonObject.getString("WH_STOCK"));
						WH_target=Float.parseFloat(jsonObject.getString("WH_TARGET"));
						ys_stockImport[i] = WH_stock;
						ys_Import[i]= WH_target;
						}
					}
				BuildBarChart(R.id.chartImportBar,xsImport_FOLIO_Date,ys_Import,ys_stockImport);
				
				} catch (JSONException | NumberFormatException e) {
					Log.d("CallWSReturn","JSON Error "+e.getMessage());
				}
				
			}
			else if(Res.equals("IpsLog")){
				// The app-log reply carries nothing to display, so only a debug line is written.
				Log.d("IpsLog Record","IpsLog Recorded");
			}
		}
		
	}
	/**
	 * Formats chart point values with thousands grouping and no decimals; addDataLine is the only
	 * code that installs it.
	 */
	public class MyValueFormatter implements ValueFormatter {

	    private DecimalFormat mFormat;

	    public MyValueFormatter() {
	        mFormat = new DecimalFormat("###,###,##0");
	    }

	    @Override
	    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
	        // Rounds with DecimalFormat's default half-even mode, so 2.5 prints as "2" and 3.5 as
	        // "4".
	        return mFormat.format(value);
	    }
	}
}
