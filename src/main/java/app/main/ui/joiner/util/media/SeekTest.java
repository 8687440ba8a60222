package app.main.ui.joiner.util.media;

/**
 * What the seek test (SeekTestThread) plays and the times it measures.
 */
public class SeekTest {
    /**
     * One silent MP3 frame: MPEG-1 layer III, 32 kbit/s, 44100 Hz, mono, no CRC, so
     * 144 * 32000 / 44100 = 104 bytes; side info all zero (no coded data, so silence).
     */
    public static final byte[] silenceFrame = new byte[104];

    static {
        silenceFrame[0] = (byte) 0xFF;
        silenceFrame[1] = (byte) 0xFB;
        silenceFrame[2] = (byte) 0x10;
        silenceFrame[3] = (byte) 0xC4;
    }

    public static long startTime;
    public static long completionTime;
}
