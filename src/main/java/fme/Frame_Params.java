/*
 * Page for the componente choice: exploitation box first, agro-industry second.
 */
package fme;

import javax.swing.JCheckBox;

class Frame_Params extends Frame_Base {
	JCheckBox[] componente = opt("Componente", "Explora\u00E7\u00E3o agr\u00EDcola", "Agro-ind\u00FAstria");
}
