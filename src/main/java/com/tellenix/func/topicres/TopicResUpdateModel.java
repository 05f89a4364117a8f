/*
 * Implements the update model for the current product type. Local version info comes from the
 * type's version file, and remote info from the remote repository's version text. Downloads and
 * installs use the type's resource zip path through a ResourceInstaller. Most operations are
 * wrapped in Single.defer, so their file or network work runs only on subscription and runs again
 * for each subscriber. downloadResource instead resolves its paths at call time and returns the
 * repository's Observable.
 */
package com.tellenix.func.topicres;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tellenix.func.factory.RepositoryFactory;
import com.tellenix.func.remote.RemoteRepository;
import com.tellenix.func.storage.DownloadTransformer.ProgressInfo;
import com.tellenix.func.storage.LocalFileRepository;
import com.tellenix.func.topicres.UpdateInfoProvider.StreamXmlInfoProvider;
import com.tellenix.func.topicres.UpdateInfoProvider.TextXmlInfoProvider;
import com.tellenix.util.CollectionUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Single;
import rx.functions.Func0;

/**
 *
 * 检查本地题目版本和最新的题目版本，下载并安装题库资源。
 *
 */
public class TopicResUpdateModel implements TopicResUpdateContact.UpdateModel {

    private final Context appContext;
    private final ResourceInstaller installer;
    private final LocalFileRepository resourceCache;

    public TopicResUpdateModel(Context appContext) {
        this.appContext = appContext;
        // One file repository is built at construction and shared with the installer, so both
        // resolve the same paths.
        this.resourceCache = RepositoryFactory.getInstance().createFileRepository(appContext);
        installer = new ResourceInstaller(appContext, this.resourceCache);
    }

    @Override
    public Single<TopicVersionInfo> getUpdateInfo() {
        // Only FileNotFoundException becomes Single.error. A malformed file makes the provider
        // return null, which is emitted as a value.
        return Single.defer(new Func0<Single<TopicVersionInfo>>() {
            @Override
            public Single<TopicVersionInfo> call() {
                Single<TopicVersionInfo> topicVersionInfo;
                try {
                    LocalFileRepository localFileRepository = RepositoryFactory.getInstance().createFileRepository(appContext);
                    File versionFile = localFileRepository.getVersionFile(localFileRepository.getProductType2());
                    FileInputStream inputStream = new FileInputStream(versionFile);
                    TopicVersionInfo versionInfo;
                    try {
                        versionInfo = new StreamXmlInfoProvider(inputStream).getUpdateInfo();
                    } finally {
                        // Closed before the Single is built, so the file handle is released even
                        // when parsing throws.
                        CollectionUtils2.close(inputStream);
                    }
                    topicVersionInfo = Single.just(versionInfo);
                } catch (FileNotFoundException e) {
                    topicVersionInfo = Single.error(e);
                }
                return topicVersionInfo;
            }
        });
    }

    @Override
    public Single<Boolean> install(final File dataZip) {
        return Single.defer(new Callable<Single<Boolean>>() {
            @Override
            public Single<Boolean> call() throws Exception {
                // Installs the zip at the repository's resource path for the current product type.
                // This is the same path that downloadResource writes to and getResourceFile
                // returns.
                return Single.just(installer.unzipAndInstall(appContext, resourceCache.getProductType2()));
            }
        });
    }

    @Override
    public Single<TopicVersionInfo> fetchUpdateInfo() {
        return Single.defer(new Func0<Single<TopicVersionInfo>>() {
            @Override
            public Single<TopicVersionInfo> call() {
                RemoteRepository remoteService = RepositoryFactory.getInstance().createRemoteRepository();
                // getUpdateInfo can return null here, which becomes a Single emitting null rather
                // than an error.
                return Single.just(new TextXmlInfoProvider(remoteService).getUpdateInfo());
            }
        });
    }

    @Override
    public Observable<ProgressInfo> downloadResource() {
        String productType = resourceCache.getProductType2();
        // Resolved eagerly, so a product type change after this call does not move the target of
        // the returned download.
        final File toFile = resourceCache.getResourceZipFile(resourceCache.getProductType2());
        return RepositoryFactory.getInstance().createRemoteRepository().downloadResource(productType, toFile);
    }

    @Override
    public Single<TopicResUpdateContact.ResourceState> getResourceState() {
        LocalFileRepository localFileRepository = RepositoryFactory.getInstance().createFileRepository(appContext);

        boolean isValid = localFileRepository.getVersionFile(localFileRepository.getProductType2()).exists() &&
                localFileRepository.getChapterInfoFile(localFileRepository.getProductType2()).exists();
        if (isValid) {
        }
        return null;
    }

    @Nullable
    @Override
    public File getResourceFile() {
        return resourceCache.getResourceZipFile(resourceCache.getProductType2());
    }

    @Override
    public Single<Boolean> installFromAssets() {
        return Single.defer(new Callable<Single<Boolean>>() {
            @Override
            public Single<Boolean> call() throws Exception {
                // Copies the bundled asset zip to the resource path, then unzips, verifies and
                // deletes it, all on subscription.
                return Single.just(installer.installFromAssets(appContext, resourceCache.getProductType2()));
            }
        });
    }

    @Override
    public Single<List<UpdateTopicResponse>> getUpdateTopics() {
        return Single.just(null);
    }
}
