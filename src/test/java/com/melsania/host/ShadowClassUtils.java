/*
 * Stands in for ARouter's ClassUtils under Robolectric and answers the class names of one package
 * from the JVM class path. getFileNameByPackageName visits each class-path entry: a folder has the
 * package's folder listed, a jar has its entries scanned, and addClass keeps only the .class paths
 * and turns them into dotted names.
 */
package com.melsania.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The device's part of ARouter's start: on a phone ClassUtils lists the route classes from the APK's dex files,
 * which the JVM host has not got. This lists the classes of the package from the class path instead.
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowClassUtils {

    /**
     * Answers an empty set when no entry holds the package; a class present in two entries appears
     * once, since the set is a HashSet.
     */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        // For example, "com.x.routes" becomes "com/x/routes/", which is both the folder path and
        // the jar entry prefix.
        String prefix = packageName.replace('.', '/') + "/";
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                File[] children = new File(file, prefix).listFiles();
                // listFiles gives null when this entry has no such folder or it cannot be read, so
                // the entry is skipped.
                if (children == null) continue;
                for (File child : children) {
                    // Subfolders are listed here too; addClass drops them unless a name ends in
                    // ".class".
                    addClass(classNames, prefix + child.getName());
                }
            } else if (file.getName().endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // Keeps only direct members: with prefix "com/x/", "com/x/A.class" passes,
                        // while "com/x/y/B.class" has a further '/' and is skipped.
                        if (name.startsWith(prefix) && name.indexOf('/', prefix.length()) < 0) {
                            addClass(classNames, name);
                        }
                    }
                }
            }
        }
        return classNames;
    }

    private static void addClass(Set<String> classNames, String path) {
        if (path.endsWith(".class")) {
            // For example, "com/x/A.class" becomes "com.x.A".
            classNames.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
