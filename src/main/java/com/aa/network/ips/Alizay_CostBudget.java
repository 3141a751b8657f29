/*
 * Shows a monthly pulp and paper production cost list for one plant and keeps it refreshed from a
 * web service. onCreate sends the first cost request, shows a progress dialog and starts a
 * 15-second timeout. onResume logs the page visit, registers MyReceiver for local "IPSWebService"
 * broadcasts and starts a runnable that requests the data again every minute; onPause undoes both.
 * MyReceiver matches each broadcast's "return" tag, parses the cost JSON array into MyArrList and
 * binds it to the list through ImageAdapter. MyArrList is the state they share: the adapter and
 * the row-click dialog both read rows from it by position.
 */
package com.aa.network.ips;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alizay_CostBudget extends AppCompatActivity
{
    /**
     * Progress dialog opened in onCreate. It is closed by the first cost response or by the
     * timeout in mCount1, and onDestroy hands it to MyUtilities.release together with the timer.
     */
    ProgressDialog PD;
    MyReceiver myReceiverObj;
    /**
     * Static, so one value is shared by every instance of this activity; the timeout handler
     * checks it before touching the dialog.
     */
    static boolean active = true;
    /**
     * Rows from the latest cost response, one map per JSON object with every value kept as a
     * string under its JSON field name. It stays null until the first response is parsed and is
     * replaced by a new list on each response.
     */
    ArrayList<HashMap<String, String>> MyArrList;

    /**
     * Connection timeout started in onCreate and released in onDestroy.
     */
    CountDownTimer mCount1;
    /**
     * Created on the main thread, so m_Runnable and its repeats run there and can touch views.
     */
    Handler mHandler = new Handler();
    /**
     * Periodic refresh: builds the same cost URL as onCreate, sends it, then posts itself again
     * 60000 ms later, so once started it repeats every minute until removeCallbacks is called in
     * onPause, on the home button or on back.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run()
        {
            // Host and agent credentials come from string resources, so they can differ per build
            // without code changes.
            String strRemoteHost = getResources().getString(R.string.hostWSName);

            String strAgentid = getResources().getString(R.string.agentid);
            String strAgentcode = getResources().getString(R.string.agentcode);

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            String formattedDate = df.format(c.getTime());

            SimpleDateFormat dfh = new SimpleDateFormat("HH");
            String formattedhour = dfh.format(c.getTime());

            SimpleDateFormat dfm = new SimpleDateFormat("mm");
            c.add(Calendar.MINUTE, -3);
            String formattedminute = dfm.format(c.getTime());

            // The query is appended as plain text with no encoding, for example host +
            // "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/?plant=az&agentid=X&agentcode=Y".
            String strServerURL = strRemoteHost + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/";
            String strApi = "?plant=az";
            strApi += "&agentid=" + strAgentid;
            strApi += "&agentcode=" + strAgentcode;
            strServerURL += strApi;


            // The tag "GetProductionCostMonthly" is what MyReceiver compares with the broadcast's
            // "return" extra to route the reply to the parsing branch.
            MyUtilities.StartWebService(Alizay_CostBudget.this, strServerURL, "GetProductionCostMonthly");

            // Re-posting from inside run() is what makes the refresh repeat; without it only one
            // refresh would follow each onResume.
            mHandler.postDelayed(m_Runnable, (60000));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The toolbar becomes the action bar so that its back arrow arrives in
        // onOptionsItemSelected as android.R.id.home.
        setContentView(R.layout.activity_alizay__cost_budget);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Alizay Cost & Budget");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Created once per activity instance; onResume registers this same object and onPause
        // unregisters it, so the two calls always refer to one receiver.
        myReceiverObj = new MyReceiver();

        String strRemoteHost = getResources().getString(R.string.hostWSName);

        String strAgentid = getResources().getString(R.string.agentid);
        String strAgentcode = getResources().getString(R.string.agentcode);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = df.format(c.getTime());

        SimpleDateFormat dfh = new SimpleDateFormat("HH");
        String formattedhour = dfh.format(c.getTime());

        SimpleDateFormat dfm = new SimpleDateFormat("mm");
        c.add(Calendar.MINUTE, -3);
        String formattedminute = dfm.format(c.getTime());

        String strServerURL = strRemoteHost + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/";
        String strApi = "?plant=az";
        strApi += "&agentid=" + strAgentid;
        strApi += "&agentcode=" + strAgentcode;
        strServerURL += strApi;
        // The first request goes out straight away instead of waiting for the runnable's first
        // 60-second delay.
        MyUtilities.StartWebService(this, strServerURL, "GetProductionCostMonthly");

        // Shown after the request has been started; MyReceiver dismisses it when the cost reply
        // arrives.
        PD = ProgressDialog.show(this, "IPS Costing", "Connecting server....");

        // A 15000 ms countdown with 1000 ms ticks. Ticks do nothing, so only onFinish matters, and
        // it fires 15 seconds after onCreate.
        mCount1 = new CountDownTimer(15000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                // Reports an error only if the dialog is still showing. If the reply came at 4 s,
                // the receiver has already dismissed the dialog and nothing happens at 15 s; if no
                // reply came, the dialog is closed and "Network Connection Error" is shown.
                if (Alizay_CostBudget.active)
                {
                    if (PD != null)
                    {
                        if (PD.isShowing() == true)
                        {
                            PD.dismiss();
                            Toast.makeText(Alizay_CostBudget.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }.start();

    }

    @Override
    protected void onResume()
    {
        String strRemoteHost = getResources().getString(R.string.hostWSName);

        String strAgentid = getResources().getString(R.string.agentid);
        String strAgentcode = getResources().getString(R.string.agentcode);

        // Visit-log URL. Of the appended values only the user account is passed through
        // Uri.encode.
        String strServerURL = strRemoteHost + "/ws/api/IPS/AppLog/";
        String strApi = "?AppName=" + getResources().getString(R.string.app_name2);
        strApi += "&PageName=Alizay_CostBudget";
        strApi += "&EmpId=" + session.EmpId;
        strApi += "&Account=" + Uri.encode(session.UserAccount);
        strApi += "&agentid=" + strAgentid;
        strApi += "&agentcode=" + strAgentcode;
        strServerURL += strApi;
        // The "IpsLog" reply is only written to the log by MyReceiver; nothing on screen depends
        // on it.
        MyUtilities.StartWebService(this, strServerURL, "IpsLog");

        IntentFilter filter =
                new IntentFilter("IPSWebService");
        // The receiver hears broadcasts only between onResume and onPause, so replies that arrive
        // while the activity is paused are not handled.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // Starts the one-minute refresh chain. onPause removes pending callbacks, so each resume
        // begins with a single pending run.
        mHandler.postDelayed(m_Runnable, (60000));
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        // Refreshing stops before the receiver is unregistered, so no new request is started while
        // nothing is listening.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Timer and dialog are released together when the activity is destroyed.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar back arrow stops the refresh chain before finishing, so the runnable is not
        // left queued on the handler.
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called; back does the same as the toolbar arrow, stopping the
        // refresh and finishing the activity.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Routes local "IPSWebService" broadcasts by their "return" extra: cost data, visit-log reply,
     * or anything else.
     */
    private class MyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // getStringExtra returns null when the extra is missing, and equals is called on the
            // result, so a broadcast without "return" would throw here.
            String Jstrserver = intent.getStringExtra("return");
            if (Jstrserver.equals("GetProductionCostMonthly"))
            {
                // Called on every cost reply, including the minute-by-minute refreshes, when the
                // dialog has already been dismissed.
                PD.dismiss();
                String strOutput = intent.getStringExtra("data");
                try
                {
                    // Malformed JSON throws before MyArrList is replaced, so the old rows stay. A
                    // row missing one of the keys below throws partway through the loop, after
                    // MyArrList has already been replaced by the new, partly filled list.
                    JSONArray jr = new JSONArray(strOutput);
                    MyArrList = new ArrayList<HashMap<String, String>>();
                    // An empty array only shows a toast. MyArrList is now an empty list, but this
                    // branch does not set the adapter on the list view again.
                    if (jr.length() == 0)
                    {
                        Toast.makeText(Alizay_CostBudget.this, "No Data", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        for (int i = 0; i < jr.length(); i++)
                        {
                            JSONObject jsonChildNode = jr.getJSONObject(i);

                            // Logs each row's production date under the tag "Costing=" while the
                            // rows are read.
                            Log.d("Costing=", jsonChildNode.getString("ProdDate"));

                            // getString also returns numeric JSON values as text, so the "0.0"
                            // checks in the click dialog compare against that text form; a value
                            // written as 0 would come out as "0" and not match.
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("PlantID", jsonChildNode.getString("PlantID"));
                            map.put("PlantName", jsonChildNode.getString("PlantName"));
                            map.put("ShiftName", jsonChildNode.getString("ShiftName"));
                            map.put("GradeID", jsonChildNode.getString("GradeID"));
                            map.put("Grade", jsonChildNode.getString("Grade"));
                            map.put("ProdDate", jsonChildNode.getString("ProdDate"));
                            map.put("ProdTime", jsonChildNode.getString("ProdTime"));
                            map.put("NBKP_Qton", jsonChildNode.getString("NBKP_Qton"));
                            map.put("Slurry_Qton", jsonChildNode.getString("Slurry_Qton"));
                            map.put("WetBale_Qton", jsonChildNode.getString("WetBale_Qton"));
                            map.put("Dry_Qton", jsonChildNode.getString("Dry_Qton"));
                            map.put("LbkpImport_Qton", jsonChildNode.getString("LbkpImport_Qton"));
                            map.put("Broke_Qton", jsonChildNode.getString("Broke_Qton"));
                            map.put("Filler_Qton", jsonChildNode.getString("Filler_Qton"));
                            map.put("Starch_related_Qton", jsonChildNode.getString("Starch_related_Qton"));
                            map.put("Other_Chem_Qton", jsonChildNode.getString("Other_Chem_Qton"));
                            map.put("Utilities_Qton", jsonChildNode.getString("Utilities_Qton"));
                            map.put("Total_Variable_jumbo_Qton", jsonChildNode.getString("Total_Variable_jumbo_Qton"));
                            map.put("NBKP_Bton", jsonChildNode.getString("NBKP_Bton"));
                            map.put("Slurry_Bton", jsonChildNode.getString("Slurry_Bton"));
                            map.put("WetBale_Bton", jsonChildNode.getString("WetBale_Bton"));
                            map.put("Dry_Bton", jsonChildNode.getString("Dry_Bton"));
                            map.put("LbkpImport_Bton", jsonChildNode.getString("LbkpImport_Bton"));
                            map.put("Broke_Bton", jsonChildNode.getString("Broke_Bton"));
                            map.put("Filler_Bton", jsonChildNode.getString("Filler_Bton"));
                            map.put("Starch_related_Bton", jsonChildNode.getString("Starch_related_Bton"));
                            map.put("Other_Chem_Bton", jsonChildNode.getString("Other_Chem_Bton"));
                            map.put("Utilities_Bton", jsonChildNode.getString("Utilities_Bton"));
                            map.put("Total_Variable_jumbo_Bton", jsonChildNode.getString("Total_Variable_jumbo_Bton"));
                            map.put("Production_Bton", jsonChildNode.getString("Production_Bton"));
                            map.put("SBCost_Bton", jsonChildNode.getString("SBCost_Bton"));
                            map.put("Loss_Time", jsonChildNode.getString("Loss_Time"));

                            MyArrList.add(map);

                            ListView myList = (ListView) findViewById(R.id.listView1);
                            myList.setAdapter(new ImageAdapter(Alizay_CostBudget.this));
                            registerForContextMenu(myList);

                            // One builder is shared by every row click; each click sets its icon,
                            // title, view and button again before showing.
                            final AlertDialog.Builder imageDialog = new AlertDialog.Builder(Alizay_CostBudget.this);
                            // Inflater used in the click handler to build a new detail layout for
                            // each click.
                            final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                            myList.setOnItemClickListener(new AdapterView.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View v,
                                                        int position, long id) {
                                    // A new layout is inflated on each click, so values hidden or
                                    // filled in for one row never carry over to the next dialog.
                                    View layout = inflater.inflate(R.layout.custom_dialog_cost,
                                            (ViewGroup) findViewById(R.id.layout_root));

                                    ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
                                    // Looks up the drawable by its resource name at run time
                                    // instead of by a generated ID.
                                    image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));

                                    TextView PlantName = (TextView) layout.findViewById(R.id.txtPlantValue);
                                    TextView Grade = (TextView) layout.findViewById(R.id.txtGradeValue);

                                    LinearLayout NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
                                    TextView NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
                                    TextView NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
                                    TextView NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

                                    LinearLayout Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
                                    TextView Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
                                    TextView Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
                                    TextView Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);


                                    LinearLayout Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
                                    TextView Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
                                    TextView Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
                                    TextView Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

                                    LinearLayout Dry = (LinearLayout) layout.findViewById(R.id.Dry);
                                    TextView Dry0 = (TextView) layout.findViewById(R.id.Dry0);
                                    TextView Dry1 = (TextView) layout.findViewById(R.id.Dry1);
                                    TextView Dry2 = (TextView) layout.findViewById(R.id.Dry2);

                                    LinearLayout Import = (LinearLayout) layout.findViewById(R.id.Import);
                                    TextView Import0 = (TextView) layout.findViewById(R.id.Import0);
                                    TextView Import1 = (TextView) layout.findViewById(R.id.Import1);
                                    TextView Import2 = (TextView) layout.findViewById(R.id.Import2);

                                    LinearLayout Broke = (LinearLayout) layout.findViewById(R.id.Broke);
                                    TextView Broke0 = (TextView) layout.findViewById(R.id.Broke0);
                                    TextView Broke1 = (TextView) layout.findViewById(R.id.Broke1);
                                    TextView Broke2 = (TextView) layout.findViewById(R.id.Broke2);

                                    LinearLayout Filler = (LinearLayout) layout.findViewById(R.id.Filler);
                                    TextView Filler0 = (TextView) layout.findViewById(R.id.Filler0);
                                    TextView Filler1 = (TextView) layout.findViewById(R.id.Filler1);
                                    TextView Filler2 = (TextView) layout.findViewById(R.id.Filler2);

                                    LinearLayout Strach = (LinearLayout) layout.findViewById(R.id.Strach);
                                    TextView Strach0 = (TextView) layout.findViewById(R.id.Strach0);
                                    TextView Strach1 = (TextView) layout.findViewById(R.id.Strach1);
                                    TextView Strach2 = (TextView) layout.findViewById(R.id.Strach2);

                                    LinearLayout Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
                                    TextView Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
                                    TextView Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
                                    TextView Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);

                                    LinearLayout Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
                                    TextView Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
                                    TextView Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
                                    TextView Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);


                                    TextView Total2 = (TextView) layout.findViewById(R.id.Total2);
                                    TextView Production1 = (TextView) layout.findViewById(R.id.Production1);
                                    TextView Production2 = (TextView) layout.findViewById(R.id.Production2);

                                    PlantName.setText(MyArrList.get(position).get("PlantName"));
                                    Grade.setText(MyArrList.get(position).get("Grade"));

                                    // Two decimals with thousands grouping: 1234567.891 prints as
                                    // "1,234,567.89" and 0.3 as "0.30".
                                    DecimalFormat formatter = new DecimalFormat("#,###,##0.00");

                                    // The NBKP row and its three cells are hidden only when both
                                    // strings are exactly "0.0"; if either one differs, even as
                                    // "0", the row stays visible.
                                    if (MyArrList.get(position).get("NBKP_Qton").equals("0.0") && MyArrList.get(position).get("NBKP_Bton").equals("0.0")) {
                                        NBKP.setVisibility(View.GONE);
                                        NBKP0.setVisibility(View.GONE);
                                        NBKP1.setVisibility(View.GONE);
                                        NBKP2.setVisibility(View.GONE);
                                    }

                                    // Ratio of quantity to production, using float division:
                                    // NBKP_Qton "120.0" and Production_Bton "400.0" give 0.3,
                                    // shown as "0.30". A Production_Bton of zero gives Infinity or
                                    // NaN instead of throwing, and a non-numeric string throws
                                    // NumberFormatException, which the catch around the parsing
                                    // loop does not cover because this code runs later, on click.
                                    Float mathratio = Float.valueOf(MyArrList.get(position).get("NBKP_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                    // A quantity of exactly "0.0" shows "-" instead of the ratio;
                                    // the ratio is still computed and still used in SUM.
                                    if (MyArrList.get(position).get("NBKP_Qton").equals("0.0")) {
                                        NBKP1.setText("-");
                                    } else {
                                        NBKP1.setText("" + formatter.format(mathratio));
                                    }
                                    // The third cell shows the matching _Bton value, formatted but
                                    // not divided.
                                    NBKP2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("NBKP_Bton"))));

                                    // Slurry, WetBale, Dry, LbkpImport, Broke, Filler,
                                    // Starch_related, Other_Chem and Utilities each repeat the
                                    // NBKP steps with their own keys: hide when both values are
                                    // "0.0", ratio against Production_Bton, "-" for a zero
                                    // quantity, and the _Bton value in the third cell.
                                    if (MyArrList.get(position).get("Slurry_Qton").equals("0.0") && MyArrList.get(position).get("Slurry_Bton").equals("0.0")) {
                                        Slurry.setVisibility(View.GONE);
                                        Slurry0.setVisibility(View.GONE);
                                        Slurry1.setVisibility(View.GONE);
                                        Slurry2.setVisibility(View.GONE);
                                    }

                                    Float mathratio2 = Float.valueOf(MyArrList.get(position).get("Slurry_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                    if (MyArrList.get(position).get("Slurry_Qton").equals("0.0")) {
                                        Slurry1.setText("-");
                                    } else {
                                        Slurry1.setText("" + formatter.format(mathratio2));
                                    }
                                    Slurry2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("Slurry_Bton"))));

                                    if (MyArrList.get(position).get("WetBale_Qton").equals("0.0") && MyArrList.get(position).get("WetBale_Bton").equals("0.0")) {
                                        Wetbale.setVisibility(View.GONE);
                                        Wetbale0.setVisibility(View.GONE);
                                        Wetbale1.setVisibility(View.GONE);
                                        Wetbale2.setVisibility(View.GONE);
                                    }

                                    Float mathratio3 = Float.valueOf(MyArrList.get(position).get("WetBale_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                    if (MyArrList.get(position).get("WetBale_Qton").equals("0.0")) {
                                        Wetbale1.setText("-");
                                    } else {
                                        Wetbale1.setText("" + formatter.format(mathratio3));
                                    }
                                    Wetbale2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("WetBale_Bton"))));


                                    if (MyArrList.get(position).get("Dry_Qton").equals("0.0") && MyArrList.get(position).get("Dry_Bton").equals("0.0")) {
                                        Dry.setVisibility(View.GONE);
                                        Dry0.setVisibility(View.GONE);
                                        Dry1.setVisibility(View.GONE);
                                        Dry2.setVisibility(View.GONE);
                                    }

                                    Float mathratio4 = Float.valueOf(MyArrList.get(position).get("Dry_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                    if (MyArrList.get(position).get("Dry_Qton").equals("0.0")) {
                                        Dry1.setText("-");
                                    } else {
                                        Dry1.setText("" + formatter.format(mathratio4));
                                    }
                                    Dry2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("Dry_Bton"))));

                                    // LbkpImport values are shown in the views whose IDs are
                                    // Import, Import0, Import1 and Import2.
                                    if (MyArrList.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrList.get(position).get("LbkpImport_Bton").equals("0.0")) {
                                        Import.setVisibility(View.GONE);
                                        Import0.setVisibility(View.GONE);
                                        Import1.setVisibility(View.GONE);
                                        Import2.setVisibility(View.GONE);
                                    }

                                    Float mathratio5 = Float.valueOf(MyArrList.get(position).get("LbkpImport_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                    if (MyArrList.get(position).get("LbkpImport_Qton").equals("0.0")) {
                                        Import1.setText("-");
                                    } else {
                                        Import1.setText("" + formatter.format(mathratio5));
                                    }
                                    Import2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("LbkpImport_Bton"))));


                                    if (MyArrList.get(position).get("Broke_Qton").equals("0.0") && MyArrList.get(position).get("Broke_Bton").equals("0.0")) {
                                        Broke.setVisibility(View.GONE);
                                        Broke0.setVisibility(View.GONE);
                                        Broke1.setVisibility(View.GONE);
                                        Broke2.setVisibility(View.GONE);
                                    }

                                    Float mathratio6 = Float.valueOf(MyArrList.get(position).get("Broke_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                    if (MyArrList.get(position).get("Broke_Qton").equals("0.0")) {
                                        Broke1.setText("-");
                                    } else {
                                        Broke1.setText("" + formatter.format(mathratio6));
                                    }
                                    Broke2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("Broke_Bton"))));

                                    if (MyArrList.get(position).get("Filler_Qton").equals("0.0") && MyArrList.get(position).get("Filler_Bton").equals("0.0")) {
                                        Filler.setVisibility(View.GONE);
                                        Filler0.setVisibility(View.GONE);
                                        Filler1.setVisibility(View.GONE);
                                        Filler2.setVisibility(View.GONE);
                                    }

                                    Float mathratio7 = Float.valueOf(MyArrList.get(position).get("Filler_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                    if (MyArrList.get(position).get("Filler_Qton").equals("0.0")) {
                                        Filler1.setText("-");
                                    } else {
                                        Filler1.setText("" + formatter.format(mathratio7));
                                    }
                                    Filler2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("Filler_Bton"))));


                                    // The Strach views display the Starch_related_Qton and
                                    // Starch_related_Bton values.
                                    if (MyArrList.get(position).get("Starch_related_Qton").equals("0.0") && MyArrList.get(position).get("Starch_related_Bton").equals("0.0")) {
                                        Strach.setVisibility(View.GONE);
                                        Strach0.setVisibility(View.GONE);
                                        Strach1.setVisibility(View.GONE);
                                        Strach2.setVisibility(View.GONE);
                                    }

                                    Float mathratio8 = Float.valueOf(MyArrList.get(position).get("Starch_related_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                    if (MyArrList.get(position).get("Starch_related_Qton").equals("0.0")) {
                                        Strach1.setText("-");
                                    } else {
                                        Strach1.setText("" + formatter.format(mathratio8));
                                    }
                                    Strach2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("Starch_related_Bton"))));

                                    // Other_Chem values are shown in the Chemical views.
                                    if (MyArrList.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrList.get(position).get("Other_Chem_Bton").equals("0.0")) {
                                        Chemical.setVisibility(View.GONE);
                                        Chemical0.setVisibility(View.GONE);
                                        Chemical1.setVisibility(View.GONE);
                                        Chemical2.setVisibility(View.GONE);
                                    }

                                    Float mathratio9 = Float.valueOf(MyArrList.get(position).get("Other_Chem_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                    if (MyArrList.get(position).get("Other_Chem_Qton").equals("0.0")) {
                                        Chemical1.setText("-");
                                    } else {
                                        Chemical1.setText("" + formatter.format(mathratio9));
                                    }
                                    Chemical2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("Other_Chem_Bton"))));

                                    if (MyArrList.get(position).get("Utilities_Qton").equals("0.0") && MyArrList.get(position).get("Utilities_Bton").equals("0.0")) {
                                        Utilities.setVisibility(View.GONE);
                                        Utilities0.setVisibility(View.GONE);
                                        Utilities1.setVisibility(View.GONE);
                                        Utilities2.setVisibility(View.GONE);
                                    }

                                    Float mathratio10 = Float.valueOf(MyArrList.get(position).get("Utilities_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                    if (MyArrList.get(position).get("Utilities_Qton").equals("0.0")) {
                                        Utilities1.setText("-");
                                    } else {
                                        Utilities1.setText("" + formatter.format(mathratio10));
                                    }
                                    Utilities2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("Utilities_Bton"))));

                                    // The total row has no ratio cell; it shows
                                    // Total_Variable_jumbo_Bton as sent by the server.
                                    Total2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));

                                    // Adds mathratio through mathratio7, that is NBKP, Slurry,
                                    // WetBale, Dry, LbkpImport, Broke and Filler. For example,
                                    // ratios 0.30, 0.10 and 0.05 with the rest at zero give 0.45,
                                    // shown as "0.45". A ratio of Infinity or NaN makes the whole
                                    // sum Infinity or NaN.
                                    Float SUM = Float.valueOf(mathratio) + Float.valueOf(mathratio2) + Float.valueOf(mathratio3) + Float.valueOf(mathratio4) + Float.valueOf(mathratio5) + Float.valueOf(mathratio6) + Float.valueOf(mathratio7);
                                    Production1.setText("" + formatter.format(SUM));
                                    // The production cell shows the same Production_Bton value
                                    // that every ratio above was divided by.
                                    Production2.setText("" + formatter.format(Float.valueOf(MyArrList.get(position).get("Production_Bton"))));


                                    imageDialog.setIcon(android.R.drawable.btn_star_big_on);
                                    // The dialog title is the grade of the clicked row.
                                    imageDialog.setTitle("" + MyArrList.get(position).get("Grade"));
                                    imageDialog.setView(layout);
                                    imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int arg1) {
                                            // OK only closes the dialog; nothing is saved or sent.
                                            dialog.dismiss();

                                        }
                                    });
                                    imageDialog.create();
                                    imageDialog.show();
                                }
                            });

                        }
                    }
                }             catch (JSONException e) {
                    // Only JSON errors are caught here; the stack trace is printed and the screen
                    // is left as it was.
                    e.printStackTrace();
                }
            } else if (Jstrserver.equals("IpsLog"))
            {
                // The visit-log reply is only recorded in the log.
                Log.d("IpsLog Record", "IpsLog Recorded");
            } else
            {
                // Any other "return" tag is logged and ignored.
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }
        }
    }

    /**
     * List adapter that reads straight from the activity's MyArrList, so it shows whatever list
     * that field holds when the list asks for rows.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context c) {
            context = c;

        }

        /**
         * The row count follows the current size of MyArrList. The adapter is set only after
         * MyArrList has been assigned, so the field is never null when this runs.
         */
        public int getCount() {
            return MyArrList.size();
        }

        /**
         * Returns the position itself, not the row's map; callers must look the row up in
         * MyArrList.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        // Date header is shown only on the first row of each production date
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Fetched on every call to getView, from the context passed to the constructor.
            LayoutInflater inflater0 = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflates a row only when the list has no view to reuse; otherwise the recycled view
            // is filled again.
            if (convertView == null) {

                convertView = inflater0.inflate(R.layout.column_paper_cost_with_head, null);
            }


            // Every branch sets the header's visibility explicitly because a recycled view keeps
            // the state it had for its last row. For dates A, A, B the headers come out visible,
            // gone, visible.
            if (position == 0) {
                LinearLayout header = (LinearLayout) convertView.findViewById(R.id.LinearLayoutHead);
                header.setVisibility(View.VISIBLE);
            } else {
                if ((MyArrList.get(position).get("ProdDate")).equals(MyArrList.get(position - 1).get("ProdDate"))) {
                    LinearLayout header = (LinearLayout) convertView.findViewById(R.id.LinearLayoutHead);
                    header.setVisibility(View.GONE);
                } else {
                    LinearLayout header = (LinearLayout) convertView.findViewById(R.id.LinearLayoutHead);
                    header.setVisibility(View.VISIBLE);
                }
            }


            // The header and the row's date cell both show ProdDate; only the header's visibility
            // changes between rows.
            TextView myColHeader = (TextView) convertView.findViewById(R.id.ColHeader);
            myColHeader.setText(MyArrList.get(position).get("ProdDate"));

            TextView myColDateTxt = (TextView) convertView.findViewById(R.id.ColDateTxt);
            myColDateTxt.setText(MyArrList.get(position).get("ProdDate"));

            TextView myColTimeTxt = (TextView) convertView.findViewById(R.id.ColTimeTxt);
            myColTimeTxt.setText(MyArrList.get(position).get("ProdTime"));

            TextView myColShiftName = (TextView) convertView.findViewById(R.id.ColShiftName);
            myColShiftName.setText(MyArrList.get(position).get("ShiftName"));

            TextView myColGradeValue = (TextView) convertView.findViewById(R.id.ColGradeValue);
            myColGradeValue.setText(MyArrList.get(position).get("Grade"));

            // Same two-decimal grouped format as the detail dialog.
            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
            TextView myCost = (TextView) convertView.findViewById(R.id.ColCostValue);
            // The row's cost is Total_Variable_jumbo_Bton. A value that is not a number throws
            // NumberFormatException while the list is being drawn.
            myCost.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));


            return convertView;
        }

    }
}
