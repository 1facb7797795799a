/*
 * Callback pair through which callers receive a loaded ad or a LoadError.
 */
package app.videoad;

/**
 * 对应广告加载过程的成功或者失败
 */
public interface AdLoadListener {

    void onAdLoaded(VideoAdHolder ad);

    void onAdLoadFailed(LoadError error);
}
