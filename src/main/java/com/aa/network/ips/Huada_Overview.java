/*
 * Shows a live production dashboard for one plant: a status snapshot, hourly and daily line
 * charts, and weekly and yearly bar charts, all filled from web service answers. Each request goes
 * out through MyUtilities.StartWebService with a tag, and the answer comes back as a local
 * broadcast that MyReceiver dispatches on that tag to the matching parser. onCreate sends all five
 * requests once, while m_Runnable repeats only the snapshot, hourly and daily requests every
 * minute through mHandler. onResume registers the receiver and restarts the timer and onPause
 * undoes both, so answers are handled only between those two calls.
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
 * One screen whose fields hold views looked up while an answer is parsed, plus lists rebuilt by
 * the bar chart parsers; nothing in them is read back across answers except the handler and
 * receiver.
 */
public class Huada_Overview extends AppCompatActivity {
    /**
     * Created in onCreate but only listening between onResume and onPause; the same instance must
     * be passed to register and unregister, so it is never replaced.
     */
    MyReceiver myReceiverObj;
    /**
     * Views for the headline value, its difference and percent, and the six readings; each is
     * looked up again with findViewById every time a snapshot is drawn, so they need no setup in
     * onCreate.
     */
    TextView txtHuada_Value;
    TextView txtHuada_Dif;
    TextView txtHuada_DifPercent;
    TextView txtHuada__01;
    TextView txtHuada__02;
    TextView txtHuada__03;
    TextView txtHuada__04;
    TextView txtHuada__05;
    TextView txtHuada__06;

    /**
     * Views for the weekly maximum, weekly minimum, daily average and weekly average lines, also
     * looked up on each snapshot.
     */
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;

    /**
     * Reset and filled by the weekly and yearly bar handlers with the single series and its name;
     * the bar chart itself is drawn from local arrays.
     */
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String>  xDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String>  LabelDataArrayListClick;

