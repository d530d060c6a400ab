package com.zenvevik.online.sudoku;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * On item selected listener for user names spinner.  
 * Sets the selected value to the username field and dismisses the dialog.
 *
 */
class NameSpinnerListener implements AdapterView.OnItemSelectedListener {
  
  final ChooseNameDialogRunnable parent;
  final Spinner spinner;
  final Dialog dialog;
  
  /**
   * Constructor of this class.
   * 
   * @param currentRunnable - the runnable showing the dialog
   * @param nameSpinner - the user names spinner
   * @param currentDialog - the dialog to dismiss
   */
  NameSpinnerListener(final ChooseNameDialogRunnable currentRunnable, 
      final Spinner nameSpinner, final Dialog currentDialog) {
    parent = currentRunnable;
    spinner = nameSpinner;
    dialog = currentDialog;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
      int position, long id) {
    
    if(position != 0) {
      String selectedName = spinner.getSelectedItem().toString();
      final EditText usernameET = (EditText) parent.activity.findViewById(R.id.usernameEditText);
      usernameET.setText(selectedName);
      dialog.dismiss();
    }
    
  }

  @Override
  public void onNothingSelected(AdapterView<?> parentView) {
  }

}
