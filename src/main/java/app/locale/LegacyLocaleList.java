package app.locale;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Locale list for API levels below 24, which have no android.os.LocaleList: the given locales in
 * order, each once.
 */
final class LegacyLocaleList implements LocaleListInterface {
    private final Locale[] list;

    LegacyLocaleList(@NonNull Locale... locales) {
        this.list = new LinkedHashSet<>(Arrays.asList(locales)).toArray(new Locale[0]);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LegacyLocaleList && Arrays.equals(this.list, ((LegacyLocaleList) obj).list);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.list);
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + TextUtils.join(",", this.list) + "]";
    }
}
