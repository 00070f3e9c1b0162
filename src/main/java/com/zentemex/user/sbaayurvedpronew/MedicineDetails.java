/*
 * Shows one medicine's details, loaded by the id from the launching intent, and offers a buy
 * button. onCreate reads the "id" extra, binds the TextViews and starts AsyncTaskRunner, whose
 * doInBackground builds a Volley request for endpoint plus that id and queues it. The response
 * listener closes the progress dialog and turns each JSON record into a Medicine, joining its
 * ingredient and property arrays into bullet lists. It then writes all fields to the views. The
 * buy button reads the displayed name back from the screen and forwards it to BuyProductsActivity
 * when the session reports a login.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicineDetails extends AppCompatActivity {
    String medicineid;
    TextView MedicineName,Refrence,Indication,Dose,Presentation,Anupan,Ingredients,Uses;

    /**
     * The endpoint ends at the query parameter's "=", and doInBackground appends the medicine id
     * to it as is.
     */
    String endpoint="http://medicine-api.example/api/GetMedicine/GetMedicineListDetails?MedicineListId=";

    /**
     * These hold the bullet text for one record at a time; the response loop resets both before
     * each record so that text never carries over between records.
     */
    String ingredients="";
    String uses ="";

    ArrayList<Album> albumlist;
    ArrayList<Medicine> medicines;
    Button button;
    Sessionmanagement sessionmanagement;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_details);

   // If the launching intent has no "id" extra this is null, and string concatenation then ends
   // the request URL with "null".
   medicineid=getIntent().getStringExtra("id");

   MedicineName=(TextView) findViewById(R.id.medicine_name);
   Refrence=(TextView) findViewById(R.id.refrence_text);
   Indication=(TextView) findViewById(R.id.indication_text);
   Dose=(TextView) findViewById(R.id.dosage_text);
   Anupan=(TextView) findViewById(R.id.anupan_text);
   Presentation=(TextView) findViewById(R.id.Presentation_text);
   Ingredients=(TextView) findViewById(R.id.ingredients_text);
   Uses=(TextView) findViewById(R.id.properties_text);
   button=(Button) findViewById(R.id.button_buynow);

   medicines=new ArrayList<>();


   preparelist();

   button.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {

           sessionmanagement=new Sessionmanagement(getApplicationContext());

           if(sessionmanagement.checkLogin()) {

               // The "id" extra sent to BuyProductsActivity is the medicine name as shown, which
               // is filled only after a response has been parsed; a tap before that sends whatever
               // text the view already held.
               String id = MedicineName.getText().toString();


               Intent intent = new Intent(MedicineDetails.this, BuyProductsActivity.class);
               intent.putExtra("id", id);
               // Starting an activity from the application context, which is not an Activity,
               // requires FLAG_ACTIVITY_NEW_TASK.
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               getApplicationContext().startActivity(intent);
           }
       }
   });
    }

    private void preparelist(){


        // The task gets the application context, but the dialog uses MedicineDetails.this, since a
        // dialog needs an activity window.
        AsyncTaskRunner task=new AsyncTaskRunner(getApplicationContext());

        task.execute();
    }

    /**
     * doInBackground only queues a request and returns; the dialog closes when the answer or the
     * error arrives.
     */
    public class AsyncTaskRunner extends AsyncTask<String,String,String> {

        private Context context;

        ProgressDialog progressDialog;

        public AsyncTaskRunner(Context context) {

            this.context = context;
        }


        @Override
        protected void onPreExecute() {

            // The dialog is kept in a field so that both Volley listeners can dismiss it.
            progressDialog= ProgressDialog.show(MedicineDetails.this, "Loading", "wait for a few seconds");

        }

        @Override
        protected String doInBackground(String... params) {



            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest( endpoint+ medicineid, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    // Dismissing first closes the dialog even when every record fails to parse.
                    progressDialog.dismiss();

                    if (!medicines.isEmpty()) {
                        medicines.clear();
                    }

                    // Every record writes to the same views, so with several records the screen
                    // shows the last one whose keys all parsed.
                    for (int i = 0; i < response.length(); i = i + 1) {
                        try {
                            JSONObject jsonobject = response.getJSONObject(i);

                            Medicine medicine = new Medicine();
                            ingredients = "";
                            uses = "";

                            medicine.setMedicineName(jsonobject.getString("MedicineName"));
                            medicine.setRefrence(jsonobject.getString("Reference"));
                            medicine.setIndication(jsonobject.getString("Indication"));
                            medicine.setDose(jsonobject.getString("Dose"));
                            medicine.setPresentation(jsonobject.getString("Presentation"));
                            medicine.setAnupan(jsonobject.getString("Anupan"));

                            // A missing "MedicineListIngredients" or "MedicineListProperty" array
                            // throws JSONException. Because the setText calls come last, nothing
                            // from that record reaches the screen.
                            JSONArray mingredient = jsonobject.getJSONArray("MedicineListIngredients");


                            for (int k = 0; k < mingredient.length(); k = k + 1) {


                                JSONObject ingredientobject = mingredient.getJSONObject(k);


                                // Each entry adds a filled-circle bullet, two spaces, the text and
                                // a newline, so the ingredients "A" and "B" give two bullet lines,
                                // each ending in a newline.
                                ingredients = ingredients+"\u25CF"+"  "+ingredientobject.getString("Ingredient") +"\n";

                            }
                            medicine.setIngredients(ingredients);



                            JSONArray muses = jsonobject.getJSONArray("MedicineListProperty");


                            for (int k = 0; k < muses.length(); k = k + 1) {


                                JSONObject propertyobject = muses.getJSONObject(k);


                                uses = uses+"\u25CF"+"  "+propertyobject.getString("MedicineProperties") +"\n";

                            }
                            medicine.setUses(uses);

                            Ingredients.setText(medicine.getIngredients());
                            MedicineName.setText(medicine.getMedicineName());
                            Indication.setText(medicine.getIndication());
                            Dose.setText(medicine.getDose());
                            Refrence.setText(medicine.getRefrence());
                            Anupan.setText(medicine.getAnupan());
                            Presentation.setText(medicine.getPresentation());
                            Uses.setText(medicine.getUses());

                        } catch (JSONException e) {
                            // JSON errors are only logged, while other exceptions show their
                            // message in a toast; in both cases the loop moves on to the next
                            // record.
                            e.printStackTrace();
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On failure the views keep their previous text; only the dialog closes and a
                    // toast appears.
                    progressDialog.dismiss();
                    Toast.makeText(MedicineDetails.this, "Server Error...", Toast.LENGTH_SHORT).show();

                }
            });

            AppController.getInstance().addToRequestQueue(jsonArrayRequest);


            // Returning null means onPostExecute receives null; all the view updates happen in the
            // listeners instead.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {

            // Runs right after the request is queued; the listeners close the dialog.
        }

    }


}
