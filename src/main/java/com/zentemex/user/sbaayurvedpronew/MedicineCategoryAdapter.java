/*
 * Lists medicine category titles in a RecyclerView, one medicinecategoryrow per MedicineCategory.
 * Rows are inflated in onCreateViewHolder, and onBindViewHolder writes the title of the element at
 * the bound position into the holder's cached TextView. The adapter keeps the caller's list
 * itself, so items added to it appear once the caller notifies the adapter.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class MedicineCategoryAdapter extends RecyclerView.Adapter<MedicineCategoryAdapter.MyViewHolder> {

    private List<MedicineCategory> medicineCategoryList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView medicinecategorytitle;

        public MyViewHolder(View view) {
            super(view);
            medicinecategorytitle = (TextView) view.findViewById(R.id.medicinecategorytitle);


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
                .inflate(R.layout.medicinecategoryrow, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        MedicineCategory m = medicineCategoryList.get(position);

        // Only the title is shown; the id stays in the list so the caller can use it when a row is
        // tapped.
        holder.medicinecategorytitle.setText(m.gettitle());


    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list, so an empty list shows no rows.
        return medicineCategoryList.size();
    }



    public MedicineCategoryAdapter(List<MedicineCategory> medicineCategoryList) {
        this.medicineCategoryList = medicineCategoryList;
    }



}
