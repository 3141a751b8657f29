/*
 * Shows a wood stock breakdown for the channel held in the static session fields. onCreate passes
 * a URL built from session.Chanel_Id and the tag "GetWoodStockByChanel" to
 * MyUtilities.StartWebService. Replies arrive as local broadcasts with the action "IPSWebService".
 * MyReceiver picks out that tag, parses the JSON array, fills the text views and stamps the update
 * time. It then calls addDataPie, which draws the channel balance next to the Direct and Orders
 * amounts. Two line-chart helpers turn parallel float arrays and label arrays into smoothed
 * multi-series charts.
 */
package com.aa.network.ips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stock_Wood_Detail extends AppCompatActivity {

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it only receives
     * broadcasts while the activity is in the foreground.
     */
    MyReceiver myReceiverObj;
    TextView txtMaxW,txtAvgW,txtMinW,txtAvgD;
    Handler mHandler = new Handler();
    /**
     * Groups thousands and keeps at most two decimals, dropping trailing zeros. For example,
     * 1234567.891 becomes "1,234,567.89" and 5.0 becomes "5". The separators follow the default
     * locale.
     */
    DecimalFormat formatter = new DecimalFormat("#,###,###.##");
    LinearLayout LinearLayout11;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock__wood__detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // This must exist before onResume registers it, and onCreate always runs first.
        myReceiverObj = new MyReceiver();
        getResources().getString(R.string.hostWSName);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat TransDateFormat1 = new SimpleDateFormat( "yyyyMMdd");
        TransDateFormat1.format(cal.getTime());

        SimpleDateFormat TransDateFormat = new SimpleDateFormat( "HH");
        String str = TransDateFormat.format(cal.getTime());
        SimpleDateFormat TransDateFormatM = new SimpleDateFormat( "mm");
        cal.add(Calendar.MINUTE,-3);
        String strM = TransDateFormatM.format(cal.getTime());

        getIntent();
        // The channel id is read from the shared static session field, not from the launching
        // intent.
        String ChID = session.Chanel_Id;

        // The tag given here is what MyReceiver compares with the "return" extra. The response
        // body is expected in the "data" extra.
        MyUtilities.StartWebService(this, "https://wms.example/WS2/api/IPS/StockCHDetail" + "?CustomerTypeID="+ChID , "GetWoodStockByChanel");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // The toolbar up arrow closes the screen the same way the back button does.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of calling the superclass handler.
        this.finish();
    }

    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Broadcasts sent while the activity is paused are not delivered, so a reply that arrives
        // then is not shown.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Balances the registration in onResume, so each resume and pause cycle adds exactly one
        // registration and removes it again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }
    /**
     * Handles web service replies. It acts only on the "GetWoodStockByChanel" tag and updates the
     * views on the thread that delivers the broadcast.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String returnData = intent.getStringExtra("return");
            String returnValue = intent.getStringExtra("data");

            // Replies for other tags on the same action are ignored.
            if (returnData.equals("GetWoodStockByChanel")) {
                // For an empty array, both pie amounts are "0", so addDataPie draws only the
                // balance slice. The label shows the text before the first ':' of
                // session.Chanel_Name, so "A:B" gives "A".
                if (returnValue.equals("[]")) {
                    String Direct = "0"; String Orders = "0";
                    addDataPie(Direct, Orders);
                    TextView txtC = (TextView) findViewById(R.id.txt_customer_type) ;
                    txtC.setText(session.Chanel_Name.split(":")[0]);
                } else {
                    //*** Convert return data to Json Array
                    try {
                        JSONArray jArray = new JSONArray(returnValue);
                        // These defaults are what get displayed for any field the loop never
                        // assigns.
                        String Amount = "0",WeithtIn = "0",Weithtout = "0",WeithtNet = "0", Direct = "0",Orders = "0",SumInProcess = "0",Stock = "0",Diff = "0",CustomerTypeName = "";

                        // Each row overwrites the same variables, so when the array has several
                        // objects, only the last one's values reach the views.
                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject jsonObject = jArray.getJSONObject(i);
                            Amount = jsonObject.getString("Amount");
                            WeithtIn = jsonObject.getString("WeithtIn");
                            Weithtout = jsonObject.getString("Weithtout");
                            WeithtNet = jsonObject.getString("WeithtNet");
                            Direct = jsonObject.getString("Direct");
                            Orders = jsonObject.getString("Orders");
                            SumInProcess = jsonObject.getString("SumInProcess");
                            Stock = jsonObject.getString("Stock");
                            Diff = jsonObject.getString("Diff");
                            CustomerTypeName = jsonObject.getString("CustomerTypeName");
                            
                            // The service can send the literal string "Null", which is mapped to
                            // "0" so that Float.valueOf below can parse it. CustomerTypeName is
                            // displayed exactly as received.
                            Amount = Amount.equals("Null") ? "0" : Amount;
                            WeithtIn = WeithtIn.equals("Null") ? "0" : WeithtIn;
                            Weithtout = Weithtout.equals("Null") ? "0" : Weithtout;
                            WeithtNet = WeithtNet.equals("Null") ? "0" : WeithtNet;
                            Direct = Direct.equals("Null") ? "0" : Direct;
                            Orders = Orders.equals("Null") ? "0" : Orders;
                            SumInProcess = SumInProcess.equals("Null") ? "0" : SumInProcess;
                            Stock = Stock.equals("Null") ? "0" : Stock;
                            Diff = Diff.equals("Null") ? "0" : Diff;
                        }


                        TextView txtC = (TextView) findViewById(R.id.txt_customer_type) ;
                        txtC.setText(CustomerTypeName);

                        TextView txtI = (TextView) findViewById(R.id.txt_weight_in) ;
                        // The value is parsed to a float and then formatted. For example,
                        // "12345.678" is shown as "12,345.68".
                        txtI.setText(formatter.format(Float.valueOf(WeithtIn)));

                        TextView txtO = (TextView) findViewById(R.id.txt_weight_out) ;
                        txtO.setText(formatter.format(Float.valueOf(Weithtout)));

                        TextView txtS = (TextView) findViewById(R.id.txt_weight_net) ;
                        txtS.setText(formatter.format(Float.valueOf(WeithtNet)));

                        TextView txtD = (TextView) findViewById(R.id.txt_direct) ;
                        txtD.setText(formatter.format(Float.valueOf(Direct)));

                        TextView txtCb = (TextView) findViewById(R.id.txt_orders) ;
                        txtCb.setText(formatter.format(Float.valueOf(Orders)));

                        TextView txtTotal = (TextView) findViewById(R.id.txt_total) ;
                        txtTotal.setText(formatter.format(Float.valueOf(SumInProcess)));

                        TextView txtStock = (TextView) findViewById(R.id.txt_stock) ;
                        txtStock.setText(formatter.format(Float.valueOf(Stock)));

                        // The txtStock variable is reused for the Amount and Diff views.
                        txtStock = (TextView) findViewById(R.id.txt_Amount) ;
                        txtStock.setText(formatter.format(Float.valueOf(Amount)));

                        txtStock = (TextView) findViewById(R.id.txt_diff) ;
                        txtStock.setText(formatter.format(Float.valueOf(Diff)));


                        Calendar cal = Calendar.getInstance();
                        // The stamp is the device's local time, written as day-month-year followed
                        // by hour and minute, all separated by dashes and colons.
                        SimpleDateFormat TransDateFormat1 = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                        String dt = TransDateFormat1.format(cal.getTime());

                        TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
                        txtUpdate.setText("Updated:" + dt);

                        // The pie receives the same normalized Direct and Orders strings that were
                        // shown as text.
                        addDataPie(Direct, Orders);

                    } catch (JSONException e) {
                        // getString and the JSONArray constructor throw before any setText call. A
                        // parse failure therefore leaves every view as it was and only logs the
                        // stack trace.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Slice 0 is always session.Chanel_Balance. The Direct and Orders slices are added only when
     * their strings are neither "0" nor "0.0". A value such as "0.00" passes that check and is
     * added as a zero-sized slice.
     */
    private void addDataPie(String qtyD, String qtyO) {
        PieChart pie1 = (PieChart)findViewById(R.id.chartPieDetail);
        // Both radii are percentages of the pie radius, so the hole takes 15% and the translucent
        // ring extends to 25%.
        pie1.setHoleRadius(15f);
        pie1.setTransparentCircleRadius(25f);

        pie1.getLegend().setEnabled(true);

        ArrayList<Entry> values = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();


        // The balance comes from the static session field as a string and must parse as a float.
        values.add(new Entry(Float.valueOf(session.Chanel_Balance), 0));
        xVals.add("คงเหลือ");

        if (!qtyD.equals("0") && !qtyD.equals("0.0")) {
            values.add(new Entry(Float.valueOf(qtyD), 1));
            xVals.add("เข้าผลิต");
        }

        if (!qtyO.equals("0") && !qtyO.equals("0.0")) {
            values.add(new Entry(Float.valueOf(qtyO), 2));
            xVals.add("เบิกสต๊อก");
        }

        PieDataSet dataset = new PieDataSet(values, "");
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Several palettes are concatenated and the dataset assigns colors to slices in order.
        // With at most three slices, only the leading colors are ever used.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataset.setColors(colors);
        // This uses the chart library API that pairs a list of x labels with the dataset.
        PieData data = new PieData(xVals, dataset);

        // The description text appears on the chart itself as the unit label.
        pie1.setDescription("Unit/Ton");
        pie1.setData(data);
        // Slices grow along the Y direction over 500 ms each time new data is set.
        pie1.animateY(500);

    }
    /**
     * Plots three series against shared labels. Each value's array index becomes its x index, so
     * element i of every array lines up with xVal[i].
     */
    private void addDataLine3(LineChart chart, float[] qtyP, float[] qtyP56, float[] qtyP57, String[] xVal) {

        chart.getLegend().setEnabled(false);

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < qtyP.length; i++) {
            yVals.add(new Entry(qtyP[i], i));
        }

        ArrayList<Entry> yValsA1 = new ArrayList<Entry>();
        for (int i = 0; i < qtyP56.length; i++) {
            yValsA1.add(new Entry(qtyP56[i], i));
        }

        ArrayList<Entry> yValsA2 = new ArrayList<Entry>();
        for (int i = 0; i < qtyP57.length; i++) {
            yValsA2.add(new Entry(qtyP57[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xVal.length; i++) {
            xVals.add(xVal[i]);
        }

        // Each of the three series is a smoothed cubic line with no point circles, value text or
        // fill. They differ only in color (green, yellow and light red) and legend label.
        LineDataSet set1 = new LineDataSet(yVals, "PP5");
        set1.setColor(Color.rgb(0, 155, 00));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(false);

        LineDataSet set2 = new LineDataSet(yValsA1, "PP6");
        set2.setColor(Color.rgb(240, 240, 30));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(false);

        LineDataSet set3 = new LineDataSet(yValsA2, "PP7");
        set3.setColor(Color.rgb(250, 104, 104));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);
        set3.setDrawFilled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        // for normal values
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // The legend is turned off at the start of the method and back on here, so it ends up
        // visible. addDataLine2 never re-enables it.
        chart.getLegend().setEnabled(true);
        chart.setData(data);
        // Passing null clears any highlighted entry left over from earlier data.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // Animates both axes over 2000 ms. invalidate forces a redraw with the new data.
        chart.animateXY(2000, 2000);
        chart.invalidate();

    }
    /**
     * Plots two filled, smoothed series against shared labels. Each value's array index is its x
     * index, so the arrays align by position with xVal.
     */
    private void addDataLine2(LineChart chart, float[] qtyP, float[] qtyP20, String[] xVal) {

        // The legend stays hidden because this method never turns it back on.
        chart.getLegend().setEnabled(false);

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < qtyP.length; i++) {
            yVals.add(new Entry(qtyP[i], i));
        }

        ArrayList<Entry> yValsA1 = new ArrayList<Entry>();
        for (int i = 0; i < qtyP20.length; i++) {
            yValsA1.add(new Entry(qtyP20[i], i));
        }



        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xVal.length; i++) {
            xVals.add(xVal[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals, "PP5");
        set1.setColor(Color.rgb(0, 155, 00));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        LineDataSet set2 = new LineDataSet(yValsA1, "PP6");
        // Giving the dataset a color list makes the library apply those colors in turn instead of
        // a single line color.
        set2.setColors(ColorTemplate.COLORFUL_COLORS);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        // for normal values
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(2000, 2000);
        chart.invalidate();

    }
}
