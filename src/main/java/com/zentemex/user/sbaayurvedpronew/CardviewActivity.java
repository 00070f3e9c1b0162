/*
 * Displays the activity_cardview layout, with no toolbar setup, listeners or data loading of its
 * own.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class CardviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardview);
    }
}
