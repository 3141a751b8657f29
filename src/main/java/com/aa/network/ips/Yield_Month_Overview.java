/*
 * Shows one month's yield-production report as two tables, one for CZ machines and one for sheeter
 * (folio) figures, each with its own totals row. onCreate registers the CallWebService receiver
 * for IPSWebService broadcasts and then asks MyUtilities.StartWebService for the current month,
 * whose id is the year followed by a two-digit month. A progress dialog, guarded by a countdown
 * timer, covers the wait. The reply reaches onReceive, which parses one JSON payload, formats
 * every number and builds a fresh ListView for each table. Picking another month in the reflected
 * DatePickerDialog repeats the request through updateDate, and each onResume sends a separate
 * AppLog request.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callbacks share the fields below: PD and mCount1 are replaced whenever a new progress dialog
 * or timer starts, and the timers, onReceive and onDestroy act on whichever objects the fields
 * hold at that moment.
 */
public class Yield_Month_Overview extends Activity {
    private TextView tvPickAMonth;
    /**
     * Id that onCreateDialog answers with a new customDatePicker(); any other id gets null.
     */
    static final int DATE_DIALOG_ID = 1;
    Handler mHandler;

    private int mYear;
    /**
     * onCreate stores a 1-based month here (March is 3), but onDateSet stores the picker's 0-based
     * monthOfYear (March is 2). updateDate adds one before it builds the label and month_id, and
     * customDatePicker passes whatever is stored straight to DatePickerDialog, which reads it as
     * 0-based.
     */
    private int mMonth;
    /**
     * Only onDateSet assigns it, so before any pick it holds the int default 0, and
     * customDatePicker passes that as the day.
     */
    private int mDay;
    PieChart pieChartDetail;

    TextView totalFreeStock;
    ListAdapter adapter;
    CountDownTimer mCount1;
    /**
     * Both countdown timers dismiss the progress dialog only while this flag is true; it is
     * static, so every instance of the activity shares it.
     */
    static boolean active = true;
    /**
     * Single progress-dialog slot: onCreate and customDatePicker each put a new dialog here, and
     * the timers, onReceive and onDestroy dismiss or release whatever it refers to at that time.
     */
    ProgressDialog PD;
    /**
     * Rebuilt twice per GetYieldMonth reply, first for the CZ table and then for the folio table,
     * so after a full reply it holds the folio rows.
     */
    StockItem[] stockItems;
    ArrayAdapter adapterForListview;
    StockCustomAdapter stockAdapter;
    ArrayList<HashMap<String, String>> CheckPointList;
    int year = 0;
    int month = 0;
    String StockType = "";
    String StockLand = "";
    TextView topLabel;
    /**
     * Kept as a field so onDestroy can unregister the same receiver object that onCreate
     * registered.
     */
    CallWebService WSCaller;
    /**
     * Groups thousands and drops decimals, e.g. 1234567.8 formats as "1,234,568".
     */
    DecimalFormat df = new DecimalFormat("#,###,##0");

    /**
     * Sets up the screen and fires the first request. The receiver is registered before
     * StartWebService so the reply for the current month has a listener, and the progress dialog
     * plus the 15-second timer cover the wait.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yield__month__overview);


        mHandler = new Handler();

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added: in March c.get returns 2 and mMonth becomes
        // 3.
        mMonth = c.get(Calendar.MONTH) + 1;

        // The "00" pattern pads to two digits, so month 3 becomes "03" and month 11 stays "11";
        // month_id below is then the four-digit year followed by these two digits.
        DecimalFormat dcmFormat = new DecimalFormat("00");
        String mMonthStr = dcmFormat.format(mMonth);

//******************* Add Back picture BUT **********************//

        ImageView imgBack1 = (ImageView)findViewById(R.id.imgBack) ;
        // Closing through finish leads to onDestroy, which unregisters the receiver and releases
        // the timer and dialog.
        imgBack1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        WSCaller = new CallWebService();//call Broadcast Receiver
        // Only local broadcasts whose action is exactly this string reach onReceive.
        IntentFilter FB_filterBroadCast = new IntentFilter("IPSWebService");
        // Replies come as local broadcasts with action IPSWebService. The receiver is registered
        // here, before the month request below, and removed in onDestroy, so a reply sent while
        // the activity is paused is still delivered.
        LocalBroadcastManager.getInstance(Yield_Month_Overview.this).registerReceiver(WSCaller,
                FB_filterBroadCast);
        pieChartDetail = (PieChart)findViewById(R.id.chartFreeStockDetail);
        totalFreeStock = (TextView)findViewById(R.id.textViewFreeStockDetailTotal);

        topLabel =(TextView) findViewById(R.id.textViewHeader);



        // Every request on this screen reads the host and agent id/code from string resources, so
        // the backend is changed by editing those resources.
        String hostWS = getResources().getString(R.string.hostWSName);
        String ebsDB = getResources().getString(R.string.service);
        String agentID =  getResources().getString(R.string.agentid);
        String agentCode =  getResources().getString(R.string.agentcode);


