/*
 * Shows live and historical production figures for one fixed branch (id 513) and keeps the live
 * part refreshed. onCreate registers MyReceiver for local broadcasts on the IPSWebService action
 * and starts four web requests through MyUtilities.StartWebService, each with a return tag. The
 * receiver switches on the broadcast's "return" extra, parses its "data" JSON, and writes text
 * views, a status background and four combined charts. m_Runnable repeats the raw-stat and daily
 * requests every minute through mHandler. onResume clears any pending run before posting a new
 * one, and onPause, back and home cancel it.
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen whose state is the view fields below, the refresh timer and the broadcast receiver;
 * all reply handling runs in MyReceiver.onReceive.
 */
public class Wood_BPK_Overview extends AppCompatActivity
{
    /**
     * Display fields for the live figures. Each one is looked up again with findViewById in the
     * raw-stat reply before it is written, so they carry nothing from one reply to the next.
     */
    TextView txtBPK_Value,txtBPK_Dif,txtBPK_DifPercent;
    TextView   txtBPK__01, txtBPK__02,txtBPK__03,txtBPK__04,txtBPK__05,txtBPK__06;
    TextView txtMaxW,txtMinW,txtAvgD,txtAvgW;
    /**
     * Panel whose background is swapped for a status drawable chosen from PROD and PRODDif in the
     * raw-stat reply.
     */
    LinearLayout LinearLayout11;
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<String> xDataArrayList;

    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayListClick;

    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    MyReceiver myReceiverObj;
    /**
     * Created as a field initializer on the thread that builds the activity, so posted runnables
     * run on that thread's looper, where touching views is allowed.
     */
    Handler mHandler = new Handler();
    /**
     * Refresh task: it rebuilds the same raw-stat and daily URLs as onCreate and requests them
     * again. The weekly and yearly charts are loaded once and are not refreshed here.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            String wsdomain = getResources().getString(R.string.hostWSName );
            String agentid = getResources().getString( R.string.agentid );
            String agentcode = getResources().getString( R.string.agentcode );
            String servicemethod = wsdomain + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
            servicemethod += "?branchid=" + "513";
            servicemethod += "&agentid=" + agentid;
            servicemethod += "&agentcode=" + agentcode ;
            // The tag string must match a branch in MyReceiver.onReceive, or the reply is ignored.
            MyUtilities.StartWebService( Wood_BPK_Overview.this, servicemethod , "GetViewWoodChipRawStatDetail");

            String servicemethodWBDaily = wsdomain + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
            servicemethodWBDaily += "?branchid=" + "513";
            servicemethodWBDaily += "&agentid=" + agentid;
            servicemethodWBDaily += "&agentcode=" + agentcode;
            MyUtilities.StartWebService( Wood_BPK_Overview.this, servicemethodWBDaily, "GetViewProductionWoodChipChartDaily" );

            // Reposts itself for 1*60*1000 = 60000 ms, the same delay that onCreate and onResume
            // use. Without this line the refresh would run once and stop.
            mHandler.postDelayed(m_Runnable, 1*60*1000 );
        }
    };

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Must run before any findViewById call, because the toolbar and every view the receiver
        // fills come from this layout.
        setContentView( R.layout.activity_wood__bpk__overview );

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("BPK Detail");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above has run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // A tap on this icon reaches onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        // The receiver is registered here and unregistered in onDestroy, so replies that arrive
        // while the screen is paused still fill its views.
        IntentFilter filter = new IntentFilter( "IPSWebService" );
        LocalBroadcastManager.getInstance(this).registerReceiver(
                myReceiverObj,
                filter);
        // The first timed refresh comes one minute after creation. The screen is filled at once by
        // the direct requests that follow.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000);

        Calendar cal1 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String LogYMD = sdf.format(cal1.getTime());
        SimpleDateFormat sdfHH = new SimpleDateFormat("HH");
        String LogHH = sdfHH.format(cal1.getTime());
        SimpleDateFormat sdfmm = new SimpleDateFormat("mm");
        cal1.add(Calendar.MINUTE,-3);
        String LogNN = sdfmm.format(cal1.getTime());

        // Initial load with the same fixed branch id and agent credentials that m_Runnable uses.
        String wsdomain = getResources().getString( R.string.hostWSName );
        String agentid = getResources().getString( R.string.agentid );
        String agentcode = getResources().getString( R.string.agentcode );
        String servicemethod = wsdomain + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
        servicemethod += "?branchid=" + "513";
        servicemethod += "&agentid=" + agentid;
        servicemethod += "&agentcode=" + agentcode ;
        MyUtilities.StartWebService( this, servicemethod , "GetViewWoodChipRawStatDetail");

        String servicemethodWBDaily = wsdomain + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
        servicemethodWBDaily += "?branchid=" + "513";
        servicemethodWBDaily += "&agentid=" + agentid;
        servicemethodWBDaily += "&agentcode=" + agentcode;
        MyUtilities.StartWebService( this, servicemethodWBDaily, "GetViewProductionWoodChipChartDaily" );

        String surl = "";
        surl += "https://wms.example/WS2/API/IPS/LogToProductionTatoomweekly";
        surl += "?agentid=" + agentid;
        surl += "&agentcode=" + agentcode;

        // The weekly chart URL is sent with the tag
        // GetViewProductionWoodChipTotalProductDayWeekly, which is the name the receiver's weekly
        // branch checks for.
        String servicemethodWBWeekly = wsdomain + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
        servicemethodWBWeekly += "?branchid=" + "513";
        servicemethodWBWeekly += "&agentid=" + agentid;
        servicemethodWBWeekly += "&agentcode=" + agentcode;
        MyUtilities.StartWebService( this, servicemethodWBWeekly, "GetViewProductionWoodChipTotalProductDayWeekly" );

        String servicemethodWoodWeekly = wsdomain + "/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
        servicemethodWoodWeekly += "?agentid=" + agentid;
        servicemethodWoodWeekly += "&agentcode=" + agentcode;

        // The yearly chart URL is tagged GetViewProductionWoodChipTotalProductDayYearly, which the
        // receiver's yearly branch checks for.
        String servicemethodWBYearly = wsdomain + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
        servicemethodWBYearly += "?branchid=" + "513";
        servicemethodWBYearly += "&agentid=" + agentid;
        servicemethodWBYearly += "&agentcode=" + agentcode;
        MyUtilities.StartWebService( this, servicemethodWBYearly, "GetViewProductionWoodChipTotalProductDayYearly" );
    }

    @Override
    protected void onResume()
    {
        // Sends a page-view log each time the screen comes to the foreground, including a return
        // from another screen. Its reply is handled by the IpsLog branch of the receiver.
        String wsdomain = getResources().getString( R.string.hostWSName );
        String agentid = getResources().getString( R.string.agentid );
        String agentcode = getResources().getString( R.string.agentcode );
        String servicemethod = wsdomain + "/ws/api/IPS/AppLog/";
        String AppName = getResources().getString(R.string.app_name2);
        servicemethod += "?AppName=" + AppName;
        servicemethod += "&PageName=" + "Wood_BPK_Overview";
        servicemethod += "&EmpId=" + session.EmpId;
        // Only the account is passed through Uri.encode, so characters such as spaces or '&' in it
        // cannot split the query string.
        servicemethod += "&Account=" + Uri.encode(session.UserAccount);
        servicemethod += "&agentid=" + agentid;
        servicemethod += "&agentcode=" + agentcode ;
        MyUtilities.StartWebService( this, servicemethod , "IpsLog");

        // Removing before posting leaves a single pending refresh even when onCreate has already
        // posted one.
        mHandler.removeCallbacks( m_Runnable );
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        // Stops the timed refresh while the screen is not in the foreground. The receiver stays
        // registered, so replies already requested still arrive.
        mHandler.removeCallbacks( m_Runnable );
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering here keeps the onCreate registration paired with exactly one removal.
        LocalBroadcastManager.getInstance(this).unregisterReceiver( myReceiverObj );
        super.onDestroy();
    }




    /**
     * Fills a line chart. Entry i is placed at x index i, whose label is xData[i], so both arrays
     * are expected to have the same length. The line is drawn as a filled cubic curve with no
     * circles or value labels.
     */
    private void addDataLine( LineChart mChart, float[] yData, String[] xData )
    {
        mChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++)
        {
            yVals1.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
        {
            xVals.add(xData[i] );
        }

        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        // The color list is the pastel template followed by holo blue, all given to the single
        // data set.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);

        LineData data = new LineData( xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // Clears any highlight left from earlier data before the chart is redrawn.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Cancels the pending refresh before finishing, so m_Runnable does not fire
                // requests for a closing screen.
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed()
    {
        // Replaces the default back handling: it cancels the refresh and then finishes, without
        // calling super.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Fills a single-series bar chart in one fixed green, with Label as the legend text. Values
     * are formatted by MyValueFormatter, and x labels are rotated 45 degrees with extra bottom
     * offset so they stay inside the view.
     */
    private void addDataBar( BarChart mChart, float[] yData, String[] xData, String Label )
    {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < yData.length; i++)
        {
            // Both branches store the same number, except that a negative zero passes the == 0.0
            // test and is stored as 0f.
            if (yData[i] == 0.0)
            {
                yVals1.add(new BarEntry(0f, i));
            }
            else
            {
                yVals1.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++)
        {
            xVals.add(xData[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals1, Label);
        set1.setColor(Color.rgb(92, 146, 37));
        // 50 percent of each slot is gap, so bars take half the width between labels.
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        String description = "";
        mChart.setDescription(description);

        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();
        // Zero skipped labels means every x label is drawn, which the 45 degree rotation below
        // keeps from overlapping.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle( 45f );
        xAxis.setTextSize(8f);
        mChart.setExtraBottomOffset( 15F );
        mChart.setExtraRightOffset( 5F );

        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }


    /**
     * Routes each web service reply to a handler by its return tag. Every data branch first checks
     * ResultTable[0].Result for "OK" and only then reads the Table0 rows.
     */
    private class MyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {

            // "return" carries the tag given to StartWebService, and "data" carries the raw JSON
            // text of the reply.
            String returnName = intent.getStringExtra( "return" );
            String myResult = intent.getStringExtra( "data" );

            if ( returnName.equals( "GetViewWoodChipRawStatDetail" ) )
            {
                try
                {
                    // A JSONException, or a number that fails Float.parseFloat or
                    // Double.parseDouble (such as a null PROD), is handled by the catch below.
                    JSONObject jObjMain = new JSONObject( myResult );
                    JSONArray j1 = jObjMain.getJSONArray("ResultTable");
                    JSONObject j2 = j1.getJSONObject(0);

                    String result = j2.getString("Result");
                    if (result.equals("OK"))
                    {
                        JSONArray Table0 = jObjMain.getJSONArray("Table0");
                        // An empty Table0 leaves every view as it was.
                        if (Table0.length() > 0)
                        {
                            JSONObject jsonObject = Table0.getJSONObject(0);
                            // Because m_Runnable repeats this request, the toast appears once a
                            // minute while the screen is in the foreground.
                            Toast.makeText(Wood_BPK_Overview.this, "Data Update : " + jsonObject.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            String DateCreate = jsonObject.getString("DateCreate");
                            txtUpdate.setText("Updated:" + DateCreate);
                            String PROD = jsonObject.getString("PROD");
                            String PRODDif = jsonObject.getString("PRODDif");
                            // The closing parenthesis is appended here, and the opening one with
                            // its sign is added further down. For example, "12.5" becomes "12.5%)"
                            // and later "(+12.5%)".
                            String PRODDif_Percent = jsonObject.getString("PRODDifPercent") + "%)";
                            // org.json's getString gives the text "null" for a JSON null. In that
                            // case the difference is taken to be the whole PROD value at 100
                            // percent: PROD 5.5 shows as "+5.50" and "(+100%)".
                            if (PRODDif.equals("null"))
                            {
                                PRODDif = PROD;
                                PRODDif_Percent = "100%)";
                            }
                            String STICKY_PROD = jsonObject.getString("STICKY_PROD");
                            String NOTSTICKY_PROD = jsonObject.getString("NOTSTICKY_PROD");
                            String NOTSPECIFY_PROD = jsonObject.getString("NOTSPECIFY_PROD");
                            String ProdDay = jsonObject.getString("PROD");
                            String MaxW = jsonObject.getString("PRD_MaxW");
                            String MinW = jsonObject.getString("PRD_MinW");
                            String AvgD = jsonObject.getString("PRD_AvgD");
                            String AvgW = jsonObject.getString("PRD_AvgW");

                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                            // Picks the status color. Any PROD at or below 1 gives red. Otherwise
                            // a positive difference gives green, a negative one orange and zero
                            // yellow. For example, PROD 0.8 with PRODDif 2 gives red, and PROD 40
                            // with PRODDif -3 gives orange.
                            if (Double.parseDouble(PRODDif) > 0.0)
                            {
                                if( Double.parseDouble(PROD) <=  1 )
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else if (Double.parseDouble(PRODDif) < 0.0)
                            {
                                if( Double.parseDouble(PROD) <=  1 )
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }
                            } else if (Double.parseDouble(PRODDif) == 0.0)
                            {
                                if( Double.parseDouble(PROD) <=  1 )
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else
                                {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else
                            {
                                // Reached only when PRODDif parses to NaN, because every
                                // comparison above is false for NaN.
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }

                            // Two fixed decimals with thousands grouping: 1234.5 formats as
                            // "1,234.50".
                            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                            String PRODText = formatter.format(Float.parseFloat(PROD));
                            String PRODDifText = formatter.format(Float.parseFloat(PRODDif));
                            MaxW = formatter.format(Float.parseFloat(MaxW));
                            MinW = formatter.format(Float.parseFloat(MinW));
                            AvgD = formatter.format(Float.parseFloat(AvgD));
                            AvgW = formatter.format(Float.parseFloat(AvgW));
                            // This default stays if the try below throws before reassigning it. In
                            // that case the value and difference fall back to "0.0" and "0", while
                            // the percentage shows "(0%)".
                            String PRODDifPercentText = "(0%)";

                            try
                            {
                            // Only a positive difference gets a leading "+". A negative one
                            // already carries its minus sign from the formatter, and zero is shown
                            // unsigned.
                            if (Double.parseDouble(PRODDif) > 0.0)
                            {
                                PRODDifText = "+" + PRODDifText;
                                PRODDifPercentText = "(+" + PRODDif_Percent;
                            } else
                            {
                                PRODDifPercentText = "(" + PRODDif_Percent;
                            }
                        } catch (Exception ex)
                        {
                            PRODText = "0.0";
                            PRODDifText = "0";
                        }


                        txtBPK_Value = (TextView) findViewById(R.id.ItemValue);
                        txtBPK_Value.setText(PRODText);

                        txtBPK_Dif = (TextView) findViewById(R.id.ItemDiff);
                        txtBPK_Dif.setText(PRODDifText);

                        txtBPK_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                        txtBPK_DifPercent.setText(PRODDifPercentText);


                        txtBPK__01 =  (TextView)findViewById(R.id.txtWoodLValue);
                        // Same pattern as formatter above, so the per-type rates and the
                        // product-day value use the same two-decimal format.
                        DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
                        String STICKY_PROD2 = formatter2.format(Float.parseFloat(STICKY_PROD));
                        txtBPK__01.setText(STICKY_PROD2 + " t/hr");
                        txtBPK__02 =  (TextView)findViewById(R.id.txtWoodRValue);
                        String NOTSTICKY_PROD2 = formatter2.format(Float.parseFloat(NOTSTICKY_PROD));
                        txtBPK__02.setText(NOTSTICKY_PROD2 + " t/hr");

                        txtBPK__03 =  (TextView)findViewById(R.id.txtWoodValue3);
                        String NOTSPECIFY_PROD2 = formatter2.format(Float.parseFloat(NOTSPECIFY_PROD));
                        txtBPK__03.setText(NOTSPECIFY_PROD2 + " t/hr");
                        txtBPK__06 =  (TextView)findViewById(R.id.txtProductDayValue);
                        String ProdDay2 = formatter2.format(Float.parseFloat(ProdDay));
                        txtBPK__06.setText(ProdDay2 + " t/hr");

                        txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                        txtMaxW.setText(MaxW + " t/hr");
                        txtMinW = (TextView) findViewById(R.id.txtMinW);
                        txtMinW.setText(MinW + " t/hr");
                        txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                        txtAvgD.setText(AvgD + " t/hr");
                        txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                        txtAvgW.setText(AvgW + " t/hr");

                            // The hourly chart gets a single x position, labelled with DateCreate,
                            // holding the three current parts as one stacked bar.
                            float yData1[] = new float[1];
                            float yData2[] = new float[1];
                            float yData3[] = new float[1];
                            float yData4[] = new float[1];
                            String xData[] = new String[1];
                            // Four labels in a fixed order: the first three become the stack
                            // labels in the order of yData1 to yData3, and the fourth names the
                            // scatter series of totals.
                            String yText[] = {"ไม้เหนียว","ไม้ไม่เหนี่ยว","ไม่ระบุ","ผลผลิตรวม"};

                            yData1[0] = Float.parseFloat(STICKY_PROD);
                            yData2[0] = Float.parseFloat(NOTSTICKY_PROD);
                            yData3[0] = Float.parseFloat(NOTSPECIFY_PROD);
                            // The total is recomputed from the three parts rather than read from
                            // PROD. It is plotted as the dot above the stack: 10 + 4 + 1 gives a
                            // dot at 15.
                            yData4[0] = yData1[0]+yData2[0]+yData3[0];
                            xData[0] = DateCreate;

                            // Uses the unrotated-label variant because this chart has only one x
                            // label.
                            CombinedChart mCombinedChartProduction3 = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            addDataCombineChartProduction3(mCombinedChartProduction3, yData1, yData2, yData3, yData4, xData, yText);

                        }
                    } else
                    {
                        // Any Result other than "OK" is shown to the user as it arrives from the
                        // server.
                        Toast.makeText(Wood_BPK_Overview.this, j1.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_BPK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if ( returnName.equals( "GetViewProductionWoodChipChartDaily" ) )
            {
                try
                {
                    JSONObject jObjMain = new JSONObject( myResult );
                    JSONArray j1 = jObjMain.getJSONArray("ResultTable");
                    JSONObject j2 = j1.getJSONObject(0);

                    String result = j2.getString("Result");
                    if (result.equals("OK"))
                    {

                        JSONArray Table0 = jObjMain.getJSONArray("Table0");

                        // Each row of Table0 becomes one x position: one stacked bar of three
                        // parts plus one total dot.
                        if (Table0.length() > 0)
                        {
                            float yData1[] = new float[Table0.length()];
                            float yData2[] = new float[Table0.length()];
                            float yData3[] = new float[Table0.length()];
                            float yData4[] = new float[Table0.length()];
                            String xData[] = new String[Table0.length()];
                            String yText[] = {"ไม้เหนียว","ไม้ไม่เหนียว","ไม่ระบุ","ผลผลิตรวม"};

                            for( int x = 0; x < Table0.length(); x++ )
                            {
                                JSONObject jsonObject = Table0.getJSONObject(x);
                                String DATEID = jsonObject.getString("DATEID");
                                // Uses characters 8 and 9 of DATEID as the hour label, so an id
                                // whose characters at index 8 and 9 are "14" becomes "14:00".
                                // DATEID must be at least 10 characters long.
                                xData[x] = DATEID.substring(8,10) + ":00";
                                yData1[x] = Float.parseFloat(jsonObject.getString("STICKY"));
                                yData2[x] = Float.parseFloat(jsonObject.getString("NOTSTICKY"));
                                yData3[x] = Float.parseFloat(jsonObject.getString("NOTSPECIFY"));
                                // Total for the dot above each stack, the sum of the three parsed
                                // parts.
                                yData4[x] = yData1[x]+yData2[x]+yData3[x];

                                Log.d("Log Data Record", "Data Record :" + yData1[x] + "," + yData2[x] + "," + yData3[x]);

                            }
                            Log.d( "Log Record", " Record count:" + Table0.length());

                            CombinedChart mCombinedChartProduction2 = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            // The 45-degree variant is used because a daily chart can have many
                            // hourly labels.
                            addDataCombineChartProduction32(mCombinedChartProduction2, yData1, yData2, yData3, yData4, xData, yText);

                        }
                    } else
                    {
                        Toast.makeText(Wood_BPK_Overview.this, j1.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_BPK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if ( returnName.equals( "GetViewProductionWoodChipTotalProductDayWeekly" ) )
            {
                try
                {
                    JSONObject jObjMain = new JSONObject( myResult );
                    JSONArray j1 = jObjMain.getJSONArray("ResultTable");
                    JSONObject j2 = j1.getJSONObject(0);

                    String result = j2.getString("Result");
                    if (result.equals("OK"))
                    {
                        JSONArray Table0 = jObjMain.getJSONArray("Table0");
                        if (Table0.length() > 0)
                        {
                            float yData1[] = new float[Table0.length()];
                            float yData2[] = new float[Table0.length()];
                            float yData3[] = new float[Table0.length()];
                            float yData4[] = new float[Table0.length()];
                            String xData[] = new String[Table0.length()];
                            String yText[] = {"ไม้เหนียว","ไม้ไม่เหนียว","ไม่ระบุ","ผลผลิตรวม"};

                            for( int x = 0; x < Table0.length(); x++ )
                            {
                                JSONObject jsonObject = Table0.getJSONObject(x);
                                String DATEID = jsonObject.getString("DATEID");
                                // Builds the label from characters 6 and 7 followed by the short
                                // month name for characters 4 and 5. An id with "03" at index 4
                                // and "15" at index 6 gives "15 Mar".
                                xData[x] = DATEID.substring(6,8) + " "+ CheckMonth(jsonObject.getString("DATEID").substring(4, 6));
                                yData1[x] = Float.parseFloat(jsonObject.getString("STICKY"));
                                yData2[x] = Float.parseFloat(jsonObject.getString("NOTSTICKY"));
                                yData3[x] = Float.parseFloat(jsonObject.getString("NOTSPECIFY"));
                                yData4[x] = yData1[x]+yData2[x]+yData3[x];

                                Log.d("Log Data Record", "Data Record :" + yData1[x] + "," + yData2[x] + "," + yData3[x]);
                            }
                            Log.d( "Log Record", " Record count:" + Table0.length());

                            CombinedChart mCombinedChartProduction3 = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly);
                            addDataCombineChartProduction32(mCombinedChartProduction3, yData1, yData2, yData3, yData4, xData, yText);

                        }
                    } else
                    {
                        Toast.makeText(Wood_BPK_Overview.this, j1.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_BPK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if ( returnName.equals( "GetViewProductionWoodChipTotalProductDayYearly" ) )
            {
                try
                {
                    JSONObject jObjMain = new JSONObject( myResult );
                    JSONArray j1 = jObjMain.getJSONArray("ResultTable");
                    JSONObject j2 = j1.getJSONObject(0);

                    String result = j2.getString("Result");
                    if (result.equals("OK"))
                    {

                        JSONArray Table0 = jObjMain.getJSONArray("Table0");
                        if (Table0.length() > 0)
                        {
                            float yData1[] = new float[Table0.length()];
                            float yData2[] = new float[Table0.length()];
                            float yData3[] = new float[Table0.length()];
                            float yData4[] = new float[Table0.length()];
                            String xData[] = new String[Table0.length()];
                            String yText[] = {"ไม้เหนียว","ไม้ไม่เหนียว","ไม่ระบุ","ผลผลิตรวม"};

                            for( int x = 0; x < Table0.length(); x++ )
                            {
                                JSONObject jsonObject = Table0.getJSONObject(x);
                                // Yearly rows carry MonthID instead of DATEID, and their part
                                // fields end in ProdDay. Characters 4 and 5 become the month
                                // label, so "03" gives "Mar".
                                String DATEID = jsonObject.getString("MonthID");
                                xData[x] = CheckMonth(DATEID.substring(4, 6));
                                yData1[x] = Float.parseFloat(jsonObject.getString("STICKYProdDay"));
                                yData2[x] = Float.parseFloat(jsonObject.getString("NOTSTICKYProdDay"));
                                yData3[x] = Float.parseFloat(jsonObject.getString("NOTSPECIFYProdDay"));
                                yData4[x] = yData1[x]+yData2[x]+yData3[x];

                                Log.d("Log Data Record", "Data Record :" + yData1[x] + "," + yData2[x] + "," + yData3[x]);
                            }
                            Log.d( "Log Record", " Record count:" + Table0.length());

                            CombinedChart mCombinedChartWeekly = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly);
                            addDataCombineChartProduction32(mCombinedChartWeekly, yData1, yData2, yData3,yData4, xData, yText);
                        }
                    } else
                    {
                        Toast.makeText(Wood_BPK_Overview.this, j1.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_BPK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if ( returnName.equals( "IpsLog" ) )
            {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }


/**
 * Maps a month number in text form to a three-letter English name. Integer.valueOf accepts a
 * leading zero, so "03" gives 3 and then "Mar". Text that is not a number throws
 * NumberFormatException, which the calling receiver branches catch.
 */
public String CheckMonth(String MonthId)
{
    int m2 = Integer.valueOf(MonthId);
    String TMonth = "";
    switch (m2) {
        case 1:
            TMonth = "Jan";
            break;
        case 2:
            TMonth ="Feb";
            break;
        case 3:
            TMonth ="Mar";
            break;
        case 4:
            TMonth ="Apr";
            break;
        case 5:
            TMonth ="May";
            break;
        case 6:
            TMonth ="Jun";
            break;
        case 7:
            TMonth ="Jul";
            break;
        case 8:
            TMonth ="Aug";
            break;
        case 9:
            TMonth ="Sep";
            break;
        case 10:
            TMonth ="Oct";
            break;
        case 11:
            TMonth ="Nov";
            break;
        case 12:
            TMonth ="Dec";
            break;
        // Numbers outside 1 to 12 fall through here and return an empty label.
        default:
    }
    return TMonth;
}

    /**
     * Builds a combined chart from three stacked bar series and a scatter series of totals that
     * share the xData labels. yLabelText needs at least four entries, because index 3 names the
     * scatter set. The x labels are drawn without rotation.
     */
    private void addDataCombineChartProduction3(CombinedChart mChart, float[] yData1, float[] yData2 ,  float[] yData3 ,  float[] yData4 ,String[] xData,String[] yLabelText)
    {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // Bars come before scatter in the draw order, so the total dots are painted on top of the
        // stacks.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]
                { CombinedChart.DrawOrder.BAR,  CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER });

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++)
        {
            xVals.add(xData[i]);
        }
        // The x labels are attached to the CombinedData, so the bar and scatter sets line up on
        // the same indexes.
        CombinedData data = new CombinedData(xVals);
        data.setData(generateBarDataProduction3(yData1, yData2, yData3, yLabelText));

        data.setData(generateScatterData(yData4, yLabelText[3]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        String description = "";
        mChart.setDescription(description);

        // Data is set before the axes are styled; the axis settings below apply to the chart's
        // axes on the next draw.
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8);

        XAxis xAxis = mChart.getXAxis();

        xAxis.setTextSize(8);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle( 00f );
        mChart.setExtraBottomOffset( 20F );
        mChart.setExtraRightOffset( 0F );
        mChart.setExtraLeftOffset( 0F );

        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        mChart.getAxisRight().setEnabled(false);

        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.setDrawValueAboveBar(false);

        // These later calls override the pinch and double-tap settings made a few lines above, so
        // zooming ends up disabled.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // invalidate runs after the animation is set, so the new data is drawn with the 500 ms
        // animation on both axes.
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Same chart setup as addDataCombineChartProduction3, except that x labels are rotated 45
     * degrees to fit the many labels of the daily, weekly and yearly charts.
     */
    private void addDataCombineChartProduction32(CombinedChart mChart, float[] yData1, float[] yData2 ,  float[] yData3 ,  float[] yData4 ,String[] xData,String[] yLabelText)
    {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        mChart.setDrawOrder(new CombinedChart.DrawOrder[]
                { CombinedChart.DrawOrder.BAR,  CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER });

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++)
        {
            xVals.add(xData[i]);
        }
        CombinedData data = new CombinedData(xVals);
        data.setData(generateBarDataProduction3(yData1, yData2, yData3, yLabelText));

        data.setData(generateScatterData(yData4, yLabelText[3]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        String description = "";
        mChart.setDescription(description);

        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8);

        XAxis xAxis = mChart.getXAxis();

        xAxis.setTextSize(8);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle( 45f );
        mChart.setExtraBottomOffset( 20F );
        mChart.setExtraRightOffset( 0F );
        mChart.setExtraLeftOffset( 0F );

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
     * Two-part variant: bars stack yData1 and yData2, and the scatter set takes its label from
     * yLabelText[2], so only three labels are needed. Its x labels are rotated 60 degrees.
     */
    private void addDataCombineChartProduction2(CombinedChart mChart, float[] yData1, float[] yData2 , float[] yData4  , String[] xData,String[] yLabelText)
    {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        mChart.setDrawOrder(new CombinedChart.DrawOrder[]
                { CombinedChart.DrawOrder.BAR,  CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER });

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++)
        {
            xVals.add(xData[i]);
        }
        CombinedData data = new CombinedData(xVals);
        data.setData(generateBarDataProduction2(yData1, yData2, yLabelText));

        data.setData(generateScatterData(yData4, yLabelText[2]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        String description = "";
        mChart.setDescription(description);

        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8);

        XAxis xAxis = mChart.getXAxis();

        xAxis.setTextSize(8);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle( 60f );
        mChart.setExtraBottomOffset( 20F );
        mChart.setExtraRightOffset( 0F );
        mChart.setExtraLeftOffset( 0F );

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
     * Formats bar values as whole numbers with thousands grouping. addDataBar and both bar
     * generators use it, while the scatter totals keep the chart's default formatting.
     */
    public class MyValueFormatter implements ValueFormatter
    {
        private DecimalFormat mFormat;

        public MyValueFormatter()
        {
            // No fraction digits, so 1234.6 is shown as "1,235".
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
        {
            return mFormat.format(value);
        }
    }

    /**
     * Builds one stacked data set with two values per x index. yData2 must be at least as long as
     * yData1, and getColors22 supplies one color for each stack part.
     */
    private BarData generateBarDataProduction2( float[] yData1, float[] yData2,  String[] yLabelText)
    {
        BarData d = new BarData();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int j = 0; j < yData1.length; j++)
        {
            // A float array makes this a stacked entry, drawn bottom to top in array order at x
            // index j.
            yVals1.add(new BarEntry(new float[]{yData1[j], yData2[j]}, j));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setStackLabels(new String[]{yLabelText[0], yLabelText[1]});
        set1.setColors( getColors22() );
        set1.setBarSpacePercent(40f);

        set1.setValueTextSize( 8f );
        set1.setValueTextColor( Color.BLACK );
        set1.setDrawValues(true);

        set1.setValueFormatter(new MyValueFormatter());

        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set1);

        return d;
    }

    /**
     * Three-part version of the stacked bar builder. All three arrays are indexed by yData1's
     * length, and the stack labels and getColors3 each supply three entries to match the three
     * values in each entry.
     */
    private BarData generateBarDataProduction3( float[] yData1, float[] yData2,  float[] yData3 , String[] yLabelText)
    {
        BarData d = new BarData();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int j = 0; j < yData1.length; j++)
        {
            // The parts are stacked from bottom to top as yData1, yData2, yData3.
            yVals1.add(new BarEntry(new float[]{yData1[j], yData2[j] ,yData3[j] }, j));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");
        // Stack labels give the legend one item per part, in the same order as the colors.
        set1.setStackLabels(new String[]{yLabelText[0], yLabelText[1] ,yLabelText[2]});
        set1.setColors( getColors3() );
        // Forty percent of each slot is left as gap between stacked bars.
        set1.setBarSpacePercent(40f);

        set1.setValueTextSize( 8f );
        set1.setValueTextColor( Color.BLACK );
        set1.setDrawValues(true);

        set1.setValueFormatter(new MyValueFormatter());

        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set1);

        return d;
    }

    /**
     * Puts one dark circle per index at yData[j]; the combined charts use it to mark the total on
     * top of each stacked bar.
     */
    protected ScatterData generateScatterData( float[] yData, String Label)
    {
        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int j = 0; j < yData.length; j++)
        {
            // A BarEntry with a single value is used as a plain Entry here; the scatter set reads
            // only its value and x index.
            entries.add(new BarEntry(yData[j], j));
        }

        ScatterDataSet set = new ScatterDataSet(entries, Label);
        set.setColor(Color.rgb(0,18,6));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        // Size 5 keeps the dot small next to the 8-point value text drawn beside it.
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);

        return d;
    }

    /**
     * Two-color palette for a two-part stack.
     */
    private int[] getColors2()
    {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];

        colors[0] = Color.rgb(255,182,193); //pink
        colors[1] = Color.rgb(255,255,0);   //yellow


        return colors;
    }
    /**
     * Palette used by generateBarDataProduction2: a green for the first part and a light green for
     * the second.
     */
    private int[] getColors22()
    {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];

        colors[0] = Color.rgb(92,146,37);
        colors[1] = Color.rgb(208,236,180);


        return colors;
    }
    /**
     * Palette used by generateBarDataProduction3, applied in stack order: green for yData1, light
     * green for yData2 and yellow for yData3.
     */
    private int[] getColors3()
    {

        // have as many colors as stack-values per entry
        int[] colors = new int[3];

        colors[0] = Color.rgb(92,146,37); //Green
        colors[1] = Color.rgb(208,236,180);
        colors[2] = Color.rgb(255,255,102);   //Yellow

        return colors;
    }

}
