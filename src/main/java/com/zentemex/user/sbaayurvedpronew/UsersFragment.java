/*
 * Offers three login buttons, and each one calls gotologin with a category string. If a session is
 * already active, the stored user type, not the pressed button, picks the next screen: MR users go
 * to MRDashboard and every other type goes to MedicineCategoryListActivity. Otherwise
 * LoginActivity opens with the button's category and a login area marker.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.HashMap;

public class UsersFragment extends Fragment {
    Button adminloginbtn,distributorloginbtn,mrloginbtn;
    Sessionmanagement session;
    String loggedinusertype;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_users, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        session = new Sessionmanagement(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        // Read once when the view is created; gotologin checks checkLogin live but uses this
        // stored type, which is not refreshed until the view is created again.
        loggedinusertype = user.get("usertype");

        adminloginbtn = (Button) view.findViewById(R.id.adminloginbtn);
        adminloginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The admin button passes the category Doctor.
                gotologin("Doctor");
            }
        });

        distributorloginbtn = (Button) view.findViewById(R.id.distributorloginbtn);
        distributorloginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotologin("Distributor");
            }
        });

        mrloginbtn = (Button)view.findViewById(R.id.mrloginbtn);
        mrloginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotologin("MR");
            }
        });

    }

    public void gotologin(String logincategory){
        if (session.checkLogin()){
            // The comparison ignores case, so a stored type of mr or Mr also opens the MR
            // dashboard.
            if(loggedinusertype.equalsIgnoreCase("MR")){
                Intent i = new Intent(getActivity(), MRDashboard.class);
                startActivity(i);
            } else {
                Intent i = new Intent(getActivity(), MedicineCategoryListActivity.class);
                startActivity(i);
            }
        } else {
            Intent loginintent = new Intent(getActivity(), LoginActivity.class);
            loginintent.putExtra("logincategory",logincategory);
            // loginarea is sent as the string 1, not as an int extra, so the receiving screen must
            // read it as a string.
            loginintent.putExtra("loginarea","1");
            startActivity(loginintent);
        }
    }
}
