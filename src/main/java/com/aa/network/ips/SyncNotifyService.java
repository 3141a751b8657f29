/*
 * Polls a web service in the background for the latest production values of a fixed set of units
 * and turns them into phone notifications. Each start command runs one SyncNotificationTask. The
 * task builds a GET request from the saved login and the current time, parses each response line
 * as JSON, and handles the "[POWER]" units first and then the "[PAPER]" units. For each unit it
 * keeps a streak of polls above a yearly maximum, held in fields and saved in the "PPStatus"
 * preferences, to raise a one-time record alert. It also keeps a per-unit row in MySQLiteHelper to
 * raise one alert when a running unit stops and one when it runs again.
 */
package com.aa.network.ips;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Works only as a started service. Its state lives in three places: the instance fields, which are
 * lost whenever the system recreates the service; the "PPStatus" shared preferences; and the rows
 * kept by MySQLiteHelper. The last two survive a restart.
 */
public class SyncNotifyService extends Service {

    private String KEY_EMPID = "key_empid";
    private String LOG_TAG = "ShutDownAlert";
    private String LOG_TAGMaxYear = "BreakMaxYearAlert";
    /**
     * Fixed id used only by displayNotification, so each call replaces the notification that call
     * posted before instead of adding a new one.
     */
    private int notificationID = 1759;
    private NotificationManager mNotificationManager;
    private SharedPreferences sp;
    /**
     * Grows by one for each displayNotification call and is shown as the count on that
     * notification. It is never reset while this instance lives.
     */
    private int numMessages = 0;

    /**
     * Scratch copies of one unit's stored counters. CheckNotificationAlert overwrites both from
     * the database at its start, so their values only mean something within a single call, even
     * though every unit shares them.
     */
    private int ShutdownCnt;
    private int ActiveCnt;

    /**
     * Hold the "Normal" or "BreakRecord" text read back from "PPStatus" just before each power
     * unit's record check. Between polls they are only a copy of the saved value.
     */
    private String PP5MaxStatus="";
    private String PP6MaxStatus="";
    private String PP7MaxStatus="";
    private String PP8MaxStatus="";
    private String PP11MaxStatus="";
    private String PP3MaxStatus="";
    private String PP3BMaxStatus="";
    private String PP2MaxStatus="";
    private String PP5AMaxStatus="";
    private String PP9MaxStatus="";

    /**
     * Copies of the saved per-unit record flag: 1 after a record alert was posted and 0 once the
     * value has dropped back. The saved key has the same name as the field.
     */
    private int IdNotifiMax_PP5 = 0;
    private int IdNotifiMax_PP6 = 0;
    private int IdNotifiMax_PP7 = 0;
    private int IdNotifiMax_PP8 = 0;
    private int IdNotifiMax_PP11 = 0;
    private int IdNotifiMax_PP3 = 0;
    private int IdNotifiMax_PP3B = 0;
    private int IdNotifiMax_PP2 = 0;
    private int IdNotifiMax_PP5A = 0;
    private int IdNotifiMax_PP9 = 0;

    /**
     * Paper-unit counterparts of the status strings above, filled and used the same way in the
     * paper section.
     */
    private String Pulp1MaxStatus="";
    private String Pulp2MaxStatus="";
    private String PM1MaxStatus="";
    private String PM2MaxStatus="";
    private String APM3MaxStatus="";
    private String PulpDryerMaxStatus="";
    private String HTPMaxStatus="";
    private String AlizayMaxStatus="";

    private int IdNotifiMax_Pulp1 = 0;
    private int IdNotifiMax_Pulp2 = 0;
    private int IdNotifiMax_PM1 = 0;
    private int IdNotifiMax_PM2 = 0;
    private int IdNotifiMax_APM3 = 0;
    private int IdNotifiMax_PulpDryer = 0;
    private int IdNotifiMax_HTP = 0;
    private int IdNotifiMax_Alizay = 0;

    /**
     * Number of polls in a row in which a power unit's value was above its yearly maximum. They
     * are kept only in memory, so a recreated service starts every streak from 0 again.
     */
    private int PP5MaxYearCnt = 0;
    private int PP6MaxYearCnt = 0;
    private int PP7MaxYearCnt = 0;
    private int PP8MaxYearCnt = 0;
    private int PP11MaxYearCnt = 0;
    private int PP3MaxYearCnt = 0;
    private int PP3BMaxYearCnt = 0;
    private int PP2MaxYearCnt = 0;
    private int PP5AMaxYearCnt = 0;
    private int PP9MaxYearCnt = 0;

    /**
     * Paper-unit streak counters, kept the same way as the power ones.
     */
    private int Pulp1MaxYearCnt = 0;
    private int Pulp2MaxYearCnt = 0;
    private int PM1MaxYearCnt = 0;
    private int PM2MaxYearCnt = 0;
    private int APM3MaxYearCnt = 0;
    private int PulpDryerMaxYearCnt = 0;
    private int HTPMaxYearCnt = 0;
    private int AlizayMaxYearCnt = 0;

    @Override
    public void onCreate() {

        super.onCreate();

    }

    // run this when service start
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command starts one poll, so how often polling happens depends only on how
        // often the service is started.
        loadNotification();

        Log.d(LOG_TAG, "I ran!");


