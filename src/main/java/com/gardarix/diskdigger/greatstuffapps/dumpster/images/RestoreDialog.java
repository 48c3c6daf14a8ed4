/*
 * A title-less restore confirmation dialog tied to DImageView_ActivityUni. The check button starts
 * a RestoreTask using the viewer's static position and selectedPositions, along with the
 * application context and the activity. The cancel button dismisses the viewer's static
 * restoreDialog.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

public final class RestoreDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public TextView checkButton;

    public TextView cancelButton;
    public TextView restoreFolderButton;


    public RestoreDialog(Activity a) {
        super(a);

        activity = a;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);
        checkButton = findViewById(R.id.check_butt);
        cancelButton = findViewById(R.id.cancle);
        restoreFolderButton = findViewById(R.id.restorefolder);
        // A view keeps only one click listener, so the anonymous listeners set below replace
        // these, and this class's onClick does not run for either button.
        checkButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        checkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog stays open while the task runs; nothing here dismisses it on this
                // path.
                new RestoreTask(activity.getApplicationContext(),
                        DImageView_ActivityUni.position,
                        DImageView_ActivityUni.selectedPositions, activity).execute();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses the instance held in the viewer's static field, which closes this
                // dialog only when that field refers to it.
                DImageView_ActivityUni.restoreDialog.dismiss();

            }
        });


    }
}
