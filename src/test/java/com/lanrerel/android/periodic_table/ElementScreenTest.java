/*
 * Robolectric tests of the element screen. Taps on table cells are checked for the vibration and
 * the intent they produce. The element screen is also started directly with an element index, to
 * check the HTML it loads across locales, screen sizes, network states and every element.
 * SettingsTest reuses these helpers.
 */
package com.lanrerel.android.periodic_table;

import static com.lanrerel.android.periodic_table.PeriodicTableTest.startTable;
import static com.lanrerel.android.periodic_table.PeriodicTableTest.vibrated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Tapping a cell of the table, and the element screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementScreenTest {

	/**
	 * Clicks the position through the grid's listener, using a freshly made cell view and the
	 * position as its id. It then returns the next started intent, or null when nothing opened.
	 */
	static Intent tap(Periodic_Table table, int position) {
		GridView grid = (GridView) table.findViewById(R.id.grid);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return PeriodicTableTest.started(table);
	}

	static ActivityController<Periodic_Table_Info> element(int index) {
		// The extra is a zero-based element index, so 0 is hydrogen and 25 is iron.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Periodic_Table_Info.class).putExtra("info_detail", index);
		return Robolectric.buildActivity(Periodic_Table_Info.class, intent).setup();
	}

	static WebView page(Periodic_Table_Info info) {
		return (WebView) info.findViewById(R.id.input_values);
	}

	static String html(Periodic_Table_Info info) {
		// Reads the data of the last loadDataWithBaseURL call, as recorded by the web view's
		// shadow.
		return shadowOf(page(info)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void tappingAnElementVibratesAndOpensIt() {
		Periodic_Table table = startTable();
		// Position 146 is lanthanum's cell in the lanthanide row; its index is 56, one less than
		// its atomic number.
		Intent intent = tap(table, 146);
		// 50 ms is the vibration at the default intensity.
		assertEquals(50, vibrated(table));
		assertEquals(Periodic_Table_Info.class.getName(), intent.getComponent().getClassName());
		assertEquals(56, intent.getIntExtra("info_detail", -1));

		Periodic_Table_Info info = Robolectric.buildActivity(Periodic_Table_Info.class, intent).setup().get();
		assertTrue(html(info).contains("<h3 style=\"margin:0; padding:0\">Lanthanum</h3>"));
	}

	@Test
	public void blankCellsAndPlaceholdersOpenNothing() {
		Periodic_Table table = startTable();
		// Position 1 is the gap beside hydrogen and 92 is the lanthanide placeholder; none of
		// these positions opens a screen or vibrates.
		for (int position : new int[] { 1, 92, 110, 130, 162, 179 }) {
			assertNull(tap(table, position));
		}
		assertEquals(0, vibrated(table));
	}

	@Test
	public void elementScreenShowsTheElementsData() {
		Periodic_Table_Info info = element(25).get();
		assertEquals(WebSettings.TextSize.NORMAL, page(info).getSettings().getTextSize());
		String iron = html(info);
		assertTrue(iron.startsWith("<html><head><style"));
		for (String part : new String[] { "Symbol: Fe<br />", "Atomic number: 26<br />", "Atomic mass: 55.845<br />", "Melting point: 1538 °C<br />",
				"Electronegativity (Pauling): 1.83<br />", "Category: Transition metals<br />", "Oxidation states: +2, +3 (amphoteric)<br />",
				"Electron configuration: [Ar] 3d6 4s2<br />", "<b>Fe</b> 2, 8, 14, 2</span>", "Stable isotopes: Fe-54, 56, 57, 58<br />",
				"Discovered: Ancient<br />" }) {
			assertTrue(part, iron.contains(part));
		}
		// Iron has no comment, so the Comments line is left out entirely.
		assertFalse(iron.contains("Comments:"));

		String technetium = html(element(42).get());
		assertTrue(technetium.contains("Atomic mass: (98)<br />"));
		assertTrue(technetium.contains("Comments: The first element to be made artificially"));
		assertTrue(technetium.contains("Occurrence: Traces in uranium ores"));
		assertTrue(technetium.contains("Discovered by: C. Perrier and E. Segrè<br />"));
	}

	/** A malformed entry would close the screen, so every element's page is built. */
	@Test
	public void everyElementHasAPage() {
		Periodic_Table_Info info = element(0).get();
		String[] elements = info.getResources().getStringArray(R.array.elements_atno);
		// Sets the index field directly and rebuilds only the HTML, so all 118 pages are checked
		// without starting 118 screens.
		for (info.info = 0; info.info < 118; info.info++) {
			String page = info.getElementInfo();
			// The heading must be the element's name, read from the elements array up to the space
			// before its bracket.
			assertTrue(page, page.startsWith("<h3 style=\"margin:0; padding:0\">" + elements[info.info].substring(0, elements[info.info].indexOf(" ("))));
			// Raw @string text or an escaped ampersand would show a reference or entity that was
			// not resolved.
			assertFalse(page, page.contains("@string") || page.contains("&amp;"));
		}
	}

	@Test
	public void phrasesAreExpanded() {
		// Indices 96, 94, 110, 106 and 113 are atomic numbers 97, 95, 111, 107 and 114, whose
		// texts must show these phrases in full.
		assertTrue(html(element(96).get()).contains("Occurrence: Berkelium is only made artificially"));
		assertTrue(html(element(94).get()).contains("Occurrence: Americium is made artificially"));
		assertTrue(html(element(110).get()).contains("Discovered by: S. Hofmann"));
		assertTrue(html(element(106).get()).contains("(Dubna) and P. Armbruster"));
		assertTrue(html(element(113).get()).contains("(Dubna) and Lawrence Livermore National Laboratory, jointly<br />"));
	}

	@Test
	@Config(qualifiers = "de")
	public void germanLocaleUsesDecimalComma() {
		// Under the German locale, masses, temperatures and isotope percentages use a decimal
		// comma.
		String hydrogen = html(element(0).get());
		assertTrue(hydrogen.contains("Atomic mass: 1,008<br />"));
		assertTrue(hydrogen.contains("Melting point: -259,16 °C<br />"));
		assertTrue(hydrogen.contains("H-1 99,98%"));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-mdpi")
	public void tabletGetsLargerText() {
		// An xlarge configuration switches the page text from NORMAL to LARGER.
		assertEquals(WebSettings.TextSize.LARGER, page(element(0).get()).getSettings().getTextSize());
	}

	@Test
	public void adIsRequestedWithANetworkAndDestroyedWithTheScreen() {
		ActivityController<Periodic_Table_Info> controller = element(0);
		View ad = controller.get().findViewById(R.id.adView);
		assertTrue(ad.getTag() instanceof AdRequest);
		// Runs the ad view through pause and resume before destroy; afterwards it must be detached
		// and its request tag cleared.
		controller.pause().resume().pause().stop().destroy();
		assertNull(ad.getParent());
		assertNull(ad.getTag());
	}

	@Test
	public void noAdIsRequestedWithoutANetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network no ad is requested, but the page still loads.
		shadowOf(cm).setActiveNetworkInfo(null);
		Periodic_Table_Info info = element(0).get();
		assertTrue(html(info).contains("Hydrogen"));
		assertNull(info.findViewById(R.id.adView).getTag());
	}
}
