/*
 * Shows one paper machine's live status, cost rows and production charts, filled from web service
 * calls whose results come back as local broadcasts. onCreate sends seven requests once;
 * m_Runnable resends four of them (status, cost, hourly and daily charts) each minute while the
 * activity is resumed, and onPause cancels it and unregisters the receiver. MyReceiver picks a
 * branch by each broadcast's "return" tag, parses the JSON in "data", and then writes text views,
 * refills the shared lists MyArrList and MyArrListCostDaily, or builds arrays for the chart
 * helpers. The two adapters and the row-click dialogs read those lists by position.
 */
package com.aa.network.ips;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The receiver is registered in onResume and removed in onPause. Results broadcast while the
 * activity is paused are not delivered to it, so the views keep their last values until a later
 * result arrives after resuming.
 */
public class PM1_Overview extends AppCompatActivity {
    /**
     * onCreate replaces this with a new Handler before the first post. m_Runnable and all four
     * removeCallbacks calls go through this field, so once onCreate has run they all use the same
     * replaced instance, and a remove matches the post it is meant to cancel.
     */
    Handler mHandler = new Handler();
    /**
     * Each run sends four requests and then posts itself again 60000 ms later, so it repeats once
     * a minute until removeCallbacks clears the pending post. The accumulated daily cost and the
     * weekly and yearly totals are requested only in onCreate, so they do not refresh on this
     * timer.
     */
    private final Runnable m_Runnable = new Runnable()
    {
       public void run()

       {
           // schedule every 1 minute

           //1.Call Webservice PM1
           String webURL1 = "";
           // Host, agent id and agent code are read from string resources again on every run
           // rather than cached in fields.
           String host1 = getResources().getString(R.string.hostWSName);
           String agentid1 = getResources().getString(R.string.agentid);
           String agentcode1 = getResources().getString(R.string.agentcode);


           Calendar c = Calendar.getInstance();
           // The date, hour and minute strings are all taken after this shift, so they come from
           // the same moment. At 14:02 the hour is "13" and the minute "59".
           c.add(Calendar.MINUTE,-3); // Time - 3 minute

           // SimpleDateFormat uses the device's default time zone, so date1, time1 and time2
           // follow the device clock, not the server's.
           SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
           String date1 = df1.format(c.getTime());
           SimpleDateFormat df2 = new SimpleDateFormat("HH");
           String time1 = df2.format(c.getTime());
           SimpleDateFormat df3 = new SimpleDateFormat("mm");

           String time2 = df3.format(c.getTime());

           // This status request sends dateStr and timeStr with empty values; only the chart
           // requests further down fill in the shifted date and time.
           webURL1 = host1 + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/" + "?dateStr=" + "&timeStr=";

           // The third argument is the same string that MyReceiver compares with the "return"
           // extra to choose its branch, so the tag here and the string there must be changed
           // together.
           MyUtilities.StartWebService(PM1_Overview.this, webURL1, "PulpPaper");

           //2.Call Webservice PM1 Cost

           webURL1 = host1 + "/ws/api/DCSReport/ViewProductionPulpPaperCost/" + "?plant=pm1";
           // The cost request names the plant in the query and adds the agent id and code; its
           // result rebuilds the cost list and replaces its adapter.
           webURL1 += "&agentid=" + agentid1;
           webURL1 += "&agentcode=" + agentcode1;

                // Tagged "GetProductionCost"; the receiver rebuilds MyArrList from the response
                // and sets a new ImageAdapter on listView1.
                MyUtilities.StartWebService(PM1_Overview.this, webURL1, "GetProductionCost");


           //3.Chart Hourly
           webURL1 = host1 + "/ws/api/DCSReport/ViewProductionPaperChartHourly/" + "?dateStr=" + date1;
           // timeStr is four digits in HHmm order, built from the two strings above; "13" and "59"
           // give "1359". The daily chart request below sends the same pair.
           webURL1 += "&timeStr=" + time1 + time2;

           // Tagged "GetPMHourly"; the receiver draws the result into chartPMHourly through
           // addDataLine2.
           MyUtilities.StartWebService(PM1_Overview.this, webURL1, "GetPMHourly");

            //4.Chart Daily
           webURL1 = host1 + "/ws/api/DCSReport/ViewProductionPaperChartDaily/" + "?dateStr=" + date1;
           webURL1 += "&timeStr=" + time1 + time2;

           // Tagged "GetPMDaily"; the receiver draws it into chartPMDaily through the same parsing
           // and drawing path as the hourly chart.
           MyUtilities.StartWebService(PM1_Overview.this, webURL1, "GetPMDaily");

           // Posting at the end leaves exactly one pending run per cycle. onResume removes any
           // pending run before posting its own, so resuming does not stack a second timer on top
           // of this one.
           mHandler.postDelayed(m_Runnable, 60000L);
      }

    };


    /**
     * Rows of the latest cost response, one HashMap of string fields per JSON object. A new list
     * replaces it on each "GetProductionCost" result; ImageAdapter and the row-click dialog read
     * it by list position.
     */
    ArrayList<HashMap<String, String>> MyArrList   ;
    /**
     * Rows of the accumulated daily cost response; ImageAdapterCostDay and its click dialog read
     * it by position. It is replaced only when the response's Result is "OK".
     */
    ArrayList<HashMap<String, String>> MyArrListCostDaily   ;
    ArrayList<HashMap<String, String>> MyArrListCostMonth   ;
    ArrayList<HashMap<String, String>> MyArrListCostMonthGrade   ;

    /**
     * Status panel views; each is looked up again and assigned on every status result before its
     * text is set.
     */
    TextView txtPM1Value;
    TextView txtPM1Dif;
    TextView txtPM1DifPercent;
    TextView txtPM1Cost;
    TextView txtPM1Grade;
    TextView txtPM1Speed;
    TextView txtPM1_01;
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;
    TextView txtBudget;

    /**
     * Status panel whose background colour is chosen from the sign of the difference and from
     * whether production is above zero.
     */
    LinearLayout LinearLayout11 ;

    /**
     * Series and label lists rebuilt by the weekly and yearly total branches; each holds only the
     * PM1ProdDay column of its response.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> zDataArrayList;


    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> LabelDataArrayListClick;

    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;

    ArrayList<String> xDataArrayList;

    /**
     * Created in onCreate, registered for the "IPSWebService" action in onResume and unregistered
     * in onPause.
     */
    MyReceiver myReceiverObj;

