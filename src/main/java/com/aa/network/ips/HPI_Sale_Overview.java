/*
 * Shows sale and service report charts and lists, filled by six HTTP GET requests that onCreate
 * starts at once and that may finish in any order. Each reply handler reads a JSON array of rows,
 * builds label and float arrays, and passes them to a drawing helper that configures an
 * MPAndroidChart view, or to a list adapter backed by a shared field. Tapping any of three period
 * headers opens a month picker whose choice refetches only the two monthly reports. The isActive
 * flag, set in onResume and cleared in onPause, lets most handlers ignore replies while the screen
 * is not in front, and each onResume sends a visit log request.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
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
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the sale and service overview. Its state lives in fields written by the asynchronous
 * reply handlers and read by the adapters and chart code, so a new instance refetches everything
 * from onCreate.
 */
public class HPI_Sale_Overview extends AppCompatActivity {

    private final static String TAG = HPI_Sale_Overview.class.getSimpleName();
    /**
     * True only between onResume and onPause. The reply handlers of the three pie requests, the
     * daily top list and the monthly per-day request check it before touching views, and each
     * onStart checks it before logging the URL. Because onCreate starts the first requests before
     * onResume runs, a reply that arrives before onResume is dropped by those handlers.
     */
    boolean isActive = false;
    Handler mHandler = new Handler();
    private  String ChanelId;

    TextView textView;
    TextView txtAvgD;
    TextView txtAvgW;
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtLeaveType;
    LinearLayout LinearLayout11;
    CountDownTimer mCount1;
    ProgressDialog PD,PD2;
    static boolean active = true;

    int year = 0;
    int month = 0;
    /**
     * MyArrList backs the monthly ranked list through ImageAdapter, and MyArrList1 backs the daily
     * top list through ImageAdapterDaily. Each adapter reads its field on every getCount and
     * getView call rather than keeping its own reference, so assigning a new list to the field
     * changes what an already attached adapter shows.
     */
    ArrayList<HashMap<String, String>> MyArrList,MyArrList1;
    /**
     * Series names for the monthly line chart. LabelDataArrayList holds the names drawn right now,
     * LabelDataArrayListMaster the names the monthly reply made available, and
     * LabelDataArrayListClick the names picked in the series dialog.
     */
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> xDataArrayList;
    /**
     * Per-day value arrays, one float[] per series, kept in the same order as the matching label
     * list. Both monthly handlers replace yDataArrayList and yDataArrayListMaster, so after both
     * reply the fields hold whichever ran last. The line chart dialog does not read these fields;
     * it uses the lists that were passed to addDataMultiLine.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> yDataArrayListMaster;
    String mSelected;

    /**
     * Defaults only. onCreate overwrites mYear and mMonth with today's date before any use, and
     * mMonth follows Calendar, so January is 0.
     */
    private int mYear = 2016, mMonth = 1, mDay = 1;
    static final int DATE_DIALOG_ID = 1;
    String Chaneltype_str = "";
    /**
     * Whole-number pattern with grouping. For example, 1234567.6 formats as 1,234,568.
     */
    DecimalFormat df = new DecimalFormat("#,###,##0");

    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Sizes a ListView to the full height of its rows, so the list shows every row without
     * scrolling inside its parent. It fetches each row view from the adapter, measures it against
     * the list width and sums the heights, then adds one divider between each pair of rows. Three
     * rows of 40 px with 2 px dividers give 40*3 + 2*2 = 124 px. The callers here always give the
     * list at least one row, counting the No Data row.
     */
    public static void setListViewHeightBasedOnChildren(ListView myList) {
        ListAdapter listadp = myList.getAdapter();
        if (listadp != null) {
            int totalHeight = 0;
            // The width is measured as AT_MOST the list width, so each row reports its wrapped
            // height for that width.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(myList.getWidth(), View.MeasureSpec.AT_MOST);
            View listItem = null;

            for (int i = 0; i < listadp.getCount(); i++) {
                // The previous row view is passed back as the convert view, so an adapter that
                // reuses it fills the same instance again. Each height is read before the next
                // call overwrites that view.
                listItem = listadp.getView(i, listItem, myList);
                // Only the first fetched view gets explicit layout params. When the adapter reuses
                // the convert view, the later rows keep them.
                if (i == 0)
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

                // An UNSPECIFIED height lets each row report its full natural height, and that
                // height is what gets summed.
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = myList.getLayoutParams();
            params.height = totalHeight + (myList.getDividerHeight() * (listadp.getCount() - 1));
            myList.setLayoutParams(params);
        }
    }

    /**
     * Sets up the toolbar and the period headers, then starts the six report requests. All the
     * date strings come from one Calendar, read before it is moved back three minutes, so they
     * describe the same moment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpi__sale__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(session.Production_Name+" "+"Sale & Service Overview");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        getResources().getString(R.string.hostWSName);

        // Query Date|Time to show in app
        Calendar Cal = Calendar.getInstance();
        final String TimeNow = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(Cal.getTime());

        final String Day_str = new SimpleDateFormat("dd").format(Cal.getTime());
        final String CheckMonth_str = new SimpleDateFormat("MM").format(Cal.getTime());
        final String Year_str = new SimpleDateFormat("yyyy").format(Cal.getTime());
        final String Hour_str = new SimpleDateFormat("HH").format(Cal.getTime());

        // Moves the same Calendar back three minutes. Only Minute_3ago_str reads it afterwards, so
        // the strings above keep the current time. At 10:01 this gives 58, from the previous hour.
        Cal.add(Calendar.MINUTE,-3);
        final String Minute_3ago_str = new SimpleDateFormat("mm").format(Cal.getTime());

        TextView TxtUpdate = (TextView)findViewById(R.id.txtUpdate);

        TxtUpdate.setText("Update:" + TimeNow);

        // mMonth is zero-based because it comes from Calendar, so the display index and the
        // request month differ by one. In July mMonth is 6, months[6] is July, and localMonth_str
        // is 07.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        Log.d("addDataMultiLine", "mMonthBefore=" + mMonth);
        String localMonth_str ="";
        // Pads the month to two digits because the monthly requests join year and month into
        // dDate. Year 2016 with month 7 must become 201607, not 20167.
        if( (mMonth + 1) < 10){
            localMonth_str = "0" + String.valueOf(mMonth +1);
        }else {
            localMonth_str = String.valueOf(mMonth +1);
        }
        final String Ddate_str = String.valueOf(mYear)+localMonth_str ;
        final String[] months = new String[] { "January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
        final String monthDate = months[mMonth];
        String mYearDate = Integer.toString(mYear);

        final TextView textView1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
        textView1.setText( " [" + monthDate + " " + mYearDate + " " + "]");

        final TextView textView2 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod2);
        textView2.setText( " [" + monthDate + " " + mYearDate + " " + "]");
        // The three period headers carry listeners with identical bodies, so the result is the
        // same whichever header is tapped.
        textView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RackMonthPicker rackMonthPicker = new RackMonthPicker(HPI_Sale_Overview.this);
                rackMonthPicker.setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                final String[] months = new String[] { "January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
                                String monthDate = months[month-1];

                                DecimalFormat mFormat= new DecimalFormat("00");
                                String month_new = mFormat.format(month);

                                final TextView textView1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
                                textView1.setText(" [" + monthDate + " " + year + " " + "]");

                                final TextView textView2 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod2);
                                textView2.setText(" [" + monthDate + " " + year + " " + "]");

                                final TextView textView3 = (TextView) findViewById(R.id.txtTopSaleServiceMonthly);
                                textView3.setText(" [" + monthDate + " " + year + " " + "]");

                                final TextView textView4 = (TextView) findViewById(R.id.textViewBarMonthlyPeriod);
                                textView4.setText(" [" + monthDate + " " + year + " " + "]");


                                // Both requests run at once, and each replaces the shared monthly
                                // fields when it replies.
                                GetSaleServiceMonthly(String.valueOf(year), month_new);
                                GetSaleServiceMonthlyTop10(String.valueOf(year), month_new);
                            }
                        })
                        .setNegativeButton(new OnCancelMonthDialogListener() {
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });

        TextView textView3 = (TextView) findViewById(R.id.txtTopSaleServiceMonthly);
        // Before any pick, this header shows a range from the 1st to today, built from the day and
        // month strings taken above. Day 05 in month 07 gives [ 1 - 05 Jul <year> ]. A pick
        // replaces it with the month-only form.
        textView3.setText( "[ 1 - "+ Day_str+ " " + CheckMonth(CheckMonth_str)+ " " + Year_str + " ]");
        textView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RackMonthPicker rackMonthPicker = new RackMonthPicker(HPI_Sale_Overview.this);
                rackMonthPicker.setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                final String[] months = new String[] { "January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
                                String monthDate = months[month-1];

                                DecimalFormat mFormat= new DecimalFormat("00");
                                String month_new = mFormat.format(month);

                                final TextView textView1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
                                textView1.setText(" [" + monthDate + " " + year + " " + "]");

                                final TextView textView2 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod2);
                                textView2.setText(" [" + monthDate + " " + year + " " + "]");

                                final TextView textView3 = (TextView) findViewById(R.id.txtTopSaleServiceMonthly);
                                textView3.setText(" [" + monthDate + " " + year + " " + "]");

                                final TextView textView4 = (TextView) findViewById(R.id.textViewBarMonthlyPeriod);
                                textView4.setText(" [" + monthDate + " " + year + " " + "]");


                                GetSaleServiceMonthly(String.valueOf(year), month_new);
                                GetSaleServiceMonthlyTop10(String.valueOf(year), month_new);
                            }
                        })
                        .setNegativeButton(new OnCancelMonthDialogListener() {
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });

        TextView textView4 = (TextView) findViewById(R.id.textViewBarMonthlyPeriod);
        textView4.setText( "[ 1 - "+ Day_str+ " " + CheckMonth(CheckMonth_str)+ " " + Year_str + " ]");
        textView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RackMonthPicker rackMonthPicker = new RackMonthPicker(HPI_Sale_Overview.this);
                rackMonthPicker.setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                final String[] months = new String[] { "January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
                                String monthDate = months[month-1];

                                DecimalFormat mFormat= new DecimalFormat("00");
                                String month_new = mFormat.format(month);

                                final TextView textView1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
                                textView1.setText(" [" + monthDate + " " + year + " " + "]");

                                final TextView textView2 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod2);
                                textView2.setText(" [" + monthDate + " " + year + " " + "]");

                                final TextView textView3 = (TextView) findViewById(R.id.txtTopSaleServiceMonthly);
                                textView3.setText(" [" + monthDate + " " + year + " " + "]");

                                final TextView textView4 = (TextView) findViewById(R.id.textViewBarMonthlyPeriod);
                                textView4.setText(" [" + monthDate + " " + year + " " + "]");


                                GetSaleServiceMonthly(String.valueOf(year), month_new);
                                GetSaleServiceMonthlyTop10(String.valueOf(year), month_new);
                            }
                        })
                        .setNegativeButton(new OnCancelMonthDialogListener() {
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });

        Log.d("addDataMultiLine", "localMonth_str=" + localMonth_str);
        Log.d("addDataMultiLine", "Ddate_str=" + Ddate_str);

        // Starts all six requests without waiting, and each reply updates its own views when it
        // arrives. The monthly pair uses the current year and the padded month.
        GetSaleServiceOverview();
        GetTop5SaleServiceDaily();
        GetServiceOverview();
        GetSaleOverview();
        GetSaleServiceMonthly(String.valueOf(mYear), localMonth_str);
        GetSaleServiceMonthlyTop10(String.valueOf(mYear), localMonth_str);

    }

    /**
     * Returns the number of days in a month, as text. The month is one-based text such as 02 and
     * is shifted to Calendar's zero-based month before the date is set to day 1. Year 2016 with
     * month 02 gives 29, and year 2015 with month 02 gives 28. Non-numeric input throws
     * NumberFormatException.
     */
    public static String getLastDay(String year, String month) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        return Integer.toString(gc.getActualMaximum(Calendar.DATE));
    }

