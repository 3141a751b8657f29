/*
 * Acts as a thread's uncaught-exception handler that turns a crash into a plain-text report and
 * then ends the process. uncaughtException builds the report from the user name and id stored in
 * default shared preferences, a timestamp, the details added by addInformation and the stack
 * trace. It stores the report in the Log_Error field and starts the inner Log_Error task. That
 * task reads Log_Error together with dtime, UserId and uname, sends them to a web service as one
 * stored-procedure call in a URL query, and kills the process. sendErrorMail offers a dialog that
 * either exits or opens an email send intent carrying a given report.
 */
package com.aa.network.ips;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

public class UnCaughtException extends ExpandableListActivity implements
		java.lang.Thread.UncaughtExceptionHandler {
	private static final String RECIPIENT = "crash-reports@ips-mobile.example";
	/**
	 * Supplies shared preferences, package info and the dialog builder's context.
	 */
	private final Context context;
	final String APPName = "NPS";
	/**
	 * Static copy of the latest constructor argument, used by the Report button to start the send
	 * activity.
	 */
	private static Context context1;
	ProgressDialog PD;
	int ACTIVITY_REQUEST_SEND_LOG = 5;
	String Errors_msg = "";
	InputStream result = null;
	String json = "";
	HttpURLConnection conn;
	/**
	 * Full report text, written by uncaughtException before the inner task starts and read by that
	 * task.
	 */
	String Log_Error = "";
	/**
	 * Timestamp text from uncaughtException; the month is zero-padded but day, hour, minute and
	 * second are not, so month 3 with minute 5 gives "-03-" and ":5".
	 */
	String dtime = "";
	/**
	 * Receives the web service reply, or an empty string when the request failed.
	 */
	String Fldd = null;
	String UserId = "";
	String uname = "";

	public UnCaughtException(Context context) {
		this.context = context;
		UnCaughtException.context1 = context;
	}

	@SuppressWarnings("deprecation")
	private StatFs getStatFs() {
		// Measures the file system that holds the device's data directory.
		File path = Environment.getDataDirectory();
		return new StatFs(path.getPath());
	}

	@SuppressWarnings("deprecation")
	private long getAvailableInternalMemorySize(StatFs stat) {
		// Bytes free to the app are available blocks times block size, e.g. 1000 blocks of 4096
		// bytes give 4096000; both factors are long, so the product is computed in long.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	@SuppressWarnings("deprecation")
	private long getTotalInternalMemorySize(StatFs stat) {
		long blockSize = stat.getBlockSize();
		// Total size uses the same product with the full block count.
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	private void addInformation(StringBuilder message) {
		message.append("Locale: ").append(Locale.getDefault()).append('\n');
		// A failed package lookup is logged and replaced by a fallback message naming the package,
		// and the build fields are still appended.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			message.append("Version: ").append(pi.versionName).append('\n');
			message.append("Package: ").append(pi.packageName).append('\n');
		} catch (Exception e) {
			Log.e("CustomExceptionHandler", "Error", e);
			message.append("Could not get Version information for ").append(
					context.getPackageName());
		}

		message.append("Phone Model: " + Build.MODEL).append('\n');
		message.append("Android Version: " + Build.VERSION.RELEASE).append(
				'\n');
		message.append("Board: " + Build.BOARD).append('\n');
		message.append("Brand: " + Build.BRAND).append('\n');
		message.append("Device: " + Build.DEVICE).append('\n');
		message.append("Host: " + Build.HOST).append('\n');
		message.append("ID: " + Build.ID).append('\n');
		message.append("Model: " + Build.MODEL).append('\n');
		message.append("Product: " + Build.PRODUCT).append('\n');
		message.append("Type: " + Build.TYPE).append('\n');

		// One StatFs snapshot serves both size lines, so total and available come from the same
		// reading.
		StatFs stat = getStatFs();
		message.append("Total Internal memory: ").append(
				getTotalInternalMemorySize(stat)).append('\n');
		message.append("Available Internal memory: ").append(
				getAvailableInternalMemorySize(stat)).append('\n');
	}

	/**
	 * Runs on the crashing thread; the report is built in a fixed order: user, date, device
	 * information, then the stack trace.
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// The local Writer shadows the InputStream field of the same name and collects the printed
		// stack trace.
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);

		try {
			final StringBuilder errorReport = new StringBuilder();

			errorReport.append("************ User ************\n\n");
			SharedPreferences vSp = PreferenceManager
					.getDefaultSharedPreferences(context);
			// Both keys default to an empty string when nothing is stored.
			uname = vSp.getString("uname", "");
			UserId = vSp.getString("UserId", "");
			errorReport.append("Name = " + uname).append("\n");
			errorReport.append("UserId = " + UserId).append("\n");
			errorReport.append("\n");
            final Calendar now = Calendar.getInstance();
            final int YEAR = now.get(Calendar.YEAR);
            final int MONTH = now.get(Calendar.MONTH) + 1;
            // Only the month goes through the two-digit format.
            DecimalFormat mFormat = new DecimalFormat("00");
            final String DATE = YEAR + "-" + mFormat.format(MONTH) + "-"
                + now.get(Calendar.DATE)+ " "
                + now.get(Calendar.HOUR_OF_DAY)+ ":"
                +now.get(Calendar.MINUTE)+ ":"
                +now.get(Calendar.SECOND);
			dtime = DATE;
			errorReport.append("Date = " + dtime).append("\n");
			errorReport.append("\n");

			errorReport.append("************ CAUSE OF ERROR ************\n\n");
			errorReport.append("Informations :").append('\n');
			addInformation(errorReport);
			errorReport.append('\n');

			errorReport.append('\n');
			errorReport.append("Stack:\n");
			// The stack trace is printed into the StringWriter, then its text is copied into the
			// report.
			e.printStackTrace(printWriter);
			errorReport.append(result.toString());
			printWriter.close();
			errorReport.append('\n');
			errorReport.append("****  End of current Report ***");
			Log.e(UnCaughtException.class.getName(),
					"Error while sendErrorMail" + errorReport);

			// The field must be set before the task starts because the task reads it rather than
			// taking a parameter; new Log_Error() names the inner class, not this field.
			Log_Error = errorReport.toString();
			new Log_Error().execute();
		} catch (Throwable ignore) {
			Log.e(UnCaughtException.class.getName(),
					"Error while sending error e-mail", ignore);
		}
	}

	/**
	 * This method for call alert dialog when application crashed!
	 */
	public void sendErrorMail(final StringBuilder errorContent) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		// A separate thread gets its own Looper so the dialog can be shown; Looper.loop keeps this
		// thread serving the dialog until a button calls System.exit.
		Thread thread = new Thread() {
			@Override
			public void run() {
				Looper.prepare(); // For Preparing Message Pool for the child
									// Thread

				builder.setTitle("Sorry...!");
				builder.create();
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
						
								System.exit(0); // kill Application
							}
						});
				builder.setPositiveButton("Report",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Send Report
								Intent sendIntent = new Intent(
										Intent.ACTION_SEND);
								// The mail body is the app name, a blank line, the report, then a
								// blank line.
								final StringBuilder body = new StringBuilder(
										APPName).append('\n').append('\n')
										.append(errorContent).append('\n')
										.append('\n');
								sendIntent.setType("message/rfc822");
								sendIntent.putExtra(Intent.EXTRA_EMAIL,
										new String[] { RECIPIENT });
								sendIntent.putExtra(Intent.EXTRA_TEXT,
										body.toString());
								sendIntent.putExtra(Intent.EXTRA_SUBJECT,
										APPName
												+ "; Your App crashed! Fix it!");
								sendIntent.setType("message/rfc822");

								// Started through the static context because this listener runs
								// inside an anonymous class on another thread.
								context1.startActivity(sendIntent);

								// Exits right after handing the mail to the send activity.
								System.exit(0); // kill Application
							}
						});
				builder.setMessage("Unfortunately,This application has  stopped");
				builder.show();

				Looper.loop(); // Loop in the message queue
			}

		};

		thread.start();

	}

	// Doubles single quotes so a value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// A null value comes back as null, so string concatenation later inserts the text "null".
		if (value == null) {
			return null;
		}
		// For example ab'c becomes ab''c.
		return value.replace("'", "''");
	}

	/**
	 * Sends the report in the background and then ends the process.
	 */
	public class Log_Error extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			// The four field values pass through escapeSql, while APPName is inserted as it
			// stands.
			String procedureName = "EXECUTE audit.dbo.sp_ERROR_LOG_Put '"
					+ escapeSql(dtime) + "', '" + APPName + "', '" + escapeSql(UserId) + "', '"
					+ escapeSql(uname) + "', '" + escapeSql(Log_Error) + "'";
			String encode = null;
			try {
				// The whole statement is URL-encoded so it fits in the query parameter; UTF-8 is a
				// charset every Java platform must support.
				encode = URLEncoder.encode(procedureName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String resp = "";
			InputStream respStrm = null;

			try {
				URL url = new URL(
						"https://ws.ips-mobile.example/WS/PTS/MobilePTS/MWS.aspx?query="
								+ encode);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();

				// getInputStream performs the GET; the reply is read in full before the connection
				// is dropped.
				respStrm = conn.getInputStream();
				resp = convertInputStreamToString(respStrm);
			} catch (IOException e) {
				// On an I/O failure the reply stays an empty string and the steps below still run.
				e.printStackTrace();
			}
			Fldd = resp;
			try {
				// The finally block makes killProcess run even if moveTaskToBack or finish throws.
				moveTaskToBack(true);
				finish();
			} finally {
				// Killing the own process ends it here, so the return below and onPostExecute are
				// not expected to run.
				android.os.Process
						.killProcess(android.os.Process.myPid());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void resultl) {
			super.onPostExecute(resultl);
		}
	}

	/**
	 * Joins lines without separators, so a reply of a, newline, b becomes "ab"; the reader uses
	 * the platform's default charset and the stream is closed once reading ends.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}

	public void appRestart() {
		// CLEAR_TOP lets an existing MnMenu in the task come to the front, with the activities
		// above it closed.
		Intent i = new Intent(getBaseContext(), MnMenu.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
}
