/*
 * Binds each Livestock breed to a row showing its name and image, and opens
 * LivestockVarietyPreviewActivity when the row is tapped. The intent carries the breed's own
 * fields plus its category name and id. The adapter is not handed those two values; it reads them
 * from default shared preferences, where LivestockVarietiesActivity stores them before it loads
 * breeds.
 */
package com.zalbevan.NAROSeedAccessInformation.livestock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevan.NAROSeedAccessInformation.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LivestockVarietyAdapter extends RecyclerView.Adapter<LivestockVarietyAdapter.LivestockVarietyHolder> {
    Context context;
    /**
     * Same list object the activity fills, so rows appear once the activity adds items and
     * attaches this adapter.
     */
    List<Livestock> breedList;
    /**
     * Assigned on each bind rather than in the constructor, and reused only within that bind.
     */
    SharedPreferences preferences;

    public LivestockVarietyAdapter(Context context, List<Livestock> breedList) {
        this.context = context;
        this.breedList = breedList;
    }

    public class LivestockVarietyHolder extends RecyclerView.ViewHolder{
        LinearLayout breedHolder;
        ImageView breedImg;
        TextView breedName;

        public LivestockVarietyHolder(@NonNull View itemView) {
            super(itemView);

            breedHolder = itemView.findViewById(R.id.single_variety_holder);
            breedImg = itemView.findViewById(R.id.variety_image);
            breedName = itemView.findViewById(R.id.variety_name);
        }
    }
    @NonNull
    @Override
    public LivestockVarietyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LivestockVarietyHolder(LayoutInflater.from(context).inflate(R.layout.single_variety, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LivestockVarietyHolder holder, int position) {
        final Livestock breed = breedList.get(position);
        holder.breedName.setText(breed.getBreedName());
        // Picasso shows the app icon as a placeholder while the breed image loads into this row.
        Picasso.get().load(breed.getBreedImage()).placeholder(R.drawable.ic_naro_icon).into(holder.breedImg);

        //Category of the listed breeds
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Written by LivestockVarietiesActivity before each fetch; this is an empty string
        // if never written. The values are read on each bind and captured by the click listener
        // below.
        final String categoryName = preferences.getString("livestock_category", "");
        final String categoryID = preferences.getString("livestock_category_id", "");

        //Launch details
        holder.breedHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys here must match the ones LivestockVarietyPreviewActivity reads; a
                // renamed key arrives there as null.
                Intent intent = new Intent(context, LivestockVarietyPreviewActivity.class);
                intent.putExtra("breed_category_name", categoryName);
                intent.putExtra("breed_category_id", categoryID);
                intent.putExtra("breed_id", breed.getBreedID());
                intent.putExtra("breed_name", breed.getBreedName());
                intent.putExtra("breed_image", breed.getBreedImage());
                intent.putExtra("breed_attributes", breed.getBreedAttributes());
                intent.putExtra("breed_benefits", breed.getBreedBenefits());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it reflects whatever the activity has added so far.
        return breedList.size();
    }
}
