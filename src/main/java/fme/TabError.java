/*
 * Marks one required cell left blank: its table, row and column.
 */
package fme;

class TabError {
	int row, col;
	CBTabela tab;

	TabError(int row, int col, CBTabela tab) {
		this.row = row;
		this.col = col;
		this.tab = tab;
	}
}
