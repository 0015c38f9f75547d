package app.core.ui;

import android.media.MediaPlayer;

import app.num.lockated_pms.R;

/**
 * Runs when playback ends. It restores the play icon, so the next tap on the button plays the
 * video again.
 */
public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayerFragment owner;

    public PlayerCompletionListener(PlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.seekBar.setProgress(owner.seekBar.getMax());
        owner.playButton.setImageResource(R.drawable.ic_play_button);
    }
}
