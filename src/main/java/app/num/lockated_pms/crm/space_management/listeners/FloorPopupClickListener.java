/*
 * Click handler that opens the floor picker popup on the booking screen. When clicks are not
 * skipped and the activity allows selection, it inflates the popup, shows it anchored at the
 * tapped view through NetworkUtils.showPopup and stores it as floorPopup. It then adds one row for
 * each floor in floorsResponse. Each row gets a TowerFloorClickListener with its list index, which
 * later sets the floor label and dismisses the same floorPopup.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.seatbooking.model.Floor;
import app.tutorial.module.ModuleSelectionDialogFragment;


import java.util.List;
import app.util.NetworkUtils;

public class FloorPopupClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;

    public FloorPopupClickListener(BookSpaceDateAndSlotsActivity bookSpaceDateAndSlotsActivity) {
        activity = bookSpaceDateAndSlotsActivity;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            if (activity.isSelectionEnabled) {
                View popupView = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                        .inflate(R.layout.tower_floors_popup, null);
                // Stored on the activity because TowerFloorClickListener dismisses the popup
                // through this field.
                activity.floorPopup = NetworkUtils.showPopup(activity, popupView, v);
                LinearLayout rowsHolder = (LinearLayout) popupView.findViewById(R.id.llDetailRowsHolder);
                ((TextView) popupView.findViewById(R.id.tvClose)).setOnClickListener(new DismissFloorPopupClickListener(activity));
                // floorsResponse must already be loaded; an empty floor list yields a popup with
                // no rows.
                List<Floor> floors = activity.floorsResponse.getFloors();
                // One row per floor with its available seat count
                for (int i = 0; i < floors.size(); i++) {
                    Floor floor = floors.get(i);
                    String name = floor.getName();
                    String availableSeats = String.valueOf(floor.getAvailableSeats());
                    LinearLayout row = (LinearLayout) activity.getLayoutInflater()
                            .inflate(R.layout.ll_tower_floor_row, null);
                    TextView tvFloorName = (TextView) row.findViewById(R.id.tvFloorName);
                    TextView tvAvailableSeats = (TextView) row.findViewById(R.id.tvAvailableSeats);
                    tvFloorName.setText(name);
                    tvAvailableSeats.setText(availableSeats);
                    // The index ties the row to the same position in getFloors(), e.g. the third
                    // row selects floors.get(2), so the list must not change while the popup is
                    // open.
                    row.setOnClickListener(new TowerFloorClickListener(activity, i));
                    rowsHolder.addView(row);
                }
            }
        }
    }
}
