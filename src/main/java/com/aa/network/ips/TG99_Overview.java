/*
 * Shows a live TG99 power dashboard: generation value, difference and percent, a status colour, a
 * generator animation, hourly and daily line charts, and weekly and yearly stacked OffPeak/Peak
 * charts. Requests go out through MyUtilities.StartWebService, each tagged with a name. MyReceiver
 * compares the return extra of IPSWebService local broadcasts against those same names to decide
 * which views to fill. The receiver is registered only between onResume and onPause, so replies
 * are applied only then. m_Runnable, posted on mHandler, re-requests the power, hourly and daily
 * data every 60 seconds until onPause, back or home removes it.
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

/**
 * onCreate sends the five data requests once and schedules a first refresh. onResume logs the
 * visit, registers the receiver and restarts the refresh timer. onPause undoes both, so the timer
 * and the receiver are active together.
 */
public class TG99_Overview extends AppCompatActivity {

    /**
     * Created once in onCreate and reused, so the register in onResume and the unregister in
     * onPause always act on the same instance.
     */
    MyReceiver myReceiverObj;
    /**
     * Replaced by a new Handler in onCreate before anything is posted. Every post and removal of
     * m_Runnable goes through whichever instance is current, so it must not be swapped while a run
     * is pending.
     */
    Handler mHandler = new Handler();
    /**
     * Rebuilt by each weekly, yearly or steam reply with only the OffPeak plant name, so the last
     * reply received overwrites the previous one.
     */
    ArrayList<String> LabelDataArrayList;
    /**
     * Paired with LabelDataArrayList; each reply adds a single array to it, the OffPeak values.
     */
    ArrayList<float[]> yDataArrayList;

    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayListClick;

    /**
     * Gets plant names for indexes 0 up to MaxIJ. It has one entry when the last parsed row was
     * OffPeak and two when it was Peak.
     */
    ArrayList<String> LabelDataArrayListMaster;
    /**
     * Holds the OffPeak array at index 0 and the Peak array at index 1; the combined-chart helpers
     * are fed from these two entries.
     */
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> xDataArrayList;

