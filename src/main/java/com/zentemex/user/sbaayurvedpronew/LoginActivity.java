/*
 * Signs a user in. The login button starts a background task that checks the trimmed username and
 * password through SbaAyurvedSqlserverDBHelper.checkUser with status "approve" and stores the
 * boolean in loginstatus. Back on the UI thread, a successful check copies the user's details from
 * the same helper instance into a Sessionmanagement login session. It then opens a screen chosen
 * by the login category from the starting intent. A failed check shows an alert instead. The
 * register and forgot-password links start their activities directly.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class LoginActivity extends AppCompatActivity {
    TextView logintype, gotoregister,forgotpassword;
    String logincategory,txtcontact,txtemail,txtinput_username,txtaddress,txtinput_password,txtstatus,txtcustomerRegistrationId;
    /**
     * onCreate overwrites the "2" default with the loginarea extra, which is null when the intent
     * does not carry it.
     */
    String txtcustomerid,loginscope="2";
    EditText input_username,input_password;
    Button loginbtn;
    AlertDialogManager alert = new AlertDialogManager();
    public Boolean loginstatus;
    SbaAyurvedSqlserverDBHelper sqlsba2;
    Sessionmanagement session;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sqlsba2 =new SbaAyurvedSqlserverDBHelper();
        session =new Sessionmanagement(this);
        Intent data =getIntent();
        // Comes from the starting intent. It sets the label at the top and, after a successful
        // login, decides which screen opens.
        logincategory =data.getStringExtra("logincategory");
        loginscope=data.getStringExtra("loginarea");
        gotoregister=(TextView)findViewById(R.id.gotoregister);
        gotoregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(registerIntent);
            }
        });
        input_username=(EditText)findViewById(R.id.input_username);
        input_password=(EditText)findViewById(R.id.input_password);
        logintype=(TextView)findViewById(R.id.logintype);
        logintype.setText(logincategory);
        loginbtn=(Button)findViewById(R.id.loginbtn);
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built on every tap, because one AsyncTask instance can be executed
                // only once.
                AsyncTaskRunner runner = new AsyncTaskRunner(getApplicationContext());
                runner.execute();

            }
        });
        forgotpassword=(TextView)findViewById(R.id.forgotpassword);
        forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotpasswordIntent = new Intent(LoginActivity.this, Forgotpassword.class);
                startActivity(forgotpasswordIntent);
            }
        });
    }


    public class AsyncTaskRunner extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private Context context;

        public AsyncTaskRunner(Context context) {
            this.context=context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog=ProgressDialog.show(LoginActivity.this,"Login", "wait for a few seconds");

        }

        @Override
        protected String doInBackground(String... params) {

            // The credential check runs off the UI thread; its result reaches onPostExecute
            // through the loginstatus field.
            verifyUser();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if(loginstatus){
                // These details are read from the same sqlsba2 instance that ran checkUser in
                // verifyUser.
                txtinput_username = sqlsba2.getUserName();
                txtaddress = sqlsba2.getFulladdress();
                txtemail = sqlsba2.getEmail();
                txtcontact = sqlsba2.getContactno();
                txtcustomerRegistrationId = sqlsba2.getcustomerRegistrationId();
                txtcustomerid=sqlsba2.getCustomerid();
                String customerfirstname=sqlsba2.getFirstName();
                String customerlastname=sqlsba2.getLastName();
                // The argument order must match what createLoginSession expects: registration id,
                // category, username, email, address, customer id, contact number, first name,
                // last name.
                session.createLoginSession(txtcustomerRegistrationId, logincategory, txtinput_username, txtemail, txtaddress, txtcustomerid, txtcontact,customerfirstname,customerlastname);
                progressDialog.dismiss();
                // The category comparison ignores case, so "mr" and "MR" both open MRDashboard.
                // Any value other than MR or Doctor opens the medicine category list. Each branch
                // calls finish(), so Back from the new screen does not return to login.
                if(logincategory.equalsIgnoreCase("MR")){
                Intent Mrintent = new Intent(LoginActivity.this, MRDashboard.class);
                startActivity(Mrintent);
                finish();
                }else if(logincategory.equalsIgnoreCase("Doctor")){
                    Intent doctorintent = new Intent(LoginActivity.this, DoctorDashboard.class);
                    startActivity(doctorintent);
                    finish();
                }
                else {
                    Intent categoryintent = new Intent(getApplicationContext(), MedicineCategoryListActivity.class);
                    startActivity(categoryintent);
                    finish();
                }


            }else{
                // On failure the login screen stays open with the fields unchanged, so the user
                // can try again.
                alert.showAlertDialog(LoginActivity.this, "Login Failed", "Username/Password is incorrect", false);
                progressDialog.dismiss();
            }
        }
    }

    public void verifyUser(){
        // Both inputs are trimmed, so leading and trailing spaces in the typed credentials are not
        // passed to checkUser.
        txtinput_username= input_username.getText().toString().trim();
        txtinput_password= input_password.getText().toString().trim();
        // checkUser receives the fixed status value "approve" as its third argument.
        txtstatus="approve";

        //user SqlServer Db
        loginstatus = sqlsba2.checkUser(txtinput_username, txtinput_password, txtstatus);


    }
}
