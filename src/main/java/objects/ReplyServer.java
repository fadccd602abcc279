/*
 * Holds one listening socket and the connected client's socket and streams in static fields,
 * filled through the package-level accessors by the ServerThread that start() launches. Each send
 * method writes one reply to the current client, either raw text or an XML document built with the
 * DOM and Transformer APIs, and then closes that client socket. Failures while replying are shown
 * through the main frame rather than thrown.
 */
package objects;

import gui.MainFrame;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReplyServer {

	public static volatile boolean running = false;
	/**
	 * These hold only the latest connection; each new one replaces the previous references.
	 */
	private static volatile ServerSocket mServerSocket = null;
	private static volatile Socket mSocket = null;
	private static volatile InputStream mInputStream = null;
	private static volatile OutputStream mOutputStream = null;

	/**
	 * Must be set before the listening socket is created, since createServerSocket binds to host.
	 */
	public static volatile String host;
	public static volatile int port;



	private static void closeServerSocket(ServerSocket socket) {
		try {
			if(socket != null) {
				socket.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Allows a backlog of 5 pending connections, bound to the address that host resolves to.
	 */
	private static ServerSocket createServerSocket(int port) throws IOException {
		return new ServerSocket(port, 5, InetAddress.getByName(host));
	}



	/**
	 * Clearing running and then closing the listening socket makes a thread blocked in accept on
	 * it wake with a SocketException.
	 */
	public static final void stop() {
		running = false;
		Thread.yield();
		closeServerSocket(mServerSocket);
	}

	public static final void start() {
		running = true;
		new ServerThread().start();
		Thread.yield();
	}



	/**
	 * Sends bytes[start] up to but not including bytes[stop] as XML, then closes the client socket
	 * even if writing failed, so a client gets one reply per connection.
	 */
	public static final void sendBytes(byte[] data, int start, int stop) {
		try {
			try {
				byte[] bytes = buildBytesXml(data, start, stop).getBytes();
				mOutputStream.write(bytes);
				mOutputStream.flush();
			} finally {
				mSocket.close();
			}
		} catch(Exception e) {
			MainFrame.getInstance().displayError(e);
		}

	}

	public static final void sendString(String msg) {
		try {
			try {
				// getBytes uses the platform default charset, so the peer has to decode with the
				// same one.
				byte[] bytes = msg.getBytes();
				mOutputStream.write(bytes);
				mOutputStream.flush();
			} finally {
				mSocket.close();
			}
		} catch(Exception e) {
			MainFrame.getInstance().displayError(e);
		}

	}

	public static final void sendError(int replyError, Exception replyDescription) {
		try {
			try {
				byte[] bytes = buildErrorXml(replyError, replyDescription).getBytes();
				mOutputStream.write(bytes);
				mOutputStream.flush();
			} finally {
				mSocket.close();
			}
		} catch(Exception e) {
			MainFrame.getInstance().displayError(e);
		}

	}

	/**
	 * Builds a ROOT element with one ERROR child whose NUMBER is errorNum and whose DESCRIPTION is
	 * the exception message, serialized with indentation.
	 */
	private static String buildErrorXml(int errorNum, Exception e) throws ParserConfigurationException, TransformerException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

		Element rootElement = doc.createElement("ROOT");
		doc.appendChild(rootElement);

		Element errorElement = doc.createElement("ERROR");
		rootElement.appendChild(errorElement);

		errorElement.setAttribute("NUMBER", errorNum+"");
		errorElement.setAttribute("DESCRIPTION", e.getMessage());

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		DOMSource source = new DOMSource(doc);
		transformer.transform(source, result);

		return writer.toString();

	}

	/**
	 * Reuses the ERROR element with NUMBER 0 as a success header and LENGTH set to stop minus
	 * start, then appends one REPLY per byte as a signed decimal. Start 2 and stop 5 give LENGTH 3
	 * and three REPLY elements, and a byte 0xFF is written as -1.
	 */
	private static String buildBytesXml(byte[] bytes, int start, int stop) throws ParserConfigurationException, TransformerException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

		Element rootElement = doc.createElement("ROOT");
		doc.appendChild(rootElement);

		Element errorElement = doc.createElement("ERROR");
		rootElement.appendChild(errorElement);

		errorElement.setAttribute("NUMBER", "0");
		errorElement.setAttribute("LENGTH", (stop - start)+"");

		for(int i = start; i < stop; i++) {
			Element replyElement = doc.createElement("REPLY");
			replyElement.setAttribute("BYTE", bytes[i]+"");
			rootElement.appendChild(replyElement);
		}

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);
		DOMSource source = new DOMSource(doc);
		transformer.transform(source, result);

		return writer.toString();

	}



	/**
	 * These accessors let the server thread store and read the shared socket state.
	 */
	static final ServerSocket openServerSocket(int port) throws IOException {
		return createServerSocket(port);
	}

	static final void setServerSocket(ServerSocket socket) {
		mServerSocket = socket;
	}

	static final ServerSocket getServerSocket() {
		return mServerSocket;
	}

	static final void releaseServerSocket(ServerSocket socket) {
		closeServerSocket(socket);
	}

	static final void setSocket(Socket socket) {
		mSocket = socket;
	}

	static final Socket getSocket() {
		return mSocket;
	}

	static final void setOutputStream(OutputStream output) {
		mOutputStream = output;
	}

	static final void setInputStream(InputStream input) {
		mInputStream = input;
	}

	static final InputStream getInputStream() {
		return mInputStream;
	}

}
