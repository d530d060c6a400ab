package com.zenvevik.online.sudoku;

import android.view.View;

class SettingsCancelClickListener implements View.OnClickListener {
  final SettingsActivity activity;
  
  /**
   * Constructor of this class.
   * 
   * @param parent - the settings activity.
   */
  SettingsCancelClickListener(SettingsActivity parent) {
    activity = parent;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
