package app.dispatch;

/**
 * Empty body, so n1.c_2 needs no method implemented here.
 */
public final class ListenerStub implements n1.c_2 {
}
