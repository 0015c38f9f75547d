package app.complaint.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.society.model2.SocietyDocument;
import app.core.ui.ToastUtils;

/**
 * Fills the form's category list from helpdesk_categories and picks a layout to match the count.
 */
public class CategoriesResponseListener implements Response.Listener {
    public final CreateComplaintFragment activity;

    public CategoriesResponseListener(CreateComplaintFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A response without the key only shows a toast and leaves the current categories
        // untouched.
        if (jsonObject.has("helpdesk_categories")) {
            try {
                Gson gson = new Gson();
                // Old entries are dropped first, so a repeated response does not duplicate
                // categories.
                if (activity.categories.size() > 0) {
                    activity.categories.clear();
                    activity.categoryAdapter.notifyDataSetChanged();
                }

                if (jsonObject.getJSONArray("helpdesk_categories").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("helpdesk_categories");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        SocietyDocument category = gson.fromJson(jsonArray.getJSONObject(i).toString(), SocietyDocument.class);
                        activity.categories.add(category);
                    }

                    // Few categories fit in a single horizontal row
                    if (activity.categories.size() <= 6) {
                        // A single-row grid scrolling sideways. With more than six categories the
                        // existing layout manager stays.
                        activity.categoryLayoutManager = new GridLayoutManager(activity.getActivity(), 1);
                        activity.categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        activity.categoryRecycler.setLayoutManager(activity.categoryLayoutManager);
                    }

                    activity.categoryAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(activity.activity, "Categories Are Not Available");
        }
    }
}
