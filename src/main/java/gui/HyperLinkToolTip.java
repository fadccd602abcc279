package gui;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JToolTip;

/**
 * A tool tip that shows its text as HTML in a read-only editor pane whose links work.
 */
@SuppressWarnings("serial")
public class HyperLinkToolTip extends JToolTip
{
	final JEditorPane pane = new JEditorPane();

	public HyperLinkToolTip()
	{
		setLayout(new BorderLayout());
		pane.setContentType("text/html");
		pane.setEditable(false);
		pane.addHyperlinkListener(new ToolTipLinkListener(this));
		add(pane, BorderLayout.CENTER);
	}

	@Override
	public void setTipText(String tipText)
	{
		super.setTipText(tipText);
		pane.setText(tipText);
	}
}
