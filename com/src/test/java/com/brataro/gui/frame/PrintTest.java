/*
 * Prints the frame once the first application is open and checks three things: page 0 exists and
 * page 1 does not, and the view prints white while its screen background stays blue. The page is a
 * frame-sized image with a zero-margin paper.
 */
package com.brataro.gui.frame;

import static com.brataro.gui.frame.FrameDriver.click;
import static com.brataro.gui.frame.FrameDriver.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PrintTest {

	@Test
	void thePageShowsTheFrameInTheApplicationsPrintColoursAndOnlyOnePage() throws Exception {
		ABasicFrame frame = FrameDriver.start("-x", FrameDriver.file("jobs.xml"));
		click(entry(frame, "First application"), 1);
		FirstApplication first = (FirstApplication) frame.findApplication("First application");

		SwingUtilities.invokeAndWait(() -> {
			// The image is as large as the frame, so a point in frame coordinates is the same
			// pixel on the page.
			BufferedImage page = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
			Paper paper = new Paper();
			paper.setSize(page.getWidth(), page.getHeight());
			// The imageable area covers the whole paper, so nothing is shifted by margins.
			paper.setImageableArea(0, 0, page.getWidth(), page.getHeight());
			PageFormat format = new PageFormat();
			format.setPaper(paper);
			Graphics2D g = page.createGraphics();
			assertEquals(Printable.PAGE_EXISTS, frame.print(g, format, 0));
			// The frame fits on one page, so index 1 has to report NO_SUCH_PAGE.
			assertEquals(Printable.NO_SUCH_PAGE, frame.print(g, format, 1));

			// The point is halfway across and a quarter of the way down the view, in frame
			// coordinates. For a 200 × 100 view it is (100, 25) translated by the view's offset in
			// the frame.
			Point middle = SwingUtilities.convertPoint(first.view, first.view.getWidth() / 2, first.view.getHeight() / 4, frame);
			assertEquals(Color.WHITE.getRGB(), page.getRGB(middle.x, middle.y));
			// The screen colour is unchanged after printing, so the white on the page comes only
			// from the print colours.
			assertEquals(Color.BLUE, first.view.getBackground());
		});
	}
}
