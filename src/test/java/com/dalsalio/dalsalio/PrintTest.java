package com.dalsalio.dalsalio;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Print reaches the print dialog (cancelled here). */
public class PrintTest {

	/** A printer for the print dialog to offer (the test machine has none). */
	static PrintService printer() {
		// The proxy answers PrintService calls by method name and returns null for every method
		// not listed. equals compares by identity and hashCode is the constant 1, so the service
		// stays equal to itself.
		return (PrintService) Proxy.newProxyInstance(PrintTest.class.getClassLoader(), new Class<?>[] { PrintService.class },
				(p, m, a) -> {
					switch (m.getName()) {
					case "getName": case "toString": return "test printer";
					case "getSupportedDocFlavors": return new DocFlavor[] { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };
					case "isDocFlavorSupported": return true;
					case "getAttributes": return new HashPrintServiceAttributeSet();
					case "getSupportedAttributeCategories": return new Class<?>[0];
					case "isAttributeCategorySupported": case "isAttributeValueSupported": return false;
					case "equals": return p == a[0];
					case "hashCode": return 1;
					default: return null;
					}
				});
	}

	@Test
	public void printReachesThePrintDialog() throws Exception {
		// registerService adds the proxy to the lookup that print dialogs search in this JVM.
		PrintServiceLookup.registerService(printer());
		WindowFixture w = WindowFixture.compare(Files.createTempDirectory("print").toFile(), "one\ntwo\n", "one\n2\n");
		final DalsalioComp c = w.comp;
		try {
			final boolean[] done = { false };
			// The print dialog is modal, so the click runs with invokeLater. done is set only
			// after doClick returns, which happens once the dialog has closed.
			SwingUtilities.invokeLater(() -> {
				c.shortcutItem13.doClick();
				done[0] = true;
			});
			Window dialog = null;
			// The loop polls 100 times at 50 ms, about 5 seconds in all, and matches the dialog by
			// its class name.
			for (int i = 0; i < 100 && dialog == null; i++) {
				Thread.sleep(50);
				for (Window x : Window.getWindows())
					if (x.isShowing() && x.getClass().getName().equals("sun.print.ServiceDialog"))
						dialog = x;
			}
			assertNotNull(dialog);
			final Window shown = dialog;
			// A WINDOW_CLOSING event closes the dialog as the title bar's close button would,
			// without printing.
			SwingUtilities.invokeAndWait(() -> shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING)));
			w.settle();
			assertTrue(done[0]);
			assertFalse(shown.isShowing());
		} finally {
			// closeAll runs even when an assert fails, so no dialog or frame is left over for
			// later tests.
			ModalDialogs.closeAll(w);
		}
	}
}
