/*
 * Turns a temperature summary response into display strings. From temp_data it reads the week and
 * month averages, the alert count and the month_data entries, and takes the last entry as the
 * latest reading. When today's entry is an empty object, it requests the checklist questions and
 * passes the formatted strings to ChecklistResponseListener through its constructor, to be shown
 * when that response arrives.
 */
package app.complaint.ui;

import app.num.lockated_pms.crm.Helpdesk.Fragments.HelpDeskUserFragment;

import com.android.volley.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.temperature.models.TemperatureEntry;
import app.util.NetworkUtils;

public class TemperatureResponseListener implements Response.Listener {
    public final HelpDeskUserFragment fragment;

    public TemperatureResponseListener(HelpDeskUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {


        JSONObject jsonObject = (JSONObject) response;
        try {
            if (jsonObject.has("temp_data")) {
                JSONObject object = jsonObject.getJSONObject("temp_data");
                String avgWeek = object.getString("average_week");
                String avgMonth = object.getString("average_month");
                // getString, getInt and getJSONArray throw when a key is missing, and that ends
                // processing in the catch below with nothing shown.
                String totalAlerts = String.valueOf(object.getInt("total_alerts"));
                JSONArray lastTemperatures = object.getJSONArray("month_data");

                String lastDate = "";
                // These defaults are shown when data is absent: no date, and 0 °F for each
                // temperature.
                String lastTemp = "0 °F";
                String weekAverage = "0 °F";
                String monthAverage = "0 °F";
                ArrayList<TemperatureEntry> temperatureEntries = new ArrayList<>();
                if (lastTemperatures.length() == 0) {

                } else {
                    for (int i = 0; i < lastTemperatures.length(); i++) {
                        TemperatureEntry temperatureEntry = new TemperatureEntry();
                        JSONObject dateTemp = lastTemperatures.getJSONObject(i);
                        temperatureEntry.value = dateTemp.getString("temp");
                        temperatureEntry.name = dateTemp.getString("on_date");
                        temperatureEntries.add(temperatureEntry);
                    }
                    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
                    // The last entry's on_date must be in yyyy-MM-dd form; it is re-formatted with
                    // the app's display format. Any other form throws ParseException and stops
                    // processing.
                    Date entryDate = input.parse(temperatureEntries.get(temperatureEntries.size() - 1).name);
                    SimpleDateFormat dateFormat = NetworkUtils.getDisplayDateFormat();
                    lastDate = dateFormat.format(entryDate);
                    lastTemp = temperatureEntries.get(temperatureEntries.size() - 1).value + " °F";
                }

                // An average given as the text null, matched ignoring case and surrounding spaces,
                // keeps the 0 °F default. Otherwise it is rounded to two decimals with the default
                // locale, so 98.456 becomes 98.46 °F.
                if (avgWeek != null && !avgWeek.trim().equalsIgnoreCase("null")) {
                    float floatValue = Float.parseFloat(avgWeek);
                    weekAverage = String.format("%.2f", floatValue) + " °F";
                }

                if (avgMonth != null && !avgMonth.trim().equalsIgnoreCase("null")) {
                    float floatValue = Float.parseFloat(avgMonth);
                    monthAverage = String.format("%.2f", floatValue) + " °F";
                }

                // Today's checklist has not been answered yet
                if (object.has("today")) {
                    JSONObject todayObject = object.getJSONObject("today");
                    if (todayObject.length() == 0) {

                        // Method 0 is GET in Volley's numbering, and the fragment acts as the
                        // error listener. When today is missing or not empty, no dialog is shown.
                        fragment.requestManager.sendRequest("GetQuestions",
                                0,
                                "https://backend.example/checklist_heath_answers.json",
                                null,
                                new ChecklistResponseListener(this,lastTemp, weekAverage, monthAverage, totalAlerts, lastDate),
                                fragment,
                                true);
                    }
                }
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
    }
}
