package app.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays components out row by row in a table of a fixed column count. The table and each cell are
 * configured with constraint strings, parsed by TableLayoutConstraints.
 * Placement codes: 0 centre, 1 west, 2 east, 3 north, 4 south, 5 fill.
 */
public class TableLayout implements LayoutManager2 {

    /** The flag words handled by TableLayoutConstraints.applyFlag. */
    static final String[] FLAG_NAMES = {
        "tnw", "tw", "tsw", "tne", "te", "tse", "tn", "tc", "ts", "tf", "tfh", "tfv",
        "nw", "w", "sw", "ne", "e", "se", "n", "c", "s", "f", "fh", "fv"
    };
    /** The name=value words handled by TableLayoutConstraints.applyValue. */
    static final String[] VALUE_NAMES = {
        "cols", "rgap", "cgap", "titop", "tibottom", "tileft", "tiright",
        "itop", "ibottom", "ileft", "iright", "rweight", "cweight", "rspan", "cspan", "col", "skip"
    };

	private final TableLayoutConstraints tableConstraints;
	private final Map<Component, TableLayoutConstraints> constraints = new HashMap<Component, TableLayoutConstraints>();

    /**
     * Throws IllegalArgumentException when the table attributes do not parse.
     */
    public TableLayout(String tableAttributes) {
        tableConstraints = new TableLayoutConstraints(this, tableAttributes);
    }

    static TableLayoutConstraints getDefaultConstraints(TableLayout layout) {
        return layout.tableConstraints;
    }

    /**
     * Constraints must be a cell constraint string or null. A bad string throws
     * IllegalArgumentException.
     */
    @Override
    public void addLayoutComponent(Component comp, Object cellAttributes) {
        if (cellAttributes != null && !(cellAttributes instanceof String))
            throw new IllegalArgumentException("TableLayout: constraints must be a String");
        constraints.put(comp, new TableLayoutConstraints(this, (String) cellAttributes, false));
    }

