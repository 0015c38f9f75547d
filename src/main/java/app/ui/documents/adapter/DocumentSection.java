package app.ui.documents.adapter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One titled group of a documents list ("Folders" or "Files") and its items as JSON, each tagged
 * with its "type".
 */
public class DocumentSection {
    public ArrayList<JSONObject> items;
    public String name;

    public DocumentSection(ArrayList<JSONObject> items, String name) {
        this.items = items;
        this.name = name;
    }
}
