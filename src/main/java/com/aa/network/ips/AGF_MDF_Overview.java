/*
 * Builds a production dashboard screen from JSON web-service replies. onCreate sends seven tagged
 * requests through MyUtilities.StartWebService, and onResume sends one more that only logs the
 * page view. Replies come back as local broadcasts with the action IPSWebService. MyReceiver,
 * registered only between onResume and onPause, switches on the broadcast's "return" tag to fill
 * status text views or to build line, bar and combined charts. A Handler runnable repeats the
 * status, hourly and daily requests every minute while the screen is resumed. The chart helpers
 * turn parallel value and label arrays into chart entries whose x index is the array position.
 */
package com.aa.network.ips;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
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
 * Activity holding the views and chart series for one screen; all work runs on the main thread,
 * because the Handler and the local broadcast receiver both deliver there.
 */
public class AGF_MDF_Overview extends AppCompatActivity {
	/**
	 * Status text views, looked up again with findViewById each time an AGF reply arrives, so they
	 * hold the last lookup rather than being bound once in onCreate.
	 */
	TextView txtMDFSpeed;
	TextView txtMDFValue;
    TextView txtMDF_01;
	TextView txtMaxW;
	TextView txtMinW;
	TextView txtAvgD;
	TextView txtAvgW;
	TextView txtMDFDifPercent;
	TextView txtMDFDif;
	TextView txtMDFGrade;
	TextView txtMDFCost;
	/**
	 * Status panel whose background drawable is swapped to red, green, orange or yellow by the AGF
	 * branch of the receiver.
	 */
	LinearLayout LinearLayout11;
	/**
	 * Created in onCreate so it already exists when onResume registers it and onPause unregisters
	 * the same instance.
	 */
	MyReceiver myReceiverObj;
	/**
	 * Row maps read by ImageAdapter; each map is keyed by column name (ProdDate, ProdTime,
	 * ShiftName, Grade, Total_Variable_jumbo_Bton).
	 */
	ArrayList<HashMap<String, String>> MyArrList ;
	/**
	 * Series and label lists that the weekly-total and yearly-total branches replace with new
	 * lists on every successful reply; both branches write the same fields, so whichever reply
	 * arrives last owns them.
	 */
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
	 * Created here and replaced in onCreate; m_Runnable always posts through this field, so it
	 * reschedules on whichever Handler the field holds when it runs, which is bound to the main
	 * looper.
	 */
	Handler mHandler = new Handler();
	/**
	 * Runs first one minute after onCreate or onResume, then re-posts itself every 60 s. It
	 * reloads only the status, hourly and daily feeds. The weekly, yearly and yield charts are
	 * loaded once in onCreate.
	 */
	private final Runnable m_Runnable = new Runnable() 
		{
			// Each URL is hostName plus a DCSReport path plus the agentid and agentcode query pair
			// read from string resources; the reply to each request is matched by the tag given as
			// the third argument.
			public void run()
		  	{
				String hostName = getResources().getString(R.string.hostWSName);
				String agentId=getResources().getString(R.string.agentid);
				String agentCode=getResources().getString(R.string.agentcode);
				// The date strings are built from one Calendar: the day and hour come from the
				// current time, and the minute is taken after moving the calendar back three
				// minutes, so at 10:02 the minute string is "59".
				Calendar calendar = Calendar.getInstance();
				 SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
				 String curDateStr = df.format(calendar.getTime());
				 
				 SimpleDateFormat hf = new SimpleDateFormat("HH");
				 String curDateTimeStr = hf.format(calendar.getTime());
				 
				 SimpleDateFormat mf = new SimpleDateFormat("mm");
				 calendar.add(Calendar.MINUTE, -3);
				 String curMinuteStr = mf.format(calendar.getTime());

				 String svrPath = hostName 
						 + "/ws/api/DCSReport/GetViewAGFRawStatDetail/";							 	
				 svrPath = svrPath + "?agentid=" + agentId;
				 svrPath = svrPath + "&agentcode=" + agentCode;

				 // The "AGF" tag routes the reply to the status branch of MyReceiver, which
				 // refreshes the status text views and the status colour.
				 MyUtilities.StartWebService(AGF_MDF_Overview.this ,svrPath,"AGF");
				 
				// Reload Production Every One minute
				 String svrPath1 = hostName
						 + "/ws/api/DCSReport/GetViewProductionAGFChartHourly/";
				 svrPath1 = svrPath1 + "?agentid=" + agentId;
				 svrPath1 = svrPath1 + "&agentcode=" + agentCode;
				 MyUtilities.StartWebService(AGF_MDF_Overview.this, svrPath1,"GetPMHourly");				
				 
				 svrPath1 = hostName
						 + "/ws/api/DCSReport/GetViewProductionAGFChartDaily/";
				 svrPath1 = svrPath1 + "?agentid=" + agentId;
				 svrPath1 = svrPath1 + "&agentcode=" + agentCode;
				 MyUtilities.StartWebService(AGF_MDF_Overview.this, svrPath1,"GetPMDaily");
				 
	            // Re-posting at the end of run keeps the one-minute cycle alive; only
	            // removeCallbacks in onResume, onPause, the home button or back stops it.
	            mHandler.postDelayed(m_Runnable, 60*1000);
		}
		};
		/**
		 * Forces a ListView to be tall enough to show every row at once by summing the measured
		 * row heights plus the dividers between them, e.g. three rows of 40 px with a 2 px divider
		 * give 3*40 + 2*2 = 124 px. The list must already have layout params, since their height
		 * is overwritten.
		 */
		public static void setListViewHeightBasedOnChildren(ListView listView) {
		    ListAdapter listAdapter = listView.getAdapter();
		    if (listAdapter == null) {
		        // pre-condition
		        return;
		    }

		    int totalHeight = 0;
		    // One view is passed back into getView as convertView, so an adapter that recycles
		    // views measures every row with the same instance.
		    View view = null;
		    // The width spec uses the list's current width, which is 0 if the list has not been
		    // laid out yet.
		    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);

		    for (int i = 0; i < listAdapter.getCount(); i++) {
		        view = listAdapter.getView(i, view, listView);
		        // Only the first row needs new layout params; later calls may hand back the same
		        // view, which already carries them.
		        if (i == 0) {
		        	view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		        }
		        // With an UNSPECIFIED height spec, each row reports its natural height.
		        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
		        totalHeight += view.getMeasuredHeight();
		    }

		    ViewGroup.LayoutParams params = listView.getLayoutParams();
		    // Dividers sit only between rows, hence count minus one divider heights.
		    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		    listView.setLayoutParams(params);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			  super.onCreate(savedInstanceState);
			  // setContentView must run before any findViewById here or in the receiver, otherwise
			  // those lookups return null.
			  setContentView(R.layout.activity_agf__mdf__overview);
			// Header Tool Bar
				   Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
				   toolbar.setTitle("AGF Production");
					setSupportActionBar(toolbar);
				    // getSupportActionBar is only non-null after setSupportActionBar has been
				    // called on the line above.
				    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				    getSupportActionBar().setDisplayShowHomeEnabled(true);
				    toolbar.setNavigationIcon(R.drawable.ic_action_back);
				    
				    myReceiverObj = new MyReceiver();
				    
				    // The first automatic refresh is scheduled one minute out; onResume, which
				    // follows onCreate, removes and re-posts it, so in practice the first refresh
				    // comes one minute after onResume.
				    mHandler = new Handler();
				    mHandler.postDelayed(m_Runnable  , 1*60*1000);

