/*
 * Builds one row of the puzzle list for each PuzzleInfo. The row shows the date, difficulty label,
 * view and vote counts, a five-star rating, a completion checkbox and a miniature board. Star and
 * cell view ids come from ChooseGameActivity's starIds and cellIds arrays, and completion state
 * comes from its levelStats map keyed by puzzle id. Each call inflates a new row, so every field
 * is filled from the layout defaults plus this one puzzle.
 */
package com.zenvevik.online.sudoku;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevik.online.sudoku.model.LevelStat;
import com.zenvevik.online.sudoku.model.PuzzleInfo;

import java.util.List;

class GameListAdapter extends ArrayAdapter<PuzzleInfo> {
	final ChooseGameActivity activity;
	int layoutResource;
	
    public GameListAdapter(ChooseGameActivity activity, Context context, int layoutResource, List<PuzzleInfo> items) {
        super(context, layoutResource, items);
        this.activity = activity;
        this.layoutResource = layoutResource;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so stars, checkboxes and preview cells from an earlier puzzle
        // cannot carry over into this row.
        View v = LayoutInflater.from(getContext()).inflate(layoutResource, null);

        PuzzleInfo p = getItem(position);

        if (p != null) {
            ((TextView) v.findViewById(R.id.dateRow)).setText(p.getFormattedDate());
            ((TextView) v.findViewById(R.id.difficultyRow)).setText(ChooseGameActivity.getDifficultyLabel(activity, p.getDifficulty()));
            ((TextView) v.findViewById(R.id.viewsRow)).setText(activity.getString(R.string.views_lvl).replace("?", String.valueOf(p.getViews())));
            ((TextView) v.findViewById(R.id.level_rating)).setText(activity.getString(R.string.votes_lvl).replace("?", String.valueOf(p.getVotes())));
            
            // The rating is split into whole and fractional parts. For example, 3.5 gives three
            // full stars and a half star at index 3; 2.0 gives two full stars and no half star.
            double fullStars = p.getRating();
            int fullStarsCount = (int) Math.floor(fullStars);
            double halfStarAmount = fullStars - fullStarsCount;         
            
            // All five stars are reset to disabled first, so the loops below only need to switch
            // stars on.
            for (int i = 0; i < 5; i++)
            {
            	((ImageView) v.findViewById(activity.starIds[i])).setBackground(activity.getResources().getDrawable(R.drawable.star_disabled));
            }
            
            for (int i = 0; i < fullStarsCount; i++) {
            	((ImageView) v.findViewById(activity.starIds[i])).setBackground(activity.getResources().getDrawable(R.drawable.start_enabled));
            }
            
            // Any nonzero fraction, even 0.1, shows a half star. With a rating of 4.5 the half
            // star lands on index 4, the last star.
            if (halfStarAmount > 0.0) {
            	((ImageView) v.findViewById(activity.starIds[fullStarsCount])).setBackground(activity.getResources().getDrawable(R.drawable.star_half_enabled));
            }
            
            char[] preview = p.getPreview().toCharArray();
            
            // Level 1 shows the disabled checkbox and level 2 the enabled one; any other level
            // hides both. Puzzles without a stat keep the layout's default visibility.
            if (activity.levelStats.containsKey(p.getId()))
            {
	            LevelStat stat = activity.levelStats.get(p.getId());
	           
	            if (stat.getLevel() == 1)
	            {
	            	v.findViewById(R.id.checkbox_disabled).setVisibility(View.VISIBLE);
	            } else if (stat.getLevel() == 2)
	            {
	            	v.findViewById(R.id.checkbox_enable).setVisibility(View.VISIBLE);
	            } else {
	            	v.findViewById(R.id.checkbox_disabled).setVisibility(View.GONE);
	            	v.findViewById(R.id.checkbox_enable).setVisibility(View.GONE);
	            }
            }
            
            // The preview is drawn only when it has exactly one character per cell. A '0' leaves
            // the cell blank; any other character is shown as text on the fixed background color.
            if (preview.length == activity.cellIds.length)
            {
	            for (int i = 0; i < activity.cellIds.length; i++)
	            {
	            	if (preview[i] != '0') {
	            		((TextView) v.findViewById(activity.cellIds[i])).setText(preview[i] + "");
	            		((TextView) v.findViewById(activity.cellIds[i])).setBackgroundColor(Color.parseColor("#f0f1f1"));
	            	}
	            }
            }
            
            
        }

        return v;
    }
}
