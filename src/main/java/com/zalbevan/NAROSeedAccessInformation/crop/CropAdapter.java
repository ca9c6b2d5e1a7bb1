/*
 * Feeds a RecyclerView with crop categories, one row per Category showing its image and name. Two
 * fields share the work: filteredList is the full list the search scans, and cropList is what rows
 * are counted and bound from. The Filter's publishResults replaces cropList with each result and
 * redraws. Tapping a row starts CropVarietiesActivity with the category's id, name and image URL
 * as extras.
 */
package com.zalbevan.NAROSeedAccessInformation.crop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.zalbevan.NAROSeedAccessInformation.recurrent.Category;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.CropHolder> {
    /**
     * Both start as the caller's own list object, so items the caller adds later show up in both
     * until the first filter result replaces cropList.
     */
    List<Category> cropList, filteredList;
    Context context;
    private Filter cropFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Matching is a lowercase substring test on the name: "MA" becomes "ma" and keeps
            // "Maize" and "Tomato". A null or empty query returns the full list object itself, not
            // a copy.
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toLowerCase();
                List<Category> filteredData = new ArrayList<>();
                for (Category crop : filteredList) {
                    if (crop.getCategoryName().toLowerCase().contains(constraint)) {
                        filteredData.add(crop);
                    }
                }
                filterResults.count = filteredData.size();
                filterResults.values = filteredData;
            } else {
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering stores only List<Category> values. The
            // Filter class calls this on the main thread after filtering has run on a worker
            // thread.
            cropList = (List<Category>) results.values;
            notifyDataSetChanged();
        }
    };

    public CropAdapter(Context context, List<Category> cropList) {
        this.context = context;
        this.cropList = cropList;
        this.filteredList = cropList;
    }

    @NonNull
    @Override
    public CropHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CropHolder(LayoutInflater.from(context).inflate(R.layout.single_info_point_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CropHolder holder, int position) {
        // Position indexes the current, possibly filtered, list rather than the full one.
        Category crop = cropList.get(position);

        // Picasso loads in the background and shows the placeholder until the image arrives.
        Picasso.get().load(crop.getCategoryImage()).placeholder(R.drawable.sample_naro_image).into(holder.categoryImage);
        holder.categoryName.setText(crop.getCategoryName());

        holder.categoryHolderLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CropVarietiesActivity.class);
                // CropVarietiesActivity reads these three keys from its extras in onCreate.
                intent.putExtra("crop_id", crop.getCategoryId());
                intent.putExtra("crop_name", crop.getCategoryName());
                intent.putExtra("crop_image", crop.getCategoryImage());
                context.startActivity(intent);
            }
        });
    }

    public Filter getCropFilter() {
        return cropFilter;
    }

    @Override
    public int getItemCount() {
        return cropList.size();
    }

    public class CropHolder extends RecyclerView.ViewHolder {
        ConstraintLayout categoryHolderLayout;
        RoundedImageView categoryImage;
        TextView categoryName;

        public CropHolder(@NonNull View itemView) {
            super(itemView);
            categoryHolderLayout = itemView.findViewById(R.id.category_holder_layout);
            categoryImage = itemView.findViewById(R.id.category_image);
            categoryName = itemView.findViewById(R.id.category_name);
        }
    }
}
