/*
 * Callback receiving an item's view, position, action id, JSON data, grouping and category.
 */
package app.callback.view;

import android.view.View;

import org.json.JSONObject;

public interface ItemActionListener {

    void onItemAction(View v, int position, int actionId, JSONObject allItemsData, String groupBy, String selectedCategory);

}
