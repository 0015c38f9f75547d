/*
 * Shows visitor gate passes as RecyclerView rows and turns taps on row buttons into PUT requests
 * made through ApiClient. Binding picks the status label, tint and button visibility from the
 * pass's approve code and from its first host's approve code. It then tags each clickable view
 * with the row position, so the single onClick can find the pass again. The adapter is also its
 * own Volley listener: a response that holds an "id" makes the callback, cast to
 * VisitorCornerFragment, refresh the list, and errors go to ErrorHandler. The invite icon gets a
 * new VisitorShareClickListener on each bind, and that listener reads this adapter's public
 * fields.
 */
package app.gatekeeper.visitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;
import app.num.lockated_pms.visitor.activity.VisitorDetailViewActivity;

import app.callback.VisitorActionListener;
import app.gatepass.model.GuestPass;
import app.gatepass.model.VisitorHost;
import app.network.ApiClient;
import app.core.network.ErrorHandler;
import app.tutorial.module.ModuleSelectionDialogFragment;
import c.a.a.typeadapters.AppPreferences;
import app.form.listeners.VisitorCornerFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.siyamed.shapeimageview.CircularImageView;

import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorListAdapter extends RecyclerView.Adapter implements View.OnClickListener, Response.ErrorListener, Response.Listener {
    public Context context;
    /**
     * The constructor casts the context, so building the adapter with a context that is not an
     * Activity throws ClassCastException.
     */
    public Activity activity;
    public ArrayList<GuestPass> visitors;
    /**
     * onResponse casts this to VisitorCornerFragment, so a successful request needs the callback
     * to be that fragment.
     */
    public VisitorActionListener callback;
    /**
     * Binding and three of the request methods build a new instance. markExit and the share
     * listener's reads rely on the value left by an earlier bind or request.
     */
    public AppPreferences session;
    public ApiClient apiClient;
    /**
     * Only markExit passes this as the request tag. The other request methods pass null.
     */
    public String rejectTag = "RejectData";

    public VisitorListAdapter(Context context, ArrayList<GuestPass> visitors, VisitorActionListener callback) {
        this.context = context;
        activity = (Activity) context;
        this.visitors = visitors;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse( VolleyError error ) {
        ErrorHandler.handleError(context,error);
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    @Override
    public long getItemId( int position ) {
        // Ids equal positions, so a row's id changes when rows above it are added or removed.
        return position;
    }

    @Override
    public int getItemViewType( int position ) {

        // Every position is its own view type, so holders are never reused across positions.
        // onCreateViewHolder ignores the value.
        return position;
    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        VisitorViewHolder viewHolder = (VisitorViewHolder) holder;


        // An exception anywhere in this block skips the remaining status and listener setup. The
        // name and image code after the catch still runs.
        try {


            // Built on every bind and read later by markExit and the share listener.
            session = new AppPreferences(context);
            viewHolder.mobileText.setText(visitors.get(position).getGuestNumber());
            // Concatenating with "" turns any approve value, including null, into text for the
            // switch. A value other than "0" to "3" matches no case and leaves the status views as
            // they were.
            String approve = visitors.get(position).getApprove()+"";
            // Status: "0" pending, "1" approved, "2" rejected, "3" partially approved
            switch (approve) {
                case "0" :
                    viewHolder.statusLayout.setVisibility(View.VISIBLE);
                    viewHolder.approveButton.setVisibility(View.VISIBLE);
                    viewHolder.rejectButton.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(context.getResources().getString(R.string.status_pending));
                    viewHolder.statusText.setBackgroundResource(R.drawable.ic_closed_status_new_ui);
                    viewHolder.statusText.setBackgroundTintList( ContextCompat.getColorStateList(context, R.color.new_ui_light_yellow_color));

                    // The pending row shows approve and reject only while the first host has not
                    // rejected. A first-host code of "2" hides both buttons, but the status still
                    // reads pending.
                    if (visitors.get(position).getVisitorHosts().size() > 0 && ("" + visitors.get(position).getVisitorHosts().get(0).getApprove()).equalsIgnoreCase("2") ) {
                        viewHolder.approveButton.setVisibility(View.GONE);
                        viewHolder.rejectButton.setVisibility(View.GONE);
                    }
                    break;

                case "1" :
                    viewHolder.statusLayout.setVisibility(View.GONE);
                    viewHolder.approveButton.setVisibility(View.GONE);
                    viewHolder.rejectButton.setVisibility(View.GONE);
                    // An approved pass whose accompany flag is "1" gets the accompany label
                    // instead of the approved label.
                    if (visitors.get(position).getAccompany() != null && visitors.get(position).getAccompany().equals("1")) {
                        viewHolder.statusText.setText(context.getResources().getString(R.string.status_accompany));
                    }else {
                        viewHolder.statusText.setText(context.getResources().getString(R.string.status_approve));
                    }
                    viewHolder.statusText.setBackgroundResource(R.drawable.ic_closed_status_new_ui);
                    viewHolder.statusText.setBackgroundTintList( ContextCompat.getColorStateList(context, R.color.new_ui_light_green_color));

                    break;

                case "2" :
                    viewHolder.statusLayout.setVisibility(View.GONE);
                    viewHolder.approveButton.setVisibility(View.GONE);
                    viewHolder.rejectButton.setVisibility(View.GONE);
                    viewHolder.statusText.setText(context.getResources().getString(R.string.status_reject));
                    // This hide is reapplied after the switch, because the entry-time check below
                    // sets the invite icon again.
                    viewHolder.inviteImage.setVisibility(View.GONE);
                    viewHolder.statusText.setBackgroundResource(R.drawable.ic_closed_status_new_ui);
                    viewHolder.statusText.setBackgroundTintList( ContextCompat.getColorStateList(context, R.color.new_ui_light_red_color));

                    break;

                case "3" :
                    // Reads the first host without a size check, so an empty host list throws
                    // here. The outer catch then skips the rest of this block.
                    String approveByHost = visitors.get(position).getVisitorHosts().get(0).getApprove()+"";
                    // Host code "0" keeps approve and reject visible, while "1" and "2" hide them.
                    // All three show "Partially Approved" with the same tint. Any other host code
                    // changes nothing.
                    if (approveByHost.equalsIgnoreCase("0")) {
                        viewHolder.statusLayout.setVisibility(View.VISIBLE);
                        viewHolder.approveButton.setVisibility(View.VISIBLE);
                        viewHolder.rejectButton.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText("Partially Approved");
                        viewHolder.statusText.setBackgroundResource(R.drawable.ic_closed_status_new_ui);
                        viewHolder.statusText.setBackgroundTintList( ContextCompat.getColorStateList(context, R.color.new_ui_light_green_partially_approved_color));

                    }else if (approveByHost.equalsIgnoreCase("1")) {
                        viewHolder.statusLayout.setVisibility(View.GONE);

                        viewHolder.approveButton.setVisibility(View.GONE);
                        viewHolder.rejectButton.setVisibility(View.GONE);
                        viewHolder.statusText.setText("Partially Approved");
                        viewHolder.statusText.setBackgroundResource(R.drawable.ic_closed_status_new_ui);
                        viewHolder.statusText.setBackgroundTintList( ContextCompat.getColorStateList(context, R.color.new_ui_light_green_partially_approved_color));

                    } else if (approveByHost.equalsIgnoreCase("2")){
                        viewHolder.statusLayout.setVisibility(View.GONE);
                        viewHolder.approveButton.setVisibility(View.GONE);
                        viewHolder.rejectButton.setVisibility(View.GONE);
                        viewHolder.statusText.setText("Partially Approved");
                        viewHolder.statusText.setBackgroundResource(R.drawable.ic_closed_status_new_ui);
                        viewHolder.statusText.setBackgroundTintList( ContextCompat.getColorStateList(context, R.color.new_ui_light_green_partially_approved_color));

                        viewHolder.inviteImage.setVisibility(View.GONE);
                    }
                    break;
            }
            // This runs after the switch and overrides any invite visibility set inside it. The
            // icon shows only while no entry time is recorded.
            if (visitors.get(position).getGuestEntryTime() == null) {
                viewHolder.inviteImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.inviteImage.setVisibility(View.GONE);
            }

            // Rejected passes never show the invite icon, even when no entry time is recorded.
            if (approve.equalsIgnoreCase("2")) {
                viewHolder.inviteImage.setVisibility(View.GONE);
            }

            // Each tag is the boxed row position. onClick casts it back to Integer to find the
            // pass.
            viewHolder.rejectButton.setTag(position);
            viewHolder.rejectButton.setOnClickListener(this);

            viewHolder.approveButton.setTag(position);
            viewHolder.approveButton.setOnClickListener(this);

            viewHolder.accompanyButton.setTag(position);
            viewHolder.accompanyButton.setOnClickListener(this);

            viewHolder.exitButton.setTag(position);
            viewHolder.exitButton.setOnClickListener(this);

            viewHolder.cardView.setTag(position);
            viewHolder.cardView.setOnClickListener(this);

            // A new listener is made on each bind, holding this adapter and the position being
            // bound.
            viewHolder.inviteImage.setOnClickListener(new VisitorShareClickListener(this, position));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a name, the name is the title and the category line is "category - provider", or
        // the category alone, or hidden. For example, category "Delivery" and provider "X" give
        // "Delivery - X". Without a name, the provider becomes the title with the category below
        // it; failing that, the category is the title. When all three are empty, the name text is
        // left as it was.
        if (visitors.get(position).getGuestName() != null && !visitors.get(position).getGuestName().equals("")) {
            viewHolder.nameText.setText(visitors.get(position).getGuestName());
            if (visitors.get(position).getDeliveryServiceProvider() != null && !visitors.get(position).getDeliveryServiceProvider().equals("")) {
                String categoryAnd_ServiceProvider = visitors.get(position).getSupportStaffCategory()+" - "+visitors.get(position).getDeliveryServiceProvider();
                viewHolder.categoryText.setText(categoryAnd_ServiceProvider);
            } else if(visitors.get(position).getSupportStaffCategory() != null && !visitors.get(position).getSupportStaffCategory().equals("")) {
                viewHolder.categoryText.setText(visitors.get(position).getSupportStaffCategory());
            }else {
                viewHolder.categoryText.setVisibility(View.GONE);
            }
        } else if (visitors.get(position).getDeliveryServiceProvider() != null && !visitors.get(position).getDeliveryServiceProvider().equals("")) {
            viewHolder.nameText.setText(visitors.get(position).getDeliveryServiceProvider());
            viewHolder.categoryText.setText(visitors.get(position).getSupportStaffCategory());
        }else if(visitors.get(position).getSupportStaffCategory() != null && !visitors.get(position).getSupportStaffCategory().equals("")) {
            viewHolder.nameText.setText(visitors.get(position).getSupportStaffCategory());
            viewHolder.categoryText.setVisibility(View.GONE);
        }



        // The image source is picked in order: visitor photo, provider icon, category icon, then
        // the bundled default drawable. dontAnimate turns off Glide's crossfade.
        if (visitors.get(position).getImage() != null && !visitors.get(position).getImage().equals("")) {

            String imageURL = visitors.get(position).getImage();

            Glide.with(context).load(imageURL).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.loading)).into(viewHolder.visitorImage);

        } else if (visitors.get(position).getDeliveryServiceProviderIcon() != null && !visitors.get(position).getDeliveryServiceProviderIcon().equals("")) {

            String imageURL = visitors.get(position).getDeliveryServiceProviderIcon();

            Glide.with(context).load(imageURL).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.loading)).into(viewHolder.visitorImage);

        }else if (visitors.get(position).getSupportStaffCategoryIcon() != null && !visitors.get(position).getSupportStaffCategoryIcon().equals("")) {

            String imageURL = visitors.get(position).getSupportStaffCategoryIcon();

            Glide.with(context).load(imageURL).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.loading)).into(viewHolder.visitorImage);

        } else {

            viewHolder.visitorImage.setImageResource(R.drawable.ic_default_visitor_profile_new_ui);

        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {


        LayoutInflater inflater = LayoutInflater.from(context);
        // One layout serves every view type.
        View view = inflater.inflate(R.layout.visitor_in_list_child_new_ui, parent, false);
        VisitorViewHolder viewHolder = new VisitorViewHolder(view);
        return viewHolder;
    }

    public class VisitorViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardView;
        public TextView nameText;

        public LinearLayout statusLayout;
        public TextView mobileText,statusText,rejectButton,approveButton,categoryText,accompanyButton,exitButton;


        public ImageView inviteImage;
        public CircularImageView visitorImage;


        public VisitorViewHolder( View itemView ) {
            super(itemView);

            RelativeLayout listItem = (RelativeLayout) itemView.findViewById(R.id.listItem);
            cardView = (LinearLayout) itemView.findViewById(R.id.mCardView);

            statusLayout = (LinearLayout) itemView.findViewById(R.id.mStatusLayout);
            visitorImage = (CircularImageView) itemView.findViewById(R.id.mImageViewVisitor);
            approveButton = (TextView) itemView.findViewById(R.id.mTextApprove);
            rejectButton =  (TextView) itemView.findViewById(R.id.textReject);
            accompanyButton = (TextView) itemView.findViewById(R.id.textAcompany);
            exitButton = (TextView) itemView.findViewById(R.id.mOut);
            statusText = (TextView) itemView.findViewById(R.id.mStatus);


            nameText = (TextView) itemView.findViewById(R.id.mTextVisitorName);
            mobileText = (TextView) itemView.findViewById(R.id.mTextMobileNumber);

            inviteImage = (ImageView) itemView.findViewById(R.id.inviteIMGTXT);
            categoryText = (TextView) itemView.findViewById(R.id.mTextCategory);
        }
    }


    /**
     * Sends approve "1" with accompany "1" inside a "gatekeeper" object. AppUtils.appendToken
     * fills the token after the trailing "token=". Both the result and the error come back to this
     * adapter.
     */
    public final void requestAccompany( int id ) {
        session = new AppPreferences(context);
        JSONObject jBody = new JSONObject();
        try {
            JSONObject gatekeeper = new JSONObject();
            gatekeeper.put("approve", "1");
            gatekeeper.put("accompany", "1");

            jBody.put("gatekeeper", gatekeeper);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://gatepass.example/gatekeepers/"+id+".json?token=";
        String requestUrl = AppUtils.appendToken(session,new StringBuilder(url));

        apiClient= ApiClient.getInstance(context);
        apiClient.request(null, Request.Method.PUT, requestUrl, jBody, this, this, false);

    }

    /**
     * Approves through the host-update endpoint. A hostId of 0, which onClick passes when the pass
     * has no hosts, leaves host_id off; for example, hostId 9 adds "&host_id=9" after the token.
     */
    public final void updateVisitorHost( int id , int hostId ) {
        session = new AppPreferences(context);
        JSONObject jBody = new JSONObject();
        try {
            JSONObject gatekeeper = new JSONObject();
            gatekeeper.put("approve", "1");

            jBody.put("gatekeeper", gatekeeper);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://gatepass.example/pms/visitors/"+id+"/update_visitor_host.json?token=";
        String requestUrl = AppUtils.appendToken(session,new StringBuilder(url));
        if (hostId!=0) {
            requestUrl = requestUrl+"&host_id="+hostId;
        }
        apiClient= ApiClient.getInstance(context);
        apiClient.request(null, Request.Method.PUT, requestUrl, jBody, this, this, false);

    }
    /**
     * The exit time is the device's local time, with no zone part (for example
     * "2024-01-05T18:30:00" in that pattern). The pass's society gate id fills both the exit gate
     * and the society gate. position must be a valid index into visitors.
     */
    public final void markExit( int id ,int position) {
        JSONObject jBody = new JSONObject();
        Calendar calendar= Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String formatted = format1.format(calendar.getTime());
        try {
            JSONObject gatekeeper = new JSONObject();
            gatekeeper.put("exit_gate_id", visitors.get(position).getSocietyGateId());
            gatekeeper.put("society_gate_id", visitors.get(position).getSocietyGateId());
            gatekeeper.put("out_by_id", "2");
            gatekeeper.put("guest_exit_time", formatted);

            jBody.put("gatekeeper", gatekeeper);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://gatepass.example/pms/visitors/"+id+".json?token=";
        String requestUrl = AppUtils.appendToken(session,new StringBuilder(url));

        // Unlike the other request methods, this one gets the client from the activity and tags
        // the request with rejectTag.
        apiClient= ApiClient.getInstance(activity);
        apiClient.request(rejectTag, Request.Method.PUT, requestUrl, jBody, this, this, false);

    }

    /**
     * Uses the same endpoint and host_id rule as updateVisitorHost, but sends approve "2".
     */
    public final void rejectVisitor( int id , int hostId ) {
        session = new AppPreferences(context);
        JSONObject jBody = new JSONObject();
        try {
            JSONObject gatekeeper = new JSONObject();
            gatekeeper.put("approve", "2");

            jBody.put("gatekeeper", gatekeeper);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://gatepass.example/pms/visitors/"+id+"/update_visitor_host.json?token=";
        String requestUrl = AppUtils.appendToken(session,new StringBuilder(url));
        if (hostId!=0) {
            requestUrl = requestUrl+"&host_id="+hostId;
        }
        apiClient= ApiClient.getInstance(context);
        apiClient.request(null, Request.Method.PUT, requestUrl, jBody, this, this, false);

    }



    @Override
    public void onResponse( Object response ) {
        JSONObject res = (JSONObject) response;
        String r = ""+res;
            // A reply without "id" is ignored, so the list refreshes only after a reply that names
            // the updated record.
            if (res.has("id")) {

                ((VisitorCornerFragment) callback).onRefresh();

            }
    }


    @Override
    public void onClick( View view ) {
        if (!ModuleSelectionDialogFragment.skipClicks) {
            int position = 0;

            try {
                // Views without an Integer tag throw here. That is reported by the outer catch,
                // and the click does nothing else.
                position = (Integer) view.getTag();
                VisitorHost visitorHost = null;
                // hostId stays 0 when the pass has no hosts. The approve and reject calls treat 0
                // as "send no host_id".
                int  hostId = 0;

                List<VisitorHost> visitorHostList = visitors.get(position).getVisitorHosts();
                if (visitorHostList != null && visitorHostList.size() > 0) {
                    visitorHost = visitorHostList.get(0);
                    hostId = visitorHost.getId();
                }

                // The dispatch uses the view's id. The tag only carries the row.
                switch (view.getId()) {
                    case R.id.mTextApprove:
                        updateVisitorHost(visitors.get(position).getId(),hostId);
                        break;

                    case R.id.textReject:
                        rejectVisitor(visitors.get(position).getId(),hostId);
                        break;

                    case R.id.textAcompany:
                        requestAccompany(visitors.get(position).getId());
                        break;

                    case R.id.mOut:
                        markExit(visitors.get(position).getId(),position);
                        break;


                    case R.id.mCardView:

                        try {
                            Intent visitorDetailViewActivity = new Intent(context, VisitorDetailViewActivity.class);
                            // The whole list goes as one Parcelable list extra together with the
                            // index.
                            visitorDetailViewActivity.putParcelableArrayListExtra("gatekeeper", visitors);
                            visitorDetailViewActivity.putExtra("position", position);
                            context.startActivity(visitorDetailViewActivity);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the lookup or dispatch, including a missing tag or a bad
                // position, ends here with this message.
                Toast.makeText(context, "Could not complete the action", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
