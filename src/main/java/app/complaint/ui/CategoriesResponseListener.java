/*
 * Fills the complaint fragment's category list from a Volley JSON response. It hides the progress
 * dialog, replaces the fragment's categories with the items of the helpdesk_categories array
 * parsed by Gson, and refreshes the adapter that shows them. A response without that key shows a
 * toast instead.
 */
package app.complaint.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.society.model2.ComplaintCategory;
import app.core.ui.ToastUtils;

public class CategoriesResponseListener implements Response.Listener {
    public final CreateComplaintFragment fragment;

    public CategoriesResponseListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        if (fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (jsonObject.has("helpdesk_categories")) {
            try {
                Gson gson = new Gson();
                // Clearing and notifying before the array is read keeps a repeat response from
                // duplicating categories, and means an empty array leaves the list empty on screen
                // instead of showing stale entries.
                if (fragment.categories.size() > 0) {
                    fragment.categories.clear();
                    fragment.categoryAdapter.notifyDataSetChanged();
                }

                if (jsonObject.getJSONArray("helpdesk_categories").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("helpdesk_categories");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        ComplaintCategory category = gson.fromJson(jsonArray.getJSONObject(i).toString(), ComplaintCategory.class);
                        fragment.categories.add(category);
                    }

                    // Few categories fit in a single horizontal row
                    if (fragment.categories.size() <= 6) {
                        // For example, 4 categories get a one-row horizontal grid, while 7 keep
                        // whatever layout manager the fragment already set.
                        fragment.categoryLayoutManager = new GridLayoutManager(fragment.getActivity(), 1);
                        fragment.categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        fragment.categoryRecycler.setLayoutManager(fragment.categoryLayoutManager);
                    }

                    fragment.categoryAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Any JSON or Gson error is only logged, and the user sees no message.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(fragment.activity, "Categories Are Not Available");
        }
    }
}
