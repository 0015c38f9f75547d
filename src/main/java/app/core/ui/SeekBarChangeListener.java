/*
 * Moves the activity's video to the seek bar position when the user lets go of the bar.
 */
package app.core.ui;

import android.widget.SeekBar;

import app.num.lockated_pms.utils.ShowVideoDialogActivity;

public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ShowVideoDialogActivity activity;

    public SeekBarChangeListener(ShowVideoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Acts only on release, so dragging does not seek over and over. Progress is in
        // milliseconds because VideoPreparedListener sets the bar's maximum to the duration.
        activity.currentPosition = seekBar.getProgress();
        activity.videoView.seekTo(activity.currentPosition);

    }

}
