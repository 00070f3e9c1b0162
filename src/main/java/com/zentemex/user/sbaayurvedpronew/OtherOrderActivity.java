/*
 * Lets a user type a medicine name, pack size and quantity and store them as a cart row, and also
 * opens the order-details screen where the order is placed. The add button starts AsyncTaskRunner.
 * Its background step reads the three fields, stamps the date and time, and calls the MR or
 * regular cart insert depending on the session user type. In onPostExecute, insertresult decides
 * between a success toast, which also increments itemcount and clears the quantity field, and an
 * error toast.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

public class OtherOrderActivity extends AppCompatActivity {

    EditText txtmedicinename, quantity,packsizegrp;
    Toolbar generateordertoolbar;
    TextView continueorder;
    Button addtocart,ordernow;
    Sessionmanagement sessionManagement;
    SbaAyurvedSqlserverDBHelper sqlsvrsbadb;
    /**
     * Counts the successful inserts made on this screen instance; a new instance starts again at
     * 0.
     */
    public  int itemcount=0;
    String orderid,selectedpacksize,orderdate,ordertime,orderdatetrim,netquantity,packsize,medicinetitle,usertype,cust_id,cust_contact_no,customername,email_id,cust_Address;
    /**
     * Set on the background thread by addtocartItemtable and read on the main thread in
     * onPostExecute.
     */
    Boolean insertresult,placeorderresult;

    Random rndnumber = new Random();
    public final int rndnumber2=rndnumber.nextInt(1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_order);

        generateordertoolbar = (Toolbar) findViewById(R.id.generateordertoolbar);

        setSupportActionBar(generateordertoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessionManagement=new Sessionmanagement(this);
        sqlsvrsbadb=new SbaAyurvedSqlserverDBHelper();

        HashMap<String, String> user = sessionManagement.getUserDetails();
        usertype=user.get("usertype");
        cust_id=user.get("customerid");
        // Reads the session's "name" key as the customer name, while OrderdetailsActivity joins
        // "firstname" and "lastname".
        customername=user.get("name");
        email_id=user.get("email");
        cust_Address=user.get("address");
        cust_contact_no=user.get("contactno");

        quantity=(EditText)findViewById(R.id.quantity);
        txtmedicinename=(EditText)findViewById(R.id.txtmedicinename);
        packsizegrp=(EditText)findViewById(R.id.packsizegrp);

        addtocart=(Button)findViewById(R.id.addtocart);
        addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts its own task and progress dialog; the fields are read when
                // addtocartItemtable runs in that task.
                new AsyncTaskRunner(getApplicationContext()).execute();
            }
        });

        ordernow=(Button)findViewById(R.id.ordernow);
        ordernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdetails();
            }
        });
    }

    /**
     * Opens OrderdetailsActivity, whose onCreate reads the cart again from the database to show
     * the item count.
     */
    public void showdetails(){
        Intent intent=new Intent(getApplicationContext(),OrderdetailsActivity.class);
        startActivity(intent);
    }
    /**
     * The three inputs are sent as plain text, so the quantity reaches the database exactly as
     * typed. "MR" in any letter case picks insertintoMrcartitem; any other user type picks
     * insertintocartitem. Both receive the customer id, contact number and current date, and their
     * result goes into insertresult.
     */
    public void addtocartItemtable(){
        medicinetitle=txtmedicinename.getText().toString();
        packsize=packsizegrp.getText().toString();
        netquantity=quantity.getText().toString();

        orderdate=getCurrentDate();
        ordertime=getcurrentTime();

        if(usertype.equalsIgnoreCase("MR")){
            insertresult=sqlsvrsbadb.insertintoMrcartitem(cust_id,cust_contact_no,medicinetitle,packsize,netquantity,orderdate);

        }else{
            insertresult=sqlsvrsbadb.insertintocartitem(cust_id,cust_contact_no,medicinetitle,packsize,netquantity,orderdate);

        }
    }

    public String getCurrentDate(){
        // Uses the device's time zone, with " / " separators and a trailing space, the same format
        // as OrderdetailsActivity.getCurrentDate.
        Calendar cc=Calendar.getInstance();
        SimpleDateFormat sd=new SimpleDateFormat("yyyy / MM / dd ");
        String currentdate=sd.format(cc.getTime());
        return currentdate;
    }

    /**
     * Same rule as getCurrentDate's partner in OrderdetailsActivity: a fixed +05:30 offset, a
     * 12-hour hour and an AM/PM marker.
     */
    public String getcurrentTime() {

        Date currentTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30")).getTime();
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        String formattedDate = timeFormat.format(currentTime);
        return (formattedDate);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same login gate as in OrderdetailsActivity: an action runs only when checkLogin()
        // returns true, and the superclass result is returned afterwards.
        switch (item.getItemId()) {
            case R.id.action_cart:
                if(sessionManagement.checkLogin()) {
                    Intent intent = new Intent(getApplicationContext(), CartItemsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.action_logoutuser:
                if(sessionManagement.checkLogin()) {

                    sessionManagement.logoutUser();
                }
                break;
            case R.id.action_other_order:
                if(sessionManagement.checkLogin()) {
                    gotootherorder();
                }
                break;
            case R.id.action_order_details:
                if(sessionManagement.checkLogin()) {
                    gotoorderdetails();
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }
    // go to other order screen
    public void gotootherorder(){
        Intent intent=new Intent(getApplicationContext(),OtherOrderActivity.class);
        startActivity(intent);
    }
    // go to order details screen
    public void gotoorderdetails(){
        Intent intent=new Intent(getApplicationContext(),OrderdetailsActivity.class);
        startActivity(intent);
    }

    /**
     * Runs addtocartItemtable off the main thread behind a progress dialog built on this activity,
     * then reports the result on the main thread. The constructor's context is stored but not used
     * by these steps.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private Context context;
        ProgressDialog progressDialog;

        public AsyncTaskRunner(Context context){
            this.context = context;
        }
        @Override
        protected  void onPreExecute() {
            progressDialog = ProgressDialog.show(OtherOrderActivity.this, "Wait", "Wait for a while");
        }

        @Override
        protected String doInBackground(String... strings) {

            addtocartItemtable();

            return null;

        }
        @Override
        protected void onPostExecute(String s) {
            if (insertresult) {
                progressDialog.dismiss();

                    // Incremented only after a successful insert, so a failed attempt leaves the
                    // count unchanged.
                    itemcount=itemcount+1;

                    Toast.makeText(getApplicationContext(), "Your items has been successfully added into cart", Toast.LENGTH_SHORT).show();
                    // Clears the quantity for the next entry; the medicine name and pack size stay
                    // as they were.
                    refreshActivity();


            } else {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "something went wrong ...", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Empties only the quantity field; it neither restarts the activity nor resets itemcount.
     */
    public void refreshActivity(){
        this.quantity.setText("");

    }
}
