/*
 * Binds a list of image URL strings to RecyclerView rows, one row per string, and loads each into
 * the row's image view with Glide, showing a loading drawable until the image arrives. Every
 * holder passes taps on its image to the shared ViewVisibilityListener, with the holder's adapter
 * position and false. Taps are dropped while the static skipClicks flag of
 * ModuleSelectionDialogFragment is set.
 */
package app.gatekeeper.visitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.callback.view.ViewVisibilityListener;
import app.tutorial.module.ModuleSelectionDialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImageSliderAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The caller's list is kept by reference. Later changes to it reach getItemCount and binding
     * only after the adapter is notified.
     */
    public List<String> images;
    public ViewVisibilityListener listener;


    public ImageSliderAdapter(Context context, List<String> images, ViewVisibilityListener listener) {
        this.context=context;
        this.images=images;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int holderPosition) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

        // Binding only happens for positions below getItemCount, so the lookup stays within the
        // list. Glide shows the placeholder until the URL finishes loading.
        if (images.size()!=0) {
            String imageURL = images.get(holderPosition);

            Glide.with(context)
                    .load(imageURL)
                    .apply( new RequestOptions().placeholder( R.drawable.loading ))
                    .into(imageViewHolder.image);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.sliding_image_list, parent, false);
        // Each holder gets the same listener the adapter was built with.
        RecyclerView.ViewHolder viewHolder=new ImageViewHolder(view, listener);
        return viewHolder;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView image;
        public ViewVisibilityListener listener;

        public ImageViewHolder( View itemView, ViewVisibilityListener listener) {
            super(itemView);
            this.listener=listener;
            image = (ImageView)itemView. findViewById( R.id.attachmentImages );
            TextView imageName=(TextView)itemView.findViewById(R.id.imageNameEvent);
            ProgressBar mProgressBarSmallView = (ProgressBar) itemView.findViewById(R.id.mProgressBarSmallView);

            image.setOnClickListener(this);
        }

        @Override
        public void onClick( View view ) {
            // skipClicks is static and shared, so one flag turns off taps in every holder at once.
            if (!ModuleSelectionDialogFragment.skipClicks) {
                // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the item is being
                // removed, and that value is passed on unchanged.
                listener.onVisibilityChanged(view, getAdapterPosition(), false);
            }
        }
    }



}
