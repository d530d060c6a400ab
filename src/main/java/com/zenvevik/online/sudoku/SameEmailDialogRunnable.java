/*
 * Shows a two-button dialog with the given message, titled with the same-email string. The green
 * button gets SameEmailOkListener, which only closes the dialog. The blue button gets
 * ForgotPasswordClickListener, which closes the dialog and opens the forgot password screen
 * through this runnable's activity field.
 */
package com.zenvevik.online.sudoku;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class SameEmailDialogRunnable implements Runnable {
  
  final SignUpActivity activity;
  
  final String message;
  
  /**
   * Constructor of this class.
   * 
   * @param parent - the signup activity
   * @param msg - the message to show
   */
  SameEmailDialogRunnable(SignUpActivity parent, String msg) {
    activity = parent;
    message = msg;
  }

  @Override
  public void run() {
    
    final Dialog dialog = new Dialog(activity);
    
    dialog.setContentView(R.layout.dialog_two_buttons);
    dialog.setTitle(activity.getString(R.string.sameEmail));
    
    final TextView tv = (TextView) dialog.findViewById(R.id.dialogMessageTV);
    tv.setText(message);
    
    final Button okButton = (Button) dialog.findViewById(R.id.dialogGreenBtn);
    okButton.setText(activity.getString(R.string.ok).toUpperCase());
    okButton.setOnClickListener(new SameEmailOkListener(SameEmailDialogRunnable.this, dialog));
    
    final Button forgotPassButton = (Button) dialog.findViewById(R.id.dialogBlueBtn);
    // Other dialogs built from the same layout set this button to GONE, so its visibility is set
    // explicitly here.
    forgotPassButton.setVisibility(View.VISIBLE);
    forgotPassButton.setText(activity.getString(R.string.forgotPasswordSmallButtonLabel).toUpperCase());
    forgotPassButton.setOnClickListener(new ForgotPasswordClickListener(SameEmailDialogRunnable.this, dialog));
    dialog.show();
  }
}