    @Override
    public void addLayoutComponent(String cellAttributes, Component comp) {
        addLayoutComponent(comp, cellAttributes);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
        // Nothing is cached between layout passes.
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Table table = arrange(parent, false);
            Insets in = parent.getInsets();
            Insets ti = tableConstraints.tableInsets;
            int left = in.left + ti.left;
            int top = in.top + ti.top;
            int width = parent.getWidth() - left - in.right - ti.right;
            int height = parent.getHeight() - top - in.bottom - ti.bottom;
            int[] xs = positions(table.widths, table.columnWeights, tableConstraints.columnGap,
                                 left, width, tableConstraints.tableHorizontal);
            int[] ys = positions(table.heights, table.rowWeights, tableConstraints.rowGap,
                                 top, height, tableConstraints.tableVertical);

            for (int i = 0; i < table.components.size(); i++) {
                Component comp = table.components.get(i);
                TableLayoutConstraints c = constraintsOf(comp);
                int[] cell = table.cells[i];
                int lastRow = cell[0] + cell[2] - 1;
                int lastCol = cell[1] + cell[3] - 1;
                Dimension d = comp.getPreferredSize();
                int[] x = fit(xs[cell[1]], xs[lastCol] + table.widths[lastCol] - xs[cell[1]],
                              c.cellInsets.left, c.cellInsets.right, d.width, c.cellHorizontal);
                int[] y = fit(ys[cell[0]], ys[lastRow] + table.heights[lastRow] - ys[cell[0]],
                              c.cellInsets.top, c.cellInsets.bottom, d.height, c.cellVertical);
                comp.setBounds(x[0], y[0], x[1], y[1]);
            }
        }
    }

    /**
     * The visible components with their cells and the column and row sizes they need.
     * Each cell is {row, column, row span, column span}.
     */
    private static final class Table {
        List<Component> components;
        int[][] cells;
        int[] widths, heights, columnWeights, rowWeights;
    }

    private TableLayoutConstraints constraintsOf(Component comp) {
        TableLayoutConstraints c = constraints.get(comp);
        if (c == null) {
            c = new TableLayoutConstraints(this, null, false);
            constraints.put(comp, c);
        }
        return c;
    }

    private Dimension layoutSize(Container parent, boolean minimum) {
        synchronized (parent.getTreeLock()) {
            Table table = arrange(parent, minimum);
            Insets in = parent.getInsets();
            Insets ti = tableConstraints.tableInsets;
            return new Dimension(
                    span(table.widths, 0, table.widths.length, tableConstraints.columnGap)
                            + in.left + in.right + ti.left + ti.right,
                    span(table.heights, 0, table.heights.length, tableConstraints.rowGap)
                            + in.top + in.bottom + ti.top + ti.bottom);
        }
    }

    /**
     * Flows the visible components through the columns, then sizes columns and rows from their
     * preferred (or minimum) sizes plus cell insets.
     */
    private Table arrange(Container parent, boolean minimum) {
        int columns = tableConstraints.columns;
        Table table = new Table();
        table.components = new ArrayList<Component>();
        for (Component comp : parent.getComponents())
            if (comp.isVisible())
                table.components.add(comp);
        int count = table.components.size();
        ComponentGrid grid = new ComponentGrid(this, columns, count);
        table.cells = new int[count][];

        int row = 0, col = 0, rows = 0;
        for (int i = 0; i < count; i++) {
            Component comp = table.components.get(i);
            TableLayoutConstraints c = constraintsOf(comp);
            if (c.column >= 0) {
                if (col > c.column)
                    row++;
                col = c.column;
            }
            for (int k = 0; k <= c.skip; k++) {
                // Find a free cell; every cell passed on top of that is left empty.
                if (k > 0 && ++col == columns) {
                    col = 0;
                    row++;
                }
                while (grid.getComponent(row, col) != null) {
                    if (++col == columns) {
                        col = 0;
                        row++;
                    }
                }
            }
            // A span past the last column is cut there; originalColumnSpan keeps the request.
            c.columnSpan = Math.min(c.originalColumnSpan, columns - col);
            for (int r = row; r < row + c.rowSpan; r++)
                for (int k = col; k < col + c.columnSpan; k++)
                    grid.setComponent(r, k, comp);
            table.cells[i] = new int[] {row, col, c.rowSpan, c.columnSpan};
            rows = Math.max(rows, row + c.rowSpan);
            col += c.columnSpan;
            if (col == columns) {
                col = 0;
                row++;
            }
        }

        table.widths = new int[columns];
        table.heights = new int[rows];
        table.columnWeights = new int[columns];
        table.rowWeights = new int[rows];
        // Single cells first, so that spanned components only add what their cells lack.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < count; i++) {
                Component comp = table.components.get(i);
                TableLayoutConstraints c = constraintsOf(comp);
                int[] cell = table.cells[i];
                Dimension d = minimum ? comp.getMinimumSize() : comp.getPreferredSize();
                Insets pad = c.cellInsets;
                if ((cell[3] > 1) == (pass == 1))
                    need(table.widths, cell[1], cell[3], tableConstraints.columnGap,
                         d.width + pad.left + pad.right);
                if ((cell[2] > 1) == (pass == 1))
                    need(table.heights, cell[0], cell[2], tableConstraints.rowGap,
                         d.height + pad.top + pad.bottom);
                if (pass == 0) {
                    for (int k = cell[1]; k < cell[1] + cell[3]; k++)
                        table.columnWeights[k] = Math.max(table.columnWeights[k], c.columnWeight);
                    for (int r = cell[0]; r < cell[0] + cell[2]; r++)
                        table.rowWeights[r] = Math.max(table.rowWeights[r], c.rowWeight);
                }
            }
        }
        return table;
    }

    /**
     * Grows sizes[first..first+count-1] so that together with the gaps between them they hold
     * the given size; a shortfall is spread evenly.
     */
    private static void need(int[] sizes, int first, int count, int gap, int size) {
        int missing = size - span(sizes, first, count, gap);
        if (missing > 0)
            share(sizes, new int[sizes.length], first, count, missing);
    }

    /** The total of count sizes from first on, with a gap between each two. */
    private static int span(int[] sizes, int first, int count, int gap) {
        int total = 0;
        for (int i = first; i < first + count; i++)
            total += sizes[i];
        return count > 0 ? total + gap * (count - 1) : 0;
    }

    /**
     * Adds extra to sizes[first..first+count-1] in proportion to their weights, or evenly when
     * they are all zero. The rounding remainder goes to the last share.
     */
    private static void share(int[] sizes, int[] weights, int first, int count, int extra) {
        long total = 0;
        for (int i = first; i < first + count; i++)
            total += weights[i];
        int given = 0, last = first;
        for (int i = first; i < first + count; i++) {
            long weight = total > 0 ? weights[i] : 1;
            if (weight == 0)
                continue;
            int part = (int) (extra * weight / (total > 0 ? total : count));
            sizes[i] += part;
            given += part;
            last = i;
        }
        sizes[last] += extra - given;
    }

    /**
     * Start positions of columns (or rows) in the available space. Extra space goes by weight;
     * with no weights the table stretches evenly for code 5, else keeps its size and is placed.
     */
    private static int[] positions(int[] sizes, int[] weights, int gap, int start, int available, int code) {
        int extra = available - span(sizes, 0, sizes.length, gap);
        if (extra > 0 && sizes.length > 0) {
            boolean weighted = false;
            for (int weight : weights)
                weighted |= weight > 0;
            if (weighted || code == 5)
                share(sizes, weights, 0, sizes.length, extra);
            else
                start += offset(code, extra);
        }
        int[] result = new int[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            result[i] = start;
            start += sizes[i] + gap;
        }
        return result;
    }

    /**
     * Returns {position, size} of a component in a cell span: code 5 fills the span inside the
     * padding, other codes keep the component's own size and place it.
     */
    private static int[] fit(int start, int size, int padBefore, int padAfter, int own, int code) {
        int inner = size - padBefore - padAfter;
        if (code == 5)
            return new int[] {start + padBefore, inner};
        return new int[] {start + padBefore + offset(code, inner - own), own};
    }

    /** Offset for placing something in free space: 0 centre, 2 east and 4 south at the end. */
    private static int offset(int code, int free) {
        if (code == 0)
            return free / 2;
        return code == 2 || code == 4 ? free : 0;
    }
}
