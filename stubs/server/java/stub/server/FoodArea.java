// Stand-in backend (stands in for the app's REST backend): food and beverages. The restaurants of
// the user's site with their menus (whether each takes orders and table bookings today follows its
// open days and settings), placing a food order (its totals computed from the menu's prices, the
// restaurant's GST and its delivery charge, waived above its free-delivery amount), the user's
// orders, one order, cancelling a pending one, the CCAvenue answer for an order paid online, and
// booking a table and listing the user's bookings.
package stub.server;

import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FoodArea implements Area {
    private static final String[] DAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
    /** The timestamp form the app's lists parse (yyyy-MM-dd'T'HH:mm:ss.SSSZ). */
    private static final String STAMP = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @Override
    public void addRoutes(Routes routes) {
        routes.get("/pms/admin/restaurants.json", SIGNED_IN, this::restaurants)
                .post("/pms/food_orders.json", SIGNED_IN, this::placeOrder)
                .get("/pms/food_orders.json", SIGNED_IN, this::orders)
                .get("/pms/food_orders/{id}.json", SIGNED_IN, this::order)
                .put("/pms/food_orders/{id}/cancelled.json", SIGNED_IN, this::cancelOrder)
                .post("/food_orders/{id}/ccavenue_response.json", SIGNED_IN, this::ccavenueResponse)
                .post("/pms/table_bookings.json", SIGNED_IN, this::bookTable)
                .get("/pms/table_bookings.json", SIGNED_IN, this::tableBookings);
    }

    // ---- restaurants

    private Reply restaurants(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject restaurant : call.state.where("restaurants", "site_id", Json.num(call.user, "site_id", 0))) {
            list.add(restaurantView(restaurant, Calendar.getInstance()));
        }
        return Reply.ok(Json.obj("code", 200, "restaurants", list));
    }

    /** The restaurant as the app reads it, with what it allows on the given day. */
    private static JsonObject restaurantView(JsonObject restaurant, Calendar day) {
        JsonObject view = restaurant.deepCopy();
        view.remove("site_id");
        boolean open = openOn(restaurant, day);
        String timings = timings(restaurant);
        view.addProperty("timings", timings);
        view.add("timings_today", open ? Json.element(timings) : JsonNull.INSTANCE);
        view.addProperty("can_order_today", open && Json.num(restaurant, "can_order", 0) == 1);
        view.addProperty("can_book_today", open && Json.num(restaurant, "booking_allowed", 0) == 1);
        return view;
    }

    private static boolean openOn(JsonObject restaurant, Calendar day) {
        return Json.num(restaurant, "status", 0) == 1
                && Json.num(restaurant, DAYS[day.get(Calendar.DAY_OF_WEEK) - 1], 0) == 1;
    }

    private static String timings(JsonObject restaurant) {
        return clock(Json.num(restaurant, "start_hour", 0), Json.num(restaurant, "start_minute", 0)) + " to "
                + clock(Json.num(restaurant, "end_hour", 0), Json.num(restaurant, "end_minute", 0));
    }

    private static String clock(int hour, int minute) {
        return String.format(Locale.ENGLISH, "%d:%02d %s", hour % 12 == 0 ? 12 : hour % 12, minute, hour < 12 ? "AM" : "PM");
    }

    private static JsonObject ownRestaurant(Call call, Object id) {
        JsonObject restaurant = call.state.byId("restaurants", id);
        if (restaurant == null || Json.num(restaurant, "site_id", -1) != Json.num(call.user, "site_id", 0)) {
            return null;
        }
        return restaurant;
    }

    private static JsonObject menuItem(JsonObject restaurant, int menuId) {
        for (JsonElement category : restaurant.getAsJsonArray("sub_categories")) {
            for (JsonElement menu : category.getAsJsonObject().getAsJsonArray("menus")) {
                if (Json.num(menu.getAsJsonObject(), "id", 0) == menuId) {
                    return menu.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- food orders

    /** {"food_order": {restaurant_id, requests, items_attributes: [{menu_id, quantity}]}}. */
    private Reply placeOrder(Call call) {
        JsonObject order = Json.child(call.body, "food_order");
        JsonObject restaurant = ownRestaurant(call, Json.str(order, "restaurant_id"));
        if (restaurant == null) {
            return Reply.error(404, "Restaurant not found.");
        }
        if (!Json.bool(restaurantView(restaurant, Calendar.getInstance()), "can_order_today")) {
            return Reply.error(422, "This restaurant is not taking orders today.");
        }
        JsonArray items = new JsonArray();
        double itemsTotal = 0;
        JsonElement attributes = order.get("items_attributes");
        if (attributes != null && attributes.isJsonArray()) {
            for (JsonElement element : attributes.getAsJsonArray()) {
                JsonObject attribute = element.getAsJsonObject();
                JsonObject menu = menuItem(restaurant, Json.num(attribute, "menu_id", 0));
                int quantity = Json.num(attribute, "quantity", 0);
                if (menu == null) {
                    return Reply.error(422, "This dish is not on the restaurant's menu.");
                }
                if (quantity < 1) {
                    return Reply.error(422, "Quantity must be at least 1.");
                }
                double rate = amount(menu, "price");
                items.add(Json.obj("menu_id", Json.num(menu, "id", 0), "menu_name", Json.str(menu, "name"),
                        "quantity", quantity, "rate", rate, "total", money(rate * quantity)));
                itemsTotal += rate * quantity;
            }
        }
        if (items.size() == 0) {
            return Reply.error(422, "Please select some items before proceeding.");
        }
        double gst = money(itemsTotal * amount(restaurant, "gst") / 100);
        // The delivery charge is waived when no free-delivery amount is set or the items come to more.
        double delivery = restaurant.has("min_amount") && itemsTotal <= amount(restaurant, "min_amount")
                ? amount(restaurant, "delivery_charge") : 0;
        JsonObject unit = call.state.byId("units", Json.str(call.user, "unit_id"));
        JsonObject department = call.state.byId("departments", Json.str(call.user, "department_id"));
        JsonObject row = Json.obj("restaurant_id", Json.num(restaurant, "id", 0), "user_id", call.userId(),
                "deliver_to", Json.str(call.user, "firstname") + " " + Json.str(call.user, "lastname"),
                "delivery_address", unit == null ? "" : Json.str(unit, "unit_name"),
                "department", department == null ? "" : Json.str(department, "department_name"),
                "requests", Json.str(order, "requests"), "items", items, "items_total", money(itemsTotal),
                "gst", gst, "delivery_charge", delivery, "total_amount", money(itemsTotal + gst + delivery),
                "payment_status", "Pending", "order_status", "Pending", "created_at", now());
        // The app tells a new, unpaid order by these members being null.
        row.add("payment_mode", JsonNull.INSTANCE);
        row.add("pg_transaction_id", JsonNull.INSTANCE);
        row.add("amount_paid", JsonNull.INSTANCE);
        return Reply.ok(orderView(call.state, call.state.insert("food_orders", row)));
    }

    /** The member as a number, 0 when it is missing or null. */
    private static double amount(JsonObject object, String key) {
        String text = Json.str(object, key);
        return text == null ? 0 : Double.parseDouble(text);
    }

    private static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static JsonObject orderView(State state, JsonObject order) {
        JsonObject view = order.deepCopy();
        JsonObject restaurant = state.byId("restaurants", Json.str(order, "restaurant_id"));
        view.addProperty("restaurant_name", Json.str(restaurant, "name"));
        view.add("restaurant_cover_images", restaurant.get("cover_images").deepCopy());
        return view;
    }

    private Reply orders(Call call) {
        List<JsonObject> mine = call.state.where("food_orders", "user_id", call.userId());
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            list.add(orderView(call.state, mine.get(i)));
        }
        return Reply.ok(Json.obj("code", 200, "food_orders", list));
    }

    private static JsonObject ownOrder(Call call) {
        JsonObject order = call.state.byId("food_orders", call.pathValue("id"));
        return order == null || Json.num(order, "user_id", -1) != call.userId() ? null : order;
    }

    private Reply order(Call call) {
        JsonObject order = ownOrder(call);
        return order == null ? Reply.error(404, "Order not found.") : Reply.ok(orderView(call.state, order));
    }

    private Reply cancelOrder(Call call) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return Reply.error(404, "Order not found.");
        }
        if (!"Pending".equals(Json.str(order, "order_status"))) {
            return Reply.error(422, "Only a pending order can be cancelled.");
        }
        order.addProperty("order_status", "Cancelled");
        return Reply.ok(orderView(call.state, order));
    }

    /** The gateway's answer (encResp) for an order paid online: Success records the payment. */
    private Reply ccavenueResponse(Call call) {
        JsonObject order = ownOrder(call);
        if (order == null) {
            return Reply.error(404, "Order not found.");
        }
        Map<String, String> answer = FacilityArea.gatewayAnswer(Json.str(call.body, "encResp"));
        String status = answer.get("order_status");
        if (status == null) {
            return Reply.error(422, "The payment response could not be read.");
        }
        order.addProperty("payment_mode", "ccavenue");
        if ("Success".equals(status)) {
            order.addProperty("payment_status", "SUCCESS");
            order.addProperty("amount_paid", amount(order, "total_amount"));
            order.addProperty("pg_transaction_id", answer.get("tracking_id"));
        } else {
            order.addProperty("payment_status", "FAILURE");
        }
        return Reply.ok(Json.obj("code", 200, "id", Json.num(order, "id", 0), "order_status", status));
    }

    // ---- table bookings

    /** {"table_booking": {restaurant_id, on_date: yyyy-MM-dd, on_time: H:mm, requests, people}}. */
    private Reply bookTable(Call call) {
        JsonObject booking = Json.child(call.body, "table_booking");
        JsonObject restaurant = ownRestaurant(call, Json.str(booking, "restaurant_id"));
        if (restaurant == null) {
            return Reply.error(404, "Restaurant not found.");
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.ENGLISH);
        dayFormat.setLenient(false);
        timeFormat.setLenient(false);
        Date day;
        Date at;
        try {
            day = dayFormat.parse(String.valueOf(Json.str(booking, "on_date")));
            at = timeFormat.parse(Json.str(booking, "on_date") + " " + Json.str(booking, "on_time"));
        } catch (ParseException e) {
            return Reply.error(422, "Please select a valid day and time.");
        }
        Calendar when = Calendar.getInstance();
        when.setTime(at);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (day.before(today.getTime())) {
            return Reply.error(422, "Please select a day from today on.");
        }
        if (Json.num(restaurant, "booking_allowed", 0) != 1 || !openOn(restaurant, when)) {
            return Reply.error(422, "The restaurant takes no table bookings on that day.");
        }
        int minutes = when.get(Calendar.HOUR_OF_DAY) * 60 + when.get(Calendar.MINUTE);
        if (minutes < Json.num(restaurant, "start_hour", 0) * 60 + Json.num(restaurant, "start_minute", 0)
                || minutes > Json.num(restaurant, "end_hour", 23) * 60 + Json.num(restaurant, "end_minute", 59)) {
            return Reply.error(422, "The restaurant is open from " + timings(restaurant) + ".");
        }
        int people = Json.num(booking, "people", 0);
        if (people < Math.max(1, Json.num(restaurant, "min_people", 1))
                || people > Json.num(restaurant, "max_people", Integer.MAX_VALUE)) {
            return Reply.error(422, "A table can be booked for " + Math.max(1, Json.num(restaurant, "min_people", 1))
                    + " to " + Json.num(restaurant, "max_people", Integer.MAX_VALUE) + " people.");
        }
        JsonObject row = Json.obj("restaurant_id", Json.num(restaurant, "id", 0), "user_id", call.userId(),
                "name", Json.str(call.user, "firstname") + " " + Json.str(call.user, "lastname"), "people", people,
                "on_date", dayFormat.format(day), "on_time", new SimpleDateFormat(STAMP, Locale.ENGLISH).format(at),
                "requests", Json.isBlank(Json.str(booking, "requests")) ? null : Json.str(booking, "requests"),
                "cur_status", "Booked", "created_at", now());
        return Reply.ok(bookingView(call.state, call.state.insert("table_bookings", row)));
    }

    private static JsonObject bookingView(State state, JsonObject booking) {
        JsonObject view = booking.deepCopy();
        JsonObject restaurant = state.byId("restaurants", Json.str(booking, "restaurant_id"));
        view.addProperty("restaurant_name", Json.str(restaurant, "name"));
        view.addProperty("cuisines", Json.str(restaurant, "cuisines"));
        view.add("restaurant_cover_images", restaurant.get("cover_images").deepCopy());
        return view;
    }

    private Reply tableBookings(Call call) {
        List<JsonObject> mine = call.state.where("table_bookings", "user_id", call.userId());
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            list.add(bookingView(call.state, mine.get(i)));
        }
        return Reply.ok(Json.obj("code", 200, "table_bookings", list));
    }

    private static String now() {
        return new SimpleDateFormat(STAMP, Locale.ENGLISH).format(new Date());
    }
}
