/*
 * Binds each Facility to a card showing its name, opening time and image, where the image URL
 * comes from the facility's image document when one exists. Images load through Picasso with a
 * no_image placeholder. A tap on the main layout goes to FacilityClickListener, which reads the
 * position from that layout's tag along with the public facilities and context fields.
 */
package app.facility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.facility.model.Facility;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class FacilityListAdapter extends RecyclerView.Adapter {

    public ArrayList<Facility> facilities;
    public Context context;

    /**
     * Elements must be Facility objects: the raw list goes into the typed field unchecked, and an
     * element of another type throws ClassCastException when its row is bound.
     */
    public FacilityListAdapter(Context context, ArrayList listData) {
        this.facilities = listData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.facility_list_adapter_child_new_ui, parent, false);
        return new FacilityListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FacilityListViewHolder viewHolder = (FacilityListViewHolder) holder;

        viewHolder.nameText.setText(facilities.get(position).getName());

        // imageUrl stays null when the facility has no image; Picasso treats a null path as no
        // request and only shows the placeholder.
        String imageUrl = null;
        viewHolder.openTimeText.setText(facilities.get(position).getOpenTime());

        if (facilities.get(position).getImage() != null) {
            imageUrl = facilities.get(position).getImage().getDocument();
        }

        // into replaces any earlier request on this ImageView, so a recycled card does not receive
        // another facility's image.
        RequestCreator requestCreator = Picasso.get().load(imageUrl);
        requestCreator.noFade();
        requestCreator.placeholder(R.drawable.no_image);
        requestCreator.into(viewHolder.facilityImage, null);

        viewHolder.detailText.setTag(position);
        viewHolder.mainLayout.setTag(position);
        viewHolder.mainLayout.setOnClickListener(new FacilityClickListener(this));
    }

    @Override
    public int getItemCount() {
        return facilities.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class FacilityListViewHolder extends RecyclerView.ViewHolder {
        public ImageView facilityImage;
        public TextView nameText, openTimeText, detailText;
        public LinearLayout mainLayout;

        public FacilityListViewHolder(View view) {
            super(view);
            CardView layoutCard = view.findViewById(R.id.layoutMain);
            facilityImage = view.findViewById(R.id.imgFacilityImage);
            nameText = view.findViewById(R.id.txtFacilityName);
            openTimeText = view.findViewById(R.id.txtOpenTimeValue);
            detailText = view.findViewById(R.id.txtFacilityDetail);
            mainLayout = view.findViewById(R.id.mainLL);
        }
    }
}
