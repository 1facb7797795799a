/*
 * Holds the shared colour-state-list cache. Entries are grouped first by a Key of Resources and
 * theme, then by resource id in a SparseArray. Each Entry keeps the configuration and theme hash
 * it was made under. The map is weakly keyed, so a group can be dropped once its Key object is no
 * longer strongly held. WeakHashMap and SparseArray are not thread-safe, and CACHE_LOCK is the
 * shared object to synchronize on.
 */
package compat;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import java.util.WeakHashMap;

/**
 * The colour state list cache that ColorResources reads and fills: per Resources and theme, the
 * inflated lists by resource id, each with the configuration and theme it was made under.
 */
public final class ResourceCache {
    public static final Object CACHE_LOCK = new Object();
    public static final WeakHashMap<Key, SparseArray<Entry>> COLOR_CACHE = new WeakHashMap<>(0);
    /**
     * Keeps one TypedValue per thread, so it can be reused without being shared between threads.
     */
    public static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<>();

    private ResourceCache() {
    }

    public static final class Key {
        public final Resources resources;
        @Nullable
        private final Resources.Theme theme;

        public Key(@NonNull Resources resources, @Nullable Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Key)) {
                return false;
            }
            Key other = (Key) obj;
            // Resources are compared with equals and the theme through ObjectsCompat, so two null
            // themes match.
            return this.resources.equals(other.resources) && ObjectsCompat.equals(this.theme, other.theme);
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(this.resources, this.theme);
        }
    }

    public static final class Entry {
        public final ColorStateList value;
        public final Configuration configuration;
        /**
         * Only the hash of the theme is kept, not the theme itself; a null theme is stored as 0.
         */
        public final int themeHash;

        public Entry(@NonNull ColorStateList value, @NonNull Configuration configuration, @Nullable Resources.Theme theme) {
            this.value = value;
            this.configuration = configuration;
            this.themeHash = theme == null ? 0 : theme.hashCode();
        }
    }

    /** The framework's own lookup, themed where the platform supports it (API 23). */
    public static final class Framework {
        private Framework() {
        }

        @SuppressWarnings("deprecation")
        public static ColorStateList getColorStateList(Resources resources, int resId, @Nullable Resources.Theme theme) {
            // Before API 23 the theme argument is ignored and the unthemed lookup is used.
            if (Build.VERSION.SDK_INT >= 23) {
                return resources.getColorStateList(resId, theme);
            }
            return resources.getColorStateList(resId);
        }
    }
}
