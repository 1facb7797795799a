/*
 * Wraps a LocaleListInterface delegate and forwards equals, hashCode and toString to it, so two
 * wrappers are equal exactly when their delegates are. LocaleListApi holds static wrappers over
 * the platform LocaleList methods, which exist only from API 24.
 */
package app.locale;

import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class LocaleListCompat {
    public final LocaleListInterface delegate;

    public static final int DEFAULT_HASH = 0;

    static {
        Locale[] locales = new Locale[0];
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleListApi.wrap(locales);
        } else {
            new LegacyLocaleList(locales);
        }
    }

    public LocaleListCompat(LocaleListInterface localeListInterface) {
        this.delegate = localeListInterface;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another LocaleListCompat can be equal; a bare delegate passed in is not.
        return (obj instanceof LocaleListCompat) && this.delegate.equals(((LocaleListCompat) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    @NonNull
    public final String toString() {
        return this.delegate.toString();
    }

    /**
     * Each method touches android.os.LocaleList, so callers must be on API 24 or later, the check
     * the static block makes.
     */
    public static final class LocaleListApi {

        public static LocaleList getAdjustedDefaultList() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefaultList() {
            return LocaleList.getDefault();
        }

        public static LocaleList wrap(Locale... locales) {
            return new LocaleList(locales);
        }
    }
}
