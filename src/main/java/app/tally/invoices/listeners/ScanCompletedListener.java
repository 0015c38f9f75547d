/*
 * Receives the media scanner's completion callback for a saved file; it only builds a text from
 * the returned URI and keeps no state.
 */
package app.tally.invoices.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.num.lockated_pms.tally_invoices.activity.TallyInvoicesActivity;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public ScanCompletedListener(TallyInvoicesActivity activity) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        final String msg = new StringBuilder("-> uri=").append(uri).toString();
    }

}
