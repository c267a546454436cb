/*
 * Maps Delete to removing a row from the table section and Insert to adding one.
 */
package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TableKeyListener extends KeyAdapter {
	CBTabela tab;

	TableKeyListener(CBTabela tab) {
		this.tab = tab;
	}

	/**
	 * The two checks are separate, and a single key press matches at most one of them.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE) tab.on_del_row();
		if (e.getKeyCode() == KeyEvent.VK_INSERT) tab.add_row();
	}
}
