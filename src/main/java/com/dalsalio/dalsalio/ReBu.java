package com.dalsalio.dalsalio;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Static text lookup in the GUI resource bundle.
 * The int fields are the code's control flags: all stay zero, which is normal control flow.
 */
public class ReBu {

	/** The java ResourceBundle object */
	public static ResourceBundle grb = null;

	public static int flag = 0;
	public static int exitFlag = 0;
	public static int flowFlag = 0;
	public static int abortFlag = 0;
	public static int branchFlag = 0;
	public static int bundleFlag = 0;
	public static int checkFlag = 0;
	public static int controlFlag = 0;
	public static int loopGuard = 0;
	public static int mode = 0;

	/** open a text files bundle for the default Locale
	 * @param name	base name of the bundle
	 */
	public static void grbOpn( String name ) {
		try {
			grb = ResourceBundle.getBundle( name, Locale.getDefault());
		} catch (MissingResourceException mre) {
			try {
				grb = ResourceBundle.getBundle( name );
			} catch (MissingResourceException mre2) {
				// Without a bundle, grbGet returns every key as its own text.
				grb = null;
			}
		}
	}

	/** Looks up text in the resource bundle; the key itself where there is no bundle or entry. */
	public static String grbGet( String key ) {
		if (grb == null) {
			// The key is shown in place of the text, so a missing bundle does not stop the GUI.
			return key;
		}
		try {
			return grb.getString( key );
		} catch (MissingResourceException e) {
			// A missing entry likewise shows its key.
			return key;
		}
	}
}
