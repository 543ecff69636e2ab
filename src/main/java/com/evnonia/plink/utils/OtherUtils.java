/*
 * Static helpers with no state of their own. They cover null-tolerant checks on strings,
 * collections, maps and arrays, and list helpers for selection, slug lookup, sorted insertion,
 * chunking and removal. Others do locale and Play services checks and build a support e-mail
 * intent. Several helpers treat null as empty, but findNextGroup, findIndexBySlug, split and the
 * selection helpers dereference their arguments directly. Identificable items are matched by
 * getSlug and Selectable items by isSelected, so these helpers work on any model implementing
 * those interfaces.
 */
package com.evnonia.plink.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.evnonia.plink.BuildConfig;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Grouped;
import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.content.Selectable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

public class OtherUtils {
    public static boolean hasApplication(Activity activity, Intent i) {
        PackageManager packageManager = activity.getPackageManager();
        // resolveActivity returns null when no installed activity can handle the intent, so true
        // means at least one can.
        if (i.resolveActivity(packageManager) != null) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMetricSystem(Context context) {
        // Only the primary locale's country decides the result. An empty country code falls to the
        // default branch and counts as metric.
        String countryCode = primaryLocaleFrom(context).getCountry().toUpperCase();
        switch (countryCode) {
            case "US":
            case "LR":
            case "MM":
                return false;
            default:
                return true;
        }
    }

    public static Locale primaryLocaleFrom(Context context) {
        // From API 24 the configuration holds a locale list, and its first entry is the primary
        // one. Older versions expose a single locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * Returns true only on SUCCESS. For errors the user can resolve, an error dialog is shown, and
     * its outcome comes back to the activity under requestCode. Every other case simply returns
     * false.
     */
    public static boolean checkPlayServices(Activity activity, int requestCode) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, requestCode).show();
            }
            return false;
        }
        return true;
    }

    public static <T> T firstOrNull(List<T> list) {
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the leading run of items that share the first item's group, stopping at the first
     * change. For example, groups [1,1,2,1] give the first two items, not the later 1. The result
     * is a new list and from is left unchanged.
     */
    public static <T extends Grouped> List<T> findNextGroup(List<T> from) {
        if (from.isEmpty()) return new ArrayList<>(0);

        List<T> rv = new ArrayList<>();
        int group = from.get(0).getGroup();
        for (T item : from) {
            if (item.getGroup() != group) break;
            rv.add(item);
        }

        return rv;
    }

    public static String sizeLess100(int count) {
        // For example, 99 gives "99" and 100 gives "99+".
        if (count > 99) {
            return "99+";
        } else {
            return String.valueOf(count);
        }
    }

    public static String findTag(String fromString) {
        // Returns the text after the first '#', so "a#b#c" gives "b#c" and "a#" gives an empty
        // string. It returns null when there is no '#' or the input is empty.
        if (OtherUtils.nonEmpty(fromString)) {
            int i = fromString.indexOf("#");
            if (i != -1) {
                return fromString.substring(i + 1);
            }
        }
        return null;
    }

    public static boolean nonEquals(Object a, Object b) {
        return !Objects.equals(a, b);
    }

    public static String findFirstString(Collection<String> collection, String except) {
        // Returns the first element, in iteration order, that is not equal to except. With a null
        // except, the first element qualifies.
        for (String string : collection) {
            if (string.equals(except)) continue;
            return string;
        }
        return null;
    }

    public static int calculateNextPageNumber(int loadedSize, int pageSize) {
        // Integer division: 45 loaded with page size 20 gives 45/20+1 = 3, and 40 loaded gives 3
        // as well. A pageSize of 0 throws ArithmeticException.
        return loadedSize / pageSize + 1;
    }

    public static int lenghtOf(CharSequence seq) {
        if (seq != null) {
            return seq.length();
        } else {
            return 0;
        }
    }

    public static String reduceText(String text, int maxLen) {
        // Shorter texts are returned unchanged. Longer ones keep the first maxLen characters and
        // get "...", so "abcdef" with 4 gives "abcd...".
        if (text == null || text.length() < maxLen) return text;
        return text.substring(0, maxLen).concat("...");
    }

    /**
     * Copies the entries into a list and sorts them by value with the comparator that asc selects.
     * It then refills a LinkedHashMap so iteration follows the sorted order. The input map is not
     * changed.
     */
    public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map, boolean asc) {
        List<Entry<K, V>> list = new LinkedList<>(map.entrySet());
        if (asc) {
            Collections.sort(list, (o1, o2) -> (o2.getValue()).compareTo(o1.getValue()));
        } else {
            Collections.sort(list, (o1, o2) -> (o1.getValue()).compareTo(o2.getValue()));
        }

        Map<K, V> result = new LinkedHashMap<>();
        for (Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Scans linearly for the first element that compares greater and inserts before it, so equal
     * elements go after existing ones. For example, inserting 3 into [1,3,5] passes 1 and 3, stops
     * at 5 and returns index 2. The list stays sorted only if it was already sorted by the same
     * comparator.
     */
    public static <T> int addElementToList(T element, List<T> list, Comparator<T> comparator) {
        boolean isPut = false;
        int index = 0;
        while (!isPut && index < list.size()) {
            isPut = comparator.compare(element, list.get(index)) < 0;
            if (!isPut) {
                index++;
            }
        }
        list.add(index, element);
        return index;
    }

    public static int safeSizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int safeLenghtOf(CharSequence charSequence) {
        return charSequence == null ? 0 : charSequence.length();
    }

    /**
     * mutable chooses between a new HashSet the caller may add to and the shared empty set, which
     * throws UnsupportedOperationException on add.
     */
    public static <T> Set<T> setEmptyIfNull(Set<T> set, boolean mutable) {
        if (set != null) {
            return set;
        } else if (mutable) {
            return new HashSet<>();
        } else {
            return Collections.emptySet();
        }
    }

    public static <T> List<T> safeSublist(List<T> list, int toSize) {
        // A null list gives a new empty list. A list shorter than toSize is returned itself, not
        // copied. Otherwise the result is a subList view, so changes through either list show in
        // both.
        if (list == null) {
            return new ArrayList<>();
        }

        if (list.size() < toSize) {
            return list;
        }

        return list.subList(0, toSize);
    }

    /**
     * The null handling follows the same mutable rule as setEmptyIfNull.
     */
    public static <T> List<T> listEmptyIfNull(List<T> list, boolean mutable) {
        if (list != null) {
            return list;
        } else if (mutable) {
            return new ArrayList<>(0);
        } else {
            return Collections.emptyList();
        }
    }

    public static <T> List<T> listEmptyIfNull(List<T> list) {
        // When the input is null, the result is always a new mutable list.
        return list != null ? list : new ArrayList<>(0);
    }

    /**
     * A null a matches only a null candidate, and ignoreCase matters only for a non-null a. With
     * no candidates the result is false.
     */
    public static boolean isOneOf(String a, boolean ignoreCase, String... vararg) {
        for (String b : vararg) {
            if (a == null) {
                if (b == null) return true;
                continue;
            }

            if (ignoreCase) {
                if (a.equalsIgnoreCase(b)) return true;
            } else {
                if (a.equals(b)) return true;
            }
        }
        return false;
    }

    public static boolean isOneOf(String a, String... vararg) {
        return isOneOf(a, false, vararg);
    }

    public static <T extends Identificable> boolean contains(Collection<T> collection, String slug) {
        return findBySlug(collection, slug) != null;
    }

    public static <T extends Selectable> int countOfSelection(Collection<T> chooses) {
        int rv = 0;
        for (T choose : chooses) {
            if (choose.isSelected()) {
                rv++;
            }
        }
        return rv;
    }

    public static <T extends Selectable> boolean hasSelected(Collection<T> chooses) {
        for (T choose : chooses) {
            if (choose.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public static <T extends Selectable> void setSelected(Collection<T> chooses, boolean selected) {
        for (T choose : chooses) {
            choose.setSelected(selected);
        }
    }

    public static <T extends Selectable> List<T> getSelectedList(List<T> from) {
        return getSelectedList(from, false);
    }

    public static <T extends Selectable> List<T> getSelectedList(List<T> from, boolean reverse) {
        List<T> rv = new ArrayList<>();
        if (reverse) {
            // With reverse, the walk starts from the end, so the selected items come out
            // last-first.
            for (int i = from.size() - 1; i >= 0; i--) {
                T item = from.get(i);
                if (item.isSelected()) {
                    rv.add(item);
                }
            }
        } else {
            for (int i = 0; i < from.size(); i++) {
                T item = from.get(i);
                if (item.isSelected()) {
                    rv.add(item);
                }
            }
        }
        return rv;
    }

    public static <T extends Identificable & Selectable> Set<String> collectSelectedSlugs(Collection<T> from) {
        // LinkedHashSet keeps first-seen order and drops duplicate slugs.
        Set<String> rv = new LinkedHashSet<>();
        for (T item : from) {
            if (item.isSelected()) {
                rv.add(item.getSlug());
            }
        }
        return rv;
    }

    public static <T extends Identificable> void addRemoveBeforeIfExists(List<T> list, T item, int beforeIndex) {
        // remove drops only the first equal element, and beforeIndex is applied after removal. For
        // example, moving B in [A,B,C,D] with beforeIndex 3 gives [A,C,D] and then [A,C,D,B].
        list.remove(item);
        list.add(beforeIndex, item);
    }

    public static <T extends Identificable> T findBySlug(Collection<T> collection, String slug) {
        // A null slug returns null at once. Otherwise the first item whose getSlug equals slug is
        // returned, and items with null slugs never match.
        if (slug == null) return null;

        for (T t : collection) {
            if (slug.equals(t.getSlug())) {
                return t;
            }
        }

        return null;
    }

    public static <T> void addIfMissing(List<? super T> list, T item) {
        // contains uses equals, so an equal but distinct object counts as present. The lookup is
        // linear.
        if (list.contains(item)) return;

        list.add(item);
    }

    public static <T extends Identificable> List<String> collectSlugs(Collection<T> users) {
        // A null input gives an empty list. Order and duplicates follow the input.
        List<String> rv = new ArrayList<>(safeSizeOf(users));
        if (users != null) {
            for (T user : users) {
                rv.add(user.getSlug());
            }
        }

        return rv;
    }

    public static <T extends Identificable> int findIndexBySlug(List<T> list, String slug) {
        for (int i = 0; i < list.size(); ++i) {
            // slug is dereferenced here, so unlike findBySlug it must not be null. The result is
            // -1 when no item matches.
            if (slug.equals(list.get(i).getSlug())) {
                return i;
            }
        }

        return -1;
    }

    public static boolean nonEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] colleciton) {
        return colleciton == null || colleciton.length == 0;
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static boolean safeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean trimmedNonEmpty(String text) {
        // Text made only of whitespace counts as empty, so "  " gives false.
        if (text == null
                || text.length() == 0
                || text.trim().length() <= 0) {
            return false;
        }

        return true;
    }

    public static int trimmedLenght(String text) {
        if (text != null) return text.trim().length();
        else return 0;
    }

    public static boolean nonEmpty(CharSequence seq) {
        return seq != null && seq.length() > 0;
    }

    public static void safelyClose(Collection<? extends Closeable> collection) {
        // Each element still gets its close call after an earlier one throws IOException, because
        // the single-item overload swallows it.
        for (Closeable closeable : collection) {
            safelyClose(closeable);
        }
    }

    public static void safelyClose(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }

    public static <T> List<List<T>> split(int maxChunkSize, Collection<T> collection) {
        // A collection that fits returns a single copy. Otherwise chunks are filled in iteration
        // order, and a new chunk starts only when the current one holds maxChunkSize items, so 5
        // items with size 2 give sizes [2,2,1].
        if (collection.size() <= maxChunkSize) {
            return Collections.singletonList(new ArrayList<>(collection));
        }

        List<List<T>> rv = new ArrayList<>(collection.size() / maxChunkSize + 1);

        List<T> chunk = new ArrayList<>(maxChunkSize);
        rv.add(chunk);
        for (T item : collection) {
            if (chunk.size() == maxChunkSize) {
                chunk = new ArrayList<>(maxChunkSize);
                rv.add(chunk);
            }
            chunk.add(item);
        }
        return rv;
    }

    public static <T, S> boolean contains(Collection<T> from, S value, SimpleFunction<T, S> map) {
        // Maps every element before checking, so map runs on all items even when an early one
        // would match. The comparison uses equals.
        List<S> list = new ArrayList<>(from.size());
        for (T item : from) {
            list.add(map.apply(item));
        }

        return list.contains(value);
    }

    public static <T> int removeIf(Collection<T> collection, Predicate<T> predicate) {
        // Removal goes through the iterator, so the collection can change during the walk without
        // ConcurrentModificationException. Returns how many items were removed.
        Iterator<T> iterator = collection.iterator();
        int rv = 0;
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (predicate.accept(item)) {
                iterator.remove();
                rv++;
            }
        }
        return rv;
    }

    public static Intent getMailSupportIntent(Context context, String mailSubject) {
        String lang = PreferenceUtils.getDisplayLanguage(context);
        // Resources.getSystem metrics describe the whole display, not this context's
        // configuration.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        String mailText = "\n\n---------------\n" +
                String.format("Username: %s\nDevice: %s %s\nResolution: %sx%s\nAndroid: %s\nVersion: %s (%s)\nLocale: %s", PreferenceUtils.getUserName(),
                        Build.MANUFACTURER, Build.MODEL,
                        metrics.widthPixels, metrics.heightPixels,
                        Build.VERSION.RELEASE,
                        BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE,
                        lang) +
                "\n" + context.getString(R.string.do_not_change_content) + "\n" +
                "---------------\n";
        // ACTION_SENDTO with a mailto URI limits handlers to e-mail apps. Subject and diagnostic
        // text are both URL-encoded into the URI and set as extras, so apps reading either form
        // get them.
        final Intent rv = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example?subject=" + Uri.encode(mailSubject) + "&body=" + Uri.encode(mailText)))
                .putExtra(Intent.EXTRA_SUBJECT, mailSubject)
                .putExtra(Intent.EXTRA_TEXT, mailText);
        return rv;
    }

    public static List<String> getFileContent(File file) throws IOException {
        List<String> rv = new ArrayList<>();

        // FileReader uses the platform default charset. The finally block closes the reader even
        // when reading throws, and the IOException still reaches the caller.
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                rv.add(line);
            }
        } finally {
            reader.close();
        }
        return rv;
    }

    public static String emptyIfNull(String string) {
        if (string == null) return "";
        return string;
    }

}
