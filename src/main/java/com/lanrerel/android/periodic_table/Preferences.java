package com.lanrerel.android.periodic_table;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import java.util.Locale;

/**
 * Shows the preference screen from R.xml.preferences in landscape.
 */
public class Preferences extends PreferenceActivity {

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
			// turn off auto rotate
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		addPreferencesFromResource(R.xml.preferences);
		// This must run after addPreferencesFromResource, because findPreference searches only the
		// preferences already loaded.
		showLangCheckbox();
	}

	/**
	 * Removes the language checkbox unless the device language is one of
	 * de, es, pt, fr, ru or zh.
	 * @return always true
	 **/

	public boolean showLangCheckbox(){

		String lingo = Locale.getDefault().getLanguage();
		if(!lingo.equalsIgnoreCase("de") && !lingo.equalsIgnoreCase("es") && !lingo.equalsIgnoreCase("pt")  &&!lingo.equalsIgnoreCase("fr") && !lingo.equalsIgnoreCase("ru") && !lingo.equalsIgnoreCase("zh")){
			//remove this checkbox
			final CheckBoxPreference mCheckBoxPref = (CheckBoxPreference) findPreference("prefs_checkbox4");
			final PreferenceCategory mCategory = (PreferenceCategory) findPreference("prefs_cat1");
			// Both "prefs_checkbox4" and "prefs_cat1" must be present in R.xml.preferences for
			// this removal to work.
			mCategory.removePreference(mCheckBoxPref);
		}
		return true;
	}
}
