/*
 * Shows cart entries in a RecyclerView, one inflated cartitemsorw row per Cartitems element.
 * onCreateViewHolder inflates a row, and the holder looks up its four TextViews once.
 * onBindViewHolder then fills those views from the list element at the given position, so recycled
 * rows are rewritten rather than inflated again. The adapter reads the list passed to its
 * constructor, so a caller changes what is shown by editing that list and notifying the adapter.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class MedicineCartitemsAdapter extends RecyclerView.Adapter<MedicineCartitemsAdapter.MyViewHolder> {

    private List<Cartitems> medicineCartitemsList;
    public TextView packsize,medicintitle,rowid,quantity;
    private  Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView rowid,medicintitle,packsize,quantity;

        public MyViewHolder(View view) {
            super(view);

            // Looking the views up here, once per holder, saves a findViewById call on every bind.
            rowid = (TextView) view.findViewById(R.id.rowid);
            medicintitle = (TextView) view.findViewById(R.id.medicintitle);
            packsize = (TextView) view.findViewById(R.id.packsize);
            quantity = (TextView) view.findViewById(R.id.quantity);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                }
            });


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cartitemsorw, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        Cartitems  cartitems = medicineCartitemsList.get(position);

        holder.rowid.setText(cartitems.getId());
        holder.medicintitle.setText(cartitems.gettitle());
        holder.packsize.setText(cartitems.getPacksize());
        holder.quantity.setText(cartitems.getQuantity());


    }

    @Override
    public int getItemCount() {
        return medicineCartitemsList.size();
    }


    public MedicineCartitemsAdapter( Context mContext,List<Cartitems> medicineCartitemsList) {

        this.mContext = mContext;
        // Only the reference is stored, so later changes the caller makes to this list are what
        // getItemCount and onBindViewHolder see.
        this.medicineCartitemsList = medicineCartitemsList;
    }



}
