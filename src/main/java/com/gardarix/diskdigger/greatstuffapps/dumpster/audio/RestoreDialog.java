/*
 * Restore confirmation dialog with no title bar. Its check button starts a RestoreTask with the
 * viewer's static position and selectedPositions and the owning activity. Its cancel button
 * dismisses the dialog through the viewer's static restoreDialog field. The dialog's own onClick,
 * which only dismisses, is registered first but is then replaced by the later listeners, because a
 * view keeps only one click listener. onCreate runs on the first show(), so the buttons exist only
 * after the dialog has been shown once.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.audio;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gardarix.diskdigger.greatstuffapps.dumpster.R;

public final class RestoreDialog extends Dialog implements View.OnClickListener{
   
	public Activity activity;
    public TextView checkButton;
    public TextView restoreFolderText;
    private TextView cancelButton;

    public RestoreDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);
        
        checkButton = findViewById(R.id.check_butt);
        restoreFolderText=findViewById(R.id.restorefolder);
        cancelButton = findViewById(R.id.cancle);

        checkButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        checkButton.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		// Reads the static selection at the moment of the tap, so it includes every toggle
        		// made before the press. The dialog itself stays open here.
        		new RestoreTask(RestoreDialog.this.activity.getBaseContext(), DImageView_ActivityUniaudio.position, DImageView_ActivityUniaudio.selectedPositions , RestoreDialog.this.activity).execute();
        	}
        });
        
        
        cancelButton.setOnClickListener(new View.OnClickListener() {

  			@Override
  			public void onClick(View v) {
  				
  				// Dismisses through the static field, which holds the dialog created by the
  				// viewer's most recent onCreate.
  				DImageView_ActivityUniaudio.restoreDialog.dismiss();
  			}
  		});
        
    }

}
