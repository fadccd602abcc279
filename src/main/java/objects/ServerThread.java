package objects;

import fiscal.CashRegisterCommands;
import gui.MainFrame;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import app.util.GrowableByteBuffer;

/**
 * The command server. Each connection sends command lines, as in a command file, and shuts its
 * output; the poller's runClientCommands runs them and answers, or this thread answers with an error
 * when that takes longer than the reply timeout.
 */
final class ServerThread extends Thread {

	@Override
	public final void run() {
		ServerSocket server = null;
		try {
			server = ReplyServer.openServerSocket(ReplyServer.port);
			ReplyServer.setServerSocket(server);
			while(ReplyServer.running) {
				Socket socket = server.accept();
				ReplyServer.setSocket(socket);
				ReplyServer.setInputStream(socket.getInputStream());
				ReplyServer.setOutputStream(socket.getOutputStream());
				answer();
			}
		} catch(Exception e) {
			// stop() closes the socket: the thread ends quietly
			if(ReplyServer.running) {
				MainFrame.getInstance().displayError(e);
			}
		} finally {
			ReplyServer.releaseServerSocket(server);
		}
	}

	private void answer() throws InterruptedException {
		try {
			GrowableByteBuffer request = new GrowableByteBuffer();
			InputStream input = ReplyServer.getInputStream();
			byte[] chunk = new byte[256];
			int len;
			while((len = input.read(chunk)) >= 0) {
				request.write(chunk, 0, len);
			}
			String[] lines = request.toString().split("\r?\n");
			for(int i = 0; i < lines.length; i++) {
				FileImporter.applyCommand(lines[i]);
			}
		} catch(Exception e) {
			ReplyServer.sendError(1, e);
			return;
		}

		synchronized(CashRegisterCommands.class) {
			CashRegisterCommands.clientWaiting = true;
			long end = System.currentTimeMillis() + Settings.getInstance().errorTimeout;
			long left;
			while(CashRegisterCommands.clientWaiting && (left = end - System.currentTimeMillis()) > 0) {
				CashRegisterCommands.class.wait(left);
			}
			if(CashRegisterCommands.clientWaiting) {
				CashRegisterCommands.clientWaiting = false;
				ReplyServer.sendError(1, new Exception("No reply from the register."));
			}
		}
	}
}
