package c.a.a.typeadapters;

import app.pms.model.PmsUser;

import d.h.d.w.a_2;

import java.util.List;

/**
 * Keeps List<PmsUser> readable at runtime as the generic superclass argument. The preferences
 * argument is ignored.
 */
public class SocietyListTypeToken extends a_2<List<PmsUser>> {
    public SocietyListTypeToken(AppPreferences preferences) {
    }
}
