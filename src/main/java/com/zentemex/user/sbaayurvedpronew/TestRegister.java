/*
 * Test screen whose button posts a fixed SMS request over HTTP and shows each line of the reply as
 * a toast; a separate method sends a fixed email through GMailSender.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class TestRegister extends AppCompatActivity {
    Button sendmail;
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_register);
        sendmail = (Button) findViewById(R.id.sendmail);
        sendmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               sendSMS();
            }
        });
        // Installs a thread policy with no detections set, so the blocking HTTP call made from the
        // click handler on the UI thread is not flagged; clicks can only arrive after onCreate
        // returns, so the policy is in place first.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Any failure while building or sending the mail is only logged under the tag SendMail;
     * nothing is shown to the user.
     */
    public void sendmail(){

        try {
            GMailSender sender = new GMailSender("sender.account@mail.example",
                    "PASSWORD_PLACEHOLDER");
            sender.sendMail("New Registration",
                    "message is",
                    "sender.account@mail.example",
                    "recipient.account@mail.example");
        } catch (Exception e) {
            Log.e("SendMail", e.getMessage(), e);
        }
    }

    private void sendSMS() {
        try {
            URL myURL = new URL("http://mysmsshop.in/http-api.php?");
            HttpURLConnection myURLConnection = (HttpURLConnection) myURL.openConnection();
            String myParameters =  "&username="+"SMS_USERNAME_PLACEHOLDER"+"&password="+"SMS_PASSWORD_PLACEHOLDER"+"&senderid="+"SENDERID_PLACEHOLDER"+"&route="+"1"+"&number="+"5550100000"+"&message="+"Hi, How are you";
            myURLConnection.setDoOutput(true);
            myURLConnection.setRequestMethod("POST");
            // Content-Length counts characters, which equals the UTF-8 byte count only because
            // every character in the parameters is ASCII.
            myURLConnection.setRequestProperty("Content-Length", Integer.toString(myParameters.length()));
            myURLConnection.getOutputStream().write(myParameters.getBytes("UTF-8"));

            // getInputStream completes the request and waits for the reply; each response line
            // becomes its own toast, so a three-line reply shows three toasts in turn.
            BufferedReader reader = new BufferedReader(new InputStreamReader(myURLConnection.getInputStream()));
            String line = "";
            while((line = reader.readLine()) != null) {
                Toast.makeText(getApplicationContext(),line,Toast.LENGTH_SHORT).show();

            }
            reader.close();
        } catch (Exception e) {
            System.out.println("Error SMS "+e);
            Toast.makeText(getApplicationContext(),"Error is"+e,Toast.LENGTH_SHORT).show();
        }
    }


    }
