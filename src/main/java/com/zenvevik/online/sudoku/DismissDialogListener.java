/*
 * Click handler that closes the dialog given to its constructor when the attached view is clicked,
 * and does nothing else.
 */
package com.zenvevik.online.sudoku;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;
    final RecoverResultRunnable parent;
    
    DismissDialogListener (RecoverResultRunnable parent, Dialog thisDialog) {
        this.parent = parent;
        this.dialog = thisDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
