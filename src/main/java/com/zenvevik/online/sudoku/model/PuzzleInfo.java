/*
 * Carries one puzzle's metadata: id, puzzle and result strings, difficulty, add date, view and
 * vote counts, rating, average time, average votes and a hash. toString joins the eleven fields
 * with '#', and the String constructor reads that same form back, so the two must keep the same
 * field order. getPreview and getFormattedDate derive display text from the stored puzzle string
 * and add date.
 */
package com.zenvevik.online.sudoku.model;

import com.zenvevik.online.sudoku.util.SudokuUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PuzzleInfo {
	private int id;
	private String puzzleString;
	private String puzzleStringResult;
	private int difficulty;
	private String addDate;
	private int views;
	private double rating;
	private int votes;
	private int averageTime;
	private int averageVotes;
	private String puzzleHash;	

	public PuzzleInfo() {
		
	}
	
	public PuzzleInfo(String info) {
		String[] params = info.split("#");
		// Any other part count leaves every field at its default. A '#' inside a field causes
		// this, and so does an empty hash, because split drops trailing empty parts and only 10
		// parts remain.
		if(11 == params.length) {
			id = Integer.parseInt(params[0]);
			puzzleString = params[1];
			puzzleStringResult = params[2];
			difficulty = Integer.parseInt(params[3]);
			addDate = params[4];
			views = Integer.parseInt(params[5]);
			rating = Double.parseDouble(params[6]);
			votes = Integer.parseInt(params[7]);
			averageTime = Integer.parseInt(params[8]);
			averageVotes = Integer.parseInt(params[9]);
			puzzleHash = params[10];
		}
	}

	public String getHashCode() {
		return puzzleHash;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public void setId(int id) {
		this.id = id;
		
	}
	public void setHashCode(String hashCode) {
		this.puzzleHash = hashCode;
		
	}

	public int getId() {
		return id;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
		
	}

	public void setPuzzleString(String puzzleString) {
		this.puzzleString = puzzleString;	
	}

	public String getPuzzleString() {
		return puzzleString;
	}

	public void setViews(int views) {
		this.views = views;
		
	}

	public void setPuzzleStringResult(String puzzleStringResult) {
		this.puzzleStringResult = puzzleStringResult;
	}
	public String getPuzzleStringResult() {
		return puzzleStringResult;
	}
	public void setVotes(int votes) {
		this.votes = votes;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public int getDifficulty() {
		return difficulty;
	}
	
	public void setAverageTime (int averageTime) {
		this.averageTime = averageTime;
	}
	
	public String getAddDate() {
		return addDate;
	}

	public void setAverageVotes(int averageVotes) {
		this.averageVotes = averageVotes;
	}

	public int getViews() {
		return views;
	}

	public double getRating() {
		return rating;
	}

	public int getVotes() {
		return votes;
	}
	
	public int getAverageTime() {
		return averageTime;
	}

	public int getAverageVotes() {
		return averageVotes;
	}

	public String getPreview() {
		String res = "";
		if(SudokuUtils.isNullOrEmpty(puzzleString)) {
			return res;
		}

		// Takes characters 0-2, 9-11 and 18-20, which is the top-left 3x3 box when the string
		// lists cells row by row. A string of 26 characters or fewer gives "".
		char[] chars = puzzleString.toCharArray();
		if(chars.length > 26) {
			res += chars[0];
			res += chars[1];
			res += chars[2];

			res += chars[9];
			res += chars[10];
			res += chars[11];

			res += chars[18];
			res += chars[19];
			res += chars[20];
		}
		return res;
	}

	/**
	 * Reads addDate with the first pattern and rewrites it as day, short month name and year in
	 * the default locale. A date the pattern can't read is returned as it is.
	 */
	public String getFormattedDate() {
		SimpleDateFormat addDateFormat = new SimpleDateFormat("yyyyy-MM-dd");

		Date dt = null;
		try {
			dt = addDateFormat.parse(addDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat shownDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
		return dt != null ? shownDateFormat.format(dt) : addDate;
	}

	/**
	 * A null string field is written as the text "null", and the String constructor reads it back
	 * as that text, not as null.
	 */
	@Override
	public String toString() {
		String res = "" + id + "#";
		res += this.puzzleString + "#";
		res += this.puzzleStringResult + "#";
		res += this.difficulty + "#";
		res += this.addDate + "#";
		res += this.views + "#";
		res += this.rating + "#";
		res += this.votes + "#";
		res += this.averageTime + "#";
		res += this.averageVotes + "#";
		res += this.puzzleHash;
		return res;
	}

	

}
