/*
 * Starts the player UI once the video is ready: hides the loading bar, shows the pause icon, fills
 * the time labels and sizes the seek bar to the duration. It also starts a progress updater and a
 * seek listener. One Handler drives the updater, and it is cancelled when the video view leaves
 * the window or when the video is prepared again.
 */
package app.core.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import app.num.lockated_pms.R;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayerFragment owner;

    /**
     * Kept so that a later prepare or a detach can cancel the updates already queued.
     */
    private Handler progressHandler;

    private final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Dropping every pending callback stops progress updates from touching views that have
            // left the window.
            if (progressHandler != null) {
                progressHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    public PlayerPreparedListener(PlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                // The loading bar is shown while buffering and hidden again when buffering ends.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    owner.progressBar.setVisibility(View.VISIBLE);
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    owner.progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        });

        owner.progressBar.setVisibility(View.GONE);

        owner.playButton.setImageResource(R.drawable.pause_button);

        owner.seekPosition = owner.videoView.getCurrentPosition();

        owner.lastPosition = owner.videoView.getDuration();
        owner.endTimeText.setText(owner.formatTime(owner.lastPosition));
        owner.startTimeText.setText(owner.formatTime(owner.seekPosition));
        // The position and duration are in milliseconds, so the seek bar's units are milliseconds
        // too; a 90000 ms video gives a maximum of 90000.
        owner.seekBar.setMax(owner.lastPosition);

        // Cancelling the old handler keeps a second prepare from running two update loops.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        final Handler h = new Handler();
        progressHandler = h;
        // Removing first keeps the detach listener registered only once across repeated prepares.
        owner.videoView.removeOnAttachStateChangeListener(detachListener);
        owner.videoView.addOnAttachStateChangeListener(detachListener);
        // The first progress update runs one second after preparation, and the updater is given
        // the handler it runs on.
        h.postDelayed(new PlayerProgressUpdater(owner, h), 1000);

        owner.seekBar.setOnSeekBarChangeListener(new VideoSeekListener(owner));

    }
}
