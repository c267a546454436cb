/*
 * Option field that maps check boxes to values by position. Adding the boxes to a ButtonGroup
 * makes them act like radio buttons.
 */
package fme;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

class CHCampo_Opt extends CHCampo {
	String[] values;
	Vector<JCheckBox> boxes = new Vector<JCheckBox>();
	ButtonGroup group = new ButtonGroup();
	JCheckBox dummy = new JCheckBox();

	CHCampo_Opt(String tag, String[] values, CBRegisto owner) {
		super(tag, owner);
		this.values = values;
	}

	/**
	 * The nth box added gets values[n]; adding more boxes than there are values throws
	 * ArrayIndexOutOfBoundsException.
	 */
	void addComponent(JCheckBox box) {
		String s = values[boxes.size()];
		boxes.add(box);
		group.add(box);
		box.addActionListener(e -> setStringValue(s));
	}

	void show(String s) {
		int i = Arrays.asList(values).indexOf(s);
		if (i >= 0) {
			boxes.get(i).setSelected(true);
			return;
		}
		// For a value with no box, a hidden dummy box is selected for a moment so the group clears
		// the real boxes, then the dummy is taken out again.
		group.add(dummy);
		dummy.setSelected(true);
		group.remove(dummy);
	}
}
