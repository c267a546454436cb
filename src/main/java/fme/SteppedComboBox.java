/*
 * Combo box that reports a width of at least popupWidth outside of layout, so its popup can be
 * wider than the box itself.
 */
package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;

class SteppedComboBox extends JComboBox {
	int popupWidth;
	boolean layingOut = false;

	SteppedComboBox(int popupWidth) {
		this.popupWidth = popupWidth;
	}

	/**
	 * The flag keeps the real width during the box's own layout, so its contents still fit the
	 * box.
	 */
	public void doLayout() {
		layingOut = true;
		super.doLayout();
		layingOut = false;
	}

	// the popup takes its width from getSize()
	public Dimension getSize() {
		Dimension d = super.getSize();
		if (!layingOut) d.width = Math.max(d.width, popupWidth);
		return d;
	}
}
