package gui;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Hands the tool tip's links to the desktop: "mail.url" to the mail program, "HCPweb.url" to the
 * browser, with the addresses the tool tip shows.
 */
final class ToolTipLinkListener implements HyperlinkListener
{
	final HyperLinkToolTip toolTip;

	ToolTipLinkListener(HyperLinkToolTip toolTip)
	{
		this.toolTip = toolTip;
	}

	public final void hyperlinkUpdate(HyperlinkEvent e)
	{
		if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
		{
			return;
		}
		try
		{
			if ("mail.url".equals(e.getDescription()))
			{
				Desktop.getDesktop().mail(URI.create("mailto:support@company.example"));
			}
			else if ("HCPweb.url".equals(e.getDescription()))
			{
				Desktop.getDesktop().browse(URI.create("http://www.company.example/"));
			}
		}
		catch (Exception ex)
		{
			MainFrame.getInstance().displayError(ex);
		}
	}
}
