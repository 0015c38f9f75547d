/*
 * Subclassing TypeToken keeps the List<PmsUser> type argument at runtime for Gson.
 */
package c.a.a.typeadapters;

import app.pms.model.PmsUser;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AssigneeListTypeToken extends TypeToken<List<PmsUser>> {
    public AssigneeListTypeToken(AppPreferences preferences) {
    }
}