    // Receives the web service results broadcast under "IPSWebService"
    private class MyReceiver extends BroadcastReceiver {
        /**
         * Reads the tag from the "return" extra and the JSON text from "data". The tag is compared
         * with equals directly, so it must not be null. Each branch has its own try/catch, so a
         * parse failure in one result leaves the views written by the others untouched.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //extract our message from intent
            String msg_for_me                     = intent.getStringExtra("return");
            String msg_for_Content                = intent.getStringExtra("data");

            // The status response is a JSON array of which only the first object is read. An empty
            // array makes getJSONObject(0) throw JSONException, which the catch at the end of this
            // branch logs and shows as a toast.
            if (msg_for_me.equals("PulpPaper")) {
                try {
                    JSONArray jsonArray = new JSONArray (msg_for_Content);
                    JSONObject jsonobj = jsonArray.getJSONObject(0);

                    // DATECREATE is shown twice: once in a short toast and once in the txtUpdate
                    // label, which keeps it after the toast fades.
                    Toast.makeText(PM1_Overview.this, "Data Update : " + jsonobj.getString("DATECREATE") , Toast.LENGTH_SHORT).show();
                    ((TextView) findViewById(R.id.txtUpdate)).setText("Updated:" + jsonobj.getString("DATECREATE"));

                    // PM1Value is kept as text for display and parsed again below to choose the
                    // status colour.
                    String PM1Value = jsonobj.getString("PM1");

                    String PM1DifRaw = jsonobj.getString("PM1Dif");
                    // The percent string gets its closing "%)" here and its opening "(" or "(+"
                    // below. A raw difference of 12.5 with percent 3.1 gives "+12.5" and
                    // "(+3.1%)"; -4 with -1.2 gives "-4" and "(-1.2%)".
                    String PM1DifPercentRaw = jsonobj.getString("PM1DifPercent") + "%)";

                    // shown when the difference cannot be parsed
                    String PM1Dif = "0";
                    // These fallback texts stay in place when the raw difference does not parse as
                    // a number.
                    String PM1DifPercent = "(0%)";

                    try {
                        // The sign prefix depends on the parsed difference; a difference of
                        // exactly zero takes the else branch and gets no "+".
                        if (Double.parseDouble(PM1DifRaw) > 0.00) {
                            PM1Dif = "+" + PM1DifRaw;
                            PM1DifPercent = "(+" + PM1DifPercentRaw;
                        } else {
                            PM1Dif = PM1DifRaw;
                            PM1DifPercent = "(" + PM1DifPercentRaw;
                        }
                    }catch (Exception e){
                        // This replacement runs only when the difference fails to parse. If the
                        // difference parses but PM1 is "null", the Double.parseDouble on PM1Value
                        // below throws NumberFormatException, and the outer handler shows its
                        // message instead of filling the rest of the panel.
                        if (PM1Value.equals("null")) PM1Value = "0.0";
                    }

                    LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                    GifMovieView gif2 = (GifMovieView) findViewById(R.id.gifMovieView1);

                    // With a production value above zero, a positive difference gives green, a
                    // negative one orange and zero yellow; a value of zero or below gives red with
                    // the disabled animation in all three cases. PM1 = 850 with a difference of
                    // -20 turns the panel orange. Double.parseDouble accepts the leading "+" added
                    // above.
                    if (Double.parseDouble(PM1Dif) > 0.00) {
                        if (Double.parseDouble(PM1Value) > 0.00) {
                            gif2.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }else{
                            gif2.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }
                    } else if (Double.parseDouble(PM1Dif) < 0.00) {
                        if (Double.parseDouble(PM1Value) > 0.00) {
                            gif2.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }else{
                            gif2.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }
                    } else if (Double.parseDouble(PM1Dif) == 0.00) {
                        if (Double.parseDouble(PM1Value) > 0.00) {
                            gif2.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }else{
                            gif2.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }
                    } else {
                        // Reached only when PM1Dif parses to NaN, because every other double
                        // satisfies one of the three comparisons above.
                        gif2.setMovieResource(R.drawable.generator);
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                    }

                    // Units are appended as plain text. A JSON null read through getString arrives
                    // as the text "null", so a missing value shows as "null Ton" or "null t/d".
                    String PM1ProdDay = jsonobj.getString("PM1ProdDay") + " Ton";
                    String PM1Speed = jsonobj.getString("PM1Speed") + " m/min";

                    String PM1ValueUnit = jsonobj.getString("PM1") + " t/d";
                    String PM1MaxW = jsonobj.getString("PM1MaxW") + " t/d";
                    String PM1MinW = jsonobj.getString("PM1MinW") + " t/d";
                    String PM1AvgD = jsonobj.getString("PM1AvgD") + " t/d";
                    String PM1AvgW = jsonobj.getString("PM1AvgW") + " t/d";
                    String PM1Budget = jsonobj.getString("PM1AvgW") + " t/d";

                    String PM1BW = jsonobj.getString("PM1BW")  + " g/m2";
                    String PM1Cost = jsonobj.getString("PM1Cost");

                    txtPM1Value = (TextView) findViewById(R.id.ItemValue);
                    // The main value is shown without its unit, after the "null" replacement above
                    // if that ran.
                    txtPM1Value.setText(PM1Value);

                    txtPM1Dif = (TextView) findViewById(R.id.ItemDiff);
                    txtPM1Dif.setText(PM1Dif);

                    txtPM1DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                    txtPM1DifPercent.setText(PM1DifPercent);

                    DecimalFormat df2 = new DecimalFormat("#,###,##0.00");

                    // Layout ids and contents do not follow the same order: txtPM_02 receives the
                    // basis weight, txtPM_01 the speed and txtPM_03 the day's production.
                    txtPM1Grade = (TextView) findViewById(R.id.txtPM_02);
                    txtPM1Grade.setText(PM1BW);

                    txtPM1Speed = (TextView) findViewById(R.id.txtPM_01);
                    txtPM1Speed.setText(PM1Speed);

                    txtPM1_01 = (TextView) findViewById(R.id.txtPM_03);
                    txtPM1_01.setText(PM1ProdDay);

                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText(PM1MaxW);

                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText(PM1MinW);

                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(PM1AvgD);

                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(PM1AvgW);

                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(PM1Budget);

                } catch (JSONException | NumberFormatException e) {
                    // JSON errors and number parse failures both land here. Views set before the
                    // failure keep their new text and the rest keep their previous text, so the
                    // panel can show a mix of old and new values.
                    Log.d("err", e.getMessage());
                    Toast.makeText(PM1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            else if (msg_for_me.equals("GetProductionCost")) {
                try {
                    // Each row is copied key by key into a HashMap of strings. getString throws
                    // JSONException when a key is absent, which ends the loop; rows already added
                    // stay in MyArrList and on screen, because the adapter is set again after each
                    // row.
                    JSONArray jsonArray = new JSONArray (msg_for_Content);


                    // The list is replaced before parsing, so every adapter built below sees only
                    // this response's rows and never rows left from an earlier response.
                    MyArrList = new ArrayList<HashMap<String, String>>();
                    // An empty response still replaces the list, so the new adapter reports zero
                    // rows and the previous rows disappear from the view.
                    if (jsonArray.length() == 0) {
                        ((ListView) findViewById(R.id.listView1)).setAdapter(new ImageAdapter(PM1_Overview.this));
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonobj1 = jsonArray.getJSONObject(i);


                        // Logs each row's ProdDate; a missing ProdDate throws here before the row
                        // is added.
                        Log.d("Costing=", jsonobj1.getString("ProdDate"));


                        // Three key groups are stored: actual Qton values, actual Bton values, and
                        // their BG_ budget counterparts. The click dialog reads all of them back
                        // by the same names, so a renamed key must be changed in both places.
                        HashMap<String  , String>  map = new HashMap<String, String>();

                        map.put("PlantID", jsonobj1.getString("PlantID"));
                        map.put("PlantName", jsonobj1.getString("PlantName"));
                        map.put("ShiftName", jsonobj1.getString("ShiftName"));
                        map.put("GradeID", jsonobj1.getString("GradeID"));
                        map.put("Grade", jsonobj1.getString("Grade"));
                        map.put("ProdDate", jsonobj1.getString("ProdDate"));
                        map.put("ProdTime", jsonobj1.getString("ProdTime"));

                        map.put("NBKP_Qton", jsonobj1.getString("NBKP_Qton"));
                        map.put("Slurry_Qton", jsonobj1.getString("Slurry_Qton"));
                        map.put("WetBale_Qton", jsonobj1.getString("WetBale_Qton"));
                        map.put("Dry_Qton", jsonobj1.getString("Dry_Qton"));
                        map.put("LbkpImport_Qton", jsonobj1.getString("LbkpImport_Qton"));
                        map.put("Broke_Qton", jsonobj1.getString("Broke_Qton"));
                        map.put("Filler_Qton", jsonobj1.getString("Filler_Qton"));
                        map.put("Starch_Qton", jsonobj1.getString("Starch_Qton"));
                        map.put("Other_Chem_Qton", jsonobj1.getString("Other_Chem_Qton"));
                        map.put("Utilities_Qton", jsonobj1.getString("Utilities_Qton"));
                        map.put("Total_Variable_jumbo_Qton", jsonobj1.getString("Total_Variable_jumbo_Qton"));

                        map.put("NBKP_Bton", jsonobj1.getString("NBKP_Bton"));
                        map.put("Slurry_Bton", jsonobj1.getString("Slurry_Bton"));
                        map.put("WetBale_Bton", jsonobj1.getString("WetBale_Bton"));
                        map.put("Dry_Bton", jsonobj1.getString("Dry_Bton"));
                        map.put("LbkpImport_Bton", jsonobj1.getString("LbkpImport_Bton"));
                        map.put("Broke_Bton", jsonobj1.getString("Broke_Bton"));
                        map.put("Filler_Bton", jsonobj1.getString("Filler_Bton"));
                        map.put("Starch_Bton", jsonobj1.getString("Starch_Bton"));
                        map.put("Other_Chem_Bton", jsonobj1.getString("Other_Chem_Bton"));
                        map.put("Utilities_Bton", jsonobj1.getString("Utilities_Bton"));
                        map.put("Total_Variable_jumbo_Bton", jsonobj1.getString("Total_Variable_jumbo_Bton"));
                        map.put("Production_Bton", jsonobj1.getString("Production_Bton"));
                        map.put("SBCost_Bton", jsonobj1.getString("SBCost_Bton"));
                        map.put("Loss_Time", jsonobj1.getString("Loss_Time"));

                        map.put("BG_NBKP_Qton", jsonobj1.getString("BG_NBKP_Qton"));
                        map.put("BG_Slurry_Qton", jsonobj1.getString("BG_Slurry_Qton"));
                        map.put("BG_WetBale_Qton", jsonobj1.getString("BG_WetBale_Qton"));
                        map.put("BG_Dry_Qton", jsonobj1.getString("BG_Dry_Qton"));
                        map.put("BG_LbkpImport_Qton", jsonobj1.getString("BG_LbkpImport_Qton"));
                        map.put("BG_Broke_Qton", jsonobj1.getString("BG_Broke_Qton"));
                        map.put("BG_Filler_Qton", jsonobj1.getString("BG_Filler_Qton"));
                        map.put("BG_Starch_Qton", jsonobj1.getString("BG_Starch_Qton"));
                        map.put("BG_Other_Chem_Qton", jsonobj1.getString("BG_Other_Chem_Qton"));
                        map.put("BG_Utilities_Qton", jsonobj1.getString("BG_Utilities_Qton"));
                        map.put("BG_Total_Variable_jumbo_Qton", jsonobj1.getString("BG_Total_Variable_jumbo_Qton"));

                        map.put("BG_NBKP_Bton", jsonobj1.getString("BG_NBKP_Bton"));
                        map.put("BG_Slurry_Bton", jsonobj1.getString("BG_Slurry_Bton"));
                        map.put("BG_WetBale_Bton", jsonobj1.getString("BG_WetBale_Bton"));
                        map.put("BG_Dry_Bton", jsonobj1.getString("BG_Dry_Bton"));
                        map.put("BG_LbkpImport_Bton", jsonobj1.getString("BG_LbkpImport_Bton"));
                        map.put("BG_Broke_Bton", jsonobj1.getString("BG_Broke_Bton"));
                        map.put("BG_Filler_Bton", jsonobj1.getString("BG_Filler_Bton"));
                        map.put("BG_Starch_Bton", jsonobj1.getString("BG_Starch_Bton"));
                        map.put("BG_Other_Chem_Bton", jsonobj1.getString("BG_Other_Chem_Bton"));
                        map.put("BG_Utilities_Bton", jsonobj1.getString("BG_Utilities_Bton"));
                        map.put("BG_Total_Variable_jumbo_Bton", jsonobj1.getString("BG_Total_Variable_jumbo_Bton"));
                        map.put("BG_Production_Bton", jsonobj1.getString("BG_Production_Bton"));
                        map.put("BG_SBCost_Bton", jsonobj1.getString("BG_SBCost_Bton"));




                        MyArrList.add(map);

                        ListView lv = (ListView) findViewById(R.id.listView1);
                        // The adapter and the height are set again after each added row, so after
                        // the loop the list shows every row and its height covers all of them.
                        // An empty array gets an empty adapter above, and the view keeps its
                        // previous height.
                        lv.setAdapter(new ImageAdapter(PM1_Overview.this));
                        // The context-menu registration is repeated on every pass, along with the
                        // adapter and height.
                        registerForContextMenu(lv);

                        PM1_Overview.setListViewHeightBasedOnChildren(lv);

                        // A new builder and inflater are created on each loop pass, and
                        // setOnItemClickListener replaces the previous listener, so only the
                        // listener from the last pass stays attached. It serves every row because
                        // it reads MyArrList by the clicked position, not by the loop index.
                        final AlertDialog.Builder imageDialog = new AlertDialog.Builder(PM1_Overview.this);
                        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                                // A fresh dialog layout is inflated on each click, so the
                                // visibility changes below always start from the layout's defaults
                                // rather than from an earlier dialog.
                                View layout = inflater.inflate(R.layout.custom_dialog_cost_pm1, (ViewGroup) findViewById(R.id.layout_root));
                                ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);



                                // The icon is looked up by resource name at run time;
                                // getIdentifier returns 0 when the package has no drawable of that
                                // name.
                                image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));

                                TextView PlantValue, GradeValue, ProductionValue, ProductionValue2, NBKP, NBKP1, NBKP2;
                                TextView Slurry, Slurry1, Slurry2;
                                TextView Wetbale, Wetbale1, Wetbale2;
                                TextView Dry, Dry1, Dry2;
                                TextView Import, Import1, Import2;
                                TextView Broke, Broke1, Broke2;
                                TextView Filler, Filler1, Filler2;
                                TextView Strach, Strach1, Strach2;
                                TextView Chemical, Chemical1, Chemical2;
                                TextView Utilities, Utilities1, Utilities2;
                                TextView Total3, Total4;

                                TextView BG_NBKP1, BG_NBKP2;
                                TextView BG_Slurry1, BG_Slurry2;
                                TextView BG_Wetbale1, BG_Wetbale2;
                                TextView BG_Dry1, BG_Dry2;
                                TextView BG_Import1, BG_Import2;
                                TextView BG_Broke1, BG_Broke2;
                                TextView BG_Filler1, BG_Filler2;
                                TextView BG_Strach1, BG_Strach2;
                                TextView BG_Chemical1, BG_Chemical2;
                                TextView BG_Utilities1, BG_Utilities2;
                                TextView BG_Total1, BG_Total2;


                                LinearLayout X1, X2, X3, X4, X5, X6, X7, X8, X9, X10;

                                // Each cost item has a row container (X1 to X10), a label (name
                                // ending in 0) and two value cells: suffix 1 for the Qton figure
                                // and suffix 2 for the Bton figure. The BG_ cells hold the budget
                                // pair in the same order.
                                PlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
                                GradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);

                                X1 = (LinearLayout) layout.findViewById(R.id.NBKP);
                                NBKP = (TextView) layout.findViewById(R.id.NBKP0);
                                NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
                                NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

                                X2 = (LinearLayout) layout.findViewById(R.id.Slurry);
                                Slurry = (TextView) layout.findViewById(R.id.Slurry0);
                                Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
                                Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);

                                X3 = (LinearLayout) layout.findViewById(R.id.Wetbale);
                                Wetbale = (TextView) layout.findViewById(R.id.Wetbale0);
                                Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
                                Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

                                X4 = (LinearLayout) layout.findViewById(R.id.Dry);
                                Dry = (TextView) layout.findViewById(R.id.Dry0);
                                Dry1 = (TextView) layout.findViewById(R.id.Dry1);
                                Dry2 = (TextView) layout.findViewById(R.id.Dry2);

                                X5 = (LinearLayout) layout.findViewById(R.id.Import);
                                Import = (TextView) layout.findViewById(R.id.Import0);
                                Import1 = (TextView) layout.findViewById(R.id.Import1);
                                Import2 = (TextView) layout.findViewById(R.id.Import2);

                                X6 = (LinearLayout) layout.findViewById(R.id.Broke);
                                Broke = (TextView) layout.findViewById(R.id.Broke0);
                                Broke1 = (TextView) layout.findViewById(R.id.Broke1);
                                Broke2 = (TextView) layout.findViewById(R.id.Broke2);

                                X7 = (LinearLayout) layout.findViewById(R.id.Filler);
                                Filler = (TextView) layout.findViewById(R.id.Filler0);
                                Filler1 = (TextView) layout.findViewById(R.id.Filler1);
                                Filler2 = (TextView) layout.findViewById(R.id.Filler2);

                                X8 = (LinearLayout) layout.findViewById(R.id.Strach);
                                Strach = (TextView) layout.findViewById(R.id.Strach0);
                                Strach1 = (TextView) layout.findViewById(R.id.Strach1);
                                Strach2 = (TextView) layout.findViewById(R.id.Strach2);

                                X9 = (LinearLayout) layout.findViewById(R.id.Chemical);
                                Chemical = (TextView) layout.findViewById(R.id.Chemical0);
                                Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
                                Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);

                                X10 = (LinearLayout) layout.findViewById(R.id.Utilities);
                                Utilities = (TextView) layout.findViewById(R.id.Utilities0);
                                Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
                                Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);

                                BG_NBKP1 = (TextView) layout.findViewById(R.id.BG_NBKP1);
                                BG_NBKP2 = (TextView) layout.findViewById(R.id.BG_NBKP2);

                                BG_Slurry1 = (TextView) layout.findViewById(R.id.BG_Slurry1);
                                BG_Slurry2 = (TextView) layout.findViewById(R.id.BG_Slurry2);

                                BG_Wetbale1 = (TextView) layout.findViewById(R.id.BG_Wetbale1);
                                BG_Wetbale2 = (TextView) layout.findViewById(R.id.BG_Wetbale2);

                                BG_Dry1 = (TextView) layout.findViewById(R.id.BG_Dry1);
                                BG_Dry2 = (TextView) layout.findViewById(R.id.BG_Dry2);

                                BG_Import1 = (TextView) layout.findViewById(R.id.BG_Import1);
                                BG_Import2 = (TextView) layout.findViewById(R.id.BG_Import2);

                                BG_Filler1 = (TextView) layout.findViewById(R.id.BG_Filler1);
                                BG_Filler2 = (TextView) layout.findViewById(R.id.BG_Filler2);

                                BG_Chemical1 = (TextView) layout.findViewById(R.id.BG_Chemical1);
                                BG_Chemical2 = (TextView) layout.findViewById(R.id.BG_Chemical2);

                                BG_Utilities1 = (TextView) layout.findViewById(R.id.BG_Utilities1);
                                BG_Utilities2 = (TextView) layout.findViewById(R.id.BG_Utilities2);

                                BG_Broke1 = (TextView) layout.findViewById(R.id.BG_Broke1);
                                BG_Broke2 = (TextView) layout.findViewById(R.id.BG_Broke2);

                                BG_Strach1 = (TextView) layout.findViewById(R.id.BG_Strach1);
                                BG_Strach2 = (TextView) layout.findViewById(R.id.BG_Strach2);

                                BG_Total1 = (TextView) layout.findViewById(R.id.BG_Total1);
                                BG_Total2 = (TextView) layout.findViewById(R.id.BG_Total2);


                                Total3 = (TextView) layout.findViewById(R.id.Total3);
                                Total4 = (TextView) layout.findViewById(R.id.Total4);


                                ProductionValue = (TextView) layout.findViewById(R.id.Production1);
                                ProductionValue2 = (TextView) layout.findViewById(R.id.Production2);


                                // PlantName and Grade are shown as received; the grade is also
                                // used as the dialog title below.
                                PlantValue.setText(MyArrList.get(position).get("PlantName"));
                                GradeValue.setText(MyArrList.get(position).get("Grade"));

                                // df and df1 share one pattern, so which one formats a cell makes
                                // no difference to the text: 1234.5 becomes "1,234.50" and 0
                                // becomes "0.00".
                                DecimalFormat df = new DecimalFormat("#,###,##0.00");
                                DecimalFormat df1 = new DecimalFormat("#,###,##0.00");

                                // The NBKP row is hidden only when all four NBKP strings, actual
                                // and budget, are exactly "0.0"; it is the one item whose budget
                                // cells are hidden with it. The test compares strings, so "0" or
                                // "0.00" keeps the row visible.
                                if (MyArrList.get(position).get("BG_NBKP_Qton").equals("0.0") && MyArrList.get(position).get("BG_NBKP_Bton").equals("0.0")) {
                                    if (MyArrList.get(position).get("NBKP_Qton").equals("0.0") && MyArrList.get(position).get("NBKP_Bton").equals("0.0")) {
                                        X1.setVisibility(View.GONE);
                                        NBKP.setVisibility(View.GONE);
                                        NBKP1.setVisibility(View.GONE);
                                        NBKP2.setVisibility(View.GONE);

                                        BG_NBKP1.setVisibility(View.GONE);
                                        BG_NBKP2.setVisibility(View.GONE);
                                    }
                                }
                                // Float.valueOf runs before the "0.0" test, so a value that is not
                                // a number, such as "null", throws NumberFormatException here.
                                // Nothing in this click handler catches it, and the dialog is not
                                // shown.
                                Float F_NBKP_Qton = Float.valueOf((MyArrList.get(position).get("NBKP_Qton")));
                                // A Qton of exactly "0.0" shows "-"; the Bton cell beside it is
                                // always formatted, so a zero cost shows "0.00" rather than a
                                // dash.
                                if (MyArrList.get(position).get("NBKP_Qton").equals("0.0")) {
                                    NBKP1.setText("-");

                                } else {
                                    NBKP1.setText(df.format(F_NBKP_Qton));
                                }

                                NBKP2.setText(df.format(Float.valueOf((MyArrList.get(position).get("NBKP_Bton")))));

                                // The remaining nine items hide their row when their own Qton and
                                // Bton strings are both "0.0"; the BG_ cells are not touched by
                                // these checks.
                                if (MyArrList.get(position).get("Slurry_Qton").equals("0.0") && MyArrList.get(position).get("Slurry_Bton").equals("0.0")) {
                                    X2.setVisibility(View.GONE);
                                    Slurry.setVisibility(View.GONE);
                                    Slurry1.setVisibility(View.GONE);
                                    Slurry2.setVisibility(View.GONE);
                                }
                                Float F_Slurry_Qton = Float.valueOf((MyArrList.get(position).get("Slurry_Qton")));
                                if (MyArrList.get(position).get("Slurry_Qton").equals("0.0")) {
                                    Slurry1.setText("-");

                                } else {
                                    Slurry1.setText(df.format(F_Slurry_Qton));
                                }

                                Slurry2.setText(df.format(Float.valueOf((MyArrList.get(position).get("Slurry_Bton")))));

                                if (MyArrList.get(position).get("WetBale_Qton").equals("0.0") && MyArrList.get(position).get("WetBale_Bton").equals("0.0")) {
                                    X3.setVisibility(View.GONE);
                                    Wetbale.setVisibility(View.GONE);
                                    Wetbale1.setVisibility(View.GONE);
                                    Wetbale2.setVisibility(View.GONE);
                                }
                                Float F_WetBale_Qton = Float.valueOf((MyArrList.get(position).get("WetBale_Qton")));
                                if (MyArrList.get(position).get("WetBale_Qton").equals("0.0")) {
                                    Wetbale1.setText("-");

                                } else {
                                    Wetbale1.setText(df.format(F_WetBale_Qton));
                                }

                                // From WetBale onward the Bton cells use df1, which formats
                                // identically to df.
                                Wetbale2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("WetBale_Bton")))));

                                if (MyArrList.get(position).get("Dry_Qton").equals("0.0") && MyArrList.get(position).get("Dry_Bton").equals("0.0")) {
                                    X4.setVisibility(View.GONE);
                                    Dry.setVisibility(View.GONE);
                                    Dry1.setVisibility(View.GONE);
                                    Dry2.setVisibility(View.GONE);
                                }
                                Float F_Dry_Qton = Float.valueOf((MyArrList.get(position).get("Dry_Qton")));
                                if (MyArrList.get(position).get("Dry_Qton").equals("0.0")) {
                                    Dry1.setText("-");

                                } else {
                                    Dry1.setText(df.format(F_Dry_Qton));
                                }

                                Dry2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("Dry_Bton")))));

                                if (MyArrList.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrList.get(position).get("LbkpImport_Bton").equals("0.0")) {
                                    X5.setVisibility(View.GONE);
                                    Import.setVisibility(View.GONE);
                                    Import1.setVisibility(View.GONE);
                                    Import2.setVisibility(View.GONE);
                                }

                                // The F2_ and F3_ variables hold parsed actual and budget values
                                // that are reused in the totals below, so each is parsed once.
                                Float F2_LbkpImport_Qton = Float.valueOf((MyArrList.get(position).get("LbkpImport_Qton")));
                                if (MyArrList.get(position).get("LbkpImport_Qton").equals("0.0")) {
                                    Import1.setText("-");

                                } else {
                                    Import1.setText(df.format(F2_LbkpImport_Qton));
                                }

                                Import2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("LbkpImport_Bton")))));

                                if (MyArrList.get(position).get("Broke_Qton").equals("0.0") && MyArrList.get(position).get("Broke_Bton").equals("0.0")) {
                                    X6.setVisibility(View.GONE);
                                    Broke.setVisibility(View.GONE);
                                    Broke1.setVisibility(View.GONE);
                                    Broke2.setVisibility(View.GONE);
                                }
                                Float F2_Broke_Qton = Float.valueOf((MyArrList.get(position).get("Broke_Qton")));
                                if (MyArrList.get(position).get("Broke_Qton").equals("0.0")) {
                                    Broke1.setText("-");

                                } else {
                                    Broke1.setText(df.format(F2_Broke_Qton));
                                }

                                Broke2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("Broke_Bton")))));

                                if (MyArrList.get(position).get("Filler_Qton").equals("0.0") && MyArrList.get(position).get("Filler_Bton").equals("0.0")) {
                                    X7.setVisibility(View.GONE);
                                    Filler.setVisibility(View.GONE);
                                    Filler1.setVisibility(View.GONE);
                                    Filler2.setVisibility(View.GONE);
                                }
                                Float F2_Filler_Qton = Float.valueOf((MyArrList.get(position).get("Filler_Qton")));
                                if (MyArrList.get(position).get("Filler_Qton").equals("0.0")) {
                                    Filler1.setText("-");

                                } else {
                                    Filler1.setText(df.format(F2_Filler_Qton));
                                }

                                Filler2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("Filler_Bton")))));

                                if (MyArrList.get(position).get("Starch_Qton").equals("0.0") && MyArrList.get(position).get("Starch_Bton").equals("0.0")) {
                                    X8.setVisibility(View.GONE);
                                    Strach.setVisibility(View.GONE);
                                    Strach1.setVisibility(View.GONE);
                                    Strach2.setVisibility(View.GONE);

                                }
                                Float F_Starch_Qton = Float.valueOf((MyArrList.get(position).get("Starch_Qton")));
                                if (MyArrList.get(position).get("Starch_Qton").equals("0.0")) {
                                    Strach1.setText("-");

                                } else {
                                    Strach1.setText(df.format(F_Starch_Qton));
                                }

                                Strach2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("Starch_Bton")))));

                                if (MyArrList.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrList.get(position).get("Other_Chem_Bton").equals("0.0")) {
                                    X9.setVisibility(View.GONE);
                                    Chemical.setVisibility(View.GONE);
                                    Chemical1.setVisibility(View.GONE);
                                    Chemical2.setVisibility(View.GONE);
                                }
                                Float F_Other_Chem = Float.valueOf((MyArrList.get(position).get("Other_Chem_Qton")));
                                if (MyArrList.get(position).get("Other_Chem_Qton").equals("0.0")) {
                                    Chemical1.setText("-");

                                } else {
                                    Chemical1.setText(df.format(F_Other_Chem));
                                }

                                Chemical2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("Other_Chem_Bton")))));

                                if (MyArrList.get(position).get("Utilities_Qton").equals("0.0") && MyArrList.get(position).get("Utilities_Bton").equals("0.0")) {
                                    X10.setVisibility(View.GONE);
                                    Utilities.setVisibility(View.GONE);
                                    Utilities1.setVisibility(View.GONE);
                                    Utilities2.setVisibility(View.GONE);


                                }

                                Float F_Utilities_Qton = Float.valueOf((MyArrList.get(position).get("Utilities_Qton")));
                                if (MyArrList.get(position).get("Utilities_Qton").equals("0.0")) {
                                    Utilities1.setText("-");

                                } else {
                                    Utilities1.setText(df.format(F_Utilities_Qton));
                                }

                                Utilities2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("Utilities_Bton")))));


                                // Budget cells follow the same dash rule as the actual cells: a
                                // Qton of "0.0" shows "-" and the Bton is always formatted.
                                Float F_BG_NBKP_Qton = Float.valueOf((MyArrList.get(position).get("BG_NBKP_Qton")));
                                if (MyArrList.get(position).get("BG_NBKP_Qton").equals("0.0")) {
                                    BG_NBKP1.setText("-");

                                } else {
                                    BG_NBKP1.setText(df.format(F_BG_NBKP_Qton));
                                }


                                BG_NBKP2.setText(df.format(Float.valueOf((MyArrList.get(position).get("BG_NBKP_Bton")))));


                                Float F_BG_Slurry_Qton = Float.valueOf((MyArrList.get(position).get("BG_Slurry_Qton")));
                                if (MyArrList.get(position).get("BG_Slurry_Qton").equals("0.0")) {
                                    BG_Slurry1.setText("-");

                                } else {
                                    BG_Slurry1.setText(df.format(F_BG_Slurry_Qton));
                                }

                                BG_Slurry2.setText(df.format(Float.valueOf((MyArrList.get(position).get("BG_Slurry_Bton")))));


                                Float F_BG_WetBale_Qton = Float.valueOf((MyArrList.get(position).get("BG_WetBale_Qton")));
                                if (MyArrList.get(position).get("BG_WetBale_Qton").equals("0.0")) {
                                    BG_Wetbale1.setText("-");
                                } else {
                                    BG_Wetbale1.setText(df.format(F_BG_WetBale_Qton));
                                }

                                BG_Wetbale2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("BG_WetBale_Bton")))));


                                Float F_BG_Dry_Qton = Float.valueOf((MyArrList.get(position).get("BG_Dry_Qton")));
                                if (MyArrList.get(position).get("BG_Dry_Qton").equals("0.0")) {
                                    BG_Dry1.setText("-");

                                } else {
                                    BG_Dry1.setText(df.format(F_BG_Dry_Qton));
                                }

                                BG_Dry2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("BG_Dry_Bton")))));


                                Float F3_LbkpImport_Qton = Float.valueOf((MyArrList.get(position).get("BG_LbkpImport_Qton")));
                                if (MyArrList.get(position).get("BG_LbkpImport_Qton").equals("0.0")) {
                                    BG_Import1.setText("-");

                                } else {
                                    BG_Import1.setText(df.format(F3_LbkpImport_Qton));
                                }

                                BG_Import2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("BG_LbkpImport_Bton")))));


                                Float F3_Broke_Qton = Float.valueOf((MyArrList.get(position).get("BG_Broke_Qton")));
                                if (MyArrList.get(position).get("BG_Broke_Qton").equals("0.0")) {
                                    BG_Broke1.setText("-");

                                } else {
                                    BG_Broke1.setText(df.format(F3_Broke_Qton));
                                }


                                BG_Broke2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("BG_Broke_Bton")))));

                                Float F3_Filler_Qton = Float.valueOf((MyArrList.get(position).get("BG_Filler_Qton")));
                                if (MyArrList.get(position).get("BG_Filler_Qton").equals("0.0")) {
                                    BG_Filler1.setText("-");

                                } else {
                                    BG_Filler1.setText(df.format(F3_Filler_Qton));
                                }

                                BG_Filler2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("BG_Filler_Bton")))));


                                Float F3_Starch_Qton = Float.valueOf((MyArrList.get(position).get("BG_Starch_Qton")));
                                if (MyArrList.get(position).get("BG_Starch_Qton").equals("0.0")) {
                                    BG_Strach1.setText("-");

                                } else {
                                    BG_Strach1.setText(df.format(F3_Starch_Qton));
                                }

                                BG_Strach2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("BG_Starch_Bton")))));


                                Float F3_Chemical_Qton = Float.valueOf((MyArrList.get(position).get("BG_Other_Chem_Qton")));
                                if (MyArrList.get(position).get("BG_Other_Chem_Qton").equals("0.0")) {
                                    BG_Chemical1.setText("-");

                                } else {
                                    BG_Chemical1.setText(df.format(F3_Chemical_Qton));
                                }

                                BG_Chemical2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("BG_Other_Chem_Bton")))));


                                Float F3_Utilities_Qton = Float.valueOf((MyArrList.get(position).get("BG_Utilities_Qton")));
                                // Logs the raw budget utilities string before it is tested.
                                Log.d("BG_Utilities_Qton", MyArrList.get(position).get("BG_Utilities_Qton"));

                                if (MyArrList.get(position).get("BG_Utilities_Qton").equals("0.0")) {
                                    BG_Utilities1.setText("-");

                                } else {
                                    BG_Utilities1.setText(df.format(F3_Utilities_Qton));
                                }

                                BG_Utilities2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("BG_Utilities_Bton")))));

                                BG_Total2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("BG_Total_Variable_jumbo_Bton")))));

                                // BG_Total1 adds the seven budget Qton values from NBKP through
                                // filler; starch, other chemicals and utilities are not part of
                                // the sum. NBKP 0.5, slurry 0.2 and the rest 0 give "0.70". The
                                // Float sum is unboxed, added and boxed again before formatting.
                                BG_Total1.setText(df.format(Float.valueOf(F_BG_NBKP_Qton + F_BG_Slurry_Qton + F_BG_WetBale_Qton + F_BG_Dry_Qton + F3_LbkpImport_Qton + F3_Broke_Qton + F3_Filler_Qton)));
                                BG_Total2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("BG_Total_Variable_jumbo_Bton")))));

                                // Total3 sums the same seven actual Qton values, while Total4
                                // shows Total_Variable_jumbo_Bton as received rather than a sum of
                                // the Bton cells.
                                Total3.setText(df.format(Float.valueOf(F_NBKP_Qton + F_Slurry_Qton + F_WetBale_Qton + F_Dry_Qton + F2_LbkpImport_Qton + F2_Broke_Qton + F2_Filler_Qton)));
                                Total4.setText(df1.format(Float.valueOf((MyArrList.get(position).get("Total_Variable_jumbo_Bton")))));

                                // Only the Bton production cell receives a value; ProductionValue
                                // keeps the text from the layout.
                                ProductionValue2.setText(df1.format(Float.valueOf((MyArrList.get(position).get("Production_Bton")))));

                                // The builder is shared by all clicks on this list. Each click
                                // overwrites its icon, title, view and button before show builds
                                // and displays a new dialog, so earlier settings do not carry
                                // over.
                                imageDialog.setIcon(android.R.drawable.btn_star_big_on);
                                String Gradetxt = MyArrList.get(position).get("Grade");
                                imageDialog.setTitle(Gradetxt + "");
                                imageDialog.setView(layout);
                                imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The OK button only dismisses; no row data is changed.
                                        dialog.dismiss();
                                    }
                                });
                                imageDialog.create();
                                imageDialog.show();


                            }

                        });

                    }


                } catch (JSONException e) {
                    // Only JSONException is caught. setListViewHeightBasedOnChildren calls
                    // ImageAdapter.getView, which parses Total_Variable_jumbo_Bton, so a
                    // non-numeric value there throws NumberFormatException, which this handler
                    // does not catch.
                    e.printStackTrace();
                }
            }

            else if (msg_for_me.equals("GetViewPaperAccummulateCostingDaily")) {
                try {

                    // This response is a JSON object rather than an array: ResultTable[0].Result
                    // must equal "OK" before Table0 is read. Any other Result shows a "no data"
                    // toast and leaves the daily list as it was.
                    JSONObject jsonobj = new JSONObject(msg_for_Content);

                    Log.d("ReturnData", msg_for_Content);
                    JSONArray jsonArrayResult = jsonobj.getJSONArray("ResultTable");
                    JSONObject jsonobjResult = jsonArrayResult.getJSONObject(0);

                    if (jsonobjResult.getString("Result").equals("OK")) {

                        JSONArray jsonArray = jsonobj.getJSONArray("Table0");


                        MyArrListCostDaily = new ArrayList<HashMap<String, String>>();


                        // Same per-row pattern as the cost list: copy into a map, append, then
                        // reset adapter, height and click listener after each row.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonobj1 = jsonArray.getJSONObject(i);


                            Log.d("Costing=", jsonobj1.getString("ProdDate"));

                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put("PlantID", jsonobj1.getString("PlantID"));
                            map.put("PlantName", jsonobj1.getString("PlantName"));
                            // GradeID, Grade and DateStop are fixed values, not response fields.
                            // The adapter shows DateStop in its time column, which is therefore
                            // blank, and the dialog shows "All" as grade and title.
                            map.put("GradeID", "");
                            map.put("Grade", "All");
                            map.put("ProdDate", jsonobj1.getString("ProdDate"));
                            map.put("DateStop", "");
                            map.put("NBKP_Qton", jsonobj1.getString("NBKP_Qton"));
                            map.put("Slurry_Qton", jsonobj1.getString("Slurry_Qton"));
                            map.put("WetBale_Qton", jsonobj1.getString("WetBale_Qton"));
                            map.put("Dry_Qton", jsonobj1.getString("Dry_Qton"));
                            map.put("LbkpImport_Qton", jsonobj1.getString("LbkpImport_Qton"));
                            map.put("Broke_Qton", jsonobj1.getString("Broke_Qton"));
                            map.put("Filler_Qton", jsonobj1.getString("Filler_Qton"));
                            map.put("Starch_Qton", jsonobj1.getString("Starch_Qton"));
                            map.put("Other_Chem_Qton", jsonobj1.getString("Other_Chem_Qton"));
                            map.put("Utilities_Qton", jsonobj1.getString("Utilities_Qton"));
                            map.put("Total_Variable_jumbo_Qton", jsonobj1.getString("Total_Variable_jumbo_Qton"));

                            map.put("NBKP_Bton", jsonobj1.getString("NBKP_Bton"));
                            map.put("Slurry_Bton", jsonobj1.getString("Slurry_Bton"));
                            map.put("WetBale_Bton", jsonobj1.getString("WetBale_Bton"));
                            map.put("Dry_Bton", jsonobj1.getString("Dry_Bton"));
                            map.put("LbkpImport_Bton", jsonobj1.getString("LbkpImport_Bton"));
                            map.put("Broke_Bton", jsonobj1.getString("Broke_Bton"));
                            map.put("Filler_Bton", jsonobj1.getString("Filler_Bton"));
                            map.put("Starch_Bton", jsonobj1.getString("Starch_Bton"));
                            map.put("Other_Chem_Bton", jsonobj1.getString("Other_Chem_Bton"));
                            map.put("Utilities_Bton", jsonobj1.getString("Utilities_Bton"));
                            map.put("Total_Variable_jumbo_Bton", jsonobj1.getString("Total_Variable_jumbo_Bton"));
                            map.put("Production_Bton", jsonobj1.getString("Production_Bton"));
                            map.put("SBCost_Bton", jsonobj1.getString("SBCost_Bton"));
                            map.put("Loss_Time", jsonobj1.getString("Loss_Time"));


                            MyArrListCostDaily.add(map);

                            ListView lv = (ListView) findViewById(R.id.listView1Day);
                            // A new ImageAdapterCostDay is set after each row, so after the loop
                            // the view shows every row of MyArrListCostDaily.
                            lv.setAdapter(new PM1_Overview.ImageAdapterCostDay(PM1_Overview.this));
                            registerForContextMenu(lv);

                            PM1_Overview.setListViewHeightBasedOnChildren(lv);

                            // As in the cost list, the listener set on the last pass replaces the
                            // earlier ones and reads rows by the clicked position.
                            final AlertDialog.Builder imageDialog = new AlertDialog.Builder(PM1_Overview.this);
                            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                                    // This dialog uses the custom_dialog_cost layout and fills no
                                    // budget cells; the daily rows carry no BG_ keys.
                                    View layout = inflater.inflate(R.layout.custom_dialog_cost, (ViewGroup) findViewById(R.id.layout_root));
                                    ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);



                                    image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));

                                    TextView PlantValue, GradeValue, ProductionValue2, NBKP, NBKP1, NBKP2;
                                    TextView Slurry, Slurry1, Slurry2;
                                    TextView Wetbale, Wetbale1, Wetbale2;
                                    TextView Dry, Dry1, Dry2;
                                    TextView Import, Import1, Import2;
                                    TextView Broke, Broke1, Broke2;
                                    TextView Filler, Filler1, Filler2;
                                    TextView Strach, Strach1, Strach2;
                                    TextView Chemical, Chemical1, Chemical2;
                                    TextView Utilities, Utilities1, Utilities2;
                                    TextView Total3, Total4;


                                    LinearLayout X1, X2, X3, X4, X5, X6, X7, X8, X9, X10;

                                    PlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
                                    GradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);

                                    X1 = (LinearLayout) layout.findViewById(R.id.NBKP);
                                    NBKP = (TextView) layout.findViewById(R.id.NBKP0);
                                    NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
                                    NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

                                    X2 = (LinearLayout) layout.findViewById(R.id.Slurry);
                                    Slurry = (TextView) layout.findViewById(R.id.Slurry0);
                                    Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
                                    Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);

                                    X3 = (LinearLayout) layout.findViewById(R.id.Wetbale);
                                    Wetbale = (TextView) layout.findViewById(R.id.Wetbale0);
                                    Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
                                    Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

                                    X4 = (LinearLayout) layout.findViewById(R.id.Dry);
                                    Dry = (TextView) layout.findViewById(R.id.Dry0);
                                    Dry1 = (TextView) layout.findViewById(R.id.Dry1);
                                    Dry2 = (TextView) layout.findViewById(R.id.Dry2);

                                    X5 = (LinearLayout) layout.findViewById(R.id.Import);
                                    Import = (TextView) layout.findViewById(R.id.Import0);
                                    Import1 = (TextView) layout.findViewById(R.id.Import1);
                                    Import2 = (TextView) layout.findViewById(R.id.Import2);

                                    X6 = (LinearLayout) layout.findViewById(R.id.Broke);
                                    Broke = (TextView) layout.findViewById(R.id.Broke0);
                                    Broke1 = (TextView) layout.findViewById(R.id.Broke1);
                                    Broke2 = (TextView) layout.findViewById(R.id.Broke2);

                                    X7 = (LinearLayout) layout.findViewById(R.id.Filler);
                                    Filler = (TextView) layout.findViewById(R.id.Filler0);
                                    Filler1 = (TextView) layout.findViewById(R.id.Filler1);
                                    Filler2 = (TextView) layout.findViewById(R.id.Filler2);

                                    X8 = (LinearLayout) layout.findViewById(R.id.Strach);
                                    Strach = (TextView) layout.findViewById(R.id.Strach0);
                                    Strach1 = (TextView) layout.findViewById(R.id.Strach1);
                                    Strach2 = (TextView) layout.findViewById(R.id.Strach2);

                                    X9 = (LinearLayout) layout.findViewById(R.id.Chemical);
                                    Chemical = (TextView) layout.findViewById(R.id.Chemical0);
                                    Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
                                    Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);

                                    X10 = (LinearLayout) layout.findViewById(R.id.Utilities);
                                    Utilities = (TextView) layout.findViewById(R.id.Utilities0);
                                    Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
                                    Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);


                                    Total3 = (TextView) layout.findViewById(R.id.Total3);
                                    Total4 = (TextView) layout.findViewById(R.id.Total4);


                                    ProductionValue2 = (TextView) layout.findViewById(R.id.Production2);


                                    PlantValue.setText(MyArrListCostDaily.get(position).get("PlantName"));
                                    GradeValue.setText(MyArrListCostDaily.get(position).get("Grade"));

                                    // One format serves every cell in this dialog: 1234.5 shows as
                                    // "1,234.50".
                                    DecimalFormat df = new DecimalFormat("#,###,##0.00");

                                    // Here NBKP hides on its own actual pair alone, since the
                                    // daily rows have no budget pair to check.
                                    if (MyArrListCostDaily.get(position).get("NBKP_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("NBKP_Bton").equals("0.0")) {
                                        X1.setVisibility(LinearLayout.GONE);
                                        NBKP.setVisibility(TextView.GONE);
                                        NBKP1.setVisibility(TextView.GONE);
                                        NBKP2.setVisibility(TextView.GONE);
                                    }
                                    Float F_NBKP_Qton = Float.valueOf((MyArrListCostDaily.get(position).get("NBKP_Qton")));
                                    if (MyArrListCostDaily.get(position).get("NBKP_Qton").equals("0.0") ) {
                                        NBKP1.setText("-");

                                    } else {
                                        NBKP1.setText(df.format(F_NBKP_Qton));
                                    }

                                    // The Bton cell is always formatted, even when the Qton beside
                                    // it shows "-".
                                    NBKP2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("NBKP_Bton")))));

                                    if (MyArrListCostDaily.get(position).get("Slurry_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Slurry_Bton").equals("0.0")) {
                                        X2.setVisibility(LinearLayout.GONE);
                                        Slurry.setVisibility(TextView.GONE);
                                        Slurry1.setVisibility(TextView.GONE);
                                        Slurry2.setVisibility(TextView.GONE);
                                    }
                                    Float F_Slurry_Qton = Float.valueOf((MyArrListCostDaily.get(position).get("Slurry_Qton")));
                                    if (MyArrListCostDaily.get(position).get("Slurry_Qton").equals("0.0")) {
                                        Slurry1.setText("-");

                                    } else {
                                        Slurry1.setText(df.format(F_Slurry_Qton));
                                    }

                                    Slurry2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("Slurry_Bton")))));

                                    if (MyArrListCostDaily.get(position).get("WetBale_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("WetBale_Bton").equals("0.0")) {
                                        X3.setVisibility(LinearLayout.GONE);
                                        Wetbale.setVisibility(TextView.GONE);
                                        Wetbale1.setVisibility(TextView.GONE);
                                        Wetbale2.setVisibility(TextView.GONE);
                                    }
                                    Float F_WetBale_Qton = Float.valueOf((MyArrListCostDaily.get(position).get("WetBale_Qton")));
                                    if (MyArrListCostDaily.get(position).get("WetBale_Qton").equals("0.0") ) {
                                        Wetbale1.setText("-");

                                    } else {
                                        Wetbale1.setText(df.format(F_WetBale_Qton));
                                    }

                                    Wetbale2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("WetBale_Bton")))));

                                    if (MyArrListCostDaily.get(position).get("Dry_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Dry_Bton").equals("0.0")) {
                                        X4.setVisibility(LinearLayout.GONE);
                                        Dry.setVisibility(TextView.GONE);
                                        Dry1.setVisibility(TextView.GONE);
                                        Dry2.setVisibility(TextView.GONE);
                                    }
                                    Float F_Dry_Qton = Float.valueOf((MyArrListCostDaily.get(position).get("Dry_Qton")));
                                    if (MyArrListCostDaily.get(position).get("Dry_Qton").equals("0.0") ) {
                                        Dry1.setText("-");

                                    } else {
                                        Dry1.setText(df.format(F_Dry_Qton));
                                    }

                                    Dry2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("Dry_Bton")))));

                                    if (MyArrListCostDaily.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("LbkpImport_Bton").equals("0.0")) {
                                        X5.setVisibility(LinearLayout.GONE);
                                        Import.setVisibility(TextView.GONE);
                                        Import1.setVisibility(TextView.GONE);
                                        Import2.setVisibility(TextView.GONE);
                                    }

                                    Float F2_LbkpImport_Qton = Float.valueOf((MyArrListCostDaily.get(position).get("LbkpImport_Qton")));
                                    if (MyArrListCostDaily.get(position).get("LbkpImport_Qton").equals("0.0") ) {
                                        Import1.setText("-");

                                    } else {
                                        Import1.setText(df.format(F2_LbkpImport_Qton));
                                    }

                                    Import2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("LbkpImport_Bton")))));

                                    if (MyArrListCostDaily.get(position).get("Broke_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Broke_Bton").equals("0.0")) {
                                        X6.setVisibility(LinearLayout.GONE);
                                        Broke.setVisibility(TextView.GONE);
                                        Broke1.setVisibility(TextView.GONE);
                                        Broke2.setVisibility(TextView.GONE);
                                    }
                                    Float F2_Broke_Qton = Float.valueOf((MyArrListCostDaily.get(position).get("Broke_Qton")));
                                    if (MyArrListCostDaily.get(position).get("Broke_Qton").equals("0.0") ){
                                        Broke1.setText("-");

                                    } else {
                                        Broke1.setText(df.format(F2_Broke_Qton));
                                    }

                                    Broke2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("Broke_Bton")))));

                                    if (MyArrListCostDaily.get(position).get("Filler_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Filler_Bton").equals("0.0")) {
                                        X7.setVisibility(LinearLayout.GONE);
                                        Filler.setVisibility(TextView.GONE);
                                        Filler1.setVisibility(TextView.GONE);
                                        Filler2.setVisibility(TextView.GONE);
                                    }
                                    Float F2_Filler_Qton = Float.valueOf((MyArrListCostDaily.get(position).get("Filler_Qton")));
                                    if (MyArrListCostDaily.get(position).get("Filler_Qton").equals("0.0")) {
                                        Filler1.setText("-");

                                    } else {
                                        Filler1.setText(df.format(F2_Filler_Qton));
                                    }

                                    Filler2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("Filler_Bton")))));

                                    if (MyArrListCostDaily.get(position).get("Starch_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Starch_Bton").equals("0.0")) {
                                        X8.setVisibility(LinearLayout.GONE);
                                        Strach.setVisibility(TextView.GONE);
                                        Strach1.setVisibility(TextView.GONE);
                                        Strach2.setVisibility(TextView.GONE);

                                    }
                                    Float F_Starch_Qton = Float.valueOf((MyArrListCostDaily.get(position).get("Starch_Qton")));
                                    // The starch label text is set from code in this dialog,
                                    // overriding whatever text the layout gives it.
                                    Strach.setText("Strach");
                                    if (MyArrListCostDaily.get(position).get("Starch_Qton").equals("0.0")) {
                                        Strach1.setText("-");

                                    } else {
                                        Strach1.setText(df.format(F_Starch_Qton));
                                    }

                                    Strach2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("Starch_Bton")))));

                                    if (MyArrListCostDaily.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Other_Chem_Bton").equals("0.0")) {
                                        X9.setVisibility(LinearLayout.GONE);
                                        Chemical.setVisibility(TextView.GONE);
                                        Chemical1.setVisibility(TextView.GONE);
                                        Chemical2.setVisibility(TextView.GONE);
                                    }
                                    Float F_Other_Chem = Float.valueOf((MyArrListCostDaily.get(position).get("Other_Chem_Qton")));
                                    if (MyArrListCostDaily.get(position).get("Other_Chem_Qton").equals("0.0") ) {
                                        Chemical1.setText("-");

                                    } else {
                                        Chemical1.setText(df.format(F_Other_Chem));
                                    }

                                    Chemical2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("Other_Chem_Bton")))));

                                    if (MyArrListCostDaily.get(position).get("Utilities_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Utilities_Bton").equals("0.0")) {
                                        X10.setVisibility(LinearLayout.GONE);
                                        Utilities.setVisibility(TextView.GONE);
                                        Utilities1.setVisibility(TextView.GONE);
                                        Utilities2.setVisibility(TextView.GONE);


                                    }

                                    Float F_Utilities_Qton = Float.valueOf((MyArrListCostDaily.get(position).get("Utilities_Qton")));
                                    if (MyArrListCostDaily.get(position).get("Utilities_Qton").equals("0.0") ) {
                                        Utilities1.setText("-");

                                    } else {
                                        Utilities1.setText(df.format(F_Utilities_Qton));
                                    }

                                    Utilities2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("Utilities_Bton")))));

                                    // Total3 is the same seven-item Qton sum as in the cost
                                    // dialog: NBKP through filler, without starch, other chemicals
                                    // and utilities.
                                    Total3.setText(df.format(Float.valueOf(F_NBKP_Qton + F_Slurry_Qton + F_WetBale_Qton + F_Dry_Qton + F2_LbkpImport_Qton + F2_Broke_Qton + F2_Filler_Qton)));

                                    Total4.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("Total_Variable_jumbo_Bton")))));

                                    // Production in the daily dialog comes from Production_Bton,
                                    // with two decimals.
                                    ProductionValue2.setText(df.format(Float.valueOf((MyArrListCostDaily.get(position).get("Production_Bton")))));

                                    // Each click overwrites the shared builder's settings and
                                    // shows a new dialog built from them.
                                    imageDialog.setIcon(android.R.drawable.btn_star_big_on);
                                    String Gradetxt = MyArrListCostDaily.get(position).get("Grade");
                                    imageDialog.setTitle(Gradetxt + "");
                                    imageDialog.setView(layout);
                                    imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    imageDialog.create();
                                    imageDialog.show();


                                }

                            });
                        }
                    }else{
                        // Shown when Result is anything but "OK"; the list and its view keep their
                        // previous contents.
                        Toast.makeText(PM1_Overview.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            else if(msg_for_me.equals("GetPMHourly")) {


                // Expects an array of objects with DATEID, PM1 and PM1Speed. Values and labels are
                // filled index by index, so entry i of each array belongs to the same JSON row.
                try {


                    JSONArray jsonArray = new JSONArray (msg_for_Content);

                    // All three arrays take their length from the same JSON array, which
                    // addDataLine2 relies on to pair values with labels.
                    float[] yData1 = new float[jsonArray.length()];

                    float[] yData2 = new float[jsonArray.length()];


                    String[] zData = new String[jsonArray.length()];



                    // names of the two series
                    String[] xDataSeries =new String[2];


                    // Series names become the legend labels of the two lines.
                    xDataSeries[0] = "Production (t/d)";
                    xDataSeries[1] = "Speed(m/min)";




                    for(int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonobj2 = jsonArray.getJSONObject(i);

                        String PM1Value = jsonobj2.getString("PM1");
                        String PM1Speed = jsonobj2.getString("PM1Speed");

                        // A JSON null read through getString comes back as "null" and is charted
                        // as 0; any other non-number makes parseFloat throw NumberFormatException,
                        // which this handler does not catch.
                        if (PM1Value.equals("null")) {
                            PM1Value = "0";
                        }

                        if (PM1Speed.equals("null")) {
                            PM1Speed = "0";
                        }

                        // Characters 8 to 11 of DATEID become an HH:mm label, so a DATEID whose
                        // hour and minute part is "1430" gives "14:30". A DATEID shorter than 12
                        // characters throws StringIndexOutOfBoundsException.
                        zData[i] = jsonobj2.getString("DATEID").substring(8, 10) + ":" + jsonobj2.getString("DATEID").substring(10, 12);
                        yData1[i] = Float.parseFloat(PM1Value);
                        yData2[i] = Float.parseFloat(PM1Speed);


                    }

                    Log.d("PM Record", "Hourly Record count:" + jsonArray.length());

                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);

                    // Clears the chart's description text so only the legend names the series.
                    chart.setDescription("");

                    // addDataLine2 replaces the chart's data, so each refresh redraws from this
                    // response only.
                    addDataLine2(chart, yData1, yData2, zData, xDataSeries);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            else if(msg_for_me.equals("GetPMDaily")) {


                try {


                    // Same parsing as the hourly branch; only the target chart differs, and the
                    // log line keeps the hourly wording.
                    JSONArray jsonArray = new JSONArray (msg_for_Content);

                    float[] yData1 = new float[jsonArray.length()];

                    float[] yData2 = new float[jsonArray.length()];


                    String[] zData = new String[jsonArray.length()];



                    // names of the two series
                    String[] xDataSeries =new String[2];


                    xDataSeries[0] = "Production (t/d)";
                    xDataSeries[1] = "Speed(m/min)";




                    for(int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonobj2 = jsonArray.getJSONObject(i);

                        String PM1Value = jsonobj2.getString("PM1");
                        String PM1Speed = jsonobj2.getString("PM1Speed");

                        if (PM1Value.equals("null")) {
                            PM1Value = "0";
                        }

                        if (PM1Speed.equals("null")) {
                            PM1Speed = "0";
                        }

                        // Labels here are also HH:mm taken from characters 8 to 11 of DATEID.
                        zData[i] = jsonobj2.getString("DATEID").substring(8, 10) + ":" + jsonobj2.getString("DATEID").substring(10, 12);
                        yData1[i] = Float.parseFloat(PM1Value);
                        yData2[i] = Float.parseFloat(PM1Speed);


                    }

                    Log.d("PM Record", "Hourly Record count:" + jsonArray.length());

                    LineChart chart = (LineChart) findViewById(R.id.chartPMDaily);

                    chart.setDescription("");

                    addDataLine2(chart, yData1, yData2, zData, xDataSeries);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            else if(msg_for_me.equals("GetPMWeekly")) {


                String PMWeeklystrData[] = msg_for_Content.split(":");

                try {


                    // Values in this branch go straight into parseFloat without the "null" check
                    // the hourly branch has, so a null PM1 throws NumberFormatException.
                    JSONArray jsonArray = new JSONArray (msg_for_Content);

                    float[] yData1 = new float[jsonArray.length()];

                    String[] zData = new String[jsonArray.length()];




                    for(int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonobj2 = jsonArray.getJSONObject(i);


                        // DATEID is rearranged from its leading year, month, day, hour and minute
                        // characters into "dd-MM-yyyy HH:mm" order.
                        zData[i] = jsonobj2.getString("DATEID").substring(6, 8) + "-" +  jsonobj2.getString("DATEID").substring(4, 6) + "-" + jsonobj2.getString("DATEID").substring(0, 4) + " " + jsonobj2.getString("DATEID").substring(8, 10) + ":" + jsonobj2.getString("DATEID").substring(10, 12);
                        yData1[i] = Float.parseFloat(jsonobj2.getString("PM1")) ;


                    }

                    Log.d("PM1 Record", "Weekly Record count:" + jsonArray.length());



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            else if(msg_for_me.equals("GetPMTotalWeekly")) {
                try {

                    // The totals response mixes rows of several plant names; only rows named
                    // PM1ProdDay are charted.
                    JSONArray jsonArray = new JSONArray (msg_for_Content);

                    // The arrays get one slot per six rows, so at most one PM1ProdDay row per six
                    // rows fits; 42 rows give 7 slots. More PM1ProdDay rows than slots throw
                    // ArrayIndexOutOfBoundsException, and fewer leave trailing slots null and 0.
                    String[] xDataCol1 = new String[jsonArray.length()/6];
                    // Only index 0 of this label array is written or read.
                    String[] xDataLabel = new String[11];

                    float[] yDataCol1 = new float[jsonArray.length()/6];

                    // Running sum of the PM1ProdDay values, kept in double and shown in the
                    // legend.
                    double result = 0;

                    // An empty response leaves the chart and the series lists as they were.
                    if(jsonArray.length() > 0) {
                        Log.d("ValueGraphTag", "DataArray=" + jsonArray.length());


                        yDataArrayList = new ArrayList<float[]>();
                        LabelDataArrayList = new ArrayList<String>();

                        LabelDataArrayListMaster = new ArrayList<String>();

                        int k0 = 0;

                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject jsonobj = jsonArray.getJSONObject(k);

                            String  xData1 = jsonobj.getString("DateI");
                            String  xData2 = jsonobj.getString("PlantName");

                            String  yData0 = jsonobj.getString("PlantValue");
                            // A JSON null becomes "0", so it adds nothing to the total and charts
                            // as an empty bar.
                            if (yData0.equals("null")) yData0 = "0";

                            // Rows for other plant names are skipped; k0 counts only PM1ProdDay
                            // rows and is the next free slot.
                            if(xData2.equals("PM1ProdDay")) {
                                result += Double.valueOf(yData0);

                                // The label is day plus month abbreviation: a DateI whose
                                // characters 8–9 are "07" and 5–6 are "03" gives "07 Mar.".
                                xDataCol1[k0] =  xData1.substring(8, 10) + " " + CheckMonth(xData1.substring(5, 7)) + ".";
                                xDataLabel[0] = xData2;
                                yDataCol1[k0] = Float.parseFloat(yData0);
                                Log.d("ValueGraphTag", "[k0]=" + k0);
                                Log.d("ValueGraphTag", "[xData2]=" + xData2 + ",[xData1]=" + xData1.substring(8, 10) + ",[yData0]=" + yData0);
                                k0 += 1;
                            }

                        }

                        yDataArrayListMaster = new ArrayList<float[]>();
                        yDataArrayListMaster.add(yDataCol1);


                        // Integer.valueOf("0") + 1 is 1, so this loop runs once and adds
                        // xDataLabel[0], which is null when no PM1ProdDay row was found.
                        for (k0 = 0; k0 < Integer.valueOf("0") + 1; k0++) {

                            String a1 = xDataLabel[k0];

                            LabelDataArrayListMaster.add(a1);
                        }


                        yDataArrayList.add(yDataArrayListMaster.get(0));
                        LabelDataArrayList.add(xDataLabel[0]);

                        // The total is rounded to whole tons for the legend: 1534.6 becomes
                        // "1,535", giving "Total Production = 1,535 Ton".
                        DecimalFormat df = new DecimalFormat("#,###,##0");

                        String strStart   = df.format(result);

                        BarChart chart = (BarChart) findViewById(R.id.chartPMWeekly);

                        // Weekly bars use MyValueFormatterWeek, which writes a value label on
                        // every bar, zeros included.
                        addDataBarWeek(chart, yDataArrayListMaster.get(0), xDataCol1 ,"Total Production = " + strStart + " Ton");


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            else if(msg_for_me.equals("GetPMTotalYearly")) {
                try {

                    // Same parsing as the weekly totals, keyed by MonthID instead of DateI.
                    JSONArray jsonArray = new JSONArray (msg_for_Content);

                    // Same sizing rule as the weekly branch: one slot per six rows of the
                    // response.
                    String[] xDataCol1 = new String[jsonArray.length()/6];
                    String[] xDataLabel = new String[11];

                    float[] yDataCol1 = new float[jsonArray.length()/6];

                    double result = 0;

                    if(jsonArray.length() > 0) {
                        Log.d("ValueGraphTag", "DataArray=" + jsonArray.length());


                        yDataArrayList = new ArrayList<float[]>();
                        LabelDataArrayList = new ArrayList<String>();

                        LabelDataArrayListMaster = new ArrayList<String>();

                        int k0 = 0;

                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject jsonobj = jsonArray.getJSONObject(k);

                            String  xData1 = jsonobj.getString("MonthID");
                            String  xData2 = jsonobj.getString("PlantName");

                            String  yData0 = jsonobj.getString("PlantValue");
                            // A JSON null becomes "0" before it is added to the total and charted.
                            if (yData0.equals("null")) yData0 = "0";

                            if(xData2.equals("PM1ProdDay")) {
                                result += Double.valueOf(yData0);

                                // Characters 4–5 of MonthID give the month, so a MonthID whose
                                // characters 4–5 are "11" is labelled "Nov.".
                                xDataCol1[k0] =   CheckMonth(xData1.substring(4, 6)) + ".";
                                xDataLabel[0] = xData2;
                                yDataCol1[k0] = Float.parseFloat(yData0);
                                Log.d("ValueGraphTag", "[k0]=" + k0);
                                Log.d("ValueGraphTag", "[xData2]=" + xData2 + ",[xData1]=" + xData1.substring(4, 6) + ",[yData0]=" + yData0);
                                k0 += 1;
                            }

                        }

                        yDataArrayListMaster = new ArrayList<float[]>();
                        yDataArrayListMaster.add(yDataCol1);


                        // Runs once, adding the single label found in xDataLabel[0].
                        for (k0 = 0; k0 < Integer.valueOf("0") + 1; k0++) {

                            String a1 = xDataLabel[k0];

                            LabelDataArrayListMaster.add(a1);
                        }


                        yDataArrayList.add(yDataArrayListMaster.get(0));
                        LabelDataArrayList.add(xDataLabel[0]);

                        DecimalFormat df = new DecimalFormat("#,###,##0");

                        String strStart   = df.format(result);

                        BarChart chart = (BarChart) findViewById(R.id.chartPMMonthly);

                        // Yearly bars use MyValueFormatter, which leaves bars of zero or less
                        // without a value label.
                        addDataBar(chart, yDataArrayListMaster.get(0), xDataCol1  , "Total Production = " + strStart + " Ton");


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            else if (msg_for_me.equals("IpsLog")) {
                // Reply to the app-log request sent from onResume; it is only logged.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

            else {
                // Any tag not matched above ends here and is only logged.
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }
        }
    }


    /**
     * Adapter over MyArrList. It reads the activity field on every call, so replacing the list
     * changes what an existing adapter returns, though the ListView redraws only when a new
     * adapter is set or it is notified.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        // Constructor
        public ImageAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            // The row count is the current list size, read at call time.
            return MyArrList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position; row data is read from MyArrList
            // directly in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // convertView is reused when given, so only the first call inflates column_paper_cost;
            // setListViewHeightBasedOnChildren relies on this when it passes back the previous
            // view.
            View grid = convertView;
            if (grid == null) {
                // Inflated without a parent, so the row has no layout params until the height
                // helper assigns some to the first row.
                grid = inflater.inflate(R.layout.column_paper_cost, null);
            }

            TextView ColDateTxt = (TextView) grid.findViewById(R.id.ColDateTxt);
            ColDateTxt.setText(MyArrList.get(position).get("ProdDate"));

            TextView ColTimeTxt = (TextView) grid.findViewById(R.id.ColTimeTxt);
            ColTimeTxt.setText(MyArrList.get(position).get("ProdTime"));

            TextView ColShiftName = (TextView) grid.findViewById(R.id.ColShiftName);
            ColShiftName.setText(MyArrList.get(position).get("ShiftName"));

            TextView ColNameValue = (TextView) grid.findViewById(R.id.ColGradeValue);
            ColNameValue.setText(MyArrList.get(position).get("Grade"));

            TextView ColCostValue   = (TextView) grid.findViewById(R.id.ColCostValue);

            DecimalFormat df = new DecimalFormat("#,###,##0.00");
            // The cost column shows Total_Variable_jumbo_Bton with two decimals; a non-numeric
            // value throws NumberFormatException from Float.valueOf.
            ColCostValue.setText(df.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));


            return grid;
        }
    }

    /**
     * Same shape as ImageAdapter over MyArrListCostDaily, using the column_paper_cost_month row
     * layout.
     */
    public class ImageAdapterCostDay extends BaseAdapter {
        private Context context;

