/*
 * Supplies the "breakdown" kind to Emergency_Event. A row shows work id and machine over the
 * detail and event date.
 */
package com.aa.network.ips;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Breakdown tab of Emergency_Menu: a tap shows the breakdown's photo in FullImageCamera.
 */
public class Emergency_Breakdown extends Emergency_Event {

    public Emergency_Breakdown() {
        super("breakdown");
    }

    @Override
    String describe(JSONObject event) throws JSONException {
        return event.getString("workId") + " " + event.getString("machine") + "\n" + event.getString("detail")
                + "\n" + event.getString("eventDate");
    }

    @Override
    void open(JSONObject event) throws JSONException {
        // The image field reaches FullImageCamera through session, set before the start, not as an
        // intent extra.
        session.FullImageCamera = event.getString("image");
        startActivity(new Intent(this, FullImageCamera.class));
    }
}
