package com.tellerex.chroisen2eng;

import android.os.StrictMode;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * The connection to the game's server, whose host and port are the app's settings (R.string.server_host,
 * R.integer.server_port). A reader thread hands every chunk the server sends to the engine through
 * Native.litsenPacket; closing the socket ends it.
 */
public class GameNetWork {

	Chroisen2Activity m_game;
	Socket m_socket;

	public GameNetWork(Chroisen2Activity game) {
		m_game = game;
		// The engine calls connect and send on the UI thread and waits for their results.
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
	}

	/** Returns 1 when connected, 0 when the server can't be reached. */
	public int NetConnect() {
		NetClose();
		try {
			final Socket socket = new Socket(m_game.getString(R.string.server_host),
					m_game.getResources().getInteger(R.integer.server_port));
			m_socket = socket;
			new Thread(new Runnable() {
				public void run() {
					byte[] buffer = new byte[4096];
					try {
						InputStream in = socket.getInputStream();
						for (int n; (n = in.read(buffer)) > 0;) {
							m_game.m_native.litsenPacket(Arrays.copyOf(buffer, n), n);
						}
					} catch (IOException e) {
						// closed
					}
				}
			}).start();
			return 1;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Returns the bytes sent, or -1 when not connected or the send fails. */
	public int SendMsg(byte[] data, int len) {
		if (m_socket == null) {
			return -1;
		}
		try {
			m_socket.getOutputStream().write(data, 0, len);
			m_socket.getOutputStream().flush();
			return len;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public void NetClose() {
		if (m_socket != null) {
			try {
				m_socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_socket = null;
		}
	}
}
