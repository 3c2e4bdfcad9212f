package com.multicast;

import com.design.Node;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.util.HashMap;

/**
 * Listens to the neighbour group and keeps each other node heard in hm.
 */
public class MulticastRx implements Runnable {
	/**
	 * Keys have the form "node,distance,host,port", host being the address the announcement came
	 * from. The value is the node name.
	 */
	public HashMap<String, String> hm = new HashMap<String, String>();
	Node node;

	public MulticastRx(Node node) {
		this.node = node;
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	public void run() {
		try {
			MulticastSocket socket = new MulticastSocket(MulticastTx.PORT);
			MulticastTx.setInterface(socket);
			socket.joinGroup(new InetSocketAddress(InetAddress
					.getByName(MulticastTx.GROUP), 0), socket.getNetworkInterface());
			byte[] buf = new byte[256];
			while (true) {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				// An announcement is "node,distance,port".
				String[] data = new String(buf, 0, packet.getLength()).split(",");
				String key = data[0] + "," + data[1] + ","
						+ packet.getAddress().getHostAddress() + "," + data[2];
				if (!data[0].equals(node.source) && !hm.containsKey(key)) {
					hm.put(key, data[0]);
					node.jtaNeigh.append(data[0] + " : Distance " + data[1] + "\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
