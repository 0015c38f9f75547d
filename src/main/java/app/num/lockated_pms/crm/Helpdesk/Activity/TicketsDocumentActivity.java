/*
 * Shows a single ticket document, chosen by index from a parcelable list in the intent: its file
 * name, and either the image itself loaded by Glide or a generic file icon. Tapping a document
 * that is not an image opens ShowDocumentActivity with its URL, while tapping an image does
 * nothing. A missing list, or an index past the end of the list, closes the screen at once.
 */
package app.num.lockated_pms.crm.Helpdesk.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.complaint.ComplaintDocument;
import app.core.ui.ToastUtils;
import app.num.lockated_pms.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one document of a ticket, from the "HELPDESK_DOCUMENT" list at "position". An image is
 * shown in place; any other document opens in the viewer the device offers when tapped.
 */
public class TicketsDocumentActivity extends AppCompatActivity implements View.OnClickListener {

    public ArrayList<ComplaintDocument> documents;
    public int position;
    public ImageView documentImage;
    public TextView documentName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_document);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.helpdesk_documents);
        documentImage = findViewById(R.id.ivDocument);
        documentName = findViewById(R.id.tvDocumentName);
        documents = getIntent().getParcelableArrayListExtra("HELPDESK_DOCUMENT");
        position = getIntent().getIntExtra("position", 0);
        // This guard runs before any URL is read. onClick relies on it, because it reads the same
        // list and index without checking again.
        if (documents == null || position >= documents.size()) {
            finish();
            return;
        }
        String url = documents.get(position).getUrl();
        // The name is the last segment of the URL path, without the query: a URL ending in
        // "/docs/bill.pdf?v=2" shows "bill.pdf".
        documentName.setText(new File(Uri.parse(url).getPath()).getName());
        // ToastUtils.isImageUrl decides both how the document is drawn here and whether a tap
        // opens the viewer.
        if (ToastUtils.isImageUrl(url)) {
            Glide.with(this).load(url).into(documentImage);
        } else {
            documentImage.setImageResource(R.drawable.file_icon);
        }
        documentImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String url = documents.get(position).getUrl();
        if (!ToastUtils.isImageUrl(url)) {
            Intent intent = new Intent(this, app.num.lockated_pms.utils.ShowDocumentActivity.class);
            intent.putExtra("documentUrlString", url);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen directly and returns to whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
