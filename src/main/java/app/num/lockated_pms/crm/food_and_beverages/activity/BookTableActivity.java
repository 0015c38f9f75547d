/*
 * Books a table at the restaurant passed in the "restaurant" parcelable extra. onCreate shows its
 * name, cuisines and first cover image, and hands the back, date, time and book views to separate
 * listener classes. bookTable() posts a JSON body from its caller to the table_bookings endpoint,
 * with the session token appended. When the reply carries an "id", onResponse() opens
 * ResponseRedirectActivity with the raw JSON and closes this screen.
 */
package app.num.lockated_pms.crm.food_and_beverages.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.CCAvenueUtility.activity.ResponseRedirectActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.core.ui.ToastUtils;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.restaurant.menu.CoverImage;
import app.restaurant.menu.Restaurant;
import app.food.listener.BookTableBackListener;
import app.food.listener.BookTableDateClickListener;
import app.food.listener.BookTableSubmitListener;
import app.food.listener.BookTableTimeClickListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;
import app.util.AppUtils;
import app.util.NetworkUtils;

public class BookTableActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {

    public ProgressDialog progressDialog;
    /**
     * Day-first pattern with slashes, despite the field name; the next field holds a year-first
     * pattern with dashes.
     */
    public SimpleDateFormat dateFormat_yyyy_MM_dd = new SimpleDateFormat("dd/MM/yyyy");
    public SimpleDateFormat reserveOn_yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");

    public AppPreferences session;
    public TextView title, restaurantName, cuisines;
    public ImageView backButton, restaurantImage;
    public EditText requestsInput, dayInput, peopleInput, timeInput;
    public Button bookButton;
    /**
     * Start as empty strings rather than null.
     */
    public String selectedDate = "", selectedTime = "";

    public Restaurant restaurant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_table);
        // Without extras, restaurant stays null and restaurant.getName() below throws
        // NullPointerException, so callers must pass the extra.
        if (getIntent().getExtras() != null) {
            restaurant = getIntent().getExtras().getParcelable("restaurant");
        }

        title = (TextView) findViewById(R.id.tvTitle);
        restaurantName = (TextView) findViewById(R.id.tvRestaurantName);
        cuisines = (TextView) findViewById(R.id.tvCuisines);
        requestsInput = (EditText) findViewById(R.id.edtAdditionalRequestsValue);
        bookButton = (Button) findViewById(R.id.btnBookTable);
        dayInput = (EditText) findViewById(R.id.edtWhatDayValue);
        peopleInput = (EditText) findViewById(R.id.edtPeopleValue);
        timeInput = (EditText) findViewById(R.id.edtWhatTimeValue);
        backButton = (ImageView) findViewById(R.id.ivBack);
        restaurantImage = (ImageView) findViewById(R.id.ivRestaurantImage);

        title.setText("Book a Table");
        restaurantName.setText(restaurant.getName());
        cuisines.setText(restaurant.getCuisines());
        List<CoverImage> coverImageList = restaurant.getCoverImages();
        // Only the first cover image is used, and only if its URL is non-null and non-empty;
        // otherwise restaurantImage keeps the layout's image. Picasso shows no_image while
        // loading, and noFade() skips the fade-in.
        if (coverImageList != null && coverImageList.size() > 0) {
            String url = coverImageList.get(0).getUrl();
            if (url != null && !url.isEmpty()) {
                RequestCreator creator = Picasso.get().load(url);
                creator.noFade();
                creator.placeholder(R.drawable.no_image);
                creator.into(restaurantImage, null);
            }
        }
        backButton.setOnClickListener(new BookTableBackListener(this));
        timeInput.setOnClickListener(new BookTableTimeClickListener(this));
        dayInput.setOnClickListener(new BookTableDateClickListener(this));
        bookButton.setOnClickListener(new BookTableSubmitListener(this));

    }

    public void bookTable(JSONObject jsonObject) {

        // When offline, only a toast is shown; no dialog or request is created.
        if (NetworkUtils.isNetworkConnected(BookTableActivity.this)) {
            // onErrorResponse and onResponse dismiss this dialog, so they rely on a request having gone out through
            // this method.
            progressDialog = ProgressDialog.show(BookTableActivity.this, "", "Please Wait...", false);
            String url = "https://api.example/pms/table_bookings.json?token=";
            url = AppUtils.appendToken(session, AppUtils.createBuilder(url));
            // "postBookTable" is the tag given to ApiClient, and this activity is both the success
            // and the error listener.
            ApiClient.getInstance(BookTableActivity.this).sendRequest("postBookTable", Request.Method.POST, url, jsonObject,
                    BookTableActivity.this, BookTableActivity.this);
        } else {
            ToastUtils.showToast(BookTableActivity.this, getResources().getString(R.string.internet_connection_error));
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        ErrorHandler.handleError(this, error);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressDialog.dismiss();
        // A reply without "id" dismisses the dialog and leaves the form open with no message.
        // finish() after startActivity removes the form from the back stack.
        if (jsonObject.has("id")) {
            Intent intent = new Intent(BookTableActivity.this, ResponseRedirectActivity.class);
            String res = jsonObject.toString();
            intent.putExtra("from", "TABLE_BOOKING");
            intent.putExtra("response", res);
            startActivity(intent);
            finish();
        }
    }
}
