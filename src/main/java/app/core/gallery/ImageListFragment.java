/*
 * Queries MediaStore for every image path with its folder name, groups the paths by folder in a
 * LinkedHashMap and lists the folder labels. A tap copies that folder's paths into the static
 * mediaPaths and selectionFlags lists, which live outside any instance so the gallery screen
 * started next can read them. That screen is started for a result, and an OK reply is passed up to
 * this fragment's own activity.
 */
package app.core.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.num.lockated_pms.FilePickerView.OpenGalleryActivity;
import app.num.lockated_pms.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The images tab of the gallery picker: the device's picture folders. Tapping a folder puts its
 * pictures into mediaPaths (none selected) and opens the grid; what the grid returns is handed on
 * as the picker's result.
 */
public class ImageListFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static List<String> mediaPaths = new ArrayList<>();
    public static List<Boolean> selectionFlags = new ArrayList<>();
    /**
     * Request code that ties the gallery screen's reply back to this fragment in onActivityResult.
     */
    public static final int OPEN_GALLERY_REQUEST = 300;

    /**
     * LinkedHashMap keeps folders in first-seen order, which is newest-first because of the
     * DATE_ADDED DESC sort; that same order gives folderNames its order.
     */
    public final Map<String, List<String>> folders = new LinkedHashMap<>();
    /**
     * Labels such as "Camera (12)" for a folder named Camera holding 12 pictures; index i here is
     * the i-th key of folders.
     */
    public final List<String> folderNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_list, container, false);
        ListView folderList = rootView.findViewById(R.id.folderList);
        TextView emptyText = rootView.findViewById(R.id.folderEmptyText);
        loadFolders();
        folderList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, folderNames));
        folderList.setOnItemClickListener(this);
        emptyText.setVisibility(folderNames.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }

    /** The pictures on the device, grouped by folder, newest first. */
    public final void loadFolders() {
        folders.clear();
        folderNames.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Indexes 0 and 1 follow the columns array: the file path, then the folder name.
            String path = cursor.getString(0);
            String folder = cursor.getString(1);
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<String>());
            }
            folders.get(folder).add(path);
        }
        cursor.close();
        for (Map.Entry<String, List<String>> folder : folders.entrySet()) {
            folderNames.add(folder.getKey() + " (" + folder.getValue().size() + ")");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copying values() into a list gives the folders in the same order folderNames was built,
        // so the tapped position picks the matching folder.
        List<String> pictures = new ArrayList<>(folders.values()).get(position);
        mediaPaths.clear();
        selectionFlags.clear();
        for (String path : pictures) {
            mediaPaths.add(path);
            // One false flag per path keeps the two lists parallel, with nothing preselected.
            selectionFlags.add(Boolean.FALSE);
        }
        Intent intent = new Intent(getActivity(), OpenGalleryActivity.class);
        intent.putExtra("FROM", "Images");
        startActivityForResult(intent, OPEN_GALLERY_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply is passed on and closes the picker; a cancel leaves this list open for
        // another folder.
        if (requestCode == OPEN_GALLERY_REQUEST && resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }
}
