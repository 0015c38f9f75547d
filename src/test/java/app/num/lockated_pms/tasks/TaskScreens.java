package app.num.lockated_pms.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.Screens;

import java.util.ArrayList;
import java.util.List;

/** What the task tests share: waiting for replies, tapping, reading lists, hosting a fragment. */
final class TaskScreens extends Screens {
    private TaskScreens() {
    }

    /** The checklist names the task list shows, laid out as the user sees them. */
    static List<String> checklists(RecyclerView list) {
        laidOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.mAssetChecklist));
        }
        return names;
    }
}
