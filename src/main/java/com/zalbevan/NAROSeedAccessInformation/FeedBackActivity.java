/*
 * A form that collects a name, email, phone number, subject and message and posts them as one
 * feedback message. The send button calls sendFeedback, which reads the fields at that moment and
 * posts three body parameters. On success it shows a toast and clears every field. On error it
 * shows a different toast and leaves the fields filled.
 */
package com.zalbevan.NAROSeedAccessInformation;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

public class FeedBackActivity extends AppCompatActivity {

    TextView nameTxt,emailTxt,numberTxt,subjectTxt,messageTxt;
    Button sendBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Keeps the keyboard hidden when the screen opens, until the user taps into a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AndroidNetworking.initialize(this);

        nameTxt = findViewById(R.id.feedback_name);
        emailTxt = findViewById(R.id.feedback_email);
        numberTxt = findViewById(R.id.feedback_number);
        subjectTxt = findViewById(R.id.feedback_subject);
        messageTxt = findViewById(R.id.feedback_message);

        sendBtn = findViewById(R.id.feedback_send);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedback();
            }
        });

    }

    private void sendFeedback(){

        // Fields are sent exactly as typed; empty ones go out as empty strings.
        AndroidNetworking.post("http://seed-info.example/NAROAppFiles/app_files/sendEmail.php")
                .addBodyParameter("email", emailTxt.getText().toString())
                .addBodyParameter("subject", "NARO Seed Information : "+subjectTxt.getText().toString())
                .addBodyParameter("message", messageTxt.getText().toString()+"\n\n"+nameTxt.getText().toString()+"\n"+numberTxt.getText().toString())
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // Show success message
                Toast.makeText(FeedBackActivity.this,"Feedback Sent",Toast.LENGTH_LONG).show();

                // Any response counts as success, because the body is never inspected; the fields
                // are cleared only on this path.
                nameTxt.setText(null);
                emailTxt.setText(null);
                numberTxt.setText(null);
                subjectTxt.setText(null);
                messageTxt.setText(null);


            }

            @Override
            public void onError(ANError anError) {

                // Show error message
                Toast.makeText(FeedBackActivity.this,"Feedback not sent, Check internet connection",Toast.LENGTH_LONG).show();

            }
        });

    }
}
