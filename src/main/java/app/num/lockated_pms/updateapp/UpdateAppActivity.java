/*
 * Presents an update prompt: the activity dims its own window and shows a bottom-anchored dialog
 * carrying the message passed in the starting intent. The dialog ignores back presses and outside
 * taps, so it closes only through its close icon or update button, whose listeners receive both
 * this activity and the dialog. onDestroy dismisses it if it is still showing.
 */
package app.num.lockated_pms.updateapp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.dialog.UpdateExitClickListener;
import app.core.dialog.UpdateMarketClickListener;
import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

public class UpdateAppActivity extends AppCompatActivity {
    public static final int Initialflag = 0;
    public String message;
    private Dialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        // The activity window itself supplies the 75% dim behind its content.
        getWindow().getAttributes().dimAmount = 0.75f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (getIntent().getExtras() != null) {
            boolean forceUpdate = getIntent().getExtras().getBoolean("force_close");
            message = getIntent().getExtras().getString("message");
        }
        // Without extras, message stays null and the text view shows empty text.
        final String UpdateAppMsg=message;
        dialog = new Dialog(UpdateAppActivity.this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Clearing the dialog's own dim flag keeps it from stacking a second dim over the
        // activity's.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_app);
        ImageView close_img = dialog.findViewById(R.id.ivClose);
        TextView textView = dialog.findViewById(R.id.tvUpdateText);
        Button btnSubmit = dialog.findViewById(R.id.btnUpdate);
        textView.setText(UpdateAppMsg);
        close_img.setOnClickListener(new UpdateExitClickListener(UpdateAppActivity.this, dialog));
        btnSubmit.setOnClickListener(new UpdateMarketClickListener(UpdateAppActivity.this, dialog));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            // Dismissing before destruction avoids leaking the dialog's window past the activity.
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
