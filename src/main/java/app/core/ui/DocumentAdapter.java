/*
 * Lists a notice's attached documents in a RecyclerView and forwards row taps. onBindViewHolder
 * fills each row from documents at its position; each holder registers itself as click listener on
 * two views, and onClick passes any tap to the shared listener with the adapter position and
 * false. The listener tells the two targets apart only by the view it receives.
 */
package app.core.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ViewVisibilityListener;
import app.notice.Document;
import app.num.lockated_pms.R;

import java.util.ArrayList;

/**
 * The attachments of a notice, one row each with the file's name and size. A tap on the row
 * (showDetailsView) or on its download button (documentDownload) is passed to the listener with
 * the tapped view and the row's position.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {
    public Context context;
    /**
     * Kept as the reference passed in; getItemCount reads its size each time, so it must not be
     * null.
     */
    public ArrayList<Document> documents;
    public ViewVisibilityListener listener;

    public DocumentAdapter(Context context, ArrayList<Document> documents, ViewVisibilityListener listener) {
        this.context = context;
        this.documents = documents;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentViewHolder(LayoutInflater.from(context).inflate(R.layout.notice_document_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        Document document = documents.get(position);
        String url = document.getDocument();
        // Shows the last path segment of the document URL, for example ".../uploads/notice.pdf"
        // gives "notice.pdf"; a null URL leaves the name blank.
        holder.nameText.setText(url == null ? "" : Uri.parse(url).getLastPathSegment());
        // The size text is shown exactly as the document holds it; null shows blank.
        holder.sizeText.setText(document.getDocumentFileSize() == null ? "" : document.getDocumentFileSize());
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText, sizeText;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.documentName);
            sizeText = itemView.findViewById(R.id.documentSize);
            itemView.findViewById(R.id.showDetailsView).setOnClickListener(this);
            itemView.findViewById(R.id.documentDownload).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both tap targets share this handler; the view passed on is the only thing that
            // distinguishes them.
            listener.onVisibilityChanged(v, getAdapterPosition(), false);
        }
    }
}
