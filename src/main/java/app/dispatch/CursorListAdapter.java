package app.dispatch;

/**
 * Declares no members, so n1.a_2 needs no method implemented here.
 */
public final class CursorListAdapter implements n1.a_2 {
}
