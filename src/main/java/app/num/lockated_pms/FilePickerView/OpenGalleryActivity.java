/*
 * Grid picker that copies the media paths of ImageListFragment or VideoListFragment, chosen by the
 * "FROM" extra, into static lists and lets taps toggle selection. selectedPaths holds picked paths
 * in tap order, selectedHistory mirrors it, and selectedFlags marks each mediaPaths index as
 * picked. GalleryTouchListener turns a tap into an add or remove, updates
 * GalleryViewActivity.selectedCount, redraws the cell and updates the title and select item.
 * onCreate must fill the lists and onCreateOptionsMenu must set selectMenuItem before the first
 * tap.
 */
package app.num.lockated_pms.FilePickerView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.gallery.ImageListFragment;
import app.core.gallery.MediaGridAdapter;
import app.core.gallery.SelectionHandler;
import app.core.gallery.VideoListFragment;
import app.num.lockated_pms.R;

import java.util.ArrayList;
import java.util.List;

public class OpenGalleryActivity extends AppCompatActivity {
    /**
     * Cleared and refilled on each create; index i here, index i of selectedFlags and adapter
     * position i name the same item.
     */
    public static List<String> mediaPaths = new ArrayList();
    public static List<Boolean> selectedFlags;
    /**
     * Receives the same adds and removes as selectedPaths in the touch listener.
     */
    public static List<String> selectedHistory;
    /**
     * Static and never cleared here, so picks outlive this activity and stay held across launches;
     * the ArrayList type lets it go straight into putStringArrayListExtra.
     */
    public static ArrayList<String> selectedPaths;
    public static String source;
    public RecyclerView recyclerView;
    public MediaGridAdapter adapter;
    public MenuItem selectMenuItem;

