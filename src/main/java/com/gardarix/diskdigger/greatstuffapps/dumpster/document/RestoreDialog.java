/*
 * A confirmation dialog with no title for the items selected in DImageView_ActivityUnidoc. Confirm
 * starts a FileRestoreTask with that screen's static folder position and selected positions, and
 * cancel dismisses the dialog.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.document;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

public final class RestoreDialog extends Dialog implements View.OnClickListener {
    public TextView checkButton;
    public TextView restoreFolderText;
    /**
     * Kept for the restore task, which receives both this activity and its base context.
     */
    public  Activity activity;
    private TextView cancelButton;

    public RestoreDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);
        checkButton = findViewById(R.id.check_butt);
        cancelButton = findViewById(R.id.cancle);

        restoreFolderText = findViewById(R.id.restorefolder);
        // A view holds one click listener, so the next call replaces this one, and confirm does
        // not reach onClick's dismiss.
        checkButton.setOnClickListener(this);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                (new FileRestoreTask(activity.getBaseContext(), DImageView_ActivityUnidoc.position, DImageView_ActivityUnidoc.selectedPositions, activity)).execute();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Goes through the static field, which is this same dialog when
                // DImageView_ActivityUnidoc created it.
                DImageView_ActivityUnidoc.restoreDialog.dismiss();
            }
        });
    }
}