    /**
     * Draws one series as one bar per x label on a fixed chart, with dragging, scaling, pinch and
     * double-tap zoom all turned off. Each value's x index is its position in y, so y and x line
     * up by index.
     */
    private void addDataBar(BarChart chart, float[] y, String[] x,String seriesName) {
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200);
        chart.setSelected(false);

        ArrayList<BarEntry> yData = new ArrayList<>();
        // Both branches add an entry at index i. A zero day therefore keeps its slot, and the bars
        // stay aligned with the date labels.
        for (int i = 0; i < y.length; i++) {
            if(y[i] == 0){
                yData.add(new BarEntry(0, i));
            }else {
                yData.add(new BarEntry(y[i], i));
            }
        }
        ArrayList<String> xData = new ArrayList<>();
        for (int i = 0; i < x.length; i++) {
            xData.add(x[i]);
        }

        BarDataSet dataSet = new BarDataSet(yData, seriesName);
        dataSet.setColor(Color.rgb(0, 128, 255));
        // Leaves 50 percent of each bar's slot as space between bars.
        dataSet.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        // The label list and the value list are matched by index, so x needs at least as many
        // labels as y has values.
        BarData data = new BarData(xData, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Bar values print as whole numbers with grouping.
        data.setValueFormatter(new MyValueFormatter());

        Legend l;
        l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        // Skipping one label after each drawn label shows every other day: 01, 03, 05 and so on.
        xAxis.setLabelsToSkip(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);

        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(5);
        chart.getAxisRight().setEnabled(false);

        // Clears any highlight left over from earlier data.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // don't forget to refresh the drawing
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Draws the monthly per-day lines. yDataM and SeriesNameM are the series to draw now, paired
     * by index. SumSeriesName and SumyDataM are every series the report returned, also paired by
     * index, and are used only to build the pick dialog. xDataAxismain holds the day labels; it
     * gives the x labels and also the image text of each dialog item.
     */
    private void addDataMultiLine(LineChart chart, ArrayList<float[]> yDataM,ArrayList<String> SeriesNameM,String[] xDataAxismain,ArrayList<String> SumSeriesName,ArrayList<float[]> SumyDataM){
        Log.d("addDataMultiLine", "yDataArrayList="+String.valueOf(yDataM.size()));
        Log.d("addDataMultiLine", "LabelDataArrayList="+String.valueOf(SeriesNameM.size()));
        Log.d("addDataMultiLine=", "xDataArrayList="+String.valueOf(xDataAxismain.length));
        Log.d("addDataMultiLine=", "LabelDataArrayListMaster="+String.valueOf(SumSeriesName.size()));

        chart.getLegend().setEnabled(true);

        // disable dragging/scaling
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setSelected(false);

        // tapping a value opens a dialog to choose which series are shown
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Any tap on a point opens the dialog. The tapped value itself is not used.
                if(e == null)
                    return;

                // Builds one menu entry per available series. xDataAxismain[m] is read for each
                // series index, so the label array must be at least as long as the series list. A
                // month has 28 or more labels, and the monthly report yields at most 11 series.
                final ArrayList<MenuListItem> objects = new ArrayList<MenuListItem>();
                final String[] MenuName = new String[SumSeriesName.size()];
                for (int m = 0; m < SumSeriesName.size(); m++) {
                    final String MenuImg = xDataAxismain[m];
                    final String MenuDisplayName = SumSeriesName.get(m);
                    final String MenuAction = SumSeriesName.get(m);
                    final MenuListItem item = new MenuListItem(MenuImg, MenuDisplayName, MenuAction);
                    objects.add(item);
                    MenuName[m] = MenuDisplayName;
                }

                // Records checks as they change. The OK handler below reads the checked rows
                // straight from the dialog's ListView instead.
                final ArrayList seletedItems=new ArrayList();
                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(HPI_Sale_Overview.this)
                        .setTitle(getResources().getString(R.string.hpi_service_monthly_report_select))
                        .setMultiChoiceItems(MenuName, null,
                                new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int indexSelected, boolean isChecked) {
                                        if (isChecked) {
                                            seletedItems.add(indexSelected);
                                        } else if (seletedItems.contains(indexSelected)) {
                                            seletedItems.remove(Integer.valueOf(indexSelected));
                                        }
                                    }
                                })
                        // Set the action buttons
                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Builds a comma-joined list of the checked names in brackets, for
                                // example [Spa],[Food]. The brackets make the later contains test
                                // match whole names only, so [Spa] is not found inside [Spa Plus].
                                ListView list = ((android.app.AlertDialog) dialog).getListView();
                                StringBuilder checked = new StringBuilder();
                                for(int i=0; i<list.getCount(); i++ ) {
                                    if (list.isItemChecked(i)) {
                                        if(checked.length() > 0) {
                                            checked.append(",");
                                        }
                                        checked.append("[" + list.getItemAtPosition(i) + "]");
                                    }
                                }
                                // With nothing checked, only a toast shows and the chart keeps its
                                // current series.
                                if(checked.toString().trim().equals("")){
                                    Toast.makeText(HPI_Sale_Overview.this, "Click here to open Dialog", Toast.LENGTH_SHORT).show();
                                }
                                else{
                                    String mChecked= checked.toString();

                                    // Fresh lists mean the chart is rebuilt from only the checked
                                    // series. They keep the order of SumSeriesName, not the order
                                    // in which they were checked.
                                    yDataArrayListClick = new ArrayList<>();
                                    LabelDataArrayListClick = new ArrayList<>();

                                    for(int a=0;a<SumSeriesName.size();a++){
                                        if (mChecked.contains("["+SumSeriesName.get(a)+"]")) {
                                            yDataArrayListClick.add(SumyDataM.get(a));
                                            LabelDataArrayListClick.add(SumSeriesName.get(a));
                                        }
                                    }
                                    LineChart chart = (LineChart) findViewById(R.id.chartLineSaleServieMonthly);
                                    // Redraws with the checked series but passes the full lists
                                    // again, so the new listener still offers every series the
                                    // next time a point is tapped.
                                    addDataMultiLine(chart, yDataArrayListClick, LabelDataArrayListClick, xDataAxismain, SumSeriesName, SumyDataM);

                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Series c is drawn in colors.get(c). The eleven fixed colors come first, so each of the
        // up to eleven series of the monthly report gets a distinct fixed color, and the template
        // colors follow after them.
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

        for (int m : ColorTemplate.PASTEL_COLORS) {
            colors.add(m);
        }
        for (int m : ColorTemplate.PASTEL_COLORS) {
            colors.add(m);
        }
        for (int m : ColorTemplate.JOYFUL_COLORS) {
            colors.add(m);
        }
        for (int m : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(m);
        }
        for (int m : ColorTemplate.PASTEL_COLORS) {
            colors.add(m);
        }
        for (int m : ColorTemplate.LIBERTY_COLORS) {
            colors.add(m);
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int w = 0; w < xDataAxismain.length; w++) {
            xVals.add(xDataAxismain[w]);
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        for (int c = 0; c < yDataM.size(); c++) {
            float[] mYVal = yDataM.get(c);
            ArrayList<Entry> yVals = new ArrayList<Entry>();

            for (int i = 0; i < mYVal.length; i++) {
                yVals.add(new Entry( mYVal[i], i));
            }
            LineDataSet set1 = new LineDataSet(yVals, SeriesNameM.get(c));
            set1.setColor(colors.get(c));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            // Draws smoothed curves with no point markers and no value text, so only the line and
            // the legend show.
            set1.setDrawCubic(true);
            set1.setDrawValues(false);
            set1.setDrawFilled(false);

            dataSets.add(set1);
        }

        // LineData pairs the x labels with each set by entry index, so a series of 31 values needs
        // 31 labels.
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l;
        l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setData(data);

        chart.highlightValues(null);

        chart.setDescription("Unit:Baht");

        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);

        XAxis xAxis = chart.getXAxis();
        // Draws one label, then skips six, which gives about one label per week: 01, 08, 15, 22,
        // 29.
        xAxis.setLabelsToSkip(6);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setLabelRotationAngle(0f);

        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(20);
        chart.getAxisRight().setEnabled(false);

        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Draws a grouped bar chart in which each series in yDataArrayList is one colored bar set,
     * named by the label at the same index. The caller passes one value per series and one x
     * label, so all bars stand in a single group above that label.
     */
    private void addDataMultiBar(BarChart chart, ArrayList<float[]>yDataArrayList,String[] xDataArrayList,String[] LabelDataArrayList) {
        Log.d("addDataMultiBar",  "yDataArrayList="+String.valueOf(yDataArrayList.size()));
        Log.d("addDataMultiBar=", "xDataArrayList="+String.valueOf(xDataArrayList.length));

        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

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

        for (int m : ColorTemplate.PASTEL_COLORS) {
            colors.add(m);
        }
        for (int m : ColorTemplate.PASTEL_COLORS) {
            colors.add(m);
        }
        for (int m : ColorTemplate.JOYFUL_COLORS) {
            colors.add(m);
        }
        for (int m : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(m);
        }
        for (int m : ColorTemplate.PASTEL_COLORS) {
            colors.add(m);
        }
        for (int m : ColorTemplate.LIBERTY_COLORS) {
            colors.add(m);
        }

        // Adds the first label once per slot. With the single Total label that
        // GetSaleServiceMonthlyTop10 passes, this gives exactly one x label.
        ArrayList<String> xVals = new ArrayList<String>();
        for (int w = 0; w < xDataArrayList.length; w++) {
            xVals.add(xDataArrayList[0]);
        }

        ArrayList<BarEntry> yVals = new ArrayList<>();
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();

        // LabelDataArrayList needs at least as many entries as there are series. colors.get(a)
        // takes the fixed colors first, as in addDataMultiLine.
        for (int a = 0; a < yDataArrayList.size(); a++){
            float[] mYVal = yDataArrayList.get(a);
            ArrayList<BarEntry> yValsT = new ArrayList<BarEntry>();

            for (int i = 0; i < mYVal.length; i++) {
                yValsT.add(new BarEntry( mYVal[i], i));
            }

            BarDataSet set1 = new BarDataSet(yValsT, LabelDataArrayList[a]);
            set1.setColor(colors.get(a));

            dataSets.add(set1);
        }

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.BLACK);

        Legend l;
        l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        // No labels are skipped, so the single group label always shows.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setLabelRotationAngle(0f);

        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(20);

        chart.getAxisRight().setEnabled(false);

        chart.highlightValues(null);
        chart.setDescription("");
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);

