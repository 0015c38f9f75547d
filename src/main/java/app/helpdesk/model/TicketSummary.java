/*
 * Holds a response read by Gson that pairs a count from the server with a matching list, once for
 * each ticket bucket and once for each checklist-occurrence bucket. Each list declares its own
 * element type, so records of the same kind arrive as different classes depending on their bucket.
 * The getters hand back the stored references directly, so a caller that changes a returned list
 * changes this object's list. Any field whose key was absent comes back null.
 */
package app.helpdesk.model;

import com.google.gson.annotations.SerializedName;

import app.checklist.model.ChecklistOccurrence;
import app.complaint.Complaint;

import java.util.List;

public class TicketSummary {

    /**
     * Counts are read separately from the lists. Nothing here checks that open_tickets_count
     * equals the size of open_tickets, for example, and either one may be null.
     */
    @SerializedName("total_tickets_count")
    private Integer totalTicketsCount;
    @SerializedName("open_tickets_count")
    private Integer openTicketsCount;
    @SerializedName("completed_tickets_count")
    private Integer completedTicketsCount;
    @SerializedName("closed_tickets_count")
    private Integer closedTicketsCount;
    @SerializedName("open_occurrences_count")
    private Integer openOccurrencesCount;
    @SerializedName("in_progress_occurrences_count")
    private Integer inProgressOccurrencesCount;
    @SerializedName("overdue_occurrences_count")
    private Integer overdueOccurrencesCount;
    @SerializedName("closed_occurrences_count")
    private Integer closedOccurrencesCount;
    @SerializedName("scheduled_occurrences_count")
    private Integer scheduledOccurrencesCount;
    @SerializedName("total_tickets")
    private List<ComplaintRecord> totalTickets = null;
    @SerializedName("open_tickets")
    private List<ComplaintSummary> openTickets = null;
    @SerializedName("completed_tickets")
    private List<Complaint> completedTickets = null;
    @SerializedName("closed_tickets")
    private List<ComplaintDetail> closedTickets = null;
    /**
     * open_occurrences and scheduled_occurrences share ChecklistOccurrence as their element type.
     * The in-progress, overdue and closed buckets each use a different scan-task class.
     */
    @SerializedName("open_occurrences")
    private List<ChecklistOccurrence> openOccurrences = null;
    @SerializedName("in_progress_occurrences")
    private List<ScanTaskRecord> inProgressOccurrences = null;
    @SerializedName("overdue_occurrences")
    private List<ScanTaskSummary> overdueOccurrences = null;
    @SerializedName("closed_occurrences")
    private List<AssetScanTask> closedOccurrences = null;
    @SerializedName("scheduled_occurrences")
    private List<ChecklistOccurrence> scheduledOccurrences = null;

    /**
     * Returns null rather than an empty list when closed_occurrences was missing, so a caller has
     * to check before iterating.
     */
    public List<AssetScanTask> getClosedOccurrences() {
        return closedOccurrences;
    }

    public Integer getClosedOccurrencesCount() {
        return closedOccurrencesCount;
    }

    public List<ComplaintDetail> getClosedTickets() {
        return closedTickets;
    }

    public Integer getClosedTicketsCount() {
        return closedTicketsCount;
    }

    public List<Complaint> getCompletedTickets() {
        return completedTickets;
    }

    public Integer getCompletedTicketsCount() {
        return completedTicketsCount;
    }

    public List<ScanTaskRecord> getInProgressOccurrences() {
        return inProgressOccurrences;
    }

    public Integer getInProgressOccurrencesCount() {
        return inProgressOccurrencesCount;
    }

    public List<ChecklistOccurrence> getOpenOccurrences() {
        return openOccurrences;
    }

    public Integer getOpenOccurrencesCount() {
        return openOccurrencesCount;
    }

    public List<ComplaintSummary> getOpenTickets() {
        return openTickets;
    }

    public Integer getOpenTicketsCount() {
        return openTicketsCount;
    }

    public List<ScanTaskSummary> getOverdueOccurrences() {
        return overdueOccurrences;
    }

    public Integer getOverdueOccurrencesCount() {
        return overdueOccurrencesCount;
    }

    public List<ChecklistOccurrence> getScheduledOccurrences() {
        return scheduledOccurrences;
    }

    public Integer getScheduledOccurrencesCount() {
        return scheduledOccurrencesCount;
    }

    public List<ComplaintRecord> getTotalTickets() {
        return totalTickets;
    }

    /**
     * The total is stored as the server sent it and is not computed from the other ticket counts.
     */
    public Integer getTotalTicketsCount() {
        return totalTicketsCount;
    }
}
