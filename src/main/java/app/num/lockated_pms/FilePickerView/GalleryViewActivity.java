/*
 * Image picker screen with one pager tab holding an ImageListFragment; it reads the title and the
 * allowed selection count from the intent into static fields that OpenGalleryActivity's touch
 * listener also reads and writes. The picks live in OpenGalleryActivity.selectedPaths, and this
 * screen shows their count in its tab label and, after each resume, in its title. Its select item
 * returns that list as the "result" extra with RESULT_OK.
 */
package app.num.lockated_pms.FilePickerView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.gallery.ImageListFragment;
import app.num.lockated_pms.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewActivity
        extends AppCompatActivity {
    public static String galleryTitle;
    /**
     * Reset to zero on each create while selectedPaths keeps its contents; the touch listener sets
     * it to the list size after each add or remove.
     */
    public static int selectedCount;
    /**
     * Upper bound the touch listener checks before adding; with a value of 1 the first tap ends
     * the picking screen with a result.
     */
    public static int maxSelection;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public MenuItem selectMenuItem;

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with a canceled result.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);
        if (getIntent().getExtras() != null) {
            galleryTitle = getIntent().getExtras().getString("title");
        }
        maxSelection = getIntent().getExtras().getInt("select_count");

        this.toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        setTitle(galleryTitle);
        selectedCount = 0;
        this.viewPager = ((ViewPager) findViewById(R.id.viewpager));
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        ImageListFragment imageListFragment = new ImageListFragment();
        // The label is fixed at create time and counts paths held from earlier picks, e.g. two
        // held paths give "Images(2)".
        String tabTitle = "Images(" + OpenGalleryActivity.selectedPaths.size() + ")";
        // fragments and titles are parallel lists, so each page must be added to both in the same
        // order.
        pagerAdapter.fragments.add(imageListFragment);
        pagerAdapter.titles.add(tabTitle);
        this.viewPager.setAdapter(pagerAdapter);

        this.tabLayout = ((TabLayout) findViewById(R.id.tabs));
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Permission is requested whenever it is not granted, including when a rationale is due.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        OpenGalleryActivity.selectedPaths.size();
        getMenuInflater().inflate(R.menu.selection_gallery_menu, menu);
        // setVisible returns the item itself, so the field holds the select item, shown only when
        // selectedCount is positive.
        this.selectMenuItem = menu.findItem(R.id.select_image).setVisible(false);
        if (selectedCount > 0) {
            this.selectMenuItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case R.id.select_image:
                Intent resultIntent = new Intent();
                // The shared static list itself goes into the result, carrying the picks made in
                // OpenGalleryActivity.
                resultIntent.putStringArrayListExtra("result", OpenGalleryActivity.selectedPaths);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs when this screen returns to the front; with three picks the title becomes "3", and
        // invalidateOptionsMenu re-runs onCreateOptionsMenu so the select item follows
        // selectedCount. At zero the title stays as it was.
        if (selectedCount > 0) {
            setTitle(String.valueOf(selectedCount));
        }
        invalidateOptionsMenu();
    }

    /**
     * Pager adapter over two lists the activity fills before setAdapter; getCount follows
     * fragments, so titles needs an entry for each of them.
     */
    public class ImagePagerAdapter
            extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList();
        public final List<String> titles = new ArrayList();


        public ImagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
