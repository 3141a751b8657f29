/*
 * Shows PM2 paper cost and budget figures in five stacked lists, each filled from a web service
 * reply. onCreate sends five tagged requests and shows a progress dialog; a 15-second timer closes
 * that dialog with an error toast if it is still up. onResume logs the page view, registers
 * MyReceiver for the "IPSWebService" broadcast and schedules m_Runnable, which asks again for the
 * monthly production cost every 60 seconds until onPause removes it. MyReceiver switches on each
 * reply's "return" tag, parses the JSON into one of five lists of string maps, binds that list to
 * its ListView through a matching adapter, sizes the view to fit every row, and sets a row click
 * that opens a dialog breaking the row's cost down by material. The options menu sends monthly or
 * by-grade export requests, for the current month or a picked one, and reuses PD as their progress
 * dialog until the receiver's export branch answers.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.Uri;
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
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.aa.network.ips.listener.DateMonthDialogListener;
import com.aa.network.ips.listener.OnCancelMonthDialogListener;
import java.text.DecimalFormat;
import java.util.Locale;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PM2_CostBudget extends AppCompatActivity {

    /**
     * Rows of the "GetProductionCostMonthly" reply, one map per JSON element, with actual (Qton,
     * Bton) and budget (BG_) keys. The receiver replaces it with a new list on every reply,
     * including each 60-second refresh; ImageAdapter and the listView1 click dialog read it by
     * position.
     */
    ArrayList<HashMap<String, String>> MyArrList;
    /**
     * Rows of the "GetProductionCostToday" reply, same keys as MyArrList. It stays null until that
     * reply arrives, and ImageAdapterToday is only created after the receiver has assigned it.
     */
    ArrayList<HashMap<String, String>> MyArrListToDay;
    /**
     * Rows of the "GetViewPaperAccummulateCostingDaily" reply, taken from its Table0 array. The
     * parser fills Grade with "All" and DateStop with "", and stores no budget keys, so only the
     * cost_dialog layout without budget fields is used for these rows.
     */
    ArrayList<HashMap<String, String>> MyArrListCostDaily;
    /**
     * Rows of the "GetViewPaperAccummulateCostingMonthlyByGrade" reply, one per grade, with
     * DateStart/DateStop instead of ProdDate/ProdTime and with the BG_ budget keys the pm1 detail
     * dialog reads.
     */
    ArrayList<HashMap<String, String>> MyArrListCostMonthGrade;
    /**
     * Rows of the "GetViewPaperAccummulateCostingMonthly" reply; every row gets Grade "All" and an
     * empty GradeID, and no budget keys are stored.
     */
    ArrayList<HashMap<String, String>> MyArrListCostMonth;
    /**
     * Timeout for the loading dialog, created and started in onCreate and handed to
     * MyUtilities.release in onDestroy.
     */
    CountDownTimer mCount1;
    /**
     * One progress dialog reference shared by the initial load and every export action; each
     * export assigns a new dialog here, so the receiver's dismiss calls act on whichever dialog
     * was shown last.
     */
    ProgressDialog PD;
    ProgressDialog PD1;
    /**
     * Read by the timer's onFinish; while it is false the 15-second timeout neither dismisses the
     * dialog nor shows the toast. Being static, it is one flag for every instance of this
     * activity.
     */
    static boolean active = true;
    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity,
     * which is the main thread, so m_Runnable runs there and may build URLs from resources and
     * start requests.
     */
    Handler mHandler = new Handler();
    /**
     * The same instance must be passed to unregisterReceiver in onPause that was registered in
     * onResume, so it is created once in onCreate and kept here.
     */
    MyReceiver myReceiverObj;

    /**
     * Makes a ListView exactly tall enough to show all its rows, by measuring each row's natural
     * height and adding the dividers between them. It is called after every adapter bind in the
     * receiver. Example: three rows measuring 48, 48 and 60 px with a 2 px divider give 156 + 2 ×
     * 2 = 160 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the list keeps its current height.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The mode is UNSPECIFIED, so the size taken from the list's width places no limit on the
        // row; each row reports the width it wants.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        // Passing the previous view back as convertView makes each adapter refill one row view for
        // every position instead of inflating a new view each time; this works because every
        // adapter's getView sets all the fields it shows.
        View mView=null;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            mView=listAdapter.getView(i, mView, listView);
            // A row inflated with a null parent has no layout params, which measure needs, so the
            // first pass gives it some; later passes reuse the same view and keep them.
            if(i==0){
                mView.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Height is also UNSPECIFIED, so the row reports its full wrap-content height rather
            // than one clipped to the list.
            mView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += mView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count − 1 of them: four rows with a 1 px divider
        // add 3 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Periodic refresh of the monthly production list; each run sends one request and posts itself
     * again, so it repeats every 60 seconds until removeCallbacks is called in onPause,
     * onBackPressed or on the home action.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            // Code to be repeated
            String agentId = getResources().getString(R.string.agentid);
            // Agent id and code come from string resources and are sent as query parameters on
            // every request this class makes.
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
            // Same endpoint and parameters as the last request in onCreate, so each refresh
            // rebuilds the same list.
            url = hostName + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/";
            url = url + "?plant=pm2";
            url = url + "&agentid=" + agentId;
            url = url + "&agentcode=" + agentCode;
            // The tag is what MyReceiver matches against the reply's "return" extra; this one
            // leads to the branch that rebuilds MyArrList and listView1 and also dismisses PD.
            MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetProductionCostMonthly");
            // Reposting from inside run keeps exactly one pending run per chain;
            // removeCallbacks(m_Runnable) cancels it because the same Runnable object is posted
            // each time.
            mHandler.postDelayed(m_Runnable, 60000L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call here or in the receiver, since every
        // list and the toolbar are looked up from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm2__cost_budget);
        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PM2 Cost & Budget");
        setSupportActionBar(toolbar);
        // Turning on the home-as-up button makes the toolbar's back arrow arrive in
        // onOptionsItemSelected as android.R.id.home, which stops the refresh and finishes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Created here but registered only in onResume; replies are delivered to it only while the
        // activity is between onResume and onPause.
        myReceiverObj = new MyReceiver();

        // Read once for all five requests below; hostName is the base that each endpoint path is
        // appended to.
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
        // First request: today's cost rows, tagged so the receiver fills MyArrListToDay and
        // listViewToday. This endpoint takes the plant as "plant=pm2".
        url = hostName + "/ws/api/DCSReport/ViewProductionPulpPaperCost/";
        url = url + "?plant=pm2";
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetProductionCostToday");
        // The accumulated-costing endpoints take the plant as "PlantSearch=PM2" instead; their
        // replies are a JSON object with ResultTable and Table0 rather than a bare array.
        url = hostName + "/ws/api/DCSReport/GetViewPaperAccummulateCostingDaily/";
        url = url + "?PlantSearch=PM2";
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetViewPaperAccummulateCostingDaily");
        // Monthly accumulated cost per grade, shown in listView1ProductionCostGrade.
        url = hostName + "/ws/api/DCSReport/GetViewPaperAccummulateCostingMonthlyByGrade/";
        url = url + "?PlantSearch=PM2";
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetViewPaperAccummulateCostingMonthlyByGrade");
        // Monthly accumulated cost over all grades, shown in listView1ProductionCostMonth.
        url = hostName + "/ws/api/DCSReport/GetViewPaperAccummulateCostingMonthly/";
        url = url + "?PlantSearch=PM2";
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetViewPaperAccummulateCostingMonthly");
        // Monthly production cost for listView1; its reply is the one that closes the loading
        // dialog, and m_Runnable repeats this request every minute.
        url = hostName + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/";
        url = url + "?plant=pm2";
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "GetProductionCostMonthly");
        // Shown after all five requests have been sent; it closes when the first
        // "GetProductionCostMonthly" reply arrives or, failing that, when the timer below ends.
        PD = ProgressDialog.show(PM2_CostBudget.this, "IPS Costing", "Connecting server....");
        // dismiss the progress dialog with an error if nothing arrived within 15 seconds
        mCount1 = new CountDownTimer(15000, 1000) {
            // Nothing happens per tick; only the 15-second end matters, and the 1-second interval
            // just sets how often the timer wakes.
            public void onTick(long millisUntilFinished) {

            }
            // Runs 15 seconds after start; if the monthly reply already dismissed PD, isShowing is
            // false and no error is shown.
            public void onFinish() {
                if (active) {
                    if ((PD != null) && (PD.isShowing())) {
                        PD.dismiss();
                        Toast.makeText(PM2_CostBudget.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // Started last, so the 15 seconds count from after the dialog is on screen.
        mCount1.start();
    }

    @Override
    protected void onResume() {
        // Each resume sends a page-view log record before registering for replies; its reply is
        // only written to the debug log.
        String agentId = getResources().getString(R.string.agentid);
        String agentCode = getResources().getString(R.string.agentcode);
        final String hostName = getResources().getString(R.string.hostWSName);
        String url = "";
        url = hostName + "/ws/api/IPS/AppLog/";
        url = url + "?AppName=" + getResources().getString(R.string.app_name2);
        url = url + "&PageName=PM2_CostBudget";
        // EmpId is appended as it stands while the account name goes through Uri.encode, which
        // escapes characters such as spaces or '&' that would otherwise break the query.
        url = url + "&EmpId=" + session.EmpId;
        url = url + "&Account=" + Uri.encode(session.UserAccount);
        url = url + "&agentid=" + agentId;
        url = url + "&agentcode=" + agentCode;
        // The "IpsLog" tag sends the reply to the receiver branch that only logs it.
        MyUtilities.StartWebService(PM2_CostBudget.this, url, "IpsLog");
        // The action string must match the one the broadcasts carry; LocalBroadcastManager
        // delivers only broadcasts sent within this app's process.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver((myReceiverObj),
                intentFilter);
        // Refresh starts 60 seconds after each resume, not at once, because onCreate already
        // requested the same data; onPause removes it, so resume/pause pairs never stack two
        // chains.
        mHandler.postDelayed(m_Runnable, 60000L);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stopping the refresh before unregistering means no new request is started that nobody
        // would hear; replies broadcast while paused find no registered receiver and are dropped.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The timer and the progress dialog are handed to MyUtilities.release when the activity is
        // destroyed.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The refresh is cancelled here as well, since finish alone does not remove posts already
        // queued on mHandler.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_paper_cost, menu);
        // Returning true shows the inflated menu; its export items are handled in
        // onOptionsItemSelected.
        return true;
    }


	/**
	 * Row adapter for listViewToday, reading MyArrListToDay by position; it shows date, time,
	 * shift, grade and the jumbo Bton cost.
	 */
	public class ImageAdapterToday extends BaseAdapter{
		private Context context;

		/**
		 * The context is kept only to get a LayoutInflater in getView.
		 */
		public ImageAdapterToday(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			// The count is read from the field each time, so it reflects whichever list the
			// receiver assigned last.
			return MyArrListToDay.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row map; the click handlers use that
			// position to index MyArrListToDay directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Only a missing view is inflated; a recycled view is refilled below, and every
			// TextView is set so no value from a previous row stays visible.
			if (convertView == null) {
				// Inflating with a null parent gives the row no layout params, which
				// setListViewHeightBasedOnChildren supplies before measuring.
				convertView = mInflater.inflate(R.layout.column_paper_cost, null);
			}

			TextView ColDateTxt = (TextView) convertView.findViewById(R.id.ColDateTxt);
			ColDateTxt.setText(MyArrListToDay.get(position).get("ProdDate"));


			TextView ColTimeTxt = (TextView) convertView.findViewById(R.id.ColTimeTxt);
			ColTimeTxt.setText(MyArrListToDay.get(position).get("ProdTime"));

			TextView ColShiftName = (TextView) convertView.findViewById(R.id.ColShiftName);
			ColShiftName.setText(MyArrListToDay.get(position).get("ShiftName"));

			TextView ColGradeValue = (TextView) convertView
					.findViewById(R.id.ColGradeValue);
			ColGradeValue.setText(MyArrListToDay.get(position).get("Grade"));


			TextView ColCostValue = (TextView) convertView
					.findViewById(R.id.ColCostValue);
			// Pattern "#,###,##0.00" groups thousands and always shows two decimals: a value
			// "1234.5" prints as "1,234.50" and "0.0" as "0.00".
			DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
			// Float.valueOf throws NumberFormatException for non-numeric text and
			// NullPointerException when the key is absent from the map. Float keeps about seven
			// significant digits, so "1234567.89" becomes 1234567.875 and prints as
			// "1,234,567.88".
			String ResultTraPaper = formatter.format(Float.valueOf(MyArrListToDay.get(position).get("Total_Variable_jumbo_Bton")));

			ColCostValue.setText(ResultTraPaper);


			return convertView;
		}

	}

	/**
	 * Row adapter for listView1Day, reading MyArrListCostDaily; it shares the
	 * column_paper_cost_month layout with ImageAdapterCostMonth.
	 */
	public class ImageAdapterCostDay extends BaseAdapter{
		private Context context;

		public ImageAdapterCostDay(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			// Read from the field on each call; the receiver assigns a fresh list before creating
			// this adapter.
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

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				// Same layout as the monthly adapter, so its second column holds DateStop, which
				// the daily parser always sets to "" and so shows empty.
				convertView = mInflater.inflate(R.layout.column_paper_cost_month, null);
			}

			TextView ColDateTxt = (TextView) convertView.findViewById(R.id.ColDateTxt);
			ColDateTxt.setText(MyArrListCostDaily.get(position).get("ProdDate"));

			TextView ColTimeTxt = (TextView) convertView.findViewById(R.id.ColTimeTxt);
			// DateStop is always "" for daily rows, so this clears whatever a recycled view held
			// before.
			ColTimeTxt.setText(MyArrListCostDaily.get(position).get("DateStop"));

			TextView ColProductValue = (TextView) convertView.findViewById(R.id.ColProductValue);
			// One formatter serves both numeric columns of the row: production tonnage and jumbo
			// cost per ton.
			DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
			// Production_Bton is parsed as a Float too, so a missing key or non-numeric text
			// throws here just as for the cost column.
			String ResultParson = formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Production_Bton")));
			ColProductValue.setText(ResultParson);

			TextView ColCostValue = (TextView) convertView
					.findViewById(R.id.ColCostValue);

			String ResultTraPaper = formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Total_Variable_jumbo_Bton")));
			ColCostValue.setText(ResultTraPaper);


			return convertView;
		}

	}

	/**
	 * Row adapter for listView1ProductionCostMonth, showing the date range of each
	 * MyArrListCostMonth row with its production and jumbo cost.
	 */
	public class ImageAdapterCostMonth extends BaseAdapter{
		private Context context;

		public ImageAdapterCostMonth(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			// Size of the list the receiver built from Table0; the adapter is only created after
			// that list is assigned.
			return MyArrListCostMonth.size();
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

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				// The view is inflated only when none is offered for reuse; every TextView below
				// is then set on it.
				convertView = mInflater.inflate(R.layout.column_paper_cost_month, null);
			}

			TextView ColDateTxt = (TextView) convertView.findViewById(R.id.ColDateTxt);
			// Monthly rows carry DateStart/DateStop instead of ProdDate, so both columns show the
			// period bounds exactly as the server sent them.
			ColDateTxt.setText(MyArrListCostMonth.get(position).get("DateStart"));

			TextView ColTimeTxt = (TextView) convertView.findViewById(R.id.ColTimeTxt);
			ColTimeTxt.setText(MyArrListCostMonth.get(position).get("DateStop"));

			TextView ColProductValue = (TextView) convertView.findViewById(R.id.ColProductValue);
			DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
			// Example: Production_Bton "15230" prints as "15,230.00".
			String ResultParson = formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Production_Bton")));
			ColProductValue.setText(ResultParson);

			TextView ColCostValue = (TextView) convertView
					.findViewById(R.id.ColCostValue);

			String ResultTraPaper = formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Total_Variable_jumbo_Bton")));
			ColCostValue.setText(ResultTraPaper);


			return convertView;
		}

	}

	/**
	 * Row adapter for listView1ProductionCostGrade, showing period, grade and jumbo cost per ton
	 * for each MyArrListCostMonthGrade row.
	 */
	public class ImageAdapterCostMonthGrade extends BaseAdapter{
		private Context context;

		public ImageAdapterCostMonthGrade(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			// The count follows whichever per-grade list the receiver assigned last.
			return MyArrListCostMonthGrade.size();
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

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				// This layout differs from the other month adapter by having a grade column
				// instead of a production column.
				convertView = mInflater.inflate(R.layout.column_paper_cost_month_grade, null);
			}

			TextView ColDateTxt = (TextView) convertView.findViewById(R.id.ColDateTxt);
			ColDateTxt.setText(MyArrListCostMonthGrade.get(position).get("DateStart"));

			TextView ColTimeTxt = (TextView) convertView.findViewById(R.id.ColTimeTxt);
			ColTimeTxt.setText(MyArrListCostMonthGrade.get(position).get("DateStop"));

			TextView ColGradeValue = (TextView) convertView.findViewById(R.id.ColGradeValue);
			ColGradeValue.setText(MyArrListCostMonthGrade.get(position).get("Grade"));

			TextView ColCostValue = (TextView) convertView
					.findViewById(R.id.ColCostValue);
			DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
			// Same two-decimal grouping as the other adapters; "980.456" prints as "980.46".
			String ResultTraPaper = formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Total_Variable_jumbo_Bton")));

			ColCostValue.setText(ResultTraPaper);


			return convertView;
		}

	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each case returns true once handled; any other item falls through to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				// The refresh is removed before finishing so no queued request runs against a
				// closing activity.
				mHandler.removeCallbacks(m_Runnable);
				finish();
				return true;
			// Export of the monthly cost report for the current month; the reply comes back under
			// the same tag and is shown in an alert.
			case R.id.action_Export_Monthly_Current:
				Calendar calendar = Calendar.getInstance();
				// "MM" always gives two digits, so year and month join into six characters,
				// four-digit year first and then a month such as "03".
				String tempMonth = new SimpleDateFormat("MM").format(calendar.getTime());
				String tempYear= new SimpleDateFormat("yyyy").format(calendar.getTime());
				String tempDay= new SimpleDateFormat("dd").format(calendar.getTime());
				String webservice = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/GetExportReportCostAccumulationByMonth/";
				// The employee id from the session identifies the export to the server, and the
				// plant is fixed to PM2.
				String postData = "?EmpId=" + session.EmpId;
				postData += "&PlantId=PM2";
				postData += "&MonthYearId=" + tempYear + tempMonth;
				postData += "&agentid=" + getResources().getString(R.string.agentid) ;
				postData += "&agentcode=" + getResources().getString(R.string.agentcode) ;
				// The tag sends the reply to the export branch of the receiver, which dismisses PD
				// and shows the server's text or an error message.
				MyUtilities.StartWebService(PM2_CostBudget.this, webservice + postData,"GetExportReportCostAccumulationByMonth");
				// PD is reassigned to this dialog, so the receiver's export branch closes this one
				// when the reply arrives.
				PD = ProgressDialog.show(PM2_CostBudget.this,
						"Please wait",
						"Exporting to your e-mail...");
				return true;
			// Monthly export for a month the user picks: a dialog with a month label opens a month
			// picker, and OK sends the request using the picked year and month.
			case R.id.action_Export_Monthly_Custom:
				final AlertDialog.Builder alertDialogBuilder_Monthly_Custom = new AlertDialog.Builder(PM2_CostBudget.this);
				LayoutInflater inflaterCustomMonthly_Custom = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				// The dialog layout is inflated fresh on each menu tap, so the label starts with
				// the layout's initial text each time.
				View dialoglayoutMonthly_Custom = inflaterCustomMonthly_Custom.inflate(R.layout.custom_dialog_export_paper_cost, (ViewGroup) findViewById(R.id.layout_root));
				final ImageView imageButtonDateStart = (ImageView) dialoglayoutMonthly_Custom.findViewById(R.id.imageButtonDateStart);
				final TextView tvDateStart= (TextView) dialoglayoutMonthly_Custom.findViewById(R.id.tvDateStart);
				// The icon and the label both open the same picker, so a tap on either selects the
				// month.
				imageButtonDateStart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RackMonthPicker rackMonthPicker = new RackMonthPicker(PM2_CostBudget.this);
						// The English locale fixes the picker's language regardless of device
						// settings.
						rackMonthPicker.setLocale(Locale.ENGLISH)
								.setPositiveButton(
										new DateMonthDialogListener() {
											@Override
											public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {

												String[] arrMonths = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
												String value = arrMonths[month-1];
												String StrMonth = new DecimalFormat("00").format(month);
												tvDateStart.setText(value + " " + String.valueOf(year));
												// These session fields carry the choice to the OK
												// handler below; they are shared with the grade
												// export dialog, so the last pick in either dialog
												// is what gets sent.
												session.ExportMonthId = StrMonth;
												session.ExportYearId = String.valueOf(year);
											}
										})
								.setNegativeButton(new OnCancelMonthDialogListener() {
									@Override
									public void onCancel(AlertDialog dialog) {
										// Cancel only closes the picker; the label and session
										// fields keep their previous values.
										dialog.cancel();
									}
								}).show();
					}
				});
				// Same picker and handling as the icon above, attached to the label itself.
				tvDateStart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RackMonthPicker rackMonthPicker = new RackMonthPicker(PM2_CostBudget.this);
						rackMonthPicker.setLocale(Locale.ENGLISH)
								.setPositiveButton(
										new DateMonthDialogListener() {
											@Override
											public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {

												String[] arrMonths = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
												String value = arrMonths[month-1];
												String StrMonth = new DecimalFormat("00").format(month);
												tvDateStart.setText(value + " " + String.valueOf(year));
												session.ExportMonthId = StrMonth;
												session.ExportYearId = String.valueOf(year);
											}
										})
								.setNegativeButton(new OnCancelMonthDialogListener() {
									@Override
									public void onCancel(AlertDialog dialog) {
										dialog.cancel();
									}
								}).show();
					}
				});
				// The builder gets its layout, title and OK handler before show, since show builds
				// the dialog from these settings.
				alertDialogBuilder_Monthly_Custom.setIcon(android.R.drawable.btn_star_big_on);
				alertDialogBuilder_Monthly_Custom.setTitle("Export Marketing");
				alertDialogBuilder_Monthly_Custom.setView(dialoglayoutMonthly_Custom);
				// The OK handler checks that a month was picked before sending anything.
				alertDialogBuilder_Monthly_Custom.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// An empty label means no month was picked in this dialog, so an alert is
						// shown instead of a request.
						if(tvDateStart.getText().equals("")){
							AlertDialog.Builder builder = new AlertDialog.Builder(PM2_CostBudget.this);
							builder.setTitle("Alert");
							builder.setMessage("Error: Month Select is empty.");
							builder.setCancelable(true);
							builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

							AlertDialog alert = builder.create();
							alert.show();
						}else{
							// The request takes year and month from the session fields set by the
							// picker, e.g. year followed by "03" for March.
							String webservice = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/GetExportReportCostAccumulationByMonth/";
							String postData = "?EmpId=" + session.EmpId;
							postData += "&PlantId=PM2";
							postData += "&MonthYearId=" +  session.ExportYearId + session.ExportMonthId;
							postData += "&agentid=" + getResources().getString(R.string.agentid) ;
							postData += "&agentcode=" + getResources().getString(R.string.agentcode) ;
							MyUtilities.StartWebService(PM2_CostBudget.this, webservice + postData,"GetExportReportCostAccumulationByMonth");
							PD = ProgressDialog.show(PM2_CostBudget.this,
									"Please wait",
									"Exporting to your e-mail...");

							// The dialog is closed only after the request is sent and the progress
							// dialog is up.
							dialog.dismiss();
						}
					}
				});

				// The builder's show() creates its own dialog and shows it, so the dialog from
				// create() here is not what appears.
				alertDialogBuilder_Monthly_Custom.create();
				alertDialogBuilder_Monthly_Custom.show();

				return true;
			// Current-month export by grade: same query as the monthly export but the
			// GetExportReportCostAccumulationByGrade endpoint and tag.
			case R.id.action_Export_Grade_Cuurent:

				Calendar calendarGradeCurrent = Calendar.getInstance();
				// Two-digit month and four-digit year give the same six-character MonthYearId as
				// in the monthly export.
				String tempMonthGradeCurrent = new SimpleDateFormat("MM").format(calendarGradeCurrent.getTime());
				String tempYearGradeCurrent= new SimpleDateFormat("yyyy").format(calendarGradeCurrent.getTime());
				String tempDayGradeCurrent= new SimpleDateFormat("dd").format(calendarGradeCurrent.getTime());
				String webserviceGradeCurrent = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/GetExportReportCostAccumulationByGrade/";
				String postDataGradeCurrent = "?EmpId=" + session.EmpId;
				postDataGradeCurrent += "&PlantId=PM2";
				postDataGradeCurrent += "&MonthYearId=" + tempYearGradeCurrent + tempMonthGradeCurrent;
				postDataGradeCurrent += "&agentid=" + getResources().getString(R.string.agentid) ;
				postDataGradeCurrent += "&agentcode=" + getResources().getString(R.string.agentcode) ;
				// Its reply goes to the receiver's by-grade export branch, which treats it the
				// same way as the monthly one.
				MyUtilities.StartWebService(PM2_CostBudget.this, webserviceGradeCurrent + postDataGradeCurrent,"GetExportReportCostAccumulationByGrade");
				// PD again points at the newest dialog, which the by-grade export branch
				// dismisses.
				PD = ProgressDialog.show(PM2_CostBudget.this,
						"Please wait",
						"Exporting to your e-mail...");
				return true;
			// By-grade export for a picked month; the dialog is built the same way as the monthly
			// custom one, with its own label and button references.
			case R.id.action_Export_Grade_Custom:

				final AlertDialog.Builder alertDialogBuilder_Grade_Custom = new AlertDialog.Builder(PM2_CostBudget.this);
				LayoutInflater inflaterCustomGradeCustoms = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View dialoglayouGradeCustom = inflaterCustomGradeCustoms.inflate(R.layout.custom_dialog_export_paper_cost, (ViewGroup) findViewById(R.id.layout_root));
				final ImageView imageButtonDateStartGradeCustoms = (ImageView) dialoglayouGradeCustom.findViewById(R.id.imageButtonDateStart);
				final TextView tvDateStartGradeCustoms= (TextView) dialoglayouGradeCustom.findViewById(R.id.tvDateStart);
				// Icon tap opens the picker; the chosen month goes both to this dialog's label and
				// to the shared session fields.
				imageButtonDateStartGradeCustoms.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RackMonthPicker rackMonthPicker = new RackMonthPicker(PM2_CostBudget.this);
						rackMonthPicker.setLocale(Locale.ENGLISH)
								.setPositiveButton(
										new DateMonthDialogListener() {
											@Override
											public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {

												String[] arrMonths = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
												// Same 1-to-12 expectation as in the monthly dialog:
												// month 11 gives "November" and "11".
												String value = arrMonths[month-1];
												String StrMonth = new DecimalFormat("00").format(month);
												tvDateStartGradeCustoms.setText(value + " " + String.valueOf(year));
												// Writing the session fields here also changes what
												// the monthly custom export would send, since both
												// dialogs read the same fields.
												session.ExportMonthId = StrMonth;
												session.ExportYearId = String.valueOf(year);
											}
										})
								.setNegativeButton(new OnCancelMonthDialogListener() {
									@Override
									public void onCancel(AlertDialog dialog) {
										dialog.cancel();
									}
								}).show();
					}
				});
				// Label tap opens the same picker as the icon.
				tvDateStartGradeCustoms.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RackMonthPicker rackMonthPicker = new RackMonthPicker(PM2_CostBudget.this);
						rackMonthPicker.setLocale(Locale.ENGLISH)
								.setPositiveButton(
										new DateMonthDialogListener() {
											@Override
											public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {

												String[] arrMonths = {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
												String value = arrMonths[month-1];
												String StrMonth = new DecimalFormat("00").format(month);
												tvDateStartGradeCustoms.setText(value + " " + String.valueOf(year));
												session.ExportMonthId = StrMonth;
												session.ExportYearId = String.valueOf(year);
											}
										})
								.setNegativeButton(new OnCancelMonthDialogListener() {
									@Override
									public void onCancel(AlertDialog dialog) {
										dialog.cancel();
									}
								}).show();
					}
				});
				alertDialogBuilder_Grade_Custom.setIcon(android.R.drawable.btn_star_big_on);
				alertDialogBuilder_Grade_Custom.setTitle("Export Marketing");
				alertDialogBuilder_Grade_Custom.setView(dialoglayouGradeCustom);
				// OK sends the by-grade export only when a month has been picked in this dialog.
				alertDialogBuilder_Grade_Custom.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// An empty label shows the "Month Select is empty" alert and sends
						// nothing.
						if(tvDateStartGradeCustoms.getText().equals("")){
							AlertDialog.Builder builder = new AlertDialog.Builder(PM2_CostBudget.this);
							builder.setTitle("Alert");
							builder.setMessage("Error: Month Select is empty.");
							builder.setCancelable(true);
							builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

							AlertDialog alert = builder.create();
							alert.show();
						}else{
							// Same query shape as the monthly custom export, aimed at the by-grade
							// endpoint.
							String webservice = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/GetExportReportCostAccumulationByGrade/";
							String postData = "?EmpId=" + session.EmpId;
							postData += "&PlantId=PM2";
							postData += "&MonthYearId=" +  session.ExportYearId + session.ExportMonthId;
							postData += "&agentid=" + getResources().getString(R.string.agentid) ;
							postData += "&agentcode=" + getResources().getString(R.string.agentcode) ;
							// The tag must match the receiver's by-grade export branch, or the
							// reply would reach the unknown-tag log and PD would stay up.
							MyUtilities.StartWebService(PM2_CostBudget.this, webservice + postData,"GetExportReportCostAccumulationByGrade");
							PD = ProgressDialog.show(PM2_CostBudget.this,
									"Please wait",
									"Exporting to your e-mail...");

							dialog.dismiss();
						}
					}
				});

				// show() builds and shows a dialog from the builder's settings.
				alertDialogBuilder_Grade_Custom.create();
				alertDialogBuilder_Grade_Custom.show();

				return true;
			default:
				// If we got here, the user's action was not recognized.
				// Invoke the superclass to handle it.
				return super.onOptionsItemSelected(item);

		}
	}

	


