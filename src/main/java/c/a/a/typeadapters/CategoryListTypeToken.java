package c.a.a.typeadapters;

import app.society.model.TicketCategory;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures a List of app.society.model.TicketCategory, not the model2 class. The argument is
 * ignored.
 */
public class CategoryListTypeToken extends TypeToken<List<TicketCategory>> {
    public CategoryListTypeToken(AppPreferences preferences) {
    }
}
