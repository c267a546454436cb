/*
 * Page with the promoter's NIF field and the young farmer yes/no boxes.
 */
package fme;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

class Frame_Promotor extends Frame_Base {
	JTextField nif = text("NIF do promotor", 120);
	JCheckBox[] jovem = opt("Jovem agricultor", "Sim", "N\u00E3o");
}
