/*
 * Asks for permission to read contacts as soon as the explaining dialog is dismissed, however it
 * was closed.
 */
package app.visitor.supportstaff.listeners;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;

import app.num.lockated_pms.visitor.support_staff.activity.CreateSupportStaff;

public class ContactsPermissionDismissListener implements DialogInterface.OnDismissListener{

  public final CreateSupportStaff staffActivity;

  public ContactsPermissionDismissListener(CreateSupportStaff activity) {
    staffActivity = activity;
  }

  /**
   * Activity.requestPermissions exists from API 23. The result arrives in the activity's
   * permission callback with request code 105.
   */
  @TargetApi(23)
  @Override
  public void onDismiss(DialogInterface dialog) {
    staffActivity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
            105);
  }
}
