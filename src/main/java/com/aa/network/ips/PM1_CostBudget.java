package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PM1_CostBudget extends AppCompatActivity {
    MyReceiver myReceiverObj;
    Handler mHandler = new Handler();
    ProgressDialog PD;
    static boolean active = true;
    CountDownTimer mCount1;

    ArrayList<HashMap<String, String>> MyArrList;
    ArrayList<HashMap<String, String>> MyArrListCostMonth, MyArrListCostDaily, MyArrListCostMonthGrade, MyArrListToDay;

    // Refreshes the monthly production cost every minute
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            String hostwsname = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);

            Calendar curdate = Calendar.getInstance();
            SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
            String fDate1 = df1.format(curdate.getTime());
            SimpleDateFormat df2 = new SimpleDateFormat("HH");
            String fDate2 = df2.format(curdate.getTime());
            SimpleDateFormat df3 = new SimpleDateFormat("mm");
            // The hour is formatted before the 3-minute shift, but the minutes are formatted after
            // it. At 10:02 this gives fDate2 "10" and fDate3 "59".
            curdate.add(Calendar.MINUTE, -3);
            String fDate3 = df3.format(curdate.getTime());

            String tmpURL = "";

            tmpURL = hostwsname + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/";
            tmpURL = tmpURL + "?plant=pm1";
            tmpURL = tmpURL + "&agentid=" + agentid;
            tmpURL = tmpURL + "&agentcode=" + agentcode;
            MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetProductionCostMonthly");

            // Reposts itself every 60 s, so the refresh keeps running until removeCallbacks in
            // onPause or onBackPressed stops it. It reuses the GetProductionCostMonthly tag that
            // onCreate also sends.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    /**
     * Sets the ListView's height to the sum of all row heights plus dividers, so every row is laid
     * out at once. A null adapter leaves the height unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passes the previous row as convertView, so the adapter may recycle one view across
            // all measurements.
            view = listAdapter.getView(i, view, listView);
            // Layout params are set only on the first pass; a recycled view keeps them for later
            // rows.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For 3 rows of 40 px with 2 px dividers, the height is 120 + 2*2 = 124 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm1__cost_budget);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PM1 Cost & Budget");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();

        String hostwsname = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        Calendar curdate = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
        String fDate1 = df1.format(curdate.getTime());
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        String fDate2 = df2.format(curdate.getTime());
        SimpleDateFormat df3 = new SimpleDateFormat("mm");
        curdate.add(Calendar.MINUTE, -3);
        String fDate3 = df3.format(curdate.getTime());

        String tmpURL = "";

        tmpURL = hostwsname + "/ws/api/DCSReport/ViewProductionPulpPaperCost/";
        tmpURL = tmpURL + "?plant=pm1";
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetProductionCostToday");

        tmpURL = hostwsname + "/ws/api/DCSReport/GetViewPaperAccummulateCostingDaily/";
        tmpURL = tmpURL + "?PlantSearch=PM1";
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetViewPaperAccummulateCostingDaily");

        tmpURL = hostwsname + "/ws/api/DCSReport/GetViewPaperAccummulateCostingMonthlyByGrade/";
        tmpURL = tmpURL + "?PlantSearch=PM1";
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetViewPaperAccummulateCostingMonthlyByGrade");

        tmpURL = hostwsname + "/ws/api/DCSReport/GetViewPaperAccummulateCostingMonthly/";
        tmpURL = tmpURL + "?PlantSearch=PM1";
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetViewPaperAccummulateCostingMonthly");

        tmpURL = hostwsname + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/";
        tmpURL = tmpURL + "?plant=pm1";
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetProductionCostMonthly");

        // The dialog opens after the five requests are started. The timer below is its only shown
        // dismissal path.
        PD = ProgressDialog.show(PM1_CostBudget.this, "IPS Costing", "Connecting server....");
        // 15 s timeout with 1 s ticks; the ticks do nothing.
        mCount1 = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                if (active) {
                    // If the dialog is still showing when time runs out, it is dismissed and
                    // treated as a network failure.
                    if (PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(PM1_CostBudget.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {

        String hostwsname = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String tmpURL = hostwsname + "/ws/api/IPS/AppLog/";
        String tmpFunName = getResources().getString(R.string.app_name2);
        String tmpPageName = "PM1_CostBudget";
        tmpURL = tmpURL + "?AppName=" + tmpFunName;
        tmpURL = tmpURL + "&PageName=" + tmpPageName;
        tmpURL = tmpURL + "&EmpId=" + session.EmpId;
        tmpURL = tmpURL + "&Account=" + session.UserAccount;
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        // Logs a page visit on every resume, including when returning from another screen.
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "IpsLog");

        // The receiver listens for "IPSWebService" broadcasts only while resumed. onPause
        // unregisters it, so broadcasts sent while paused are not received here.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the periodic refresh so it does not fire while the screen is not in the
        // foreground.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super; the refresh is removed first, as in onPause.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_paper_cost, menu);
        return true;
    }
}
