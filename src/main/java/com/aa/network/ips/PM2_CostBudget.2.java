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
 * Screen of PM2 cost figures. Four list adapters show rows from the lists below, and the options
 * menu asks the web service to e-mail a cost report by month or by grade. The report is for the
 * current month or for a month picked in a dialog.
 */
public class PM2_CostBudget extends AppCompatActivity {

	/**
	 * Each list holds one map per row, with every column as a string. The adapters read these
	 * lists each time a row is drawn, so a list must be non-null before its adapter is attached;
	 * getCount would otherwise throw.
	 */
	ArrayList<HashMap<String, String>> MyArrListToDay;
	ArrayList<HashMap<String, String>> MyArrListCostDaily;
	ArrayList<HashMap<String, String>> MyArrListCostMonthGrade;
	ArrayList<HashMap<String, String>> MyArrListCostMonth;

	ProgressDialog PD;


	/**
	 * Created with the activity, so it is bound to the main thread's looper; the home action
	 * clears its pending m_Runnable.
	 */
	Handler mHandler = new Handler();

	/**
	 * Rows for MyArrListToDay: date, time, shift, grade and cost, in column_paper_cost.
	 */
	public class ImageAdapterToday extends BaseAdapter{
		private Context context;

		public ImageAdapterToday(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return MyArrListToDay.size();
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
			// The last group sets the grouping size to three and two decimals are always shown.
			// For example, 1234567.5 gives "1,234,567.50" and 0.5 gives "0.50". Symbols follow the
			// default locale.
			DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
			// Float.valueOf throws NumberFormatException on non-numeric text and
			// NullPointerException when the key is missing. So every row map needs a numeric
			// "Total_Variable_jumbo_Bton".
			String ResultTraPaper = formatter.format(Float.valueOf(MyArrListToDay.get(position).get("Total_Variable_jumbo_Bton")));

			ColCostValue.setText(ResultTraPaper);


			return convertView;
		}

	}
	/**
	 * Rows for MyArrListCostDaily, drawn with the same layout as the monthly adapter. Both
	 * "Production_Bton" and "Total_Variable_jumbo_Bton" must parse as numbers.
	 */
	public class ImageAdapterCostDay extends BaseAdapter{
		private Context context;

		public ImageAdapterCostDay(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return MyArrListCostDaily.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the row map; callers must index the list
			// themselves.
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
				convertView = mInflater.inflate(R.layout.column_paper_cost_month, null);
			}

			TextView ColDateTxt = (TextView) convertView.findViewById(R.id.ColDateTxt);
			ColDateTxt.setText(MyArrListCostDaily.get(position).get("ProdDate"));

			TextView ColTimeTxt = (TextView) convertView.findViewById(R.id.ColTimeTxt);
			ColTimeTxt.setText(MyArrListCostDaily.get(position).get("DateStop"));

			TextView ColProductValue = (TextView) convertView.findViewById(R.id.ColProductValue);
			// One formatter serves both numeric columns of the row.
			DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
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
	 * Rows for MyArrListCostMonth: start date, stop date, production and cost.
	 */
	public class ImageAdapterCostMonth extends BaseAdapter{
		private Context context;

		public ImageAdapterCostMonth(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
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
				convertView = mInflater.inflate(R.layout.column_paper_cost_month, null);
			}

			TextView ColDateTxt = (TextView) convertView.findViewById(R.id.ColDateTxt);
			ColDateTxt.setText(MyArrListCostMonth.get(position).get("DateStart"));

			TextView ColTimeTxt = (TextView) convertView.findViewById(R.id.ColTimeTxt);
			ColTimeTxt.setText(MyArrListCostMonth.get(position).get("DateStop"));

			TextView ColProductValue = (TextView) convertView.findViewById(R.id.ColProductValue);
			DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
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
	 * Rows for MyArrListCostMonthGrade: start date, stop date, grade and cost, in
	 * column_paper_cost_month_grade.
	 */
	public class ImageAdapterCostMonthGrade extends BaseAdapter{
		private Context context;

