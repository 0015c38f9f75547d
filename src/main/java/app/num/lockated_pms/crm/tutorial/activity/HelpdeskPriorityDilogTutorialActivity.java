/*
 * Shows a static copy of the helpdesk priority dialog for the tutorial and overlays one guide on
 * it. The status and staff spinners each hold a single placeholder entry, and the priority spinner
 * takes its entries from the priority string array. The guide appears only when the saved tutorial
 * selection is the helpdesk module. Acting on it returns RESULT_OK to the caller and closes the
 * screen.
 */
package app.num.lockated_pms.crm.tutorial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.num.lockated_pms.R;

import app.core.ui.ToastUtils;
import app.guide.config.GuideScope;
import app.tutorial.module.ModuleSelectionDialogFragment;
import app.tutorial.selection.ModuleSelection;
import c.a.a.typeadapters.AppPreferences;
import app.guide.listener.TooltipListener;

public class HelpdeskPriorityDilogTutorialActivity extends AppCompatActivity implements TooltipListener {
    public android.widget.Spinner spinnerPriority;
    public android.widget.Spinner mSpinnerStatus;
    /**
     * Passed as both text arguments of the single guide shown by this screen.
     */
    public String tutorialMessage = "Update the priority, assignee and status of ticket.";
    public android.widget.Spinner mSpinnerAssignTo;
    public android.widget.ArrayAdapter<java.lang.String> staffarrayadapter;
    public android.widget.ArrayAdapter<java.lang.String> statusarrayadapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpdesk_priority_dilog_tutorial);
        spinnerPriority = (Spinner) findViewById(R.id.mSpinnerPriority);
        mSpinnerStatus = (Spinner) findViewById(R.id.mSpinnerStatus);
        mSpinnerAssignTo = (Spinner) findViewById(R.id.mSpinnerAssignTo);
        statusarrayadapter = new ArrayAdapter<String>(HelpdeskPriorityDilogTutorialActivity.this, R.layout.support_simple_spinner_dropdown_item);
        statusarrayadapter.add("Select Status ");
        mSpinnerStatus.setAdapter(statusarrayadapter);
        ArrayAdapter<String> priorityArrayAdapter = new ArrayAdapter<String>(HelpdeskPriorityDilogTutorialActivity.this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.priority));
        spinnerPriority.setAdapter(priorityArrayAdapter);
        staffarrayadapter = new ArrayAdapter<String>(HelpdeskPriorityDilogTutorialActivity.this, R.layout.support_simple_spinner_dropdown_item);
        staffarrayadapter.add("Select Staff");
        mSpinnerAssignTo.setAdapter(staffarrayadapter);

        AppPreferences userSession = new AppPreferences(HelpdeskPriorityDilogTutorialActivity.this);
        ModuleSelection moduleSelection = userSession.getSelectedTutorial();
        // A null selection, an unselected one or a different module id skips the guide, and the
        // screen then stays open with nothing to advance it. Comparing intValue() on both sides
        // compares the numbers rather than the Integer references.
        if (moduleSelection != null && moduleSelection.isSelected && moduleSelection.selectedModuleId.intValue() == ModuleSelectionDialogFragment.MODULE_HELPDESK.intValue()) {
            ToastUtils.showGuide(HelpdeskPriorityDilogTutorialActivity.this, findViewById(R.id.ll), tutorialMessage, tutorialMessage, GuideScope.ALL, this);
        }
    }

    @Override
    public void onTooltipAction(final String message) {
        // Every tooltip action finishes the screen, whatever its message, with an empty result
        // intent.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
