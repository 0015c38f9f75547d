/*
 * Binds a list of SeatConfig entries to RecyclerView cards, one card per entry, each showing a
 * category title and an image. A non-null image URL is loaded with Picasso. Otherwise a bundled
 * drawable is picked by matching the trimmed category name, ignoring case, and the title is hidden
 * unless no name matches. Each bind attaches a fresh BookSpaceClickListener to the card, and that
 * listener later reads the adapter's fragment field to reach the hosting screen.
 */
package app.space.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.seat.SeatConfig;
import app.num.lockated_pms.R;
import app.ixdelor.listener.SelectionListener;

import java.util.List;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

public class BookSpaceAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed, not copied, so the caller's later changes show up on the next count or
     * bind.
     */
    public List<SeatConfig> spaces;
    /**
     * Read by BookSpaceClickListener, which casts it to BookSpaceFragment, so the object passed
     * here must be one.
     */
    public SelectionListener fragment;

    /**
     * The context argument is not kept.
     */
    public BookSpaceAdapter(Context context, List<SeatConfig> spaces, SelectionListener fragment) {
        this.spaces = spaces;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return spaces.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookSpaceViewHolder BookSpaceViewHolder = (BookSpaceViewHolder) holder;
        SeatConfig space = spaces.get(position);
        BookSpaceViewHolder.titleText.setText(space.getSeatCategory());
        String seatCategory = space.getSeatCategory();
        if(space.getSeatImageUrl() != null) {
            // A non-null URL always goes to Picasso, with no_image shown until the load finishes;
            // the title stays visible over the loaded image.
            RequestCreator request = Picasso.get().load(space.getSeatImageUrl());
            request.noFade();
            request.placeholder(R.drawable.no_image);
            request.into(BookSpaceViewHolder.spaceImage, null);
            BookSpaceViewHolder.titleText.setVisibility(View.VISIBLE);
        }else{
            // Holders are recycled, so a load still pending for an earlier row is cancelled here;
            // otherwise it could finish later and replace the static drawable set below.
            Picasso.get().cancelRequest(BookSpaceViewHolder.spaceImage);
            BookSpaceViewHolder.titleText.setVisibility(View.GONE);
            // Each name is trimmed and compared ignoring case, so " hot Desk " matches "hot desk".
            // "Fixed" and "Fixed desk" share a drawable, as do "Linear" and "Linear WS", but
            // "Angular" and "Angular WS" get different ones.
            if (seatCategory.trim().equalsIgnoreCase("Cabin")) {
                BookSpaceViewHolder.spaceImage.setImageResource(R.drawable.static_cabin);
            } else if (seatCategory.trim().equalsIgnoreCase("Fixed desk") || seatCategory.trim().equalsIgnoreCase("Fixed")) {
                BookSpaceViewHolder.spaceImage.setImageResource(R.drawable.static_fixed_desk);
            } else if (seatCategory.trim().equalsIgnoreCase("Flexi desk")) {
                BookSpaceViewHolder.spaceImage.setImageResource(R.drawable.static_flexi_desk);
            } else if (seatCategory.trim().equalsIgnoreCase("hot desk")) {
                BookSpaceViewHolder.spaceImage.setImageResource(R.drawable.static_hot_desk);
            } else if (seatCategory.trim().equalsIgnoreCase("Linear WS") || seatCategory.trim().equalsIgnoreCase("Linear")) {
                BookSpaceViewHolder.spaceImage.setImageResource(R.drawable.static_linear_ws);
            } else if (seatCategory.trim().equalsIgnoreCase("Angular WS")) {
                BookSpaceViewHolder.spaceImage.setImageResource(R.drawable.static_angular_ws1);
            } else if (seatCategory.trim().equalsIgnoreCase("Angular")) {
                BookSpaceViewHolder.spaceImage.setImageResource(R.drawable.static_angular);
            } else if (seatCategory.trim().equalsIgnoreCase("Common")) {
                BookSpaceViewHolder.spaceImage.setImageResource(R.drawable.static_common1);
            } else {
                // With no matching category the generic image says nothing about the space, so the
                // title is shown again.
                BookSpaceViewHolder.titleText.setVisibility(View.VISIBLE);
                BookSpaceViewHolder.spaceImage.setImageResource(R.drawable.default_cabin_big);
            }
        }

        // A new listener is made on every bind so it carries this row's current entry, not one
        // left from a recycled row.
        BookSpaceViewHolder.mainLayout.setOnClickListener(new BookSpaceClickListener(this, space));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.book_space_adapter_item, parent, false);
        BookSpaceViewHolder rowHolder = new BookSpaceViewHolder(view);
        return rowHolder;
    }

    /**
     * Looks up the card's three views once per inflated row so binding does not repeat
     * findViewById.
     */
    public class BookSpaceViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mainLayout;
        public TextView titleText;
        public ImageView spaceImage;

        public BookSpaceViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tvBookSpace);
            spaceImage = v.findViewById(R.id.ivBookSpace);
            mainLayout = v.findViewById(R.id.layoutMain);
        }
    }
}
