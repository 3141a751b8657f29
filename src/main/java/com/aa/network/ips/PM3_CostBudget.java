/*
 * Shows PM3 paper cost figures in five lists, and opens a detail dialog when a row is tapped.
 * onCreate sends five web requests through MyUtilities.StartWebService, each tagged with a name.
 * MyReceiver listens for local broadcasts with action IPSWebService and routes each reply by its
 * "return" tag to a branch that parses the JSON into a list of string maps. Each branch binds its
 * list to a ListView through one of the inner BaseAdapter classes, stretches the ListView to the
 * height of all its rows, and sets a click listener that reads the same list again to fill a
 * dialog. The lists, PD and the refresh runnable are fields shared by the activity, the adapters,
 * the receiver and the listeners, all on the main thread. Replies are handled only between
 * onResume, which registers the receiver and starts a one-minute refresh of listView1, and
 * onPause, which undoes both.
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
import android.widget.ListAdapter;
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

/**
 * Order of work across the lifecycle: onCreate fires the requests and opens PD before the receiver
 * is registered, onResume registers it and schedules the refresh, and onPause, the toolbar up
 * button and back press each stop the refresh. Each list field is replaced as a whole by its
 * receiver branch, never edited in place. The adapters and click listeners look the field up on
 * every call, so they always see the newest list.
 */
public class PM3_CostBudget  extends AppCompatActivity {
    /**
     * Progress dialog opened in onCreate. It is closed by the GetProductionCostMonthly reply, by
     * the 15 second timer, whichever comes first, or when the activity is destroyed. Replies for
     * the other lists leave it showing.
     */
    ProgressDialog PD;
    /**
     * Rows of the GetProductionCostMonthly reply, read by ImageAdapter and its click handler;
     * MyArrListToDay holds the GetProductionCostToday rows.
     */
    ArrayList<HashMap<String, String>> MyArrList, MyArrListToDay ;
    /**
     * Rows of the GetViewPaperAccummulateCostingMonthly reply. Every row has Grade "All" and an
     * empty GradeID, set by the receiver rather than read from the reply. It is read by
     * ImageAdapterCostMonth and by the monthly detail dialog.
     */
    ArrayList<HashMap<String, String>> MyArrListCostMonth ;
    /**
     * Rows of the GetViewPaperAccummulateCostingDaily reply, keyed like the monthly rows so they
     * can share one row layout. DateStop is always "" and Grade always "All". It is read by
     * ImageAdapterCostDay and by the daily dialog.
     */
    ArrayList<HashMap<String, String>> MyArrListCostDaily ;
    /**
     * Rows of the GetViewPaperAccummulateCostingMonthlyByGrade reply, one per grade, carrying both
     * the plain values and the full BG_ set. It is read by ImageAdapterCostMonthGrade and by the
     * grade dialog, which uses the same layout as the Today dialog.
     */
    ArrayList<HashMap<String, String>> MyArrListCostMonthGrade;
    /**
     * Read only by the timer's onFinish in this class, and never assigned here, so within this
     * code it stays true. Being static, a single value is shared by every instance of
     * PM3_CostBudget in the process rather than kept per screen.
     */
    static boolean active = true;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     * LocalBroadcastManager tracks receivers by object, so both calls must pass this same
     * instance. Creating a new one between them would leave the old one registered.
     */
    MyReceiver myReceiverObj;
    /**
     * Fifteen second countdown started at the end of onCreate. Only its onFinish does any work.
     * onDestroy hands it to MyUtilities.release together with PD.
     */
    CountDownTimer mCount1;
    /**
     * Built with the activity on the main thread, so its posts run on the main Looper. m_Runnable
     * therefore runs on the UI thread, like the receiver. The same Handler both posts and removes
     * m_Runnable, since removeCallbacks only cancels posts made through this Handler.
     */
    Handler mHandler = new Handler();
    /**
     * Refresh task for listView1 only; the other four lists are loaded once in onCreate. Each run
     * sends one request and then re-posts itself, so once started it repeats every 60 seconds
     * until removeCallbacks runs. Both run and removal happen on the main thread, so a removal
     * always lands between runs, never in the middle of one.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Host and agent values are read from resources again on every run rather than cached.
            // They therefore match the ones onCreate used.
            String hostname = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);


            // Same endpoint and query as the last request in onCreate. If one of them changes,
            // change the other as well, or refreshes will fetch a different list than the one
            // first shown. Unlike the other PM3 calls it carries no plant parameter.
            String weburl=hostname + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthlyPm3/";
            weburl+="?agentid="+agentid;
            weburl+="&agentcode="+agentcode;
            // The reply comes later through MyReceiver under this tag. That branch dismisses PD
            // again, rebuilds MyArrList and resets listView1's adapter, height and click listener.
            // Nothing here waits for the reply, so the next post below is scheduled whether or not
            // it arrives.
            MyUtilities.StartWebService(PM3_CostBudget.this,weburl,"GetProductionCostMonthly" );


            //-----------------------------------------------------------------
            // Schedule the next refresh in one minute
            mHandler.postDelayed(m_Runnable, 60000 );
        }

    };

    /**
     * Sets a ListView's height to the sum of its measured rows plus the dividers between them, so
     * the ListView never needs to scroll by itself. Each row is built through the adapter and
     * measured, and the result is written into the ListView's existing LayoutParams. Example: rows
     * measuring 40, 40 and 60 pixels with a 2 pixel divider give 140 + 2 × 2 = 144. Every call in
     * this class comes right after a row is added, so the adapter always has at least one row.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, and the ListView's height is left as it
        // was.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Passes the ListView's current width as the size of an UNSPECIFIED spec, which lets each
        // row take whatever width it asks for. Before the first layout pass getWidth() returns 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        // Starts as null so the first getView inflates a row. Later iterations hand the previous
        // row back as convertView, and the adapters here reuse it, so one view is measured again
        // for every row.
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            // Only the first row gets LayoutParams. The adapters return the same recycled view on
            // later calls, so it keeps them. A view inflated with a null parent has none of its
            // own.
            if (i == 0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The unconstrained height spec makes each row report its full natural height.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n − 1 dividers between them. getCount() is called again here, so the
        // adapter's row count must not change while this method runs.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Builds the screen, sends the five data requests and starts the connection timeout. It
     * neither registers the receiver nor starts the refresh; onResume, which always follows
     * onCreate, does both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm3__cost_budget);

        //-----------------Function Page----------------------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set on the Toolbar before setSupportActionBar, so the support action bar
        // starts with it. Taps on the up arrow enabled below reach onOptionsItemSelected as
        // android.R.id.home.
        toolbar.setTitle("PM3 Cost & Budget");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Swaps the default up indicator for the app's back icon. Taps on it still arrive as
        // android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        //---------------------------
        // Add MyReceiver Object
        myReceiverObj = new MyReceiver();

        // Host and agent values come from string resources and are joined into every URL below
        // without encoding.
        String hostname =getResources().getString(R.string.hostWSName);
        String date;
        String hour;
        String minute;

        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        //Get Current Date , Time
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        date = df.format(calendar.getTime());
        SimpleDateFormat df3 = new SimpleDateFormat("HH");
        hour = df3.format(calendar.getTime());
        SimpleDateFormat df4 = new SimpleDateFormat("mm");

        // Minus 3 min
        calendar.add(Calendar.MINUTE, -3);
        minute =df4.format(calendar.getTime());

        //Call Today
        String weburl=hostname + "/ws/api/DCSReport/ViewProductionPulpPaperCost/";
        // This endpoint takes the plant as plant=pm3 in lower case. The three accumulate endpoints
        // below take PlantSearch=PM3 instead.
        weburl+="?plant=pm3";
        weburl+="&agentid="+agentid;
        weburl+="&agentcode="+agentcode;
        // Each request names the tag that its reply will carry back to MyReceiver. Nothing here
        // orders the replies. Each one fills its own list and ListView, so none depends on
        // another, but only the GetProductionCostMonthly reply closes PD.
        MyUtilities.StartWebService(PM3_CostBudget.this,weburl,"GetProductionCostToday" );

        //Call Daily
        weburl=hostname + "/ws/api/DCSReport/GetViewPaperAccummulateCostingDaily/";
        weburl+="?PlantSearch=PM3";
        weburl+="&agentid="+agentid;
        weburl+="&agentcode="+agentcode;
        // The reply fills MyArrListCostDaily and listView1Day. The receiver gives every daily row
        // the Grade "All" and an empty DateStop instead of reading them.
        MyUtilities.StartWebService(PM3_CostBudget.this,weburl,"GetViewPaperAccummulateCostingDaily" );

        //Call Monthly Grade
        weburl=hostname + "/ws/api/DCSReport/GetViewPaperAccummulateCostingMonthlyByGrade/";
        weburl+="?PlantSearch=PM3";
        weburl+="&agentid="+agentid;
        weburl+="&agentcode="+agentcode;
        // The reply fills MyArrListCostMonthGrade and listView1ProductionCostGrade with one row
        // per grade, each carrying its BG_ values next to the plain ones.
        MyUtilities.StartWebService(PM3_CostBudget.this,weburl,"GetViewPaperAccummulateCostingMonthlyByGrade" );

        //Call Monthly
        weburl=hostname + "/ws/api/DCSReport/GetViewPaperAccummulateCostingMonthly/";
        weburl+="?PlantSearch=PM3";
        weburl+="&agentid="+agentid;
        weburl+="&agentcode="+agentcode;
        // The reply fills MyArrListCostMonth and listView1ProductionCostMonth with rows stored
        // under Grade "All". Unlike the grade call, the receiver reads no BG_ fields from it.
        MyUtilities.StartWebService(PM3_CostBudget.this,weburl,"GetViewPaperAccummulateCostingMonthly" );

        //Call Monthly All Grade
        weburl=hostname + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthlyPm3/";
        weburl+="?agentid="+agentid;
        weburl+="&agentcode="+agentcode;
        // Only this reply dismisses PD, so the timeout below in effect waits for this one request
        // alone. m_Runnable rebuilds the same URL for each refresh.
        MyUtilities.StartWebService(PM3_CostBudget.this,weburl,"GetProductionCostMonthly" );


        //---------------------------
        //Show progress and report a network error after 15 seconds
        PD = ProgressDialog.show(PM3_CostBudget.this, "MIS Costing", "Connecting server....");
        // Counts 15000 ms in 1000 ms steps. The steps do nothing; only the end matters. If the
        // monthly reply has already dismissed PD, onFinish finds it not showing and does nothing,
        // so a successful load never produces the error toast.
        mCount1 = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            // Example: a reply after 4 seconds dismisses PD then, and at 15 seconds isShowing() is
            // false, so nothing happens. With no reply by 15 seconds, PD is closed here and the
            // toast appears. A reply arriving later still fills listView1 and calls dismiss on the
            // already closed dialog.
            public void onFinish() {
                // active is static and never assigned in this class, so within this code the check
                // always passes.
                if (active) {    //Check for status
                    // PD is assigned before start() is called, so it is set here. isShowing()
                    // tells whether the monthly reply has already closed it.
                    if (PD != null && PD.isShowing() ) {
                        PD.dismiss();
                        Toast toast = Toast.makeText(PM3_CostBudget.this, "Network Connection Error", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }

        }.start();

    }


    /**
     * Runs on every return to the screen, not only the first. It sends one page-view log request,
     * registers the receiver and schedules the first refresh a minute later. onPause reverses the
     * last two, so registrations and queued posts do not pile up across pause and resume.
     */
    @Override
    protected void onResume() {
        String hostname = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        //Write Log to Server
        String weburl=hostname + "/ws/api/IPS/AppLog/";
        // AppName comes from a resource and PageName is a fixed string, so every visit is logged
        // under this screen's name.
        weburl+="?AppName="+getResources().getString(R.string.app_name2);
        weburl+="&PageName="+"PM3_CostBudget";
        // session is read through static fields. EmpId is appended as it is, without encoding.
        weburl+="&EmpId="+session.EmpId;
        // Only the account text goes through Uri.encode, which percent-escapes characters such as
        // spaces and ampersands. An account "a b" is sent as "a%20b", so it cannot split the query
        // string.
        weburl+="&Account="+Uri.encode(session.UserAccount);
        weburl+="&agentid="+agentid;
        weburl+="&agentcode="+agentcode;
        // The IpsLog reply is only written to Logcat by the receiver. Nothing on screen depends on
        // it.
        MyUtilities.StartWebService(PM3_CostBudget.this,weburl,"IpsLog" );


        // The action string must equal the one the web service helper broadcasts, or no reply
        // reaches MyReceiver.
        IntentFilter filter = new IntentFilter(
                "IPSWebService");
        // From here until onPause, matching broadcasts are delivered to MyReceiver.onReceive on
        // the main thread. While unregistered, this receiver gets none of them.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,
                filter);
        // The first refresh comes 60 seconds after each resume, not at once. The data from
        // onCreate, or from the last refresh before the pause, stays on screen until then.
        mHandler.postDelayed(m_Runnable, 60000 );

