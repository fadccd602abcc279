/*
 * Starts the command server once and talks to it over plain sockets: each request writes command
 * lines, closes its output side and reads the whole reply until the server closes the connection.
 */
package objects;

import static app.TestSupport.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/** The command server: command lines in, one XML reply out, answered through the poller. */
public class ServerThreadTest {

	@BeforeClass
	public static void start() throws Exception {
		folders();
		program();
		ReplyServer.start();
	}

	private static String request(String lines) throws Exception {
		Socket socket = new Socket("localhost", ReplyServer.port);
		socket.getOutputStream().write(lines.getBytes());
		// Half-closing tells the server the request is complete; the reply is then read to the end
		// of the stream.
		socket.shutdownOutput();
		InputStream in = socket.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		for(int b; (b = in.read()) >= 0;) {
			reply.write(b);
		}
		socket.close();
		return reply.toString();
	}

	@Test
	public void commandsAreRunAndAnsweredWithTheStatus() throws Exception {
		int mark = paper.size();
		// Command 052 prints the Z report.
		String reply = request("052\n");
		assertTrue(paperFrom(mark), paperFrom(mark).contains("Z REPORT"));
		assertTrue(reply, reply.contains("<ERROR LENGTH=\"2\" NUMBER=\"0\"/>"));
		// A good command's reply carries error number 0 and exactly two REPLY BYTE="0" elements.
		assertEquals(reply, 2, reply.split("<REPLY BYTE=\"0\"/>").length - 1);
	}

	@Test
	public void badRequestIsAnsweredWithAnError() throws Exception {
		assertTrue(request("999\n").contains("<ERROR DESCRIPTION=\"Unknown command.\" NUMBER=\"1\"/>"));
		// the server goes on
		assertTrue(request("051\n").contains("NUMBER=\"0\""));
	}

	@Test
	public void stoppedServerNoLongerAnswers() throws Exception {
		ReplyServer.stop();
		Thread.sleep(200);
		try {
			new Socket("localhost", ReplyServer.port).close();
			fail("still answering");
		} catch(ConnectException e) {
		} finally {
			// Restarted in finally so the other tests find the server running.
			ReplyServer.start();
			Thread.sleep(200);
		}
	}
}
