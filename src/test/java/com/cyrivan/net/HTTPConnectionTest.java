/*
 * Runs both HTTPConnection implementations against a local HttpServer started for each test on a
 * free loopback port. The handler stores the request's Content-Type and body in fields for the
 * test thread. It answers with the method and path, and with 404 for /missing, so each test can
 * check the request sent, the bytes returned and the error cases.
 */
package com.cyrivan.net;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HTTPConnectionTest {
  private HttpServer server;
  private String contentType, body;

  @Before
  public void startServer() throws IOException {
    // Port 0 lets the system choose a free port, which url() reads back.
    server=HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      contentType=exchange.getRequestHeaders().getFirst("Content-Type");
      // ISO-8859-1 maps each byte to one char, so a binary body compares exactly.
      body=new String(HTTPConnection.InputStream2Bytes(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
      byte[] answer=(exchange.getRequestMethod()+" "+exchange.getRequestURI().getPath()).getBytes(StandardCharsets.US_ASCII);
      // The answer's length is sent before the body.
      exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing")?404:200, answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    server.start();
  }

  @After
  public void stopServer() {
    // stop(0) returns without waiting for open exchanges.
    server.stop(0);
  }

  private URL url(String path) throws IOException {
    return new URL("http://127.0.0.1:"+server.getAddress().getPort()+path);
  }

  private void getAndUpload(HTTPConnection get, HTTPConnection upload) throws Exception {
    assertEquals("GET /pictures/a.gif", new String(get.doGet(), StandardCharsets.US_ASCII));
    Hashtable<String, String> params=new Hashtable<String, String>();
    // With a single field, the order of parts in the body is fixed.
    params.put("user", "bob");
    // The file holds a zero byte, 0xff and CR LF, so the check shows that these bytes reach the
    // server unchanged.
    byte[] file={'G', 'I', 'F', 0, (byte)0xff, '\r', '\n'};
    assertEquals("POST /upload", new String(upload.doUpload("a.gif", "image/gif", file, params), StandardCharsets.US_ASCII));
    // The connection chooses the boundary, so it is read from the header; 9 is the length of
    // "boundary=".
    String boundary=contentType.substring(contentType.indexOf("boundary=")+9);
    assertTrue(contentType.startsWith("multipart/form-data"));
    // Form fields come first and then the file under the name "image". Each part starts with two
    // dashes and the boundary and ends with CRLF, and a final boundary followed by two dashes
    // closes the body.
    assertEquals("--"+boundary+"\r\nContent-Disposition: form-data; name=\"user\"\r\n\r\nbob\r\n"
            +"--"+boundary+"\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.gif\"\r\n"
            +"Content-Type: image/gif\r\n\r\n"+new String(file, StandardCharsets.ISO_8859_1)+"\r\n--"+boundary+"--\r\n", body);
  }

  @Test
  public void generalConnectionDownloadsAndUploads() throws Exception {
    getAndUpload(HTTPConnection.getConnection(url("/pictures/a.gif")), HTTPConnection.getConnection(url("/upload")));
  }

  @Test
  public void netscapeConnectionDownloadsAndUploads() throws Exception {
    getAndUpload(new NetscapeConnection(url("/pictures/a.gif")), new NetscapeConnection(url("/upload")));
  }

  @Test
  public void anAnswerThatIsNot2xxIsAnIOException() throws Exception {
    // Each connection must turn the 404 into an IOException instead of returning the answer body.
    for (HTTPConnection connection : new HTTPConnection[] {
            HTTPConnection.getConnection(url("/missing")), new NetscapeConnection(url("/missing"))})
      try {
        connection.doGet();
        fail("404 is refused");
      } catch (IOException expected) {
      }
  }

  @Test
  public void aRefusedConnectionIsAnIOException() throws Exception {
    // A socket is bound to get a free port and then closed at once, so nothing is expected to
    // listen there.
    ServerSocket closed=new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    closed.close();
    try {
      new NetscapeConnection(new URL("http://127.0.0.1:"+closed.getLocalPort()+"/")).doGet();
      fail("nothing listens");
    } catch (IOException expected) {
    }
  }
}
