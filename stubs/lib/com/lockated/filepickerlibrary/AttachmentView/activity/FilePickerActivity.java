// Stand-in for the maker's private file-picker library (not served by the registry): picks up to
// "MaxNumber" documents whose names end with one of the "Suffix" extensions and returns them under
// "ResultPickFILE".
package com.lockated.filepickerlibrary.AttachmentView.activity;

import android.os.Parcelable;

import com.lockated.filepickerlibrary.AttachmentView.model.NormalFile;

import java.util.List;

public class FilePickerActivity extends PickerListActivity {

    @Override
    public List<String> findFiles() {
        String[] suffixes = getIntent().getStringArrayExtra("Suffix");
        return listFiles(suffixes != null ? suffixes : new String[]{"pdf"});
    }

    @Override
    public String resultKey() {
        return "ResultPickFILE";
    }

    @Override
    public Parcelable toResult(String path) {
        return new NormalFile(path);
    }
}
