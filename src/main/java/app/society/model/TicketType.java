package app.society.model;

/**
 * A ticket type on the helpdesk filter screen (Complaint, Request, Suggestion). It is built on the
 * screen, not read from the server, and is cached with its enabled flag as JSON in AppPreferences.
 */
public class TicketType {
    public String label;
    public boolean enabled = false;
}
