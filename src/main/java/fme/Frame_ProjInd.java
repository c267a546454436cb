/*
 * Project page for the agro-industry componente. The private field initializers run in declaration
 * order, so each takes the next Frame_Base row and the order of the declarations is the order on
 * screen: text and combo rows, then the ISO and cooperative yes/no pairs, then a shorter locations
 * table. The getters give the records outside access to these components.
 */
package fme;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

class Frame_ProjInd extends Frame_Base {
	/**
	 * These two boxes are created on their own and are not placed on the panel by the layout
	 * helpers.
	 */
	JCheckBox jCheckBox_TemIso14_Clear = new JCheckBox(), jCheckBox_Coop_Clear = new JCheckBox();
	private JTextField designacao = text("Designa\u00E7\u00E3o do projecto", 600);
	private JComboBox tipologia = combo("Tipologia");
	private JComboBox natureza = combo("Natureza do investimento");
	private JComboBox sector = combo("Fileira");
	private JTextField inicio = text("Data de in\u00EDcio da opera\u00E7\u00E3o (aaaa-mm-dd)", 100);
	private JTextField fim = text("Data de termo da opera\u00E7\u00E3o (aaaa-mm-dd)", 100);
	private JTextField anoCruzeiro = text("Ano cruzeiro", 60);
	private JTextField anoFimProj = text("Ano do fim da vida \u00FAtil da opera\u00E7\u00E3o", 60);
	private JTextField invTotal = text("Investimento total (\u20AC)", 120);
	private JTextField invEleg = text("Investimento eleg\u00EDvel (\u20AC)", 120);
	/**
	 * Each yes/no pair is an array with Sim at index 0 and Não at index 1, as the getters below
	 * read it.
	 */
	private JCheckBox[] temIso = opt("Tem certifica\u00E7\u00E3o ISO 14001?", "Sim", "N\u00E3o");
	private JCheckBox[] coop = opt("Cooperativa e/ou Organiza\u00E7\u00E3o de Produtores?", "Sim", "N\u00E3o");
	/**
	 * The table must exist before the next line wraps it, since field initializers run in order.
	 */
	private CHTable promLocal = new CHTable();
	/**
	 * Last row: the locations table, 150 pixels high.
	 */
	private JScrollPane promLocalScroll = table(promLocal, 150);

	JTextField getJTextField_Designacao() { return designacao; }
	JComboBox getJComboBox_Tipologia() { return tipologia; }
	JComboBox getJComboBox_Natureza() { return natureza; }
	JComboBox getJComboBox_Sector() { return sector; }
	JTextField getJTextField_Inicio() { return inicio; }
	JTextField getJTextField_Fim() { return fim; }
	JTextField getJTextField_AnoCruzeiro() { return anoCruzeiro; }
	JTextField getJTextField_AnoFimProj() { return anoFimProj; }
	JTextField getJTextField_InvTotal() { return invTotal; }
	JTextField getJTextField_InvEleg() { return invEleg; }
	JCheckBox getJCheckBox_TemIso14_Sim() { return temIso[0]; }
	JCheckBox getJCheckBox_TemIso14_Nao() { return temIso[1]; }
	JCheckBox getJCheckBox_Coop_Sim() { return coop[0]; }
	JCheckBox getJCheckBox_Coop_Nao() { return coop[1]; }
	CHTable getJTable_PromLocal() { return promLocal; }
	JScrollPane getJScrollPane_PromLocal() { return promLocalScroll; }
}
