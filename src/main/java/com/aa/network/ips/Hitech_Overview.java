/*
 * Shows a live overview of one paper machine's production: current rate, change, grade, speed and
 * summary figures, plus hourly, daily, weekly and monthly charts. onCreate sends web-service
 * requests, each tagged with a name. MyReceiver listens for local broadcasts with the action
 * "IPSWebService", picks a branch by the broadcast's "return" extra, parses the JSON in its "data"
 * extra and fills text views or MPAndroidChart charts through addDataLine, addDataLine2 and
 * addDataBar. A Handler-posted runnable repeats the rate, hourly and daily requests every minute
 * while the screen is resumed. onPause stops the runnable and unregisters the receiver.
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
 * All state is shared between the lifecycle methods, the refresh runnable and MyReceiver.
 * Everything runs on the main thread, because the Handler is created on it and local broadcasts
 * are delivered there.
 */
public class Hitech_Overview extends AppCompatActivity  {
	
	ArrayList<float[]> yDataArrayList;
	ArrayList<String> xDataArrayList;
	ArrayList<String> LabelDataArrayList;
	ArrayList<String> LabelDataArrayListMaster;
	/**
	 * Holds the one series most recently charted by the weekly or yearly branch. Each of those
	 * branches replaces it with a new list before charting from its first element.
	 */
	ArrayList<float[]> yDataArrayListMaster;
	ArrayList<float[]> zDataArrayList;
	ArrayList<float[]> zDataArrayListMaster;
	ArrayList<float[]> yDataArrayListClick;
	ArrayList<String> LabelDataArrayListClick;
	/**
	 * Rows of the cost response, one map of field name to string value per JSON object.
	 * ImageAdapter and the row-click dialog both index into it by list position, so it must be
	 * filled before the adapter is attached.
	 */
	ArrayList<HashMap<String, String>> MyArrList;
	/**
	 * Status panel whose background drawable is switched to red, green, orange or yellow by the
	 * PulpPaper branch.
	 */
	LinearLayout LinearLayout11;
	/**
	 * Created once in onCreate. It is registered in onResume and unregistered in onPause, so
	 * broadcasts only reach it while the activity is in the foreground.
	 */
	MyReceiver myReceiverObj;
    /**
     * Main-thread handler that carries the one-minute refresh runnable. onResume, onPause, the
     * home button and back all remove pending posts from it.
     */
    Handler mHandler = new Handler();

    /**
     * Re-bound with findViewById on every PulpPaper broadcast rather than once in onCreate. They
     * only hold the last views that were written.
     */
    TextView txtHitechValue,txtHitechDif,txtHitechDifPercent,txtHitechGrade,txtHitechSpeed,txtHitech_01,txtMaxW,txtMinW,txtAvgD,txtAvgW,txtBudget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hitech__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Paper Production");
        setSupportActionBar(toolbar);
        // Shows the toolbar's up arrow. Taps on it arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Only created here; registration waits for onResume so that it is paired with the
        // unregister in onPause.
        myReceiverObj = new MyReceiver(); // broadcast receiver

        mHandler = new Handler();
        // The first automatic refresh runs 60 000 ms after creation. onResume removes this post
        // and posts it again, so only one copy is pending.
        mHandler.postDelayed(m_Runnable,60000);

        // The host string prefixes every request URL. The agent id and code are only sent with the
        // weekly, yearly and log requests.
        String HOSTNAME = getResources().getString(R.string.hostWSName);
        String AGENTID = getResources().getString(R.string.agentid);
        String AGENTCODE = getResources().getString(R.string.agentcode);
        Calendar calendar = Calendar.getInstance();
        // The date, hour and minute are all formatted after this roll-back, so together they give
        // the time three minutes earlier.
        calendar.add(Calendar.MINUTE, -3);
        SimpleDateFormat year = new SimpleDateFormat("yyyyMMdd"); //<== (yyyyMMdd):date
        String getYear = year.format(calendar.getTime());
        SimpleDateFormat hour = new SimpleDateFormat("HH"); //<== (HH):hour
        String getHour = hour.format(calendar.getTime());
        SimpleDateFormat min = new SimpleDateFormat("mm");
        String getMin = min.format(calendar.getTime()); //<== (mm):minute, 3 minutes ago
        //Get latest pulp production rate per day///////////////////////////////////////////////////
        String URL = HOSTNAME + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/"; //Web services
        // Both query parameters are sent with empty values, so this request carries no date or
        // time.
        String UrlData = "?dateStr=";
        UrlData += "&timeStr=";
        // The last argument is the tag that MyReceiver compares with the broadcast's "return"
        // extra. Each tag sent here has a matching branch there.
        MyUtilities.StartWebService(Hitech_Overview.this, URL + UrlData, "PulpPaper");
        /////////////////////////////////////////////////////////////////////////////////////////////////
        //Production Hourly///////////////////////////////////////////////////
        URL = HOSTNAME + "/ws/api/DCSReport/ViewProductionPaperChartHourly/"; //Web services
        // dateStr is yyyyMMdd and timeStr is hour and minute run together. For example, hour "09"
        // and minute "27" give "0927". At 00:01 the three-minute roll-back crosses midnight, so
        // dateStr is the previous day and timeStr is "2358".
        UrlData = "?dateStr=" + getYear;
        UrlData += "&timeStr=" + getHour + getMin;
        MyUtilities.StartWebService(Hitech_Overview.this, URL + UrlData, "GetPMHourly");
        /////////////////////////////////////////////////////////////////////////////////////////////////
        //Production Daily///////////////////////////////////////////////////
        URL = HOSTNAME + "/ws/api/DCSReport/ViewProductionPaperChartDaily/"; //Web services
        // Uses the same date and time as the hourly request. Only the endpoint and the reply tag
        // differ.
        UrlData = "?dateStr=" + getYear;
        UrlData += "&timeStr=" + getHour + getMin;
        MyUtilities.StartWebService(Hitech_Overview.this, URL + UrlData, "GetPMDaily");
        /////////////////////////////////////////////////////////////////////////////////////////////////
        //Production Weekly///////////////////////////////////////////////////
        URL = HOSTNAME + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayWeekly/"; //Web services
        // Weekly and yearly totals are picked by agent id and code, not by time. For that reason
        // they are requested only here and are not repeated by the refresh runnable.
        UrlData = "?agentid=" + AGENTID;
        UrlData += "&agentcode=" + AGENTCODE;
        MyUtilities.StartWebService(Hitech_Overview.this, URL + UrlData, "GetPMTotalWeekly");
        /////////////////////////////////////////////////////////////////////////////////////////////////
        //Production Monthly///////////////////////////////////////////////////
        URL = HOSTNAME + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayYearly/"; //Web services
        // The reply is handled by the GetPMTotalYearly branch, which draws one bar per month on
        // chartPMMonthly.
        UrlData = "?agentid=" + AGENTID;
        UrlData += "&agentcode=" + AGENTCODE;
        MyUtilities.StartWebService(Hitech_Overview.this, URL + UrlData, "GetPMTotalYearly");
        /////////////////////////////////////////////////////////////////////////////////////////////////

