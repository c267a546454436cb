/*
 * Page holding one parcel table 500 pixels high; the table is created before table() wraps it in a
 * scroll pane.
 */
package fme;

import javax.swing.JScrollPane;

class Frame_Exploracao extends Frame_Base {
	CBTabela_Parcelas CBData_Parcelas;
	private CHTable parcelas = new CHTable();
	private JScrollPane parcelasScroll = table(parcelas, 500);

	CHTable getJTable_Parcelas() { return parcelas; }
	JScrollPane getJScrollPane_Parcelas() { return parcelasScroll; }
}
