/*
 * Shows attachments either as an image from a bitmap list or as a document type icon with its file
 * name, taken from a per-attachment map. The row count follows the maps, and the bitmap list is
 * read at the same position, so the two lists must line up index by index. Taps on a row's card or
 * on its close icon go to the ViewVisibilityListener with that row's position.
 */
package app.helpdesk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ViewVisibilityListener;
import app.core.ui.FileUtils;
import app.num.lockated_pms.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Map;

public class AttachmentAdapter extends RecyclerView.Adapter{
    public final Context context;
    /**
     * Parallel to attachments: a non-null bitmap at a position makes that row show the image. A
     * null entry, or an empty list, makes the row show a document icon.
     */
    public ArrayList<Bitmap> bitmaps;
    public ArrayList<Map<String,String>> attachments;
    public ViewVisibilityListener listener;
    /**
     * Hold the values from the row bound last; a map without one of these keys keeps the previous
     * row's value.
     */
    public String docType,filePath;





    public AttachmentAdapter(Context context, ArrayList<Map<String, String>> attachmentList, ArrayList<Bitmap> list, ViewVisibilityListener listener) {
        this.context = context;
        bitmaps = list;
        attachments = attachmentList;
        this.listener=listener;
        int s1 = bitmaps.size();
        int s2= attachments.size();
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AttachmentViewHolder attachmentViewHolder=(AttachmentViewHolder) holder;
        // A non-empty bitmaps list needs at least position + 1 entries, or get throws
        // IndexOutOfBoundsException. The bitmap is loaded from memory with Glide's disk cache
        // turned off.
        if (!bitmaps.isEmpty() && bitmaps.get(position) != null){
            attachmentViewHolder.closeImage.setVisibility(View.VISIBLE);
            attachmentViewHolder.nameView.setVisibility(View.GONE);
            Glide
                    .with(context)
                    .asBitmap()
                    .load(bitmaps.get(position))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(attachmentViewHolder.imageView);
        }
        else {
            // Scans the map for its "docType" and "filePath" keys and prints every entry to
            // standard output.
            for (final Map.Entry<String,String> entry : attachments.get(position).entrySet()){
                System.out.println(entry.getKey() + "=" + entry.getValue());
                if (entry.getKey().equals("docType"))
                    docType=entry.getValue();
                if (entry.getKey().equals("filePath"))
                    filePath= entry.getValue();
            }
            attachmentViewHolder.closeImage.setVisibility(View.VISIBLE);
            // filePath is parsed as a Uri so FileUtils can work out the display name shown under
            // the icon.
            Uri uri= Uri.parse(filePath);
            String fileName= FileUtils.getFileName(context,uri);
            // The MIME type picks the icon for PDF and for Office Open XML presentations,
            // documents and spreadsheets. Any other type shows only the name and clears the image,
            // and a null docType makes this switch throw NullPointerException.
            switch (docType) {
                case "application/pdf":
                    attachmentViewHolder.nameView.setVisibility(View.VISIBLE);
                    attachmentViewHolder.nameView.setText(fileName);
                    Glide
                            .with(context)
                            .load(R.drawable.pdf)
                            .into(attachmentViewHolder.imageView);
                    break;
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                    attachmentViewHolder.nameView.setVisibility(View.VISIBLE);
                    attachmentViewHolder.nameView.setText(fileName);
                    Glide
                            .with(context)
                            .load(R.drawable.ppt)
                            .into(attachmentViewHolder.imageView);
                    break;
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                    attachmentViewHolder.nameView.setVisibility(View.VISIBLE);
                    attachmentViewHolder.nameView.setText(fileName);
                    Glide
                            .with(context)
                            .load(R.drawable.word)
                            .into(attachmentViewHolder.imageView);
                    break;
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    attachmentViewHolder.nameView.setVisibility(View.VISIBLE);
                    attachmentViewHolder.nameView.setText(fileName);
                    Glide
                            .with(context)
                            .load(R.drawable.spreadsheet)
                            .into(attachmentViewHolder.imageView);
                    break;
                default:
                    attachmentViewHolder.nameView.setVisibility(View.VISIBLE);
                    attachmentViewHolder.nameView.setText(fileName);
                    Glide
                            .with(context)
                            .clear(attachmentViewHolder.imageView);
                    break;

            }
        }



    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView imageView,closeImage;
        public TextView nameView;
        public LinearLayout cardLayout;
        public ViewVisibilityListener listener;

        /**
         * The holder registers itself as the click listener of both the close icon and the card.
         */
        public AttachmentViewHolder(View v,ViewVisibilityListener viewVisibilityListener) {
            super(v);
            listener=viewVisibilityListener;
            imageView = v.findViewById(R.id.attachmentImages);
            closeImage=v.findViewById(R.id.closeImage);
            nameView = v.findViewById(R.id.imageNameEvent);
            cardLayout=v.findViewById(R.id.cardImageLayout);
            closeImage.setOnClickListener(this);
            cardLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both controls make the same call with false, and the clicked view tells the listener
            // which one was tapped. getAdapterPosition can be RecyclerView.NO_POSITION (-1) while
            // a layout update is pending.
            listener.onVisibilityChanged(view,getAdapterPosition(),false);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.sliding_image_list,viewGroup,false);
        return new AttachmentViewHolder(view,listener);
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
