/*
 * Runs logout once confirmed. It dismisses the dialog, turns off Bluetooth and its service, clears
 * stored preferences and notifications, then restarts at IndexActivity in a fresh task. All steps
 * share one try, so an exception part way through skips the rest, navigation included.
 */
package app.account.listeners;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

import app.num.lockated_pms.Bluetooth.BluetoothServices;
import app.num.lockated_pms.Home.account.fragment.PersonalInfoFragment;
import app.num.lockated_pms.Home.activity.IndexActivity;

import app.module.RoleManager;

public class LogoutDialogClickListener implements DialogInterface.OnClickListener {

    public final PersonalInfoFragment fragment;

    public LogoutDialogClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            // turn Bluetooth off and stop the Bluetooth service before logging out
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on devices without Bluetooth, and disabling is
            // attempted only when the adapter is on.
            if (defaultAdapter != null && defaultAdapter.isEnabled()) {
                try {
                    defaultAdapter.disable();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            if (BluetoothServices.running) {
                Intent intent = new Intent(fragment.activity, BluetoothServices.class);
                fragment.activity.stopService(intent);
            }
            fragment.preferences.clearPreferences();
            RoleManager.getInstance().context = null;
            ((NotificationManager) fragment.activity.getSystemService("notification")).cancelAll();
            Intent intent = new Intent(fragment.activity, IndexActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the task before IndexActivity starts, so
            // Back cannot reach the logged-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
            fragment.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
