/*
 * Click handler that opens the building picker popup on the booking screen. When clicks are not
 * skipped and selection is enabled, it inflates the popup, shows it anchored at the tapped view
 * through NetworkUtils.showPopup and stores it as towerPopup. It wires the close button to
 * DismissPopupClickListener and adds one row for each building in buildingsResponse. Each row gets
 * a TowerClickListener carrying its list index.
 */
package app.num.lockated_pms.crm.space_management.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.crm.space_management.activity.newui.BookSpaceDateAndSlotsActivity;
import app.seatbooking.model.Building;
import app.tutorial.module.ModuleSelectionDialogFragment;


import java.util.List;
import app.util.NetworkUtils;

public class TowerPopupClickListener implements View.OnClickListener {
    public final BookSpaceDateAndSlotsActivity activity;

    public TowerPopupClickListener(BookSpaceDateAndSlotsActivity bookSpaceDateAndSlotsActivity) {
        activity = bookSpaceDateAndSlotsActivity;
    }

    @Override
    public void onClick(View v) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            if (activity.isSelectionEnabled) {
                View popupView = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                        .inflate(R.layout.project_tower_popup, null);
                // Stored on the activity because DismissPopupClickListener and TowerClickListener
                // both dismiss the popup through this field.
                activity.towerPopup = NetworkUtils.showPopup(activity, popupView, v);
                LinearLayout rowsHolder = (LinearLayout) popupView.findViewById(R.id.llDetailRowsHolder);
                ((TextView) popupView.findViewById(R.id.tvClose)).setOnClickListener(new DismissPopupClickListener(activity));
                // buildingsResponse must already be loaded; an empty list yields a popup with no
                // rows.
                List<Building> buildings = activity.buildingsResponse.getBuildings();
                // One row per building with its available seat count
                for (int i = 0; i < buildings.size(); i++) {
                    Building building = buildings.get(i);
                    String name = building.getName();
                    String availableSeats = String.valueOf(building.getAvailableSeats());
                    LinearLayout row = (LinearLayout) activity.getLayoutInflater()
                            .inflate(R.layout.ll_project_tower_row, null);
                    TextView tvTowerName = (TextView) row.findViewById(R.id.tvTowerName);
                    TextView tvAvailableSeats = (TextView) row.findViewById(R.id.tvAvailableSeats);
                    tvTowerName.setText(name);
                    tvAvailableSeats.setText(availableSeats);
                    // The index i links the row to the same position in getBuildings(), e.g. the
                    // first row selects buildings.get(0), so the list must not change while the
                    // popup is open.
                    row.setOnClickListener(new TowerClickListener(activity, i));
                    rowsHolder.addView(row);
                }
            }
        }
    }
}
