/*
 * Runs on each subscription to the Observable built by WidSubmitFunction. It wraps the string as
 * the url of a new AssetConfig and adds it to the owner's loader, then emits the string once and
 * completes.
 */
package ads.core;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Registers the string with the loader, then emits it and completes.
 */
public final class WidSubscriber implements ObservableOnSubscribe<String> {

    public final String wid;
    public final WidSubmitFunction owner;

    public WidSubscriber(WidSubmitFunction owner, String wid) {
        this.owner = owner;
        this.wid = wid;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        OfflineConfig.AssetConfig assetConfig = new OfflineConfig.AssetConfig();
        assetConfig.setUrl(wid);
        // If addResource throws, Observable.create delivers the exception as onError, and the
        // string is never emitted.
        this.owner.repository.loader.addResource(assetConfig);
        emitter.onNext(this.wid);
        emitter.onComplete();
    }
}
