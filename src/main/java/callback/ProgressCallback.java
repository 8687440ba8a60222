package callback;

/**
 * Hears how an ffmpeg run goes: progress as a fraction 0..1, then success or failure.
 */
public interface ProgressCallback {

    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}
