// Stand-in backend (stands in for the app's REST backend): desk and seat booking. Seat
// configurations (a category of seats on a floor, with its time slots and seats), the user's
// weekly roster quota, seat bookings with one seat per booked slot (a seat booked for a slot on a
// date is no longer free), approval requests for a seat once the quota is used up, cancelling,
// rescheduling, and checking in and out of a booked slot. The buildings and floors lists belong to
// HelpdeskArea, which asks this area for the seats still free there (withSeats).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stub.server.Routes.Access.SIGNED_IN;

public final class SpaceArea implements Area {
    private static final String DAY = "yyyy-MM-dd";

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/pms/seat_bookings.json", SIGNED_IN, this::bookings)
                .post("/pms/seat_bookings.json", SIGNED_IN, this::book)
                .put("/pms/seat_bookings/{id}.json", SIGNED_IN, this::update)
                .get("/pms/admin/seat_configurations.json", SIGNED_IN, this::configurations)
                .get("/pms/admin/seat_configurations/seat_configuration_details.json", SIGNED_IN, this::details)
                .get("/pms/admin/seat_configurations/seat_approval_requests.json", SIGNED_IN, this::requests)
                .post("/pms/admin/seat_configurations/create_approval_request.json", SIGNED_IN, this::createRequest)
                .get("/pms/admin/seat_configurations/{id}/slots.json", SIGNED_IN, this::slots);
    }

    // ---- dates

    /** dd/MM/yyyy (as the app sends it) or yyyy-MM-dd to yyyy-MM-dd; null when neither. */
    static String day(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : new String[]{"dd/MM/yyyy", DAY}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                return new SimpleDateFormat(DAY, Locale.ENGLISH).format(format.parse(text.trim()));
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String today() {
        return new SimpleDateFormat(DAY, Locale.ENGLISH).format(new Date());
    }

    /** The Monday of the day's week, as yyyy-MM-dd. */
    private static String weekOf(String day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DAY, Locale.ENGLISH).parse(day));
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            return new SimpleDateFormat(DAY, Locale.ENGLISH).format(calendar.getTime());
        } catch (ParseException e) {
            return day;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH).format(new Date());
    }

    // ---- state lookups

    private static boolean active(JsonObject booking) {
        return !"cancelled".equalsIgnoreCase(Json.str(booking, "status"));
    }

    private static List<JsonObject> activeBookingsOn(Call call, String day) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject booking : call.state.where("seat_bookings", "booking_date", day)) {
            if (active(booking)) {
                found.add(booking);
            }
        }
        return found;
    }

    /** Seat ids taken in a slot of a configuration on a day. */
    private static List<Integer> takenSeats(Call call, int configId, int slotId, String day) {
        List<Integer> taken = new ArrayList<>();
        for (JsonObject booking : activeBookingsOn(call, day)) {
            if (Json.num(booking, "seat_configuration_id", 0) != configId) {
                continue;
            }
            for (JsonObject slot : call.state.where("seat_booking_slots", "seat_booking_id", Json.num(booking, "id", 0))) {
                if (Json.num(slot, "slot_id", 0) == slotId && Json.str(slot, "seat_id") != null) {
                    taken.add(Json.num(slot, "seat_id", 0));
                }
            }
        }
        return taken;
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject seatStats(Call call, JsonObject config, String day) {
        int configId = Json.num(config, "id", 0);
        JsonArray seats = array(config, "seats");
        List<Integer> booked = new ArrayList<>();
        for (JsonElement slot : array(config, "slots")) {
            for (Integer seat : takenSeats(call, configId, Json.num(slot.getAsJsonObject(), "id", 0), day)) {
                if (!booked.contains(seat)) {
                    booked.add(seat);
                }
            }
        }
        return Json.obj("id", configId, "seat_category", Json.str(config, "seat_category"),
                "total_seats", seats.size(), "booked_seats", booked.size(),
                "available_seats", seats.size() - booked.size());
    }

    private static int availableSeats(Call call, String key, int id, String day) {
        int available = 0;
        for (JsonObject config : call.state.where("seat_configurations", key, id)) {
            available += Json.num(seatStats(call, config, day), "available_seats", 0);
        }
        return available;
    }

    /**
     * For HelpdeskArea's buildings and floors lists: the seats free on ?date= (default today) and
     * a floor's plan.
     */
    static JsonObject withSeats(Call call, String key, JsonObject row) {
        String day = day(call.param("date"));
        row.addProperty("available_seats", availableSeats(call, key, Json.num(row, "id", 0), day == null ? today() : day));
        if ("floor_id".equals(key)) {
            JsonObject plan = call.state.first("seat_floor_plans", "floor_id", Json.num(row, "id", 0));
            if (plan != null) {
                row.addProperty("floor_plan_attachment", Json.str(plan, "url"));
            }
        }
        return row;
    }

    private static JsonObject roster(Call call) {
        return call.state.first("seat_rosters", "user_id", call.userId());
    }

    /** The user's active bookings in the week of the day. */
    private static int bookedDaysInWeek(Call call, String day) {
        String week = weekOf(day);
        List<String> days = new ArrayList<>();
        for (JsonObject booking : call.state.where("seat_bookings", "user_id", call.userId())) {
            String date = Json.str(booking, "booking_date");
            if (active(booking) && week.equals(weekOf(date)) && !days.contains(date)) {
                days.add(date);
            }
        }
        return days.size();
    }

    private static JsonObject approvalFor(Call call, String day) {
        for (JsonObject request : call.state.where("seat_approval_requests", "user_id", call.userId())) {
            if (day.equals(Json.str(request, "date"))) {
                return request;
            }
        }
        return null;
    }

    /** Within the roster's days, or approved by the admin for that day. */
    private static boolean canBook(Call call, String day) {
        JsonObject roster = roster(call);
        int total = roster == null ? 0 : Json.num(roster, "total_days_per_week", 0);
        JsonObject request = approvalFor(call, day);
        return bookedDaysInWeek(call, day) < total
                || (request != null && "approved".equalsIgnoreCase(Json.str(request, "status")));
    }

    private static JsonObject bookingView(Call call, JsonObject booking) {
        JsonObject config = call.state.byId("seat_configurations", Json.str(booking, "seat_configuration_id"));
        JsonObject view = Json.pick(booking, "id", "booking_date", "status", "seat_configuration_id",
                "created_at");
        view.addProperty("category_name", Json.str(config, "seat_category"));
        view.addProperty("building_id", Json.num(config, "building_id", 0));
        view.addProperty("floor_id", Json.num(config, "floor_id", 0));
        JsonObject plan = call.state.first("seat_floor_plans", "floor_id", Json.num(config, "floor_id", 0));
        if (plan != null) {
            view.addProperty("floor_plan_url", Json.str(plan, "url"));
        }
        view.addProperty("placed_by", Json.str(call.user, "firstname"));
        view.addProperty("can_cancel", active(booking)
                && Json.str(booking, "booking_date").compareTo(today()) >= 0);
        JsonArray schedule = new JsonArray();
        JsonArray attendances = new JsonArray();
        for (JsonObject slot : call.state.where("seat_booking_slots", "seat_booking_id", Json.num(booking, "id", 0))) {
            JsonObject entry = Json.obj("id", Json.num(slot, "id", 0), "slot", slotName(config, Json.num(slot, "slot_id", 0)),
                    "seat", seatName(config, Json.num(slot, "seat_id", 0)));
            schedule.add(entry);
            for (JsonObject attendance : call.state.where("attendances", "seat_booking_slot_id", Json.num(slot, "id", 0))) {
                JsonObject record = Json.pick(attendance, "id", "seat_booking_slot_id", "punched_in_at", "punched_out_at");
                JsonArray own = new JsonArray();
                own.add(entry.deepCopy());
                record.add("show_schedule", own);
                attendances.add(record);
            }
        }
        view.add("show_schedule", schedule);
        view.add("attendances", attendances);
        return view;
    }

    private static String slotName(JsonObject config, int slotId) {
        for (JsonElement slot : array(config, "slots")) {
            if (Json.num(slot.getAsJsonObject(), "id", 0) == slotId) {
                return Json.str(slot.getAsJsonObject(), "ampm");
            }
        }
        return null;
    }

    private static String seatName(JsonObject config, int seatId) {
        for (JsonElement seat : array(config, "seats")) {
            if (Json.num(seat.getAsJsonObject(), "id", 0) == seatId) {
                return Json.str(seat.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    // ---- handlers

    private Reply bookings(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject booking : call.state.where("seat_bookings", "user_id", call.userId())) {
            list.add(bookingView(call, booking));
        }
        return Reply.ok(Json.obj("code", 200, "seat_bookings", list));
    }

    private Reply configurations(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject config : call.state.all("seat_configurations")) {
            if (String.valueOf(Json.num(config, "building_id", 0)).equals(call.param("q[building_id_eq]"))
                    && String.valueOf(Json.num(config, "floor_id", 0)).equals(call.param("q[floor_id_eq]"))) {
                list.add(Json.pick(config, "id", "seat_category", "seat_image_url", "multiple_slots", "maximum_slots"));
            }
        }
        return Reply.ok(Json.obj("code", 200, "seat_configuration", list));
    }

    /** ?building_id=&floor_id=&date=: seats per category that day, and the user's weekly quota. */
    private Reply details(Call call) {
        String day = day(call.param("date"));
        if (day == null) {
            return Reply.error(422, "Date is not valid.");
        }
        JsonArray stats = new JsonArray();
        for (JsonObject config : call.state.all("seat_configurations")) {
            if (String.valueOf(Json.num(config, "building_id", 0)).equals(call.param("building_id"))
                    && String.valueOf(Json.num(config, "floor_id", 0)).equals(call.param("floor_id"))) {
                stats.add(seatStats(call, config, day));
            }
        }
        JsonObject roster = roster(call);
        int total = roster == null ? 0 : Json.num(roster, "total_days_per_week", 0);
        int booked = bookedDaysInWeek(call, day);
        boolean canBook = canBook(call, day);
        JsonObject reply = Json.obj("code", 200, "seat_configurations", stats, "can_book_seat", canBook,
                "available_days_per_week", Math.max(0, total - booked), "booked_days_per_week", booked,
                "total_days_per_week", total, "roaster_type", roster == null ? null : Json.str(roster, "roaster_type"),
                "show_approval_btn", !canBook && approvalFor(call, day) == null);
        return Reply.ok(reply);
    }

    /** ?date=: the slots of a configuration, each with the seats still free that day. */
    private Reply slots(Call call) {
        JsonObject config = call.state.byId("seat_configurations", call.pathValue("id"));
        String day = day(call.param("date"));
        if (config == null || day == null) {
            return Reply.error(404, "No such seat configuration.");
        }
        int configId = Json.num(config, "id", 0);
        JsonArray slots = new JsonArray();
        for (JsonElement element : array(config, "slots")) {
            JsonObject slot = element.getAsJsonObject();
            List<Integer> taken = takenSeats(call, configId, Json.num(slot, "id", 0), day);
            JsonArray free = new JsonArray();
            for (JsonElement seat : array(config, "seats")) {
                if (!taken.contains(Json.num(seat.getAsJsonObject(), "id", 0))) {
                    free.add(seat.deepCopy());
                }
            }
            JsonObject view = Json.pick(slot, "id", "ampm");
            view.add("seat_details", free);
            slots.add(view);
        }
        // The slots the user already holds in this configuration that day.
        JsonArray booked = new JsonArray();
        for (JsonObject booking : activeBookingsOn(call, day)) {
            if (Json.num(booking, "user_id", 0) == call.userId() && Json.num(booking, "seat_configuration_id", 0) == configId) {
                for (JsonObject slot : call.state.where("seat_booking_slots", "seat_booking_id", Json.num(booking, "id", 0))) {
                    booked.add(Json.obj("id", Json.num(slot, "slot_id", 0), "ampm", slotName(config, Json.num(slot, "slot_id", 0))));
                }
            }
        }
        return Reply.ok(Json.obj("code", 200, "seat_configuration", seatStats(call, config, day), "slots", slots,
                "booked_slots", booked));
    }

    /**
     * {seat_booking: {booking_date, seat_configuration_id, status}, selected_slots: [{slot_id,
     * seat_id, status}]}; ?seat_booking_id= reschedules that booking (it is cancelled once the new
     * one is stored).
     */
    private Reply book(Call call) {
        JsonObject request = Json.child(call.body, "seat_booking");
        String day = day(Json.str(request, "booking_date"));
        JsonObject config = call.state.byId("seat_configurations", Json.str(request, "seat_configuration_id"));
        if (day == null || config == null) {
            return Reply.error(422, "Date and seat category are required.");
        }
        if (day.compareTo(today()) < 0) {
            return Reply.error(422, "Cant book past dates");
        }
        JsonObject old = null;
        if (call.param("seat_booking_id") != null) {
            old = call.state.byId("seat_bookings", call.param("seat_booking_id"));
            if (old == null || Json.num(old, "user_id", 0) != call.userId() || !active(old)) {
                return Reply.error(404, "Booking not found.");
            }
        }
        JsonArray selected = array(call.body, "selected_slots");
        if (selected.size() == 0) {
            return Reply.error(422, "Please select a slot.");
        }
        String status = Json.str(request, "status") == null ? "confirmed" : Json.str(request, "status");
        boolean waiting = "waiting".equalsIgnoreCase(status);
        boolean sameDay = old != null && day.equals(Json.str(old, "booking_date"));
        if (!waiting && !sameDay && !canBook(call, day)) {
            return Reply.error(422, "You have used all the days allocated for the week.");
        }
        int configId = Json.num(config, "id", 0);
        for (JsonElement element : selected) {
            JsonObject slot = element.getAsJsonObject();
            int slotId = Json.num(slot, "slot_id", 0);
            if (slotName(config, slotId) == null) {
                return Reply.error(422, "Slot is not valid.");
            }
            if (!waiting) {
                int seatId = Json.num(slot, "seat_id", 0);
                if (seatName(config, seatId).isEmpty()) {
                    return Reply.error(422, "Please select a seat for all selected slots.");
                }
                List<Integer> taken = takenSeats(call, configId, slotId, day);
                if (old != null) {
                    for (JsonObject mine : call.state.where("seat_booking_slots", "seat_booking_id", Json.num(old, "id", 0))) {
                        if (sameDay && Json.num(mine, "slot_id", 0) == slotId) {
                            taken.remove(Integer.valueOf(Json.num(mine, "seat_id", 0)));
                        }
                    }
                }
                if (taken.contains(seatId)) {
                    return Reply.error(422, "Seat " + seatName(config, seatId) + " is already booked for that slot.");
                }
            }
        }
        if (old != null) {
            old.addProperty("status", "cancelled");
            old.addProperty("cancelled_at", now());
        }
        JsonObject booking = call.state.insert("seat_bookings", Json.obj("user_id", call.userId(),
                "seat_configuration_id", configId, "booking_date", day,
                "status", "rescheduled".equalsIgnoreCase(status) ? "confirmed" : status, "created_at", now()));
        for (JsonElement element : selected) {
            JsonObject slot = element.getAsJsonObject();
            call.state.insert("seat_booking_slots", Json.obj("seat_booking_id", Json.num(booking, "id", 0),
                    "slot_id", Json.num(slot, "slot_id", 0), "seat_id", waiting ? null : Json.num(slot, "seat_id", 0)));
        }
        return Reply.ok(Json.obj("code", 200, "message", "Seat booked successfully.", "seat_booking", bookingView(call, booking)));
    }

    /** {seat_booking: {status: "cancelled", cancelled_by, cancelled_at}}. */
    private Reply update(Call call) {
        JsonObject booking = call.state.byId("seat_bookings", call.pathValue("id"));
        if (booking == null || Json.num(booking, "user_id", 0) != call.userId()) {
            return Reply.error(404, "Booking not found.");
        }
        String status = Json.str(Json.child(call.body, "seat_booking"), "status");
        if (!"cancelled".equalsIgnoreCase(status)) {
            return Reply.error(422, "Only cancelling is allowed.");
        }
        if (!active(booking)) {
            return Reply.error(422, "The booking is already cancelled.");
        }
        booking.addProperty("status", "cancelled");
        booking.addProperty("cancelled_at", now());
        return Reply.ok(Json.obj("code", 200, "seat_booking", bookingView(call, booking)));
    }

    private Reply requests(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject request : call.state.where("seat_approval_requests", "user_id", call.userId())) {
            JsonObject view = Json.pick(request, "id", "user_id", "approved_by_id", "approved_at", "seat_configuration_id",
                    "date", "status", "created_at", "updated_at");
            JsonObject config = call.state.byId("seat_configurations", Json.str(request, "seat_configuration_id"));
            view.addProperty("seat_category", Json.str(config, "seat_category"));
            list.add(view);
        }
        return Reply.ok(Json.obj("code", 200, "seat_approval_requests", list));
    }

    /** ?date=&seat_configuration_id=: one pending request a day, once the quota is used up. */
    private Reply createRequest(Call call) {
        String day = day(call.param("date"));
        JsonObject config = call.state.byId("seat_configurations", call.param("seat_configuration_id"));
        if (day == null || config == null) {
            return Reply.error(422, "Date and seat category are required.");
        }
        if (approvalFor(call, day) != null) {
            return Reply.error(422, "A request for this date already exists.");
        }
        if (canBook(call, day)) {
            return Reply.error(422, "You can still book a seat for this date.");
        }
        JsonObject request = call.state.insert("seat_approval_requests", Json.obj("user_id", call.userId(),
                "seat_configuration_id", Json.num(config, "id", 0), "date", day, "status", "pending",
                "created_at", now(), "updated_at", now()));
        return Reply.ok(Json.obj("code", 200, "seat_approval_request", request));
    }

    /**
     * For AttendanceArea's punch-in: {seat_booking_slot_id} checks in to a slot of the user's
     * booking made for today.
     */
    static Reply punchIn(Call call, int bookingSlotId) {
        JsonObject slot = call.state.byId("seat_booking_slots", bookingSlotId);
        JsonObject booking = slot == null ? null : call.state.byId("seat_bookings", Json.str(slot, "seat_booking_id"));
        if (booking == null || Json.num(booking, "user_id", 0) != call.userId() || !active(booking)) {
            return Reply.error(404, "Booking not found.");
        }
        if (!today().equals(Json.str(booking, "booking_date"))) {
            return Reply.error(422, "You can check in only on the day of the booking.");
        }
        if (call.state.first("attendances", "seat_booking_slot_id", bookingSlotId) != null) {
            return Reply.error(422, "You have already checked in to this slot.");
        }
        JsonObject attendance = call.state.insert("attendances", Json.obj("user_id", call.userId(),
                "attendance_of_type", "SeatBookingSlot", "seat_booking_slot_id", bookingSlotId, "punched_in_at", now()));
        return Reply.ok(Json.obj("code", 200, "message", "Checked in successfully", "attendance", attendance));
    }

    /**
     * For AttendanceArea's punch-out: a seat check-in (an attendance row with a
     * seat_booking_slot_id), if it is the user's.
     */
    static Reply punchOut(Call call, JsonObject attendance) {
        if (Json.num(attendance, "user_id", 0) != call.userId()) {
            return Reply.error(404, "Attendance not found.");
        }
        if (Json.str(attendance, "punched_out_at") != null) {
            return Reply.error(422, "You have already checked out.");
        }
        attendance.addProperty("punched_out_at", now());
        return Reply.ok(Json.obj("code", 200, "message", "Checked out successfully", "attendance", attendance));
    }
}
