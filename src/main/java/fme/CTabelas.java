/*
 * Loads the shared code tables from resources into static fields. FreguesiasF1 and ExploracaoF1
 * start empty and get their rows from their base through set_filter. EstabAgr and EstabInd are
 * assigned by CBData.
 */
package fme;

class CTabelas {
	static CTabela Natureza, Sectores, Tipologia, Distritos, Concelhos, CConcelhos, Freguesias, FreguesiasF1, Cae,
			Exploracao, ExploracaoF1, EstabAgr, EstabInd;

	CTabelas() {
		Natureza = new CTabela("Natureza");
		Sectores = new CTabela("Sectores");
		Tipologia = new CTabela("Tipologia");
		Distritos = new CTabela("Distritos");
		Concelhos = new CTabela("Concelhos");
		CConcelhos = new CTabela("CConcelhos");
		Freguesias = new CTabela("Freguesias");
		FreguesiasF1 = new CTabela(Freguesias);
		Cae = new CTabela("Cae");
		Exploracao = new CTabela("Exploracao");
		ExploracaoF1 = new CTabela(Exploracao);
	}
}
