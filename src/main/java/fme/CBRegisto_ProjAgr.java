/*
 * Binds the agricultural project page's widgets to named fields and keeps investment dates inside
 * a fixed window. The constructor registers text, combo and yes/no option fields, but only when
 * the page is found. on_update reacts to edits in several ways: it rejects out-of-range dates with
 * an error dialog and clears the field, copies the two year fields into CBData.InfProd, and
 * triggers CBData.on_update_proj_agr. Once both the cruise year and the start date are filled, it
 * also unlocks six dependent pages. on_xml adds extra XML for a few tags, and validar_1 to
 * validar_3 append missing-value and ordering messages to a shared validation group.
 */
package fme;

import java.util.Date;

class CBRegisto_ProjAgr extends CBRegisto {
	/**
	 * Page key used both here and to look up the frame in the constructor.
	 */
	@Override public String getPagina() { return pag; }
	
	private java.text.DateFormat data_in;
	/**
	 * Date bounds. dti06 is the lower limit when the SimAviso checkbox on CBData.Aviso6's page is
	 * selected, and dti is the lower limit otherwise. dtf is the upper limit in both cases.
	 */
	private java.util.Date dti,dti06,dtf;

	/**
	 * Frame whose widgets back every field; it stays null when the page lookup fails.
	 */
	Frame_ProjAgr PAG = null;
	
	String pag = "ProjAgr";

	// constructor

	CBRegisto_ProjAgr() {
	
		data_in = new java.text.SimpleDateFormat("yyyy-MM-dd");
		// The literals are fixed, so the catch only satisfies the checked exception; if parsing
		// failed, the bound would remain null.
		try {
			dti06 = data_in.parse("2007-01-01");
			dti = data_in.parse("2012-01-01");
			dtf = data_in.parse("2014-12-31");
		} catch (java.text.ParseException e) {e.printStackTrace();}

		tag = "ProjAgr";
		PAG = (Frame_ProjAgr)fmeFrame.Paginas.getPage(pag);
		// Without the page, the constructor returns before started is set and before any field is
		// added.
		if ( PAG == null ) return;
		started = true;

		// campos texto

		Campos.add(new CHCampo_Text("designacao", PAG.getJTextField_Designacao(),null));
		
		// combos //

		Campos.add(new CHCampo_Combo("natureza", CTabelas.Natureza, PAG.getJComboBox_Natureza(), this));
		Campos.add(new CHCampo_Combo("sector",   CTabelas.Sectores, PAG.getJComboBox_Sector(), this));

		// Dates are later parsed as yyyy-MM-dd in on_update; years are turned into year-end dates
		// in validar_2.
		Campos.add(new CHCampo_Text("data_inicio",       PAG.getJTextField_Inicio(),    CFLib.VLD_DATA, this));
		Campos.add(new CHCampo_Text("data_fim",          PAG.getJTextField_Fim(),       CFLib.VLD_DATA, this));
		Campos.add(new CHCampo_Text("ano_cruz",          PAG.getJTextField_AnoCruz(),   CFLib.VLD_ANO,this));
		// ano_conc is shown in the FimUtil field and mirrored into InfProd's fim_vida_util by
		// on_update.
		Campos.add(new CHCampo_Text("ano_conc",          PAG.getJTextField_FimUtil(),   CFLib.VLD_ANO,this));
	
		Campos.add(new CHCampo_Text("investimento", PAG.getJTextField_InvTotal(), CFLib.VLD_VALOR_S));
		Campos.add(new CHCampo_Text("elegivel",     PAG.getJTextField_InvEleg(),  CFLib.VLD_VALOR_S));

		// Two option values shared by both yes/no fields, each of which receives a Sim and then a
		// Nao checkbox.
		String[] chk2 = {"1","0"};
		CHCampo_Opt cortOli = new CHCampo_Opt("corte_oliveiras", chk2, this);
		cortOli.addComponent(PAG.getJCheckBox_CortOli_Sim());
		cortOli.addComponent(PAG.getJCheckBox_CortOli_Nao());
		cortOli.dummy = PAG.jCheckBox_CortOli_Clear;
		Campos.add(cortOli);

		CHCampo_Opt cortSob = new CHCampo_Opt("corte_sobr_azinh", chk2, this);
		cortSob.addComponent(PAG.getJCheckBox_CortSob_Sim());
		cortSob.addComponent(PAG.getJCheckBox_CortSob_Nao());
		cortSob.dummy = PAG.jCheckBox_CortSob_Clear;
		Campos.add(cortSob);

	}

	/**
	 * data_fim adds an ano_base element holding CBData.anoAgr. natureza and sector are encoded
	 * through on_xml_d against the same tables used to build their combos. Any other tag
	 * contributes nothing.
	 */
	@Override
	String on_xml(String tag)
	{
		if (tag.equals("data_fim"))
			return _lib.xml_encode("ano_base",Integer.toString(CBData.anoAgr));

		if (tag.equals("natureza"))
			return on_xml_d(tag, CTabelas.Natureza);

		if (tag.equals("sector"))
			return on_xml_d(tag, CTabelas.Sectores);

		return "";
	}

