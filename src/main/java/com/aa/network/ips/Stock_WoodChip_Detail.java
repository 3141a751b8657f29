/*
 * Shows wood-chip stock for the channel held in session.WoodChip_Chanel_Id as a pie chart with one
 * slice per customer. onCreate registers a local receiver for "IPSWebService" broadcasts, requests
 * StockChipDetail through MyUtilities.StartWebService with the tag "GetWoodChipStockByChanel", and
 * shows a progress dialog. MyReceiver matches that tag in the "return" extra, parses the JSON
 * array in "data" and passes parallel arrays to addDataPie. Selecting any slice opens a list of
 * all customers, and choosing one stores its code and label in session before starting
 * Stock_Woodchip_Subdetail. onResume posts a page-view log each time the screen resumes.
 */
package com.aa.network.ips;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stock_WoodChip_Detail extends AppCompatActivity {

    MyReceiver myReceiverObj;
    Handler mHandler = new Handler();
    /**
     * Shown just after the stock request is sent and dismissed by MyReceiver when the tagged reply
     * arrives; onDestroy also passes it to MyUtilities.release.
     */
    ProgressDialog PD;
    TextView txtMinW,txtMaxW,txtAvgW,txtAvgD,txtLeaveType;
    LinearLayout LinearLayout11;
    /**
     * Code of the customer last picked from the slice dialog; it is set in onItemClick together
     * with Chaneltype_str and the session sub-channel fields.
     */
    private String ChanelId;
    String Chaneltype_str="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock__wood_chip__detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);


        myReceiverObj = new MyReceiver();
        // Registered from onCreate to onDestroy, so a reply that arrives while the screen is
        // paused still closes the dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj
                , new IntentFilter("IPSWebService"));

        String hostWSName = getResources().getString(R.string.hostWSName);
        // the stock service is addressed directly, not through hostWSName
        String ws_method = "https://wms.example/WS2/api/IPS/StockChipDetail";

        //Param
        Calendar currentDate = Calendar.getInstance();
        // Date, hour and minute strings come from the current time, but the minute is read after
        // moving the calendar back three minutes, so at 10:02 Hour is "10" while Min is "59".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String ToDate = dateFormat.format(currentDate.getTime());
        dateFormat = new SimpleDateFormat("HH");
        String Hour = dateFormat.format(currentDate.getTime());
        dateFormat = new SimpleDateFormat("mm");
        currentDate.add(Calendar.MINUTE, -3);
        String Min = dateFormat.format(currentDate.getTime());
        Intent intent = getIntent();
        // The channel is read from session, not from the intent; URL-encoding lets spaces and
        // symbols travel inside the query string.
        String chanel = session.WoodChip_Chanel_Id;
        String PostEncode = "";

        // If encoding throws, the exception is swallowed and CustomerGroup is sent empty.
        try {
            PostEncode = URLEncoder.encode(chanel, "UTF-8");
        } catch (Exception e) {

        }


        // The third argument is the tag that MyReceiver later looks for in the reply's "return"
        // extra.
        MyUtilities.StartWebService(this, ws_method+"?CustomerGroup="+PostEncode, "GetWoodChipStockByChanel");
        PD = ProgressDialog.show(Stock_WoodChip_Detail.this, "IPS",
                "Connecting server....");


    }

    /**
     * Draws one filled cubic line in which ForLabel holds the y values, each placed at its array
     * index, and ForData holds the x-axis label strings, so element i of both arrays describes the
     * same point. Values and circles are hidden, leaving only the line and its fill, coloured from
     * PASTEL_COLORS plus holo blue; pinch and double-tap zoom are turned off.
     */
    private void addDataLine(LineChart chart, float[] ForLabel, String[] ForData) {

        Legend l = chart.getLegend();
        l.setEnabled(true);
        ArrayList<Entry> vals1 = new ArrayList<Entry>();

        for(int i = 0; i < ForLabel.length; i++) {

            vals1.add(new Entry(ForLabel[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for(int i = 0; i < ForData.length; i++) {

            xVals.add(ForData[i]);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(vals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);



        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        // set data
        chart.setData(data);
        // Clears any highlight carried over from earlier data before the chart redraws.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.invalidate();


    }

    /**
     * Builds the stock pie from three parallel arrays indexed by row: ForLabel holds customer
     * codes, ForData the quantities and ForHeader the display names, which also become slice
     * labels. SumStock is shown in the description. The dialog loop indexes ForLabel and ForData
     * by ForHeader's positions, so all three arrays need the same length.
     */
    private void addDataPie(PieChart chart, final String[] ForLabel, final float[] ForData, final String[] ForHeader, float SumStock) {

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.setHoleRadius(15f);

        chart.setTransparentCircleRadius(20f);

        chart.setSelected(false);

        // Selecting any slice opens the same list of every customer instead of acting on the
        // tapped slice; the tapped entry is only checked for null.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


                if (e == null)
                    return;

                final ArrayList<MenuListItem> tempMenu = new ArrayList<MenuListItem>();
                final String[] listItem = new String[ForHeader.length];


                // Each row label is the name plus the formatted quantity, so "A" with 1234.5 gives
                // "A:[1,234.5]". tempMenu keeps the code, label and raw quantity at the same index
                // as the adapter list, which lets a tapped position map back to its customer code.
                for (int i = 0;i<ForHeader.length;i++){
                    String id= ForLabel[i];
                    String name= ForHeader[i];
                    DecimalFormat formatter = new DecimalFormat("#,###,###.##");
                    String folatformat = formatter.format(ForData[i]);
                    String disName = name +":" + "[" +folatformat+"]";

                    String ordername = String.valueOf(ForData[i]) ;
                    tempMenu.add(new MenuListItem(id,disName,ordername));
                    listItem[i]=disName;
                }


                final ArrayAdapter adapter = new ArrayAdapter(Stock_WoodChip_Detail.this, android.R.layout.simple_list_item_1,listItem);
                final Dialog dialog = new Dialog(Stock_WoodChip_Detail.this);
                dialog.setTitle("Please select item:");
                dialog.setContentView(R.layout.dialog_1);
                ImageButton btnClose=(ImageButton)dialog.findViewById(R.id.ib);
                final ListView lv=(ListView)dialog.findViewById(R.id.lv);
                lv.setAdapter(adapter);
                // Acts only while the dialog is showing, and dismisses the dialog after starting
                // the sub-detail screen.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    TextView et;
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Get the selected item text from ListView
                        if(dialog.isShowing() ){
                            String selectedItem = (String) parent.getItemAtPosition(pos);

                            MenuListItem ListClick = tempMenu.get(pos);

                            ChanelId=ListClick.getId();


                            Chaneltype_str=ListClick.getName();

                            Log.d("Chaneltype_str" , ChanelId);
                            Log.d("Chaneltype_str" , Chaneltype_str);

                            // The chosen code and label are handed on through these session
                            // fields; the intent carries no extras.
                            session.WoodChip_SubChanel_Id=ChanelId;
                            session.WoodChip_SubChanel_Name=ListClick.getName();
                            Intent loginIntent = new Intent(Stock_WoodChip_Detail.this, Stock_Woodchip_Subdetail.class);
                            Stock_WoodChip_Detail.this.startActivity(loginIntent);

                            dialog.dismiss();
                        }
                    }


                    // Stores the given TextView in et and returns this listener, so the listener
                    // can be created and set up in a single expression.
                    private AdapterView.OnItemClickListener init(TextView et) {
                        this.et = et;

                        return this;
                    }

                }.init(txtLeaveType));

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Copies the dialog's current window attributes, sets the width to MATCH_PARENT
                // and applies them after show(), so the list dialog spans the screen width.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;

                dialog.show();
                dialog.getWindow().setAttributes(lp);



            }

            @Override
            public void onNothingSelected() {

            }

        });


        // Slice i takes the quantity ForData[i] at index i, matching the label ForHeader[i].
        ArrayList<Entry> vals1 = new ArrayList<Entry>();

        for(int i = 0; i < ForData.length; i++) {

            vals1.add(new Entry(ForData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for(int i = 0; i < ForHeader.length; i++) {

            xVals.add(ForHeader[i]);
        }

        PieDataSet set1 = new PieDataSet(vals1, "");

        // Five colour templates plus holo blue are joined into one list; when there are more
        // slices than colours, the library reuses them in a cycle.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);


        PieData data = new PieData(xVals, set1);
        // The total uses the same format as the list rows, so a sum of 20 shows "Total  20  Ton".
        DecimalFormat formatter = new DecimalFormat("#,###,###.##");
        String folatformat = formatter.format(SumStock);
        chart.setDescription("Total  "+folatformat+"  Ton");
        // Slice values go through MyValueFormatter, which adds grouping and keeps at most two
        // decimals.
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);

        // set data
        chart.setData(data);
        chart.highlightValues(null);

        // Slices animate in over 500 ms, and invalidate redraws with the new data.
        chart.animateY(500);
        chart.invalidate();


    }

    /**
     * Draws two filled cubic series over the shared x labels in ForData: "PP5" in green and "PP6"
     * cycling through COLORFUL_COLORS. ForLabel and ForLabel2 supply y values placed by index. The
     * legend is hidden, zoom gestures are off, and both axes animate over two seconds.
     */
    private void addDataLine2(LineChart chart, float[] ForLabel, float[] ForLabel2, String[] ForData) {

        Legend l = chart.getLegend();
        l.setEnabled(false);
        ArrayList<Entry> vals1 = new ArrayList<Entry>();

        for(int i = 0; i < ForLabel.length; i++) {

            vals1.add(new Entry(ForLabel[i], i));
        }
        ArrayList<Entry> vals2 = new ArrayList<Entry>();

        for(int i = 0; i < ForLabel2.length; i++) {

            vals2.add(new Entry(ForLabel2[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for(int i = 0; i < ForData.length; i++) {

            xVals.add(ForData[i]);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(vals1, "PP5");
        set1.setColor( Color.rgb(0,155,0));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        LineDataSet dataSet2 = new LineDataSet(vals2, "PP6");
        dataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        dataSet2.setDrawCircleHole(false);
        dataSet2.setDrawCircles(false);
        dataSet2.setDrawCubic(true);
        dataSet2.setDrawValues(false);
        dataSet2.setDrawFilled(true);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        dataSets.add(set1);
        dataSets.add(dataSet2);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        // set data
        chart.setData(data);
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(2000, 2000);
        chart.invalidate();


    }

    /**
     * Draws five unfilled cubic series labelled Target, Recieve, Direct, Stock and Order, each
     * with a fixed colour, from five y-value arrays placed by index over the x labels in ForData.
     * Unlike the other line helpers, it enables dragging, scaling and pinch zoom, and shows the
     * legend above the chart on the left.
     */
    private void addDataLine5(LineChart chart, float[] ForLabel, float[] ForLabel2, float[] ForLabel3, float[] ForLabel4, float[] ForLabel5, String[] ForData) {

        Legend l = chart.getLegend();
        l.setEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        ArrayList<Entry> vals1 = new ArrayList<Entry>();

        for(int i = 0; i < ForLabel.length; i++) {

            vals1.add(new Entry(ForLabel[i], i));
        }
        ArrayList<Entry> vals2 = new ArrayList<Entry>();

        for(int i = 0; i < ForLabel2.length; i++) {

            vals2.add(new Entry(ForLabel2[i], i));
        }
        ArrayList<Entry> vals3 = new ArrayList<Entry>();

        for(int i = 0; i < ForLabel3.length; i++) {

            vals3.add(new Entry(ForLabel3[i], i));
        }
        ArrayList<Entry> vals4 = new ArrayList<Entry>();

        for(int i = 0; i < ForLabel4.length; i++) {

            vals4.add(new Entry(ForLabel4[i], i));
        }
        ArrayList<Entry> vals5 = new ArrayList<Entry>();

        for(int i = 0; i < ForLabel5.length; i++) {

            vals5.add(new Entry(ForLabel5[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for(int i = 0; i < ForData.length; i++) {

            xVals.add(ForData[i]);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(vals1, "Target");
        set1.setColor( Color.rgb(0,155,0));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(false);

        LineDataSet dataSet2 = new LineDataSet(vals2, "Recieve");
        dataSet2.setColor(Color.rgb(240,240,30));
        dataSet2.setDrawCircleHole(false);
        dataSet2.setDrawCircles(false);
        dataSet2.setDrawCubic(true);
        dataSet2.setDrawValues(false);
        dataSet2.setDrawFilled(false);

        LineDataSet dataSet3 = new LineDataSet(vals3, "Direct");
        dataSet3.setColor(Color.rgb(250,104,104));
        dataSet3.setDrawCircleHole(false);
        dataSet3.setDrawCircles(false);
        dataSet3.setDrawCubic(true);
        dataSet3.setDrawValues(false);
        dataSet3.setDrawFilled(false);

        LineDataSet dataSet4 = new LineDataSet(vals4, "Stock");
        dataSet4.setColor(Color.rgb(0,0,255));
        dataSet4.setDrawCircleHole(false);
        dataSet4.setDrawCircles(false);
        dataSet4.setDrawCubic(true);
        dataSet4.setDrawValues(false);
        dataSet4.setDrawFilled(false);

        LineDataSet dataSet5 = new LineDataSet(vals5, "Order");
        dataSet5.setColor(Color.rgb(102,255,102));
        dataSet5.setDrawCircleHole(false);
        dataSet5.setDrawCircles(false);
        dataSet5.setDrawCubic(true);
        dataSet5.setDrawValues(false);
        dataSet5.setDrawFilled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        dataSets.add(set1);
        dataSets.add(dataSet2);
        dataSets.add(dataSet3);
        dataSets.add(dataSet4);
        dataSets.add(dataSet5);


        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);

        Legend legend= chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        chart.getLegend().setWordWrapEnabled(false);



        chart.setData(data);

        XAxis xaxis = chart.getXAxis();
        // Every x label is drawn at the bottom with none skipped, rotated 25 degrees; the extra
        // bottom and right offsets leave room for the slanted text.
        xaxis.setLabelsToSkip(0);
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setLabelRotationAngle(25f);



        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(20);

        // Only the left y axis is shown, and the empty description removes the default chart text.
        chart.getAxisRight().setEnabled(false);

        chart.highlightValues(null);
        chart.setDescription("");
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);
        chart.invalidate();


    }

    /**
     * Formats pie slice values with grouping and at most two decimals, so 1234.567f prints
     * "1,234.57".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###.##");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,ViewPortHandler viewPortHandler) {
            return mFormat.format(value) ;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen instead of navigating to a parent
            // activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }



    /**
     * Each resume, including the first one after onCreate, sends a page-view log to AppLog
     * carrying the app name, page name, employee id, account and agent values; of these, only the
     * account is URL-encoded. The reply is tagged "IpsLog", and MyReceiver does not act on that
     * tag.
     */
    @Override
    protected void onResume() {

        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String ws_method = hostWSName + "/ws/api/IPS/AppLog/";
        String parm = "?AppName=" + getResources().getString(R.string.app_name2);
        parm += "&PageName=" + "Stock_WoodChip_Detail";
        parm += "&EmpId=" + session.EmpId;
        parm += "&Account=" + Uri.encode(session.UserAccount);
        parm += "&agentid=" + agentid;
        parm += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, ws_method + parm, "IpsLog");


        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(null, PD);
        super.onDestroy();
    }

    /**
     * Receives every IPSWebService broadcast but acts only on the stock reply tag; other tags,
     * such as "IpsLog", fall through.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String Result = arg1.getStringExtra("return");
            String data = arg1.getStringExtra("data");



            if (Result.equals("GetWoodChipStockByChanel")) {
                // The dialog is dismissed before parsing, so it closes even when the data cannot
                // be parsed.
                PD.dismiss();
                try {


                    JSONArray jsonArrResult = new JSONArray(data);
                    String[] Chanel = new String[jsonArrResult.length()];
                    String[] ChanelCode = new String[jsonArrResult.length()];
                    float[] SalesQtys = new float[jsonArrResult.length()];
                    float SumStock = 0;

                    // Each row gives a name, a code and a net weight, and the text "Null" becomes
                    // 0 before parsing. For example, rows "12.5", "Null" and "7.5" give quantities
                    // 12.5, 0 and 7.5, and SumStock 20.
                    for (int i = 0; i < jsonArrResult.length(); i++) {
                        JSONObject jsonObjResult = jsonArrResult.getJSONObject(i);
                        String SalesQty = jsonObjResult.getString("weightnet");

                        if  (SalesQty.equals("Null")){

                            SalesQty  = "0";

                        }
                        // Overwritten on each row, so after the loop it holds the last row's
                        // customer name.
                        session.Chanel_Name = jsonObjResult.getString("customer_name");
                        Chanel[i] = jsonObjResult.getString("customer_name");
                        ChanelCode[i] = jsonObjResult.getString("Customer_code");
                        SalesQtys[i] = Float.parseFloat(SalesQty);
                        SumStock = SumStock + SalesQtys[i];
                    }

                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                    String CurrentDateSt = sdf.format(cal.getTime());
                    TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
                    // The timestamp is the device's local time when the reply was handled.
                    txtUpdate.setText("Updated:"+CurrentDateSt);


                    PieChart mChartPie = (PieChart) findViewById(R.id.chartPie);
                    // The arrays are passed as codes, quantities and names, matching addDataPie's
                    // ForLabel, ForData and ForHeader.
                    addDataPie(mChartPie,ChanelCode,SalesQtys,Chanel,SumStock);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
