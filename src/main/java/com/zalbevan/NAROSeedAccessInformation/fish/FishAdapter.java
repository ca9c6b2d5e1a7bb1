/*
 * Binds a list of Category items as fish rows with an image and a name. Tapping a row opens
 * FishVarietyPreviewActivity with that item's name, id and image as extras. Two references are
 * kept: fishList holds the rows shown, and filteredList keeps the list given at construction. The
 * Filter searches filteredList, points fishList at the matches and refreshes, so the row count and
 * positions always follow the latest filter result.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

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

public class FishAdapter extends RecyclerView.Adapter<FishAdapter.FishHolder> {

    /**
     * Both lists start as the same object. publishResults later points fishList at a new list
     * while filteredList stays the constructor's list, so every search runs over all items.
     */
    Context context;
    List<Category> fishList;
    List<Category> filteredList;

    public FishAdapter(Context context, List<Category> fishList) {
        this.context = context;
        this.fishList = fishList;
        filteredList = fishList;
    }

    @NonNull
    @Override
    public FishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FishHolder(LayoutInflater.from(context).inflate(R.layout.single_info_point_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FishHolder holder, int position) {
        // The position indexes fishList, which is the current filter result and not the full list.
        Category fish = fishList.get(position);
        Picasso.get().load(fish.getCategoryImage()).placeholder(R.drawable.sample_naro_image).into(holder.fishImage);
        holder.fishName.setText(fish.getCategoryName());
        // The listener is replaced on each bind and captures this row's item, so a recycled row
        // opens its current fish.
        holder.fishHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open details Activity
                Intent intent = new Intent(context, FishVarietyPreviewActivity.class);
                intent.putExtra("fish_name", fish.getCategoryName());
                intent.putExtra("fish_category_id", fish.getCategoryId());
                intent.putExtra("fish_category_image",fish.getCategoryImage());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows fishList, so it shrinks when a filter matches fewer items.
        return fishList.size();
    }

    public class FishHolder extends RecyclerView.ViewHolder {
        ConstraintLayout fishHolderLayout;
        ImageView fishImage;
        TextView fishName;
        public FishHolder(@NonNull View itemView) {
            super(itemView);
            fishHolderLayout = itemView.findViewById(R.id.category_holder_layout);
            fishImage = itemView.findViewById(R.id.category_image);
            fishName = itemView.findViewById(R.id.category_name);
        }
    }

    public Filter getFishFilter(){
        return fishFilter;
    }
    private Filter fishFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // A null or empty constraint returns the full list, which clears any earlier search.
            if(constraint == null || constraint.length() <= 0){
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            }else{
                // Matching is a case-insensitive substring test, so "til" matches "Tilapia"
                // because "tilapia" contains "til".
                String filterPattern = constraint.toString().toLowerCase();
                List<Category> filteredFish = new ArrayList<>();
                for(Category fish: filteredList){
                    if(fish.getCategoryName().toLowerCase().contains(filterPattern)){
                        filteredFish.add(fish);
                    }
                }
                filterResults.count = filteredFish.size();
                filterResults.values = filteredFish;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and this method on the UI thread.
            // The cast holds because performFiltering always stores a List of Category.
            fishList = (List<Category>) results.values;
            notifyDataSetChanged();
        }
    };
}
