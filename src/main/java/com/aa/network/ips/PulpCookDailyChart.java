/*
 * Shows one day of a single cooking production series for the session's pulp site as a line chart.
 * onCreate sets the header from session data, shows today's date, sends the first web-service
 * request with a progress dialog and a 15 s timer, and makes the date label open a picker that
 * repeats the request for the chosen day with the tag GetPMDaily. MyReceiver, registered only
 * between onResume and onPause, handles broadcasts whose return extra is GetPMDaily: it closes the
 * dialog, turns the JSON rows into labels and values, and passes them to addDataLine. PD2 and
 * mCount1 are shared by both request paths, the reply handler and onDestroy.
 */
package com.aa.network.ips;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PulpCookDailyChart extends AppCompatActivity {
    /**
     * Most recent 15 s timer. A date pick replaces it, and onDestroy passes it to
     * MyUtilities.release.
     */
    CountDownTimer mCount1;
    /**
     * Progress dialog of the newest request. Both the reply handler and the timer dismiss it.
     */
    ProgressDialog PD2;
    static boolean active = true;
    Calendar calendar = Calendar.getInstance();
    int month = 0;
    int year = 0;
    int lastdays = 30;
    /**
     * Start date for the picker. onCreate sets mMonth to the current month, but each label click
     * resets all three fields to today before the picker opens, so the picker always starts on
     * today.
     */
    private int mYear = 2018, mMonth = 1, mDay = 1;
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulp_cook_daily_chart);

        // The back image closes the activity the same way the Up button and Back key do.
        ImageView imageSite = (ImageView) findViewById(R.id.imgBack2);

        imageSite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        myReceiverObj = new MyReceiver();

        // The header text comes from session.Power_Chart_Name, which the code that opened this
        // screen sets.
        TextView txtHeader = (TextView) findViewById(R.id.txtDescription);
        txtHeader.setText(session.Power_Chart_Name);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String strCurrentDateTime = sdf.format(cal.getTime());

        // Day, two-digit month and year of now feed the bracketed label, so 5 March 2018 shows as
        // [05 Mar 2018].
        String strCurrentday = new SimpleDateFormat("dd").format(cal.getTime());
        String strCurrentMonth = new SimpleDateFormat("MM").format(cal.getTime());
        String strCurrentYear = new SimpleDateFormat("yyyy").format(cal.getTime());
        String strCurrentHour = new SimpleDateFormat("HH").format(cal.getTime());

        cal.add(Calendar.MINUTE, -3);
        String strPrevMinute = new SimpleDateFormat("mm").format(cal.getTime());

        // The MM pattern gives 01..12, so subtracting 1 matches Calendar's zero-based months: "03"
        // becomes 2.
        mMonth = Integer.valueOf(strCurrentMonth) - 1;

        final TextView ChartDate = (TextView) findViewById(R.id.txtDateReport);
        ChartDate.setText("[" + strCurrentday + " " + this.CheckMonth(strCurrentMonth) + " " + strCurrentYear + "]");
        // Request the servier
        ChartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                final DatePickerDialog DPD = new DatePickerDialog(PulpCookDailyChart.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker reports monthOfYear zero-based, so it indexes this
                                // array directly: 2 picks Mar.
                                String[] months = {"Jan", "Feb", "Mar", "Apr",
                                        "May", "Jun", "Jul", "Aug", "Sep", "Oct",
                                        "Nov", "Dec"};

                                // Unlike the first label, this one has no brackets and an unpadded
                                // day, e.g. 5 Mar 2018.
                                final String selectedDate = Integer
                                        .toString(dayOfMonth)
                                        + " "
                                        + months[monthOfYear]
                                        + " "
                                        + Integer.toString(year);
                                ChartDate.setText(selectedDate);

                                // Pads the day and the one-based month to two digits so dateStr
                                // reads yyyyMMdd. Picking 5 March 2018 sends
                                // dateStr=20180305&timeStr=2359.
                                DecimalFormat Dec = new DecimalFormat("00");
                                String strDate = Dec.format(dayOfMonth);
                                String strMonth = Dec.format(monthOfYear + 1);

                                String strURL = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
                                String strRequest = strURL + "?dateStr=" + year + strMonth + strDate + "&timeStr=2359";

                                // GetPMDaily is the return value MyReceiver matches, so the reply
                                // to this request is drawn.
                                MyUtilities.StartWebService(PulpCookDailyChart.this, strRequest, "GetPMDaily");

                                // Reassigning PD2 means later dismiss calls, and onDestroy, reach
                                // only this newest dialog.
                                PD2 = ProgressDialog.show(PulpCookDailyChart.this, "MIS",
                                        "Connecting server....");
                                // Closes the progress dialog after 15 s if no reply has closed it.
                                // It does not cancel the request, and onTick does nothing, so the
                                // 1 s interval has no effect. An earlier timer still running is
                                // cancelled first, so onDestroy's release reaches every timer.
                                MyUtilities.release(mCount1, null);
                                mCount1 = new CountDownTimer(15000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        if (active == true) {
                                            if (PD2 != null && PD2.isShowing()) {
                                                PD2.dismiss();
                                            }
                                        }
                                    }
                                }.start();


                            }
                        }, mYear, mMonth, mDay);
                DPD.show();


            }
        });

        // The first load takes its URL and reply tag from session. MyReceiver draws that reply
        // only when session.Power_Recieve_Name is GetPMDaily.
        MyUtilities.StartWebService(PulpCookDailyChart.this,session.Power_Url,session.Power_Recieve_Name);
        PD2 = ProgressDialog.show(PulpCookDailyChart.this, "MIS",
                "Connecting server....");
        // Same 15 s fallback dismissal as for a picked date, started with the first request.
        mCount1 = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                if (active == true) {
                    if (PD2 != null && PD2.isShowing()) {
                        PD2.dismiss();
                    }
                }
            }
        }.start();
    }

    /**
     * Maps a month string to a three-letter name by its integer value. "03" and "3" both give Mar,
     * a value outside 1..12 gives an empty string, and a non-numeric string throws
     * NumberFormatException from Integer.valueOf.
     */
    public String CheckMonth(String strMonth) {
        String strResult = "";
        switch (Integer.valueOf(strMonth).intValue()) {
            case 1:
                strResult = "Jan";
                break;
            case 2:
                strResult = "Feb";
                break;
            case 3:
                strResult = "Mar";
                break;
            case 4:
                strResult = "Apr";
                break;
            case 5:
                strResult = "May";
                break;
            case 6:
                strResult = "Jun";
                break;
            case 7:
                strResult = "Jul";
                break;
            case 8:
                strResult = "Aug";
                break;
            case 9:
                strResult = "Sep";
                break;
            case 10:
                strResult = "Oct";
                break;
            case 11:
                strResult = "Nov";
                break;
            case 12:
                strResult = "Dec";
                break;

        }
        return strResult;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        int id = item.getItemId();
        // The action bar's Home item closes the screen and consumes the event. Other items go to
        // the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes the activity directly instead of calling super.onBackPressed.
     */
    public void onBackPressed() {
        finish();
    }

    protected void onResume() {

        IntentFilter intentFilter = new IntentFilter(
                "IPSWebService");

        // Registered here and removed in onPause, so replies are handled only while the activity
        // is in the foreground. A broadcast sent while the activity is paused does not reach this
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,
                intentFilter);

        super.onResume();

    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MyUtilities.release(mCount1, PD2);
        super.onDestroy();
    }

    /**
     * Turns a GetPMDaily reply into the chart. Broadcasts with any other return value are ignored.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The return extra names the request a reply belongs to, and data holds the JSON array
            // text.
            String returnValue = intent.getStringExtra("return");
            String strJSONData = intent.getStringExtra("data");

            if (returnValue.equals("GetPMDaily")) {

                // Closing the dialog here means the timer's onFinish later finds it not showing
                // and does nothing.
                PD2.dismiss();



                String[] strTime = strJSONData.split(":");

                try {
                    // Each array element is one row. Labels and values share index j, so both
                    // arrays have one slot per row.
                    JSONArray jsonMainNode = new JSONArray(strJSONData);
                    String[] strLabel = new String[jsonMainNode.length()];
                    float[] cookingArray = new float[jsonMainNode.length()];
                    for (int j = 0; j < jsonMainNode.length(); j++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(j);

                        // Characters 8-9 and 10-11 of DATEID are joined by a colon, so a DATEID of
                        // 201803051230 gives 12:30.
                        strLabel[j] = jsonChildNode.getString("DATEID").substring(8,10) + ":" + jsonChildNode.getString("DATEID").substring(10,12);
                        try {
                            // The field depends on the site: PULP1CookingNo for PULP1,
                            // Pulp2CookingProd for PULP2. Any other site leaves the slot at the
                            // array default of 0.
                            if (session.Power_Site.equals("PULP1"))
                                cookingArray[j] = Float.parseFloat(jsonChildNode.getString("PULP1CookingNo"));
                            else if (session.Power_Site.equals("PULP2"))
                                cookingArray[j] = Float.parseFloat(jsonChildNode.getString("Pulp2CookingProd"));
                        }
                        catch(Exception e) {
                            // A missing field, a JSON null read as the text null, or any
                            // unparseable number plots as 0 and does not abort the chart.
                            cookingArray[j] = 0;
                        }
                    }
                    Log.d("PULP1CookingNo Record", "Daily Record count:" + jsonMainNode.length());
                    LineChart lineChart = (LineChart) findViewById(R.id.chartPMDaily);
                    lineChart.setDescription("");
                    // The reply's series replaces whatever the chart showed before.
                    addDataLine(lineChart, cookingArray, strLabel);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds one unnamed line from yData, placing value i at x index i and using strLabel[i] as
     * its axis text. The caller builds both arrays from the same row count.
     */
    private void addDataLine(LineChart mChart, float[] yData, String[] strLabel){
        // The legend is off because the single set has an empty label.
        mChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals = new ArrayList<>();

        for (int i = 0; i < yData.length; i++)
            yVals.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < strLabel.length; i++)
            xVals.add(strLabel[i]);

        LineDataSet dataSet = new LineDataSet(yVals, "");

        // Draws a smooth filled curve with no point markers or value text.
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCubic(true);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);

        // The colour list is the pastel template followed by holo blue.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        // In this chart API, x labels are passed as strings and each Entry carries its index into
        // them.
        LineData data = new LineData(xVals, dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // setData replaces the previous data, so a newly picked date redraws the chart rather than
        // adding to it.
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        // Pinch and double-tap zoom are both turned off, so the day stays fully in view.
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }

}
