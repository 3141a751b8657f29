/*
 * Shows stock figures for a set of warehouse locations as button totals and charts, filled from
 * four web-service replies. onCreate and the refresh button start four requests through
 * MyUtilities.StartWebService, tagged GetStock, GetStockLine, GetStockBarGraph and
 * GetStockBarGroup, and show processDialog. The inner CallWebService receiver listens for local
 * "IPSWebService" broadcasts and branches on the intent's "return" extra. It parses the "data"
 * extra into button texts and charts through the addDataLine2, BuildBarChart and
 * BuildBarGroupFromJson builders. processDialog is shared by the request side and the receiver,
 * which stays registered from onCreate until onDestroy.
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
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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

/**
 * Implements View.OnClickListener so the single onClick below serves every button that onCreate
 * registers with setOnClickListener(this); a new button needs both a registration there and a case
 * in that switch.
 */
public class SecondPage_Cutsize extends Activity implements View.OnClickListener {

    // stock buttons
    Button stockTH;
    Button saleTH;

    Button stockUAE;
    Button saleUAE;

    Button stockFR;
    Button saleFR;

    Button freeStockTH;
    Button freeStockUAE;
    Button freeStockFR;

    TextView topLabel;

    LinearLayout layoutStockThai;
    LinearLayout layoutStockUAE;
    LinearLayout layoutStockAlizay;

    /**
     * Created by ProgressDialog.show in onCreate and on refresh, and dismissed by the receiver
     * when a GetStock, GetStockLine or GetStockBarGraph reply arrives; a GetStockBarGroup reply
     * leaves it showing, and further dismiss calls on an already closed dialog have no effect.
     */
    ProgressDialog processDialog;

    // call web service module class
    CallWebService WSCaller;

    /**
     * Tracks the show-all toggle rather than what is actually visible: ToggleAllGraph hides every
     * graph layout when this is true and shows them all when it is false, flipping it each time,
     * while the single-graph toggles in onClick never change it.
     */
    Boolean graphShowAll;
    String StockType;

    /**
     * Starts four requests, each tagged with the name the receiver dispatches on, and then shows
     * the progress dialog. The receiver is registered first, so every reply is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_page_cutsize);

        // The back image closes this activity, returning to whatever started it.
        ImageView btnBack = (ImageView) findViewById(R.id.imgBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created and registered here, before the first reply can arrive.
        WSCaller = new CallWebService();
        // Registered until onDestroy, so a reply that comes while the page is paused still
        // closes the progress dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, new IntentFilter("IPSWebService"));

        topLabel = (TextView) findViewById(R.id.textViewHeader);

        // add button click listener
        findViewById(R.id.buttonRefresh).setOnClickListener(this);

        // Each stock-value button both shows the warehouse figure written by the GetStock reply
        // and, when pressed, opens the detail page for its location through onClick.
        findViewById(R.id.buttonThaiTotalWHStock).setOnClickListener(this);
        findViewById(R.id.buttonCZ14WHStock).setOnClickListener(this);
        findViewById(R.id.buttonCZ57WHStock).setOnClickListener(this);
        findViewById(R.id.buttonCZ8WHStock).setOnClickListener(this);
        findViewById(R.id.buttonGltWHStock).setOnClickListener(this);
        findViewById(R.id.buttonCZIMPORTWHStock).setOnClickListener(this);
        findViewById(R.id.buttonAlizayWHStock).setOnClickListener(this);
        findViewById(R.id.buttonUAEWHStock).setOnClickListener(this);
        findViewById(R.id.buttonKoreaWHStock).setOnClickListener(this);
        findViewById(R.id.buttonShanghaiWHStock).setOnClickListener(this);

        // Each graph button shows or hides one chart layout through ToggleVisible; buttonGraphAll
        // acts on all eleven layouts at once through ToggleAllGraph.
        findViewById(R.id.buttonGraphThaiTotal).setOnClickListener(this);
        findViewById(R.id.buttonGraphFolio).setOnClickListener(this);
        findViewById(R.id.buttonGraphCZ14).setOnClickListener(this);
        findViewById(R.id.buttonGraphCZ57).setOnClickListener(this);
        findViewById(R.id.buttonGraphCZ8).setOnClickListener(this);
        findViewById(R.id.buttonGraphGlt).setOnClickListener(this);
        findViewById(R.id.buttonGraphCZIMPORT).setOnClickListener(this);
        findViewById(R.id.buttonGraphAlizay).setOnClickListener(this);
        findViewById(R.id.buttonGraphUAE).setOnClickListener(this);
        findViewById(R.id.buttonGraphKorea).setOnClickListener(this);
        findViewById(R.id.buttonGraphShanghai).setOnClickListener(this);
        findViewById(R.id.buttonGraphAll).setOnClickListener(this);

        // Starting at true means the first press of the show-all button hides every graph layout,
        // whatever their visibility in the layout XML.
        graphShowAll = true;

        Intent i = getIntent();

        StockType = "CZ";

        // getStringExtra returns null when the extra is missing, so StockType can end up null
        // despite the "CZ" default just above; the request URLs and detail-page intents in this
        // class pass the literal "CZ" instead of this field.
        StockType = i.getStringExtra("StockType");

        // Call web service for latest stock detail
        MyUtilities.StartWebService(this, "https://stock-api.example/ws/api/IPS/PaperStockSecondCutsize/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE", "GetStock");

        // Call web service for stock line graph
        MyUtilities.StartWebService(this, "https://stock-api.example/ws/api/IPS/PaperStockStatGraph/?StockType=CZ&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE", "GetStockLine");

        // Call web service for stock bar graph
        MyUtilities.StartWebService(this, "https://stock-api.example/ws/api/IPS/PaperStockStatBarGraphYearly/?StockType=CZ&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE", "GetStockBarGraph");

        // Call web service for stock bar group
        MyUtilities.StartWebService(this, "https://stock-api.example/ws/api/IPS/PaperStockSecondCutsizeBarGroup/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE", "GetStockBarGroup");

        // start spinning progress bar
        processDialog = ProgressDialog.show(SecondPage_Cutsize.this, "Please wait", "Loading data ...");

    }

    /**
     * This must unregister the same WSCaller instance that onCreate registered.
     */
    @Override
    protected void onDestroy() {

        // call unregister broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);

        // The receiver is unregistered before the superclass teardown, so no reply delivered after
        // this point reaches the views of a destroyed activity.
        super.onDestroy();
    }

    /**
     * Flips one chart layout between VISIBLE and GONE and paints its button to match: a visible
     * layout becomes GONE with HideBackground, and any other state becomes VISIBLE with
     * ShowBackground. Both ids must exist in the current layout, since findViewById returns null
     * otherwise and the next call throws a NullPointerException. graphShowAll is left as it is.
     */
    private void ToggleVisible(int ButtonID, int ViewID, int ShowBackground, int HideBackground){

        View v = findViewById(ViewID);
        View b = findViewById(ButtonID);

        // Only VISIBLE counts as shown, so a layout set INVISIBLE elsewhere is treated as hidden
        // and made VISIBLE on the next press.
        if(v.getVisibility() == View.VISIBLE){
            v.setVisibility(View.GONE);
            b.setBackgroundResource(HideBackground);
        } else {
            v.setVisibility(View.VISIBLE);
            b.setBackgroundResource(ShowBackground);
        }

    }

    /**
     * Forces a layout VISIBLE and sets its button background. The button id must point to an
     * ImageButton or the cast throws a ClassCastException, unlike ToggleVisible, which accepts any
     * View.
     */
    private void ShowSingleView(int ViewID, int ButtonID, int ShowBackground){
        View v = findViewById(ViewID);
        ImageButton b = (ImageButton) findViewById(ButtonID);
        v.setVisibility(View.VISIBLE);
        b.setBackgroundResource(ShowBackground);
    }

    /**
     * Counterpart of ShowSingleView: forces the layout GONE and sets the hide background, with the
     * same ImageButton requirement on the button id.
     */
    private void HideSingleView(int ViewID, int ButtonID, int HideBackground){
        View v = findViewById(ViewID);
        ImageButton b = (ImageButton) findViewById(ButtonID);
        v.setVisibility(View.GONE);
        b.setBackgroundResource(HideBackground);
    }

