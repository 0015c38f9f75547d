/*
 * Holds one progress bar view for callers, taken from the constructor's second argument.
 */
package app.binding;

import android.widget.ProgressBar;

public final class ProgressBinding {
    public final ProgressBar progressBar;

    public ProgressBinding(ProgressBar root, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

}
