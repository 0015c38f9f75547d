/*
 * Displays one image in a zoomable view, taken from whichever intent extra is present: a local
 * file path, a URL loaded through Glide, or a parcelable bitmap. The toolbar's up arrow and the
 * click handler both leave through onBackPressed.
 */
package app.num.lockated_pms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.core.ui.NetworkCache;
import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import com.ortiz.touchview.TouchImageView;

import com.android.volley.toolbox.ImageLoader;

public class ShowImage extends AppCompatActivity implements View.OnClickListener {
    public Bitmap bmp;
    public String imagepath;
    public TouchImageView iV;
    public Bundle extras;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        iV = findViewById(R.id.ivDisplayImage);
        Context applicationContext = getApplicationContext();
        NetworkCache networkCache;
        // The shared NetworkCache is created on first use under a lock on its class, so concurrent
        // callers end up with one instance built from the application context rather than this
        // activity.
        synchronized (NetworkCache.class) {
            if (NetworkCache.instance == null) {
                NetworkCache.instance = new NetworkCache(applicationContext);
            }
            networkCache = NetworkCache.instance;
        }
        ImageLoader imageloader = networkCache.imageLoader;

        Toolbar toolbar = findViewById(R.id.toolbar_transprent);
        setSupportActionBar(toolbar);

        // action bar setup
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        // Keys are checked in a fixed order, so when several are present the file path wins over
        // the URL and the URL over the bitmap. With no extras nothing is loaded.
        if (getIntent().getExtras() != null) {

            extras = getIntent().getExtras();
            if (extras.containsKey("imagePathString")) {
                imagepath = extras.getString("imagePathString");
                // This local bmp shadows the field, which stays null on this path.
                Bitmap bmp = BitmapFactory.decodeFile(imagepath);
                iV.setImageBitmap(bmp);
            } else if (extras.containsKey("imageUrlString")) {
                imagepath = extras.getString("imageUrlString");
                // centerCrop fills the view, and the loading drawable shows until the download
                // finishes.
                com.bumptech.glide.Glide.with(this).load(imagepath)
                        .centerCrop()
                        .placeholder(R.drawable.loading)
                        .into(iV);
            } else if (extras.containsKey("bitmap")) {
                bmp = extras.getParcelable("bitmap");
                iV.setImageBitmap(bmp);
            }
        }

    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
