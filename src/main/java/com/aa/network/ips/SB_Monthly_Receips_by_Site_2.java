/*
 * Shows one month of net received weight for one site as a stacked bar chart, with one bar per day
 * and one stack segment per product. onCreate works out the current month and starts a GetFuel
 * task. Its background step, BuildGetFuel, builds a stored-procedure command from IPTYPE, TdateMTH
 * and Vcompany and keeps the reply in json; its main-thread step sets up the chart and calls
 * Build_Graph, which turns the JSON rows into BarEntry stacks. The options menu changes Vcompany,
 * or opens a month picker whose result replaces TdateMTH, and each change runs a new GetFuel.
 * Tapping a bar fills the list with that day's per-product values, using the stack labels and
 * colors that Build_Graph stored.
 */
package com.aa.network.ips;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import library.doublea.com.charting.charts.BarChart;
import library.doublea.com.charting.components.Legend;
import library.doublea.com.charting.components.XAxis;
import library.doublea.com.charting.components.YAxis;
import library.doublea.com.charting.custom.CustomMarkerView;
import library.doublea.com.charting.custom.MyAxisValueFormatter;
import library.doublea.com.charting.custom.MyValueFormatter;
import library.doublea.com.charting.data.BarData;
import library.doublea.com.charting.data.BarDataSet;
import library.doublea.com.charting.data.BarEntry;
import library.doublea.com.charting.data.Entry;
import library.doublea.com.charting.highlight.Highlight;
import library.doublea.com.charting.interfaces.datasets.IBarDataSet;
import library.doublea.com.charting.listener.OnChartValueSelectedListener;
import library.doublea.com.charting.notimportant.DemoBase;
import library.doublea.com.charting.utils.ColorTemplate;
import library.doublea.com.charting.utils.MPPointF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own AppCompatCallback so that the AppCompatDelegate created in onCreate can supply
 * the layout, toolbar and action bar on top of DemoBase.
 */
