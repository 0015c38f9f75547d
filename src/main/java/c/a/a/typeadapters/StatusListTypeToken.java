package c.a.a.typeadapters;

import app.society.model.TicketStatus;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<TicketStatus> as the generic superclass argument. The preferences argument is ignored.
 */
public class StatusListTypeToken extends TypeToken<List<TicketStatus>> {
    public StatusListTypeToken(AppPreferences preferences) {
    }
}
