/*
 * Shows a detail page for one element in a WebView, picked by the index passed in the
 * "info_detail" intent extra. onCreate fixes the landscape orientation and inflates an ad
 * container sized by Screensize. It then builds an HTML page around getElementInfo's fragment and,
 * only when a network is active, requests an ad. getElementInfo reads many parallel string arrays
 * at the same index and localises their wording and decimal separators. onStart re-reads the
 * preferences each time the screen becomes visible, and the pause, resume and destroy callbacks
 * pass through to the ad view when one exists.
 */
package com.lanrerel.android.periodic_table;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.Locale;

public class Periodic_Table_Info extends Activity {

	/**
	 * Stays null when the page is offline or the ad setup fails, which is why every lifecycle
	 * method checks it before use.
	 */
	private AdView adView;
	boolean screen_on = false;
	boolean full_screen = false;
	boolean language = false;
	/**
	 * Index into every element array; it must be set from the intent extra before getElementInfo
	 * runs.
	 */
	int info = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Passing the same value as flag and mask turns hardware acceleration on for this
			// window.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD){
			// turn off auto rotate
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		setContentView(R.layout.pt_info);
		//ad container
		LinearLayout toolbar_container = (LinearLayout)findViewById(R.id.toolbar_container);
		// When Screensize.getSize returns 6 the large ad container layout is inflated; any other
		// value gets the standard one.
		if (Screensize.getSize(this) == 6) {
			@SuppressWarnings("static-access")
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View ad_container = inflater.inflate(R.layout.ad_container_large, null);
			toolbar_container.addView(ad_container);
		} else {
			@SuppressWarnings("static-access")
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View ad_container = inflater.inflate(R.layout.ad_container, null);
			toolbar_container.addView(ad_container);
		}

		//info about this element
		info = getIntent().getExtras().getInt("info_detail");

		// Any exception while setting up or loading the page finishes the activity and skips the
		// ad request.
		try{
			WebView content = (WebView) findViewById(R.id.input_values);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				content.getSettings().setBuiltInZoomControls(true);
				content.getSettings().setDisplayZoomControls(false);
			}

