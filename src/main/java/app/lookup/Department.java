/*
 * Holds a department as an id and a name that Gson fills from the JSON keys. It provides getters
 * only, and both values are null if the keys are absent.
 */
package app.lookup;

import com.google.gson.annotations.SerializedName;

public class Department {

    @SerializedName("id")
    private Integer id;

    @SerializedName("department_name")
    private String departmentName;

    public Integer getId() {
        return id;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
