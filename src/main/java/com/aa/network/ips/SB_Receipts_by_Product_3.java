/*
 * Fetches one year's monthly receipt weights per product for one plant code and draws them as a
 * stacked bar chart, with one bar per month and one segment per product. onCreate works out the
 * dates, reads IPTYPE from preferences and starts GetFuel. GetFuel shows a progress dialog and
 * runs BuildGetFuel off the UI thread, which stores the query's JSON text in json or a message in
 * Errors_msg. onPostExecute then sets up the chart and calls Build_Graph, which groups the rows
 * into per-month BarEntry stacks. Selecting a bar fills a detail list through SpecialAdapter, and
 * the menu or the year picker changes Vcompany or TdateMTH and fetches again.
 */
package com.aa.network.ips;

import android.Manifest;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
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

public class SB_Receipts_by_Product_3 extends DemoBase implements
        OnChartValueSelectedListener, ViewTreeObserver.OnDrawListener, AppCompatCallback {


    /**
     * Set by BuildGetFuel on the background thread and read by onPostExecute; null means the last
     * fetch succeeded.
     */
    String Errors_msg= null;
    /**
     * Raw query result; BuildGetFuel empties it on any failure, and Build_Graph treats text
     * shorter than 10 characters as no data.
     */
    String json = "";
    /**
     * Rows parsed from json, rebuilt on every Build_Graph call.
     */
    JSONArray contacts = null;
    /**
     * Modal dialog created in onPreExecute and set back to null in onPostExecute.
     */
    ProgressDialog PD;
    /**
     * Progress value passed to setProgress in onProgressUpdate.
     */
    int value=0;

    /**
     * JSON keys that every row is read with; a row missing one throws JSONException and is
     * skipped.
     */
    private static final String PRODUCTID = "PRODUCTID";
    private static final String PRODUCTNAME = "PRODUCTNAME";
    private static final String MMTH = "MMTH";
    private static final String RECEIVE_WEIGHTNET = "RECEIVE_WEIGHTNET";
    /**
     * "Bio" selects one stored procedure in BuildGetFuel; any other value, including the ""
     * default, selects the other.
     */
    String IPTYPE;
    /**
     * Plant code sent to the query and shown in the subtitle and dataset label; menu items replace
     * it.
     */
    String Vcompany="GNPS";
    /**
     * Yesterday as two-digit day, month name from month_names, and year; also copied into Sdate.
     */
    public static String Tdate;
    /**
     * Year only, as text; the only date value sent in the query, and replaced by the picker
     * result.
     */
    public static String TdateMTH;
    public static String TdateTo;
    public static String Sdate;

    /**
     * Count of distinct products found in Build_Graph's first pass, raised to at least 2; it sizes
     * every bar's value array, the colors and the stack labels.
     */
    int stacksize=0;

    /**
     * One entry per month bar, in row order, x being the bar's month (1 for January).
     */
    ArrayList<BarEntry> yVals1 = new ArrayList<>();
    /**
     * Data set from the last Build_Graph; onValueSelected reads its stack labels, so a bar can
     * only be selected after a build.
     */
    BarDataSet set1 = null;

    private BarChart mChart;
    /**
     * Reused on every selection instead of allocating a new rectangle.
     */
    protected RectF mOnValueSelectedRectF = new RectF();

    public static final String TAG = "Drum";
    // Detail list shown when a bar is selected
    ListView list;
    /**
     * Detail rows keyed "one", "clr", "two" and "clrhex", matching the from/to arrays given to
     * SpecialAdapter.
     */
    HashMap<String,String> map2;
    ArrayList<HashMap<String, String>> mylist;
    ListAdapter adapter9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The activity itself is the AppCompatCallback the delegate needs, which is why the
        // action-mode callbacks at the end are implemented; the delegate owns the content view and
        // the support action bar.
        AppCompatDelegate delegate = AppCompatDelegate.create(this, this);
        delegate.installViewFactory();
        delegate.onCreate(savedInstanceState);
        delegate.setContentView(R.layout.barchart_bio);

        // Installed process-wide, so it handles uncaught exceptions on any thread that has no
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));


        // Add a Fade Animation to the View
        View root = findViewById(android.R.id.content);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        anim.setDuration(2000);
        root.startAnimation(anim);


        // Hidden until a bar is selected; onNothingSelected and Build_Graph hide it again.
        list=(ListView) findViewById(R.id.listView1);
        list.setVisibility(View.GONE);
 	    mylist = new ArrayList<>();

        Sdate="09-jun-2014";

        // Go back 1 day
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based and is used directly as the index into month_names;
        // stepping back can change the month or year, e.g. on the 1st it lands on the previous
        // month.
        c.add(Calendar.DAY_OF_YEAR, -1);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);

        int day = c.get(Calendar.DAY_OF_MONTH);
        String[] all = getResources().getStringArray(R.array.month_names);
        String MonthName=all[month];
        DecimalFormat df = new DecimalFormat("00");
        // DecimalFormat("00") pads the day, so day 5 becomes "05".
        Tdate = df.format(day) + "-" + MonthName + "-" + year;
        Sdate=Tdate;

        // Go Forward 1 day
        c.add(Calendar.DAY_OF_YEAR,+1);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        all = getResources().getStringArray(R.array.month_names);
        MonthName=all[month];
        df = new DecimalFormat("00");
        // Today's date in the same format, after stepping forward again.
        TdateTo = df.format(day) + "-" + MonthName + "-" + year;

        TdateMTH=""+year;  // Put the year only here.


        // For ToolBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Despite the names these are pixels; width above height (landscape) gets the longer
        // title.
        int dpHeight = metrics.heightPixels;
        int dpWidth  = metrics.widthPixels;
        if (dpWidth>dpHeight) {
            toolbar.setTitle("Monthly receipts by Product");
        }
        else {
            toolbar.setTitle("Mthly rcpts by Prod");
        }
        toolbar.setSubtitle(Vcompany + " " + TdateMTH);

        delegate.setSupportActionBar(toolbar);
        // requireNonNull throws if the delegate created no action bar.
        Objects.requireNonNull(delegate.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);  //Navigation Back Button Here
        delegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new Toolbar.OnClickListener(){
            @Override
            public void onClick(View view){
                finish();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLUE);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        IPTYPE = prefs.getString("IPTYPE", "");

        // The fetch starts before mChart is assigned below; onPostExecute is posted to the UI
        // thread and so runs only after onCreate returns, when mChart is set.
        new GetFuel().execute();


        mChart = (BarChart) findViewById(R.id.chart1);
        mChart.getDescription().setEnabled(false);


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The bio menu's item ids are the ones handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.bio, menu);
        return true;
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // A cleared highlight can pass a null entry, which leaves the list unchanged.
        if (e == null)
            return;


        // The bounds and position are only logged.
        RectF bounds = mOnValueSelectedRectF;
        mChart.getBarBounds((BarEntry) e, bounds);
        MPPointF position = mChart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index","low: " + mChart.getLowestVisibleX() + ", high: "
                + mChart.getHighestVisibleX());

        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", xIndex: " + e.getX()
                        + ", DataSet index: " + h.getDataSetIndex());



        list.setVisibility(View.VISIBLE);
        mylist.clear();

        try {
            // The adapter wraps mylist itself, so the rows added below are the rows it shows.
            adapter9=new SpecialAdapter(this, mylist, R.layout.chartdetails,
                    new String[] {"one","clr","two","clrhex"}, new int[]{R.id.one, R.id.clr,R.id.two,R.id.clrhex});
            list.setAdapter(adapter9);

        }
        catch (Exception ex){

            // A failure here is only shown as a toast; the rows are still built.
            Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_SHORT).show();
        }

        String LABEL;
        String LABELVALUE;
        String CLRHEX;


        // A month with no rows has no bar, so the values are read from the selected entry itself.
        float[]  yvalus = ((BarEntry) e).getYVals();
        // The x value is the bar's month; the axis labels put "Jan" at x=1 because slot 0 is
        // blank.
        LABEL="Month= " + (int)e.getX();
        LABELVALUE=" ";

        //Adding to Map List
        map2 = new HashMap<>();
        map2.put("one",LABEL);   // Stack Label
        map2.put("two",LABELVALUE);   // Stack Y Value
        mylist.add(map2);

        // Each BarEntry has stacksize values and the labels array has stacksize items, so ix stays
        // in range for both.
        String[] SLabels= set1.getStackLabels();

        for (int ix = 0; ix < yvalus.length; ix++) {
            float val = yvalus[ix];
            String stackLabel = SLabels[ix];

            // Labels under two characters are skipped, which drops the " " filler label that
            // Build_Graph adds for a single product, together with its zero segment.
            if (stackLabel.length() < 2)
                continue;

            LABEL = "" + stackLabel;   // Stack Label
            LABELVALUE = "" + val;   // Stack Y Value
            // Uses the same MATERIAL_COLORS index as getColors, so the swatch matches the segment;
            // masking off alpha gives "#RRGGBB" text for Color.parseColor.
            CLRHEX = String.format("#%06X", (0xFFFFFF & ColorTemplate.MATERIAL_COLORS[ix]));

            // Adding child data
            map2 = new HashMap<>();
            map2.put("one", LABEL);
            map2.put("clr", "");
            map2.put("two", LABELVALUE);
            map2.put("clrhex", CLRHEX);
            mylist.add(map2);

        }


        // Returns the point to the library's pool once it has been logged.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {
        list.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {


            // Opens the picker with only the year enabled under request code 7; onActivityResult
            // reads the chosen year.
            case R.id.itemdte:
                Intent i = new Intent(this, MonthYearPickerDialog.class);
                Bundle b = new Bundle();  //Parameters d,m,y
                b.putString("day","N");
                b.putString("month","N");
                b.putString("year","Y");
                i.putExtras(b);

                startActivityForResult(i, 7);

                return true;

            case R.id.actionSave:
                // When permission is missing, a request goes out and onRequestPermissionsResult
                // performs the save after a grant; 50 is the image quality.
                if (isStoragePermissionGranted()) {
                    if (mChart.saveToGallery("title" + System.currentTimeMillis(), 50))
                        Toast.makeText(getApplicationContext(), "Saving SUCCESSFUL!",
                                Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getApplicationContext(), "Saving FAILED!", Toast.LENGTH_SHORT)
                                .show();
                }
                return true;

            // =========
            case R.id.np5a:
                // Each plant item keeps the current year, swaps the plant code and fetches again.
                Vcompany="np5a";
                new GetFuel().execute();
                return true;

            case R.id.np10:
                Vcompany="np10";
                new GetFuel().execute();
                return true;

            case R.id.npp2:
                Vcompany="npp2";
                new GetFuel().execute();
                return true;

            case R.id.npp3:
                Vcompany="npp3";
                new GetFuel().execute();
                return true;

            case R.id.npp5:
                Vcompany="npp5";
                new GetFuel().execute();
                return true;

            case R.id.GNPS:
                Vcompany="GNPS";
                new GetFuel().execute();
                return true;



        }

        // Unknown items are also reported as handled.
        return true;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The year is read whatever the result code (the picker returns 0); a result without
        // data keeps the current year.
        if (data == null) {
            return;
        }
        // The request code isn't checked; a result whose intent lacks "year" gives 0, so TdateMTH
        // becomes "0".
        int  INTDTE=data.getIntExtra("year", 0);

        TdateMTH="" + INTDTE;
        new GetFuel().execute();

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked; code 1 from isStoragePermissionGranted is the only
        // request made here, and a grant repeats the save.
        if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
            Log.v(TAG,"Permission: "+permissions[0]+ "was "+grantResults[0]);



            //resume tasks needing this permission
            if (mChart.saveToGallery("title" + System.currentTimeMillis(), 50))
                Toast.makeText(getApplicationContext(), "Saving SUCCESSFUL!",
                        Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), "Saving FAILED!", Toast.LENGTH_SHORT)
                        .show();
        }

    }


    /**
     * True only when writing is already allowed; on API 23+ a false return also fires the
     * permission request, which completes asynchronously.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;
            } else {
                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted");
            return true;
        }
    }


    public void Build_Graph() {
        // Any open detail list belongs to data that is about to be cleared.
        list.setVisibility(View.GONE);

        // Change SubTitle
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setSubtitle(Vcompany + " " + TdateMTH);



        // Cleared before the early returns, so a failed or empty fetch leaves an empty chart
        // rather than the previous bars.
        yVals1.clear();

        mChart.invalidate();
        mChart.clear();
        mChart.fitScreen();

        // Covers the "" that BuildGetFuel leaves on error as well as very short results.
        if (json.length()<10){
            displayExceptionMessage("No Data");
            return;
        }


        // Fetch Data and Build Graph Data Values Here!
        try {
            contacts = new JSONArray(json);
        } catch (JSONException e) {
            displayExceptionMessage("Extracting JSON1 " + e.getMessage());
            return;
        }



        String TPRODUCTID = null;
        String TPRODUCTNAME = null;

        // Slot tables for up to 50 products: a product's index is its stack position, in order of
        // first appearance, and VAL holds the current month's weight in each slot.
        String PDTID[] = new String[50];
        Float VAL[] = new Float[50];
        String PDTNAME[] = new String[50];
        String MMTH2 = "01";
        // x value of the bar being filled, taken from the row's MMTH.
        int SERIES = 1;
        stacksize=0;


        // 1st Run Calc Stack Size and ProductName's
        for (int x = 0; x < contacts.length(); x++) {
            try {
                JSONObject row = contacts.getJSONObject(x);
                TPRODUCTID = row.getString(PRODUCTID);
                TPRODUCTNAME = row.getString(PRODUCTNAME);
                // Get Product List and Stack Size
                for (int i = 0; i < PDTID.length; i++) {
                    String pdt = PDTID[i];
                    if (pdt == null) {
                        PDTID[i] = TPRODUCTID;
                        PDTNAME[i] = TPRODUCTID + " " + TPRODUCTNAME;
                        // Rebuild Stack Size too
                        stacksize=i;
                        stacksize++;
                        break;
                    }

                    if (pdt.equals(TPRODUCTID)) {
                        break;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A single product still gets two stack slots
        if (stacksize==1) {
            // The second slot stays 0 and gets the " " label below.
            stacksize=2;
        }

        // 2ND RUN. Build Graph!
        for (int x = 0; x < contacts.length(); x++) {
            JSONObject row = null;

            try {
                row = contacts.getJSONObject(x);

                String MM = row.getString(MMTH);

                // Rows must arrive grouped by month; a new MMTH value closes the bar for the rows
                // gathered so far. The first row's month opens the first bar, so no empty bar is
                // closed before it.
                if (x == 0) {
                    MMTH2 = MM;
                    // getInt also parses a numeric string, so "01" gives x=1 even though the text
                    // comparison below uses "01".
                    SERIES = row.getInt(MMTH);
                }
                // The comparison is on text, so "1" and "01" count as different months.
                if (MM.equals(MMTH2)==false) {
                    // Month changed: close the bar of the previous month
                    MMTH2=MM;

                    //If we cant find a value for the Product then set to 0.0
                    for (int z=0;z<PDTID.length;z++) {
                        boolean ok=false;
                        ok=(VAL[z] != null);
                        if (!ok) {
                            VAL[z] = 0.0f;
                        }
                    }


                    float[] VALS = new float[stacksize];

                    for (int i2=0;i2<stacksize;i2++) {
                        boolean ok=false;
                        ok=(VAL[i2] != null);
                        if (!ok) {
                            VAL[i2] = 0.0f;
                        }

                        VALS[i2]= VAL[i2];

                    }


                    // x is the month number, values are in slot order; the star icon is not drawn
                    // because setDrawIcons(false) is applied below.
                    yVals1.add(new BarEntry(SERIES, VALS,getResources().getDrawable(R.drawable.star)));
                    // The row that changed the month opens the next bar.
                    SERIES = row.getInt(MMTH);

                    // A fresh array keeps this month's weights out of the next bar.
                    VAL = new Float[50];

                }


                // Set Data Values
                TPRODUCTID = row.getString(PRODUCTID);
                TPRODUCTNAME = row.getString(PRODUCTNAME);
                // Casting truncates toward zero, e.g. 1234.9 becomes 1234; a second row for the
                // same product in a month overwrites the first.
                int tempv = (int) row.getDouble(RECEIVE_WEIGHTNET);

                int CntProducts;
                for (CntProducts=0;CntProducts<PDTID.length;CntProducts++){
                    String pdt=PDTID[CntProducts];
                    if (pdt==null) {
                        PDTID[CntProducts]=TPRODUCTID;
                        PDTNAME[CntProducts]=TPRODUCTID + " " + TPRODUCTNAME;
                        break;
                    }


                    if (pdt.equals(TPRODUCTID)){
                        break;
                    }

                }

                VAL[CntProducts]= (float) tempv;


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        //LAST RECORD DATA HERE
        //If we can't find a value for the Product then set to 0.0
        for (int z=0;z<PDTID.length;z++) {
            boolean ok=false;
            ok=(VAL[z] != null);
            if (!ok) {
                VAL[z] = 0.0f;
            }
        }

        float[] VALS = new float[stacksize];

        for (int i2=0;i2<stacksize;i2++) {
            boolean ok=false;
            ok=(VAL[i2] != null);
            if (!ok) {
                VAL[i2] = 0.0f;
            }

            VALS[i2]= VAL[i2];

        }

       yVals1.add(new BarEntry(SERIES, VALS,getResources().getDrawable(R.drawable.star)));


        // ================== Main Graph Routine Here ============================================
        set1 = null;
        // create a dataset and give it a type
        set1 = new BarDataSet(yVals1, "Bio Deliveries. " + Vcompany);
        set1.setDrawIcons(false);
        set1.setColors(getColors());


        // Filled in slot order up to the first empty name, e.g. one product gives [name, null] and
        // the null slot is then set to " ".
        String LABELS[]=new String[stacksize];


        int LCNT=0;
        for (int i=0;i<LABELS.length;i++){
            if (PDTNAME[i] != null) {
                LABELS[i] = PDTNAME[i];
                LCNT++;
            }
            else
                break;
        }

        if (LCNT==1) {
            LABELS[1] = " ";
        }

        set1.setStackLabels(LABELS);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextColor(Color.BLACK);





        Legend legend = mChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setWordWrapEnabled(true);


        // Index 0 is blank so that month number m lines up with its name at x=m.
        List<String> xaxis = new ArrayList<String>();
        xaxis.add("");
        xaxis.add("Jan");
        xaxis.add("Feb");
        xaxis.add("Mar");
        xaxis.add("Apr");
        xaxis.add("May");
        xaxis.add("Jun");
        xaxis.add("Jul");
        xaxis.add("Aug");
        xaxis.add("Sep");
        xaxis.add("Oct");
        xaxis.add("Nov");
        xaxis.add("Dec");

        mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xaxis));
        mChart.getXAxis().setGranularity(1f); // minimum axis-step (interval) is 1
        mChart.getXAxis().setGranularityEnabled(true);

        mChart.setOnChartValueSelectedListener(this);

        mChart.setData(data);
        mChart.setFitBars(true);
        mChart.setExtraTopOffset(20f);
        mChart.setExtraBottomOffset(10f);


        // toggle the bar border of every data set
        for (IBarDataSet set : mChart.getData().getDataSets()) {
            ((BarDataSet) set).setBarBorderWidth(set.getBarBorderWidth() == 1.f ? 0.f : 1.f);
        }
        mChart.animateXY(2000,2000);

        // Setting the marker that will appear when you select a value
        // of the X-Marker
        Context context = getApplicationContext();
        // The marker gets the same stack labels as the data set.
        CustomMarkerView mv = new CustomMarkerView(context, R.layout.custom_marker_view_layout,LABELS);
        mChart.setMarkerView(mv);
        XAxis xs = mChart.getXAxis();
        xs.setAvoidFirstLastClipping(true);
        xs.setGranularity(1f);
        mChart.invalidate();

    }







    /**
     * One MATERIAL_COLORS entry per stack slot, in order; stacksize must already be set by
     * Build_Graph, and onValueSelected relies on the same indexing.
     */
    private int[] getColors() {  // USE THIS OUTSIDE THE STACK LOOP
        // have as many colors as stack-values per entry
        int[] colors = new int[stacksize];
        for (int i = 0; i < colors.length; i++) {
            colors[i]=ColorTemplate.MATERIAL_COLORS[i];

        }
        return colors;
    }








    // ----------------
    private void BuildGetFuel(){

        // Runs on the AsyncTask's background thread and makes no UI calls, passing its outcome
        // back only through json and Errors_msg.
        String Query="";
        String result;
        // Reset so that an earlier error is not shown again after a successful fetch.
        Errors_msg = null;
        Context context = getApplicationContext();
        DataTable objSQLServer = new DataTable();

        // Year and plant code are placed inside quotes as the procedure's two arguments; IPTYPE
        // picks which of the two procedures runs.
        if (IPTYPE.equals("Bio"))
            Query= "EXECUTE WORKFACE.DBO.SP_IPS_PUH_GRWS_GRAPH_GET3 '" + TdateMTH + "', '" + Vcompany + "'";
        else
            Query= "EXECUTE WORKFACE.DBO.SP_IPS_PUH_COAL_GRAPH_GET3 '" + TdateMTH + "', '" + Vcompany + "'";

        try {
            result = objSQLServer.Getdata(Query, context, "p");
        }
        catch (Exception e){
            // The failure is shown and json emptied, so the previous result is not redrawn.
            Errors_msg=e.toString();
            json = "";
            return;
        }

        // Any result containing "ERR:" is kept for onPostExecute to show, and json is emptied.
        if (result.contains("ERR:")) {
            Errors_msg=result;
            json = "";
            return;
        }

        // Only a result without "ERR:" reaches json for Build_Graph.
        json = result;

    }




    /**
     * Each fetch is a new instance; by default execute() runs tasks one at a time, but every
     * instance shares the activity's PD field.
     */
    public class GetFuel extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            PD=new ProgressDialog(SB_Receipts_by_Product_3.this);
            PD.setTitle("Please Wait..");
            PD.setMessage("Loading...");
            PD.setCancelable(false);
            PD.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Sets json or Errors_msg before onPostExecute reads them on the UI thread.
            BuildGetFuel();
            Log.d(TAG, "After Build Table ");
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (PD!=null && PD.isShowing()){
                PD.setProgress(value);
            }
        }



        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Cleared here, so onDestroy's release call receives null once the task has finished.
            if (PD!=null && PD.isShowing()){
                PD.dismiss();
            }
            PD=null;


            // After an error the chart is still rebuilt; json is then empty, so Build_Graph also
            // shows "No Data".
            if (Errors_msg!=null){
                displayExceptionMessage(Errors_msg);
            }



            // These chart settings are applied again on every fetch, before Build_Graph sets the
            // data.
            mChart.setMaxVisibleValueCount(40);


            // scaling can now only be done on x- and y-axis separately
            mChart.setPinchZoom(false);

            mChart.setDrawGridBackground(false);
            mChart.setDrawBarShadow(false);

            mChart.setDrawValueAboveBar(false);
            mChart.setHighlightFullBarEnabled(false);

            // left axis formatting, right axis hidden
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setValueFormatter(new MyAxisValueFormatter());
            // The left axis starts at zero and the right axis is hidden.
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
            Build_Graph();

        }
    }






    /**
     * Long toast used for fetch errors and "No Data"; every caller here runs on the UI thread.
     */
    public void displayExceptionMessage(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * These lifecycle callbacks only log, apart from onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The activity is about to become visible.
        Log.d("StackedBarActivity_Bio", "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Another activity is taking focus (this activity is about to be "paused").
        Log.d("StackedBarActivity_Bio", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity has become visible (it is now "resumed").
        Log.d("StackedBarActivity_Bio", "onResume");
    }



    @Override
    protected void onStop() {
        super.onStop();
        // The activity is no longer visible (it is now "stopped")
        Log.d("StackedBarActivity_Bio", "onStop");
    }

    @Override
    protected void onDestroy() {
        // Releases any dialog still held before the activity is destroyed.
        MyUtilities.release(null, PD);
        super.onDestroy();
        // The activity is about to be destroyed.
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
     * Required by ViewTreeObserver.OnDrawListener; it does nothing.
     */
    @Override
    public void onDraw() {

    }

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
     * Binds the mylist maps to chartdetails rows and paints the clr view with the color held in
     * the row's clrhex text.
     */
    public class SpecialAdapter extends SimpleAdapter
    {
        SpecialAdapter(Context context, List<HashMap<String, String>> data, int resource, String[] from, int[] to)
        {
            super(context, data, resource, from, to);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = super.getView(position, convertView, parent);

            // The hex string is read back from the bound clrhex view; the header row has no
            // clrhex, so its text is empty and it gets holo blue light.
            TextView clr= (TextView) v.findViewById(R.id.clrhex);
            TextView actual= (TextView)v.findViewById(R.id.clr);
            String value=clr.getText().toString();
            if (value.length()<1){
                actual.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
                return v;
            }

            // Expects the "#RRGGBB" form built in onValueSelected.
            actual.setBackgroundColor(Color.parseColor(value));
            return v;

        }
    }







}
