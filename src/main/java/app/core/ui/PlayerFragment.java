/*
 * Plays a video from a url inside a dialog with close and play buttons, a seek bar and start and
 * end time labels. onCreateView inflates the layout, binds the views into public fields and reads
 * the "video_url" argument to start playback. It then passes this fragment to the listener objects
 * for close, completion, prepare, error and the play button, which reach the views through those
 * fields. onStart sizes the dialog window to full width and dims what lies behind it.
 */
package app.core.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;

import app.num.lockated_pms.R;

public class PlayerFragment extends DialogFragment {

    public String videoUrl;
    public VideoView videoView;
    public SeekBar seekBar;
    public ImageView closeButton, playButton;
    public ProgressBar progressBar;

    public TextView startTimeText, endTimeText;
    /**
     * seekPosition holds the last seek bar value in milliseconds; VideoSeekListener writes it when
     * the user lets go of the thumb.
     */
    public int lastPosition, seekPosition;

    /**
     * Needs videoView, progressBar and videoUrl set, so it is only called after they are bound in
     * onCreateView. Nothing in this method hides the progress bar again.
     */
    public final void startVideo() {
        progressBar.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(videoUrl);

        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
    }


    /**
     * Splits milliseconds into hours, minutes and seconds with integer division, and shows hours
     * only when non-zero. For example, 3,725,000 gives 1 h, 2 min, 5 s, shown as "01:02:05";
     * 65,000 gives "01:05".
     */
    public final String formatTime(long millis) {

        int x = (int) millis;
        String formatted;
        int hours = (int) (x / (1000 * 60 * 60));
        int minutes = (x / (1000 * 60)) % 60;
        int seconds = ((x % (1000 * 60)) / 1000);
        if (hours > 0) {
            formatted = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            formatted = String.format("%02d:%02d", minutes, seconds);
        }

        return formatted;

    }


    /**
     * The framework recreates fragments through this public no-argument constructor, so data is
     * passed through the arguments bundle instead.
     */
    public PlayerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_show_video_dialog, container, false);
        videoView = v.findViewById(R.id.showVideoView);
        closeButton = v.findViewById(R.id.mClose);
        progressBar = v.findViewById(R.id.mVideoProgressBar);

        //now seekbar for video with start time and stop time
        seekBar = v.findViewById(R.id.videoPlaySeekBar);
        startTimeText = v.findViewById(R.id.videoStartDurration);
        endTimeText = v.findViewById(R.id.videoEndDuartion);

        //play video button
        playButton = v.findViewById(R.id.mPlayButton);
        MediaPlayer mMediaPlayer = new MediaPlayer();
        mMediaPlayer.release();

        Bundle arguments = this.getArguments();
        // Without arguments, videoUrl stays null and nothing starts playing.
        if (arguments != null) {
            videoUrl = arguments.getString("video_url");
            startVideo();
        }

        closeButton.setOnClickListener(new ParentDialogDismissListener(this));

        videoView.setOnCompletionListener(new PlayerCompletionListener(this));

        videoView.setOnPreparedListener(new PlayerPreparedListener(this));

        //Error
        videoView.setOnErrorListener(new PlayerErrorListener(this));

        playButton.setOnClickListener(new PlayerPlayPauseClickListener(this));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // attrs is the window's own attribute object, so the dim settings land on it directly.
        // copyFrom then carries them into layoutParams, which is applied with full width and
        // wrapped height.
        final WindowManager.LayoutParams attrs = getDialog().getWindow().getAttributes();
        attrs.dimAmount = 0.9f;
        attrs.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.copyFrom(getDialog().getWindow().getAttributes());
        getDialog().getWindow().setBackgroundDrawable(null);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        getDialog().getWindow().setAttributes(layoutParams);
        // The back button still closes the dialog, but a touch outside it does not.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(true);
    }


}
