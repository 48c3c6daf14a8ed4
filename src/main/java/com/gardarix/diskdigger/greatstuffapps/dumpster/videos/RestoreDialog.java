/*
 * A dialog with a restore button and a cancel button. Restore starts a RestoreTask with the
 * position and selected items held in DImageView_ActivityUnivideo's static fields, passing the
 * activity that opened the dialog. Cancel dismisses the dialog stored in
 * DImageView_ActivityUnivideo.restoreDialog.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.videos;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

public final class RestoreDialog extends Dialog implements android.view.View.OnClickListener {
    public TextView checkButton;
    private TextView cancelButton;
    public Activity ownerActivity;
    public TextView restoreFolderButton;

    public RestoreDialog(Activity activity) {
        super(activity);
        ownerActivity = activity;
    }

    public final void onClick(View view) {
        dismiss();
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);
        checkButton = findViewById(R.id.check_butt);
        cancelButton = findViewById(R.id.cancle);
        restoreFolderButton = findViewById(R.id.restorefolder);
        checkButton.setOnClickListener(this);
        checkButton.setOnClickListener(new View.OnClickListener() {
            // Reads the static position and selectedItems when tapped, not when the dialog was
            // built, so it uses the selection current at that moment.
            public final void onClick(View view) {
                (new RestoreTask(ownerActivity.getBaseContext(), DImageView_ActivityUnivideo.position, 
                		DImageView_ActivityUnivideo.selectedItems, ownerActivity)).execute();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
        	
            public final void onClick(View view) {
                // Dismisses through the static field rather than this, so it closes whichever
                // dialog that field holds.
                DImageView_ActivityUnivideo.restoreDialog.dismiss();
            }
        });
    }
}