		public ImageAdapterCostMonthGrade(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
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
			String ResultTraPaper = formatter.format(Float.valueOf(MyArrListCostMonthGrade.get(position).get("Total_Variable_jumbo_Bton")));

			ColCostValue.setText(ResultTraPaper);


			return convertView;
		}

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Removes m_Runnable before finish so a queued post on mHandler does not run after
				// the screen closes.
				mHandler.removeCallbacks(m_Runnable);
				finish();
				return true;
			// Exports the month the device clock is in; no dialog is shown.
			case R.id.action_Export_Monthly_Current:
				Calendar calendar = Calendar.getInstance();
				// "MM" is one-based and zero-padded, so March gives "03". This matches the form
				// the month picker stores in session.ExportMonthId.
				String tempMonth = new SimpleDateFormat("MM").format(calendar.getTime());
				String tempYear= new SimpleDateFormat("yyyy").format(calendar.getTime());
				String tempDay= new SimpleDateFormat("dd").format(calendar.getTime());
				String webservice = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/GetExportReportCostAccumulationByMonth/";
				String postData = "?EmpId=" + session.EmpId;
				postData += "&PlantId=PM2";
				// The id is the four-digit year followed by the two-digit month, e.g. year then
				// "03" for March.
				postData += "&MonthYearId=" + tempYear + tempMonth;
				postData += "&agentid=" + getResources().getString(R.string.agentid) ;
				postData += "&agentcode=" + getResources().getString(R.string.agentcode) ;
				// The last argument names the request; it matches the path segment of the URL.
				MyUtilities.StartWebService(PM2_CostBudget.this, webservice + postData,"GetExportReportCostAccumulationByMonth");
				// Shown after the request is started; this class holds it in PD and does not
				// dismiss it here.
				PD = ProgressDialog.show(PM2_CostBudget.this,
						"Please wait",
						"Exporting to your e-mail...");
				return true;
			// Lets the user choose the month before exporting the monthly report.
			case R.id.action_Export_Monthly_Custom:
				final AlertDialog.Builder alertDialogBuilder_Monthly_Custom = new AlertDialog.Builder(PM2_CostBudget.this);
				LayoutInflater inflaterCustomMonthly_Custom = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View dialoglayoutMonthly_Custom = inflaterCustomMonthly_Custom.inflate(R.layout.custom_dialog_export_paper_cost, (ViewGroup) findViewById(R.id.layout_root));
				final ImageView imageButtonDateStart = (ImageView) dialoglayoutMonthly_Custom.findViewById(R.id.imageButtonDateStart);
				final TextView tvDateStart= (TextView) dialoglayoutMonthly_Custom.findViewById(R.id.tvDateStart);
				// Tapping the icon or the label opens the same month picker.
				imageButtonDateStart.setOnClickListener(new View.OnClickListener() {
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
												// In this class, session.ExportMonthId and
												// ExportYearId are written only here and in the
												// other picker callbacks. The request on OK relies
												// on them matching the label.
												session.ExportMonthId = StrMonth;
												session.ExportYearId = String.valueOf(year);
											}
										})
								.setNegativeButton(new OnCancelMonthDialogListener() {
									@Override
									public void onCancel(AlertDialog dialog) {
										// Cancel leaves the label and the session month unchanged.
										dialog.cancel();
									}
								}).show();
					}
				});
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
				alertDialogBuilder_Monthly_Custom.setIcon(android.R.drawable.btn_star_big_on);
				alertDialogBuilder_Monthly_Custom.setTitle("Export Marketing");
				alertDialogBuilder_Monthly_Custom.setView(dialoglayoutMonthly_Custom);
				alertDialogBuilder_Monthly_Custom.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// An empty label means no month has been picked in this dialog, so OK
						// shows an alert instead of sending a request.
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
							String webservice = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/GetExportReportCostAccumulationByMonth/";
							String postData = "?EmpId=" + session.EmpId;
							postData += "&PlantId=PM2";
							// Same year-then-month form as the current-month export, taken from
							// the picker's choice.
							postData += "&MonthYearId=" +  session.ExportYearId + session.ExportMonthId;
							postData += "&agentid=" + getResources().getString(R.string.agentid) ;
							postData += "&agentcode=" + getResources().getString(R.string.agentcode) ;
							MyUtilities.StartWebService(PM2_CostBudget.this, webservice + postData,"GetExportReportCostAccumulationByMonth");
							PD = ProgressDialog.show(PM2_CostBudget.this,
									"Please wait",
									"Exporting to your e-mail...");

							// Only the request path dismisses the dialog explicitly.
							dialog.dismiss();
						}
					}
				});

				alertDialogBuilder_Monthly_Custom.create();
				alertDialogBuilder_Monthly_Custom.show();

				return true;
			// Same as the current-month export, but it calls the by-grade report endpoint.
			case R.id.action_Export_Grade_Cuurent:

				Calendar calendarGradeCurrent = Calendar.getInstance();
				// Zero-padded one-based month, as in the monthly export.
				String tempMonthGradeCurrent = new SimpleDateFormat("MM").format(calendarGradeCurrent.getTime());
				String tempYearGradeCurrent= new SimpleDateFormat("yyyy").format(calendarGradeCurrent.getTime());
				String tempDayGradeCurrent= new SimpleDateFormat("dd").format(calendarGradeCurrent.getTime());
				String webserviceGradeCurrent = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/GetExportReportCostAccumulationByGrade/";
				String postDataGradeCurrent = "?EmpId=" + session.EmpId;
				postDataGradeCurrent += "&PlantId=PM2";
				postDataGradeCurrent += "&MonthYearId=" + tempYearGradeCurrent + tempMonthGradeCurrent;
				postDataGradeCurrent += "&agentid=" + getResources().getString(R.string.agentid) ;
				postDataGradeCurrent += "&agentcode=" + getResources().getString(R.string.agentcode) ;
				MyUtilities.StartWebService(PM2_CostBudget.this, webserviceGradeCurrent + postDataGradeCurrent,"GetExportReportCostAccumulationByGrade");
				PD = ProgressDialog.show(PM2_CostBudget.this,
						"Please wait",
						"Exporting to your e-mail...");
				return true;
			// Same dialog and validation as the custom monthly export, but OK calls the by-grade
			// report endpoint.
			case R.id.action_Export_Grade_Custom:

				final AlertDialog.Builder alertDialogBuilder_Grade_Custom = new AlertDialog.Builder(PM2_CostBudget.this);
				LayoutInflater inflaterCustomGradeCustoms = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				// Reuses the monthly export dialog layout, so the picker fields have the same ids.
				View dialoglayouGradeCustom = inflaterCustomGradeCustoms.inflate(R.layout.custom_dialog_export_paper_cost, (ViewGroup) findViewById(R.id.layout_root));
				final ImageView imageButtonDateStartGradeCustoms = (ImageView) dialoglayouGradeCustom.findViewById(R.id.imageButtonDateStart);
				final TextView tvDateStartGradeCustoms= (TextView) dialoglayouGradeCustom.findViewById(R.id.tvDateStart);
				imageButtonDateStartGradeCustoms.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RackMonthPicker rackMonthPicker = new RackMonthPicker(PM2_CostBudget.this);
						rackMonthPicker.setLocale(Locale.ENGLISH)
								.setPositiveButton(
										new DateMonthDialogListener() {
											@Override
											public void onDateMonth(int month, int startDate, int endDate, int year, String monthLabel) {

												// Same one-based month mapping and "00" padding as
												// the monthly picker, writing to the same session
												// fields. Whichever dialog picked last sets the
												// month sent.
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
				alertDialogBuilder_Grade_Custom.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Refuses OK until a month has been picked in this dialog.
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
							String webservice = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/GetExportReportCostAccumulationByGrade/";
							String postData = "?EmpId=" + session.EmpId;
							postData += "&PlantId=PM2";
							// Year followed by the two-digit month from the picker.
							postData += "&MonthYearId=" +  session.ExportYearId + session.ExportMonthId;
							postData += "&agentid=" + getResources().getString(R.string.agentid) ;
							postData += "&agentcode=" + getResources().getString(R.string.agentcode) ;
							MyUtilities.StartWebService(PM2_CostBudget.this, webservice + postData,"GetExportReportCostAccumulationByGrade");
							PD = ProgressDialog.show(PM2_CostBudget.this,
									"Please wait",
									"Exporting to your e-mail...");

							dialog.dismiss();
						}
					}
				});

				alertDialogBuilder_Grade_Custom.create();
				alertDialogBuilder_Grade_Custom.show();

				return true;
			default:
				// If we got here, the user's action was not recognized.
				// Invoke the superclass to handle it.
				return super.onOptionsItemSelected(item);

		}
	}


}
