/*
 * Handles the server's reply to a subcategory request: the JSON body is parsed with Gson into a
 * HelpdeskCategory, its subcategories replace the fragment's list, and the subcategory section is
 * shown.
 */
package app.complaint.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.society.model.HelpdeskCategory;
import com.android.volley.Response;

public class SubCategoriesResponseListener implements Response.Listener {

    private final CreateComplaintFragment fragment;
    private final ProgressDialog progressDialog;

    public SubCategoriesResponseListener(CreateComplaintFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject responseJSON = (JSONObject) response;

        // The dialog is dismissed before parsing, so it closes even if the body cannot be
        // converted.
        progressDialog.dismiss();

        Gson gson = new Gson();
        HelpdeskCategory helpdeskCategory = gson.fromJson(responseJSON.toString(), HelpdeskCategory.class);

        fragment.binding.subCategoryLayout.setVisibility(View.VISIBLE);
        // Clearing first makes each response replace, rather than add to, the entries left by a
        // previous one.
        fragment.subCategories.clear();
        fragment.subCategories.addAll(helpdeskCategory.getSubCategories());
        fragment.subCategoryAdapter.notifyDataSetChanged();
    }
}
