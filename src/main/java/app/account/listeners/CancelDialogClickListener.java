/*
 * Dialog button listener that just dismisses its dialog; the constructor ignores the fragment it
 * is given and stores nothing.
 */
package app.account.listeners;

import android.content.DialogInterface;

import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public CancelDialogClickListener(PersonalInfoFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
