/*
 * The dashboard that LoginActivity opens for the MR category. One button leads to daily reporting.
 * The other opens an add-order prompt: a dialog that cannot be dismissed by Back or an outside
 * touch. The prompt offers the free-text order screen, the regular medicine category list, or
 * cancel. The back key is overridden to show a toast instead of leaving.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MRDashboard extends AppCompatActivity {
    Button dailyreporting,addorder;
    /**
     * The activity itself, kept as the Context used to build the prompt's inflater and dialog.
     */
    final Context context=this;
    Toolbar mrdashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrdashboard);
        mrdashboard=(Toolbar)findViewById(R.id.mrdashboard);
        setSupportActionBar(mrdashboard);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dailyreporting=(Button)findViewById(R.id.dailyreporting);
        dailyreporting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMrreportingscreen();
            }
        });
        addorder=(Button)findViewById(R.id.addorder);
        addorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showaddorderprompt();
            }
        });
    }

    public void showaddorderprompt(){
        LayoutInflater li = LayoutInflater.from(context);
        // Inflated with no parent, so layout parameters on the root of addorderprompt are not
        // applied.
        View promptsView = li.inflate(R.layout.addorderprompt, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        Button sendwthwhatsapp=(Button)promptsView.findViewById(R.id.sendwthwhatsapp);
        // The two prompt buttons start their screens without closing the dialog, so the prompt is
        // still showing when the user comes back.
        sendwthwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotowhatsappmszscreen();
            }
        });
        Button normalorder=(Button)promptsView.findViewById(R.id.normalorder);
        normalorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMedicineCategory();
            }
        });
        alertDialogBuilder
                .setCancelable(false)
                .setNegativeButton("Cencel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void gotowhatsappmszscreen(){
        Intent mainIntent = new Intent(getApplicationContext(), HandwrittenTextActivity.class);
        startActivity(mainIntent);
    }
    public void gotoMrreportingscreen(){
        Intent mainIntent = new Intent(getApplicationContext(), MrReportingActivity.class);
        startActivity(mainIntent);
    }

    public void gotoMedicineCategory() {
        Intent mainIntent = new Intent(getApplicationContext(), MedicineCategoryListActivity.class);
        startActivity(mainIntent);
    }

    public void gotoCategorylist() {
        Intent categoryIntent = new Intent(getApplicationContext(), MedicineCategoryListActivity.class);
        startActivity(categoryIntent);
    }

    @Override
    public void onBackPressed() {
        // This override does not call super, so the back key keeps the user on this dashboard and
        // only shows a toast.
        Toast.makeText(getApplicationContext(), "Back press disabled!", Toast.LENGTH_SHORT).show();
    }
}
