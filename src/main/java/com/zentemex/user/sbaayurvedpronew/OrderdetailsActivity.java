/*
 * Shows the logged-in customer's details from the session and the number of cart items read from
 * the database, then places the order on a background task when the confirm panel is tapped.
 * onCreate fills the text views from the session map and counts the entries of the "finalitemlist"
 * array. The confirm listener checks that count, and for user type "mr" also a non-empty doctor
 * name, before starting AsyncTaskRunner. The runner calls mrPlaceOrder or placeorder off the main
 * thread; each stores the order id and the result flag in activity fields, which onPostExecute
 * reads to open StatusPage with the id or to show a failure toast. The other methods open
 * neighbouring screens, hand a message to an outside app, send an SMS or post a notification.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderdetailsActivity extends AppCompatActivity {

    Sessionmanagement session;
    /**
     * Customer fields are filled once in onCreate from the session map. Order id, date and time
     * are written by placeorder or mrPlaceOrder. txtdrname is read on the main thread in the
     * confirm listener before the task starts, and mrPlaceOrder reads it later on the background
     * thread.
     */
    String custregistrationid, custname,custtype,address, contactno,orderdate,ordertime,orderid,orderdatetrim,custid,totalcount,emailid,txtdrname;
    Toolbar order_details;
    TextView  txtitemtotalcount,txtcustomername, txtcustomertype, txtaddress, txtmobile;
    LinearLayout orderdetailsscreen,continueorder, confirmorder;
    Button viewcartlist;
    int orderidp;
    EditText enterdrname;
    /**
     * Written on the background thread by placeorder or mrPlaceOrder from the database helper's
     * return value, and read on the main thread in onPostExecute.
     */
    Boolean placeorderresult;
    SbaAyurvedSqlserverDBHelper sqldb;
    SendMessages sndmsg;
    final Context context = this;

    /**
     * Set in onCreate to the length of the "finalitemlist" array. It stays 0 when the JSON can't
     * be parsed, and confirm then shows the empty-cart snackbar.
     */
    public  int totalitemcount=0;

    Random rndnumber = new Random();
    public final int rndnumber2=rndnumber.nextInt(1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        sqldb=new SbaAyurvedSqlserverDBHelper();
        session=new Sessionmanagement(this);
        HashMap<String,String> user=session.getUserDetails();
        custname=  user.get("firstname")+" "+ user.get("lastname");
        address=  user.get("address");
        custtype=user.get("usertype");
        contactno=user.get("contactno");
        custregistrationid=user.get("customerRegistrationId");
        custid=user.get("customerid");
        emailid=user.get("email");
        sndmsg=new SendMessages();

        orderdetailsscreen=(LinearLayout)findViewById(R.id.orderdetailsscreen);

        order_details=(Toolbar)findViewById(R.id.order_details);
        setSupportActionBar(order_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // getting doctor name by medical representative
        enterdrname=(EditText)findViewById(R.id.enterdrname);
        // The case-insensitive match means "MR", "Mr" and "mr" all reveal the doctor-name field;
        // for other user types it keeps the visibility set in the layout.
        if(custtype.equalsIgnoreCase("mr")){
            enterdrname.setVisibility(View.VISIBLE);
        }

        txtcustomername = (TextView) findViewById(R.id.txtcustomername);
        txtcustomertype = (TextView) findViewById(R.id.txtcustomertype);
        txtaddress = (TextView) findViewById(R.id.txtaddress);
        txtmobile = (TextView) findViewById(R.id.txtmobile);
        txtitemtotalcount=(TextView)findViewById(R.id.txtitemtotalcount);

        continueorder=(LinearLayout) findViewById(R.id.continueorder);
        continueorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(), MedicineCategoryListActivity.class);
                startActivity(intent);
            }
        });

        confirmorder=(LinearLayout)findViewById(R.id.confirmorder);
        confirmorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-cart test comes first, so a medical representative with no items sees
                // the snackbar and not the doctor-name error.
                if(totalitemcount==0){
                    Snackbar snackbar = Snackbar.make(orderdetailsscreen, "Your Cart is Empty", Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if(custtype.equalsIgnoreCase("mr")){
                    // a medical representative has to enter the doctor name
                    txtdrname=enterdrname.getText().toString();
                    // Both tests reject only the empty string, so any name with at least one
                    // character, even a space, starts the order.
                    if(!txtdrname.equalsIgnoreCase("") && !txtdrname.isEmpty()){
                        // The runner keeps this application context, but its progress dialog is
                        // built with the activity itself (OrderdetailsActivity.this), as a dialog
                        // needs an activity window.
                        new AsyncTaskRunner(getApplicationContext()).execute();
                    }else{
                        enterdrname.setError("Please Enter Doctor Name");
                    }

                }else{
                    new AsyncTaskRunner(getApplicationContext()).execute();
                }
            }
        });

        viewcartlist=(Button)findViewById(R.id.viewcartlist);
        viewcartlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotocart();
            }
        });

        // setting all data into textview
        txtcustomername.setText(custname);
        txtcustomertype.setText(custtype);
        txtaddress.setText(address);
        txtmobile.setText(contactno);

        // The helper returns the cart as JSON text, and only the size of its "finalitemlist" array
        // is used here. For example, an array of three entries sets totalitemcount to 3 and shows
        // "3".
        String finalitemlist=sqldb.getDatafromdb(custid,custtype);
        try {
            JSONObject object=new JSONObject(finalitemlist);
            JSONArray jsonArray=object.getJSONArray("finalitemlist");
            totalitemcount=jsonArray.length();
            txtitemtotalcount.setText(String.valueOf(totalitemcount));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // go to cart screen
    public void gotocart(){
        Intent intent=new Intent(getApplicationContext(),CartItemsActivity.class);
        startActivity(intent);
    }


    /**
     * Runs on the background thread from AsyncTaskRunner. The new number is one more than the
     * value from updateOrderId and is prefixed with "SBA", so 41 gives "SBA42". The date, time and
     * item count go as strings with status "pending" to orderplace, whose result lands in
     * placeorderresult for onPostExecute.
     */
    public void placeorder(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd");
        Date date=new Date();
        // "dd" gives the two-digit day of the month in the device zone, such as "07", which is
        // kept in orderdatetrim.
        String odate=simpleDateFormat.format(date);
        orderidp= sqldb.updateOrderId()+1;
        orderdatetrim= odate;
        orderdate=getCurrentDate();
        ordertime=getcurrentTime();
        orderid="SBA"+(String.valueOf(orderidp));
        String itemcount=String.valueOf(totalitemcount);
        placeorderresult=  sqldb.orderplace(orderid,custregistrationid,custtype,custid,custname,address,emailid,contactno,itemcount,orderdate,ordertime,"pending");
    }


    // block back button
 @Override
 public void onBackPressed() {
     // Because super.onBackPressed() is not called, the activity stays on screen and the toast is
     // the only response to the back key.
     Toast.makeText(getApplicationContext(),"Back press disabled!", Toast.LENGTH_SHORT).show();
 }


     /**
      * Posts a notification with id 0 whose tap opens MainActivity; the text uses whatever orderid
      * the last placement stored. The id is the same as in addnotification2, so a later post from
      * either method replaces the earlier one.
      */
     public void addnotification(){

         NotificationCompat.Builder builder=new NotificationCompat.Builder(context)
                 .setSmallIcon(R.drawable.sbalogoxs)
                 .setContentTitle("Order Status")
                 .setContentText("your OrderId "+orderid);
         Intent notificationintent=new Intent(getApplicationContext(),MainActivity.class);
         PendingIntent pendingIntent=PendingIntent.getActivity(context, 0,notificationintent, PendingIntent. FLAG_UPDATE_CURRENT);
         builder.setContentIntent(pendingIntent);
         NotificationManager manager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
         manager.notify(0,builder.build());

     }


    public void addnotification2(){

        NotificationCompat.Builder builder2=new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.sbalogoxs)
                .setContentTitle("Order Status")
                .setContentText("your OrderId "+orderid);

        Intent notificationintent=new Intent(getApplicationContext(),MainActivity.class);
        PendingIntent pendingIntent=PendingIntent.getActivity(context, 0,notificationintent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder2.setContentIntent(pendingIntent);

       // From Android 8.0 a notification must name a channel to be shown. The "default" channel is
       // created here, where repeating the call with the same id is allowed, and then attached to
       // the builder.
       if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
           NotificationManager mNotif=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
           String CHANNEL_ID = "default"; // The id of the channel.
           CharSequence name = "Channel name"; // The user-visible name of the channel.
           int importance = NotificationManager.IMPORTANCE_DEFAULT;
           mNotif.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, importance));
           builder2.setChannelId(CHANNEL_ID);
       }
       NotificationManager manager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
         manager.notify(0,builder2.build());


    }

    public String getCurrentDate(){
        Calendar cc=Calendar.getInstance();
        // Year, month and day are joined by " / " with a trailing space and use the device's time
        // zone, unlike getcurrentTime's fixed offset.
        SimpleDateFormat sd=new SimpleDateFormat("yyyy / MM / dd ");
        String currentdate=sd.format(cc.getTime());
        return currentdate;
    }

    // get current time

    public String getcurrentTime() {

        Date currentTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30")).getTime();
        // Prints a 12-hour hour with an AM/PM marker, e.g. 02:05 PM. Because of the fixed offset,
        // the time can disagree with getCurrentDate's device-zone date near midnight.
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        String formattedDate = timeFormat.format(currentTime);
        return (formattedDate);
    }

    public void generateorder(){

        String mobilenum ="9000000001";
        Uri uri = Uri.parse("smsto:" + mobilenum);
        // The smsto: URI with the fixed number is restricted by setPackage to one app.
        // startActivity throws ActivityNotFoundException when no activity there accepts it.
        Intent whatsappintent = new Intent(Intent.ACTION_SENDTO, uri);
        whatsappintent.setType("text/plain");
        whatsappintent.putExtra(Intent.EXTRA_TEXT, "One order has been placed please check your admin");
        whatsappintent.setPackage("com.whatsapp");
        startActivity(whatsappintent);
    }

    public void generateorder2(){

        // Removing the plus sign and the spaces leaves only digits, which become the jid extra
        // with the suffix added below.
        String toNumber = "+91 9000000002".replace("+", "").replace(" ", "");

        Intent sendIntent = new Intent("android.intent.action.MAIN");
        sendIntent.putExtra("jid", toNumber + "@s.whatsapp.net");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "One order has been placed please check your admin");
        // setAction replaces the MAIN action given to the constructor, so the intent goes out as
        // ACTION_SEND with plain text.
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }


 // for sending sms alarm

    public void sendAlarmtoAdmin(){
        // The admin number comes from the database helper and is passed unchanged to
        // SendMessages.sendSMS with a fixed text.
        String AdminNum= sqldb.getnumofadmin();
        sndmsg.sendSMS(AdminNum,"One order is placed please check your Admin panel");
    }

    /**
     * Medical-representative form of placeorder. Its counter comes from updateMrOrderId instead of
     * updateOrderId, and the id gets the same "SBA" prefix. The call to mrorderplace sends the
     * doctor name instead of the registration id and user type, with status "1" instead of
     * "pending", and its result goes into placeorderresult.
     */
    public void mrPlaceOrder(){


        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd");
        Date date=new Date();
        orderidp= sqldb.updateMrOrderId()+1;
        orderdatetrim=simpleDateFormat.format(date);
        orderdate=getCurrentDate();
        ordertime=getcurrentTime();
        orderid="SBA"+(String.valueOf(orderidp));
        String totalitemdcount=String.valueOf(totalitemcount);
        // Dr. include before doctors name.
        placeorderresult=  sqldb.mrorderplace(orderid,custid,"Dr. "+txtdrname,custname,address,emailid,contactno,totalitemdcount,orderdate,ordertime,"1");

    }

    /**
     * Inflates addorderprompt into a dialog that setCancelable(false) lets close only through its
     * negative button. The layout's button opens HandwrittenTextActivity without dismissing the
     * dialog.
     */
    public void showaddorderprompt(){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.addorderprompt, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);

        Button sendwthwhatsapp=(Button)promptView.findViewById(R.id.sendwthwhatsapp);

        sendwthwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotowhatsappmszscreen();
            }
        });

        alertDialogBuilder.setCancelable(false).setNegativeButton("Cencel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Create an alert dialog
        AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
    }

    /**
     * Shares fixed text with one app through ACTION_SEND. myfile.txt in the app's files directory
     * is attached only if it can be opened; otherwise the IOException message is shown and the
     * text goes alone.
     */
    public void gotowhatsappscreen(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, "The text you wanted to share");

        String pathToMyAttachedFile = getFilesDir().getAbsolutePath() + "/" + "myfile.txt";
        Uri uri = Uri.fromFile(new File(pathToMyAttachedFile));

        try{
            // Opening and at once closing the stream checks that the file exists and is readable
            // before its URI is added.
            getContentResolver().openInputStream(uri).close();
            share.putExtra(Intent.EXTRA_STREAM, uri);
        }catch(IOException e){
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }

        try{
            startActivity(share);
        }catch(ActivityNotFoundException e){
            Toast.makeText(getApplicationContext(),"Whatsapp have not been installed.",Toast.LENGTH_SHORT).show();
        }
    }

    public void gotowhatsappmszscreen(){
        Intent intent=new Intent(getApplicationContext(),HandwrittenTextActivity.class);
        startActivity(intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu action runs only when session.checkLogin() returns true. For every item, the
        // method then returns the result of the superclass handler.
        switch (item.getItemId()) {
            case R.id.action_cart:
                if(session.checkLogin()) {
                    Intent intent = new Intent(getApplicationContext(), CartItemsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.action_logoutuser:
                if(session.checkLogin()) {

                    session.logoutUser();
                }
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
        return super.onOptionsItemSelected(item);
    }
    // go to other order screen
    public void gotootherorder(){
        Intent intent=new Intent(getApplicationContext(), OtherOrderActivity.class);
        startActivity(intent);
    }
    // go to order details screen
    public void gotoorderdetails(){
        Intent intent=new Intent(getApplicationContext(), OrderdetailsActivity.class);
        startActivity(intent);
    }

    /**
     * Wraps order placement in three steps. onPreExecute shows a progress dialog on the main
     * thread. doInBackground chooses MR or regular placement and returns null. onPostExecute, back
     * on the main thread, dismisses the dialog and either opens StatusPage with the order id or
     * shows a toast. The stored context is not used by these steps.
     */
    public class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private Context context;
        ProgressDialog progressDialog;

        public AsyncTaskRunner(Context context){
            this.context = context;
        }
        @Override
        protected  void onPreExecute() {

            progressDialog = ProgressDialog.show(OrderdetailsActivity.this, "Wait", "Wait for a while");
        }

        @Override
        protected String doInBackground(String... strings) {

            // Uses the same case-insensitive "mr" test as the click listener, so the path taken
            // here matches the checks done there.
            if(custtype.equalsIgnoreCase("mr")){
                mrPlaceOrder();
            }else{
                placeorder();
            }

            return null;

        }
        @Override
        protected void onPostExecute(String s) {
            // Reads the flag that placeorder or mrPlaceOrder set during doInBackground; AsyncTask
            // runs this only after that step returns.
            if (placeorderresult) {
                   progressDialog.dismiss();
                Intent i = new Intent(getApplicationContext(), StatusPage.class);
                // StatusPage receives the id under the key "orderid", for example "SBA42".
                i.putExtra("orderid", orderid);
                startActivity(i);

            } else {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Order not placed", Toast.LENGTH_SHORT).show();

            }
        }
    }

}
