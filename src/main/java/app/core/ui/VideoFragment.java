package app.core.ui;

import androidx.fragment.app.Fragment;

/**
 * The video preview page. Notice attachments of type video/mp4 are played by
 * ShowVideoDialogActivity; this page is only created there, never shown.
 */
public class VideoFragment extends Fragment {
}