        //Web Service Call
      String requestName = "";
        // month_id, agentid and agentcode are concatenated as raw text without Uri.encode, unlike
        // the Account parameter in onResume.
        String Url = hostWS+"/ws/api/IPS/GetYieldProductionMonthlyDetail/";
        Url = Url + "?month_id="+mYear+mMonthStr;
        Url = Url+ "&agentid="+agentID;//call Agent ID
        Url = Url+ "&agentcode="+agentCode;//call agent Code
        // onReceive compares the reply's "return" extra with this same name, which is how it tells
        // this reply apart from the IpsLog one.
        requestName = "GetYieldMonth";

        //call web service
        MyUtilities.StartWebService(Yield_Month_Overview.this,Url, requestName );


        // onReceive dismisses this dialog when the reply arrives; if no reply comes, the timer
        // below closes it.
        PD = ProgressDialog.show(Yield_Month_Overview.this, "Please wait", "Loading data ...");

        //Start Timer Countdown;
        mCount1 = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {
                // not use
            }

            // Fires once after 15000 ms, because the 1000 ms ticks do nothing. If the dialog is
            // still showing, no GetYieldMonth reply has dismissed it, so it is closed and a
            // network error toast appears; if it is already gone, nothing happens.
            public void onFinish() {

                if(active){
                    if( PD != null){
                        if (PD.isShowing()) {

                            PD.dismiss();
                            Toast.makeText(Yield_Month_Overview.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }
        }.start();

//******************* Call Dialog Picker Click
        tvPickAMonth = (TextView) findViewById(R.id.tvMonth);
        // Each tap builds a new picker through customDatePicker, which also shows its own progress
        // dialog; onCreateDialog is not used on this path.
        tvPickAMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDatePicker().show();
            }
        });

        // Indexed with mMonth-1 because mMonth is still 1-based here: mMonth 3 selects "March".
        String monthStrInit[] = {
                "January", "Febuary", "March", "April", "May", "June", "July", "August", "September",
                "October", "November", "December"
        };
        tvPickAMonth.setText(monthStrInit[mMonth-1]+" "+mYear);


    }//onCreate



//*******************Show Dialog Picker**********************//
    DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {

        // Stores the picker's year, 0-based month and day before updateDate reads them.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDate();
        }
    };

    /**
     * Legacy showDialog hook: DATE_DIALOG_ID yields a freshly styled picker, and any other id
     * returns null, so no dialog is created for it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return customDatePicker();
        }
        return null;
    }

    /**
     * Updates the month label and requests data for the picked month. It relies on mMonth being
     * 0-based, as onDateSet leaves it, so monthTemp is the 1-based month.
     */
    protected void updateDate() {
        // e.g. picking November gives monthOfYear 10, so monthTemp is 11, the label reads
        // "November" and the month_id suffix is "11".
        int monthTemp = mMonth+1;
        String monthStr = "";
        if (monthTemp < 10) {
            monthStr = "0"+monthTemp;
        }else{
            monthStr = Integer.toString(monthTemp);
        }

        String monthStrInit[] = {
                "January", "Febuary", "March", "April", "May", "June", "July", "August", "September",
                "October", "November", "December"
        };
        String monthEeg = monthStrInit[monthTemp-1];
        String year = Integer.toString(mYear);
        tvPickAMonth.setText(monthEeg+" "+year+" ");


//******************* Update Data : Call Web Service


        String hostWS = getResources().getString(R.string.hostWSName);
        String agentID =  getResources().getString(R.string.agentid);
        String agentCode =  getResources().getString(R.string.agentcode);
        String requestName = "";


        //Web Service Call
        DecimalFormat dcmFormat = new DecimalFormat("00");
        // Padded as in onCreate, so monthTemp 3 gives "03".
        String mMonthStr = dcmFormat.format(monthTemp);
        String Url = hostWS+"/ws/api/IPS/GetYieldProductionMonthlyDetail/";
        Url = Url + "?month_id="+year+mMonthStr;
        Url = Url+ "&agentid="+agentID;//call Agent ID
        Url = Url+ "&agentcode="+agentCode;//call agent Code
        // Uses the same request name as onCreate, so onReceive handles this reply the same way and
        // replaces both tables. No progress dialog or timeout starts here; the one on screen came
        // from customDatePicker.
        requestName = "GetYieldMonth";

//call web service

        MyUtilities.StartWebService(Yield_Month_Overview.this,Url, requestName );

    }


