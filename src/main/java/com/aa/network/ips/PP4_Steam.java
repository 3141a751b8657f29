/*
 * Shows live and historical steam-rate figures: a status animation with HP, MP and LP readings,
 * and plan-versus-actual line charts for daily, weekly and yearly periods. Requests go out through
 * MyUtilities.StartWebService with a tag. MyReceiver listens for the local broadcast action
 * "IPSWebService", picks a handler branch by that tag and fills the views. onCreate issues the
 * first round of requests, including the only yearly one, and m_Runnable repeats the raw-state,
 * daily and weekly requests every minute. The receiver and the repeating runnable are tied to
 * onResume and onPause, and both exit paths cancel the runnable before finishing.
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

public class PP4_Steam extends AppCompatActivity {
	
	ArrayList<String> LabelDataArrayList;
	ArrayList<float[]> yDataArrayList;
	ArrayList<String> LabelDataArrayListMaster;
	ArrayList<float[]> yDataArrayListMaster;
	LinearLayout LinearLayoutPP4;
	
	ArrayList<String> xDataArrayList;
	
		/**
		 * Created in onCreate and registered only between onResume and onPause, so it handles
		 * replies only while the activity is in front; outside that window no broadcast reaches
		 * it.
		 */
		MyReceiver myReceiverObj;

		// Handler
        Handler mHandler = new Handler();

		// Runnable Thread
		private final Runnable m_Runnable = new Runnable()
		{
		    // This refresh is posted from onCreate and onResume, a minute ahead, and reposts itself
		    // every minute. It re-requests the raw state and the daily and weekly data; the yearly
		    // data is loaded only in onCreate.
		    // Responses arrive through MyReceiver under the tags given here.
		    public void run()
				{
					// Read again on every run; agentid and agentcode are appended to each query
					// string exactly as they are stored in the string resources.
					String Prefix= getResources().getString(R.string.hostWSName); 
					
					 String agentid=getResources().getString(R.string.agentid);
					 String agentcode=getResources().getString(R.string.agentcode);
					
					 // Set Condition Date to get Plan today    					
		    		 Calendar Cal=Calendar.getInstance();
		    		 SimpleDateFormat ft,ft1,ft2;
		    		 ft = new SimpleDateFormat ("yyyyMMdd");
		    		 ft1 = new SimpleDateFormat ("HH");
		    		 ft2 = new SimpleDateFormat ("mm");
		    		 String DateID=ft.format(Cal.getTime());
		    		 String CurrHH=ft1.format(Cal.getTime());
		    		 // The hour is formatted before this shift and the minute after it, so at
		    		 // 10:01 CurrHH is "10" while CurrMM is "58".
		    		 Cal.add(Calendar.MINUTE, -3);
		    		 String CurrMM=ft2.format(Cal.getTime());
					 
					/**************** PowerAdmin********************/
					String Api = "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
					String param1="agentid";
					String param2="agentcode";
					// Each request URL is Prefix, then the path, then ?agentid=…&agentcode=…; the
					// same three assignments are repeated for every endpoint below.
					Api=Prefix + Api;
					Api=Api + "?" + param1 + "=" + agentid;
					Api=Api+ "&" + param2 + "=" + agentcode;
					 
					// The third argument is the tag that MyReceiver compares with the "return"
					// extra to decide how to parse the reply, so it must match one of the
					// receiver's branches exactly.
					MyUtilities.StartWebService(PP4_Steam.this, Api, "Power");
					
					/**************** SteamAdminChartHourly ********************/
					Api = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartHourly";
					param1="agentid";
					param2="agentcode";
					Api=Prefix + Api;
					Api=Api + "?" + param1 + "=" + agentid;
					Api=Api+ "&" + param2 + "=" + agentcode;
					
					/**************** SteamAdminChartDaily ********************/
					Api = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
					param1="agentid";
					param2="agentcode";
					Api=Prefix + Api;
					Api=Api + "?" + param1 + "=" + agentid;
					Api=Api+ "&" + param2 + "=" + agentcode;
					
					// Sent with the "GetPowerDaily" tag, so the reply fills the three daily
					// charts.
					MyUtilities.StartWebService(PP4_Steam.this, Api, "GetPowerDaily");
					 
					/**************** SteamAdminChartWeekly ********************/
					Api = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
					param1="agentid";
					param2="agentcode";
					Api=Prefix + Api;
					Api=Api + "?" + param1 + "=" + agentid;
					Api=Api+ "&" + param2 + "=" + agentcode;
					
					// Sent with the "GetPowerWeekly" tag, so the reply fills the three weekly
					// charts.
					MyUtilities.StartWebService(PP4_Steam.this, Api, "GetPowerWeekly");
					// Reposting from inside run keeps the refresh going with no end of its own. It
					// stops only when removeCallbacks is called, which onPause, onBackPressed and
					// the home button do.
					mHandler.postDelayed(this, 1*60*1000);
		    }
		};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        // The layout must be set before any findViewById, here or later in MyReceiver, because
	        // every view lookup in this class searches this layout.
	        setContentView(R.layout.activity_pp4_steam);
	        
	        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	       
	        toolbar.setTitle("PP4 Steam Production");
	        
	        setSupportActionBar(toolbar);
	        // getSupportActionBar returns the bar installed by setSupportActionBar on the line
	        // above, so these two calls must stay in this order.
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setDisplayShowHomeEnabled(true);
	        toolbar.setNavigationIcon(R.drawable.ic_action_back);
	        
	        // BroadcastReciever
	        myReceiverObj = new MyReceiver();
	        
	         // PostDelay
	          mHandler = new Handler();
			  // Replaces the handler created at field initialisation and schedules the first
			  // repeat one minute out. The immediate first load is done by the direct requests
			  // below, not by the runnable.
			  mHandler.postDelayed(m_Runnable,1*60*1000); // Adding delay to handler thread
	        
	    		String Prefix= getResources().getString(R.string.hostWSName);
	    		
				 String agentid=getResources().getString(R.string.agentid);
				 String agentcode=getResources().getString(R.string.agentcode);
				
				 // Set Condition Date to get Plan today    					
	    		 Calendar Cal=Calendar.getInstance();
	    		 SimpleDateFormat ft,ft1,ft2;
	    		 ft = new SimpleDateFormat ("yyyyMMdd");
	    		 ft1 = new SimpleDateFormat ("HH");
	    		 ft2 = new SimpleDateFormat ("mm");
	    		 String DateID=ft.format(Cal.getTime());
	    		 String CurrHH=ft1.format(Cal.getTime());
	    		 Cal.add(Calendar.MINUTE, -3);
	    		 String CurrMM=ft2.format(Cal.getTime());
				 
				/**************** PowerAdmin********************/
	    		  
				String Api = "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
				String param1="agentid";
				String param2="agentcode";
				Api=Prefix + Api;
				Api=Api + "?" + param1 + "=" + agentid;
				Api=Api+ "&" + param2 + "=" + agentcode;
				
				// All the requests here run once per creation of the activity. Their replies come
				// back asynchronously to MyReceiver, which is only registered later, in onResume.
				MyUtilities.StartWebService(PP4_Steam.this, Api, "Power");
				 
				/**************** SteamAdminChartDaily ********************/
				Api = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
				param1="agentid";
				param2="agentcode";
				Api=Prefix + Api;
				Api=Api + "?" + param1 + "=" + agentid;
				Api=Api+ "&" + param2 + "=" + agentcode;
				
				MyUtilities.StartWebService(PP4_Steam.this, Api, "GetPowerDaily");
				 
				/**************** SteamAdminChartWeekly ********************/
				Api = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
				param1="agentid";
				param2="agentcode";
				Api=Prefix + Api;
				Api=Api + "?" + param1 + "=" + agentid;
				Api=Api+ "&" + param2 + "=" + agentcode;
				
				MyUtilities.StartWebService(PP4_Steam.this, Api, "GetPowerWeekly");
				
				/**************** SteamAdminYearly ********************/
				Api = "/misapi/api/DCSReport/GetViewProductionPowerSteamChartYearly"; 
				param1="agentid";
				param2="agentcode";
				Api=Prefix + Api;
				Api=Api + "?" + param1 + "=" + agentid;
				Api=Api+ "&" + param2 + "=" + agentcode;
				
				// The yearly series is requested only here, so the yearly charts are refreshed
				// only when the activity is created again, not by the one-minute cycle.
				MyUtilities.StartWebService(PP4_Steam.this, Api, "GetPowerYearly");
	}

	
	
    @Override
    protected void onResume() {
    	// Runs on first start and on every return to the foreground. It records the page visit,
    	// starts listening for replies, and restarts the one-minute refresh.
    	String Prefix= getResources().getString(R.string.hostWSName);
		  
		String agentid=getResources().getString(R.string.agentid);
		String agentcode=getResources().getString(R.string.agentcode);
		
		 
		// Set IPSLog Activity				
		String Api = "/ws/api/IPS/AppLog/";
		Api=Prefix + Api;
		Api=Api + "?" + "AppName"+ "=" + getResources().getString(R.string.app_name2);
		Api=Api + "&" + "PageName" + "=" + "PP4_Steam";
		Api=Api + "&" + "EmpId" + "=" + session.EmpId;
		// Only the account value goes through Uri.encode, which percent-escapes characters that
		// would otherwise split or break the query string.
		Api=Api + "&" + "Account" + "=" + Uri.encode(session.UserAccount);
		Api=Api+ "&" + "agentid" + "=" + agentid;
		Api=Api+ "&" + "agentcode" + "=" + agentcode;
		  
		// The "IpsLog" reply is only written to the log by MyReceiver; nothing on screen depends
		// on it.
		MyUtilities.StartWebService(PP4_Steam.this,Api,"IpsLog");
		
        IntentFilter filter = new IntentFilter("IPSWebService");
        
        // Listens only for the "IPSWebService" action, the action whose intents carry the "return"
        // and "data" extras that MyReceiver reads.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // Removing before posting keeps a single pending copy of m_Runnable. onCreate has already
        // posted one, and without this removal the first resume would queue a second copy that
        // also reposts itself, doubling the refresh rate.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable,1*60*1000);
        
        super.onResume();
    }
    
    
    @Override
    protected void onPause() {
    	// Remove RunnableThread
    	mHandler.removeCallbacks(m_Runnable);
    	// Matches the registration in onResume; after this, replies no longer reach the receiver,
    	// so views are not touched while the activity is paused.
    	LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
		super.onPause();
		
	}
    
    
    /**
     * Draws one series as a smoothed, filled line with no point markers and no value labels, and
     * hides the legend. Entry i sits at x index i and takes its label from datax[i], so datay and
     * datax are expected to have the same length.
     */
    private void addDataLine(LineChart mChart, float[] datay,String[] datax)
    {
		mChart.getLegend().setEnabled(false);
		
    	ArrayList<Entry> valsComp1 = new ArrayList<Entry>();      	
		
    	for(int i=0; i<datay.length;i++) 
    		valsComp1.add(new Entry(datay[i], i));
		
    	ArrayList<String> xVals = new ArrayList<String>();
		
    	for(int i=0; i<datax.length;i++) 
    		xVals.add(datax[i]);
		
    	LineDataSet set1 = new LineDataSet(valsComp1, "");
		set1.setDrawCircleHole(false);
		set1.setDrawCircles(false);
		set1.setDrawCubic(true);
		set1.setDrawValues(false);
		set1.setDrawFilled(true);
		
		ArrayList<Integer> color=new ArrayList<Integer>();        	
		for(int c:ColorTemplate.PASTEL_COLORS)
			color.add(c);
	    color.add(ColorTemplate.getHoloBlue());
	    set1.setColors(color);
		
		// The x labels travel with the data object, not the chart, so each call fully replaces
		// both the values and the labels.
		LineData data = new LineData(xVals, set1);
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
	  
    mChart.setData(data);
   
    // Passing null clears any highlight left over from the previous data before the chart is
    // redrawn.
    mChart.highlightValues(null);
    mChart.setPinchZoom(false);
    mChart.setDoubleTapToZoomEnabled(false);
    mChart.invalidate();
}
    
    /*** Menu Zone ****/
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle button activities
		
		switch (item.getItemId()) {
	        // The toolbar arrow enabled in onCreate reports its click as android.R.id.home.
	        case android.R.id.home:

	        	mHandler.removeCallbacks(m_Runnable); //Remove Handler before finishing
	            this.finish();
	            return true;

	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
    
    
    @Override
    public void onBackPressed() {
    	  // super.onBackPressed is not called; finish alone closes the activity, after the refresh
    	  // has been removed so no further request is queued.
    	  mHandler.removeCallbacks(m_Runnable); //Remove Handler before finishing
    	  finish();
    }
    
    /**
     * Maps a month number in text form to a three-letter English name; "03" parses to 3 and gives
     * "Mar". Numbers outside 1 to 12 give an empty string, and text that is not an integer throws
     * NumberFormatException from Integer.valueOf.
     */
    public String CheckMonth(String monthFrom){
		String monthTo="";
		int k=Integer.valueOf(monthFrom);
		switch(k){
		case 1 : monthTo="Jan"; break;
		case 2 : monthTo="Feb";break;
		case 3 : monthTo="Mar";break;
		case 4 : monthTo="Apr";break;
		case 5 : monthTo="May";break;
		case 6 : monthTo="Jun";break;
		case 7 : monthTo="Jul";break;
		case 8 : monthTo="Aug";break;
		case 9 : monthTo="Sep";break;
		case 10 : monthTo="Oct";break;
		case 11 : monthTo="Nov";break;
		case 12 : monthTo="Dec";break;
	}
	return monthTo;
	}
    
/**
 * Builds a two-part stacked bar per position from datay1 and datay2, overlays datax as dots, and
 * labels the unit as tonnes on a white background. Labels for the x axis come from Date1, and
 * datax must be at least as long as Date1 because the total loop indexes both arrays with the same
 * counter.
 */
private void addDataCombineChartProduction2(CombinedChart mChart, float[] datay1, float[] datay2, float[] datax, String[] Date1, String Labels[]){
		
    	mChart.setBackgroundColor(Color.WHITE);
	    mChart.setDrawGridBackground(false);
	    mChart.setDrawBarShadow(false);

	    // Bars are drawn first and scatter last, so the dots for datax are painted on top of the
	    // stacked bars.
	    mChart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
	    });
	    
	    ArrayList<String> xVals = new ArrayList<String>();
	    float totalbar=0;
    	for(int i=0; i<Date1.length;i++)  { 
    		xVals.add(Date1[i]);
    		totalbar=totalbar+datax[i];
    	}
		
    	CombinedData data = new CombinedData(xVals);
    	
    	// With datax {1200.4, 800.7} the total is 2001.1, formatted as "2,001"; it appears in the
    	// scatter set's legend text, not on an axis.
    	DecimalFormat df=new DecimalFormat("#,###,##0");
		String strtotal=df.format(totalbar);
    	
    	data.setData(generateBarDataProduction2(datay1, datay2, Labels));
    	data.setData(generateScatterData(datax,"Total All = "+strtotal+" Ton"));
    	
    	//Make Legend
    	Legend l =mChart.getLegend();
    	l.setEnabled(true);
    	l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		mChart.getLegend().setWordWrapEnabled(true);
		mChart.setDescription("Unit:Ton");
        
        mChart.setData(data);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextSize(8f);
        
       XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);
        mChart.highlightValues(null);
        // These zoom settings are overwritten further down, where pinch zoom and double-tap zoom
        // both end up disabled.
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxisr = mChart.getAxisLeft();
        leftAxisr.setDrawGridLines(true);

        XAxis xAxisx = mChart.getXAxis();
        xAxisx.setDrawGridLines(false);
        
        mChart.setDrawValueAboveBar(false);
        
        mChart.highlightValues(null);
	    mChart.setPinchZoom(false);
	    mChart.setDoubleTapToZoomEnabled(false);
	    // The animation replays on every call, so each refresh of the data animates the chart
	    // again.
	    mChart.animateXY(500, 500);
	    mChart.invalidate();
}

