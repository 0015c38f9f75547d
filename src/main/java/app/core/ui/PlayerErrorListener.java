/*
 * Handles a playback error by showing a toast on the player's activity.
 */
package app.core.ui;

import android.media.MediaPlayer;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final PlayerFragment owner;

    public PlayerErrorListener(PlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        ToastUtils.showToast(owner.getActivity(),"Something went wrong or check internet connection");
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
