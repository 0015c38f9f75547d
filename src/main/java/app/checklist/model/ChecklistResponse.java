/*
 * Carries one checklist response as Gson maps it from JSON. It has the same string fields as a
 * question plus userData, a list of strings and the only value the class exposes.
 */
package app.checklist.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChecklistResponse
{

    @SerializedName("type")
    private String type;
    @SerializedName("label")
    private String label;
    @SerializedName("className")
    private String className;
    @SerializedName("name")
    private String name;
    @SerializedName("subtype")
    private String subtype;
    @SerializedName("required")
    private String required;
    @SerializedName("is_reading")
    private String isReading;
    @SerializedName("userData")
    private List<String> userData = null;

    public List<String> getUserData()
    {
        return userData;
    }
}
