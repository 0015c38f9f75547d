/*
 * Callback receiving a view, its visibility code and a user-visibility flag.
 */
package app.callback.view;

import android.view.View;

public interface ViewVisibilityListener {

    void onVisibilityChanged(View v, int visibility, boolean isVisibleToUser);

}
