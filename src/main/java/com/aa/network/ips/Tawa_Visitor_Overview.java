/*
 * Fetches one month of a room report from a web service and draws it as a pie of the first summary
 * row, plus stacked room bars, occupancy bars and person bars per day. onCreate requests the
 * current month and wires three headers to a month picker; a picked month is stored in
 * selectedYearMM, relabels all headers and is requested at once. m_Runnable re-requests every
 * minute, using the picked month or the clock's month; onResume reposts it and logs the visit, and
 * onPause removes it. isActive, true only while resumed, decides whether request and parse
 * problems are logged or toasted.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aa.network.ips.listener.DateMonthDialogListener;
import com.aa.network.ips.listener.OnCancelMonthDialogListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tawa_Visitor_Overview extends AppCompatActivity {
    /**
     * Tag for the URL, success and failure log lines written by both HTTP handlers.
     */
    private static final String TAG = Tawa_Visitor_Overview.class.getSimpleName();

    static final int DATE_DIALOG_ID = 1;
    ProgressDialog PD, PD2;
    CountDownTimer mCount1;
    MyReceiver myReceiverObj;

    /**
     * True only between onResume and onPause. Response handlers check it before logging the URL
     * and before toasting a failure or a JSON error, since their callbacks can arrive after the
     * page has gone to the background. The toast for a non-OK Result is not tied to it.
     */
    boolean isActive = false;
    String LocalWsDay = "";
    String LocalWsWeek = "";
    String LocalWsMonth = "";

    int year = 0, month = 0;
    // yyyyMM of the month picked in the month picker, empty until one is picked.
    String selectedYearMM = "";

    //For Multi line
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> LabelDataArrayList;
    /**
     * Rebuilt on every OK in the line chart's series dialog. The Click lists hold, in master
     * order, the series whose labels were checked and those labels, and they are passed straight
     * back into addDataMultiLine.
     */
    ArrayList<float[]> yDataArrayListClick, yDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick, LabelDataArrayListMaster;
    ArrayList<float[]> zDataArrayList, zDataArrayListMaster;
    ArrayList<String> xDataArrayList;

    static boolean active = true;
    /**
     * Runs the refresh loop. onCreate swaps in a new Handler before the first post, so all later
     * posts and removals go through that instance. Both handlers are bound to the thread that
     * creates the activity.
     */
    Handler mHandler = new Handler();

    /**
     * Refresh loop. Every 60000 ms it reloads the picked month, or the current month and its three
     * month headers while none is picked, then posts itself again. onPause removes the pending
     * post.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            Calendar today_refresh_mtd = Calendar.getInstance();
            SimpleDateFormat formatDate_refresh_mtd = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            formatDate_refresh_mtd.format(today_refresh_mtd.getTime());
            SimpleDateFormat formatDay_refresh_mtd = new SimpleDateFormat("dd");
            formatDay_refresh_mtd.format(today_refresh_mtd.getTime());
            SimpleDateFormat formatMonth_refresh_mtd = new SimpleDateFormat("MM");
            // MM yields a zero-padded month, so March gives "03". CheckFullMonth parses it back to
            // 3 for the header, and the same text is appended to the year for the request key.
            String month_mtd = formatMonth_refresh_mtd.format(today_refresh_mtd.getTime());
            SimpleDateFormat formatYaer_refresh_mtd = new SimpleDateFormat("yyyy");
            String year_mtd = formatYaer_refresh_mtd.format(today_refresh_mtd.getTime());
            SimpleDateFormat formatHoure_refresh_mtd = new SimpleDateFormat("HH");
            formatHoure_refresh_mtd.format(today_refresh_mtd.getTime());
            SimpleDateFormat formatMin_refreshs_mtd = new SimpleDateFormat("mm");
            today_refresh_mtd.add(Calendar.MINUTE, -3);
            formatMin_refreshs_mtd.format(today_refresh_mtd.getTime());

            // Headers follow the clock only while nothing is picked, so after a month boundary
            // they switch to the new month at the next tick. A picked month keeps its own label
            // and its own request.
            if (selectedYearMM.equals("")) {
                ((TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod))
                        .setText(" [" + CheckFullMonth(month_mtd) + " " + year_mtd + " " + "]" + "-->");

                ((TextView) findViewById(R.id.txtBarCharVisitorMonthlyOccupancy))
                        .setText(" [" + CheckFullMonth(month_mtd) + " " + year_mtd + " " + "]" + "-->");

                ((TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodByPerson))
                        .setText(" [" + CheckFullMonth(month_mtd) + " " + year_mtd + " " + "]" + "-->");
            }

            // YearMM is the year and the two-digit month joined as text: "2016" + "03" gives
            // "201603"; a picked month is sent as it was picked.
            GetViewTaWaReport(selectedYearMM.equals("") ? year_mtd + month_mtd : selectedYearMM);
            // The next run is posted right after the request is sent, without waiting for the
            // response, so a slow reply can overlap the following tick. The loop stops only when
            // onPause removes the pending post.
            mHandler.postDelayed(m_Runnable, 60000);   // for 1 minute
        }
    };

    /**
     * Sizes a ListView so that every row shows at once: each adapter row is measured at the list's
     * width, and the heights are summed with the dividers between them. For example, three rows of
     * 40 px with a 2 px divider give 120 + 2 × 2 = 124 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the layout is left as it is.
        if (listAdapter == null)
            // pre-condition
            return;

        int totalHeight = 0;
        // Width is taken from the list as it stands; before the list has been laid out, getWidth
        // returns 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is handed back as convertView, so an adapter that reuses it
            // rebinds one view for every position instead of inflating a new one each time.
            listItem = listAdapter.getView(i, listItem, listView);
            // This next line is needed before you call measure or else you won't get measured height at all. The listitem needs to be drawn first to know the height.
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Height is measured with no constraint, so each row reports its full natural height.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows need n - 1 dividers between them. With an empty adapter the count term is -1, so
        // the height becomes minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Row maps shown by ImageAdapter; each map is read with the keys No, RoomTypeName, Room and
     * Person.
     */
    ArrayList<HashMap<String, String>> MyArrList;
    /**
     * Row maps of the same shape, read by ImageAdapterDaily.
     */
    ArrayList<HashMap<String, String>> MyArrList1;
    /**
     * Groups thousands and prints no fraction, rounding half-even: 1234567.6 becomes "1,234,568"
     * and 2.5 becomes "2". The adapters format Room and Person with it.
     */
    DecimalFormat df = new DecimalFormat("#,###,##0");

    TextView tvPickMonth, txtAvgD, txtMaxW, txtMinW, txtAvgW;

    private int mYear = 2016;
    /**
     * Holds Calendar.MONTH after onCreate, so it is zero-based and March is 2. It indexes the
     * months array directly and is shifted by one when the yyyyMM text is built.
     */
    private int mMonth = 1;
    private int mDay = 1;
    LinearLayout LinearLayout11;

    /**
     * The layout is set before the toolbar and header lookups. The first report request goes out
     * after setContentView, so the views its response fills are already in place. The refresh loop
     * is posted last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String localMonth_str;
        String Ddate_str;

        // Index 0 is January. The names match CheckFullMonth, so a header labelled here reads the
        // same as one the refresh loop rewrites.
        String[] months = new String[]{"January", "Febuary", "March", "April",
                "May", "June", "July", "August", "September", "October",
                "November", "December"};
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tawa__visitor__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        String displayText = session.Production_Name;
        // set title
        toolbar.setTitle(displayText + " Overview");
        setSupportActionBar(toolbar);
        // With the home arrow shown, a tap on it reaches onOptionsItemSelected as
        // android.R.id.home, which finishes the page.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        Calendar today_refresh = Calendar.getInstance();
        SimpleDateFormat formatDate_refresh = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        formatDate_refresh.format(today_refresh.getTime());
        SimpleDateFormat formatDay_refresh = new SimpleDateFormat("dd");
        formatDay_refresh.format(today_refresh.getTime());
        SimpleDateFormat formatMonth_refresh = new SimpleDateFormat("MM");
        // Zero-padded month and four-digit year from the clock. Joined as text they give the
        // yyyyMM key, for example "2016" + "03" is "201603".
        String month = formatMonth_refresh.format(today_refresh.getTime());
        SimpleDateFormat formatYaer_refresh = new SimpleDateFormat("yyyy");
        String year = formatYaer_refresh.format(today_refresh.getTime());
        SimpleDateFormat formatHoure_refresh = new SimpleDateFormat("HH");
        formatHoure_refresh.format(today_refresh.getTime());
        SimpleDateFormat formatMin_refreshs = new SimpleDateFormat("mm");
        today_refresh.add(Calendar.MINUTE, -3);
        formatMin_refreshs.format(today_refresh.getTime());

        // The first request goes out right away; the refresh loop will not run for another minute.
        GetViewTaWaReport(year + month);

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH runs from 0 for January to 11 for December, so months[mMonth] below is
        // always in range.
        mMonth = c.get(Calendar.MONTH);

        Log.d("addDataMultiLine", "mMonthBefore=" + mMonth);

        // Pads the one-based month to two digits. mMonth 2 gives 3, which is below 10, so the text
        // is "03", and Ddate_str becomes "201603", the same shape as the request key.
        if (mMonth + 1 < 10)
            localMonth_str = "0" + String.valueOf(mMonth + 1);
        else
            localMonth_str = String.valueOf(mMonth + 1);
        Ddate_str = String.valueOf(mYear) + localMonth_str;

        // A plain click on the pie opens the detail page. addDataPie also sets a value-selected
        // listener that opens the same page when a slice is tapped.
        PieChart chartPie = (PieChart) findViewById(R.id.chartPie);
        chartPie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Tawa_Visitor_Overview.this, Tawa_Visitor_Detail.class);
                startActivity(intent);
            }
        });

        String strMonth = months[mMonth];
        String Year = Integer.toString(mYear);

        TextView txtBarCharVisitorMonthlyByDatePeriod = ((TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod));
        // Default label, for example " [March 2016 ]-->". The refresh loop writes this same format
        // with the arrow, and the pickers write it without.
        String txtBarCharVisitorMonthlyByDatePeriod_str = " [" + strMonth + " " + Year + " " + "]" + "-->";
        txtBarCharVisitorMonthlyByDatePeriod.setText(txtBarCharVisitorMonthlyByDatePeriod_str);

        txtBarCharVisitorMonthlyByDatePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three headers opens the same picker and updates all three headers,
                // so every chart shows one common month, which the timer then keeps reloading.
                // The picked labels have no "-->" suffix.
                RackMonthPicker rackMonthPicker = new RackMonthPicker(Tawa_Visitor_Overview.this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {

                            // Receives the chosen month and year when the picker's positive button
                            // is pressed.
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate,
                                                    int year, String monthLabel) {

                                String[] months = new String[]{"January", "Febuary", "March", "April",
                                        "May", "June", "July", "August", "September", "October",
                                        "November", "December"};
                                // months[month - 1] treats the picker month as one-based, so 3
                                // gives "March". A month outside 1 to 12 would throw
                                // ArrayIndexOutOfBoundsException.
                                String strMonth = months[month - 1];
                                // DecimalFormat("00") pads to two digits, so month 3 with year
                                // 2016 stores "201603", the same shape the refresh loop builds
                                // from the clock.
                                String mMonth_str = new DecimalFormat("00").format(month);
                                // Nothing in this class clears it once it is set, so from here on
                                // the refresh loop reloads this month instead of the current one.
                                selectedYearMM = year + mMonth_str;

                                TextView txtBarCharVisitorMonthlyByDatePeriod = ((TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod));
                                String txtBarCharVisitorMonthlyByDatePeriod_str = " [" + strMonth + " " + String.valueOf(year) + " " + "]";
                                txtBarCharVisitorMonthlyByDatePeriod.setText(txtBarCharVisitorMonthlyByDatePeriod_str);

                                TextView txtBarCharVisitorMonthlyOccupancy = ((TextView) findViewById(R.id.txtBarCharVisitorMonthlyOccupancy));
                                String txtBarCharVisitorMonthlyOccupancy_str = " [" + strMonth + " " + String.valueOf(year) + " " + "]";
                                txtBarCharVisitorMonthlyOccupancy.setText(txtBarCharVisitorMonthlyOccupancy_str);

                                TextView textViewBarChartVisitorMonthlyPeriodByPerson = ((TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodByPerson));
                                String textViewBarChartVisitorMonthlyPeriodByPerson_str = " [" + strMonth + " " + String.valueOf(year) + " " + "]";
                                textViewBarChartVisitorMonthlyPeriodByPerson.setText(textViewBarChartVisitorMonthlyPeriodByPerson_str);

                                // Loads the picked month at once. The refresh loop keeps its own
                                // schedule and repeats this same request at its next tick.
                                GetViewTaWaReport(year + mMonth_str);

                            }

                        })
                        .setNegativeButton(new OnCancelMonthDialogListener() {
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                // Cancelling closes the picker and leaves selectedYearMM and the
                                // headers unchanged.
                                dialog.cancel();
                            }
                        });
                rackMonthPicker.show();
            }
        });

        TextView txtBarCharVisitorMonthlyOccupancy = ((TextView) findViewById(R.id.txtBarCharVisitorMonthlyOccupancy));
        String txtBarCharVisitorMonthlyOccupancy_str = " [" + strMonth + " " + Year + " " + "]" + "-->";
        txtBarCharVisitorMonthlyOccupancy.setText(txtBarCharVisitorMonthlyOccupancy_str);

        txtBarCharVisitorMonthlyOccupancy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker and handler as the first header. Any change to the label format or
                // to the yyyyMM key has to be made in all three copies so the headers and requests
                // stay in step.
                RackMonthPicker rackMonthPicker = new RackMonthPicker(Tawa_Visitor_Overview.this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {

                            @Override
                            public void onDateMonth(int month, int startDate, int endDate,
                                                    int year, String monthLabel) {

                                String[] months = new String[]{"January", "Febuary", "March", "April",
                                        "May", "June", "July", "August", "September", "October",
                                        "November", "December"};
                                String strMonth = months[month - 1];
                                String mMonth_str = new DecimalFormat("00").format(month);
                                selectedYearMM = year + mMonth_str;

                                TextView txtBarCharVisitorMonthlyByDatePeriod = ((TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod));
                                String txtBarCharVisitorMonthlyByDatePeriod_str = " [" + strMonth + " " + String.valueOf(year) + " " + "]";
                                txtBarCharVisitorMonthlyByDatePeriod.setText(txtBarCharVisitorMonthlyByDatePeriod_str);

                                TextView txtBarCharVisitorMonthlyOccupancy = ((TextView) findViewById(R.id.txtBarCharVisitorMonthlyOccupancy));
                                String txtBarCharVisitorMonthlyOccupancy_str = " [" + strMonth + " " + String.valueOf(year) + " " + "]";
                                txtBarCharVisitorMonthlyOccupancy.setText(txtBarCharVisitorMonthlyOccupancy_str);

                                TextView textViewBarChartVisitorMonthlyPeriodByPerson = ((TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodByPerson));
                                String textViewBarChartVisitorMonthlyPeriodByPerson_str = " [" + strMonth + " " + String.valueOf(year) + " " + "]";
                                textViewBarChartVisitorMonthlyPeriodByPerson.setText(textViewBarChartVisitorMonthlyPeriodByPerson_str);
                                GetViewTaWaReport(year + mMonth_str);

                            }

                        })
                        .setNegativeButton(new OnCancelMonthDialogListener() {
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                dialog.cancel();
                            }
                        });
                rackMonthPicker.show();
            }
        });

        TextView textViewBarChartVisitorMonthlyPeriodByPerson = ((TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodByPerson));
        String textViewBarChartVisitorMonthlyPeriodByPerson_str = " [" + strMonth + " " + Year + " " + "]" + "-->";
        textViewBarChartVisitorMonthlyPeriodByPerson.setText(textViewBarChartVisitorMonthlyPeriodByPerson_str);

        textViewBarChartVisitorMonthlyPeriodByPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Third copy of the same picker; picking here also relabels the other two headers.
                RackMonthPicker rackMonthPicker = new RackMonthPicker(Tawa_Visitor_Overview.this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {

                            @Override
                            public void onDateMonth(int month, int startDate, int endDate,
                                                    int year, String monthLabel) {

                                String[] months = new String[]{"January", "Febuary", "March", "April",
                                        "May", "June", "July", "August", "September", "October",
                                        "November", "December"};
                                String strMonth = months[month - 1];
                                String mMonth_str = new DecimalFormat("00").format(month);
                                selectedYearMM = year + mMonth_str;

                                TextView txtBarCharVisitorMonthlyByDatePeriod = ((TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod));
                                String txtBarCharVisitorMonthlyByDatePeriod_str = " [" + strMonth + " " + String.valueOf(year) + " " + "]";
                                txtBarCharVisitorMonthlyByDatePeriod.setText(txtBarCharVisitorMonthlyByDatePeriod_str);

                                TextView txtBarCharVisitorMonthlyOccupancy = ((TextView) findViewById(R.id.txtBarCharVisitorMonthlyOccupancy));
                                String txtBarCharVisitorMonthlyOccupancy_str = " [" + strMonth + " " + String.valueOf(year) + " " + "]";
                                txtBarCharVisitorMonthlyOccupancy.setText(txtBarCharVisitorMonthlyOccupancy_str);

                                TextView textViewBarChartVisitorMonthlyPeriodByPerson = ((TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodByPerson));
                                String textViewBarChartVisitorMonthlyPeriodByPerson_str = " [" + strMonth + " " + String.valueOf(year) + " " + "]";
                                textViewBarChartVisitorMonthlyPeriodByPerson.setText(textViewBarChartVisitorMonthlyPeriodByPerson_str);
                                GetViewTaWaReport(year + mMonth_str);


                            }

                        })
                        .setNegativeButton(new OnCancelMonthDialogListener() {
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                dialog.cancel();
                            }
                        });
                rackMonthPicker.show();
            }
        });

        Log.d("addDataMultiLine", "localMonth_str=" + localMonth_str);
        Log.d("addDataMultiLine", "Ddate_str=" + Ddate_str);

        mHandler = new Handler();
        // First tick one minute from now. onResume, which runs after onCreate, removes this post
        // and posts again, so only one tick is pending.
        mHandler.postDelayed(m_Runnable, 60000);
    }

    /**
     * Single-series bar chart with zeros left out, no dragging or scaling, and no right axis. Each
     * bar stays at its array index so it sits over its own label.
     */
    private void addDataBar2(BarChart chart, float[] yData, String[] xData) {

        Legend mLegend = chart.getLegend();

        mLegend.setEnabled(false);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200);
        chart.setSelected(true);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            }

            @Override
            public void onNothingSelected() {

            }

        });

        // A zero is dropped but the index keeps counting: {5, 0, 7} gives entries (5, 0) and (7,
        // 2), so slot 1 shows a label with no bar.
        ArrayList<BarEntry> yDataArrayList = new ArrayList<>();
        for (int i = 0; i < yData.length; i++) {
            if (!(yData[i] == 0.00)) {
                yDataArrayList.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> xDataArrayList = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xDataArrayList.add(xData[i]);
        }

        BarDataSet barDataSet1 = new BarDataSet(yDataArrayList, "Total");

        barDataSet1.setColor(Color.rgb(51, 153, 255));

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(barDataSet1);

        BarData data = new BarData(xDataArrayList, dataSets);
        data.setValueTextSize(7f);
        data.setValueTextColor(Color.BLACK);
        // Value labels use MyValueFormatter, so 1234.6 prints as "1,235".
        data.setValueFormatter(new MyValueFormatter());

        // The legend disabled above is switched on again here; its single entry reads "Total".
        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");

        chart.setData(data);

        XAxis xAxis1 = chart.getXAxis();
        // Skipping one label after each drawn label shows every second x label.
        xAxis1.setLabelsToSkip(1);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis1.setLabelRotationAngle(45);
        xAxis1.setTextSize(8f);

        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(20);

        YAxis y = chart.getAxisRight();
        y.setEnabled(false);

        // Clears any highlight left on the chart from earlier data before redrawing.
        chart.highlightValues(null);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(true);
        chart.animateXY(500, 500);

        chart.invalidate();
    }

    /**
     * Single-series bar chart for a per-day measure, with a legend above the chart reading
     * xLegend. Unlike addDataBar2, it keeps zero values as zero-height bars, allows dragging and
     * scaling, and turns double-tap zoom off.
     */
    private void addDataBar(BarChart chart, float[] yData, String[] xData,String xLegend) {

        Legend mLegend = chart.getLegend();

        mLegend.setEnabled(true);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setBorderWidth(200);
        chart.setSelected(false);

        ArrayList<BarEntry> yDataArrayList = new ArrayList<>();
        for (int i = 0; i < yData.length; i++) {
            // Both branches place the bar at index i, so every x label has its slot and a zero
            // prints a "0" value label.
            if(yData[i]==0)
                yDataArrayList.add(new BarEntry(0, i));
            else
                yDataArrayList.add(new BarEntry(yData[i], i));
        }

        ArrayList<String> xDataArrayList = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
                xDataArrayList.add(xData[i]);
        }

        // The legend text is the whole label passed in, for example "Occupancy MTD=90 % " from the
        // report handler.
        BarDataSet barDataSet1 = new BarDataSet(yDataArrayList, xLegend);

        barDataSet1.setColor(Color.rgb(0, 128, 255));

        // Half of each slot is left as space between bars.
        barDataSet1.setBarSpacePercent(50);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(barDataSet1);

        BarData data = new BarData(xDataArrayList, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");

        chart.setData(data);
        XAxis xAxis1 = chart.getXAxis();
        xAxis1.setLabelsToSkip(1);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis1.setLabelRotationAngle(45);
        xAxis1.setTextSize(8f);

        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(5);

        YAxis y = chart.getAxisRight();
        y.setEnabled(false);

        chart.highlightValues(null);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);

        chart.invalidate();
    }

    /**
     * Draws one smooth line per series in yData, labelled from arrLegend, over the xData labels.
     * Tapping any point opens a multi-choice dialog of every label in LabelDataArrayListMaster. OK
     * redraws with only the checked series, and the master labels and yDataArrayListAll are passed
     * on unchanged, so the dialog always offers the full set. arrLegend needs an entry for each
     * series in yData.
     */
    private void addDataMultiLine(LineChart chart, ArrayList<float[]> yData, ArrayList<String> arrLegend, final String[] xData, final ArrayList<String> LabelDataArrayListMaster, final ArrayList<float[]> yDataArrayListAll) {
        Log.d("addDataMultiLine", "yDataArrayList=" + String.valueOf(yData.size()));
        Log.d("addDataMultiLine", "LabelDataArrayList=" + String.valueOf(arrLegend.size()));

        Log.d("addDataMultiLine=", "xDataArrayList=" + String.valueOf(xData.length));
        Log.d("addDataMultiLine=", "LabelDataArrayListMaster=" + String.valueOf(LabelDataArrayListMaster.size()));

        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setSelected(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // A tap that resolves to no entry opens no dialog.
                if (e == null)
                    return;

                ArrayList<MenuListItem> listItems = new ArrayList<MenuListItem>();
                // The dialog lists every master label, not only the lines drawn. xData[i] is read
                // for each label, so xData needs at least as many entries as there are labels.
                String[] LabelData = new String[LabelDataArrayListMaster.size()];
                for (int i = 0; i < LabelDataArrayListMaster.size(); i++) {
                    String xValue = xData[i];
                    String yValue = LabelDataArrayListMaster.get(i);
                    String zValue = LabelDataArrayListMaster.get(i);
                    listItems.add(new MenuListItem(xValue, yValue, zValue));
                    LabelData[i] = yValue;
                }

                // Tracks checked positions as they toggle. remove is given an Integer so it
                // removes that value; remove with a plain int would remove by position instead.
                final ArrayList<Integer> seletedItems = new ArrayList<>();
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Tawa_Visitor_Overview.this);
                // Set the dialog title
                builder.setTitle(getResources().getString(R.string.hpi_agency_monthly_report_select))
                        // Specify the list array, the items to be selected by default (null for none),
                        // and the listener through which to receive callbacks when items are selected
                        .setMultiChoiceItems(LabelData, null,
                                new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which,
                                                        boolean isChecked) {
                                        if (isChecked) {
                                            seletedItems.add(which);
                                        } else if (seletedItems.contains(which)) {
                                            seletedItems.remove(Integer.valueOf(which));
                                        }

                                    }
                                })
                        // Set the action buttons

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // The result is taken from the checked states of the dialog's list
                                // rather than from seletedItems.
                                android.app.AlertDialog alert = (android.app.AlertDialog) dialog;
                                ListView lv = alert.getListView();

                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < lv.getCount(); i++) {
                                    boolean checked = lv.isItemChecked(i);
                                    if (checked) {
                                        if (stringBuilder.length() > 0)
                                            stringBuilder.append(",");
                                        // Each checked label is wrapped in brackets and joined
                                        // with commas, so checking A and B gives "[A],[B]".
                                        stringBuilder.append("[" + lv.getItemAtPosition(i) + "]");
                                    }

                                }
                                // With nothing checked, the chart is left as it is and only a
                                // toast is shown.
                                if (stringBuilder.toString().trim().equals("")) {
                                    Toast.makeText(Tawa_Visitor_Overview.this, "Click here to open Dialog", Toast.LENGTH_SHORT).show();
                                } else {
                                    String checkData = stringBuilder.toString();
                                    yDataArrayListClick = new ArrayList<>();
                                    LabelDataArrayListClick = new ArrayList<>();
                                    for (int i = 0; i < LabelDataArrayListMaster.size(); i++) {
                                        // Matching on the bracketed label keeps "[A]" from
                                        // matching inside "[AB]". Series are kept in master order,
                                        // and a label that appears twice in the master list brings
                                        // back both of its series.
                                        if (checkData.contains("[" + LabelDataArrayListMaster.get(i) + "]")) {
                                            // yDataArrayListAll must be index-aligned with
                                            // LabelDataArrayListMaster, since the label's position
                                            // picks the series.
                                            yDataArrayListClick.add(yDataArrayListAll.get(i));
                                            LabelDataArrayListClick.add(LabelDataArrayListMaster.get(i));
                                        }
                                    }

                                    LineChart chartLineVisitorMonthly = (LineChart) findViewById(R.id.chartLineVisitorMonthly);
                                    // The redraw always targets chartLineVisitorMonthly and
                                    // installs a fresh listener, which replaces this one.
                                    addDataMultiLine(chartLineVisitorMonthly, yDataArrayListClick, LabelDataArrayListClick, xData, LabelDataArrayListMaster, yDataArrayListAll);

                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                        .create()
                        .show();

            }

            @Override
            public void onNothingSelected() {

            }

        });

        // Eleven fixed colors come first, then template colors. Series i takes colors.get(i), so
        // there must be at least as many colors as series.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(0, 128, 255));
        colors.add(Color.rgb(255, 0, 0));
        colors.add(Color.rgb(0, 153, 0));
        colors.add(Color.rgb(255, 140, 0));

        colors.add(Color.rgb(186, 85, 211));
        colors.add(Color.rgb(128, 128, 0));
        colors.add(Color.rgb(255, 0, 255));
        colors.add(Color.rgb(0, 0, 139));

        colors.add(Color.rgb(255, 215, 0));
        colors.add(Color.rgb(250, 128, 114));
        colors.add(Color.rgb(0, 250, 154));

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);


        ArrayList<String> xDataArrayList = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xDataArrayList.add(xData[i]);
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        for (int i = 0; i < yData.size(); i++) {
            float[] value = yData.get(i);
            ArrayList<Entry> yDataArrayList = new ArrayList<>();
            for (int j = 0; j < value.length; j++) {
                // Points use their array position as the x index, so value j sits over xData[j].
                yDataArrayList.add(new Entry(value[j], j));
            }

            LineDataSet set1 = new LineDataSet(yDataArrayList, arrLegend.get(i));
            set1.setColor(colors.get(i));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            // Smooth cubic lines with no point circles, no fill and no value text.
            set1.setDrawCubic(true);
            set1.setDrawValues(false);
            set1.setDrawFilled(false);
            dataSets.add(set1);
        }

        LineData data = new LineData(xDataArrayList, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setData(data);
        XAxis xAxis1 = chart.getXAxis();

        // Draws one label and skips six, so with one point per day from the 1st, the axis shows
        // days 1, 8, 15, 22 and 29.
        xAxis1.setLabelsToSkip(6);
        xAxis1.setPosition(XAxis.XAxisPosition.TOP);
        xAxis1.setLabelRotationAngle(0f);

        chart.setExtraBottomOffset(10);
        chart.setExtraRightOffset(5);

        YAxis y = chart.getAxisRight();
        y.setEnabled(false);

        chart.highlightValues(null);

        chart.setDescription("");
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Grouped bars with one data set per series in yData, each in its own color with legendData[i]
     * as its legend text; legendData needs an entry for each series. Dragging and scaling are off.
     */
    private void addDataMultiBar(BarChart chart, ArrayList<float[]> yData, String[] xData, String[] legendData, String xLegend) {
        Log.d("addDataMultiBar", "yDataArrayList=" + String.valueOf(yData.size()));
        Log.d("addDataMultiBar=", "xDataArrayList=" + String.valueOf(xData.length));


        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(255, 0, 0));
        colors.add(Color.rgb(0, 153, 0));
        colors.add(Color.rgb(255, 140, 0));

        colors.add(Color.rgb(186, 85, 211));
        colors.add(Color.rgb(128, 128, 0));
        colors.add(Color.rgb(255, 0, 255));
        colors.add(Color.rgb(0, 128, 255));

        colors.add(Color.rgb(255, 215, 0));
        colors.add(Color.rgb(250, 128, 114));
        colors.add(Color.rgb(0, 250, 154));

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        ArrayList<String> xDataArrayList = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            // Every x position is given the same text, xLegend, so three positions with "Room"
            // read Room, Room, Room.
            xDataArrayList.add(xLegend);
        }
        ArrayList<String> LabelDataArrayList = new ArrayList<>();
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();

        for (int i = 0; i < yData.size(); i++) {
            float[] value = yData.get(i);
            ArrayList<BarEntry> yDataArrayList = new ArrayList<>();
            for (int j = 0; j < value.length; j++) {
                yDataArrayList.add(new BarEntry(value[j], j));
            }

            BarDataSet barDataSets = new BarDataSet(yDataArrayList, legendData[i]);
            // The first series is red here, unlike addDataMultiLine whose first color is blue;
            // series i takes colors.get(i).
            barDataSets.setColor(colors.get(i));
            dataSets.add(barDataSets);
        }

        BarData data = new BarData(xDataArrayList, dataSets);
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.BLACK);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setData(data);
        XAxis xAxis1 = chart.getXAxis();

        // Skipping zero labels means every x label is drawn.
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.TOP);
        xAxis1.setLabelRotationAngle(0f);

        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(20);

        YAxis y = chart.getAxisRight();
        y.setEnabled(false);

        chart.highlightValues(null);

        chart.setDescription("");
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Draws the room split as a ring with a 15 percent hole and a 20 percent transparent circle,
     * with the total as the description and the legend below. Tapping a slice opens the detail
     * page.
     */
    private void addDataPie(PieChart chart, float[] yData, String[] xData, String total) {

        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false);

        // Slice names are not drawn on the ring; they appear only in the legend.
        chart.setDrawSliceText(false);

        int mHoleRadius_str = 15;
        int mTransparentCircleRadius_str = 20;

        chart.setHoleRadius(mHoleRadius_str);
        chart.setTransparentCircleRadius(mTransparentCircleRadius_str);
        chart.setSelected(true);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null)
                    return;
                Intent intent = new Intent(Tawa_Visitor_Overview.this, Tawa_Visitor_Detail.class);
                startActivity(intent);
            }

            @Override
            public void onNothingSelected() {
                // Tapping outside a slice opens this same page. While a page opened this way is on
                // top, a further tap goes to it (single top) instead of stacking another copy.
                Intent intent = new Intent(Tawa_Visitor_Overview.this, Tawa_Visitor_Overview.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

        });

        ArrayList<Entry> yDataArrayList = new ArrayList<>();
        ArrayList<String> xDataArrayList = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // An empty array, as passed when Table0 is empty, gets one grey slice of 100 labelled
        // "No Data". Gray is added first so it colors that slice.
        if (String.valueOf(yData.length).equals("0")) {
            yDataArrayList.add(new Entry((float) 100, 0));
            xDataArrayList.add("No Data");
            colors.add(Color.GRAY);
        } else {
            // Example: values {30, 0, 10} with labels Room Sold, Avail and NotUse give entries
            // (30, 0) and (10, 1) and the labels Room Sold and NotUse.
            for (int i = 0; i < yData.length; i++) {
                // Only positive values become slices. Each takes the index of the label added with
                // it so it stays paired with that label, and zero or negative values leave the ring.
                if (yData[i] > 0f) {
                    yDataArrayList.add(new Entry(yData[i], xDataArrayList.size()));
                    xDataArrayList.add(xData[i]);
                }
            }
        }

        PieDataSet pieDataSet = new PieDataSet(yDataArrayList, "");

        // Colors are handed out in slice order. With all three values positive, Room Sold is blue,
        // Avail orange and NotUse light grey, matching the stacked bars; if Avail is dropped,
        // NotUse takes orange. In the no-data case grey sits first and colors the single slice.
        colors.add(Color.rgb(0, 128, 255));
        colors.add(Color.rgb(255, 140, 0));
        colors.add(Color.rgb(220, 220, 220));

        colors.add(Color.rgb(186, 85, 211));
        colors.add(Color.rgb(128, 128, 0));
        colors.add(Color.rgb(255, 0, 255));
        colors.add(Color.rgb(0, 128, 255));

        colors.add(Color.rgb(255, 215, 0));
        colors.add(Color.rgb(250, 128, 114));
        colors.add(Color.rgb(0, 250, 154));

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        pieDataSet.setColors(colors);

        PieData data = new PieData(xDataArrayList, pieDataSet);

        data.setValueFormatter(new PercentFormatter());
        DecimalFormat df = new DecimalFormat("#,###,##0");

        // The total is parsed as a number and grouped, so "1234" becomes "Total: 1,234 Room". Text
        // that is not a number throws NumberFormatException.
        chart.setDescription("Total: " + df.format(Float.valueOf(total)) + " Room");

        // This replaces the PercentFormatter set above, so slice values print as grouped counts
        // such as "1,234" rather than as percentages.
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setData(data);

        chart.highlightValues(null);
        chart.animateY(500);

        chart.invalidate();
    }

    /**
     * isActive is set before IpsLog so that request's URL is logged. A page visit is logged on
     * every resume, and the refresh is reposted; removing first means the post from onCreate or an
     * earlier resume cannot leave two loops running. No report is requested on resume itself; the
     * next one comes a minute later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        IpsLog();
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the refresh loop while the page is hidden. Responses already in flight still
        // arrive and still draw; isActive only holds back their URL log and most of their error
        // toasts.
        mHandler.removeCallbacks(m_Runnable);
        isActive = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar's home arrow closes the page; other items go to the default handling.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the page directly, the same as the home arrow.
        finish();
    }

    /**
     * Chart value formatter shared by the bar and pie helpers. It groups thousands and drops the
     * fraction with half-even rounding, so 85.7 prints "86" and 1234.5 prints "1,234".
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
     * List adapter over MyArrList1, one row per map, using the same row layout and formatting as
     * ImageAdapter. getItem returns the position itself, not the map.
     */
    public class ImageAdapterDaily extends BaseAdapter {
        private Context context;

        public ImageAdapterDaily(Context localContext) {
            context = localContext;
        }

        public int getCount() {
            return MyArrList1.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                // A recycled row view is reused, so every field below is set again for each
                // position.
                convertView = layoutInflater.inflate(R.layout.column_tawa_visitor_room_person, null);
            }

            TextView ColAgencyNo = (TextView) convertView.findViewById(R.id.ColAgencyNo);
            ColAgencyNo.setText(MyArrList1.get(position).get("No"));
            TextView ColAgencyName = (TextView) convertView.findViewById(R.id.ColAgencyName);
            ColAgencyName.setText(MyArrList1.get(position).get("RoomTypeName"));
            // Room and Person are shown as given when empty; otherwise they are parsed and grouped
            // with df, so "1234.0" becomes "1,234". Each map must carry both keys, because a
            // missing key returns null and equals on it throws. Non-numeric text throws
            // NumberFormatException.
            TextView ColAgencyAmount = (TextView) convertView.findViewById(R.id.ColAgencyAmount);

            // check Room
            if (MyArrList1.get(position).get("Room").equals(""))
                ColAgencyAmount.setText(MyArrList1.get(position).get("Room"));
            else
                ColAgencyAmount.setText(df.format(Float.valueOf(MyArrList1.get(position).get("Room"))));

            TextView ColAgencyAmountPerson = (TextView) convertView.findViewById(R.id.ColAgencyAmountPerson);
            // check Person
            if (MyArrList1.get(position).get("Person").equals(""))
                ColAgencyAmountPerson.setText(MyArrList1.get(position).get("Person"));
            else
                ColAgencyAmountPerson.setText(df.format(Float.valueOf(MyArrList1.get(position).get("Person"))));

            return convertView;
        }
    }

    /**
     * Adapter over MyArrList with the same row layout and field handling as ImageAdapterDaily. A
     * change to the row layout has to be made in both adapters.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context localContext) {
            context = localContext;
        }

        public int getCount() {
            return MyArrList.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.column_tawa_visitor_room_person, null);
            }

            TextView ColAgencyNo = (TextView) convertView.findViewById(R.id.ColAgencyNo);
            ColAgencyNo.setText(MyArrList.get(position).get("No"));
            TextView ColAgencyName = (TextView) convertView.findViewById(R.id.ColAgencyName);
            ColAgencyName.setText(MyArrList.get(position).get("RoomTypeName"));
            TextView ColAgencyAmount = (TextView) convertView.findViewById(R.id.ColAgencyAmount);

            // check Room
            if (MyArrList.get(position).get("Room").equals(""))
                ColAgencyAmount.setText(MyArrList.get(position).get("Room"));
            else
                ColAgencyAmount.setText(df.format(Float.valueOf(MyArrList.get(position).get("Room"))));

            TextView ColAgencyAmountPerson = (TextView) convertView.findViewById(R.id.ColAgencyAmountPerson);
            // check Person
            if (MyArrList.get(position).get("Person").equals(""))
                ColAgencyAmountPerson.setText(MyArrList.get(position).get("Person"));
            else
                ColAgencyAmountPerson.setText(df.format(Float.valueOf(MyArrList.get(position).get("Person"))));

            return convertView;
        }
    }


    /**
     * Turns a one- or two-digit month text into a three-letter English name: "03" parses to 3 and
     * gives "Mar". Numbers outside 1 to 12 give an empty string, and non-numeric text throws
     * NumberFormatException. The report handler uses it for the day labels.
     */
    public String CheckMonth(String ReceivedMonth) {

        int MonthNumber = Integer.valueOf(ReceivedMonth);
        String ReturnData = "";
        switch (MonthNumber) {
            case 1:
                ReturnData = "Jan";
                break;
            case 2:
                ReturnData = "Feb";
                break;
            case 3:
                ReturnData = "Mar";
                break;
            case 4:
                ReturnData = "Apr";
                break;
            case 5:
                ReturnData = "May";
                break;
            case 6:
                ReturnData = "Jun";
                break;
            case 7:
                ReturnData = "Jul";
                break;
            case 8:
                ReturnData = "Aug";
                break;
            case 9:
                ReturnData = "Sep";
                break;
            case 10:
                ReturnData = "Oct";
                break;
            case 11:
                ReturnData = "Nov";
                break;
            case 12:
                ReturnData = "Dec";
                break;
        }

        return ReturnData;
    }

    /**
     * Full-name counterpart of CheckMonth, used by the refresh loop for the header labels, with
     * the same spellings as the months arrays in onCreate. "03" gives "March", and an out-of-range
     * number gives an empty string.
     */
    public String CheckFullMonth(String ReceivedMonth) {

        int MonthNumber = Integer.valueOf(ReceivedMonth);
        String ReturnData = "";
        switch (MonthNumber) {
            case 1:
                ReturnData = "January";
                break;
            case 2:
                ReturnData = "Febuary";
                break;
            case 3:
                ReturnData = "March";
                break;
            case 4:
                ReturnData = "April";
                break;
            case 5:
                ReturnData = "May";
                break;
            case 6:
                ReturnData = "June";
                break;
            case 7:
                ReturnData = "July";
                break;
            case 8:
                ReturnData = "August";
                break;
            case 9:
                ReturnData = "September";
                break;
            case 10:
                ReturnData = "October";
                break;
            case 11:
                ReturnData = "November";
                break;
            case 12:
                ReturnData = "December";
                break;
        }

        return ReturnData;
    }

    /**
     * Fills the combined chart with one stacked bar per day built from yData1, yData2 and yData3,
     * labelled by xData, with the first three yData_str entries as stack names. No line or scatter
     * data is added. yData2 and yData3 must be at least as long as yData1.
     */
    private void addDataCombineChartVisitor3(CombinedChart chart, float[] yData1, float[] yData2, float[] yData3, float[] yData4, String[] xData, String[] yData_str) {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // Bars are listed first, so any other data type would draw over them.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xDataArrayList = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xDataArrayList.add(xData[i]);
        }

        CombinedData mdata = new CombinedData(xDataArrayList);

        mdata.setData(generateBarDataProduction3(yData1, yData2, yData3, yData_str));

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(mdata);

        YAxis y1 = chart.getAxisLeft();
        y1.setTextSize(8f);

        XAxis xAxis1 = chart.getXAxis();
        xAxis1.setTextSize(8f);
        xAxis1.setLabelsToSkip(1);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are drawn at the bottom at 60 degrees, one of every two.
        xAxis1.setLabelRotationAngle(60f);

        chart.setExtraBottomOffset(20);
        chart.setExtraRightOffset(0);
        chart.setExtraLeftOffset(0);

        chart.highlightValues(null);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);


        YAxis y = chart.getAxisRight();
        y.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);

        // Value text is drawn inside the bars instead of above them.
        chart.setDrawValueAboveBar(false);
        chart.highlightValues(null);


        // These override the true values set above, so pinch zoom and double-tap zoom both end
        // disabled.
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Builds one stacked entry per index from three parallel arrays: 40, 10 and 5 at index 0 give
     * one bar of 55 split 40/10/5. Gross and DB are read at every index of Sales, so they must be
     * at least as long. TableName needs at least three entries for the stack labels.
     */
    private BarData generateBarDataProduction3(float[] Sales, float[] Gross, float[] DB, String[] TableName) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < Sales.length; index++)
            entries.add(
                    new BarEntry(new float[]{
                            Sales[index],
                            Gross[index],
                            DB[index]
                    }, index)
            );

        BarDataSet set = new BarDataSet(entries, "");

        set.setStackLabels(new String[]{
                TableName[0], TableName[1], TableName[2]
        });

        // One color per stack part, in the same order as the three values in each entry.
        set.setColors(getColors3());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);

        // Stack values use the grouped whole-number format.
        set.setValueFormatter(new MyValueFormatter());

        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);

        return d;
    }

    /**
     * Scatter layer: one yellow circle of size 7 per value, placed at its array index, with its
     * value printed.
     */
    protected ScatterData generateScatterData(float[] yData, String Label) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < yData.length; index++)
            entries.add(new BarEntry(yData[index], index));


        ScatterDataSet set = new ScatterDataSet(entries, Label);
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
     * Line layer: one point per value at its array index, drawn as a thick yellow cubic line
     * against the left axis, with values printed.
     */
    private LineData generateLineData(float[] yData, String Label) {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < yData.length; index++)
            if (yData[index] == 0f)
                entries.add(new BarEntry(0f, index));
            else
                entries.add(new BarEntry(yData[index], index));


        LineDataSet set = new LineDataSet(entries, Label);
        set.setColor(Color.rgb(240, 238, 70));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.rgb(240, 238, 70));
        set.setCircleSize(5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setDrawCubic(true);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        return d;
    }


    /**
     * Three colors for the three stack parts: blue, orange and light grey. stacksize must match
     * the number of values per stacked entry built in generateBarDataProduction3.
     */
    private int[] getColors3() {

        int stacksize = 3;

        // have as many colors as stack-values per entry
        int[] colors = new int[stacksize];

        for (int i = 0; i < colors.length; i++) {

            if (i == 0) {
                colors[i] = Color.rgb(0, 128, 255);
            } else if (i == 1) {
                colors[i] = Color.rgb(255, 140, 0);
            } else if (i == 2) {
                colors[i] = Color.rgb(220, 220, 220);
            }

        }

        return colors;
    }

    /**
     * Requests one month of the report and redraws the charts from the answer. OrderGroup is sent
     * as YearMM and must be yyyyMM text such as "201603"; agentid, agentcode and the host come
     * from string resources. Each call uses its own client, so a timer tick and a picker choice
     * can both be in flight, and whichever answer arrives last is what the charts show.
     */
    protected void GetViewTaWaReport(final String OrderGroup) {
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String hostname = getResources().getString(R.string.hostWSName);

        String urlBuilder = hostname + "/ws/api/ITOWN/GetViewTaWaReport/";
        urlBuilder += "?YearMM=" + OrderGroup;
        urlBuilder += "&agentid=" + agentid;
        final String url = urlBuilder + "&agentcode=" + agentcode;

        RequestParams params = new RequestParams();

        // Send a GET request to the report URL
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // Allows up to two retries, with 10000 ms between attempts.
        asyncHttpClient.setMaxRetriesAndTimeout(2, 10000);
        // Sends the session language as a locale header with the request.
        asyncHttpClient.addHeader("locale", session.lang);
        asyncHttpClient.get(url, new JsonHttpResponseHandler() {

            // Called before the request is started
            @Override
            public void onStart() {
                super.onStart();
                if (isActive)
                    Log.d(TAG, "URL=" + url);
            }

            // When the response returned by REST has Http response code other than '200'
            @Override
            public void onFailure(int statusCode, Header[] header, Throwable throwable, JSONObject json) {
                super.onFailure(statusCode, header, throwable, json);
                // The log line and the throwable toast appear only while the activity is active
                // and a throwable is present.
                if (isActive && throwable != null) {
                    Log.d(TAG, "HTTP Failed=" + throwable.toString());
                    Toast.makeText(Tawa_Visitor_Overview.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            // When the response returned by REST has Http response code '200'
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success");
                try {
                    // Copies the response through its text form; the reads below work on the copy.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonResultArray = jsonObject.getJSONArray("ResultTable");

                    // The status row is ResultTable[0]. An empty array or a missing key throws
                    // JSONException, which the outer catch turns into a toast while the page is
                    // active.
                    JSONObject describeObject = jsonResultArray.getJSONObject(0);

                    String Result = describeObject.getString("Result");
                    // Only an OK result draws. Any other Result text is shown as a toast, and the
                    // charts keep their previous data.
                    if (Result.equals("OK")) {

                        try {

                            JSONArray jsonRoomArray = jsonObject.getJSONArray("Table0");
                            // Table1 is only checked for presence. If it is missing, getJSONArray
                            // throws before anything is drawn, and the inner catch reports it.
                            jsonObject.getJSONArray("Table1");
                            JSONArray jsonReportArray = jsonObject.getJSONArray("Table2");

                            String DDate_str = "";
                            // Room values default to "0" until a Table0 row replaces them.
                            String Let_str = "0";
                            String Avl_str = "0";
                            String NotUse_str = "0";
                            String Tot_str = "0";

                            float[] yData_ByRoom = new float[3];
                            String[] Label_ByRoom = new String[]{"Room Sold", "Avail", "NotUse"};

                            if (jsonRoomArray.length() > 0) {
                                // Only the first Table0 row is used, for the pie and the update
                                // time.
                                JSONObject describeRoomObject = jsonRoomArray.getJSONObject(0);

                                DDate_str = describeRoomObject.getString("DDate");
                                Let_str = describeRoomObject.getString("Let");
                                Avl_str = describeRoomObject.getString("Avl");
                                NotUse_str = describeRoomObject.getString("NotUse");
                                Tot_str = describeRoomObject.getString("Tot");

                                yData_ByRoom[0] = Float.parseFloat(Let_str);
                                yData_ByRoom[1] = Float.parseFloat(Avl_str);
                                yData_ByRoom[2] = Float.parseFloat(NotUse_str);
                                // Tot must be whole-number text: "120" works but "120.0" throws
                                // NumberFormatException. That is not a JSONException, so neither
                                // catch below handles it.
                                Integer TotalRoom = Integer.valueOf(Tot_str);

                                Log.d("ReturnData", "Data Record :" + Label_ByRoom + "," + yData_ByRoom[0] + "," + yData_ByRoom[1]);
                                ((TextView) findViewById(R.id.txtUpdate)).setText("Update:" + DDate_str);

                                PieChart chartPie = (PieChart) findViewById(R.id.chartPie);
                                addDataPie(chartPie, yData_ByRoom, Label_ByRoom, String.valueOf(TotalRoom));
                            } else {
                                // With no Table0 row the pie gets empty arrays, which addDataPie
                                // draws as its No Data slice. The update time then comes from the
                                // device clock.
                                Integer TotalRoom = 0;

                                PieChart chartPie = (PieChart) findViewById(R.id.chartPie);
                                addDataPie(chartPie, new float[0], new String[0], String.valueOf(TotalRoom));

                                Calendar today_refresh = Calendar.getInstance();
                                SimpleDateFormat formatDate_refresh = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                                String Date_return = formatDate_refresh.format(today_refresh.getTime());

                                ((TextView) findViewById(R.id.txtUpdate)).setText("Update:" + Date_return);

                            }

                            // One x position per Table2 row, in the order the rows arrive.
                            if (jsonReportArray.length() > 0) {

                                float[] yData_R1 = new float[jsonReportArray.length()];
                                float[] yData_R2 = new float[jsonReportArray.length()];
                                float[] yData_R3 = new float[jsonReportArray.length()];
                                float[] yData_R4 = new float[jsonReportArray.length()];
                                float[] yData_R5 = new float[jsonReportArray.length()];
                                float[] yData_R6 = new float[jsonReportArray.length()];

                                String[] xData_R = new String[jsonReportArray.length()];
                                // Six labels: the first three name the stack parts, and the fifth
                                // and sixth become the legends of the occupancy and person charts.
                                // The loop rewrites all six for every row, so only the text built
                                // from the last row is used, and by then it holds totals for the
                                // whole month.
                                String[] Col_R = new String[6];

                                Col_R[0] = "Room Sold[Room]";
                                Col_R[1] = "Avail[Room]";
                                Col_R[2] = "NotUse[Room]";
                                Col_R[3] = "Total[Room]";
                                Col_R[3] = "Occupancy[%]";
                                Col_R[3] = "Customer[Person]";

                                // Running totals over all rows, formatted into the labels after
                                // each row.
                                float Col_Let = 0;
                                float Col_Avl = 0;
                                float Col_NotUse = 0;
                                float Col_Occ = 0;
                                float Col_Slprs = 0;
                                float Col_TotalRevenue = 0;

                                for (int i = 0; i < jsonReportArray.length(); i++) {
                                    JSONObject describeReportObject = jsonReportArray.getJSONObject(i);
                                    String DDate_R = describeReportObject.getString("DDate");

                                    // DDate is read as yyyy-MM-dd: zero-based positions 5 to 6 are
                                    // the month and 8 to 9 the day, and a leading zero in the day
                                    // is dropped. "2016-03-05" gives "5 Mar" and "2016-03-15"
                                    // gives "15 Mar". A date shorter than ten characters throws
                                    // StringIndexOutOfBoundsException.
                                    if (DDate_R.substring(8, 9).equals("0")) {
                                        xData_R[i] = DDate_R.substring(9, 10) + " " + CheckMonth(DDate_R.substring(5, 7));
                                    } else
                                        xData_R[i] = DDate_R.substring(8, 10) + " " + CheckMonth(DDate_R.substring(5, 7));

                                    // Per-day series: R1 is Let, R2 Slprs, R3 Avl, R4 Occ and R5
                                    // NotUse, each parsed from text with Float.parseFloat.
                                    yData_R1[i] = Float.parseFloat(describeReportObject.getString("Let"));
                                    yData_R2[i] = Float.parseFloat(describeReportObject.getString("Slprs"));
                                    yData_R3[i] = Float.parseFloat(describeReportObject.getString("Avl"));
                                    yData_R4[i] = Float.parseFloat(describeReportObject.getString("Occ"));
                                    yData_R5[i] = Float.parseFloat(describeReportObject.getString("NotUse"));
                                    yData_R6[i] = yData_R6[i] + yData_R1[i];

                                    Col_Avl += Float.valueOf(describeReportObject.getString("Avl"));
                                    Col_Let += Float.valueOf(describeReportObject.getString("Let"));
                                    Col_Occ += Float.valueOf(describeReportObject.getString("Occ"));
                                    Col_Slprs += Float.valueOf(describeReportObject.getString("Slprs"));
                                    Col_TotalRevenue += Float.valueOf(describeReportObject.getString("TotalRevenue"));
                                    Col_NotUse += Float.valueOf(describeReportObject.getString("NotUse"));

                                    // Same whole-number grouping as df.
                                    DecimalFormat np2 = new DecimalFormat("#,###,##0");
                                    Col_R[0] = "Room Sold" + "=" + np2.format(Col_Let) + " Room";
                                    Col_R[1] = "Avail" + "=" + np2.format(Col_Avl) + " Room";
                                    Col_R[2] = "NotUse" + "=" + np2.format(Col_NotUse) + " Room";
                                    Col_R[3] = "Total" + "=" + np2.format(Col_TotalRevenue) + " Room";
                                    // Occupancy MTD is the mean of the daily Occ values: rows of
                                    // 80, 90 and 100 sum to 270, and dividing by 3 rows gives "90
                                    // % ". Mid-loop the sum is still partial while the divisor is
                                    // already the full row count, which is why only the final text
                                    // counts.
                                    Col_R[4] = "Occupancy MTD" + "=" + np2.format(Col_Occ / jsonReportArray.length()) + " % ";
                                    Col_R[5] = "Customer MTD" + "=" + np2.format(Col_Slprs) + " Person";

                                    Log.d("ReturnData", "Data Record :" + xData_R[i] + ",Avl=" + yData_R3[i] + ",let=" + yData_R1[i] + ",occ=" + yData_R4[i] + ",notuse=" + yData_R5[i]);
                                }


                                Log.d("Log Record", " Record count:" + jsonReportArray.length());
                                CombinedChart chartBar = (CombinedChart) findViewById(R.id.chartBarVisitorMonthly);
                                // Stacks Let, Avl and NotUse for each day under the first three
                                // labels.
                                addDataCombineChartVisitor3(chartBar, yData_R1, yData_R3, yData_R5, yData_R6, xData_R, Col_R);

                                BarChart chartBarOccupancy = (BarChart) findViewById(R.id.chartBarVisitorMonthlyOccupancy);
                                // Occupancy per day with the month-average label as its legend,
                                // then persons per day with the month-total label.
                                addDataBar(chartBarOccupancy, yData_R4, xData_R, Col_R[4]);

                                BarChart chartBarPerson = (BarChart) findViewById(R.id.chartBarChartVisitorMonthlyPerson);
                                addDataBar(chartBarPerson, yData_R2, xData_R, Col_R[5]);

                            } else {

                                float lab_Y_0 = 0;

                                float[] yData_R1 = new float[1];
                                float[] yData_R2 = new float[1];
                                float[] yData_R3 = new float[1];
                                float[] yData_R4 = new float[1];
                                float[] yData_R5 = new float[1];
                                float[] yData_R6 = new float[1];

                                String[] xData_R = new String[1];
                                // one label per stacked bar value
                                String[] Col_R = new String[3];

                                Col_R[0] = "Room Sold[Room]";
                                Col_R[1] = "Avail[Room]";
                                Col_R[2] = "NotUse[Room]";

                                xData_R[0] = "";

                                yData_R1[0] = lab_Y_0;
                                yData_R2[0] = lab_Y_0;
                                yData_R3[0] = lab_Y_0;
                                yData_R4[0] = lab_Y_0;
                                yData_R5[0] = lab_Y_0;
                                yData_R6[0] = yData_R6[0] + yData_R1[0];

                                Log.d("Log Record", " Record count: No data");

                                CombinedChart chartBar = (CombinedChart) findViewById(R.id.chartBarVisitorMonthly);
                                addDataCombineChartVisitor3(chartBar, yData_R1, yData_R5, yData_R3, yData_R6, xData_R, Col_R);

                                BarChart chartBarOccupancy = (BarChart) findViewById(R.id.chartBarVisitorMonthlyOccupancy);
                                // Fixed legends are used here because there are no totals to show.
                                addDataBar(chartBarOccupancy, yData_R4, xData_R, "Occupancy [%]");

                                BarChart chartBarPerson = (BarChart) findViewById(R.id.chartBarChartVisitorMonthlyPerson);
                                addDataBar(chartBarPerson, yData_R3, xData_R, "Customer [Person]");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (isActive)
                                Toast.makeText(Tawa_Visitor_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Shows the service's own Result text; this toast is not tied to isActive.
                        Toast.makeText(Tawa_Visitor_Overview.this, describeObject.getString("Result"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    if (isActive)
                        Toast.makeText(Tawa_Visitor_Overview.this, e1.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    /**
     * Branches on the "return" string extra: one value goes with the report request and the other
     * with the app log, and any other value does nothing. A missing extra makes message null, and
     * the equals call then throws.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String message = intent.getStringExtra("return");
            intent.getStringExtra("data");

            if (message.equals("GetViewTaWaReport")) {
                PD.dismiss();
            } else if (message.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

        }
    }

    /**
     * Records a visit to this page with the app name, a fixed page name, the session's employee id
     * and account, and the agent values. onResume sends it each time the page comes to the
     * foreground. Only the account is URL-encoded.
     */
    protected void IpsLog() {
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String hostname = getResources().getString(R.string.hostWSName);
        String appname = getResources().getString(R.string.app_name2);
        String Pagename = "Tawa_Visitor_Overview";


        String urlBuilder = hostname + "/ws/api/IPS/AppLog/";
        urlBuilder += "?AppName=" + appname;
        urlBuilder += "&PageName=" + Pagename;
        urlBuilder += "&EmpId=" + session.EmpId;
        // Uri.encode escapes characters that would break the query, so an account such as "a b&c"
        // is sent as "a%20b%26c".
        urlBuilder += "&Account=" + Uri.encode(session.UserAccount);
        urlBuilder += "&agentid=" + agentid;
        final String url = urlBuilder + "&agentcode=" + agentcode;

        RequestParams params = new RequestParams();

        // Send a GET request to the app log URL
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setMaxRetriesAndTimeout(2, 10000);
        asyncHttpClient.addHeader("locale", session.lang);
        // Only a JSON array body reaches the onSuccess below; other body shapes go to handler
        // methods not overridden here. This request draws nothing either way.
        asyncHttpClient.get(url, new JsonHttpResponseHandler() {

            // Called before the request is started
            @Override
            public void onStart() {
                super.onStart();
                if (isActive)
                    Log.d(TAG, "URL=" + url);
            }

            // When the response returned by REST has Http response code other than '200'
            @Override
            public void onFailure(int statusCode, Header[] header, Throwable throwable, JSONObject json) {
                super.onFailure(statusCode, header, throwable, json);
                // Same gating as the report request: a failure is logged and toasted only while
                // the page is active.
                if (isActive && throwable != null) {
                    Log.d(TAG, "HTTP Failed=" + throwable.toString());
                    Toast.makeText(Tawa_Visitor_Overview.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            // When the response returned by REST has Http response code '200'
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success");
                try {
                    Log.d("IpsLog Record", "IpsLog Recorded");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Tawa_Visitor_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
