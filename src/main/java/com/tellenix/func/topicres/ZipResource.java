/*
 * Works on one resource zip file: it reads the zip's version entry and extracts the zip's file
 * entries into a directory. Each method opens its own ZipFile and closes it before returning, so
 * no state beyond the file path is kept between calls. Extraction keeps going past entries it
 * cannot write and past names that cannot be decoded. It skips directory entries, because each
 * file creates its own parent folders.
 */
package com.tellenix.func.topicres;

import android.support.annotation.Nullable;

import com.tellenix.func.storage.LocalFileRepository.LocalPathConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.lang3.Validate;

/**
 *
 * 对zip形式的资源包进行基本操作。
 *
 * 它可以执行：
 * <li>获取其中的版本信息。</li>
 * <li>将其中的条目解压到指定的目录下</li>
 *
 *
 */
public class ZipResource implements LocalPathConstants {

    /**
     * Size of the copy buffer, allocated once per extraction and reused for every entry.
     */
    public static final int BUFFER_SIZE = 8192;
    /**
     * 遍历条目时，文件名不是 utf-8 编码会抛出带有该消息的 IllegalArgumentException。
     */
    public static final String MALFORMED_NAME = "MALFORMED";
    private final File zipFile;

    public ZipResource(File zipFile) {
        this.zipFile = zipFile;
        Validate.notNull(zipFile);
    }

    @Nullable
    public TopicVersionInfo readVersionInfo(){
        TopicVersionInfo verInfo = null;
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            ZipEntry entry = zip.getEntry("everstarversion.xml");
            if (entry != null){
                // The stream is parsed fully here, before the finally block closes the zip that
                // backs it.
                verInfo = new UpdateInfoProvider.StreamXmlInfoProvider(zip.getInputStream(entry)).getUpdateInfo();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zip!=null){
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return verInfo;
    }

    /**
     *
     * 解压文件到指定的文件夹。
     * @param resourceDir 指定的资源文件夹。
     * @return 打开或遍历 zip 失败时返回 false。
     */
    public boolean extractTo(File resourceDir) {
        ZipFile zip = null;
        // Becomes false only when opening or enumerating the zip throws IOException; a failed
        // entry is logged and leaves it true.
        boolean success = true;
        try {
            zip = new ZipFile(zipFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            Enumeration<?> e = zip.entries();
            while (true) {
                ZipEntry entry = null;
                do {
                    if (!e.hasMoreElements()) {
                        // Returning inside the try still runs the finally block, which closes the
                        // zip.
                        return success;
                    }

                    try {
                        entry = (ZipEntry) e.nextElement();
                    } catch (IllegalArgumentException ex) {
                        /*处理非utf-8 编码的文件名*/
                        if (MALFORMED_NAME.equals(ex.getMessage())){
                            System.err.println(resourceDir +" 含有非utf-8 编码的文件名");
                        } else {
                            // Other IllegalArgumentExceptions are not IOExceptions, so they escape
                            // the method after the zip is closed.
                            throw ex;
                        }
                    }
                } while (entry == null || entry.isDirectory());
                InputStream in = null;
                OutputStream out = null;
                try {
                    File createFile = new File(resourceDir, entry.getName().replace('/', File.separatorChar));
                    // 拒绝会写到目标文件夹之外的条目（如名称中带 ../）
                    if (!createFile.getCanonicalPath().startsWith(resourceDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Entry outside of target dir: " + entry.getName());
                    }
                    File createDir = createFile.getParentFile();
                    // Entries may sit in subfolders whose directory entries were skipped or
                    // absent, so the parent folders are created here.
                    createDir.mkdirs();
                    out = new BufferedOutputStream(new FileOutputStream(createFile));
                    //通过ZipFile的getInputStream方法拿到具体的ZipEntry的输入流
                    in = new BufferedInputStream(zip.getInputStream(entry));
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

            }
        } catch (IOException e1) {
            e1.printStackTrace();
            success = false;
        } finally {
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return success;
    }
}
