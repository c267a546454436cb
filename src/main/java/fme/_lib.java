/*
 * XML text helpers: escaped elements and rounding to cents.
 */
package fme;

class _lib {
	static String xml_encode(String tag, String v) {
		return "<" + tag + ">" + v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + tag + ">\n";
	}

	/**
	 * Half-up to two decimals: 1.256 gives 1.26.
	 */
	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}
}
