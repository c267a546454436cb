/*
 * Connects a CBTabela to a CHTable. An anonymous table model reads and writes the table's rows
 * live, and the set_col_* methods add view columns sized as a share of width, with text, checkbox
 * or combo editing. Edits are trimmed, checked against the column's vld rule and stored through
 * updateValue.
 */
package fme;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class CHTabHandler {
	CBTabela tab;
	CHTable j;
	/**
	 * Total pixel width that each column's share multiplies, so it must be set before columns are
	 * added: share 0.25 of 1000 gives 250.
	 */
	int width;
	boolean[] check;
	AbstractTableModel model;

	CHTabHandler(CBTabela tab, CHTable j) {
		this.tab = tab;
		this.j = j;
		check = new boolean[tab.cols.length];
		j.setModel(model = new AbstractTableModel() {
			public int getRowCount() { return tab.dados.size(); }

			public int getColumnCount() { return tab.cols.length; }

			public Object getValueAt(int r, int c) {
				String v = tab.dados.elementAt(r)[c];
				return check[c] ? v.equals("1") : v;
			}

			public boolean isCellEditable(int r, int c) { return tab.cols[c].editable; }

			public void setValueAt(Object o, int r, int c) {
				// A ticked checkbox becomes "1" and an unticked one "". A rejected value leaves
				// the cell as it was, and the repaint shows the old value again.
				String v = o == null ? "" : o.equals(true) ? "1" : o.equals(false) ? "" : o.toString().trim();
				if (CFLib.valid(tab.cols[c].vld, v)) tab.updateValue(tab.cols[c].name, r, v);
				j.repaint();
			}
		});
	}

	void add(int col, double share, TableCellRenderer r, TableCellEditor e) {
		TableColumn c = new TableColumn(col, (int) (share * width), r, e);
		// The HTML header centres long titles and lets them wrap.
		c.setHeaderValue("<html><center>" + tab.cols[col].title);
		j.addColumn(c);
	}

	TableCellRenderer renderer(String align) {
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		// Anything but "C" or "R", null included, aligns left.
		r.setHorizontalAlignment("C".equals(align) ? SwingConstants.CENTER : "R".equals(align) ? SwingConstants.RIGHT : SwingConstants.LEFT);
		return r;
	}

	void set_col_text(int col, double share, String align) {
		add(col, share, renderer(align), null);
	}

	void set_col_check(int col, double share) {
		check[col] = true;
		add(col, share, j.getDefaultRenderer(Boolean.class), j.getDefaultEditor(Boolean.class));
	}

	void set_col_comboS(int col, double share, String align, CTabela t, int field, int popup) {
		set_col_comboD(col, share, align, t, field, popup);
	}

	JComboBox set_col_comboD(int col, double share, String align, CTabela t, int field, int popup) {
		SteppedComboBox cbo = new SteppedComboBox(popup);
		t.fill(cbo, field);
		add(col, share, renderer(align), new DefaultCellEditor(cbo));
		return cbo;
	}

	void set_col_comboF(int col, double share, String align, CTabela t, int field, int popup) {
		SteppedComboBox cbo = new SteppedComboBox(popup);
		add(col, share, renderer(align), new DefaultCellEditor(cbo) {
			public Component getTableCellEditorComponent(JTable table, Object v, boolean sel, int row, int c) {
				// Refills the combo each time editing starts. It calls the method named
				// _filter_populate_ plus t's lowercased name, declared on tab's own class, with
				// the combo and the row. If that method is absent, editing fails with
				// IllegalStateException.
				try {
					tab.getClass().getDeclaredMethod("_filter_populate_" + t.name.toLowerCase(), SteppedComboBox.class, int.class)
							.invoke(tab, cbo, row);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				return super.getTableCellEditorComponent(table, v, sel, row, c);
			}
		});
	}

	void stop_editing() {
		// Commits the typed value through setValueAt; nothing happens when no cell is being
		// edited.
		if (j.isEditing()) j.getCellEditor().stopCellEditing();
	}
}
