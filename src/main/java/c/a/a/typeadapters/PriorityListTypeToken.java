package c.a.a.typeadapters;

import app.society.model.Choice;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<Choice> argument at runtime, so Gson can build typed
 * elements.
 */
public class PriorityListTypeToken extends TypeToken<List<Choice>> {
    public PriorityListTypeToken(AppPreferences appPreferences) {
    }
}
