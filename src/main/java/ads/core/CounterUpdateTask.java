package ads.core;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * URL 条目记录任务。
 *
 * <p>
 * 若条目带有值，则连同当前时间一并写入所属对象的存储，
 * 然后将条目数组发送给下游并标记完成。
 * </p>
 *
 * @see ArrayMapper
 */
public final class CounterUpdateTask implements ObservableOnSubscribe<String[]> {

    /** 所属对象，提供条目存储 */
    public final ArrayMapper owner;

    /** 条目数组：[0] 为键，[1] 为值（可为 {@code null}） */
    public final String[] counterKeys;

    /**
     * 构造记录任务。
     *
     * @param owner       所属对象，提供条目存储
     * @param counterKeys 待记录的条目数组
     */
    public CounterUpdateTask(ArrayMapper owner, String[] counterKeys) {
        this.owner = owner;
        this.counterKeys = counterKeys;
    }

    /**
     * 执行记录逻辑。
     *
     * <p>
     * 从持有的数组中取出键和值，值非空时写入存储，
     * 然后发送条目数组并标记任务完成。
     * </p>
     *
     * @param chain 下游发射器
     */
    @Override
    public final void subscribe(ObservableEmitter chain) {
        // The array needs at least two elements, or an exception is thrown. A null counterKeys[1]
        // skips the save, but chain.d and chain.a still run with the same array.
        String current = this.counterKeys[0];
        String shortUrl = this.counterKeys[1];

        if (shortUrl != null) {
            this.owner.source.loader.updateResource(current, shortUrl, System.currentTimeMillis());
        }

        chain.onNext(this.counterKeys);

        chain.onComplete();
    }
}
