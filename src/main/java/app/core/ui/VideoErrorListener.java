/*
 * Reports any playback error with a fixed toast message.
 */
package app.core.ui;

import android.media.MediaPlayer;

import app.num.lockated_pms.utils.ShowVideoDialogActivity;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final ShowVideoDialogActivity activity;

    public VideoErrorListener(ShowVideoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

        ToastUtils.showToast(activity,"Something went wrong or check internet connection");
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
