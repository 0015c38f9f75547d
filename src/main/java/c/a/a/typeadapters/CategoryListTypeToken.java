package c.a.a.typeadapters;

import app.society.model.SocietyDocument;

import d.h.d.w.a_2;

import java.util.List;

/**
 * Captures a List of app.society.model.SocietyDocument, not the model2 class. The argument is
 * ignored.
 */
public class CategoryListTypeToken extends a_2<List<SocietyDocument>> {
    public CategoryListTypeToken(AppPreferences preferences) {
    }
}
