package com.privaria;

import com.design.Node;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * Listens on this node's port for route requests ("REQ"), route replies ("REP") and data ("DATA"),
 * and handles each one in turn.
 */
public class Receive implements Runnable {
	Node node;
	int port;
	Action action;

	/**
	 * The route found for the last request this node started, as "A -> B -> C".
	 */
	public String fPath;

	public Receive(Node node, int port, Action action) {
		this.node = node;
		this.port = port;
		this.action = action;
		new Thread(this).start();
	}

	@SuppressWarnings("unchecked")
	public void run() {
		try {
			ServerSocket server = new ServerSocket(port);
			while (true) {
				Socket socket = server.accept();
				try {
					ObjectInputStream ois = new ObjectInputStream(socket
							.getInputStream());
					String type = (String) ois.readObject();
					Vector<String> path = (Vector<String>) ois.readObject();
					if (type.equals("REQ")) {
						String dest = (String) ois.readObject();
						String direction = (String) ois.readObject();
						node.jtaStatus.append("Request Received from "
								+ path.lastElement() + ".\n");
						path.add(node.source);
						if (node.source.equals(dest)) {
							reply(path);
						} else {
							action.routing(direction, node.jtaStatus, Integer
									.parseInt(node.dis), node.mrx, path, dest);
						}
					} else if (type.equals("REP")) {
						node.jtaStatus.append("Reply Received.\n");
						reply(path);
					} else if (type.equals("DATA")) {
						String text = (String) ois.readObject();
						node.jtaStatus.append("Data Received.\n");
						if (path.size() == 1) {
							node.jtaReceive.append(text + "\n");
						} else {
							action.sendData(node.jtaStatus, node.mrx, path, text);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * At the path's first entry the route is shown; elsewhere the reply goes back to the entry
	 * just before this node.
	 */
	private void reply(Vector<String> path) throws Exception {
		int i = path.indexOf(node.source);
		if (i == 0) {
			fPath = String.join(" -> ", path);
			node.lblVllPath.setText(fPath);
			return;
		}
		String neigh = path.get(i - 1);
		for (String key : node.mrx.hm.keySet()) {
			String[] data = key.split(",");
			if (neigh.equals(data[0])) {
				Socket socket = new Socket(data[2], Integer.parseInt(data[3]));
				ObjectOutputStream oos = new ObjectOutputStream(socket
						.getOutputStream());
				oos.writeObject("REP");
				oos.writeObject(path);
				oos.close();
				break;
			}
		}
	}
}
