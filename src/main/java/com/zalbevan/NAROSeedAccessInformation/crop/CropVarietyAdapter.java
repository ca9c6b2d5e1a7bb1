/*
 * Feeds a RecyclerView with crop varieties, one row per Crop showing its image and name, and lets
 * a search narrow the rows by variety name or year. As in CropAdapter, filteredList is the full
 * list the search scans and cropVarietyList is what rows are counted and bound from; each filter
 * result replaces cropVarietyList. Binding also reads the current category's id and name from the
 * default SharedPreferences. A tap starts CropVarietyPreviewActivity with those values plus the
 * variety's details as extras.
 */
package com.zalbevan.NAROSeedAccessInformation.crop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CropVarietyAdapter extends RecyclerView.Adapter<CropVarietyAdapter.CropVarietyHolder> {
    /**
     * Both start as the caller's list object, so varieties the activity adds later appear in both
     * until the first filter result replaces cropVarietyList.
     */
    List<Crop> cropVarietyList, filteredList;
    Context context;
    private Filter cropVarietyFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                constraint = constraint.toString().toLowerCase();
                List<Crop> filteredData = new ArrayList<>();
                for (Crop crop : filteredList) {
                    // A row is kept if either field contains the lowercase query. For example,
                    // "20" keeps every variety with a year like "2015", as well as any whose name
                    // contains "20". Both getters must return non-null, since toLowerCase is
                    // called on each.
                    if ((crop.getCropVarietyName().toLowerCase().contains(constraint)) || (crop.getCropVarietyYear().toLowerCase().contains(constraint))) {
                        filteredData.add(crop);
                    }
                }
                filterResults.count = filteredData.size();
                filterResults.values = filteredData;
            } else {
                filterResults.count = filteredList.size();
                // An empty or null query returns the full list object itself.
                filterResults.values = filteredList;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering stores only List<Crop> values, and the
            // redraw then reads the new list.
            cropVarietyList = (List<Crop>) results.values;
            notifyDataSetChanged();
        }
    };

    public CropVarietyAdapter(Context context, List<Crop> cropVarietyList) {
        this.context = context;
        this.cropVarietyList = cropVarietyList;
        this.filteredList = cropVarietyList;
    }

    @NonNull
    @Override
    public CropVarietyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CropVarietyHolder(LayoutInflater.from(context).inflate(R.layout.single_variety, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CropVarietyHolder holder, int position) {
        // Position indexes the current, possibly filtered, list.
        Crop crop = cropVarietyList.get(position);

        // Category details come from preferences on every bind, not from this adapter's data. They
        // reflect what CropVarietiesActivity stored for the category it last opened.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String CropCategoryImage = preferences.getString("crop_category_image", "");
        String CropID = preferences.getString("crop_category_id", "");
        String CropName = preferences.getString("crop_category_name", "");

        // A bare base URL means the variety has no image of its own
        if (crop.getCropVarietyImage().equals("http://app-host.example/NAROAppFiles/app_files/CropVarietyImages/")) {
            // Shows the app's bundled icon instead of downloading an image.
            Picasso.get().load(R.drawable.naro_icon).into(holder.varietyImage);
        } else {
            // Picasso loads the URL in the background and sets the image when it arrives.
            Picasso.get().load(crop.getCropVarietyImage()).into(holder.varietyImage);
        }

        holder.varietyName.setText(crop.getCropVarietyName());

        holder.varietyHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CropVarietyPreviewActivity.class);
                // CropID and CropName are the preference values read above, captured when this row
                // was bound.
                intent.putExtra("category_crop_id", CropID);
                intent.putExtra("category_crop_name", CropName);

                // The remaining extras come from this row's Crop.
                intent.putExtra("variety_id", crop.getCropVarietyId());
                intent.putExtra("variety_name", crop.getCropVarietyName());
                intent.putExtra("variety_image", crop.getCropVarietyImage());
                intent.putExtra("variety_attributes", crop.getCropVarietyAttributes());
                intent.putExtra("variety_benefits", crop.getCropVarietyBenefits());
                intent.putExtra("variety_institute", crop.getCropVarietyInstitute());
                context.startActivity(intent);
            }
        });

    }

    public Filter getCropVarietyFilter() {
        return cropVarietyFilter;
    }

    @Override
    public int getItemCount() {
        return cropVarietyList.size();
    }

    public class CropVarietyHolder extends RecyclerView.ViewHolder {
        LinearLayout varietyHolder;
        RoundedImageView varietyImage;
        TextView varietyName;

        public CropVarietyHolder(@NonNull View itemView) {
            super(itemView);
            varietyHolder = itemView.findViewById(R.id.single_variety_holder);
            varietyImage = itemView.findViewById(R.id.variety_image);
            varietyName = itemView.findViewById(R.id.variety_name);
        }
    }
}