/**
 * Same as addDataCombineChartProduction2, except that the background color is left unchanged and
 * both the total text and the description use MW as the unit.
 */
private void addDataCombineChartProduction22(CombinedChart mChart, float[] datay1, float[] datay2, float[] datax, String[] Date1, String Labels[]){
	
	mChart.setDrawGridBackground(false);
    mChart.setDrawBarShadow(false);

    mChart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
    });
    
    ArrayList<String> xVals = new ArrayList<String>();
    float totalbar=0;
	for(int i=0; i<Date1.length;i++)  { 
		xVals.add(Date1[i]);
		totalbar=totalbar+datax[i];
		}
	
   	CombinedData data = new CombinedData(xVals);
   	
	DecimalFormat df=new DecimalFormat("#,###,##0");
	String strtotal=df.format(totalbar);
	
   	data.setData(generateBarDataProduction2(datay1, datay2, Labels));
   	// The formatted total goes into the scatter set's legend name, as in the tonne version above.
   	data.setData(generateScatterData(datax,"Total All = "+strtotal+" MW"));
   	
   	//Make Legend
   	Legend l =mChart.getLegend();
   	l.setEnabled(true);
   	l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
	mChart.getLegend().setWordWrapEnabled(true);
	mChart.setDescription("Unit:MW");
       
       mChart.setData(data);
       
       YAxis leftAxis = mChart.getAxisLeft();
       leftAxis.setTextSize(8f);
       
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

       YAxis rightAxis = mChart.getAxisRight();
       rightAxis.setEnabled(false);

       YAxis leftAxisr = mChart.getAxisLeft();
       leftAxisr.setDrawGridLines(true);

       XAxis xAxisx = mChart.getXAxis();
       xAxisx.setDrawGridLines(false);
       
       mChart.setDrawValueAboveBar(false);
       
       mChart.highlightValues(null);
       mChart.setPinchZoom(false);
       mChart.setDoubleTapToZoomEnabled(false);
       mChart.animateXY(500, 500);
        
       mChart.invalidate();
}

