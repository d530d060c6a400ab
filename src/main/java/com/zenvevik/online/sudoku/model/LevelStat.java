/*
 * Holds one level value with the time it was recorded and reports whether more than ten days have
 * passed since then; the string constructor parses both numbers from text.
 */
package com.zenvevik.online.sudoku.model;

import android.text.format.DateUtils;

public class LevelStat {
	private Integer level;
	private long timestamp;
	public final long expiryMillis = DateUtils.DAY_IN_MILLIS * 10L;
	public LevelStat(int level, long currentTimeMillis) {
		this.level = level;
		this.timestamp = currentTimeMillis;
	}
	
	public LevelStat(String level, String currentTimeMillis) {
		this.level = Integer.parseInt(level);
		this.timestamp  = Long.parseLong(currentTimeMillis);
	}

	public Integer getLevel() {
		return level;
	}
	public boolean isExpired() {
		return (System.currentTimeMillis() - timestamp) > expiryMillis;
	}
	
	

}
