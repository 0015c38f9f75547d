/*
 * Flattens a list of sections into rows, with one header row per section followed by one row per
 * item. locate maps a flat position back to a section index and an item index, and the view type,
 * binding and item click all rely on it. The sections list is kept by reference and read on every
 * call, so a change to it shows only after the adapter is notified.
 */
package app.ui.documents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ItemActionListener;
import app.num.lockated_pms.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A documents list by sections: each section's name as a header, then its folders or files by
 * "name". A tap on an item is passed to the listener with the section's position, the item's
 * position within its section, the item, its name and its "type" ("Folders" or "Files").
 */
public class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public Context context;
    public ArrayList<DocumentSection> sections;
    public ItemActionListener listener;

    public DocumentAdapter(Context context, ArrayList<DocumentSection> sections, ItemActionListener listener) {
        this.context = context;
        this.sections = sections;
        this.listener = listener;
    }

    /**
     * The section and item at a row: {section, -1} for a header, {section, item} for an item.
     */
    public int[] locate(int position) {
        // With sections of 2 and 3 items, position 0 gives {0,-1}. Position 3 drops to 2, which is
        // not under 2, then to 0, so section 1 returns {1,-1}. Position 5 goes to 4, then 2, then
        // 1, giving {1,1}.
        for (int section = 0; section < sections.size(); section++) {
            if (position == 0) {
                return new int[]{section, -1};
            }
            position--;
            if (position < sections.get(section).items.size()) {
                return new int[]{section, position};
            }
            position -= sections.get(section).items.size();
        }
        // This is reached only when the position is at or past getItemCount.
        return new int[]{-1, -1};
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DocumentSection section : sections) {
            // An empty section still adds its header row, which matches locate, where every
            // section uses up one position before its items.
            count += 1 + section.items.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.document_section_header, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.document_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        DocumentSection section = sections.get(at[0]);
        // The branch uses the holder's class, not at[1]. The two agree because onCreateViewHolder
        // picks the class from the view type that locate decided.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).nameText.setText(section.name);
        } else {
            JSONObject item = section.items.get(at[1]);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.nameText.setText(item.optString("name"));
            // Any type other than exactly "Folders", including a missing one (optString gives ""),
            // shows the file icon.
            itemHolder.typeImage.setImageResource("Folders".equals(item.optString("type")) ? R.drawable.folder_icon : R.drawable.file_icon);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtSectionName);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public ImageView typeImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtDocumentName);
            typeImage = itemView.findViewById(R.id.imgDocumentType);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than at bind time, so rows shifted by
            // later updates still map to their current item.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int[] at = locate(position);
            JSONObject item = sections.get(at[0]).items.get(at[1]);
            // The type defaults to null while the name defaults to "", so the listener can tell a
            // missing type from an empty one.
            listener.onItemAction(v, at[0], at[1], item, item.optString("name"), item.optString("type", null));
        }
    }
}
