/*
 * Click handler on the login screen that opens the forgot-password screen through an explicit
 * intent.
 */
package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

class GoToForgotPasswordListener implements View.OnClickListener {

    final LoginActivity activity;

    GoToForgotPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent forgotPasswordIntent = new Intent();
        forgotPasswordIntent.setClass(activity.getApplicationContext(), ForgotPasswordActivity.class);
        // No flags are set, so the login activity stays on the back stack beneath the new screen.
        activity.startActivity(forgotPasswordIntent);
    }

}
