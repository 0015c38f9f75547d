/*
 * Receives the checklist questions requested by TemperatureResponseListener and shows a dialog
 * with the temperature figures that listener computed, which arrive through the constructor. When
 * the session has health questions enabled, the questionnaire dialog is shown with this response.
 * Otherwise only the temperature dialog appears.
 */
package app.complaint.ui;

import com.android.volley.Response;

import org.json.JSONObject;

import c.a.a.typeadapters.AppPreferences;
import app.util.NetworkUtils;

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

        // The health-questions setting is read when the response arrives, through the owner
        // fragment's context.
        AppPreferences session = new AppPreferences(owner.fragment.getContext());
        if (session.isHealthQuestionsEnabled()) {
           NetworkUtils.showQuestionnaireDialog(owner.fragment.getContext(), jsonObject, lastTemp, weekAverage, monthAverage, totalAlerts, lastDate);

        } else {
           NetworkUtils.showTemperatureDialog(owner.fragment.getContext(), lastTemp, weekAverage, monthAverage, totalAlerts, lastDate);

        }
    }
}
