// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 1.5.0's image
// pipeline refers to and newer Android runtimes (Robolectric's SDK 35 among them) no longer carry.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
