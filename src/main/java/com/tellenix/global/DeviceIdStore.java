/*
 * Keeps one random UUID in a file on disk. The first successful call either reads the file or, if
 * the file does not exist, writes a fresh UUID to it, and caches the result in a static field.
 * After that, every call returns the cached value, whatever path it passes. I/O failures are
 * printed and yield null; a null result is not cached, so the next call tries the file again.
 */
package com.tellenix.global;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

class DeviceIdStore {

    private static volatile String cachedUuid = null;

    /**
     * Reads the whole file as the UUID string, sizing the buffer by the file length; on an I/O
     * error it returns null, and the reader is closed either way.
     */
    private static String readUuidFile(File uuidFile) {
        RandomAccessFile uuidFileReader = null;
        try {
            uuidFileReader = new RandomAccessFile(uuidFile, "r");
            byte[] bytes = new byte[(int) uuidFileReader.length()];
            uuidFileReader.readFully(bytes);
            return new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                if (uuidFileReader != null) {
                    uuidFileReader.close();
                }
            } catch (IOException e) {
            }
        }

        return null;
    }

    @Nullable
    public synchronized static String getOrCreateUuid(@NonNull String uuidFile) {
        // A null or empty path is rejected with IllegalArgumentException, even though the
        // parameter is annotated NonNull.
        if (uuidFile == null || uuidFile.isEmpty()) {
            throw new IllegalArgumentException("UUIDfile cannot be empty");
        }

        if (cachedUuid == null) {
            File file = new File(uuidFile);

            if (!file.exists()) {
                cachedUuid = createUuidFile(file);
            } else {
                cachedUuid = readUuidFile(file);
            }
        }


        return cachedUuid;
    }

    private static String createUuidFile(File uuidFile) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(uuidFile);
            String newUUID = UUID.randomUUID().toString();

            outputStream.write(newUUID.getBytes());

            return newUUID;
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the file is deleted, so the next call creates a new UUID instead
            // of reading an incomplete file.
            uuidFile.delete();
        } finally {

            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }

        return null;
    }

}
