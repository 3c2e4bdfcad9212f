package com.multicast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

/**
 * Announces this node's name, distance and port to the neighbour group, again every two seconds,
 * so that a node started later still finds the ones started earlier.
 */
public class MulticastTx implements Runnable {
	static final String GROUP = "239.255.42.99";
	static final int PORT = 4446;

	byte[] msg;

	public MulticastTx(String source, String dis, int port) {
		msg = (source + "," + dis + "," + port).getBytes();
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * The system property multicast.interface names the interface to use, "lo" keeping every packet
	 * on this machine. Unset, the OS default applies.
	 */
	static void setInterface(MulticastSocket socket) throws IOException {
		String name = System.getProperty("multicast.interface");
		if (name != null) {
			socket.setNetworkInterface(NetworkInterface.getByName(name));
		}
	}

	public void run() {
		try {
			MulticastSocket socket = new MulticastSocket();
			setInterface(socket);
			DatagramPacket packet = new DatagramPacket(msg, msg.length,
					InetAddress.getByName(GROUP), PORT);
			while (true) {
				socket.send(packet);
				Thread.sleep(2000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
