package com.brataro.gui.frame.auxiliaries;

import java.awt.GridLayout;

/**
 * Lays components out in a grid of equal cells.
 */
public class BetterGridLayout extends GridLayout {

	public BetterGridLayout(int rows, int cols) {
		super(rows, cols);
	}
}
