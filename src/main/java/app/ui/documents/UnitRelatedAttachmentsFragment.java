/*
 * Shows attachments related to units in two sections, folders and files, and acts on taps on them.
 * A single GET is sent from onCreateView when a network is available, and the JSON reply arrives
 * in this fragment's own onResponse or onErrorResponse. populateList rebuilds sections from the
 * folders and flat_documents arrays and stores parsed file entries in documents. It then installs
 * a DocumentAdapter that is given this fragment as its ItemActionListener. onItemAction opens a
 * folder activity, a video activity or an image slider dialog over documents.
 */
package app.ui.documents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ItemActionListener;
import app.num.lockated_pms.Home.document.activity.DocumentFolderActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.utils.ShowVideoDialogActivity;

import app.core.ui.ImageSliderFragment;
import app.core.ui.ToastUtils;

import app.core.model.document.DocumentFile;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;
import app.ui.documents.adapter.DocumentAdapter;
import app.ui.documents.adapter.DocumentSection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Each callback here (request success, request error, item tap) works on the same view and list
 * fields, which onCreateView sets before any request is made.
 */
public class UnitRelatedAttachmentsFragment extends Fragment implements Response.ErrorListener, Response.Listener, ItemActionListener {

    /**
     * Rebuilt from scratch by populateList. It has no more than two entries, with Folders placed
     * before Files.
     */
    public ArrayList<DocumentSection> sections;
    public TextView errorView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Only grows: populateList appends parsed files, and the slider dialog is handed the full
     * list.
     */
    public ArrayList<DocumentFile> documents;
    public ApiClient request;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flat_related, container, false);
        // The list exists before the request is made, so the reply's populateList can append to
        // it.
        documents = new ArrayList<>();
        FragmentActivity activity = getActivity();
        AppPreferences appPreferences = new AppPreferences(activity);
        progressBar = view.findViewById(R.id.mProgressBarView);
        errorView = view.findViewById(R.id.mTxtError);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Without getActivity(), or when NetworkUtils.isNetworkConnected(getActivity()) is false, nothing is requested. Only the second case
        // shows a toast.
        if (getActivity() != null) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                request = ApiClient.getInstance(getActivity());
                // The fragment itself receives both outcomes of the request, as success listener
                // and as error listener.
                request.makeRequest("REQUEST_TAG", Request.Method.GET,
                        "https://api.example/pms/units/unit_related_attachments.json?",
                        null,
                        this,
                        this, true);
            } else {
                ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Exceptions from screen tracking are printed and do not propagate out of onResume.
            ToastUtils.trackScreen(getActivity(), "Document List");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors go to ErrorHandler with getContext(). The progress bar is hidden and the error view shown here.
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        ErrorHandler.handleError(getContext(), error);
    }

    @Override
    public void onResponse(Object result) {
        // The cast assumes a JSONObject reply. Any other type throws before the progress bar
        // changes.
        JSONObject response = (JSONObject) result;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        // The list is built only while getActivity() is present, but the progress bar is hidden either way.
        // Exceptions from populateList are swallowed.
        if (getActivity() != null) {
            try {
                populateList(response);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

    }

    /**
     * Example: folders with 1 entry and flat_documents with 4 entries produce sections
     * [Folders(1), Files(4)] and four new DocumentFile objects in documents. A reply with no keys
     * leaves sections empty, so the error view is shown.
     */
    public final void populateList(JSONObject response) {
        sections = new ArrayList<>();
        JSONObject jsonObject;


        Gson gson = new Gson();

        if (response.length() > 0) {
            try {
                // When a key holds something other than an array, getJSONArray throws
                // JSONException, and the catch skips the rest. A malformed folders value therefore
                // also stops files from being read.
                if (response.has("folders")) {
                    if (response.getJSONArray("folders").length() != 0) {
                        JSONArray folders = response.getJSONArray("folders");
                        ArrayList<JSONObject> foldersList = new ArrayList<>();
                        for (int i = 0; i < folders.length(); i++) {
                            jsonObject = folders.getJSONObject(i);
                            // JSONObject.put returns the object it changed, so the tagged original
                            // entry is what goes into the list.
                            foldersList.add(jsonObject.put("type", "Folders"));
                        }
                        sections.add(new DocumentSection(foldersList, "Folders"));

                    }
                }

                if (response.has("flat_documents")) {
                    if (response.getJSONArray("flat_documents").length() != 0) {

                        JSONArray flatDocuments = response.getJSONArray("flat_documents");
                        ArrayList<JSONObject> flatDocumentsList = new ArrayList<>();

                        for (int i = 0; i < flatDocuments.length(); i++) {
                            jsonObject = flatDocuments.getJSONObject(i);
                            flatDocumentsList.add(jsonObject.put("type", "Files"));
                        }

                        // Each entry is serialized after it gets its "type" tag, and Gson parses
                        // that text into a DocumentFile.
                        for (int i = 0; i < flatDocumentsList.size(); i++) {
                            DocumentFile documentFile = gson.fromJson(
                                    flatDocumentsList.get(i).toString(),
                                    DocumentFile.class
                            );
                            documents.add(documentFile);
                        }
                        sections.add(new DocumentSection(flatDocumentsList, "Files"));

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is recreated on each call, including after a caught parse error, and
        // receives this fragment for item actions.
        RecyclerView.Adapter mAdapter = new DocumentAdapter(getActivity(), sections, this);

        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Example: flat_documents present but empty adds no section, so the recycler is hidden and
        // the error view appears.
        if (sections.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Routing is by contentType first: null or "Folders" opens the folder screen. Otherwise a url
     * containing ".mp4" anywhere, such as video.mp4?t=5, opens the video screen. Any other file,
     * such as a .jpg, opens the preview dialog.
     */
    @Override
    public void onItemAction(View view, int sectionPosition, int itemPosition, JSONObject item, String sectionName
            , String contentType) {


        if (contentType == null || contentType.equals("Folders")) {
            Intent i = new Intent(getActivity(), DocumentFolderActivity.class);
            // The item is passed as JSON text, so the folder screen also sees the "type" key added
            // in populateList.
            i.putExtra("document", item.toString());
            i.putExtra("foldername", sectionName);
            startActivity(i);
        } else {
            try {
                if (item.has("url") && item.getString("url").contains(".mp4")) {
                    String videoUrl = item.getString("url");
                    Intent videoIntent = new Intent(getActivity(), ShowVideoDialogActivity.class);
                    videoIntent.putExtra("video_url", videoUrl);
                    startActivity(videoIntent);
                } else {
                    ImageSliderFragment dFragment = new ImageSliderFragment();
                    Bundle bundle = new Bundle();
                    // The slider receives all parsed files plus the tapped section and item
                    // positions, rather than only the tapped file.
                    bundle.putParcelableArrayList("FILE_DOCUMENT", documents);
                    bundle.putInt("section_position", sectionPosition);
                    bundle.putInt("item_position", itemPosition);
                    dFragment.setArguments(bundle);
                    dFragment.show(getChildFragmentManager(), "PreviewDialog");
                }

            } catch (JSONException e) {
                // If reading url fails with JSONException, the message is discarded and no screen
                // opens.
                e.getMessage();
            }
        }

    }
}
