/*
 * Fetches a day of per-site readings through MyUtilities.StartWebService and plots them as a
 * time-of-day line chart. onCreate sends one request for the session's URL straight away, and
 * sends another each time the user picks a date. Every request shows a progress dialog, which the
 * reply or a 15-second timer closes. Replies arrive as local broadcasts with action
 * "IPSWebService", which MyReceiver hears only between onResume and onPause. The receiver parses
 * the JSON array, picks the columns for session.Power_Site and passes the arrays to addDataLine2
 * (two series) or addDataLine3 (three series). The four- and six-series builders use the same
 * Entry and LineDataSet pattern with status names and colors.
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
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

/**
 * The dialog and timer fields are shared by the onCreate listeners, the receiver and onDestroy, so
 * each new request overwrites what the others see.
 */
public class PowerDailyChart extends AppCompatActivity {

    /**
     * Both timers read this before dismissing the dialog; being static, one value is shared by
     * every instance of the activity.
     */
    static boolean active = true;
    /**
     * Holds the dialog of the latest request only; the receiver dismisses it when a reply arrives,
     * otherwise the latest timer does.
     */
    ProgressDialog PD2;
    /**
     * The latest 15-second timeout timer; onDestroy hands it, together with PD2, to
     * MyUtilities.release.
     */
    CountDownTimer mCount1;
    /**
     * Created once in onCreate; registered in onResume and unregistered in onPause, so it only
     * hears replies while the activity is in the foreground.
     */
    MyReceiver myReceiverObj;
    Calendar calendar = Calendar.getInstance();
    int month = 0; int year = 0; int lastdays = 30;
    /**
     * Starting day for the DatePickerDialog; onCreate turns mMonth into the 0-based current month,
     * and each click on the date label replaces all three with today.
     */
    private int mYear = 2018, mMonth = 1, mDay = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_daily_chart);

        // The back image simply closes the activity, just like the back key and the Up button
        // below.
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack2);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myReceiverObj = new MyReceiver();
        TextView txtdescription = (TextView) findViewById(R.id.txtDescription);
        // The header text comes from session state filled in before this activity starts.
        txtdescription.setText(session.Power_Chart_Name);

        // Each SimpleDateFormat renders the same instant into one field; "dd" and "MM" give
        // zero-padded two-digit text, so the fifth day gives "05" and March gives "03".
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String formattedDate = sdf.format(cal.getTime());
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
        String formattedDateDay = sdfDay.format(cal.getTime());
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
        String formattedDateMonth = sdfMonth.format(cal.getTime());
        SimpleDateFormat sfYear = new SimpleDateFormat("yyyy");
        String formattedDateYear = sfYear.format(cal.getTime());
        SimpleDateFormat sdfTimeh = new SimpleDateFormat("HH");
        String FormattedDateHour = sdfTimeh.format(cal.getTime());
        SimpleDateFormat sdfTimem = new SimpleDateFormat("mm");
        cal.add(Calendar.MINUTE, -3);
        String FormattedDateMinute = sdfTimem.format(cal.getTime());

        // Integer.valueOf accepts the leading zero, so "03" becomes 3, and mMonth becomes 2
        // because Calendar and DatePickerDialog count months from 0.
        int imonth =  Integer.valueOf(formattedDateMonth);
        mMonth = imonth - 1;

        final TextView ChartDate = (TextView) findViewById(R.id.txtDateReport);
        // The first label is bracketed, as in "[05 Mar yyyy]", and CheckMonth turns the two-digit
        // month into its short name.
        ChartDate.setText("[" + formattedDateDay + " " + CheckMonth(formattedDateMonth) + " " + formattedDateYear + "]");
        ChartDate.setOnClickListener( new View.OnClickListener(){
            public void onClick(View view) {
                // The picker always opens on today, because the fields are refreshed just before
                // the dialog is built and not kept from the last choice.
                Calendar calendarNow = Calendar.getInstance();
                mYear = calendarNow.get(Calendar.YEAR);
                mMonth = calendarNow.get(Calendar.MONTH);
                mDay = calendarNow.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(PowerDailyChart.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear comes in 0-based, so it indexes this array directly;
                                // 2 gives "Mar". The new label has no brackets, unlike the one set
                                // in onCreate.
                                String[] months = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
                                ChartDate.setText(dayOfMonth + " " + months[monthOfYear] + " " + year );
                                // The "00" pattern pads to two digits: day 5 gives "05", and
                                // monthOfYear 2 plus one gives "03". dateStr therefore becomes the
                                // four-digit year followed by "0305".
                                DecimalFormat formatter = new DecimalFormat("00");
                                String Day = formatter.format(dayOfMonth);
                                String Month = formatter.format(monthOfYear+1);
                                String getUrlService = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
                                getUrlService = getUrlService + "?dateStr=" + year + Month + Day;
                                // The time part of the query is always "2359", whatever day is
                                // picked.
                                getUrlService = getUrlService + "&timeStr=2359";
                                // The tag "GetPowerDaily" is the exact string MyReceiver compares
                                // against; if one is renamed, the other must change with it, or
                                // the reply is ignored.
                                MyUtilities.StartWebService(PowerDailyChart.this, getUrlService, "GetPowerDaily");
                                // This dialog replaces the reference in PD2, and the receiver
                                // dismisses whatever PD2 holds when the reply comes.
                                PD2 = ProgressDialog.show(PowerDailyChart.this, "MIS", "Connecting server....");
                                // The timer runs 15000 ms with a 1000 ms tick that does nothing.
                                // Only onFinish matters: it closes a dialog that is still showing
                                // when no reply has dismissed it by then.
                                mCount1 = new CountDownTimer(15000, 1000) {

                                    public void onTick(long millisUntilFinished) {}
                                    public void onFinish() {
                                        // The isShowing check skips a dialog the receiver already
                                        // closed.
                                        if (active && PD2!= null && PD2.isShowing()) {
                                            PD2.dismiss();
                                        }
                                    }
                                }.start();
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        // The first load uses the session's URL and reply tag. MyReceiver only plots replies
        // tagged "GetPowerDaily", so this reply is drawn only when session.Power_Recieve_Name
        // holds that string.
        MyUtilities.StartWebService(this, session.Power_Url, session.Power_Recieve_Name);
        // The same dialog-plus-timeout pair as in the date handler guards this first request.
        PD2 = ProgressDialog.show(PowerDailyChart.this, "MIS", "Connecting server....");
        mCount1 = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // As in the date handler, the dialog is closed only if it is still up after 15
                // seconds.
                if (active &&  PD2!= null && PD2.isShowing()) {
                    PD2.dismiss();
                }
            }
        }.start();
    }

    /**
     * Maps a month number given as text to its three-letter name. Integer.valueOf accepts "01" to
     * "12" with or without a leading zero. Any other number returns the empty string, and
     * non-numeric text throws NumberFormatException.
     */
    public String CheckMonth(String month) {
        String res = "";
        switch (Integer.valueOf(month)) {
            case 1:
                res = "Jan";
                break;
            case 2:
                res = "Feb";
                break;
            case 3:
                res = "Mar";
                break;
            case 4:
                res = "Apr";
                break;
            case 5:
                res = "May";
                break;
            case 6:
                res = "Jun";
                break;
            case 7:
                res = "Jul";
                break;
            case 8:
                res = "Aug";
                break;
            case 9:
                res = "Sep";
                break;
            case 10:
                res = "Oct";
                break;
            case 11:
                res = "Nov";
                break;
            case 12:
                res = "Dec";
                break;
        }
        return res;
    }
    /**
     * Builds a four-series chart whose series are named from the repair, wait-sell, remodel and
     * other string resources. Each value sits at the x index of its array position, and labels
     * supply the text for those indexes, so labels should be at least as long as the longest
     * array. The description reads "Non Active", and pinch zoom is off.
     */
    private void addDataLine4(LineChart lineChart, float[] data1, float[] data2,
                              float[] data3, float[] data4, String[] labels) {

        // The legend is turned off here but enabled again further down before the data is set, so
        // the chart ends up with a legend.
        lineChart.getLegend().setEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        ArrayList<Entry> entries1 = new ArrayList<>();

        // Entry takes the value first and the x index second, so element i is drawn above the i-th
        // label.
        for (int i1 = 0; i1 < data1.length; i1++) {
            entries1.add(new Entry(data1[i1], i1));
        }

        ArrayList<Entry> entries2 = new ArrayList<>();

        for (int i2 = 0; i2 < data2.length; i2++) {
            entries2.add(new Entry(data2[i2], i2));
        }

        ArrayList<Entry> entries3 = new ArrayList<>();

        for (int i3 = 0; i3 < data3.length; i3++) {
            entries3.add(new Entry(data3[i3], i3));
        }

        ArrayList<Entry> entries4 = new ArrayList<>();

        for (int i4 = 0; i4 < data4.length; i4++) {
            entries4.add(new Entry(data4[i4], i4));
        }

        ArrayList<String> labels_ = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            labels_.add(labels[i]);
        }
        // All four sets are smooth cubic lines with no circles, values or fill; they differ only
        // in name and color.
        LineDataSet lineDataSet1 = new LineDataSet(entries1, getResources().getString(R.string.fleet_status_name_repair));
        lineDataSet1.setColor(getResources().getColor(R.color.OrangeRed));
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCubic(true);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawFilled(false);

        LineDataSet lineDataSet2 = new LineDataSet(entries2, getResources().getString(R.string.fleet_status_name_waitsell));
        lineDataSet2.setColor(getResources().getColor(R.color.Tomato));
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawCubic(true);
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawFilled(false);

        LineDataSet lineDataSet3 = new LineDataSet(entries3, getResources().getString(R.string.fleet_status_name_remodel));
        lineDataSet3.setColor(getResources().getColor(R.color.DarkOrange));
        lineDataSet3.setDrawCircleHole(false);
        lineDataSet3.setDrawCircles(false);
        lineDataSet3.setDrawCubic(true);
        lineDataSet3.setDrawValues(false);
        lineDataSet3.setDrawFilled(false);

        LineDataSet lineDataSet4 = new LineDataSet(entries4, getResources().getString(R.string.fleet_status_name_other));
        lineDataSet4.setColor(getResources().getColor(R.color.LightPink));
        lineDataSet4.setDrawCircleHole(false);
        lineDataSet4.setDrawCircles(false);
        lineDataSet4.setDrawCubic(true);
        lineDataSet4.setDrawValues(false);
        lineDataSet4.setDrawFilled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        dataSets.add(lineDataSet1);
        dataSets.add(lineDataSet2);
        dataSets.add(lineDataSet3);
        dataSets.add(lineDataSet4);

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        // LineData pairs the x-axis label list with the data sets in the order they were added,
        // which is also the legend order.
        LineData data = new LineData(labels_, dataSets);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        Legend legend = lineChart.getLegend(); // modify legend ...
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        lineChart.getLegend().setWordWrapEnabled(true);
        lineChart.setData(data); // set the data and list of labels into chart

        // Labels go on top, and skipping zero labels draws every one. The extra offsets leave room
        // under and beside the plot, and hiding the right axis leaves only the left axis scale.
        XAxis xl = lineChart.getXAxis();
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.TOP);
        xl.setLabelRotationAngle(0f);
        lineChart.setExtraBottomOffset(15f);
        lineChart.setExtraRightOffset(20f);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.highlightValues(null);
        lineChart.setDescription("Non Active");
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(true);
        lineChart.animateXY(500, 500);
        lineChart.invalidate();
    }
    /**
     * Same build as addDataLine4, with working (green) and available (LawnGreen) series placed
     * before the other four. The description reads "All", and pinch zoom is on.
     */
    private void addDataLine6(LineChart lineChart, float[] data1, float[] data2,
                              float[] data3, float[] data4, float[] data5,
                              float[] data6, String[] labels) {

        lineChart.getLegend().setEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        ArrayList<Entry> entries1 = new ArrayList<>();

        for (int i1 = 0; i1 < data1.length; i1++) {
            entries1.add(new Entry(data1[i1], i1));
        }

        ArrayList<Entry> entries2 = new ArrayList<>();

        for (int i2 = 0; i2 < data2.length; i2++) {
            entries2.add(new Entry(data2[i2], i2));
        }

        ArrayList<Entry> entries3 = new ArrayList<>();

        for (int i3 = 0; i3 < data3.length; i3++) {
            entries3.add(new Entry(data3[i3], i3));
        }

        ArrayList<Entry> entries4 = new ArrayList<>();

        for (int i4 = 0; i4 < data4.length; i4++) {
            entries4.add(new Entry(data4[i4], i4));
        }

        ArrayList<Entry> entries5 = new ArrayList<>();

        for (int i5 = 0; i5 < data5.length; i5++) {
            entries5.add(new Entry(data5[i5], i5));
        }

        ArrayList<Entry> entries6 = new ArrayList<>();

        for (int i6 = 0; i6 < data6.length; i6++) {
            entries6.add(new Entry(data6[i6], i6));
        }

        ArrayList<String> labels_ = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            labels_.add(labels[i]);
        }
        // The working series uses a literal green RGB color, while the others read named colors
        // from resources.
        LineDataSet lineDataSet1 = new LineDataSet(entries1, getResources().getString(R.string.fleet_status_name_working));
        lineDataSet1.setColor(Color.rgb(0,153,0));
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCubic(true);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawFilled(false);

        LineDataSet lineDataSet2 = new LineDataSet(entries2, getResources().getString(R.string.fleet_status_name_available));
        lineDataSet2.setColor(getResources().getColor(R.color.LawnGreen));
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawCubic(true);
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawFilled(false);

        LineDataSet lineDataSet3 = new LineDataSet(entries3, getResources().getString(R.string.fleet_status_name_repair));
        lineDataSet3.setColor(getResources().getColor(R.color.OrangeRed));
        lineDataSet3.setDrawCircleHole(false);
        lineDataSet3.setDrawCircles(false);
        lineDataSet3.setDrawCubic(true);
        lineDataSet3.setDrawValues(false);
        lineDataSet3.setDrawFilled(false);

        LineDataSet lineDataSet4 = new LineDataSet(entries4, getResources().getString(R.string.fleet_status_name_waitsell));
        lineDataSet4.setColor(getResources().getColor(R.color.Tomato));
        lineDataSet4.setDrawCircleHole(false);
        lineDataSet4.setDrawCircles(false);
        lineDataSet4.setDrawCubic(true);
        lineDataSet4.setDrawValues(false);
        lineDataSet4.setDrawFilled(false);

        LineDataSet lineDataSet5 = new LineDataSet(entries5, getResources().getString(R.string.fleet_status_name_remodel));
        lineDataSet5.setColor(getResources().getColor(R.color.DarkOrange));
        lineDataSet5.setDrawCircleHole(false);
        lineDataSet5.setDrawCircles(false);
        lineDataSet5.setDrawCubic(true);
        lineDataSet5.setDrawValues(false);
        lineDataSet5.setDrawFilled(false);

        LineDataSet lineDataSet6 = new LineDataSet(entries6, getResources().getString(R.string.fleet_status_name_other));
        lineDataSet6.setColor(getResources().getColor(R.color.LightPink));
        lineDataSet6.setDrawCircleHole(false);
        lineDataSet6.setDrawCircles(false);
        lineDataSet6.setDrawCubic(true);
        lineDataSet6.setDrawValues(false);
        lineDataSet6.setDrawFilled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        dataSets.add(lineDataSet1);
        dataSets.add(lineDataSet2);
        dataSets.add(lineDataSet3);
        dataSets.add(lineDataSet4);
        dataSets.add(lineDataSet5);
        dataSets.add(lineDataSet6);

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        LineData data = new LineData(labels_, dataSets);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        Legend legend = lineChart.getLegend(); // modify legend ...
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        lineChart.getLegend().setWordWrapEnabled(true);
        // setData must come after the legend settings above so the legend is built with them
        // applied.
        lineChart.setData(data); // set the data and list of labels into chart

        XAxis xl = lineChart.getXAxis();
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.TOP);
        xl.setLabelRotationAngle(0f);
        lineChart.setExtraBottomOffset(15f);
        lineChart.setExtraRightOffset(20f);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.highlightValues(null);
        lineChart.setDescription("All");
        lineChart.setPinchZoom(true);
        lineChart.setDoubleTapToZoomEnabled(true);
        lineChart.animateXY(500, 500);
        lineChart.invalidate();
    }
    /**
     * Identical to addDataLine6 except that the X and Y animations last 1000 ms instead of 500.
     */
    private void addDataLine6Year(LineChart lineChart, float[] data1, float[] data2,
                              float[] data3, float[] data4, float[] data5,
                              float[] data6, String[] labels) {

        lineChart.getLegend().setEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        ArrayList<Entry> entries1 = new ArrayList<>();

        for (int i1 = 0; i1 < data1.length; i1++) {
            entries1.add(new Entry(data1[i1], i1));
        }

        ArrayList<Entry> entries2 = new ArrayList<>();

        for (int i2 = 0; i2 < data2.length; i2++) {
            entries2.add(new Entry(data2[i2], i2));
        }

        ArrayList<Entry> entries3 = new ArrayList<>();

        for (int i3 = 0; i3 < data3.length; i3++) {
            entries3.add(new Entry(data3[i3], i3));
        }

        ArrayList<Entry> entries4 = new ArrayList<>();

        for (int i4 = 0; i4 < data4.length; i4++) {
            entries4.add(new Entry(data4[i4], i4));
        }

        ArrayList<Entry> entries5 = new ArrayList<>();

        for (int i5 = 0; i5 < data5.length; i5++) {
            entries5.add(new Entry(data5[i5], i5));
        }

        ArrayList<Entry> entries6 = new ArrayList<>();

        for (int i6 = 0; i6 < data6.length; i6++) {
            entries6.add(new Entry(data6[i6], i6));
        }

        ArrayList<String> labels_ = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            labels_.add(labels[i]);
        }
        LineDataSet lineDataSet1 = new LineDataSet(entries1, getResources().getString(R.string.fleet_status_name_working));
        lineDataSet1.setColor(Color.rgb(0,153,0));
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCubic(true);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawFilled(false);

        LineDataSet lineDataSet2 = new LineDataSet(entries2, getResources().getString(R.string.fleet_status_name_available));
        lineDataSet2.setColor(getResources().getColor(R.color.LawnGreen));
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawCubic(true);
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawFilled(false);

        LineDataSet lineDataSet3 = new LineDataSet(entries3, getResources().getString(R.string.fleet_status_name_repair));
        lineDataSet3.setColor(getResources().getColor(R.color.OrangeRed));
        lineDataSet3.setDrawCircleHole(false);
        lineDataSet3.setDrawCircles(false);
        lineDataSet3.setDrawCubic(true);
        lineDataSet3.setDrawValues(false);
        lineDataSet3.setDrawFilled(false);

        LineDataSet lineDataSet4 = new LineDataSet(entries4, getResources().getString(R.string.fleet_status_name_waitsell));
        lineDataSet4.setColor(getResources().getColor(R.color.Tomato));
        lineDataSet4.setDrawCircleHole(false);
        lineDataSet4.setDrawCircles(false);
        lineDataSet4.setDrawCubic(true);
        lineDataSet4.setDrawValues(false);
        lineDataSet4.setDrawFilled(false);

        LineDataSet lineDataSet5 = new LineDataSet(entries5, getResources().getString(R.string.fleet_status_name_remodel));
        lineDataSet5.setColor(getResources().getColor(R.color.DarkOrange));
        lineDataSet5.setDrawCircleHole(false);
        lineDataSet5.setDrawCircles(false);
        lineDataSet5.setDrawCubic(true);
        lineDataSet5.setDrawValues(false);
        lineDataSet5.setDrawFilled(false);

        LineDataSet lineDataSet6 = new LineDataSet(entries6, getResources().getString(R.string.fleet_status_name_other));
        lineDataSet6.setColor(getResources().getColor(R.color.LightPink));
        lineDataSet6.setDrawCircleHole(false);
        lineDataSet6.setDrawCircles(false);
        lineDataSet6.setDrawCubic(true);
        lineDataSet6.setDrawValues(false);
        lineDataSet6.setDrawFilled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        dataSets.add(lineDataSet1);
        dataSets.add(lineDataSet2);
        dataSets.add(lineDataSet3);
        dataSets.add(lineDataSet4);
        dataSets.add(lineDataSet5);
        dataSets.add(lineDataSet6);

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        LineData data = new LineData(labels_, dataSets);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        Legend legend = lineChart.getLegend(); // modify legend ...
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        lineChart.getLegend().setWordWrapEnabled(true);
        lineChart.setData(data); // set the data and list of labels into chart

        XAxis xl = lineChart.getXAxis();
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.TOP);
        xl.setLabelRotationAngle(0f);
        lineChart.setExtraBottomOffset(15f);
        lineChart.setExtraRightOffset(20f);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.highlightValues(null);
        lineChart.setDescription("All");
        lineChart.setPinchZoom(true);
        lineChart.setDoubleTapToZoomEnabled(true);
        // The longer animation is the only difference from addDataLine6.
        lineChart.animateXY(1000, 1000);
        lineChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // The Up/Home button closes the activity without going to a parent activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back key finishes directly, without calling the superclass handler.
        finish();
    }

    @Override
    protected void onResume() {
        // Registration happens on every resume and is undone on every pause. A reply broadcast
        // while the activity is paused has no receiver and is dropped, so its dialog waits for the
        // timer.
        IntentFilter iff= new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, iff);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // This must stay paired with the registration in onResume; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The latest timer and dialog are handed to MyUtilities.release before the activity is
        // torn down.
        MyUtilities.release(mCount1, PD2);
        super.onDestroy();
    }

    /**
     * An inner class, so it can reach PD2, findViewById and the chart builders of the enclosing
     * activity.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "return" carries the tag that was passed to StartWebService, and "data" carries the
            // response body.
            String Msg = intent.getStringExtra("return");
            String sValue = intent.getStringExtra("data");
            if (Msg.equals("GetPowerDaily")) {
                // Dismissing here means the pending timer later finds the dialog not showing and
                // does nothing.
                PD2.dismiss();
                String temp[] = sValue.split(":");
                // Sites PP7 and PP8 take the three-series branch; every other value of
                // session.Power_Site, including unknown ones, takes this two-series branch.
                if (!session.Power_Site.equals("PP7") && !session.Power_Site.equals("PP8") ) {
                    try {
                        // The body must be a JSON array of objects. A parse error or a missing key
                        // throws JSONException, which is caught below; the chart is then left as
                        // it was, though the dialog has already closed.
                        JSONArray jsonArr = new JSONArray(sValue);
                        float[] float1 = new float[jsonArr.length()];
                        float[] float2 = new float[jsonArr.length()];
                        float[] float23 = new float[jsonArr.length()];
                        String[] labels = new String[jsonArr.length()];
                        String[] labelHeight = new String[]{"Gen Rate (MW)", "Stream Rate(kg/s)"};
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject obj = null;
                            String PP2_Generator = "";
                            String PP2_Steam = "";
                            obj = jsonArr.getJSONObject(i);
                            // The site picks the column pair. Most sites use their own number, but
                            // PP4 reads the PP03B columns and PP10 reads the PP05A columns. A site
                            // with no match plots 0 for both series.
                            if (session.Power_Site.equals("PP2")) {
                                PP2_Generator = obj.getString("PP0222KV");
                                PP2_Steam = obj.getString("PP02MainSteam");
                            } else if (session.Power_Site.equals("PP3")) {
                                PP2_Generator = obj.getString("PP0322KV");
                                PP2_Steam = obj.getString("PP03MainSteam");
                            } else if (session.Power_Site.equals("PP4")) {
                                PP2_Generator = obj.getString("PP03B22KV");
                                PP2_Steam = obj.getString("PP03BMainSteam");
                            } else if (session.Power_Site.equals("PP5")) {
                                PP2_Generator = obj.getString("PP0522KV");
                                PP2_Steam = obj.getString("PP05MainSteam");
                            } else if (session.Power_Site.equals("PP6")) {
                                PP2_Generator = obj.getString("PP0622KV");
                                PP2_Steam = obj.getString("PP06MainSteam");
                            } else if (session.Power_Site.equals("PP7")) {
                                PP2_Generator = obj.getString("PP0722KV");
                                PP2_Steam = obj.getString("PP07MainSteam");
                            } else if (session.Power_Site.equals("PP8")) {
                                PP2_Generator = obj.getString("PP0822KV");
                                PP2_Steam = obj.getString("PP08MainSteam");
                            } else if (session.Power_Site.equals("PP9")) {
                                PP2_Generator = obj.getString("PP0922KV");
                                PP2_Steam = obj.getString("PP09MainSteam");
                            }
                            else if (session.Power_Site.equals("PP10")) {
                                PP2_Generator = obj.getString("PP05A22KV");
                                PP2_Steam = obj.getString("PP05AMainSteam");
                            }
                            else if (session.Power_Site.equals("PP11")) {
                                PP2_Generator = obj.getString("PP1122KV");
                                PP2_Steam = obj.getString("PP11MainSteam");
                            }
                            else {
                                PP2_Generator = "0";
                                PP2_Steam = "0";
                            }
                            // getString returns the text "null" for a JSON null, so it is replaced
                            // with "0" before any parsing.
                            if (PP2_Generator.equals("null")) {
                                PP2_Generator = "0";
                            }
                            // Any reading below 1 is plotted as 0, including fractions such as 0.6
                            // and negatives, while 1.0 is kept. Text other than "null" that is not
                            // numeric throws NumberFormatException, which the JSONException
                            // handler does not catch.
                            if (Float.valueOf(PP2_Generator) < 1) {
                                PP2_Generator = "0";
                            }
                            if (PP2_Steam.equals("null")) {
                                PP2_Steam = "0";
                            }
                            if (Float.valueOf(PP2_Steam) < 1) {
                                PP2_Steam = "0";
                            }

                            // DATEID is read as yyyyMMddHHmm: characters 8-9 and 10-11 make the
                            // HH:mm label, so an HHmm part of "1430" gives "14:30". DATEID must
                            // have at least 12 characters, or substring throws
                            // StringIndexOutOfBoundsException.
                            labels[i] = obj.getString("DATEID").substring(8, 10) + ':' + obj.getString("DATEID").substring(10, 12);
                            // Each array index matches the label index, which is how addDataLine2
                            // lines each reading up with its time.
                            float1[i] = Float.parseFloat(PP2_Generator);
                            float2[i] = Float.parseFloat(PP2_Steam);
                        }
                        Log.d("PP2 MainSteam Record", "Daily Record count:" + jsonArr.length());

                        // The description is blanked before the build, and addDataLine2 sets none
                        // of its own.
                        LineChart chart = (LineChart) findViewById(R.id.chartLinePowerDaily);
                        // no description text
                        chart.setDescription("");
                        // The labelHeight names become the legend entries, in the same order as
                        // float1 and float2.
                        addDataLine2(chart, float1, float2, labels, labelHeight);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONArray jsonArr = new JSONArray(sValue);
                        float[] float1 = new float[jsonArr.length()];
                        float[] float2 = new float[jsonArr.length()];
                        float[] float23 = new float[jsonArr.length()];
                        String[] labels = new String[jsonArr.length()];
                        // The third name announces the ×10 scaling applied to the furnace readings
                        // below.
                        String[] labelHeight = new String[]{"Gen Rate (MW)", "Stream Rate(kg/s)", "Furnace x10 (m/s)"};
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject obj = null;
                            String PP2_Generator = "";
                            String PP2_Steam = "";
                            String PP2_Furnace = "";
                            obj = jsonArr.getJSONObject(i);
                            // PP7 and PP8 each add their own furnace column to the generator and
                            // steam pair.
                            if (session.Power_Site.equals("PP7")) {
                                PP2_Generator = obj.getString("PP0722KV");
                                PP2_Steam = obj.getString("PP07MainSteam");
                                PP2_Furnace = obj.getString("PP7Furnace");
                            } else if (session.Power_Site.equals("PP8")) {
                                PP2_Generator = obj.getString("PP0822KV");
                                PP2_Steam = obj.getString("PP08MainSteam");
                                PP2_Furnace = obj.getString("PP8Furnace");
                            } else {
                                PP2_Generator = "0";
                                PP2_Steam = "0";
                                PP2_Furnace = "0";
                            }
                            // Generator and steam readings follow the same "null" and under-1
                            // rules as in the two-series branch.
                            if (PP2_Generator.equals("null")) {
                                PP2_Generator = "0";
                            }
                            if (Float.valueOf(PP2_Generator) < 1) {
                                PP2_Generator = "0";
                            }
                            if (PP2_Steam.equals("null")) {
                                PP2_Steam = "0";
                            }
                            if (Float.valueOf(PP2_Steam) < 1) {
                                PP2_Steam = "0";
                            }
                            // The time labels are cut from DATEID the same way as in the
                            // two-series branch.
                            labels[i] = obj.getString("DATEID").substring(8, 10) + ':' + obj.getString("DATEID").substring(10, 12);
                            float1[i] = Float.parseFloat(PP2_Generator);
                            float2[i] = Float.parseFloat(PP2_Steam);
                            // Furnace values are multiplied by 10 to match the "Furnace x10 (m/s)"
                            // legend name, so 2.35 plots as 23.5. This reading gets no under-1
                            // mapping; a "null" reading plots as 0.
                            if (PP2_Furnace.equals("null")) {
                                PP2_Furnace = "0";
                            }
                            float23[i] = Float.parseFloat(PP2_Furnace) * 10;
                        }
                        Log.d("PP MainSteam Record", "Daily Record count:" + jsonArr.length());

                        LineChart chart = (LineChart) findViewById(R.id.chartLinePowerDaily);
                        // no description text
                        chart.setDescription("");
                        // The three arrays and three names go to addDataLine3, which needs
                        // labelHeight to have at least three entries.
                        addDataLine3(chart, float1, float2, float23, labels, labelHeight);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Draws data1 as a blue line filled with BlueChart and data2 as a green line filled with
     * GreenChart. The series are named labelHeight[0] and labelHeight[1], so labelHeight needs at
     * least two entries. Pinch and double-tap zoom are off, and the legend sits below the chart on
     * the left.
     */
    private void addDataLine2(LineChart lineChart, float[] data1,
                               float[] data2, String[] labels, String[] labelHeight) {
        lineChart.getLegend().setEnabled(true);
        ArrayList<Entry> entries = new ArrayList<>();

        // Value i gets x index i; the receiver builds labels with the same length as the data, so
        // every point has a time label.
        for (int i = 0; i < data1.length; i++) {
            entries.add(new Entry(data1[i], i));
        }

        ArrayList<Entry> entries2 = new ArrayList<>();

        for (int i = 0; i < data2.length; i++) {
            entries2.add(new Entry(data2[i], i));
        }

        ArrayList<String> labels_ = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            labels_.add(labels[i]);
        }
        // Filled areas are drawn under each line, and values and circles are hidden so a full day
        // of points stays readable.
        LineDataSet lineDataSet = new LineDataSet(entries, labelHeight[0]);
        lineDataSet.setColor(Color.rgb(0,128,255));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCubic(true);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet lineDataSet2 = new LineDataSet(entries2, labelHeight[1]);
        lineDataSet2.setColor(Color.rgb(0,153,0));
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawCubic(true);
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawFilled(true);
        lineDataSet2.setFillColor(getResources().getColor(R.color.GreenChart));


        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        dataSets.add(lineDataSet);
        dataSets.add(lineDataSet2);


        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        LineData data = new LineData(labels_, dataSets);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        // Word wrap lets long legend names flow onto a second line instead of being cut off.
        Legend legend = lineChart.getLegend(); // modify legend ...
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        lineChart.getLegend().setWordWrapEnabled(true);
        // setData replaces whatever the chart showed before, so a new date fully redraws it.
        lineChart.setData(data); // set the data and list of labels into chart
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.invalidate();
        lineChart.animateXY(500, 500);
    }
    /**
     * Same build as addDataLine2 with a third series: a red line filled with RedChart, named
     * labelHeight[2]. Used for sites PP7 and PP8.
     */
    private void addDataLine3(LineChart lineChart, float[] data1,
                               float[] data2, float[] data3,
                               String[] labels, String[] labelHeight) {



        lineChart.getLegend().setEnabled(true);
        ArrayList<Entry> entries = new ArrayList<>();

        for (int i1 = 0; i1 < data1.length; i1++) {
            entries.add(new Entry(data1[i1], i1));
        }

        ArrayList<Entry> entries2 = new ArrayList<>();

        for (int i2 = 0; i2 < data2.length; i2++) {
            entries2.add(new Entry(data2[i2], i2));
        }

        ArrayList<Entry> entries3 = new ArrayList<>();

        for (int i3 = 0; i3 < data3.length; i3++) {
            entries3.add(new Entry(data3[i3], i3));
        }

        ArrayList<String> labels_ = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            labels_.add(labels[i]);
        }
        // The first two sets use the same colors and fills as addDataLine2, so the generator and
        // steam lines look the same across both chart kinds.
        LineDataSet lineDataSet = new LineDataSet(entries, labelHeight[0]);
        lineDataSet.setColor(Color.rgb(0,128,255));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCubic(true);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet lineDataSet2 = new LineDataSet(entries2, labelHeight[1]);
        lineDataSet2.setColor(Color.rgb(0,153,0));
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawCubic(true);
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawFilled(true);
        lineDataSet2.setFillColor(getResources().getColor(R.color.GreenChart));

        // The third set carries the furnace values that the receiver already multiplied by 10.
        LineDataSet lineDataSet3 = new LineDataSet(entries3, labelHeight[2]);
        lineDataSet3.setColor(Color.rgb(255,0,0));
        lineDataSet3.setDrawCircleHole(false);
        lineDataSet3.setDrawCircles(false);
        lineDataSet3.setDrawCubic(true);
        lineDataSet3.setDrawValues(false);
        lineDataSet3.setDrawFilled(true);
        lineDataSet3.setFillColor(getResources().getColor(R.color.RedChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<>();

        dataSets.add(lineDataSet);
        dataSets.add(lineDataSet2);
        dataSets.add(lineDataSet3);

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        LineData data = new LineData(labels_, dataSets);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        Legend legend = lineChart.getLegend(); // modify legend ...
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        lineChart.getLegend().setWordWrapEnabled(true);
        // The legend lists the three names in the order the sets were added.
        lineChart.setData(data); // set the data and list of labels into chart
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        // Here the animation starts before invalidate, the reverse of the order in addDataLine2.
        lineChart.animateXY(500, 500);
        lineChart.invalidate();
    }
}
