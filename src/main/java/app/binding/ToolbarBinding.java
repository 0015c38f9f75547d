/*
 * Binds an inflated toolbar layout to typed fields: bind looks up the logo image and the logo
 * container by id, builds the binding only when both exist, and uses the root itself as the
 * toolbar.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.num.lockated_pms.R;

public final class ToolbarBinding {

    public final LinearLayout logoLayout;
    public final Toolbar toolbar;

    public ToolbarBinding(Toolbar rootView, ImageView logoImage,
                          LinearLayout logoLayout, Toolbar toolbar) {
        this.logoLayout = logoLayout;
        this.toolbar = toolbar;

    }

    public static ToolbarBinding bind(View rootView) {
        // id is updated before each lookup, so the exception below names the first child that was
        // not found.
        int id = R.id.ivTitleLogo;
        ImageView imageView = (ImageView) rootView.findViewById(id);
        if (imageView != null) {
            id = R.id.logoLayout;
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
            if (linearLayout != null) {
                Toolbar toolbar = (Toolbar) rootView;
                return new ToolbarBinding(toolbar, imageView, linearLayout, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

}
