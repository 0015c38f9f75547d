/*
 * Receives the result of an update check and shows a dialog only when an update is available and
 * the activity is still alive. The dialog is built from dialog_update_app and anchored to the
 * bottom of the screen. Its close icon is wired to DialogDismissListener, and its update button to
 * MarketLinkClickListener, which dismisses the dialog and opens the store page. Because
 * setCancelable(false) blocks both back and outside taps, one of those two controls is the only
 * way to close it.
 */
package app.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.num.lockated_pms.R;

import app.core.ui.ToastUtils;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Shows a non-cancelable update dialog at the bottom of the screen, only when the result's
 * updateAvailability() is UPDATE_AVAILABLE.
 */
public final class UpdateDialogPresenter implements OnSuccessListener {
    public final Activity activity;

    public UpdateDialogPresenter(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast requires that this listener was registered on a task that yields AppUpdateInfo.
        AppUpdateInfo it = (AppUpdateInfo) obj;
        if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            Activity activity2 = this.activity;
            // This check avoids attaching a dialog window to an activity that has already
            // finished.
            if (ToastUtils.isActivityAlive(activity2)) {
                Dialog mDialog = new Dialog(activity2);
                Window window = mDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                // Clearing FLAG_DIM_BEHIND leaves the screen behind undimmed.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                // The attributes are written back before setContentView and show(), so the dialog
                // opens with bottom gravity and no dimming.
                window.setAttributes(wlp);
                mDialog.setCancelable(false);
                mDialog.setContentView(R.layout.dialog_update_app);
                ((ImageView) mDialog.findViewById(R.id.ivClose)).setOnClickListener(new DialogDismissListener(mDialog));
                ((TextView) mDialog.findViewById(R.id.tvUpdateText)).setText("New version of app is available.");
                ((Button) mDialog.findViewById(R.id.btnUpdate)).setOnClickListener(new MarketLinkClickListener(mDialog, activity2));
                mDialog.show();
            }
        }
    }
}
