/*
 * Base for every data section: xml wraps the subclass's xml_body output in an element named by
 * tag.
 */
package fme;

import org.w3c.dom.Element;

abstract class CBDados {
	String tag;
	boolean started = false;

	public abstract String getPagina();

	abstract void clear();

	abstract String xml_body();

	abstract void read_xml(Element e);

	String xml() {
		return "<" + tag + ">\n" + xml_body() + "</" + tag + ">\n";
	}
}
