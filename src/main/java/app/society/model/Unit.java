package app.society.model;

import com.google.gson.annotations.SerializedName;

/**
 * A unit offered by the helpdesk filter. enabled is the filter selection and is not sent by the
 * server.
 */
public class Unit {

    @SerializedName("id")
    private Integer id;

    @SerializedName("unit_name")
    private String unitName;

    public boolean enabled = false;

    public Integer getId() {
        return id;
    }

    public String getUnitName() {
        return unitName;
    }
}
