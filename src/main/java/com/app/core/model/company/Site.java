package com.app.core.model.company;

import com.google.gson.annotations.SerializedName;

/**
 * One site of a company the user may switch to, as "allowed_sites" lists it.
 */
public class Site {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
