/*
 * Lets a user recover their login details. Tapping the submit button starts a background task that
 * reads the contact number and email fields and asks SbaAyurvedSqlserverDBHelper for matching
 * users as JSON. If any row comes back, that user's username and password are texted through
 * SendMessages. The task and the activity share state through the fields username, password,
 * contact_no, email_id and sendingstatus. getInfoofUser sets sendingstatus before onPostExecute
 * reads it, because AsyncTask runs doInBackground to completion first. On success the inputs are
 * cleared and a confirmation toast shows; otherwise a toast asks for proper details.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class Forgotpassword extends AppCompatActivity {
 EditText txtcontactnumber,txtEmailid;
 Button querynow;
 String username,password,contact_no,email_id;
 SendMessages sndmessage;
 SbaAyurvedSqlserverDBHelper sqldb;
 /**
  * Starts false and is reset to false at the top of each lookup, so it is true only after a lookup
  * that returned at least one row.
  */
 Boolean sendingstatus=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        sqldb=new SbaAyurvedSqlserverDBHelper();
        sndmessage=new SendMessages();
         txtcontactnumber=(EditText)findViewById(R.id.txtcontactnumber);
        txtEmailid=(EditText)findViewById(R.id.txtEmailid);
        querynow=(Button)findViewById(R.id.querynow);
        querynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built on every tap, because one AsyncTask instance can be executed
                // only once.
                AsyncTaskRunner runner=new AsyncTaskRunner(getApplicationContext());
                runner.execute();
            }
        });

    }
    public class AsyncTaskRunner extends AsyncTask<String,String,String> {
        private Context context;
        ProgressDialog progressDialog;
        public AsyncTaskRunner(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the lookup starts; both branches of onPostExecute
            // dismiss it.
            progressDialog=ProgressDialog.show(Forgotpassword.this,"Submiting","Please wait...");
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs the lookup and the SMS send off the UI thread. The outcome reaches
            // onPostExecute through sendingstatus, not through the return value, which is always
            // null.
            getInfoofUser();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if(sendingstatus){
                progressDialog.dismiss();
                // The inputs are cleared only on success, so after a failure the user can correct
                // what was typed.
                refreshActivity();
                Toast.makeText(getApplicationContext(),"query Submitted w'll notify soon",Toast.LENGTH_SHORT).show();

            }else{
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),"please provide proper email_id or contact_no",Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void getInfoofUser(){
          int i;
          contact_no=txtcontactnumber.getText().toString();
          email_id=txtEmailid.getText().toString();
          sendingstatus=false;

          try{
            // Expects a JSON object holding an array under fetchforgotuser. Any exception from the
            // lookup or the parsing lands in the empty catch and leaves sendingstatus false, so no
            // SMS goes out and the failure toast shows.
            JSONObject jsonResponse = new JSONObject(sqldb.getDataofuser(email_id, contact_no));
            JSONArray jsonMainNode = jsonResponse.getJSONArray("fetchforgotuser");
            if(jsonMainNode.length()>0){
                // Each row overwrites username and password, so with several matches the last row
                // wins; for example, two rows send the second row's pair.
                for (i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    username = jsonChildNode.getString("username");//string

                    password= jsonChildNode.getString("password");//string

                }
                sendingstatus=true;
            } else{
                    sendingstatus=false;
            }


        } catch (Exception e) {

        }
        // only send credentials when a matching user was found
        if(sendingstatus){
            sendSMStoforgotuser();
        }
    }

    public void sendSMStoforgotuser(){
        String msz="Your Username is : '"+username+"'"+ "and Password is : '"+password+"' ";
        // The message goes to the number typed into the field, not to a number read from the
        // matched row.
        sndmessage.sendSMS(contact_no,msz);
    }
    public void refreshActivity(){
        txtcontactnumber.setText("");
        txtEmailid.setText("");
    }
}
