/*
 * Backs the tree category list with a search filter. The adapter keeps two references: the full
 * list it was built with and the list currently displayed. Typing in the search box calls the
 * filter, which matches against the full list and swaps the displayed list before refreshing.
 * Tapping a row opens TreeVarietyActivity with that category's id and name.
 */
package com.zalbevan.NAROSeedAccessInformation.tree;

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

public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.TreeHolder> {

    Context context;
    /**
     * The list currently displayed; binding and item count read it, and publishResults replaces it
     * with each filter result.
     */
    List<Category> treeList;

    /**
     * Despite its name, this is the unfiltered source. It is the same instance as the caller's
     * list, so categories the activity adds later are visible here too.
     */
    List<Category> filteredList;

    public TreeAdapter(Context context, List<Category> treeList) {
        this.context = context;
        this.treeList = treeList;
        filteredList = treeList;
    }

    @NonNull
    @Override
    public TreeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_info_point_category,parent,false);
        return new TreeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TreeHolder holder, int position) {
        // The position indexes the displayed, possibly filtered list, not the full one.
        final Category tree = treeList.get(position);
        Picasso.get().load(tree.getCategoryImage()).placeholder(R.drawable.sample_naro_image).into(holder.treeImage);
        holder.treeName.setText(tree.getCategoryName());

        // TreeVarietyActivity reads these two extras in its onCreate, so the key names must match
        // there.
        holder.treeHolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,TreeVarietyActivity.class);
                intent.putExtra("category_id",tree.getCategoryId());
                intent.putExtra("category_name",tree.getCategoryName());
                context.startActivity(intent);
            }
        });

    }


    /**
     * Android's Filter runs performFiltering off the UI thread and publishResults on it. Only
     * publishResults touches the list the RecyclerView reads.
     */
    private Filter treeFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filteredResults = new FilterResults();
            // A null or empty query restores the whole list. Clearing the search box therefore
            // shows every category again.
            if (charSequence != null && charSequence.length() >0 ) {


                // Matching is a case-insensitive substring test. For example, the query "MAN"
                // becomes "man" and matches the name "Mango".
                String filterPattern = charSequence.toString().toLowerCase();
                List<Category> list = new ArrayList<>();

                // Each search starts from the full list rather than the previous result, so
                // deleting characters widens the matches again.
                for ( Category aCategory : filteredList ) {
                    if ( aCategory.getCategoryName().toLowerCase().contains(filterPattern) ) {
                        list.add( aCategory );
                    }
                }

                filteredResults.count = list.size();
                filteredResults.values = list;


            } else {
                filteredResults.count = filteredList.size();
                filteredResults.values = filteredList;
            }

            return filteredResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The values always come from performFiltering, which stores a List<Category> on both
            // branches.
            treeList = (List<Category>) filterResults.values;
            notifyDataSetChanged();

        }
    };

    public Filter getTreeFilter() { return treeFilter; }

    @Override
    public int getItemCount() {
        return treeList.size();
    }

    public class TreeHolder extends RecyclerView.ViewHolder {
        ConstraintLayout treeHolderLayout;
        ImageView treeImage;
        TextView treeName;
        public TreeHolder(@NonNull View itemView) {
            super(itemView);

            treeHolderLayout = itemView.findViewById(R.id.category_holder_layout);
            treeImage = itemView.findViewById(R.id.category_image);
            treeName = itemView.findViewById(R.id.category_name);

        }
    }
}
