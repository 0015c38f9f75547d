/*
 * Carries one checklist question as Gson maps it from JSON. Every field, required and is_reading
 * included, is kept as a String, and only the label is exposed.
 */
package app.checklist.model;

import com.google.gson.annotations.SerializedName;

public class ChecklistQuestion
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

    public String getLabel()
    {
        return label;
    }
}
