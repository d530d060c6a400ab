/*
 * Holds one ranking row: position, user name, level, country and user id, filled through setters
 * by parseRankList. The fields are package-private, so classes in this package can also read and
 * write them directly.
 */
package com.zenvevik.online.sudoku.model;

public class RankEntry {


	int position;
	String userName;
	int level;
	String country;
	String userId;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		
	}

	public void setPosition(int position) {
		this.position = position;
		
	}

	public String getCountry() {
		return country;
	}

	public void setLevel(int level) {
		this.level = level;
		
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getPosition() {
		return position;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return this.userName;
		
	}

	public int getLevel() {
		return level;
	}
	
	
}
