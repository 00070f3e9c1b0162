/*
 * Registers a new doctor, distributor or MR account from a form and then notifies the user and an
 * admin. Choosing a radio button sets the account type and shows or hides the matching fields.
 * Pressing register starts an AsyncTask that reads the form on a worker thread, checks for an
 * existing account and inserts the record through SbaAyurvedSqlserverDBHelper. The outcome goes
 * back to the UI callback through the rslt and errormessage fields. On success, a single-thread
 * executor shows a toast, sends SMS messages with pauses between them, and finally opens the login
 * screen.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Form inputs. Some of them sit inside containers that the radio group shows or hides, so a
     * hidden field can still hold text that registerdata reads only for the matching type.
     */
    EditText useraddress,emailid,contactnumber,rusername,ruserlname,dsusername,drregisterationnum;
    Button register;
    LinearLayout usernamecon,dsname,druniquenumber,gstnumber;
    RelativeLayout flnamecon,register_new_user;
    RadioGroup registertyperdgrp;
    RadioButton doctorrdbtn,distributorrdbtn;
    /**
     * Stays null until a radio button is chosen; registerdata passes it to insertdata and
     * gotoLogin passes it on as it is.
     */
    String txtregistertype;
    EditText rcnfpassword,username;
    SendMessages sbamessage,sndmsg;

    Toolbar toolbar;
    /**
     * Written by registerdata on the worker thread and read by onPostExecute on the UI thread.
     * errormessage is only shown when rslt is false.
     */
    Boolean rslt = false;String errormessage="";
    Random rndnumber = new Random();

    /**
     * Drawn once per activity instance, so every registration attempt from the same screen gets
     * the same 0–999 suffix. rndnumber3 (0–99) is not read in the code shown.
     */
    public final int rndnumber2 = rndnumber.nextInt(1000);
    public final int rndnumber3 = rndnumber.nextInt(100);


      /**
       * Snapshot of the form taken by registerdata. The SMS and login methods read these fields
       * later, so registerdata must run before them.
       */
      String txtuseraddress,txtemailid,txtcontactnumber,txtruserfname,txtruserlname,txtdrregisterationnum,txtrid,txtrusername,txtrcnfpassword,txtcompanyname;
     EditText  txtgstnum;String textgstnum;
    SbaAyurvedSqlserverDBHelper sbasqldbh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        sbamessage = new SendMessages();
        register_new_user = (RelativeLayout) findViewById(R.id.register_new_user);

        toolbar=(Toolbar)findViewById(R.id.my_register_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sbasqldbh = new SbaAyurvedSqlserverDBHelper();
        sndmsg = new SendMessages();
        dsname = (LinearLayout)findViewById(R.id.dsname);
        dsusername = (EditText)findViewById(R.id.dsusername);
        druniquenumber = (LinearLayout)findViewById(R.id.druniquenumber);
        drregisterationnum = (EditText)findViewById(R.id.drregisterationnum);
         gstnumber = (LinearLayout)findViewById(R.id.gstnumber);
        txtgstnum = (EditText)findViewById(R.id.txtgstnum);
        usernamecon = (LinearLayout)findViewById(R.id.usernamecon);
        flnamecon = (RelativeLayout) findViewById(R.id.flnamecon);
        rusername = (EditText) findViewById(R.id.rusername);
        ruserlname = (EditText) findViewById(R.id.ruserlname);
        username = (EditText) findViewById(R.id.username);
        rcnfpassword = (EditText) findViewById(R.id.rcnfpassword);
        useraddress = (EditText) findViewById(R.id.useraddress);
        emailid = (EditText) findViewById(R.id.emailid);
        contactnumber = (EditText) findViewById(R.id.contactnumber);
        doctorrdbtn = (RadioButton) findViewById(R.id.doctorrdbtn);
        distributorrdbtn = (RadioButton) findViewById(R.id.distributorrdbtn);

        registertyperdgrp = (RadioGroup) findViewById(R.id.registertyperdgrp);
        // The three checks are independent ifs, so each checkedId matches at most one branch. MR
        // hides the GST, company and doctor-number fields, and only the doctor choice shows the
        // registration-number field.
        registertyperdgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.doctorrdbtn) {
                    txtregistertype = "doctor";
                    dsname.setVisibility(View.GONE);
                    druniquenumber.setVisibility(View.VISIBLE);
                    flnamecon.setVisibility(View.VISIBLE);
                    gstnumber.setVisibility(View.VISIBLE);
                    usernamecon.setVisibility(View.VISIBLE);
                   }
                if (checkedId == R.id.distributorrdbtn){
                    txtregistertype = "distributor";
                    druniquenumber.setVisibility(View.GONE);
                    dsname.setVisibility(View.VISIBLE);
                    flnamecon.setVisibility(View.VISIBLE);
                    gstnumber.setVisibility(View.VISIBLE);
                    usernamecon.setVisibility(View.VISIBLE);
                }
                if (checkedId == R.id.mrrdbtn) {
                    txtregistertype = "mr";
                    druniquenumber.setVisibility(View.GONE);
                    dsname.setVisibility(View.GONE);
                    gstnumber.setVisibility(View.GONE);
                    flnamecon.setVisibility(View.VISIBLE);
                    usernamecon.setVisibility(View.VISIBLE);
                }
            }
            });
        // The focus listeners only warn with a Snackbar when a field is left empty. They do not
        // block the register button.
        rusername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(rusername.getText().toString().equalsIgnoreCase("")){
                        Snackbar.make(register_new_user,"Please Enter Firstname",Snackbar.LENGTH_LONG).show();
                    }
                }
            }
            });

        ruserlname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(ruserlname.getText().toString().equalsIgnoreCase("")){
                        Snackbar.make(register_new_user,"Please Enter Lastname",Snackbar.LENGTH_LONG).show();
                    }
                }
            }
            });

        rcnfpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(rcnfpassword.getText().toString().equalsIgnoreCase("")){
                        Snackbar.make(register_new_user,"Please Enter Password",Snackbar.LENGTH_LONG).show();
                    }
                }
            }
            });

        useraddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(useraddress.getText().toString().equalsIgnoreCase("")){
                        Snackbar.make(register_new_user,"Please Enter Address",Snackbar.LENGTH_LONG).show();
                    }
                }
            }
            });
        emailid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(emailid.getText().toString().equalsIgnoreCase("")){
                        Snackbar.make(register_new_user,"Please Enter Email_id",Snackbar.LENGTH_LONG).show();
                    }
                }
            }
            });
        contactnumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(contactnumber.getText().toString().equalsIgnoreCase("")){
                        Snackbar.make(register_new_user,"Please Enter Contact no.",Snackbar.LENGTH_LONG).show();
                    }
                }
            }
            });
        register = (Button) findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created on every click because an AsyncTask instance can be
                // executed only once. Repeated taps start parallel registrations.
                AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner(getApplicationContext());
                asyncTaskRunner.execute();
            }
        });

    }

    /**
     * Runs inside doInBackground, so the database calls stay off the UI thread. Its only output is
     * the rslt and errormessage fields.
     */
    public void registerdata(){


        txtruserfname = rusername.getText().toString();
        txtruserlname = ruserlname.getText().toString();
        // The company name and the doctor number are sent as the literal "None" unless their own
        // radio button is checked.
        if(distributorrdbtn.isChecked()){
            txtcompanyname = dsusername.getText().toString();
        }else{
            txtcompanyname = "None";
        }
        if(doctorrdbtn.isChecked()){
            txtdrregisterationnum = drregisterationnum.getText().toString();
        }else{
            txtdrregisterationnum = "None";
        }
        // Concatenated without padding, so the length varies. For example, millis 123456 with
        // suffix 42 gives "SBAR12345642".
        txtrid = "SBAR"+System.currentTimeMillis()+rndnumber2;
        textgstnum = txtgstnum.getText().toString();

        txtrusername = username.getText().toString();
        txtrcnfpassword = rcnfpassword.getText().toString();
        txtuseraddress = useraddress.getText().toString();
        txtemailid = emailid.getText().toString();
        txtcontactnumber = contactnumber.getText().toString();


        // The lookup by username and email comes first. A match stops the insert and reports the
        // "already Registered" message.
        boolean checkid = sbasqldbh.checkregistrationid(txtrusername,txtemailid);
        if(checkid) {
            // rslt is assigned on both branches, so a result from an earlier attempt cannot carry
            // over.
            rslt =false;
            errormessage = "you have already Registered";
        }else {
            rslt = sbasqldbh.insertdata(txtrid,txtregistertype,txtdrregisterationnum,textgstnum,txtruserfname,txtruserlname,txtcompanyname,txtrusername,txtrcnfpassword,txtuseraddress,txtemailid,txtcontactnumber);
            if (rslt) {
                rslt = true;
             } else {
                errormessage = "Registration unsuccessfull";
            }
        }

    }

    // Runs the post-registration steps one after another on a single worker thread
    public void sequentialexecution(){
        // Because a single-thread executor runs its tasks in the order they are submitted, the
        // sleep tasks act as pauses between steps. The order is toast, 1 s, user SMS, 1 s, admin
        // SMS, 5 s, then login, so login opens about seven seconds plus sending time after
        // success.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Runnable task1 = new Runnable() {
            @Override
            public void run() {
                showmsz();
            }
        };
        Runnable task  = new Runnable() {
            @Override
            public void run() {
                try {Thread.sleep(1000);}catch (Exception ex){}
            }
        };
        Runnable task2 = new Runnable() {
            @Override
            public void run() {
                sendtouser();
            }
        };
        Runnable task3  = new Runnable() {
            @Override
            public void run() {
                try {Thread.sleep(1000);}catch (Exception ex){}
            }
        };
        Runnable task4 = new Runnable() {
            @Override

            public void run() {
                sendSMStoAdmin();
            }
        };
        Runnable task5  = new Runnable() {
            @Override
            public void run() {
                try {Thread.sleep(5000);}catch (Exception ex){}
            }
        };

        Runnable task6 = new Runnable() {
            @Override
            public void run() {
                gotoLogin();
            }
        };
        executorService.submit(task1);
        executorService.submit(task);
        executorService.submit(task2);
        executorService.submit(task3);
        executorService.submit(task4);
        executorService.submit(task5);
        executorService.submit(task6);
        // shutdown lets the seven queued tasks finish but refuses any further submissions to this
        // executor.
        executorService.shutdown();
    }
    public void showmsz(){
        // called on the worker thread; a toast is shown on the UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegisterActivity.this, "You have successfully Registered", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Any exception from creating the sender or sending is caught and logged under the tag
     * "SendMail" instead of being thrown.
     */
    public  void sendmail()
    {
        String message = "Customer name is : '" + txtrusername + "' " +"Address is " + "'" + txtuseraddress + "' contact number is "+ "'" + txtcontactnumber + "' their Register type is : "+ "'" + txtregistertype+ "'";
        try {

            GMailSender sender = new GMailSender("sender@mail.example", "PASSWORD_PLACEHOLDER");
            sender.sendMail("New Registration",
                    "message is",
                    "sender@mail.example",
                    "Receiver is : sender@mail.example");
        } catch (Exception e) {
            Log.e("SendMail", e.getMessage(), e);
        }
    }

    /**
     * Uses txtcontactnumber captured by registerdata, so it depends on registerdata having run
     * first.
     */
    public void sendtouser(){

        sndmsg.sendSMS(txtcontactnumber,"You Have Successfully Registered With SBAyurveda ''" +
                " Please Wait Till Admin Confirms Your Registration'");
    }

    public void sendSMStoRegisteredUser(){
        // Builds the text from the username and password captured by registerdata and sends it
        // through sbamessage to the same contact number.
        String message = "You Are Already Registered Your Username'" + txtrusername+"' "+"And Password Is " + "'" + txtrcnfpassword+ "' ";
        sbamessage.sendSMS(txtcontactnumber,message);

    }
    public void sendSMStoAdmin(){
        // Sends a fixed notice to a fixed number and uses none of the form data.
        sbamessage.sendSMS("5550100000","One User is Registered please Approve it");
    }
    /**
     * Runs as the last executor task. The "logincategory" extra carries the chosen type, which may
     * be null if no radio button was checked.
     */
    public void gotoLogin(){
        Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
        intent.putExtra("logincategory",txtregistertype);
        startActivity(intent);
    }
    /**
     * The three generic types are unused in practice, because execute() is called without
     * arguments and the result comes through the activity fields.
     */
    public class AsyncTaskRunner extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private Context context;
        public AsyncTaskRunner(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
             // onPreExecute runs on the UI thread before doInBackground, so the dialog is visible
             // for the whole database round trip.
             progressDialog = ProgressDialog.show(RegisterActivity.this, "Submiting", "Please wait...");

        }
        @Override
        protected String doInBackground(String... params) {
                     // Returns null whatever happens; the success flag travels through the rslt
                     // field instead of the return value.
                     registerdata();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
             // Called on the UI thread after doInBackground returns. The dialog is dismissed on
             // both branches. On success, sequentialexecution only queues its tasks and returns at
             // once, so this toast appears before the queued tasks have finished.
             if(rslt){
             sequentialexecution();
             progressDialog.dismiss();
             Toast.makeText(getApplicationContext(),"Registered Successfully",Toast.LENGTH_SHORT).show();
         }else{
             progressDialog.dismiss();
             Toast.makeText(getApplicationContext(),errormessage,Toast.LENGTH_SHORT).show();
         }
        }
    }
}
