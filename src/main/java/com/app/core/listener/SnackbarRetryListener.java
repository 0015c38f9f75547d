package com.app.core.listener;

import android.view.View;

import app.num.lockated_pms.splash.SplashActivity;

/**
 * The Retry action of the splash screen's offline snackbar: routes the user again, which repeats
 * the site, account and role requests.
 */
public class SnackbarRetryListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SnackbarRetryListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.routeUser();
    }
}