    static {
        selectedHistory = new ArrayList();
        selectedFlags = new ArrayList();
        selectedPaths = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_gallery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        // The title is blank unless picks are held, e.g. two held paths show "2".
        setTitle(null);
        if (selectedPaths.size() > 0) {
            setTitle(String.valueOf(selectedPaths.size()));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenGalleryActivity.this.onBackPressed();
            }
        });
        this.recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        // Any "FROM" value other than "Images" loads the video lists.
        source = getIntent().getExtras().getString("FROM");
        // Clearing first keeps both lists the length of the source lists; without it each launch
        // would append another copy.
        mediaPaths.clear();
        selectedFlags.clear();
        if (source.equals("Images")) {
            mediaPaths.addAll(ImageListFragment.mediaPaths);
            selectedFlags.addAll(ImageListFragment.selectionFlags);
        } else {
            mediaPaths.addAll(VideoListFragment.mediaPaths);
            selectedFlags.addAll(VideoListFragment.selectionFlags);
        }
        getDelegate().invalidateOptionsMenu();
        // Every item's flag is recomputed from selectedPaths instead of kept from the fragment list.
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedPaths.contains(mediaPaths.get(i))) {
                selectedFlags.set(i, Boolean.valueOf(true));
            } else {
                selectedFlags.set(i, Boolean.valueOf(false));
            }
        }
        // The adapter gets the static lists themselves; the touch listener changes selectedFlags
        // in place and then calls notifyItemChanged for that position.
        this.adapter = new MediaGridAdapter(mediaPaths, selectedFlags, getApplicationContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        this.recyclerView.setLayoutManager(layoutManager);
        // A zero change duration makes a toggled cell redraw at once instead of cross-fading.
        this.recyclerView.getItemAnimator().setChangeDuration(0L);
        this.recyclerView.setAdapter(this.adapter);
        // The listener casts this handler back to SelectionHandler to reach the activity, so any
        // other OnItemSelectListener here would throw ClassCastException on the first tap.
        this.recyclerView.addOnItemTouchListener(new GalleryTouchListener(this, this.recyclerView, new SelectionHandler(this)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        selectedPaths.size();
        getMenuInflater().inflate(R.menu.selection_gallery_menu, menu);
        // The select item starts hidden unless earlier selections are held; the touch listener
        // shows it after a selection. The listener needs this field set before the first tap.
        this.selectMenuItem = menu.findItem(R.id.select_image).setVisible(selectedPaths.size() > 0);
        if (selectedPaths.size() == 0) {
            this.selectMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            // Finishes without setting a result; the picks stay in selectedPaths and
            // selectedCount, which GalleryViewActivity reads in its menu and after it resumes.
            case R.id.select_image:
                finish();
                break;
        }
        return true;
    }

    /**
     * Observes grid touches without consuming them: onInterceptTouchEvent returns false in every
     * case, so scrolling still reaches the RecyclerView.
     */
    public static class GalleryTouchListener
            implements RecyclerView.OnItemTouchListener {
        public OnItemSelectListener listener;
        public GestureDetector gestureDetector;

        public GalleryTouchListener(Context context, final RecyclerView recyclerView, final OnItemSelectListener listener) {
            this.listener = listener;
            // Only onSingleTapUp reports handled, so the detector returns true on the lifting
            // touch of a tap; a down event returns false because onDown keeps its default.
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child != null && listener != null) {
                        // a long press only resolves the position and has no further action
                        recyclerView.getChildAdapterPosition(child);
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            // The child is checked first, so touches between cells are ignored and the detector is
            // only fed events that land on a cell.
            if (child != null && this.listener != null && this.gestureDetector.onTouchEvent(event)) {
                int position = recyclerView.getChildAdapterPosition(child);
                OpenGalleryActivity activity = ((SelectionHandler) this.listener).activity;
                // a tap toggles the selection of the item, limited to the allowed count
                if (!selectedFlags.get(position).equals(Boolean.TRUE)) {
                    // With a limit of 3 and three paths held, a fourth tap only shows the toast
                    // and changes no list.
                    if (selectedPaths.size() < GalleryViewActivity.maxSelection) {
                        selectedPaths.add(mediaPaths.get(position));
                        selectedHistory.add(mediaPaths.get(position));
                        GalleryViewActivity.selectedCount = selectedPaths.size();
                        // The flag was false here, so flipping it sets it to true.
                        selectedFlags.set(position, !selectedFlags.get(position).booleanValue());
                        activity.adapter.notifyItemChanged(position);
                        if (selectedPaths.size() != 0) {
                            // A limit of one returns the single pick as "result" with RESULT_OK
                            // right away, without waiting for the select item.
                            if (GalleryViewActivity.maxSelection == 1) {
                                Intent resultIntent = new Intent();
                                resultIntent.putStringArrayListExtra("result", selectedPaths);
                                activity.setResult(RESULT_OK, resultIntent);
                                activity.finish();
                            } else {
                                activity.selectMenuItem.setVisible(true);
                                activity.setTitle(String.valueOf(selectedPaths.size()));
                            }
                        } else {
                            activity.selectMenuItem.setVisible(false);
                            activity.setTitle(GalleryViewActivity.galleryTitle);
                        }
                    } else {
                        Toast.makeText(activity,
                                "Can't add more than " + GalleryViewActivity.maxSelection + " media items",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (selectedPaths.indexOf(mediaPaths.get(position)) != -1) {
                    selectedPaths.remove(mediaPaths.get(position));
                    selectedHistory.remove(mediaPaths.get(position));
                    GalleryViewActivity.selectedCount = selectedPaths.size();
                    selectedFlags.set(position, !selectedFlags.get(position).booleanValue());
                    activity.adapter.notifyItemChanged(position);
                    if (selectedPaths.size() != 0) {
                        activity.selectMenuItem.setVisible(true);
                        activity.setTitle(String.valueOf(selectedPaths.size()));
                    } else {
                        // With no picks left the select item hides and the gallery title from the
                        // intent comes back.
                        activity.selectMenuItem.setVisible(false);
                        activity.setTitle(GalleryViewActivity.galleryTitle);
                    }
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Has no methods; the touch listener casts its instance to SelectionHandler to reach the
     * activity.
     */
    public interface OnItemSelectListener {
    }
}
