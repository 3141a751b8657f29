/*
 * Supplies the "planShutdown" kind to Emergency_Event, worded like breakdowns. A tap opens
 * Emergency_PlanShutdown_Graph1 with the work id as the "work_id" extra.
 */
package com.aa.network.ips;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plan-shutdown tab of Emergency_Menu: a tap opens the shutdown's graph (Emergency_PlanShutdown_Graph1).
 */
public class Emergency_PlanShutdown extends Emergency_Event {

    public Emergency_PlanShutdown() {
        super("planShutdown");
    }

    @Override
    String describe(JSONObject event) throws JSONException {
        return event.getString("workId") + " " + event.getString("machine") + "\n" + event.getString("detail")
                + "\n" + event.getString("eventDate");
    }

    @Override
    void open(JSONObject event) throws JSONException {
        startActivity(new Intent(this, Emergency_PlanShutdown_Graph1.class).putExtra("work_id",
                event.getString("workId")));
    }
}
