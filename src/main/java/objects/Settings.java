/*
 * Holds the settings as one lazily created instance whose public fields other classes read and
 * write directly. Creating it puts a default host and port into ReplyServer. getInstance then
 * overlays values from properties/settings.xml through loadSettings. Each read helper falls back
 * to the field's current value, so a file naming only some elements changes only those.
 */
package objects;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The program's settings, one public field each. The single instance loads properties/settings.xml
 * on first use when that file exists; SaveSettingsThread writes it there.
 */
public final class Settings {

	private static Settings instance;

	public File inputDir = new File("input");
	public File outputDir = new File("output");
	public boolean markStart, markEnd;
	public String startMarker = "start.txt";
	public String endMarker = "end.txt";
	public boolean cleanInputOnStart, cleanOutputOnStart;
	public int bindingPort = 9999;
	// delays in ms, in the range of the Advanced panel's spinners (100 to 5000)
	public int threadTimeout = 1000;
	public int deleteInputTimeout = 1000;
	public int deleteOutputTimeout = 1000;
	public boolean useThreadTimeout, useThreadDeleteInput, useThreadDeleteOutput;
	// reply timeout of the command server in ms (1000 to 30000)
	public int errorTimeout = 5000;
	public boolean autoRefresh;

	/**
	 * Only a settings file can change the mode; it has a getter but no setter.
	 */
	private int mode = 2;
	private int x, y;

	public static final synchronized Settings getInstance() {
		if(instance == null) {
			instance = new Settings();
			File file = new File("properties", "settings.xml");
			// Without the file every field keeps its initial value. A failed load is only printed,
			// and fields read before the failure keep their new values.
			if(file.isFile()) {
				try {
					instance.loadSettings(file);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return instance;
	}

	private Settings() {
		// Runs once, inside getInstance, so a ReplyServer host or port set before the first
		// getInstance call is replaced here.
		ReplyServer.host = "localhost";
		ReplyServer.port = 9998;
	}

	/**
	 * Reads a SETTINGS file. An element that the file leaves out keeps its value as it is.
	 */
	public final void loadSettings(File file) throws ParserConfigurationException, SAXException, IOException {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();

		mode = readInt(root, "MODE", mode);
		inputDir = new File(readString(root, "INPUT_DIR", inputDir.getPath()));
		outputDir = new File(readString(root, "OUTPUT_DIR", outputDir.getPath()));
		markStart = readBoolean(root, "MARK_START", markStart);
		markEnd = readBoolean(root, "MARK_END", markEnd);
		startMarker = readString(root, "START_MARKER", startMarker);
		endMarker = readString(root, "END_MARKER", endMarker);
		cleanInputOnStart = readBoolean(root, "CLEAN_INPUT_ON_START", cleanInputOnStart);
		cleanOutputOnStart = readBoolean(root, "CLEAN_OUTPUT_ON_START", cleanOutputOnStart);
		// A non-numeric value throws NumberFormatException and stops the load, leaving the fields
		// after it unchanged.
		bindingPort = readInt(root, "BINDING_PORT", bindingPort);
		threadTimeout = readInt(root, "THREAD_TIMEOUT", threadTimeout);
		deleteInputTimeout = readInt(root, "DELETE_INPUT_TIMEOUT", deleteInputTimeout);
		deleteOutputTimeout = readInt(root, "DELETE_OUTPUT_TIMEOUT", deleteOutputTimeout);
		useThreadTimeout = readBoolean(root, "USE_THREAD_TIMEOUT", useThreadTimeout);
		useThreadDeleteInput = readBoolean(root, "USE_THREAD_DELETE_INPUT", useThreadDeleteInput);
		useThreadDeleteOutput = readBoolean(root, "USE_THREAD_DELETE_OUTPUT", useThreadDeleteOutput);
		errorTimeout = readInt(root, "ERROR_TIMEOUT", errorTimeout);
		autoRefresh = readBoolean(root, "AUTO_REFRESH", autoRefresh);
		x = readInt(root, "X", x);
		y = readInt(root, "Y", y);
		ReplyServer.host = readString(root, "SERVER_HOST", ReplyServer.host);
		ReplyServer.port = readInt(root, "SERVER_PORT", ReplyServer.port);
	}

	private static String readString(Element root, String name, String value) {
		// Searches all descendants of root, not just its children, and the first match in document
		// order wins.
		NodeList nodes = root.getElementsByTagName(name);
		if(nodes.getLength() == 0) {
			return value;
		}
		// Surrounding whitespace is trimmed, so <MODE> 3 </MODE> reads as 3.
		return nodes.item(0).getTextContent().trim();
	}

	private static int readInt(Element root, String name, int value) {
		return Integer.parseInt(readString(root, name, String.valueOf(value)));
	}

	private static boolean readBoolean(Element root, String name, boolean value) {
		// Boolean.parseBoolean gives true only for true in any letter case; yes or 1 give false.
		return Boolean.parseBoolean(readString(root, name, String.valueOf(value)));
	}

	public final int getMode() {
		return mode;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final void setY(int y) {
		this.y = y;
	}
}
