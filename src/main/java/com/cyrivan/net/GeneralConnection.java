/*
 * Sends requests through java.net.URLConnection, which the constructor opens with caching turned
 * off. doGet returns the whole response body. doUpload builds a multipart/form-data body in
 * memory: one part for each params entry, then a file part named "image", then the closing
 * boundary. It posts that body and returns the response bytes.
 */
package com.cyrivan.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

class GeneralConnection extends HTTPConnection
{
	private URL url;
	private URLConnection uc;

	protected GeneralConnection(URL url) throws IOException
	{
		this.url = url;
		uc = url.openConnection();
		uc.setUseCaches(false);
	}
	public byte[] doGet() throws IOException
	{
		return InputStream2Bytes(uc.getInputStream());
	}
	public byte[] doUpload(String FileName, String ContentType, byte[] data, Hashtable params) throws Exception 
	{
		String boundary = "my_boundary_0591451s35896fn6j87fd2";
		// The content type must be set before getOutputStream connects, since request headers
		// cannot change after that.
		uc.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String bodyHead = "--" + boundary + "\r\n";
		if (params != null)
		{ 
			Enumeration en = params.keys();
			while (en.hasMoreElements())
			{
				Object param = en.nextElement();
				Object value = params.get(param);
				// Each key and value goes in through string concatenation, and parts follow the
				// Hashtable's enumeration order rather than insertion order.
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
		// For HTTP, getOutputStream throws unless doOutput was set first.
		uc.setDoOutput(true);
		OutputStream outputstream = uc.getOutputStream();
		outputstream.write(out.toByteArray());
		outputstream.flush();
		outputstream.close();
		return InputStream2Bytes(uc.getInputStream());
	}
}
