/*
 * Project page for the agricultural componente. The private field initializers run in declaration
 * order, so each takes the next Frame_Base row and the order of the declarations is the order on
 * screen: text and combo rows, then two yes/no pairs, then the locations table. The getters give
 * the records outside access to these components.
 */
package fme;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class Frame_ProjAgr extends Frame_Base {
	boolean geo = false;
	/**
	 * These two boxes are created on their own and are not placed on the panel by the layout
	 * helpers.
	 */
	JCheckBox jCheckBox_CortOli_Clear = new JCheckBox(), jCheckBox_CortSob_Clear = new JCheckBox();
	private JTextField designacao = text("Designa\u00E7\u00E3o do projecto", 600);
	private JComboBox natureza = combo("Natureza do investimento");
	private JComboBox sector = combo("Fileira de actividade");
	private JTextField inicio = text("Data de in\u00EDcio do investimento (aaaa-mm-dd)", 100);
	private JTextField fim = text("Data de fim do investimento (aaaa-mm-dd)", 100);
	private JTextField anoCruz = text("Ano cruzeiro", 60);
	private JTextField fimUtil = text("Ano do fim da vida \u00FAtil da opera\u00E7\u00E3o", 60);
	private JTextField invTotal = text("Investimento total (\u20AC)", 120);
	private JTextField invEleg = text("Investimento eleg\u00EDvel (\u20AC)", 120);
	/**
	 * Each yes/no pair is an array with Sim at index 0 and Não at index 1, as the getters below
	 * read it.
	 */
	private JCheckBox[] cortOli = opt("Corte de oliveiras", "Sim", "N\u00E3o");
	private JCheckBox[] cortSob = opt("Corte de sobreiros, azinheiras", "Sim", "N\u00E3o");
	/**
	 * The table must be created before the next line wraps it, since field initializers run in
	 * order.
	 */
	private CHTable promLocal = new CHTable();
	/**
	 * Last row: the locations table, 220 pixels high, below every other row.
	 */
	private JScrollPane promLocalScroll = table(promLocal, 220);

	JTextField getJTextField_Designacao() { return designacao; }
	JComboBox getJComboBox_Natureza() { return natureza; }
	JComboBox getJComboBox_Sector() { return sector; }
	JTextField getJTextField_Inicio() { return inicio; }
	JTextField getJTextField_Fim() { return fim; }
	JTextField getJTextField_AnoCruz() { return anoCruz; }
	JTextField getJTextField_FimUtil() { return fimUtil; }
	JTextField getJTextField_InvTotal() { return invTotal; }
	JTextField getJTextField_InvEleg() { return invEleg; }
	JCheckBox getJCheckBox_CortOli_Sim() { return cortOli[0]; }
	JCheckBox getJCheckBox_CortOli_Nao() { return cortOli[1]; }
	JCheckBox getJCheckBox_CortSob_Sim() { return cortSob[0]; }
	JCheckBox getJCheckBox_CortSob_Nao() { return cortSob[1]; }
	CHTable getJTable_PromLocal() { return promLocal; }
	JScrollPane getJScrollPane_PromLocal() { return promLocalScroll; }
}
