/*
 * Shows the seats of one time slot as a RecyclerView grid of numbered tiles. Each bind paints a
 * tile from its seat's reserved flag and the waitlist mode, attaches a SeatClickListener that
 * toggles the reservation, and attaches a SeatLayoutListener that makes the tile square. The
 * listeners read and write the public fields here directly and cast callback to
 * BookSpaceDateAndSlotsActivity, so callback has to be that activity.
 */
package app.space.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ixdelor.listener.RefreshListener;
import app.seatbooking.model.Seat;
import app.seatbooking.model.SeatTimeSlot;
import app.num.lockated_pms.R;

import java.util.List;

public class SeatAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * May be null; the click listeners then treat this adapter's seats list as the whole seat set
     * instead of slot.getSeatDetails().
     */
    public SeatTimeSlot slot;
    public List<Seat> seats;
    public RefreshListener callback;

    /**
     * Filled once by SeatLayoutListener from the first tile that gets laid out; widthMeasured
     * stops later tiles from overwriting it.
     */
    public int seatWidth = 0;
    public boolean widthMeasured=false;
    /**
     * Switches every tile to the waitlist drawables; the bind code and SeatClickListener both
     * check it.
     */
    public boolean waitlist = false;

    public SeatAdapter(Context context, SeatTimeSlot slot, List<Seat> seats, RefreshListener callback) {
        this.context = context;
        this.slot = slot;
        this.seats = seats;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SeatViewHolder holder = (SeatViewHolder) viewHolder;
        Seat s = seats.get(position);
        holder.seatText.setText(s.getName());

        if (!waitlist) {
            if (s.reserved) holder.seatText.setBackground(context.getResources().getDrawable(R.drawable.seat_number_selected_bg, null));
            else holder.seatText.setBackground(context.getResources().getDrawable(R.drawable.seat_number_bg, null));
        } else {
            if (s.reserved) holder.seatText.setBackground(context.getResources().getDrawable(R.drawable.waitlist_seat_number_selected_bg, null));
            else holder.seatText.setBackground(context.getResources().getDrawable(R.drawable.waitlist_seat_number_bg, null));
        }

        holder.seatText.setOnClickListener(new SeatClickListener(this, s, holder, position));

        // A new layout listener is added on every bind; it removes itself after its first
        // callback.
        holder.seatText.getViewTreeObserver().addOnGlobalLayoutListener(new SeatLayoutListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_book_space_seats_new_ui, parent, false));
    }

    public class SeatViewHolder extends RecyclerView.ViewHolder {
        public TextView seatText;

        public SeatViewHolder(View itemView) {
            super(itemView);
            seatText = itemView.findViewById(R.id.tvSeat);
        }
    }
}
