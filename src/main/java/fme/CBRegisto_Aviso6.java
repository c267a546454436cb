/*
 * Record for the Aviso6 page: a yes/no option stored as "1"/"0" and a candidature number, built
 * only when the page exists.
 */
package fme;

class CBRegisto_Aviso6 extends CBRegisto {
	public String getPagina() { return "Aviso6"; }

	Frame_Aviso6 PAG = null;

	CBRegisto_Aviso6() {
		tag = "Aviso6";
		PAG = (Frame_Aviso6) fmeFrame.Paginas.getPage("Aviso6");
		if (PAG == null) return;
		started = true;
		// Boxes take values in the order they are added: the Sim box gives "1" and the second box
		// "0".
		CHCampo_Opt aviso = new CHCampo_Opt("aviso6", new String[] { "1", "0" }, this);
		aviso.addComponent(PAG.getJCheckBox_SimAviso());
		aviso.addComponent(PAG.aviso[1]);
		Campos.add(aviso);
		Campos.add(new CHCampo_Text("nproj", PAG.nproj, null));
	}
}
