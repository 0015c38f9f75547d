/*
 * Toggles the activity's video. A playing video is paused; otherwise playVideo is called. The
 * button icon then shows the action the next tap will take.
 */
package app.core.ui;

import android.view.View;

import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ShowVideoDialogActivity;

public class PlayPauseClickListener implements View.OnClickListener {

    public final ShowVideoDialogActivity activity;

    public PlayPauseClickListener(ShowVideoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The branch follows the actual player state rather than the icon, so a finished video
        // goes to playVideo.
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.playPauseButton.setImageResource(R.drawable.ic_play_button);
        } else {
            activity.playVideo();
            activity.playPauseButton.setImageResource(R.drawable.pause_button);
        }
    }
}