    /**
     * Looked up again with findViewById on each Power reply just before being written, so they
     * always point at the current layout's views.
     */
    TextView txtPP5A_01,txtPP5A_02,txtPP5A_03,txtPP5ADif,txtPP5ADifPercent,txtPP5AValue,txtEGAT;
    TextView txtAvgD,txtAvgW,txtMinW,txtMaxW;
    /**
     * Status panel whose background drawable reflects generation and difference; reassigned on
     * each Power reply.
     */
    LinearLayout LinearLayout11;
    /**
     * Runs on mHandler's thread. Each run sends three requests and then reposts itself, which
     * gives a 60-second refresh that lasts until removeCallbacks is called. The weekly and yearly
     * charts are fetched only in onCreate and are not refreshed here.
     */
    private final Runnable m_Runnable = new Runnable() {

        public void run() {
            // Read on every run, so the host always comes from the current resources.
            String HostWSName = getResources().getString(R.string.hostWSName);

            // Date, hour and minute are all read after the three-minute shift: at 14:30 this sends
            // timeStr=1427, at 14:01 timeStr=1358. The formats use the device's default time zone.
            Calendar mycal = Calendar.getInstance();
            mycal.add(Calendar.MINUTE, -3);
            SimpleDateFormat mformat = new SimpleDateFormat("yyyyMMdd");
            String mdate = mformat.format(mycal.getTime());
            SimpleDateFormat mformat2 = new SimpleDateFormat("HH");
            String mhour = mformat2.format(mycal.getTime());
            SimpleDateFormat mformat3 = new SimpleDateFormat("mm");
            String mminute = mformat3.format(mycal.getTime());
            String URL = "";
            //Power
            URL = HostWSName + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
            URL += "?dateStr=";
            URL += "&timeStr=";
            MyUtilities.StartWebService(TG99_Overview.this, URL, "Power");

            //Hourly Chart
            URL = HostWSName + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
            // The hourly and daily requests send the same dateStr and timeStr. They differ only in
            // endpoint and in the reply tag that selects the chart.
            URL += "?dateStr=" + mdate;
            URL += "&timeStr=" + mhour + mminute;
            MyUtilities.StartWebService(TG99_Overview.this, URL, "GetPowerHourly");

            //Daily Chart
            URL = HostWSName + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
            URL += "?dateStr=" + mdate;
            URL += "&timeStr=" + mhour + mminute;
            MyUtilities.StartWebService(TG99_Overview.this, URL, "GetPowerDaily");

            // Self-reposting keeps the cycle going. Because onResume removes pending copies before
            // posting, only one run is queued at a time.
            mHandler.postDelayed(m_Runnable, 60000);


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tg99__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Uses the toolbar set just above as the action bar. Presses on its back arrow arrive in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Created here but registered only in onResume, so replies to the requests below are
        // applied once the activity has resumed.
        myReceiverObj = new MyReceiver();
        // The handler is created on the main thread, so m_Runnable runs there and can touch views
        // directly.
        mHandler = new Handler();
        // This first post is cleared by onResume, which follows onCreate and schedules its own run
        // 60 seconds later.
        mHandler.postDelayed(m_Runnable, 60000);


        String HostWSName = getResources().getString(R.string.hostWSName);
        // agentid and agentcode go with the weekly and yearly chart requests here and with the
        // visit log in onResume.
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // Same three-minute shift as in m_Runnable, so the first load and the later refreshes ask
        // for the same relative time.
        Calendar mycal = Calendar.getInstance();
        mycal.add(Calendar.MINUTE, -3);
        SimpleDateFormat mformat = new SimpleDateFormat("yyyyMMdd");
        String mdate = mformat.format(mycal.getTime());
        SimpleDateFormat mformat2 = new SimpleDateFormat("HH");
        String mhour = mformat2.format(mycal.getTime());
        SimpleDateFormat mformat3 = new SimpleDateFormat("mm");
        String mminute = mformat3.format(mycal.getTime());
        String URL = "";
        //Power
        URL = HostWSName + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
        URL += "?dateStr=";
        URL += "&timeStr=";
        // Five requests go out at once. Their replies are told apart only by the tag string in the
        // third argument, so each tag here must match a branch in MyReceiver.
        MyUtilities.StartWebService(TG99_Overview.this, URL, "Power");

        //Hourly Chart
        URL = HostWSName + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
        URL += "?dateStr=" + mdate;
        URL += "&timeStr=" + mhour + mminute;
        MyUtilities.StartWebService(TG99_Overview.this, URL, "GetPowerHourly");

        //Daily Chart
        URL = HostWSName + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
        URL += "?dateStr=" + mdate;
        URL += "&timeStr=" + mhour + mminute;
        MyUtilities.StartWebService(TG99_Overview.this, URL, "GetPowerDaily");


        //Weekly Chart
        URL = HostWSName + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayWeekly/";
        // The weekly and yearly requests name the plant instead of sending a date, so their
        // contents do not depend on the device clock.
        URL += "?plant=TG99";
        URL += "&agentid=" + agentid;
        URL += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(TG99_Overview.this, URL, "GetPMTotalWeekly");

        //Monthly Chart
        URL = HostWSName + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayYearly/";
        URL += "?plant=TG99";
        URL += "&agentid=" + agentid;
        URL += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(TG99_Overview.this, URL, "GetPMTotalYearly");

        // Both detail buttons open the same daily chart with identical settings.
        ImageView myImg = (ImageView) findViewById(R.id.btMoreDetail1);
        myImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //TG99 Daily Chart
                Calendar mycal = Calendar.getInstance();
                mycal.add(Calendar.MINUTE, -3);
                SimpleDateFormat mformat = new SimpleDateFormat("yyyyMMdd");
                String mdate = mformat.format(mycal.getTime());
                SimpleDateFormat mformat2 = new SimpleDateFormat("HH");
                String mhour = mformat2.format(mycal.getTime());
                SimpleDateFormat mformat3 = new SimpleDateFormat("mm");
                String mminute = mformat3.format(mycal.getTime());
                // Unlike the other requests, this URL uses a fixed host rather than the hostWSName
                // resource.
                String URL = "https://reports.example/ws/api/DCSReport/ViewProductionPowerChartDaily/?dateStr=";
                URL += mdate;
                URL += "&timeStr=" + mhour + mminute;
                // Request details are written to session fields before startActivity instead of
                // being passed as intent extras. The site TG99 and the reply tag GetPowerDaily go
                // with them.
                session.Power_Url = URL;
                session.Power_Site = "TG99";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "TG99 Production Daily Report";


                Intent intent = new Intent(TG99_Overview.this, PowerDailyChart.class);
                startActivity(intent);

            }
        });

        // Repeats the first button's setup exactly, so either button opens the same report.
        ImageView myImg2 = (ImageView) findViewById(R.id.btMoreDetail2);
        myImg2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //TG99 Daily Chart
                Calendar mycal = Calendar.getInstance();
                mycal.add(Calendar.MINUTE, -3);
                SimpleDateFormat mformat = new SimpleDateFormat("yyyyMMdd");
                String mdate = mformat.format(mycal.getTime());
                SimpleDateFormat mformat2 = new SimpleDateFormat("HH");
                String mhour = mformat2.format(mycal.getTime());
                SimpleDateFormat mformat3 = new SimpleDateFormat("mm");
                String mminute = mformat3.format(mycal.getTime());
                String URL = "https://reports.example/ws/api/DCSReport/ViewProductionPowerChartDaily/?dateStr=";
                URL += mdate;
                URL += "&timeStr=" + mhour + mminute;
                session.Power_Url = URL;
                session.Power_Site = "TG99";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "TG99 Production Daily Report";


                Intent intent = new Intent(TG99_Overview.this, PowerDailyChart.class);
                startActivity(intent);

            }
        });



    }
    /**
     * Draws one filled cubic line with no legend, circles or value labels. Entry i holds
     * dataArray[i] at x index i, and xData supplies the axis labels, so the two arrays line up
     * index by index.
     */
    private void addDataLine(LineChart mChart,float[] dataArray,String[] xData) {


        mChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < dataArray.length; i++) {
            yVals1.add(new Entry(dataArray[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();


        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }
 // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "");
                set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        // per data set color
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The pastel palette with holo blue appended is applied as the line's colour list.
        int[] colorsList = ColorTemplate.PASTEL_COLORS;
        for (int c : colorsList)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);

        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        mChart.setData(data);

        // Clears any highlight left over from earlier data; invalidate then repaints with the new
        // data.
        mChart.highlightValues(null);

        mChart.setPinchZoom(false);

        mChart.setDoubleTapToZoomEnabled(false);

        mChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow is handled here. It stops the refresh chain before
        // finishing, so no pending run fires after the activity closes. Other items go to the
        // superclass, and returning true marks home as consumed.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                break;
            default:return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Stops the refresh chain and finishes directly, without calling the superclass back
        // handling.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    @Override
    protected void onResume() {
        // Each resume sends one IpsLog request that records the page name, the employee id and the
        // account, then restarts the refresh timer.
        String HostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String URL = "";
        URL = HostWSName + "/ws/api/IPS/AppLog/";
        URL += "?AppName=" + getResources().getString(R.string.app_name2);
        URL += "&PageName=TG99_Overview";
        URL += "&EmpId=" + session.EmpId;
        // Only the account passes through Uri.encode. The other values are appended as they are,
        // so characters such as & or spaces in them would change the query.
        URL += "&Account=" + Uri.encode(session.UserAccount);
        URL += "&agentid=" + agentid;
        URL += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(TG99_Overview.this, URL, "IpsLog");

        // Listens for local broadcasts with action IPSWebService. Registration here is paired with
        // the unregister in onPause.
        IntentFilter filter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // Removing first keeps a single pending run even when onCreate or an earlier resume has
        // already posted one.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Both the timer and the receiver stop while paused, so replies that arrive during that
        // time are not applied to the views.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Value-label formatter shared by the bar and scatter datasets. Nonzero values are rounded to
     * whole numbers with grouping separators; zero gives an empty label, so empty bars and
     * segments stay unlabelled.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // For example, 1234.6 becomes "1,235" using the default locale's separator. Zero fails
            // both tests, and so does NaN, so both return "".
            if (value > 0 || value < 0) {
                return mFormat.format(value);
            } else {
                return "";
            }
        }
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras are read without null checks, so a broadcast without a return extra
            // would throw at the first equals below.
            String returnname = intent.getStringExtra("return");
            String data = intent.getStringExtra("data");

            // Each branch handles the reply tagged with the same name as a request sent from
            // onCreate, m_Runnable or onResume.
            if (returnname.equals("Power")) {
                try {
                    // The Power reply is a JSON array, and only its first object is read.
                    JSONArray jArray = new JSONArray(data);
                    JSONObject json = jArray.getJSONObject(0);
                    Toast.makeText(TG99_Overview.this, "Data Update : " + json.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    ((TextView) findViewById(R.id.txtUpdate)).setText("Updated:" + json.getString("DATECREATE"));

                    // These defaults are overwritten right below. getString throws JSONException
                    // for an absent key, which ends the whole update in the outer catch, and
                    // returns the text "null" for a JSON null, hence the "null" checks.
                    String TG99Gen = "0";
                    String PPGen = "0";
                    String PPDif = "0";
                    String PPDifPercent = "0";

                    PPGen = json.getString("PP99Gen");
                    PPDif = json.getString("PP9922KVDif");
                    // The closing "%)" is attached now; the opening bracket is added after the
                    // sign check below.
                    PPDifPercent = json.getString("PP9922KVDifPercent") + "%)";
                    TG99Gen = json.getString("TG99Gen");

                    try {
                        if (TG99Gen.equals("null"))
                            TG99Gen = "0";
                        if (PPGen.equals("null"))
                            PPGen = "0.0";
                        // For example, PPDif "1.5" with percent "2.3" becomes "+1.5" and
                        // "(+2.3%)". "-1.5" keeps its own sign and gives "(-2.3%)". If PPDif is
                        // not a number, the difference and percent fall back to the zero values in
                        // the catch block.
                        if (Double.parseDouble(PPDif) > 0) {
                            PPDif = "+" + PPDif;
                            PPDifPercent = "(+" + PPDifPercent;
                        } else {
                            PPDifPercent = "(" + PPDifPercent;
                        }
                    } catch (Exception ex) {
                        PPDif = "0";
                        PPDifPercent = "(0%)";
                    }
                    // A "null" PPGen was replaced with "0.0" above. At or below zero, the
                    // disabled generator animation is shown.
                    if (Double.parseDouble(PPGen) <= 0) {
                        GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gif1.setMovieResource(R.drawable.generator_disable);
                    } else {
                        GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gif1.setMovieResource(R.drawable.generator);

                    }

                    // Status background
                    LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                    // PPDif is parsed again after its sign may have been added; Double.parseDouble
                    // accepts a leading "+", so "+1.5" reads as 1.5. Zero or negative generation
                    // gives red in every case. Otherwise a positive difference gives green, a
                    // negative one orange and zero yellow.
                    if (Double.parseDouble(PPDif) > 0) {
                        if (Double.parseDouble(PPGen) <= 0)
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        else

                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                    } else if (Double.parseDouble(PPDif) < 0) {
                        if (Double.parseDouble(PPGen) <= 0)
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        else

                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                    } else if (Double.parseDouble(PPDif) == 0) {
                        if (Double.parseDouble(PPGen) <= 0)
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        else

                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                    } else {
                        // Reached only when PPDif parses to NaN, since every other number meets
                        // one of the three comparisons above.
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));

                    }

                    // These strings are built from the raw JSON fields, so a JSON null appears as
                    // "null MW", unlike the cleaned PPGen shown as the main value.
                    String ItemValue = json.getString("PP99Gen") + " MW";
                    String MaxW = json.getString("PP99GenMaxW") + " MW";
                    String MinW = json.getString("PP99GenMinW") + " MW";
                    String AvgD = json.getString("PP99GenAvgD") + " MW";
                    String AvgW= json.getString("PP99GenAvgW") + " MW";

                    // The main value shows PPGen, which may be "0.0" after the null replacement,
                    // while txtPP5A_01 shows the raw value with its unit.
                    txtPP5AValue = (TextView) findViewById(R.id.ItemValue);
                    txtPP5AValue.setText(PPGen);
                    txtPP5ADif = (TextView) findViewById(R.id.ItemDiff);
                    txtPP5ADif.setText(PPDif);
                    txtPP5ADifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                    txtPP5ADifPercent.setText(PPDifPercent);
                    txtPP5A_01 = (TextView) findViewById(R.id.txtPP5A_01);
                    txtPP5A_01.setText(ItemValue);
                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText(MaxW);
                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText(MinW);
                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(AvgD);
                    txtAvgW= (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(AvgW);

                } catch (JSONException | NumberFormatException err) {
                    Log.d("err", err.getMessage());
                    Toast.makeText(TG99_Overview.this, err.getMessage(), Toast.LENGTH_SHORT).show();
                    err.printStackTrace();
                }

            } else if (returnname.equals("GetPowerHourly")) {
                String[] SplitData = data.split(":");
                try {
                    JSONArray JsonArrayA;
                    // The hourly reply is a JSON array with one object per point, drawn in the
                    // order received.
                    JsonArrayA = new JSONArray(data);
                    float[] dataLineChart = new float[JsonArrayA.length()];
                    float[] dataLineChart2 = new float[JsonArrayA.length()];
                    String[] Labels = new String[JsonArrayA.length()];
                    // Only element 0 is set, and it is used as the dataset's legend label.
                    String[] LineChartLabel = new String[JsonArrayA.length() + 1];
                    LineChartLabel[0] = "Gen Rate (MW)";

                    String tValue = "0";

                    for (int i = 0; i < JsonArrayA.length(); i++) {
                        JSONObject jObj = JsonArrayA.getJSONObject(i);
                        // A null value, or any value below 1, is drawn as 0: "0.6" and "-4" both
                        // plot as 0, while "12.3" stays 12.3. Non-numeric text throws
                        // NumberFormatException, which this JSONException handler does not catch.
                        tValue = jObj.getString("PP99KV");
                        if(tValue.equals("null"))
                            tValue = "0";
                        else
                        {
                            if(Float.valueOf(tValue) < 1)
                                tValue = "0";

                        }
                        // The label is characters 8–9 and 10–11 of DATEID joined by a colon; for
                        // example, "14" and "30" in those positions give "14:30". DATEID must be
                        // at least 12 characters long or substring throws.
                        Labels[i] = jObj.getString("DATEID").substring(8, 10) + ":" + jObj.getString("DATEID").substring(10, 12);
                        dataLineChart[i] = Float.parseFloat(tValue);
                    }
                    Log.d("PP11 MainSteam Record", "Hourly Record count:" + JsonArrayA.length());
                    // Hourly points go to chartPMHourly; the daily branch below repeats the parse
                    // into chartPMDaily.
                    LineChart mLineChart = (LineChart) findViewById(R.id.chartPMHourly);
                    mLineChart.setDescription("");

                    // Labels and values share indexes, so label i sits under value i.
                    addDataLine1(mLineChart, dataLineChart,Labels, LineChartLabel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (returnname.equals("GetPowerDaily")) {
                String[] SplitData = data.split(":");
                try {
                    JSONArray JsonArrayA;
                    // Parsed exactly like the hourly reply: the same PP99KV field, the same clamp
                    // below 1 and the same DATEID label slices.
                    JsonArrayA = new JSONArray(data);
                    float[] dataLineChart = new float[JsonArrayA.length()];
                    float[] dataLineChart2 = new float[JsonArrayA.length()];
                    String[] Labels = new String[JsonArrayA.length()];
                    String[] LineChartLabel = new String[JsonArrayA.length() + 1];
                    LineChartLabel[0] = "Gen Rate (MW)";

                    String tValue = "0";

                    for (int i = 0; i < JsonArrayA.length(); i++) {
                        JSONObject jObj = JsonArrayA.getJSONObject(i);
                        tValue = jObj.getString("PP99KV");
                        if(tValue.equals("null"))
                            tValue = "0";
                        else
                        {
                            if(Float.valueOf(tValue) < 1)
                                tValue = "0";

                        }
                        Labels[i] = jObj.getString("DATEID").substring(8, 10) + ":" + jObj.getString("DATEID").substring(10, 12);
                        dataLineChart[i] = Float.parseFloat(tValue);
                    }
                    Log.d("TG99 MainSteam Record", "Hourly Record count:" + JsonArrayA.length());
                    // Daily points go to chartPMDaily, the chart that sits next to the two detail
                    // buttons.
                    LineChart mLineChart = (LineChart) findViewById(R.id.chartPMDaily);
                    mLineChart.setDescription("");
                    addDataLine1(mLineChart, dataLineChart, Labels,LineChartLabel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (returnname.equals("GetPMTotalWeekly")) {
                try {
                    // The weekly reply is an object. ResultTable[0].Result must be "OK" before
                    // Table0 is read; any other Result text is shown in a toast.
                    JSONObject json = new JSONObject(data);
                    JSONArray ResultTable = json.getJSONArray("ResultTable");
                    JSONObject jsonResultTable = ResultTable.getJSONObject(0);
                    String Result = jsonResultTable.getString("Result");
                    // Legend names for the two stack segments, copied into LabelX in series order.
                    String[] fieldName = {"OffPeak", "Peak"};
                    if (Result.equals("OK")) {
                        JSONArray DataArray = json.getJSONArray("Table0");

                        // Seven slots per series, so at most seven OffPeak and seven Peak rows
                        // fit; an eighth of either kind would overflow the array. xData1 holds the
                        // day labels and is filled only from OffPeak rows, so slots without an
                        // OffPeak row stay null.
                        String[] xData1 = new String[7];
                        String[] xData2 = new String[11];
                        float[] yData0 = new float[7];
                        float[] yData1 = new float[7];
                        float[] yData2 = new float[7];


                        // k0 and k1 count OffPeak and Peak rows separately. The nth row of each
                        // kind lands at index n however the two kinds interleave, so the reply
                        // must list both kinds in the same day order for the sums to pair up.
                        int k0 = 0;
                        int k1 = 0;
                        // MaxIJ ends as "0" or "1" depending on whether the last matched row was
                        // OffPeak or Peak. It bounds how many plant names go into
                        // LabelDataArrayListMaster.
                        String MaxIJ = "0";

                        // Sized from the row count, but only indexes 0 and 1 are written. If no
                        // Peak row arrives, index 1 stays null and becomes the second stack label.
                        String[] LabelX = new String[DataArray.length() + 1];

                        // An empty Table0 leaves the chart and the shared lists untouched.
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            LabelDataArrayList = new ArrayList<String>();
                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayListMaster = new ArrayList<String>();


                            JSONObject jObj;
                            for (int i = 0; i < DataArray.length(); i++) {
                                jObj = DataArray.getJSONObject(i);
                                String txtDate = jObj.getString("DateI");
                                String txtPlantName = jObj.getString("PlantName");
                                String txtPlantValue = jObj.getString("PlantValue");
                                if (txtPlantValue.equals("null"))
                                    txtPlantValue = "0";
                                // Every Table0 row is parsed as a number here, whatever its
                                // PlantName. A "null" PlantValue counts as 0; other non-numeric
                                // text throws NumberFormatException, outside the JSONException
                                // handler.
                                float iData = Float.valueOf(txtPlantValue).floatValue();

                                // Rows whose PlantName is neither TG99OffPeak nor TG99Peak are
                                // parsed but otherwise skipped.
                                if (txtPlantName.equals("TG99OffPeak")) {
                                    LabelX[0] = fieldName[0];
                                    double d = Double.valueOf(txtPlantValue).doubleValue();

                                    // The label is the day, then the month name: characters 8–9
                                    // are the day and 5–6 the month number, so "07" and "03" give
                                    // "07 Mar".
                                    xData1[k0] = txtDate.substring(8, 10) + " " + CheckMonth(txtDate.substring(5, 7));
                                    xData2[0] = txtPlantName;
                                    yData0[k0] = Float.parseFloat(txtPlantValue);
                                    MaxIJ = "0";
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + txtPlantName + ",[xData1]=" + txtDate.substring(8, 10) + ",[yData0]=" + txtPlantValue);
                                    k0 = k0 + 1;

                                } else if (txtPlantName.equals("TG99Peak")) {
                                    LabelX[1] = fieldName[1];

                                    xData2[1] = txtPlantName;

                                    yData1[k1] = Float.parseFloat(txtPlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + txtPlantName + ",[yData1]=" + txtPlantValue);
                                    k1 = k1 + 1;
                                    MaxIJ = "1";

                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            // With MaxIJ "1" the loop adds xData2[0] and xData2[1]; with "0" it
                            // adds only xData2[0].
                            for (int ij = 0; ij < Integer.valueOf(MaxIJ).intValue() + 1; ij++) {
                                LabelDataArrayListMaster.add(xData2[ij]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);
                            // stacked total per day
                            for (int j3 = 0; j3 < yData0.length; j3++) {
                                // For example, OffPeak 120 and Peak 80 at one index give 200.
                                // Slots with no rows stay 0, and the scatter later skips them.
                                yData2[j3] = yData0[j3] + yData1[j3];
                            }

                            CombinedChart mCombinedPMWeekly = (CombinedChart) findViewById(R.id.CombinedChartPMWeekly);
                            // The weekly power chart uses the MW variant. The series and the total
                            // array are all 7 long, matching xData1.
                            addDataCombineChartProduction22(mCombinedPMWeekly, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData2, xData1, LabelX);

                        }


                    } else {
                        Toast.makeText(TG99_Overview.this, jsonResultTable.getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException err) {
                    err.printStackTrace();
                }

            } else if (returnname.equals("GetPMTotalYearly")) {
                try {
                    // Same structure as the weekly branch, with twelve monthly slots whose labels
                    // are read from MonthID.
                    JSONObject json = new JSONObject(data);
                    JSONArray ResultTable = json.getJSONArray("ResultTable");
                    JSONObject jsonResultTable = ResultTable.getJSONObject(0);
                    String Result = jsonResultTable.getString("Result");
                    String[] fieldName = {"OffPeak", "Peak"};
                    if (Result.equals("OK")) {
                        JSONArray DataArray = json.getJSONArray("Table0");

                        String[] xData1 = new String[12];
                        // Prefilled with empty strings, so months without an OffPeak row get a
                        // blank axis label rather than null.
                        Arrays.fill(xData1, "");
                        String[] xData2 = new String[12];
                        float[] yData0 = new float[12];
                        float[] yData1 = new float[12];
                        float[] yData2 = new float[12];


                        int k0 = 0;
                        int k1 = 0;
                        String MaxIJ = "0";

                        String[] LabelX = new String[DataArray.length() + 1];

                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            LabelDataArrayList = new ArrayList<String>();
                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayListMaster = new ArrayList<String>();

                            JSONObject jObj;
                            for (int i = 0; i < DataArray.length(); i++) {
                                jObj = DataArray.getJSONObject(i);
                                String txtDate = jObj.getString("MonthID");
                                String txtPlantName = jObj.getString("PlantName");
                                String txtPlantValue = jObj.getString("PlantValue");
                                if (txtPlantValue.equals("null"))
                                    txtPlantValue = "0";
                                float iData = Float.valueOf(txtPlantValue).floatValue();

                                if (txtPlantName.equals("TG99OffPeak")) {
                                    LabelX[0] = fieldName[0];
                                    double d = Double.valueOf(txtPlantValue).doubleValue();

                                    // Characters 4–5 of MonthID are the month number, so "03"
                                    // gives "Mar"; CheckMonth returns "" for anything outside
                                    // 1–12.
                                    xData1[k0] = CheckMonth(txtDate.substring(4, 6));
                                    xData2[0] = txtPlantName;
                                    yData0[k0] = Float.parseFloat(txtPlantValue);
                                    MaxIJ = "0";
                                    Log.d("ValueGraphTag", "[k0]=" + k0);

                                    k0 = k0 + 1;

                                } else if (txtPlantName.equals("TG99Peak")) {
                                    LabelX[1] = fieldName[1];
                                    xData2[1] = txtPlantName;

                                    yData1[k1] = Float.parseFloat(txtPlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + txtPlantName + ",[yData1]=" + txtPlantValue);
                                    k1 = k1 + 1;
                                    MaxIJ = "1";

                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int ij = 0; ij < Integer.valueOf(MaxIJ).intValue() + 1; ij++) {
                                LabelDataArrayListMaster.add(xData2[ij]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);
                            // stacked total per month
                            for (int j3 = 0; j3 < yData0.length; j3++) {
                                yData2[j3] = yData0[j3] + yData1[j3];
                            }

                            CombinedChart mCombinedPMMonth = (CombinedChart) findViewById(R.id.CombinedChartPMMonthly);
                            // The yearly chart also uses the MW variant; its label and value
                            // arrays are 12 long.
                            addDataCombineChartProduction22(mCombinedPMMonth, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData2, xData1, LabelX);

                        }


                    } else {
                        Toast.makeText(TG99_Overview.this, jsonResultTable.getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException err) {
                    err.printStackTrace();
                }

            } else if (returnname.equals("GetSteamTotalWeekly")) {
                try {
                    // The steam branches parse the same layout as the power ones, but PlantValue
                    // is not checked for "null" first. A null value therefore throws
                    // NumberFormatException before the row is classified. They draw with the
                    // Ton-unit helper.
                    JSONObject json = new JSONObject(data);
                    JSONArray ResultTable = json.getJSONArray("ResultTable");
                    JSONObject jsonResultTable = ResultTable.getJSONObject(0);
                    String Result = jsonResultTable.getString("Result");
                    String[] fieldName = {"OffPeak", "Peak"};
                    if (Result.equals("OK")) {
                        JSONArray DataArray = json.getJSONArray("Table0");

                        String[] xData1 = new String[7];
                        String[] xData2 = new String[11];
                        float[] yData0 = new float[7];
                        float[] yData1 = new float[7];
                        float[] yData2 = new float[7];


                        int k0 = 0;
                        int k1 = 0;
                        String MaxIJ = "0";

                        String[] LabelX = new String[DataArray.length() + 1];

                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            LabelDataArrayList = new ArrayList<String>();
                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayListMaster = new ArrayList<String>();


                            JSONObject jObj;
                            for (int i = 0; i < DataArray.length(); i++) {
                                jObj = DataArray.getJSONObject(i);
                                String txtDate = jObj.getString("DateI");
                                String txtPlantName = jObj.getString("PlantName");
                                String txtPlantValue = jObj.getString("PlantValue");
                                float iData = Float.valueOf(txtPlantValue).floatValue();

                                if (txtPlantName.equals("TG99OffPeak")) {
                                    LabelX[0] = fieldName[0];
                                    double d = Double.valueOf(txtPlantValue).doubleValue();

                                    xData1[k0] = txtDate.substring(8, 10)+ " " + CheckMonth(txtDate.substring(5, 7));
                                    xData2[0] = txtPlantName;
                                    yData0[k0] = Float.parseFloat(txtPlantValue);
                                    MaxIJ = "0";
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + txtPlantName + ",[xData1]=" + txtDate.substring(8, 10) + ",[yData0]=" + txtPlantValue);
                                    k0 = k0 + 1;

                                } else if (txtPlantName.equals("TG99Peak")) {
                                    LabelX[1] = fieldName[1];

                                    xData2[1] = txtPlantName;

                                    yData1[k1] = Float.parseFloat(txtPlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + txtPlantName + ",[yData1]=" + txtPlantValue);
                                    k1 = k1 + 1;
                                    MaxIJ = "1";

                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int ij = 0; ij < Integer.valueOf(MaxIJ).intValue() + 1; ij++) {
                                LabelDataArrayListMaster.add(xData2[ij]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);
                            // stacked total per day
                            for (int j3 = 0; j3 < yData0.length; j3++) {
                                yData2[j3] = yData0[j3] + yData1[j3];
                            }

                            CombinedChart mCombinedSteamWeekly = (CombinedChart) findViewById(R.id.CombinedChartSteamWeekly);
                            // Draws into CombinedChartSteamWeekly using the variant labelled in
                            // tons.
                            addDataCombineChartProduction2(mCombinedSteamWeekly, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData2, xData1, LabelX);

                        }


                    } else {
                        Toast.makeText(TG99_Overview.this, jsonResultTable.getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException err) {
                    err.printStackTrace();
                }

            } else if (returnname.equals("GetSteamTotalYearly")) {
                try {
                    JSONObject json = new JSONObject(data);
                    JSONArray ResultTable = json.getJSONArray("ResultTable");
                    JSONObject jsonResultTable = ResultTable.getJSONObject(0);
                    String Result = jsonResultTable.getString("Result");
                    String[] fieldName = {"OffPeak", "Peak"};
                    if (Result.equals("OK")) {
                        JSONArray DataArray = json.getJSONArray("Table0");

                        // Unlike in the power yearly branch, xData1 is not prefilled here, so
                        // months without an OffPeak row have null labels.
                        String[] xData1 = new String[12];
                        String[] xData2 = new String[12];
                        float[] yData0 = new float[12];
                        float[] yData1 = new float[12];
                        float[] yData2 = new float[12];


                        int k0 = 0;
                        int k1 = 0;
                        String MaxIJ = "0";

                        String[] LabelX = new String[DataArray.length() + 1];

                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            LabelDataArrayList = new ArrayList<String>();
                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayListMaster = new ArrayList<String>();

                            JSONObject jObj;
                            for (int i = 0; i < DataArray.length(); i++) {
                                jObj = DataArray.getJSONObject(i);
                                String txtDate = jObj.getString("MonthID");
                                String txtPlantName = jObj.getString("PlantName");
                                String txtPlantValue = jObj.getString("PlantValue");
                                float iData = Float.valueOf(txtPlantValue).floatValue();

                                if (txtPlantName.equals("TG99OffPeak")) {
                                    LabelX[0] = fieldName[0];
                                    double d = Double.valueOf(txtPlantValue).doubleValue();

                                    xData1[k0] = CheckMonth(txtDate.substring(4, 6));
                                    xData2[0] = txtPlantName;
                                    yData0[k0] = Float.parseFloat(txtPlantValue);
                                    MaxIJ = "0";
                                    Log.d("ValueGraphTag", "[k0]=" + k0);

                                    k0 = k0 + 1;

                                } else if (txtPlantName.equals("TG99Peak")) {
                                    LabelX[1] = fieldName[1];
                                    xData2[1] = txtPlantName;

                                    yData1[k1] = Float.parseFloat(txtPlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + txtPlantName + ",[yData1]=" + txtPlantValue);
                                    k1 = k1 + 1;
                                    MaxIJ = "1";

                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int ij = 0; ij < Integer.valueOf(MaxIJ).intValue() + 1; ij++) {
                                LabelDataArrayListMaster.add(xData2[ij]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);
                            // stacked total per month
                            for (int j3 = 0; j3 < yData0.length; j3++) {
                                yData2[j3] = yData0[j3] + yData1[j3];
                            }

                            CombinedChart mCombinedSteamMonth = (CombinedChart) findViewById(R.id.CombinedChartSteamMonthly);
                            // Draws into CombinedChartSteamMonthly using the variant labelled in
                            // tons.
                            addDataCombineChartProduction2(mCombinedSteamMonth, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData2, xData1, LabelX);

                        }


                    } else {
                        Toast.makeText(TG99_Overview.this, jsonResultTable.getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException err) {
                    err.printStackTrace();
                }
            } else if (returnname.equals("IpsLog")) {
                // The visit-log reply needs nothing beyond a debug log entry.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * Parses the two-character month with Integer.valueOf, so leading zeros are fine: "03" gives 3
     * and then "Mar". Numbers outside 1–12 fall to the default and return an empty string, and
     * non-numeric text throws NumberFormatException to the caller.
     */
    public String CheckMonth(String myMonth) {
        String ReturnName = "";
        switch (Integer.valueOf(myMonth).intValue()) {
            case 1:
                ReturnName = "Jan";
                break;
            case 2:
                ReturnName = "Feb";
                break;
            case 3:
                ReturnName = "Mar";
                break;
            case 4:
                ReturnName = "Apr";
                break;
            case 5:
                ReturnName = "May";
                break;
            case 6:
                ReturnName = "Jun";
                break;
            case 7:
                ReturnName = "Jul";
                break;
            case 8:
                ReturnName = "Aug";
                break;
            case 9:
                ReturnName = "Sep";
                break;
            case 10:
                ReturnName = "Oct";
                break;
            case 11:
                ReturnName = "Nov";
                break;
            case 12:
                ReturnName = "Dec";
                break;
            default:
                break;
        }
        return ReturnName;

    }
    /**
     * Builds a combined chart of stacked OffPeak/Peak bars with a yellow dot for each nonzero
     * total, labelled in tons. The length of Labeldata decides how many totals are summed, so
     * TotalValue must be at least as long as Labeldata.
     */
    private void addDataCombineChartProduction2(final CombinedChart mCombinedChart, float[] Value1, float[] Value2, float[] TotalValue, String[] Labeldata, String[] LabelLegend) {

        mCombinedChart.setBackgroundColor(Color.WHITE);
        mCombinedChart.setDrawGridBackground(false);
        mCombinedChart.setDrawBarShadow(false);

        // Bars are listed before scatter, so the total dots are painted on top of the bars.
        CombinedChart.DrawOrder[] k = {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        };
        mCombinedChart.setDrawOrder(k);
        ArrayList<String> xVals = new ArrayList<String>();
        float dTotal = 0;


        for (int i = 0; i < Labeldata.length; i++) {
            xVals.add(Labeldata[i]);
            // dTotal sums every period's total for the legend: 200 + 150 + 0 gives 350, shown as
            // "350", and 12345.6 would show "12,346".
            dTotal += TotalValue[i];
        }

        CombinedData data = new CombinedData(xVals);


        DecimalFormat df = new DecimalFormat("#,###,##0");
        String string = df.format(dTotal);

        data.setData(generateBarDataProduction2(Value1, Value2, LabelLegend));
        // The scatter dataset's label carries the grand total, so it appears as that dataset's
        // legend entry.
        data.setData(generateScatterData(TotalValue, "Total All = " + string + " Ton"));

        Legend mLegend = mCombinedChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mCombinedChart.getLegend().setWordWrapEnabled(true);
        mCombinedChart.setDescription("Unit:Ton");
        mCombinedChart.setData(data);

        mCombinedChart.getAxisLeft().setTextSize(8);


        XAxis xAxis = mCombinedChart.getXAxis();
        xAxis.setTextSize(8);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
        mCombinedChart.setExtraBottomOffset(20);
        mCombinedChart.setExtraRightOffset(0);
        mCombinedChart.setExtraLeftOffset(0);

        mCombinedChart.highlightValues(null);

        mCombinedChart.setPinchZoom(true);

        mCombinedChart.setDoubleTapToZoomEnabled(true);

        mCombinedChart.getAxisRight().setEnabled(false);
        mCombinedChart.getAxisLeft().setDrawGridLines(true);

        mCombinedChart.getXAxis().setDrawGridLines(false);

        mCombinedChart.setDrawValueAboveBar(false);

        // These later calls override the ones above, leaving pinch and double-tap zoom disabled.
        mCombinedChart.highlightValues(null);

        mCombinedChart.setPinchZoom(false);

        mCombinedChart.setDoubleTapToZoomEnabled(false);


        // Both axes animate over 500 milliseconds; invalidate then schedules the redraw.
        mCombinedChart.animateXY(500, 500);

        mCombinedChart.invalidate();
    }
    /**
     * Same chart setup as addDataCombineChartProduction2, differing only in the unit text MW in
     * the legend total and the description. Layout changes must be made in both to keep the power
     * and steam charts alike.
     */
    private void addDataCombineChartProduction22(final CombinedChart mCombinedChart, float[] Value1, float[] Value2, float[] TotalValue, String[] Labeldata, String[] LabelLegend) {

        mCombinedChart.setBackgroundColor(Color.WHITE);
        mCombinedChart.setDrawGridBackground(false);
        mCombinedChart.setDrawBarShadow(false);

        CombinedChart.DrawOrder[] k = {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        };
        mCombinedChart.setDrawOrder(k);
        ArrayList<String> xVals = new ArrayList<String>();
        float dTotal = 0;


        for (int i = 0; i < Labeldata.length; i++) {
            xVals.add(Labeldata[i]);
            dTotal += TotalValue[i];
        }

        CombinedData data = new CombinedData(xVals);


        DecimalFormat df = new DecimalFormat("#,###,##0");
        String string = df.format(dTotal);

        data.setData(generateBarDataProduction2(Value1, Value2, LabelLegend));
        data.setData(generateScatterData(TotalValue, "Total All = " + string + " MW"));

        Legend mLegend = mCombinedChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mCombinedChart.getLegend().setWordWrapEnabled(true);
        mCombinedChart.setDescription("Unit:MW");
        mCombinedChart.setData(data);

        mCombinedChart.getAxisLeft().setTextSize(8);


        XAxis xAxis = mCombinedChart.getXAxis();
        xAxis.setTextSize(8);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
        mCombinedChart.setExtraBottomOffset(20);
        mCombinedChart.setExtraRightOffset(0);
        mCombinedChart.setExtraLeftOffset(0);

        mCombinedChart.highlightValues(null);

        mCombinedChart.setPinchZoom(true);

        mCombinedChart.setDoubleTapToZoomEnabled(true);

        mCombinedChart.getAxisRight().setEnabled(false);
        mCombinedChart.getAxisLeft().setDrawGridLines(true);

        mCombinedChart.getXAxis().setDrawGridLines(false);

        mCombinedChart.setDrawValueAboveBar(false);

        mCombinedChart.highlightValues(null);

        mCombinedChart.setPinchZoom(false);

        mCombinedChart.setDoubleTapToZoomEnabled(false);


        mCombinedChart.animateXY(500, 500);

        mCombinedChart.invalidate();
    }

    /**
     * One colour per stack segment, in BarEntry order: blue for the first value (OffPeak) and
     * green for the second (Peak).
     */
    private int[] getColors2() {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];

        colors[0] = Color.rgb(51, 153, 255);
        colors[1] = Color.rgb(0, 153, 0);
        return colors;
    }


    /**
     * Adds one BarEntry per index. When both values are 0 it adds a plain zero bar; otherwise it
     * adds a two-value stacked entry with Dataset1 at the bottom. Dataset2 must be at least as
     * long as Dataset1.
     */
    private BarData generateBarDataProduction2(float[] Dataset1, float[] Dataset2, String[] LabelData) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < Dataset1.length; index++) {
            if (Dataset1[index] == 0 && Dataset2[index] == 0) {
                entries.add(new BarEntry(0, index));
            } else {
                entries.add(new BarEntry(new float[]{Dataset1[index], Dataset2[index]}, index));

                float offPeakValue = Dataset1[index];
                float peakValue = Dataset2[index];
            }

        }

        BarDataSet set = new BarDataSet(entries, "");
        // Reads LabelData[0] and [1]. Callers pass LabelX, whose entry is null when the matching
        // series had no rows.
        set.setStackLabels(new String[]{LabelData[0], LabelData[1]});
        set.setColors(getColors2());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        // The formatter hides zero segments, so a period with only an OffPeak value shows one
        // number.
        set.setValueFormatter(new MyValueFormatter());

        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);


        return d;
    }

    /**
     * Totals of 0 are skipped, so empty periods get no dot. The remaining points keep their
     * original index, so each dot sits above its own bar. BarEntry is used here as a plain Entry.
     */
    protected ScatterData generateScatterData(float[] ScatterData, String scatterName) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < ScatterData.length; index++) {
            if (ScatterData[index] == 0) {

            } else {
                entries.add(new BarEntry(ScatterData[index], index));
            }


        }

        ScatterDataSet set = new ScatterDataSet(entries, scatterName);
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
     * Draws a single blue bar series with dragging and scaling off, and ColorSet as the legend
     * label. Every index gets an entry, zero included, and MyValueFormatter blanks the zero
     * labels.
     */
    private void addDataBar(BarChart mChart, float[] dataArray, String[] xData,String ColorSet) {

        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200);
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < dataArray.length; i++) {
            if (dataArray[i] == 0) {
                yVals1.add(new BarEntry(0, i));
            } else {
                yVals1.add(new BarEntry(dataArray[i], i));
            }

        }


            ArrayList<String> xVals = new ArrayList<String>();

            for (int i = 0; i < xData.length; i++) {
                xVals.add(xData[i]);
            }



        // create a dataset
        BarDataSet set1 = new BarDataSet(yVals1, ColorSet);
        set1.setColor(Color.rgb(0, 128, 255));

        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);


        // xVals and the entries share indexes, so xData[i] labels dataArray[i].
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend mLegend = mChart.getLegend();

        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);


        // The unit description is fixed, so callers' values are shown as MW.
        mChart.setDescription("Unit:MW");
        mChart.setData(data);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);
        mChart.setExtraBottomOffset(15);
        mChart.setExtraRightOffset(5);
        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);

        mChart.setPinchZoom(false);

        mChart.setDoubleTapToZoomEnabled(false);


        mChart.animateXY(500, 500);

        mChart.invalidate();
    }
    /**
     * Draws one blue, filled cubic line with a visible legend named by xLegend[0]. Entry i holds
     * dataArray[i] at x index i and is labelled xData[i]. Circles and value labels are off, so
     * only the curve and its fill show.
     */
    private void addDataLine1(LineChart mChart, float[] dataArray, String[] xData,String[] xLegend) {

        mChart.getLegend().setEnabled(true);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < dataArray.length; i++) {
            yVals1.add(new Entry(dataArray[i], i));
        }


        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }




        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, xLegend[0]);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        // The fill colour comes from the BlueChart colour resource, separate from the line colour
        // set above.
        set1.setFillColor(getResources().getColor(R.color.BlueChart));


        ArrayList<LineDataSet> mLineDataset = new ArrayList<LineDataSet>();
        mLineDataset.add(set1);


        ArrayList<Integer> colors = new ArrayList<Integer>();
        int[] colorsList = ColorTemplate.PASTEL_COLORS;
        for (int c : colorsList)
            colors.add(c);


        // The line data is built from the label list and the single dataset set1.
        LineData data = new LineData(xVals, mLineDataset);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend mLegend = mChart.getLegend();

        mLegend.setEnabled(true);
        // The legend sits below the chart on the left and wraps when its text is too long for one
        // row.
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);


        mChart.setData(data);

        mChart.highlightValues(null);

        mChart.setPinchZoom(false);

        mChart.setDoubleTapToZoomEnabled(false);


        // Both axes animate over 500 milliseconds before invalidate repaints the chart.
        mChart.animateXY(500, 500);

        mChart.invalidate();
    }

}
