/*
 * Column description for a table section: field name, HTML title, validation pattern, XML flag and
 * whether it can be edited.
 */
package fme;

class CHTabColModel {
	String name, title, vld;
	int xml;
	boolean editable;

	CHTabColModel(String name, String title, int xml, boolean editable, boolean visible, String vld) {
		this.name = name;
		this.title = title;
		this.xml = xml;
		this.editable = editable;
		this.vld = vld;
	}

	/**
	 * The boolean form stores xml as 1 for true and 0 for false.
	 */
	CHTabColModel(String name, String title, boolean xml, boolean editable, boolean visible, String vld) {
		this(name, title, xml ? 1 : 0, editable, visible, vld);
	}
}
