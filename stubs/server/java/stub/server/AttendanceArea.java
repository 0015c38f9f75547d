// Stand-in backend (stands in for the app's REST backend): the signed-in user's attendance at the
// current site: today's punch-in and punch-out (with a photo where the site asks for one and the
// day's work log), the open attendance of an earlier day, the month's records for the calendar,
// and the faces recorded for face recognition (a user's own, or any user of the site by an admin).
package stub.server;

import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class AttendanceArea implements Area {
    /** Times as the app parses them: yyyy-MM-dd'T'HH:mm:ss.SSSZ, e.g. 2024-03-05T09:15:00.000+0530. */
    static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/pms/attendances/attendance_info.json", SIGNED_IN, this::info)
                .post("/pms/attendances/punch_in.json", SIGNED_IN, this::punchIn)
                .post("/pms/attendances/{id}/punch_out.json", SIGNED_IN, this::punchOut)
                .get("/pms/attendances.json", SIGNED_IN, this::month)
                .post("/user_faces.json", SIGNED_IN, this::addFace);
    }

    static String now() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /** The yyyy-MM-dd day of a stored time, in this machine's time zone. */
    static String day(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).parse(time));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    private static JsonObject today(Call call) {
        String today = day(now());
        for (JsonObject row : call.state.where("attendances", "user_id", call.userId())) {
            if (today.equals(day(Json.str(row, "punched_in_at")))) {
                return row;
            }
        }
        return null;
    }

    /** The latest attendance of an earlier day, or null. */
    private static JsonObject previous(Call call) {
        String today = day(now());
        JsonObject latest = null;
        for (JsonObject row : call.state.where("attendances", "user_id", call.userId())) {
            String day = day(Json.str(row, "punched_in_at"));
            if (day.compareTo(today) < 0 && (latest == null || day.compareTo(day(Json.str(latest, "punched_in_at"))) >= 0)) {
                latest = row;
            }
        }
        return latest;
    }

    private static JsonObject view(JsonObject row) {
        return row == null ? null : Json.pick(row, "id", "attendance_of_type", "attendance_of_id", "resource_type",
                "resource_id", "punched_in_at", "punched_out_at", "work_log", "status", "document_url");
    }

    /** {message, attendance (today's, or null), previous_attendace (an earlier day's, or null)}. */
    private static Reply state(Call call, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        reply.add("attendance", Json.element(view(today(call))));
        reply.add("previous_attendace", Json.element(view(previous(call))));
        return Reply.ok(reply);
    }

    private Reply info(Call call) {
        return state(call, "Attendance details.");
    }

    /** {image: base64} when the site asks for a photo. One punch-in a day. */
    private Reply punchIn(Call call) {
        if (Json.str(call.body, "seat_booking_slot_id") != null) {
            return SpaceArea.punchIn(call, Json.num(call.body, "seat_booking_slot_id", 0));
        }
        if (today(call) != null) {
            return Reply.error(422, "You have already punched in today.");
        }
        JsonObject site = call.state.byId("sites", Json.str(call.user, "site_id"));
        String image = Json.str(call.body, "image");
        if (site != null && Json.bool(site, "attendance_image_required") && Json.isBlank(image)) {
            return Reply.error(422, "A photo is required to punch in at this site.");
        }
        JsonObject row = Json.obj("user_id", call.userId(), "attendance_of_type", "User",
                "attendance_of_id", call.userId(), "resource_type", "Pms::Site",
                "resource_id", Json.num(call.user, "site_id", 0), "punched_in_at", now(), "status", "punched_in");
        call.state.insert("attendances", row);
        if (!Json.isBlank(image)) {
            String path = "/uploads/attendances/" + Json.str(row, "id") + ".jpg";
            call.state.putFile(path, java.util.Base64.getMimeDecoder().decode(image));
            row.addProperty("document_url", call.baseUrl + path);
        }
        return state(call, "Punched in successfully.");
    }

    /** {work_log}: closes the user's open attendance with the given id. */
    private Reply punchOut(Call call) {
        JsonObject row = call.state.byId("attendances", call.pathValue("id"));
        if (row == null || Json.num(row, "user_id", 0) != call.userId()) {
            return Reply.error(404, "Attendance not found.");
        }
        if (Json.str(row, "seat_booking_slot_id") != null) {
            return SpaceArea.punchOut(call, row);
        }
        if (Json.str(row, "punched_out_at") != null) {
            return Reply.error(422, "You have already punched out.");
        }
        row.addProperty("punched_out_at", now());
        row.addProperty("work_log", Json.str(call.body, "work_log") == null ? "" : Json.str(call.body, "work_log"));
        row.addProperty("status", "punched_out");
        return state(call, "Punched out successfully.");
    }

    /** ?month=1..12&year=: {message, attendance: [the user's records punched in that month]}. */
    private Reply month(Call call) {
        Calendar now = Calendar.getInstance();
        int month = call.param("month") == null ? now.get(Calendar.MONTH) + 1 : Integer.parseInt(call.param("month"));
        int year = call.param("year") == null ? now.get(Calendar.YEAR) : Integer.parseInt(call.param("year"));
        String prefix = String.format(Locale.ENGLISH, "%04d-%02d-", year, month);
        JsonArray records = new JsonArray();
        for (JsonObject row : call.state.where("attendances", "user_id", call.userId())) {
            if (day(Json.str(row, "punched_in_at")).startsWith(prefix)) {
                records.add(view(row));
            }
        }
        return Reply.ok(Json.obj("message", "Attendance for " + prefix.substring(0, 7) + ".", "attendance", records));
    }

    /** Multipart: user_id and the "face" photo. An admin may add the face of any user of the site. */
    private Reply addFace(Call call) {
        JsonObject face = Json.child(call.body, "face");
        if (!face.has("path") || Json.num(face, "size", 0) == 0) {
            return Reply.error(422, "A face photo is required.");
        }
        JsonObject user = call.state.byId("users", Json.str(call.body, "user_id"));
        if (user == null) {
            return Reply.error(404, "User not found.");
        }
        boolean admin = "pms_admin".equals(Json.str(call.user, "user_type"));
        if (user != call.user && !(admin && Json.str(user, "site_id").equals(Json.str(call.user, "site_id")))) {
            return Reply.error(403, "You may not add this user's face.");
        }
        JsonObject row = call.state.insert("user_faces", Json.obj("user_id", Json.num(user, "id", 0),
                "added_by_id", call.userId(), "face_path", Json.str(face, "path")));
        user.addProperty("face_added", true);
        return Reply.ok(Json.obj("code", 200, "message", "Face added.", "user_face", row.deepCopy()));
    }
}
