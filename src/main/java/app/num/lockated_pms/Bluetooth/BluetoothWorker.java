/*
 * A WorkManager task that restarts BluetoothServices: it stops the service when the service's
 * static running flag is set, sleeps two seconds on the worker thread, starts the service again
 * and returns success.
 */
package app.num.lockated_pms.Bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class BluetoothWorker
        extends Worker {
    public Context context;

    public BluetoothWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public ListenableWorker.Result doWork() {
        // restarts the Bluetooth service after a short pause
        Intent serviceIntent = new Intent(this.context, BluetoothServices.class);
        if (BluetoothServices.running) {
            this.context.stopService(serviceIntent);
        }
        try {
            // An interrupt during the pause is only printed, so the restart still goes ahead.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // From API 26 up a foreground start is used, so the service must call startForeground soon
        // after it starts.
        if (Build.VERSION.SDK_INT >= 26) {
            this.context.startForegroundService(serviceIntent);
        } else {
            this.context.startService(serviceIntent);
        }
        return new ListenableWorker.Result.Success();
    }
}
