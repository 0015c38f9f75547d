/*
 * Lists facility documents. onCreate takes the DocumentItem list passed under the data extra, sets
 * up a vertical RecyclerView and hands the list to a DocumentAdapter for display.
 */
package app.num.lockated_pms.crm.Facility.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.R;

import app.facility.model.DocumentItem;
import app.facility.adapter.DocumentAdapter;

import java.util.ArrayList;

public class FacilityDocumentActivity extends AppCompatActivity {

    public RecyclerView documentList;
    public ArrayList<DocumentItem> documents;
    public DocumentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_document);

        // Starts as an empty list so the adapter has data when the activity opens without extras.
        // When extras exist but the data key is absent, getParcelableArrayListExtra returns null,
        // and that null replaces the empty list.
        documents = new ArrayList<>();

        if (getIntent().getExtras() != null) {
            documents = getIntent().getParcelableArrayListExtra("data");
        }

        documentList = findViewById(R.id.recyclerView);

        TextView errorTxt = findViewById(R.id.mTxtError);


        // false keeps the items in normal, unreversed order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        documentList.setLayoutManager(layoutManager);

        adapter = new DocumentAdapter(this,documents);
        documentList.setAdapter(adapter);
    }
}
