// Stand-in for android-gif-drawable's GifDrawable: its decoder is native Android code that no JVM
// loads. It fills its bounds with the GIF's first palette colour and reads the frame delays from the
// file's blocks, so getDuration() is the animation's real length.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class GifDrawable extends Drawable {
    private final int color;
    private final int duration;

    public GifDrawable(byte[] gif) {
        boolean palette = (gif[10] & 0x80) != 0;
        color = palette ? Color.rgb(gif[13] & 0xff, gif[14] & 0xff, gif[15] & 0xff) : Color.GRAY;
        int pos = 13 + (palette ? 3 << ((gif[10] & 7) + 1) : 0);
        int delays = 0;
        while (pos < gif.length && gif[pos] != 0x3B) {
            if (gif[pos] == 0x21) { // extension: label, then sub-blocks
                if ((gif[pos + 1] & 0xff) == 0xF9) {
                    delays += (gif[pos + 4] & 0xff) | (gif[pos + 5] & 0xff) << 8;
                }
                pos = skipBlocks(gif, pos + 2);
            } else { // image: descriptor, local palette, LZW code size, sub-blocks
                int packed = gif[pos + 9];
                pos += 10 + ((packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0);
                pos = skipBlocks(gif, pos + 1);
            }
        }
        duration = delays * 10;
    }

    private static int skipBlocks(byte[] gif, int pos) {
        while (gif[pos] != 0) {
            pos += (gif[pos] & 0xff) + 1;
        }
        return pos + 1;
    }

    /** Milliseconds: the sum of the frames' delays. */
    public int getDuration() {
        return duration;
    }

    /** Nothing to animate: the stand-in shows one plain frame. */
    public void start() {
    }

    /** The loop count; one plain frame loops the same either way. */
    public void setLoopCount(int loopCount) {
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
