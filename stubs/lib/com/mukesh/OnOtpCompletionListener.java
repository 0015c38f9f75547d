// Stand-in for com.mukesh:android-otpview-pinview (not served by the registry): the listener the
// OTP view calls once every box holds a digit.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
