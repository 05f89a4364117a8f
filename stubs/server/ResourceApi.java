package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the download host. Product
 * configuration (net.ChangeProductTask), the question-bank bundle and its version
 * (net.sync.ResourceManager, net.ResetResourceTask, func.remote.RemoteService), and the splash ad
 * (net.sync.SplashAdDownloadTask). A product's bundle is the file its data names (for the app's
 * own product src/main/assets/Resource.zip); while that file is missing these answer 404.
 */
final class ResourceApi {

    static final String FILES_BASE = "http://download.quizapp.example/files/";

    private final Store store;

    ResourceApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("/{productType}/projectNew.properties", this::properties);
        router.get("/{productType}/Resource.zip", this::bundleFile);
        router.get("/{productType}/everstarversion.xml", this::bundleVersion);
        router.get("/{productType}/appversion.xml", this::appVersion);
        router.get("/files/{dir}/{name}", request -> Reply.file(store.file(request.text("dir") + "/" + request.text("name"))));
    }

    private Reply properties(Request request) {
        Store.Product product = store.product(request.text("productType"));
        if (product == null) {
            return Reply.notFound();
        }
        return Reply.text("runtime.productServerPort=" + product.serverPort + "\n"
                + "runtime.guestUsername=" + product.guestUsername + "\n"
                + "buildtime.runtime.videomodule_enable=" + product.videoModule + "\n"
                + "runtime.newsModuleEnable=" + product.newsModule + "\n"
                + "runtime.circleModuleEnable=" + product.circleModule + "\n"
                + "buildtime.runtime.liveModuleEnable=" + product.liveModule + "\n");
    }

    /** The product's bundle file; null for an unknown product or one without a bundle. */
    private File bundle(Request request) {
        Store.Product product = store.product(request.text("productType"));
        return product == null || product.resourceZip == null ? null : new File(store.projectDir, product.resourceZip);
    }

    private Reply bundleFile(Request request) throws Exception {
        File zip = bundle(request);
        return zip == null ? Reply.notFound() : Reply.file(zip);
    }

    /** everstarversion.xml as the bundle carries it; null without a bundle. */
    private byte[] versionEntry(Request request) throws Exception {
        File zip = bundle(request);
        if (zip == null || !zip.isFile()) {
            return null;
        }
        try (ZipFile zipFile = new ZipFile(zip)) {
            ZipEntry entry = zipFile.getEntry("everstarversion.xml");
            if (entry == null) {
                return null;
            }
            try (InputStream in = zipFile.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }
    }

    private Reply bundleVersion(Request request) throws Exception {
        byte[] entry = versionEntry(request);
        return entry == null ? Reply.notFound() : Reply.bytes("text/xml; charset=utf-8", entry);
    }

    /**
     * The version ResourceManager compares with the installed bundle: the bundle's own DBVersion
     * (first attribute, or the root's id), and the product's update type.
     */
    private Reply appVersion(Request request) throws Exception {
        byte[] entry = versionEntry(request);
        if (entry == null) {
            return Reply.notFound();
        }
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(entry)).getDocumentElement();
        Element dbVersion = "DBVersion".equalsIgnoreCase(root.getTagName()) ? root : null;
        NodeList elements = root.getElementsByTagName("*");
        for (int i = 0; dbVersion == null && i < elements.getLength(); i++) {
            if ("DBVersion".equalsIgnoreCase(elements.item(i).getNodeName())) {
                dbVersion = (Element) elements.item(i);
            }
        }
        String version = dbVersion != null && dbVersion.getAttributes().getLength() > 0
                ? dbVersion.getAttributes().item(0).getNodeValue()
                : root.getAttribute("id");
        Store.Product product = store.product(request.text("productType"));
        return Reply.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<AppVersion>\n"
                + "<DBVersion v=\"" + version + "\"/>\n"
                + "<UpdateType v=\"" + product.updateType + "\"/>\n</AppVersion>\n");
    }
}
