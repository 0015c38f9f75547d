/*
 * Wraps a single view as contentView; the constructor stores its second argument.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public final class ContentViewBinding {
    @NonNull
    public final View contentView;

    public ContentViewBinding(@NonNull View rootView, @NonNull View contentView) {
        this.contentView = contentView;
    }
}
