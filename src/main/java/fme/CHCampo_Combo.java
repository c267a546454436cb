/*
 * Field shown as a combo box of descriptions from a CTabela, while the value it stores is the
 * chosen row's code.
 */
package fme;

import javax.swing.JComboBox;

class CHCampo_Combo extends CHCampo {
	CTabela t;
	JComboBox cbo;

	CHCampo_Combo(String tag, CTabela t, JComboBox cbo, CBRegisto owner) {
		super(tag, owner);
		this.t = t;
		this.cbo = cbo;
		t._populateComboBox(cbo, "");
		// Maps the chosen description from column 1 back to its code in column 0. The equality
		// check keeps the selection made by show from firing a second update.
		cbo.addActionListener(e -> {
			String code = t.lookup(1, (String) cbo.getSelectedItem(), 0);
			if (!code.equals(v)) setStringValue(code);
		});
	}

	void show(String s) { cbo.setSelectedItem(t.getDesign(s)); }
}
