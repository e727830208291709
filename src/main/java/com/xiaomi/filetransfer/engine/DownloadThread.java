/*
 * Performs one HTTP download attempt for a task and appends the response body to the task's file.
 * executeTransfer first sizes up the existing file to choose between a fresh download and a Range
 * resume. It then loops over connections, following redirects by hand, until a 200 or 206 body is
 * streamed, an error status becomes a StopRequestException, or the redirect limit is hit.
 * Streaming writes each buffer, updates byte counts and speed in the shared InnerState, and pushes
 * them to the engine after every read. At end of stream the length is checked against the expected
 * total, and if the task carries an MD5 the file is hashed and compared.
 */
package com.xiaomi.filetransfer.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.filetransfer.core.Constant;
import com.xiaomi.filetransfer.core.State;
import com.xiaomi.filetransfer.core.StopRequestException;
import com.xiaomi.filetransfer.core.Task;
import com.xiaomi.filetransfer.utils.DownloadStorageUtil;
import com.xiaomi.filetransfer.utils.IOUtils;
import com.xiaomi.filetransfer.utils.Logger;
import com.xiaomi.filetransfer.utils.MD5Util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadThread extends EngineThread {

	private static final String TAG = "FileTransfer";

	private static final boolean DEBUG = true;

	private static final int DEFAULT_TIMEOUT = 15000;
	private static final int HTTP_REQUESTED_RANGE_NOT_SATISFIABLE = 416;

	public DownloadThread(Context context, Task task, RealEngine engine) {
		super(context, task, engine);
	}

	@Override
	public void executeTransfer(InnerState state) throws StopRequestException {
		state.mSpeedSampleStart = System.currentTimeMillis();

		setupDestinationFile(state);
		// A file already as long as the expected total needs no request, so only the MD5 check
		// runs. When there is no file the total is -1, so this cannot match.
		if (state.mCurrentBytes == state.mTotalBytes) {
			Logger.i(TAG, "Skipping initiating request for download "
					+ state.mFile + "; already completed");
			doVerify(state);
			return;
		}

		// The counter starts at 0 and is post-incremented, so at most MAX_REDIRECTION connections
		// are opened before the loop gives up.
		while (state.mRedirectionCount++ < Constant.MAX_REDIRECTION) {
			HttpURLConnection conn = null;
			try {
				// create a new connection
				conn = (HttpURLConnection) state.mUrl.openConnection();
				// Redirects are followed in this loop instead of by the connection, so every hop
				// gets the same headers (including Range) and the hop count stays bounded.
				conn.setInstanceFollowRedirects(false);
				conn.setConnectTimeout(DEFAULT_TIMEOUT);
				conn.setReadTimeout(DEFAULT_TIMEOUT);
				addRequestHeaders(state, conn);
				final int responseCode = conn.getResponseCode();
				if (DEBUG) {
					Logger.d(TAG, "response code is:" + responseCode);
				}
				switch (responseCode) {
				case HttpURLConnection.HTTP_OK:
					// The file is opened in append mode, so a full 200 body after a resume would
					// be written behind the bytes already on disk; the attempt stops instead.
					if (state.mContinuingDownload) {
						throw new StopRequestException(
								Constant.StatusCode.STATUS_CANNOT_RESUME,
								"Expected partial, but received OK");
					}
					// Headers, including the total length and the space check, are read only on a
					// full response; a 206 keeps the total loaded from the task.
					readResponseHeaders(state, conn);
					transferData(state, conn);
					return;
				case HttpURLConnection.HTTP_PARTIAL:
					if (!state.mContinuingDownload) {
						throw new StopRequestException(
								Constant.StatusCode.STATUS_CANNOT_RESUME,
								"Expected OK, but received partial");
					}
					transferData(state, conn);
					return;
				case HttpURLConnection.HTTP_MOVED_PERM:
				case HttpURLConnection.HTTP_MOVED_TEMP:
				case HttpURLConnection.HTTP_SEE_OTHER:
				case HTTP_TEMP_REDIRECT:
					// Take redirect url and just loop.
					final String location = conn.getHeaderField("Location");
					// Location is resolved against the current URL, so relative redirects work.
					// Only a 301 also replaces mRequestUri; 302, 303 and 307 leave it unchanged.
					state.mUrl = new URL(state.mUrl, location);
					if (responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
						// url will be used next time.
						state.mRequestUri = state.mUrl.toString();
					}
					continue;
				case HTTP_REQUESTED_RANGE_NOT_SATISFIABLE:
					throw new StopRequestException(
							Constant.StatusCode.STATUS_CANNOT_RESUME,
							"Requested range not satisfiable");
				case HttpURLConnection.HTTP_UNAVAILABLE:
					throw new StopRequestException(HttpURLConnection.HTTP_UNAVAILABLE,
							conn.getResponseMessage());
				case HttpURLConnection.HTTP_INTERNAL_ERROR:
					throw new StopRequestException(HttpURLConnection.HTTP_INTERNAL_ERROR,
							conn.getResponseMessage());
				default:
					StopRequestException
							.throwUnhandledHttpError(responseCode,
									conn.getResponseMessage());
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Network failures while connecting or reading the status, and redirect targets
				// that are not valid URLs, become STATUS_HTTP_DATA_ERROR; the finally block still
				// disconnects.
				throw new StopRequestException(Constant.StatusCode.STATUS_HTTP_DATA_ERROR, e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		throw new StopRequestException(Constant.StatusCode.STATUS_TOO_MANY_REDIRECTS, "Too many redirects");
	}

	private void setupDestinationFile(InnerState state)
			throws StopRequestException {
		// A resume happens only when the file exists and is non-empty: its length becomes the byte
		// offset and mContinuingDownload is set. A missing file or empty path resets to offset 0
		// with an unknown total of -1. An empty existing file restarts at 0 but keeps the stored
		// total.
		if (!TextUtils.isEmpty(state.mFile)) {
			// have run thread before for state.mFilename
			Logger.i(TAG, "have run thread before for state.mFilename: "
					+ state.mFile);
			File file = new File(state.mFile);
			if (file.exists()) {
				if (DEBUG) {
					Logger.i(TAG, "resuming download for state.mFilename: "
							+ state.mFile);
				}
				long length = file.length();
				if (length == 0) {
					state.mCurrentBytes = 0;
				} else {
					state.mCurrentBytes = length;
					state.mContinuingDownload = true;
				}
			} else {
				// file not exists
				if (DEBUG) {
					Logger.e(TAG, "file not exists, reset state info");
				}
				state.mCurrentBytes = 0;
				state.mTotalBytes = -1;
			}
		} else {
			state.mCurrentBytes = 0;
			state.mTotalBytes = -1;
		}
	}

	/**
	 * Transfer data from the given connection to the destination file.
	 */
	private void transferData(InnerState state, HttpURLConnection conn)
			throws StopRequestException {
		InputStream in = null;
		OutputStream out = null;
		FileDescriptor outFd = null;
		try {
			try {
				in = conn.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
				throw new StopRequestException(Constant.StatusCode.STATUS_HTTP_DATA_ERROR, e);
			}
			try {
				// Append mode places new bytes right after the mCurrentBytes bytes already in the
				// file, matching the Range offset sent in the request.
				out = new FileOutputStream(state.mFile, true);
				outFd = ((FileOutputStream) out).getFD();
			} catch (IOException e) {
				e.printStackTrace();
				throw new StopRequestException(Constant.StatusCode.STATUS_FILE_ERROR, e);
			}

			// Start streaming data.
			transferData(state, in, out);
		} finally {
			IOUtils.closeQuietly(in);
			// Flushing and syncing the descriptor pushes written data to storage before the stream
			// is closed, even when the transfer failed; errors from this step are ignored.
			try {
				if (out != null)
					out.flush();
				if (outFd != null)
					outFd.sync();
			} catch (IOException e) {
			} finally {
				IOUtils.closeQuietly(out);
			}
		}
	}

	/**
	 * Transfer as much data as possible from the HTTP response to the
	 * destination file.
	 * 
	 * @param in
	 *            stream for reading the HTTP response entity
	 * @param out
	 *            stream for writing the data to the destination file
	 */
	private void transferData(InnerState state, InputStream in, OutputStream out)
			throws StopRequestException {
		final byte[] data = new byte[Constant.BUFFER_SIZE];
		for (;;) {
			int bytesRead = readFromResponse(state, data, in);
			if (bytesRead == -1) { // success, end of stream already reached
				handleEndOfStream(state);
				return;
			}
			state.mGotData = true;
			writeDataToDestination(data, bytesRead, out);
			// mCurrentBytes advances only after the write returns, so it counts only bytes handed
			// to the file.
			state.mCurrentBytes += bytesRead;
			// calculate speed
			state.mSpeedSampleBytes += bytesRead;
			long timeSpan = System.currentTimeMillis() - state.mSpeedSampleStart;
			// Speed is in KB/s, averaged since mSpeedSampleStart over whole seconds. For example,
			// 5,120,000 bytes after 2,500 ms gives 5000 / 2 = 2500 KB/s. Nothing is computed
			// during the first second, which also avoids dividing by zero.
			if ((timeSpan / 1000) > 0) {
				state.mSpeed = (state.mSpeedSampleBytes / 1024.0f)
						/ (timeSpan / 1000);
			}
			// The engine is updated after every buffer, so it sees progress in steps of at most
			// BUFFER_SIZE bytes.
			mEngine.syncTaskState(state, mTask);
		}
	}

	/**
	 * Read some data from the HTTP response stream, handling I/O errors.
	 * 
	 * @param data
	 *            buffer to use to read data
	 * @param entityStream
	 *            stream for reading the HTTP response entity
	 * @return the number of bytes actually read or -1 if the end of the stream
	 *         has been reached
	 */
	private int readFromResponse(InnerState state, byte[] data,
			InputStream entityStream) throws StopRequestException {
		try {
			return entityStream.read(data);
		} catch (IOException ex) {
			ex.printStackTrace();
			// An IOException with exactly this message is taken as a normal end of stream;
			// handleEndOfStream still catches a short body when the total is known.
			if ("unexpected end of stream".equals(ex.getMessage())) {
				return -1;
			}
			throw new StopRequestException(Constant.StatusCode.STATUS_HTTP_DATA_ERROR,
					"Failed reading response: " + ex, ex);
		}
	}

	/**
	 * Write a data buffer to the destination file.
	 * 
	 * @param data
	 *            buffer containing the data to write
	 * @param bytesRead
	 *            how many bytes to write from the buffer
	 */
	private void writeDataToDestination(byte[] data, int bytesRead,
			OutputStream out) throws StopRequestException {
		try {
			out.write(data, 0, bytesRead);
			// Each buffer is flushed at once, so the file on disk keeps pace with mCurrentBytes if
			// the attempt stops midway.
			out.flush();
			return;
		} catch (IOException ex) {
			throw new StopRequestException(Constant.StatusCode.STATUS_FILE_ERROR, "Failed to write data: "
					+ ex);
		}
	}

	/**
	 * Called when we've reached the end of the HTTP response stream, to check
	 * for consistency.
	 */
	private void handleEndOfStream(InnerState state)
			throws StopRequestException {
		// A total of -1 means the length was never known, so any byte count is accepted. Otherwise
		// a short body fails the attempt, for example 900 bytes received of 1000 expected.
		boolean lengthMismatched = (state.mTotalBytes != -1)
				&& (state.mCurrentBytes != state.mTotalBytes);
		if (lengthMismatched) {
			throw new StopRequestException(Constant.StatusCode.STATUS_HTTP_DATA_ERROR, "closed socket before end of file");
		} else {
			doVerify(state);
		}
	}

	private void doVerify(InnerState state) throws StopRequestException {
		// Verification runs only when the task carries an MD5. The task is moved to MD5CHECK
		// before hashing, and the comparison ignores case, so upper- and lower-case hex digests
		// both match.
		if (!TextUtils.isEmpty(state.mMD5)) {
			String filePath = state.mFile;
			mEngine.onTaskStateChange(mTask, State.TaskState.MD5CHECK);
			String fileMD5 = MD5Util.getFileMD5(new File(filePath));
			if (!state.mMD5.equalsIgnoreCase(fileMD5)) {
				throw new StopRequestException(Constant.StatusCode.STATUS_FILE_MD5_ERROR, "downloaded file md5 check error, need re-download"
						+ ", stored md5 : " + state.mMD5 + ", culculated md5 : " + fileMD5
						+ ", current size : " + state.mCurrentBytes + ", total size : " + state.mTotalBytes
						+ ", file path : " + state.mFile);
			} else {
				Logger.d(TAG, "do md5 check success for " + filePath);
			}
		}
	}

	/**
	 * Add the request headers, including a Range header when resuming a
	 * download.
	 */
	private void addRequestHeaders(InnerState state, HttpURLConnection conn) {
		// Task headers are added first, so a User-Agent they supply is kept instead of the
		// default.
		addTaskHeaders(conn);

		/*
		 * Add a default UA if one wasn't explicitly specified.
		 */
		if (conn.getRequestProperty("User-Agent") == null) {
			conn.addRequestProperty("User-Agent", userAgent());
		}
		// Ask for uncompressed content.
		conn.setRequestProperty("Accept-Encoding", "identity");
		// Identity encoding keeps received bytes equal to stored bytes, so Content-Length and the
		// Range offset both refer to the file. The range is open-ended from mCurrentBytes: with
		// 4096 bytes on disk the request asks for bytes=4096-.
		if (state.mContinuingDownload) {
			if (state.mHeaderETag != null) {
				conn.addRequestProperty("If-Match", state.mHeaderETag);
			}
			if (DEBUG)
				Logger.d(TAG, "state.mCurrentBytes = " + state.mCurrentBytes);
			conn.addRequestProperty("Range", "bytes=" + state.mCurrentBytes
					+ "-");
		}
	}

	/**
	 * get user agent to be used to download.
	 */
	private String userAgent() {
		String userAgent = mTask.getUserAgent();
		// Only a null agent falls back to the default; an empty string is sent as it is.
		if (userAgent == null) {
			userAgent = Constant.DEFAULT_USER_AGENT;
		}
		return userAgent;
	}

	/**
	 * Read response headers and check that there is enough storage space.
	 */
	@SuppressLint("NewApi")
	private void readResponseHeaders(InnerState state, HttpURLConnection conn)
			throws StopRequestException {
		state.mContentDisposition = conn.getHeaderField("Content-Disposition");
		state.mContentLocation = conn.getHeaderField("Content-Location");

		state.mHeaderETag = conn.getHeaderField("ETag");

		String transferEncoding = conn.getHeaderField("Transfer-Encoding");
		// When Transfer-Encoding is present the body length is not given by Content-Length, so the
		// total is left unknown (-1).
		if (transferEncoding == null) {
			state.mTotalBytes = getHeaderFieldLong(conn, "Content-Length", -1);
		} else {
			Logger.i(TAG, "Ignoring Content-Length since Transfer-Encoding is also defined");
			state.mTotalBytes = -1;
		}
		// The space check needs a positive total. Whether the file sits on external storage
		// decides between SD card and internal free space.
		if (state.mTotalBytes > 0) {
			boolean externalStorage = DownloadStorageUtil
					.isExternalStorage(mContext, state.mFile);
			long availableBytes = externalStorage ? DownloadStorageUtil
					.findSdSpace() : DownloadStorageUtil.findInternalSpace();

			// The file must fit within 80% of free space. With 1,000,000 bytes free, a
			// 799,999-byte file passes and an 800,000-byte file stops the attempt.
			if (state.mTotalBytes >= availableBytes * 0.8) {
				throw new StopRequestException(
						Constant.StatusCode.STATUS_INSUFFICIENT_SPACE,
						"no sufficient space to storage downloaded file");
			}
		}
	}

	private static long getHeaderFieldLong(URLConnection conn, String field,
			long defaultValue) {
		try {
			// A missing header makes parseLong receive null, which, like a non-numeric value,
			// throws NumberFormatException and yields the default.
			return Long.parseLong(conn.getHeaderField(field));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

}
