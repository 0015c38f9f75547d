/*
 * Fills a RecyclerView with the user's table bookings, one card per TableBooking. Each bind does
 * four things: it loads the restaurant cover image through Picasso, replaces null fields with
 * display defaults, reformats the server date and time, and attaches fresh expand/collapse
 * listeners that switch the row's drop-down panel. Tapping the card itself is passed to the shared
 * ViewVisibilityListener with the row's adapter position. Every position is given its own view
 * type, so a holder is only reused for the row it was created for.
 */
package app.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.callback.view.ViewVisibilityListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import table.booking.TableBooking;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class BookingsAdapter extends RecyclerView.Adapter {

	/**
	 * Context used to inflate rows; the same list object is read on every bind, so changes to it
	 * show only after the owner notifies the adapter.
	 */
	public Context context;
	public List<TableBooking> bookings;
	/**
	 * Receives card taps from every row; it must be non-null before the first tap, because the
	 * click handler dereferences it without a check.
	 */
	public ViewVisibilityListener listener;
	
	
	public BookingsAdapter(Context context, List<TableBooking> bookings, ViewVisibilityListener listener) {
		this.bookings = bookings;
		this.context = context;
		this.listener = listener;
		
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with attachToRoot false, because RecyclerView attaches the row itself.
		View v = LayoutInflater.from(context).inflate(R.layout.my_tablebooking_list_adapter_child_new_ui, parent, false);
		BookingViewHolder vh = new BookingViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		BookingViewHolder holder = (BookingViewHolder) viewHolder;
		TableBooking booking = bookings.get(position);

		String imageURL = "";

		// The first cover image is used only when the list exists, is non-empty, and its first
		// entry has a document URL; in every other case the URL stays empty.
		if (booking.getRestaurantCoverImages() != null && !booking.getRestaurantCoverImages().isEmpty() && booking.getRestaurantCoverImages().get(0) != null && booking.getRestaurantCoverImages().get(0).getDocument() != null) {
			imageURL = booking.getRestaurantCoverImages().get(0).getDocument();
		}
		else {
			imageURL = "";
		}

		// A blank or whitespace-only URL is turned into load(null), so Picasso shows only the
		// no_image placeholder instead of requesting an empty path; noFade stops the fade-in when
		// the image arrives.
		RequestCreator requestCreator = Picasso.get().load(imageURL.trim().isEmpty() ? null : imageURL);
		requestCreator.noFade();
		requestCreator.placeholder(R.drawable.no_image);
		requestCreator.into(holder.restaurantImage, null);
		
		String restaurantName = "";
		String cuisines = "";
		String bookingId = "";
		String dateAndTime = "";
		String guests = "";
		String additionalRequest = "";
		String bookingStatus = "";

		if (booking.getRestaurantName() != null) {
			restaurantName = booking.getRestaurantName();
		}
		if (booking.getCuisines() != null) {
			cuisines = booking.getCuisines();
		}
		if (booking.getCurStatus() != null) {
			bookingStatus = booking.getCurStatus();
		}
		// A missing request shows "NA" rather than an empty line; the other text fields fall back
		// to an empty string.
		if (booking.getRequests() != null) {
			additionalRequest = booking.getRequests();
		}
		else {
			additionalRequest = "NA";
		}
		if (booking.getPeople() != null) {
			guests = String.valueOf(booking.getPeople());
		}
		// Date and time are shown only when both are present. The date is reformatted from
		// yyyy-MM-dd to dd/MM/yyyy, the time from an ISO timestamp with milliseconds and a numeric
		// zone to a 12-hour "hh:mm a" clock, and the two are joined with " at ".
		if (booking.getOnDate() != null && booking.getOnTime() != null) {
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat returnDidf1Updated = new SimpleDateFormat("dd/MM/yyyy");
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			SimpleDateFormat returnDidf2Updated = new SimpleDateFormat("hh:mm a");
			String inputDate1 = booking.getOnDate();


			String dateUpdated = null;
			try {
				// On a ParseException the stack trace is printed and dateUpdated stays null, which
				// string concatenation then renders as text.
				dateUpdated = returnDidf1Updated.format(df1.parse(inputDate1));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			String inputDate2 = booking.getOnTime();

			String timeUpdated = null;
			try {
				timeUpdated = returnDidf2Updated.format(df2.parse(inputDate2));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			dateAndTime = dateUpdated + " at " + timeUpdated;
		}
		if (booking.getBookingId() != null) {
			// The ID is prefixed only when present; a missing ID leaves the field empty.
			bookingId = "Booking ID : #" + booking.getBookingId();
		}

		holder.restaurantName.setText(restaurantName);
		holder.cuisines.setText(cuisines);
		holder.bookingStatus.setText(bookingStatus);
		holder.bookingId.setText(bookingId);
		holder.dateAndTime.setText(dateAndTime);
		holder.guests.setText(guests);
		holder.additionalRequest.setText(additionalRequest);
		
		// New listeners are attached on every bind, and each is bound to this holder, so the
		// arrows always act on the panel of the row being shown.
		holder.upArrow.setOnClickListener(new BookingCollapseListener(this, holder));
		holder.downArrow.setOnClickListener(new BookingExpandListener(this, holder));
		
	}

	@Override
	public int getItemCount() {
		return bookings.size();
	}
	

	/**
	 * Holds the views of one booking card, looked up once per inflated row; the adapter writes
	 * into these public fields on each bind.
	 */
	public class BookingViewHolder extends RecyclerView.ViewHolder {

		public CardView cardView;
		public ImageView restaurantImage;
		public ImageView upArrow;
		public ImageView downArrow;
		public TextView restaurantName;
		public TextView cuisines;
		public TextView bookingId;
		public TextView dateAndTime;
		public TextView guests;
		public TextView additionalRequest;
		public TextView bookingStatus;
		public LinearLayout dropDownPanel;
		
		/**
		 * Gives the anonymous click handler access to the enclosing adapter's listener field.
		 */
		final BookingsAdapter getOuter() {
			return BookingsAdapter.this;
		}
		
		public BookingViewHolder(View v) {
			super(v);
			cardView = (CardView) v.findViewById(R.id.layoutMain);
			restaurantImage = (ImageView) v.findViewById(R.id.ivRestaurant);
			upArrow = (ImageView) v.findViewById(R.id.ivUpArrow);
			downArrow = (ImageView) v.findViewById(R.id.ivDownArrow);
			restaurantName = (TextView) v.findViewById(R.id.tvRestaurantName);
			cuisines = (TextView) v.findViewById(R.id.tvCuisines);
			bookingId = (TextView) v.findViewById(R.id.tvBookingId);
			dateAndTime = (TextView) v.findViewById(R.id.tvDateAndTime);
			guests = (TextView) v.findViewById(R.id.tvGuests);
			additionalRequest = (TextView) v.findViewById(R.id.tvAdditionalRequest);
			bookingStatus = (TextView) v.findViewById(R.id.tvBookingStatus);
			dropDownPanel = (LinearLayout) v.findViewById(R.id.llDropDownPanel);
			
			// A card tap reports the tapped view and the current adapter position, with false as
			// the third argument; the position is read at tap time, so it follows any moves made
			// after binding.
			cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getOuter().listener.onVisibilityChanged(v, getAdapterPosition(), false);
				}
			});
		}
	}
	
	/**
	 * The row ID equals its index, so IDs shift when items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
        return position;
    }
 
    /**
     * Returning the position makes each row its own view type. RecyclerView pools holders by type,
     * so a holder is never rebound to a different booking.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    
}
