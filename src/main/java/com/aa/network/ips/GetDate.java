/*
 * Gets the current date and time from the server's "todaydate" query through DataTable and parses
 * it into a Date. If anything fails, it falls back to the device clock instead. That covers an
 * exception, an "ERR:" reply, malformed JSON, a missing Result field or unparsable text.
 */
package com.aa.network.ips;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDate{
    private static final String Result = "Result";


    public Date Getdata(Context con) {
        // Process JSON Data
        DataTable JData = new DataTable();
        String jarray ="";
        try {

            jarray = JData.Getdata("todaydate", con, "F");

        } catch (Exception e) {
            String err = e.getMessage();
            return  new Date();
        }

        // A reply containing "ERR:" is treated as a failure and never parsed as JSON.
        if(( jarray.contains("ERR:")))
        {
            return  new Date();
        }
        else {
            JSONArray anArray;

            try {
                anArray = new JSONArray(jarray);
                // If the first element or its Result key is missing, this stays "", the parse
                // below fails, and the device time is returned.
                String Date_str="";
                JSONObject json;


                try {
                    json = anArray.getJSONObject(0);

                    Date_str = json.getString(Result);


                } catch (JSONException e) {
                }
                Date today = new Date();
                // Locale.US makes English month abbreviations such as "Jan" parse on devices set
                // to any language.
                SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",Locale.US);
                try {
                       today = format1.parse(Date_str);
                } catch (ParseException e) {

                        e.printStackTrace();

                }

                return today;
            } catch (JSONException e1) {
               String  er = e1.getMessage();
               return  new Date();
            }
        }
    }
}
