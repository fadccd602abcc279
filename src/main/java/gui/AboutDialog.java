/*
 * Shows a modal, always-on-top, fixed-size dialog with a banner image on the left and a column on
 * the right holding a version label and two buttons that open the system browser or mail client
 * through java.awt.Desktop. One lazily created instance is shared through getInstance and reused,
 * since Escape only hides it. Building it positions it against MainFrame.getInstance(), so the
 * first call also creates the main frame if that does not exist yet.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The Class AboutDialog.
 */
@SuppressWarnings("serial")
public class AboutDialog extends JDialog implements ActionListener
{
	
	private JLabel slika = new JLabel();
	private HCPGreyButton mail,web;
	private JPanel pane,buttonPanel;
	private static AboutDialog instance=null;
	/**
	 * Gets the single instance of AboutDialog.
	 *
	 * @return single instance of AboutDialog
	 */
	public static final AboutDialog getInstance()
	{
		if(instance==null)
		{
			instance = new AboutDialog();
		}
		return instance;
	}
	
	/**
	 * Instantiates a new about dialog.
	 */
	private AboutDialog()
	{
		slika.setIcon(new HCPImage("images/hcp-banner.png"));
		mail = new HCPGreyButton("Mail");
		// actionPerformed dispatches on these command strings, compared ignoring case, so renaming
		// one needs the matching branch changed too.
		mail.setActionCommand("mail");
		mail.setToolTipText("mailto:support@vendor.example");
		mail.setIcon(new HCPImage("images/E-Mail.png"));
		mail.addActionListener(this);
		web = new HCPGreyButton("Web");
		web.setActionCommand("web");
		web.setToolTipText("http:/www.vendor.example/");
		web.setIcon(new HCPImage("images/IE.png"));
		web.addActionListener(this);
		
		pane = new JPanel(new BorderLayout());
		pane.setBorder(new EmptyBorder(5,5,5,5));
		pane.add(slika,BorderLayout.CENTER);
		
		// Five equal rows: the version label, two empty labels as spacers, then the mail and web
		// buttons, which therefore sit at the bottom of the column.
		buttonPanel = new JPanel(new GridLayout(5,1,5,5));
		buttonPanel.setPreferredSize(new Dimension(170,160));
		buttonPanel.setBorder(new EmptyBorder(10,10,10,10));
		buttonPanel.add(new HCPLabel("ver. 5.06",SwingConstants.RIGHT));
		buttonPanel.add(new JLabel() );
		buttonPanel.add(new JLabel() );
		buttonPanel.add(mail);
		buttonPanel.add(web);
		
		pane.add(buttonPanel, BorderLayout.EAST);
		
		getContentPane().add(pane);
		// pack() runs before setLocationRelativeTo so the final size is known when the dialog is
		// placed.
		pack();
		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);
		setLocationRelativeTo(MainFrame.getInstance());
        // Escape hides the dialog
        buttonPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),"2");
        // The action key "2" must match the one put in the input map above.
        buttonPanel.getActionMap().put("2", new AbstractAction()
			{
				public final void actionPerformed(ActionEvent evt)
				{
					AboutDialog.getInstance().setVisible(false);
				}
			}
        );
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		String ac = e.getActionCommand();
		if(ac.equalsIgnoreCase("web"))
		{
			try
			{
				Desktop.getDesktop().browse(URI.create("http://www.vendor.example"));
			}
			catch (IOException ex)
			{
			}
			
		}
		else if(ac.equalsIgnoreCase("mail"))
		{
			try
			{
				Desktop.getDesktop().mail(URI.create("mailto:support@vendor2.example"));
			}
			catch (IOException ex)
			{
			}
		}
			
	}
	
}
