/*
 * Stand-in for the RxFFmpeg library's invoker: runs this machine's own ffmpeg (Debian's) with the
 * given arguments, stdin closed, off the calling thread. Progress comes from ffmpeg's own output
 * (the first "Duration:" and each "time="); every callback reaches the subscriber on the main
 * thread.
 */
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** The first argument is the program's name, "ffmpeg", as the library takes it. */
    public Command runCommandRxJava(String[] commands) {
        // Returns a plain Command instead of the library's Flowable, so subscribe(subscriber) is
        // the only thing a caller can do with it, and no process starts until that call.
        return new Command(commands);
    }

    /** One prepared run; subscribe(subscriber) starts it. */
    public static class Command {
        private final String[] commands;

        Command(String[] commands) {
            this.commands = commands;
        }

        public void subscribe(RxFFmpegSubscriber subscriber) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> run(subscriber, main), "ffmpeg").start();
        }

        /**
         * Nothing in this stub ever calls onCancel, and a started process can't be stopped. The
         * library instead offers exit() to cancel a run.
         */
        private void run(RxFFmpegSubscriber subscriber, Handler main) {
            List<String> args = new ArrayList<>(Arrays.asList(commands));
            args.set(0, "ffmpeg");
            args.add(1, "-nostdin");
            List<String> tail = new ArrayList<>();
            try {
                Process process = new ProcessBuilder(args).redirectErrorStream(true)
                        .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
                long durationMs = 0;
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    String text = line.toString();
                    line.setLength(0);
                    Matcher d = DURATION.matcher(text);
                    if (durationMs == 0 && d.find()) {
                        durationMs = millis(d);
                    }
                    Matcher t = TIME.matcher(text);
                    if (t.find()) {
                        long timeMs = millis(t);
                        int percent = durationMs > 0 ? (int) Math.min(100, timeMs * 100 / durationMs) : 0;
                        main.post(() -> subscriber.onProgress(percent, timeMs));
                    }
                    tail.add(text);
                    if (tail.size() > 20) {
                        tail.remove(0);
                    }
                }
                if (process.waitFor() == 0) {
                    main.post(subscriber::onFinish);
                } else {
                    String message = String.join("\n", tail);
                    main.post(() -> subscriber.onError(message));
                }
            } catch (Exception e) {
                main.post(() -> subscriber.onError(String.valueOf(e)));
            }
        }

        private static long millis(Matcher m) {
            return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                    + Double.parseDouble(m.group(3))) * 1000);
        }
    }
}
