/*
 * Shows cost figures for the PM1 plant in five lists and sends monthly cost reports by e-mail on
 * request. onCreate sends five web-service requests, each with a tag string, and MyReceiver,
 * registered only between onResume and onPause, matches the "return" extra of each "IPSWebService"
 * local broadcast against those tags. Each matching branch parses the JSON in the "data" extra
 * into one of the ArrayList-of-HashMap fields, then binds that field to a ListView through one of
 * the inner BaseAdapter classes, which read the shared field each time they draw. Tapping a row
 * opens a breakdown dialog built from the same map. While the activity is resumed, a Runnable on
 * mHandler asks for the monthly figures again every 60 seconds. The ProgressDialog shown at start
 * is closed by the by-grade reply or, after 15 seconds, by a CountDownTimer that also shows a
 * connection-error toast.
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

/**
 * The activity owns all shared state below. Lifecycle callbacks, the Handler runnable, the timer
 * callbacks and broadcast delivery all read and replace these fields, so a new list or dialog
 * assigned by one path is what the others see next.
 */
public class PM1_CostBudget extends AppCompatActivity {
    /**
     * Created once in onCreate, then registered in every onResume and unregistered in every
     * onPause; the same instance has to go to both calls so that unregisterReceiver finds what
     * registerReceiver added.
     */
    MyReceiver myReceiverObj;
    /**
     * m_Runnable is posted to and removed from this one Handler. removeCallbacks has to be called
     * on the same Handler for onPause, onBackPressed and the home button to cancel a pending
     * refresh.
     */
    Handler mHandler = new Handler();
    /**
     * Holds the most recently shown progress dialog only. The two export menu paths assign a new
     * dialog here, so a later dismiss, whether from the timeout timer or a reply branch, acts on
     * whichever dialog was assigned last.
     */
    ProgressDialog PD;
    /**
     * Static, so one value is shared by every instance of this activity; it starts true, and
     * within this class it is only read by the timer's onFinish.
     */
    static boolean active = true;
    /**
     * The 15-second startup timeout timer; it is created and started at the end of onCreate and
     * handed to MyUtilities.release in onDestroy.
     */
    CountDownTimer mCount1;

    /**
     * Rows from the GetProductionCostMonthly reply. ImageAdapter and the listView1 row-click
     * dialog both read this list, and each reply assigns a brand-new list rather than adding to
     * the old one, so the once-a-minute refresh replaces its contents.
     */
    ArrayList<HashMap<String, String>> MyArrList;
    /**
     * These lists back ImageAdapterCostMonth, ImageAdapterCostDay, ImageAdapterCostMonthGrade and
     * ImageAdapterToday. Each stays null until its first reply, and because the adapters read the
     * field when they draw, assigning a new list to the field changes what an already bound
     * adapter shows.
     */
    ArrayList<HashMap<String, String>> MyArrListCostMonth, MyArrListCostDaily, MyArrListCostMonthGrade, MyArrListToDay;