        // don't forget to refresh the drawing
        chart.animateXY(500, 500);

        chart.invalidate();
    }

    /**
     * Draws the pie chart for the sale-and-service and service reports. When every value is
     * exactly 0.0, the whole chart is replaced with one grey "No Data" slice of 100.
     */
    private void addDataPie(PieChart chart, float[] y, String[] x,String Total) {
        chart.getLegend().setEnabled(false);
        chart.setDrawSliceText(false);

        chart.setHoleRadius(15f);
        chart.setTransparentCircleRadius(20f);

        ArrayList<Entry> yValsT1 = new ArrayList<>();
        ArrayList<String> xValsT2 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // Compares the text form, so only positive zeros count as empty. A value of -0.0 would be
        // drawn as data.
        if(allZero(y)){

            yValsT1.add(new Entry(100f, 0));

            xValsT2.add("No Data");
            // Grey is first in the color list, so it colors the single No Data slice. When there
            // is data, the list starts with the template colors instead.
            colors.add(Color.GRAY);

        }else {

            for (int i = 0; i < y.length; i++) {
                yValsT1.add(new Entry(y[i], i));
            }

            for (int i = 0; i < x.length; i++) {
                xValsT2.add(x[i]);
            }

        }

        PieDataSet dataSet = new PieDataSet(yValsT1, "");

        // The template colors follow in a fixed order. With more slices than colors, the library
        // cycles through the list from the start.
        for (int s : ColorTemplate.JOYFUL_COLORS) {
            colors.add(s);
        }
        for (int s : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(s);
        }
        for (int s : ColorTemplate.PASTEL_COLORS) {
            colors.add(s);
        }
        for (int s : ColorTemplate.LIBERTY_COLORS) {
            colors.add(s);
        }

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(xValsT2, dataSet);
        // A later line replaces this formatter, so slice values print through MyValueFormatter as
        // whole amounts rather than as percentages.
        data.setValueFormatter(new PercentFormatter());

        // The description shows the total text exactly as given, for example Total: 12,500 Baht,
        // or Total: 0.0 Baht for an empty reply.
        chart.setDescription("Total: "+Total+ " Baht");

        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);

        Legend l;
        l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.animateY(500);
        chart.invalidate();
    }

    /**
     * Returns true when every value prints as 0.0. An empty array also returns true, so it too
     * draws the No Data slice. For example, {0, 0} gives true, while {0, 12.5} gives false at the
     * second value.
     */
    private static boolean allZero(float[] y) {
        for (float v : y) {
            if (!String.valueOf(v).equals("0.0")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws the sale pie the same way addDataPie draws the others, except that the template colors
     * start with VORDIPLOM instead of JOYFUL, so its slices get a different palette order.
     */
    private void addDataPieSale(PieChart chart, float[] y, String[] x,String Total) {
        chart.getLegend().setEnabled(false);
        chart.setDrawSliceText(false);

        chart.setHoleRadius(15f);
        chart.setTransparentCircleRadius(20f);

        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        if(allZero(y)){

            yVals.add(new Entry(100f, 0));

            xVals.add("No Data");
            colors.add(Color.GRAY);

        }else {

            for (int i = 0; i < y.length; i++) {
                yVals.add(new Entry(y[i], i));
            }

            for (int i = 0; i < x.length; i++) {
                xVals.add(x[i]);
            }
        }

        PieDataSet dataSet = new PieDataSet(yVals, "");

        for (int s : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(s);
        }
        for (int s : ColorTemplate.JOYFUL_COLORS) {
            colors.add(s);
        }
        for (int s : ColorTemplate.PASTEL_COLORS) {
            colors.add(s);
        }
        for (int s : ColorTemplate.LIBERTY_COLORS) {
            colors.add(s);
        }

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());

        chart.setDescription("Total: "+Total+ " Baht");

        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);

        Legend l;
        l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setData(data);
        // undo all highlights
        chart.highlightValues(null);
        chart.animateY(500);
        chart.invalidate();
    }

    /**
     * Formats chart values with grouping and no decimals, so 1234567.6 prints as 1,234,568.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    /**
     * The toolbar's Up button closes the screen, just as back does. Other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        finish();
    }

    /**
     * Clearing the flag makes replies that arrive while the screen is hidden skip their view
     * updates in the handlers that check it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    /**
     * Sets the flag before sending the visit log, so that request's onStart logs its URL. Every
     * return to the screen sends one more log request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        IpsLog();
    }

    /**
     * Turns a month number in text into a short English name, so 03 and 3 both give Mar. Numbers
     * outside 1 to 12 give an empty string, and non-numeric text throws NumberFormatException from
     * Integer.valueOf.
     */
    public String CheckMonth(String Str){

        String MonthName = "";
        switch(Integer.valueOf(Str)) {
            case 1:
                MonthName = "Jan";
                break;
            case 2:
                MonthName = "Feb";
                break;
            case 3:
                MonthName = "Mar";
                break;
            case 4:
                MonthName = "Apr";
                break;
            case 5:
                MonthName = "May";
                break;
            case 6:
                MonthName = "Jun";
                break;
            case 7:
                MonthName = "Jul";
                break;
            case 8:
                MonthName = "Aug";
                break;
            case 9:
                MonthName = "Sep";
                break;
            case 10:
                MonthName = "Oct";
                break;
            case 11:
                MonthName = "Nov";
                break;
            case 12:
                MonthName = "Dec";
                break;
        }

        return MonthName ;
    }

    /**
     * Fetches totals per category for the sale and service pie. Each row needs categoryname and
     * GrandTotal, and the values are summed for the description. Rows of 1200.5 and 800 sum to
     * 2000.5, which DecimalFormat's half-even rounding shows as 2,000.
     */
    protected void GetSaleServiceOverview() {

        final String URL = "http://pos.resort.example/webservice2/api/Report/GetSaleReportHPI";

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // Uses a 30000 ms timeout with up to two retries. The other report requests use the same
        // settings.
        int TIMEOUTContent = 30000 ;
        client.setTimeout(TIMEOUTContent);
        client.setMaxRetriesAndTimeout(2, TIMEOUTContent);
        // The locale header sends session.lang with the request. Every request in this screen
        // sends it.
        client.addHeader("locale", session.lang);
        client.get(URL, params, new JsonHttpResponseHandler() {
            public void onStart() {
                // called before request is started
                super.onStart();

                if(isActive){
                    Log.d(TAG, "URL="+URL);
                }

            }

            @Override
            public void    onFailure(int statusCode, Header[] headers, final Throwable error, JSONObject response){
                super.onFailure(statusCode, headers, error, response);
                if (PD != null) {
                    PD.dismiss();
                }
                if(isActive) {
                    if (error != null) {
                        Log.d(TAG, "HTTP Failed=" + error.toString());
                        Toast.makeText(HPI_Sale_Overview.this, error.toString(), Toast.LENGTH_SHORT).show(); // Request Failed
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response)
            {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");
                if (isActive)
                {
                    Log.d(TAG, "HTTP Success 2");
                    Log.d("GetSaleServiceOverview", response.toString());

                    try
                    {
                        JSONArray jsonMainNode = new JSONArray(response.toString());

                        String[] xLowerData = new String[jsonMainNode.length()];

                        float[] yLowerData  = new float[jsonMainNode.length()];

                        // An empty reply becomes one zero value with a blank label. addDataPie
                        // turns that into the grey No Data slice, with the total shown as 0.0
                        // Baht.
                        if(jsonMainNode.length() > 0) {

                            float countTotal = 0;
                            for (int i = 0; i < jsonMainNode.length(); i++)
                            {

                                JSONObject objJsonResults = jsonMainNode.getJSONObject(i);
                                final String Categoryname = objJsonResults.getString("categoryname");
                                final String GrandTotal = objJsonResults.getString("GrandTotal");
                                xLowerData[i] = Categoryname;
                                // Float.parseFloat throws NumberFormatException on non-numeric
                                // text. Only JSONException is caught below, so this catch does not
                                // handle such a row.
                                yLowerData[i] = Float.parseFloat(GrandTotal);
                                countTotal+=Float.valueOf(GrandTotal);

                            }

                            DecimalFormat mFormat= new DecimalFormat("#,###,##0");
                            String CurrentText = mFormat.format(countTotal);

                            PieChart chartPieSaleSetvice = (PieChart) findViewById(R.id.chartPieSaleService);

                            addDataPie(chartPieSaleSetvice, yLowerData, xLowerData, CurrentText);

                        }else {

                            String[] xLowerData2 = new String[1];
                            float[] yLowerData2 = new float[1];

                            xLowerData2[0] = "";
                            yLowerData2[0] = Float.parseFloat("0.0");

                            PieChart chartPieSaleSetvice = (PieChart) findViewById(R.id.chartPieSaleService);

                            addDataPie(chartPieSaleSetvice, yLowerData2, xLowerData2, String.valueOf(0.0f));

                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * Row adapter for the daily top list. Each row shows No, categoryname and GrandTotal from
     * MyArrList1, and getItem returns the position rather than the row map.
     */
    public class ImageAdapterDaily extends BaseAdapter {
        private Context context3;
        public ImageAdapterDaily(Context c) {
            context3 = c;
        }
        public int getCount() {
            // Reads the field on each call. GetTop5SaleServiceDaily assigns MyArrList1 before it
            // attaches this adapter.
            return MyArrList1.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the convert view when one is given and otherwise inflates a new row. Every row
         * map built in this class sets all three keys, so each get finds a value. A blank
         * GrandTotal stays blank, and any other value is formatted, so 12500.75 shows as 12,501.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater1 = (LayoutInflater) context3.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = convertView;
            if (gridView == null) {
                gridView = inflater1.inflate(R.layout.column_hpi_agency_type, null);
            }

            TextView no= (TextView)gridView.findViewById(R.id.ColAgencyNo);
            no.setText(MyArrList1.get(position).get("No"));

            TextView name = (TextView)gridView.findViewById(R.id.ColAgencyName);
            name.setText(MyArrList1.get(position).get("categoryname"));

            TextView amount = (TextView)gridView.findViewById(R.id.ColAgencyAmount);

            if(MyArrList1.get(position).get("GrandTotal").equals("")){
                amount.setText(MyArrList1.get(position).get("GrandTotal"));
            }else {
                DecimalFormat mFormat= new DecimalFormat("#,###,##0");
                String CurrentText = mFormat.format(Float.valueOf(MyArrList1.get(position).get("GrandTotal")));
                amount.setText(CurrentText);
            }

            return gridView;
        }

    }

    /**
     * Uses the same row layout and rules as ImageAdapterDaily, but reads MyArrList for the monthly
     * ranked list.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context2;
        public ImageAdapter(Context c) {
            context2 = c;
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

        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater1 = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = convertView;
            if (gridView == null) {
                gridView = inflater1.inflate(R.layout.column_hpi_agency_type, null);
            }

            TextView no= (TextView)gridView.findViewById(R.id.ColAgencyNo);
            no.setText(MyArrList.get(position).get("No"));

            TextView name = (TextView)gridView.findViewById(R.id.ColAgencyName);
            name.setText(MyArrList.get(position).get("categoryname"));

            TextView amount = (TextView)gridView.findViewById(R.id.ColAgencyAmount);

            if(MyArrList.get(position).get("GrandTotal").equals("")){
                amount.setText(MyArrList.get(position).get("GrandTotal"));
            }else {
                DecimalFormat mFormat= new DecimalFormat("#,###,##0");
                String CurrentText = mFormat.format(Float.valueOf(MyArrList.get(position).get("GrandTotal")));
                amount.setText(CurrentText);
            }

            return gridView;
        }

    }

    /**
     * Fetches the daily top categories, lists them in listViewSaleDay and shows the sum of their
     * GrandTotal values. Each row needs No, categoryname and GrandTotal.
     */
    protected void GetTop5SaleServiceDaily() {
        String URL = "http://pos.resort.example/webservice2/api/Report/GetSaleReportHPITop5";

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        int TIMEOUTContent = 30000 ;
        client.setTimeout(TIMEOUTContent);
        client.setMaxRetriesAndTimeout(2, TIMEOUTContent);
        client.addHeader("locale", session.lang);

        client.get(URL, params, new JsonHttpResponseHandler() {

            public void onStart() {
                // called before request is started
                super.onStart();

                if(isActive){
                    Log.d(TAG, "URL="+URL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, final Throwable error, JSONObject response){
                super.onFailure(statusCode, headers, error, response);

                if(isActive) {
                    if (error != null) {

                        Log.d(TAG, "HTTP Failed=" + error.toString());
                        Toast.makeText(HPI_Sale_Overview.this, error.toString(), Toast.LENGTH_SHORT).show(); // Request Failed
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");
                if (isActive) {
                    Log.d(TAG, "HTTP Success 2");
                    Log.d("GetTop5SaleServiceDaily", response.toString());

                    try {

                        JSONArray jsonMainNode = new JSONArray(response.toString());
                        if(jsonMainNode.length() > 0) {

                            // Creates a new list for each reply, so the rows of an earlier reply
                            // are dropped.
                            MyArrList1 = new ArrayList<>();
                            float countTotal = 0;

                            for (int i = 0; i < jsonMainNode.length(); i++)
                            {

                                JSONObject objJsonResults = jsonMainNode.getJSONObject(i);
                                final String Categoryname = objJsonResults.getString("categoryname");
                                final String GrandTotal = objJsonResults.getString("GrandTotal");

                                Log.d("categoryname=", Categoryname + "=" + GrandTotal);

                                HashMap<String, String> map = new HashMap<>();
                                map.put("No", objJsonResults.getString("No"));
                                map.put("categoryname", Categoryname);
                                map.put("GrandTotal", GrandTotal);

                                // Parses GrandTotal a second time for the sum. Non-numeric text
                                // throws NumberFormatException, which the JSONException catch does
                                // not take.
                                countTotal+= Float.valueOf(objJsonResults.getString("GrandTotal"));

                                MyArrList1.add(map);
                                // Sets the adapter and resizes the list inside the loop, once per
                                // row. After the last row the list holds every row at the matching
                                // height. The list is disabled, so its rows do not react to taps.
                                ListView list = (ListView) findViewById(R.id.listViewSaleDay);
                                ImageAdapterDaily MenuGrid2 = new ImageAdapterDaily(HPI_Sale_Overview.this);
                                list.setAdapter(MenuGrid2);
                                list.setEnabled(false);
                                registerForContextMenu(list);
                                // Runs after the adapter holds the current rows, so the measured
                                // height includes the row just added.
                                HPI_Sale_Overview.setListViewHeightBasedOnChildren(list);

                            }
                            DecimalFormat mFormat= new DecimalFormat("#,###,##0");
                            String CurrentText = mFormat.format(countTotal);

                            // Shows the total of all rows, formatted as in the pie handlers. Rows
                            // of 350.4 and 149.6 give 500.
                            TextView textViewTotal = (TextView) findViewById(R.id.textViewTotalSaleDaily);
                            textViewTotal.setText(String.valueOf(CurrentText));
                        }else {

                            // An empty reply shows a single No Data row with blank No and amount,
                            // and a total of 0.
                            MyArrList1 = new ArrayList<>();

                            Log.d("categoryname=", "No Data");

                            HashMap<String, String> map2 = new HashMap<String, String>();
                            map2.put("No", "");
                            map2.put("categoryname", "No Data");
                            map2.put("GrandTotal", "");

                            MyArrList1.add(map2);
                            ListView list = (ListView) findViewById(R.id.listViewSaleDay);
                            ImageAdapterDaily MenuGrid2 = new ImageAdapterDaily(HPI_Sale_Overview.this);
                            list.setAdapter(MenuGrid2);
                            list.setEnabled(false);
                            registerForContextMenu(list);
                            HPI_Sale_Overview.setListViewHeightBasedOnChildren(list);

                            TextView textViewTotal = (TextView) findViewById(R.id.textViewTotalSaleDaily);
                            textViewTotal.setText("0");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as GetSaleServiceOverview for the per-service report and draws into
     * chartPieSevice. Its log tag also reads GetSaleServiceOverview.
     */
    protected void GetServiceOverview() {

        final String URL = "http://pos.resort.example/webservice2/api/Report/GetSaleReportByServiceHPI";

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        int TIMEOUTContent = 30000 ;
        client.setTimeout(TIMEOUTContent);
        client.setMaxRetriesAndTimeout(2, TIMEOUTContent);
        client.addHeader("locale", session.lang);

        client.get(URL, params, new JsonHttpResponseHandler() {
            public void onStart() {
                // called before request is started
                super.onStart();

                if(isActive){
                    Log.d(TAG, "URL="+URL);
                }

            }

            @Override
            public void    onFailure(int statusCode, Header[] headers, final Throwable error, JSONObject response){
                super.onFailure(statusCode, headers, error, response);
                if(isActive) {
                    if (error != null) {
                        Log.d(TAG, "HTTP Failed=" + error.toString());
                        Toast.makeText(HPI_Sale_Overview.this, error.toString(), Toast.LENGTH_SHORT).show(); // Request Failed
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response)
            {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");
                if (isActive)
                {
                    Log.d(TAG, "HTTP Success 2");
                    Log.d("GetSaleServiceOverview", response.toString());

                    try
                    {
                        JSONArray jsonMainNode = new JSONArray(response.toString());

                        String[] xLowerData = new String[jsonMainNode.length()];
                        float[] yLowerData  = new float[jsonMainNode.length()];

                        if(jsonMainNode.length() > 0) {
                            float countTotal = 0;
                            for (int i = 0; i < jsonMainNode.length(); i++)
                            {

                                JSONObject objJsonResults = jsonMainNode.getJSONObject(i);
                                final String Categoryname = objJsonResults.getString("categoryname");
                                final String GrandTotal = objJsonResults.getString("GrandTotal");

                                xLowerData[i] = Categoryname;
                                yLowerData[i] = Float.parseFloat(GrandTotal);
                                countTotal+=Float.valueOf(GrandTotal);
                            }

                            DecimalFormat mFormat= new DecimalFormat("#,###,##0");
                            String CurrentText = mFormat.format(countTotal);

                            PieChart chartPieSetvice = (PieChart) findViewById(R.id.chartPieSevice);
                            addDataPie(chartPieSetvice, yLowerData, xLowerData, CurrentText);

                        }else {

                            String[] xLowerData2 = new String[1];
                            float[] yLowerData2  = new float[1];

                            xLowerData2[0]= "";
                            yLowerData2[0]= Float.parseFloat("0.0");

                            PieChart chartPieSetvice = (PieChart) findViewById(R.id.chartPieSevice);
                            addDataPie(chartPieSetvice, yLowerData2, xLowerData2, String.valueOf(0.0f));

                        }

                    }

                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow for the per-sale report and draws through addDataPieSale into
     * chartPieSale, whose palette order differs from the other two pies.
     */
    protected void GetSaleOverview() {
        final String URL = "http://pos.resort.example/webservice2/api/Report/GetSaleReportBySaleHPI";

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        int TIMEOUTContent = 30000 ;
        client.setTimeout(TIMEOUTContent);
        client.setMaxRetriesAndTimeout(2, TIMEOUTContent);
        client.addHeader("locale", session.lang);

        client.get(URL, params, new JsonHttpResponseHandler() {

            public void onStart() {
                // called before request is started
                super.onStart();

                if(isActive){
                    Log.d(TAG, "URL="+URL);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, final Throwable error, JSONObject response){
                super.onFailure(statusCode, headers, error, response);
                if(isActive) {
                    if (error != null) {
                        Log.d(TAG, "HTTP Failed=" + error.toString());
                        Toast.makeText(HPI_Sale_Overview.this, error.toString(), Toast.LENGTH_SHORT).show(); // Request Failed
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response)
            {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");
                if (isActive)
                {
                    Log.d(TAG, "HTTP Success 2");
                    Log.d("GetSaleServiceOverview", response.toString());

                    try
                    {
                        JSONArray jsonMainNode = new JSONArray(response.toString());

                        String[] xLowerData = new String[jsonMainNode.length()];
                        float[] yLowerData  = new float[jsonMainNode.length()];

                        if(jsonMainNode.length() > 0) {
                            float countTotal = 0;
                            for (int i = 0; i < jsonMainNode.length(); i++)
                            {

                                JSONObject objJsonResults = jsonMainNode.getJSONObject(i);
                                final String Categoryname = objJsonResults.getString("categoryname");
                                final String GrandTotal = objJsonResults.getString("GrandTotal");

                                xLowerData[i] = Categoryname;
                                yLowerData[i] = Float.parseFloat(GrandTotal);
                                countTotal+=Float.valueOf(GrandTotal);
                            }

                            DecimalFormat mFormat= new DecimalFormat("#,###,##0");
                            String CurrentText = mFormat.format(countTotal);

                            PieChart chartPieSale = (PieChart) findViewById(R.id.chartPieSale);

                            addDataPieSale(chartPieSale, yLowerData, xLowerData, CurrentText);

                        }else {

                            String[] xLowerData2 = new String[1];
                            float[] yLowerData2  = new float[1];

                            xLowerData2[0]= "";
                            yLowerData2[0]= Float.parseFloat("0.0");

                            PieChart chartPieSale = (PieChart) findViewById(R.id.chartPieSale);
                            addDataPieSale(chartPieSale, yLowerData2, xLowerData2, String.valueOf(0.0f));

                        }

                    }

                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches per-day totals for one month and draws them as a line chart and as a bar chart of
     * the first series. Year_Str must be four digits and Month_Str two, because they are joined
     * into dDate as YYYYMM (2016 and 07 give 201607) and both are parsed by getLastDay.
     */
    protected void GetSaleServiceMonthly(String Year_Str,String Month_Str) {
        final String URL = "http://pos.resort.example/webservice2/api/Report/GetSaleReportHPIMonthly?"+"dDate="+Year_Str+Month_Str;

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        int TIMEOUTContent = 30000 ;
        client.setTimeout(TIMEOUTContent);
        client.setMaxRetriesAndTimeout(2, TIMEOUTContent);
        client.addHeader("locale", session.lang);

        client.get(URL, params, new JsonHttpResponseHandler() {
            // On failure while active, shows the error text as a toast.
            public void    onFailure(int statusCode, Header[] headers, Throwable error,JSONObject response){
                super.onFailure(statusCode, headers, error, response);
                if(isActive) {
                    if (error != null) {
                        Log.d(TAG, "HTTP Failed=" + error.toString());
                        Toast.makeText(HPI_Sale_Overview.this, error.toString(), Toast.LENGTH_SHORT).show(); // Request Failed
                    }
                }
            }

            public void onStart() {
                // called before request is started
                super.onStart();

                if(isActive){
                    Log.d(TAG, "URL="+URL);
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response)
            {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");
                if (isActive)
                {
                    Log.d(TAG, "HTTP Success 2");
                    Log.d("GetSaleServiceOverview", response.toString());

                    try
                    {
                        JSONArray jsonMainNode = new JSONArray(response.toString());

                        // Every per-day array is sized to the month length from getLastDay, e.g.
                        // year "2016" and month "02" give 29 slots. Each series is filled at the
                        // slot for the day inside DDate, and every slot starts with its own day
                        // label.
                        String[] LocalWorkDate = new String[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        for (int d = 0; d < LocalWorkDate.length; d++) {
                            // Each label uses the requested month's name: d = 0 gives 01 Jul., and
                            // d = 9 gives 10 Jul.
                            LocalWorkDate[d] = (d < 9 ? "0" : "") + (d + 1) + " " + CheckMonth(Month_Str) + ".";
                        }
                        // Holds names for up to eleven series, indexed by the row's NO value from
                        // 0 to 10. A NO with no rows leaves its name null.
                        String[] LocalSeriesName = new String[11];

                        // Java fills new float arrays with 0, so a day without a row in a series
                        // plots as 0.
                        float[] LocalyData1 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        float[] LocalyData2 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        float[] LocalyData3 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        float[] LocalyData4 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        float[] LocalyData5 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        float[] LocalyData6 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        float[] LocalyData7 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        float[] LocalyData8 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        float[] LocalyData9 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        float[] LocalyData10 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];
                        float[] LocalyData11 = new float[Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)))];

                        // CheckItem ends as the NO of the last row read, not the largest NO. It
                        // later decides how many names go into the master label list.
                        String CheckItem = "0";
                        int k = 0;
                        int k1 = 0;
                        int k2 = 0;
                        int k3 = 0;
                        int k4 = 0;
                        int k5 = 0;
                        int k6 = 0;
                        int k7 = 0;
                        int k8 = 0;
                        int k9 = 0;
                        int k10 = 0;
                        int lastdays = Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)));
                        Log.d("addDataMultiLine", "lastdays="+lastdays);
                        double SumTotal = 0;
                        // An empty reply leaves both charts and the shared series fields as they
                        // were.
                        if(jsonMainNode.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray="+jsonMainNode.length());
                            yDataArrayList = new ArrayList<>();

                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            for (int i = 0; i < jsonMainNode.length(); i++) {

                                JSONObject objJsonResults = jsonMainNode.getJSONObject(i);
                                // DDate is read by position, with the day in characters 8 and 9
                                // and the month in characters 5 and 6. A yyyy-MM-dd value whose
                                // day part is 05 gives slot 4. The day must fall inside the
                                // requested month, or the array write goes out of bounds.
                                final String DDate = objJsonResults.getString("DDate");
                                final String NO = objJsonResults.getString("NO");
                                // Every series writes at the slot for the day inside DDate.
                                k = k1 = k2 = k3 = k4 = k5 = k6 = k7 = k8 = k9 = k10 = Integer.parseInt(DDate.substring(8, 10)) - 1;
                                final String CategoryName = objJsonResults.getString("CategoryName");
                                final String GrandTotal = objJsonResults.getString("GrandTotal");

                                Log.d("str_Amount", "str_Amount[" + i + "]=" + GrandTotal);
                                // throws NumberFormatException on a non-numeric total
                                Double.valueOf(GrandTotal).doubleValue();

                                Log.d("ValueGraphTag", "[k]="+GrandTotal);

                                // Only series "0" rewrites the x-axis labels from DDate and feeds
                                // SumTotal. A day without a row in a series keeps a 0 value in
                                // that series.
                                if (NO.equals("0")){

                                    // Rewrites the label with the same text the prefill produced,
                                    // but takes the month from DDate. A day part of 05 and a month
                                    // part of 07 give 05 Jul.
                                    LocalWorkDate[k] = DDate.substring(8,10)+" "+ CheckMonth(DDate.substring(5,7)) +".";
                                    LocalSeriesName[0] = CategoryName;
                                    LocalyData1[k] = Float.parseFloat(GrandTotal);
                                    CheckItem = "0";
                                    SumTotal+=Float.parseFloat(GrandTotal);

                                    Log.d("ValueGraphTag", "[k0]="+k);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[xData1]="+DDate.substring(8,10)+","+"[yData0]="+GrandTotal);

                                }else if (NO.equals("1")){

                                    // Series 1 to 10 store only the name and the value at their
                                    // day slot.
                                    LocalSeriesName[1] = CategoryName;
                                    LocalyData2[k1] = Float.parseFloat(GrandTotal);
                                    CheckItem = "1";

                                    Log.d("ValueGraphTag", "[k1]="+k1);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData1]="+GrandTotal);

                                }else if (NO.equals("2")){

                                    LocalSeriesName[2] = CategoryName;
                                    LocalyData3[k2] = Float.parseFloat(GrandTotal);
                                    CheckItem = "2";

                                    Log.d("ValueGraphTag", "[k2]="+k2);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData2]="+GrandTotal);
                                }else if (NO.equals("3")){

                                    LocalSeriesName[3] = CategoryName;
                                    LocalyData4[k3] = Float.parseFloat(GrandTotal);
                                    CheckItem = "3";

                                    Log.d("ValueGraphTag", "[k3]="+k3);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData3]="+GrandTotal);
                                }else if (NO.equals("4")){

                                    LocalSeriesName[4] = CategoryName;
                                    LocalyData5[k4] = Float.parseFloat(GrandTotal);
                                    CheckItem = "4";

                                    Log.d("ValueGraphTag", "[k4]="+k4);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData4]="+GrandTotal);
                                }else if (NO.equals("5")){

                                    LocalSeriesName[5] = CategoryName;
                                    LocalyData6[k5] = Float.parseFloat(GrandTotal);
                                    CheckItem = "5";

                                    Log.d("ValueGraphTag", "[k5]="+k5);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData5]="+GrandTotal);
                                }else if (NO.equals("6")){

                                    LocalSeriesName[6] = CategoryName;
                                    LocalyData7[k6] = Float.parseFloat(GrandTotal);
                                    CheckItem = "6";

                                    Log.d("ValueGraphTag", "[k6]="+k6);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData6]="+GrandTotal);
                                }else if (NO.equals("7")){

                                    LocalSeriesName[7] = CategoryName;
                                    LocalyData8[k7] = Float.parseFloat(GrandTotal);
                                    CheckItem = "7";

                                    Log.d("ValueGraphTag", "[k7]="+k7);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData7]="+GrandTotal);
                                }else if (NO.equals("8")){

                                    LocalSeriesName[8] = CategoryName;
                                    LocalyData9[k8] = Float.parseFloat(GrandTotal);
                                    CheckItem = "8";

                                    Log.d("ValueGraphTag", "[k8]="+k8);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData8]="+GrandTotal);
                                }else if (NO.equals("9")){

                                    LocalSeriesName[9] = CategoryName;
                                    LocalyData10[k9] = Float.parseFloat(GrandTotal);
                                    CheckItem = "9";

                                    Log.d("ValueGraphTag", "[k9]="+k9);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData9]="+GrandTotal);
                                }else if (NO.equals("10")){

                                    LocalSeriesName[10] = CategoryName;
                                    LocalyData11[k10] = Float.parseFloat(GrandTotal);
                                    CheckItem = "10";

                                    Log.d("ValueGraphTag", "[k10]="+k10);
                                    Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData10]="+GrandTotal);
                                }
                            }

                            // Puts all eleven arrays into the master list in NO order, including
                            // those no row filled, so each master index equals its NO.
                            yDataArrayListMaster = new ArrayList<>();

                            yDataArrayListMaster.add(LocalyData1);
                            yDataArrayListMaster.add(LocalyData2);
                            yDataArrayListMaster.add(LocalyData3);
                            yDataArrayListMaster.add(LocalyData4);
                            yDataArrayListMaster.add(LocalyData5);
                            yDataArrayListMaster.add(LocalyData6);
                            yDataArrayListMaster.add(LocalyData7);
                            yDataArrayListMaster.add(LocalyData8);
                            yDataArrayListMaster.add(LocalyData9);
                            yDataArrayListMaster.add(LocalyData10);
                            yDataArrayListMaster.add(LocalyData11);

                            // Copies names for NO 0 up to CheckItem. If the last row has NO 3,
                            // names 0 to 3 are copied, and a NO without rows adds null. This
                            // count, not the eleven arrays, sets how many entries the series
                            // dialog shows.
                            for(int z =0;z<Integer.valueOf(CheckItem)+1;z++){
                                LabelDataArrayListMaster.add(LocalSeriesName[z]);
                            }

                                // Draws only series 0 at first. The other series appear when they
                                // are picked in the dialog that opens on tapping the line chart.
                                yDataArrayList.add(yDataArrayListMaster.get(0));
                                LabelDataArrayList.add(LocalSeriesName[0]);

                            LineChart chartLine = (LineChart) findViewById(R.id.chartLineSaleServieMonthly);

                            addDataMultiLine(chartLine,yDataArrayList,LabelDataArrayList,LocalWorkDate,LabelDataArrayListMaster,yDataArrayListMaster);

                            BarChart chartBar = (BarChart) findViewById(R.id.chartBarSaleServiceMonthlyByDate);
                            DecimalFormat mFormat= new DecimalFormat("#,###,##0");
                            String CurrentText = mFormat.format(SumTotal);
                            // The bar chart shows series 0 by day, with its sum in the legend, so
                            // rows of 1200 and 800 give Total= 2,000 [Baht]. SumTotal counts only
                            // NO 0 rows.
                            addDataBar(chartBar, yDataArrayListMaster.get(0),LocalWorkDate,"Total= "+CurrentText+ " [Baht]");

                        }

                    }

                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches up to ten ranked categories for one month, fills the ranked list and total, and
     * draws one bar per rank. Each row needs No, CategoryName and NetTotal, and NetTotal is stored
     * under the GrandTotal key so that ImageAdapter can read it. onSuccess here does not check
     * isActive, so it updates the views even while the screen is paused.
     */
    protected void GetSaleServiceMonthlyTop10(String Year_Str,String Month_Str) {
        final String URL = "http://pos.resort.example/webservice2/api/Report/GetSaleReportHPITop10?dDate="+Year_Str+Month_Str;

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        int TIMEOUTContent = 30000 ;
        client.setTimeout(TIMEOUTContent);
        client.setMaxRetriesAndTimeout(2, TIMEOUTContent);
        client.addHeader("locale", session.lang);

        client.get(URL, new JsonHttpResponseHandler() {
            public void    onFailure(int statusCode, Header[] headers, Throwable error,JSONObject response){
                super.onFailure(statusCode, headers, error, response);
                if (isActive) {
                    // On failure while active, first shows a toast with 1, then one with the error
                    // text.
                    Toast.makeText(HPI_Sale_Overview.this, "1", Toast.LENGTH_SHORT).show();
                    if(error != null) {
                        Log.d(TAG, "HTTP Failed=" + error.toString());
                        Toast.makeText(HPI_Sale_Overview.this, error.toString(), Toast.LENGTH_SHORT).show(); // Request Failed
                    }
                }
            }

            public void onStart() {
                // called before request is started
                super.onStart();

                if(isActive){
                    Log.d(TAG, "URL="+URL);
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response)
            {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success");
                try
                {
                    JSONArray jsonMainNode = new JSONArray(response.toString());
                    if(jsonMainNode.length() > 0) {
                        MyArrList = new ArrayList<>();
                        float countTotal = 0;

                        // Each rank array has one slot and there is one x label, so each rank's
                        // bar set holds a single value. LocalSeriesName index 10 is never set
                        // here.
                        String[] LocalWorkDate = new String[1];
                        String[] LocalSeriesName = new String[11];

                        float[] LocalyData1 = new float[1];
                        float[] LocalyData2 = new float[1];
                        float[] LocalyData3 = new float[1];
                        float[] LocalyData4 = new float[1];
                        float[] LocalyData5 = new float[1];
                        float[] LocalyData6 = new float[1];
                        float[] LocalyData7 = new float[1];
                        float[] LocalyData8 = new float[1];
                        float[] LocalyData9 = new float[1];
                        float[] LocalyData10 = new float[1];

                        int count = 0;
                        int count1 = 0;
                        int count2 = 0;
                        int count3 = 0;
                        int count4 = 0;
                        int count5 = 0;
                        int count6 = 0;
                        int count7 = 0;
                        int count8 = 0;
                        int count9 = 0;

                        String CheckItem = "0";

                        yDataArrayList = new ArrayList<>();

                        for (int i0 = 0; i0 < jsonMainNode.length(); i0++) {
                            JSONObject objJsonResults = jsonMainNode.getJSONObject(i0);
                            final String CategoryNameTeaid = objJsonResults.getString("CategoryName");

                            Log.d("categoryname=", CategoryNameTeaid);

                            HashMap<String, String> map = new HashMap<>();
                            map.put("No", objJsonResults.getString("No"));
                            map.put("categoryname", objJsonResults.getString("CategoryName"));
                            map.put("GrandTotal", objJsonResults.getString("NetTotal"));

                            countTotal += Float.valueOf(objJsonResults.getString("NetTotal"));

                            MyArrList.add(map);
                            // Sets the adapter and resizes the list once per row, as the daily
                            // list does.
                            ListView list = (ListView) findViewById(R.id.listViewSaleServiceMonthly);
                            ImageAdapter MenuGrid2 = new ImageAdapter(HPI_Sale_Overview.this);
                            list.setAdapter(MenuGrid2);

                            registerForContextMenu(list);

                            list.setEnabled(false);

                            HPI_Sale_Overview.setListViewHeightBasedOnChildren(list);
                            // The variable named DDate holds the rank No. No 1 goes to
                            // LocalSeriesName[0] and LocalyData1, and so on up to No 10. Other No
                            // values are listed but not charted.
                            final String DDate = objJsonResults.getString("No");
                            final String CategoryName = objJsonResults.getString("CategoryName");
                            final String NetTotal = objJsonResults.getString("NetTotal");

                            Log.d("ValueGraphTag", "[k]="+NetTotal);
                            if (DDate.equals("1")){

                                LocalSeriesName[0] = CategoryName;
                                // count is 0 when a rank's row arrives, so that row fills its rank
                                // array's only slot.
                                LocalyData1[count] = Float.parseFloat(NetTotal);
                                // CheckItem ends as the last row's No, which later decides how
                                // many rank arrays are charted.
                                CheckItem = "1";

                                Log.d("ValueGraphTag", "[k1]="+count);
                                Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData1]="+NetTotal);
                                count+=1;

                            }else if (DDate.equals("2")){

                                LocalSeriesName[1] = CategoryName;
                                LocalyData2[count1] = Float.parseFloat(NetTotal);
                                CheckItem = "2";

                                Log.d("ValueGraphTag", "[k2]="+count1);
                                Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData2]="+NetTotal);
                                count1+=1;
                            }else if (DDate.equals("3")){

                                LocalSeriesName[2] = CategoryName;
                                LocalyData3[count2] = Float.parseFloat(NetTotal);
                                CheckItem = "3";

                                Log.d("ValueGraphTag", "[k3]="+count2);
                                Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData3]="+NetTotal);
                                count2+=1;
                            }else if (DDate.equals("4")){

                                LocalSeriesName[3] = CategoryName;
                                LocalyData4[count3] = Float.parseFloat(NetTotal);
                                CheckItem = "4";

                                Log.d("ValueGraphTag", "[k4]="+count3);
                                Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData4]="+NetTotal);
                                count3+=1;
                            }else if (DDate.equals("5")){

                                LocalSeriesName[4] = CategoryName;
                                LocalyData5[count4] = Float.parseFloat(NetTotal);
                                CheckItem = "5";

                                Log.d("ValueGraphTag", "[k5]="+count4);
                                Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData5]="+NetTotal);
                                count4+=1;
                            }else if (DDate.equals("6")){

                                LocalSeriesName[5] = CategoryName;
                                LocalyData6[count5] = Float.parseFloat(NetTotal);
                                CheckItem = "6";

                                Log.d("ValueGraphTag", "[k6]="+count5);
                                Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData6]="+NetTotal);
                                count5+=1;
                            }else if (DDate.equals("7")){

                                LocalSeriesName[6] = CategoryName;
                                LocalyData7[count6] = Float.parseFloat(NetTotal);
                                CheckItem = "7";

                                Log.d("ValueGraphTag", "[k7]="+count6);
                                Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData7]="+NetTotal);
                                count6+=1;
                            }else if (DDate.equals("8")){

                                LocalSeriesName[7] = CategoryName;
                                LocalyData8[count7] = Float.parseFloat(NetTotal);
                                CheckItem = "8";

                                Log.d("ValueGraphTag", "[k8]="+count7);
                                Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData8]="+NetTotal);
                                count7+=1;
                            }else if (DDate.equals("9")){

                                LocalSeriesName[8] = CategoryName;
                                LocalyData9[count8] = Float.parseFloat(NetTotal);
                                CheckItem = "9";

                                Log.d("ValueGraphTag", "[k9]="+count8);
                                Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData9]="+NetTotal);
                                count8+=1;
                            }else if (DDate.equals("10")){

                                LocalSeriesName[9] = CategoryName;
                                LocalyData10[count9] = Float.parseFloat(NetTotal);
                                CheckItem = "10";

                                Log.d("ValueGraphTag", "[k10]="+count9);
                                Log.d("ValueGraphTag", "[xData2]="+CategoryName+","+"[yData10]="+NetTotal);
                                count9+=1;
                            }

                        }
                        DecimalFormat mFormat= new DecimalFormat("#,###,##0");
                        String CurrentText = mFormat.format(countTotal);

                        TextView textViewTotal = (TextView) findViewById(R.id.textViewTotalMonthly);
                        textViewTotal.setText(String.valueOf(CurrentText));

                        // The formatted total becomes the single x label above the grouped bars.
                        LocalWorkDate[0] = "Total= "+CurrentText+ " [Baht]";


                        // Replaces the shared master field. The line chart dialog keeps the lists
                        // it was given and is not affected.
                        yDataArrayListMaster = new ArrayList<>();
                        yDataArrayListMaster.add(LocalyData1);
                        yDataArrayListMaster.add(LocalyData2);
                        yDataArrayListMaster.add(LocalyData3);
                        yDataArrayListMaster.add(LocalyData4);
                        yDataArrayListMaster.add(LocalyData5);
                        yDataArrayListMaster.add(LocalyData6);
                        yDataArrayListMaster.add(LocalyData7);
                        yDataArrayListMaster.add(LocalyData8);
                        yDataArrayListMaster.add(LocalyData9);
                        yDataArrayListMaster.add(LocalyData10);

                        Log.d("HPI_Sale", "CheckItemNo="+CheckItem);

                        // Charts the first CheckItem rank arrays, so if the last row has No 5,
                        // ranks 1 to 5 are drawn. LocalSeriesName is passed whole, and
                        // addDataMultiBar reads one name per charted array.
                        for (int aa = 0; aa < Integer.valueOf(CheckItem) ; aa++) {
                                yDataArrayList.add(yDataArrayListMaster.get(aa));
                        }

                        BarChart chartBar = (BarChart) findViewById(R.id.chartBarSaleServiceMonthly);

                        addDataMultiBar(chartBar, yDataArrayList,LocalWorkDate,LocalSeriesName);


                    } else {

                        // An empty reply shows one No Data row and a total of 0 and leaves the bar
                        // chart as it was.
                        MyArrList = new ArrayList<>();

                        Log.d("AgencyName=", "No Data");

                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("No", "");
                        map2.put("categoryname", "No Data");
                        map2.put("GrandTotal", "");

                        MyArrList.add(map2);
                        ListView list = (ListView) findViewById(R.id.listViewSaleServiceMonthly);
                        ImageAdapter MenuGrid2 = new ImageAdapter(HPI_Sale_Overview.this);
                        list.setAdapter(MenuGrid2);
                        registerForContextMenu(list);
                        list.setEnabled(false);
                        HPI_Sale_Overview.setListViewHeightBasedOnChildren(list);

                        TextView textViewTotal = (TextView) findViewById(R.id.textViewTotalMonthly);
                        textViewTotal.setText("0");
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a visit log for this screen. The URL is built from resource strings and session
     * values, and only the account goes through Uri.encode; the other parts are sent as they are.
     * The success handler only writes a log line.
     */
    protected void IpsLog() {

        final String hostWSName = getResources().getString(R.string.hostWSName);
        final String agentid = getResources().getString(R.string.agentid);
        final String agentcode = getResources().getString(R.string.agentcode);
        String PostName = "/ws/api/IPS/AppLog/";
        String URLPart1 = hostWSName + PostName+ "?AppName="+getResources().getString(R.string.app_name2);
        String URLPart2 = URLPart1 + "&PageName=" + "HPI_Sale_Overview";
        String URLPart3 = URLPart2 + "&EmpId="+ session.EmpId;
        String URLPart4 = URLPart3 + "&Account="+ Uri.encode(session.UserAccount);
        String URLPart5 = URLPart4 + "&agentid="+ agentid;
        final String URL = URLPart5 + "&agentcode="+ agentcode;

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // Allows two retries. There is no setTimeout call, so the library's default timeout
        // applies.
        client.setMaxRetriesAndTimeout(2, 10000);
        client.addHeader("locale", session.lang);
        client.get(URL, new JsonHttpResponseHandler() {

            public void onStart() {
                // called before request is started
                super.onStart();
                if(isActive){
                    Log.d(TAG, "URL="+URL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
                super.onFailure(statusCode, headers, error, response);
                if (isActive) {
                    // As in the ranked request, a failure while active shows a toast with 1 before
                    // the error text.
                    Toast.makeText(HPI_Sale_Overview.this, "1", Toast.LENGTH_SHORT).show();
                    if(error != null) {
                        Log.d(TAG, "HTTP Failed=" + error.toString());
                        Toast.makeText(HPI_Sale_Overview.this, error.toString(), Toast.LENGTH_SHORT).show(); // Request Failed
                    }
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // called when response HTTP status is "200 OK"

                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success");

                try {

                    Log.d("IpsLog Record", "IpsLog Recorded");

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(HPI_Sale_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
