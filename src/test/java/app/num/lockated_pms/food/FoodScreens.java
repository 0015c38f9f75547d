package app.num.lockated_pms.food;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.num.lockated_pms.Screens;
import app.num.lockated_pms.crm.food_and_beverages.activity.FoodAndBeveragesMainActivity;
import app.restaurant.menu.Restaurant;
import app.restaurant.menu.RestaurantResponse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** What the food tests share: waiting, tapping, lists, the F&B tabs, and orders/bookings placed at the server. */
final class FoodScreens extends Screens {
    private FoodScreens() {
    }

    /** The F&B screen opened on a tab (0 restaurants, 1 my bookings, 2 my orders), as the home screen opens it. */
    static FoodAndBeveragesMainActivity openTab(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodAndBeveragesMainActivity.class)
                .putExtra("crmItemChildPosition", position);
        return Robolectric.buildActivity(FoodAndBeveragesMainActivity.class, intent).setup().get();
    }

    /** The tab's page once its list has loaded (the loaded() test holds). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FoodAndBeveragesMainActivity activity, Class<T> type, java.util.function.Predicate<T> loaded)
            throws InterruptedException {
        Object[] found = new Object[1];
        idleUntil(type.getSimpleName(), () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && loaded.test((T) fragment)) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** A restaurant as the list screen hands it on (the server's list entry). */
    static Restaurant restaurant(StubServer server, String token, int id) throws Exception {
        RestaurantResponse response = new Gson().fromJson(call(server, "GET", "/pms/admin/restaurants.json?token=" + token, null),
                RestaurantResponse.class);
        for (Restaurant restaurant : response.getRestaurants()) {
            if (restaurant.getRestaurantId() == id) {
                return restaurant;
            }
        }
        throw new IllegalArgumentException("no restaurant " + id);
    }

    /** Places an order at the server as the order screen posts it. */
    static JsonObject order(StubServer server, String token, int restaurantId, int menuId, int quantity) throws Exception {
        return new Gson().fromJson(call(server, "POST", "/pms/food_orders.json?token=" + token,
                "{\"food_order\":{\"restaurant_id\":" + restaurantId + ",\"requests\":\"\",\"items_attributes\":[{\"menu_id\":"
                        + menuId + ",\"quantity\":" + quantity + "}]}}"), JsonObject.class);
    }

    /** Books a table at the server as the booking form posts it. */
    static JsonObject bookTable(StubServer server, String token, String onDate, String onTime, int people, String requests) throws Exception {
        return new Gson().fromJson(call(server, "POST", "/pms/table_bookings.json?token=" + token,
                "{\"table_booking\":{\"restaurant_id\":1,\"on_date\":\"" + onDate + "\",\"on_time\":\"" + onTime
                        + "\",\"people\":" + people + ",\"requests\":\"" + requests + "\"}}"), JsonObject.class);
    }

    private static String call(StubServer server, String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
