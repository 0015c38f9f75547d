/*
 * Refreshes the player's elapsed-time display once a second. Each run copies the video's current
 * position into the owner's seekPosition, start-time text and seek bar, then posts itself again on
 * the handler, so the loop starts when it is first posted.
 */
package app.core.ui;

import android.os.Handler;

public class PlayerProgressUpdater implements Runnable {
    public final PlayerFragment owner;
    public final Handler handler;

    public PlayerProgressUpdater(PlayerFragment owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            owner.seekPosition = owner.videoView.getCurrentPosition();
            owner.startTimeText.setText(owner.formatTime(owner.seekPosition));
            owner.seekBar.setProgress(owner.seekPosition);
            // Rescheduling happens only after a successful update, so an IllegalStateException
            // ends the loop for good.
            handler.postDelayed(this, 1000);
        }
        catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
