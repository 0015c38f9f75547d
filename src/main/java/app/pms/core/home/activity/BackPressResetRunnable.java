package app.pms.core.home.activity;

import app.num.lockated_pms.Home.activity.CRMActivity;

/**
 * Posted 2000 ms after the first back press on the home screen; disarms the double-back exit.
 */
public class BackPressResetRunnable implements Runnable {
    public final CRMActivity activity;

    public BackPressResetRunnable(CRMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
