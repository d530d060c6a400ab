package com.zenvevik.online.sudoku;

import android.view.View;

class SettingsSaveClickListener implements View.OnClickListener {
  
  final SettingsActivity activity;
  
  /**
   * Constructor of this class.
   * 
   * @param parent - the settings activity.
   */
  SettingsSaveClickListener(SettingsActivity parent) {
    activity = parent;
  }
  
  @Override
  public void onClick(View v) {
    activity.saveSettings();
    activity.finish();
  }
}
