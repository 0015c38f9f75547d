package app.society.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of complaints/data_for_filter.json: the statuses, units and departments the helpdesk
 * filter offers. A missing key leaves its list null.
 */
public class LookupData {

    @SerializedName("statuses")
    private List<TicketStatus> statuses;

    @SerializedName("units")
    private List<Unit> units;

    @SerializedName("departments")
    private List<Department> departments;

    public List<TicketStatus> getStatuses() {
        return statuses;
    }

    public List<Unit> getUnits() {
        return units;
    }

    public List<Department> getDepartments() {
        return departments;
    }
}
