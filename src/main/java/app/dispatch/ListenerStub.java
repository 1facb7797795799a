package app.dispatch;

/**
 * Empty body; being abstract, it needs no SupportSQLiteOpenHelper method implemented here.
 */
public abstract class ListenerStub implements androidx.sqlite.db.SupportSQLiteOpenHelper {
}
