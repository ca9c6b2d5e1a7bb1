/*
 * Shows ProductionRequirement items as one text row each in a RecyclerView. onCreateViewHolder
 * inflates the row layout, the holder finds its TextView once, and onBindViewHolder copies the
 * name of the item at that position into it. The list is kept by reference, so its current size is
 * the item count.
 */
package com.zalbevan.NAROSeedAccessInformation.recurrent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevan.NAROSeedAccessInformation.R;

import java.util.List;

public class ProductionRequirementAdapter extends RecyclerView.Adapter<ProductionRequirementAdapter.ProductionRequirementHolder> {

    Context context;
    List<ProductionRequirement> productionRequirements;


    public ProductionRequirementAdapter(Context context, List<ProductionRequirement> productionRequirements) {
        this.context = context;
        this.productionRequirements = productionRequirements;
    }

    @NonNull
    @Override
    public ProductionRequirementHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView attaches the row itself, and the parent only
        // supplies layout params.
        return new ProductionRequirementHolder(LayoutInflater.from(context).
                inflate(R.layout.single_production_requirements, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductionRequirementHolder holder, int position) {
        // The position always lies between 0 and size minus 1, because getItemCount reports the
        // list size.
        holder.requirementName.setText(productionRequirements.get(position).getRequirementName());
    }

    @Override
    public int getItemCount() {
        return productionRequirements.size();
    }

    public class ProductionRequirementHolder extends RecyclerView.ViewHolder{

        TextView requirementName;

        public ProductionRequirementHolder(@NonNull View itemView) {
            super(itemView);

            // The lookup runs once per inflated row, and every later bind reuses the field.
            requirementName = itemView.findViewById(R.id.production_requirement);
        }
    }
}
