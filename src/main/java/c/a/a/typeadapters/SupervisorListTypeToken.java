/*
 * Subclassing TypeToken keeps the ArrayList<Supervisor> type argument at runtime for Gson to read.
 */
package c.a.a.typeadapters;

import app.checklist.model.Supervisor;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SupervisorListTypeToken extends TypeToken<ArrayList<Supervisor>> {
    public SupervisorListTypeToken(AppPreferences appPreferences) {
    }
}
