package c.a.a.typeadapters;

import app.society.model.Option;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<Option> argument at runtime, so Gson can build typed
 * elements.
 */
public class ComplaintTypeListTypeToken extends TypeToken<List<Option>> {
    public ComplaintTypeListTypeToken(AppPreferences appPreferences) {
    }
}
