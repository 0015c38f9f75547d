/*
 * Shows a month of temperature readings as summary texts and a combined chart with one bar per day
 * plus line points. loadTemperatureChart fetches the month from the temperatures endpoint, keeps
 * the month_data readings whose temp parses as a number and whose on_date parses as yyyy-MM-dd,
 * and, when asked, fills the summary views from the response. It then calls resetChartData to
 * rebuild the shared chartEntries, dayValuesMap and lineEntries before grouping readings by day;
 * each day's highest reading sets its bar and its lower readings become line points. The host
 * toolbar is hidden in onCreateView and shown again in onDestroy when the host is a CRMActivity.
 */
package app.num.lockated_pms.temperature_recording;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.ApiClient;
import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.R;
import app.temperature.listeners.AddTemperatureClickListener;
import app.temperature.listeners.DateSetListener;
import app.temperature.listeners.OpenDatePickerClickListener;
import app.temperature.listeners.OpenPickerClickListener;
import app.temperature.listeners.TemperatureBackClickListener;
import app.temperature.models.TemperatureEntry;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class TemperatureFragment extends Fragment {
    public TextView averageWeeklyTextView, averageMonthlyTextView, alertTextView;
    public ImageView backButton, calendarButton;
    public MaterialTextView monthYearTextView, dateTextView, lastRecordedTextView;
    public CombinedChart temperatureChart;
    public DatePickerDialog datePickerDialog;
    /**
     * Number of days in the month that is current when the fragment is created, for example 30 for
     * a 30-day month; it sets how many bars resetChartData creates.
     */
    public int daysInMonth;
    public MaterialButton recordButton;
    /**
     * Readings from the latest response that passed both parse checks, kept in response order.
     */
    public List<TemperatureEntry> temperatureReadings;

    public ApiClient apiHelper;
    /**
     * One bar per day, where the bar for day d sits at index d - 1.
     */
    public ArrayList<BarEntry> chartEntries;
    /**
     * Readings that are lower than the highest reading of their day.
     */
    public ArrayList<Entry> lineEntries;
    /**
     * Maps a day of the month to all readings taken on that day, each stored as a BarEntry with x
     * set to the day.
     */
    public HashMap<Integer, ArrayList<Entry>> dayValuesMap;
    /**
     * This zero is the initial value of every day's bar and the minimum of both axes.
     */
    public static final int defaultValue = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum follows the calendar, giving for example 29 for February in a leap year
        // and 28 otherwise.
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temperature, container, false);
        averageWeeklyTextView = view.findViewById(R.id.tvAverageWeeklyValue);
        averageMonthlyTextView = view.findViewById(R.id.tvAverageMonthlyValue);
        alertTextView = view.findViewById(R.id.tvAlertValue);
        backButton = view.findViewById(R.id.ivBack);
        calendarButton = view.findViewById(R.id.ivCalendar);
        dateTextView = view.findViewById(R.id.tvDateTime);
        lastRecordedTextView = view.findViewById(R.id.tvLastRecordedTemperature);
        monthYearTextView = view.findViewById(R.id.mTvMonthSpaceYear);
        temperatureChart = view.findViewById(R.id.temperatureChart);
        recordButton = view.findViewById(R.id.btnRecordTemperature);

        // The toolbar is hidden while this view exists; onDestroy makes it visible again.
        if (getActivity() != null && getActivity() instanceof CRMActivity) {
            CRMActivity crmActivity = (CRMActivity) getActivity();
            crmActivity.toolbarBinding.toolbar.setVisibility(View.GONE);
        }

        apiHelper = ApiClient.getInstance(getActivity());
        Calendar calendar = Calendar.getInstance();

        // When getContext() is null, datePickerDialog stays null. Otherwise it opens on today's date.
        if (getContext() != null) {
            datePickerDialog = new DatePickerDialog(getContext(), new DateSetListener(TemperatureFragment.this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        recordButton.setOnClickListener(new AddTemperatureClickListener(this));
        backButton.setOnClickListener(new TemperatureBackClickListener(this));
        // The header shows the full month name followed by the four-digit year, formatted in the
        // device's default locale.
        monthYearTextView.setText(new SimpleDateFormat("MMMM yyyy").format(new Date()));
        monthYearTextView.setOnClickListener(new OpenPickerClickListener(this));
        calendarButton.setOnClickListener(new OpenDatePickerClickListener(this));

        // The first load uses today's month and year and refreshes the summary views as well as
        // the chart.
        loadCurrentMonth();
        return view;
    }

    public final void loadCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so adding one turns January into 1 for the
        // start_month_eq filter.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        loadTemperatureChart(month, year, true);
    }

    public final void loadTemperatureChart(int month, int year, boolean updateViews) {
        // The request asks only for readings whose start month and start year equal the given
        // values.
        String url = "https://portal.example/temperatures.json" + "?q[start_month_eq]=" + month
                + "&q[start_year_eq]=" + year;
        apiHelper.sendRequest("GetChart", Request.Method.GET, url, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The listener casts the response to JSONObject, so any other response type would
                // fail on this line.
                JSONObject object = (JSONObject) response;
                try {
                    // When temp_data is missing, no view or reading is updated, and the chart is
                    // drawn from whatever chartEntries already holds.
                    if (object.has("temp_data")) {
                        JSONObject tempData = object.getJSONObject("temp_data");
                        String averageWeek = tempData.getString("average_week");
                        String averageMonth = tempData.getString("average_month");
                        // getInt and the other getters throw JSONException when a key is missing,
                        // which ends the whole update in the outer catch.
                        String totalAlerts = String.valueOf(tempData.getInt("total_alerts"));
                        JSONArray monthData = tempData.getJSONArray("month_data");
                        String date = "";
                        // These defaults are shown when month_data has no usable reading.
                        String currentTemperature = "0 °F";
                        temperatureReadings = new ArrayList<>();
                        if (monthData.length() != 0) {
                            for (int index = 0; index < monthData.length(); index++) {
                                TemperatureEntry entry = new TemperatureEntry();
                                JSONObject jsonObject = monthData.getJSONObject(index);
                                try {
                                    entry.value = jsonObject.getString("temp");
                                    entry.name = jsonObject.getString("on_date");
                                    // These two parse calls only test the reading; their results
                                    // are dropped, and a reading that fails either test, or lacks
                                    // a key, is skipped by continue.
                                    Float.parseFloat(entry.value);
                                    new SimpleDateFormat("yyyy-MM-dd").parse(entry.name);
                                } catch (JSONException | ParseException | NumberFormatException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                temperatureReadings.add(entry);
                            }
                            if (!temperatureReadings.isEmpty()) {
                                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // The last valid reading in array order is treated as the latest
                                // one, and its date is shown in the NetworkUtils display format.
                                Date onDate = inputFormat.parse(temperatureReadings.get(temperatureReadings.size() - 1).name);
                                date = NetworkUtils.getDisplayDateFormat().format(onDate);

                                // The raw temp string is shown without rounding, so a temp of 98.6
                                // becomes "98.6 °F".
                                currentTemperature = temperatureReadings.get(temperatureReadings.size() - 1).value + " °F";
                            }
                        }
                        if (updateViews) {
                            String averageWeekTemperature = "0 °F";
                            // A literal "null" string from the server, in any letter case, falls
                            // back to "0 °F"; otherwise the value is rounded, so 97.6 becomes "98
                            // °F".
                            if (averageWeek != null && !averageWeek.trim().equalsIgnoreCase("null")) {
                                averageWeekTemperature = String.valueOf(Math.round(Float.parseFloat(averageWeek))) + " °F";
                            }
                            if (averageMonth != null && !averageMonth.trim().equalsIgnoreCase("null")) {
                                // averageMonth is reused to hold its own display text, rounded the
                                // same way, so 97.4 becomes "97 °F".
                                averageMonth = String.valueOf(Math.round(Float.parseFloat(averageMonth))) + " °F";
                            } else {
                                averageMonth = "0 °F";
                            }
                            alertTextView.setText(totalAlerts);
                            averageMonthlyTextView.setText(averageMonth);
                            averageWeeklyTextView.setText(averageWeekTemperature);
                            lastRecordedTextView.setText(currentTemperature);
                            dateTextView.setText(date);
                        }

                        // Rebuilding here clears the bars, the day map and the line points, so
                        // readings from an earlier load do not pile up with these.
                        resetChartData();
                        // group the readings by day of month
                        for (int i = 0; i < temperatureReadings.size(); i++) {
                            // The day number comes from the dd part of on_date, e.g. an on_date
                            // ending in -07 gives key 7. Readings with a badly formatted date
                            // were already skipped when month_data was read.
                            Date onDate = new SimpleDateFormat("yyyy-MM-dd").parse(temperatureReadings.get(i).name);
                            String monthDay = new SimpleDateFormat("dd").format(onDate);
                            String reading = temperatureReadings.get(i).value;
                            int dayOfMonth = Integer.parseInt(monthDay);
                            // A missing key means this is the first reading seen for that day, so
                            // a new list is started for it.
                            ArrayList<Entry> dayValues = dayValuesMap.get(dayOfMonth);
                            if (dayValues == null) {
                                dayValues = new ArrayList<>();
                            }
                            dayValues.add(new BarEntry(dayOfMonth, Float.parseFloat(reading)));
                            dayValuesMap.put(dayOfMonth, dayValues);
                        }
                        for (Map.Entry<Integer, ArrayList<Entry>> entry : dayValuesMap.entrySet()) {
                            ArrayList<Entry> values = entry.getValue();
                            // Turns the day number into the zero-based index of its bar, so day 7
                            // updates chartEntries at index 6.
                            int key = entry.getKey() - 1;
                            if (values != null && !values.isEmpty()) {
                                ArrayList<Float> numbers = new ArrayList<>();
                                for (int i = 0; i < values.size(); i++) {
                                    numbers.add(((BarEntry) values.get(i)).getY());
                                }
                                // Sorting ascending puts the highest reading last; for readings
                                // 97.1, 98.4 and 97.9 the bar gets 98.4.
                                Collections.sort(numbers);
                                float max = numbers.get(numbers.size() - 1);
                                BarEntry entryForChart = chartEntries.get(key);
                                entryForChart.setX(key + 1); // day
                                entryForChart.setY(max); // temperature
                                chartEntries.set(key, entryForChart);

                                // readings below the day's maximum go to the line data
                                for (int i = 0; i < values.size(); i++) {
                                    BarEntry tempEntry = (BarEntry) values.get(i);
                                    // Only readings not exactly equal to the maximum become line
                                    // points, so in that example 97.1 and 97.9 are added, and a
                                    // repeated maximum never appears in the line data.
                                    if (max != tempEntry.getY()) {
                                        lineEntries.add(tempEntry);
                                    }
                                }
                            }
                        }
                    }
                    // chartEntries is still null only when no response has yet reached
                    // resetChartData, so this falls back to a month of zero bars.
                    if (chartEntries == null) {
                        resetChartData();
                    }
                    CombinedData combinedData = new CombinedData();
                    // Setting both bar and line data on one CombinedData draws the daily maxima
                    // and the lower readings on the same chart.
                    combinedData.setData(createBarData());
                    combinedData.setData(createLineData());

                    temperatureChart.getDescription().setEnabled(false);
                    AxisBase leftAxis = temperatureChart.getAxisLeft();
                    // Both axes start at zero, matching the zero height of days without readings.
                    leftAxis.setAxisMinimum(defaultValue);

                    AxisBase rightAxis = temperatureChart.getAxisRight();
                    rightAxis.setAxisMinimum(defaultValue);

                    temperatureChart.setData(combinedData);
                    // invalidate forces the chart to redraw with the new data.
                    temperatureChart.invalidate();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Request errors are ignored, so the views keep whatever they showed before.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, true);
    }

    /**
     * Builds the bar data from a new list holding the same entries as chartEntries, placing the
     * x-axis labels at the bottom and turning highlighting off.
     */
    public final BarData createBarData() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.addAll(chartEntries);
        BarDataSet barDataSet = new BarDataSet(barEntries, "Maximum temperatures in °F");
        int barColor = Color.GREEN;
        barDataSet.setColor(barColor);
        barDataSet.setValueTextSize(10f);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        boolean barHighlight = false;
        barDataSet.setHighlightEnabled(barHighlight);

        XAxis xAxis = temperatureChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        BarData barData = new BarData(barDataSet);
        // Each bar takes 0.45 of the one-unit gap between days, leaving space between neighbouring
        // bars.
        float barWidth = 0.45f;
        barData.setBarWidth(barWidth);
        return barData;
    }

    /**
     * Wraps the current lineEntries, copied into a new list, in a single black data set with large
     * value labels and no highlighting.
     */
    public final LineData createLineData() {
        ArrayList<Entry> lineEntryCopy = new ArrayList<>();
        lineEntryCopy.addAll(lineEntries);
        LineDataSet lineDataSet = new LineDataSet(lineEntryCopy, "Temperatures in °F");
        int lineColor = Color.BLACK;
        lineDataSet.setColor(lineColor);

        lineDataSet.setValueTextColor(lineColor);
        lineDataSet.setValueTextSize(18f);
        lineDataSet.setHighlightEnabled(false);

        return new LineData(lineDataSet);
    }

    /**
     * Starts a fresh set of bars for days 1 to daysInMonth, each with height 0, and empties the
     * day map and the line points.
     */
    public final void resetChartData() {
        chartEntries = new ArrayList<>();
        dayValuesMap = new HashMap<>();
        lineEntries = new ArrayList<>();
        // Bars are created in day order, so the bar for day d sits at index d - 1, which the
        // grouping step relies on when it overwrites a day's bar.
        for (int day = 1; day <= daysInMonth; day++) {
            chartEntries.add(new BarEntry(day, defaultValue));
        }
    }

    @Override
    public void onDestroy() {
        // This undoes the toolbar hiding done in onCreateView.
        if (getActivity() != null && getActivity() instanceof CRMActivity) {
            CRMActivity crmActivity = (CRMActivity) getActivity();
            crmActivity.toolbarBinding.toolbar.setVisibility(View.VISIBLE);
        }
        super.onDestroy();
    }
}
