// Stand-in backend (stands in for the app's REST backend): facility bookings. The facilities of the
// user's site with their slots, the slots still free on a date, booking slots (a slot booked on a
// date is not offered or booked again until that booking is cancelled), the user's bookings (paged),
// one booking, cancelling it, and the payment steps the app's flow takes: which gateway is active
// (active_pg.json), a Paytm order checksum, the CCAvenue RSA key, and the gateway's answer the app
// posts back. No gateway is run here and no money moves: a booking is recorded as paid only when
// the gateway's answer says so.
package stub.server;

import static stub.server.Routes.Access.OPEN;
import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class FacilityArea implements Area {
    private static final String[] MEMBER_TYPES = {"adult_member", "child_member", "adult_non_member",
            "child_non_member", "adult_guest", "child_guest", "adult_tenant", "child_tenant"};

    private KeyPair rsaKeys;

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/pms/admin/facility_setups.json", SIGNED_IN, this::facilities)
                .get("/pms/admin/facility_setups/{id}/get_schedules.json", SIGNED_IN, this::schedules)
                .post("/pms/facility_bookings.json", SIGNED_IN, this::book)
                .get("/pms/facility_bookings.json", SIGNED_IN, this::bookings)
                .get("/pms/facility_bookings/{id}.json", SIGNED_IN, this::booking)
                .put("/pms/facility_bookings/{id}.json", SIGNED_IN, this::update)
                .put("/crm/admin/facility_bookings/{id}.json", SIGNED_IN, this::update)
                .post("/pms/facility_bookings/{id}/ccavenue_response.json", SIGNED_IN, this::ccavenueResponse)
                .get("/active_pg.json", SIGNED_IN, this::activeGateway)
                .post("/api/generate_checksum", SIGNED_IN, FacilityArea::checksum)
                .post("/ccavenue/GetRSA.php", OPEN, this::rsaKey);
    }

    // ---- facilities and slots

    private Reply facilities(Call call) {
        JsonArray setups = new JsonArray();
        for (JsonObject facility : call.state.where("facility_setups", "site_id", Json.num(call.user, "site_id", 0))) {
            setups.add(facilityView(facility));
        }
        return Reply.ok(Json.obj("code", 200, "facility_setups", setups));
    }

    /** The facility as the app reads it, without the server's own members (its slots, site). */
    private static JsonObject facilityView(JsonObject facility) {
        JsonObject view = facility.deepCopy();
        view.remove("slots");
        view.remove("site_id");
        return view;
    }

    private JsonObject ownFacility(Call call, Object id) {
        JsonObject facility = call.state.byId("facility_setups", id);
        if (facility == null || Json.num(facility, "site_id", -1) != Json.num(call.user, "site_id", 0)) {
            return null;
        }
        return facility;
    }

    /** ?on_date=d/M/yyyy: the facility's slots not yet booked that day ("requestable_slots" for a request facility). */
    private Reply schedules(Call call) {
        JsonObject facility = ownFacility(call, call.pathValue("id"));
        if (facility == null) {
            return Reply.error(404, "Facility not found.");
        }
        Date day = parseDay(call.param("on_date"));
        if (day == null) {
            return Reply.error(422, "Please select a valid date.");
        }
        String refusal = dateRefusal(facility, day);
        if (refusal != null) {
            return Reply.error(422, refusal);
        }
        List<Integer> taken = bookedSlots(call.state, Json.num(facility, "id", 0), day);
        JsonArray free = new JsonArray();
        for (JsonElement element : facility.getAsJsonArray("slots")) {
            JsonObject slot = element.getAsJsonObject();
            if (!taken.contains(Json.num(slot, "id", 0))) {
                free.add(slot.deepCopy());
            }
        }
        String key = "request".equals(Json.str(facility, "fac_type")) ? "requestable_slots" : "slots";
        return Reply.ok(Json.obj("code", 200, key, free));
    }

    private static Date parseDay(String text) {
        if (Json.isBlank(text)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("d/M/yyyy", Locale.ENGLISH);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Why the facility can't be booked on the day (in the past, or past its advance window "ab_dhm"), or null. */
    private static String dateRefusal(JsonObject facility, Date day) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (day.before(today.getTime())) {
            return "Bookings cannot be made for a past date.";
        }
        int days = Json.num(Json.child(facility, "ab_dhm"), "d", 0);
        if (days > 0) {
            today.add(Calendar.DAY_OF_MONTH, days);
            if (day.after(today.getTime())) {
                return "This facility can be booked at most " + days + " days in advance.";
            }
        }
        return null;
    }

    /** Slot ids held on the day by bookings of the facility that are not cancelled. */
    private static List<Integer> bookedSlots(State state, int facilityId, Date day) {
        List<Integer> taken = new ArrayList<>();
        for (JsonObject booking : state.where("facility_bookings", "facility_id", facilityId)) {
            if ("Cancelled".equals(Json.str(booking, "current_status")) || !day.equals(parseDay(Json.str(booking, "startdate")))) {
                continue;
            }
            for (JsonElement id : booking.getAsJsonArray("selected_slots")) {
                taken.add(id.getAsInt());
            }
        }
        return taken;
    }

    // ---- booking

    private Reply book(Call call) {
        JsonObject request = Json.child(call.body, "facility_booking");
        JsonObject facility = ownFacility(call, Json.str(request, "facility_id"));
        if (facility == null) {
            return Reply.error(404, "Facility not found.");
        }
        Date day = parseDay(Json.str(request, "startdate"));
        if (day == null) {
            return Reply.error(422, "Please select a valid date.");
        }
        String refusal = dateRefusal(facility, day);
        if (refusal != null) {
            return Reply.error(422, refusal);
        }
        JsonArray selected = request.has("selected_slots") && request.get("selected_slots").isJsonArray()
                ? request.getAsJsonArray("selected_slots") : new JsonArray();
        if (selected.size() == 0) {
            return Reply.error(422, "Please select a slot.");
        }
        List<Integer> taken = bookedSlots(call.state, Json.num(facility, "id", 0), day);
        List<String> times = new ArrayList<>();
        for (JsonElement id : selected) {
            JsonObject slot = slot(facility, id.getAsInt());
            if (slot == null) {
                return Reply.error(422, "The selected slot does not exist.");
            }
            if (taken.contains(id.getAsInt())) {
                return Reply.error(422, "The slot " + Json.str(slot, "ampm") + " is already booked.");
            }
            times.add(Json.str(slot, "ampm"));
        }
        JsonArray members = new JsonArray();
        int memberCount = 0;
        JsonObject charge = Json.child(facility, "facility_charge");
        JsonElement attributes = request.get("booked_members_attributes");
        if (attributes != null && attributes.isJsonArray()) {
            for (JsonElement element : attributes.getAsJsonArray()) {
                JsonObject member = element.getAsJsonObject();
                String type = Json.str(member, "oftype");
                int total = Json.num(member, "total", 0);
                if (type == null || total <= 0 || !java.util.Arrays.asList(MEMBER_TYPES).contains(type)) {
                    return Reply.error(422, "Invalid member count.");
                }
                int rate = Json.num(charge, type + "_charge", 0);
                memberCount += total;
                members.add(Json.obj("id", members.size() + 1, "oftype", type, "total", total,
                        "charge", rate, "total_charge", rate * total));
            }
        }
        if (Json.num(facility, "max_people", 0) > 0 && memberCount > Json.num(facility, "max_people", 0)) {
            return Reply.error(422, "You Exceeded Maximum Person Limit");
        }
        String type = Json.str(facility, "fac_type");
        double amount = Double.parseDouble(Json.str(request, "amount_full") == null ? "0" : Json.str(request, "amount_full"));
        JsonObject booking = new JsonObject();
        booking.addProperty("facility_id", Json.num(facility, "id", 0));
        booking.addProperty("facility_name", Json.str(facility, "fac_name"));
        booking.addProperty("fac_type", Json.str(request, "fac_type") != null ? Json.str(request, "fac_type") : type);
        booking.addProperty("user_id", call.userId());
        booking.addProperty("user_society_id", Json.num(call.user, "site_id", 0));
        booking.addProperty("startdate", Json.str(request, "startdate"));
        booking.addProperty("enddate", Json.str(request, "startdate"));
        booking.add("selected_slots", selected.deepCopy());
        booking.addProperty("book_by", "slot");
        booking.addProperty("book_by_id", selected.get(0).getAsInt());
        booking.addProperty("show_schedule", String.join(" , ", times));
        booking.addProperty("book_purpose", Json.str(request, "book_purpose"));
        booking.addProperty("person_no", Json.num(request, "person_no", memberCount));
        booking.addProperty("member_count", memberCount);
        booking.add("booked_members", members);
        booking.addProperty("amount_full", amount);
        booking.addProperty("amount_paid", 0);
        String method = Json.str(request, "payment_method");
        booking.add("payment_method", method == null ? JsonNull.INSTANCE : Json.element(method));
        booking.addProperty("payment_status", amount > 0 ? "Pending" : "Paid");
        booking.addProperty("current_status", "request".equals(type) ? "Pending" : "Confirmed");
        booking.addProperty("can_cancel_bool", true);
        booking.addProperty("time_out", false);
        booking.addProperty("placed_by", Json.str(call.user, "firstname") + " " + Json.str(call.user, "lastname"));
        booking.addProperty("flat_number", Json.str(call.user, "unit_name"));
        booking.addProperty("created_at", now());
        call.state.insert("facility_bookings", booking);
        return Reply.ok(booking);
    }

    private static JsonObject slot(JsonObject facility, int id) {
        for (JsonElement element : facility.getAsJsonArray("slots")) {
            if (Json.num(element.getAsJsonObject(), "id", -1) == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH).format(new Date());
    }

    /** ?per_page=&page=: the user's bookings, newest first. */
    private Reply bookings(Call call) {
        List<JsonObject> own = call.state.where("facility_bookings", "user_id", call.userId());
        int perPage = Math.max(1, Json.num(Json.obj("n", call.param("per_page")), "n", 20));
        int page = Math.max(1, Json.num(Json.obj("n", call.param("page")), "n", 1));
        JsonArray rows = new JsonArray();
        for (int i = own.size() - 1 - (page - 1) * perPage, n = 0; i >= 0 && n < perPage; i--, n++) {
            rows.add(own.get(i).deepCopy());
        }
        return Reply.ok(Json.obj("code", 200, "facility_bookings", rows));
    }

    private JsonObject ownBooking(Call call) {
        JsonObject booking = call.state.byId("facility_bookings", call.pathValue("id"));
        return booking != null && Json.num(booking, "user_id", -1) == call.userId() ? booking : null;
    }

    private Reply booking(Call call) {
        JsonObject booking = ownBooking(call);
        return booking == null ? Reply.error(404, "Booking not found.") : Reply.ok(booking);
    }

    /** Cancels the booking (with the reason in "comment"), or records a failed payment ("pg_state"). */
    private Reply update(Call call) {
        JsonObject booking = ownBooking(call);
        if (booking == null) {
            return Reply.error(404, "Booking not found.");
        }
        JsonObject change = Json.child(call.body, "facility_booking");
        if ("Cancelled".equals(Json.str(change, "current_status"))) {
            if ("Cancelled".equals(Json.str(booking, "current_status"))) {
                return Reply.error(422, "This booking is already cancelled.");
            }
            if (!Json.bool(booking, "can_cancel_bool")) {
                return Reply.error(422, "This booking can no longer be cancelled.");
            }
            booking.addProperty("current_status", "Cancelled");
            booking.addProperty("can_cancel_bool", false);
            booking.addProperty("cancelled_on", now());
            booking.addProperty("canceled_by", Json.str(change, "canceled_by") != null ? Json.str(change, "canceled_by")
                    : Json.str(booking, "placed_by"));
            booking.addProperty("cancel_by", Json.str(booking, "canceled_by"));
            booking.addProperty("canceler_id", call.userId());
            if (change.has("comment")) {
                booking.addProperty("comment", Json.str(change, "comment"));
            }
        }
        if (change.has("pg_state")) {
            booking.addProperty("pg_state", Json.str(change, "pg_state"));
        }
        return Reply.ok(booking);
    }

    // ---- payment steps

    /** The gateway's answer (encResp) for the booking: Success records the payment, anything else cancels the unpaid booking. */
    private Reply ccavenueResponse(Call call) {
        JsonObject booking = ownBooking(call);
        if (booking == null) {
            return Reply.error(404, "Booking not found.");
        }
        Map<String, String> answer = gatewayAnswer(Json.str(call.body, "encResp"));
        String status = answer.get("order_status");
        if (status == null) {
            return Reply.error(422, "The payment response could not be read.");
        }
        booking.addProperty("pg_state", status);
        if (answer.get("tracking_id") != null) {
            booking.addProperty("pg_transaction_id", answer.get("tracking_id"));
        }
        if ("Success".equals(status)) {
            booking.addProperty("payment_status", "Paid");
            booking.addProperty("payment_method", "online");
            booking.addProperty("amount_paid", Json.num(booking, "amount_full", 0));
        } else {
            booking.addProperty("current_status", "Cancelled");
            booking.addProperty("can_cancel_bool", false);
            booking.addProperty("cancelled_on", now());
        }
        return Reply.ok(Json.obj("code", 200, "id", Json.num(booking, "id", 0), "order_status", status));
    }

    /**
     * The gateway's key=value&... answer. The gateway is not rebuilt here, so its encryption is not
     * either: encResp carries that text Base64-encoded.
     */
    static Map<String, String> gatewayAnswer(String encResp) {
        Map<String, String> answer = new LinkedHashMap<>();
        if (Json.isBlank(encResp)) {
            return answer;
        }
        String text;
        try {
            text = new String(Base64.getDecoder().decode(encResp.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return answer;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                answer.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        return answer;
    }

    /** The payment gateway active for online payments ("pg": paytm or ccavenue), from the data file. */
    private Reply activeGateway(Call call) {
        JsonElement gateway = call.state.section("active_pg");
        return Reply.ok(Json.obj("code", 200, "pg", gateway == null ? null : Json.str(gateway.getAsJsonObject(), "pg")));
    }

    /** The order's checksum (CHECKSUMHASH): SHA-256 over its parameters in name order. */
    static Reply checksum(Call call) {
        if (Json.isBlank(call.param("ORDER_ID")) || Json.isBlank(call.param("TXN_AMOUNT"))) {
            return Reply.error(422, "ORDER_ID and TXN_AMOUNT are required.");
        }
        Map<String, String> params = new TreeMap<>();
        for (String name : new String[]{"ORDER_ID", "MID", "CUST_ID", "CHANNEL_ID", "INDUSTRY_TYPE_ID", "WEBSITE",
                "TXN_AMOUNT", "REQUEST_TYPE", "THEME", "MOBILE_NO", "EMAIL", "CALLBACK_URL"}) {
            if (call.param(name) != null) {
                params.put(name, call.param(name));
            }
        }
        try {
            // This stub uses no merchant key: the hash is a plain SHA-256 of the sorted map's
            // text, for example over "{MID=m, ORDER_ID=7, TXN_AMOUNT=5}", unlike Paytm's checksum,
            // which is made with the merchant's secret key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(params.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hash = new StringBuilder();
            for (byte b : digest) {
                hash.append(String.format("%02x", b));
            }
            return Reply.ok(Json.obj("ORDER_ID", call.param("ORDER_ID"), "CHECKSUMHASH", hash.toString(),
                    "payt_STATUS", "1"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The RSA public key (X.509, Base64) the app encrypts the order's amount with; plain text. */
    private synchronized Reply rsaKey(Call call) {
        try {
            // The request's parameters are ignored. One key pair is made on the first call and its
            // public key is handed out for every order until the process ends, unlike CCAvenue's
            // GetRSA, which is asked for a key with an access code and an order id.
            if (rsaKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                rsaKeys = generator.generateKeyPair();
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return Reply.file(Base64.getEncoder().encodeToString(rsaKeys.getPublic().getEncoded())
                .getBytes(StandardCharsets.US_ASCII), "text/plain; charset=utf-8");
    }
}