    /**
     * Branches on the clicked view's id. Refresh repeats the four tagged requests; stock buttons
     * open a detail activity with the extras StockType and StockLocation; graph buttons toggle one
     * chart layout or all of them. Ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {

        // Shared by every navigation case; each case builds a fresh Intent before use, so no
        // extras carry over from one press to the next.
        Intent i;

        switch(v.getId()){

            // Repeats the onCreate requests with the same tags, so the receiver rewrites the same
            // buttons and charts; the new progress dialog replaces the reference held in
            // processDialog.
            case R.id.buttonRefresh:
                // Call web service for latest stock detail
                MyUtilities.StartWebService(SecondPage_Cutsize.this, "https://stock-api.example/ws/api/IPS/PaperStockSecondCutsize/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE", "GetStock");

                // Call web service for stock line graph
                MyUtilities.StartWebService(SecondPage_Cutsize.this, "https://stock-api.example/ws/api/IPS/PaperStockStatGraph/?StockType=CZ&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE", "GetStockLine");

                // Call web service for stock bar graph
                MyUtilities.StartWebService(SecondPage_Cutsize.this, "https://stock-api.example/ws/api/IPS/PaperStockStatBarGraphYearly/?StockType=CZ&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE", "GetStockBarGraph");

                // Call web service for stock bar group
                MyUtilities.StartWebService(this, "https://stock-api.example/ws/api/IPS/PaperStockSecondCutsizeBarGroup/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE", "GetStockBarGroup");

                // start spinning progress bar
                processDialog = ProgressDialog.show(SecondPage_Cutsize.this, "Please wait", "Loading data ...");
                break;

            // The StockLocation string is what the detail page receives: "Thailand" for this
            // button, and the location name given in each of the following branches.
            case R.id.buttonThaiTotalWHStock:
                i = new Intent(SecondPage_Cutsize.this, ThirdPage.class);
                i.putExtra("StockType", "CZ");
                i.putExtra("StockLocation", "Thailand");
                startActivity(i);
                break;

            case R.id.buttonCZ14WHStock:
                i = new Intent(SecondPage_Cutsize.this, ThirdPage.class);
                i.putExtra("StockType", "CZ");
                i.putExtra("StockLocation", "CZ14");
                startActivity(i);
                break;

            case R.id.buttonCZ57WHStock:
                i = new Intent(SecondPage_Cutsize.this, ThirdPage.class);
                i.putExtra("StockType", "CZ");
                i.putExtra("StockLocation", "CZ57");
                startActivity(i);
                break;

            case R.id.buttonCZ8WHStock:
                i = new Intent(SecondPage_Cutsize.this, ThirdPage.class);
                i.putExtra("StockType", "CZ");
                i.putExtra("StockLocation", "CZ8");
                startActivity(i);
                break;

            case R.id.buttonGltWHStock:
                i = new Intent(SecondPage_Cutsize.this, ThirdPage.class);
                i.putExtra("StockType", "CZ");
                i.putExtra("StockLocation", "Guillotine");
                startActivity(i);
                break;

            case R.id.buttonCZIMPORTWHStock:
                i = new Intent(SecondPage_Cutsize.this, ThirdPage.class);
                i.putExtra("StockType", "CZ");
                i.putExtra("StockLocation", "Import");
                startActivity(i);
                break;

            case R.id.buttonAlizayWHStock:
                i = new Intent(SecondPage_Cutsize.this, ThirdPage.class);
                i.putExtra("StockType", "CZ");
                i.putExtra("StockLocation", "Alizay");
                startActivity(i);
                break;

            case R.id.buttonUAEWHStock:
                i = new Intent(SecondPage_Cutsize.this, ThirdPage.class);
                i.putExtra("StockType", "CZ");
                i.putExtra("StockLocation", "UAE");
                startActivity(i);
                break;

            // Korea and Shanghai open ThirdPageKorea instead of ThirdPage, with the same pair of
            // extras.
            case R.id.buttonKoreaWHStock:
                i = new Intent(SecondPage_Cutsize.this, ThirdPageKorea.class);
                i.putExtra("StockType", "CZ");
                i.putExtra("StockLocation", "Korea");
                startActivity(i);
                break;

            case R.id.buttonShanghaiWHStock:
                i = new Intent(SecondPage_Cutsize.this, ThirdPageKorea.class);
                i.putExtra("StockType", "CZ");
                i.putExtra("StockLocation", "Shanghai");
                startActivity(i);
                break;

            // Every single-graph case uses pink_rounded_corner when its layout becomes visible and
            // gray_rounded_corner when it is hidden, the same drawables ToggleAllGraph uses, so
            // both paths leave buttons looking alike.
            case R.id.buttonGraphThaiTotal:
                ToggleVisible(v.getId(), R.id.layoutGraphThaiTotal, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphFolio:
                ToggleVisible(v.getId(), R.id.layoutGraphFolio, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphCZ14:
                ToggleVisible(v.getId(), R.id.layoutGraphCZ14, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphCZ57:
                ToggleVisible(v.getId(), R.id.layoutGraphCZ57, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphCZ8:
                ToggleVisible(v.getId(), R.id.layoutGraphCZ8, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphGlt:
                ToggleVisible(v.getId(), R.id.layoutGraphGlt, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphCZIMPORT:
                ToggleVisible(v.getId(), R.id.layoutGraphCZIMPORT, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphAlizay:
                ToggleVisible(v.getId(), R.id.layoutGraphAlizay, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphUAE:
                ToggleVisible(v.getId(), R.id.layoutGraphUAE, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphKorea:
                ToggleVisible(v.getId(), R.id.layoutGraphKorea, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphShanghai:
                ToggleVisible(v.getId(), R.id.layoutGraphShanghai, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            case R.id.buttonGraphAll:
                // toggle all graph views
                ToggleAllGraph();
                break;

            default:
                break;
        }
    }

    /**
     * Shows or hides all eleven chart layouts at once, deciding by graphShowAll rather than by
     * what is on screen. Example: with the flag true and every layout already hidden one by one,
     * the first press hides them again with no visible change and sets the flag false, and only a
     * second press shows them. A new chart layout must be added to both branches to stay in step.
     */
    private void ToggleAllGraph(){

        if(graphShowAll){
            graphShowAll = false;
            HideSingleView(R.id.layoutGraphThaiTotal, R.id.buttonGraphThaiTotal, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphFolio, R.id.buttonGraphFolio, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphCZ14, R.id.buttonGraphCZ14, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphCZ57, R.id.buttonGraphCZ57, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphCZ8, R.id.buttonGraphCZ8, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphGlt, R.id.buttonGraphGlt, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphCZIMPORT, R.id.buttonGraphCZIMPORT, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphAlizay, R.id.buttonGraphAlizay, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphUAE, R.id.buttonGraphUAE, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphKorea, R.id.buttonGraphKorea, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphShanghai, R.id.buttonGraphShanghai, R.drawable.gray_rounded_corner);

        } else {
            graphShowAll = true;
            ShowSingleView(R.id.layoutGraphThaiTotal, R.id.buttonGraphThaiTotal, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphFolio, R.id.buttonGraphFolio, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphCZ14, R.id.buttonGraphCZ14, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphCZ57, R.id.buttonGraphCZ57, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphCZ8, R.id.buttonGraphCZ8, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphGlt, R.id.buttonGraphGlt, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphCZIMPORT, R.id.buttonGraphCZIMPORT, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphAlizay, R.id.buttonGraphAlizay, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphUAE, R.id.buttonGraphUAE, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphKorea, R.id.buttonGraphKorea, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphShanghai, R.id.buttonGraphShanghai, R.drawable.pink_rounded_corner);
        }

    }

    /**
     * Draws one filled cubic line from values, where entry i takes x index i and the label at
     * position i in labels, so labels should have at least as many items as values. Point values
     * are printed through MyValueFormatter as whole numbers in black 11-unit text. The legend is
     * turned off and any earlier highlight is cleared before the redraw.
     */
    private void addDataLine(LineChart lineChart, float[] values, String[] labels){

        lineChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals5 = new ArrayList<Entry>();

        for (int i = 0; i < values.length; i++) {
            yVals5.add(new Entry(values[i], i));
        }

        ArrayList<Entry> valsComp1 = new ArrayList<Entry>();
        Entry c1e1 = new Entry(4.000f, 0); // Jan
        valsComp1.add(c1e1);
        Entry c1e2 = new Entry(8.000f, 1); // Feb
        valsComp1.add(c1e2);
        Entry c1e3 = new Entry(6.000f, 2); // Mar
        valsComp1.add(c1e3);
        Entry c1e4 = new Entry(2.000f, 3); // Apr
        valsComp1.add(c1e4);
        Entry c1e5 = new Entry(18.000f, 4); // May
        valsComp1.add(c1e5);
        Entry c1e6 = new Entry(9.000f, 5); // Jun
        valsComp1.add(c1e6);

        // creating labels
        ArrayList<String> labels2 = new ArrayList<String>();

        for(int n = 0; n < labels.length; n++){
            labels2.add(labels[n]);
        }

        // The empty set label goes with the disabled legend, so the set shows no name anywhere.
        LineDataSet set1 = new LineDataSet(yVals5, "");
        LineDataSet set2 = new LineDataSet(valsComp1, "# of Calls");

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(true);
        set1.setDrawCubic(true);
        set1.setDrawValues(true);

        set1.setDrawFilled(true);

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("January");
        xVals.add("February");
        xVals.add("March");
        xVals.add("April");
        xVals.add("May");
        xVals.add("June");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);