        // START_STICKY asks the system to recreate the service after it is killed, and the system
        // may then call this method with a null intent. The intent is never read, so a null one is
        // harmless, but the streak fields start again from 0.
        return START_STICKY;

    }

    private void loadNotification() {
        JSONObject obj = new JSONObject();
        // execute() hands the poll, parsing and notifications to the worker thread and returns at
        // once, so the main thread inside onStartCommand does not wait. Tasks started with
        // execute() run one after another on the serial executor, so polls from repeated start
        // commands never overlap and the counter fields are only touched by one task at a time.
        new SyncNotifyService.SyncNotificationTask().execute(obj.toString());
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    /**
     * Returns true if a mobile or wifi network is connected. Any exception gives false.
     */
    private boolean isNetworkOnline() {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
            // Mobile is checked first. Wi-Fi is checked only when the mobile network is missing or
            // not connected, and getNetworkInfo may return null on a device that lacks that
            // network type.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                status = true;
            } else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
                    status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return status;

    }

    /**
     * Posts a summary notification from a NotificationItem. The short text becomes the content
     * text and the long text becomes the expanded lines. A tap opens Login with its manifest
     * parent stack behind it.
     */
    private void displayNotification(NotificationItem tempNotify) {
        Log.d(LOG_TAG, "notification!");

        // Build notification
        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this);
        mBuilder.setContentTitle("aA NEWS/Notification");
        // An empty short text gets a fixed fallback message, so the notification never shows a
        // blank line.
        if (tempNotify.getNoShort().equals("")) {
            mBuilder.setContentText("You've received aA message.");
        } else {
            mBuilder.setContentText(tempNotify.getNoShort());
        }
        mBuilder.setColor(getResources().getColor(R.color.ActionTab));
        mBuilder.setTicker("New Message Alert!");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setSound(alarmSound);
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        // The prefix increment means the first notification shows 1, the next one 2, and so on.
        mBuilder.setNumber(++numMessages);
        // Style of the notification
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        String infoNoti;
        // Each "#"-separated part becomes its own inbox line. For example, "A#B#C" gives three
        // lines, while text with no "#" gives a single line.
        String[] events = tempNotify.getNoLong().split("#");

        inboxStyle.setBigContentTitle("aA NEWS Details:");
        for (int i = 0; i < events.length; i++) {

            infoNoti = events[i];
            inboxStyle.addLine(infoNoti);
        }
        mBuilder.setStyle(inboxStyle);
        // Intent which is started after clicking on notification
        Intent targetIntent = new Intent(this, Login.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(Login.class);

        // TaskStack will add an activity to the activity tree.
        // The top of the stack is the target activity which is
        // started
        // if the user
        // clicks the notification.
        stackBuilder.addNextIntent(targetIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, which matches the single notification id used below.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        // Send notification to the status bar using the defined
        // builder object.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Because notificationID is fixed, a new summary overwrites the one already in the status
        // bar rather than stacking.
        mNotificationManager.notify(notificationID, mBuilder.build());
    }

    /**
     * Does all network, preference and database work off the main thread. onPostExecute adds
     * nothing; the caller does not wait for the result.
     */
    private class SyncNotificationTask extends
            AsyncTask<String, String, NotificationItem> {

        /**
         * Runs the whole poll on the worker thread. It reads the credentials, asks for the data as
         * of three minutes ago, and then hands every unit value to the streak and alert checks in
         * a fixed order: power records, power stops, paper records, paper stops. Its return value
         * reflects only whether the power section was finished for some line.
         */
        @Override
        protected NotificationItem doInBackground(String... obj) {

            // The "0" item is returned unchanged when the request fails or no line reaches the end
            // of the power section.
            NotificationItem tempNotify = new NotificationItem("0", "", "");

            String line = null;
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);

            // Credentials come from the "UserInfo" preferences. A missing username or ticket
            // becomes an empty string, so the request is still sent, just with empty Account and
            // Ticket values.
            SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
            String UsernameNoti = sp.getString("Username", "").toString();
            String SessionTicketNoti = sp.getString("SessionTicket", "").toString();

            // The clock is read once, so the date, hour and minute below all come from the same
            // instant.
            Calendar dateCalendar = Calendar.getInstance();
            // Date, hour and minute are all taken after moving back three minutes. Example: at
            // 10:01 timeStr is "0958", and at 00:01 it is "2358" with the previous day's date.
            dateCalendar.add(Calendar.MINUTE, -3);
            // SimpleDateFormat uses the device's default time zone and locale, so dateStr and
            // timeStr follow the phone's local time.
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
            String dateStr=sdfDate.format(dateCalendar.getTime());

            SimpleDateFormat sdfHour = new SimpleDateFormat("HH");
            String hourStr=sdfHour.format(dateCalendar.getTime());

            SimpleDateFormat sdfMin = new SimpleDateFormat("mm");
            String minStr=sdfMin.format(dateCalendar.getTime());

            String str="";
            try {
                // The brackets become "%5BPOWER%5D%5BPAPER%5D" in the query. The response is then
                // read under the keys "[POWER]" and "[PAPER]". If encoding threw, str would stay
                // empty and Options would be sent blank.
                str= URLEncoder.encode("[POWER][PAPER]", "UTF-8");
            } catch (Exception ex) {
            }

            String jsonStr = obj[0];

            // Access Web - Get data from URL
            String UrlString = getResources().getString(R.string.hostWSName) + "/ws/api/IPS/BroadcastGetData/";

            // Account and Ticket are escaped with Uri.encode because they come from user data.
            // dateStr and timeStr are digits only and need no escaping.
            UrlString += "?Account=" + Uri.encode(UsernameNoti);
            // The log masking below only matches "&Ticket=...&", so the Ticket parameter must stay
            // followed by another parameter. If it were moved to the end of the query, the ticket
            // would appear in the log unmasked.
            UrlString += "&Ticket=" + Uri.encode(SessionTicketNoti);
            UrlString += "&dateStr=" + dateStr;
            UrlString += "&timeStr=" + hourStr+minStr;
            UrlString += "&Options=" + str;


            // AgentId and AgentCode are appended exactly as stored in the resources, without
            // escaping, so those strings must already be valid in a URL.
            UrlString += "&AgentId=" + agentid;
            UrlString += "&AgentCode=" + agentcode;

            // session ticket is masked in the log
            Log.d(LOG_TAG, UrlString.replace("&Ticket=" + Uri.encode(SessionTicketNoti) + "&", "&Ticket=***&"));
            // Each poll gets its own client. The finally block shuts down its connection manager
            // whether the poll succeeds or fails, so no connections are kept between polls.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(UrlString);
            // Accept and Content-Type header
            httpget.setHeader("Accept", "application/json");
            // These headers ask for JSON but do not change the GET itself.
            httpget.setHeader("Content-type",
                    "application/json; charset=utf-8");

            try {
                // Get HttpResponse Object from webservice URL
                HttpResponse response = httpClient.execute(httpget);
                // Get data from the requested document
                HttpEntity he = response.getEntity();
                // getContent() a readable byte stream
                InputStream in = he.getContent();

                // InputStreamReader with no charset uses the platform default, which is UTF-8 on
                // Android.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in));
                // Each line of the body is handled as a complete JSON document on its own. A body
                // spread over several lines fails to parse on its first line, and that failure
                // ends the loop.
                while ((line = reader.readLine()) != null) {

                    try {

                        // Expects an object holding a "ResultTable" array whose first element has
                        // a "Result" string. A missing key or an empty array throws here and leads
                        // to the catch that stops reading.
                        JSONObject ticketobj = new JSONObject(line);
                        JSONArray rsTable = ticketobj.getJSONArray("ResultTable");
                        JSONObject rsobj = rsTable.getJSONObject(0);
                        String rsValue = rsobj.getString("Result");

                        // Any Result other than exactly "OK" only logs, and the loop moves on to
                        // the next line without touching any stored state.
                        if (rsValue.equals("OK")) {

                            // ---------------------POWER----------------------//

                            JSONArray jArr = new JSONArray(ticketobj.getString("[POWER]"));
                            // "[POWER]" is read as text and then parsed again as an array. Only
                            // its first element is used, and an empty array throws.
                            JSONObject obj2 = jArr.getJSONObject(0);

                            // A value whose text is "null" is turned into "0". That lets
                            // Double.valueOf parse it later, and it then counts as a stopped unit
                            // in CheckNotificationAlert.
                            String PP5 = obj2.getString("PP5");
                            if (PP5.equals("null")) {
                                PP5 = "0";
                            }

                            // Only the exact text "false" gives "Breakdown". Any other value,
                            // including "true", "null" or an empty string, gives "Plan Shutdown",
                            // which CheckNotificationAlert only logs.
                            String PP5PlanShutdownStatus = obj2.getString("PP5PlanShutdown");
                            String PP5ProductionStatus = "";
                            if (PP5PlanShutdownStatus.equals("false")) {
                                PP5ProductionStatus = "Breakdown";
                            } else {
                                PP5ProductionStatus = "Plan Shutdown";
                            }

                            // PP5A and the units after it repeat the same two rules: a "null"
                            // value becomes "0", and the plan-shutdown flag picks the status.
                            String PP5A = obj2.getString("PP5A");
                            if (PP5A.equals("null")) {
                                PP5A = "0";
                            }

                            String PP5APlanShutdownStatus = obj2.getString("PP5APlanShutdown");
                            String PP5AProductionStatus = "";
                            if (PP5APlanShutdownStatus.equals("false")) {
                                PP5AProductionStatus = "Breakdown";
                            } else {
                                PP5AProductionStatus = "Plan Shutdown";
                            }

                            String PP6 = obj2.getString("PP6");
                            if (PP6.equals("null")) {
                                PP6 = "0";
                            }
                            String PP6PlanShutdownStatus = obj2.getString("PP6PlanShutdown");
                            String PP6ProductionStatus = "";
                            if (PP6PlanShutdownStatus.equals("false")) {
                                PP6ProductionStatus = "Breakdown";
                            } else {
                                PP6ProductionStatus = "Plan Shutdown";
                            }

                            String PP7 = obj2.getString("PP7");
                            if (PP7.equals("null")) {
                                PP7 = "0";
                            }
                            String PP7PlanShutdownStatus = obj2.getString("PP7PlanShutdown");
                            String PP7ProductionStatus = "";
                            if (PP7PlanShutdownStatus.equals("false")) {
                                PP7ProductionStatus = "Breakdown";
                            } else {
                                PP7ProductionStatus = "Plan Shutdown";
                            }

                            String PP8 = obj2.getString("PP8");
                            if (PP8.equals("null")) {
                                PP8 = "0";
                            }
                            String PP8PlanShutdownStatus = obj2.getString("PP8PlanShutdown");
                            String PP8ProductionStatus = "";
                            if (PP8PlanShutdownStatus.equals("false")) {
                                PP8ProductionStatus = "Breakdown";
                            } else {
                                PP8ProductionStatus = "Plan Shutdown";
                            }

                            String PP9 = obj2.getString("PP9");
                            if (PP9.equals("null")) {
                                PP9 = "0";
                            }
                            String PP9PlanShutdownStatus = obj2.getString("PP9PlanShutdown");
                            String PP9ProductionStatus = "";
                            if (PP9PlanShutdownStatus.equals("false")) {
                                PP9ProductionStatus = "Breakdown";
                            } else {
                                PP9ProductionStatus = "Plan Shutdown";
                            }

                            String PP11 = obj2.getString("PP11");
                            if (PP11.equals("null")) {
                                PP11 = "0";
                            }
                            String PP11PlanShutdownStatus = obj2.getString("PP11PlanShutdown");
                            String PP11ProductionStatus = "";
                            if (PP11PlanShutdownStatus.equals("false")) {
                                PP11ProductionStatus = "Breakdown";
                            } else {
                                PP11ProductionStatus = "Plan Shutdown";
                            }

                            String PP3 = obj2.getString("PP3");
                            if (PP3.equals("null")) {
                                PP3 = "0";
                            }
                            String PP3PlanShutdownStatus = obj2.getString("PP3PlanShutdown");
                            String PP3ProductionStatus = "";
                            if (PP3PlanShutdownStatus.equals("false")) {
                                PP3ProductionStatus = "Breakdown";
                            } else {
                                PP3ProductionStatus = "Plan Shutdown";
                            }

                            String PP3B = obj2.getString("PP3B");
                            if (PP3B.equals("null")) {
                                PP3B = "0";
                            }
                            String PP3BPlanShutdownStatus = obj2.getString("PP3BPlanShutdown");
                            String PP3BProductionStatus = "";
                            if (PP3BPlanShutdownStatus.equals("false")) {
                                PP3BProductionStatus = "Breakdown";
                            } else {
                                PP3BProductionStatus = "Plan Shutdown";
                            }

                            String PP2 = obj2.getString("PP2");
                            if (PP2.equals("null")) {
                                PP2 = "0";
                            }
                            String PP2PlanShutdownStatus = obj2.getString("PP2PlanShutdown");
                            String PP2ProductionStatus = "";
                            if (PP2PlanShutdownStatus.equals("false")) {
                                PP2ProductionStatus = "Breakdown";
                            } else {
                                PP2ProductionStatus = "Plan Shutdown";
                            }

                            //---------------MAX YEAR--------------//

                            String PP5MaxYear = obj2.getString("PP5MaxYear");
                            String PP6MaxYear = obj2.getString("PP6MaxYear");
                            String PP7MaxYear = obj2.getString("PP7MaxYear");
                            String PP8MaxYear = obj2.getString("PP8MaxYear");
                            String PP11MaxYear = obj2.getString("PP11MaxYear");
                            // This key is read in upper case, unlike the others, and JSON keys are
                            // case-sensitive, so the server must send exactly "PP3MAXYEAR". The
                            // yearly maximums are not checked for "null", so a "null" maximum
                            // makes Double.valueOf throw below, and the rest of this line is
                            // skipped.
                            String PP3MaxYear = obj2.getString("PP3MAXYEAR");
                            String PP3BMaxYear = obj2.getString("PP3BMaxYear");
                            String PP2MaxYear = obj2.getString("PP2MaxYear");
                            String PP5AMaxYear = obj2.getString("PP5AMaxYear");
                            String PP9MaxYear = obj2.getString("PP9MaxYear");

                            // if value over MaxYear like 2 5xMW continuous so break

                            if (Double.valueOf(PP5) > Double.valueOf(PP5MaxYear)){
                                // The streak grows by one for each poll in which the value is
                                // strictly above the maximum. A value equal to the maximum counts
                                // as not above and takes the reset branch.
                                PP5MaxYearCnt = PP5MaxYearCnt + 1;
                                // Only the third poll in a row sets "BreakRecord". For example,
                                // with PP5 at 120 and a maximum of 118, the counter goes 1, 2, 3
                                // over three polls, writing Normal, Normal, then BreakRecord. A
                                // fourth high poll makes it 4 and writes BreakRecord again.
                                if (PP5MaxYearCnt > 2) {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP5MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                    editor.commit();

                                } else {
                                    // While the streak is 1 or 2, the stored status is held at
                                    // "Normal", so a short spike never reaches the record alert.
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP5MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                }
                            }
                            else {
                                // Any poll at or below the maximum writes "Normal" and sets the
                                // streak back to 0, so the next record needs three new polls in a
                                // row.
                                SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("PP5MaxStatus", "Normal"); //Normal,BreakRecord
                                editor.commit();
                                PP5MaxYearCnt = 0;
                            }

                            // Every remaining power unit repeats the PP5 streak rule with its own
                            // counter and its own "...MaxStatus" key in "PPStatus".
                            if (Double.valueOf(PP6) > Double.valueOf(PP6MaxYear)){
                                PP6MaxYearCnt = PP6MaxYearCnt + 1;
                                if (PP6MaxYearCnt > 2) {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP6MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                    editor.commit();

                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP6MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                }
                            }
                            else {
                                SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("PP6MaxStatus", "Normal"); //Normal,BreakRecord
                                editor.commit();
                                PP6MaxYearCnt = 0;
                            }

                            if (Double.valueOf(PP7) > Double.valueOf(PP7MaxYear)){
                                PP7MaxYearCnt = PP7MaxYearCnt + 1;
                                if (PP7MaxYearCnt > 2) {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP7MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                    editor.commit();

                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP7MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                }
                            }
                            else {
                                SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("PP7MaxStatus", "Normal"); //Normal,BreakRecord
                                editor.commit();
                                PP7MaxYearCnt = 0;
                            }

                            if (Double.valueOf(PP8) > Double.valueOf(PP8MaxYear)){
                                PP8MaxYearCnt = PP8MaxYearCnt + 1;
                                if (PP8MaxYearCnt > 2) {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP8MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                    editor.commit();

                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP8MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                }
                            }
                            else {
                                SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("PP8MaxStatus", "Normal"); //Normal,BreakRecord
                                editor.commit();
                                PP8MaxYearCnt = 0;
                            }

                            if (Double.valueOf(PP11) > Double.valueOf(PP11MaxYear)){
                                PP11MaxYearCnt = PP11MaxYearCnt + 1;
                                if (PP11MaxYearCnt > 2) {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP11MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                    editor.commit();

                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP11MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                }
                            }
                            else {
                                SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("PP11MaxStatus", "Normal"); //Normal,BreakRecord
                                editor.commit();
                                PP11MaxYearCnt = 0;
                            }

                            // PP3 is compared with the value read from "PP3MAXYEAR" above.
                            if (Double.valueOf(PP3) > Double.valueOf(PP3MaxYear)){
                                PP3MaxYearCnt = PP3MaxYearCnt + 1;
                                if (PP3MaxYearCnt > 2) {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP3MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                    editor.commit();

                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP3MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                }
                            }
                            else {
                                SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("PP3MaxStatus", "Normal"); //Normal,BreakRecord
                                editor.commit();
                                PP3MaxYearCnt = 0;
                            }

                            if (Double.valueOf(PP3B) > Double.valueOf(PP3BMaxYear)){
                                PP3BMaxYearCnt = PP3BMaxYearCnt + 1;
                                if (PP3BMaxYearCnt > 2) {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP3BMaxStatus", "BreakRecord"); //Normal,BreakRecord
                                    editor.commit();

                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP3BMaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                }
                            }
                            else {
                                SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("PP3BMaxStatus", "Normal"); //Normal,BreakRecord
                                editor.commit();
                                PP3BMaxYearCnt = 0;
                            }

                            if (Double.valueOf(PP2) > Double.valueOf(PP2MaxYear)){
                                PP2MaxYearCnt = PP2MaxYearCnt + 1;
                                if (PP2MaxYearCnt > 2) {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP2MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                    editor.commit();

                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP2MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                }
                            }
                            else {
                                SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("PP2MaxStatus", "Normal"); //Normal,BreakRecord
                                editor.commit();
                                PP2MaxYearCnt = 0;
                            }

                            if (Double.valueOf(PP5A) > Double.valueOf(PP5AMaxYear)){
                                PP5AMaxYearCnt = PP5AMaxYearCnt + 1;
                                if (PP5AMaxYearCnt > 2) {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP5AMaxStatus", "BreakRecord"); //Normal,BreakRecord
                                    editor.commit();

                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP5AMaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                }
                            }
                            else {
                                SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("PP5AMaxStatus", "Normal"); //Normal,BreakRecord
                                editor.commit();
                                PP5AMaxYearCnt = 0;
                            }

                            if (Double.valueOf(PP9) > Double.valueOf(PP9MaxYear)){
                                PP9MaxYearCnt = PP9MaxYearCnt + 1;
                                if (PP9MaxYearCnt > 2) {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP9MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                    editor.commit();

                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PP9MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                }
                            }
                            else {
                                SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("PP9MaxStatus", "Normal"); //Normal,BreakRecord
                                editor.commit();
                                PP9MaxYearCnt = 0;
                            }

                            // قيمة أن يكون الرقم الإالهم وفيه شي أسمه breakrecord
                            SharedPreferences spPP5MaxSatus = getSharedPreferences("PPStatus",MODE_PRIVATE);
                            // The status is read back right after the commit above, so the value
                            // passed on is the one just written, and it is empty only if this key
                            // has never been written.
                            PP5MaxStatus = spPP5MaxSatus.getString("PP5MaxStatus", "").toString();
                            // A missing flag reads as 0, meaning no record alert has been posted
                            // yet. A first "BreakRecord" therefore notifies.
                            IdNotifiMax_PP5 = spPP5MaxSatus.getInt("IdNotifiMax_PP5",  0);

                            Log.d(LOG_TAGMaxYear,"PP5MaxStatus:"+PP5MaxStatus);
                            Log.d(LOG_TAGMaxYear,"IdNotifiMax_PP5:"+IdNotifiMax_PP5);
                            // The arguments are the label used in the alert text, the status and
                            // flag just read, the current value for the message, and the two
                            // preference key names the check writes back to. The key names must
                            // match the ones read above, or the flag never changes.
                            CheckNotificationPPBreakAlert("PP5",PP5MaxStatus,IdNotifiMax_PP5,PP5,"PP5MaxStatus","IdNotifiMax_PP5");


                            SharedPreferences spPP6MaxSatus = getSharedPreferences("PPStatus", MODE_PRIVATE);
                            PP6MaxStatus = spPP6MaxSatus.getString("PP6MaxStatus", "").toString();
                            IdNotifiMax_PP6 = spPP6MaxSatus.getInt("IdNotifiMax_PP6", 0);

                            Log.d(LOG_TAGMaxYear,"PP6MaxStatus:"+PP6MaxStatus);
                            Log.d(LOG_TAGMaxYear,"IdNotifiMax_PP6:"+IdNotifiMax_PP6);
                            CheckNotificationPPBreakAlert("PP6",PP6MaxStatus,IdNotifiMax_PP6,PP6,"PP6MaxStatus","IdNotifiMax_PP6");


                            SharedPreferences spPP7MaxSatus = getSharedPreferences("PPStatus", MODE_PRIVATE);
                            PP7MaxStatus = spPP7MaxSatus.getString("PP7MaxStatus", "").toString();
                            IdNotifiMax_PP7 = spPP7MaxSatus.getInt("IdNotifiMax_PP7", 0);
                            Log.d(LOG_TAGMaxYear,"PP7MaxStatus:"+PP7MaxStatus);
                            Log.d(LOG_TAGMaxYear,"IdNotifiMax_PP7:"+IdNotifiMax_PP7);
                            CheckNotificationPPBreakAlert("PP7",PP7MaxStatus,IdNotifiMax_PP7,PP7,"PP7MaxStatus","IdNotifiMax_PP7");

                            SharedPreferences spPP8MaxSatus = getSharedPreferences("PPStatus", MODE_PRIVATE);
                            PP8MaxStatus = spPP8MaxSatus.getString("PP8MaxStatus", "").toString();
                            IdNotifiMax_PP8 = spPP8MaxSatus.getInt("IdNotifiMax_PP8", 0);
                            Log.d(LOG_TAGMaxYear,"PP8MaxStatus:"+PP8MaxStatus);
                            Log.d(LOG_TAGMaxYear,"IdNotifiMax_PP8:"+IdNotifiMax_PP8);
                            CheckNotificationPPBreakAlert("PP8",PP8MaxStatus,IdNotifiMax_PP8,PP8,"PP8MaxStatus","IdNotifiMax_PP8");

                            SharedPreferences spPP11MaxSatus = getSharedPreferences("PPStatus", MODE_PRIVATE);
                            PP11MaxStatus = spPP11MaxSatus.getString("PP11MaxStatus", "").toString();
                            IdNotifiMax_PP11 = spPP11MaxSatus.getInt("IdNotifiMax_PP11", 0);
                            Log.d(LOG_TAGMaxYear,"PP11MaxStatus:"+PP11MaxStatus);
                            Log.d(LOG_TAGMaxYear,"IdNotifiMax_PP11:"+IdNotifiMax_PP11);
                            CheckNotificationPPBreakAlert("PP11",PP11MaxStatus,IdNotifiMax_PP11,PP11,"PP11MaxStatus","IdNotifiMax_PP11");

                            SharedPreferences spPP3MaxSatus = getSharedPreferences("PPStatus", MODE_PRIVATE);
                            PP3MaxStatus = spPP3MaxSatus.getString("PP3MaxStatus", "").toString();
                            IdNotifiMax_PP3 = spPP3MaxSatus.getInt("IdNotifiMax_PP3", 0);
                            Log.d(LOG_TAGMaxYear,"PP3MaxStatus:"+PP3MaxStatus);
                            Log.d(LOG_TAGMaxYear,"IdNotifiMax_PP3:"+IdNotifiMax_PP3);
                            // The label "PP3A" is used only in the record alert text. The stored
                            // keys stay PP3MaxStatus and IdNotifiMax_PP3.
                            CheckNotificationPPBreakAlert("PP3A",PP3MaxStatus,IdNotifiMax_PP3,PP3,"PP3MaxStatus","IdNotifiMax_PP3");

                            SharedPreferences spPP3BMaxSatus = getSharedPreferences("PPStatus", MODE_PRIVATE);
                            PP3BMaxStatus = spPP3BMaxSatus.getString("PP3BMaxStatus", "").toString();
                            IdNotifiMax_PP3B = spPP3BMaxSatus.getInt("IdNotifiMax_PP3B", 0);
                            Log.d(LOG_TAGMaxYear,"PP3BMaxStatus:"+PP3BMaxStatus);
                            Log.d(LOG_TAGMaxYear,"IdNotifiMax_PP3B:"+IdNotifiMax_PP3B);
                            CheckNotificationPPBreakAlert("PP3B",PP3BMaxStatus,IdNotifiMax_PP3B,PP3B,"PP3BMaxStatus","IdNotifiMax_PP3B");

                            SharedPreferences spPP2MaxSatus = getSharedPreferences("PPStatus", MODE_PRIVATE);
                            PP2MaxStatus = spPP2MaxSatus.getString("PP2MaxStatus", "").toString();
                            IdNotifiMax_PP2 = spPP2MaxSatus.getInt("IdNotifiMax_PP2", 0);
                            Log.d(LOG_TAGMaxYear,"PP2MaxStatus:"+PP2MaxStatus);
                            Log.d(LOG_TAGMaxYear,"IdNotifiMax_PP2:"+IdNotifiMax_PP2);
                            CheckNotificationPPBreakAlert("PP2",PP2MaxStatus,IdNotifiMax_PP2,PP2,"PP2MaxStatus","IdNotifiMax_PP2");

                            SharedPreferences spPP5AMaxSatus = getSharedPreferences("PPStatus", MODE_PRIVATE);
                            PP5AMaxStatus = spPP5AMaxSatus.getString("PP5AMaxStatus", "").toString();
                            IdNotifiMax_PP5A = spPP5AMaxSatus.getInt("IdNotifiMax_PP5A", 0);
                            Log.d(LOG_TAGMaxYear,"PP5AMaxStatus:"+PP5AMaxStatus);
                            Log.d(LOG_TAGMaxYear,"IdNotifiMax_PP5A:"+IdNotifiMax_PP5A);
                            // "PB5A" is only the text shown in the record alert. The streak and
                            // flag are still kept under the PP5A keys.
                            CheckNotificationPPBreakAlert("PB5A",PP5AMaxStatus,IdNotifiMax_PP5A,PP5A,"PP5AMaxStatus","IdNotifiMax_PP5A");


                            SharedPreferences spPP9MaxSatus = getSharedPreferences("PPStatus", MODE_PRIVATE);
                            PP9MaxStatus = spPP9MaxSatus.getString("PP9MaxStatus", "").toString();
                            IdNotifiMax_PP9 = spPP9MaxSatus.getInt("IdNotifiMax_PP9", 0);
                            Log.d(LOG_TAGMaxYear,"PP9MaxStatus:"+PP9MaxStatus);
                            Log.d(LOG_TAGMaxYear,"IdNotifiMax_PP9:"+IdNotifiMax_PP9);
                            CheckNotificationPPBreakAlert("PP9",PP9MaxStatus,IdNotifiMax_PP9,PP9,"PP9MaxStatus","IdNotifiMax_PP9");

                            // check if zero and status already notification
                            CheckNotificationAlert("PP5", PP5, PP5ProductionStatus);
                            // These stop checks run only after every record check above has
                            // succeeded for this line, because an exception earlier skips them.
                            CheckNotificationAlert("PP6", PP6, PP6ProductionStatus);
                            CheckNotificationAlert("PP7", PP7, PP7ProductionStatus);
                            CheckNotificationAlert("PP8", PP8, PP8ProductionStatus);
                            CheckNotificationAlert("PP11", PP11, PP11ProductionStatus);
                            CheckNotificationAlert("PP3", PP3, PP3ProductionStatus);
                            // The label "PP4" is both the text in the alert and the database row
                            // key for the PP3B value. Renaming it would start that unit over with
                            // no stored row.
                            CheckNotificationAlert("PP4", PP3B, PP3BProductionStatus);
                            CheckNotificationAlert("PP2", PP2, PP2ProductionStatus);
                            // "PP10" likewise names the database row and alert for the PP5A value.
                            // Changing it loses that row's counters and sent flag.
                            CheckNotificationAlert("PP10", PP5A, PP5AProductionStatus);
                            CheckNotificationAlert("PP9", PP9, PP9ProductionStatus);

                            // This is set only after all power units were handled. A later failure
                            // in the paper section does not undo it, and the power work already
                            // done stays committed.
                            tempNotify = new NotificationItem("1","Shutdown","Shutdown");

                            //---------------------------End Power------------------------//

                            //---------------------PAPER----------------------//


                            try {
                                // The paper units have their own try block, so a bad "[PAPER]"
                                // part cannot undo the power alerts and preference writes already
                                // made for this line.
                                Log.d(LOG_TAG, "IT working");

                                // The same line is parsed a second time. Only the first element of
                                // "[PAPER]" is used.
                                JSONObject paperTicketobj = new JSONObject(line);
                                JSONArray paperArr = new JSONArray(paperTicketobj.getString("[PAPER]"));
                                JSONObject paperObj = paperArr.getJSONObject(0);

                                String Pulp1 = paperObj.getString("Pulp1");
                                if (Pulp1.equals("null")) {
                                    Pulp1 = "0";
                                }
                                String Pulp1PlanShutdownStatus = paperObj.getString("Pulp1PlanShutdown");
                                String Pulp1ProductionStatus = "";
                                if (Pulp1PlanShutdownStatus.equals("false")) {
                                    Pulp1ProductionStatus = "Breakdown";
                                } else {
                                    Pulp1ProductionStatus = "Plan Shutdown";
                                }

                                String Pulp2 = paperObj.getString("Pulp2");
                                if (Pulp2.equals("null")) {
                                    Pulp2 = "0";
                                }
                                String Pulp2PlanShutdownStatus = paperObj.getString("Pulp2PlanShutdown");
                                String Pulp2ProductionStatus = "";
                                if (Pulp2PlanShutdownStatus.equals("false")) {
                                    Pulp2ProductionStatus = "Breakdown";
                                } else {
                                    Pulp2ProductionStatus = "Plan Shutdown";
                                }

                                // PM1, PM2, APM3, HTP and the last unit carry three flags each:
                                // plan shutdown, shutdown and sheetbreak. The pulp and dryer units
                                // carry only the plan flag.
                                String PM1 = paperObj.getString("PM1");
                                if (PM1.equals("null")) {
                                    PM1 = "0";
                                }
                                String PM1ShutdownStatus = paperObj.getString("PM1Shutdown");
                                String PM1PlanShutdownStatus = paperObj.getString("PM1PlanShutdown");
                                String PM1SheetbreakStatus = paperObj.getString("PM1Sheetbreak");
                                String PM1ProductionStatus = "";
                                if (PM1PlanShutdownStatus.equals("false")) {
                                    // "Sheetbreak" is chosen only when Shutdown is not "false" and
                                    // Sheetbreak is exactly "true". For example, Plan "false",
                                    // Shutdown "true", Sheetbreak "true" gives Sheetbreak, while
                                    // Plan "false", Shutdown "false", Sheetbreak "true" gives
                                    // Breakdown.
                                    if (PM1ShutdownStatus.equals("false") || !PM1SheetbreakStatus.equals("true")) {
                                        PM1ProductionStatus = "Breakdown";
                                    } else {
                                        PM1ProductionStatus = "Sheetbreak";
                                    }
                                } else {
                                    // With the plan flag set, the same test chooses between "Plan
                                    // Shutdown" and "Sheetbreak". A sheetbreak therefore overrides
                                    // a planned shutdown and is still watched for a stop alert.
                                    if (PM1ShutdownStatus.equals("false") || !PM1SheetbreakStatus.equals("true")) {
                                        PM1ProductionStatus = "Plan Shutdown";
                                    } else {
                                        PM1ProductionStatus = "Sheetbreak";
                                    }
                                }

                                String PM2 = paperObj.getString("PM2");
                                if (PM2.equals("null")) {
                                    PM2 = "0";
                                }
                                String PM2ShutdownStatus = paperObj.getString("PM2Shutdown");
                                String PM2PlanShutdownStatus = paperObj.getString("PM2PlanShutdown");
                                String PM2SheetbreakStatus = paperObj.getString("PM2Sheetbreak");
                                String PM2ProductionStatus = "";
                                if (PM2PlanShutdownStatus.equals("false")) {
                                    if (PM2ShutdownStatus.equals("false") || !PM2SheetbreakStatus.equals("true")) {
                                        PM2ProductionStatus = "Breakdown";
                                    } else {
                                        PM2ProductionStatus = "Sheetbreak";
                                    }
                                } else {
                                    if (PM2ShutdownStatus.equals("false") || !PM2SheetbreakStatus.equals("true")) {
                                        PM2ProductionStatus = "Plan Shutdown";
                                    } else {
                                        PM2ProductionStatus = "Sheetbreak";
                                    }
                                }

                                // The dryer uses only its plan flag, like the pulp units, so it
                                // can never be "Sheetbreak".
                                String PulpDryer = paperObj.getString("PulpDryer");
                                if (PulpDryer.equals("null")) {
                                    PulpDryer = "0";
                                }
                                String PulpDryerPlanShutdownStatus = paperObj.getString("PulpDryerPlanShutdown");
                                String PulpDryerProductionStatus = "";
                                if (PulpDryerPlanShutdownStatus.equals("false")) {
                                    PulpDryerProductionStatus = "Breakdown";
                                } else {
                                    PulpDryerProductionStatus = "Plan Shutdown";
                                }

                                String APM3 = paperObj.getString("APM3");
                                if (APM3.equals("null")) {
                                    APM3 = "0";
                                }
                                // The order in which these three flags are read does not matter.
                                // Only the combination used in the test below affects the status.
                                String APM3SheetbreakStatus = paperObj.getString("APM3Sheetbreak");
                                String APM3ShutdownStatus = paperObj.getString("APM3Shutdown");
                                String APM3PlanShutdownStatus = paperObj.getString("APM3PlanShutdown");
                                String APM3ProductionStatus = "";
                                if (APM3PlanShutdownStatus.equals("false")) {
                                    if (APM3ShutdownStatus.equals("false") || !APM3SheetbreakStatus.equals("true")) {
                                        APM3ProductionStatus = "Breakdown";
                                    } else {
                                        APM3ProductionStatus = "Sheetbreak";
                                    }
                                } else {
                                    if (APM3ShutdownStatus.equals("false") || !APM3SheetbreakStatus.equals("true")) {
                                        APM3ProductionStatus = "Plan Shutdown";
                                    } else {
                                        APM3ProductionStatus = "Sheetbreak";
                                    }
                                }

                                String HTP = paperObj.getString("HTP");
                                if (HTP.equals("null")) {
                                    HTP = "0";
                                }
                                String HTPSheetbreakStatus = paperObj.getString("HTPSheetbreak");
                                String HTPShutdownStatus = paperObj.getString("HTPShutdown");
                                String HTPPlanShutdownStatus = paperObj.getString("HTPPlanShutdown");
                                String HTPProductionStatus = "";
                                if (HTPPlanShutdownStatus.equals("false")) {
                                    if (HTPShutdownStatus.equals("false") || !HTPSheetbreakStatus.equals("true")) {
                                        HTPProductionStatus = "Breakdown";
                                    } else {
                                        HTPProductionStatus = "Sheetbreak";
                                    }
                                } else {
                                    if (HTPShutdownStatus.equals("false") || !HTPSheetbreakStatus.equals("true")) {
                                        HTPProductionStatus = "Plan Shutdown";
                                    } else {
                                        HTPProductionStatus = "Sheetbreak";
                                    }
                                }

                                String Alizay = paperObj.getString("Alizay");
                                if (Alizay.equals("null")) {
                                    Alizay = "0";
                                }
                                String AlizaySheetbreakStatus = paperObj.getString("AlizaySheetbreak");
                                String AlizayShutdownStatus = paperObj.getString("AlizayShutdown");
                                String AlizayPlanShutdownStatus = paperObj.getString("AlizayPlanShutdown");
                                String AlizayProductionStatus = "";
                                if (AlizayPlanShutdownStatus.equals("false")) {
                                    if (AlizayShutdownStatus.equals("false") || !AlizaySheetbreakStatus.equals("true")) {
                                        AlizayProductionStatus = "Breakdown";
                                    } else {
                                        AlizayProductionStatus = "Sheetbreak";
                                    }
                                } else {
                                    if (AlizayShutdownStatus.equals("false") || !AlizaySheetbreakStatus.equals("true")) {
                                        AlizayProductionStatus = "Plan Shutdown";
                                    } else {
                                        AlizayProductionStatus = "Sheetbreak";
                                    }
                                }

                                //---max year---//

                                String Pulp1MaxYear = paperObj.getString("Pulp1MaxYear");
                                // The paper maximums, like the power ones, are used without a
                                // "null" check. One that cannot be parsed sends this line into the
                                // paper catch.
                                String Pulp2MaxYear = paperObj.getString("Pulp2MaxYear");
                                String PM1MaxYear = paperObj.getString("PM1MaxYear");
                                String PM2MaxYear = paperObj.getString("PM2MaxYear");
                                String PulpDryerMaxYear = paperObj.getString("PulpDryerMaxYear");
                                String APM3MaxYear = paperObj.getString("APM3MaxYear");
                                String HTPMaxYear = paperObj.getString("HTPMaxYear");
                                String AlizayMaxYear = paperObj.getString("AlizayMaxYear");



                                // if value over MaxYear like 2 5xMW continuous so break

                                if (Double.valueOf(Pulp1) > Double.valueOf(Pulp1MaxYear)){
                                    // The paper streaks follow the same three-polls-in-a-row rule
                                    // as the power units, with their own counters and keys in the
                                    // same "PPStatus" file.
                                    Pulp1MaxYearCnt = Pulp1MaxYearCnt + 1;
                                    if (Pulp1MaxYearCnt > 2) {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("Pulp1MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                        editor.commit();

                                    } else {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("Pulp1MaxStatus", "Normal"); //Normal,BreakRecord
                                        editor.putInt("IdNotifi_Pulp1", 0);
                                        editor.commit();
                                    }
                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("Pulp1MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                    Pulp1MaxYearCnt = 0;
                                }

                                if (Double.valueOf(Pulp2) > Double.valueOf(Pulp2MaxYear)){
                                    Pulp2MaxYearCnt = Pulp2MaxYearCnt + 1;
                                    if (Pulp2MaxYearCnt > 2) {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("Pulp2MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                        editor.commit();

                                    } else {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("Pulp2MaxStatus", "Normal"); //Normal,BreakRecord
                                        editor.commit();
                                    }
                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("Pulp2MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                    Pulp2MaxYearCnt = 0;
                                }

                                if (Double.valueOf(PM1) > Double.valueOf(PM1MaxYear)){
                                    PM1MaxYearCnt = PM1MaxYearCnt + 1;
                                    if (PM1MaxYearCnt > 2) {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("PM1MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                        editor.commit();

                                    } else {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("PM1MaxStatus", "Normal"); //Normal,BreakRecord
                                        editor.commit();
                                    }
                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PM1MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                    PM1MaxYearCnt = 0;
                                }

                                if (Double.valueOf(PM2) > Double.valueOf(PM2MaxYear)){
                                    PM2MaxYearCnt = PM2MaxYearCnt + 1;
                                    if (PM2MaxYearCnt > 2) {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("PM2MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                        editor.commit();

                                    } else {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("PM2MaxStatus", "Normal"); //Normal,BreakRecord
                                        editor.commit();
                                    }
                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PM2MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                    PM2MaxYearCnt = 0;
                                }

                                if (Double.valueOf(APM3) > Double.valueOf(APM3MaxYear)){
                                    APM3MaxYearCnt = APM3MaxYearCnt + 1;
                                    if (APM3MaxYearCnt > 2) {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("APM3MaxStatus", "BreakRecord"); //Normal,BreakRecord
                                        editor.commit();

                                    } else {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("APM3MaxStatus", "Normal"); //Normal,BreakRecord
                                        editor.commit();
                                    }
                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("APM3MaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                    APM3MaxYearCnt = 0;
                                }

                                if (Double.valueOf(HTP) > Double.valueOf(HTPMaxYear)){
                                    HTPMaxYearCnt = HTPMaxYearCnt + 1;
                                    if (HTPMaxYearCnt > 2) {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("HTPMaxStatus", "BreakRecord"); //Normal,BreakRecord
                                        editor.commit();

                                    } else {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("HTPMaxStatus", "Normal"); //Normal,BreakRecord
                                        editor.commit();
                                    }
                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("HTPMaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                    HTPMaxYearCnt = 0;
                                }

                                if (Double.valueOf(Alizay) > Double.valueOf(AlizayMaxYear)){
                                    AlizayMaxYearCnt = AlizayMaxYearCnt + 1;
                                    if (AlizayMaxYearCnt> 2) {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("AlizayMaxStatus", "BreakRecord"); //Normal,BreakRecord
                                        editor.commit();

                                    } else {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("AlizayMaxStatus", "Normal"); //Normal,BreakRecord
                                        editor.commit();
                                    }
                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("AlizayMaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                    AlizayMaxYearCnt = 0;
                                }

                                // Logs the dryer's value and maximum before it is compared.
                                Log.d("PulpDryer", "PulpDryer=" + PulpDryer);
                                Log.d("PulpDryer", "PulpDryerMax=" + PulpDryerMaxYear);
                                // The dryer is checked last among the streaks. Its position
                                // changes nothing, because every streak has its own counter and
                                // key.
                                if (Double.valueOf(PulpDryer) > Double.valueOf(PulpDryerMaxYear)){
                                    PulpDryerMaxYearCnt = PulpDryerMaxYearCnt + 1;
                                    if (PulpDryerMaxYearCnt> 2) {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("PulpDryerMaxStatus", "BreakRecord"); //Normal,BreakRecord
                                        editor.commit();

                                    } else {
                                        SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("PulpDryerMaxStatus", "Normal"); //Normal,BreakRecord
                                        editor.commit();
                                    }
                                } else {
                                    SharedPreferences sharedPref = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("PulpDryerMaxStatus", "Normal"); //Normal,BreakRecord
                                    editor.commit();
                                    PulpDryerMaxYearCnt = 0;
                                }

                                // check break record status so can send

                                SharedPreferences shPNotiMaxPulp1 = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                // As in the power section, each paper status is read back right
                                // after being written, and a missing flag counts as 0.
                                Pulp1MaxStatus = shPNotiMaxPulp1.getString("Pulp1MaxStatus", "").toString();
                                IdNotifiMax_Pulp1 = shPNotiMaxPulp1.getInt("IdNotifiMax_Pulp1",  0);
                                Log.d(LOG_TAGMaxYear,"Pulp1MaxStatus:"+Pulp1MaxStatus);
                                Log.d(LOG_TAGMaxYear,"IdNotifiMax_Pulp1:"+IdNotifiMax_Pulp1);
                                // The paper variant of the record check, which differs only in
                                // that its alert text has no " MW" suffix.
                                CheckNotificationPulpPaperBreakAlert("Pulp1",Pulp1MaxStatus,IdNotifiMax_Pulp1,Pulp1,"Pulp1MaxStatus","IdNotifiMax_Pulp1");

                                SharedPreferences shPNotiMaxPulp2 = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                Pulp2MaxStatus = shPNotiMaxPulp2.getString("Pulp2MaxStatus", "").toString();
                                IdNotifiMax_Pulp2 = shPNotiMaxPulp2.getInt("IdNotifiMax_Pulp2",  0);
                                Log.d(LOG_TAGMaxYear,"Pulp2MaxStatus:"+Pulp2MaxStatus);
                                Log.d(LOG_TAGMaxYear,"IdNotifiMax_Pulp2:"+IdNotifiMax_Pulp2);
                                CheckNotificationPulpPaperBreakAlert("Pulp2",Pulp2MaxStatus,IdNotifiMax_Pulp2,Pulp2,"Pulp2MaxStatus","IdNotifiMax_Pulp2");

                                SharedPreferences shPNotiMaxPM1 = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                PM1MaxStatus = shPNotiMaxPM1.getString("PM1MaxStatus", "").toString();
                                IdNotifiMax_PM1 = shPNotiMaxPM1.getInt("IdNotifiMax_PM1",  0);
                                Log.d(LOG_TAGMaxYear,"PM1MaxStatus:"+PM1MaxStatus);
                                Log.d(LOG_TAGMaxYear,"IdNotifiMax_PM1:"+IdNotifiMax_PM1);
                                CheckNotificationPulpPaperBreakAlert("PM1",PM1MaxStatus,IdNotifiMax_PM1,PM1,"PM1MaxStatus","IdNotifiMax_PM1");

                                SharedPreferences shPNotiMaxPM2 = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                PM2MaxStatus = shPNotiMaxPM2.getString("PM2MaxStatus", "").toString();
                                IdNotifiMax_PM2 = shPNotiMaxPM2.getInt("IdNotifiMax_PM2",  0);
                                Log.d(LOG_TAGMaxYear,"PM2MaxStatus:"+PM2MaxStatus);
                                Log.d(LOG_TAGMaxYear,"IdNotifiMax_PM2:"+IdNotifiMax_PM2);
                                CheckNotificationPulpPaperBreakAlert("PM2",PM2MaxStatus,IdNotifiMax_PM2,PM2,"PM2MaxStatus","IdNotifiMax_PM2");

                                SharedPreferences shPNotiMaxAPM3 = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                APM3MaxStatus = shPNotiMaxAPM3.getString("APM3MaxStatus", "").toString();
                                IdNotifiMax_APM3 = shPNotiMaxAPM3.getInt("IdNotifiMax_APM3",  0);
                                Log.d(LOG_TAGMaxYear,"APM3MaxStatus:"+APM3MaxStatus);
                                Log.d(LOG_TAGMaxYear,"IdNotifiMax_APM3:"+IdNotifiMax_APM3);
                                CheckNotificationPulpPaperBreakAlert("APM3",APM3MaxStatus,IdNotifiMax_APM3,APM3,"APM3MaxStatus","IdNotifiMax_APM3");

                                SharedPreferences shPNotiMaxPulpDryer = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                PulpDryerMaxStatus = shPNotiMaxPulpDryer.getString("PulpDryerMaxStatus", "").toString();
                                IdNotifiMax_PulpDryer = shPNotiMaxPulpDryer.getInt("IdNotifiMax_PulpDryer",  0);
                                Log.d(LOG_TAGMaxYear,"PulpDryerMaxStatus:"+PulpDryerMaxStatus);
                                Log.d(LOG_TAGMaxYear,"IdNotifiMax_PulpDryer:"+IdNotifiMax_PulpDryer);
                                CheckNotificationPulpPaperBreakAlert("PulpDryer",PulpDryerMaxStatus,IdNotifiMax_PulpDryer,PulpDryer,"PulpDryerMaxStatus","IdNotifiMax_PulpDryer");

                                SharedPreferences shPNotiMaxHTP = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                HTPMaxStatus = shPNotiMaxHTP.getString("HTPMaxStatus", "").toString();
                                IdNotifiMax_HTP = shPNotiMaxHTP.getInt("IdNotifiMax_HTP",  0);
                                Log.d(LOG_TAGMaxYear,"HTPMaxStatus:"+HTPMaxStatus);
                                Log.d(LOG_TAGMaxYear,"IdNotifiMax_HTP:"+IdNotifiMax_HTP);
                                CheckNotificationPulpPaperBreakAlert("HTP",HTPMaxStatus,IdNotifiMax_HTP,HTP,"HTPMaxStatus","IdNotifiMax_HTP");

                                SharedPreferences shPNotiMaxAlizay = getSharedPreferences("PPStatus",MODE_PRIVATE);
                                AlizayMaxStatus = shPNotiMaxAlizay.getString("AlizayMaxStatus", "").toString();
                                IdNotifiMax_Alizay = shPNotiMaxAlizay.getInt("IdNotifiMax_Alizay",  0);
                                Log.d(LOG_TAGMaxYear,"AlizayMaxStatus:"+AlizayMaxStatus);
                                Log.d(LOG_TAGMaxYear,"IdNotifiMax_Alizay:"+IdNotifiMax_Alizay);
                                CheckNotificationPulpPaperBreakAlert("Alizay",AlizayMaxStatus,IdNotifiMax_Alizay,Alizay,"AlizayMaxStatus","IdNotifiMax_Alizay");

                                // check if zero and status already notification
                                CheckNotificationAlert("Pulp1", Pulp1, Pulp1ProductionStatus);
                                CheckNotificationAlert("Pulp2", Pulp2, Pulp2ProductionStatus);
                                CheckNotificationAlert("PM1", PM1, PM1ProductionStatus);
                                CheckNotificationAlert("PM2", PM2, PM2ProductionStatus);
                                CheckNotificationAlert("APM3", APM3, APM3ProductionStatus);
                                CheckNotificationAlert("PulpDryer", PulpDryer, PulpDryerProductionStatus);
                                CheckNotificationAlert("HTP", HTP, HTPProductionStatus);
                                CheckNotificationAlert("Alizay", Alizay, AlizayProductionStatus);

                                Log.d(LOG_TAG, "IT Paper working");

                            } catch (Exception e) {
                                // A paper failure logs and ends the read loop. The power section
                                // of this line has already run in full.
                                e.printStackTrace();
                                Log.d(LOG_TAG, "HTTP Fail.");
                                break;
                            }


                            //---------------------------End PAPER------------------------//

                        } else {
                            // Reached when the Result is not "OK". Only a log line is written and
                            // nothing is stored.
                            Log.d(LOG_TAG, "Ticket=NULL,Error=Invalid Broadcast Session");
                        }
                    } catch (Exception e) {
                        // Any parse or number failure in the power section, or an uncaught error
                        // from a check, lands here. The break skips every remaining line of the
                        // response.
                        e.printStackTrace();
                        Log.d(LOG_TAG, "HTTP Fail.");
                        break;
                    }
                }
            } catch (Exception e) {
                // Catches failures of the request itself and of opening the body. In those cases
                // tempNotify keeps its "0" default.
                e.printStackTrace();
                Log.d(LOG_TAG, "HTTP Fail.");
            } finally {
                // Runs on every path, including after the breaks above, so the client is always
                // shut down before returning.
                httpClient.getConnectionManager().shutdown();
            }

            // Returned to onPostExecute, which only calls the super method, so this value has no
            // further effect.
            return tempNotify;
        }

        /**
         * Posts a separate alert that clears when tapped and opens Login with extra "Id" set to 1.
         * Each call gets its own random id, so alerts usually stack instead of replacing each
         * other.
         */
        private void sendNotification(String message,String header,String ticker) {

            Intent intent = new Intent(SyncNotifyService.this, Login.class);
            intent.putExtra("Id", 1);

            // FLAG_ACTIVITY_CLEAR_TOP means that if Login is already in the task, the activities
            // above it are closed and it is brought forward instead of being opened again on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The random number serves as both the PendingIntent request code and the notification
            // id. Two alerts that draw the same number share both, so the later one replaces the
            // earlier.
            int tagNoti = generateRandom();
            // FLAG_ONE_SHOT lets each alert's PendingIntent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    SyncNotifyService.this, tagNoti, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            // Building a notification
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(SyncNotifyService.this)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(header)
                            .setAutoCancel(true)
                            .setSound(alarmSound)
                            .setTicker(ticker)
                            .setContentText(message)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(tagNoti, notificationBuilder.build());
        }

        public int generateRandom(){
            Random random = new Random();
            // nextInt(8999) returns 0 to 8998, so the result runs from 1000 (for 0) to 9998 (for
            // 8998), always a four-digit number.
            return random.nextInt(8999) + 1000;
        }

        /**
         * Keeps one database row per unit name: a sent flag in column 2 (1 after a stop alert, 0
         * after a run alert), a stop count in column 3, an active count in column 4 and a status
         * in column 5. A unit must be at 0 or below for three polls in a row to raise a stop
         * alert, and above 0 for three polls in a row to raise a run alert. Each alert is sent
         * once.
         */
        public void CheckNotificationAlert(String ObjectName,String ProductionValue,String ProductionStatus) {

            // A new helper is created on every call, so each unit's check opens its own database
            // handle.
            MySQLiteHelper db = new MySQLiteHelper(SyncNotifyService.this);

            // A null result means this unit has no row yet. Column indexes 2 to 5 must match the
            // layout that SelectData returns.
            String[] ProductionData = db.SelectData(ObjectName);
            Integer TempId = 0;
            String TempProductionStatus = "";

            if(ProductionData != null){
                TempProductionStatus = ProductionData[5];
                // Integer.valueOf throws if a stored column is not a whole number. The exception
                // leaves this method and stops the poll in the caller's catch.
                TempId = Integer.valueOf(ProductionData[2]);
                ShutdownCnt = Integer.valueOf(ProductionData[3]);
                ActiveCnt = Integer.valueOf(ProductionData[4]);
            }else{
                // Without a row, both counters start at 0 and the stored status is empty, which
                // leads to the seeding branch further down.
                TempId = 0;
                ShutdownCnt = 0;
                ActiveCnt = 0;
            }

            // A planned shutdown only logs. Nothing is written, so the stored status and counters
            // stay frozen until the plan flag clears.
            if(ProductionStatus.equals("Plan Shutdown")){

                Log.d(LOG_TAG, ObjectName+" ProductionStatus=" + ProductionStatus);
                Log.d(LOG_TAG, ObjectName+" ShutdownCnt=" + ShutdownCnt);
                Log.d(LOG_TAG, ObjectName+" ActiveCnt=" + ActiveCnt);

            } else {

                Log.d(LOG_TAG, ObjectName+" ProductionStatus=" + TempProductionStatus);
                Log.d(LOG_TAG, ObjectName+" ShutdownCnt=" + ShutdownCnt);
                Log.d(LOG_TAG, ObjectName+" ActiveCnt=" + ActiveCnt);

                // Breakdown to Active
                if ( TempProductionStatus.equals("Breakdown") ) {
                    // The unit is stored as stopped, so any value above 0 is a step toward a run
                    // alert. A value of 0 or below is handled in the else branch.
                    if (Double.valueOf(ProductionValue) > 0) {

                        ActiveCnt = ActiveCnt + 1;

                        Log.d(LOG_TAG, ObjectName+" ActiveCnt=" + ActiveCnt);

                        // Only the third positive poll in a row acts. For example, a stored active
                        // count of 2 becomes 3 here, which passes the check.
                        if (ActiveCnt > 2) {

                            // A run alert goes out only after a stop alert has been sent, marked
                            // by flag 1. With flag 0 this path only logs, and no new count is
                            // saved.
                            if (TempId == 1) {

                                sendNotification("The "+ObjectName+" is [Active]","IPS System","The"+ObjectName+" is [Active]");

                                Log.d(LOG_TAG, ObjectName+" send Notification is :" + TempProductionStatus); //Breakdown,Plan Shutdown,Sheetbreak
                                ActiveCnt = 0;

                                // The flag goes back to 0 and the status to "Active", so the next
                                // stop alert is armed. The insert runs only when the update
                                // changed no row.
                                long DBUpdateStatus = db.UpdateData(ObjectName, 0, ShutdownCnt, ActiveCnt, "Active");

                                if (DBUpdateStatus > 0) {
                                    Log.d(LOG_TAG, "Update to Sqlite:" + ObjectName+"id=" + 0 + " status=Active");
                                } else {
                                    db.InsertData(ObjectName, 0, ShutdownCnt, ActiveCnt, "Active");
                                    Log.d(LOG_TAG, "Insert to Sqlite:" + ObjectName+" id=" + 0 +" status=Active");
                                }

                            } else {
                                Log.d(LOG_TAG, ObjectName+" is Active but send Notification already.");
                            }
                        } else {
                            // Update Active
                            long DBUpdateStatus = db.UpdateData(ObjectName, TempId, ShutdownCnt, ActiveCnt, "Breakdown");
                            // Below three, the new active count is saved with the status still
                            // "Breakdown", so the next poll continues the count from here.
                            if (DBUpdateStatus > 0) {
                                Log.d(LOG_TAG, "Update to Sqlite:"+ObjectName+"ShutdownCnt=" + ShutdownCnt + " id=" + TempId + " status=Breakdown");
                            } else {
                                db.InsertData(ObjectName, TempId, ShutdownCnt, ActiveCnt, "Breakdown");
                                Log.d(LOG_TAG, "Insert to Sqlite:"+ObjectName+"ShutdownCnt=" + ShutdownCnt + " id=" + TempId + " status=Breakdown");
                            }

                            Log.d(LOG_TAG, ObjectName+ " is Checking Active Status "+ActiveCnt);
                        }

                    } else {
                        // reset Active
                        ActiveCnt = 0;
                        // A stop poll in the middle of a run streak sets the active count back to
                        // 0, so the run alert needs three positive polls in a row again.
                        db.UpdateData(ObjectName, TempId, ShutdownCnt, ActiveCnt, "Breakdown");
                        Log.d(LOG_TAG, ObjectName+" is Breakdown but send Notification already.");
                    }
                }else if ( TempProductionStatus.equals("Active") ) {

                    //Active to Breakdown
                    if (Double.valueOf(ProductionValue) <= 0) {

                        // The unit is stored as running, so each poll at 0 or below adds one to
                        // the stop count.
                        ShutdownCnt = ShutdownCnt + 1;
                        Log.d(LOG_TAG, ObjectName+" ShutdownCnt=" + ShutdownCnt);
                        if (ShutdownCnt > 2) {
                            // A stop alert is sent only while the flag is 0, meaning no stop alert
                            // is outstanding.
                            if (TempId == 0) {
                                Log.d(LOG_TAG, ObjectName+" send Notification is :" + ProductionStatus); //Breakdown,Plan Shutdown,Sheetbreak
                                // The message always says Breakdown, while the ticker shows the
                                // actual status, which is either Breakdown or Sheetbreak.
                                sendNotification("The "+ObjectName+" is  [Breakdown]","IPS System","The "+ObjectName+" is  ["+ProductionStatus+"]");
                                ShutdownCnt = 0;
                                long DBUpdateStatus = db.UpdateData(ObjectName, 1, ShutdownCnt, ActiveCnt, "Breakdown");
                                if (DBUpdateStatus > 0) {
                                    Log.d(LOG_TAG, "Update to Sqlite:"+ObjectName+" status=Breakdown");
                                } else {
                                    // Used when the update changed no row. It inserts the stopped
                                    // state with flag 1 and both counters at 0.
                                    db.InsertData(ObjectName, 1, 0, 0, "Breakdown");
                                    Log.d(LOG_TAG, "Insert to Sqlite:"+ObjectName+" id=1 status=Breakdown");
                                }
                            } else {
                                Log.d(LOG_TAG, ObjectName+" is Breakdown but send Notification already.");
                            }
                        } else {
                            // Below three, the stop count is saved while the status stays
                            // "Active".
                            long DBUpdateStatus = db.UpdateData(ObjectName, TempId, ShutdownCnt, ActiveCnt, "Active");
                            if (DBUpdateStatus > 0) {
                                Log.d(LOG_TAG, "Update to Sqlite:"+ObjectName+"ShutdownCnt=" + ShutdownCnt + " id=0 status=Active");
                            } else {
                                db.InsertData(ObjectName, TempId, ShutdownCnt, ActiveCnt, "Active");
                                Log.d(LOG_TAG, "Insert to Sqlite:"+ObjectName+"ShutdownCnt=" + ShutdownCnt + " id=0 status=Active");
                            }

                            Log.d(LOG_TAG, ObjectName+" is Checking Breakdown Status "+ShutdownCnt);
                        }

                    } else {
                        // reset Shutdown
                        ShutdownCnt = 0;
                        // A positive value in the middle of a stop streak sets the stop count back
                        // to 0, so a brief dip does not build toward an alert.
                        db.UpdateData(ObjectName, TempId, ShutdownCnt, ActiveCnt, "Active");
                        Log.d(LOG_TAG, ObjectName+" is Active but send Notification already");
                    }


                } else {

                    // An unknown or empty stored status, as on the first poll for a unit, is saved
                    // as "Active" with flag 0 whatever the current value is. Counting toward a
                    // stop alert starts from the next poll.
                    long DBUpdateStatus = db.UpdateData(ObjectName, 0, ShutdownCnt, ActiveCnt, "Active");

                    if (DBUpdateStatus > 0){
                        Log.d(LOG_TAG, "Update to Sqlite:" + ObjectName+" ShutdownCnt=" + ShutdownCnt + " id=" + 0 + " status=Active");
                    }else {
                        db.InsertData(ObjectName, 0, ShutdownCnt, ActiveCnt, "Active");
                        Log.d(LOG_TAG, "Insert to Sqlite:" + ObjectName+" ShutdownCnt=" + ShutdownCnt + " id=" + 0 + " status=Active");
                    }
                    Log.d(LOG_TAG, ObjectName+" is Active but send Notification already.");
                }

            }

        }

        /**
         * Sends the record alert at most once per streak. "BreakRecord" with flag 0 posts the
         * alert and sets the flag to 1. "Normal" with flag 1 clears the flag back to 0 without
         * posting anything, so a later streak can alert again. Every other case, including an
         * empty status, only logs or does nothing.
         */
        public void CheckNotificationPPBreakAlert(String ObjectName,String ProductionStatus,Integer IdNotifyStatus,String ProductionValue,String PPStatusName,String IdNotifiMax) {

            // Normal,Break Record

            if(ProductionStatus.equals("Normal")){

                // This path writes back only the "Normal" status and a 0 flag. Despite the log
                // text, no notification is posted here.
                if(IdNotifyStatus==1){
                    Log.d(LOG_TAGMaxYear, ObjectName+" send Notification is :" + ProductionStatus); //Normal
                    SharedPreferences spPPMax = getSharedPreferences("PPStatus",MODE_PRIVATE);
                    SharedPreferences.Editor editor = spPPMax.edit();
                    editor.putString(PPStatusName, "Normal");
                    editor.putInt(IdNotifiMax, 0);
                    editor.commit();
                }
                else
                {
                    Log.d(LOG_TAGMaxYear, ObjectName+" is Normal  but send Notification already.");
                }
            }else if(ProductionStatus.equals("BreakRecord")){
                // Both the status and the flag are committed right after posting, so the next high
                // poll finds flag 1 and skips the alert.
                if(IdNotifyStatus==0){
                    Log.d(LOG_TAGMaxYear, ObjectName+"send Notification is :" + ProductionStatus); //Normal,Break Record
                    // For example, a value of "120.5" gives the message "Congrats PP5 Break Record
                    // 120.5 MW". The ticker text has no space before "BreakRecord".
                    sendNotification("Congrats "+ObjectName+" Break Record "+ProductionValue+" MW","IPS System","Congrats "+ObjectName+"BreakRecord "+ProductionValue+" MW");
                    SharedPreferences spPPMax = getSharedPreferences("PPStatus",MODE_PRIVATE);
                    SharedPreferences.Editor editor = spPPMax.edit();
                    editor.putString(PPStatusName, "BreakRecord");
                    editor.putInt(IdNotifiMax, 1);
                    editor.commit();
                }else{
                    Log.d(LOG_TAGMaxYear, ObjectName+" is BreakRecord but send Notification already.");
                }
            }

        }

        /**
         * Works the same as CheckNotificationPPBreakAlert and writes the same preference file.
         * Only its alert text differs: the value is shown without a unit.
         */
        public void CheckNotificationPulpPaperBreakAlert(String ObjectName,String ProductionStatus,Integer IdNotifyStatus,String ProductionValue,String PPStatusName,String IdNotifiMax) {

            // Normal,Break Record

            if(ProductionStatus.equals("Normal")){

                if(IdNotifyStatus==1){
                    Log.d(LOG_TAGMaxYear, ObjectName+" send Notification is :" + ProductionStatus); //Normal
                    SharedPreferences spPPMax = getSharedPreferences("PPStatus",MODE_PRIVATE);
                    SharedPreferences.Editor editor = spPPMax.edit();
                    editor.putString(PPStatusName, "Normal");
                    editor.putInt(IdNotifiMax, 0);
                    editor.commit();
                }
                else
                {
                    Log.d(LOG_TAGMaxYear, ObjectName+" is Normal  but send Notification already.");
                }
            }else if(ProductionStatus.equals("BreakRecord")){
                if(IdNotifyStatus==0){
                    Log.d(LOG_TAGMaxYear, ObjectName+" send Notification is :" + ProductionStatus); //Normal,Break Record
                    // The alert text is the value alone, with no " MW" suffix, unlike the power
                    // alert.
                    sendNotification("Congrats "+ObjectName+" Break Record "+ProductionValue,"IPS System","Congrats "+ObjectName+"BreakRecord "+ProductionValue);
                    SharedPreferences spPPMax = getSharedPreferences("PPStatus",MODE_PRIVATE);
                    SharedPreferences.Editor editor = spPPMax.edit();
                    editor.putString(PPStatusName, "BreakRecord");
                    editor.putInt(IdNotifiMax, 1);
                    editor.commit();
                }else{
                    Log.d(LOG_TAGMaxYear, ObjectName+" is BreakRecord but send Notification already.");
                }
            }

        }


        @Override
        protected void onPostExecute(NotificationItem tempNotify) {
            // Only calls the super method, so the result is not used on the main thread.
            super.onPostExecute(tempNotify);
        }
    }



    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a bindService call gets no interface. The service is meant to be
        // started, not bound.
        return null;
    }
}
