/*
 * Every helper works on a Node by field name through reflection, so the test needs no accessors in
 * Node. Each change to a Swing component runs on the event thread through invokeAndWait, so it has
 * taken effect before the helper returns. The replies come from other threads, so tests check them
 * with waitFor, which polls every 100 ms.
 */
package com.design;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

/**
 * Drives real Node windows as a user would: fills fields and clicks buttons.
 */
abstract class NodeTestBase {
	static Node node() throws Exception {
		// A lambda cannot assign a local variable, so the new Node comes out through this one-slot
		// array.
		Node[] node = new Node[1];
		EventQueue.invokeAndWait(() -> node[0] = new Node());
		return node[0];
	}

	static Object field(Node node, String name) throws Exception {
		// getDeclaredField finds only fields declared in Node itself; setAccessible lets private
		// ones be read.
		Field field = Node.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(node);
	}

	static void type(Node node, String name, String text) throws Exception {
		JTextComponent component = (JTextComponent) field(node, name);
		EventQueue.invokeAndWait(() -> component.setText(text));
	}

	static void click(Node node, String name) throws Exception {
		JButton button = (JButton) field(node, name);
		EventQueue.invokeAndWait(() -> button.doClick());
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is 20 seconds. The condition is checked before any sleep, so one that
		// already holds returns at once.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}

	static String route(Node from, Node to) throws Exception {
		type(from, "txtDestination", to.source);
		click(from, "btnVFRouting");
		// Receive.reply joins the path with " -> ", so the label holds a route of at least two
		// names once a reply has arrived.
		waitFor(() -> from.lblVllPath.getText().contains(" -> "));
		return from.lblVllPath.getText();
	}

	static void send(Node from, String text) throws Exception {
		type(from, "jtaData", text);
		clickAndClose(from, "btnSend");
	}

	/**
	 * For a button that ends in a modal dialog: it is clicked later on the event thread and the
	 * dialog is closed from here.
	 */
	static void clickAndClose(Node node, String name) throws Exception {
		JButton button = (JButton) field(node, name);
		// invokeAndWait would hang here: the click opens a modal dialog, and doClick does not
		// return until that dialog closes.
		EventQueue.invokeLater(() -> button.doClick());
		JDialog[] dialog = new JDialog[1];
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				// Any JDialog that is showing counts. If several are showing, the last one listed
				// is kept.
				if (window instanceof JDialog && window.isShowing()) {
					dialog[0] = (JDialog) window;
				}
			}
			return dialog[0] != null;
		});
		// Disposing the dialog ends its modal wait, so the earlier doClick can return.
		EventQueue.invokeAndWait(() -> dialog[0].dispose());
	}
}
