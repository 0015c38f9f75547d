// Stand-in backend (stands in for the app's REST backend): what the app's background parts send:
// the phone registered for contact tracing (its Bluetooth device, with the user's beacon id), the
// contacts its Bluetooth service met (another registered beacon near by) and the running count of
// contacts it adds to its device. Push devices (POST /user_devices.json) are in AccountArea.
package stub.server;

import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class BackgroundArea implements Area {
    @Override
    public void addRoutes(Routes routes) {
        routes.post("/btdevices.json", SIGNED_IN, this::registerDevice)
                .put("/btdevices/{id}.json", SIGNED_IN, this::updateDevice)
                .post("/contact_btdevices.json", SIGNED_IN, this::recordContact);
    }

    /** {user_id, beacon_id, device_type, device_name}: one device a user and device name; answers it with its id. */
    private Reply registerDevice(Call call) {
        String beacon = Json.str(call.body, "beacon_id");
        if (Json.isBlank(beacon)) {
            return Reply.error(422, "Beacon can't be blank.");
        }
        JsonObject device = null;
        for (JsonObject row : call.state.where("btdevices", "user_id", call.userId())) {
            if (String.valueOf(Json.str(call.body, "device_name")).equals(String.valueOf(Json.str(row, "device_name")))) {
                device = row;
            }
        }
        if (device == null) {
            device = call.state.insert("btdevices", Json.obj("user_id", call.userId(), "contact_count", 0, "active", false));
        }
        device.addProperty("beacon_id", beacon);
        device.addProperty("device_type", Json.str(call.body, "device_type"));
        device.addProperty("device_name", Json.str(call.body, "device_name"));
        return Reply.ok(view(device));
    }

    /** ?add_ct=N adds N contacts to the caller's device; btdevice[a]=1 marks it active. */
    private Reply updateDevice(Call call) {
        JsonObject device = call.state.byId("btdevices", call.pathValue("id"));
        if (device == null || Json.num(device, "user_id", 0) != call.userId()) {
            return Reply.error(404, "No such device.");
        }
        int added;
        try {
            added = call.param("add_ct") == null ? 0 : Integer.parseInt(call.param("add_ct").trim());
        } catch (NumberFormatException e) {
            return Reply.error(422, "Contact count must be a number.");
        }
        if (added < 0) {
            return Reply.error(422, "Contact count can't be negative.");
        }
        device.addProperty("contact_count", Json.num(device, "contact_count", 0) + added);
        if (call.param("btdevice[a]") != null) {
            device.addProperty("active", "1".equals(call.param("btdevice[a]")));
        }
        return Reply.ok(view(device));
    }

    /** {beacon_id, contact_beacon_id, latitude, longitude}: the caller's beacon met another one there. */
    private Reply recordContact(Call call) {
        String contactBeacon = Json.str(call.body, "contact_beacon_id");
        if (Json.isBlank(contactBeacon)) {
            return Reply.error(422, "Contact beacon can't be blank.");
        }
        JsonObject own = call.state.first("btdevices", "beacon_id", Json.str(call.body, "beacon_id"));
        if (own == null || Json.num(own, "user_id", 0) != call.userId()) {
            return Reply.error(422, "Register this device first.");
        }
        JsonObject met = call.state.first("btdevices", "beacon_id", contactBeacon);
        JsonObject contact = call.state.insert("contact_btdevices", Json.obj("user_id", call.userId(),
                "btdevice_id", Json.num(own, "id", 0),
                "contact_btdevice_id", met == null ? null : Json.num(met, "id", 0),
                "contact_user_id", met == null ? null : Json.num(met, "user_id", 0),
                "latitude", Json.str(call.body, "latitude"), "longitude", Json.str(call.body, "longitude")));
        return Reply.ok(Json.obj("code", 200, "contact_btdevice", contact.deepCopy()));
    }

    /** The device without its beacon id (the owner's session token). */
    private static JsonObject view(JsonObject device) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> member : device.entrySet()) {
            if (!member.getKey().equals("beacon_id")) {
                view.add(member.getKey(), member.getValue().deepCopy());
            }
        }
        return view;
    }
}
