/*
 * Callback for a click on an item: the clicked view and its position.
 */
package app.ui.listener;

import android.view.View;

public interface OnItemClickListener
{
    void onItemClick2(View view, int position);
}
