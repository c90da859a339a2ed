/*
 * Shows the legend screen and sets every row to the text size in sp that the table passed in the
 * intent.
 */
package com.lanrerel.android.periodic_table;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the category colours of the table, at the table's text size given as "text_size" in sp.
 */
public class ShowLegend extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.legend);

		float text_size = getIntent().getExtras().getFloat("text_size");
		ViewGroup table = (ViewGroup) findViewById(R.id.TableLayout01);
		// Each direct child is cast to TextView, so the layout may hold only text views at that
		// level.
		for (int i = 0; i < table.getChildCount(); i++) {
			((TextView) table.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
		}
	}
}
