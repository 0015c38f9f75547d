/*
 * Clears the saved helpdesk filters for the assigned-tickets list and reloads it. On click it
 * empties the shown complaints, sets each filter value held in the fragment's session to null,
 * turns the filter flag off and refreshes the filter button, then fetches again.
 */
package app.complaint.ui;

import android.view.View;

public class ClearFiltersClickListener implements View.OnClickListener {
    private final HelpDeskAssignedFragment filterFragment;

    public ClearFiltersClickListener(HelpDeskAssignedFragment fragment) {
        this.filterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        filterFragment.complaints.clear();
        filterFragment.userSession.setHelpdeskFilteredUrlAssignedTickets(null);
        filterFragment.userSession.setHelpdeskFilterAssignees(null);
        filterFragment.userSession.setHelpdeskFilterCategories(null);
        filterFragment.userSession.setHelpdeskFilterStatuses(null);
        filterFragment.userSession.setHelpdeskFilterUnits(null);
        filterFragment.userSession.setHelpdeskFilterDepartments(null);
        filterFragment.userSession.setHelpdeskFilterComplaintTypes(null);
        filterFragment.userSession.setHelpdeskFilterPriorities(null);
        filterFragment.filterActive = false;
        filterFragment.updateFilterButton();
        // Page goes back to 1 before the fetch, so the reload starts from the top of the
        // unfiltered list.
        filterFragment.page = 1;
        filterFragment.fetchComplaints();
    }
}
