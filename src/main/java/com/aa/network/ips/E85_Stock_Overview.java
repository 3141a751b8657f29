/*
 * Shows the E85 stock split by product as a pie chart, filled from one web service reply. onCreate
 * registers MyReceiver for local "IPSWebService" broadcasts, starts the request tagged
 * "StockBanlandE85" and shows a progress dialog. MyReceiver matches that tag, closes the dialog,
 * parses the JSON array into per-product names and totals, and passes them to addDataPie. Tapping
 * a slice opens a list of every product with its amount, and choosing a row can open one of three
 * detail screens. onResume sends a separate "IpsLog" request each time the screen comes back to
 * the front.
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class E85_Stock_Overview extends AppCompatActivity {
    TextView txtLeaveType, txtMinW, txtMaxW, txtAvgW, txtAvgD;
    LinearLayout LinearLayout11;
    ProgressDialog PD;
    MyReceiver myReceiverObj;
    Handler mHandler= new Handler();

    //PopUp
    String Chaneltype_str = ""; private String ChanelId;
    /**
     * Formats the numbers drawn on the slices with thousands grouping and at most two decimals,
     * e.g. 2500.5 becomes "2,500.5" and 3.0 becomes "3".
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;
        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###.##");
        }
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) ;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e85__stock__overview);

        // Apply toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("E85 Stock Overview");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Registration comes before the request starts, so a reply that arrives at once already
        // has a listener.
        myReceiverObj = new MyReceiver();
        // The receiver lives from onCreate to onDestroy, so a reply that arrives while the screen
        // is paused still closes the dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, new IntentFilter("IPSWebService"));
        String url ="";
        url += "http://wms.example/WS2/API/IPS/StockBanlandE85";

        // The "StockBanlandE85" tag is what MyReceiver checks to tell this reply from the log
        // reply sent in onResume.
        MyUtilities.StartWebService(this, url, "StockBanlandE85");
        // Only MyReceiver dismisses this dialog, when the "StockBanlandE85" reply arrives.
        PD = ProgressDialog.show(E85_Stock_Overview.this,"IPS","Connecting server....");


    }
    /**
     * Returns true for an empty array too, so a reply with no rows is drawn as the "No Data"
     * slice.
     */
    private static boolean allZero(float[] values) {
        for (float v : values) {
            if (v != 0f) {
                return false;
            }
        }
        return true;
    }
    /**
     * xVals and xData are indexed together with yVals, so all three arrays must be at least as
     * long as xData. Total only feeds the chart description.
     */
    private void addDataPie(PieChart chart, String[] xVals, float[] yVals,String[] xData,float Total) {
        chart.getLegend().setEnabled(false);

        chart.setHoleRadius(15f);
        chart.setTransparentCircleRadius(20f);
        chart.setSelected(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(final Entry e, int dataSetIndex, Highlight h) {
                // A tap that resolves to no entry shows no dialog.
                if (e == null) {
                    return;
                }
                // The list holds every product, not only the tapped slice, built in the same order
                // as xMenu so a row position indexes both.
                final List<MenuListItem> tempMenu = new ArrayList<MenuListItem>();
                String[] xMenu =new String[xData.length];
                for (int i = 0; i < xData.length; i++) {

                    String aRussianWord = new DecimalFormat("#,###,###.##").format(yVals[i]);

                    // A row reads name, colon, then the amount in brackets, e.g. name "A" with
                    // 1234.5 gives "A:[1,234.5]".
                    String ItemGroup = xData[i] +":" + "[" + aRussianWord + "]";
                    String ItemGroupId = "";
                    ItemGroupId = String.valueOf(yVals[i]);
                    MenuListItem item = new MenuListItem(xVals[i], ItemGroup, ItemGroupId);
                    tempMenu.add(item);
                    xMenu[i] = ItemGroup;
                }

                // create a dialog
                final ArrayAdapter arrayAdapter = new ArrayAdapter(E85_Stock_Overview.this, android.R.layout.simple_list_item_1,
                        xMenu);
                final Dialog dialog = new Dialog(E85_Stock_Overview.this);
                dialog.setTitle("Please select item:");
                dialog.setContentView(R.layout.dialog_1);
                // ImageButton
                final ImageButton ib = (ImageButton) dialog.findViewById(R.id.ib);
                final ListView lv = (ListView) dialog.findViewById(R.id.lv);
                lv.setAdapter(arrayAdapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    TextView et;
                    // Returns the listener itself so the field can be set in the same expression
                    // that passes it to setOnItemClickListener.
                    public AdapterView.OnItemClickListener init(TextView et) {
                        this.et = et;
                        return this;
                    }
                    @Override
                    public void onItemClick(final AdapterView<?> av, View v, int position, long id) {
                        // Clicks that arrive after the dialog has closed are ignored.
                        if (dialog.isShowing()) {
                            String selectedValue = (String) av.getItemAtPosition(position);
                            // The row position is valid here because tempMenu and xMenu were
                            // filled in the same loop.
                            MenuListItem item = tempMenu.get(position);
                            ChanelId = item.getId();
                            Chaneltype_str = item.getName();
                            Log.d("ChanelId", ChanelId);
                            Log.d("Chaneltype_str", Chaneltype_str);

                            // An id that matches none of the three strings opens no screen, and
                            // the dialog is still dismissed below.
                            if (ChanelId.equals("DryStarch")) {
                                Intent i = new Intent(E85_Stock_Overview.this, E85_DayStarch_Overview.class);
                                startActivity(i);
                            } else if (ChanelId.equals("Wecake")) {
                                Intent i = new Intent(E85_Stock_Overview.this, E85_Wecake_Overview.class);
                                startActivity(i);
                            } else if (ChanelId.equals("ChipPowder")) {
                                Intent i = new Intent(E85_Stock_Overview.this, E85_CassavaChipPowder_Overview.class);
                                startActivity(i);
                            }
                            dialog.dismiss();
                        }
                    }
                }.init(txtLeaveType));
                ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel the dialog box
                        dialog.dismiss();
                    }
                });
                // width does not wrap contents, so stretch the dialog to the full width
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Copies the dialog's current window attributes so that only the width changes.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.FILL_PARENT;
                dialog.show();
                dialog.getWindow().setAttributes(lp);
            }
            @Override
            public void onNothingSelected() {

            }
        });
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals1 = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();



        // Only when every value is zero is a single gray "No Data" slice of 100 drawn in place
        // of the real values.
        if (allZero(yVals)){
            // One entry of value 100 at index 0 fills the whole pie, so the placeholder draws as a
            // full gray circle.
            yVals1.add(new Entry(100, 0));
            xVals1.add("No Data");
            colors.add(Color.GRAY);
        }else {
            // Entry index i ties each value to the label at the same index in xVals1.
            for (int i = 0; i < yVals.length; i++) {
                yVals1.add(new Entry(yVals[i], i));
            }
            for (int i = 0; i < xData.length; i++) {
                xVals1.add(xData[i]);
            }
            // The first three slices get fixed blue, green and red, and any later slices take the
            // template colors appended below.
            colors.add(Color.rgb(0, 128, 255));
            colors.add(Color.rgb(0, 153, 0));
            colors.add(Color.rgb(255, 51, 51));

        }

        PieDataSet set1 = new PieDataSet(yVals1, "");

        // The extra palette colors give pies with more than three slices distinct colors instead
        // of reusing the first three.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);
        // Labels and entries are paired by the index each Entry was given above.
        PieData data = new PieData(xVals1, set1);
        String aRussianWord = new DecimalFormat("#,###,###.##").format(Total);
        // E.g. a Total of 1234.5 shows as "Total  1,234.5  Ton".
        chart.setDescription("Total "+ " " + aRussianWord + "  " + "Ton");
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);
        // Clears any earlier highlight so the redrawn chart starts with no slice selected.
        chart.highlightValues(null);
        // Slices grow in over 500 ms before the final invalidate.
        chart.animateY(500);
        chart.invalidate();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen like Back does.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onResume() {
        // Builds the log URL from string resources and session values and sends it on every
        // resume, including the first one after onCreate.
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String strURL = hostWSName + "/ws/api/IPS/AppLog/";
        String strUrlParam = "";
        strUrlParam += strURL + "?AppName=" + getResources().getString(R.string.app_name2);
        strUrlParam += "&PageName=" + "E85_Stock_Overview";
        strUrlParam += "&EmpId=" + session.EmpId;
        // Only the account is URI-encoded. The other query values are appended as they are.
        strUrlParam += "&Account=" + Uri.encode(session.UserAccount);
        strUrlParam += "&agentid=" + agentid;
        strUrlParam += "&agentcode=" + agentcode;
        // The "IpsLog" reply also reaches MyReceiver but fails the tag check there, so nothing
        // else happens.
        MyUtilities.StartWebService(this, strUrlParam, "IpsLog");
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Without it the local broadcast manager keeps a
        // reference to this finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Every "IPSWebService" broadcast arrives here, so "return" carries the request tag
            // and "data" carries the raw reply body.
            String returnType = arg1.getStringExtra("return");
            String result = arg1.getStringExtra("data");

            if (returnType.equals("StockBanlandE85")) {
                // The dialog closes before parsing, so it also goes away when the JSON turns out
                // to be invalid.
                PD.dismiss();
                JSONArray ja;
                try {
                    ja = new JSONArray(result);
                    String[] xVals = new String[ja.length()];
                    String[] pVals = new String[ja.length()];
                    float[] yVals = new float[ja.length()];
                    // Running sum of all product totals, shown in the chart description.
                    float Total = 0;

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        String Total_ = jo.getString("Total");

                        // An empty Total or any spelling of "null" becomes 0. Any other
                        // non-numeric Total throws NumberFormatException from parseFloat, and the
                        // JSONException catch does not handle it.
                        if (Total_.isEmpty() || Total_.equalsIgnoreCase("Null")) {
                            Total_ = "0";
                        }
                        String ProductName = jo.getString("ProductName");
                        // xVals and pVals get the same product name, so the two arrays later
                        // passed to addDataPie hold the same values.
                        xVals[i] = jo.getString("ProductName");
                        pVals[i] = jo.getString("ProductName");
                        // E.g. Totals "120.5", "" and "null" give yVals 120.5, 0 and 0, and Total
                        // ends at 120.5.
                        yVals[i] = Float.parseFloat(Total_);
                        Total += yVals[i];
                    }

                    Calendar cc = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                    // Formatted as day-month-year, then hour:minute, taken before the calendar is
                    // moved back three minutes.
                    String currentDateandTime = sdf.format(cc.getTime());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
                    String date = dateFormat.format(cc.getTime());
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("mm");
                    cc.add(Calendar.MINUTE,-3);
                    String datem = dateFormat2.format(cc.getTime());

                    TextView tvUp = (TextView) findViewById(R.id.txtUpdate);
                    // Shows when this reply was handled on the device.
                    tvUp.setText("Updated:" + currentDateandTime);
                    String aRussianWord = new DecimalFormat("#,###,###.##").format(Total);
                    PieChart chartPie1 = (PieChart) findViewById(R.id.chartPie);


                    // pVals becomes the name part of each menu item, and xVals supplies the slice
                    // labels and row text.
                    addDataPie(chartPie1, pVals, yVals,xVals,Total);

                } catch (JSONException e) {
                    // A JSON error is only logged. The progress dialog is already gone and the
                    // chart keeps whatever it showed before.
                    e.printStackTrace();
                }



            }




        }
    }
}
