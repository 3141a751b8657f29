/*
 * Shows a monthly revenue overview split into Accomm, FB and Other: a pie of the month's totals, a
 * combined chart of stacked daily bars with a daily sum, and one daily bar chart per category.
 * onCreate requests the GetViewTaWaReport service with an empty YearMM, shows a progress dialog
 * watched by a 15-second timer, and wires four period labels that each open the same month picker.
 * A pick stores selectedYearMM, relabels all four labels and requests the report again.
 * MyReceiver, registered in onResume and unregistered in onPause, takes the JSON reply, dismisses
 * the dialog and feeds Table3 to the pie and Table2 to the daily chart builders. m_Runnable
 * repeats the request every 60 seconds with the current selectedYearMM, and onResume also sends a
 * page-visit log request tagged IpsLog.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state shared by the lifecycle methods, the picker callbacks, m_Runnable and
 * MyReceiver: PD, selectedYearMM and mHandler are read or replaced from several of these paths, so
 * a change to one of them must keep the others in step.
 */
public class Tawa_Sale_Overview extends AppCompatActivity {
    static final int DATE_DIALOG_ID = 1;
    ArrayList<HashMap<String, String>> MyArrList;
    ArrayList<HashMap<String, String>> MyArrList1;
    String LocalWsDay = "";
    String LocalWsWeek = "";
    String LocalWsMonth = "";
    /**
     * Read by the 15-second timer in onCreate before it touches PD; it starts out true.
     */
    static boolean active = true;
    LinearLayout LinearLayout11;
    CountDownTimer mCount1;
    int year = 0;
    int month = 0;
    /**
     * Progress dialog shown by onCreate and by each month pick; every show replaces the reference,
     * and MyReceiver dismisses whichever dialog PD points to when a GetViewTaWaReport reply
     * arrives.
     */
    ProgressDialog PD;
    ProgressDialog PD2;
    /**
     * One instance is created in onCreate and is both registered in onResume and unregistered in
     * onPause, so the same object must be passed to both calls.
     */
    MyReceiver myReceiverObj;
    DecimalFormat df = new DecimalFormat("#,###,##0");
    // yyyyMM of the month picked in the month picker, empty until one is picked.
    String selectedYearMM = "";

