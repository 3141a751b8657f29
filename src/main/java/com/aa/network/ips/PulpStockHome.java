/*
 * Runs a pulp stock dashboard screen. onCreate hides all four line charts and all four detail
 * panels, sends three web-service requests and shows a progress dialog. A local broadcast receiver
 * then turns each reply into button values, pie charts and line charts. Requests go through
 * MyUtilities.StartWebService with a reply name, and replies come back as "IPSWebService"
 * broadcasts whose return extra carries that name, which onReceive uses to pick a parser. The
 * group toggles share the flags detailShowAll and graphShowAll, while single toggles read each
 * view's current visibility, and onDestroy unregisters the receiver and releases the dialog.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PulpStockHome extends Activity implements View.OnClickListener{
	/**
	 * Receiver registered in onCreate and unregistered in onDestroy; as an inner class it reaches
	 * this screen's views and processDialog directly.
	 */
	CallWebService WSCaller;
	/**
	 * Progress dialog shown by onCreate and by the refresh button; each of the three data reply
	 * branches calls dismiss on it, so the first of those replies to arrive closes it.
	 */
	ProgressDialog processDialog;
	/**
	 * Group state for the four detail panels: TRUE means the next ToggleAllDetail hides them all,
	 * FALSE means it shows them all.
	 */
	Boolean detailShowAll;
	/**
	 * Group state for the four line charts, read and flipped by ToggleAllLineGraph in the same way
	 * as detailShowAll.
	 */
	Boolean graphShowAll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulp_stock_home);
		WSCaller=new CallWebService();
		findViewById(R.id.buttonRefresh).setOnClickListener(this);
		findViewById(R.id.buttonDetailAll).setOnClickListener(this);
		findViewById(R.id.buttonGraphAll).setOnClickListener(this);
		findViewById(R.id.buttonShortThaiGraph).setOnClickListener(this);
		findViewById(R.id.buttonShortThaiDetail).setOnClickListener(this);
		findViewById(R.id.buttonShortAlizayGraph).setOnClickListener(this);
		findViewById(R.id.buttonShortAlizayDetail).setOnClickListener(this);
		findViewById(R.id.buttonLongThaiGraph).setOnClickListener(this);
		findViewById(R.id.buttonLongThaiDetail).setOnClickListener(this);
		findViewById(R.id.buttonLongAlizayGraph).setOnClickListener(this);
		findViewById(R.id.buttonLongAlizayDetail).setOnClickListener(this);
		// Both flags are set TRUE so that the two toggle calls below flip them to FALSE, which
		// hides every chart and detail panel and grays their buttons; the screen therefore opens
		// collapsed.
		detailShowAll = graphShowAll = Boolean.TRUE;
	    ToggleAllLineGraph();
	    ToggleAllDetail();
	    // Three requests go out, each tagged with the reply name that onReceive matches: the stock
	    // values, the pie chart breakdowns and the line chart history. The refresh button repeats
	    // the same three calls.
	    String mainURL = "https://ws.example/ws/api/IPS/PulpStockAll/?AgentId=AGENT_ID&AgentCode=AGENT_CODE";
		String mainName = "GetPulpStockAll";
		MyUtilities.StartWebService(PulpStockHome.this, mainURL , mainName);
	    mainURL = "https://ws.example/ws/api/IPS/PulpStockAllChart/?AgentId=AGENT_ID&AgentCode=AGENT_CODE";
	    mainName = "GetPulpStockAllChart";
		MyUtilities.StartWebService(PulpStockHome.this, mainURL , mainName);
	    mainURL = "https://ws.example/ws/api/IPS/PulpStockAllStat/?AgentId=AGENT_ID&AgentCode=AGENT_CODE";
	    mainName = "GetPulpStockAllStat";
		MyUtilities.StartWebService(PulpStockHome.this, mainURL , mainName);
		// The dialog is created here, before the receiver is registered below, so processDialog is
		// set by the time any reply handler dismisses it.
		processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
	    // The receiver stays registered until onDestroy, so replies that arrive while the screen
	    // is paused are still handled.
	    IntentFilter filter = new IntentFilter("IPSWebService");
	    LocalBroadcastManager.getInstance(PulpStockHome.this).registerReceiver(WSCaller, filter);
	}	
	/**
	 * Formats pie slice values as whole numbers with comma grouping, rounding half to even, so
	 * 12345.6 becomes "12,346"; the entry, data set index and view port arguments are not used.
	 */
	public class MyValueFormatter implements ValueFormatter {

	    private DecimalFormat mFormat;

	    public MyValueFormatter() {
	        mFormat = new DecimalFormat("###,###,##0");
	    }

	    @Override
	    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
	            ViewPortHandler viewPortHandler) {
	        return mFormat.format(value);
	    }
	}	
	
    /**
     * Fills PC1 with one slice for each strictly positive value in wh_stock, labelled from the
     * same index in wh_stock_legend, and draws it as a donut with innerstring as centre text. cl
     * is filled here, and each slice takes its colour from the index it has in the input arrays,
     * not from its slice position, so a category keeps its colour when others drop out.
     * wh_stock_legend and the colours in cl must cover every index of wh_stock that holds a
     * positive value.
     */
    private void buildPieChart(PieChart PC1,float[] wh_stock,String[] wh_stock_legend,
    																	String innerstring,
    																	ArrayList<Integer> cl,Boolean enabledSliceText,
    																	float chartTextSize,float holeRadius,float valueTextSize){
    	//pie chart
    	PC1.setDescription("");
    	// The chart's own legend is off; category names appear as slice text only when
    	// enabledSliceText is TRUE.
    	PC1.getLegend().setEnabled(false);
    	PC1.setDrawHoleEnabled(true);
    	PC1.setHoleColorTransparent(true);
       	PC1.setHoleRadius(holeRadius);
       	// The translucent ring sits five units outside the hole, for example 50 for the hole
       	// radius of 45 that every caller passes.
       	PC1.setTransparentCircleRadius(holeRadius+5);
        // Places the first slice at the top; the no record case below changes this to 90.
        PC1.setRotationAngle(-90);
       	PC1.setRotationEnabled(false);
       	PC1.setDrawCenterText(true);
        PC1.setCenterText(innerstring);
        PC1.setCenterTextColor(Color.parseColor("#ff535353"));
       	PC1.setCenterTextSize(chartTextSize);
       	PC1.setCenterTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    	// add data
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
 
		// Appends four template palettes to the caller's list; their order decides which colour
		// index i picks.
		for (int c : ColorTemplate.VORDIPLOM_COLORS) cl.add(c);
		for (int c : ColorTemplate.JOYFUL_COLORS)    cl.add(c);
		for (int c : ColorTemplate.COLORFUL_COLORS)  cl.add(c);
		for (int c : ColorTemplate.PASTEL_COLORS)    cl.add(c);
        // Stays TRUE unless some value is above zero, so an empty array, all zeros or all
        // negatives all count as no record.
        Boolean noRecord=Boolean.TRUE;
        for (int i = 0; i < wh_stock.length; i++){
        	if(wh_stock[i] > 0){
        		// The x index is the number of slices so far, which keeps indices contiguous when
        		// values are skipped; for input 0, 50, 30 the slices are 50 at x 0 and 30 at x 1,
        		// coloured cl[1] and cl[2].
        		yVals.add(new Entry(wh_stock[i], xVals.size()));
        		xVals.add(wh_stock_legend[i]);
        		colors.add(cl.get(i));
        		noRecord = Boolean.FALSE;
        	}
        }
        // With nothing positive, one grey placeholder slice of 100 labelled No Record fills the
        // ring, turned to 90 degrees, and its value text is hidden further down.
        if (noRecord){
    		yVals.add(new Entry(100, 0));
            xVals.add("No Record");
            colors.add(Color.LTGRAY);
            PC1.setRotationAngle(90);
        }else{
    		// More palette colours follow the chosen slice colours in the list handed to the data
    		// set.
    		for (int c : ColorTemplate.JOYFUL_COLORS)    colors.add(c);
    		for (int c : ColorTemplate.COLORFUL_COLORS)  colors.add(c);
    		for (int c : ColorTemplate.LIBERTY_COLORS)   colors.add(c);
    		for (int c : ColorTemplate.PASTEL_COLORS)    colors.add(c);
            colors.add(ColorTemplate.getHoloBlue());
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");
        // Leaves a two-unit gap between slices and pops a selected slice out by five units.
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(valueTextSize);
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        data.setValueTextColor(Color.BLACK);
        data.setDrawValues(true);
        // Value labels are turned back off for the placeholder so that no 100 is printed on it.
        if(noRecord){
            data.setDrawValues(false);
        }
        PC1.setData(data);
        PC1.setDrawSliceText(enabledSliceText);
        // Clears any highlight left from earlier data; invalidate then forces a redraw with the
        // new data.
        PC1.highlightValues(null);
        PC1.invalidate();
    }
    
    /**
     * Draws two smoothed lines on LC, Stock in green and Target in light red, using each point's
     * array position as its x index and taking the x labels from dateLeg. Position i of all three
     * arrays describes the same point, so they are expected to be the same length; empty arrays
     * give a chart with no points.
     */
    private void addDataLine2(LineChart LC,float[] Stock,float[] Target,String[] dateLeg) {
   
    	// Turned off here but turned back on below once the data is built, so in the end the
    	// legend shows inside the chart on the right.
    	LC.getLegend().setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < Stock.length; i++) {
           yVals1.add(new Entry(Stock[i],i));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
 
        for (int i = 0; i < Target.length; i++) {
           yVals2.add(new Entry(Target[i],i));
        }
 
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < dateLeg.length; i++) {
            xVals.add( dateLeg[i]);
    	}
 
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "Stock");
        set1.setColor(Color.rgb(0,155,0));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(false);
 
        LineDataSet set2 = new LineDataSet(yVals2, "Target");
        set2.setColor(Color.parseColor("#FFE19181"));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(false);
 
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        		ArrayList<Integer> cl = new ArrayList<Integer>();
        		for (int c : ColorTemplate.PASTEL_COLORS)    cl.add(c);
        	
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l = LC.getLegend();
        l.setEnabled(Boolean.TRUE);
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
 
        LC.setData(data);

        XAxis xAxis = LC.getXAxis();
        // After each drawn label, three are skipped, so with twelve dates only positions 0, 4 and
        // 8 get a label.
        xAxis.setLabelsToSkip(3);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Tilts the labels by five degrees; the two offsets add room below and to the right of the
        // plot.
        xAxis.setLabelRotationAngle(5);
        LC.setExtraBottomOffset(5);
        LC.setExtraRightOffset(20);
        // Only the left axis scales the values, and zooming by pinch or by double tap is off.
        LC.getAxisRight().setEnabled(false);
        LC.highlightValues(null);
        LC.setPinchZoom(false);
        LC.setDoubleTapToZoomEnabled(false);

        // Both axes animate over 2000 ms every time new data is set, including after a refresh.
        LC.animateXY(2000, 2000);
        LC.invalidate();
    }
    /**
     * Routes each button to the panel or chart it controls. The pairs are fixed here, so a new
     * region needs both a case and a listener registration in onCreate.
     */
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonLongAlizayDetail:
			ToggleVisible(v.getId(),R.id.layoutLongAlizayDetail);
			break;
		case R.id.buttonLongAlizayGraph:
			ToggleVisible(v.getId(),R.id.lineChartPulpLongAlizay);
			break;
		case R.id.buttonLongThaiDetail:
			ToggleVisible(v.getId(),R.id.layoutLongThaiDetail);
			break;
		case R.id.buttonLongThaiGraph:
			ToggleVisible(v.getId(),R.id.lineChartPulpLongThai);
			break;
		case R.id.buttonShortAlizayDetail:
			ToggleVisible(v.getId(),R.id.layoutShortAlizayDetail);
			break;
		case R.id.buttonShortAlizayGraph:
			ToggleVisible(v.getId(),R.id.lineChartPulpShortAlizay);
			break;
		case R.id.buttonShortThaiDetail:
			ToggleVisible(v.getId(),R.id.layoutShortThaiDetail);
			break;
		case R.id.buttonShortThaiGraph:
			ToggleVisible(v.getId(),R.id.lineChartPulpShortThai);
			break;
		case R.id.buttonGraphAll:
			ToggleAllLineGraph();
			break;
		case R.id.buttonDetailAll:
			ToggleAllDetail();
			break;
		// Refresh repeats the three data requests from onCreate and stores a new progress dialog
		// in processDialog; the page log request from onResume is not sent again.
		case R.id.buttonRefresh:
		    String mainURL = "https://ws.example/ws/api/IPS/PulpStockAll/?AgentId=AGENT_ID&AgentCode=AGENT_CODE";
    		String mainName = "GetPulpStockAll";
    		MyUtilities.StartWebService(PulpStockHome.this, mainURL , mainName);
    	    
    	    mainURL = "https://ws.example/ws/api/IPS/PulpStockAllChart/?AgentId=AGENT_ID&AgentCode=AGENT_CODE";
    	    mainName = "GetPulpStockAllChart";
    		MyUtilities.StartWebService(PulpStockHome.this, mainURL , mainName);
    		
    	    mainURL = "https://ws.example/ws/api/IPS/PulpStockAllStat/?AgentId=AGENT_ID&AgentCode=AGENT_CODE";
    	    mainName = "GetPulpStockAllStat";
    		MyUtilities.StartWebService(PulpStockHome.this, mainURL , mainName);
    		
    		processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
			break;
		default:
			break;
		}
	}
	/**
	 * Flips one view based on its current visibility, not on the group flags, and colours the
	 * button green when shown and gray when hidden. The flags stay unchanged, so if Graph-all
	 * hides everything and one chart is then opened by hand, the next Graph-all still shows all
	 * four instead of hiding that one.
	 */
	private void ToggleVisible(int buttonId,int layoutId){
		View v=findViewById(layoutId);
		View b=findViewById(buttonId);
		if(v.getVisibility()==View.VISIBLE){
	    	v.setVisibility(View.GONE);
	    	b.setBackgroundResource(R.drawable.gray_rounded_corner);
		}else{
	    	v.setVisibility(View.VISIBLE);
	    	b.setBackgroundResource(R.drawable.green_rounded_corner);
		}
	}
	/**
	 * Forces one view visible and turns its button green; the button id must belong to an
	 * ImageButton or the cast fails.
	 */
	private void ShowSingleView(int viewId,int buttonId){
		View v=findViewById(viewId);
		ImageButton b=(ImageButton) findViewById(buttonId);
    	v.setVisibility(View.VISIBLE);
    	b.setBackgroundResource(R.drawable.green_rounded_corner);
	}
	/**
	 * Forces one view gone and turns its button gray, with the same ImageButton requirement as
	 * ShowSingleView.
	 */
	private void HideSingleView(int viewId,int buttonId){
		View v=findViewById(viewId);
		ImageButton b=(ImageButton) findViewById(buttonId);
    	v.setVisibility(View.GONE);
    	b.setBackgroundResource(R.drawable.gray_rounded_corner);
	}
	
	/**
	 * Flips graphShowAll first and then applies the new state to all four line charts together,
	 * whatever each one shows at the moment.
	 */
	private void ToggleAllLineGraph(){
		if(graphShowAll){
			graphShowAll=Boolean.FALSE;
			HideSingleView(R.id.lineChartPulpShortThai,R.id.buttonShortThaiGraph);
			HideSingleView(R.id.lineChartPulpShortAlizay,R.id.buttonShortAlizayGraph);
			HideSingleView(R.id.lineChartPulpLongThai,R.id.buttonLongThaiGraph);
			HideSingleView(R.id.lineChartPulpLongAlizay,R.id.buttonLongAlizayGraph);
		}else{
			graphShowAll=Boolean.TRUE;
			ShowSingleView(R.id.lineChartPulpShortThai,R.id.buttonShortThaiGraph);
			ShowSingleView(R.id.lineChartPulpShortAlizay,R.id.buttonShortAlizayGraph);
			ShowSingleView(R.id.lineChartPulpLongThai,R.id.buttonLongThaiGraph);
			ShowSingleView(R.id.lineChartPulpLongAlizay,R.id.buttonLongAlizayGraph);
		}
	}
	/**
	 * Works like ToggleAllLineGraph but drives the four detail panels through detailShowAll.
	 */
	private void ToggleAllDetail(){
		if(detailShowAll){
			detailShowAll=Boolean.FALSE;
			HideSingleView(R.id.layoutShortThaiDetail,R.id.buttonShortThaiDetail);
			HideSingleView(R.id.layoutShortAlizayDetail,R.id.buttonShortAlizayDetail);
			HideSingleView(R.id.layoutLongThaiDetail,R.id.buttonLongThaiDetail);
			HideSingleView(R.id.layoutLongAlizayDetail,R.id.buttonLongAlizayDetail);
		}else{
			detailShowAll=Boolean.TRUE;
			ShowSingleView(R.id.layoutShortThaiDetail,R.id.buttonShortThaiDetail);
			ShowSingleView(R.id.layoutShortAlizayDetail,R.id.buttonShortAlizayDetail);
			ShowSingleView(R.id.layoutLongThaiDetail,R.id.buttonLongThaiDetail);
			ShowSingleView(R.id.layoutLongAlizayDetail,R.id.buttonLongAlizayDetail);
		}
	}
	
	/**
	 * Builds a page view log request from string resources and session values and sends it under
	 * the reply name IpsLog, whose reply onReceive only logs. It runs on the first show and again
	 * on every later resume.
	 */
	@Override
	protected void onResume() {
		String ipsURL=getResources().getString(R.string.hostWSName);
		String agentid=getResources().getString(R.string.agentid);
		String agentcode=getResources().getString(R.string.agentcode);
		ipsURL+="/ws/api/IPS/AppLog/";
		ipsURL+="?AppName="+getResources().getString(R.string.app_name2);
		ipsURL+="&PageName="+"PulpStockHome";
		ipsURL+="&EmpId="+session.EmpId;
		// Only the account is URI-encoded; the other parameters are appended as they stand.
		ipsURL+="&Account="+Uri.encode(session.UserAccount);
		ipsURL+="&agentid="+agentid;
		ipsURL+="&agentcode="+agentcode;
		String IpsLog="IpsLog";
		MyUtilities.StartWebService(PulpStockHome.this, ipsURL, IpsLog);
		
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Removing the receiver first means later replies no longer reach this screen's views or
		// its dialog; the dialog is then passed to MyUtilities.release.
		LocalBroadcastManager.getInstance(PulpStockHome.this).unregisterReceiver(WSCaller);
		MyUtilities.release(null, processDialog);
		super.onDestroy();
	}
	/**
	 * Sends each IPSWebService broadcast to one of four branches according to its return extra and
	 * ignores any name that matches none of them. Both extras are read as strings, and data holds
	 * the JSON reply body.
	 */
	private class CallWebService extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String returnName = intent.getStringExtra("return");
			final String data = intent.getStringExtra("data");
		    // returnName is read from the return extra; a broadcast without that extra throws a
		    // NullPointerException here.
		    if(returnName.equals("GetPulpStockAll")){
		    	// Stock values reply. The dialog is dismissed before parsing, so a parse failure
		    	// still closes it.
		    	processDialog.dismiss();
				try {
					JSONObject allJson = new JSONObject(data);
					// Success depends only on the first row of ResultTable; when it is not OK,
					// this branch changes nothing and shows no error.
					if(allJson.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")){
						JSONArray pulpStock = allJson.getJSONArray("PulpData");
						ArrayList<HashMap<String, String> > listVal= new ArrayList<HashMap<String, String> >();
						// The actual and target values for the four groups start at 0, so when a
						// target code is missing the target stays 0 and the alert test below fails
						// for any actual at or above 0.
						Float THAI_short_actual=(float) 0;
						Float THAI_short_target=(float) 0;
				    	Float THAI_long_actual=(float) 0;
				    	Float THAI_long_target=(float) 0;
				    	Float AZ_short_actual=(float) 0;
				    	Float AZ_short_target=(float) 0;
				    	Float AZ_long_actual=(float) 0;
				    	Float AZ_long_target=(float) 0;
						// Records are matched by CODE. Unknown codes are skipped, and a repeated
						// code overwrites the value shown earlier.
						if(pulpStock.length()>0){
							for (int i=0; i < pulpStock.length();i++) {
								JSONObject record = pulpStock.getJSONObject(i);
								String code=record.getString("CODE");
								// VALUE arrives as a string and is parsed to a float; only
								// JSONException is caught around this loop.
								Float value = Float.parseFloat(record.getString("VALUE"));
								String legend=record.getString("LEGEND").toString();
								String levelid=record.getString("LEVELID").toString();
					    		switch(code){
					    		// Each of the four ALL codes writes the same number to the actual
					    		// and total buttons and records the actual for the alert test.
					    		case "ALLSHORTTH":
					    			setButtonText(R.id.buttonShortThaiActual,value);
					    			setButtonText(R.id.buttonShortThaiTotal,value);
                                    THAI_short_actual=value;
					    			break;
					    		case "ALLSHORTAZ":
					    			setButtonText(R.id.buttonShortAlizayActual,value);
					    			setButtonText(R.id.buttonShortAlizayTotal,value);
                                    AZ_short_actual=value;
					    			break;
					    		case "ALLLONGTH":
					    			setButtonText(R.id.buttonLongThaiActual,value);
					    			setButtonText(R.id.buttonLongThaiTotal,value);
                                    THAI_long_actual=value;
					    			break;
					    		case "ALLLONGAZ":
					    			setButtonText(R.id.buttonLongAlizayActual,value);
					    			setButtonText(R.id.buttonLongAlizayTotal,value);
                                    AZ_long_actual=value;
					    			break;
					    		// The TARGET codes fill the KPI buttons and record the target that
					    		// the matching actual is compared with.
					    		case "TARGET_ALLSHORTTH":
					    			setButtonText(R.id.buttonShortThaiKPI,value);
                                    THAI_short_target=value;
					    			break;
					    		case "TARGET_ALLSHORTAZ":
                                    AZ_short_target=value;
					    			setButtonText(R.id.buttonShortAlizayKPI,value);
					    			break;
					    		case "TARGET_ALLLONGTH":
                                    THAI_long_target=value;
					    			setButtonText(R.id.buttonLongThaiKPI,value);
					    			break;
					    		case "TARGET_ALLLONGAZ":
					    			setButtonText(R.id.buttonLongAlizayKPI,value);
                                    AZ_long_target=value;
					    			break;
					       		case "SHORT":
					    			setButtonText(R.id.buttonShortAll,value);
					       			break;
					    		case "LONG":
					    			setButtonText(R.id.buttonLongAll,value);
					       			break;
					    		case "SHORTKNTH":
					    			setButtonText(R.id.buttonShortThaiMade,value);
					       			setTextView(R.id.textShortThaiMade,legend);
					       			break;
					    		case "SHORTKNTHIP1":
					    			setButtonText(R.id.buttonShortThaiMadeIP1,value);
					       			setTextView(R.id.textShortThaiMadeIP1,legend);
					       			break;
					    		case "SHORTKNATHIP2":
					    			setButtonText(R.id.buttonShortThaiMadeIP2,value);
					       			setTextView(R.id.textShortThaiMadeIP2,legend);
					       			break;
					    		case "SHORTKNTHIP1Dry":
					    			setButtonText(R.id.buttonShortThaiMadeIP1DryPulp,value);
					       			setTextView(R.id.textShortThaiMadeIP1DryPulp,legend);
					       			break;
					    		case "SHORTWETBALETH":
					    			setButtonText(R.id.buttonShortThaiMadeIP1Wetbale,value);
					       			setTextView(R.id.textShortThaiMadeIP1Wetbale,legend);
					       			break;
					    		case "SHORTKNTHIP2Dry":
					    			setButtonText(R.id.buttonShortThaiMadeIP2DryPulp,value);
					       			setTextView(R.id.textShortThaiMadeIP2DryPulp,legend);
					       			break;
					    		case "SHORTWETBALETHIP2":
					    			setButtonText(R.id.buttonShortThaiMadeIP2Wetbale,value);
					       			setTextView(R.id.textShortThaiMadeIP2Wetbale,legend);
					       			break;
					    		case "SHORTKNATH":
					    			setButtonText(R.id.buttonShortThaiMadeIP1DryPulpGradeA,value);
					       			setTextView(R.id.textShortThaiMadeIP1DryPulpGradeA,legend);
					       			break;
					    		case "SHORTKNFTH":
					    			setButtonText(R.id.buttonShortThaiMadeIP1DryPulpGradeF,value);
					       			setTextView(R.id.textShortThaiMadeIP1DryPulpGradeF,legend);
					       			break;
					    		case "SHORTPORTTH":
					    			setButtonText(R.id.buttonShortThaiMadePort,value);
					       			setTextView(R.id.textShortThaiMadePort,legend);
					       			break;
					    		case "SHORTIMPORTTH":
					    			setButtonText(R.id.buttonShortThaiImport,value);
					       			setTextView(R.id.textShortThaiImport,legend);
					       			break;
					    		case "SHORTIMPORTTHIP1":
					    			setButtonText(R.id.buttonShortThaiImportIP1,value);
					       			setTextView(R.id.textShortThaiImportIP1,legend);
					       			break;
					    		case "SHORTIMPORTTHIP2":
					    			setButtonText(R.id.buttonShortThaiImportIP2,value);
					       			setTextView(R.id.textShortThaiImportIP2,legend);
					       			break;
					    		// The HIGH and LOW codes are shown only for records whose LEVELID
					    		// is LEVEL6; records of the same code at other levels are skipped.
					    		case "HIGHTH":
					    			if(levelid.equals("LEVEL6")){
					    				setButtonText(R.id.buttonLongThaiHigh,value);
					    				setTextView(R.id.textLongThaiHigh,legend);
					    			}
					       			break;
					    		case "LOWTH":
					    			if(levelid.equals("LEVEL6")){
					    				setButtonText(R.id.buttonLongThaiLow,value);
					    				setTextView(R.id.textLongThaiLow,legend);
					    			}
					       			break;
					    		case "HIGHAZ":
					    			if(levelid.equals("LEVEL6")){
					    				setButtonText(R.id.buttonLongAlizayHigh,value);
					    				setTextView(R.id.textLongAlizayHigh,legend);
					    			}
					       			break;
					    		case "LOWAZ":
					    			if(levelid.equals("LEVEL6")){
					    				setButtonText(R.id.buttonLongAlizayLow,value);
					    				setTextView(R.id.textLongAlizayLow,legend);
					    			}
					       			break;
					    		case "SHORTAZ":
					    			setButtonText(R.id.buttonShortAlizayMade,value);
					       			setTextView(R.id.textShortAlizayMade,legend);
					       			break;
					    		case "SHORTAAZ":
					    			setButtonText(R.id.buttonShortAlizayMadeArrived,value);
					       			setTextView(R.id.textShortAlizayMadeArrived,legend);
					       			break;
					    		case "SHORTAZONSHIP":
					    			setButtonText(R.id.buttonShortAlizayMadeIntransit,value);
					       			setTextView(R.id.textShortAlizayMadeIntransit,legend);
					       			break;
					    		case "SHORTIMPORTAZ":
					    			setButtonText(R.id.buttonShortAlizayImport,value);
					       			setTextView(R.id.textShortAlizayImport,legend);
					       			break;
					    		}
							}
						}
						//check short thai
						if(THAI_short_actual<THAI_short_target){
					    	// Runs after the loop, so the alert mark goes on the number the loop
					    	// has just written; for actual 800 and target 1000 the button reads "
					    	// 800 !" on a red background.
					    	setAlertKPI(R.id.buttonShortThaiActual);
					    }else{
							// Otherwise the background returns to light blue, which clears a red
							// alert left by an earlier reply; setButtonText has already dropped
							// the mark if it rewrote the number.
							Button b=(Button) findViewById(R.id.buttonShortThaiActual);
							b.setBackgroundResource(R.drawable.light_blue_rounded_corner);
					    }
						//check short AZ
						if(AZ_short_actual<AZ_short_target){
					    	setAlertKPI(R.id.buttonShortAlizayActual);
					    }else{
							Button b=(Button) findViewById(R.id.buttonShortAlizayActual);
							b.setBackgroundResource(R.drawable.light_blue_rounded_corner);
					    }
						//check long thai
						if(THAI_long_actual<THAI_long_target){
					    	setAlertKPI(R.id.buttonLongThaiActual);
					    }else{
							Button b=(Button) findViewById(R.id.buttonLongThaiActual);
							b.setBackgroundResource(R.drawable.light_blue_rounded_corner);
					    }
						//check long AZ
						if(AZ_long_actual<AZ_long_target){
					    	setAlertKPI(R.id.buttonLongAlizayActual);
					    }else{
							Button b=(Button) findViewById(R.id.buttonLongAlizayActual);
							b.setBackgroundResource(R.drawable.light_blue_rounded_corner);
					    }
					}
				} catch (JSONException e) {
					// A malformed reply is only printed, and values set before the failure stay on
					// screen.
					e.printStackTrace();
				}
			}else if(returnName.equals("GetPulpStockAllChart")){
		    	// Pie chart reply: five named arrays, each feeding one pie, handled in a fixed
		    	// order.
		    	processDialog.dismiss();
				try {
					JSONObject allJson = new JSONObject(data);
					if(allJson.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")){
						JSONArray OVERALL = allJson.getJSONArray("OVERALL");
						JSONArray ST = allJson.getJSONArray("SHORT THAI STOCK");
						JSONArray SAZ = allJson.getJSONArray("SHORT AZ STOCK");
						JSONArray LT = allJson.getJSONArray("LONG THAI STOCK");
						JSONArray LAZ = allJson.getJSONArray("LONG AZ STOCK");
						// The arrays are sized from OVERALL, and n always equals i, so each record
						// fills exactly one slot.
						float[] wh_stock = new float[OVERALL.length()];
						String [] wh_stock_legend = new String[OVERALL.length()];
						// Each pie gets a new empty colour list, which buildPieChart fills.
						ArrayList<Integer> cl = new ArrayList<Integer>();
						// An empty array skips its pie and leaves whatever that chart showed
						// before.
						if(OVERALL.length()>0){
							int n=0;
							for (int i=0; i < OVERALL.length();i++) {
								JSONObject record = OVERALL.getJSONObject(i);
								wh_stock[n]=Float.parseFloat(record.getString("VALUE"));
								wh_stock_legend[n]=record.getString("LEGEND").toString();
								n++;
							}
				        	PieChart pc1=(PieChart) findViewById(R.id.pieChartPulpOverall);
				        	buildPieChart(pc1,wh_stock,wh_stock_legend,"Pulp\nStock",cl, Boolean.TRUE,
				        			20f,45f,14f);
						}
						// The arrays are allocated again for each later group, so no values carry
						// over from the previous pie.
						wh_stock = new float[ST.length()];
						wh_stock_legend = new String[ST.length()];
						cl = new ArrayList<Integer>();
						if(ST.length()>0){
							int n=0;
							for (int i=0; i < ST.length();i++) {
								JSONObject record = ST.getJSONObject(i);
								wh_stock[n]=Float.parseFloat(record.getString("VALUE"));
								wh_stock_legend[n]=record.getString("LEGEND").toString();
								n++;
							}
				        	PieChart pc1=(PieChart) findViewById(R.id.pieChartPulpShortThai);

				        	buildPieChart(pc1,wh_stock,wh_stock_legend,"Thai",cl, Boolean.TRUE,
				        			20f,45f,11f);
						}
						wh_stock = new float[SAZ.length()];
						wh_stock_legend = new String[SAZ.length()];
						cl = new ArrayList<Integer>();
						if(SAZ.length()>0){
							int n=0;
							for (int i=0; i < SAZ.length();i++) {
								JSONObject record = SAZ.getJSONObject(i);
								wh_stock[n]=Float.parseFloat(record.getString("VALUE"));
								wh_stock_legend[n]=record.getString("LEGEND").toString();
								n++;
							}
				        	PieChart pc1=(PieChart) findViewById(R.id.pieChartPulpShortAlizay);
				        	buildPieChart(pc1,wh_stock,wh_stock_legend,"Alizay",cl,Boolean.TRUE,
				        			20f,45f,11f);
						}
						wh_stock = new float[LT.length()];
						wh_stock_legend = new String[LT.length()];
						cl = new ArrayList<Integer>();
						if(LT.length()>0){
							int n=0;
							for (int i=0; i < LT.length();i++) {
								JSONObject record = LT.getJSONObject(i);
								wh_stock[n]=Float.parseFloat(record.getString("VALUE"));
								wh_stock_legend[n]=record.getString("LEGEND").toString();
								n++;
							}
				        	PieChart pc1=(PieChart) findViewById(R.id.pieChartPulpLongThai);
 				        	buildPieChart(pc1,wh_stock,wh_stock_legend,"Thai",cl, Boolean.TRUE,
				        			20f,45f,11f);
						}
						wh_stock = new float[LAZ.length()];
						wh_stock_legend = new String[LAZ.length()];
						cl = new ArrayList<Integer>();
						if(LAZ.length()>0){
							int n=0;
							for (int i=0; i < LAZ.length();i++) {
								JSONObject record = LAZ.getJSONObject(i);
								wh_stock[n]=Float.parseFloat(record.getString("VALUE"));
								wh_stock_legend[n]=record.getString("LEGEND").toString();
								n++;
							}
				        	PieChart pc1=(PieChart) findViewById(R.id.pieChartPulpLongAlizay);
				        	buildPieChart(pc1,wh_stock,wh_stock_legend,"Alizay",cl,Boolean.TRUE,
				        			20f,45f,11f);
						}
					}else{
						// Failure path: the Error text from the first ResultTable row is shown in
						// a dialog with a single OK button.
						String errorMessage= allJson.getJSONArray("ResultTable").getJSONObject(0).getString("Error").toString();
						
						AlertDialog alertDialog = new AlertDialog.Builder(PulpStockHome.this).create();
						alertDialog.setTitle("Error");
						alertDialog.setMessage(errorMessage);
						alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						    	dialog.dismiss();
						    }
						});
						alertDialog.show();
					}
				} catch (JSONException e) {
					// Parse errors are only logged, and pies drawn before the failure remain.
					Log.d("CallWSReturn","JSON Error "+e.getMessage());
				}
			}else if(returnName.equals("IpsLog")){
				// Reply to the page log request sent by onResume; its body is not read.
				Log.d("IpsLog Record","IpsLog Recorded");
			}else if(returnName.equals("GetPulpStockAllStat")){
				// History reply: four arrays, each turned into one chart with a Stock line and a
				// Target line.
				processDialog.dismiss();
				try {
					JSONObject allJson = new JSONObject(data);
					if(allJson.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")){
						JSONArray ALLSHORTTH = allJson.getJSONArray("ALLSHORTTH");
						JSONArray ALLSHORTAZ = allJson.getJSONArray("ALLSHORTAZ");
						JSONArray ALLLONGTH = allJson.getJSONArray("ALLLONGTH");
						JSONArray ALLLONGAZ = allJson.getJSONArray("ALLLONGAZ");
						// The first ten characters of UPDATE_TIME are read as year-month-day and
						// shown as a two-digit day, a dash and a short month name in the default
						// locale.
						SimpleDateFormat wfrmt = new SimpleDateFormat("yyyy-MM-dd"); 
						SimpleDateFormat wfrmt2 = new SimpleDateFormat("dd-MMM"); 
						// Holds only the most recently parsed date; each label is formatted right
						// after a parse assigns it.
						Date wDate = new Date();
				        float[] Stock;
				        float[] Target;
						String [] dateLeg;

				        Stock = new float[ALLSHORTTH.length()];
						Target = new float[ALLSHORTTH.length()];
						dateLeg=new String[ALLSHORTTH.length()];
						if(ALLSHORTTH.length()>0){
							int n=0;
							for (int i=0; i < ALLSHORTTH.length();i++) {
								JSONObject record = ALLSHORTTH.getJSONObject(i);
								try {
									wDate = wfrmt.parse(record.getString("UPDATE_TIME").substring(0, 10));
									dateLeg[n]=wfrmt2.format(wDate);
								} catch (ParseException e) {
									Log.e("Line Graph", e.getMessage());
									// When those ten characters do not parse, they are shown
									// unchanged as the label, so one odd record does not stop the
									// chart.
									dateLeg[n]=record.getString("UPDATE_TIME").substring(0, 10);
								}
								// WH_STOCK and WH_TARGET go into the same index n as the label,
								// which keeps the three arrays aligned.
								Stock[n]=Float.parseFloat(record.getString("WH_STOCK"));
								Target[n]=Float.parseFloat(record.getString("WH_TARGET"));
								n++;
							}
						}
				        // Unlike the pies, each line chart is rebuilt even when its array is
				        // empty, and then has no points.
				        LineChart LC=(LineChart) findViewById(R.id.lineChartPulpShortThai);
				        addDataLine2(LC,Stock,Target,dateLeg);
						dateLeg = new String[ALLSHORTAZ.length()];
				        Stock = new float[ALLSHORTAZ.length()];
						Target = new float[ALLSHORTAZ.length()];
						dateLeg = new String[ALLSHORTAZ.length()];
						if(ALLSHORTAZ.length()>0){
							int n=0;
							for (int i=0; i < ALLSHORTAZ.length();i++) {
								JSONObject record = ALLSHORTAZ.getJSONObject(i);
								try {
									wDate = wfrmt.parse(record.getString("UPDATE_TIME").substring(0, 10));
									dateLeg[n]=wfrmt2.format(wDate);
								} catch (ParseException e) {
									Log.e("Line Graph", e.getMessage());
									dateLeg[n]=record.getString("UPDATE_TIME").substring(0, 10);
								}
								Stock[n]=Float.parseFloat(record.getString("WH_STOCK"));
								Target[n]=Float.parseFloat(record.getString("WH_TARGET"));
								n++;
							}
						}
				        // Same steps for the second group; the arrays are new, so their lengths
				        // match this group's records.
				        LC=(LineChart) findViewById(R.id.lineChartPulpShortAlizay);
				        addDataLine2(LC,Stock,Target,dateLeg);
						dateLeg = new String[ALLLONGTH.length()];
				        Stock = new float[ALLLONGTH.length()];
						Target = new float[ALLLONGTH.length()];
						dateLeg=new String[ALLLONGTH.length()];
						if(ALLLONGTH.length()>0){
							int n=0;
							for (int i=0; i < ALLLONGTH.length();i++) {
								JSONObject record = ALLLONGTH.getJSONObject(i);
								try {
									wDate = wfrmt.parse(record.getString("UPDATE_TIME").substring(0, 10));
									dateLeg[n]=wfrmt2.format(wDate);
								} catch (ParseException e) {
									Log.e("Line Graph", e.getMessage());
									dateLeg[n]=record.getString("UPDATE_TIME").substring(0, 10);
								}
								Stock[n]=Float.parseFloat(record.getString("WH_STOCK"));
								Target[n]=Float.parseFloat(record.getString("WH_TARGET"));
								n++;
							}
						}
				        LC=(LineChart) findViewById(R.id.lineChartPulpLongThai);
				        addDataLine2(LC,Stock,Target,dateLeg);
						dateLeg = new String[ALLLONGAZ.length()];
				        Stock = new float[ALLLONGAZ.length()];
						Target = new float[ALLLONGAZ.length()];
						dateLeg=new String[ALLLONGAZ.length()];
						if(ALLLONGAZ.length()>0){
							int n=0;
							for (int i=0; i < ALLLONGAZ.length();i++) {
								JSONObject record = ALLLONGAZ.getJSONObject(i);
								try {
									wDate = wfrmt.parse(record.getString("UPDATE_TIME").substring(0, 10));
									dateLeg[n]=wfrmt2.format(wDate);
								} catch (ParseException e) {
									Log.e("Line Graph", e.getMessage());
									dateLeg[n]=record.getString("UPDATE_TIME").substring(0, 10);
								}
								Stock[n]=Float.parseFloat(record.getString("WH_STOCK"));
								Target[n]=Float.parseFloat(record.getString("WH_TARGET"));
								n++;
							}
						}
				        LC=(LineChart) findViewById(R.id.lineChartPulpLongAlizay);
				        addDataLine2(LC,Stock,Target,dateLeg);
					}else{
						// Same error dialog as in the pie chart branch.
						String errorMessage= allJson.getJSONArray("ResultTable").getJSONObject(0).getString("Error").toString();
						AlertDialog alertDialog = new AlertDialog.Builder(PulpStockHome.this).create();
						alertDialog.setTitle("Error");
						alertDialog.setMessage(errorMessage);
						alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						    	dialog.dismiss();
						    }
						});
						alertDialog.show();
					}
				} catch (JSONException e) {
					Log.d("CallWSReturn","JSON Error "+e.getMessage());
				}
			}
		}
	}
	/**
	 * Writes the value with comma grouping and no decimals, rounding half to even, so 1234.5 gives
	 * "1,234" and 0 gives "0". The plain new text drops any alert mark and its colour span.
	 */
	protected void setButtonText(int id,float value){
		DecimalFormat f = new DecimalFormat("#,###,##0");
		Button b=(Button) findViewById(id);
	    b.setText(f.format(value));
	}
	/**
	 * Sets a caption's text; the stock values reply uses it for each record's LEGEND.
	 */
	protected void setTextView(int id,String value){
		TextView t=(TextView) findViewById(id);
	    t.setText(value);
	}
	/**
	 * The mark is added to the button's current text, after any earlier mark is removed, so a
	 * value that the reply did not rewrite through setButtonText still carries a single mark.
	 */
	protected void setAlertKPI(int id){
		// The background turns red first and then the text is rebuilt: text "1,234 !" is stripped
		// to "1,234" and becomes "  1,234 !" again.
		Button b=(Button) findViewById(id);
		b.setBackgroundResource(R.drawable.bg_red_alert_rounded_corner);
	    String current = b.getText().toString().trim();
	    if (current.endsWith("!")) current = current.substring(0, current.length()-1).trim();
	    SpannableString spanString = new SpannableString("  "+current+" !");
	    // The span covers only the last character, from length-1 to length, so the number keeps
	    // the button's own text colour and only the ! turns yellow.
	    spanString.setSpan(new ForegroundColorSpan(Color.YELLOW), spanString.length()-1, spanString.length(),     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    b.setText(spanString);
	}
}
