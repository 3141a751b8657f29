/*
 * Polls a web service for pulp production figures and shows them as ten status tiles: two pulp
 * lines, seven dewatering lines and a dryer. onCreate sends the first request under a progress
 * dialog and a 15 s timer. onResume registers MyReceiver for the "IPSWebService" local broadcast,
 * and each reply is routed by its "return" extra. For a "PulpPaperMain" reply, MyReceiver reads
 * the first JSON record, sets each tile's texts and background, starts or stops a per-tile
 * blinking Runnable, and builds a Thai report in session.AIReportGStr that it may speak.
 * m_Runnable repeats the request every 60 s, and each navigation path removes it first.
 */
package com.aa.network.ips;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receiver callbacks, handler ticks and timer callbacks all run on the main thread, so they share
 * the fields below and touch views without any locking.
 */
public class Pulp_Overview extends AppCompatActivity {
	
	/**
	 * Created once in onCreate, registered in onResume and unregistered in onPause.
	 * LocalBroadcastManager matches the unregister call by instance, so this field must not be
	 * replaced between those calls.
	 */
	MyReceiver myReceiverObj;
	/**
	 * Timeout for the first request only; the later requests from m_Runnable get no timer. In
	 * onDestroy it is passed together with PD to MyUtilities.release.
	 */
	CountDownTimer mCount1;
	/**
	 * Progress dialog for the first request. MyReceiver dismisses it on a "PulpPaperMain" reply,
	 * and mCount1 dismisses it after 15 s if it is still showing.
	 */
	ProgressDialog PD;

	private Toolbar toolbar;

	/**
	 * Drives the refresh loop m_Runnable. Every navigation method, onPause and onDestroy remove
	 * m_Runnable from this same handler, and that removal is how the loop is stopped.
	 */
	Handler mHandler = new Handler();
	/**
	 * One handler per tile for the blinking Runnables. Each Runnable reposts itself on a handler,
	 * and removeCallbacks with that same handler and Runnable is what cancels the loop. onCreate
	 * replaces these instances before anything is posted to them.
	 */
	Handler mHandlerPulpDyer = new Handler();
	Handler mHandlerPM1 = new Handler();
	Handler mHandlerPM2 = new Handler();
	Handler mHandlerPM3 = new Handler();
	Handler mHandlerHTP = new Handler();
	Handler mHandlerAlizay = new Handler();
	Handler mHandlerPulp1 = new Handler();
	Handler mHandlerDWP1 = new Handler();
	Handler mHandlerDWP2 = new Handler();
	Handler mHandlerDWP3 = new Handler();
	Handler mHandlerDWP4 = new Handler();
	Handler mHandlerDWP5 = new Handler();
	Handler mHandlerDWP6 = new Handler();
	Handler mHandlerDWP7 = new Handler();
	Handler mHandlerPulp2 = new Handler();
	
	private String LOG_TAG = "PaperOverview";
	
	/**
	 * Blink phase per tile. When the flag is true, the next tick paints red and clears it; when
	 * false, the tick paints white and sets it. A flag keeps its value when a loop is stopped, so
	 * a restarted loop resumes at the phase where it left off.
	 */
	boolean whichColorPM1=true;
	boolean whichColorPM2=true;
	boolean whichColorPulp1=true;
	boolean whichColorDWP1=true;
	boolean whichColorDWP2=true;
	boolean whichColorDWP3=true;
	boolean whichColorDWP4=true;
	boolean whichColorDWP5=true;
	boolean whichColorDWP6=true;
	boolean whichColorDWP7=true;
	boolean whichColorPulp2=true;
	boolean whichColorPM3=true;
	boolean whichColorPulpDryer=true;
	boolean whichColorHTP=true;
	boolean whichColorAlizay=true;
	
	ObjectAnimator anim;
	
	/**
	 * Delay in milliseconds between blink ticks. One red frame plus one white frame makes a 1400
	 * ms cycle.
	 */
	static final int INTERVAL = 700;
	/**
	 * Read only by mCount1's onFinish, which handles the dialog while this is true. It is static,
	 * so all instances of the activity share its value.
	 */
	static boolean active = true;
	
	/**
	 * Tile containers filled in by MyReceiver. During one reply, LinearLayout11 is assigned in
	 * turn the Pulp1, DWP1 and DWP2 tiles, so afterwards it holds the DWP2 tile. Each block looks
	 * its tile up again before using it.
	 */
	LinearLayout LinearLayout11,LinearLayout12,LinearLayout21,LinearLayout22,LinearLayout31,LinearLayout32,LinearLayout41,LinearLayout42;
	/**
	 * Also reused across tiles: the 01 fields hold the Pulp1 views, then the DWP1 and DWP2 views,
	 * and the 05 fields hold the dryer views.
	 */
	TextView ItemValue01,ItemValue02,ItemValue03,ItemValue04,ItemValue05,ItemValue06,ItemValue07;
	TextView ItemDiff01,ItemDiff02,ItemDiff03,ItemDiff04,ItemDiff05,ItemDiff06,ItemDiff07;
	TextView ItemDiffPerCent01,ItemDiffPerCent02,ItemDiffPerCent03,ItemDiffPerCent04,ItemDiffPerCent05,ItemDiffPerCent06,ItemDiffPerCent07;
	
	/**
	 * Tile views looked up again on each blink tick. They are static, so every instance of this
	 * activity shares them.
	 */
	private static View myViewPM1;
	private static View myViewPM2;
	private static View myViewPM3;
	private static View myViewPulp1;
	private static View myViewPulp2;
	private static View myViewDWP1;
	private static View myViewDWP2;
	private static View myViewDWP3;
	private static View myViewDWP4;
	private static View myViewDWP5;
	private static View myViewDWP6;
	private static View myViewDWP7;
	private static View myViewPulpDryer;
	private static View myViewHTP;
	private static View myViewAlizay;
	
	private ViewGroup mContainerView;
	public int color1;
	public int color2;
	public int blue1;
	public int green1;
	public int red1;
	public int blue2;
	public int green2;
	public int red2;
    
    View v;
    
    private Boolean exit = false;
  
    /**
     * Sets up the toolbar, schedules the refresh loop and sends the first data request. The
     * receiver is only created here; it starts listening in onResume, which the lifecycle runs
     * after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up views inside
        // it.
        setContentView(R.layout.activity_pulp__overview);

		// The toolbar becomes the action bar with its home-as-up arrow, so a tap on it reaches
		// onOptionsItemSelected as android.R.id.home.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		toolbar.setTitle("Pulp Production");
		setSupportActionBar(toolbar);

		// Both flags together make the action bar show its home arrow, and setNavigationIcon then
		// swaps in the ic_action_back drawable.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		
	     TextView itemStatus01 = (TextView) findViewById(R.id.ItemStatus01);
		 // setSelected(true) lets a TextView with marquee ellipsizing scroll its text. The
		 // receiver later writes the Pulp1 status into this same view.
		 itemStatus01.setSelected(true);
		  
		 myReceiverObj = new MyReceiver();
		 
		 mHandler = new Handler();
		 // First refresh in 120 s. onResume, which follows, removes this post and posts it again
		 // with the same delay, so only one copy stays pending.
		 mHandler.postDelayed(m_Runnable, 120000);
		
		 // These handlers get fresh instances before anything is posted, so no earlier post is
		 // lost with the old ones.
		 mHandlerPulpDyer = new Handler();	
		 mHandlerPM1 = new Handler();	
		 mHandlerPM2 = new Handler();	
		 mHandlerPM3 = new Handler();	
		 mHandlerPulp1 = new Handler();
		 mHandlerPulp2 = new Handler();	
		 mHandlerDWP1 = new Handler();
		 mHandlerDWP2 = new Handler();
		 mHandlerDWP3 = new Handler();	
		 mHandlerDWP4 = new Handler();	
		 mHandlerDWP5 = new Handler();	
		 mHandlerDWP6 = new Handler();	
		 mHandlerDWP7 = new Handler();
		 mHandlerHTP = new Handler();
		 mHandlerAlizay = new Handler();
		
			// Only the host name feeds the request URL below. The same resource is read again in
			// onResume and in m_Runnable.
			String hostWSName = getResources().getString(R.string.hostWSName);
			getResources().getString(R.string.service);
			String agentid = getResources().getString(R.string.agentid);
			String agentcode = getResources().getString(R.string.agentcode);
			String UrlPulpPaperMain = "";
			
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat mdformat = new SimpleDateFormat("yyyyMMdd");
			String sDate=mdformat.format(calendar.getTime());
			
			SimpleDateFormat mdformatHH=new SimpleDateFormat("HH");
			String sDateHH=mdformatHH.format(calendar.getTime());
			
			SimpleDateFormat mdformatmm=new SimpleDateFormat("mm");
			// The hour string is taken before this step back and the minute string after it. At
			// 14:30, sDateHH is "14" and sDatemm is "27".
			calendar.add(Calendar.MINUTE, -3);
			String sDatemm=mdformatmm.format(calendar.getTime());
			
			// the date and time parameters are sent empty
			UrlPulpPaperMain=hostWSName+"/ws/api/DCSReport/ViewPulpRawStatMain/";
			// m_Runnable builds this URL the same way, so any change to the endpoint or its query
			// must be made in both places.
			UrlPulpPaperMain=UrlPulpPaperMain+"?dateStr=";
			UrlPulpPaperMain=UrlPulpPaperMain+"&timeStr=";
			// MyReceiver compares the "return" extra of the reply broadcast with the tag
			// "PulpPaperMain" to choose the parsing branch.
			MyUtilities.StartWebService(this, UrlPulpPaperMain, "PulpPaperMain");
			
		    // Shown after the request is sent. It stays up until the first "PulpPaperMain" reply
		    // or the 15 s timer closes it.
		    PD= ProgressDialog.show(this, "MIS","Connecting server....");
		
		    // This is a 15 s watchdog for the first request. If the dialog is still showing when
		    // it runs out, no reply arrived in time, so the dialog is closed with an error toast.
		    // A reply does not cancel the timer (only onDestroy does); by then the dialog is
		    // closed, so the finish does nothing. onTick is empty because only the finish matters.
		    mCount1 = new CountDownTimer(15000, 1000) {

			     public void onTick(long millisUntilFinished) {
			          
			     } 
	
			     public void onFinish() {
			         
			    	 if (active)
			    	 { if (PD!=null)
			    	 	{
			    			if (PD.isShowing())
			    			{ PD.dismiss(); 
			    	 			Toast.makeText(Pulp_Overview.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
			    			}
			    	 	
			    	 	}
			    	}
			          
			     }
		    };
		   
		    // Counting starts once the dialog is up. With a 1000 ms tick, onTick fires about once
		    // a second and onFinish fires once after 15000 ms.
		    mCount1.start();
		    
    }
    
    /**
     * Click handler with the public, void, single-View signature that an android:onClick binding
     * needs; it opens the Pulp1 menu. Like each click method here, it removes m_Runnable before
     * starting the next screen, so no refresh is sent between the tap and onPause. onResume posts
     * the loop again on return.
     */
    public void clickPulp1(View v){
    	
    	mHandler.removeCallbacks(m_Runnable);	
		Intent intent = new Intent(this, Pulp1_Overview_Menu.class);
		startActivity(intent);
    	
    }


	/**
	 * Opens the DWP1 menu. The refresh loop is stopped first, as in clickPulp1; the DWP2 to DWP7,
	 * Pulp2, PM, dryer, HTP and Alizay handlers below follow the same two steps.
	 */
	public void clickDWP1(View v){
		mHandler.removeCallbacks(m_Runnable);
		Intent intent = new Intent(this, WetBale1_Overview_Menu.class);
		startActivity(intent);

	}