        // Constructor
        public ImageAdapterCostDay(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            return MyArrListCostDaily.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View grid = convertView;
            if (grid == null) {
                grid = inflater.inflate(R.layout.column_paper_cost_month, null);
            }

            TextView ColDateTxt = (TextView) grid.findViewById(R.id.ColDateTxt);
            ColDateTxt.setText(MyArrListCostDaily.get(position).get("ProdDate"));

            TextView ColTimeTxt = (TextView) grid.findViewById(R.id.ColTimeTxt);
            // The second column shows DateStop, which the daily branch fills with an empty string,
            // so it is blank.
            ColTimeTxt.setText(MyArrListCostDaily.get(position).get("DateStop"));

            TextView ColProductValue   = (TextView) grid.findViewById(R.id.ColProductValue);

            DecimalFormat df = new DecimalFormat("#,###,##0.00");
            // Production and cost columns both use two decimals and grouping: 1234.5 becomes
            // "1,234.50".
            ColProductValue.setText(df.format(Float.valueOf(MyArrListCostDaily.get(position).get("Production_Bton"))));

            TextView ColCostValue   = (TextView) grid.findViewById(R.id.ColCostValue);

            ColCostValue.setText(df.format(Float.valueOf(MyArrListCostDaily.get(position).get("Total_Variable_jumbo_Bton"))));


            return grid;
        }
    }


