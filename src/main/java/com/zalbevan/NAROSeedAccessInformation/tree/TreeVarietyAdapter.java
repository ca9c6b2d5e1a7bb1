/*
 * Fills a RecyclerView with tree varieties, one single_variety row per Tree. Picasso loads each
 * variety's image, showing the app icon until it arrives, and the row shows the variety name.
 * Tapping a row opens TreeVarietyPreviewActivity. It passes that variety's fields, plus the
 * category id and name read from default SharedPreferences under "category_tree_id" and
 * "category_tree_name". The list given to the constructor is held and read directly at bind time,
 * so row positions follow the list as it stands then.
 */
package com.zalbevan.NAROSeedAccessInformation.tree;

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

public class TreeVarietyAdapter extends RecyclerView.Adapter<TreeVarietyAdapter.TreeVarietyHolder> {
    /**
     * Held by reference, so getItemCount and onBindViewHolder see later changes to this list, but
     * rows only refresh once the adapter is notified.
     */
    List<Tree> varietyList;
    Context context;

    /**
     * Re-fetched on every bind; the field just keeps the most recent reference.
     */
    SharedPreferences preferences;

    public TreeVarietyAdapter(Context context, List<Tree> varietyList){
        this.varietyList = varietyList;
        this.context = context;
    }

    @NonNull
    @Override
    public TreeVarietyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new TreeVarietyHolder(LayoutInflater.from(context).inflate(R.layout.single_variety, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TreeVarietyHolder holder, int position) {
        // Final so the click listener below can capture this position's Tree.
        final Tree tree = varietyList.get(position);
        Picasso.get()
                .load(tree.getTree_variety_image())
                .placeholder(R.drawable.ic_naro_icon)
                .into(holder.treeImage);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys give "" rather than null, so the preview always receives a category string.
        final String treeCategoryId = preferences.getString("category_tree_id", "");
        final String treeCategoryName = preferences.getString("category_tree_name", "");

        // Each bind sets a new listener, replacing the one left on a recycled holder, so a tap
        // opens the Tree bound last.
        holder.treeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TreeVarietyPreviewActivity.class);
                intent.putExtra("tree_category_id", treeCategoryId);
                intent.putExtra("tree_category_name", treeCategoryName);
                intent.putExtra("tree_id", tree.getTree_variety_id());
                intent.putExtra("tree_name", tree.getTree_variety_name());
                intent.putExtra("tree_image", tree.getTree_variety_image());
                intent.putExtra("tree_attributes", tree.getTree_variety_attributes());
                intent.putExtra("tree_benefits", tree.getTree_variety_benefits());
                context.startActivity(intent);
            }
        });
        holder.treeName.setText(tree.getTree_variety_name());
    }

    @Override
    public int getItemCount() {
        return varietyList.size();
    }

    public class TreeVarietyHolder extends RecyclerView.ViewHolder {
        ImageView treeImage;
        TextView treeName;
        LinearLayout treeHolder;

        public TreeVarietyHolder(@NonNull View itemView) {
            super(itemView);
            treeHolder = itemView.findViewById(R.id.single_variety_holder);
            treeImage = itemView.findViewById(R.id.variety_image);
            treeName = itemView.findViewById(R.id.variety_name);
        }
    }
}
