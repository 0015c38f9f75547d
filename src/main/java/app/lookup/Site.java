/*
 * Holds a site as an id and a name from JSON. toString returns the name, so any display that
 * renders the object through toString shows the name.
 */
package app.lookup;

import com.google.gson.annotations.SerializedName;

public class Site {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
