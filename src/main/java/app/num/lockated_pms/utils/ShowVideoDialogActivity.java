package app.num.lockated_pms.utils;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.core.ui.CloseActivityClickListener;
import app.core.ui.PlayPauseClickListener;
import app.core.ui.VideoCompletionListener;
import app.core.ui.VideoErrorListener;
import app.core.ui.VideoPreparedListener;
import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * @desc This class displays the selected video.
 */
public class ShowVideoDialogActivity extends AppCompatActivity {

    public VideoView videoView;

    public ProgressBar progressBar;
    public TextView currentTimeText, durationText;
    public ImageView mClose;
    public ImageView playPauseButton;
    public SeekBar seekBar;

    public String videoURL;

    public int currentPosition, duration;

    /**
     * @desc This is lifeCycle method of this activity.
     * @desc Initialize the view and get the video Url.
     * @desc Also sets the video prepared and video completion listener
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_show_video_dialog);
        videoView = (VideoView) findViewById(R.id.showVideoView);
        mClose = findViewById(R.id.mClose);
        progressBar = findViewById(R.id.mVideoProgressBar);
        seekBar = findViewById(R.id.videoPlaySeekBar);
        currentTimeText = findViewById(R.id.videoStartDurration);
        durationText = findViewById(R.id.videoEndDuartion);
        playPauseButton = findViewById(R.id.mPlayButton);
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.release();
        // Playback starts before the listeners below are attached. VideoView prepares
        // asynchronously, so the prepared and error callbacks still reach them.
        if (getIntent() != null) {
            videoURL = getIntent().getExtras().getString("video_url");
            playVideo();
        }
        mClose.setOnClickListener(new CloseActivityClickListener(ShowVideoDialogActivity.this));
        videoView.setOnCompletionListener(new VideoCompletionListener(ShowVideoDialogActivity.this));
        videoView.setOnPreparedListener(new VideoPreparedListener(ShowVideoDialogActivity.this));
        videoView.setOnErrorListener(new VideoErrorListener(ShowVideoDialogActivity.this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(ShowVideoDialogActivity.this));
    }
    public final void playVideo() {
        // Shown while the stream loads.
        progressBar.setVisibility(View.VISIBLE);
        Uri video = Uri.parse(videoURL);
        videoView.setVideoURI(video);
        videoView.requestFocus();
        videoView.start();
    }
    /**
     * @desc This method just fomatted the time format as we required.
     * @param millis - The duration of time in long fomatted
     * @return  It returns the formatted Time in String
     */
    public final String formatTime(long millis) {
        // Values above Integer.MAX_VALUE, about 596 hours, wrap when cast to int. Hours of 100 or
        // more print three digits.
        int totalMillis = (int) millis;
        int hours = totalMillis / 3600000;
        int minutes = (totalMillis / 60000) % 60;
        int seconds = (totalMillis % 60000) / 1000;

        // 3725000 ms gives 01:02:05. 125000 ms gives 02:05, because the hour field is dropped when
        // it is zero.
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
}
