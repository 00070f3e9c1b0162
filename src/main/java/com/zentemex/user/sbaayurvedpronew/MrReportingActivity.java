/*
 * Reads the logged-in user's customer id, name and phone from Sessionmanagement once, in onCreate.
 * Each submit tap starts an AsyncTaskRunner, which shows a progress dialog, calls savereport on a
 * worker thread and then reports the stored result on the main thread. savereport and
 * onPostExecute communicate only through the reportresult field, so the result must be set before
 * doInBackground returns.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * The MR's daily report: the remarks typed here are saved with the MR's details and the time.
 */
public class MrReportingActivity extends AppCompatActivity {
    Toolbar mrreportingtoolbar;
    EditText txtremarks;
    Button submitreport;
    Sessionmanagement session;
    SbaAyurvedSqlserverDBHelper sqldb;
    String custid, mrname, contactno, remarks, reportingdate, reportingtime;
    Boolean reportresult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mr_reporting);
        mrreportingtoolbar = (Toolbar) findViewById(R.id.mrreportingtoolbar);
        setSupportActionBar(mrreportingtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sqldb = new SbaAyurvedSqlserverDBHelper();
        session = new Sessionmanagement(this);
        // The keys are the ones Sessionmanagement stores; a key not present in the session gives
        // null.
        HashMap<String, String> user = session.getUserDetails();
        custid = user.get("customerid");
        mrname = user.get("name");
        contactno = user.get("contactno");

        txtremarks = (EditText) findViewById(R.id.txtremarks);
        submitreport = (Button) findViewById(R.id.submitreport);
        submitreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made per tap, since an AsyncTask can execute only once.
                new AsyncTaskRunner(getApplicationContext()).execute();
            }
        });
    }

    /**
     * Runs in doInBackground; the date and time take the forms the order screens store.
     */
    public void savereport() {
        remarks = txtremarks.getText().toString();
        // The date uses the device's time zone, while the time is fixed to GMT+5:30 in 12-hour
        // form; for example, 14:05 there gives "02:05 PM".
        reportingdate = new SimpleDateFormat("yyyy / MM / dd ").format(new Date());
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        reportingtime = timeFormat.format(new Date());
        // This database call is why savereport runs off the main thread.
        reportresult = sqldb.mrreporting(custid, mrname, contactno, remarks, reportingdate, reportingtime);
    }

    public class AsyncTaskRunner extends AsyncTask<String, String, String> {
        private Context context;
        ProgressDialog progressDialog;

        public AsyncTaskRunner(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the work starts, and dismissed first thing in
            // onPostExecute on both success and failure.
            progressDialog = ProgressDialog.show(MrReportingActivity.this, "Wait", "Wait for a while");
        }

        @Override
        protected String doInBackground(String... params) {
            savereport();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (reportresult) {
                // Remarks are cleared only on success, so a failed report can be sent again as
                // typed.
                txtremarks.setText("");
                Toast.makeText(getApplicationContext(), "Report submitted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Report not submitted", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
