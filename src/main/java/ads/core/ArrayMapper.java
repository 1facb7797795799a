/*
 * Turns each incoming string array into an Observable driven by a CounterUpdateTask built from
 * this mapper and that array, subscribed on the Android main thread.
 */
package ads.core;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 将传入的字符串数组交给 CounterUpdateTask 处理，并返回在指定调度器上订阅的异步源。
 */
public final class ArrayMapper implements Function {
  public final HtmlResourceLoader source;

  @Override
  public final Object apply(Object raw) {
    // The input must be a String[]; any other type throws ClassCastException here.
    final String[] keys = (String[]) raw;
    CounterUpdateTask task = new CounterUpdateTask(this, keys);
    Observable flow = Observable.create(task);
    return flow.subscribeOn(AndroidSchedulers.mainThread());
  }

  public ArrayMapper(HtmlResourceLoader loader) {
    source = loader;
  }
}
