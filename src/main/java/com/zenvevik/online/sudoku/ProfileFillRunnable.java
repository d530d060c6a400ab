/*
 * Fills ProfileActivity's profile screen from the activity's profile map. Each known key is read
 * and its value is written into its view, or the view is hidden when the value is null or empty.
 * Gender with age, and state with city, share a row: when one side is missing it is hidden and its
 * partner is given full width at a height of 35 dp. Codes are mapped to labels for favorite
 * difficulty and gender, the country path selects a flag drawable, and a non-null image path
 * starts a ProfileImageTask for the picture. The run changes views, so it must execute on the UI
 * thread after activity.profile has been set.
 */
package com.zenvevik.online.sudoku;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevik.online.sudoku.util.SudokuUtils;
import com.zenvevik.online.sudoku.util.ViewUtils;

class ProfileFillRunnable implements Runnable {
		
		final ProfileActivity activity;
		
		ProfileFillRunnable(ProfileActivity activity) {
			this.activity = activity;
		}

		/**
		 * TargetApi marks the Jelly Bean requirement of View.setBackground, which is used for the
		 * flag below.
		 */
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
		public void run() {
			
			// isNullOrEmpty treats a missing key and an empty value alike, so either one hides the
			// matching view.
			String userName = activity.profile.get("user_name");
			
			if (!SudokuUtils.isNullOrEmpty(userName)){
				((TextView)activity.findViewById(R.id.profileUsername)).setText(userName);
			} else {
				((TextView)activity.findViewById(R.id.profileUsername)).setVisibility(View.GONE);
			}

			String lastVisit = activity.profile.get("last_visit");
			
			if (!SudokuUtils.isNullOrEmpty(lastVisit)) {
				((TextView)activity.findViewById(R.id.profileLastVisit)).setText(activity.getString(R.string.lastVisit) + " " + lastVisit);
			} else {
				((TextView)activity.findViewById(R.id.profileLastVisit)).setVisibility(View.GONE);
			}

			String joinedDate = activity.profile.get("join_date");
			
			if (!SudokuUtils.isNullOrEmpty(joinedDate)) {
				((TextView)activity.findViewById(R.id.profileJoinedDate)).setText(activity.getString(R.string.joinedLabel) + " "
					+ joinedDate);
			} else {
				((TextView)activity.findViewById(R.id.profileJoinedDate)).setVisibility(View.GONE);
			}
			
			String level = activity.profile.get("level");
			
			if (!SudokuUtils.isNullOrEmpty(level)){
				((TextView)activity.findViewById(R.id.profileLevel)).setText(activity.getString(R.string.level) + " " + level);
			} else {
				((TextView)activity.findViewById(R.id.profileLevel)).setVisibility(View.GONE);
			}

			String puzzleSolved = activity.profile.get("puzzle_solved");
			
			if (!SudokuUtils.isNullOrEmpty(puzzleSolved)) {
				((TextView)activity.findViewById(R.id.profilePuzzleSolved)).setText(activity.getString(R.string.puzzleSolved) + " "
					+ puzzleSolved);
			} else {
				((TextView)activity.findViewById(R.id.profilePuzzleSolved)).setVisibility(View.GONE);
			}

			// The key favorite_difficult is read exactly as written; the map must use this
			// spelling for the field to appear.
			String favoriteDifficulty = activity.profile.get("favorite_difficult");
			
			// The four contains checks are separate ifs, not else-ifs, each replacing the string
			// when it matches, e.g. 3 matches only the third check and becomes the hard label; a
			// value without any of these digits is shown unchanged.
			if (!SudokuUtils.isNullOrEmpty(favoriteDifficulty)) {
				//Decode the difficulty of choice if they are numbers
				if (favoriteDifficulty.contains("1")) {
					favoriteDifficulty = activity.getString(R.string.easyGameButtonLabel);
				}
				if (favoriteDifficulty.contains("2")) {
					favoriteDifficulty = activity.getString(R.string.mediumGameButtonLabel);
				}
				if (favoriteDifficulty.contains("3")) {
					favoriteDifficulty = activity.getString(R.string.hardGameButtonLabel);
				}
				if (favoriteDifficulty.contains("4")) {
					favoriteDifficulty = activity.getString(R.string.veryHardGameButtonLabel);
				}
				
				((TextView)activity.findViewById(R.id.profileFavoriteDifficulty)).setText(activity.getString(R.string.favoriteDifficulty) + " "
						+ favoriteDifficulty);
			} else {
				((TextView)activity.findViewById(R.id.profileFavoriteDifficulty)).setVisibility(View.GONE);
			}

			String gender = activity.profile.get("gender");
			
			//Deal with gender differently, we might have no gender or no age at all; same with the age
			if (!SudokuUtils.isNullOrEmpty(gender)) {
				// Any non-empty gender containing 1 shows the male label; every other non-empty
				// value shows the female label.
				if (gender.contains("1")) {
					((TextView)activity.findViewById(R.id.profileGender)).setText(activity.getString(R.string.male));
				} else {
					((TextView)activity.findViewById(R.id.profileGender)).setText(activity.getString(R.string.female));
				}
			} else {
				((TextView)activity.findViewById(R.id.profileGender)).setVisibility(View.GONE);
				
				//Let the age fill the horizontal space
				((TextView)activity.findViewById(R.id.profileAge)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						ViewUtils.dpToPixels(activity, 35)));
			}