					String hostName = getResources().getString(R.string.hostWSName);
					String agentId=getResources().getString(R.string.agentid);
					String agentCode=getResources().getString(R.string.agentcode);
					Calendar calendar = Calendar.getInstance();
					 SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
					 String curDateStr = df.format(calendar.getTime());
					 
					 SimpleDateFormat hf = new SimpleDateFormat("HH");
					 String curDateTimeStr = hf.format(calendar.getTime());
					 
					 SimpleDateFormat mf = new SimpleDateFormat("mm");
					 calendar.add(Calendar.MINUTE, -3);
					 String curMinuteStr = mf.format(calendar.getTime());

							// Status feed, tagged "AGF"; this request and the hourly and daily
							// ones below are the three that m_Runnable repeats each minute.
							String svrPath = hostName 
									 + "/ws/api/DCSReport/GetViewAGFRawStatDetail/";
					svrPath = svrPath + "?agentid=" + agentId;
					svrPath = svrPath + "&agentcode=" + agentCode;
					 
					 MyUtilities.StartWebService(AGF_MDF_Overview.this ,svrPath,"AGF");
								
					 // Graph For Production (hourly)
					 String svrPathH = hostName
							 + "/ws/api/DCSReport/GetViewProductionAGFChartHourly/";
					 svrPathH = svrPathH + "?agentid=" + agentId;
					 svrPathH = svrPathH + "&agentcode=" + agentCode;
					 MyUtilities.StartWebService(AGF_MDF_Overview.this, svrPathH,"GetPMHourly");
					 
					 //Graph For Production (daily)
					 String svrPathDaily = hostName
							 + "/ws/api/DCSReport/GetViewProductionAGFChartDaily/";
					 svrPathDaily = svrPathDaily + "?agentid=" + agentId;
					 svrPathDaily = svrPathDaily + "&agentcode=" + agentCode;
					 MyUtilities.StartWebService(AGF_MDF_Overview.this, svrPathDaily,"GetPMDaily");

							// Weekly total, yearly total and the two yield feeds are requested
							// only here, so their charts refresh only when the activity is created
							// again.
							String svrPathWeekly = hostName
							 + "/ws/api/DCSReport/GetViewProductionAGFTotalProductDayWeekly/";
					 svrPathWeekly = svrPathWeekly + "?agentid=" + agentId;
					 svrPathWeekly = svrPathWeekly + "&agentcode=" + agentCode;
					 MyUtilities.StartWebService(AGF_MDF_Overview.this, svrPathWeekly,"GetPMTotalWeekly");
					 
					 String svrPathYearly  = hostName
							 + "/ws/api/DCSReport/GetViewProductionAGFTotalProductDayYearly/";
					 svrPathYearly = svrPathYearly + "?agentid=" + agentId;
					 svrPathYearly = svrPathYearly + "&agentcode=" + agentCode;
					 MyUtilities.StartWebService(AGF_MDF_Overview.this, svrPathYearly,"GetPMTotalYearly");
					// The tag for the yield feeds is the same as the service method name, and the
					// receiver compares against those exact strings.
					String svrPathMDFRawboard  = hostName
							+ "/ws/api/DCSReport/GetViewProductionAGFMDFYieldRawboardDaily/";
					svrPathMDFRawboard = svrPathMDFRawboard + "?agentid=" + agentId;
					svrPathMDFRawboard= svrPathMDFRawboard + "&agentcode=" + agentCode;
					MyUtilities.StartWebService(AGF_MDF_Overview.this, svrPathMDFRawboard,"GetViewProductionAGFMDFYieldRawboardDaily");