    /**
     * The panel whose background shows the status colour; it is looked up on each snapshot.
     */
    LinearLayout LinearLayout11;
    /**
     * Posts m_Runnable on the main thread, so the requests and the later drawing stay on the UI
     * thread; onCreate swaps in a new Handler before the first post.
     */
    Handler mHandler = new Handler();
    /**
     * Periodic refresh: each run sends the snapshot, hourly and daily requests and then posts
     * itself again, so once started it repeats every 60 seconds until removeCallbacks stops it.
     * The weekly and yearly totals are not part of this loop.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run(){
            Calendar cal = Calendar.getInstance();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String datei_ = dateFormat.format(cal.getTime());
            dateFormat = new SimpleDateFormat("HH");
            String hour = dateFormat.format(cal.getTime());
            dateFormat = new SimpleDateFormat("mm");
            cal.add(Calendar.MINUTE, -3);
            String miniture = dateFormat.format(cal.getTime());

            // Host, agent id and agent code come from string resources, so every request in this
            // class goes to the same host with the same credentials.
            String hosturl = getResources().getString(R.string.hostWSName);
            String hostagentid =  getResources().getString(R.string.agentid);
            String hostagentcode =  getResources().getString(R.string.agentcode);
            String cmdStr = hosturl + "/ws/api/DCSReport/GetViewE85RawStatDetail/";
            // Example: a host "H" gives
            // "H/ws/api/DCSReport/GetViewE85RawStatDetail/?agentid=...&agentcode=..."; the
            // trailing slash before the query is kept on every endpoint.
            String cmdPara = cmdStr + "?agentid=" + hostagentid;
            cmdPara = cmdPara + "&agentcode=" + hostagentcode;
            // The third argument is the tag that comes back in the broadcast's "return" extra and
            // picks the branch in MyReceiver, so it must match the string tested there.
            MyUtilities.StartWebService(Huada_Overview.this,cmdPara,"GetViewE85RawStatDetail");

            //Start call web service "GetViewE85ChartHourly"
            cmdStr = hosturl + "/ws/api/DCSReport/GetViewE85ChartHourly/";
            cmdPara = cmdStr + "?agentid=" + hostagentid;
            cmdPara = cmdPara + "&agentcode=" + hostagentcode;
            MyUtilities.StartWebService(Huada_Overview.this,cmdPara,"GetViewE85ChartHourly");

            //Start call web service "GetViewE85ChartDaily"
            cmdStr = hosturl + "/ws/api/DCSReport/GetViewE85ChartDaily/";
            cmdPara = cmdStr + "?agentid=" + hostagentid;
            cmdPara = cmdPara + "&agentcode=" + hostagentcode;
            MyUtilities.StartWebService(Huada_Overview.this,cmdPara,"GetViewE85ChartDaily");

            // refresh again in one minute
            mHandler.postDelayed(m_Runnable,1000 * 60);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_huada__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is only non-null after setSupportActionBar above, so these two lines
        // must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // The receiver is only built here; it starts listening in onResume.
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // First post of the refresh loop; onResume removes and reposts it, so only one pending run
        // exists after start-up.
        mHandler.postDelayed(m_Runnable,1000 * 60);

        Calendar cal = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String datei_ = dateFormat.format(cal.getTime());
        dateFormat = new SimpleDateFormat("HH");
        String hour = dateFormat.format(cal.getTime());
        dateFormat = new SimpleDateFormat("mm");
        cal.add(Calendar.MINUTE, -3);
        String miniture = dateFormat.format(cal.getTime());

        String hosturl = getResources().getString(R.string.hostWSName);
        String hostagentid =  getResources().getString(R.string.agentid);
        String hostagentcode =  getResources().getString(R.string.agentcode);
        String cmdStr = hosturl + "/ws/api/DCSReport/GetViewE85RawStatDetail/";
        String cmdPara = cmdStr + "?agentid=" + hostagentid;
        cmdPara = cmdPara + "&agentcode=" + hostagentcode;
        // The weekly and yearly requests below are sent only here, not in the timer, so their
        // charts change only when the screen is created again.
        MyUtilities.StartWebService(this,cmdPara,"GetViewE85RawStatDetail");

        //Start call web service "GetViewE85ChartHourly"
        cmdStr = hosturl + "/ws/api/DCSReport/GetViewE85ChartHourly/";
        cmdPara = cmdStr + "?agentid=" + hostagentid;
        cmdPara = cmdPara + "&agentcode=" + hostagentcode;
        MyUtilities.StartWebService(this,cmdPara,"GetViewE85ChartHourly");

        //Start call web service "GetViewE85ChartDaily"
        cmdStr = hosturl + "/ws/api/DCSReport/GetViewE85ChartDaily/";
        cmdPara = cmdStr + "?agentid=" + hostagentid;
        cmdPara = cmdPara + "&agentcode=" + hostagentcode;
        MyUtilities.StartWebService(this,cmdPara,"GetViewE85ChartDaily");

        //Start call web service "GetViewProductionE85TotalProductDayWeekly"
        cmdStr = hosturl + "/ws/api/DCSReport/GetViewProductionE85TotalProductDayWeekly/";
        cmdPara = cmdStr + "?agentid=" + hostagentid;
        cmdPara = cmdPara + "&agentcode=" + hostagentcode;
        // The tag here is shorter than the endpoint name, and MyReceiver tests for this shorter
        // form.
        MyUtilities.StartWebService(this,cmdPara,"E85TotalProductDayWeekly");

        //Start call web service "GetViewProductionE85TotalProductDayYearly"
        cmdStr = hosturl + "/ws/api/DCSReport/GetViewProductionE85TotalProductDayYearly/";
        cmdPara = cmdStr + "?agentid=" + hostagentid;
        cmdPara = cmdPara + "&agentcode=" + hostagentcode;
        MyUtilities.StartWebService(this,cmdPara,"E85TotalProductDayYearly");
    }

    @Override
    protected void onResume() {
        String hosturl = getResources().getString(R.string.hostWSName);
        String hostagentid =  getResources().getString(R.string.agentid);
        String hostagentcode =  getResources().getString(R.string.agentcode);
        // Usage log entry naming the app, this page and the signed-in user; its answer only
        // produces a debug log line in MyReceiver.
        String cmdStr = hosturl + "/ws/api/IPS/AppLog/";
        String cmdPara = cmdStr + "?AppName=" + getResources().getString(R.string.app_name2);
        cmdPara = cmdPara + "&PageName=Huada_Overview";
        cmdPara = cmdPara + "&EmpId=" + session.EmpId;
        // The account is passed through Uri.encode, which percent-encodes characters such as
        // spaces or "&" so they cannot split the query string.
        cmdPara = cmdPara + "&Account=" + Uri.encode(session.UserAccount);
        cmdPara = cmdPara + "&agentid=" + hostagentid;
        cmdPara = cmdPara + "&agentcode=" + hostagentcode;
        MyUtilities.StartWebService(this,cmdPara,"IpsLog");

        // Only local broadcasts with the action "IPSWebService" reach the receiver; answers for
        // every tag arrive on this one action.
        IntentFilter filter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // Removing before posting keeps a single loop even when onResume runs again after a pause,
        // because a second post would otherwise double the request rate.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable,1000 * 60);
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Stops the refresh loop and the receiver together. onResume registers the receiver again
        // and re-posts m_Runnable one minute later.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();

    }

    /**@desc add Data to chart
     * xData : LabelText
     * yData : Value
     * */
    private void addDataLine(LineChart mChart,float yData[] ,String xData[]){
        // Draws one smooth filled line from yData, one point per index, with xData as the axis
        // labels. Both arrays must have the same length, as each caller builds them in one loop.
        // The legend is hidden because there is only one unnamed series.
        Legend legend =  mChart.getLegend();
        legend.setEnabled(false);

        // The x position of each entry is its array index, which lines it up with the label at the
        // same index in labels.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++) {
            yVals.add(new Entry(yData[i],i));
        }
        //labels
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
        }
        //graph
        LineDataSet dataSet = new LineDataSet(yVals,"");
        // No circles and no value texts, so many hourly points do not clutter the line; cubic
        // drawing smooths between them.
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCubic(true);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        // The pastel palette plus holo blue; a line set with several colours uses them in turn
        // along its segments.
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        // LineData takes the label list as the x values; a new data object replaces what the chart
        // showed before, so each answer redraws the chart from scratch.
        LineData data =  new LineData(labels,dataSet);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        mChart.setData(data);

        // Clears any highlight left from the previous data set, whose indexes may not exist in the
        // new one.
        mChart.highlightValues(null);


        // Zoom gestures are off, so the whole series always stays in view.
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // don't forget to refresh the drawing
        mChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        } }
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Draws one series of bars with values from yData, labels from xData and xTitle as the legend
     * text. Dragging and scaling are off and the legend sits above the chart on the left, so the
     * title carrying the total is always shown.
     */
    private void addDataBar(BarChart mChart,float yData[] ,String xData[],String xTitle){
        Legend legend =  mChart.getLegend();
        legend.setEnabled(true);

        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200);


        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        // The equality test also matches -0.0, so a negative zero becomes plain 0; every other
        // value goes in unchanged at its index.
        for (int i = 0; i < yData.length; i++) {
            if (yData[i]==0.0) {
                yVals.add(new BarEntry(0.0f,i));
            }else{
                yVals.add(new BarEntry(yData[i],i));
            }

        }
        //labels
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
        }

        // The data set's name becomes the legend text, which is how the total reaches the screen.
        BarDataSet dataSet = new BarDataSet(yVals,xTitle);
        dataSet.setColor(Color.rgb(0, 128, 255));
        dataSet.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet);

        BarData data =  new BarData(labels,dataSets);
        data.setValueTextSize(8);
        data.setValueTextColor(Color.BLACK);
        // Bar values are printed as whole numbers with grouping, through MyValueFormatter.
        data.setValueFormatter(new MyValueFormatter());

        Legend l = mChart.getLegend();

        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);


        XAxis xl = mChart.getXAxis();
        // A skip count of 0 draws every label, so a label exists for each bar; the labels are
        // rotated 45 degrees to fit.
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setLabelRotationAngle(45f);
        xl.setTextSize(8f);

        // Extra bottom and right space keeps the rotated labels inside the chart area.
        mChart.setExtraBottomOffset(15);
        mChart.setExtraRightOffset(5f);

        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);

        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // don't forget to refresh the drawing
        mChart.animateXY(500, 500);
        // animateXY starts a half-second animation that redraws as it runs; invalidate requests
        // the first draw.
        mChart.invalidate();
    }
    /**
     * Turns a month number in text into a three-letter English name. Integer.valueOf accepts a
     * leading zero, so "03" becomes 3 and gives "Mar". Numbers outside 1 to 12 give an empty
     * string, and text that is not a number throws NumberFormatException.
     */
    public String CheckMonth(String mMonth){
        String rsMonth="";
        switch (Integer.valueOf(mMonth)){
            case 1:
                rsMonth="Jan";
                break;
            case 2:
                rsMonth="Feb";
                break;
            case 3:
                rsMonth="Mar";
                break;
            case 4:
                rsMonth="Apr";
                break;
            case 5:
                rsMonth="May";
                break;
            case 6:
                rsMonth="Jun";
                break;
            case 7:
                rsMonth="Jul";
                break;
            case 8:
                rsMonth="Aug";
                break;
            case 9:
                rsMonth="Sep";
                break;
            case 10:
                rsMonth="Oct";
                break;
            case 11:
                rsMonth="Nov";
                break;
            case 12:
                rsMonth="Dec";
                break;
        }
        return rsMonth;
    }

    /**
     * Formats bar value labels with the pattern "#,###,###": no decimals, thousands grouped by
     * commas.
     */
    public class MyValueFormatter implements ValueFormatter {


        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }


    /**
     * Handles every "IPSWebService" broadcast. The "return" extra names the request and "data"
     * holds its JSON text. Each chart branch checks that ResultTable[0].Result is "OK", reads rows
     * from Table0 and draws them; any other Result text is shown as a toast. Answers run on the
     * main thread, so views can be updated directly.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
             // Webservicefun is the tag passed to StartWebService; Webservice is the raw JSON body
             // to parse.
             String Webservicefun= intent.getStringExtra("return");
             String Webservice= intent.getStringExtra("data");
            JSONObject data;
            String tmp;
            // Status snapshot: sets the update time, picks the panel colour and the three
            // animations, then writes formatted readings into the text views.
            if(Webservicefun.equals("GetViewE85RawStatDetail")) {
                try{
                    data = new JSONObject(Webservice);
                    JSONArray dataArray = data.getJSONArray("ResultTable");
                    // ResultTable must contain at least one row; an empty array makes
                    // getJSONObject(0) throw JSONException, which the catch below turns into a
                    // toast.
                    if (dataArray.getJSONObject(0).getString("Result").equals("OK")) {
                        JSONObject obj;
                        dataArray= data.getJSONArray("Table0");
                        // Only the first row of Table0 is used; an empty table leaves the screen
                        // unchanged.
                        if (dataArray.length()>0){
                            obj = dataArray.getJSONObject(0);
                            Toast.makeText(Huada_Overview.this,"Data Update : " + obj.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtRD = (TextView) findViewById(R.id.txtUpdate);
                            txtRD.setText("Updated:" + obj.getString("DateCreate"));

                            // getString returns the text of the value, and a JSON null reads back
                            // as the word "null", which is why the tests below compare against
                            // that word.
                            String Huada_ProdFlow_LDAY_Value =   obj.getString("HUADA_PRODFLOW_LDAY");
                            String Huada_ProdFlow_LDAY_Dif =  obj.getString("HUADA_PRODFLOW_LDAYDif");
                            // The closing ")%" part is added here and the opening "(" or "(+" only
                            // after the sign is known, further down.
                            String Huada_ProdFlow_LDAY_DifPercent = obj.getString("HUADA_PRODFLOW_LDAYDifPercent") + "%)";
                            // With no previous value the whole current value counts as the
                            // difference. Example: value "250" and a null difference give
                            // difference "250" and percent "100%)", which later becomes "+250.00"
                            // and "(+100%)".
                            if (Huada_ProdFlow_LDAY_Dif.equals("null")) {
                                Huada_ProdFlow_LDAY_Dif = Huada_ProdFlow_LDAY_Value;
                                Huada_ProdFlow_LDAY_DifPercent = "100%)";
                            }

                            // Two of these readings, 01 and 03, plus 04 pick the animations; 02
                            // and 06 are only displayed, with 06 repeating the headline value.
                            String Huada__01=  obj.getString("HUADA_SLURRY");
                            String Huada__02=  obj.getString("HUADA_FERMENTATATION");
                            String Huada__03=  obj.getString("HUADA_FERMENTWASH");
                            String Huada__04=  obj.getString("HUADA_RECTIFIED");
                            String Huada__05=  obj.getString("HUADA_PRODFLOW");
                            String Huada__06=  obj.getString("HUADA_PRODFLOW_LDAY");

                            String txtMaxW = obj.getString("HUADA_PRD_FLW_LDAYMaxW");
                            String txtMinW =  obj.getString("HUADA_PRD_FLW_LDAYMinW");
                            String txtAvgD = obj.getString("HUADA_PRODFLOW_LDAY_AvgD");
                            String txtAvgW =  obj.getString("HUADA_PRD_FLW_LDAYAvgW");

                             LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                            //---------Change backcolor and Gif-------------------------

                            if (Double.parseDouble(Huada_ProdFlow_LDAY_Dif)>0) {
                                if (Double.parseDouble(Huada_ProdFlow_LDAY_Value)<=1.0){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                                // Each animation shows the disabled picture when its reading is
                                // 1.0 or less and the running one otherwise. The same three tests
                                // repeat unchanged in each sign branch.
                                if (Double.parseDouble(Huada__01)<=1.0){
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                    gif1.setMovieResource(R.drawable.generator_disable);
                                }else{
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                    gif1.setMovieResource(R.drawable.generator);
                                }

                                if (Double.parseDouble(Huada__03)<=1.0){
                                     GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                    gif1.setMovieResource(R.drawable.generator_disable);
                                }else{
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                    gif1.setMovieResource(R.drawable.generator);
                                }

                                if (Double.parseDouble(Huada__04)<=1.0){
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView3);
                                    gif1.setMovieResource(R.drawable.generator_disable);
                                }else{
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView3);
                                    gif1.setMovieResource(R.drawable.generator);
                                }

                            }else if (Double.parseDouble(Huada_ProdFlow_LDAY_Dif)<0){
                                if (Double.parseDouble(Huada_ProdFlow_LDAY_Value)<=1.0){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }

                                if (Double.parseDouble(Huada__01)<=1.0){
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                    gif1.setMovieResource(R.drawable.generator_disable);
                                }else{
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                    gif1.setMovieResource(R.drawable.generator);
                                }

                                if (Double.parseDouble(Huada__03)<=1.0){
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                    gif1.setMovieResource(R.drawable.generator_disable);
                                }else{
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                    gif1.setMovieResource(R.drawable.generator);
                                }

                                if (Double.parseDouble(Huada__04)<=1.0){
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView3);
                                    gif1.setMovieResource(R.drawable.generator_disable);
                                }else{
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView3);
                                    gif1.setMovieResource(R.drawable.generator);
                                }
                            }else if (Double.parseDouble(Huada_ProdFlow_LDAY_Dif)==0){
                                if (Double.parseDouble(Huada_ProdFlow_LDAY_Value)<=1.0){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }


                                if (Double.parseDouble(Huada__01)<=1.0){
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                    gif1.setMovieResource(R.drawable.generator_disable);
                                }else{
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                    gif1.setMovieResource(R.drawable.generator);
                                }

                                if (Double.parseDouble(Huada__03)<=1.0){
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                    gif1.setMovieResource(R.drawable.generator_disable);
                                }else{
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                    gif1.setMovieResource(R.drawable.generator);
                                }

                                if (Double.parseDouble(Huada__04)<=1.0){
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView3);
                                    gif1.setMovieResource(R.drawable.generator_disable);
                                }else{
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView3);
                                    gif1.setMovieResource(R.drawable.generator);
                                }

                            }else{
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gif1.setMovieResource(R.drawable.generator);

                                gif1 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gif1.setMovieResource(R.drawable.generator);

                                gif1 = (GifMovieView) findViewById(R.id.gifMovieView3);
                                gif1.setMovieResource(R.drawable.generator);

                            }

                            //---------Display Data-------------------------
                            float Huada_ProdFlow_LDAY_Value1 = Float.valueOf(Huada_ProdFlow_LDAY_Value);
                            float Huada_ProdFlow_LDAY_Dif1 = Float.valueOf(Huada_ProdFlow_LDAY_Dif);
                            float txtMaxW1= Float.valueOf(txtMaxW);
                            float txtMinW1= Float.valueOf(txtMinW);
                            float txtAvgD1= Float.valueOf(txtAvgD);
                            float txtAvgW1= Float.valueOf(txtAvgW);


                            // Two decimals with grouping and at least one digit before the point:
                            // 1234.5 gives "1,234.50" and 0.5 gives "0.50".
                            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                            Huada_ProdFlow_LDAY_Value = formatter.format(Huada_ProdFlow_LDAY_Value1);
                            Huada_ProdFlow_LDAY_Dif = formatter.format(Huada_ProdFlow_LDAY_Dif1);

                            txtMaxW = formatter.format(txtMaxW1);
                            txtMinW = formatter.format(txtMinW1);
                            txtAvgD = formatter.format(txtAvgD1);
                            txtAvgW = formatter.format(txtAvgW1);

                            // The signs come from the parsed difference, not the formatted text; a
                            // null difference counts as the whole value and shows "(+100%)".
                            // A difference of 12.5 with a percent of 3.4 ends as "+12.50" and
                            // "(+3.4%)". A negative percent already carries its minus sign and
                            // only gets "(" in front.
                            try{
                                   if (Huada_ProdFlow_LDAY_Dif1>0) {
                                       Huada_ProdFlow_LDAY_Dif = "+" + Huada_ProdFlow_LDAY_Dif;
                                       Huada_ProdFlow_LDAY_DifPercent = "(+" + Huada_ProdFlow_LDAY_DifPercent;
                                   }else{
                                       Huada_ProdFlow_LDAY_DifPercent="(" + Huada_ProdFlow_LDAY_DifPercent;
                                   }
                                }catch (Exception ee) {
                                  Huada_ProdFlow_LDAY_Value="0.0";
                                  Huada_ProdFlow_LDAY_Dif="0";
                                  Huada_ProdFlow_LDAY_DifPercent="(0%)";
                             }

                            // Values are written in a fixed order, and each view is looked up
                            // again on every answer.
                            txtHuada_Value = (TextView) findViewById(R.id.ItemValue);
                            txtHuada_Value.setText(Huada_ProdFlow_LDAY_Value);

                            txtHuada_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtHuada_Dif.setText(Huada_ProdFlow_LDAY_Dif) ;

                            txtHuada_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtHuada_DifPercent.setText(Huada_ProdFlow_LDAY_DifPercent);

                            // The flow readings are shown as received, without rounding, followed
                            // by their unit.
                            txtHuada__01 = (TextView) findViewById(R.id.txtSlurryValue);
                            txtHuada__01.setText(Huada__01 + " m3/hr");

                            txtHuada__02 = (TextView) findViewById(R.id.txtFermentationValue);
                            // The fermentation reading and the day total are reformatted with two
                            // decimals; a value that is not a number throws NumberFormatException
                            // here.
                            formatter = new DecimalFormat("#,###,##0.00");
                            tmp = formatter.format(Float.valueOf(Huada__02));
                            txtHuada__02.setText(tmp + " m3");

                            txtHuada__03 = (TextView) findViewById(R.id.txtFermentWashValue);
                            txtHuada__03.setText(Huada__03+ " m3/hr");

                            txtHuada__04 = (TextView) findViewById(R.id.txtRectifiedSpiritValue);
                            txtHuada__04.setText(Huada__04+ " m3/hr");

                            txtHuada__05 = (TextView) findViewById(R.id.txtProductValue);
                            txtHuada__05.setText(Huada__05+ " m3/hr");

                            txtHuada__06 = (TextView) findViewById(R.id.txtProductDayValue);
                            formatter = new DecimalFormat("#,###,##0.00");
                            tmp = formatter.format(Float.valueOf(Huada__06));
                            txtHuada__06.setText(tmp+ " l/day");

                            // The qualifier is needed because local strings with the same names
                            // hide these fields inside this method.
                            Huada_Overview.this.txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            Huada_Overview.this.txtMaxW.setText(txtMaxW+ " l/day");

                            Huada_Overview.this.txtMinW = (TextView) findViewById(R.id.txtMinW);
                            Huada_Overview.this.txtMinW.setText(txtMinW+ " l/day");

                            Huada_Overview.this.txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            Huada_Overview.this.txtAvgD.setText(txtAvgD+ " l/day");

                            Huada_Overview.this.txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            Huada_Overview.this.txtAvgW.setText(txtAvgW+ " l/day");

                        }
                    }else{
                        Toast.makeText(Huada_Overview.this,dataArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }
                }
                catch(JSONException e)   {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Huada_Overview.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            // Hourly chart: one point per Table0 row, labelled with its time of day.
            if (Webservicefun.equals("GetViewE85ChartHourly")) {
                try{
                    data = new JSONObject(Webservice);
                    JSONArray dataArray = data.getJSONArray("ResultTable");
                    if (dataArray.getJSONObject(0).getString("Result").equals("OK")) {
                        dataArray = data.getJSONArray("Table0");
                        if (dataArray.length() > 0) {
                            float[] yData = new float[dataArray.length()];
                            String[] xData = new String[dataArray.length()];
                            JSONObject obj;
                            String t0;
                            // Every row becomes a point; the arrays are sized from the row count,
                            // so indexes cannot run past them.
                            for (int k0 = 0; k0 < dataArray.length(); k0++) {
                                obj = dataArray.getJSONObject(k0);
                                t0 = obj.getString("PRODFLOW_LD");
                                // A null flow is drawn as 0, so gaps show as drops to the axis
                                // rather than as missing points.
                                if (t0.equals("null")) {
                                    t0 = "0";
                                }
                                // DATEID must have at least 12 characters with the hour at 8–9 and
                                // the minute at 10–11; characters "1430" there give "14:30". A
                                // shorter value throws StringIndexOutOfBoundsException.
                                xData[k0] = obj.getString("DATEID").substring(8, 10) + ":" + obj.getString("DATEID").substring(10, 12);
                                yData[k0] = Float.parseFloat(t0);
                            }
                            Log.d("Huada_ProdFlow Record", "Hourly Record count:" + dataArray.length());
                            // The description is cleared before drawing so no default text shows
                            // on the chart.
                            LineChart mChart = (LineChart) findViewById(R.id.chartPMHourly);
                            mChart.setDescription("");
                            addDataLine(mChart, yData, xData);
                        }
                    } else {
                        Toast.makeText(Huada_Overview.this,dataArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Huada_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            // Daily chart: built exactly like the hourly one, with the same time-of-day labels,
            // but drawn into chartPMDaily.
            if (Webservicefun.equals("GetViewE85ChartDaily")) {
                try {
                    data = new JSONObject(Webservice);
                    JSONArray dataArray = data.getJSONArray("ResultTable");
                    if (dataArray.getJSONObject(0).getString("Result").equals("OK")) {
                        dataArray= data.getJSONArray("Table0");
                        if (dataArray.length()>0){
                            float[] yData = new float[dataArray.length()];
                            String[] xData = new String [dataArray.length()];
                            JSONObject obj;
                            String t0;

                            for (int k0=0;k0<dataArray.length();k0++) {
                                obj = dataArray.getJSONObject(k0);
                                t0 = obj.getString("PRODFLOW_LD");
                                if (t0.equals("null")) {
                                    t0 = "0";
                                }
                                xData[k0] = obj.getString("DATEID").substring(8,10) + ":" + obj.getString("DATEID").substring(10,12);
                                yData[k0]= Float.parseFloat(t0);
                            }
                            Log.d("Huada_ProdFlow Record", "Hourly Record count:" + dataArray.length());
                            LineChart mChart = (LineChart)findViewById(R.id.chartPMDaily);
                            mChart.setDescription("");
                            addDataLine(mChart,yData,xData);
                        }
                    }else{
                        Toast.makeText(Huada_Overview.this,dataArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }
                }
                catch(JSONException e)   {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Huada_Overview.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            // Line chart with full date-and-time labels. The if/else-if chain starting here means
            // the two bar branches below are checked only when the tag is not this one.
            if (Webservicefun.equals("GetViewE85ChartWeekly")) {
                try {
                    data = new JSONObject(Webservice);
                    JSONArray dataArray = data.getJSONArray("ResultTable");
                    if (dataArray.getJSONObject(0).getString("Result").equals("OK")) {
                        dataArray= data.getJSONArray("Table0");
                        if (dataArray.length()>0){
                            float[] yData = new float[dataArray.length()];
                            String[] xData = new String [dataArray.length()];
                            JSONObject obj;
                            String t0;

                            for (int k0=0;k0<dataArray.length();k0++) {
                                obj = dataArray.getJSONObject(k0);
                                t0 = obj.getString("PRODFLOW_LD");
                                if (t0.equals("null")) {
                                    t0 = "0";
                                }
                                // Reorders the DATEID characters into day-month-year and time:
                                // positions 6–7, 4–5, 0–3, then 8–9 and 10–11, giving "dd-MM-yyyy
                                // HH:mm".
                                xData[k0] = obj.getString("DATEID").substring(6,8) + "-" + obj.getString("DATEID").substring(4,6)  + "-" + obj.getString("DATEID").substring(0,4) + " "
                                + obj.getString("DATEID").substring(8,10) + ":" + obj.getString("DATEID").substring(10,12);
                                yData[k0]= Float.parseFloat(t0);
                            }
                            Log.d("Huada_ProdFlow Record", "Hourly Record count:" + dataArray.length());
                            LineChart mChart = (LineChart)findViewById(R.id.chartPMWeekly);
                            mChart.setDescription("");
                            addDataLine(mChart,yData,xData);
                        }
                    }else{
                        Toast.makeText(Huada_Overview.this,dataArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }
                }
                catch(JSONException e)   {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Huada_Overview.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }else if (Webservicefun.equals("E85TotalProductDayWeekly")) {
                try {
                    data = new JSONObject(Webservice);
                    JSONArray dataArray = data.getJSONArray("ResultTable");
                    if (dataArray.getJSONObject(0).getString("Result").equals("OK")) {
                        dataArray= data.getJSONArray("Table0");
                        // Fixed sizes: seven bars and labels. An eighth matching row would
                        // overflow the array, and slots with no row keep label null and value 0.
                        String[] xData1= new String[7];
                        String[] xData2= new String[11];
                        float[]  yData0= new float[7];
                        if (dataArray.length()>0){
                            JSONObject obj;
                            Log.d("ValueGraphTag", "DataArray=" + dataArray.length());

                            // These lists are rebuilt on each answer so they hold only the latest
                            // series.
                            yDataArrayList= new  ArrayList<float[]>();
                            LabelDataArrayList  = new ArrayList<String>();
                            LabelDataArrayListMaster  = new ArrayList<String>();

                            int k0 = 0;
                            double Totalfloat=0.0;
                            // Only rows whose PlantName is "HuadaProdDay" count; k0 advances only
                            // for them, so matching rows fill slots 0, 1, 2 and so on in arrival
                            // order.
                            for (int k = 0; k < dataArray.length(); k++) {
                                obj = dataArray.getJSONObject(k);
                                String DateI= obj.getString("DateI");
                                String PlantName= obj.getString("PlantName");
                                String PlantValue= obj.getString("PlantValue");

                                if (PlantName.equals("HuadaProdDay")) {
                                    Totalfloat += Double.valueOf(PlantValue);
                                    // DateI must have the day at positions 8–9 and the month at
                                    // 5–6: day "05" with month "03" gives "05 Mar".
                                    xData1[k0]= DateI.substring(8, 10) + " " + CheckMonth(DateI.substring(5, 7));
                                    xData2[0]= PlantName;
                                    yData0[k0]= Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8,10) + ",[yData0]=" + PlantValue);
                                    k0 = k0 + 1;
                                }
                            }

                            // The master list holds the one series, and yDataArrayList keeps a
                            // reference to that same array.
                            yDataArrayListMaster  = new  ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            // The bound is 0 + 1, so this loop runs once and copies only the first
                            // name.
                            for (int k3=0;k3<Integer.valueOf("0")+1;k3++) {
                                LabelDataArrayListMaster.add(xData2[k3]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            // The total is rounded to a whole number with grouping: 12345.6 gives
                            // "12,346".
                            DecimalFormat formatter = new DecimalFormat("#,###,##0");
                            String strTotalfloat = formatter.format(Totalfloat);

                            // The bar chart is drawn from the fixed seven-slot arrays, so it
                            // always shows seven bars.
                            BarChart mChart = (BarChart) findViewById(R.id.chartPMWeekly);
                            addDataBar(mChart, yDataArrayListMaster.get(0), xData1, "Total Production = " + strTotalfloat + " Liter");
                        }
                    }else{
                        Toast.makeText(Huada_Overview.this,dataArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }
                }
                catch(JSONException e)   {
                    e.printStackTrace();
                    Toast.makeText(Huada_Overview.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }else if (Webservicefun.equals("E85TotalProductDayYearly")) {
                try {
                    data = new JSONObject(Webservice);
                    JSONArray dataArray = data.getJSONArray("ResultTable");
                    if (dataArray.getJSONObject(0).getString("Result").equals("OK")) {
                        dataArray= data.getJSONArray("Table0");
                        // Twelve slots, one per month. The labels start as empty strings, so
                        // months with no row show a blank label and a zero bar; a thirteenth
                        // matching row would overflow.
                        String[] xData1= new String[12];
                        Arrays.fill(xData1, "");
                        String[] xData2= new String[11];
                        float[]  yData0= new float[12];
                        if (dataArray.length()>0){
                            JSONObject obj;
                            Log.d("ValueGraphTag", "DataArray=" + dataArray.length());

                            yDataArrayList= new  ArrayList<float[]>();
                            LabelDataArrayList  = new ArrayList<String>();
                            LabelDataArrayListMaster  = new ArrayList<String>();

                            int k0 = 0;
                            double Totalfloat=0.0;
                            for (int k = 0; k < dataArray.length(); k++) {
                                obj = dataArray.getJSONObject(k);
                                // MonthID holds the month number at positions 4–5; "03" there
                                // gives the label "Mar".
                                String DateI   = obj.getString("MonthID");
                                String PlantName= obj.getString("PlantName");
                                String PlantValue= obj.getString("PlantValue");

                                if (PlantName.equals("HuadaProdDay")) {
                                    Totalfloat += Double.valueOf(PlantValue);
                                    // Bars fill in arrival order, not by month number, so the rows
                                    // must already come in calendar order for labels to line up
                                    // with months.
                                    xData1[k0]= ""+ CheckMonth(DateI.substring(4, 6));
                                    xData2[0]= PlantName;
                                    yData0[k0]= Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(4,6) + ",[yData0]=" + PlantValue);
                                    k0 = k0 + 1;
                                }
                            }

                            yDataArrayListMaster  = new  ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            for (int k3=0;k3<Integer.valueOf("0")+1;k3++) {
                                LabelDataArrayListMaster.add(xData2[k3]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            DecimalFormat formatter = new DecimalFormat("#,###,##0");
                            String strTotalfloat = formatter.format(Totalfloat);

                            // The yearly bars are drawn into chartPMMonthly with the total in the
                            // legend title.
                            BarChart mChart = (BarChart) findViewById(R.id.chartPMMonthly);
                            addDataBar(mChart, yDataArrayListMaster.get(0), xData1, "Total Production = " + strTotalfloat + " Liter");
                        }
                    }else{
                        Toast.makeText(Huada_Overview.this,dataArray.getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }
                }
                catch(JSONException e)   {
                    e.printStackTrace();
                    Toast.makeText(Huada_Overview.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }else if (Webservicefun.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }

    }
}
