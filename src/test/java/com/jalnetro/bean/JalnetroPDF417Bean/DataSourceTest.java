/*
 * Tests the file and URL data sources against two things: a temporary folder and an in-process
 * com.sun.net.httpserver server, which starts before each test on a free loopback port and stops
 * after it. The served body and the written file both hold "PDF417", so either source must give
 * the same four data codewords as that text. A missing file, a missing URL and a malformed URL
 * each set their own error text, and clearing a name empties the data.
 */
package com.jalnetro.bean.JalnetroPDF417Bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Data read from a file, or from a URL served here on 127.0.0.1.
 */
public class DataSourceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void serve() throws IOException {
	// Port 0 lets the system choose a free port, and base is built from the port actually bound,
	// so each test gets a working address.
	server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	server.createContext("/data.txt", new HttpHandler() {
	    public void handle(HttpExchange exchange) throws IOException {
		byte[] body = "PDF417".getBytes();
		// The body length is sent as the content length, so the client reads exactly these six
		// bytes and then sees the end of the stream.
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	    }
	});
	server.start();
	base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
	// A delay of 0 stops the server at once, so the next test's serve() can bind again.
	server.stop(0);
    }

    /**
     * Each string is written with the platform default charset; the ASCII text used here gives one
     * byte per character.
     */
    private File file(String name, String content) throws IOException {
	File file = new File(folder.getRoot(), name);
	OutputStream out = new FileOutputStream(file);
	out.write(content.getBytes());
	out.close();
	return file;
    }

    @Test
    public void clearingTheFileOrUrlNameLeavesAnEmptySymbol() throws Exception {
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfDataFile(file("data.txt", "PDF417").getPath());
	assertEquals("PDF417", bean.getPdfData());
	bean.setPdfDataFile("");
	assertEquals("", bean.getPdfDataFile());
	assertEquals("", bean.getPdfData());
	// Codeword 0 is the length descriptor, which counts itself, so 1 means the symbol now carries
	// no data and no padding.
	assertEquals(1, EncodeTest.codewords(bean)[0]);

	bean.setPdfDataURL(base + "/data.txt");
	assertEquals("PDF417", bean.getPdfData());
	bean.setPdfDataURL("");
	assertEquals("", bean.getPdfDataURL());
	assertEquals("", bean.getPdfData());
	assertEquals(1, EncodeTest.codewords(bean)[0]);
    }

    @Test
    public void aFileIsEncodedAndAMissingOneSetsTheError() throws Exception {
	File file = file("data.txt", "PDF417");
	JalnetroPDF417Bean bean = new JalnetroPDF417Bean();
	bean.setPdfData(file);
	// setPdfData also takes a File, read like setPdfDataFile; 453, 178, 121, 239 are the codewords
	// EncodeTest expects for the text "PDF417".
	assertArrayEquals(new int[] {453, 178, 121, 239}, EncodeTest.data(bean));
	assertFalse(bean.isPDFError());
	bean.setPdfDataFile(new File(folder.getRoot(), "missing.txt").getPath());
	assertTrue(bean.isPDFError());
	// Only the prefix is checked because the exception text after the class name includes the path
	// of the temporary folder.
	assertTrue(bean.getLastPDFError().startsWith("java.io.FileNotFoundException"));
    }

    @Test
    public void aUrlIsEncodedAndABadOneSetsTheError() throws Exception {
	JJalnetroPDF417Bean bean = new JJalnetroPDF417Bean();
	bean.setPdfData(new URL(base + "/data.txt"));
	assertArrayEquals(new int[] {453, 178, 121, 239}, EncodeTest.data(bean));
	bean.setPdfDataURL(base + "/missing.txt");
	assertTrue(bean.isPDFError());
	// The two URL error texts differ in form: after a failed read a colon follows "URL", after a
	// malformed address it does not, so each prefix must match exactly.
	assertTrue(bean.getLastPDFError().startsWith("An error occured while processing this URL: java.io.FileNotFoundException"));
	bean.setPdfDataURL("no scheme");
	assertTrue(bean.getLastPDFError().startsWith("An error occured while processing this URL java.net.MalformedURLException"));
    }
}
