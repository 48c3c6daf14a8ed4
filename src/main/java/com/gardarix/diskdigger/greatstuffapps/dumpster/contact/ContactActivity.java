/*
 * Opens the device's mail app with the typed message as the body and the app name as the subject.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

/**
 * The contact screen: Send hands the message to the device's mail app.
 */
public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        final EditText message = findViewById(R.id.contactMessage);
        findViewById(R.id.contactSend).setOnClickListener(view -> {
            String text = message.getText().toString().trim();
            // Trimming first makes a message of only spaces count as empty.
            if (text.isEmpty()) {
                Toast.makeText(this, "Please write a message", Toast.LENGTH_SHORT).show();
                return;
            }
            // ACTION_SENDTO with a mailto URI limits the choice to email apps.
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)));
            mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            mail.putExtra(Intent.EXTRA_TEXT, text);
            try {
                // With no email app, startActivity throws and the exception is only logged, so
                // nothing visible happens.
                startActivity(mail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
