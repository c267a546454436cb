/*
 * Table section tied to a Frame_Tabela page. Its first column chooses a location number from the
 * given location table. When the page is missing the section stays unstarted and leaves cols,
 * handler and the combo unset.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_Estab extends CBTabela {
	public String getPagina() { return pag; }

	Frame_Tabela PAG = null;
	JComboBox cboEstabs = null;
	String pag = null;

	CBTabela_Estab(String pag, String tag, CTabela loc) {
		this.pag = pag;
		this.tag = tag;
		PAG = (Frame_Tabela) fmeFrame.Paginas.getPage(pag);
		if (PAG == null) return;
		started = true;
		// n_estab has a title and can be edited; concelho has no title and cannot be edited.
		cols = new CHTabColModel[] { new CHTabColModel("n_estab", "N\u00BA do<br>Local", true, true, true, null),
				new CHTabColModel("concelho", null, true, false, false, null) };
		init_dados(10);
		init_handler(PAG.getJTable());
		PAG.getJTable().tab = this;
		PAG.getJTable().setName(tag);
		// The Delete and Insert keys remove or add rows through this section.
		PAG.getJTable().addKeyListener(new TableKeyListener(this));
		handler.width = PAG.getJScrollPane().getWidth() - 21;
		cboEstabs = handler.set_col_comboD(0, 0.1, "C", loc, 0, 200);
		// the pages of the project's years wait for CBRegisto_ProjAgr.on_update to enable them
		PAG.enableUserInput(!pag.matches("Animais|FinancAgr|ProdAgr|RentAgr|RentJovem|VendasAgr"));
	}
}
