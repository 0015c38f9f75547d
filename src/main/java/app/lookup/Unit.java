/*
 * Holds a unit as an id and a unit name that Gson maps from JSON. It provides getters only, and
 * either value can be null.
 */
package app.lookup;

import com.google.gson.annotations.SerializedName;

public class Unit {

    @SerializedName("id")
    private Integer id;

    @SerializedName("unit_name")
    private String unitName;

    public Integer getId() {
        return id;
    }

    public String getUnitName() {
        return unitName;
    }
}
