/*
 * Binds the industrial project page's widgets to named fields and checks them in three validation
 * groups. The constructor registers fields only when the page is found. on_update forwards changes
 * to the dates and cruise year to CBData.on_update_proj_ind. on_xml adds an ano_base element for
 * data_fim and encodes the three combo fields through their lookup tables. The date checks here
 * apply only a lower bound on the start date, with no upper bound.
 */
package fme;

import java.util.Date;

class CBRegisto_ProjInd extends CBRegisto {
	@Override public String getPagina() { return pag; }
	Frame_ProjInd PAG = null;
	
	String pag = "ProjInd";
	
	// constructor

	CBRegisto_ProjInd() {
		// The record tag "Proj" differs from the page key "ProjInd".
		tag = "Proj";
		PAG = (Frame_ProjInd)fmeFrame.Paginas.getPage(pag);
		// Without the page, no fields are registered and started is left unset.
		if ( PAG == null ) return;

		started = true;

		// campos texto

		Campos.add(new CHCampo_Text("designacao", PAG.getJTextField_Designacao(),null));
		
		// combos //

		Campos.add(new CHCampo_Combo("tipologia", CTabelas.Tipologia, PAG.getJComboBox_Tipologia(), this));
		Campos.add(new CHCampo_Combo("natureza",  CTabelas.Natureza,  PAG.getJComboBox_Natureza(), this));
		Campos.add(new CHCampo_Combo("sector",    CTabelas.Sectores,    PAG.getJComboBox_Sector(), this));

		Campos.add(new CHCampo_Text("data_inicio", PAG.getJTextField_Inicio(), CFLib.VLD_DATA, this));
		Campos.add(new CHCampo_Text("data_fim",    PAG.getJTextField_Fim(),    CFLib.VLD_DATA, this));
		Campos.add(new CHCampo_Text("ano_cruz",          PAG.getJTextField_AnoCruzeiro(),   CFLib.VLD_ANO,this));
		Campos.add(new CHCampo_Text("ano_conc",          PAG.getJTextField_AnoFimProj(),   CFLib.VLD_ANO,this));
	
		Campos.add(new CHCampo_Text("investimento", PAG.getJTextField_InvTotal(), CFLib.VLD_VALOR_S));
		Campos.add(new CHCampo_Text("elegivel",     PAG.getJTextField_InvEleg(),  CFLib.VLD_VALOR_S));
		
		// Shared values for both yes/no fields, each of which receives a Sim and then a Nao
		// checkbox.
		String[] opt2 = {"1","0"};
		CHCampo_Opt tem_iso = new CHCampo_Opt("tem_iso", opt2, this);
		tem_iso.addComponent(PAG.getJCheckBox_TemIso14_Sim());
		tem_iso.addComponent(PAG.getJCheckBox_TemIso14_Nao());
		tem_iso.dummy = PAG.jCheckBox_TemIso14_Clear;
		Campos.add(tem_iso);

		CHCampo_Opt e_coop = new CHCampo_Opt("coop", opt2, this);
		e_coop.addComponent(PAG.getJCheckBox_Coop_Sim());
		e_coop.addComponent(PAG.getJCheckBox_Coop_Nao());
		e_coop.dummy = PAG.jCheckBox_Coop_Clear;
		Campos.add(e_coop);

	}

	@Override
	String on_xml(String tag){
	
		// data_fim adds an ano_base element holding CBData.anoInd. The combo tags are encoded via
		// on_xml_d, and every other tag yields an empty string.
		if (tag.equals("data_fim"))
			return _lib.xml_encode("ano_base",Integer.toString(CBData.anoInd));

		if (tag.equals("tipologia"))
			return on_xml_d(tag, CTabelas.Tipologia);

		if (tag.equals("natureza"))
			return on_xml_d(tag, CTabelas.Natureza);

		if (tag.equals("sector"))
			return on_xml_d(tag, CTabelas.Sectores);

		return "";
	}

	@Override
	void on_update(String tag) {
		// Only these three tags trigger the recalculation; other edits change just the field
		// itself.
		if ( tag.equals("data_inicio") || tag.equals("data_fim") || tag.equals("ano_cruz") )
			CBData.on_update_proj_ind();
	}

	// validação

	CHValid_Grp validar_1(CHValid_Grp err_list, String err_text) {

		// Reuses the caller's group so messages from all three validators accumulate together.
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);
		
		if ( getByName("designacao").isEmpty() )
			err_list.add_msg(new CHValid_Msg("designacao", "Designação - %o"));
		
		if ( getByName("tipologia").isEmpty() )
			err_list.add_msg(new CHValid_Msg("tipologia", "Tipologia - %o"));

		if ( getByName("natureza").isEmpty() )
			err_list.add_msg(new CHValid_Msg("natureza", "Natureza - %o"));

		if ( getByName("sector").isEmpty() )
			err_list.add_msg(new CHValid_Msg("sector", "Fileira - %o"));


		return err_list;
	}

	CHValid_Grp validar_2(CHValid_Grp err_list, String err_text) {

		if (err_list == null) err_list = new CHValid_Grp(this, err_text);
		
		if ( getByName("data_inicio").isEmpty() )
			err_list.add_msg(new CHValid_Msg("data_inicio", "Data de Início da Operação - %o"));

		if ( getByName("data_fim").isEmpty() )
			err_list.add_msg(new CHValid_Msg("data_fim", "Data de Termo da Operação - %o"));

					
		Date data_inicio = CFType_Data.parse_date(getByName("data_inicio").v);
		Date data_fim = CFType_Data.parse_date(getByName("data_fim").v);
		// Example: a start of 2011-12-31 is before this bound and produces the "anterior a 2012"
		// message.
		Date min_inv = CFType_Data.parse_date("2012-01-01");

		if ((data_inicio != null) && data_inicio.before(min_inv))
			err_list.add_msg(new CHValid_Msg("data_inicio", "Início da Operação não pode ser anterior a 2012"));

		// testar se fim preenchido e menor do que o início
		if ((data_inicio == null) || (data_fim == null)) {
		} else if (data_fim.before(data_inicio))		
			err_list.add_msg(new CHValid_Msg("data_fim", "Termo da Operação não pode ser anterior ao Início"));

		return err_list;
	}

	CHValid_Grp validar_3(CHValid_Grp err_list, String err_text) {
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);

		// coop is the only answer required in this group.
		if ( getByName("coop").isEmpty() )
			err_list.add_msg(new CHValid_Msg("coop", "O promotor é uma Cooperativa e/ou Organização de Produtores? - %o"));
		
		System.out.println(getByName("coop").v);
		return err_list;
	}
}

//--------------//
//-- EOF -------//
//--------------//
