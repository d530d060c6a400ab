package com.zenvevik.online.sudoku;

import android.app.Dialog;
import android.view.View;

/**
 * On click listener
 *
 */
class SignUpFailedOkListener implements View.OnClickListener {
  
  final SignUpFailedDialogRunnable parent;
  final Dialog dialog;
  
  /**
   * Constructor of this class.
   * 
   * @param currentRunnable - the runnable showing the dialog
   * @param currentDialog - the dialog to dismiss
   */
  SignUpFailedOkListener(final SignUpFailedDialogRunnable currentRunnable, 
      final Dialog currentDialog) {
    parent = currentRunnable;
    dialog = currentDialog;
  }
  
  /**
   * Dismisses the dialog.
   */
  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
