/*
 * Downloads one URL to a local file while tracking throughput in kilobytes per second.
 * setSourceAndTarget must be called first: it sets the URL and the file and resets both speeds.
 * call() delegates to download(), so the object can be submitted as a Callable. download streams
 * through the instance's buffer and updates currentSpeed after each sample of at least
 * minSampleBytes. It sets averageSpeed only once the stream has ended without an exception.
 */
package com.lanritia.android.hyt.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class FileDownloader  implements Callable {

    private URL url;
    private File targetFile;
    private float averageSpeed;
    private float currentSpeed;
    
    /**
     * 30 s is allowed for connecting, and the read timeout is 1,000,000 ms; both are protected so
     * subclasses can change them.
     */
    protected int connectTimeout = 30*1000;
    protected int readTimeout = 1000*1000;
    protected int minSampleBytes = 500; 
    protected byte[] buffer = new byte[8192];
    
    /** 
     * Defining Callable 
     * */
    @Override
    public Object call() throws Exception {
        return download();
    }
    
    /**
     * @param url file uri
     * @param file target file
     */
    public void setSourceAndTarget(URL url, File file) {
        this.url = url;
        this.targetFile = file;
        this.averageSpeed = 0;
        this.currentSpeed = 0;
    }
    
    public URL getUrl() {
        return this.url;
    }
    
    public File getFile() {
        return this.targetFile;
    }
    
    /**
     * @return the average download speed in Kb/s
     */
    public float getAverageSpeed() {
        return averageSpeed;
    }
    
    /**
     * @return the current download speed in Kb/s
     */
    public float getCurrentSpeed() {
        return currentSpeed;
    }
    
    public File download() throws Exception {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        InputStream in = null;
        OutputStream out = null;
        try {
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.connect();
            in = connection.getInputStream();
            out = new FileOutputStream(targetFile);
            readLoop:
            while (true) {
                int sampleBytes = 0;
                long sampleStart = stopWatch.getTime();
                // Each inner pass keeps reading until at least minSampleBytes have arrived and the
                // stopwatch has moved past sampleStart, so the divisor for currentSpeed is never
                // zero.
                do {
                    // record time and read some bytes using buffer
                    stopWatch.split();
                    int bytesRead = in.read(buffer);
                    if (bytesRead == -1) {
                        // End of stream leaves both loops, so the last partial sample does not
                        // update currentSpeed.
                        break readLoop;
                    }
                    out.write(buffer, 0, bytesRead);
                    sampleBytes += bytesRead;
                } while (sampleBytes < minSampleBytes || stopWatch.getTime() == sampleStart); // make the minimum sampling length
                // update current download speed
                currentSpeed = speedKbps(sampleBytes, stopWatch.getTime() - sampleStart);
            }
        }catch (IOException ex) {
            //delete the partial file
            targetFile.delete();
            // After an IOException the partial file is deleted before the exception is rethrown;
            // other exception types leave the file in place.
            throw ex;
        } finally {
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {}
            } 
            if (out != null){
                try {
                    // Errors from flushing or closing are ignored, so a successful read loop still
                    // returns the file.
                    out.flush();
                    out.close();
                } catch (IOException e) {}
            }   
        }
        stopWatch.stop();
        // averageSpeed is the file's size on disk divided by the total elapsed time.
        averageSpeed = speedKbps(targetFile.length(), stopWatch.getTime());
        return targetFile;
    }
    
    // the speed in kb per second
    private static float speedKbps(long bytes, long milliseconds) {
        // Example: 2048 bytes in 500 ms gives (2048/1024)/(500/1000) = 4.0 KB/s.
        return ((float) bytes / 1024f) / ((float) milliseconds / 1000f);
    }
}
