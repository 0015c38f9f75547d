package com.app.core.listener;

import android.app.Activity;

import app.num.lockated_pms.Home.activity.CRMActivity;
import app.num.lockated_pms.splash.SplashActivity;
import c.a.a.typeadapters.AppPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Receives this device's push token, stores it as the GCM id and then registers the device with
 * the server.
 */
public class FcmTokenListener implements OnSuccessListener<InstanceIdResult> {
    public final Activity activity;

    public FcmTokenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        new AppPreferences(activity).setGcmId(instanceIdResult.getToken());
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).sendDeviceDetails();
        } else if (activity instanceof CRMActivity) {
            ((CRMActivity) activity).registerDevice();
        }
    }
}