/**
 * Two colors for the two stack parts, in stack order: the first for the datay1 part and the second
 * for the datay2 part.
 */
private int[] getColors2() {
	return new int[] { Color.rgb(51, 153, 255), Color.rgb(0, 153, 0) };
}

// Stacked bars of two series; an entry with both values zero becomes a single zero bar
private BarData generateBarDataProduction2(float[] datay1, float[] datay2, String[] Labels) {

	BarData d = new BarData();

	ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

	for (int index = 0; index < datay1.length; index++)
	{
		// A position where both values are zero is stored as a plain zero value instead of a stack
		// of two zero segments. datay2 must be at least as long as datay1, since both are read
		// with the same index.
		if(datay1[index]==0 && datay2[index]==0)
			entries.add(new BarEntry(0, index));
		else
			entries.add(new BarEntry(new float[] { datay1[index], datay2[index] }, index));
	}

	BarDataSet set = new BarDataSet(entries, "");
	// Labels needs at least two entries; the first two name the stack parts in the legend.
	set.setStackLabels(new String[] { Labels[0], Labels[1] });
	set.setColors(getColors2());
	set.setBarSpacePercent(40f);
	set.setValueTextSize(8f);
	set.setValueTextColor(Color.BLACK);
	set.setDrawValues(true);
	// The formatter leaves zero values unlabelled, so empty stack parts show no text.
	set.setValueFormatter(new MyValueFormatter());
	set.setValueTextSize(8f);
	set.setValueTextColor(Color.rgb(0, 0, 0));
	d.addDataSet(set);

	return d;
}

	
/**
 * Creates one dot per non-zero datax value. Zeros are skipped instead of being drawn at 0, and
 * each kept dot keeps its original index, so it lines up with the bar at the same position. Header
 * becomes the set's legend text.
 */
