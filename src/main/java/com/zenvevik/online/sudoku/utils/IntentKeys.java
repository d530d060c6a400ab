package com.zenvevik.online.sudoku.utils;

/**
 * Names of the extras the screens hand on to each other.
 */
public final class IntentKeys {

	/** The game mode (difficulty) chosen on the main menu. */
	public static final String GAME_ID = "game_id";

	/** Sent only when the rate prompt was answered with ask later. */
	public static final String ASK_LATER_STATE = "ask_later_state";

	private IntentKeys() {
	}
}
