/*
 * Shows livestock categories as image-and-name cards in a RecyclerView and opens
 * LivestockVarietiesActivity with the tapped category's name and id. The adapter keeps two list
 * references: livestockList is what is drawn and counted, and filteredList is the full list handed
 * in at construction. The filter always searches filteredList and then swaps livestockList for its
 * result. Each new search text therefore starts from the full set rather than narrowing the
 * previous match.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevan.NAROSeedAccessInformation.R;
import com.zalbevan.NAROSeedAccessInformation.recurrent.Category;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LivestockAdapter extends RecyclerView.Adapter<LivestockAdapter.LivestockHolder> {
    Context context;
    /**
     * Both fields start as the same list object the caller passes in, so items the activity adds
     * to it later are seen through either field until the first filter result replaces
     * livestockList.
     */
    List<Category> livestockList, filteredList;

    public LivestockAdapter(Context context, List<Category> livestockList) {
        this.context = context;
        this.livestockList = livestockList;
        this.filteredList = livestockList;
    }

    public class LivestockHolder extends RecyclerView.ViewHolder{
        ConstraintLayout livestockHolderLayout;
        ImageView livestockImage;
        TextView livestockName;
        public LivestockHolder(View itemView){
            super(itemView);

            livestockHolderLayout = itemView.findViewById(R.id.category_holder_layout);
            livestockImage = itemView.findViewById(R.id.category_image);
            livestockName = itemView.findViewById(R.id.category_name);
        }
    }

    @NonNull
    @Override
    public LivestockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LivestockHolder(LayoutInflater.from(context).inflate(R.layout.single_info_point_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LivestockHolder holder, int position) {
        // Reads from livestockList, the list currently displayed and possibly filtered, so
        // positions agree with getItemCount.
        final Category livestock = livestockList.get(position);
        // Picasso shows the placeholder drawable while the remote image loads into this holder's
        // view.
        Picasso.get().load(livestock.getCategoryImage()).placeholder(R.drawable.sample_naro_image).into(holder.livestockImage);
        holder.livestockName.setText(livestock.getCategoryName());

        //Launch the varieties activity
        holder.livestockHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LivestockVarietiesActivity.class);
                intent.putExtra("livestock_category", livestock.getCategoryName());
                intent.putExtra("livestock_category_id", livestock.getCategoryId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return livestockList.size();
    }

    public Filter getLivestockFilter(){
        return livestockFilter;
    }

    private Filter livestockFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint returns the whole of filteredList, which restores the
            // unfiltered list when the search box is cleared.
            if(constraint != null && constraint.length() > 0){
                String filterPattern = constraint.toString().toLowerCase();
                List<Category> tempList = new ArrayList<>();
                for (Category livestock : filteredList){
                    // Matching is a case-insensitive substring test: typing "ca" keeps a category
                    // named "Cattle", because "cattle" contains "ca".
                    if(livestock.getCategoryName().toLowerCase().contains(filterPattern)){
                        tempList.add(livestock);
                    }
                }
                filterResults.count = tempList.size();
                filterResults.values = tempList;
            }
            else{
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list reference with the filter's result; notifyDataSetChanged
            // then redraws every row, since no per-item change is computed.
            livestockList = (List<Category>)results.values;
            notifyDataSetChanged();
        }
    };
}
