package ads.core;

/**
 * 将传入的字符串数组交给 CounterUpdateTask 处理，并返回在指定调度器上订阅的异步源。
 */
public final class ArrayMapper implements ih.d_2 {
  public final HtmlResourceLoader source;

  @Override
  public final Object apply(Object raw) {
    // raw must be a String[]; anything else throws ClassCastException.
    final String[] keys = (String[]) raw;
    CounterUpdateTask task = new CounterUpdateTask(this, keys);
    nh.c_2 flow = new nh.c_2<>(task);
    return flow.i(fh.a_2.a());
  }

  public ArrayMapper(HtmlResourceLoader loader) {
    source = loader;
  }
}
