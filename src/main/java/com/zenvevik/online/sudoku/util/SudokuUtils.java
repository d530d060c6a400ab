/*
 * Static helpers for formatting numbers, checking the network and parsing server text into maps,
 * PuzzleInfo lists and RankEntry lists. Level stats live in the "sudoku_prefs" shared preferences.
 * saveLevelStat loads them through loadLevelStats and parseLevelStats, which drop entries older
 * than ten days, adds or replaces one entry, and writes the map back through buildStatsString.
 * checkAndMarkRatedLevel keeps a separate list of '#'-wrapped level ids under its own key.
 */
package com.zenvevik.online.sudoku.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zenvevik.online.sudoku.model.LevelStat;
import com.zenvevik.online.sudoku.model.PuzzleInfo;
import com.zenvevik.online.sudoku.model.RankEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SudokuUtils {

	/**
	 * Rounds to at most one fraction digit and drops trailing zeros, using the default locale's
	 * marks. For example, 2.0f gives "2" and 1.46f gives "1.5".
	 */
	public static String formatDecimal(float number) {
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(1);
		return decimalFormat.format(number);
	}

	private static String buildStatsString(Map<Integer, LevelStat> stats) {
		StringBuilder builder = new StringBuilder();
		Set<Integer> keys = stats.keySet();

		for(Integer key : keys) {
			// Rows are written as id-level-time with the current time, not the entry's own
			// timestamp, so every save restarts the ten-day expiry of all kept entries.
			builder.append(key + "-" + stats.get(key).getLevel() + "-" +  System.currentTimeMillis() + ";");
			// Once the text passes 30000 characters the loop stops, so later entries in HashMap
			// order are not stored.
			if(builder.length() > 30000) {
				break;
			}
		}
		return builder.toString();
	}

	/**
	 * Replaces any earlier stat for the same levelId. Because loading drops expired rows, each
	 * save also removes them from storage.
	 */
	public static void saveLevelStat(Context context, Integer levelId, int rating) {
		Map<Integer, LevelStat> stats = loadLevelStats(context);
		stats.put(levelId, new LevelStat(rating, System.currentTimeMillis()));

		SharedPreferences prefs = context.getSharedPreferences("sudoku_prefs" , Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString("key_level_stats", buildStatsString(stats));
		ed.commit();

	}

	/**
	 * The game server's address, from the sudoku.server system property.
	 */
	public static String getServerAddress() {
		return System.getProperty("sudoku.server", "http://www.puzzle-api.example");
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that case counts as
		// unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Returns true if levelId was already recorded. Otherwise it records the id and returns false,
	 * so the first call for an id gets false. Wrapping ids as "#id#" keeps id 1 from matching
	 * inside "#12#".
	 */
	public static boolean checkAndMarkRatedLevel(Context context, int levelId) {
		SharedPreferences prefs = context.getSharedPreferences("sudoku_prefs" , Context.MODE_PRIVATE);

		String oldValue = prefs.getString("key_rating_level", "");
		boolean alreadyRated = !isNullOrEmpty(oldValue) && oldValue.contains("#" + levelId + "#");
		if(!alreadyRated) {

			// Past 10000 characters the list is cleared before the new id is added, so earlier ids
			// read as unrated again.
			if(oldValue.length() > 10000) { oldValue = ""; }
			oldValue += ("#" + levelId + "#");
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString("key_rating_level", oldValue);
			ed.commit();
			return false;
		} else {
			return true;
		}
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}
	public static String removeWhitespace(String string) {
		Log.d("Utils", "Check for \\n and , " + string);
		// Removes only spaces and newlines, not tabs. A null input comes back as null.
		return (string != null ? string.replace(" ", "").replace("\n", "") : string);
	} 
	public static Map<Integer, LevelStat> loadLevelStats(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("sudoku_prefs",
				Context.MODE_PRIVATE);
		String statsStr = prefs.getString("key_level_stats", "");
		return parseLevelStats(statsStr);
	}

	/**
	 * Splits on commas and on any "##" already present, drops newlines, and maps the text before
	 * the first '=' to the text between it and any next '='. For example, "a=1,b=2" gives {a=1,
	 * b=2}. A part without a value such as "k=" is skipped, and for a repeated key the later value
	 * wins.
	 */
	public static Map<String, String> parseCommaPairs(String string) {


		HashMap<String, String> paramsMap = new HashMap<String, String>();
		string = string.replace(",", "##").replace("\n", "");
		String[] paramsStr = string.split("##");
		String[] pair;
		if(paramsStr != null) {
			for(String par: paramsStr) {
				pair = par.split("=");
				if(pair != null && pair.length >= 2) {
					paramsMap.put(pair[0], pair[1]);
				}
			}
		}

		return paramsMap;
	}

	/**
	 * Uses the same pair rules as parseCommaPairs, but parts are separated by "<$>" or "##", so
	 * commas stay inside values.
	 */
	public static Map<String, String> parseDelimitedPairs(String str) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		str = str.replace("<$>", "##");
		String[] paramsStr = str.split("##");
		String[] pair;
		if(paramsStr != null) {
			for(String par: paramsStr) {
				pair = par.split("=");
				if(pair != null && pair.length >= 2) {
					paramsMap.put(pair[0], pair[1]);
				}
			}
		}

		return paramsMap;
	}

	/**
	 * Records are separated by "<$>" after "<br>" is removed. Each record is a comma-separated
	 * key=value list that is mapped onto a PuzzleInfo. A non-numeric value for a numeric key
	 * throws NumberFormatException.
	 */
	public static List<PuzzleInfo> parsePuzzleList(String str) {

		List<PuzzleInfo> puzzles = new ArrayList<PuzzleInfo>();
		HashMap<String, String> paramsMap;
		str = str.replace("<$>", "##").replace("<br>", "");
		String[] paramsStr = str.split("##");
		String[] pair;
		String[] paramsStr2;
		PuzzleInfo info;
		if(paramsStr != null) {
			for(String par: paramsStr) {
				paramsMap = new HashMap<String, String>();
				paramsStr2 = par.split(",");
				for(String par2: paramsStr2) {
					pair = par2.split("=");
					if(pair != null && pair.length >= 2) {
						paramsMap.put(pair[0], pair[1]);
					}
				}
				info = new PuzzleInfo();
				if(paramsMap.containsKey("id")) {
					info.setId(Integer.parseInt(paramsMap.get("id")));
				}
				if(paramsMap.containsKey("puzzle_string")) {
					info.setPuzzleString(paramsMap.get("puzzle_string"));	
				}
				if(paramsMap.containsKey("puzzle_string_result")) {
					info.setPuzzleStringResult(paramsMap.get("puzzle_string_result"));	
				}
				if(paramsMap.containsKey("difficult")) {
					info.setDifficulty(Integer.parseInt(paramsMap.get("difficult")));
				}
				if(paramsMap.containsKey("add_date")) {			
					info.setAddDate(paramsMap.get("add_date"));
				}
				if(paramsMap.containsKey("views")) {
					info.setViews(Integer.parseInt(paramsMap.get("views")));
				}	
				if(paramsMap.containsKey("rating")) {
					info.setRating(Double.parseDouble(paramsMap.get("rating")));
				}
				if(paramsMap.containsKey("votes")) {
					info.setVotes(Integer.parseInt(paramsMap.get("votes")));
				}
				if(paramsMap.containsKey("avarage_time")) {
					info.setAverageTime(Integer.parseInt(paramsMap.get("avarage_time")));
				}
				if(paramsMap.containsKey("avarage_votes")) {
					info.setAverageVotes(Integer.parseInt(paramsMap.get("avarage_votes")));
				}
				if(paramsMap.containsKey("hash_code")) {
					info.setHashCode(paramsMap.get("hash_code"));
				}
				// A record without a non-empty add_date, such as an empty part, is left out.
				if(!isNullOrEmpty(info.getAddDate()))
					puzzles.add(info);
			}
		}
		return puzzles;
	}
	
	public static List<RankEntry> parseRankList(String str) {

		List<RankEntry> rankList = new ArrayList<RankEntry>();
		HashMap<String, String> paramsMap;
		str = str.replace("<$>", "##").replace("<br>", "");
		String[] paramsStr = str.split("##");
		String[] pair;
		String[] paramsStr2;
		RankEntry info;
		if(paramsStr != null) {
			for(String par: paramsStr) {
				paramsMap = new HashMap<String, String>();
				paramsStr2 = par.split(",");
				for(String par2: paramsStr2) {
					pair = par2.split("=");
					if(pair != null && pair.length >= 2) {
						paramsMap.put(pair[0], pair[1]);
					}
				}
				
			
				// A missing position reads as 0, and only records with a non-zero position become
				// entries, so empty parts are skipped.
				int currentPosition = paramsMap.get("position") != null ? Integer.parseInt(paramsMap.get("position")) : 0;
				if(currentPosition != 0) {
					info = new RankEntry();
				
				if(paramsMap.containsKey("position")) {
					info.setPosition(Integer.parseInt(paramsMap.get("position")));
				}
				if(paramsMap.containsKey("user_name")) {	
					info.setUserName(paramsMap.get("user_name"));
				}
				if(paramsMap.containsKey("level")) {
					info.setLevel(Integer.parseInt(paramsMap.get("level")));
				}	
				if(paramsMap.containsKey("country")) {
					info.setCountry(paramsMap.get("country"));
				}
				if(paramsMap.containsKey("user_id")) {
					info.setUserId(paramsMap.get("user_id"));
				}
				
				
				rankList.add(info);
				}
			}
		}
		return rankList;
	}

	


	/**
	 * Reads "id-level-time;" rows. For example, a row 5-3-t maps id 5 to level 3 while t is under
	 * ten days old. A row that doesn't split into exactly three parts, for instance because a
	 * negative number adds another '-', is skipped.
	 */
	private static Map<Integer, LevelStat> parseLevelStats(String statsStr) {
		Map<Integer, LevelStat> stats = new HashMap<Integer, LevelStat>();
		if(!isNullOrEmpty(statsStr)) { 
			String[] split = statsStr.split(";");
			for(String row : split) {
				String[] rowSplit = row.split("-");
				if(rowSplit.length == 3) {
					LevelStat levelStat = new LevelStat(rowSplit[1], rowSplit[2]);
					if(!levelStat.isExpired()) {
						stats.put(Integer.parseInt(rowSplit[0]), levelStat);								
					}
				}
			}
		}
		return stats;
	}

	


}
