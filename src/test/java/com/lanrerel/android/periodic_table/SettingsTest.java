/*
 * Robolectric tests that drive the table through the settings screen as a user would: open it from
 * the menu, change a preference, return, and check the table. When the table finishes and restarts
 * itself, the tests take over the recreated table.
 */
package com.lanrerel.android.periodic_table;

import static com.lanrerel.android.periodic_table.PeriodicTableTest.vibrated;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The settings screen, opened from the table's menu, and what its settings change.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Opens the settings from the table's menu, as a user does; the table is paused and stopped. */
	static Preferences openSettings(ActivityController<Periodic_Table> table) {
		// The settings screen runs while the table sits stopped, as on a device, so returning goes
		// through the table's restart path.
		shadowOf(table.get()).clickMenuItem(R.id.settings);
		Intent intent = PeriodicTableTest.started(table.get());
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
		table.pause().stop();
		return Robolectric.buildActivity(Preferences.class, intent).setup().get();
	}

	static void check(Preferences settings, String key) {
		((CheckBoxPreference) settings.findPreference(key)).setChecked(true);
	}

	static boolean hasFlag(Periodic_Table table, int flag) {
		return (table.getWindow().getAttributes().flags & flag) != 0;
	}

	/** Returns to the table; a recreated table is taken over the way Android does it. */
	static Periodic_Table comeBack(ActivityController<Periodic_Table> table) {
		// restart brings the stopped table back; a setting that needs a new window makes it finish
		// and start itself again.
		table.restart();
		Intent restart = PeriodicTableTest.started(table.get());
		assertTrue(table.get().isFinishing());
		assertEquals(Periodic_Table.class.getName(), restart.getComponent().getClassName());
		// The old instance is closed and a new one is built from its restart intent, as Android
		// would do after finish.
		table.pause().stop().destroy();
		return Robolectric.buildActivity(Periodic_Table.class, restart).setup().get();
	}

	@Test
	public void settingsScreenHasItsItems() {
		Preferences settings = openSettings(Robolectric.buildActivity(Periodic_Table.class).setup());
		// Defaults: vibration is on at intensity 3 of 1 to 3, and the next two switches are off.
		assertTrue(((CheckBoxPreference) settings.findPreference("prefs_checkbox1")).isChecked());
		ListPreference intensity = (ListPreference) settings.findPreference("prefs_list1");
		assertEquals("3", intensity.getValue());
		assertArrayEquals(new CharSequence[] { "1", "2", "3" }, intensity.getEntryValues());
		assertEquals(3, intensity.getEntries().length);
		assertFalse(((CheckBoxPreference) settings.findPreference("prefs_checkbox2")).isChecked());
		assertFalse(((CheckBoxPreference) settings.findPreference("prefs_checkbox3")).isChecked());
		// English is offered only in de, es, pt, fr, ru and zh
		assertNull(settings.findPreference("prefs_checkbox4"));
	}

	@Test
	@Config(qualifiers = "es")
	public void englishIsOfferedInSpanish() {
		Preferences settings = openSettings(Robolectric.buildActivity(Periodic_Table.class).setup());
		// Spanish is one of the locales where the English switch appears.
		assertNotNull(settings.findPreference("prefs_checkbox4"));
	}

	@Test
	public void keepScreenOnSetThereAppliesToTable() {
		ActivityController<Periodic_Table> table = Robolectric.buildActivity(Periodic_Table.class).setup();
		assertFalse(hasFlag(table.get(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		check(openSettings(table), "prefs_checkbox2");
		// Keep-screen-on is applied when the same table resumes, without recreating it.
		table.restart().resume();
		assertTrue(hasFlag(table.get(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		assertFalse(table.get().isFinishing());
	}

	@Test
	public void intensityAndVibrationOffGovernTaps() {
		ActivityController<Periodic_Table> table = Robolectric.buildActivity(Periodic_Table.class).setup();
		((ListPreference) openSettings(table).findPreference("prefs_list1")).setValue("1");
		table.restart().resume();
		ElementScreenTest.tap(table.get(), 0);
		// Intensity 1 gives a 15 ms vibration, against 50 ms at the default 3.
		assertEquals(15, vibrated(table.get()));

		// Clears the recorded duration, so the next check proves no vibration happened.
		ShadowVibrator.reset();
		((CheckBoxPreference) openSettings(table).findPreference("prefs_checkbox1")).setChecked(false);
		table.restart().resume();
		// With vibration off, the tap still opens the element.
		assertNotNull(ElementScreenTest.tap(table.get(), 0));
		assertEquals(0, vibrated(table.get()));
	}

	@Test
	public void fullScreenRecreatesTableOnce() {
		ActivityController<Periodic_Table> table = Robolectric.buildActivity(Periodic_Table.class).setup();
		check(openSettings(table), "prefs_checkbox3");
		Periodic_Table recreated = comeBack(table);
		assertTrue(hasFlag(recreated, WindowManager.LayoutParams.FLAG_FULLSCREEN));
		assertFalse(recreated.isFinishing());
		// The recreated table starts nothing more, so full screen recreates it exactly once.
		assertNull(shadowOf(recreated).getNextStartedActivity());
		// The applied full-screen value is stored, so the next start sees no change.
		assertTrue(recreated.getSharedPreferences(Periodic_Table.PREFERENCES_FILE, 0).getBoolean("previous_full_screen", false));
	}

	@Test
	public void tableKeepsItsStateWhereWorldReadableFilesAreRefused() {
		// from Android 7 on, an app that targets it may no longer make world-readable files
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		// Pausing must still save the "paused" entry in the table's preferences file under that
		// target.
		Periodic_Table table = Robolectric.buildActivity(Periodic_Table.class).setup().pause().get();
		assertTrue(table.getSharedPreferences(Periodic_Table.PREFERENCES_FILE, 0).contains("paused"));
	}

	@Test
	@Config(qualifiers = "es")
	public void englishInSpanishSwitchesTableToEnglish() {
		ActivityController<Periodic_Table> table = Robolectric.buildActivity(Periodic_Table.class).setup();
		// The Spanish label shows first; after the English switch, the recreated table shows the
		// English one.
		assertEquals("Mostrar leyenda", ((Button) table.get().findViewById(R.id.show_legend_button)).getText().toString());
		check(openSettings(table), "prefs_checkbox4");
		Periodic_Table english = comeBack(table);
		assertEquals("Show legend", ((Button) english.findViewById(R.id.show_legend_button)).getText().toString());
		assertFalse(english.isFinishing());
		assertNull(shadowOf(english).getNextStartedActivity());
	}
}