// Inner class
public class ImageAdapter extends BaseAdapter{
	/**
	 * Row adapter for listView1, reading MyArrList; rows are grouped by production date, with a
	 * header showing the date above the first row of each group. The context is kept only to get
	 * the inflater.
	 */
	private Context context;

	public ImageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Size of the current MyArrList; the receiver assigns a new list before creating this
		// adapter.
		return MyArrList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, which the listView1 click handler uses to index MyArrList.
		return position;	
	}

	@Override
	public long getItemId(int position) {
		return position;	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;

		// A missing view is inflated from the layout that carries the date header; otherwise the
		// offered view is reused.
		if (convertView == null) {
			gridView = inflater.inflate(R.layout.column_paper_cost_with_head, null);

		} else {
			gridView = convertView;
		}
		// The first row always shows the header, since there is no earlier row to compare with.
		if(position==0){			
		LinearLayout LL= (LinearLayout)gridView.findViewById(R.id.LinearLayoutHead);
		LL.setVisibility(View.VISIBLE);
		}else{
			// The header is hidden when this row has the same ProdDate text as the row before, so
			// dates "A", "A", "B" give visible, hidden, visible. Both branches set visibility
			// because a recycled view may arrive with either state.
			if(MyArrList.get(position).get("ProdDate").equals(MyArrList.get(position-1).get("ProdDate"))){
				LinearLayout LL= (LinearLayout)gridView.findViewById(R.id.LinearLayoutHead);
				LL.setVisibility(View.GONE);
			}else{
				LinearLayout LL= (LinearLayout)gridView.findViewById(R.id.LinearLayoutHead);
				LL.setVisibility(View.VISIBLE);
			}
		}
		

		// The header text is set even when hidden, so a recycled row shows the right date when it
		// becomes visible again.
		String DateDMY=MyArrList.get(position).get("ProdDate");
		TextView ProdDateInHead =  (TextView) gridView.findViewById(R.id.ColHeader);
		ProdDateInHead.setText(DateDMY);
		
		TextView ProdDate =  (TextView) gridView.findViewById(R.id.ColDateTxt);
		ProdDate.setText(MyArrList.get(position).get("ProdDate"));
		TextView ProdTime = (TextView) gridView.findViewById(R.id.ColTimeTxt);
		ProdTime.setText(MyArrList.get(position).get("ProdTime"));

		TextView PlantName = (TextView) gridView.findViewById(R.id.ColShiftName);
		PlantName.setText(MyArrList.get(position).get("ShiftName"));

		TextView GradeName = (TextView) gridView.findViewById(R.id.ColGradeValue);
		GradeName.setText(MyArrList.get(position).get("Grade"));


		TextView PaperCost = (TextView) gridView.findViewById(R.id.ColCostValue);
		// Same two-decimal grouping pattern as the other adapters.
		DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
		// A missing or non-numeric Total_Variable_jumbo_Bton throws while binding the row.
		Float TmpTotal_Variable_jumbo_Bton=Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"));
		PaperCost.setText(formatter.format(TmpTotal_Variable_jumbo_Bton));

		return gridView;
	}

}

//Inner class 

private class MyReceiver extends BroadcastReceiver {

	
	