					String svrPathMDFFG  = hostName
							+ "/ws/api/DCSReport/GetViewProductionAGFMDFYieldFGWeekly/";
					svrPathMDFFG = svrPathMDFFG + "?agentid=" + agentId;
					svrPathMDFFG= svrPathMDFFG + "&agentcode=" + agentCode;
					MyUtilities.StartWebService(AGF_MDF_Overview.this, svrPathMDFFG,"GetViewProductionAGFMDFYieldFGWeekly");
					
			}
		
		/**
		 * Each resume sends a page-view log request (tag IpsLog) with the employee id and account
		 * from session, then starts listening for replies and restarts the refresh timer.
		 */
		@Override
		protected void onResume() 
		{
			String hostName = getResources().getString(R.string.hostWSName);
			String agentId=getResources().getString(R.string.agentid);
			String agentCode=getResources().getString(R.string.agentcode);
			 String svrPath = hostName 
					 + "/ws/api/IPS/AppLog/";
			svrPath = svrPath + "?AppName=" + getResources().getString(R.string.app_name2);
			svrPath = svrPath + "&PageName=AGF_MDF_Overview";
			svrPath = svrPath + "&EmpId=" + session.EmpId;
			// The account is passed through Uri.encode so characters such as spaces or '&' cannot
			// break the query string; EmpId and the agent values are appended as they are.
			svrPath = svrPath + "&Account=" + Uri.encode(session.UserAccount);
			svrPath = svrPath + "&agentid=" + agentId;
			svrPath = svrPath + "&agentcode=" + agentCode;

			 MyUtilities.StartWebService(AGF_MDF_Overview.this, svrPath,"IpsLog");	
			
			// Replies are delivered by LocalBroadcastManager with action IPSWebService; any reply
			// that arrives while the activity is paused is not received by this screen.
			IntentFilter intentFilter = new IntentFilter("IPSWebService");
			LocalBroadcastManager.getInstance(AGF_MDF_Overview.this).registerReceiver(myReceiverObj, intentFilter);
			// Removing before posting keeps at most one pending refresh even if onResume runs
			// twice without onPause.
			mHandler.removeCallbacks(m_Runnable);
			mHandler.postDelayed(m_Runnable, 60*1000);
			super.onResume();
		}
		@Override
		protected void onPause() {
			// Stops the refresh and unregisters the receiver, mirroring the two steps in onResume,
			// so no reply or timer tick touches the views while the screen is hidden.
			mHandler.removeCallbacks(m_Runnable);
			LocalBroadcastManager.getInstance(AGF_MDF_Overview.this).unregisterReceiver(myReceiverObj);
			super.onPause();
		}
	 
	     @Override
	       public boolean onOptionsItemSelected(MenuItem item) {
	    	     switch (item.getItemId()) {
	    	         // The toolbar's up arrow closes the screen after cancelling the pending
	    	         // refresh; other items go to the default handling.
	    	         case android.R.id.home:
	    	        	 mHandler.removeCallbacks(m_Runnable);
	    	        	 this.finish();
	    	        	 return true;
	    	     }
	    	     return super.onOptionsItemSelected(item);
	     }
	     @Override
	    	public void onBackPressed() {
	    	// Back cancels the refresh before finishing, the same as the up arrow.
	    	mHandler.removeCallbacks(m_Runnable);
	    		finish();
	    	}

	/**
	 * Turns a one- or two-digit month string into a three-letter English abbreviation, e.g. "07"
	 * gives 7 and then "Jul". A number outside 1 to 12 returns an empty string, and a non-numeric
	 * string makes Integer.valueOf throw NumberFormatException.
	 */
	public String CheckMonth(String HeaderMonth )
	{
		String Mondth = "";
		switch (Integer.valueOf(HeaderMonth))
        {
            case 1:
                Mondth = "Jan";
                break;// 'January
            case 2:
                Mondth = "Feb";
                break;// 'February
            case 3:
                Mondth = "Mar";
                break;// 'March
            case 4:
                Mondth = "Apr";
                break;// 'April
            case 5:
                Mondth = "May";
                break;// 'May
            case 6:
                Mondth = "Jun";
                break;// 'June
            case 7:
                Mondth = "Jul";
                break;// 'July
            case 8:
                Mondth = "Aug";
                break;// 'August
            case 9:
                Mondth = "Sep";
                break;// 'September
            case 10:
                Mondth = "Oct";
                break;// 'October
            case 11:
                Mondth = "Nov";
                break;// 'November
            case 12:
                Mondth = "Dec";
                break;// 'December
            
        }
		return Mondth;
	}
	 /**
	  * Dispatches each IPSWebService broadcast on its "return" extra, whose values match the tags
	  * passed to StartWebService; the "data" extra holds the JSON body.
	  */
	 private class MyReceiver extends BroadcastReceiver
	   {
	        @Override
	        public void onReceive(Context context, Intent intent) 
	        {    
	        	// Every broadcast must carry a "return" extra, since equals is called on it
	        	// directly.
	        	String returnString = intent.getStringExtra("return");
	        	String returnResult = intent.getStringExtra("data");
	        	if(returnString.equals("AGF"))
	        	{
					int Start_Icon = 0;
	        		
	        		try
	               {
		        			// Every feed shares one shape: ResultTable[0].Result is "OK" on
		        			// success, and the rows are in Table0. The status feed reads only the
		        			// first row.
		        			JSONObject oResponse = new JSONObject(returnResult);
            			String rsCode=oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
            			
            			if(rsCode.equals("OK"))
    					{
        						JSONArray DATAResult=oResponse.getJSONArray("Table0");
    							JSONObject curObj = DATAResult.getJSONObject(0);
    							String sDateCreate = curObj.getString("DateCreate");
    							
    							// The toast and the txtUpdate label both show the row's DateCreate
    							// value as it arrives from the server.
    							Toast.makeText(AGF_MDF_Overview.this , "Data Update : "+ sDateCreate, Toast.LENGTH_SHORT) .show();
    							TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
    			        		txtUpdate.setText("Updated:" + curObj.getString("DateCreate")); 
    			        		
									String MDF_16TPM = curObj.getString("MDF_PRODFLOW");
									String F16Dif = curObj.getString("MDF_PRODFLOWDif");
								// The percent string gets its closing bracket here and its opening
								// one below, e.g. "2.5" becomes "2.5%)" and then "(+2.5%)".
								String F16DifPer = curObj.getString("MDF_PRODFLOWDifPercent")
										+ "%)";
    			        		
    			        		 // Icon
    			        		try{
									// A positive difference gets an explicit plus sign, e.g.
									// "12.3" becomes "+12.3" and "(+2.5%)"; zero or negative keeps
									// its own sign, e.g. "(-1.2%)".
									if(Double.parseDouble(F16Dif) > 0.00f){
										F16Dif = "+" + F16Dif;
										F16DifPer = "(+" + F16DifPer;
									}
									else
									{
										F16DifPer = "(" + F16DifPer;
									}
									
								}catch(Exception ex){
									if (MDF_16TPM.equals("null")) MDF_16TPM = "0.0";
									F16Dif = "0";
									F16DifPer = "(0%)";
								}
    			        		 LinearLayout11 =(LinearLayout)findViewById(R.id.LinearLayout11);
    			        		
								GifMovieView gif16 =(GifMovieView)findViewById(R.id.gifMovieView1);
    			        		 // Status colour table: production at or below 0 always gives the
    			        		 // disabled icon and red; otherwise a positive difference gives
    			        		 // green, a negative one orange and zero yellow.
    			        		 if (Double.parseDouble(F16Dif) > 0.00f){
    			        			
    			        			 if (Double.parseDouble(MDF_16TPM) <= 0.00f)
    			        			 {
    													Start_Icon = R.drawable.generator_disable;
												gif16.setMovieResource(Start_Icon);
												LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
    			        				 
    			        			 }else{
													Start_Icon = R.drawable.generator;
												gif16.setMovieResource(Start_Icon);
												LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
    			        			 }
    						    }else if (Double.parseDouble(F16Dif) < 0.00f){
    					    	
    			        			 if (Double.parseDouble(MDF_16TPM) <= 0.00f)
    			        			 {
    													Start_Icon = R.drawable.generator_disable;
												gif16.setMovieResource(Start_Icon);
												LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
    			        				 
    			        			 }else{
													Start_Icon = R.drawable.generator;
												gif16.setMovieResource(Start_Icon);
												LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
    			        			 }
    				      
    					    }else if (Double.parseDouble(F16Dif) == 0.00f){
    					    	
    			        			 if (Double.parseDouble(MDF_16TPM) <= 0.00f)
    			        			 {
    													Start_Icon = R.drawable.generator_disable;
												gif16.setMovieResource(Start_Icon);
												LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
    			        				 
    			        			 }else{
													Start_Icon = R.drawable.generator;
												gif16.setMovieResource(Start_Icon);
												LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
    				        			 
    			        			 }
    						}else{
												Start_Icon = R.drawable.generator;
												gif16.setMovieResource(Start_Icon);
												LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
											}
    			        		 /// End Icon
						    	
								String Spped= curObj.getString("MDF_SPEED")+" m3/hr";
								String Produtc= curObj.getString("MDF_PRODFLOW")+" m3/d";

    			        		String PRD_FLWMaxW= curObj.getString("MDF_PRD_FLWMaxW")+" m3/d";
    			        		String PRD_FLWMinW= curObj.getString("MDF_PRD_FLWMinW")+" m3/d";
    			        		String PRODFLOW_AvgD= curObj.getString("MDF_PRODFLOW_AvgD")+" m3/d";
    			        		String PRD_FLWAvgW= curObj.getString("MDF_PRD_FLWAvgW")+" m3/d";
    			        		
    			        		txtMDFValue = (TextView) findViewById(R.id.ItemValue);
    			        		txtMDFValue.setText(MDF_16TPM);
    			        		
    			        		txtMDFDif = (TextView) findViewById(R.id.ItemDiff);
    			        		txtMDFDif.setText(F16Dif);
    			        		
    			        		txtMDFDifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
    			        		txtMDFDifPercent.setText(F16DifPer);
    			        		
    			        		DecimalFormat df = new DecimalFormat("#,###,##0.00");

    			        		 txtMDFSpeed = (TextView) findViewById(R.id.txtPM_01);
    			        		 txtMDFSpeed.setText(Spped);

								txtMDF_01 = (TextView) findViewById(R.id.txtPM_03);
							   txtMDF_01.setText(Produtc);
    			        		 
    			        		txtMaxW = (TextView) findViewById(R.id.txtMaxW);
								txtMaxW.setText(PRD_FLWMaxW);
    			        		 
    			        		txtMinW = (TextView) findViewById(R.id.txtMinW);
								txtMinW.setText(PRD_FLWMinW);
    			        		 
    			        		txtAvgD = (TextView) findViewById(R.id.txtAvgD);
								txtAvgD.setText(PRODFLOW_AvgD);
    			        		
    			        		txtAvgW = (TextView) findViewById(R.id.txtAvgW);
								txtAvgW.setText(PRD_FLWAvgW);

		            	}
            			else
            			{
            				Toast.makeText(AGF_MDF_Overview.this ,oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT) .show();
            			}
	               }
	            	catch (JSONException e1) 
	               {
	            		// A malformed reply is logged and its message shown as a toast; the views
	            		// keep their previous values.
	            		Log.d("err", e1.getMessage());
	            		Toast.makeText(AGF_MDF_Overview.this , e1.getMessage(), Toast.LENGTH_SHORT) .show();
	  		           e1.printStackTrace();
	               }
	        	}else if(returnString.equals("GetPMHourly")){// Graph Production (hourly)
					String xx[];
					float fPro = 0;
					
					 xx = returnResult.split(":");
					try
					{
	        			JSONObject oResponse = new JSONObject(returnResult);
	        			String rsCode=oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

	        			if(rsCode.equals("OK")) 
	        			{
							// Builds one point per row of the hourly feed; DATEID must have at
							// least 12 characters in the form yyyyMMddHHmm, and the label is
							// characters 8 to 12 as "HH:mm".
							JSONArray DATAResult = oResponse.getJSONArray("Table0");
							float[] yData;
							float[] yData2;
							float[] yData3;
							String[] xData;

							yData = new float[DATAResult.length()];
							yData2 = new float[DATAResult.length()];
							yData3 = new float[DATAResult.length()];
							xData = new String[DATAResult.length()];

							for (int iCount = 0; iCount < DATAResult.length(); iCount++) {
								JSONObject curObj = DATAResult.getJSONObject(iCount);
								xData[iCount] = curObj.getString("DATEID").substring(8, 10) + ":" +
												curObj.getString("DATEID").substring(10, 12);
								fPro = Float.parseFloat(curObj.getString("MDF_PRODFLOW"));
								
								// Looks ahead one and two rows. For the last two rows
								// getJSONObject throws, and the catch sets both look-ahead values
								// to 0.
								try {
									JSONObject curObj2 = DATAResult.getJSONObject(iCount+1);
									JSONObject curObj3 = DATAResult.getJSONObject(iCount+2);
									
									yData2[iCount] = Float.parseFloat(curObj2.getString("MDF_PRODFLOW"));
									yData3[iCount] = Float.parseFloat(curObj3.getString("MDF_PRODFLOW"));
									
								} catch (Exception e) {
									yData2[iCount] = 0.0f;
									yData3[iCount] = 0.0f;
								}
								
								// a zero reading takes the next non-zero one of the following two records
								if(fPro == 0) {
									if(yData2[iCount] == 0 ){
										if(yData3[iCount] == 0 ){
											fPro = 0 ;
										}else{
											fPro = yData3[iCount];
										}
									}else{
										fPro = yData2[iCount];
									}
								}
								
								yData[iCount] = fPro;
								xData[iCount] = curObj.getString("DATEID").substring(8, 10) + ":" +
												curObj.getString("DATEID").substring(10, 12);
							}
							Log.d("MDF Record", "Hourly Record count:" + DATAResult.length());

							LineChart LineChartHr = (LineChart) findViewById(R.id.chartPMHourly); 
					        LineChartHr.setDescription("");
					        // Values and labels have the same length, so each entry's x index
					        // lines up with its label.
					        addDataLine(LineChartHr, yData, xData);
	        		  }
		        	else
		        	{
		        		Toast.makeText(AGF_MDF_Overview.this ,oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT) .show();
      			    }
					}
					catch (JSONException e1) 
					{
						// Errors in this branch are only printed to the stack trace, so a bad
						// reply leaves the chart as it was without a toast.
						e1.printStackTrace();
					}
	        	}else if(returnString.equals("GetPMDaily")){// Graph Production (daily)
					String xx[];
					float fPro = 0;
					
					 xx = returnResult.split(":");
					try
		           {
            			JSONObject oResponse = new JSONObject(returnResult);
            			String rsCode=oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
            			
            			if(rsCode.equals("OK")) 
            			{
        					JSONArray DATAResult=oResponse.getJSONArray("Table0");
        					float[] yData;
        					String[] xData;

        					float[] yData2;
							float[] yData3;
        					
        					yData = new float[DATAResult.length()];
        					xData = new String[DATAResult.length()];
        					
        					yData2 = new float[DATAResult.length()];
							yData3 = new float[DATAResult.length()];
        					
		        			// Same zero gap-fill and "HH:mm" label as the hourly branch, applied
		        			// to the daily feed and drawn on the daily chart.
		        			for(int iCount=0; iCount<DATAResult.length(); iCount++)
		        			{
		        				JSONObject curObj=DATAResult.getJSONObject(iCount);
		        				xData[iCount] = curObj.getString("DATEID").substring(8, 10) + ":" +
		        				               curObj.getString("DATEID").substring(10, 12);
		        				fPro = Float.parseFloat(curObj.getString("MDF_PRODFLOW"));
		        				
		        				try {
									JSONObject curObj2 = DATAResult.getJSONObject(iCount+1);
									JSONObject curObj3 = DATAResult.getJSONObject(iCount+2);
									
									yData2[iCount] = Float.parseFloat(curObj2.getString("MDF_PRODFLOW"));
									yData3[iCount] = Float.parseFloat(curObj3.getString("MDF_PRODFLOW"));
									
								} catch (Exception e) {
									yData2[iCount] = 0.0f;
									yData3[iCount] = 0.0f;
								}
								
								if(fPro == 0) {
									if(yData2[iCount] == 0 ){
										if(yData3[iCount] == 0 ){
											fPro = 0 ;
										}else{
											fPro = yData3[iCount];
										}
									}else{
										fPro = yData2[iCount];
									}
								}
		        				
		        				yData[iCount]=fPro;
		        				xData[iCount] = curObj.getString("DATEID").substring(8, 10) + ":" +
		        				               curObj.getString("DATEID").substring(10, 12);
		        			}
		        			Log.d("MDF Record", "Daily Record count:" + DATAResult.length());
		        			
		        			LineChart LineChartMonth = (LineChart) findViewById(R.id.chartPMDaily); 
					        LineChartMonth.setDescription("");
					        addDataLine(LineChartMonth, yData, xData);
					       
            		  }
		        	else
		        	{		        		 
		        		Toast.makeText(AGF_MDF_Overview.this ,oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT) .show();
      			    }
		           } catch (JSONException e1) 
		               {
		            		e1.printStackTrace();
		               }
	        		
	        	}else if(returnString.equals("GetPMWeekly")){// Graph Production (Weekly)
					String xx[];
					float fPro = 0;
					
					 xx = returnResult.split(":");
					try
		           {
            			JSONObject oResponse = new JSONObject(returnResult);
            			String rsCode=oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
            			
            			if(rsCode.equals("OK")) 
            			{
        					JSONArray DATAResult=oResponse.getJSONArray("Table0");
        					float[] yData;
        					String[] xData;
        					
        					yData = new float[DATAResult.length()];
        					xData = new String[DATAResult.length()];
        					
		        			for(int iCount=0; iCount<DATAResult.length(); iCount++)
		        			{
		        				JSONObject curObj=DATAResult.getJSONObject(iCount);
		        				// The label is rebuilt from a yyyyMMddHHmm DATEID as "dd-MM-yyyy
		        				// HH:mm"; this branch plots values as they are, without the zero
		        				// look-ahead.
		        				xData[iCount] = curObj.getString("DATEID").substring(6, 8) + "-" + 
		        								curObj.getString("DATEID").substring(4, 6) + "-" + 
		        								curObj.getString("DATEID").substring(0, 4) + " " + 
		        				               curObj.getString("DATEID").substring(8, 10) + ":" +
		        				               curObj.getString("DATEID").substring(10, 12);
		        				fPro = Float.parseFloat(curObj.getString("MDF_PRODFLOW"));
		        				yData[iCount]=fPro;
		        			}
		        			Log.d("MDF Record", "Weekly Record count:" + DATAResult.length());
		        			
		        			LineChart LineChartWeekly = (LineChart) findViewById(R.id.chartPMWeekly); 
					        LineChartWeekly.setDescription("");
					        addDataLine(LineChartWeekly, yData, xData);
					       
            		  }
		        	else
		        	{
		        		Toast.makeText(AGF_MDF_Overview.this ,oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT) .show();
      			    }
		           } catch (JSONException e1) 
		               {
		            		e1.printStackTrace();
		               }
	        	}
	        	else if(returnString.equals("GetPMTotalWeekly")){// Graph Production (Weekly)
	        		try
					{
						JSONObject oResponse = new JSONObject(returnResult);
						String rsCode = oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

						if(rsCode.equals("OK"))
						{
							// Keeps only rows whose PlantName is "MDFProdDay", in arrival order,
							// filling one slot per matching row in arrays sized for seven days;
							// slots that are not filled keep a null label and a 0 value.
							JSONArray DATAResult=oResponse.getJSONArray("Table0");

							String[] xData;
							String[] xData2;
							double totalCon = 0;
							float[] yData;

							xData = new String[7];
							xData2 = new String[11];
							yData = new float[7];

							if(DATAResult.length() > 0)
							{
								Log.d("ValueGraphTag", "DataArray=" + DATAResult.length());

								yDataArrayList = new ArrayList<float[]>();
								LabelDataArrayList = new ArrayList<String>();
								LabelDataArrayListMaster = new ArrayList<String>();

								int k0 = 0;
								for (int i = 0; i < DATAResult.length(); i++)
								{
									JSONObject curObj = DATAResult.getJSONObject(i);
									String xData1 = curObj.getString("DateI");
									String plantName = curObj.getString("PlantName");
									String yData0 = curObj.getString("PlantValue");

									if (plantName.equals("MDFProdDay"))
									{
										totalCon = totalCon + Double.valueOf(yData0);

										// DateI is read as yyyy-MM-dd: characters 8 to 10 are the
										// day and 5 to 7 the month, so a day "05" in month "03"
										// becomes "05 Mar".
										xData[k0] = xData1.substring(8, 10) + " " + CheckMonth(xData1.substring(5, 7));
										xData2[0] = plantName;
										yData[k0] = Float.parseFloat(yData0);

										Log.d("ValueGraphTag", "[k0]=" + k0);
										Log.d("ValueGraphTag", "[xData2]=" + plantName + ",[xData1]=" + xData1.substring(8, 10) + ",[yData0]=" + yData0);
										k0++;
									}
								}
								yDataArrayListMaster = new ArrayList<float[]>();
								yDataArrayListMaster.add(yData);

								// Integer.valueOf("0") + 1 is 1, so this loop runs once and copies
								// only xData2[0], the plant name.
								for (int j = 0; j < Integer.valueOf("0") + 1; j++)
								{
									LabelDataArrayListMaster.add(xData2[j]);
								}

								yDataArrayList.add(yDataArrayListMaster.get(0));
								LabelDataArrayList.add(xData2[0]);

								// The running total is shown with grouping and no decimals, e.g.
								// 12345.6 becomes "12,346", and goes into the chart's legend text.
								String FGTotal = new DecimalFormat("#,###,##0").format(totalCon);
								BarChart BarChartYield = (BarChart) findViewById(R.id.chartPMWeekly);
								//  Bar Graph Display                  
								addDataBarWeek(BarChartYield, yDataArrayListMaster.get(0), xData, "Total Production = " + FGTotal +" Ton");

							}

						}
						else
						{
							Toast.makeText(AGF_MDF_Overview.this, oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
						}
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}

	        	}else if(returnString.equals("GetPMTotalYearly")){// Graph Production (Yearly)

					try
					{
						JSONObject oResponse = new JSONObject(returnResult);
						String rsCode = oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

						if(rsCode.equals("OK"))
						{
							JSONArray DATAResult=oResponse.getJSONArray("Table0");

							String[] xData;
							String[] xData2;
							double totalCon = 0;
							float[] yData;

							// Twelve slots, one per month, filled in arrival order from the
							// matching "MDFProdDay" rows.
							xData = new String[12];
							xData2 = new String[11];
							yData = new float[12];

							if(DATAResult.length() > 0)
							{
								Log.d("ValueGraphTag", "DataArray=" + DATAResult.length());

								yDataArrayList = new ArrayList<float[]>();
								LabelDataArrayList = new ArrayList<String>();
								LabelDataArrayListMaster = new ArrayList<String>();

								int k0 = 0;
								for (int i = 0; i < DATAResult.length(); i++)
								{
									JSONObject curObj = DATAResult.getJSONObject(i);
									String xData1 = curObj.getString("MonthID");
									String plantName = curObj.getString("PlantName");
									String yData0 = curObj.getString("PlantValue");

									if (plantName.equals("MDFProdDay"))
									{
										totalCon = totalCon + Double.valueOf(yData0);

										// MonthID is read as yyyyMM; characters 4 to 6 give the
										// month, e.g. "11" becomes "Nov".
										xData[k0] = "" + CheckMonth(xData1.substring(4, 6));
										xData2[0] = plantName;
										yData[k0] = Float.parseFloat(yData0);

										Log.d("ValueGraphTag", "[k0]=" + k0);
										Log.d("ValueGraphTag", "[xData2]=" + plantName + ",[xData1]=" + xData1.substring(4, 6) + ",[yData0]=" + yData0);
										k0++;
									}
								}
								yDataArrayListMaster = new ArrayList<float[]>();
								yDataArrayListMaster.add(yData);

								for (int j = 0; j < Integer.valueOf("0") + 1; j++)
								{
									LabelDataArrayListMaster.add(xData2[j]);
								}

								yDataArrayList.add(yDataArrayListMaster.get(0));
								LabelDataArrayList.add(xData2[0]);

								String FGTotal = new DecimalFormat("#,###,##0").format(totalCon);
								BarChart BarChartYield = (BarChart) findViewById(R.id.chartPMMonthly);
								//  Bar Graph Display
								addDataBar(BarChartYield, yDataArrayListMaster.get(0), xData, "Total Production = " + FGTotal +" Ton");

							}

						}
						else
						{
							Toast.makeText(AGF_MDF_Overview.this, oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
						}
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}

				}else if(returnString.equals("GetViewProductionAGFMDFYieldRawboardDaily")){// Raw Board Daily

					try
					{
						JSONObject oResponse = new JSONObject(returnResult);
						String rsCode = oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

						if(rsCode.equals("OK"))
						{
							JSONArray DATAResult=oResponse.getJSONArray("Table0");

							if(DATAResult.length() > 0)
							{

								float[] yDataTypeUrgent;
								float[] yDataTypeAllowance;
								float[] yDataTypeSaleable;
								float[] yDataTypeOut;
								float[] yDataTypeTotal;
								String[] xDataDate;
								String[] xDataType;

								// One entry per LOT row: the four measured parts U, A, W and OG
								// become one stacked bar, and their sum becomes a scatter dot
								// drawn on top of that bar.
								yDataTypeUrgent = new float[DATAResult.length()];
								yDataTypeAllowance = new float[DATAResult.length()];
								yDataTypeSaleable = new float[DATAResult.length()];
								yDataTypeOut = new float[DATAResult.length()];
								yDataTypeTotal = new float[DATAResult.length()];
								xDataDate = new String[DATAResult.length()];
								// Four stack labels followed by the legend of the scatter set;
								// generateScatterData reads the fifth one, "Total".
								xDataType = new String[] {"U","A","W", "OG", "Total"};

								for(int iCount=0; iCount<DATAResult.length(); iCount++)
								{

									JSONObject curObj=DATAResult.getJSONObject(iCount);

									xDataDate[iCount] = curObj.getString("LOT");
									yDataTypeUrgent[iCount] = Float.parseFloat(curObj.getString("U"));

									yDataTypeAllowance[iCount] = Float.parseFloat(curObj.getString("A"));

									yDataTypeSaleable[iCount] = Float.parseFloat(curObj.getString("W"));
									yDataTypeOut[iCount] = Float.parseFloat(curObj.getString("OG"));
									// Example: U=10, A=5, W=3 and OG=2 give a total of 20, which
									// is the height of the dot above that bar.
									yDataTypeTotal[iCount] = yDataTypeUrgent[iCount] + yDataTypeAllowance[iCount] + yDataTypeSaleable[iCount]+ yDataTypeOut[iCount];

									Log.d("Log Data Record", "Data Record :" + yDataTypeUrgent[iCount] + "," + yDataTypeAllowance[iCount] + ","+yDataTypeSaleable[iCount]);

								}
								Log.d("Log Record", " Record count:" + DATAResult.length());

								CombinedChart LineChartDaily = (CombinedChart) findViewById(R.id.chartYieldRawboardDaily);
								addDataCombineChartProduction4(LineChartDaily,yDataTypeUrgent,yDataTypeAllowance,yDataTypeSaleable,yDataTypeOut,yDataTypeTotal,
										xDataDate,xDataType);

							}

						}
						else
						{
							Toast.makeText(AGF_MDF_Overview.this, oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
						}
					}
					catch (JSONException e)
					{
						// Unlike the hourly and daily branches, a JSON error here is also logged
						// and shown as a toast.
						e.printStackTrace();
						Log.d("err", e.getMessage());
						Toast.makeText(AGF_MDF_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}

				}
				else if(returnString.equals("GetViewProductionAGFMDFYieldFGWeekly")){// MDF yield FG weekly
					try
					{
						JSONObject oResponse = new JSONObject(returnResult);
						String rsCode = oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

						if(rsCode.equals("OK"))
						{
							JSONArray DATAResult=oResponse.getJSONArray("Table0");

							if(DATAResult.length() > 0)
							{

								float[] yData2;
								float[] yData3;
								float[] yData4;
								float[] yData5;
								String[] xData6;
								String[] xData8;

								yData2 = new float[DATAResult.length()];
								yData3 = new float[DATAResult.length()];
								yData4 = new float[DATAResult.length()];
								yData5 = new float[DATAResult.length()];
								xData6 = new String[DATAResult.length()];
								// Legends by position: the first two label the two stack parts and
								// the third labels the scatter dot; the strings are shown as they
								// are.
								xData8 = new String[] {"M3 ที่คัดเกรด","M3 ที่เป็น A", "Total"};

								for(int iCount=0; iCount<DATAResult.length(); iCount++)
								{
									JSONObject curObj=DATAResult.getJSONObject(iCount);

									// This first label is always overwritten by the if/else below,
									// which differ only in how the day is written.
									xData6[iCount] = curObj.getString("DateI").substring(8, 10) + " " + CheckMonth(curObj.getString("DateI").substring(5, 7)) + " " + curObj.getString("DateI").substring(0, 4);

									// drop the leading zero of the day
									if (curObj.getString("DateI").substring(8, 9).equals("0"))
									{
										xData6[iCount] = curObj.getString("DateI").substring(9, 10) + " " + CheckMonth(curObj.getString("DateI").substring(5, 7)) + " " + curObj.getString("DateI").substring(0, 4);
									}
									else
									{
										xData6[iCount] = curObj.getString("DateI").substring(8, 10) + " " + CheckMonth(curObj.getString("DateI").substring(5, 7)) + " " + curObj.getString("DateI").substring(0, 4);
									}

									yData2[iCount] = Float.parseFloat(curObj.getString("M3"));
									yData3[iCount] = Float.parseFloat(curObj.getString("A"));
									yData4[iCount] = Float.parseFloat(curObj.getString("APercent"));
									// The scatter value is the sum of the two stacked parts, M3
									// plus A; the APercent column goes to its own bar chart
									// instead.
									yData5[iCount] = yData2[iCount] + yData3[iCount];

									Log.d("Log Data Record", "Data Record :" + yData2[iCount] + "," + yData3[iCount] + ",");

								}
								Log.d("Log Record", " Record count:" + DATAResult.length());

								CombinedChart LineChartDaily = (CombinedChart) findViewById(R.id.chartYieldFGWeekly);
								addDataCombineChartProduction2(LineChartDaily,yData2,yData3,yData5,xData6,xData8);

								BarChart BarChartDaily = (BarChart) findViewById(R.id.chartYieldFGWeeklyPercent);
								//  Bar Graph Display
								addDataBar2(BarChartDaily, yData4, xData6, "Yield Percent");

							}

						}
						else
						{
							Toast.makeText(AGF_MDF_Overview.this, oResponse.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						Log.d("err", e.getMessage());
						Toast.makeText(AGF_MDF_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}

				}else if(returnString.equals("IpsLog")){// IpsLog

					// The page-view log reply carries nothing to display and is only logged.
					Log.d("IpsLog Record", "IpsLog Recorded");

				}else 
	        	{
	        		// Any other tag is logged and otherwise ignored.
	        		Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter" );
               }
	        }
	    }
	 /**
	  * List adapter over MyArrList, one row per map; getItem and getItemId both return the
	  * position itself.
	  */
	 public class ImageAdapter extends BaseAdapter 
			{
		        private Context context;
	     
		        public ImageAdapter(Context context) {
		            this.context = context;
		        }
			
		        @Override
		        public int getCount() 
		        {
			    	return MyArrList.size();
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
		            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			         
		            // The row layout is inflated only when no recycled view is passed in;
		            // otherwise every field of the reused view is overwritten below.
		            if (convertView == null) 
		            {
		            	convertView = li.inflate(R.layout.column_paper_cost, null);
	                }
			    	 	((TextView) convertView.findViewById(R.id.ColDateTxt)).setText(MyArrList.get(position).get("ProdDate") );
			    	 	((TextView) convertView.findViewById(R.id.ColTimeTxt)).setText(MyArrList.get(position).get("ProdTime") );
			    	 	((TextView) convertView.findViewById(R.id.ColShiftName)).setText(MyArrList.get(position).get("ShiftName") );
			    	 	((TextView) convertView.findViewById(R.id.ColGradeValue)).setText(MyArrList.get(position).get("Grade") );
			    	 	((TextView) convertView.findViewById(R.id.ColCostValue)).setText(new DecimalFormat("#,###,##0.00").format(Float.valueOf( MyArrList.get(position).get("Total_Variable_jumbo_Bton") )) );
		    		return convertView;
		        }
		}
		
		/**
		 * Colour i is used for stack value i of each bar, so this order must follow the value
		 * order in generateBarDataProduction4 (U, A, W, OG).
		 */
		private int[] getColors4() {

	        // have as many colors as stack-values per entry
	        int[] colors = new int[4];

			colors[0] = Color.rgb(92,146,37);
			colors[1] = Color.rgb(208,236,180);
			colors[2] = Color.rgb(255,255,102);
			colors[3] = Color.rgb(255,140,0);

	        return colors;
	    }
	/**
	 * Two-colour version for the two-part stacks built by generateBarDataProduction2.
	 */
	private int[] getColors2() {

		// have as many colors as stack-values per entry
		int[] colors = new int[2];

		colors[0] = Color.rgb(92,146,37);
		colors[1] = Color.rgb(208,236,180);

		return colors;
	}
	/**
	 * Builds one scatter dot per value, with x index i matching bar i of the same combined chart;
	 * BarEntry is used because it is an Entry subclass that takes a value and an x index.
	 */
	protected ScatterData generateScatterData(float[] scatData, String Label) {

		ScatterData d = new ScatterData();

		ArrayList<Entry> entries = new ArrayList<Entry>();

		for (int i = 0; i < scatData.length; i++) {
			entries.add(new BarEntry(scatData[i], i));
		}

		ScatterDataSet set = new ScatterDataSet(entries, Label);
		set.setColor(Color.rgb(0,18,6));
		set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
		set.setScatterShapeSize(5f);
		// Dot values are drawn, so the total over each bar is shown as a number.
		set.setDrawValues(true);
		set.setValueTextSize(8);
		set.setValueTextColor(Color.rgb(0,0,0));
		d.addDataSet(set);

		return d;
	}
	/**
	 * Stacks four values per x index into one BarEntry. All four arrays need at least as many
	 * items as the first, and legends needs at least five items because five are read here.
	 */
	private BarData generateBarDataProduction4(float[] barData_Bag_Reject, float[] barData_J1, float[] barData_J2, float[] barData_J3,  String[] legends) {

		BarData d = new BarData();

		ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

		for (int index = 0; index < barData_Bag_Reject.length; index++) {

			entries.add(new BarEntry(new float[] {  barData_Bag_Reject[index] , barData_J1[index] , barData_J2[index] , barData_J3[index] }, index));

		}

		BarDataSet set = new BarDataSet(entries, "");
		set.setStackLabels(new String[] { legends[0], legends[1] , legends[2] , legends[3]   , legends[4]  });
		set.setColors(getColors4());
		set.setBarSpacePercent(40f);
		set.setValueTextSize(8);
		set.setValueTextColor(Color.BLACK);
		set.setDrawValues(true);
		// MyValueFormatter leaves zero or negative stack parts unlabelled, so empty segments show
		// no "0" text.
		set.setValueFormatter(new MyValueFormatter());

		set.setValueTextSize(8);
		set.setValueTextColor(Color.rgb(0,0,0));
		d.addDataSet(set);

		return d;
	}
	/**
	 * Two-part version of the stacked bar builder; legends needs at least two items here, and the
	 * caller also reads a third for the scatter set.
	 */
	private BarData generateBarDataProduction2(float[] barData_Bag_Reject, float[] barData_J1, String[] legends) {

		BarData d = new BarData();

		ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

		for (int index = 0; index < barData_Bag_Reject.length; index++) {

			entries.add(new BarEntry(new float[] {  barData_Bag_Reject[index] , barData_J1[index] }, index));

		}

		BarDataSet set = new BarDataSet(entries, "");
		set.setStackLabels(new String[] { legends[0], legends[1]    });
		set.setColors(getColors2());
		set.setBarSpacePercent(40f);
		set.setValueTextSize(8);
		set.setValueTextColor(Color.BLACK);
		set.setDrawValues(true);
		set.setValueFormatter(new MyValueFormatter());

		set.setValueTextSize(8);
		set.setValueTextColor(Color.rgb(0,0,0));
		d.addDataSet(set);

		return d;
	}

	/**
	 * Overlays stacked bars and total dots on one combined chart. The label array sets the x axis,
	 * so the value arrays should have the same length as barLabels.
	 */
	private void addDataCombineChartProduction4(CombinedChart chart, float[] barData_Bag_Reject, float[] barData_J1, float[] barData_J2, float[] barData_J3, float[] scatData, String[] barLabels, String[] legends) {

		chart.setBackgroundColor(Color.WHITE);
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);

		// The bar layer is drawn first and the scatter layer last, so the total dots sit on top of
		// the bars.
		CombinedChart.DrawOrder[] orders = new CombinedChart.DrawOrder[5];
		orders[0] = CombinedChart.DrawOrder.BAR;
		orders[1] = CombinedChart.DrawOrder.BUBBLE;
		orders[2] = CombinedChart.DrawOrder.CANDLE;
		orders[3] = CombinedChart.DrawOrder.LINE;
		orders[4] = CombinedChart.DrawOrder.SCATTER;

		chart.setDrawOrder(orders);

		ArrayList<String> xVals = new ArrayList<String>();
		for(int i =0; i < barLabels.length; i++)
			xVals.add(barLabels[i]);

		CombinedData data = new CombinedData(xVals);
		data.setData(generateBarDataProduction4(  barData_Bag_Reject, barData_J1, barData_J2, barData_J3,  legends));
		data.setData(generateScatterData(scatData, legends[4] ));

		Legend l = chart.getLegend();
		l.setEnabled(true);
		l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		chart.getLegend().setWordWrapEnabled(true);

		chart.setDescription("");

		chart.setData(data);
		chart.getAxisLeft().setTextSize(8);

		XAxis xl = chart.getXAxis();
		xl.setTextSize(8);
		// Skipping no labels with a 45 degree rotation keeps every LOT label visible; the extra
		// bottom offset leaves room for the rotated text.
		xl.setLabelsToSkip(0);
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setLabelRotationAngle(45);
		chart.setExtraBottomOffset(20f);
		chart.setExtraRightOffset(0f);
		chart.setExtraLeftOffset(0f);
		chart.highlightValues(null);
		chart.setPinchZoom(true);
		chart.setDoubleTapToZoomEnabled(true);

		chart.getAxisRight().setEnabled(false);
		chart.getAxisLeft().setDrawGridLines(true);
		chart.getXAxis().setDrawGridLines(false);

		// Values are drawn inside the bars rather than above them.
		chart.setDrawValueAboveBar(false);

		chart.highlightValues(null);
		// These later false settings override the true ones set above, so pinch and double-tap
		// zoom end up disabled.
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		// The chart animates over 500 ms on both axes; invalidate then requests a redraw with the
		// new data.
		chart.animateXY(500, 500);
		chart.invalidate();

	}
	/**
	 * Same as the four-part builder, but with two stacked parts, a scatter legend taken from
	 * legends[2] and axis labels tilted 20 degrees instead of 45.
	 */
	private void addDataCombineChartProduction2(CombinedChart chart, float[] barData_Bag_Reject, float[] barData_J1, float[] scatData, String[] barLabels, String[] legends) {

		chart.setBackgroundColor(Color.WHITE);
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);

		CombinedChart.DrawOrder[] orders = new CombinedChart.DrawOrder[5];
		orders[0] = CombinedChart.DrawOrder.BAR;
		orders[1] = CombinedChart.DrawOrder.BUBBLE;
		orders[2] = CombinedChart.DrawOrder.CANDLE;
		orders[3] = CombinedChart.DrawOrder.LINE;
		orders[4] = CombinedChart.DrawOrder.SCATTER;

		chart.setDrawOrder(orders);

		ArrayList<String> xVals = new ArrayList<String>();
		for(int i =0; i < barLabels.length; i++)
			xVals.add(barLabels[i]);

		CombinedData data = new CombinedData(xVals);
		data.setData(generateBarDataProduction2(  barData_Bag_Reject, barData_J1,  legends));
		data.setData(generateScatterData(scatData, legends[2] ));

		Legend l = chart.getLegend();
		l.setEnabled(true);
		l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		chart.getLegend().setWordWrapEnabled(true);

		chart.setDescription("");

		chart.setData(data);
		chart.getAxisLeft().setTextSize(8);

		XAxis xl = chart.getXAxis();
		xl.setTextSize(8);
		xl.setLabelsToSkip(0);
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setLabelRotationAngle(20);
		chart.setExtraBottomOffset(20f);
		chart.setExtraRightOffset(0f);
		chart.setExtraLeftOffset(0f);
		chart.highlightValues(null);
		chart.setPinchZoom(true);
		chart.setDoubleTapToZoomEnabled(true);

		chart.getAxisRight().setEnabled(false);
		chart.getAxisLeft().setDrawGridLines(true);
		chart.getXAxis().setDrawGridLines(false);

		chart.setDrawValueAboveBar(false);

		chart.highlightValues(null);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.animateXY(500, 500);
		chart.invalidate();

	}


	/**
	 * Draws one smooth filled line with no point markers, value labels or legend; point i is
	 * plotted against barLabels[i].
	 */
	private void addDataLine(LineChart chart, float[] barValues, String[] barLabels) {
	        chart.getLegend().setEnabled(false);
	        ArrayList<Entry> entries = new ArrayList<>();

	        for (int i = 0; i < barValues.length; i++) {
	            entries.add(new Entry(barValues[i], i));
	        }

	        ArrayList<String> xVals = new ArrayList<String>();
	            for(int i =0; i < barLabels.length; i++)
	            	xVals.add(barLabels[i]);
	        LineDataSet set = new LineDataSet(entries, "");
	        set.setDrawCircleHole(false);
	        set.setDrawCircles(false);
	        set.setDrawCubic(true);
	        set.setDrawValues(false);
	        set.setDrawFilled(true);
	        // The colour list is the pastel template followed by holo blue, passed as the line
	        // set's colours.
	        ArrayList<Integer> colors = new ArrayList<Integer>();
	        for (int c : ColorTemplate.PASTEL_COLORS)
	            colors.add(c);
	        colors.add(ColorTemplate.getHoloBlue());
	        set.setColors(colors);

	        LineData data = new LineData(xVals, set);
	        data.setValueTextSize(11);
	        data.setValueTextColor(Color.BLACK);

	        // setData replaces any earlier line, so each hourly or daily refresh redraws the whole
	        // series.
	        chart.setData(data);

	   	    chart.highlightValues(null);
	   
	        chart.setPinchZoom(false);
	        chart.setDoubleTapToZoomEnabled(false);
	       
	        chart.invalidate();
	       
	    }
	/**
	 * Formats chart values with thousands grouping and no decimals, e.g. 1234.6 gives "1,235";
	 * zero and negative values return an empty label.
	 */
	public class MyValueFormatter implements ValueFormatter{
		private DecimalFormat mFormat;

		public MyValueFormatter() {
			mFormat = new DecimalFormat("#,###,###");
		}

		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex,
									   ViewPortHandler viewPortHandler) {
			// only positive values get a label
			if (value>0.00f) {
				return  mFormat.format(value);
			}else{
				return "";
			}
		}
	}
	/**
	 * Same grouping as MyValueFormatter but with no filter, so 0 is shown as "0".
	 */
	public class MyValueFormatterWeek implements ValueFormatter{
		private DecimalFormat mFormat;

		public MyValueFormatterWeek() {
			mFormat = new DecimalFormat("#,###,###");
		}

		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex,
										ViewPortHandler viewPortHandler) {
				return  mFormat.format(value);
		}
	}
	//================ Bar Cart =================
	private void addDataBar2(BarChart chart, float[] barValues, String[] barLabels, String legends) {

		// Single-series bar chart with dragging and scaling off; used for the yield percent chart,
		// with labels tilted 20 degrees and zero bars left unlabelled by MyValueFormatter.
		chart.getLegend().setEnabled(true);
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);

		chart.setBorderWidth(200.f);
		ArrayList<BarEntry> entries = new ArrayList<>();

		for (int i = 0; i < barValues.length; i++) {
			// Both branches add the same value; comparing with 0.0 only turns a -0.0 reading into
			// a plain 0.
			if(barValues[i]==0.0)entries.add(new BarEntry(0, i));
			else
				entries.add(new BarEntry(barValues[i], i));
		}

		ArrayList<String> xVals = new ArrayList<String>();
		for(int i =0; i < barLabels.length; i++)
			xVals.add(barLabels[i]);

		BarDataSet set = new BarDataSet(entries , legends );
		set.setColor(Color.rgb(0,128,255));
		set.setBarSpacePercent(50f);

		ArrayList<BarDataSet> sets = new ArrayList<>();
		sets.add(set);

		BarData data = new BarData(xVals, sets);
		data.setValueTextSize(8);
		data.setValueTextColor(Color.BLACK);
		// The formatter is set on the whole data object, so it applies to every data set in it.
		data.setValueFormatter(new MyValueFormatter());

		Legend l = chart.getLegend();
		l.setEnabled(true);
		l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
		chart.getLegend().setWordWrapEnabled(true);

		chart.setDescription("");

		chart.setData(data);

		XAxis xl = chart.getXAxis();
		xl.setLabelsToSkip(0);
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setLabelRotationAngle(20);
		xl.setTextSize(8);
		chart.setExtraBottomOffset(15f);
		chart.setExtraRightOffset(5f);

		chart.getAxisRight().setEnabled(false);
		chart.highlightValues(null);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);

		chart.animateXY(500, 500);

		chart.invalidate();
	}
	/**
	 * Same builder as addDataBar2 but with 45 degree labels; used for the yearly totals, where
	 * months without data keep a 0 bar with no label.
	 */
	private void addDataBar(BarChart chart, float[] barValues, String[] barLabels, String legends) {

			chart.getLegend().setEnabled(true);
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);
		
		chart.setBorderWidth(200.f);
	    ArrayList<BarEntry> entries = new ArrayList<>();

	    for (int i = 0; i < barValues.length; i++) {
	    	if(barValues[i]==0.0)entries.add(new BarEntry(0, i));
	    	else
	    		entries.add(new BarEntry(barValues[i], i));
	    }
 
	    ArrayList<String> xVals = new ArrayList<String>();
        for(int i =0; i < barLabels.length; i++)
        	xVals.add(barLabels[i]);
	    
        BarDataSet set = new BarDataSet(entries , legends );
        set.setColor(Color.rgb(0,128,255));
        set.setBarSpacePercent(50f);
       
        ArrayList<BarDataSet> sets = new ArrayList<>();
        sets.add(set);
        
        BarData data = new BarData(xVals, sets);
        data.setValueTextSize(8);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        
        chart.setDescription("");

        chart.setData(data);
    
        XAxis xl = chart.getXAxis();
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setLabelRotationAngle(45);
        xl.setTextSize(8);
        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);

        chart.getAxisRight().setEnabled(false);
		chart.highlightValues(null);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		
		chart.animateXY(500, 500);
		
		chart.invalidate();
	}
	/**
	 * Same builder again, differing only in MyValueFormatterWeek, so every day including zero days
	 * carries a value label.
	 */
	private void addDataBarWeek(BarChart chart, float[] barValues, String[] barLabels, String legends) {

			chart.getLegend().setEnabled(true);
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);
		
		chart.setBorderWidth(200.f);
	    ArrayList<BarEntry> entries = new ArrayList<>();

	    for (int i = 0; i < barValues.length; i++) {
	    	if(barValues[i]==0.0)entries.add(new BarEntry(0, i));
	    	else
	    		entries.add(new BarEntry(barValues[i], i));
	    }
 
	    ArrayList<String> xVals = new ArrayList<String>();
        for(int i =0; i < barLabels.length; i++)
        	xVals.add(barLabels[i]);
	    
        BarDataSet set = new BarDataSet(entries , legends );
        set.setColor(Color.rgb(0,128,255));
        set.setBarSpacePercent(50f);
       
        ArrayList<BarDataSet> sets = new ArrayList<>();
        sets.add(set);
        
        BarData data = new BarData(xVals, sets);
        data.setValueTextSize(8);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatterWeek());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        
        chart.setDescription("");

        chart.setData(data);
    
        XAxis xl = chart.getXAxis();
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setLabelRotationAngle(45);
        xl.setTextSize(8);
        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);

        chart.getAxisRight().setEnabled(false);
		chart.highlightValues(null);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		
		chart.animateXY(500, 500);
		
		chart.invalidate();
	}
 }
