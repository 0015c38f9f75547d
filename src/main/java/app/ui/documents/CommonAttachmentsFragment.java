/*
 * Lists common attachments as folder and file sections and opens the entry that is tapped.
 * onCreateView sets up the views and, when online, sends one GET whose reply comes back to this
 * same fragment through onResponse or onErrorResponse. populateList tags each entry with a type,
 * parses file entries into documents, and hands the sections to a DocumentAdapter with this
 * fragment as its item listener. onItemAction then sends a tap to a folder screen, a video screen
 * or an image preview dialog built from documents.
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
 * Serves as its own Volley success and error listener and as the adapter's item listener, so all
 * three callbacks work on the view fields set in onCreateView.
 */
public class CommonAttachmentsFragment extends Fragment implements Response.ErrorListener, Response.Listener, ItemActionListener {

    /**
     * Replaced by a new list on each populateList call. It holds at most two sections: Folders
     * first when present, then Files.
     */
    public ArrayList<DocumentSection> sections;
    public TextView errorView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Created in onCreateView and only appended to by populateList. The preview dialog receives
     * the whole list.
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
        // documents is set before the request goes out, so populateList has a list to append to
        // when the reply arrives.
        documents = new ArrayList<>();
        FragmentActivity activity = getActivity();
        AppPreferences appPreferences = new AppPreferences(activity);
        progressBar = view.findViewById(R.id.mProgressBarView);
        errorView = view.findViewById(R.id.mTxtError);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // No request is sent unless getActivity() is non-null and NetworkUtils.isNetworkConnected(getActivity()) is true. The toast covers
        // only the second case.
        if (getActivity() != null) {
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                request = ApiClient.getInstance(getActivity());
                // This fragment is passed twice, once as the success listener and once as the
                // error listener.
                request.makeRequest("REQUEST_TAG", Request.Method.GET,
                        "https://api.example/pms_common_attachments.json?",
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
            // A tracking failure is only printed, so it cannot break onResume.
            ToastUtils.trackScreen(getActivity(), "Document List");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With a null getContext() the error is not passed to ErrorHandler.
        progressBar.setVisibility(View.GONE);
        // The error view stays visible until a later populateList finds at least one section.
        errorView.setVisibility(View.VISIBLE);
        if (getContext() != null) {
            ErrorHandler.handleError(getContext(), error);
        }
    }

    @Override
    public void onResponse(Object result) {
        // A reply that is not a JSONObject throws ClassCastException here, before the progress bar
        // is hidden.
        JSONObject response = (JSONObject) result;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        // The progress bar is hidden first, even when getActivity() is null. Any exception while building
        // the list is swallowed.
        if (getActivity() != null) {
            try {
                populateList(response);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

    }

    /**
     * Example: a reply with two folders and three flat_documents gives two sections, Folders with
     * 2 entries and Files with 3, and adds 3 DocumentFile objects to documents. An empty reply {}
     * skips parsing, leaves sections empty and shows the error view.
     */
    public final void populateList(JSONObject response) {
        sections = new ArrayList<>();
        JSONObject jsonObject;


        Gson gson = new Gson();

        if (response.length() > 0) {
            try {
                // If a key is present but its value is not an array, getJSONArray throws and the
                // catch below ends parsing. sections then keeps only what was added before, so a
                // bad folders value also drops the files.
                if (response.has("folders")) {
                    if (response.getJSONArray("folders").length() != 0) {
                        JSONArray folders = response.getJSONArray("folders");
                        ArrayList<JSONObject> foldersList = new ArrayList<>();
                        for (int i = 0; i < folders.length(); i++) {
                            jsonObject = folders.getJSONObject(i);
                            // put adds the key in place and returns the same object, so the
                            // reply's own entries are tagged and stored.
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

                        // Gson reads each entry after tagging, so the type field is part of the
                        // text it parses.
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
        // A new adapter is built on every call, even after a parse failure, with this fragment as
        // the item listener.
        RecyclerView.Adapter mAdapter = new DocumentAdapter(getActivity(), sections, this);

        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Example: a reply that holds only an empty folders array adds no section, so the list is
        // hidden and the error view is shown.
        if (sections.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * A null contentType is handled the same way as Folders. Example: a file whose url is
     * clip.mp4?x=1 still contains ".mp4" and opens the video screen, while one ending in .pdf
     * opens the preview dialog.
     */
    @Override
    public void onItemAction(View view, int sectionPosition, int itemPosition, JSONObject item, String sectionName
            , String contentType) {


        if (contentType == null || contentType.equals("Folders")) {
            Intent i = new Intent(getActivity(), DocumentFolderActivity.class);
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
                    // The dialog receives every file in documents together with the tapped
                    // positions, not just the tapped item.
                    bundle.putParcelableArrayList("FILE_DOCUMENT", documents);
                    bundle.putInt("section_position", sectionPosition);
                    bundle.putInt("item_position", itemPosition);
                    dFragment.setArguments(bundle);
                    dFragment.show(getChildFragmentManager(), "PreviewDialog");
                }

            } catch (JSONException e) {
                // A JSONException while reading url is dropped, and nothing opens.
                e.getMessage();
            }
        }

    }
}
