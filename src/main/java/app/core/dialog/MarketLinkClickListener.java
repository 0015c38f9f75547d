package app.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.ui.ToastUtils;

public final class MarketLinkClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public MarketLinkClickListener(Dialog dialog2, Activity activity2) {
        this.dialog = dialog2;
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes first, so the dialog closes whether or not the store opens.
        this.dialog.dismiss();
        // The app's own package name selects which store listing opens.
        Uri marketPlaceURI = Uri.parse("market://details?id=" + this.activity.getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", marketPlaceURI);
        try {
            this.activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(this.activity, "Unable to find application on Play store.");
        }
    }
}
