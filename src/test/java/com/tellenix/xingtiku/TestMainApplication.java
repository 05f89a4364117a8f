package com.tellenix.xingtiku;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.provider.Settings;

import com.squareup.picasso.Picasso;
import com.tellenix.contract.AppComponent;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app under Robolectric, which loads this class in place of the
 * manifest's MainApplication. A device starts each launch in a fresh process, and ARouter finds
 * its generated route tables by scanning the installed dex files; on the JVM the app's statics
 * live on between tests and there are no dex files, so this clears the component and the Picasso
 * singleton of the previous launch and hands ARouter the route classes found on the class path, through the cache that
 * ARouter reads when the app version has not changed.
 * What a device does for services, storage and media is done here too: a started service runs
 * ({@link DeviceServices}), a bound service of the app hands its connection the binder from its
 * onBind (Robolectric's real bound services), the installed app carries its signer (package
 * archives' signers are read by {@link DevicePackages}), StatFs reports the disk's space, and the media
 * player reads a source's duration from the media itself, as a device's player does.
 */
public class TestMainApplication extends MainApplication {
    private static final String ROUTES_PACKAGE = "com/alibaba/android/arouter/routes";

    @Override
    public void onCreate() {
        try {
            clearStatic(AppComponent.class, "APP_COMPONENT");
            clearStatic(Picasso.class, "singleton");
            DeviceServices.reset();
            System.setProperty("robolectric.bindRealServices", "true");
            ShadowMediaPlayer.setMediaInfoProvider(TestMainApplication::mediaInfo);
            // A device's sdcard is case-insensitive: the app's EverStar folder is also the "everstar"
            // folder where UserInfoManager keeps the device UUID file; this host's disk is not.
            new File(Environment.getExternalStorageDirectory(), "everstar").mkdirs();
            // A device's StatFs reports its storage; Robolectric's reports none unless told.
            File storage = Environment.getExternalStorageDirectory();
            ShadowStatFs.registerStats("/", blocks(storage.getTotalSpace()), blocks(storage.getFreeSpace()),
                    blocks(storage.getUsableSpace()));
            // A device has an ANDROID_ID from its first boot; Robolectric's settings start empty.
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // An installed app carries its signer; this one is signed with the stand-in release key.
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                    new Signature[]{new Signature(releaseCertificate())};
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

    private static byte[] releaseCertificate() {
        try (InputStream in = TestMainApplication.class.getResourceAsStream("release.cer")) {
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    /**
     * Reads the source (a URL, served here by the server stand-in, or a file) and takes its duration
     * from the MP4 movie header (mvhd: timescale, duration); a source that cannot be read or holds
     * no movie is unknown to the player, which then refuses it.
     */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String path = ReflectionHelpers.getField(source, "dataSource");
        try (InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path)) {
            byte[] bytes = readAll(in);
            ByteBuffer data = ByteBuffer.wrap(bytes);
            int at = new String(bytes, StandardCharsets.ISO_8859_1).indexOf("mvhd");
            if (at < 0) {
                return null;
            }
            boolean version1 = data.get(at + 4) == 1;
            long timescale = data.getInt(at + (version1 ? 24 : 16)) & 0xffffffffL;
            long duration = version1 ? data.getLong(at + 28) : data.getInt(at + 20) & 0xffffffffL;
            return new ShadowMediaPlayer.MediaInfo((int) (duration * 1000 / timescale), 0);
        } catch (IOException e) {
            return null;
        }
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
