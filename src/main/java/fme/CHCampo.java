/*
 * Base field that keeps its value as a string. Subclasses display the value, and every set
 * notifies the owning record, if there is one.
 */
package fme;

abstract class CHCampo {
	String tag, v = "";
	CBRegisto owner;

	CHCampo(String tag, CBRegisto owner) {
		this.tag = tag;
		this.owner = owner;
	}

	abstract void show(String s);

	boolean isEmpty() { return v.length() == 0; }

	void clear() {
		v = "";
		show(v);
	}

	void setStringValue(String s) {
		v = s;
		show(s);
		if (owner != null) owner.on_update(tag);
	}
}
