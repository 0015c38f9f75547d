/*
 * Dismisses the stored alert dialog whenever the view it is attached to is clicked.
 */
package app.helpdesk.listeners;

import android.view.View;

import app.num.lockated_pms.crm.Helpdesk.Activity.HelpDeskDetailViewActivity;

import androidx.appcompat.app.AlertDialog;

public class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    
    public DismissDialogClickListener(HelpDeskDetailViewActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
