/*
 * Tests the profile screen for the logged-in user, for another user opened by id, and for a user
 * who left most fields empty. Each test waits through loaded() for the server's picture and for
 * the loading dialog to close, then checks the texts, the hidden views and the country flag. The
 * empty-profile case is reached by clicking a scoreboard row.
 */
package com.zenvevik.online.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProfileTest extends AppTestCase {

	/** Waits for the fields and the server's 64-pixel picture. */
	static void loaded(ProfileActivity profile) {
		ImageView picture = profile.findViewById(R.id.profileImage);
		// The picture arrives after the fields, so waiting for it also covers the rest of the
		// page.
		waitUntil(() -> picture.getDrawable() != null);
		assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		assertFalse(profile.loadingDialog.isShowing());
	}

	@Test
	public void ownProfileFromMainMenu() {
		// With a stored user_id the profile button opens the user's own profile.
		prefs().edit().putString("user_id", "1\n").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.profileButton).performClick();
		ProfileActivity profile = open(main, ProfileActivity.class);
		loaded(profile);
		assertEquals("anna", text(profile, R.id.profileUsername));
		assertEquals("Level 7", text(profile, R.id.profileLevel));
		assertEquals("Puzzles solved: 28", text(profile, R.id.profilePuzzleSolved));
		assertEquals("Favorite difficulty: Medium", text(profile, R.id.profileFavoriteDifficulty));
		assertEquals("Joined: 2023-06-01", text(profile, R.id.profileJoinedDate));
		assertEquals("Female", text(profile, R.id.profileGender));
		assertEquals("29", text(profile, R.id.profileAge));
		assertEquals("Santo Domingo", text(profile, R.id.profileState));
		assertEquals("Santo Domingo", text(profile, R.id.profileCity));
		assertEquals("I solve a puzzle every morning", text(profile, R.id.aboutMeInfo));
		Drawable flag = profile.findViewById(R.id.profileFlagImage).getBackground();
		// The flag comes from the country the server returns.
		assertEquals(R.drawable.dom, shadowOf(flag).getCreatedFromResId());
	}

	@Test
	public void otherUsersProfileFromScoreboardRow() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
		// Another user's profile is chosen by the user_id_extra string in the intent.
		intent.putExtra("user_id_extra", "2");
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
		loaded(profile);
		assertEquals("bob", text(profile, R.id.profileUsername));
		assertEquals("Favorite difficulty: Easy", text(profile, R.id.profileFavoriteDifficulty));
		assertEquals("Male", text(profile, R.id.profileGender));
		assertEquals("Santiago", text(profile, R.id.profileState));
		// That user has no city, so the city view is hidden.
		assertEquals(View.GONE, profile.findViewById(R.id.profileCity).getVisibility());
	}

	@Test
	public void emptyAboutAndFieldsAreHidden() {
		ScoreboardActivity board = ScoreboardTest.openScoreboard();
		ListView list = board.listView;
		// gina, 5th, left her about, favourite difficulty, gender, age, place and country empty.
		list.performItemClick(list.getChildAt(4), 4, 4);
		ProfileActivity profile = open(board, ProfileActivity.class);
		loaded(profile);
		assertEquals("gina", text(profile, R.id.profileUsername));
		for (int id : new int[] { R.id.aboutMeBtn, R.id.aboutMeInfo, R.id.profileFavoriteDifficulty,
				R.id.profileGender, R.id.profileAge, R.id.profileState, R.id.profileCity }) {
			// Each field that was left empty is hidden, and the about button goes with the about
			// text.
			assertEquals(View.GONE, profile.findViewById(id).getVisibility());
		}
		// With no country, no flag background is set.
		assertNull(profile.findViewById(R.id.profileFlagImage).getBackground());
	}
}