    /**
     * Sizes a ListView to the full height of all its rows, so it can sit inside a scrolling parent
     * without scrolling itself. It returns early when no adapter is set. Each row is built through
     * the adapter, measured, and the heights summed, then one divider is added between each pair
     * of rows; e.g. three rows of 40 px with a 2 px divider give 120 + 2 * 2 = 124 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int desiredWidth = 0;
        if (listAdapter == null) {
            return;
        }
        // The width spec uses UNSPECIFIED mode, so rows are measured without a width limit from
        // the list.
        desiredWidth= View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row's view is passed back as convertView, so an adapter that reuses it
            // fills the same view again; each row is measured right after it is filled, before the
            // next row overwrites it.
            view = listAdapter.getView(i, view, listView);

            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Height is also UNSPECIFIED, so each row reports its full natural height rather than
            // one clipped by the list.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only the height is changed; the list keeps its other layout parameters.
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount()-1));
        listView.setLayoutParams(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must hold every view id looked up below and in MyReceiver, or findViewById
        // returns null and the later calls on it fail.
        setContentView(R.layout.activity_tawa__sale__overview);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The toolbar title comes from session.Production_Name followed by " Overview".
        toolbar.setTitle(session.Production_Name+" Overview");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Built before any request starts, since onResume registers this object as soon as the
        // activity resumes.
        myReceiverObj = new MyReceiver();

        // Host, agentid and agentcode come from string resources; the same three values are read
        // again for every request in this class.
        String WebServiceUrl = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String WebServiceName = "/ws/api/ITOWN/GetViewTaWaReport/";
        WebServiceUrl += WebServiceName;

        final Calendar c = Calendar.getInstance();
        String sendtime  = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(c.getTime());
        String dd_str = new SimpleDateFormat("dd").format(c.getTime());
        String mm_str = new SimpleDateFormat("MM").format(c.getTime());
        String yy_str = new SimpleDateFormat("yyyy").format(c.getTime());
        String hh_str = new SimpleDateFormat("HH").format(c.getTime());
        c.add(Calendar.MINUTE, -3); //-3 min
        String mi_str3min = new SimpleDateFormat("mm").format(c.getTime());

            // YearMM is empty here; the picker, and the periodic reload after a pick, send a
            // yyyyMM value.
            WebServiceUrl += "?YearMM=";
            WebServiceUrl += "&agentid="+agentid;
            WebServiceUrl += "&agentcode="+agentcode;
            // The third argument is the tag MyReceiver compares with the reply's "return" extra,
            // so it must stay "GetViewTaWaReport" for the reply to be drawn.
            MyUtilities.StartWebService(Tawa_Sale_Overview.this, WebServiceUrl, "GetViewTaWaReport");
            // Shown right after the request starts; MyReceiver dismisses it when the reply
            // arrives, and the timer below dismisses it if no reply has done so.
            PD= ProgressDialog.show(this, "MIS", "Connecting server....");

            // After 15 seconds, if the dialog that PD refers to at that moment is still showing
            // and active is true, it is dismissed with a "Network Connection Error" toast; the
            // request itself is not cancelled, and a reply arriving later is still drawn.
            mCount1 = new CountDownTimer(15000, 1000) { //millisInFuture = 15 seconds
                // onTick is called every 1000 milliseconds
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    if (Tawa_Sale_Overview.active && PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(Tawa_Sale_Overview.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }.start();

            final Calendar c2 = Calendar.getInstance();
            // Calendar.MONTH is zero-based (0 for January), so mMonth is used directly as an array
            // index and has 1 added for the two-digit month text.
            mYear  = c2.get(Calendar.YEAR);
            mMonth = c2.get(Calendar.MONTH);

        Log.d("addDataMultiLine", "mMonthBefore="+mMonth);
            int YYYY = mYear;
            String YYYY_str = String.valueOf(YYYY);
            String MM_str = "";

            // Pads the one-based month to two digits; e.g. mMonth 2 gives "03", and mMonth 10
            // gives "11".
            if((mMonth+1)<10)
            {
                MM_str = "0"+String.valueOf(mMonth+1);
            }else{
                MM_str = String.valueOf(mMonth+1);
            }
            String localMonth_str = MM_str;
            String Ddate_str = YYYY_str+MM_str;

            // Indexed by the zero-based mMonth, so index 2 is "March".
            String[] MonthNames = new String[] { "January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
            String MonthName = MonthNames[mMonth];
            String YearName = Integer.toString(YYYY);

                PieChart chartPie = (PieChart) findViewById(R.id.chartPie);
                // Tapping the pie opens Tawa_Visitor_Detail; the chart's value-selection listener
                // set in addDataPie opens the same screen.
                chartPie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(Tawa_Sale_Overview.this, Tawa_Visitor_Detail.class);
                        startActivity(intent);

                    }
                });

            final TextView textView7 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriod);
            // The initial text ends with "-->"; a pick drops the arrow, and m_Runnable only
            // rewrites the labels with the arrow while no month has been picked.
            textView7.setText(" [" + MonthName + " " + YearName + " " + "]" + "-->");
            textView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new picker is built for each tap, with English month names.
                    RackMonthPicker rackMonthPicker = new RackMonthPicker(Tawa_Sale_Overview.this);
                    rackMonthPicker.setLocale(Locale.ENGLISH)
                            .setPositiveButton(new DateMonthDialogListener() {
                                @Override
                                public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                    String[] MonthNames2 = new String[]{"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                    // The code treats month as one-based: month 3 reads
                                    // MonthNames2[2], "March", and formats as "03".
                                    String MonthName2 = MonthNames2[month - 1];
                                    String MonthNumber2 = new DecimalFormat("00").format((month));
                                    // Stored in the field so m_Runnable sends the same month on
                                    // its next reloads; e.g. month 3 makes selectedYearMM the year
                                    // digits followed by "03".
                                    selectedYearMM = year + MonthNumber2;

                                    // All four period labels are rewritten, whichever one was
                                    // tapped, so they always show the same month.
                                    TextView textView7 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriod);
                                    textView7.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");
                                    TextView textView8 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodAccomm);
                                    textView8.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    TextView textView9 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodFB);
                                    textView9.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    TextView textView10 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodOther);
                                    textView10.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    String WebServiceUrl = getResources().getString(R.string.hostWSName);
                                    String agentid = getResources().getString(R.string.agentid);
                                    String agentcode = getResources().getString(R.string.agentcode);
                                    String WebServiceName = "/ws/api/ITOWN/GetViewTaWaReport/";
                                    WebServiceUrl += WebServiceName;
                                    WebServiceUrl += "?YearMM=" + selectedYearMM;
                                    WebServiceUrl += "&agentid=" + agentid;
                                    WebServiceUrl += "&agentcode=" + agentcode;
                                    // Same request as in onCreate but with YearMM set; a new
                                    // progress dialog replaces PD and is dismissed when the reply
                                    // arrives.
                                    MyUtilities.StartWebService(Tawa_Sale_Overview.this, WebServiceUrl, "GetViewTaWaReport");
                                    PD = ProgressDialog.show(Tawa_Sale_Overview.this, "MIS", "Connecting server....");
                                }
                            })
                            .setNegativeButton(new OnCancelMonthDialogListener() {
                                @Override
                                public void onCancel(AlertDialog dialog) {
                                    // Cancelling only closes the dialog; selectedYearMM and the
                                    // labels stay as they were.
                                    dialog.cancel();
                                }
                            }).show();

                }
            });

            final TextView textIDAccomm = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodAccomm);
            // Tapping this label runs the same picker handling as the first label, updating all
            // four labels and requesting the picked month.
            textIDAccomm.setText(" [" + MonthName + " " + YearName + " " + "]" + "-->");
            textIDAccomm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RackMonthPicker rackMonthPicker = new RackMonthPicker(Tawa_Sale_Overview.this);
                    rackMonthPicker.setLocale(Locale.ENGLISH)
                            .setPositiveButton(new DateMonthDialogListener() {
                                @Override
                                public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                    String[] MonthNames2 = new String[]{"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                    String MonthName2 = MonthNames2[month - 1];
                                    String MonthNumber2 = new DecimalFormat("00").format((month));
                                    selectedYearMM = year + MonthNumber2;

                                    TextView textView7 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriod);
                                    textView7.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");
                                    TextView textView8 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodAccomm);
                                    textView8.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    TextView textView9 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodFB);
                                    textView9.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    TextView textView10 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodOther);
                                    textView10.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    String WebServiceUrl = getResources().getString(R.string.hostWSName);
                                    String agentid = getResources().getString(R.string.agentid);
                                    String agentcode = getResources().getString(R.string.agentcode);
                                    String WebServiceName = "/ws/api/ITOWN/GetViewTaWaReport/";
                                    WebServiceUrl += WebServiceName;
                                    WebServiceUrl += "?YearMM=" + selectedYearMM;
                                    WebServiceUrl += "&agentid=" + agentid;
                                    WebServiceUrl += "&agentcode=" + agentcode;
                                    MyUtilities.StartWebService(Tawa_Sale_Overview.this, WebServiceUrl, "GetViewTaWaReport");
                                    PD = ProgressDialog.show(Tawa_Sale_Overview.this, "MIS", "Connecting server....");
                                }
                            })
                            .setNegativeButton(new OnCancelMonthDialogListener() {
                                @Override
                                public void onCancel(AlertDialog dialog) {
                                    dialog.cancel();
                                }
                            }).show();

                }
            });

            final TextView textIDfb = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodFB);
            // Tapping this label runs the same picker handling as the other labels.
            textIDfb.setText(" [" + MonthName + " " + YearName + " " + "]" + "-->");
            textIDfb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RackMonthPicker rackMonthPicker = new RackMonthPicker(Tawa_Sale_Overview.this);
                    rackMonthPicker.setLocale(Locale.ENGLISH)
                            .setPositiveButton(new DateMonthDialogListener() {
                                @Override
                                public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                    String[] MonthNames2 = new String[]{"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                    String MonthName2 = MonthNames2[month - 1];
                                    String MonthNumber2 = new DecimalFormat("00").format((month));
                                    selectedYearMM = year + MonthNumber2;

                                    TextView textView7 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriod);
                                    textView7.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");
                                    TextView textView8 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodAccomm);
                                    textView8.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    TextView textView9 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodFB);
                                    textView9.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    TextView textView10 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodOther);
                                    textView10.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    String WebServiceUrl = getResources().getString(R.string.hostWSName);
                                    String agentid = getResources().getString(R.string.agentid);
                                    String agentcode = getResources().getString(R.string.agentcode);
                                    String WebServiceName = "/ws/api/ITOWN/GetViewTaWaReport/";
                                    WebServiceUrl += WebServiceName;
                                    WebServiceUrl += "?YearMM=" + selectedYearMM;
                                    WebServiceUrl += "&agentid=" + agentid;
                                    WebServiceUrl += "&agentcode=" + agentcode;
                                    MyUtilities.StartWebService(Tawa_Sale_Overview.this, WebServiceUrl, "GetViewTaWaReport");
                                    PD = ProgressDialog.show(Tawa_Sale_Overview.this, "MIS", "Connecting server....");
                                }
                            })
                            .setNegativeButton(new OnCancelMonthDialogListener() {
                                @Override
                                public void onCancel(AlertDialog dialog) {
                                    dialog.cancel();
                                }
                            }).show();

                }
            });

            final TextView textIDOther = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodOther);
            // Tapping this label runs the same picker handling as the other labels.
            textIDOther.setText(" [" + MonthName + " " + YearName + " " + "]" + "-->");
            textIDOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RackMonthPicker rackMonthPicker = new RackMonthPicker(Tawa_Sale_Overview.this);
                    rackMonthPicker.setLocale(Locale.ENGLISH)
                            .setPositiveButton(new DateMonthDialogListener() {
                                @Override
                                public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                    String[] MonthNames2 = new String[]{"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                    String MonthName2 = MonthNames2[month - 1];
                                    String MonthNumber2 = new DecimalFormat("00").format((month));
                                    selectedYearMM = year + MonthNumber2;

                                    TextView textView7 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriod);
                                    textView7.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");
                                    TextView textView8 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodAccomm);
                                    textView8.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    TextView textView9 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodFB);
                                    textView9.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    TextView textView10 = (TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodOther);
                                    textView10.setText(" [" + MonthName2 + " " + String.valueOf(year) + " " + "]");

                                    String WebServiceUrl = getResources().getString(R.string.hostWSName);
                                    String agentid = getResources().getString(R.string.agentid);
                                    String agentcode = getResources().getString(R.string.agentcode);
                                    String WebServiceName = "/ws/api/ITOWN/GetViewTaWaReport/";
                                    WebServiceUrl += WebServiceName;
                                    WebServiceUrl += "?YearMM=" + selectedYearMM;
                                    WebServiceUrl += "&agentid=" + agentid;
                                    WebServiceUrl += "&agentcode=" + agentcode;
                                    MyUtilities.StartWebService(Tawa_Sale_Overview.this, WebServiceUrl, "GetViewTaWaReport");
                                    PD = ProgressDialog.show(Tawa_Sale_Overview.this, "MIS", "Connecting server....");
                                }
                            })
                            .setNegativeButton(new OnCancelMonthDialogListener() {
                                @Override
                                public void onCancel(AlertDialog dialog) {
                                    dialog.cancel();
                                }
                            }).show();

                }
            });
        Log.d("addDataMultiLine", "localMonth_str="+localMonth_str);
        Log.d("addDataMultiLine", "Ddate_str="+Ddate_str);

        // Replaces the Handler built by the field initializer and queues the first reload in 60
        // seconds; onResume, which runs after onCreate, removes this post and queues it again, so
        // only one reload is pending.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable,60000);

    }

    /**
     * Formats chart values as whole numbers with comma grouping; e.g. 1234.6 is shown as "1,235".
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
     * Fills a single-set bar chart from values and x labels, one bar per index, with dragging and
     * scaling turned off; tooltip supplies the x labels by position and its length is independent
     * of values.
     */
    private void addDataBar2(BarChart mBarChart, float values[], String tooltip[]) {
        Legend lAxis = mBarChart.getLegend();
        lAxis.setEnabled(false);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setBorderWidth(200);
        mBarChart.setSelected(true);

        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
            }