protected ScatterData generateScatterData(float[] datax,String Header) {

	ScatterData d = new ScatterData();

    ArrayList<Entry> entries = new ArrayList<Entry>();

    for (int index = 0; index < datax.length; index++)
    {
    	if(datax[index]!=0)
    	{
    		// BarEntry is a subclass of Entry, so it fits in this list; only its value and x index
    		// are used here.
    		entries.add(new BarEntry(datax[index], index));
    	}
    } 

	ScatterDataSet set = new ScatterDataSet(entries,Header);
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

/**
 * Draws one bar per dataSet value at its index, with labels as x labels and LabelSet as the legend
 * name above the chart. Dragging and scaling are turned off, so the chart cannot be panned or
 * zoomed.
 */
private void addDataBar(BarChart mChart, float[] dataSet, String[] labels, String LabelSet){
	
	mChart.getLegend().setEnabled(true);
	mChart.setDragEnabled(false);
	mChart.setScaleEnabled(false);
	
	mChart.setBorderWidth(200f);
	
	ArrayList<BarEntry> valsComp1 = new ArrayList<BarEntry>();      	
	for(int i=0; i<dataSet.length;i++) {
		if(dataSet[i]==0)
			valsComp1.add(new BarEntry(0, i));						
		else	
			valsComp1.add(new BarEntry(dataSet[i], i));
	    }
	
	ArrayList<String> xVals = new ArrayList<String>();
	for(int i=0; i<labels.length;i++) 
    	xVals.add(labels[i]);

	BarDataSet set1;
	set1 = new BarDataSet(valsComp1, LabelSet);
	set1.setColor(Color.rgb(0, 128, 255));
	set1.setBarSpacePercent(50f);
	
	ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
	dataSets.add(set1);

	// The single data set and the x labels are combined here, so labels and dataSet are expected
	// to have the same length.
	BarData data = new BarData(xVals,dataSets);
	
	data.setValueTextSize(8f);
	data.setValueTextColor(Color.BLACK);
	// The formatter hides labels on zero bars and prints the others with thousands grouping and no
	// decimals.
	data.setValueFormatter(new MyValueFormatter());
	
	Legend l = mChart.getLegend();
    l.setEnabled(true);
    l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
	mChart.getLegend().setWordWrapEnabled(true);
	mChart.setDescription("Unit:MW");
	
	mChart.setData(data);
    
    XAxis xAxis = mChart.getXAxis();
    xAxis.setLabelsToSkip(0);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setLabelRotationAngle(45f);
    xAxis.setTextSize(8f);

    mChart.setExtraBottomOffset(15f);
    mChart.setExtraRightOffset(5f);
    YAxis rightAxis = mChart.getAxisRight();
    rightAxis.setEnabled(false);
	
    mChart.highlightValues(null);
    mChart.setPinchZoom(false);
    mChart.setDoubleTapToZoomEnabled(false);
    mChart.animateXY(500, 500);
    mChart.invalidate();
}

/**
 * Plots two series on one x axis: datay1 in blue under the name datachart[0] and datay2 in green
 * under datachart[1], so datachart needs at least two entries. Point i of each series sits at x
 * index i and is labelled datax[i], so all three arrays should share one length. MyReceiver passes
 * plan as the first series and actual as the second.
 */
private void addDataLine2(LineChart mChart, float[] datay1,float[] datay2, String[] datax, String[] datachart){
	
	mChart.getLegend().setEnabled(true);
	
	ArrayList<Entry> valsComp1 = new ArrayList<Entry>();      	
	
	for(int i=0; i<datay1.length;i++) 
		valsComp1.add(new Entry(datay1[i], i));
	
	ArrayList<Entry> valsComp1_4 = new ArrayList<Entry>();      	
	
	for(int i=0; i<datay2.length;i++) 
		valsComp1_4.add(new Entry(datay2[i], i));
		
	
	ArrayList<String> xVals = new ArrayList<String>();
	
	for(int i=0; i<datax.length;i++) 
    	xVals.add(datax[i]);
	
	LineDataSet set1;
	
	set1 = new LineDataSet(valsComp1, datachart[0]);
	set1.setColor(Color.rgb(0, 128, 255));
	set1.setDrawCircleHole(false);
	set1.setDrawCircles(false);
	set1.setDrawCubic(true);
	set1.setDrawValues(false);
	// Fill colors come from color resources, while the line colors above are fixed RGB values.
	set1.setFillColor(getResources().getColor(R.color.BlueChart));
	
	LineDataSet set1_2;
	
	set1_2 = new LineDataSet(valsComp1_4, datachart[1]);
	set1_2.setColor(Color.rgb(0, 153, 0));
	set1_2.setDrawCircleHole(false);
	set1_2.setDrawCircles(false);
	set1_2.setDrawCubic(true);
	set1_2.setDrawValues(false);
	set1_2.setFillColor(getResources().getColor(R.color.GreenChart));

	ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
	dataSets.add(set1);
	dataSets.add(set1_2);
	
	ArrayList<Integer> color=new  ArrayList<Integer>();        	
	for(int c:ColorTemplate.PASTEL_COLORS)
		color.add(c);

    // Both sets share xVals; the legend below the chart lists them under the datachart names.
    LineData data = new LineData(xVals, dataSets);
    data.setValueTextSize(11f);
    data.setValueTextColor(Color.BLACK);
    
    Legend l =mChart.getLegend();
    l.setEnabled(true);
    l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
	mChart.getLegend().setWordWrapEnabled(true);
	
    mChart.setData(data);
    mChart.highlightValues(null);
    mChart.setPinchZoom(false);
    mChart.setDoubleTapToZoomEnabled(false);
    mChart.animateXY(500, 500);
    mChart.invalidate();
}

/**
 * Three-series form of addDataLine2: it adds datay3 in red under datachart[2], so datachart needs
 * at least three entries and all four data arrays should share one length.
 */
private void addDataLine3(LineChart mChart, float[] datay1,float[] datay2,float[] datay3, String[] datax, String[] datachart){
	
	mChart.getLegend().setEnabled(true);
	
	ArrayList<Entry> valsComp1 = new ArrayList<Entry>();      	
	
	for(int i=0; i<datay1.length;i++) 
		valsComp1.add(new Entry(datay1[i], i));
	
	ArrayList<Entry> valsComp1_2 = new ArrayList<Entry>();      	
	
	for(int i=0; i<datay2.length;i++) 
		valsComp1_2.add(new Entry(datay2[i], i));
	
	ArrayList<Entry> valsComp1_3 = new ArrayList<Entry>();      	
	
	for(int i=0; i<datay3.length;i++) 
		valsComp1_3.add(new Entry(datay3[i], i));
		
	ArrayList<String> xVals = new ArrayList<String>();
	
	for(int i=0; i<datax.length;i++) 
    	xVals.add(datax[i]);
	
	LineDataSet set1;
	
	set1 = new LineDataSet(valsComp1, datachart[0]);
	set1.setColor(Color.rgb(0, 128, 255));
	set1.setDrawCircleHole(false);
	set1.setDrawCircles(false);
	set1.setDrawCubic(true);
	set1.setDrawValues(false);
	set1.setFillColor(getResources().getColor(R.color.BlueChart));
	
	LineDataSet set1_2;
	
	set1_2 = new LineDataSet(valsComp1_2, datachart[1]);
	set1_2.setColor(Color.rgb(0, 153, 0));
	set1_2.setDrawCircleHole(false);
	set1_2.setDrawCircles(false);
	set1_2.setDrawCubic(true);
	set1_2.setDrawValues(false);
	set1_2.setFillColor(getResources().getColor(R.color.GreenChart));
	
	LineDataSet set1_3;
	
	set1_3 = new LineDataSet(valsComp1_3, datachart[2]);
	set1_3.setColor(Color.rgb(255, 0, 0));
	set1_3.setDrawCircleHole(false);
	set1_3.setDrawCircles(false);
	set1_3.setDrawCubic(true);
	set1_3.setDrawValues(false);
	set1_3.setFillColor(getResources().getColor(R.color.RedChart));

	ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
	dataSets.add(set1);
	dataSets.add(set1_2);
	dataSets.add(set1_3);
	
	ArrayList<Integer> color=new  ArrayList<Integer>();        	
	for(int c:ColorTemplate.PASTEL_COLORS)
		color.add(c);

    LineData data = new LineData(xVals, dataSets);
    data.setValueTextSize(11f);
    data.setValueTextColor(Color.BLACK);
    
    Legend l =mChart.getLegend();
    l.setEnabled(true);
    l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
	mChart.getLegend().setWordWrapEnabled(true);
	
    mChart.setData(data);
    mChart.highlightValues(null);
    mChart.setPinchZoom(false);
    mChart.setDoubleTapToZoomEnabled(false);
    mChart.animateXY(500, 500);
    mChart.invalidate();
}


/**
 * Formats chart values with thousands grouping and no decimals; 1234.6 becomes "1,235". A value of
 * exactly zero gives an empty string, but a small non-zero value such as 0.4 still passes the test
 * and prints as "0".
 */
public class MyValueFormatter implements ValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // The pattern has no fraction part, so values are rounded to whole numbers using
        // DecimalFormat's default half-even rounding.
        mFormat = new DecimalFormat("#,###,###");
    }

	@Override
	public String getFormattedValue(float value, Entry entry,
			int dataSetIndex, ViewPortHandler viewPortHandler) {
	// zero values are not labelled
	if(value>0 || value<0)
		 	return mFormat.format(value);
	else
		return "";
	}
}


