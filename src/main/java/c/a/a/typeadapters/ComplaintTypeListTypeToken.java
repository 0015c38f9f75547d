package c.a.a.typeadapters;

import app.society.model.TicketType;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<TicketType> argument at runtime, so Gson can build typed
 * elements.
 */
public class ComplaintTypeListTypeToken extends TypeToken<List<TicketType>> {
    public ComplaintTypeListTypeToken(AppPreferences appPreferences) {
    }
}
