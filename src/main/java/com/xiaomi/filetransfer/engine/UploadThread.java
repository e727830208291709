/*
 * Performs one upload attempt as a multipart/form-data POST of the task's file. executeTransfer
 * opens the connection, sets the headers and calls transferData, which writes the boundary,
 * streams the file and then reads the response. Progress and speed go into the shared InnerState,
 * and the engine syncs them after every buffer, which is where a pending pause or stop aborts the
 * upload. Stream and connection failures become StopRequestException with STATUS_HTTP_DATA_ERROR;
 * a file that cannot be opened gives STATUS_FILE_ERROR.
 */
package com.xiaomi.filetransfer.engine;

import android.content.Context;

import com.xiaomi.filetransfer.core.Constant;
import com.xiaomi.filetransfer.core.StopRequestException;
import com.xiaomi.filetransfer.core.Task;
import com.xiaomi.filetransfer.utils.IOUtils;
import com.xiaomi.filetransfer.utils.Logger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class UploadThread extends EngineThread {

	public UploadThread(Context context, Task task, RealEngine engine) {
        super(context, task, engine);
    }

    @Override
    public void executeTransfer(InnerState innerState) throws StopRequestException {
    	// The speed sample starts before connecting, so connection setup counts toward the
    	// measured time.
    	innerState.mSpeedSampleStart = System.currentTimeMillis();
    	
    	// post method 
    	HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) innerState.mUrl.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			
			String boundary = "========xiaomifiletransferlibrary"; 
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);
			addTaskHeaders(conn);
			
			// The body is written first; an error code then fails reading the response.
			transferData(innerState, conn, boundary);
			int responseCode = conn.getResponseCode();
			if (SchedulerEngine.DEBUG) Logger.d(SchedulerEngine.TAG, "response code is:" + responseCode);
		} catch (StopRequestException e) {
			// pause, stop and an unreadable file keep their own status
			throw e;
		} catch (Exception e) {	
	   		e.printStackTrace();
	   		throw new StopRequestException(Constant.StatusCode.STATUS_HTTP_DATA_ERROR, e);
		} finally{
			if(conn != null) {
				// Runs for success and every failure, so the connection is released in each case.
				conn.disconnect();
			}
		}	
    }
    
	private void transferData(InnerState innerState, HttpURLConnection conn, String boundary) throws StopRequestException {
		OutputStream out = null;
   		DataInputStream in = null;
   		try {
   			out = new DataOutputStream(conn.getOutputStream());
   			File file = new File(innerState.mFile);   			
   			// The opening boundary and part header are written before the file is opened.
   			out.write(new String("--"+boundary+"\r\nContent-Type:application/octet-stream\r\n\r\n").getBytes());
   			try {
   				in = new DataInputStream(new FileInputStream(file));
   			} catch (IOException e) {
   				e.printStackTrace();
   				throw new StopRequestException(Constant.StatusCode.STATUS_FILE_ERROR, e);
   			}
   			byte[] buffer = new byte[Constant.BUFFER_SIZE];
   			int bytes =0;
   			while ((bytes = in.read(buffer)) != -1) {
   				out.write(buffer, 0, bytes);
   				// Adds to the existing byte count instead of resetting it.
   				innerState.mCurrentBytes += bytes;
   				innerState.mSpeedSampleBytes += bytes;
   				// Whole seconds only, so no speed is computed during the first second. For
   				// example, 204800 bytes after 2 s gives 100 KB/s.
   				long spendSeconds = (System.currentTimeMillis() - innerState.mSpeedSampleStart) / 1000;
   				if(spendSeconds > 0) {
   					innerState.mSpeed = (float)innerState.mSpeedSampleBytes/1024/spendSeconds;
   				}
   				
   				// Stores the progress and can throw StopRequestException for a pending pause or
   				// stop, which ends the upload part way through the file.
   				mEngine.syncTaskState(innerState, mTask);
   			}
   			
   			// A CRLF closes the file part before the closing boundary.
   			out.write(new String("\r\n").getBytes());
   			in.close();
   			in = null;

   			out.write(new String("\r\n--"+boundary+"--\r\n").getBytes());
   			out.flush();
   			out.close();
   			out = null;
   			
   			// read the whole response
   			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
            }
   		} catch (IOException e) {
   			e.printStackTrace();
   			throw new StopRequestException(Constant.StatusCode.STATUS_HTTP_DATA_ERROR, e);
   	    }finally {
   	    	// Closes any stream that an exception left open; streams already closed were set to
   	    	// null, so they are not closed twice.
   	    	IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
   	    }
	}
    
}
