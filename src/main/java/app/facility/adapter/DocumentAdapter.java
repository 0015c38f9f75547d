/*
 * Shows each DocumentItem as an image row by loading the item's URL through Picasso into the row's
 * ImageView, with a loading placeholder and no fade-in.
 */
package app.facility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.facility.model.DocumentItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter {

    public ArrayList<DocumentItem> documents;
    public Context context;

    public DocumentAdapter(Context context, ArrayList<DocumentItem> listData) {
        this.context = context;
        this.documents = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.document_each_child, parent, false);
        return new DocumentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DocumentAdapter.DocumentViewHolder viewHolder = (DocumentAdapter.DocumentViewHolder) holder;

        String url = documents.get(position).getUrl();
        // The RequestCreator is configured step by step and the request only starts at into, so
        // noFade and placeholder must come before it.
        RequestCreator requestCreator = Picasso.get().load(url);
        requestCreator.noFade();
        requestCreator.placeholder(R.drawable.loading);
        // Picasso's into cancels any earlier request for the same ImageView, so a recycled row
        // does not receive a late image meant for another document. The null callback means no
        // success or error notice.
        requestCreator.into(viewHolder.documentImage, null);

    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same position.
        return position;
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        public ImageView documentImage;

        public DocumentViewHolder(View view) {
            super(view);
            documentImage = view.findViewById(R.id.imgDocument);
        }
    }
}
