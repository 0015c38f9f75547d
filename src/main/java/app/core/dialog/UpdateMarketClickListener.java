package app.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.num.lockated_pms.updateapp.UpdateAppActivity;

import app.core.ui.ToastUtils;

public class UpdateMarketClickListener implements View.OnClickListener {
    public final UpdateAppActivity activity;
    public final Dialog dialog;

    public UpdateMarketClickListener(UpdateAppActivity updateAppActivity, Dialog dialog2) {
        this.activity = updateAppActivity;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Activity activity2 = this.activity;
        Uri marketPlaceURI = Uri.parse("market://details?id=" + activity2.getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", marketPlaceURI);
        try {
            activity2.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Only a missing store handler is caught here; the user sees a toast instead of a
            // crash.
            ToastUtils.showToast(activity2, "Unable to find application on Play store.");
        }
        // This runs on both paths, so the activity closes whether or not the store opened.
        this.activity.finish();
    }
}
