/*
 * Supplies the "info" kind to Emergency_Event. The title is the first line, and the detail and
 * event date go below.
 */
package com.aa.network.ips;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First tab of Emergency_Menu: the emergency notices.
 */
public class Emergency_Info extends Emergency_Event {

    public Emergency_Info() {
        super("info");
    }

    @Override
    String describe(JSONObject event) throws JSONException {
        return event.getString("title") + "\n" + event.getString("detail") + "\n" + event.getString("eventDate");
    }
}
