package com.zenvevik.online.sudoku.model;

/**
 * One leaderboard row, filled by SudokuUtils.parseRankList. Fields missing from the server text
 * keep their defaults of 0 or null.
 */
public class RankEntry {


	int position;
	String userName;
	int level;
	String country;
	String userId;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId2) {
		userId = userId2;
		
	}

	public void setPosition(int position2) {
		position = position2;
		
	}

	public String getCountry() {
		return country;
	}

	public void setLevel(int level2) {
		this.level = level2;
		
	}

	public void setCountry(String country2) {
		this.country = country2;
	}

	public int getPosition() {
		return position;
	}
	
	public void setUserName(String user_name) {
		this.userName = user_name;
	}

	public String getUserName() {
		return this.userName;
		
	}

	public int getLevel() {
		return level;
	}
	
	
}
