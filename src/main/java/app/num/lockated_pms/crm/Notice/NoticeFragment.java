/*
 * Shows the noticeboard list. Each time the fragment starts, or the user swipes to refresh, the
 * list is emptied and a GET for the noticeboards JSON is sent through the ApiClient singleton,
 * with this fragment as both the success and the error listener. onResponse turns each element of
 * the "noticeboards" array into a Notice with Gson, appends it to the list and notifies the
 * adapter. When there is nothing to show, it swaps the list for the error text instead. Views are
 * bound in onCreateView, which the fragment lifecycle runs before onStart; loadNotices relies on
 * that because it touches progressBar.
 */
package app.num.lockated_pms.crm.Notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.num.lockated_pms.R;
import app.util.NetworkUtils;

import app.core.ui.ToastUtils;
import app.notice.list.NoticeAdapter;
import app.notice.Notice;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import c.a.a.typeadapters.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeFragment extends Fragment implements Response.Listener,Response.ErrorListener, View.OnClickListener , SwipeRefreshLayout.OnRefreshListener{

    public ApiClient apiClient;
    /**
     * Rows shown by noticeAdapter. This is the list handed to the adapter in onCreateView, so it
     * is changed in place, and each change is followed by notifyDataSetChanged.
     */
    public ArrayList<Notice> noticeList;
    public RecyclerView recyclerView;
    public TextView errorView;
    public NoticeAdapter noticeAdapter;
    public FloatingActionButton addButton;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // getActivity() returns null once the fragment is detached, so a late failure only hides
        // the spinner and skips the error handler.
        if (getActivity() != null)
            ErrorHandler.handle(getActivity(), error);

    }

    /**
     * Shows the spinner, then either sends the request or, with no network, hides the spinner
     * again and shows a toast. The reply arrives in this fragment's onResponse or onErrorResponse.
     */
    public void loadNotices(){
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            apiClient = ApiClient.getInstance(getActivity());
            String url = "https://portal.example/pms/noticeboards.json?";
            String TAG = "NoticeFragment";
            apiClient.request(TAG, Request.Method.GET, url, null, this, this, true);
        }else{
            progressBar.setVisibility(View.GONE);
            ToastUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        // A fresh list is made each time the view is created; onStart then clears it and reloads.
        noticeList = new ArrayList<>();
        new AppPreferences(getActivity());
        recyclerView = ((RecyclerView) view.findViewById(R.id.mRecyclerView));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        errorView = (TextView) view.findViewById(R.id.mTxtError);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        noticeAdapter = new NoticeAdapter(getActivity(), noticeList);
        recyclerView.setAdapter(noticeAdapter);
        addButton = (FloatingActionButton) view.findViewById(R.id.fab);
        addButton.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        return view;
    }


    @Override
    public void onResponse(Object resp) {

        JSONObject response = (JSONObject)resp;
        Gson gson = new Gson();
        response.toString();
        try {
            // The spinner is hidden before anything else, so it also goes away when the parsing
            // below throws.
            if(progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            if(getActivity() != null){
                try {
                    // A missing "noticeboards" key makes getJSONArray throw, and the catch below
                    // swallows it, so only the spinner changes. An empty array, as in
                    // {"noticeboards":[]}, goes to the no-data branch instead.
                    if(response.length() > 0 && response.getJSONArray("noticeboards").length() > 0) {
                        // A reply carrying a "code" key shows the error view without setting its
                        // text.
                        if(response.has("code")){
                            errorView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);

                        }else {
                            JSONArray noticeListResponse = response.getJSONArray("noticeboards");
                            // Notices are appended, not replaced, so every caller clears
                            // noticeList first; otherwise a reload would duplicate each row.
                            for (int i = 0; i < noticeListResponse.length(); i++) {
                                JSONObject jsonObject = noticeListResponse.getJSONObject(i);
                                Notice notice = gson.fromJson(jsonObject.toString(), Notice.class);
                                noticeList.add(notice);
                            }
                            noticeAdapter.notifyDataSetChanged();
                        }
                    }
                    else{
                        recyclerView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText(R.string.no_data_error);

                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            ToastUtils.trackScreen(getActivity(),"Notice List");
            // onStart runs again each time the fragment becomes visible, so the old rows are
            // cleared and shown as empty before the new request.
            if(noticeList == null){
                noticeList = new ArrayList<>();
            }else{
                noticeList.clear();
                noticeAdapter.notifyDataSetChanged();
            }
            loadNotices();


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view){
    }

    @Override
    public void onRefresh() {
        // The swipe gesture's own spinner is stopped at once; loadNotices shows progressBar
        // instead.
        refreshLayout.setRefreshing(false);
        noticeList.clear();
        noticeAdapter.notifyDataSetChanged();
        // Brings the list back and hides the error text in case an earlier empty or error reply
        // had swapped them.
        if(recyclerView != null){
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        loadNotices();
    }
}
