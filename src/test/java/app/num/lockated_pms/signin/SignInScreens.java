package app.num.lockated_pms.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.num.lockated_pms.R;
import app.num.lockated_pms.Screens;

/** What the sign-in tests share: waiting for the server's replies, typing and tapping as a user. */
final class SignInScreens extends Screens {
    private SignInScreens() {
    }

    /** Types the texted code into the OTP screen's five boxes, a digit each. */
    static void typeCode(Activity activity, String code) {
        int[] boxes = {R.id.mEditOTPOne, R.id.mEditOTPTwo, R.id.mEditOTPThree, R.id.mEditOTPFOUR, R.id.mEditOTPFive};
        for (int i = 0; i < boxes.length; i++) {
            type(activity, boxes[i], code.substring(i, i + 1));
        }
    }

    /** The class of the screen the activity started last, leaving it to be read again. */
    static String startedClass(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
