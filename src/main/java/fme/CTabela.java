/*
 * Lookup table of string rows. The rows come from a semicolon-separated resource file, from a
 * filter over a base table, or from a location section. getDesign and the combo fillers treat
 * column 0 as the code and column 1 as the description.
 */
package fme;

import java.util.Scanner;
import java.util.Vector;

import javax.swing.JComboBox;

class CTabela {
	String name;
	Vector<String[]> data_table = new Vector<String[]>();
	CTabela base;
	CBTabela local;

	CTabela(String name) {
		this.name = name;
		// Each line of /tabelas/<name>.txt becomes one row. The limit -1 keeps trailing empty
		// cells, so "a;b;" gives three cells.
		Scanner in = new Scanner(CTabela.class.getResourceAsStream("/tabelas/" + name + ".txt"), "UTF-8");
		while (in.hasNextLine())
			data_table.add(in.nextLine().split(";", -1));
	}

	CTabela(CTabela base) {
		this.base = base;
	}

	CTabela(CBTabela local) {
		this.local = local;
	}

	/**
	 * The first matching row wins; no match gives an empty string.
	 */
	String lookup(int c1, String v, int c2) {
		for (String[] row : data_table)
			if (row[c1].equals(v)) return row[c2];
		return "";
	}

	String getDesign(String code) {
		return lookup(0, code, 1);
	}

	/**
	 * Replaces the rows with the base rows whose column c equals v; this needs the base
	 * constructor.
	 */
	void set_filter(int c, String v) {
		data_table = new Vector<String[]>();
		for (String[] row : base.data_table)
			if (row[c].equals(v)) data_table.add(row);
	}

	void clear_combo() {
		data_table = new Vector<String[]>();
	}

	/**
	 * The empty first item lets the user select nothing.
	 */
	void fill(JComboBox cbo, int c) {
		cbo.removeAllItems();
		cbo.addItem("");
		for (String[] row : data_table)
			cbo.addItem(row[c]);
	}

	void _populateComboBox(JComboBox cbo, String code) {
		fill(cbo, 1);
		cbo.setSelectedItem(getDesign(code));
	}

	/**
	 * Rows with an empty n_estab are skipped; each kept row holds number, descricao and concelho.
	 */
	void refresh() {
		data_table = new Vector<String[]>();
		for (int i = 0; i < local.dados.size(); i++)
			if (!local.getColValue("n_estab", i).isEmpty())
				data_table.add(new String[] { local.getColValue("n_estab", i), local.getColValue("descricao", i),
						local.getColValue("concelho", i) });
	}
}
