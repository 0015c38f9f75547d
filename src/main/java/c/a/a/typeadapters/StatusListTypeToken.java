package c.a.a.typeadapters;

import app.society.model.Status2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<Status2> as the generic superclass argument. The preferences argument is ignored.
 */
public class StatusListTypeToken extends TypeToken<List<Status2>> {
    public StatusListTypeToken(AppPreferences preferences) {
    }
}
