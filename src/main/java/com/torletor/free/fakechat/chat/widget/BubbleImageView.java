/*
 * Renders an image inside a chat-bubble outline. applyBubbleMask stretches a nine-patch drawn from
 * its first bitmap to a size derived from the second bitmap's aspect ratio, capped at a fraction
 * of the screen. It then draws the second bitmap with SRC_IN, so that bitmap shows only where the
 * bubble is opaque. The handler runs the same steps for message 1 and sets the result as the
 * view's image.
 */
package com.torletor.free.fakechat.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torletor.free.fakechat.StringDecoder;

public class BubbleImageView extends ImageView {

	/**
	 * Resource decoded as the nine-patch source in the handler.
	 */
	private int bubbleResId;
	private Bitmap bubbleMask;
	private Context context;

	public BubbleImageView(Context context) {
		super(context);
		this.context = context;
	}

	public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public BubbleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Runs on the handler's thread, so the decode and compositing happen there before
	 * setImageBitmap.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				Bitmap content = BitmapFactory.decodeResource(getResources(),
						bubbleResId);
				Bitmap resizedMask = applyBubbleMask(content, bubbleMask);
				setImageBitmap(resizedMask);
			}
		};
	};

	/**
	 * A quarter of the screen height, which caps portrait images.
	 */
	public int getBitmapHeight() {
		return getScreenHeight(context) / 4;
	}

	/**
	 * A third of the screen width, which caps landscape and square images.
	 */
	public int getBitmapWidth() {
		return getScreenWidth(context) / 3;
	}

	/**
	 * Example: a 400x200 mask on a 1080 px wide screen gives scale 2.0, width 360 and height 180.
	 * A 200x400 mask on a 1920 px tall screen gives height 480 and width 240. A zero height keeps
	 * 100x100.
	 */
	public Bitmap applyBubbleMask(Bitmap content, Bitmap mask) {
		int width = mask.getWidth();
		int height = mask.getHeight();
		int bubbleWidth = 100, bubbleHeight = 100;
		if (height != 0){
		    double scale = width * 1.0 / height;
		    if (width >= height) {
		        // width limited to a third of the screen
		        bubbleWidth = getBitmapWidth();
		        bubbleHeight = (int) (bubbleWidth / scale);
		    } else {
		        // height limited to a quarter of the screen
		        bubbleHeight = getBitmapHeight();
		        bubbleWidth = (int) (bubbleHeight * scale);
		    }
		}
		Bitmap bubble = Bitmap.createBitmap(bubbleWidth, bubbleHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bubble);
		Paint paint = new Paint();
		Rect dstRect = new Rect(0, 0, bubbleWidth, bubbleHeight);
		Rect maskRect = new Rect(0, 0, mask.getWidth(), mask.getHeight());
		paint.setAntiAlias(true);
		// content must carry nine-patch chunk data, as a bitmap decoded from a .9 resource does.
		NinePatch patch = new NinePatch(content, content.getNinePatchChunk(),
				null);
		patch.draw(canvas, dstRect);
		// SRC_IN keeps the source pixels only where the nine-patch already drawn is opaque.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(mask, maskRect, dstRect, paint);
		return bubble;
	}

	@SuppressWarnings("deprecation")
	public int getScreenWidth(Context context) {
		// The system service name is decoded when the method is called.
		WindowManager wm = (WindowManager) context
				.getSystemService(StringDecoder.decode("BA0EBQQE"));
		return wm.getDefaultDisplay().getWidth();
	}

	@SuppressWarnings("deprecation")
	public int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(StringDecoder.decode("BA0EBQQE"));
		return wm.getDefaultDisplay().getHeight();
	}

}
