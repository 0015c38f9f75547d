package app.society.model;

/**
 * A ticket priority on the helpdesk filter screen (P1 to P5). It is built on the screen, not read
 * from the server, and is cached with its enabled flag as JSON in AppPreferences.
 */
public class TicketPriority {
    public String label;
    public boolean enabled = false;
}
