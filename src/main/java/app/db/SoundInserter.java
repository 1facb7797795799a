/*
 * Gives Room an INSERT OR REPLACE statement for the sounds table and binds a Sound's ten fields to
 * its placeholders in column order. SoundDaoImpl.insertSounds acquires it once per batch and calls
 * bind for each sound. When a new row clashes with a stored one on a unique constraint, SQLite
 * deletes the stored row and writes the new one.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import model.Sound;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SoundInserter extends EntityInsertionAdapter<Sound> {
    public SoundInserter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Placeholder positions match this column order, which bind follows from 1 to 10.
        return "INSERT OR REPLACE INTO `sounds` (`image`,`source`,`isPremium`,`name`,`idCategory`,`category`,`iconCategory`,`isFavorite`,`isCustom`,`dateCreated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Sound sound) {
        Sound sound2 = sound;
        // A null text field is bound as SQL NULL, and the query classes read it back as null.
        if (sound2.getImage() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sound2.getImage());
        }

        if (sound2.getSource() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, sound2.getSource());
        }

        // Flags are written as 1 or 0, so the DAO's = 1 and = 0 filters can select them.
        statement.bindLong(3, sound2.isPremium() ? 1L : 0L);

        String str4 = sound2.name;
        if (str4 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str4);
        }

        String str5 = sound2.idCategory;
        if (str5 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str5);
        }

        String str6 = sound2.category;
        if (str6 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str6);
        }

        String str7 = sound2.iconCategory;
        if (str7 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, str7);
        }
        statement.bindLong(8, sound2.isFavorite ? 1L : 0L);
        statement.bindLong(9, sound2.isCustom ? 1L : 0L);
        // dateCreated is bound unchanged as a long.
        statement.bindLong(10, sound2.dateCreated);
    }
}
