/*
 * Its main method constructs an empty Test and does nothing else.
 */
package com.privaria;

public class Test {
	public Test() {
	}

	public static void main(String[] args) {
		new Test();
	}
}