	public void clickDWP2(View v){
		mHandler.removeCallbacks(m_Runnable);
		Intent intent = new Intent(this, WetBale2_Overview_Menu.class);
		startActivity(intent);

	}

	public void clickDWP3(View v){
		mHandler.removeCallbacks(m_Runnable);
		Intent intent = new Intent(this, Dwp3_Overview_Menu.class);
		startActivity(intent);

	}

	public void clickDWP4(View v){
		mHandler.removeCallbacks(m_Runnable);
		Intent intent = new Intent(this, Dwp4_Overview_Menu.class);
		startActivity(intent);

	}

	public void clickDWP5(View v){
		mHandler.removeCallbacks(m_Runnable);
		Intent intent = new Intent(this, Dwp5_Overview_Menu.class);
		startActivity(intent);

	}

	public void clickDWP6(View v){
		mHandler.removeCallbacks(m_Runnable);
		Intent intent = new Intent(this, Dwp6_Overview_Menu.class);
		startActivity(intent);

	}

	public void clickDWP7(View v){
		mHandler.removeCallbacks(m_Runnable);
		Intent intent = new Intent(this, Dwp7_Overview_Menu.class);
		startActivity(intent);

	}
	
	public void clickPulp2(View v){
		mHandler.removeCallbacks(m_Runnable);	
		Intent intent = new Intent(this, Pulp2_Overview_Menu.class);
		startActivity(intent);
    	
    }
	
	public void clickPM1(View v){
		mHandler.removeCallbacks(m_Runnable);	
		Intent intent = new Intent(this, PM1_Overview_Menu.class);
		startActivity(intent);
    	
    }
	
	public void clickPM2(View v){
		mHandler.removeCallbacks(m_Runnable);	
		Intent intent = new Intent(this, PM2_Overview_Menu.class);
		startActivity(intent);
    	
    }
	
	public void clickPM3(View v){
		mHandler.removeCallbacks(m_Runnable);	
		Intent intent = new Intent(this, PM3_Overview_Menu.class);
		startActivity(intent);
    	
    }
	
	public void clickDRYER(View v){

		mHandler.removeCallbacks(m_Runnable);	
		Intent intent = new Intent(this, Dryer_Overview_Menu.class);
		startActivity(intent);
    	
    }
	
	/**
	 * Opens Help after stopping the refresh loop. It is the only navigation here that passes an
	 * extra to its target.
	 */
	public void clickHelp(View v){

		mHandler.removeCallbacks(m_Runnable);	
    	Intent intent = new Intent(this, Help.class);
    	// Help receives "Paper" under the "ProductionType" key, so the key and the value must
    	// match what Help reads.
    	intent.putExtra("ProductionType", "Paper");
		startActivity(intent);
    	
    }
	
	public void clickHTP(View v){
    	
    	mHandler.removeCallbacks(m_Runnable);	
		Intent intent = new Intent(this, Hitech_Overview_Menu.class);
		startActivity(intent);
    	
    }
	
	public void clickAlizay(View v){
    	
    	mHandler.removeCallbacks(m_Runnable);	
		Intent intent = new Intent(this, Alizay_Overview_Menu.class);
		startActivity(intent);
    	
    }
	
	
	/**
	 * Runs after onCreate and on every return to this screen. It logs the visit, starts listening
	 * for replies and restarts the refresh loop; super.onResume is called last, after this setup.
	 */
	@Override
	protected void onResume() {
		
		String hostWSName = getResources().getString(R.string.hostWSName);
		String agentid = getResources().getString(R.string.agentid);
		String agentcode = getResources().getString(R.string.agentcode);
		
		String UrlIpsLog = "";
		
		UrlIpsLog=hostWSName+"/ws/api/IPS/AppLog/";
		UrlIpsLog=UrlIpsLog+"?AppName="+getResources().getString(R.string.app_name2);
		UrlIpsLog=UrlIpsLog+"&PageName=Pulp_Production";
		// session.EmpId goes into the query as it is, while the account goes through Uri.encode,
		// so spaces or "&" in the account cannot split the query string.
		UrlIpsLog=UrlIpsLog+"&EmpId="+session.EmpId;
		UrlIpsLog=UrlIpsLog+"&Account="+Uri.encode(session.UserAccount);
		UrlIpsLog=UrlIpsLog+"&agentid="+agentid;
		UrlIpsLog=UrlIpsLog+"&agentcode="+agentcode;
		
		// MyReceiver only logs the "IpsLog" reply; its body is not read.
		MyUtilities.StartWebService(this, UrlIpsLog, "IpsLog");
		
		// The "IPSWebService" action carries the replies to both requests on this screen, and
		// MyReceiver tells them apart by the "return" extra.
		IntentFilter filter = new IntentFilter();
		filter.addAction("IPSWebService");
		LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,
			      filter);
		// Removing before posting keeps a single pending m_Runnable even if the post from onCreate
		// is still waiting. The next request goes out 120 s from now.
		mHandler.removeCallbacks(m_Runnable);
		mHandler.postDelayed(m_Runnable, 120000);

