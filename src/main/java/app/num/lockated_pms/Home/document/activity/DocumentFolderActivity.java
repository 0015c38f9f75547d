/*
 * Shows one document folder as a sectioned list. The folder JSON arrives as the "document" string
 * extra and its title as "foldername". populateFolders splits the JSON into a "Folders" section
 * and a "Files" section for DocumentAdapter, and parses the files into documentFiles. In
 * onItemAction, a folder item starts another instance of this activity, so nested folders stack as
 * activities. Any other item opens an ImageSliderFragment over documentFiles. When neither section
 * has entries, the list is hidden and the error text is shown.
 */
package app.num.lockated_pms.Home.document.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.view.ItemActionListener;
import app.core.ui.ImageSliderFragment;
import app.core.model.document.DocumentFile;
import c.a.a.typeadapters.AppPreferences;
import app.ui.documents.adapter.DocumentAdapter;
import app.ui.documents.adapter.DocumentSection;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentFolderActivity extends AppCompatActivity implements ItemActionListener {

    public String folderName;
    public Toolbar toolbar;

    public RecyclerView recyclerView;
    /**
     * Holds one entry per non-empty array, so there are at most two sections: Folders first, then
     * Files.
     */
    public ArrayList<DocumentSection> folderSections;
    /**
     * Holds a DocumentFile for each flat_documents entry in array order, and is passed whole to
     * the preview.
     */
    public ArrayList<DocumentFile> documentFiles;
    public TextView errorText;

    @Override
    public void onItemAction(View view, int pageId, int index, JSONObject item, String imageUrl, String type) {
        // A null type is treated as a folder. Any other type, such as "Files", opens the preview.
        if (type == null || type.equals("Folders")) {
            Intent folderIntent = new Intent(this, DocumentFolderActivity.class);
            folderIntent.putExtra("document", item.toString());
            folderIntent.putExtra("foldername", imageUrl);
            startActivity(folderIntent);
        } else {
            ImageSliderFragment imageSliderFragment = new ImageSliderFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("FILE_DOCUMENT", documentFiles);
            // pageId travels as section_position and index as item_position, so the preview gets
            // both the section and the position within it.
            bundle.putInt("section_position", pageId);
            bundle.putInt("item_position", index);
            imageSliderFragment.setArguments(bundle);
            imageSliderFragment.show(getSupportFragmentManager(), "PreviewDialog");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_folder);
        // Created before populateFolders runs, because that method only appends to it.
        documentFiles = new ArrayList<>();
        new AppPreferences(this);
        ProgressBar progressBar = findViewById(R.id.mProgressBarView);
        errorText = findViewById(R.id.mTxtError);
        recyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        JSONObject jsonObject;
        // Without the "document" extra, or when it is not valid JSON, populateFolders never runs.
        // The list and error text then keep their layout visibility, and folderName stays null for
        // the title.
        if (getIntent() != null && getIntent().hasExtra("document")) {
            try {
                jsonObject = new JSONObject(getIntent().getStringExtra("document"));
                folderName = getIntent().getStringExtra("foldername");
                String documentText = "" + jsonObject;
                populateFolders(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The toolbar is set up after parsing, so setTitle can use the folderName read from the
        // intent.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(folderName);

    }

    /**
     * folderSections starts fresh on each call. documentFiles is only appended to; onCreate
     * creates it empty before the single call.
     */
    public final void populateFolders(JSONObject jsonObject) {
        folderSections = new ArrayList<>();
        Gson gson = new Gson();
        // An empty object skips parsing and falls through to the empty-state branch below.
        if (jsonObject.length() > 0) {
            jsonObject.toString();
            try {
                // A missing or empty "folders" array adds no section, so Files then becomes
                // section 0.
                if (jsonObject.has("folders") && jsonObject.getJSONArray("folders").length() != 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("folders");
                    ArrayList<JSONObject> arrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // put returns the same JSONObject, so each item is tagged "Folders" in
                        // place before it is stored. This tag matches the type string that
                        // onItemAction checks.
                        arrayList.add(jsonArray.getJSONObject(i).put("type", "Folders"));
                    }
                    folderSections.add(new DocumentSection(arrayList, "Folders"));
                }

                if (jsonObject.has("flat_documents") && jsonObject.getJSONArray("flat_documents").length() != 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("flat_documents");
                    ArrayList<JSONObject> arrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayList.add(jsonArray.getJSONObject(i).put("type", "Files"));
                    }
                    for (int i = 0; i < arrayList.size(); i++) {
                        // Each item tagged "Files" is parsed with Gson into a DocumentFile. For
                        // example, three flat_documents entries give three DocumentFiles at
                        // indexes 0 to 2 and a Files section of three items.
                        DocumentFile documentFile = gson.fromJson(arrayList.get(i).toString(), DocumentFile.class);
                        documentFiles.add(documentFile);
                    }
                    folderSections.add(new DocumentSection(arrayList, "Files"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        DocumentAdapter documentAdapter = new DocumentAdapter(this, folderSections, this);
        recyclerView.setAdapter(documentAdapter);
        documentAdapter.notifyDataSetChanged();
        // For example, a folder with two sub-folders and no flat_documents gives one section, so
        // the list is shown. {} gives none, so only the error text is visible.
        if (folderSections.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mMenu) {

        switch (mMenu.getItemId()) {
            // The toolbar's up arrow acts like the back button, returning to the previous folder
            // or screen.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(mMenu);
        }
    }
}