        // The labels list becomes the chart's x values, so its length sets how many x positions
        // are laid out.
        LineData data = new LineData(labels2, set1);

        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        lineChart.setData(data);
        // Passing null clears any point highlighted on earlier data before the new data is drawn.
        lineChart.highlightValues(null);

        // refresh the chart
        lineChart.invalidate();
    }

    /**
     * Draws three cubic lines over the same labels: Stock in green, KPI 1 in yellow and KPI 2 in
     * red, each without circles or printed values. Element i of every series sits over label i.
     * Unlike addDataLine2, the legend is shown inside the right edge and every label is drawn, and
     * the right axis is hidden so only the left axis scales the values.
     */
    private void addDataLine3(LineChart lineChart, float[] Stock, float[] KPI1, float[] KPI2, String[] labels){

        lineChart.getLegend().setEnabled(false);

        ArrayList<Entry> yStock = new ArrayList<Entry>();
        for (int i = 0; i < Stock.length; i++) {
            yStock.add(new Entry(Stock[i], i));
        }

        ArrayList<Entry> yKPI1 = new ArrayList<Entry>();
        for (int i = 0; i < KPI1.length; i++) {
            yKPI1.add(new Entry(KPI1[i], i));
        }

        ArrayList<Entry> yKPI2 = new ArrayList<Entry>();
        for (int i = 0; i < KPI2.length; i++) {
            yKPI2.add(new Entry(KPI2[i], i));
        }

        // creating labels
        ArrayList<String> labels2 = new ArrayList<String>();

        for(int n = 0; n < labels.length; n++){
            labels2.add(labels[n]);
        }

        LineDataSet set1 = new LineDataSet(yStock, "Stock");

        set1.setColor(Color.rgb(00, 155, 00));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);    // hide values in graph
        set1.setDrawFilled(false);

        LineDataSet set2 = new LineDataSet(yKPI1, "KPI 1");

        set2.setColor(Color.rgb(240, 240, 30));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);    // hide values in graph
        set2.setDrawFilled(false);

        LineDataSet set3 = new LineDataSet(yKPI2, "KPI 2");

        set3.setColor(Color.rgb(250, 104, 104));

        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);    // hide values in graph
        set3.setDrawFilled(false);

        ArrayList<LineDataSet> dataSet = new ArrayList<>();

        dataSet.add(set1); // add the datasets
        dataSet.add(set2); // add the datasets
        dataSet.add(set3); // add the datasets

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // All three sets go into one LineData, so the left axis range covers the smallest and
        // largest values across all of them.
        LineData data = new LineData(labels2, dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // The legend switched off at the top of the method is switched back on here, after the
        // sets exist, so it lists the three set names.
        Legend legend = lineChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        lineChart.setData(data);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(5f);
        lineChart.setExtraBottomOffset(5);
        // The extra right offset keeps room for the legend drawn inside the right edge.
        lineChart.setExtraRightOffset(20f);
        YAxis yAxis2 = lineChart.getAxisRight();
        yAxis2.setEnabled(false);

        lineChart.highlightValues(null);

        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        // Both axes animate over 2000 ms, so the lines grow in from the origin each time new data
        // is set.
        lineChart.animateXY(2000, 2000);

        // refresh the chart
        lineChart.invalidate();

    }

    /**
     * Draws the weekly stock line for one location, with stock[i] plotted over labels[i]. skip is
     * the number of x labels left out after each one drawn: 3 draws labels 0, 4, 8 and so on, and
     * 0 draws them all. limit adds a horizontal line on the left axis at that value, and 0 means
     * no line.
     */
    private void addDataLine2(LineChart lineChart, float[] stock, float[] target, String[] labels, int skip, float limit){

        lineChart.getLegend().setEnabled(false);

        ArrayList<Entry> yStock = new ArrayList<Entry>();
        for (int i = 0; i < stock.length; i++) {
            yStock.add(new Entry(stock[i], i));
        }

        ArrayList<Entry> yTarget = new ArrayList<Entry>();
        for (int i = 0; i < target.length; i++) {
            yTarget.add(new Entry(target[i], i));
        }

        // creating labels
        ArrayList<String> labels2 = new ArrayList<String>();

        for(int n = 0; n < labels.length; n++){
            labels2.add(labels[n]);
        }

        // Green is the same rgb that BuildBarChart uses for stock bars, so a location's weekly and
        // yearly charts share a colour.
        LineDataSet set1 = new LineDataSet(yStock, "Stock");

        set1.setColor(Color.rgb(00, 155, 00));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);    // hide values in graph
        set1.setDrawFilled(false);

        LineDataSet set2 = new LineDataSet(yTarget, "Target");

        set2.setColor(Color.parseColor("#FFE19181"));

        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);    // hide values in graph
        set2.setDrawFilled(false);

        ArrayList<LineDataSet> dataSet = new ArrayList<>();

        // only the stock line is drawn
        dataSet.add(set1);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        LineData data = new LineData(labels2, dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        lineChart.setData(data);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelsToSkip(skip);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(5f);
        lineChart.setExtraBottomOffset(5);
        YAxis yAxis2 = lineChart.getAxisRight();
        yAxis2.setEnabled(false);

        // Description Weekly
        lineChart.setDescription("Weekly");
        // The "Weekly" description is drawn in the platform's default bold typeface.
        Typeface Font = Typeface.defaultFromStyle(Typeface.BOLD);
        lineChart.setDescriptionTypeface(Font);

        lineChart.highlightValues(null);

        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.animateXY(2000, 2000);

        // LimitLine
        if(limit != 0){
            // Only a nonzero limit adds a line, so the 0 default the receiver uses when the reply
            // has no LimitLine object leaves the chart without one.
            LimitLine ll1 = new LimitLine(limit, "");
            YAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.addLimitLine(ll1);
        }


        // refresh the chart
        lineChart.invalidate();

    }

    /**
     * Draws yearly stock bars for one location, one bar per label with stock[x] at x index x.
     * labels sets the count, so target and stock must each have at least labels.length items or
     * the loop throws ArrayIndexOutOfBoundsException. An empty labels array gives a chart with no
     * bars. The legend above the chart shows the set name, and a nonzero limit adds a horizontal
     * line on the left axis.
     */
    private void BuildBarChart(int ViewID, String[] labels, float[] target, float[] stock, float limit){

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<BarEntry> entriesTarget = new ArrayList<>();
        ArrayList<String> labelNames = new ArrayList<>();

        BarEntry e1 = new BarEntry(110f, 0);

        for(int x = 0; x < labels.length; x++){
            entriesTarget.add(new BarEntry(target[x], x));
            entries.add(new BarEntry(stock[x], x));
            labelNames.add(labels[x]);
        }

        BarDataSet Target_DataSet = new BarDataSet(entriesTarget, "Target");
        Target_DataSet.setColor(Color.parseColor("#FFE19181"));
        Target_DataSet.setDrawValues(false);

        BarDataSet Stock_DataSet = new BarDataSet(entries, "Stock");
        Stock_DataSet.setColor(Color.rgb(00, 155, 00));
        Stock_DataSet.setDrawValues(false);

        // only the stock bars are drawn
        ArrayList<BarDataSet> dset = new ArrayList<>();
        dset.add(Stock_DataSet);

        BarData data = new BarData(labelNames, dset);

        // The id must name a BarChart in the layout, otherwise the cast throws a
        // ClassCastException.
        BarChart chart = (BarChart) findViewById(ViewID);
        chart.setData(data);
        chart.setDescription("Yearly");
        Typeface Font = Typeface.defaultFromStyle(Typeface.BOLD);
        chart.setDescriptionTypeface(Font);
        // The 30-unit bottom offset leaves room below the bars for x labels tilted by 25 degrees.
        chart.setExtraBottomOffset(30f);
        chart.animateXY(2000, 2000);
        // The settings that follow still appear, because the animation started just above keeps
        // redrawing the chart after this call.
        chart.invalidate();

        YAxis yAxis2 = chart.getAxisRight();
        yAxis2.setEnabled(false);

        // LimitLine
        if(limit != 0){
            // As in addDataLine2, a zero limit draws no line.
            LimitLine ll1 = new LimitLine(limit, "");
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.addLimitLine(ll1);
        }

        // x axis labels at the bottom
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Every label is drawn, none skipped, and tilted 25 degrees so neighbouring month codes do
        // not overlap.
        xAxis.setLabelRotationAngle(25f);

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        // The legend starts 30 units in from the left, above the chart, in the bold typeface.
        legend.setXOffset(30f);
        legend.setTypeface(Font);


    }

    /**
     * Draws one stacked bar per label from five parallel arrays: entry x stacks free_dom[x],
     * free_exp[x], exp_wo_sa[x], exp_w_sa[x] and in_container[x] in that order, and each array
     * must be at least labels.length long. Highlighting is off on the data and for taps, so
     * touching a bar does nothing. The limit line is always added, at zero when limit is 0.
     * labelRotate and extraOffset tilt the x labels and reserve space for them below.
     */
    private void BuildBarGroup(int viewID, String[]labels, float[] free_dom, float[] free_exp, float[] exp_wo_sa, float[] exp_w_sa, float[] in_container, float labelRotate, float extraOffset, int limit){

        ArrayList <BarEntry> entries = new ArrayList<>();
        ArrayList <String> labelStr = new ArrayList<>();

        for(int x = 0; x < labels.length; x++){
            // For a stacked BarEntry the charting library takes the bar's value as the sum of its
            // stack, so the left axis scales to totals; example: 10, 5, 0, 0 and 2 stack into a
            // bar of height 17.
            entries.add(new BarEntry(new float[]{free_dom[x], free_exp[x], exp_wo_sa[x], exp_w_sa[x], in_container[x]}, x));
            labelStr.add(labels[x]);
        }

        ArrayList<Integer> colours = new ArrayList<Integer>();
        // Colour i applies to segment i of every stack, from the first array (free_dom) to the
        // last (in_container).
        colours.add(Color.parseColor("#FDC107"));
        colours.add(Color.parseColor("#FFDB5B"));
        colours.add(Color.parseColor("#F8FE94"));
        colours.add(Color.parseColor("#64FCA0"));
        colours.add(Color.parseColor("#06FB1F"));

        BarDataSet bdSet = new BarDataSet(entries, "Target");
        bdSet.setColors(colours);
        bdSet.setDrawValues(false);
        bdSet.setStackLabels(new String[]{"WH (Free Dom)","WH in Container","WH Exp With SA","WH Exp Without SA","WH Free Exp"});

        // A 25 percent bar space leaves a gap between neighbouring bars.
        bdSet.setBarSpacePercent(25);

        ArrayList<BarDataSet> dataset = new ArrayList<>();
        dataset.add(bdSet);

        BarChart chart = (BarChart) findViewById(viewID);

        BarData data = new BarData(labelStr, dataset);
        data.setHighlightEnabled(false);

        chart.setData(data);
        // setMinimumHeight takes pixels, so the chart is never laid out shorter than 80 pixels.
        chart.setMinimumHeight(80);
        chart.setDescription("");
        Typeface Font = Typeface.defaultFromStyle(Typeface.BOLD);
        chart.setDescriptionTypeface(Font);
        chart.setExtraBottomOffset(extraOffset);
        chart.animateXY(2000, 2000);

        YAxis yAxis2 = chart.getAxisRight();
        yAxis2.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(labelRotate);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setTypeface(Font);

        // Together with data.setHighlightEnabled(false), this stops a tap from selecting a bar.
        chart.setHighlightPerTapEnabled(false);

        // LimitLine limit values
        LimitLine ll1 = new LimitLine(limit, "");
        // There is no zero check here, so a limit of 0 still draws a line along the zero value.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.addLimitLine(ll1);

        chart.invalidate();

    }

    /**
     * Builds the same stacked chart as BuildBarGroup straight from a JSON array, and adds a tap
     * dialog that lists one bar's figures. Each object needs the five stack keys as strings that
     * parse to floats. "week" labels come from the first ten characters of DateI, "year" labels
     * from MonthName, and any other Period labels every bar "Error". Any exception while reading
     * returns before the chart is touched, so a bad reply leaves the earlier chart on screen; an
     * empty array gives a chart with no bars.
     */
    private void BuildBarGroupFromJson(int viewID, JSONArray jsonArray, float labelRotate, float extraOffset, int limit, String Period){

        ArrayList <BarEntry> entries = new ArrayList<>();
        ArrayList <String> labelStr = new ArrayList<>();

        // The first formatter reads the yyyy-MM-dd prefix of DateI; the second writes it as
        // dd-MMM, day number then short month name, with month names following the device's
        // default locale.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM");

        try{

            for (int x = 0; x < jsonArray.length(); x++) {
                JSONObject o = jsonArray.getJSONObject(x);

                float FreeDom = Float.parseFloat(o.getString("WH (Free Dom)"));
                float FreeExp = Float.parseFloat(o.getString("WH Free Exp"));
                float ExpWithoutSA = Float.parseFloat(o.getString("WH Exp Without SA"));
                float ExpWithSA = Float.parseFloat(o.getString("WH Exp With SA"));
                float InContainer = Float.parseFloat(o.getString("WH in Container"));

                // The stack order here (FreeDom, FreeExp, ExpWithoutSA, ExpWithSA, InContainer) is
                // the order the tap dialog reads back through getVals()[0] to [4], so the two must
                // change together.
                entries.add(new BarEntry(new float[]{FreeDom, FreeExp, ExpWithoutSA, ExpWithSA, InContainer}, x));

                // Period is compared with equals, so a null Period throws a NullPointerException,
                // which the general handler below catches, ending the method before anything is
                // drawn.
                if(Period.equals("week")){
                    try {
                        Date thisWeek = dateFormatter.parse(o.getString("DateI").substring(0,10));
                        String mDateString = sdf.format(thisWeek);
                        labelStr.add(mDateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // When the prefix does not parse as a date, the raw ten characters become
                        // the label, so the bar still gets one; a DateI shorter than ten
                        // characters throws StringIndexOutOfBoundsException instead, which the
                        // general handler catches.
                        labelStr.add(o.getString("DateI").substring(0,10));
                    }
                } else if(Period.equals("year")){
                    labelStr.add(o.getString("MonthName"));
                } else {
                    labelStr.add("Error");
                }
            }
        } catch (JSONException ex){
            // A JSONException, such as a missing key or an element that is not an object, ends the
            // method here with the chart unchanged.
            ex.printStackTrace();
            return;
        } catch (Exception ex){
            // Any other failure, such as a value that is not a number, also stops before the chart
            // changes.
            ex.printStackTrace();
            return;
        }

        ArrayList<Integer> colours = new ArrayList<Integer>();
        colours.add(Color.parseColor("#FDC107"));
        colours.add(Color.parseColor("#FFDB5B"));
        colours.add(Color.parseColor("#F8FE94"));
        colours.add(Color.parseColor("#64FCA0"));
        colours.add(Color.parseColor("#06FB1F"));

        BarDataSet bdSet = new BarDataSet(entries, "Target");
        bdSet.setColors(colours);
        bdSet.setDrawValues(false);
        bdSet.setStackLabels(new String[]{"WH (Free Dom)","WH in Container","WH Exp With SA","WH Exp Without SA","WH Free Exp"});

        bdSet.setBarSpacePercent(25);

        ArrayList<BarDataSet> dataset = new ArrayList<>();
        dataset.add(bdSet);

        // Final so the tap listener can read the chart's current data each time it runs.
        final BarChart chart = (BarChart) findViewById(viewID);

        BarData data = new BarData(labelStr, dataset);
        // Highlighting stays on for this chart, unlike BuildBarGroup, so that a tap reaches the
        // listener below.
        data.setHighlightEnabled(true);

        chart.setData(data);
        // Minimum height in pixels, taller than the 80 used by BuildBarGroup.
        chart.setMinimumHeight(100);
        chart.setDescription("");
        Typeface Font = Typeface.defaultFromStyle(Typeface.BOLD);
        chart.setDescriptionTypeface(Font);
        chart.setExtraBottomOffset(extraOffset);
        chart.animateXY(2000, 2000);

        YAxis yAxis2 = chart.getAxisRight();
        yAxis2.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(labelRotate);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        // adding onclick listener for chart with scrollview
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // display msg when value selected

                float total = chart.getData().getDataSetByIndex(0).getYValForXIndex(e.getXIndex());

                // Up to two decimals with thousands grouping: 1234.567 formats as "1,234.57" and
                // 17 as "17".
                DecimalFormat dFormat = new DecimalFormat("#,###.##");

                // only show details when the selected bar has stock
                if(total > 0){
                    // The first line reads the same x label the axis shows, the dd-MMM date for
                    // weekly data or the month name for yearly data.
                    String DetailStr = "Date = " + chart.getData().getXVals().get(e.getXIndex());
                    // WH Total Stock
                    DetailStr += "\n\nWH Total = " + dFormat.format(chart.getData().getDataSetByIndex(0).getYValForXIndex(e.getXIndex())) + " Ton";
                    // WH (Free Dom) Stock
                    DetailStr += "\n\nWH (Free Dom) = " + dFormat.format(chart.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[0]) + " Ton";
                    // WH (Free Exp) Stock
                    DetailStr += "\nWH (Free Exp) = " + dFormat.format(chart.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[1]) + " Ton";
                    // WH (ยังไม่เป็น SA) Stock
                    DetailStr += "\nWH (ยังไม่เป็น SA) = " + dFormat.format(chart.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[2]) + " Ton";
                    // WH กำลังโหลด (SA) Stock
                    DetailStr += "\nWH กำลังโหลด (SA) = " + dFormat.format(chart.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[3]) + " Ton";
                    // Container Stock
                    DetailStr += "\nContainer = " + dFormat.format(chart.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[4]) + " Ton";

                    // build message box
                    AlertDialog.Builder builder = new AlertDialog.Builder(SecondPage_Cutsize.this);
                    // Not cancelable, so the back key and taps outside leave the dialog open; only
                    // the OK button closes it, because a dialog closes itself after a button press
                    // even with the empty handler given here.
                    builder.setMessage(DetailStr)
                            .setTitle("Stock Detail")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                        }
                                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }

            // The dialog already holds the text it shows, so nothing needs doing when the
            // selection clears.
            @Override
            public void onNothingSelected() {

            }
        });

        // LimitLine limit values
        LimitLine ll1 = new LimitLine(limit, "");
        // As in BuildBarGroup, the limit line is always added, at zero when limit is 0.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.addLimitLine(ll1);

        chart.invalidate();

    }

    /**
     * Builds a combined chart whose bar part stacks the five arrays per label in the same order
     * and colours as BuildBarGroup, with bars drawn before lines. Each array must have at least
     * labels.length items. The limit line is always added to the left axis, and highlighting is
     * off both on the data and for taps.
     */
    private void BuildCombineChart(int ViewID, String[] labels, float[] free_dom, float[] free_exp, float[] exp_wo_sa, float[] exp_w_sa, float[] in_container, float labelRotate, float extraOffset, int limit){

        ArrayList <BarEntry> entries = new ArrayList<> ();
        ArrayList <String> labels2 = new ArrayList<>();

        for(int x = 0; x < labels.length; x++){
            entries.add(new BarEntry(new float[]{free_dom[x], free_exp[x], exp_wo_sa[x], exp_w_sa[x], in_container[x]}, x));
            labels2.add(labels[x]);
        }

        ArrayList<Integer> colours = new ArrayList<Integer>();
        colours.add(Color.parseColor("#FDC107"));
        colours.add(Color.parseColor("#FFDB5B"));
        colours.add(Color.parseColor("#F8FE94"));
        colours.add(Color.parseColor("#64FCA0"));
        colours.add(Color.parseColor("#06FB1F"));

        BarDataSet bdSet = new BarDataSet(entries, "Target");
        bdSet.setColors(colours);
        bdSet.setDrawValues(false);
        bdSet.setStackLabels(new String[]{"WH (Free Dom)","WH (Free ExP", "WH Without SA", "WH With SA", "WH in Container"});

        BarData data = new BarData();
        data.addDataSet(bdSet);

        ArrayList<Entry> valsComp2 = new ArrayList<Entry>();

        for (int i = 0; i < labels.length; i++) {
            Entry c2e1 = new Entry(12000f, i);
            valsComp2.add(c2e1);
        }

        LineDataSet set2 = new LineDataSet(valsComp2, "Stock");

        set2.setColor(Color.rgb(255, 00, 00));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);    // hide values in graph
        set2.setDrawFilled(false);

        LineData data2 = new LineData(labels2, set2);

        // The id must name a CombinedChart in the layout, otherwise the cast throws a
        // ClassCastException.
        CombinedChart chart2 = (CombinedChart) findViewById(ViewID);
        chart2.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        // The labels passed to CombinedData set the chart's x positions; the bar data itself was
        // created without labels.
        CombinedData d = new CombinedData(labels2);

        // only the bar data is attached to the chart
        d.setData(data);
        d.setHighlightEnabled(false);
        chart2.setData(d);
        chart2.setMinimumHeight(80);
        chart2.setDescription("");
        Typeface tF = Typeface.defaultFromStyle(Typeface.BOLD);
        chart2.setDescriptionTypeface(tF);
        chart2.setExtraBottomOffset(extraOffset);
        chart2.animateXY(2000, 2000);

        LimitLine ll1 = new LimitLine(limit, "");
        YAxis leftAxis = chart2.getAxisLeft();
        leftAxis.addLimitLine(ll1);

        YAxis yAxis2 = chart2.getAxisRight();
        yAxis2.setEnabled(false);

        XAxis xAxis = chart2.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(labelRotate);

        chart2.setHighlightPerTapEnabled(false);

        chart2.invalidate();

    }

    // custom value formatter class
    public class MyValueFormatter implements ValueFormatter{

        /**
         * One DecimalFormat is created per formatter and reused for every value the chart prints.
         */
        private DecimalFormat mFormat;

        /**
         * Rounds to a whole number with thousands grouping, using DecimalFormat's default
         * half-even rounding: 1234.6 becomes "1,235" and 2.5 becomes "2".
         */
        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }


        /**
         * Ignores the entry, data set index and viewport, so every value on the chart is formatted
         * the same way.
         */
        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            return mFormat.format(v);
        }

    }

    // receiver for web service results
    private class CallWebService extends BroadcastReceiver {

        /**
         * Handles each local "IPSWebService" broadcast. The "return" extra names the request that
         * replied and must be present, because a null tag throws a NullPointerException on equals.
         * "data" carries the reply body as text, which each branch parses as JSON. A tag that
         * matches no branch is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            String ReturnMsg = intent.getStringExtra("return");
            String ResultData = intent.getStringExtra("data");

            // This tag only closes the progress dialog; its data is never read.
            if(ReturnMsg.equals("GetOverallData")){
                // stop progress bar
                processDialog.dismiss();
            } else if(ReturnMsg.equals("GetStock")){
                // stop progress bar
                processDialog.dismiss();
                // parse JSON Data
                try{

                    // GetStock data is a JSON array with one object per branch; a body that is not
                    // a JSON array, such as an error message, throws here and is shown as a toast
                    // below.
                    JSONArray ja = new JSONArray(ResultData);
                    JSONObject o = null;

                    for(int x = 0; x < ja.length(); x++){
                        o = ja.getJSONObject(x);

                        // BRANCH must match a case exactly, spaces included; rows for any other
                        // branch go to default and are skipped.
                        String location = o.getString("BRANCH");
                        // Both figures arrive as strings; one that does not parse throws
                        // NumberFormatException, ending the loop with earlier rows already shown
                        // and later rows unchanged.
                        float AccStockValue = Float.parseFloat(o.getString("ACC_STOCK"));
                        float WHStockValue = Float.parseFloat(o.getString("WH_STOCK"));

                        // format string
                        final DecimalFormat df = new DecimalFormat("#,###,##0");
                        // Grouped whole numbers, so "12345.6" shows as "12,346".
                        String accValue = df.format(AccStockValue);
                        String whValue = df.format(WHStockValue);

                        // buttons showing stock values
                        Button edStockAcc;
                        Button edStockWH;

                        // TH, UAE, AZ, CZIMPORT, Korea and Shanghai fill both the account and the
                        // warehouse button; the four CZ rows fill only the warehouse button.
                        switch(location){
                            case "TH":

                                edStockAcc = (Button) findViewById(R.id.buttonThaiTotalAccStock);
                                edStockWH = (Button) findViewById(R.id.buttonThaiTotalWHStock);

                                edStockAcc.setText(accValue);
                                edStockWH.setText(whValue);

                                break;

                            case "CZ 1-4":
                                edStockWH = (Button) findViewById(R.id.buttonCZ14WHStock);
                                edStockWH.setText(whValue);

                                break;

                            case "CZ 5-7":
                                edStockWH = (Button) findViewById(R.id.buttonCZ57WHStock);
                                edStockWH.setText(whValue);

                                break;

                            case "CZ 8":
                                edStockWH = (Button) findViewById(R.id.buttonCZ8WHStock);
                                edStockWH.setText(whValue);

                                break;

                            case "CZ GL":
                                edStockWH = (Button) findViewById(R.id.buttonGltWHStock);
                                edStockWH.setText(whValue);

                                break;

                            case "UAE":
                                edStockAcc = (Button) findViewById(R.id.buttonUAEAccStock);
                                edStockWH = (Button) findViewById(R.id.buttonUAEWHStock);

                                edStockAcc.setText(accValue);
                                edStockWH.setText(whValue);

                                break;

                            case "AZ":
                                edStockAcc = (Button) findViewById(R.id.buttonAlizayAccStock);
                                edStockWH = (Button) findViewById(R.id.buttonAlizayWHStock);

                                edStockAcc.setText(accValue);
                                edStockWH.setText(whValue);

                                break;

                            case "CZIMPORT":
                                edStockAcc = (Button) findViewById(R.id.buttonCZIMPORTAccStock);
                                edStockWH = (Button) findViewById(R.id.buttonCZIMPORTWHStock);

                                edStockAcc.setText(accValue);
                                edStockWH.setText(whValue);

                                break;

                            case "Korea":
                                edStockAcc = (Button) findViewById(R.id.buttonKoreaAccStock);
                                edStockWH = (Button) findViewById(R.id.buttonKoreaWHStock);

                                edStockAcc.setText(accValue);
                                edStockWH.setText(whValue);

                                break;

                            case "Shanghai":
                                edStockAcc = (Button) findViewById(R.id.buttonShanghaiAccStock);
                                edStockWH = (Button) findViewById(R.id.buttonShanghaiWHStock);

                                edStockAcc.setText(accValue);
                                edStockWH.setText(whValue);

                                break;

                            default:
                                break;
                        }
                    }

                } catch(JSONException ex){
                    // A JSONException partway through, such as a missing key, also leaves earlier
                    // rows on screen before the raw body is shown.
                    ex.printStackTrace();
                    // not JSON: "Network Connection Error : ..." and the like
                    Toast.makeText(SecondPage_Cutsize.this, ResultData, Toast.LENGTH_SHORT).show();
                } catch(NumberFormatException ex){
                    // A number error is only logged, with no toast.
                    ex.printStackTrace();
                }
            } else if(ReturnMsg.equals("GetStockLine")){
                // stop progress bar
                processDialog.dismiss();
                // parse JSON Data
                try{

                    // All eleven keys read below must be present, or getJSONArray throws
                    // JSONException before any line chart is drawn.
                    JSONObject o = new JSONObject(ResultData);

                    JSONArray jaTotal = o.getJSONArray("TH TOTAL");
                    JSONArray jaCZ14 = o.getJSONArray("CZ 1-4");
                    JSONArray jaCZ57 = o.getJSONArray("CZ 5-7");
                    JSONArray jaCZ8 = o.getJSONArray("CZ 8");
                    JSONArray jaCZGL = o.getJSONArray("CZ GL");
                    JSONArray jaCZIMPORT = o.getJSONArray("CZIMPORT");
                    JSONArray jaCZAZ = o.getJSONArray("CZ AZ");
                    JSONArray jaCZUAE = o.getJSONArray("CZ UAE");
                    JSONArray jaCZKorea = o.getJSONArray("Korea");
                    JSONArray jaCZShanghai = o.getJSONArray("Shanghai");
                    JSONArray jaLimitLine = o.getJSONArray("LimitLine");

                    // Zero is the default limit, which addDataLine2 treats as no limit line, so a
                    // reply with an empty LimitLine array draws every chart without one.
                    float js_LimitCZIMPORT = 0, js_LimitAlizay = 0, js_LimitUAE = 0, js_LimitKorea = 0, js_LimitShanghai = 0;

                    // Only the first LimitLine object is read, and each of its five fields must be
                    // a string that parses as a float.
                    if(jaLimitLine.length() > 0){
                        JSONObject LimitObj = jaLimitLine.getJSONObject(0);
                        js_LimitCZIMPORT = Float.parseFloat(LimitObj.getString("czimport"));
                        js_LimitAlizay = Float.parseFloat(LimitObj.getString("alizay"));
                        js_LimitUAE = Float.parseFloat(LimitObj.getString("uae"));
                        js_LimitKorea = Float.parseFloat(LimitObj.getString("korea"));
                        js_LimitShanghai = Float.parseFloat(LimitObj.getString("shanghai"));
                    }

                    // Shared by all five blocks: each UPDATE_TIME prefix is read as yyyy-MM-dd and
                    // written as dd-MMM, day number then short month name.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM");
                    Date currentDate = new Date();

                    // each chart is drawn even when its data is empty
                    {
                        // Each location's block is built in turn: CZIMPORT, Alizay, UAE, Korea,
                        // then Shanghai. A JSONException, an unparsable number or an UPDATE_TIME
                        // shorter than 10 characters in a later block leaves the earlier charts
                        // already updated and the rest unchanged. An empty array gives
                        // zero-length arrays and a chart with no points.
                        float[] jsonFloatCZ_WHStock = new float[jaCZIMPORT.length()];
                        float[] jsonFloatFolio_AccountStock = new float[jaCZIMPORT.length()];
                        String jsonStringUpdateTime[] = new String[jaCZIMPORT.length()];

                        if(jaCZIMPORT.length() > 0){
                            for(int x = 0; x < jaCZIMPORT.length(); x++){
                                JSONObject o2 = jaCZIMPORT.getJSONObject(x);
                                try {
                                    Date getDate = dateFormatter.parse(o2.getString("UPDATE_TIME").substring(0, 10));
                                    String mDate = sdf.format(getDate);
                                    jsonStringUpdateTime[x] = mDate;
                                } catch (ParseException ex){
                                    Log.e("Line Graph", ex.getMessage());
                                    // When the prefix is not a date, the raw ten characters become
                                    // the label, so the point still has an x label.
                                    jsonStringUpdateTime[x] = o2.getString("UPDATE_TIME").substring(0, 10);
                                }
                                // WH_STOCK feeds the drawn line; WH_TARGET fills the second array
                                // handed to addDataLine2.
                                jsonFloatCZ_WHStock[x] = Float.parseFloat(o2.getString("WH_STOCK"));
                                jsonFloatFolio_AccountStock[x] = Float.parseFloat(o2.getString("WH_TARGET"));
                            }
                        }

                        // A skip of 3 shows every fourth weekly date under the CZIMPORT chart.
                        addDataLine2((LineChart) findViewById(R.id.chartCZIMPORT), jsonFloatCZ_WHStock, jsonFloatFolio_AccountStock, jsonStringUpdateTime, 3, js_LimitCZIMPORT);
                    }

                    {
                        // The Alizay chart reads the "CZ AZ" array and the "alizay" limit.
                        float[] jsonFloatCZ_WHStock = new float[jaCZAZ.length()];
                        float[] jsonFloatFolio_AccountStock = new float[jaCZAZ.length()];
                        String jsonStringUpdateTime[] = new String[jaCZAZ.length()];

                        if(jaCZAZ.length() > 0){
                            for(int x = 0; x < jaCZAZ.length(); x++){
                                JSONObject o2 = jaCZAZ.getJSONObject(x);
                                try {
                                    Date getDate = dateFormatter.parse(o2.getString("UPDATE_TIME").substring(0, 10));
                                    String mDate = sdf.format(getDate);
                                    jsonStringUpdateTime[x] = mDate;
                                } catch (ParseException ex){
                                    Log.e("Line Graph", ex.getMessage());
                                    jsonStringUpdateTime[x] = o2.getString("UPDATE_TIME").substring(0, 10);
                                }
                                jsonFloatCZ_WHStock[x] = Float.parseFloat(o2.getString("WH_STOCK"));
                                jsonFloatFolio_AccountStock[x] = Float.parseFloat(o2.getString("WH_TARGET"));
                            }
                        }

                        addDataLine2((LineChart) findViewById(R.id.chartAlizay), jsonFloatCZ_WHStock, jsonFloatFolio_AccountStock, jsonStringUpdateTime, 3, js_LimitAlizay);
                    }

                    {
                        // The UAE chart reads the "CZ UAE" array and the "uae" limit.
                        float[] jsonFloatCZ_WHStock = new float[jaCZUAE.length()];
                        float[] jsonFloatFolio_AccountStock = new float[jaCZUAE.length()];
                        String jsonStringUpdateTime[] = new String[jaCZUAE.length()];

                        if(jaCZUAE.length() > 0){
                            for(int x = 0; x < jaCZUAE.length(); x++){
                                JSONObject o2 = jaCZUAE.getJSONObject(x);
                                try {
                                    Date getDate = dateFormatter.parse(o2.getString("UPDATE_TIME").substring(0, 10));
                                    String mDate = sdf.format(getDate);
                                    jsonStringUpdateTime[x] = mDate;
                                } catch (ParseException ex){
                                    Log.e("Line Graph", ex.getMessage());
                                    jsonStringUpdateTime[x] = o2.getString("UPDATE_TIME").substring(0, 10);
                                }
                                jsonFloatCZ_WHStock[x] = Float.parseFloat(o2.getString("WH_STOCK"));
                                jsonFloatFolio_AccountStock[x] = Float.parseFloat(o2.getString("WH_TARGET"));
                            }
                        }

                        addDataLine2((LineChart) findViewById(R.id.chartUAE), jsonFloatCZ_WHStock, jsonFloatFolio_AccountStock, jsonStringUpdateTime, 3, js_LimitUAE);
                    }

                    {
                        // The Korea chart reads the "Korea" array and the "korea" limit.
                        float[] jsonFloatCZ_WHStock = new float[jaCZKorea.length()];
                        float[] jsonFloatFolio_AccountStock = new float[jaCZKorea.length()];
                        String jsonStringUpdateTime[] = new String[jaCZKorea.length()];

                        if(jaCZKorea.length() > 0){
                            for(int x = 0; x < jaCZKorea.length(); x++){
                                JSONObject o2 = jaCZKorea.getJSONObject(x);
                                try {
                                    Date getDate = dateFormatter.parse(o2.getString("UPDATE_TIME").substring(0, 10));
                                    String mDate = sdf.format(getDate);
                                    jsonStringUpdateTime[x] = mDate;
                                } catch (ParseException ex){
                                    Log.e("Line Graph", ex.getMessage());
                                    jsonStringUpdateTime[x] = o2.getString("UPDATE_TIME").substring(0, 10);
                                }
                                jsonFloatCZ_WHStock[x] = Float.parseFloat(o2.getString("WH_STOCK"));
                                jsonFloatFolio_AccountStock[x] = Float.parseFloat(o2.getString("WH_TARGET"));
                            }
                        }

                        // A skip of 0 draws every date label for Korea, unlike the skip of 3 in
                        // the three blocks above.
                        addDataLine2((LineChart) findViewById(R.id.chartKorea), jsonFloatCZ_WHStock, jsonFloatFolio_AccountStock, jsonStringUpdateTime, 0, js_LimitKorea);
                    }

                    {
                        // The Shanghai chart reads the "Shanghai" array and the "shanghai" limit,
                        // also with every label drawn.
                        float[] jsonFloatCZ_WHStock = new float[jaCZShanghai.length()];
                        float[] jsonFloatFolio_AccountStock = new float[jaCZShanghai.length()];
                        String jsonStringUpdateTime[] = new String[jaCZShanghai.length()];

                        if(jaCZShanghai.length() > 0){
                            for(int x = 0; x < jaCZShanghai.length(); x++){
                                JSONObject o2 = jaCZShanghai.getJSONObject(x);
                                try {
                                    Date getDate = dateFormatter.parse(o2.getString("UPDATE_TIME").substring(0, 10));
                                    String mDate = sdf.format(getDate);
                                    jsonStringUpdateTime[x] = mDate;
                                } catch (ParseException ex){
                                    Log.e("Line Graph", ex.getMessage());
                                    jsonStringUpdateTime[x] = o2.getString("UPDATE_TIME").substring(0, 10);
                                }
                                jsonFloatCZ_WHStock[x] = Float.parseFloat(o2.getString("WH_STOCK"));
                                jsonFloatFolio_AccountStock[x] = Float.parseFloat(o2.getString("WH_TARGET"));
                            }
                        }

                        addDataLine2((LineChart) findViewById(R.id.chartShanghai), jsonFloatCZ_WHStock, jsonFloatFolio_AccountStock, jsonStringUpdateTime, 0, js_LimitShanghai);
                    }

                } catch(JSONException | NumberFormatException | StringIndexOutOfBoundsException ex){
                    // Errors are only logged under the tag "CallWSReturn"; the progress dialog was
                    // already dismissed at the top of this branch, and charts drawn before the
                    // error stay updated.
                    Log.d("CallWSReturn", "JSON Error " + ex.getMessage());
                }
            } else if(ReturnMsg.equals("GetStockBarGraph")){
                // stop progress bar
                processDialog.dismiss();

                // parsing JSON
                try{

                    // This reply needs the same eleven keys as the line-graph reply; a missing key
                    // throws before any bar chart is drawn.
                    JSONObject o = new JSONObject(ResultData);

                    JSONArray jaTotal = o.getJSONArray("TH TOTAL");
                    JSONArray jaCZ14 = o.getJSONArray("CZ 1-4");
                    JSONArray jaCZ57 = o.getJSONArray("CZ 5-7");
                    JSONArray jaCZ8 = o.getJSONArray("CZ 8");
                    JSONArray jaCZGL = o.getJSONArray("CZ GL");
                    JSONArray jaCZAlizay = o.getJSONArray("CZ AZ");
                    JSONArray jaCZUAE = o.getJSONArray("CZ UAE");
                    JSONArray jaCZIMPORT = o.getJSONArray("CZIMPORT");
                    JSONArray jaCZKorea = o.getJSONArray("Korea");
                    JSONArray jaCZShanghai = o.getJSONArray("Shanghai");
                    JSONArray jaLimitLine = o.getJSONArray("LimitLine");

                    // Zero defaults, which BuildBarChart treats as no limit line.
                    float js_LimitCZIMPORT = 0, js_LimitAlizay = 0, js_LimitUAE = 0, js_LimitKorea = 0, js_LimitShanghai = 0;

                    if(jaLimitLine.length() > 0){
                        JSONObject LimitObj = jaLimitLine.getJSONObject(0);
                        js_LimitCZIMPORT = Float.parseFloat(LimitObj.getString("czimport"));
                        js_LimitAlizay = Float.parseFloat(LimitObj.getString("alizay"));
                        js_LimitUAE = Float.parseFloat(LimitObj.getString("uae"));
                        js_LimitKorea = Float.parseFloat(LimitObj.getString("korea"));
                        js_LimitShanghai = Float.parseFloat(LimitObj.getString("shanghai"));
                    }

                    // each chart is drawn even when its data is empty
                    {
                        // Each block fills MonthCode labels and WH_STOCK and WH_TARGET figures
                        // index for index, then draws its chart even when the array is empty.
                        String[] Month = new String[jaCZIMPORT.length()];
                        float[] Stock = new float[jaCZIMPORT.length()];
                        float[] Target = new float[jaCZIMPORT.length()];

                        if(jaCZIMPORT.length() > 0){
                            for(int x = 0; x < jaCZIMPORT.length(); x++){
                                JSONObject o2 = jaCZIMPORT.getJSONObject(x);
                                Month[x] = o2.getString("MonthCode");
                                Stock[x] = Float.parseFloat(o2.getString("WH_STOCK"));
                                Target[x] = Float.parseFloat(o2.getString("WH_TARGET"));
                            }
                        }

                        // Arguments follow BuildBarChart's order, labels then target then stock,
                        // so Target is passed before Stock.
                        BuildBarChart(R.id.chartCZIMPORTBar, Month, Target, Stock, js_LimitCZIMPORT);
                    }

                    {
                        String[] Month = new String[jaCZAlizay.length()];
                        float[] Stock = new float[jaCZAlizay.length()];
                        float[] Target = new float[jaCZAlizay.length()];

                        if(jaCZAlizay.length() > 0){
                            for(int x = 0; x < jaCZAlizay.length(); x++){
                                JSONObject o2 = jaCZAlizay.getJSONObject(x);
                                Month[x] = o2.getString("MonthCode");
                                Stock[x] = Float.parseFloat(o2.getString("WH_STOCK"));
                                Target[x] = Float.parseFloat(o2.getString("WH_TARGET"));
                            }
                        }

                        // The Alizay bars read the "CZ AZ" array and the "alizay" limit.
                        BuildBarChart(R.id.chartAlizayBar, Month, Target, Stock, js_LimitAlizay);
                    }

                    {
                        String[] Month = new String[jaCZUAE.length()];
                        float[] Stock = new float[jaCZUAE.length()];
                        float[] Target = new float[jaCZUAE.length()];

                        if(jaCZUAE.length() > 0){
                            for(int x = 0; x < jaCZUAE.length(); x++){
                                JSONObject o2 = jaCZUAE.getJSONObject(x);
                                Month[x] = o2.getString("MonthCode");
                                Stock[x] = Float.parseFloat(o2.getString("WH_STOCK"));
                                Target[x] = Float.parseFloat(o2.getString("WH_TARGET"));
                            }
                        }

                        // The UAE bars read the "CZ UAE" array and the "uae" limit.
                        BuildBarChart(R.id.chartUAEBar, Month, Target, Stock, js_LimitUAE);
                    }

                    {
                        String[] Month = new String[jaCZKorea.length()];
                        float[] Stock = new float[jaCZKorea.length()];
                        float[] Target = new float[jaCZKorea.length()];

                        if(jaCZKorea.length() > 0){
                            for(int x = 0; x < jaCZKorea.length(); x++){
                                JSONObject o2 = jaCZKorea.getJSONObject(x);
                                Month[x] = o2.getString("MonthCode");
                                Stock[x] = Float.parseFloat(o2.getString("WH_STOCK"));
                                Target[x] = Float.parseFloat(o2.getString("WH_TARGET"));
                            }
                        }

                        // The Korea bars read the "Korea" array and the "korea" limit.
                        BuildBarChart(R.id.chartKoreaBar, Month, Target, Stock, js_LimitKorea);
                    }

                    {
                        String[] Month = new String[jaCZShanghai.length()];
                        float[] Stock = new float[jaCZShanghai.length()];
                        float[] Target = new float[jaCZShanghai.length()];

                        if(jaCZShanghai.length() > 0){
                            for(int x = 0; x < jaCZShanghai.length(); x++){
                                JSONObject o2 = jaCZShanghai.getJSONObject(x);
                                Month[x] = o2.getString("MonthCode");
                                Stock[x] = Float.parseFloat(o2.getString("WH_STOCK"));
                                Target[x] = Float.parseFloat(o2.getString("WH_TARGET"));
                            }
                        }

                        // The Shanghai bars read the "Shanghai" array and the "shanghai" limit.
                        BuildBarChart(R.id.chartShanghaiBar, Month, Target, Stock, js_LimitShanghai);
                    }


                } catch (JSONException | NumberFormatException ex){
                    // A missing key or a bad number ends the branch with a log entry; charts drawn
                    // by earlier blocks stay updated.
                    Log.d("CallWSReturn", "JSON Error " + ex.getMessage());
                }
            } else if(ReturnMsg.equals("GetStockBarGroup")){

                // This branch does not touch processDialog, so the dialog closes only through one
                // of the other replies.
                try{

                    // parsing JSON
                    JSONObject OverallJSON = new JSONObject(ResultData);

                    // ResultTable must hold at least one object; getJSONObject(0) on an empty
                    // array throws JSONException.
                    JSONArray ResultJSON = OverallJSON.getJSONArray("ResultTable");
                    JSONObject ResultObj = ResultJSON.getJSONObject(0);

                    // Only a Result of exactly "OK" leads to drawing; anything else shows a
                    // "Result Error" toast and leaves the charts as they were.
                    if(ResultObj.getString("Result").equals("OK")){

                        JSONArray LimitJSON = OverallJSON.getJSONArray("LimitLine");
                        // Limits come from the first LimitLine object through getInt, one named
                        // field per chart, so each field must be present and convertible to an
                        // int.
                        JSONObject LimitObj = LimitJSON.getJSONObject(0);

                        JSONArray THTotalWeek = OverallJSON.getJSONArray("THTOTALWEEK");
                        // Week charts tilt labels 20 degrees and year charts 40, with larger
                        // bottom offsets for the year charts; the Thai-total pair gets the largest
                        // offsets, 20 and 30, against 10 and 20 for the others.
                        BuildBarGroupFromJson(R.id.chartThaiTotalBarGroupWeek, THTotalWeek, 20f, 20f, LimitObj.getInt("THTotalWeek"), "week");

                        JSONArray THTotalYear = OverallJSON.getJSONArray("THTOTALYEAR");
                        // BuildBarGroupFromJson catches its own parse errors, so a bad array
                        // leaves only that chart unchanged while the later ones still draw; a
                        // missing top-level key or limit field throws here instead and stops the
                        // rest.
                        BuildBarGroupFromJson(R.id.chartThaiTotalBarGroupYear, THTotalYear, 40f, 30f, LimitObj.getInt("THTotalYear"), "year");

                        JSONArray JaCZ14Week = OverallJSON.getJSONArray("CZ14WEEK");
                        BuildBarGroupFromJson(R.id.chartCZ14BarGroupWeek, JaCZ14Week, 20f, 10f, LimitObj.getInt("CZ14Week"), "week");

                        JSONArray JaCZ14Year = OverallJSON.getJSONArray("CZ14YEAR");
                        BuildBarGroupFromJson(R.id.chartCZ14BarGroupYear, JaCZ14Year, 40f, 20f, LimitObj.getInt("CZ14Year"), "year");

                        JSONArray JaCZ57Week = OverallJSON.getJSONArray("CZ57WEEK");
                        BuildBarGroupFromJson(R.id.chartCZ57BarGroupWeek, JaCZ57Week, 20f, 10f, LimitObj.getInt("CZ57Week"), "week");

                        JSONArray JaCZ57Year = OverallJSON.getJSONArray("CZ57YEAR");
                        BuildBarGroupFromJson(R.id.chartCZ57BarGroupYear, JaCZ57Year, 40f, 20f, LimitObj.getInt("CZ57Year"), "year");

                        JSONArray JaCZ8Week = OverallJSON.getJSONArray("CZ8WEEK");
                        BuildBarGroupFromJson(R.id.chartCZ8BarGroupWeek, JaCZ8Week, 20f, 10f, LimitObj.getInt("CZ8Week"), "week");

                        JSONArray JaCZ8Year = OverallJSON.getJSONArray("CZ8YEAR");
                        BuildBarGroupFromJson(R.id.chartCZ8BarGroupYear, JaCZ8Year, 40f, 20f, LimitObj.getInt("CZ8Year"), "year");

                        JSONArray JaGltWeek = OverallJSON.getJSONArray("GltWEEK");
                        BuildBarGroupFromJson(R.id.chartGltBarGroupWeek, JaGltWeek, 20f, 10f, LimitObj.getInt("GltWeek"), "week");

                        JSONArray JaGltYear = OverallJSON.getJSONArray("GltYEAR");
                        BuildBarGroupFromJson(R.id.chartGltBarGroupYear, JaGltYear, 40f, 20f, LimitObj.getInt("GltYear"), "year");

                    } else {
                        Toast.makeText(SecondPage_Cutsize.this, "Result Error", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException ex){
                    // Only logged; this branch shows no toast on a parse error.
                    Log.d("CallWSReturn", "JSON Error " + ex.getMessage());
                }

            }

        }
    }

    /**
     * Sets the text of the TextView with the given id, which must name a TextView or the cast
     * throws ClassCastException. The int parameter named R hides the generated R class inside this
     * method, so a resource constant written here would need its full package name.
     */
    protected void setTextView(int R, String S){
        TextView t = (TextView) findViewById(R);
        t.setText(S);
    }

}
