/*
 * Shows live production figures for one plant on an Android screen. It requests a status record,
 * hourly and daily production curves, and daily and monthly production totals through
 * MyUtilities.StartWebService, passing a tag string with each request. The answers are drawn as
 * text, a coloured status panel, animated images and charts. MyReceiver listens for local
 * broadcasts with the "IPSWebService" action, picks the branch whose tag equals the "return"
 * extra, and parses the JSON text in the "data" extra. m_Runnable asks for the status record and
 * the two curves again every 60 seconds through mHandler, while the two totals are fetched only
 * once in onCreate. The receiver is registered in onResume and removed in onPause, and the refresh
 * stops at those same points, so results are handled only while the screen is in the foreground.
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
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up again inside each response branch rather than once in onCreate, so the view
 * fields below hold only the most recent lookup.
 */
public class Praj_Overview extends AppCompatActivity {
    /**
     * Runs m_Runnable on the thread that built it. onCreate replaces this instance with a new
     * Handler made on the same main thread, so every refresh and every request starts there.
     */
    Handler mHandler = new Handler();

    /**
     * Set on each status update to the panel whose background shows the production colour.
     */
    LinearLayout LinearLayout11;
    MyReceiver myReceiverObj;
    /**
     * The weekly and yearly total branches of MyReceiver assign new label and value lists to these
     * fields on every answer. Each list holds one series, so the fields reflect whichever of those
     * two answers arrived last.
     */
    ArrayList<String> LabelDataArrayListClick,xDataArrayList,LabelDataArrayList,LabelDataArrayListMaster;
    ArrayList<float[]> zDataArrayList,zDataArrayListMaster,yDataArrayListClick,yDataArrayList,yDataArrayListMaster;
    /**
     * These fields hold the latest findViewById results from the status branch and are set again
     * on every status update.
     */
    TextView txtPraj_Value,txtPraj_Dif,txtPraj_DifPercent,txtPraj__01,txtPraj__02,txtPraj__03,txtPraj__04,txtPraj__05,txtPraj__06;
    TextView txtMaxW,txtMinW,txtAvgD,txtAvgW;
    /**
     * Requests the three feeds that change during the day, the status record and the hourly and
     * daily curves. It then posts itself again 60000 ms later on mHandler, which makes it a
     * repeating one-minute timer until a caller removes it with removeCallbacks.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()

        {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            String strSDate= sdf1.format(calendar.getTime());
            SimpleDateFormat sdf_Control_Hourly = new SimpleDateFormat("HH");
            String strSDate_Control_Hourly= sdf_Control_Hourly.format(calendar.getTime());
            SimpleDateFormat sdf_Control_Minute = new SimpleDateFormat("mm");
            calendar.add(Calendar.MINUTE, -3);
            String strSDate_Control_Minute= sdf_Control_Minute.format(calendar.getTime());

            //Get WebService
            String HostName = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            // Each URL is the host name from resources plus the endpoint path, with the agent id
            // and code appended as query values exactly as they appear in the resources.
            String hosturl = HostName + "/ws/api/DCSReport/GetViewE85RawStatDetail/";
            hosturl += "?agentid=" + agentid;
            hosturl += "&agentcode=" + agentcode;
            // The last argument is the tag that MyReceiver compares with the "return" extra. For
            // these three requests it equals the endpoint name.
            MyUtilities.StartWebService(Praj_Overview.this, hosturl,"GetViewE85RawStatDetail");

            hosturl = HostName + "/ws/api/DCSReport/GetViewE85ChartHourly/";
            hosturl += "?agentid=" + agentid;
            hosturl += "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Praj_Overview.this, hosturl,"GetViewE85ChartHourly");

            hosturl = HostName + "/ws/api/DCSReport/GetViewE85ChartDaily/";
            hosturl += "?agentid=" + agentid;
            hosturl += "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Praj_Overview.this, hosturl,"GetViewE85ChartDaily");

            // Re-posting at the end of run keeps the timer going. onResume removes any queued
            // instance before posting a new one, so the post from onCreate and the one from
            // onResume do not pile up into two timers.
            mHandler.postDelayed(m_Runnable,60000);
        }

    };
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every view id used below and in MyReceiver, including the
        // toolbar, the four charts, the status panel and the three GifMovieView images.
        setContentView(R.layout.activity_praj__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar stands in for the action bar, so its back icon raises android.R.id.home,
        // which onOptionsItemSelected handles.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Created once here and registered only in onResume, so onPause can unregister the same
        // instance.
        myReceiverObj = new MyReceiver();

        mHandler = new Handler();
        // Schedules the first timed refresh one minute out; the direct requests below supply the
        // first data. onResume, which follows onCreate, removes this post and schedules a fresh
        // one.
        mHandler.postDelayed(m_Runnable, 60000);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        String strSDate= sdf1.format(calendar.getTime());
        SimpleDateFormat sdf_Control_Hourly = new SimpleDateFormat("HH");
        String strSDate_Control_Hourly= sdf_Control_Hourly.format(calendar.getTime());
        SimpleDateFormat sdf_Control_Minute = new SimpleDateFormat("mm");
        calendar.add(Calendar.MINUTE, -3);
        String strSDate_Control_Minute= sdf_Control_Minute.format(calendar.getTime());

        // call Web Service
        String HostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        // These are the same three requests m_Runnable sends, issued here so the status and curves
        // are asked for at once instead of a minute later.
        String hosturl = HostName + "/ws/api/DCSReport/GetViewE85RawStatDetail/";
        hosturl += "?agentid=" + agentid;
        hosturl += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Praj_Overview.this, hosturl,"GetViewE85RawStatDetail");

        hosturl = HostName + "/ws/api/DCSReport/GetViewE85ChartHourly/";
        hosturl += "?agentid=" + agentid;
        hosturl += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Praj_Overview.this, hosturl,"GetViewE85ChartHourly");

        hosturl = HostName + "/ws/api/DCSReport/GetViewE85ChartDaily/";
        hosturl += "?agentid=" + agentid;
        hosturl += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Praj_Overview.this, hosturl,"GetViewE85ChartDaily");

        // The two production totals are requested only here and m_Runnable never repeats them, so
        // the bar charts keep their first answer until the activity is created again. Their tags
        // are shorter than the endpoint names, and MyReceiver matches these tags.
        hosturl = HostName + "/ws/api/DCSReport/GetViewProductionE85TotalProductDayWeekly/";
        hosturl += "?agentid=" + agentid;
        hosturl += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Praj_Overview.this, hosturl,"E85TotalProductDayWeekly");

        hosturl = HostName + "/ws/api/DCSReport/GetViewProductionE85TotalProductDayYearly/";
        hosturl += "?agentid=" + agentid;
        hosturl += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Praj_Overview.this, hosturl,"E85TotalProductDayYearly");

    }

    @Override
    protected void onResume()
    {
        // Each time the screen comes to the foreground, a visit record goes to the AppLog endpoint
        // with the app name, the page name, and the employee id and account taken from session.
        // Only the account passes through Uri.encode, so spaces or ampersands in it stay inside
        // its query value. MyReceiver only logs the answer, which is tagged "IpsLog".
        String HostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String hosturl = HostName + "/ws/api/IPS/AppLog/";
        hosturl += "?AppName=" + getResources().getString(R.string.app_name2);
        hosturl += "&PageName=Praj_Overview";
        hosturl += "&EmpId=" + session.EmpId;
        hosturl += "&Account=" + Uri.encode(session.UserAccount);
        hosturl += "&agentid=" + agentid;
        hosturl += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Praj_Overview.this, hosturl,"IpsLog");


        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registration here and unregistration in onPause keep the pair balanced.
        // LocalBroadcastManager delivers to the receiver on the main thread, so the branches in
        // MyReceiver can change views directly.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,intentFilter);
        // Removing before posting leaves a single pending refresh, even when a post from onCreate
        // or from m_Runnable itself is still queued.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        // Stops the periodic refresh while the activity is not in the foreground; onResume
        // posts it again.
        mHandler.removeCallbacks(m_Runnable);
        // Paired with registerReceiver in onResume. While the activity is paused, results
        // broadcast for this screen are not delivered to myReceiverObj.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Draws one filled, curved line with no point markers and no value labels. Despite their
     * names, xData holds the plotted values and yData the x-axis labels: entry i has value
     * xData[i] at x-index i and carries label yData[i], so both arrays should match in length and
     * order. The callers in MyReceiver pass their value array first and their label array second,
     * which fits this order.
     */
    private void addDataLine(LineChart mChart,float[] xData,String[] yData) {
        mChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < xData.length; i++) {
            yVals1.add(new Entry(xData[i], i));
        }
        ArrayList<String> LabelHelper = new ArrayList<String>();
        for (int i = 0; i < yData.length; i++) {
            LabelHelper.add(yData[i]);
        }

