/*
 * Helpers drive text fields and table cells through the same listeners and model as user input,
 * and said returns what dialogs showed since its last call.
 */
package fme;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** Starts the form as fmeMain does and closes every dialog it opens, keeping their texts. */
abstract class FmeTest {
	/**
	 * Synchronized Vector, since the closer thread adds to it while tests drain it.
	 */
	static final Vector<String> shown = new Vector<String>();

	static {
		Thread closer = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						shown.add(texts(w));
						w.dispose();
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Daemon so it does not keep the JVM alive.
		closer.setDaemon(true);
		closer.start();
	}

	static String texts(Container c) {
		String s = "";
		for (Component x : c.getComponents())
			s += x instanceof JLabel ? ((JLabel) x).getText() + "\n" : x instanceof Container ? texts((Container) x) : "";
		return s;
	}

	static String said() {
		String s = String.join("\n", shown);
		shown.clear();
		return s;
	}

	static void start() {
		start(false, false, false);
	}

	static void start(boolean update, boolean clean, boolean showmsg) {
		if (fmeMain.frame != null) fmeMain.frame.dispose();
		// Resets the componente a previous test may have switched.
		CBData.componente = "1";
		shown.clear();
		new fmeMain(update, clean, showmsg);
	}

	static void type(JTextField f, String s) {
		f.setText(s);
		// Fires the field's action listeners as Enter would, so its checks run.
		f.postActionEvent();
	}

	static void cell(CBTabela t, String col, int row, Object v) {
		// Goes through the model, so validation and on_update run without an editor.
		t.handler.model.setValueAt(v, row, t.getColIndex(col));
	}

	static JComboBox edit(CBTabela t, String col, int row) {
		t.handler.j.editCellAt(row, t.handler.j.convertColumnIndexToView(t.getColIndex(col)));
		return (JComboBox) t.handler.j.getEditorComponent();
	}

	static void choose(CBTabela t, String col, int row, String item) {
		// A combo cell editor stops editing on selection, so the choice is stored at once.
		edit(t, col, row).setSelectedItem(item);
	}

	static String items(JComboBox c) {
		String s = "";
		for (int i = 0; i < c.getItemCount(); i++)
			s += c.getItemAt(i) + "|";
		return s;
	}

	static void delete_row(CBTabela t, int row) {
		t.handler.j.setRowSelectionInterval(row, row);
		// Calls each key listener directly with a Delete press.
		for (KeyListener l : t.handler.j.getKeyListeners())
			l.keyPressed(new KeyEvent(t.handler.j, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
	}
}
