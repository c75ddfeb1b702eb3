package com.cyrivan.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 *
 * Abstract class for accessing HTTP resources
 *
 */
public abstract class HTTPConnection
{
	private static boolean netscape;
	static
	{
		// Checked once when the class loads. If the property cannot be read or is missing, the
		// exception is caught and the socket-based connection is used.
		try { netscape = System.getProperty("java.vendor").toLowerCase().indexOf("netscape") >= 0; }
		catch (Exception e) { netscape = true; }
	}


	public abstract byte[] doGet() throws IOException;
	public abstract byte[] doUpload(String FileName, String ContentType, byte[] data, Hashtable params) throws Exception;
	public static HTTPConnection getConnection(URL url) throws IOException
	{
		if (netscape) return new NetscapeConnection(url);
		return new GeneralConnection(url);
	}


	/**
	 * Reads all bytes from InputStream and transforms them to byte array
	 * @param inputstream Data source
	 * @return Byte array created from incoming data
	 * @throws IOException If a problem occured
	 */
	static public byte[] InputStream2Bytes(InputStream inputstream) throws IOException
	{
		// Reads one byte at a time until end of stream, then closes the stream; the whole body is
		// held in memory.
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		int i;
		while ((i = inputstream.read()) != -1) outstream.write(i);
		inputstream.close();
		return outstream.toByteArray();
	}
}
