/*
 * Record section made of named fields. It writes one child element per field and reads each child
 * back into the field whose tag matches the child's name.
 */
package fme;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

abstract class CBRegisto extends CBDados {
	Vector<CHCampo> Campos = new Vector<CHCampo>();

	/**
	 * Linear search that returns the first match or null; on_xml_d reads .v from the result
	 * without a null check.
	 */
	CHCampo getByName(String tag) {
		for (CHCampo c : Campos)
			if (c.tag.equals(tag)) return c;
		return null;
	}

	void on_update(String tag) {}

	String on_xml(String tag) { return ""; }

	/**
	 * Writes a tag_d element holding the description in column 1 of t for the field's code, or an
	 * empty element when no row matches.
	 */
	String on_xml_d(String tag, CTabela t) {
		return _lib.xml_encode(tag + "_d", t.lookup(0, getByName(tag).v, 1));
	}

	void clear() {
		for (CHCampo c : Campos) c.clear();
	}

	String xml_body() {
		String s = "";
		for (CHCampo c : Campos) s += _lib.xml_encode(c.tag, c.v) + on_xml(c.tag);
		return s;
	}

	/**
	 * Children with no matching field, whitespace text among them, are ignored. Every match goes
	 * through setStringValue, so on_update hooks also fire while loading.
	 */
	void read_xml(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			CHCampo c = getByName(n.getNodeName());
			if (c != null) c.setStringValue(n.getTextContent());
		}
	}
}
