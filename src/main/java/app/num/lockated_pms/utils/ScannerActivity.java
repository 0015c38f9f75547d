package app.num.lockated_pms.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;

import l.a.a.a.b_2;
import l.a.a.a.c_2;
import l.a.a.b.a_2;

public class ScannerActivity extends Activity implements a_2.b_2 {

    public a_2 scannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        scannerView = new a_2(this);
        setContentView(scannerView);
    }

    @Override
    public void onStop() {
        super.onStop();
        scannerView.a();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.a();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        // start the camera on its handler thread, preferring the back-facing camera
        l.a.a.a.a_2 cameraView = scannerView;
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
        // Created once and reused on later resumes.
        if (cameraView.f == null) {
            cameraView.f = new c_2(cameraView);
        }
        c_2 cameraThread = cameraView.f;
        // The open request runs on the looper of cameraView.f, not inside onResume.
        new Handler(cameraThread.getLooper()).post(new b_2(cameraThread, cameraId));
    }
}
