// Stand-in for the game's server: a TCP server on this machine that sends back whatever it gets.
package stubs;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class EchoServer implements Closeable {
	private final ServerSocket server;

	public EchoServer(String host, int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName(host));
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket client = server.accept();
						daemon(new Runnable() {
							public void run() {
								echo(client);
							}
						});
					}
				} catch (IOException closed) {
					// the server was closed
				}
			}
		});
	}

	private static void echo(Socket client) {
		try (Socket socket = client) {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException gone) {
			// the client went away
		}
	}

	private static void daemon(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
