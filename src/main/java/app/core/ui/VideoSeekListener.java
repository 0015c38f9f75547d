/*
 * Seeks the PlayerFragment's video when the user releases the seek bar thumb, and records the
 * position in seekPosition. Progress goes straight to seekTo, which takes milliseconds, so the
 * bar's range has to be in milliseconds.
 */
package app.core.ui;

import android.widget.SeekBar;

public class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerFragment fragment;

    public VideoSeekListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Dragging alone does nothing because the other two callbacks are empty; the seek happens
        // only here, on release.
        fragment.seekPosition = seekBar.getProgress();
        fragment.videoView.seekTo(fragment.seekPosition);

    }


}
