package c.a.a.typeadapters;

import app.society.model.SocietyDocument;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures a List of app.society.model.SocietyDocument, not the model2 class. The argument is
 * ignored.
 */
public class CategoryListTypeToken extends TypeToken<List<SocietyDocument>> {
    public CategoryListTypeToken(AppPreferences preferences) {
    }
}
