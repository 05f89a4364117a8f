package com.tellenix.xingtiku;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.squareup.picasso.Picasso;
import com.tellenix.contract.AppComponent;

import java.io.File;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part of starting the app under Robolectric, which loads this class in place of the
 * manifest's MainApplication. A device starts each launch in a fresh process, and ARouter finds
 * its generated route tables by scanning the installed dex files; on the JVM the app's statics
 * live on between tests and there are no dex files, so this clears the component and the Picasso
 * singleton of the previous launch and hands ARouter the route classes found on the class path, through the cache that
 * ARouter reads when the app version has not changed.
 */
public class TestMainApplication extends MainApplication {
    private static final String ROUTES_PACKAGE = "com/alibaba/android/arouter/routes";

    @Override
    public void onCreate() {
        try {
            clearStatic(AppComponent.class, "APP_COMPONENT");
            clearStatic(Picasso.class, "singleton");
            // A device has an ANDROID_ID from its first boot; Robolectric's settings start empty.
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", routeClasses())
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    static void clearStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static Set<String> routeClasses() {
        Set<String> names = new HashSet<>();
        try {
            Enumeration<URL> roots = TestMainApplication.class.getClassLoader().getResources(ROUTES_PACKAGE);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        add(names, entries.nextElement().getName());
                    }
                } else {
                    String[] files = new File(root.toURI()).list();
                    for (String file : files == null ? new String[0] : files) {
                        add(names, ROUTES_PACKAGE + "/" + file);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    private static void add(Set<String> names, String entry) {
        if (entry.startsWith(ROUTES_PACKAGE + "/") && entry.endsWith(".class")) {
            names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
