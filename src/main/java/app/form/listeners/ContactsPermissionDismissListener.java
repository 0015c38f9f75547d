/*
 * When the dialog it listens to is dismissed, asks for the READ_CONTACTS runtime permission on
 * behalf of the fragment, using request code 105.
 */
package app.form.listeners;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

public class ContactsPermissionDismissListener implements DialogInterface.OnDismissListener {
  public final CreateVisitorFragment fragment;

  public ContactsPermissionDismissListener(CreateVisitorFragment fragment) {
    this.fragment = fragment;
  }

  @Override @TargetApi(Build.VERSION_CODES.M) public void onDismiss(DialogInterface dialog) {
    // The fragment's permission-result handling must check for this same code, 105, to recognise
    // the answer.
    fragment.requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 105);
  }
}
