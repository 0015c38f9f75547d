package app.num.lockated_pms.utils;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import app.num.lockated_pms.R;

/**
 * Shows the document at the "documentUrlString" extra in a web view, titled with its file name.
 */
public class ShowDocumentActivity extends AppCompatActivity {

    public WebView documentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_document);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String url = getIntent().getStringExtra("documentUrlString");
        if (url == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(new File(Uri.parse(url).getPath()).getName());
        documentView = findViewById(R.id.wvDocument);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to a browser app.
        documentView.setWebViewClient(new WebViewClient());
        documentView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
