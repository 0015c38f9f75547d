/*
 * The temperature response is checked for a "temp_data" object, and the flow goes on only when
 * that object holds an empty "today" entry. The last "month_data" entry gives the latest reading
 * and its date, and the week and month averages go through average. A questions request is then
 * sent, and its listener picks the dialog from a stored preference. Each value passed to the
 * dialogs is captured as a final local, because the anonymous listener runs later.
 */
package com.app.core.crm.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.network.ApiClient;
import app.util.NetworkUtils;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home screens' month of temperatures ("temp_data"): when today's reading is missing, the
 * health questions are fetched and the questionnaire (or, without questions, the temperature
 * dialog) is shown with the month's summary. Errors go to the fragment, which must be a
 * Response.ErrorListener.
 */
public class ChartResponseListener implements Response.Listener {
    public final Fragment fragment;

    public ChartResponseListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        final Context context = fragment.getContext();
        JSONObject jsonObject = (JSONObject) response;
        // A detached fragment has no context, and without "temp_data" there is nothing to
        // summarise, so both cases end quietly.
        if (context == null || !jsonObject.has("temp_data")) {
            return;
        }
        try {
            JSONObject tempData = jsonObject.getJSONObject("temp_data");
            JSONObject today = tempData.optJSONObject("today");
            // A missing "today" entry also stops here, so the prompt appears only when the server
            // sends "today" as an empty object.
            if (today == null || today.length() != 0) {
                return;
            }
            JSONArray monthData = tempData.optJSONArray("month_data");
            String lastDate = "";
            // These defaults stand when the month has no entries: an empty date and "0 °F".
            String lastTemp = "0 °F";
            if (monthData != null && monthData.length() > 0) {
                JSONObject last = monthData.getJSONObject(monthData.length() - 1);
                // The date must arrive as year-month-day digits. Any other form makes parse throw,
                // which the catch below absorbs.
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(last.getString("on_date"));
                lastDate = NetworkUtils.getDisplayDateFormat().format(date);
                lastTemp = last.getString("temp") + " °F";
            }
            final String latest = lastTemp;
            final String latestDate = lastDate;
            final String weekAverage = average(tempData.optString("average_week"));
            final String monthAverage = average(tempData.optString("average_month"));
            // optInt yields 0 when "total_alerts" is absent or not a number.
            final String alerts = String.valueOf(tempData.optInt("total_alerts"));
            ApiClient.getInstance(context).sendRequest("GetQuestions", Request.Method.GET,
                    "https://backend.example/checklist_heath_answers.json", null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object questions) {
                            // The preference is read when the questions arrive, not when the
                            // request is sent.
                            if (new AppPreferences(context).isHealthQuestionsEnabled()) {
                                NetworkUtils.showQuestionnaireDialog(context, (JSONObject) questions, latest, weekAverage, monthAverage, alerts, latestDate);
                            } else {
                                NetworkUtils.showTemperatureDialog(context, latest, weekAverage, monthAverage, alerts, latestDate);
                            }
                        }
                    }, (Response.ErrorListener) fragment, true);
        } catch (Exception e) {
            // Any JSON or parse failure is only logged, and no dialog is shown.
            e.printStackTrace();
        }
    }

    /** "71.456" gives "71.46 °F"; a missing or "null" average gives "0 °F". */
    public static String average(String value) {
        if (value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null")) {
            return "0 °F";
        }
        // "98" gives "98.00 °F". Non-numeric text makes parseFloat throw; here that lands in
        // onResponse's catch.
        return String.format("%.2f", Float.parseFloat(value)) + " °F";
    }
}
