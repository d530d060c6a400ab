/*
 * Shows a title-less dialog announcing a successful sign-up. Its single button goes through
 * SignUpSuccessClickListener, which closes the dialog and starts MainActivity.
 */
package com.zenvevik.online.sudoku;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A simple runnable to show the sign up success dialog.
 */
class SignUpSuccessDialogRunnable implements Runnable {
  
  final SignUpActivity activity;
  
  /**
   * Constructor of this class.
   * 
   * @param parent - the signup activity
   */
  SignUpSuccessDialogRunnable(SignUpActivity parent) {
    activity = parent;
  }

  @Override
  public void run() {
    
    final Dialog dialog = new Dialog(activity);
    // requestWindowFeature has to come before setContentView, because Android throws once content
    // has been added to the window.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_two_buttons);
    
    final TextView tv = (TextView) dialog.findViewById(R.id.dialogMessageTV);
    tv.setText(activity.getString(R.string.signUpSuccessful));
    
    final Button okButton = (Button) dialog.findViewById(R.id.dialogGreenBtn);
    okButton.setText(activity.getString(R.string.goToHomeScreen).toUpperCase());
    okButton.setOnClickListener(new SignUpSuccessClickListener(SignUpSuccessDialogRunnable.this, dialog));
    
    final Button forgotPassButton = (Button) dialog.findViewById(R.id.dialogBlueBtn);
    // The layout's second button has no role in this dialog, so it is removed rather than left
    // showing an unset label.
    forgotPassButton.setVisibility(View.GONE);
    dialog.show();
  }
}
