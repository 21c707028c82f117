/*
 * Builds a multipart/form-data body entirely in memory. Each add call appends its part to one byte
 * buffer right away. The first part is preceded by the opening delimiter, every text field ends
 * with a delimiter for the next part, and a byte part ends with its data. The closing delimiter is
 * appended once, the first time getContentLength runs. getContent and writeTo then copy out
 * whatever the buffer holds at that moment.
 */
package com.albetor.sdk.report;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

final class MultipartFormEntity implements HttpEntity {

	/**
	 * Used both in the part delimiters and in the Content-Type header, so the two always agree.
	 */
	private String boundary = "---7d4a6d158c9";
	private ByteArrayOutputStream buffer;
	/**
	 * True once the opening delimiter has been written; every later part relies on the delimiter
	 * the previous part wrote.
	 */
	private boolean headerWritten;
	/**
	 * Guards the closing delimiter so it is written only once.
	 */
	private boolean finished;

	public MultipartFormEntity() {
		buffer = new ByteArrayOutputStream();
		headerWritten = false;
		finished = false;
	}

	private void writePartBoundary() {
		if (!headerWritten) {
			try {
				buffer.write(("--" + boundary + "\r\n").getBytes());
			} catch (IOException e) {
				// ignore
			}
		}
		// Set even if the write failed, so the opening delimiter is never retried.
		headerWritten = true;
	}

	/**
	 * A missing file is swallowed and adds nothing; otherwise writeOctetStreamPart closes the
	 * opened stream.
	 */
	private void addFilePart(String fieldName, File file, boolean lastPart) {
		final String fileName = file.getName();
		InputStream fis;
		try {
			fis = new FileInputStream(file);
			writeOctetStreamPart(fieldName, fileName, fis, lastPart);
		} catch (FileNotFoundException e) {
		}
	}

	private void writeStreamPart(String fieldName, String fileName,
			InputStream fis, String contentType, boolean lastPart) {
		writePartBoundary();
		try {
			StringBuilder contentTypeAndName = new StringBuilder();
			contentTypeAndName.append("Content-Type").append(": ");
			contentTypeAndName.append(contentType).append("\r\n");
			buffer.write(("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
			buffer.write(contentTypeAndName.toString().getBytes());
			buffer.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());
			final byte[] tmp = new byte[4096];
			int len = 0;
			// Copies in chunks of up to 4096 bytes until read returns -1 at end of stream.
			while ((len = fis.read(tmp)) != -1) {
				buffer.write(tmp, 0, len);
			}
			// A non-final part writes the "\r\n--" + boundary + "\r\n" separator that opens the
			// next part.
			if (!lastPart) {
				buffer.write(("\r\n--" + boundary + "\r\n").getBytes());
			}
			buffer.flush();
		} catch (IOException e) {
			// ignore
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	private void writeOctetStreamPart(String fieldName, String fileName,
			InputStream fis, boolean lastPart) {
		String contentType = "application/octet-stream";
		writePartBoundary();
		try {
			StringBuilder contentTypeAndName = new StringBuilder();
			contentTypeAndName.append("Content-Type").append(": ");
			contentTypeAndName.append(contentType).append("\r\n");
			buffer.write(("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
			buffer.write(contentTypeAndName.toString().getBytes());
			buffer.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());
			final byte[] tmp = new byte[4096];
			int len = 0;
			while ((len = fis.read(tmp)) != -1) {
				buffer.write(tmp, 0, len);
			}
			if (!lastPart) {
				buffer.write(("\r\n--" + boundary + "\r\n").getBytes());
			}
			buffer.flush();
		} catch (IOException e) {
			// ignore
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	private void writeBytesPart(String fieldName, String fileName, byte[] data,
			String contentType, boolean lastPart) {
		writePartBoundary();
		try {
			StringBuilder contentTypeAndName = new StringBuilder();
			contentTypeAndName.append("Content-Type").append(": ");
			contentTypeAndName.append(contentType).append("\r\n");
			buffer.write(("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
			buffer.write(contentTypeAndName.toString().getBytes());
			buffer.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());
			buffer.write(data);
			if (!lastPart) {
				buffer.write(("\r\n--" + boundary + "\r\n").getBytes());
			}
			buffer.flush();
		} catch (Exception e) {
		}
	}

	private void writeFinalBoundary() {
		if (finished) {
			return; // already called
		}
		try {
			// For example, when the body ends with a byte part, it finishes with that part's data,
			// then "\r\n--" + boundary + "--\r\n".
			buffer.write(("\r\n--" + boundary + "--\r\n").getBytes());
		} catch (IOException e) {
			// ignore
		}
		finished = true;
	}

	/**
	 * Writes the disposition header, a blank line, the value and a separator. A null fieldValue
	 * throws NullPointerException, which the IOException catch does not stop.
	 */
	public final void addField(String fieldName, String fieldValue) {
		this.writePartBoundary();
		try {
			buffer.write(("Content-Disposition: form-data; name=\"" + fieldName + "\"\r\n\r\n").getBytes());
			buffer.write(fieldValue.getBytes());
			buffer.write(("\r\n--" + boundary + "\r\n").getBytes());
		} catch (IOException e) {
			// ignore
		}
	}

	/**
	 * No separator is written after the data, whatever lastPart says, so the closing delimiter
	 * from getContentLength is what ends this part.
	 */
	public final void addBytesPart(String fieldName, String fileName,
			byte[] data, boolean lastPart) {
		String contentType = "application/octet-stream";
		writePartBoundary();
		try {
			StringBuilder contentTypeAndName = new StringBuilder();
			contentTypeAndName.append("Content-Type").append(": ");
			contentTypeAndName.append(contentType).append("\r\n");
			buffer.write(("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
			buffer.write(contentTypeAndName.toString().getBytes());
			buffer.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());
			// A null data array throws inside the try and is swallowed. The part headers stay in
			// the buffer with no content.
			buffer.write(data);
			buffer.flush();
		} catch (Exception e) {
		}
	}

	@Override
	public void consumeContent() throws IOException,
			UnsupportedOperationException {
		if (isStreaming()) {
			throw new UnsupportedOperationException(
					"Streaming entity does not implement #consumeContent()");
		}
	}

	@Override
	public InputStream getContent() throws IOException,
			UnsupportedOperationException {
		// Each call returns a new stream over a fresh copy of the buffer.
		return new ByteArrayInputStream(buffer.toByteArray());
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	/**
	 * Has a side effect: the first call appends the closing delimiter, so the length and later
	 * writeTo output include it only once this has run.
	 */
	@Override
	public long getContentLength() {
		if (!finished) {
			writeFinalBoundary();
		}
		return buffer.toByteArray().length;
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary="
				+ boundary);
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// Writes the buffer as it is now, without adding the closing delimiter itself.
		outstream.write(buffer.toByteArray());
	}
}
