/*
 * Shows the signed-in user's cart lines, read from SbaAyurvedSqlserverDBHelper as JSON, in a
 * RecyclerView and lets each row be edited or deleted. The edit and delete handlers find the row
 * id beside the tapped view, and after either change the activity relaunches itself so onCreate
 * reloads the list. MR users also see a section where they enter a doctor name and place the whole
 * cart as one order. That order's item count comes from the last load.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartItemsActivity extends AppCompatActivity {
    final Context context=this;
    LinearLayout mractivecontent;
    Button checkoutMritems;
    public String usertype,orderdate,ordertime,orderdatetrim,orderid,custid,mrname,editedpacksize,editedquantity,emailid,contactno,
    txtdrname,txtaddress,txtrowid;
    EditText enterdrname;
    ArrayList<HashMap<String, String>> finalitemList;
    Boolean placemrorderresult;
    SbaAyurvedSqlserverDBHelper sqldbhlpersba;
    /**
     * Number of rows from the last successful load, sent as the order's item count.
     */
    public int itemcount=0;
    Random rndnumber=new Random();
    /**
     * This is fixed for the life of the activity, in the range 0 to 999.
     */
    public final int rndnumber2= rndnumber.nextInt(1000);
    Sessionmanagement session;
    Toolbar cartitemstoolbar;
    private RecyclerView recycler_view;
    private List<Cartitems> medicinecartitemslist;
    private MedicineCartitemsAdapter mcrtitmsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_items);
        // User fields come from the session. usertype decides whether the MR section is visible
        // and is passed to every helper call that reads or changes cart rows.
        session = new Sessionmanagement(CartItemsActivity.this);
        HashMap<String, String> user = session.getUserDetails();
        custid = user.get("customerid");
        mrname=user.get("name");
        usertype = user.get("usertype");
        txtaddress=user.get("address");
        emailid=user.get("email");
        contactno=user.get("contactno");
        sqldbhlpersba=new SbaAyurvedSqlserverDBHelper();
        cartitemstoolbar = (Toolbar) findViewById(R.id.cartitemstoolbar);
        setSupportActionBar(cartitemstoolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mractivecontent=(LinearLayout)findViewById(R.id.mractivecontent);
        enterdrname=(EditText)findViewById(R.id.enterdrname);
        checkoutMritems=(Button)findViewById(R.id.checkoutMritems);
        checkoutMritems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mrPlaceOrder();
            }
        });
        // Only MR users see the doctor-name field and the checkout button. For everyone else, the
        // section is removed from layout with GONE.
        if(usertype.equalsIgnoreCase("MR")){
            mractivecontent.setVisibility(View.VISIBLE);
        }

        else {
            mractivecontent.setVisibility(View.GONE);
        }
        medicinecartitemslist = new ArrayList<>();
        // The adapter holds the same list object that preparemcartitemsdata clears and refills, so
        // the two must keep sharing it.
        mcrtitmsAdapter = new MedicineCartitemsAdapter(this, medicinecartitemslist);
        recycler_view = (RecyclerView)findViewById(R.id.cartitems_recycler_view);
        LinearLayoutManager linearlayroutManager = new LinearLayoutManager(this.getApplicationContext());
        recycler_view.setLayoutManager(linearlayroutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(mcrtitmsAdapter);
        preparemcartitemsdata();




    }
    /**
     * Parses the "finalitemlist" array and turns each object's rowitemid, medicine_name, pack_size
     * and itemquantity into a Cartitems row.
     */
    private void preparemcartitemsdata() {

        // Clearing first keeps a repeat call from duplicating rows in the shared list.
        medicinecartitemslist.clear();
        finalitemList = new ArrayList<>();

        try {
            String finalitemlist=sqldbhlpersba.getDatafromdb(custid,usertype);
            JSONObject jsonObj = new JSONObject(finalitemlist);
            JSONArray finalitem= jsonObj.getJSONArray("finalitemlist");
            for (int i = 0; i < finalitem.length(); i++) {

                Cartitems a = new Cartitems();
                JSONObject c = finalitem.getJSONObject(i);

                String id = c.getString("rowitemid");
                String title = c.getString("medicine_name");
                String packsize = c.getString("pack_size");
                String quantity = c.getString("itemquantity");


                a.setId(id);
                a.setTitle(title);
                a.setPacksize(packsize);
                a.setQuantity(quantity);

                medicinecartitemslist.add(a);

            }
            // Set only after every row has parsed. If any call throws, the toast shows the
            // exception message, rows parsed so far stay in the list, and itemcount keeps its old
            // value.
            itemcount=finalitem.length();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Runs whether or not the load succeeded.
        writeToFile();


    }
    /**
     * Reads the doctor name, builds the date and time strings and a new order id, then places one
     * MR order for the whole cart and toasts the outcome. The id is "SBA" followed by one more
     * than the helper's updateMrOrderId result, so a numeric 41 gives SBA42.
     */
    public void mrPlaceOrder()
    {
        txtdrname=enterdrname.getText().toString();
        DateFormat Todaysdatetrim = new SimpleDateFormat("dd");
        Date date1 = new Date();
        orderdatetrim=Todaysdatetrim.format(date1);
        orderdate = getCurrentDate();
        ordertime = getcurrentTime();
        //getting orderid
        orderid="SBA"+(sqldbhlpersba.updateMrOrderId()+1);
        // Uses the count from the last load, so it matches the rows currently listed on screen.
        String itemcnt=String.valueOf(itemcount);
        placemrorderresult=sqldbhlpersba.mrorderplace(orderid,custid,txtdrname,mrname,txtaddress,emailid,contactno,itemcnt,orderdate,ordertime,"1");
        if(placemrorderresult){
            Toast.makeText(getApplicationContext(),"Your order has been placed successfully", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getApplicationContext(),"Order not placed", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Expects the tapped view's parent to be a LinearLayout holding a TextView with id rowid. That
     * row id is kept in txtrowid for the dialog's OK handler to read.
     */
    public void myClickHandlerEdit(View v) {

        LinearLayout rowlayout = (LinearLayout)v.getParent();
        TextView rowidview = (TextView)rowlayout.findViewById(R.id.rowid);
        txtrowid = rowidview.getText().toString();

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.editcartitemsprompt, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set prompt view to alertdialog builder
        alertDialogBuilder.setView(promptsView);
        final EditText editTextDialogUserInputpacksize = (EditText) promptsView.findViewById(R.id.editTextDialogUserInputpacksize);
        final EditText editTextDialogUserInputquantity = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInputquantity);

        // The dialog cannot be dismissed by back or by touching outside it, only by its buttons.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                // Both fields are sent as typed, even when empty. The activity
                                // relaunches whether the update succeeded or failed.
                                editedpacksize=  editTextDialogUserInputpacksize.getText().toString();
                                editedquantity=editTextDialogUserInputquantity.getText().toString();


                                Boolean updatestatus=sqldbhlpersba.updatedataofitems(usertype,txtrowid,editedpacksize,editedquantity);
                                if(updatestatus){
                                    Toast.makeText(getApplicationContext(),"Update Successfully", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    Toast.makeText(getApplicationContext(),"Data Update Failed", Toast.LENGTH_SHORT).show();
                                }
                                refreshActivity();


                            }
                        })
                .setNegativeButton("Cencel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }
    /**
     * Deletes the row as soon as the button is tapped, with no confirmation, using the same
     * parent-view lookup as the edit handler. It then relaunches the activity to reload.
     */
    public void myClickHandlerdelete(View v) {
        LinearLayout rowlayout = (LinearLayout)v.getParent();
        TextView rowidview = (TextView)rowlayout.findViewById(R.id.rowid);
        txtrowid = rowidview.getText().toString();
        Boolean deletestatus=sqldbhlpersba.deletecurrentrow(usertype,txtrowid);
        if(deletestatus){
            Toast.makeText(getApplicationContext(),"Row successfully deleted", Toast.LENGTH_SHORT).show();
        }
        else
            Toast.makeText(getApplicationContext(),"Delete Failed", Toast.LENGTH_SHORT).show();
        refreshActivity();


    }

    /**
     * Writes a fixed text to myfile.txt in the app's private storage. MODE_PRIVATE replaces any
     * earlier content rather than appending.
     */
    public void writeToFile() {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getApplicationContext().openFileOutput("myfile.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write("Hello world!");
            outputStreamWriter.close();
        }
        catch (IOException e) {
            // A write failure is only logged and does not affect the cart list.
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Device-local year, month and day separated by " / ", with a trailing space kept in the
     * result.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy / MM / dd ");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    /**
     * 12-hour time with AM or PM, always rendered in GMT+5:30; 18:45 UTC gives "12:15 AM".
     */
    public String getcurrentTime()
    {
        TimeZone tz = TimeZone.getTimeZone("GMT+5:30");
        Date d1 = Calendar.getInstance(tz).getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a" );
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        return dateFormat.format( d1 ).toString();
    }

    /**
     * Finishes this instance and starts a new one from the same intent, so onCreate runs again and
     * reloads the cart from the database.
     */
    public void refreshActivity(){
        finish();
        startActivity(getIntent());
    }
}
