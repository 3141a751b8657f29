/*
 * Shows a live status screen for the PP9 plant code: the current generation and steam readings
 * with a status colour and animations, hourly and daily line charts, and weekly and yearly stacked
 * bar charts of off-peak and peak totals. onCreate sends seven requests through
 * MyUtilities.StartWebService, each with a text tag. The inner MyReceiver picks up
 * LocalBroadcastManager broadcasts for the "IPSWebService" action, matches their "return" extra
 * against those same tags and parses the JSON in "data" into views and charts. A Handler runnable
 * repeats the current, hourly and daily requests every 60 seconds while the screen is resumed.
 * onPause, the home button and back each cancel that timer.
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
import android.view.View;
import android.widget.ImageView;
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

public class PP9_Overview extends AppCompatActivity   {

    /**
     * The one receiver instance built in onCreate. onResume registers it and onPause unregisters
     * it, and both calls need this same object so that the unregister matches the register.
     */
    MyReceiver myReceiverObj ;
    ArrayList<String> xDataArrayList;
    /**
     * Each weekly or yearly handler replaces these two lists with fresh lists holding only the
     * off-peak array and its series name, so they reflect whichever of those four responses
     * arrived last.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> zDataArrayList;

    /**
     * Filled by the weekly and yearly handlers with the series names found in the response: one
     * entry when the last matching row was off-peak, two when it was peak.
     */
    ArrayList<String> LabelDataArrayListMaster;
    /**
     * Holds the off-peak array at index 0 and the peak array at index 1. The chart helpers are
     * called with exactly these two entries.
     */
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;

    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayListClick;

    /**
     * The status panel whose background drawable the "Power" handler swaps to show red, green,
     * orange or yellow.
     */
    LinearLayout LinearLayout11;

    /**
     * These text fields are looked up again by findViewById on every "Power" response rather than
     * once in onCreate, so they are null until the first such response has been handled.
     */
    TextView txtAvgD;
    TextView txtAvgW;
    TextView txtEGAT;
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtPP9Dif;
    TextView txtPP9DifPercent;
    TextView txtPP9Value;
    TextView txtPP9_01;
    TextView txtPP9_02;


    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, here the main
     * thread, so m_Runnable runs on the UI thread and may call StartWebService from there.
     */
    Handler mHandler = new Handler();
    /**
     * The timed refresh. It re-sends only the current-status, hourly and daily requests; the
     * weekly and yearly totals are requested once, in onCreate. The runnable reads the mHandler
     * field each time it runs, so it always posts through whichever Handler that field holds at
     * that moment.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()

        {
            // The web-service host comes from a string resource, so every URL built from
            // HostNameStr follows that resource.
            String HostNameStr=getResources().getString(R.string.hostWSName);
            Calendar cal = Calendar.getInstance();
            // Date, Hour and Minute are all formatted after this three-minute step back. At 10:15,
            // for example, timeStr is "1012"; at 10:01 it is "0958".
            cal.add(Calendar.MINUTE, -3);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String SERVER_DATE = sdf.format(cal.getTime());

            SimpleDateFormat timeFormat = new SimpleDateFormat("HH");
            String Hour = timeFormat.format(cal.getTime());

            SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
            String Minute = minuteFormat.format(cal.getTime());

// Power ViewPowerRawStatDetail
            String strSQL0="";
            String quer0 ="";
            // The current-status request sends dateStr and timeStr with no values, unlike the two
            // chart requests that follow it, which send the shifted date and time.
            strSQL0 = HostNameStr + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
            quer0  = "?dateStr=" ;
            quer0  = quer0  + "&timeStr=";

            MyUtilities.StartWebService(PP9_Overview.this, strSQL0+quer0 , "Power");

// GetPowerHourly
            String strSQL1="";
            String quer1 ="";
            // Hourly and daily chart requests use the same date and HHmm time pair and differ only
            // in endpoint and tag. Their replies are drawn into chartPMHourly and chartPMDaily.
            strSQL1 = HostNameStr + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
            quer1  = "?dateStr=" +SERVER_DATE;
            quer1  = quer1  + "&timeStr=" + Hour + Minute;

            MyUtilities.StartWebService(PP9_Overview.this, strSQL1+quer1 , "GetPowerHourly");

// GetPowerDaily
            String strSQL2="";
            String quer2 ="";
            strSQL2 = HostNameStr + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
            quer2  = "?dateStr=" +SERVER_DATE;
            quer2  = quer2  + "&timeStr=" + Hour + Minute;

            MyUtilities.StartWebService(PP9_Overview.this, strSQL2+quer2 , "GetPowerDaily");

            // Re-posting itself at the end of each run is what makes the refresh repeat once a
            // minute. Removing this runnable from mHandler is the only way the loop stops.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    /**
     * Sets up the toolbar, starts the one-minute timer, sends all seven initial requests and wires
     * the two detail buttons. The replies are handled by MyReceiver, which onResume registers
     * after this method returns.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp9__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow. Tapping it arrives in onOptionsItemSelected as android.R.id.home,
        // which stops the timer and finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();

        // Replaces the Handler created at field initialisation. Posting here as well as in
        // onResume is harmless, because onResume removes any pending copy before posting again.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000);

        String HostNameStr=getResources().getString(R.string.hostWSName);
        // agentid and agentcode are sent only with the four weekly and yearly total requests and
        // with the page log in onResume, never with the date-based requests.
        String agentid =getResources().getString(R.string.agentid);
        String agentcode =getResources().getString(R.string.agentcode);

        Calendar cal = Calendar.getInstance();
        // Uses the same three-minute offset as the timed refresh, so the first load and each later
        // refresh ask for the same kind of time window.
        cal.add(Calendar.MINUTE, -3);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String SERVER_DATE = sdf.format(cal.getTime());

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH");
        String Hour = timeFormat.format(cal.getTime());

        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
        String Minute = minuteFormat.format(cal.getTime());


// Power
        String strSQL0="";
        String quer0 ="";
        strSQL0 = HostNameStr + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
        quer0  = "?dateStr=" ;
        quer0  = quer0  + "&timeStr=";

        // Each tag passed as the third argument must match a branch in MyReceiver.onReceive, or
        // the reply is ignored. "Power" is handled by the status-panel branch.
        MyUtilities.StartWebService(PP9_Overview.this, strSQL0+quer0 , "Power");

// GetPowerHourly
        String strSQL1="";
        String quer1 ="";
        strSQL1 = HostNameStr + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
        quer1  = "?dateStr=" +SERVER_DATE;
        quer1  = quer1  + "&timeStr=" + Hour + Minute;

        MyUtilities.StartWebService(PP9_Overview.this, strSQL1+quer1 , "GetPowerHourly");

// GetPowerDaily
        String strSQL2="";
        String quer2 ="";
        strSQL2 = HostNameStr + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
        quer2  = "?dateStr=" +SERVER_DATE;
        quer2  = quer2  + "&timeStr=" + Hour + Minute;

        MyUtilities.StartWebService(PP9_Overview.this, strSQL2+quer2 , "GetPowerDaily");

// GetSteamTotalWeekly
        String strSQL3="";
        String quer3 ="";
        strSQL3 = HostNameStr + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayWeekly/";
        // The four total requests carry no date. They identify the plant by the fixed value PP9
        // and pass the agent values, and each reply must contain a "ResultTable" whose first
        // Result is "OK".
        quer3 = "?plant=PP9";
        quer3 = quer3 + "&agentid=" +agentid;
        quer3 = quer3 + "&agentcode=" + agentcode;
        // Handled by the GetSteamTotalWeekly branch, which draws into CombinedChartSteamWeekly
        // with "Ton" as the unit.
        MyUtilities.StartWebService(PP9_Overview.this, strSQL3+quer3, "GetSteamTotalWeekly");

// GetSteamTotalYearly
        String strSQL4="";
        String quer4 ="";
        strSQL4 = HostNameStr + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayYearly/";
        quer4 = "?plant=PP9";
        quer4 = quer4 + "&agentid=" +agentid;
        quer4 = quer4 + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PP9_Overview.this, strSQL4+quer4, "GetSteamTotalYearly");

// GetPMTotalWeekly
        String strSQL5="";
        String quer5 ="";
        strSQL5 = HostNameStr + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayWeekly/";
        quer5 = "?plant=PP9";
        quer5 = quer5 + "&agentid=" +agentid;
        quer5 = quer5 + "&agentcode=" + agentcode;
        // Handled by the GetPMTotalWeekly branch, which draws into CombinedChartPMWeekly with "MW"
        // as the unit.
        MyUtilities.StartWebService(PP9_Overview.this, strSQL5+quer5, "GetPMTotalWeekly");

// GetPMTotalYearly
        String strSQL6="";
        String quer6 ="";
        strSQL6 = HostNameStr + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayYearly/";
        quer6 = "?plant=PP9";
        quer6 = quer6 + "&agentid=" +agentid;
        quer6 = quer6 + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PP9_Overview.this, strSQL6+quer6, "GetPMTotalYearly");


        // Opens the daily chart screen. The date and time are recomputed at click time, so a click
        // long after the screen opened still asks for the current window.
        ImageView btnPP09 = (ImageView) findViewById(R.id.btMoreDetail1);
        btnPP09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String SERVER_DATE = sdf.format(cal.getTime());

                SimpleDateFormat timeFormat = new SimpleDateFormat("HH");
                String Hour = timeFormat.format(cal.getTime());

                SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
                String Minute = minuteFormat.format(cal.getTime());

                // This URL uses a fixed host string rather than R.string.hostWSName, so changing
                // that resource does not change where the detail screen's request goes.
                session.Power_Url = "https://ws.server.example/ws/api/DCSReport/ViewProductionPowerChartDaily/" +"?dateStr="+SERVER_DATE+"&timeStr="+Hour+Minute;
                session.Power_Site ="PP9";
                session.Power_Recieve_Name ="GetPowerDaily";
                session.Power_Chart_Name ="PP9 Production Daily Report";

                // The Intent carries no extras; everything about the chart is written into the
                // session fields above before startActivity is called.
                Intent intent = new Intent(PP9_Overview.this, PowerDailyChart.class);
                startActivity(intent);
            }
        });

        // Does exactly what the first detail button does: it writes the same four session values
        // and opens the same daily chart screen.
        ImageView btnPP12 = (ImageView) findViewById(R.id.btMoreDetail2);
        btnPP12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String SERVER_DATE = sdf.format(cal.getTime());

                SimpleDateFormat timeFormat = new SimpleDateFormat("HH");
                String Hour = timeFormat.format(cal.getTime());

                SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
                String Minute = minuteFormat.format(cal.getTime());

                session.Power_Url = "https://ws.server.example/ws/api/DCSReport/ViewProductionPowerChartDaily/" +"?dateStr="+SERVER_DATE+"&timeStr="+Hour+Minute;
                session.Power_Site ="PP9";
                session.Power_Recieve_Name ="GetPowerDaily";
                session.Power_Chart_Name ="PP9 Production Daily Report";

                Intent intent = new Intent(PP9_Overview.this, PowerDailyChart.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {

        String HostNameStr=getResources().getString(R.string.hostWSName);
        String agentid =getResources().getString(R.string.agentid);
        String agentcode =getResources().getString(R.string.agentcode);

        String strUrlLog="";
        String querLog ="";
        strUrlLog = HostNameStr + "/ws/api/IPS/AppLog/";
        // The page-view log identifies the app by the app_name2 resource and the page by the fixed
        // text PP9_Overview, and its reply is handled by the "IpsLog" branch, which only writes a
        // debug line.
        querLog = "?AppName="+getResources().getString(R.string.app_name2);
        querLog = querLog + "&PageName=PP9_Overview";
        querLog = querLog +"&EmpId="+session.EmpId;
        // The account text is passed through Uri.encode so that characters such as spaces or
        // ampersands cannot break up the query string. EmpId is appended without encoding.
        querLog = querLog + "&Account=" + Uri.encode(session.UserAccount);


        querLog = querLog + "&agentid=" + agentid;
        querLog = querLog + "&agentcode=" + agentcode;

        MyUtilities.StartWebService(PP9_Overview.this, strUrlLog + querLog, "IpsLog");

        // The action name must equal the one the web-service helper broadcasts with, or onReceive
        // is never called.
        IntentFilter intentFilter =
                new IntentFilter("IPSWebService");

        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,intentFilter);
        // Removing any pending copy before posting keeps only one refresh chain alive. Without it,
        // the copy posted in onCreate plus this one would run the requests twice a minute.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the timed refresh while the screen is hidden. onResume posts it again.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

/**
 * Formats chart value labels as whole numbers with thousands separators. It is used by the stacked
 * bars, the total scatter dots and addDataBar.
 */
