/*
 * Lets a user type an order id to see that order's customer details, then load the items of that
 * customer's order into a list. The track button fills the detail views and stores the customer id
 * and type in fields, and the view-items button reads those fields for its query, so tracking must
 * run first for the items query to get real values. Both lookups go through
 * SbaAyurvedSqlserverDBHelper, which returns JSON text that is parsed here. Two slide animations
 * move a footer layout up or down and then re-pin it with new layout params.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackOrderActivity extends AppCompatActivity {
    Toolbar trackordertoolbar;
    private MedicineCartitemsAdapter mcrtitmsAdapter;
    private List<Cartitems> medicinecartitemslist;
    private RecyclerView recycler_view;

    RelativeLayout rl_footer;
    ImageView iv_header;
    boolean isBottom = true;

    SbaAyurvedSqlserverDBHelper sbadb;
    ArrayList<HashMap<String, String>> finalitemList;
    ArrayList<HashMap<String, String>> orderdetaillist;
    EditText orderid;
    LinearLayout orderdata;
    RelativeLayout itemsincart;
    Button viewcartlist;
    Button btntrack;
    TextView txtcustomername,txtcustomertype,txtorderdate,txtordertime,txtaddress,txtmobile,txtitemtotalcount;
    /**
     * Set only by preparecustomerdata; until then both are null, and preparemcartitemsdata passes
     * those nulls to the item query.
     */
    String txtcust_id,usertype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);

        trackordertoolbar = (Toolbar)findViewById(R.id.trackordertoolbar);
        setSupportActionBar(trackordertoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sbadb = new SbaAyurvedSqlserverDBHelper();
        orderdata = (LinearLayout)findViewById(R.id.orderdata);
        orderid = (EditText)findViewById(R.id.orderid);
        txtcustomername = (TextView) findViewById(R.id.txtcustomername);
        txtcustomertype = (TextView) findViewById(R.id.txtcustomertype);
        txtorderdate = (TextView) findViewById(R.id.txtorderdate);
        txtordertime = (TextView) findViewById(R.id.txtordertime);
        txtaddress = (TextView) findViewById(R.id.txtaddress);
        txtmobile = (TextView) findViewById(R.id.txtmobile);
        txtitemtotalcount = (TextView) findViewById(R.id.txtitemtotalcount);
        itemsincart = (RelativeLayout)findViewById(R.id.itemsincart);

        btntrack = (Button) findViewById(R.id.btntrack);
        btntrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preparecustomerdata();
            }
        });

        viewcartlist = (Button) findViewById(R.id.viewcartlist);
        viewcartlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh list, adapter and layout manager and rebinds the
                // RecyclerView, so earlier items are dropped rather than appended to.
                medicinecartitemslist = new ArrayList<>();
                mcrtitmsAdapter = new MedicineCartitemsAdapter(getApplicationContext(), medicinecartitemslist);
                recycler_view = (RecyclerView) findViewById(R.id.cartitems_recycler_view);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recycler_view.setLayoutManager(mLayoutManager);
                recycler_view.setItemAnimator(new DefaultItemAnimator());
                recycler_view.setAdapter(mcrtitmsAdapter);
                preparemcartitemsdata();
                // The items panel is shown even when the fetch failed and the list stayed empty,
                // because the failure is caught inside preparemcartitemsdata.
                itemsincart.setVisibility(View.VISIBLE);
            }
        });
    }

    private void preparemcartitemsdata() {

        medicinecartitemslist.clear();
        finalitemList= new ArrayList<>();

        try {
            // Expects an object holding a finalitemlist array whose entries carry rowitemid,
            // medicine_name, pack_size and itemquantity as strings.
            JSONObject jobj = new JSONObject(sbadb.getDatafromdb(txtcust_id,usertype));
            JSONArray jsonarry = jobj.getJSONArray("finalitemlist");
            for(int i=0; i<jsonarry.length(); i++) {
                Cartitems cartitems = new Cartitems();
                JSONObject obj = jsonarry.getJSONObject(i);
                cartitems.setId(obj.getString("rowitemid"));
                cartitems.setTitle(obj.getString("medicine_name"));
                cartitems.setPacksize(obj.getString("pack_size"));
                cartitems.setQuantity(obj.getString("itemquantity"));
                // Items are added one at a time, so if the third entry lacks a key, the first two
                // stay in the list and the error message is shown as a toast.
                medicinecartitemslist.add(cartitems);
            }
        }catch(Exception e){
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
        }


    }

    private void preparecustomerdata() {
        orderdetaillist= new ArrayList<>();
        try {
            // The typed order id goes to the lookup as raw text; the reply must hold a
            // fetchorderdetail array, or getJSONArray throws and the message is shown as a toast.
            JSONObject jobj = new JSONObject(sbadb.getDatafromdbOrderid(orderid.getText().toString()));
            JSONArray jsonarry = jobj.getJSONArray("fetchorderdetail");
            // Each row overwrites the same views and fields, so with several rows the last one
            // wins; with an empty array nothing changes, and the details panel keeps its previous
            // visibility.
            for(int i=0; i<jsonarry.length(); i++) {
                JSONObject obj = jsonarry.getJSONObject(i);
                txtcustomername.setText(obj.getString("cust_name"));
                txtcustomertype.setText(obj.getString("cust_type"));
                txtorderdate.setText(obj.getString("date"));
                txtordertime.setText(obj.getString("time"));
                txtaddress.setText(obj.getString("address"));
                txtmobile.setText(obj.getString("contactno"));
                txtitemtotalcount.setText(obj.getString("count"));
                txtcust_id = obj.getString("cust_id");
                usertype = obj.getString("cust_type");
                orderdata.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public and taking a View, as an android:onClick handler named in a layout must be; edit and
     * delete both just refuse with the same message.
     */
    public void myClickHandlerEdit(View view) {
        Toast.makeText(getApplicationContext(),"You cannot edit items after order placed",Toast.LENGTH_SHORT).show();
    }

    public void myClickHandlerdelete(View view) {
        Toast.makeText(getApplicationContext(),"You cannot edit items after order placed",Toast.LENGTH_SHORT).show();

    }

    /**
     * Moves the footer up by five times its parent's height over five seconds; with a 1000 px
     * parent it ends 5000 px above where it started. fillAfter holds that end position until the
     * listener replaces it.
     */
    public void SlideToAbove() {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -5.0f);

        slide.setDuration(5000);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        rl_footer.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the held translation first, then swaps in params of the same measured
                // size pinned to the parent's top, so the final position comes from layout rather
                // than from the animation.
                rl_footer.clearAnimation();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        rl_footer.getWidth(), rl_footer.getHeight());
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rl_footer.setLayoutParams(lp);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

// for slide to down

    public void SlideToDown() {
        // Same pattern downward: 5.2 parent heights in 400 ms, then re-pinned to the parent's
        // bottom with a top margin equal to the footer's width.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 5.2f);

        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        rl_footer.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_footer.clearAnimation();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        rl_footer.getWidth(), rl_footer.getHeight());
                lp.setMargins(0, rl_footer.getWidth(), 0, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl_footer.setLayoutParams(lp);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

}
