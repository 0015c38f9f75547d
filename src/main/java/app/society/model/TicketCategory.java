package app.society.model;

import com.google.gson.annotations.SerializedName;

/**
 * A helpdesk category as the filter screen lists it, from helpdesk_categories. enabled is the
 * filter selection; it is not sent by the server and is kept when the list is cached in
 * AppPreferences.
 */
public class TicketCategory {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    public boolean enabled = false;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
