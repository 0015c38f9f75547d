package app.model.employee;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields by reflection under the given JSON names. A key missing from the JSON
 * leaves its field null.
 */
public class Employee {

    @SerializedName("id")
    private Integer id;

    @SerializedName("employee_id")
    private String employeeId;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("face_added")
    private Boolean faceAdded;

    public String getEmployeeId() {
        return employeeId;
    }

    public Boolean getFaceAdded() {
        return faceAdded;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getId() {
        return id;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /** The name shown in the user search: the full name. */
    public String getName() {
        return getFullName();
    }

    public String getTitle() {
        return getFullName();
    }

    public void setTitle(String title) {
        setFullName(title);
    }

    /** The employee id, shown after the name as "-code". */
    public String getCode() {
        return getEmployeeId();
    }

    public String getSuffix() {
        return getEmployeeId();
    }

    /** True when the user's face is already recorded, so a new one needs confirmation. */
    public boolean isEnabled() {
        return Boolean.TRUE.equals(getFaceAdded());
    }

    /**
     * Returns only the full name, or null when full_name was absent.
     */
    @Override
    public String toString() {
        return fullName;
    }
}
