/*
 * Performs a node's actions with no state of its own. It draws the name and port, appends
 * properties to a file, and chooses routing hops from the neighbour table whose keys come from
 * MulticastRx. It sends REQ and DATA messages as sequences of serialized objects over plain
 * sockets. Routing keeps the neighbours not yet on the path in a map sorted by distance. It sends
 * straight to the destination when that is a neighbour, otherwise it picks a hop by comparing
 * distances.
 */
package com.privaria;

import com.multicast.MulticastRx;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTextArea;

public class Action {
	public String getSource() {
		return new SourceAndPort().getSource();
	}

	public int getPort() {
		return new SourceAndPort().getPort();
	}

	/**
	 * The append flag makes each call add a new block to the end of the file, headed by the source
	 * as its comment.
	 */
	public void setProperty(String file, String source, String text) {
		try {
			Properties properties = new Properties();
			FileOutputStream fos = new FileOutputStream(file, true);
			properties.setProperty(source, text);
			properties.store(fos, source);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void routing(String direction, JTextArea jtaStatus, int sourceDis,
			MulticastRx mrx, Vector<String> path, String dest) {
		try {
			Set<String> set = mrx.hm.keySet();
			java.util.Iterator<String> it = set.iterator();
			String nnode = "";
			String nsys = "";
			// The map is keyed by distance, so two neighbours at the same distance keep only the
			// one read later, while disVec keeps both distances.
			TreeMap<Integer, Vector<String>> tm = new TreeMap<Integer, Vector<String>>();
			Vector<Integer> disVec = new Vector<Integer>();
			int dis = 0;
			int nPort = 0;
			boolean flag = true;
			while (it.hasNext()) {
				// Neighbour keys have the form "node,distance,host,port"
				String key = it.next();
				String[] data = key.split(",");
				nnode = data[0];
				dis = Integer.parseInt(data[1]);
				nsys = data[2];
				nPort = Integer.parseInt(data[3]);
				if (getAvailable(path, nnode)) {
					disVec.add(dis);
					Vector<String> temp = new Vector<String>();
					temp.add(nsys);
					temp.add(nPort + "");
					temp.add(nnode);
					tm.put(dis, temp);
				}
				// The loop stops here even when the destination is already on the path. In that
				// case flag stays true and the force logic sees only the neighbours gathered so
				// far.
				if (nnode.equals(dest)) {
					jtaStatus.append("Destination is My Neighbor.\n");
					if (getAvailable(path, nnode)) {
						sendREQ(nsys, nPort, path, dest, direction);
						flag = false;
					}
					break;
				}
			}
			if (flag) {
				boolean gt = true;
				boolean lt = true;
				// gt stays true only if sourceDis is below every neighbour distance, and lt only
				// if it is above every one. With sourceDis 5 and neighbours 7 and 9, gt wins and
				// the hop goes to lastKey 9. With 3 and 7, both are false and every neighbour gets
				// a request. With no neighbours, both stay true and nothing is sent.
				for (int i = 0; i < disVec.size(); i++) {
					if (gt && sourceDis < disVec.get(i)) {
						gt = true;
					} else {
						gt = false;
					}
					if (lt && sourceDis > disVec.get(i)) {
						lt = true;
					} else {
						lt = false;
					}
				}
				Vector<String> nnodeVec = null;
				// A direction received from an earlier hop overrides the comparison.
				if (direction.equals("F")) {
					gt = true;
					lt = false;
				} else if (direction.equals("R")) {
					gt = false;
					lt = true;
				}
				if (gt && !lt) {
					direction = "F";
					nnodeVec = tm.get(tm.lastKey());
					jtaStatus.append(sourceDis + " < " + nnodeVec.get(2)
							+ " Forward Force to Neighbor." + "\n");
					sendREQ(nnodeVec.get(0), Integer.parseInt(nnodeVec.get(1)),
							path, dest, direction);
					return;
				} else if (!gt && lt) {
					direction = "R";
					nnodeVec = tm.get(tm.firstKey());
					jtaStatus.append(sourceDis + " > " + nnodeVec.get(2)
							+ " Reverse Force to Neighbor." + "\n");
					sendREQ(nnodeVec.get(0), Integer.parseInt(nnodeVec.get(1)),
							path, dest, direction);
					return;
				} else {
					Set<Integer> settm = tm.keySet();
					java.util.Iterator<Integer> en = settm.iterator();
					while (en.hasNext()) {
						Integer ky = en.next();
						Vector<String> vecrec = tm.get(ky);
						if (getAvailable(path, vecrec.get(2))) {
							jtaStatus.append(sourceDis + " < > "
									+ vecrec.get(2)
									+ " Random Force to Neighbor." + "\n");
						}
						sendREQ(vecrec.get(0), Integer.parseInt(vecrec.get(1)),
								path, dest, direction);
					}
					return;
				}
			}
		} catch (Exception e) {
			jtaStatus.append("VF Routing Failed.\n");
			e.printStackTrace();
		}
	}

	/**
	 * Writes four objects, "REQ", path, dest and direction, in that order, so the receiver has to
	 * read them in the same order. Connection errors are only printed.
	 */
	private void sendREQ(String sys, int port, Vector<String> path,
			String dest, String direction) {
		try {
			Socket socket = new Socket(sys, port);
			ObjectOutputStream oos = new ObjectOutputStream(socket
					.getOutputStream());
			oos.writeObject("REQ");
			oos.writeObject(path);
			oos.writeObject(dest);
			oos.writeObject(direction);
			oos.close();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private boolean getAvailable(Vector<String> path, String nei) {
		if (!path.contains(nei)) {
			return true;
		}
		return false;
	}

	/**
	 * remove(0) drops the first entry from the caller's own vector. For [VF1, VF2, VF3], the next
	 * hop is VF2 and [VF2, VF3] is what gets sent. A path with fewer than two entries throws from
	 * remove or get, and these catch blocks don't handle that.
	 */
	public boolean sendData(JTextArea jtaStatus, MulticastRx mrx,
			Vector<String> path, String text) {
		try {
			path.remove(0);
			String neigh = path.get(0);
			jtaStatus.append("Data Forwarded to " + neigh + "\n");
			Set<String> set = mrx.hm.keySet();
			java.util.Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String key = it.next();
				String[] data = key.split(",");
				String nnode = data[0];
				String nsys = data[2];
				int nport = Integer.parseInt(data[3]);
				if (neigh.equals(nnode)) {
					Socket socket = new Socket(nsys, nport);
					ObjectOutputStream oos = new ObjectOutputStream(socket
							.getOutputStream());
					oos.writeObject("DATA");
					oos.writeObject(path);
					oos.writeObject(text);
					oos.close();
					return true;
				}
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The delimiters are single characters, so any space, '-' or '>' splits. "VF1 -> VF2" gives
	 * [VF1, VF2].
	 */
	public Vector<String> getPath(String fPath) {
		Vector<String> vec = new Vector<String>();
		StringTokenizer st = new StringTokenizer(fPath, " -> ");
		while (st.hasMoreTokens()) {
			vec.add(st.nextToken());
		}
		return vec;
	}
}
