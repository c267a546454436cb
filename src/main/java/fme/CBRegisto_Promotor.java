/*
 * Record for the promoter page: a NIF field and a yes/no option whose choice is copied into
 * CBData.jovem.
 */
package fme;

class CBRegisto_Promotor extends CBRegisto {
	public String getPagina() { return "Promotor"; }

	Frame_Promotor PAG = null;

	CBRegisto_Promotor() {
		tag = "Promotor";
		PAG = (Frame_Promotor) fmeFrame.Paginas.getPage("Promotor");
		if (PAG == null) return;
		started = true;
		Campos.add(new CHCampo_Text("nif", PAG.nif, null));
		CHCampo_Opt jovem = new CHCampo_Opt("jovem", new String[] { "1", "0" }, this);
		jovem.addComponent(PAG.jovem[0]);
		jovem.addComponent(PAG.jovem[1]);
		Campos.add(jovem);
	}

	/**
	 * Only the jovem option has this record as owner, so only that option reaches this method; "0"
	 * or empty gives false.
	 */
	void on_update(String tag) {
		CBData.jovem = getByName("jovem").v.equals("1");
	}
}
