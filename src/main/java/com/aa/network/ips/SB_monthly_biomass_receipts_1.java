/*
 * Shows one year of monthly delivery weights as a stacked bar chart, one bar per month and one
 * stack segment per company, with a breakdown list that appears when a bar is tapped. onCreate
 * works out the year, reads the IPTYPE preference and starts GetFuel. GetFuel's background step,
 * BuildGetFuel, fetches a JSON text for that year through DataTable into the shared json field.
 * Its main-thread step styles the chart and calls Build_Graph, which parses the text and fills
 * yVals1, set1 and stacksize; onValueSelected and getColors read these later. Picking a year in
 * MonthYearPickerDialog sets TdateMTH and reruns the same fetch-and-draw path, and the menu can
 * save the chart image once storage permission is held.
 */
package com.aa.network.ips;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import library.doublea.com.charting.formatter.IndexAxisValueFormatter;
import library.doublea.com.charting.highlight.Highlight;
import library.doublea.com.charting.interfaces.datasets.IBarDataSet;
import library.doublea.com.charting.listener.OnChartValueSelectedListener;
import library.doublea.com.charting.notimportant.DemoBase;
import library.doublea.com.charting.utils.ColorTemplate;
import library.doublea.com.charting.utils.MPPointF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SB_monthly_biomass_receipts_1 extends DemoBase
        implements OnChartValueSelectedListener, ViewTreeObserver.OnDrawListener, AppCompatCallback {

    /**
     * Set by BuildGetFuel on the worker thread when the fetch fails and read in onPostExecute;
     * null means the last fetch succeeded.
     */
    String Errors_msg = null;
    String IPTYPE;
    /**
     * These are public static, so every instance shares them; onCreate sets Sdate and Tdate to
     * yesterday as day-month-year, TdateTo to today and TdateMTH to today's year, and only
     * TdateMTH drives the query and axis labels here.
     */
    public static String Sdate;
    public static String Tdate;
    public static String TdateTo;
    public static String TdateMTH;
    ProgressDialog PD; // display a progress dialog
    /**
     * Raw response from the last fetch; it is emptied on failure so the length check in
     * Build_Graph reports "No Data".
     */
    String json = "";
    JSONArray contacts = null;
    private static final String MMTH = "MMTH";
    private static final String COMPANY = "COMPANY";
    private static final String RECEIVE_WEIGHTNET = "RECEIVE_WEIGHTNET";
    int value = 0;
    String Vcompany = "GNPS";
    ListAdapter adapterl;
    /**
     * Rows for the breakdown list; each map uses the keys "one" (label), "two" (value), "clr" and
     * "clrhex" (colour), which SpecialAdapter binds to views.
     */
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2;
    ListView list;
    private BarChart mChart;
    /**
     * Number of segments per bar; Build_Graph sets it, and getColors and onValueSelected read it,
     * so colours can only be built after the companies are counted.
     */
    int stacksize = 0;
    public static final String TAG = "Drum";
    /**
     * One entry per month bar with x counting up from 1; onValueSelected indexes it as x minus
     * one.
     */
    ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
    BarDataSet set1 = null;
    /**
     * Reused for every selection so that getBarBounds writes into one rectangle instead of
     * allocating a new one.
     */
    protected RectF mOnValueSelectedRectF = new RectF();

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The activity gets its app-compat toolbar and action bar through this delegate and passes
        // itself as the callback, so the content view and support action bar must be set on the
        // delegate, not on the activity.
        AppCompatDelegate delegate = AppCompatDelegate.create(this, this);
        delegate.installViewFactory();
        delegate.onCreate(savedInstanceState);
        delegate.setContentView(R.layout.barchart_bio);


        // Replaces the default handler for uncaught exceptions on every thread of the process, not
        // just for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(SB_monthly_biomass_receipts_1.this));

        View vv = this.findViewById(android.R.id.content);
        Animation anim = AnimationUtils.loadAnimation(this.getApplicationContext(), android.R.anim.fade_in);
        anim.setDuration(2000); // Set Duration Here
        vv.startAnimation(anim);

        list = (ListView) this.findViewById(R.id.listView1);
        // The breakdown list stays hidden until a bar is tapped.
        list.setVisibility(View.GONE);
        mylist = new ArrayList<HashMap<String, String>>();

        Sdate = "09-jun-2014";
        Calendar c = Calendar.getInstance();

        //  yesterday's date in the format dd-MMM-yyyy
        c.add(Calendar.DAY_OF_YEAR, -1);
        int  mYear  = c.get(Calendar.YEAR);
        int  mMonth = c.get(Calendar.MONTH);
        int  mDay   = c.get(Calendar.DAY_OF_MONTH);
        String[] monthNames    = this.getResources().getStringArray(R.array.month_names);
        DecimalFormat twoDForm = new DecimalFormat("00");
        // Calendar months are 0-based, which matches the index into month_names; the day is padded
        // to two digits, so 5 March 2020 gives "05-" + monthNames[2] + "-2020".
        Tdate    = twoDForm.format(mDay)+ "-"+monthNames[mMonth] +"-"+mYear;

        Sdate = Tdate;

        // Moving forward one day restores today, so TdateMTH is the current year even when
        // yesterday fell in the previous one: run on 1 Jan 2020, Tdate is 31 Dec 2019 while
        // TdateMTH is "2020".
        c.add(Calendar.DAY_OF_YEAR, 1);
        mYear  = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay   = c.get(Calendar.DAY_OF_MONTH);
        monthNames   = this.getResources().getStringArray(R.array.month_names);
        twoDForm = new DecimalFormat("00");
        TdateTo    = twoDForm.format(mDay)+ "-"+monthNames[mMonth] +"-"+mYear;
        TdateMTH = "" +mYear;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // A landscape screen has room for the long title.
        if (width > height) {
            toolbar.setTitle("Total Monthly biomass receipts");
        } else {
            toolbar.setTitle("Mthly biomass rcpts");
        }

        toolbar.setSubtitle("Deliveries "+TdateMTH);
        delegate.setSupportActionBar(toolbar);

        Objects.requireNonNull(delegate.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        delegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setStatusBarColor exists from API 21 and takes effect only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLUE);
        }

        SharedPreferences preferencesInt = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // This must be read before GetFuel starts, because BuildGetFuel chooses the stored
        // procedure from it on the worker thread; the default "" selects the coal procedure.
        IPTYPE   	 	= preferencesInt.getString("IPTYPE","");

        // execute() runs onPreExecute at once, but onPostExecute is posted to the main thread and
        // so runs only after onCreate returns, by which time mChart below is assigned.
        new GetFuel().execute();

        mChart = (BarChart) findViewById(R.id.chart1);

        mChart.getDescription().setEnabled(false);

        return ;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.bio2, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // When permission is missing, isStoragePermissionGranted requests it and the save is
        // retried in onRequestPermissionsResult; the image is named "title" plus the current
        // millisecond count and saved at quality 50.
        if (id == R.id.actionSave) {
            if (isStoragePermissionGranted()) {
                if (mChart.saveToGallery("title" + System.currentTimeMillis(), 50))
                    Toast.makeText(this.getApplicationContext(), "Saving SUCCESSFUL!",
                            Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this.getApplicationContext(), "Saving FAILED!", Toast.LENGTH_SHORT)
                            .show();
            }
        }

        // The flags ask the picker for a year only, and request code 7 sends its answer to
        // onActivityResult.
        if (id == R.id.itemdte) {
            Intent n = new Intent(this, MonthYearPickerDialog.class);
            Bundle b = new Bundle();
            b.putString("day", "N");
            b.putString("month", "N");
            b.putString("year", "Y");
            n.putExtras(b);
            startActivityForResult(n, 7);

        }

        // Returns true for every item, including ones that neither branch handles.
        return true;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        if (e == null)
            return;

        RectF bounds = mOnValueSelectedRectF;
        // Bounds, position and visible range are only logged; position comes from a pool and is
        // handed back by recycleInstance at the end.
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

        // Each tap rebuilds the list: the adapter is built on mylist itself, and the rows are
        // appended after setAdapter with no notify call.
        list.setVisibility(View.VISIBLE);
        mylist.clear();
        try {
            adapterl = new SpecialAdapter(this,mylist , R.layout.chartdetails,
                    new String[] { "one", "clr","two","clrhex"}, new int[]{ R.id.one, R.id.clr,R.id.two, R.id.clrhex});
            list.setAdapter(adapterl);
        }
        catch (Exception exx) {
            Toast.makeText(this.getApplicationContext(), exx.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Bars start at x=1, so the tapped x minus one is the index into yVals1; tapping the third
        // bar (x=3) reads yVals1[2].
        float[] vals = yVals1.get((int) e.getX()-1).getYVals();
        String m = "Month= "+(int)e.getX();
        map2 = new HashMap<String, String>();
        // The header row has no "clrhex" key, so SpecialAdapter gives it the default blue swatch.
        map2.put("one", m);
        map2.put("two", " ");
        mylist.add(map2);

        String[] labels = set1.getStackLabels();
        String CoColor = null;
        String R4 = null;
        for (int i=0; i < labels.length; i++)
        {
            float R1 = vals[i];
            String R2 = labels[i];
            // placeholder labels (blank) are not listed
            if(R2.length() < 2) continue;
            // R1 is printed as a float, so a stored 1234 shows as "1234.0".
            R4 = ""+R1;
            // Masks off alpha and prints six hex digits, so a colour int 0xFF112233 becomes
            // "#112233"; segment i gets the same colour that getColors gave it.
            CoColor = String.format("#%06X", (0xFFFFFF & ColorTemplate.MATERIAL_COLORS[i]));
            map2 = new HashMap<String, String>();
            map2.put("one", R2);
            map2.put("clr", "");
            map2.put("two",R4);
            map2.put("clrhex",CoColor);
            mylist.add(map2);
        }
        MPPointF.recycleInstance(position);

    }

    @Override
    public void onNothingSelected() {
        list.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data keeps the current year; otherwise the picked year is read,
        // whatever the code (the picker returns 0).
        if (data == null) return;
        int year = data.getIntExtra("year",0);
        TdateMTH = "" + year;

        // Refetches and redraws for the chosen year; with no "year" extra the year becomes "0".
        new GetFuel().execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is PERMISSION_GRANTED; the request code is not checked, so any granted first result
        // repeats the save that onOptionsItemSelected could not do.
        if (grantResults.length > 0 && grantResults[0]== 0){
            Log.v(TAG,"Permission: "+permissions[0]+ "was "+grantResults[0]);
            //resume tasks needing this permission
            if (mChart.saveToGallery("title" + System.currentTimeMillis(), 50))
                Toast.makeText(this.getApplicationContext(), "Saving SUCCESSFUL!",
                        Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this.getApplicationContext(), "Saving FAILED!", Toast.LENGTH_SHORT)
                        .show();
        }
    }

    /**
     * Below API 23 it returns true at once, since the permission is granted at install; on API 23
     * and up, a missing permission starts an asynchronous request with code 1 and returns false,
     * so the caller does nothing for now.
     */
    public  boolean isStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;

            } else {

                Log.v(TAG,"Permission is revoked");
                ActivityCompat
                        .requestPermissions(
                                this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation

            Log.v(TAG,"Permission is granted");
            return true;
        }
    }




    // below methods are not implemented
    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    }


    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }


    /**
     * Runs on the main thread from onPostExecute.
     */
    public void Build_Graph() {

        list.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setSubtitle("Deliveries "+TdateMTH);

        // Old bars and chart data are dropped first, so an empty or failed fetch leaves a blank
        // chart rather than the previous year.
        yVals1.clear();
        mChart.invalidate();
        mChart.clear();
        mChart.fitScreen();

        // A failed fetch leaves json empty, so this check catches it along with short replies such
        // as "[]".
        if (json.length() < 10) {
            this.displayExceptionMessage("No Data");
            return;
        }

        try {
            contacts = new JSONArray(json);
        } catch (JSONException e1) {
            this.displayExceptionMessage("Extracting JSON1 " + e1.getMessage());
            return;
        }


        JSONObject c = null;
        // Per-month values indexed by each company's slot in TYPE; the 50 slots cap both the
        // companies and the stack size.
        Float[] BIO_Yn =  new Float[50];
        String TYPE2 = "01";
        String[] TYPE = new String[50];
        // currentMonth starts as "01", so a first row whose month contains "01" joins the first
        // bar without a flush.
        String currentMonth = TYPE2;
        int kx = 1; // kx is mth number

        String Vdte1,CoGroup = null;

        // collect the distinct companies; their count is the stack size
        for (int i = 0; i < contacts.length(); i++) {
            try {
                // For rows with companies A, B, A, TYPE becomes [A, B] and stacksize becomes 2;
                // stacksize is updated only when a new company is added.
                CoGroup = contacts.getJSONObject(i).getString(COMPANY);

                for (int i2 = 0; i2 < TYPE.length; i2++) {

                    if (TYPE[i2] == null) {
                        TYPE[i2] = CoGroup;
                        stacksize = i2 + 1;
                        break;
                    } else if ((TYPE[i2].equals(CoGroup))) {
                        break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A single company is widened to two segments; the second label is later filled with " ",
        // which onValueSelected skips.
        if (stacksize == 1) stacksize = 2;

        for (int i = 0; i < contacts.length(); i++) {
            try {
                c = contacts.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {
                // Rows must arrive grouped by month in order: for months "01", "01", "02", the
                // first two fill one array, and the third does not contain "01", so bar x=1 is
                // stored, kx becomes 2 and a fresh array collects month "02".
                Vdte1 = c.getString(MMTH);
                // a new month starts: store the previous month's stacked bar
                if (!Vdte1.contains(currentMonth)) {

                    // Companies with no row in this month get 0.
                    float[] vals = new float[stacksize];
                    for (int i2 = 0; i2 < stacksize; i2++) {
                        if (BIO_Yn[i2] == null) BIO_Yn[i2] = 0f;
                        vals[i2] = BIO_Yn[i2];
                    }
                    yVals1.add(new BarEntry(kx, vals, getResources().getDrawable(R.drawable.star)));

                    kx = kx + 1;
                    // A fresh array so the next month starts empty.
                    BIO_Yn = new Float[50];

                    currentMonth = Vdte1;
                }

                Vcompany = c.getString(COMPANY);

                // The weight is truncated to a whole number before charting, so 1234.7 is drawn as
                // 1234.
                int RECEIVE_WEIGHTNETc = (int) c.getDouble(RECEIVE_WEIGHTNET);
                int i2;
                // The first pass already added every company, so this finds its slot; the stack
                // order is the order in which companies first appear.
                for (i2 = 0; i2 < TYPE.length; i2++) {
                    if (TYPE[i2] == null) {
                        TYPE[i2] = Vcompany;
                        break;
                    } else if ((TYPE[i2].equals(Vcompany))) {
                        break;
                    }
                }
                // This is an assignment, not a sum, so a second row for the same company and month
                // replaces the first.
                BIO_Yn[i2] = (float) RECEIVE_WEIGHTNETc;

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The last month never reaches the flush above, so it is stored after the loop; the bar
        // count is one more than the number of month changes.
        for (int i = 0; i < TYPE.length; i++) {
            if (BIO_Yn[i] == null) BIO_Yn[i] = 0f;
        }
        float[] vals = new float[stacksize];
        for (int i2 = 0; i2 < stacksize; i2++) {
            if (BIO_Yn[i2] == null) BIO_Yn[i2] = 0f;
            vals[i2] = BIO_Yn[i2];
        }
        yVals1.add(new BarEntry(kx, vals, getResources().getDrawable(R.drawable.star)));


        set1 = null;
        set1 = new BarDataSet(yVals1, "Bio Deliveries. ");

        set1.setDrawIcons(false);
        // Colours are needed for exactly stacksize segments, which getColors reads.
        set1.setColors(getColors());

        String[] labels = null;
        labels = new String[stacksize];

        int labelCount = 0;
        // Labels follow TYPE order so they line up with the stacked values and colours.
        for(int j = 0; j< stacksize; j++)
        {
            if(TYPE[j] != null) {
                labels[j] = TYPE[j];
                labelCount=labelCount+1;
            }
            else break;
        }
        // Fills the extra slot added for a one-company chart so the legend has no null label.
        if (labelCount == 1) {
            labels[1]= " ";
        }
        set1.setStackLabels(labels);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);

        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextColor(Color.BLACK);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setWordWrapEnabled(true);

        // Index 0 is blank because bars start at x=1; with IndexAxisValueFormatter, x=1 shows
        // XM[1].
        List<String> XM = new ArrayList<>();
        // A year containing "2017" gets labels from Aug only, so its first bar is labelled Aug;
        // any other year gets Jan to Dec.
        if (TdateMTH.contains("2017")) {
            XM.add("");
            XM.add("Aug");
            XM.add("Sep");
            XM.add("Oct");
            XM.add("Nov");
            XM.add("Dec");
        }

        else {
            XM.add("");
            XM.add("Jan");
            XM.add("Feb");
            XM.add("Mar");
            XM.add("Apr");
            XM.add("May");
            XM.add("Jun");
            XM.add("Jul");
            XM.add("Aug");
            XM.add("Sep");
            XM.add("Oct");
            XM.add("Nov");
            XM.add("Dec");
        }
        mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(XM));
        mChart.getXAxis().setGranularity(1f);
        mChart.getXAxis().setGranularityEnabled(true);

        mChart.setOnChartValueSelectedListener(this);

        mChart.setData(data);
        mChart.setFitBars(true);
        mChart.setExtraTopOffset(20);
        mChart.setExtraBottomOffset(10);

        // Toggles the border: a width of exactly 1 becomes 0, and any other width becomes 1.
        for (IBarDataSet aSet : mChart.getData().getDataSets()) {
            ((BarDataSet) aSet).setBarBorderWidth(
                    aSet.getBarBorderWidth() == 1.0f ?0.0f : 1.0f);
        }

        mChart.animateXY(2000, 2000);

        Context ctx = getApplicationContext();
        // The marker gets the same labels as the stack.
        CustomMarkerView markerView = new CustomMarkerView(ctx, R.layout.custom_marker_view_layout,labels);

        mChart.setMarkerView(markerView);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGranularity(1f);
        mChart.invalidate();

    }

    /**
     * Takes the first stacksize entries of MATERIAL_COLORS, the same palette onValueSelected uses
     * for its swatches.
     */
    private  int[] getColors()
    {
        int  stackcolors[] = new int[stacksize];
        for (int i = 0; i < stackcolors.length; i++)
        {
            stackcolors[i] = ColorTemplate.MATERIAL_COLORS[i];
        }
        return stackcolors;
    }


    /**
     * Fetches on a worker thread and draws on the main thread; the dialog is not cancelable, so
     * the screen is blocked until onPostExecute.
     */
    public class GetFuel extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            PD = new ProgressDialog(SB_monthly_biomass_receipts_1.this);
            PD.setTitle("Please Wait..");
            PD.setMessage("Loading...");
            PD.setCancelable(false);
            PD.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Runs off the main thread; only the fields json and Errors_msg carry the result to
            // onPostExecute.
            BuildGetFuel();

            Log.d(TAG, "After Build Table ");

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            if(PD != null && PD.isShowing())
                PD.setProgress(value);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // On failure the dialog is dismissed and the error shown, yet Build_Graph still runs
            // below and, with json empty, also shows "No Data".
            if(Errors_msg != null){
                PD.dismiss();
                SB_monthly_biomass_receipts_1.this.displayExceptionMessage(Errors_msg);
            }


            // Chart styling is applied again on every fetch, before Build_Graph loads the data.
            mChart.setMaxVisibleValueCount(40);
            mChart.setPinchZoom(false);
            mChart.setDrawGridBackground(false);
            mChart.setDrawBarShadow(false);

            mChart.setDrawValueAboveBar(false);
            mChart.setHighlightFullBarEnabled(false);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setValueFormatter(new MyAxisValueFormatter());
            leftAxis.setAxisMinimum(0f);


            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);

            Legend l = mChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setFormSize(8f);
            l.setFormToTextSpace(4f);
            l.setXEntrySpace(6f);

            SB_monthly_biomass_receipts_1.this.Build_Graph();

            // The dismissal is guarded because the error branch may already have closed the
            // dialog.
            if(PD != null && PD.isShowing()) {
                PD.dismiss();
            }
            // Cleared after closing so the activity holds no closed dialog.
            PD = null;
        }

    }

    /**
     * Runs on the worker thread; Errors_msg is reset so an earlier failure is not reported again.
     */
    private void BuildGetFuel() {

        String nResponse = "";
        Errors_msg = null;
        Context ctx = getApplicationContext();

        String mSQL;
        // "Bio" selects the GRWS procedure and any other IPTYPE the coal one; the year is passed
        // as a quoted string argument.
        if(IPTYPE.equals("Bio"))
            mSQL = "EXECUTE WORKFACE.DBO.SP_IPS_PUH_GRWS_GRAPH_GET1 '"+TdateMTH+"'";
        else
            mSQL = "EXECUTE WORKFACE.DBO.SP_IPS_PUH_COAL_GRAPH_GET1 '"+TdateMTH+"'";

        try {
            DataTable searchPub = new DataTable();
            nResponse = searchPub.Getdata(mSQL, ctx,"p");
        } catch (Exception e) {
            Errors_msg = e.toString();
            json = "";
            return;
        }

        // Any reply containing "ERR:" counts as a failure; json is emptied so that Build_Graph
        // shows "No Data".
        if (nResponse.contains("ERR:")) {
            Errors_msg = nResponse;
            json = "";
            return;
        } else {
            json =  nResponse;
        }

    }

    /**
     * Called on the main thread from onPostExecute and Build_Graph.
     */
    public void displayExceptionMessage(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d("StackedBarActivity_Bio","onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("StackedBarActivity_Bio","onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("StackedBarActivity_Bio","onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("StackedBarActivity_Bio","onStop");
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
        Log.d("StackedBarActivity_Bio","onRestart");
    }

    @Override
    public void onDraw() {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
            super.onSaveInstanceState(savedInstanceState);
            Log.d("StackedBarActivity_Bio", "onSaveInstanceState");
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
            Log.d("StackedBarActivity_Bio","onRestoreInstanceState");
    }

/**
 * Adds a colour swatch to each breakdown row, taken from the row's hex text.
 */
public class SpecialAdapter extends SimpleAdapter {
    SpecialAdapter(Context context, List<HashMap<String, String>> items,
                   int resource, String[] from, int[] to) {
        super(context, items, resource, from, to );
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // The clrhex view holds the hex text bound from the row's map; a row without that key,
        // such as the month header, yields "".
        TextView tv = (TextView) view.findViewById(R.id.clrhex);
        TextView tv2 = (TextView) view.findViewById(R.id.clr);
        String CoColor = tv.getText().toString();

        if( CoColor.length() < 1) {
            // getResources here is the enclosing activity's, since this is an inner class.
            tv2.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        } else {
            // Color.parseColor accepts the "#RRGGBB" form built in onValueSelected.
            int colorParsed = Color.parseColor(CoColor);
            tv2.setBackgroundColor(colorParsed);
        }

        return(view);
    }
}
}