    /**
     * Sizes a ListView to show all rows at once by measuring each row view from its adapter and
     * summing heights plus dividers. It must run after setAdapter; three rows of 60 px with a 2 px
     * divider give 60*3 + 2*2 = 184 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The width is passed with mode UNSPECIFIED, so rows measure at the size their content
        // asks for; before the first layout pass getWidth() returns 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous view back as convertView lets the adapter reuse one view for
            // every row while measuring.
            listItem = listAdapter.getView(i, listItem, listView);

            // give the first item layout params before it is measured
            if(i==0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Height is also UNSPECIFIED, so each row reports its full content height.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there are count - 1 of them; an adapter with no rows
        // yields minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }



    /**
     * Sets up the toolbar, creates the receiver, starts the one-minute timer and sends seven
     * requests once. Registering the receiver is left to onResume, which runs after this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm1__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set before setSupportActionBar so the action bar takes it over.
        toolbar.setTitle("Paper Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back arrow replaces the default icon; its press arrives as android.R.id.home in
        // onOptionsItemSelected.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);


        myReceiverObj = new MyReceiver();

        // A new Handler replaces the one from the field initializer before the first post.
        mHandler = new Handler();
        // onResume removes this post and posts again, so the first refresh comes 60 s after resume
        // rather than after create.
        mHandler.postDelayed(m_Runnable, 60000L);

        // get current date
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE,-3); // Time - 3 minute



        String webURL1 = "";
        String host1 = getResources().getString(R.string.hostWSName);
        String agentid1 = getResources().getString(R.string.agentid);
        String agentcode1 = getResources().getString(R.string.agentcode);


        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
        String date1 = df1.format(c.getTime());
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        String time1 = df2.format(c.getTime());
        SimpleDateFormat df3 = new SimpleDateFormat("mm");
        // Same rule as the refresh: date, hour and minute are all read after the three-minute
        // shift, so at 14:02 timeStr becomes "1359".
        String time2 = df3.format(c.getTime());

        // Same status request as the timer, with empty date and time values.
        webURL1 = host1 + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/" + "?dateStr=" + "&timeStr=";

        MyUtilities.StartWebService(PM1_Overview.this, webURL1, "PulpPaper");

        webURL1 = host1 + "/ws/api/DCSReport/ViewProductionPulpPaperCost/" + "?plant=pm1";
        webURL1 += "&agentid=" + agentid1;
        webURL1 += "&agentcode=" + agentcode1;

        MyUtilities.StartWebService(PM1_Overview.this, webURL1, "GetProductionCost");


        // Requested only here, not in the timer, so the daily cost list refreshes only when the
        // activity is created.
        webURL1 = host1 + "/ws/api/DCSReport/GetViewPaperAccummulateCostingDaily/";
        webURL1 += "?PlantSearch=PM1";
        webURL1 += "&agentid=" + agentid1;
        webURL1 += "&agentcode=" + agentcode1;
        MyUtilities.StartWebService(PM1_Overview.this, webURL1, "GetViewPaperAccummulateCostingDaily");


        // Hourly and daily chart requests carry date1 and the HHmm time built from the shifted
        // calendar above.
        webURL1 = host1 + "/ws/api/DCSReport/ViewProductionPaperChartHourly/" + "?dateStr=" + date1;
        webURL1 += "&timeStr=" + time1 +  time2;

        MyUtilities.StartWebService(PM1_Overview.this, webURL1, "GetPMHourly");

        webURL1 = host1 + "/ws/api/DCSReport/ViewProductionPaperChartDaily/" + "?dateStr=" + date1;
        webURL1 += "&timeStr=" + time1 + time2;

        MyUtilities.StartWebService(PM1_Overview.this, webURL1, "GetPMDaily");

        // Weekly and yearly totals carry no date; the agent id and code are their only query
        // parameters.
        webURL1 = host1 + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayWeekly/";
        webURL1 += "?agentid=" + agentid1;
        webURL1 += "&agentcode=" + agentcode1;

        MyUtilities.StartWebService(PM1_Overview.this, webURL1, "GetPMTotalWeekly");

        webURL1 = host1 + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayYearly/";
        webURL1 += "?agentid=" + agentid1;
        webURL1 += "&agentcode=" + agentcode1;

        MyUtilities.StartWebService(PM1_Overview.this, webURL1, "GetPMTotalYearly");



        // btMoreDetail2 opens PaperDailyChart, passing the request details through session fields
        // rather than intent extras.
        ImageView image1 = (ImageView) findViewById(R.id.btMoreDetail2);
        image1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



                // get current date
                Calendar c = Calendar.getInstance();
                // Built fresh on each click, so the detail request uses the time of the click,
                // with the same three-minute shift as the refresh.
                c.add(Calendar.MINUTE,-3); // Time - 3 minute

                SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
                String date1 = df1.format(c.getTime());
                SimpleDateFormat df2 = new SimpleDateFormat("HH");
                String time1 = df2.format(c.getTime());
                SimpleDateFormat df3 = new SimpleDateFormat("mm");
                String time2 = df3.format(c.getTime());

                // This URL is written here in full instead of being built from the hostWSName
                // resource used by every other request.
                session.Power_Url = "https://mobiledev.paperplant.example/ws/api/DCSReport/ViewProductionPaperChartDaily/"
                                     + "?dateStr=" + date1 + "&timeStr=" + time1 + time2;
                session.Power_Site = "PM1";
                // Power_Recieve_Name carries the same "GetPMDaily" tag that the daily chart
                // request uses in this activity.
                session.Power_Recieve_Name = "GetPMDaily";
                session.Power_Chart_Name = "PM1 Production Daily Report";

                // The intent carries no extras; only the session fields set above describe the
                // chart to open.
                Intent i = new Intent(PM1_Overview.this, PaperDailyChart.class);

                startActivity(i);

            }
        });
    }


    /**
     * Each resume sends one app-log request, registers the receiver and restarts the timer;
     * super.onResume runs last.
     */
    @Override
    protected void onResume(){



        String webURL1 = "";
        String host1 = getResources().getString(R.string.hostWSName);
        String agentid1 = getResources().getString(R.string.agentid);
        String agentcode1 = getResources().getString(R.string.agentcode);


        webURL1 = host1 + "/ws/api/IPS/AppLog/" + "?AppName=" + getResources().getString(R.string.app_name2);

        webURL1 += "&PageName=" + "PM1_Overview";
        webURL1 += "&EmpId=" + session.EmpId;
        // Uri.encode escapes the account so characters such as spaces or '&' cannot break the
        // query string.
        webURL1 += "&Account=" + Uri.encode(session.UserAccount);

        webURL1 += "&agentid=" + agentid1;
        webURL1 += "&agentcode=" + agentcode1;



        // Its reply arrives tagged "IpsLog" and is only logged by the receiver.
        MyUtilities.StartWebService(PM1_Overview.this, webURL1, "IpsLog");


        IntentFilter filter = new IntentFilter("IPSWebService");
        // Paired with unregisterReceiver in onPause, so each resume adds exactly one registration
        // and each pause removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);

        // Removing first guarantees a single pending run even if one was already posted from
        // onCreate or an earlier cycle.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000L);

        super.onResume();
    }

