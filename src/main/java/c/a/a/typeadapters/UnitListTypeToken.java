/*
 * Gives Gson the List of app.society.model.Unit type through the superclass's generic argument;
 * the constructor argument is ignored.
 */
package c.a.a.typeadapters;

import app.society.model.Unit;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UnitListTypeToken extends TypeToken<List<Unit>> {
    public UnitListTypeToken(AppPreferences preferences) {
    }
}