	@Override
	void on_update(String tag) {
		if ( tag.equals("data_inicio") ) {

			// Only a non-empty start date is range-checked.
			boolean isHelpCondition = (!getByName("data_inicio").isEmpty() );
			if ( tag.equals("fil_est") ) isHelpCondition = isHelpCondition && getByName("fil_est").equals("1");


			if (isHelpCondition) {
				java.text.DateFormat data = new java.text.SimpleDateFormat("yyyy-MM-dd");
				java.util.Date dt = new java.util.Date();
				try {
					dt = data.parse(getByName("data_inicio").v);
				} catch (java.text.ParseException e) {e.printStackTrace();}

				// The lower bound depends on the SimAviso checkbox: when selected, dates from
				// 2007-01-01 are allowed, otherwise from 2012-01-01. For example, 2010-05-01 is
				// cleared only when the box is unselected.
				if (CBData.Aviso6.PAG.getJCheckBox_SimAviso().isSelected()) {
					if (dt.before(dti06)) {
						javax.swing.JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior a 2007-01-01", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
						getByName("data_inicio").clear();
					}
				} else {
					if (dt.before(dti)) {
						javax.swing.JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior a 2012-01-01", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
						getByName("data_inicio").clear();
					}
				}
				// The upper bound applies whatever the checkbox state; because the ranges cannot
				// overlap, a date fails at most one bound.
				if (dt.after(dtf)) {
					javax.swing.JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior a 2014-12-31", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
					getByName("data_inicio").clear();
				}
			}
		}

		// Same window as the start date, followed by an ordering check against the start date.
		if ( tag.equals("data_fim") && !getByName("data_fim").isEmpty() ) {
			java.text.DateFormat data = new java.text.SimpleDateFormat("yyyy-MM-dd");
			java.util.Date dt = new java.util.Date();
			java.util.Date dtv = new java.util.Date();
			try {
					dt  = data.parse(getByName("data_fim").v);
					// dtv is parsed only when a start date exists, and the ordering test below is
					// gated on that same condition.
					if (!getByName("data_inicio").v.equalsIgnoreCase("") ) 
						dtv = data.parse(getByName("data_inicio").v);
			} catch (java.text.ParseException e) {e.printStackTrace();}
			
			if (CBData.Aviso6.PAG.getJCheckBox_SimAviso().isSelected()) {
				if (dt.before(dti06)) {
					javax.swing.JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior a 2007-01-01", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
					getByName("data_fim").clear();
				}
			} else if (dt.before(dti)) {
				javax.swing.JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior a 2012-01-01", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
				getByName("data_fim").clear();
			}
			if (dt.after(dtf)) {
				javax.swing.JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior a 2014-12-31", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
				getByName("data_fim").clear();
			}

			// Example: start 2013-06-01 and end 2013-03-01 give compareTo < 0, so the end date is
			// cleared.
			if (dt.compareTo(dtv) < 0 && !getByName("data_inicio").isEmpty() ) {
				javax.swing.JOptionPane.showMessageDialog(null, "A Data de Termo não pode ser anterior à Data de Início", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
				getByName("data_fim").clear();
			}
		}
		// Keeps InfProd's copy of the cruise year in step with this page.
		if( tag.equals("ano_cruz")){
			CBData.InfProd.getByName("ano_cruz").setStringValue(getByName("ano_cruz").v);
		}
		if( tag.equals("ano_conc")){
			CBData.InfProd.getByName("fim_vida_util").setStringValue(getByName("ano_conc").v);
		}
		// Runs after any clearing above, so the recalculation sees the value that remains.
		if ( tag.equals("data_inicio") || tag.equals("data_fim") || tag.equals("ano_cruz") )
			CBData.on_update_proj_agr();

		// Whichever of ano_cruz or data_inicio is filled last unlocks the six dependent pages;
		// nothing here locks them again.
		if ( tag.equals("ano_cruz") && 
				!getByName("ano_cruz").isEmpty() && 
				!getByName("data_inicio").isEmpty()) {
			CBData.Animais.PAG.enableUserInput(true);
			CBData.FinancAgr.PAG.enableUserInput(true);
			CBData.ProdAgr.PAG.enableUserInput(true);
			CBData.RentAgr.PAG.enableUserInput(true);
			CBData.RentJovem.PAG.enableUserInput(true);
			CBData.VendasAgr.PAG.enableUserInput(true);
		}
		
		if ( tag.equals("data_inicio") && 
				!getByName("ano_cruz").isEmpty() && 
				!getByName("data_inicio").isEmpty() ) {
			CBData.Animais.PAG.enableUserInput(true);
			CBData.FinancAgr.PAG.enableUserInput(true);
			CBData.ProdAgr.PAG.enableUserInput(true);
			CBData.RentAgr.PAG.enableUserInput(true);
			CBData.RentJovem.PAG.enableUserInput(true);
			CBData.VendasAgr.PAG.enableUserInput(true);
			
		}
	}

	// validação

	CHValid_Grp validar_1(CHValid_Grp err_list, String err_text) {

		// Reusing the caller's group lets validar_1 to validar_3 accumulate into one list; a new
		// group tied to this record is created only when none is passed.
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);
		
		if ( getByName("designacao").isEmpty() )
			err_list.add_msg(new CHValid_Msg("designacao", "Designação - %o"));
		
		// Sector is required only when CBData.jovem is false.
		if ( getByName("sector").isEmpty() && !CBData.jovem)
			err_list.add_msg(new CHValid_Msg("sector", "Fileiras de Actividade - %o"));
		
		return err_list;
	}