    @Override
    protected void onPause(){
        // Cancels the pending refresh and stops receiving results; broadcasts sent while paused
        // are not delivered to this receiver.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The timer is removed before finishing so no refresh run starts while the
                // activity closes.
                this.mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish is called directly instead of the superclass method; the timer is cleared first
        // for the same reason as with the home button.
        this.mHandler.removeCallbacks(m_Runnable);
        finish();
    }


    /**
     * Draws one filled, smoothed series with the legend off. Entry i takes yData[i] at x index i,
     * labelled zData[i], so both arrays should have the same length.
     */
    private void addDataLine(LineChart chart, float[] yData,  String[] zData){

        chart.getLegend().setEnabled(false);


        ArrayList<Entry> yVals = new ArrayList<Entry>();


        for (int i = 0; i < yData.length; i++) {
            yVals.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < zData.length; i++) {
            xVals.add(zData[i]);
        }

        LineDataSet dataSetA = new LineDataSet(yVals, "");
        dataSetA.setDrawCircleHole(false);
        dataSetA.setDrawCircles(false);
        dataSetA.setDrawCubic(true);
        dataSetA.setDrawValues(false);
        dataSetA.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // setColors replaces the dataset's colour list with the pastel colours followed by holo
        // blue.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSetA.setColors(colors);
        // LineData pairs the label list with the dataset by index; values are hidden because
        // setDrawValues is false.
        LineData data = new LineData(xVals, dataSetA);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);


