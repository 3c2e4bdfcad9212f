package com.design;

import static org.junit.Assert.assertEquals;

import com.multicast.MulticastRx;

import org.junit.Test;

/**
 * The nodes announce nothing: each neighbour map is filled by hand, so A reaches C only through B.
 */
public class TwoHopTest extends NodeTestBase {
	static void know(Node node, Node... neighbours) {
		node.mrx = new MulticastRx(node);
		for (Node neigh : neighbours) {
			node.mrx.hm.put(neigh.source + "," + neigh.dis + ",127.0.0.1," + neigh.port,
					neigh.source);
			node.jtaNeigh.append(neigh.source + "\n");
		}
	}

	@Test
	public void routesAndDeliversThroughMiddleNode() throws Exception {
		Node a = node();
		Node b = node();
		Node c = node();
		a.dis = "10";
		b.dis = "20";
		c.dis = "30";
		know(a, b);
		know(b, a, c);
		know(c, b);
		assertEquals(a.source + " -> " + b.source + " -> " + c.source, route(a, c));
		// C is farther than its only neighbour, so the first hop is the reverse force.
		assertEquals(c.source + " -> " + b.source + " -> " + a.source, route(c, a));
		send(a, "hello over two hops");
		waitFor(() -> c.jtaReceive.getText().contains("hello over two hops"));
		waitFor(() -> b.jtaStatus.getText().contains("Data Forwarded to " + c.source));
	}
}
