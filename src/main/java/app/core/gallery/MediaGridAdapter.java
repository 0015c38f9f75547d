/*
 * Binds each position to a picture file loaded by Glide and shows the tick view when that
 * position's flag is TRUE. The adapter reads the lists it was given, so callers change the
 * selection by editing those lists and notifying the adapter.
 */
package app.core.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * The gallery grid: one picture a cell, with a tick over the cells whose flag is set. paths and
 * flags are parallel lists.
 */
public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MediaViewHolder> {
    public final List<String> paths;
    /**
     * Must be at least as long as paths, since the count comes from paths alone and each bound
     * position reads its flag.
     */
    public final List<Boolean> flags;
    public final Context context;

    public MediaGridAdapter(List<String> paths, List<Boolean> flags, Context context) {
        this.paths = paths;
        this.flags = flags;
        this.context = context;
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView checkView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mediaImage);
            checkView = itemView.findViewById(R.id.mediaCheck);
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.media_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        Glide.with(context).load(new File(paths.get(position))).into(holder.imageView);
        // Boolean.TRUE.equals treats a null flag as unticked rather than failing on unboxing.
        holder.checkView.setVisibility(Boolean.TRUE.equals(flags.get(position)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