        super.onResume();
    }

    /**
     * Stops both things onResume started, so no refresh runs and no reply is handled while the
     * screen is not in the foreground.
     */
    @Override
    protected void onPause() {
        //Stop Auto Refresh
        mHandler.removeCallbacks(m_Runnable);

        //Unregister Receiver object
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }


    /**
     * Handles only the toolbar's up button, which stops the refresh and closes the activity. Every
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                //Stop Auto Refresh
                mHandler.removeCallbacks(m_Runnable);

                // finish starts the normal teardown, so onPause still runs and unregisters the
                // receiver.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Back stops the refresh and then closes the activity with finish. The superclass's own back
     * handling is not invoked.
     */
    @Override
    public void onBackPressed() {
        //Stop Auto Refresh
        mHandler.removeCallbacks(m_Runnable);

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Hands the timer and the progress dialog to MyUtilities.release before the activity is
        // torn down. Both may still be live if no monthly reply ever arrived.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }


    /**
     * Adapter for listView1 over MyArrList. A date header appears on the first row of each run of
     * equal ProdDate values, so rows of one date share a header only when they are next to each
     * other. The cost column shows Total_Furnish_cost_Utility_Bton.
     */
    public class ImageAdapter extends BaseAdapter {
        /**
         * Used only to reach the LayoutInflater service in getView.
         */
        private Context context;

        public ImageAdapter(Context c) {
            context = c;
        }

        public int getCount() {
            // Reads the outer MyArrList field on each call, so after the receiver replaces the
            // list this same adapter reports the new size. The receiver attaches the adapter only
            // after it has assigned the field.
            return MyArrList.size();
        }

        public Object getItem(int position) {
            // Returns the position itself, boxed, not the row map. Code that needs the data
            // indexes MyArrList directly, as the click listener does.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills one row from MyArrList at position, inflating column_paper_cost_with_head when no
         * recycled view is passed. The header's visibility is set in every branch, because a
         * recycled view may still carry the state of the row it last showed.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // Looked up on every call, although it is needed only when convertView is null.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {  // if it's not recycled, inflate a new row
                // Inflated with a null parent, so the layout root's own LayoutParams are not kept.
                // setListViewHeightBasedOnChildren supplies some before it measures.
                convertView = inflater.inflate(R.layout.column_paper_cost_with_head, null);
            }


            // Example: ProdDate values A, A, B give a header shown at 0, hidden at 1 because its
            // date equals row 0's, and shown at 2 because B differs from A.
            if ( position == 0 ) {
                LinearLayout llayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutHead);
                llayout.setVisibility(View.VISIBLE);
            } else {
                // Compares the two ProdDate strings as text. Every row built by the receiver has
                // this key, so neither get returns null.
                if ( MyArrList.get(position).get("ProdDate").equals(MyArrList.get(position - 1).get("ProdDate"))) {
                    LinearLayout llayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutHead);
                    llayout.setVisibility(View.GONE);
                } else {
                    LinearLayout llayout = (LinearLayout) convertView.findViewById(R.id.LinearLayoutHead);
                    llayout.setVisibility(View.VISIBLE);
                }
            }

            // The header and the date column both show ProdDate. The header text is seen only when
            // its block is visible.
            TextView text = (TextView) convertView.findViewById(R.id.ColHeader);
            text.setText(MyArrList.get(position).get("ProdDate"));

            text = (TextView) convertView.findViewById(R.id.ColDateTxt);
            text.setText(MyArrList.get(position).get("ProdDate"));
            text = (TextView) convertView.findViewById(R.id.ColTimeTxt);
            // The columns are filled as in ImageAdapterToday; this layout differs only by the
            // header block above them.
            text.setText(MyArrList.get(position).get("ProdTime"));
            text = (TextView) convertView.findViewById(R.id.ColShiftName);
            text.setText(MyArrList.get(position).get("ShiftName"));
            text = (TextView) convertView.findViewById(R.id.ColGradeValue);
            text.setText(MyArrList.get(position).get("Grade"));
            text = (TextView) convertView.findViewById(R.id.ColCostValue);
            // The pattern groups digits in threes, taken from the last group, and always prints
            // two decimals: 12345.6 becomes 12,345.60 and 0.5 becomes 0.50. A new formatter is
            // created for every row.
            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
            // Float.valueOf parses the text the receiver stored. Text that is not a number throws
            // NumberFormatException out of getView, since nothing here catches it.
            text.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Total_Furnish_cost_Utility_Bton"))));

            return convertView;
        }
    }

    /**
     * Adapter for listViewToday, reading today's rows from MyArrListToDay. It has the same columns as
     * ImageAdapter without a date header. The cost column is Total_Variable_jumbo_Bton.
     */
    public class ImageAdapterToday extends BaseAdapter {
        /**
         * Only used to reach the LayoutInflater service.
         */
        private Context context;

        public ImageAdapterToday(Context c) {
            context = c;
        }

        public int getCount() {
            // Reads MyArrListToDay on each call, so a rebuilt list is seen by an adapter already
            // attached.
            return MyArrListToDay.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every column of a recycled row is overwritten here, so nothing from the row it showed
         * before carries over.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {  // if it's not recycled, inflate a new row
                // column_paper_cost has no header block; only the five columns below are set.
                convertView = inflater.inflate(R.layout.column_paper_cost, null);
            }
            TextView text = (TextView) convertView.findViewById(R.id.ColDateTxt);
            text.setText(MyArrListToDay.get(position).get("ProdDate"));
            text = (TextView) convertView.findViewById(R.id.ColTimeTxt);
            text.setText(MyArrListToDay.get(position).get("ProdTime"));
            text = (TextView) convertView.findViewById(R.id.ColShiftName);
            text.setText(MyArrListToDay.get(position).get("ShiftName"));
            text = (TextView) convertView.findViewById(R.id.ColGradeValue);
            text.setText(MyArrListToDay.get(position).get("Grade"));
            text = (TextView) convertView.findViewById(R.id.ColCostValue);
            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
            // Same two-decimal grouping pattern as the other adapters. The value must parse as a
            // float, or getView throws.
            text.setText(formatter.format(Float.valueOf(MyArrListToDay.get(position).get("Total_Variable_jumbo_Bton"))));

            return convertView;
        }
    }

    /**
     * Adapter for listView1ProductionCostGrade over MyArrListCostMonthGrade. The date and time
     * columns hold the period's DateStart and DateStop, and the cost column shows
     * Total_Variable_jumbo_Bton. There is no shift column.
     */
    public class ImageAdapterCostMonthGrade extends BaseAdapter {
        private Context context;

        public ImageAdapterCostMonthGrade(Context c) {
            context = c;
        }

        public int getCount() {
            // Reads the field on each call, so the count always reflects the list the last grade
            // reply built.
            return MyArrListCostMonthGrade.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {  // if it's not recycled, inflate a new row
                // column_paper_cost_month_grade is inflated only for new views. Recycled views are
                // reused with every column overwritten.
                convertView = inflater.inflate(R.layout.column_paper_cost_month_grade, null);
            }
            TextView text = (TextView) convertView.findViewById(R.id.ColDateTxt);
            // The column ids are shared with the other row layouts, so ColDateTxt and ColTimeTxt
            // show the period's start and stop here rather than a date and a time.
            text.setText(MyArrListCostMonthGrade.get(position).get("DateStart"));
            text = (TextView) convertView.findViewById(R.id.ColTimeTxt);
            text.setText(MyArrListCostMonthGrade.get(position).get("DateStop"));
            text = (TextView) convertView.findViewById(R.id.ColGradeValue);
            text.setText(MyArrListCostMonthGrade.get(position).get("Grade"));
            text = (TextView) convertView.findViewById(R.id.ColCostValue);
            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
            // Same parsing and two-decimal formatting as the other cost columns.
            text.setText(formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Total_Variable_jumbo_Bton"))));

            return convertView;
        }
    }


    /**
     * Adapter for listView1ProductionCostMonth over MyArrListCostMonth. Besides the period it
     * shows two numbers, Production_Bton and Total_Variable_jumbo_Bton, both with the two-decimal
     * pattern.
     */
    public class ImageAdapterCostMonth extends BaseAdapter {
        private Context context;

        public ImageAdapterCostMonth(Context c) {
            context = c;
        }

        public int getCount() {
            // Reads MyArrListCostMonth at call time, so it always reports the newest list.
            return MyArrListCostMonth.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {  // if it's not recycled, inflate a new row
                // column_paper_cost_month is also used by ImageAdapterCostDay, so a change to this
                // layout affects both lists.
                convertView = inflater.inflate(R.layout.column_paper_cost_month, null);
            }
            TextView text = (TextView) convertView.findViewById(R.id.ColDateTxt);
            text.setText(MyArrListCostMonth.get(position).get("DateStart"));
            text = (TextView) convertView.findViewById(R.id.ColTimeTxt);
            text.setText(MyArrListCostMonth.get(position).get("DateStop"));
            text = (TextView) convertView.findViewById(R.id.ColProductValue);
            // One formatter serves both numeric columns of the row.
            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
            // A Production_Bton that does not parse as a float throws NumberFormatException from
            // getView.
            text.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Production_Bton"))));
            text = (TextView) convertView.findViewById(R.id.ColCostValue);
            text.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Total_Variable_jumbo_Bton"))));

            return convertView;
        }
    }

    /**
     * Adapter for listView1Day over MyArrListCostDaily, reusing the monthly row layout. The first
     * column shows ProdDate. The second reads DateStop, which the receiver stores as "" for every
     * daily row, so it stays blank.
     */
    public class ImageAdapterCostDay extends BaseAdapter {
        private Context context;

        public ImageAdapterCostDay(Context c) {
            context = c;
        }

        public int getCount() {
            // Reads MyArrListCostDaily at call time.
            return MyArrListCostDaily.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {  // if it's not recycled, inflate a new row
                // Same layout as the monthly list, so the column ids below are the ones
                // ImageAdapterCostMonth uses.
                convertView = inflater.inflate(R.layout.column_paper_cost_month, null);
            }
            TextView text = (TextView) convertView.findViewById(R.id.ColDateTxt);
            text.setText(MyArrListCostDaily.get(position).get("ProdDate"));
            text = (TextView) convertView.findViewById(R.id.ColTimeTxt);
            // DateStop is "" for every daily row, so this sets empty text and clears any value a
            // recycled view still showed.
            text.setText(MyArrListCostDaily.get(position).get("DateStop"));
            text = (TextView) convertView.findViewById(R.id.ColProductValue);
            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
            // Production_Bton and Total_Variable_jumbo_Bton are parsed and formatted exactly as in
            // the monthly list.
            text.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Production_Bton"))));
            text = (TextView) convertView.findViewById(R.id.ColCostValue);
            text.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Total_Variable_jumbo_Bton"))));

            return convertView;
        }
    }

    //---------------------------
    // Receiver Class / Object
    private class MyReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread for each IPSWebService broadcast while the receiver is
         * registered. The "return" extra names the request the reply belongs to and selects one
         * branch; the "data" extra is the raw reply body. Each data branch builds a new list, so a
         * repeated reply replaces the old rows rather than adding to them.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // The "return" extra must be present: equals is called on it directly, so a broadcast
            // without it throws NullPointerException.
            String ReturnName = intent.getStringExtra("return");
            // Passed to the JSON constructors as it is. A body that is not valid JSON of the
            // expected shape throws JSONException, which each branch catches and prints.
            String ReturnData = intent.getStringExtra("data");


            // Reply for listView1, sent by onCreate and again by every refresh. The body is a bare
            // JSON array with one object per row.
            if (ReturnName.equals("GetProductionCostMonthly")) {
                // Dismisses PD on every such reply, including refreshes that come long after it
                // was first closed. Calling dismiss on a closed dialog changes nothing on screen.
                PD.dismiss();
                try {

                    // A body that is not a JSON array throws here, before MyArrList is touched, so
                    // the previous rows stay on screen.
                    JSONArray jsonarray = new JSONArray(ReturnData);


                    // Replaced before the loop, so an empty reply leaves MyArrList empty. The
                    // adapter already on listView1 reads this field, so it reports zero rows the
                    // next time the list lays out.
                    MyArrList = new ArrayList<HashMap<String, String>>();
                    // With an empty array only the toast is shown. The adapter, height and
                    // listener are left as they were.
                    if (jsonarray.length() == 0) {

                        Toast.makeText(PM3_CostBudget.this, "No Data", Toast.LENGTH_LONG).show();

                    } else {

                        // The adapter, height and listener are reapplied after every added row, so
                        // with n rows this work runs n times and the last pass covers the full
                        // list. If getString throws on row k, rows before k have already been
                        // added and shown.
                        for (int n = 0; n < jsonarray.length(); n++) {

                            JSONObject object = jsonarray.getJSONObject(n);
                            Log.d("Costing=", object.getString("ProdDate"));

                            HashMap<String, String> map = new HashMap<String, String>();

                            // getString throws JSONException when a key is missing, which ends the
                            // loop at that row. It also turns JSON numbers into text, so the "0.0"
                            // checks in the dialog match only values whose text is exactly 0.0.
                            map.put("PlantID", object.getString("PlantID"));
                            map.put("PlantName", object.getString("PlantName"));
                            map.put("ShiftName", object.getString("ShiftName"));
                            map.put("GradeID", object.getString("GradeID"));
                            map.put("Grade", object.getString("Grade"));
                            map.put("ProdDate", object.getString("ProdDate"));
                            map.put("ProdTime", object.getString("ProdTime"));
                            // The nine ingredient Qton values stored from here on are each divided
                            // by Jumbo_Qton in the dialog. Their Bton partners below are shown as
                            // they are.
                            map.put("Slurry_Qton", object.getString("Slurry_Qton"));
                            map.put("Broke_Qton", object.getString("Broke_Qton"));
                            map.put("PCC_Qton", object.getString("PCC_Qton"));
                            map.put("Starch_Qton", object.getString("Starch_Qton"));
                            map.put("Biocide_Qton", object.getString("Biocide_Qton"));
                            map.put("Retention_Qton", object.getString("Retention_Qton"));
                            map.put("Defoarmer_Qton", object.getString("Defoarmer_Qton"));
                            map.put("Coloring_Qton", object.getString("Coloring_Qton"));
                            map.put("Other_Qton", object.getString("Other_Qton"));
                            map.put("Slurry_Bton", object.getString("Slurry_Bton"));
                            map.put("Broke_Bton", object.getString("Broke_Bton"));
                            map.put("PCC_Bton", object.getString("PCC_Bton"));
                            map.put("Starch_Bton", object.getString("Starch_Bton"));
                            map.put("Biocide_Bton", object.getString("Biocide_Bton"));
                            map.put("Retention_Bton", object.getString("Retention_Bton"));
                            map.put("Defoarmer_Bton", object.getString("Defoarmer_Bton"));
                            map.put("Coloring_Bton", object.getString("Coloring_Bton"));
                            map.put("Other_Bton", object.getString("Other_Bton"));
                            // Shown only in the dialog's Utilities cost cell. No Utilities Qton is
                            // stored for this list.
                            map.put("Sub_Total_Utilities_Bton", object.getString("Sub_Total_Utilities_Bton"));
                            // Feeds both the cost column of listView1 and the Total2 cell of the
                            // dialog.
                            map.put("Total_Furnish_cost_Utility_Bton", object.getString("Total_Furnish_cost_Utility_Bton"));
                            // The divisor for every ingredient ratio in the dialog, and also shown
                            // on its own in the Production2 cell.
                            map.put("Jumbo_Qton", object.getString("Jumbo_Qton"));
                            map.put("Loss_Time", object.getString("Loss_Time"));

                            MyArrList.add(map);

                            //---- Assign to Grid or List Obj
                            final ListView iv = (ListView) findViewById(R.id.listView1);
                            // A new ImageAdapter per added row. It holds no rows itself and reads
                            // MyArrList, so each one shows every row added so far.
                            iv.setAdapter(new ImageAdapter(PM3_CostBudget.this));

                            // Registering the same view again on each pass only sets its
                            // long-press listener once more.
                            registerForContextMenu(iv);

                            // Must come after setAdapter, because it measures rows through the
                            // adapter. It always sees at least the row just added.
                            PM3_CostBudget.setListViewHeightBasedOnChildren(iv);

                            //----------
                            AlertDialog.Builder imageDialog = new AlertDialog.Builder(PM3_CostBudget.this);
                            // Captured by the listener below together with imageDialog, so neither
                            // variable may be reassigned.
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            // On a tap, arg2 is the row's position. It indexes MyArrList as that
                            // field stands at tap time, which a refresh may have replaced since
                            // the listener was set.
                            iv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                    // A fresh dialog layout is inflated on every tap, so rows
                                    // hidden on an earlier tap come back visible before the checks
                                    // below run.
                                    View layout = inflater.inflate(R.layout.custom_dialog_cost_pm3, (ViewGroup) findViewById(R.id.layout_root));
                                    ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
                                    String mDrawableName = "ic_grade2";
                                    // getIdentifier looks the drawable up by name at run time and
                                    // returns 0 when no resource with that name exists.
                                    int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                                    image.setImageResource(resID);

                                    TextView txtPlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
                                    TextView txtGradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);

                                    // Each ingredient has a row layout and three texts, …0, …1 and
                                    // …2. The …1 text gets the Qton ratio and the …2 text the Bton
                                    // value. All four views are hidden together when the
                                    // ingredient's Qton and Bton are both zero.
                                    LinearLayout llSlurry1 = (LinearLayout) layout.findViewById(R.id.Slurry) ;
                                    TextView txtSlurry01 = (TextView) layout.findViewById(R.id.Slurry0);
                                    TextView txtSlurry1 = (TextView) layout.findViewById(R.id.Slurry1);
                                    TextView txtSlurry2 = (TextView) layout.findViewById(R.id.Slurry2);

                                    LinearLayout llBroke = (LinearLayout) layout.findViewById(R.id.Broke) ;
                                    TextView txtBroke01 = (TextView) layout.findViewById(R.id.Broke0);
                                    TextView txtBroke1 = (TextView) layout.findViewById(R.id.Broke1);
                                    TextView txtBroke2 = (TextView) layout.findViewById(R.id.Broke2);

                                    LinearLayout llPCC = (LinearLayout) layout.findViewById(R.id.PCC) ;
                                    TextView txtPCC01 = (TextView) layout.findViewById(R.id.PCC0);
                                    TextView txtPCC1 = (TextView) layout.findViewById(R.id.PCC1);
                                    TextView txtPCC2 = (TextView) layout.findViewById(R.id.PCC2);

                                    LinearLayout llStarch = (LinearLayout) layout.findViewById(R.id.Starch) ;
                                    TextView txtStarch01 = (TextView) layout.findViewById(R.id.Starch0);
                                    TextView txtStarch1 = (TextView) layout.findViewById(R.id.Starch1);
                                    TextView txtStarch2 = (TextView) layout.findViewById(R.id.Starch2);

                                    LinearLayout llBiocide = (LinearLayout) layout.findViewById(R.id.Biocide) ;
                                    TextView txtBiocide01 = (TextView) layout.findViewById(R.id.Biocide0);
                                    TextView txtBiocide1 = (TextView) layout.findViewById(R.id.Biocide1);
                                    TextView txtBiocide2 = (TextView) layout.findViewById(R.id.Biocide2);

                                    LinearLayout llRetention = (LinearLayout) layout.findViewById(R.id.Retention) ;
                                    TextView txtRetention01 = (TextView) layout.findViewById(R.id.Retention0);
                                    TextView txtRetention1 = (TextView) layout.findViewById(R.id.Retention1);
                                    TextView txtRetention2 = (TextView) layout.findViewById(R.id.Retention2);

                                    LinearLayout llDefoarmer = (LinearLayout) layout.findViewById(R.id.Defoarmer) ;
                                    TextView txtDefoarmer01 = (TextView) layout.findViewById(R.id.Defoarmer0);
                                    TextView txtDefoarmer1 = (TextView) layout.findViewById(R.id.Defoarmer1);
                                    TextView txtDefoarmer2 = (TextView) layout.findViewById(R.id.Defoarmer2);

                                    LinearLayout llColoring = (LinearLayout) layout.findViewById(R.id.Coloring) ;
                                    TextView txtColoring01 = (TextView) layout.findViewById(R.id.Coloring0);
                                    TextView txtColoring1 = (TextView) layout.findViewById(R.id.Coloring1);
                                    TextView txtColoring2 = (TextView) layout.findViewById(R.id.Coloring2);

                                    LinearLayout llOther = (LinearLayout) layout.findViewById(R.id.Other) ;
                                    TextView txtOther01 = (TextView) layout.findViewById(R.id.Other0);
                                    TextView txtOther1 = (TextView) layout.findViewById(R.id.Other1);
                                    TextView txtOther2 = (TextView) layout.findViewById(R.id.Other2);

                                    LinearLayout llUtilities = (LinearLayout) layout.findViewById(R.id.Utilities) ;
                                    TextView txtUtilities01 = (TextView) layout.findViewById(R.id.Utilities0);
                                    TextView txtUtilities1 = (TextView) layout.findViewById(R.id.Utilities1);
                                    TextView txtUtilities2 = (TextView) layout.findViewById(R.id.Utilities2);

                                    // Total2 receives Total_Furnish_cost_Utility_Bton, Production1
                                    // the sum of the nine ratios, and Production2 Jumbo_Qton
                                    // itself.
                                    TextView txtTotal2 = (TextView) layout.findViewById(R.id.Total2);
                                    TextView txtTotal1 = (TextView) layout.findViewById(R.id.Production1); //Sum of Q per jumbo ton
                                    TextView txtTotal2_1 = (TextView) layout.findViewById(R.id.Production2); //Jumbo Q

                                    //Set Text Value
                                    txtPlantValue.setText(MyArrList.get(arg2).get("PlantName"));
                                    // Plant and grade both come from the tapped row's map. The
                                    // grade also becomes the dialog title further down.
                                    txtGradeValue.setText(MyArrList.get(arg2).get("Grade"));

                                    // Every ingredient below follows one pattern. Its row is
                                    // hidden only when its Qton and Bton texts are both exactly
                                    // "0.0". Its Qton cell shows "-" when Qton alone is "0.0", and
                                    // its Bton cell always shows a formatted value. The texts are
                                    // compared before parsing, so "0" or "0.00" count as nonzero
                                    // and are shown as 0.00.
                                    DecimalFormat formatter = new DecimalFormat("#,###,##0.00");

                                    //Slurry
                                    if (MyArrList.get(arg2).get("Slurry_Qton").equals("0.0") && MyArrList.get(arg2).get("Slurry_Bton").equals("0.0")) {
                                        // A hidden row still has its values parsed below, and its
                                        // ratio is still added into the Q total.
                                        llSlurry1.setVisibility(View.GONE);
                                        txtSlurry01.setVisibility(View.GONE);
                                        txtSlurry1.setVisibility(View.GONE);
                                        txtSlurry2.setVisibility(View.GONE);
                                    }

                                    // Qton per Jumbo_Qton as a float ratio. Example: Slurry_Qton
                                    // 50.0 over Jumbo_Qton 200.0 gives 0.25, shown as 0.25. Float
                                    // division does not throw, so a Jumbo_Qton of 0 yields
                                    // Infinity or NaN, which DecimalFormat prints as symbols.
                                    Float dSlurryQ = Float.valueOf(MyArrList.get(arg2).get("Slurry_Qton"))/Float.valueOf(MyArrList.get(arg2).get("Jumbo_Qton"));

                                    // Tests the raw text, not the ratio, so a small Qton such as
                                    // 0.001 still shows a number, 0.00 after rounding.
                                    if (MyArrList.get(arg2).get("Slurry_Qton").equals("0.0")) {
                                        txtSlurry1.setText("-");
                                    } else
                                        txtSlurry1.setText(formatter.format(dSlurryQ));  //Q
                                    // The Bton value is shown as received, not divided by
                                    // Jumbo_Qton.
                                    txtSlurry2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Slurry_Bton"))));  //B

                                    //Broke
                                    if (MyArrList.get(arg2).get("Broke_Qton").equals("0.0") && MyArrList.get(arg2).get("Broke_Bton").equals("0.0")) {
                                        llBroke.setVisibility(View.GONE);
                                        txtBroke01.setVisibility(View.GONE);
                                        txtBroke1.setVisibility(View.GONE);
                                        txtBroke2.setVisibility(View.GONE);
                                    }
                                    // Same ratio rule as Slurry, over the same Jumbo_Qton.
                                    Float dBrokeQ = Float.valueOf(MyArrList.get(arg2).get("Broke_Qton"))/Float.valueOf(MyArrList.get(arg2).get("Jumbo_Qton"));
                                    if (MyArrList.get(arg2).get("Broke_Qton").equals("0.0")) {
                                        txtBroke1.setText("-");
                                    } else
                                        txtBroke1.setText(formatter.format(dBrokeQ));  //Q
                                    // The Bton cell is filled even when the row above was hidden.
                                    txtBroke2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Broke_Bton"))));

                                    //PCC
                                    if (MyArrList.get(arg2).get("PCC_Qton").equals("0.0") && MyArrList.get(arg2).get("PCC_Bton").equals("0.0")) {
                                        llPCC.setVisibility(View.GONE);
                                        txtPCC01.setVisibility(View.GONE);
                                        txtPCC1.setVisibility(View.GONE);
                                        txtPCC2.setVisibility(View.GONE);
                                    }
                                    // PCC follows the Slurry pattern exactly, and its ratio joins
                                    // the Q total.
                                    Float dPCCQ = Float.valueOf(MyArrList.get(arg2).get("PCC_Qton"))/Float.valueOf(MyArrList.get(arg2).get("Jumbo_Qton"));
                                    if (MyArrList.get(arg2).get("PCC_Qton").equals("0.0")) {
                                        txtPCC1.setText("-");
                                    } else
                                        txtPCC1.setText(formatter.format(dPCCQ));  //Q
                                    txtPCC2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("PCC_Bton"))));

                                    //Starch
                                    if (MyArrList.get(arg2).get("Starch_Qton").equals("0.0") && MyArrList.get(arg2).get("Starch_Bton").equals("0.0")) {
                                        llStarch.setVisibility(View.GONE);
                                        txtStarch01.setVisibility(View.GONE);
                                        txtStarch1.setVisibility(View.GONE);
                                        txtStarch2.setVisibility(View.GONE);
                                    }
                                    // Starch is one of the nine ratios added into the Q total in
                                    // this dialog, unlike the Today and grade dialogs, whose Q
                                    // totals leave starch out.
                                    Float dStarchQ = Float.valueOf(MyArrList.get(arg2).get("Starch_Qton"))/Float.valueOf(MyArrList.get(arg2).get("Jumbo_Qton"));
                                    if (MyArrList.get(arg2).get("Starch_Qton").equals("0.0")) {
                                        txtStarch1.setText("-");
                                    } else
                                        txtStarch1.setText(formatter.format(dStarchQ));  //Q
                                    txtStarch2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Starch_Bton"))));

                                    //Biocide
                                    if (MyArrList.get(arg2).get("Biocide_Qton").equals("0.0") && MyArrList.get(arg2).get("Biocide_Bton").equals("0.0")) {
                                        llBiocide.setVisibility(View.GONE);
                                        txtBiocide01.setVisibility(View.GONE);
                                        txtBiocide1.setVisibility(View.GONE);
                                        txtBiocide2.setVisibility(View.GONE);
                                    }
                                    // Biocide ratio over Jumbo_Qton, added into the Q total.
                                    Float dBiocideQ = Float.valueOf(MyArrList.get(arg2).get("Biocide_Qton"))/Float.valueOf(MyArrList.get(arg2).get("Jumbo_Qton"));
                                    if (MyArrList.get(arg2).get("Biocide_Qton").equals("0.0")) {
                                        txtBiocide1.setText("-");
                                    } else
                                        txtBiocide1.setText(formatter.format(dBiocideQ));  //Q
                                    txtBiocide2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Biocide_Bton"))));

                                    //Retention
                                    if (MyArrList.get(arg2).get("Retention_Qton").equals("0.0") && MyArrList.get(arg2).get("Retention_Bton").equals("0.0")) {
                                        llRetention.setVisibility(View.GONE);
                                        txtRetention01.setVisibility(View.GONE);
                                        txtRetention1.setVisibility(View.GONE);
                                        txtRetention2.setVisibility(View.GONE);
                                    }
                                    // Retention ratio over Jumbo_Qton, added into the Q total.
                                    Float dRetentionQ = Float.valueOf(MyArrList.get(arg2).get("Retention_Qton"))/Float.valueOf(MyArrList.get(arg2).get("Jumbo_Qton"));
                                    if (MyArrList.get(arg2).get("Retention_Qton").equals("0.0")) {
                                        txtRetention1.setText("-");
                                    } else
                                        txtRetention1.setText(formatter.format(dRetentionQ));  //Q
                                    txtRetention2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Retention_Bton"))));

                                    //Defoarmer
                                    if (MyArrList.get(arg2).get("Defoarmer_Qton").equals("0.0") && MyArrList.get(arg2).get("Defoarmer_Bton").equals("0.0")) {
                                        llDefoarmer.setVisibility(View.GONE);
                                        txtDefoarmer01.setVisibility(View.GONE);
                                        txtDefoarmer1.setVisibility(View.GONE);
                                        txtDefoarmer2.setVisibility(View.GONE);
                                    }
                                    // The Defoarmer keys are used with this exact spelling in both
                                    // the receiver and here, so the two must match.
                                    Float dDefoarmerQ = Float.valueOf(MyArrList.get(arg2).get("Defoarmer_Qton"))/Float.valueOf(MyArrList.get(arg2).get("Jumbo_Qton"));
                                    if (MyArrList.get(arg2).get("Defoarmer_Qton").equals("0.0")) {
                                        txtDefoarmer1.setText("-");
                                    } else
                                        txtDefoarmer1.setText(formatter.format(dDefoarmerQ));  //Q
                                    txtDefoarmer2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Defoarmer_Bton"))));

                                    //Coloring
                                    if (MyArrList.get(arg2).get("Coloring_Bton").equals("0.0") && MyArrList.get(arg2).get("Coloring_Qton").equals("0.0")) {
                                        // Reached when both Coloring texts are "0.0". The
                                        // condition tests Bton first, which gives the same result
                                        // with &&.
                                        llColoring.setVisibility(View.GONE);
                                        txtColoring01.setVisibility(View.GONE);
                                        txtColoring1.setVisibility(View.GONE);
                                        txtColoring2.setVisibility(View.GONE);
                                    }
                                    // Coloring ratio over Jumbo_Qton, added into the Q total.
                                    Float dColoringQ = Float.valueOf(MyArrList.get(arg2).get("Coloring_Qton"))/Float.valueOf(MyArrList.get(arg2).get("Jumbo_Qton"));
                                    if (MyArrList.get(arg2).get("Coloring_Qton").equals("0.0")) {
                                        txtColoring1.setText("-");
                                    } else
                                        txtColoring1.setText(formatter.format(dColoringQ));  //Q
                                    txtColoring2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Coloring_Bton"))));

                                    //Other
                                    if (MyArrList.get(arg2).get("Other_Qton").equals("0.0") && MyArrList.get(arg2).get("Other_Bton").equals("0.0")) {
                                        llOther.setVisibility(View.GONE);
                                        txtOther01.setVisibility(View.GONE);
                                        txtOther1.setVisibility(View.GONE);
                                        txtOther2.setVisibility(View.GONE);
                                    }
                                    // Other is the last of the nine ratios that the Q total adds
                                    // up.
                                    Float dOtherQ = Float.valueOf(MyArrList.get(arg2).get("Other_Qton"))/Float.valueOf(MyArrList.get(arg2).get("Jumbo_Qton"));
                                    if (MyArrList.get(arg2).get("Other_Qton").equals("0.0")) {
                                        txtOther1.setText("-");
                                    } else
                                        txtOther1.setText(formatter.format(dOtherQ));  //Q
                                    // After this, Utilities shows only its Bton value: its row is
                                    // never hidden and Utilities1 keeps whatever the layout holds.
                                    // The Q total then adds the nine ratios, which equals total
                                    // Qton over Jumbo_Qton. For example, Qtons 50, 30 and 20 with
                                    // Jumbo_Qton 200 give 0.50.
                                    txtOther2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Other_Bton"))));

                                    //Utilities
                                    txtUtilities2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Sub_Total_Utilities_Bton"))));

                                    //Total furnish and utilities (B)
                                    txtTotal2.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Total_Furnish_cost_Utility_Bton"))));

                                    //Total(Q)
                                    txtTotal1.setText(formatter.format((dSlurryQ + dBrokeQ + dPCCQ + dStarchQ + dBiocideQ + dRetentionQ + dDefoarmerQ + dColoringQ + dOtherQ)));

                                    //Total (Jumbo Q)
                                    txtTotal2_1.setText(formatter.format(Float.valueOf(MyArrList.get(arg2).get("Jumbo_Qton"))));


                                    // The builder captured from the receiver is reused on every
                                    // tap. Each call below overwrites its icon, title, view and
                                    // button, so one tap's settings do not carry over to the next.
                                    imageDialog.setIcon(android.R.drawable.btn_star_big_on);
                                    // The empty string prefix turns the grade into text. A missing
                                    // Grade would appear as the word null.
                                    imageDialog.setTitle("" + MyArrList.get(arg2).get("Grade"));
                                    imageDialog.setView(layout);
                                    // OK only closes the dialog; nothing is saved or sent.
                                    imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    imageDialog.create();
                                    // show creates and displays a new dialog from the builder's
                                    // current settings.
                                    imageDialog.show();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException stops the branch where it occurs. Rows added so far stay in
                    // MyArrList and on screen, and no toast is shown.
                    e.printStackTrace();
                }

            } else if (ReturnName.equals("GetProductionCostToday")) {

                // Today branch. The reply is a bare JSON array like the per-shift one, but each
                // object carries the NBKP-to-Utilities breakdown and a matching BG_ budget set. An
                // empty array leaves MyArrListToDay empty without a toast.
                try {
                    // A body that is not a JSON array throws here, before MyArrListToDay is
                    // replaced, so the old rows stay.
                    JSONArray jsonarray = new JSONArray(ReturnData);
                    MyArrListToDay = new ArrayList<HashMap<String, String>>();

                    // As in the listView1 branch, the adapter, height, listener and status text
                    // are reapplied for every row.
                    for (int n = 0; n < jsonarray.length(); n++) {

                        JSONObject object = jsonarray.getJSONObject(n);
                        Log.d("Costing=", object.getString("ProdDate"));
                        //Status

                        TextView textSearchstatus = (TextView) findViewById(R.id.txtUpdate);
                        // Overwritten on each row, so the status ends up showing the last row's
                        // ProdDate. Rows dated A and then B leave "Updated:B".
                        textSearchstatus.setText("Updated:"+object.getString("ProdDate"));

                        HashMap<String, String> map = new HashMap<String, String>();
                        // Every key read by ImageAdapterToday and its dialog is stored here. A key
                        // missing from the reply throws JSONException and ends the loop at that
                        // row.
                        map.put("PlantID", object.getString("PlantID"));
                        map.put("PlantName", object.getString("PlantName"));
                        map.put("ShiftName", object.getString("ShiftName"));
                        map.put("GradeID", object.getString("GradeID"));
                        map.put("Grade", object.getString("Grade"));
                        map.put("ProdDate", object.getString("ProdDate"));
                        map.put("ProdTime", object.getString("ProdTime"));
                        // Qton values for this list are shown as received in the dialog; no
                        // division by a jumbo quantity happens here.
                        map.put("NBKP_Qton", object.getString("NBKP_Qton"));
                        map.put("Slurry_Qton", object.getString("Slurry_Qton"));
                        map.put("WetBale_Qton", object.getString("WetBale_Qton"));
                        map.put("Dry_Qton", object.getString("Dry_Qton"));
                        map.put("LbkpImport_Qton", object.getString("LbkpImport_Qton"));
                        map.put("Broke_Qton", object.getString("Broke_Qton"));
                        map.put("Filler_Qton", object.getString("Filler_Qton"));
                        map.put("Starch_Qton", object.getString("Starch_Qton"));
                        map.put("Other_Chem_Qton", object.getString("Other_Chem_Qton"));
                        map.put("Utilities_Qton", object.getString("Utilities_Qton"));
                        map.put("Total_Variable_jumbo_Qton", object.getString("Total_Variable_jumbo_Qton"));
                        map.put("NBKP_Bton", object.getString("NBKP_Bton"));
                        map.put("Slurry_Bton", object.getString("Slurry_Bton"));
                        map.put("WetBale_Bton", object.getString("WetBale_Bton"));
                        map.put("Dry_Bton", object.getString("Dry_Bton"));
                        map.put("LbkpImport_Bton", object.getString("LbkpImport_Bton"));
                        map.put("Broke_Bton", object.getString("Broke_Bton"));
                        map.put("Filler_Bton", object.getString("Filler_Bton"));
                        map.put("Starch_Bton", object.getString("Starch_Bton"));
                        map.put("Other_Chem_Bton", object.getString("Other_Chem_Bton"));
                        map.put("Utilities_Bton", object.getString("Utilities_Bton"));
                        map.put("Total_Variable_jumbo_Bton", object.getString("Total_Variable_jumbo_Bton"));
                        // Shown in the dialog's Production2 cell.
                        map.put("Production_Bton", object.getString("Production_Bton"));
                        map.put("SBCost_Bton", object.getString("SBCost_Bton"));

                        map.put("Loss_Time", object.getString("Loss_Time"));

                        // The BG_ values fill the second set of cells in the dialog, beside the
                        // plain values of the same ingredient.
                        map.put("BG_NBKP_Qton", object.getString("BG_NBKP_Qton"));
                        map.put("BG_Slurry_Qton", object.getString("BG_Slurry_Qton"));
                        map.put("BG_WetBale_Qton", object.getString("BG_WetBale_Qton"));
                        map.put("BG_Dry_Qton", object.getString("BG_Dry_Qton"));
                        map.put("BG_LbkpImport_Qton", object.getString("BG_LbkpImport_Qton"));
                        map.put("BG_Broke_Qton", object.getString("BG_Broke_Qton"));
                        map.put("BG_Filler_Qton", object.getString("BG_Filler_Qton"));
                        map.put("BG_Starch_Qton", object.getString("BG_Starch_Qton"));
                        map.put("BG_Other_Chem_Qton", object.getString("BG_Other_Chem_Qton"));
                        map.put("BG_Utilities_Qton", object.getString("BG_Utilities_Qton"));
                        map.put("BG_Total_Variable_jumbo_Qton", object.getString("BG_Total_Variable_jumbo_Qton"));
                        map.put("BG_NBKP_Bton", object.getString("BG_NBKP_Bton"));
                        map.put("BG_Slurry_Bton", object.getString("BG_Slurry_Bton"));
                        map.put("BG_WetBale_Bton", object.getString("BG_WetBale_Bton"));
                        map.put("BG_Dry_Bton", object.getString("BG_Dry_Bton"));
                        map.put("BG_LbkpImport_Bton", object.getString("BG_LbkpImport_Bton"));
                        map.put("BG_Broke_Bton", object.getString("BG_Broke_Bton"));
                        map.put("BG_Filler_Bton", object.getString("BG_Filler_Bton"));
                        map.put("BG_Starch_Bton", object.getString("BG_Starch_Bton"));
                        map.put("BG_Other_Chem_Bton", object.getString("BG_Other_Chem_Bton"));
                        map.put("BG_Utilities_Bton", object.getString("BG_Utilities_Bton"));
                        map.put("BG_Total_Variable_jumbo_Bton", object.getString("BG_Total_Variable_jumbo_Bton"));
                        map.put("BG_Production_Bton", object.getString("BG_Production_Bton"));
                        map.put("BG_SBCost_Bton", object.getString("BG_SBCost_Bton"));


                        MyArrListToDay.add(map);

                        //---- Assign to Grid or List Obj
                        final ListView iv = (ListView) findViewById(R.id.listViewToday);
                        // ImageAdapterToday reads MyArrListToDay, so each pass's adapter shows all
                        // rows added so far.
                        iv.setAdapter(new ImageAdapterToday(PM3_CostBudget.this));
                        registerForContextMenu(iv);

                        // Sized after every added row, like the other lists, so the final height
                        // covers the full list.
                        PM3_CostBudget.setListViewHeightBasedOnChildren(iv);

                        //----------
                        AlertDialog.Builder imageDialog = new AlertDialog.Builder(PM3_CostBudget.this);
                        // Captured with imageDialog by the listener, as in the other branches.
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // arg2 indexes MyArrListToDay as it stands at tap time.
                        iv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                // custom_dialog_cost_pm1 has BG_ cells beside each ingredient,
                                // unlike the layout used for listView1's dialog.
                                View layout = inflater.inflate(R.layout.custom_dialog_cost_pm1, (ViewGroup) findViewById(R.id.layout_root));
                                ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
                                String mDrawableName = "ic_grade2";
                                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                                image.setImageResource(resID);

                                TextView txtPlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
                                TextView txtGradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);

                                // Ten ingredient groups follow. Each is a row layout with texts
                                // …0, …1 for Qton and …2 for Bton.
                                LinearLayout llNBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
                                TextView txtNBKP01 = (TextView) layout.findViewById(R.id.NBKP0);
                                TextView txtNBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
                                TextView txtNBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

                                LinearLayout llSlurry = (LinearLayout) layout.findViewById(R.id.Slurry);
                                TextView txtSlurry01 = (TextView) layout.findViewById(R.id.Slurry0);
                                TextView txtSlurry1 = (TextView) layout.findViewById(R.id.Slurry1);
                                TextView txtSlurry2 = (TextView) layout.findViewById(R.id.Slurry2);

                                LinearLayout llWet = (LinearLayout) layout.findViewById(R.id.Wetbale);
                                TextView txtWetbale01 = (TextView) layout.findViewById(R.id.Wetbale0);
                                TextView txtWetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
                                TextView txtWetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

                                LinearLayout llDry = (LinearLayout) layout.findViewById(R.id.Dry);
                                TextView txtDry01 = (TextView) layout.findViewById(R.id.Dry0);
                                TextView txtDry1 = (TextView) layout.findViewById(R.id.Dry1);
                                TextView txtDry2 = (TextView) layout.findViewById(R.id.Dry2);

                                LinearLayout llImport = (LinearLayout) layout.findViewById(R.id.Import);
                                TextView txtImport01 = (TextView) layout.findViewById(R.id.Import0);
                                TextView txtImport1 = (TextView) layout.findViewById(R.id.Import1);
                                TextView txtImport2 = (TextView) layout.findViewById(R.id.Import2);

                                LinearLayout llBroke = (LinearLayout) layout.findViewById(R.id.Broke);
                                TextView txtBroke01 = (TextView) layout.findViewById(R.id.Broke0);
                                TextView txtBroke1 = (TextView) layout.findViewById(R.id.Broke1);
                                TextView txtBroke2 = (TextView) layout.findViewById(R.id.Broke2);

                                LinearLayout llFiller = (LinearLayout) layout.findViewById(R.id.Filler);
                                TextView txtFiller01 = (TextView) layout.findViewById(R.id.Filler0);
                                TextView txtFiller1 = (TextView) layout.findViewById(R.id.Filler1);
                                TextView txtFiller2 = (TextView) layout.findViewById(R.id.Filler2);

                                LinearLayout llStrach = (LinearLayout) layout.findViewById(R.id.Strach);
                                TextView txtStrach01 = (TextView) layout.findViewById(R.id.Strach0);
                                TextView txtStrach1 = (TextView) layout.findViewById(R.id.Strach1);
                                TextView txtStrach2 = (TextView) layout.findViewById(R.id.Strach2);

                                LinearLayout llChemical = (LinearLayout) layout.findViewById(R.id.Chemical);
                                TextView txtChemical01 = (TextView) layout.findViewById(R.id.Chemical0);
                                TextView txtChemical1 = (TextView) layout.findViewById(R.id.Chemical1);
                                TextView txtChemical2 = (TextView) layout.findViewById(R.id.Chemical2);

                                LinearLayout llUtilities = (LinearLayout) layout.findViewById(R.id.Utilities);
                                TextView txtUtilities01 = (TextView) layout.findViewById(R.id.Utilities0);
                                TextView txtUtilities1 = (TextView) layout.findViewById(R.id.Utilities1);
                                TextView txtUtilities2 = (TextView) layout.findViewById(R.id.Utilities2);

                                // BG_ cells: …1 receives a BG_ Qton value and …2 a BG_ Bton value.
                                // Only the NBKP pair is ever hidden by the code below.
                                TextView txtBG_NBKP_Q = (TextView) layout.findViewById(R.id.BG_NBKP1);
                                TextView txtBG_NBKP_B = (TextView) layout.findViewById(R.id.BG_NBKP2);

                                TextView txtBG_Slurry_Q = (TextView) layout.findViewById(R.id.BG_Slurry1);
                                TextView txtBG_Slurry_B = (TextView) layout.findViewById(R.id.BG_Slurry2);

                                TextView txtBG_WetBale_Q = (TextView) layout.findViewById(R.id.BG_Wetbale1);
                                TextView txtBG_WetBale_B = (TextView) layout.findViewById(R.id.BG_Wetbale2);

                                TextView txtBG_Dry_Q = (TextView) layout.findViewById(R.id.BG_Dry1);
                                TextView txtBG_Dry_B = (TextView) layout.findViewById(R.id.BG_Dry2);

                                TextView txtBG_Impoort_Q = (TextView) layout.findViewById(R.id.BG_Import1);
                                TextView txtBG_Import_B = (TextView) layout.findViewById(R.id.BG_Import2);

                                TextView txtBG_Filler_Q = (TextView) layout.findViewById(R.id.BG_Filler1);
                                TextView txtBG_Filler_B = (TextView) layout.findViewById(R.id.BG_Filler2);

                                TextView txtBG_Chemical_Q = (TextView) layout.findViewById(R.id.BG_Chemical1);
                                TextView txtBG_Chemical_B = (TextView) layout.findViewById(R.id.BG_Chemical2);

                                TextView txtBG_Utilities_Q = (TextView) layout.findViewById(R.id.BG_Utilities1);
                                TextView txtBG_Utilities_B = (TextView) layout.findViewById(R.id.BG_Utilities2);

                                TextView txtBG_Broke_Q = (TextView) layout.findViewById(R.id.BG_Broke1);
                                TextView txtBG_Broke_B = (TextView) layout.findViewById(R.id.BG_Broke2);

                                TextView txtBG_Strach_Q = (TextView) layout.findViewById(R.id.BG_Strach1);
                                TextView txtBG_Starch_B = (TextView) layout.findViewById(R.id.BG_Strach2);

                                TextView txtBG_Total_Q = (TextView) layout.findViewById(R.id.BG_Total1);
                                TextView txtBG_Total_B = (TextView) layout.findViewById(R.id.BG_Total2);

                                // Total3 and Total4 receive the plain totals, and Production2
                                // receives Production_Bton.
                                TextView txtTotal3_Q = (TextView) layout.findViewById(R.id.Total3);
                                TextView txtTotal4_B = (TextView) layout.findViewById(R.id.Total4);
                                TextView txtProduction = (TextView) layout.findViewById(R.id.Production1);
                                TextView txtProductionB = (TextView) layout.findViewById(R.id.Production2);

                                //Set Text Value
                                txtPlantValue.setText(MyArrListToDay.get(arg2).get("PlantName"));
                                txtGradeValue.setText(MyArrListToDay.get(arg2).get("Grade"));

                                // Unlike listView1's dialog, Qton values here are shown as
                                // received, not divided. Each ingredient hides its row when its
                                // Qton and Bton texts are both exactly "0.0", and shows "-" for a
                                // Qton of "0.0". Both formatters print two decimals with grouping.
                                DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                                DecimalFormat formatterB = new DecimalFormat("#,###,##0.00");

                                //NBKP_Qton
                                if (MyArrListToDay.get(arg2).get("BG_NBKP_Qton").equals("0.0") && MyArrListToDay.get(arg2).get("BG_NBKP_Bton").equals("0.0") &&
                                        MyArrListToDay.get(arg2).get("NBKP_Qton").equals("0.0") && MyArrListToDay.get(arg2).get("NBKP_Bton").equals("0.0"))  {
                                    // NBKP alone also checks its BG_ pair: the row disappears only
                                    // when all four texts are "0.0", so a nonzero BG_ value keeps
                                    // it visible. Its two BG_ cells are hidden along with it.
                                    llNBKP.setVisibility(View.GONE);
                                    txtNBKP01.setVisibility(View.GONE);
                                    txtNBKP1.setVisibility(View.GONE);
                                    txtNBKP2.setVisibility(View.GONE);
                                    txtBG_NBKP_Q.setVisibility(View.GONE);
                                    txtBG_NBKP_B.setVisibility(View.GONE);
                                }

                                // Example: a NBKP_Qton of 0.3 is shown as 0.30. The same value is
                                // later added into the Q total.
                                Float NBKPQton = Float.valueOf(MyArrListToDay.get(arg2).get("NBKP_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("NBKP_Qton").equals("0.0") ) {
                                    txtNBKP1.setText("-");
                                } else
                                    txtNBKP1.setText(formatter.format(NBKPQton));  //Q
                                // The Bton cell is filled even when the row was hidden above.
                                txtNBKP2.setText(formatter.format(Float.valueOf(MyArrListToDay.get(arg2).get("NBKP_Bton"))));  //B

                                //Slurry
                                if (MyArrListToDay.get(arg2).get("Slurry_Qton").equals("0.0") && MyArrListToDay.get(arg2).get("Slurry_Bton").equals("0.0")) {
                                    llSlurry.setVisibility(View.GONE);
                                    txtSlurry01.setVisibility(View.GONE);
                                    txtSlurry1.setVisibility(View.GONE);
                                    txtSlurry2.setVisibility(View.GONE);
                                }
                                // Slurry's Qton is parsed whether or not the row is hidden,
                                // because the Q total needs it.
                                Float SlurryQton = Float.valueOf(MyArrListToDay.get(arg2).get("Slurry_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("Slurry_Qton").equals("0.0")) {
                                    txtSlurry1.setText("-");
                                } else
                                    txtSlurry1.setText(formatter.format(SlurryQton));  //Q
                                txtSlurry2.setText(formatter.format(Float.valueOf(MyArrListToDay.get(arg2).get("Slurry_Bton"))));

                                //WetBale
                                if (MyArrListToDay.get(arg2).get("WetBale_Qton").equals("0.0") && MyArrListToDay.get(arg2).get("WetBale_Bton").equals("0.0")) {
                                    llWet.setVisibility(View.GONE);
                                    txtWetbale01.setVisibility(View.GONE);
                                    txtWetbale1.setVisibility(View.GONE);;
                                    txtWetbale2.setVisibility(View.GONE);
                                }
                                // WetBale follows the Slurry rule and is part of the Q total.
                                Float WetbaleQton = Float.valueOf(MyArrListToDay.get(arg2).get("WetBale_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("WetBale_Qton").equals("0.0")) {
                                    txtWetbale1.setText("-");
                                } else
                                    txtWetbale1.setText(formatter.format(WetbaleQton));  //Q
                                txtWetbale2.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("WetBale_Bton"))));

                                //Dry
                                if (MyArrListToDay.get(arg2).get("Dry_Qton").equals("0.0") && MyArrListToDay.get(arg2).get("Dry_Bton").equals("0.0")) {
                                    llDry.setVisibility(View.GONE);
                                    txtDry01.setVisibility(View.GONE);
                                    txtDry1.setVisibility(View.GONE);;
                                    txtDry2.setVisibility(View.GONE);
                                }
                                // Dry follows the same rule and is part of the Q total.
                                Float dry = Float.valueOf(MyArrListToDay.get(arg2).get("Dry_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("Dry_Qton").equals("0.0")) {
                                    txtDry1.setText("-");
                                } else
                                    txtDry1.setText(formatter.format(dry));  //Q
                                txtDry2.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("Dry_Bton"))));

                                //LbkpImport
                                if (MyArrListToDay.get(arg2).get("LbkpImport_Qton").equals("0.0") && MyArrListToDay.get(arg2).get("LbkpImport_Bton").equals("0.0")) {
                                    llImport.setVisibility(View.GONE);
                                    txtImport01.setVisibility(View.GONE);;
                                    txtImport1.setVisibility(View.GONE);
                                    txtImport2.setVisibility(View.GONE);
                                }
                                // The import row reads the LbkpImport keys and is part of the Q
                                // total.
                                Float importQ = Float.valueOf(MyArrListToDay.get(arg2).get("LbkpImport_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("LbkpImport_Qton").equals("0.0")) {
                                    txtImport1.setText("-");
                                } else
                                    txtImport1.setText(formatter.format(importQ));  //Q
                                txtImport2.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("LbkpImport_Bton"))));

                                //Broke
                                if (MyArrListToDay.get(arg2).get("Broke_Qton").equals("0.0") && MyArrListToDay.get(arg2).get("Broke_Bton").equals("0.0")) {
                                    llBroke.setVisibility(View.GONE);
                                    txtBroke01.setVisibility(View.GONE);;
                                    txtBroke1.setVisibility(View.GONE);;
                                    txtBroke2.setVisibility(View.GONE);;
                                }
                                // Broke follows the same rule and is the sixth of the seven values
                                // in the Q total.
                                Float broke = Float.valueOf(MyArrListToDay.get(arg2).get("Broke_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("Broke_Qton").equals("0.0")) {
                                    txtBroke1.setText("-");
                                } else
                                    txtBroke1.setText(formatter.format(broke));  //Q
                                txtBroke2.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("Broke_Bton"))));

                                //Filler
                                if (MyArrListToDay.get(arg2).get("Filler_Qton").equals("0.0") && MyArrListToDay.get(arg2).get("Filler_Bton").equals("0.0")) {
                                    llFiller.setVisibility(View.GONE);
                                    txtFiller01.setVisibility(View.GONE);;
                                    txtFiller1.setVisibility(View.GONE);
                                    txtFiller2.setVisibility(View.GONE);
                                }
                                // Filler is the last of the seven Qton values added into the Q
                                // total.
                                Float filler = Float.valueOf(MyArrListToDay.get(arg2).get("Filler_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("Filler_Qton").equals("0.0")) {
                                    txtFiller1.setText("-");
                                } else
                                    txtFiller1.setText(formatter.format(filler));  //Q
                                txtFiller2.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("Filler_Bton"))));

                                //Starch
                                if (MyArrListToDay.get(arg2).get("Starch_Bton").equals("0.0") && MyArrListToDay.get(arg2).get("Starch_Qton").equals("0.0")) {
                                    llStrach.setVisibility(View.GONE);
                                    txtStrach01.setVisibility(View.GONE);;
                                    txtStrach1.setVisibility(View.GONE);
                                    txtStrach2.setVisibility(View.GONE);
                                }
                                // Starch is parsed and shown but not added into either Q total.
                                Float starch = Float.valueOf(MyArrListToDay.get(arg2).get("Starch_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("Starch_Qton").equals("0.0")) {
                                    txtStrach1.setText("-");
                                } else
                                    txtStrach1.setText(formatter.format(starch));  //Q
                                txtStrach2.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("Starch_Bton"))));

                                //OtherChem
                                if (MyArrListToDay.get(arg2).get("Other_Chem_Qton").equals("0.0") && MyArrListToDay.get(arg2).get("Other_Chem_Bton").equals("0.0")) {
                                    llChemical.setVisibility(View.GONE);
                                    txtChemical01.setVisibility(View.GONE);;
                                    txtChemical1.setVisibility(View.GONE);;
                                    txtChemical2.setVisibility(View.GONE);
                                }
                                // Other_Chem is parsed and shown but not added into either Q
                                // total.
                                Float chemical = Float.valueOf(MyArrListToDay.get(arg2).get("Other_Chem_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("Other_Chem_Qton").equals("0.0")) {
                                    txtChemical1.setText("-");
                                } else
                                    txtChemical1.setText(formatter.format(chemical));  //Q
                                txtChemical2.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("Other_Chem_Bton"))));

                                //Utilities
                                if (MyArrListToDay.get(arg2).get("Utilities_Qton").equals("0.0") && MyArrListToDay.get(arg2).get("Utilities_Bton").equals("0.0")) {
                                    llUtilities.setVisibility(View.GONE);
                                    txtUtilities01.setVisibility(View.GONE);;
                                    txtUtilities1.setVisibility(View.GONE);;
                                    txtUtilities2.setVisibility(View.GONE);
                                }
                                // Utilities is parsed and shown but, like Starch and Other_Chem,
                                // left out of both Q totals.
                                Float utilities = Float.valueOf(MyArrListToDay.get(arg2).get("Utilities_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("Utilities_Qton").equals("0.0")) {
                                    txtUtilities1.setText("-");
                                } else
                                    txtUtilities1.setText(formatter.format(utilities));  //Q
                                txtUtilities2.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("Utilities_Bton"))));


                                //BG NBKP1
                                Float NBKPQ1 = Float.valueOf(MyArrListToDay.get(arg2).get("BG_NBKP_Qton")) ;
                                // Each BG_ Qton cell shows "-" for the text "0.0" and the
                                // formatted value otherwise. Its BG_ Bton cell always shows a
                                // number.
                                if (MyArrListToDay.get(arg2).get("BG_NBKP_Qton").equals("0.0")) {
                                    txtBG_NBKP_Q.setText("-");
                                } else
                                    txtBG_NBKP_Q.setText(formatter.format(NBKPQ1));
                                // The BG_ rows have no hide check of their own except NBKP's
                                // above.
                                txtBG_NBKP_B.setText(formatter.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_NBKP_Bton"))));

                                //BG Slurry1
                                Float SlurryQ1 = Float.valueOf(MyArrListToDay.get(arg2).get("BG_Slurry_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("BG_Slurry_Qton").equals("0.0")) {
                                    txtBG_Slurry_Q.setText("-");
                                } else
                                    txtBG_Slurry_Q.setText(formatter.format(SlurryQ1));
                                txtBG_Slurry_B.setText(formatter.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_Slurry_Bton"))));

                                //BG Wetbale1
                                Float WetbaleQ1 = Float.valueOf(MyArrListToDay.get(arg2).get("BG_WetBale_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("BG_WetBale_Qton").equals("0.0")) {
                                    txtBG_WetBale_Q.setText("-");
                                } else
                                    txtBG_WetBale_Q.setText(formatter.format(WetbaleQ1));
                                txtBG_WetBale_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_WetBale_Bton"))));

                                //BG DRY1
                                Float DryQ = Float.valueOf(MyArrListToDay.get(arg2).get("BG_Dry_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("BG_Dry_Qton").equals("0.0")) {
                                    txtBG_Dry_Q.setText("-");
                                } else
                                    txtBG_Dry_Q.setText(formatter.format(DryQ));
                                txtBG_Dry_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_Dry_Bton"))));

                                //BG Import1
                                Float ImportQ = Float.valueOf(MyArrListToDay.get(arg2).get("BG_LbkpImport_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("BG_LbkpImport_Qton").equals("0.0")) {
                                    txtBG_Impoort_Q.setText("-");
                                } else
                                    txtBG_Impoort_Q.setText(formatter.format(ImportQ));
                                txtBG_Import_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_LbkpImport_Bton"))));

                                //BG Broke1
                                Float BrokeQ = Float.valueOf(MyArrListToDay.get(arg2).get("BG_Broke_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("BG_Broke_Qton").equals("0.0")) {
                                    txtBG_Broke_Q.setText("-");
                                } else
                                    txtBG_Broke_Q.setText(formatter.format(BrokeQ));
                                txtBG_Broke_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_Broke_Bton"))));

                                //BG Filler1
                                Float FillerQ = Float.valueOf(MyArrListToDay.get(arg2).get("BG_Filler_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("BG_Filler_Qton").equals("0.0")) {
                                    txtBG_Filler_Q.setText("-");
                                } else
                                    txtBG_Filler_Q.setText(formatter.format(FillerQ));
                                txtBG_Filler_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_Filler_Bton"))));

                                //BG Starch1
                                Float StarchQ = Float.valueOf(MyArrListToDay.get(arg2).get("BG_Starch_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("BG_Starch_Qton").equals("0.0")) {
                                    txtBG_Strach_Q.setText("-");
                                } else
                                    txtBG_Strach_Q.setText(formatter.format(StarchQ));
                                txtBG_Starch_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_Starch_Bton"))));

                                //BG Chemical1
                                Float ChemicalQ = Float.valueOf(MyArrListToDay.get(arg2).get("BG_Other_Chem_Qton")) ;
                                if (MyArrListToDay.get(arg2).get("BG_Other_Chem_Qton").equals("0.0")) {
                                    txtBG_Chemical_Q.setText("-");
                                } else
                                    txtBG_Chemical_Q.setText(formatter.format(ChemicalQ));
                                txtBG_Chemical_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_Other_Chem_Bton"))));


                                //BG Utilities1
                                Float UtilitiesQ = Float.valueOf(MyArrListToDay.get(arg2).get("BG_Utilities_Qton")) ;
                                // Writes the raw BG_Utilities_Qton text to Logcat on every tap.
                                Log.d("BG_Utilities_Qton", MyArrListToDay.get(arg2).get("BG_Utilities_Qton"));
                                if (MyArrListToDay.get(arg2).get("BG_Utilities_Qton").equals("0.0")) {
                                    txtBG_Utilities_Q.setText("-");
                                } else
                                    txtBG_Utilities_Q.setText(formatter.format(UtilitiesQ));
                                // After this cell the totals are filled. The BG_ Q total and the
                                // plain Q total each add seven Qton values: NBKP, Slurry, WetBale,
                                // Dry, import, Broke and Filler. Example: 0.30 + 0.10 + 0 + 0.05 +
                                // 0.15 + 0.20 + 0.10 shows 0.90. Both Bton totals come straight
                                // from the Total_Variable_jumbo_Bton fields of the reply.
                                txtBG_Utilities_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_Utilities_Bton"))));

                                //BG Total2
                                txtBG_Total_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_Total_Variable_jumbo_Bton"))));

                                //Q Total
                                txtBG_Total_Q.setText(formatter.format((NBKPQ1 + SlurryQ1 + WetbaleQ1 + DryQ + ImportQ + BrokeQ +FillerQ)));

                                //B Total
                                txtBG_Total_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("BG_Total_Variable_jumbo_Bton"))));

                                //Q Total Add Curent Grade
                                txtTotal3_Q.setText(formatter.format((NBKPQton + SlurryQton + WetbaleQton + dry + importQ + broke +filler)));

                                //B Total Add Curent Grade
                                txtTotal4_B.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("Total_Variable_jumbo_Bton"))));

                                //Production (B)
                                txtProductionB.setText(formatterB.format(Float.valueOf(MyArrListToDay.get(arg2).get("Production_Bton"))));

                                // The builder was created in the receiver pass and is reconfigured
                                // on each tap.
                                imageDialog.setIcon(android.R.drawable.btn_star_big_on);
                                imageDialog.setTitle("" + MyArrListToDay.get(arg2).get("Grade"));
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
                } catch (JSONException e) {
                    // A parse failure ends the branch. Rows already added stay in MyArrListToDay
                    // and on screen.
                    e.printStackTrace();
                }

            } else if (ReturnName.equals("GetViewPaperAccummulateCostingMonthlyByGrade")) {
                // The grade reply is a JSON object. ResultTable holds a status object whose Result
                // must be "OK", and Table0 holds the rows. Any missing part throws JSONException,
                // which is caught below.
                try {
                    JSONObject jsonObject = new JSONObject(ReturnData);
                    // Logs the whole reply body.
                    Log.d("ReturnData", ReturnData);
                    JSONArray jsonArray = jsonObject.getJSONArray("ResultTable");
                    // An empty ResultTable throws JSONException here, so no toast appears in that
                    // case. Only a Result that is present but not "OK" reaches the toast.
                    JSONObject object = jsonArray.getJSONObject(0);
                    if (object.getString("Result").equals("OK")) {

                        JSONArray jsonarray = jsonObject.getJSONArray("Table0");
                        // Replaced only after the status check passes, so an error status leaves
                        // the previous grade rows in place.
                        MyArrListCostMonthGrade = new ArrayList<HashMap<String, String>>();

                        for (int n = 0; n < jsonarray.length(); n++) {

                            JSONObject object1 = jsonarray.getJSONObject(n);
                            // MonthID is read only for this log line and is not stored, but
                            // getString still requires it, so a row without it throws.
                            Log.d("Costing=", object1.getString("MonthID"));
                            HashMap<String, String> map = new HashMap<String, String>();

                            // The keys mirror the Today rows, including the full BG_ set, so the
                            // same dialog layout and key names serve both.
                            map.put("PlantID", object1.getString("PlantID"));
                            map.put("PlantName", object1.getString("PlantName"));
                            map.put("GradeID", object1.getString("GradeID"));
                            map.put("Grade", object1.getString("Grade"));
                            map.put("DateStart", object1.getString("DateStart"));
                            map.put("DateStop", object1.getString("DateStop"));
                            map.put("NBKP_Qton", object1.getString("NBKP_Qton"));
                            map.put("Slurry_Qton", object1.getString("Slurry_Qton"));
                            map.put("WetBale_Qton", object1.getString("WetBale_Qton"));
                            map.put("Dry_Qton", object1.getString("Dry_Qton"));
                            map.put("LbkpImport_Qton", object1.getString("LbkpImport_Qton"));
                            map.put("Broke_Qton", object1.getString("Broke_Qton"));
                            map.put("Filler_Qton", object1.getString("Filler_Qton"));
                            map.put("Starch_Qton", object1.getString("Starch_Qton"));
                            map.put("Other_Chem_Qton", object1.getString("Other_Chem_Qton"));
                            map.put("Utilities_Qton", object1.getString("Utilities_Qton"));
                            map.put("Total_Variable_jumbo_Qton", object1.getString("Total_Variable_jumbo_Qton"));
                            map.put("NBKP_Bton", object1.getString("NBKP_Bton"));
                            map.put("Slurry_Bton", object1.getString("Slurry_Bton"));
                            map.put("WetBale_Bton", object1.getString("WetBale_Bton"));
                            map.put("Dry_Bton", object1.getString("Dry_Bton"));
                            map.put("LbkpImport_Bton", object1.getString("LbkpImport_Bton"));
                            map.put("Broke_Bton", object1.getString("Broke_Bton"));
                            map.put("Filler_Bton", object1.getString("Filler_Bton"));
                            map.put("Starch_Bton", object1.getString("Starch_Bton"));
                            map.put("Other_Chem_Bton", object1.getString("Other_Chem_Bton"));
                            map.put("Utilities_Bton", object1.getString("Utilities_Bton"));
                            map.put("Total_Variable_jumbo_Bton", object1.getString("Total_Variable_jumbo_Bton"));

                            map.put("Production_Bton", object1.getString("Production_Bton"));
                            map.put("SBCost_Bton", object1.getString("SBCost_Bton"));
                            map.put("Loss_Time", object1.getString("Loss_Time"));

                            map.put("BG_NBKP_Qton", object1.getString("BG_NBKP_Qton"));
                            map.put("BG_Slurry_Qton", object1.getString("BG_Slurry_Qton"));
                            map.put("BG_WetBale_Qton", object1.getString("BG_WetBale_Qton"));
                            map.put("BG_Dry_Qton", object1.getString("BG_Dry_Qton"));
                            map.put("BG_LbkpImport_Qton", object1.getString("BG_LbkpImport_Qton"));
                            map.put("BG_Broke_Qton", object1.getString("BG_Broke_Qton"));
                            map.put("BG_Filler_Qton", object1.getString("BG_Filler_Qton"));
                            map.put("BG_Starch_Qton", object1.getString("BG_Starch_Qton"));
                            map.put("BG_Other_Chem_Qton", object1.getString("BG_Other_Chem_Qton"));
                            map.put("BG_Utilities_Qton", object1.getString("BG_Utilities_Qton"));
                            map.put("BG_Total_Variable_jumbo_Qton", object1.getString("BG_Total_Variable_jumbo_Qton"));
                            map.put("BG_NBKP_Bton", object1.getString("BG_NBKP_Bton"));
                            map.put("BG_Slurry_Bton", object1.getString("BG_Slurry_Bton"));
                            map.put("BG_WetBale_Bton", object1.getString("BG_WetBale_Bton"));
                            map.put("BG_Dry_Bton", object1.getString("BG_Dry_Bton"));
                            map.put("BG_LbkpImport_Bton", object1.getString("BG_LbkpImport_Bton"));
                            map.put("BG_Broke_Bton", object1.getString("BG_Broke_Bton"));
                            map.put("BG_Filler_Bton", object1.getString("BG_Filler_Bton"));
                            map.put("BG_Starch_Bton", object1.getString("BG_Starch_Bton"));
                            map.put("BG_Other_Chem_Bton", object1.getString("BG_Other_Chem_Bton"));
                            map.put("BG_Utilities_Bton", object1.getString("BG_Utilities_Bton"));
                            map.put("BG_Total_Variable_jumbo_Bton", object1.getString("BG_Total_Variable_jumbo_Bton"));
                            map.put("BG_Production_Bton", object1.getString("BG_Production_Bton"));
                            map.put("BG_SBCost_Bton", object1.getString("BG_SBCost_Bton"));

                            // Rows keep the order of Table0.
                            MyArrListCostMonthGrade.add(map);

                            //---- Assign to Grid or List Obj
                            final ListView iv = (ListView) findViewById(R.id.listView1ProductionCostGrade);
                            // ImageAdapterCostMonthGrade reads the field, so every pass shows the
                            // rows added so far.
                            iv.setAdapter(new ImageAdapterCostMonthGrade(PM3_CostBudget.this));
                            registerForContextMenu(iv);

                            PM3_CostBudget.setListViewHeightBasedOnChildren(iv);

                            //----------
                            AlertDialog.Builder imageDialog = new AlertDialog.Builder(PM3_CostBudget.this);
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            // arg2 indexes MyArrListCostMonthGrade as it stands at tap time.
                            iv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                    // Same layout and the same filling rules as the Today dialog,
                                    // reading MyArrListCostMonthGrade instead.
                                    View layout = inflater.inflate(R.layout.custom_dialog_cost_pm1, (ViewGroup) findViewById(R.id.layout_root));
                                    ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
                                    String mDrawableName = "ic_grade2";
                                    int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                                    image.setImageResource(resID);

                                    TextView txtPlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
                                    TextView txtGradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);

                                    LinearLayout llNBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
                                    TextView txtNBKP01 = (TextView) layout.findViewById(R.id.NBKP0);
                                    TextView txtNBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
                                    TextView txtNBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

                                    LinearLayout llSlurry = (LinearLayout) layout.findViewById(R.id.Slurry);
                                    TextView txtSlurry01 = (TextView) layout.findViewById(R.id.Slurry0);
                                    TextView txtSlurry1 = (TextView) layout.findViewById(R.id.Slurry1);
                                    TextView txtSlurry2 = (TextView) layout.findViewById(R.id.Slurry2);

                                    LinearLayout llWet = (LinearLayout) layout.findViewById(R.id.Wetbale);
                                    TextView txtWetbale01 = (TextView) layout.findViewById(R.id.Wetbale0);
                                    TextView txtWetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
                                    TextView txtWetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

                                    LinearLayout llDry = (LinearLayout) layout.findViewById(R.id.Dry);
                                    TextView txtDry01 = (TextView) layout.findViewById(R.id.Dry0);
                                    TextView txtDry1 = (TextView) layout.findViewById(R.id.Dry1);
                                    TextView txtDry2 = (TextView) layout.findViewById(R.id.Dry2);

                                    LinearLayout llImport = (LinearLayout) layout.findViewById(R.id.Import);
                                    TextView txtImport01 = (TextView) layout.findViewById(R.id.Import0);
                                    TextView txtImport1 = (TextView) layout.findViewById(R.id.Import1);
                                    TextView txtImport2 = (TextView) layout.findViewById(R.id.Import2);

                                    LinearLayout llBroke = (LinearLayout) layout.findViewById(R.id.Broke);
                                    TextView txtBroke01 = (TextView) layout.findViewById(R.id.Broke0);
                                    TextView txtBroke1 = (TextView) layout.findViewById(R.id.Broke1);
                                    TextView txtBroke2 = (TextView) layout.findViewById(R.id.Broke2);

                                    LinearLayout llFiller = (LinearLayout) layout.findViewById(R.id.Filler);
                                    TextView txtFiller01 = (TextView) layout.findViewById(R.id.Filler0);
                                    TextView txtFiller1 = (TextView) layout.findViewById(R.id.Filler1);
                                    TextView txtFiller2 = (TextView) layout.findViewById(R.id.Filler2);

                                    LinearLayout llStrach = (LinearLayout) layout.findViewById(R.id.Strach);
                                    TextView txtStrach01 = (TextView) layout.findViewById(R.id.Strach0);
                                    TextView txtStrach1 = (TextView) layout.findViewById(R.id.Strach1);
                                    TextView txtStrach2 = (TextView) layout.findViewById(R.id.Strach2);

                                    LinearLayout llChemical = (LinearLayout) layout.findViewById(R.id.Chemical);
                                    TextView txtChemical01 = (TextView) layout.findViewById(R.id.Chemical0);
                                    TextView txtChemical1 = (TextView) layout.findViewById(R.id.Chemical1);
                                    TextView txtChemical2 = (TextView) layout.findViewById(R.id.Chemical2);

                                    LinearLayout llUtilities = (LinearLayout) layout.findViewById(R.id.Utilities);
                                    TextView txtUtilities01 = (TextView) layout.findViewById(R.id.Utilities0);
                                    TextView txtUtilities1 = (TextView) layout.findViewById(R.id.Utilities1);
                                    TextView txtUtilities2 = (TextView) layout.findViewById(R.id.Utilities2);

                                    TextView txtBG_NBKP_Q = (TextView) layout.findViewById(R.id.BG_NBKP1);
                                    TextView txtBG_NBKP_B = (TextView) layout.findViewById(R.id.BG_NBKP2);

                                    TextView txtBG_Slurry_Q = (TextView) layout.findViewById(R.id.BG_Slurry1);
                                    TextView txtBG_Slurry_B = (TextView) layout.findViewById(R.id.BG_Slurry2);

                                    TextView txtBG_WetBale_Q = (TextView) layout.findViewById(R.id.BG_Wetbale1);
                                    TextView txtBG_WetBale_B = (TextView) layout.findViewById(R.id.BG_Wetbale2);

                                    TextView txtBG_Dry_Q = (TextView) layout.findViewById(R.id.BG_Dry1);
                                    TextView txtBG_Dry_B = (TextView) layout.findViewById(R.id.BG_Dry2);

                                    TextView txtBG_Impoort_Q = (TextView) layout.findViewById(R.id.BG_Import1);
                                    TextView txtBG_Import_B = (TextView) layout.findViewById(R.id.BG_Import2);

                                    TextView txtBG_Filler_Q = (TextView) layout.findViewById(R.id.BG_Filler1);
                                    TextView txtBG_Filler_B = (TextView) layout.findViewById(R.id.BG_Filler2);

                                    TextView txtBG_Chemical_Q = (TextView) layout.findViewById(R.id.BG_Chemical1);
                                    TextView txtBG_Chemical_B = (TextView) layout.findViewById(R.id.BG_Chemical2);

                                    TextView txtBG_Utilities_Q = (TextView) layout.findViewById(R.id.BG_Utilities1);
                                    TextView txtBG_Utilities_B = (TextView) layout.findViewById(R.id.BG_Utilities2);

                                    TextView txtBG_Broke_Q = (TextView) layout.findViewById(R.id.BG_Broke1);
                                    TextView txtBG_Broke_B = (TextView) layout.findViewById(R.id.BG_Broke2);

                                    TextView txtBG_Strach_Q = (TextView) layout.findViewById(R.id.BG_Strach1);
                                    TextView txtBG_Starch_B = (TextView) layout.findViewById(R.id.BG_Strach2);

                                    TextView txtBG_Total_Q = (TextView) layout.findViewById(R.id.BG_Total1);
                                    TextView txtBG_Total_B = (TextView) layout.findViewById(R.id.BG_Total2);

                                    TextView txtTotal3_Q = (TextView) layout.findViewById(R.id.Total3);
                                    TextView txtTotal4_B = (TextView) layout.findViewById(R.id.Total4);
                                    TextView txtProduction = (TextView) layout.findViewById(R.id.Production1);
                                    TextView txtProductionB = (TextView) layout.findViewById(R.id.Production2);

                                    //Set Text Value
                                    txtPlantValue.setText(MyArrListCostMonthGrade.get(arg2).get("PlantName"));
                                    // The grade text from the reply is shown here and again as the
                                    // title.
                                    txtGradeValue.setText(MyArrListCostMonthGrade.get(arg2).get("Grade"));

                                    // Qton values are shown as received, with two decimals and
                                    // grouping from both formatters.
                                    DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                                    DecimalFormat formatterB = new DecimalFormat("#,###,##0.00");

                                    //NBKP_Qton
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_NBKP_Qton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("BG_NBKP_Bton").equals("0.0") &&
                                            MyArrListCostMonthGrade.get(arg2).get("NBKP_Qton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("NBKP_Bton").equals("0.0")) {
                                        // Hidden only when the two NBKP texts and their two BG_
                                        // texts are all "0.0".
                                        llNBKP.setVisibility(View.GONE);
                                        txtNBKP01.setVisibility(View.GONE);
                                        txtNBKP1.setVisibility(View.GONE);
                                        txtNBKP2.setVisibility(View.GONE);
                                        txtBG_NBKP_Q.setVisibility(View.GONE);
                                        txtBG_NBKP_B.setVisibility(View.GONE);
                                    }

                                    // Parsed whether or not the row is hidden, because the Q total
                                    // needs it.
                                    Float NBKPQton = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("NBKP_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("NBKP_Qton").equals("0.0")) {
                                        txtNBKP1.setText("-");
                                    } else
                                        txtNBKP1.setText(formatter.format(NBKPQton));  //Q
                                    txtNBKP2.setText(formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("NBKP_Bton"))));  //B

                                    //Slurry
                                    if (MyArrListCostMonthGrade.get(arg2).get("Slurry_Qton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("Slurry_Bton").equals("0.0")) {
                                        llSlurry.setVisibility(View.GONE);
                                        txtSlurry01.setVisibility(View.GONE);
                                        txtSlurry1.setVisibility(View.GONE);
                                        txtSlurry2.setVisibility(View.GONE);
                                    }
                                    Float SlurryQton = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Slurry_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("Slurry_Qton").equals("0.0")) {
                                        txtSlurry1.setText("-");
                                    } else
                                        txtSlurry1.setText(formatter.format(SlurryQton));  //Q
                                    txtSlurry2.setText(formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Slurry_Bton"))));

                                    //WetBale
                                    if (MyArrListCostMonthGrade.get(arg2).get("WetBale_Qton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("WetBale_Bton").equals("0.0")) {
                                        llWet.setVisibility(View.GONE);
                                        txtWetbale01.setVisibility(View.GONE);
                                        txtWetbale1.setVisibility(View.GONE);
                                        ;
                                        txtWetbale2.setVisibility(View.GONE);
                                    }
                                    Float WetbaleQton = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("WetBale_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("WetBale_Qton").equals("0.0")) {
                                        txtWetbale1.setText("-");
                                    } else
                                        txtWetbale1.setText(formatter.format(WetbaleQton));  //Q
                                    txtWetbale2.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("WetBale_Bton"))));

                                    //Dry
                                    if (MyArrListCostMonthGrade.get(arg2).get("Dry_Qton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("Dry_Bton").equals("0.0")) {
                                        llDry.setVisibility(View.GONE);
                                        txtDry01.setVisibility(View.GONE);
                                        txtDry1.setVisibility(View.GONE);
                                        ;
                                        txtDry2.setVisibility(View.GONE);
                                    }
                                    Float dry = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Dry_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("Dry_Qton").equals("0.0")) {
                                        txtDry1.setText("-");
                                    } else
                                        txtDry1.setText(formatter.format(dry));  //Q
                                    txtDry2.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Dry_Bton"))));

                                    //LbkpImport
                                    if (MyArrListCostMonthGrade.get(arg2).get("LbkpImport_Qton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("LbkpImport_Bton").equals("0.0")) {
                                        llImport.setVisibility(View.GONE);
                                        txtImport01.setVisibility(View.GONE);
                                        ;
                                        txtImport1.setVisibility(View.GONE);
                                        txtImport2.setVisibility(View.GONE);
                                    }
                                    Float importQ = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("LbkpImport_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("LbkpImport_Qton").equals("0.0")) {
                                        txtImport1.setText("-");
                                    } else
                                        txtImport1.setText(formatter.format(importQ));  //Q
                                    txtImport2.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("LbkpImport_Bton"))));

                                    //Broke
                                    if (MyArrListCostMonthGrade.get(arg2).get("Broke_Qton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("Broke_Bton").equals("0.0")) {
                                        llBroke.setVisibility(View.GONE);
                                        txtBroke01.setVisibility(View.GONE);
                                        ;
                                        txtBroke1.setVisibility(View.GONE);
                                        ;
                                        txtBroke2.setVisibility(View.GONE);
                                        ;
                                    }
                                    Float broke = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Broke_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("Broke_Qton").equals("0.0")) {
                                        txtBroke1.setText("-");
                                    } else
                                        txtBroke1.setText(formatter.format(broke));  //Q
                                    txtBroke2.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Broke_Bton"))));

                                    //Filler
                                    if (MyArrListCostMonthGrade.get(arg2).get("Filler_Qton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("Filler_Bton").equals("0.0")) {
                                        llFiller.setVisibility(View.GONE);
                                        txtFiller01.setVisibility(View.GONE);
                                        ;
                                        txtFiller1.setVisibility(View.GONE);
                                        txtFiller2.setVisibility(View.GONE);
                                    }
                                    Float filler = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Filler_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("Filler_Qton").equals("0.0")) {
                                        txtFiller1.setText("-");
                                    } else
                                        txtFiller1.setText(formatter.format(filler));  //Q
                                    txtFiller2.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Filler_Bton"))));

                                    //Starch
                                    if (MyArrListCostMonthGrade.get(arg2).get("Starch_Bton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("Starch_Qton").equals("0.0")) {
                                        llStrach.setVisibility(View.GONE);
                                        txtStrach01.setVisibility(View.GONE);
                                        ;
                                        txtStrach1.setVisibility(View.GONE);
                                        txtStrach2.setVisibility(View.GONE);
                                    }
                                    // Starch, like Other_Chem and Utilities, is shown but left out
                                    // of the Q totals.
                                    Float starch = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Starch_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("Starch_Qton").equals("0.0")) {
                                        txtStrach1.setText("-");
                                    } else
                                        txtStrach1.setText(formatter.format(starch));  //Q
                                    txtStrach2.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Starch_Bton"))));

                                    //OtherChem
                                    if (MyArrListCostMonthGrade.get(arg2).get("Other_Chem_Qton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("Other_Chem_Bton").equals("0.0")) {
                                        llChemical.setVisibility(View.GONE);
                                        txtChemical01.setVisibility(View.GONE);
                                        ;
                                        txtChemical1.setVisibility(View.GONE);
                                        ;
                                        txtChemical2.setVisibility(View.GONE);
                                    }
                                    Float chemical = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Other_Chem_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("Other_Chem_Qton").equals("0.0")) {
                                        txtChemical1.setText("-");
                                    } else
                                        txtChemical1.setText(formatter.format(chemical));  //Q
                                    txtChemical2.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Other_Chem_Bton"))));

                                    //Utilities
                                    if (MyArrListCostMonthGrade.get(arg2).get("Utilities_Qton").equals("0.0") && MyArrListCostMonthGrade.get(arg2).get("Utilities_Bton").equals("0.0")) {
                                        llUtilities.setVisibility(View.GONE);
                                        txtUtilities01.setVisibility(View.GONE);
                                        ;
                                        txtUtilities1.setVisibility(View.GONE);
                                        ;
                                        txtUtilities2.setVisibility(View.GONE);
                                    }
                                    Float utilities = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Utilities_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("Utilities_Qton").equals("0.0")) {
                                        txtUtilities1.setText("-");
                                    } else
                                        txtUtilities1.setText(formatter.format(utilities));  //Q
                                    txtUtilities2.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Utilities_Bton"))));


                                    //BG NBKP1
                                    Float NBKPQ1 = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_NBKP_Qton"));
                                    // BG_ cells use the same "-" rule as the plain Qton cells,
                                    // without any hide check.
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_NBKP_Qton").equals("0.0")) {
                                        txtBG_NBKP_Q.setText("-");
                                    } else
                                        txtBG_NBKP_Q.setText(formatter.format(NBKPQ1));
                                    txtBG_NBKP_B.setText(formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_NBKP_Bton"))));

                                    //BG Slurry1
                                    Float SlurryQ1 = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Slurry_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_Slurry_Qton").equals("0.0")) {
                                        txtBG_Slurry_Q.setText("-");
                                    } else
                                        txtBG_Slurry_Q.setText(formatter.format(SlurryQ1));
                                    txtBG_Slurry_B.setText(formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Slurry_Bton"))));

                                    //BG Wetbale1
                                    Float WetbaleQ1 = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_WetBale_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_WetBale_Qton").equals("0.0")) {
                                        txtBG_WetBale_Q.setText("-");
                                    } else
                                        txtBG_WetBale_Q.setText(formatter.format(WetbaleQ1));
                                    txtBG_WetBale_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_WetBale_Bton"))));

                                    //BG DRY1
                                    Float DryQ = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Dry_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_Dry_Qton").equals("0.0")) {
                                        txtBG_Dry_Q.setText("-");
                                    } else
                                        txtBG_Dry_Q.setText(formatter.format(DryQ));
                                    txtBG_Dry_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Dry_Bton"))));

                                    //BG Import1
                                    Float ImportQ = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_LbkpImport_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_LbkpImport_Qton").equals("0.0")) {
                                        txtBG_Impoort_Q.setText("-");
                                    } else
                                        txtBG_Impoort_Q.setText(formatter.format(ImportQ));
                                    txtBG_Import_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_LbkpImport_Bton"))));

                                    //BG Broke1
                                    Float BrokeQ = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Broke_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_Broke_Qton").equals("0.0")) {
                                        txtBG_Broke_Q.setText("-");
                                    } else
                                        txtBG_Broke_Q.setText(formatter.format(BrokeQ));
                                    txtBG_Broke_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Broke_Bton"))));

                                    //BG Filler1
                                    Float FillerQ = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Filler_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_Filler_Qton").equals("0.0")) {
                                        txtBG_Filler_Q.setText("-");
                                    } else
                                        txtBG_Filler_Q.setText(formatter.format(FillerQ));
                                    txtBG_Filler_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Filler_Bton"))));

                                    //BG Starch1
                                    Float StarchQ = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Starch_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_Starch_Qton").equals("0.0")) {
                                        txtBG_Strach_Q.setText("-");
                                    } else
                                        txtBG_Strach_Q.setText(formatter.format(StarchQ));
                                    txtBG_Starch_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Starch_Bton"))));

                                    //BG Chemical1
                                    Float ChemicalQ = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Other_Chem_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_Other_Chem_Qton").equals("0.0")) {
                                        txtBG_Chemical_Q.setText("-");
                                    } else
                                        txtBG_Chemical_Q.setText(formatter.format(ChemicalQ));
                                    txtBG_Chemical_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Other_Chem_Bton"))));


                                    //BG Utilities1
                                    Float UtilitiesQ = Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Utilities_Qton"));
                                    // Writes the raw BG_Utilities_Qton text to Logcat on each tap.
                                    Log.d("BG_Utilities_Qton", MyArrListCostMonthGrade.get(arg2).get("BG_Utilities_Qton"));
                                    if (MyArrListCostMonthGrade.get(arg2).get("BG_Utilities_Qton").equals("0.0")) {
                                        txtBG_Utilities_Q.setText("-");
                                    } else
                                        txtBG_Utilities_Q.setText(formatter.format(UtilitiesQ));
                                    // Next come the totals: two seven-term Q sums over NBKP,
                                    // Slurry, WetBale, Dry, import, Broke and Filler, one over the
                                    // BG_ values and one over the plain values. The Bton totals
                                    // are read from the reply.
                                    txtBG_Utilities_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Utilities_Bton"))));

                                    //BG Total2
                                    txtBG_Total_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Total_Variable_jumbo_Bton"))));

                                    //Q Total
                                    txtBG_Total_Q.setText(formatter.format((NBKPQ1 + SlurryQ1 + WetbaleQ1 + DryQ + ImportQ + BrokeQ + FillerQ)));

                                    //B Total
                                    txtBG_Total_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("BG_Total_Variable_jumbo_Bton"))));

                                    //Q Total Add Curent Grade
                                    txtTotal3_Q.setText(formatter.format((NBKPQton + SlurryQton + WetbaleQton + dry + importQ + broke + filler)));

                                    //B Total Add Curent Grade
                                    txtTotal4_B.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Total_Variable_jumbo_Bton"))));

                                    //Production (B)
                                    txtProductionB.setText(formatterB.format(Float.valueOf(MyArrListCostMonthGrade.get(arg2).get("Production_Bton"))));

                                    // Reconfigures the shared builder for this tap.
                                    imageDialog.setIcon(android.R.drawable.btn_star_big_on);
                                    imageDialog.setTitle("" + MyArrListCostMonthGrade.get(arg2).get("Grade"));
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
                    } else {
                        // Reached when Result is anything but "OK". The grade list and its
                        // ListView keep whatever they showed before.
                        Toast.makeText(PM3_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure leaves the rows added so far in place and shows no toast.
                    e.printStackTrace();
                }


            } else if (ReturnName.equals("GetViewPaperAccummulateCostingMonthly")) {

                // Same envelope as the grade reply: a ResultTable status with the rows in Table0.
                try {
                    JSONObject jsonObject = new JSONObject(ReturnData);
                    Log.d("ReturnData", ReturnData);
                    JSONArray jsonArray = jsonObject.getJSONArray("ResultTable");
                    JSONObject object = jsonArray.getJSONObject(0);
                    // Only the exact text "OK" lets the rows through.
                    if (object.getString("Result").equals("OK")) {

                        JSONArray jsonarray = jsonObject.getJSONArray("Table0");
                        // Built fresh once the status has passed.
                        MyArrListCostMonth = new ArrayList<HashMap<String, String>>();

                        for (int n = 0; n < jsonarray.length(); n++) {

                            JSONObject object1 = jsonarray.getJSONObject(n);
                            // MonthID is only logged, yet it must be present.
                            Log.d("Costing=", object1.getString("MonthID"));

                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put("PlantID", object1.getString("PlantID"));
                            map.put("PlantName", object1.getString("PlantName"));
                            // The reply rows have no grade, so every row gets an empty GradeID and
                            // the Grade "All", which becomes the dialog title.
                            map.put("GradeID", "");
                            map.put("Grade", "All");
                            map.put("DateStart", object1.getString("DateStart"));
                            map.put("DateStop", object1.getString("DateStop"));
                            map.put("NBKP_Qton", object1.getString("NBKP_Qton"));
                            map.put("Slurry_Qton", object1.getString("Slurry_Qton"));
                            map.put("WetBale_Qton", object1.getString("WetBale_Qton"));
                            map.put("Dry_Qton", object1.getString("Dry_Qton"));
                            map.put("LbkpImport_Qton", object1.getString("LbkpImport_Qton"));
                            map.put("Broke_Qton", object1.getString("Broke_Qton"));
                            map.put("Filler_Qton", object1.getString("Filler_Qton"));
                            map.put("Starch_Qton", object1.getString("Starch_Qton"));
                            map.put("Other_Chem_Qton", object1.getString("Other_Chem_Qton"));
                            map.put("Utilities_Qton", object1.getString("Utilities_Qton"));
                            map.put("Total_Variable_jumbo_Qton", object1.getString("Total_Variable_jumbo_Qton"));
                            map.put("NBKP_Bton", object1.getString("NBKP_Bton"));
                            map.put("Slurry_Bton", object1.getString("Slurry_Bton"));
                            map.put("WetBale_Bton", object1.getString("WetBale_Bton"));
                            map.put("Dry_Bton", object1.getString("Dry_Bton"));
                            map.put("LbkpImport_Bton", object1.getString("LbkpImport_Bton"));
                            map.put("Broke_Bton", object1.getString("Broke_Bton"));
                            map.put("Filler_Bton", object1.getString("Filler_Bton"));
                            map.put("Starch_Bton", object1.getString("Starch_Bton"));
                            map.put("Other_Chem_Bton", object1.getString("Other_Chem_Bton"));
                            map.put("Utilities_Bton", object1.getString("Utilities_Bton"));
                            map.put("Total_Variable_jumbo_Bton", object1.getString("Total_Variable_jumbo_Bton"));

                            map.put("Production_Bton", object1.getString("Production_Bton"));
                            map.put("SBCost_Bton", object1.getString("SBCost_Bton"));
                            map.put("Loss_Time", object1.getString("Loss_Time"));

                            // Rows keep the order of Table0.
                            MyArrListCostMonth.add(map);

                            //---- Assign to Grid or List Obj
                            final ListView iv = (ListView) findViewById(R.id.listView1ProductionCostMonth);
                            // ImageAdapterCostMonth reads the field, so each pass shows all rows
                            // added so far.
                            iv.setAdapter(new ImageAdapterCostMonth(PM3_CostBudget.this));
                            registerForContextMenu(iv);

                            PM3_CostBudget.setListViewHeightBasedOnChildren(iv);

                            //----------
                            AlertDialog.Builder imageDialog = new AlertDialog.Builder(PM3_CostBudget.this);
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            iv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                    // custom_dialog_cost has no BG_ cells, so only the plain
                                    // ingredient values and three totals are set.
                                    View layout = inflater.inflate(R.layout.custom_dialog_cost, (ViewGroup) findViewById(R.id.layout_root));
                                    ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
                                    String mDrawableName = "ic_grade2";
                                    int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                                    image.setImageResource(resID);

                                    TextView txtPlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
                                    TextView txtGradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);

                                    LinearLayout llNBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
                                    TextView txtNBKP01 = (TextView) layout.findViewById(R.id.NBKP0);
                                    TextView txtNBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
                                    TextView txtNBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

                                    LinearLayout llSlurry = (LinearLayout) layout.findViewById(R.id.Slurry);
                                    TextView txtSlurry01 = (TextView) layout.findViewById(R.id.Slurry0);
                                    TextView txtSlurry1 = (TextView) layout.findViewById(R.id.Slurry1);
                                    TextView txtSlurry2 = (TextView) layout.findViewById(R.id.Slurry2);

                                    LinearLayout llWet = (LinearLayout) layout.findViewById(R.id.Wetbale);
                                    TextView txtWetbale01 = (TextView) layout.findViewById(R.id.Wetbale0);
                                    TextView txtWetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
                                    TextView txtWetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

                                    LinearLayout llDry = (LinearLayout) layout.findViewById(R.id.Dry);
                                    TextView txtDry01 = (TextView) layout.findViewById(R.id.Dry0);
                                    TextView txtDry1 = (TextView) layout.findViewById(R.id.Dry1);
                                    TextView txtDry2 = (TextView) layout.findViewById(R.id.Dry2);

                                    LinearLayout llImport = (LinearLayout) layout.findViewById(R.id.Import);
                                    TextView txtImport01 = (TextView) layout.findViewById(R.id.Import0);
                                    TextView txtImport1 = (TextView) layout.findViewById(R.id.Import1);
                                    TextView txtImport2 = (TextView) layout.findViewById(R.id.Import2);

                                    LinearLayout llBroke = (LinearLayout) layout.findViewById(R.id.Broke);
                                    TextView txtBroke01 = (TextView) layout.findViewById(R.id.Broke0);
                                    TextView txtBroke1 = (TextView) layout.findViewById(R.id.Broke1);
                                    TextView txtBroke2 = (TextView) layout.findViewById(R.id.Broke2);

                                    LinearLayout llFiller = (LinearLayout) layout.findViewById(R.id.Filler);
                                    TextView txtFiller01 = (TextView) layout.findViewById(R.id.Filler0);
                                    TextView txtFiller1 = (TextView) layout.findViewById(R.id.Filler1);
                                    TextView txtFiller2 = (TextView) layout.findViewById(R.id.Filler2);

                                    LinearLayout llStrach = (LinearLayout) layout.findViewById(R.id.Strach);
                                    TextView txtStrach01 = (TextView) layout.findViewById(R.id.Strach0);
                                    TextView txtStrach1 = (TextView) layout.findViewById(R.id.Strach1);
                                    TextView txtStrach2 = (TextView) layout.findViewById(R.id.Strach2);

                                    LinearLayout llChemical = (LinearLayout) layout.findViewById(R.id.Chemical);
                                    TextView txtChemical01 = (TextView) layout.findViewById(R.id.Chemical0);
                                    TextView txtChemical1 = (TextView) layout.findViewById(R.id.Chemical1);
                                    TextView txtChemical2 = (TextView) layout.findViewById(R.id.Chemical2);

                                    LinearLayout llUtilities = (LinearLayout) layout.findViewById(R.id.Utilities);
                                    TextView txtUtilities01 = (TextView) layout.findViewById(R.id.Utilities0);
                                    TextView txtUtilities1 = (TextView) layout.findViewById(R.id.Utilities1);
                                    TextView txtUtilities2 = (TextView) layout.findViewById(R.id.Utilities2);

                                    // Total3, Total4 and Production2 are the only total cells this
                                    // code fills in this layout.
                                    TextView txtTotal3_Q = (TextView) layout.findViewById(R.id.Total3);
                                    TextView txtTotal4_B = (TextView) layout.findViewById(R.id.Total4);
                                    TextView txtProductionB = (TextView) layout.findViewById(R.id.Production2);

                                    //Set Text Value
                                    txtPlantValue.setText(MyArrListCostMonth.get(arg2).get("PlantName"));
                                    // Shows "All" for every monthly row.
                                    txtGradeValue.setText(MyArrListCostMonth.get(arg2).get("Grade"));

                                    // A single formatter serves every cell here. The hide and "-"
                                    // rules are the Today ones without any BG_ check, so NBKP
                                    // disappears when its own two texts are "0.0".
                                    DecimalFormat formatter = new DecimalFormat("#,###,##0.00");

                                    //NBKP_Qton
                                    if (MyArrListCostMonth.get(arg2).get("NBKP_Qton").equals("0.0") && MyArrListCostMonth.get(arg2).get("NBKP_Bton").equals("0.0")) {
                                        llNBKP.setVisibility(View.GONE);
                                        txtNBKP01.setVisibility(View.GONE);
                                        txtNBKP1.setVisibility(View.GONE);
                                        txtNBKP2.setVisibility(View.GONE);
                                    }
                                    // Parsed whether or not the row is hidden, because the Q total
                                    // needs it.
                                    Float NBKPQton = Float.valueOf(MyArrListCostMonth.get(arg2).get("NBKP_Qton"));
                                    if (MyArrListCostMonth.get(arg2).get("NBKP_Qton").equals("0.0")) {
                                        txtNBKP1.setText("-");
                                    } else
                                        txtNBKP1.setText(formatter.format(NBKPQton));  //Q
                                    txtNBKP2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("NBKP_Bton"))));  //B

                                    //Slurry
                                    if (MyArrListCostMonth.get(arg2).get("Slurry_Qton").equals("0.0") && MyArrListCostMonth.get(arg2).get("Slurry_Bton").equals("0.0")) {
                                        llSlurry.setVisibility(View.GONE);
                                        txtSlurry01.setVisibility(View.GONE);
                                        txtSlurry1.setVisibility(View.GONE);
                                        txtSlurry2.setVisibility(View.GONE);
                                    }
                                    Float SlurryQton = Float.valueOf(MyArrListCostMonth.get(arg2).get("Slurry_Qton"));
                                    if (MyArrListCostMonth.get(arg2).get("Slurry_Qton").equals("0.0")) {
                                        txtSlurry1.setText("-");
                                    } else
                                        txtSlurry1.setText(formatter.format(SlurryQton));  //Q
                                    txtSlurry2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("Slurry_Bton"))));

                                    //WetBale
                                    if (MyArrListCostMonth.get(arg2).get("WetBale_Qton").equals("0.0") && MyArrListCostMonth.get(arg2).get("WetBale_Bton").equals("0.0")) {
                                        llWet.setVisibility(View.GONE);
                                        txtWetbale01.setVisibility(View.GONE);
                                        txtWetbale1.setVisibility(View.GONE);
                                        ;
                                        txtWetbale2.setVisibility(View.GONE);
                                    }
                                    Float WetbaleQton = Float.valueOf(MyArrListCostMonth.get(arg2).get("WetBale_Qton"));
                                    if (MyArrListCostMonth.get(arg2).get("WetBale_Qton").equals("0.0")) {
                                        txtWetbale1.setText("-");
                                    } else
                                        txtWetbale1.setText(formatter.format(WetbaleQton));  //Q
                                    txtWetbale2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("WetBale_Bton"))));

                                    //Dry
                                    if (MyArrListCostMonth.get(arg2).get("Dry_Qton").equals("0.0") && MyArrListCostMonth.get(arg2).get("Dry_Bton").equals("0.0")) {
                                        llDry.setVisibility(View.GONE);
                                        txtDry01.setVisibility(View.GONE);
                                        txtDry1.setVisibility(View.GONE);
                                        ;
                                        txtDry2.setVisibility(View.GONE);
                                    }
                                    Float dry = Float.valueOf(MyArrListCostMonth.get(arg2).get("Dry_Qton"));
                                    if (MyArrListCostMonth.get(arg2).get("Dry_Qton").equals("0.0")) {
                                        txtDry1.setText("-");
                                    } else
                                        txtDry1.setText(formatter.format(dry));  //Q
                                    txtDry2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("Dry_Bton"))));

                                    //LbkpImport
                                    if (MyArrListCostMonth.get(arg2).get("LbkpImport_Qton").equals("0.0") && MyArrListCostMonth.get(arg2).get("LbkpImport_Bton").equals("0.0")) {
                                        llImport.setVisibility(View.GONE);
                                        txtImport01.setVisibility(View.GONE);
                                        ;
                                        txtImport1.setVisibility(View.GONE);
                                        txtImport2.setVisibility(View.GONE);
                                    }
                                    Float importQ = Float.valueOf(MyArrListCostMonth.get(arg2).get("LbkpImport_Qton"));
                                    if (MyArrListCostMonth.get(arg2).get("LbkpImport_Qton").equals("0.0")) {
                                        txtImport1.setText("-");
                                    } else
                                        txtImport1.setText(formatter.format(importQ));  //Q
                                    txtImport2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("LbkpImport_Bton"))));

                                    //Broke
                                    if (MyArrListCostMonth.get(arg2).get("Broke_Qton").equals("0.0") && MyArrListCostMonth.get(arg2).get("Broke_Bton").equals("0.0")) {
                                        llBroke.setVisibility(View.GONE);
                                        txtBroke01.setVisibility(View.GONE);
                                        ;
                                        txtBroke1.setVisibility(View.GONE);
                                        ;
                                        txtBroke2.setVisibility(View.GONE);
                                        ;
                                    }
                                    Float broke = Float.valueOf(MyArrListCostMonth.get(arg2).get("Broke_Qton"));
                                    if (MyArrListCostMonth.get(arg2).get("Broke_Qton").equals("0.0")) {
                                        txtBroke1.setText("-");
                                    } else
                                        txtBroke1.setText(formatter.format(broke));  //Q
                                    txtBroke2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("Broke_Bton"))));

                                    //Filler
                                    if (MyArrListCostMonth.get(arg2).get("Filler_Qton").equals("0.0") && MyArrListCostMonth.get(arg2).get("Filler_Bton").equals("0.0")) {
                                        llFiller.setVisibility(View.GONE);
                                        txtFiller01.setVisibility(View.GONE);
                                        ;
                                        txtFiller1.setVisibility(View.GONE);
                                        txtFiller2.setVisibility(View.GONE);
                                    }
                                    Float filler = Float.valueOf(MyArrListCostMonth.get(arg2).get("Filler_Qton"));
                                    if (MyArrListCostMonth.get(arg2).get("Filler_Qton").equals("0.0")) {
                                        txtFiller1.setText("-");
                                    } else
                                        txtFiller1.setText(formatter.format(filler));  //Q
                                    txtFiller2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("Filler_Bton"))));

                                    //Starch
                                    if (MyArrListCostMonth.get(arg2).get("Starch_Bton").equals("0.0") && MyArrListCostMonth.get(arg2).get("Starch_Qton").equals("0.0")) {
                                        llStrach.setVisibility(View.GONE);
                                        txtStrach01.setVisibility(View.GONE);
                                        ;
                                        txtStrach1.setVisibility(View.GONE);
                                        txtStrach2.setVisibility(View.GONE);
                                    }
                                    Float starch = Float.valueOf(MyArrListCostMonth.get(arg2).get("Starch_Qton"));
                                    // Sets the Starch label to the fixed text "Strach" on every
                                    // tap, replacing whatever the layout holds. The grade and
                                    // Today dialogs leave that label as inflated.
                                    txtStrach01.setText("Strach");
                                    if (MyArrListCostMonth.get(arg2).get("Starch_Qton").equals("0.0")) {
                                        txtStrach1.setText("-");
                                    } else
                                        txtStrach1.setText(formatter.format(starch));  //Q
                                    txtStrach2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("Starch_Bton"))));

                                    //OtherChem
                                    if (MyArrListCostMonth.get(arg2).get("Other_Chem_Qton").equals("0.0") && MyArrListCostMonth.get(arg2).get("Other_Chem_Bton").equals("0.0")) {
                                        llChemical.setVisibility(View.GONE);
                                        txtChemical01.setVisibility(View.GONE);
                                        ;
                                        txtChemical1.setVisibility(View.GONE);
                                        ;
                                        txtChemical2.setVisibility(View.GONE);
                                    }
                                    Float chemical = Float.valueOf(MyArrListCostMonth.get(arg2).get("Other_Chem_Qton"));
                                    if (MyArrListCostMonth.get(arg2).get("Other_Chem_Qton").equals("0.0")) {
                                        txtChemical1.setText("-");
                                    } else
                                        txtChemical1.setText(formatter.format(chemical));  //Q
                                    txtChemical2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("Other_Chem_Bton"))));

                                    //Utilities
                                    if (MyArrListCostMonth.get(arg2).get("Utilities_Qton").equals("0.0") && MyArrListCostMonth.get(arg2).get("Utilities_Bton").equals("0.0")) {
                                        llUtilities.setVisibility(View.GONE);
                                        txtUtilities01.setVisibility(View.GONE);
                                        ;
                                        txtUtilities1.setVisibility(View.GONE);
                                        ;
                                        txtUtilities2.setVisibility(View.GONE);
                                    }
                                    Float utilities = Float.valueOf(MyArrListCostMonth.get(arg2).get("Utilities_Qton"));
                                    if (MyArrListCostMonth.get(arg2).get("Utilities_Qton").equals("0.0")) {
                                        txtUtilities1.setText("-");
                                    } else
                                        txtUtilities1.setText(formatter.format(utilities));  //Q
                                    // Last cell before the totals. Total3 adds the same seven Qton
                                    // values as the other dialogs, while Total4 and Production2
                                    // show Total_Variable_jumbo_Bton and Production_Bton from the
                                    // tapped row.
                                    txtUtilities2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("Utilities_Bton"))));



                                    //Q Total Add Curent Grade
                                    txtTotal3_Q.setText(formatter.format((NBKPQton + SlurryQton + WetbaleQton + dry + importQ + broke + filler)));

                                    //B Total Add Curent Grade
                                    txtTotal4_B.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("Total_Variable_jumbo_Bton"))));

                                    //Production (B)
                                    txtProductionB.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(arg2).get("Production_Bton"))));

                                    // Reconfigures the shared builder for this tap.
                                    imageDialog.setIcon(android.R.drawable.btn_star_big_on);
                                    imageDialog.setTitle("" + MyArrListCostMonth.get(arg2).get("Grade"));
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
                    } else {
                        // Reached when Result is anything but "OK". The monthly list keeps its
                        // previous rows.
                        Toast.makeText(PM3_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure leaves the rows added so far in place and shows no toast.
                    e.printStackTrace();
                }

            } else if (ReturnName.equals("GetViewPaperAccummulateCostingDaily")) {

                // Daily reply with the same envelope as the monthly one. Its rows are dated by
                // ProdDate instead of a start and a stop.
                try {
                    JSONObject jsonObject = new JSONObject(ReturnData);
                    Log.d("ReturnData", ReturnData);
                    JSONArray jsonArray = jsonObject.getJSONArray("ResultTable");
                    JSONObject object = jsonArray.getJSONObject(0);
                    // Only the exact text "OK" lets the rows through.
                    if (object.getString("Result").equals("OK")) {

                        JSONArray jsonarray = jsonObject.getJSONArray("Table0");
                        MyArrListCostDaily = new ArrayList<HashMap<String, String>>();

                        for (int n = 0; n < jsonarray.length(); n++) {

                            JSONObject object1 = jsonarray.getJSONObject(n);
                            Log.d("Costing=", object1.getString("ProdDate"));

                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put("PlantID", object1.getString("PlantID"));
                            map.put("PlantName", object1.getString("PlantName"));
                            // Grade is fixed to "All" and DateStop to "". The adapter and dialog
                            // share keys with the monthly rows, and neither value is read from the
                            // daily reply.
                            map.put("GradeID", "");
                            map.put("Grade", "All");
                            map.put("ProdDate", object1.getString("ProdDate"));
                            map.put("DateStop", "");
                            map.put("NBKP_Qton", object1.getString("NBKP_Qton"));
                            map.put("Slurry_Qton", object1.getString("Slurry_Qton"));
                            map.put("WetBale_Qton", object1.getString("WetBale_Qton"));
                            map.put("Dry_Qton", object1.getString("Dry_Qton"));
                            map.put("LbkpImport_Qton", object1.getString("LbkpImport_Qton"));
                            map.put("Broke_Qton", object1.getString("Broke_Qton"));
                            map.put("Filler_Qton", object1.getString("Filler_Qton"));
                            map.put("Starch_Qton", object1.getString("Starch_Qton"));
                            map.put("Other_Chem_Qton", object1.getString("Other_Chem_Qton"));
                            map.put("Utilities_Qton", object1.getString("Utilities_Qton"));
                            map.put("Total_Variable_jumbo_Qton", object1.getString("Total_Variable_jumbo_Qton"));
                            map.put("NBKP_Bton", object1.getString("NBKP_Bton"));
                            map.put("Slurry_Bton", object1.getString("Slurry_Bton"));
                            map.put("WetBale_Bton", object1.getString("WetBale_Bton"));
                            map.put("Dry_Bton", object1.getString("Dry_Bton"));
                            map.put("LbkpImport_Bton", object1.getString("LbkpImport_Bton"));
                            map.put("Broke_Bton", object1.getString("Broke_Bton"));
                            map.put("Filler_Bton", object1.getString("Filler_Bton"));
                            map.put("Starch_Bton", object1.getString("Starch_Bton"));
                            map.put("Other_Chem_Bton", object1.getString("Other_Chem_Bton"));
                            map.put("Utilities_Bton", object1.getString("Utilities_Bton"));
                            map.put("Total_Variable_jumbo_Bton", object1.getString("Total_Variable_jumbo_Bton"));

                            map.put("Production_Bton", object1.getString("Production_Bton"));
                            map.put("SBCost_Bton", object1.getString("SBCost_Bton"));
                            map.put("Loss_Time", object1.getString("Loss_Time"));

                            // Rows keep the order of Table0.
                            MyArrListCostDaily.add(map);

                            //---- Assign to Grid or List Obj
                            final ListView iv = (ListView) findViewById(R.id.listView1Day);
                            // ImageAdapterCostDay reads the field, so each pass shows every row
                            // added so far.
                            iv.setAdapter(new ImageAdapterCostDay(PM3_CostBudget.this));
                            registerForContextMenu(iv);

                            PM3_CostBudget.setListViewHeightBasedOnChildren(iv);

                            //----------
                            AlertDialog.Builder imageDialog = new AlertDialog.Builder(PM3_CostBudget.this);
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            iv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                    // Same layout and rules as the monthly dialog, reading
                                    // MyArrListCostDaily.
                                    View layout = inflater.inflate(R.layout.custom_dialog_cost, (ViewGroup) findViewById(R.id.layout_root));
                                    ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
                                    String mDrawableName = "ic_grade2";
                                    int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                                    image.setImageResource(resID);

                                    TextView txtPlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
                                    TextView txtGradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);

                                    LinearLayout llNBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
                                    TextView txtNBKP01 = (TextView) layout.findViewById(R.id.NBKP0);
                                    TextView txtNBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
                                    TextView txtNBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

                                    LinearLayout llSlurry = (LinearLayout) layout.findViewById(R.id.Slurry);
                                    TextView txtSlurry01 = (TextView) layout.findViewById(R.id.Slurry0);
                                    TextView txtSlurry1 = (TextView) layout.findViewById(R.id.Slurry1);
                                    TextView txtSlurry2 = (TextView) layout.findViewById(R.id.Slurry2);

                                    LinearLayout llWet = (LinearLayout) layout.findViewById(R.id.Wetbale);
                                    TextView txtWetbale01 = (TextView) layout.findViewById(R.id.Wetbale0);
                                    TextView txtWetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
                                    TextView txtWetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

                                    LinearLayout llDry = (LinearLayout) layout.findViewById(R.id.Dry);
                                    TextView txtDry01 = (TextView) layout.findViewById(R.id.Dry0);
                                    TextView txtDry1 = (TextView) layout.findViewById(R.id.Dry1);
                                    TextView txtDry2 = (TextView) layout.findViewById(R.id.Dry2);

                                    LinearLayout llImport = (LinearLayout) layout.findViewById(R.id.Import);
                                    TextView txtImport01 = (TextView) layout.findViewById(R.id.Import0);
                                    TextView txtImport1 = (TextView) layout.findViewById(R.id.Import1);
                                    TextView txtImport2 = (TextView) layout.findViewById(R.id.Import2);

                                    LinearLayout llBroke = (LinearLayout) layout.findViewById(R.id.Broke);
                                    TextView txtBroke01 = (TextView) layout.findViewById(R.id.Broke0);
                                    TextView txtBroke1 = (TextView) layout.findViewById(R.id.Broke1);
                                    TextView txtBroke2 = (TextView) layout.findViewById(R.id.Broke2);

                                    LinearLayout llFiller = (LinearLayout) layout.findViewById(R.id.Filler);
                                    TextView txtFiller01 = (TextView) layout.findViewById(R.id.Filler0);
                                    TextView txtFiller1 = (TextView) layout.findViewById(R.id.Filler1);
                                    TextView txtFiller2 = (TextView) layout.findViewById(R.id.Filler2);

                                    LinearLayout llStrach = (LinearLayout) layout.findViewById(R.id.Strach);
                                    TextView txtStrach01 = (TextView) layout.findViewById(R.id.Strach0);
                                    TextView txtStrach1 = (TextView) layout.findViewById(R.id.Strach1);
                                    TextView txtStrach2 = (TextView) layout.findViewById(R.id.Strach2);

                                    LinearLayout llChemical = (LinearLayout) layout.findViewById(R.id.Chemical);
                                    TextView txtChemical01 = (TextView) layout.findViewById(R.id.Chemical0);
                                    TextView txtChemical1 = (TextView) layout.findViewById(R.id.Chemical1);
                                    TextView txtChemical2 = (TextView) layout.findViewById(R.id.Chemical2);

                                    LinearLayout llUtilities = (LinearLayout) layout.findViewById(R.id.Utilities);
                                    TextView txtUtilities01 = (TextView) layout.findViewById(R.id.Utilities0);
                                    TextView txtUtilities1 = (TextView) layout.findViewById(R.id.Utilities1);
                                    TextView txtUtilities2 = (TextView) layout.findViewById(R.id.Utilities2);

                                    TextView txtTotal3_Q = (TextView) layout.findViewById(R.id.Total3);
                                    TextView txtTotal4_B = (TextView) layout.findViewById(R.id.Total4);
                                    TextView txtProductionB = (TextView) layout.findViewById(R.id.Production2);

                                    //Set Text Value
                                    txtPlantValue.setText(MyArrListCostDaily.get(arg2).get("PlantName"));
                                    txtGradeValue.setText(MyArrListCostDaily.get(arg2).get("Grade"));

                                    // One formatter for every cell. The hide and "-" rules match
                                    // the monthly dialog's.
                                    DecimalFormat formatter = new DecimalFormat("#,###,##0.00");

                                    //NBKP_Qton
                                    if (MyArrListCostDaily.get(arg2).get("NBKP_Qton").equals("0.0") && MyArrListCostDaily.get(arg2).get("NBKP_Bton").equals("0.0")) {
                                        llNBKP.setVisibility(View.GONE);
                                        txtNBKP01.setVisibility(View.GONE);
                                        txtNBKP1.setVisibility(View.GONE);
                                        txtNBKP2.setVisibility(View.GONE);
                                    }
                                    // Parsed whether or not the row is hidden, because the Q total
                                    // needs it.
                                    Float NBKPQton = Float.valueOf(MyArrListCostDaily.get(arg2).get("NBKP_Qton"));
                                    if (MyArrListCostDaily.get(arg2).get("NBKP_Qton").equals("0.0")) {
                                        txtNBKP1.setText("-");
                                    } else
                                        txtNBKP1.setText(formatter.format(NBKPQton));  //Q
                                    txtNBKP2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("NBKP_Bton"))));  //B

                                    //Slurry
                                    if (MyArrListCostDaily.get(arg2).get("Slurry_Qton").equals("0.0") && MyArrListCostDaily.get(arg2).get("Slurry_Bton").equals("0.0")) {
                                        llSlurry.setVisibility(View.GONE);
                                        txtSlurry01.setVisibility(View.GONE);
                                        txtSlurry1.setVisibility(View.GONE);
                                        txtSlurry2.setVisibility(View.GONE);
                                    }
                                    Float SlurryQton = Float.valueOf(MyArrListCostDaily.get(arg2).get("Slurry_Qton"));
                                    if (MyArrListCostDaily.get(arg2).get("Slurry_Qton").equals("0.0")) {
                                        txtSlurry1.setText("-");
                                    } else
                                        txtSlurry1.setText(formatter.format(SlurryQton));  //Q
                                    txtSlurry2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("Slurry_Bton"))));

                                    //WetBale
                                    if (MyArrListCostDaily.get(arg2).get("WetBale_Qton").equals("0.0") && MyArrListCostDaily.get(arg2).get("WetBale_Bton").equals("0.0")) {
                                        llWet.setVisibility(View.GONE);
                                        txtWetbale01.setVisibility(View.GONE);
                                        txtWetbale1.setVisibility(View.GONE);
                                        ;
                                        txtWetbale2.setVisibility(View.GONE);
                                    }
                                    Float WetbaleQton = Float.valueOf(MyArrListCostDaily.get(arg2).get("WetBale_Qton"));
                                    if (MyArrListCostDaily.get(arg2).get("WetBale_Qton").equals("0.0")) {
                                        txtWetbale1.setText("-");
                                    } else
                                        txtWetbale1.setText(formatter.format(WetbaleQton));  //Q
                                    txtWetbale2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("WetBale_Bton"))));

                                    //Dry
                                    if (MyArrListCostDaily.get(arg2).get("Dry_Qton").equals("0.0") && MyArrListCostDaily.get(arg2).get("Dry_Bton").equals("0.0")) {
                                        llDry.setVisibility(View.GONE);
                                        txtDry01.setVisibility(View.GONE);
                                        txtDry1.setVisibility(View.GONE);
                                        ;
                                        txtDry2.setVisibility(View.GONE);
                                    }
                                    Float dry = Float.valueOf(MyArrListCostDaily.get(arg2).get("Dry_Qton"));
                                    if (MyArrListCostDaily.get(arg2).get("Dry_Qton").equals("0.0")) {
                                        txtDry1.setText("-");
                                    } else
                                        txtDry1.setText(formatter.format(dry));  //Q
                                    txtDry2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("Dry_Bton"))));

                                    //LbkpImport
                                    if (MyArrListCostDaily.get(arg2).get("LbkpImport_Qton").equals("0.0") && MyArrListCostDaily.get(arg2).get("LbkpImport_Bton").equals("0.0")) {
                                        llImport.setVisibility(View.GONE);
                                        txtImport01.setVisibility(View.GONE);
                                        ;
                                        txtImport1.setVisibility(View.GONE);
                                        txtImport2.setVisibility(View.GONE);
                                    }
                                    Float importQ = Float.valueOf(MyArrListCostDaily.get(arg2).get("LbkpImport_Qton"));
                                    if (MyArrListCostDaily.get(arg2).get("LbkpImport_Qton").equals("0.0")) {
                                        txtImport1.setText("-");
                                    } else
                                        txtImport1.setText(formatter.format(importQ));  //Q
                                    txtImport2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("LbkpImport_Bton"))));

                                    //Broke
                                    if (MyArrListCostDaily.get(arg2).get("Broke_Qton").equals("0.0") && MyArrListCostDaily.get(arg2).get("Broke_Bton").equals("0.0")) {
                                        llBroke.setVisibility(View.GONE);
                                        txtBroke01.setVisibility(View.GONE);
                                        ;
                                        txtBroke1.setVisibility(View.GONE);
                                        ;
                                        txtBroke2.setVisibility(View.GONE);
                                        ;
                                    }
                                    Float broke = Float.valueOf(MyArrListCostDaily.get(arg2).get("Broke_Qton"));
                                    if (MyArrListCostDaily.get(arg2).get("Broke_Qton").equals("0.0")) {
                                        txtBroke1.setText("-");
                                    } else
                                        txtBroke1.setText(formatter.format(broke));  //Q
                                    txtBroke2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("Broke_Bton"))));

                                    //Filler
                                    if (MyArrListCostDaily.get(arg2).get("Filler_Qton").equals("0.0") && MyArrListCostDaily.get(arg2).get("Filler_Bton").equals("0.0")) {
                                        llFiller.setVisibility(View.GONE);
                                        txtFiller01.setVisibility(View.GONE);
                                        ;
                                        txtFiller1.setVisibility(View.GONE);
                                        txtFiller2.setVisibility(View.GONE);
                                    }
                                    Float filler = Float.valueOf(MyArrListCostDaily.get(arg2).get("Filler_Qton"));
                                    if (MyArrListCostDaily.get(arg2).get("Filler_Qton").equals("0.0")) {
                                        txtFiller1.setText("-");
                                    } else
                                        txtFiller1.setText(formatter.format(filler));  //Q
                                    txtFiller2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("Filler_Bton"))));

                                    //Starch
                                    if (MyArrListCostDaily.get(arg2).get("Starch_Bton").equals("0.0") && MyArrListCostDaily.get(arg2).get("Starch_Qton").equals("0.0")) {
                                        llStrach.setVisibility(View.GONE);
                                        txtStrach01.setVisibility(View.GONE);
                                        ;
                                        txtStrach1.setVisibility(View.GONE);
                                        txtStrach2.setVisibility(View.GONE);
                                    }
                                    Float starch = Float.valueOf(MyArrListCostDaily.get(arg2).get("Starch_Qton"));
                                    // Same fixed label text as in the monthly dialog.
                                    txtStrach01.setText("Strach");
                                    if (MyArrListCostDaily.get(arg2).get("Starch_Qton").equals("0.0")) {
                                        txtStrach1.setText("-");
                                    } else
                                        txtStrach1.setText(formatter.format(starch));  //Q
                                    txtStrach2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("Starch_Bton"))));

                                    //OtherChem
                                    if (MyArrListCostDaily.get(arg2).get("Other_Chem_Qton").equals("0.0") && MyArrListCostDaily.get(arg2).get("Other_Chem_Bton").equals("0.0")) {
                                        llChemical.setVisibility(View.GONE);
                                        txtChemical01.setVisibility(View.GONE);
                                        ;
                                        txtChemical1.setVisibility(View.GONE);
                                        ;
                                        txtChemical2.setVisibility(View.GONE);
                                    }
                                    Float chemical = Float.valueOf(MyArrListCostDaily.get(arg2).get("Other_Chem_Qton"));
                                    if (MyArrListCostDaily.get(arg2).get("Other_Chem_Qton").equals("0.0")) {
                                        txtChemical1.setText("-");
                                    } else
                                        txtChemical1.setText(formatter.format(chemical));  //Q
                                    txtChemical2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("Other_Chem_Bton"))));

                                    //Utilities
                                    if (MyArrListCostDaily.get(arg2).get("Utilities_Qton").equals("0.0") && MyArrListCostDaily.get(arg2).get("Utilities_Bton").equals("0.0")) {
                                        llUtilities.setVisibility(View.GONE);
                                        txtUtilities01.setVisibility(View.GONE);
                                        ;
                                        txtUtilities1.setVisibility(View.GONE);
                                        ;
                                        txtUtilities2.setVisibility(View.GONE);
                                    }
                                    Float utilities = Float.valueOf(MyArrListCostDaily.get(arg2).get("Utilities_Qton"));
                                    if (MyArrListCostDaily.get(arg2).get("Utilities_Qton").equals("0.0")) {
                                        txtUtilities1.setText("-");
                                    } else
                                        txtUtilities1.setText(formatter.format(utilities));  //Q
                                    // After this cell the three totals are filled from the tapped
                                    // row, as in the monthly dialog.
                                    txtUtilities2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("Utilities_Bton"))));



                                    //Q Total Add Curent Grade
                                    txtTotal3_Q.setText(formatter.format((NBKPQton + SlurryQton + WetbaleQton + dry + importQ + broke + filler)));

                                    //B Total Add Curent Grade
                                    txtTotal4_B.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("Total_Variable_jumbo_Bton"))));

                                    //Production (B)
                                    txtProductionB.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(arg2).get("Production_Bton"))));

                                    // Reconfigures the shared builder for this tap.
                                    imageDialog.setIcon(android.R.drawable.btn_star_big_on);
                                    imageDialog.setTitle("" + MyArrListCostDaily.get(arg2).get("Grade"));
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
                    } else {
                        // Reached when Result is anything but "OK". The daily list keeps its
                        // previous rows.
                        Toast.makeText(PM3_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure leaves the rows added so far in place and shows no toast.
                    e.printStackTrace();
                }

            } else if (ReturnName.equals("IpsLog")) {
                // The page-view log reply needs no handling beyond a Logcat line.
                Log.d("IpsLog Record","IpsLog Recorded");


            } else {

                // Any other tag that reaches this receiver is only logged, and the broadcast is
                // otherwise ignored.
                Log.d("Error25",
                        "Error25 : BroadcastReceiver unknown intent filter");
            }

        }

    }
    //---------------------------



}
