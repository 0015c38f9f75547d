/*
 * Plays a video bundled as an app resource and, when it ends, asks whether to leave. The resource
 * id comes from the "VideoId" intent extra and is turned into an android.resource URI. The
 * activity listens for completion and then shows a dialog: OK goes back to the previous screen and
 * Cancel keeps this one.
 */
package app.num.lockated_pms.crm.tutorial.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.num.lockated_pms.R;

import app.util.AppUtils;

public class TutorialVideoActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    public Integer videoId = 0;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_video);
        videoView = (VideoView) findViewById(R.id.vidvw);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(this);
        // Defaults to 0 when the extra is missing.
        videoId = getIntent().getIntExtra("VideoId", 0);
        Uri video = Uri.parse(AppUtils.createBuilder(ContentResolver.SCHEME_ANDROID_RESOURCE).append("://")
                .append(getPackageName())
                .append("/").append(videoId).toString());
        videoView.setVideoURI(video);
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mPlayer) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Video completed. Want to go back to previous screen?");
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Leaves through onBackPressed, the same path as the system back button.
                onBackPressed();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only closes the dialog; the finished video stays on screen and can be replayed
                // with the media controller.
                dialog.dismiss();
            }
        });
        alert.show();
    }
}
