package app.dispatch;

/**
 * Declares no members; being abstract, it needs no SupportSQLiteDatabase method implemented here.
 */
public abstract class CursorListAdapter implements androidx.sqlite.db.SupportSQLiteDatabase {
}
