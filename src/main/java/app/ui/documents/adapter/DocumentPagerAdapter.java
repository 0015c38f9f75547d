/*
 * Supplies the documents tabs to a pager. The tab count and titles come from the caller, and each
 * page is a new fragment chosen only by its position.
 */
package app.ui.documents.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.documents.CommonAttachmentsFragment;
import app.ui.documents.UnitRelatedAttachmentsFragment;

import java.util.ArrayList;

/**
 * The documents tabs: position 0 the unit's own documents, 1 the documents common to all.
 */
public class DocumentPagerAdapter extends FragmentPagerAdapter {
    public int count;
    public ArrayList<String> titles;

    public DocumentPagerAdapter(FragmentManager fm, int count, int behavior, ArrayList<String> titles, Activity activity) {
        super(fm, behavior);
        this.count = count;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 gets the unit fragment, including positions above 1 if count
        // is larger than 2.
        if (position == 1) {
            return new CommonAttachmentsFragment();
        }
        return new UnitRelatedAttachmentsFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least count entries, or this throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
