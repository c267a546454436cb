/*
 * Page with two narrow year fields stacked by Frame_Base.
 */
package fme;

import javax.swing.JTextField;

class Frame_InfProd extends Frame_Base {
	JTextField ano_cruz = text("Ano cruzeiro", 60);
	JTextField fim_vida_util = text("Ano do fim da vida \u00FAtil", 60);
}
