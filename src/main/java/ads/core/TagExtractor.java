/*
 * RxJava function that takes downloaded HTML bytes and returns an Observable emitting each string
 * that HtmlResourceLoader.extractResources finds for the given tag name. The attributes passed
 * along are always null here.
 */
package ads.core;

import java.util.Set;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * html中元素的提取
 */
public final class TagExtractor implements Function {
    public final String tagName;
    public final String[] attributes;

    public TagExtractor(String tagName) {
        this.tagName = tagName;
        this.attributes = null;
    }

    @Override
    public final Object apply(Object o) {
        byte[] bytes = (byte[]) o;
        Set set = HtmlResourceLoader.extractResources(tagName, bytes, attributes);
        set.toString();
        Thread.currentThread().getName();
        return Observable.fromArray(set.toArray(new String[0]));
    }
}
