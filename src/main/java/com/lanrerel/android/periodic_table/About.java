/*
 * Shows the about screen, filling one text view with a string resource parsed as HTML.
 */
package com.lanrerel.android.periodic_table;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Shows the about text with clickable links.
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		TextView about_detail = (TextView) findViewById(R.id.about_detail);
		// Without this movement method the parsed links are drawn, but tapping them does nothing.
		about_detail.setMovementMethod(LinkMovementMethod.getInstance());
		about_detail.setText(Html.fromHtml(getString(R.string.about)));
	}
}
