/*
 * Builds the HTML snippet of an element's symbol and its shell counts. Electrons fill subshells in
 * ORDER, then any EXCEPTIONS row for the atomic number moves electrons between two shells. The
 * counts are then joined from shell 1 outward.
 */
package com.lanrerel.android.periodic_table;

/**
 * Electrons in each shell, K outward, from the Madelung filling order and the elements whose
 * ground state departs from it.
 */
public class ElectronShells {

	// Subshells in filling order as {shell, capacity}.
	private static final int[][] ORDER = { { 1, 2 }, { 2, 2 }, { 2, 6 }, { 3, 2 }, { 3, 6 }, { 4, 2 }, { 3, 10 }, { 4, 6 }, { 5, 2 }, { 4, 10 }, { 5, 6 }, { 6, 2 }, { 4, 14 }, { 5, 10 }, { 6, 6 }, { 7, 2 }, { 5, 14 }, { 6, 10 }, { 7, 6 } };

	// {atomic number, shell giving, shell taking, electrons moved}, e.g. Cr: 4s2 3d4 is 4s1 3d5.
	private static final int[][] EXCEPTIONS = { { 24, 4, 3, 1 }, { 29, 4, 3, 1 }, { 41, 5, 4, 1 }, { 42, 5, 4, 1 }, { 44, 5, 4, 1 }, { 45, 5, 4, 1 }, { 46, 5, 4, 2 }, { 47, 5, 4, 1 }, { 57, 4, 5, 1 }, { 58, 4, 5, 1 }, { 64, 4, 5, 1 }, { 78, 6, 5, 1 }, { 79, 6, 5, 1 }, { 89, 5, 6, 1 }, { 90, 5, 6, 2 }, { 91, 5, 6, 1 }, { 92, 5, 6, 1 }, { 93, 5, 6, 1 }, { 96, 5, 6, 1 }, { 103, 6, 7, 1 } };

	public static String getElectronShells(int atomicNumber, String symbol, int screensize) {
		// Indexed by shell number 1 to 7; slot 0 stays empty.
		int[] shells = new int[8];
		int left = atomicNumber;
		// The capacities in ORDER sum to 118, so 118 fills every subshell exactly; chromium, 24,
		// ends here at 2, 8, 12, 2.
		for (int i = 0; i < ORDER.length && left > 0; i++) {
			int electrons = Math.min(left, ORDER[i][1]);
			shells[ORDER[i][0]] += electrons;
			left -= electrons;
		}
		for (int[] exception : EXCEPTIONS) {
			if (exception[0] == atomicNumber) {
				// Chromium's row moves one electron from shell 4 to shell 3, giving 2, 8, 13, 1.
				shells[exception[1]] -= exception[3];
				shells[exception[2]] += exception[3];
			}
		}
		StringBuilder counts = new StringBuilder();
		// Stops at the first empty shell; an atomic number of 0 gives no counts.
		for (int shell = 1; shell < shells.length && shells[shell] > 0; shell++) {
			counts.append(shell > 1 ? ", " : "").append(shells[shell]);
		}
		// Size 1 gives 12pt and size 6 gives 22pt.
		return "<span style=\"font-size:" + (10 + 2 * screensize) + "pt\"><b>" + symbol + "</b> " + counts + "</span>";
	}
}
