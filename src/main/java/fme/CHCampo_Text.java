/*
 * Text field that commits its trimmed text on Enter or on focus loss, after an optional pattern
 * check.
 */
package fme;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class CHCampo_Text extends CHCampo {
	JTextField field;
	String vld;

	CHCampo_Text(String tag, JTextField field, String vld) {
		this(tag, field, vld, null);
	}

	CHCampo_Text(String tag, JTextField field, String vld, CBRegisto owner) {
		super(tag, owner);
		this.field = field;
		this.vld = vld;
		field.addActionListener(e -> take());
		field.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) { take(); }
		});
	}

	/**
	 * Unchanged text returns at once. Otherwise the field first goes back to the old value, so a
	 * rejected entry vanishes and an accepted one is shown again by setStringValue.
	 */
	void take() {
		String s = field.getText().trim();
		if (s.equals(v)) return;
		field.setText(v);
		if (CFLib.valid(vld, s)) setStringValue(s);
	}

	void show(String s) { field.setText(s); }
}
