/*
 * Shows two buttons that open other screens: one starts HandwrittenTextActivity and the other
 * MedicineCategoryListActivity. Back-stack behaviour differs between them.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

public class DoctorDashboard extends AppCompatActivity {
    Button addorder,manualorder;
    Toolbar drdashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_dashboard);

        drdashboard = (Toolbar) findViewById(R.id.drdashboard);
        setSupportActionBar(drdashboard);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        manualorder=(Button)findViewById(R.id.manualorder);
        // The manual-order button keeps this dashboard on the back stack beneath the new screen.
        manualorder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotowhatsappmszscreen();
            }
        });

        addorder=(Button)findViewById(R.id.addorder);
        addorder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i=new Intent(getApplicationContext(),MedicineCategoryListActivity.class);
                startActivity(i);
                // Finishing here removes the dashboard from the back stack, so pressing back from
                // the category list does not return to it.
                finish();

            }
        });
    }

    /**
     * Starts HandwrittenTextActivity from the application context without closing this screen.
     */
    public void gotowhatsappmszscreen()
    {
        Intent intent=new Intent(getApplicationContext(),HandwrittenTextActivity.class);
        startActivity(intent);
    }

}
