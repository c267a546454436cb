/*
 * Validation message with a field tag, a type ('E' by default) and text in which %o is expanded,
 * and for table errors %L and %T too.
 */
package fme;

class CHValid_Msg {
	String tag, text;
	char type;

	CHValid_Msg(String tag, char type, String text) {
		this.tag = tag;
		this.type = type;
		this.text = text.replace("%o", "preenchimento obrigat\u00F3rio");
	}

	CHValid_Msg(String tag, String text) {
		this(tag, 'E', text);
	}

	CHValid_Msg(TabError e) {
		this(e, "Linha %L: %T - %o");
	}

	/**
	 * Rows are shown from 1 and titles lose their <br> breaks, so row 0 becomes "Linha 1".
	 */
	CHValid_Msg(TabError e, String text) {
		this(e.tab.cols[e.col].name, text.replace("%L", Integer.toString(e.row + 1))
				.replace("%T", e.tab.cols[e.col].title.replace("\u00AD<br>", "").replace("<br>", " ")));
	}
}