			// With the gender branch above, this covers each half of the row: a missing age widens
			// gender, a missing gender widens age, and if both are missing both views are hidden.
			String age = activity.profile.get("age");
			
			//We might not have an age in the first place
			if (!SudokuUtils.isNullOrEmpty(age)) {
				((TextView)activity.findViewById(R.id.profileAge)).setText(age);
			} else {
				((TextView)activity.findViewById(R.id.profileAge)).setVisibility(View.GONE);
				
				//Let the gender fill the horizontal space
				((TextView)activity.findViewById(R.id.profileGender)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						ViewUtils.dpToPixels(activity, 35)));
			}
			
			// State and city use the same pairing as gender and age, each widening the other to
			// MATCH_PARENT when it is absent.
			String state = activity.profile.get("state");
			
			//We might not have state or city at all
			if (!SudokuUtils.isNullOrEmpty(state)) {
				((TextView)activity.findViewById(R.id.profileState)).setText(state);
			} else {
				((TextView)activity.findViewById(R.id.profileState)).setVisibility(View.GONE);
				
				//Let the city fill the horizontal space
				((TextView)activity.findViewById(R.id.profileCity)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						ViewUtils.dpToPixels(activity, 35)));
			}
			
			String city = activity.profile.get("city");
			
			if (!SudokuUtils.isNullOrEmpty(city)) {
				((TextView)activity.findViewById(R.id.profileCity)).setText(city);
			} else {
				((TextView)activity.findViewById(R.id.profileCity)).setVisibility(View.GONE);
				
				//Let the state fill the horizontal space
				((TextView)activity.findViewById(R.id.profileState)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						ViewUtils.dpToPixels(activity, 35)));
			}
			
			/*
			 * COUNTRY INFO
			 */

			String country = activity.profile.get("country");
			
			//Decode the flag, based on the potential file name
			if (country != null) {
				//The third part of the country path is the flag's file name
				String imagePathInfo[] = country.split("/");
			
				// If country is null this block is skipped, so the flag view keeps whatever the
				// layout gives it.
				ImageView profileFlagImage = (ImageView)activity.findViewById(R.id.profileFlagImage);
				
				// Only a path with exactly three slash-separated parts shows a flag, e.g. a/b/name
				// uses name as the drawable name; any other shape hides the flag view.
				if (imagePathInfo.length == 3) {
					String flagFile = imagePathInfo[2];
					// getIdentifier returns 0 when no drawable has that name in this package.
					int resId = activity.getResources().getIdentifier(flagFile, "drawable", activity.getPackageName());
					
					// Any file name ending in dom is mapped to the dom drawable in place of the
					// looked-up id.
					if (flagFile.endsWith("dom")) {
						resId = R.drawable.dom;
					}
					
					Drawable flagDrawable = activity.getResources().getDrawable(resId);
					profileFlagImage.setBackground(flagDrawable);
				} else {
					profileFlagImage.setVisibility(View.GONE);
				}
			}
			
			/*
			 * Time to apply the about me info
			 */
			
			String about = activity.profile.get("about");
			// Newlines are removed before the emptiness check, so a text made only of newlines
			// counts as empty and hides both the about button and its text.
			about = about != null ? about.replace("\n", "") : null;
			
			if (!SudokuUtils.isNullOrEmpty(about)) {
				((TextView)activity.findViewById(R.id.aboutMeInfo)).setText(about);
				((TextView)activity.findViewById(R.id.aboutMeInfo)).setMovementMethod(new ScrollingMovementMethod());
			} else {
				//Hide the potential about me section if it is empty
				((TextView)activity.findViewById(R.id.aboutMeBtn)).setVisibility(View.GONE);
				((TextView)activity.findViewById(R.id.aboutMeInfo)).setVisibility(View.GONE);
				
				
			}
			
			/*
			 * Time to put the profile image on the layout
			 */
			String profileImageURL = activity.profile.get("image_path");
			
			// Whitespace is stripped from the stored path before it is joined to the server
			// address below.
			profileImageURL = SudokuUtils.removeWhitespace(profileImageURL);
			
			ImageView profileIV = (ImageView)activity.findViewById(R.id.profileImage);
			
			// The download URL is the server address, a slash and the path, e.g.
			// server/uploads/p.png; ProfileImageTask fetches it off the UI thread and sets the
			// bitmap on profileIV.
			if (profileImageURL != null) {
				new ProfileImageTask(activity, profileIV).execute(SudokuUtils.getServerAddress() + "/" + profileImageURL);
			} else {
				profileIV.setVisibility(View.GONE);
			}		
			
			
		}
	}
