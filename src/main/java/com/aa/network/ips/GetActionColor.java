/*
 * Picks a colour from the saved "btserver" preference: a server string containing "Transport"
 * gives blue ("#0000FF"), and anything else gives white.
 */
package com.aa.network.ips;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

//=========================================================================================================
//
//Returns the button action color based on the saved server preference
//
//=========================================================================================================

public class GetActionColor {

    public String Getdata(Context con)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(con);
        String URL = prefs.getString("btserver", "");

        // When the preference is missing, the default "" contains nothing, so the result is white.
        if(URL.contains("Transport"))
            return  "#0000FF"; //Blue
        else
            return "#FFFFFF";//White

    }
}
