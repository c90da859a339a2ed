/*
 * A plain holder of two strings, set and read through getters and setters; both are null until
 * set.
 */
package com.lanrerel.android.periodic_table;

/**
 * The two texts of one grid cell: the atomic number on top and the symbol below.
 */
public class TwoTexts {

	private String text1;
	private String text2;

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}
}
