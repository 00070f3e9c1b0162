/*
 * Shows the id of a just-placed order, then after a three-second delay runs a fixed background
 * sequence: an SMS confirmation to the customer's stored number, a one-second pause, an SMS alert
 * to an admin number read from the database, an eight-second pause, and finally a session logout.
 * The customer's name, contact number and user type are read from Sessionmanagement once in
 * onCreate and kept in fields that the send methods use, so onCreate must run before the sequence
 * starts.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatusPage extends AppCompatActivity  {

    TextView txtorderid;
    String orderid,custname,contactno,registrationtype;
    SendMessages sndmsg;
    Sessionmanagement session;
    SbaAyurvedSqlserverDBHelper sqldb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_page);

        orderid = getIntent().getStringExtra("orderid");

        session = new Sessionmanagement(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        contactno = user.get("contactno");
        registrationtype = user.get("usertype");
        custname = user.get("name");

        txtorderid = (TextView) findViewById(R.id.txtorderid);
        txtorderid.setText(orderid);

         sndmsg = new SendMessages();

        Handler start = new Handler();
        // The Handler is created on the UI thread, so after 3000 ms sequentialexecution runs there
        // too; it only queues the work and returns at once.
        start.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                sequentialexecution();
            }
        }, 3000);
    }

    /**
     * The steps run strictly in submission order on one worker thread. submit captures any
     * exception in a Future that nothing reads, so a failed customer SMS still lets the admin
     * alert and the logout run. The logout comes at the earliest about 3 + 1 + 8 = 12 seconds
     * after onCreate, plus however long the sends take.
     */
    public void sequentialexecution() {

        Runnable r1 = new Runnable() {

            @Override
            public void run() {
                sendSMS();
            }
        };


        Runnable r2 = new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
        };






        Runnable r3 = new Runnable() {

            @Override
            public void run() {
                sendAlarmtoAdmin();
            }
        };

        Runnable r4 = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(8000);
                } catch (Exception e) {
                }
            }
        };





        Runnable r5 = new Runnable() {
            @Override
            public void run() {
                session.logoutUser();
            }
        };



        // single-thread executor runs the steps one after another, off the UI thread
        ExecutorService executor = Executors.newSingleThreadExecutor();

        executor.submit(r1);
        executor.submit(r2);
        executor.submit(r3);
        executor.submit(r4);
        executor.submit(r5);

        // shutdown refuses new tasks but lets all five queued ones finish.
        executor.shutdown();
    }

    public void sendAlarmtoAdmin() {
        sqldb = new SbaAyurvedSqlserverDBHelper();
        String adminnum = sqldb.getnumofadmin();



        // Runs on the executor thread and builds a new DB helper on each call; a null name or type
        // is joined into the text as the word null.
        sndmsg.sendSMS(adminnum, "One '"+registrationtype+"' whose name is '"+custname+"' has placed an order please check your Admin panel");
    }

    public void sendSMS(){
        String sendmessage = "Your order has been placed successfully orderid is : '"+orderid+"' ";

        sndmsg.sendSMS(contactno,sendmessage);
    }
}
