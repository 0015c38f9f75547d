/*
 * Shows the asset screens by inflating the activity_assets layout when created, and holds no state
 * or logic of its own.
 */
package app.num.lockated_pms.crm.assets.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.num.lockated_pms.R;

public class AssetsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets);
    }
}
