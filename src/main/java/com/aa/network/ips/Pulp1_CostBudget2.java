/*
 * Shows a pulp cost overview screen that compares actual cost against budget, using one JSON
 * document fetched from the URL in the pulpCostUrl resource. A successful reply fills a cost table
 * with actual and budget totals, ten hourly line charts and weekly, monthly and yearly bar charts.
 * A Handler runnable repeats the fetch every minute. onCreate and onResume start that cycle, and
 * onPause, the back key and the home button stop it. Each request shares the PD dialog and mCount1
 * timer with its callbacks. The MyArrList field is written by the success handler and read by
 * ImageAdapterPulp. Every resume also sends a page-visit log request.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pulp1_CostBudget2 extends AppCompatActivity {
	private static final String TAG = Pulp1_CostBudget2.class.getSimpleName();
	/**
	 * Static, so it is shared by every instance of this screen; the 45-second timer dismisses the
	 * dialog only while it is true.
	 */
	static boolean active = true;
	/**
	 * Gates the URL and failure logging in both request handlers, and the failure toasts.
	 */
	boolean isActive = false;
	/**
	 * Progress dialog for the current fetch; each fetch replaces it, and it is dismissed by the
	 * success handler, the failure handler, the timer or onDestroy.
	 */
	ProgressDialog PD;
	CountDownTimer mCount1;
	LinearLayout LinearLayout11;
	ArrayList<HashMap<String, String[]>> MyArrList0;
	ArrayList<String> LabelDataArrayList;
	ArrayList<String> LabelDataArrayListClick;
	ArrayList<String> LabelDataArrayListMaster;
	ArrayList<String> xDataArrayList;
	ArrayList<float[]> yDataArrayList;
	ArrayList<float[]> yDataArrayListClick;
	ArrayList<float[]> yDataArrayListMaster;
	ArrayList<float[]> zDataArrayList;
	ArrayList<float[]> zDataArrayListMaster;
	/**
	 * Rows of the cost table, one map per row, keyed by DESCRIPTION, PRICE, QTYTON, BG and ACT;
	 * ImageAdapterPulp reads this field directly, so it must be filled before an adapter is set.
	 */
	ArrayList<HashMap<String, String>> MyArrList;
	ArrayList<HashMap<String, String>> MyArrList2;
	ArrayList<HashMap<String, String>> MyArrList13;
	ArrayList<HashMap<String, String>> MyArrList3;
	ArrayList<HashMap<String, String>> MyArrList12;

	TextView txtAvgD;
	TextView txtAvgW;
	TextView txtMinW;
	TextView txtMaxW;
	TextView txtHardBordValue;
	TextView txtHardBordDif;
	TextView txtHardBordGrade;
	TextView txtHardBordSpeed;
	TextView txtHardBordCost;
	TextView txtHardBordDifPercent;
	TextView txtHardBord_01;

	Handler mHandler = new Handler();

	/**
	 * Polling task that fetches again and then re-posts itself for 60 000 ms later, so one post
	 * starts a chain that runs until removeCallbacks clears it.
	 */
	private final Runnable m_Runnable = new Runnable() {
		@Override
		public void run() {
			GetViewPulpCostOverview("1","Pulp1");

			mHandler.postDelayed(m_Runnable, 1000 * 60);
		}
	};

	/**
	 * Sizes a ListView to the full height of its rows so it does not scroll on its own. It
	 * measures every row at most as wide as the list, adds the heights and adds one divider
	 * between each pair of rows; three 40 px rows with a 2 px divider give 124 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there are no rows to measure, so the height is left as it is.
		if (listAdapter == null) {
			return;
		}

		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		View listItem = null;
		int totalHeight = 0;

		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous row view is passed back as convertView, so the adapter can refill one
			// view instead of inflating a new one for each row.
			listItem = listAdapter.getView(i, listItem, listView);
			if (i == 0) {
				// Gives the first row explicit layout params before it is measured.
				listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There are one fewer dividers than rows, so count minus one dividers are added.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulp1__cost_budget2);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Pulp Cost Overview");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);

		// Posts the first refresh a minute after creation; onResume, which runs next, removes this
		// post and posts it again, so only one chain is left.
		mHandler = new Handler();
		mHandler.postDelayed(m_Runnable, 1000 * 60);

		String hostIP = getResources().getString(R.string.hostWSName);
		String agentid = getResources().getString(R.string.agentid);
		String agentcode = getResources().getString(R.string.agentcode);

		final Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdfTodayDate = new SimpleDateFormat("yyyyMMdd");
		String currentTime = sdfTodayDate.format(cal.getTime());
		SimpleDateFormat h = new SimpleDateFormat("HH");
		String currentTimeH = h.format(cal.getTime());
		SimpleDateFormat m = new SimpleDateFormat("mm");
		// The displayed update time is set three minutes back from the device clock.
		cal.add(Calendar.MINUTE, -3);
		String currentTimeM = m.format(cal.getTime());
		SimpleDateFormat dmy = new SimpleDateFormat("dd-MM-yyyy HH:mm");

		String updatetime =  dmy.format(cal.getTime());

		TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
		txtUpdate.setText("Updated: " + updatetime);

		// Loads the data once right away; after that the runnable reloads it every minute.
		GetViewPulpCostOverview("1","Pulp1");

	}

	/**
	 * Fetches the cost document and draws it. The table is built first, then the hourly, weekly,
	 * monthly and yearly charts in that order. A parse error in any section skips every later
	 * section and shows the error message in a toast. The two parameters are not read.
	 */
	protected void GetViewPulpCostOverview(String MpanelID, String Pulp) {
		String hostIP = getResources().getString(R.string.hostWSName);
		String agentid = getResources().getString(R.string.agentid);
		String agentcode = getResources().getString(R.string.agentcode);
		final String url = getResources().getString(R.string.pulpCostUrl);
		Log.d(TAG, "URL start=" + url);

		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		// Uses the same 45 seconds as the countdown started in onStart, so the timer dismisses the
		// dialog if no callback has done so by then.
		client.setTimeout(1000 * 45);
		client.addHeader("locale", session.lang);
		client.get(url,  new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (isActive) {
					Log.d(TAG, "URL=" + url);
				}
				// Each call opens a new dialog and timer and stores them in PD and mCount1.
				PD = ProgressDialog.show(Pulp1_CostBudget2.this, "MIS", "Connecting server....");
				mCount1 = new CountDownTimer(1000 * 45, 1000) {
					public void onTick(long millisUntilFinished) {

					}

					public void onFinish() {
						if (active) {
							if (PD != null && PD.isShowing()) {
								PD.dismiss();
							}
						}
					}
				}.start();
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// Closes the dialog right away, without waiting for the timer.
				MyUtilities.release(null, PD);

				// The error text is shown only when isActive is set.
				if (isActive) {
					if (throwable != null) {
						Log.d(TAG, "HTTP Failed=" + throwable.toString());
						Toast.makeText(Pulp1_CostBudget2.this, throwable.toString(), Toast.LENGTH_SHORT).show();
					}
					return;
				}
			}

			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d(TAG, "HTTP Success");

				try {
					// The dialog is closed before parsing, so a parse error does not leave it on
					// screen.
					PD.dismiss();

					JSONObject res = new JSONObject(response.toString());

					// Reads Result from the first ResultTable row; any value other than "OK" is
					// shown as a toast and nothing is redrawn.
					if (res.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
						// All five arrays are read before any drawing, so if any one key is
						// missing the whole reply is dropped through the JSONException catch.
						JSONArray data = res.getJSONArray("Table0");
						JSONArray dataH = res.getJSONArray("HOURLY");
						JSONArray dataW = res.getJSONArray("WEEKLY");
						JSONArray dataM = res.getJSONArray("MONTHLY");
						JSONArray dataY = res.getJSONArray("YEARLY");

						// A new list replaces the previous one on each refresh, so rows from the
						// previous fetch do not carry over.
						MyArrList = new ArrayList<HashMap<String, String>>();
						// With no rows, one placeholder row of dashes is shown. That keeps the
						// list at one row for the height calculation, and the adapter shows the
						// dashes without parsing them.
						if (data.length() <= 0) {
							Log.d("AgencyName=", "No Data");
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("DESCRIPTION", "");
							map.put("PRICE", "-");
							map.put("QTYTON", "-");
							map.put("BG", "-");
							map.put("ACT", "-");

							MyArrList.add(map);

							ListView lv = (ListView) findViewById(R.id.listViewCostingDetail);
							lv.setAdapter(new ImageAdapterPulp(Pulp1_CostBudget2.this));
							registerForContextMenu(lv);
							lv.setEnabled(false);
							setListViewHeightBasedOnChildren(lv);
						}
						else {
							// Running totals of the ACT and BG columns. They are summed as doubles
							// but parsed through Float, so they carry float precision.
							double dAct = 0;
							double dBg = 0;
							for (int i = 0; i < data.length(); i++)
							{
								JSONObject c = data.getJSONObject(i);
								HashMap<String, String> map = new HashMap<String, String>();
								// A row with a failing field is left out of the list
								try {
									// org.json getString turns a JSON null into the text "null",
									// so that text is treated as no value and shown as a dash.
									if (c.getString("DESCRIPTION").equals("null")) {
										map.put("DESCRIPTION", "-");
									} else {
										map.put("DESCRIPTION", c.getString("DESCRIPTION"));
									}
									if (c.getString("PRICE").equals("null")) {
										map.put("PRICE", "-");
									} else {
										map.put("PRICE", c.getString("PRICE"));
									}
									if (c.getString("QTYTON").equals("null")) {
										map.put("QTYTON", "-");
									} else {
										map.put("QTYTON", c.getString("QTYTON"));
									}
									if (c.getString("ACT").equals("null")) {
										map.put("ACT", "-");
									} else {
										map.put("ACT", c.getString("ACT"));
										// Only non-null ACT values are added to the total; for
										// example, ACT values "1200.5" and "300" sum to 1500.5,
										// which is shown as "1,500.50".
										float fData = Float.valueOf(c.getString("ACT"));
										double dActData = fData;
										dAct = dAct + dActData;
									}
									if (c.getString("BG").equals("null")) {
										map.put("BG", "-");
									} else {
										map.put("BG", c.getString("BG"));
										float fData = Float.valueOf(c.getString("BG"));
										double dBgData = fData;
										dBg = dBg + dBgData;
									}
									MyArrList.add(map);
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Runs once for each JSON row, so after the last row the list
								// holds every kept map and is sized to match.
								ListView lv = (ListView) findViewById(R.id.listViewCostingDetail);
								lv.setAdapter(new ImageAdapterPulp(Pulp1_CostBudget2.this));
								setListViewHeightBasedOnChildren(lv);
								lv.setEnabled(false);
								registerForContextMenu(lv);
							}

							// Two fixed decimals with grouping, for example 1234567.8 gives
							// "1,234,567.80".
							DecimalFormat fmt = new DecimalFormat("#,###,##0.00");
							String sT = fmt.format(dAct);
							TextView txt = (TextView) findViewById(R.id.textViewTotalCostAct);
							txt.setText(String.valueOf(sT));

							String sT2 = fmt.format(dBg);
							TextView txt2 = (TextView) findViewById(R.id.textViewTotalCostBG);
							txt2.setText(String.valueOf(sT2));
						}

						// Each hourly row yields an x label and an actual/budget pair for ten cost
						// groups, and every field must parse as a number or the catch below ends
						// the whole reply.
						if (dataH.length() > 0) {
							float[] Data1Y = new float[dataH.length()];
							float[] Data2Y = new float[dataH.length()];

							float[] Data3Y = new float[dataH.length()];
							float[] Data4Y = new float[dataH.length()];

							float[] Data5Y = new float[dataH.length()];
							float[] Data6Y = new float[dataH.length()];

							float[] Data7Y = new float[dataH.length()];
							float[] Data8Y = new float[dataH.length()];

							float[] Data9Y = new float[dataH.length()];
							float[] Data10Y = new float[dataH.length()];

							float[] Data11Y = new float[dataH.length()];
							float[] Data12Y = new float[dataH.length()];

							float[] Data13Y = new float[dataH.length()];
							float[] Data14Y = new float[dataH.length()];

							float[] DataFuelY = new float[dataH.length()];
							float[] DataFuelBgY = new float[dataH.length()];

							float[] DataConvY = new float[dataH.length()];
							float[] DataConvBgY = new float[dataH.length()];

							float[] DataVarY = new float[dataH.length()];
							float[] DataVarBgY = new float[dataH.length()];

							String[] xDataH = new String[dataH.length()];
							for (int i = 0; i < dataH.length(); i++) {
								JSONObject c = dataH.getJSONObject(i);

								// Builds an HH:mm label from the ninth to twelfth characters of
								// DATEID, for example characters "1430" give "14:30"; an id
								// shorter than 12 characters throws
								// StringIndexOutOfBoundsException, which the catch below does not
								// handle.
								xDataH[i] = c.getString("DATEID").substring(8, 10) + ":" + c.getString("DATEID").substring(10, 12);
								Data1Y[i] = Float.parseFloat(c.getString("CHIP"));
								Data2Y[i] = Float.parseFloat(c.getString("CHIP_BG"));

								Data3Y[i] = Float.parseFloat(c.getString("CHEMICAL_FL"));
								Data4Y[i] = Float.parseFloat(c.getString("CHEMICAL_FL_BG"));

								Data5Y[i] = Float.parseFloat(c.getString("CHEMICAL_RC_LK"));
								Data6Y[i] = Float.parseFloat(c.getString("CHEMICAL_RC_LK_BG"));

								Data7Y[i] = Float.parseFloat(c.getString("WEAKBLEACK_LIQUOR"));
								Data8Y[i] = Float.parseFloat(c.getString("WEAKBLEACK_LIQUOR_BG"));

								Data9Y[i] = Float.parseFloat(c.getString("ELECTRICITY"));
								Data10Y[i] = Float.parseFloat(c.getString("ELECTRICITY_BG"));

								Data11Y[i] = Float.parseFloat(c.getString("STREAM"));
								Data12Y[i] = Float.parseFloat(c.getString("STREAM_BG"));

								Data13Y[i] = Float.parseFloat(c.getString("WATER"));
								Data14Y[i] = Float.parseFloat(c.getString("WATER_BG"));

								DataFuelY[i] = Float.parseFloat(c.getString("FUEL"));
								DataFuelBgY[i] = Float.parseFloat(c.getString("FUEL_BG"));

								DataConvY[i] = Float.parseFloat(c.getString("CONVERSIONCOST"));
								DataConvBgY[i] = Float.parseFloat(c.getString("CONVERSIONCOST_BG"));

								DataVarY[i] = Float.parseFloat(c.getString("VARIABLECOST"));
								DataVarBgY[i] = Float.parseFloat(c.getString("VARIABLECOST_BG"));
							}

							// Legend names for each line chart, actual first and budget second, in
							// the order addDataLine2 expects them.
							String[] Data1 = new String[]{"ACT(Baht/Adt)", "BG (Baht/Adt)"};
							LineChart mChart = (LineChart) findViewById(R.id.LineChartHourlyChip);
							mChart.setDescription("Chip (Baht/Adt)");
							addDataLine2(mChart, Data1Y, Data2Y, xDataH, Data1);

							LineChart mChart2 = (LineChart) findViewById(R.id.LineChartHourlyChemicalFl);
							mChart2.setDescription("Chemical Fl (Baht/Adt)");
							addDataLine2(mChart2, Data3Y, Data4Y, xDataH, Data1);

							LineChart mChart3 = (LineChart) findViewById(R.id.LineChartHourlyChemicalRcLk);
							mChart3.setDescription("Chemical Rc Lk (Baht/Adt)");
							addDataLine2(mChart3, Data5Y, Data6Y, xDataH, Data1);

							LineChart mChart4 = (LineChart) findViewById(R.id.LineChartHourlyWeakBleackLiquor);
							mChart4.setDescription("Weak Bleack Liquor (Baht/Adt)");
							addDataLine2(mChart4, Data7Y, Data8Y, xDataH, Data1);

							LineChart mChart5 = (LineChart) findViewById(R.id.LineChartHourlyElectrcity);
							mChart5.setDescription("Electrcity (Baht/Adt)");
							addDataLine2(mChart5, Data9Y, Data10Y, xDataH, Data1);

							LineChart mChart6 = (LineChart) findViewById(R.id.LineChartHourlyStream);
							mChart6.setDescription("Stream (Baht/Adt)");
							addDataLine2(mChart6, Data11Y, Data12Y, xDataH, Data1);

							LineChart mChart7 = (LineChart) findViewById(R.id.LineChartHourlyWater);
							mChart7.setDescription("Water (Baht/Adt)");
							addDataLine2(mChart7, Data13Y, Data14Y, xDataH, Data1);

							LineChart mChart8 = (LineChart) findViewById(R.id.LineChartHourlyFuel);
							mChart8.setDescription("Fuel (Baht/Adt)");
							addDataLine2(mChart8, DataFuelY, DataFuelBgY, xDataH, Data1);

							LineChart mChart9 = (LineChart) findViewById(R.id.LineChartHourlyCoversionCost);
							mChart9.setDescription("Coversion Cost (Baht/Adt)");
							addDataLine2(mChart9, DataConvY, DataConvBgY, xDataH, Data1);

							LineChart mChart10 = (LineChart) findViewById(R.id.LineChartVariableCost);
							mChart10.setDescription("Variable Cost (Baht/Adt)");
							addDataLine2(mChart10, DataVarY, DataVarBgY, xDataH, Data1);

						}

						if (dataW.length() > 0) {
							String[] xDataW = new String[dataW.length()];
							float[] Data1Y = new float[dataW.length()];
							float[] Data2Y = new float[dataW.length()];

							for (int i = 0; i < dataW.length(); i++) {
								JSONObject c = dataW.getJSONObject(i);

								String Data1 = c.getString("ACTUAL");
								String Data2 = c.getString("BUDGET");

								// Day then month name: Integer.valueOf drops the leading zero, so
								// day "05" and month "03" give "5 Mar".
								xDataW[i] = Integer.valueOf(c.getString("DATE").substring(6, 8)) + " " + CheckMonth(c.getString("DATE").substring(4, 6));
								Data2Y[i] = Float.parseFloat(Data2);//Budget
								Data1Y[i] = Float.parseFloat(Data1);//Act
								Log.d("PulpCost Record", "xData1=[" + i + "]=" + xDataW[i] + ", yData1[" + i + "]=" + Data2Y[i] + ",yData2[" + i + "]=" + Data1Y[i]);
							}
							BarChart mChart = (BarChart) findViewById(R.id.chartBarDailyCostBudgetVsActual);
							// Budget is passed first and actual second, so the bar chart's "BG"
							// set gets the budget values and its "ACT" set the actual ones.
							addDataBar2(mChart, Data2Y, Data1Y, xDataW, "Weekly");
						}

						if (dataM.length() > 0) {
							String[] xDataM = new String[dataM.length()];
							float[] Data1Y = new float[dataM.length()];
							float[] Data2Y = new float[dataM.length()];

							for (int i = 0; i < dataM.length(); i++) {
								JSONObject c = dataM.getJSONObject(i);

								String Data1 = c.getString("ACTUAL");
								String Data2 = c.getString("BUDGET");

								// Takes the fifth and sixth characters of MONTHID as the month
								// number and shows the short month name.
								xDataM[i] = CheckMonth(c.getString("MONTHID").substring(4, 6));
								Data2Y[i] = Float.parseFloat(Data2);//Budget
								Data1Y[i] = Float.parseFloat(Data1);//Act
								Log.d("PulpCost Record", "xData1=[" + i + "]=" + xDataM[i] + ", yData1[" + i + "]=" + Data2Y[i] + ",yData2[" + i + "]=" + Data1Y[i]);
							}

							BarChart mChart = (BarChart) findViewById(R.id.chartBarMonthlyCostBudgetVsActual);
							addDataBar2(mChart, Data2Y, Data1Y, xDataM, "Monthly");
						}

						if (dataY.length() > 0) {
							String[] xDataY = new String[dataY.length()];
							float[] Data1Y = new float[dataY.length()];
							float[] Data2Y = new float[dataY.length()];

							for (int i = 0; i < dataY.length(); i++) {
								JSONObject c = dataY.getJSONObject(i);

								String Data1 = c.getString("ACTUAL");
								String Data2 = c.getString("BUDGET");

								// The label is the first four characters of YEARID.
								xDataY[i] = c.getString("YEARID").substring(0,4);
								Data2Y[i] = Float.parseFloat(Data2);//Budget
								Data1Y[i] = Float.parseFloat(Data1);//Act
								Log.d("PulpCost Record", "xData1=[" + i + "]=" + xDataY[i] + ", yData1[" + i + "]=" + Data2Y[i] + ",yData2[" + i + "]=" + Data1Y[i]);
							}

							BarChart mChart = (BarChart) findViewById(R.id.chartBarYearlyCostBudgetVsActual);
							addDataBar2(mChart, Data2Y, Data1Y, xDataY, "Yearly");
						}

					} else {
						String strMsg = "";

						strMsg = res.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

						Toast.makeText(Pulp1_CostBudget2.this, strMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException | NumberFormatException e) {
					Log.d("err", e.getMessage());
					Toast.makeText(Pulp1_CostBudget2.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	protected void onResume() {
		// Logs the page visit on every resume, including the first one after onCreate.
		IpsLog();
		// Removing before posting keeps one refresh chain; without it each resume would start
		// another one-minute loop.
		mHandler.removeCallbacks(m_Runnable);
		mHandler.postDelayed(m_Runnable, 1000 * 60);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops the polling while the screen is hidden; a request already sent still completes.
		mHandler.removeCallbacks(m_Runnable);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Hands the last timer and dialog to MyUtilities.release so they do not outlive the
		// activity.
		MyUtilities.release(mCount1, PD);
		super.onDestroy();
	}

	/**
	 * Bar value labels as whole numbers with grouping, for example 12345.6 shows as "12,346".
	 */
	public class MyValueFormatter implements ValueFormatter {

		private DecimalFormat mFormat;

		public MyValueFormatter() {
			mFormat = new DecimalFormat("#,###,###");
		}

		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
			return mFormat.format(value);
		}
	}

	/**
	 * Binds MyArrList rows to the five-column row layout; the row count is read from the field at
	 * call time.
	 */
	public class ImageAdapterPulp extends BaseAdapter {
		private Context context;

		public ImageAdapterPulp(Context c) {
			context = c;
		}

		public int getCount() {
			return MyArrList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (row == null) {
				// Inflates only when no recycled view is passed in; otherwise the given view is
				// refilled.
				row = inflater.inflate(R.layout.column_pulp_cost2, null);
			}

			DecimalFormat fm = new DecimalFormat("#,###,##0.00");

			TextView colDes = (TextView) row.findViewById(R.id.ColDes);
			colDes.setText(MyArrList.get(position).get("DESCRIPTION"));

			TextView colPrice = (TextView) row.findViewById(R.id.ColPrice);
			// Dash placeholders are shown as they are, because they would not parse as numbers.
			if (MyArrList.get(position).get("PRICE").equals("-")) {
				colPrice.setText(MyArrList.get(position).get("PRICE"));
			} else {
				// Numeric text is parsed with Float.valueOf and shown with two decimals, for
				// example "1234.5" shows as "1,234.50".
				colPrice.setText(fm.format(Float.valueOf(MyArrList.get(position).get("PRICE"))));
			}

			TextView colQtyTon = (TextView) row.findViewById(R.id.ColQtyTon);
			if (MyArrList.get(position).get("QTYTON").equals("-")) {
				colQtyTon.setText(MyArrList.get(position).get("QTYTON"));
			} else {
				colQtyTon.setText(fm.format(Float.valueOf(MyArrList.get(position).get("QTYTON"))));
			}

			TextView colCostBg = (TextView) row.findViewById(R.id.ColCostBg);
			if (MyArrList.get(position).get("BG").equals("-")) {
				colCostBg.setText(MyArrList.get(position).get("BG"));
			} else {
				colCostBg.setText(fm.format(Float.valueOf(MyArrList.get(position).get("BG"))));
			}

			TextView colCostAct = (TextView) row.findViewById(R.id.ColCostAct);
			if (MyArrList.get(position).get("ACT").equals("-")) {
				colCostAct.setText(MyArrList.get(position).get("ACT"));
			} else {
				colCostAct.setText(fm.format(Float.valueOf(MyArrList.get(position).get("ACT"))));
			}

			Log.d("Test", "Record ok");

			return row;

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Stops the polling before closing so the runnable does not fire after the screen
				// is gone.
				mHandler.removeCallbacks(m_Runnable);
				finish();
				return true;
			default:
				// If we got here, the user's action was not recognized.
				// Invoke the superclass to handle it.
				return super.onOptionsItemSelected(item);

		}
	}

	@Override
	public void onBackPressed() {
		// Stops the polling and finishes directly; super.onBackPressed is not called.
		mHandler.removeCallbacks(m_Runnable);
		finish();

	}

	/**
	 * Turns a month number such as "03" into "Mar". Numbers outside 1 to 12 give an empty string.
	 * Non-numeric text throws NumberFormatException, which the reply handler catches.
	 */
	public String CheckMonth(String MnID) {
		String strMonth = "";
		switch(Integer.valueOf(MnID)){
			case 1: strMonth = "Jan";	break;
			case 2: strMonth = "Feb";	break;
			case 3: strMonth = "Mar";	break;
			case 4: strMonth = "Apr";	break;
			case 5: strMonth = "May";	break;
			case 6: strMonth = "Jun";	break;
			case 7: strMonth = "Jul";	break;
			case 8: strMonth = "Aug";	break;
			case 9: strMonth = "Sep";	break;
			case 10: strMonth = "Oct";	break;
			case 11: strMonth = "Nov";	break;
			case 12: strMonth = "Dec";	break;
		}

		return strMonth;
	}

	/**
	 * Draws two bar sets on a fixed, non-zoomable chart: Data1 labelled BG in blue and Data2
	 * labelled ACT in green.
	 */
	private void addDataBar2(BarChart mChart, float[] Data1, float[] Data2, String[] xData, String Mode) {

		Legend l2 = mChart.getLegend();
		l2.setEnabled(true);

		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);

		mChart.setBorderWidth(200f);

		//Data 1
		ArrayList<BarEntry> valsC1 = new ArrayList<BarEntry>();
		for (int i = 0; i < Data1.length; i++) {
			// Zero values get no bar, but the entry keeps index i, so the remaining bars stay
			// under their own x labels; for Data1 {0, 5, 7}, bars appear only at x positions 1 and
			// 2.
			if (Data1[i] != 0) {
				valsC1.add(new BarEntry(Data1[i], i));
			}
		}

		//Data 2
		ArrayList<BarEntry> valsC2 = new ArrayList<BarEntry>();
		for (int i = 0; i < Data2.length; i++) {
			if (Data2[i] != 0) {
				valsC2.add(new BarEntry(Data2[i], i));
			}
		}

		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xValues.add(xData[i]);
		}

		BarDataSet set1 = new BarDataSet(valsC1, "BG(Baht/Adt)");
		set1.setColor(Color.rgb(51, 153, 255));

		BarDataSet set2 = new BarDataSet(valsC2, "ACT(Baht/Adt)");
		set2.setColor(Color.rgb(0, 153, 0));

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);
		dataSets.add(set2);

		BarData data = new BarData(xValues, dataSets);
		data.setValueTextSize(8f);
		data.setValueTextColor(Color.BLACK);

		// Bar value labels use whole numbers instead of the chart's default format.
		data.setValueFormatter(new MyValueFormatter());

		Legend l = mChart.getLegend();
		l.setEnabled(true);
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		mChart.getLegend().setWordWrapEnabled(true);

		mChart.setDescription("");

		mChart.setData(data);

		XAxis xl = mChart.getXAxis();
		// A skip of zero draws every x label.
		xl.setLabelsToSkip(0);
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setLabelRotationAngle(15);
		xl.setTextSize(8f);

		// Extra margins leave room below and to the right for the x labels rotated 15 degrees.
		mChart.setExtraBottomOffset(15f);
		mChart.setExtraRightOffset(20f);

		YAxis yr = mChart.getAxisRight();
		yr.setEnabled(false);

		mChart.highlightValues(null);
		mChart.setPinchZoom(false);
		mChart.setDoubleTapToZoomEnabled(false);
		mChart.animateXY(500, 500);

		mChart.invalidate();
	}

	/**
	 * Draws two smoothed lines without points or values: Data1 in green, named by nData[0], and
	 * Data2 in blue, named by nData[1]. Zero values are kept here, unlike the bar chart. nData
	 * must have at least two entries.
	 */
	private void addDataLine2(LineChart mChart, float[] Data1, float[] Data2, String[] xData, String[] nData) {
		Legend legend = mChart.getLegend();
		legend.setEnabled(true);

		//Data 1
		ArrayList<Entry> valsC1 = new ArrayList<Entry>();
		for (int i = 0; i < Data1.length; i++) {
			valsC1.add(new Entry(Data1[i], i));
		}

		ArrayList<Entry> valsC2 = new ArrayList<Entry>();
		for (int i = 0; i < Data2.length; i++) {
			valsC2.add(new Entry(Data2[i], i));
		}

		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < xData.length; i++) {
			xValues.add(xData[i]);
		}

		LineDataSet set1, set2;
		set1 = new LineDataSet(valsC1, nData[0]);
		set1.setColor(Color.rgb(0, 153, 0));
		set1.setLineWidth(2f);
		set1.setDrawCircleHole(false);
		set1.setDrawCircles(false);
		set1.setDrawCubic(true);
		set1.setDrawValues(false);

		set2 = new LineDataSet(valsC2, nData[1]);
		set2.setColor(Color.rgb(51, 153, 255));
		set2.setLineWidth(2f);
		set2.setDrawCircleHole(false);
		set2.setDrawCircles(false);
		set2.setDrawCubic(true);
		set2.setDrawValues(false);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		// The second set is added first, so in the chart data and legend the budget line comes
		// before the actual line.
		dataSets.add(set2);
		dataSets.add(set1);

		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		LineData data = new LineData(xValues, dataSets);
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);

		Legend l = mChart.getLegend();
		l.setEnabled(true);
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		mChart.getLegend().setWordWrapEnabled(true);

		mChart.setData(data);

		mChart.highlightValues(null);
		// Line charts allow pinch and double-tap zoom, while the bar charts turn zoom off.
		mChart.setPinchZoom(true);
		mChart.setDoubleTapToZoomEnabled(true);
		mChart.animateXY(500, 500);

		mChart.invalidate();
	}

	/**
	 * Sends a page-visit record for this screen, built as a GET query from the app name, the
	 * session's employee id and account, and the agent resources. Only the account is URL-encoded.
	 */
	protected void IpsLog() {
		String hostIP = getResources().getString(R.string.hostWSName);
		String agentid = getResources().getString(R.string.agentid);
		String agentcode = getResources().getString(R.string.agentcode);

		String url = hostIP + "/ws/api/IPS/AppLog/";
		url = url + "?AppName=" + getResources().getString(R.string.app_name2);
		url = url + "&PageName=Pulp1_CostBudget";
		url = url + "&EmpId=" + session.EmpId;
		url = url + "&Account=" + Uri.encode(session.UserAccount);
		url = url + "&agentid=" + agentid;
		url = url + "&agentcode=" + agentcode;
		final String logUrl = url;

		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		// Retries up to twice with a 10-second timeout. This request shows no progress dialog, so
		// it does not block the screen.
		client.setMaxRetriesAndTimeout(2, 10000);
		client.addHeader("locale", session.lang);
		client.get(url,  new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (isActive) {
					Log.d(TAG, "URL=" + logUrl);
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);

				if (isActive) {
					if (throwable != null) {
						Log.d(TAG, "HTTP Failed=" + throwable.toString());
						Toast.makeText(Pulp1_CostBudget2.this, throwable.toString(), Toast.LENGTH_SHORT).show();
					}
					return;
				}
			}

			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				Log.d(TAG, "HTTP Success");

				try {
					Log.d("IpsLog Record", "IpsLog Recorded");
				} catch (Exception ex) {
					ex.printStackTrace();
					Toast.makeText(Pulp1_CostBudget2.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

		});
	}
}