/**
 * Handles every "IPSWebService" broadcast. The "return" extra holds the tag given when the request
 * was started, and "data" holds the reply text. Each chart reply is a JSON object whose
 * "ResultTable" array has a "Result" field in its first element. Only "OK" leads on to reading
 * "Table0"; any other Result text is shown as a toast.
 */
private class MyReceiver extends BroadcastReceiver{

	@Override
    public void onReceive(Context context, Intent intent) {
   
		String msgResult = intent.getStringExtra("return");
		String msgData = intent.getStringExtra("data");
		if(msgResult.equals("Power")){
			try {
				JSONObject PowerObject=null;
				PowerObject=new JSONObject(msgData);
				JSONArray ResultArray = PowerObject.getJSONArray("ResultTable");			
				JSONObject c0 = ResultArray.getJSONObject(0);   
						 
				 if(c0.getString("Result").equals("OK"))
				 {
						JSONArray PowerDataArray = PowerObject.getJSONArray("Table0");
					
						int lenth=PowerDataArray.length();
						
						if(lenth>0)
						{ 
						// Only the first row of Table0 is read for the status area and readings.
						JSONObject jsonObject = PowerDataArray.getJSONObject(0);
						
						 // Display Toast
	            		Toast.makeText(PP4_Steam.this,"Data Update : "+jsonObject.getString("DateCreate"),Toast.LENGTH_SHORT).show();   
		            	
		            	// Update DateCreate
		            	final TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
		            	txtUpdate.setText("Updated:"+jsonObject.getString("DateCreate"));
		            
		            	String StringTG4OPCQuality = jsonObject.getString("TG4OPCQuality");     
		            	String StringTG4PlanShutdown = jsonObject.getString("TG4PlanShutdown");
		            	String StringTG4_HP = jsonObject.getString("TG4_HP");     
		            	String StringTG4_MP = jsonObject.getString("TG4_MP");
		            	String StringTG4_LP = jsonObject.getString("TG4_LP");     
		            	
		            	String StringTG4_HPdiff = jsonObject.getString("TG4_HP_Diff");    
		            	String StringTG4_MPdiff = jsonObject.getString("TG4_MP_Diff");    
		            	String StringTG4_LPdiff = jsonObject.getString("TG4_LP_Diff");    
		            	
		            	LinearLayoutPP4=(LinearLayout)findViewById(R.id.LinearLayout01);   
		            	
		            	// Status from the three diff values: all three at or below zero gives
		            	// boiler4_i2 with status_orange, all three above zero gives boiler4_a2
		            	// with status_green, and any mix gives boiler4_a2 with status_yellow. A
		            	// diff string that is not a number, such as "null", throws
		            	// NumberFormatException, which is caught below.
		            	if(Double.parseDouble(StringTG4_HPdiff)<=0)
    					{
		            		if(Double.parseDouble(StringTG4_MPdiff)<=0)
		            		{
		            			if(Double.parseDouble(StringTG4_LPdiff)<=0)
		            			{
		            				((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_i2);
		    						LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
		            			}else
		            			{
		            				((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_a2);
		            				LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
		            			}
		            		}else
		            		{
		            			((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_a2);
	            				LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
		            		}
		            		
    					}else{
    						if(Double.parseDouble(StringTG4_MPdiff)<=0)
		            		{
	            				((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_a2);
	            				LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
		            		}else 
		            		{
		            			if(Double.parseDouble(StringTG4_LPdiff)<=0)
		            			{
		            				((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_a2);
		            				LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
		            			}else
		            			{
		            				((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_a2);
		            				LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
		            			}
		            		}
    					}
		            	
		            	// These two checks run after the diff branch and overwrite its result. A
		            	// planned shutdown flag of "1", or an OPCQuality value other than "192",
		            	// ends in boiler4_i2 with status_white.
		            	if(StringTG4PlanShutdown.equals("1")) // ShutDowon
		            	{
		            		((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_i2);
		            		LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
		            	}  
		            	
		            	if(!StringTG4OPCQuality.equals("192")) // NoCommunicate
		            	{
		            		((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_i2);
		            		LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
		            	} 
		            	
		            	// HP MP LP values
		            	TextView txtHp_value = (TextView) findViewById(R.id.ItemValueHp);
		            	TextView txtMp_value = (TextView) findViewById(R.id.ItemValueMp);
		            	TextView txtLp_value = (TextView) findViewById(R.id.ItemValueLp);
		            	
		            	// The raw strings are shown as sent, once bare in the value fields and
		            	// once with a kg/s suffix below.
		            	txtHp_value.setText(StringTG4_HP);
		            	txtMp_value.setText(StringTG4_MP);
		            	txtLp_value.setText(StringTG4_LP);
		            	
		            	// HP MP LP rates
		                final TextView txtHp = (TextView) findViewById(R.id.txtHp);
		                final TextView txtMp = (TextView) findViewById(R.id.txtMp);
		                final TextView txtLp = (TextView) findViewById(R.id.txtLp);
		                
		                txtHp.setText(StringTG4_HP+" kg/s");
		                txtMp.setText(StringTG4_MP+" kg/s");
		                txtLp.setText(StringTG4_LP+" kg/s");
			         
						}else{
							((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_i2);
							Toast.makeText(PP4_Steam.this,"No Signal table"+"GetViewProductionPowerSteamRawStateMain",Toast.LENGTH_SHORT).show();
						}
			
				 }
				 else
				 {
					 Toast.makeText(PP4_Steam.this,ResultArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
				 }		                	
				
			}catch (JSONException | NumberFormatException e1) {
				// Both JSON shape errors and non-numeric diff strings end up here. The message is
				// logged and shown as a toast, and any views already updated keep their new
				// content.
				e1.printStackTrace();
				Log.d("err", e1.getMessage());
				
					Toast.makeText(PP4_Steam.this,e1.getMessage(), Toast.LENGTH_SHORT).show();					
				e1.printStackTrace();
			} 
		}
		else if(msgResult.equals("GetPowerDaily")){
			//Daily 
				try {
					JSONObject PowerObject=null;
					PowerObject=new JSONObject(msgData);
					JSONArray ResultArray = PowerObject.getJSONArray("ResultTable");			
					JSONObject c0 = ResultArray.getJSONObject(0);   
							 
					if(c0.getString("Result").equals("OK"))
					{
						JSONArray Array = PowerObject.getJSONArray("Table0");
					
						int length=Array.length();	
						if(length>0)
						{
							// Six parallel arrays, one slot per row of Table0, hold plan and
							// actual values for HP, MP and LP; slot i becomes x index i in
							// addDataLine2.
							float[] HP_PLAN = new float[Array.length()];
							float[] HP_ACT = new float[Array.length()];
							float[] MP_PLAN = new float[Array.length()];
							float[] MP_ACT = new float[Array.length()];
							float[] LP_PLAN = new float[Array.length()];
							float[] LP_ACT = new float[Array.length()];
							String[] date=new String[Array.length()];
							// Sized length+1, and length is at least 1 here, so indexes 0 and 1
							// always exist. Only those two are read, as the legend names for the
							// plan and actual lines.
							String[] chartText=new String[Array.length()+1]; 
							chartText[0]="Plan Stream Rate(kg/s)"; chartText[1]="Actual Stream Rate(kg/s)";
							String[] chartText2=new String[Array.length()+1]; 
							chartText2[0]="Plan Stream Rate(kg/s)"; chartText2[1]="Actual Stream Rate(kg/s)";
							String[] chartText3=new String[Array.length()+1]; 
							chartText3[0]="Plan Stream Rate(kg/s)"; chartText3[1]="Actual Stream Rate(kg/s)";
							
							float Daily_HP_ActData=0; 
							float Daily_MP_ActData=0; 
							float Daily_LP_ActData=0; 
							String Daily_HP_Plan="";
							String Daily_HP_Act="";
							String Daily_MP_Plan="";
							String Daily_MP_Act="";
							String Daily_LP_Plan="";
							String Daily_LP_Act="";
							
							for(int i=0;i<Array.length();i++){
								JSONObject jsonObject=Array.getJSONObject(i);
								Daily_HP_Plan=jsonObject.getString("TG4_HP_PLAN");
								Daily_HP_Act=jsonObject.getString("TG4_HP");
								Daily_MP_Plan=jsonObject.getString("TG4_MP_PLAN");
								Daily_MP_Act=jsonObject.getString("TG4_MP");
								Daily_LP_Plan=jsonObject.getString("TG4_LP_PLAN");
								Daily_LP_Act=jsonObject.getString("TG4_LP");
							
							// missing values and values below 1 count as zero
							if(Daily_HP_Plan.equals("null"))
								Daily_HP_Plan="0";
							else if(Float.valueOf(Daily_HP_Plan)<1)
								Daily_HP_Plan="0";
							
							if(Daily_HP_Act.equals("null"))
								Daily_HP_Act="0";
							else if(Float.valueOf(Daily_HP_Act)<1)
								Daily_HP_Act="0";
							
							if(Daily_MP_Plan.equals("null"))
								Daily_MP_Plan="0";
							else if(Float.valueOf(Daily_MP_Plan)<1)
								Daily_MP_Plan="0";
							
							if(Daily_MP_Act.equals("null"))
								Daily_MP_Act="0";
							else if(Float.valueOf(Daily_MP_Act)<1)
								Daily_MP_Act="0";
							if(Daily_LP_Plan.equals("null"))
								Daily_LP_Plan="0";
							else if(Float.valueOf(Daily_LP_Plan)<1)
								Daily_LP_Plan="0";
							
							if(Daily_LP_Act.equals("null"))
								Daily_LP_Act="0";
							else if(Float.valueOf(Daily_LP_Act)<1)
								Daily_LP_Act="0";
							
							// Takes characters 8–9 and 10–11 of DATEID, joined by a colon; a value
							// in yyyyMMddHHmm layout becomes an HH:mm label. DATEID needs at least
							// 12 characters, or substring throws.
							date[i]=jsonObject.getString("DATEID").substring(8, 10)+":"+jsonObject.getString("DATEID").substring(10, 12);
							HP_PLAN[i] = Float.parseFloat(Daily_HP_Plan);
							HP_ACT[i] = Float.parseFloat(Daily_HP_Act);
							MP_PLAN[i] = Float.parseFloat(Daily_MP_Plan);
							MP_ACT[i] = Float.parseFloat(Daily_MP_Act);
							LP_PLAN[i] = Float.parseFloat(Daily_LP_Plan);
							LP_ACT[i] = Float.parseFloat(Daily_LP_Act);
							
							// The totals add the actual values after zeroing. Actuals of 10.5, 0.4
							// and 20 give 30.5, which the "#,###,##0" format below rounds
							// half-even to "30".
							Daily_HP_ActData=Daily_HP_ActData+Float.parseFloat(Daily_HP_Act);
							Daily_MP_ActData=Daily_MP_ActData+Float.parseFloat(Daily_MP_Act);
							Daily_LP_ActData=Daily_LP_ActData+Float.parseFloat(Daily_LP_Act);
							}//for
							Log.d("PP4 MainSteam Record","Daily Record count:"+Array.length());
							DecimalFormat df = new DecimalFormat("#,###,##0");
							String result1 = df.format(Daily_HP_ActData);
							String result2 = df.format(Daily_MP_ActData);
							String result3 = df.format(Daily_LP_ActData);
							
							LineChart mChartDailyHp = (LineChart) findViewById(R.id.LineChartSteamDailyHp);
							LineChart mChartDailyMp = (LineChart) findViewById(R.id.LineChartSteamDailyMp);
							LineChart mChartDailyLp = (LineChart) findViewById(R.id.LineChartSteamDailyLp);
							
							// The total goes into each chart's description text, not its legend.
							mChartDailyHp.setDescription("Total Actual ="+result1);
							mChartDailyMp.setDescription("Total Actual ="+result2);
							mChartDailyLp.setDescription("Total Actual ="+result3);
							// Plan is passed first and actual second, so plan gets the blue line
							// and actual the green one.
							addDataLine2(mChartDailyHp, HP_PLAN, HP_ACT, date, chartText);
							addDataLine2(mChartDailyMp, MP_PLAN, MP_ACT, date, chartText2);
							addDataLine2(mChartDailyLp, LP_PLAN, LP_ACT, date, chartText3);
							
						
						}//if length
						else{
							Toast.makeText(PP4_Steam.this,"No Signal table"+"GetPowerDaily",Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(PP4_Steam.this,ResultArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
					}		   
					
				} catch (JSONException e1) {
				
					e1.printStackTrace();
					Log.d("err", e1.getMessage());

					Toast.makeText(PP4_Steam.this,e1.getMessage(),Toast.LENGTH_SHORT).show();					
					e1.printStackTrace();
				} 
			
	  }	
		else if(msgResult.equals("GetPowerWeekly")){
			 	// Parsed exactly like the daily reply, with the same zeroing and HH:mm labels, but
			 	// drawn into the three weekly charts. The local names say Daily but hold weekly
			 	// data.
			 	try {
					JSONObject PowerObject=null;
					PowerObject=new JSONObject(msgData);
					JSONArray ResultArray = PowerObject.getJSONArray("ResultTable");			
					JSONObject c0 = ResultArray.getJSONObject(0);   
							 
					if(c0.getString("Result").equals("OK"))
					{
						JSONArray Array = PowerObject.getJSONArray("Table0");
					
						int length=Array.length();	
						if(length>0)
						{
							float[] HP_PLAN = new float[Array.length()];
							float[] HP_ACT = new float[Array.length()];
							float[] MP_PLAN = new float[Array.length()];
							float[] MP_ACT = new float[Array.length()];
							float[] LP_PLAN = new float[Array.length()];
							float[] LP_ACT = new float[Array.length()];
							String[] date=new String[Array.length()];
							String[] chartText=new String[Array.length()+1]; 
							chartText[0]="Plan Stream Rate(kg/s)"; chartText[1]="Actual Stream Rate(kg/s)";
							String[] chartText2=new String[Array.length()+1]; 
							chartText2[0]="Plan Stream Rate(kg/s)"; chartText2[1]="Actual Stream Rate(kg/s)";
							String[] chartText3=new String[Array.length()+1]; 
							chartText3[0]="Plan Stream Rate(kg/s)"; chartText3[1]="Actual Stream Rate(kg/s)";
							
							float Daily_HP_ActData=0; 
							float Daily_MP_ActData=0; 
							float Daily_LP_ActData=0; 
							String Daily_HP_Plan="";
							String Daily_HP_Act="";
							String Daily_MP_Plan="";
							String Daily_MP_Act="";
							String Daily_LP_Plan="";
							String Daily_LP_Act="";
							
							for(int i=0;i<Array.length();i++){
								JSONObject jsonObject=Array.getJSONObject(i);
								Daily_HP_Plan=jsonObject.getString("TG4_HP_PLAN");
								Daily_HP_Act=jsonObject.getString("TG4_HP");
								Daily_MP_Plan=jsonObject.getString("TG4_MP_PLAN");
								Daily_MP_Act=jsonObject.getString("TG4_MP");
								Daily_LP_Plan=jsonObject.getString("TG4_LP_PLAN");
								Daily_LP_Act=jsonObject.getString("TG4_LP");
							
							// missing values and values below 1 count as zero
							if(Daily_HP_Plan.equals("null"))
								Daily_HP_Plan="0";
							else if(Float.valueOf(Daily_HP_Plan)<1)
								Daily_HP_Plan="0";
							
							if(Daily_HP_Act.equals("null"))
								Daily_HP_Act="0";
							else if(Float.valueOf(Daily_HP_Act)<1)
								Daily_HP_Act="0";
							
							if(Daily_MP_Plan.equals("null"))
								Daily_MP_Plan="0";
							else if(Float.valueOf(Daily_MP_Plan)<1)
								Daily_MP_Plan="0";
							
							if(Daily_MP_Act.equals("null"))
								Daily_MP_Act="0";
							else if(Float.valueOf(Daily_MP_Act)<1)
								Daily_MP_Act="0";
							if(Daily_LP_Plan.equals("null"))
								Daily_LP_Plan="0";
							else if(Float.valueOf(Daily_LP_Plan)<1)
								Daily_LP_Plan="0";
							
							if(Daily_LP_Act.equals("null"))
								Daily_LP_Act="0";
							else if(Float.valueOf(Daily_LP_Act)<1)
								Daily_LP_Act="0";
							
							date[i]=jsonObject.getString("DATEID").substring(8, 10)+":"+jsonObject.getString("DATEID").substring(10, 12);
							HP_PLAN[i] = Float.parseFloat(Daily_HP_Plan);
							HP_ACT[i] = Float.parseFloat(Daily_HP_Act);
							MP_PLAN[i] = Float.parseFloat(Daily_MP_Plan);
							MP_ACT[i] = Float.parseFloat(Daily_MP_Act);
							LP_PLAN[i] = Float.parseFloat(Daily_LP_Plan);
							LP_ACT[i] = Float.parseFloat(Daily_LP_Act);
							
							Daily_HP_ActData=Daily_HP_ActData+Float.parseFloat(Daily_HP_Act);
							Daily_MP_ActData=Daily_MP_ActData+Float.parseFloat(Daily_MP_Act);
							Daily_LP_ActData=Daily_LP_ActData+Float.parseFloat(Daily_LP_Act);
							}//for
							Log.d("PP4 MainSteam Record","Daily Record count:"+Array.length());
							DecimalFormat df = new DecimalFormat("#,###,##0");
							String result1 = df.format(Daily_HP_ActData);
							String result2 = df.format(Daily_MP_ActData);
							String result3 = df.format(Daily_LP_ActData);
							
							// Only these three view ids differ from the daily branch.
							LineChart mChartDailyHp = (LineChart) findViewById(R.id.LineChartSteamWeeklyHp);
							LineChart mChartDailyMp = (LineChart) findViewById(R.id.LineChartSteamWeeklyMp);
							LineChart mChartDailyLp = (LineChart) findViewById(R.id.LineChartSteamWeeklyLp);
							
							mChartDailyHp.setDescription("Total Actual ="+result1);
							mChartDailyMp.setDescription("Total Actual ="+result2);
							mChartDailyLp.setDescription("Total Actual ="+result3);
							addDataLine2(mChartDailyHp, HP_PLAN, HP_ACT, date, chartText);
							addDataLine2(mChartDailyMp, MP_PLAN, MP_ACT, date, chartText2);
							addDataLine2(mChartDailyLp, LP_PLAN, LP_ACT, date, chartText3);
							
						
						}//if length
						else{
							Toast.makeText(PP4_Steam.this,"No Signal table"+"GetPowerWeekly",Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(PP4_Steam.this,ResultArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
					}		   
					
				} catch (JSONException e1) {
				
					e1.printStackTrace();
					Log.d("err", e1.getMessage());

					Toast.makeText(PP4_Steam.this,e1.getMessage(),Toast.LENGTH_SHORT).show();					
					e1.printStackTrace();
				} 
		}
		else if(msgResult.equals("GetPowerYearly")){
				try {
					JSONObject PowerObject=null;
					PowerObject=new JSONObject(msgData);
					JSONArray ResultArray = PowerObject.getJSONArray("ResultTable");			
					JSONObject c0 = ResultArray.getJSONObject(0);   
							 
					if(c0.getString("Result").equals("OK"))
					{
						// Each Table0 row carries a single value, named by PlantName and placed in
						// time by MonthID, so the six series arrive interleaved in one array.
						JSONArray Array = PowerObject.getJSONArray("Table0");
						
						// The arrays are fixed at 12 slots, one per month. A series with more than
						// 12 rows throws ArrayIndexOutOfBoundsException. Slots that a series never
						// reaches stay 0, with an empty label.
						String[] months=new String[12];
						Arrays.fill(months, "");
						String[] MonthsName=new String[12];
						float[] HP_PLAN = new float[12];
						float[] HP_ACT = new float[12];
						float[] MP_PLAN = new float[12];
						float[] MP_ACT = new float[12];
						float[] LP_PLAN = new float[12];
						float[] LP_ACT = new float[12];
						
						// One write position per series, from k0 for TG4_HP_PLAN to k5 for TG4_LP.
						// Each counter advances only when a row with its own PlantName arrives, so
						// the n-th row of a series lands in slot n-1, whatever its MonthID.
						int k0=0,k1=0,k2=0,k3=0,k4=0,k5=0;
						float Yearly_HP_ActData=0;
						float Yearly_MP_ActData=0;
						float Yearly_LP_ActData=0;
						int length=Array.length();	
						if(length>0)
						{
							// Only indexes 0 and 1 are read, as legend names; the same array
							// serves all three yearly charts.
							String[] chartText=new String[Array.length()+1]; 
							chartText[0]="Plan Stream Rate(kg/s)"; chartText[1]="Actual Stream Rate(kg/s)";
							
							Log.d("ValueGraphTag","DataArray="+Array.length());
							for(int i=0;i<Array.length();i++){
								JSONObject jsonObject=Array.getJSONObject(i);
								String StrMonthID=jsonObject.getString("MonthID");
								String StrPlantName=jsonObject.getString("PlantName");
								String StrPlantValue=jsonObject.getString("PlantValue");
								if(StrPlantValue.equals("null"))
									StrPlantValue="0";
								
								// Rows whose PlantName matches none of the six names are skipped,
								// and no counter moves for them.
								if(StrPlantName.equals("TG4_HP_PLAN"))
								{
									// Month labels come only from TG4_HP_PLAN rows: characters 4–5
									// of MonthID, for example "07" in a yyyyMM value, which
									// CheckMonth turns into "Jul". The other five series are
									// placed by arrival order and line up with these labels only
									// if their rows come in the same month order.
									months[k0]=StrMonthID.substring(4,6);
									months[k0]=CheckMonth(months[k0]);
									MonthsName[0]=StrPlantName;
									// Yearly values are parsed as sent, without the below-1
									// zeroing used for daily and weekly. A "null" value is read
									// as zero.
									HP_PLAN[k0]=Float.parseFloat(StrPlantValue);
									
									Log.d("ValueGraphTag","[k0]="+k0);
									k0++;
								}else if(StrPlantName.equals("TG4_HP"))
								{
									MonthsName[1]=StrPlantName;
									HP_ACT[k1]=Float.parseFloat(StrPlantValue);
									// Only the actual series are summed; the plan series feed the
									// charts but not the totals.
									Yearly_HP_ActData=Yearly_HP_ActData+Float.valueOf(StrPlantValue);
									Log.d("ValueGraphTag","[k1]="+k1);
									k1++;
								}else if(StrPlantName.equals("TG4_MP_PLAN"))
								{
									MonthsName[2]=StrPlantName;
									MP_PLAN[k2]=Float.parseFloat(StrPlantValue);
									Log.d("ValueGraphTag","[k2]="+k2);
									k2++;
								}else if(StrPlantName.equals("TG4_MP"))
								{
									MonthsName[3]=StrPlantName;
									MP_ACT[k3]=Float.parseFloat(StrPlantValue);
									Yearly_MP_ActData=Yearly_MP_ActData+Float.valueOf(StrPlantValue);
									Log.d("ValueGraphTag","[k3]="+k3);
									k3++;
								}else if(StrPlantName.equals("TG4_LP_PLAN"))
								{
									MonthsName[4]=StrPlantName;
									LP_PLAN[k4]=Float.parseFloat(StrPlantValue);
									Log.d("ValueGraphTag","[k4]="+k4);
									k4++;
								}else if(StrPlantName.equals("TG4_LP"))
								{
									MonthsName[5]=StrPlantName;
									LP_ACT[k5]=Float.parseFloat(StrPlantValue);
									Yearly_LP_ActData=Yearly_LP_ActData+Float.valueOf(StrPlantValue);
									Log.d("ValueGraphTag","[k5]="+k5);
									k5++;
								}
							}//for i
							
							DecimalFormat df = new DecimalFormat("#,###,##0");
							String result1 = df.format(Yearly_HP_ActData);
							String result2 = df.format(Yearly_MP_ActData);
							String result3 = df.format(Yearly_LP_ActData);
							
							LineChart mChartHp = (LineChart) findViewById(R.id.LineChartSteamYearlyHp);
							LineChart mChartMp = (LineChart) findViewById(R.id.LineChartSteamYearlyMp);
							LineChart mChartLp = (LineChart) findViewById(R.id.LineChartSteamYearlyLp);
							
							mChartHp.setDescription("Total Actual ="+result1);
							mChartMp.setDescription("Total Actual ="+result2);
							mChartLp.setDescription("Total Actual ="+result3);
							// All twelve slots are passed, so each yearly chart always spans
							// twelve x positions.
							addDataLine2(mChartHp, HP_PLAN, HP_ACT, months, chartText);
							addDataLine2(mChartMp, MP_PLAN, MP_ACT, months, chartText);
							addDataLine2(mChartLp, LP_PLAN, LP_ACT, months, chartText);
						}else{
							Toast.makeText(PP4_Steam.this,"No Signal table"+"GetPowerYearly",Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(PP4_Steam.this,ResultArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
					}	
					
				} catch (JSONException e1) {
					e1.printStackTrace();
					Log.d("err", e1.getMessage());
					// A failure leaves the yearly charts as they were; the message is logged and
					// shown as a toast.
					Toast.makeText(PP4_Steam.this,e1.getMessage(),Toast.LENGTH_SHORT).show();
				} 
			
	  }	
		else if(msgResult.equals("IpsLog")){
			// The reply content is not read; a log entry is the only effect.
			Log.d("IpsLog Record", "IpsLog Recorded");
		}	

	}

}

}
