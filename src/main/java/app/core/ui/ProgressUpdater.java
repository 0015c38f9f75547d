/*
 * Self-rescheduling task that copies the video's position into the activity's currentPosition,
 * time text and seek bar once a second.
 */
package app.core.ui;

import android.os.Handler;

import app.num.lockated_pms.utils.ShowVideoDialogActivity;

public class ProgressUpdater implements Runnable {

    public final ShowVideoDialogActivity activity;
    public final Handler handler;

    public ProgressUpdater(ShowVideoDialogActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Polling ends with the screen.
        if (activity.isDestroyed()) {
            return;
        }
        try {
            activity.currentPosition = activity.videoView.getCurrentPosition();
            activity.currentTimeText.setText(activity.formatTime(activity.currentPosition));
            activity.seekBar.setProgress(activity.currentPosition);
            // Reposting happens only after a successful update, so an IllegalStateException from
            // the video view ends the loop.
            handler.postDelayed(this, 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