        LineDataSet set1;
        set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> vcolor = new ArrayList<Integer>();
        // The line data set gets the pastel palette plus holo blue as its colour list.
        for(int sc:ColorTemplate.PASTEL_COLORS){vcolor.add(sc);}
        vcolor.add(ColorTemplate.getHoloBlue());
        set1.setColors(vcolor);

        // LineData pairs the label list with the single data set. No legend appears, because it is
        // disabled above and the set's label is empty.
        LineData data = new LineData(LabelHelper, set1);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        mChart.setData(data);
        // This method runs again on every refresh, so clearing highlights drops any selection left
        // from the previous data.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow ends the screen the same way as the back key, stopping the
            // refresh first.
            case android.R.id.home:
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

    /**
     * Draws a single blue bar series with the period total in the legend. yData holds the bar
     * heights and xData the labels, matched by index: bar i has height yData[i] at x-index i.
     * TitleName becomes the legend text, placed above the chart on the left and wrapped when it is
     * long. Dragging, scaling and zoom are turned off, so the chart always shows every bar.
     */
    private void addDataBar(BarChart mChart,float[] yData,String[] xData,String TitleName) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200f);
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < yData.length; i++) {
            // A value equal to zero, which includes -0.0f, is stored as plain 0, so no bar carries
            // a negative zero. NaN compares unequal and passes through unchanged.
            if (yData[i] == 0) {
                yVals1.add(new BarEntry((float) 0, i));
            } else {
                yVals1.add(new BarEntry(yData[i], i));
            }
        }
        ArrayList<String> LabelHelper = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            LabelHelper.add(xData[i]);
        }
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, TitleName);
        set1.setColor(Color.rgb(0, 128, 255));
        // Each bar takes half of its slot and leaves the other half as a gap.
        set1.setBarSpacePercent(50f);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(LabelHelper, dataSets);
        data.setValueTextSize(8);
        data.setValueTextColor(Color.BLACK);
        // Bar value labels go through MyValueFormatter, so they show whole numbers with comma
        // grouping.
        data.setValueFormatter(new MyValueFormatter());
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");
        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();
        // A skip count of zero prints every label. The labels are turned 45 degrees so that a full
        // year of twelve month names fits under the bars.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8);

        // The extra bottom margin leaves room for the rotated labels.
        mChart.setExtraBottomOffset(15f);// Bar Graph Offset
        mChart.setExtraRightOffset(5f);// Bar Graph Offset

        mChart.getAxisRight().setEnabled(false);
        mChart.highlightValues(null);// ปิดการใช้งานการ Popup ค่าเมื่อ onTouch กราฟ
        mChart.setPinchZoom(false);// ปิดการใช้งาน การซูมของกราฟ
        mChart.setDoubleTapToZoomEnabled(false);
        // The chart animates along both axes over 500 ms each time new data is set.
        mChart.animateXY(500, 500);
        mChart.invalidate();


    }
    /**
     * Formats bar values as whole numbers with comma grouping. The pattern "#,###,###" has no
     * fraction part, so 12345.6 becomes "12,346" and 0 becomes "0".
     */
    public class MyValueFormatter implements ValueFormatter
    {
        private DecimalFormat mFormat;
        public MyValueFormatter()
        {
            mFormat = new DecimalFormat("#,###,###");
        }
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler)
        {
            return mFormat.format(value);
        }
    }
    /**
     * Turns a month number string into its three-letter English name. Integer.valueOf accepts
     * leading zeros, so "03" gives "Mar" and "12" gives "Dec". A number outside 1 to 12 returns
     * the empty default, and text that is not a number throws NumberFormatException.
     */
    public String CheckMonth(String day_temp)
    {
        String day_temp1="";
        switch(Integer.valueOf(day_temp)){
            case 1:
                day_temp1 = "Jan";
                break;
            case 2:
                day_temp1 = "Feb";
                break;
            case 3:
                day_temp1 = "Mar";
                break;
            case 4:
                day_temp1 = "Apr";
                break;
            case 5:
                day_temp1 = "May";
                break;
            case 6:
                day_temp1 = "Jun";
                break;
            case 7:
                day_temp1 = "Jul";
                break;
            case 8:
                day_temp1 = "Aug";
                break;
            case 9:
                day_temp1 = "Sep";
                break;
            case 10:
                day_temp1 = "Oct";
                break;
            case 11:
                day_temp1 = "Nov";
                break;
            case 12:
                day_temp1 = "Dec";
                break;
        }
        return day_temp1;
    }

    /**
     * Handles every result broadcast for this screen. The "return" extra names the request and the
     * "data" extra holds its JSON text. Each branch expects a root object whose "ResultTable"
     * array has a "Result" field in its first row, and reads rows from "Table0" only when that
     * Result is "OK". The first three tag checks are separate if statements and the rest form one
     * if/else chain, but the tags are all different strings, so at most one branch runs per
     * broadcast.
     */
    private class MyReceiver  extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {


            String returnName = intent.getStringExtra("return");
            String url = intent.getStringExtra("data");
            ////////Get Data Realtime///////////
            if (returnName.equals("GetViewE85RawStatDetail")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(url);

                    JSONArray jsonRootArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jo = jsonRootArray.getJSONObject(0);
                    String status = jo.getString("Result");
                    if (status.equals("OK")) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Table0");
                        if (jsonArray.length() >0){
                            jo = jsonArray.getJSONObject(0);
                            // A toast with the record time appears on every successful status
                            // update, so roughly once a minute while the screen is shown.
                            Toast.makeText(Praj_Overview.this,"Data Update : "+jo.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
                            txtUpdate.setText("Updated:"+jo.getString("DateCreate"));

                            String sPRAJ_PRODFLOW_LDAY =jo.getString("PRAJ_PRODFLOW_LDAY");
                            String sPRAJ_PRODFLOW_LDAYDif =jo.getString("PRAJ_PRODFLOW_LDAYDif");
                            String sPRAJ_PRODFLOW_LDAYDifPercent =jo.getString("PRAJ_PRODFLOW_LDAYDifPercent")+"%)";
                            // getString turns a JSON null into the four-letter text "null", which
                            // is why the code compares strings here instead of testing for a Java
                            // null.
                            if (sPRAJ_PRODFLOW_LDAYDif.equals("null")) {
                                sPRAJ_PRODFLOW_LDAYDif = sPRAJ_PRODFLOW_LDAY;
                                sPRAJ_PRODFLOW_LDAYDifPercent = "100%)";
                            }

                            String sPRAJ_Slurry =jo.getString("PRAJ_SLURRY");
                            String sPRAJ_Fermentation =jo.getString("PRAJ_FERMENTATATION");
                            String sPRAJ_FermentWash =jo.getString("PRAJ_FERMENTWASH");
                            String sPRAJ_Rectified =jo.getString("PRAJ_RECTIFIED");
                            String sPRAJ_ProdFlow =jo.getString("PRAJ_PRODFLOW");
                            // This reads the same key as sPRAJ_PRODFLOW_LDAY, so the
                            // product-per-day text and the headline show the same number in the
                            // same format.
                            String sPRAJ_ProdFlowLDAY =jo.getString("PRAJ_PRODFLOW_LDAY");


                            String sPRAJ_PRODFLOW_LDAYMaxW =jo.getString("PRAJ_PRD_FLW_LDAYMaxW");
                            String sPRAJ_PRODFLOW_LDAYMinW =jo.getString("PRAJ_PRD_FLW_LDAYMinW");
                            String sPRAJ_PRODFLOW_LDAYAvgD =jo.getString("PRAJ_PRODFLOW_LDAY_AvgD");
                            String sPRAJ_PRODFLOW_LDAYAvgW =jo.getString("PRAJ_PRD_FLW_LDAYAvgW");

                            // Status colour: a difference above 0 gives green, below 0 gives
                            // orange, and exactly 0 gives yellow. In all three cases a day total
                            // of 1 or less turns the panel red instead. A difference of 250 with a
                            // day total of 18000 gives green, while a difference of -40 with a day
                            // total of 0.5 gives red. If the difference parses to NaN, every
                            // comparison fails and the final branch applies.
                            LinearLayout11 = (LinearLayout) Praj_Overview.this.findViewById(R.id.LinearLayout11);
                            if(Double.parseDouble(sPRAJ_PRODFLOW_LDAYDif)>0)
                            {
                                if (Double.parseDouble(sPRAJ_PRODFLOW_LDAY)<=1)
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }

                                // The three images follow the same rule in each of the three
                                // branches: a reading of 1 or less shows the disabled animation,
                                // and anything higher shows the running one. gifMovieView1 follows
                                // the slurry value and gifMovieView2 the ferment wash value; the
                                // fermentation volume affects no image.
                                if (Double.parseDouble(sPRAJ_Slurry)<=1)
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView1);
                                    guageGif1.setMovieResource(R.drawable.generator_disable);
                                }
                                else
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView1);
                                    guageGif1.setMovieResource(R.drawable.generator);
                                }
                                if (Double.parseDouble(sPRAJ_FermentWash)<=1)
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView2);
                                    guageGif1.setMovieResource(R.drawable.generator_disable);
                                }
                                else
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView2);
                                    guageGif1.setMovieResource(R.drawable.generator);
                                }
                                // gifMovieView3 is set from the rectified-spirit value.
                                if (Double.parseDouble(sPRAJ_Rectified)<=1)
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView3);
                                    guageGif1.setMovieResource(R.drawable.generator_disable);
                                }
                                else
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView3);
                                    guageGif1.setMovieResource(R.drawable.generator);
                                }
                            }
                            else if (Double.parseDouble(sPRAJ_PRODFLOW_LDAYDif)<0)
                            {
                                // Falling difference: the panel is orange unless the day total is
                                // 1 or less. The image rules below are the same as in the rising
                                // branch.
                                if (Double.parseDouble(sPRAJ_PRODFLOW_LDAY)<=1)
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }

                                if (Double.parseDouble(sPRAJ_Slurry)<=1)
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView1);
                                    guageGif1.setMovieResource(R.drawable.generator_disable);
                                }
                                else
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView1);
                                    guageGif1.setMovieResource(R.drawable.generator);
                                }
                                if (Double.parseDouble(sPRAJ_FermentWash)<=1)
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView2);
                                    guageGif1.setMovieResource(R.drawable.generator_disable);
                                }
                                else
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView2);
                                    guageGif1.setMovieResource(R.drawable.generator);
                                }
                                if (Double.parseDouble(sPRAJ_Rectified)<=1)
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView3);
                                    guageGif1.setMovieResource(R.drawable.generator_disable);
                                }
                                else
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView3);
                                    guageGif1.setMovieResource(R.drawable.generator);
                                }
                            }
                            else if (Double.parseDouble(sPRAJ_PRODFLOW_LDAYDif)==0)
                            {
                                // No change: the panel is yellow unless the day total is 1 or
                                // less, and the images follow the same rules as in the other
                                // branches.
                                if (Double.parseDouble(sPRAJ_PRODFLOW_LDAY)<=1)
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }

                                if (Double.parseDouble(sPRAJ_Slurry)<=1)
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView1);
                                    guageGif1.setMovieResource(R.drawable.generator_disable);
                                }
                                else
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView1);
                                    guageGif1.setMovieResource(R.drawable.generator);
                                }
                                if (Double.parseDouble(sPRAJ_FermentWash)<=1)
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView2);
                                    guageGif1.setMovieResource(R.drawable.generator_disable);
                                }
                                else
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView2);
                                    guageGif1.setMovieResource(R.drawable.generator);
                                }
                                if (Double.parseDouble(sPRAJ_Rectified)<=1)
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView3);
                                    guageGif1.setMovieResource(R.drawable.generator_disable);
                                }
                                else
                                {
                                    GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView3);
                                    guageGif1.setMovieResource(R.drawable.generator);
                                }
                            }
                            else
                            {
                                // Reached only when the difference is neither above, below nor
                                // equal to 0, which for a parsed double means NaN. The panel turns
                                // yellow and all three images run, whatever the readings are.
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));

                                GifMovieView guageGif1 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView1);
                                guageGif1.setMovieResource(R.drawable.generator);

                                GifMovieView guageGif2 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView2);
                                guageGif2.setMovieResource(R.drawable.generator);

                                GifMovieView guageGif3 = (GifMovieView) Praj_Overview.this.findViewById(R.id.gifMovieView3);
                                guageGif3.setMovieResource(R.drawable.generator);

                            }

                            // Two decimals with grouping: 1234.5 shows as "1,234.50" and 0.5 as
                            // "0.50". The same pattern serves the headline, the difference and the
                            // four weekly statistics.
                            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");
                            String text = decimalFormat.format(Float.valueOf(sPRAJ_PRODFLOW_LDAY));
                            String textDiff = decimalFormat.format(Float.valueOf(sPRAJ_PRODFLOW_LDAYDif));
                            String text_PRODFLOW_LDAYMaxW = decimalFormat.format(Float.valueOf(sPRAJ_PRODFLOW_LDAYMaxW));
                            String text_PRODFLOW_LDAYMinW = decimalFormat.format(Float.valueOf(sPRAJ_PRODFLOW_LDAYMinW));
                            String text_PRODFLOW_LDAYAvgD = decimalFormat.format(Float.valueOf(sPRAJ_PRODFLOW_LDAYAvgD));
                            String text_PRODFLOW_LDAYAvgW = decimalFormat.format(Float.valueOf(sPRAJ_PRODFLOW_LDAYAvgW));
                            // The percent text is the server value with "%)" appended above,
                            // prefixed with "(" or "(+". A difference of 12.5 shows "(+12.5%)",
                            // and a negative one keeps its own sign, e.g. "(-3%)". Positive
                            // differences also gain a leading "+" on the amount. A null difference
                            // counts as the whole value and shows "(+100%)".
                            String textForm = "(0%)";
                            try {
                                if (Double.parseDouble(sPRAJ_PRODFLOW_LDAYDif) > 0) {
                                    textDiff = "+" + textDiff;
                                    textForm = "(+" + sPRAJ_PRODFLOW_LDAYDifPercent;
                                } else {
                                    textForm = "(" + sPRAJ_PRODFLOW_LDAYDifPercent;
                                }
                            } catch (Exception e1) {
                                // If parsing the difference throws here, the value and difference
                                // texts fall back to zero, and the percent text keeps its "(0%)"
                                // start value.
                                text = "0.0";
                                textDiff = "0";
                            }

                            // The headline row shows the formatted day total, the signed
                            // difference and the percent text built above.
                            txtPraj_Value = (TextView)findViewById(R.id.ItemValue);
                            txtPraj_Value.setText(text);

                            txtPraj_Dif= (TextView)findViewById(R.id.ItemDiff);
                            txtPraj_Dif.setText(textDiff);

                            txtPraj_DifPercent= (TextView)findViewById(R.id.ItemDiffPerCent);
                            txtPraj_DifPercent.setText(textForm);

                            txtPraj__01= (TextView)findViewById(R.id.txtSlurryValue);
                            // The flow readings appear exactly as the server sent them, with an
                            // m3/hr unit. Only the fermentation volume and the per-day figures are
                            // reformatted to two decimals.
                            txtPraj__01.setText(sPRAJ_Slurry+" m3/hr");

                            txtPraj__02= (TextView)findViewById(R.id.txtFermentationValue);
                            DecimalFormat decimalFormat1 = new DecimalFormat("#,###,##0.00");

                            String yourFormattedString1 = decimalFormat1.format(Float.valueOf(sPRAJ_Fermentation));
                            txtPraj__02.setText(yourFormattedString1+" m3");

                            txtPraj__03= (TextView)findViewById(R.id.txtFermentWashValue);
                            txtPraj__03.setText(sPRAJ_FermentWash+" m3/hr");

                            txtPraj__04= (TextView)findViewById(R.id.txtRectifiedSpiritValue);
                            txtPraj__04.setText(sPRAJ_Rectified+" m3/hr");

                            txtPraj__05= (TextView)findViewById(R.id.txtProductValue);
                            txtPraj__05.setText(sPRAJ_ProdFlow+" m3/hr");

                            txtPraj__06= (TextView)findViewById(R.id.txtProductDayValue);
                            DecimalFormat decimalFormat2 = new DecimalFormat("#,###,##0.00");

                            String yourFormattedString2 = decimalFormat2.format(Float.valueOf(sPRAJ_ProdFlowLDAY));
                            txtPraj__06.setText(yourFormattedString2+" l/day");



                            // The weekly maximum, minimum and the two averages use the two-decimal
                            // strings built earlier, each with an l/day unit.
                            txtMaxW = (TextView)findViewById(R.id.txtMaxW);
                            txtMaxW.setText(text_PRODFLOW_LDAYMaxW+" l/day");

                            txtMinW = (TextView)findViewById(R.id.txtMinW);
                            txtMinW.setText(text_PRODFLOW_LDAYMinW+" l/day");

                            txtAvgD = (TextView)findViewById(R.id.txtAvgD);
                            txtAvgD.setText(text_PRODFLOW_LDAYAvgD+" l/day");

                            txtAvgW = (TextView)findViewById(R.id.txtAvgW);
                            txtAvgW.setText(text_PRODFLOW_LDAYAvgW+" l/day");
                        }
                    }
                    else {
                        // A Result other than "OK" is shown to the user as a toast with the
                        // server's text.
                        String data = jo.getString("Result");
                        Toast.makeText(Praj_Overview.this, data, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    // Malformed JSON, a missing key or an empty ResultTable all raise
                    // JSONException. The screen keeps its previous values, and the message is
                    // logged and shown as a toast.
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Praj_Overview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            // Hourly curve: every row of Table0 becomes one point on chartPMHourly, in the order
            // the server sent them. A JSON null production value is plotted as 0. The label joins
            // DATEID characters 8–9 and 10–11 with a colon, so an id ending in 1430 is labelled
            // 14:30.
            if (returnName.equals("GetViewE85ChartHourly")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(url);

                    JSONArray jsonRootArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jo = jsonRootArray.getJSONObject(0);
                    String status = jo.getString("Result");
                    if (status.equals("OK")) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Table0");
                        if (jsonArray.length() >0){
                            float[] yData = new float[jsonArray.length()];
                            String[] xData = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++){
                                jo = jsonArray.getJSONObject(i);
                                String PRAJ_PRODFLOW_LD = jo.getString("PRAJ_PRODFLOW_LD");


                                if(PRAJ_PRODFLOW_LD.equals("null"))
                                {
                                    PRAJ_PRODFLOW_LD="0";
                                }
                                xData[i] = jo.getString("DATEID").substring(8,10)+":"+jo.getString("DATEID").substring(10,12);

                                yData[i] = Float.parseFloat(PRAJ_PRODFLOW_LD);
                            }
                            Log.d("Praj_ProdFlow Record","Hourly Record count:"+jsonArray.length());

                            LineChart chart1 = (LineChart) findViewById(R.id.chartPMHourly);

                            chart1.setDescription("");
                            // The value array goes into the first array parameter, which
                            // addDataLine plots, and the labels go into the second.
                            addDataLine(chart1, yData,xData);
                        }
                    }
                    else {
                        String data = jo.getString("Result");
                        Toast.makeText(Praj_Overview.this, data, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Praj_Overview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // Daily curve: built exactly like the hourly one, with the same hour:minute labels,
            // but drawn on chartPMDaily.
            if (returnName.equals("GetViewE85ChartDaily")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(url);

                    JSONArray jsonRootArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jo = jsonRootArray.getJSONObject(0);
                    String status = jo.getString("Result");
                    if (status.equals("OK")) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Table0");
                        if (jsonArray.length() > 0) {
                            float[] yData = new float[jsonArray.length()];
                            String[] xData = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++){
                                jo = jsonArray.getJSONObject(i);
                                String PRAJ_PRODFLOW_LD = jo.getString("PRAJ_PRODFLOW_LD");


                                if(PRAJ_PRODFLOW_LD.equals("null"))
                                {
                                    PRAJ_PRODFLOW_LD="0";
                                }
                                xData[i] = jo.getString("DATEID").substring(8,10)+":"+jo.getString("DATEID").substring(10,12);

                                yData[i] = Float.parseFloat(PRAJ_PRODFLOW_LD);
                               }
                            Log.d("Praj_ProdFlow Record","Hourly Record count:"+jsonArray.length());

                            LineChart chart1 = (LineChart) findViewById(R.id.chartPMDaily);

                            chart1.setDescription("");
                            addDataLine(chart1, yData,xData);
                        }
                    }
                    else {
                        String data = jo.getString("Result");
                        Toast.makeText(Praj_Overview.this, data, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Praj_Overview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            // Weekly line curve for chartPMWeekly. Its label reorders DATEID: characters 6–7, 4–5
            // and 0–3 joined by dashes, then a space, then characters 8–9 and 10–11 joined by a
            // colon.
            if (returnName.equals("GetViewE85ChartWeekly")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(url);

                    JSONArray jsonRootArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jo = jsonRootArray.getJSONObject(0);
                    String status = jo.getString("Result");
                    if (status.equals("OK")) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Table0");
                        if (jsonArray.length() > 0) {
                            float[] yData = new float[jsonArray.length()];
                            String[] xData = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++){
                                jo = jsonArray.getJSONObject(i);
                                String PRAJ_PRODFLOW_LD = jo.getString("PRAJ_PRODFLOW_LD");


                                if(PRAJ_PRODFLOW_LD.equals("null"))
                                {
                                    PRAJ_PRODFLOW_LD="0";
                                }
                                xData[i] = jo.getString("DATEID").substring(6,8)+"-"+
                                        jo.getString("DATEID").substring(4,6)+"-"+
                                        jo.getString("DATEID").substring(0,4)+" "+
                                        jo.getString("DATEID").substring(8,10)+":"+
                                        jo.getString("DATEID").substring(10,12);

                                yData[i] = Float.parseFloat(PRAJ_PRODFLOW_LD);

                            }
                            Log.d("Praj_ProdFlow Record","Hourly Record count:"+jsonArray.length());

                            LineChart chart1 = (LineChart) findViewById(R.id.chartPMWeekly);

                            chart1.setDescription("");
                            addDataLine(chart1, yData,xData);
                        }
                    }
                    else {
                        String data = jo.getString("Result");
                        Toast.makeText(Praj_Overview.this, data, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Praj_Overview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (returnName.equals("E85TotalProductDayWeekly")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(url);

                    JSONArray jsonRootArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jo = jsonRootArray.getJSONObject(0);
                    String status = jo.getString("Result");
                    if (status.equals("OK")) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Table0");
                        String[] xData = new String[7];
                        String[] xData2 = new String[11];//xData2 == for_LabelName
                        float[] yData0 = new float[7];
                        if (jsonArray.length() > 0) {
                            Log.d("ValueGraphTag","DataArray="+jsonArray.length());

                            // TemperatureSet is the running total of the kept PlantValue readings.
                            // Kept values of 1000.4, 2000.4 and 3000.4 add up to 6001.2, which the
                            // whole-number format below shows as "6,001".
                            double TemperatureSet=0;
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            int k0=0;
                            for (int i = 0; i < jsonArray.length(); i++){
                                jo = jsonArray.getJSONObject(i);
                                String  xData1 = jo.getString("DateI");
                                String  xData2_for_LabelName  = jo.getString("PlantName");
                                String  yData00 = jo.getString("PlantValue");

                                if((xData2_for_LabelName.equals("PRAJProdDay")))
                                {
                                    TemperatureSet += Double.valueOf(yData00);
                                    xData[k0]=xData1.substring(8,10)+" "+CheckMonth(xData1.substring(5,7));
                                    xData2[0]=xData2_for_LabelName;
                                    yData0[k0] = Float.parseFloat(yData00);
                                    Log.d("ValueGraphTag","[k0]="+k0);
                                    Log.d("ValueGraphTag","[xData2]="+xData2_for_LabelName+",[xData1]="+xData1.substring(8,10)+",[yData0]="+yData00);
                                    k0++;
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);

                            // Integer.valueOf("0") + 1 is 1, so this loop runs once and copies
                            // only xData2[0]. That entry is the "PRAJProdDay" name, or null if no
                            // row matched.
                            for(int i=0;i<(Integer.valueOf("0")+1);i++)
                            {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }
                            // yDataArrayList and LabelDataArrayList each end up with one entry,
                            // the same value array and name that the master lists hold.
                            yDataArrayList.add(yDataArrayListMaster.get(0));//yData0

                            LabelDataArrayList.add(xData2[0]);//xData2

                            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0");

                            String yourFormattedString = decimalFormat.format(TemperatureSet);


                           // The week totals are drawn as bars on the chartPMWeekly view: seven
                           // slots, with the sum in the legend.
                           BarChart chartWeekly = (BarChart) findViewById(R.id.chartPMWeekly);

                            addDataBar(chartWeekly,yDataArrayListMaster.get(0),xData,"Total Production = "+yourFormattedString+" Liter");
                        }
                    }
                    else {
                        String data = jo.getString("Result");
                        Toast.makeText(Praj_Overview.this, data, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    // Unlike the status and curve branches, JSON errors here are only printed as a
                    // stack trace, with no log tag and no toast, so a bad answer leaves the chart
                    // as it was.
                    e.printStackTrace();
                }
            }
            else if (returnName.equals("E85TotalProductDayYearly")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(url);

                    JSONArray jsonRootArray = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject jo = jsonRootArray.getJSONObject(0);
                    String status = jo.getString("Result");
                    if (status.equals("OK")) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Table0");
                        // Twelve slots, one per month, with the same PlantName filter and overflow
                        // rule as the weekly branch. Months not yet reported keep an empty label.
                        String[] xData = new String[12];
                        Arrays.fill(xData, "");
                        String[] xData2 = new String[11];//xData2 == for_LabelName
                        float[] yData0 = new float[12];
                        if (jsonArray.length() > 0) {
                            Log.d("ValueGraphTag","DataArray="+jsonArray.length());

                            // Sums the kept monthly values for the legend, the same way the weekly
                            // branch does.
                            double TemperatureSet=0;
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            int k0=0;
                            for (int i = 0; i < jsonArray.length(); i++){
                                jo = jsonArray.getJSONObject(i);
                                String  xData1 = jo.getString("MonthID");
                                String  xData2_for_LabelName  = jo.getString("PlantName");
                                String  yData00 = jo.getString("PlantValue");

                                if((xData2_for_LabelName.equals("PRAJProdDay")))
                                {
                                    TemperatureSet += Double.valueOf(yData00);
                                    xData[k0]=""+CheckMonth(xData1.substring(4,6));
                                    xData2[0]=xData2_for_LabelName;
                                    yData0[k0] = Float.parseFloat(yData00);
                                    Log.d("ValueGraphTag","[k0]="+k0);
                                    Log.d("ValueGraphTag","[xData2]="+xData2_for_LabelName+",[xData1]="+xData1.substring(4,6)+",[yData0]="+yData00);
                                    k0++;
                                }


                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            // This loop also runs once, since 0 + 1 is 1, and copies only the
                            // single series name.
                            for(int i=0;i<(Integer.valueOf("0")+1);i++)
                            {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));//yData0
                            LabelDataArrayList.add(xData2[0]);//xData2
                            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0");

                            String yourFormattedString = decimalFormat.format(TemperatureSet);

                            // Drawn on chartPMMonthly with the yearly sum in the legend, for
                            // example "Total Production = 6,001 Liter".
                            BarChart chartWeekly = (BarChart) findViewById(R.id.chartPMMonthly);
                            addDataBar(chartWeekly,yDataArrayListMaster.get(0),xData,"Total Production = "+yourFormattedString+" Liter");
                        }
                    }
                    else {
                        String data = jo.getString("Result");
                        Toast.makeText(Praj_Overview.this, data, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (returnName.equals("IpsLog")) {
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }
    }
}
