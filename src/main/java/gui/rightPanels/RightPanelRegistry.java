package gui.rightPanels;

import java.util.Vector;

/**
 * Every RightPanel built, in the order of its button in the left column.
 */
public final class RightPanelRegistry {
	public static final Vector<RightPanel> panels = new Vector<RightPanel>();
}
