package ads.core;

/**
 * 异步操作结果回调接口。
 *
 * <p>
 * 通用的成功/失败回调模式，实现此接口可接收操作成功的结果或失败的错误信息。
 * </p>
 */
public interface ResultCallback<T> {

    /**
     * 操作失败回调。
     *
     * @param code        错误码
     * @param redirectUrl 附加信息（可能为 {@code null}）
     * @param msg         错误描述信息
     */
    void onError(int code, String redirectUrl, String msg);

    /**
     * 操作成功回调。
     *
     * @param data 结果数据对象（可能为 {@code null}）
     */
    void onSuccess(T data);
}
