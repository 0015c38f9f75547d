/*
 * Captures the generic type List<Department> as a Gson TypeToken so it survives type erasure.
 */
package c.a.a.typeadapters;

import app.society.model.Department;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DepartmentListTypeToken extends TypeToken<List<Department>> {
    public DepartmentListTypeToken(AppPreferences appPreferences) {
    }
}