    // Refreshes the monthly production cost every minute
    private final Runnable m_Runnable = new Runnable() {
        // Sends only the monthly request tagged "GetProductionCostMonthly"; its reply rebuilds
        // MyArrList and binds listView1 again. The other four lists are loaded once in onCreate
        // and are not refreshed by this loop.
        public void run() {
            // Host, agent id and agent code come from string resources; every URL in this class
            // starts with the host and ends with the agentid and agentcode query parameters.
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

            // The query string is joined by plain concatenation with no encoding. This endpoint
            // takes plant=pm1 in lower case, while the accumulation endpoints in onCreate take
            // PlantSearch=PM1.
            tmpURL = hostwsname + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/";
            tmpURL = tmpURL + "?plant=pm1";
            tmpURL = tmpURL + "&agentid=" + agentid;
            tmpURL = tmpURL + "&agentcode=" + agentcode;
            // The third argument is the tag that MyReceiver compares with the "return" extra using
            // case-sensitive String.equals, so it has to stay identical to the string in the
            // GetProductionCostMonthly branch.
            MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetProductionCostMonthly");

            // Posting itself again turns this into a 60-second loop. Only removeCallbacks on
            // mHandler ends it, and that happens in onPause, onBackPressed and the home button.
            // onResume starts one chain on each resume, and removeCallbacks drops every pending
            // post of this runnable at once.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    /**
     * Sets a ListView's height to the total of its row heights plus its dividers, so that every
     * row is laid out at full size at once. MyReceiver calls this after each adapter is bound,
     * using the rows present at that moment.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there are no rows to measure, so the list's height is left as it was.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The width spec takes the list's current width in UNSPECIFIED mode, so rows are measured
        // without a width limit; before the list has been laid out, getWidth() is 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The view returned for the previous position goes back in as convertView. Every
            // adapter in this class reuses a non-null convertView, so a single row view is
            // refilled and measured for each position instead of a new view being inflated per
            // row.
            view = listAdapter.getView(i, view, listView);
            // Only the first row gets explicit LayoutParams; since the same view object is reused
            // for the later positions, those params stay on it for the rest of the loop.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The height spec is UNSPECIFIED, so each row reports the height its content asks for
            // and nothing limits it.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there are count minus one of them: 5 rows of 40 px
        // with 2 px dividers give 200 + 4 × 2 = 208 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Setting the params again requests a new layout with the fixed height that was just
        // computed.
        listView.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the toolbar lookup below, or findViewById would find
        // nothing.
        setContentView(R.layout.activity_pm1__cost_budget);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PM1 Cost & Budget");
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar set just above. These two calls turn on the up
        // button, whose click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Only created here; the receiver is registered in onResume and unregistered in onPause.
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

        // Five requests go out back to back. Each reply branch in MyReceiver fills only its own
        // list field and ListView, so the lists do not depend on which reply is handled first; the
        // by-grade branch is the only one that also closes PD.
        tmpURL = hostwsname + "/ws/api/DCSReport/ViewProductionPulpPaperCost/";
        tmpURL = tmpURL + "?plant=pm1";
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        // Today's figures; the GetProductionCostToday branch fills MyArrListToDay and
        // listViewToday and also sets the "Updated:" text.
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetProductionCostToday");

        tmpURL = hostwsname + "/ws/api/DCSReport/GetViewPaperAccummulateCostingDaily/";
        tmpURL = tmpURL + "?PlantSearch=PM1";
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        // Daily accumulation, using the PlantSearch parameter with upper-case PM1; the reply fills
        // MyArrListCostDaily and listView1Day.
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetViewPaperAccummulateCostingDaily");

        tmpURL = hostwsname + "/ws/api/DCSReport/GetViewPaperAccummulateCostingMonthlyByGrade/";
        tmpURL = tmpURL + "?PlantSearch=PM1";
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        // Monthly accumulation per grade; its reply branch is the only one of these five that
        // dismisses PD, which is what closes the progress dialog shown below.
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetViewPaperAccummulateCostingMonthlyByGrade");

        tmpURL = hostwsname + "/ws/api/DCSReport/GetViewPaperAccummulateCostingMonthly/";
        tmpURL = tmpURL + "?PlantSearch=PM1";
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        // Monthly accumulation across grades; the reply branch labels every row with Grade "All"
        // because the rows carry no grade of their own.
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetViewPaperAccummulateCostingMonthly");

        tmpURL = hostwsname + "/ws/api/DCSReport/ViewProductionPulpPaperCostMonthly/";
        tmpURL = tmpURL + "?plant=pm1";
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        // The same request that m_Runnable repeats every minute. Sending it here fills listView1
        // right away instead of waiting 60 seconds for the first timer run.
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "GetProductionCostMonthly");

        // Shown after the five requests have started; it is closed either by the by-grade reply or
        // by the timer below, whichever comes first.
        PD = ProgressDialog.show(PM1_CostBudget.this, "IPS Costing", "Connecting server....");
        // Runs for 15000 ms and ticks every 1000 ms; onTick is empty, so only onFinish has any
        // effect.
        mCount1 = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // The toast appears only if PD is still showing when the 15 seconds are up, that
                // is, if the by-grade reply has not dismissed it yet. If an export has assigned a
                // new dialog to PD in the meantime, this check and dismiss apply to that newer
                // dialog.
                if (active) {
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
        // Each resume sends a page-view record to the AppLog endpoint with the tag "IpsLog";
        // MyReceiver only writes a log line when its reply arrives.
        String tmpURL = hostwsname + "/ws/api/IPS/AppLog/";
        String tmpFunName = getResources().getString(R.string.app_name2);
        String tmpPageName = "PM1_CostBudget";
        tmpURL = tmpURL + "?AppName=" + tmpFunName;
        tmpURL = tmpURL + "&PageName=" + tmpPageName;
        // EmpId goes into the URL as it is, while UserAccount goes through Uri.encode, which
        // percent-escapes characters such as spaces and '&' so they cannot break up the query
        // string.
        tmpURL = tmpURL + "&EmpId=" + session.EmpId;
        tmpURL = tmpURL + "&Account=" + Uri.encode(session.UserAccount);
        tmpURL = tmpURL + "&agentid=" + agentid;
        tmpURL = tmpURL + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PM1_CostBudget.this, tmpURL, "IpsLog");

        // Only local broadcasts with the action "IPSWebService" reach the receiver; every reply
        // branch in MyReceiver depends on this filter.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Paired with the unregister in onPause, so the receiver is registered at most once at any
        // time; a broadcast sent while the activity is paused does not reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Schedules the first refresh 60 s after resume; the first monthly load comes from
        // onCreate, not from this post.
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the refresh loop before unregistering, so the loop sends no further request once
        // the receiver can no longer handle the reply.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Passes the timeout timer and whichever dialog PD holds at that point to
        // MyUtilities.release before the activity is destroyed.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Removes the pending refresh and closes through finish(); super.onBackPressed is not
        // called.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_paper_cost, menu);
        return true;
    }




	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// All four export cases build the same URL shape. They differ only in the endpoint
		// (ByGrade or ByMonth) and in where MonthYearId comes from: the device clock for the
		// "Current" items, or a month picked in a dialog for the "Custom" items.
		switch (item.getItemId()) {
			// This is the back button
		case android.R.id.home :
			// Same cleanup as onBackPressed: stop the refresh loop, then close the activity.
			mHandler.removeCallbacks(m_Runnable);
			finish();
			return true;
			
		


		case R.id.action_Export_Grade_Cuurent: {

			// The "MM" and "yyyy" formats give a zero-padded two-digit month and a four-digit
			// year, which are joined below into a six-character MonthYearId.
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sd_MonthId = new SimpleDateFormat("MM");
			SimpleDateFormat sd_YearId = new SimpleDateFormat("yyyy");
			SimpleDateFormat sd_DateId = new SimpleDateFormat("dd");
			String currentMonthId = sd_MonthId.format(cal.getTime());
			String currentYearId = sd_YearId.format(cal.getTime());
			String currentDayId = sd_DateId.format(cal.getTime());

			final String hostname	= getResources().getString(R.string.hostWSName);
			final String agentid   	= getResources().getString(R.string.agentid);
			final String agentcode	= getResources().getString(R.string.agentcode);

			String _url = hostname+"/ws/api/DCSReport/GetExportReportCostAccumulationByGrade/";
			_url += "?EmpId="+session.EmpId;
			_url += "&PlantId=PM1";
			// Year first, then month; the custom case joins session.ExportYearId and
			// session.ExportMonthId in the same order, so both paths send the same format.
			_url += "&MonthYearId="+ currentYearId+currentMonthId;
			_url += "&agentid="+agentid;
			_url += "&agentcode="+agentcode;

			// The reply to this tag goes to the GetExportReportCostAccumulationByGrade branch,
			// which dismisses the progress dialog and shows the reply text in an alert.
			MyUtilities.StartWebService(this,_url,"GetExportReportCostAccumulationByGrade");
		
			// Assigned to PD so the reply branch can dismiss it; any earlier dialog reference in
			// PD is replaced.
			PD = ProgressDialog.show(this, "Please wait", "Exporting to your e-mail...");

			return true;

		}
		case R.id.action_Export_Grade_Custom: {

			// A new builder and layout are made on each menu selection, so the month label always
			// starts from the layout's own text.
			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// With a non-null root, inflate attaches the new view to that root; findViewById
			// returns null when the activity's view tree has no view with that id, and the layout
			// is then inflated without a parent.
			View layout = inflater.inflate(R.layout.custom_dialog_export_paper_cost,(ViewGroup) findViewById(R.id.layout_root));

			// The icon and the label each get a listener that opens the same month picker, so
			// tapping either one works.
			ImageView imageButtonDateStart = (ImageView)layout.findViewById(R.id.imageButtonDateStart);
			final TextView tvDateStart = (TextView)layout.findViewById(R.id.tvDateStart);

			imageButtonDateStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The picker is built in English; its positive callback receives the chosen
					// month and year.
					new RackMonthPicker(PM1_CostBudget.this)
							.setLocale(Locale.ENGLISH)
							.setPositiveButton(new DateMonthDialogListener()
							{
								@Override
								public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel)
								{

									// month is a 1-based index into this array: 3 reads months[2],
									// "March". A value outside 1 to 12 throws
									// ArrayIndexOutOfBoundsException. The label is built from this
									// array, not from monthLabel.
									String [] months = new String[] {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November","December"};
										String fullMonth = months[month-1];

									// The "00" pattern pads to two digits, so 3 becomes "03" and
									// 11 stays "11", the same shape the "MM" format gives in the
									// current-month export.
									DecimalFormat mFormat= new DecimalFormat("00");
									String monthId = mFormat.format(month);

									// The label gets text as soon as a month is picked; the OK
									// handler uses this text to decide whether a choice was made.
									tvDateStart.setText(fullMonth+" "+String.valueOf(year));
									// The month and year are kept in session fields, which the OK
									// handler reads back; picking again overwrites both.
									session.ExportMonthId = monthId;
									session.ExportYearId = String.valueOf(year);
								}
							})
							.setNegativeButton(new OnCancelMonthDialogListener()
							{
								@Override
								public void onCancel(AlertDialog dialog)
								{
									// Cancel closes only the picker; the label and the session
									// fields keep whatever they held before.
									dialog.cancel();
								}
							}).show();
				}
			});
			// Same picker and callback as the icon's listener, so tapping the label text gives the
			// same result.
			tvDateStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					new RackMonthPicker(PM1_CostBudget.this)
							.setLocale(Locale.ENGLISH)
							.setPositiveButton(new DateMonthDialogListener()
							{
								@Override
								public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel)
								{

									String [] months = new String[] {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November","December"};
									// Same 1-based lookup as in the icon's callback: month 12
									// reads months[11].
									String fullMonth = months[month-1];

									DecimalFormat mFormat= new DecimalFormat("00");
									String monthId = mFormat.format(month);


									tvDateStart.setText(fullMonth+" "+String.valueOf(year));
									// Overwrites the same two session fields that the icon's
									// callback sets, so the last pick from either control wins.
									session.ExportMonthId = monthId;
									session.ExportYearId = String.valueOf(year);

								}
							})
							.setNegativeButton(new OnCancelMonthDialogListener()
							{
								@Override
								public void onCancel(AlertDialog dialog)
								{
									dialog.cancel();
								}
							}).show();
				}
			});


			// Title and icon only; the content is the inflated layout set below.
			dialog.setIcon(android.R.drawable.btn_star_big_on);
			dialog.setTitle("Export Marketing");
			dialog.setView(layout);
			// The OK handler decides using the label, not the session fields, so a month left over
			// from an earlier dialog is not sent unless it was picked again in this dialog.
			dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface di, int arg) {

					// An empty label means nothing was picked. In that case an alert is shown and
					// no request is sent; the export dialog itself still closes, because
					// AlertDialog buttons dismiss their dialog after the click.
					if(tvDateStart.getText().equals("")) {

						AlertDialog.Builder dialogAlert = new AlertDialog.Builder(PM1_CostBudget.this);

						dialogAlert.setTitle("Alert");
						dialogAlert.setMessage("Error: Month Select is empty.");

						dialogAlert.setCancelable(true);
						// The alert's only button cancels it; the user must open the export menu
						// again to try once more.
						dialogAlert.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						dialogAlert.create().show();


					} else {

						final String hostname = getResources().getString(R.string.hostWSName);
						final String agentid = getResources().getString(R.string.agentid);
						final String agentcode = getResources().getString(R.string.agentcode);

						// Same endpoint and parameter order as the current-month by-grade case;
						// only the source of MonthYearId differs.
						String _url = hostname + "/ws/api/DCSReport/GetExportReportCostAccumulationByGrade/";
						_url += "?EmpId=" + session.EmpId;
						_url += "&PlantId=PM1";
						// Year then month from the picker: a pick of March joins the year string
						// with "03".
						_url += "&MonthYearId=" + session.ExportYearId + session.ExportMonthId;
						_url += "&agentid=" + agentid;
						_url += "&agentcode=" + agentcode;
						// Uses the same tag as the current-month case, so both are answered by the
						// same reply branch.
						MyUtilities.StartWebService(PM1_CostBudget.this, _url, "GetExportReportCostAccumulationByGrade");
						// PD now refers to this dialog; the reply branch dismisses it if it is
						// still showing.
						PD = ProgressDialog.show(PM1_CostBudget.this, "Please wait", "Exporting to your e-mail...");

						// Dismisses the export dialog after the request and progress dialog have
						// started.
						di.dismiss();

					}

				}
			});

			dialog.create();
			dialog.show();

			return true;
		}
		// Same as the current-month by-grade export except for the ByMonth endpoint and tag.
		case R.id.action_Export_Monthly_Current: {

			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sd_MonthId = new SimpleDateFormat("MM");
			SimpleDateFormat sd_YearId = new SimpleDateFormat("yyyy");
			SimpleDateFormat sd_DateId = new SimpleDateFormat("dd");
			String currentMonthId = sd_MonthId.format(cal.getTime());
			String currentYearId = sd_YearId.format(cal.getTime());
			String currentDayId = sd_DateId.format(cal.getTime());

			final String hostname	= getResources().getString(R.string.hostWSName);
			final String agentid   	= getResources().getString(R.string.agentid);
			final String agentcode	= getResources().getString(R.string.agentcode);


		// Same parameters as the by-grade export; only the endpoint path differs.
		String _url = hostname+"/ws/api/DCSReport/GetExportReportCostAccumulationByMonth/";
			_url += "?EmpId="+session.EmpId;
			_url += "&PlantId=PM1";
			_url += "&MonthYearId="+ currentYearId+currentMonthId;
			_url += "&agentid="+agentid;
			_url += "&agentcode="+agentcode;

	// Answered by the GetExportReportCostAccumulationByMonth branch, which handles the reply the
	// same way as the by-grade branch.
	MyUtilities.StartWebService(this,_url,"GetExportReportCostAccumulationByMonth");

			// Replaces PD, so the ByMonth reply branch dismisses this dialog.
			PD = ProgressDialog.show(this, "Please wait", "Exporting to your e-mail...");

			return true;

		}
		// Builds the same dialog as the custom by-grade case; only the endpoint and tag in the OK
		// handler differ.
		case R.id.action_Export_Monthly_Custom: {

			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.custom_dialog_export_paper_cost,(ViewGroup) findViewById(R.id.layout_root));

			ImageView imageButtonDateStart = (ImageView)layout.findViewById(R.id.imageButtonDateStart);
			final TextView tvDateStart = (TextView)layout.findViewById(R.id.tvDateStart);

			imageButtonDateStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Same English month picker as in the by-grade dialog, opened from the icon.
					new RackMonthPicker(PM1_CostBudget.this)
							.setLocale(Locale.ENGLISH)
							.setPositiveButton(new DateMonthDialogListener()
							{
								@Override
								public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel)
								{

									// 1-based month lookup as before: 1 reads months[0],
									// "January".
									String [] months = new String[] {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November","December"};
									String fullMonth = months[month-1];

									DecimalFormat mFormat= new DecimalFormat("00");
									// Two-digit padding as before, so the month part of
									// MonthYearId is always two characters.
									String monthId = mFormat.format(month);

									tvDateStart.setText(fullMonth+" "+String.valueOf(year));
									// Writes the same session fields the by-grade dialog uses, so
									// a pick in either dialog overwrites the shared values.
									session.ExportMonthId = monthId;
									session.ExportYearId = String.valueOf(year);
								}
							})
							.setNegativeButton(new OnCancelMonthDialogListener()
							{
								@Override
								public void onCancel(AlertDialog dialog)
								{
									// Closes only the picker; nothing else changes.
									dialog.cancel();
								}
							}).show();
				}
			});
			// The label opens the same picker as the icon, as in the by-grade dialog.
			tvDateStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					new RackMonthPicker(PM1_CostBudget.this)
							.setLocale(Locale.ENGLISH)
							.setPositiveButton(new DateMonthDialogListener()
							{
								@Override
								public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel)
								{

									String [] months = new String[] {"January", "Febuary", "March", "April", "May", "June", "July", "August", "September", "October", "November","December"};
									String fullMonth = months[month-1];

									DecimalFormat mFormat= new DecimalFormat("00");
									String monthId = mFormat.format(month);


									tvDateStart.setText(fullMonth+" "+String.valueOf(year));
									session.ExportMonthId = monthId;
									session.ExportYearId = String.valueOf(year);

								}
							})
							.setNegativeButton(new OnCancelMonthDialogListener()
							{
								@Override
								public void onCancel(AlertDialog dialog)
								{
									dialog.cancel();
								}
							}).show();
				}
			});


			dialog.setIcon(android.R.drawable.btn_star_big_on);
			dialog.setTitle("Export Marketing");
			dialog.setView(layout);
			// Same check-then-send flow as the by-grade OK handler.
			dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface di, int arg) {

					// An empty label blocks the request and shows the "Month Select is empty"
					// alert.
					if(tvDateStart.getText().equals("")) {

						AlertDialog.Builder dialogAlert = new AlertDialog.Builder(PM1_CostBudget.this);

						dialogAlert.setTitle("Alert");
						dialogAlert.setMessage("Error: Month Select is empty.");

						dialogAlert.setCancelable(true);
						dialogAlert.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						dialogAlert.create().show();


					} else {

						final String hostname = getResources().getString(R.string.hostWSName);
						final String agentid = getResources().getString(R.string.agentid);
						final String agentcode = getResources().getString(R.string.agentcode);

						// Month export endpoint, using the stored year and month.
						String _url = hostname + "/ws/api/DCSReport/GetExportReportCostAccumulationByMonth/";
						_url += "?EmpId=" + session.EmpId;
						_url += "&PlantId=PM1";
						// Year string followed by the two-digit month string, the same order as
						// the current-month case.
						_url += "&MonthYearId=" + session.ExportYearId + session.ExportMonthId;
						_url += "&agentid=" + agentid;
						_url += "&agentcode=" + agentcode;
						MyUtilities.StartWebService(PM1_CostBudget.this, _url, "GetExportReportCostAccumulationByMonth");
						// PD is replaced before the reply can arrive, so the reply branch
						// dismisses this dialog.
						PD = ProgressDialog.show(PM1_CostBudget.this, "Please wait", "Exporting to your e-mail...");

						// Closes the export dialog after the request has been started.
						di.dismiss();

					}

				}
			});

			dialog.create();
			dialog.show();

			return true;
		}

		default :
			// Ids not listed above go to the superclass handler.
			return super.onOptionsItemSelected(item);
		}
	}


	
	
	/**
	 * Backs listViewToday with one row per entry of MyArrListToDay, showing date, time, shift,
	 * grade and the formatted Total_Variable_jumbo_Bton.
	 */
	public class ImageAdapterToday extends BaseAdapter
	{
		private Context context;

 

		public ImageAdapterToday(Context context) 
		{
			// The context is used only to get a LayoutInflater in getView.
			this.context = context;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			

			View row = convertView;
			
			// Reuses convertView when the list offers one; every row uses the same layout and
			// every TextView is filled below, so no old text is left behind.
			if(row == null) {
				// Inflated with a null parent, so the row has no LayoutParams from a parent;
				// setListViewHeightBasedOnChildren gives params to the first row it measures.
				row = inflater.inflate(R.layout.column_paper_cost,null);
			}
			
			TextView txt = (TextView)row.findViewById(R.id.ColDateTxt);
			txt.setText(MyArrListToDay.get(position).get("ProdDate"));

			txt = (TextView)row.findViewById(R.id.ColTimeTxt);
			txt.setText(MyArrListToDay.get(position).get("ProdTime"));

			txt = (TextView)row.findViewById(R.id.ColShiftName);
			txt.setText(MyArrListToDay.get(position).get("ShiftName"));

			txt = (TextView)row.findViewById(R.id.ColGradeValue);
			txt.setText(MyArrListToDay.get(position).get("Grade"));

			txt = (TextView)row.findViewById(R.id.ColCostValue);
			// "#,###,##0.00" groups in threes and always shows two decimals: 1234567.5 gives
			// "1,234,567.50" and 0 gives "0.00".
			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			// Float.valueOf needs a numeric string: a non-numeric value throws
			// NumberFormatException and a missing key (null) throws NullPointerException. Parsing
			// as float keeps only about seven significant digits before formatting.
			String qty = df.format( Float.valueOf( MyArrListToDay.get(position).get("Total_Variable_jumbo_Bton") ));
			txt.setText(qty);

			
			return row;
			
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position; the map holds no stable row id.
			return position;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the row map; the click listeners read row data by
			// indexing the list with the position.
			return position;
		}

		@Override
		public int getCount() {
			// The size is read at call time from the field. The adapter is only created after
			// MyReceiver has assigned a new list, so the field is not null when the adapter is
			// first bound.
			return  MyArrListToDay.size();
		}
		
		
	}




	/**
	 * Backs listView1Day from MyArrListCostDaily using the column_paper_cost_month layout: date,
	 * stop date, production value and cost per row.
	 */
	public class ImageAdapterCostDay extends BaseAdapter
	{
		private Context context;



		public ImageAdapterCostDay(Context context)
		{
			this.context = context;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


			View row = convertView;

			if(row == null) {
				// Same row layout as ImageAdapterCostMonth, so the daily and monthly lists share
				// their column set.
				row = inflater.inflate(R.layout.column_paper_cost_month,null);
			}

			TextView txt = (TextView)row.findViewById(R.id.ColDateTxt);
			txt.setText(MyArrListCostDaily.get(position).get("ProdDate"));


			txt = (TextView)row.findViewById(R.id.ColTimeTxt);
			// The daily reply branch always stores DateStop as "", so this column is empty on
			// every daily row.
			txt.setText(MyArrListCostDaily.get(position).get("DateStop"));




			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			txt = (TextView)row.findViewById(R.id.ColProductValue);
			// Production_Bton goes into the product column with the same two-decimal grouping as
			// the cost column.
			String productValue = df.format(Float.valueOf(MyArrListCostDaily.get(position).get("Production_Bton")));
			txt.setText(productValue);


			txt = (TextView)row.findViewById(R.id.ColCostValue);
			 df = new DecimalFormat("#,###,##0.00");
			// Cost column; the same "numeric string required" rule as the product column applies.
			String qty = df.format( Float.valueOf( MyArrListCostDaily.get(position).get("Total_Variable_jumbo_Bton") ));
			txt.setText(qty);


			return row;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// Count of rows in the most recent daily reply, up to the first row that failed to
			// parse.
			return  MyArrListCostDaily.size();
		}


	}


	/**
	 * Backs listView1ProductionCostMonth from MyArrListCostMonth, showing the DateStart to
	 * DateStop range, production and cost for each row.
	 */
	public class ImageAdapterCostMonth extends BaseAdapter
	{
		private Context context;



		public ImageAdapterCostMonth(Context context)
		{
			this.context = context;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


			View row = convertView;

			if(row == null) {
				row = inflater.inflate(R.layout.column_paper_cost_month,null);
			}

			TextView txt = (TextView)row.findViewById(R.id.ColDateTxt);
			// DateStart and DateStop come straight from the reply; the adapter does no date
			// formatting.
			txt.setText(MyArrListCostMonth.get(position).get("DateStart"));

			txt = (TextView)row.findViewById(R.id.ColTimeTxt);
			txt.setText(MyArrListCostMonth.get(position).get("DateStop"));


			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			txt = (TextView)row.findViewById(R.id.ColProductValue);
			// Formats production with the shared pattern; for example 9876.543 shows as
			// "9,876.54".
			String productValue = df.format(Float.valueOf(MyArrListCostMonth.get(position).get("Production_Bton")));
			txt.setText(productValue);


			txt = (TextView)row.findViewById(R.id.ColCostValue);
			 df = new DecimalFormat("#,###,##0.00");
			// Cost column, formatted with the same pattern.
			String qty = df.format( Float.valueOf( MyArrListCostMonth.get(position).get("Total_Variable_jumbo_Bton") ));
			txt.setText(qty);

			return row;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// Follows the current MyArrListCostMonth, which each monthly reply replaces.
			return  MyArrListCostMonth.size();
		}


	}


	/**
	 * Backs listView1ProductionCostGrade from MyArrListCostMonthGrade with date range, grade and
	 * cost; this layout has no production column.
	 */
	public class ImageAdapterCostMonthGrade extends BaseAdapter
	{
		private Context context;



		public ImageAdapterCostMonthGrade(Context context)
		{
			this.context = context;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


			View row = convertView;

			if(row == null) {
				// Uses a separate layout that has a grade column.
				row = inflater.inflate(R.layout.column_paper_cost_month_grade,null);
			}

			TextView txt = (TextView)row.findViewById(R.id.ColDateTxt);
			txt.setText(MyArrListCostMonthGrade.get(position).get("DateStart"));

			txt = (TextView)row.findViewById(R.id.ColTimeTxt);
			txt.setText(MyArrListCostMonthGrade.get(position).get("DateStop"));

			txt = (TextView)row.findViewById(R.id.ColGradeValue);
			// Grade text comes from the reply as it is.
			txt.setText(MyArrListCostMonthGrade.get(position).get("Grade"));


			txt = (TextView)row.findViewById(R.id.ColCostValue);
			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			// Cost column, using the same two-decimal pattern.
			String qty = df.format( Float.valueOf( MyArrListCostMonthGrade.get(position).get("Total_Variable_jumbo_Bton") ));
			txt.setText(qty);


			return row;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// Follows the current MyArrListCostMonthGrade, replaced on each successful by-grade
			// reply.
			return  MyArrListCostMonthGrade.size();
		}


	}

	/**
	 * Handles every "IPSWebService" broadcast while registered. The "return" extra picks a branch
	 * by exact string match against the request tags, and "data" holds the reply body as a string.
	 */
	private class MyReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context,Intent intent)
		{
			// If the "return" extra is absent, StrReturn is null and the equals call below throws
			// NullPointerException.
			String StrReturn = intent.getStringExtra("return");
			String StrData = intent.getStringExtra("data");
			// This reply is a bare JSON array of shift-level rows, unlike the accumulation
			// replies, which wrap their rows in an object.
			if(StrReturn.equals("GetProductionCostMonthly")){
				try {
					// A malformed body or a missing key throws JSONException and jumps to the
					// catch at the end of the branch. Rows added before the failure stay in
					// MyArrList, and the list bound on the last completed pass keeps showing them.
					JSONArray aryJson = new JSONArray(StrData);
					// A new list on every reply, so each refresh replaces the earlier rows instead
					// of adding to them.
					MyArrList = new ArrayList<HashMap<String, String>>();
					// An empty array only shows the "No Data" toast; no adapter is bound from this
					// reply.
					if(aryJson.length()==0){
						Toast.makeText(PM1_CostBudget.this, "No Data", Toast.LENGTH_LONG).show();
					}else{
						for (int i=0; i<aryJson.length(); i++) {
							JSONObject json = aryJson.getJSONObject(i);
							// Logs each row's ProdDate; getString throws if the key is absent,
							// which ends the loop through the catch.
							Log.d("Costing=",json.getString("ProdDate"));

							// Every value is stored as getString's text. A JSON number 0.0 becomes
							// "0.0", while an integer 0 becomes "0", and the dialog's zero checks
							// below compare this text literally.
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("PlantID", json.getString("PlantID"));
							map.put("PlantName", json.getString("PlantName"));
							map.put("ShiftName", json.getString("ShiftName"));
							map.put("GradeID", json.getString("GradeID"));
							map.put("Grade", json.getString("Grade"));
							map.put("ProdDate", json.getString("ProdDate"));
							map.put("ProdTime", json.getString("ProdTime"));
							map.put("NBKP_Qton", json.getString("NBKP_Qton"));
							map.put("Slurry_Qton", json.getString("Slurry_Qton"));
							map.put("WetBale_Qton", json.getString("WetBale_Qton"));
							map.put("Dry_Qton", json.getString("Dry_Qton"));
							map.put("LbkpImport_Qton", json.getString("LbkpImport_Qton"));
							map.put("Broke_Qton", json.getString("Broke_Qton"));
							map.put("Filler_Qton", json.getString("Filler_Qton"));
							map.put("Starch_Qton", json.getString("Starch_Qton"));
							map.put("Other_Chem_Qton", json.getString("Other_Chem_Qton"));
							map.put("Utilities_Qton", json.getString("Utilities_Qton"));
							map.put("Total_Variable_jumbo_Qton", json.getString("Total_Variable_jumbo_Qton"));
							map.put("NBKP_Bton", json.getString("NBKP_Bton"));
							map.put("Slurry_Bton", json.getString("Slurry_Bton"));
							map.put("WetBale_Bton", json.getString("WetBale_Bton"));
							map.put("Dry_Bton", json.getString("Dry_Bton"));
							map.put("LbkpImport_Bton", json.getString("LbkpImport_Bton"));
							map.put("Broke_Bton", json.getString("Broke_Bton"));
							map.put("Filler_Bton", json.getString("Filler_Bton"));
							map.put("Starch_Bton", json.getString("Starch_Bton"));
							map.put("Other_Chem_Bton", json.getString("Other_Chem_Bton"));
							map.put("Utilities_Bton", json.getString("Utilities_Bton"));
							map.put("Total_Variable_jumbo_Bton", json.getString("Total_Variable_jumbo_Bton"));
							map.put("Production_Bton", json.getString("Production_Bton"));
							map.put("SBCost_Bton", json.getString("SBCost_Bton"));
							map.put("Loss_Time", json.getString("Loss_Time"));

							map.put("BG_NBKP_Qton", json.getString("BG_NBKP_Qton"));
							map.put("BG_Slurry_Qton", json.getString("BG_Slurry_Qton"));
							map.put("BG_WetBale_Qton", json.getString("BG_WetBale_Qton"));
							map.put("BG_Dry_Qton", json.getString("BG_Dry_Qton"));
							map.put("BG_LbkpImport_Qton", json.getString("BG_LbkpImport_Qton"));
							map.put("BG_Broke_Qton", json.getString("BG_Broke_Qton"));
							map.put("BG_Filler_Qton", json.getString("BG_Filler_Qton"));
							map.put("BG_Starch_Qton", json.getString("BG_Starch_Qton"));
							map.put("BG_Other_Chem_Qton", json.getString("BG_Other_Chem_Qton"));
							map.put("BG_Utilities_Qton", json.getString("BG_Utilities_Qton"));
							map.put("BG_Total_Variable_jumbo_Qton", json.getString("BG_Total_Variable_jumbo_Qton"));
							map.put("BG_NBKP_Bton", json.getString("BG_NBKP_Bton"));
							map.put("BG_Slurry_Bton", json.getString("BG_Slurry_Bton"));
							map.put("BG_WetBale_Bton", json.getString("BG_WetBale_Bton"));
							map.put("BG_Dry_Bton", json.getString("BG_Dry_Bton"));
							map.put("BG_LbkpImport_Bton", json.getString("BG_LbkpImport_Bton"));
							map.put("BG_Broke_Bton", json.getString("BG_Broke_Bton"));
							map.put("BG_Filler_Bton", json.getString("BG_Filler_Bton"));
							map.put("BG_Starch_Bton", json.getString("BG_Starch_Bton"));
							map.put("BG_Other_Chem_Bton", json.getString("BG_Other_Chem_Bton"));
							map.put("BG_Utilities_Bton", json.getString("BG_Utilities_Bton"));
							map.put("BG_Total_Variable_jumbo_Bton", json.getString("BG_Total_Variable_jumbo_Bton"));
							map.put("BG_Production_Bton", json.getString("BG_Production_Bton"));
							map.put("BG_SBCost_Bton", json.getString("BG_SBCost_Bton"));
							// The row is added before the list is bound again, so the adapter
							// created next sees rows 0 to i.
							MyArrList.add(map);
							// The adapter is bound inside the loop, once per row; after the last
							// pass listView1 shows every row and its height covers the whole list.
							ListView gridView = (ListView) findViewById(R.id.listView1);
							gridView.setAdapter(new ImageAdapter(PM1_CostBudget.this));
							// Registers the list for long-press context menus on each pass.
							registerForContextMenu(gridView);
							// Measured right after binding, so the height counts the rows added so
							// far.
							setListViewHeightBasedOnChildren(gridView);
							// A new builder is made on each pass and captured by that pass's
							// listener; each setOnItemClickListener replaces the last, so the
							// builder from the final row is the one clicks use. This is the
							// android.app AlertDialog, not the support one used for exports.
							final android.app.AlertDialog.Builder imageDialog = new android.app.AlertDialog.Builder(PM1_CostBudget.this);
							final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
							gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								// position indexes MyArrList at click time, so the dialog shows
								// data from the latest reply whose adapter is bound.
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

									// A new layout is inflated on each click, so GONE settings
									// from an earlier click do not carry over even though the
									// builder is reused.
									final View layout = inflater.inflate(R.layout.custom_dialog_cost_pm1, (ViewGroup) findViewById(R.id.layout_root));

									ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
									// The drawable is looked up by name at run time with
									// getIdentifier, which returns 0 when no drawable of that name
									// exists.
									image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));
									final TextView txtPlant = (TextView) layout.findViewById(R.id.txtPlantValue);
									final TextView txtGrade = (TextView) layout.findViewById(R.id.txtGradeValue);

									// Each component has a row container, a label cell (0), a Qton
									// cell (1) and a Bton cell (2); the BG_ widgets below have
									// only the 1 and 2 cells.
									final LinearLayout NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
									final TextView NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
									final TextView NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
									final TextView NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

									final LinearLayout Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
									final TextView Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
									final TextView Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
									final TextView Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);

									final LinearLayout Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
									final TextView Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
									final TextView Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
									final TextView Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

									final LinearLayout Dry = (LinearLayout) layout.findViewById(R.id.Dry);
									final TextView Dry0 = (TextView) layout.findViewById(R.id.Dry0);
									final TextView Dry1 = (TextView) layout.findViewById(R.id.Dry1);
									final TextView Dry2 = (TextView) layout.findViewById(R.id.Dry2);

									final LinearLayout Import = (LinearLayout) layout.findViewById(R.id.Import);
									final TextView Import0 = (TextView) layout.findViewById(R.id.Import0);
									final TextView Import1 = (TextView) layout.findViewById(R.id.Import1);
									final TextView Import2 = (TextView) layout.findViewById(R.id.Import2);

									final LinearLayout Broke = (LinearLayout) layout.findViewById(R.id.Broke);
									final TextView Broke0 = (TextView) layout.findViewById(R.id.Broke0);
									final TextView Broke1 = (TextView) layout.findViewById(R.id.Broke1);
									final TextView Broke2 = (TextView) layout.findViewById(R.id.Broke2);

									final LinearLayout Filler = (LinearLayout) layout.findViewById(R.id.Filler);
									final TextView Filler0 = (TextView) layout.findViewById(R.id.Filler0);
									final TextView Filler1 = (TextView) layout.findViewById(R.id.Filler1);
									final TextView Filler2 = (TextView) layout.findViewById(R.id.Filler2);

									final LinearLayout Strach = (LinearLayout) layout.findViewById(R.id.Strach);
									final TextView Strach0 = (TextView) layout.findViewById(R.id.Strach0);
									final TextView Strach1 = (TextView) layout.findViewById(R.id.Strach1);
									final TextView Strach2 = (TextView) layout.findViewById(R.id.Strach2);

									final LinearLayout Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
									final TextView Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
									final TextView Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
									final TextView Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);

									final LinearLayout Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
									final TextView Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
									final TextView Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
									final TextView Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);


									final TextView BG_NBKP1 = (TextView) layout.findViewById(R.id.BG_NBKP1);
									final TextView BG_NBKP2 = (TextView) layout.findViewById(R.id.BG_NBKP2);

									final TextView BG_Slurry1 = (TextView) layout.findViewById(R.id.BG_Slurry1);
									final TextView BG_Slurry2 = (TextView) layout.findViewById(R.id.BG_Slurry2);

									final TextView BG_Wetbale1 = (TextView) layout.findViewById(R.id.BG_Wetbale1);
									final TextView BG_Wetbale2 = (TextView) layout.findViewById(R.id.BG_Wetbale2);

									final TextView BG_Dry1 = (TextView) layout.findViewById(R.id.BG_Dry1);
									final TextView BG_Dry2 = (TextView) layout.findViewById(R.id.BG_Dry2);

									final TextView BG_Import1 = (TextView) layout.findViewById(R.id.BG_Import1);
									final TextView BG_Import2 = (TextView) layout.findViewById(R.id.BG_Import2);

									final TextView BG_Filler1 = (TextView) layout.findViewById(R.id.BG_Filler1);
									final TextView BG_Filler2 = (TextView) layout.findViewById(R.id.BG_Filler2);

									final TextView BG_Chemical1 = (TextView) layout.findViewById(R.id.BG_Chemical1);
									final TextView BG_Chemical2 = (TextView) layout.findViewById(R.id.BG_Chemical2);

									final TextView BG_Utilities1 = (TextView) layout.findViewById(R.id.BG_Utilities1);
									final TextView BG_Utilities2 = (TextView) layout.findViewById(R.id.BG_Utilities2);

									final TextView BG_Broke1 = (TextView) layout.findViewById(R.id.BG_Broke1);
									final TextView BG_Broke2 = (TextView) layout.findViewById(R.id.BG_Broke2);

									final TextView BG_Strach1 = (TextView) layout.findViewById(R.id.BG_Strach1);
									final TextView BG_Strach2 = (TextView) layout.findViewById(R.id.BG_Strach2);


									final TextView BG_Total1 = (TextView) layout.findViewById(R.id.BG_Total1);
									final TextView BG_Total2 = (TextView) layout.findViewById(R.id.BG_Total2);

									final TextView Total3 = (TextView) layout.findViewById(R.id.Total3);
									final TextView Total4 = (TextView) layout.findViewById(R.id.Total4);

									final TextView Production1 = (TextView) layout.findViewById(R.id.Production1);
									final TextView Production2 = (TextView) layout.findViewById(R.id.Production2);

									// Plant and grade headers come straight from the row map.
									txtPlant.setText(MyArrList.get(position).get("PlantName"));
									txtGrade.setText(MyArrList.get(position).get("Grade"));
									// Two formatters with the same pattern; both turn 12345.6 into
									// "12,345.60".
									DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
									DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
									// The NBKP row is hidden only when all four NBKP values, plain
									// and BG_, are exactly the text "0.0". The components below
									// test only their plain pair. Since the test is on text, "0"
									// or "0.00" counts as non-zero and keeps the row visible.
									if(MyArrList.get(position).get("BG_NBKP_Qton").equals("0.0") && MyArrList.get(position).get("BG_NBKP_Bton").equals("0.0")
											&& MyArrList.get(position).get("NBKP_Qton").equals("0.0") && MyArrList.get(position).get("NBKP_Bton").equals("0.0")){
										// The BG_NBKP cells are hidden together with the row,
										// which only the NBKP check does.
										NBKP.setVisibility(View.GONE);
										NBKP0.setVisibility(View.GONE);
										NBKP1.setVisibility(View.GONE);
										NBKP2.setVisibility(View.GONE);
										BG_NBKP1.setVisibility(View.GONE);
										BG_NBKP2.setVisibility(View.GONE);
									}
									// Parsed before the zero test because the number is needed
									// again for Total3. A non-numeric value throws
									// NumberFormatException out of onItemClick, since the
									// JSONException catch does not cover this listener.
									Float NBKP_Qton = Float.valueOf(MyArrList.get(position).get("NBKP_Qton"));
									// A Qton of exactly "0.0" shows a dash instead of "0.00"; the
									// Bton cell below is always formatted, even when it is zero.
									if(MyArrList.get(position).get("NBKP_Qton").equals("0.0")) {
										NBKP1.setText("-");
									}
									else {
										NBKP1.setText(formatter.format(NBKP_Qton));
									}
									NBKP2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("NBKP_Bton"))));



									// Hidden only when both Slurry values are "0.0"; hiding the
									// row does not take Slurry_Qton out of Total3.
									if(MyArrList.get(position).get("Slurry_Qton").equals("0.0") && MyArrList.get(position).get("Slurry_Bton").equals("0.0")){
										Slurry.setVisibility(View.GONE);
										Slurry0.setVisibility(View.GONE);
										Slurry1.setVisibility(View.GONE);
										Slurry2.setVisibility(View.GONE);
									}
									Float Slurry_Qton = Float.valueOf(MyArrList.get(position).get("Slurry_Qton"));
									if(MyArrList.get(position).get("Slurry_Qton").equals("0.0")) {
										Slurry1.setText("-");
									}
									else {
										Slurry1.setText(formatter.format(Slurry_Qton));
									}
									Slurry2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Slurry_Bton"))));



									// Same hide-and-dash rule for WetBale; its Bton cell uses
									// formatter2, which has the same pattern.
									if(MyArrList.get(position).get("WetBale_Qton").equals("0.0") && MyArrList.get(position).get("WetBale_Bton").equals("0.0")){
										Wetbale.setVisibility(View.GONE);
										Wetbale0.setVisibility(View.GONE);
										Wetbale1.setVisibility(View.GONE);
										Wetbale2.setVisibility(View.GONE);
									}
									Float WetBale_Qton = Float.valueOf(MyArrList.get(position).get("WetBale_Qton"));
									if(MyArrList.get(position).get("WetBale_Qton").equals("0.0")) {
										Wetbale1.setText("-");
									}
									else {
										Wetbale1.setText(formatter.format(WetBale_Qton));
									}
									Wetbale2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("WetBale_Bton"))));

									// Dry follows the same rule; its Qton is one of the seven
									// terms summed into Total3.
									if(MyArrList.get(position).get("Dry_Qton").equals("0.0") && MyArrList.get(position).get("Dry_Bton").equals("0.0")){
										Dry.setVisibility(View.GONE);
										Dry0.setVisibility(View.GONE);
										Dry1.setVisibility(View.GONE);
										Dry2.setVisibility(View.GONE);
									}
									Float Dry_Qton = Float.valueOf(MyArrList.get(position).get("Dry_Qton"));
									if(MyArrList.get(position).get("Dry_Qton").equals("0.0")) {
										Dry1.setText("-");
									}
									else {
										Dry1.setText(formatter.format(Dry_Qton));
									}
									Dry2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("Dry_Bton"))));

									// The LbkpImport values fill the widgets named Import.
									if(MyArrList.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrList.get(position).get("LbkpImport_Bton").equals("0.0")){
										Import.setVisibility(View.GONE);
										Import0.setVisibility(View.GONE);
										Import1.setVisibility(View.GONE);
										Import2.setVisibility(View.GONE);
									}
									Float LbkpImport_Qton = Float.valueOf(MyArrList.get(position).get("LbkpImport_Qton"));
									if(MyArrList.get(position).get("LbkpImport_Qton").equals("0.0")) {
										Import1.setText("-");
									}
									else {
										Import1.setText(formatter.format(LbkpImport_Qton));
									}
									Import2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("LbkpImport_Bton"))));

									// Broke uses the same rule; it is the sixth term of the Total3
									// sum.
									if(MyArrList.get(position).get("Broke_Qton").equals("0.0") && MyArrList.get(position).get("Broke_Bton").equals("0.0")){
										Broke.setVisibility(View.GONE);
										Broke0.setVisibility(View.GONE);
										Broke1.setVisibility(View.GONE);
										Broke2.setVisibility(View.GONE);
									}
									Float Broke_Qton = Float.valueOf(MyArrList.get(position).get("Broke_Qton"));
									if(MyArrList.get(position).get("Broke_Qton").equals("0.0")) {
										Broke1.setText("-");

									}
									else {
										Broke1.setText(formatter.format(Broke_Qton));
									}
									Broke2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("Broke_Bton"))));

									// Filler is the last of the seven terms summed into Total3.
									if(MyArrList.get(position).get("Filler_Qton").equals("0.0") && MyArrList.get(position).get("Filler_Bton").equals("0.0")){
										Filler.setVisibility(View.GONE);
										Filler0.setVisibility(View.GONE);
										Filler1.setVisibility(View.GONE);
										Filler2.setVisibility(View.GONE);
									}
									Float Filler_Qton = Float.valueOf(MyArrList.get(position).get("Filler_Qton"));
									if(MyArrList.get(position).get("Filler_Qton").equals("0.0")) {
										Filler1.setText("-");
									}
									else {
										Filler1.setText(formatter.format(Filler_Qton));
									}
									Filler2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("Filler_Bton"))));

									// The Starch test checks Bton before Qton; the order makes no
									// difference because both must be "0.0". The widgets are named
									// Strach.
									if(MyArrList.get(position).get("Starch_Bton").equals("0.0") && MyArrList.get(position).get("Starch_Qton").equals("0.0")){
										Strach.setVisibility(View.GONE);
										Strach0.setVisibility(View.GONE);
										Strach1.setVisibility(View.GONE);
										Strach2.setVisibility(View.GONE);
									}
									// Starch_Qton is parsed and shown but is not part of Total3.
									Float Starch_Qton = Float.valueOf(MyArrList.get(position).get("Starch_Qton"));
									if(MyArrList.get(position).get("Starch_Qton").equals("0.0")) {
										Strach1.setText("-");
									}
									else {
										Strach1.setText(formatter.format(Starch_Qton));
									}
									Strach2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("Starch_Bton"))));

									// Other_Chem values fill the widgets named Chemical; they are
									// not in Total3.
									if(MyArrList.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrList.get(position).get("Other_Chem_Bton").equals("0.0")){
										Chemical.setVisibility(View.GONE);
										Chemical0.setVisibility(View.GONE);
										Chemical1.setVisibility(View.GONE);
										Chemical2.setVisibility(View.GONE);
									}
									Float Other_Chem_Qton = Float.valueOf(MyArrList.get(position).get("Other_Chem_Qton"));
									if(MyArrList.get(position).get("Other_Chem_Qton").equals("0.0")) {
										Chemical1.setText("-");
									}
									else {
										Chemical1.setText(formatter.format(Other_Chem_Qton));
									}

									Chemical2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("Other_Chem_Bton"))));

									// Utilities is the last component row; it is not in Total3
									// either.
									if(MyArrList.get(position).get("Utilities_Qton").equals("0.0") && MyArrList.get(position).get("Utilities_Bton").equals("0.0")){
										Utilities.setVisibility(View.GONE);
										Utilities0.setVisibility(View.GONE);
										Utilities1.setVisibility(View.GONE);
										Utilities2.setVisibility(View.GONE);
									}
									Float Utilities_Qton = Float.valueOf(MyArrList.get(position).get("Utilities_Qton"));
									if(MyArrList.get(position).get("Utilities_Qton").equals("0.0")) {
										Utilities1.setText("-");
									}
									else {
										Utilities1.setText(formatter.format(Utilities_Qton));
									}
									Utilities2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("Utilities_Bton"))));


									// BG_ values get the dash rule but have no hide check of their
									// own; only the NBKP check above hides any BG_ cells.
									Float BG_NBKP_Qton = Float.valueOf(MyArrList.get(position).get("BG_NBKP_Qton"));
									if(MyArrList.get(position).get("BG_NBKP_Qton").equals("0.0")) {
										BG_NBKP1.setText("-");
									}
									else {
										BG_NBKP1.setText(formatter.format(BG_NBKP_Qton));
									}
									BG_NBKP2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("BG_NBKP_Bton"))));



									// BG_Slurry_Qton is parsed here for the BG_Total1 sum below.
									Float BG_Slurry_Qton = Float.valueOf(MyArrList.get(position).get("BG_Slurry_Qton"));
									if(MyArrList.get(position).get("BG_Slurry_Qton").equals("0.0")) {
										BG_Slurry1.setText("-");
									}
									else {
										BG_Slurry1.setText(formatter.format(BG_Slurry_Qton));
									}
									BG_Slurry2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("BG_Slurry_Bton"))));




									Float BG_WetBale_Qton = Float.valueOf(MyArrList.get(position).get("BG_WetBale_Qton"));
									if(MyArrList.get(position).get("BG_WetBale_Qton").equals("0.0")) {
										BG_Wetbale1.setText("-");
									}
									else {
										BG_Wetbale1.setText(formatter.format(BG_WetBale_Qton));
									}
									BG_Wetbale2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("BG_WetBale_Bton"))));

									Float BG_Dry_Qton = Float.valueOf(MyArrList.get(position).get("BG_Dry_Qton"));
									if(MyArrList.get(position).get("BG_Dry_Qton").equals("0.0")) {
										BG_Dry1.setText("-");
									}
									else {
										BG_Dry1.setText(formatter.format(BG_Dry_Qton));
									}
									BG_Dry2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("BG_Dry_Bton"))));




									// The BG_LbkpImport values fill the widgets named BG_Import.
									Float BG_LbkpImport_Qton = Float.valueOf(MyArrList.get(position).get("BG_LbkpImport_Qton"));
									if(MyArrList.get(position).get("BG_LbkpImport_Qton").equals("0.0")) {
										BG_Import1.setText("-");
									}
									else {
										BG_Import1.setText(formatter.format(BG_LbkpImport_Qton));
									}
									BG_Import2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("BG_LbkpImport_Bton"))));



									Float BG_Broke_Qton = Float.valueOf(MyArrList.get(position).get("BG_Broke_Qton"));
									if(MyArrList.get(position).get("BG_Broke_Qton").equals("0.0")) {
										BG_Broke1.setText("-");
									}
									else {
										BG_Broke1.setText(formatter.format(BG_Broke_Qton));
									}
									BG_Broke2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("BG_Broke_Bton"))));



									Float BG_Filler_Qton = Float.valueOf(MyArrList.get(position).get("BG_Filler_Qton"));
									if(MyArrList.get(position).get("BG_Filler_Qton").equals("0.0")) {
										BG_Filler1.setText("-");
									}
									else {
										BG_Filler1.setText(formatter.format(BG_Filler_Qton));
									}
									BG_Filler2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("BG_Filler_Bton"))));




									// BG_Starch fills the BG_Strach widgets; it is not summed into
									// BG_Total1.
									Float BG_Starch_Qton = Float.valueOf(MyArrList.get(position).get("BG_Starch_Qton"));
									if(MyArrList.get(position).get("BG_Starch_Qton").equals("0.0")) {
										BG_Strach1.setText("-");
									}
									else {
										BG_Strach1.setText(formatter.format(BG_Starch_Qton));
									}
									BG_Strach2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("BG_Starch_Bton"))));


									Float BG_Other_Chem_Qton = Float.valueOf(MyArrList.get(position).get("BG_Other_Chem_Qton"));
									if(MyArrList.get(position).get("BG_Other_Chem_Qton").equals("0.0")) {
										BG_Chemical1.setText("-");
									}
									else {
										BG_Chemical1.setText(formatter.format(BG_Other_Chem_Qton));
									}
									BG_Chemical2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("BG_Other_Chem_Bton"))));

									// Logs the raw BG_Utilities_Qton text before any formatting.
									Float BG_Utilities_Qton = Float.valueOf(MyArrList.get(position).get("BG_Utilities_Qton"));
									Log.d("BG_Utilities_Qton",MyArrList.get(position).get("BG_Utilities_Qton"));
									if(MyArrList.get(position).get("BG_Utilities_Qton").equals("0.0")) {
										BG_Utilities1.setText("-");
									}
									else {
										BG_Utilities1.setText(formatter.format(BG_Utilities_Qton));
									}
									BG_Utilities2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("BG_Utilities_Bton"))));






									// BG_Total2 shows the server's BG_Total_Variable_jumbo_Bton as
									// it is, not a sum made on the device.
									BG_Total2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("BG_Total_Variable_jumbo_Bton"))));
									// BG_Total1 is summed on the device from seven BG_ Qton
									// values: NBKP, Slurry, WetBale, Dry, LbkpImport, Broke and
									// Filler, leaving out Starch, Other_Chem and Utilities. For
									// example 10 + 5 + 0 + 0 + 2.5 + 1 + 1.5 gives 20, shown as
									// "20.00".
									BG_Total1.setText(formatter.format(Float.valueOf(BG_NBKP_Qton + BG_Slurry_Qton + BG_WetBale_Qton + BG_Dry_Qton + BG_LbkpImport_Qton + BG_Broke_Qton + BG_Filler_Qton)));
									BG_Total2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("BG_Total_Variable_jumbo_Bton"))));

									// Total3 is the same seven-term sum over the plain Qton
									// values; rows hidden as zero add nothing because their value
									// is 0.
									Total3.setText(formatter.format(Float.valueOf(NBKP_Qton + Slurry_Qton + WetBale_Qton + Dry_Qton + LbkpImport_Qton + Broke_Qton + Filler_Qton)));
									// Total4 shows the server total Total_Variable_jumbo_Bton
									// rather than a sum of the Bton cells.
									Total4.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));

									// Production2 shows Production_Bton with the shared pattern.
									Production2.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("Production_Bton"))));



									// The captured builder is set up again on each click; setView
									// swaps in this click's layout, and show() creates a new
									// dialog each time.
									imageDialog.setIcon(android.R.drawable.btn_star_big_on);
									// The "" + prefix turns the value into a String; if the Grade
									// key were absent the title would read "null".
									imageDialog.setTitle("" + MyArrList.get(position).get("Grade"));
									imageDialog.setView(layout);
									// The OK button only closes the dialog; nothing is saved.
									imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									imageDialog.create();
									imageDialog.show();
								}
							});//end gridView.setOnItemClickListener

						}//end for
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}else if(StrReturn.equals("GetProductionCostToday")){
				try {
					// Same bare-array shape as the monthly reply but with no empty-array toast: an
					// empty reply leaves MyArrListToDay empty and binds nothing.
					JSONArray aryJson = new JSONArray(StrData);
					// A new list per reply; this branch runs only for the request sent in
					// onCreate.
					MyArrListToDay = new ArrayList<HashMap<String, String>>();

					for (int i=0; i<aryJson.length(); i++) {
						JSONObject json = aryJson.getJSONObject(i);
						Log.d("Costing=",json.getString("ProdDate"));
						// The "Updated:" text is written once per row, so it ends up showing the
						// last row's ProdDate; an empty reply leaves it unchanged.
						TextView UpdateDate = (TextView) findViewById(R.id.txtUpdate);
						UpdateDate.setText("Updated:"+json.getString("ProdDate"));


						HashMap<String, String> map = new HashMap<String, String>();
						map.put("PlantID", json.getString("PlantID"));
						map.put("PlantName", json.getString("PlantName"));
						map.put("ShiftName", json.getString("ShiftName"));
						map.put("GradeID", json.getString("GradeID"));
						map.put("Grade", json.getString("Grade"));
						map.put("ProdDate", json.getString("ProdDate"));
						map.put("ProdTime", json.getString("ProdTime"));
						map.put("NBKP_Qton", json.getString("NBKP_Qton"));
						map.put("Slurry_Qton", json.getString("Slurry_Qton"));
						map.put("WetBale_Qton", json.getString("WetBale_Qton"));
						map.put("Dry_Qton", json.getString("Dry_Qton"));
						map.put("LbkpImport_Qton", json.getString("LbkpImport_Qton"));
						map.put("Broke_Qton", json.getString("Broke_Qton"));
						map.put("Filler_Qton", json.getString("Filler_Qton"));
						map.put("Starch_Qton", json.getString("Starch_Qton"));
						map.put("Other_Chem_Qton", json.getString("Other_Chem_Qton"));
						map.put("Utilities_Qton", json.getString("Utilities_Qton"));
						map.put("Total_Variable_jumbo_Qton", json.getString("Total_Variable_jumbo_Qton"));
						map.put("NBKP_Bton", json.getString("NBKP_Bton"));
						map.put("Slurry_Bton", json.getString("Slurry_Bton"));
						map.put("WetBale_Bton", json.getString("WetBale_Bton"));
						map.put("Dry_Bton", json.getString("Dry_Bton"));
						map.put("LbkpImport_Bton", json.getString("LbkpImport_Bton"));
						map.put("Broke_Bton", json.getString("Broke_Bton"));
						map.put("Filler_Bton", json.getString("Filler_Bton"));
						map.put("Starch_Bton", json.getString("Starch_Bton"));
						map.put("Other_Chem_Bton", json.getString("Other_Chem_Bton"));
						map.put("Utilities_Bton", json.getString("Utilities_Bton"));
						map.put("Total_Variable_jumbo_Bton", json.getString("Total_Variable_jumbo_Bton"));
						map.put("Production_Bton", json.getString("Production_Bton"));
						map.put("SBCost_Bton", json.getString("SBCost_Bton"));
						map.put("Loss_Time", json.getString("Loss_Time"));

						map.put("BG_NBKP_Qton", json.getString("BG_NBKP_Qton"));
						map.put("BG_Slurry_Qton", json.getString("BG_Slurry_Qton"));
						map.put("BG_WetBale_Qton", json.getString("BG_WetBale_Qton"));
						map.put("BG_Dry_Qton", json.getString("BG_Dry_Qton"));
						map.put("BG_LbkpImport_Qton", json.getString("BG_LbkpImport_Qton"));
						map.put("BG_Broke_Qton", json.getString("BG_Broke_Qton"));
						map.put("BG_Filler_Qton", json.getString("BG_Filler_Qton"));
						map.put("BG_Starch_Qton", json.getString("BG_Starch_Qton"));
						map.put("BG_Other_Chem_Qton", json.getString("BG_Other_Chem_Qton"));
						map.put("BG_Utilities_Qton", json.getString("BG_Utilities_Qton"));
						map.put("BG_Total_Variable_jumbo_Qton", json.getString("BG_Total_Variable_jumbo_Qton"));
						map.put("BG_NBKP_Bton", json.getString("BG_NBKP_Bton"));
						map.put("BG_Slurry_Bton", json.getString("BG_Slurry_Bton"));
						map.put("BG_WetBale_Bton", json.getString("BG_WetBale_Bton"));
						map.put("BG_Dry_Bton", json.getString("BG_Dry_Bton"));
						map.put("BG_LbkpImport_Bton", json.getString("BG_LbkpImport_Bton"));
						map.put("BG_Broke_Bton", json.getString("BG_Broke_Bton"));
						map.put("BG_Filler_Bton", json.getString("BG_Filler_Bton"));
						map.put("BG_Starch_Bton", json.getString("BG_Starch_Bton"));
						map.put("BG_Other_Chem_Bton", json.getString("BG_Other_Chem_Bton"));
						map.put("BG_Utilities_Bton", json.getString("BG_Utilities_Bton"));
						map.put("BG_Total_Variable_jumbo_Bton", json.getString("BG_Total_Variable_jumbo_Bton"));
						map.put("BG_Production_Bton", json.getString("BG_Production_Bton"));
						map.put("BG_SBCost_Bton", json.getString("BG_SBCost_Bton"));
						// Added before the adapter is bound again, as in the monthly branch.
						MyArrListToDay.add(map);
						// listViewToday is bound to ImageAdapterToday again on every pass; after
						// the last pass it shows all rows.
						final ListView gridView = (ListView) findViewById(R.id.listViewToday);
						gridView.setAdapter(new ImageAdapterToday(PM1_CostBudget.this));
						registerForContextMenu(gridView);
						// The height is recomputed on each pass so it matches the rows bound so
						// far.
						setListViewHeightBasedOnChildren(gridView);
						// One builder per pass; the listener from the last pass, and its builder,
						// is the one in effect.
						final android.app.AlertDialog.Builder imageDialog = new android.app.AlertDialog.Builder(PM1_CostBudget.this);
						final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							// Builds the same breakdown as the monthly dialog, reading from
							// MyArrListToDay at click time.
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

								// The same pm1 dialog layout as the monthly branch, with BG_
								// cells.
								final View layout = inflater.inflate(R.layout.custom_dialog_cost_pm1, (ViewGroup) findViewById(R.id.layout_root));

								ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
								image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));
								final TextView txtPlant = (TextView) layout.findViewById(R.id.txtPlantValue);
								final TextView txtGrade = (TextView) layout.findViewById(R.id.txtGradeValue);

								final LinearLayout NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
								final TextView NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
								final TextView NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
								final TextView NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

								final LinearLayout Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
								final TextView Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
								final TextView Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
								final TextView Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);

								final LinearLayout Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
								final TextView Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
								final TextView Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
								final TextView Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

								final LinearLayout Dry = (LinearLayout) layout.findViewById(R.id.Dry);
								final TextView Dry0 = (TextView) layout.findViewById(R.id.Dry0);
								final TextView Dry1 = (TextView) layout.findViewById(R.id.Dry1);
								final TextView Dry2 = (TextView) layout.findViewById(R.id.Dry2);

								final LinearLayout Import = (LinearLayout) layout.findViewById(R.id.Import);
								final TextView Import0 = (TextView) layout.findViewById(R.id.Import0);
								final TextView Import1 = (TextView) layout.findViewById(R.id.Import1);
								final TextView Import2 = (TextView) layout.findViewById(R.id.Import2);

								final LinearLayout Broke = (LinearLayout) layout.findViewById(R.id.Broke);
								final TextView Broke0 = (TextView) layout.findViewById(R.id.Broke0);
								final TextView Broke1 = (TextView) layout.findViewById(R.id.Broke1);
								final TextView Broke2 = (TextView) layout.findViewById(R.id.Broke2);

								final LinearLayout Filler = (LinearLayout) layout.findViewById(R.id.Filler);
								final TextView Filler0 = (TextView) layout.findViewById(R.id.Filler0);
								final TextView Filler1 = (TextView) layout.findViewById(R.id.Filler1);
								final TextView Filler2 = (TextView) layout.findViewById(R.id.Filler2);

								final LinearLayout Strach = (LinearLayout) layout.findViewById(R.id.Strach);
								final TextView Strach0 = (TextView) layout.findViewById(R.id.Strach0);
								final TextView Strach1 = (TextView) layout.findViewById(R.id.Strach1);
								final TextView Strach2 = (TextView) layout.findViewById(R.id.Strach2);

								final LinearLayout Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
								final TextView Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
								final TextView Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
								final TextView Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);

								final LinearLayout Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
								final TextView Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
								final TextView Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
								final TextView Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);


								final TextView BG_NBKP1 = (TextView) layout.findViewById(R.id.BG_NBKP1);
								final TextView BG_NBKP2 = (TextView) layout.findViewById(R.id.BG_NBKP2);

								final TextView BG_Slurry1 = (TextView) layout.findViewById(R.id.BG_Slurry1);
								final TextView BG_Slurry2 = (TextView) layout.findViewById(R.id.BG_Slurry2);

								final TextView BG_Wetbale1 = (TextView) layout.findViewById(R.id.BG_Wetbale1);
								final TextView BG_Wetbale2 = (TextView) layout.findViewById(R.id.BG_Wetbale2);

								final TextView BG_Dry1 = (TextView) layout.findViewById(R.id.BG_Dry1);
								final TextView BG_Dry2 = (TextView) layout.findViewById(R.id.BG_Dry2);

								final TextView BG_Import1 = (TextView) layout.findViewById(R.id.BG_Import1);
								final TextView BG_Import2 = (TextView) layout.findViewById(R.id.BG_Import2);

								final TextView BG_Filler1 = (TextView) layout.findViewById(R.id.BG_Filler1);
								final TextView BG_Filler2 = (TextView) layout.findViewById(R.id.BG_Filler2);

								final TextView BG_Chemical1 = (TextView) layout.findViewById(R.id.BG_Chemical1);
								final TextView BG_Chemical2 = (TextView) layout.findViewById(R.id.BG_Chemical2);

								final TextView BG_Utilities1 = (TextView) layout.findViewById(R.id.BG_Utilities1);
								final TextView BG_Utilities2 = (TextView) layout.findViewById(R.id.BG_Utilities2);

								final TextView BG_Broke1 = (TextView) layout.findViewById(R.id.BG_Broke1);
								final TextView BG_Broke2 = (TextView) layout.findViewById(R.id.BG_Broke2);

								final TextView BG_Strach1 = (TextView) layout.findViewById(R.id.BG_Strach1);
								final TextView BG_Strach2 = (TextView) layout.findViewById(R.id.BG_Strach2);


								final TextView BG_Total1 = (TextView) layout.findViewById(R.id.BG_Total1);
								final TextView BG_Total2 = (TextView) layout.findViewById(R.id.BG_Total2);

								final TextView Total3 = (TextView) layout.findViewById(R.id.Total3);
								final TextView Total4 = (TextView) layout.findViewById(R.id.Total4);

								final TextView Production1 = (TextView) layout.findViewById(R.id.Production1);
								final TextView Production2 = (TextView) layout.findViewById(R.id.Production2);

								txtPlant.setText(MyArrListToDay.get(position).get("PlantName"));
								txtGrade.setText(MyArrListToDay.get(position).get("Grade"));
								DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
								DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
								// Same four-value NBKP hide rule as the monthly dialog, so BG_NBKP
								// cells disappear only when plain and BG_ values are all "0.0".
								if(MyArrListToDay.get(position).get("BG_NBKP_Qton").equals("0.0") && MyArrListToDay.get(position).get("BG_NBKP_Bton").equals("0.0")
										&& MyArrListToDay.get(position).get("NBKP_Qton").equals("0.0") && MyArrListToDay.get(position).get("NBKP_Bton").equals("0.0")){
									NBKP.setVisibility(View.GONE);
									NBKP0.setVisibility(View.GONE);
									NBKP1.setVisibility(View.GONE);
									NBKP2.setVisibility(View.GONE);
									BG_NBKP1.setVisibility(View.GONE);
									BG_NBKP2.setVisibility(View.GONE);
								}
								// Parsed for the Total3 sum; a non-numeric value throws out of the
								// click listener.
								Float NBKP_Qton = Float.valueOf(MyArrListToDay.get(position).get("NBKP_Qton"));
								if(MyArrListToDay.get(position).get("NBKP_Qton").equals("0.0")) {
									NBKP1.setText("-");
								}
								else {
									NBKP1.setText(formatter.format(NBKP_Qton));
								}
								NBKP2.setText(formatter.format(Float.valueOf(MyArrListToDay.get(position).get("NBKP_Bton"))));



								if(MyArrListToDay.get(position).get("Slurry_Qton").equals("0.0") && MyArrListToDay.get(position).get("Slurry_Bton").equals("0.0")){
									Slurry.setVisibility(View.GONE);
									Slurry0.setVisibility(View.GONE);
									Slurry1.setVisibility(View.GONE);
									Slurry2.setVisibility(View.GONE);
								}
								Float Slurry_Qton = Float.valueOf(MyArrListToDay.get(position).get("Slurry_Qton"));
								if(MyArrListToDay.get(position).get("Slurry_Qton").equals("0.0")) {
									Slurry1.setText("-");
								}
								else {
									Slurry1.setText(formatter.format(Slurry_Qton));
								}
								Slurry2.setText(formatter.format(Float.valueOf(MyArrListToDay.get(position).get("Slurry_Bton"))));



								if(MyArrListToDay.get(position).get("WetBale_Qton").equals("0.0") && MyArrListToDay.get(position).get("WetBale_Bton").equals("0.0")){
									Wetbale.setVisibility(View.GONE);
									Wetbale0.setVisibility(View.GONE);
									Wetbale1.setVisibility(View.GONE);
									Wetbale2.setVisibility(View.GONE);
								}
								Float WetBale_Qton = Float.valueOf(MyArrListToDay.get(position).get("WetBale_Qton"));
								if(MyArrListToDay.get(position).get("WetBale_Qton").equals("0.0")) {
									Wetbale1.setText("-");
								}
								else {
									Wetbale1.setText(formatter.format(WetBale_Qton));
								}
								Wetbale2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("WetBale_Bton"))));

								if(MyArrListToDay.get(position).get("Dry_Qton").equals("0.0") && MyArrListToDay.get(position).get("Dry_Bton").equals("0.0")){
									Dry.setVisibility(View.GONE);
									Dry0.setVisibility(View.GONE);
									Dry1.setVisibility(View.GONE);
									Dry2.setVisibility(View.GONE);
								}
								Float Dry_Qton = Float.valueOf(MyArrListToDay.get(position).get("Dry_Qton"));
								if(MyArrListToDay.get(position).get("Dry_Qton").equals("0.0")) {
									Dry1.setText("-");
								}
								else {
									Dry1.setText(formatter.format(Dry_Qton));
								}
								Dry2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("Dry_Bton"))));

								if(MyArrListToDay.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrListToDay.get(position).get("LbkpImport_Bton").equals("0.0")){
									Import.setVisibility(View.GONE);
									Import0.setVisibility(View.GONE);
									Import1.setVisibility(View.GONE);
									Import2.setVisibility(View.GONE);
								}
								Float LbkpImport_Qton = Float.valueOf(MyArrListToDay.get(position).get("LbkpImport_Qton"));
								if(MyArrListToDay.get(position).get("LbkpImport_Qton").equals("0.0")) {
									Import1.setText("-");
								}
								else {
									Import1.setText(formatter.format(LbkpImport_Qton));
								}
								Import2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("LbkpImport_Bton"))));

								if(MyArrListToDay.get(position).get("Broke_Qton").equals("0.0") && MyArrListToDay.get(position).get("Broke_Bton").equals("0.0")){
									Broke.setVisibility(View.GONE);
									Broke0.setVisibility(View.GONE);
									Broke1.setVisibility(View.GONE);
									Broke2.setVisibility(View.GONE);
								}
								Float Broke_Qton = Float.valueOf(MyArrListToDay.get(position).get("Broke_Qton"));
								if(MyArrListToDay.get(position).get("Broke_Qton").equals("0.0")) {
									Broke1.setText("-");

								}
								else {
									Broke1.setText(formatter.format(Broke_Qton));
								}
								Broke2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("Broke_Bton"))));

								if(MyArrListToDay.get(position).get("Filler_Qton").equals("0.0") && MyArrListToDay.get(position).get("Filler_Bton").equals("0.0")){
									Filler.setVisibility(View.GONE);
									Filler0.setVisibility(View.GONE);
									Filler1.setVisibility(View.GONE);
									Filler2.setVisibility(View.GONE);
								}
								Float Filler_Qton = Float.valueOf(MyArrListToDay.get(position).get("Filler_Qton"));
								if(MyArrListToDay.get(position).get("Filler_Qton").equals("0.0")) {
									Filler1.setText("-");
								}
								else {
									Filler1.setText(formatter.format(Filler_Qton));
								}
								Filler2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("Filler_Bton"))));

								// Same Starch test as before, applied to the widgets named Strach.
								if(MyArrListToDay.get(position).get("Starch_Bton").equals("0.0") && MyArrListToDay.get(position).get("Starch_Qton").equals("0.0")){
									Strach.setVisibility(View.GONE);
									Strach0.setVisibility(View.GONE);
									Strach1.setVisibility(View.GONE);
									Strach2.setVisibility(View.GONE);
								}
								Float Starch_Qton = Float.valueOf(MyArrListToDay.get(position).get("Starch_Qton"));
								if(MyArrListToDay.get(position).get("Starch_Qton").equals("0.0")) {
									Strach1.setText("-");
								}
								else {
									Strach1.setText(formatter.format(Starch_Qton));
								}
								Strach2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("Starch_Bton"))));

								if(MyArrListToDay.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrListToDay.get(position).get("Other_Chem_Bton").equals("0.0")){
									Chemical.setVisibility(View.GONE);
									Chemical0.setVisibility(View.GONE);
									Chemical1.setVisibility(View.GONE);
									Chemical2.setVisibility(View.GONE);
								}
								Float Other_Chem_Qton = Float.valueOf(MyArrListToDay.get(position).get("Other_Chem_Qton"));
								if(MyArrListToDay.get(position).get("Other_Chem_Qton").equals("0.0")) {
									Chemical1.setText("-");
								}
								else {
									Chemical1.setText(formatter.format(Other_Chem_Qton));
								}

								Chemical2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("Other_Chem_Bton"))));

								if(MyArrListToDay.get(position).get("Utilities_Qton").equals("0.0") && MyArrListToDay.get(position).get("Utilities_Bton").equals("0.0")){
									Utilities.setVisibility(View.GONE);
									Utilities0.setVisibility(View.GONE);
									Utilities1.setVisibility(View.GONE);
									Utilities2.setVisibility(View.GONE);
								}
								Float Utilities_Qton = Float.valueOf(MyArrListToDay.get(position).get("Utilities_Qton"));
								if(MyArrListToDay.get(position).get("Utilities_Qton").equals("0.0")) {
									Utilities1.setText("-");
								}
								else {
									Utilities1.setText(formatter.format(Utilities_Qton));
								}
								Utilities2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("Utilities_Bton"))));


								// BG_ cells get dashes for "0.0" Qton text but are never hidden
								// except for NBKP.
								Float BG_NBKP_Qton = Float.valueOf(MyArrListToDay.get(position).get("BG_NBKP_Qton"));
								if(MyArrListToDay.get(position).get("BG_NBKP_Qton").equals("0.0")) {
									BG_NBKP1.setText("-");
								}
								else {
									BG_NBKP1.setText(formatter.format(BG_NBKP_Qton));
								}
								BG_NBKP2.setText(formatter.format(Float.valueOf(MyArrListToDay.get(position).get("BG_NBKP_Bton"))));



								Float BG_Slurry_Qton = Float.valueOf(MyArrListToDay.get(position).get("BG_Slurry_Qton"));
								if(MyArrListToDay.get(position).get("BG_Slurry_Qton").equals("0.0")) {
									BG_Slurry1.setText("-");
								}
								else {
									BG_Slurry1.setText(formatter.format(BG_Slurry_Qton));
								}
								BG_Slurry2.setText(formatter.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Slurry_Bton"))));




								Float BG_WetBale_Qton = Float.valueOf(MyArrListToDay.get(position).get("BG_WetBale_Qton"));
								if(MyArrListToDay.get(position).get("BG_WetBale_Qton").equals("0.0")) {
									BG_Wetbale1.setText("-");
								}
								else {
									BG_Wetbale1.setText(formatter.format(BG_WetBale_Qton));
								}
								BG_Wetbale2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_WetBale_Bton"))));

								Float BG_Dry_Qton = Float.valueOf(MyArrListToDay.get(position).get("BG_Dry_Qton"));
								if(MyArrListToDay.get(position).get("BG_Dry_Qton").equals("0.0")) {
									BG_Dry1.setText("-");
								}
								else {
									BG_Dry1.setText(formatter.format(BG_Dry_Qton));
								}
								BG_Dry2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Dry_Bton"))));




								Float BG_LbkpImport_Qton = Float.valueOf(MyArrListToDay.get(position).get("BG_LbkpImport_Qton"));
								if(MyArrListToDay.get(position).get("BG_LbkpImport_Qton").equals("0.0")) {
									BG_Import1.setText("-");
								}
								else {
									BG_Import1.setText(formatter.format(BG_LbkpImport_Qton));
								}
								BG_Import2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_LbkpImport_Bton"))));



								Float BG_Broke_Qton = Float.valueOf(MyArrListToDay.get(position).get("BG_Broke_Qton"));
								if(MyArrListToDay.get(position).get("BG_Broke_Qton").equals("0.0")) {
									BG_Broke1.setText("-");
								}
								else {
									BG_Broke1.setText(formatter.format(BG_Broke_Qton));
								}
								BG_Broke2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Broke_Bton"))));



								Float BG_Filler_Qton = Float.valueOf(MyArrListToDay.get(position).get("BG_Filler_Qton"));
								if(MyArrListToDay.get(position).get("BG_Filler_Qton").equals("0.0")) {
									BG_Filler1.setText("-");
								}
								else {
									BG_Filler1.setText(formatter.format(BG_Filler_Qton));
								}
								BG_Filler2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Filler_Bton"))));




								Float BG_Starch_Qton = Float.valueOf(MyArrListToDay.get(position).get("BG_Starch_Qton"));
								if(MyArrListToDay.get(position).get("BG_Starch_Qton").equals("0.0")) {
									BG_Strach1.setText("-");
								}
								else {
									BG_Strach1.setText(formatter.format(BG_Starch_Qton));
								}
								BG_Strach2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Starch_Bton"))));


								Float BG_Other_Chem_Qton = Float.valueOf(MyArrListToDay.get(position).get("BG_Other_Chem_Qton"));
								if(MyArrListToDay.get(position).get("BG_Other_Chem_Qton").equals("0.0")) {
									BG_Chemical1.setText("-");
								}
								else {
									BG_Chemical1.setText(formatter.format(BG_Other_Chem_Qton));
								}
								BG_Chemical2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Other_Chem_Bton"))));

								Float BG_Utilities_Qton = Float.valueOf(MyArrListToDay.get(position).get("BG_Utilities_Qton"));
								Log.d("BG_Utilities_Qton",MyArrListToDay.get(position).get("BG_Utilities_Qton"));
								if(MyArrListToDay.get(position).get("BG_Utilities_Qton").equals("0.0")) {
									BG_Utilities1.setText("-");
								}
								else {
									BG_Utilities1.setText(formatter.format(BG_Utilities_Qton));
								}
								BG_Utilities2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Utilities_Bton"))));






								BG_Total2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Total_Variable_jumbo_Bton"))));
								// Same seven-term BG_ Qton sum as in the monthly dialog.
								BG_Total1.setText(formatter.format(Float.valueOf(BG_NBKP_Qton + BG_Slurry_Qton + BG_WetBale_Qton + BG_Dry_Qton + BG_LbkpImport_Qton + BG_Broke_Qton + BG_Filler_Qton)));
								BG_Total2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("BG_Total_Variable_jumbo_Bton"))));

								// Same seven-term plain Qton sum; Starch, Other_Chem and Utilities
								// are left out.
								Total3.setText(formatter.format(Float.valueOf(NBKP_Qton + Slurry_Qton + WetBale_Qton + Dry_Qton + LbkpImport_Qton + Broke_Qton + Filler_Qton)));
								Total4.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("Total_Variable_jumbo_Bton"))));

								Production2.setText(formatter2.format(Float.valueOf(MyArrListToDay.get(position).get("Production_Bton"))));



								imageDialog.setIcon(android.R.drawable.btn_star_big_on);
								// Title is the row's grade, the same as the grade header inside
								// the dialog.
								imageDialog.setTitle("" + MyArrListToDay.get(position).get("Grade"));
								imageDialog.setView(layout);
								imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								imageDialog.create();
								imageDialog.show();
							}
						});//end gridView.setOnItemClickListener

					}//end for
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}


			else if(StrReturn.equals("GetViewPaperAccummulateCostingMonthlyByGrade"))
			{
				try {
					// Dismisses PD without an isShowing check, before parsing, so the startup
					// progress dialog closes even if this reply fails to parse; dismissing a
					// dialog that is already closed does nothing.
					PD.dismiss();
					// The reply is an object: "ResultTable" is an array whose first element
					// carries "Result", and "Table0" holds the rows.
					JSONObject jObj = new JSONObject(StrData);
					Log.d("ReturnData",StrData);
					// Getting JSON Array
					JSONArray jResultInfo = jObj.getJSONArray("ResultTable");
					JSONObject o;
					// getJSONObject(0) on an empty ResultTable throws JSONException, which the
					// catch at the end of the branch handles.
					o = jResultInfo.getJSONObject(0);

					String Result = o.getString("Result");
					// Any Result other than "OK" shows the "Error:Json No Data" toast and leaves
					// the list from the previous reply in place.
					if(Result.equals("OK")) {
						JSONArray aryJson = jObj.getJSONArray("Table0");
						// A new list is made only after Result is "OK", so a failed reply does not
						// clear the rows already shown.
						MyArrListCostMonthGrade = new ArrayList<HashMap<String, String>>();
						for (int i=0; i<aryJson.length(); i++) {
							JSONObject json = aryJson.getJSONObject(i);
							// MonthID is only logged, but it must be present or getString throws
							// and ends the loop.
							Log.d("Costing=",json.getString("MonthID"));
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("PlantID", json.getString("PlantID"));
							map.put("PlantName", json.getString("PlantName"));
							map.put("GradeID", json.getString("GradeID"));
							map.put("Grade", json.getString("Grade"));
							// Rows carry DateStart and DateStop instead of ProdDate and ProdTime;
							// ImageAdapterCostMonthGrade reads these keys.
							map.put("DateStart", json.getString("DateStart"));
							map.put("DateStop", json.getString("DateStop"));
							map.put("NBKP_Qton", json.getString("NBKP_Qton"));
							map.put("Slurry_Qton", json.getString("Slurry_Qton"));
							map.put("WetBale_Qton", json.getString("WetBale_Qton"));
							map.put("Dry_Qton", json.getString("Dry_Qton"));
							map.put("LbkpImport_Qton", json.getString("LbkpImport_Qton"));
							map.put("Broke_Qton", json.getString("Broke_Qton"));
							map.put("Filler_Qton", json.getString("Filler_Qton"));
							map.put("Starch_Qton", json.getString("Starch_Qton"));
							map.put("Other_Chem_Qton", json.getString("Other_Chem_Qton"));
							map.put("Utilities_Qton", json.getString("Utilities_Qton"));
							map.put("Total_Variable_jumbo_Qton", json.getString("Total_Variable_jumbo_Qton"));
							map.put("NBKP_Bton", json.getString("NBKP_Bton"));
							map.put("Slurry_Bton", json.getString("Slurry_Bton"));
							map.put("WetBale_Bton", json.getString("WetBale_Bton"));
							map.put("Dry_Bton", json.getString("Dry_Bton"));
							map.put("LbkpImport_Bton", json.getString("LbkpImport_Bton"));
							map.put("Broke_Bton", json.getString("Broke_Bton"));
							map.put("Filler_Bton", json.getString("Filler_Bton"));
							map.put("Starch_Bton", json.getString("Starch_Bton"));
							map.put("Other_Chem_Bton", json.getString("Other_Chem_Bton"));
							map.put("Utilities_Bton", json.getString("Utilities_Bton"));
							map.put("Total_Variable_jumbo_Bton", json.getString("Total_Variable_jumbo_Bton"));
							map.put("Production_Bton", json.getString("Production_Bton"));
							map.put("SBCost_Bton", json.getString("SBCost_Bton"));
							map.put("Loss_Time", json.getString("Loss_Time"));
							map.put("BG_NBKP_Qton", json.getString("BG_NBKP_Qton"));
							map.put("BG_Slurry_Qton", json.getString("BG_Slurry_Qton"));
							map.put("BG_WetBale_Qton", json.getString("BG_WetBale_Qton"));
							map.put("BG_Dry_Qton", json.getString("BG_Dry_Qton"));
							map.put("BG_LbkpImport_Qton", json.getString("BG_LbkpImport_Qton"));
							map.put("BG_Broke_Qton", json.getString("BG_Broke_Qton"));
							map.put("BG_Filler_Qton", json.getString("BG_Filler_Qton"));
							map.put("BG_Starch_Qton", json.getString("BG_Starch_Qton"));
							map.put("BG_Other_Chem_Qton", json.getString("BG_Other_Chem_Qton"));
							map.put("BG_Utilities_Qton", json.getString("BG_Utilities_Qton"));
							map.put("BG_Total_Variable_jumbo_Qton", json.getString("BG_Total_Variable_jumbo_Qton"));
							map.put("BG_NBKP_Bton", json.getString("BG_NBKP_Bton"));
							map.put("BG_Slurry_Bton", json.getString("BG_Slurry_Bton"));
							map.put("BG_WetBale_Bton", json.getString("BG_WetBale_Bton"));
							map.put("BG_Dry_Bton", json.getString("BG_Dry_Bton"));
							map.put("BG_LbkpImport_Bton", json.getString("BG_LbkpImport_Bton"));
							map.put("BG_Broke_Bton", json.getString("BG_Broke_Bton"));
							map.put("BG_Filler_Bton", json.getString("BG_Filler_Bton"));
							map.put("BG_Starch_Bton", json.getString("BG_Starch_Bton"));
							map.put("BG_Other_Chem_Bton", json.getString("BG_Other_Chem_Bton"));
							map.put("BG_Utilities_Bton", json.getString("BG_Utilities_Bton"));
							map.put("BG_Total_Variable_jumbo_Bton", json.getString("BG_Total_Variable_jumbo_Bton"));
							map.put("BG_Production_Bton", json.getString("BG_Production_Bton"));
							map.put("BG_SBCost_Bton", json.getString("BG_SBCost_Bton"));
							// Added first, then the list is bound again below, as in the other
							// branches.
							MyArrListCostMonthGrade.add(map);
							// listView1ProductionCostGrade is bound again on each pass, ending
							// with all rows shown.
							ListView gridView = (ListView) findViewById(R.id.listView1ProductionCostGrade);
							gridView.setAdapter(new ImageAdapterCostMonthGrade(PM1_CostBudget.this));
							registerForContextMenu(gridView);
							setListViewHeightBasedOnChildren(gridView);
							// As in the other branches, only the last pass's builder and listener
							// stay in effect.
							final android.app.AlertDialog.Builder imageDialog = new android.app.AlertDialog.Builder(PM1_CostBudget.this);
							final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
							gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

									// Uses the pm1 layout with BG_ cells, the same as the two
									// shift-level branches.
									final View layout = inflater.inflate(R.layout.custom_dialog_cost_pm1, (ViewGroup) findViewById(R.id.layout_root));

									ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
									image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));
									final TextView txtPlant = (TextView) layout.findViewById(R.id.txtPlantValue);
									final TextView txtGrade = (TextView) layout.findViewById(R.id.txtGradeValue);

									final LinearLayout NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
									final TextView NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
									final TextView NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
									final TextView NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

									final LinearLayout Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
									final TextView Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
									final TextView Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
									final TextView Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);

									final LinearLayout Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
									final TextView Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
									final TextView Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
									final TextView Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

									final LinearLayout Dry = (LinearLayout) layout.findViewById(R.id.Dry);
									final TextView Dry0 = (TextView) layout.findViewById(R.id.Dry0);
									final TextView Dry1 = (TextView) layout.findViewById(R.id.Dry1);
									final TextView Dry2 = (TextView) layout.findViewById(R.id.Dry2);

									final LinearLayout Import = (LinearLayout) layout.findViewById(R.id.Import);
									final TextView Import0 = (TextView) layout.findViewById(R.id.Import0);
									final TextView Import1 = (TextView) layout.findViewById(R.id.Import1);
									final TextView Import2 = (TextView) layout.findViewById(R.id.Import2);

									final LinearLayout Broke = (LinearLayout) layout.findViewById(R.id.Broke);
									final TextView Broke0 = (TextView) layout.findViewById(R.id.Broke0);
									final TextView Broke1 = (TextView) layout.findViewById(R.id.Broke1);
									final TextView Broke2 = (TextView) layout.findViewById(R.id.Broke2);

									final LinearLayout Filler = (LinearLayout) layout.findViewById(R.id.Filler);
									final TextView Filler0 = (TextView) layout.findViewById(R.id.Filler0);
									final TextView Filler1 = (TextView) layout.findViewById(R.id.Filler1);
									final TextView Filler2 = (TextView) layout.findViewById(R.id.Filler2);

									final LinearLayout Strach = (LinearLayout) layout.findViewById(R.id.Strach);
									final TextView Strach0 = (TextView) layout.findViewById(R.id.Strach0);
									final TextView Strach1 = (TextView) layout.findViewById(R.id.Strach1);
									final TextView Strach2 = (TextView) layout.findViewById(R.id.Strach2);

									final LinearLayout Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
									final TextView Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
									final TextView Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
									final TextView Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);

									final LinearLayout Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
									final TextView Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
									final TextView Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
									final TextView Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);


									final TextView BG_NBKP1 = (TextView) layout.findViewById(R.id.BG_NBKP1);
									final TextView BG_NBKP2 = (TextView) layout.findViewById(R.id.BG_NBKP2);

									final TextView BG_Slurry1 = (TextView) layout.findViewById(R.id.BG_Slurry1);
									final TextView BG_Slurry2 = (TextView) layout.findViewById(R.id.BG_Slurry2);

									final TextView BG_Wetbale1 = (TextView) layout.findViewById(R.id.BG_Wetbale1);
									final TextView BG_Wetbale2 = (TextView) layout.findViewById(R.id.BG_Wetbale2);

									final TextView BG_Dry1 = (TextView) layout.findViewById(R.id.BG_Dry1);
									final TextView BG_Dry2 = (TextView) layout.findViewById(R.id.BG_Dry2);

									final TextView BG_Import1 = (TextView) layout.findViewById(R.id.BG_Import1);
									final TextView BG_Import2 = (TextView) layout.findViewById(R.id.BG_Import2);

									final TextView BG_Filler1 = (TextView) layout.findViewById(R.id.BG_Filler1);
									final TextView BG_Filler2 = (TextView) layout.findViewById(R.id.BG_Filler2);

									final TextView BG_Chemical1 = (TextView) layout.findViewById(R.id.BG_Chemical1);
									final TextView BG_Chemical2 = (TextView) layout.findViewById(R.id.BG_Chemical2);

									final TextView BG_Utilities1 = (TextView) layout.findViewById(R.id.BG_Utilities1);
									final TextView BG_Utilities2 = (TextView) layout.findViewById(R.id.BG_Utilities2);

									final TextView BG_Broke1 = (TextView) layout.findViewById(R.id.BG_Broke1);
									final TextView BG_Broke2 = (TextView) layout.findViewById(R.id.BG_Broke2);

									final TextView BG_Strach1 = (TextView) layout.findViewById(R.id.BG_Strach1);
									final TextView BG_Strach2 = (TextView) layout.findViewById(R.id.BG_Strach2);


									final TextView BG_Total1 = (TextView) layout.findViewById(R.id.BG_Total1);
									final TextView BG_Total2 = (TextView) layout.findViewById(R.id.BG_Total2);

									final TextView Total3 = (TextView) layout.findViewById(R.id.Total3);
									final TextView Total4 = (TextView) layout.findViewById(R.id.Total4);

									final TextView Production1 = (TextView) layout.findViewById(R.id.Production1);
									final TextView Production2 = (TextView) layout.findViewById(R.id.Production2);

									txtPlant.setText(MyArrListCostMonthGrade.get(position).get("PlantName"));
									txtGrade.setText(MyArrListCostMonthGrade.get(position).get("Grade"));
									DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
									DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
									// Same four-value NBKP rule, applied to the grade rows.
									if(MyArrListCostMonthGrade.get(position).get("BG_NBKP_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("BG_NBKP_Bton").equals("0.0")
											&& MyArrListCostMonthGrade.get(position).get("NBKP_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("NBKP_Bton").equals("0.0")){
										NBKP.setVisibility(View.GONE);
										NBKP0.setVisibility(View.GONE);
										NBKP1.setVisibility(View.GONE);
										NBKP2.setVisibility(View.GONE);
										BG_NBKP1.setVisibility(View.GONE);
										BG_NBKP2.setVisibility(View.GONE);
									}
									Float NBKP_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("NBKP_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("NBKP_Qton").equals("0.0")) {
										NBKP1.setText("-");
									}
									else {
										NBKP1.setText(formatter.format(NBKP_Qton));
									}
									NBKP2.setText(formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("NBKP_Bton"))));



									if(MyArrListCostMonthGrade.get(position).get("Slurry_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Slurry_Bton").equals("0.0")){
										Slurry.setVisibility(View.GONE);
										Slurry0.setVisibility(View.GONE);
										Slurry1.setVisibility(View.GONE);
										Slurry2.setVisibility(View.GONE);
									}
									Float Slurry_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Slurry_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("Slurry_Qton").equals("0.0")) {
										Slurry1.setText("-");
									}
									else {
										Slurry1.setText(formatter.format(Slurry_Qton));
									}
									Slurry2.setText(formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Slurry_Bton"))));



									if(MyArrListCostMonthGrade.get(position).get("WetBale_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("WetBale_Bton").equals("0.0")){
										Wetbale.setVisibility(View.GONE);
										Wetbale0.setVisibility(View.GONE);
										Wetbale1.setVisibility(View.GONE);
										Wetbale2.setVisibility(View.GONE);
									}
									Float WetBale_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("WetBale_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("WetBale_Qton").equals("0.0")) {
										Wetbale1.setText("-");
									}
									else {
										Wetbale1.setText(formatter.format(WetBale_Qton));
									}
									Wetbale2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("WetBale_Bton"))));

									if(MyArrListCostMonthGrade.get(position).get("Dry_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Dry_Bton").equals("0.0")){
										Dry.setVisibility(View.GONE);
										Dry0.setVisibility(View.GONE);
										Dry1.setVisibility(View.GONE);
										Dry2.setVisibility(View.GONE);
									}
									Float Dry_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Dry_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("Dry_Qton").equals("0.0")) {
										Dry1.setText("-");
									}
									else {
										Dry1.setText(formatter.format(Dry_Qton));
									}
									Dry2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Dry_Bton"))));

									if(MyArrListCostMonthGrade.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("LbkpImport_Bton").equals("0.0")){
										Import.setVisibility(View.GONE);
										Import0.setVisibility(View.GONE);
										Import1.setVisibility(View.GONE);
										Import2.setVisibility(View.GONE);
									}
									Float LbkpImport_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("LbkpImport_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("LbkpImport_Qton").equals("0.0")) {
										Import1.setText("-");
									}
									else {
										Import1.setText(formatter.format(LbkpImport_Qton));
									}
									Import2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("LbkpImport_Bton"))));

									if(MyArrListCostMonthGrade.get(position).get("Broke_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Broke_Bton").equals("0.0")){
										Broke.setVisibility(View.GONE);
										Broke0.setVisibility(View.GONE);
										Broke1.setVisibility(View.GONE);
										Broke2.setVisibility(View.GONE);
									}
									Float Broke_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Broke_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("Broke_Qton").equals("0.0")) {
										Broke1.setText("-");

									}
									else {
										Broke1.setText(formatter.format(Broke_Qton));
									}
									Broke2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Broke_Bton"))));

									if(MyArrListCostMonthGrade.get(position).get("Filler_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Filler_Bton").equals("0.0")){
										Filler.setVisibility(View.GONE);
										Filler0.setVisibility(View.GONE);
										Filler1.setVisibility(View.GONE);
										Filler2.setVisibility(View.GONE);
									}
									Float Filler_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Filler_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("Filler_Qton").equals("0.0")) {
										Filler1.setText("-");
									}
									else {
										Filler1.setText(formatter.format(Filler_Qton));
									}
									Filler2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Filler_Bton"))));

									// The Starch pair is tested as text against "0.0", as for
									// every other component.
									if(MyArrListCostMonthGrade.get(position).get("Starch_Bton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Starch_Qton").equals("0.0")){
										Strach.setVisibility(View.GONE);
										Strach0.setVisibility(View.GONE);
										Strach1.setVisibility(View.GONE);
										Strach2.setVisibility(View.GONE);
									}
									Float Starch_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Starch_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("Starch_Qton").equals("0.0")) {
										Strach1.setText("-");
									}
									else {
										Strach1.setText(formatter.format(Starch_Qton));
									}
									Strach2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Starch_Bton"))));

									if(MyArrListCostMonthGrade.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Other_Chem_Bton").equals("0.0")){
										Chemical.setVisibility(View.GONE);
										Chemical0.setVisibility(View.GONE);
										Chemical1.setVisibility(View.GONE);
										Chemical2.setVisibility(View.GONE);
									}
									Float Other_Chem_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Other_Chem_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("Other_Chem_Qton").equals("0.0")) {
										Chemical1.setText("-");
									}
									else {
										Chemical1.setText(formatter.format(Other_Chem_Qton));
									}

									Chemical2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Other_Chem_Bton"))));

									if(MyArrListCostMonthGrade.get(position).get("Utilities_Qton").equals("0.0") && MyArrListCostMonthGrade.get(position).get("Utilities_Bton").equals("0.0")){
										Utilities.setVisibility(View.GONE);
										Utilities0.setVisibility(View.GONE);
										Utilities1.setVisibility(View.GONE);
										Utilities2.setVisibility(View.GONE);
									}
									Float Utilities_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("Utilities_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("Utilities_Qton").equals("0.0")) {
										Utilities1.setText("-");
									}
									else {
										Utilities1.setText(formatter.format(Utilities_Qton));
									}
									Utilities2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Utilities_Bton"))));


									Float BG_NBKP_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_NBKP_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_NBKP_Qton").equals("0.0")) {
										BG_NBKP1.setText("-");
									}
									else {
										BG_NBKP1.setText(formatter.format(BG_NBKP_Qton));
									}
									BG_NBKP2.setText(formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_NBKP_Bton"))));



									Float BG_Slurry_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Slurry_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_Slurry_Qton").equals("0.0")) {
										BG_Slurry1.setText("-");
									}
									else {
										BG_Slurry1.setText(formatter.format(BG_Slurry_Qton));
									}
									BG_Slurry2.setText(formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Slurry_Bton"))));




									Float BG_WetBale_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_WetBale_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_WetBale_Qton").equals("0.0")) {
										BG_Wetbale1.setText("-");
									}
									else {
										BG_Wetbale1.setText(formatter.format(BG_WetBale_Qton));
									}
									BG_Wetbale2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_WetBale_Bton"))));

									Float BG_Dry_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Dry_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_Dry_Qton").equals("0.0")) {
										BG_Dry1.setText("-");
									}
									else {
										BG_Dry1.setText(formatter.format(BG_Dry_Qton));
									}
									BG_Dry2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Dry_Bton"))));




									Float BG_LbkpImport_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_LbkpImport_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_LbkpImport_Qton").equals("0.0")) {
										BG_Import1.setText("-");
									}
									else {
										BG_Import1.setText(formatter.format(BG_LbkpImport_Qton));
									}
									BG_Import2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_LbkpImport_Bton"))));



									Float BG_Broke_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Broke_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_Broke_Qton").equals("0.0")) {
										BG_Broke1.setText("-");
									}
									else {
										BG_Broke1.setText(formatter.format(BG_Broke_Qton));
									}
									BG_Broke2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Broke_Bton"))));



									Float BG_Filler_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Filler_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_Filler_Qton").equals("0.0")) {
										BG_Filler1.setText("-");
									}
									else {
										BG_Filler1.setText(formatter.format(BG_Filler_Qton));
									}
									BG_Filler2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Filler_Bton"))));




									Float BG_Starch_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Starch_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_Starch_Qton").equals("0.0")) {
										BG_Strach1.setText("-");
									}
									else {
										BG_Strach1.setText(formatter.format(BG_Starch_Qton));
									}
									BG_Strach2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Starch_Bton"))));


									Float BG_Other_Chem_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Other_Chem_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_Other_Chem_Qton").equals("0.0")) {
										BG_Chemical1.setText("-");
									}
									else {
										BG_Chemical1.setText(formatter.format(BG_Other_Chem_Qton));
									}
									BG_Chemical2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Other_Chem_Bton"))));

									Float BG_Utilities_Qton = Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Utilities_Qton"));
									Log.d("BG_Utilities_Qton",MyArrListCostMonthGrade.get(position).get("BG_Utilities_Qton"));
									if(MyArrListCostMonthGrade.get(position).get("BG_Utilities_Qton").equals("0.0")) {
										BG_Utilities1.setText("-");
									}
									else {
										BG_Utilities1.setText(formatter.format(BG_Utilities_Qton));
									}
									BG_Utilities2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Utilities_Bton"))));






									BG_Total2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Total_Variable_jumbo_Bton"))));
									// BG_Total1 is summed from the same seven BG_ Qton components
									// as in the other pm1 dialogs.
									BG_Total1.setText(formatter.format(Float.valueOf(BG_NBKP_Qton + BG_Slurry_Qton + BG_WetBale_Qton + BG_Dry_Qton + BG_LbkpImport_Qton + BG_Broke_Qton + BG_Filler_Qton)));
									BG_Total2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("BG_Total_Variable_jumbo_Bton"))));

									// Total3 is the same seven-term device-side sum; Total4 beside
									// it shows the server total.
									Total3.setText(formatter.format(Float.valueOf(NBKP_Qton + Slurry_Qton + WetBale_Qton + Dry_Qton + LbkpImport_Qton + Broke_Qton + Filler_Qton)));
									Total4.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Total_Variable_jumbo_Bton"))));

									Production2.setText(formatter2.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Production_Bton"))));



									imageDialog.setIcon(android.R.drawable.btn_star_big_on);
									// Title is the row's grade from the by-grade reply.
									imageDialog.setTitle("" + MyArrListCostMonthGrade.get(position).get("Grade"));
									imageDialog.setView(layout);
									imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									imageDialog.create();
									imageDialog.show();
								}
							});//end gridView.setOnItemClickListener

						}//end for
					}
					else
					{
						// A Result other than "OK" ends up here; PD has already been dismissed
						// above.
						Toast.makeText(PM1_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}


//********************** start GetViewPaperAccummulateCostingMonthly
				else if(StrReturn.equals("GetViewPaperAccummulateCostingMonthly"))
			{
				try {
					// Unlike the by-grade branch, this one does not touch PD.
					JSONObject jObj = new JSONObject(StrData);
					Log.d("ReturnData",StrData);
					// Getting JSON Array
					JSONArray jResultInfo = jObj.getJSONArray("ResultTable");
					JSONObject o;
					o = jResultInfo.getJSONObject(0);

					String Result = o.getString("Result");
					if(Result.equals("OK")) {
						JSONArray aryJson = jObj.getJSONArray("Table0");
						// Created only when Result is "OK", so an error reply keeps the old rows
						// on screen.
						MyArrListCostMonth = new ArrayList<HashMap<String, String>>();
						for (int i=0; i<aryJson.length(); i++) {
							JSONObject json = aryJson.getJSONObject(i);
							Log.d("Costing=",json.getString("MonthID"));
							HashMap<String, String> map = new HashMap<String, String>();

							map.put("PlantID", json.getString("PlantID"));
							map.put("PlantName", json.getString("PlantName"));
							// These rows have no grade, so GradeID is "" and Grade is "All"; the
							// dialog title therefore reads "All".
							map.put("GradeID", "");
							map.put("Grade", "All");
							map.put("DateStart", json.getString("DateStart"));
							map.put("DateStop", json.getString("DateStop"));
							map.put("NBKP_Qton", json.getString("NBKP_Qton"));
							map.put("Slurry_Qton", json.getString("Slurry_Qton"));
							map.put("WetBale_Qton", json.getString("WetBale_Qton"));
							map.put("Dry_Qton", json.getString("Dry_Qton"));
							map.put("LbkpImport_Qton", json.getString("LbkpImport_Qton"));
							map.put("Broke_Qton", json.getString("Broke_Qton"));
							map.put("Filler_Qton", json.getString("Filler_Qton"));
							map.put("Starch_Qton", json.getString("Starch_Qton"));
							map.put("Other_Chem_Qton", json.getString("Other_Chem_Qton"));
							map.put("Utilities_Qton", json.getString("Utilities_Qton"));
							map.put("Total_Variable_jumbo_Qton", json.getString("Total_Variable_jumbo_Qton"));
							map.put("NBKP_Bton", json.getString("NBKP_Bton"));
							map.put("Slurry_Bton", json.getString("Slurry_Bton"));
							map.put("WetBale_Bton", json.getString("WetBale_Bton"));
							map.put("Dry_Bton", json.getString("Dry_Bton"));
							map.put("LbkpImport_Bton", json.getString("LbkpImport_Bton"));
							map.put("Broke_Bton", json.getString("Broke_Bton"));
							map.put("Filler_Bton", json.getString("Filler_Bton"));
							map.put("Starch_Bton", json.getString("Starch_Bton"));
							map.put("Other_Chem_Bton", json.getString("Other_Chem_Bton"));
							map.put("Utilities_Bton", json.getString("Utilities_Bton"));
							map.put("Total_Variable_jumbo_Bton", json.getString("Total_Variable_jumbo_Bton"));
							map.put("Production_Bton", json.getString("Production_Bton"));
							map.put("SBCost_Bton", json.getString("SBCost_Bton"));
							// No BG_ keys are stored for these rows; the click dialog uses the
							// custom_dialog_cost layout and fills no BG_ cells.
							map.put("Loss_Time", json.getString("Loss_Time"));

							MyArrListCostMonth.add(map);


							// listView1ProductionCostMonth is bound again on each pass with
							// ImageAdapterCostMonth.
							ListView gridView = (ListView) findViewById(R.id.listView1ProductionCostMonth);
							gridView.setAdapter(new ImageAdapterCostMonth(PM1_CostBudget.this));
							registerForContextMenu(gridView);
							setListViewHeightBasedOnChildren(gridView);
							final android.app.AlertDialog.Builder imageDialog = new android.app.AlertDialog.Builder(PM1_CostBudget.this);
							final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
							gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

									// custom_dialog_cost rather than the pm1 layout; only the
									// plain Qton and Bton cells are looked up and filled.
									final View layout = inflater.inflate(R.layout.custom_dialog_cost, (ViewGroup) findViewById(R.id.layout_root));

									ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
									image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));
									final TextView txtPlant = (TextView) layout.findViewById(R.id.txtPlantValue);
									final TextView txtGrade = (TextView) layout.findViewById(R.id.txtGradeValue);

									final LinearLayout NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
									final TextView NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
									final TextView NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
									final TextView NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

									final LinearLayout Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
									final TextView Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
									final TextView Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
									final TextView Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);

									final LinearLayout Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
									final TextView Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
									final TextView Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
									final TextView Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

									final LinearLayout Dry = (LinearLayout) layout.findViewById(R.id.Dry);
									final TextView Dry0 = (TextView) layout.findViewById(R.id.Dry0);
									final TextView Dry1 = (TextView) layout.findViewById(R.id.Dry1);
									final TextView Dry2 = (TextView) layout.findViewById(R.id.Dry2);

									final LinearLayout Import = (LinearLayout) layout.findViewById(R.id.Import);
									final TextView Import0 = (TextView) layout.findViewById(R.id.Import0);
									final TextView Import1 = (TextView) layout.findViewById(R.id.Import1);
									final TextView Import2 = (TextView) layout.findViewById(R.id.Import2);

									final LinearLayout Broke = (LinearLayout) layout.findViewById(R.id.Broke);
									final TextView Broke0 = (TextView) layout.findViewById(R.id.Broke0);
									final TextView Broke1 = (TextView) layout.findViewById(R.id.Broke1);
									final TextView Broke2 = (TextView) layout.findViewById(R.id.Broke2);

									final LinearLayout Filler = (LinearLayout) layout.findViewById(R.id.Filler);
									final TextView Filler0 = (TextView) layout.findViewById(R.id.Filler0);
									final TextView Filler1 = (TextView) layout.findViewById(R.id.Filler1);
									final TextView Filler2 = (TextView) layout.findViewById(R.id.Filler2);

									final LinearLayout Strach = (LinearLayout) layout.findViewById(R.id.Strach);
									final TextView Strach0 = (TextView) layout.findViewById(R.id.Strach0);
									final TextView Strach1 = (TextView) layout.findViewById(R.id.Strach1);
									final TextView Strach2 = (TextView) layout.findViewById(R.id.Strach2);

									final LinearLayout Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
									final TextView Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
									final TextView Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
									final TextView Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);

									final LinearLayout Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
									final TextView Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
									final TextView Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
									final TextView Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);

									final TextView Total3 = (TextView) layout.findViewById(R.id.Total3);
									final TextView Total4 = (TextView) layout.findViewById(R.id.Total4);

									final TextView Production2 = (TextView) layout.findViewById(R.id.Production2);



									txtPlant.setText(MyArrListCostMonth.get(position).get("PlantName"));
									txtGrade.setText(MyArrListCostMonth.get(position).get("Grade"));
									// A single formatter is enough here because the BG_ cells are
									// not used.
									DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
									// With no BG_ values, the NBKP row is hidden on its plain pair
									// alone, the same as every other component here.
									if(MyArrListCostMonth.get(position).get("NBKP_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("NBKP_Bton").equals("0.0")){
										NBKP.setVisibility(View.GONE);
										NBKP0.setVisibility(View.GONE);
										NBKP1.setVisibility(View.GONE);
										NBKP2.setVisibility(View.GONE);
									}
									Float NBKP_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("NBKP_Qton"));
									if(MyArrListCostMonth.get(position).get("NBKP_Qton").equals("0.0")) {
										NBKP1.setText("-");
									}
									else {
										NBKP1.setText(formatter.format(NBKP_Qton));
									}
									NBKP2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("NBKP_Bton"))));



									if(MyArrListCostMonth.get(position).get("Slurry_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Slurry_Bton").equals("0.0")){
										Slurry.setVisibility(View.GONE);
										Slurry0.setVisibility(View.GONE);
										Slurry1.setVisibility(View.GONE);
										Slurry2.setVisibility(View.GONE);
									}
									Float Slurry_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Slurry_Qton"));
									if(MyArrListCostMonth.get(position).get("Slurry_Qton").equals("0.0")) {
										Slurry1.setText("-");
									}
									else {
										Slurry1.setText(formatter.format(Slurry_Qton));
									}
									Slurry2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Slurry_Bton"))));



									if(MyArrListCostMonth.get(position).get("WetBale_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("WetBale_Bton").equals("0.0")){
										Wetbale.setVisibility(View.GONE);
										Wetbale0.setVisibility(View.GONE);
										Wetbale1.setVisibility(View.GONE);
										Wetbale2.setVisibility(View.GONE);
									}
									Float WetBale_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("WetBale_Qton"));
									if(MyArrListCostMonth.get(position).get("WetBale_Qton").equals("0.0")) {
										Wetbale1.setText("-");
									}
									else {
										Wetbale1.setText(formatter.format(WetBale_Qton));
									}
									Wetbale2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("WetBale_Bton"))));

									if(MyArrListCostMonth.get(position).get("Dry_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Dry_Bton").equals("0.0")){
										Dry.setVisibility(View.GONE);
										Dry0.setVisibility(View.GONE);
										Dry1.setVisibility(View.GONE);
										Dry2.setVisibility(View.GONE);
									}
									Float Dry_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Dry_Qton"));
									if(MyArrListCostMonth.get(position).get("Dry_Qton").equals("0.0")) {
										Dry1.setText("-");
									}
									else {
										Dry1.setText(formatter.format(Dry_Qton));
									}
									Dry2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Dry_Bton"))));

									if(MyArrListCostMonth.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("LbkpImport_Bton").equals("0.0")){
										Import.setVisibility(View.GONE);
										Import0.setVisibility(View.GONE);
										Import1.setVisibility(View.GONE);
										Import2.setVisibility(View.GONE);
									}
									Float LbkpImport_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("LbkpImport_Qton"));
									if(MyArrListCostMonth.get(position).get("LbkpImport_Qton").equals("0.0")) {
										Import1.setText("-");
									}
									else {
										Import1.setText(formatter.format(LbkpImport_Qton));
									}
									Import2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("LbkpImport_Bton"))));

									if(MyArrListCostMonth.get(position).get("Broke_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Broke_Bton").equals("0.0")){
										Broke.setVisibility(View.GONE);
										Broke0.setVisibility(View.GONE);
										Broke1.setVisibility(View.GONE);
										Broke2.setVisibility(View.GONE);
									}
									Float Broke_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Broke_Qton"));
									if(MyArrListCostMonth.get(position).get("Broke_Qton").equals("0.0")) {
										Broke1.setText("-");

									}
									else {
										Broke1.setText(formatter.format(Broke_Qton));
									}
									Broke2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Broke_Bton"))));

									if(MyArrListCostMonth.get(position).get("Filler_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Filler_Bton").equals("0.0")){
										Filler.setVisibility(View.GONE);
										Filler0.setVisibility(View.GONE);
										Filler1.setVisibility(View.GONE);
										Filler2.setVisibility(View.GONE);
									}
									Float Filler_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Filler_Qton"));
									if(MyArrListCostMonth.get(position).get("Filler_Qton").equals("0.0")) {
										Filler1.setText("-");
									}
									else {
										Filler1.setText(formatter.format(Filler_Qton));
									}
									Filler2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Filler_Bton"))));

									if(MyArrListCostMonth.get(position).get("Starch_Bton").equals("0.0") && MyArrListCostMonth.get(position).get("Starch_Qton").equals("0.0")){
										Strach.setVisibility(View.GONE);
										Strach0.setVisibility(View.GONE);
										Strach1.setVisibility(View.GONE);
										Strach2.setVisibility(View.GONE);
									}
									Float Starch_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Starch_Qton"));
									// This dialog sets the Starch label text to "Strach" in code.
									Strach0.setText("Strach");
									if(MyArrListCostMonth.get(position).get("Starch_Qton").equals("0.0")) {
										Strach1.setText("-");
									}
									else {
										Strach1.setText(formatter.format(Starch_Qton));
									}
									Strach2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Starch_Bton"))));

									if(MyArrListCostMonth.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Other_Chem_Bton").equals("0.0")){
										Chemical.setVisibility(View.GONE);
										Chemical0.setVisibility(View.GONE);
										Chemical1.setVisibility(View.GONE);
										Chemical2.setVisibility(View.GONE);
									}
									Float Other_Chem_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Other_Chem_Qton"));
									if(MyArrListCostMonth.get(position).get("Other_Chem_Qton").equals("0.0")) {
										Chemical1.setText("-");
									}
									else {
										Chemical1.setText(formatter.format(Other_Chem_Qton));
									}

									Chemical2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Other_Chem_Bton"))));

									if(MyArrListCostMonth.get(position).get("Utilities_Qton").equals("0.0") && MyArrListCostMonth.get(position).get("Utilities_Bton").equals("0.0")){
										Utilities.setVisibility(View.GONE);
										Utilities0.setVisibility(View.GONE);
										Utilities1.setVisibility(View.GONE);
										Utilities2.setVisibility(View.GONE);
									}
									Float Utilities_Qton = Float.valueOf(MyArrListCostMonth.get(position).get("Utilities_Qton"));
									if(MyArrListCostMonth.get(position).get("Utilities_Qton").equals("0.0")) {
										Utilities1.setText("-");
									}
									else {
										Utilities1.setText(formatter.format(Utilities_Qton));
									}
									Utilities2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Utilities_Bton"))));



									// Total3 is the same seven-term sum of plain Qton values;
									// Total4 shows the server's Total_Variable_jumbo_Bton.
									Total3.setText(formatter.format(Float.valueOf(NBKP_Qton + Slurry_Qton + WetBale_Qton + Dry_Qton + LbkpImport_Qton + Broke_Qton + Filler_Qton)));
									Total4.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Total_Variable_jumbo_Bton"))));

									Production2.setText(formatter.format(Float.valueOf(MyArrListCostMonth.get(position).get("Production_Bton"))));



									imageDialog.setIcon(android.R.drawable.btn_star_big_on);
									imageDialog.setTitle("" + MyArrListCostMonth.get(position).get("Grade"));
									imageDialog.setView(layout);
									imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									imageDialog.create();
									imageDialog.show();
								}
							});//end gridView.setOnItemClickListener

						}//end for
					}
					else
					{
						// A Result other than "OK" keeps the previous monthly rows and shows this
						// toast.
						Toast.makeText(PM1_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if(StrReturn.equals("GetViewPaperAccummulateCostingDaily"))
			{
				try {
					// Same wrapper shape; like the monthly branch, it leaves PD alone.
					JSONObject jObj = new JSONObject(StrData);
					Log.d("ReturnData",StrData);
					// Getting JSON Array
					JSONArray jResultInfo = jObj.getJSONArray("ResultTable");
					JSONObject o;
					o = jResultInfo.getJSONObject(0);

					String Result = o.getString("Result");
					if(Result.equals("OK")) {
						JSONArray aryJson = jObj.getJSONArray("Table0");
						// A new list only after an "OK" result.
						MyArrListCostDaily = new ArrayList<HashMap<String, String>>();
						for (int i=0; i<aryJson.length(); i++) {
							JSONObject json = aryJson.getJSONObject(i);
							// ProdDate is read outside the inner try, so a row without it ends the
							// whole branch through the outer catch, not through the break below.
							Log.d("Costing=",json.getString("ProdDate"));
							HashMap<String, String> map = new HashMap<String, String>();
							// The inner try covers one row's fields: on JSONException it breaks
							// out of the loop, so earlier rows stay, while this row and all later
							// ones are dropped. If the first row fails, no adapter is bound from
							// this reply.
							try{
							map.put("PlantID", json.getString("PlantID"));
							map.put("PlantName", json.getString("PlantName"));
							map.put("GradeID", "");
							map.put("Grade", "All");
							map.put("ProdDate", json.getString("ProdDate"));
							// DateStop is stored as "", so ImageAdapterCostDay's second column is
							// empty for daily rows.
							map.put("DateStop", "");
							map.put("NBKP_Qton", json.getString("NBKP_Qton"));
							map.put("Slurry_Qton", json.getString("Slurry_Qton"));
							map.put("WetBale_Qton", json.getString("WetBale_Qton"));
							map.put("Dry_Qton", json.getString("Dry_Qton"));
							map.put("LbkpImport_Qton", json.getString("LbkpImport_Qton"));
							map.put("Broke_Qton", json.getString("Broke_Qton"));
							map.put("Filler_Qton", json.getString("Filler_Qton"));
							map.put("Starch_Qton", json.getString("Starch_Qton"));
							map.put("Other_Chem_Qton", json.getString("Other_Chem_Qton"));
							map.put("Utilities_Qton", json.getString("Utilities_Qton"));
							map.put("Total_Variable_jumbo_Qton", json.getString("Total_Variable_jumbo_Qton"));
							map.put("NBKP_Bton", json.getString("NBKP_Bton"));
							map.put("Slurry_Bton", json.getString("Slurry_Bton"));
							map.put("WetBale_Bton", json.getString("WetBale_Bton"));
							map.put("Dry_Bton", json.getString("Dry_Bton"));
							map.put("LbkpImport_Bton", json.getString("LbkpImport_Bton"));
							map.put("Broke_Bton", json.getString("Broke_Bton"));
							map.put("Filler_Bton", json.getString("Filler_Bton"));
							map.put("Starch_Bton", json.getString("Starch_Bton"));
							map.put("Other_Chem_Bton", json.getString("Other_Chem_Bton"));
							map.put("Utilities_Bton", json.getString("Utilities_Bton"));
							map.put("Total_Variable_jumbo_Bton", json.getString("Total_Variable_jumbo_Bton"));
							map.put("Production_Bton", json.getString("Production_Bton"));
							map.put("SBCost_Bton", json.getString("SBCost_Bton"));
							map.put("Loss_Time", json.getString("Loss_Time"));
							}
							catch (JSONException e)
							{
								e.printStackTrace();
								break;
							}
							// Added only after all of this row's fields were read without error.
							MyArrListCostDaily.add(map);
							// listView1Day is bound again on each pass with ImageAdapterCostDay.
							ListView gridView = (ListView) findViewById(R.id.listView1Day);
							gridView.setAdapter(new ImageAdapterCostDay(PM1_CostBudget.this));
							registerForContextMenu(gridView);
							setListViewHeightBasedOnChildren(gridView);
							final android.app.AlertDialog.Builder imageDialog = new android.app.AlertDialog.Builder(PM1_CostBudget.this);
							final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
							gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

									// Uses the custom_dialog_cost layout, the same as the
									// monthly-all dialog; no BG_ cells are filled.
									final View layout = inflater.inflate(R.layout.custom_dialog_cost, (ViewGroup) findViewById(R.id.layout_root));

									ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
									image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));
									final TextView txtPlant = (TextView) layout.findViewById(R.id.txtPlantValue);
									final TextView txtGrade = (TextView) layout.findViewById(R.id.txtGradeValue);

									final LinearLayout NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
									final TextView NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
									final TextView NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
									final TextView NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);

									final LinearLayout Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
									final TextView Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
									final TextView Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
									final TextView Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);

									final LinearLayout Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
									final TextView Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
									final TextView Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
									final TextView Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);

									final LinearLayout Dry = (LinearLayout) layout.findViewById(R.id.Dry);
									final TextView Dry0 = (TextView) layout.findViewById(R.id.Dry0);
									final TextView Dry1 = (TextView) layout.findViewById(R.id.Dry1);
									final TextView Dry2 = (TextView) layout.findViewById(R.id.Dry2);

									final LinearLayout Import = (LinearLayout) layout.findViewById(R.id.Import);
									final TextView Import0 = (TextView) layout.findViewById(R.id.Import0);
									final TextView Import1 = (TextView) layout.findViewById(R.id.Import1);
									final TextView Import2 = (TextView) layout.findViewById(R.id.Import2);

									final LinearLayout Broke = (LinearLayout) layout.findViewById(R.id.Broke);
									final TextView Broke0 = (TextView) layout.findViewById(R.id.Broke0);
									final TextView Broke1 = (TextView) layout.findViewById(R.id.Broke1);
									final TextView Broke2 = (TextView) layout.findViewById(R.id.Broke2);

									final LinearLayout Filler = (LinearLayout) layout.findViewById(R.id.Filler);
									final TextView Filler0 = (TextView) layout.findViewById(R.id.Filler0);
									final TextView Filler1 = (TextView) layout.findViewById(R.id.Filler1);
									final TextView Filler2 = (TextView) layout.findViewById(R.id.Filler2);

									final LinearLayout Strach = (LinearLayout) layout.findViewById(R.id.Strach);
									final TextView Strach0 = (TextView) layout.findViewById(R.id.Strach0);
									final TextView Strach1 = (TextView) layout.findViewById(R.id.Strach1);
									final TextView Strach2 = (TextView) layout.findViewById(R.id.Strach2);

									final LinearLayout Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
									final TextView Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
									final TextView Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
									final TextView Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);

									final LinearLayout Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
									final TextView Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
									final TextView Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
									final TextView Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);

									final TextView Total3 = (TextView) layout.findViewById(R.id.Total3);
									final TextView Total4 = (TextView) layout.findViewById(R.id.Total4);

									final TextView Production2 = (TextView) layout.findViewById(R.id.Production2);



									txtPlant.setText(MyArrListCostDaily.get(position).get("PlantName"));
									txtGrade.setText(MyArrListCostDaily.get(position).get("Grade"));
									DecimalFormat formatter = new DecimalFormat("#,###,##0.00");

									// The NBKP row is hidden on its plain pair only, as in the
									// monthly-all dialog.
									if(MyArrListCostDaily.get(position).get("NBKP_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("NBKP_Bton").equals("0.0")){
										NBKP.setVisibility(View.GONE);
										NBKP0.setVisibility(View.GONE);
										NBKP1.setVisibility(View.GONE);
										NBKP2.setVisibility(View.GONE);
									}
									Float NBKP_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("NBKP_Qton"));
									if(MyArrListCostDaily.get(position).get("NBKP_Qton").equals("0.0")) {
										NBKP1.setText("-");
									}
									else {
										NBKP1.setText(formatter.format(NBKP_Qton));
									}
									NBKP2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("NBKP_Bton"))));



									if(MyArrListCostDaily.get(position).get("Slurry_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Slurry_Bton").equals("0.0")){
										Slurry.setVisibility(View.GONE);
										Slurry0.setVisibility(View.GONE);
										Slurry1.setVisibility(View.GONE);
										Slurry2.setVisibility(View.GONE);
									}
									Float Slurry_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Slurry_Qton"));
									if(MyArrListCostDaily.get(position).get("Slurry_Qton").equals("0.0")) {
										Slurry1.setText("-");
									}
									else {
										Slurry1.setText(formatter.format(Slurry_Qton));
									}
									Slurry2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Slurry_Bton"))));



									if(MyArrListCostDaily.get(position).get("WetBale_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("WetBale_Bton").equals("0.0")){
										Wetbale.setVisibility(View.GONE);
										Wetbale0.setVisibility(View.GONE);
										Wetbale1.setVisibility(View.GONE);
										Wetbale2.setVisibility(View.GONE);
									}
									Float WetBale_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("WetBale_Qton"));
									if(MyArrListCostDaily.get(position).get("WetBale_Qton").equals("0.0")) {
										Wetbale1.setText("-");
									}
									else {
										Wetbale1.setText(formatter.format(WetBale_Qton));
									}
									Wetbale2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("WetBale_Bton"))));

									if(MyArrListCostDaily.get(position).get("Dry_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Dry_Bton").equals("0.0")){
										Dry.setVisibility(View.GONE);
										Dry0.setVisibility(View.GONE);
										Dry1.setVisibility(View.GONE);
										Dry2.setVisibility(View.GONE);
									}
									Float Dry_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Dry_Qton"));
									if(MyArrListCostDaily.get(position).get("Dry_Qton").equals("0.0")) {
										Dry1.setText("-");
									}
									else {
										Dry1.setText(formatter.format(Dry_Qton));
									}
									Dry2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Dry_Bton"))));

									if(MyArrListCostDaily.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("LbkpImport_Bton").equals("0.0")){
										Import.setVisibility(View.GONE);
										Import0.setVisibility(View.GONE);
										Import1.setVisibility(View.GONE);
										Import2.setVisibility(View.GONE);
									}
									Float LbkpImport_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("LbkpImport_Qton"));
									if(MyArrListCostDaily.get(position).get("LbkpImport_Qton").equals("0.0")) {
										Import1.setText("-");
									}
									else {
										Import1.setText(formatter.format(LbkpImport_Qton));
									}
									Import2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("LbkpImport_Bton"))));

									if(MyArrListCostDaily.get(position).get("Broke_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Broke_Bton").equals("0.0")){
										Broke.setVisibility(View.GONE);
										Broke0.setVisibility(View.GONE);
										Broke1.setVisibility(View.GONE);
										Broke2.setVisibility(View.GONE);
									}
									Float Broke_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Broke_Qton"));
									if(MyArrListCostDaily.get(position).get("Broke_Qton").equals("0.0")) {
										Broke1.setText("-");

									}
									else {
										Broke1.setText(formatter.format(Broke_Qton));
									}
									Broke2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Broke_Bton"))));

									if(MyArrListCostDaily.get(position).get("Filler_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Filler_Bton").equals("0.0")){
										Filler.setVisibility(View.GONE);
										Filler0.setVisibility(View.GONE);
										Filler1.setVisibility(View.GONE);
										Filler2.setVisibility(View.GONE);
									}
									Float Filler_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Filler_Qton"));
									if(MyArrListCostDaily.get(position).get("Filler_Qton").equals("0.0")) {
										Filler1.setText("-");
									}
									else {
										Filler1.setText(formatter.format(Filler_Qton));
									}
									Filler2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Filler_Bton"))));

									if(MyArrListCostDaily.get(position).get("Starch_Bton").equals("0.0") && MyArrListCostDaily.get(position).get("Starch_Qton").equals("0.0")){
										Strach.setVisibility(View.GONE);
										Strach0.setVisibility(View.GONE);
										Strach1.setVisibility(View.GONE);
										Strach2.setVisibility(View.GONE);
									}
									Float Starch_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Starch_Qton"));
									// Sets the Starch label text to "Strach", as the monthly-all
									// dialog does.
									Strach0.setText("Strach");
									if(MyArrListCostDaily.get(position).get("Starch_Qton").equals("0.0")) {
										Strach1.setText("-");
									}
									else {
										Strach1.setText(formatter.format(Starch_Qton));
									}
									Strach2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Starch_Bton"))));

									if(MyArrListCostDaily.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Other_Chem_Bton").equals("0.0")){
										Chemical.setVisibility(View.GONE);
										Chemical0.setVisibility(View.GONE);
										Chemical1.setVisibility(View.GONE);
										Chemical2.setVisibility(View.GONE);
									}
									Float Other_Chem_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Other_Chem_Qton"));
									if(MyArrListCostDaily.get(position).get("Other_Chem_Qton").equals("0.0")) {
										Chemical1.setText("-");
									}
									else {
										Chemical1.setText(formatter.format(Other_Chem_Qton));
									}

									Chemical2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Other_Chem_Bton"))));

									if(MyArrListCostDaily.get(position).get("Utilities_Qton").equals("0.0") && MyArrListCostDaily.get(position).get("Utilities_Bton").equals("0.0")){
										Utilities.setVisibility(View.GONE);
										Utilities0.setVisibility(View.GONE);
										Utilities1.setVisibility(View.GONE);
										Utilities2.setVisibility(View.GONE);
									}
									Float Utilities_Qton = Float.valueOf(MyArrListCostDaily.get(position).get("Utilities_Qton"));
									if(MyArrListCostDaily.get(position).get("Utilities_Qton").equals("0.0")) {
										Utilities1.setText("-");
									}
									else {
										Utilities1.setText(formatter.format(Utilities_Qton));
									}
									Utilities2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Utilities_Bton"))));



									// Same seven-term Total3 sum; Starch, Other_Chem and Utilities
									// are left out.
									Total3.setText(formatter.format(Float.valueOf(NBKP_Qton + Slurry_Qton + WetBale_Qton + Dry_Qton + LbkpImport_Qton + Broke_Qton + Filler_Qton)));
									Total4.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Total_Variable_jumbo_Bton"))));

									Production2.setText(formatter.format(Float.valueOf(MyArrListCostDaily.get(position).get("Production_Bton"))));



									imageDialog.setIcon(android.R.drawable.btn_star_big_on);
									// Daily rows have Grade "All", so the title is always "All".
									imageDialog.setTitle("" + MyArrListCostDaily.get(position).get("Grade"));
									imageDialog.setView(layout);
									imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									imageDialog.create();
									imageDialog.show();
								}
							});//end gridView.setOnItemClickListener

						}//end for

					}
					else
					{
						Toast.makeText(PM1_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			else if(StrReturn.equals("GetExportReportCostAccumulationByMonth")) {
					// Dismissed only if still showing, since the timeout timer may already have
					// closed it.
					if(PD.isShowing()) {
						PD.dismiss();
					}
					// An empty body shows a fixed "Email Send Error." message; any other body text
					// is shown as the alert message itself, so the server's text is what the user
					// reads.
					if(StrData.equals("")){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PM1_CostBudget.this);
						alertDialogBuilder.setTitle("Alert");
						alertDialogBuilder
								.setMessage("Email Send Error.")
								.setCancelable(true)
								.setNegativeButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									}
								});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}else{
						// Shows the non-empty reply text in an alert with a single OK button.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PM1_CostBudget.this);
						alertDialogBuilder.setTitle("Alert");
						alertDialogBuilder
								.setMessage(StrData)
								.setCancelable(true)
								.setNegativeButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									}
								});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
				}
				else if(StrReturn.equals("GetExportReportCostAccumulationByGrade")) {
					// Handled exactly like the ByMonth reply: close the progress dialog if it is
					// showing, then show an alert.
					if(PD.isShowing()) {
						PD.dismiss();
					}
					// An empty body means the fixed error message; otherwise the body text becomes
					// the message.
					if(StrData.equals("")){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PM1_CostBudget.this);
						alertDialogBuilder.setTitle("Alert");
						alertDialogBuilder
								.setMessage("Email Send Error.")
								.setCancelable(true)
								.setNegativeButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									}
								});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}else{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PM1_CostBudget.this);
						alertDialogBuilder.setTitle("Alert");
						alertDialogBuilder
								.setMessage(StrData)
								.setCancelable(true)
								.setNegativeButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									}
								});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
				}
				else if(StrReturn.equals("IpsLog")) {
						// The page-view reply needs no UI; it is only logged.
						Log.d("IpsLog Record","IpsLog Recorded");
					}
			else
			{
				// A tag that matches no branch is only logged under "Error25".
				Log.d("Error25","Error25 : BroadcastReceiver unknown intent filter");
			}
		}//end onreceive
	}
