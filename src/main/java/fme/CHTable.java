/*
 * JTable with fixed column widths and no columns built from the model, linked back to its table
 * section.
 */
package fme;

import javax.swing.JTable;

class CHTable extends JTable {
	CBTabela tab;

	CHTable() {
		setAutoResizeMode(AUTO_RESIZE_OFF);
		setAutoCreateColumnsFromModel(false);
	}
}
