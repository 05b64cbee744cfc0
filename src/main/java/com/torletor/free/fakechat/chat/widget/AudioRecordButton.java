/*
 * Hold-to-record voice button. A long press starts the AudioRecorder, and its onRecordStart
 * callback posts message 272, which shows the dialog and starts a timer thread. That thread adds
 * 0.1 s every 100 ms and asks recordHandler to refresh the volume icon. Release decides the
 * result: under 0.6 s is deleted, a release in state 2 reports the file, and a release in state 3
 * (finger moved outside) discards it. Reaching 60 s ends recording through message 275.
 * isRecording and recordSeconds are volatile because the timer thread and the main thread both
 * write them.
 */
package com.torletor.free.fakechat.chat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.torletor.free.fakechat.R;
import com.torletor.free.fakechat.chat.media.AudioRecorder;
import com.torletor.free.fakechat.chat.media.FileUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class AudioRecordButton extends Button implements
		AudioRecorder.RecordStartListener {

	/**
	 * onStart runs at the long press, before recording begins. onRecordFinished receives a
	 * duration and a path only when the output file exists.
	 */
	public interface AudioRecordListener {
		void onStart();

		void onRecordFinished(float recordTime, String filePath);
	}

	/**
	 * 1 is idle, 2 is pressed inside the button, 3 is dragged outside so that release cancels.
	 */
	private int state = 1;
	private volatile boolean isRecording = false;
	/**
	 * Becomes true only through the long press, which lets ACTION_UP tell a short tap from a
	 * recording.
	 */
	private boolean recordStarted;
	private volatile float recordSeconds = 0.0f;
	private AudioRecordListener finishListener;
	private String saveDir = FileUtils.appDir;
	/**
	 * Handles code -4, posted here when the output file is missing and also available to the
	 * recorder through setHandler. It warns the user, deletes the file and resets.
	 */
	private Handler errorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -4) { // 录音发生错误
				Toast.makeText(getContext(),
						getContext().getString(R.string.error_recording_audio),
						Toast.LENGTH_SHORT).show();
				recordingDialog.dismiss();
				audioRecorder.deleteRecording();
				reset();
			}
		}
	};
	/**
	 * The loop ends when isRecording goes false. After about 600 ticks the count reaches 60, which
	 * is clamped to exactly 60 before 275 is posted.
	 */
	private Runnable timerRunnable = new Runnable() {
		public void run() {
			while (isRecording) {
				try {
					Thread.sleep(100);
					recordSeconds += 0.1f;
					recordHandler.sendEmptyMessage(273);
					if (recordSeconds >= 60f) { // 已超过60秒，录音结束
						recordSeconds = 60f;
						recordHandler.sendEmptyMessage(275);
						isRecording = false;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Codes: 272 starts the timer, 273 refreshes the volume icon, 275 ends on timeout, and 274
	 * closes the dialog after a delay.
	 */
	private Handler recordHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 272:
				// If the finger was lifted before the recorder reported a start, no dialog or
				// timer is started.
				if (touchPressed) {
					recordSeconds = 0.0f;
					recordingDialog.show();
					isRecording = true;
					new Thread(timerRunnable).start();
				}
				break;
			case 273:
				recordingDialog.setIcon(audioRecorder.getVolume(3));
				break;
			case 275:// 录音时间过长
				recordingDialog.showTooLong();
				// Leaves the too-long notice up for 1.3 s before 274 dismisses it.
				recordHandler.sendEmptyMessageDelayed(274, 1300);
				audioRecorder.stop();
				if (finishListener != null) {
                    File audioFile = new File(audioRecorder.getOutputPath());
                    if (FileUtils.fileExists(audioFile)) {
                        finishListener.onRecordFinished(recordSeconds,
                                audioRecorder.getOutputPath());
                    } else {
                        errorHandler.sendEmptyMessage(-4);
                    }
				}
                isRecording = false;
				// reset clears recordStarted, so the later ACTION_UP takes the early-return branch
				// and reports nothing twice.
				reset();
				break;
			case 274:
				isRecording = false;
				recordingDialog.dismiss();
				break;
			}
		};
	};
	private boolean touchPressed = false;
	private LoadingDialog recordingDialog ;
	private AudioRecorder audioRecorder;

	public AudioRecordButton(Context context) {
		this(context, null);
	}

	public AudioRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		recordingDialog = new LoadingDialog(getContext());
		try {
			FileUtils.createDirectory(FileUtils.appDir);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The recorder calls back into this button through the listener and the error handler set
		// next.
		audioRecorder = AudioRecorder.getInstance(FileUtils.appDir);
		audioRecorder.setListener(this);
		audioRecorder.setHandler(errorHandler);

		setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				try {
					FileUtils.createDirectory(saveDir);
				} catch (IOException e) {
					e.printStackTrace();
				}
				audioRecorder.setDirectory(saveDir);
				// finishListener is not null-checked here, so it must be set before any long
				// press.
				finishListener.onStart();
				recordStarted = true;
				audioRecorder.start();
				return false;
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The button switches to state 2 on touch, even before recording begins.
			touchPressed = true;
			setState(2);
			break;
		case MotionEvent.ACTION_MOVE:
			if (isRecording) {
				// Vertical drags get 50 px of slack and horizontal drags get none. For a 100 px
				// tall button, y from -50 to 150 counts as inside.
				if (isOutOfBounds(x, y)) {
					setState(3);
				} else
					setState(2);
			}
			break;
		case MotionEvent.ACTION_UP:
			touchPressed = false;
			// A tap released before the long press fired only restores the idle look.
			if (!recordStarted) {
				reset();
				return super.onTouchEvent(event);
			}
			// This covers a timer that never started as well as a recording under 0.6 s. The file
			// is deleted and the notice stays up for 1.3 s.
			if (!isRecording || recordSeconds < 0.6f) { // 录音时间过短
				recordingDialog.showTooShort();
                audioRecorder.deleteRecording();
				recordHandler.sendEmptyMessageDelayed(274, 1300);
			} else if (state == 2) {
				recordingDialog.dismiss();
				audioRecorder.stop();
				if (finishListener != null) {
					// Rounds the float to one decimal, half up, so an accumulated 3.2999999 is
					// reported as 3.3.
					BigDecimal exactSeconds = new BigDecimal(recordSeconds);
					float seconds = exactSeconds.setScale(1, BigDecimal.ROUND_HALF_UP)
							.floatValue();
					File audioFile = new File(audioRecorder.getOutputPath());
					if (FileUtils.fileExists(audioFile)) {
						finishListener.onRecordFinished(seconds,
								audioRecorder.getOutputPath());
					} else {
						errorHandler.sendEmptyMessage(-4);
					}
				}
			} else if (state == 3) { // 放弃录音
				audioRecorder.deleteRecording();
				recordingDialog.dismiss();
			}
			isRecording = false;
			reset();
			break;
		case MotionEvent.ACTION_CANCEL:
			touchPressed = false;
			// A recording is discarded only if one was begun.
			if (recordStarted) {
				audioRecorder.deleteRecording();
				recordingDialog.dismiss();
			}
			reset();
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setAudioFinishRecorderListener(AudioRecordListener listener) {
		finishListener = listener;
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}

	/**
	 * Returns to idle. setState(1) changes the look only if the state is not already 1.
	 */
	private void reset() {
		isRecording = false;
		setState(1);
		recordStarted = false;
		recordSeconds = 0;
	}

	@Override
	public void onRecordStart() {
		// Passes the start to recordHandler so that the dialog and timer start on that handler's
		// thread.
		recordHandler.sendEmptyMessage(272);
	}

	@Override
	public boolean onPreDraw() {
		return false;
	}

	private boolean isOutOfBounds(int x, int y) {
		return (x < 0) || (x > getWidth()) || (y < -50)
				|| (y > getHeight() + 50);
	}

	private void setState(int state) {
		// The early return keeps the recording dialog from being re-shown on every ACTION_MOVE.
		if (this.state == state)
			return;
		this.state = state;
		switch (this.state) {
		case 1:
			setBackgroundResource(R.drawable.btn_recorder_normal);
			setText(R.string.str_recorder_normal);
			break;
		case 2:
			setBackgroundResource(R.drawable.btn_recorder_recording);
			setText(R.string.str_recorder_recording);
			if (isRecording) {
				recordingDialog.showRecording();
			}
			break;
		case 3:
			setBackgroundResource(R.drawable.btn_recorder_recording);
			setText(R.string.str_recorder_want_cancel);
			recordingDialog.showWantCancel();
			break;
		}
	}
}
