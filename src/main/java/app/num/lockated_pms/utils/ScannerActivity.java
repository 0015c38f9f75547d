package app.num.lockated_pms.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Bundle;

import app.core.ui.ScannerResumeListener;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

    public ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    public void onStop() {
        super.onStop();
        scannerView.stopCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        // start the camera on its handler thread, preferring the back-facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Picks the first back-facing camera. Without one it ends on the last index, so a lone
        // front camera at 0 gives 0. With no cameras it stays -1.
        int cameraId = -1;
        for (int index = 0; index < numberOfCameras; index++) {
            Camera.getCameraInfo(index, cameraInfo);
            cameraId = index;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        // The view opens the camera on its own handler thread, not inside onResume.
        scannerView.startCamera(cameraId);
    }

    // The decompiled copy lost this callback. The scanned text is shown in a dialog whose
    // button resumes scanning.
    @Override
    public void handleResult(Result result) {
        new AlertDialog.Builder(this)
                .setMessage(result.getText())
                .setPositiveButton(android.R.string.ok, new ScannerResumeListener(this))
                .show();
    }
}
