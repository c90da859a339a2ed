/*
 * Shows a periodic table as a grid of 180 cells and opens a detail screen for the element in a
 * tapped cell. On each start, onStart reads the user's settings through getPrefs, restores the
 * saved pause and previous-setting flags from the private preferences file, and may restart the
 * activity when the full-screen or English-language setting has changed. It then builds the
 * layout. doStart_Layout picks text sizes, setData fills the parallel numbers/values arrays, and
 * getData wraps them into TwoTexts objects that TwoTextAdapter draws with per-position sizes and
 * backgrounds. Taps go through onItemClick, which turns a grid position into a zero-based element
 * index for Periodic_Table_Info. onPause writes the flags back so that a new instance can compare
 * settings against them.
 */
package com.lanrerel.android.periodic_table;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class Periodic_Table extends Activity implements OnItemClickListener {

	private static final int ABOUT_ID = R.id.about;
	private static final int HELP_ID = R.id.help;
	private static final int SET_ID = R.id.settings;
	/**
	 * Name of the private preferences file that holds only the paused and previous_* flags; the
	 * user's settings are read separately from the default shared preferences in getPrefs.
	 */
	public static final String PREFERENCES_FILE = "PTPrefs";

	/**
	 * Shared by every getView call, so after the grid draws, these hold the text views of
	 * whichever cell was built last.
	 */
	TextView tt;
	TextView bt;
	GridView gv;
	String[] numbers;
	String[] values;
	/**
	 * Sizes in sp set by doStart_Layout; both stay 0 until it runs, and the adapter reads them for
	 * every cell.
	 */
	float tt_textsize = 0;
	float bt_textsize = 0;
	/**
	 * Parallel to numbers and values, one TwoTexts per grid position, rebuilt on every
	 * doStart_Layout call.
	 */
	TwoTexts[] twoTexts1;
	boolean data_set = false;
	boolean vibration_mode = true;
	/**
	 * Vibration level from the "prefs_list1" setting: 1, 2 and 3 give 15, 30 and 50 ms pulses, and
	 * any other value gives no vibration.
	 */
	int vibration = 3;
	Vibrator vibrator;
	Button show_legend;
	boolean screen_on = false;
	boolean full_screen = false;
	boolean language = false;
	/**
	 * Setting values as they were at the last pause, compared in onStart against freshly read
	 * settings to decide whether to restart or switch locale.
	 */
	boolean previous_full_screen = false;
	boolean previous_language = false;
	/**
	 * Set in onPause only under an es, pt or fr default locale; persisted so the next onStart,
	 * even in a new instance, knows a pause came first.
	 */
	boolean paused = false;
	/**
	 * Only one custom toast is kept; showLongToast cancels the old one before showing a new one,
	 * and onStop cancels it.
	 */
	private Toast toast = null;

	/**
	 * Locks the screen to landscape, using the sensor-driven landscape mode where the platform
	 * offers it. The views are not built here but in onStart, so that a settings change made in
	 * another screen takes effect when the user comes back.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		}
	}

	/**
	 * Position is the grid index (0..179) of the tapped cell, the same index used by setData and
	 * the adapter.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Returns early for every blank filler cell and for the two range cells at 92 and 110, so
		// these cells neither vibrate nor open anything. Every other index from 0 to 178 has a
		// case below.
		if ((position > 0 && position < 17) ||

		(position > 19 && position < 30) || (position > 37 && position < 48) || (position == 92) || (position == 110) || (position > 125 && position < 146) || (position > 160 && position < 164) || position == 179)
			return;

		// The service is fetched again on each tap; the duration follows the vibration level as
		// described at that field.
		if (vibration_mode == true) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

			switch (vibration) {
			case 1:
				vibrator.vibrate(15);
				break;
			case 2:
				vibrator.vibrate(30);
				break;
			case 3:
				vibrator.vibrate(50);
				break;
			}
		}

		// Choice is set to the number setData shows in the tapped cell, so the detail index works
		// out to that number minus one. For example, position 93, shown as "72", gives choice 72
		// and info_detail 71. Found stays false for any position not listed, which starts nothing.
		int choice = 0;
		boolean found = false;
		switch (position) {
		case 0:
			choice = 1;
			found = true;
			break;
		case 17:
			choice = 2;
			found = true;
			break;
		case 18:
			choice = 3;
			found = true;
			break;
		case 19:
			choice = 4;
			found = true;
			break;
		case 30:
			choice = 5;
			found = true;
			break;
		case 31:
			choice = 6;
			found = true;
			break;
		case 32:
			choice = 7;
			found = true;
			break;
		case 33:
			choice = 8;
			found = true;
			break;
		case 34:
			choice = 9;
			found = true;
			break;
		case 35:
			choice = 10;
			found = true;
			break;
		case 36:
			choice = 11;
			found = true;
			break;
		case 37:
			choice = 12;
			found = true;
			break;
		case 48:
			choice = 13;
			found = true;
			break;
		case 49:
			choice = 14;
			found = true;
			break;
		case 50:
			choice = 15;
			found = true;
			break;
		case 51:
			choice = 16;
			found = true;
			break;
		case 52:
			choice = 17;
			found = true;
			break;
		case 53:
			choice = 18;
			found = true;
			break;
		case 54:
			choice = 19;
			found = true;
			break;
		case 55:
			choice = 20;
			found = true;
			break;
		case 56:
			choice = 21;
			found = true;
			break;
		case 57:
			choice = 22;
			found = true;
			break;
		case 58:
			choice = 23;
			found = true;
			break;
		case 59:
			choice = 24;
			found = true;
			break;
		case 60:
			choice = 25;
			found = true;
			break;
		case 61:
			choice = 26;
			found = true;
			break;
		case 62:
			choice = 27;
			found = true;
			break;
		case 63:
			choice = 28;
			found = true;
			break;
		case 64:
			choice = 29;
			found = true;
			break;
		case 65:
			choice = 30;
			found = true;
			break;
		case 66:
			choice = 31;
			found = true;
			break;
		case 67:
			choice = 32;
			found = true;
			break;
		case 68:
			choice = 33;
			found = true;
			break;
		case 69:
			choice = 34;
			found = true;
			break;
		case 70:
			choice = 35;
			found = true;
			break;
		case 71:
			choice = 36;
			found = true;
			break;
		case 72:
			choice = 37;
			found = true;
			break;
		case 73:
			choice = 38;
			found = true;
			break;
		case 74:
			choice = 39;
			found = true;
			break;
		case 75:
			choice = 40;
			found = true;
			break;
		case 76:
			choice = 41;
			found = true;
			break;
		case 77:
			choice = 42;
			found = true;
			break;
		case 78:
			choice = 43;
			found = true;
			break;
		case 79:
			choice = 44;
			found = true;
			break;
		case 80:
			choice = 45;
			found = true;
			break;
		case 81:
			choice = 46;
			found = true;
			break;
		case 82:
			choice = 47;
			found = true;
			break;
		case 83:
			choice = 48;
			found = true;
			break;
		case 84:
			choice = 49;
			found = true;
			break;
		case 85:
			choice = 50;
			found = true;
			break;
		case 86:
			choice = 51;
			found = true;
			break;
		case 87:
			choice = 52;
			found = true;
			break;
		case 88:
			choice = 53;
			found = true;
			break;
		case 89:
			choice = 54;
			found = true;
			break;
		case 90:
			choice = 55;
			found = true;
			break;
		case 91:
			choice = 56;
			found = true;
			break;
		// Positions 93..109 continue after the range cell at 92, and their choices jump from 56 to
		// 72 because 57..71 sit in the lower block at 146..160.
		case 93:
			choice = 72;
			found = true;
			break;
		case 94:
			choice = 73;
			found = true;
			break;
		case 95:
			choice = 74;
			found = true;
			break;
		case 96:
			choice = 75;
			found = true;
			break;
		case 97:
			choice = 76;
			found = true;
			break;
		case 98:
			choice = 77;
			found = true;
			break;
		case 99:
			choice = 78;
			found = true;
			break;
		case 100:
			choice = 79;
			found = true;
			break;
		case 101:
			choice = 80;
			found = true;
			break;
		case 102:
			choice = 81;
			found = true;
			break;
		case 103:
			choice = 82;
			found = true;
			break;
		case 104:
			choice = 83;
			found = true;
			break;
		case 105:
			choice = 84;
			found = true;
			break;
		case 106:
			choice = 85;
			found = true;
			break;
		case 107:
			choice = 86;
			found = true;
			break;
		case 108:
			choice = 87;
			found = true;
			break;
		case 109:
			choice = 88;
			found = true;
			break;
		case 111:
			choice = 104;
			found = true;
			break;
		case 112:
			choice = 105;
			found = true;
			break;
		case 113:
			choice = 106;
			found = true;
			break;
		case 114:
			choice = 107;
			found = true;
			break;
		case 115:
			choice = 108;
			found = true;
			break;
		case 116:
			choice = 109;
			found = true;
			break;
		case 117:
			choice = 110;
			found = true;
			break;
		case 118:
			choice = 111;
			found = true;
			break;
		case 119:
			choice = 112;
			found = true;
			break;
		case 120:
			choice = 113;
			found = true;
			break;
		case 121:
			choice = 114;
			found = true;
			break;
		case 122:
			choice = 115;
			found = true;
			break;
		case 123:
			choice = 116;
			found = true;
			break;
		case 124:
			choice = 117;
			found = true;
			break;
		case 125:
			choice = 118;
			found = true;
			break;
		// The lower two blocks map back into the gaps: 146..160 give 57..71 and 164..178 give
		// 89..103.
		case 146:
			choice = 57;
			found = true;
			break;
		case 147:
			choice = 58;
			found = true;
			break;
		case 148:
			choice = 59;
			found = true;
			break;
		case 149:
			choice = 60;
			found = true;
			break;
		case 150:
			choice = 61;
			found = true;
			break;
		case 151:
			choice = 62;
			found = true;
			break;
		case 152:
			choice = 63;
			found = true;
			break;
		case 153:
			choice = 64;
			found = true;
			break;
		case 154:
			choice = 65;
			found = true;
			break;
		case 155:
			choice = 66;
			found = true;
			break;
		case 156:
			choice = 67;
			found = true;
			break;
		case 157:
			choice = 68;
			found = true;
			break;
		case 158:
			choice = 69;
			found = true;
			break;
		case 159:
			choice = 70;
			found = true;
			break;
		case 160:
			choice = 71;
			found = true;
			break;
		case 164:
			choice = 89;
			found = true;
			break;
		case 165:
			choice = 90;
			found = true;
			break;
		case 166:
			choice = 91;
			found = true;
			break;
		case 167:
			choice = 92;
			found = true;
			break;
		case 168:
			choice = 93;
			found = true;
			break;
		case 169:
			choice = 94;
			found = true;
			break;
		case 170:
			choice = 95;
			found = true;
			break;
		case 171:
			choice = 96;
			found = true;
			break;
		case 172:
			choice = 97;
			found = true;
			break;
		case 173:
			choice = 98;
			found = true;
			break;
		case 174:
			choice = 99;
			found = true;
			break;
		case 175:
			choice = 100;
			found = true;
			break;
		case 176:
			choice = 101;
			found = true;
			break;
		case 177:
			choice = 102;
			found = true;
			break;
		case 178:
			choice = 103;
			found = true;
			break;
		}
		if (found == true) {
			Bundle info_bundle = new Bundle();
			// Passes the zero-based index under the "info_detail" key, so the detail screen must
			// read an int with that key.
			info_bundle.putInt("info_detail", choice - 1);
			Intent pt_info = new Intent(this, Periodic_Table_Info.class);
			pt_info.putExtras(info_bundle);
			startActivity(pt_info);
		}

	}

	/**
	 * Click handler for the legend button. It vibrates like a grid tap and then opens ShowLegend,
	 * passing the current bottom-text size so the legend can match the grid's text.
	 */
	public void onLegendClick(View view) {
		if (vibration_mode) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			switch (vibration) {
			case 1:
				vibrator.vibrate(15);
				break;
			case 2:
				vibrator.vibrate(30);
				break;
			case 3:
				vibrator.vibrate(50);
				break;
			}
		}

		// Perform action on clicks
		switch (view.getId()) {
		// The switch only acts on the legend button's id; a click from any other view still
		// vibrates but does nothing else.
		case R.id.show_legend_button:
			Bundle legend_text_size = new Bundle();
			legend_text_size.putFloat("text_size", bt_textsize);
			Intent legend = new Intent(this, ShowLegend.class);
			legend.putExtras(legend_text_size);
			startActivity(legend);
			break;
		default:
		}

	}

	/**
	 * A long press on the legend button toggles the action bar. The case has no break and runs on
	 * into the empty default. Returning true consumes the long press, so a normal click does not
	 * also fire after it.
	 */
	private OnLongClickListener legendLongClickListener = new OnLongClickListener() {
		public boolean onLongClick(View target) {

			switch (target.getId()) {
			case R.id.show_legend_button:

				doActionBar();
			default:
			}
			return true;
		}
	};

	/**
	 * Only runs on API 11 and up, and only when the window has an action bar. Hiding shows a long
	 * toast with the hide_bar string; showing again gives no message.
	 */
	public void doActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();

			if (actionBar != null) {
				if (actionBar.isShowing()) {
					actionBar.hide();
					showLongToast(getString(R.string.hide_bar));
				} else
					actionBar.show();

			}

		}

	}

	/**
	 * Builds a toast from the special_toast layout, sets the message text parsed as HTML, and
	 * places it at the top centre for the long duration.
	 */
	public void showLongToast(String message) {
		LayoutInflater inflater = getLayoutInflater();
		// The parent comes from this activity's own view tree; if no view with that id is found
		// there, a null parent is passed.
		View layout = inflater.inflate(R.layout.special_toast, (ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.toast_text);
		text.setText(Html.fromHtml(message));
		// Cancelling the earlier toast first keeps toasts from queuing up when the action bar is
		// toggled several times in a row.
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();

	}

	/**
	 * Fills two 180-entry arrays indexed by grid position: numbers holds the top text and values
	 * the bottom text. The entries fall in blocks of 18 (H at 0, He at 17, Li at 18, Ar at 53),
	 * and filler cells hold a single space. The indices written here must match the guard and the
	 * switch in onItemClick and the position ranges in the adapter.
	 */
	public void setData() {

		// New arrays on every call, so each doStart_Layout starts from fresh data.
		numbers = new String[180];
		values = new String[180];

		for (int nempty = 0; nempty < 180; nempty++) {
			switch (nempty) {
			case 0:
				numbers[nempty] = "1";
				values[nempty] = "H";
				break;
			case 1:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 2:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 3:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 4:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 5:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 6:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 7:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 8:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 9:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 10:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 11:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 12:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 13:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 14:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 15:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 16:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 17:
				numbers[nempty] = "2";
				values[nempty] = "He";
				break;
			case 18:
				numbers[nempty] = "3";
				values[nempty] = "Li";
				break;
			case 19:
				numbers[nempty] = "4";
				values[nempty] = "Be";
				break;
			case 20:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 21:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 22:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 23:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 24:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 25:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 26:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 27:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 28:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 29:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 30:
				numbers[nempty] = "5";
				values[nempty] = "B";
				break;
			case 31:
				numbers[nempty] = "6";
				values[nempty] = "C";
				break;
			case 32:
				numbers[nempty] = "7";
				values[nempty] = "N";
				break;
			case 33:
				numbers[nempty] = "8";
				values[nempty] = "O";
				break;
			case 34:
				numbers[nempty] = "9";
				values[nempty] = "F";
				break;
			case 35:
				numbers[nempty] = "10";
				values[nempty] = "Ne";
				break;
			case 36:
				numbers[nempty] = "11";
				values[nempty] = "Na";
				break;
			case 37:
				numbers[nempty] = "12";
				values[nempty] = "Mg";
				break;
			case 38:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 39:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 40:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 41:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 42:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 43:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 44:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 45:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 46:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 47:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 48:
				numbers[nempty] = "13";
				values[nempty] = "Al";
				break;
			case 49:
				numbers[nempty] = "14";
				values[nempty] = "Si";
				break;
			case 50:
				numbers[nempty] = "15";
				values[nempty] = "P";
				break;
			case 51:
				numbers[nempty] = "16";
				values[nempty] = "S";
				break;
			case 52:
				numbers[nempty] = "17";
				values[nempty] = "Cl";
				break;
			case 53:
				numbers[nempty] = "18";
				values[nempty] = "Ar";
				break;
			case 54:
				numbers[nempty] = "19";
				values[nempty] = "K";
				break;
			case 55:
				numbers[nempty] = "20";
				values[nempty] = "Ca";
				break;
			case 56:
				numbers[nempty] = "21";
				values[nempty] = "Sc";
				break;
			case 57:
				numbers[nempty] = "22";
				values[nempty] = "Ti";
				break;
			case 58:
				numbers[nempty] = "23";
				values[nempty] = "V";
				break;
			case 59:
				numbers[nempty] = "24";
				values[nempty] = "Cr";
				break;
			case 60:
				numbers[nempty] = "25";
				values[nempty] = "Mn";
				break;
			case 61:
				numbers[nempty] = "26";
				values[nempty] = "Fe";
				break;
			case 62:
				numbers[nempty] = "27";
				values[nempty] = "Co";
				break;
			case 63:
				numbers[nempty] = "28";
				values[nempty] = "Ni";
				break;
			case 64:
				numbers[nempty] = "29";
				values[nempty] = "Cu";
				break;
			case 65:
				numbers[nempty] = "30";
				values[nempty] = "Zn";
				break;
			case 66:
				numbers[nempty] = "31";
				values[nempty] = "Ga";
				break;
			case 67:
				numbers[nempty] = "32";
				values[nempty] = "Ge";
				break;
			case 68:
				numbers[nempty] = "33";
				values[nempty] = "As";
				break;
			case 69:
				numbers[nempty] = "34";
				values[nempty] = "Se";
				break;
			case 70:
				numbers[nempty] = "35";
				values[nempty] = "Br";
				break;
			case 71:
				numbers[nempty] = "36";
				values[nempty] = "Kr";
				break;
			case 72:
				numbers[nempty] = "37";
				values[nempty] = "Rb";
				break;
			case 73:
				numbers[nempty] = "38";
				values[nempty] = "Sr";
				break;
			case 74:
				numbers[nempty] = "39";
				values[nempty] = "Y";
				break;
			case 75:
				numbers[nempty] = "40";
				values[nempty] = "Zr";
				break;
			case 76:
				numbers[nempty] = "41";
				values[nempty] = "Nb";
				break;
			case 77:
				numbers[nempty] = "42";
				values[nempty] = "Mo";
				break;
			case 78:
				numbers[nempty] = "43";
				values[nempty] = "Tc";
				break;
			case 79:
				numbers[nempty] = "44";
				values[nempty] = "Ru";
				break;
			case 80:
				numbers[nempty] = "45";
				values[nempty] = "Rh";
				break;
			case 81:
				numbers[nempty] = "46";
				values[nempty] = "Pd";
				break;
			case 82:
				numbers[nempty] = "47";
				values[nempty] = "Ag";
				break;
			case 83:
				numbers[nempty] = "48";
				values[nempty] = "Cd";
				break;
			case 84:
				numbers[nempty] = "49";
				values[nempty] = "In";
				break;
			case 85:
				numbers[nempty] = "50";
				values[nempty] = "Sn";
				break;
			case 86:
				numbers[nempty] = "51";
				values[nempty] = "Sb";
				break;
			case 87:
				numbers[nempty] = "52";
				values[nempty] = "Te";
				break;
			case 88:
				numbers[nempty] = "53";
				values[nempty] = "I";
				break;
			case 89:
				numbers[nempty] = "54";
				values[nempty] = "Xe";
				break;
			case 90:
				numbers[nempty] = "55";
				values[nempty] = "Cs";
				break;
			case 91:
				numbers[nempty] = "56";
				values[nempty] = "Ba";
				break;
			// Range cell for the block at 146..160; onItemClick ignores taps on it, and the
			// adapter centres its text.
			case 92:
				numbers[nempty] = "57 -";
				values[nempty] = "71";
				break;
			case 93:
				numbers[nempty] = "72";
				values[nempty] = "Hf";
				break;
			case 94:
				numbers[nempty] = "73";
				values[nempty] = "Ta";
				break;
			case 95:
				numbers[nempty] = "74";
				values[nempty] = "W";
				break;
			case 96:
				numbers[nempty] = "75";
				values[nempty] = "Re";
				break;
			case 97:
				numbers[nempty] = "76";
				values[nempty] = "Os";
				break;
			case 98:
				numbers[nempty] = "77";
				values[nempty] = "Ir";
				break;
			case 99:
				numbers[nempty] = "78";
				values[nempty] = "Pt";
				break;
			case 100:
				numbers[nempty] = "79";
				values[nempty] = "Au";
				break;
			case 101:
				numbers[nempty] = "80";
				values[nempty] = "Hg";
				break;
			case 102:
				numbers[nempty] = "81";
				values[nempty] = "Tl";
				break;
			case 103:
				numbers[nempty] = "82";
				values[nempty] = "Pb";
				break;
			case 104:
				numbers[nempty] = "83";
				values[nempty] = "Bi";
				break;
			case 105:
				numbers[nempty] = "84";
				values[nempty] = "Po";
				break;
			case 106:
				numbers[nempty] = "85";
				values[nempty] = "At";
				break;
			case 107:
				numbers[nempty] = "86";
				values[nempty] = "Rn";
				break;
			case 108:
				numbers[nempty] = "87";
				values[nempty] = "Fr";
				break;
			case 109:
				numbers[nempty] = "88";
				values[nempty] = "Ra";
				break;
			// Range cell for the block at 164..178, treated the same way as position 92.
			case 110:
				numbers[nempty] = "89 -";
				values[nempty] = "103";
				break;
			case 111:
				numbers[nempty] = "104";
				values[nempty] = "Rf";
				break;
			case 112:
				numbers[nempty] = "105";
				values[nempty] = "Db";
				break;
			case 113:
				numbers[nempty] = "106";
				values[nempty] = "Sg";
				break;
			case 114:
				numbers[nempty] = "107";
				values[nempty] = "Bh";
				break;
			case 115:
				numbers[nempty] = "108";
				values[nempty] = "Hs";
				break;
			case 116:
				numbers[nempty] = "109";
				values[nempty] = "Mt";
				break;
			case 117:
				numbers[nempty] = "110";
				values[nempty] = "Ds";
				break;
			case 118:
				numbers[nempty] = "111";
				values[nempty] = "Rg";
				break;
			case 119:
				numbers[nempty] = "112";
				values[nempty] = "Cn";
				break;
			case 120:
				numbers[nempty] = "113";
				values[nempty] = "Nh";
				break;
			case 121:
				numbers[nempty] = "114";
				values[nempty] = "Fl";
				break;
			case 122:
				numbers[nempty] = "115";
				values[nempty] = "Mc";
				break;
			case 123:
				numbers[nempty] = "116";
				values[nempty] = "Lv";
				break;
			case 124:
				numbers[nempty] = "117";
				values[nempty] = "Ts";
				break;
			case 125:
				numbers[nempty] = "118";
				values[nempty] = "Og";
				break;
			// Positions 126..145 are blanks separating the main table from the two lower blocks;
			// the adapter draws 126..143 at reduced size.
			case 126:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 127:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 128:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 129:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 130:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 131:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 132:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 133:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 134:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 135:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 136:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 137:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 138:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 139:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 140:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 141:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 142:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 143:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 144:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 145:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			// First lower block, 146..160, which the adapter colours as one group.
			case 146:
				numbers[nempty] = "57";
				values[nempty] = "La";
				break;
			case 147:
				numbers[nempty] = "58";
				values[nempty] = "Ce";
				break;
			case 148:
				numbers[nempty] = "59";
				values[nempty] = "Pr";
				break;
			case 149:
				numbers[nempty] = "60";
				values[nempty] = "Nd";
				break;
			case 150:
				numbers[nempty] = "61";
				values[nempty] = "Pm";
				break;
			case 151:
				numbers[nempty] = "62";
				values[nempty] = "Sm";
				break;
			case 152:
				numbers[nempty] = "63";
				values[nempty] = "Eu";
				break;
			case 153:
				numbers[nempty] = "64";
				values[nempty] = "Gd";
				break;
			case 154:
				numbers[nempty] = "65";
				values[nempty] = "Tb";
				break;
			case 155:
				numbers[nempty] = "66";
				values[nempty] = "Dy";
				break;
			case 156:
				numbers[nempty] = "67";
				values[nempty] = "Ho";
				break;
			case 157:
				numbers[nempty] = "68";
				values[nempty] = "Er";
				break;
			case 158:
				numbers[nempty] = "69";
				values[nempty] = "Tm";
				break;
			case 159:
				numbers[nempty] = "70";
				values[nempty] = "Yb";
				break;
			case 160:
				numbers[nempty] = "71";
				values[nempty] = "Lu";
				break;
			case 161:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 163:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			case 164:
				numbers[nempty] = "89";
				values[nempty] = "Ac";
				break;
			case 165:
				numbers[nempty] = "90";
				values[nempty] = "Th";
				break;
			case 166:
				numbers[nempty] = "91";
				values[nempty] = "Pa";
				break;
			case 167:
				numbers[nempty] = "92";
				values[nempty] = "U";
				break;
			case 168:
				numbers[nempty] = "93";
				values[nempty] = "Np";
				break;
			case 169:
				numbers[nempty] = "94";
				values[nempty] = "Pu";
				break;
			case 170:
				numbers[nempty] = "95";
				values[nempty] = "Am";
				break;
			case 171:
				numbers[nempty] = "96";
				values[nempty] = "Cm";
				break;
			case 172:
				numbers[nempty] = "97";
				values[nempty] = "Bk";
				break;
			case 173:
				numbers[nempty] = "98";
				values[nempty] = "Cf";
				break;
			case 174:
				numbers[nempty] = "99";
				values[nempty] = "Es";
				break;
			case 175:
				numbers[nempty] = "100";
				values[nempty] = "Fm";
				break;
			case 176:
				numbers[nempty] = "101";
				values[nempty] = "Md";
				break;
			case 177:
				numbers[nempty] = "102";
				values[nempty] = "No";
				break;
			case 178:
				numbers[nempty] = "103";
				values[nempty] = "Lr";
				break;
			case 179:
				numbers[nempty] = " ";
				values[nempty] = " ";
				break;
			}
		}
	}

	/**
	 * Cancels any pending toast so it does not stay on screen after the activity is no longer
	 * visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	/**
	 * Saves the current settings as the "previous" ones so the next onStart can spot a change. The
	 * language part is only recorded under an es, pt or fr default locale, the only locales where
	 * onStart applies the language setting.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (Locale.getDefault().getLanguage().equalsIgnoreCase("es") || Locale.getDefault().getLanguage().equalsIgnoreCase("pt") || Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
			paused = true;
			previous_language = language;
		}
		previous_full_screen = full_screen;
		// Written at once (commit), so the flags are on disk before a restarted instance reads
		// them in its onStart.
		writeInstanceState(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Runs on every start. The order matters: the settings and the saved flags must be loaded
	 * before the comparisons, and the window flags and locale must be set before setContentView
	 * inflates the layout with them.
	 */
	@Override
	protected void onStart() {

		super.onStart();
		getPrefs();

		// A missing "paused" key means nothing has been written yet, for example on a first run,
		// so all flags are reset to false instead of keeping field defaults.
		if (!readInstanceState(this)) {
			setInitialState();
		}
		// A change in the full-screen setting since the last pause restarts the activity. The new
		// value is stored first, so the restarted instance sees no change and does not restart
		// again.
		if (full_screen != previous_full_screen) {
			previous_full_screen = full_screen;
			writeInstanceState(this);
			// finish() inside doMakeNewActivity does not return from this method, so return here:
			// the new instance applies the rest, and only one instance is started.
			doMakeNewActivity();
			return;
		}

		// These window flags are applied on every start, so the keep-screen-on and full-screen
		// settings follow the current settings.
		if (screen_on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (full_screen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// The English override is only considered when the default locale's language is Spanish,
		// Portuguese or French.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("es") || Locale.getDefault().getLanguage().equalsIgnoreCase("pt") || Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
			// After a pause, a changed language setting updates the resource configuration and
			// restarts the activity. For example, with the setting just turned on (language true,
			// previous_language false), English is applied and the activity is recreated. An
			// unchanged but enabled setting just applies English again.
			if (paused) {
				paused = false;
				if (language != previous_language) {
					Locale locale;
					Configuration config;
					// Turning the setting off goes back to the default locale; turning it on
					// forces English.
					if (language) {
						locale = new Locale("en");
					} else {
						locale = Locale.getDefault();
					}
					if (locale != null) {
						config = new Configuration();
						config.locale = locale;
						getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
					}
					doMakeNewActivity();
				} else if (language) {
					Locale locale = new Locale("en");

					if (locale != null) {
						Configuration config = new Configuration();
						config.locale = locale;
						getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
					}

				}
			}

			else if (language) {
				// Without a recorded pause, as on a first start, an enabled setting still applies
				// English before the layout is inflated.
				Locale locale = new Locale("en");
				if (locale != null) {
					Configuration config = new Configuration();
					config.locale = locale;
					getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
				}

			}

		}

		// The layout is inflated on each start, not in onCreate, so text sizes, data and
		// locale-dependent strings are rebuilt after every return to this screen.
		setContentView(R.layout.periodic_table);
		gv = (GridView) findViewById(R.id.grid);
		show_legend = (Button) findViewById(R.id.show_legend_button);

		show_legend.setOnLongClickListener(legendLongClickListener);
		// Must run after the grid and button are found above, since doStart_Layout uses both.
		doStart_Layout();

	}

	/**
	 * Restarts this activity with its own intent: finish, then start again. Both transitions are
	 * set to none, and on API levels above 4 the intent also asks for no animation, so the restart
	 * is not visible as a screen change.
	 */
	public void doMakeNewActivity() {
		Intent intent = getIntent();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT)

		{

			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		}
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	/**
	 * Sets the text sizes from the screen-size code returned by Screensize.getSize, sizes the
	 * legend button, and attaches a freshly built adapter and the click listener to the grid.
	 */
	public boolean doStart_Layout() {

		int size = Screensize.getSize(this);
		// Small and normal screens get 11.5 sp, large 12, extra large 15, and codes 5 and 6 get 23
		// and 30. Any other code leaves bt_textsize as it was, which is 0 on a first call.
		switch (size) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			bt_textsize = 11;

			bt_textsize += 0.5;

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			bt_textsize = 11;

			bt_textsize += 0.5;

			break;

		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			bt_textsize = 12;

			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			bt_textsize = 15;

			break;
		case 0x00000005:
			bt_textsize = 23;

			break;
		case 0x00000006:
			bt_textsize = 30;

		}
		// The top text is about two thirds the size of the bottom text; for example 11.5 sp gives
		// about 7.7 sp.
		tt_textsize = bt_textsize * 0.67f;
		show_legend.setTextSize(TypedValue.COMPLEX_UNIT_SP, bt_textsize);
		ViewGroup.LayoutParams params = show_legend.getLayoutParams();
		// The cast applies before the multiplication, so a text size of 34.5 px becomes 34 and the
		// height becomes 68 px. The layout params object is changed in place.
		params.height = (int) show_legend.getTextSize() * 2;
		// The data is rebuilt from setData, then wrapped by getData before the adapter gets it, so
		// the adapter always receives a new array.
		setData();
		twoTexts1 = getData(numbers, values);
		gv.setAdapter(new TwoTextAdapter(this, R.layout.grid_item, twoTexts1));
		gv.setOnItemClickListener(this);
		return true;
	}

	/**
	 * Draws one grid cell per TwoTexts entry, using the activity's text sizes and choosing size,
	 * gravity and background from the cell's position.
	 */
	private class TwoTextAdapter extends ArrayAdapter<TwoTexts> {

		/**
		 * Kept so getView can index the entries by grid position directly.
		 */
		private TwoTexts[] items;

		public TwoTextAdapter(Context context, int textViewResourceId, TwoTexts[] items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Always inflate a fresh cell so gravity and colours never carry over
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = vi.inflate(R.layout.grid_item, null);
			// A null entry returns the freshly inflated cell with no text or styling applied.
			TwoTexts data = items[position];
			if (data != null) {
				tt = (TextView) v.findViewById(R.id.top_selection);
				bt = (TextView) v.findViewById(R.id.bottom_selection);
				tt.setTypeface(Typeface.SANS_SERIF);
				bt.setTypeface(Typeface.SANS_SERIF);
				// Blank positions 126..143 get text at 40% size, which makes that blank row take
				// less space.
				if (position > 125 && position < 144) {
					tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, tt_textsize * 0.4f);
					bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, bt_textsize * 0.4f);
				} else if (position == 92 || position == 110) {
					// The two range cells, 92 and 110, get centred top text, and both texts are
					// drawn at the bottom size divided by 1.2.
					tt.setGravity(Gravity.CENTER);
					tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, bt_textsize / 1.2f);
					bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, bt_textsize / 1.2f);

				} else {
					tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, tt_textsize);
					bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, bt_textsize);
				}

				// Text1 is the top (number) line and text2 the bottom (symbol) line, as filled by
				// getData.
				tt.setText(data.getText1());
				bt.setText(data.getText2());

				// Backgrounds are chosen by position group, and the first matching branch wins:
				// the 164..178 block, the 146..160 block, several column or position lists, the
				// ranges 56..65, 74..83, 93..101 and 111..119, then 120..125. A cell matching no
				// branch keeps the background from the grid_item layout.
				if ((position > 163 && position < 179)) {
					tt.setBackgroundColor(0xFF43BFC7);
					bt.setBackgroundColor(0xFF43BFC7);
				} else if (position == 18 || position == 36 || position == 54 || position == 72 || position == 90 || position == 108) {
					tt.setBackgroundColor(0xFF50FFFF);
					bt.setBackgroundColor(0xFF50FFFF);
				} else if (position > 145 && position < 161) {
					tt.setBackgroundColor(0xFF76C3C4);
					bt.setBackgroundColor(0xFF76C3C4);
				} else if ((position > 55 && position < 66) || (position > 73 && position < 84) || (position > 92 && position < 102) || (position > 110 && position < 120)) {
					tt.setBackgroundColor(0xFF87F717);
					bt.setBackgroundColor(0xFF87F717);
				} else if (position == 34 || position == 52 || position == 70 || position == 88 || position == 106) {
					tt.setBackgroundColor(0xFFE55451);
					bt.setBackgroundColor(0xFFE55451);
				} else if (position == 30 || position == 49 || position == 67 || position == 68 || position == 86 || position == 87 || position == 105) {
					tt.setBackgroundColor(0xFFFF835F);
					bt.setBackgroundColor(0xFFFF835F);
				} else if (position == 19 || position == 37 || position == 55 || position == 73 || position == 91 || position == 109) {
					tt.setBackgroundColor(0xFFD0875D);
					bt.setBackgroundColor(0xFFD0875D);
				} else if (position == 17 || position == 35 || position == 53 || position == 71 || position == 89 || position == 107) {
					tt.setBackgroundColor(0xFFFF82FF);
					bt.setBackgroundColor(0xFFFF82FF);
				} else if (position == 48 || position == 66 || position == 84 || position == 85 || position == 102 || position == 103 || position == 104) {
					tt.setBackgroundColor(0xFFFFA6A3);
					bt.setBackgroundColor(0xFFFFA6A3);
				} else if (position > 119 && position < 126) {
					tt.setBackgroundColor(0xFFFFE1B7);
					bt.setBackgroundColor(0xFFFFE1B7);
				} else if (position == 0 || position == 31 || position == 32 || position == 33 || position == 50 || position == 51 || position == 69) {
					tt.setBackgroundColor(0xFFFFFF00);
					bt.setBackgroundColor(0xFFFFFF00);

				}
			}

			return v;
		}

	}

	/**
	 * Inflates the options menu whose item ids onOptionsItemSelected switches on.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Each known item opens its own screen and reports the event as handled; any other id is
	 * passed to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.help:
			Intent intent_help = new Intent().setClass(this, Help.class);
			startActivity(intent_help);
			handled = true;
			break;
		case R.id.settings:
			Intent intent_settings = new Intent().setClass(this, Preferences.class);
			startActivity(intent_settings);
			handled = true;
			break;
		case R.id.about:
			Intent intent_about = new Intent().setClass(this, About.class);
			startActivity(intent_about);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;

	}

	/**
	 * Reads the user's settings from the default shared preferences, with defaults of vibration on
	 * at level 3, screen-on off, full screen off and the English override off.
	 */
	public void getPrefs() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		vibration_mode = settings.getBoolean("prefs_checkbox1", true);
		// The list setting is stored as a string and parsed here; a value that is not an integer
		// makes parseInt throw a NumberFormatException.
		vibration = Integer.parseInt(settings.getString("prefs_list1", "3"));
		screen_on = settings.getBoolean("prefs_checkbox2", false);
		full_screen = settings.getBoolean("prefs_checkbox3", false);
		language = settings.getBoolean("prefs_checkbox4", false);
	}

	/**
	 * Saves the three flags to the private PREFERENCES_FILE and returns whether the commit
	 * succeeded.
	 */
	public boolean writeInstanceState(Context mycontext) {

		SharedPreferences p = mycontext.getSharedPreferences(PREFERENCES_FILE, MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.putBoolean("paused", paused);
		editor.putBoolean("previous_language", previous_language);
		editor.putBoolean("previous_full_screen", previous_full_screen);
		return editor.commit();

	}

	/**
	 * Loads the three flags, keeping each field's current value when its key is absent.
	 */
	public boolean readInstanceState(Context mycontext) {

		SharedPreferences p = mycontext.getSharedPreferences(PREFERENCES_FILE, MODE_PRIVATE);
		paused = p.getBoolean("paused", paused);
		previous_language = p.getBoolean("previous_language", previous_language);
		previous_full_screen = p.getBoolean("previous_full_screen", previous_full_screen);
		// Only the presence of "paused" is checked; writeInstanceState always writes all three
		// keys together.
		return p.contains("paused");

	}

	/**
	 * Baseline used when nothing has been saved yet: no pause recorded, and both previous settings
	 * off.
	 */
	public void setInitialState() {
		paused = false;
		previous_full_screen = false;
		previous_language = false;
	}

	/**
	 * Pairs numbers[i] with values[i] into one TwoTexts per index, in the same order, so array
	 * index and grid position stay equal.
	 */
	public TwoTexts[] getData(String[] numbers, String[] values) {

		// The length comes from numbers alone, so values must be at least as long; setData makes
		// both 180 entries long.
		TwoTexts[] twoTexts = new TwoTexts[numbers.length];

		for (int i = 0; i < numbers.length; i++)

		{
			// create a new object for each list item
			twoTexts[i] = new TwoTexts();
			twoTexts[i].setText1(numbers[i]);
			twoTexts[i].setText2(values[i]);

		}

		return twoTexts;
	}

}
