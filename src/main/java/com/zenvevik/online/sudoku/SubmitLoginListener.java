/*
 * Click handler on the login screen that reads the email and password fields and passes them to
 * the activity's login.
 */
package com.zenvevik.online.sudoku;

import android.view.View;
import android.widget.EditText;

class SubmitLoginListener implements View.OnClickListener {
    
    final LoginActivity activity;
    
    SubmitLoginListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        EditText emailET = (EditText) activity.findViewById(R.id.emailEditText);
        String email = emailET.getText().toString();

        EditText passwordET = (EditText) activity.findViewById(R.id.passwordEditText);
        String password = passwordET.getText().toString();

        // strip all spaces from email
        String emailTrimmed = email.replace(" ", "");

        // Only spaces are removed from the email. The password is passed unchanged, so any spaces
        // in it stay part of it.
        activity.login(emailTrimmed, password);
    }
    
}
