package app.facility.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.num.lockated_pms.R;
import c.a.a.typeadapters.AppPreferences;

import b.o.c.l_2;

/**
 * Shows the text passed under "term". The dialog closes only from the close icon, because outside
 * touches are disabled.
 */
public class TermsDialog extends l_2 implements View.OnClickListener {

    public ImageView closeButton;
    public TextView termsText;

    public Window dialogWindow;


    /**
     * Shown only when h_4 is null.
     */
    public String terms = "No Terms";

    @Nullable
    @Override
    public Dialog U0(@Nullable Bundle savedInstanceState) {

        View termsDialogView = o().getLayoutInflater().inflate(R.layout.fragment_terms_and_condition, new LinearLayout(o()), false);
        new AppPreferences(o());
        closeButton = termsDialogView.findViewById(R.id.imageClose);
        termsText = termsDialogView.findViewById(R.id.txtTerms);
        closeButton.setOnClickListener(this);
        if (h_4 != null) {
            // getString returns null for a missing key, which replaces "No Terms". TextView shows
            // null as empty text.
            terms = h_4.getString("term");
        }
        termsText.setText(terms);
        Dialog dialog = new Dialog(o());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(termsDialogView);
        return dialog;
    }

    @Override
    public void c0(@Nullable Bundle savedInstanceState) {
        super.c0(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.imageClose) {
            j0.dismiss();
        }
    }

    /**
     * Same window styling as CancelBookingDialog: a 0.75 dim behind the window and a transparent
     * background.
     */
    @Override
    public void u0() {
        super.u0();

        dialogWindow = j0.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
