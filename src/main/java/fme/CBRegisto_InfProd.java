/*
 * Record for the InfProd page with two four-digit year fields; it stays unstarted and empty when
 * the page is missing.
 */
package fme;

class CBRegisto_InfProd extends CBRegisto {
	public String getPagina() { return "InfProd"; }

	Frame_InfProd PAG = null;

	CBRegisto_InfProd() {
		tag = "InfProd";
		PAG = (Frame_InfProd) fmeFrame.Paginas.getPage("InfProd");
		if (PAG == null) return;
		started = true;
		// The three-argument constructor passes no owner, so edits here trigger no on_update.
		Campos.add(new CHCampo_Text("ano_cruz", PAG.ano_cruz, CFLib.VLD_ANO));
		Campos.add(new CHCampo_Text("fim_vida_util", PAG.fim_vida_util, CFLib.VLD_ANO));
	}
}