//******************* Style DatePickerDialog ***************//

    private DatePickerDialog customDatePicker() {
        // Builds the picker and hides its day column by reflecting on private fields. If no
        // matching field is found, or any reflection step throws, the dialog is still returned,
        // with all three columns and no progress dialog started.
        java.lang.reflect.Field[] datePickerFields = null;

        // DatePickerDialog takes a 0-based month, and mMonth is passed as stored; mDay is 0 until
        // a date has been picked.
        DatePickerDialog dpd = new DatePickerDialog(this, mDateSetListner, mYear, mMonth, mDay);//Show 3 Wheel
        try {
            dpd.setTitle("เลือกเดือน "+"ปี");
            // getDeclaredFields lists only fields declared in the dialog's exact runtime class,
            // not in its superclasses, and the loop looks for the one named mDatePicker.
            for (java.lang.reflect.Field datePickerDialogFields : dpd.getClass().getDeclaredFields()) {
                if (datePickerDialogFields.getName().equals("mDatePicker")) {
                    datePickerDialogFields.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogFields.get(dpd);
                    // The candidate fields come from that field's declared type, and their values
                    // are read from the picker instance fetched just above.
                    datePickerFields = datePickerDialogFields.getType()
                            .getDeclaredFields();
                    for (Field datePickerField2 : datePickerFields) {
                        // hide the day column so only month and year can be picked
                        if ("mDayPicker".equals(datePickerField2.getName())
                                || "mDaySpinner".equals(datePickerField2.getName())) {
                            datePickerField2.setAccessible(true);
                            Object dayPicker = new Object();
                            dayPicker = datePickerField2.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);

                            // Each time a day field is hidden, a new progress dialog is shown and
                            // stored in PD. It therefore appears while the picker is being built,
                            // before any month is chosen.
                            PD = ProgressDialog.show(Yield_Month_Overview.this, "Please wait", "Loading data ...");

                            //Start Timer Countdown;
                            mCount1 = new CountDownTimer(5000, 5000) {

                                public void onTick(long millisUntilFinished) {
                                    // not use
                                }

                                // Five seconds later the dialog is dismissed if it is still
                                // showing, with no toast; a GetYieldMonth reply can dismiss it
                                // earlier. This timer replaces mCount1, so the field no longer
                                // refers to the 15-second timer from onCreate.
                                public void onFinish() {

                                    if(active){
                                        if( PD != null){
                                            if (PD.isShowing()) {

                                                PD.dismiss();
                                            }
                                        }

                                    }

                                }
                            }.start();


                        }


                    }

                }
            }
        } catch (Exception e) {
            // ignored: the dialog is shown unstyled
        }
        // Returned even when the styling above failed.
        return dpd;

    }

    /**
     * Runs on every resume, including the first one after onCreate, so each visit sends one AppLog
     * request named IpsLog with the page name, employee id and account.
     */
    @Override
    protected void onResume() {


        String hostWS = getResources().getString(R.string.hostWSName);
        String agentID =  getResources().getString(R.string.agentid);
        String agentCode =  getResources().getString(R.string.agentcode);
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        //+++++++++++++++++ Sent log +++++++++++++++++++
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        String requestNameLog = "";
        String Url =  hostWS + "/ws/api/IPS/AppLog/";
        Url = Url + "?AppName=" + getResources().getString(R.string.app_name2);
        Url = Url + "&PageName=Yield_Detail";
        Url = Url+ "&EmpId="+session.EmpId;
        // Only the account goes through Uri.encode, so spaces or an & in it cannot split the query
        // string; EmpId and the agent values are appended as they are.
        Url = Url+ "&Account="+Uri.encode(session.UserAccount);
        Url = Url+ "&agentid="+agentID;//call Agent ID
        Url = Url+ "&agentcode="+agentCode;//call agent Code

        // For this request name, onReceive only writes a debug log line.
        requestNameLog = "IpsLog";

        //call web service
        MyUtilities.StartWebService(Yield_Month_Overview.this,Url, requestNameLog );

        super.onResume();
    }//on Resume

    @Override
    protected void onDestroy() {
        // Once the receiver is unregistered, replies still in flight no longer reach onReceive.
        // MyUtilities.release then gets only the latest timer and dialog held in the fields.
        LocalBroadcastManager.getInstance(Yield_Month_Overview.this).unregisterReceiver(WSCaller);
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    // Sizes the list view so that all of its rows are shown without scrolling
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Without an adapter there is nothing to measure, and the height is left unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Wraps the list's current width in UNSPECIFIED mode. In that mode the size is only a
        // hint, so rows are measured at their natural width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View rowView = null;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row as convertView lets the adapter reuse a single view for
            // every measurement, as StockCustomAdapter does.
            rowView = listAdapter.getView(i, rowView, listView);
            if (i == 0) {
                // With StockCustomAdapter, later positions get the same view object back, so it
                // keeps the layout params set on the first pass.
                rowView.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            rowView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += rowView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Sums the row heights and adds one divider between each pair: three 40 px rows with a 2
        // px divider give 120 + 2*2 = 124. The lists built in onReceive set divider height 0, so
        // there the result is just the row sum. Call this only after addView, because a ListView
        // has no layout params before it is added to a parent.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Handles every IPSWebService reply for this activity. It dispatches on the request name in
     * the "return" extra, and the response body comes in "data".
     */
    private class CallWebService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //call process on complete
            String callFrom = intent.getStringExtra("return");
            // For GetYieldMonth this holds the JSON text; for IpsLog it is not read.
            String Result = intent.getStringExtra("data");
            if (callFrom.equals("IpsLog")) {//call log
                Log.d("IpsLog Record", "IpsLog Recorded");
            } else if (callFrom.equals("GetYieldMonth")) {
                try {
                    // Wrapped so that a missing dialog cannot stop the parsing below.
                    PD.dismiss();
                    PD.dismiss();
                } catch (Exception e1) {
                    // not display
                }

                try {
                    // Malformed text throws JSONException here, before either container is
                    // cleared, so both tables keep their previous content.
                    JSONObject jsonResult = new JSONObject(Result);
                    LinearLayout linearLayoutListViewForDAction = (LinearLayout) findViewById(R.id.layoutForListView);
                    // Both containers are emptied before either table is rebuilt, so a section
                    // that fails later stays empty instead of showing the previous month. The
                    // totals text views are not cleared and keep earlier values until they are
                    // overwritten.
                    linearLayoutListViewForDAction.removeAllViews();

                    LinearLayout linearLayoutListViewForDAction2 = (LinearLayout) findViewById(R.id.layoutForListViewFolio);
                    linearLayoutListViewForDAction2.removeAllViews();

                    jsonResult.keys();
                    // Only index 0 is read below, for both list backgrounds.
                    String[] backgroundColor = {
                            "#FFD8D8D8",
                            "#FFFBE8D8",
                            "#FFB7CBE3",
                            "#FFD9EDF2",
                            "#FFD7E3BB",
                            "#FFCBBFD9",
                            "#FFA8CFA7",
                            "#FFCFAB61",
                            "#FFC3C3C3",
                            "#FFD8D8D8",
                            "#FFFBE8D8",
                            "#FFB7CBE3",
                            "#FFD9EDF2",
                            "#FFD7E3BB",
                            "#FFCBBFD9",
                    };

                    // Counts are grouped with no decimals, while yield and target allow up to two
                    // decimals without padding: 12345.6 becomes "12,346", 87.456 becomes "87.46"
                    // and 90 stays "90". DecimalFormat rounds half-even by default, so 2.5 gives
                    // "2".
                    DecimalFormat dcmFormat = new DecimalFormat("#,###,##0");
                    DecimalFormat dcmFormat2 = new DecimalFormat("#,###,###.##");

                    //----* Get Result*------//

                    // an error in the CZ table is logged and the Folio table is still processed
                    try {
                    JSONArray ft_resultTable = jsonResult.getJSONArray("ResultTable");
                    JSONObject ft_resultJSON = ft_resultTable.getJSONObject(0);
                    // The CZ table is built only when the first ResultTable row's Result is
                    // exactly "OK". Any other value leaves the CZ container empty and its totals
                    // unchanged.
                    String ft_resultResultJSON = ft_resultJSON.getString("Result");

                    if (ft_resultResultJSON.equals("OK")) {//check ok
                        // Table0 holds one row per machine followed by one totals row. The item
                        // array therefore gets length-1 entries and the loop stops before the last
                        // row: five rows give four StockItems plus the totals.
                        JSONArray reportArray = jsonResult.getJSONArray("Table0");

                        //Init Array//
                        stockItems = new StockItem[Math.max(0, reportArray.length() - 1)];
                        //Init Array//

                        for (int i = 0; i < reportArray.length() - 1; i++) {
                            JSONObject jsonObjectUnit = reportArray.getJSONObject(i);

//+++++++++++CZ  +++++++++++++++
                            String mDateStart = "";
                            String mDateEnd = "";

                            //Get Date start Date.end
                            mDateStart = jsonObjectUnit.getString("DATEISTART");
                            mDateStart = mDateStart.substring(0, 2);
                            mDateEnd = jsonObjectUnit.getString("DATEIEND");
                            //++++ input +++
                            String cz_input_temp = "0";
                            // Each CZ value goes through the same steps: read as text, parse to
                            // float, then format, and text that does not parse as a number shows
                            // as "0". A missing key makes getString throw JSONException instead,
                            // which abandons the rest of the CZ section. A float keeps about seven
                            // significant digits, so 123456789 would print as "123,456,792".
                            try {
                                String cz_input_temp2 = jsonObjectUnit.getString("CZ_INPUT");
                                float cz_input_temp3 = Float.parseFloat(cz_input_temp2);
                                cz_input_temp2 = dcmFormat.format(cz_input_temp3);
                                cz_input_temp = cz_input_temp2;
                            } catch (NumberFormatException ex2) {
                                cz_input_temp = "0";
                            }
                            //+++++output+++++
                            String cz_output_temp = "0";
                            try {
                                String cz_output_temp2 = jsonObjectUnit.getString("CZ_OUTPUT");
                                float cz_output_temp3 = Float.parseFloat(cz_output_temp2);
                                cz_output_temp2 = dcmFormat.format(cz_output_temp3);
                                cz_output_temp = cz_output_temp2;
                            } catch (NumberFormatException ex3) {
                                cz_output_temp = "0";
                            }
                            //+++++Repack+++++
                            String cz_repack_temp = "0";
                            try {
                                String cz_repack_temp2 = jsonObjectUnit.getString("CZ_REPACK");
                                float cz_repack_temp3 = Float.parseFloat(cz_repack_temp2);
                                cz_repack_temp2 = dcmFormat.format(cz_repack_temp3);
                                cz_repack_temp = cz_repack_temp2;
                            } catch (NumberFormatException ex3) {
                                cz_repack_temp = "0";
                            }
                            //+++++Yield+++++
                            String cz_yield_temp = "0";
                            try {
                                // Uses the two-decimal format, e.g. "96.5" shows as "96.5" and
                                // "96.456" as "96.46".
                                String cz_yield_temp2 = jsonObjectUnit.getString("CZ_YIELD");
                                float cz_yield_temp3 = Float.parseFloat(cz_yield_temp2);
                                cz_yield_temp2 = dcmFormat2.format(cz_yield_temp3);
                                cz_yield_temp = cz_yield_temp2;

                            } catch (NumberFormatException ex3) {
                                cz_yield_temp = "0";
                            }
                            //+++++Target+++++
                            String cz_target_temp = "0";
                            try {
                                String cz_target_temp2 = jsonObjectUnit.getString("CZ_TARGET");
                                float cz_target_temp3 = Float.parseFloat(cz_target_temp2);
                                cz_target_temp2 = dcmFormat2.format(cz_target_temp3);
                                cz_target_temp = cz_target_temp2;

                            } catch (NumberFormatException ex3) {
                                cz_target_temp = "0";
                            }


                            // The header gets a "CZ " prefix before the machine number. The five
                            // values follow in the order input, output, repack, yield and target,
                            // which StockCustomAdapter maps to value columns one to five.
                            stockItems[i] = new StockItem(
                                    "CZ "+jsonObjectUnit.getString("SHEETERNO"), //sheeter number
                                    cz_input_temp,//input
                                    cz_output_temp,//Output
                                    cz_repack_temp,//repack
                                    cz_yield_temp,//yield
                                    cz_target_temp//target
                            );
                        }//check loop
                            // Get total summary (last row)
                            JSONObject jsonObjectUnitTotal = reportArray.getJSONObject(reportArray.length() - 1);
                            // set mc.total
                            TextView tvMcTotal = (TextView) findViewById(R.id.tvMCTotal);
                            // The totals row's SHEETERNO text is shown as it is, with no prefix.
                            // An empty Table0 makes the index -1 lookup above throw JSONException,
                            // so no totals or list are produced.
                            tvMcTotal.setText(jsonObjectUnitTotal.getString("SHEETERNO"));
                            // set Input.total
                            TextView tvInputTotal = (TextView) findViewById(R.id.tvInPutTotal);
                            // set output.total
                            TextView tvOutputTotal = (TextView) findViewById(R.id.tvOutPutTotal);
                            // set repack.total
                            TextView tvRepackTotal = (TextView) findViewById(R.id.tvRepackTotal);
                            // set yield.total
                            TextView tvYieldTotal = (TextView) findViewById(R.id.tvYieldTotal);
                            // set target.total
                            TextView tvTargetTotal = (TextView) findViewById(R.id.tvYieldTaget);

                                        /*+++++++++++ Set Context Data in View +++++++++++*/
                            try {
                                // The totals follow the same parse-and-format rules as the rows,
                                // showing "0" when the text is not numeric.
                                String data4TextView = jsonObjectUnitTotal.getString("CZ_INPUT");
                                float data4TextView2 = Float.parseFloat(data4TextView);
                                data4TextView = dcmFormat.format(data4TextView2);
                                tvInputTotal.setText(data4TextView);//call in put
                            } catch (NumberFormatException e) {
                                tvInputTotal.setText("0");
                            }
                            // set output.total
                            try {
                                String data4TextView = jsonObjectUnitTotal.getString("CZ_OUTPUT");
                                float data4TextView2 = Float.parseFloat(data4TextView);
                                data4TextView = dcmFormat.format(data4TextView2);
                                tvOutputTotal.setText(data4TextView);//call out put
                            } catch (NumberFormatException e) {
                                tvOutputTotal.setText("0");
                            }
                            // set repack.total
                            try {
                                String data4TextView = jsonObjectUnitTotal.getString("CZ_REPACK");
                                float data4TextView2 = Float.parseFloat(data4TextView);
                                data4TextView = dcmFormat.format(data4TextView2);
                                tvRepackTotal.setText(data4TextView);//call repack
                            } catch (NumberFormatException e) {
                                tvRepackTotal.setText("0");
                            }
                            // set yield.total
                            try {
                                String data4TextView = jsonObjectUnitTotal.getString("CZ_YIELD");
                                float data4TextView2 = Float.parseFloat(data4TextView);
                                data4TextView = dcmFormat2.format(data4TextView2);

                                tvYieldTotal.setText(data4TextView);// call yield
                            } catch (NumberFormatException e) {
                                tvYieldTotal.setText("0");
                            }
                            // set target.total
                            try {
                                String data4TextView = jsonObjectUnitTotal.getString("CZ_TARGET");
                                float data4TextView2 = Float.parseFloat(data4TextView);
                                data4TextView = dcmFormat2.format(data4TextView2);
                                tvTargetTotal.setText(data4TextView);//call target
                            } catch (NumberFormatException e) {
                                tvTargetTotal.setText("0");
                            }
                        // Wraps the array built above; both tables use this same row layout.
                        stockAdapter = new StockCustomAdapter(Yield_Month_Overview.this, R.layout.column_yield_cz, stockItems);//call field in xml

                        // The corner radius is in pixels and the colour is the first
                        // backgroundColor entry.
                        GradientDrawable listViewDrawable3 = new GradientDrawable();
                        listViewDrawable3.setCornerRadius(10);
                        listViewDrawable3.setColor(Color.parseColor(backgroundColor[0]));


//----* Set in ListView*----//
                        ListView listView3 = new ListView(Yield_Month_Overview.this);
                        listView3.setDivider(null);
                        listView3.setDividerHeight(0);
                        listView3.setAdapter(stockAdapter);
                        listView3.setBackground(listViewDrawable3);
                        // The list is disabled and sized to hold all its rows, so it never scrolls
                        // by itself. The touch listener asks the parent to stop intercepting and
                        // returns false, so the event still reaches the list.
                        listView3.setEnabled(false);

                        listView3.setOnTouchListener(new ListView.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });
                        linearLayoutListViewForDAction.removeAllViews();
                        linearLayoutListViewForDAction.addView(listView3);
                        // The height is set after addView because the list takes its layout params
                        // from the parent.
                        setListViewHeightBasedOnChildren(listView3);

                    }//check
                    } catch (JSONException e) {
                        // Logs the message and falls through to the folio section, leaving the CZ
                        // list container empty.
                        Log.d("err", e.getMessage());
                        e.printStackTrace();
                    }

//--------------------------------------------------------
//          Folio Table
//--------------------------------------------------------

                    JSONArray ft_resultTable = jsonResult.getJSONArray("ResultTable");
                    // The folio section rereads ResultTable and Table0, the same keys the CZ
                    // section used, but outside the inner try. A JSONException here goes to the
                    // outer catch and ends processing of this reply.
                    JSONObject ft_resultJSON = ft_resultTable.getJSONObject(0);
                    String ft_resultResultJSON = ft_resultJSON.getString("Result");

                    if (ft_resultResultJSON.equals("OK")) {//check ok
                        // Same layout as before, one row per sheeter with the totals row last, but
                        // the FOLIO_* columns are read instead of CZ_*.
                        JSONArray reportArray2 = jsonResult.getJSONArray("Table0");

                        //Init Array//
                        stockItems = new StockItem[Math.max(0, reportArray2.length() - 1)];
                        //Init Array//

                        for (int i = 0; i < reportArray2.length() - 1; i++) {
                            JSONObject jsonObjectUnit2 = reportArray2.getJSONObject(i);

//+++++++++++Folio  +++++++++++++++

                            //+++++ INPUT  +++++
                            String folio_input_temp = "0";
                            // Same rules as the CZ values: text that is not numeric shows as "0",
                            // and a missing key throws JSONException.
                            try {
                                String folio_input_temp2 = jsonObjectUnit2.getString("FOLIO_INPUT");
                                float folio_input_temp3 = Float.parseFloat(folio_input_temp2);
                                folio_input_temp2 = dcmFormat.format(folio_input_temp3);
                                folio_input_temp = folio_input_temp2;

                            } catch (NumberFormatException ex2) {
                                folio_input_temp = "0";
                            }
                            //+++++output+++++
                            String folio_output_temp = "0";
                            try {
                                String folio_output_temp2 = jsonObjectUnit2.getString("FOLIO_OUTPUT");
                                float folio_output_temp3 = Float.parseFloat(folio_output_temp2);
                                folio_output_temp2 = dcmFormat.format(folio_output_temp3);
                                folio_output_temp = folio_output_temp2;

                            } catch (NumberFormatException ex3) {
                                folio_output_temp = "0";
                            }
                            //+++++REPACK  +++++
                            String folio_repack_temp = "0";
                            try {
                                String folio_repack_temp2 = jsonObjectUnit2.getString("FOLIO_REPACK");
                                float folio_repack_temp3 = Float.parseFloat(folio_repack_temp2);
                                folio_repack_temp2 = dcmFormat.format(folio_repack_temp3);
                                folio_repack_temp = folio_repack_temp2;

                            } catch (NumberFormatException ex3) {
                                folio_repack_temp = "0";
                            }
                            //+++++YIELD  +++++
                            String folio_yield_temp = "0";
                            try {
                                String folio_yield_temp2 = jsonObjectUnit2.getString("FOLIO_YIELD");
                                float folio_yield_temp3 = Float.parseFloat(folio_yield_temp2);
                                folio_yield_temp2 = dcmFormat2.format(folio_yield_temp3);
                                folio_yield_temp = folio_yield_temp2;

                            } catch (NumberFormatException ex3) {
                                folio_yield_temp = "0";
                            }
                            //+++++TARGET  +++++
                            String folio_target_temp = "0";
                            try {
                                String folio_target_temp2 = jsonObjectUnit2.getString("FOLIO_TARGET");
                                float folio_target_temp3 = Float.parseFloat(folio_target_temp2);
                                folio_target_temp2 = dcmFormat2.format(folio_target_temp3);
                                folio_target_temp = folio_target_temp2;

                            } catch (NumberFormatException ex3) {
                                folio_target_temp = "0";
                            }



                            // The "Sheeter " prefix sets these rows apart from the "CZ " rows.
                            stockItems[i] = new StockItem(
                                    "Sheeter " + jsonObjectUnit2.getString("SHEETERNO")
                                    , //sheeter number
                                    folio_input_temp, //input
                                    folio_output_temp, //output
                                    folio_repack_temp, //repack
                                    folio_yield_temp, //yield
                                    folio_target_temp //target
                            );
                        }//check loop
                            // Get total summary (last row)
                            JSONObject jsonObjectUnitTotal = reportArray2.getJSONObject(reportArray2.length() - 1);
                            // set mc.total
                            TextView tvMcTotal = (TextView) findViewById(R.id.tvMCTotalFolio);
                            // These totals go to the *Folio text views, separate from the CZ
                            // totals.
                            tvMcTotal.setText(jsonObjectUnitTotal.getString("SHEETERNO"));
                            // set Input.total
                            TextView tvInputTotal = (TextView) findViewById(R.id.tvInPutTotalFolio);
                            // set output.total
                            TextView tvOutputTotal = (TextView) findViewById(R.id.tvOutPutTotalFolio);
                            // set repack.total
                            TextView tvRepackTotal = (TextView) findViewById(R.id.tvRePackTotalFolio);
                            // set yield.total
                            TextView tvYieldTotal = (TextView) findViewById(R.id.tvYieldTotalFolio);
                            // set target.total
                            TextView tvTargetTotal = (TextView) findViewById(R.id.tvYieldTagetFolio);

                                        /*+++++++++++ Set Context Data in View +++++++++++*/
                            try {
                                String data4TextView = jsonObjectUnitTotal.getString("FOLIO_INPUT");
                                float data4TextView2 = Float.parseFloat(data4TextView);
                                data4TextView = dcmFormat.format(data4TextView2);
                                tvInputTotal.setText(data4TextView);//call in put
                            } catch (NumberFormatException e) {
                                tvInputTotal.setText("0");
                            }
                            // set output.total
                            try {
                                String data4TextView = jsonObjectUnitTotal.getString("FOLIO_OUTPUT");
                                float data4TextView2 = Float.parseFloat(data4TextView);
                                data4TextView = dcmFormat.format(data4TextView2);
                                tvOutputTotal.setText(data4TextView);//call out put
                            } catch (NumberFormatException e) {
                                tvOutputTotal.setText("0");
                            }
                            // set repack.total
                            try {
                                String data4TextView = jsonObjectUnitTotal.getString("FOLIO_REPACK");
                                float data4TextView2 = Float.parseFloat(data4TextView);
                                data4TextView = dcmFormat.format(data4TextView2);
                                tvRepackTotal.setText(data4TextView);//call repack
                            } catch (NumberFormatException e) {
                                tvRepackTotal.setText("0");
                            }
                            // set yield.total
                            try {
                                String data4TextView = jsonObjectUnitTotal.getString("FOLIO_YIELD");
                                float data4TextView2 = Float.parseFloat(data4TextView);
                                data4TextView = dcmFormat2.format(data4TextView2);

                                tvYieldTotal.setText(data4TextView);// call yield
                            } catch (NumberFormatException e) {
                                tvYieldTotal.setText("0");
                            }
                            // set target.total
                            try {
                                String data4TextView = jsonObjectUnitTotal.getString("FOLIO_TARGET");
                                float data4TextView2 = Float.parseFloat(data4TextView);
                                data4TextView = dcmFormat2.format(data4TextView2);
                                tvTargetTotal.setText(data4TextView);//call target
                            } catch (NumberFormatException e) {
                                tvTargetTotal.setText("0");
                            }




                        // Reuses the column_yield_cz layout and replaces stockAdapter, so after a
                        // full reply the field refers to the folio adapter.
                        stockAdapter = new StockCustomAdapter(Yield_Month_Overview.this, R.layout.column_yield_cz, stockItems);//call field in xml

                        GradientDrawable listViewDrawable3 = new GradientDrawable();
                        listViewDrawable3.setCornerRadius(10);
                        listViewDrawable3.setColor(Color.parseColor(backgroundColor[0]));


//----* Set in ListView*----//
                        ListView listView3 = new ListView(Yield_Month_Overview.this);
                        listView3.setDivider(null);
                        listView3.setDividerHeight(0);
                        listView3.setAdapter(stockAdapter);
                        listView3.setBackground(listViewDrawable3);
                        listView3.setEnabled(false);

                        listView3.setOnTouchListener(new ListView.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });
                        // The folio list goes into the second container, cleared again before it
                        // is added.
                        linearLayoutListViewForDAction2.removeAllViews();
                        linearLayoutListViewForDAction2.addView(listView3);
                        setListViewHeightBasedOnChildren(listView3);

                    }//check




                } catch (JSONException e) {
                    // Covers malformed JSON and failed folio lookups; anything already written to
                    // the screen stays there.
                    Log.d("err", e.getMessage());
                    e.printStackTrace();
                }


            }//check

        }
    }

