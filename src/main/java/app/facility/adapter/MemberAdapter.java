/*
 * Binds BookingMember objects to layout_facility_member rows by reading their public name, type,
 * contact and charge fields directly. Rows have no click handling, and the row count is the
 * current size of the list passed in.
 */
package app.facility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.facility.model.BookingMember;

import java.util.ArrayList;

/**
 * Read-only list of BookingMember members. Each row shows a 1-based number, name, type, contact
 * and charge.
 */
public class MemberAdapter extends RecyclerView.Adapter {
    public ArrayList<BookingMember> members;

    public MemberAdapter(Context context, ArrayList<BookingMember> listData) {
        this.members = listData;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        // The inflater comes from the parent's context, so the adapter needs no stored Context;
        // attachToRoot is false because RecyclerView adds the row.
        View itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_facility_member, view, false);
        return new MemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MemberViewHolder holder = (MemberViewHolder) viewHolder;
        final BookingMember mem = members.get(position);
        // The number is 1-based: position 0 shows "1" and position 4 shows "5". Concatenating with
        // "" yields a String, since setText given an int would read it as a resource id.
        holder.numberText.setText("" + (position + 1));
        holder.nameText.setText(mem.name);
        holder.typeText.setText(mem.type);
        holder.contactText.setText(mem.contact);
        // The rupee sign and a space precede the charge, so a charge of 150 shows as "₹ 150".
        holder.chargeText.setText("₹ " + mem.charge);
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText, nameText, typeText, contactText, chargeText;
        public RelativeLayout foregroundLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.txtMemberNumber);
            nameText = itemView.findViewById(R.id.txtMemberName);
            typeText = itemView.findViewById(R.id.txtMemberType);
            contactText = itemView.findViewById(R.id.txtMemberContact);
            chargeText = itemView.findViewById(R.id.txtMemberCharge);
            foregroundLayout = itemView.findViewById(R.id.view_foreground);
        }
    }


}
