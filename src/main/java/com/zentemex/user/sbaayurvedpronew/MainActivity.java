/*
 * Hosts one fragment at a time in frame_container. The home and users buttons swap in a new
 * HomeFragment or UsersFragment through showFragment, while the track order button starts a
 * separate activity. Which fragment shows first depends on the intent extra checked at the end of
 * onCreate.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: shows the home page or, when started with "loginarea" = "2", the login choice.
 */
public class MainActivity extends AppCompatActivity {
    Toolbar maintoolbar;
    Button homebtn, usersbtn, trackorderbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        maintoolbar = (Toolbar) findViewById(R.id.maintoolbar);
        setSupportActionBar(maintoolbar);

        homebtn = (Button) findViewById(R.id.homebtn);
        homebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new fragment instance, so no state from the previous one is
                // kept.
                showFragment(new HomeFragment());
            }
        });
        usersbtn = (Button) findViewById(R.id.usersbtn);
        usersbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new UsersFragment());
            }
        });
        trackorderbtn = (Button) findViewById(R.id.trackorderbtn);
        trackorderbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context and passes no extras.
                Intent intent = new Intent(getApplicationContext(), TrackOrderActivity.class);
                startActivity(intent);
            }
        });

        // Sessionmanagement.checkLogin sends "loginarea" = "2" to ask for the login choice
        if ("2".equals(getIntent().getStringExtra("loginarea"))) {
            showFragment(new UsersFragment());
        } else {
            showFragment(new HomeFragment());
        }
    }

    /**
     * replace removes whatever fragment the container holds. With no addToBackStack, the back
     * button leaves the activity rather than returning to the previous fragment.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
