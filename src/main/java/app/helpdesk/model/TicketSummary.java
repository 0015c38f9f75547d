package app.helpdesk.model;

import app.checklist.model.ChecklistOccurrence;
import app.complaint.Complaint;

import java.util.List;

/**
 * Has no setters or constructor, so its private fields can only be filled through reflection. Any
 * getter may return null.
 */
public class TicketSummary {

    /**
     * The counts are boxed Integers. Unboxing a missing count to int throws NullPointerException.
     */
    @d.h.d.u.b_2("total_tickets_count")
    private Integer totalTicketsCount;
    @d.h.d.u.b_2("open_tickets_count")
    private Integer openTicketsCount;
    @d.h.d.u.b_2("completed_tickets_count")
    private Integer completedTicketsCount;
    @d.h.d.u.b_2("closed_tickets_count")
    private Integer closedTicketsCount;
    @d.h.d.u.b_2("open_occurrences_count")
    private Integer openOccurrencesCount;
    @d.h.d.u.b_2("in_progress_occurrences_count")
    private Integer inProgressOccurrencesCount;
    @d.h.d.u.b_2("overdue_occurrences_count")
    private Integer overdueOccurrencesCount;
    @d.h.d.u.b_2("closed_occurrences_count")
    private Integer closedOccurrencesCount;
    @d.h.d.u.b_2("scheduled_occurrences_count")
    private Integer scheduledOccurrencesCount;
    /**
     * Each status list has its own element type. Only the open and scheduled occurrence lists
     * share one, ChecklistOccurrence.
     */
    @d.h.d.u.b_2("total_tickets")
    private List<ComplaintRecord> totalTickets = null;
    @d.h.d.u.b_2("open_tickets")
    private List<ComplaintSummary> openTickets = null;
    @d.h.d.u.b_2("completed_tickets")
    private List<Complaint> completedTickets = null;
    @d.h.d.u.b_2("closed_tickets")
    private List<ComplaintDetail> closedTickets = null;
    @d.h.d.u.b_2("open_occurrences")
    private List<ChecklistOccurrence> openOccurrences = null;
    @d.h.d.u.b_2("in_progress_occurrences")
    private List<ScanTaskRecord> inProgressOccurrences = null;
    @d.h.d.u.b_2("overdue_occurrences")
    private List<ScanTaskSummary> overdueOccurrences = null;
    @d.h.d.u.b_2("closed_occurrences")
    private List<AssetScanTask> closedOccurrences = null;
    @d.h.d.u.b_2("scheduled_occurrences")
    private List<ChecklistOccurrence> scheduledOccurrences = null;

    /**
     * Getters return the stored list itself rather than a copy. Nothing here keeps a count equal
     * to its list's size.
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

    public Integer getTotalTicketsCount() {
        return totalTicketsCount;
    }
}
