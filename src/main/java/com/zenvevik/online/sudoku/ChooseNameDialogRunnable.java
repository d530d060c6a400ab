/*
 * Shows a dialog that lets the user pick a replacement user name from the list given at
 * construction. run builds the dialog and fills a spinner with a prompt entry followed by the
 * names. It then hands selection to NameSpinnerListener, which writes the picked name into the
 * sign-up screen's user name field and closes the dialog.
 */
package com.zenvevik.online.sudoku;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ChooseNameDialogRunnable implements Runnable {
  
  final SignUpActivity activity;
  
  final String message;
  final String[] names;
  
  /**
   * Constructor of this class.
   * 
   * @param parent - the signup activity
   * @param msg - the message to show
   * @param availableNames - the user names to choose from
   */
  ChooseNameDialogRunnable(SignUpActivity parent, String msg, String[] availableNames) {
    activity = parent;
    message = msg;
    names = availableNames;
  }

  @Override
  public void run() {

    final Dialog dialog = new Dialog(activity);

    dialog.setContentView(R.layout.dialog_choose_name_layout);
    dialog.setTitle(activity.getResources().getString(R.string.chooseDifferentName));
    
    final TextView tv = (TextView) dialog.findViewById(R.id.dialogMessage);
    tv.setText(message);
    
    final Spinner spinner = (Spinner) dialog.findViewById(R.id.dialogSpinner);
    List<String> namesList = new ArrayList<String>();
    // The prompt sits at index 0, so the spinner's first shown item is not a real name, and the
    // listener ignores position 0. With names {"a","b"} the list is [prompt, "a", "b"], and
    // picking index 1 fills in "a".
    namesList.add(activity.getString(R.string.availableNames));
    namesList.addAll(Arrays.asList(names));
    
    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
        activity, android.R.layout.simple_spinner_item, namesList);
    
    dataAdapter
      .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(dataAdapter);
             
    // attach a listener to call on change
    spinner.setOnItemSelectedListener(new NameSpinnerListener(ChooseNameDialogRunnable.this, spinner, dialog));
     
    dialog.show();
  }
}
