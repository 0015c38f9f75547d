/*
 * Shows a list of stock movements in a RecyclerView: each row gets the movement's date, opening,
 * closing and difference values and the user's name, with the difference coloured by direction.
 * onCreateViewHolder inflates a row and wraps it in ConsumptionViewHolder, which looks up the five
 * text views once, and onBindViewHolder then fills those views from the item at the given
 * position. The adapter keeps the list it was given rather than a copy, so later changes to that
 * list are what getItemCount and binding read.
 */
package app.inventory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.core.ui.ToastUtils;
import app.callback.view.ViewVisibilityListener;
import app.meter.ResourceMovement;

import java.util.ArrayList;

public class ConsumptionAdapter extends RecyclerView.Adapter {
    public Context context;
    public ViewVisibilityListener listener;
    public ArrayList<ResourceMovement> items;

    public ConsumptionAdapter(ArrayList<ResourceMovement> items, Context context, ViewVisibilityListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

    }



    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ConsumptionViewHolder
        // instances.
        ConsumptionAdapter.ConsumptionViewHolder myViewHolder = (ConsumptionAdapter.ConsumptionViewHolder) holder;
        try {
            if (items.isEmpty()) {
                return;
            }
            ResourceMovement model = items.get(position);
            // A move type of "minus" in any letter case, such as "MINUS", shows the difference in
            // red, and every other type, including "plus", shows green. Both branches set a
            // colour, so a recycled row never keeps the previous item's colour.
            if (model.getMoveType().equalsIgnoreCase("minus")){
                myViewHolder.differenceText.setTextColor(Color.parseColor("#FF0000"));
            }else {
                myViewHolder.differenceText.setTextColor(Color.parseColor("#008000"));
            }

            myViewHolder.dateText.setText(ToastUtils.formatDate(model.getCreatedAt()));
            myViewHolder.openText.setText(String.valueOf(model.getOpening()));
            myViewHolder.closeText.setText(String.valueOf(model.getClosing()));
            myViewHolder.differenceText.setText(String.valueOf(model.getDifference()));
            // A null user name is written as an empty string rather than skipped, so a recycled
            // row does not go on showing the previous user.
            if (model.getUserFullName()!= null) {
                myViewHolder.userNameText.setText(model.getUserFullName());
            } else {
                myViewHolder.userNameText.setText("");
            }

        } catch (Exception e) {
            // Any failure while binding is only logged, so the row may be left partly filled with
            // the earlier item's values.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so that the row's layout parameters are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.asseet_contents_consumption, parent, false);
        return new ConsumptionViewHolder(view,listener);
    }

    public class ConsumptionViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, openText, differenceText, closeText, userNameText;

        public ConsumptionViewHolder(@NonNull View itemView, ViewVisibilityListener listener) {
            super(itemView);
            dateText = itemView.findViewById(R.id.mTXTDate);
            openText = itemView.findViewById(R.id.mTXTOpen);
            differenceText = itemView.findViewById(R.id.mTXTDiffrence);
            closeText = itemView.findViewById(R.id.mTXTClose);
            userNameText = itemView.findViewById(R.id.mTXTUserName);


        }

    }
}
