package app.complaint.ui;

import d.a.b.Response;

import org.json.JSONObject;

import c.a.a.typeadapters.AppPreferences;

/**
 * Holds the temperature summary strings until the checklist response arrives, then passes both on.
 */
public class ChecklistResponseListener implements Response.Listener {
    public final String lastDate;
    public final String lastTemp;
    public final String weekAverage;
    public final String monthAverage;
    public final String totalAlerts;
    public final TemperatureResponseListener owner;


    public ChecklistResponseListener(TemperatureResponseListener owner, String lastTemp, String weekAverage, String monthAverage, String totalAlerts, String lastDate) {
        this.owner = owner;
        this.lastTemp = lastTemp;
        this.weekAverage = weekAverage;
        this.monthAverage = monthAverage;
        this.totalAlerts = totalAlerts;
        this.lastDate = lastDate;
    }


    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        AppPreferences session = new AppPreferences(owner.fragment.s());
        // With the checklist enabled the response is passed along with the summary. Otherwise only
        // the summary is used and the response is ignored.
        if (session.isChecklistEnabled()) {
           b.o.a_2.e0(owner.fragment.s(), jsonObject, lastTemp, weekAverage, monthAverage, totalAlerts, lastDate);

        } else {
           b.o.a_2.b0(owner.fragment.s(), lastTemp, weekAverage, monthAverage, totalAlerts, lastDate);

        }
    }
}
