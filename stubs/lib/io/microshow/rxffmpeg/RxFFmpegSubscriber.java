/*
 * Stand-in for the RxFFmpeg library's subscriber (the library bundles native ffmpeg builds that
 * this host can't load): hears one run of RxFFmpegInvoke, on the main thread.
 */
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {

    /** progress is a percent 0..100; progressTime is how far ffmpeg got, in ms. */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onFinish();

    public abstract void onCancel();

    public abstract void onError(String message);
}
