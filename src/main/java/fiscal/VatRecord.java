/*
 * Parses the given XML file with the standard DOM parser and, for each VAT element, logs the group
 * and rate and then sets that rate on the shared register, one call per element.
 */
package fiscal;

import gui.rightPanels.LogPanel;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.util.MiscUtils;

/**
 * Reads a users file, &lt;ROOT&gt;&lt;VAT GROUP="A" RATE="20.00"/&gt;..., and sets each VAT rate on
 * the register.
 */
public class VatRecord {

	public static final void loadRecords(File file) throws ParserConfigurationException, SAXException, IOException {
		NodeList vats = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("VAT");
		for(int i = 0; i < vats.getLength(); i++) {
			Element vat = (Element) vats.item(i);
			LogPanel.println("VAT " + vat.getAttribute("GROUP") + " " + vat.getAttribute("RATE"));
			// Only the first character of GROUP is used; an absent GROUP yields an empty string,
			// so charAt(0) throws. The RATE text goes to parseScaled with scale 2, matching the
			// two-decimal rates.
			CashRegisterCommands.register.setVatRate(vat.getAttribute("GROUP").charAt(0), MiscUtils.parseScaled(vat.getAttribute("RATE"), 2));
		}
	}
}
