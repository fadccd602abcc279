/*
 * Serializes a Settings instance, plus ReplyServer's host and port, into flat elements under a
 * SETTINGS root and writes them to a file. It uses the element names that Settings.loadSettings
 * reads back.
 */
package storage;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import objects.ReplyServer;
import objects.Settings;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes every setting as one element of a SETTINGS file, in the format Settings.loadSettings reads.
 */
public final class SettingsWriter {

	/**
	 * Created eagerly; the class keeps no state, so the one instance can be shared.
	 */
	private static final SettingsWriter instance = new SettingsWriter();

	public static final SettingsWriter getInstance() {
		return instance;
	}

	private SettingsWriter() {
	}

	/**
	 * The element order follows loadSettings, but the reader finds each element by name, so the
	 * order has no effect on loading.
	 */
	public final void write(Settings s, String path) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

		Element root = doc.createElement("SETTINGS");
		doc.appendChild(root);

		// mode, x and y are private, so they are read through getters.
		add(root, "MODE", s.getMode());
		add(root, "INPUT_DIR", s.inputDir.getPath());
		add(root, "OUTPUT_DIR", s.outputDir.getPath());
		add(root, "MARK_START", s.markStart);
		add(root, "MARK_END", s.markEnd);
		add(root, "START_MARKER", s.startMarker);
		add(root, "END_MARKER", s.endMarker);
		add(root, "CLEAN_INPUT_ON_START", s.cleanInputOnStart);
		add(root, "CLEAN_OUTPUT_ON_START", s.cleanOutputOnStart);
		add(root, "BINDING_PORT", s.bindingPort);
		add(root, "THREAD_TIMEOUT", s.threadTimeout);
		add(root, "DELETE_INPUT_TIMEOUT", s.deleteInputTimeout);
		add(root, "DELETE_OUTPUT_TIMEOUT", s.deleteOutputTimeout);
		add(root, "USE_THREAD_TIMEOUT", s.useThreadTimeout);
		add(root, "USE_THREAD_DELETE_INPUT", s.useThreadDeleteInput);
		add(root, "USE_THREAD_DELETE_OUTPUT", s.useThreadDeleteOutput);
		add(root, "ERROR_TIMEOUT", s.errorTimeout);
		add(root, "AUTO_REFRESH", s.autoRefresh);
		add(root, "X", s.getX());
		add(root, "Y", s.getY());
		add(root, "SERVER_HOST", ReplyServer.host);
		add(root, "SERVER_PORT", ReplyServer.port);

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// Writes the tree to path, replacing an existing file, with indentation requested from the
		// transformer.
		transformer.transform(new DOMSource(doc), new StreamResult(new File(path)));
	}

	private static void add(Element root, String name, Object value) {
		Element element = root.getOwnerDocument().createElement(name);
		// String.valueOf gives true or false and plain decimals, which loadSettings parses back;
		// port 9998 becomes <SERVER_PORT>9998</SERVER_PORT>.
		element.setTextContent(String.valueOf(value));
		root.appendChild(element);
	}
}
