/*
 * Base panel with absolute layout that stacks rows downwards. Each helper puts a label at x 15 and
 * its component at x 350 on the current y, then moves y down. Subclass field initializers run in
 * declaration order, so declaration order is screen order.
 */
package fme;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

abstract class Frame_Base extends JPanel {
	/**
	 * Top of the next row; 30 pixels per row.
	 */
	int y = 15;

	Frame_Base() {
		setLayout(null);
	}

	void label(String s) {
		JLabel l = new JLabel(s);
		l.setBounds(15, y, 330, 22);
		add(l);
	}

	<T extends JComponent> T add(String label, T c, int w) {
		label(label);
		c.setBounds(350, y, w, 22);
		add(c);
		y += 30;
		return c;
	}

	JTextField text(String label, int w) {
		return add(label, new JTextField(), w);
	}

	JComboBox combo(String label) {
		return add(label, new JComboBox(), 400);
	}

	/**
	 * Boxes sit 180 pixels apart: the first at x 350, the second at 530.
	 */
	JCheckBox[] opt(String label, String... names) {
		label(label);
		JCheckBox[] b = new JCheckBox[names.length];
		for (int i = 0; i < names.length; i++) {
			b[i] = new JCheckBox(names[i]);
			b[i].setBounds(350 + 180 * i, y, 170, 22);
			add(b[i]);
		}
		y += 30;
		return b;
	}

	/**
	 * Tables are 940 pixels wide and move y down by their height plus 10.
	 */
	JScrollPane table(CHTable j, int h) {
		JScrollPane s = new JScrollPane(j);
		s.setBounds(15, y, 940, h);
		add(s);
		y += h + 10;
		return s;
	}
}
