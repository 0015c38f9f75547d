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

import b.o.c.m_2;

import app.core.ui.ToastUtils;
import com.app.pms.error.ErrorHandler;
import app.ui.documents.DocumentsTabListener;
import com.app.pms.ui.documents.adapter.DocumentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import d.a.b.q_2;
import d.a.b.u;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A simple {@link m_2} subclass.
 */
public class DocumentsFragment extends m_2 implements q_2.a_2, q_2.b_2 {

    public Activity activity;
    public ArrayList<String> tabTitles;
    public TabLayout tabLayout;
    /**
     * Static, so every instance shares one pager. It is reassigned whenever this fragment's layout
     * is inflated.
     */
    public static ViewPager documentViewPager;

    @Override
    public void Z(Context context) {
        super.Z(context);
        activity = o();
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        super.c0(savedInstanceState);
    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_documents, container, false);
        LinearLayout linearLayout = mView.findViewById(R.id.llDocuments);
        tabLayout = mView.findViewById(R.id.tab_layout);
        documentViewPager = mView.findViewById(R.id.vwPgrDocuments);
        // The list is rebuilt on each inflation, so titles never accumulate when the view is
        // recreated.
        tabTitles = new ArrayList<>();
        tabTitles.add("My Documents");
        tabTitles.add("All Documents");

        // Add one tab per title
        for (String mTabTitle : tabTitles) {
            TabLayout.g_2 tab = tabLayout.h();
            tab.b(mTabTitle);
            tabLayout.a(tab, tabLayout.b_4.isEmpty());
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final DocumentPagerAdapter adapter = new DocumentPagerAdapter
                (r(), tabLayout.getTabCount(), 0, tabTitles, activity);
        documentViewPager.setAdapter(adapter);
        documentViewPager.setCurrentItem(0);

        documentViewPager.b(new TabLayout.h_2(tabLayout));
        // Register the tab selection listener only once
        DocumentsTabListener tabListener = new DocumentsTabListener(DocumentsFragment.this);
        if (!tabLayout.F.contains(tabListener)) {
            tabLayout.F.add(tabListener);
        }
        return mView;
    }

    @Override
    public void i0() {
        F = true;
    }

    @Override
    public void s0() {
        F = true;
        // Any exception from the toast is printed and dropped, so this lifecycle callback never
        // throws.
        try {
            ToastUtils.show(o(), "Documents View");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void B(u error) {
        // Failures while handling the error are printed and dropped, so the error callback itself
        // never throws.
        try {
            ErrorHandler.handleError(o(), error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void n(Object response) {
        // The cast throws ClassCastException for any response that is not a JSONObject.
        JSONObject mResponse = (JSONObject) response;
        loadDocuments();
    }

    public void loadDocuments() {

    }
}
