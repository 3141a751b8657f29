/*
 * Shows a visitor dashboard made of a pie of visitors by agency, two ranked agency lists, per-day
 * person and Baht bar charts for one month, grouped top-agency bars, and month-by-month and
 * day-by-day comparisons against the previous year. onCreate sets every period label to the
 * current month, attaches the same month picker to seven of those labels, and starts six HTTP GET
 * requests; a picked month reruns the four month-based requests. Each success handler parses a
 * JSON array and, only while isActive is true, passes float arrays to one of the addData* builders
 * or fills MyArrList or MyArrList1 for the two list adapters. Shared fields such as PD, the yData
 * and zData lists and the list maps hold whatever the last handled response stored, and responses
 * may arrive in any order.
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
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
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

public class HPI_Visitor_Overview extends AppCompatActivity {
    /**
     * PD is the progress dialog created in GetVisitorOverview's onStart. It is dismissed by that
     * request's callbacks, by GetTop5AgencyDaily's success handler and by the 15-second timer, and
     * it is handed to MyUtilities.release in onDestroy. onCreate starts GetVisitorOverview before
     * GetTop5AgencyDaily.
     */
    ProgressDialog PD,PD2;
    /**
     * Gates every UI update made by the HTTP callbacks: onResume sets it and onPause clears it, so
     * a response that arrives while the activity is paused is at most logged and otherwise
     * dropped. It starts false, so nothing is drawn before the first onResume.
     */
    boolean isActive=false;
    private static final String TAG = HPI_Visitor_Overview.class.getSimpleName();
    /**
     * Chart series shared between callbacks. GetAccessMonthly2 and GetTop5AgencyMonthly both
     * replace yDataArrayList, yDataArrayListMaster and zDataArrayListMaster with their own arrays
     * (one value per day in the first, one value per ranked agency in the second), so after both
     * have run these fields hold the data of whichever response was handled last.
     * yDataArrayListClick is rebuilt by the agency-selection dialog of the line chart.
     */
    ArrayList<float[]> yDataArrayList,yDataArrayListMaster,yDataArrayListClick,zDataArrayList, zDataArrayListMaster;
    /**
     * Series names kept alongside the float lists. LabelDataArrayList and LabelDataArrayListMaster
     * are filled by GetAccessMonthly2 in the same order as the series they name, and
     * LabelDataArrayListClick holds the names ticked in the line chart's selection dialog,
     * index-aligned with yDataArrayListClick.
     */
    ArrayList<String > LabelDataArrayList,LabelDataArrayListMaster,LabelDataArrayListClick;
    ArrayList<String > xDataArrayList;
    /**
     * Read by the timer in GetVisitorOverview before it dismisses PD; nothing in this class
     * assigns it after initialisation. Being static, it is shared by every instance of the
     * activity.
     */
    static boolean active = true;
    /**
     * Rows for the two agency lists, each map keyed No, AgencyName, Amount and TotalPrice with the
     * server's text values. MyArrList feeds ImageAdapter and is filled by GetTop5AgencyMonthly;
     * MyArrList1 feeds ImageAdapterDaily and is filled by GetTop5AgencyDaily. The adapters read
     * the field on every call, so each request replaces the whole list before setting a new
     * adapter.
     */
    ArrayList<HashMap<String, String>> MyArrList,MyArrList1;
    /**
     * Timer started in GetVisitorOverview's onStart; each such request replaces the reference, and
     * onDestroy passes the current one to MyUtilities.release.
     */
    CountDownTimer mCount1;

    private final Runnable m_Runnable = new Runnable()
    {
        public void run()

        {

        }
    };
    LinearLayout LinearLayout11;
    TextView txtAvgD;
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgW;
    int year=0;
    int month=0;
    Handler mHandler = new Handler();
    /**
     * Groups thousands and drops decimals: 1234567.4 formats as "1,234,567". The request handlers
     * declare local formatters named df with the same pattern, which shadow this field inside
     * them.
     */
    DecimalFormat df = new DecimalFormat("#,###,##0");
    private TextView tvPickMonth;
    /**
     * Placeholder until onCreate stores the current year here. mMonth then holds Calendar.MONTH,
     * which counts from 0 (January is 0), so onCreate adds 1 before padding it and indexes MONTHS
     * with it directly.
     */
    private int mYear = 2016;
    private int mMonth=1;
    private int mDay = 1;
    static final int DATE_DIALOG_ID = 1;

    /**
     * Sizes a ListView to the full height of its rows so it can sit inside a scrolling parent
     * without scrolling on its own. Each row is produced through the adapter's getView, measured
     * no wider than the list with unconstrained height, and the heights are summed before the
     * dividers between rows are added. Only the height of the list's existing layout params is
     * replaced, and setLayoutParams then requests a new layout.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previously returned row is passed back as convertView, and both adapters in this
            // class refill a non-null convertView, so one row view is reused and measured for
            // every position.
            view = listAdapter.getView(i, view, listView);
            // Both adapters inflate rows with a null parent, which leaves them without layout
            // params; the first row gets explicit ones, and since the same view is reused for
            // later positions it keeps them.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // UNSPECIFIED height lets each row report its natural height, including text wrapped
            // at the given width.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n − 1 dividers between them: three rows of 40 px with a 1 px divider give
        // 120 + 1 × 2 = 122 px. The callers in this class always supply at least one row, because
        // an empty response is replaced by a "No Agency" placeholder.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Returns the number of days in a month as text, taking the month as 1 to 12 and converting it
     * to Calendar's 0-based month. Setting the day to 1 keeps the calendar from rolling into the
     * next month when today's day number exceeds the target month's length. A leap-year February
     * gives "29", any other February "28", an April "30". Non-numeric input throws
     * NumberFormatException from parseInt.
     */
    public static String getLastDay(String tmpYear,String tmpMonth)
    {
        GregorianCalendar cal = new java.util.GregorianCalendar();
        cal.set(Integer.parseInt(tmpYear), Integer.parseInt(tmpMonth) - 1, 1);
        return Integer.toString(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Builds the screen in three stages: it fills the header and every period label for the
     * current month, attaches a month picker to seven of the labels, and finally starts the six
     * data requests. The requests are asynchronous, so their results are drawn later by their
     * callbacks, and only after onResume has set isActive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpi__visitor__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // session.Production_Name supplies the toolbar title; a value "X" shows as "X Overview".
        toolbar.setTitle(session.Production_Name + " Overview");
        setSupportActionBar(toolbar);
        // With home-as-up enabled, tapping the navigation icon arrives as android.R.id.home in
        // onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        String HostWSName = getResources().getString(R.string.hostWSName);
        Calendar c = Calendar.getInstance();
        final SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String Update_str = df2.format(c.getTime());
        SimpleDateFormat df3 = new SimpleDateFormat("dd");
        // Day_str, Month_str and Year_str are the two-, two- and four-digit texts of the current
        // moment; they build the "[ 1 - dd Mon yyyy ]" labels and the yyyyMM argument of the
        // comparison requests.
        final String Day_str = df3.format(c.getTime());
        SimpleDateFormat df4 = new SimpleDateFormat("MM");
        final String Month_str = df4.format(c.getTime());
        SimpleDateFormat df5 = new SimpleDateFormat("yyyy");
        final String Year_str = df5.format(c.getTime());
        SimpleDateFormat df12 = new SimpleDateFormat("HH");
        String Hour = df12.format(c.getTime());
        //Minute
        SimpleDateFormat df13 = new SimpleDateFormat("mm");
        // The three-minute step back happens after the day, month and year texts are formatted, so
        // those texts describe the current moment even just after midnight on the first of a
        // month.
        c.add(Calendar.MINUTE, -3);
        String Min = df13.format(c.getTime());
        TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
        // This "Update:" text is replaced by "Updated:" followed by the year when
        // GetCompareVisitorValueByDate succeeds.
        txtUpdate.setText("Update:" + Update_str);

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);


        Log.d("addDataMultiLine", "mMonthBefore=" + mMonth);
        String localMonth_str = "";
        // Pads the 1-based month to two digits: mMonth 2 (March) gives "03", mMonth 10 (November)
        // gives "11". The initial GetTop5AgencyMonthly and GetAccessMonthly2 calls use this padded
        // text, giving a six-character yyyyMM value.
        if((mMonth+1)<10){
            localMonth_str = "0"+String.valueOf((mMonth+1));
        }
        else
        {
            localMonth_str = String.valueOf((mMonth+1));
        }
        String Ddate_str = String.valueOf(mYear)+localMonth_str;

        // Full month names indexed from 0; mMonth indexes it directly, while the picker callbacks
        // use month − 1 because the picker reports months from 1.
        String[] MONTHS = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        String mvGlobalCurrentMonth = MONTHS[mMonth];
        String mvGlobalCurrentYear = Integer.toString(mYear);
        TextView txtBarCharVisitorMonthlyByDatePeriod1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
        // Initial period labels take the form " [March Y ]" for the current month and year Y; the
        // picker callbacks rewrite them in the same form for the chosen month.
        txtBarCharVisitorMonthlyByDatePeriod1.setText(" [" + mvGlobalCurrentMonth + " " + mvGlobalCurrentYear + " " + "]");
        TextView txtBarCharVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod);
        txtBarCharVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalCurrentMonth + " " + mvGlobalCurrentYear + " " + "]");
        // Tapping this label opens a month picker whose positive callback refreshes all eight
        // month labels and reruns the four month-based requests for the chosen month. The same
        // listener body is attached to six more labels below, so a change made to one copy has to
        // be repeated in the others for the sections to stay consistent.
        txtBarCharVisitorMonthlyByDatePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is configured with an English locale and the two callbacks below
                // before show() displays it.
                new RackMonthPicker(HPI_Visitor_Overview.this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                String[] MONTHS = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                String mvGlobalSelectMonth = MONTHS[month - 1];

                                // DecimalFormat("00") pads to two digits: 3 gives "03" and 11
                                // gives "11", so Year_Str + localMonth_str is six characters for a
                                // four-digit year.
                                String localMonth_str = new DecimalFormat("00").format(month);
                                String Year_Str = String.valueOf(year);

                                TextView txtBarCharVisitorMonthlyByDatePeriod1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
                                TextView txtBarCharVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriod);
                                TextView txtBarCharVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriodByPrice);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriodByPrice);
                                TextView textViewBarChartVisitorMonthlyPeriod = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriod);
                                TextView textViewBarChartVisitorMonthlyPeriodPrice = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodPrice);
                                // All eight month labels are looked up and rewritten together, so
                                // whichever label was tapped, every month-based section shows the
                                // same chosen month. The two yearly comparison labels are not
                                // among them and keep the years set in onCreate.
                                TextView txtTopVisitorMonthly = (TextView) findViewById(R.id.txtTopVisitorMonthly);

                                txtBarCharVisitorMonthlyByDatePeriod1.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                // Comparison labels pair the chosen year with the one before it:
                                // choosing May of year Y shows " [May Y−1 vs Y]", computed with
                                // Integer.valueOf(Year_Str) − 1.
                                txtBarCharCompareVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                txtBarCharVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                textViewBarChartVisitorMonthlyPeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                textViewBarChartVisitorMonthlyPeriodPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtTopVisitorMonthly.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");

                                // Only the four month-based requests are rerun; the pie chart and
                                // the daily agency list from GetVisitorOverview and
                                // GetTop5AgencyDaily keep their data. Each call starts an
                                // independent request, so the sections update in whatever order
                                // their responses arrive.
                                GetTop5AgencyMonthly(Year_Str + localMonth_str);
                                GetCompareVisitorValueByDate(Year_Str + localMonth_str);
                                GetCompareVisitorValueByYear(Year_Str + localMonth_str);
                                GetAccessMonthly2(Year_Str, localMonth_str);
                            }
                        })
                        .setNegativeButton(new OnCancelMonthDialogListener() {
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                // Cancel closes the picker without touching any label or starting
                                // a request.
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });

        TextView txtBarCharCompareVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriod);

        // The monthly comparison label starts as " [Month Y−1 vs Y]" for the current month and
        // year Y.
        txtBarCharCompareVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalCurrentMonth +" "+ (Integer.valueOf(mvGlobalCurrentYear)-1)+" vs "+ mvGlobalCurrentYear+"]");
        // Same picker and callback as the first period label: picking a month refreshes the eight
        // month labels and reruns the four month-based requests.
        txtBarCharCompareVisitorMonthlyByDatePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RackMonthPicker(HPI_Visitor_Overview.this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                String[] MONTHS = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                String mvGlobalSelectMonth = MONTHS[month - 1];

                                String localMonth_str = new DecimalFormat("00").format(month);
                                String Year_Str = String.valueOf(year);

                                TextView txtBarCharVisitorMonthlyByDatePeriod1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
                                TextView txtBarCharVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriod);
                                TextView txtBarCharVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriodByPrice);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriodByPrice);
                                TextView textViewBarChartVisitorMonthlyPeriod = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriod);
                                TextView textViewBarChartVisitorMonthlyPeriodPrice = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodPrice);
                                TextView txtTopVisitorMonthly = (TextView) findViewById(R.id.txtTopVisitorMonthly);

                                txtBarCharVisitorMonthlyByDatePeriod1.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                txtBarCharVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                textViewBarChartVisitorMonthlyPeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                textViewBarChartVisitorMonthlyPeriodPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtTopVisitorMonthly.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");

                                // These four calls match the first listener's in order and
                                // arguments, so the result is the same whichever label opened the
                                // picker.
                                GetTop5AgencyMonthly(Year_Str + localMonth_str);
                                GetCompareVisitorValueByDate(Year_Str + localMonth_str);
                                GetCompareVisitorValueByYear(Year_Str + localMonth_str);
                                GetAccessMonthly2(Year_Str, localMonth_str);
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

        TextView txtBarCharCompareVisitorYearlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharCompareVisitorYearlyByDatePeriod);
        // The yearly comparison label is set once here from the current year and is not changed by
        // the month pickers; GetCompareVisitorValueByYear likewise takes its legend years from the
        // device clock.
        txtBarCharCompareVisitorYearlyByDatePeriod.setText(" [" + String.valueOf(Integer.valueOf(mvGlobalCurrentYear)-1)+" vs "+ mvGlobalCurrentYear+"]");

        TextView txtBarCharVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriodByPrice);
        txtBarCharVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalCurrentMonth +" "+mvGlobalCurrentYear+" "+"]");
        // The monthly price chart's label opens the same month picker; a chosen month updates the
        // person and Baht sections together, because GetAccessMonthly2, GetTop5AgencyMonthly and
        // GetCompareVisitorValueByDate each draw both of their charts from one response.
        txtBarCharVisitorMonthlyByDatePeriodByPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RackMonthPicker(HPI_Visitor_Overview.this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                String[] MONTHS = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                String mvGlobalSelectMonth = MONTHS[month - 1];

                                String localMonth_str = new DecimalFormat("00").format(month);
                                String Year_Str = String.valueOf(year);

                                TextView txtBarCharVisitorMonthlyByDatePeriod1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
                                TextView txtBarCharVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriod);
                                TextView txtBarCharVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriodByPrice);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriodByPrice);
                                TextView textViewBarChartVisitorMonthlyPeriod = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriod);
                                TextView textViewBarChartVisitorMonthlyPeriodPrice = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodPrice);
                                TextView txtTopVisitorMonthly = (TextView) findViewById(R.id.txtTopVisitorMonthly);

                                txtBarCharVisitorMonthlyByDatePeriod1.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                txtBarCharVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                textViewBarChartVisitorMonthlyPeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                textViewBarChartVisitorMonthlyPeriodPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtTopVisitorMonthly.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");

                                GetTop5AgencyMonthly(Year_Str + localMonth_str);
                                GetCompareVisitorValueByDate(Year_Str + localMonth_str);
                                GetCompareVisitorValueByYear(Year_Str + localMonth_str);
                                GetAccessMonthly2(Year_Str, localMonth_str);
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

        TextView  txtBarCharCompareVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriodByPrice);
        // The monthly price comparison label starts as " [Month Y−1 vs Y]"; its picker, like the
        // others, refreshes all month labels at once.
        txtBarCharCompareVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalCurrentMonth +" "+(Integer.valueOf(mvGlobalCurrentYear)-1)+" vs "+ mvGlobalCurrentYear+"]");
        txtBarCharCompareVisitorMonthlyByDatePeriodByPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RackMonthPicker(HPI_Visitor_Overview.this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                String[] MONTHS = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                String mvGlobalSelectMonth = MONTHS[month - 1];

                                String localMonth_str = new DecimalFormat("00").format(month);
                                String Year_Str = String.valueOf(year);

                                TextView txtBarCharVisitorMonthlyByDatePeriod1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
                                TextView txtBarCharVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriod);
                                TextView txtBarCharVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriodByPrice);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriodByPrice);
                                TextView textViewBarChartVisitorMonthlyPeriod = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriod);
                                TextView textViewBarChartVisitorMonthlyPeriodPrice = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodPrice);
                                TextView txtTopVisitorMonthly = (TextView) findViewById(R.id.txtTopVisitorMonthly);

                                txtBarCharVisitorMonthlyByDatePeriod1.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                txtBarCharVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                textViewBarChartVisitorMonthlyPeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                textViewBarChartVisitorMonthlyPeriodPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtTopVisitorMonthly.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");

                                GetTop5AgencyMonthly(Year_Str + localMonth_str);
                                GetCompareVisitorValueByDate(Year_Str + localMonth_str);
                                GetCompareVisitorValueByYear(Year_Str + localMonth_str);
                                GetAccessMonthly2(Year_Str, localMonth_str);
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


        TextView  txtBarCharCompareVisitorYearlyByPrice = (TextView) findViewById(R.id.txtBarCharCompareVisitorYearlyByPrice);
        // Baht counterpart of the yearly comparison label, also fixed at the previous and current
        // year.
        txtBarCharCompareVisitorYearlyByPrice.setText(" [" + String.valueOf(Integer.valueOf(mvGlobalCurrentYear)-1)+" vs "+ mvGlobalCurrentYear+"]");
        TextView txtTopVisitorMonthly = (TextView) findViewById(R.id.txtTopVisitorMonthly);
        // Before any month is picked this label shows the span from the 1st to today: on the 9th
        // of March of year Y it reads "[ 1 - 09 Mar Y ]", with Day_str keeping its leading zero
        // and CheckMonth turning "03" into "Mar". After a pick it changes to the " [March Y ]"
        // form used by the other labels.
        txtTopVisitorMonthly.setText("["+ " 1 - " + Day_str + " " + CheckMonth(Month_str) + " " + Year_str + " " + "]");
        txtTopVisitorMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RackMonthPicker(HPI_Visitor_Overview.this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                String[] MONTHS = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                String mvGlobalSelectMonth = MONTHS[month - 1];

                                String localMonth_str = new DecimalFormat("00").format(month);
                                String Year_Str = String.valueOf(year);

                                TextView txtBarCharVisitorMonthlyByDatePeriod1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
                                TextView txtBarCharVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriod);
                                TextView txtBarCharVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriodByPrice);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriodByPrice);
                                TextView textViewBarChartVisitorMonthlyPeriod = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriod);
                                TextView textViewBarChartVisitorMonthlyPeriodPrice = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodPrice);
                                TextView txtTopVisitorMonthly = (TextView) findViewById(R.id.txtTopVisitorMonthly);

                                txtBarCharVisitorMonthlyByDatePeriod1.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                txtBarCharVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                textViewBarChartVisitorMonthlyPeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                textViewBarChartVisitorMonthlyPeriodPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtTopVisitorMonthly.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");

                                GetTop5AgencyMonthly(Year_Str + localMonth_str);
                                GetCompareVisitorValueByDate(Year_Str + localMonth_str);
                                GetCompareVisitorValueByYear(Year_Str + localMonth_str);
                                GetAccessMonthly2(Year_Str, localMonth_str);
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

        TextView textViewBarChartVisitorMonthlyPeriod = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriod);
        // Same initial "[ 1 - dd Mon yyyy ]" span as the top-visitor label, for the per-day person
        // chart.
        textViewBarChartVisitorMonthlyPeriod.setText("["+ " 1 - " + Day_str + " " + CheckMonth(Month_str) + " " + Year_str + " " + "]");
        // Tapping the per-day person chart label opens the shared month picker; the chart itself
        // is redrawn by GetAccessMonthly2 when its response arrives.
        textViewBarChartVisitorMonthlyPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RackMonthPicker(HPI_Visitor_Overview.this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                String[] MONTHS = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                String mvGlobalSelectMonth = MONTHS[month - 1];

                                String localMonth_str = new DecimalFormat("00").format(month);
                                String Year_Str = String.valueOf(year);

                                TextView txtBarCharVisitorMonthlyByDatePeriod1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
                                TextView txtBarCharVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriod);
                                TextView txtBarCharVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriodByPrice);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriodByPrice);
                                TextView textViewBarChartVisitorMonthlyPeriod = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriod);
                                TextView textViewBarChartVisitorMonthlyPeriodPrice = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodPrice);
                                TextView txtTopVisitorMonthly = (TextView) findViewById(R.id.txtTopVisitorMonthly);

                                txtBarCharVisitorMonthlyByDatePeriod1.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                txtBarCharVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                textViewBarChartVisitorMonthlyPeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                textViewBarChartVisitorMonthlyPeriodPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtTopVisitorMonthly.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");

                                GetTop5AgencyMonthly(Year_Str + localMonth_str);
                                GetCompareVisitorValueByDate(Year_Str + localMonth_str);
                                GetCompareVisitorValueByYear(Year_Str + localMonth_str);
                                GetAccessMonthly2(Year_Str, localMonth_str);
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

        TextView textViewBarChartVisitorMonthlyPeriodPrice = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodPrice);
        // Per-day Baht chart label, initialised with the same span text.
        textViewBarChartVisitorMonthlyPeriodPrice.setText("["+ " 1 - " + Day_str + " " + CheckMonth(Month_str) + " " + Year_str + " " + "]");
        // Seventh copy of the picker listener; all seven call the same four requests with the same
        // yyyyMM text.
        textViewBarChartVisitorMonthlyPeriodPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RackMonthPicker(HPI_Visitor_Overview.this)
                        .setLocale(Locale.ENGLISH)
                        .setPositiveButton(new DateMonthDialogListener() {
                            @Override
                            public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {
                                String[] MONTHS = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
                                String mvGlobalSelectMonth = MONTHS[month - 1];

                                String localMonth_str = new DecimalFormat("00").format(month);
                                String Year_Str = String.valueOf(year);

                                TextView txtBarCharVisitorMonthlyByDatePeriod1 = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod1);
                                TextView txtBarCharVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriod);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriod = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriod);
                                TextView txtBarCharVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharVisitorMonthlyByDatePeriodByPrice);
                                TextView txtBarCharCompareVisitorMonthlyByDatePeriodByPrice = (TextView) findViewById(R.id.txtBarCharCompareVisitorMonthlyByDatePeriodByPrice);
                                TextView textViewBarChartVisitorMonthlyPeriod = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriod);
                                TextView textViewBarChartVisitorMonthlyPeriodPrice = (TextView) findViewById(R.id.textViewBarChartVisitorMonthlyPeriodPrice);
                                TextView txtTopVisitorMonthly = (TextView) findViewById(R.id.txtTopVisitorMonthly);

                                txtBarCharVisitorMonthlyByDatePeriod1.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriod.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                txtBarCharVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtBarCharCompareVisitorMonthlyByDatePeriodByPrice.setText(" [" + mvGlobalSelectMonth + " " + String.valueOf(Integer.valueOf(Year_Str) - 1) + " vs " + Year_Str + "]");
                                textViewBarChartVisitorMonthlyPeriod.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                textViewBarChartVisitorMonthlyPeriodPrice.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");
                                txtTopVisitorMonthly.setText(" [" + mvGlobalSelectMonth + " " + Year_Str + " " + "]");

                                GetTop5AgencyMonthly(Year_Str + localMonth_str);
                                GetCompareVisitorValueByDate(Year_Str + localMonth_str);
                                GetCompareVisitorValueByYear(Year_Str + localMonth_str);
                                GetAccessMonthly2(Year_Str, localMonth_str);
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

        // Initial load. GetVisitorOverview is started first; its onStart shows the progress dialog
        // PD that GetTop5AgencyDaily's success handler also dismisses. The other requests run
        // alongside it and draw their charts independently.
        GetVisitorOverview();

        GetTop5AgencyDaily();

        // The month-based requests get the current month as yyyyMM, built from mYear and the
        // padded localMonth_str here and from the formatted Year_str and Month_str in the
        // comparison calls; both give the same six characters, the year followed by "03" in March.
        GetTop5AgencyMonthly(String.valueOf(mYear)+localMonth_str);

        GetCompareVisitorValueByDate(Year_str+Month_str);

        GetCompareVisitorValueByYear(Year_str+Month_str);

        // GetAccessMonthly2 takes year and month separately because it also needs the month's
        // length from getLastDay.
        GetAccessMonthly2(String.valueOf(mYear),localMonth_str);

    }
    /**
     * Draws one bar series on mChart: bar i takes yData[i] at x slot i, labelled by xData[i], with
     * xTotalUnit as the legend text (the callers pass totals such as "Total= 1,234 [Person]").
     * Values are printed above the bars by MyValueFormatter without decimals, and the chart
     * animates over 500 ms on both axes before invalidate() requests a redraw.
     */
    private void addDataBar(BarChart mChart,float[] yData,String[] xData,String xTotalUnit) {

        Legend legendBar = mChart.getLegend();
        legendBar.setEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        mChart.setBorderWidth(200);
        mChart.setSelected(false);

        // zero values are left out of the chart
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < yData.length; i ++) {
            // Zero days keep their x slot because BarEntry carries the index: yData {5, 0, 3}
            // yields entries at slots 0 and 2, and the label of slot 1 is still drawn.
            if(yData[i]!=(float)0)yVals1.add(new BarEntry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i ++) {
            xVals.add(xData[i]);
        }


        BarDataSet barset = new BarDataSet(yVals1, xTotalUnit);
        barset.setColor(Color.rgb(0,128,255));
        // A 50 percent bar space leaves half of each x slot empty, keeping the 28 to 31 daily bars
        // apart.
        barset.setBarSpacePercent(50f);///space percent

        ArrayList<BarDataSet> datasets = new ArrayList<BarDataSet>();
        datasets.add(barset);

        BarData barData = new BarData(xVals, datasets);
        barData.setValueTextSize(8f);
        barData.setValueTextColor(Color.BLACK);
        barData.setValueFormatter(new MyValueFormatter());

        Legend ll = mChart.getLegend();
        ll.setEnabled(true);
        ll.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");

        mChart.setData(barData);

        XAxis xAxis = mChart.getXAxis();
        // Skipping no labels shows every day number; the 45° rotation, 8 sp text and extra bottom
        // offset leave room for 31 rotated labels.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setLabelRotationAngle(45);

        xAxis.setTextSize(8f);

        mChart.setExtraBottomOffset(15);
        mChart.setExtraRightOffset(5);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Clearing highlights stops a bar selected on the previous data from staying marked after
        // the redraw.
        mChart.highlightValues(null);

        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);//section

        mChart.invalidate();


    }

    /**
     * Draws one smooth line per float array in yDataArrayList, named by the entry at the same
     * index of LabelDataArrayList and coloured by index. A tap on any point opens a multi-choice
     * dialog listing every name in LabelDataArrayListMaster; confirming it keeps the arrays of
     * yDataArrayListAll whose names were ticked and calls this method again with that subset,
     * passing the master lists on so the dialog can offer all names again. xData must have at
     * least as many entries as LabelDataArrayListMaster, because the dialog reads xData at each
     * label index.
     */
    private void addDataMultiLine(LineChart mChart,ArrayList<float[]> yDataArrayList,ArrayList<String> LabelDataArrayList,String[] xData,final ArrayList<String> LabelDataArrayListMaster,final ArrayList<float[]> yDataArrayListAll) {
        Log.d("addDataMultiLine","yDataArrayList="+String.valueOf(yDataArrayList.size()));
        Log.d("addDataMultiLine","LabelDataArrayList="+String.valueOf(LabelDataArrayList.size()));
        Log.d("addDataMultiLine=","xDataArrayList="+String.valueOf(xData.length));
        Log.d("addDataMultiLine=","LabelDataArrayListMaster="+String.valueOf(LabelDataArrayListMaster.size()));
        Legend legendLine = mChart.getLegend();
        legendLine.setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setSelected(false);


        // tapping a value opens a dialog to choose which agencies are drawn
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null) {
                    return;
                }

                // Array AgencyName
                ArrayList<MenuListItem> shareProperties = new ArrayList<MenuListItem>();
                int infoCount = LabelDataArrayListMaster.size();

                String sProperties [] = new String [infoCount];
                String wProperties [] = new String [infoCount];
                String aProperties [] = new String [infoCount];

                // The three property arrays are filled in step with the master names; sProperties
                // becomes the dialog's list of items.
                for(int i=0;i < LabelDataArrayListMaster.size();i++) {

                    aProperties [i] = xData[i];
                    sProperties [i] = LabelDataArrayListMaster.get(i);

                    wProperties [i] = LabelDataArrayListMaster.get(i);

                    shareProperties.add(new MenuListItem(aProperties[i],sProperties[i], wProperties[i]));

                }



                final String[] items = sProperties;
                final ArrayList seletedItems=new ArrayList();


                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(HPI_Visitor_Overview.this)
                        .setTitle(getResources().getString(R.string.hpi_agency_monthly_report_select))
                        .setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                            // indexSelected contains the index of item (of which checkbox checked)
                            @Override
                            public void onClick(DialogInterface dialog, int indexSelected,  boolean isChecked) {
                                if (isChecked) {
                                    seletedItems.add(indexSelected);
                                } else if (seletedItems.contains(indexSelected)) {
                                    seletedItems.remove(Integer.valueOf(indexSelected));
                                }



                            }
                        })

                        // Set the action buttons
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // The checked state is read back from the dialog's ListView,
                                // joining each checked name in brackets: ticking the first and
                                // third of A, B and C gives "[A],[C]".
                                ListView lv = ((android.app.AlertDialog) dialog).getListView();
                                StringBuilder checkedItems = new StringBuilder();
                                for (int i = 0; i < lv.getCount(); i++)
                                {
                                    if (lv.isItemChecked(i))
                                    {
                                        if (checkedItems.length() > 0)
                                            checkedItems.append(",");
                                        checkedItems.append("[" + lv.getItemAtPosition(i) + "]");
                                    }
                                }
                                // With nothing ticked the chart is left unchanged and only a toast
                                // is shown.
                                if(checkedItems.toString().trim().equals("")){
                                    Toast.makeText(HPI_Visitor_Overview.this, "Click here to open Dialog", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    String deviceChecked = checkedItems.toString();

                                    yDataArrayListClick=new ArrayList<float[]>();
                                    LabelDataArrayListClick=new ArrayList<String>();

                                    for(int i=0;i < LabelDataArrayListMaster.size();i++){
                                        // Matching on the bracketed name keeps one name from
                                        // matching inside another: "[AB]" does not contain "[A]".
                                        // The loop walks the master order, so the redrawn lines
                                        // appear in master order whatever order they were ticked
                                        // in.
                                        if(deviceChecked.contains("["+LabelDataArrayListMaster.get(i)+"]")) {
                                            yDataArrayListClick.add(yDataArrayListAll.get(i));
                                            LabelDataArrayListClick.add(LabelDataArrayListMaster.get(i));
                                        }

                                    }

                                    // The chart is looked up by id instead of using the outer
                                    // mChart parameter, so the redraw always targets
                                    // chartLineVisitorMonthly.
                                    LineChart mChart = (LineChart) findViewById(R.id.chartLineVisitorMonthly);
                                    // The recursive call installs a fresh listener and data on the
                                    // same chart; the master lists are passed unchanged, so every
                                    // later selection again starts from the full set.
                                    addDataMultiLine(mChart,yDataArrayListClick,LabelDataArrayListClick,xData,LabelDataArrayListMaster,yDataArrayListAll);

                                }

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                        .create();

                dialog.show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // The eleven fixed colours come first, so series 0 is blue, 1 red, 2 green and so on; the
        // template colours appended below extend the list for later series.
        int[] clrs = {
                Color.rgb(0,128,255),
                Color.rgb(255,0,0),
                Color.rgb(0,153,0),
                Color.rgb(255, 140, 0),
                Color.rgb(186, 85, 211),
                Color.rgb(128,128,0),
                Color.rgb(255,0,255),
                Color.rgb(0,0,139),
                Color.rgb(255, 215, 0),
                Color.rgb(250, 128, 114),
                Color.rgb(0, 250, 154)
        };

        //Get More Color
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(clrs[0]);
        colors.add(clrs[1]);
        colors.add(clrs[2]);
        colors.add(clrs[3]);
        colors.add(clrs[4]);
        colors.add(clrs[5]);
        colors.add(clrs[6]);
        colors.add(clrs[7]);
        colors.add(clrs[8]);
        colors.add(clrs[9]);
        colors.add(clrs[10]);

        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }

        final String[] months = xData;
        ArrayList<String> xb = new ArrayList<String>();
        for (int i = 0; i < xData.length; i ++) {
            xb.add(months[i]);
        }

        for (int z = 0; z < yDataArrayList.size(); z ++) {
            float val[]=yDataArrayList.get(z);
            ArrayList<Entry> yData = new ArrayList<Entry>();
            for (int i = 0; i < val.length; i ++) {

                    // Every day gets a point, zeros included, so each line runs across the whole
                    // month.
                    yData.add(new Entry(val[i], i));

            }

            LineDataSet set = null;
            set = new LineDataSet(yData, LabelDataArrayList.get(z));
            // Colours follow the series index, not the name: after a selection the kept series are
            // renumbered from 0, so the first chosen agency is drawn blue whatever colour it had
            // before.
            int colorGroup = (int)colors.get(z);
            set.setColor(colorGroup);

            set.setDrawCircleHole(false);
            set.setDrawCircles(false);
            // Cubic drawing smooths each line between daily points; with circles, values and fill
            // turned off only the curves are drawn.
            set.setDrawCubic(true);
            set.setDrawValues(false);
            set.setDrawFilled(false);
            dataSets.add(set);

        }
        LineData data = new LineData(xb, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend ll = mChart.getLegend();
        ll.setEnabled(true);
        ll.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();
        // Skipping six labels draws every seventh one: with 31 days the labels shown are 1, 8, 15,
        // 22 and 29.
        xAxis.setLabelsToSkip(6);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setLabelRotationAngle(0);

        mChart.setExtraBottomOffset(10);
        mChart.setExtraRightOffset(5);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        mChart.highlightValues(null);

        // The description tells the reader that the y values are counts of persons.
        mChart.setDescription("Unit:Person");

        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);
        mChart.invalidate();


    }
    /**
     * Draws one bar series per float array in yDataArrayList, named by versions at the same index
     * and coloured by index; bars of all series that share an x index are grouped side by side.
     * GetTop5AgencyMonthly passes single-value arrays, giving one group of up to ten bars, one per
     * ranked agency. versions must have at least as many entries as yDataArrayList, and xData only
     * fixes the number of x slots, since every label is replaced by xTotalUnit.
     */
    private void addDataMultiBar(BarChart mChart,ArrayList<float[]> yDataArrayList,String[] xData,String[] versions,String xTotalUnit) {
        Log.d("addDataMultiBar","yDataArrayList="+String.valueOf(yDataArrayList.size()));
        Log.d("addDataMultiBar=","xDataArrayList="+String.valueOf(xData.length));
        Legend legendLine = mChart.getLegend();
        legendLine.setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        // This list starts with red rather than the blue used by the line chart, so the top-ranked
        // agency's bar is red.
        int[] clrs = {
                Color.rgb(255, 0, 0),
                Color.rgb(0,153,0),
                Color.rgb(255,140,0),
                Color.rgb(186, 85, 211),
                Color.rgb(128,128,0),
                Color.rgb(255,0,255),
                Color.rgb(0,128,255),
                Color.rgb(255, 215, 0),
                Color.rgb(250, 128, 114),
                Color.rgb(0, 250, 154)
        };

        //Get More Color
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(clrs[0]);
        colors.add(clrs[1]);
        colors.add(clrs[2]);
        colors.add(clrs[3]);
        colors.add(clrs[4]);
        colors.add(clrs[5]);
        colors.add(clrs[6]);
        colors.add(clrs[7]);
        colors.add(clrs[8]);
        colors.add(clrs[9]);

        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }


        // every x label shows the total text
        ArrayList<String> xb = new ArrayList<String>();
        for (int i = 0; i < xData.length; i ++) {
            xb.add(xTotalUnit);
        }
        ArrayList<Entry> yData = new ArrayList<Entry>();

        for (int z = 0; z < yDataArrayList.size(); z ++) {
            float val[]=yDataArrayList.get(z);
            ArrayList<BarEntry> yData1 = new ArrayList<BarEntry>();


            for (int i = 0; i < val.length; i ++) {

                // Zeros are kept here, unlike addDataBar, so every series has an entry at every
                // slot.
                yData1.add(new BarEntry(val[i], i));

            }

            BarDataSet set = null;
            // versions[z] names series z; GetTop5AgencyMonthly passes listName, whose slot z is
            // filled by the row numbered z + 1.
            set = new BarDataSet(yData1, versions[z]);
            int colorGroup = (int)colors.get(z);
            set.setColor(colorGroup);

            dataSets.add(set);

        }
        BarData data = new BarData(xb, dataSets);
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.BLACK);

        Legend ll = mChart.getLegend();
        ll.setEnabled(true);
        ll.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();
        // Labels are drawn at the top without skipping or rotation; with a single x slot that is
        // one total text above the group.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setLabelRotationAngle(0);

        mChart.setExtraBottomOffset(15);
        mChart.setExtraRightOffset(20);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        mChart.highlightValues(null);

        mChart.setDescription("");

        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();


    }

    /**
     * Draws one slice per value, with xData as slice names and TotalPersons in the chart
     * description. When every value is exactly 0.0, one grey "No Agency" slice is drawn instead.
     */
    private void addDataPie(PieChart mChart,float[] yData,String[] xData,String TotalPersons) {

        Legend legendPie = mChart.getLegend();

        // The legend is switched off here and on again further down, so the final state is a
        // legend under the chart listing each slice's name.
        legendPie.setEnabled(false);

        // draw labels instead of percentage values
        mChart.setDrawSliceText(false);

        // A 15 percent hole with a 20 percent transparent ring around it leaves most of the radius
        // to the slices.
        mChart.setHoleRadius(15f);
        mChart.setTransparentCircleRadius(20f);

        ArrayList<Entry> yValsPie = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colorVals = new ArrayList<Integer>();
        // all values 0 means there is no agency data: show one grey slice
        if(allZero(yData)){
            // The lone slice gets 100 so it fills the circle. GRAY is put first in colorVals so it
            // colours that slice.
            yValsPie.add(new Entry(100,0));
            xVals.add("No Agency");
            colorVals.add(Color.GRAY);
        }
        else {
            // Slice i takes value yData[i] and name xData[i]; GetVisitorOverview builds both
            // arrays from the same rows, so they have equal length.
            for (int i = 0; i < yData.length; i++) {
                yValsPie.add(new Entry(yData[i], i));
            }

            for (int i = 0; i < xData.length; i++) {
                xVals.add(xData[i]);
            }
        }


        // Slice colours are taken in order from colorVals: in the no-data case GRAY is first,
        // otherwise the JOYFUL template colours start the list. When there are more slices than
        // colours, the library starts the list over.
        PieDataSet set = new PieDataSet(yValsPie, "");
        //Get More Color
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colorVals.add(c);
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colorVals.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colorVals.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colorVals.add(c);
        colorVals.add(ColorTemplate.getHoloBlue());

        set.setColors(colorVals);

        PieData data2 = new PieData(xVals, set);
        // This percent formatter is replaced by MyValueFormatter a few lines below, so slices are
        // labelled with whole counts such as "1,234" rather than percentages.
        data2.setValueFormatter(new PercentFormatter());
        //Total Persons
        mChart.setDescription("Total: "+TotalPersons+" Person");

        data2.setValueFormatter(new MyValueFormatter());
        data2.setValueTextSize(10);
        data2.setValueTextColor(Color.BLACK);

        Legend ll = mChart.getLegend();
        ll.setEnabled(true);
        ll.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);


        mChart.setData(data2);

        mChart.highlightValues(null);

        // Only the Y animation is used, which draws the slices around the circle over 500 ms.
        mChart.animateY(500);
        mChart.invalidate();

    }

    /**
     * True when every element's text form is exactly "0.0": {0, 0} gives true, {0, 2} returns
     * false at the second element, and an empty array gives true. Because the test is on the
     * printed form, -0.0f (printed "-0.0") and NaN (printed "NaN") count as non-zero.
     */
    private static boolean allZero(float[] y) {
        for (float v : y) {
            if (!String.valueOf(v).equals("0.0")) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume, including a return from another screen, sends a new usage log through
        // IpsLog.
        isActive=true;
        IpsLog();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // removeCallbacks drops any pending post of m_Runnable; clearing isActive makes every
        // response that arrives while paused skip its drawing. Requests already sent are not
        // cancelled.
        mHandler.removeCallbacks(m_Runnable);
        isActive=false;
    }

    @Override
    protected void onDestroy()
    {
        // The timer and the progress dialog are handed to MyUtilities.release before the
        // activity's own teardown.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    //Action Bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Finishing returns to whichever screen started this activity.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back also just finishes, without calling super.onBackPressed().
        finish();
    }

    /**
     * Maps a month number in text form to its three-letter English abbreviation; Integer.valueOf
     * ignores leading zeros, so "03" and "3" both give "Mar". Numbers outside 1 to 12 fall through
     * every case and return an empty string, and non-numeric text throws NumberFormatException. It
     * labels the initial period spans and the month axis of the yearly comparison.
     */
    public String CheckMonth(String str){
        String xReturn="";
        switch (Integer.valueOf(str)) {
            case 1:
                xReturn = "Jan";
                break;
            case 2:
                xReturn = "Feb";
                break;
            case 3:
                xReturn = "Mar";
                break;
            case 4:
                xReturn = "Apr";
                break;
            case 5:
                xReturn = "May";
                break;
            case 6:
                xReturn = "Jun";
                break;
            case 7:
                xReturn = "Jul";
                break;
            case 8:
                xReturn = "Aug";
                break;
            case 9:
                xReturn = "Sep";
                break;
            case 10:
                xReturn = "Oct";
                break;
            case 11:
                xReturn = "Nov";
                break;
            case 12:
                xReturn = "Dec";
                break;
        }
        return xReturn ;
    }

    /**
     * Draws a combined chart whose only data is one stacked bar series built by
     * generateBarDataProduction2 from values1 and values2, with xData as x labels and legLabel
     * naming the two stack parts. The draw order lists bars first, so any other data type added to
     * the CombinedData would be drawn over them. Zoom options are set more than once; the last
     * calls leave pinch and double-tap zoom off while drag and scale stay on.
     */
    private void addDataCombineChart2(CombinedChart mChart,float[] values1,float[] values2,float[] values3,float[] values4,String[] xData,String[] legLabel) {
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> threeMonth = new ArrayList<String>();
        for(int i=0;i<xData.length;i++)
        {
            threeMonth.add(xData[i]);
        }

        // The CombinedData is created with the x labels first; the bar data added next indexes
        // into them, one entry per label.
        CombinedData data = new CombinedData(threeMonth);

        //Stack Bar
        data.setData(generateBarDataProduction2(values1,values2,legLabel));

        Legend ll = mChart.getLegend();
        ll.setEnabled(true);
        ll.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");

        mChart.setData(data);
        YAxis LeftAxis = mChart.getAxisLeft();
        LeftAxis.setTextSize(8f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are rotated 60° with a 20 dp extra bottom offset so long x labels fit under the
        // chart.
        xAxis.setLabelRotationAngle(60);
        mChart.setExtraBottomOffset(20);
        mChart.setExtraRightOffset(0);
        mChart.setExtraLeftOffset(0);

        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.setDrawValueAboveBar(true);



        mChart.highlightValues(null);

        //Bar graph
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);//section
        mChart.invalidate();
    }

    /**
     * Builds one stacked bar per index: entry i holds {yData1[i], yData2[i]}, the first value
     * drawn at the bottom. For yData1 {120} and yData2 {80} the single bar is 200 high, green for
     * 120 and blue for the 80 above it. yData2 must be at least as long as yData1, since it is
     * read at each index of yData1, and legLabel needs two names for the stack labels.
     */
    private BarData generateBarDataProduction2(float[] yData1,float[] yData2,String[] legLabel) {
        BarData d = new BarData();

        ArrayList<BarEntry> entries1 = new ArrayList <BarEntry>();
        for (int i = 0; i < yData1.length; i ++) {
            entries1.add(new BarEntry(new float[] { yData1[i], yData2[i] }, i));
        }

        BarDataSet set1 = new BarDataSet(entries1, "");
        set1.setStackLabels(new String[] { legLabel[0], legLabel[1]});
        // getColors2 returns exactly two colours, one per stack value, in the same order as
        // legLabel.
        set1.setColors(getColors2());
        set1.setBarSpacePercent(40f);
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.BLACK);
        set1.setDrawValues(true);
        set1.setValueFormatter(new MyValueFormatter2());
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set1);
        return d;

    }

    private int[] getColors2() {

        int stacksize = 2;

        //have as many colors as stack-values per entry
        int[] colors = new int[stacksize];

        colors[0] = Color.rgb(0,153,0);//GREEN
        colors[1] = Color.rgb(0,128,255);//Blue

        return colors;
    }


    /**
     * Requests agency visitor counts with no parameters and draws them in the pie chart. onStart
     * shows the progress dialog and starts the 15-second fallback timer; a failure dismisses the
     * dialog and, while active, shows the error; a success, while active, dismisses the dialog,
     * sums the counts and calls addDataPie with the names, the counts and the total as text.
     */
    protected void GetVisitorOverview()
    {
        String url = "http://api.example/webservice/api/Report/GetAccessData";


        RequestParams params = new RequestParams();

        AsyncHttpClient httpClient = new AsyncHttpClient();
        // Allows up to two automatic retries of a failed request before onFailure is called.
        httpClient.setMaxRetriesAndTimeout(2,20000);
        // Every request in this class sends session.lang in a locale header.
        httpClient.addHeader("locale", session.lang);
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart()
            {
                super.onStart();
                if(isActive)
                {
                    Log.d(TAG, "URL=" + url);
                }
                // The dialog titled "MIS" appears as soon as the request starts; the shared field
                // PD is what the other handlers dismiss.
                PD = ProgressDialog.show(HPI_Visitor_Overview.this, "MIS", "Connecting server....");
                // closes the progress dialog if the server has not answered after 15 seconds
                mCount1 = new CountDownTimer(15000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // The error toast appears only when PD is still showing after 15 s, that
                        // is when no callback has dismissed it; after a normal response the timer
                        // finishes with nothing to do.
                        if (active) {
                            if (PD != null && PD.isShowing()) {
                                PD.dismiss();
                                Toast.makeText(HPI_Visitor_Overview.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }.start();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The dialog is dismissed whether or not the activity is active, while the error
                // toast needs both isActive and a throwable.
                PD.dismiss();
                if(isActive)
                {
                    if (throwable != null)
                    {
                        Log.d(TAG, "HTTP Failed=" + throwable.toString());
                        Toast.makeText(HPI_Visitor_Overview.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");

                // Drawing and the dismissal below run only while active; a response that arrives
                // while paused is dropped, and the 15-second timer then closes PD.
                if (isActive) {
                    Log.d(TAG, "HTTP Success 2");

                    Log.d("GetVisitorOverview", response.toString());
                    PD.dismiss();
                    try {
                        // The response is re-read from its text into a new JSONArray, so the
                        // parsing below works on its own copy.
                        JSONArray jsonArray = new JSONArray(response.toString());

                        String[] xVal = new String[jsonArray.length()];
                        // yVal sums Amount as integers while yValPerson keeps each one as a float:
                        // rows with Amount "12" and "30" give slices 12 and 30 and the description
                        // "Total: 42 Person". Amount therefore has to be whole-number text.
                        Integer yVal = 0;
                        float[] yValPerson = new float[jsonArray.length()];
                        if (jsonArray.length() > 0)
                        {
                            for (int i = 0; i < jsonArray.length(); i++)
                            {

                                JSONObject c = jsonArray.getJSONObject(i);

                                String AgencyName = c.getString("AgencyName");
                                String Amount = c.getString("Amount");

                                xVal[i] = AgencyName;
                                yValPerson[i] = Float.parseFloat(Amount);
                                yVal += Integer.valueOf(Amount);

                            }

                            PieChart mChartPie = (PieChart) findViewById(R.id.chartPie);
                            addDataPie(mChartPie, yValPerson, xVal, String.valueOf(yVal));

                        }
                        else
                        {
                            // An empty array becomes a single nameless zero value, which
                            // addDataPie's all-zero check turns into the grey "No Agency" slice
                            // with the total "0".
                            yValPerson = new float[1];
                            xVal = new String[1];
                            xVal[0] = "";
                            yValPerson[0] = Float.parseFloat("0.0");
                            yVal = 0;
                            PieChart mChartPie = (PieChart) findViewById(R.id.chartPie);
                            addDataPie(mChartPie, yValPerson, xVal, String.valueOf(yVal));

                        }

                    } catch (JSONException e)
                    {

                        e.printStackTrace();

                        Toast.makeText(HPI_Visitor_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Requests the ranked agency list with no date parameter and shows it in listViewAgentDay with
     * the person and Baht totals beneath. Each row becomes a map in MyArrList1, which
     * ImageAdapterDaily renders; an empty response shows one "No Agency" row and zero totals. This
     * request shows no dialog of its own, but its success handler dismisses the shared PD.
     */
    protected void GetTop5AgencyDaily()
    {
        String url = "http://api.example/webservice/api/Report/GetTop5";


        RequestParams params = new RequestParams();

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setMaxRetriesAndTimeout(2,20000);
        httpClient.addHeader("locale", session.lang);
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart()
            {
                super.onStart();
                if(isActive)
                {
                    Log.d(TAG, "URL=" + url);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if(isActive)
                {
                    if (throwable != null)
                    {
                        Log.d(TAG, "HTTP Failed=" + throwable.toString());
                        Toast.makeText(HPI_Visitor_Overview.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");

                if (isActive) {
                    Log.d(TAG, "HTTP Success 2");

                    Log.d("GetSaleServiceOverview", response.toString());
                    PD.dismiss();
                    try {

                        JSONArray jsonArray = new JSONArray(response.toString());
                        if (jsonArray.length() > 0)
                        {

                            // MyArrList1 is replaced before any row is added, so the adapter never
                            // shows rows from an earlier response.
                            MyArrList1 = new ArrayList<HashMap<String, String>>();
                            Integer yVal = 0;
                            Double yValPrice = 0.00;
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject c = jsonArray.getJSONObject(i);
                                Log.d("AgencyName=", c.getString("AgencyName"));
                                HashMap<String, String> map = new HashMap<String, String>();

                                map.put("No", c.getString("No"));
                                map.put("AgencyName", c.getString("AgencyName"));
                                map.put("Amount", c.getString("Amount"));
                                map.put("TotalPrice", c.getString("TotalPrice"));

                                // Amount is summed as a whole number and TotalPrice as a float
                                // widened to double; a TotalPrice of "1500.50" adds 1500.5 to
                                // yValPrice.
                                yVal += Integer.valueOf(c.getString("Amount"));

                                Float f = Float.valueOf(c.getString("TotalPrice"));
                                yValPrice += (double)f;
                                // adding HashList to ArrayList
                                MyArrList1.add(map);
                                // The adapter is set and the list height recalculated on each
                                // pass, so after the last row the list holds every row and is
                                // sized to show them all.
                                ListView list = (ListView) findViewById(R.id.listViewAgentDay);
                                list.setAdapter(new ImageAdapterDaily(HPI_Visitor_Overview.this));
                                list.setEnabled(false);

                                registerForContextMenu(list);
                                setListViewHeightBasedOnChildren(list);

                            }

                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            String numberAsString = df.format(yVal);
                            TextView textViewTotalDaily = (TextView) findViewById(R.id.textViewTotalDaily);
                            textViewTotalDaily.setText(String.valueOf(numberAsString));

                            // DecimalFormat rounds half to even by default, so the Baht total
                            // loses its decimals that way: 1234.5 shows as "1,234" and 1235.5 as
                            // "1,236".
                            DecimalFormat df2 = new DecimalFormat("#,###,##0");
                            String b2Str = df2.format(yValPrice);
                            TextView textViewTotalDailyPrice = (TextView) findViewById(R.id.textViewTotalDailyPrice);
                            textViewTotalDailyPrice.setText(String.valueOf(b2Str));

                        }
                        else
                        {
                            // An empty response still gives the adapter one row: No, Amount and
                            // TotalPrice are empty strings, which the adapter shows as blank cells
                            // instead of parsing them.
                            MyArrList1 = new ArrayList<HashMap<String, String>>();
                            Log.d("AgencyName=", "No Agency");
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("No", "");
                            map.put("AgencyName", "No Agency");


                            map.put("Amount", "");
                            map.put("TotalPrice", "");

                            MyArrList1.add(map);
                            ListView list = (ListView) findViewById(R.id.listViewAgentDay);
                            list.setAdapter(new ImageAdapterDaily(HPI_Visitor_Overview.this));
                            list.setEnabled(false);
                            registerForContextMenu(list);
                            setListViewHeightBasedOnChildren(list);

                            // Both totals are reset to "0", so no value from an earlier response
                            // remains on screen.
                            TextView textViewTotalDaily = (TextView) findViewById(R.id.textViewTotalDaily);
                            textViewTotalDaily.setText("0");

                            TextView textViewTotalDailyPrice = (TextView) findViewById(R.id.textViewTotalDailyPrice);
                            textViewTotalDailyPrice.setText("0");

                        }


                    } catch (JSONException e)
                    {

                        e.printStackTrace();

                        Toast.makeText(HPI_Visitor_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Requests per-day rows for the month Year_Str + Month_Str and draws two per-day bar charts,
     * persons and Baht, for the rows whose AgencyNo is "0", with legends carrying the totals of
     * every row. It also rebuilds the shared series lists: both master lists get eleven arrays,
     * one per AgencyNo, and the label lists get the agency names. Every caller passes Month_Str
     * padded to two digits.
     */
    protected void GetAccessMonthly2(final String Year_Str,String Month_Str)
    {
        String url = "http://api.example/webservice/api/Report/GetAccessMonthly?dDate="+Year_Str+""+Month_Str+"";

        RequestParams params = new RequestParams();

        AsyncHttpClient httpClient = new AsyncHttpClient();
        // setTimeout sets the connect and response timeouts to 30 s; the following call allows two
        // retries.
        httpClient.setTimeout(30000);
        httpClient.setMaxRetriesAndTimeout(2,30000);
        httpClient.addHeader("locale", session.lang);
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart()
            {
                super.onStart();
                if (isActive) {
                    Log.d(TAG, "URL=" + url);

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if(isActive)
                {
                    if (throwable != null)
                    {
                        Log.d(TAG, "HTTP Failed=" + throwable.toString());
                        Toast.makeText(HPI_Visitor_Overview.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");


                if (isActive) {
                    Log.d(TAG, "HTTP Success 2");
                    Log.d("GetSaleServiceOverview", response.toString());
                    try {
                        JSONArray jsonArray = new JSONArray(response.toString());

                        // lastdays sizes every per-day array: an April gives 30, so xData holds
                        // "1" to "30" and each agency array has 30 slots, which stay 0 for days
                        // without a row.
                        int lastdays = Integer.valueOf(getLastDay(String.valueOf(Year_Str), String.valueOf(Month_Str)));

                        Log.d("addDataMultiLine", "lastdays=" + lastdays);

                        // one series per AgencyNo (0-10), one value per day of the month
                        String[] xData = new String[lastdays];
                        for (int d = 0; d < lastdays; d++)
                        {
                            xData[d] = String.valueOf(d + 1);
                        }
                        // LabelName has one slot per AgencyNo from 0 to 10; a slot stays null when
                        // no row of that agency arrives.
                        String[] LabelName = new String[11];

                        float[] Agency_0 = new float[lastdays];
                        float[] Agency_1 = new float[lastdays];
                        float[] Agency_2 = new float[lastdays];
                        float[] Agency_3 = new float[lastdays];
                        float[] Agency_4 = new float[lastdays];
                        float[] Agency_5 = new float[lastdays];
                        float[] Agency_6 = new float[lastdays];
                        float[] Agency_7 = new float[lastdays];
                        float[] Agency_8 = new float[lastdays];
                        float[] Agency_9 = new float[lastdays];
                        float[] Agency_10 = new float[lastdays];

                        float[] AgencyPrice_0 = new float[lastdays];
                        float[] AgencyPrice_1 = new float[lastdays];
                        float[] AgencyPrice_2 = new float[lastdays];
                        float[] AgencyPrice_3 = new float[lastdays];
                        float[] AgencyPrice_4 = new float[lastdays];
                        float[] AgencyPrice_5 = new float[lastdays];
                        float[] AgencyPrice_6 = new float[lastdays];
                        float[] AgencyPrice_7 = new float[lastdays];
                        float[] AgencyPrice_8 = new float[lastdays];
                        float[] AgencyPrice_9 = new float[lastdays];
                        float[] AgencyPrice_10 = new float[lastdays];

                        // When the array is empty nothing below runs, so both charts and the
                        // shared lists keep what an earlier response left, for example the
                        // previously chosen month.
                        if (jsonArray.length() > 0)
                        {
                            Log.d("ValueGraphTag", "DataArray=" + jsonArray.length());
                            // OverallStatusNo ends as the AgencyNo of the last row that matched a
                            // branch; it later decides how many names are copied into
                            // LabelDataArrayListMaster.
                            String OverallStatusNo = "0";

                            int k0 = 0;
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

                            int Totals = 0;
                            double TotalsPrice = 0;

                            yDataArrayList = new ArrayList<float[]>();//Declare for multiline
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject c = jsonArray.getJSONObject(i);
                                // Characters 8 and 9 of DDate are read as the day of the month: a
                                // value laid out yyyy-MM-dd with day 07 goes to index 6, and day
                                // 31 to index 30. The bounds test in each branch leaves out days
                                // beyond lastdays.
                                String DDate = c.getString("DDate");
                                // Every agency writes at the slot for the day inside DDate.
                                k0 = k1 = k2 = k3 = k4 = k5 = k6 = k7 = k8 = k9 = k10 = Integer.parseInt(DDate.substring(8, 10)) - 1;
                                String AgencyNo = c.getString("AgencyNo");
                                String AgencyName = c.getString("AgencyName");
                                String Amount = c.getString("Amount");
                                String TotalPrice = c.getString("TotalPrice");
                                Log.d("ValueGraphTag", "[k]=" + Amount);
                                // Amount has to be whole-number text for Integer.valueOf;
                                // TotalPrice is parsed as a float before it is added.
                                Totals = Totals + Integer.valueOf(Amount);
                                Float f = Float.valueOf(TotalPrice);
                                TotalsPrice += (double) f;

                                // AgencyNo picks the series: "0" to "10" map to
                                // Agency_0..Agency_10 and the matching price arrays, at the slot
                                // of the row's day. A row whose AgencyNo is outside "0".."10"
                                // matches no branch and is left out of every series. Totals and
                                // TotalsPrice above have already counted it.
                                if (AgencyNo.equals("0") && k0 < lastdays)
                                {
                                    // day label without leading zero
                                    if (c.getString("DDate").substring(8, 9).equals("0"))
                                    {
                                        xData[k0] = c.getString("DDate").substring(9, 10);
                                    }
                                    else
                                    {
                                        xData[k0] = c.getString("DDate").substring(8, 10);
                                    }
                                    // Agency 0 rows rewrite the day label of their slot; every
                                    // slot already holds its day number.
                                    LabelName[0] = AgencyName;

                                    // A second row for the same agency and day overwrites the
                                    // first value instead of adding to it.
                                    Agency_0[k0] = Float.parseFloat(Amount);
                                    AgencyPrice_0[k0] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[xData1]=" + DDate.substring(8, 10) + ",[yData0]=" + Amount);
                                    OverallStatusNo = "0";

                                }
                                else if (AgencyNo.equals("1") && k1 < lastdays)
                                {
                                    LabelName[1] = AgencyName;
                                    Agency_1[k1] = Float.parseFloat(Amount);
                                    AgencyPrice_1[k1] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[yData1]=" + Amount);
                                    OverallStatusNo = "1";
                                }
                                else if (AgencyNo.equals("2") && k2 < lastdays)
                                {
                                    LabelName[2] = AgencyName;
                                    Agency_2[k2] = Float.parseFloat(Amount);
                                    AgencyPrice_2[k2] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag", "[k2]=" + k2);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[yData2]=" + Amount);
                                    OverallStatusNo = "2";
                                }
                                else if (AgencyNo.equals("3") && k3 < lastdays)
                                {
                                    LabelName[3] = AgencyName;
                                    Agency_3[k3] = Float.parseFloat(Amount);
                                    AgencyPrice_3[k3] = Float.parseFloat(TotalPrice);

                                    Log.d("ValueGraphTag", "[k3]=" + k3);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[yData3]=" + Amount);
                                    OverallStatusNo = "3";
                                }
                                else if (AgencyNo.equals("4") && k4 < lastdays)
                                {
                                    LabelName[4] = AgencyName;
                                    Agency_4[k4] = Float.parseFloat(Amount);
                                    AgencyPrice_4[k4] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag", "[k4]=" + k4);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[yData4]=" + Amount);
                                    OverallStatusNo = "4";
                                }
                                else if (AgencyNo.equals("5") && k5 < lastdays)
                                {
                                    LabelName[5] = AgencyName;
                                    Agency_5[k5] = Float.parseFloat(Amount);
                                    AgencyPrice_5[k5] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag", "[k5]=" + k5);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[yData5]=" + Amount);
                                    OverallStatusNo = "5";
                                }
                                else if (AgencyNo.equals("6") && k6 < lastdays)
                                {
                                    LabelName[6] = AgencyName;
                                    Agency_6[k6] = Float.parseFloat(Amount);
                                    AgencyPrice_6[k6] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag", "[k6]=" + k6);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[yData6]=" + Amount);
                                    OverallStatusNo = "6";
                                }
                                else if (AgencyNo.equals("7") && k7 < lastdays)
                                {
                                    LabelName[7] = AgencyName;
                                    Agency_7[k7] = Float.parseFloat(Amount);
                                    AgencyPrice_7[k7] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag", "[k7]=" + k7);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[yData7]=" + Amount);
                                    OverallStatusNo = "7";
                                }
                                else if (AgencyNo.equals("8") && k8 < lastdays)
                                {
                                    LabelName[8] = AgencyName;
                                    Agency_8[k8] = Float.parseFloat(Amount);
                                    AgencyPrice_8[k8] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag", "[k8]=" + k8);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[yData8]=" + Amount);
                                    OverallStatusNo = "8";
                                }
                                else if (AgencyNo.equals("9") && k9 < lastdays)
                                {
                                    LabelName[9] = AgencyName;
                                    Agency_9[k9] = Float.parseFloat(Amount);
                                    AgencyPrice_9[k9] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag", "[k9]=" + k9);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[yData9]=" + Amount);
                                    OverallStatusNo = "9";
                                }
                                else if (AgencyNo.equals("10") && k10 < lastdays)
                                {
                                    LabelName[10] = AgencyName;
                                    Agency_10[k10] = Float.parseFloat(Amount);
                                    AgencyPrice_10[k10] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag", "[k10]=" + k10);
                                    Log.d("ValueGraphTag", "[xData2]=" + (AgencyName) + ",[yData10]=" + Amount);
                                    OverallStatusNo = "10";
                                }

                            }


                            // The eleven arrays are stored in AgencyNo order, so index i of the
                            // master list holds agency i's daily counts, and zDataArrayListMaster
                            // holds the matching Baht values at the same indexes.
                            yDataArrayListMaster = new ArrayList<float[]>();//Declare for multiline
                            yDataArrayListMaster.add(Agency_0);
                            yDataArrayListMaster.add(Agency_1);
                            yDataArrayListMaster.add(Agency_2);
                            yDataArrayListMaster.add(Agency_3);
                            yDataArrayListMaster.add(Agency_4);
                            yDataArrayListMaster.add(Agency_5);
                            yDataArrayListMaster.add(Agency_6);
                            yDataArrayListMaster.add(Agency_7);
                            yDataArrayListMaster.add(Agency_8);
                            yDataArrayListMaster.add(Agency_9);
                            yDataArrayListMaster.add(Agency_10);

                            zDataArrayListMaster = new ArrayList<float[]>();//Declare for multiline
                            zDataArrayListMaster.add(AgencyPrice_0);
                            zDataArrayListMaster.add(AgencyPrice_1);
                            zDataArrayListMaster.add(AgencyPrice_2);
                            zDataArrayListMaster.add(AgencyPrice_3);
                            zDataArrayListMaster.add(AgencyPrice_4);
                            zDataArrayListMaster.add(AgencyPrice_5);
                            zDataArrayListMaster.add(AgencyPrice_6);
                            zDataArrayListMaster.add(AgencyPrice_7);
                            zDataArrayListMaster.add(AgencyPrice_8);
                            zDataArrayListMaster.add(AgencyPrice_9);
                            zDataArrayListMaster.add(AgencyPrice_10);

                            //LabelName array
                            for (int i = 0; i <= Integer.valueOf(OverallStatusNo); i++)
                            {
                                // Names are copied for indexes 0 to OverallStatusNo inclusive, so
                                // the count follows the last matching row: if that row's AgencyNo
                                // is "3", four names are added even when agencies 4 to 10 appeared
                                // earlier, and unfilled slots add null.
                                LabelDataArrayListMaster.add(LabelName[i]);
                            }

                            //add first data to multiline
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(LabelName[0]);

                            BarChart mChart = (BarChart) findViewById(R.id.chartBarVisitorMonthly);

                            // MaxPax is the person total of all rows, formatted without decimals
                            // for the legend: 12345 becomes "Total= 12,345 [Person]".
                            Integer MaxPax = Totals;//Sum of Person Visit
                            DecimalFormat df2 = new DecimalFormat("#,###,##0");
                            String b2Str = df2.format(MaxPax);

                            // Both bar charts draw only index 0 of the master lists, the AgencyNo
                            // "0" series, while their legends show the totals of all rows.
                            addDataBar(mChart, yDataArrayListMaster.get(0), xData, "Total= " + b2Str + " [Person]");

                            //Visitor Revenue
                            DecimalFormat df3 = new DecimalFormat("#,###,##0");
                            String b3Str = df3.format(TotalsPrice);
                            BarChart mChartSum = (BarChart) findViewById(R.id.chartBarVisitorMonthlyPrice);
                            addDataBar(mChartSum, zDataArrayListMaster.get(0), xData, "Total= " + b3Str + " [Baht]");
                        }


                    } catch (JSONException e)
                    {

                        e.printStackTrace();

                        Toast.makeText(HPI_Visitor_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Requests up to ten ranked agencies for the month dDate (yyyyMM) and shows them as rows of
     * listView1, as person and Baht totals, and as two grouped bar charts with one bar per agency.
     * The row's No field, not AgencyName, picks the bar slot: No "1" goes to Agency_0 and No "10"
     * to Agency_9. An empty response shows one "No Agency" row and zero totals but leaves both
     * charts as they were.
     */
    protected void GetTop5AgencyMonthly(final String dDate)
    {
        String url = "http://api.example/webservice/api/Report/GetTop10?dDate="+dDate+"";

        RequestParams params = new RequestParams();

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(30000);
        httpClient.setMaxRetriesAndTimeout(2,30000);
        httpClient.addHeader("locale", session.lang);
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart()
            {
                super.onStart();
                if (isActive) {
                    Log.d(TAG, "URL=" + url);

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if(isActive)
                {
                    if (throwable != null)
                    {
                        Log.d(TAG, "HTTP Failed=" + throwable.toString());
                        Toast.makeText(HPI_Visitor_Overview.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");

                if(isActive)
                {
                    Log.d(TAG, "HTTP Success 2");
                    Log.d("GetSaleServiceOverview", response.toString());
                    try {
                        JSONArray jsonArray = new JSONArray(response.toString());
                        if (jsonArray.length() > 0)
                        {

                            MyArrList = new ArrayList<HashMap<String, String>>();
                            Integer yVal = 0;
                            Double yValPrice = 0.00;
                            // xVal has a single slot because every agency contributes one bar to
                            // the same group; addDataMultiBar replaces its text with the total
                            // label.
                            String[] xVal  = new String[1];
                            String[] listName  = new String[11];
                            // Each agency array holds one value; the k counters keep a second row
                            // with the same No from overwriting it, because after the first write
                            // k equals the array length of 1.
                            float[] Agency_0  = new float[1];
                            float[] Agency_1  = new float[1];
                            float[] Agency_2  = new float[1];
                            float[] Agency_3  = new float[1];
                            float[] Agency_4  = new float[1];
                            float[] Agency_5  = new float[1];
                            float[] Agency_6  = new float[1];
                            float[] Agency_7  = new float[1];
                            float[] Agency_8  = new float[1];
                            float[] Agency_9  = new float[1];

                            float[] AgencyPrice_0  = new float[1];
                            float[] AgencyPrice_1  = new float[1];
                            float[] AgencyPrice_2  = new float[1];
                            float[] AgencyPrice_3  = new float[1];
                            float[] AgencyPrice_4  = new float[1];
                            float[] AgencyPrice_5  = new float[1];
                            float[] AgencyPrice_6  = new float[1];
                            float[] AgencyPrice_7  = new float[1];
                            float[] AgencyPrice_8  = new float[1];
                            float[] AgencyPrice_9  = new float[1];


                            yDataArrayList = new ArrayList<float[]>();//Declare for multiline
                            zDataArrayList = new ArrayList<float[]>();//Declare for multiline
                            // CheckItemNo ends as the No of the last row that matched, and decides
                            // how many bars are drawn.
                            String CheckItemNo = "0";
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

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject c = jsonArray.getJSONObject(i);
                                Log.d("AgencyName=", c.getString("AgencyName"));
                                HashMap<String, String> map = new HashMap<String, String>();

                                map.put("No", c.getString("No"));
                                map.put("AgencyName", c.getString("AgencyName"));
                                map.put("Amount", c.getString("Amount"));
                                map.put("TotalPrice", c.getString("TotalPrice"));

                                yVal += Integer.valueOf(c.getString("Amount"));

                                Float f = Float.valueOf(c.getString("TotalPrice"));
                                // adding HashList to ArrayList
                                MyArrList.add(map);
                                // As in the daily list, the adapter is set and the height
                                // recalculated on every row, so after the loop listView1 shows all
                                // rows.
                                ListView list = (ListView) findViewById(R.id.listView1);
                                list.setAdapter(new ImageAdapter(HPI_Visitor_Overview.this));
                                list.setEnabled(false);

                                registerForContextMenu(list);
                                setListViewHeightBasedOnChildren(list);

                                String AgencyNo = c.getString("No");
                                String AgencyName = c.getString("AgencyName");
                                String Amount = c.getString("Amount");
                                String TotalPrice = c.getString("TotalPrice");
                                yValPrice += (double) f;
                                Log.d("ValueGraphTag", "[k]=" + Amount);

                                // No "1" fills slot 0 and listName[0]; each following branch
                                // shifts by one the same way, so ranked rows 1 to 10 map to slots
                                // 0 to 9.
                                if (AgencyNo.equals("1") && k1 < Agency_0.length)
                                {
                                    listName[0] = AgencyName;
                                    Agency_0[k1] = Float.parseFloat(Amount);
                                    AgencyPrice_0[k1] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag","[k1]="+k1);
                                    Log.d("ValueGraphTag","[xData2]="+(AgencyName)+",[yData1]="+Amount);
                                    k1++;
                                    CheckItemNo = "1";
                                }
                                else if (AgencyNo.equals("2") && k2 < Agency_1.length)
                                {
                                    listName[1] = AgencyName;
                                    Agency_1[k2] = Float.parseFloat(Amount);
                                    AgencyPrice_1[k2] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag","[k2]="+k2);
                                    Log.d("ValueGraphTag","[xData2]="+(AgencyName)+",[yData2]="+Amount);
                                    k2++;
                                    CheckItemNo = "2";
                                }
                                else if (AgencyNo.equals("3") && k3 < Agency_2.length)
                                {
                                    CheckItemNo = "3";
                                    listName[2] = AgencyName;
                                    Agency_2[k3] = Float.parseFloat(Amount);
                                    AgencyPrice_2[k3] = Float.parseFloat(TotalPrice);

                                    Log.d("ValueGraphTag","[k3]="+k3);
                                    Log.d("ValueGraphTag","[xData2]="+(AgencyName)+",[yData3]="+Amount);
                                    k3++;
                                }
                                else if (AgencyNo.equals("4") && k4 < Agency_3.length)
                                {
                                    CheckItemNo = "4";
                                    listName[3] = AgencyName;
                                    Agency_3[k4] = Float.parseFloat(Amount);
                                    AgencyPrice_3[k4] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag","[k4]="+k4);
                                    Log.d("ValueGraphTag","[xData2]="+(AgencyName)+",[yData4]="+Amount);
                                    k4++;
                                }
                                else if (AgencyNo.equals("5") && k5 < Agency_4.length)
                                {
                                    CheckItemNo = "5";
                                    listName[4] = AgencyName;
                                    Agency_4[k5] = Float.parseFloat(Amount);
                                    AgencyPrice_4[k5] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag","[k5]="+k5);
                                    Log.d("ValueGraphTag","[xData2]="+(AgencyName)+",[yData5]="+Amount);
                                    k5++;
                                }
                                else if (AgencyNo.equals("6") && k6 < Agency_5.length)
                                {
                                    CheckItemNo = "6";
                                    listName[5] = AgencyName;
                                    Agency_5[k6] = Float.parseFloat(Amount);
                                    AgencyPrice_5[k6] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag","[k6]="+k6);
                                    Log.d("ValueGraphTag","[xData2]="+(AgencyName)+",[yData6]="+Amount);
                                    k6++;
                                }
                                else if (AgencyNo.equals("7") && k7 < Agency_6.length)
                                {
                                    CheckItemNo = "7";
                                    listName[6] = AgencyName;
                                    Agency_6[k7] = Float.parseFloat(Amount);
                                    AgencyPrice_6[k7] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag","[k7]="+k7);
                                    Log.d("ValueGraphTag","[xData2]="+(AgencyName)+",[yData7]="+Amount);
                                    k7++;
                                }
                                else if (AgencyNo.equals("8") && k8 < Agency_7.length)
                                {
                                    CheckItemNo = "8";
                                    listName[7] = AgencyName;
                                    Agency_7[k8] = Float.parseFloat(Amount);
                                    AgencyPrice_7[k8] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag","[k8]="+k8);
                                    Log.d("ValueGraphTag","[xData2]="+(AgencyName)+",[yData8]="+Amount);
                                    k8++;
                                }
                                else if (AgencyNo.equals("9") && k9 < Agency_8.length)
                                {
                                    CheckItemNo = "9";
                                    listName[8] = AgencyName;
                                    Agency_8[k9] = Float.parseFloat(Amount);
                                    AgencyPrice_8[k9] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag","[k9]="+k9);
                                    Log.d("ValueGraphTag","[xData2]="+(AgencyName)+",[yData9]="+Amount);
                                    k9++;
                                }
                                else if (AgencyNo.equals("10") && k10 < Agency_9.length)
                                {
                                    listName[9] = AgencyName;
                                    Agency_9[k10] = Float.parseFloat(Amount);
                                    CheckItemNo = "10";
                                    AgencyPrice_9[k10] = Float.parseFloat(TotalPrice);
                                    Log.d("ValueGraphTag","[k10]="+k10);
                                    Log.d("ValueGraphTag","[xData2]="+(AgencyName)+",[yData10]="+Amount);
                                    k10++;
                                }

                            }
                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            String numberAsString = df.format(yVal);


                            TextView textViewTotalMonthly = (TextView) findViewById(R.id.textViewTotalMonthly);
                            textViewTotalMonthly.setText(String.valueOf(numberAsString));

                            xVal[0] = "Total";

                            DecimalFormat df2 = new DecimalFormat("#,###,##0");
                            String b2Str = df2.format(yValPrice);
                            // textViewTotalMonthlyPerson receives the Baht sum b2Str; the person
                            // count went to textViewTotalMonthly above.
                            TextView textViewTotalMonthlyPerson = (TextView) findViewById(R.id.textViewTotalMonthlyPerson);
                            textViewTotalMonthlyPerson.setText(String.valueOf(b2Str));


                            //Array of AgencyName
                            yDataArrayListMaster = new ArrayList<float[]>();//Declare for multiline
                            // Slots are stored in rank order, so master index i is the agency
                            // ranked i + 1, and zDataArrayListMaster holds its Baht value at the
                            // same index.
                            yDataArrayListMaster.add(Agency_0);

                            yDataArrayListMaster.add(Agency_1);
                            yDataArrayListMaster.add(Agency_2);

                            yDataArrayListMaster.add(Agency_3);
                            yDataArrayListMaster.add(Agency_4);
                            yDataArrayListMaster.add(Agency_5);

                            yDataArrayListMaster.add(Agency_6);
                            yDataArrayListMaster.add(Agency_7);
                            yDataArrayListMaster.add(Agency_8);

                            yDataArrayListMaster.add(Agency_9);

                            //Array of Price
                            zDataArrayListMaster = new ArrayList<float[]>();//Declare for multiline
                            zDataArrayListMaster.add(AgencyPrice_0);

                            zDataArrayListMaster.add(AgencyPrice_1);
                            zDataArrayListMaster.add(AgencyPrice_2);

                            zDataArrayListMaster.add(AgencyPrice_3);
                            zDataArrayListMaster.add(AgencyPrice_4);
                            zDataArrayListMaster.add(AgencyPrice_5);

                            zDataArrayListMaster.add(AgencyPrice_6);
                            zDataArrayListMaster.add(AgencyPrice_7);
                            zDataArrayListMaster.add(AgencyPrice_8);

                            zDataArrayListMaster.add(AgencyPrice_9);

                            Log.d("HPI_Visitor", "CheckItemNo=" + CheckItemNo);
                            // Copies the first CheckItemNo slots: five rows numbered 1 to 5 give
                            // CheckItemNo "5" and five bars. The count follows the last matching
                            // row, so every ranked agency is drawn only when the rows arrive in
                            // rank order. If no row matches, CheckItemNo stays "0" and both charts
                            // are drawn with no bars.
                            for (int i = 0; i < Integer.valueOf(CheckItemNo); i++)
                            {

                                yDataArrayList.add(yDataArrayListMaster.get(i));
                                zDataArrayList.add(zDataArrayListMaster.get(i));

                            }

                            BarChart chartBarChartVisitorMonthly = (BarChart) findViewById(R.id.chartBarChartVisitorMonthly);
                            // The total text, for example "Total= 4,321 [Person]" for 4,321
                            // persons, becomes the x label of the single group inside
                            // addDataMultiBar.
                            String TotalUnit = "Total= "+numberAsString+" [Person]";
                            addDataMultiBar(chartBarChartVisitorMonthly, yDataArrayList, xVal, listName, TotalUnit);

                            BarChart chartBarChartVisitorMonthlyPrice = (BarChart) findViewById(R.id.chartBarChartVisitorMonthlyPrice);
                            TotalUnit = "Total= "+b2Str+" [Baht]";
                            addDataMultiBar(chartBarChartVisitorMonthlyPrice, zDataArrayList, xVal, listName, TotalUnit);
                        }
                        else
                        {
                            // The placeholder row's empty strings are shown blank by ImageAdapter;
                            // the grouped bar charts are not redrawn in this branch.
                            MyArrList = new ArrayList<HashMap<String, String>>();
                            Log.d("AgencyName=", "No Agency");
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("No", "");
                            map.put("AgencyName", "No Agency");

                            map.put("Amount", "");
                            map.put("TotalPrice", "");

                            MyArrList.add(map);
                            ListView list = (ListView) findViewById(R.id.listView1);
                            list.setAdapter(new ImageAdapter(HPI_Visitor_Overview.this));
                            list.setEnabled(false);

                            registerForContextMenu(list);
                            setListViewHeightBasedOnChildren(list);

                            TextView textViewTotalMonthly = (TextView) findViewById(R.id.textViewTotalMonthly);
                            textViewTotalMonthly.setText("0");

                            TextView textViewTotalMonthlyPerson = (TextView) findViewById(R.id.textViewTotalMonthlyPerson);
                            textViewTotalMonthlyPerson.setText("0");
                        }


                    } catch (JSONException e)
                    {

                        e.printStackTrace();

                        Toast.makeText(HPI_Visitor_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Requests one row per date of the month dDate (yyyyMM), holding counts and Baht for two
     * years, and draws them as paired bars: persons in chartCombineCompareVisitorMonthly, and Baht
     * divided by 100,000 in chartCombineCompareVisitorMonthlyPrice. The first bar of each pair is
     * the year before dDate's and the second is dDate's year. On success it also replaces the
     * header's update text with the current year.
     */
    protected void GetCompareVisitorValueByDate(final String dDate)
    {
        String url = "http://api.example/webservice/api/Report/GetAccessMonthlyCompare/?dDate="+dDate+"";
        RequestParams params = new RequestParams();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(30000);
        httpClient.setMaxRetriesAndTimeout(2,30000);
        httpClient.addHeader("locale", session.lang);
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart()
            {
                super.onStart();
                if (isActive) {
                    Log.d(TAG, "URL=" + url);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if(isActive)
                {
                    if (throwable != null)
                    {
                        Log.d(TAG, "HTTP Failed=" + throwable.toString());
                        Toast.makeText(HPI_Visitor_Overview.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");

                if (isActive) {
                    Log.d(TAG, "HTTP Success 2");

                    Log.d("GetSaleServiceOverview", response.toString());
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat df5 = new SimpleDateFormat("yyyy");
                    final String vYear = df5.format(calendar.getTime());
                    TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    // This overwrites the "Update:" timestamp written in onCreate, leaving only
                    // the four-digit year.
                    txtUpdate.setText("Updated:" + vYear);

                    try {
                        JSONArray jsonArray = new JSONArray(response.toString());

                        float[] a1 = new float[jsonArray.length()];
                        float[] a2 = new float[jsonArray.length()];
                        float[] b1 = new float[jsonArray.length()];
                        float[] b2 = new float[jsonArray.length()];
                        float[] d1 = new float[jsonArray.length()];
                        float[] d2 = new float[jsonArray.length()];
                        float[] d3 = new float[jsonArray.length()];
                        float[] d4 = new float[jsonArray.length()];
                        String[] xVal = new String[jsonArray.length()];
                        String[] yName = new String[2];
                        // Legend years come from dDate, the month the data is for.
                        String dYear = dDate.substring(0, 4);
                        // A dDate beginning with year Y gives "Y−1(Person)" as the first legend
                        // name and "Y(Person)" as the second.
                        yName[0] = String.valueOf(Integer.valueOf(dYear) - 1) + "(Person)";
                        yName[1] = dYear + "(Person)";

                        //set label
                        String[] zName = new String[2];

                        String visit = "(x100,000 Baht)";
                        zName[0] = String.valueOf(Integer.valueOf(dYear) - 1) + visit;
                        zName[1] = dYear + visit;

                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject c = jsonArray.getJSONObject(i);

                            // The day text drops a leading zero: "07" becomes "7", while "17"
                            // stays "17".
                            if (c.getString("DDate").substring(8, 9).equals("0"))
                            {
                                xVal[i] = c.getString("DDate").substring(9, 10);
                            }
                            else
                            {
                                xVal[i] = c.getString("DDate").substring(8, 10);
                            }

                            // Visit_Values2 fills the first series, labelled with the previous
                            // year, and Visit_Values1 the second, labelled with dDate's year; the
                            // prices are paired the same way.
                            a1[i] = Float.parseFloat(c.getString("Visit_Values2"));
                            a2[i] = Float.parseFloat(c.getString("Visit_Values1"));
                            // Prices are divided by 100,000 to match the "(x100,000 Baht)" legend:
                            // 250000 becomes 2.5 and is printed as "2.5" by MyValueFormatter2.
                            // There is no per-field fallback here, so each value has to be number
                            // text.
                            b1[i] = Float.parseFloat(c.getString("Visit_Price2")) / 100000;
                            b2[i] = Float.parseFloat(c.getString("Visit_Price1")) / 100000;

                            d1[i] = a1[i];
                            d2[i] = a2[i];
                            d3[i] = b1[i];
                            d4[i] = b2[i];

                            Log.d("Log Data Record", "Data Record :" + a1[i] + "," + a2[i] + "," + b1[i] + "," + b2[i]);
                        }

                        Log.d("Log Record", " Record count:" + String.valueOf(jsonArray.length()));

                        BarChart mChart = (BarChart) findViewById(R.id.chartCombineCompareVisitorMonthly);
                        // Each row is one x slot, so the chart shows as many pairs as the server
                        // returned rows, with no padding for missing days.
                        addDataBar2(mChart, a1, a2, xVal, yName);

                        BarChart mChartSum = (BarChart) findViewById(R.id.chartCombineCompareVisitorMonthlyPrice);
                        addDataBar2(mChartSum, b1, b2, xVal, zName);
                    } catch (JSONException e)
                    {

                        // Parse errors here are only logged, without a toast.
                        e.printStackTrace();
                        Log.d(TAG, " Error:" + e.getMessage());
                    }

                }
            }
        });

    }

    /**
     * Requests a per-month comparison of counts and Baht between two years and draws it as paired
     * bars in the two yearly charts. Legend years come from the device clock: the year before the
     * current one and the current one. Each field that is missing or not numeric becomes 0, so a
     * partly filled month still draws.
     */
    protected void GetCompareVisitorValueByYear(String dDate)
    {
        String url = "http://api.example/webservice/api/Report/GetCompareCurrentYear";
        RequestParams params = new RequestParams();
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setTimeout(30000);
        httpClient.setMaxRetriesAndTimeout(2,30000);
        httpClient.addHeader("locale", session.lang);
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart()
            {
                super.onStart();
                if(isActive)
                {
                    Log.d(TAG, "URL=" + url);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if(isActive)
                {
                    if (throwable != null)
                    {
                        Log.d(TAG, "HTTP Failed=" + throwable.toString());
                        Toast.makeText(HPI_Visitor_Overview.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success 1");

                if(isActive)
                {
                    Log.d(TAG, "HTTP Success 2");

                    Log.d("GetSaleServiceOverview", response.toString());

                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat df5 = new SimpleDateFormat("yyyy");
                    final String vYear = df5.format(calendar.getTime());

                    try {
                        JSONArray jsonArray = new JSONArray(response.toString());
                        float[] a1  = new float[jsonArray.length()];
                        float[] a2  = new float[jsonArray.length()];
                        float[] b1  = new float[jsonArray.length()];
                        float[] b2  = new float[jsonArray.length()];
                        float[] d1  = new float[jsonArray.length()];
                        float[] d2  = new float[jsonArray.length()];
                        float[] d3  = new float[jsonArray.length()];
                        float[] d4  = new float[jsonArray.length()];
                        String[] xVal  = new String[jsonArray.length()];
                        String[] yName = new String[2];
                        yName[0]=String.valueOf(Integer.valueOf(vYear)-1)+"(Person)";
                        yName[1]=vYear+"(Person)";

                        //set label
                        String zName[] = new String[2];
                        String visit     = "(MB)";
                        zName[0]=String.valueOf(Integer.valueOf(vYear)-1)+visit;
                        zName[1]=vYear+visit;
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject c = jsonArray.getJSONObject(i);
                            // vMONTH is read as a month number; CheckMonth turns "1" into "Jan",
                            // and a value outside 1 to 12 gives an empty label.
                            xVal[i]=CheckMonth(c.getString("vMONTH"));

                            //null value = 0
                            try{
                                // getString returns the text "null" for a JSON null, which
                                // Float.parseFloat rejects, so the catch turns it into 0; a
                                // missing key throws JSONException and is caught the same way.
                                a1[i]=Float.parseFloat(c.getString("Visit_Values2"));
                            }catch (Exception ex){
                                a1[i]=0f;
                            }
                            try{
                                a2[i]=Float.parseFloat(c.getString("Visit_Values1"));
                            }catch (Exception ex){
                                a2[i]=0f;
                            }
                            try{
                                // Baht values are divided by 1,000,000 for the "(MB)" legend:
                                // 3500000 becomes 3.5.
                                b1[i]=Float.parseFloat(c.getString("Visit_Price2"))/1000000;
                            }catch (Exception ex){
                                b1[i]=0f;
                            }
                            try{
                                b2[i]=Float.parseFloat(c.getString("Visit_Price1"))/1000000;
                            }catch (Exception ex){
                                b2[i]=0f;
                            }

                            d1[i]=a1[i];
                            d2[i]=a2[i];
                            d3[i]=b1[i];
                            d4[i]=b2[i];
                            Log.d("Log Data Record","Data Record :[" + xVal[i] +"]=>"+ a1[i] + "," + a2[i] + "," + b1[i] + "," + b2[i]);

                        }
                        Log.d("Log Record", " Record count:" +String.valueOf(jsonArray.length()));

                        BarChart mChart = (BarChart) findViewById(R.id.chartCombineCompareVisitorYearly);
                        // Person pairs go to chartCombineCompareVisitorYearly and the scaled Baht
                        // pairs to chartCombineCompareVisitorYearlyPrice, one x slot per row
                        // labelled with its month abbreviation.
                        addDataBar2(mChart,a1,a2,xVal,yName);
                        BarChart mChartSum = (BarChart) findViewById(R.id.chartCombineCompareVisitorYearlyPrice);
                        addDataBar2(mChartSum,b1,b2,xVal,zName);
                    } catch (JSONException e)
                    {

                        e.printStackTrace();
                        Log.d(TAG," Error:"+e.getMessage());
                    }

                }
            }
        });

    }


    /**
     * Sends a usage record for this screen as a GET to the host named by the hostWSName resource,
     * with the app name, page name, employee id, account, agent id and agent code as query
     * parameters. The response body is not used: success is only logged, and a failure is toasted
     * while active.
     */
    protected void IpsLog()
    {
        String HostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String url = HostWSName + "/ws/api/IPS/AppLog/";
        url += "?AppName=" + getResources().getString(R.string.app_name2);
        url += "&PageName=HPI_Visitor_Overview";
        url += "&EmpId=" + session.EmpId;
        // Only the account value goes through Uri.encode, which escapes characters such as spaces
        // and "&" so the value stays a single query parameter.
        url += "&Account=" + Uri.encode(session.UserAccount);
        url += "&agentid=" + agentid;
        url += "&agentcode=" + agentcode;

        RequestParams params = new RequestParams();

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setMaxRetriesAndTimeout(2,10000);
        httpClient.addHeader("locale", session.lang);
        // url was reassigned while it was built, so the anonymous handler cannot capture it;
        // finalUrl is a final copy for the logging in onStart.
        final String finalUrl = url;
        httpClient.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onStart()
            {
                super.onStart();
                if(isActive)
                {
                    Log.d(TAG, "URL=" + finalUrl);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                if(isActive)
                {
                    if (throwable != null)
                    {
                        Log.d(TAG, "HTTP Failed=" + throwable.toString());
                        Toast.makeText(HPI_Visitor_Overview.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "HTTP Success");

                try
                {
                    Log.d("IpsLog Record", "IpsLog Recorded");
                } catch (Exception e)
                {

                    e.printStackTrace();
                    Toast.makeText(HPI_Visitor_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Draws two bar series side by side at each x slot: yData1 in orange under legLabel[0] and
     * yData2 in blue under legLabel[1], with xData as labels. Both comparison requests pass the
     * previous year first, so the orange bar is the earlier year. Values are printed by
     * MyValueFormatter2, which leaves zero bars unlabelled.
     */
    private void addDataBar2(BarChart mChart, float[] yData1,float[] yData2,String[] xData,String[] legLabel) {
        Legend legendBar = mChart.getLegend();
        legendBar.setEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        for (int i = 0; i < yData1.length; i ++) {
            // Both branches store the value itself, except that a zero, including -0.0, is stored
            // as 0f; unlike addDataBar every slot keeps an entry, so the two series stay aligned
            // pair by pair.
            if(yData1[i]==(float)0)entries1.add(new BarEntry(0f, i));
            else entries1.add(new BarEntry(yData1[i], i));
        }

        ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();
        for (int i = 0; i < yData2.length; i ++) {
            if(yData2[i]==(float)0)entries2.add(new BarEntry(0f, i));
            else entries2.add(new BarEntry(yData2[i], i));
        }

        // xData needs an entry for every slot used by either series; both callers build all their
        // arrays from the same row count.
        ArrayList<String> xb = new ArrayList<String>();
        for (int i = 0; i < xData.length; i ++) {
            xb.add(xData[i]);
        }

        BarDataSet bar1 = new BarDataSet(entries1, legLabel[0]);
        bar1.setColor(Color.rgb(255, 165, 0));

        BarDataSet bar2 = new BarDataSet(entries2, legLabel[1]);
        bar2.setColor(Color.rgb(0, 128, 225));

        ArrayList<BarDataSet> dataSets1 = new ArrayList<BarDataSet>();
        dataSets1.add(bar1);
        dataSets1.add(bar2);

        BarData data = new BarData(xb, dataSets1);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter2());

        Legend ll = mChart.getLegend();
        ll.setEnabled(true);
        ll.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");

        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();
        // Every label is drawn, unrotated, at 8 sp below the bars.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0);
        xAxis.setTextSize(8f);
        mChart.setExtraBottomOffset(15);
        mChart.setExtraRightOffset(20);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);//section
        mChart.invalidate();


    }

    /**
     * Formats bar values with grouping and at most one decimal, rounding half to even: 2.5 prints
     * "2.5", 3.0 prints "3" and 1234.56 prints "1,234.6". The comparison charts and the stacked
     * bars use it for their counts and scaled Baht values.
     */
    public class MyValueFormatter2 implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter2() {
            mFormat = new DecimalFormat("#,###,###.#"); // use one decimal if needed
        }


        /**
         * NaN fails both comparisons and is shown blank as well, the same as zero.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero values get no label
            return  ((value > 0) || (value < 0))? mFormat.format(value) :"";
        }



    }

    /**
     * Formats values as whole numbers with grouping, rounding half to even: 12.5 prints "12", 13.5
     * prints "14" and 1234 prints "1,234". Unlike MyValueFormatter2 it prints zero as "0";
     * addDataBar creates no zero entries, and in the pie's no-data case the lone slice is labelled
     * "100".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }


        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return  mFormat.format(value);
        }

    }
    /**
     * Shows the rows of MyArrList in listView1, one inflated column_tawa_visitor_room_person row
     * per map. getItem and getItemId both return the position, so callers get no row data from
     * them. The count is read from the field at each call, so the list shows whatever map list the
     * latest GetTop5AgencyMonthly response stored.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;
        public ImageAdapter(Context context)
        {
            this.context = context;
        }


        @Override
        public int getCount() {
            return MyArrList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // A recycled convertView is refilled in place; setListViewHeightBasedOnChildren
            // depends on this when it passes one view back for every position.
            if (convertView == null) {
                convertView = vi.inflate(R.layout.column_tawa_visitor_room_person, null);
            }

            TextView colAgencyNo = (TextView) convertView.findViewById(R.id.ColAgencyNo);
            colAgencyNo.setText(MyArrList.get(position).get("No"));
            TextView colAgencyName = (TextView) convertView.findViewById(R.id.ColAgencyName);
            colAgencyName.setText(MyArrList.get(position).get("AgencyName"));


            // An empty Amount, as in the "No Agency" placeholder, is shown as an empty cell; any
            // other value is parsed and regrouped, so "1234" shows as "1,234" and "12.5" as "12".
            if(MyArrList.get(position).get("Amount").equals("")){
                TextView colAgencyAmount = (TextView) convertView.findViewById(R.id.ColAgencyAmount);
                colAgencyAmount.setText(MyArrList.get(position).get("Amount"));
            }
            else
            {
                float yVal = Float.valueOf(MyArrList.get(position).get("Amount"));
                DecimalFormat df = new DecimalFormat("#,###,##0");
                String numberAsString = df.format(yVal);
                TextView colAgencyAmount = (TextView) convertView.findViewById(R.id.ColAgencyAmount);
                colAgencyAmount.setText(numberAsString);
            }

            // TotalPrice follows the same rule in the ColAgencyAmountPerson column.
            if(MyArrList.get(position).get("TotalPrice").equals("")){
                TextView colAgencyAmountPerson = (TextView) convertView.findViewById(R.id.ColAgencyAmountPerson);
                colAgencyAmountPerson.setText(MyArrList.get(position).get("TotalPrice"));
            }
            else
            {
                float yValPerson = Float.valueOf(MyArrList.get(position).get("TotalPrice"));
                DecimalFormat df = new DecimalFormat("#,###,##0");
                String numberAsString = df.format(yValPerson);
                TextView colAgencyAmountPerson = (TextView) convertView.findViewById(R.id.ColAgencyAmountPerson);
                colAgencyAmountPerson.setText(numberAsString);
            }


            return convertView;
        }

    }


    /**
     * Same row rendering as ImageAdapter but over MyArrList1, for listViewAgentDay; the two
     * adapters differ only in which shared list they read, so GetTop5AgencyDaily and
     * GetTop5AgencyMonthly refresh their lists independently.
     */
    public class ImageAdapterDaily extends BaseAdapter {

        private Context context;
        public ImageAdapterDaily(Context context)
        {
            this.context = context;
        }


        @Override
        public int getCount() {
            return MyArrList1.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            if (convertView == null) {
                convertView = vi.inflate(R.layout.column_tawa_visitor_room_person, null);
            }

            TextView colAgencyNo = (TextView) convertView.findViewById(R.id.ColAgencyNo);
            colAgencyNo.setText(MyArrList1.get(position).get("No"));
            TextView colAgencyName = (TextView) convertView.findViewById(R.id.ColAgencyName);
            colAgencyName.setText(MyArrList1.get(position).get("AgencyName"));

            // Blank values stay blank and numbers are regrouped without decimals, matching the
            // monthly list.
            if(MyArrList1.get(position).get("Amount").equals("")){
                TextView colAgencyAmount = (TextView) convertView.findViewById(R.id.ColAgencyAmount);
                colAgencyAmount.setText(MyArrList1.get(position).get("Amount"));
            }
            else
            {
                float yVal = Float.valueOf(MyArrList1.get(position).get("Amount"));
                DecimalFormat df = new DecimalFormat("#,###,##0");
                String numberAsString = df.format(yVal);
                TextView colAgencyAmount = (TextView) convertView.findViewById(R.id.ColAgencyAmount);
                colAgencyAmount.setText(numberAsString);
            }

            if(MyArrList1.get(position).get("TotalPrice").equals("")){
                TextView colAgencyAmountPerson = (TextView) convertView.findViewById(R.id.ColAgencyAmountPerson);
                colAgencyAmountPerson.setText(MyArrList1.get(position).get("TotalPrice"));
            }
            else
            {
                float yValPerson = Float.valueOf(MyArrList1.get(position).get("TotalPrice"));
                DecimalFormat df = new DecimalFormat("#,###,##0");
                String numberAsString = df.format(yValPerson);
                TextView colAgencyAmountPerson = (TextView) convertView.findViewById(R.id.ColAgencyAmountPerson);
                colAgencyAmountPerson.setText(numberAsString);
            }

            return convertView;
        }

    }
}
