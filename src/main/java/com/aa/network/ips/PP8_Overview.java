/*
 * Shows a live plant overview screen. On creation it asks the web service at R.string.hostWSName
 * for three live feeds and four period totals, and a Handler repeats the three live requests every
 * 60 seconds while the screen is in the foreground. Replies arrive as local broadcasts with action
 * IPSWebService. MyReceiver picks a branch by each reply's return tag, then fills text views,
 * swaps status backgrounds and animations, and draws line and combined bar and scatter charts
 * through the chart helpers. onResume registers the receiver and restarts the timer, and onPause
 * undoes both, so replies are handled only between those calls. The four total handlers share the
 * list fields, and each one overwrites what the previous one stored.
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
import android.view.Menu;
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

/**
 * Every request goes through MyUtilities.StartWebService with a tag, and MyReceiver picks its
 * branch by matching the same tags against the reply's return extra. Views, the timer and the
 * receiver are all used from the main thread.
 */
public class PP8_Overview extends AppCompatActivity {

    /**
     * Status panel whose background the Power branch sets. It is looked up again on every Power
     * reply, so the field only holds the latest lookup.
     */
    LinearLayout LinearLayout11;
    /**
     * These three views, together with txtItemDiffPercent, show the PP8ActL value, its change and
     * its percent change. They are reassigned through findViewById on each Power reply.
     */
    TextView txtItemValue;
    TextView txtItemDiff;
    TextView txtItemDiffPercent;
    /**
     * Written by every total handler. It holds label[0], and also label[1] when the last matching
     * row was a peak row. It reflects whichever of the four totals arrived last.
     */
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<String> xDataArrayList;
    /**
     * Each total handler sets this to a new list that holds only the off-peak series, and the next
     * total reply replaces it.
     */
    ArrayList<float[]> yDataArrayList;
    /**
     * Holds the off-peak array at index 0 and the peak array at index 1. The combined chart
     * helpers receive these two entries in that order.
     */
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<float[]> yDataArrayListClick;
    /**
     * Gets label[0], matching the single series in yDataArrayList.
     */
    ArrayList<String> LabelDataArrayList;
    /**
     * Created in onCreate, then registered in onResume and unregistered in onPause. Both calls
     * must use this same instance, because unregistering looks the receiver up by identity.
     */
    MyReceiver  myReceiverObj;

    /**
     * onCreate replaces this with a fresh Handler, so every removeCallbacks and postDelayed
     * afterwards acts on that one. A Handler built without a Looper argument binds to the creating
     * thread, which here is the main thread.
     */
    Handler mHandler = new Handler();

    /**
     * The Power branch assigns the first eight of these from its reply. The views for the feeder
     * lines are looked up into locals there instead.
     */
    TextView txtPP7_01,txtPP7_02,txtPP7_03,txtPP8_01,txtPP8_02,txtPP8_03,txtEgat1,txtEgat2,txtInterSub
            ,txtIP7_115kv,txtPM1,txtPulp2,txt304Ip1_1_33,txt304Ip1_2_4,txtPM2_Pulp1  ;

    /**
     * The Power branch fills the first four with the PP8MainMaxW, PP8MainMinW, PP8MainAvgD and
     * PP8MainAvgW values, each with a kWh suffix.
     */
    TextView txtMaxW,txtMinW,txtAvgD,txtAvgW,txtNPS;//Bottom Text View



