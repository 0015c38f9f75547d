/*
 * Sets up the documents screen as a two-tab pager backed by a DocumentPagerAdapter. Page changes
 * move the tab indicator, and tab selections go to a DocumentsTabListener that receives this
 * fragment. The pager is held in a static field shared across instances, and onDestroyView resets
 * it only while it still belongs to this fragment's view. The fragment also serves as a Volley
 * listener: errors go to ErrorHandler, and a response calls loadDocuments.
 */
package app.num.lockated_pms.Home.document;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.num.lockated_pms.R;

import androidx.fragment.app.Fragment;

import app.core.ui.ToastUtils;
import app.core.network.ErrorHandler;
import app.ui.documents.DocumentsTabListener;
import app.ui.documents.adapter.DocumentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class DocumentsFragment extends Fragment implements Response.ErrorListener, Response.Listener {

    /**
     * Captured in onAttach, so it is set before onCreateView hands it to the adapter.
     */
    public Activity activity;
    public ArrayList<String> tabTitles;
    public TabLayout tabLayout;
    /**
     * Because it is static, each new instance's onCreateView overwrites it, and a stale value can
     * outlive its fragment unless onDestroyView clears it.
     */
    public static ViewPager documentViewPager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_documents, container, false);
        LinearLayout linearLayout = mView.findViewById(R.id.llDocuments);
        tabLayout = mView.findViewById(R.id.tab_layout);
        documentViewPager = mView.findViewById(R.id.vwPgrDocuments);
        tabTitles = new ArrayList<>();
        tabTitles.add("My Documents");
        tabTitles.add("All Documents");

        // Add one tab per title
        for (String mTabTitle : tabTitles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(mTabTitle);
            tabLayout.addTab(tab);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab count is 2 because both tabs were added just above. The adapter also gets the
        // title list and the activity captured in onAttach.
        final DocumentPagerAdapter adapter = new DocumentPagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount(), 0, tabTitles, activity);
        documentViewPager.setAdapter(adapter);
        // Opens on the first page, "My Documents".
        documentViewPager.setCurrentItem(0);

        documentViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Register the tab selection listener only once
        DocumentsTabListener tabListener = new DocumentsTabListener(DocumentsFragment.this);
        tabLayout.addOnTabSelectedListener(tabListener);
        return mView;
    }

    @Override
    public void onDestroyView() {
        View mView = getView();
        // The identity check keeps an older view being torn down from nulling a pager that a newer
        // instance has already stored. It runs before super.onDestroyView(), while getView() still
        // returns this fragment's view.
        if (mView != null && documentViewPager == mView.findViewById(R.id.vwPgrDocuments)) {
            documentViewPager = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume. Any exception from the toast is printed instead of being
            // thrown out of the lifecycle call.
            ToastUtils.show(getActivity(), "Documents View");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Any exception from ErrorHandler is printed rather than propagating out of Volley's
            // delivery.
            ErrorHandler.handleError(getActivity(), error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        // A response object that is not a JSONObject throws ClassCastException here, before
        // loadDocuments runs.
        JSONObject mResponse = (JSONObject) response;
        loadDocuments();
    }

    public void loadDocuments() {

    }
}
