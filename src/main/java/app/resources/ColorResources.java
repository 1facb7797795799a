/*
 * Resolves color state lists through a cache keyed by resources and theme. getColorStateList first
 * checks ResourceCache.COLOR_CACHE under CACHE_LOCK and removes entries whose configuration or
 * theme no longer match. On a miss it inflates XML color resources itself and caches the result,
 * and falls back to the framework for plain colors or failed inflation. getDrawable delegates to
 * AppCompatResources.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.WeakHashMap;

import androidx.core.content.res.ColorStateListInflaterCompat;
import compat.ResourceCache;

@SuppressLint("RestrictedAPI")
public final class ColorResources {

    public static ColorStateList getColorStateList(int resId, @NonNull Context context) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourceCache.Key key = new ResourceCache.Key(resources, theme);
        ColorStateList list = null;
        ColorStateList cached = null;
        synchronized (ResourceCache.CACHE_LOCK) {
            SparseArray<ResourceCache.Entry> entries = ResourceCache.COLOR_CACHE.get(key);
            if (entries != null && entries.size() > 0) {
                ResourceCache.Entry entry = entries.get(resId);
                if (entry != null) {
                    // A cached entry is only valid for the same configuration and theme
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                        cached = entry.value;
                    } else {
                        // A stale entry is removed so the fresh result can take its slot below.
                        entries.remove(resId);
                    }
                }
            }
        }
        if (cached == null) {
            // The TypedValue is kept in ResourceCache.TYPED_VALUE and reused across calls instead
            // of being allocated each time.
            TypedValue value = ResourceCache.TYPED_VALUE.get();
            if (value == null) {
                value = new TypedValue();
                ResourceCache.TYPED_VALUE.set(value);
            }
            // resolveRefs true follows references, so type describes the final value rather than a
            // reference.
            resources.getValue(resId, value, true);
            int type = value.type;
            // Plain color values are left to the framework; only XML resources are inflated here
            if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
                XmlResourceParser xml = resources.getXml(resId);
                try {
                    list = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
                } catch (Exception e) {
                    // On failure list stays null, which sends the call to the framework path
                    // below.
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            // Only lists inflated here are cached; framework results are returned without caching.
            if (list != null) {
                // Inflation runs outside the lock, so two threads can inflate the same id; the
                // later append replaces the earlier entry.
                synchronized (ResourceCache.CACHE_LOCK) {
                    WeakHashMap<ResourceCache.Key, SparseArray<ResourceCache.Entry>> cache = ResourceCache.COLOR_CACHE;
                    SparseArray<ResourceCache.Entry> entries = cache.get(key);
                    if (entries == null) {
                        entries = new SparseArray<>();
                        cache.put(key, entries);
                    }
                    // The entry records the configuration and theme in effect now, which the
                    // lookup above compares on the next call.
                    entries.append(resId, new ResourceCache.Entry(list, key.resources.getConfiguration(), theme));
                    cached = list;
                }
            } else {
                cached = ResourceCache.Framework.getColorStateList(resources, resId, theme);
            }
        }
        return cached;
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
