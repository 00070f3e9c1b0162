/*
 * Shows the fixed About Us layout under its own toolbar, which is set as the action bar so that
 * the up arrow can appear.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class AboutUsActivity extends AppCompatActivity {
    Toolbar aboutustoolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        aboutustoolbar = (Toolbar) findViewById(R.id.aboutustoolbar);
        setSupportActionBar(aboutustoolbar);
        // getSupportActionBar is non-null only after setSupportActionBar has run above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
