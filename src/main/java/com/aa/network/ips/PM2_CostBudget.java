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

public class PM2_CostBudget extends AppCompatActivity {

    ArrayList<HashMap<String, String>> MyArrList;
    ArrayList<HashMap<String, String>> MyArrListToDay;
    ArrayList<HashMap<String, String>> MyArrListCostDaily;
    ArrayList<HashMap<String, String>> MyArrListCostMonthGrade;
    ArrayList<HashMap<String, String>> MyArrListCostMonth;
    CountDownTimer mCount1;
    ProgressDialog PD;
    ProgressDialog PD1;
    static boolean active = true;
    Handler mHandler = new Handler();
    MyReceiver myReceiverObj;

    /**
     * Sets the ListView's height to the sum of all row heights plus the dividers between them, so
     * every row shows without the list scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // UNSPECIFIED mode leaves the width unconstrained, so each row is measured at its natural
        // width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View mView=null;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            // Passing the previous row back as convertView lets the adapter reuse one view for
            // measuring every row.
            mView=listAdapter.getView(i, mView, listView);
            // Only the first view gets explicit layout params; later rows reuse that same view
            // when the adapter recycles it.
            if(i==0){
                mView.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += mView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer than the row count: 5 rows of 40
        // px with 2 px dividers gives 200 + 4 × 2 = 208 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            // Code to be repeated
            String agentId = getResources().getString(R.string.agentid);
            String agentCode = getResources().getString(R.string.agentcode);
            final String hostName = getResources().getString(R.string.hostWSName);
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
            String formattedDate1 = df1.format(c.getTime());
            SimpleDateFormat df2 = new SimpleDateFormat("HH");
            String formattedDate2 = df2.format(c.getTime());
            SimpleDateFormat df3 = new SimpleDateFormat("mm");
            // The hour is formatted before this shift and the minute after it, so at 10:01 the
            // strings are "10" and "58".
            c.add(c.MINUTE, -3);
            String formattedDate3 = df3.format(c.getTime());
            String url = "";
            url = hostName + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/";
            url = url + "?plant=pm2";
            url = url + "&agentid=" + agentId;
            url = url + "&agentcode=" + agentCode;
            MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetProductionCostMonthly");
            // The runnable reschedules itself, so monthly cost is requested every 60 s until
            // removeCallbacks cancels it in onPause or onBackPressed.
            mHandler.postDelayed(m_Runnable, 60000L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm2__cost_budget);
        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PM2 Cost & Budget");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();

        String agentId = getResources().getString(R.string.agentid);
        String agentCode = getResources().getString(R.string.agentcode);
        final String hostName = getResources().getString(R.string.hostWSName);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
        String formattedDate1 = df1.format(c.getTime());
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        String formattedDate2 = df2.format(c.getTime());
        SimpleDateFormat df3 = new SimpleDateFormat("mm");
        c.add(c.MINUTE, -3);
        String formattedDate3 = df3.format(c.getTime());
        String url = "";
        url = hostName + "/ws/api/DCSReport/ViewProductionPulpPaperCost/";
        url = url + "?plant=pm2";
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        // Five separate requests are started here, each with its own tag string; responses arrive
        // as "IPSWebService" broadcasts, which are received only while the activity is resumed.
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetProductionCostToday");
        url = hostName + "/ws/api/DCSReport/GetViewPaperAccummulateCostingDaily/";
        url = url + "?PlantSearch=PM2";
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetViewPaperAccummulateCostingDaily");
        url = hostName + "/ws/api/DCSReport/GetViewPaperAccummulateCostingMonthlyByGrade/";
        url = url + "?PlantSearch=PM2";
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetViewPaperAccummulateCostingMonthlyByGrade");
        url = hostName + "/ws/api/DCSReport/GetViewPaperAccummulateCostingMonthly/";
        url = url + "?PlantSearch=PM2";
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetViewPaperAccummulateCostingMonthly");
        url = hostName + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/";
        url = url + "?plant=pm2";
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetProductionCostMonthly");
        PD = ProgressDialog.show(PM2_CostBudget.this, "IPS Costing", "Connecting server....");
        // dismiss the progress dialog with an error if nothing arrived within 15 seconds
        mCount1 = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                // The dialog is dismissed with an error only while active is set and the dialog is
                // still showing; if it was already closed, no toast appears.
                if (active) {
                    if ((PD != null) && (PD.isShowing())) {
                        PD.dismiss();
                        Toast.makeText(PM2_CostBudget.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        mCount1.start();
    }

    @Override
    protected void onResume() {
        String agentId = getResources().getString(R.string.agentid);
        String agentCode = getResources().getString(R.string.agentcode);
        final String hostName = getResources().getString(R.string.hostWSName);
        String url = "";
        // This runs on every resume, including returns from the background, so one page-view log
        // is sent per resume.
        url = hostName + "/ws/api/IPS/AppLog/";
        url = url + "?AppName=" + getResources().getString(R.string.app_name2);
        url = url + "&PageName=PM2_CostBudget";
        url = url + "&EmpId=" + session.EmpId;
        url = url + "&Account=" + session.UserAccount;
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "IpsLog");
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registration here is paired with unregistration in onPause, so broadcasts are handled
        // only while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver((myReceiverObj),
                intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // This stops the 60 s polling while the activity is not visible.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();

    }


    @Override
    public void onBackPressed() {
        // Pending polls are removed before finish so none run after the activity closes; super is
        // not called.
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