public class SB_Monthly_Receips_by_Site_2 extends DemoBase implements
        OnChartValueSelectedListener, ViewTreeObserver.OnDrawListener, AppCompatCallback {
    /**
     * JSON keys read from each reply row: net weight, product id, product name and the day number
     * that positions the bar.
     */
    private static final String RECEIVE_WEIGHTNET = "RECEIVE_WEIGHTNET";
     private static final String PRODUCTID = "PRODUCTID";
    private static final String PRODUCTNAME = "PRODUCTNAME";
    private static final String DDAY = "DDAY";
    public static final String TAG = "Drum";
    /**
     * Set in onCreate as two-digit day, month name from R.array.month_names and four-digit year:
     * Tdate and Sdate hold the day before, TdateTo holds today.
     */
    public static String Sdate;
    public static String Tdate;
    public static String TdateTo;
    /**
     * Month as yyyy-MM. It is sent to the stored procedure, shown in the toolbar subtitle and
     * replaced by the picker result in onActivityResult.
     */
    public static String TdateMTH;
    /**
     * Read from shared preferences in onCreate; BuildGetFuel compares it with "Bio" to pick the
     * procedure.
     */
    String IPTYPE;
    /**
     * Progress dialog shared by GetFuel's callbacks and onDestroy; it is set to null once a task
     * finishes.
     */
    ProgressDialog PD;
    HashMap<String, String> map2;
    /**
     * Rows of the selection list; each map uses the keys one, clr, two and clrhex that
     * SpecialAdapter binds.
     */
    ArrayList<HashMap<String, String>> mylist;
    ListAdapter adapterl;
    ListView list;
    String Errors_msg = null;
    /**
     * Raw reply text, written on the background thread and parsed on the main thread by
     * Build_Graph.
     */
    String json = "";
    JSONArray contacts = null;
    int value = 0;
    /**
     * Site code sent to the stored procedure; menu items overwrite it before reloading.
     */
    String Vcompany = "GNPS";
    /**
     * Number of distinct products in the current reply. It fixes the length of every bar's stack,
     * of the color array and of the stack labels.
     */
    int stacksize = 0;
    /**
     * Bar entries of the current chart, cleared at the start of each Build_Graph.
     */
    ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
    private BarChart mChart;
    /**
     * Data set of the current chart; onValueSelected reads its stack labels to name each list row.
     */
    BarDataSet set1 = null;

    /**
     * Reused for every selection so that each tap does not allocate new bounds.
     */
    protected RectF mOnValueSelectedRectF = new RectF();

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full Screen Mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppCompatDelegate delegate = AppCompatDelegate.create(this, this);
        delegate.installViewFactory();
        delegate.onCreate(savedInstanceState);
        delegate.setContentView(R.layout.barchart_bio);
        // From here on, any thread without its own handler passes uncaught exceptions to
        // UnCaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        final View rootView = findViewById(android.R.id.content);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        fadeInAnimation.setDuration(2000); // Duration in ms
        rootView.startAnimation(fadeInAnimation);
        list = findViewById(R.id.listView1);
        // The detail list stays hidden until a bar is selected.
        list.setVisibility(View.GONE);
        mylist = new ArrayList<>();
        Sdate = "09-jun-2014";
        // Example: run on 01 March 2024, the day before is 29 February, so Tdate becomes "29-"
        // plus the February name plus "-2024"; adding one day back gives TdateTo for 01 March and
        // TdateMTH "2024-03".
        Calendar mydate = Calendar.getInstance();
        mydate.add(Calendar.DAY_OF_YEAR, -1);
        int myear = mydate.get(Calendar.YEAR);
        int mMonth = mydate.get(Calendar.MONTH);
        int mDay = mydate.get(Calendar.DAY_OF_MONTH);
        String[] monthName = getResources().getStringArray(R.array.month_names);
        String strmMonth = monthName[mMonth];
        DecimalFormat mFormat = new DecimalFormat("00");
        Tdate = mFormat.format(mDay) + "-" + strmMonth + "-" + myear;
        Sdate = Tdate;
        mydate.add(Calendar.DAY_OF_YEAR, 1);
        myear = mydate.get(Calendar.YEAR);
        mMonth = mydate.get(Calendar.MONTH);
        mDay = mydate.get(Calendar.DAY_OF_MONTH);
        String[] monthName2 = getResources().getStringArray(R.array.month_names);
        String strmMonth2 = monthName2[mMonth];
        DecimalFormat mFormat2 = new DecimalFormat("00");
        TdateTo = mFormat2.format(mDay) + "-" + strmMonth2 + "-" + myear;

        // Calendar.MONTH counts from 0, so March (2) becomes "03". mydate is back on today here,
        // so the month is the current one.
        TdateMTH = myear + "-" + mFormat2.format(mMonth + 1);
        Toolbar mTopToolbar = findViewById(R.id.toolbar);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // A wider-than-tall screen gets the full title; portrait gets the shortened one.
        if (widthPixels > heightPixels) {
            mTopToolbar.setTitle("Monthly receipts by Site");
        } else {
            mTopToolbar.setTitle("Mthly rcpts by Site");
        }
        mTopToolbar.setSubtitle(Vcompany + " " + TdateMTH);
        delegate.setSupportActionBar(mTopToolbar);
        // requireNonNull fails at once if the delegate produced no action bar, instead of failing
        // later on the next call.
        Objects.requireNonNull(delegate.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        delegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
        mTopToolbar.setNavigationIcon(R.drawable.ic_action_back);
        mTopToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // color the status bar blue
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLUE);
        }
        // With no stored value the default "" is not "Bio", so the COAL procedure is used.
        IPTYPE = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("IPTYPE", "");
        // mChart is assigned after execute, which still works: onPostExecute is posted to the main
        // thread and cannot run until onCreate returns.
        new GetFuel().execute();

        mChart = findViewById(R.id.chart1);
        mChart.getDescription().setEnabled(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bio, menu);
        return true;
    }


    @Override
    public void onValueSelected(final Entry e, final Highlight h) {
        // The chart may report a selection with no entry; nothing is shown then.
        if (e == null)
            return;
        RectF bounds = mOnValueSelectedRectF;
        mChart.getBarBounds((BarEntry) e, bounds);
        MPPointF position = mChart.getPosition(e, YAxis.AxisDependency.LEFT);
        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index",
                "low: " + mChart.getLowestVisibleX() + ", high: "
                        + mChart.getHighestVisibleX());

        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", xIndex: " + e.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
        // A new SpecialAdapter is built over the same mylist on each tap, and the rows are added
        // to that list below.
        list.setVisibility(View.VISIBLE);
        mylist.clear();
        try {
            adapterl = new SpecialAdapter(this, mylist, R.layout.chartdetails,
                    new String[]{"one", "clr", "two", "clrhex"}, new int[]{
                    R.id.one, R.id.clr,  R.id.two, R.id.clrhex});
            list.setAdapter(adapterl);
        } catch (Exception e1) {
            Toast.makeText(getApplicationContext(), e1.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Bar x is its DDAY value, so the "Day" label shows that day. A day with no rows has no
        // bar, so the values are read from the selected entry itself.
        float[] vals = ((BarEntry) e).getYVals();
        // The first row is a header showing the bar's x value. It has no clrhex, so SpecialAdapter
        // gives its swatch the default blue.
        String valt = "Day= " + (int) e.getX();
        map2 = new HashMap<>();
        map2.put("one", valt);
        map2.put("two", " ");
        mylist.add(map2);
        // Stack labels, entry values and colors all share the product index from Build_Graph, so
        // row i pairs label i with value i and color i.
        String[] stcklabels = set1.getStackLabels();

        for (int ipos = 0; ipos < stcklabels.length; ipos++) {

            float val = vals[ipos];
            String frstlne = "" + stcklabels[ipos];
            String scndlne = "" + val;
            // The mask drops the alpha byte so that Color.parseColor receives six hex digits, e.g.
            // ARGB 0xFF336699 gives "#336699".
            String hex = String
                    .format("#%06X", (0xFFFFFF & ColorTemplate.MATERIAL_COLORS[ipos]));
            map2 = new HashMap<>();
            map2.put("one", frstlne);
            map2.put("clr", "");
            map2.put("two", scndlne);
            map2.put("clrhex", hex);
            mylist.add(map2);
        }
        // The position object comes from the chart's pool and is handed back once the logging is
        // done.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {
        list.setVisibility(View.GONE);
    }

    /**
     * Colors the clr view of each row from the hex string bound to clrhex.
     */
    public class SpecialAdapter extends SimpleAdapter {
        SpecialAdapter(Context context, List<HashMap<String, String>> data,
                       int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);

        }

        @Override
        public View getView(int pos, View inView, ViewGroup parent) {
            View v = super.getView(pos, inView, parent);
            TextView myhex = v.findViewById(R.id.clrhex);
            TextView mycolor = v.findViewById(R.id.clr);
            String SAhex = myhex.getText().toString();
            // Rows are recycled, so each path sets a background. The header row binds an empty
            // clrhex and falls back to holo blue.
            if (SAhex.length() < 1) {
                mycolor.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
                return v;
            }
            mycolor.setBackgroundColor(Color.parseColor(SAhex));
            return v;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each site item sets Vcompany and starts a new load. The date item opens the month picker
        // with request code 7, and the reload happens in onActivityResult.
        switch (item.getItemId()) {
            case R.id.GNPS:
                Vcompany = "GNPS";
                new GetFuel().execute();
                break;
            case R.id.itemdte:
                // The bundle asks the picker for month and year only.
                Intent mintent = new Intent(this, MonthYearPickerDialog.class);
                Bundle cbundle = new Bundle();
                cbundle.putString("day", "N");
                cbundle.putString("month", "Y");
                cbundle.putString("year", "Y");
                mintent.putExtras(cbundle);
                startActivityForResult(mintent, 7);
                break;
            case R.id.np10:
                Vcompany = "np10";
                new GetFuel().execute();
                break;
            case R.id.npp2:
                Vcompany = "npp2";
                new GetFuel().execute();
                break;
            case R.id.npp3:
                Vcompany = "npp3";
                new GetFuel().execute();
                break;
            case R.id.npp5:
                Vcompany = "npp5";
                new GetFuel().execute();
                break;
            case R.id.np5a:
                Vcompany = "np5a";
                new GetFuel().execute();
                break;
            case R.id.actionSave:
                // If permission is still missing, the request is made and saving is left to
                // onRequestPermissionsResult.
                if (isStoragePermissionGranted()) {
                    // The current-millis suffix gives each saved image a distinct name.
                    if (mChart.saveToGallery("title" + System.currentTimeMillis(), 50)) {
                        Toast.makeText(getApplicationContext(), "Saving SUCCESSFUL!",
                                Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getApplicationContext(), "Saving FAILED!", Toast.LENGTH_SHORT)
                                .show();
                }

                break;
            default:
                break;
        }
        // Every item counts as handled, including unknown ones.
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The picker returns code 0 (RESULT_CANCELED) with its values; a result without data
        // keeps the current month.
        if (data == null) {
            return;
        }
        int mmonth = data.getIntExtra("month", 0);
        int myear = data.getIntExtra("year", 0);
        DecimalFormat mFormat = new DecimalFormat("00");
        // The month is formatted as it is, without the +1 that onCreate applies to Calendar's
        // zero-based month; month 3 and year 2024 give "2024-03". Any requestCode is accepted.
        TdateMTH = myear + "-" + mFormat.format(mmonth);
        new GetFuel().execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is PackageManager.PERMISSION_GRANTED. Only the first result is checked, matching the
        // single permission requested in isStoragePermissionGranted.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
            if (mChart.saveToGallery("title" + System.currentTimeMillis(), 50)) {
                Toast.makeText(getApplicationContext(), "Saving SUCCESSFUL!",
                        Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getApplicationContext(), "Saving FAILED!", Toast.LENGTH_SHORT)
                        .show();
        }
    }

    /**
     * Before Android M, storage permission is granted at install time, so true is returned without
     * asking.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if  (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;
            } else {
                Log.v(TAG,"Permission is revoked");
                // Returns false right after asking, so the caller does not save until the user
                // answers.
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                return false;
            }
        }
        Log.v(TAG,"Permission is granted");
        return true;
    }
    /**
     * Rebuilds the chart from json. It expects rows grouped by DDAY, since a change of DDAY
     * between consecutive rows closes the current bar.
     */
    public void Build_Graph() {
        this.list.setVisibility(View.GONE);
        Toolbar mTopToolbar = findViewById(R.id.toolbar);
        mTopToolbar.setSubtitle(Vcompany + " " + TdateMTH);
        this.yVals1.clear();
        // Old entries and any zoom are cleared first, so an early return below leaves an empty
        // chart rather than stale bars.
        this.mChart.invalidate();
        this.mChart.clear();
        this.mChart.fitScreen();
        // A reply shorter than 10 characters, such as an empty array or the empty json left after
        // an error, counts as no data.
        if (json.length() < 10) {
            displayExceptionMessage("No Data");

            return;
        } else {
            try {
                contacts = new JSONArray(json);
            } catch (JSONException e1) {
                displayExceptionMessage("Extracting JSON1 " + e1.getMessage());
                return;
            }
        }
        // Products reshape
        stacksize = 0;
        String a = null;
        String q = "01";
        Float[] values = new Float[50];
        String[] PRODUCTS = new String[50];
        String[] stackLabels = new String[50];
        for (int d = 0; d < contacts.length(); d++) {

            JSONObject c = null;
            try {
                c = contacts.getJSONObject(d);
                a = c.getString(PRODUCTID);
                String z = c.getString(PRODUCTNAME);
                // Scans for a free slot or a match; a matching id stops the scan, so a product is
                // stored only once.
                for (int p = 0; p < PRODUCTS.length; p++) {
                    if (PRODUCTS[p] == null) {
                        PRODUCTS[p] = a;
                        stackLabels[p] = a + " " + z;
                        stacksize = p + 1;
                        break;
                    } else {
                        if (PRODUCTS[p].equals(a)) {
                            break;
                        }
                    }
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // q holds the DDAY text of the open bar and nxt holds its x position.
        int nxt = 1;
        // Worked example: rows (day 1, P1, 10.7), (day 1, P2, 5), (day 2, P1, 3). The first pass
        // gives PRODUCTS [P1, P2] and stacksize 2. Day 1 fills values [10, 5]. The day-2 row
        // closes BarEntry(1, [10, 5]) and then sets values[0] = 3, and the final step after the
        // loop adds BarEntry(2, [3, 0]).
        for (int r = 0; r < contacts.length(); r++) {

            JSONObject c = null;
            try {
                c = contacts.getJSONObject(r);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                a = c.getString(DDAY);
                // The first row's day opens the first bar, so no empty bar is closed before it.
                if (r == 0) {
                    q = a;
                    nxt = c.getInt(DDAY);
                }
                // a new day starts: close the bar of the previous day
                if (!a.equals(q)) {
                    // Products with no row on this day get 0, so every stack has stacksize
                    // numbers.
                    for (int o = 0; o < PRODUCTS.length; o++) {
                        if (values[o] == null) {
                            values[o] = 0f;
                        }
                    }

                    float[] vals = new float[stacksize];
                    for (int i = 0; i < vals.length; i++) {
                        vals[i] = values[i];
                    }
                    // Each bar sits at its DDAY value, so a day with no rows leaves a gap.
                    yVals1.add(new BarEntry(nxt, vals, getResources().getDrawable(

                            R.drawable.star)));
                    // The new day becomes the open bar and its values start empty.
                    nxt = c.getInt(DDAY);
                    values = new Float[50]; // Reset Values
                    q = a;
                }
                String b = c.getString(PRODUCTID);
                String z = c.getString(PRODUCTNAME);
                int Valu = 0;
                double lValu = 0;
                lValu = c.getDouble(RECEIVE_WEIGHTNET);
                // Weights are cut to whole units toward zero, e.g. 12.8 becomes 12.
                Valu = (int) lValu;
                int y = 0;

                // Finds the product's index from the first pass. A second row for the same product
                // and day overwrites the earlier value rather than adding to it.
                for (y = 0; y < PRODUCTS.length; y++) {
                    if (PRODUCTS[y] == null) {
                        PRODUCTS[y] = b;
                        stackLabels[y] = b + " " + z;
                        break;
                    } else {
                        if (PRODUCTS[y].equals(b)) {
                            break;
                        }
                    }
                }

                values[y] = (float) Valu;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Closes the last open day, which no later row change would close.
        for (int o = 0; o < PRODUCTS.length; o++) {
            if (values[o] == null) {
                values[o] = 0f;
            }
        }
        float[] vals = new float[stacksize];
        for (int i = 0; i < vals.length; i++) {
            if (values[i] == null) {
                values[i] = 0f;
            }
            vals[i] = values[i];
        }
        yVals1.add(new BarEntry(nxt, vals, getResources().getDrawable(R.drawable.star)));
        // A fresh data set on each build, so stack labels and colors follow the current reply.
        set1 = null;
        set1 = new BarDataSet(yVals1, "Bio Deliveries. " + Vcompany);
        set1.setDrawIcons(false);
        set1.setColors(getColors());
        String[] labels = new String[stacksize];
        // Copies exactly stacksize labels, the same count as the values in each entry.
        for (int i = 0; i < stacksize; i++) {
            if (stackLabels[i] == null) {
                break;
            }
            labels[i] = stackLabels[i];
        }
        set1.setStackLabels(labels);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueFormatter(new MyValueFormatter());

        data.setValueTextColor(Color.BLACK);
        Legend legend = mChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setWordWrapEnabled(true);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setData(data);
        mChart.setFitBars(true);
        mChart.setExtraTopOffset(20);
        mChart.setExtraBottomOffset(10);
        // Flips each set's border between widths 0 and 1; set1 is new on each build, so the result
        // depends only on its starting width.
        for (IBarDataSet set : mChart.getData()
                .getDataSets())
            ((BarDataSet) set).setBarBorderWidth(set.getBarBorderWidth() == 1.f ? 0.f : 1.f);
        mChart.animateXY(2000, 2000);
        Context context = getApplicationContext();
        // The marker view gets the same labels as the stacks so that it can name the segments.
        CustomMarkerView mv = new CustomMarkerView(context, R.layout.custom_marker_view_layout, labels);
        mChart.setMarkerView(mv);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        // Granularity 1 keeps x-axis steps on whole days.
        xAxis.setGranularity(1f);
        mChart.invalidate();
    }


    /**
     * Index i gets the i-th MATERIAL_COLORS entry, the same color that onValueSelected shows for
     * row i of the list.
     */
    private int[] getColors() {
        int[] colors = new int[stacksize];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorTemplate.MATERIAL_COLORS[i];
        }
        return colors;
    }

    /**
     * Runs on the background thread. IPTYPE "Bio" selects the GRWS procedure, anything else the
     * COAL one. An exception or an "ERR:" reply sets Errors_msg and empties json, so Build_Graph
     * draws no stale data.
     */
    private void BuildGetFuel() {
        Errors_msg = null;
        Context Scntx = getApplicationContext();
        String cmdtxt = "";
        // Example: TdateMTH "2024-03" and Vcompany "GNPS" give EXECUTE
        // WORKFACE.DBO.SP_IPS_PUH_COAL_GRAPH_GET2 '2024-03', 'GNPS' when IPTYPE is not "Bio".
        if (IPTYPE.equals("Bio")) {
            cmdtxt = "EXECUTE WORKFACE.DBO.SP_IPS_PUH_GRWS_GRAPH_GET2 '"
                    + TdateMTH + "', '" + Vcompany + "'";
        } else {
            cmdtxt = "EXECUTE WORKFACE.DBO.SP_IPS_PUH_COAL_GRAPH_GET2 '"
                    + TdateMTH + "', '" + Vcompany + "'";
        }
        String myrsltj1  = null;
        try {
            myrsltj1 = new DataTable().Getdata(cmdtxt, Scntx, "p");
        } catch (Exception e) {
            Errors_msg = e.toString();
            json = "";
            return;
        }
        // The reply is checked for the error marker before it is kept, so Build_Graph never parses
        // an error message.
        if (myrsltj1.contains("ERR:")) {
            Errors_msg = myrsltj1;
            json = "";
            return;
        }
        this.json = myrsltj1;
    }


    /**
     * Loads the chart data in the background, then sets up and builds the chart.
     */
    public class GetFuel extends AsyncTask<Void, Integer, Void> {

        /**
         * The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PD = new ProgressDialog(
                    SB_Monthly_Receips_by_Site_2.this);
            PD.setTitle("Please Wait..");
            PD.setMessage("Loading...");
            PD.setCancelable(false);
            PD.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread; only fields are written here, and the views are left to
            // onPostExecute.
            BuildGetFuel();
            Log.d(TAG, "After Build Table ");
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (PD != null && PD.isShowing()) {
                PD.setProgress(value);
            }

        }

        @Override
        protected void onPostExecute(Void result) {
            // An error message is shown, then the chart is rebuilt; json is empty after an error.
            super.onPostExecute(result);
            if (Errors_msg != null) {
                PD.dismiss();
                displayExceptionMessage(Errors_msg);
            }
            // Chart settings are applied on every load, before Build_Graph sets the data.
            mChart.setMaxVisibleValueCount(40);

            // scaling can now only be done on x- and y-axis separately
            mChart.setPinchZoom(false);

            mChart.setDrawGridBackground(false);
            mChart.setDrawBarShadow(false);

            mChart.setDrawValueAboveBar(false);
            mChart.setHighlightFullBarEnabled(false);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setValueFormatter(new MyAxisValueFormatter());
            leftAxis.setAxisMinimum(0f);
            mChart.getAxisRight().setEnabled(false);

            Legend l = mChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);

            l.setDrawInside(false);
            l.setFormSize(8f);
            l.setFormToTextSpace(4f);
            l.setXEntrySpace(6f);
            // Build_Graph runs after the legend settings above and sets the legend position again,
            // so its settings come last.
            Build_Graph();
            if (PD != null && PD.isShowing()) {
                PD.dismiss();
            }
            // Cleared so that onDestroy and the next task do not reuse a dismissed dialog.
            PD = null;
        }
    }

    /**
     * Shows a long toast; the callers shown here call it on the main thread.
     */
    public void displayExceptionMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Each lifecycle callback from here on calls its superclass and logs its name under one fixed
     * tag; onDestroy first passes the progress dialog to MyUtilities.release.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("StackedBarActivity_Bio", "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("StackedBarActivity_Bio", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("StackedBarActivity_Bio", "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("StackedBarActivity_Bio", "onStop");
    }

    @Override
    protected void onDestroy() {
        MyUtilities.release(null, PD);
        super.onDestroy();
        Log.d("StackedBarActivity_Bio", "onDestroy");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("StackedBarActivity_Bio", "onRestart");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.d("StackedBarActivity_Bio", "onSaveInstanceState");
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("StackedBarActivity_Bio", "onRestoreInstanceState");
    }
    /**
     * Returning null starts no action mode of its own and leaves the action mode to AppCompat.
     */
    @Nullable
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {

    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {

    }

    /**
     * Needed by ViewTreeObserver.OnDrawListener; it does nothing on a draw pass.
     */
    @Override
    public void onDraw() {

    }
}
