/*
 * Runs ResourceInstaller with the application context and the current product's type. The first
 * test installs from the bundled assets. It then checks the chapter file, the version file, one
 * picture, and chapter 101's question count in the imported database. The second test writes
 * non-zip bytes to the product's zip path, then expects the install to fail and the zip to be
 * gone.
 */
package com.tellenix.func.topicres;

import android.content.Context;

import com.tellenix.db.DbAdapter;
import com.tellenix.func.storage.LocalFileRepository;
import com.tellenix.global.AppProductManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The installer of the resource package: unpacks it into the product's Resource folder, where
 * LocalFileRepository finds its files, and imports its database.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceInstallerTest {

    @Test
    public void installFromAssets_unpacksTheBankAndImportsItsDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        LocalFileRepository files = new LocalFileRepository(context);
        String productType = AppProductManager.getCurrentProduct().getProductType();
        // The checks below go through the same LocalFileRepository the installer was given, so
        // they look where it wrote.
        assertTrue(new ResourceInstaller(context, files).installFromAssets(context, productType));

        assertTrue(files.getChapterInfoFile(productType).exists());
        assertTrue(files.getVersionFile(productType).exists());
        assertTrue(new File(files.getPictureDir(productType), "pk_curve.png").exists());
        assertEquals(12, DbAdapter.getTestNumberCount(context, 101));
    }

    @Test
    public void unzipAndInstall_failsOnADamagedPackage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalFileRepository files = new LocalFileRepository(context);
        String productType = AppProductManager.getCurrentProduct().getProductType();
        File zip = files.getResourceZipFile(productType);
        try (FileOutputStream out = new FileOutputStream(zip)) {
            // Overwrites the zip with plain text, so the unzip step receives a damaged package.
            out.write("not a zip".getBytes("UTF-8"));
        }

        assertFalse(new ResourceInstaller(context, files).unzipAndInstall(context, productType));
        assertFalse(zip.exists());
    }
}
