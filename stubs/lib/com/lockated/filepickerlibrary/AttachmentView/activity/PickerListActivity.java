// Stand-in for the maker's private file-picker library (not served by the registry): the list
// screen both pickers share. It lists the candidate files with a check box each, keeps at most
// "MaxNumber" checked, and "Done" returns the checked paths.
package com.lockated.filepickerlibrary.AttachmentView.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class PickerListActivity extends Activity {

    public ListView listView;
    public Button doneButton;
    public final ArrayList<String> paths = new ArrayList<>();

    /** Candidate files, in the order they are listed. */
    public abstract List<String> findFiles();

    /** The result key and the parcelable for one picked path. */
    public abstract String resultKey();

    public abstract Parcelable toResult(String path);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra("MaxNumber", 1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Select up to " + max);
        doneButton = new Button(this);
        doneButton.setText("Done");
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        paths.addAll(findFiles());
        ArrayList<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > max) {
                listView.setItemChecked(position, false);
            }
        });
        doneButton.setOnClickListener(v -> {
            ArrayList<Parcelable> picked = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                if (listView.isItemChecked(i)) {
                    picked.add(toResult(paths.get(i)));
                }
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra(resultKey(), picked);
            setResult(picked.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
            finish();
        });
        root.addView(title);
        root.addView(doneButton);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** Files under the app's and the shared storage folders whose names end with one of the suffixes. */
    public List<String> listFiles(String[] suffixes) {
        ArrayList<String> found = new ArrayList<>();
        ArrayList<File> roots = new ArrayList<>();
        if (getExternalFilesDir(null) != null) {
            roots.add(getExternalFilesDir(null));
        }
        roots.add(android.os.Environment.getExternalStorageDirectory());
        for (File dir : roots) {
            collect(dir, suffixes, found, 0);
        }
        return found;
    }

    private void collect(File dir, String[] suffixes, List<String> found, int depth) {
        File[] files = dir == null || depth > 4 ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, suffixes, found, depth + 1);
            } else {
                for (String suffix : suffixes) {
                    if (file.getName().toLowerCase().endsWith(suffix.toLowerCase().replace(".", ""))
                            && !found.contains(file.getAbsolutePath())) {
                        found.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }
}
