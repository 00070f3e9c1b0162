/*
 * Sends a text message by POSTing form fields to an HTTP SMS gateway. The account fields, the
 * target number and the URL-encoded text are joined into one body and written to the connection.
 * The reply is read line by line and then dropped. Any failure is printed, and nothing is
 * returned.
 */
package com.zentemex.user.sbaayurvedpronew;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SendMessages {

public void sendSMS(String number,String customername){
        try {
            // Construct data
            String data = "";
            // Each piece starts with "&", so the body begins with an "&" before username. The
            // order is account fields, then number, then message.
            String username = "&username=YOUR_SMS_USERNAME&password=YOUR_SMS_PASSWORD&senderid=YOUR_SENDER_ID&route=1";
            String message = "&message=" + URLEncoder.encode(customername, "UTF-8");
            String contactnumber = "&number=" + number;

            // Send data
            HttpURLConnection conn = (HttpURLConnection) new URL("http://mysmsshop.in/http-api.php?").openConnection();
            data = username + contactnumber + message;
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The character count equals the byte count only for ASCII text. URL encoding keeps
            // the message ASCII, but the number is sent as given.
            conn.setRequestProperty("Content-Length", Integer.toString(data.length()));
            conn.getOutputStream().write(data.getBytes("UTF-8"));
            // Opening the input stream completes the request and waits for the server's reply.
            final BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            final StringBuffer stringBuffer = new StringBuffer();
            String line;
            // Drains the whole reply, but the collected text is never used afterwards.
            while ((line = rd.readLine()) != null) {
                stringBuffer.append(line);
            }
            rd.close();
        } catch (Exception e) {
            System.out.println("Error SMS "+e);
        }
    }
}
