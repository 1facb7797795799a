package ads.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>流关闭辅助工具，关闭 HTTP 响应中持有的输入流。</p>
 */
public final class StreamCloser {

    /** 待关闭的 HTTP 响应，泛型约束为输入流 */
    public final HttpClient.HttpResponse<InputStream> source;

    /**
     * 构造关闭器实例。
     *
     * @param source 包含输入流体的 HTTP 响应对象
     */
    public StreamCloser(HttpClient.HttpResponse<InputStream> source) {
        this.source = source;
    }

    /**
     * 关闭持有的输入流体。
     *
     * <p>
     * 若流体为 {@code null} 则直接返回。关闭过程中的
     * {@code IOException} 会被捕获并打印堆栈跟踪，不会向调用者抛出。
     * </p>
     */
    public final void closeSource() {
        // A response with no body is a no-op. A failing close is only printed, so callers never
        // see an IOException.
        if (source.body == null) {
            return;
        }
        try {
            source.body.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
