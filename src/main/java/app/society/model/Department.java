package app.society.model;

import com.google.gson.annotations.SerializedName;

/**
 * A department offered by the helpdesk filter. active is the filter selection and is not sent by
 * the server.
 */
public class Department {

    @SerializedName("id")
    private Integer id;

    @SerializedName("department_name")
    private String name;

    public boolean active = false;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
