package app.core.ui;

import android.view.View;

import app.num.lockated_pms.R;

/**
 * Toggles the owner's video between playing and paused on each tap, and switches the button icon
 * to match the new state.
 */
public class PlayerPlayPauseClickListener implements View.OnClickListener {

    public final PlayerFragment owner;

    public PlayerPlayPauseClickListener(PlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The icon shows the action the next tap will take.
        if (owner.videoView.isPlaying()) {
            owner.videoView.pause();
            owner.playButton.setImageResource(R.drawable.ic_play_button);
        } else {
            owner.videoView.start();
            owner.playButton.setImageResource(R.drawable.pause_button);
        }
    }
}