			// Every link tapped inside the page is loaded into this same WebView rather than
			// handed to another app.
			content.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,String url) {
					view.loadUrl(url);
					return false;
				}
			});

			content.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			content.getSettings().setSupportZoom(true);
			content.getSettings().setBuiltInZoomControls(true);
			//check if a device is a tablet
			if(isTablet()){
				content.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			}

			((LinearLayout) findViewById(R.id.pt_info_linearLayout)).setBackgroundColor(0xfff8f8ff);
			// The fragment serves both as the page body and, stripped of markup by Html.fromHtml,
			// as the WebView's content description.
			String info_detail = getElementInfo();
			StringBuilder output = new StringBuilder("");
			output.append("<html><head>");
			// Chinese-language locales get their own style block in the head; every other locale
			// uses the default one.
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
				output.append(getString(R.string.info_style_chinese));
			}else{
				output.append(getString(R.string.info_style));
			}
			output.append("</head><body>");
			output.append(info_detail + "</body></html>");
			content.setContentDescription(Html.fromHtml(info_detail));
			content.setVisibility(View.VISIBLE);
			// A null base URL and UTF-8 encoding are used so non-ASCII element text in the string
			// is rendered as written.
			content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);

			// check network connection
			if(isNetworkAvailable() == false) {
				// Returning here leaves adView null, so the lifecycle callbacks skip all ad calls.
				return;
			}

		} catch(Exception e){
			finish();
			return;
		}

		// only online
		try{
			WebViewDatabase webViewDB = WebViewDatabase.getInstance(this);
			// The ad is requested only when WebViewDatabase.getInstance returns an instance; a
			// failure here just returns, and the page already shown stays.
			if(webViewDB != null){
				// Find the ad view.
				adView = (AdView)this.findViewById(R.id.adView);

				// Initiate a an ad request.
				AdRequest adRequest = new AdRequest.Builder().build();

				// Load the adView with the ad request.
				adView.loadAd(adRequest);
			}
		} catch(Exception e){
			return;
		}
	} 

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// check active network info
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

		// True whenever any active network is reported, whether or not it is actually connected.
		return((activeNetworkInfo != null));
	}


	/**
	 * Builds an HTML fragment: a heading, then a two-column table with the main properties on the
	 * left and electron configuration plus shells on the right, then full-width lines below. Every
	 * array is read at index info, so all of them must list the elements in the same order.
	 */
	public String getElementInfo(){

		StringBuilder content = new StringBuilder("");
		//is this phone's decimal point a comma or a dot?
		String point = getPoint();
		int screensize = Screensize.getSize(this);

		//for each element get:

		String[] elements = getResources().getStringArray(R.array.elements_atno);
		String[] atomic_mass = getResources().getStringArray(R.array.elements_atno_ratios);
		String[] melting_point = getResources().getStringArray(R.array.melting_point);
		String[] boiling_point = getResources().getStringArray(R.array.boiling_point);
		String[] electronegativity = getResources().getStringArray(R.array.pauling_electronegativity);
		String[] element_category = getResources().getStringArray(R.array.element_category);
		String[] electron_config = getResources().getStringArray(R.array.electron_config);
		String[] oxidation_states = getResources().getStringArray(R.array.oxidation_states);
		String[] isotope_number = getResources().getStringArray(R.array.isotope_number);
		String[] isotope_distribution = getResources().getStringArray(R.array.isotope_distribution);
		String[] isotope_stable = getResources().getStringArray(R.array.isotope_stable);
		String[] nature_distribution = getResources().getStringArray(R.array.nature_distribution);
		String[] date_discovered = getResources().getStringArray(R.array.date_discovered);
		String[] who_discovered = getResources().getStringArray(R.array.who_discovered);
		String[] element_comments = getResources().getStringArray(R.array.element_comments);

		//get name, symbol, atomic no from elements_atno array e.g. Hydrogen (H): 1
		String name = elements[info].substring(0,elements[info].indexOf("(")).trim();
		// For "Hydrogen (H): 1", "(" is at index 9, so the name is "Hydrogen " trimmed to
		// "Hydrogen", the symbol is the text between indices 10 and 11, "H", and the atomic number
		// is " 1" after the colon at index 12, trimmed to "1".
		String symbol = elements[info].substring(elements[info].indexOf("(")+1,elements[info].indexOf(")"));
		String atomic_number = elements[info].substring(elements[info].indexOf(":")+1).trim();

		// get all info needed
		// atomic mass
		String mass = atomic_mass[info].toString();

		// For example "1.008" becomes "1,008" in a comma locale, while a whole number such as "98"
		// is shown as "(98)".
		if(!mass.contains(".")){
			// no decimal point, add () around for mass of principle isotope
			mass = "(" + mass + ")";
		}
		else{
			//change decimal point to comma if necessary
			mass = mass.replaceAll("\\.",point);
		}

		// Only the first matching phrase in the else-if chain below is replaced. The "depending"
		// sentence is tested first because it also contains "amphoteric", which the next branch
		// would otherwise match on its own.
		String states = oxidation_states[info].toString();

		// word and phrase matches to replace
		if(states.contains("depending")){
			states = states.replace("acidic, basic or amphoteric depending on the oxidation state", getString(R.string.el_various_states) );
		}
		else if(states.contains("amphoteric")){
			states = states.replace("amphoteric", getString(R.string.el_amphoteric));
		} else if(states.contains("mildly basic")){
			states = states.replace("mildly basic", getString(R.string.el_mild_base));
		}else if(states.contains("weakly basic")){
			states = states.replace("weakly basic", getString(R.string.el_weak_base));
		}else if(states.contains("strongly basic")){
			states = states.replace("strongly basic", getString(R.string.el_strong_base));
		} else if(states.contains("mildly acidic")){
			states = states.replace("mildly acidic", getString(R.string.el_mild_acid));
		}else if(states.contains("strongly acidic")){
			states = states.replace("strongly acidic", getString(R.string.el_strong_acid));
		} else if(states.contains("neutral")){
			states = states.replace("neutral", getString(R.string.el_neutral));
		}

		// This check is separate from the chain, so it can apply alongside one of its
		// replacements.
		if(states.contains("rarely more than 0")){
			states = states.replace("rarely more than 0", getString(R.string.el_rarely_more));
		}

		// "art_trace" and "art_only" are codes replaced by the element name plus a localised
		// sentence; any other value is shown as stored.
		String distribution =	nature_distribution[info].toString();
		// word and phrase matches to replace
		if(distribution.equals("art_trace")){
			distribution =  name + " " + getString(R.string.el_dist_art_trace);
		} else if(distribution.equals("art_only")){
			distribution =  name + " " + getString(R.string.el_dist_art_only);
		}

		String who = who_discovered[info].toString();
		// word and phrase matches to replace
		who = who.replaceAll("&amp;",getString(R.string.el_and));
		// The longer phrases that contain "independently" are replaced before the bare word;
		// otherwise the plain replacement would break them apart first.
		who = who.replaceAll("both teams independently", getString(R.string.el_teams_independently));
		who = who.replaceAll("all independently", getString(R.string.el_all_independently));
		who = who.replaceAll("independently", getString(R.string.el_independently));
		who = who.replaceAll("jointly", getString(R.string.el_jointly));

		// output
		// name
		content.append("<h3 style=\"margin:0; padding:0\">" + name + "</h3>");
		// The left cell takes 60% of the width and holds the numeric properties; the right 40%
		// cell follows after the isotope line.
		content.append("<table style=\"width:100%\"><tr><td valign=\"top\" style=\"width:60%\">");
		//symbol
		content.append(getString(R.string.el_sym) + " " + symbol + "<br />");
		// atomic number
		content.append(getString(R.string.el_no) + " " + atomic_number + "<br />");
		// atomic mass
		content.append(getString(R.string.el_mass) + " " + mass + "<br />");
		// melting point
		content.append(getString(R.string.el_melt) + " " + melting_point[info].replaceAll("\\.",point) + "<br />");
		// boiling point
		content.append(getString(R.string.el_boil) + " " + boiling_point[info].replaceAll("\\.",point) + "<br />");
		//electronegativity
		content.append(getString(R.string.el_pauling) + " " + electronegativity[info].replaceAll("\\.",point) + "<br />");
		// category
		content.append(getString(R.string.el_cat) + " " + element_category[info] + "<br />");
		//oxidation states
		content.append(getString(R.string.el_ox) + " " + states + "<br />");
		//isotope number
		content.append(getString(R.string.el_iso_no) + " " +  isotope_number[info] + "<br />");
		//isotope distribution
		content.append(getString(R.string.el_iso_dist) + " " + isotope_distribution[info].replaceAll("\\.",point) + "<br />");

		content.append("</td><td valign=\"top\" style=\"width:40%\">");
		// electron configuration "or" has to be localised
		content.append(getString(R.string.el_conf) + " " + electron_config[info].replaceAll("or",getString(R.string.el_or)) + "<br />");

		// electron shells
		content.append(ElectronShells.getElectronShells(Integer.parseInt(atomic_number), symbol, screensize) +"<br />");

		// Everything after the table spans the full width.
		content.append("</td></tr></table>");

		// stable isotopes
		content.append(getString(R.string.el_iso_stable) + " " +  isotope_stable[info].replaceAll("\\.",point) + "<br />");
		// distribution
		content.append(getString(R.string.el_dist) + " " + distribution.replaceAll("\\.",point) + "<br />");
		//discovered
		content.append(getString(R.string.el_date) + " " +  date_discovered[info] + "<br />");
		//who discovered
		content.append(getString(R.string.el_who) + " " + who + "<br />");
		//element comments
		if(element_comments[info].length()>0){
			// The comments line is added only when this element's entry is non-empty; there is no
			// trailing line break.
			content.append(getString(R.string.el_comments) + " " + element_comments[info]);
		}
		return(content.toString());
	}

	/**
	 * Formats 123.456 with the default locale: dot locales give "123.456", comma locales
	 * "123,456". No grouping separator appears below 1000, so any comma must be the decimal mark.
	 * A locale whose decimal mark is neither a comma nor a dot also gets ".".
	 */
	public String getPoint(){
		// check whether this phone's decimal point is a comma or a dot
		DecimalFormat df = new DecimalFormat("#,###.###");
		// format 123.456 with the locale's separators
		String number = df.format(123.456);

		//search
		if(number.contains(",")){
			return(",");
		}else{
			return(".");
		}
	}

	public boolean isTablet(){
		// any device with a screen size above 6.4 counts as a tablet
		boolean tablet = false;
		// Any exception from Screensize.getMySize leaves the result false, so such a device is
		// treated as a phone.
		try{
			if(Screensize.getMySize(this)>6.4){
				tablet = true;
			}
		}catch(Exception e) { /** ignore */ }

		return tablet;
	}


	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			// The ad view is removed from its parent, when it has one, before it is destroyed.
			ViewGroup viewGroup = (ViewGroup) adView.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(adView);
			}
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop(){
		super.onStop();
	}
	@Override
	protected void onPause() {
		//Pause the AdView
		if(adView != null){
			// The ad is paused before the activity's own pause, mirroring onResume, which resumes
			// it only after super.onResume.
			adView.pause();
		}

		super.onPause();

	}
	@Override
	protected void onResume(){
		super.onResume();
		//Resume the AdView.
		if(adView != null){
			adView.resume();
		}

	}

	@Override
	protected void onStart(){
		// Running here instead of in onCreate means preference changes made elsewhere take effect
		// each time the user comes back to this screen.
		super.onStart();

		//user prefs kinda stuff
		getPrefs();

		if(screen_on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if(full_screen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	} 

	public void getPrefs(){
		// Get the xml/preferences.xml preferences
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Each preference defaults to false when it was never saved.
		screen_on = settings.getBoolean("prefs_checkbox2", false);
		full_screen = settings.getBoolean("prefs_checkbox3", false);
		language = settings.getBoolean("prefs_checkbox4", false);
	}
}
