/*
 * Checks the form as a user meets it: the tab layout at start-up and the project date and year
 * rules. It also covers how the local tables number, filter and renumber rows, and switching
 * between the agricultural and agro-industry forms through Params. The last test covers start-up
 * cleanup, a failed update and replaceJar.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormTest extends FmeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void opensOnPromotorWithTheAgriculturalPagesAndParamsLast() {
		start();
		assertEquals("PRODER - Formul\u00E1rio de Candidatura 8.11 de 2014-01-07", fmeMain.frame.getTitle());
		assertTrue(fmeMain.frame.isVisible());
		assertEquals(0, fmeMain.frame.tabs.getSelectedIndex());
		assertEquals("Promotor", fmeMain.frame.tabs.getTitleAt(0));
		assertEquals("Projecto", fmeMain.frame.tabs.getTitleAt(2));
		assertEquals("Componente", fmeMain.frame.tabs.getTitleAt(fmeMain.frame.tabs.getTabCount() - 1));
		assertTrue(CBData.ProjAgr.started && CBData.RentJovem.started && !CBData.ProjInd.started && !CBData.Grupo.started);
		assertEquals(fmeMain.unica, fmeMain.nova_entrada());
	}

	@Test
	public void projectDatesAndYearsFollowTheirRules() {
		start();
		Frame_ProjAgr p = CBData.ProjAgr.PAG;
		// The leading bar means the first item is empty.
		assertEquals("|Cria\u00E7\u00E3o|Amplia\u00E7\u00E3o|Moderniza\u00E7\u00E3o|Relocaliza\u00E7\u00E3o|", items(p.getJComboBox_Natureza()));
		p.getJComboBox_Sector().setSelectedItem("Vinho");
		// The combo shows names but the field stores codes.
		assertEquals("02", CBData.ProjAgr.getByName("sector").v);
		type(p.getJTextField_Inicio(), "2011-05-01");
		assertTrue(said().contains("A Data inserida n\u00E3o pode ser anterior a 2012-01-01"));
		assertEquals("", p.getJTextField_Inicio().getText());
		// An impossible calendar date is rejected too.
		type(p.getJTextField_Inicio(), "2013-02-30");
		assertTrue(said().contains("Valor inv\u00E1lido"));
		assertTrue(CBData.ProjAgr.getByName("data_inicio").isEmpty());
		// Ticking yes on Aviso6 lifts the lower date limit, so the same date is now accepted
		// without a message.
		CBData.Aviso6.PAG.getJCheckBox_SimAviso().doClick();
		type(p.getJTextField_Inicio(), "2011-05-01");
		assertEquals("", said());
		assertEquals("2011-05-01", CBData.ProjAgr.getByName("data_inicio").v);
		type(p.getJTextField_Fim(), "2011-04-30");
		assertTrue(said().contains("A Data de Termo n\u00E3o pode ser anterior \u00E0 Data de In\u00EDcio"));
		assertTrue(CBData.ProjAgr.getByName("data_fim").isEmpty());
		type(p.getJTextField_AnoCruz(), "20a4");
		assertTrue(said().contains("Valor inv\u00E1lido"));
		assertEquals("", p.getJTextField_AnoCruz().getText());
	}

	@Test
	public void projectYearsEnableTheYearPagesAndReachInfProd() {
		start();
		Frame_ProjAgr p = CBData.ProjAgr.PAG;
		assertFalse(CBData.Animais.PAG.getJTable().isEnabled());
		assertTrue(CBData.AniComp.PAG.getJTable().isEnabled());
		type(p.getJTextField_AnoCruz(), "2016");
		// The year alone does not enable the year tables; the start date below does.
		assertFalse(CBData.VendasAgr.PAG.getJTable().isEnabled());
		type(p.getJTextField_Inicio(), "2013-03-01");
		for (CBTabela_Estab t : new CBTabela_Estab[] { CBData.Animais, CBData.FinancAgr, CBData.ProdAgr, CBData.RentAgr,
				CBData.RentJovem, CBData.VendasAgr })
			assertTrue(t.PAG.getJTable().isEnabled());
		type(p.getJTextField_FimUtil(), "2025");
		assertEquals("2016", CBData.InfProd.PAG.ano_cruz.getText());
		assertEquals("2025", CBData.InfProd.PAG.fim_vida_util.getText());
		// anoAgr comes out as 2012, not the start year typed above.
		assertEquals(2012, CBData.anoAgr);
	}

	@Test
	public void locaisFilterFreguesiasAndTheirNumbersFollowDeletion() {
		start();
		CBTabela_LocalAgr loc = CBData.LocalAgr;
		choose(loc, "concelho_d", 0, "Beja");
		assertEquals("0205", loc.getColValue("concelho", 0));
		assertEquals("|Albernoa|Baleiz\u00E3o|", items(edit(loc, "freguesia_d", 0)));
		choose(loc, "freguesia_d", 0, "Baleiz\u00E3o");
		assertEquals("020502", loc.getColValue("freguesia", 0));
		choose(loc, "concelho_d", 0, "Cuba");
		// Changing the concelho blanks both the freguesia code and its name.
		assertEquals("", loc.getColValue("freguesia", 0) + loc.getColValue("freguesia_d", 0));
		cell(loc, "descricao", 2, "Olival");
		// Only non-blank rows are numbered, so the untouched row 1 stays blank and row 2 gets 2.
		assertEquals("1||2", loc.getColValue("n_estab", 0) + "|" + loc.getColValue("n_estab", 1) + "|" + loc.getColValue("n_estab", 2));
		// "1.234" is rejected for area, unlike the "12.5" used in CandidaturaTest.
		cell(loc, "area", 2, "1.234");
		assertTrue(said().contains("Valor inv\u00E1lido"));
		assertEquals("", loc.getColValue("area", 2));
		assertEquals("|1|2|", items(CBData.ParcelAgr.cboEstabs));
		choose(CBData.ParcelAgr, "n_estab", 0, "2");
		choose(CBData.Animais, "n_estab", 3, "2");
		// Deleting local 1 renumbers local 2 as 1, and rows in other tables that pointed at 2
		// follow it.
		delete_row(loc, 0);
		assertEquals("1", loc.getColValue("n_estab", 1));
		assertEquals("1", CBData.ParcelAgr.getColValue("n_estab", 0));
		assertEquals("1", CBData.Animais.getColValue("n_estab", 3));
		assertEquals("|1|", items(CBData.ParcelAgr.cboEstabs));
		assertEquals("|1|", items(CBData.QInvAgr.cboEstabs));
	}

	@Test
	public void parcelasOfferTheFormsOfTheComponente() {
		start();
		String forms = items(edit(CBData.ParcelAgr, "explora_d", 0));
		assertTrue(forms.contains("|Conta pr\u00F3pria|") && forms.contains("|Parceria|"));
		// Cedência de instalações is not offered for this componente.
		assertFalse(forms.contains("Ced\u00EAncia de instala\u00E7\u00F5es"));
		choose(CBData.ParcelAgr, "explora_d", 0, "Parceria");
		assertEquals("2", CBData.ParcelAgr.getColValue("explora", 0));
	}

	@Test
	public void paramsRemountsTheAgroIndustryFormAndBack() {
		start();
		CBData.Params.PAG.componente[1].doClick();
		// Params stays started across the remount.
		assertTrue(CBData.ProjInd.started && CBData.QInv.started && !CBData.ProjAgr.started && CBData.Params.started);
		assertEquals("2", CBData.componente);
		assertEquals("Investimento", fmeMain.frame.tabs.getTitleAt(3));
		CBTabela_LocalInd loc = CBData.LocalInd;
		choose(loc, "concelho_d", 0, "Beja");
		cell(loc, "descricao", 1, "Lagar");
		choose(loc, "concelho_d", 1, "\u00C9vora");
		// Choosing a concelho also fills its distrito.
		assertEquals("07 \u00C9vora", loc.getColValue("distrito", 1) + " " + loc.getColValue("distrito_d", 1));
		choose(CBData.QInv, "n_estab", 0, "2");
		delete_row(loc, 0);
		// The investment row pointed at the Lagar local. After the deletion it holds number 1 and
		// that local's concelho code.
		assertEquals("1 0705", CBData.QInv.getColValue("n_estab", 0) + " " + CBData.QInv.getColValue("concelho", 0));
		CBData.Params.PAG.componente[0].doClick();
		assertTrue(CBData.ProjAgr.started && !CBData.ProjInd.started);
	}

	@Test
	public void cleanupDeletesTheDataAndUpdateNeedsAnUpdateCopy() throws Exception {
		// Relative paths, so both sit in the working directory that the form cleans.
		File data = new File("data"), zip = new File("form.zip");
		data.mkdir();
		new File(data, "dados.txt").createNewFile();
		zip.createNewFile();
		start(true, true, false);
		assertFalse(data.exists() || zip.exists());
		// No update copy exists, so the update attempt reports failure.
		assertTrue(said().contains("N\u00E3o foi poss\u00EDvel atualizar o formul\u00E1rio"));
		File run = tmp.newFile("fme_run.jar"), jar = tmp.newFile("fme.jar");
		Files.write(run.toPath(), "nova".getBytes());
		// replaceJar writes the run copy's bytes over fme.jar in the same folder.
		new FormUpdater().replaceJar(run);
		assertEquals("nova", new String(Files.readAllBytes(jar.toPath())));
	}
}
