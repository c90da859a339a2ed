/*
 * Robolectric tests of the table screen and the screens its button and menu open. The static
 * helpers start the table, read cells, read vibration and fetch the next started intent;
 * ElementScreenTest and SettingsTest reuse them.
 */
package com.lanrerel.android.periodic_table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The table screen as the launcher starts it, and the screens it opens: legend, help and about.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicTableTest {

	static Periodic_Table startTable() {
		// setup runs the activity through create, start and resume, so its views are built and
		// visible.
		return Robolectric.buildActivity(Periodic_Table.class).setup().get();
	}

	/** The next screen the activity started; it must be declared in the manifest to open on a device. */
	static Intent started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent != null) {
			// Robolectric builds undeclared activities too, so resolving the intent is what
			// catches a screen left out of the manifest.
			assertNotNull(intent.toString(), activity.getPackageManager().resolveActivity(intent, 0));
		}
		return intent;
	}

	static <T extends Activity> T openFromMenu(Periodic_Table table, int item, Class<T> screen) {
		shadowOf(table).clickMenuItem(item);
		Intent intent = started(table);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Builds the opened screen from that same intent, so its extras reach it as on a device.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static View cell(Periodic_Table table, int position) {
		GridView grid = (GridView) table.findViewById(R.id.grid);
		// Asks the adapter for a new view, so cells off screen can be read too.
		return grid.getAdapter().getView(position, null, grid);
	}

	static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	static long vibrated(Context context) {
		// Gives the duration of the last vibration recorded by the shadow, or 0 if none was
		// recorded.
		return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	static int colour(View cell) {
		return ((ColorDrawable) cell.findViewById(R.id.bottom_selection).getBackground()).getColor();
	}

	@Test
	public void tableShowsElementsInCategoryColours() {
		Periodic_Table table = startTable();
		GridView grid = (GridView) table.findViewById(R.id.grid);
		assertEquals(18, grid.getNumColumns());
		// Ten rows of 18 columns give 180 cells, so a position is row times 18 plus column. Iron,
		// period 4 group 8, is 3 times 18 plus 7, which is 61.
		assertEquals(180, grid.getAdapter().getCount());

		View hydrogen = cell(table, 0);
		assertEquals("1", text(hydrogen, R.id.top_selection));
		assertEquals("H", text(hydrogen, R.id.bottom_selection));
		assertEquals(0xFFFFFF00, colour(hydrogen));
		View iron = cell(table, 61);
		assertEquals("Fe", text(iron, R.id.bottom_selection));
		assertEquals(0xFF87F717, colour(iron));
		View lanthanum = cell(table, 146);
		assertEquals("57", text(lanthanum, R.id.top_selection));
		// Position 146 is row 8, column 2, where lanthanum starts the lanthanide row.
		assertEquals(0xFF76C3C4, colour(lanthanum));
		View placeholder = cell(table, 92);
		assertEquals("57 -", text(placeholder, R.id.top_selection));
		assertEquals("71", text(placeholder, R.id.bottom_selection));
		// The placeholder shows the lanthanide range as text and has no category colour behind it.
		assertNull(placeholder.findViewById(R.id.bottom_selection).getBackground());

		// normal screen: 11.5 sp under the symbol and on the legend button
		assertEquals(11.5f, ((TextView) hydrogen.findViewById(R.id.bottom_selection)).getTextSize(), 0.01f);
		Button legend = (Button) table.findViewById(R.id.show_legend_button);
		assertEquals(table.getString(R.string.show_legend), legend.getText().toString());
		assertEquals(11.5f, legend.getTextSize(), 0.01f);
	}

	@Test
	@Config(qualifiers = "w2600dp-h1600dp-xlarge-mdpi")
	public void largestScreensGetLargestText() {
		Periodic_Table table = startTable();
		// 2600 by 1600 pixels at 160 dpi is about a 19 inch diagonal, which is size 6, where the
		// symbol gets 30.
		assertEquals(30f, ((TextView) cell(table, 0).findViewById(R.id.bottom_selection)).getTextSize(), 0.01f);
	}

	@Test
	public void legendButtonVibratesAndOpensLegend() {
		Periodic_Table table = startTable();
		table.findViewById(R.id.show_legend_button).performClick();
		assertEquals(50, vibrated(table));

		Intent intent = started(table);
		assertEquals(ShowLegend.class.getName(), intent.getComponent().getClassName());
		ShowLegend legend = Robolectric.buildActivity(ShowLegend.class, intent).setup().get();
		ViewGroup rows = (ViewGroup) legend.findViewById(R.id.TableLayout01);
		// Eleven category rows, alkali metals first and unknown last.
		assertEquals(11, rows.getChildCount());
		TextView alkali = (TextView) rows.getChildAt(0);
		assertEquals(legend.getString(R.string.alkali_metals), alkali.getText().toString());
		assertEquals(0xFF50FFFF, ((ColorDrawable) alkali.getBackground()).getColor());
		TextView unknown = (TextView) rows.getChildAt(10);
		assertEquals(legend.getString(R.string.unknown), unknown.getText().toString());
		assertEquals(0xFFFFE1B7, ((ColorDrawable) unknown.getBackground()).getColor());
		// The legend takes the table's 11.5 text size through the intent.
		assertEquals(11.5f, unknown.getTextSize(), 0.01f);
	}

	@Test
	public void longPressTogglesActionBar() {
		Periodic_Table table = startTable();
		View button = table.findViewById(R.id.show_legend_button);
		assertTrue(table.getActionBar().isShowing());

		// A long press hides the bar, shows a toast and opens nothing, unlike a short press.
		button.performLongClick();
		assertFalse(table.getActionBar().isShowing());
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(table.getString(R.string.hide_bar), text(toast.getView(), R.id.toast_text));
		assertNull(shadowOf(table).getNextStartedActivity());

		button.performLongClick();
		// The bar's return is only checked after pending main-thread tasks have run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(table.getActionBar().isShowing());
		// One toast in all: only the press that hides the bar shows one.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void helpShowsTextWithLinksNotUnderlined() {
		Help help = openFromMenu(startTable(), R.id.help, Help.class);
		Spanned text = (Spanned) ((TextView) help.findViewById(R.id.info_snippet)).getText();
		assertTrue(text.toString().contains("Tap an element"));
		assertTrue(text.toString().contains("Long-press"));
		URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
		assertEquals(2, links.length);
		for (URLSpan link : links) {
			// Each link must be covered by exactly one underline span, and that span turns
			// underlining off when drawn.
			UnderlineSpan[] styles = text.getSpans(text.getSpanStart(link), text.getSpanEnd(link), UnderlineSpan.class);
			assertEquals(1, styles.length);
			// Starts from an underlined paint, so the span has to clear the flag itself.
			TextPaint paint = new TextPaint();
			paint.setUnderlineText(true);
			styles[0].updateDrawState(paint);
			assertFalse(paint.isUnderlineText());
		}
	}

	@Test
	public void aboutShowsText() {
		About about = openFromMenu(startTable(), R.id.about, About.class);
		Spanned text = (Spanned) ((TextView) about.findViewById(R.id.about_detail)).getText();
		assertTrue(text.toString().contains("118 elements"));
		assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
	}
}
