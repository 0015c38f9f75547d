package com.app.core.crm.fragment;

import app.num.lockated_pms.Home.fragment.CrmFragmentNewUI;
import app.tutorial.callback.ModuleCallback;

/**
 * The tutorial dialog's answer on the new home screen: once a module is chosen, its first step is
 * shown.
 */
public class ShowTutorialCallback implements ModuleCallback {
    public final CrmFragmentNewUI fragment;

    public ShowTutorialCallback(CrmFragmentNewUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModuleChosen() {
        fragment.showTutorialDialog();
    }
}
