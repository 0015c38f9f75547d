/*
 * Shows one restaurant passed in the launching intent: name, cuisines, today's timings, rating,
 * delivery time, cost for two, its first cover image and a horizontal strip of menu images. The
 * order and table-booking buttons appear only when the restaurant's flags allow them. Their taps,
 * like the back button's, go to listener objects that are given this activity.
 */
package app.num.lockated_pms.crm.food_and_beverages.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.food.adapter.MenuImagesAdapter;
import app.food.listener.RestaurantBookClickListener;
import app.food.listener.RestaurantDetailBackListener;
import app.food.listener.RestaurantOrderClickListener;
import app.restaurant.menu.CoverImage;
import app.restaurant.menu.MenuImage;
import app.restaurant.menu.Restaurant;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class RestaurantDetailActivity extends AppCompatActivity
{
    public TextView titleView;
    public TextView foodOrderButton;
    public TextView tableBookingButton;
    public TextView restaurantNameView;
    public TextView cuisinesView;
    public TextView openTimingsView;
    public TextView ratingView;
    public TextView deliveryTimeView;
    public TextView costView;
    public TextView noMenuImageView;
    public ImageView backButton;
    public ImageView restaurantImage;
    public RecyclerView menuImagesRecycler;
    public TextView coverImageCountView;

    public Restaurant restaurant;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_detail);

        // The restaurant extra must be present, because the lines below dereference it without a
        // null check.
        if (getIntent().getExtras() != null)
        {
            restaurant = getIntent().getExtras().getParcelable("restaurant");
        }

        titleView = findViewById(R.id.tvTitle);
        foodOrderButton = findViewById(R.id.btnFoodOrder);
        tableBookingButton = findViewById(R.id.btnTableBooking);
        restaurantNameView = findViewById(R.id.tvRestaurantName);
        cuisinesView = findViewById(R.id.tvCuisines);
        openTimingsView = findViewById(R.id.tvOpenTimings);
        ratingView = findViewById(R.id.tvRatingValue);
        deliveryTimeView = findViewById(R.id.tvDeliveryTimeValue);
        costView = findViewById(R.id.tvCostValue);
        noMenuImageView = findViewById(R.id.tvNoMenuImage);
        LinearLayout restaurantImagesLayout = findViewById(R.id.llRestaurantImages);
        coverImageCountView = findViewById(R.id.tvRestaurantCoverImageCount);
        backButton = findViewById(R.id.ivBack);
        restaurantImage = findViewById(R.id.ivRestaurantImage);
        menuImagesRecycler = findViewById(R.id.recyClerVwMenuImages);

        titleView.setText("Restaurant Details");
        restaurantNameView.setText(restaurant.getName());
        cuisinesView.setText(restaurant.getCuisines());
        openTimingsView.setText(restaurant.getTimingsToday());
        String rating = restaurant.getRating();
        // A missing or blank rating is shown as 0.0.
        if (rating == null || rating.trim().equalsIgnoreCase(""))
        {
            rating = "0.0";
        }
        ratingView.setText(rating);
        // Delivery time is shown in minutes, and cost for two is prefixed with the rupee symbol
        // from resources.
        deliveryTimeView.setText(restaurant.getDeliveryTime() + " min");
        costView.setText(getResources().getString(R.string.rupees_symbol) + restaurant.getCostForTwo());

        // Only the first cover image is loaded, while the count label shows the total, for example
        // X3 for three images. The count is set even when the first URL is empty. With no cover
        // images, both views keep the layout's defaults.
        List<CoverImage> coverImages = restaurant.getCoverImages();
        if (coverImages != null)
        {
            if (coverImages.size() > 0)
            {
                CoverImage coverImage = coverImages.get(0);
                String coverImageUrl = coverImage.getUrl();
                if (coverImageUrl != null && (!coverImageUrl.isEmpty()))
                {
                    RequestCreator requestCreator = Picasso.get().load(coverImageUrl);
                    requestCreator.noFade();
                    requestCreator.placeholder(R.drawable.no_image);
                    requestCreator.into(restaurantImage, null);
                }
                String imageCount = "X" + coverImages.size();
                coverImageCountView.setText(imageCount);
            }
        }

        List<MenuImage> menuImages = restaurant.getMenuImages();
        // Menu images fill a horizontal list and the placeholder text is hidden; a null or empty
        // list shows the placeholder instead.
        if (menuImages != null && menuImages.size() > 0)
        {
            noMenuImageView.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            menuImagesRecycler.setLayoutManager(linearLayoutManager);

            MenuImagesAdapter adapter = new MenuImagesAdapter(this, menuImages);
            menuImagesRecycler.setAdapter(adapter);
        }
        else
        {
            noMenuImageView.setVisibility(View.VISIBLE);
        }

        // Ordering needs today's flag to be true and the general order flag to equal 1, and a null
        // in either hides the button. Booking needs only today's booking flag to be true.
        boolean orderBtnActive = (restaurant.getCanOrderToday() != null) && (restaurant.getCanOrderToday()) && (restaurant.getCanOrder() != null) && (restaurant.getCanOrder() == 1);
        boolean bookBtnActive = (restaurant.getCanBookToday() != null) && (restaurant.getCanBookToday());

        if (orderBtnActive)
        {
            foodOrderButton.setVisibility(View.VISIBLE);
        }
        else
        {
            foodOrderButton.setVisibility(View.GONE);
        }

        if (bookBtnActive)
        {
            tableBookingButton.setVisibility(View.VISIBLE);
        }
        else
        {
            tableBookingButton.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden buttons, but a view that is GONE takes no taps, so
        // they only act while the button is shown.
        foodOrderButton.setOnClickListener(new RestaurantOrderClickListener(this));
        tableBookingButton.setOnClickListener(new RestaurantBookClickListener(this));
        backButton.setOnClickListener(new RestaurantDetailBackListener(this));
    }
}
