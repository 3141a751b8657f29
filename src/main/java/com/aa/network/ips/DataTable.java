/*
 * Sends a query to a remote page, with the query URL-encoded into the URL, and returns the reply
 * body as a string. Before that, it records an audit call for the same request. Getdata builds a
 * stored-procedure call from the current date and time, the user and version values in default
 * shared preferences and the device details, and sends it through Actualwork with letter "A". Only
 * if that reply has no "ERR:" does it send the caller's query. Actualwork picks the endpoint from
 * the letter and returns the whole response, or a message starting with "ERR:" on any failure, so
 * callers detect errors by that prefix.
 */
package com.aa.network.ips;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Calendar;

public class DataTable {
    String sql;
    String sqlAudit;

    HttpURLConnection conn;
    boolean error = false;
    InputStream result = null;
    URL url = null;
    /**
     * Holds only the latest outcome; Getdata and Actualwork both overwrite it and return it.
     */
    String Errors_msg = "";

    /**
     * Static, so the last time stamp built by any instance is what every instance sees.
     */
    public static String ttime;
    Context context;
    String UserId = "";

    public String Getdata(String param, Context context, String letter) {
        // Must be set first: getApplicationContext returns this field for the preferences lookup
        // below.
        this.context = context;
        Errors_msg = null;
        final Calendar c = Calendar.getInstance();
        int yy = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it indexes month_names directly: in March mm is 2 and
        // ddate becomes dd + "-" + allmonths[2] + "-" + yy.
        int mm = c.get(Calendar.MONTH);
        int dd = c.get(Calendar.DAY_OF_MONTH);
        int time_h = c.get(Calendar.HOUR_OF_DAY);
        int time_m = c.get(Calendar.MINUTE);
        int time_s = c.get(Calendar.SECOND);
        String[] allmonths = context.getResources().getStringArray(R.array.month_names);
        String ddate = dd + "-" + allmonths[mm] + "-" + yy;
        // Parts are not zero-padded, so 9:05:07 is written as "9:5:7".
        ttime = time_h + ":" + time_m + ":" + time_s;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Missing preferences fall back to "Nix", an empty user id and versions of 0.
        String uname = prefs.getString("uname", "Nix");
        UserId = prefs.getString("UserId", "");
        int uver = prefs.getInt("uver", 0);
        int sver = prefs.getInt("sver", 0);
        // quotes doubled so the values stay inside their SQL string literals
        String safeUname = uname.replaceAll("'", "''");
        String safeUserId = UserId.replaceAll("'", "''");

        String workfName = "";
        // For a letter containing p or t, the audit records only the user name, not the query;
        // otherwise it records the query with quotes doubled and every & removed.
        if (letter.contains("p") || letter.contains("t")) {
            workfName = "Checking Uname=" + safeUname;
        } else {
            workfName = param.replaceAll("'", "''").replaceAll("&", "");
        }

        String ms = "" + Build.VERSION.RELEASE;
        // Text of 241 to 246 characters is kept whole; longer text is cut to 240 and loses every
        // quote, so a doubled quote split by the cut cannot leave a lone quote.
        if (workfName.length() > 246)
            workfName = workfName.substring(0, 240).replaceAll("'", "");

        String dv = "Brand=" + android.os.Build.BRAND
                + "   Model=" + android.os.Build.MODEL;
        sqlAudit = "EXECUTE AUDIT.dbo.[sp_AUDIT_Put1]  '" + ddate + " " + ttime;
        sqlAudit += "', '" + "NPS" + "' , '" + workfName + "' , '" + safeUname + "', ";
        sqlAudit += "'" + ms + "',  '" + dv + "' , 'Gow', '" + uver + "', ";
        sqlAudit += "  '" + sver + "',    ";

        sqlAudit += " 'WO', 'WO' , '" + safeUserId + "'  ";
        // The audit call goes first; if its reply contains "ERR:", the caller's query is never
        // sent and that error is returned.
        Errors_msg = Actualwork(sqlAudit, "A");
        if (Errors_msg.contains("ERR:"))
            return Errors_msg;
        Errors_msg = "";
        Errors_msg = Actualwork(param, letter);
        return Errors_msg;
    }
    public String Actualwork(String param, String letter) {
        String queryString = "";
        try {
            queryString = URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        sql = queryString;

        try {
            String urlString = "";
            // The letter picks the endpoint; a letter not listed leaves urlString empty, new URL
            // then throws, and the method returns the MalformedURLException message.
            if (letter.equals("m"))
                urlString = "https://pts.example/ws/PTS/MobilePTS/MAXIMO.aspx?query=" + sql;

            if (letter.equals("t"))
                urlString = "https://pts.example/WS/PTS/MobilePTS/MWS.aspx?query=" + sql.replaceAll("-", "_");

            if (letter.equals("n") || letter.equals("p"))
                urlString = "https://pts.example/WS/PTS/MobilePTS/MWS.aspx?query=" + sql;

            if (letter.equals("A") || letter.equals("r")) {
                urlString = "https://pts.example/WS/PTS/MobilePTS/MWS.aspx?query=" + queryString;
            }
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            Errors_msg = "ERR: MalformedURLException " + sql;
            return Errors_msg;
        }
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            // Waits up to 90000 ms, 90 seconds, for the connection to open.
            conn.setConnectTimeout(90000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.usingProxy();
            conn.connect();
            int rc = conn.getResponseCode();
            // Any status other than 200 is returned as an error with its code, and the body is not
            // read.
            if (rc != 200) {
                Errors_msg = "ERR:  not conencted to internet, code =  " + rc;
                conn.disconnect();
                return Errors_msg;
            }
        } catch (IOException e) {
            Errors_msg = "ERR:  not connected to internet " + e.getMessage();
            if (conn != null)
                conn.disconnect();
            return Errors_msg;
        }
        try {
            result = conn.getInputStream();
        } catch (UnknownHostException e) {
            Errors_msg = "ERR:  Check Internet Connection!!! " + e.getMessage();
            conn.disconnect();
            return Errors_msg;
        } catch (Exception e) {
            Errors_msg = "ERR:  Check Internet Connection2!!! " + e.getMessage();
            conn.disconnect();
            return Errors_msg;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(result));
            StringBuilder sb = new StringBuilder();

            String line = null;
            try {
                // Lines are joined with no separator, so line breaks in the reply are lost.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                conn.disconnect();
                reader.close();
                Errors_msg = "ERR:  Check Internet Connection3!!! " + e.getMessage();
                return Errors_msg;
            }


            System.out.println(sb);
            reader.close();
            conn.disconnect();
            return sb.toString();
        } catch (IOException e) {
            conn.disconnect();
            Errors_msg = "ERR:  Check Internet Connection3!!! " + e.getMessage();
            return Errors_msg;
        }

    }

    private Context getApplicationContext() {
        return context;
    }


}