    /**
     * Timer body that requests only the three live feeds: the raw status, the hourly chart and the
     * daily chart. The four period totals are not part of it and are fetched only in onCreate.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()

        {
            // Read from resources on every tick, so the base host always comes from
            // R.string.hostWSName.
            String strHostWSName = getResources().getString(R.string.hostWSName);
            Calendar cal;
            SimpleDateFormat sdf;

            // A fresh Calendar is taken on every tick. Because of the 3-minute step back, a tick
            // at 00:02 reads 23:59 of the previous day, so dateStr also moves back one day.
            cal = Calendar.getInstance();
            // The clock is moved back 3 minutes before the date, hour and minute are read, so all
            // three come from the same moment. At 10:01 this gives timeStr "0958".
            cal.add(Calendar.MINUTE,-3);
            // Three formatters read the one Calendar. dateStr is yyyyMMdd, and timeStr is HH
            // followed by mm: four digits in 24-hour time with no separator.
            sdf = new SimpleDateFormat("yyyyMMdd");
            String strDate = sdf.format(cal.getTime());
            String strHour = new SimpleDateFormat("HH").format(cal.getTime());
            String strFMinute = new SimpleDateFormat("mm").format(cal.getTime());

            // The raw-status request sends dateStr and timeStr with empty values. Only the two
            // chart requests carry the shifted date and time.
            String strURL = strHostWSName + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
            strURL = strURL + "?dateStr=";
            strURL =  strURL + "&timeStr=";
            // The tag Power routes the reply to the first branch of MyReceiver, which updates the
            // status panel, the animations and the text views.
            MyUtilities.StartWebService(PP8_Overview.this,strURL,"Power");

            String strURL2 = strHostWSName + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
            strURL2 = strURL2 + "?dateStr=" + strDate;
            strURL2 = strURL2 + "&timeStr=" + strHour + strFMinute;
            // Tag GetPowerHourly: the reply is drawn into chartPMHourly as three lines.
            MyUtilities.StartWebService(PP8_Overview.this,strURL2,"GetPowerHourly");

            String strURL3 = strHostWSName + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
            strURL3 = strURL3 + "?dateStr=" + strDate;
            strURL3 = strURL3 + "&timeStr=" + strHour + strFMinute;
            // Tag GetPowerDaily: the reply is drawn into chartPMDaily as three lines.
            MyUtilities.StartWebService(PP8_Overview.this,strURL3,"GetPowerDaily");

            // The runnable reposts itself, so one post from onCreate starts a refresh every 60 s
            // until removeCallbacks runs. onResume posts it again, so once onPause removes it the
            // refresh restarts when the screen returns.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, otherwise the lookups find no
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp8__overview);
        //For Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The back arrow set here reaches onOptionsItemSelected as android.R.id.home, and that
        // path stops the timer and finishes the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // The receiver object is only created here; registration waits for onResume. Replies to
        // the requests below are therefore handled only if they are broadcast after onResume
        // registers it.
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // The first tick is scheduled 60 s out because the same three live requests are also sent
        // right away below. onResume then removes and reposts it, leaving one pending tick.
        mHandler.postDelayed(m_Runnable, 60000);

        //For Periodic power
        String strHostWSName = getResources().getString(R.string.hostWSName);
        // agentid and agentcode are added only to the four total requests below, not to the live
        // ones.
        String strAgentid = getResources().getString(R.string.agentid);
        String strAgentcode = getResources().getString(R.string.agentcode);

        // This uses the same 3-minute shift as the timer, so the first load and every later tick
        // follow one rule.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE,-3);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String strDate = sdf.format(cal.getTime());
        String strHour = new SimpleDateFormat("HH").format(cal.getTime());
        String strFMinute = new SimpleDateFormat("mm").format(cal.getTime());

        String strURL = strHostWSName + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
        strURL = strURL + "?dateStr=";
        strURL =  strURL + "&timeStr=";
        // This is the same raw-status request as the timer's, with empty dateStr and timeStr.
        MyUtilities.StartWebService(PP8_Overview.this,strURL,"Power");

        String strURL2 = strHostWSName + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
        strURL2 = strURL2 + "?dateStr=" + strDate;
        strURL2 = strURL2 + "&timeStr=" + strHour + strFMinute;
        MyUtilities.StartWebService(PP8_Overview.this,strURL2,"GetPowerHourly");

        String strURL3 = strHostWSName + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
        strURL3 = strURL3 + "?dateStr=" + strDate;
        strURL3 = strURL3 + "&timeStr=" + strHour + strFMinute;
        MyUtilities.StartWebService(PP8_Overview.this,strURL3,"GetPowerDaily");


        // The four totals below are requested once for each creation of the activity. Coming back
        // from another screen does not refresh them, because onResume restarts only the live
        // timer.
        String strURL4 = strHostWSName + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayWeekly/";
        strURL4 = strURL4 + "?plant=PP8";
        strURL4 = strURL4 + "&agentid=" + strAgentid;
        strURL4 = strURL4 + "&agentcode=" + strAgentcode;
        // Steam totals per day go to CombinedChartSteamWeekly, labelled in tons.
        MyUtilities.StartWebService(PP8_Overview.this,strURL4,"GetSteamTotalWeekly");

        String strURL5 = strHostWSName + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayYearly/";
        strURL5 = strURL5 + "?plant=PP8";
        strURL5 = strURL5 + "&agentid=" + strAgentid;
        strURL5 = strURL5 + "&agentcode=" + strAgentcode;
        // Steam totals per month go to CombinedChartSteamMonthly, labelled in tons.
        MyUtilities.StartWebService(PP8_Overview.this,strURL5,"GetSteamTotalYearly");

        String strURL6 = strHostWSName + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayWeekly/";
        strURL6 = strURL6 + "?plant=PP8";
        strURL6 = strURL6 + "&agentid=" + strAgentid;
        strURL6 = strURL6 + "&agentcode=" + strAgentcode;
        // Production totals per day go to CombinedChartPMWeekly, labelled in MW.
        MyUtilities.StartWebService(PP8_Overview.this,strURL6,"GetPMTotalWeekly");

        String strURL7 = strHostWSName + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayYearly/";
        strURL7 = strURL7 + "?plant=PP8";
        strURL7 = strURL7 + "&agentid=" + strAgentid;
        strURL7 = strURL7 + "&agentcode=" + strAgentcode;
        // Production totals per month go to CombinedChartPMMonthly, labelled in MW.
        MyUtilities.StartWebService(PP8_Overview.this,strURL7,"GetPMTotalYearly");

        // Both detail buttons run the same handler body and open the same daily report screen with
        // identical session values.
        ImageView btMoreDetail1 = (ImageView)findViewById(R.id.btMoreDetail1);
        btMoreDetail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is read at click time rather than reused from onCreate, so the URL
                // reflects the moment of the click minus 3 minutes.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE,-3);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String strDate = sdf.format(cal.getTime());
                String strHour = new SimpleDateFormat("HH").format(cal.getTime());
                String strFMinute = new SimpleDateFormat("mm").format(cal.getTime());

                // This URL is built on a fixed host rather than on R.string.hostWSName. Its
                // dateStr and timeStr follow the same shape as the GetPowerDaily live request.
                session.Power_Url = "https://mobile.plant.example/ws/api/DCSReport/ViewProductionPowerChartDaily/" +
                                    "?dateStr=" + strDate +
                                    "&timeStr=" + strHour + strFMinute;

                // These static session fields are written before the Intent is started. The Intent
                // carries no extras, so anything handed to the next screen from here goes through
                // session.
                session.Power_Site = "PP8";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP8 Production Daily Report";

                // Starting the new screen brings onPause here, which stops the timer and
                // unregisters the receiver until the user comes back.
                Intent intent = new Intent(PP8_Overview.this, PowerDailyChart.class);
                startActivity(intent);
            }
        });
        ImageView btMoreDetail2 = (ImageView)findViewById(R.id.btMoreDetail2);
        btMoreDetail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This body is a copy of btMoreDetail1's. A change to either handler has to be
                // repeated in the other to keep the two buttons the same.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE,-3);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String strDate = sdf.format(cal.getTime());
                String strHour = new SimpleDateFormat("HH").format(cal.getTime());
                String strFMinute = new SimpleDateFormat("mm").format(cal.getTime());

                session.Power_Url = "https://mobile.plant.example/ws/api/DCSReport/ViewProductionPowerChartDaily/" +
                        "?dateStr=" + strDate +
                        "&timeStr=" + strHour + strFMinute;

                session.Power_Site = "PP8";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP8 Production Daily Report";

                Intent intent = new Intent(PP8_Overview.this, PowerDailyChart.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pp7__overview, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }

    @Override
    protected void onResume() {
        // Each time the screen returns to the foreground, a usage log request is sent, so every
        // resume records one visit to PP8_Overview.
        String hostWSName = getResources().getString(R.string.hostWSName);
        String strAgentid = getResources().getString(R.string.agentid);
        String strAgentcode = getResources().getString(R.string.agentcode);

        String Url = hostWSName + "/ws/api/IPS/AppLog/";
        Url = Url + "?AppName=" + getResources().getString(R.string.app_name2);
        Url = Url + "&PageName=PP8_Overview";
        Url = Url + "&EmpId=" + session.EmpId;
        // Only the account is passed through Uri.encode. EmpId, agentid and agentcode are appended
        // as they are.
        Url = Url + "&Account=" + Uri.encode(session.UserAccount);
        Url = Url + "&agentid=" + strAgentid;
        Url = Url + "&agentcode=" + strAgentcode;

        // The reply comes back tagged IpsLog, and MyReceiver only writes it to the debug log.
        MyUtilities.StartWebService(PP8_Overview.this,Url,"IpsLog");

        // Removing before posting keeps at most one pending tick. onCreate has already posted one,
        // and without this call a create followed by a resume would leave two chains running,
        // doubling the request rate.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        // Only broadcasts with action IPSWebService sent through LocalBroadcastManager reach
        // MyReceiver. System-wide broadcasts are not delivered to it.
        IntentFilter filter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj         ,filter);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // With the timer removed and the receiver unregistered, replies sent while paused are not
        // handled. The display catches up on the first tick, 60 s after the next resume.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Draws one filled, smoothed series with no legend, no circles and no value labels. Point i
     * sits at x index i, so data and labelData are expected to be the same length and in the same
     * order.
     */
    private void addDataLine(LineChart mLineChart, float[] data,String[]labelData)
    {
        mLineChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i=0;i<data.length;i++)
        {
            yVals.add(new Entry(data[i],i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i=0;i<labelData.length;i++)
        {
            xVals.add(labelData[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);

        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        // set1 takes the pastel template colors followed by holo blue.
        ArrayList<Integer> neutOutColors = new ArrayList<Integer>();
        for (int m : ColorTemplate.PASTEL_COLORS)
            neutOutColors.add(m);
        neutOutColors.add(ColorTemplate.getHoloBlue());
        set1.setColors(neutOutColors);

        // The x axis uses the label strings, and each Entry's second argument is its index into
        // this list.
        LineData dataSets = new LineData(xVals, set1);

        dataSets.setValueTextSize(11f);
        dataSets.setValueTextColor(Color.BLACK);
        mLineChart.setData(dataSets);
        // Passing null clears any highlight left over from earlier data before the redraw.
        mLineChart.highlightValues(null);
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The timer is stopped before finish so that no further tick fires on the way out.
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called. The screen closes through finish once the timer
        // is stopped.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Turns a month number in text form into a three-letter English name. For example "03" parses
     * as 3 and gives Mar, while "00" or "13" fall to the default and give an empty string. Text
     * that is not a whole number makes Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String v) {
        String MonthName = "" ;
        switch (Integer.valueOf(v)) {
            case 1:
                MonthName = "Jan" ;
                break;
            case 2:
                MonthName = "Feb" ;
                break;
            case 3:
                MonthName = "Mar" ;
                break;
            case 4:
                MonthName = "Apr" ;
                break;
            case 5:
                MonthName = "May" ;
                break;
            case 6:
                MonthName = "Jun" ;
                break;
            case 7:
                MonthName = "Jul" ;
                break;
            case 8:
                MonthName = "Aug" ;
                break;
            case 9:
                MonthName = "Sep" ;
                break;
            case 10:
                MonthName = "Oct" ;
                break;
            case 11:
                MonthName = "Nov" ;
                break;
            case 12:
                MonthName = "Dec" ;
                break;
            default:
                MonthName = "" ;
        }
        return MonthName;
    }

    /**
     * Draws the steam totals in tons: a stacked bar per label from data1 and data2, plus a yellow
     * dot at each nonzero total from data3. LabelData sets the number of columns. data3 must be at
     * least that long, and data2 at least as long as data1.
     */
    private void addDataCombineChartProduction2(CombinedChart mChart, float[] data1, float[] data2,float[] data3,
                                                String[]LabelData,String[]yTitleData) {

        mChart.setBackgroundColor(Color.WHITE);  // white background
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // SCATTER comes after BAR in the draw order, so the total dots are painted on top of the
        // stacked bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        ArrayList<String> labels = new ArrayList<String>();
        // myMax is a running sum, not a maximum. Totals of 120, 80 and 0 give 200, and that sum
        // appears in the dot series' legend text.
        float myMax = 0;
        for (int i=0; i < LabelData.length; i++)
        {
            labels.add(LabelData[i]);
            myMax = myMax + data3[i];
        }

        CombinedData dataC = new CombinedData(labels);

        // The pattern groups thousands and rounds to a whole number, so a sum of 12345.6 is shown
        // as 12,346.
        DecimalFormat df = new DecimalFormat("#,###,##0");
        String FloattoString = df.format(myMax);
        dataC.setData(generateBarDataProduction2(data1,data2,yTitleData));

        // The total text becomes the scatter set's label and therefore its legend entry, for
        // example Total All = 200 Ton.
        dataC.setData(generateScatterData(data3, "Total All = " + FloattoString + " Ton"));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);
        // The description text drawn on the chart names the unit of the left axis.
        mChart.setDescription("Unit:Ton");
        mChart.setData(dataC);

        mChart.getAxisLeft().setTextSize(8f);

        XAxis xLabels = mChart.getXAxis();
        xLabels.setTextSize(8);
        // Skipping no labels keeps one label per column even when they crowd. The 60-degree
        // rotation and the 20 of extra bottom offset make room for them.
        xLabels.setLabelsToSkip(0);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setLabelRotationAngle(60f);
        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);

        mChart.highlightValues(null);
        // These two zoom settings are set again below with false. The later calls win, so zoom
        // ends up off.
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        // Only the left axis is shown, so the values have a single scale.
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);

        // Values are drawn inside the bars rather than above them.
        mChart.setDrawValueAboveBar(false);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Same layout as addDataCombineChartProduction2, used for the production totals in MW. Only
     * the legend total suffix and the description differ, so a layout change to one usually
     * belongs in the other as well.
     */
    private void addDataCombineChartProduction22(CombinedChart mChart, float[] data1, float[] data2,float[] data3,String[]LabelData,String[]yTitleData) {
        mChart.setBackgroundColor(Color.WHITE);  // white background
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        ArrayList<String> labels = new ArrayList<String>();
        float myMax = 0;
        for (int i=0; i < LabelData.length; i++)
        {
            labels.add(LabelData[i]);
            myMax = myMax + data3[i];
        }

        CombinedData dataC = new CombinedData(labels);

        DecimalFormat df = new DecimalFormat("#,###,##0");
        String FloattoString = df.format(myMax);
        dataC.setData(generateBarDataProduction2(data1,data2,yTitleData));

        dataC.setData(generateScatterData(data3, "Total All = " + FloattoString + " MW"));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("Unit:MW");
        mChart.setData(dataC);

        mChart.getAxisLeft().setTextSize(8f);

        XAxis xLabels = mChart.getXAxis();
        xLabels.setTextSize(8);
        xLabels.setLabelsToSkip(0);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setLabelRotationAngle(60f);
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
    /**
     * Returns two colors in stack order. The first segment, which carries data1, gets
     * rgb(51,153,255), and the second, which carries data2, gets rgb(0,153,0).
     */
    private int[] getColors2() {

        int colorRed = Color.rgb(51, 153, 255) ;
        int colorBlue = Color.rgb(0, 153, 0) ;

        int[] colors = new int[2];
        colors[0] = colorRed;
        colors[1] = colorBlue;
        return colors;
    }

    /**
     * Builds one stacked BarDataSet in which each entry's index equals its array index, so the
     * data1 and data2 columns line up with the x labels.
     */
    private BarData generateBarDataProduction2(float[] data1,float[] data2,String[]yTitleData) {

        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < data1.length ; index++)
        {
            // A column where both values are zero becomes a plain zero entry instead of a
            // zero-and-zero stack. Its label is blanked by MyValueFormatter.
            if (data1[index] == 0 && data2[index] == 0) {
                entries.add(new BarEntry(0, index));
            }
            else
            {
                // The stack order is data1 first, then data2. For example, off-peak 120 and peak
                // 80 give a bar of 200 whose lower 120 is in the first color.
                entries.add(new BarEntry(new float[] {data1[index],data2[index] }, index));
                float t1 = data1[index];
                float t2 = data2[index];
            }

        }

        BarDataSet set = new BarDataSet(entries, "");
        // yTitleData[0] and yTitleData[1] label the two stack segments in the legend. If a reply
        // had no peak row, index 1 is still null when it is passed here.
        set.setStackLabels(new String[] {yTitleData[0], yTitleData[1]});
        set.setColors(getColors2());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        // Zero segments show no number, because MyValueFormatter returns an empty string for them.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));

        d.addDataSet(set);

        return d;
    }

    /**
     * Builds one yellow circle for each nonzero total, placed at its column index. textinfo is the
     * set's label, so it appears in the legend.
     */
    protected ScatterData generateScatterData(float[] data3,String textinfo) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < data3.length; index++)
        {
            // zero totals get no point
            if (data3[index] != 0.00) {
                // BarEntry extends Entry, so it fits the Entry list. The scatter set uses only its
                // value and index.
                entries.add(new BarEntry(data3[index], index));
            }
        }


