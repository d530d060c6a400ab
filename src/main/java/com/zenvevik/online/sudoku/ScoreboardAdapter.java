/*
 * Renders each RankEntry of the scoreboard as a row showing position, user name with an optional
 * flag icon, and level. getView inflates a fresh row from the layout id given to the constructor
 * and looks up the flag drawable by the entry's country code. It bolds the row of the logged-in
 * user, using the user id and position held by ScoreboardActivity.
 */
package com.zenvevik.online.sudoku;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvevik.online.sudoku.model.RankEntry;
import com.zenvevik.online.sudoku.util.SudokuUtils;

import java.util.List;

class ScoreboardAdapter extends ArrayAdapter<RankEntry> {
  
  final ScoreboardActivity activity;
  
  int layoutId;
  
  public ScoreboardAdapter(final ScoreboardActivity parent, Context c, final int layoutResourceId, List<RankEntry> items) {
    super(c, layoutResourceId, items);
    activity = parent;
    this.layoutId = layoutResourceId;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(layoutId, null);
    RankEntry item = getItem(position);
    
    if (item != null) {
      
      final TextView rankNumberTV = (TextView) view.findViewById(R.id.scoreboardItemID);
      rankNumberTV.setText(String.valueOf(item.getPosition()));
      
      final TextView userNameTV = (TextView) view.findViewById(R.id.scoreboardItemUserName);
      userNameTV.setText(item.getUserName());
      
      final String languageCode = item.getCountry();
      if(!SudokuUtils.isNullOrEmpty(languageCode)) {
        // getIdentifier resolves a drawable whose resource name equals the country code, for
        // example "de" finds R.drawable.de. It returns 0 when no such drawable exists, so an
        // unknown code leaves the name without an icon.
        final int id = 
            activity.getResources().getIdentifier(languageCode, 
                "drawable", activity.getPackageName());
        if(id != 0) {
          userNameTV.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        }
      }
      
      final TextView levelTV = (TextView) view.findViewById(R.id.scoreboardItemLevel);
      levelTV.setText(String.valueOf(item.getLevel()));
      
      // Highlighting needs a logged-in user and matches on position, not on user id, against the
      // activity's userPosition.
      if(!SudokuUtils.isNullOrEmpty(activity.getLoggedInUserId()) 
          && item.getPosition() == activity.userPosition) {
        rankNumberTV.setTypeface(null, Typeface.BOLD);
        userNameTV.setTypeface(null, Typeface.BOLD);
        levelTV.setTypeface(null, Typeface.BOLD);
      }
    }
    return view;
  }
}
