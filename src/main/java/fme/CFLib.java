/*
 * Input patterns, plus a check that shows an error dialog for any value the pattern rejects.
 */
package fme;

import javax.swing.JOptionPane;

class CFLib {
	static final String VLD_DATA = "\\d{4}-\\d{2}-\\d{2}";
	static final String VLD_ANO = "\\d{4}";
	static final String VLD_VALOR = "\\d+(\\.\\d{1,2})?";
	static final String VLD_VALOR_S = "-?" + VLD_VALOR;

	/**
	 * Passes when there is no pattern or the value is empty. A VLD_DATA value must also be a real
	 * date, so "2021-02-30" fits the pattern but fails. VLD_VALOR allows at most two decimals:
	 * "12.5" passes, "12.345" fails.
	 */
	static boolean valid(String vld, String v) {
		if (vld == null || v.isEmpty()
				|| v.matches(vld) && (!vld.equals(VLD_DATA) || CFType_Data.parse_date(v) != null))
			return true;
		JOptionPane.showMessageDialog(null, "Valor inv\u00E1lido: " + v, "Erro", JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
