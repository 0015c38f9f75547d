/*
 * Wraps an Activity to check and request camera, storage and location permissions through the
 * AndroidX compat helpers. Each request method uses its own request code: 3 for camera, 2 and 8
 * for storage, 5 for location. The activity's onRequestPermissionsResult can therefore tell the
 * answers apart. Only the location request shows its own explanation first; the others send the
 * same request whether or not a rationale is due.
 */
package app.core.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
  public Activity activity;

  public PermissionHelper(Activity activity) {
    this.activity = activity;
  }

  public boolean hasCameraPermission() {
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
        PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Checks the same WRITE_EXTERNAL_STORAGE permission as hasExternalStoragePermission, so the two
   * always agree.
   */
  public boolean hasStoragePermission() {
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
        PackageManager.PERMISSION_GRANTED;
  }

  public boolean hasExternalStoragePermission() {
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED;
  }

  /**
   * ImagePicker calls this when CAMERA is declared but not granted. The method returns before the
   * user answers, and the answer reaches the activity later under code 3.
   */
  public void requestCameraPermission() {
    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 3);
    } else {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 3);
    }
  }
  
  public void requestStoragePermission() {
    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      ActivityCompat.requestPermissions(activity,
          new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    } else {
      ActivityCompat.requestPermissions(activity,
          new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }
  }

    /**
     * When the system says a rationale is due, a dialog explains why location is needed first.
     * Grant permission then requests with code 5, while Deny only closes the dialog and requests
     * nothing. Otherwise the request goes out directly with the same code.
     */
    public void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
           //show alert dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Not cancelable, so back or an outside tap cannot dismiss it; the user has to pick
            // one of the two buttons.
            builder.setCancelable(false);
            builder.setMessage("Please grant access to location permission so that we can send you alerts to maintain social distancing. " +
                "Also it will be helpful in attendance, tickets & performing tasks on assets & services.");


            builder.setPositiveButton("Grant permission", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},5);
                    }
                });

            builder.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},5);
        }
    }

  /**
   * Requests the same permission as requestStoragePermission but under code 8, so the result
   * handler can tell which flow asked.
   */
  public void requestStorageAccess(){
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          ActivityCompat.requestPermissions(activity,
              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8);
      } else {
          ActivityCompat.requestPermissions(activity,
              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8);
      }
  }
}
