/*
 * Shows a detail screen for one stock type and location as a donut chart, a coloured total and a
 * list. onCreate reads the "StockType" and "StockLand" extras, builds the header, registers the
 * CallWebService receiver for the local "IPSWebService" action, calls MyUtilities.StartWebService
 * with a filtered report URL and the tag "GetStockDetail", and shows a progress dialog. When a
 * broadcast whose "return" extra carries that tag arrives, the receiver dismisses the dialog and
 * parses the "data" extra as a JSON array. It passes the rows to addData for the chart, sums them
 * into the total and binds them to the list. onDestroy unregisters the same receiver and releases
 * the dialog.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class realtime_stock_cutsize_detail extends Activity {

    CallWebService WSCaller;
    ProgressDialog processDialog;
    PieChart pieChartDetail;
    TextView totalFreeStock;
    ArrayAdapter adapterForListview;
    ArrayList<HashMap<String,String>> CheckPointList;
    ListAdapter adapter;
    /**
     * Grouping pattern with no decimals, used for the total and the list amounts; for example
     * 15234.6f formats as "15,235".
     */
    DecimalFormat df = new DecimalFormat("#,###,##0");

    /**
     * Both values come from the launching intent; they pick the header text and become filter2 and
     * filter3 of the request URL.
     */
    String StockType;
    String StockLand;
    TextView topLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_realtime_stock_cutsize_detail);

        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        WSCaller = new CallWebService();

        pieChartDetail = (PieChart)findViewById(R.id.chartFreeStockDetail);
        totalFreeStock = (TextView) findViewById(R.id.textViewFreeStockDetailTotal);
        topLabel = (TextView) findViewById(R.id.textViewHeader);

        /// Go get Extra Parameters from Intent
        Intent intent = getIntent();
        StockType = "CZ";
        StockType = intent.getStringExtra("StockType");
        StockLand = "TH";
        StockLand = intent.getStringExtra("StockLand");

        String header = "";
        // The header is built from two independent switches; an unmatched type leaves the base
        // empty and an unmatched land adds no suffix, so "FOLIO" with "FR" gives "Stock - Folio
        // Ream - Alizay".
        switch (StockType){
            case "CZ":
                header = "Stock - Cutsize";
                break;
            case "FOLIO":
                header = "Stock - Folio Ream";
                break;
            case "ROLL":
                header = "Stock - Folio Roll";
                break;
        }
        switch (StockLand){
            case "TH":
                header = header + " - Thailand";
                break;
            case "UAE":
                header = header + " - UAE";
                break;
            case "FR":
                header = header + " - Alizay";
                break;
        }

        topLabel.setText(header);

        // The extras are concatenated into the query string as they are, so CZ and TH give
        // "...PaperStockLevel3/?filter2=CZ&filter3=TH".
        String StartURL = "https://reports.example/ws/api/DCSReport/PaperStockLevel3/?filter2="+ StockType +"&filter3="+ StockLand;
        // Registration here and unregistration in onDestroy must use the same WSCaller instance so
        // the two calls stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, new IntentFilter("IPSWebService"));
        // The tag passed here is the value the receiver compares with the broadcast's "return"
        // extra, and registration comes first so the receiver is already listening before the
        // request starts.
        MyUtilities.StartWebService(this, StartURL, "GetStockDetail");
        // Kept in a field so the receiver can dismiss it on reply and onDestroy can hand it to
        // MyUtilities.release.
        processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
    }

    /**
     * Configures the chart as a fixed, legend-less donut (hole 30, transparent ring 35, starting
     * at -90 degrees), then builds the slices from the positive values only, pairing each value in
     * x with the label at the same index in y.
     */
    private void addData(PieChart mChart, float[] x, String[] y, String HouseName) {
        mChart.setDescription("");
        mChart.getLegend().setEnabled(false);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(30f);
        mChart.setTransparentCircleRadius(35f);
        mChart.setRotationAngle(-90);
        mChart.setRotationEnabled(false);



        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();

        ArrayList<Integer> colors = new ArrayList<Integer>();

        /// Check EMpty Data
        Boolean isZeroCase = true;
        // Each kept entry takes xVals.size() as its index before its label is added, so entries
        // and labels stay aligned when zeros are skipped; x = {0, 5, 3} gives entries (5, 0) and
        // (3, 1) with labels y[1] and y[2].
        for (int xx = 0; xx < x.length; xx++){
            if (x[xx] > 0){
                yVals.add(new Entry(x[xx], xVals.size()));
                xVals.add(y[xx]);
                isZeroCase = false;
            }
        }
        // When no value is above zero, including an empty array, one grey slice of 100 labelled
        // "No Record" is drawn, turned to 90 degrees, and its value text is hidden further down.
        if (isZeroCase){
            yVals.add(new Entry(100, 0));
            xVals.add("No Record");
            colors.add(Color.LTGRAY);
            mChart.setRotationAngle(90);
        }else{

            // Several palettes plus holo blue are appended in sequence; the data set uses them in
            // order, one per slice.
            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);
            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);
            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);
            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);
            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);
            colors.add(ColorTemplate.getHoloBlue());

        }

        // create a dataset
        PieDataSet dataSet = new PieDataSet(yVals,"");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        // Slice values use the same grouped, no-decimal format as the total.
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        data.setValueTextColor(Color.BLACK);
        if (isZeroCase){
            // Not show value
            data.setDrawValues(false);
        }

        mChart.setData(data);

        // undo all highlights
        mChart.setHighlightPerTapEnabled(false);
        mChart.highlightValues(null);
        mChart.invalidate();

    }

    /**
     * Handles the local "IPSWebService" broadcast. It is registered from onCreate until onDestroy,
     * so replies are received even while the activity is paused.
     */
    private class CallWebService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String rt = intent.getStringExtra("return");
            String dt = intent.getStringExtra("data");

            // Other replies sent on the same action are ignored; only the "GetStockDetail" tag is
            // handled here.
            if (rt.equals("GetStockDetail")) {
                processDialog.dismiss();

                try {
                    // Each element must be an object with string fields FREESTOCK, parsed as a
                    // float, and GROUPBRAND, used as the label. A JSONException is only printed,
                    // which leaves the chart, total and list as they were.
                    JSONArray ar = new JSONArray(dt);

                    float[] PieValue = new float[ar.length()];
                    String[] PieLabel = new String[ar.length()];

                    // The total adds every row, including zero values that the chart leaves out.
                    float totalFreeStockValue = 0;
                    for (int i =0; i< ar.length();i++){
                        JSONObject ob = ar.getJSONObject(i);

                        String land = ob.getString("LAND");
                        float fs = Float.parseFloat(ob.getString("FREESTOCK"));
                        String gp = ob.getString("GROUPBRAND");
                        PieValue[i] = fs;
                        PieLabel[i] = gp;
                        totalFreeStockValue = totalFreeStockValue + fs;
                    }

                    addData(pieChartDetail, PieValue, PieLabel, "Cutsize");
                    // Set Total
                    totalFreeStock.setText(df.format(totalFreeStockValue));
                    // Above 20000 is red, above 15000 up to 20000 orange, anything else green; a
                    // total of 18,500 gets the orange background.
                    if (totalFreeStockValue > 20000){
                        totalFreeStock.setBackgroundResource(R.drawable.red_rounded_corner);
                    }else if (totalFreeStockValue > 15000){
                        totalFreeStock.setBackgroundResource(R.drawable.orange_rounded_corner);
                    }else{
                        totalFreeStock.setBackgroundResource(R.drawable.green_rounded_corner);
                    }

                    // SET CUTSIZE LISTVIEW
                    CheckPointList = new ArrayList<HashMap<String,String>>();
                    for (int i=0; i< PieValue.length;i++){
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("StampTime", PieLabel[i].toString());
                        map.put("GameName", "" + df.format(PieValue[i]));
                        CheckPointList.add(map);
                    }

                    adapter = new CustomAdapterCheckPointListView(
                            realtime_stock_cutsize_detail.this,
                            CheckPointList,
                            R.layout.item_check_point,
                            new String[] { "StampTime", "GameName"},
                            new int[] { R.id.textViewItemCheckPointStampTime, R.id.textViewItemCheckPointLabel}
                    );
                    ListView lv = (ListView)findViewById(R.id.listViewFreeStockTable);
                    lv.setDivider(null);
                    lv.setDividerHeight(0);
                    lv.setAdapter(adapter);
                    lv.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Formats chart values with grouping and no decimals, the same pattern as df.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    /**
     * A SimpleAdapter whose getView returns the row built by the superclass without changes.
     */
    private class CustomAdapterCheckPointListView extends SimpleAdapter {

        public CustomAdapterCheckPointListView(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);

            return v;
        }
    }

    /// Remove Receiver
    @Override
    protected void onDestroy() {
        // Unregisters the same WSCaller instance that onCreate registered before passing the
        // dialog to MyUtilities.release.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
        MyUtilities.release(null, processDialog);
        super.onDestroy();
    }

}
