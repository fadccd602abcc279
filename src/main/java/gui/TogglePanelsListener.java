/*
 * Collapses or expands the left button column, taking the control panel button's visibility as the
 * current state and setting every registered panel button to the opposite.
 */
package gui;

import gui.rightPanels.RightPanelRegistry;
import gui.rightPanels.RightPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class TogglePanelsListener.
 */
final class TogglePanelsListener implements ActionListener
{
	MainFrame mf;

	/**
	 * Instantiates a new toggle panels listener.
	 */
	TogglePanelsListener(MainFrame frame)
	{
		mf = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		boolean b = mf.controlPane.button.isVisible();
		for(int i=0;i<RightPanelRegistry.panels.size();i++)
		{
			RightPanel rp = RightPanelRegistry.panels.elementAt(i);
			rp.button.setVisible(!b);
		}
		
		// Expanded, the column returns to 150 px wide with "<<"; collapsed, it shrinks to 30 px
		// with ">>".
		if(!b)
		{
			mf.leftPanel.setPreferredSize(new Dimension(150,500));
			mf.hideAll.setText("<<");
	    }
		else
		{
			mf.leftPanel.setPreferredSize(new Dimension(30,500));
			mf.hideAll.setText(">>");
		}
	}
}