		super.onResume();
	}
	@Override
	protected void onPause() {
		// Once removed here, the refresh loop is posted again by onResume, which also logs the
		// visit and re-registers the receiver.
		mHandler.removeCallbacks(m_Runnable);
		// Speech stops as soon as another screen covers this one, not only when the activity is
		// destroyed.
		MyTTS.getInstance(this).Stopspeak();
		// Pairs with the registration in onResume. Replies that arrive while the screen is paused
		// do not reach this receiver.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
			      myReceiverObj);
		super.onPause();
	}
	/**
	 * MyReceiver posts only the Pulp1 and Pulp2 blink loops, so they are removed here together
	 * with m_Runnable.
	 */
	@Override
	protected void onDestroy() {

		mHandler.removeCallbacks(m_Runnable);
		mHandlerPulp1.removeCallbacks(m_RunnablePulp1);
		mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
		// Speech is stopped here as well as in onPause, so a report still being read does not
		// outlive the screen. The 15 s timer and the progress dialog end here too.
		MyTTS.getInstance(this).Stopspeak();
		MyUtilities.release(mCount1, PD);
		super.onDestroy();
		
	}
	
	/**
	 * Handles the toolbar arrow: it stops the refresh and opens the paper dashboard. Returning
	 * true marks the item as consumed.
	 */
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 

		// getItemId returns an int; widening it to long does not change the comparison with
		// android.R.id.home.
		long itemId = item.getItemId(); 

		if ( itemId == android.R.id.home ) 
		{ 

			mHandler.removeCallbacks(m_Runnable);
    		Intent intent = new Intent(this,
    			Dashbord_Paper.class);
    		// The dashboard receives "position" as the string "0", not as an int; onBackPressed
    		// passes the same extra.
    		intent.putExtra("position", "0");
    		
    		startActivity(intent); 
    		return true; 
		} 


		// Any other item falls through to the default handling.
		return super.onOptionsItemSelected(item); 

	}

	/**
	 * super.onBackPressed is not called, so Back does not finish this screen. Instead, like the
	 * toolbar arrow, it stops refresh and speech and starts the paper dashboard with "position"
	 * "0".
	 */
	@Override
	public void onBackPressed() {
		mHandler.removeCallbacks(m_Runnable);
		MyTTS.getInstance(this).Stopspeak();
		Intent intent = new Intent(this,
			Dashbord_Paper.class);
		intent.putExtra("position", "0");
    
		startActivity(intent);
	    
	}
	 
	 /**
	  * Handles each "IPSWebService" broadcast while registered. The "return" extra names the
	  * request: "PulpPaperMain" updates the tiles and the report, "IpsLog" is only logged, and any
	  * other tag is ignored. The "data" extra holds the JSON text of a "PulpPaperMain" reply.
	  */
	 private class MyReceiver extends BroadcastReceiver{
		  @Override
		  public void onReceive(Context context, Intent intent) {

		  String returnS = intent.getStringExtra("return");
		  String strData = intent.getStringExtra("data");
		  
		  if (returnS.equals("PulpPaperMain")){
			  try{
		
				// Dismissed before parsing, so the dialog closes even if the data below fails to
				// parse. Every later refresh reply calls dismiss again on the already closed
				// dialog.
				PD.dismiss();
			
				// The raw reply text is logged before parsing, so a failed parse can be compared
				// with what was actually received.
				Log.d(LOG_TAG, strData);
				// Only element 0 of the array is read. An empty array makes getJSONObject throw a
				// JSONException, which the catch at the end reports in a toast.
				JSONArray jarray = new JSONArray(strData);
				JSONObject objRec = jarray.getJSONObject(0);
		
				// DateCreate is shown unchanged, both in a toast on each reply and in the
				// txtUpdate label.
				Toast.makeText(Pulp_Overview.this, "Data Update : "+objRec.getString("DateCreate"), Toast.LENGTH_SHORT).show();
				TextView txtUpdate = (TextView)  findViewById(R.id.txtUpdate);
				txtUpdate.setText("Updated:"+objRec.getString("DateCreate"));
				
				// These values come from the device clock when the reply arrives, not from
				// DateCreate; at 08:05, sDateHH is "08:05". They only go into the Thai prefixes of
				// the spoken report.
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat mdformat = new SimpleDateFormat("dd/MM/yyyy");
				String sDate=mdformat.format(calendar.getTime());
				
				SimpleDateFormat mdformatHH=new SimpleDateFormat("HH:mm");
				String sDateHH=mdformatHH.format(calendar.getTime());
				
				String sDateThai="ประจำวันที่"+sDate;
				String sDateHThai="เวลา"+sDateHH;
			
			 	// Each tile reads five keys: quality, plan-shutdown flag, value, difference and
			 	// percent. A missing key makes getString throw, and the rest of the reply is then
			 	// skipped.
			 	String PulpLine1OPCQuality=objRec.getString("Pulp1OPCQuality");
			 	String PulpLine1PlanShutdown=objRec.getString("Pulp1PlanShutdown");
				String PulpLine1=objRec.getString("Pulp1");
				String PulpLine1Dif=objRec.getString("Pulp1Dif");
				// The "%" is appended here, so the catch below replaces the whole percent string
				// with "0%" rather than just its number.
				String PulpLine1DifPercent=objRec.getString("Pulp1DifPercent")+"%";
				
				// Only this parse of the difference is guarded. If it throws, difference and
				// percent fall back to zeros and the value is kept, so the tile lands in the
				// zero-difference branch. Only a "null" value becomes "0.0", and the tile then
				// shows Breakdown or Plan Shutdown according to the plan flag. Example: "12.5" and
				// "3.1" become "+12.5" and "+3.1%", while "-4" stays "-4" because it carries its
				// own sign.
				try{
					
					if (Double.parseDouble(PulpLine1Dif)>0){
						PulpLine1Dif="+"+PulpLine1Dif;
						PulpLine1DifPercent="+"+PulpLine1DifPercent;
					}
					
				}catch(Exception e){
					if (PulpLine1.equals("null")) PulpLine1="0.0";
					PulpLine1Dif="0";
					PulpLine1DifPercent="0%";
				}
				
				// StatusThai is shared by the Pulp1, Pulp2, DWP1, DWP2 and dryer blocks, and each
				// of them sets it before appending to the report. DWP3 to DWP7 use their own local
				// status strings.
				String StatusThai="";
				
				TextView ItemStatus01 = (TextView)  findViewById(R.id.ItemStatus01);
				// Looked up again on every reply because the DWP1 and DWP2 blocks below reassign
				// this field.
				LinearLayout11 =(LinearLayout) findViewById(R.id.LinearLayout11);
				
				// Status table used by each block. A value at or below 0 means stopped, and the
				// plan flag then picks Breakdown (blinking) or Plan Shutdown (white). Otherwise
				// the sign of the difference picks Higher (green), Lower (orange) or Normal
				// (yellow). The "+" added above does not disturb these parses, because
				// Double.parseDouble accepts a leading plus sign. Example: value "850" with
				// difference "+12.5" gives Higher; value "0" with flag "false" gives Breakdown.
				if (Double.parseDouble(PulpLine1Dif)>0){
					
					if (Double.parseDouble(PulpLine1)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (PulpLine1PlanShutdown.equals("false")) //True=PLAN SHUTDOWN, FALSE=BREAKDOWN
						{
							ItemStatus01.setText("Breakdown");
							// Removing before posting keeps one loop per tile. Otherwise a second
							// Breakdown reply would start a second self-reposting loop and double
							// the blink rate.
							mHandlerPulp1.removeCallbacks(m_RunnablePulp1);
							mHandlerPulp1.postDelayed(m_RunnablePulp1, INTERVAL);
							StatusThai="สถานะเบรคดาว";
						}
						else
						{
							// Reached for any flag text other than exactly "false", such as
							// "true", "False" or "null".
							ItemStatus01.setText("Plan Shutdown");
							// Removing the blink loop stops its next tick from painting over the
							// white background set next.
							mHandlerPulp1.removeCallbacks(m_RunnablePulp1);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThai="สถานะแพลนชัตดาว";
						}
					}
					else
					{
						// Visibility is forced only in the Higher, Lower and Normal branches; the
						// stopped branches leave it unchanged.
						ItemStatus01.setVisibility(View.VISIBLE);
						ItemStatus01.setText("Higher");
						mHandlerPulp1.removeCallbacks(m_RunnablePulp1);
						LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						StatusThai="สถานะเพิ่มขึ้น";
					}
					
				}
				else if (Double.parseDouble(PulpLine1Dif)<0) 
				{
					
					if (Double.parseDouble(PulpLine1)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (PulpLine1PlanShutdown.equals("false")) //True=PLAN SHUTDOWN, FALSE=BREAKDOWN
						{
							ItemStatus01.setText("Breakdown");
							mHandlerPulp1.removeCallbacks(m_RunnablePulp1);
							mHandlerPulp1.postDelayed(m_RunnablePulp1, INTERVAL);
							StatusThai="สถานะเบรคดาว";
						}
						else
						{
							ItemStatus01.setText("Plan Shutdown");
							mHandlerPulp1.removeCallbacks(m_RunnablePulp1);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThai="สถานะแพลนชัตดาว";
						}
					}
					else
					{
						
						ItemStatus01.setVisibility(View.VISIBLE);
						StatusThai="สถานะลดลง";
						ItemStatus01.setText("Lower");
						mHandlerPulp1.removeCallbacks(m_RunnablePulp1);
						LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						
					}
					
				}
				else
				{
					
					// With a zero difference, the value test alone decides between a stopped state
					// and Normal.
					if (Double.parseDouble(PulpLine1Dif)==0 && Double.parseDouble(PulpLine1)<=0.0){
							// PLAN SHUTDOWN , BREAKDOWN 
							
							if (PulpLine1PlanShutdown.equals("false"))
							{
								ItemStatus01.setText("Breakdown");
								StatusThai="สถานะเบรคดาว";
								mHandlerPulp1.removeCallbacks(m_RunnablePulp1);
								mHandlerPulp1.postDelayed(m_RunnablePulp1, INTERVAL);
							}
							else
							{
								ItemStatus01.setText("Plan Shutdown");
								StatusThai="สถานะแพลนชัตดาว";
								mHandlerPulp1.removeCallbacks(m_RunnablePulp1);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
					}
					else
					{
						
						ItemStatus01.setVisibility(View.VISIBLE);
						ItemStatus01.setText("Normal");
						StatusThai="สถานะปกติ";
						mHandlerPulp1.removeCallbacks(m_RunnablePulp1);
						LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
					}
					
				}
				
				// Checked last, so it overrides whatever the branches chose. Any quality text
				// other than "192" replaces the status, the Thai status and the background with No
				// Signal on white, and stops the blink loop. Example: quality "0" on a Breakdown
				// tile ends up white and still.
				if (!PulpLine1OPCQuality.equals("192"))
				{
				 	ItemStatus01.setText("No Signal");
				 	StatusThai="สถานะขาดการเชื่อมต่อ";
				 	mHandlerPulp1.removeCallbacks(m_RunnablePulp1);	
				 	LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
				}
				
				ItemValue01=(TextView)  findViewById(R.id.ItemValue01);
				
				// The displayed value is clamped to "0.00" at 0 or below, so "-3.2" shows "0.00".
				// This runs after the status is chosen, so the status tests see the raw value.
				if (Double.parseDouble(PulpLine1)<=0.0){
					PulpLine1="0.00";
				}
				
				ItemValue01.setText(PulpLine1);
				// The spoken production phrase uses the clamped value, so a stopped line is read
				// out as 0.00.
				String AIReportPro1="มีอัตราการผลิต"+PulpLine1+"เอดีทีต่อวัน";
				
				ItemDiff01 = (TextView)  findViewById(R.id.ItemDiff01);
				ItemDiff01.setText(PulpLine1Dif);
				ItemDiffPerCent01 = (TextView)  findViewById(R.id.ItemDiffPerCent01);
				ItemDiffPerCent01.setText(PulpLine1DifPercent);
				
				// An assignment, not an append: each "PulpPaperMain" reply starts a fresh report
				// here. Each later tile block appends its name, its Thai status and its production
				// phrase.
				session.AIReportGStr="รายงานผลผลิตกลุ่มเยื่อกระดาษ"+sDateThai+sDateHThai+"Pulp1"+StatusThai+AIReportPro1;
				Log.d("Pulp_Overview", "AIReportGStr1"+session.AIReportGStr);
				
		/////////////////////PULP LINE 2
				String PulpLine2OPCQuality=objRec.getString("Pulp2OPCQuality");
				// Pulp2 repeats the Pulp1 rules with its own keys, LinearLayout12 and the
				// mHandlerPulp2 blink loop, and appends "PULP2" to the report.
				String PulpLine2PlanShutdown=objRec.getString("Pulp2PlanShutdown");
				String PulpLine2=objRec.getString("Pulp2");
				String PulpLine2Dif=objRec.getString("Pulp2Dif");
				String PulpLine2DifPercent=objRec.getString("Pulp2DifPercent")+"%";
				
				// As for Pulp1, only this parse is guarded, and a failure zeroes the difference
				// and the percent.
				try{
					
					if (Double.parseDouble(PulpLine2Dif)>0){
						PulpLine2Dif="+"+PulpLine2Dif;
						PulpLine2DifPercent="+"+PulpLine2DifPercent;
					}
					
				}catch(Exception e){
					if (PulpLine2.equals("null")) PulpLine2="0.0";
					PulpLine2Dif="0";
					PulpLine2DifPercent="0%";
				}
				
				TextView ItemStatus02 = (TextView)  findViewById(R.id.ItemStatus02);
				// LinearLayout12 only ever holds the Pulp2 tile, and m_RunnablePulp2 looks up the
				// same id on each tick.
				LinearLayout12 =(LinearLayout) findViewById(R.id.LinearLayout12);
				
				if (Double.parseDouble(PulpLine2Dif)>0){
					
					if (Double.parseDouble(PulpLine2)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (PulpLine2PlanShutdown.equals("false"))
						{
							ItemStatus02.setText("Breakdown");
							StatusThai="สถานะเบรคดาว";
							mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
							mHandlerPulp2.postDelayed(m_RunnablePulp2, INTERVAL);
						}
						else
						{
							ItemStatus02.setText("Plan Shutdown");
							StatusThai="สถานะแพลนชัตดาว";
							mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
							LinearLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
						}
						
					}
					else
					{
						
						ItemStatus02.setVisibility(View.VISIBLE);
						StatusThai="สถานะเพิ่มขึ้น";
						ItemStatus02.setText("Higher");
						mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
						LinearLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
					}
					
				}
				else if (Double.parseDouble(PulpLine2Dif)<0) 
				{
					
					if (Double.parseDouble(PulpLine2)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (PulpLine2PlanShutdown.equals("false"))
						{
							ItemStatus02.setText("Breakdown");
							StatusThai="สถานะเบรคดาว";
							mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
							mHandlerPulp2.postDelayed(m_RunnablePulp2, INTERVAL);
						}
						else
						{
							ItemStatus02.setText("Plan Shutdown");
							StatusThai="สถานะแพลนชัตดาว";
							mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
							LinearLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
						}
					}
					else
					{
						
						ItemStatus02.setVisibility(View.VISIBLE);
						StatusThai="สถานะลดลง";
						ItemStatus02.setText("Lower");
						mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
						LinearLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						
					}
					
				}
				else
				{
					
					if (Double.parseDouble(PulpLine2Dif)==0 && Double.parseDouble(PulpLine2)<=0.0){
							// PLAN SHUTDOWN , BREAKDOWN 
						
							if (PulpLine2PlanShutdown.equals("false"))
							{
								ItemStatus02.setText("Breakdown");
								StatusThai="สถานะเบรคดาว";
								mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
								mHandlerPulp2.postDelayed(m_RunnablePulp2, INTERVAL);
							}
							else
							{
								ItemStatus02.setText("Plan Shutdown");
								StatusThai="สถานะแพลนชัตดาว";
								mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
								LinearLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
					}
					else
					{
						ItemStatus02.setVisibility(View.VISIBLE);
						StatusThai="สถานะปกติ";
						ItemStatus02.setText("Normal");	
						mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
						LinearLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
					}
					
				}
				
				if (!PulpLine2OPCQuality.equals("192"))
				{
				 	ItemStatus02.setText("No Signal");
				 	StatusThai="สถานะขาดการเชื่อมต่อ";
				 	mHandlerPulp2.removeCallbacks(m_RunnablePulp2);
				 	LinearLayout12.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
				}
								
				ItemValue02=(TextView)  findViewById(R.id.ItemValue02);
				
				if (Double.parseDouble(PulpLine2)<=0.0){
					PulpLine2="0.00";
				}
				
				ItemValue02.setText(PulpLine2);
				
				String AIReportPro2="มีอัตราการผลิต"+PulpLine2+"เอดีทีต่อวัน";
				
				ItemDiff02 = (TextView)  findViewById(R.id.ItemDiff02);
				ItemDiff02.setText(PulpLine2Dif);
				ItemDiffPerCent02 = (TextView)  findViewById(R.id.ItemDiffPerCent02);
				ItemDiffPerCent02.setText(PulpLine2DifPercent);
				// Appended after the Pulp1 part, so the report keeps the order of the tiles.
				session.AIReportGStr=session.AIReportGStr+"PULP2"+StatusThai+AIReportPro2;
				Log.d("P\u0e35ulp_Overview", "AIReportGStr2"+session.AIReportGStr);
				
		/////////////////////DEWACTERING LINE 1
				String DWP1BLOPCQuality=objRec.getString("DWP1BLOPCQuality");
				// The dewatering blocks follow the same table with two changes. A stopped line
				// that is not on plan shows "Shutdown" on a static background, with no blink loop
				// started. Normal is green instead of yellow. For DWP1 and DWP2, the
				// unplanned-stop colour is yellow.
				String DWP1BLPlanShutdown=objRec.getString("DWP1BLPlanShutdown");
				String DWP1BL=objRec.getString("DWP1BL");
				String DWP1BLDif=objRec.getString("DWP1BLDif");
				String DWP1BLDifPercent=objRec.getString("DWP1BLDifPercent")+"%";
				
				try{
					
					if (Double.parseDouble(DWP1BLDif)>0){
						DWP1BLDif="+"+DWP1BLDif;
						DWP1BLDifPercent="+"+DWP1BLDifPercent;
					}
					
				}catch(Exception e){
					if (DWP1BL.equals("null")) DWP1BL="0.0";
					DWP1BLDif="0";
					DWP1BLDifPercent="0%";
				}
				
				TextView ItemStatusDWP1 = (TextView)  findViewById(R.id.ItemStatusDWP1);
				// The DWP1 tile goes into the LinearLayout11 field, replacing the Pulp1 tile set
				// above; every use of the field below refers to DWP1.
				LinearLayout11 =(LinearLayout) findViewById(R.id.LinearLayoutDWP1);
				
				if (Double.parseDouble(DWP1BLDif)>0){
					
					if (Double.parseDouble(DWP1BL)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP1BLPlanShutdown.equals("false"))
						{
							ItemStatusDWP1.setText("Shutdown");
							StatusThai="สถานะชัตดาว";
							// No post follows any removeCallbacks in this block, so a DWP1 blink
							// loop is only cancelled here, never started.
							mHandlerDWP1.removeCallbacks(m_RunnableDWP1);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
						else
						{
							ItemStatusDWP1.setText("Plan Shutdown");
							StatusThai="สถานะแพลนชัตดาว";
							mHandlerDWP1.removeCallbacks(m_RunnableDWP1);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
						}
						
					}
					else
					{
						
						ItemStatusDWP1.setVisibility(View.VISIBLE);
						ItemStatusDWP1.setText("Higher");
						StatusThai="สถานะเพิ่มขึ้น";
						mHandlerDWP1.removeCallbacks(m_RunnableDWP1);
						LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
					}
					
				}
				else if (Double.parseDouble(DWP1BLDif)<0) 
				{
					
					if (Double.parseDouble(DWP1BL)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP1BLPlanShutdown.equals("false"))
						{
							ItemStatusDWP1.setText("Shutdown");
							StatusThai="สถานะชัตดาว";
							mHandlerDWP1.removeCallbacks(m_RunnableDWP1);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
						else
						{
							ItemStatusDWP1.setText("Plan Shutdown");
							StatusThai="สถานะแพลนชัตดาว";
							mHandlerDWP1.removeCallbacks(m_RunnableDWP1);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
						}
					}
					else
					{
						
						ItemStatusDWP1.setVisibility(View.VISIBLE);
						StatusThai="สถานะลดลง";
						ItemStatusDWP1.setText("Lower");
						mHandlerDWP1.removeCallbacks(m_RunnableDWP1);
	
						LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						
					}
					
				}
				else
				{
					
					if (Double.parseDouble(DWP1BLDif)==0 && Double.parseDouble(DWP1BL)<=0.0){
							// PLAN SHUTDOWN , BREAKDOWN 
						
							if (DWP1BLPlanShutdown.equals("false"))
							{
								ItemStatusDWP1.setText("Shutdown");
								StatusThai="สถานะชัตดาว";
								mHandlerDWP1.removeCallbacks(m_RunnableDWP1);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
							}
							else
							{
								ItemStatusDWP1.setText("Plan Shutdown");
								StatusThai="สถานะแพลนชัตดาว";
								mHandlerDWP1.removeCallbacks(m_RunnableDWP1);
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
					}
					else
					{
						ItemStatusDWP1.setVisibility(View.VISIBLE);
						StatusThai="สถานะปกติ";
						ItemStatusDWP1.setText("Normal");	
						mHandlerDWP1.removeCallbacks(m_RunnableDWP1);
	
						// On a dewatering tile, Normal has the same green as Higher; only the
						// status text tells them apart.
						LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
					}
					
				}
				
				if (!DWP1BLOPCQuality.equals("192"))
				{
					ItemStatusDWP1.setText("No Signal");
					StatusThai="สถานะขาดการเชื่อมต่อ";
				 	mHandlerDWP1.removeCallbacks(m_RunnableDWP1);
				 	LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
				}
								
				// ItemValue01, ItemDiff01 and ItemDiffPerCent01 now point at the DWP1 views. The
				// Pulp1 block looks its own views up again on the next reply.
				ItemValue01=(TextView)  findViewById(R.id.ItemValueDWP1);
				
				if (Double.parseDouble(DWP1BL)<=0.0){
					DWP1BL="0.00";
				}
				
				ItemValue01.setText(DWP1BL);
				
				String AIReportPro3="มีอัตราการผลิต"+DWP1BL+"เอดีทีต่อวัน";
				
				ItemDiff01 = (TextView)  findViewById(R.id.ItemDiffDWP1);
				ItemDiff01.setText(DWP1BLDif);
				ItemDiffPerCent01 = (TextView)  findViewById(R.id.ItemDiffPerCentDWP1);
				ItemDiffPerCent01.setText(DWP1BLDifPercent);
				// The DWP1 part uses the shared StatusThai, which every branch above has
				// overwritten for this tile.
				session.AIReportGStr=session.AIReportGStr+"DWP1"+StatusThai+AIReportPro3;
				Log.d("P\u0e35ulp_Overview", "AIReportGStr3"+session.AIReportGStr);
				
		/////////////////////DEWACTERING LINE 2
				String DWP2BLOPCQuality=objRec.getString("DWP2BLOPCQuality");
				// DWP2 mirrors DWP1 with its own keys and tile, which is again held in the
				// LinearLayout11 field.
				String DWP2BLPlanShutdown=objRec.getString("DWP2BLPlanShutdown");
				String DWP2BL=objRec.getString("DWP2BL");
				String DWP2BLDif=objRec.getString("DWP2BLDif");
				String DWP2BLDifPercent=objRec.getString("DWP2BLDifPercent")+"%";
				
				try{
					
					if (Double.parseDouble(DWP2BLDif)>0){
						DWP2BLDif="+"+DWP2BLDif;
						DWP2BLDifPercent="+"+DWP2BLDifPercent;
					}
					
				}catch(Exception e){
					if (DWP2BL.equals("null")) DWP2BL="0.0";
					DWP2BLDif="0";
					DWP2BLDifPercent="0%";
				}
				
				TextView ItemStatusDWP2 = (TextView)  findViewById(R.id.ItemStatusDWP2);
				LinearLayout11 =(LinearLayout) findViewById(R.id.LinearLayoutDWP2);
				
				if (Double.parseDouble(DWP2BLDif)>0){
					
					if (Double.parseDouble(DWP2BL)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP2BLPlanShutdown.equals("false"))
						{
							ItemStatusDWP2.setText("Shutdown");
							StatusThai="สถานะชัตดาว";
							mHandlerDWP2.removeCallbacks(m_RunnableDWP2);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
						else
						{
							ItemStatusDWP2.setText("Plan Shutdown");
							StatusThai="สถานะแพลนชัตดาว";
							mHandlerDWP2.removeCallbacks(m_RunnableDWP2);
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
						}
						
					}
					else
					{
						
						ItemStatusDWP2.setVisibility(View.VISIBLE);
						ItemStatusDWP2.setText("Higher");
						StatusThai="สถานะเพิ่มขึ้น";

						mHandlerDWP2.removeCallbacks(m_RunnableDWP2);
	
						LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
					}
					
				}
				else if (Double.parseDouble(DWP2BLDif)<0) 
				{
					
					if (Double.parseDouble(DWP2BL)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP2BLPlanShutdown.equals("false"))
						{
							ItemStatusDWP2.setText("Shutdown");
							StatusThai="สถานะชัตดาว";

							mHandlerDWP2.removeCallbacks(m_RunnableDWP2);
	
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
						else
						{
							ItemStatusDWP2.setText("Plan Shutdown");
							StatusThai="สถานะแพลนชัตดาว";
							mHandlerDWP2.removeCallbacks(m_RunnableDWP2);
	
							LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
						}
					}
					else
					{
						
						ItemStatusDWP2.setVisibility(View.VISIBLE);
						StatusThai="สถานะลดลง";
						ItemStatusDWP2.setText("Lower");

						mHandlerDWP2.removeCallbacks(m_RunnableDWP2);
	
						LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						
					}
					
				}
				else
				{
					
					if (Double.parseDouble(DWP2BLDif)==0 && Double.parseDouble(DWP2BL)<=0.0){
							// PLAN SHUTDOWN , BREAKDOWN 
						
							if (DWP2BLPlanShutdown.equals("false"))
							{
								ItemStatusDWP2.setText("Shutdown");
								StatusThai="สถานะชัตดาว";

								mHandlerDWP2.removeCallbacks(m_RunnableDWP2);
	
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
							}
							else
							{
								ItemStatusDWP2.setText("Plan Shutdown");
								StatusThai="สถานะแพลนชัตดาว";

								mHandlerDWP2.removeCallbacks(m_RunnableDWP2);
	
								LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
					}
					else
					{
						ItemStatusDWP2.setVisibility(View.VISIBLE);
						StatusThai="สถานะปกติ";
						ItemStatusDWP2.setText("Normal");	

						mHandlerDWP2.removeCallbacks(m_RunnableDWP2);
	
						// DWP2 Normal is green, matching DWP1.
						LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
					}
					
				}
				
				if (!DWP2BLOPCQuality.equals("192"))
				{
					ItemStatusDWP2.setText("No Signal");
					StatusThai="สถานะขาดการเชื่อมต่อ";

					mHandlerDWP2.removeCallbacks(m_RunnableDWP2);
	
					LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
				}
								
				ItemValue01=(TextView)  findViewById(R.id.ItemValueDWP2);
				
				if (Double.parseDouble(DWP2BL)<=0.0){
					DWP2BL="0.00";
				}
				
				ItemValue01.setText(DWP2BL);
				
				String AIReportPro4="มีอัตราการผลิต"+DWP2BL+"เอดีทีต่อวัน";
				
				ItemDiff01 = (TextView)  findViewById(R.id.ItemDiffDWP2);
				ItemDiff01.setText(DWP2BLDif);
				ItemDiffPerCent01 = (TextView)  findViewById(R.id.ItemDiffPerCentDWP2);
				ItemDiffPerCent01.setText(DWP2BLDifPercent);
				session.AIReportGStr=session.AIReportGStr+"DWP2"+StatusThai+AIReportPro4;
				Log.d("Pulp_Overview", "AIReportGStr4"+session.AIReportGStr);
				
		/////////////////////DEWACTERING LINE 3
				String DWP3ProdOPCQuality=objRec.getString("DWP3ProdOPCQuality");
				// DWP3 to DWP7 share one pattern: a local status string, a local layout variable,
				// and red instead of yellow for an unplanned stop. No blink loop is posted for
				// these tiles.
				String DWP3ProdPlanShutdown=objRec.getString("DWP3ProdPlanShutdown");
				String DWP3Prod=objRec.getString("DWP3Prod");
				String DWP3ProdDif=objRec.getString("DWP3ProdDif");
				String DWP3ProdDifPercent=objRec.getString("DWP3ProdDifPercent")+"%";
				
				try{
					
					if (Double.parseDouble(DWP3ProdDif)>0){
						DWP3ProdDif="+"+DWP3ProdDif;
						DWP3ProdDifPercent="+"+DWP3ProdDifPercent;
					}
					
				}catch(Exception e){
					if (DWP3Prod.equals("null")) DWP3Prod="0.0";
					DWP3ProdDif="0";
					DWP3ProdDifPercent="0%";
				}
				
				// Declared without a value. Each branch below assigns it, which the compiler
				// requires before it is read for the report.
				String StatusThaiDWP3;
				
				TextView ItemStatusDWP3 = (TextView)  findViewById(R.id.ItemStatusDWP3);
				// Layout2 is a local for the DWP3 tile; DWP4 to DWP7 use Layout3 to Layout6.
				LinearLayout Layout2=(LinearLayout) findViewById(R.id.LinearLayoutDWP3);
				
				if (Double.parseDouble(DWP3ProdDif)>0){
					
					if (Double.parseDouble(DWP3Prod)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP3ProdPlanShutdown.equals("false"))
						{
							ItemStatusDWP3.setText("Shutdown");
							mHandlerDWP3.removeCallbacks( m_RunnableDWP3);
							// The unplanned stop is red and static here, because no post follows
							// the removal.
							Layout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							StatusThaiDWP3="สถานะชัตดาว";
						}
						else
						{
							ItemStatusDWP3.setText("Plan Shutdown");
							mHandlerDWP3.removeCallbacks( m_RunnableDWP3);
							Layout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThaiDWP3="สถานะแพลนชัตดาว";
						}
						
					}
					else
					{
						
						ItemStatusDWP3.setVisibility(View.VISIBLE);
						ItemStatusDWP3.setText("Higher");
						mHandlerDWP3.removeCallbacks( m_RunnableDWP3);
						Layout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						StatusThaiDWP3="สถานะเพิ่มขึ้น";
					}
					
				}
				else if (Double.parseDouble(DWP3ProdDif)<0) 
				{
					
					if (Double.parseDouble(DWP3Prod)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP3ProdPlanShutdown.equals("false"))
						{
							ItemStatusDWP3.setText("Shutdown");
							mHandlerDWP3.removeCallbacks( m_RunnableDWP3);
							Layout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							StatusThaiDWP3="สถานะชัตดาว";
						}
						else
						{
							ItemStatusDWP3.setText("Plan Shutdown");
							mHandlerDWP3.removeCallbacks( m_RunnableDWP3);
							Layout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThaiDWP3="สถานะแพลนชัตดาว";
						}
					}
					else
					{
						
						ItemStatusDWP3.setVisibility(View.VISIBLE);
						ItemStatusDWP3.setText("Lower");
						mHandlerDWP3.removeCallbacks( m_RunnableDWP3);
						Layout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						StatusThaiDWP3="สถานะลดลง";
						
					}
					
				}
				else
				{
					
					if (Double.parseDouble(DWP3ProdDif)==0 && Double.parseDouble(DWP3Prod)<=0.0){
							// PLAN SHUTDOWN , BREAKDOWN 
						
							if (DWP3ProdPlanShutdown.equals("false"))
							{
								ItemStatusDWP3.setText("Shutdown");
								mHandlerDWP3.removeCallbacks( m_RunnableDWP3);
								Layout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
								StatusThaiDWP3="สถานะชัตดาว";
							}
							else
							{
								ItemStatusDWP3.setText("Plan Shutdown");
								mHandlerDWP3.removeCallbacks( m_RunnableDWP3);
								Layout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
								StatusThaiDWP3="สถานะแพลนชัตดาว";
							}
					}
					else
					{
						ItemStatusDWP3.setVisibility(View.VISIBLE);
						ItemStatusDWP3.setText("Normal");	
						mHandlerDWP3.removeCallbacks( m_RunnableDWP3);
						Layout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						StatusThaiDWP3="สถานะปกติ";
					}
					
				}
				
				if (!DWP3ProdOPCQuality.equals("192"))
				{
					// No Signal replaces the local status as well, so the spoken report for DWP3
					// matches the tile.
					StatusThaiDWP3="สถานะขาดการเชื่อมต่อ";
					ItemStatusDWP3.setText("No Signal");
				 	mHandlerDWP3.removeCallbacks( m_RunnableDWP3);
				 	Layout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
				}
								
				// ItemValueDWP3, ItemDiffDWP3 and ItemDiffPerCentDWP3 are locals that the DWP4 to
				// DWP7 blocks reuse for their own views.
				TextView ItemValueDWP3=(TextView)  findViewById(R.id.ItemValueDWP3);
				
				if (Double.parseDouble(DWP3Prod)<=0.0){
					DWP3Prod="0.00";
				}
				
				ItemValueDWP3.setText(DWP3Prod);
				
				String AIReportPro5="มีอัตราการผลิต"+DWP3Prod+"เอดีทีต่อวัน";
				
				TextView ItemDiffDWP3 = (TextView)  findViewById(R.id.ItemDiffDWP3);
				ItemDiffDWP3.setText(DWP3ProdDif);
				TextView ItemDiffPerCentDWP3 = (TextView)  findViewById(R.id.ItemDiffPerCentDWP3);
				ItemDiffPerCentDWP3.setText(DWP3ProdDifPercent);
				// StatusThaiDWP3 is appended here, not the shared StatusThai.
				session.AIReportGStr=session.AIReportGStr+"DWP3"+StatusThaiDWP3+AIReportPro5;
				
				Log.d("Pulp_Overview", "AIReportGStr5"+session.AIReportGStr);
				
		///////////////////////DEWACTERING LINE 4
				String DWP4ProdOPCQuality=objRec.getString("DWP4ProdOPCQuality");
				// DWP4 uses the same rules and colours as DWP3, with its own keys, Layout3 and a
				// local status.
				String DWP4ProdPlanShutdown=objRec.getString("DWP4ProdPlanShutdown");
				String DWP4Prod=objRec.getString("DWP4Prod");
				String DWP4ProdDif=objRec.getString("DWP4ProdDif");
				String DWP4ProdDifPercent=objRec.getString("DWP4ProdDifPercent")+"%";
				
				try{
					
					if (Double.parseDouble(DWP4ProdDif)>0){
						DWP4ProdDif="+"+DWP4ProdDif;
						DWP4ProdDifPercent="+"+DWP4ProdDifPercent;
					}
					
				}catch(Exception e){
					if (DWP4Prod.equals("null")) DWP4Prod="0.0";
					DWP4ProdDif="0";
					DWP4ProdDifPercent="0%";
				}
				
				String StatusThaiDWP4;
				
				TextView ItemStatusDWP4 = (TextView)  findViewById(R.id.ItemStatusDWP4);
				LinearLayout Layout3=(LinearLayout) findViewById(R.id.LinearLayoutDWP4);
				
				if (Double.parseDouble(DWP4ProdDif)>0){
					
					if (Double.parseDouble(DWP4Prod)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP4ProdPlanShutdown.equals("false"))
						{
							ItemStatusDWP4.setText("Shutdown");
							mHandlerDWP4.removeCallbacks( m_RunnableDWP4);
							Layout3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							StatusThaiDWP4="สถานะชัตดาว";
						}
						else
						{
							ItemStatusDWP4.setText("Plan Shutdown");
							mHandlerDWP4.removeCallbacks( m_RunnableDWP4);
							Layout3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThaiDWP4="สถานะแพลนชัตดาว";
						}
						
					}
					else
					{
						
						ItemStatusDWP4.setVisibility(View.VISIBLE);
						ItemStatusDWP4.setText("Higher");
						mHandlerDWP4.removeCallbacks( m_RunnableDWP4);
						Layout3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						StatusThaiDWP4="สถานะเพิ่มขึ้น";
						
					}
					
				}
				else if (Double.parseDouble(DWP4ProdDif)<0) 
				{
					
					if (Double.parseDouble(DWP4Prod)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP4ProdPlanShutdown.equals("false"))
						{
							ItemStatusDWP4.setText("Shutdown");
							mHandlerDWP4.removeCallbacks( m_RunnableDWP4);
							Layout3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							StatusThaiDWP4="สถานะชัตดาว";
						}
						else
						{
							ItemStatusDWP4.setText("Plan Shutdown");
							mHandlerDWP4.removeCallbacks( m_RunnableDWP4);
							Layout3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThaiDWP4="สถานะแพลนชัตดาว";
						}
					}
					else
					{
						
						ItemStatusDWP4.setVisibility(View.VISIBLE);
						ItemStatusDWP4.setText("Lower");
						mHandlerDWP4.removeCallbacks( m_RunnableDWP4);
						Layout3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						StatusThaiDWP4="สถานะลดลง";
					}
					
				}
				else
				{
					
					if (Double.parseDouble(DWP4ProdDif)==0 && Double.parseDouble(DWP4Prod)<=0.0){
							// PLAN SHUTDOWN , BREAKDOWN 
						
							if (DWP4ProdPlanShutdown.equals("false"))
							{
								ItemStatusDWP4.setText("Shutdown");
								mHandlerDWP4.removeCallbacks( m_RunnableDWP4);
								Layout3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
								StatusThaiDWP4="สถานะชัตดาว";
							}
							else
							{
								ItemStatusDWP4.setText("Plan Shutdown");
								mHandlerDWP4.removeCallbacks( m_RunnableDWP4);
								Layout3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
								StatusThaiDWP4="สถานะแพลนชัตดาว";
							}
					}
					else
					{
						ItemStatusDWP4.setVisibility(View.VISIBLE);
						ItemStatusDWP4.setText("Normal");	
						mHandlerDWP4.removeCallbacks( m_RunnableDWP4);
						Layout3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						StatusThaiDWP4="สถานะปกติ";
					}
					
				}
				
				if (!DWP4ProdOPCQuality.equals("192"))
				{
					StatusThaiDWP4="สถานะขาดการเชื่อมต่อ";
					ItemStatusDWP4.setText("No Signal");
					mHandlerDWP4.removeCallbacks( m_RunnableDWP4);
					Layout3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
				}
								
				// The DWP3 locals now point at the DWP4 views; the DWP3 views already hold their
				// text.
				ItemValueDWP3=(TextView)  findViewById(R.id.ItemValueDWP4);
				
				if (Double.parseDouble(DWP4Prod)<=0.0){
					DWP4Prod="0.00";
				}
				
				ItemValueDWP3.setText(DWP4Prod);
				
				String AIReportPro6="มีอัตราการผลิต"+DWP4Prod+"เอดีทีต่อวัน";
				
				ItemDiffDWP3 = (TextView)  findViewById(R.id.ItemDiffDWP4);
				ItemDiffDWP3.setText(DWP4ProdDif);
				ItemDiffPerCentDWP3 = (TextView)  findViewById(R.id.ItemDiffPerCentDWP4);
				ItemDiffPerCentDWP3.setText(DWP4ProdDifPercent);
				session.AIReportGStr=session.AIReportGStr+"DWP4"+StatusThaiDWP4+AIReportPro6;
				Log.d("Pulp_Overview", "AIReportGStr6"+session.AIReportGStr);
				
		///////////////////////DEWACTERING LINE 5
				String DWP5ProdOPCQuality=objRec.getString("DWP5ProdOPCQuality");
				// DWP5 uses the same rules as DWP3, with its own keys and Layout4.
				String DWP5ProdPlanShutdown=objRec.getString("DWP5ProdPlanShutdown");
				String DWP5Prod=objRec.getString("DWP5Prod");
				String DWP5ProdDif=objRec.getString("DWP5ProdDif");
				String DWP5ProdDifPercent=objRec.getString("DWP5ProdDifPercent")+"%";
				
				try{
					
					if (Double.parseDouble(DWP5ProdDif)>0){
						DWP5ProdDif="+"+DWP5ProdDif;
						DWP5ProdDifPercent="+"+DWP5ProdDifPercent;
					}
					
				}catch(Exception e){
					if (DWP5Prod.equals("null")) DWP5Prod="0.0";
					DWP5ProdDif="0";
					DWP5ProdDifPercent="0%";
				}
				
				String StatusThaiDWP5;
				
				TextView ItemStatusDWP5 = (TextView)  findViewById(R.id.ItemStatusDWP5);
				LinearLayout Layout4=(LinearLayout) findViewById(R.id.LinearLayoutDWP5);
				
				if (Double.parseDouble(DWP5ProdDif)>0){
					
					if (Double.parseDouble(DWP5Prod)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP5ProdPlanShutdown.equals("false"))
						{
							ItemStatusDWP5.setText("Shutdown");
							mHandlerDWP5.removeCallbacks( m_RunnableDWP5);
							Layout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							StatusThaiDWP5="สถานะชัตดาว";
						}
						else
						{
							ItemStatusDWP5.setText("Plan Shutdown");
							mHandlerDWP5.removeCallbacks( m_RunnableDWP5);
							Layout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThaiDWP5="สถานะแพลนชัตดาว";
						}
						
					}
					else
					{
						
						ItemStatusDWP5.setVisibility(View.VISIBLE);
						ItemStatusDWP5.setText("Higher");
						mHandlerDWP5.removeCallbacks( m_RunnableDWP5);
						Layout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						StatusThaiDWP5="สถานะเพิ่มขึ้น";
						
					}
					
				}
				else if (Double.parseDouble(DWP5ProdDif)<0) 
				{
					
					if (Double.parseDouble(DWP5Prod)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP5ProdPlanShutdown.equals("false"))
						{
							ItemStatusDWP5.setText("Shutdown");
							mHandlerDWP5.removeCallbacks( m_RunnableDWP5);
							Layout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							StatusThaiDWP5="สถานะชัตดาว";
						}
						else
						{
							ItemStatusDWP5.setText("Plan Shutdown");
							mHandlerDWP5.removeCallbacks( m_RunnableDWP5);
							Layout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThaiDWP5="สถานะแพลนชัตดาว";
						}
					}
					else
					{
						
						ItemStatusDWP5.setVisibility(View.VISIBLE);
						ItemStatusDWP5.setText("Lower");
						mHandlerDWP5.removeCallbacks( m_RunnableDWP5);
						Layout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						
						StatusThaiDWP5="สถานะลดลง";
					}
					
				}
				else
				{
					
					if (Double.parseDouble(DWP5ProdDif)==0 && Double.parseDouble(DWP5Prod)<=0.0){
							// PLAN SHUTDOWN , BREAKDOWN 
						
							if (DWP5ProdPlanShutdown.equals("false"))
							{
								ItemStatusDWP5.setText("Shutdown");
								mHandlerDWP5.removeCallbacks( m_RunnableDWP5);
								Layout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
								StatusThaiDWP5="สถานะชัตดาว";
							}
							else
							{
								ItemStatusDWP5.setText("Plan Shutdown");
								mHandlerDWP5.removeCallbacks( m_RunnableDWP5);
								Layout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
								StatusThaiDWP5="สถานะแพลนชัตดาว";
							}
					}
					else
					{
						ItemStatusDWP5.setVisibility(View.VISIBLE);
						ItemStatusDWP5.setText("Normal");	
						mHandlerDWP5.removeCallbacks( m_RunnableDWP5);
						Layout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						
						StatusThaiDWP5="สถานะปกติ";
					}
					
				}
				
				if (!DWP5ProdOPCQuality.equals("192"))
				{
					StatusThaiDWP5="สถานะขาดการเชื่อมต่อ";
					ItemStatusDWP5.setText("No Signal");
					mHandlerDWP5.removeCallbacks( m_RunnableDWP5);
				 	Layout4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
				}
								
				ItemValueDWP3=(TextView)  findViewById(R.id.ItemValueDWP5);
				
				if (Double.parseDouble(DWP5Prod)<=0.0){
					DWP5Prod="0.00";
				}
				
				ItemValueDWP3.setText(DWP5Prod);
				
				String AIReportPro7="มีอัตราการผลิต"+DWP5Prod+"เอดีทีต่อวัน";
				
				ItemDiffDWP3 = (TextView)  findViewById(R.id.ItemDiffDWP5);
				ItemDiffDWP3.setText(DWP5ProdDif);
				ItemDiffPerCentDWP3 = (TextView)  findViewById(R.id.ItemDiffPerCentDWP5);
				ItemDiffPerCentDWP3.setText(DWP5ProdDifPercent);
				
				session.AIReportGStr=session.AIReportGStr+"DWP5"+StatusThaiDWP5+AIReportPro7;
				Log.d("Pulp_Overview", "AIReportGStr7"+session.AIReportGStr);
				
		///////////////////////DEWACTERING LINE 6
				String DWP6ProdOPCQuality=objRec.getString("DWP6ProdOPCQuality");
				// DWP6 uses the same rules, with its own keys and Layout5.
				String DWP6ProdPlanShutdown=objRec.getString("DWP6ProdPlanShutdown");
				String DWP6Prod=objRec.getString("DWP6Prod");
				String DWP6ProdDif=objRec.getString("DWP6ProdDif");
				String DWP6ProdDifPercent=objRec.getString("DWP6ProdDifPercent")+"%";
				
				try{
					
					if (Double.parseDouble(DWP6ProdDif)>0){
						DWP6ProdDif="+"+DWP6ProdDif;
						DWP6ProdDifPercent="+"+DWP6ProdDifPercent;
					}
					
				}catch(Exception e){
					if (DWP6Prod.equals("null")) DWP6Prod="0.0";
					DWP6ProdDif="0";
					DWP6ProdDifPercent="0%";
				}
				
				String StatusThaiDWP6;
				
				TextView ItemStatusDWP6 = (TextView)  findViewById(R.id.ItemStatusDWP6);
				LinearLayout Layout5=(LinearLayout) findViewById(R.id.LinearLayoutDWP6);
				
				if (Double.parseDouble(DWP6ProdDif)>0){
					
					if (Double.parseDouble(DWP6Prod)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP6ProdPlanShutdown.equals("false"))
						{
							ItemStatusDWP6.setText("Shutdown");
							mHandlerDWP6.removeCallbacks( m_RunnableDWP6);
							Layout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							StatusThaiDWP6="สถานะชัตดาว";
						}
						else
						{
							ItemStatusDWP6.setText("Plan Shutdown");
							mHandlerDWP6.removeCallbacks( m_RunnableDWP6);
							Layout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThaiDWP6="สถานะแพลนชัตดาว";
						}
						
					}
					else
					{
						
						ItemStatusDWP6.setVisibility(View.VISIBLE);
						ItemStatusDWP6.setText("Higher");
						mHandlerDWP6.removeCallbacks( m_RunnableDWP6);
						Layout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						StatusThaiDWP6="สถานะเพิ่มขึ้น";
					}
					
				}
				else if (Double.parseDouble(DWP6ProdDif)<0) 
				{
					
					if (Double.parseDouble(DWP6Prod)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP6ProdPlanShutdown.equals("false"))
						{
							ItemStatusDWP6.setText("Shutdown");
							mHandlerDWP6.removeCallbacks( m_RunnableDWP6);
							Layout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							StatusThaiDWP6="สถานะชัตดาว";
						}
						else
						{
							ItemStatusDWP6.setText("Plan Shutdown");
							mHandlerDWP6.removeCallbacks( m_RunnableDWP6);
							Layout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThaiDWP6="สถานะแพลนชัตดาว";
						}
					}
					else
					{
						
						ItemStatusDWP6.setVisibility(View.VISIBLE);
						ItemStatusDWP6.setText("Lower");
						
						mHandlerDWP6.removeCallbacks( m_RunnableDWP6);
						Layout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						StatusThaiDWP6="สถานะลดลง";
					}
					
				}
				else
				{
					
					if (Double.parseDouble(DWP6ProdDif)==0 && Double.parseDouble(DWP6Prod)<=0.0){
							// PLAN SHUTDOWN , BREAKDOWN 
						
							if (DWP6ProdPlanShutdown.equals("false"))
							{
								ItemStatusDWP6.setText("Shutdown");
								mHandlerDWP6.removeCallbacks( m_RunnableDWP6);
								Layout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
								StatusThaiDWP6="สถานะชัตดาว";
							}
							else
							{
								ItemStatusDWP6.setText("Plan Shutdown");
								mHandlerDWP6.removeCallbacks( m_RunnableDWP6);
								Layout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
								StatusThaiDWP6="สถานะแพลนชัตดาว";
							}
					}
					else
					{
						ItemStatusDWP6.setVisibility(View.VISIBLE);
						ItemStatusDWP6.setText("Normal");	
						mHandlerDWP6.removeCallbacks( m_RunnableDWP6);
						Layout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						
						StatusThaiDWP6="สถานะปกติ";
					}
					
				}
				
				if (!DWP6ProdOPCQuality.equals("192"))
				{
					StatusThaiDWP6="สถานะขาดการเชื่อมต่อ";
					ItemStatusDWP6.setText("No Signal");
					mHandlerDWP6.removeCallbacks( m_RunnableDWP6);
				 	Layout5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
				}
								
				ItemValueDWP3=(TextView)  findViewById(R.id.ItemValueDWP6);
				
				if (Double.parseDouble(DWP6Prod)<=0.0){
					DWP6Prod="0.00";
				}
				 
				ItemValueDWP3.setText(DWP6Prod);
				
				String AIReportPro8="มีอัตราการผลิต"+DWP6Prod+"เอดีทีต่อวัน";
				
				ItemDiffDWP3 = (TextView)  findViewById(R.id.ItemDiffDWP6);
				ItemDiffDWP3.setText(DWP6ProdDif);
				ItemDiffPerCentDWP3 = (TextView)  findViewById(R.id.ItemDiffPerCentDWP6);
				ItemDiffPerCentDWP3.setText(DWP6ProdDifPercent);
				
				session.AIReportGStr=session.AIReportGStr+"DWP6"+StatusThaiDWP6+AIReportPro8;
				
				Log.d("Pulp_Overview", "AIReportGStr8"+session.AIReportGStr);
				
		///////////////////////DEWACTERING LINE 7
				String DWP7ProdOPCQuality=objRec.getString("DWP7ProdOPCQuality");
				// DWP7 uses the same rules with Layout6, and its part is the last dewatering entry
				// in the report.
				String DWP7ProdPlanShutdown=objRec.getString("DWP7ProdPlanShutdown");
				String DWP7Prod=objRec.getString("DWP7Prod");
				String DWP7ProdDif=objRec.getString("DWP7ProdDif");
				String DWP7ProdDifPercent=objRec.getString("DWP7ProdDifPercent")+"%";
				
				try{
					
					if (Double.parseDouble(DWP7ProdDif)>0){
						DWP7ProdDif="+"+DWP7ProdDif;
						DWP7ProdDifPercent="+"+DWP7ProdDifPercent;
					}
					
				}catch(Exception e){
					if (DWP7Prod.equals("null")) DWP7Prod="0.0";
					DWP7ProdDif="0";
					DWP7ProdDifPercent="0%";
				}
				
				String StatusThaiDWP7;
		
				TextView ItemStatusDWP7 = (TextView)  findViewById(R.id.ItemStatusDWP7);
				LinearLayout Layout6=(LinearLayout) findViewById(R.id.LinearLayoutDWP7);
				
				if (Double.parseDouble(DWP7ProdDif)>0){
					
					if (Double.parseDouble(DWP7Prod)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP7ProdPlanShutdown.equals("false"))
						{
							ItemStatusDWP7.setText("Shutdown");
							mHandlerDWP7.removeCallbacks( m_RunnableDWP7);
							Layout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							StatusThaiDWP7="สถานะชัตดาว";
						}
						else
						{
							ItemStatusDWP7.setText("Plan Shutdown");
							mHandlerDWP7.removeCallbacks( m_RunnableDWP7);
							Layout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThaiDWP7="สถานะแพลนชัตดาว";
						}
						
					}
					else
					{
						
						ItemStatusDWP7.setVisibility(View.VISIBLE);
						ItemStatusDWP7.setText("Higher");
						mHandlerDWP7.removeCallbacks( m_RunnableDWP7);
						Layout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						StatusThaiDWP7="สถานะเพิ่มขึ้น";
					}
					
				}
				else if (Double.parseDouble(DWP7ProdDif)<0) 
				{
					
					if (Double.parseDouble(DWP7Prod)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (DWP7ProdPlanShutdown.equals("false"))
						{
							ItemStatusDWP7.setText("Shutdown");
							mHandlerDWP7.removeCallbacks( m_RunnableDWP7);
							Layout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
							StatusThaiDWP7="สถานะชัตดาว";
						}
						else
						{
							ItemStatusDWP7.setText("Plan Shutdown");
							mHandlerDWP7.removeCallbacks( m_RunnableDWP7);
							Layout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							StatusThaiDWP7="สถานะแพลนชัตดาว";
						}
					}
					else
					{
						
						ItemStatusDWP7.setVisibility(View.VISIBLE);
						ItemStatusDWP7.setText("Lower");
						mHandlerDWP7.removeCallbacks( m_RunnableDWP7);
						Layout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
						StatusThaiDWP7="สถานะลดลง";
					}
					
				}
				else
				{
					
					if (Double.parseDouble(DWP7ProdDif)==0 && Double.parseDouble(DWP7Prod)<=0.0){
							// PLAN SHUTDOWN , BREAKDOWN 
						
							if (DWP7ProdPlanShutdown.equals("false"))
							{
								ItemStatusDWP7.setText("Shutdown");
								mHandlerDWP7.removeCallbacks( m_RunnableDWP7);
								Layout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
								StatusThaiDWP7="สถานะชัตดาว";
							}
							else
							{
								ItemStatusDWP7.setText("Plan Shutdown");
								mHandlerDWP7.removeCallbacks( m_RunnableDWP7);
								Layout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
								StatusThaiDWP7="สถานะแพลนชัตดาว";
							}
					}
					else
					{
						ItemStatusDWP7.setVisibility(View.VISIBLE);
						ItemStatusDWP7.setText("Normal");	
						mHandlerDWP7.removeCallbacks( m_RunnableDWP7);
						Layout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
						StatusThaiDWP7="สถานะปกติ";
					}
					
				}
				
				if (!DWP7ProdOPCQuality.equals("192"))
				{
					StatusThaiDWP7="สถานะขาดการเชื่อมต่อ";
					ItemStatusDWP7.setText("No Signal");
				 	mHandlerDWP7.removeCallbacks( m_RunnableDWP7);
				 	Layout6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
				}
								
				ItemValueDWP3=(TextView)  findViewById(R.id.ItemValueDWP7);
				
				if (Double.parseDouble(DWP7Prod)<=0.0){
					DWP7Prod="0.00";
				}
				
				ItemValueDWP3.setText(DWP7Prod);
				
				String AIReportPro9="มีอัตราการผลิต"+DWP7Prod+"เอดีทีต่อวัน";
				
				ItemDiffDWP3 = (TextView)  findViewById(R.id.ItemDiffDWP7);
				ItemDiffDWP3.setText(DWP7ProdDif);
				ItemDiffPerCentDWP3 = (TextView)  findViewById(R.id.ItemDiffPerCentDWP7);
				ItemDiffPerCentDWP3.setText(DWP7ProdDifPercent);
				
				session.AIReportGStr=session.AIReportGStr+"DWP7"+StatusThaiDWP7+AIReportPro9;
				
				Log.d("Pulp_Overview", "AIReportGStr9"+session.AIReportGStr);
				
				////////////////////////////PULP DRYER
								
				String PulpDryerOPCQuality=objRec.getString("PulpDryerOPCQuality");
			 	// The dryer block touches no handler: none of its branches posts or removes a
			 	// blink loop. An unplanned stop shows "Shutdown" on yellow.
			 	String PulpDryerPlanShutdown=objRec.getString("PulpDryerPlanShutdown");
				String PulpDryer=objRec.getString("PulpDryer");
				String PulpDryerDif=objRec.getString("PulpDryerDif");
				String PulpDryerDifPercent=objRec.getString("PulpDryerDifPercent")+"%";
				
				try{
					
					if (Double.parseDouble(PulpDryerDif)>0){
						PulpDryerDif="+"+PulpDryerDif;
						PulpDryerDifPercent="+"+PulpDryerDifPercent;
					}
					
				}catch(Exception e){
					if (PulpDryer.equals("null")) PulpDryer="0.0";
					PulpDryerDif="0";
					PulpDryerDifPercent="0%";
				}
				
				// Preset because the two Shutdown branches below set no Thai status; every other
				// branch overwrites it.
				StatusThai="สถานะชัตดาว";
				
				TextView ItemStatusDRYER = (TextView)  findViewById(R.id.ItemStatusDRYER);
				LinearLayout31 =(LinearLayout) findViewById(R.id.LinearLayoutDRYER);
				
				if (Double.parseDouble(PulpDryerDif)>0){
					
					if (Double.parseDouble(PulpDryer)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (PulpDryerPlanShutdown.equals("false"))
						{
							ItemStatusDRYER.setText("Shutdown");
							LinearLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
						else
						{
							ItemStatusDRYER.setText("Plan Shutdown");
							StatusThai="สถานะแพลนชัตดาว";
							LinearLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
						}
						
					}
					else
					{
						ItemStatusDRYER.setVisibility(View.VISIBLE);
						ItemStatusDRYER.setText("Higher");
						StatusThai="สถานะเพิ่มขึ้น";
						LinearLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
					}
					
				}
				else if (Double.parseDouble(PulpDryerDif)<0) 
				{
					
					if (Double.parseDouble(PulpDryer)<=0.0){
						// PLAN SHUTDOWN , BREAKDOWN 
						
						if (PulpDryerPlanShutdown.equals("false"))
						{
							ItemStatusDRYER.setText("Shutdown");
							LinearLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
						}
						else
						{
							ItemStatusDRYER.setText("Plan Shutdown");
							StatusThai="สถานะแพลนชัตดาว";
							LinearLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
						}
					}
					else
					{
						
						ItemStatusDRYER.setVisibility(View.VISIBLE);
						StatusThai="สถานะลดลง";
						ItemStatusDRYER.setText("Lower");
						LinearLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
					}
					
				}
				else
				{
					
					if (Double.parseDouble(PulpDryerDif)==0 && Double.parseDouble(PulpDryer)<=0.0){
							// PLAN SHUTDOWN , BREAKDOWN 
						
							if (PulpDryerPlanShutdown.equals("false"))
							{
								ItemStatusDRYER.setText("Shutdown");
								LinearLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
							}
							else
							{
								ItemStatusDRYER.setText("Plan Shutdown");
								StatusThai="สถานะแพลนชัตดาว";
								LinearLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
							}
					}
					else
					{
						ItemStatusDRYER.setVisibility(View.VISIBLE);
						StatusThai="สถานะปกติ";
						ItemStatusDRYER.setText("Normal");	
						// Dryer Normal is yellow, the same as an unplanned dryer Shutdown; only
						// the status text tells them apart.
						LinearLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
					}
					
				}
				// As for the other tiles, a quality other than "192" overrides the status and the
				// colour last.
				if (!PulpDryerOPCQuality.equals("192"))
				{
				 	StatusThai="สถานะขาดการเชื่อมต่อ";
				 	ItemStatusDRYER.setText("No Signal");
				 	LinearLayout31.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
				}
								
				// ItemValue05, ItemDiff05 and ItemDiffPerCent05 receive the dryer views.
				ItemValue05=(TextView)  findViewById(R.id.ItemValueDRYER);
				
				if (Double.parseDouble(PulpDryer)<=0.0){
					PulpDryer="0.00";
				}
				
				ItemValue05.setText(PulpDryer);
				String AIReportPro10="มีอัตราการผลิต"+PulpDryer+"เอดีทีต่อวัน";
				
				ItemDiff05 = (TextView)  findViewById(R.id.ItemDiffDRYER);
				ItemDiff05.setText(PulpDryerDif);
				ItemDiffPerCent05 = (TextView)  findViewById(R.id.ItemDiffPerCentDRYER);
				ItemDiffPerCent05.setText(PulpDryerDifPercent);
				// The dryer part is the last piece added before the report is spoken.
				session.AIReportGStr=session.AIReportGStr+"Dryer"+StatusThai+AIReportPro10;
				Log.d("Pulp_Overview", "AIReportGStr10"+session.AIReportGStr);
				
				// Speech needs both switches: a value other than "OFF" in each one lets the report
				// through, and whichever switch reads "OFF" first only logs that it blocked the
				// speech.
				if (session.Notification_Alert.equals("OFF"))
				{
					Log.d("Pulp_Overview", "session.Notification_Alert=OFF");
				}
				else
				{
					if (session.Notification_Alert_Paper.equals("OFF"))
					{
						Log.d("Pulp_Overview", "session.Notification_Alert_Paper=OFF");
					}
					else
					{	
						// speak the collected report in Thai
						MyTTS.getInstance(Pulp_Overview.this)
			   			.setEngine("com.google.android.tts")  
			   			.setLocale(new Locale("th"))           
			   			.speak(session.AIReportGStr+", จบการรายงาน");  
					}
					
				}
				 
			 }catch(JSONException | NumberFormatException e){
				// getString throws for a missing key, and a value field that is not a number
				// throws NumberFormatException from the parses above; either ends processing at
				// that tile. Tiles above keep the new values and tiles below keep the previous
				// ones. session.AIReportGStr stays partial and nothing is spoken.
				Log.d("err", e.getMessage());
				// The exception message is shown as a toast as well as being logged.
				Toast.makeText(Pulp_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		  }
		
		  else if (returnS.equals("IpsLog")){
		  		  
			  		// Confirms only that the AppLog call from onResume came back; its data is not
			  		// read.
			  		Log.d("IpsLog Record", "IpsLog Recorded");
		  		
		  }
		  
		  }
	 }
	
	/**
	 * Refresh loop: sends the same request as onCreate, without a progress dialog or timer, then
	 * posts itself again 60 s later. After onResume, the first run comes at 120 s, so resuming at
	 * 0 s gives requests at about 120, 180 and 240 s. Each caller ends it with
	 * removeCallbacks(m_Runnable) on mHandler.
	 */
	private final Runnable m_Runnable = new Runnable()
	{
	public void run()

	{
		// The host name is read from resources again on each run, as it is in onCreate.
		String hostWSName = getResources().getString(R.string.hostWSName);
		String UrlPulpPaperMain = "";
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat mdformat = new SimpleDateFormat("yyyyMMdd");
		String sDate=mdformat.format(calendar.getTime());
		
		SimpleDateFormat mdformatHH=new SimpleDateFormat("HH");
		String sDateHH=mdformatHH.format(calendar.getTime());
		
		SimpleDateFormat mdformatmm=new SimpleDateFormat("mm");
		calendar.add(Calendar.MINUTE, -3);
		String sDatemm=mdformatmm.format(calendar.getTime());
		
		// the date and time parameters are sent empty
		UrlPulpPaperMain=hostWSName+"/ws/api/DCSReport/ViewPulpRawStatMain/";
		UrlPulpPaperMain=UrlPulpPaperMain+"?dateStr=";
		UrlPulpPaperMain=UrlPulpPaperMain+"&timeStr=";
		// The reply is tagged "PulpPaperMain", so MyReceiver handles it exactly like the first
		// reply, including the PD.dismiss call.
		MyUtilities.StartWebService(Pulp_Overview.this, UrlPulpPaperMain, "PulpPaperMain");

		// Reposting here starts the next 60 s as soon as the request is sent, without waiting for
		// its reply.
		mHandler.postDelayed(m_Runnable, 60000);
	
	}

	};
	
	/**
	 * Blink loop for the LinearLayout21 tile. Each tick paints red, then red or white according to
	 * whichColorPM1, and reposts itself on mHandlerPM1 after INTERVAL. Both background calls in
	 * one tick happen before the next draw, so only the second one shows, and the frames alternate
	 * red and white every 700 ms.
	 */
	private final Runnable m_RunnablePM1 = new Runnable()
	{
	public void run()

	{ 
		myViewPM1 = findViewById(R.id.LinearLayout21);
		myViewPM1.setBackgroundResource(R.drawable.status_red);

		if (whichColorPM1){
			myViewPM1.setBackgroundResource(R.drawable.status_red);
			whichColorPM1 = false;}
		else {
			myViewPM1.setBackgroundResource(R.drawable.status_white);
			whichColorPM1 = true;}
	
		mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
	
	}

	};
	
	/**
	 * Same blink loop for the LinearLayout22 tile, on mHandlerPM2 with whichColorPM2.
	 */
	private final Runnable m_RunnablePM2 = new Runnable()
	{
	public void run()

	{ 
		myViewPM2 = findViewById(R.id.LinearLayout22);
		myViewPM2.setBackgroundResource(R.drawable.status_red);

		if (whichColorPM2){
			myViewPM2.setBackgroundResource(R.drawable.status_red);
			whichColorPM2 = false;}
		else {
			myViewPM2.setBackgroundResource(R.drawable.status_white);
			whichColorPM2 = true;}
	
		mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
	
	}

	};
	
	/**
	 * Same blink loop for the LinearLayout32 tile, on mHandlerPM3 with whichColorPM3.
	 */
	private final Runnable m_RunnablePM3 = new Runnable()
	{
	public void run()

	{ 
		myViewPM3 = findViewById(R.id.LinearLayout32);
		myViewPM3.setBackgroundResource(R.drawable.status_red);

		if (whichColorPM3){
			myViewPM3.setBackgroundResource(R.drawable.status_red);
			whichColorPM3 = false;}
		else {
			myViewPM3.setBackgroundResource(R.drawable.status_white);
			whichColorPM3 = true;}
	
		mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
	
	}

	};
	
	/**
	 * MyReceiver starts this loop for a Pulp2 Breakdown and removes it for every other Pulp2
	 * status and in onDestroy. It works on the same LinearLayout12 tile that the receiver colours,
	 * so once stopped the tile keeps whatever colour the receiver sets.
	 */
	private final Runnable m_RunnablePulp2 = new Runnable()
	{
	public void run()

	{ 
		myViewPulp2 = findViewById(R.id.LinearLayout12);
		myViewPulp2.setBackgroundResource(R.drawable.status_red);

		if (whichColorPulp2){
			myViewPulp2.setBackgroundResource(R.drawable.status_red);
			whichColorPulp2 = false;}
		else {
			myViewPulp2.setBackgroundResource(R.drawable.status_white);
			whichColorPulp2 = true;}
	
		// Posting on mHandlerPulp2 matters, because the receiver and onDestroy remove
		// m_RunnablePulp2 from that handler.
		mHandlerPulp2.postDelayed(m_RunnablePulp2, INTERVAL);
	
	}

	};
	
	/**
	 * Blink loop for the DWP1 tile on mHandlerDWP1, toggling whichColorDWP1. MyReceiver only ever
	 * removes it.
	 */
	private final Runnable m_RunnableDWP1 = new Runnable()
	{
	public void run()

	{ 
		myViewDWP1 = findViewById(R.id.LinearLayoutDWP1);
	
		myViewDWP1.setBackgroundResource(R.drawable.status_red);
		 
		 if (whichColorDWP1){
				myViewDWP1.setBackgroundResource(R.drawable.status_red);
				whichColorDWP1 = false;}
		 else {
			    myViewDWP1.setBackgroundResource(R.drawable.status_white);
				whichColorDWP1 = true;
			}
	
	mHandlerDWP1.postDelayed(m_RunnableDWP1, INTERVAL);
	
	}

	};
	
	/**
	 * Tick for the DWP2 tile: paints LinearLayoutDWP2 red, then chooses red or white according to
	 * whichColorDWP2 and flips the flag.
	 */
	private final Runnable m_RunnableDWP2 = new Runnable()
	{
	public void run()

	{ 
		myViewDWP2 = findViewById(R.id.LinearLayoutDWP2);
		myViewDWP2.setBackgroundResource(R.drawable.status_red);
		 
		if (whichColorDWP2){
			myViewDWP2.setBackgroundResource(R.drawable.status_red);
			whichColorDWP2 = false;}
	 else {
		    myViewDWP2.setBackgroundResource(R.drawable.status_white);
			whichColorDWP2 = true;
		}
	
	mHandlerDWP1.postDelayed(m_RunnableDWP1, INTERVAL);
	
	}

	};
	
	/**
	 * Tick for the DWP3 tile: paints LinearLayoutDWP3 red, flips whichColorDWP3 and reposts itself
	 * on mHandlerDWP3 after INTERVAL.
	 */
	private final Runnable m_RunnableDWP3 = new Runnable()
	{
	public void run()

	{ 
		myViewDWP3 = findViewById(R.id.LinearLayoutDWP3);
		
		myViewDWP3.setBackgroundResource(R.drawable.status_red);

	if (whichColorDWP3){
		 myViewDWP1.setBackgroundResource(R.drawable.status_red);
		whichColorDWP3 = false;}
 else {
	    myViewDWP1.setBackgroundResource(R.drawable.status_white);
		whichColorDWP3 = true;
	}
	
	mHandlerDWP3.postDelayed(m_RunnableDWP3, INTERVAL);
	
	}

	};
	
	/**
	 * Tick for the DWP4 tile: paints LinearLayoutDWP4 red, flips whichColorDWP4 and reposts itself
	 * on mHandlerDWP4.
	 */
	private final Runnable m_RunnableDWP4 = new Runnable()
	{
	public void run()

	{ 
		myViewDWP4 = findViewById(R.id.LinearLayoutDWP4);
		
		myViewDWP4.setBackgroundResource(R.drawable.status_red);

	if (whichColorDWP4){
		 myViewDWP1.setBackgroundResource(R.drawable.status_red);
		whichColorDWP4 = false;}
 else {
	    myViewDWP1.setBackgroundResource(R.drawable.status_white);
		whichColorDWP4 = true;
	}
	
	mHandlerDWP4.postDelayed(m_RunnableDWP4, INTERVAL);
	
	}

	};
	
	/**
	 * Tick for the DWP5 tile: paints LinearLayoutDWP5 red, flips whichColorDWP5 and reposts itself
	 * on mHandlerDWP5.
	 */
	private final Runnable m_RunnableDWP5 = new Runnable()
	{
	public void run()

	{ 
		myViewDWP5 = findViewById(R.id.LinearLayoutDWP5);
		
		myViewDWP5.setBackgroundResource(R.drawable.status_red);

	if (whichColorDWP5){
		 myViewDWP1.setBackgroundResource(R.drawable.status_red);
		whichColorDWP5 = false;}
 else {
	    myViewDWP1.setBackgroundResource(R.drawable.status_white);
		whichColorDWP5 = true;
	}
	
	mHandlerDWP5.postDelayed(m_RunnableDWP5, INTERVAL);
	
	}

	};
	
	/**
	 * Tick for the DWP6 tile: paints LinearLayoutDWP6 red, flips whichColorDWP6 and reposts itself
	 * on mHandlerDWP6.
	 */
	private final Runnable m_RunnableDWP6 = new Runnable()
	{
	public void run()

	{ 
		myViewDWP6 = findViewById(R.id.LinearLayoutDWP6);
		
		myViewDWP6.setBackgroundResource(R.drawable.status_red);

	if (whichColorDWP6){
		 myViewDWP1.setBackgroundResource(R.drawable.status_red);
		whichColorDWP6 = false;}
 else {
	    myViewDWP1.setBackgroundResource(R.drawable.status_white);
		whichColorDWP6 = true;
	}
	
	mHandlerDWP6.postDelayed(m_RunnableDWP6, INTERVAL);
	
	}

	};
	
	/**
	 * Tick for the DWP7 tile: paints LinearLayoutDWP7 red, then chooses its second colour
	 * according to whichColorDWP7.
	 */
	private final Runnable m_RunnableDWP7 = new Runnable()
	{
	public void run()

	{ 
		myViewDWP7 = findViewById(R.id.LinearLayoutDWP7);
		
		myViewDWP7.setBackgroundResource(R.drawable.status_red);

	if (whichColorDWP7){
		 myViewDWP7.setBackgroundResource(R.drawable.status_red);
		whichColorDWP3 = false;}
 else {
	    myViewDWP7.setBackgroundResource(R.drawable.status_white);
		whichColorDWP3 = true;
	}
	
	mHandlerDWP3.postDelayed(m_RunnableDWP7, INTERVAL);
	
	}

	};
	
	/**
	 * MyReceiver posts this loop, after INTERVAL, when Pulp1 is in Breakdown. Starting from
	 * whichColorPulp1 true, the first tick shows red and clears the flag, and the next shows white
	 * and sets it. The tile flashes every 700 ms until the receiver removes the loop for any other
	 * status.
	 */
	private final Runnable m_RunnablePulp1 = new Runnable()
	{
	public void run()

	{ 
		myViewPulp1 = findViewById(R.id.LinearLayout11);
		
		myViewPulp1.setBackgroundResource(R.drawable.status_red);

	if (whichColorPulp1){
		 myViewPulp1.setBackgroundResource(R.drawable.status_red);
		whichColorPulp1 = false;}
 else {
	    myViewPulp1.setBackgroundResource(R.drawable.status_white);
		whichColorPulp1 = true;
	}
	
	// Posting on mHandlerPulp1 matters, because the receiver and onDestroy remove m_RunnablePulp1
	// from that handler; a post on another handler would not be removed.
	mHandlerPulp1.postDelayed(m_RunnablePulp1, INTERVAL);
	
	}

	};
	
	/**
	 * Tick for the LinearLayoutHitech tile: paints it red, flips whichColorHTP and reposts itself
	 * on mHandlerHTP.
	 */
	private final Runnable m_RunnableHTP = new Runnable()
	{
	public void run()

	{ 
		myViewHTP = findViewById(R.id.LinearLayoutHitech);
		
		myViewHTP.setBackgroundResource(R.drawable.status_red);

	if (whichColorHTP){
		 myViewHTP.setBackgroundResource(R.drawable.status_red);
		whichColorHTP = false;}
 else {
	    myViewAlizay.setBackgroundResource(R.drawable.status_white);
		whichColorHTP = true;
	}
	
	mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
	
	}

	};
	
	/**
	 * Blink loop for the LinearLayoutAZ tile on mHandlerAlizay, toggling whichColorAlizay.
	 */
	private final Runnable m_RunnableAlizay = new Runnable()
	{
	public void run()

	{ 
		myViewAlizay = findViewById(R.id.LinearLayoutAZ);
		
		myViewAlizay.setBackgroundResource(R.drawable.status_red);

	if (whichColorAlizay){
		 myViewAlizay.setBackgroundResource(R.drawable.status_red);
		whichColorAlizay = false;}
 else {
	    myViewAlizay.setBackgroundResource(R.drawable.status_white);
		whichColorAlizay = true;
	}
	
	mHandlerAlizay.postDelayed(m_RunnableAlizay, INTERVAL);
	
	}

	};
	
	/**
	 * Blink loop for the LinearLayout31 id on mHandlerPulpDyer. Unlike the other loops it has no
	 * unconditional red call, so each tick sets exactly one colour.
	 */
	private final Runnable m_RunnablePulpDryer = new Runnable()
	{
	public void run()

	{ 
		myViewPulpDryer = findViewById(R.id.LinearLayout31);

	if (whichColorPulpDryer){
		 myViewPulpDryer.setBackgroundResource(R.drawable.status_red);
		 whichColorPulpDryer= false;}
 else {
	 myViewPulpDryer.setBackgroundResource(R.drawable.status_white);
	 whichColorPulpDryer= true;
	}
	
	mHandlerPulpDyer.postDelayed(m_RunnablePulpDryer, INTERVAL);
	
	}

	};

}
