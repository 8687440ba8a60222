package app.main.ui.joiner.util.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.joiner.grid.SoundFile;

/**
 * Draws a sound file's waveform, one pixel per MP3 frame, from the pixel offset on: the part
 * between the start and end markers in colour, the markers as lines, and the playback position.
 */
public class WaveformView extends View {
    public int start;
    public int end;
    public int offset;
    /** The playing pixel, or -1 when nothing plays. */
    public int playbackPos = -1;
    private SoundFile soundFile;
    private float density = 1f;
    private int[] gains;
    private int maxGain;
    private final Paint paint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        gains = soundFile.getFrameGains();
        maxGain = 0;
        for (int gain : gains) {
            maxGain = Math.max(maxGain, gain);
        }
        invalidate();
    }

    /** Scales the marker lines to the screen's density. */
    public void applyDensity(float density) {
        this.density = density;
    }

    /** The last pixel: the number of frames. */
    public int maxPos() {
        return soundFile.getNumFrames();
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * 1000.0 * soundFile.getSamplesPerFrame() / soundFile.getSampleRate() + 0.5);
    }

    public int millisecsToPixels(int millisecs) {
        return secondsToPixels(millisecs / 1000.0);
    }

    public void setParameters(int start, int end, int offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gains == null) {
            return;
        }
        float middle = getHeight() / 2f;
        paint.setStrokeWidth(1);
        for (int x = 0; x < getWidth() && x + offset < gains.length; x++) {
            int frame = x + offset;
            // A gain step is 1.5 dB: 40 steps below the loudest frame (60 dB) draw nothing.
            float height = gains[frame] == 0 ? 0 : Math.max(0, 1 - (maxGain - gains[frame]) / 40f) * middle;
            paint.setColor(frame >= start && frame < end ? Color.rgb(255, 160, 0) : Color.GRAY);
            canvas.drawLine(x, middle - height, x, middle + height, paint);
        }
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        canvas.drawLine(start - offset, 0, start - offset, getHeight(), paint);
        canvas.drawLine(end - offset, 0, end - offset, getHeight(), paint);
        if (playbackPos >= 0) {
            paint.setColor(Color.GREEN);
            canvas.drawLine(playbackPos - offset, 0, playbackPos - offset, getHeight(), paint);
        }
    }
}
