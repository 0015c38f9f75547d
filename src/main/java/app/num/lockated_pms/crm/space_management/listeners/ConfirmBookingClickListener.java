/*
 * Checks a booking on the date-and-slots screen and, when it passes, builds the request and shows
 * a confirmation popup before anything is sent. The checks run in order: at least one slot, then a
 * reserved seat in every slot or the skipSeatSelection flag, then the terms box; each failure
 * shows its own toast. The request holds the booking date, a seat configuration id and one slot
 * update per slot, and the book button's label sets every status. The popup's cancel closes it,
 * and confirm hands the built request and the popup to BookingSubmitClickListener.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.booking.seat.SeatConfig;
import app.seatbooking.model.Seat;
import app.seatbooking.model.SeatBooking;
import app.seatbooking.model.SeatBookingRequest;
import app.seatbooking.model.SeatTimeSlot;
import app.seatbooking.model.SlotSeatUpdate;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.core.ui.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import app.util.NetworkUtils;

public class ConfirmBookingClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;

    public ConfirmBookingClickListener(BookSpaceDateAndSlotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            // An empty timeSlots list stops here and shows the select-a-slot toast; nothing else
            // is built.
            boolean seatsSelectedStatus = activity.timeSlots.size() > 0;
            if (seatsSelectedStatus) {
                // Stops at the first slot without a reserved seat; a slot without seats keeps the previous result
                boolean selectedSeatStatus = false;
                // Example: slot A with its second seat reserved sets true, then slot B with no
                // reserved seat sets false and the loop breaks, so the check fails. If the first
                // slot has no seats, the result stays false.
                for (int j = 0; j < activity.timeSlots.size(); j++) {
                    List<Seat> seats = activity.timeSlots.get(j).getSeatDetails();
                    for (int i = 0; i < seats.size(); i++) {
                        Seat seat = seats.get(i);
                        if (seat.reserved) {
                            selectedSeatStatus = true;
                            break;
                        }
                        selectedSeatStatus = false;
                    }
                    if (!selectedSeatStatus) {
                        break;
                    }
                }
                // With skipSeatSelection set this check always passes, whatever the slots hold.
                selectedSeatStatus = activity.skipSeatSelection || selectedSeatStatus;
                if (selectedSeatStatus) {
                    if (activity.termsCheckBox.isChecked()) {
                        SeatBookingRequest seatBookingRequest = new SeatBookingRequest();
                        SeatBooking seatBooking = new SeatBooking();
                        // The date is written as two-digit day, two-digit month and four-digit
                        // year separated by slashes. The popup parses this same string back
                        // further down, so the two patterns must stay equal.
                        seatBooking.setBookingDate(new SimpleDateFormat("dd/MM/yyyy").format(activity.bookingDate));
                        SeatConfig seatConfig = activity.seatConfig;
                        // With no seat configuration picked on this screen, the id comes from the
                        // existing booking, so bookingDetails must be non-null on that path.
                        if (seatConfig == null) {
                            seatBooking.setSeatConfigurationId(activity.bookingDetails.getSeatConfigurationId());
                        } else {
                            seatBooking.setSeatConfigurationId(seatConfig.getId());
                        }
                        seatBookingRequest.setSeatBooking(seatBooking);
                        ArrayList<SlotSeatUpdate> slotSeatUpdates = new ArrayList<>();
                        // One update is made per timeSlots entry, in list order. Only the first
                        // reserved seat of a slot is sent, and with skipSeatSelection no seat id
                        // is set at all.
                        for (int j = 0; j < activity.timeSlots.size(); j++) {
                            SlotSeatUpdate slotSeatUpdate = new SlotSeatUpdate();
                            SeatTimeSlot slot = activity.timeSlots.get(j);
                            List<Seat> seats = slot.getSeatDetails();
                            slotSeatUpdate.setTimeSlotId(slot.getId());
                            if (!activity.skipSeatSelection) {
                                for (int i = 0; i < seats.size(); i++) {
                                    Seat seat = seats.get(i);
                                    if (seat.reserved) {
                                        slotSeatUpdate.setSeatId(seat.getId());
                                        break;
                                    }
                                }
                            }
                            slotSeatUpdates.add(slotSeatUpdate);
                        }
                        // The book button's visible text picks the status, compared without case:
                        // Reschedule gives rescheduled, Pending gives waiting, and any other label
                        // gives confirmed. The booking and every slot update get the same status,
                        // so relabelling the button changes what is sent.
                        String buttonText = activity.binding.bookButton.getText().toString();
                        if (buttonText.equalsIgnoreCase("Reschedule")) {
                            seatBooking.setStatus("rescheduled");
                            for (int j = 0; j < slotSeatUpdates.size(); j++) {
                                slotSeatUpdates.get(j).setStatus("rescheduled");
                            }
                        } else if (buttonText.equalsIgnoreCase("Pending")) {
                            seatBooking.setStatus("waiting");
                            for (int j = 0; j < slotSeatUpdates.size(); j++) {
                                slotSeatUpdates.get(j).setStatus("waiting");
                                // A waiting request clears the seat id set above, so a pending
                                // booking names no seat.
                                slotSeatUpdates.get(j).setSeatId(null);
                            }
                        } else {
                            seatBooking.setStatus("confirmed");
                            for (int j = 0; j < slotSeatUpdates.size(); j++) {
                                slotSeatUpdates.get(j).setStatus("confirmed");
                            }
                        }
                        seatBookingRequest.setSlotSeatUpdates(slotSeatUpdates);
                        LayoutInflater inflater = (LayoutInflater)
                                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // The popup view is inflated with no parent because NetworkUtils.showPopup
                        // hosts it in its own window.
                        final View customView = inflater.inflate(R.layout.booking_confirmation_popup, null);
                        TextView tvCancel = customView.findViewById(R.id.tvCancel);
                        TextView tvConfirm = customView.findViewById(R.id.tvConfirm);
                        TextView tvDateValue = customView.findViewById(R.id.tvDateValue);
                        TextView tvSeatTypeValue = customView.findViewById(R.id.tvSeatTypeValue);
                        LinearLayout llTimeSlotHolder = customView.findViewById(R.id.llTimeSlotHolder);
                        LinearLayout llSeatHolder = customView.findViewById(R.id.llSeatHolder);
                        SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat sdfOutput = new SimpleDateFormat("EEE, MMMM dd, yyyy");
                        // The stored date string is parsed back and shown as weekday, month name,
                        // day and year. If parsing fails, only the stack trace is printed and the
                        // date field keeps its layout text.
                        try {
                            Date date = sdfInput.parse(seatBookingRequest.getSeatBooking().getBookingDate());
                            tvDateValue.setText(sdfOutput.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tvSeatTypeValue.setText(activity.seatTypeText.getText().toString());
                        // The summary lists only slots flagged selected. Each reserved seat name
                        // goes into the seat column and the slot's time text into the time column,
                        // both inflated from the same row layout.
                        for (int j = 0; j < activity.timeSlots.size(); j++) {
                            SeatTimeSlot slot = activity.timeSlots.get(j);
                            if (slot.selected) {
                                List<Seat> seats = slot.getSeatDetails();
                                for (int i = 0; i < seats.size(); i++) {
                                    Seat seat = seats.get(i);
                                    if (seat.reserved) {
                                        TextView tvSeat = (TextView) activity.getLayoutInflater().
                                                inflate(R.layout.tv_time_slot_value, null);
                                        tvSeat.setText(seat.getName());
                                        llSeatHolder.addView(tvSeat);
                                    }
                                }
                                TextView time = (TextView) activity.getLayoutInflater().
                                        inflate(R.layout.tv_time_slot_value, null);
                                time.setText(slot.getAmpm());
                                llTimeSlotHolder.addView(time);
                            }
                        }
                        // The popup is anchored at the clicked button. The same instance goes to
                        // both listeners below so that either one can dismiss it.
                        PopupWindow infoPopup = NetworkUtils.showPopup(activity, customView, view);
                        tvCancel.setOnClickListener(new ClosePopupClickListener(ConfirmBookingClickListener.this.activity, infoPopup));
                        // Nothing reaches the server from this method; the request built above is
                        // sent only if the user confirms.
                        tvConfirm.setOnClickListener(new BookingSubmitClickListener(ConfirmBookingClickListener.this.activity, seatBookingRequest, infoPopup));
                    } else
                        ToastUtils.showToast(activity, "Please agree to terms and conditions.");
                } else
                    ToastUtils.showToast(activity, "Please select a seat for all selected slots.");
            } else
                ToastUtils.showToast(activity, "Please select a slot.");
        }
    }
}
