/*
 * Gson model for one month's entry: the month string and its list of ResourceMovement records,
 * exposed through getters.
 */
package app.meter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthlyConsumption {
    @SerializedName("month")
    private String month;
    @SerializedName("consumptions")
    private List<ResourceMovement> consumptions = null;

    public List<ResourceMovement> getConsumptions() {
        return consumptions;
    }

    public String getMonth() {
        return month;
    }
}
