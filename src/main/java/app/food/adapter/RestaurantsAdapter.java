/*
 * Shows the restaurant list, one card per Restaurant. Each bind picks the first cover image,
 * substitutes empty strings for missing fields, and derives three display states: open or closed
 * from today's timings, "N min" from the delivery time, and a rating that is hidden when empty.
 * Card taps are passed to the shared ViewVisibilityListener with the row's adapter position. Each
 * position has its own view type and an index-based ID, so every holder stays with one restaurant.
 */
package app.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.callback.view.ViewVisibilityListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.restaurant.menu.Restaurant;

import java.util.List;

public class RestaurantsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Restaurant> restaurants;
    /**
     * Receives every card tap; it must be set before the first tap, since the handler calls it
     * directly.
     */
    public ViewVisibilityListener listener;


    public RestaurantsAdapter(Context context, List<Restaurant> restaurants, ViewVisibilityListener listener) {
        this.restaurants = restaurants;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.restaurant_list_adapter_child_new_ui, parent, false);
        RestaurantViewHolder vh = new RestaurantViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RestaurantViewHolder holder = (RestaurantViewHolder) viewHolder;
        Restaurant restaurant = restaurants.get(position);

        String imageURL = "";
        String name = "";
        String address = "";
        String openClosedStatus = "";
        // openTime starts as null rather than an empty string, because null is what hides the time
        // view further down.
        String openTime = null;
        String minutes = "";
        String rating = "";

        // The first cover image counts only if the list is non-empty and its first entry has a
        // document URL; otherwise the URL stays empty.
        if (restaurant.getCoverImages() != null && !restaurant.getCoverImages().isEmpty() && restaurant.getCoverImages().get(0) != null && restaurant.getCoverImages().get(0).getDocument() != null) {
            imageURL = restaurant.getCoverImages().get(0).getDocument();
        }

        if (restaurant.getName() != null) {
            name = restaurant.getName();
        }
        if (restaurant.getAddress() != null) {
            address = restaurant.getAddress();
        }

        // Any non-null timing string marks the restaurant as "Open" and is shown as the hours;
        // null means "Closed" with the hours hidden.
        if (restaurant.getTimingsToday() != null) {
            openTime = restaurant.getTimingsToday();
            openClosedStatus = "Open";
        } else {
            openClosedStatus = "Closed";
        }

        // Example: a delivery time of 30 gives "30 min"; a missing one leaves the field empty.
        if (restaurant.getDeliveryTime() != null) {
            minutes = restaurant.getDeliveryTime() + " min";
        }

        if (restaurant.getRating() != null) {
            rating = restaurant.getRating();
        }

        // A blank or whitespace-only URL becomes load(null), so only the no_image placeholder is
        // shown.
        RequestCreator requestCreator = Picasso.get().load(imageURL.trim().isEmpty() ? null : imageURL);
        requestCreator.noFade();
        requestCreator.placeholder(R.drawable.no_image);
        requestCreator.into(holder.restaurantImage, null);
        holder.minutes.setText(minutes);
        holder.restaurantName.setText(name);
        holder.address.setText(address);
        holder.openClosedStatus.setText(openClosedStatus);
        // Both branches set visibility explicitly, so a rebound row never keeps the previous
        // state.
        if(openTime != null) {
            holder.openTime.setText(openTime);
            holder.openTime.setVisibility(View.VISIBLE);
        } else {
            holder.openTime.setVisibility(View.GONE);
        }
        // A rating that is empty after trimming, including a missing one, hides the view instead
        // of showing blank text.
        if(!rating.trim().equalsIgnoreCase("")) {
            holder.rating.setText(rating);
            holder.rating.setVisibility(View.VISIBLE);
        } else {
            holder.rating.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }


    /**
     * Holds one restaurant card's views, looked up once per inflated row.
     */
    public class RestaurantViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView restaurantImage;
        public TextView minutes;
        public TextView restaurantName;
        public TextView address;
        public TextView openClosedStatus;
        public TextView openTime;
        public TextView rating;


        /**
         * Gives the anonymous click handler access to the enclosing adapter's listener.
         */
        final RestaurantsAdapter getOuter() {
            return RestaurantsAdapter.this;
        }

        public RestaurantViewHolder(View v) {
            super(v);
            cardView = (CardView) v.findViewById(R.id.layoutMain);
            restaurantImage = (ImageView) v.findViewById(R.id.ivRestaurant);
            minutes = (TextView) v.findViewById(R.id.tvMinutes);
            restaurantName = (TextView) v.findViewById(R.id.tvRestaurantName);
            address = (TextView) v.findViewById(R.id.tvAddress);
            openClosedStatus = (TextView) v.findViewById(R.id.tvOpenClosedStatus);
            openTime = (TextView) v.findViewById(R.id.tvOpenTime);
            rating = (TextView) v.findViewById(R.id.tvRating);

            // The tap reports the constructor's row view v, the adapter position at tap time, and
            // false.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOuter().listener.onVisibilityChanged(v, getAdapterPosition(), false);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so holders are never recycled across restaurants.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
