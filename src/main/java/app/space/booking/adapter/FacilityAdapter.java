/*
 * Lists seat statistics per seat category, showing name, booked, available and total counts, in
 * three row layouts chosen from position and list size. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts back to
 * that holder, so the three methods must agree on the numbers 1 to 3. A row tap calls
 * loadSeatConfigurations unless ModuleSelectionDialogFragment.skipClicks is set. That method reads
 * the host activity through callback, works out the building and floor, and sends a GET request
 * for seat configurations. Its response and error go to callbacks that are given the activity
 * holder.
 */
package app.space.booking.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceCalendarActivity;
import app.num.lockated_pms.crm.space_management.activity.newui.CalendarActivityHolder;
import app.num.lockated_pms.crm.space_management.listeners.CalendarErrorListener;
import app.num.lockated_pms.crm.space_management.listeners.SeatConfigurationResponseCallback;
import app.seatbooking.model.Building;
import app.seatbooking.model.BuildingList;
import app.seatbooking.model.Floor;
import app.seatbooking.model.FloorList;
import app.seatbooking.model.SeatStats;
import app.ixdelor.listener.ClickListener;
import app.tutorial.module.ModuleSelectionDialogFragment;

import app.util.NetworkUtils;

import java.util.List;
import com.android.volley.Request;

