// Stand-in backend (stands in for the app's REST backend): the signed-in user's account: the
// profile and its update (names, email, avatar; a new mobile number is texted a code first), the
// role permissions of the user's type, and the devices registered for push messages.
package stub.server;

import static stub.server.Routes.Access.OPEN;
import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonObject;

import java.util.Base64;

final class AccountArea implements Area {
    @Override
    public void addRoutes(Routes routes) {
        routes.get("/api/users/account", SIGNED_IN, call -> Reply.ok(Views.account(call.state, call.user, call.token)))
                .put("/api/users", SIGNED_IN, this::updateUser)
                .get("/role_permissions.json", SIGNED_IN, call -> Reply.ok(Views.role(call.state, call.user)))
                .post("/user_devices.json", SIGNED_IN, this::registerDevice)
                .get("/uploads/avatars/{userId}/{file}", OPEN, this::avatar);
    }

    /** {user:{firstname, lastname, email, mobile, avatar(base64)}}: any of them. */
    private Reply updateUser(Call call) {
        JsonObject given = Json.child(call.body, "user");
        String email = Json.str(given, "email");
        JsonObject emailOwner = Json.isBlank(email) ? null : call.state.userByLogin(email);
        if (emailOwner != null && emailOwner != call.user) {
            return Reply.ok(Json.obj("code", 422, "error", "Email has already been taken."));
        }
        String mobile = Json.str(given, "mobile");
        boolean newMobile = !Json.isBlank(mobile) && !mobile.equals(Json.str(call.user, "mobile"));
        if (newMobile && call.state.first("users", "mobile", mobile) != null) {
            return Reply.ok(Json.obj("code", 422, "error", "This mobile number is already registered."));
        }
        for (String key : new String[]{"email", "firstname", "lastname"}) {
            if (!Json.isBlank(Json.str(given, key))) {
                call.user.addProperty(key, Json.str(given, key).trim());
            }
        }
        String avatar = Json.str(given, "avatar");
        if (!Json.isBlank(avatar)) {
            byte[] image = Base64.getMimeDecoder().decode(avatar.replaceFirst("^data:[^,]*,", ""));
            String path = "/uploads/avatars/" + call.userId() + "/" + System.nanoTime() + ".jpg";
            call.state.putFile(path, image);
            call.user.addProperty("avatar_url", call.baseUrl + path);
        }
        if (newMobile) {
            // The number changes once its code is verified (POST /verify_code).
            call.state.sendCode(AuthArea.VERIFY_NUMBER, mobile);
            return Reply.ok(Json.obj("code", 200, "otp", "sent", "message", "OTP sent to " + mobile + "."));
        }
        return Reply.ok(Views.user(call.user));
    }

    /** {user_device:{device_id, app_id, device_type, gcm_key, device_name, device_os_version, app_version}}. */
    private Reply registerDevice(Call call) {
        JsonObject given = Json.child(call.body, "user_device");
        JsonObject device = null;
        for (JsonObject row : call.state.where("user_devices", "user_id", call.userId())) {
            if (String.valueOf(Json.str(given, "gcm_key")).equals(String.valueOf(Json.str(row, "gcm_key")))
                    && String.valueOf(Json.str(given, "device_name")).equals(String.valueOf(Json.str(row, "device_name")))) {
                device = row;
            }
        }
        if (device == null) {
            device = call.state.insert("user_devices", Json.obj("user_id", call.userId()));
        }
        for (String key : given.keySet()) {
            if (!key.equals("id") && !key.equals("user_id")) {
                device.add(key, given.get(key).deepCopy());
            }
        }
        return Reply.ok(Json.obj("code", 200, "message", "Device registered.", "user_device", device.deepCopy()));
    }

    private Reply avatar(Call call) {
        byte[] image = call.state.file(call.path);
        return image == null ? Reply.error(404, "No such file.") : Reply.file(image, "image/jpeg");
    }
}
