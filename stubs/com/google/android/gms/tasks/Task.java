// Stand-in for Google Play services' Task (only a type here).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
