/*
 * Binds seed companies to RecyclerView rows that show name, location, phone and email, with
 * buttons to email or call the company. The location button and a tap anywhere on the row both
 * open SeedCompanyLocationActivity, passing the same four company details as intent extras. The
 * list given to the constructor is shown as is, with no filtering.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyHolder> {

    Context context;
    /**
     * The reference passed in is stored and read at bind time and by getItemCount.
     */
    List<Company> companyList;

    public CompanyAdapter(Context context, List<Company> companyList) {
        this.context = context;
        this.companyList = companyList;
    }

    @Override
    public CompanyAdapter.CompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself.
        return new CompanyHolder(LayoutInflater.from(context).inflate(R.layout.single_seed_company, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyAdapter.CompanyHolder holder, int position) {
        // get company at current position
        final Company company = companyList.get(position);

        // set items to views
        holder.companyName.setText(company.getCompanyName());
        // The company location fills the postalAddress view.
        holder.postalAddress.setText(company.getCompanyLocation());
        holder.contact.setText(company.getCompanyPhone());
        holder.email.setText(company.getCompanyEmail());

        //handle the email event
        holder.emailBtn.setOnClickListener(new View.OnClickListener() {
            // Listeners are set on every bind because holders are recycled; each one captures this
            // position's final company, so a reused row never acts on a previous company.
            @Override
            public void onClick(View v) {

                //send an Email
                Intent email = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes an array, here holding the one company address, and the
                // subject line is prefilled.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{company.getCompanyEmail()});
                email.putExtra(Intent.EXTRA_SUBJECT, "Reason for writing to us...");
                email.setType("message/rfc822");

                context.startActivity(Intent.createChooser(email, "Email via"));
            }
        });


        // handle the call event
        holder.contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call company agent, or open the dialer while the call permission is not granted
                Intent callIntent = new Intent(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                // With CALL_PHONE granted the call starts at once; otherwise ACTION_DIAL only
                // opens the dialer with the number filled in.
                callIntent.setData(Uri.parse("tel:" + company.getCompanyPhone()));
                context.startActivity(callIntent);
            }
        });

        // handle launch seed company activity
        holder.locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent naming the activity class; the four extra keys are the names
                // the activity must read them back by.
                Intent mapIntent = new Intent(context, SeedCompanyLocationActivity.class);
                // pass the company details to the activity
                mapIntent.putExtra("company_name", company.getCompanyName());
                mapIntent.putExtra("company_address", company.getCompanyLocation());
                mapIntent.putExtra("company_phone", company.getCompanyPhone());
                mapIntent.putExtra("company_email", company.getCompanyEmail());
                context.startActivity(mapIntent);
            }
        });

        // handle launch seed company activity when layout holder is clicked
        holder.companyLayoutHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the location button's intent so tapping anywhere on the row opens the
                // same screen.
                Intent mapIntent = new Intent(context, SeedCompanyLocationActivity.class);
                // pass the company details to the activity
                mapIntent.putExtra("company_name", company.getCompanyName());
                mapIntent.putExtra("company_address", company.getCompanyLocation());
                mapIntent.putExtra("company_phone", company.getCompanyPhone());
                mapIntent.putExtra("company_email", company.getCompanyEmail());
                context.startActivity(mapIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the full list passed to the constructor.
        return companyList.size();
    }

    public class CompanyHolder extends RecyclerView.ViewHolder {

        TextView physicalLocation, contact, companyName, postalAddress, email;
        ImageButton contactBtn, emailBtn, locationBtn;
        LinearLayout companyLayoutHolder;

        public CompanyHolder(View itemView) {
            super(itemView);

            companyName = itemView.findViewById(R.id.company_name);
            postalAddress = itemView.findViewById(R.id.postalAddress);
            physicalLocation = itemView.findViewById(R.id.physicalLocation);
            contact = itemView.findViewById(R.id.company_contact);
            email = itemView.findViewById(R.id.company_email);
            contactBtn = itemView.findViewById(R.id.call_company_Btn);
            emailBtn = itemView.findViewById(R.id.send_email_Btn);
            locationBtn = itemView.findViewById(R.id.location_Btn);
            companyLayoutHolder = itemView.findViewById(R.id.company_layout_holder);
        }
    }
}
