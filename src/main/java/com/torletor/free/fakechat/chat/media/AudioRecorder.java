/*
 * Records microphone audio to a uniquely named file in one process-wide instance and reports the
 * level while recording. start builds a fresh MediaRecorder and sets recording only once it runs;
 * stop releases it. getVolume scales the current amplitude and, over the first samples, checks
 * whether the input never changes. Failures send empty message -4 to the handler when one is set.
 */
package com.torletor.free.fakechat.chat.media;

import android.media.MediaRecorder;
import android.os.Handler;

import com.torletor.free.fakechat.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AudioRecorder {
    private MediaRecorder recorder;
    private boolean recording;
    private Handler handler;

    private int[] amplitudes = new int[10];
    private int sampleCount = 0;
    private boolean silent = true;

    private String directory;
    private String outputPath;

    private static AudioRecorder instance;

    public interface RecordStartListener{
        void onRecordStart();
    }

    public RecordStartListener listener;

    private AudioRecorder(String directory) {
        this.directory = directory;
    }

    /**
     * The directory only takes effect on the first call. Later calls return the existing instance
     * and ignore the argument; setDirectory changes it.
     */
    public static AudioRecorder getInstance(String directory){
        if(instance == null){
            synchronized (AudioRecorder.class) {
                if(instance == null) {
                    instance = new AudioRecorder(directory);
                }
            }
        }

        return instance;
    }

    private String generateFileName() {
        String uuid = UUID.randomUUID().toString();

        return uuid + StringDecoder.decode("");
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        try {
            // Resetting these before anything can fail means getVolume returns 1 and silence
            // detection restarts even when setup throws.
            recording = false;
            silent = true;
            sampleCount = 0;

            File directory = new File(this.directory);
            if(!directory.exists()) {
                directory.mkdirs();
            }

            String fileName = generateFileName();

            File outputFile = new File(directory, fileName);

            // The path is stored before the recorder is built, so getOutputPath and
            // deleteRecording see it even when prepare or start fails.
            outputPath = outputFile.getAbsolutePath();

            recorder = new MediaRecorder();

            recorder.setOutputFile(outputFile.getAbsolutePath());
            // MediaRecorder needs source, then format, then encoder in this order, and prepare
            // before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            recorder.prepare();
            recorder.start();
            if (listener != null) {
                listener.onRecordStart();
            }
            // Set only after start and the listener callback return, so a getVolume call made
            // inside onRecordStart still returns 1.
            recording = true;
        } catch (IOException e) {
            e.printStackTrace();
            // 发送无法录音的失败消息
            if(handler != null) {
                handler.sendEmptyMessage(-4);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // 发送无法录音的失败消息
            if(handler != null) {
                handler.sendEmptyMessage(-4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 发送无法录音的失败消息
            if(handler != null) {
                handler.sendEmptyMessage(-4);
            }
        }
    }

    public void stop() {
        if(recorder != null) {
            recording = false;
            try {
                // stop can throw, for example when no audio was captured. Catching it lets release
                // still run and the field be cleared.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    public void setListener(RecordStartListener listener) {
        this.listener = listener;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public int getVolume(int maxLevel) {
        if(recording) {
            try {
                int amplitude = recorder.getMaxAmplitude();

                // While silent, the first ten calls store amplitudes and the next call compares
                // them. Ten equal values send -4 and start a new batch of ten. Any difference ends
                // the check for the rest of this recording. The amplitude read on the comparing
                // call is not stored.
                if(silent) {
                    if(sampleCount >= 10) {
                        Set<Integer> set = new HashSet<>();

                        for(int i = 0;i < sampleCount;i++) {
                            set.add(amplitudes[i]);
                        }

                        if(set.size() == 1) {
                            if(handler != null) {
                                handler.sendEmptyMessage(-4);
                            }

                            sampleCount = 0;
                            amplitudes = null;
                            amplitudes = new int[10];
                        } else {
                            silent = false;
                        }
                    } else {
                        amplitudes[sampleCount] = amplitude;
                        sampleCount++;
                    }
                }

                // getMaxAmplitude returns at most 32767. With maxLevel 7, 32767 gives 229369 /
                // 32768 = 6, plus 1 is 7, while silence gives 1, so results run from 1 to
                // maxLevel.
                int volume = maxLevel * amplitude / 32768;
                return volume + 1;

            } catch (Exception e) {
                // 发生错误，发送录音结束的错误消息
                if(handler != null){
                    handler.sendEmptyMessage(-4);
                }
            }
        }
        return 1;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void deleteRecording() {
        // Stops first so the file is no longer being written, then deletes it and clears the path;
        // with no path set, only the stop happens.
        stop();
        if (outputPath != null) {
            File file = new File(outputPath);
            file.delete();
            outputPath = null;
        }
    }
}
