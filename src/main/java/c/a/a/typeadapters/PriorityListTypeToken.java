package c.a.a.typeadapters;

import app.society.model.TicketPriority;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<TicketPriority> argument at runtime, so Gson can build typed
 * elements.
 */
public class PriorityListTypeToken extends TypeToken<List<TicketPriority>> {
    public PriorityListTypeToken(AppPreferences appPreferences) {
    }
}