	/**
	 * Dispatches each web service reply by its "return" tag, which matches the tag passed when the
	 * request was started; "data" holds the reply body as text. Each load branch builds a new list
	 * and rebinds its ListView; the export branches show the reply in an alert.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// The equals calls below are made on this value, so a broadcast without a "return" extra
		// would throw a NullPointerException here.
		String ResultReturn = intent.getStringExtra("return");
		String ResultValue = intent.getStringExtra("data");

		// Reply from onCreate's last request or from a 60-second refresh; the body is a bare JSON
		// array of rows.
		if (ResultReturn.equals("GetProductionCostMonthly")) {

			// The loading dialog closes on the first such reply; later refreshes call dismiss on a
			// dialog that is already closed.
			PD.dismiss();

			JSONArray jsonarray = null;
			try {
				// A body that is not a JSON array throws JSONException and goes to the catch,
				// leaving MyArrList as it was.
				jsonarray = new JSONArray(ResultValue);
				// A new list replaces the old one, so each refresh starts clean instead of
				// appending to earlier rows.
				MyArrList=new ArrayList<HashMap<String, String>>();
				// An empty array shows "No Data"; the list stays empty and no adapter is bound.
				if (jsonarray.length() == 0) {
					Toast.makeText(PM2_CostBudget.this, "No Data",
							Toast.LENGTH_LONG).show();
				}else{
					// Each pass adds one row and then rebinds the list, so the adapter, height and
					// click handler are set once per row and the last pass sees every row.
					for (int i = 0; i < jsonarray.length(); i++) { 

							
							JSONObject jsonobject = jsonarray.getJSONObject(i);
							
							// Logs each row's date under the "Costing=" tag for debugging.
							Log.d("Costing=",jsonobject.getString("ProdDate"));
							HashMap<String, String> map = new HashMap<String, String>();
							
							
							
							// getString throws JSONException for a missing key, which ends the
							// loop at the catch; rows added before that stay in the list. A JSON
							// number comes back as its Java text, so a zero sent as 0.0 reads
							// "0.0".
							map.put("PlantID", jsonobject.getString("PlantID"));
							map.put("PlantName", jsonobject.getString("PlantName"));
							map.put("ShiftName", jsonobject.getString("ShiftName"));
							map.put("GradeID", jsonobject.getString("GradeID"));
							map.put("Grade", jsonobject.getString("Grade"));
							map.put("ProdDate", jsonobject.getString("ProdDate"));
							map.put("ProdTime", jsonobject.getString("ProdTime"));
							map.put("NBKP_Qton", jsonobject.getString("NBKP_Qton"));
							map.put("Slurry_Qton", jsonobject.getString("Slurry_Qton"));
							map.put("WetBale_Qton", jsonobject.getString("WetBale_Qton"));
							map.put("Dry_Qton", jsonobject.getString("Dry_Qton"));
							map.put("LbkpImport_Qton", jsonobject.getString("LbkpImport_Qton"));
							map.put("Broke_Qton", jsonobject.getString("Broke_Qton"));
							map.put("Filler_Qton", jsonobject.getString("Filler_Qton"));
							map.put("Starch_Qton", jsonobject.getString("Starch_Qton"));
							map.put("Other_Chem_Qton", jsonobject.getString("Other_Chem_Qton"));
							map.put("Utilities_Qton", jsonobject.getString("Utilities_Qton"));
							map.put("Total_Variable_jumbo_Qton", jsonobject.getString("Total_Variable_jumbo_Qton"));
							
							// Bton keys hold the per-ton cost figures shown in the cost columns;
							// Qton keys hold the quantities.
							map.put("NBKP_Bton", jsonobject.getString("NBKP_Bton"));
							map.put("Slurry_Bton", jsonobject.getString("Slurry_Bton"));
							map.put("WetBale_Bton", jsonobject.getString("WetBale_Bton"));
							map.put("Dry_Bton", jsonobject.getString("Dry_Bton"));
							map.put("LbkpImport_Bton", jsonobject.getString("LbkpImport_Bton"));
							map.put("Broke_Bton", jsonobject.getString("Broke_Bton"));
							map.put("Filler_Bton", jsonobject.getString("Filler_Bton"));
							map.put("Starch_Bton", jsonobject.getString("Starch_Bton"));
							map.put("Other_Chem_Bton", jsonobject.getString("Other_Chem_Bton"));
							map.put("Utilities_Bton", jsonobject.getString("Utilities_Bton"));
							map.put("Total_Variable_jumbo_Bton", jsonobject.getString("Total_Variable_jumbo_Bton"));
							
							// Production tonnage, shown at the bottom of the detail dialog.
							map.put("Production_Bton", jsonobject.getString("Production_Bton"));
							map.put("SBCost_Bton", jsonobject.getString("SBCost_Bton"));
							map.put("Loss_Time", jsonobject.getString("Loss_Time"));
									
							
							// BG_ keys hold the budget figures; the detail dialog shows them next
							// to the actual values.
							map.put("BG_NBKP_Qton",jsonobject.getString("BG_NBKP_Qton"));
							map.put("BG_Slurry_Qton",jsonobject.getString("BG_Slurry_Qton"));
							map.put("BG_WetBale_Qton",jsonobject.getString("BG_WetBale_Qton"));
							map.put("BG_Dry_Qton",jsonobject.getString("BG_Dry_Qton"));
							map.put("BG_LbkpImport_Qton",jsonobject.getString("BG_LbkpImport_Qton"));
							map.put("BG_Broke_Qton",jsonobject.getString("BG_Broke_Qton"));
							map.put("BG_Filler_Qton",jsonobject.getString("BG_Filler_Qton"));
							map.put("BG_Starch_Qton",jsonobject.getString("BG_Starch_Qton"));
							map.put("BG_Other_Chem_Qton",jsonobject.getString("BG_Other_Chem_Qton"));
							map.put("BG_Utilities_Qton",jsonobject.getString("BG_Utilities_Qton"));
							map.put("BG_Total_Variable_jumbo_Qton",jsonobject.getString("BG_Total_Variable_jumbo_Qton"));
							
							map.put("BG_NBKP_Bton",jsonobject.getString("BG_NBKP_Bton"));
							map.put("BG_Slurry_Bton",jsonobject.getString("BG_Slurry_Bton"));
							map.put("BG_WetBale_Bton",jsonobject.getString("BG_WetBale_Bton"));
							map.put("BG_Dry_Bton",jsonobject.getString("BG_Dry_Bton"));
							map.put("BG_LbkpImport_Bton",jsonobject.getString("BG_LbkpImport_Bton"));
							map.put("BG_Broke_Bton",jsonobject.getString("BG_Broke_Bton"));
							map.put("BG_Filler_Bton",jsonobject.getString("BG_Filler_Bton"));
							map.put("BG_Starch_Bton",jsonobject.getString("BG_Starch_Bton"));
							map.put("BG_Other_Chem_Bton",jsonobject.getString("BG_Other_Chem_Bton"));
							map.put("BG_Utilities_Bton",jsonobject.getString("BG_Utilities_Bton"));
							map.put("BG_Total_Variable_jumbo_Bton",jsonobject.getString("BG_Total_Variable_jumbo_Bton"));
							
							map.put("BG_Production_Bton",jsonobject.getString("BG_Production_Bton"));
							map.put("BG_SBCost_Bton",jsonobject.getString("BG_SBCost_Bton"));
							
													

							// Added before binding, so the adapter created below already counts
							// this row.
							MyArrList.add(map);
							
							
							
							//Do with Grid............
							final ListView lv = (ListView) findViewById(R.id.listView1);
							// A new adapter each pass reads the field afresh; getCount then
							// matches the rows added so far.
							lv.setAdapter(new ImageAdapter(PM2_CostBudget.this));
							// Registers the list so long-presses go through the activity's
							// context-menu callbacks.
							registerForContextMenu(lv);
							// Resizing after each bind makes the list tall enough for all rows
							// added so far.
							PM2_CostBudget.setListViewHeightBasedOnChildren(lv);
							
							// One builder per pass, captured by the click handler below; each
							// click replaces its view, title and button before showing.
							final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(PM2_CostBudget.this);
							LayoutInflater factory = (LayoutInflater) getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);

							final LayoutInflater inflater = factory;
								
							// The handler reads MyArrList through the field at click time, so it
							// uses the newest list even if a refresh replaced it.
							lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, final int position, long id) {
								
								// The detail layout is inflated anew on each click, so rows hidden
								// for one item don't stay hidden for the next.
								final View imagelayout = inflater.inflate(R.layout.custom_dialog_cost_pm1,
									(ViewGroup) findViewById(R.id.layout_root));											
								
								ImageView image = (ImageView) imagelayout
										.findViewById(R.id.fullimage1);		
								
								// The icon is looked up by resource name at run time;
								// getIdentifier returns 0 when no drawable has that name.
								image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));
								TextView plant  =(TextView) imagelayout.findViewById(R.id.txtPlantValue);
								TextView grade = (TextView) imagelayout.findViewById(R.id.txtGradeValue);
								
								// Each material has a container row and three text views: suffix 0
								// is the label, 1 takes the Qton value and 2 takes the Bton value.
								LinearLayout NBKP1=(LinearLayout)imagelayout.findViewById(R.id.NBKP);
								TextView NBKP_t1a=(TextView) imagelayout.findViewById(R.id.NBKP0);
								TextView NBKP_t1=(TextView) imagelayout.findViewById(R.id.NBKP1);
								TextView NBKP_t2=(TextView) imagelayout.findViewById(R.id.NBKP2);
								
								LinearLayout Slurry1=(LinearLayout)imagelayout.findViewById(R.id.Slurry);
								TextView Slurry_t1a=(TextView) imagelayout.findViewById(R.id.Slurry0);
								TextView Slurry_t1=(TextView) imagelayout.findViewById(R.id.Slurry1);
								TextView Slurry_t2=(TextView) imagelayout.findViewById(R.id.Slurry2);
								
								LinearLayout Wetbale1=(LinearLayout)imagelayout.findViewById(R.id.Wetbale);
								TextView Wetbale_t1a=(TextView) imagelayout.findViewById(R.id.Wetbale0);
								TextView Wetbale_t1=(TextView) imagelayout.findViewById(R.id.Wetbale1);
								TextView Wetbale_t2=(TextView) imagelayout.findViewById(R.id.Wetbale2);
								
								LinearLayout Dry1=(LinearLayout)imagelayout.findViewById(R.id.Dry);
								TextView Dry_t1a=(TextView) imagelayout.findViewById(R.id.Dry0);
								TextView Dry_t1=(TextView) imagelayout.findViewById(R.id.Dry1);
								TextView Dry_t2=(TextView) imagelayout.findViewById(R.id.Dry2);
								
								LinearLayout Import1=(LinearLayout)imagelayout.findViewById(R.id.Import);
								TextView Import_t1a=(TextView) imagelayout.findViewById(R.id.Import0);
								TextView Import_t1=(TextView) imagelayout.findViewById(R.id.Import1);
								TextView Import_t2=(TextView) imagelayout.findViewById(R.id.Import2);
								
								LinearLayout Broke1=(LinearLayout)imagelayout.findViewById(R.id.Broke);
								TextView Broke_t1a=(TextView) imagelayout.findViewById(R.id.Broke0);
								TextView Broke_t1=(TextView) imagelayout.findViewById(R.id.Broke1);
								TextView Broke_t2=(TextView) imagelayout.findViewById(R.id.Broke2);
								
								LinearLayout Filler1=(LinearLayout)imagelayout.findViewById(R.id.Filler);
								TextView Filler_t1a=(TextView) imagelayout.findViewById(R.id.Filler0);
								TextView Filler_t1=(TextView) imagelayout.findViewById(R.id.Filler1);
								TextView Filler_t2=(TextView) imagelayout.findViewById(R.id.Filler2);
								
								LinearLayout Strach1=(LinearLayout)imagelayout.findViewById(R.id.Strach);
								TextView Strach_t1a=(TextView) imagelayout.findViewById(R.id.Strach0);
								TextView Strach_t1=(TextView) imagelayout.findViewById(R.id.Strach1);
								TextView Strach_t2=(TextView) imagelayout.findViewById(R.id.Strach2);
								
								LinearLayout Chemical1=(LinearLayout)imagelayout.findViewById(R.id.Chemical);
								TextView Chemical_t1a=(TextView) imagelayout.findViewById(R.id.Chemical0);
								TextView Chemical_t1=(TextView) imagelayout.findViewById(R.id.Chemical1);
								TextView Chemical_t2=(TextView) imagelayout.findViewById(R.id.Chemical2);
								
								LinearLayout Utilities1=(LinearLayout)imagelayout.findViewById(R.id.Utilities);
								TextView Utilities_t1a=(TextView) imagelayout.findViewById(R.id.Utilities0);
								TextView Utilities_t1=(TextView) imagelayout.findViewById(R.id.Utilities1);
								TextView Utilities_t2=(TextView) imagelayout.findViewById(R.id.Utilities2);
								
								// Budget counterparts: suffix 1 shows BG Qton and suffix 2 shows
								// BG Bton for the same material.
								TextView BG_NBKP1=(TextView) imagelayout.findViewById(R.id.BG_NBKP1);
								TextView BG_NBKP2=(TextView) imagelayout.findViewById(R.id.BG_NBKP2);
								
								TextView BG_Slurry1=(TextView) imagelayout.findViewById(R.id.BG_Slurry1);
								TextView BG_Slurry2=(TextView) imagelayout.findViewById(R.id.BG_Slurry2);
								
								TextView BG_Wetbale1=(TextView) imagelayout.findViewById(R.id.BG_Wetbale1);
								TextView BG_Wetbale2=(TextView) imagelayout.findViewById(R.id.BG_Wetbale2);
								
								TextView BG_Dry1=(TextView) imagelayout.findViewById(R.id.BG_Dry1);
								TextView BG_Dry2=(TextView) imagelayout.findViewById(R.id.BG_Dry2);
								
								TextView BG_Import1=(TextView) imagelayout.findViewById(R.id.BG_Import1);
								TextView BG_Import2=(TextView) imagelayout.findViewById(R.id.BG_Import2);
								
								TextView BG_Filler1=(TextView) imagelayout.findViewById(R.id.BG_Filler1);
								TextView BG_Filler2=(TextView) imagelayout.findViewById(R.id.BG_Filler2);
								
								TextView BG_Chemical1=(TextView) imagelayout.findViewById(R.id.BG_Chemical1);
								TextView BG_Chemical2=(TextView) imagelayout.findViewById(R.id.BG_Chemical2);
								
								TextView BG_Utilities1=(TextView) imagelayout.findViewById(R.id.BG_Utilities1);
								TextView BG_Utilities2=(TextView) imagelayout.findViewById(R.id.BG_Utilities2);
								
								TextView BG_Broke1=(TextView) imagelayout.findViewById(R.id.BG_Broke1);
								TextView BG_Broke2=(TextView) imagelayout.findViewById(R.id.BG_Broke2);
								
								TextView BG_Strach1=(TextView) imagelayout.findViewById(R.id.BG_Strach1);
								TextView BG_Strach2=(TextView) imagelayout.findViewById(R.id.BG_Strach2);
								
								TextView BG_Total1=(TextView) imagelayout.findViewById(R.id.BG_Total1);
								TextView BG_Total2=(TextView) imagelayout.findViewById(R.id.BG_Total2);
								
								// Total3 shows a quantity sum computed below; Total4 shows the
								// server's total jumbo cost per ton.
								TextView Total3=(TextView) imagelayout.findViewById(R.id.Total3);
								TextView Total4=(TextView) imagelayout.findViewById(R.id.Total4);
								
								TextView Production1=(TextView) imagelayout.findViewById(R.id.Production1);
								TextView Production2=(TextView) imagelayout.findViewById(R.id.Production2);
								
								// Plant and grade come from the clicked row's map.
								plant.setText(MyArrList.get(position).get("PlantName"));
								grade.setText(MyArrList.get(position).get("Grade"));
								// Both formats use the same pattern, so amounts print identically
								// whichever one a field uses.
								final DecimalFormat format_T1 = new DecimalFormat("#,###,##0.00");
								final DecimalFormat format_T2 =new DecimalFormat("#,###,##0.00");
								
								// The NBKP row is hidden only when actual and budget, quantity and
								// cost, are all "0.0"; the test compares text, so "0" or "0.00"
								// would still count as non-zero.
								if((MyArrList.get(position).get("BG_NBKP_Qton").equals( "0.0") && MyArrList.get(position).get("BG_NBKP_Bton").equals("0.0")) 
											&& (MyArrList.get(position).get("NBKP_Qton").equals( "0.0") && MyArrList.get(position).get("NBKP_Bton").equals("0.0")) ){
										NBKP1.setVisibility(View.GONE);
										NBKP_t1a.setVisibility(View.GONE);	
										NBKP_t1.setVisibility(View.GONE);	
										NBKP_t2.setVisibility(View.GONE);	
										BG_NBKP1.setVisibility(View.GONE);	
										BG_NBKP2.setVisibility(View.GONE);		
								    }

									//NBKP
									Float t1=Float.valueOf(MyArrList.get(position).get("NBKP_Qton")); 
									// A quantity of exactly "0.0" shows "-" instead of "0.00"; any
									// other text is parsed and formatted.
									if(MyArrList.get(position).get("NBKP_Qton").equals( "0.0")){
										NBKP_t1.setText("-") ;
									}else{
										NBKP_t1.setText(format_T1.format(t1)) ;
									}
									
									
									// Cost is always shown, even when zero, which prints as
									// "0.00".
									NBKP_t2.setText(format_T1.format(Float.valueOf(MyArrList.get(position).get("NBKP_Bton"))));
									
									//Slurry
									if((MyArrList.get(position).get("Slurry_Qton").equals( "0.0")&& MyArrList.get(position).get("Slurry_Bton").equals( "0.0"))){
										Slurry1.setVisibility(View.GONE);
										Slurry_t1a.setVisibility(View.GONE);
										Slurry_t1.setVisibility(View.GONE);	
										Slurry_t2.setVisibility(View.GONE);	
									}
									// The Slurry row was hidden above only if both its quantity
									// and cost are "0.0"; the values are still set so the hidden
									// row is complete.
									Float t3=Float.valueOf(MyArrList.get(position).get("Slurry_Qton")); 
									
									if(MyArrList.get(position).get("Slurry_Qton").equals( "0.0")){
										Slurry_t1.setText("-") ;
									}else{
										Slurry_t1.setText(format_T1.format(t3)) ;
									}
									
									Slurry_t2.setText(format_T1.format(Float.valueOf(MyArrList.get(position).get("Slurry_Bton"))));
									
									//Wetbale
									if((MyArrList.get(position).get("WetBale_Qton").equals( "0.0")&& MyArrList.get(position).get("WetBale_Bton").equals( "0.0"))){
										Wetbale1.setVisibility(View.GONE);
										Wetbale_t1a.setVisibility(View.GONE);
										Wetbale_t1.setVisibility(View.GONE);	
										Wetbale_t2.setVisibility(View.GONE);	
									}							
									
									// Wet bale follows the same rule: "-" for a zero quantity,
									// formatted cost always.
									Float t5=Float.valueOf(MyArrList.get(position).get("WetBale_Qton")); 
									if(MyArrList.get(position).get("WetBale_Qton").equals( "0.0")){
										Wetbale_t1.setText("-") ;
									}else{
										Wetbale_t1.setText(format_T1.format(t5)) ;
									}
									Wetbale_t2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("WetBale_Bton"))));
									
									//Dry
									if((MyArrList.get(position).get("Dry_Qton").equals( "0.0")&& MyArrList.get(position).get("Dry_Bton").equals("0.0"))){
										Dry1.setVisibility(View.GONE);
										Dry_t1a.setVisibility(View.GONE);
										Dry_t1.setVisibility(View.GONE);	
										Dry_t2.setVisibility(View.GONE);	
									}
									
									// Dry quantity is kept in t7 for the quantity total below.
									Float t7=Float.valueOf(MyArrList.get(position).get("Dry_Qton")); 
									if(MyArrList.get(position).get("Dry_Qton").equals("0.0")){
										Dry_t1.setText("-") ;
									}else{
										Dry_t1.setText(format_T1.format(t7)) ;
									}
									Dry_t2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("Dry_Bton"))));
									
									
									//Import
									if((MyArrList.get(position).get("LbkpImport_Qton").equals("0.0")&& MyArrList.get(position).get("LbkpImport_Bton").equals("0.0"))){
											Import1.setVisibility(View.GONE);
											Import_t1a.setVisibility(View.GONE);
											Import_t1.setVisibility(View.GONE);	
											Import_t2.setVisibility(View.GONE);	
									}
									
									// The Import row reads the LbkpImport keys; its quantity goes
									// into t9 for the total.
									Float t9=Float.valueOf(MyArrList.get(position).get("LbkpImport_Qton")); 
									
									if(MyArrList.get(position).get("LbkpImport_Qton").equals("0.0")){
										Import_t1.setText("-") ;
									}else{
										Import_t1.setText(format_T1.format(t9)) ;
									}
									
									Import_t2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("LbkpImport_Bton"))));																		
									
									
									//Broke
									if((MyArrList.get(position).get("Broke_Qton").equals("0.0")&& MyArrList.get(position).get("Broke_Bton").equals("0.0"))){
										Broke1.setVisibility(View.GONE);
										Broke_t1a.setVisibility(View.GONE);
										Broke_t1.setVisibility(View.GONE);	
										Broke_t2.setVisibility(View.GONE);	
								    }
									
									// Broke quantity is kept in t11 for the quantity total.
									Float t11=Float.valueOf(MyArrList.get(position).get("Broke_Qton")); 
									
									if((MyArrList.get(position).get("Broke_Qton").equals("0.0"))){
										Broke_t1.setText("-") ;
									}else{
										Broke_t1.setText(format_T1.format(t11)) ;
									}
									
									Broke_t2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("Broke_Bton"))));
									
									
									//Filler
									if((MyArrList.get(position).get("Filler_Qton").equals("0.0")&& MyArrList.get(position).get("Filler_Bton").equals("0.0"))){
										Filler1.setVisibility(View.GONE);
										Filler_t1a.setVisibility(View.GONE);
										Filler_t1.setVisibility(View.GONE);	
										Filler_t2.setVisibility(View.GONE);	
								    }
									
									// Filler quantity t13 is the last one added into the total.
									Float t13=Float.valueOf(MyArrList.get(position).get("Filler_Qton")); 
									if((MyArrList.get(position).get("Filler_Qton").equals("0.0"))){
										Filler_t1.setText("-") ;
									}else{
										Filler_t1.setText(format_T1.format(t13)) ;
									}
									Filler_t2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("Filler_Bton"))));
									
									
									//Strach									
									if((MyArrList.get(position).get("Starch_Qton").equals("0.0")&& MyArrList.get(position).get("Starch_Bton").equals("0.0"))){
										Strach1.setVisibility(View.GONE);
										Strach_t1a.setVisibility(View.GONE);
										Strach_t1.setVisibility(View.GONE);	
										Strach_t2.setVisibility(View.GONE);	
									}
									
									// Starch quantity is shown but not added to the quantity
									// total.
									Float t15=Float.valueOf(MyArrList.get(position).get("Starch_Qton")); 
									if((MyArrList.get(position).get("Starch_Qton").equals("0.0"))){
										Strach_t1.setText("-") ;
									}else{
										Strach_t1.setText(format_T1.format(t15)) ;
									}
									Strach_t2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("Starch_Bton"))));
									
									//Chemical
									if((MyArrList.get(position).get("Other_Chem_Qton").equals("0.0")&& MyArrList.get(position).get("Other_Chem_Bton").equals("0.0"))){
										Chemical1.setVisibility(View.GONE);
										Chemical_t1a.setVisibility(View.GONE);
										Chemical_t1.setVisibility(View.GONE);	
										Chemical_t2.setVisibility(View.GONE);	
									}
									
									// Other-chemical quantity is shown but not added to the
									// quantity total.
									Float t17=Float.valueOf(MyArrList.get(position).get("Other_Chem_Qton")); 
									if((MyArrList.get(position).get("Other_Chem_Qton").equals("0.0"))){
										Chemical_t1.setText("-") ;
									}else{
										Chemical_t1.setText(format_T1.format(t17)) ;
									}
									Chemical_t2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("Other_Chem_Bton"))));
									
									
									//Utilities
									if((MyArrList.get(position).get("Utilities_Qton").equals("0.0")&& MyArrList.get(position).get("Utilities_Bton").equals("0.0"))){
										Utilities1.setVisibility(View.GONE);
										Utilities_t1a.setVisibility(View.GONE);
										Utilities_t1.setVisibility(View.GONE);	
										Utilities_t2.setVisibility(View.GONE);	
									}
									
									// Utilities quantity is shown but not added to the quantity
									// total.
									Float t19=Float.valueOf(MyArrList.get(position).get("Utilities_Qton")); 
									if((MyArrList.get(position).get("Utilities_Qton").equals("0.0"))){
										Utilities_t1.setText("-") ;
									}else{
										Utilities_t1.setText(format_T1.format(t19)) ;
									}									
									Utilities_t2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("Utilities_Bton"))));
									
									
									// Budget rows are never hidden one by one, except the NBKP
									// pair hidden above; each shows "-" for a quantity of exactly
									// "0.0".
									Float b1=Float.valueOf(MyArrList.get(position).get("BG_NBKP_Qton")); 
									if(MyArrList.get(position).get("BG_NBKP_Qton").equals("0.0")){
										BG_NBKP1.setText("-") ;
									}else{
										BG_NBKP1.setText(format_T1.format(b1)) ;
									}
									
									BG_NBKP2.setText(format_T1.format(Float.valueOf(MyArrList.get(position).get("BG_NBKP_Bton"))));
									
									Float b3=Float.valueOf(MyArrList.get(position).get("BG_Slurry_Qton")); 
									if(MyArrList.get(position).get("BG_Slurry_Qton").equals("0.0")){
										BG_Slurry1.setText("-") ;
									}else{
										BG_Slurry1.setText(format_T1.format(b3)) ;
									}
									BG_Slurry2.setText(format_T1.format(Float.valueOf(MyArrList.get(position).get("BG_Slurry_Bton"))));
									
									Float b5=Float.valueOf(MyArrList.get(position).get("BG_WetBale_Qton")); 
									if(MyArrList.get(position).get("BG_WetBale_Qton").equals("0.0")){
										BG_Wetbale1.setText("-") ;
									}else{
										BG_Wetbale1.setText(format_T1.format(b5)) ;
									}
									
									BG_Wetbale2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("BG_WetBale_Bton"))));
									
									Float b7=Float.valueOf(MyArrList.get(position).get("BG_Dry_Qton")); 
									if(MyArrList.get(position).get("BG_Dry_Qton").equals("0.0")){
										BG_Dry1.setText("-") ;
									}else{
										BG_Dry1.setText(format_T1.format(b7)) ;
									}
									BG_Dry2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("BG_Dry_Bton"))));
									
									Float b9=Float.valueOf(MyArrList.get(position).get("BG_LbkpImport_Qton")); 
									if(MyArrList.get(position).get("BG_LbkpImport_Qton").equals("0.0")){
										BG_Import1.setText("-") ;
									}else{
										BG_Import1.setText(format_T1.format(b9)) ;
									}
									BG_Import2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("BG_LbkpImport_Bton"))));
									
									Float b11=Float.valueOf(MyArrList.get(position).get("BG_Broke_Qton")); 
									if(MyArrList.get(position).get("BG_Broke_Qton").equals("0.0")){
										BG_Broke1.setText("-") ;
									}else{
										BG_Broke1.setText(format_T1.format(b11)) ;
									}
									BG_Broke2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("BG_Broke_Bton"))));
									
									Float b13=Float.valueOf(MyArrList.get(position).get("BG_Filler_Qton")); 
									if(MyArrList.get(position).get("BG_Filler_Qton").equals("0.0")){
										BG_Filler1.setText("-") ;
									}else{
										BG_Filler1.setText(format_T1.format(b13)) ;
									}
									BG_Filler2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("BG_Filler_Bton"))));
									
									
									Float b15=Float.valueOf(MyArrList.get(position).get("BG_Starch_Qton")); 
									if(MyArrList.get(position).get("BG_Starch_Qton").equals("0.0")){
										BG_Strach1.setText("-") ;
									}else{
										BG_Strach1.setText(format_T1.format(b15)) ;
									}
									BG_Strach2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("BG_Starch_Bton"))));
									
									Float b17=Float.valueOf(MyArrList.get(position).get("BG_Other_Chem_Qton")); 
									if(MyArrList.get(position).get("BG_Other_Chem_Qton").equals("0.0")){
										BG_Chemical1.setText("-") ;
									}else{
										BG_Chemical1.setText(format_T1.format(b17)) ;
									}
									BG_Chemical2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("BG_Other_Chem_Bton"))));
									
									Float b19=Float.valueOf(MyArrList.get(position).get("BG_Utilities_Qton")); 									
									// Logs the raw budget utilities quantity before it is
									// formatted.
									Log.d("BG_Utilities_Qton",MyArrList.get(position).get("BG_Utilities_Qton"));
									if(MyArrList.get(position).get("BG_Utilities_Qton").equals("0.0")){
										BG_Utilities1.setText("-") ;
									}else{
										BG_Utilities1.setText(format_T1.format(b19)) ;
									}
									BG_Utilities2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("BG_Utilities_Bton"))));
									
									//BG_Total
									
									Float BG_t1=Float.valueOf(MyArrList.get(position).get("BG_Total_Variable_jumbo_Bton")); 
									
									// BG_Total2 is set from the server's budget total here and
									// again below with the same value.
									BG_Total2.setText(format_T2.format(BG_t1));

									// Budget quantity total is b1 + b3 + b5 + b7 + b9 + b11 + b13,
									// NBKP through filler: 2.5 + 1 + 0 + 0 + 0 + 0.5 + 3 gives
									// "7.00".
									BG_Total1.setText(format_T1.format((b1+b3+b5+b7+b9+b11+b13)));
																				
									// BG_Total2 ends with the server's budget total, not a sum of
									// the rows.
									BG_Total2.setText(format_T2.format(Float.valueOf(MyArrList.get(position).get("BG_Total_Variable_jumbo_Bton"))));
									
									
									//Total
									
									Total3.setText(format_T1.format((t1+t3+t5+t7+t9+t11+t13)));
							
									// The actual cost total is taken from the server field rather
									// than summed, while Total3 above adds the seven quantities t1
									// to t13 the same way as the budget sum.
									Float Tot=Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton")); 
									Total4.setText(format_T2.format(Tot));
									
									//Production
									Float Prod=Float.valueOf(MyArrList.get(position).get("Production_Bton")); 
									// Production2 gets the row's Production_Bton.
									Production2.setText(format_T2.format(Prod));
									
								alertDialog.setIcon(android.R.drawable.btn_star_big_on);
		
								// The dialog title is the clicked row's grade.
								alertDialog.setTitle("" + MyArrList.get(position).get("Grade"));  //This is title of dialog
		
								alertDialog.setView(imagelayout);
								// OK only closes the dialog; nothing is saved.
								alertDialog.setPositiveButton(android.R.string.ok,
										new DialogInterface.OnClickListener() {
		
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
		
							// show() builds and displays a dialog from the builder as it was just
							// set up for this click.
							alertDialog.create();
							alertDialog.show();
								
									
								}
							});
						
											
						}
				}



			} catch (JSONException e) {
				// A parse failure is only printed; no message is shown, and MyArrList keeps
				// whatever rows were added before the failure.
				e.printStackTrace();
			}

		}else if (ResultReturn.equals("GetProductionCostToday")) {

			// Reply to onCreate's "today" request; like the monthly branch it expects a bare JSON
			// array, but it does not touch the loading dialog.
			JSONArray jsonarray = null;
			try {
				jsonarray = new JSONArray(ResultValue);
				// A new list replaces the previous one before parsing.
				MyArrListToDay=new ArrayList<HashMap<String, String>>();

				// There is no "No Data" toast here; an empty array leaves the list empty and
				// nothing bound.
				for (int i = 0; i < jsonarray.length(); i++) { 						
					JSONObject jsonobject = jsonarray.getJSONObject(i);						
					Log.d("Costing=",jsonobject.getString("ProdDate"));
					// The label is rewritten for every row, so it ends showing the last row's
					// ProdDate.
					TextView txtUpdate=(TextView) findViewById(R.id.txtUpdate);
					txtUpdate.setText("Updated:"+jsonobject.getString("ProdDate"));
					
					HashMap<String, String> map = new HashMap<String, String>();						
					
					map.put("PlantID", jsonobject.getString("PlantID"));
					map.put("PlantName", jsonobject.getString("PlantName"));
					map.put("ShiftName", jsonobject.getString("ShiftName"));
					map.put("GradeID", jsonobject.getString("GradeID"));
					map.put("Grade", jsonobject.getString("Grade"));
					map.put("ProdDate", jsonobject.getString("ProdDate"));
					map.put("ProdTime", jsonobject.getString("ProdTime"));
					map.put("NBKP_Qton", jsonobject.getString("NBKP_Qton"));
					map.put("Slurry_Qton", jsonobject.getString("Slurry_Qton"));
					map.put("WetBale_Qton", jsonobject.getString("WetBale_Qton"));
					map.put("Dry_Qton", jsonobject.getString("Dry_Qton"));
					map.put("LbkpImport_Qton", jsonobject.getString("LbkpImport_Qton"));
					map.put("Broke_Qton", jsonobject.getString("Broke_Qton"));
					map.put("Filler_Qton", jsonobject.getString("Filler_Qton"));
					map.put("Starch_Qton", jsonobject.getString("Starch_Qton"));
					map.put("Other_Chem_Qton", jsonobject.getString("Other_Chem_Qton"));
					map.put("Utilities_Qton", jsonobject.getString("Utilities_Qton"));
					map.put("Total_Variable_jumbo_Qton", jsonobject.getString("Total_Variable_jumbo_Qton"));
					
					map.put("NBKP_Bton", jsonobject.getString("NBKP_Bton"));
					map.put("Slurry_Bton", jsonobject.getString("Slurry_Bton"));
					map.put("WetBale_Bton", jsonobject.getString("WetBale_Bton"));
					map.put("Dry_Bton", jsonobject.getString("Dry_Bton"));
					map.put("LbkpImport_Bton", jsonobject.getString("LbkpImport_Bton"));
					map.put("Broke_Bton", jsonobject.getString("Broke_Bton"));
					map.put("Filler_Bton", jsonobject.getString("Filler_Bton"));
					map.put("Starch_Bton", jsonobject.getString("Starch_Bton"));
					map.put("Other_Chem_Bton", jsonobject.getString("Other_Chem_Bton"));
					map.put("Utilities_Bton", jsonobject.getString("Utilities_Bton"));
					map.put("Total_Variable_jumbo_Bton", jsonobject.getString("Total_Variable_jumbo_Bton"));
					
					map.put("Production_Bton", jsonobject.getString("Production_Bton"));
					map.put("SBCost_Bton", jsonobject.getString("SBCost_Bton"));
					map.put("Loss_Time", jsonobject.getString("Loss_Time"));
							
					
					map.put("BG_NBKP_Qton",jsonobject.getString("BG_NBKP_Qton"));
					map.put("BG_Slurry_Qton",jsonobject.getString("BG_Slurry_Qton"));
					map.put("BG_WetBale_Qton",jsonobject.getString("BG_WetBale_Qton"));
					map.put("BG_Dry_Qton",jsonobject.getString("BG_Dry_Qton"));
					map.put("BG_LbkpImport_Qton",jsonobject.getString("BG_LbkpImport_Qton"));
					map.put("BG_Broke_Qton",jsonobject.getString("BG_Broke_Qton"));
					map.put("BG_Filler_Qton",jsonobject.getString("BG_Filler_Qton"));
					map.put("BG_Starch_Qton",jsonobject.getString("BG_Starch_Qton"));
					map.put("BG_Other_Chem_Qton",jsonobject.getString("BG_Other_Chem_Qton"));
					map.put("BG_Utilities_Qton",jsonobject.getString("BG_Utilities_Qton"));
					map.put("BG_Total_Variable_jumbo_Qton",jsonobject.getString("BG_Total_Variable_jumbo_Qton"));
					
					map.put("BG_NBKP_Bton",jsonobject.getString("BG_NBKP_Bton"));
					map.put("BG_Slurry_Bton",jsonobject.getString("BG_Slurry_Bton"));
					map.put("BG_WetBale_Bton",jsonobject.getString("BG_WetBale_Bton"));
					map.put("BG_Dry_Bton",jsonobject.getString("BG_Dry_Bton"));
					map.put("BG_LbkpImport_Bton",jsonobject.getString("BG_LbkpImport_Bton"));
					map.put("BG_Broke_Bton",jsonobject.getString("BG_Broke_Bton"));
					map.put("BG_Filler_Bton",jsonobject.getString("BG_Filler_Bton"));
					map.put("BG_Starch_Bton",jsonobject.getString("BG_Starch_Bton"));
					map.put("BG_Other_Chem_Bton",jsonobject.getString("BG_Other_Chem_Bton"));
					map.put("BG_Utilities_Bton",jsonobject.getString("BG_Utilities_Bton"));
					map.put("BG_Total_Variable_jumbo_Bton",jsonobject.getString("BG_Total_Variable_jumbo_Bton"));
					
					map.put("BG_Production_Bton",jsonobject.getString("BG_Production_Bton"));
					map.put("BG_SBCost_Bton",jsonobject.getString("BG_SBCost_Bton"));
					
											

					// The row is added before the list is rebound.
					MyArrListToDay.add(map);						
					//Do with Grid............						
					final ListView lv = (ListView) findViewById(R.id.listViewToday);
					// Rebinding each pass means the last pass's adapter covers every row.
					lv.setAdapter(new ImageAdapterToday(PM2_CostBudget.this));
					registerForContextMenu(lv);
					PM2_CostBudget.setListViewHeightBasedOnChildren(lv);
					
					// The builder is shared by clicks on listViewToday; each click sets its view
					// and title again.
					final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(PM2_CostBudget.this);
					LayoutInflater factory = (LayoutInflater) getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);

					final LayoutInflater inflater = factory;
						
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, final int position, long id) {
						
						// A fresh detail layout per click keeps hidden rows from an earlier click
						// from carrying over.
						final View imagelayout = inflater.inflate(R.layout.custom_dialog_cost_pm1,
							(ViewGroup) findViewById(R.id.layout_root));											
						
						ImageView image = (ImageView) imagelayout
								.findViewById(R.id.fullimage1);		
						
						image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));
						
						TextView plant  =(TextView) imagelayout.findViewById(R.id.txtPlantValue);
						TextView grade = (TextView) imagelayout.findViewById(R.id.txtGradeValue);
						
						LinearLayout NBKP1=(LinearLayout)imagelayout.findViewById(R.id.NBKP);
						TextView NBKP_t1a=(TextView) imagelayout.findViewById(R.id.NBKP0);
						TextView NBKP_t1=(TextView) imagelayout.findViewById(R.id.NBKP1);
						TextView NBKP_t2=(TextView) imagelayout.findViewById(R.id.NBKP2);
						
						LinearLayout Slurry1=(LinearLayout)imagelayout.findViewById(R.id.Slurry);
						TextView Slurry_t1a=(TextView) imagelayout.findViewById(R.id.Slurry0);
						TextView Slurry_t1=(TextView) imagelayout.findViewById(R.id.Slurry1);
						TextView Slurry_t2=(TextView) imagelayout.findViewById(R.id.Slurry2);
						
						LinearLayout Wetbale1=(LinearLayout)imagelayout.findViewById(R.id.Wetbale);
						TextView Wetbale_t1a=(TextView) imagelayout.findViewById(R.id.Wetbale0);
						TextView Wetbale_t1=(TextView) imagelayout.findViewById(R.id.Wetbale1);
						TextView Wetbale_t2=(TextView) imagelayout.findViewById(R.id.Wetbale2);
						
						LinearLayout Dry1=(LinearLayout)imagelayout.findViewById(R.id.Dry);
						TextView Dry_t1a=(TextView) imagelayout.findViewById(R.id.Dry0);
						TextView Dry_t1=(TextView) imagelayout.findViewById(R.id.Dry1);
						TextView Dry_t2=(TextView) imagelayout.findViewById(R.id.Dry2);
						
						LinearLayout Import1=(LinearLayout)imagelayout.findViewById(R.id.Import);
						TextView Import_t1a=(TextView) imagelayout.findViewById(R.id.Import0);
						TextView Import_t1=(TextView) imagelayout.findViewById(R.id.Import1);
						TextView Import_t2=(TextView) imagelayout.findViewById(R.id.Import2);
						
						LinearLayout Broke1=(LinearLayout)imagelayout.findViewById(R.id.Broke);
						TextView Broke_t1a=(TextView) imagelayout.findViewById(R.id.Broke0);
						TextView Broke_t1=(TextView) imagelayout.findViewById(R.id.Broke1);
						TextView Broke_t2=(TextView) imagelayout.findViewById(R.id.Broke2);
						
						LinearLayout Filler1=(LinearLayout)imagelayout.findViewById(R.id.Filler);
						TextView Filler_t1a=(TextView) imagelayout.findViewById(R.id.Filler0);
						TextView Filler_t1=(TextView) imagelayout.findViewById(R.id.Filler1);
						TextView Filler_t2=(TextView) imagelayout.findViewById(R.id.Filler2);
						
						LinearLayout Strach1=(LinearLayout)imagelayout.findViewById(R.id.Strach);
						TextView Strach_t1a=(TextView) imagelayout.findViewById(R.id.Strach0);
						TextView Strach_t1=(TextView) imagelayout.findViewById(R.id.Strach1);
						TextView Strach_t2=(TextView) imagelayout.findViewById(R.id.Strach2);
						
						LinearLayout Chemical1=(LinearLayout)imagelayout.findViewById(R.id.Chemical);
						TextView Chemical_t1a=(TextView) imagelayout.findViewById(R.id.Chemical0);
						TextView Chemical_t1=(TextView) imagelayout.findViewById(R.id.Chemical1);
						TextView Chemical_t2=(TextView) imagelayout.findViewById(R.id.Chemical2);
						
						LinearLayout Utilities1=(LinearLayout)imagelayout.findViewById(R.id.Utilities);
						TextView Utilities_t1a=(TextView) imagelayout.findViewById(R.id.Utilities0);
						TextView Utilities_t1=(TextView) imagelayout.findViewById(R.id.Utilities1);
						TextView Utilities_t2=(TextView) imagelayout.findViewById(R.id.Utilities2);
						
						TextView BG_NBKP1=(TextView) imagelayout.findViewById(R.id.BG_NBKP1);
						TextView BG_NBKP2=(TextView) imagelayout.findViewById(R.id.BG_NBKP2);
						
						TextView BG_Slurry1=(TextView) imagelayout.findViewById(R.id.BG_Slurry1);
						TextView BG_Slurry2=(TextView) imagelayout.findViewById(R.id.BG_Slurry2);
						
						TextView BG_Wetbale1=(TextView) imagelayout.findViewById(R.id.BG_Wetbale1);
						TextView BG_Wetbale2=(TextView) imagelayout.findViewById(R.id.BG_Wetbale2);
						
						TextView BG_Dry1=(TextView) imagelayout.findViewById(R.id.BG_Dry1);
						TextView BG_Dry2=(TextView) imagelayout.findViewById(R.id.BG_Dry2);
						
						TextView BG_Import1=(TextView) imagelayout.findViewById(R.id.BG_Import1);
						TextView BG_Import2=(TextView) imagelayout.findViewById(R.id.BG_Import2);
						
						TextView BG_Filler1=(TextView) imagelayout.findViewById(R.id.BG_Filler1);
						TextView BG_Filler2=(TextView) imagelayout.findViewById(R.id.BG_Filler2);
						
						TextView BG_Chemical1=(TextView) imagelayout.findViewById(R.id.BG_Chemical1);
						TextView BG_Chemical2=(TextView) imagelayout.findViewById(R.id.BG_Chemical2);
						
						TextView BG_Utilities1=(TextView) imagelayout.findViewById(R.id.BG_Utilities1);
						TextView BG_Utilities2=(TextView) imagelayout.findViewById(R.id.BG_Utilities2);
						
						TextView BG_Broke1=(TextView) imagelayout.findViewById(R.id.BG_Broke1);
						TextView BG_Broke2=(TextView) imagelayout.findViewById(R.id.BG_Broke2);
						
						TextView BG_Strach1=(TextView) imagelayout.findViewById(R.id.BG_Strach1);
						TextView BG_Strach2=(TextView) imagelayout.findViewById(R.id.BG_Strach2);
						
						TextView BG_Total1=(TextView) imagelayout.findViewById(R.id.BG_Total1);
						TextView BG_Total2=(TextView) imagelayout.findViewById(R.id.BG_Total2);
						
						TextView Total3=(TextView) imagelayout.findViewById(R.id.Total3);
						TextView Total4=(TextView) imagelayout.findViewById(R.id.Total4);
						
						TextView Production1=(TextView) imagelayout.findViewById(R.id.Production1);
						TextView Production2=(TextView) imagelayout.findViewById(R.id.Production2);													
						
						// Plant and grade of the tapped today row.
						plant.setText(MyArrListToDay.get(position).get("PlantName"));
						grade.setText(MyArrListToDay.get(position).get("Grade"));
						final DecimalFormat format_T1 = new DecimalFormat("#,###,##0.00");
						final DecimalFormat format_T2 =new DecimalFormat("#,###,##0.00");
						
						// NBKP stays visible if any of its four actual or budget values is not
						// exactly "0.0".
						if((MyArrListToDay.get(position).get("BG_NBKP_Qton").equals( "0.0") && MyArrListToDay.get(position).get("BG_NBKP_Bton").equals("0.0")) 
									&& (MyArrListToDay.get(position).get("NBKP_Qton").equals( "0.0") && MyArrListToDay.get(position).get("NBKP_Bton").equals("0.0")) ){
								NBKP1.setVisibility(View.GONE);
								NBKP_t1a.setVisibility(View.GONE);	
								NBKP_t1.setVisibility(View.GONE);	
								NBKP_t2.setVisibility(View.GONE);	
								BG_NBKP1.setVisibility(View.GONE);	
								BG_NBKP2.setVisibility(View.GONE);		
						    }

							//NBKP
							Float t1=Float.valueOf(MyArrListToDay.get(position).get("NBKP_Qton")); 
							// Same "-" rule as the monthly dialog: only the text "0.0" shows as a
							// dash.
							if(MyArrListToDay.get(position).get("NBKP_Qton").equals("0.0")){
								NBKP_t1.setText("-") ;
							}else{
								NBKP_t1.setText(format_T1.format(t1)) ;
							}
							
							
							NBKP_t2.setText(format_T1.format(Float.valueOf(MyArrListToDay.get(position).get("NBKP_Bton"))));
							
							//Slurry
							if((MyArrListToDay.get(position).get("Slurry_Qton").equals( "0.0")&& MyArrListToDay.get(position).get("Slurry_Bton").equals( "0.0"))){
								Slurry1.setVisibility(View.GONE);
								Slurry_t1a.setVisibility(View.GONE);
								Slurry_t1.setVisibility(View.GONE);	
								Slurry_t2.setVisibility(View.GONE);	
							}
							// Slurry quantity t3 goes into the quantity total.
							Float t3=Float.valueOf(MyArrListToDay.get(position).get("Slurry_Qton")); 
							
							if(MyArrListToDay.get(position).get("Slurry_Qton").equals( "0.0")){
								Slurry_t1.setText("-") ;
							}else{
								Slurry_t1.setText(format_T1.format(t3)) ;
							}
							
							Slurry_t2.setText(format_T1.format(Float.valueOf(MyArrListToDay.get(position).get("Slurry_Bton"))));
							
							//Wetbale
							if((MyArrListToDay.get(position).get("WetBale_Qton").equals( "0.0")&& MyArrListToDay.get(position).get("WetBale_Bton").equals( "0.0"))){
								Wetbale1.setVisibility(View.GONE);
								Wetbale_t1a.setVisibility(View.GONE);
								Wetbale_t1.setVisibility(View.GONE);	
								Wetbale_t2.setVisibility(View.GONE);	
							}							
							
							// Wet bale quantity t5 goes into the quantity total.
							Float t5=Float.valueOf(MyArrListToDay.get(position).get("WetBale_Qton")); 
							if(MyArrListToDay.get(position).get("WetBale_Qton").equals("0.0")){
								Wetbale_t1.setText("-") ;
							}else{
								Wetbale_t1.setText(format_T1.format(t5)) ;
							}
							Wetbale_t2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("WetBale_Bton"))));
							
							//Dry
							if((MyArrListToDay.get(position).get("Dry_Qton").equals( "0.0")&& MyArrListToDay.get(position).get("Dry_Bton").equals("0.0"))){
								Dry1.setVisibility(View.GONE);
								Dry_t1a.setVisibility(View.GONE);
								Dry_t1.setVisibility(View.GONE);	
								Dry_t2.setVisibility(View.GONE);	
							}
							
							// Dry quantity t7 goes into the quantity total.
							Float t7=Float.valueOf(MyArrListToDay.get(position).get("Dry_Qton")); 
							if(MyArrListToDay.get(position).get("Dry_Qton").equals("0.0")){
								Dry_t1.setText("-") ;
							}else{
								Dry_t1.setText(format_T1.format(t7)) ;
							}
							Dry_t2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("Dry_Bton"))));
							
							
							//Import
							if((MyArrListToDay.get(position).get("LbkpImport_Qton").equals("0.0")&& MyArrListToDay.get(position).get("LbkpImport_Bton").equals("0.0"))){
									Import1.setVisibility(View.GONE);
									Import_t1a.setVisibility(View.GONE);
									Import_t1.setVisibility(View.GONE);	
									Import_t2.setVisibility(View.GONE);	
							}
							
							// Import quantity t9 goes into the quantity total.
							Float t9=Float.valueOf(MyArrListToDay.get(position).get("LbkpImport_Qton")); 
							
							if(MyArrListToDay.get(position).get("LbkpImport_Qton").equals("0.0")){
								Import_t1.setText("-") ;
							}else{
								Import_t1.setText(format_T1.format(t9)) ;
							}
							
							Import_t2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("LbkpImport_Bton"))));																		
							
							
							//Broke
							if((MyArrListToDay.get(position).get("Broke_Qton").equals("0.0")&& MyArrListToDay.get(position).get("Broke_Bton").equals("0.0"))){
								Broke1.setVisibility(View.GONE);
								Broke_t1a.setVisibility(View.GONE);
								Broke_t1.setVisibility(View.GONE);	
								Broke_t2.setVisibility(View.GONE);	
						    }
							
							// Broke quantity t11 goes into the quantity total.
							Float t11=Float.valueOf(MyArrListToDay.get(position).get("Broke_Qton")); 
							
							if((MyArrListToDay.get(position).get("Broke_Qton").equals("0.0"))){
								Broke_t1.setText("-") ;
							}else{
								Broke_t1.setText(format_T1.format(t11)) ;
							}
							
							Broke_t2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("Broke_Bton"))));
							
							
							//Filler
							if((MyArrListToDay.get(position).get("Filler_Qton").equals("0.0")&& MyArrListToDay.get(position).get("Filler_Bton").equals("0.0"))){
								Filler1.setVisibility(View.GONE);
								Filler_t1a.setVisibility(View.GONE);
								Filler_t1.setVisibility(View.GONE);	
								Filler_t2.setVisibility(View.GONE);	
						    }
							
							// Filler quantity t13 goes into the quantity total.
							Float t13=Float.valueOf(MyArrListToDay.get(position).get("Filler_Qton")); 
							if((MyArrListToDay.get(position).get("Filler_Qton").equals("0.0"))){
								Filler_t1.setText("-") ;
							}else{
								Filler_t1.setText(format_T1.format(t13)) ;
							}
							Filler_t2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("Filler_Bton"))));
							
							
							//Strach									
							if((MyArrListToDay.get(position).get("Starch_Qton").equals("0.0")&& MyArrListToDay.get(position).get("Starch_Bton").equals("0.0"))){
								Strach1.setVisibility(View.GONE);
								Strach_t1a.setVisibility(View.GONE);
								Strach_t1.setVisibility(View.GONE);	
								Strach_t2.setVisibility(View.GONE);	
							}
							
							// Starch, other chemicals and utilities below are shown but left out
							// of the quantity total.
							Float t15=Float.valueOf(MyArrListToDay.get(position).get("Starch_Qton")); 
							if((MyArrListToDay.get(position).get("Starch_Qton").equals("0.0"))){
								Strach_t1.setText("-") ;
							}else{
								Strach_t1.setText(format_T1.format(t15)) ;
							}
							Strach_t2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("Starch_Bton"))));
							
							//Chemical
							if((MyArrListToDay.get(position).get("Other_Chem_Qton").equals("0.0")&& MyArrListToDay.get(position).get("Other_Chem_Bton").equals("0.0"))){
								Chemical1.setVisibility(View.GONE);
								Chemical_t1a.setVisibility(View.GONE);
								Chemical_t1.setVisibility(View.GONE);	
								Chemical_t2.setVisibility(View.GONE);	
							}
							
							Float t17=Float.valueOf(MyArrListToDay.get(position).get("Other_Chem_Qton")); 
							if((MyArrListToDay.get(position).get("Other_Chem_Qton").equals("0.0"))){
								Chemical_t1.setText("-") ;
							}else{
								Chemical_t1.setText(format_T1.format(t17)) ;
							}
							Chemical_t2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("Other_Chem_Bton"))));
							
							
							//Utilities
							if((MyArrListToDay.get(position).get("Utilities_Qton").equals("0.0")&& MyArrListToDay.get(position).get("Utilities_Bton").equals("0.0"))){
								Utilities1.setVisibility(View.GONE);
								Utilities_t1a.setVisibility(View.GONE);
								Utilities_t1.setVisibility(View.GONE);	
								Utilities_t2.setVisibility(View.GONE);	
							}
							
							Float t19=Float.valueOf(MyArrListToDay.get(position).get("Utilities_Qton")); 
							if((MyArrListToDay.get(position).get("Utilities_Qton").equals("0.0"))){
								Utilities_t1.setText("-") ;
							}else{
								Utilities_t1.setText(format_T1.format(t19)) ;
							}									
							Utilities_t2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("Utilities_Bton"))));
							
							
							// Budget quantities b1 to b13 are kept for the budget total; b15 to
							// b19 are only displayed.
							Float b1=Float.valueOf(MyArrListToDay.get(position).get("BG_NBKP_Qton")); 
							if(MyArrListToDay.get(position).get("BG_NBKP_Qton").equals("0.0")){
								BG_NBKP1.setText("-") ;
							}else{
								BG_NBKP1.setText(format_T1.format(b1)) ;
							}
							
							BG_NBKP2.setText(format_T1.format(Float.valueOf(MyArrListToDay.get(position).get("BG_NBKP_Bton"))));
							
							Float b3=Float.valueOf(MyArrListToDay.get(position).get("BG_Slurry_Qton")); 
							if(MyArrListToDay.get(position).get("BG_Slurry_Qton").equals("0.0")){
								BG_Slurry1.setText("-") ;
							}else{
								BG_Slurry1.setText(format_T1.format(b3)) ;
							}
							BG_Slurry2.setText(format_T1.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Slurry_Bton"))));
							
							Float b5=Float.valueOf(MyArrListToDay.get(position).get("BG_WetBale_Qton")); 
							if(MyArrListToDay.get(position).get("BG_WetBale_Qton").equals("0.0")){
								BG_Wetbale1.setText("-") ;
							}else{
								BG_Wetbale1.setText(format_T1.format(b5)) ;
							}
							
							BG_Wetbale2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_WetBale_Bton"))));
							
							Float b7=Float.valueOf(MyArrListToDay.get(position).get("BG_Dry_Qton")); 
							if(MyArrListToDay.get(position).get("BG_Dry_Qton").equals("0.0")){
								BG_Dry1.setText("-") ;
							}else{
								BG_Dry1.setText(format_T1.format(b7)) ;
							}
							BG_Dry2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Dry_Bton"))));
							
							Float b9=Float.valueOf(MyArrListToDay.get(position).get("BG_LbkpImport_Qton")); 
							if(MyArrListToDay.get(position).get("BG_LbkpImport_Qton").equals("0.0")){
								BG_Import1.setText("-") ;
							}else{
								BG_Import1.setText(format_T1.format(b9)) ;
							}
							BG_Import2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_LbkpImport_Bton"))));
							
							Float b11=Float.valueOf(MyArrListToDay.get(position).get("BG_Broke_Qton")); 
							if(MyArrListToDay.get(position).get("BG_Broke_Qton").equals("0.0")){
								BG_Broke1.setText("-") ;
							}else{
								BG_Broke1.setText(format_T1.format(b11)) ;
							}
							BG_Broke2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Broke_Bton"))));
							
							Float b13=Float.valueOf(MyArrListToDay.get(position).get("BG_Filler_Qton")); 
							if(MyArrListToDay.get(position).get("BG_Filler_Qton").equals("0.0")){
								BG_Filler1.setText("-") ;
							}else{
								BG_Filler1.setText(format_T1.format(b13)) ;
							}
							BG_Filler2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Filler_Bton"))));
							
							
							Float b15=Float.valueOf(MyArrListToDay.get(position).get("BG_Starch_Qton")); 
							if(MyArrListToDay.get(position).get("BG_Starch_Qton").equals("0.0")){
								BG_Strach1.setText("-") ;
							}else{
								BG_Strach1.setText(format_T1.format(b15)) ;
							}
							BG_Strach2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Starch_Bton"))));
							
							Float b17=Float.valueOf(MyArrListToDay.get(position).get("BG_Other_Chem_Qton")); 
							if(MyArrListToDay.get(position).get("BG_Other_Chem_Qton").equals("0.0")){
								BG_Chemical1.setText("-") ;
							}else{
								BG_Chemical1.setText(format_T1.format(b17)) ;
							}
							BG_Chemical2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Other_Chem_Bton"))));
							
							Float b19=Float.valueOf(MyArrListToDay.get(position).get("BG_Utilities_Qton")); 									
							// Logs the raw budget utilities text for this row.
							Log.d("BG_Utilities_Qton",MyArrListToDay.get(position).get("BG_Utilities_Qton"));
							if(MyArrListToDay.get(position).get("BG_Utilities_Qton").equals("0.0")){
								BG_Utilities1.setText("-") ;
							}else{
								BG_Utilities1.setText(format_T1.format(b19)) ;
							}
							BG_Utilities2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Utilities_Bton"))));
							
							//BG_Total
							
							Float BG_t1=Float.valueOf(MyArrListToDay.get(position).get("BG_Total_Variable_jumbo_Bton")); 
							
							BG_Total2.setText(format_T2.format(BG_t1));

							// Budget quantity total uses the same seven materials as Total3.
							BG_Total1.setText(format_T1.format((b1+b3+b5+b7+b9+b11+b13)));
																		
							// BG_Total2 ends with the server's budget jumbo cost.
							BG_Total2.setText(format_T2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Total_Variable_jumbo_Bton"))));
							
							
							//Total
							
							Total3.setText(format_T1.format((t1+t3+t5+t7+t9+t11+t13)));
					
							// Total4 shows the server's jumbo cost total for the row.
							Float Tot=Float.valueOf(MyArrListToDay.get(position).get("Total_Variable_jumbo_Bton")); 
							Total4.setText(format_T2.format(Tot));
							
							//Production
							Float Prod=Float.valueOf(MyArrListToDay.get(position).get("Production_Bton")); 
							// Production2 is the row's Production_Bton.
							Production2.setText(format_T2.format(Prod));
							
						alertDialog.setIcon(android.R.drawable.btn_star_big_on);

						// The tapped row's grade becomes the dialog title.
						alertDialog.setTitle("" + MyArrListToDay.get(position).get("Grade"));  //This is title of dialog

						alertDialog.setView(imagelayout);
						alertDialog.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

					// Each click shows a new dialog built from the shared builder.
					alertDialog.create();
					alertDialog.show();
						
							
						}
					});
				
									
				}




			} catch (JSONException e) {
				// A JSON error here is only printed; no message is shown.
				e.printStackTrace();
			}

		}else if (ResultReturn.equals("GetViewPaperAccummulateCostingMonthlyByGrade")) {
				
				
				// Reply for the per-grade monthly list; the body is an object whose ResultTable
				// holds a status and whose Table0 holds the rows.
				JSONObject jObj;
				String retData;
				try {
	
					jObj = new JSONObject(ResultValue);              
			        Log.d("ReturnData",ResultValue);
			       // Reads Result from the first ResultTable entry; a missing or empty ResultTable
			       // throws JSONException and goes to the catch.
			       retData= jObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
			       // Only "OK" leads to parsing; any other status shows the "Json No Data" toast
			       // and leaves the list unchanged.
			       if(retData.equals("OK")){ //ok
					JSONArray jsonarray = null;
						
						jsonarray= jObj.getJSONArray("Table0");
				
						// The list is replaced only after the status check passes.
						MyArrListCostMonthGrade=new ArrayList<HashMap<String, String>>();
	
						for (int i = 0; i < jsonarray.length(); i++) { 
								
								JSONObject jsonobject = jsonarray.getJSONObject(i);
								
								// MonthID is logged but not stored in the row map.
								Log.d("Costing=",jsonobject.getString("MonthID"));
								
								HashMap<String, String> map = new HashMap<String, String>();
																
								
								// Per-grade rows have no ShiftName, ProdDate or ProdTime;
								// DateStart/DateStop take their place, and the adapter reads
								// those.
								map.put("PlantID", jsonobject.getString("PlantID"));
								map.put("PlantName", jsonobject.getString("PlantName"));
								
								map.put("GradeID", jsonobject.getString("GradeID"));
								map.put("Grade", jsonobject.getString("Grade"));
								map.put("DateStart", jsonobject.getString("DateStart"));
								map.put("DateStop", jsonobject.getString("DateStop"));
								map.put("NBKP_Qton", jsonobject.getString("NBKP_Qton"));
								map.put("Slurry_Qton", jsonobject.getString("Slurry_Qton"));
								map.put("WetBale_Qton", jsonobject.getString("WetBale_Qton"));
								map.put("Dry_Qton", jsonobject.getString("Dry_Qton"));
								map.put("LbkpImport_Qton", jsonobject.getString("LbkpImport_Qton"));
								map.put("Broke_Qton", jsonobject.getString("Broke_Qton"));
								map.put("Filler_Qton", jsonobject.getString("Filler_Qton"));
								map.put("Starch_Qton", jsonobject.getString("Starch_Qton"));
								map.put("Other_Chem_Qton", jsonobject.getString("Other_Chem_Qton"));
								map.put("Utilities_Qton", jsonobject.getString("Utilities_Qton"));
								map.put("Total_Variable_jumbo_Qton", jsonobject.getString("Total_Variable_jumbo_Qton"));
								
								map.put("NBKP_Bton", jsonobject.getString("NBKP_Bton"));
								map.put("Slurry_Bton", jsonobject.getString("Slurry_Bton"));
								map.put("WetBale_Bton", jsonobject.getString("WetBale_Bton"));
								map.put("Dry_Bton", jsonobject.getString("Dry_Bton"));
								map.put("LbkpImport_Bton", jsonobject.getString("LbkpImport_Bton"));
								map.put("Broke_Bton", jsonobject.getString("Broke_Bton"));
								map.put("Filler_Bton", jsonobject.getString("Filler_Bton"));
								map.put("Starch_Bton", jsonobject.getString("Starch_Bton"));
								map.put("Other_Chem_Bton", jsonobject.getString("Other_Chem_Bton"));
								map.put("Utilities_Bton", jsonobject.getString("Utilities_Bton"));
								map.put("Total_Variable_jumbo_Bton", jsonobject.getString("Total_Variable_jumbo_Bton"));
								
								map.put("Production_Bton", jsonobject.getString("Production_Bton"));
								map.put("SBCost_Bton", jsonobject.getString("SBCost_Bton"));
								map.put("Loss_Time", jsonobject.getString("Loss_Time"));
								
								map.put("BG_NBKP_Qton",jsonobject.getString("BG_NBKP_Qton"));
								map.put("BG_Slurry_Qton",jsonobject.getString("BG_Slurry_Qton"));
								map.put("BG_WetBale_Qton",jsonobject.getString("BG_WetBale_Qton"));
								map.put("BG_Dry_Qton",jsonobject.getString("BG_Dry_Qton"));
								map.put("BG_LbkpImport_Qton",jsonobject.getString("BG_LbkpImport_Qton"));
								map.put("BG_Broke_Qton",jsonobject.getString("BG_Broke_Qton"));
								map.put("BG_Filler_Qton",jsonobject.getString("BG_Filler_Qton"));
								map.put("BG_Starch_Qton",jsonobject.getString("BG_Starch_Qton"));
								map.put("BG_Other_Chem_Qton",jsonobject.getString("BG_Other_Chem_Qton"));
								map.put("BG_Utilities_Qton",jsonobject.getString("BG_Utilities_Qton"));
								map.put("BG_Total_Variable_jumbo_Qton",jsonobject.getString("BG_Total_Variable_jumbo_Qton"));
								
								map.put("BG_NBKP_Bton",jsonobject.getString("BG_NBKP_Bton"));
								map.put("BG_Slurry_Bton",jsonobject.getString("BG_Slurry_Bton"));
								map.put("BG_WetBale_Bton",jsonobject.getString("BG_WetBale_Bton"));
								map.put("BG_Dry_Bton",jsonobject.getString("BG_Dry_Bton"));
								map.put("BG_LbkpImport_Bton",jsonobject.getString("BG_LbkpImport_Bton"));
								map.put("BG_Broke_Bton",jsonobject.getString("BG_Broke_Bton"));
								map.put("BG_Filler_Bton",jsonobject.getString("BG_Filler_Bton"));
								map.put("BG_Starch_Bton",jsonobject.getString("BG_Starch_Bton"));
								map.put("BG_Other_Chem_Bton",jsonobject.getString("BG_Other_Chem_Bton"));
								map.put("BG_Utilities_Bton",jsonobject.getString("BG_Utilities_Bton"));
								map.put("BG_Total_Variable_jumbo_Bton",jsonobject.getString("BG_Total_Variable_jumbo_Bton"));
								
								map.put("BG_Production_Bton",jsonobject.getString("BG_Production_Bton"));
								map.put("BG_SBCost_Bton",jsonobject.getString("BG_SBCost_Bton"));
														
			
								// Added before the list is rebound for this pass.
								MyArrListCostMonthGrade.add(map);
								
								
								
								//Do with Grid............
								final ListView lv = (ListView) findViewById(R.id.listView1ProductionCostGrade);
								// Bound to the per-grade list view with its own adapter, which
								// reads MyArrListCostMonthGrade.
								lv.setAdapter(new ImageAdapterCostMonthGrade(PM2_CostBudget.this));
								registerForContextMenu(lv);
								PM2_CostBudget.setListViewHeightBasedOnChildren(lv);
								
								final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(PM2_CostBudget.this);
								LayoutInflater factory = (LayoutInflater) getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);

								final LayoutInflater inflater = factory;
									
								lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									
									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, final int position, long id) {
									
									// Uses the pm1 detail layout with budget fields, since these
									// rows carry the BG_ keys.
									final View imagelayout = inflater.inflate(R.layout.custom_dialog_cost_pm1,
										(ViewGroup) findViewById(R.id.layout_root));											
									
									ImageView image = (ImageView) imagelayout
											.findViewById(R.id.fullimage1);		
									
									image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));
									TextView plant  =(TextView) imagelayout.findViewById(R.id.txtPlantValue);
									TextView grade = (TextView) imagelayout.findViewById(R.id.txtGradeValue);
									
									LinearLayout NBKP1=(LinearLayout)imagelayout.findViewById(R.id.NBKP);
									TextView NBKP_t1a=(TextView) imagelayout.findViewById(R.id.NBKP0);
									TextView NBKP_t1=(TextView) imagelayout.findViewById(R.id.NBKP1);
									TextView NBKP_t2=(TextView) imagelayout.findViewById(R.id.NBKP2);
									
									LinearLayout Slurry1=(LinearLayout)imagelayout.findViewById(R.id.Slurry);
									TextView Slurry_t1a=(TextView) imagelayout.findViewById(R.id.Slurry0);
									TextView Slurry_t1=(TextView) imagelayout.findViewById(R.id.Slurry1);
									TextView Slurry_t2=(TextView) imagelayout.findViewById(R.id.Slurry2);
									
									LinearLayout Wetbale1=(LinearLayout)imagelayout.findViewById(R.id.Wetbale);
									TextView Wetbale_t1a=(TextView) imagelayout.findViewById(R.id.Wetbale0);
									TextView Wetbale_t1=(TextView) imagelayout.findViewById(R.id.Wetbale1);
									TextView Wetbale_t2=(TextView) imagelayout.findViewById(R.id.Wetbale2);
									
									LinearLayout Dry1=(LinearLayout)imagelayout.findViewById(R.id.Dry);
									TextView Dry_t1a=(TextView) imagelayout.findViewById(R.id.Dry0);
									TextView Dry_t1=(TextView) imagelayout.findViewById(R.id.Dry1);
									TextView Dry_t2=(TextView) imagelayout.findViewById(R.id.Dry2);
									
									LinearLayout Import1=(LinearLayout)imagelayout.findViewById(R.id.Import);
									TextView Import_t1a=(TextView) imagelayout.findViewById(R.id.Import0);
									TextView Import_t1=(TextView) imagelayout.findViewById(R.id.Import1);
									TextView Import_t2=(TextView) imagelayout.findViewById(R.id.Import2);
									
									LinearLayout Broke1=(LinearLayout)imagelayout.findViewById(R.id.Broke);
									TextView Broke_t1a=(TextView) imagelayout.findViewById(R.id.Broke0);
									TextView Broke_t1=(TextView) imagelayout.findViewById(R.id.Broke1);
									TextView Broke_t2=(TextView) imagelayout.findViewById(R.id.Broke2);
									
									LinearLayout Filler1=(LinearLayout)imagelayout.findViewById(R.id.Filler);
									TextView Filler_t1a=(TextView) imagelayout.findViewById(R.id.Filler0);
									TextView Filler_t1=(TextView) imagelayout.findViewById(R.id.Filler1);
									TextView Filler_t2=(TextView) imagelayout.findViewById(R.id.Filler2);
									
									LinearLayout Strach1=(LinearLayout)imagelayout.findViewById(R.id.Strach);
									TextView Strach_t1a=(TextView) imagelayout.findViewById(R.id.Strach0);
									TextView Strach_t1=(TextView) imagelayout.findViewById(R.id.Strach1);
									TextView Strach_t2=(TextView) imagelayout.findViewById(R.id.Strach2);
									
									LinearLayout Chemical1=(LinearLayout)imagelayout.findViewById(R.id.Chemical);
									TextView Chemical_t1a=(TextView) imagelayout.findViewById(R.id.Chemical0);
									TextView Chemical_t1=(TextView) imagelayout.findViewById(R.id.Chemical1);
									TextView Chemical_t2=(TextView) imagelayout.findViewById(R.id.Chemical2);
									
									LinearLayout Utilities1=(LinearLayout)imagelayout.findViewById(R.id.Utilities);
									TextView Utilities_t1a=(TextView) imagelayout.findViewById(R.id.Utilities0);
									TextView Utilities_t1=(TextView) imagelayout.findViewById(R.id.Utilities1);
									TextView Utilities_t2=(TextView) imagelayout.findViewById(R.id.Utilities2);
									
									TextView BG_NBKP1=(TextView) imagelayout.findViewById(R.id.BG_NBKP1);
									TextView BG_NBKP2=(TextView) imagelayout.findViewById(R.id.BG_NBKP2);
									
									TextView BG_Slurry1=(TextView) imagelayout.findViewById(R.id.BG_Slurry1);
									TextView BG_Slurry2=(TextView) imagelayout.findViewById(R.id.BG_Slurry2);
									
									TextView BG_Wetbale1=(TextView) imagelayout.findViewById(R.id.BG_Wetbale1);
									TextView BG_Wetbale2=(TextView) imagelayout.findViewById(R.id.BG_Wetbale2);
									
									TextView BG_Dry1=(TextView) imagelayout.findViewById(R.id.BG_Dry1);
									TextView BG_Dry2=(TextView) imagelayout.findViewById(R.id.BG_Dry2);
									
									TextView BG_Import1=(TextView) imagelayout.findViewById(R.id.BG_Import1);
									TextView BG_Import2=(TextView) imagelayout.findViewById(R.id.BG_Import2);
									
									TextView BG_Filler1=(TextView) imagelayout.findViewById(R.id.BG_Filler1);
									TextView BG_Filler2=(TextView) imagelayout.findViewById(R.id.BG_Filler2);
									
									TextView BG_Chemical1=(TextView) imagelayout.findViewById(R.id.BG_Chemical1);
									TextView BG_Chemical2=(TextView) imagelayout.findViewById(R.id.BG_Chemical2);
									
									TextView BG_Utilities1=(TextView) imagelayout.findViewById(R.id.BG_Utilities1);
									TextView BG_Utilities2=(TextView) imagelayout.findViewById(R.id.BG_Utilities2);
									
									TextView BG_Broke1=(TextView) imagelayout.findViewById(R.id.BG_Broke1);
									TextView BG_Broke2=(TextView) imagelayout.findViewById(R.id.BG_Broke2);
									
									TextView BG_Strach1=(TextView) imagelayout.findViewById(R.id.BG_Strach1);
									TextView BG_Strach2=(TextView) imagelayout.findViewById(R.id.BG_Strach2);
									
									TextView BG_Total1=(TextView) imagelayout.findViewById(R.id.BG_Total1);
									TextView BG_Total2=(TextView) imagelayout.findViewById(R.id.BG_Total2);
									
									TextView Total3=(TextView) imagelayout.findViewById(R.id.Total3);
									TextView Total4=(TextView) imagelayout.findViewById(R.id.Total4);
									
									TextView Production1=(TextView) imagelayout.findViewById(R.id.Production1);
									TextView Production2=(TextView) imagelayout.findViewById(R.id.Production2);
									
									// Plant and grade of the tapped per-grade row.
									plant.setText(MyArrListCostMonthGrade.get(position).get("PlantName"));
									grade.setText(MyArrListCostMonthGrade.get(position).get("Grade"));
									final DecimalFormat format_T1 = new DecimalFormat("#,###,##0.00");
									final DecimalFormat format_T2 =new DecimalFormat("#,###,##0.00");
									
									// NBKP is hidden only when all four of its actual and budget
									// values are "0.0".
									if((MyArrListCostMonthGrade.get(position).get("BG_NBKP_Qton").equals( "0.0") && MyArrListCostMonthGrade.get(position).get("BG_NBKP_Bton").equals("0.0")) 
												&& (MyArrListCostMonthGrade.get(position).get("NBKP_Qton").equals( "0.0") && MyArrListCostMonthGrade.get(position).get("NBKP_Bton").equals("0.0")) ){
											NBKP1.setVisibility(View.GONE);
											NBKP_t1a.setVisibility(View.GONE);	
											NBKP_t1.setVisibility(View.GONE);	
											NBKP_t2.setVisibility(View.GONE);	
											BG_NBKP1.setVisibility(View.GONE);	
											BG_NBKP2.setVisibility(View.GONE);		
									}
	
									//NBKP
									Float t1=Float.valueOf(MyArrListCostMonthGrade.get(position).get("NBKP_Qton")); 
									
									// "-" for a zero quantity, formatted value otherwise, as in
									// the other detail dialogs.
									if(MyArrListCostMonthGrade.get(position).get("NBKP_Qton").equals("0.0")){
										NBKP_t1.setText("-") ;
									}else{
										NBKP_t1.setText(format_T1.format(t1)) ;
									}
									
									
									NBKP_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("NBKP_Bton"))));
									
									//Slurry
									if((MyArrListCostMonthGrade.get(position).get("Slurry_Qton").equals( "0.0")&& MyArrListCostMonthGrade.get(position).get("Slurry_Bton").equals( "0.0"))){
										Slurry1.setVisibility(View.GONE);
										Slurry_t1a.setVisibility(View.GONE);
										Slurry_t1.setVisibility(View.GONE);	
										Slurry_t2.setVisibility(View.GONE);	
									}
									// Slurry quantity t3 feeds the quantity total.
									Float t3=Float.valueOf(MyArrListCostMonthGrade.get(position).get("Slurry_Qton")); 
									
									if(MyArrListCostMonthGrade.get(position).get("Slurry_Qton").equals( "0.0")){
										Slurry_t1.setText("-") ;
									}else{
										Slurry_t1.setText(format_T1.format(t3)) ;
									}
									
									Slurry_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Slurry_Bton"))));
									
									//Wetbale
									if((MyArrListCostMonthGrade.get(position).get("WetBale_Qton").equals( "0.0")&& MyArrListCostMonthGrade.get(position).get("WetBale_Bton").equals( "0.0"))){
										Wetbale1.setVisibility(View.GONE);
										Wetbale_t1a.setVisibility(View.GONE);
										Wetbale_t1.setVisibility(View.GONE);	
										Wetbale_t2.setVisibility(View.GONE);	
									}							
									
									// Wet bale quantity t5 feeds the quantity total.
									Float t5=Float.valueOf(MyArrListCostMonthGrade.get(position).get("WetBale_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("WetBale_Qton").equals("0.0")){
										Wetbale_t1.setText("-") ;
									}else{
										Wetbale_t1.setText(format_T1.format(t5)) ;
									}
									Wetbale_t2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("WetBale_Bton"))));
									
									//Dry
									if((MyArrListCostMonthGrade.get(position).get("Dry_Qton").equals( "0.0")&& MyArrListCostMonthGrade.get(position).get("Dry_Bton").equals("0.0"))){
										Dry1.setVisibility(View.GONE);
										Dry_t1a.setVisibility(View.GONE);
										Dry_t1.setVisibility(View.GONE);	
										Dry_t2.setVisibility(View.GONE);	
									}
									
									// Dry quantity t7 feeds the quantity total.
									Float t7=Float.valueOf(MyArrListCostMonthGrade.get(position).get("Dry_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("Dry_Qton").equals("0.0")){
										Dry_t1.setText("-") ;
									}else{
										Dry_t1.setText(format_T1.format(t7)) ;
									}
									Dry_t2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Dry_Bton"))));
									
									
									//Import
									if((MyArrListCostMonthGrade.get(position).get("LbkpImport_Qton").equals("0.0")&& MyArrListCostMonthGrade.get(position).get("LbkpImport_Bton").equals("0.0"))){
											Import1.setVisibility(View.GONE);
											Import_t1a.setVisibility(View.GONE);
											Import_t1.setVisibility(View.GONE);	
											Import_t2.setVisibility(View.GONE);	
									}
									
									// Import quantity t9 feeds the quantity total.
									Float t9=Float.valueOf(MyArrListCostMonthGrade.get(position).get("LbkpImport_Qton")); 
									
									if(MyArrListCostMonthGrade.get(position).get("LbkpImport_Qton").equals("0.0")){
										Import_t1.setText("-") ;
									}else{
										Import_t1.setText(format_T1.format(t9)) ;
									}
									
									Import_t2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("LbkpImport_Bton"))));																		
									
									
									//Broke
									if((MyArrListCostMonthGrade.get(position).get("Broke_Qton").equals("0.0")&& MyArrListCostMonthGrade.get(position).get("Broke_Bton").equals("0.0"))){
										Broke1.setVisibility(View.GONE);
										Broke_t1a.setVisibility(View.GONE);
										Broke_t1.setVisibility(View.GONE);	
										Broke_t2.setVisibility(View.GONE);	
								    }
									
									// Broke quantity t11 feeds the quantity total.
									Float t11=Float.valueOf(MyArrListCostMonthGrade.get(position).get("Broke_Qton")); 
									
									if((MyArrListCostMonthGrade.get(position).get("Broke_Qton").equals("0.0"))){
										Broke_t1.setText("-") ;
									}else{
										Broke_t1.setText(format_T1.format(t11)) ;
									}
									
									Broke_t2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Broke_Bton"))));
									
									
									//Filler
									if((MyArrListCostMonthGrade.get(position).get("Filler_Qton").equals("0.0")&& MyArrListCostMonthGrade.get(position).get("Filler_Bton").equals("0.0"))){
										Filler1.setVisibility(View.GONE);
										Filler_t1a.setVisibility(View.GONE);
										Filler_t1.setVisibility(View.GONE);	
										Filler_t2.setVisibility(View.GONE);	
								    }
									
									// Filler quantity t13 feeds the quantity total.
									Float t13=Float.valueOf(MyArrListCostMonthGrade.get(position).get("Filler_Qton")); 
									if((MyArrListCostMonthGrade.get(position).get("Filler_Qton").equals("0.0"))){
										Filler_t1.setText("-") ;
									}else{
										Filler_t1.setText(format_T1.format(t13)) ;
									}
									Filler_t2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Filler_Bton"))));
									
									
									//Strach									
									if((MyArrListCostMonthGrade.get(position).get("Starch_Qton").equals("0.0")&& MyArrListCostMonthGrade.get(position).get("Starch_Bton").equals("0.0"))){
										Strach1.setVisibility(View.GONE);
										Strach_t1a.setVisibility(View.GONE);
										Strach_t1.setVisibility(View.GONE);	
										Strach_t2.setVisibility(View.GONE);	
									}
									
									// Starch is shown but not counted in the quantity total.
									Float t15=Float.valueOf(MyArrListCostMonthGrade.get(position).get("Starch_Qton")); 
									if((MyArrListCostMonthGrade.get(position).get("Starch_Qton").equals("0.0"))){
										Strach_t1.setText("-") ;
									}else{
										Strach_t1.setText(format_T1.format(t15)) ;
									}
									Strach_t2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Starch_Bton"))));
									
									//Chemical
									if((MyArrListCostMonthGrade.get(position).get("Other_Chem_Qton").equals("0.0")&& MyArrListCostMonthGrade.get(position).get("Other_Chem_Bton").equals("0.0"))){
										Chemical1.setVisibility(View.GONE);
										Chemical_t1a.setVisibility(View.GONE);
										Chemical_t1.setVisibility(View.GONE);	
										Chemical_t2.setVisibility(View.GONE);	
									}
									
									Float t17=Float.valueOf(MyArrListCostMonthGrade.get(position).get("Other_Chem_Qton")); 
									if((MyArrListCostMonthGrade.get(position).get("Other_Chem_Qton").equals("0.0"))){
										Chemical_t1.setText("-") ;
									}else{
										Chemical_t1.setText(format_T1.format(t17)) ;
									}
									Chemical_t2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Other_Chem_Bton"))));
									
									
									//Utilities
									if((MyArrListCostMonthGrade.get(position).get("Utilities_Qton").equals("0.0")&& MyArrListCostMonthGrade.get(position).get("Utilities_Bton").equals("0.0"))){
										Utilities1.setVisibility(View.GONE);
										Utilities_t1a.setVisibility(View.GONE);
										Utilities_t1.setVisibility(View.GONE);	
										Utilities_t2.setVisibility(View.GONE);	
									}
									
									Float t19=Float.valueOf(MyArrListCostMonthGrade.get(position).get("Utilities_Qton")); 
									if((MyArrListCostMonthGrade.get(position).get("Utilities_Qton").equals("0.0"))){
										Utilities_t1.setText("-") ;
									}else{
										Utilities_t1.setText(format_T1.format(t19)) ;
									}									
									Utilities_t2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Utilities_Bton"))));
									
									
									// Budget quantities follow the same "-" rule; b1 to b13 feed
									// the budget total.
									Float b1=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_NBKP_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("BG_NBKP_Qton").equals("0.0")){
										BG_NBKP1.setText("-") ;
									}else{
										BG_NBKP1.setText(format_T1.format(b1)) ;
									}
									
									BG_NBKP2.setText(format_T1.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_NBKP_Bton"))));
									
									Float b3=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Slurry_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("BG_Slurry_Qton").equals("0.0")){
										BG_Slurry1.setText("-") ;
									}else{
										BG_Slurry1.setText(format_T1.format(b3)) ;
									}
									BG_Slurry2.setText(format_T1.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Slurry_Bton"))));
									
									Float b5=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_WetBale_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("BG_WetBale_Qton").equals("0.0")){
										BG_Wetbale1.setText("-") ;
									}else{
										BG_Wetbale1.setText(format_T1.format(b5)) ;
									}
									
									BG_Wetbale2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_WetBale_Bton"))));
									
									Float b7=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Dry_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("BG_Dry_Qton").equals("0.0")){
										BG_Dry1.setText("-") ;
									}else{
										BG_Dry1.setText(format_T1.format(b7)) ;
									}
									BG_Dry2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Dry_Bton"))));
									
									Float b9=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_LbkpImport_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("BG_LbkpImport_Qton").equals("0.0")){
										BG_Import1.setText("-") ;
									}else{
										BG_Import1.setText(format_T1.format(b9)) ;
									}
									BG_Import2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_LbkpImport_Bton"))));
									
									Float b11=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Broke_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("BG_Broke_Qton").equals("0.0")){
										BG_Broke1.setText("-") ;
									}else{
										BG_Broke1.setText(format_T1.format(b11)) ;
									}
									BG_Broke2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Broke_Bton"))));
									
									Float b13=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Filler_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("BG_Filler_Qton").equals("0.0")){
										BG_Filler1.setText("-") ;
									}else{
										BG_Filler1.setText(format_T1.format(b13)) ;
									}
									BG_Filler2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Filler_Bton"))));
									
									
									Float b15=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Starch_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("BG_Starch_Qton").equals("0.0")){
										BG_Strach1.setText("-") ;
									}else{
										BG_Strach1.setText(format_T1.format(b15)) ;
									}
									BG_Strach2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Starch_Bton"))));
									
									Float b17=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Other_Chem_Qton")); 
									if(MyArrListCostMonthGrade.get(position).get("BG_Other_Chem_Qton").equals("0.0")){
										BG_Chemical1.setText("-") ;
									}else{
										BG_Chemical1.setText(format_T1.format(b17)) ;
									}
									BG_Chemical2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Other_Chem_Bton"))));
									
									Float b19=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Utilities_Qton")); 									
									// Logs the raw budget utilities text.
									Log.d("BG_Utilities_Qton",MyArrListCostMonthGrade.get(position).get("BG_Utilities_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_Utilities_Qton").equals("0.0")){
										BG_Utilities1.setText("-") ;
									}else{
										BG_Utilities1.setText(format_T1.format(b19)) ;
									}
									BG_Utilities2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Utilities_Bton"))));
									
									//BG_Total
									
									Float BG_t1=Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Total_Variable_jumbo_Bton")); 
									
									BG_Total2.setText(format_T2.format(BG_t1));
	
									// Budget quantity total over NBKP through filler.
									BG_Total1.setText(format_T1.format((b1+b3+b5+b7+b9+b11+b13)));
																								
									// BG_Total2 ends with the server's budget jumbo cost.
									BG_Total2.setText(format_T2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Total_Variable_jumbo_Bton"))));
									
									
									//Total
									
									Total3.setText(format_T1.format((t1+t3+t5+t7+t9+t11+t13)));
							
									// Total4 is the server's jumbo cost for this grade and period.
									Float Tot=Float.valueOf(MyArrListCostMonthGrade.get(position).get("Total_Variable_jumbo_Bton")); 
									Total4.setText(format_T2.format(Tot));
									
									//Production
									Float Prod=Float.valueOf(MyArrListCostMonthGrade.get(position).get("Production_Bton")); 
									Production2.setText(format_T2.format(Prod));
									
								alertDialog.setIcon(android.R.drawable.btn_star_big_on);
			
								// The grade name becomes the dialog title.
								alertDialog.setTitle("" + MyArrListCostMonthGrade.get(position).get("Grade"));  //This is title of dialog
			
								alertDialog.setView(imagelayout);
								alertDialog.setPositiveButton(android.R.string.ok,
										new DialogInterface.OnClickListener() {
			
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
			
							alertDialog.create();
							alertDialog.show();
								
										
									}
								});
							
												
							}
					}else{
						
						// Shown when ResultTable's status is not "OK"; the list view keeps its
						// earlier content.
						Toast.makeText(PM2_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();


					}
			        
			       
			        
			

				} catch (JSONException e) {
					// A JSON error is only printed; no message is shown.
					e.printStackTrace();
				}	
	
			} else if (ResultReturn.equals("GetViewPaperAccummulateCostingMonthly")) {
			
			
			// Reply for the all-grade monthly list, in the same ResultTable/Table0 form as the
			// per-grade reply.
			JSONObject jObj;
			String retData;
			try {

				jObj = new JSONObject(ResultValue);              
		        Log.d("ReturnData",ResultValue);
		       // The status comes from the first ResultTable entry; without one the branch ends in
		       // the catch.
		       retData= jObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
		       // Only an "OK" status leads to parsing rows.
		       if(retData.equals("OK")){ //ok
				JSONArray jsonarray = null;
					
					jsonarray= jObj.getJSONArray("Table0");
			
						// Replaced only after the status check passes, so an error reply keeps the
						// previous rows.
						MyArrListCostMonth=new ArrayList<HashMap<String, String>>();

					for (int i = 0; i < jsonarray.length(); i++) { 
							
							JSONObject jsonobject = jsonarray.getJSONObject(i);
							
							// MonthID is logged, not stored.
							Log.d("Costing=",jsonobject.getString("MonthID"));
							
							HashMap<String, String> map = new HashMap<String, String>();
															
							
							map.put("PlantID", jsonobject.getString("PlantID"));
							map.put("PlantName", jsonobject.getString("PlantName"));
							
							// These rows cover all grades, so GradeID is left empty and Grade set
							// to "All"; the dialog title then reads "All".
							map.put("GradeID", "");
							map.put("Grade","All");
							map.put("DateStart", jsonobject.getString("DateStart"));
							map.put("DateStop", jsonobject.getString("DateStop"));
							map.put("NBKP_Qton", jsonobject.getString("NBKP_Qton"));
							map.put("Slurry_Qton", jsonobject.getString("Slurry_Qton"));
							map.put("WetBale_Qton", jsonobject.getString("WetBale_Qton"));
							map.put("Dry_Qton", jsonobject.getString("Dry_Qton"));
							map.put("LbkpImport_Qton", jsonobject.getString("LbkpImport_Qton"));
							map.put("Broke_Qton", jsonobject.getString("Broke_Qton"));
							map.put("Filler_Qton", jsonobject.getString("Filler_Qton"));
							map.put("Starch_Qton", jsonobject.getString("Starch_Qton"));
							map.put("Other_Chem_Qton", jsonobject.getString("Other_Chem_Qton"));
							map.put("Utilities_Qton", jsonobject.getString("Utilities_Qton"));
							map.put("Total_Variable_jumbo_Qton", jsonobject.getString("Total_Variable_jumbo_Qton"));
							
							map.put("NBKP_Bton", jsonobject.getString("NBKP_Bton"));
							map.put("Slurry_Bton", jsonobject.getString("Slurry_Bton"));
							map.put("WetBale_Bton", jsonobject.getString("WetBale_Bton"));
							map.put("Dry_Bton", jsonobject.getString("Dry_Bton"));
							map.put("LbkpImport_Bton", jsonobject.getString("LbkpImport_Bton"));
							map.put("Broke_Bton", jsonobject.getString("Broke_Bton"));
							map.put("Filler_Bton", jsonobject.getString("Filler_Bton"));
							map.put("Starch_Bton", jsonobject.getString("Starch_Bton"));
							map.put("Other_Chem_Bton", jsonobject.getString("Other_Chem_Bton"));
							map.put("Utilities_Bton", jsonobject.getString("Utilities_Bton"));
							map.put("Total_Variable_jumbo_Bton", jsonobject.getString("Total_Variable_jumbo_Bton"));
							
							// No BG_ budget keys are stored for these rows, which is why their
							// detail dialog uses the layout without budget fields.
							map.put("Production_Bton", jsonobject.getString("Production_Bton"));
							map.put("SBCost_Bton", jsonobject.getString("SBCost_Bton"));
							map.put("Loss_Time", jsonobject.getString("Loss_Time"));
													
		
							// Added before rebinding the month list.
							MyArrListCostMonth.add(map);
							
							
							
							//Do with Grid............
							final ListView lv = (ListView) findViewById(R.id.listView1ProductionCostMonth);
							// Binds the month list view with the adapter that shows
							// DateStart/DateStop, production and cost.
							lv.setAdapter(new ImageAdapterCostMonth(PM2_CostBudget.this));
							registerForContextMenu(lv);
							PM2_CostBudget.setListViewHeightBasedOnChildren(lv);
							
							final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(PM2_CostBudget.this);
							LayoutInflater factory = (LayoutInflater) getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);

							final LayoutInflater inflater = factory;
								
							lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, final int position, long id) {
								
								// custom_dialog_cost has no budget fields, so only actual values
								// and totals are filled below.
								final View imagelayout = inflater.inflate(R.layout.custom_dialog_cost,
									(ViewGroup) findViewById(R.id.layout_root));											
								
								ImageView image = (ImageView) imagelayout
										.findViewById(R.id.fullimage1);		
								
								image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));
								TextView plant  =(TextView) imagelayout.findViewById(R.id.txtPlantValue);
								TextView grade = (TextView) imagelayout.findViewById(R.id.txtGradeValue);
								
								LinearLayout NBKP1=(LinearLayout)imagelayout.findViewById(R.id.NBKP);
								TextView NBKP_t1a=(TextView) imagelayout.findViewById(R.id.NBKP0);
								TextView NBKP_t1=(TextView) imagelayout.findViewById(R.id.NBKP1);
								TextView NBKP_t2=(TextView) imagelayout.findViewById(R.id.NBKP2);
								
								LinearLayout Slurry1=(LinearLayout)imagelayout.findViewById(R.id.Slurry);
								TextView Slurry_t1a=(TextView) imagelayout.findViewById(R.id.Slurry0);
								TextView Slurry_t1=(TextView) imagelayout.findViewById(R.id.Slurry1);
								TextView Slurry_t2=(TextView) imagelayout.findViewById(R.id.Slurry2);
								
								LinearLayout Wetbale1=(LinearLayout)imagelayout.findViewById(R.id.Wetbale);
								TextView Wetbale_t1a=(TextView) imagelayout.findViewById(R.id.Wetbale0);
								TextView Wetbale_t1=(TextView) imagelayout.findViewById(R.id.Wetbale1);
								TextView Wetbale_t2=(TextView) imagelayout.findViewById(R.id.Wetbale2);
								
								LinearLayout Dry1=(LinearLayout)imagelayout.findViewById(R.id.Dry);
								TextView Dry_t1a=(TextView) imagelayout.findViewById(R.id.Dry0);
								TextView Dry_t1=(TextView) imagelayout.findViewById(R.id.Dry1);
								TextView Dry_t2=(TextView) imagelayout.findViewById(R.id.Dry2);
								
								LinearLayout Import1=(LinearLayout)imagelayout.findViewById(R.id.Import);
								TextView Import_t1a=(TextView) imagelayout.findViewById(R.id.Import0);
								TextView Import_t1=(TextView) imagelayout.findViewById(R.id.Import1);
								TextView Import_t2=(TextView) imagelayout.findViewById(R.id.Import2);
								
								LinearLayout Broke1=(LinearLayout)imagelayout.findViewById(R.id.Broke);
								TextView Broke_t1a=(TextView) imagelayout.findViewById(R.id.Broke0);
								TextView Broke_t1=(TextView) imagelayout.findViewById(R.id.Broke1);
								TextView Broke_t2=(TextView) imagelayout.findViewById(R.id.Broke2);
								
								LinearLayout Filler1=(LinearLayout)imagelayout.findViewById(R.id.Filler);
								TextView Filler_t1a=(TextView) imagelayout.findViewById(R.id.Filler0);
								TextView Filler_t1=(TextView) imagelayout.findViewById(R.id.Filler1);
								TextView Filler_t2=(TextView) imagelayout.findViewById(R.id.Filler2);
								
								LinearLayout Strach1=(LinearLayout)imagelayout.findViewById(R.id.Strach);
								TextView Strach_t1a=(TextView) imagelayout.findViewById(R.id.Strach0);
								TextView Strach_t1=(TextView) imagelayout.findViewById(R.id.Strach1);
								TextView Strach_t2=(TextView) imagelayout.findViewById(R.id.Strach2);
								
								LinearLayout Chemical1=(LinearLayout)imagelayout.findViewById(R.id.Chemical);
								TextView Chemical_t1a=(TextView) imagelayout.findViewById(R.id.Chemical0);
								TextView Chemical_t1=(TextView) imagelayout.findViewById(R.id.Chemical1);
								TextView Chemical_t2=(TextView) imagelayout.findViewById(R.id.Chemical2);
								
								LinearLayout Utilities1=(LinearLayout)imagelayout.findViewById(R.id.Utilities);
								TextView Utilities_t1a=(TextView) imagelayout.findViewById(R.id.Utilities0);
								TextView Utilities_t1=(TextView) imagelayout.findViewById(R.id.Utilities1);
								TextView Utilities_t2=(TextView) imagelayout.findViewById(R.id.Utilities2);
								
								TextView Total3=(TextView) imagelayout.findViewById(R.id.Total3);
								TextView Total4=(TextView) imagelayout.findViewById(R.id.Total4);
								
								TextView Production2=(TextView) imagelayout.findViewById(R.id.Production2);
								
								// Plant and grade ("All") for the tapped month row.
								plant.setText(MyArrListCostMonth.get(position).get("PlantName"));
								grade.setText(MyArrListCostMonth.get(position).get("Grade"));
								// One format for every number in this dialog.
								final DecimalFormat format_T1 = new DecimalFormat("#,###,##0.00");
								
								//NBKP
								if((MyArrListCostMonth.get(position).get("NBKP_Qton").equals( "0.0") && MyArrListCostMonth.get(position).get("NBKP_Bton").equals("0.0")))
								{
									// NBKP is hidden when its actual quantity and cost are both
									// "0.0"; there is no budget side to check here.
									NBKP1.setVisibility(View.GONE);
									NBKP_t1a.setVisibility(View.GONE);	
									NBKP_t1.setVisibility(View.GONE);	
									NBKP_t2.setVisibility(View.GONE);	
								}
								
								// A quantity of exactly "0.0" shows "-".
								Float t1=Float.valueOf(MyArrListCostMonth.get(position).get("NBKP_Qton")); 
								if(MyArrListCostMonth.get(position).get("NBKP_Qton").equals("0.0")){
									NBKP_t1.setText("-") ;
								}else{
									NBKP_t1.setText(format_T1.format(t1)) ;
								}
								
								
								NBKP_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonth.get(position).get("NBKP_Bton"))));
								
								//Slurry
								if((MyArrListCostMonth.get(position).get("Slurry_Qton").equals( "0.0")&& MyArrListCostMonth.get(position).get("Slurry_Bton").equals( "0.0"))){
									Slurry1.setVisibility(View.GONE);
									Slurry_t1a.setVisibility(View.GONE);
									Slurry_t1.setVisibility(View.GONE);	
									Slurry_t2.setVisibility(View.GONE);	
								}
								// Slurry quantity t3 feeds the quantity total.
								Float t3=Float.valueOf(MyArrListCostMonth.get(position).get("Slurry_Qton")); 
								
								if(MyArrListCostMonth.get(position).get("Slurry_Qton").equals( "0.0")){
									Slurry_t1.setText("-") ;
								}else{
									Slurry_t1.setText(format_T1.format(t3)) ;
								}
								
								Slurry_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Slurry_Bton"))));
								
								//Wetbale
								if((MyArrListCostMonth.get(position).get("WetBale_Qton").equals( "0.0")&& MyArrListCostMonth.get(position).get("WetBale_Bton").equals( "0.0"))){
									Wetbale1.setVisibility(View.GONE);
									Wetbale_t1a.setVisibility(View.GONE);
									Wetbale_t1.setVisibility(View.GONE);	
									Wetbale_t2.setVisibility(View.GONE);	
								}							
								
								// Wet bale quantity t5 feeds the quantity total.
								Float t5=Float.valueOf(MyArrListCostMonth.get(position).get("WetBale_Qton")); 
								if(MyArrListCostMonth.get(position).get("WetBale_Qton").equals("0.0")){
									Wetbale_t1.setText("-") ;
								}else{
									Wetbale_t1.setText(format_T1.format(t5)) ;
								}
								Wetbale_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonth.get(position).get("WetBale_Bton"))));
								
								//Dry
								if((MyArrListCostMonth.get(position).get("Dry_Qton").equals( "0.0")&& MyArrListCostMonth.get(position).get("Dry_Bton").equals("0.0"))){
									Dry1.setVisibility(View.GONE);
									Dry_t1a.setVisibility(View.GONE);
									Dry_t1.setVisibility(View.GONE);	
									Dry_t2.setVisibility(View.GONE);	
								}
								
								// Dry quantity t7 feeds the quantity total.
								Float t7=Float.valueOf(MyArrListCostMonth.get(position).get("Dry_Qton")); 
								if(MyArrListCostMonth.get(position).get("Dry_Qton").equals("0.0")){
									Dry_t1.setText("-") ;
								}else{
									Dry_t1.setText(format_T1.format(t7)) ;
								}
								Dry_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Dry_Bton"))));
								
								
								//Import
								if((MyArrListCostMonth.get(position).get("LbkpImport_Qton").equals("0.0")&& MyArrListCostMonth.get(position).get("LbkpImport_Bton").equals("0.0"))){
										Import1.setVisibility(View.GONE);
										Import_t1a.setVisibility(View.GONE);
										Import_t1.setVisibility(View.GONE);	
										Import_t2.setVisibility(View.GONE);	
								}
								
								// Import quantity t9 feeds the quantity total.
								Float t9=Float.valueOf(MyArrListCostMonth.get(position).get("LbkpImport_Qton")); 
								
								if(MyArrListCostMonth.get(position).get("LbkpImport_Qton").equals("0.0")){
									Import_t1.setText("-") ;
								}else{
									Import_t1.setText(format_T1.format(t9)) ;
								}
								
								Import_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonth.get(position).get("LbkpImport_Bton"))));																		
								
								
								//Broke
								if((MyArrListCostMonth.get(position).get("Broke_Qton").equals("0.0")&& MyArrListCostMonth.get(position).get("Broke_Bton").equals("0.0"))){
									Broke1.setVisibility(View.GONE);
									Broke_t1a.setVisibility(View.GONE);
									Broke_t1.setVisibility(View.GONE);	
									Broke_t2.setVisibility(View.GONE);	
							    }
								
								// Broke quantity t11 feeds the quantity total.
								Float t11=Float.valueOf(MyArrListCostMonth.get(position).get("Broke_Qton")); 
								
								if((MyArrListCostMonth.get(position).get("Broke_Qton").equals("0.0"))){
									Broke_t1.setText("-") ;
								}else{
									Broke_t1.setText(format_T1.format(t11)) ;
								}
								
								Broke_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Broke_Bton"))));
								
								
								//Filler
								if((MyArrListCostMonth.get(position).get("Filler_Qton").equals("0.0")&& MyArrListCostMonth.get(position).get("Filler_Bton").equals("0.0"))){
									Filler1.setVisibility(View.GONE);
									Filler_t1a.setVisibility(View.GONE);
									Filler_t1.setVisibility(View.GONE);	
									Filler_t2.setVisibility(View.GONE);	
							    }
								
								// Filler quantity t13 is the last addend of the quantity total.
								Float t13=Float.valueOf(MyArrListCostMonth.get(position).get("Filler_Qton")); 
								if((MyArrListCostMonth.get(position).get("Filler_Qton").equals("0.0"))){
									Filler_t1.setText("-") ;
								}else{
									Filler_t1.setText(format_T1.format(t13)) ;
								}
								Filler_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Filler_Bton"))));
								
								
								//Strach									
								if((MyArrListCostMonth.get(position).get("Starch_Qton").equals("0.0")&& MyArrListCostMonth.get(position).get("Starch_Bton").equals("0.0"))){
									Strach1.setVisibility(View.GONE);
									Strach_t1a.setVisibility(View.GONE);
									Strach_t1.setVisibility(View.GONE);	
									Strach_t2.setVisibility(View.GONE);	
								}
								
								Float t15=Float.valueOf(MyArrListCostMonth.get(position).get("Starch_Qton")); 
								// The starch label text is set in code here, unlike the other
								// labels, which keep the layout's text.
								Strach_t1a.setText("Strach");
								if((MyArrListCostMonth.get(position).get("Starch_Qton").equals("0.0"))){
									Strach_t1.setText("-") ;
								}else{
									Strach_t1.setText(format_T1.format(t15)) ;
								}
								Strach_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Starch_Bton"))));
								
								//Chemical
								if((MyArrListCostMonth.get(position).get("Other_Chem_Qton").equals("0.0")&& MyArrListCostMonth.get(position).get("Other_Chem_Bton").equals("0.0"))){
									Chemical1.setVisibility(View.GONE);
									Chemical_t1a.setVisibility(View.GONE);
									Chemical_t1.setVisibility(View.GONE);	
									Chemical_t2.setVisibility(View.GONE);	
								}
								
								// Other chemicals are shown but not added to the quantity total.
								Float t17=Float.valueOf(MyArrListCostMonth.get(position).get("Other_Chem_Qton")); 
								if((MyArrListCostMonth.get(position).get("Other_Chem_Qton").equals("0.0"))){
									Chemical_t1.setText("-") ;
								}else{
									Chemical_t1.setText(format_T1.format(t17)) ;
								}
								Chemical_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Other_Chem_Bton"))));
								
								
								//Utilities
								if((MyArrListCostMonth.get(position).get("Utilities_Qton").equals("0.0")&& MyArrListCostMonth.get(position).get("Utilities_Bton").equals("0.0"))){
									Utilities1.setVisibility(View.GONE);
									Utilities_t1a.setVisibility(View.GONE);
									Utilities_t1.setVisibility(View.GONE);	
									Utilities_t2.setVisibility(View.GONE);	
								}
								
								// Utilities are shown but not added to the quantity total.
								Float t19=Float.valueOf(MyArrListCostMonth.get(position).get("Utilities_Qton")); 
								if((MyArrListCostMonth.get(position).get("Utilities_Qton").equals("0.0"))){
									Utilities_t1.setText("-") ;
								}else{
									Utilities_t1.setText(format_T1.format(t19)) ;
								}									
								Utilities_t2.setText(format_T1.format(Float.valueOf(MyArrListCostMonth.get(position).get("Utilities_Bton"))));
								
								//Total
								
								Total3.setText(format_T1.format((t1+t3+t5+t7+t9+t11+t13)));
						
								// Total4 shows the server's jumbo cost for the month; Total3 above
								// adds the seven quantities t1 to t13.
								Float Tot=Float.valueOf(MyArrListCostMonth.get(position).get("Total_Variable_jumbo_Bton")); 
								Total4.setText(format_T1.format(Tot));
								
								//Production
								Float Prod=Float.valueOf(MyArrListCostMonth.get(position).get("Production_Bton")); 
								// Production2 is the month's Production_Bton.
								Production2.setText(format_T1.format(Prod));
								
								alertDialog.setIcon(android.R.drawable.btn_star_big_on);
			
								// The title shows the "All" grade set by the parser.
								alertDialog.setTitle("" + MyArrListCostMonth.get(position).get("Grade"));  //This is title of dialog
			
								alertDialog.setView(imagelayout);
								alertDialog.setPositiveButton(android.R.string.ok,
										new DialogInterface.OnClickListener() {
			
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
			
							alertDialog.create();
							alertDialog.show();
								
										
									}
								});
							
												
							}
					}else{
						
						// A non-"OK" status shows this toast and keeps the previous rows.
						Toast.makeText(PM2_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();


					}
			        
			       
			        
			

				} catch (JSONException e) {
					// A JSON error is only printed.
					e.printStackTrace();
				}	
	
			} else if (ResultReturn.equals("GetViewPaperAccummulateCostingDaily")) {
					
					
					// Reply for the daily list, in the same ResultTable/Table0 form as the monthly
					// replies.
					JSONObject jObj;
					String retData;
					try {
		
						jObj = new JSONObject(ResultValue);              
				        Log.d("ReturnData",ResultValue);
				       // The status comes from the first ResultTable entry.
				       retData= jObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
				       // Rows are parsed only for an "OK" status.
				       if(retData.equals("OK")){ //ok
						JSONArray jsonarray = null;
							
							jsonarray= jObj.getJSONArray("Table0");
					
							// Replaced after the status check, so a failed reply keeps the old
							// rows.
							MyArrListCostDaily=new ArrayList<HashMap<String, String>>();
		
							for (int i = 0; i < jsonarray.length(); i++) { 
									
									JSONObject jsonobject = jsonarray.getJSONObject(i);
									
									// Logs each day's ProdDate under "Costing=".
									Log.d("Costing=",jsonobject.getString("ProdDate"));
									
									HashMap<String, String> map = new HashMap<String, String>();
							
									map.put("PlantID", jsonobject.getString("PlantID"));
									map.put("PlantName", jsonobject.getString("PlantName"));
									
									// Daily rows cover all grades: GradeID empty, Grade "All".
									map.put("GradeID", "");
									map.put("Grade","All");
									map.put("ProdDate", jsonobject.getString("ProdDate"));
									// DateStop is set to "" so ImageAdapterCostDay, which reads
									// it, shows an empty second column.
									map.put("DateStop", "");
									map.put("NBKP_Qton", jsonobject.getString("NBKP_Qton"));
									map.put("Slurry_Qton", jsonobject.getString("Slurry_Qton"));
									map.put("WetBale_Qton", jsonobject.getString("WetBale_Qton"));
									map.put("Dry_Qton", jsonobject.getString("Dry_Qton"));
									map.put("LbkpImport_Qton", jsonobject.getString("LbkpImport_Qton"));
									map.put("Broke_Qton", jsonobject.getString("Broke_Qton"));
									map.put("Filler_Qton", jsonobject.getString("Filler_Qton"));
									map.put("Starch_Qton", jsonobject.getString("Starch_Qton"));
									map.put("Other_Chem_Qton", jsonobject.getString("Other_Chem_Qton"));
									map.put("Utilities_Qton", jsonobject.getString("Utilities_Qton"));
									map.put("Total_Variable_jumbo_Qton", jsonobject.getString("Total_Variable_jumbo_Qton"));
									
									map.put("NBKP_Bton", jsonobject.getString("NBKP_Bton"));
									map.put("Slurry_Bton", jsonobject.getString("Slurry_Bton"));
									map.put("WetBale_Bton", jsonobject.getString("WetBale_Bton"));
									map.put("Dry_Bton", jsonobject.getString("Dry_Bton"));
									map.put("LbkpImport_Bton", jsonobject.getString("LbkpImport_Bton"));
									map.put("Broke_Bton", jsonobject.getString("Broke_Bton"));
									map.put("Filler_Bton", jsonobject.getString("Filler_Bton"));
									map.put("Starch_Bton", jsonobject.getString("Starch_Bton"));
									map.put("Other_Chem_Bton", jsonobject.getString("Other_Chem_Bton"));
									map.put("Utilities_Bton", jsonobject.getString("Utilities_Bton"));
									map.put("Total_Variable_jumbo_Bton", jsonobject.getString("Total_Variable_jumbo_Bton"));
									
									map.put("Production_Bton", jsonobject.getString("Production_Bton"));
									map.put("SBCost_Bton", jsonobject.getString("SBCost_Bton"));
									map.put("Loss_Time", jsonobject.getString("Loss_Time"));
															
				
									// Added before the daily list is rebound.
									MyArrListCostDaily.add(map);
									
									
									
									//Do with Grid............
									final ListView lv = (ListView) findViewById(R.id.listView1Day);
									// Bound with ImageAdapterCostDay, which reads
									// MyArrListCostDaily.
									lv.setAdapter(new ImageAdapterCostDay(PM2_CostBudget.this));
									registerForContextMenu(lv);
									PM2_CostBudget.setListViewHeightBasedOnChildren(lv);
									
									final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(PM2_CostBudget.this);
									LayoutInflater factory = (LayoutInflater) getSystemService(
											Context.LAYOUT_INFLATER_SERVICE);

									final LayoutInflater inflater = factory;
										
									lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										
										@Override
										public void onItemClick(AdapterView<?> parent,
												View view, final int position, long id) {
										
										// Same budget-free layout as the monthly list, since daily
										// rows carry no BG_ keys.
										final View imagelayout = inflater.inflate(R.layout.custom_dialog_cost,
											(ViewGroup) findViewById(R.id.layout_root));											
										
										ImageView image = (ImageView) imagelayout
												.findViewById(R.id.fullimage1);		
										
										image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));
										TextView plant  =(TextView) imagelayout.findViewById(R.id.txtPlantValue);
										TextView grade = (TextView) imagelayout.findViewById(R.id.txtGradeValue);
										
										LinearLayout NBKP1=(LinearLayout)imagelayout.findViewById(R.id.NBKP);
										TextView NBKP_t1a=(TextView) imagelayout.findViewById(R.id.NBKP0);
										TextView NBKP_t1=(TextView) imagelayout.findViewById(R.id.NBKP1);
										TextView NBKP_t2=(TextView) imagelayout.findViewById(R.id.NBKP2);
										
										LinearLayout Slurry1=(LinearLayout)imagelayout.findViewById(R.id.Slurry);
										TextView Slurry_t1a=(TextView) imagelayout.findViewById(R.id.Slurry0);
										TextView Slurry_t1=(TextView) imagelayout.findViewById(R.id.Slurry1);
										TextView Slurry_t2=(TextView) imagelayout.findViewById(R.id.Slurry2);
										
										LinearLayout Wetbale1=(LinearLayout)imagelayout.findViewById(R.id.Wetbale);
										TextView Wetbale_t1a=(TextView) imagelayout.findViewById(R.id.Wetbale0);
										TextView Wetbale_t1=(TextView) imagelayout.findViewById(R.id.Wetbale1);
										TextView Wetbale_t2=(TextView) imagelayout.findViewById(R.id.Wetbale2);
										
										LinearLayout Dry1=(LinearLayout)imagelayout.findViewById(R.id.Dry);
										TextView Dry_t1a=(TextView) imagelayout.findViewById(R.id.Dry0);
										TextView Dry_t1=(TextView) imagelayout.findViewById(R.id.Dry1);
										TextView Dry_t2=(TextView) imagelayout.findViewById(R.id.Dry2);
										
										LinearLayout Import1=(LinearLayout)imagelayout.findViewById(R.id.Import);
										TextView Import_t1a=(TextView) imagelayout.findViewById(R.id.Import0);
										TextView Import_t1=(TextView) imagelayout.findViewById(R.id.Import1);
										TextView Import_t2=(TextView) imagelayout.findViewById(R.id.Import2);
										
										LinearLayout Broke1=(LinearLayout)imagelayout.findViewById(R.id.Broke);
										TextView Broke_t1a=(TextView) imagelayout.findViewById(R.id.Broke0);
										TextView Broke_t1=(TextView) imagelayout.findViewById(R.id.Broke1);
										TextView Broke_t2=(TextView) imagelayout.findViewById(R.id.Broke2);
										
										LinearLayout Filler1=(LinearLayout)imagelayout.findViewById(R.id.Filler);
										TextView Filler_t1a=(TextView) imagelayout.findViewById(R.id.Filler0);
										TextView Filler_t1=(TextView) imagelayout.findViewById(R.id.Filler1);
										TextView Filler_t2=(TextView) imagelayout.findViewById(R.id.Filler2);
										
										LinearLayout Strach1=(LinearLayout)imagelayout.findViewById(R.id.Strach);
										TextView Strach_t1a=(TextView) imagelayout.findViewById(R.id.Strach0);
										TextView Strach_t1=(TextView) imagelayout.findViewById(R.id.Strach1);
										TextView Strach_t2=(TextView) imagelayout.findViewById(R.id.Strach2);
										
										LinearLayout Chemical1=(LinearLayout)imagelayout.findViewById(R.id.Chemical);
										TextView Chemical_t1a=(TextView) imagelayout.findViewById(R.id.Chemical0);
										TextView Chemical_t1=(TextView) imagelayout.findViewById(R.id.Chemical1);
										TextView Chemical_t2=(TextView) imagelayout.findViewById(R.id.Chemical2);
										
										LinearLayout Utilities1=(LinearLayout)imagelayout.findViewById(R.id.Utilities);
										TextView Utilities_t1a=(TextView) imagelayout.findViewById(R.id.Utilities0);
										TextView Utilities_t1=(TextView) imagelayout.findViewById(R.id.Utilities1);
										TextView Utilities_t2=(TextView) imagelayout.findViewById(R.id.Utilities2);
										
										TextView Total3=(TextView) imagelayout.findViewById(R.id.Total3);
										TextView Total4=(TextView) imagelayout.findViewById(R.id.Total4);
										
										TextView Production2=(TextView) imagelayout.findViewById(R.id.Production2);
										
										// Plant and grade ("All") of the tapped day.
										plant.setText(MyArrListCostDaily.get(position).get("PlantName"));
										grade.setText(MyArrListCostDaily.get(position).get("Grade"));
										// A single format for every number in the daily dialog.
										final DecimalFormat format_T1 = new DecimalFormat("#,###,##0.00");
										
										//NBKP
										if((MyArrListCostDaily.get(position).get("NBKP_Qton").equals( "0.0") && MyArrListCostDaily.get(position).get("NBKP_Bton").equals("0.0")))
										{
											// NBKP is hidden when its quantity and cost are both
											// "0.0".
											NBKP1.setVisibility(View.GONE);
											NBKP_t1a.setVisibility(View.GONE);	
											NBKP_t1.setVisibility(View.GONE);	
											NBKP_t2.setVisibility(View.GONE);	
										}
										
										// A quantity of exactly "0.0" shows "-"; the parsed value
										// still feeds the total.
										Float t1=Float.valueOf(MyArrListCostDaily.get(position).get("NBKP_Qton")); 
										if(MyArrListCostDaily.get(position).get("NBKP_Qton").equals("0.0")){
											NBKP_t1.setText("-") ;
										}else{
											NBKP_t1.setText(format_T1.format(t1)) ;
										}
										
										
										NBKP_t2.setText(format_T1.format(Float.valueOf(MyArrListCostDaily.get(position).get("NBKP_Bton"))));
										
										//Slurry
										if((MyArrListCostDaily.get(position).get("Slurry_Qton").equals( "0.0")&& MyArrListCostDaily.get(position).get("Slurry_Bton").equals( "0.0"))){
											Slurry1.setVisibility(View.GONE);
											Slurry_t1a.setVisibility(View.GONE);
											Slurry_t1.setVisibility(View.GONE);	
											Slurry_t2.setVisibility(View.GONE);	
										}
										// Slurry quantity t3 feeds the quantity total.
										Float t3=Float.valueOf(MyArrListCostDaily.get(position).get("Slurry_Qton")); 
										
										if(MyArrListCostDaily.get(position).get("Slurry_Qton").equals( "0.0")){
											Slurry_t1.setText("-") ;
										}else{
											Slurry_t1.setText(format_T1.format(t3)) ;
										}
										
										Slurry_t2.setText(format_T1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Slurry_Bton"))));
										
										//Wetbale
										if((MyArrListCostDaily.get(position).get("WetBale_Qton").equals( "0.0")&& MyArrListCostDaily.get(position).get("WetBale_Bton").equals( "0.0"))){
											Wetbale1.setVisibility(View.GONE);
											Wetbale_t1a.setVisibility(View.GONE);
											Wetbale_t1.setVisibility(View.GONE);	
											Wetbale_t2.setVisibility(View.GONE);	
										}							
										
										// Wet bale quantity t5 feeds the quantity total.
										Float t5=Float.valueOf(MyArrListCostDaily.get(position).get("WetBale_Qton")); 
										if(MyArrListCostDaily.get(position).get("WetBale_Qton").equals("0.0")){
											Wetbale_t1.setText("-") ;
										}else{
											Wetbale_t1.setText(format_T1.format(t5)) ;
										}
										Wetbale_t2.setText(format_T1.format(Float.valueOf(MyArrListCostDaily.get(position).get("WetBale_Bton"))));
										
										//Dry
										if((MyArrListCostDaily.get(position).get("Dry_Qton").equals( "0.0")&& MyArrListCostDaily.get(position).get("Dry_Bton").equals("0.0"))){
											Dry1.setVisibility(View.GONE);
											Dry_t1a.setVisibility(View.GONE);
											Dry_t1.setVisibility(View.GONE);	
											Dry_t2.setVisibility(View.GONE);	
										}
										
										// Dry quantity t7 feeds the quantity total.
										Float t7=Float.valueOf(MyArrListCostDaily.get(position).get("Dry_Qton")); 
										if(MyArrListCostDaily.get(position).get("Dry_Qton").equals("0.0")){
											Dry_t1.setText("-") ;
										}else{
											Dry_t1.setText(format_T1.format(t7)) ;
										}
										Dry_t2.setText(format_T1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Dry_Bton"))));
										
										
										//Import
										if((MyArrListCostDaily.get(position).get("LbkpImport_Qton").equals("0.0")&& MyArrListCostDaily.get(position).get("LbkpImport_Bton").equals("0.0"))){
												Import1.setVisibility(View.GONE);
												Import_t1a.setVisibility(View.GONE);
												Import_t1.setVisibility(View.GONE);	
												Import_t2.setVisibility(View.GONE);	
										}
										
										// Import quantity t9 feeds the quantity total.
										Float t9=Float.valueOf(MyArrListCostDaily.get(position).get("LbkpImport_Qton")); 
										
										if(MyArrListCostDaily.get(position).get("LbkpImport_Qton").equals("0.0")){
											Import_t1.setText("-") ;
										}else{
											Import_t1.setText(format_T1.format(t9)) ;
										}
										
										Import_t2.setText(format_T1.format(Float.valueOf(MyArrListCostDaily.get(position).get("LbkpImport_Bton"))));																		
										
										
										//Broke
										if((MyArrListCostDaily.get(position).get("Broke_Qton").equals("0.0")&& MyArrListCostDaily.get(position).get("Broke_Bton").equals("0.0"))){
											Broke1.setVisibility(View.GONE);
											Broke_t1a.setVisibility(View.GONE);
											Broke_t1.setVisibility(View.GONE);	
											Broke_t2.setVisibility(View.GONE);	
									    }
										
										// Broke quantity t11 feeds the quantity total.
										Float t11=Float.valueOf(MyArrListCostDaily.get(position).get("Broke_Qton")); 
										
										if((MyArrListCostDaily.get(position).get("Broke_Qton").equals("0.0"))){
											Broke_t1.setText("-") ;
										}else{
											Broke_t1.setText(format_T1.format(t11)) ;
										}
										
										Broke_t2.setText(format_T1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Broke_Bton"))));
										
										
										//Filler
										if((MyArrListCostDaily.get(position).get("Filler_Qton").equals("0.0")&& MyArrListCostDaily.get(position).get("Filler_Bton").equals("0.0"))){
											Filler1.setVisibility(View.GONE);
											Filler_t1a.setVisibility(View.GONE);
											Filler_t1.setVisibility(View.GONE);	
											Filler_t2.setVisibility(View.GONE);	
									    }
										
										// Filler quantity t13 feeds the quantity total.
										Float t13=Float.valueOf(MyArrListCostDaily.get(position).get("Filler_Qton")); 
										if((MyArrListCostDaily.get(position).get("Filler_Qton").equals("0.0"))){
											Filler_t1.setText("-") ;
										}else{
											Filler_t1.setText(format_T1.format(t13)) ;
										}
										Filler_t2.setText(format_T1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Filler_Bton"))));
										
										
										//Strach									
										if((MyArrListCostDaily.get(position).get("Starch_Qton").equals("0.0")&& MyArrListCostDaily.get(position).get("Starch_Bton").equals("0.0"))){
											Strach1.setVisibility(View.GONE);
											Strach_t1a.setVisibility(View.GONE);
											Strach_t1.setVisibility(View.GONE);	
											Strach_t2.setVisibility(View.GONE);	
										}
										
										Float t15=Float.valueOf(MyArrListCostDaily.get(position).get("Starch_Qton")); 
										// The starch label is set in code, as in the monthly
										// dialog.
										Strach_t1a.setText("Strach");
										if((MyArrListCostDaily.get(position).get("Starch_Qton").equals("0.0"))){
											Strach_t1.setText("-") ;
										}else{
											Strach_t1.setText(format_T1.format(t15)) ;
										}
										Strach_t2.setText(format_T1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Starch_Bton"))));
										
										//Chemical
										if((MyArrListCostDaily.get(position).get("Other_Chem_Qton").equals("0.0")&& MyArrListCostDaily.get(position).get("Other_Chem_Bton").equals("0.0"))){
											Chemical1.setVisibility(View.GONE);
											Chemical_t1a.setVisibility(View.GONE);
											Chemical_t1.setVisibility(View.GONE);	
											Chemical_t2.setVisibility(View.GONE);	
										}
										
										// Other chemicals are shown but not counted in the
										// quantity total.
										Float t17=Float.valueOf(MyArrListCostDaily.get(position).get("Other_Chem_Qton")); 
										if((MyArrListCostDaily.get(position).get("Other_Chem_Qton").equals("0.0"))){
											Chemical_t1.setText("-") ;
										}else{
											Chemical_t1.setText(format_T1.format(t17)) ;
										}
										Chemical_t2.setText(format_T1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Other_Chem_Bton"))));
										
										
										//Utilities
										if((MyArrListCostDaily.get(position).get("Utilities_Qton").equals("0.0")&& MyArrListCostDaily.get(position).get("Utilities_Bton").equals("0.0"))){
											Utilities1.setVisibility(View.GONE);
											Utilities_t1a.setVisibility(View.GONE);
											Utilities_t1.setVisibility(View.GONE);	
											Utilities_t2.setVisibility(View.GONE);	
										}
										
										// Utilities are shown but not counted in the quantity
										// total.
										Float t19=Float.valueOf(MyArrListCostDaily.get(position).get("Utilities_Qton")); 
										if((MyArrListCostDaily.get(position).get("Utilities_Qton").equals("0.0"))){
											Utilities_t1.setText("-") ;
										}else{
											Utilities_t1.setText(format_T1.format(t19)) ;
										}									
										Utilities_t2.setText(format_T1.format(Float.valueOf(MyArrListCostDaily.get(position).get("Utilities_Bton"))));
										
										//Total
										
										Total3.setText(format_T1.format((t1+t3+t5+t7+t9+t11+t13)));
								
										// Total4 is the server's jumbo cost for the day.
										Float Tot=Float.valueOf(MyArrListCostDaily.get(position).get("Total_Variable_jumbo_Bton")); 
										Total4.setText(format_T1.format(Tot));
										
										//Production
										Float Prod=Float.valueOf(MyArrListCostDaily.get(position).get("Production_Bton")); 
										// Production2 is the day's Production_Bton.
										Production2.setText(format_T1.format(Prod));
										
									alertDialog.setIcon(android.R.drawable.btn_star_big_on);
				
									// The title shows "All", the grade the daily parser assigns.
									alertDialog.setTitle("" + MyArrListCostDaily.get(position).get("Grade"));  //This is title of dialog
				
									alertDialog.setView(imagelayout);
									alertDialog.setPositiveButton(android.R.string.ok,
											new DialogInterface.OnClickListener() {
				
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
				
								alertDialog.create();
								alertDialog.show();
							
									}
								});
								
												
								}
						}else{
							
							// A non-"OK" status shows this toast; the daily list keeps its earlier
							// rows.
							Toast.makeText(PM2_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();


						}
				        
				       
				        
				

					} catch (JSONException e) {
						// A JSON error is only printed; no message is shown.
						e.printStackTrace();
					}	
		
			
			} else if (ResultReturn.equals("GetExportReportCostAccumulationByMonth")) {
			// Closes the export progress dialog only if it is still up, so a reply after the user
			// has closed it does nothing to it.
			if (PD.isShowing()) {
				PD.dismiss();
			}

			// An empty body is treated as a failed send and shows a fixed error message.
			if(ResultValue.equals("")){
				AlertDialog.Builder builderx =  new AlertDialog.Builder(PM2_CostBudget.this);
				builderx.setTitle("Alert");
				builderx.setMessage("Email Send Error.");
				builderx.setCancelable(true);
				builderx.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel(); 
					}
					
				});
					
				
				AlertDialog alertx = builderx.create();
				alertx.show();				
			}else{
				
				AlertDialog.Builder builderx =  new AlertDialog.Builder(PM2_CostBudget.this);
				builderx.setTitle("Alert");
				// A non-empty body is shown exactly as the server returned it, so the server's
				// wording is what the user reads.
				builderx.setMessage(ResultValue);
				builderx.setCancelable(true);
				builderx.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel(); 
					}
					
				});
				
				AlertDialog alertx = builderx.create();
				alertx.show();

			}
		}else if (ResultReturn.equals("GetExportReportCostAccumulationByGrade")) {
			// The by-grade export reply closes the progress dialog the same way as the monthly
			// one.
			if (PD.isShowing()) {
				PD.dismiss();
			}

			// An empty body again means the send failed.
			if(ResultValue.equals("")){
			
				AlertDialog.Builder builderx =  new AlertDialog.Builder(PM2_CostBudget.this);
				builderx.setTitle("Alert");
				builderx.setMessage("Email Send Error.");
				builderx.setCancelable(true);
				builderx.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel(); 
					}
					
				});
					
				
				AlertDialog alertx = builderx.create();
				alertx.show();

			}else{
				
				AlertDialog.Builder builderx =  new AlertDialog.Builder(PM2_CostBudget.this);
				builderx.setTitle("Alert");
				// Otherwise the server's text is shown unchanged.
				builderx.setMessage(ResultValue);
				builderx.setCancelable(true);
				builderx.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel(); 
					}
					
				});
				
				AlertDialog alertx = builderx.create();
				alertx.show();
			}
		}else if (ResultReturn.equals("IpsLog")) {

			
			// The page-view log reply is only noted in the debug log; nothing is shown to the
			// user.
			Log.d("IpsLog Record","IpsLog Recorded");
		}else{
		
			// Any tag not matched above is written to the debug log and otherwise ignored.
			Log.d("Error25","Error25 : BroadcastReceiver unknown intent filter");			
			}		
	

	}
}
}
