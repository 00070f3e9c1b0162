/*
 * On create, the category id from the intent is appended to the endpoint and fetched as a JSON
 * array through the shared Volley queue. The response rebuilds albumList in place; this is the
 * same list the MedicineAdapter was given, so notifyDataSetChanged redraws it. The search box
 * passes every text change to the adapter's filter, and the activity itself is the adapter's
 * listener for taps.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the medicines of the category whose id comes in the "id" extra; typing filters them by
 * name and a tap opens MedicineDetails with the medicine id in "id".
 */
public class MedicineListItemsActivity extends AppCompatActivity implements MedicineAdapter.MedicineAdapterListener {

    Toolbar medicinelisttoolbar;
    EditText searchmedicine;
    RecyclerView recycler_view;
    MedicineAdapter madapter;
    String categoryid;
    private List<Album> albumList;
    private static final String endpoint = "http://medicine-api.example/api/GetMedicine/GetMedicineList?MedicineCategoryId=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_list_items);
        medicinelisttoolbar = (Toolbar) findViewById(R.id.medicinelisttoolbar);
        setSupportActionBar(medicinelisttoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If the extra is missing, categoryid is null and the request URL ends in the text "null".
        categoryid = getIntent().getStringExtra("id");

        albumList = new ArrayList<>();
        // The adapter holds this same list object, so onResponse must change it in place rather
        // than assign a new list.
        madapter = new MedicineAdapter(this, albumList, this);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(madapter);

        searchmedicine = (EditText) findViewById(R.id.searchmedicine);
        searchmedicine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                madapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        preparemedicinedata();
    }

    private void preparemedicinedata() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(endpoint + categoryid, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first keeps a repeated response from duplicating rows.
                albumList.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonobject = response.getJSONObject(i);
                        Album a = new Album();
                        // Each element needs MedicineName and MedicineListId. A missing key throws
                        // before the add, so that row is skipped and the loop goes on.
                        a.setMedicine_name(jsonobject.getString("MedicineName"));
                        a.setMedicineId(jsonobject.getString("MedicineListId"));
                        albumList.add(a);
                        // Sorting after every add leaves the list ordered by the Album comparator
                        // once the loop ends.
                        Collections.sort(albumList, a.medcomparator);
                    } catch (Exception e) {

                    }
                }
                madapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list keeps whatever it showed before.
                Toast.makeText(MedicineListItemsActivity.this, "Server Error...", Toast.LENGTH_SHORT).show();
            }
        });

        // Volley delivers both callbacks on the main thread, so they can touch the list and the
        // views directly.
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    @Override
    public void onAlbumSelected(Album album) {
        Intent intent = new Intent(getApplicationContext(), MedicineDetails.class);
        // The detail screen reads the medicine id from "id", the same key this screen reads its
        // category from.
        intent.putExtra("id", album.getMedicineId());
        startActivity(intent);
    }
}
