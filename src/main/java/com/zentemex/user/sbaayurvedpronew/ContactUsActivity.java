/*
 * Shows the fixed Contact Us layout under its own toolbar, which is set as the action bar so that
 * the up arrow can appear.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class ContactUsActivity extends AppCompatActivity {
    Toolbar contactustoolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        contactustoolbar = (Toolbar) findViewById(R.id.contactustoolbar);
        setSupportActionBar(contactustoolbar);
        // getSupportActionBar is non-null only after setSupportActionBar has run above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
