/*
 * Shows the medicine categories fetched from a web endpoint and opens the item list for the one
 * tapped. onCreate builds the toolbar and a RecyclerView whose adapter shares
 * medicineCategoryList, then starts the fetch. The Volley response refills that same list, sorted
 * by title, and notifies the adapter. A tap reads the category id from the list at the tapped
 * position and passes it as the "id" extra to MedicineListItemsActivity. The menu offers cart,
 * logout and order screens, and each acts only when the session reports a login.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicineCategoryListActivity extends AppCompatActivity {

    Sessionmanagement session;
    Toolbar toolbar2;
    RecyclerView recycler_view2;
    MedicineCategoryAdapter mcatAdapter;
    private List<MedicineCategory> medicineCategoryList;
    private static final String endpoint = "http://medicine-api.example/api/GetMedicine/GetAllMedicineCategory";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_category_list);
        session=new Sessionmanagement(this);
        toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list is created before the adapter so that the adapter and the activity hold one
        // instance; later clear and add calls on it are what the RecyclerView displays.
        medicineCategoryList=new ArrayList<>();

        recycler_view2 = (RecyclerView) findViewById(R.id.recycler_view2);
        mcatAdapter = new MedicineCategoryAdapter(medicineCategoryList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view2.setLayoutManager(mLayoutManager);
        recycler_view2.setItemAnimator(new DefaultItemAnimator());
        recycler_view2.setAdapter(mcatAdapter);

        preparemcatdata();
// The tapped position indexes the shared list directly, which matches the row because the adapter
// binds from the same list in the same order.
recycler_view2.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),recycler_view2,new RecyclerTouchListener.ClickListener(){
    @Override
    public void onClick(View view, int position) {

        MedicineCategory m = medicineCategoryList.get(position);
        String medicine_id=m.getMedicine_id();
        Intent i=new Intent(getApplicationContext(),MedicineListItemsActivity.class);
        // MedicineListItemsActivity receives the category id, not the title, under the key "id".
        i.putExtra("id",medicine_id);
        startActivity(i);
    }

    @Override
    public void onLongClick(View view, int position) {

    }
}));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId())
        {

            case R.id.action_cart:
                if(session.checkLogin())
                {
                    Intent iin = new Intent(getApplicationContext(),CartItemsActivity.class);
                    startActivity(iin);}
                break;
            case  R.id.action_logoutuser:
                // Logout runs only when the session reports a login.
                if(session.checkLogin())
                    session.logoutUser();
                break;

            case R.id.action_other_order:

                if(session.checkLogin()) {
                    gotootherorder();
                }
                break;

            case R.id.action_order_details:

                if(session.checkLogin()) {
                    gotoorderdetails();
                }
                break;

        }
        // Each handled case still falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }


    private void preparemcatdata() {


        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(endpoint, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // Clearing first makes a repeated response replace the categories instead of
                // appending duplicates.
                medicineCategoryList.clear();

                for(int i =0; i<response.length();i= i+1)
                {
                    // An element missing either key throws inside the try and is skipped, and the
                    // loop continues with the next one.
                    try {
                        JSONObject jsonobject=response.getJSONObject(i);

                        MedicineCategory m=new MedicineCategory();
                        m.setTitle(jsonobject.getString("MedicineCategoryname"));
                        m.setMedicine_id(jsonobject.getString("MedicineCategoryId"));
                        medicineCategoryList.add(m);

                        // Sorting after each add keeps the list in case-insensitive title order at
                        // every step. The comparator taken from any element works, because its
                        // comparison does not depend on that element.
                        Collections.sort(medicineCategoryList,m.catcomparator);



                    }
                    catch (Exception e)
                    {

                    }
                }
                // A single notify after the loop redraws the whole list once the sorted data is
                // complete.
                mcatAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a Volley error the list keeps its previous contents and only a short toast
                // appears.
                Toast.makeText(MedicineCategoryListActivity.this,"Server Error...",Toast.LENGTH_SHORT).show();

            }
        });

        // The request goes onto the queue from AppController, so preparemcatdata returns at once
        // and the list fills later.
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);


    }

    public void gotootherorder() {
        Intent iin = new Intent(getApplicationContext(),OtherOrderActivity.class);
        startActivity(iin);
    }

    public void gotoorderdetails() {
        Intent iin = new Intent(getApplicationContext(),OrderdetailsActivity.class);
        startActivity(iin);
    }

}
