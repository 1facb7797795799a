/*
 * Gives Room an UPDATE OR REPLACE statement that overwrites all ten columns of the sounds row
 * whose name equals the Sound's name. It binds the Sound to eleven placeholders.
 * SoundDaoImpl.update acquires the statement, binds it and runs it inside a transaction. Under OR
 * REPLACE, new values that clash with another row's unique constraint delete that other row
 * instead of failing.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import model.Sound;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SoundUpdater extends EntityDeletionOrUpdateAdapter<Sound> {
    public SoundUpdater(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Placeholder 11 is the WHERE key. Placeholder 4 sets name to that same value, so a
        // matched row keeps its name.
        return "UPDATE OR REPLACE `sounds` SET `image` = ?,`source` = ?,`isPremium` = ?,`name` = ?,`idCategory` = ?,`category` = ?,`iconCategory` = ?,`isFavorite` = ?,`isCustom` = ?,`dateCreated` = ? WHERE `name` = ?";
    }

    /**
     * Binds placeholders 1 to 10 in column order, then binds the name again at 11.
     */
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Sound sound) {
        if (sound.getImage() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, sound.getImage());
        }
        if (sound.getSource() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, sound.getSource());
        }
        // Flags are written as 1 or 0 to match the form the inserters use.
        supportSQLiteStatement.bindLong(3, sound.isPremium() ? 1 : 0);
        String str = sound.name;
        if (str == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str);
        }
        String str2 = sound.idCategory;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str2);
        }
        String str3 = sound.category;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str3);
        }
        String str4 = sound.iconCategory;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, str4);
        }
        supportSQLiteStatement.bindLong(8, sound.isFavorite ? 1 : 0);
        supportSQLiteStatement.bindLong(9, sound.isCustom ? 1 : 0);
        supportSQLiteStatement.bindLong(10, sound.dateCreated);
        // The name is bound a second time for the WHERE clause. A null name gives name = NULL,
        // which matches no row, so nothing is updated.
        String str5 = sound.name;
        if (str5 == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, str5);
        }
    }
}
