/*
 * Readings screen: it keeps the "QR_ID" extra and, when the submit view is clicked, parses that id
 * and the typed reading as integers into an AssetReading held by an AssetReadingHolder, or shows a
 * toast if either fails to parse. Back handling finishes this screen and then starts CRMActivity.
 * onCreate must run first, since it sets the input view and qrId.
 */
package app.num.lockated_pms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.asset.model.AssetReading;
import app.asset.model.AssetReadingHolder;
import app.selection.UserProfileCache;
import c.a.a.typeadapters.AppPreferences;
import app.num.lockated_pms.Home.activity.CRMActivity;

import org.json.JSONException;

public class MainActivity
        extends AppCompatActivity implements View.OnClickListener {
    public EditText readingInput;
    public Toolbar toolbar;
    public TextView submitButton;
    /**
     * Null when the activity starts without extras or without the key.
     */
    public String qrId;
    public ProgressDialog progressDialog;
    @Override
    public void onBackPressed() {
        // The dispatcher's default path finishes this activity; CLEAR_TOP then brings an existing
        // CRMActivity to the top of the task, removing activities above it.
        getOnBackPressedDispatcher().onBackPressed();
        Intent intent = new Intent(this, CRMActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the submit view acts; onCreate sets this listener on no other view.
        if (v.getId() == R.id.txtSubmitButton) {
            AssetReading assetReading;
            try {
                String value = readingInput.getText().toString();
                assetReading = new AssetReading();
                // A missing QR_ID, or an empty or non-numeric reading, is caught below and builds
                // no reading.
                assetReading.setAssetId(Integer.valueOf(qrId));
                // For example "42" becomes 42, while "4.5" or "3000000000", past the int range,
                // throws.
                assetReading.setValue(Integer.valueOf(value));
                AssetReadingHolder assetReadingHolder = new AssetReadingHolder();
                assetReadingHolder.pmsAssetReading = assetReading;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Toast.makeText(this, "Please enter a valid reading", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        ScrollView scrollView;
        TextView qrCodeText;
        TextView readingTitle;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UserProfileCache.getInstance();
        new AppPreferences(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        qrCodeText = (TextView)findViewById(R.id.txtAssetCode);
        readingTitle = (TextView)findViewById(R.id.txtAssetName);
        submitButton = (TextView)findViewById(R.id.txtSubmitButton);
        readingInput = (EditText)findViewById(R.id.edtReading);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        submitButton.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Readings");
        if(getIntent().getExtras()!=null) {
            qrId = getIntent().getExtras().getString("QR_ID");
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The up arrow goes through the same dispatcher, and returning true marks the item
        // handled.
        if (id == android.R.id.home)
        {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {

        super.onPause();

    }

}