	CHValid_Grp validar_2(CHValid_Grp err_list, String err_text) {

		if (err_list == null) err_list = new CHValid_Grp(this, err_text);
		
		if ( getByName("data_inicio").isEmpty() )
			err_list.add_msg(new CHValid_Msg("data_inicio", "Data de Início do Investimento - %o"));

		if ( getByName("data_fim").isEmpty() )
			err_list.add_msg(new CHValid_Msg("data_fim", "Data de Fim do Investimento - %o"));

		if ( getByName("ano_cruz").isEmpty() )
			err_list.add_msg(new CHValid_Msg("ano_cruz", "Ano Cruzeiro - %o"));
		if ( getByName("ano_conc").isEmpty() )
			err_list.add_msg(new CHValid_Msg("ano_conc", "Ano do Fim da vida útil da Operação - %o"));
					
		// Each ordering test below runs only when both of its dates are non-null.
		Date data_inicio = CFType_Data.parse_date(getByName("data_inicio").v);
		Date data_fim = CFType_Data.parse_date(getByName("data_fim").v);
		Date min_inv = null;

		// Same lower-bound choice as on_update, keyed on the SimAviso checkbox.
		if (CBData.Aviso6.PAG.getJCheckBox_SimAviso().isSelected()) {
			min_inv = dti06;
		} else {
			min_inv = dti;
		}
		Date max_inv = dtf;
		// Years become the last day of that year, so ano_cruz 2014 becomes 2014-12-31; an end date
		// of 2014-06-30 then passes the cruise-year check.
		Date data_cruz = CFType_Data.parse_date(getByName("ano_cruz").v+"-12-31");
		Date data_conc = CFType_Data.parse_date(getByName("ano_conc").v+"-12-31");		

		if ((data_inicio != null) && data_inicio.before(min_inv)) {
			if (CBData.Aviso6.PAG.getJCheckBox_SimAviso().isSelected()) {
				err_list.add_msg(new CHValid_Msg("data_inicio", "Início da Operação não pode ser anterior a 2007"));
			} else {
				err_list.add_msg(new CHValid_Msg("data_inicio", "Início da Operação não pode ser anterior a 2012"));
			}
		}
		// The checks form a chain: start ≤ end ≤ cruise year-end ≤ end-of-life year-end.
		if ((data_inicio != null) && data_inicio.after(max_inv)) {
			err_list.add_msg(new CHValid_Msg("data_inicio", "A Data inserida não pode ser posterior a 2014-12-31"));
		}

		// testar se fim preenchido e menor do que o início
		if ((data_inicio == null) || (data_fim == null)) {
		} else if (data_fim.before(data_inicio))		
			err_list.add_msg(new CHValid_Msg("data_fim", "A Data de Termo não pode ser anterior à Data de Início"));
		
		// testar se ano cruz preenchido e menor do que o fim do investimento
		if ((data_fim == null) || (data_cruz == null)) {
		} else if (data_cruz.before(data_fim))		
			err_list.add_msg(new CHValid_Msg("ano_cruz", "Ano Cruzeiro não pode ser anterior ao Fim do Investimento"));
		
		// testar se ano fim de vida útil preenchido e menor do que o ano cruzeiro
		if ((data_cruz == null) || (data_conc == null)) {
		} else if (data_conc.before(data_cruz))		
			err_list.add_msg(new CHValid_Msg("ano_conc", "Ano do Fim da vida útil da Operação não pode ser anterior ao Ano Cruzeiro"));
		
		return err_list;
	}


	/**
	 * Both yes/no answers are mandatory.
	 */
	CHValid_Grp validar_3(CHValid_Grp err_list, String err_text) {
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);

		if ( getByName("corte_oliveiras").isEmpty() )
			err_list.add_msg(new CHValid_Msg("corte_oliveiras", "Corte de Oliveiras - %o"));
		if ( getByName("corte_sobr_azinh").isEmpty() )
			err_list.add_msg(new CHValid_Msg("corte_sobr_azinh", "Corte de Sobreiros, azinheiras - %o"));    	

		return err_list;
	}
}

//--------------//
//-- EOF -------//
//--------------//
