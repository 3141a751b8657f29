package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aa.network.ips.listener.DateMonthDialogListener;
import com.aa.network.ips.listener.OnCancelMonthDialogListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Shows PM1 cost lists and exports cost-accumulation reports, by grade or by month, for the
 * current or a picked month. The export is started through MyUtilities.StartWebService.
 */
public class PM1_CostBudget extends AppCompatActivity {


	/**
	 * Each list backs one adapter below. Every row maps server field names such as "ProdDate" or
	 * "Total_Variable_jumbo_Bton" to string values. A list must be assigned before its adapter is
	 * attached, since getCount reads its size directly.
	 */
	ArrayList<HashMap<String, String>> MyArrListToDay,MyArrListCostDaily,MyArrListCostMonth,MyArrListCostMonthGrade;
	ProgressDialog PD;
	Handler mHandler = new Handler();



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// This is the back button
		case android.R.id.home :
			// Removes any pending posts of m_Runnable from mHandler before finishing, so it does
			// not run against a finished activity.
			mHandler.removeCallbacks(m_Runnable);
			finish();
			return true;
			
		


		case R.id.action_Export_Grade_Cuurent: {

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

			// The grade export and the monthly export differ only in this endpoint path and the
			// service name passed to StartWebService.
			String _url = hostname+"/ws/api/DCSReport/GetExportReportCostAccumulationByGrade/";
			_url += "?EmpId="+session.EmpId;
			_url += "&PlantId=PM1";
			// yyyy followed by MM, taken from the device clock in the default time zone, e.g.
			// month 3 gives "03" after the four-digit year.
			_url += "&MonthYearId="+ currentYearId+currentMonthId;
			_url += "&agentid="+agentid;
			_url += "&agentcode="+agentcode;

			MyUtilities.StartWebService(this,_url,"GetExportReportCostAccumulationByGrade");
		
			// The dialog is held in PD and is not dismissed in this method.
			PD = ProgressDialog.show(this, "Please wait", "Exporting to your e-mail...");

			return true;

		}
		case R.id.action_Export_Grade_Custom: {

			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// The layout is shared by both custom export dialogs. Each case wires its own picker
			// listeners to the inflated views.
			View layout = inflater.inflate(R.layout.custom_dialog_export_paper_cost,(ViewGroup) findViewById(R.id.layout_root));

			ImageView imageButtonDateStart = (ImageView)layout.findViewById(R.id.imageButtonDateStart);
			final TextView tvDateStart = (TextView)layout.findViewById(R.id.tvDateStart);

			imageButtonDateStart.setOnClickListener(new View.OnClickListener() {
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
										// The picker's month is 1-based (1..12). Anything outside
										// that range throws ArrayIndexOutOfBoundsException here.
										String fullMonth = months[month-1];

									DecimalFormat mFormat= new DecimalFormat("00");
									// Pads to two digits, so month 3 becomes "03" and MonthYearId
									// stays yyyyMM.
									String monthId = mFormat.format(month);

									tvDateStart.setText(fullMonth+" "+String.valueOf(year));
									// Kept in session rather than in locals, so the OK handler can
									// read them later. The grade and monthly dialogs share these
									// fields, so a pick in one carries over to the other.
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
			// Tapping the label opens the same picker as the icon, so either one can set the
			// month.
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
			dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface di, int arg) {

					// Tests the label rather than session.ExportMonthId, because the session
					// fields keep a month picked in an earlier dialog; only the picker in this
					// dialog sets this label's text.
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

						String _url = hostname + "/ws/api/DCSReport/GetExportReportCostAccumulationByGrade/";
						_url += "?EmpId=" + session.EmpId;
						_url += "&PlantId=PM1";
						// MonthYearId is the picked year followed by the zero-padded month, six
						// digits with no separator.
						_url += "&MonthYearId=" + session.ExportYearId + session.ExportMonthId;
						_url += "&agentid=" + agentid;
						_url += "&agentcode=" + agentcode;
						MyUtilities.StartWebService(PM1_CostBudget.this, _url, "GetExportReportCostAccumulationByGrade");
						PD = ProgressDialog.show(PM1_CostBudget.this, "Please wait", "Exporting to your e-mail...");

						// Closes the month dialog only after the request has started. The
						// empty-month path leaves it to the alert.
						di.dismiss();

					}

				}
			});

			dialog.create();
			dialog.show();

			return true;
		}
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


		// Same query as the grade export, sent to the monthly accumulation endpoint.
		String _url = hostname+"/ws/api/DCSReport/GetExportReportCostAccumulationByMonth/";
			_url += "?EmpId="+session.EmpId;
			_url += "&PlantId=PM1";
			_url += "&MonthYearId="+ currentYearId+currentMonthId;
			_url += "&agentid="+agentid;
			_url += "&agentcode="+agentcode;

	MyUtilities.StartWebService(this,_url,"GetExportReportCostAccumulationByMonth");

			PD = ProgressDialog.show(this, "Please wait", "Exporting to your e-mail...");

			return true;

		}
		case R.id.action_Export_Monthly_Custom: {

			final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.custom_dialog_export_paper_cost,(ViewGroup) findViewById(R.id.layout_root));

			ImageView imageButtonDateStart = (ImageView)layout.findViewById(R.id.imageButtonDateStart);
			final TextView tvDateStart = (TextView)layout.findViewById(R.id.tvDateStart);

			imageButtonDateStart.setOnClickListener(new View.OnClickListener() {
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
			dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface di, int arg) {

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

						String _url = hostname + "/ws/api/DCSReport/GetExportReportCostAccumulationByMonth/";
						_url += "?EmpId=" + session.EmpId;
						_url += "&PlantId=PM1";
						_url += "&MonthYearId=" + session.ExportYearId + session.ExportMonthId;
						_url += "&agentid=" + agentid;
						_url += "&agentcode=" + agentcode;
						MyUtilities.StartWebService(PM1_CostBudget.this, _url, "GetExportReportCostAccumulationByMonth");
						PD = ProgressDialog.show(PM1_CostBudget.this, "Please wait", "Exporting to your e-mail...");

						di.dismiss();

					}

				}
			});

			dialog.create();
			dialog.show();

			return true;
		}

		default :
			return super.onOptionsItemSelected(item);
		}
	}

	
	
	/**
	 * Adapter for today's rows, one per entry of MyArrListToDay, in list order.
	 */
	public class ImageAdapterToday extends BaseAdapter
	{
		private Context context;

 

		public ImageAdapterToday(Context context) 
		{
			this.context = context;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			

			// Reuses a recycled row when the list supplies one. Otherwise it inflates a new row
			// with no parent, so the layout's root params are not applied.
			View row = convertView;
			
			if(row == null) {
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
			// Groups by three and always shows two decimals, e.g. 1234567.5 gives "1,234,567.50".
			// The separators follow the default locale.
			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			// Float.valueOf throws NullPointerException if the key is missing and
			// NumberFormatException if the text is not numeric, which fails the whole row. A float
			// keeps about 7 significant digits, so 12345678.91 shows as "12,345,679.00".
			String qty = df.format( Float.valueOf( MyArrListToDay.get(position).get("Total_Variable_jumbo_Bton") ));
			txt.setText(qty);

			
			return row;
			
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row map. Callers needing the data must index the list
			// themselves.
			return position;
		}

		@Override
		public int getCount() {
			return  MyArrListToDay.size();
		}
		
		
	}



	/**
	 * Adapter for daily cost rows. It uses the same row layout as the monthly adapter, with
	 * ProdDate and DateStop in the two date columns.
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
				row = inflater.inflate(R.layout.column_paper_cost_month,null);
			}

			TextView txt = (TextView)row.findViewById(R.id.ColDateTxt);
			txt.setText(MyArrListCostDaily.get(position).get("ProdDate"));


			txt = (TextView)row.findViewById(R.id.ColTimeTxt);
			// The time column shows DateStop for daily rows.
			txt.setText(MyArrListCostDaily.get(position).get("DateStop"));




			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			txt = (TextView)row.findViewById(R.id.ColProductValue);
			// Production_Bton must be numeric text, or Float.valueOf throws, as for the cost
			// column.
			String productValue = df.format(Float.valueOf(MyArrListCostDaily.get(position).get("Production_Bton")));
			txt.setText(productValue);


			txt = (TextView)row.findViewById(R.id.ColCostValue);
			 df = new DecimalFormat("#,###,##0.00");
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
			return  MyArrListCostDaily.size();
		}


	}

	/**
	 * Adapter for monthly cost rows, showing the DateStart to DateStop span with production and
	 * cost.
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
			txt.setText(MyArrListCostMonth.get(position).get("DateStart"));

			txt = (TextView)row.findViewById(R.id.ColTimeTxt);
			txt.setText(MyArrListCostMonth.get(position).get("DateStop"));


			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			txt = (TextView)row.findViewById(R.id.ColProductValue);
			String productValue = df.format(Float.valueOf(MyArrListCostMonth.get(position).get("Production_Bton")));
			txt.setText(productValue);


			txt = (TextView)row.findViewById(R.id.ColCostValue);
			 df = new DecimalFormat("#,###,##0.00");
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
			return  MyArrListCostMonth.size();
		}


	}

	/**
	 * Adapter for monthly cost per grade. It has no production column; the grade takes its place.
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
				row = inflater.inflate(R.layout.column_paper_cost_month_grade,null);
			}

			TextView txt = (TextView)row.findViewById(R.id.ColDateTxt);
			txt.setText(MyArrListCostMonthGrade.get(position).get("DateStart"));

			txt = (TextView)row.findViewById(R.id.ColTimeTxt);
			txt.setText(MyArrListCostMonthGrade.get(position).get("DateStop"));

			txt = (TextView)row.findViewById(R.id.ColGradeValue);
			txt.setText(MyArrListCostMonthGrade.get(position).get("Grade"));


			txt = (TextView)row.findViewById(R.id.ColCostValue);
			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			// The same parse rules apply: a missing or non-numeric value throws before the row is
			// returned.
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
			return  MyArrListCostMonthGrade.size();
		}


	}



	
}
