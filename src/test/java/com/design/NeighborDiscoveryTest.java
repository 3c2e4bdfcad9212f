package com.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

public class NeighborDiscoveryTest extends NodeTestBase {
	@Test
	public void nodesFindEachOtherRouteAndDeliver() throws Exception {
		Node a = node();
		Node b = node();
		Node c = node();
		Node[] nodes = { a, b, c };
		// A distance that is no whole number is refused, and the field stays open.
		type(a, "txtDistance", "ten");
		clickAndClose(a, "btnNeigh");
		assertTrue(((JTextField) field(a, "txtDistance")).isEditable());
		for (int i = 0; i < nodes.length; i++) {
			type(nodes[i], "txtDistance", String.valueOf(10 * (i + 1)));
			click(nodes[i], "btnNeigh");
		}
		for (Node node : nodes) {
			for (Node other : nodes) {
				if (other != node) {
					waitFor(() -> node.jtaNeigh.getText().contains(other.source));
				}
			}
		}
		assertEquals(a.source + " -> " + c.source, route(a, c));
		send(a, "hello over one hop");
		waitFor(() -> c.jtaReceive.getText().contains("hello over one hop"));
		// A node's own and repeated announcements are left out.
		for (Node node : nodes) {
			assertEquals(2, node.mrx.hm.size());
			assertEquals(3, node.jtaNeigh.getLineCount());
		}
	}
}
