/*
 * Checks the engine's socket calls against a local EchoServer: connect, partial sends and close.
 * The bytes that come back to the engine are read from what it printed.
 */
package com.tellerex.chroisen2eng;

import static org.junit.Assert.assertEquals;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import stubs.EchoServer;

public class NetworkTest extends AbstractGameTest {

	/** The payloads of the packets the engine got, in order. */
	String packets() {
		StringBuilder payloads = new StringBuilder();
		// Each received packet is printed as "SystemOut=packet <n> <payload>_0", and the group
		// keeps the payload. So the echoes of "hello" and "wor" join to "hellowor".
		Matcher packet = Pattern.compile("SystemOut=packet \\d+ (.*)_0").matcher(printed());
		while (packet.find()) {
			payloads.append(packet.group(1));
		}
		return payloads.toString();
	}

	@Test
	public void whatTheServerSendsReachesTheEngine() throws Exception {
		try (EchoServer server = Start.startServer()) {
			assertEquals(1, nat.connect());
			assertEquals(5, nat.sendmsg("hello".getBytes(), 5));
			// Only the given length goes out: 3 bytes of "world" are sent as "wor".
			assertEquals(3, nat.sendmsg("world".getBytes(), 3));
			waitUntil(() -> packets().equals("hellowor"));
			nat.close();
			// After close a send gives -1, as it does when connect found no server.
			assertEquals(-1, nat.sendmsg("again".getBytes(), 5));
		}
	}

	@Test
	public void connectWithNoServerFails() {
		assertEquals(0, nat.connect());
		assertEquals(-1, nat.sendmsg("hello".getBytes(), 5));
	}
}
