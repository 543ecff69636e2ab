/*
 * Finds every class in this package whose file name ends in Binding and inflates each through its
 * static inflate method. It then reads the binding's public final fields by reflection. Any field
 * typed as a View or a nested binding that came out null is recorded, and so is any exception
 * thrown during inflation. All failures are gathered into one list so that a single run reports
 * every broken layout, not just the first.
 */
package com.evnonia.plink.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.evnonia.plink.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates every binding class of this package and checks that each of its view fields got a
 * view, so a layout that no longer matches its binding fails here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesWithAllItsViews() throws Exception {
        // The Material Components theme lets layouts that use those widgets inflate, because this
        // test runs on a plain Application.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light_NoActionBar));
        List<String> failures = new ArrayList<>();
        // The set is sorted, so failures are listed in name order.
        TreeSet<String> names = bindingClassNames();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(BindingsInflateTest.class.getPackage().getName() + "." + name);
                ViewBinding binding = inflate(type, inflater);
                // getFields returns only public fields, and the generated view fields are public
                // and final.
                for (Field field : type.getFields()) {
                    if (!Modifier.isFinal(field.getModifiers())) {
                        continue;
                    }
                    Object value = field.get(binding);
                    // An included layout appears as a nested binding, and its root view stands in
                    // for it.
                    if (value instanceof ViewBinding) {
                        value = ((ViewBinding) value).getRoot();
                    }
                    if (value == null && (View.class.isAssignableFrom(field.getType())
                            || ViewBinding.class.isAssignableFrom(field.getType()))) {
                        failures.add(name + "." + field.getName() + " is null");
                    }
                }
            } catch (Throwable e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(name + ": " + cause);
            }
        }
        // This guards against a scan that found almost nothing, for example when the classes sit
        // in a jar, which would otherwise pass with no failures.
        assertTrue("no binding classes found", names.size() > 500);
        assertTrue(failures.size() + " failures:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** A merge layout's binding inflates into a parent; the others make their own root. */
    private static ViewBinding inflate(Class<?> type, LayoutInflater inflater) throws Exception {
        try {
            Method method = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // Ordinary bindings accept a null parent and build their own root.
            return (ViewBinding) method.invoke(null, inflater, null, false);
        } catch (NoSuchMethodException e) {
            // A merge layout's binding has only the two-argument inflate, and it needs a real
            // parent to merge into.
            Method method = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
            return (ViewBinding) method.invoke(null, inflater, new FrameLayout(inflater.getContext()));
        }
    }

    /** The top-level *Binding classes of this package, read from the class path's folders. */
    private static TreeSet<String> bindingClassNames() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        String folder = BindingsInflateTest.class.getPackage().getName().replace('.', '/');
        Enumeration<URL> urls = BindingsInflateTest.class.getClassLoader().getResources(folder);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            // Only directories on the class path are scanned, and jar URLs are skipped.
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            // The URL path is percent-encoded, so characters such as spaces are decoded. listFiles
            // returns null when the path is not a directory.
            File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
            for (File file : files == null ? new File[0] : files) {
                String fileName = file.getName();
                if (fileName.endsWith("Binding.class")) {
                    // This drops the ".class" suffix, so "ItemRowBinding.class" becomes
                    // "ItemRowBinding".
                    names.add(fileName.substring(0, fileName.length() - ".class".length()));
                }
            }
        }
        return names;
    }
}
