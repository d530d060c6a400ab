package com.zenvevik.online.sudoku;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * On click listener
 *
 */
class SignUpSuccessClickListener implements View.OnClickListener {
  
  final SignUpSuccessDialogRunnable parent;
  final Dialog dialog;
  
  /**
   * Constructor of this class.
   * 
   * @param currentRunnable - the runnable showing the dialog
   * @param currentDialog - the dialog to dismiss
   */
  SignUpSuccessClickListener(final SignUpSuccessDialogRunnable currentRunnable, 
      final Dialog currentDialog) {
    parent = currentRunnable;
    dialog = currentDialog;
  }
  
  /**
   * Dismisses the dialog and starts the home screen.
   */
  @Override
  public void onClick(View v) {
    dialog.dismiss();
    Intent nextIntent = new Intent();
    nextIntent.setClass(parent.activity.getApplicationContext(), MainActivity.class);
    parent.activity.startActivity(nextIntent);
  }
}
