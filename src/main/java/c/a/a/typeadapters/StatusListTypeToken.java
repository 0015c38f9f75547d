package c.a.a.typeadapters;

import app.society.model.Status2;

import d.h.d.w.a_2;

import java.util.List;

/**
 * Captures List<Status2> as the generic superclass argument. The preferences argument is ignored.
 */
public class StatusListTypeToken extends a_2<List<Status2>> {
    public StatusListTypeToken(AppPreferences preferences) {
    }
}
