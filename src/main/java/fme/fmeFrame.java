/*
 * Main window. mount builds the tabs from page lists in XML resources, and the Ficheiro menu
 * opens, saves and validates the candidature. Saving joins the XML of every started data block
 * inside the root tag. Opening clears the data, hands each root child to the first started block
 * with the same tag, then refreshes the tables. The static page map is rebuilt on each mount and
 * read through Paginas.
 */
package fme;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

class fmeFrame extends JFrame {
	static HashMap<String, JPanel> pages = new HashMap<String, JPanel>();
	String[] files;
	JTabbedPane tabs = new JTabbedPane();

	static class Paginas {
		static JPanel getPage(String nome) {
			return pages.get(nome);
		}
	}

	fmeFrame(String[] files) {
		super("PRODER - Formul\u00E1rio de Candidatura " + fmeMain.vs);
		setSize(1000, 720);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		add(tabs);
		JMenu menu = new JMenu("Ficheiro");
		// Opening the menu commits any cell still being edited, so Abrir, Gravar and Validar see
		// the typed value.
		menu.addChangeListener(e -> {
			for (CBDados d : CBData.all)
				if (d.started && d instanceof CBTabela) ((CBTabela) d).handler.stop_editing();
		});
		menu.add("Abrir...").addActionListener(e -> {
			File f = escolher(false);
			if (f != null) abrir(f);
		});
		menu.add("Gravar...").addActionListener(e -> {
			File f = escolher(true);
			if (f != null) gravar(f);
		});
		menu.add("Validar").addActionListener(e -> validar());
		setJMenuBar(new JMenuBar());
		getJMenuBar().add(menu);
		mount(files);
	}

	void mount(String[] files) {
		this.files = files;
		tabs.removeAll();
		pages.clear();
		try {
			for (String f : files) {
				NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(getClass().getResourceAsStream("/" + f)).getElementsByTagName("pagina");
				for (int i = 0; i < l.getLength(); i++) {
					Element p = (Element) l.item(i);
					// Each pagina element names a panel class in this package, created by
					// reflection, keyed by nome and titled by titulo; any failure ends in
					// IllegalStateException.
					JPanel page = (JPanel) Class.forName("fme." + p.getAttribute("classe")).newInstance();
					pages.put(p.getAttribute("nome"), page);
					tabs.addTab(p.getAttribute("titulo"), page);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	void reconfig(String[] files) {
		mount(files);
		new CBData();
		select_page(0);
	}

	void mount_new_config(String cfg) {
		// Clones so that swapping the first entry leaves the array mount last stored untouched.
		String[] f = files.clone();
		f[0] = cfg;
		reconfig(f);
	}

	void select_page(int i) {
		tabs.setSelectedIndex(i);
	}

	File escolher(boolean gravar) {
		JFileChooser fc = new JFileChooser();
		// Proposes the last chosen file, or entrada plus sufix the first time; a cancelled dialog
		// gives null.
		fc.setSelectedFile(fmeMain.LastFile != null ? fmeMain.LastFile : new File(fmeMain.entrada + fmeMain.sufix));
		if ((gravar ? fc.showSaveDialog(this) : fc.showOpenDialog(this)) != JFileChooser.APPROVE_OPTION) return null;
		return fmeMain.LastFile = fc.getSelectedFile();
	}

	void gravar(File f) {
		String s = fmeMain.xmltag + "<" + fmeMain.unica + ">\n";
		for (CBDados d : CBData.all)
			if (d.started) s += d.xml();
		try (Writer w = new OutputStreamWriter(new FileOutputStream(f), fmeMain.xmlenc)) {
			w.write(s + "</" + fmeMain.unica + ">\n");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Erro ao gravar: " + e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}

	void abrir(File f) {
		CBData.clear();
		CBData.reading_xml = true;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// A document with a DOCTYPE is refused, so the error dialog shows and no value is
			// read.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = dbf.newDocumentBuilder().parse(f).getDocumentElement();
			// Children with no matching started block, such as whitespace text, are skipped.
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
				for (CBDados d : CBData.all)
					if (d.started && d.tag.equals(n.getNodeName())) {
						d.read_xml((Element) n);
						break;
					}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Erro ao abrir: " + e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
		} finally {
			// Reset even when parsing fails.
			CBData.reading_xml = false;
		}
		// Runs whatever the outcome, including a failed parse.
		for (CBDados d : CBData.all)
			if (d.started && d instanceof CBTabela) ((CBTabela) d).on_refresh();
	}

	void validar() {
		String s = "";
		for (CHValid_Grp g : CBData.validar())
			if (g.msg_count > 0) {
				s += "<b>" + g.text + "</b><br>";
				for (CHValid_Msg m : g.msgs)
					s += "&nbsp;&nbsp;" + m.text + "<br>";
			}
		// The balcão check in validaCand runs only when there are no local messages, and the
		// success dialog needs it to return true.
		if (s.isEmpty()) {
			if (fmeMain.validaCand())
				JOptionPane.showMessageDialog(this, "A candidatura n\u00E3o tem erros.", "Validar", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		JLabel l = new JLabel("<html>" + s);
		l.setVerticalAlignment(JLabel.TOP);
		JScrollPane sp = new JScrollPane(l);
		sp.setPreferredSize(new Dimension(700, 400));
		JOptionPane.showMessageDialog(this, sp, "Validar", JOptionPane.WARNING_MESSAGE);
	}
}
