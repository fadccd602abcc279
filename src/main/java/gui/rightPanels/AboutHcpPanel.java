/*
 * Builds a static information panel: a red outer frame with a clickable logo on top and, below it,
 * a read-only, word-wrapped text area holding fixed registration details. Hovering over the text
 * area shows a custom HTML tooltip with a banner image and two links. All content is set in the
 * constructor and nothing here changes it afterwards.
 */
package gui.rightPanels;

import gui.Colors;
import gui.HCPImage;
import gui.HyperLinkToolTip;
import gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

public final class AboutHcpPanel extends RightPanel {
	private JPanel outerPanel;
	private JPanel mainPanel;

	public AboutHcpPanel() {
		// The three arguments handed to the base class are a short name, a single character and a
		// longer description.
		super("Example Company", 'H', "About Example Company");
		
		setLayout(new BorderLayout(10, 10));
		
		/*
		 * Main panel initialization
		 * Contains label with the logo on it
		 */
		outerPanel = new JPanel();
		outerPanel.setLayout(new BorderLayout(10, 10));
		// Repaint messages from the operating system are ignored for this panel; Swing still
		// paints it as part of its parent.
		outerPanel.setIgnoreRepaint(true);
		outerPanel.setBackground(Colors.getDarkRed());
		outerPanel.setBorder(new CompoundBorder(new SoftBevelBorder(BevelBorder.RAISED),new EmptyBorder(5, 5, 5, 5)));
		
		// create the logo label
		JLabel logo;
		// The label is kept in logo so the icon and click listener can be attached after it is
		// added.
		outerPanel.add(logo = new JLabel("", JLabel.CENTER), BorderLayout.NORTH);
		logo.setIcon(new HCPImage("images/hcplogo.png"));
		
		// add mouse listener to the top panel
		logo.addMouseListener(new LogoClickListener(this));
		
		
		// create panel to hold the company text
		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setIgnoreRepaint(true);
		mainPanel.setBackground(Colors.getFaceGray());
		mainPanel.setBorder(new CompoundBorder(new SoftBevelBorder(BevelBorder.LOWERED),new EmptyBorder(5, 5, 5, 5)));

		/*
		 * Populate the text area
		 */
		JTextArea area = new JTextArea() {
			// Swing calls createToolTip each time a tooltip is needed, so every display gets a
			// fresh HyperLinkToolTip fixed at 210 by 205 pixels whatever its content.
			@Override
			public final JToolTip createToolTip() {
				JToolTip t = new HyperLinkToolTip();
				t.setComponent(this);
				t.setPreferredSize(new Dimension(210, 205));
				return t;
			}
		};
		// The tooltip is HTML, and the banner is a file URL with a relative path, so whether it
		// appears depends on the directory the program runs from.
		area.setToolTipText("<html><body> <img src=\"file:images/hcp-banner.png\"><br><a href=\"mail.url\"><font color=\"#808080\">support@company.example</font></a><br><a href=\"HCPweb.url\"><font color=\"#808080\">http:/www.company.example/</font></a></body></html>");
		// Word-boundary wrapping, together with the horizontal scroll bar that never shows below,
		// makes long lines reflow to the panel width instead of scrolling sideways.
		area.setWrapStyleWord(true);
		area.setLineWrap(true);
		area.setEditable(false);
		area.setFont(MainFrame.font);
		// Lines end with CR LF, and accented letters are written as Unicode escapes.
		area.setText("  \r\nPODACI ZA EVIDENTIRANJE\r\n\r\n\r\n\r\nFirma (pun naziv): Example Company privredno dru\u0161tvo za proizvodnju i usluge\r\nNaziv delatnosti: Proizvodnja ra\u010dunarskih ma\u0161ina\r\nSkra\u0107eni naziv: Example Company\r\n\r\nPIB: 100000001\r\nMati\u010dni broj: 10000001\r\n\u0160ifra delatnosti: 30020\r\n\r\nExample Company je u PDV sistemu pod brojem 100000002.\r\n\r\nTeku\u0107i ra\u010duni:\r\n000-00000-00 \u010ca\u010danska Banka\r\n000-0000000000000-00 Raiffeisen Bank\r\n000-000000-00 Banca Intesa A.D. Beograd\r\n");
		
		// add text area with scroll bar
		JScrollPane pane = new JScrollPane(area,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mainPanel.add(pane, BorderLayout.CENTER);
		
		outerPanel.add(mainPanel, BorderLayout.CENTER);
		
		// Only outerPanel is added here; the logo and text reach the screen through it.
		add(outerPanel,BorderLayout.CENTER);
	}
}
