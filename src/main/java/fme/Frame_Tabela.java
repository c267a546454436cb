/*
 * Page holding one table 500 pixels high that starts disabled until enableUserInput(true) is
 * called.
 */
package fme;

import javax.swing.JScrollPane;

class Frame_Tabela extends Frame_Base {
	private CHTable table = new CHTable();
	private JScrollPane scroll = table(table, 500);

	Frame_Tabela() {
		enableUserInput(false);
	}

	CHTable getJTable() { return table; }
	JScrollPane getJScrollPane() { return scroll; }

	void enableUserInput(boolean b) {
		table.setEnabled(b);
	}
}
