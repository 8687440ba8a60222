package app.joiner.grid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

/**
 * An MP3 file (MPEG-1, MPEG-2 or MPEG-2.5 layer III) read frame by frame: where each frame lies,
 * and a gain per frame (the largest global_gain of its side info) for drawing the waveform. One
 * frame is the unit of the waveform and of cutting: writeFile copies whole frames.
 */
public class SoundFile {

    /** Told the share of the file read so far; returning false stops the reading. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    // Layer III bitrates in kbit/s by bitrate index: MPEG-1, then MPEG-2 and 2.5.
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    // MPEG-1 sample rates by index; MPEG-2 has half of each, MPEG-2.5 a quarter.
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    private byte[] data;
    private int numFrames;
    private int[] frameOffsets = new int[1024];
    private int[] frameLengths = new int[1024];
    private int[] frameGains = new int[1024];
    private int sampleRate;
    private int samplesPerFrame;
    private long frameBytes;

    /**
     * Reads the file at path. Null when it is not an MP3 file or holds no frame. A listener that
     * cancels leaves the frames read until then.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        if (!path.toLowerCase(Locale.ENGLISH).endsWith(".mp3")) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.read(Files.readAllBytes(new File(path).toPath()), listener);
        return soundFile.numFrames == 0 ? null : soundFile;
    }

    private void read(byte[] bytes, ProgressListener listener) {
        data = bytes;
        int pos = 0;
        // An ID3v2 tag: "ID3", version (2 bytes), flags, then its size in four 7-bit bytes; a
        // footer (flag 0x10) adds 10 more bytes.
        if (bytes.length >= 10 && bytes[0] == 'I' && bytes[1] == 'D' && bytes[2] == '3') {
            pos = 10 + ((bytes[6] & 0x7F) << 21 | (bytes[7] & 0x7F) << 14 | (bytes[8] & 0x7F) << 7 | (bytes[9] & 0x7F))
                    + ((bytes[5] & 0x10) != 0 ? 10 : 0);
        }
        int firstHeader = 0;
        while (pos + 4 <= bytes.length) {
            int header = (bytes[pos] & 0xFF) << 24 | (bytes[pos + 1] & 0xFF) << 16 | (bytes[pos + 2] & 0xFF) << 8 | (bytes[pos + 3] & 0xFF);
            int length = frameLength(header);
            // Later frames must keep the first one's version, layer and sample rate; anything
            // else is not a frame, and the search for the next one goes on byte by byte.
            if (length == 0 || pos + length > bytes.length || (numFrames > 0 && (header & 0xFFFE0C00) != firstHeader)) {
                pos++;
                continue;
            }
            boolean mpeg1 = (header >>> 19 & 3) == 3;
            boolean mono = (header >>> 6 & 3) == 3;
            int sideInfo = pos + ((header & 0x10000) == 0 ? 6 : 4); // after the CRC, when there is one
            int sideInfoSize = mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17);
            if (numFrames == 0) {
                // The first frame may be an encoder's info frame (Xing, Info or VBRI): no sound,
                // and its frame count would be wrong for any part of the file.
                if (tagAt(bytes, pos + 4 + sideInfoSize, "Xing") || tagAt(bytes, pos + 4 + sideInfoSize, "Info")
                        || tagAt(bytes, pos + 36, "VBRI")) {
                    pos += length;
                    continue;
                }
                firstHeader = header & 0xFFFE0C00;
                sampleRate = SAMPLE_RATES[header >>> 10 & 3] >> (mpeg1 ? 0 : (header >>> 19 & 3) == 2 ? 1 : 2);
                samplesPerFrame = mpeg1 ? 1152 : 576;
            }
            addFrame(pos, length, gain(bytes, sideInfo, mpeg1, mono));
            pos += length;
            if (listener != null && !listener.reportProgress((double) pos / bytes.length)) {
                break;
            }
        }
    }

    /** The length in bytes of a layer III frame with this header; 0 for no such frame. */
    private static int frameLength(int header) {
        int version = header >>> 19 & 3;    // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5, 1: reserved
        int layer = header >>> 17 & 3;      // 1: layer III
        int bitrateIndex = header >>> 12 & 15;
        int rateIndex = header >>> 10 & 3;
        if ((header >>> 21) != 0x7FF || version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        int rate = SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int kbps = (version == 3 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex];
        // samples per frame / 8 bits: 1152 / 8 = 144 bytes (MPEG-1) or 72, per bit/s per Hz.
        return (version == 3 ? 144000 : 72000) * kbps / rate + (header >>> 9 & 1);
    }

    /**
     * The largest global_gain of the frame's granules and channels that hold coded data (an empty
     * part2_3_length is silence: 0). Side info: main_data_begin (9 bits MPEG-1, 8 MPEG-2), private
     * bits, scfsi (MPEG-1, 4 per channel), then per granule and channel a block of 59 (63) bits:
     * part2_3_length (12), big_values (9), global_gain (8) ...
     */
    private static int gain(byte[] bytes, int sideInfo, boolean mpeg1, boolean mono) {
        int channels = mono ? 1 : 2;
        int first = mpeg1 ? 9 + (mono ? 5 : 3) + 4 * channels : 8 + channels;
        int blockBits = mpeg1 ? 59 : 63;
        int max = 0;
        for (int block = 0; block < (mpeg1 ? 2 : 1) * channels; block++) {
            int at = first + block * blockBits;
            if (bits(bytes, sideInfo, at, 12) > 0) {
                max = Math.max(max, bits(bytes, sideInfo, at + 21, 8));
            }
        }
        return max;
    }

    private static int bits(byte[] bytes, int start, int bit, int count) {
        int value = 0;
        for (int i = bit; i < bit + count; i++) {
            value = value << 1 | (bytes[start + (i >> 3)] >> (7 - (i & 7)) & 1);
        }
        return value;
    }

    private static boolean tagAt(byte[] bytes, int pos, String tag) {
        return pos + 4 <= bytes.length && new String(bytes, pos, 4, java.nio.charset.StandardCharsets.ISO_8859_1).equals(tag);
    }

    private void addFrame(int offset, int length, int gain) {
        if (numFrames == frameOffsets.length) {
            frameOffsets = Arrays.copyOf(frameOffsets, numFrames * 2);
            frameLengths = Arrays.copyOf(frameLengths, numFrames * 2);
            frameGains = Arrays.copyOf(frameGains, numFrames * 2);
        }
        frameOffsets[numFrames] = offset;
        frameLengths[numFrames] = length;
        frameGains[numFrames] = gain;
        frameBytes += length;
        numFrames++;
    }

    public int getNumFrames() {
        return numFrames;
    }

    /** One gain per frame (0..255). */
    public int[] getFrameGains() {
        return Arrays.copyOf(frameGains, numFrames);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /** The frames' bits per second of sound, in kbit/s. */
    public int getAvgBitrateKbps() {
        return (int) (frameBytes * 8L * sampleRate / ((long) numFrames * samplesPerFrame * 1000));
    }

    /** Writes numFrames frames from startFrame on (as far as the file goes) as an MP3 file. */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            for (int i = Math.max(startFrame, 0); i < Math.min(startFrame + numFrames, this.numFrames); i++) {
                out.write(data, frameOffsets[i], frameLengths[i]);
            }
        }
    }
}
