/*
 * Draws random identity values: a name of "VF" plus three digits such as VF042, a port from 0 to
 * 9999, and an energy from 0 to 100.
 */
package com.privaria;

import java.util.Random;

public class SourceAndPort {

	Random rr = new Random();
	String str = "";

	public String getSource() {
		str = "VF" + String.valueOf(rr.nextInt(10))+ String.valueOf(rr.nextInt(10))
				+ String.valueOf(rr.nextInt(10));
		return str;
	}

	public int getPort() {
		String str = String.valueOf(rr.nextInt(10)) + String.valueOf(rr.nextInt(10))
				+ String.valueOf(rr.nextInt(10)) + String.valueOf(rr.nextInt(10));
		return Integer.parseInt(str);
	}

	public int getEnergy() {
		return rr.nextInt(101);
	}
}
