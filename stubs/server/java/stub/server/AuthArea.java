// Stand-in backend (stands in for the app's REST backend): signing in, checking a mobile number by
// a one-time code, and resetting a forgotten password by a one-time code. Codes are kept in the
// state and "texted" to the number; whoever holds the phone (a test, the start runner) reads them
// from StubServer.lastOtp.
package stub.server;

import static stub.server.Routes.Access.OPEN;
import static stub.server.Routes.Access.SIGNED_IN;

import com.google.gson.JsonObject;

final class AuthArea implements Area {
    static final String VERIFY_NUMBER = "verify_number";
    static final String RESET_PASSWORD = "reset_password";

    @Override
    public void addRoutes(Routes routes) {
        routes.post("/api/users/sign_in", OPEN, this::signIn)
                .post("/api/users/forgot_password_otp", OPEN, this::forgotPassword)
                .post("/generate_code", SIGNED_IN, this::generateCode)
                .post("/verify_code", SIGNED_IN, this::verifyCode);
    }

    /** {user:{email, password}}: the email may also be the mobile number. A refusal carries "error". */
    private Reply signIn(Call call) {
        JsonObject given = Json.child(call.body, "user");
        JsonObject user = call.state.userByLogin(Json.str(given, "email"));
        String password = Json.str(given, "password");
        if (user == null || password == null || !password.equals(Json.str(user, "password"))) {
            return Reply.ok(Json.obj("code", 401, "error", "Invalid email or password."));
        }
        String token = call.state.issueToken(user);
        return Reply.ok(Json.obj("code", 200, "id", Json.num(user, "id", 0), "spree_api_key", token,
                "email", Json.str(user, "email"), "firstname", Json.str(user, "firstname"),
                "lastname", Json.str(user, "lastname"), "mobile", Json.str(user, "mobile"),
                "user_type", Json.str(user, "user_type"), "number_verified", Json.num(user, "number_verified", 0)));
    }

    /**
     * Step one, {request_otp:"1", mobile}: texts a code to the registered mobile of the user whose
     * mobile or email was given. Step two, {verify_otp:"1", mobile, otp, newpassword,
     * newpassword_confirm}: sets the new password. The app reads "message" and "code" of both.
     */
    private Reply forgotPassword(Call call) {
        JsonObject user = call.state.userByLogin(Json.str(call.body, "mobile"));
        if (user == null) {
            return Reply.error(404, "No account is registered with this mobile number or email.");
        }
        String mobile = Json.str(user, "mobile");
        if (Json.bool(call.body, "verify_otp")) {
            String password = Json.str(call.body, "newpassword");
            if (Json.isBlank(password) || password.length() < 6) {
                return Reply.ok(Json.obj("code", 422, "message", "Password must have at least 6 characters."));
            }
            if (!password.equals(Json.str(call.body, "newpassword_confirm"))) {
                return Reply.ok(Json.obj("code", 422, "message", "New password and confirmation do not match."));
            }
            if (!call.state.useCode(RESET_PASSWORD, mobile, Json.str(call.body, "otp"))) {
                return Reply.ok(Json.obj("code", 422, "message", "Invalid OTP."));
            }
            user.addProperty("password", password);
            return Reply.ok(Json.obj("code", 200, "message", "Password changed successfully."));
        }
        call.state.sendCode(RESET_PASSWORD, mobile);
        // The code itself goes to the phone only; "otp" tells the app that one was sent.
        return Reply.ok(Json.obj("code", 200, "otp", "sent",
                "message", "OTP sent to your registered mobile number ending " + mobile.substring(Math.max(0, mobile.length() - 4)) + "."));
    }

    /** {token, mobile, change_number}: texts a code to the number the signed-in user gives. */
    private Reply generateCode(Call call) {
        String mobile = Json.str(call.body, "mobile");
        if (mobile == null || !mobile.matches("\\d{10}")) {
            return Reply.ok(Json.obj("code", 422, "error", "Enter a valid 10 digit mobile number."));
        }
        JsonObject owner = call.state.first("users", "mobile", mobile);
        if (owner != null && Json.num(owner, "id", 0) != call.userId()) {
            return Reply.ok(Json.obj("code", 422, "error", "This mobile number is already registered."));
        }
        call.state.sendCode(VERIFY_NUMBER, mobile);
        return Reply.ok(Json.obj("code", 200, "message", "OTP sent to " + mobile + "."));
    }

    /** {token, mobile, otp}: a right code makes the number the user's, verified. */
    private Reply verifyCode(Call call) {
        String mobile = Json.str(call.body, "mobile");
        if (mobile == null || !call.state.useCode(VERIFY_NUMBER, mobile, Json.str(call.body, "otp"))) {
            return Reply.ok(Json.obj("code", 422, "verified", false, "message", "Invalid OTP."));
        }
        call.user.addProperty("mobile", mobile);
        call.user.addProperty("number_verified", 1);
        return Reply.ok(Json.obj("code", 200, "verified", true, "message", "Mobile number verified."));
    }
}
