package com.brataro.gui.frame.auxiliaries;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints a component on one page, scaled into the page's printable area.
 */
public class EasyPrint {

	/**
	 * Asks for a printer with the print dialog, then prints the component,
	 * which must also be the Printable of its own page.
	 */
	public static void easyPrint(Component component) {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable((Printable) component);
		try {
			if (job.printDialog()) {
				job.print();
			}
		} catch (PrinterException e) {
			System.err.println("Printing failed: " + e.getMessage());
		}
	}

	/**
	 * The body of Printable.print: page 0 only, with the component drawn
	 * through its own print(Graphics).
	 */
	public static int easyPrint(Component component, Graphics g, PageFormat pf, int pageIndex) {
		if (pageIndex > 0 || component.getWidth() <= 0 || component.getHeight() <= 0) {
			return Printable.NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(pf.getImageableX(), pf.getImageableY());
		double scale = Math.min(pf.getImageableWidth() / component.getWidth(),
				pf.getImageableHeight() / component.getHeight());
		g2.scale(scale, scale);
		component.print(g2);
		return Printable.PAGE_EXISTS;
	}
}
