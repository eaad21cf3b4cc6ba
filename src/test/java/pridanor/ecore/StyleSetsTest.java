package pridanor.ecore;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** The style sets decode their hidden names in a static initializer: they load and fill a set. */
public class StyleSetsTest {

	@Test
	public void defaultColorsAndFontsAreFilled() {
		// First use runs the static initializer; a failure there throws
		// ExceptionInInitializerError.
		StyleColors colors = new StyleColors(null);
		assertNotNull(colors.matchingBackground);
		StyleFonts fonts = new StyleFonts();
		assertNotNull(fonts.name);
	}
}
