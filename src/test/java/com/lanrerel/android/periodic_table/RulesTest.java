/*
 * Robolectric checks of Screensize's codes under chosen screen qualifiers and of ElectronShells'
 * counts, against sample elements and every configuration in the resources. It also checks that
 * the element arrays line up by index.
 */
package com.lanrerel.android.periodic_table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screensize's size codes and ElectronShells' shell counts.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static String shells(int atomicNumber) {
		String html = ElectronShells.getElectronShells(atomicNumber, "X", 2);
		// Keeps only the counts between the bold symbol and the closing span; the symbol and size
		// passed here do not affect them.
		return html.substring(html.indexOf("</b> ") + 5, html.indexOf("</span>"));
	}

	@Test
	@Config(qualifiers = "small")
	public void smallScreenIsOne() {
		assertEquals(1, Screensize.getSize(context()));
	}

	@Test
	@Config(qualifiers = "w1000dp-h600dp-xlarge-mdpi")
	public void xlargeScreenIsFourBelowThirteenInches() {
		assertEquals(4, Screensize.getSize(context()));
	}

	@Test
	@Config(qualifiers = "w2000dp-h1200dp-xlarge-mdpi")
	public void xlargeScreenIsFiveFromThirteenInches() {
		assertEquals(14.6, Screensize.getMySize(context()), 0.1);
		assertEquals(5, Screensize.getSize(context()));
	}

	@Test
	public void shellsFollowTheFillingOrderAndItsExceptions() {
		assertEquals("1", shells(1));
		assertEquals("2, 8, 1", shells(11));
		assertEquals("2, 8, 13, 1", shells(24));
		// Palladium's exception moves both shell 5 electrons into shell 4, so shell 5 is empty and
		// the list stops there.
		assertEquals("2, 8, 18, 18", shells(46));
		// The filling order gives lanthanum 2, 8, 18, 19, 8, 2; its exception moves one electron
		// from shell 4 to shell 5.
		assertEquals("2, 8, 18, 18, 9, 2", shells(57));
		assertEquals("2, 8, 18, 32, 18, 1", shells(79));
		assertEquals("2, 8, 18, 32, 21, 9, 2", shells(92));
		// Lawrencium's row moves one electron from shell 6 to shell 7, so 32, 9, 2 becomes 32, 8,
		// 3.
		assertEquals("2, 8, 18, 32, 32, 8, 3", shells(103));
		assertEquals("2, 8, 18, 32, 32, 18, 8", shells(118));
		// The font size is 10 plus twice the size code: 22pt at 6 and 12pt at 1.
		assertTrue(ElectronShells.getElectronShells(26, "Fe", 6).startsWith("<span style=\"font-size:22pt\"><b>Fe</b>"));
		assertTrue(ElectronShells.getElectronShells(26, "Fe", 1).startsWith("<span style=\"font-size:12pt\">"));
	}

	/** The element screen reads every array at one index, so each holds the 118 elements in order. */
	@Test
	public void elementArraysHoldAllElementsInOrder() {
		int[] arrays = { R.array.elements_atno, R.array.elements_atno_ratios, R.array.melting_point, R.array.boiling_point, R.array.pauling_electronegativity,
				R.array.element_category, R.array.electron_config, R.array.oxidation_states, R.array.isotope_number, R.array.isotope_distribution,
				R.array.isotope_stable, R.array.nature_distribution, R.array.date_discovered, R.array.who_discovered, R.array.element_comments };
		for (int array : arrays) {
			assertEquals(118, context().getResources().getStringArray(array).length);
		}
		String[] elements = context().getResources().getStringArray(R.array.elements_atno);
		for (int i = 0; i < elements.length; i++) {
			// Each name ends with its atomic number, one more than its index.
			assertTrue(elements[i], elements[i].endsWith("): " + (i + 1)));
		}
	}

	/** Every element's shells add up to its electron configuration, read as the element screen shows it. */
	@Test
	public void shellsMatchEveryElectronConfiguration() {
		String[] configs = context().getResources().getStringArray(R.array.electron_config);
		String[] cores = { "He", "1s2", "Ne", "[He] 2s2 2p6", "Ar", "[Ne] 3s2 3p6", "Kr", "[Ar] 3d10 4s2 4p6", "Xe", "[Kr] 4d10 5s2 5p6", "Rn", "[Xe] 4f14 5d10 6s2 6p6" };
		for (int i = 0; i < configs.length; i++) {
			// Only the first alternative of a configuration given with " or " is compared.
			String config = configs[i].split(" or ")[0];
			// Cores are replaced from radon down, because each expansion holds the next smaller
			// core for a later pass to replace. [Rn] becomes text containing [Xe], then [Kr], and
			// so on down to bare subshells.
			for (int c = cores.length - 2; c >= 0; c -= 2) {
				config = config.replace("[" + cores[c] + "]", cores[c + 1]);
			}
			int[] counts = new int[8];
			// Each term such as 3d6 adds its count, 6, to its shell, 3; the pattern reads a
			// one-digit shell.
			Matcher m = Pattern.compile("(\\d)[spdf](\\d+)").matcher(config);
			while (m.find()) {
				counts[Integer.parseInt(m.group(1))] += Integer.parseInt(m.group(2));
			}
			StringBuilder expected = new StringBuilder();
			for (int n = 1; n < 8 && counts[n] > 0; n++) {
				expected.append(n > 1 ? ", " : "").append(counts[n]);
			}
			assertEquals(configs[i], expected.toString(), shells(i + 1));
		}
	}
}
