/*
 * Shows the help text in a landscape TextView. It reads the keep-screen-on preference and sets or
 * clears that window flag. It then builds HTML from string resources plus a trailing link
 * paragraph, removes link underlines and hands the result to appendText. getPrefs has to run
 * before the flag check, because screen_on starts false and is only set there.
 */
package com.lanrerel.android.periodic_table;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.WindowManager;
import android.widget.TextView;

public class Help extends Activity {

	TextView selection;
	boolean screen_on = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infosnippet);

		getPrefs();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
		// turn off auto rotate
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			// Sensor landscape lets the screen turn to either landscape side; below Gingerbread
			// the fixed landscape orientation is used.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		if(screen_on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// init Views
		selection=(TextView) findViewById(R.id.info_snippet);
		selection.setTypeface(Typeface.SANS_SERIF);
		// Without LinkMovementMethod the anchors produced by Html.fromHtml are drawn as links but
		// do not react to taps.
		selection.setMovementMethod(LinkMovementMethod.getInstance());
		selection.setLinkTextColor(0xff00d7d7);

		final String no_ads = "<p>" + getString(R.string.adfree) + " <a href='https://play.google.com/store/apps/details?id=com.example.periodictable.plus'>" + getString(R.string.app_name) + "+</a></p>";
		String help;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The actionbar string is added only from Honeycomb on; older versions show the help
			// text and link paragraph alone.
			help = getString(R.string.help) + getString(R.string.actionbar) + no_ads;
		} else {
			help = getString(R.string.help) + no_ads;
		}

		// The cast relies on Html.fromHtml returning mutable spanned text, because spans are added
		// to it below.
		Spannable s = (Spannable)Html.fromHtml(help);
		//No underlines
		for (URLSpan u: s.getSpans(0, s.length(), URLSpan.class)) {           
			// Each link gets an extra span over the same range, set after its URLSpan, whose
			// updateDrawState switches underlining back off.
			s.setSpan(new UnderlineSpan() {
				@Override
				public void updateDrawState(TextPaint tp) {
					tp.setUnderlineText(false);
				}
			}, s.getSpanStart(u), s.getSpanEnd(u), 0);
		}

		appendText(s, Layout.Alignment.ALIGN_NORMAL);

	}

	private void appendText(CharSequence text, Layout.Alignment align) {
		// Null or whitespace-only text is dropped, so no empty block or stray separator is added.
		if(text == null || text.toString().trim().length() == 0) {
			return;
		}
		
		AlignmentSpan span = new AlignmentSpan.Standard(align);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(span, 0, text.length(), 0);
		// The blank-line separator is added only when the view already holds text, so the first
		// block has no leading gap.
		if(selection.length()>0) selection.append("\n\n");
		selection.append(spannableString);
	}
	@Override
	protected void onStop(){
		super.onStop();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume(){
		super.onResume();
	}
	@Override
	protected void onStart(){
		super.onStart();
	}

	public void getPrefs() {
		// user prefs
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to false when the preference was never saved.
		screen_on = settings.getBoolean("prefs_checkbox2", false);
	}
}
