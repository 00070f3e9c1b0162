/*
 * Shows a searchable list of Album items as cards in a RecyclerView, binding only each item's
 * medicine name into the title view. Two lists are held: albumlist is the full set given to the
 * constructor, and albumListFiltered is the one displayed. getFilter rebuilds the displayed list
 * from the full one by case-insensitive substring match on the medicine name, then refreshes every
 * row. Tapping a card passes the Album at that position in the displayed list to the
 * MedicineAdapterListener.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.MyViewHolder> implements Filterable {
    private Context mContext;
    /**
     * Overwritten on every bind, so it holds the item most recently bound, not the item the user
     * selected.
     */
    Album album;
    private List<Album> albumlist;
    public TextView buynowbtn, viewdetails, targetedtextview1, targetedtextview2;
    public RelativeLayout parentlayout;
    Sessionmanagement session;

    private MedicineAdapterListener listener;
    private List<Album> albumListFiltered;
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title, unitcost, availstatus;
        public ImageView thumbnail, overflow;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the Album comes from whichever filtered
                    // list is displayed at that moment.
                    listener.onAlbumSelected(albumListFiltered.get(getAdapterPosition()));
                }
            });
        }

        @Override
        public void onClick(View view) {
            session= new Sessionmanagement(view.getContext());
        }
    }

    public MedicineAdapter(Context mContext, List<Album> albumList, MedicineAdapterListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.albumlist = albumList;
        // Both fields start as the same list reference, so until a filter runs the displayed list
        // is the full list.
        this.albumListFiltered = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, RecyclerView attaches the card itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cardview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        album = albumListFiltered.get(position);
        holder.title.setText(album.getMedicine_name());
    }

    @Override
    public int getItemCount() {
        // The count follows the displayed list, so it shrinks while a filter is applied.
        return albumListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // runs on a worker thread: the shown list is swapped only in publishResults
                String charString = charSequence.toString();
                List<Album> filtered;
                if (charString.isEmpty()) {
                    // An empty query restores the full list object itself, not a copy.
                    filtered = albumlist;
                } else {
                    List<Album> medicinefiltterList = new ArrayList<>();
                    for (Album medicinealbum : albumlist) {
                        // Both sides are lower-cased before contains, so the query "ASHWA" keeps
                        // an item named "Ashwagandha".
                        if (medicinealbum.getMedicine_name().toLowerCase().contains(charString.toLowerCase())) {
                            medicinefiltterList.add(medicinealbum);
                        }
                    }
                    filtered = medicinefiltterList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                albumListFiltered = (ArrayList<Album>) filterResults.values;
                // notifyDataSetChanged redraws every row, because no per-item changes are
                // computed.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by the screen that creates the adapter, to react when a card is tapped.
     */
    public interface MedicineAdapterListener {
        void onAlbumSelected(Album album);
    }
}