public class MyValueFormatter implements ValueFormatter {
    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // The pattern has no decimal places, so values are rounded. For example, 1234567.8 is
        // shown as 1,234,568.
        mFormat = new DecimalFormat("#,###,###");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // zero values are left blank
        if(value >0 || value <0) {
            // The two-sided test also lets negative values through, so only an exact zero gets an
            // empty label.
            return mFormat.format(value);
        }else{
            return "";
        }
    }
}

    /**
     * Draws one filled, smoothed series with no legend, circles or value labels. Point i is placed
     * at x index i with label xData[i], so yData and xData are expected to line up one for one.
     */
    private void addDataLine(LineChart chart, float[] yData, String[] xData)
    {
        Legend l = chart.getLegend();
        l.setEnabled(false);

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i =0;i< yData.length;i++ )
        {

            // In this chart library version an Entry takes the value first and the x index second.
            yVals.add(new Entry(yData[i],i));

        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i =0;i< xData.length;i++ )
        {
            xVals.add(xData[i]);
        }

        // create a dataset and give it a type
        LineDataSet myDataset = new LineDataSet(yVals, "");
        myDataset.setDrawCircleHole(false);
        myDataset.setDrawCircles(false);
        myDataset.setDrawCubic(true);
        myDataset.setDrawValues(false);
        myDataset.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Seven colours are passed (five pastel plus holo blue), but a line dataset with one
        // series draws its line in the first of them.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        myDataset.setColors(colors);
        LineData myData = new LineData(xVals, myDataset);
        myData.setValueTextSize(11);
        myData.setValueTextColor(Color.BLACK);
        chart.setData(myData);
        // refresh
        chart.highlightValues(null);
        // enable touch gestures
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.invalidate();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow is handled here. Every other item goes to the superclass,
        // and true is returned only for the handled case.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The timer is cancelled before finish so that no further requests are posted
                // after the screen closes.
                mHandler.removeCallbacks(m_Runnable);
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Turns a two-digit month number into a three-letter English abbreviation.
     */
    public String CheckMonth(String monthpart){
        String month="";
        // Integer.valueOf accepts a leading zero, so "03" gives 3 and then "Mar". Text that is not
        // a number throws NumberFormatException.
        switch (Integer.valueOf(monthpart)){
            case 1: month="Jan"; break;
            case 2: month="Feb"; break;
            case 3: month="Mar"; break;
            case 4: month="Apr"; break;
            case 5: month="May"; break;
            case 6: month="Jun"; break;
            case 7: month="Jul"; break;
            case 8: month="Aug"; break;
            case 9: month="Sep"; break;
            case 10: month="Oct"; break;
            case 11: month="Nov"; break;
            case 12: month="Dec"; break;
        }
        // Any number outside 1 to 12 falls through every case and returns an empty string.
        return month;
    }


    /**
     * Handles every reply broadcast on the "IPSWebService" action. It checks the "return" tag
     * against each known tag in turn and runs the matching parser, and each parser writes only to
     * its own views and charts.
     */
    private class MyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent aIntent) {


            // "return" holds the tag given to StartWebService and "data" holds the raw JSON body.
            // All branches call equals on the tag, so a broadcast must include it.
            String strResult =aIntent.getStringExtra("return");
            String data = aIntent.getStringExtra("data");

            // The status-panel reply is a JSON array whose first object holds the latest readings.
            // An empty array makes getJSONObject(0) throw, which lands in the catch below and
            // shows the message as a toast.
            if(strResult.equals("Power")){

                try {

                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);

                    // DATECREATE is shown twice: briefly as a toast and permanently in txtUpdate.
                    Toast.makeText(PP9_Overview.this, "Data Update : " + jsonObj.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:" + jsonObj.getString("DATECREATE"));


                        // A JSON null comes back from getString as the text "null", which is why
                        // the values below are compared against that word instead of checked for
                        // null.
                        String ItemMain = jsonObj.getString("PP9Main");
                        String ItemName = jsonObj.getString("PP9KV");
                        String ItemDiff = jsonObj.getString("PP9KVDif");
                        // The closing bracket is appended here and the opening bracket is added
                        // below once the sign is known. For example, a percent of 3.1 ends as
                        // "(+3.1%)" and -0.8 as "(-0.8%)".
                        String ItemPerCent = jsonObj.getString("PP9KVDifPercent")+"%)";

                    try {
                        // With no difference on record, the current value itself is shown as the
                        // change and the percent as 100%.
                        if(ItemDiff.equals("null")){
                            ItemDiff = ItemName;
                            ItemPerCent = "100%)";
                        }
                        // Only positive numbers get an explicit plus sign, since negative ones
                        // already carry a minus. For example, "2.5" becomes "+2.5".
                        // Double.parseDouble accepts the leading plus, so the later comparisons
                        // still work on this text.
                        if (Double.parseDouble(ItemDiff) > 0) {
                            ItemDiff = "+" + ItemDiff;
                            ItemPerCent = "(+" + ItemPerCent;
                        } else {
                            ItemPerCent = "(" + ItemPerCent;
                        }
                    }catch (Exception e){
                        // Any failure above, such as a difference that is still "null" because the
                        // current value was also "null", resets value, difference and percent to
                        // zero so the panel shows neutral figures.
                        ItemDiff = "0";
                        ItemName = "0.0";
                        ItemPerCent = "(0%)";
                    }
                        // The null replacements must come before the parseDouble calls below,
                        // which would otherwise throw on the text "null" and abort the whole panel
                        // update.
                        if (ItemName.equals("null")) {
                            ItemName = "0.0";
                        }
                        if (ItemMain.equals("null")) {
                            ItemMain = "0.0";
                        }

                        // Zero or below for PP9Main shows the inactive boiler animation, and
                        // anything above zero shows the active one.
                        if(Double.parseDouble(ItemMain) <= 0) {
                            GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifMovieView1.setMovieResource(R.drawable.boiler9_i);
                        }else{
                            GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifMovieView1.setMovieResource(R.drawable.boiler9_a);
                        }

                        LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

        // The panel colour comes from the difference's sign and the current value: a value of 1 or
        // below is always red with the disabled generator. Otherwise a rise is green, a fall
        // orange and no change yellow. For example, "+2.5" with 45.0 gives green, and with 0.8
        // gives red.
        if(Double.parseDouble(ItemDiff) >0) {
            if (Double.parseDouble(ItemName) <= 1) {
                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                gifMovieView1.setMovieResource(R.drawable.generator_disable);
            } else {
                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                gifMovieView1.setMovieResource(R.drawable.generator);
            }
        }
                            else if(Double.parseDouble(ItemDiff) <0) {
            if (Double.parseDouble(ItemName) <= 1) {
                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                gifMovieView1.setMovieResource(R.drawable.generator_disable);
            } else {
                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                gifMovieView1.setMovieResource(R.drawable.generator);
            }
        }
                            else if(Double.parseDouble(ItemDiff) == 0) {
            if (Double.parseDouble(ItemName) <=1 ) {
                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                gifMovieView1.setMovieResource(R.drawable.generator_disable);
            } else {
                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                gifMovieView1.setMovieResource(R.drawable.generator);
            }
        }else{
                // Reached only when the difference parses to NaN, since every other double is
                // greater than, less than or equal to zero.
                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                gifMovieView1.setMovieResource(R.drawable.generator);
            }
                        // Reads PP9KV again from the JSON instead of using ItemName, so this label
                        // does not get the "null"-to-0.0 replacement or the zeroing from the catch
                        // above.
                        String ItemKV = jsonObj.getString("PP9KV") + " MW";

                        ItemMain = ItemMain + " kg/s";

                        // The four statistics are shown as received with a kWh suffix. A JSON null
                        // shows as "null kWh".
                        String ItemMaxW = jsonObj.getString("PP9KVMaxW") + " kWh";
                        String ItemMinW = jsonObj.getString("PP9KVMinW") + " kWh";
                        String ItemAvgD = jsonObj.getString("PP9KVAvgD") + " kWh";
                        String ItemAvgW = jsonObj.getString("PP9KVAvgW") + " kWh";

                        // Each view is fetched just before its text is set. A missing id in the
                        // layout would make findViewById return null and throw here.
                        txtPP9Value = (TextView) findViewById(R.id.ItemValue);
                        txtPP9Value.setText(ItemName);
                        txtPP9Dif = (TextView) findViewById(R.id.ItemDiff);
                        txtPP9Dif.setText(ItemDiff);
                        txtPP9DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                        txtPP9DifPercent.setText(ItemPerCent);
                        txtPP9_01 = (TextView) findViewById(R.id.txtPP9_01);
                        txtPP9_01.setText(ItemMain);
                        txtPP9_02 = (TextView) findViewById(R.id.txtPP9_02);
                        txtPP9_02.setText(ItemKV);
                        txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                        txtMaxW.setText(ItemMaxW);
                        txtMinW = (TextView) findViewById(R.id.txtMinW);
                        txtMinW.setText(ItemMinW);
                        txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                        txtAvgD.setText(ItemAvgD);
                        txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                        txtAvgW.setText(ItemAvgW);


                } catch (JSONException | NumberFormatException e) {
                    // Only JSON and number-format errors are caught here. They are logged and also
                    // shown to the user as a toast.
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP9_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // The hourly reply is a plain JSON array with one object per time point. Generation
            // rate and steam rate become two filled line series over the same time labels.
            if(strResult.equals("GetPowerHourly")){

                String[] parts = data.split(":");
                try{

                    JSONArray jsonArray = new JSONArray(data);

                    // All three arrays have one slot per row, so the x labels and both series stay
                    // the same length for addDataLine2.
                    float[] yData = new float[jsonArray.length()];
                    float[] zData = new float[jsonArray.length()];
                    String[] xData = new String[jsonArray.length()];

                    // Only indexes 0 and 1 are written and read, so two slots are enough even for
                    // an empty response.
                    String[] splitDataLable = new String[2];

                    splitDataLable[0] = "Gen Rate (MW)";
                    splitDataLable[1] = "Stream Rate(kg/s)";

                    for(int t=0;t<jsonArray.length();t++){

                        JSONObject jsonObj = jsonArray.getJSONObject(t);

                        String ItemKV = jsonObj.getString("PP0922KV");
                        String ItemMainSteam = jsonObj.getString("PP09MainSteam");

                        // Readings that are null or below 1 are drawn as 0. For example, "0.6"
                        // becomes 0 and "12.3" is kept.
                        if (ItemKV.equals("null")) {
                            ItemKV = "0";
                        }else {
                            if(Float.valueOf(ItemKV)<1){
                                ItemKV = "0";
                            }
                        }

                        if (ItemMainSteam.equals("null")) {
                            ItemMainSteam = "0";
                        }else {
                            if(Float.valueOf(ItemMainSteam)<1){
                                ItemMainSteam = "0";
                            }
                        }

                        // The label takes characters 8–9 and 10–11 of DATEID as hours and minutes.
                        // A DATEID whose characters from position 8 read 1430 gives "14:30". A
                        // DATEID shorter than 12 characters makes substring throw.
                        xData[t] = jsonObj.getString("DATEID").substring(8, 10) + ":" + jsonObj.getString("DATEID").substring(10, 12);
                        yData[t] = Float.parseFloat(ItemKV);
                        zData[t] = Float.parseFloat(ItemMainSteam);

                    }

                    Log.d("PP9 MainSteam Record","Hourly Record count:"+jsonArray.length());

                    // The description is cleared so that no text is drawn in the chart corner. The
                    // series names come from splitDataLable through the legend.
                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);
                    chart.setDescription("");   // Hide the description
                    addDataLine2(chart, yData,zData, xData,splitDataLable);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Parses exactly like the hourly branch, with the same fields, the same clamp to 0
            // below 1 and the same HH:mm labels, but draws into chartPMDaily.
            if(strResult.equals("GetPowerDaily")){

                        String[] parts = data.split(":");
                        try{

                        JSONArray jsonArray = new JSONArray(data);

                        float[] yData = new float[jsonArray.length()];
                        float[] zData = new float[jsonArray.length()];
                        String[] xData = new String[jsonArray.length()];

                        String[] splitDataLable = new String[2];

                        splitDataLable[0] = "Gen Rate (MW)";
                        splitDataLable[1] = "Stream Rate(kg/s)";

                        for(int t=0;t<jsonArray.length();t++){

                        JSONObject jsonObj = jsonArray.getJSONObject(t);

                        String ItemKV = jsonObj.getString("PP0922KV");
                        String ItemMainSteam = jsonObj.getString("PP09MainSteam");

                        if (ItemKV.equals("null")) {
                        ItemKV = "0";
                        }else {
                            if(Float.valueOf(ItemKV)<1){
                                ItemKV = "0";
                            }
                        }
                            if (ItemMainSteam.equals("null")) {
                                ItemMainSteam = "0";
                            }else {
                                if(Float.valueOf(ItemMainSteam)<1){
                                    ItemMainSteam = "0";
                                }
                            }

                        xData[t] = jsonObj.getString("DATEID").substring(8, 10) + ":" + jsonObj.getString("DATEID").substring(10, 12);
                        yData[t] = Float.parseFloat(ItemKV);
                        zData[t] = Float.parseFloat(ItemMainSteam);

                        }

                        Log.d("PP9 MainSteam Record", "Hourly Record count:" + jsonArray.length());

                        LineChart chart = (LineChart) findViewById(R.id.chartPMDaily);
                        chart.setDescription("");   // Hide the description
                        addDataLine2(chart, yData,zData, xData, splitDataLable);


                } catch (JSONException e) {
                        e.printStackTrace();
                }

            }

            // Weekly production totals arrive as a JSON object. ResultTable[0].Result must be "OK"
            // before Table0 is read, and otherwise that Result text is shown as a toast.
            if (strResult.equals("GetPMTotalWeekly")) {
                try {

                    JSONObject aJsonResults = new JSONObject(data);
                    JSONArray jsonResultArray = aJsonResults.getJSONArray("ResultTable");

                    String strQryResultText = jsonResultArray.getJSONObject(0).getString("Result");
                    if(strQryResultText.equals("OK")){

                        JSONArray jsonArray = aJsonResults.getJSONArray("Table0");

                        // The chart has seven fixed slots, one per day. xData2 only ever has slots
                        // 0 and 1 written, one for each series name.
                        String[] xData = new String[7];
                        String[] xData2 = new String[11];
                        float[] yData0 = new float[7];
                        float[] yData1 = new float[7];
                        float[] yData2 = new float[7];

                        // With at least one row this array has two or more slots, enough for the
                        // two stack labels read by generateBarDataProduction2. A slot stays null
                        // if no row of that kind arrived.
                        String[] splitDataLable = new String[jsonArray.length() + 1];

                        if(jsonArray.length()>0){

                            Log.d("ValueGraphTag","DataArray="+jsonArray.length());

                            // The shared lists are replaced, not appended to, so repeated replies
                            // do not pile up old series.
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();

                            LabelDataArrayListMaster = new ArrayList<String>();

                            // Off-peak and peak rows each advance their own counter, so the i-th
                            // off-peak row and the i-th peak row share bar i whatever order the
                            // rows come in.
                            int k0 = 0, k1 = 0;

                            // Ends as "1" if the last matched row was peak and "0" if it was
                            // off-peak. It decides how many series names are copied into
                            // LabelDataArrayListMaster below.
                            String Label_Key_Name="0";

                            for (int t = 0; t < jsonArray.length(); t++) {

                                JSONObject jsonObj = jsonArray.getJSONObject(t);
                                String ControlDate = jsonObj.getString("DateI");
                                String DataName = jsonObj.getString("PlantName");
                                String DataValue = jsonObj.getString("PlantValue");
                                if (DataValue.equals("null")) {
                                    DataValue = "0";
                                }
                                Float DataValueF = Float.valueOf(DataValue);

                                // Only off-peak rows set the x-axis labels. Peak rows add values
                                // to existing slots and never create a label of their own.
                                if(DataName.equals("PP9OffPeak")) {

                                    splitDataLable[0] = "OffPeak";

                                double DouValue = Double.valueOf(DataValue);

                                // The label uses characters 8–9 as the day and 5–6 as the month. A
                                // DateI whose characters 5–6 read 03 and 8–9 read 07 gives "07
                                // Mar".
                                xData[k0] = ControlDate.substring(8, 10) + " " + CheckMonth(ControlDate.substring(5, 7));
                                xData2[0] = DataName;
                                    yData0[k0] = Float.parseFloat(DataValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + DataName + ",[xData1]=" + ControlDate.substring(8, 10) + ",[yData0]=" + DataValue);
                                    Label_Key_Name = "0";
                                k0 = k0 + 1;
                            }else if (DataName.equals("PP9Peak")) {

                                splitDataLable[1] = "Peak";

                                xData2[1] = DataName;
                                    // A peak row fills yData1 at its own counter, so its bar
                                    // segment lines up with the off-peak row of the same count,
                                    // not with a date.
                                    yData1[k1] = Float.parseFloat(DataValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + DataName +",[yData1]="+DataValue);
                                    Label_Key_Name = "1";
                                    k1 = k1 + 1;
                            }

                            }

                            // Index 0 is off-peak and index 1 is peak; the helper call below reads
                            // both by position.
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            // Copies xData2[0] and, when Label_Key_Name is "1", also xData2[1]. If
                            // the last row was off-peak, only the first name is kept even when
                            // peak rows were present.
                            for (int i = 0; i < Integer.valueOf(Label_Key_Name) +1; i++) {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            // The per-slot total drives the yellow scatter dots and the legend
                            // total. For example, off-peak 100 and peak 50 give 150. Slots with no
                            // rows stay 0 and get no dot.
                            for (int i = 0; i < yData0.length; i++) {
                                yData2[i] = yData0[i] + yData1[i];
                            }

                            CombinedChart chart;
                            chart = (CombinedChart) findViewById(R.id.CombinedChartPMWeekly);
                            // The "22" helper labels the total and the chart description in MW,
                            // which fits these production figures.
                            addDataCombineChartProduction22(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1),yData2, xData, splitDataLable);

                        }

                    }else{
                        // A Result other than "OK" skips the charts entirely and shows the
                        // server's text as a toast.
                        Toast.makeText(PP9_Overview.this,jsonResultArray.getJSONObject(0).getString("Result") , Toast.LENGTH_SHORT).show();
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

            // Same structure as the weekly branch but with twelve monthly slots keyed by MonthID,
            // drawn into CombinedChartPMMonthly.
            if (strResult.equals("GetPMTotalYearly")) {
                try {

                    JSONObject aJsonResults = new JSONObject(data);
                    JSONArray jsonResultArray = aJsonResults.getJSONArray("ResultTable");

                    String strQryResultText = jsonResultArray.getJSONObject(0).getString("Result");
                    if(strQryResultText.equals("OK")){

                        JSONArray jsonArray = aJsonResults.getJSONArray("Table0");

                        String[] xData = new String[12];
                        // Months with no off-peak row keep an empty label instead of null, so the
                        // x axis always has twelve usable labels.
                        Arrays.fill(xData, "");
                        String[] xData2 = new String[12];
                        float[] yData0 = new float[12];
                        float[] yData1 = new float[12];
                        float[] yData2 = new float[12];

                       String[] splitDataLable = new String[jsonArray.length() + 1];

                        if(jsonArray.length()>0) {

                            Log.d("ValueGraphTag","DataArray="+jsonArray.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();

                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0 = 0, k1 = 0;

                            String Label_Key_Name="0";

                            for (int t = 0; t < jsonArray.length(); t++) {

                                JSONObject jsonObj = jsonArray.getJSONObject(t);
                                String ControlDate = jsonObj.getString("MonthID");
                                String DataName = jsonObj.getString("PlantName");
                                String DataValue = jsonObj.getString("PlantValue");
                                if (DataValue.equals("null")) {
                                    DataValue = "0";
                                }
                                Float DataValueF = Float.valueOf(DataValue);


                                if (DataName.equals("PP9OffPeak")) {

                                    splitDataLable[0] = "OffPeak";

                                    double DouValue = Double.valueOf(DataValue);
                                  // The month comes from characters 4–5 of MonthID. A MonthID
                                  // whose characters 4–5 read 11 gives the label "Nov".
                                  xData[k0]=CheckMonth(ControlDate.substring(4, 6));
                                    xData2[0] = DataName;
                                    yData0[k0] = Float.parseFloat(DataValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Label_Key_Name = "0";
                                    k0 = k0 + 1;
                                } else if (DataName.equals("PP9Peak")) {

                                    splitDataLable[1] = "Peak";

                                    xData2[1] = DataName;
                                    yData1[k1] = Float.parseFloat(DataValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + DataName + ",[yData1]=" + DataValue);
                                    Label_Key_Name = "1";
                                    k1 = k1 + 1;
                                }

                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int i = 0; i < Integer.valueOf(Label_Key_Name) + 1; i++) {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            for (int i = 0; i < yData0.length; i++) {
                                yData2[i] = yData0[i] + yData1[i];
                            }

                            CombinedChart chart;
                            chart = (CombinedChart) findViewById(R.id.CombinedChartPMMonthly);
                            addDataCombineChartProduction22(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1),yData2, xData, splitDataLable);

                        }

                    }else{
                        Toast.makeText(PP9_Overview.this,jsonResultArray.getJSONObject(0).getString("Result") , Toast.LENGTH_SHORT).show();
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

            // Steam totals are parsed exactly like the production totals, with the same row names
            // and the same seven day slots. They differ only in chart id and in using the "Ton"
            // helper.
            if (strResult.equals("GetSteamTotalWeekly")) {
                try {

                    JSONObject aJsonResults = new JSONObject(data);
                    JSONArray jsonResultArray = aJsonResults.getJSONArray("ResultTable");

                    String strQryResultText = jsonResultArray.getJSONObject(0).getString("Result");
                    if(strQryResultText.equals("OK")){

                        JSONArray jsonArray = aJsonResults.getJSONArray("Table0");

                        String[] xData = new String[7];
                        String[] xData2 = new String[11];
                        float[] yData0 = new float[7];
                        float[] yData1 = new float[7];
                        float[] yData2 = new float[7];

                        String[] splitDataLable = new String[jsonArray.length() + 1];

                        if(jsonArray.length()>0){

                            Log.d("ValueGraphTag","DataArray="+jsonArray.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();

                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0 = 0, k1 = 0;

                            String Label_Key_Name="0";

                            for (int t = 0; t < jsonArray.length(); t++) {

                                JSONObject jsonObj = jsonArray.getJSONObject(t);
                                String ControlDate = jsonObj.getString("DateI");
                                String DataName = jsonObj.getString("PlantName");
                                String DataValue = jsonObj.getString("PlantValue");
                                if (DataValue.equals("null")) {
                                    DataValue = "0";
                                }
                                Float DataValueF = Float.valueOf(DataValue);

                                if(DataName.equals("PP9OffPeak")) {

                                    splitDataLable[0] = "OffPeak";

                                    double DouValue = Double.valueOf(DataValue);

                                    xData[k0] = ControlDate.substring(8, 10) + " " + CheckMonth(ControlDate.substring(5, 7));
                                    xData2[0] = DataName;
                                    yData0[k0] = Float.parseFloat(DataValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + DataName + ",[xData1]=" + ControlDate.substring(8, 10) + ",[yData0]=" + DataValue);
                                    Label_Key_Name = "0";
                                    k0 = k0 + 1;
                                }else if (DataName.equals("PP9Peak")) {

                                    splitDataLable[1] = "Peak";

                                    xData2[1] = DataName;
                                    yData1[k1] = Float.parseFloat(DataValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + DataName +",[yData1]="+DataValue);
                                    Label_Key_Name = "1";
                                    k1 = k1 + 1;
                                }

                }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int i = 0; i < Integer.valueOf(Label_Key_Name) +1; i++) {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            for (int i = 0; i < yData0.length; i++) {
                                yData2[i] = yData0[i] + yData1[i];
                            }

                            CombinedChart chart;
                            chart = (CombinedChart) findViewById(R.id.CombinedChartSteamWeekly);
                            // The helper without the trailing 2 labels the total and the
                            // description in tons.
                            addDataCombineChartProduction2(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1),yData2, xData, splitDataLable);

                        }

                    }else{
                        Toast.makeText(PP9_Overview.this,jsonResultArray.getJSONObject(0).getString("Result") , Toast.LENGTH_SHORT).show();
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

            }

            // The yearly steam branch mirrors the yearly production one, with twelve month slots
            // and blank labels for missing months, and draws in tons into
            // CombinedChartSteamMonthly.
            if (strResult.equals("GetSteamTotalYearly")) {
                try {

                    JSONObject aJsonResults = new JSONObject(data);
                    JSONArray jsonResultArray = aJsonResults.getJSONArray("ResultTable");

                    String strQryResultText = jsonResultArray.getJSONObject(0).getString("Result");

                    if(strQryResultText.equals("OK")){

                        JSONArray jsonArray = aJsonResults.getJSONArray("Table0");

                        String[] xData = new String[12];
                        Arrays.fill(xData, "");
                        String[] xData2 = new String[12];
                        float[] yData0 = new float[12];
                        float[] yData1 = new float[12];
                        float[] yData2 = new float[12];

                        String[] splitDataLable = new String[jsonArray.length() + 1];

                        if(jsonArray.length()>0) {

                            Log.d("ValueGraphTag","DataArray="+jsonArray.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();

                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0 = 0, k1 = 0;

                            String Label_Key_Name="0";

                            for (int t = 0; t < jsonArray.length(); t++) {

                                JSONObject jsonObj = jsonArray.getJSONObject(t);
                                String ControlDate = jsonObj.getString("MonthID");
                                String DataName = jsonObj.getString("PlantName");
                                String DataValue = jsonObj.getString("PlantValue");
                                if (DataValue.equals("null")) {
                                    DataValue = "0";
                                }
                                Float DataValueF = Float.valueOf(DataValue);


                                if (DataName.equals("PP9OffPeak")) {

                                    splitDataLable[0] = "OffPeak";

                                    double DouValue = Double.valueOf(DataValue);
                                   xData[k0]=CheckMonth(ControlDate.substring(4, 6));
                                    xData2[0] = DataName;
                                    yData0[k0] = Float.parseFloat(DataValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Label_Key_Name = "0";
                                    k0 = k0 + 1;
                                } else if (DataName.equals("PP9Peak")) {

                                    splitDataLable[1] = "Peak";

                                    xData2[1] = DataName;
                                    yData1[k1] = Float.parseFloat(DataValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + DataName + ",[yData1]=" + DataValue);
                                    Label_Key_Name = "1";
                                    k1 = k1 + 1;
                                }

                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int i = 0; i < Integer.valueOf(Label_Key_Name) + 1; i++) {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            for (int i = 0; i < yData0.length; i++) {
                                yData2[i] = yData0[i] + yData1[i];
                            }

                            CombinedChart chart;
                            chart = (CombinedChart) findViewById(R.id.CombinedChartSteamMonthly);
                            addDataCombineChartProduction2(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1),yData2, xData, splitDataLable);

                        }

                    }else{
                        Toast.makeText(PP9_Overview.this,jsonResultArray.getJSONObject(0).getString("Result") , Toast.LENGTH_SHORT).show();
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

            }


            // The page-view log reply carries nothing the screen uses; receiving it only writes a
            // debug line.
            if(strResult.equals("IpsLog")){
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

        }

    }

    /**
     * Builds a stacked off-peak and peak bar chart with a yellow dot over each slot showing its
     * total, and puts the grand total in tons into the dot series' legend label. dataList3 must be
     * at least as long as xAxisArray, because the sum loop below indexes it by the label count.
     */
    private void addDataCombineChartProduction2(CombinedChart chart, float[] dataList1, float[] dataList2 ,float[] dataList3 ,String[] xAxisArray, String[] DataLable) {

        chart.setBackgroundColor(Color.WHITE);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // Labels and the grand total are built in one pass. With totals 150, 120 and zeros in the
        // rest, the sum is 270.
        ArrayList<String> xVals = new ArrayList<String>();
        float arraySum = 0;
        for (int i =0;i< xAxisArray.length;i++ ) {
            xVals.add(xAxisArray[i]);
            arraySum = arraySum + dataList3[i];
        }

        CombinedData data = new CombinedData(xVals);

        // This pattern shows at least one digit and no decimals. 270 prints as "270" and 12345.6
        // rounds to "12,346".
        DecimalFormat newFormat = new DecimalFormat("#,###,##0");
        String VALUE_formatNumber = newFormat.format(arraySum);

        // The bar data and the scatter data share the CombinedData's x labels, so their entry
        // indexes must refer to the same slots.
        data.setData(generateBarDataProduction2(dataList1, dataList2, DataLable));
        // The grand total goes into the scatter series name, so it appears in the legend, for
        // example "Total All = 270 Ton".
        data.setData(generateScatterData(dataList3,"Total All = "+VALUE_formatNumber+" Ton"));

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);

        // The unit is shown in the chart description corner in addition to the legend total.
        chart.setDescription("Unit:Ton");

        chart.setData(data);
        chart.getAxisLeft().setTextSize(8);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8);

        // Skipping no labels draws every slot's label. The 60-degree rotation keeps the seven day
        // or twelve month labels from overlapping.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);

        // The extra bottom space leaves room for the rotated labels and the legend placed below
        // the chart.
        chart.setExtraBottomOffset(20);

        chart.setExtraRightOffset(0);

        chart.setExtraLeftOffset(0);

        // refresh
        chart.highlightValues(null);

        // enable touch gestures
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawValueAboveBar(false);
        // refresh
        chart.highlightValues(null);

        // enable touch gestures
        chart.setPinchZoom(false);
        // These calls override the true values set a few lines above, so the finished chart has
        // pinch and double-tap zoom turned off.
        chart.setDoubleTapToZoomEnabled(false);

        // The animation runs on both axes for 500 ms, then invalidate asks for a redraw with the
        // new data.
        chart.animateXY(500, 500);
        chart.invalidate();
    }


    /**
     * Identical to addDataCombineChartProduction2 except that the grand total and the description
     * use MW instead of tons.
     */
    private void addDataCombineChartProduction22(CombinedChart chart, float[] dataList1, float[] dataList2 ,float[] dataList3 ,String[] xAxisArray, String[] DataLable) {

        chart.setBackgroundColor(Color.WHITE);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        float arraySum = 0;
        for (int i =0;i< xAxisArray.length;i++ ) {
            xVals.add(xAxisArray[i]);
            arraySum = arraySum + dataList3[i];
        }

        CombinedData data = new CombinedData(xVals);

        DecimalFormat newFormat = new DecimalFormat("#,###,##0");
        String VALUE_formatNumber = newFormat.format(arraySum);

        data.setData(generateBarDataProduction2(dataList1, dataList2, DataLable));
        // For example, totals adding up to 270 give the legend label "Total All = 270 MW".
        data.setData(generateScatterData(dataList3,"Total All = "+VALUE_formatNumber+" MW"));

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("Unit:MW");

        chart.setData(data);
        chart.getAxisLeft().setTextSize(8);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8);

        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);

        chart.setExtraBottomOffset(20);

        chart.setExtraRightOffset(0);

        chart.setExtraLeftOffset(0);

        // refresh
        chart.highlightValues(null);

        // enable touch gestures
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawValueAboveBar(false);
        // refresh
        chart.highlightValues(null);

        // enable touch gestures
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Builds one bar dataset with one entry per slot, stacking off-peak under peak, with stack
     * names from DataLable[0] and [1]. dataList2 must be at least as long as dataList1.
     */
    private BarData generateBarDataProduction2(float[] dataList1, float[] dataList2, String[] DataLable) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i =0;i< dataList1.length;i++ ){

            // A slot with both values at zero gets a plain zero bar instead of a two-part stack.
            // The value formatter then leaves its label blank.
            if (dataList1[i]==0 && dataList2[i]==0){
                entries.add(new BarEntry(0, i));
            }
            else{
                // The stack order matches the colours in getColors2: off-peak is drawn blue at the
                // bottom and peak green on top.
                entries.add(new BarEntry(new float[] { dataList1[i], dataList2[i] }, i));
            }

        }

        BarDataSet set = new BarDataSet(entries, "");

        // Only the first two labels are used, which is why the callers' splitDataLable needs just
        // slots 0 and 1 set.
        set.setStackLabels(new String[]{DataLable[0],DataLable[1]});

        set.setColors(getColors2());

        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        // Routing values through MyValueFormatter hides labels on zero segments and formats the
        // rest with thousands separators.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));

        d.addDataSet(set);

        return d;
    }

    /**
     * Returns exactly two colours, one for each stack segment built in generateBarDataProduction2:
     * blue for off-peak and green for peak.
     */
    private int[] getColors2() {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];

        colors[0] = Color.rgb(51, 153, 255);
        colors[1] = Color.rgb(0, 153, 0);

        return colors;
    }

    /**
     * Makes one yellow circle per non-zero total, labelled with the value. The series name passed
     * in is what the legend shows.
     */
    protected ScatterData generateScatterData(float[] dataList1,String Scatter_Lable) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < dataList1.length; index++){
            // Zero totals are skipped. Each dot keeps its original index, so the remaining dots
            // still sit above their own bars.
            if(dataList1[index]!=0) {
                entries.add(new BarEntry(dataList1[index], index));
            }
        }

        ScatterDataSet set = new ScatterDataSet(entries, Scatter_Lable);
        set.setValueFormatter(new MyValueFormatter());
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(7);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(set);

        return d;
    }

    /**
     * Draws a single blue bar series with a legend above on the left and the description
     * "Unit:MW". Dragging and scaling are turned off before the data is set.
     */
    private void addDataBar(BarChart chart, float[] yData, String[] xData,String Label_text){
        Legend l = chart.getLegend();
        l.setEnabled(true);


        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setBorderWidth(200);

        XAxis xAxis = chart.getXAxis();

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i =0;i< yData.length;i++ ) {

            // Both branches give a bar with the same value, so a zero reading still occupies its
            // slot as a zero-height bar.
            if(yData[i] == 0){

                yVals1.add(new BarEntry(0, i));

            }else {

                yVals1.add(new BarEntry(yData[i], i));

            }

        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i =0;i< xData.length;i++ ) {
            xVals.add(xData[i]);
        }

        // create a dataset and give it a type
        BarDataSet set1 = new BarDataSet(yVals1, Label_text);

        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // The formatter is set on the whole BarData, so it applies to every dataset added to it.
        data.setValueFormatter(new MyValueFormatter());

        l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("Unit:MW");

        // set data
        chart.setData(data);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);

        xAxis.setTextSize(8);

        chart.setExtraBottomOffset(15);

        chart.setExtraRightOffset(5);

        chart.getAxisRight().setEnabled(false);

        // refresh
        chart.highlightValues(null);

        // enable touch gestures
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);
        chart.invalidate();
    }


    /**
     * Draws two filled, smoothed line series over the same x labels: generation from yData in blue
     * and steam from zData in green. Series names come from splitDataLable[0] and [1]. yData,
     * zData and xData are expected to have the same length.
     */
    private void addDataLine2(LineChart chart, float[] yData, float[] zData ,String[] xData, String[] splitDataLable)
    {

        Legend l = chart.getLegend();
        l.setEnabled(true);

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i =0;i< yData.length;i++ ) {
            yVals.add(new Entry(yData[i], i));
        }

        ArrayList<Entry> zVals = new ArrayList<Entry>();
        for (int i =0;i< zData.length;i++ ) {
            zVals.add(new Entry(zData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i =0;i< xData.length;i++ )
        {
            xVals.add(xData[i]);
        }

        // Value labels and point circles are off, so only the smoothed lines and their fills show.
        LineDataSet set1 = new LineDataSet(yVals, splitDataLable[0]);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        // The fill colour comes from a colour resource, while the line colour is a fixed RGB
        // value.
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set2 = new LineDataSet(zVals, splitDataLable[1]);
        set2.setColor(Color.rgb(0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        ArrayList colors = new ArrayList();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // Both datasets share xVals, so point i of each series sits under label i.
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        // The legend is placed below on the left and wraps, so long series names such as "Stream
        // Rate(kg/s)" do not run off the chart.
        l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        // set data
        chart.setData(data);

        // refresh
        chart.highlightValues(null);

        // enable touch gestures
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);

        chart.invalidate();
    }

}
