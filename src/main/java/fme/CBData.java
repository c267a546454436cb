/*
 * Builds every data section once and keeps it in a static field, so the rest of the program
 * reaches the sections through this class. Each section looks up its own page while it is built
 * and stays unstarted (started false) when the page is missing, so the pages must exist before
 * this constructor runs. The constructor also sets the two location code tables in CTabelas, and
 * the constructors that come after it read them. clear, ano_base and validar then act only on the
 * shared static state.
 */
package fme;

import java.util.Vector;

class CBData {
	static CBRegisto_Params Params;
	static CBRegisto_Promotor Promotor;
	static CBRegisto_Aviso6 Aviso6;
	static CBRegisto_ProjAgr ProjAgr;
	static CBRegisto_ProjInd ProjInd;
	static CBTabela_LocalAgr LocalAgr;
	static CBTabela_LocalInd LocalInd;
	static CBTabela_Parcelas ParcelAgr;
	static CBRegisto_InfProd InfProd;
	static CBTabela_Estab Animais, AniComp, QInvAgr, ProdAgr, VendasAgr, SubsidAgr, CustosAgr, VendasGest, SubsidGest,
			CustosGest, FinancAgr, RentAgr, RentJovem, QInv;
	static CBTabela Grupo;
	static CBDados[] all;

	static boolean reading_xml = false, reconfig = false, jovem = false;
	/**
	 * componente starts as "1" and is replaced by CBRegisto_Params.on_update; aviso_up takes
	 * aviso's initial value when the class loads.
	 */
	static String agrupamento = null, componente = "1", aviso = "7", aviso_up = aviso;
	/**
	 * Base years set by on_update_proj_agr and on_update_proj_ind; they stay 0 until a start date
	 * is known.
	 */
	static int anoAgr = 0, anoInd = 0;

	CBData() {
		Params = new CBRegisto_Params();
		Promotor = new CBRegisto_Promotor();
		Aviso6 = new CBRegisto_Aviso6();
		ProjAgr = new CBRegisto_ProjAgr();
		ProjInd = new CBRegisto_ProjInd();
		LocalAgr = new CBTabela_LocalAgr();
		LocalInd = new CBTabela_LocalInd();
		// These location tables are fed by LocalAgr and LocalInd. They must be assigned here,
		// before the parcel and Estab tables below receive them as their location source.
		CTabelas.EstabAgr = new CTabela(LocalAgr);
		CTabelas.EstabInd = new CTabela(LocalInd);
		ParcelAgr = new CBTabela_Parcelas("Exploracao", "Parcelas", CTabelas.EstabAgr, LocalAgr);
		InfProd = new CBRegisto_InfProd();
		Animais = new CBTabela_Estab("Animais", "Animais", CTabelas.EstabAgr);
		AniComp = new CBTabela_Estab("AniComp", "AniComp", CTabelas.EstabAgr);
		QInvAgr = new CBTabela_Estab("QInvAgr", "QInvAgr", CTabelas.EstabAgr);
		ProdAgr = new CBTabela_Estab("ProdAgr", "ProdAgr", CTabelas.EstabAgr);
		VendasAgr = new CBTabela_Estab("VendasAgr", "VendasAgr", CTabelas.EstabAgr);
		SubsidAgr = new CBTabela_Estab("SubsidAgr", "SubsidAgr", CTabelas.EstabAgr);
		CustosAgr = new CBTabela_Estab("CustosAgr", "CustosAgr", CTabelas.EstabAgr);
		VendasGest = new CBTabela_Estab("VendasGest", "VendasGest", CTabelas.EstabAgr);
		SubsidGest = new CBTabela_Estab("SubsidGest", "SubsidGest", CTabelas.EstabAgr);
		CustosGest = new CBTabela_Estab("CustosGest", "CustosGest", CTabelas.EstabAgr);
		FinancAgr = new CBTabela_Estab("FinancAgr", "FinancAgr", CTabelas.EstabAgr);
		RentAgr = new CBTabela_Estab("RentAgr", "RentAgr", CTabelas.EstabAgr);
		RentJovem = new CBTabela_Estab("RentJovem", "RentJovem", CTabelas.EstabAgr);
		QInv = new CBTabela_Estab("QInv", "QInv", CTabelas.EstabInd);
		// Anonymous table section whose only override is its page name.
		Grupo = new CBTabela() {
			public String getPagina() { return "Grupo"; }
		};
		// clear walks the sections in this order; Params is listed but clear skips it.
		all = new CBDados[] { Params, Promotor, Aviso6, ProjAgr, ProjInd, LocalAgr, LocalInd, ParcelAgr, InfProd, Animais,
				AniComp, QInvAgr, ProdAgr, VendasAgr, SubsidAgr, CustosAgr, VendasGest, SubsidGest, CustosGest, FinancAgr,
				RentAgr, RentJovem, QInv, Grupo };
	}

	/**
	 * Params is left alone so the chosen componente survives a clear, and sections without a page
	 * are skipped.
	 */
	static void clear() {
		for (CBDados d : all)
			if (d.started && d != Params) d.clear();
	}

	/**
	 * Base year is the year before the start date: "2021-03-01" gives 2020, and an empty date
	 * gives 0. parseInt throws when the first four characters are not digits.
	 */
	static int ano_base(CBRegisto proj) {
		String d = proj.getByName("data_inicio").v;
		return d.isEmpty() ? 0 : Integer.parseInt(d.substring(0, 4)) - 1;
	}

	static void on_update_proj_agr() {
		anoAgr = ano_base(ProjAgr);
	}

	static void on_update_proj_ind() {
		anoInd = ano_base(ProjInd);
	}

	/**
	 * In scope when a is empty or contains the current componente: "12" is in scope for both "1"
	 * and "2", while "2" is in scope only for "2".
	 */
	static boolean no_ambito(String a) {
		return a.isEmpty() || a.contains(componente);
	}

	/**
	 * Adds groups only for started project sections, the agricultural ones first; when neither
	 * section is started the vector comes back empty.
	 */
	static Vector<CHValid_Grp> validar() {
		Vector<CHValid_Grp> v = new Vector<CHValid_Grp>();
		if (ProjAgr.started) {
			v.add(ProjAgr.validar_1(null, "Projecto - Identifica\u00E7\u00E3o"));
			v.add(ProjAgr.validar_2(null, "Projecto - Datas"));
			v.add(ProjAgr.validar_3(null, "Projecto - Cortes"));
			v.add(LocalAgr.validar(null, "Projecto - Locais"));
			v.add(LocalAgr.validarFreg(null));
			v.add(ParcelAgr.validar(null, "Explora\u00E7\u00E3o - Parcelas"));
		}
		if (ProjInd.started) {
			v.add(ProjInd.validar_1(null, "Projecto - Identifica\u00E7\u00E3o"));
			v.add(ProjInd.validar_2(null, "Projecto - Datas"));
			v.add(ProjInd.validar_3(null, "Projecto - Cooperativa"));
			v.add(LocalInd.validar(null, "Projecto - Locais"));
			v.add(LocalInd.validarFreg(null));
		}
		return v;
	}
}
