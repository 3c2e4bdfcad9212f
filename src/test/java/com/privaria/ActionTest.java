/*
 * Two checks on Action. One checks that setProperty writes a file that java.util.Properties can
 * load. The other checks that routing and sendData each reach the neighbour through its entry in
 * the receiver's map, and close the connection after writing.
 */
package com.privaria;

import static org.junit.Assert.assertEquals;

import com.multicast.MulticastRx;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTextArea;

import org.junit.Test;

public class ActionTest {
	@Test
	public void setPropertyWritesLoadableProperty() throws Exception {
		File file = File.createTempFile("action", ".properties");
		file.deleteOnExit();
		new Action().setProperty(file.getPath(), "VF042", "some text");
		Properties properties = new Properties();
		try (FileInputStream fis = new FileInputStream(file)) {
			properties.load(fis);
		}
		assertEquals("some text", properties.getProperty("VF042"));
	}

	/**
	 * Reading to the end times out unless the sender closed the connection.
	 */
	static Object firstObject(ServerSocket server) throws Exception {
		try (Socket socket = server.accept()) {
			socket.setSoTimeout(5000);
			// The whole stream is read first, and only the first object, the message type, is
			// decoded.
			byte[] bytes = socket.getInputStream().readAllBytes();
			return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
		}
	}

	@Test
	public void requestAndDataConnectionsAreClosedOnceSent() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			MulticastRx mrx = new MulticastRx(null);
			// The key follows the form "node,distance,host,port", so VF002's entry points at this
			// test server.
			mrx.hm.put("VF002,20,127.0.0.1," + server.getLocalPort(), "VF002");
			Vector<String> path = new Vector<String>();
			path.add("VF001");
			new Action().routing("NULL", new JTextArea(), 10, mrx, path, "VF002");
			assertEquals("REQ", firstObject(server));
			// The same server now expects a DATA connection, this time along a two-entry path.
			path.add("VF002");
			new Action().sendData(new JTextArea(), mrx, path, "text");
			assertEquals("DATA", firstObject(server));
		}
	}
}
