package app.dispatch;

/**
 * Empty body, so n1.e_2 needs no method implemented here.
 */
public final class CallbackStub implements n1.e_2 {
}