        chart.setData(data);

        chart.highlightValues(null);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);


        chart.invalidate();

    }

    /**
     * Builds one bar dataset whose legend label is targetVal, so the legend shows the total text
     * rather than a series name. Drag and scale are off, x labels sit below at 45 degrees with
     * none skipped, and the right axis is hidden.
     */
    private void addDataBarWeek(BarChart chart,  float[] yData,  String[] zData  ,String targetVal){

        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);
        ArrayList<BarEntry> yVals = new ArrayList<>();


        for (int i = 0; i < yData.length; i++) {

            // Both branches store a bar at index i; a value of -0.0 also compares equal to 0 and
            // is stored as 0.
            if(yData[i] == 0){
                yVals.add(new BarEntry(0, i));
            }else{
                yVals.add(new BarEntry(yData[i], i));
            }

        }



        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < zData.length; i++) {
            xVals.add(zData[i]);
        }


        BarDataSet dataSet = new BarDataSet(yVals,targetVal);
        dataSet.setColor(Color.rgb(0, 128, 255));
        // setBarSpacePercent(50f) leaves half of each bar slot as space between bars.
        dataSet.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet);


        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // The week formatter labels every bar, including zeros.
        data.setValueFormatter(new MyValueFormatterWeek());


        Legend l = chart.getLegend();

        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");

        chart.setData(data);

        XAxis xAxis = chart.getXAxis();

        // Skipping 0 labels draws one label under every bar even when they crowd, which the
        // rotation and smaller text make room for.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);


        chart.setExtraBottomOffset(15f); //space for X axis if text rotated
        chart.setExtraRightOffset(5f);

        chart.getAxisRight().setEnabled(false);
        chart.highlightValues(null);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // animateXY(500, 500) animates both axes over 500 ms; invalidate then requests a redraw.
        chart.animateXY(500, 500);

        chart.invalidate();

    }

    private void addDataBar(BarChart chart,  float[] yData,  String[] zData  ,String targetVal){

        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);
        ArrayList<BarEntry> yVals = new ArrayList<>();


        for (int i = 0; i < yData.length; i++) {

            if(yData[i] == 0){
                yVals.add(new BarEntry(0, i));
            }else{
                yVals.add(new BarEntry(yData[i], i));
            }

        }



        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < zData.length; i++) {
            xVals.add(zData[i]);
        }


        BarDataSet dataSet = new BarDataSet(yVals,targetVal);
        dataSet.setColor(Color.rgb(0, 128, 255));
        dataSet.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet);


        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());


        Legend l = chart.getLegend();

        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");

        chart.setData(data);

        XAxis xAxis = chart.getXAxis();

        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);


        chart.setExtraBottomOffset(15f); //space for X axis if text rotated
        chart.setExtraRightOffset(5f);

        chart.getAxisRight().setEnabled(false);
        chart.highlightValues(null);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);

        chart.invalidate();

    }


    /**
     * Maps a month string to its English abbreviation: "03" and "3" both give "Mar". Numbers
     * outside 1–12 give an empty string, and non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    public String CheckMonth(String iMonth){
        String NewMonth = "";

        switch(Integer.valueOf(iMonth)){
            case 1:
                NewMonth = "Jan";
                break;
            case 2:
                NewMonth = "Feb";
                break;
            case 3:
                NewMonth = "Mar";
                break;
            case 4:
                NewMonth = "Apr";
                break;
            case 5:
                NewMonth = "May";
                break;
            case 6:
                NewMonth = "Jun";
                break;
            case 7:
                NewMonth = "Jul";
                break;
            case 8:
                NewMonth = "Aug";
                break;
            case 9:
                NewMonth = "Sep";
                break;
            case 10:
                NewMonth = "Oct";
                break;
            case 11:
                NewMonth = "Nov";
                break;
            case 12:
                NewMonth = "Dec";
                break;
        }



        return NewMonth;
    }

    /**
     * Value labels for the yearly bars: whole numbers with thousands separators, so 1534.6 shows
     * as "1,535", and an empty label for values of zero or below.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter()
        {
            // No fraction digits, so values are rounded with DecimalFormat's default half-even
            // mode.
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,ViewPortHandler viewPortHandler)
        {
            if(value > 0) {
                return mFormat.format(value);
            }else{
                return "";
            }


        }


    }

    /**
     * Weekly variant with the same pattern, but it formats every value, including zero and
     * negatives.
     */
    public class MyValueFormatterWeek implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatterWeek()
        {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,ViewPortHandler viewPortHandler)
        {
            return mFormat.format(value);
        }


    }

    /**
     * Draws two filled, smoothed series over the same x labels: yData1 in blue named
     * xDataSeries[0], yData2 in green named xDataSeries[1]. Entry i of each series sits at x index
     * i with label zData[i]; the receiver sizes all three arrays from one JSON array length.
     */
    private void addDataLine2(LineChart chart,  float[] yData1, float[] yData2 , String[] zData , String[] xDataSeries){

        chart.getLegend().setEnabled(true);


        ArrayList<Entry> yDataA = new ArrayList<Entry>();


        for (int i = 0; i < yData1.length; i++) {
            yDataA.add(new Entry(yData1[i], i));
        }

        ArrayList<Entry> yDataB = new ArrayList<Entry>();


        for (int i = 0; i < yData2.length; i++) {
            yDataB.add(new Entry(yData2[i], i));
        }


        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < zData.length; i++) {
            xVals.add(zData[i]);
        }


        LineDataSet set1 = new LineDataSet(yDataA, xDataSeries[0]);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        // Fill colours come from colour resources, while the line colours are fixed RGB values.
        set1.setFillColor(getResources().getColor(R.color.BlueChart ));




        LineDataSet set2 = new LineDataSet(yDataB, xDataSeries[1]);
        set2.setColor(Color.rgb(0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);

        set2.setFillColor(getResources().getColor(R.color.GreenChart));


        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // LineData takes the labels and both datasets; the legend below the chart's left edge
        // shows both series names, wrapping when needed.
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l = chart.getLegend();

        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);


        chart.getLegend().setWordWrapEnabled(true);

        chart.setData(data);


        chart.highlightValues(null);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // animateXY(500, 500) replays the drawing over 500 ms on each refresh before invalidate
        // redraws.
        chart.animateXY(500, 500);


        chart.invalidate();

    }


}
