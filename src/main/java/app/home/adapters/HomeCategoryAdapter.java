/*
 * Fills the home screen grid with one cell per category name. Each cell shows the name, an icon
 * chosen by the name, and a set of divider lines around it. Cells are inflated from one row layout
 * and wrapped in ItemViewHolder, which receives the click listener passed in. The holder is then
 * set as the click handler of the cell's layout, so taps go through the holder.
 */
package app.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ViewVisibilityListener;
import app.ui.holder.ItemViewHolder;
import app.num.lockated_pms.R;

import java.util.ArrayList;

public class HomeCategoryAdapter
  extends RecyclerView.Adapter
{
  public ArrayList<String> categories;
  public ViewVisibilityListener clickListener;
  public final Context context;
  
  public HomeCategoryAdapter(ArrayList<String> categories, ViewVisibilityListener clickListener, Context context)
  {
    this.categories = categories;
    this.context = context;
    this.clickListener = clickListener;
  }
  
  @Override
  public int getItemCount()
  {
    return categories.size();
  }
  
  @Override
  public long getItemId(int position)
  {
    // Ids equal positions, so an item's id changes if the list is reordered.
    return position;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // Returning the position makes every position its own view type, so RecyclerView rebinds a
    // holder only at the position it was created for.
    return position;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    ItemViewHolder itemHolder = (ItemViewHolder)holder;
    String category = categories.get(position);
    ImageView imageView = (ImageView)itemHolder.itemView.findViewById(R.id.mImageViewCategory);
    TextView nameView = (TextView)itemHolder.itemView.findViewById(R.id.mTextViewCategoryName);
    LinearLayout itemLayout = (LinearLayout)itemHolder.itemView.findViewById(R.id.mLinearLayoutHomeItem);
    View rightLine = itemHolder.itemView.findViewById(R.id.verticalline_right);
    View leftLine = itemHolder.itemView.findViewById(R.id.verticalline_left);
    View topLine = itemHolder.itemView.findViewById(R.id.horizontalline_top);
    View bottomLine = itemHolder.itemView.findViewById(R.id.horizontalline_bottom);
    // Lines a case does not set keep their current visibility, which on first bind is the layout's
    // default. For example, Scan Asset sets only the left and top lines and leaves the right and
    // bottom lines as inflated.
    nameView.setText(category);
    // Each category sets its icon and which grid divider lines stay visible
    switch (category)
    {
    // My Ledger, Space Management and Bookings share one pattern: right and top lines shown,
    // bottom and left lines hidden.
    case "My Ledger": 
      imageView.setImageResource(R.drawable.ic_my_ledger1_for_old_ui);
      rightLine.setVisibility(View.VISIBLE);
      topLine.setVisibility(View.VISIBLE);
      bottomLine.setVisibility(View.INVISIBLE);
      leftLine.setVisibility(View.INVISIBLE);
      break;
    case "Scan Asset": 
      imageView.setImageResource(R.drawable.qr_scanner);
      leftLine.setVisibility(View.INVISIBLE);
      topLine.setVisibility(View.INVISIBLE);
      break;
    case "Communication": 
      imageView.setImageResource(R.drawable.communication);
      rightLine.setVisibility(View.INVISIBLE);
      topLine.setVisibility(View.INVISIBLE);
      break;
    case "Space Management": 
      imageView.setImageResource(R.drawable.ic_space_management_for_old_ui);
      rightLine.setVisibility(View.VISIBLE);
      topLine.setVisibility(View.VISIBLE);
      bottomLine.setVisibility(View.INVISIBLE);
      leftLine.setVisibility(View.INVISIBLE);
      break;
    // Inventory is the only case that sets all four lines invisible.
    case "Inventory": 
      imageView.setImageResource(R.drawable.inventory);
      rightLine.setVisibility(View.INVISIBLE);
      leftLine.setVisibility(View.INVISIBLE);
      topLine.setVisibility(View.INVISIBLE);
      bottomLine.setVisibility(View.INVISIBLE);
      break;
    case "F&B": 
      imageView.setImageResource(R.drawable.ic_f_and_b_old);
      rightLine.setVisibility(View.INVISIBLE);
      topLine.setVisibility(View.VISIBLE);
      bottomLine.setVisibility(View.INVISIBLE);
      leftLine.setVisibility(View.INVISIBLE);
      break;
    case "Breakdown": 
      imageView.setImageResource(R.drawable.breakdown);
      leftLine.setVisibility(View.INVISIBLE);
      rightLine.setVisibility(View.INVISIBLE);
      topLine.setVisibility(View.INVISIBLE);
      break;
    case "Tickets": 
      imageView.setImageResource(R.drawable.helpdesk);
      leftLine.setVisibility(View.INVISIBLE);
      topLine.setVisibility(View.INVISIBLE);
      bottomLine.setVisibility(View.INVISIBLE);
      break;
    case "Bookings": 
      imageView.setImageResource(R.drawable.ic_my_club_crm_fragment);
      rightLine.setVisibility(View.VISIBLE);
      topLine.setVisibility(View.VISIBLE);
      bottomLine.setVisibility(View.INVISIBLE);
      leftLine.setVisibility(View.INVISIBLE);
      break;
    case "Visitor": 
      imageView.setImageResource(R.drawable.visitor);
      rightLine.setVisibility(View.INVISIBLE);
      topLine.setVisibility(View.INVISIBLE);
      bottomLine.setVisibility(View.INVISIBLE);
      leftLine.setVisibility(View.VISIBLE);
      break;
    // Unknown names get only their text and the click handler; the icon and the lines stay as the
    // layout defines them.
    default: 
      break;
    }
    itemLayout.setOnClickListener(itemHolder);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Inflating with the parent and attachToRoot false gives the row layout params from the
    // RecyclerView without adding it, which RecyclerView does itself. viewType is ignored, so
    // every position uses the same row layout.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_row, parent, false);
    return new ItemViewHolder(itemView, clickListener);
  }
}
