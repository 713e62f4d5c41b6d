/*
 * Tests the About table end to end. One test starts a frame and clicks its version label; the
 * other pops a CompilationReporter directly with a crafted class path. The message that
 * FrameDriver.answer(0) returns is unwrapped by text into a label's HTML, which the assertions
 * search.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.FrameDriver.answer;
import static com.brataro.gui.frame.FrameDriver.clickLater;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brataro.gui.frame.auxiliaries.CompilationReporter;
import com.brataro.gui.frame.auxiliaries.LabelValuePair;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AboutTest {

	@Test
	void theVersionLabelOpensTheTableOfTheJarFromDashJAndTheApplicationVersions() throws Exception {
		// Started with -j jobs.xml, so the table is expected to name that file in place of
		// class-path jars.
		ABasicFrame frame = FrameDriver.start("-b", FrameDriver.CODE_BASE, "-j", "jobs.xml", "-x", "jobs");
		// The label is drawn on the bar's own colour: it must read there (contrast of at least 4.5 to 1).
		double label = luminance(frame.getNavigationBar().getVersionPanel().getForeground());
		double bar = luminance(frame.getNavigationBar().getBackground());
		// For example, white on black gives (1 + 0.05) / (0 + 0.05) = 21, the highest ratio
		// possible.
		assertTrue((Math.max(label, bar) + 0.05) / (Math.min(label, bar) + 0.05) >= 4.5);
		clickLater(frame.getNavigationBar().getVersionPanel(), 1);
		String table = text(answer(0));
		assertTrue(table.contains("<td>jobs.xml</td>"), table);
		assertTrue(table.contains("<td>First application</td><td>1.2</td>"), table);
		assertTrue(table.contains("<td>Second application</td><td>Unversioned</td>"), table);
	}

	@Test
	void withoutDashJTheJarsComeFromTheClassPathAndWithNoneAtAllOnlyAMessageShows(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("lib"));
		for (String name : new String[] {"one.jar", "lib/two.jar", "lib/notes.txt"}) {
			Files.createFile(dir.resolve(name));
		}
		String classPath = System.getProperty("java.class.path");
		try {
			System.setProperty("java.class.path", dir.resolve("one.jar") + File.pathSeparator + dir.resolve("lib/*") + File.pathSeparator + dir);
			SwingUtilities.invokeLater(() -> new CompilationReporter(new ArrayList<LabelValuePair>(), new ArrayList<WFrameApplicationInterface>()).popup());
			String table = text(answer(0));
			assertTrue(table.contains("<td>one.jar</td>") && table.contains("<td>two.jar</td>"), table);
			assertFalse(table.contains("notes.txt"), table);

			// With only a directory on the path and empty lists, nothing is found, so a plain
			// message replaces the table.
			System.setProperty("java.class.path", dir.toString());
			SwingUtilities.invokeLater(() -> new CompilationReporter(new ArrayList<LabelValuePair>(), new ArrayList<WFrameApplicationInterface>()).popup());
			assertEquals("No jars or applications have been identified for this system", answer(0));
		} finally {
			// The class path property is global to the JVM, so it is restored even when an
			// assertion fails.
			System.setProperty("java.class.path", classPath);
		}
	}

	/** Relative luminance, as the WCAG contrast ratio uses it. */
	private static double luminance(Color color) {
		double sum = 0;
		double[] weights = { 0.2126, 0.7152, 0.0722 };
		float[] rgb = color.getRGBColorComponents(null);
		for (int i = 0; i < 3; i++) {
			// Each channel is linearised. At 0.5 it becomes (0.555 / 1.055)^2.4 ≈ 0.214, while
			// 0.03 takes the linear branch: 0.03 / 12.92 ≈ 0.0023.
			sum += weights[i] * (rgb[i] <= 0.03928 ? rgb[i] / 12.92 : Math.pow((rgb[i] + 0.055) / 1.055, 2.4));
		}
		return sum;
	}

	private static String text(Object message) {
		// Expects a scroll pane around a label, so it suits only the table case and not the
		// plain-string message.
		return ((JLabel) ((JScrollPane) message).getViewport().getView()).getText();
	}
}
