/*
 * Catches an uncaught exception, builds a plain-text crash report and ships it two ways before
 * ending the process. uncaughtException fills the shared fields (user name and id from default
 * preferences, a timestamp, the report) and starts the Log_Error task; the task reads those
 * fields, calls a web service whose query string is an encoded stored-procedure call, then opens a
 * mail intent with the report and exits. The Activity passed to the constructor supplies
 * preferences and starts the mail activity.
 */
package com.aa.network.ips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;

/*
This class is used for print crash
*/
@SuppressLint("Instantiatable")
public class ExceptionHandler extends ExpandableListActivity implements Thread.UncaughtExceptionHandler  {

	int ACTIVITY_REQUEST_SEND_LOG = 5;
	/**
	 * Activity given at construction; used for preferences, starting the mail intent and moving
	 * the task back.
	 */
	private final Activity myContext;
	ProgressDialog PD;
	HttpURLConnection conn;
	String Errors_msg = "";
	InputStream result = null;
	String queryResponse = null;
	String json = "";
	/**
	 * Full report text, written by uncaughtException and read by the background task.
	 */
	String Log_Error = "";
	String dtime = "";
	String UserId = "";
	String uname="";

	@SuppressLint("Instantiatable")
	public ExceptionHandler (Activity context) {
		myContext = context;
	}
	
	public void uncaughtException(
		    Thread t, Throwable e) {

		  final Writer  result = new    StringWriter();
		  final PrintWriter printWriter = new PrintWriter(result);

		  // The stack trace is captured into the StringWriter result, which the report reads
		  // below.
		  e.printStackTrace(printWriter);

		  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(myContext);
		  // Missing keys give empty strings, so the report still builds.
		  uname=pref.getString("uname", "");
		  UserId = pref.getString("UserId","");

		  String uname=this.uname;

		  String userid	=this.UserId;

		  Calendar c = Calendar.getInstance();
		  int  year  =     c.get(Calendar.YEAR);
		  // Calendar.MONTH is zero-based
		  int  month =     c.get(Calendar.MONTH) + 1;
		  DecimalFormat formatter2 = new DecimalFormat("00");

		  // Only the month is zero-padded; day, hour, minute and second are not, so month 3, day 5
		  // at 9:07:02 gives ...-03-5 9:7:2.
		  dtime = year + "-" + formatter2.format(month) + "-" + c.get(Calendar.DATE) + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) ;

		  final StringBuilder errReport = new StringBuilder();
		 
   errReport.append("" +
    		 "************ User ************\n\n"+
			 "Name = "+ uname +"\n"+
    		"UserId = "+ userid +"\n"+
    		 "Date = "+ dtime +"\n\n"
  );
    	errReport.append(
    		"************ CAUSE OF ERROR ************\n\n" + result.toString());
    
    	errReport.append(
    		"\n************ DEVICE INFORMATION ***********\n"); 
    	errReport.append("Brand: "); 
    	errReport.append(Build.BRAND); 
    	errReport.append("\n");  
    	errReport.append("Device: "); 
    	errReport.append(Build.DEVICE); 
    	errReport.append("\n"); 
    	errReport.append("Model: "); 
    	errReport.append(Build.MODEL); 
    	errReport.append("\n"); 
    	errReport.append("Id: "); 
    	errReport.append(Build.ID); 
    	errReport.append("\n"); 
    	errReport.append("Product: "); 
    	errReport.append(Build.PRODUCT); 
    	errReport.append("\n"); 
    	errReport.append("\n************ FIRMWARE ************\n"); 
    	errReport.append("SDK: "); 
    	errReport.append(Build.VERSION.SDK_INT); 
    	errReport.append("\n"); 
    	errReport.append("Release: "); 
    	errReport.append(Build.VERSION.RELEASE); 
    	errReport.append("\n"); 
    	errReport.append("Incremental: "); 
    	errReport.append(Build.VERSION.INCREMENTAL); 
    	errReport.append("\n"); 

		Log_Error = errReport.toString();

		 // The name here resolves to the inner task class, not the field; the upload and exit run
		 // off this thread.
		 new Log_Error().execute();

	  }

	// Doubles single quotes so a value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// Null passes through, and string concatenation at the call site then writes null between
		// the quotes; for example it's becomes it''s.
		return value == null ? null : value.replace("'", "''");
	}

	public class Log_Error extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			// The four arguments go in the order time, user id, user name, report.
			String SqlCmd = "EXECUTE audit.dbo.sp_ERROR_LOG_Put '"+escapeSql(dtime)+"', '"+escapeSql(UserId)+"', '"+escapeSql(uname)+"', '"+escapeSql(Log_Error)+"'";

			String encodedSQL = null;
			try {
				// Encodes the whole command, quotes and newlines included, so it fits in one query
				// parameter.
				encodedSQL = URLEncoder.encode(SqlCmd , "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String resulttext = "";
			URL url = null;
			try {
				url = new URL("https://mobile-ws.example/WS/PTS/MobilePTS/MWS.aspx?query=" + encodedSQL);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			HttpURLConnection urlConnection = null;
			try {
				// url is null only when the URL could not be built; then no request is made and
				// the response text stays empty.
				urlConnection = url != null ? (HttpURLConnection) url.openConnection() : null;
				if (urlConnection != null) {
					InputStream in = urlConnection.getInputStream();
					resulttext = convertInputStreamToString(in);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			queryResponse = resulttext;

			try {
				// Both the success path and ActivityNotFoundException end with System.exit(0), so
				// the process stops right after the mail activity is requested.
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("plain/text");
				sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"logs@crash-report.example"});
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "log file");
				sendIntent.putExtra(Intent.EXTRA_TEXT, Log_Error);
				myContext.startActivity(sendIntent);
				System.exit(0);

			}
			catch (ActivityNotFoundException e) {

				String Errors = e.getMessage();
				System.exit(0);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Finishes this handler's own activity instance, not the crashed one.
			finish();
		}

		public void displayExceptionMessage(String msg) {
		}
	}


	/**
	 * Moves the crashed activity's task to the background, then ends both by exit and by killing
	 * this process id.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		myContext.moveTaskToBack(true);
		finish();
		System.exit(0);
	    android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	 /**
	  * Joins lines without separators, so a body of a and b on two lines becomes ab; the stream
	  * closes only when the loop ends without an exception.
	  */
	 private static String convertInputStreamToString(InputStream inputStream) throws IOException {
	        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
	        String line = "";
	        String result = "";
	        while ((line = bufferedReader.readLine()) != null)
	            result += line;

	        inputStream.close();
	        return result;

	    }

	 public void appRestart(){

		 // Reopens MnMenu, clearing any activities above an existing instance of it in the task.
		 Intent restartIntent = new Intent(getBaseContext(), MnMenu.class);
		 restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(restartIntent);

	 }
}
