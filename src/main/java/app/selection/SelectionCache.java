package app.selection;

import java.util.ArrayList;

import app.model.UserProfile;

public class SelectionCache {

    public static SelectionCache instance;

    public ArrayList<UserProfile> items;

    /**
     * Created on the first call, then the same object is returned.
     */
    public static SelectionCache getInstance() {
        if (instance == null) {
            instance = new SelectionCache();
        }
        return instance;
    }

    public SelectionCache() {
        this.items = new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Clears in place, so anyone holding items sees the emptied list.
     */
    public void clear() {
        items.clear();
    }
}
