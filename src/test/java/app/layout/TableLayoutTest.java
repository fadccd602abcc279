/*
 * Checks a table layout manager by adding small fixed-size panels under cell constraint strings,
 * then comparing the preferred and minimum sizes it reports and the bounds each component gets.
 * Every test builds a panel from a table string, adds cells, sets the panel's size and calls
 * layoutContainer directly, so no window is ever shown.
 */
package app.layout;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.Test;

public class TableLayoutTest {

    private static JPanel panel(String table) {
        return new JPanel(new TableLayout(table));
    }

    /**
     * Each added component prefers 10 by 10, so every expected width and height below is made of
     * tens plus gaps, insets and shared extra space.
     */
    private static Component add(JPanel panel, String cell) {
        JPanel comp = new JPanel();
        comp.setPreferredSize(new Dimension(10, 10));
        panel.add(comp, cell);
        return comp;
    }

    private static void layout(JPanel panel, int width, int height) {
        panel.setSize(width, height);
        panel.getLayout().layoutContainer(panel);
    }

    // Placement: spans, col and skip

    @Test
    public void spansColAndSkipPlaceComponentsAndSizeTheTable() {
        JPanel p = panel("cols=3 cgap=5 rgap=2");
        Component a = add(p, null);
        Component b = add(p, "cspan=5");
        b.setPreferredSize(new Dimension(27, 10));
        Component c = add(p, "rspan=2");
        // The hidden component takes no cell: d, asked for column 1, still lands on row 1 beside
        // c.
        add(p, null).setVisible(false);
        Component d = add(p, "col=1");
        Component e = add(p, "skip=1");
        Component f = add(p, "col=1");
        Component g = add(p, "col=0");

        // b is cut to two columns and widens them by 6 each; column 2 holds nothing else.
        assertEquals(new Dimension(42, 58), p.getLayout().preferredLayoutSize(p));
        // Width 42 is 10 + 5 + 16 + 5 + 6: b needs 27 less one gap of 5 over columns that had 10
        // and 0. Height 58 is five rows of 10 and four gaps of 2.
        layout(p, 42, 58);
        assertEquals(new Rectangle(0, 0, 10, 10), a.getBounds());
        assertEquals(new Rectangle(15, 0, 27, 10), b.getBounds());
        // c spans rows 1 and 2, so its height is 10 + 2 + 10.
        assertEquals(new Rectangle(0, 12, 10, 22), c.getBounds());
        assertEquals(new Rectangle(15, 12, 16, 10), d.getBounds());
        // Skips (1,2), then flows past (2,0) held by c.
        assertEquals(new Rectangle(15, 24, 16, 10), e.getBounds());
        // e ended in column 1, so col=1 moves f down to the next row.
        assertEquals(new Rectangle(15, 36, 16, 10), f.getBounds());
        // Already past column 0, so the next row even though (3,0) is empty.
        assertEquals(new Rectangle(0, 48, 10, 10), g.getBounds());
    }

    // Extra space

    @Test
    public void extraSpaceGoesByColumnWeightEvenInAPlacedTable() {
        JPanel p = panel("cols=2 tw");
        Component a = add(p, "cweight=1");
        Component b = add(p, "cweight=3");
        layout(p, 60, 10);
        // Preferred widths 10 + 10 leave 40 extra, which is split 1 to 3 as 10 and 30.
        assertEquals(new Rectangle(0, 0, 20, 10), a.getBounds());
        assertEquals(new Rectangle(20, 0, 40, 10), b.getBounds());
    }

    @Test
    public void filledTableWithoutWeightsSharesExtraSpaceEvenly() {
        JPanel p = panel("cols=2");
        Component a = add(p, null);
        Component b = add(p, null);
        layout(p, 60, 10);
        // With no weights the same 40 extra is halved, 20 to each column.
        assertEquals(new Rectangle(0, 0, 30, 10), a.getBounds());
        assertEquals(new Rectangle(30, 0, 30, 10), b.getBounds());
    }

    // Cell codes

    @Test
    public void cellCodesFillOrPlaceInsideCellInsets() {
        JPanel p = panel("cols=1 w");
        Component west = add(p, null);
        Component east = add(p, "e iright=2");
        Component fill = add(p, "fh ileft=3 iright=2");
        Component centre = add(p, "c itop=4");
        // Width 15 is fill's 10 plus its insets 3 and 2; height 44 is three rows of 10 plus one of
        // 10 with itop 4.
        assertEquals(new Dimension(15, 44), p.getLayout().preferredLayoutSize(p));
        layout(p, 50, 44);
        assertEquals(new Rectangle(0, 0, 10, 10), west.getBounds());
        // east sits at the right edge less its right inset: 50 - 2 - 10 = 38.
        assertEquals(new Rectangle(38, 10, 10, 10), east.getBounds());
        assertEquals(new Rectangle(3, 20, 45, 10), fill.getBounds());
        // centre's row starts at 30, itop moves it down to 34, and it is centred across 50 at (50
        // - 10) / 2 = 20.
        assertEquals(new Rectangle(20, 34, 10, 10), centre.getBounds());
    }

    // Table codes

    @Test
    public void tableIsSizedAndPlacedInsideContainerAndTableInsets() {
        JPanel p = panel("cols=1 tne titop=4 tiright=3");
        p.setBorder(new EmptyBorder(1, 1, 1, 1));
        Component a = add(p, null);
        a.setMinimumSize(new Dimension(6, 2));
        // 15 by 16 is 10 plus the table insets 3 and 4 plus 1 on each side from the border; the
        // minimum size is built from the 6 by 2 minimum the same way.
        assertEquals(new Dimension(15, 16), p.getLayout().preferredLayoutSize(p));
        assertEquals(new Dimension(11, 8), p.getLayout().minimumLayoutSize(p));
        layout(p, 100, 50);
        // The table keeps its preferred size and sits in the top right corner: x = 100 - 1 - 3 -
        // 10, y = 1 + 4.
        assertEquals(new Rectangle(86, 5, 10, 10), a.getBounds());
    }

    // Bad constraints

    @Test
    public void badCellStringsAreRejected() {
        JPanel p = panel("cols=2");
        try {
            add(p, "cspan=2 bogus");
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("TableLayout: Unrecognized attribute"));
        }
        try {
            add(p, "col=2");
            fail();
        } catch (IllegalArgumentException expected) {
            // Columns count from 0, so in a two-column table the highest col is 1.
            assertEquals("TableLayout: Invalid value: col=2 (max is 1)", expected.getMessage());
        }
    }
}
