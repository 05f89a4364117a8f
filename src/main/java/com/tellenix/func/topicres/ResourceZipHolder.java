/*
 * Wraps a resource zip and serves streams for named entries, for the database entry and for the
 * parsed version info. The entry list is read once in the constructor. Each stream request then
 * opens a fresh ZipFile, which the returned stream closes when it is closed, so callers must close
 * every stream they get. The version info and a found database entry name are cached after the
 * first lookup.
 */
package com.tellenix.func.topicres;

import android.support.annotation.Nullable;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.lang3.Validate;

/**
 *这是用来包裹zip文件，并且封装对zipfile 的基本操作。
 *
 * <h2> 使用方法 </h2>
 *
 * <pre>
 * ResourceArchive holder = new ResourceZipHolder(file);
 * </pre>
 */
@Deprecated
public class ResourceZipHolder implements ResourceArchive {

    private static final String TAG = "ResourceZipHolder";

    private final File zipFile;
    /**
     * Snapshot of the entries read at construction. A zip that fails to open leaves it empty, so
     * every entry lookup then returns null.
     */
    private final List<ZipEntry>  entries;
    private TopicVersionInfo versionInfo;
    private String dbEntryName;

    public ResourceZipHolder(File zipFile) {
        this.zipFile = zipFile;
        Validate.notNull(zipFile);
        entries = Collections.unmodifiableList(listEntries(zipFile));
    }

    @Override
    public InputStream getChapterInfoStream() {
        return getEntryStream("chapterinfo.xml");
    }

    @Override
    public InputStream getPictureStream(String name) {
        return getEntryStream("Picture/" + name);
    }

    /**
     * Called from the constructor. Errors are printed, and whatever entries were read so far are
     * returned.
     */
    List<ZipEntry> listEntries(File zipFile){
        List<ZipEntry> entries = new ArrayList<>();
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            Enumeration<?> e = zip.entries();
            while (e.hasMoreElements()) {
                entries.add((ZipEntry) e.nextElement());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return entries;
    }

    public InputStream getVersionStream() {
        return getEntryStream("everstarversion.xml");
    }

    @Nullable
    public InputStream getEntryStream(String name) {
        InputStream inputStream = null;
        for (ZipEntry entry : entries) {
            // Matching ignores case, so chapterInfo.xml would still be found. If opening fails,
            // the loop tries any later entry with the same name.
            if (entry.getName().equalsIgnoreCase(name)) {
                try {
                    inputStream = openEntry(new ZipFile(zipFile), entry);
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return inputStream;
    }



    public InputStream getDbStream() {
        InputStream inputStream = null;
        try {
            ZipFile file = new ZipFile(zipFile);
            // Looks up the exact cached name, unlike the case-insensitive match in getEntryStream.
            inputStream = openEntry(file, file.getEntry(getDbEntryName()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    public TopicVersionInfo getVersionInfo() {
        if (versionInfo == null){
            // When the zip has no version entry, the provider's Validate check throws
            // NullPointerException. A parse failure stores null, so the next call parses again.
            versionInfo = new EntryXmlInfoProvider(getVersionStream()).getUpdateInfo();
            return versionInfo;
        } else {
            return versionInfo;
        }
    }

    /**
     * 检查当前的db等文件列表是否正确。
     * @return true，表示正确。
     */
    public boolean hasRequiredEntries() {
        Set<String> names = new HashSet<>();
        for (ZipEntry entry : entries) {
            names.add(entry.getName());
        }

        // Names are compared with exact case here, so a zip whose only version entry is
        // EverStarVersion.xml fails this check even though getVersionStream would open it.
        boolean hasDb = getDbEntryName() != null;
        boolean hasChapterInfo = names.contains("chapterinfo.xml");
        boolean hasVersion = names.contains("everstarversion.xml");
        return hasDb && hasChapterInfo && hasVersion;
    }

    public String getDbName(){
        String name = getDbEntryName();
        // Drops the extension: topic.db gives topic.
        return name.substring(0, name.lastIndexOf("."));
    }

    private static InputStream openEntry(final ZipFile zip, ZipEntry entry) throws IOException {
        InputStream in;
        try {
            in = zip.getInputStream(entry);
        } catch (IOException | RuntimeException e) {
            // Closing on failure keeps the ZipFile from staying open when no stream wraps it.
            zip.close();
            throw e;
        }
        if (in == null) {
            zip.close();
            return null;
        }
        return new FilterInputStream(in) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    // The ZipFile is closed even when closing the entry stream throws.
                    zip.close();
                }
            }
        };
    }

    public String getDbEntryName() {
        if (dbEntryName == null){
            for (ZipEntry entry : entries) {
                // There is no break, so with entries a.db and b.db the last one, b.db, wins. A
                // null result is not cached, so the list is scanned again on the next call.
                if (entry.getName().endsWith(".db")) {
                    dbEntryName = entry.getName();
                }
            }
        }
        return dbEntryName;
    }

    class EntryXmlInfoProvider extends UpdateInfoProvider.XmlUpdateInfoProvider {

        private final InputStream stream;

        EntryXmlInfoProvider(InputStream stream) {
            this.stream = stream;
            Validate.notNull(stream);
        }

        @Override
        protected InputStream openXmlStream() throws IOException {
            // Returns the same stream every time, so one provider can parse only once.
            return stream;
        }
    }

}
