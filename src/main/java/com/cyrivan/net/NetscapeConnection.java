/*
 * Talks HTTP/1.0 by hand over a Socket that the constructor opens to the URL's host and port.
 * doGet and doUpload write the request line and headers themselves. The upload body is the same
 * multipart form as the URL-based connection, with its Content-Length taken from the buffered
 * size. readResponse then checks the status, skips the headers and returns the rest of the stream.
 * Reading the body closes the socket's input stream, and that closes the socket, so each instance
 * serves a single request.
 */
package com.cyrivan.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

class NetscapeConnection extends HTTPConnection
{
	private URL url;
	private Socket s;
	private int port;

	protected NetscapeConnection(URL url) throws IOException
	{
		this.url = url;
		port = url.getPort();
		// getPort returns -1 when the URL names no port.
		if (port < 0) port = 80;
		this.s = new Socket(url.getHost(), port);
		// A read that waits more than 30 seconds throws SocketTimeoutException and does not block
		// forever.
		s.setSoTimeout(30000);
	}
	protected void finalize() throws Throwable
	{
		s.close();
	}
	public byte[] doGet() throws IOException
	{
		OutputStreamWriter out = new OutputStreamWriter(s.getOutputStream());
		out.write("GET " + url.getFile() + " HTTP/1.0\r\n");
		out.write("Host: " + url.getHost() + ":" + port + "\r\n");
		out.write("Accept: */*\n\n");
		out.flush();
		return readResponse();
	}
	public byte[] doUpload(String FileName, String ContentType, byte[] data, Hashtable params) throws Exception 
	{
		String boundary = "my_boundary_0591451s35896fn6j87fd2";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String bodyHead = "--" + boundary + "\r\n";
		if (params != null)
		{ 
			Enumeration en = params.keys();
			while (en.hasMoreElements())
			{
				Object param = en.nextElement();
				Object value = params.get(param);
				bodyHead += "Content-Disposition: form-data; name=\"" + param + "\"\r\n\r\n" +
					value + "\r\n--" + boundary + "\r\n";
			}
		}
		bodyHead += "Content-Disposition: form-data; name=\"image\"; filename=\"" + FileName + "\"\r\n"
			+ "Content-Type: " + ContentType + "\r\n"
			+ "\r\n";
		out.write(bodyHead.getBytes());
		out.write(data);
		out.write(("\r\n--" + boundary + "--\r\n").getBytes());
		out.close();
		OutputStream os = s.getOutputStream();
		String requestHead = "POST " + url.getFile() + " HTTP/1.0\n"
			+ "Accept: */*\n"
			+ "Host: " + url.getHost() + ":" + port + "\n"
			+ "Content-Type: multipart/form-data; boundary=" + boundary + "\n"
			+ "Content-Length: " + out.size() + "\n"
			+ "\n";
		os.write(requestHead.getBytes());
		os.write(out.toByteArray());
		os.flush();
		return readResponse();
	}
	private byte[] readResponse() throws IOException
	{
		InputStream in = s.getInputStream();
		String status = readLine(in);
		if (status != null)
		{
			int code = parseStatusCode(status);
			// Integer division keeps the 2xx range only: 204 gives 2 and is accepted, while 302
			// gives 3 and throws an IOException whose message is the status line.
			if (code / 100 == 2)
			{
				while (true)
				{
					String header = readLine(in);
					// Headers end at the first empty line or at end of stream; the body is
					// whatever bytes follow.
					if (header == null || header.length() == 0) break;
				}
				return InputStream2Bytes(in);
			}
			else throw new IOException(status);
		}
		else throw new IOException("No answer from server");
	}
	/**
	 * Every '\r' is dropped and reading stops at '\n', so "HTTP/1.0 200 OK\r\n" gives "HTTP/1.0
	 * 200 OK". Null comes back only at end of stream before any byte, and a blank line gives "".
	 */
	private static String readLine(InputStream in) throws IOException
	{
		StringBuffer buf = new StringBuffer(10000);
		int c = in.read();
		if (c == -1) return null;
		while (c != -1 && c != '\n')
		{
			if (c != '\r') buf.append((char)c);
			c = in.read();
		}
		return buf.toString();
	}
	/**
	 * The second whitespace-separated token is the code, so "HTTP/1.0 404 Not Found" gives 404; a
	 * non-numeric token throws NumberFormatException rather than IOException.
	 */
	private static int parseStatusCode(String statusLine) throws IOException
	{
		StringTokenizer tokenizer = new StringTokenizer(statusLine);
		if (tokenizer.hasMoreTokens()) tokenizer.nextToken(); else throw new IOException("Error in server's answer");
		if (tokenizer.hasMoreTokens()) statusLine = tokenizer.nextToken(); else throw new IOException("Error in server's answer");
		return Integer.parseInt(statusLine);
	}
}