public class FacilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be set by the owner for row taps to do anything; the constructor does not set it.
     */
    public ClickListener callback;
    public List<SeatStats> facilities;

    /**
     * Only the list is stored, held as given, and it must be non-null.
     */
    public FacilityAdapter(Context context, List<SeatStats> facilities) {
        this.facilities = facilities;
    }

    // Loads the seat configurations of the current building and floor for the clicked facility
    public static void loadSeatConfigurations(FacilityAdapter adapter, SeatStats facility) {
        // A null callback makes every click a no-op. A non-null callback must be a
        // CalendarActivityHolder, otherwise the cast throws
        // ClassCastException.
        ClickListener listener = adapter.callback;
        if (listener != null) {
            CalendarActivityHolder clickListener =
                    (CalendarActivityHolder) listener;
            // The activity supplies the selections, session, progress dialog and request manager
            // used below, so userSession and requestManager must already be in place.
            BookSpaceCalendarActivity activity = clickListener.activity;
            // Clicks are ignored while the activity's progress dialog is showing.
            if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
                // A selected index above -1 picks that building from the loaded list. With no
                // list, or index -1, a Building is made from the session's building id and name. A
                // selected index outside the list makes get throw IndexOutOfBoundsException.
                BuildingList buildingList = activity.buildingList;
                Building building;
                if (buildingList != null) {
                    if (activity.selectedBuildingIndex > -1) {
                        building = buildingList.getBuildings().get(activity.selectedBuildingIndex);
                    } else {
                        building = new Building();
                        building.setId(activity.userSession.getBuildingId());
                        building.setName(activity.userSession.getBuildingName());
                    }
                } else {
                    building = new Building();
                    building.setId(activity.userSession.getBuildingId());
                    building.setName(activity.userSession.getBuildingName());
                }
                // Floors follow the same rule, and the session fallback also carries the floor's
                // building id.
                FloorList floorList = activity.floorList;
                Floor floor;
                if (floorList != null) {
                    if (activity.selectedFloorIndex > -1) {
                        floor = floorList.getFloors().get(activity.selectedFloorIndex);
                    } else {
                        floor = new Floor();
                        floor.setId(activity.userSession.getFloorId());
                        floor.setName(activity.userSession.getFloorName());
                        floor.setBuildingId(activity.userSession.getFloorBuildingId());
                    }
                } else {
                    floor = new Floor();
                    floor.setId(activity.userSession.getFloorId());
                    floor.setName(activity.userSession.getFloorName());
                    floor.setBuildingId(activity.userSession.getFloorBuildingId());
                }
                // Without a network only a toast is shown: no dialog opens and no request is sent.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // The dialog is stored on the activity before the request goes out, so the
                    // isShowing check above ignores further taps until it is dismissed.
                    activity.progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                    int buildingId = building.getId();
                    int floorId = floor.getId();
                    // The query carries the session token and filters by the resolved building id
                    // and floor id.
                    String url = "https://api.example/pms/admin/seat_configurations.json?token="
                            + activity.userSession.getToken() + "&q[building_id_eq]=" + buildingId
                            + "&q[floor_id_eq]=" + floorId;
                    // Both callbacks get the activity holder, and the success callback also
                    // receives the tapped facility, building and floor this request was made for.
                    activity.requestManager.sendJsonObjectRequest("REQUEST_TAG", Request.Method.GET, url, null,
                            new SeatConfigurationResponseCallback(clickListener, facility, building, floor),
                            new CalendarErrorListener(clickListener), false);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return facilities.size();
    }

    @Override
    public int getItemViewType(int position) {
                // Even positions get type 1 and odd ones type 2; only when the count is odd does
                // the last item, then at an even position, get type 3. With 4 items the types are
                // 1, 2, 1, 2; with 5 they are 1, 2, 1, 2, 3; a single item gets 3.
                boolean isEven = getItemCount() % 2 == 0;
                boolean isEvenPosition = isEvenPosition(position);
                boolean isLastItem = isLastItem(position);
                if (isEven) {
                    if (isEvenPosition) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    if (isEvenPosition) {
                        if (!isLastItem) {
                            return 1;
                        } else {
                            return 3;
                        }
                    } else {
                        return 2;
                    }
                }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int holderPosition) {
        //Typical ViewHolder Stuff
        final SeatStats facility = facilities.get(holderPosition);
        String name = facility.getSeatCategory();
        String booked = String.valueOf(facility.getBookedSeats());
        String available = String.valueOf(facility.getAvailableSeats());
        String total = String.valueOf(facility.getTotalSeats());
        int availability = -1;
        try {
            availability = Integer.parseInt(available);
        } catch (Exception ignored) {
        }
        // The holder type comes from getItemViewType, so each cast below matches the holder
        // onCreateViewHolder made for that type.
        switch (holder.getItemViewType()) {
            case 1:
                final FacilityType1ViewHolder viewType1ViewHolder = (FacilityType1ViewHolder) holder;
                // Only the first two positions hide the top divider: a type 1 row at position 0
                // here, a type 2 row at position 1 below, and a type 3 row only when it is the
                // single item at position 0. Each branch sets both states because holders are
                // reused.
                if (holderPosition == 0) {
                    viewType1ViewHolder.topDivider.setVisibility(View.GONE);
                } else {
                    viewType1ViewHolder.topDivider.setVisibility(View.VISIBLE);
                }
                viewType1ViewHolder.nameView.setText(name);
                viewType1ViewHolder.bookedView.setText(booked);
                viewType1ViewHolder.availableView.setText(available);
                viewType1ViewHolder.totalView.setText(total);

                // Each bind sets a new listener that captures this row's facility, replacing the
                // one a recycled holder carried; taps are dropped while skipClicks is set.
                viewType1ViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ModuleSelectionDialogFragment.skipClicks) {
                            FacilityAdapter.loadSeatConfigurations(FacilityAdapter.this, facility);
                        }
                    }
                });
                break;
            case 2:
                final FacilityType2ViewHolder viewType2ViewHolder = (FacilityType2ViewHolder) holder;
                if (holderPosition == 1) {
                    viewType2ViewHolder.topDivider.setVisibility(View.GONE);
                } else {
                    viewType2ViewHolder.topDivider.setVisibility(View.VISIBLE);
                }
                viewType2ViewHolder.nameView.setText(name);
                viewType2ViewHolder.bookedView.setText(booked);
                viewType2ViewHolder.availableView.setText(available);
                viewType2ViewHolder.totalView.setText(total);
                viewType2ViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ModuleSelectionDialogFragment.skipClicks) {
                            FacilityAdapter.loadSeatConfigurations(FacilityAdapter.this, facility);
                        }
                    }
                });
                break;
            case 3:
                final FacilityType3ViewHolder viewType3ViewHolder = (FacilityType3ViewHolder) holder;
                if (holderPosition == 0) {
                    viewType3ViewHolder.topDivider.setVisibility(View.GONE);
                } else {
                    viewType3ViewHolder.topDivider.setVisibility(View.VISIBLE);
                }
                viewType3ViewHolder.nameView.setText(name);
                viewType3ViewHolder.bookedView.setText(booked);
                viewType3ViewHolder.availableView.setText(available);
                viewType3ViewHolder.totalView.setText(total);
                viewType3ViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ModuleSelectionDialogFragment.skipClicks) {
                            FacilityAdapter.loadSeatConfigurations(FacilityAdapter.this, facility);
                        }
                    }
                });
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder itemViewHolder = null;
        // getItemViewType only returns 1, 2 or 3, so each type inflates its own layout and holder;
        // any other value would return a null holder.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.space_management_facility_view_type_1_item, parent, false);
                itemViewHolder = new FacilityType1ViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.space_management_facility_view_type_2_item, parent, false);
                itemViewHolder = new FacilityType2ViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.space_management_facility_view_type_3_item, parent, false);
                itemViewHolder = new FacilityType3ViewHolder(view);
                break;
        }
        return itemViewHolder;
    }

    /**
     * True only for the final index; on an empty list no position matches, since getItemCount() -
     * 1 is -1.
     */
    public boolean isLastItem(int position) {
        if (position != getItemCount() - 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Tests the parity of the adapter position; position 0 counts as even.
     */
    public boolean isEvenPosition(int position) {
        if (position % 2 == 0) {
            return true;
        }
        return false;
    }

    /**
     * Holder for type 1 rows; the three holder classes find the same view ids, so they differ only
     * in the layout each is inflated from.
     */
    public class FacilityType1ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout topDivider;
        public TextView bookedView;
        public TextView availableView;
        public TextView totalView;
        public ConstraintLayout layout;

        public FacilityType1ViewHolder(View itemView) {
            super(itemView);
            // layout is the tap target set in onBindViewHolder, and topDivider is shown or hidden
            // by position.
            layout = itemView.findViewById(R.id.lay);
            nameView = itemView.findViewById(R.id.tvFacilityName);
            topDivider = itemView.findViewById(R.id.llTopDevider);
            bookedView = itemView.findViewById(R.id.tvBookedValue);
            availableView = itemView.findViewById(R.id.tvAvailableValue);
            totalView = itemView.findViewById(R.id.tvTotalValue);
        }
    }

    /**
     * Holder for type 2 rows, with the same views as type 1.
     */
    public class FacilityType2ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout topDivider;
        public TextView bookedView;
        public TextView availableView;
        public TextView totalView;
        public ConstraintLayout layout;

        public FacilityType2ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lay);
            nameView = itemView.findViewById(R.id.tvFacilityName);
            topDivider = itemView.findViewById(R.id.llTopDevider);
            bookedView = itemView.findViewById(R.id.tvBookedValue);
            availableView = itemView.findViewById(R.id.tvAvailableValue);
            totalView = itemView.findViewById(R.id.tvTotalValue);
        }
    }

    /**
     * Holder for the type 3 row, with the same views as type 1.
     */
    public class FacilityType3ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout topDivider;
        public TextView bookedView;
        public TextView availableView;
        public TextView totalView;
        public ConstraintLayout layout;

        public FacilityType3ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lay);
            nameView = itemView.findViewById(R.id.tvFacilityName);
            topDivider = itemView.findViewById(R.id.llTopDevider);
            bookedView = itemView.findViewById(R.id.tvBookedValue);
            availableView = itemView.findViewById(R.id.tvAvailableValue);
            totalView = itemView.findViewById(R.id.tvTotalValue);
        }
    }
}
