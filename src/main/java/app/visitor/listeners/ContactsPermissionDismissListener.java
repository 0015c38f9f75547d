/*
 * Asks for the contacts-read permission through CreateVisitor whenever the dialog this listener
 * watches is dismissed.
 */
package app.visitor.listeners;

import android.annotation.TargetApi;
import android.content.DialogInterface;

import app.num.lockated_pms.visitor.activity.CreateVisitor;

public class ContactsPermissionDismissListener implements DialogInterface.OnDismissListener {

    public final CreateVisitor
            visitor;

    public ContactsPermissionDismissListener(CreateVisitor createVisitor) {
        this.visitor = createVisitor;
    }

    /**
     * Activity.requestPermissions exists only from API 23, and the result comes back to the
     * activity tagged with request code 105.
     */
    @TargetApi(23)
    public void onDismiss(DialogInterface dialogInterface) {
        this.visitor.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 105);
    }
}
