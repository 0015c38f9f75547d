/*
 * Shows a read-only dialog with terms text from the "term" argument and a close icon.
 * onCreateDialog builds a titleless dialog from the terms layout, which outside touches do not
 * close. onStart then dims the screen behind it to 0.75 and makes the window background
 * transparent. The close icon is the only control, and onClick dismisses the dialog.
 */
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

import androidx.fragment.app.DialogFragment;

public class TermsDialog extends DialogFragment implements View.OnClickListener {

    public ImageView closeButton;
    public TextView termsText;

    public Window dialogWindow;


    /**
     * Shown only when getArguments() is null.
     */
    public String terms = "No Terms";

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View termsDialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_terms_and_condition, new LinearLayout(getActivity()), false);
        new AppPreferences(getActivity());
        closeButton = termsDialogView.findViewById(R.id.imageClose);
        termsText = termsDialogView.findViewById(R.id.txtTerms);
        closeButton.setOnClickListener(this);
        if (getArguments() != null) {
            // If arguments exist without a "term" key, getString returns null and the text view
            // shows nothing, not "No Terms".
            terms = getArguments().getString("term");
        }
        termsText.setText(terms);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Outside touches do not close the dialog, leaving the close icon as the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The wrap-content size is applied after show(), and the content view is set after that.
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(termsDialogView);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

        // Only the close icon registers this listener.
        if (view.getId() == R.id.imageClose) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onStart() {
        // onStart runs after onCreateDialog, so the transparent background set here replaces the
        // white ColorDrawable from onCreateDialog.
        super.onStart();

        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
