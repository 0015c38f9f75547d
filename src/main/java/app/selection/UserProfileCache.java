/*
 * Holds one lazily created, shared list of user profiles. getInstance makes the instance on its
 * first call and returns it afterwards, and clear empties the list in place.
 */
package app.selection;

import java.util.ArrayList;

import app.model.UserProfile;

public class UserProfileCache {

    public static UserProfileCache instance;

    public ArrayList<UserProfile> items;

    public static UserProfileCache getInstance() {
        if (instance == null) {
            instance = new UserProfileCache();
        }
        return instance;
    }

    public UserProfileCache() {
        this.items = new ArrayList<>();
        new ArrayList<>();
    }

    public void clear() {
        items.clear();
    }
}
