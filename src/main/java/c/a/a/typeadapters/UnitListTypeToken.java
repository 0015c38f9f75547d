package c.a.a.typeadapters;

import app.society.model.Unit;

import d.h.d.w.a_2;

import java.util.List;

/**
 * Captures List<Unit> as the generic superclass argument. The preferences argument is ignored.
 */
public class UnitListTypeToken extends a_2<List<Unit>> {
    public UnitListTypeToken(AppPreferences preferences) {
    }
}
