/*
 * Shows WIP stock figures per location as buttons, daily line charts and yearly bar charts, filled
 * from three web-service replies. onCreate registers one broadcast receiver, sends requests tagged
 * GetStock, GetStockLine and GetStockBarGraph, and shows a progress dialog. The receiver's
 * onReceive picks a branch by the reply's "return" extra, closes the dialog and writes the parsed
 * numbers into views found by id. The refresh button repeats the same three requests, location
 * buttons open ThirdPage with a location code, and graph buttons show or hide chart layouts, with
 * graphShowAll holding the state of the show-all button. processDialog is shared between the code
 * that opens the dialog and the receiver that closes it, and onResume sends a page-access log
 * request each time the page comes to the front.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick below serves the refresh, location and graph buttons registered in onCreate;
 * the back arrow keeps its own anonymous listener.
 */
public class SecondPage_WIP extends Activity implements View.OnClickListener {

    /**
     * Opened in onCreate and on refresh, and closed by whichever of the three data replies arrives
     * first; later replies call dismiss again on the same dialog. A refresh replaces the reference
     * with a new dialog, so the receiver closes the most recently opened one.
     */
    ProgressDialog processDialog;
    TextView topLabel;
    String StockType;
    /**
     * A single receiver instance, so that registration in onCreate and unregistration in onDestroy
     * refer to the same object.
     */
    CallWebService WSCaller;
    /**
     * Read and flipped only by ToggleAllGraph. Single-graph toggles do not change it, so its value
     * reflects only the last tap on the all button: after the user hides every layout one by one
     * it is still true, and the next tap on the all button hides them again instead of showing
     * them.
     */
    Boolean graphShowAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below; each lookup in this method
        // dereferences its result right away, so an id missing from this layout fails here with a
        // NullPointerException.
        setContentView(R.layout.activity_second_page_wip);

        ImageView backBtn = (ImageView) findViewById(R.id.imgBack);
        // Finishing the activity leads to onDestroy, where the receiver is unregistered.
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // set click-listener to the buttons
        WSCaller = new CallWebService();
        // Registered until onDestroy, so a reply that comes while the page is paused still
        // closes the progress dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, new IntentFilter("IPSWebService"));
        topLabel = (TextView) findViewById(R.id.textViewHeader);
        // btnNext is reused for each lookup; all these ids go to this activity's onClick, which
        // tells them apart by id.
        View btnNext = findViewById(R.id.buttonRefresh);
        btnNext.setOnClickListener(this);

