/*
 * Fills RecyclerView rows with a company's name, location, phone and email, taken from a list of
 * Company objects given at construction. Rows are inflated from one layout and their four text
 * views are looked up once per holder. Each bind then only copies the four strings of the company
 * at that position.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SeedVarietyCompanyAdapter extends RecyclerView.Adapter<SeedVarietyCompanyAdapter.SeedVarietyCompanyHolder> {
    private Context context;
    private List<Company> companyList;

    /**
     * The list is read on every bind and count, so changes to it appear after the RecyclerView is
     * notified.
     */
    public SeedVarietyCompanyAdapter(Context context, List<Company> companyList) {
        this.context = context;
        this.companyList = companyList;
    }

    @Override
    public SeedVarietyCompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_variety_seed_company_layout,parent,false);
        return new SeedVarietyCompanyHolder(view);

    }

    @Override
    public void onBindViewHolder(SeedVarietyCompanyAdapter.SeedVarietyCompanyHolder holder, int position) {

        // Each bind sets all four fields, so a recycled row never keeps text from an earlier
        // company.
        final Company company = companyList.get(position);
        holder.companyPhone.setText(company.getCompanyPhone());
        holder.companyName.setText(company.getCompanyName());
        holder.companyLocation.setText(company.getCompanyLocation());
        holder.companyEmail.setText(company.getCompanyEmail());
    }

    @Override
    public int getItemCount() {
        // Row count is the list size; an empty list shows no rows.
        return companyList.size();
    }

    public class SeedVarietyCompanyHolder extends RecyclerView.ViewHolder {
        TextView companyEmail, companyLocation, companyName, companyPhone;

        public SeedVarietyCompanyHolder(View itemView) {
            super(itemView);
            companyEmail = itemView.findViewById(R.id.variety_seed_company_email);
            companyLocation = itemView.findViewById(R.id.variety_seed_company_location);
            companyName = itemView.findViewById(R.id.variety_seed_company_name);
            companyPhone = itemView.findViewById(R.id.variety_seed_company_phone);
        }
    }
}
