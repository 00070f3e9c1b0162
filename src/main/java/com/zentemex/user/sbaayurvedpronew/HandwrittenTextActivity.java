/*
 * Lets the user type a free-text order and share it as plain text with one messaging app, then
 * logs the user out after a fixed pause. The send image runs three steps in order on a single
 * worker thread: open the share screen, sleep, then call Sessionmanagement.logoutUser. Each
 * toolbar menu action (cart, logout, other orders, order details) acts only when
 * Sessionmanagement.checkLogin returns true.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HandwrittenTextActivity extends AppCompatActivity {
    Toolbar hndtxttoolbar;
    ImageView sendwithwhtaps;
    EditText txtorder;
    Sessionmanagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handwritten_text);
        session=new Sessionmanagement(this);
        hndtxttoolbar=(Toolbar)findViewById(R.id.hndtxttoolbar);
        setSupportActionBar(hndtxttoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtorder=(EditText)findViewById(R.id.txtorder);
        sendwithwhtaps=(ImageView)findViewById(R.id.sendwithwhtaps);
        sendwithwhtaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sequentialexecution();
            }
        });
    }


    // on a worker thread, so the screen is not held up: opens WhatsApp, waits 20 seconds, then
    // logs the user out
    public void sequentialexecution(){
        // The order of this array is the order the steps run, so logout always comes after the
        // share request and the 20000 ms sleep.
        Runnable runnables[] = {
                new Runnable() {
                    public void run() {
                        gotowhatsappscreen();
                    }
                },
                new Runnable() {
                    public void run() {
                        try{
                            // An interrupted sleep is caught and ignored, so logout then follows
                            // at once.
                            Thread.sleep(20000);
                        } catch (Exception e){

                        }
                    }
                },
                new Runnable() {
                    public void run() {
                        // Runs on the executor's worker thread, not on the UI thread.
                        session.logoutUser();
                    }
                }
        };

        // A single-thread executor runs submitted tasks one at a time in submission order, which
        // keeps the three steps in sequence.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        for (Runnable r : runnables) {
            executor.submit(r);
        }

        // shutdown lets the already submitted tasks finish but refuses new ones. Each tap creates
        // its own executor, so two quick taps run two separate sequences.
        executor.shutdown();
    }

    public void gotowhatsappscreen(){
        // The text is read when the first task runs on the worker thread, just after the tap.
        String message=txtorder.getText().toString();
        Intent waIntent=new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");
        waIntent.putExtra(Intent.EXTRA_TEXT,message);

        // Limiting the intent to one package makes startActivity throw ActivityNotFoundException
        // when that app is absent; the catch below handles it.
        waIntent.setPackage("com.whatsapp");
        try {
            startActivity(waIntent);
        } catch (ActivityNotFoundException ex) {
            // Even when the app is missing, the sequence continues to the pause and the logout.
            Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()){
            case R.id.action_cart:
                // When checkLogin returns false, the tapped item does nothing here.
                if(session.checkLogin()){
                    Intent cartintent = new Intent(HandwrittenTextActivity.this, CartItemsActivity.class);
                    startActivity(cartintent);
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
        }
        // Every item, handled or not, is still passed to the superclass; this includes the up
        // button enabled in onCreate.
        return super.onOptionsItemSelected(item);
    }
    public void gotootherorder(){
        Intent gotootherorderintent = new Intent(HandwrittenTextActivity.this, OtherOrderActivity.class);
        startActivity(gotootherorderintent);
    }
    public void gotoorderdetails(){
        Intent otherorderintent = new Intent(HandwrittenTextActivity.this, OrderdetailsActivity.class);
        startActivity(otherorderintent);
    }
}
