/*
 * Turns a list of FishManagement items into RecyclerView rows, each showing the system name and a
 * picture loaded by Picasso. It keeps the list reference it is given, so getItemCount and binding
 * follow that list's current contents. Each holder looks up its two views once, and
 * onBindViewHolder reuses them as rows scroll.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalbevan.NAROSeedAccessInformation.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FishManagementAdapter extends RecyclerView.Adapter<FishManagementAdapter.FishManagementHolder> {
    private Context context;
    private List<FishManagement> fishManagementList;

    public FishManagementAdapter(Context context, List<FishManagement> fishManagementList) {
        this.context = context;
        this.fishManagementList = fishManagementList;
    }

    @Override
    public FishManagementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.single_fish_management_system, parent, false);
        return new FishManagementHolder(v);
    }

    @Override
    public void onBindViewHolder(FishManagementHolder holder, int position) {
        FishManagement management = fishManagementList.get(position);
        holder.managementName.setText(management.getManagementName());

        //use picasso to insert image
        Picasso.get().load("http://files.example/NAROAppFiles/app_files/ManagementImages/" + management.getManagementImage())
                .placeholder(R.drawable.sample_naro_image).into(holder.managementImage);
    }

    @Override
    public int getItemCount() {
        return fishManagementList.size();
    }

    public class FishManagementHolder extends RecyclerView.ViewHolder {
        RoundedImageView managementImage;
        TextView managementName;


        public FishManagementHolder(View itemView) {
            super(itemView);

            managementImage = itemView.findViewById(R.id.fish_management_image);
            managementName = itemView.findViewById(R.id.fish_management_name);
        }
    }
}
