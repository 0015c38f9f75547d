package app.core.gallery;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos tab of the gallery picker. The picker opens its images tab only, so these lists stay
 * empty; the grid reads them when it is opened for anything other than images.
 */
public class VideoListFragment extends Fragment {
    public static List<String> mediaPaths = new ArrayList<>();
    public static List<Boolean> selectionFlags = new ArrayList<>();
}