        // Each of the eleven warehouse-stock buttons opens ThirdPage for one location; the
        // GetStock reply also overwrites their text with stock figures.
        btnNext = findViewById(R.id.buttonThaiTotalWHStock);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonCZ14WHStock);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonCZ57WHStock);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonCZHtpWHStock);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonCZUaeWHStock);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonCZAlizayWHStock);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonFolioWHStock);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGltWHStock);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonOtherWHStock);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonKraftAaWHStock);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonKraftHtpWHStock);
        btnNext.setOnClickListener(this);

        // Eleven buttons each toggle one chart layout, and buttonGraphAll shows or hides all
        // eleven at once.
        btnNext = findViewById(R.id.buttonGraphThaiTotal);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphCZ14);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphCZ57);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphCZHtp);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphCZUae);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphCZAlizay);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphFolio);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphGlt);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphOther);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphKraftAa);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphKraftHtp);
        btnNext.setOnClickListener(this);
        btnNext = findViewById(R.id.buttonGraphAll);
        btnNext.setOnClickListener(this);

        // Starts true, so the first tap on the all button hides every chart layout, whatever each
        // one's state is at that moment.
        graphShowAll = true;

        String apiURL;
        Intent intent = getIntent();
        StockType = "WIP";
        StockType = intent.getStringExtra("StockType");

        // The third argument of each call matches a reply name that CallWebService branches on, so
        // renaming one here means renaming its branch in onReceive too. The same three calls are
        // repeated in the refresh case of onClick.
        apiURL = "https://ws.company.example/ws/api/IPS/PaperStockSecondWIP/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
        MyUtilities.StartWebService(SecondPage_WIP.this, apiURL, "GetStock");
        apiURL = "https://ws.company.example/ws/api/IPS/PaperStockStatGraph/?StockType=WIP&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
        MyUtilities.StartWebService(SecondPage_WIP.this, apiURL, "GetStockLine");
        apiURL = "https://ws.company.example/ws/api/IPS/PaperStockStatBarGraphYearly/?StockType=WIP&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
        MyUtilities.StartWebService(SecondPage_WIP.this, apiURL, "GetStockBarGraph");

        // Shown after the requests are sent and held in processDialog, which every data branch of
        // the receiver dismisses. ProgressDialog.show with only a title and a message builds a
        // non-cancelable dialog, so the page takes no taps until a reply closes it.
        processDialog = ProgressDialog.show(SecondPage_WIP.this, "Please wait", "Loading data ...");
    }

    /**
     * Runs on the first start after onCreate and again each time the page returns to the front,
     * for example after ThirdPage is closed, so one access-log request goes out per visit to the
     * page.
     */
    @Override
    protected void onResume() {

        // record the page access activity
        String busURL = this.getResources().getString(R.string.hostWSName);
        // Agent id and code come from string resources here, while the data URLs in onCreate and
        // onClick carry their own constant values.
        String AgentId = this.getResources().getString(R.string.agentid);
        String AgentCode = this.getResources().getString(R.string.agentcode);
        // Only the two session values pass through Uri.encode, which turns characters such as
        // spaces and ampersands into percent escapes so they cannot split the query. The host, app
        // name and agent strings are appended as they are.
        String logURL = busURL + "/ws/api/IPS/AppLog/";
        logURL = logURL + "?AppName=" + this.getResources().getString(R.string.app_name2);
        logURL = logURL + "&PageName=SecondPage_WIP";
        logURL = logURL + "&EmpId=" + Uri.encode(session.EmpId);
        logURL = logURL + "&Account=" + Uri.encode(session.UserAccount);
        logURL = logURL + "&agentid=" + AgentId;
        logURL = logURL + "&agentcode=" + AgentCode;
        // Its IpsLog reply only writes a debug log line.
        MyUtilities.StartWebService(SecondPage_WIP.this, logURL, "IpsLog");
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Pairs with the registration in onCreate using the same WSCaller reference.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
        // The receiver is removed before the superclass teardown, so no later reply reaches the
        // views of a destroyed activity.
        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's id. Every id registered in onCreate has a case; apiURL and
     * intent are set only in the cases that use them.
     */
    @Override
    public void onClick(View v) {

        String apiURL = "";
        Intent intent;
        switch (v.getId()) {

            // Sends the same three requests as onCreate. The replies overwrite button texts and
            // replace chart data, so old values remain only where a reply fails to parse.
            case R.id.buttonRefresh:
                apiURL = "https://ws.company.example/ws/api/IPS/PaperStockSecondWIP/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
                MyUtilities.StartWebService(SecondPage_WIP.this, apiURL, "GetStock");
                apiURL = "https://ws.company.example/ws/api/IPS/PaperStockStatGraph/?StockType=WIP&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
                MyUtilities.StartWebService(SecondPage_WIP.this, apiURL, "GetStockLine");
                apiURL = "https://ws.company.example/ws/api/IPS/PaperStockStatBarGraphYearly/?StockType=WIP&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
                MyUtilities.StartWebService(SecondPage_WIP.this, apiURL, "GetStockBarGraph");
                // Assigning the new dialog to processDialog means the receiver closes this one.
                // The dialog from onCreate is already closed here, because the page cannot be
                // tapped while it is shown.
                processDialog = ProgressDialog.show(SecondPage_WIP.this, "Please wait", "Loading data ...");
                break;

            // Each location button opens ThirdPage with StockType always WIP and a StockLocation
            // code. These codes, such as Cutsize14 or KRAFTAA, differ from the branch names in the
            // GetStock reply and are not derived from them.
            case R.id.buttonThaiTotalWHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "Total");
                startActivity(intent);
                break;
            case R.id.buttonCZ14WHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "Cutsize14");
                startActivity(intent);
                break;
            case R.id.buttonCZ57WHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "Cutsize57");
                startActivity(intent);
                break;
            case R.id.buttonCZHtpWHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "CutsizeHTP");
                startActivity(intent);
                break;
            case R.id.buttonCZUaeWHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "CutsizeUAE");
                startActivity(intent);
                break;
            case R.id.buttonCZAlizayWHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "CutsizeAZ");
                startActivity(intent);
                break;
            case R.id.buttonFolioWHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "Folio");
                startActivity(intent);
                break;
            case R.id.buttonGltWHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "Guillotine");
                startActivity(intent);
                break;
            case R.id.buttonOtherWHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "Other");
                startActivity(intent);
                break;
            case R.id.buttonKraftAaWHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "KRAFTAA");
                startActivity(intent);
                break;
            case R.id.buttonKraftHtpWHStock:
                intent = new Intent(SecondPage_WIP.this, ThirdPage.class);
                intent.putExtra("StockType", "WIP");
                intent.putExtra("StockLocation", "KRAFTHTP");
                startActivity(intent);
                break;

            // Every graph button toggles its own layout through ToggleVisible, using the pink
            // background when the layout is shown and the gray one when it is hidden; graphShowAll
            // is left unchanged.
            case R.id.buttonGraphThaiTotal:
                ToggleVisible(v.getId(), R.id.layoutGraphThaiTotal, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphCZ14:
                ToggleVisible(v.getId(), R.id.layoutGraphCZ14, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphCZ57:
                ToggleVisible(v.getId(), R.id.layoutGraphCZ57, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphCZHtp:
                ToggleVisible(v.getId(), R.id.layoutGraphCZHtp, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphCZUae:
                ToggleVisible(v.getId(), R.id.layoutGraphCZUae, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphCZAlizay:
                ToggleVisible(v.getId(), R.id.layoutGraphCZAlizay, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphFolio:
                ToggleVisible(v.getId(), R.id.layoutGraphFolio, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphGlt:
                ToggleVisible(v.getId(), R.id.layoutGraphGlt, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphOther:
                ToggleVisible(v.getId(), R.id.layoutGraphOther, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphKraftAa:
                ToggleVisible(v.getId(), R.id.layoutGraphKraftAa, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphKraftHtp:
                ToggleVisible(v.getId(), R.id.layoutGraphKraftHtp, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;
            case R.id.buttonGraphAll:
                ToggleAllGraph();
                break;

        }
    }

    /**
     * Flips the layout between VISIBLE and GONE and gives the button onImg when the layout becomes
     * visible or offImg when it hides. An INVISIBLE layout counts as not visible, so the first tap
     * shows it. Unlike ShowSingleView, the button is handled only as a View, so any view type
     * works here.
     */
    private void ToggleVisible(int id, int layoutId, int onImg, int offImg) {

        View v = findViewById(layoutId);
        View b = findViewById(id);
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
            b.setBackgroundResource(offImg);
        }
        else {
            v.setVisibility(View.VISIBLE);
            b.setBackgroundResource(onImg);
        }
    }
    /**
     * Forces a layout visible and sets the button background without checking the current state.
     * The button is cast to ImageButton, so id2 must name an ImageButton or the cast throws
     * ClassCastException; ToggleVisible has no such requirement for the same buttons.
     */
    private void ShowSingleView(int id, int id2, int drawableId) {

        View v = findViewById(id);
        ImageButton b = (ImageButton)findViewById(id2);
        v.setVisibility(View.VISIBLE);
        b.setBackgroundResource(drawableId);
    }
    /**
     * Mirrors ShowSingleView. It hides the layout with GONE, which also frees its space in the
     * parent, applies the given background, and has the same ImageButton requirement for id2.
     */
    private void HideSingleView(int id, int id2, int drawableId) {

        View v = findViewById(id);
        ImageButton b = (ImageButton)findViewById(id2);
        v.setVisibility(View.GONE);
        b.setBackgroundResource(drawableId);
    }
    /**
     * Applies one state to all eleven chart layouts and their buttons, chosen by graphShowAll
     * rather than by what is on screen. Example: with the flag true, a tap hides all eleven, sets
     * gray backgrounds and leaves the flag false; the next tap shows all eleven with pink
     * backgrounds and sets the flag back to true.
     */
    private void ToggleAllGraph() {

        if(graphShowAll) {
            // The flag is flipped before any view is touched, so a failing cast part-way through
            // leaves the flag changed and only some layouts updated.
            graphShowAll = false;

            HideSingleView(R.id.layoutGraphThaiTotal, R.id.buttonGraphThaiTotal, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphCZ14, R.id.buttonGraphCZ14, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphCZ57, R.id.buttonGraphCZ57, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphCZHtp, R.id.buttonGraphCZHtp, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphCZUae, R.id.buttonGraphCZUae, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphCZAlizay, R.id.buttonGraphCZAlizay, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphFolio, R.id.buttonGraphFolio, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphGlt, R.id.buttonGraphGlt, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphOther, R.id.buttonGraphOther, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphKraftAa, R.id.buttonGraphKraftAa, R.drawable.gray_rounded_corner);
            HideSingleView(R.id.layoutGraphKraftHtp, R.id.buttonGraphKraftHtp, R.drawable.gray_rounded_corner);
        }
        else {
            graphShowAll = true;

            ShowSingleView(R.id.layoutGraphThaiTotal, R.id.buttonGraphThaiTotal, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphCZ14, R.id.buttonGraphCZ14, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphCZ57, R.id.buttonGraphCZ57, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphCZHtp, R.id.buttonGraphCZHtp, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphCZUae, R.id.buttonGraphCZUae, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphCZAlizay, R.id.buttonGraphCZAlizay, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphFolio, R.id.buttonGraphFolio, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphGlt, R.id.buttonGraphGlt, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphOther, R.id.buttonGraphOther, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphKraftAa, R.id.buttonGraphKraftAa, R.drawable.pink_rounded_corner);
            ShowSingleView(R.id.layoutGraphKraftHtp, R.id.buttonGraphKraftHtp, R.drawable.pink_rounded_corner);
        }
    }
    /**
     * Works like ToggleVisible but on a LineChart found by id, with the pink and gray backgrounds
     * hard-coded. id must name a LineChart and id2 an ImageButton, or the casts throw.
     */
    private void ToggleSingleGraph(int id, int id2) {

        LineChart c = (LineChart)findViewById(id);
        ImageButton b = (ImageButton)findViewById(id2);
        if(c.getVisibility() == View.VISIBLE) {
            c.setVisibility(View.GONE);
            b.setBackgroundResource(R.drawable.gray_rounded_corner);
        }
        else {
            c.setVisibility(View.VISIBLE);
            b.setBackgroundResource(R.drawable.pink_rounded_corner);
        }
    }
    /**
     * Shows the chart and sets the pink background, whatever the current state.
     */
    private void ShowSingleGraph(int id, int id2) {

        LineChart c = (LineChart)findViewById(id);
        ImageButton b = (ImageButton)findViewById(id2);
        c.setVisibility(View.VISIBLE);
        b.setBackgroundResource(R.drawable.pink_rounded_corner);
    }
    /**
     * Hides the chart with GONE and sets the gray background, whatever the current state.
     */
    private void HideSingleGraph(int id, int id2) {

        LineChart c = (LineChart)findViewById(id);
        ImageButton b = (ImageButton)findViewById(id2);
        c.setVisibility(View.GONE);
        b.setBackgroundResource(R.drawable.gray_rounded_corner);
    }


    /**
     * Formats chart value labels as whole numbers with thousands grouping. It is set on the data
     * built by addDataLine; the other chart builders turn value labels off.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0"); // whole numbers with grouping
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // Only the value is used; the entry, dataset index and viewport are ignored.
            // DecimalFormat rounds half to even by default, so 2.5 shows as 2, 3.5 as 4, and
            // 1234567.4 as 1,234,567.
            return mFormat.format(value);
        }
    }

    /**
     * Receives the web-service results and fills the stock buttons and charts.
     *
     * @see BroadcastReceiver
     */
    private class CallWebService extends BroadcastReceiver {

        /**
         * Handles every local broadcast with the IPSWebService action. The "return" extra names
         * the request and selects one branch, and "data" holds the response text that the three
         * data branches parse as JSON. Each of those branches, and GetOverallData, dismisses the
         * dialog before parsing, so a malformed reply still closes it. Any other name besides
         * IpsLog matches no branch and does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // Get the web-service return type from the received intent
            String WSName = intent.getStringExtra("return");
            String responseData = intent.getStringExtra("data");
            if (WSName.equals("GetOverallData")) {
                processDialog.dismiss();
            }
            else if (WSName.equals("GetStock")) {
                processDialog.dismiss();
                try {
                    // The reply must be a JSON array of objects, each with BRANCH, ACC_STOCK and
                    // WH_STOCK. A missing field or a non-object element throws JSONException, and
                    // the elements before it have already updated their buttons.
                    JSONArray allStock = new JSONArray(responseData);
                    for (int i = 0; i < allStock.length(); i++) {

                        JSONObject e = allStock.getJSONObject(i);
                        String branch = e.getString("BRANCH");
                        // Each value is read as text and parsed as a float. A non-numeric string
                        // throws NumberFormatException, which stops the loop at that element like a
                        // missing field. A float keeps whole numbers exact only up to 16,777,216, so
                        // 16,777,217 parses to 16,777,216 and is shown that way.
                        float accStock = Float.parseFloat(e.getString("ACC_STOCK"));
                        float whStock = Float.parseFloat(e.getString("WH_STOCK"));
                        // Groups by thousands and drops the fraction with half-even rounding: a
                        // WH_STOCK of 12345.6 shows as 12,346, and 0.4 shows as 0.
                        DecimalFormat fmtNumber = new DecimalFormat("#,###,##0");
                        String accStockStr = fmtNumber.format(accStock);
                        String whStockStr = fmtNumber.format(whStock);

                        // BRANCH is matched exactly, case included, through String.equals; a name
                        // with other spelling or a trailing space falls to default and changes no
                        // button. Only TOTAL writes ACC_STOCK, to its own button; every other
                        // branch shows only WH_STOCK.
                        switch(branch) {
                            case "TOTAL":
                                Button buttonTHTotalAcc = (Button) findViewById(R.id.buttonThaiTotalAccStock);
                                Button buttonTHTotalWH = (Button) findViewById(R.id.buttonThaiTotalWHStock);
                                buttonTHTotalAcc.setText(accStockStr);
                                buttonTHTotalWH.setText(whStockStr);
                                break;
                            // "WIP CZ" and "WIP CZ 14" both write the CZ14 button, so when both
                            // appear, the one later in the array decides its text.
                            case "WIP CZ":
                                Button button = (Button) findViewById(R.id.buttonCZ14WHStock);
                                button.setText(whStockStr);
                                break;
                            case "WIP CZ 14":
                                button = (Button) findViewById(R.id.buttonCZ14WHStock);
                                button.setText(whStockStr);
                                break;
                            case "WIP CZ 57":
                                button = (Button) findViewById(R.id.buttonCZ57WHStock);
                                button.setText(whStockStr);
                                break;
                            case "WIP CZ HTP":
                                button = (Button) findViewById(R.id.buttonCZHtpWHStock);
                                button.setText(whStockStr);
                                break;
                            case "WIP CZ UAE":
                                button = (Button) findViewById(R.id.buttonCZUaeWHStock);
                                button.setText(whStockStr);
                                break;
                            case "WIP CZ AZ":
                                button = (Button) findViewById(R.id.buttonCZAlizayWHStock);
                                button.setText(whStockStr);
                                break;
                            case "WIP Folio":
                                button = (Button) findViewById(R.id.buttonFolioWHStock);
                                button.setText(whStockStr);
                                break;
                            case "WIP Guillotine":
                                button = (Button) findViewById(R.id.buttonGltWHStock);
                                button.setText(whStockStr);
                                break;
                            case "WIP Other":
                                button = (Button) findViewById(R.id.buttonOtherWHStock);
                                button.setText(whStockStr);
                                break;
                            case "WIP KRAFT AA":
                                button = (Button) findViewById(R.id.buttonKraftAaWHStock);
                                button.setText(whStockStr);
                                break;
                            case "WIP KRAFT HTP":
                                button = (Button) findViewById(R.id.buttonKraftHtpWHStock);
                                button.setText(whStockStr);
                                break;
                            default: break;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed GetStock reply (or a "Network Connection Error : ..." message)
                    // is printed and shown to the user; the buttons keep their previous text.
                    e.printStackTrace();
                    Toast.makeText(SecondPage_WIP.this, responseData, Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            else if (WSName.equals("GetStockLine")) {
                processDialog.dismiss();
                try {
                    // The reply must be one JSON object holding an array per location under exact
                    // keys. These line-series keys use mixed case, such as "WIP Folio", while the
                    // bar-series reply below expects upper case, such as "WIP FOLIO"; getJSONArray
                    // matches keys exactly.
                    JSONObject allData = new JSONObject(responseData);

                    // All eleven arrays are fetched before any chart is touched, so one missing
                    // key ends the branch with every line chart unchanged.
                    JSONArray thaiTotArray = allData.getJSONArray("TH TOTAL");
                    JSONArray cz14Array = allData.getJSONArray("WIP CZ 14");
                    JSONArray cz57Array = allData.getJSONArray("WIP CZ 57");
                    JSONArray czHtpArray = allData.getJSONArray("WIP CZ HTP");
                    JSONArray czUaeArray = allData.getJSONArray("WIP CZ UAE");
                    JSONArray czAzArray = allData.getJSONArray("WIP CZ AZ");
                    JSONArray folioArray = allData.getJSONArray("WIP Folio");
                    JSONArray gltArray = allData.getJSONArray("WIP Guillotine");
                    JSONArray otherArray = allData.getJSONArray("WIP Other");
                    JSONArray kraftAAArray = allData.getJSONArray("WIP KRAFT AA");
                    JSONArray kraftHtpArray = allData.getJSONArray("WIP KRAFT HTP");

                    // prepare label date formatter
                    SimpleDateFormat origFmt = new SimpleDateFormat("yyyy-MM-dd");
                    // dd-MMM uses the device's default locale, so the short month name follows the
                    // system language. SimpleDateFormat parses leniently by default, so an
                    // out-of-range month or day in the prefix rolls over into a valid date instead
                    // of raising ParseException.
                    SimpleDateFormat toFmt = new SimpleDateFormat("dd-MMM");
                    Date today = new Date();

                    // Thai-Total
                    JSONObject e;
                    // The three arrays are sized from the JSON array and filled by index, so
                    // stock, target and label i all come from element i. An empty JSON array still
                    // passes three empty arrays to addDataLine2.
                    float thtotstockArray[] = new float[thaiTotArray.length()];
                    float thtottargetArray[] = new float[thaiTotArray.length()];
                    String thtotxAxisArray[] = new String[thaiTotArray.length()];
                    if (thaiTotArray.length() > 0) {
                        for (int i = 0; i < thaiTotArray.length(); i++) {
                            e = thaiTotArray.getJSONObject(i);
                            try {
                                // UPDATE_TIME needs at least ten characters. The first ten are
                                // read as yyyy-MM-dd and relabelled as day and short month name. A
                                // shorter string throws StringIndexOutOfBoundsException, which the
                                // handler at the end of this branch catches.
                                thtotxAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                // This catch is reached only after substring has succeeded, so the
                                // fallback label is always the raw ten-character prefix; the
                                // parser's message is logged first.
                                Log.e("Line Graph", ex.getMessage());
                                thtotxAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            // WH_STOCK and WH_TARGET must parse as floats. A failure here, like a
                            // short UPDATE_TIME, ends the whole branch: charts built earlier in
                            // the sequence keep their new data and later ones keep their old data.
                            // Example: a bad value in the Folio array leaves Thai-Total through
                            // C-Z AZ redrawn, while Folio, Guillotine, Other and both KRAFT charts
                            // stay as they were.
                            thtotstockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            thtottargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    // Every location repeats these steps and differs only in its JSON array and
                    // chart id. addDataLine2 takes stock first, then target, then labels.
                    addDataLine2((LineChart) findViewById(R.id.chartThaiTotal), thtotstockArray, thtottargetArray, thtotxAxisArray);

                    // WIP CZ 14
                    float cz14stockArray[] = new float[cz14Array.length()];
                    float cz14targetArray[] = new float[cz14Array.length()];
                    String cz14xAxisArray[] = new String[cz14Array.length()];
                    if (cz14Array.length() > 0) {
                        for (int i = 0; i < cz14Array.length(); i++) {
                            e = cz14Array.getJSONObject(i);
                            try {
                                cz14xAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                Log.e("Line Graph", ex.getMessage());
                                cz14xAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            cz14stockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            cz14targetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    addDataLine2((LineChart) findViewById(R.id.chartCZ14), cz14stockArray, cz14targetArray, cz14xAxisArray);

                    // WIP CZ 57
                    float cz57stockArray[] = new float[cz57Array.length()];
                    float cz57targetArray[] = new float[cz57Array.length()];
                    String cz57xAxisArray[] = new String[cz57Array.length()];
                    if (cz57Array.length() > 0) {
                        for (int i = 0; i < cz57Array.length(); i++) {
                            e = cz57Array.getJSONObject(i);
                            try {
                                cz57xAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                Log.e("Line Graph", ex.getMessage());
                                cz57xAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            cz57stockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            cz57targetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    addDataLine2((LineChart) findViewById(R.id.chartCZ57), cz57stockArray, cz57targetArray, cz57xAxisArray);

                    // WIP C-Z HTP
                    float czHtpstockArray[] = new float[czHtpArray.length()];
                    float czHtptargetArray[] = new float[czHtpArray.length()];
                    String czHtpxAxisArray[] = new String[czHtpArray.length()];
                    if (czHtpArray.length() > 0) {
                        for (int i = 0; i < czHtpArray.length(); i++) {
                            e = czHtpArray.getJSONObject(i);
                            try {
                                czHtpxAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                Log.e("Line Graph", ex.getMessage());
                                czHtpxAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            czHtpstockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            czHtptargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    addDataLine2((LineChart) findViewById(R.id.chartCZHtp), czHtpstockArray, czHtptargetArray, czHtpxAxisArray);

                    // WIP C-Z UAE
                    float cuStockArray[] = new float[czUaeArray.length()];
                    float cuTargetArray[] = new float[czUaeArray.length()];
                    String cuxAxisArray[] = new String[czUaeArray.length()];
                    if (czUaeArray.length() > 0) {
                        for (int i = 0; i < czUaeArray.length(); i++) {
                            e = czUaeArray.getJSONObject(i);
                            try {
                                cuxAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                Log.e("Line Graph", ex.getMessage());
                                cuxAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            cuStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            cuTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    addDataLine2((LineChart) findViewById(R.id.chartCZUae), cuStockArray, cuTargetArray, cuxAxisArray);

                    // WIP C-Z AZ
                    float czAzStockArray[] = new float[czAzArray.length()];
                    float czAzTargetArray[] = new float[czAzArray.length()];
                    String czAzxAxisArray[] = new String[czAzArray.length()];
                    if (czAzArray.length() > 0) {
                        for (int i = 0; i < czAzArray.length(); i++) {
                            e = czAzArray.getJSONObject(i);
                            try {
                                czAzxAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                Log.e("Line Graph", ex.getMessage());
                                czAzxAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            czAzStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            czAzTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    addDataLine2((LineChart) findViewById(R.id.chartCZAlizay), czAzStockArray, czAzTargetArray, czAzxAxisArray);

                    // Folio
                    float flStockArray[] = new float[folioArray.length()];
                    float flTargetArray[] = new float[folioArray.length()];
                    String flxAxisArray[] = new String[folioArray.length()];
                    if (folioArray.length() > 0) {
                        for (int i = 0; i < folioArray.length(); i++) {
                            e = folioArray.getJSONObject(i);
                            try {
                                flxAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                Log.e("Line Graph", ex.getMessage());
                                flxAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            flStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            flTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    addDataLine2((LineChart) findViewById(R.id.chartFolio), flStockArray, flTargetArray, flxAxisArray);

                    // Guillotine
                    float gltStockArray[] = new float[gltArray.length()];
                    float gltTargetArray[] = new float[gltArray.length()];
                    String gltxAxisArray[] = new String[gltArray.length()];
                    if (gltArray.length() > 0) {
                        for (int i = 0; i < gltArray.length(); i++) {
                            e = gltArray.getJSONObject(i);
                            try {
                                gltxAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                Log.e("Line Graph", ex.getMessage());
                                gltxAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            gltStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            gltTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    addDataLine2((LineChart) findViewById(R.id.chartGlt), gltStockArray, gltTargetArray, gltxAxisArray);

                    // Other
                    float otStockArray[] = new float[otherArray.length()];
                    float otTargetArray[] = new float[otherArray.length()];
                    String otxAxisArray[] = new String[otherArray.length()];
                    if (otherArray.length() > 0) {
                        for (int i = 0; i < otherArray.length(); i++) {
                            e = otherArray.getJSONObject(i);
                            try {
                                otxAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                Log.e("Line Graph", ex.getMessage());
                                otxAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            otStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            otTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    addDataLine2((LineChart) findViewById(R.id.chartOther), otStockArray, otTargetArray, otxAxisArray);

                    // KRAFT AA
                    float kaStockArray[] = new float[kraftAAArray.length()];
                    float kaTargetArray[] = new float[kraftAAArray.length()];
                    String kaxAxisArray[] = new String[kraftAAArray.length()];
                    if (kraftAAArray.length() > 0) {
                        for (int i = 0; i < kraftAAArray.length(); i++) {
                            e = kraftAAArray.getJSONObject(i);
                            try {
                                kaxAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                Log.e("Line Graph", ex.getMessage());
                                kaxAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            kaStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            kaTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    addDataLine2((LineChart) findViewById(R.id.chartKraftAa), kaStockArray, kaTargetArray, kaxAxisArray);

                    // KRAFT HTP
                    float khtpStockArray[] = new float[kraftHtpArray.length()];
                    float khtpTargetArray[] = new float[kraftHtpArray.length()];
                    String khtpxAxisArray[] = new String[kraftHtpArray.length()];
                    if (kraftHtpArray.length() > 0) {
                        for (int i = 0; i < kraftHtpArray.length(); i++) {
                            e = kraftHtpArray.getJSONObject(i);
                            try {
                                khtpxAxisArray[i] = toFmt.format(origFmt.parse(e.getString("UPDATE_TIME").substring(0, 10)));
                            } catch (ParseException ex) {
                                Log.e("Line Graph", ex.getMessage());
                                khtpxAxisArray[i] = e.getString("UPDATE_TIME").substring(0, 10);
                            }
                            khtpStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            khtpTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    // The KRAFT HTP chart is written last, so reaching it means every earlier
                    // array parsed.
                    addDataLine2((LineChart) findViewById(R.id.chartKraftHtp), khtpStockArray, khtpTargetArray, khtpxAxisArray);

                } catch (JSONException | NumberFormatException | StringIndexOutOfBoundsException e) {
                    // JSON errors and unreadable values are logged at debug level only. No message
                    // reaches the user, and the dialog is already closed by this point.
                    Log.d("CallWSReturn", "JSON Error " + e.getMessage());
                }
            }
            else if (WSName.equals("GetStockBarGraph")) {
                // Handles the dialog like the other data branches; the yearly reply goes into
                // grouped bar charts instead of line charts.
                processDialog.dismiss();
                try {
                    // Expects one JSON object with an array per location. Three keys here are
                    // fully upper case ("WIP FOLIO", "WIP GUILLOTINE", "WIP OTHER") and differ
                    // from the line-series keys, so the two replies cannot share one key list.
                    JSONObject allData = new JSONObject(responseData);

                    JSONArray thaiTotArray = allData.getJSONArray("TH TOTAL");
                    JSONArray cz14Array = allData.getJSONArray("WIP CZ 14");
                    JSONArray cz57Array = allData.getJSONArray("WIP CZ 57");
                    JSONArray czHtpArray = allData.getJSONArray("WIP CZ HTP");
                    JSONArray czUaeArray = allData.getJSONArray("WIP CZ UAE");
                    JSONArray czAzArray = allData.getJSONArray("WIP CZ AZ");
                    JSONArray folioArray = allData.getJSONArray("WIP FOLIO");
                    JSONArray gltArray = allData.getJSONArray("WIP GUILLOTINE");
                    JSONArray otherArray = allData.getJSONArray("WIP OTHER");
                    JSONArray kraftAAArray = allData.getJSONArray("WIP KRAFT AA");
                    JSONArray kraftHtpArray = allData.getJSONArray("WIP KRAFT HTP");
                    JSONObject e;

                    // Thai-Total
                    float thtotstockArray[] = new float[thaiTotArray.length()];
                    float thtottargetArray[] = new float[thaiTotArray.length()];
                    String thtotxAxisArray[] = new String[thaiTotArray.length()];
                    if (thaiTotArray.length() > 0) {
                        for (int i = 0; i < thaiTotArray.length(); i++) {
                            e = thaiTotArray.getJSONObject(i);
                            // MonthCode becomes the label text as it stands, with no date parsing;
                            // getString also accepts a JSON number and returns its text.
                            thtotxAxisArray[i] = e.getString("MonthCode");
                            thtotstockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            thtottargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    // BuildBarChart takes labels first, then target, then stock, which reverses
                    // the value order of addDataLine2. Swapping the two arrays would swap the bar
                    // colors and legend names without any error.
                    BuildBarChart(R.id.chartThaiTotalBar, thtotxAxisArray, thtottargetArray, thtotstockArray);

                    // WIP CZ 14
                    float cz14stockArray[] = new float[cz14Array.length()];
                    float cz14targetArray[] = new float[cz14Array.length()];
                    String cz14xAxisArray[] = new String[cz14Array.length()];
                    if (cz14Array.length() > 0) {
                        for (int i = 0; i < cz14Array.length(); i++) {
                            e = cz14Array.getJSONObject(i);
                            cz14xAxisArray[i] = e.getString("MonthCode");
                            cz14stockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            cz14targetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    BuildBarChart(R.id.chartCZ14Bar, cz14xAxisArray, cz14targetArray, cz14stockArray);

                    // WIP CZ 57
                    float cz57stockArray[] = new float[cz57Array.length()];
                    float cz57targetArray[] = new float[cz57Array.length()];
                    String cz57xAxisArray[] = new String[cz57Array.length()];
                    if (cz57Array.length() > 0) {
                        for (int i = 0; i < cz57Array.length(); i++) {
                            e = cz57Array.getJSONObject(i);
                            cz57xAxisArray[i] = e.getString("MonthCode");
                            cz57stockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            cz57targetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    BuildBarChart(R.id.chartCZ57Bar, cz57xAxisArray, cz57targetArray, cz57stockArray);

                    // WIP C-Z HTP
                    float czHtpstockArray[] = new float[czHtpArray.length()];
                    float czHtptargetArray[] = new float[czHtpArray.length()];
                    String czHtpxAxisArray[] = new String[czHtpArray.length()];
                    if (czHtpArray.length() > 0) {
                        for (int i = 0; i < czHtpArray.length(); i++) {
                            e = czHtpArray.getJSONObject(i);
                            czHtpxAxisArray[i] = e.getString("MonthCode");
                            czHtpstockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            czHtptargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    BuildBarChart(R.id.chartCZHtpBar, czHtpxAxisArray, czHtptargetArray, czHtpstockArray);

                    // WIP C-Z UAE
                    float cuStockArray[] = new float[czUaeArray.length()];
                    float cuTargetArray[] = new float[czUaeArray.length()];
                    String cuxAxisArray[] = new String[czUaeArray.length()];
                    if (czUaeArray.length() > 0) {
                        for (int i = 0; i < czUaeArray.length(); i++) {
                            e = czUaeArray.getJSONObject(i);
                            cuxAxisArray[i] = e.getString("MonthCode");
                            cuStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            cuTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    BuildBarChart(R.id.chartCZUaeBar, cuxAxisArray, cuTargetArray, cuStockArray);

                    // WIP C-Z AZ
                    float czAzStockArray[] = new float[czAzArray.length()];
                    float czAzTargetArray[] = new float[czAzArray.length()];
                    String czAzxAxisArray[] = new String[czAzArray.length()];
                    if (czAzArray.length() > 0) {
                        for (int i = 0; i < czAzArray.length(); i++) {
                            e = czAzArray.getJSONObject(i);
                            czAzxAxisArray[i] = e.getString("MonthCode");
                            czAzStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            czAzTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    BuildBarChart(R.id.chartCZAlizayBar, czAzxAxisArray, czAzTargetArray, czAzStockArray);

                    // Folio
                    float flStockArray[] = new float[folioArray.length()];
                    float flTargetArray[] = new float[folioArray.length()];
                    String flxAxisArray[] = new String[folioArray.length()];
                    if (folioArray.length() > 0) {
                        for (int i = 0; i < folioArray.length(); i++) {
                            e = folioArray.getJSONObject(i);
                            flxAxisArray[i] = e.getString("MonthCode");
                            flStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            flTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    BuildBarChart(R.id.chartFolioBar, flxAxisArray, flTargetArray, flStockArray);

                    // Guillotine
                    float gltStockArray[] = new float[gltArray.length()];
                    float gltTargetArray[] = new float[gltArray.length()];
                    String gltxAxisArray[] = new String[gltArray.length()];
                    if (gltArray.length() > 0) {
                        for (int i = 0; i < gltArray.length(); i++) {
                            e = gltArray.getJSONObject(i);
                            gltxAxisArray[i] = e.getString("MonthCode");
                            gltStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            gltTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    BuildBarChart(R.id.chartGltBar, gltxAxisArray, gltTargetArray, gltStockArray);

                    // Other
                    float otStockArray[] = new float[otherArray.length()];
                    float otTargetArray[] = new float[otherArray.length()];
                    String otxAxisArray[] = new String[otherArray.length()];
                    if (otherArray.length() > 0) {
                        for (int i = 0; i < otherArray.length(); i++) {
                            e = otherArray.getJSONObject(i);
                            otxAxisArray[i] = e.getString("MonthCode");
                            otStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            otTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    BuildBarChart(R.id.chartOtherBar, otxAxisArray, otTargetArray, otStockArray);

                    // KRAFT AA
                    float kaStockArray[] = new float[kraftAAArray.length()];
                    float kaTargetArray[] = new float[kraftAAArray.length()];
                    String kaxAxisArray[] = new String[kraftAAArray.length()];
                    if (kraftAAArray.length() > 0) {
                        for (int i = 0; i < kraftAAArray.length(); i++) {
                            e = kraftAAArray.getJSONObject(i);
                            kaxAxisArray[i] = e.getString("MonthCode");
                            kaStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            kaTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    BuildBarChart(R.id.chartKraftAaBar, kaxAxisArray, kaTargetArray, kaStockArray);

                    // KRAFT HTP
                    float khtpStockArray[] = new float[kraftHtpArray.length()];
                    float khtpTargetArray[] = new float[kraftHtpArray.length()];
                    String khtpxAxisArray[] = new String[kraftHtpArray.length()];
                    if (kraftHtpArray.length() > 0) {
                        for (int i = 0; i < kraftHtpArray.length(); i++) {
                            e = kraftHtpArray.getJSONObject(i);
                            khtpxAxisArray[i] = e.getString("MonthCode");
                            khtpStockArray[i] = Float.parseFloat(e.getString("WH_STOCK"));
                            khtpTargetArray[i] = Float.parseFloat(e.getString("WH_TARGET"));
                        }
                    }
                    BuildBarChart(R.id.chartKraftHtpBar, khtpxAxisArray, khtpTargetArray, khtpStockArray);

                } catch (JSONException | NumberFormatException e) {
                    Log.d("CallWSReturn", "JSON Error " + e.getMessage());
                }
            }
            else if (WSName.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }


    /**
     * Builds a single filled, smoothed line from stockArray, prints each point's value through
     * MyValueFormatter and hides the legend. Point i is drawn at x index i under label xLabels[i].
     * The styling differs from addDataLine2, which draws two series with a legend and no value
     * labels.
     */
    private void addDataLine(LineChart chart, float[] stockArray, String[] xLabels) {

        Legend l = chart.getLegend();
        l.setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<>();
        for(int i=0;i<stockArray.length;i++) {
            yVals1.add(new Entry(stockArray[i], i));
        }

        ArrayList<Entry> entries = new ArrayList<>();
        entries.add(new Entry(4, 0));
        entries.add(new Entry(8, 1));
        entries.add(new Entry(6, 2));
        entries.add(new Entry(2, 3));
        entries.add(new Entry(18, 4));
        entries.add(new Entry(9, 5));

        ArrayList<String> labels = new ArrayList<String>();
        for(int i=0;i<xLabels.length;i++) {
            labels.add(xLabels[i]);
        }

        LineDataSet dataset = new LineDataSet(yVals1, "");
        LineDataSet dataset2 = new LineDataSet(entries, "# of Calls");

        // Solid circles without a hole mark each point; setDrawCubic smooths the line between
        // points, and setDrawFilled shades the area beneath it.
        dataset.setDrawCircleHole(false);
        dataset.setDrawCircles(true);
        dataset.setDrawCubic(true);
        dataset.setDrawValues(true);
        dataset.setDrawFilled(true);

        ArrayList<String> monthes = new ArrayList<>();
        monthes.add("January");
        monthes.add("February");
        monthes.add("March");
        monthes.add("April");
        monthes.add("May");
        monthes.add("June");

        ArrayList<Integer> colorsArray = new ArrayList<>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colorsArray.add(c);
        colorsArray.add(ColorTemplate.getHoloBlue());

        // The dataset's color list is the pastel template colors followed by the holo blue color.
        dataset.setColors(colorsArray);

        // create an object that contains the data for the chart
        LineData data = new LineData(labels, dataset);

        // Value labels go through MyValueFormatter, so a point of 1234.6 is printed as 1,235 in
        // black text of size 11.
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        // pass the data to the chart
        chart.setData(data);
        // Passing null clears any point highlighted from earlier data before the redraw that
        // invalidate requests.
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Draws three smoothed lines, Stock, KPI 1 and KPI 2, each in a constant color against one
     * label list, with the legend inside the chart on the right and every x label shown. Entry i
     * of each array goes to x index i, so the three arrays and xLabels are expected to have the
     * same length. Apart from the third series and the label skipping, it matches addDataLine2.
     */
    private void addDataLine3(LineChart chart, float[] stockArray, float[] kpi1Array, float[] kpi2Array, String[] xLabels) {

        Legend l = chart.getLegend();
        l.setEnabled(false);

        ArrayList<Entry> stockData = new ArrayList<>();
        for(int i=0;i < stockArray.length;i++) {
            stockData.add(new Entry(stockArray[i], i));
        }

        ArrayList<Entry> kpi1Data = new ArrayList<>();
        for(int i=0;i < kpi1Array.length;i++) {
            kpi1Data.add(new Entry(kpi1Array[i], i));
        }

        ArrayList<Entry> kpi2Data = new ArrayList<>();
        for(int i=0;i < kpi2Array.length;i++) {
            kpi2Data.add(new Entry(kpi2Array[i], i));
        }

        ArrayList<String> labels = new ArrayList<String>();
        for(int i=0; i < xLabels.length; i++) {
            labels.add(xLabels[i]);
        }

        // create linedata-set and give it a type
        LineDataSet stockDataset = new LineDataSet(stockData, "Stock");
        // Stock uses the same green as addDataLine2 and the bar charts; KPI 1 and KPI 2 each get
        // their own constant color.
        stockDataset.setColor(Color.rgb(0,155,0));
        stockDataset.setDrawCircleHole(false);
        stockDataset.setDrawCircles(false);
        stockDataset.setDrawCubic(true);
        stockDataset.setDrawValues(false);
        stockDataset.setDrawFilled(false);

        LineDataSet kpi1Dataset = new LineDataSet(kpi1Data, "KPI 1");
        kpi1Dataset.setColor(Color.rgb(240, 240, 30));
        kpi1Dataset.setDrawCircleHole(false);
        kpi1Dataset.setDrawCircles(false);
        kpi1Dataset.setDrawCubic(true);
        kpi1Dataset.setDrawValues(false);
        kpi1Dataset.setDrawFilled(false);

        LineDataSet kpi2Dataset = new LineDataSet(kpi2Data, "KPI 2");
        kpi2Dataset.setColor(Color.rgb(250,104,104));
        kpi2Dataset.setDrawCircleHole(false);
        kpi2Dataset.setDrawCircles(false);
        kpi2Dataset.setDrawCubic(true);
        kpi2Dataset.setDrawValues(false);
        kpi2Dataset.setDrawFilled(false);

        // create a linedataset array and add the linedataset to it
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(stockDataset);
        dataSets.add(kpi1Dataset);
        dataSets.add(kpi2Dataset);

        ArrayList<Integer> colorsArray = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colorsArray.add(c);
        }

        // create an object that contains the data for the chart
        LineData data = new LineData(labels, dataSets);

        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        // show the legend inside the chart on the right
        l = chart.getLegend();
        // This turns back on the legend that was disabled at the top of the method, so the final
        // state is enabled; it lists the name given to each LineDataSet.
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        // pass the data to the chart
        chart.setData(data);

        // modify the X-Axis labels skipping
        XAxis xAxis = chart.getXAxis();
        // Zero skips means every label is drawn; the small rotation and the bottom and right
        // offsets below give the labels room.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(5);

        chart.setExtraBottomOffset(5f);
        chart.setExtraRightOffset(20f);

        // hide the right-hand axis
        chart.getAxisRight().setEnabled(false);

        // With pinch zoom off, the library zooms the x and y axes separately rather than together,
        // and double-tap zoom is off. animateXY runs the draw-in animation over 2000 ms on each
        // axis.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(2000, 2000);
        chart.invalidate();
    }

    /**
     * Draws the Stock and Target series as two smoothed lines without point markers or value
     * labels, with the legend inside the chart on the right and only every fourth x label. The
     * GetStockLine branch calls it once per location.
     */
    private void addDataLine2(LineChart line, float[] stockArray, float[] targetArray, String[] xLabels) {

        Legend l = line.getLegend();
        l.setEnabled(false);

        ArrayList<Entry> stockData = new ArrayList<>();
        // Stock point i goes to x index i and pairs with xLabels[i]. The callers build all three
        // arrays from one JSON array, so their lengths match.
        for(int i=0;i < stockArray.length;i++) {
            stockData.add(new Entry(stockArray[i], i));
        }

        ArrayList<Entry> targetData = new ArrayList<>();
        for(int i=0;i < targetArray.length;i++) {
            targetData.add(new Entry(targetArray[i], i));
        }

        ArrayList<String> labels = new ArrayList<String>();
        for(int i=0; i < xLabels.length; i++) {
            labels.add(xLabels[i]);
        }

        // create linedata-set and give it a type
        LineDataSet stockDataset = new LineDataSet(stockData, "Stock");
        stockDataset.setColor(Color.rgb(0,155,0));
        stockDataset.setDrawCircleHole(false);
        stockDataset.setDrawCircles(false);
        stockDataset.setDrawCubic(true);
        stockDataset.setDrawValues(false);
        stockDataset.setDrawFilled(false);

        LineDataSet targetDataSet = new LineDataSet(targetData, "Target");
        // This target color literal is the one BuildBarChart uses for its Target bars, and the
        // stock green matches its Stock bars, so a location's line and bar charts use the same
        // colors.
        targetDataSet.setColor(Color.parseColor("#FFE19181"));
        targetDataSet.setDrawCircleHole(false);
        targetDataSet.setDrawCircles(false);
        targetDataSet.setDrawCubic(true);
        targetDataSet.setDrawValues(false);
        targetDataSet.setDrawFilled(false);

        // create a linedataset array and add the linedataset to it
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // Dataset order sets drawing order: Stock is drawn first, so the Target line is painted
        // over it where the two cross. It also sets the legend order.
        dataSets.add(stockDataset);
        dataSets.add(targetDataSet);

        ArrayList<Integer> colorsArray = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colorsArray.add(c);
        }

        // create an object that contains the data for the chart
        LineData data = new LineData(labels, dataSets);

        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        // show the legend inside the chart on the right
        l = line.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        // pass the data to the chart
        line.setData(data);

        // modify the X-Axis labels skipping
        XAxis xAxis = line.getXAxis();
        // Three labels are skipped after each drawn one, so only indices 0, 4, 8 and so on are
        // labelled; a 30-point series shows 8 labels, at 0 through 28.
        xAxis.setLabelsToSkip(3);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(5);

        line.setExtraBottomOffset(5f);
        line.setExtraRightOffset(20f);

        // hide the right-hand axis
        line.getAxisRight().setEnabled(false);

        line.highlightValues(null);
        line.setPinchZoom(false);
        line.setDoubleTapToZoomEnabled(false);
        line.animateXY(2000, 2000);
        line.invalidate();
    }

    /**
     * Builds a grouped bar chart in the view with the given id, with a Target bar and a Stock bar
     * side by side for each label. The loop length comes from xLabels, so targetArray and
     * stockArray must be at least that long, or ArrayIndexOutOfBoundsException ends the method
     * before the chart is touched.
     */
    private void BuildBarChart(int id, String[] xLabels, float[] targetArray, float[] stockArray) {

        ArrayList<BarEntry> targetData = new ArrayList<>();
        ArrayList<BarEntry> stockData = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<String>();
        new BarEntry(110, 0);

        // One pass fills both series and the labels, so entry i of each series sits at x index i
        // under label i.
        for(int i=0; i < xLabels.length; i++) {
            targetData.add(new BarEntry(targetArray[i], i));
            stockData.add(new BarEntry(stockArray[i], i));
            labels.add(xLabels[i]);
        }

        // creating dataset for Bar Group1
        BarDataSet targetDataSet = new BarDataSet(targetData, "Target");
        targetDataSet.setColor(Color.parseColor("#FFE19181"));
        targetDataSet.setDrawValues(false);
        BarDataSet stockDataSet = new BarDataSet(stockData, "Stock");
        stockDataSet.setColor(Color.rgb(0,155,0));
        stockDataSet.setDrawValues(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        // Target is added before Stock, so in each group the Target bar sits on the left and comes
        // first in the legend.
        dataSets.add(targetDataSet);
        dataSets.add(stockDataSet);

        BarChart chart = (BarChart) findViewById(id);
        // Passing several datasets to one BarData groups their bars by x index instead of stacking
        // them.
        BarData data = new BarData(labels, dataSets);
        chart.setData(data);

        // The description text is drawn on the chart in the bold default typeface.
        chart.setDescription("Yearly");
        chart.setDescriptionTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Adds 30 dp of extra space below the chart area, where the x labels rotated 25 degrees
        // below are drawn.
        chart.setExtraBottomOffset(30f);
        chart.animateXY(2000, 2000);
        chart.invalidate();
        chart.getAxisRight().setEnabled(false);

        XAxis xl = chart.getXAxis();
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Every label is drawn below the bars and rotated 25 degrees.
        xl.setLabelRotationAngle(25);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        // The legend sits above the chart on the left, shifted 30 to the right, with its bold
        // entries running left to right.
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        l.setXOffset(30f);
        l.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