        final ImageView ib1 = (ImageView) findViewById(R.id.btMoreDetail2);
        // Opens the full daily chart screen for the same daily endpoint.
        ib1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The time is taken again at tap time, three minutes back as in onCreate, so the
                // request does not reuse the date and time from when the screen was created.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, -3);
                SimpleDateFormat year = new SimpleDateFormat("yyyyMMdd"); //<== (yyyyMMdd):date
                String getYear = year.format(calendar.getTime());
                SimpleDateFormat hour = new SimpleDateFormat("HH"); //<== (HH):hour
                String getHour = hour.format(calendar.getTime());
                SimpleDateFormat min = new SimpleDateFormat("mm");
                String getMin = min.format(calendar.getTime()); //<== (mm):minute, 3 minutes ago
                //Daily production chart///////////////////////////////////////////////////
                String URL2 = "https://mobile.papermill.example/ws/api/DCSReport/ViewProductionPaperChartDaily/?dateStr="; //Web services
                String UrlData2 = getYear;
                UrlData2 += "&timeStr=" + getHour + getMin;
                // Request details are placed in shared session fields instead of intent extras.
                // They are set before startActivity so they already hold these values when
                // PaperDailyChart starts.
                session.Power_Url = URL2 + UrlData2;
                session.Power_Site = "HTP";
                session.Power_Recieve_Name = "GetPMDaily";
                session.Power_Chart_Name = "HTP Production Daily Report";
                Intent myIntent2 = new Intent(Hitech_Overview.this, PaperDailyChart.class);
                Hitech_Overview.this.startActivity(myIntent2);
            }
        });


	}

    /**
     * Periodic refresh of the rate, hourly and daily data. Each run takes a fresh
     * three-minutes-ago timestamp. The weekly and yearly totals are not repeated.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run() {
            String HOSTNAME = getResources().getString(R.string.hostWSName);
            String AGENTID = getResources().getString(R.string.agentid);
            String AGENTCODE = getResources().getString(R.string.agentcode);
            Calendar calendar = Calendar.getInstance();
            // Recomputed on every run, so after an hour of refreshes the hourly and daily requests
            // ask for data up to about three minutes before each run.
            calendar.add(Calendar.MINUTE, -3);
            SimpleDateFormat year = new SimpleDateFormat("yyyyMMdd"); //<== (yyyyMMdd):date
            String getYear = year.format(calendar.getTime());
            SimpleDateFormat hour = new SimpleDateFormat("HH"); //<== (HH):hour
            String getHour = hour.format(calendar.getTime());
            SimpleDateFormat min = new SimpleDateFormat("mm");
            String getMin = min.format(calendar.getTime()); //<== (mm):minute, 3 minutes ago
            //Get latest pulp production rate per day///////////////////////////////////////////////////
            String URL = HOSTNAME + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/"; //Web services
            String UrlData = "?dateStr=";
            UrlData += "&timeStr=";
            // Same tags as in onCreate, so replies go through the same MyReceiver branches and
            // overwrite the views and charts in place.
            MyUtilities.StartWebService(Hitech_Overview.this, URL + UrlData, "PulpPaper");
            /////////////////////////////////////////////////////////////////////////////////////////////////
            //Production Hourly///////////////////////////////////////////////////
            URL = HOSTNAME + "/ws/api/DCSReport/ViewProductionPaperChartHourly/"; //Web services
            UrlData = "?dateStr=" + getYear;
            UrlData += "&timeStr=" + getHour + getMin;
            MyUtilities.StartWebService(Hitech_Overview.this, URL + UrlData, "GetPMHourly");
            /////////////////////////////////////////////////////////////////////////////////////////////////
            //Production Daily///////////////////////////////////////////////////
            URL = HOSTNAME + "/ws/api/DCSReport/ViewProductionPaperChartDaily/"; //Web services
            UrlData = "?dateStr=" + getYear;
            UrlData += "&timeStr=" + getHour + getMin;
            MyUtilities.StartWebService(Hitech_Overview.this, URL + UrlData, "GetPMDaily");
            /////////////////////////////////////////////////////////////////////////////////////////////////

            mHandler.postDelayed(m_Runnable,60000); //1min.
        }
    };

	/**
	 * Logs the page visit, registers the receiver and restarts the refresh timer. The receiver is
	 * registered after the log request is sent.
	 */
	protected void onResume(){
        String HOSTNAME = getResources().getString(R.string.hostWSName); //host name
        String AGENTID = getResources().getString(R.string.agentid);
        String AGENTCODE = getResources().getString(R.string.agentcode);
        //Send Log/////////////////////////////////////////////////////////
        String URLLOG = HOSTNAME+"/ws/api/IPS/AppLog/"; //Web services
        String UrlDataLog = "?AppName="+getResources().getString(R.string.app_name2);
        UrlDataLog += "&PageName=Hitech_Overview";
        UrlDataLog += "&EmpId="+session.EmpId;
        // Only the account value goes through Uri.encode, so characters such as spaces or & in it
        // cannot split the query string. The other values are appended as they are.
        UrlDataLog += "&Account="+Uri.encode(session.UserAccount);
        UrlDataLog += "&agentid="+AGENTID;
        UrlDataLog += "&agentcode="+AGENTCODE;
        // The log reply comes back tagged "IpsLog", and MyReceiver ignores it.
        MyUtilities.StartWebService(Hitech_Overview.this, URLLOG + UrlDataLog, "IpsLog");
        ///////////////////////////////////////////////////////////////////////////////////////////////
        IntentFilter filter = new IntentFilter("IPSWebService");
        // Matches the "IPSWebService" action. Registration is undone in onPause, so every resume
        // must register again.
        LocalBroadcastManager.getInstance(Hitech_Overview.this).registerReceiver(myReceiverObj, filter); //start service
        // Removing before posting keeps one pending refresh, even though onCreate has already
        // posted one. The next refresh comes a full minute after resuming.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable,60000);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the refresh chain and the receiver together, so no requests are sent and no views
        // are updated while the screen is hidden.
        mHandler.removeCallbacks(m_Runnable); // @ stop loop
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();

    }

	/**
	 * Handles the toolbar up arrow by closing the screen. Any other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
                // Stops the refresh at once, before finish starts the onPause and teardown.
                mHandler.removeCallbacks(m_Runnable);
                finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of calling super, after stopping the refresh chain.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    //load single chart/////////////////////////////////////////////////////////////////////////////////
    //@ chart = chart, yData = num data, xData = x axis name
    private void addDataLine(LineChart chart, float[] yData, String[] xData) {
        // Draws one filled, smoothed line with no legend and no point markers. Point i of yData is
        // placed at x index i, and its label is xData[i], so both arrays are expected to have the
        // same length.
        chart.getLegend().setEnabled(false);
        // creating list of entry
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++) {
            // In this chart API, an Entry takes the value first and then the x index into the
            // labels list passed to LineData.
            yVals.add(new Entry(yData[i], i));
        }

        // creating labels
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
        }

        // create dataset for line
        LineDataSet dataSet = new LineDataSet(yVals, "");
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        // Draws the line as a smoothed cubic curve through the points instead of straight
        // segments. With circles and values off, only the curve and its fill show.
        dataSet.setDrawCubic(true);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The pastel colours followed by holo blue form the colour list for the dataset. The chart
        // cycles through it when there are more entries than colours.
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // Combining the data
        LineData data = new LineData(labels, dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        // Replacing the data resets the chart content. invalidate at the end forces a redraw with
        // it.
        chart.setData(data);

        // Clears any highlighted point left from the previous data.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.invalidate();
    }

    private void addDataBar(BarChart chart, float[] yData, String[] xData, String bartitle) {
        // Draws one blue bar series with a legend titled bartitle. Drag and scale are turned off
        // so the full set of bars stays in view. Bar i has the value yData[i] and the label
        // xData[i].
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200);
        // creating list of entry
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i < yData.length; i++) {
            if (yData[i] == 0){
                yVals.add(new BarEntry(0, i));
            }else {
                yVals.add(new BarEntry(yData[i], i));
            }
        }

        // creating labels
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
        }

        // create dataset for bar
        BarDataSet dataSet = new BarDataSet(yVals, bartitle);
        // A single fixed colour for every bar, unlike the line charts that use colour lists.
        dataSet.setColor(Color.rgb(0, 128, 255));
        // Half of each bar slot is left as space, so bars take 50 % of their slot width.
        dataSet.setBarSpacePercent(50);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet);

        // Combining the data
        BarData data = new BarData(labels, dataSets);

        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Values above bars go through MyValueFormatter, so zero bars show no number.
        data.setValueFormatter(new MyValueFormatter());
        Legend l = chart.getLegend();
        l.setEnabled(true);
        // The legend holds the total-production title. It sits above the chart on the left and
        // wraps when the title is longer than the chart width.
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        // A skip count of 0 forces every x label to be drawn, even when they crowd.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are turned 45 degrees so that many day or month labels fit. The extra bottom
        // offset below leaves room for the slanted text.
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f); //<== set text size of x axis
        chart.setExtraBottomOffset(15f); //<== set extra end chart
        chart.setExtraRightOffset(5f);

        YAxis rightAxis = chart.getAxisRight();
        // Only the left y axis is shown, so the bars' scale appears once.
        rightAxis.setEnabled(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Bars animate in on both axes over 500 ms each, every time a new broadcast is charted.
        chart.animateXY(500,500);

        chart.invalidate();
    }

    public String CheckMonth(String MonthNo) {
        // Maps a month number in text form to a three-letter English abbreviation. For example,
        // "03" is parsed as 3 and gives "Mar".
        String temp = "";
        // Integer.valueOf accepts leading zeros, so "07" and "7" both give 7. Text that is not a
        // number throws NumberFormatException to the caller.
        switch (Integer.valueOf(MonthNo)) {
            case 1:
                temp = "Jan";
                break;
            case 2:
                temp = "Feb";
                break;
            case 3:
                temp = "Mar";
                break;
            case 4:
                temp = "Apr";
                break;
            case 5:
                temp = "May";
                break;
            case 6:
                temp = "Jun";
                break;
            case 7:
                temp = "Jul";
                break;
            case 8:
                temp = "Aug";
                break;
            case 9:
                temp = "Sep";
                break;
            case 10:
                temp = "Oct";
                break;
            case 11:
                temp = "Nov";
                break;
            case 12:
                temp = "Dec";
                break;

        }
        // Any number outside 1 to 12 leaves temp empty, so the label becomes just the "." the
        // callers append.
        return temp;
    }

    private void addDataLine2(LineChart chart, float[] yData1, float[]yData2, String[] xData, String[] yTile) {
        // Draws two filled, smoothed lines that share the x labels: production in blue and speed
        // in green. yTile must hold at least two names, used as the two legend entries.
        chart.getLegend().setEnabled(true);
        // creating list of entry
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yData1.length; i++) {
            // Each series is placed by index, so the entries at index i of yData1 and yData2 line
            // up under label xData[i].
            yVals1.add(new Entry(yData1[i], i));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < yData2.length; i++) {
            yVals2.add(new Entry(yData2[i], i));
        }

        // creating labels
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
        }

        // create dataset for line
        LineDataSet dataSet1 = new LineDataSet(yVals1, yTile[0]);
        // The line colour and the fill colour are set apart. The fill comes from the BlueChart
        // colour resource.
        dataSet1.setColor(Color.rgb(0, 128, 255));
        dataSet1.setDrawCircleHole(false);
        dataSet1.setDrawCircles(false);
        dataSet1.setDrawCubic(true);
        dataSet1.setDrawValues(false);
        dataSet1.setDrawFilled(true);
        dataSet1.setFillColor(getResources().getColor(R.color.BlueChart));

        // The second series uses yTile[1] as its legend name and the GreenChart resource as its
        // fill.
        LineDataSet dataSet2 = new LineDataSet(yVals2, yTile[1]);
        dataSet2.setColor(Color.rgb(0, 153, 0));
        dataSet2.setDrawCircleHole(false);
        dataSet2.setDrawCircles(false);
        dataSet2.setDrawCubic(true);
        dataSet2.setDrawValues(false);
        dataSet2.setDrawFilled(true);
        dataSet2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(dataSet1);
        dataSets.add(dataSet2);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        // Combining the data
        LineData data = new LineData(labels, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        // The legend goes below the chart with word wrap, so both series names stay readable on
        // narrow screens.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        // Both datasets go in one LineData, so they share one x axis and one left y scale.
        chart.setData(data);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500,500);
        chart.invalidate();
    }

    /**
     * Formats bar value labels as whole numbers with thousands separators. Values that are zero or
     * negative are drawn as empty text.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The pattern has no decimal places, so the value is rounded. For example, 1234.6 is
            // shown as "1,235".
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // only positive values get a label
            if (value > 0) {
                // The pattern always groups digits in threes. For example, 25000 gives "25,000".
                return mFormat.format(value);
            }
            return "";
        }
    }

	/**
	 * Handles every "IPSWebService" broadcast while registered. Which branch runs depends on the
	 * "return" tag, and each branch parses the "data" extra as a JSON array.
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// "return" carries the request tag and "data" carries the raw response body.
			String action = intent.getStringExtra("return");
			String WSdata = intent.getStringExtra("data");
			if(action.equals("PulpPaper")) {
				try {  //<== Convert String to JSONArray
					// Only the first object of the array is read, and it holds all the summary
					// fields for this screen.
					JSONArray DataArray = new JSONArray(WSdata);

					JSONObject responseObj = null;
					responseObj = DataArray.getJSONObject(0);

					// The server timestamp is shown both as a short toast and in the txtUpdate
					// view on each refresh.
					Toast.makeText(Hitech_Overview.this, "Data Update : "+responseObj.getString("DATECREATE"), Toast.LENGTH_SHORT).show();

                    TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:"+responseObj.getString("DATECREATE"));

					// HTP is the current rate, HTPDif the change and HTPDifPercent the percent
					// change. "%)" is appended to the percent now, and the opening bracket is
					// added once the sign is known.
					String tempGrade = responseObj.getString("HTP");
					String tempGradeDiff = responseObj.getString("HTPDif");
					String tempGradeDiffPercent = responseObj.getString("HTPDifPercent")+"%)";
					try {
						// For example, a change of "12.5" with a percent of "1.3" becomes "+12.5"
						// and "(+1.3%)". A change of "-4" keeps its own minus sign and gives
						// "(-0.8%)" for a percent of "-0.8".
						if(Double.parseDouble(tempGradeDiff) > 0){
							tempGradeDiff = "+"+tempGradeDiff;
							tempGradeDiffPercent = "(+"+tempGradeDiffPercent;
						}else{
							tempGradeDiffPercent = "("+tempGradeDiffPercent;
						}
					}catch (Exception ex)
					{ if (tempGrade.equals("null")) tempGrade = "0.0";
                        // This runs when the change is not numeric, for example the text "null".
                        // The change then shows as "0" and "(0%)", and a "null" rate becomes "0.0"
                        // so the checks below can parse it.
                        tempGradeDiff = "0";
                        tempGradeDiffPercent = "(0%)";
                    }

                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);

                    LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                    // Any rate at or below zero gives the disabled animation and a red panel.
                    // Otherwise the change picks the colour: above zero gives green, below zero
                    // gives orange, and exactly zero gives yellow.
                    if (Double.parseDouble(tempGradeDiff) > 0) { //up
                        if (Double.parseDouble(tempGrade) <= 0) {
                            gif1.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            gif1.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(tempGradeDiff) < 0) { //down
                        if (Double.parseDouble(tempGrade) <= 0) {
                            gif1.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            gif1.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else if (Double.parseDouble(tempGradeDiff) == 0) { //stay
                        if (Double.parseDouble(tempGrade) <= 0) {
                            gif1.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            gif1.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }
                    } else { //none
                        // Reached only when the change parses to NaN, because every comparison
                        // with NaN is false.
                        gif1.setMovieResource(R.drawable.generator);
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                    }

					// The raw strings from the server get unit suffixes added. Only the speed is
					// reformatted as a number.
					String tempProdDay = responseObj.getString("HTPProdDay")+" Ton";
					String tempGradeSpace = responseObj.getString("HTP")+" t/d";
					String tempMaxW = responseObj.getString("HTPMaxW")+" t/d";
					String tempMinW = responseObj.getString("HTPMinW")+" t/d";
					String tempAvgD = responseObj.getString("HTPAvgD")+" t/d";
					String tempAvgW = responseObj.getString("HTPAvgW")+" t/d";
					String tempBW = responseObj.getString("HTPBW")+" g/m2";
					String tempSpeed = responseObj.getString("HTPSpeed");
					String tempAvgWBudget = responseObj.getString("HTPAvgW")+" t/d";

					txtHitechValue = (TextView) findViewById(R.id.ItemValue);
					txtHitechValue.setText(tempGrade);
					txtHitechDif = (TextView) findViewById(R.id.ItemDiff);
					txtHitechDif.setText(tempGradeDiff);
					txtHitechDifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
					txtHitechDifPercent.setText(tempGradeDiffPercent);

					txtHitechGrade = (TextView) findViewById(R.id.txtPM_02);
					txtHitechGrade.setText(tempBW);

					DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
					txtHitechSpeed = (TextView) findViewById(R.id.txtPM_01);
					// For example, "512.3" is shown as "512.30 m/min". A non-numeric speed throws
					// NumberFormatException, which the catch below turns into a toast, and the
					// fields set after this line keep their old text.
					txtHitechSpeed.setText(formatter.format(Float.valueOf(tempSpeed))+" m/min");

					txtHitech_01 = (TextView) findViewById(R.id.txtPM_03);
					txtHitech_01.setText(tempProdDay);

					///////////////////////////////////////////////////////////
					txtMaxW = (TextView) findViewById(R.id.txtMaxW);
					txtMaxW.setText(tempMaxW);
					txtMinW = (TextView) findViewById(R.id.txtMinW);
					txtMinW.setText(tempMinW);
					txtAvgD = (TextView) findViewById(R.id.txtAvgD);
					txtAvgD.setText(tempAvgD);
					txtAvgW = (TextView) findViewById(R.id.txtAvgW);
					txtAvgW.setText(tempAvgW);
					txtBudget = (TextView) findViewById(R.id.txtBudget);
					txtBudget.setText(tempAvgWBudget);

				} catch (JSONException | NumberFormatException e) {
					// Catches both malformed JSON and values that cannot be parsed as numbers. The
					// message is shown as a toast as well as logged.
					Log.d("err", e.getMessage());
					Toast.makeText(Hitech_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else if(action.equals("GetPMTotalWeekly")) {
				// Builds the weekly total-production bar chart from rows of date, plant name and
				// value. Only the rows for HTPProdDay are charted.
				try {
					JSONArray jsonArray = new JSONArray(WSdata);
					// The arrays get one slot per six rows. For example, 42 rows give 7 slots,
					// filled in order by the HTPProdDay rows as they appear.
					int count_index = jsonArray.length()/6; int temp_index = 0; int temp_loop = 0;
					String[] xData = new String[count_index];
					String[] yData_temp = new String[11];
					float[] yData0 = new float[count_index];

					// An empty array leaves the chart and the data lists as they were.
					if (jsonArray.length() > 0) {
						Log.d("ValueGraphTag", "DataArray=" + jsonArray.length());
						yDataArrayList = new ArrayList<float[]>();
						LabelDataArrayList = new ArrayList<String>();
						LabelDataArrayListMaster = new ArrayList<String>();

						int i = 0;
						double totalprod = 0.00;
						for (i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String DateID = obj.getString("DateI");
							String PlantID = obj.getString("PlantName");
							String Value = obj.getString("PlantValue");
							// A "null" value counts as zero, both in the total and for the bar.
							if (Value.equals("null")) Value = "0";

							if (PlantID.equals("HTPProdDay")) {
								// The running total adds up every HTPProdDay value, and it becomes
								// the legend title.
								totalprod += Double.valueOf(Value);
								// Characters 8–9 of DateI are the day and 5–6 are the month. The
								// label is the day, a space, the month abbreviation from
								// CheckMonth and a dot.
								xData[temp_loop] = DateID.substring(8, 10) + " " + CheckMonth(DateID.substring(5, 7)) + ".";
								yData_temp[temp_index] = PlantID;
								yData0[temp_loop] = Float.parseFloat(Value);
								Log.d("ValueGraphTag", "[k0]=" + temp_loop);

								Log.d("ValueGraphTag", "[xData2]=" + PlantID + ",[xData1]=" + DateID.substring(8, 10) + ",[yData0]=" + Value);
								// temp_loop only advances on HTPProdDay rows, so the bars stay
								// packed in response order with no gaps for other rows.
								++temp_loop;
							}
						}

						yDataArrayListMaster = new ArrayList<float[]>();
						yDataArrayListMaster.add(yData0);
						if (Integer.valueOf("0") == 0) {
							for (int yCount = 0; yCount < Integer.valueOf("0") +1; yCount++) {
								LabelDataArrayListMaster.add(yData_temp[yCount]);
							}
						}
						// The weekly series is stored in the shared lists, and the chart below is
						// drawn from yDataArrayListMaster.
						yDataArrayList.add(yDataArrayListMaster.get(0));
						LabelDataArrayList.add(yData_temp[0]);

						// The total is rounded to a whole number with grouping. For example,
						// 12345.6 is shown as "12,346", which gives the legend "Total Production =
						// 12,346 Ton".
						DecimalFormat formatter = new DecimalFormat("#,###,##0");
						String yourFormatted = formatter.format(totalprod);
						BarChart myChart = (BarChart) findViewById(R.id.chartPMWeekly);
						addDataBar(myChart, yDataArrayListMaster.get(0), xData, "Total Production = "+yourFormatted+" Ton");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(action.equals("GetPMTotalYearly")){
				try {
					// Has the same structure as the weekly branch, but the rows carry MonthID and
					// one bar is drawn per month on chartPMMonthly.
					JSONArray jsonArray = new JSONArray(WSdata);
					int count_index = jsonArray.length()/6; int temp_index = 0; int temp_loop = 0;
					String[] xData = new String[count_index];
					String[] yData_temp = new String[11];
					float[] yData0 = new float[count_index];

					if (jsonArray.length() > 0) {
						Log.d("ValueGraphTag", "DataArray=" + jsonArray.length());
						yDataArrayList = new ArrayList<float[]>();
						LabelDataArrayList = new ArrayList<String>();
						LabelDataArrayListMaster = new ArrayList<String>();

						int i = 0;
						double totalprod = 0.00;
						for (i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							// MonthID is read as a four-character year followed by the month.
							// Characters 4–5 are the month digits.
							String DateID = obj.getString("MonthID");
							String PlantID = obj.getString("PlantName");
							String Value = obj.getString("PlantValue");
							if (Value.equals("null")) Value = "0";

							if (PlantID.equals("HTPProdDay")) {
								totalprod += Double.valueOf(Value);
								// The label is just the month abbreviation and a dot. For example,
								// "11" gives "Nov.".
								xData[temp_loop] =  CheckMonth(DateID.substring(4, 6)) + ".";
								yData_temp[temp_index] = PlantID;
								yData0[temp_loop] = Float.parseFloat(Value);
								Log.d("ValueGraphTag", "[k0]=" + temp_loop);

								Log.d("ValueGraphTag", "[xData2]=" + PlantID + ",[xData1]=" + DateID.substring(4, 6) + ",[yData0]=" + Value);
								++temp_loop;
							}
						}

						yDataArrayListMaster = new ArrayList<float[]>();
						yDataArrayListMaster.add(yData0);
						if (Integer.valueOf("0") == 0) {
							for (int yCount = 0; yCount < Integer.valueOf("0") +1; yCount++) {
								LabelDataArrayListMaster.add(yData_temp[yCount]);
							}
						}
						yDataArrayList.add(yDataArrayListMaster.get(0));
						LabelDataArrayList.add(yData_temp[0]);

						DecimalFormat formatter = new DecimalFormat("#,###,##0");
						String yourFormatted = formatter.format(totalprod);
						BarChart myChart = (BarChart) findViewById(R.id.chartPMMonthly);
						// The legend again shows the summed HTPProdDay total for all months
						// returned.
						addDataBar(myChart, yDataArrayListMaster.get(0), xData, "Total Production = "+yourFormatted+" Ton");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if (action.equals("IpsLog")){
				// nothing to do with the log response
			} else if (action.equals("GetProductionCost")) {
				try {
					// Turns each row of the cost response into a map of field name to string value
					// and shows the list in listView1, with a detail dialog on tap.
					JSONArray jsonArray = new JSONArray(WSdata);
					MyArrList = new ArrayList<HashMap<String, String>>();
					int k=0;
					for (k = 0; k < jsonArray.length(); k++) {
						JSONObject ItemObj = jsonArray.getJSONObject(k);
						Log.d("Costing=",ItemObj.getString("ProdDate"));
						// Every value is stored as the string the JSON gives. The numeric fields
						// are parsed later, when the list and the dialog are drawn.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("PlantID", ItemObj.getString("PlantID"));
						map.put("PlantName", ItemObj.getString("PlantName"));
						map.put("ShiftName", ItemObj.getString("ShiftName"));
						map.put("GradeID", ItemObj.getString("GradeID"));
						map.put("Grade", ItemObj.getString("Grade"));
						map.put("ProdDate", ItemObj.getString("ProdDate"));
						map.put("ProdTime", ItemObj.getString("ProdTime"));
						map.put("NBKP_Qton", ItemObj.getString("NBKP_Qton"));
						map.put("Slurry_Qton", ItemObj.getString("Slurry_Qton"));
						map.put("WetBale_Qton", ItemObj.getString("WetBale_Qton"));
						map.put("Dry_Qton", ItemObj.getString("Dry_Qton"));
						map.put("LbkpImport_Qton", ItemObj.getString("LbkpImport_Qton"));
						map.put("Broke_Qton", ItemObj.getString("Broke_Qton"));
						map.put("Filler_Qton", ItemObj.getString("Filler_Qton"));
						map.put("Starch_related_Qton", ItemObj.getString("Starch_related_Qton"));
						map.put("Other_Chem_Qton", ItemObj.getString("Other_Chem_Qton"));
						map.put("Utilities_Qton", ItemObj.getString("Utilities_Qton"));
						map.put("Total_Variable_jumbo_Qton", ItemObj.getString("Total_Variable_jumbo_Qton"));
						map.put("NBKP_Bton", ItemObj.getString("NBKP_Bton"));
						map.put("Slurry_Bton", ItemObj.getString("Slurry_Bton"));
						map.put("WetBale_Bton", ItemObj.getString("WetBale_Bton"));
						map.put("Dry_Bton", ItemObj.getString("Dry_Bton"));
						map.put("LbkpImport_Bton", ItemObj.getString("LbkpImport_Bton"));
						map.put("Broke_Bton", ItemObj.getString("Broke_Bton"));
						map.put("Filler_Bton", ItemObj.getString("Filler_Bton"));
						map.put("Starch_related_Bton", ItemObj.getString("Starch_related_Bton"));
						map.put("Other_Chem_Bton", ItemObj.getString("Other_Chem_Bton"));
						map.put("Utilities_Bton", ItemObj.getString("Utilities_Bton"));
						map.put("Total_Variable_jumbo_Bton", ItemObj.getString("Total_Variable_jumbo_Bton"));
						map.put("Production_Bton", ItemObj.getString("Production_Bton"));
                        map.put("SBCost_Bton", ItemObj.getString("SBCost_Bton"));
						map.put("Loss_Time", ItemObj.getString("Loss_Time"));

						MyArrList.add(map);

						// The adapter reads MyArrList directly, so the rows it shows are the maps
						// added so far.
						final ListView listView1 = (ListView)findViewById(R.id.listView1);
						listView1.setAdapter(new ImageAdapter(Hitech_Overview.this));
						registerForContextMenu(listView1);

						final AlertDialog.Builder imageDialog = new AlertDialog.Builder(Hitech_Overview.this);
						final LayoutInflater inflater = (LayoutInflater) Hitech_Overview.this.getSystemService(LAYOUT_INFLATER_SERVICE);
						// Tapping a row opens a dialog that breaks down that row's cost per
						// material. The row is found by its position in MyArrList.
						listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {
								// A fresh dialog layout is inflated on every tap, so rows hidden
								// for one entry do not stay hidden for the next.
								View layout = inflater.inflate(R.layout.custom_dialog_cost,
										(ViewGroup) findViewById(R.id.layout_root));

								ImageView image1 = (ImageView) layout.findViewById(R.id.fullimage1);
								image1.setImageResource(getResources().getIdentifier(
										"ic_grade2","drawable", getPackageName())
								);

								TextView PlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
								TextView GradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);
								LinearLayout LinearLayout1 = (LinearLayout) layout.findViewById(R.id.NBKP);
								TextView NBKP1 = (TextView) layout.findViewById(R.id.NBKP0);
								TextView NBKP2 = (TextView) layout.findViewById(R.id.NBKP1);
								TextView NBKP3= (TextView) layout.findViewById(R.id.NBKP2);

								LinearLayout LinearLayout2 = (LinearLayout) layout.findViewById(R.id.Slurry);
								TextView Slurry1 = (TextView) layout.findViewById(R.id.Slurry0);
								TextView Slurry2 = (TextView) layout.findViewById(R.id.Slurry1);
								TextView Slurry3 = (TextView) layout.findViewById(R.id.Slurry2);

								LinearLayout LinearLayout3 = (LinearLayout) layout.findViewById(R.id.Wetbale);
								TextView Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale0);
								TextView Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale1);
								TextView Wetbale3 = (TextView) layout.findViewById(R.id.Wetbale2);

								LinearLayout LinearLayout4 = (LinearLayout) layout.findViewById(R.id.Dry);
								TextView Dry1 = (TextView) layout.findViewById(R.id.Dry0);
								TextView Dry2 = (TextView) layout.findViewById(R.id.Dry1);
								TextView Dry3 = (TextView) layout.findViewById(R.id.Dry2);

								LinearLayout LinearLayout5 = (LinearLayout) layout.findViewById(R.id.Import);
								TextView Import1 = (TextView) layout.findViewById(R.id.Import0);
								TextView Import2 = (TextView) layout.findViewById(R.id.Import1);
								TextView Import3 = (TextView) layout.findViewById(R.id.Import2);

								LinearLayout LinearLayout6 = (LinearLayout) layout.findViewById(R.id.Broke);
								TextView Broke1 = (TextView) layout.findViewById(R.id.Broke0);
								TextView Broke2 = (TextView) layout.findViewById(R.id.Broke1);
								TextView Broke3 = (TextView) layout.findViewById(R.id.Broke2);

								LinearLayout LinearLayout7 = (LinearLayout) layout.findViewById(R.id.Filler);
								TextView Filler1 = (TextView) layout.findViewById(R.id.Filler0);
								TextView Filler2 = (TextView) layout.findViewById(R.id.Filler1);
								TextView Filler3 = (TextView) layout.findViewById(R.id.Filler2);

								LinearLayout LinearLayout8 = (LinearLayout) layout.findViewById(R.id.Strach);
								TextView Strach1 = (TextView) layout.findViewById(R.id.Strach0);
								TextView Strach2 = (TextView) layout.findViewById(R.id.Strach1);
								TextView Strach3 = (TextView) layout.findViewById(R.id.Strach2);

								LinearLayout LinearLayout9 = (LinearLayout) layout.findViewById(R.id.Chemical);
								TextView Chemical1 = (TextView) layout.findViewById(R.id.Chemical0);
								TextView Chemical2 = (TextView) layout.findViewById(R.id.Chemical1);
								TextView Chemical3 = (TextView) layout.findViewById(R.id.Chemical2);

								LinearLayout LinearLayout10 = (LinearLayout) layout.findViewById(R.id.Utilities);
								TextView Utilities1 = (TextView) layout.findViewById(R.id.Utilities0);
								TextView Utilities2 = (TextView) layout.findViewById(R.id.Utilities1);
								TextView Utilities3 = (TextView) layout.findViewById(R.id.Utilities2);

								TextView TotalUnit = (TextView) layout.findViewById(R.id.Total2);
								TextView ProdUnit1 = (TextView) layout.findViewById(R.id.Production1);
								TextView ProdUnit2 = (TextView) layout.findViewById(R.id.Production2);

								// Header of the dialog: plant name and grade of the tapped row.
								PlantValue.setText(MyArrList.get(position).get("PlantName"));
								GradeValue.setText(MyArrList.get(position).get("Grade"));

								// All numbers in the dialog are shown with two decimals and
								// thousands grouping.
								DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
								// A material row is hidden only when both its quantity and its
								// cost are exactly the string "0.0". Any other form of zero, such
								// as "0", keeps the row visible.
								if(MyArrList.get(position).get("NBKP_Qton").equals("0.0") &&
										MyArrList.get(position).get("NBKP_Bton").equals("0.0")){
									LinearLayout1.setVisibility(View.GONE);
									NBKP1.setVisibility(View.GONE);
									NBKP2.setVisibility(View.GONE);
									NBKP3.setVisibility(View.GONE);
								}

								// The middle column is the quantity divided by Production_Bton.
								// For example, 50.0 divided by 200.0 gives 0.25, shown as "0.25".
								Float Unit1 = Float.valueOf(MyArrList.get(position).get("NBKP_Qton")) /
										Float.valueOf(MyArrList.get(position).get("Production_Bton"));
								// When the quantity is "0.0", a dash is shown instead of the
								// ratio. The cost column is still filled.
								if(MyArrList.get(position).get("NBKP_Qton").equals("0.0")) {
									NBKP2.setText("-");
								}else{
									NBKP2.setText(formatter.format(Unit1));
								}
								NBKP3.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("NBKP_Bton"))));

								if(MyArrList.get(position).get("Slurry_Qton").equals("0.0") &&
										MyArrList.get(position).get("Slurry_Bton").equals("0.0")){
									LinearLayout2.setVisibility(View.GONE);
									Slurry1.setVisibility(View.GONE);
									Slurry2.setVisibility(View.GONE);
									Slurry3.setVisibility(View.GONE);
								}
								Float Unit2 = Float.valueOf(MyArrList.get(position).get("Slurry_Qton")) /
										Float.valueOf(MyArrList.get(position).get("Production_Bton"));
								if(MyArrList.get(position).get("Slurry_Qton").equals("0.0")) {
									Slurry2.setText("-");
								}else{
									Slurry2.setText(formatter.format(Unit2));
								}
								Slurry3.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Slurry_Bton"))));

								if(MyArrList.get(position).get("WetBale_Qton").equals("0.0") &&
										MyArrList.get(position).get("WetBale_Bton").equals("0.0")){
									LinearLayout3.setVisibility(View.GONE);
									Wetbale1.setVisibility(View.GONE);
									Wetbale2.setVisibility(View.GONE);
									Wetbale3.setVisibility(View.GONE);
								}
								Float Unit3 = Float.valueOf(MyArrList.get(position).get("WetBale_Qton")) /
										Float.valueOf(MyArrList.get(position).get("Production_Bton"));
								if(MyArrList.get(position).get("WetBale_Qton").equals("0.0")) {
									Wetbale2.setText("-");
								}else{
									Wetbale2.setText(formatter.format(Unit3));
								}
								Wetbale3.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("WetBale_Bton"))));

								if(MyArrList.get(position).get("Dry_Qton").equals("0.0") &&
										MyArrList.get(position).get("Dry_Bton").equals("0.0")){
									LinearLayout4.setVisibility(View.GONE);
									Dry1.setVisibility(View.GONE);
									Dry2.setVisibility(View.GONE);
									Dry3.setVisibility(View.GONE);
								}
								Float Unit4 = Float.valueOf(MyArrList.get(position).get("Dry_Qton")) /
										Float.valueOf(MyArrList.get(position).get("Production_Bton"));
								if(MyArrList.get(position).get("Dry_Qton").equals("0.0")) {
									Dry2.setText("-");
								}else{
									Dry2.setText(formatter.format(Unit4));
								}
								Dry3.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Dry_Bton"))));

								if(MyArrList.get(position).get("LbkpImport_Qton").equals("0.0") &&
										MyArrList.get(position).get("LbkpImport_Bton").equals("0.0")){
									LinearLayout5.setVisibility(View.GONE);
									Import1.setVisibility(View.GONE);
									Import2.setVisibility(View.GONE);
									Import3.setVisibility(View.GONE);
								}
								Float Unit5 = Float.valueOf(MyArrList.get(position).get("LbkpImport_Qton")) /
										Float.valueOf(MyArrList.get(position).get("Production_Bton"));
								if(MyArrList.get(position).get("LbkpImport_Qton").equals("0.0")) {
									Import2.setText("-");
								}else{
									Import2.setText(formatter.format(Unit5));
								}
								Import3.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("LbkpImport_Bton"))));

								if(MyArrList.get(position).get("Broke_Qton").equals("0.0") &&
										MyArrList.get(position).get("Broke_Bton").equals("0.0")){
									LinearLayout6.setVisibility(View.GONE);
									Broke1.setVisibility(View.GONE);
									Broke2.setVisibility(View.GONE);
									Broke3.setVisibility(View.GONE);
								}
								Float Unit6 = Float.valueOf(MyArrList.get(position).get("Broke_Qton")) /
										Float.valueOf(MyArrList.get(position).get("Production_Bton"));
								if(MyArrList.get(position).get("Broke_Qton").equals("0.0")) {
									Broke2.setText("-");
								}else{
									Broke2.setText(formatter.format(Unit6));
								}
								Broke3.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Broke_Bton"))));

								if(MyArrList.get(position).get("Filler_Qton").equals("0.0") &&
										MyArrList.get(position).get("Filler_Bton").equals("0.0")){
									LinearLayout7.setVisibility(View.GONE);
									Filler1.setVisibility(View.GONE);
									Filler2.setVisibility(View.GONE);
									Filler3.setVisibility(View.GONE);
								}
								Float Unit7 = Float.valueOf(MyArrList.get(position).get("Filler_Qton")) /
										Float.valueOf(MyArrList.get(position).get("Production_Bton"));
								if(MyArrList.get(position).get("Filler_Qton").equals("0.0")) {
									Filler2.setText("-");
								}else{
									Filler2.setText(formatter.format(Unit7));
								}
								Filler3.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Filler_Bton"))));

								if(MyArrList.get(position).get("Starch_related_Qton").equals("0.0") &&
										MyArrList.get(position).get("Starch_related_Bton").equals("0.0")){
									LinearLayout8.setVisibility(View.GONE);
									Strach1.setVisibility(View.GONE);
									Strach2.setVisibility(View.GONE);
									Strach3.setVisibility(View.GONE);
								}
								Float Unit8 = Float.valueOf(MyArrList.get(position).get("Starch_related_Qton")) /
										Float.valueOf(MyArrList.get(position).get("Production_Bton"));
								if(MyArrList.get(position).get("Starch_related_Qton").equals("0.0")) {
									Strach2.setText("-");
								}else{
									Strach2.setText(formatter.format(Unit8));
								}
								Strach3.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Starch_related_Bton"))));

								if(MyArrList.get(position).get("Other_Chem_Qton").equals("0.0") &&
										MyArrList.get(position).get("Other_Chem_Bton").equals("0.0")){
									LinearLayout9.setVisibility(View.GONE);
									Chemical1.setVisibility(View.GONE);
									Chemical2.setVisibility(View.GONE);
									Chemical3.setVisibility(View.GONE);
								}
								Float Unit9 = Float.valueOf(MyArrList.get(position).get("Other_Chem_Qton")) /
										Float.valueOf(MyArrList.get(position).get("Production_Bton"));
								if(MyArrList.get(position).get("Other_Chem_Qton").equals("0.0")) {
									Chemical2.setText("-");
								}else{
									Chemical2.setText(formatter.format(Unit9));
								}
								Chemical3.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Other_Chem_Bton"))));

								if(MyArrList.get(position).get("Utilities_Qton").equals("0.0") &&
										MyArrList.get(position).get("Utilities_Bton").equals("0.0")){
									LinearLayout10.setVisibility(View.GONE);
									Utilities1.setVisibility(View.GONE);
									Utilities2.setVisibility(View.GONE);
									Utilities3.setVisibility(View.GONE);
								}
								Float Unit10 = Float.valueOf(MyArrList.get(position).get("Utilities_Qton")) /
										Float.valueOf(MyArrList.get(position).get("Production_Bton"));
								if(MyArrList.get(position).get("Utilities_Qton").equals("0.0")) {
									Utilities2.setText("-");
								}else{
									Utilities2.setText(formatter.format(Unit10));
								}
								Utilities3.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Utilities_Bton"))));

								// The total variable cost comes straight from
								// Total_Variable_jumbo_Bton and is not added up here.
								TotalUnit.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));
								ProdUnit1.setText(formatter.format(Unit1+Unit2+Unit3+Unit4+Unit5+Unit6+Unit7));

								// Production_Bton is the same divisor used for every per-unit
								// value above.
								ProdUnit2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Production_Bton"))));

								// The same builder is reused for every tap, so each show call
								// creates a new dialog with the newest title and layout.
								imageDialog.setIcon(android.R.drawable.btn_star_big_on);
								imageDialog.setTitle(MyArrList.get(position).get("Grade")+"");
								imageDialog.setView(layout);
								imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										return;
									}
								});
								imageDialog.create();
								imageDialog.show();
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if (action.equals("GetPMDaily")) {
				try {
					// Builds the daily chart: two lines of production rate and speed, one point
					// per row.
					JSONArray array = new JSONArray(WSdata);
					float[] values = new float[array.length()];
					float[] values2 = new float[array.length()];
					String[] labels = new String[array.length()];
					// Legend names for the two series: index 0 is production and index 1 is speed.
					String[] labels2 = new String[2];
					labels2[0] = "Production (t/d)";
					labels2[1] = "Speed(m/min)";

					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						String temp_val = jsonObject.getString("HTP");
						String temp_val2 = jsonObject.getString("HTPSpeed");
						// A JSON null read as a string gives "null", which is mapped to 0 so
						// parseFloat does not throw.
						if(temp_val.equals("null")){
							temp_val = "0";
						}
						if(temp_val2.equals("null")){
							temp_val2 = "0";
						}
						// DATEID is read as year, month, day, hour and minute run together.
						// Characters 8–11 give "HH:mm". For example, a timestamp ending in "1430"
						// gives "14:30".
						labels[i] = jsonObject.getString("DATEID").substring(8, 10)+":"+jsonObject.getString("DATEID").substring(10, 12);
						values[i] = Float.parseFloat(temp_val);
						values2[i] = Float.parseFloat(temp_val2);
					}

					Log.d("PM Record", "Hourly Record count:"+array.length());
					LineChart myChart = (LineChart) findViewById(R.id.chartPMDaily);
					myChart.setDescription("");
					// Draws on chartPMDaily. The speed and production series share one y scale.
					addDataLine2(myChart, values, values2, labels, labels2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if (action.equals("GetPMHourly")) {
				try {
					// The same parsing as the daily branch, drawn on chartPMHourly.
					JSONArray array = new JSONArray(WSdata);
					float[] values = new float[array.length()];
					float[] values2 = new float[array.length()];
					String[] labels = new String[array.length()];
					String[] labels2 = new String[2];
					labels2[0] = "Production (t/d)";
					labels2[1] = "Speed(m/min)";

					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						String temp_val = jsonObject.getString("HTP");
						String temp_val2 = jsonObject.getString("HTPSpeed");
						if(temp_val.equals("null")){
							temp_val = "0";
						}
						if(temp_val2.equals("null")){
							temp_val2 = "0";
						}
						labels[i] = jsonObject.getString("DATEID").substring(8, 10)+":"+jsonObject.getString("DATEID").substring(10, 12);
						values[i] = Float.parseFloat(temp_val);
						values2[i] = Float.parseFloat(temp_val2);
					}

					Log.d("PM Record", "Hourly Record count:"+array.length());
					LineChart myChart = (LineChart) findViewById(R.id.chartPMHourly);
					myChart.setDescription("");
					// Both series use index-based x positions, so point i sits under the time
					// label labels[i].
					addDataLine2(myChart, values, values2, labels, labels2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(action.equals("GetPMWeekly")){
				String[] temp_data = WSdata.split(":");

				try {
					// Draws a single line of HTP values, with each point labelled by its full date
					// and time.
					JSONArray array = new JSONArray(WSdata);
					float[] values = new float[array.length()];
					String[] labels = new String[array.length()];

					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						// The DATEID characters are rearranged into "dd-MM-yyyy HH:mm": day,
						// month, year, then hour and minute.
						labels[i] = jsonObject.getString("DATEID").substring(6, 8) + "-"+
								jsonObject.getString("DATEID").substring(4, 6) + "-"+
								jsonObject.getString("DATEID").substring(0, 4) + " "+
								jsonObject.getString("DATEID").substring(8, 10)+":"+
								jsonObject.getString("DATEID").substring(10, 12);

						values[i] = Float.parseFloat(jsonObject.getString("HTP"));
					}

					Log.d("Hitech Record", "Weekly Record count:"+array.length());
					LineChart myChart = (LineChart) findViewById(R.id.chartPMWeekly);
					myChart.setDescription("");
					addDataLine(myChart, values, labels);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				// Tags not listed above are only logged. The broadcast is otherwise ignored.
				Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
			}
		}
	}

	/**
	 * Feeds listView1 from MyArrList. Each row shows date, time, shift, grade and total variable
	 * cost.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			// The count follows MyArrList's current size, so the list length matches the rows
			// parsed so far.
			return MyArrList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself, not the row map. Callers read the data from
			// MyArrList by that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A recycled row view is reused and only its texts are replaced. A new one is inflated
			// only when there is none to reuse.
			if (view == null) {
				view =
						mInflater.inflate(R.layout.column_paper_cost, null);
			}
			TextView txtDate = (TextView) view.findViewById(R.id.ColDateTxt);
			txtDate.setText(MyArrList.get(position).get("ProdDate"));

			TextView txtTime = (TextView) view.findViewById(R.id.ColTimeTxt);
			txtTime.setText(MyArrList.get(position).get("ProdTime"));

			TextView txtShift = (TextView) view.findViewById(R.id.ColShiftName);
			txtShift.setText(MyArrList.get(position).get("ShiftName"));

			TextView txtGrade = (TextView) view.findViewById(R.id.ColGradeValue);
			txtGrade.setText(MyArrList.get(position).get("Grade"));

			TextView txtCost = (TextView) view.findViewById(R.id.ColCostValue);
			DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
			// The cost is parsed from its stored string and shown with two decimals. For example,
			// 1234.5 is shown as "1,234.50".
			txtCost.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));

			return view;
		}
	}

}
