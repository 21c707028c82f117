/*
 * Holds shared capture settings (microphone, 44100 Hz, stereo, 16-bit PCM) and checks whether
 * recording works by starting a real AudioRecord with them. Each check overwrites the static
 * bufferSize with the platform minimum for these settings.
 */
package com.lanritia.android.hyt.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordConfig
{
    // 音频源  
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    // 录音的采样频率     
    public static int sampleRate = 44100;
    // 录音的声道，双声道     
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    // 量化的精度      
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Stays 0 until isRecordingAvailable runs.
     */
    public static int bufferSize = 0;
    
    public static boolean isRecordingAvailable(Context context)
    {
        bufferSize = 0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        boolean isGranted = false;
        try
        {
            // Starting capture is the test itself: on denied permission or a busy microphone the
            // call throws or leaves the recorder idle, and the exception is swallowed so the state
            // check below decides.
            audioRecord.startRecording();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        // 根据开始录音判断是否有录音权限
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
        {
        } else
        {
            isGranted = true;
        }
        if (!isGranted)
        {
        	return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }
}
