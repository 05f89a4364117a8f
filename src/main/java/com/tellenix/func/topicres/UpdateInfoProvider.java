/*
 * Turns version XML into a TopicVersionInfo. XmlUpdateInfoProvider holds all the parsing and
 * leaves only openXmlStream to subclasses. The text variant wraps the remote service's version
 * string in a byte stream, and the stream variant returns the stream it was given. Parsing reads
 * the root element's id as the version, then the first UpdateInfo element's text and numeric
 * attributes if one is present. Configuration, SAX and I/O errors are printed and give null, while
 * a partly filled object comes back when only the later attributes fail.
 */
package com.tellenix.func.topicres;

import android.support.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import com.tellenix.func.remote.RemoteService;

import org.apache.commons.lang3.Validate;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *
 * 获取更新信息的抽象。
 *
 * <li>{@link ResourceZipHolder.EntryXmlInfoProvider} 用于从压缩包的 everstarversion.xml 条目中获取更新信息。
 * <li>{@link UpdateInfoProvider.TextXmlInfoProvider}  用于从字符串中获取数据库的更新信息。
 * <li>{@link UpdateInfoProvider.StreamXmlInfoProvider} 用于从文件流中获取更新信息。
 *
 */
public interface UpdateInfoProvider {

    /**
     *
     * 获取更新信息。
     * @return 更新信息，可为null。
     */
    @Nullable
    TopicVersionInfo getUpdateInfo();


    /**
     * 用于从textxml 中获取版本信息
     *  实际上相当于忽略流从文件读取，直接从字符串读取。
     */
    class TextXmlInfoProvider extends XmlUpdateInfoProvider {

        private final RemoteService source;

        public TextXmlInfoProvider(RemoteService source) {
            this.source = source;
        }

        @Override
        protected InputStream openXmlStream() {
            // getVersion is called each time the stream is opened, that is, on every getUpdateInfo
            // call.
            return new ByteArrayInputStream(source.getVersion().getBytes());
        }
    }

    /**
     * 默认的xml 解析方式。使用传入的输入流，并转为 TopicVersionInfo.
     */
    class StreamXmlInfoProvider extends XmlUpdateInfoProvider {

        private final InputStream stream;

        public StreamXmlInfoProvider(InputStream stream) {
            Validate.notNull(stream);

            this.stream = stream;
        }

        @Override
        protected InputStream openXmlStream() throws IOException {
            // The given stream is returned as is and not closed here, so the caller owns it and it
            // can be parsed only once.
            return stream;
        }
    }

    /**
     * 通过xml 获取更新信息。主要用于满足以下3点要求的xml：
     * <ul>
     *     <li>xml 格式标准。</li>
     *     <li>单一的根节点</li>
     *     <li>根节点中有且仅有1个题库信息，且tag为 UpdateInfo</li>
     * </ul>
     *
     *
     */
    abstract class XmlUpdateInfoProvider implements UpdateInfoProvider {

        /**
         * 获取 xml 的文件流。
         * @return 获取到的xml流。
         * @throws IOException
         */
        protected abstract InputStream openXmlStream() throws IOException;

        @Nullable
        @Override
        public TopicVersionInfo getUpdateInfo() {

            TopicVersionInfo updateInfo = null;

            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // 禁止加载外部实体；平台不支持这些特性时沿用默认设置
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(openXmlStream());
                Element root = doc.getDocumentElement();
                // A non-numeric id throws NumberFormatException, which none of the catches below
                // handle, so it leaves this method.
                float id = Float.parseFloat(root.getAttribute("id"));
                // Rounds the version to one decimal: an id of 1.26 gives 12.6, which rounds to 13
                // and becomes 1.3.
                updateInfo = new TopicVersionInfo(Math.round(id * 10f) / 10f);

                NodeList nodeList = root.getElementsByTagName("UpdateInfo");
                /*存在 UpdateInfo 节点*/
                if (nodeList != null && nodeList.getLength() > 0){
                    Element child = (Element) nodeList.item(0);
                    updateInfo.setUpdateDesc(child.getTextContent());
                    // type, fileSize and time must be numeric. Otherwise the remaining values are
                    // skipped and the parsed version is kept.
                    try {
                        // Set in order, so a bad fileSize keeps the parsed type but leaves
                        // fileSize and time unset.
                        updateInfo.setUpdateType(Integer.parseInt(child.getAttribute("type")));
                        updateInfo.setFileSize(Long.parseLong(child.getAttribute("fileSize")));
                        updateInfo.setUpdateTime(Long.parseLong(child.getAttribute("time")));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return updateInfo;
        }
    }
}