//end Broadcast

	public class ImageAdapter extends BaseAdapter {
		/**
		 * ImageAdapter backs listView1 from MyArrList, grouping rows under a date header that
		 * appears only where ProdDate changes.
		 */
		private Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			// Read at call time from MyArrList, which each monthly reply replaces.
			return MyArrList.size();
		}

		public Object getItem(int position) {
			// Returns the position rather than the map, the same as the other adapters.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds one row with a header part and a data part; the header's visibility depends on
		 * the previous row's ProdDate.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View gridView;

			// column_paper_cost_with_head is inflated only when no view can be reused.
			if (convertView == null) {
				gridView = li.inflate(R.layout.column_paper_cost_with_head, null);
			} else {
				gridView = convertView;
			}


			// Show the date header only on the first row of each production date
			if(position == 0){
				// Every branch sets the visibility explicitly, because a reused view still carries
				// the visibility from the row it showed before.
				LinearLayout headerMonth = (LinearLayout) gridView.findViewById(R.id.LinearLayoutHead);
				headerMonth.setVisibility(View.VISIBLE);
			}
			else if(MyArrList.get(position).get("ProdDate").equals(MyArrList.get(position-1).get("ProdDate"))){
				LinearLayout headerMonth = (LinearLayout) gridView.findViewById(R.id.LinearLayoutHead);
				headerMonth.setVisibility(View.GONE);
			}
			else{
				LinearLayout headerMonth = (LinearLayout) gridView.findViewById(R.id.LinearLayoutHead);
				headerMonth.setVisibility(View.VISIBLE);
			}


			TextView ColHeaderTxt = (TextView)gridView.findViewById(R.id.ColHeader);
			// The header text is set on every row, even when the header is hidden, so a reused
			// view always holds this row's date.
			ColHeaderTxt.setText(MyArrList.get(position).get("ProdDate"));
			TextView ColDateTxt = (TextView)gridView.findViewById(R.id.ColDateTxt);
			ColDateTxt.setText(MyArrList.get(position).get("ProdDate"));
			TextView ColTimeTxt = (TextView)gridView.findViewById(R.id.ColTimeTxt);
			ColTimeTxt.setText(MyArrList.get(position).get("ProdTime"));
			TextView ColShiftTxt = (TextView)gridView.findViewById(R.id.ColShiftName);
			ColShiftTxt.setText(MyArrList.get(position).get("ShiftName"));
			TextView ColGradeValueTxt = (TextView)gridView.findViewById(R.id.ColGradeValue);
			ColGradeValueTxt.setText(MyArrList.get(position).get("Grade"));
			TextView ColCostValueTxt = (TextView)gridView.findViewById(R.id.ColCostValue);
			DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
			// Cost uses the same two-decimal grouped format as the other lists; a non-numeric
			// value throws while the row is drawn.
			ColCostValueTxt.setText(formatter2.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));

			return gridView;
		}

	}
}
