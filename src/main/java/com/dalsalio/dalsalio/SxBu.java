package com.dalsalio.dalsalio;

import java.io.FileInputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/** Static text lookup in the GUI resource bundle, with optional
 * overrides read from a user text property file.
 */
public class SxBu {

	/** The java ResourceBundle object */
	public static ResourceBundle gxb = null;

	/** User text overrides, loaded on demand */
	public static Properties gkp = null;

	/** true if we have tried to open the user text property file, never try again! */
	public static boolean gtried = false;

	/** whether the user text property file is read and used */
	public static boolean getusers = true;

	/** component passed to the last gxbGet call */
	private static DalsalioComp component = null;

	/** string constants used by the lookups below */
	private static final String [] strings = {
	"", /* index 0 */
	"", /* index 1 */
	"", /* index 2 */
	"", /* index 3 */
	"", /* index 4 */
	"", /* index 5 */
	"", /* index 6 */
	"", /* index 7 */
	"", /* index 8 */
	"", /* index 9 */
	"", /* index 10 */
	"", /* index 11 */
	"" /* index 12 */
	}; /* strings array. */

	/** open a text files bundle for the default Locale
	 * @param name	base name of the bundle
	 */
	public static void gxbOpn( String name ) {
		try {
			gxb = ResourceBundle.getBundle( name, Locale.getDefault());
		} catch (MissingResourceException mre) {
			try {
				gxb = ResourceBundle.getBundle( name );
			} catch (MissingResourceException mre2) {
				System.err.println( name + strings[0] );
			}
		}
	}

	/** open a text files bundle for the given Locale
	 * @param name	base name of the bundle
	 * @param toLoc	locale to look up
	 */
	public static void gxbOpnLoc( String name, Locale toLoc ) {
		try {
			gxb = ResourceBundle.getBundle( name, toLoc);
		} catch (MissingResourceException mre) {
			try {
				gxb = ResourceBundle.getBundle( name );
			} catch (MissingResourceException mre2) {
				System.err.println( name + strings[0] );
			}
		}
	}

	
	/** set the getusers boolean, that determines if the user text
	 * property file is read in and used when available */
	public static void setGetUsers( boolean gu ) {
		getusers = gu;
		if ( gu == false ) {
			gkp = null;
			gtried = false;
		}
	}

	/** builds the path of the user text property file from system properties
	 * returns user text property file name
	 */
	public static String getUserTypsName() {
		String vn = null;

		String guiffyuser = strings[10];
		Properties syspros = new Properties( System.getProperties());
		String osname = syspros.getProperty(strings[11]);
		String osslash = syspros.getProperty(strings[4]);
		String osuhome = syspros.getProperty( strings[7]);
		
		if (osname.startsWith( strings[5] )) {
			guiffyuser = strings[6]; }
		if (osname.startsWith( strings[12] )) {
			guiffyuser = strings[3]; }
		if (vn == null) {
			vn = osuhome; }

		return( vn + osslash + guiffyuser + osslash + strings[9] );
	}

	// Looks up text in the resource bundle.
	// When a user text property file is loaded, its entry for the key replaces the bundle text.
	public static String gxbGet( String key, DalsalioComp component ) {
		int tfnflag = ReBu.flag;

		SxBu.component = component;
		if (gxb == null) {
			gxbOpn( strings[1]);
		}

		// open the private user property file, once and only once
		if (gkp == null) {
			if (gtried == false) {
				if (getusers == true) {
					gtried = true;
					FileInputStream propStream = null;

					String vn = null;

					String guiffyuser = strings[10];
					Properties syspros = new Properties( System.getProperties());
					String osname = syspros.getProperty(strings[11]);
					String osslash = syspros.getProperty(strings[4]);
					String osuhome = syspros.getProperty( strings[7]);
					
					if (osname.startsWith( strings[5] )) {
						guiffyuser = strings[6]; }
					if (osname.startsWith( strings[12] )) {
						guiffyuser = strings[3]; }
					if (vn == null) {
						vn = osuhome; }

					propStream = null;
					try {
						propStream = new FileInputStream( vn + osslash + guiffyuser + osslash + strings[9] );
					} catch (Exception ex) {
					}
					if (propStream != null) {
						try {
							gkp = new Properties();
							gkp.load( propStream );
						} catch (Exception ex) {
							gkp = null;
						}
					}
				}
			}
		}

		String res;
		try {
			res = gxb.getString( key );
		} catch (MissingResourceException e) {
			res = key;
			return res;
		}

		// drop the first character of the bundle text
		if (res.startsWith( "" )) {
			res = res.substring(1);
		}

		if (gkp != null) {	// there is a user text file with possibly some text
			if (getusers == true) {
				String holdout = res;
				res = gkp.getProperty( key, strings[2]); // sentinel entry
				if (res == null) {
					System.err.println(strings[8]);
					res = null;
				} else {
					if ((res.equals( strings[2])) && (tfnflag == 0))  {
						res = holdout;	// no user entry, keep the bundle text
					}
				}// if null, or entry else entry
			} // if get user text
		}// if got user text

		return res;
	}// gxbget

	/** Gets the first character of the bundle text for the key,
	* or the fourth character of the key when the bundle has no such entry.
	* @param key the bundle key
	*/
	public static char gsbGetc( String key ) {
		String res;
		char rc;

		if (gxb == null) {
			gxbOpn( strings[1]);
		}

		rc = key.charAt(3);
		try {
			res = gxb.getString( key );
			rc = res.charAt(0);
		} catch (MissingResourceException e) {
			return rc;
		}

		return rc;
	}// gsbgetc

}// class SxBu
