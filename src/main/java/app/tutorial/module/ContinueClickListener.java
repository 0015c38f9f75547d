/*
 * Handles the Continue tap in the module-selection dialog. With no module picked it only shows a
 * toast; otherwise it saves the chosen module number, marks the tutorial as viewed, notifies the
 * dialog's callback and closes the dialog.
 */
package app.tutorial.module;

import android.view.View;

import c.a.a.typeadapters.AppPreferences;

import app.core.ui.ToastUtils;

import app.tutorial.selection.ModuleSelection;

public class ContinueClickListener implements View.OnClickListener {

    public final ModuleSelectionDialogFragment fragment;

    public ContinueClickListener(ModuleSelectionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both values are Integer objects compared with equals. NO_MODULE (0) is what
        // clearSelection leaves behind, so a tap before any card has been picked only shows the
        // toast.
        if (fragment.selectedModule.equals(fragment.NO_MODULE))
            ToastUtils.showToast(fragment.getContext(), "Please select a module first.");
        else {
            ModuleSelection moduleSelection = new ModuleSelection();
            // If the visitor card was tapped, selectedModule is 2, so the stored selectedModuleId
            // is 2.
            moduleSelection.selectedModuleId = fragment.selectedModule;
            moduleSelection.isSelected = true;
            // The selection and the viewed flag are both written before onModuleChosen and
            // dismiss() run.
            new AppPreferences(fragment.getContext()).setSelectedTutorial(moduleSelection);
            new AppPreferences(fragment.getContext()).editor.putBoolean(
                    "isTutorialViewed",
                    true
            ).commit();
            // Called directly, so moduleCallback must be assigned on the fragment before the user
            // can tap Continue.
            fragment.moduleCallback.onModuleChosen();
            fragment.dismiss();
        }
    }
}
