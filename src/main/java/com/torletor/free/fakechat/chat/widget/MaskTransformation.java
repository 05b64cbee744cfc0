/*
 * A Glide BitmapTransformation that center-crops a bitmap to a screen-derived size and clips it to
 * the shape of a drawable mask. transform picks the output size from the source aspect ratio and
 * crops into a pooled bitmap. It then draws the mask and paints the crop over it with SRC_IN, so
 * only pixels under the mask's opaque parts remain. getId joins a prefix with the mask resource
 * id, so cached results for different masks stay apart.
 */
package com.torletor.free.fakechat.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.torletor.free.fakechat.StringDecoder;

public class MaskTransformation extends BitmapTransformation {

    private int maskResId;
    private Paint paint;
    private Context context;

    public MaskTransformation(Context context, int maskResId) {
        super(context);
        this.context = context;
        this.maskResId = maskResId;
        paint = new Paint();
        // SRC_IN keeps the image's pixels only where the mask already has alpha, scaled by that
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Drawable maskDrawable = ContextCompat.getDrawable(context, maskResId);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The 100 x 100 size is the fallback for a zero-height source, which also avoids dividing
        // by zero.
        int newWidth = 100;
        int newHeight = 100;
        if (height != 0) {
            double aspectRatio = width * 1.0 / height;
            // A portrait source gets a quarter of the screen height and a landscape or square one
            // a third of the width. For example, 600 x 1200 on a 1080 x 1920 screen gives height
            // 480 and width 240.
            if (width < height) {
                newHeight = getTargetHeight();
                newWidth = (int) (newHeight * aspectRatio);
            } else {
                newWidth = getTargetWidth();
                newHeight = (int) (newWidth / aspectRatio);
            }
        }

        // getConfig can return null, so ARGB_8888 is used then.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;

        Bitmap destBmp = pool.get(newWidth, newHeight, config);
        Bitmap croppedBmp = TransformationUtils.centerCrop(destBmp, bitmap, newWidth, newHeight);

        // If centerCrop made its own bitmap, the unused pooled one is handed back, or recycled if
        // the pool refuses it.
        if (destBmp != null && destBmp != croppedBmp) {
            if (!pool.put(destBmp)) {
                destBmp.recycle();
            }
        }

        // ARGB_8888 keeps the alpha channel that the mask needs.
        Bitmap bitmapResult = Bitmap.createBitmap(newWidth, newHeight,
                Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(bitmapResult);
        maskDrawable.setBounds(0, 0, newWidth, newHeight);
        maskDrawable.draw(maskCanvas);

        // Composites the two source bitmaps together according to the transformation in PorterDuff document.
        maskCanvas.drawBitmap(croppedBmp, 0, 0, paint);
        return bitmapResult;
    }

    @Override
    public String getId() {
        return StringDecoder.decode("") + maskResId;
    }

    /**
     * Screen size is read from the default display on every call.
     */
    public int getTargetWidth() {
        return getScreenWidth(context) / 3;
    }

    public int getTargetHeight() {
        return getScreenHeight(context) / 4;
    }

    @SuppressWarnings("deprecation")
    public int getScreenWidth(Context context) {
        WindowManager wm = context.getSystemService(WindowManager.class);
        return wm.getDefaultDisplay().getWidth();
    }

    @SuppressWarnings("deprecation")
    public int getScreenHeight(Context context) {
        WindowManager wm = context.getSystemService(WindowManager.class);
        return wm.getDefaultDisplay().getHeight();
    }
}
