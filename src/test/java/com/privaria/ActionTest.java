package com.privaria;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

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
}
