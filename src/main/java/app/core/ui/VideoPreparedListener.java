/*
 * Sets up the video screen once the media is ready. It links buffering events to the progress
 * spinner, fills in the duration and the current time, and sets the seek bar's maximum to the
 * duration. It then starts the once-a-second ProgressUpdater loop and attaches the seek listener.
 */
package app.core.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ShowVideoDialogActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ShowVideoDialogActivity activity;

    public VideoPreparedListener(ShowVideoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start shows the spinner and buffering end hides it; returning false
                // leaves these events unhandled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    activity.progressBar.setVisibility(View.VISIBLE);

                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    activity.progressBar.setVisibility(View.GONE);

                }

                return false;
            }
        });
        activity.progressBar.setVisibility(View.GONE);
        activity.playPauseButton.setImageResource(R.drawable.pause_button);

        activity.currentPosition = activity.videoView.getCurrentPosition();
        activity.duration = activity.videoView.getDuration();
        activity.durationText.setText(activity.formatTime(activity.duration));

        activity.currentTimeText.setText(activity.formatTime(activity.currentPosition));
        // The maximum equals the duration in milliseconds, so progress and video position share
        // one unit; a 90000 ms video has a 90000 maximum and reads 45000 halfway through.
        activity.seekBar.setMax(activity.duration);
        // Handler() binds to the calling thread's looper, so ProgressUpdater runs on that same
        // thread, with its first update after one second.
        Handler handler = new Handler();
        handler.postDelayed(new ProgressUpdater(activity,handler), 1000);
        activity.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(activity));

    }
}
