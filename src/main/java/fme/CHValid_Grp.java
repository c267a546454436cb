/*
 * Named group of validation messages for one section; msg_count goes up by one for each add_msg.
 */
package fme;

import java.util.Vector;

class CHValid_Grp {
	CBDados owner;
	String text;
	Vector<CHValid_Msg> msgs = new Vector<CHValid_Msg>();
	int msg_count = 0;

	CHValid_Grp(CBDados owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	void add_msg(CHValid_Msg m) {
		msgs.add(m);
		msg_count++;
	}
}