        ScatterDataSet set = new ScatterDataSet(entries,textinfo);
        set.setValueFormatter(new MyValueFormatter());
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(7f);

        set.setDrawValues (true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));

        d.addDataSet(set);

        return d;
    }

    /**
     * Formats chart values with thousands separators and no decimals, so 1234.7 becomes 1,235. Any
     * value that is neither above nor below zero also gives an empty label, and that covers NaN as
     * well as zero.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // DecimalFormat rounds half-even by default, so 2.5 shows as 2 and 3.5 shows as 4.
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // zero values are left blank
            if (value > 0.00  || value < 0.00) {
                return mFormat.format(value);
            }
            else
            {
                return "";
            }

        }

    }

    /**
     * Draws one blue bar series labelled yTitle over xData, with the legend above on the left and
     * Unit:MW as the description. Drag and scale are off, so the chart stays at its fitted size.
     */
    private void addDataBar(BarChart chart, float[] yData,String[]xData,String yTitle) {
        chart.getLegend().setEnabled(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200);

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for(int i=0;i<yData.length;i++)
        {
            if (yData[i] == 0.00)
            {
                yVals.add(new BarEntry(0f, i));
            }
            else
            {
                yVals.add(new BarEntry(yData[i], i));
            }

        }

        ArrayList<String> xVals = new ArrayList<String>();
        for(int i=0;i<xData.length;i++)
        {
            xVals.add(xData[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals, yTitle);
        set1.setColor(Color.rgb( 0, 128, 255));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data;
        // Entries are matched to xVals by index, so xData is expected to have one label per yData
        // value.
        data = new BarData(xVals, dataSets);

        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("Unit:MW");
        chart.setData(data);

        XAxis xLabels = chart.getXAxis();
        xLabels.setLabelsToSkip(0);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);


        // The 45-degree labels and the 15 of extra bottom offset keep every label readable, since
        // none are skipped.
        xLabels.setLabelRotationAngle(45f);
        xLabels.setTextSize(8f);

        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);
        chart.getAxisRight().setEnabled(false);
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Draws two filled, smoothed series: data1 in blue with the BlueChart fill and data2 in green
     * with the GreenChart fill. They are titled by yTitleData[0] and yTitleData[1], with the
     * legend below on the left.
     */
    private void addDataLine2(LineChart mLineChart, float[] data1, float[] data2,String[]labelData,String[]yTitleData)
    {
        mLineChart.getLegend().setEnabled(true);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i=0;i<data1.length;i++)
        {
            yVals.add(new Entry(data1[i],i));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i=0;i<data2.length;i++)
        {
            yVals2.add(new Entry(data2[i],i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i=0;i<labelData.length;i++)
        {
            xVals.add(labelData[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals, yTitleData[0]);
        set1.setColor(Color.rgb( 0, 128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set2 = new LineDataSet(yVals2, yTitleData[1]);
        set2.setColor(Color.rgb( 0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);


        ArrayList<Integer> neutOutColors = new ArrayList<Integer>();
        for (int m : ColorTemplate.PASTEL_COLORS)
            neutOutColors.add(m);

        LineData dataSets2 = new LineData(xVals, dataSets);

        dataSets2.setValueTextSize(11f);
        dataSets2.setValueTextColor(Color.BLACK);

        Legend l = mLineChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mLineChart.getLegend().setWordWrapEnabled(true);

        mLineChart.setData(dataSets2);
        mLineChart.highlightValues(null);
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);

        mLineChart.animateXY(500, 500);
        mLineChart.invalidate();
    }

    /**
     * Draws the live charts as three filled, smoothed series: data1 in blue, data2 in green and
     * data3 in red, titled by yTitleData[0] to yTitleData[2]. yTitleData therefore needs three
     * entries, and each data array is expected to have one value per label.
     */
    private void addDataLine3(LineChart mLineChart, float[] data1, float[] data2, float[] data3,String[]labelData,String[]yTitleData)
    {
        mLineChart.getLegend().setEnabled(true);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i=0;i<data1.length;i++)
        {
            yVals.add(new Entry(data1[i],i));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i=0;i<data2.length;i++)
        {
            yVals2.add(new Entry(data2[i],i));
        }

        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        for (int i=0;i<data3.length;i++)
        {
            yVals3.add(new Entry(data3[i],i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i=0;i<labelData.length;i++)
        {
            xVals.add(labelData[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals, yTitleData[0]);
        set1.setColor(Color.rgb( 0, 128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set2 = new LineDataSet(yVals2, yTitleData[1]);
        set2.setColor(Color.rgb( 0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        LineDataSet set3 = new LineDataSet(yVals3, yTitleData[2]);
        set3.setColor(Color.rgb( 255, 0, 0));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);
        set3.setDrawFilled(true);
        set3.setFillColor(getResources().getColor(R.color.RedChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);

        ArrayList<Integer> neutOutColors = new ArrayList<Integer>();
        for (int m : ColorTemplate.PASTEL_COLORS)
            neutOutColors.add(m);

        LineData dataSets2 = new LineData(xVals, dataSets);

        dataSets2.setValueTextSize(11f);
        dataSets2.setValueTextColor(Color.BLACK);

        Legend l = mLineChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mLineChart.getLegend().setWordWrapEnabled(true);

        mLineChart.setData(dataSets2);
        mLineChart.highlightValues(null);
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);

        // The animation replays on every call, and this runs for each hourly or daily reply, so
        // the live charts animate after each tick's replies.
        mLineChart.animateXY(500, 500);
        mLineChart.invalidate();
    }

    /**
     * Runs on the main thread for each local IPSWebService broadcast and chooses one branch by the
     * return extra; the data extra holds the reply's JSON text. Each branch looks its views up
     * again, parses, and redraws. A caught parse error keeps whatever that branch had already
     * updated and leaves everything after it showing the previous reply.
     */
    private class MyReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Every broadcast on this action must carry a return extra, since equals is called on
            // it directly.
            String _Return = intent.getStringExtra("return");
            String strJSONObject = intent.getStringExtra("data");
            //*** Power Raw Stat Detail ***//
            if (_Return.equals("Power")) {
                try {
                    GifMovieView gif0;
                    GifMovieView gif1;

                    // The reply is an array and only its first object is read. An empty array
                    // throws JSONException, and the catch at the end of this branch then skips the
                    // update.
                    JSONArray jArray = new JSONArray(strJSONObject);
                    JSONObject jsonObject = jArray.getJSONObject(0);

                    // DATECREATE is shown both in txtUpdate and as a toast, so a toast appears
                    // once for each Power reply, roughly once a minute.
                    Toast.makeText(PP8_Overview.this, "Data Update : " + jsonObject.getString("DATECREATE") , Toast.LENGTH_SHORT).show();
                    TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:" + jsonObject.getString("DATECREATE"));

                    //Percent Value Diff
                    String strPp7Val = jsonObject.getString("PP7ActL");
                    // A null PP7ActL counts as 0.0, so the gifMovieView1 animation below is set to
                    // generator_disable.
                    if (strPp7Val.equals("null")) {
                        strPp7Val = "0.0" ;
                    }

                    // strDif is the PP8ActL value itself and is shown in ItemValue. strItemDiffVal
                    // and the percent text describe its change.
                    String strDif = jsonObject.getString("PP8ActL");
                    String strItemDiffVal =  jsonObject.getString("PP8ActLDif");
                    // The percent sign and closing parenthesis are appended here, and the opening
                    // part is chosen below by sign. For example 3.2 becomes (+3.2%) for a rise,
                    // and -4 becomes (-4%).
                    String strItemPercentVal = jsonObject.getString("PP8ActLDifPercent") + "%)" ;
                    String strItemDiffPercentVal = "(0%)";

                    try {
                        // When no change is reported, the whole current value counts as the change
                        // and the percent as 100. A PP8ActL of 12.5 therefore shows +12.5 and
                        // (+100%).
                        if (strItemDiffVal.equals("null"))
                        {
                            strItemDiffVal = strDif;
                            strItemPercentVal = "100%)" ;
                        }

                        // Only a positive change gets a plus sign. Zero and negative values keep
                        // their text as received, so a change of 0 with percent 0 shows 0 and
                        // (0%).
                        if (Double.parseDouble(strItemDiffVal) > 0.00)
                        {
                            strItemDiffVal = "+" + strItemDiffVal;
                            strItemDiffPercentVal = "(+" + strItemPercentVal;
                        }
                        else
                        {
                            strItemDiffPercentVal = "(" + strItemPercentVal;
                        }

                    } catch (Exception e)
                    {
                        // Reached when strItemDiffVal is not a number, for example when PP8ActLDif
                        // and PP8ActL are both null. The change then shows 0, the percent keeps
                        // its (0%) default, and a null PP8ActL becomes 0.0.
                        strItemDiffVal = "0";
                        if (strDif.equals("null")) strDif = "0.0";
                    }

                    // The background follows two tests: the sign of the change, and whether
                    // PP8ActL is at most zero. Any PP8ActL at or below zero gives red. Otherwise a
                    // rise gives green, a fall gives orange and no change gives yellow.
                    LinearLayout11 = (LinearLayout)findViewById(R.id.LinearLayout11);

                    // strDif must parse at this point. If PP8ActL is null while PP8ActLDif is
                    // numeric, parseDouble throws NumberFormatException. The outer catch takes it,
                    // and the texts below keep the previous reply's values.
                    if (Double.parseDouble(strItemDiffVal) > 0.00) {
                        if (Double.parseDouble(strDif) <= 0.00) {
                            // In every branch, gifMovieView2 is set to generator_disable when
                            // PP8ActL is at most zero, and gifMovieView1 follows PP7ActL by the
                            // same rule.
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            gif1 = (GifMovieView)findViewById(R.id.gifMovieView2);
                            gif1.setMovieResource(R.drawable.generator_disable);

                            if (Double.parseDouble(strPp7Val) <= 0.00) {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator_disable);
                            } else {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator);
                            }

                        } else {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));

                            if (Double.parseDouble(strPp7Val) <= 0.00) {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator_disable);
                            } else {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator);
                            }
                            gif1 = (GifMovieView)findViewById(R.id.gifMovieView2);
                            gif1.setMovieResource(R.drawable.generator);
                        }

                    } else if (Double.parseDouble(strItemDiffVal) < 0.00) {

                        if (Double.parseDouble(strDif) <= 0.00) {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));

                            if (Double.parseDouble(strPp7Val) <= 0.00) {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator_disable);
                            } else {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator);
                            }
                            gif1 = (GifMovieView)findViewById(R.id.gifMovieView2);
                            gif1.setMovieResource(R.drawable.generator_disable);

                        } else {
                            // A fall in PP8ActL while the value stays above zero is the only case
                            // that gives orange.
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));

                            if (Double.parseDouble(strPp7Val) <= 0.00) {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator_disable);
                            } else {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator);
                            }
                            gif1 = (GifMovieView)findViewById(R.id.gifMovieView2);
                            gif1.setMovieResource(R.drawable.generator);
                        }

                    } else if (Double.parseDouble(strItemDiffVal) == 0.00) {
                        if (Double.parseDouble(strDif) <= 0.00) {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            gif1 = (GifMovieView)findViewById(R.id.gifMovieView2);
                            gif1.setMovieResource(R.drawable.generator_disable);

                            if (Double.parseDouble(strPp7Val) <= 0.00) {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator_disable);
                            } else {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator);
                            }
                        } else {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));

                            if (Double.parseDouble(strPp7Val) <= 0.00) {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator_disable);
                            } else {
                                gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif0.setMovieResource(R.drawable.generator);
                            }
                            gif1 = (GifMovieView)findViewById(R.id.gifMovieView2);
                            gif1.setMovieResource(R.drawable.generator);
                        }
                    } else {
                        // Reached only when strItemDiffVal parses to NaN, because every comparison
                        // with NaN is false. Both animations are then set to generator.
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        gif0 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gif0.setMovieResource(R.drawable.generator);
                        gif1 = (GifMovieView) findViewById(R.id.gifMovieView2);
                        gif1.setMovieResource(R.drawable.generator);
                    }

                    // If a parse error occurs above, these three keep the values from the previous
                    // reply.
                    txtItemValue = (TextView) findViewById(R.id.ItemValue);
                    txtItemValue.setText(strDif);
                    txtItemDiff = (TextView) findViewById(R.id.ItemDiff);
                    txtItemDiff.setText(strItemDiffVal);
                    txtItemDiffPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                    txtItemDiffPercent.setText(strItemDiffPercentVal);


                    // Each local holds the key read on its own line. PP7Main and PP8Main also
                    // choose the gifMovieView0 animation below, and they get Kg/s appended when
                    // they are shown.
                    String intCondenToB   = jsonObject.getString("PP7Main");
                    String intLoadToB   = jsonObject.getString("PP7ActL") + " MW";
                    String intTurbineOilPressure    = jsonObject.getString("PP7Furnace") + " m/s";

                    String intStripExhaustT   = jsonObject.getString("PP8Main");
                    String intTurbineVibration   = jsonObject.getString("PP8ActL") + " MW";
                    String intStream  = jsonObject.getString("PP8Furnace")  + " m/s";

                    // Every value gets its unit appended as text, so a reading that arrives as
                    // null is shown as null followed by the unit.
                    String tmpEgat1   = jsonObject.getString("TmpEgat1")  + " MW";
                    String tmpEgat2    = jsonObject.getString("TmpEgat2")  + " MW";

                    String pp7In   = jsonObject.getString("StationPP7") + " MW";
                    String pp8In   = jsonObject.getString("StationPP8") + " MW";
                    String interSub   = jsonObject.getString("InterSUB") + " MW";
                    String ip7_115kv   = jsonObject.getString("IP7115KV") + " MW";
                    String tPM1   = jsonObject.getString("ToPM1") + " MW";
                    String tPulp2   = jsonObject.getString("PULP2")+ " MW";
                    String to304_Ip1_1_3_8V   = jsonObject.getString("To304IP113")+ " MW"; //To 304 IP1-1-3.8V
                    String to304_Ip1_2_4   = jsonObject.getString("To304IP124") + " MW"; //To 304 IP1-2-4
                    String pm2_Pulp1   = jsonObject.getString("PM2Pulp1") + " MW";

                    //Display Power
                    if(intCondenToB.equals("null") || Double.parseDouble(intCondenToB) <= 0.00)
                    {
                        // This is the branch where PP7Main is null or at most zero. If PP8Main is
                        // also off the result is boiler78_i, and if PP8Main is running it is
                        // boiler7_i. The null test comes first, so parseDouble is never given the
                        // word null.
                        if(intStripExhaustT.equals("null") || Double.parseDouble(intStripExhaustT) <= 0.00)
                        {
                            gif0 = (GifMovieView)findViewById(R.id.gifMovieView0);
                            gif0.setMovieResource(R.drawable.boiler78_i);

                        }
                        else
                        {
                            gif0 = (GifMovieView)findViewById(R.id.gifMovieView0);
                            gif0.setMovieResource(R.drawable.boiler7_i);
                        }

                    }
                    else
                    {
                        // This is the branch where PP7Main is running. PP8Main off gives
                        // boiler8_i, and both running gives boiler78_a.
                        if(intStripExhaustT.equals("null") || Double.parseDouble(intStripExhaustT) <= 0.00)
                        {
                            gif0 = (GifMovieView)findViewById(R.id.gifMovieView0);
                            gif0.setMovieResource(R.drawable.boiler8_i);

                        }
                        else
                        {
                            gif0 = (GifMovieView)findViewById(R.id.gifMovieView0);
                            gif0.setMovieResource(R.drawable.boiler78_a);
                        }

                    }
                    // Kg/s is appended here rather than when the value is read, unlike the MW and
                    // m/s values above.
                    txtPP7_01 = (TextView) findViewById(R.id.txtPP7_01);
                    txtPP7_01.setText(intCondenToB + " Kg/s");
                    txtPP7_02 = (TextView) findViewById(R.id.txtPP7_02);
                    txtPP7_02.setText(intLoadToB);
                    txtPP7_03 = (TextView) findViewById(R.id.txtPP7_03);
                    txtPP7_03.setText(intTurbineOilPressure);

                    txtPP8_01 = (TextView) findViewById(R.id.txtPP8_01);
                    txtPP8_01.setText(intStripExhaustT  + " Kg/s");

                    txtPP8_02 = (TextView) findViewById(R.id.txtPP8_02);
                    txtPP8_02.setText(intTurbineVibration);

                    txtPP8_03 = (TextView) findViewById(R.id.txtPP8_03);
                    txtPP8_03.setText(intStream);

                    txtEgat1 = (TextView) findViewById(R.id.txtTmpEgat1);
                    txtEgat1.setText(tmpEgat1);

                    txtEgat2 = (TextView) findViewById(R.id.txtTmpEgat2);
                    txtEgat2.setText(tmpEgat2);

                    // The feeder-line views are looked up into locals rather than fields, on every
                    // reply.
                    TextView txtPP7In = (TextView) findViewById(R.id.txtToPP7);
                    txtPP7In.setText(pp7In);

                    TextView txtPP8In = (TextView) findViewById(R.id.txtToPP8);
                    txtPP8In.setText(pp8In);

                    TextView txtInterSubV = (TextView) findViewById(R.id.txtToInterSub);
                    txtInterSubV.setText(interSub);

                    TextView txt115kv = (TextView) findViewById(R.id.txtToIP7_1);
                    txt115kv.setText(ip7_115kv);

                    TextView txtItoRCP = (TextView) findViewById(R.id.txtToRCP);
                    txtItoRCP.setText(tPM1);

                    TextView txtToPP11Pm3 = (TextView) findViewById(R.id.txtToPP11PM3);
                    txtToPP11Pm3.setText(tPulp2);
                    TextView txt304Ip1_1_33 = (TextView) findViewById(R.id.txtTo304Line1);
                    txt304Ip1_1_33.setText(to304_Ip1_1_3_8V);

                    TextView txt304Ip1_2_4 = (TextView) findViewById(R.id.txtTo304Line2);
                    txt304Ip1_2_4.setText(to304_Ip1_2_4);

                    TextView txtPm2Pulp1 = (TextView) findViewById(R.id.txtPm2Pulp1);
                    txtPm2Pulp1.setText(pm2_Pulp1);

                    // A missing key here throws JSONException after the views above are updated,
                    // so only these four figures would keep their previous text.
                    String Maxw   = jsonObject.getString("PP8MainMaxW") + " kWh";
                    String Minw    = jsonObject.getString("PP8MainMinW") + " kWh";
                    String Avgd   = jsonObject.getString("PP8MainAvgD") + " kWh";
                    String Avgw    = jsonObject.getString("PP8MainAvgW") + " kWh";

                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText(Maxw);

                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText(Minw);

                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(Avgd);

                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(Avgw);

                } catch (JSONException | NumberFormatException e) {
                    // Parse errors only print a stack trace, with no message on screen, and the
                    // next tick requests the data again.
                    e.printStackTrace();
                }
            }
            //*** View Production Power Chart Hourly ***//
            else if (_Return.equals("GetPowerHourly"))
            {
                String loginResult[] = strJSONObject.split(":");
                try
                {
                    // The hourly reply is a bare array of records, one chart point each, kept in
                    // the order the reply gives them.
                    JSONArray jArray = new JSONArray(strJSONObject);
                    float[] yHourlyStream = new float[jArray.length()];
                    float[] yHourlySteamRate = new float[jArray.length()];
                    float[] yHourlyFurnace = new float[jArray.length()];
                    String[] xHourlyLabel = new String[jArray.length()];
                    // The series titles are listed in the order passed to addDataLine3, which
                    // draws them in blue, green and red.
                    String[] PowerChartTypeHourly = {"Gen Rate (MW)", "Stream Rate(kg/s)", "Furnace x10 (m/s)"};

                    for (int index=0; index<jArray.length();index++)
                    {
                        JSONObject jsonObject = jArray.getJSONObject(index);
                        String strStream = jsonObject.getString("PP0822KV");
                        String strSteamRate = jsonObject.getString("PP08MainSteam");
                        String strFurnace = jsonObject.getString("PP8Furnace");

                        // Values below 1, or null, are plotted as 0, so a reading of 0.6 becomes
                        // 0. The null test comes first so that Float.valueOf never sees the word
                        // null, and any other text must be numeric.
                        if (strStream.equals("null") || Float.valueOf(strStream) < 1 )
                            strStream = "0";

                        if (strSteamRate.equals("null") || Float.valueOf(strSteamRate) < 1 )
                            strSteamRate = "0";

                        // DATEID needs at least 12 characters. Characters 8–9 and 10–11 become the
                        // label, so a DATEID with 0930 in those positions is labelled 09:30.
                        String strTmpHourly = jsonObject.getString("DATEID").substring(8,10) + ":" + jsonObject.getString("DATEID").substring(10,12);

                        xHourlyLabel[index] = strTmpHourly;
                        yHourlyStream[index] = Float.parseFloat(strStream);
                        yHourlySteamRate[index] = Float.parseFloat(strSteamRate);

                        // Furnace has no below-1 guard; a missing reading is plotted as 0. It is
                        // scaled by 10 so it is visible on the same axis as the other two series;
                        // for example, 2.35 plots as 23.5. The legend title says "x10" to match.
                        if (strFurnace.equals("null"))
                            strFurnace = "0";
                        yHourlyFurnace[index] = Float.parseFloat(strFurnace) * 10;
                    }

                    Log.d("PP8 MainSteam Record", "Hourly Record count:" + jArray.length());

                    // The description is cleared so that no corner text overlaps the lines.
                    LineChart mLineChart = (LineChart) findViewById(R.id.chartPMHourly);
                    mLineChart.setDescription("");

                    addDataLine3(mLineChart,yHourlyStream, yHourlySteamRate,yHourlyFurnace, xHourlyLabel,PowerChartTypeHourly);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //*** View Production Power Chart Daily ***//
            else if (_Return.equals("GetPowerDaily"))
            {
                String loginResult[] = strJSONObject.split(":");
                try
                {
                    // Same parsing as the hourly branch, including the below-1 rule and the x10
                    // furnace scale, feeding chartPMDaily. Its labels also come from characters
                    // 8–11 of DATEID.
                    JSONArray jArray = new JSONArray(strJSONObject);
                    float[] yDailyStream = new float[jArray.length()];
                    float[] yDailySteamRate = new float[jArray.length()];
                    float[] yDailyFurnace = new float[jArray.length()];
                    String[] xDailyLabel = new String[jArray.length()];
                    String[] PowerChartTypeHourly = {"Gen Rate (MW)", "Stream Rate(kg/s)", "Furnace x10(m/s)"};

                    for (int index=0; index<jArray.length();index++)
                    {
                        JSONObject jsonObject = jArray.getJSONObject(index);
                        String strStream = jsonObject.getString("PP0822KV");
                        String strSteamRate = jsonObject.getString("PP08MainSteam");
                        String strFurnace = jsonObject.getString("PP8Furnace");

                        if (strStream.equals("null") || Float.valueOf(strStream) < 1 )
                            strStream = "0";

                        if (strSteamRate.equals("null") || Float.valueOf(strSteamRate) < 1 )
                            strSteamRate = "0";

                        String strTmpHourly = jsonObject.getString("DATEID").substring(8,10) + ":" + jsonObject.getString("DATEID").substring(10,12);
                        xDailyLabel[index] = strTmpHourly;
                        yDailyStream[index] = Float.parseFloat(strStream);
                        yDailySteamRate[index] = Float.parseFloat(strSteamRate);

                        if (strFurnace.equals("null"))
                            strFurnace = "0";
                        yDailyFurnace[index] = Float.parseFloat(strFurnace) * 10;

                    }

                    Log.d("PP8 MainSteam Record", "Hourly Record count:" + jArray.length());

                    LineChart mLineChart = (LineChart) findViewById(R.id.chartPMDaily);
                    mLineChart.setDescription("");
                    addDataLine3(mLineChart,yDailyStream, yDailySteamRate, yDailyFurnace, xDailyLabel,PowerChartTypeHourly);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //*** View Power Weekly ***//
            else if (_Return.equals("GetPMTotalWeekly"))
            {
                try
                {
                    // Total replies are an object. ResultTable[0].Result must be OK before Table0
                    // is read, and any other result text is shown as a toast instead.
                    JSONObject json = new JSONObject(strJSONObject);
                    JSONArray jArray = json.getJSONArray("ResultTable");
                    JSONObject jsonObject = jArray.getJSONObject(0);
                    String strResult = jsonObject.getString("Result");
                    if(strResult.equals("OK"))
                    {
                        JSONArray data = json.getJSONArray("Table0");
                        // There are seven slots, one per day. Each plant name must appear at most
                        // seven times, because its counter indexes these arrays directly.
                        String [] xData = new String[7];
                        String [] label = new String[11];
                        float [] yData1 = new float[7];
                        float [] yData2 = new float[7];
                        float [] yData3 = new float[7];
                        // Sized from the row count, but only indexes 0 and 1 are written, and only
                        // when rows of those kinds appear. A kind that never appears leaves its
                        // slot null.
                        String[] yTitleData = new String[data.length()+1];

                        // k0 and k1 count off-peak and peak rows separately. The n-th row of each
                        // kind therefore shares column n, whatever order the two kinds arrive in.
                        int k0=0,k1=0;
                        // sNo records only whether the last matching row was off-peak (0) or peak
                        // (1). It later decides how many labels go into LabelDataArrayListMaster.
                        String sNo = "0";

                        // An empty Table0 leaves the chart and the list fields as they were.
                        if(data.length()>0)
                        {
                            Log.d("ValueGraphTag","DataArray="+data.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            for (int index = 0; index < data.length(); index++) {

                                JSONObject object = data.getJSONObject(index);
                                String strDate = object.getString("DateI");
                                String strPlantName = object.getString("PlantName");
                                String strPlantValue = object.getString("PlantValue");
                                // A null value becomes 0 before parsing, so a missing day still
                                // fills its column with zero.
                                if (strPlantValue.equals("null")) {
                                    strPlantValue = "0";
                                }
                                float floatPumpValue = Float.valueOf(strPlantValue);

                                // Rows with any other PlantName are skipped and use no column.
                                if (strPlantName.equals("PP8OffPeak"))
                                {
                                    yTitleData[0] = "OffPeak";
                                    Double tmpPumpValue = Double.valueOf(strPlantValue);

                                    // Only off-peak rows write x labels. DateI characters 8–9 give
                                    // the day and characters 5–6 the month, so day 15 of month 03
                                    // gives 15 Mar.
                                    xData[k0] = strDate.substring(8,10) + " " + CheckMonth(strDate.substring(5,7));
                                    label[0] = strPlantName;
                                    yData1[k0] = Float.parseFloat(strPlantValue);
                                    Log.d("ValueGraphTag","[k0]="+k0);
                                    Log.d("ValueGraphTag","[xData2]="+strPlantName+",[xData1]="+strDate.substring(8,10)+",[yData0]="+strPlantValue);
                                    k0++;
                                    sNo = "0";
                                }
                                else if  (strPlantName.equals("PP8Peak"))
                                {
                                    yTitleData[1] = "Peak";

                                    label[1] = strPlantName;
                                    // Peak rows fill yData2 through their own counter and never
                                    // set a label, so the x axis comes from the off-peak rows.
                                    yData2[k1] = Float.parseFloat(strPlantValue);
                                    Log.d("ValueGraphTag","[k1]="+k1);
                                    Log.d("ValueGraphTag","[xData2]="+strPlantName+",[yData1]="+strPlantValue);
                                    k1++;
                                    sNo = "1";
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData1);
                            yDataArrayListMaster.add(yData2);

                            // The loop runs once when sNo is 0 and twice when it is 1. If the last
                            // matching row was a peak row, both label[0] and label[1] are added;
                            // otherwise only label[0] is.
                            for(int s=0;s<Integer.valueOf(sNo)+1;s++)
                            {
                                LabelDataArrayListMaster.add(label[s]);
                            }

                            // yDataArrayList and LabelDataArrayList end up holding only the
                            // off-peak series and its name.
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(label[0]);

                            // yData3 is the per-column total drawn as dots, so off-peak 120 plus
                            // peak 80 gives 200. Columns with no rows stay 0 and get no dot.
                            for (int i=0;i<yData1.length;i++)
                            {
                                yData3[i] = yData1[i] + yData2[i];
                            }

                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartPMWeekly);
                            // Production totals use the MW variant of the combined chart.
                            addDataCombineChartProduction22(mChart, yDataArrayListMaster.get(0),yDataArrayListMaster.get(1),yData3,xData,yTitleData);
                        }
                    }
                    else
                    {
                        // The Result text is shown as the toast exactly as the service sent it.
                        Toast.makeText(PP8_Overview.this,jArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //*** View Power Yearly ***//
            else if (_Return.equals("GetPMTotalYearly"))
            {
                try
                {
                    JSONObject json = new JSONObject(strJSONObject);
                    JSONArray jArray = json.getJSONArray("ResultTable");
                    JSONObject jsonObject = jArray.getJSONObject(0);
                    String strResult = jsonObject.getString("Result");
                    if(strResult.equals("OK"))
                    {
                        JSONArray data = json.getJSONArray("Table0");
                        String [] xData = new String[12];
                        // There are twelve month slots. Filling them with empty strings gives
                        // months with no row a blank label rather than null.
                        Arrays.fill(xData, "");
                        String [] label = new String[12];
                        float [] yData1 = new float[12];
                        float [] yData2 = new float[12];
                        float [] yData3 = new float[12];
                        String[] yTitleData = new String[data.length()+1];

                        int k0=0,k1=0;
                        String sNo = "0";

                        if(data.length()>0)
                        {
                            Log.d("ValueGraphTag","DataArray="+data.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            for (int index = 0; index < data.length(); index++) {

                                JSONObject object = data.getJSONObject(index);
                                String strDate = object.getString("MonthID");
                                String strPlantName = object.getString("PlantName");
                                String strPlantValue = object.getString("PlantValue");
                                if (strPlantValue.equals("null")) {
                                    strPlantValue = "0";
                                }
                                float floatPumpValue = Float.valueOf(strPlantValue);

                                if (strPlantName.equals("PP8OffPeak"))
                                {
                                    yTitleData[0] = "OffPeak";
                                    Double tmpPumpValue = Double.valueOf(strPlantValue);

                                    // MonthID characters 4–5 are the month number, so 03 gives
                                    // Mar. k0, not the month number, picks the slot, so months
                                    // appear in the order of the reply.
                                    xData[k0] = CheckMonth(strDate.substring(4,6));
                                    label[0] = strPlantName;
                                    yData1[k0] = Float.parseFloat(strPlantValue);
                                    Log.d("ValueGraphTag","[k0]="+k0);
                                    k0++;
                                    sNo = "0";
                                }
                                else if  (strPlantName.equals("PP8Peak"))
                                {
                                    yTitleData[1] = "Peak";

                                    label[1] = strPlantName;
                                    yData2[k1] = Float.parseFloat(strPlantValue);
                                    Log.d("ValueGraphTag","[k1]="+k1);
                                    Log.d("ValueGraphTag","[xData2]="+strPlantName+",[yData1]="+strPlantValue);
                                    k1++;
                                    sNo = "1";
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData1);
                            yDataArrayListMaster.add(yData2);

                            for(int s=0;s<Integer.valueOf(sNo)+1;s++)
                            {
                                LabelDataArrayListMaster.add(label[s]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(label[0]);

                            for (int i=0;i<yData1.length;i++)
                            {
                                yData3[i] = yData1[i] + yData2[i];
                            }

                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartPMMonthly);
                            // Monthly production goes to CombinedChartPMMonthly through the MW
                            // variant.
                            addDataCombineChartProduction22(mChart, yDataArrayListMaster.get(0),yDataArrayListMaster.get(1),yData3,xData,yTitleData);
                        }
                    }
                    else
                    {
                        Toast.makeText(PP8_Overview.this,jArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //*** View Steam Weekly ***//
            else if (_Return.equals("GetSteamTotalWeekly"))
            {
                try
                {
                    // Same parsing as GetPMTotalWeekly, including the PP8OffPeak and PP8Peak
                    // names, but drawn into CombinedChartSteamWeekly with the ton variant.
                    JSONObject json = new JSONObject(strJSONObject);
                    JSONArray jArray = json.getJSONArray("ResultTable");
                    JSONObject jsonObject = jArray.getJSONObject(0);
                    String strResult = jsonObject.getString("Result");
                    if(strResult.equals("OK"))
                    {
                        JSONArray data = json.getJSONArray("Table0");
                        String [] xData = new String[7];
                        String [] label = new String[11];
                        float [] yData1 = new float[7];
                        float [] yData2 = new float[7];
                        float [] yData3 = new float[7];
                        String[] yTitleData = new String[data.length()+1];

                        int k0=0,k1=0;
                        String sNo = "0";

                        if(data.length()>0)
                        {
                            Log.d("ValueGraphTag","DataArray="+data.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            for (int index = 0; index < data.length(); index++) {

                                JSONObject object = data.getJSONObject(index);
                                String strDate = object.getString("DateI");
                                String strPlantName = object.getString("PlantName");
                                String strPlantValue = object.getString("PlantValue");
                                if (strPlantValue.equals("null")) {
                                    strPlantValue = "0";
                                }
                                float floatPumpValue = Float.valueOf(strPlantValue);

                                if (strPlantName.equals("PP8OffPeak"))
                                {
                                    yTitleData[0] = "OffPeak";
                                    Double tmpPumpValue = Double.valueOf(strPlantValue);

                                    xData[k0] = strDate.substring(8,10) + " " + CheckMonth(strDate.substring(5,7));
                                    label[0] = strPlantName;
                                    yData1[k0] = Float.parseFloat(strPlantValue);
                                    Log.d("ValueGraphTag","[k0]="+k0);
                                    Log.d("ValueGraphTag","[xData2]="+strPlantName+",[xData1]="+strDate.substring(8,10)+",[yData0]="+strPlantValue);
                                    k0++;
                                    sNo = "0";
                                }
                                else if  (strPlantName.equals("PP8Peak"))
                                {
                                    yTitleData[1] = "Peak";

                                    label[1] = strPlantName;
                                    yData2[k1] = Float.parseFloat(strPlantValue);
                                    Log.d("ValueGraphTag","[k1]="+k1);
                                    Log.d("ValueGraphTag","[xData2]="+strPlantName+",[yData1]="+strPlantValue);
                                    k1++;
                                    sNo = "1";
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData1);
                            yDataArrayListMaster.add(yData2);

                            for(int s=0;s<Integer.valueOf(sNo)+1;s++)
                            {
                                LabelDataArrayListMaster.add(label[s]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(label[0]);

                            for (int i=0;i<yData1.length;i++)
                            {
                                yData3[i] = yData1[i] + yData2[i];
                            }

                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartSteamWeekly);
                            // Steam totals use addDataCombineChartProduction2, which labels the
                            // chart Unit:Ton and writes Ton in the total legend.
                            addDataCombineChartProduction2(mChart, yDataArrayListMaster.get(0),yDataArrayListMaster.get(1),yData3,xData,yTitleData);
                        }
                    }
                    else
                    {
                        Toast.makeText(PP8_Overview.this,jArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //*** View Steam Yearly ***//
            else if (_Return.equals("GetSteamTotalYearly"))
            {
                try
                {
                    // Same as GetPMTotalYearly, except that it reads MonthID into strMonth and
                    // draws into CombinedChartSteamMonthly with the ton variant.
                    JSONObject json = new JSONObject(strJSONObject);
                    JSONArray jArray = json.getJSONArray("ResultTable");
                    JSONObject jsonObject = jArray.getJSONObject(0);
                    String strResult = jsonObject.getString("Result");
                    if(strResult.equals("OK"))
                    {
                        JSONArray data = json.getJSONArray("Table0");
                        String [] xData = new String[12];
                        Arrays.fill(xData, "");
                        String [] label = new String[12];
                        float [] yData1 = new float[12];
                        float [] yData2 = new float[12];
                        float [] yData3 = new float[12];
                        String[] yTitleData = new String[data.length()+1];

                        int k0=0,k1=0;
                        String sNo = "0";

                        if(data.length()>0)
                        {
                            Log.d("ValueGraphTag","DataArray="+data.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            for (int index = 0; index < data.length(); index++) {

                                JSONObject object = data.getJSONObject(index);
                                String strMonth = object.getString("MonthID");
                                String strPlantName = object.getString("PlantName");
                                String strPlantValue = object.getString("PlantValue");
                                if (strPlantValue.equals("null")) {
                                    strPlantValue = "0";
                                }
                                float floatPumpValue = Float.valueOf(strPlantValue);

                                if (strPlantName.equals("PP8OffPeak"))
                                {
                                    yTitleData[0] = "OffPeak";
                                    Double tmpPumpValue = Double.valueOf(strPlantValue);

                                    // Characters 4–5 of MonthID again give the month name, placed
                                    // in slot k0.
                                    xData[k0] = CheckMonth(strMonth.substring(4,6));
                                    label[0] = strPlantName;
                                    yData1[k0] = Float.parseFloat(strPlantValue);
                                    Log.d("ValueGraphTag","[k0]="+k0);
                                    k0++;
                                    sNo = "0";
                                }
                                else if  (strPlantName.equals("PP8Peak"))
                                {
                                    yTitleData[1] = "Peak";

                                    label[1] = strPlantName;
                                    yData2[k1] = Float.parseFloat(strPlantValue);
                                    Log.d("ValueGraphTag","[k1]="+k1);
                                    Log.d("ValueGraphTag","[xData2]="+strPlantName+",[yData1]="+strPlantValue);
                                    k1++;
                                    sNo = "1";
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData1);
                            yDataArrayListMaster.add(yData2);

                            for(int s=0;s<Integer.valueOf(sNo)+1;s++)
                            {
                                LabelDataArrayListMaster.add(label[s]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(label[0]);

                            for (int i=0;i<yData1.length;i++)
                            {
                                yData3[i] = yData1[i] + yData2[i];
                            }

                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartSteamMonthly);
                            addDataCombineChartProduction2(mChart, yDataArrayListMaster.get(0),yDataArrayListMaster.get(1),yData3,xData,yTitleData);
                        }
                    }
                    else
                    {
                        Toast.makeText(PP8_Overview.this,jArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (_Return.equals("IpsLog"))
            {
                // The log reply needs no display and is only noted in the debug log. A return tag
                // that matches no branch is ignored.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

        }
    }

}
