package com.brataro.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brataro.gui.frame.ABasicFrame;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The start modes and arrows values other than those of settings.xml (see SettingsTest): what a
 * start mode leaves of the banner and the navigation bar and which way it turns the title-bar
 * buttons, and which of those buttons the arrows value lets the name bar show.
 */
class StartModesTest {

	@TempDir
	Path dir;

	@ParameterizedTest
	@CsvSource({"top, left-right, true, false, 5, 6, true, false",
			"neither, neither, false, false, 5, 7, false, false",
			"both, any, true, true, 4, 6, true, true"})
	void startModeAndArrowsSetTheTitleBar(String mode, String arrows, boolean banner, boolean navigation,
			int leftRight, int upDown, boolean leftRightShown, boolean upDownShown) throws Exception {
		Path file = dir.resolve(mode + ".xml");
		Files.writeString(file, "<parameters>"
				+ "<configuration><switches><arrows>" + arrows + "</arrows></switches></configuration>"
				+ "<applications><group><class>com.brataro.test.TestGroup</class></group>"
				+ "<application><class>com.brataro.test.TestApplication</class><start>" + mode + "</start></application>"
				+ "</applications></parameters>");
		ABasicFrame.main(new String[] {"-x", file.toString()});
		ABasicFrame frame = ABasicFrame.getTheFrame();
		SwingUtilities.invokeAndWait(() -> { });

		assertEquals("Test application", frame.getCurrentApplication().getNavigationBarItem());
		assertEquals(banner, frame.getTitleBar().isShowBanner());
		assertEquals(navigation, frame.getNavigationBar().getShowNavigationBar());
		assertEquals(leftRight, SettingsTest.button(frame, 4, 5).getButtonType());
		assertEquals(upDown, SettingsTest.button(frame, 6, 7).getButtonType());
		assertEquals(leftRightShown, SettingsTest.button(frame, 4, 5).getWidth() > 0);
		assertEquals(upDownShown, SettingsTest.button(frame, 6, 7).getWidth() > 0);
	}
}
