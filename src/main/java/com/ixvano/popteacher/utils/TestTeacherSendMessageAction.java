/*
 * Uploads text fields and files as one multipart/form-data POST on a shared pool thread, so the
 * call returns at once. Each part is written straight to the connection's output stream between
 * boundary lines. The response is only logged, and any failure is logged and dropped, so the
 * caller never learns the outcome.
 */
package com.ixvano.popteacher.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 以 multipart 表单把字段和文件上传到服务器，在后台线程执行，调用后立即返回
 */
public class TestTeacherSendMessageAction {

	private static final String TAG = "TestTeacherSendMessageAction";
	/**
	 * Separates the parts; it must not occur inside any field value or file content, or the body
	 * splits there.
	 */
	private static final String BOUNDARY = "----PopTeacherFormBoundary";
	private static final String LINE_END = "\r\n";

	/**
	 * 只有非 null 的字符串字段会被上传；每个文件都以表单字段 "file" 上传
	 */
	public static void testTeacherSendMessageAction3(final String url,
			final String userId, final String messageTitle,
			final String messageDesc, final int messageType,
			final int timelong, final String audio, final List<String> files) {
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					// Connecting and each read wait at most 10 seconds before throwing, which ends
					// in the catch below.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setRequestProperty("Content-Type",
							"multipart/form-data; boundary=" + BOUNDARY);
					DataOutputStream out = new DataOutputStream(
							conn.getOutputStream());
					// This order is the order of parts in the body; a null field writes no part at
					// all.
					writeField(out, "userId", userId);
					writeField(out, "messageTitle", messageTitle);
					writeField(out, "messageDesc", messageDesc);
					writeField(out, "audio", audio);
					if (files != null) {
						for (String path : files) {
							// Each path must name a readable file; one that fails aborts the
							// upload before the closing boundary is sent.
							writeFile(out, "file", new File(path));
						}
					}
					// The closing delimiter carries two extra dashes and ends the body.
					out.write(("--" + BOUNDARY + "--" + LINE_END)
							.getBytes("UTF-8"));
					out.flush();
					out.close();
					int code = conn.getResponseCode();
					// For codes of 400 and above the body comes from the error stream, which may
					// be null.
					InputStream in = code >= 400 ? conn.getErrorStream() : conn
							.getInputStream();
					String result = in == null ? "" : readAll(in);
					Log.v(TAG, "上传返回 " + code + ": " + result);
				} catch (Exception e) {
					Log.e(TAG, "上传失败", e);
				} finally {
					if (conn != null) {
						// Runs on success and failure alike.
						conn.disconnect();
					}
				}
			}
		});
	}

	private static void writeField(DataOutputStream out, String name,
			String value) throws Exception {
		if (value == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Part layout: dashes and the boundary, then the headers, an empty line, and the value,
		// followed by CRLF before the next boundary.
		sb.append("--").append(BOUNDARY).append(LINE_END);
		sb.append("Content-Disposition: form-data; name=\"").append(name)
				.append("\"").append(LINE_END);
		sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
		sb.append(LINE_END);
		sb.append(value).append(LINE_END);
		out.write(sb.toString().getBytes("UTF-8"));
	}

	private static void writeFile(DataOutputStream out, String name, File file)
			throws Exception {
		StringBuilder sb = new StringBuilder();
		sb.append("--").append(BOUNDARY).append(LINE_END);
		sb.append("Content-Disposition: form-data; name=\"").append(name)
				.append("\"; filename=\"").append(file.getName()).append("\"")
				.append(LINE_END);
		sb.append("Content-Type: application/octet-stream").append(LINE_END);
		sb.append(LINE_END);
		out.write(sb.toString().getBytes("UTF-8"));
		// Copies the file in 4 KB chunks, so it never sits in memory whole; the input is closed
		// even if a write fails.
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		// The CRLF that ends the file's content before the next boundary.
		out.write(LINE_END.getBytes("UTF-8"));
	}

	private static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		in.close();
		// The whole body is decoded as UTF-8 only after the stream ends.
		return bos.toString("UTF-8");
	}
}
