package app.society.model;

import com.google.gson.annotations.SerializedName;

/**
 * A ticket status offered by the helpdesk filter. enabled is the filter selection and is not sent
 * by the server.
 */
public class TicketStatus {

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
