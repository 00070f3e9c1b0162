/*
 * Lets a signed-in user pick a medicine's pack size and quantity, then adds that line to a cart
 * table through SbaAyurvedSqlserverDBHelper on a background task. User details come from the
 * Sessionmanagement session in onCreate, the medicine title from the "id" intent extra, and the
 * pack size from a radio group or a free-text field. After a successful insert, the task reloads
 * the cart list as JSON, and refreshActivity turns its row count into a badge on the cart menu
 * icon. The order-now button and the menu actions only start other screens.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyProductsActivity extends AppCompatActivity {
    public final Context context=this;
    Toolbar generateordertoolbar;
    Button ordernow,addtocart;
    /**
     * Customer fields are filled from the session in onCreate. selectedpacksize and finalitemlist
     * are written later by the pack-size listeners and the background task.
     */
    String usertype,cust_id,cust_Address,cust_contact_no,customername,email_id,selectedpacksize,medicinetitle,netquantity,finalitemlist;
    RadioGroup packsizegrp;
    TextView txtproductname,continueorder;
    EditText quantity,othersizepack;
    Sessionmanagement session;
    SbaAyurvedSqlserverDBHelper sqlsvrsbadb;
    /**
     * insertresult is set on the background thread by addtocartItemtable and read afterwards in
     * onPostExecute.
     */
    Boolean placeorderresult,insertresult;
    public int itemcount=0;
    /**
     * Number of cart rows from the last successful reload, which is the value the badge shows.
     */
    public int totalitemcount=0;

    public Menu menu;
    String orderdate,ordertime,orderdatetrim,orderid;
    Random rndnumber=new Random();
    public final int rndnumber2= rndnumber.nextInt(1000);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_products);

        generateordertoolbar = (Toolbar) findViewById(R.id.generateordertoolbar);
        setSupportActionBar(generateordertoolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // session manager
        session = new Sessionmanagement(BuyProductsActivity.this);
        sqlsvrsbadb=new SbaAyurvedSqlserverDBHelper();
        // A key missing from this map leaves its field null. usertype is later compared with
        // equalsIgnoreCase, so it has to be present before a cart insert runs.
        HashMap<String, String> user = session.getUserDetails();
         usertype = user.get("usertype");
        cust_id = user.get("customerid");
        customername=user.get("name");
        email_id=user.get("email");
        cust_Address=user.get("address");
        cust_contact_no=user.get("contactno");

        quantity=(EditText)findViewById(R.id.quantity);
        othersizepack=(EditText)findViewById(R.id.othersizepack);
        Intent in=getIntent();
        // The medicine title arrives in the "id" extra. It is both shown and used as the medicine
        // name for cart inserts.
        medicinetitle=in.getStringExtra("id");
        txtproductname=(TextView)findViewById(R.id.txtproductname);
        txtproductname.setText(medicinetitle);

        continueorder=(TextView)findViewById(R.id.continueorder);
        continueorder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),MedicineCategoryListActivity.class);
                startActivity(intent);
            }
        });
        packsizegrp=(RadioGroup)findViewById(R.id.packsizegrp);
        // Each fixed pack button writes its label into selectedpacksize and hides the free-text
        // field. The others button only reveals the field, so the previous choice stays in effect
        // until the user types.
        packsizegrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.pck1) {

                    selectedpacksize="100 g";
                    othersizepack.setVisibility(View.GONE);
                }
                if (checkedId == R.id.pck2) {

                    selectedpacksize="500 g";
                    othersizepack.setVisibility(View.GONE);
                }
                if (checkedId == R.id.pck3) {

                    selectedpacksize="1 kg";
                    othersizepack.setVisibility(View.GONE);
                }
                if (checkedId == R.id.others) {
                    othersizepack.setVisibility(View.VISIBLE);
                }
            }
        });

        othersizepack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit overwrites selectedpacksize with the field's full text. Clearing the
                // field therefore leaves it empty, and the add-to-cart check then asks for a pack
                // size.
                selectedpacksize=othersizepack.getText().toString();
            }
        });


        addtocart=(Button)findViewById(R.id.addtocart);
        addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order: empty text gets an error; non-numeric text, including
                // text with surrounding spaces, gets an error and stops; a positive number without
                // a pack size gets a toast; a positive number with a pack size starts the task;
                // zero or a negative number gets an error. For example, "3" with "500 g" selected
                // inserts, while "0" or "-2" does not.
                String qty=quantity.getText().toString();
                if(qty.equalsIgnoreCase("") || qty.isEmpty()){
                    quantity.setError("Please Enter Quantity Of Products");
                }
                else {
                    int qtyint;
                    try {
                        qtyint=Integer.valueOf(qty).intValue();
                    } catch (NumberFormatException e) {
                        quantity.setError("Please Enter a Valid Quantity");
                        return;
                    }
                    if(qtyint>0 && (selectedpacksize==null || selectedpacksize.isEmpty())){
                        Toast.makeText(getApplicationContext(),"Please Select Pack Size", Toast.LENGTH_SHORT).show();
                    }
                    else if(qtyint>0){
                        // A new runner is built per click because an AsyncTask instance can
                        // execute only once. The insert and the reload then run off the UI thread.
                        AsyncTaskRunner runner = new AsyncTaskRunner(getApplicationContext());
                        runner.execute();
                    }
                    else {
                        quantity.setError("Quantity Must Be Greater Than '0'");
                    }

                }


            }
        });

        ordernow=(Button)findViewById(R.id.ordernow);
        ordernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdetails();
            }
        });
    }
    /**
     * Builds one message with the customer's details, the medicine and the pack size. It then
     * launches two plain-text share intents, first to the app package set on the intent and then
     * through an email chooser.
     */
    public void generateorder()
    {
          String txtsms="Customer name is : '"+customername+"' Address is '"+cust_Address+"' contact number is '"+cust_contact_no+"' they select medicine '"+medicinetitle+"' and pack size is '"+
                  selectedpacksize+"'";

        // The loop runs for i equal to 0 and then 1, sending the same message once through each
        // channel in that order.
        for(int i=0;i<2;i++)
        {
            if(i==0)
            {
                Intent whatsappintent = new Intent(Intent.ACTION_SEND);
                whatsappintent.setType("text/plain");
                whatsappintent.putExtra(Intent.EXTRA_TEXT,txtsms);
                    whatsappintent.setPackage("com.whatsapp");
                startActivity(whatsappintent);
            }

            if(i==1)
            {
                Intent email = new Intent(Intent.ACTION_SEND);

                email.setType("text/plain");

                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@shop.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "Purchase");
                email.putExtra(Intent.EXTRA_TEXT, txtsms);

                try {
                    // Only the email launch is wrapped to catch ActivityNotFoundException and
                    // report that no client is installed.
                    startActivity(Intent.createChooser(email, "Send mail..."));} catch(ActivityNotFoundException e){
                    Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        }


        Toast.makeText(getApplicationContext(),"You have selected : "+medicinetitle+" and pack size is "+selectedpacksize, Toast.LENGTH_SHORT).show();
    }
    /**
     * Reuses the BadgeDrawable already in the icon's ic_badge layer when one is there, otherwise
     * creates a new one. It then sets the count text and puts the badge back into that layer.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {

        BadgeDrawable badge;
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        // mutate keeps this change from appearing on other uses of the same icon resource, since
        // drawables loaded from one resource share state by default.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);

    }
    public void showdetails()
    {
        Intent intent=new Intent(getApplicationContext(),OrderdetailsActivity.class);
        startActivity(intent);
    }

    /**
     * Called from doInBackground. MR users' lines go through insertintoMrcartitem and all other
     * users' through insertintocartitem; both receive the raw quantity text and the date from
     * getCurrentDate, and the outcome lands in insertresult.
     */
    public void addtocartItemtable(){
        netquantity=quantity.getText().toString();
        orderdate = getCurrentDate();
        ordertime = getcurrentTime();

        if(usertype.equalsIgnoreCase("MR")){
            insertresult=sqlsvrsbadb.insertintoMrcartitem(cust_id,cust_contact_no, medicinetitle, selectedpacksize,netquantity,orderdate);
        }
        else {
            insertresult=sqlsvrsbadb.insertintocartitem(cust_id,cust_contact_no, medicinetitle, selectedpacksize,netquantity,orderdate);
        }

    }
    /**
     * Formats the current device-local date as four-digit year, month and day separated by " / ".
     * A trailing space stays in the returned value.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy / MM / dd ");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    /**
     * Returns 12-hour time with AM or PM, always rendered in GMT+5:30 whatever the device zone.
     * The zone on the Calendar does not change the instant; the formatter's zone decides the text,
     * so 06:30 UTC gives "12:00 PM".
     */
    public String getcurrentTime()
    {
        TimeZone tz = TimeZone.getTimeZone("GMT+5:30");
        Date d1 = Calendar.getInstance(tz).getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a" );
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        return dateFormat.format( d1 ).toString();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept so refreshActivity can find the cart item and draw its badge. That call needs the
        // menu to have been created first.
        this.menu=menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id){

        // Each action runs only when session.checkLogin() returns true, and every case still ends
        // in the superclass handler.
        case R.id.action_cart:
            if(session.checkLogin()){
                Intent intent=new Intent(getApplicationContext(),CartItemsActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.action_logoutuser:
            if(session.checkLogin()){
                session.logoutUser();
            }
            break;
        case R.id.action_other_order:
            if(session.checkLogin()){
                gotootherorder();
            }
            break;
        case R.id.action_order_details:
            if(session.checkLogin()){
                gotoorderdetails();
            }
            break;

        default:
            break;
    }

        return super.onOptionsItemSelected(item);
    }

    public void gotootherorder()
    {
        Intent intent=new Intent(getApplicationContext(),OtherOrderActivity.class);
        startActivity(intent);
    }
    public void gotoorderdetails()
    {
        Intent intent=new Intent(getApplicationContext(),OrderdetailsActivity.class);
        startActivity(intent);
    }

    /**
     * This clears the quantity field, counts the cart rows that the background task read from the
     * database and redraws the badge.
     */
    public void refreshActivity(){


        quantity.setText("");

        try {
            // If finalitemlist cannot be parsed or lacks the "finalitemlist" array, the exception
            // is only printed. totalitemcount then keeps its previous value for the badge.
            JSONObject jsonObj = new JSONObject(finalitemlist);
            // Getting JSON Array node
            JSONArray finalitem= jsonObj.getJSONArray("finalitemlist");
            totalitemcount =finalitem.length();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cart menu icon must be a layer drawable with an ic_badge layer for this cast to
        // succeed and the badge to appear.
        LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.action_cart).getIcon();
        setBadgeCount(getApplicationContext(), icon,String.valueOf(totalitemcount));

    }

    /**
     * Shows a progress dialog, then inserts the cart line and reloads the cart list in the
     * background. Afterwards it reports the result and refreshes the badge on the UI thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private Context context;
        ProgressDialog progressDialog;
        public AsyncTaskRunner(Context context){
            this.context=context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(BuyProductsActivity.this,"Wait","Wait for a while");
        }
        @Override
        protected String doInBackground(String... params) {
            // The insert comes before the reload, so the returned list, and with it the badge
            // count, already includes the new line.
            addtocartItemtable();
            finalitemlist=sqlsvrsbadb.getDatafromdb(cust_id,usertype);
            return null;


        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed on both branches. Only a successful insert bumps itemcount
            // and refreshes the badge.
            if(insertresult){

                progressDialog.dismiss();
                itemcount++;
                Toast.makeText(getApplicationContext(),"Your items has been successfully added into cart", Toast.LENGTH_SHORT).show();
                refreshActivity();
            }
            else{
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),"something went wrong ...", Toast.LENGTH_SHORT).show();
            }

        }


    }
}
