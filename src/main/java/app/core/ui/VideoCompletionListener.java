/*
 * When playback ends, fills the seek bar to its maximum and shows the play icon. The video is no
 * longer playing, so the next play/pause tap calls playVideo.
 */
package app.core.ui;

import android.media.MediaPlayer;

import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ShowVideoDialogActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ShowVideoDialogActivity activity;

    public VideoCompletionListener(ShowVideoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        activity.seekBar.setProgress(activity.seekBar.getMax());
        activity.playPauseButton.setImageResource(R.drawable.ic_play_button);

    }
}
