package app.layout;

import java.awt.Component;
import java.util.Arrays;

/**
 * Grid of components with a fixed column count. Rows are added on demand.
 */
class ComponentGrid {
	
	final TableLayout owner;
	
    Component[][] cells;
    private int rowCount, columnCount;
    private int highestRow;
    
    ComponentGrid(TableLayout owner, int columns, int joints) {
    	this.owner = owner;	
        this.highestRow = 0;
    	cells = null;
    	
        // Ceiling division with at least one row: 7 joints in 3 columns gives (7+2)/3 = 3 rows.
        // columns must be non-zero.
        this.rowCount = (joints + (columns - 1)) / columns;
        this.rowCount = this.rowCount > 0 ? this.rowCount : 1;
        this.columnCount = columns;

        // Create the array, and fill in null table cells
        cells = new Component[this.rowCount][];
        for (int i = 0; i < this.rowCount; i++) {
        	cells[i] = new Component[this.columnCount];
            Arrays.fill(cells[i], null);
        }
    }
    
    /**
     *  Return the component stored in the given cell,
     *  growing the grid first if the row is not there yet.
     */
    final Component getComponent(int row, int column) {
        if (row >= rowCount) ensureRows(row + 1);
        // The column is not range-checked. A column at or beyond columnCount throws
        // ArrayIndexOutOfBoundsException.
        return cells[row][column];
    }
    
    final void setComponent(int row, int column, Component comp) {
        if (row >= rowCount) ensureRows(row + 1);
        cells[row][column] = comp;
        
        highestRow = Math.max(row, highestRow);
    }
    
    final Component[][] getComponents() {
        // Copies rows 0 through the highest row set. Row 0 is always included, and reading a row
        // through getComponent does not raise highestRow.
        int rowCount = highestRow + 1;
        Component[][] result = new Component[rowCount][];
        for (int i = 0; i < rowCount; i++) {
            result[i] = new Component[columnCount];
            System.arraycopy(cells[i],0,result[i],0,columnCount);
        }
        return result;
    }
    
    private void ensureRows(int row) {
    	int rowCount = row;

        // Be sure not to adjust by only one row at a time
        if (rowCount - this.rowCount < 10)
            rowCount = this.rowCount + 10;

        Component[][] newCells = new Component[rowCount][];
        // Copy the old data
        System.arraycopy(cells,0,newCells,0,this.rowCount);

        // Fill the new rows with null table cells
        for (int i = this.rowCount; i < rowCount; i++) {
            newCells[i] = new Component[this.columnCount];
            Arrays.fill(newCells[i], null);
        }

        // Save the available data
        this.cells = newCells;
        this.rowCount = rowCount;
    }
}
