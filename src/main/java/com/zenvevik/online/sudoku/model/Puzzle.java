package com.zenvevik.online.sudoku.model;

public class Puzzle {

	private long elapsedTime;
	private PuzzleInfo info;
	private int[][] grid;
	String solution;

	public Puzzle(long elapsedTime, PuzzleInfo info, int[][] grid, String solution) {
		this.elapsedTime = elapsedTime;
		this.info = info;
		this.grid = grid;
		this.solution = solution;
	}
	/**
	 * Parses the "elapsedTime##info##grid##solution##" text that serialize writes. The grid part
	 * must hold 81 '#'-separated integers in row order, so cell (i, j) is item 9*i+j. An empty
	 * solution reads as "".
	 */
	public Puzzle(String serialized) {
		String[] dataStr = serialized.split("##");
		this.elapsedTime = Long.parseLong(dataStr[0]);
		this.info = new PuzzleInfo(dataStr[1]);

		this.grid = new int[9][9];
		String[] items = dataStr[2].split("#");
		for(int i = 0; i < 9; i++) {
			for(int j = 0; j < 9; j++) {
				this.grid[i][j] = Integer.parseInt(items[9 * i + j]);
			}
		}
		this.solution = dataStr.length > 3 ? dataStr[3] : "";

	}
	public String serialize() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.elapsedTime + "##");
		sb.append(this.info.toString());
		sb.append("##");
		for(int i = 0; i < 9; i++) {
			for(int j = 0; j < 9; j++) {
				// Only the last cell, (8, 8), is written without a trailing '#'.
				if(i == j && j == 8) {
					sb.append(grid[i][j]);
				} else {
					sb.append(grid[i][j] + "#");	
				}
			}
		}
		sb.append("##");
		sb.append(solution);
		sb.append("##");
		return sb.toString();
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public PuzzleInfo getInfo() {
		return info;
	}

	public int[][] getGrid() {
		return grid;
	}

}
