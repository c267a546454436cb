/*
 * Keeps an editable table as rows of strings, one per column model, and shows it through the
 * CHTabHandler made by init_handler, which add_row, on_del_row and clear need. Cell writes go
 * through updateValue, so subclasses can react in on_update. The emptiness, required-cell and
 * duplicate checks skip blank rows, and xml_body and read_xml map rows to and from Reg elements.
 */
package fme;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

abstract class CBTabela extends CBDados {
	CHTabColModel[] cols;
	/**
	 * Column left out of the emptiness test, so a row holding only its order number counts as
	 * blank; -1 means none.
	 */
	int ordCol = -1;
	Vector<String[]> dados = new Vector<String[]>();
	CHTabHandler handler;

	void init_dados(int n) {
		dados = new Vector<String[]>();
		while (n-- > 0)
			dados.add(new_row());
	}

	String[] new_row() {
		String[] row = new String[cols.length];
		// Cells start as "" and are never null, so the length and isEmpty checks below can read
		// any cell.
		Arrays.fill(row, "");
		return row;
	}

	void add_row() {
		dados.add(new_row());
		handler.model.fireTableDataChanged();
	}

	void init_handler(CHTable table) {
		handler = new CHTabHandler(this, table);
	}

	int getColIndex(String name) {
		for (int i = 0; i < cols.length; i++)
			if (cols[i].name.equals(name)) return i;
		return -1;
	}

	String getColValue(String col, int row) {
		// An unknown column name gives index -1 and so an ArrayIndexOutOfBoundsException.
		return dados.elementAt(row)[getColIndex(col)];
	}

	void setColValue(String col, int row, String v) {
		dados.elementAt(row)[getColIndex(col)] = v;
	}

	void updateValue(String col, int row, String v) {
		String old = getColValue(col, row);
		setColValue(col, row, v);
		on_update(col, row, v, old);
	}

	boolean isRowEmpty(int row) {
		String[] r = dados.elementAt(row);
		for (int c = 0; c < r.length; c++)
			if (c != ordCol && r[c].length() > 0) return false;
		return true;
	}

	boolean isEmpty() {
		for (int i = 0; i < dados.size(); i++)
			if (!isRowEmpty(i)) return false;
		return true;
	}

	TabError[] isIncompletAll(int row, String mask) {
		// The mask has one letter per column and 'R' marks a required cell. For example, mask
		// "-RR" and row {"1","x",""} give one error at column 2. The result is null rather than an
		// empty array.
		if (isRowEmpty(row)) return null;
		Vector<TabError> e = new Vector<TabError>();
		for (int c = 0; c < mask.length(); c++)
			if (mask.charAt(c) == 'R' && dados.elementAt(row)[c].isEmpty()) e.add(new TabError(row, c, this));
		return e.isEmpty() ? null : e.toArray(new TabError[0]);
	}

	int getFirstDuplicate(String[] names) {
		Vector<String> keys = new Vector<String>();
		for (int i = 0; i < dados.size(); i++) {
			if (isRowEmpty(i)) continue;
			String k = "";
			// The key joins the named values, each followed by ';'. Two rows ("1","A") both give
			// "1;A;", and the second row's index is returned.
			for (String n : names) k += getColValue(n, i) + ";";
			if (keys.contains(k)) return i;
			keys.add(k);
		}
		return -1;
	}

	boolean exists(String col, String v) {
		for (int i = 0; i < dados.size(); i++)
			if (getColValue(col, i).equals(v)) return true;
		return false;
	}

	void update_key(CBTabela tab, JComboBox cbo, CTabela t, int c, String key, String key2, String[] velho, String[] novo) {
		t.fill(cbo, c);
		for (int r = 0; r < tab.dados.size(); r++)
			for (int i = 0; i < velho.length; i++)
				if (velho[i].length() > 0 && velho[i].equals(tab.getColValue(key, r))) {
					tab.setColValue(key, r, novo[i]);
					if (key2 != null) tab.setColValue(key2, r, getColValue(key2, i));
					// Stops at the first match so a new value that equals a later old one is not
					// mapped again. With old {3,2} and new {2,1}, a 3 becomes 2, not 1.
					break;
				}
	}

	boolean on_del_row() {
		int r = handler.j.getSelectedRow();
		if (r < 0) return false;
		// Commits any open edit before removing the row; otherwise the editor would write into
		// whatever row then sits at its index.
		handler.stop_editing();
		dados.remove(r);
		numerar();
		handler.model.fireTableDataChanged();
		return true;
	}

	void on_update(String colname, int nRow, String v, String x) {}

	void numerar() {}

	void on_refresh() {}

	void clear() {
		handler.stop_editing();
		for (String[] row : dados)
			Arrays.fill(row, "");
		handler.j.repaint();
	}

	String xml_body() {
		String s = "";
		for (int i = 0; i < dados.size(); i++)
			if (!isRowEmpty(i)) {
				s += "<Reg>\n";
				for (int c = 0; c < cols.length; c++)
					if (cols[c].xml != 0) s += _lib.xml_encode(cols[c].name, dados.elementAt(i)[c]);
				s += "</Reg>\n";
			}
		return s;
	}

	void read_xml(Element e) {
		NodeList regs = e.getElementsByTagName("Reg");
		for (int r = 0; r < regs.getLength(); r++) {
			// Existing rows are reused, and one blank row is added whenever the file has more Reg
			// elements than the table has rows.
			if (r == dados.size()) add_row();
			for (CHTabColModel col : cols) {
				NodeList v = ((Element) regs.item(r)).getElementsByTagName(col.name);
				// Goes through updateValue so on_update runs; tags of columns whose xml is 0 are
				// ignored.
				if (col.xml != 0 && v.getLength() > 0) updateValue(col.name, r, v.item(0).getTextContent());
			}
		}
	}
}
