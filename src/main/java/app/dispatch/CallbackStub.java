package app.dispatch;

/**
 * Empty body; being abstract, it needs no SupportSQLiteStatement method implemented here.
 */
public abstract class CallbackStub implements androidx.sqlite.db.SupportSQLiteStatement {
}
