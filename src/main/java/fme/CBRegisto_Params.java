/*
 * Record holding the componente choice. Picking a box copies the value into CBData.componente and
 * loads the matching configuration file.
 */
package fme;

class CBRegisto_Params extends CBRegisto {
	public String getPagina() { return "Params"; }

	Frame_Params PAG = null;

	CBRegisto_Params() {
		tag = "Params";
		PAG = (Frame_Params) fmeFrame.Paginas.getPage("Params");
		if (PAG == null) return;
		started = true;
		CHCampo_Opt componente = new CHCampo_Opt("componente", new String[] { "1", "2" }, this);
		componente.addComponent(PAG.componente[0]);
		componente.addComponent(PAG.componente[1]);
		Campos.add(componente);
		// Shows the current CBData.componente. Because this fires on_update, building the record
		// can itself call mount_config.
		componente.setStringValue(CBData.componente);
	}

	void on_update(String tag) {
		// No box chosen leaves componente and the configuration as they are.
		if (getByName("componente").isEmpty()) return;
		CBData.componente = getByName("componente").v;
		mount_config();
	}

	void mount_config() {
		// "2" picks the agro-industry file and any other value the exploitation file. Nothing is
		// reloaded when files[0] already names that file.
		String cfg = CBData.componente.equals("2") ? "cfg-agroind.xml" : "cfg-agroexp.xml";
		if (!cfg.equals(fmeMain.frame.files[0]))
			fmeMain.configure(cfg);
	}
}
