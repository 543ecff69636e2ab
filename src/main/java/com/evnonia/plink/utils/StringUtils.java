/*
 * String helpers: a date stamp, tag stripping, capitalization, fixed-size splitting, joining, and
 * turning API failures into user-facing text. handleError and getMessage share one classification:
 * the HTTP code from an ApiException, then network exception types, then a message taken from the
 * JSON error body, then a generic string. handleError posts its toast or login redirect to the
 * main looper, so it can be called from any thread.
 */
package com.evnonia.plink.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.R;
import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.screens.login.LoginActivity;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StringUtils {

    /**
     * Formats the current date as year.month.day with US digits, independent of the device locale.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.US);

    public static String now() {
        return sdf.format(new Date());
    }

    public static String withoutTag(String string) {
        // Strips every '#' followed by digits, e.g. "Name#1234" becomes "Name".
        return string == null ? null : string.replaceAll("#\\d+", "");
    }

    public static String nullIfEmpty(String s) {
        return s != null && s.length() == 0 ? null : s;
    }

    public static List<String> splitMessageBody(String body, int max) {
        if (body.length() <= max) return Collections.singletonList(body);
        // Ceiling of length / max: a body of 10 chars with max 4 gives capacity 3.
        final int approximateCapacity = (body.length() + max - 1) / max;
        final List<String> result = new ArrayList<>(approximateCapacity);

        int i = 0;
        // Cuts max-sized chunks and a shorter tail: 10 chars with max 4 gives ranges 0–4, 4–8 and
        // 8–10.
        while (i < body.length()) {
            result.add(body.substring(i, Math.min(body.length(), i + max)));
            i += max;
        }
        return result;
    }

    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static String uncapitalize(String string) {
        if (isEmpty(string)) return string;
        final String first = string.substring(0, 1).toLowerCase();
        return string.length() > 1 ? first + string.substring(1) : first;
    }

    public static String capitalize(String string) {
        if (string == null || string.length() <= 0) return string;
        final String first = string.substring(0, 1).toUpperCase();
        return string.length() > 1 ? first + string.substring(1) : first;
    }

    public static boolean trimmedIsEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }

    public static void handleError(Throwable throwable) {
        final Context context = AppDelegate.getInstance();
        final String message = getErrorMessage(throwable);
        final int code = getErrorCode(throwable);

        // A 401 sends the user to the login screen instead of showing a message.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == code) {
            new Handler(Looper.getMainLooper()).post(() -> LoginActivity.start(context, true));
        } else if (HttpURLConnection.HTTP_INTERNAL_ERROR == code
                || HttpURLConnection.HTTP_BAD_GATEWAY == code
                || throwable instanceof SSLHandshakeException) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show());
        } else if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.connection_error, Toast.LENGTH_LONG).show());
        } else if (TextUtils.isEmpty(message)) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.internal_error, Toast.LENGTH_LONG).show());
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Uses the same classification as handleError but returns the text, with no 401 special case;
     * it falls back to the internal_error string when no message is found.
     */
    public static String getMessage(Throwable throwable) {
        final Context context = AppDelegate.getInstance();
        final String message = getErrorMessage(throwable);
        final int code = getErrorCode(throwable);

        if (HttpURLConnection.HTTP_INTERNAL_ERROR == code
                || HttpURLConnection.HTTP_BAD_GATEWAY == code
                || throwable instanceof SSLHandshakeException) {
            return context.getString(R.string.server_error);
        } else if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException) {
            return context.getString(R.string.connection_error);
        }
        return firstNonEmptyString(message, context.getString(R.string.internal_error));
    }

    public static String getErrorMessage(Throwable throwable) {
        // Detailed API text takes priority when it is non-empty.
        if (throwable instanceof ApiDetailedException) {
            String s = ((ApiDetailedException) throwable).getText();
            if (OtherUtils.nonEmpty(s)) return s;
        }

        String message = "";
        try {
            // A throwable that isn't an ApiException, a body that isn't JSON or a missing "detail"
            // key all throw here and leave the message as "".
            final String json = ((ApiException) throwable).getBody();
            final JSONObject jsonObject = new JSONObject(json);
            final Object object = jsonObject.get("detail");
            message = getErrorMessage(object);
        } catch (Exception ignore) {
        }
        return message;
    }

    /**
     * Reduces a JSON error detail to one line: an array gives its first element; an object gives
     * the value under "text", or else under its first key, taking the first element if that value
     * is an array. E.g. {"email":["Taken"]} gives "Taken". Any failure, including a null object,
     * yields "".
     */
    public static String getErrorMessage(Object object) {
        String message = "";
        try {
            if (object instanceof JSONArray) {
                message = ((JSONArray) object).get(0).toString();
            } else if (object instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) object;
                final JSONArray nameArray = jsonObject.names();
                final int nameIndex = getNameArrayIndex(nameArray);
                object = jsonObject.get(nameArray.get(nameIndex).toString());

                if (object instanceof JSONArray) {
                    JSONArray array = (JSONArray) object;
                    message = array.get(0).toString();
                } else {
                    message = object.toString();
                }
            } else {
                message = object.toString();
            }
        } catch (Exception ignore) {
        }
        return message;
    }

    /**
     * Returns the position of the "text" key, or 0 so that the first key is used.
     */
    private static int getNameArrayIndex(JSONArray nameArray) throws JSONException {
        for (int i = 0; i < nameArray.length(); i++) {
            if ("text".equals(nameArray.get(i).toString())) {
                return i;
            }
        }
        return 0;
    }

    public static int getErrorCode(Throwable throwable) {
        int code = 0;
        try {
            // Non-API throwables fail the cast and report code 0, which matches none of the HTTP
            // branches.
            code = ((ApiException) throwable).getHttpCode();
        } catch (Exception ignore) {
        }
        return code;
    }

    /**
     * Returns null when every candidate is null or empty.
     */
    public static String firstNonEmptyString(String... strings) {
        for (String s : strings) {
            if (OtherUtils.nonEmpty(s)) return s;
        }
        return null;
    }

    /**
     * Produces a JSON array string of the mapped values, e.g. ["a","b"]; a null collection gives
     * null.
     */
    public static <T> String joinAsArray(Collection<T> collection, SimpleFunction<T, String> mapper) {
        if (collection == null) return null;
        final JSONArray array = new JSONArray();
        for (T t : collection) {
            array.put(mapper.apply(t));
        }
        return array.toString();
    }

    public static String join(Collection<String> collection, String separator) {
        return join(collection, separator, s -> s);
    }

    /**
     * Puts the separator only between items, so an empty collection gives "" and a single item
     * gives just its mapped value.
     */
    public static <T> String join(Collection<T> collection, String separator, SimpleFunction<T, String> mapper) {
        if (collection == null) return null;
        StringBuilder builder = new StringBuilder();
        boolean start = true;
        for (T t : collection) {
            if (start) {
                start = false;
            } else {
                builder.append(separator);
            }
            builder.append(mapper.apply(t));
        }
        return builder.toString();
    }

    public static String joinStrings(Collection<String> stringCollection, String separator) {
        if (stringCollection == null) return null;
        StringBuilder builder = new StringBuilder();
        boolean start = true;
        for (String s : stringCollection) {
            if (start) {
                start = false;
            } else {
                builder.append(separator);
            }
            builder.append(s);
        }
        return builder.toString();
    }

    public static <T> String join(T[] strings, String separator, SimpleFunction<T, String> mapper) {
        if (strings == null) return null;
        StringBuilder builder = new StringBuilder();
        boolean start = true;
        for (T t : strings) {
            if (start) {
                start = false;
            } else {
                builder.append(separator);
            }
            builder.append(mapper.apply(t));
        }
        return builder.toString();
    }
}
