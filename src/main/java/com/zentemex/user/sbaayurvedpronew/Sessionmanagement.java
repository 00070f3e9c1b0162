package com.zentemex.user.sbaayurvedpronew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.HashMap;

public class Sessionmanagement {
    //initialize
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    //shared preference mode
    //in private mode, this file is only accessible via current application only
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    //shared preference file name
    private static final String PREF_NAME = "SBA_Ayurved";
    //all shared preference keys
    private static final String IS_LOGIN = "IsLoggedIn";
    //make variable public to access from outside
    public static final String KEY_ID = "customerid";

    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_CUSTREGISTRATIONID = "customerRegistrationId";
    public static final String KEY_FIRSTNAME = "firstname";
    public static final String KEY_LASTNAME = "lastname";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_USER_TYPE = "usertype";
    public static final String KEY_CONTACTNO = "contactno";


    //constructor
    public Sessionmanagement(Context context){
        this._context = context;
        //getting shared preference file from context in private mode
        pref = _context.getSharedPreferences(PREF_NAME , PRIVATE_MODE);
        editor = pref.edit();
    }

    //create login session of users
    public void createLoginSession(String customerRegistrationId,String userType, String username,String email,String address,String customerid,String contact,String firstname,String lastname)
    {
        //storing variables in session to display in navigation activity
        editor.putBoolean(IS_LOGIN , true);
        editor.putString(KEY_CUSTREGISTRATIONID,customerRegistrationId);
        editor.putString(KEY_ID , customerid);
        editor.putString(KEY_FIRSTNAME , firstname);
        editor.putString(KEY_LASTNAME , lastname);
        editor.putString(KEY_NAME , username);
        editor.putString(KEY_EMAIL , email);
        editor.putString(KEY_CONTACTNO , contact);
        editor.putString(KEY_ADDRESS , address);
        editor.putString(KEY_USER_TYPE , userType);
        // commit changes to shared preference
        editor.commit();
    }

    //check login method will check user login when user visit application
    //if they are not logged in they are redirected to the login page
    public Boolean checkLogin(){
        int Isloged=0;
        //check login status
        if(! this.isLoggedIn()){
            //user is not logged in redirect to main activity page

            Intent loginIntent = new Intent(_context, MainActivity.class);
            loginIntent.putExtra("loginarea","2");
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //start activity
            _context.startActivity(loginIntent);
            Toast.makeText(_context,"You should Login first",Toast.LENGTH_SHORT).show();
            Isloged=0;
        }
        else
        {
            //user login should remain in the same page
            Isloged=1;
        }
        if(Isloged>0){
            return true;
        }
        else return false;
    }
    //get stored session data
    public HashMap<String,String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        //user name
        user.put(KEY_CUSTREGISTRATIONID , pref.getString(KEY_CUSTREGISTRATIONID, null));
        user.put(KEY_ID ,pref.getString(KEY_ID,null));
        user.put(KEY_NAME , pref.getString(KEY_NAME, null));
        //user email
        user.put(KEY_EMAIL , pref.getString(KEY_EMAIL , null));
        user.put(KEY_CONTACTNO, pref.getString(KEY_CONTACTNO,null));
        user.put(KEY_ADDRESS, pref.getString(KEY_ADDRESS,null));
        user.put(KEY_FIRSTNAME , pref.getString(KEY_FIRSTNAME , null));
        user.put(KEY_LASTNAME , pref.getString(KEY_LASTNAME , null));
        user.put(KEY_USER_TYPE, pref.getString(KEY_USER_TYPE,null));

        //return user
        return user;
    }

    //clear session details
    public void logoutUser(){
        //clearing all user data from shared preferences
        editor.clear();
        editor.commit();

        //after logout redirect user to login activity

        Intent i = new Intent(_context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //start activity
        _context.startActivity(i);

    }

    // Get Login State
    public boolean  isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

}
