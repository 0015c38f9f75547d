package com.app.core.crm.fragment;

import android.view.View;

import app.core.ui.ToastUtils;
import app.guide.config.GuideScope;
import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;

/**
 * The tutorial's second step on the home grid: points a tooltip with the bubble text at the
 * module's tile (at the grid when the tile is not shown). Tapping the tooltip reaches the
 * fragment's onTooltipAction with the same text.
 */
public class ModuleTooltipRunnable implements Runnable {
    public final CrmFragmentNewUI fragment;
    public final String moduleName;
    public final String bubbleText;

    public ModuleTooltipRunnable(CrmFragmentNewUI fragment, String moduleName, String bubbleText) {
        this.fragment = fragment;
        this.moduleName = moduleName;
        this.bubbleText = bubbleText;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.bottomRecyclerView == null) {
            return;
        }
        View anchor = null;
        int position = fragment.visibleModules.indexOf(moduleName);
        if (position >= 0 && fragment.bottomRecyclerView.getLayoutManager() != null) {
            anchor = fragment.bottomRecyclerView.getLayoutManager().findViewByPosition(position);
        }
        if (anchor == null) {
            anchor = fragment.bottomRecyclerView;
        }
        ToastUtils.showTooltip(fragment.getActivity(), anchor, bubbleText, bubbleText, GuideScope.ALL, fragment);
    }
}
