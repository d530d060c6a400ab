package com.echo.holographlibrary;

/**
 * Stand-in for HoloGraphLibrary's pie slice: a value and the colour it is drawn in.
 */
public class PieSlice {

	private int color;
	private float value;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
