/*
 * Subclassing TypeToken keeps the List<HelpdeskSubCategory> type argument at runtime, so Gson
 * builds typed elements.
 */
package c.a.a.typeadapters;

import app.society.model.HelpdeskSubCategory;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SubCategoryListTypeToken extends TypeToken<List<HelpdeskSubCategory>> {
    public SubCategoryListTypeToken(AppPreferences appPreferences) {
    }
}