//******************* ในนี้คือการ Set ข้อมูลเป็น Model ข้อมูลหนึ่งอัน
    private class StockItem {

        /**
         * One table row's display text; all values are preformatted strings, not numbers.
         */
        public String itemHeader;
        public String itemValue1;
        public String itemValue2;
        public String itemValue3;
        public String itemValue4;
        public String itemValue5;

        /**
         * Arguments are the header, then value1 to value5 in the column order that getView uses.
         */
        public StockItem(String header, String value1, String value2, String value3,
                         String value4, String value5) {
            itemValue1 = value1;
            itemHeader = header;
            itemValue2 = value2;
            itemValue3 = value3;
            itemValue4 = value4;
            itemValue5 = value5;
        }

    }

//**Custom Adapter**//
    private class StockCustomAdapter extends ArrayAdapter<StockItem> {

        Context mContext;
        int layoutResourceId;
        /**
         * The adapter keeps its own reference to the array, and getView reads positions from it
         * directly rather than through getItem.
         */
        StockItem data[] = null;

        public StockCustomAdapter(Context mContext,
                                  int layoutResourceId, StockItem[] data) {
            super(mContext, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.mContext = mContext;
            this.data = data;

        }

        /**
         * View-holder pattern: a row is inflated once, with its six text views cached in the tag,
         * so recycled rows skip both inflation and findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolderStock holder = null;

            if (row == null) {
                //set row in xml and holder
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                // attachToRoot is false because the ListView attaches the returned row itself.
                row = inflater.inflate(layoutResourceId, parent, false);


                holder = new ViewHolderStock();
                holder.textViewType = (TextView) row.findViewById(R.id.textViewItemHeader);
                holder.textViewValue1 = (TextView) row.findViewById(R.id.textViewItemValue1);
                holder.textViewValue2 = (TextView) row.findViewById(R.id.textViewItemValue2);
                holder.textViewValue3 = (TextView) row.findViewById(R.id.textViewItemValue3);
                holder.textViewValue4 = (TextView) row.findViewById(R.id.textViewItemValue4);
                holder.textViewValue5 = (TextView) row.findViewById(R.id.textViewItemValue5);
                row.setTag(holder);
            } else {
                holder = (ViewHolderStock) row.getTag();
            }

            // ListView asks only for positions below getCount, which ArrayAdapter takes from this
            // same array, so the index stays in range.
            StockItem item = data[position];



            // A null entry only logs, and a recycled row then keeps the texts of the item it
            // showed before.
            if (item != null) {
                holder.textViewType.setText(item.itemHeader);
                holder.textViewValue1.setText(item.itemValue1);
                holder.textViewValue2.setText(item.itemValue2);
                holder.textViewValue3.setText(item.itemValue3);
                holder.textViewValue4.setText(item.itemValue4);
                holder.textViewValue5.setText(item.itemValue5);
                

            } else {
                Log.d("Cuscom Adapter", "Object Item is null");
            }

            return row;
        }

    }

//**Custom Adapter**//

//* internal class
    static class ViewHolderStock {

        /**
         * Cached views: one for the header, then five for input, output, repack, yield and target
         * in that order.
         */
        TextView textViewType;
        TextView textViewValue1;
        TextView textViewValue2;
        TextView textViewValue3;
        TextView textViewValue4;
        TextView textViewValue5;
    }
    
//* internal class

    public class MyValueFormatter implements ValueFormatter { //Set value in pie chart

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // Groups by thousands with no decimals and rounds half-even: 1234.5 gives "1,234" and
            // 1235.5 gives "1,236".
            mFormat = new DecimalFormat("###,###,##0");
        }

        /**
         * Only the value is formatted; the entry, data set index and viewport handler are ignored.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

}
