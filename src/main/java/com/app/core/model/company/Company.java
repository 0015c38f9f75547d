package com.app.core.model.company;

import com.google.gson.annotations.SerializedName;

/**
 * One company the user may switch to, as "allowed_companies" lists it.
 */
public class Company {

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
