/*
 * Page with a yes/no pair of check boxes and a candidature number field, laid out by Frame_Base.
 */
package fme;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

class Frame_Aviso6 extends Frame_Base {
	JCheckBox[] aviso = opt("Candidatura desfavor\u00E1vel no aviso 6\u00BA?", "Sim", "N\u00E3o");
	JTextField nproj = text("N\u00BA da candidatura", 150);

	JCheckBox getJCheckBox_SimAviso() { return aviso[0]; }
}