            @Override
            public void onNothingSelected() {
            }
        });

        ArrayList<BarEntry> valsComp1 = new ArrayList<BarEntry>();

        // zero values get no bar
        for (int i = 0; i < values.length; i++) {
            // A zero value gets no entry, so that x position has a label but no bar; e.g. values
            // {5, 0, 7} give bars at x 0 and 2 only.
            if (values[i] != 0) {
                valsComp1.add(new BarEntry(values[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < tooltip.length; i++) {
            xVals.add(tooltip[i]);
        }

        BarDataSet groupSetBar = new BarDataSet(valsComp1, "Total");
        groupSetBar.setColor(Color.rgb(51, 153, 255)); //blue
        ArrayList<BarDataSet> dataSetTemp = new ArrayList<BarDataSet>();
        dataSetTemp.add(groupSetBar);

        // The x labels and the data set are bound here; entries refer to labels by their index i.
        BarData dataB = new BarData(xVals,dataSetTemp);
        dataB.setValueTextSize(7f);
        dataB.setValueTextColor(android.graphics.Color.BLACK);
        dataB.setValueFormatter(new MyValueFormatter());

        Legend l = mBarChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mBarChart.getLegend().setWordWrapEnabled(true);

        mBarChart.setDescription("");
        mBarChart.setData(dataB);


        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setLabelsToSkip(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8);

        mBarChart.setExtraBottomOffset(15f);

        mBarChart.setExtraRightOffset(20f);
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Clears any highlight left from earlier data before the redraw.
        mBarChart.highlightValues(null);
        mBarChart.setPinchZoom(false);

        mBarChart.setDoubleTapToZoomEnabled(true);
        mBarChart.animateXY(500, 500);
        mBarChart.invalidate();
    }

    /**
     * Fills a bar chart with one bar per value, names the single data set with Name (shown in the
     * legend above the chart), and allows dragging and scaling.
     */
    private void addDataBar(BarChart mBarChart, float values[], String tooltip[], String Name) {
        Legend lAxis = mBarChart.getLegend();
        lAxis.setEnabled(true);
        mBarChart.setDragEnabled(true);
        mBarChart.setScaleEnabled(true);
        mBarChart.setBorderWidth(200);
        mBarChart.setSelected(false);

        ArrayList<BarEntry> valsComp1 = new ArrayList<BarEntry>();

        // Every index gets an entry, zeros included, so each x label has a bar position even when
        // its value is 0.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == 0) {
                valsComp1.add(new BarEntry(0f, i));
            } else {
                valsComp1.add(new BarEntry(values[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < tooltip.length; i++) {
            xVals.add(tooltip[i]);
        }

        BarDataSet groupSetBar = new BarDataSet(valsComp1, Name);
        groupSetBar.setColor(Color.rgb(0, 128, 255)); //blue
        // Half of each bar's slot is left as space between bars.
        groupSetBar.setBarSpacePercent(50f);
        ArrayList<BarDataSet> dataSetTemp = new ArrayList<BarDataSet>();
        dataSetTemp.add(groupSetBar);

        BarData dataB = new BarData(xVals,dataSetTemp);
        dataB.setValueTextSize(8f);
        dataB.setValueTextColor(android.graphics.Color.BLACK);
        dataB.setValueFormatter(new MyValueFormatter());

        Legend l = mBarChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mBarChart.getLegend().setWordWrapEnabled(true);
        mBarChart.setDescription("");
        mBarChart.setData(dataB);


        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setLabelsToSkip(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8);

        mBarChart.setExtraBottomOffset(15f);

        mBarChart.setExtraRightOffset(5f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        mBarChart.highlightValues(null);
        mBarChart.setPinchZoom(false);

        mBarChart.setDoubleTapToZoomEnabled(true);
        // The later call wins, so double-tap zoom ends disabled.
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.animateXY(500, 500);
        mBarChart.invalidate();

    }

    /**
     * Draws a pie of the category totals with a total line in the description, from a values array
     * and a label array read by position; only the first values.length labels are used, so the
     * fourth "Total" label passed by MyReceiver never becomes a slice.
     */
    private void addDataPie(PieChart chart, float values[], String tooltip[], String xTotal) {
        Legend lAxis = chart.getLegend();
        lAxis.setEnabled(false);

        chart.setDrawSliceText(false);
        chart.setHoleRadius(15f);
        chart.setTransparentCircleRadius(20f);
        chart.setSelected(true);
        // Selecting a slice or clearing the selection both open Tawa_Visitor_Detail.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int i, Highlight h) {
                // A null entry ends the handler without opening the detail screen.
                if (e == null)
                    return;
                Intent intent = new Intent(Tawa_Sale_Overview.this, Tawa_Visitor_Detail.class);
                startActivity(intent);
            }

            @Override
            public void onNothingSelected() {
                Intent intent = new Intent(Tawa_Sale_Overview.this, Tawa_Visitor_Detail.class);
                startActivity(intent);
            }
        });

        ArrayList<Entry> valsComp1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // True only when values is empty; the "No Data" slice takes the whole pie, and gray, added
        // first, is its color.
        if (String.valueOf(values.length).equals("0")) { //No data
            valsComp1.add(new Entry(100f, 0));
            xVals.add("No Data");
            colors.add(Color.GRAY);
        } else {
            // only positive values get a slice, indexed by the label added with it
            for (int i = 0; i < values.length; i++) {
                if (values[i] > 0f) {
                    // The entry index is the label count before the label is added, so entries and
                    // labels stay paired when a value is skipped; e.g. values {500, 0, 200} give
                    // entries (500, 0) and (200, 1) with labels Accomm and Other.
                    valsComp1.add(new Entry(values[i], xVals.size()));
                    xVals.add(tooltip[i]);
                }
            }
        }

        // The empty label keeps the data set name out of the legend, which lists the slice labels.
        PieDataSet groupSetBar = new PieDataSet(valsComp1, "");

        // Colors are assigned to slices in list order; with data, slice 0 is this blue and slice 1
        // dark orange, while in the "No Data" case gray comes first.
        colors.add(Color.rgb(0, 128, 255));
        colors.add(Color.rgb(255, 140, 0));     //DarkOrange
        colors.add(Color.rgb(220, 220, 220));    //Gainsboro
        colors.add(Color.rgb(186, 85, 211));    //MediumOrchid
        colors.add(Color.rgb(128, 128, 0));     //Olive
        colors.add(Color.rgb(255, 0, 255));     //Fuchsia
        colors.add(Color.rgb(0, 128, 255));
        colors.add(Color.rgb(255, 215, 0));      //Gold
        colors.add(Color.rgb(250, 128, 114));    //Salmon
        colors.add(Color.rgb(0, 250, 154));    //MediumSpringGreen
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        groupSetBar.setColors(colors);

        PieData dataB = new PieData(xVals,groupSetBar);
        dataB.setValueFormatter(new PercentFormatter());
        DecimalFormat df2 = new DecimalFormat("#,###,##0");
        // xTotal must parse as a float; e.g. "12345.6" is shown as "Total: 12,346 Baht".
        chart.setDescription("Total: "+df2.format(Float.valueOf(xTotal))+" Baht");
        // Replaces the PercentFormatter set above, so slices show whole-number amounts, not
        // percentages.
        dataB.setValueFormatter(new MyValueFormatter());
        dataB.setValueTextSize(10f);
        dataB.setValueTextColor(android.graphics.Color.BLACK);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setData(dataB);
        chart.highlightValues(null);
        chart.animateY(500);
        chart.invalidate();
    }

    /**
     * Builds the combined chart: one stacked bar per day from the three category arrays, plus a
     * scatter set of daily totals. tooltip gives the x labels by index, and valuesData supplies
     * the three stack labels at 0 to 2 and the scatter set name at 3, so it needs at least four
     * elements.
     */
    private void addDataCombineChartVisitor3(CombinedChart chart, float valueAccomm[], float valueFB[], float valueOther[], float valueTotal[], String tooltip[], String valuesData[]) {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // Bars are drawn first, so the scatter points drawn later sit on top of the bars.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < tooltip.length; i++) {
            xVals.add(tooltip[i]);
        }

        // stacked Accomm/FB/Other bars with the total as scatter points
        CombinedData data = new CombinedData(xVals);
        // Each setData call adds one chart type to the same CombinedData; the bar data and scatter
        // data share the x labels given to the constructor.
        data.setData(generateBarDataProduction3(valueAccomm, valueFB, valueOther, valuesData));
        data.setData(generateScatterData(valueTotal, valuesData[3]));

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);

        chart.getAxisLeft().setTextSize(8f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(0f);
        chart.setExtraLeftOffset(0f);

        chart.highlightValues(null);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);

        chart.setDrawValueAboveBar(false);
        chart.highlightValues(null);
        // These later calls win over the earlier ones, so pinch zoom and double-tap zoom both end
        // disabled.
        chart.setPinchZoom(false);

        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Turns three parallel arrays into stacked bar entries, one per index of valueAccomm; valueFB
     * and valueOther must be at least as long.
     */
    private BarData generateBarDataProduction3(float valueAccomm[], float valueFB[], float valueOther[], String values[]) {
        BarData vd = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int index = 0; index < valueAccomm.length; index++) {
            // Stack order inside each bar is Accomm, FB, Other, matching the stack labels and
            // getColors3.
            entries.add(new BarEntry(new float[]{valueAccomm[index], valueFB[index], valueOther[index]}, index));
        }
        BarDataSet set = new BarDataSet(entries, "");
        // values must hold at least three labels; MyReceiver passes its four-label array, whose
        // fourth label names the scatter set instead.
        set.setStackLabels(new String[]{values[0], values[1], values[2]});
        set.setColors(getColors3());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);

        set.setDrawValues(true);
        // Stack segment values use the whole-number comma format.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        vd.addDataSet(set);

        return vd;
    }

    /**
     * Builds one yellow circle per value at the same x index as the bars, named by name for the
     * legend.
     */
    protected ScatterData generateScatterData(float[] valuesY, String name) {

        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        // BarEntry is used as the Entry for each point; only its value and x index matter to the
        // scatter set.
        for(int index=0; index<valuesY.length;index++)
            entries.add(new BarEntry(valuesY[index], index));
        ScatterDataSet set = new ScatterDataSet(entries, name);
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
     * Builds a yellow cubic line of totals, one point per index, tied to the left axis and named
     * by values.
     */
    private LineData generateLineData(float valueTotal[], String values) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < valueTotal.length; index++) {
            if (valueTotal[index] == 0) {
                entries.add(new BarEntry(0f, index));
            } else {
                entries.add(new BarEntry(valueTotal[index], index));
            }
        }

        LineDataSet set = new LineDataSet(entries, values);
        set.setColor(Color.rgb(240,238,70)); //YELLOW
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.rgb(240,238,70)); //YELLOW
        set.setCircleSize(5f);
        set.setFillColor(Color.rgb(240,238,70)); //YELLOW
        set.setDrawCubic(true);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        return d;
    }

    private int[] getColors3() { //Color Accomm, FB , Other
        // one color per stack value
        int colors[] = new int[3];
        // These three match the first three pie colors used when data exists, so a category keeps
        // its color in the pie and the stacked bars as long as no pie value is skipped.
        colors[0] = Color.rgb(0, 128, 255);
        colors[1] = Color.rgb(255, 140, 0);     //DarkOrange
        colors[2] = Color.rgb(220, 220, 220);    //Gainsboro

        return colors;
    }

    /**
     * List adapter over MyArrList1; each row shows No, RoomTypeName, Room and Person from the
     * row's map, and every map must hold the Room and Person keys.
     */
    public class ImageAdapterDaily extends BaseAdapter {
        private Context context;

        public ImageAdapterDaily(Context c) {
            context = c;
        }

        public int getCount() {
            // The row count follows the list's size each time the ListView asks, so MyArrList1
            // must be set before the adapter is used.
            return MyArrList1.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row map.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                // Inflates only when no row view is offered, and otherwise fills the reused one.
                convertView = li.inflate(R.layout.column_tawa_visitor_room_person, null);
            }

            TextView textClockSeq = (TextView) convertView.findViewById(R.id.ColAgencyNo);
            textClockSeq.setText(MyArrList1.get(position).get("No"));

            TextView textClockDetail = (TextView) convertView.findViewById(R.id.ColAgencyName);
            textClockDetail.setText(MyArrList1.get(position).get("RoomTypeName"));

            TextView evenVisitNew = (TextView) convertView.findViewById(R.id.ColAgencyAmount);
                // An empty Room string is shown as it is; any other value must parse as a float
                // and is shown with comma grouping, e.g. "1234.6" as "1,235".
                if(MyArrList1.get(position).get("Room").equals("")) {
                    evenVisitNew.setText(MyArrList1.get(position).get("Room"));
                }else {
                    DecimalFormat df2 = new DecimalFormat("#,###,##0");
                    evenVisitNew.setText(df2.format(Float.valueOf(MyArrList1.get(position).get("Room"))));
                }

            //column Person---------------------------------------------------------------------------------
            TextView evenVisitNewPerson = (TextView) convertView.findViewById(R.id.ColAgencyAmountPerson);
            // Person follows the same rule as Room: empty stays empty, otherwise parsed and shown
            // as a whole number.
            if(MyArrList1.get(position).get("Person").equals("")) {
                evenVisitNewPerson.setText(MyArrList1.get(position).get("Person"));
            }else {
                DecimalFormat df2 = new DecimalFormat("#,###,##0");
                evenVisitNewPerson.setText(df2.format(Float.valueOf(MyArrList1.get(position).get("Person"))));
            }

            return convertView;
        }
    }

    /**
     * Same row layout and formatting as ImageAdapterDaily, but backed by MyArrList.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context c) {
            context = c;
        }

        public int getCount() {
            return MyArrList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = li.inflate(R.layout.column_tawa_visitor_room_person, null);
            }
            TextView textClockSeq = (TextView) convertView.findViewById(R.id.ColAgencyNo);
            textClockSeq.setText(MyArrList.get(position).get("No"));

            final TextView textClockDetail = (TextView) convertView.findViewById(R.id.ColAgencyName);
            textClockDetail.setText(MyArrList.get(position).get("RoomTypeName"));

            TextView evenVisitNew = (TextView) convertView.findViewById(R.id.ColAgencyAmount);
            // Empty Room is shown as it is; other values are parsed as floats and shown as whole
            // numbers with grouping.
            if(MyArrList.get(position).get("Room").equals("")) {
                evenVisitNew.setText(MyArrList.get(position).get("Room"));
            }else {
                DecimalFormat df2 = new DecimalFormat("#,###,##0");
                evenVisitNew.setText(df2.format(Float.valueOf(MyArrList.get(position).get("Room"))));
            }

            //column Person---------------------------------------------------------------------------------
            TextView evenVisitNewPerson = (TextView) convertView.findViewById(R.id.ColAgencyAmountPerson);
            // Person is handled as Room above.
            if(MyArrList.get(position).get("Person").equals("")) {
                evenVisitNewPerson.setText(MyArrList.get(position).get("Person"));
            }else {
                DecimalFormat df2 = new DecimalFormat("#,###,##0");
                evenVisitNewPerson.setText(df2.format(Float.valueOf(MyArrList.get(position).get("Person"))));
            }

            return convertView;
        }
    }

    @Override
    protected void onResume() {
        // Each resume sends one page-visit log request and re-arms the periodic reload.
        super.onResume();
        String WebServiceUrl = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // log the page visit
        String AppName = getResources().getString(R.string.app_name2);
        String WebServiceName = "/ws/api/IPS/AppLog/";
        WebServiceUrl += WebServiceName;
        // AppName, EmpId, agentid and agentcode are appended as they are; only the account is
        // URL-encoded.
        WebServiceUrl += "?AppName="+AppName;
        WebServiceUrl += "&PageName=Tawa_Sale_Overview";
        WebServiceUrl += "&EmpId="+session.EmpId;
        // Uri.encode escapes characters in the account that would otherwise break the query
        // string, such as spaces or "&".
        WebServiceUrl += "&Account="+Uri.encode(session.UserAccount);
        WebServiceUrl += "&agentid="+agentid;
        WebServiceUrl += "&agentcode="+agentcode;
        // Tagged "IpsLog", which MyReceiver only logs.
        MyUtilities.StartWebService(Tawa_Sale_Overview.this, WebServiceUrl, "IpsLog");

        // Registered only while resumed; replies broadcast while paused are not seen by this
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, new IntentFilter("IPSWebService"));
        // Removing before posting keeps a single pending reload even after several resumes.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the periodic reload while paused. onResume posts it again.
        mHandler.removeCallbacks(m_Runnable);
        // Unregisters the instance registered in onResume; it must be the same object.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
    }

    @Override
    protected void onDestroy() {
        // The timer and the progress dialog are handed to MyUtilities.release before the activity
        // is torn down.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)  {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the activity instead of navigating to a parent screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly.
        finish();
    }

    /**
     * Maps a month number string to a three-letter English abbreviation; leading zeros are
     * accepted, so "03" gives "Mar". Numbers outside 1 to 12 give an empty string, and a
     * non-numeric string throws NumberFormatException from Integer.valueOf.
     */
    public String CheckMonth(String xTime) {
        String setTemp = "";
        int iX = Integer.valueOf(xTime).intValue();
        switch (iX) {
            case 1:
                setTemp = "Jan";
                break;
            case 2:
                setTemp = "Feb";
                break;
            case 3:
                setTemp = "Mar";
                break;
            case 4:
                setTemp = "Apr";
                break;
            case 5:
                setTemp = "May";
                break;
            case 6:
                setTemp = "Jun";
                break;
            case 7:
                setTemp = "Jul";
                break;
            case 8:
                setTemp = "Aug";
                break;
            case 9:
                setTemp = "Sep";
                break;
            case 10:
                setTemp = "Oct";
                break;
            case 11:
                setTemp = "Nov";
                break;
            case 12:
                setTemp = "Dec";
                break;
        }
        return setTemp;
    }
    /**
     * Maps a month number string to the full month name, spelled as the picker's array spells it;
     * "3" or "03" give "March", numbers outside 1 to 12 give an empty string.
     */
    public String CheckFullMonth(String xTime){
        String setTemp = "";

        int iX = Integer.valueOf(xTime).intValue();

        switch(iX)
        {
            case 1:
            {
                setTemp = "January";
                break;
            }
            case 2:
            {
                setTemp = "Febuary";
                break;
            }
            case 3:
            {
                setTemp = "March";
                break;
            }
            case 4:
            {
                setTemp = "April";
                break;
            }
            case 5:
            {
                setTemp = "May";
                break;
            }
            case 6:
            {
                setTemp = "June";
                break;
            }
            case 7:
            {
                setTemp = "July";
                break;
            }
            case 8:
            {
                setTemp = "August";
                break;
            }
            case 9:
            {
                setTemp = "September";
                break;
            }
            case 10:
            {
                setTemp = "October";
                break;
            }
            case 11:
            {
                setTemp = "November";
                break;
            }
            case 12:
            {
                setTemp = "December";
                break;
            }
        }
        return setTemp;

    }

    private TextView tvPickMonth;
    /**
     * Defaults only; onCreate overwrites mYear and mMonth with the current year and zero-based
     * month before using them.
     */
    private int mYear = 2016;
    private int mMonth = 1;
    private int mDay = 1;

    /**
     * Replaced in onCreate by a new Handler; m_Runnable, onResume and onPause all use whichever
     * Handler this field holds.
     */
    Handler mHandler = new Handler();

    // Reloads the report every minute; resets the period labels while no month is picked.
    private final Runnable m_Runnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Rebuilds the same report URL as onCreate, reading the host and agent values again.
            String WebServiceUrl2 = getResources().getString(R.string.hostWSName);
            String agentid2 = getResources().getString(R.string.agentid);
            String agentcode2 = getResources().getString(R.string.agentcode);
            String WebServiceName2 = "/ws/api/ITOWN/GetViewTaWaReport/";
            WebServiceUrl2 += WebServiceName2;
            // YearMM is the month picked in the picker, or empty as in the first request in
            // onCreate.
            WebServiceUrl2 += "?YearMM=" + selectedYearMM;
            WebServiceUrl2 += "&agentid=" + agentid2;
            WebServiceUrl2 += "&agentcode=" + agentcode2;

            // No progress dialog is shown for this periodic reload; the reply still goes to
            // MyReceiver, which dismisses PD again.
            MyUtilities.StartWebService(Tawa_Sale_Overview.this, WebServiceUrl2, "GetViewTaWaReport");

            final Calendar c = Calendar.getInstance();
            String sendtime  = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(c.getTime());
            String dd_str = new SimpleDateFormat("dd").format(c.getTime());
            String mm_str = new SimpleDateFormat("MM").format(c.getTime());
            String yy_str = new SimpleDateFormat("yyyy").format(c.getTime());
            String hh_str = new SimpleDateFormat("HH").format(c.getTime());

            c.add(Calendar.MINUTE, -3); //-3 min
            String mi_str3min = new SimpleDateFormat("mm").format(c.getTime());

            // Resets all four labels to the current month unless a month was picked in the
            // picker. mm_str is two digits, e.g. "03" gives "March".
            String periodText = " [" + CheckFullMonth(mm_str) + " " + String.valueOf(yy_str) + " " + "]" + "-->";
            // An empty selectedYearMM means no pick has happened, so the labels follow the current
            // month, including across a month change.
            if (selectedYearMM.equals("")) {
                ((TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriod)).setText(periodText);
                ((TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodAccomm)).setText(periodText);
                ((TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodFB)).setText(periodText);
                ((TextView) findViewById(R.id.txtBarChartSaleMonthlyPeriodOther)).setText(periodText);
            }

            // Re-posting itself makes the reload repeat every 60 seconds until onPause removes it.
            mHandler.postDelayed(m_Runnable, 60000);
            }
    };

    /**
     * Handles replies on the "IPSWebService" action, choosing the work by the "return" tag and
     * reading the JSON body from the "data" extra.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String aStr = intent.getStringExtra("return");
            String tStr = intent.getStringExtra("data");

            if (aStr.equals("GetViewTaWaReport")) {
                // Dismisses the dialog as soon as a report reply arrives, before parsing, so a
                // parse error still clears it.
                PD.dismiss();

                try {
                    JSONObject reader = null;
                    reader = new JSONObject(tStr);

                    JSONArray totalsArray = null;
                    JSONArray dailyArray;
                    // Only a first ResultTable row whose Result is exactly "OK" leads to drawing;
                    // a missing ResultTable throws and is caught below.
                    if (reader.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
                        try {
                            totalsArray = reader.getJSONArray("Table3"); //totals for the pie chart
                            dailyArray = reader.getJSONArray("Table2"); //daily figures for the bar charts
                            // Holds Accomm, FB and Other from the totals row; the pie reads it
                            // against labelPie by position.
                            float[] valuePie = new float[3];
                            // Starts with short names for the pie; the daily loop below rewrites
                            // the same array into legend labels with sums.
                            String[] labelPie = {"Accomm","FB", "Other", "Total"};
                            // Only the first row of Table3 is read; further rows are ignored.
                            if (totalsArray.length() > 0) {
                                JSONObject c = totalsArray.getJSONObject(0);
                                String xDDate = c.getString("DDate");
                                String xAccomm = c.getString("Accomm");
                                String xFB = c.getString("FB");
                                String xOther = c.getString("Other");
                                String xTotal = c.getString("TotalRevenue");
                                // Each field must parse as a float, or NumberFormatException
                                // escapes both JSONException handlers.
                                float xAccommX = Float.parseFloat(xAccomm);
                                float xFBX = Float.parseFloat(xFB);
                                float xOtherX = Float.parseFloat(xOther);
                                float xTotalX = Float.valueOf(xTotal);
                                valuePie[0] = xAccommX;
                                valuePie[1] = xFBX;
                                valuePie[2] = xOtherX;
                                Log.d("ReturnData", "Data Record :"+labelPie+","+valuePie[0]+","+valuePie[1]);

                                TextView textIDStatus = (TextView)findViewById(R.id.txtUpdate);
                                // The update label shows the totals row's DDate text as it came
                                // from the service.
                                textIDStatus.setText("Update:"+xDDate);

                                PieChart mChart = (PieChart) findViewById(R.id.chartPie);
                                // Drawn before the daily loop, so the pie copies the short labels
                                // before that loop replaces them.
                                addDataPie(mChart, valuePie, labelPie, String.valueOf(xTotalX));
                            } else {
                                PieChart mChart = (PieChart) findViewById(R.id.chartPie);
                                // Empty arrays reach addDataPie, so its "No Data" branch
                                // (length 0) draws one gray slice.
                                addDataPie(mChart, new float[0], new String[0],String.valueOf(0.0f));

                                final Calendar c = Calendar.getInstance();
                                String sendtime  = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(c.getTime());
                                TextView textIDStatus = (TextView)findViewById(R.id.txtUpdate);
                                // With no totals row, the update label falls back to the device
                                // time as dd-MM-yyyy HH:mm.
                                textIDStatus.setText ("Update:"+sendtime);
                            }

                            // One array slot per Table2 row; all arrays below share that index,
                            // which is also the x index in every chart.
                            if (dailyArray.length() > 0) {
                                float floatsX[] = new float[dailyArray.length()];
                                float floatsX2[] = new float[dailyArray.length()];
                                float floatsX3[] = new float[dailyArray.length()];
                                float floatsX4[] = new float[dailyArray.length()]; //Total
                                // The daily sum of the three categories feeds the scatter points;
                                // the service's TotalRevenue in floatsX4 does not reach any chart.
                                float floatsX5[] = new float[dailyArray.length()]; //Accomm + FB + Other
                                float floatsXTemp1Accomm = 0;
                                float floatsXTemp1FB = 0;
                                float floatsXTemp1Other = 0;
                                float floatsXTemp1Total = 0;

                                String[] strXLabel = new String[dailyArray.length()];

                                for (int i = 0; i < dailyArray.length(); i++) {
                                    JSONObject c = dailyArray.getJSONObject(i);

                                    // label "d Mon" from DDate, without a leading zero on the day
                                    if(c.getString("DDate").substring(8,9).equals("0"))
                                    {
                                        // DDate needs at least ten characters with the month at
                                        // indexes 5 to 6 and the day at 8 to 9; a day "05" with
                                        // month "03" gives "5 Mar", and a day "15" gives "15 Mar".
                                        String dd_strX = c.getString("DDate").substring(9,10);
                                        String MM_strX = c.getString("DDate").substring(5,7);
                                        strXLabel[i] = dd_strX+" "+CheckMonth((MM_strX));
                                    }else {
                                        String dd_strX = c.getString("DDate").substring(8,10);
                                        String MM_strX = c.getString("DDate").substring(5,7);
                                        strXLabel[i] = dd_strX+" "+CheckMonth(MM_strX);

                                    }

                                    String xAccomm = c.getString("Accomm");
                                    String xFB = c.getString("FB");
                                    String xOther = c.getString("Other");
                                    String xTotal = c.getString("TotalRevenue");

                                    floatsX[i] = Float.parseFloat(xAccomm);
                                    floatsX2[i] = Float.parseFloat(xFB);
                                    floatsX3[i] = Float.parseFloat(xOther);
                                    floatsX4[i] = Float.parseFloat(xTotal);
                                    // e.g. Accomm 1000, FB 200 and Other 50 give a scatter point
                                    // of 1250 above that day's stacked bar.
                                    floatsX5[i] = floatsX[i]+floatsX2[i]+floatsX3[i];

                                    //running totals for the legend labels
                                    floatsXTemp1Accomm += Float.valueOf(xAccomm); //Accomm
                                    floatsXTemp1FB += Float.valueOf(xFB); //FB
                                    floatsXTemp1Other += Float.valueOf(xOther); //Other
                                    floatsXTemp1Total += Float.valueOf(xTotal); //Total
                                    String xTotalXAccomm, xTotalXFB, xTotalXOther,xTotalXTotal;
                                    DecimalFormat df2 = new DecimalFormat("#,###,##0");
                                    xTotalXAccomm = df2.format(floatsXTemp1Accomm);
                                    xTotalXFB = df2.format(floatsXTemp1FB);
                                    xTotalXOther = df2.format(floatsXTemp1Other);
                                    xTotalXTotal = df2.format(floatsXTemp1Total);

                                    // Rewritten on every row, so after the loop the labels hold
                                    // the month's sums; e.g. Accomm values of 1000 and 2500 give
                                    // "Accomm= 3,500 Baht     ".
                                    labelPie[0] = "Accomm= "+xTotalXAccomm + " Baht     ";
                                    labelPie[1] = "FB= "+xTotalXFB + " Baht";
                                    labelPie[2] = "Other= "+xTotalXOther + " Baht";
                                    labelPie[3] = "Total= "+xTotalXTotal + " Baht";

                                    Log.d("ReturnData", "Data Record :"+strXLabel[i]+","+floatsX3[i]+","+floatsX[i]+","+floatsX4[i]+","+floatsX2[i]);

                                }
                                Log.d("Log Record", " Record count:"+dailyArray.length());

                                //Accomm, FB, Other stacked with the total
                                CombinedChart cmiChart3 = (CombinedChart) findViewById(R.id.chartBarSaleMonthly);
                                // labelPie[0] to [2] become the stack labels and labelPie[3], the
                                // total, names the scatter set.
                                addDataCombineChartVisitor3(cmiChart3, floatsX, floatsX2, floatsX3, floatsX5, strXLabel, labelPie);

                                BarChart mBarChart1 = (BarChart) findViewById(R.id.chartBarSaleMonthlyAccomm);
                                // Each category chart gets its own daily array, the shared day
                                // labels and the matching legend label with its month sum.
                                addDataBar(mBarChart1, floatsX, strXLabel, labelPie[0]); //Accomm

                                BarChart mBarChart2 = (BarChart) findViewById(R.id.chartBarSaleMonthlyFB);
                                addDataBar(mBarChart2, floatsX2, strXLabel, labelPie[1]); //FB

                                BarChart mBarChart3 = (BarChart) findViewById(R.id.chartBarSaleMonthlyOther);
                                addDataBar(mBarChart3, floatsX3, strXLabel, labelPie[2]);//Other

                            } else {
                                // With no daily rows, every chart gets one zero value and one
                                // empty label, so it redraws as empty instead of keeping the
                                // previous month's data.
                                float floatsX31[] = new float[1];
                                float floatsX21[] = new float[1];
                                float floatsX31a[] = new float[1];

                                float floatsX41[] = new float[1]; //Total
                                float floatsX51[] = new float[1];

                                String[] strXLabel1 = new String[1];
                                // Short labels only; no sums are added in the empty case.
                                String[] labelPie0a = {"Acco","FB", "Other", "Total"};
                                strXLabel1[0] = "";
                                floatsX31[0] = 0f;
                                floatsX21[0] = 0f;
                                floatsX31a[0] = 0f;
                                floatsX41[0] = 0f;
                                floatsX51[0] = floatsX31[0];

                                Log.d("Log Record", " Record count: "+"No data");
                                CombinedChart cmiChart3 = (CombinedChart) findViewById(R.id.chartBarSaleMonthly);
                                addDataCombineChartVisitor3(cmiChart3, floatsX31, floatsX21, floatsX31a, floatsX51, strXLabel1, labelPie0a);

                                BarChart mBarChart1 = (BarChart) findViewById(R.id.chartBarSaleMonthlyAccomm);
                                addDataBar(mBarChart1, floatsX31, strXLabel1, labelPie0a[0]); //Accomm

                                BarChart mBarChart2 = (BarChart) findViewById(R.id.chartBarSaleMonthlyFB);
                                addDataBar(mBarChart2, floatsX21, strXLabel1, labelPie0a[1]); //FB

                                BarChart mBarChart3 = (BarChart) findViewById(R.id.chartBarSaleMonthlyOther);
                                addDataBar(mBarChart3, floatsX31a, strXLabel1, labelPie0a[2]);//Other
                            }
                        } catch (JSONException createReader) {
                            // A missing Table2 or Table3, or a missing field, lands here; charts
                            // already drawn earlier in this reply keep their new data.
                            createReader.printStackTrace();
                            Toast.makeText(Tawa_Sale_Overview.this, createReader.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // When Result is not "OK", its text is shown as a toast and no chart is
                        // changed.
                        Toast.makeText(Tawa_Sale_Overview.this, reader.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException createReader) {
                    // Reached when the body is not valid JSON or ResultTable or its first row or
                    // Result is missing.
                    createReader.printStackTrace();
                    Toast.makeText(Tawa_Sale_Overview.this, createReader.getMessage(), Toast.LENGTH_SHORT).show();
                }finally {
                    try{
                        // A second dismiss in finally, wrapped so that any exception from it is
                        // only printed.
                        PD.dismiss();
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Log replies are only recorded in the log.
            if (aStr.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }
}
