// Stand-in backend (stands in for the app's REST backend): the signed-in user's body temperature
// readings: recording one, the month's readings with the weekly and monthly averages and the count
// of alerts (readings above 100.4 °F), and the answers to the site's daily health questionnaire.
package stub.server;

import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class TemperatureArea implements Area {
    static final double ALERT_ABOVE = 100.4;

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/temperatures.json", SIGNED_IN, this::month)
                .post("/temperatures.json", SIGNED_IN, this::record)
                .get("/checklist_heath_answers.json", SIGNED_IN, this::questions)
                .post("/health_answers.json", SIGNED_IN, this::answer);
    }

    /** {temperature: {temp, temp_in}}: in °F ("fahrenheit"), between 90 and 110. */
    private Reply record(Call call) {
        JsonObject given = Json.child(call.body, "temperature");
        double temp;
        try {
            temp = Double.parseDouble(String.valueOf(Json.str(given, "temp")).trim());
        } catch (NumberFormatException e) {
            return Reply.error(422, "Temperature must be a number.");
        }
        if (!"fahrenheit".equals(Json.str(given, "temp_in")) || temp < 90 || temp > 110) {
            return Reply.error(422, "Temperature must be between 90 and 110 °F.");
        }
        JsonObject row = call.state.insert("temperatures", Json.obj("user_id", call.userId(), "temp", temp,
                "temp_in", "fahrenheit", "on_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()),
                "created_at", AttendanceArea.now()));
        return Reply.ok(Json.obj("code", 200, "message", "Temperature recorded.", "temperature", row.deepCopy()));
    }

    /**
     * ?q[start_month_eq]=1..12&q[start_year_eq]=: {temp_data: {average_week, average_month, total_alerts, month_data,
     * today}}; today is {} until the user answers today's health questions, then {snag_answers: [{question_id,
     * quest_option_id}]}.
     */
    private Reply month(Call call) {
        Calendar now = Calendar.getInstance();
        int month = call.param("q[start_month_eq]") == null ? now.get(Calendar.MONTH) + 1 : Integer.parseInt(call.param("q[start_month_eq]"));
        int year = call.param("q[start_year_eq]") == null ? now.get(Calendar.YEAR) : Integer.parseInt(call.param("q[start_year_eq]"));
        String prefix = String.format(Locale.ENGLISH, "%04d-%02d-", year, month);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -6);
        String weekStart = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(weekAgo.getTime());
        JsonArray monthData = new JsonArray();
        double monthSum = 0, weekSum = 0;
        int weekCount = 0, alerts = 0;
        for (JsonObject row : call.state.where("temperatures", "user_id", call.userId())) {
            double temp = Double.parseDouble(Json.str(row, "temp"));
            String day = Json.str(row, "on_date");
            if (day.compareTo(weekStart) >= 0) {
                weekSum += temp;
                weekCount++;
            }
            if (day.startsWith(prefix)) {
                monthData.add(Json.obj("temp", Json.str(row, "temp"), "on_date", day));
                monthSum += temp;
                if (temp > ALERT_ABOVE) {
                    alerts++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("average_week", Json.element(weekCount == 0 ? null : weekSum / weekCount));
        data.add("average_month", Json.element(monthData.size() == 0 ? null : monthSum / monthData.size()));
        data.addProperty("total_alerts", alerts);
        data.add("month_data", monthData);
        JsonArray given = new JsonArray();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        for (JsonObject row : call.state.where("health_answers", "user_id", call.userId())) {
            if (today.equals(Json.str(row, "on_date"))) {
                given.add(Json.pick(row, "question_id", "quest_option_id"));
            }
        }
        data.add("today", given.size() == 0 ? new JsonObject() : Json.obj("snag_answers", given));
        return Reply.ok(Json.obj("code", 200, "temp_data", data));
    }

    /** {snag_question: [{id, descr, quest_options: [{id, qname}]}]}: the health questions to answer. */
    private Reply questions(Call call) {
        return Reply.ok(Json.obj("code", 200, "snag_question", call.state.all("health_questions")));
    }

    /** {snag_answers: [{question_id, quest_option_id}]}: each option must belong to its question. */
    private Reply answer(Call call) {
        JsonElement answers = call.body.get("snag_answers");
        if (answers == null || !answers.isJsonArray() || answers.getAsJsonArray().size() == 0) {
            return Reply.error(422, "No answer given.");
        }
        for (JsonElement element : answers.getAsJsonArray()) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = call.state.byId("health_questions", Json.str(answer, "question_id"));
            if (question == null || !hasOption(question, Json.str(answer, "quest_option_id"))) {
                return Reply.error(422, "Unknown question or option.");
            }
        }
        for (JsonElement element : answers.getAsJsonArray()) {
            JsonObject answer = element.getAsJsonObject();
            call.state.insert("health_answers", Json.obj("user_id", call.userId(),
                    "question_id", Json.num(answer, "question_id", 0), "quest_option_id", Json.num(answer, "quest_option_id", 0),
                    "on_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date())));
        }
        return Reply.ok(Json.obj("code", 200, "message", "Answer saved."));
    }

    private static boolean hasOption(JsonObject question, String optionId) {
        JsonElement options = question.get("quest_options");
        if (options != null && options.isJsonArray()) {
            for (JsonElement option : options.getAsJsonArray()) {
                if (String.valueOf(optionId).equals(Json.str(option.getAsJsonObject(), "id"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
