package app.tutorial.module;

import android.view.View;

import c.a.a.typeadapters.AppPreferences;

public class SkipClickListener implements View.OnClickListener {

    public final ModuleSelectionDialogFragment fragment;

    public SkipClickListener(ModuleSelectionDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Close only records the viewed flag and then calls dismiss(); unlike Continue, it
     * stores no module selection.
     */
    @Override
    public void onClick(View view) {
        new AppPreferences(fragment.getContext()).editor.putBoolean(
                "isTutorialViewed",
                true
        ).commit();
        fragment.dismiss();
    }
}
