/*
 * Tests saving, reopening and validating a candidature, with a local HTTP server that the form
 * reaches through the fme.balcao property. The server records each request path and replies with
 * answer. Tests fill the form through the FmeTest helpers, read dialog texts with said, and call
 * start again so state does not carry over.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class CandidaturaTest extends FmeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static HttpServer balcao;
	/**
	 * Reply body for every request; tests set it before triggering a call.
	 */
	static String answer = "1";
	static Vector<String> calls = new Vector<String>();

	@BeforeClass
	public static void balcao() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the property.
		balcao = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		balcao.createContext("/", ex -> {
			calls.add(ex.getRequestURI().getRawPath());
			// The length counts chars, which equals bytes for the one-letter ASCII answers used.
			ex.sendResponseHeaders(200, answer.length());
			ex.getResponseBody().write(answer.getBytes());
			ex.close();
		});
		balcao.start();
		System.setProperty("fme.balcao", "http://127.0.0.1:" + balcao.getAddress().getPort());
	}

	@AfterClass
	public static void stop() {
		balcao.stop(0);
	}

	/**
	 * Fills a complete agricultural candidature with two locais and two parcelas; the closing said
	 * discards the dialogs shown meanwhile.
	 */
	static void fill() {
		type(CBData.Promotor.PAG.nif, "500100200");
		CBData.Promotor.PAG.jovem[1].doClick();
		CBData.Aviso6.PAG.aviso[1].doClick();
		Frame_ProjAgr p = CBData.ProjAgr.PAG;
		type(p.getJTextField_Designacao(), "Vinha & lagar");
		p.getJComboBox_Natureza().setSelectedItem("Moderniza\u00E7\u00E3o");
		p.getJComboBox_Sector().setSelectedItem("Vinho");
		type(p.getJTextField_Inicio(), "2013-03-01");
		type(p.getJTextField_Fim(), "2013-12-31");
		type(p.getJTextField_AnoCruz(), "2015");
		type(p.getJTextField_FimUtil(), "2025");
		p.getJCheckBox_CortOli_Nao().doClick();
		p.getJCheckBox_CortSob_Sim().doClick();
		String[][] locais = { { "Vinha", "Cuba", "Faro do Alentejo", "9000000000001" }, { "Olival", "Beja", "Albernoa", "9000000000002" } };
		for (int i = 0; i < 2; i++) {
			cell(CBData.LocalAgr, "descricao", i, locais[i][0]);
			choose(CBData.LocalAgr, "concelho_d", i, locais[i][1]);
			choose(CBData.LocalAgr, "freguesia_d", i, locais[i][2]);
			cell(CBData.LocalAgr, "poligono", i, locais[i][3]);
			cell(CBData.LocalAgr, "area", i, "12.5");
			cell(CBData.LocalAgr, "reserva_agricola", i, true);
			choose(CBData.ParcelAgr, "n_estab", i, Integer.toString(i + 1));
			cell(CBData.ParcelAgr, "artigos", i, "R-12" + i);
			choose(CBData.ParcelAgr, "explora_d", i, "Arrendamento");
			cell(CBData.ParcelAgr, "area", i, "3.5");
		}
		said();
	}

	static String save(File f) throws Exception {
		fmeMain.frame.gravar(f);
		// Reads the file back as one char per byte.
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void savedCandidaturaOpensWithTheSameValues() throws Exception {
		start();
		fill();
		CHTable j = CBData.LocalAgr.handler.j;
		// Leaves an edit open in the cell editor. Clicking the menu commits it, which the saved
		// Vinha velha shows.
		j.editCellAt(0, j.convertColumnIndexToView(CBData.LocalAgr.getColIndex("descricao")));
		((JTextField) j.getEditorComponent()).setText("Vinha velha");
		fmeMain.frame.getJMenuBar().getMenu(0).doClick();
		String xml = save(tmp.newFile());
		assertTrue(xml.contains("<descricao>Vinha velha</descricao>"));
		assertTrue(xml.startsWith(fmeMain.xmltag + "<candidatura_isolada>\n<Params>"));
		// ano_base is not typed; the form fills it.
		assertTrue(xml.contains("<data_fim>2013-12-31</data_fim>\n<ano_base>2012</ano_base>"));
		assertTrue(xml.contains("<natureza_d>Moderniza\u00E7\u00E3o</natureza_d>") && xml.contains("<sector_d>Vinho</sector_d>"));
		// The ampersand is escaped in the file and unescaped again on reading.
		assertTrue(xml.contains("<designacao>Vinha &amp; lagar</designacao>"));
		File f = tmp.newFile();
		// Swaps exploration form 1 for 6, which this componente does not offer. After reopening,
		// both explora cells are blank and saving writes empty tags.
		Files.write(f.toPath(), xml.replaceFirst("<explora>1</explora>\n<explora_d>Arrendamento", "<explora>6</explora>\n<explora_d>Ced\u00EAncia de instala\u00E7\u00F5es").getBytes(StandardCharsets.ISO_8859_1));
		start();
		fmeMain.frame.abrir(f);
		assertEquals("", said());
		assertEquals("Vinha & lagar", CBData.ProjAgr.PAG.getJTextField_Designacao().getText());
		assertEquals("Moderniza\u00E7\u00E3o", CBData.ProjAgr.PAG.getJComboBox_Natureza().getSelectedItem());
		assertTrue(CBData.ProjAgr.PAG.getJCheckBox_CortSob_Sim().isSelected() && CBData.Aviso6.PAG.aviso[1].isSelected());
		assertEquals("020702", CBData.LocalAgr.getColValue("freguesia", 0));
		assertEquals("2015", CBData.InfProd.PAG.ano_cruz.getText());
		assertEquals("", CBData.ParcelAgr.getColValue("explora_d", 0) + CBData.ParcelAgr.getColValue("explora", 0));
		assertTrue(CBData.Animais.PAG.getJTable().isEnabled());
		assertEquals(xml.replaceFirst("<explora>1</explora>\n<explora_d>Arrendamento</explora_d>", "<explora></explora>\n<explora_d></explora_d>"),
				save(tmp.newFile()));
		File d = tmp.newFile();
		Files.write(d.toPath(), "lido".getBytes());
		// Declares an external entity pointing at a local file and uses it as the designação.
		// abrir must refuse the file, and because the data was cleared first the field stays
		// empty.
		Files.write(f.toPath(), xml.replace(fmeMain.xmltag, fmeMain.xmltag + "<!DOCTYPE candidatura_isolada [<!ENTITY d SYSTEM \"" + d.toURI() + "\">]>")
				.replace("Vinha &amp; lagar", "&d;").getBytes(StandardCharsets.ISO_8859_1));
		fmeMain.frame.abrir(f);
		assertTrue(said().startsWith("Erro ao abrir"));
		assertEquals("", CBData.ProjAgr.PAG.getJTextField_Designacao().getText());
	}

	@Test
	public void agroIndustryFileRemountsItsForm() throws Exception {
		start();
		// Switches to the agro-industry form; opening the saved file in a fresh agricultural form
		// then remounts those pages.
		CBData.Params.PAG.componente[1].doClick();
		type(CBData.ProjInd.PAG.getJTextField_Designacao(), "Lagar");
		cell(CBData.LocalInd, "descricao", 0, "Lagar de azeite");
		File f = tmp.newFile();
		save(f);
		start();
		fmeMain.frame.abrir(f);
		assertTrue(CBData.ProjInd.started && !CBData.ProjAgr.started);
		assertEquals("Lagar", CBData.ProjInd.PAG.getJTextField_Designacao().getText());
		assertEquals("1", CBData.LocalInd.getColValue("n_estab", 0));
	}

	@Test
	public void validarListsTheRulesByGroupThenAsksTheBalcao() {
		start();
		fmeMain.frame.validar();
		String s = said();
		assertTrue(s.contains("<b>Projecto - Identifica\u00E7\u00E3o</b><br>&nbsp;&nbsp;Designa\u00E7\u00E3o - preenchimento obrigat\u00F3rio"));
		assertTrue(s.contains("Ano Cruzeiro - preenchimento obrigat\u00F3rio") && s.contains("Corte de Oliveiras - preenchimento obrigat\u00F3rio"));
		assertTrue(s.contains("<b>Projecto - Locais</b><br>&nbsp;&nbsp;Lista vazia"));
		fill();
		cell(CBData.LocalAgr, "poligono", 1, "12345");
		cell(CBData.LocalAgr, "area", 1, "");
		cell(CBData.ParcelAgr, "n_parcela", 0, "9000000000001");
		cell(CBData.ParcelAgr, "n_parcela", 1, "9000000000001");
		choose(CBData.ParcelAgr, "n_estab", 1, "1");
		fmeMain.frame.validar();
		s = said();
		// Messages count rows from 1, so table row 1 is Linha 2.
		assertTrue(s.contains("Linha 2: Formato de Pol\u00EDgono de Investimento incorrecto, deve ter 13 d\u00EDgitos"));
		assertTrue(s.contains("Linha 2: \u00C1rea (ha) - preenchimento obrigat\u00F3rio"));
		// Both parcelas use the same polygon under local 1.
		assertTrue(s.contains("Linha 2: Pol\u00EDgono de Investimento repetido neste N\u00BA do Local"));
		assertFalse(s.contains("Designa\u00E7\u00E3o"));
		cell(CBData.LocalAgr, "poligono", 1, "9000000000002");
		cell(CBData.LocalAgr, "area", 1, "2");
		choose(CBData.ParcelAgr, "n_estab", 1, "2");
		answer = "1";
		calls.clear();
		fmeMain.frame.validar();
		// With no local errors left, exactly one balcão call is made, carrying the NIF.
		assertEquals("[/validacoes/validaSubmissaoCandidatura/500100200/7]", calls.toString());
		assertTrue(said().contains("A candidatura n\u00E3o tem erros."));
	}

	@Test
	public void balcaoAnswersDecideTheSubmission() {
		start();
		type(CBData.Promotor.PAG.nif, "500100200");
		answer = "0";
		// Answer 0 still lets validation pass, but shows the existing-submission message.
		assertTrue(fmeMain.validaCand());
		assertTrue(said().contains("J\u00E1 existe uma candidatura submetida para este aviso e para este NIF."));
		CBData.Aviso6.PAG.getJCheckBox_SimAviso().doClick();
		type(CBData.Aviso6.PAG.nproj, "111-6-0042");
		answer = "A";
		calls.clear();
		assertFalse(fmeMain.validaCand());
		// With a previous project number given, the other endpoint is called and the path carries
		// that number.
		assertEquals("[/validacoes/validaSubmissaoCandidatura111/500100200/7/111-6-0042/1]", calls.toString());
		assertTrue(said().contains("N\u00E3o foi encontrado registo de candidatura com o N\u00BA indicado."));
		answer = "D";
		assertFalse(fmeMain.validaCand());
		assertTrue(said().contains("n\u00E3o corresponde ao NIF apresentado"));
		answer = "1";
		assertTrue(fmeMain.validaCand());
		assertEquals("", said());
		String address = System.getProperty("fme.balcao");
		// Port 1 is unreachable. The address is restored before asserting so later tests still
		// reach the server.
		System.setProperty("fme.balcao", "http://127.0.0.1:1");
		assertFalse(fmeMain.validaCand());
		System.setProperty("fme.balcao", address);
		assertTrue(said().contains("Erro na liga\u00E7\u00E3o: Connection refused"));
	}

	@Test
	public void showmsgTellsTheUpdateAndCountsTheDownload() {
		calls.clear();
		start(false, true, true);
		assertTrue(said().contains("O formul\u00E1rio foi atualizado para a vers\u00E3o 8.11 de 2014-01-07"));
		// The version's space shows as %20 because the raw path is recorded.
		assertEquals("[/validacoes/formDownloadIncrement/7/8.11%20de%202014-01-07]", calls.toString());
	}
}
