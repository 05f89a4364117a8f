package server;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): a product's question bank,
 * read from the bundle the app installs (products.json resourceZip): the names of chapterinfo.xml's
 * sections, items, exams and tests, and the DataBaseTest rows of {productType}.db (question id,
 * sub-question id, chapter id, right answer), read through the SQLite JDBC driver (org.xerial:sqlite-jdbc,
 * on the tests' class path). The server scores papers and counts chapters from it.
 */
final class Bank {

    static final class Question {
        long questionId;
        long subQuestionId;
        long chapterId;
        String answer;
    }

    /** In the bank's order. */
    final List<Question> questions = new ArrayList<>();
    /** Section, item, exam and test id -> name, in the catalogue's order. */
    final Map<String, String> names = new LinkedHashMap<>();

    private static final Map<String, Bank> BANKS = new HashMap<>();

    /** The product's bank, read once per run; null for an unknown product or one without a bundle. */
    static synchronized Bank of(Store store, String productType) throws Exception {
        Store.Product product = store.product(productType);
        if (product == null || product.resourceZip == null || !new File(store.projectDir, product.resourceZip).isFile()) {
            return null;
        }
        Bank bank = BANKS.get(productType);
        if (bank == null) {
            bank = new Bank(new File(store.projectDir, product.resourceZip), productType);
            BANKS.put(productType, bank);
        }
        return bank;
    }

    private Bank(File zip, String productType) throws Exception {
        try (ZipFile file = new ZipFile(zip)) {
            readCatalogue(file, file.getEntry("chapterinfo.xml"));
            File db = File.createTempFile(productType, ".db");
            db.deleteOnExit();
            try (InputStream in = file.getInputStream(file.getEntry(productType + ".db"))) {
                Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
                 ResultSet row = connection.createStatement().executeQuery(
                         "SELECT QuestionId, SubQuestionId, ChartperId, QuestionAnswer FROM DataBaseTest")) {
                while (row.next()) {
                    Question question = new Question();
                    question.questionId = row.getLong("QuestionId");
                    question.subQuestionId = row.getLong("SubQuestionId");
                    question.chapterId = row.getLong("ChartperId");
                    String answer = row.getString("QuestionAnswer");
                    question.answer = answer == null ? "" : answer;
                    questions.add(question);
                }
            }
        }
    }

    /** The rows of the given question ids ("1,2,3"), in the bank's order. */
    List<Question> questions(String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<Question> found = new ArrayList<>();
        for (Question question : questions) {
            if (wanted.contains(String.valueOf(question.questionId))) {
                found.add(question);
            }
        }
        return found;
    }

    /** Rows of the chapter (item or test), sub-questions counted one by one as the app counts them. */
    int chapterSize(long chapterId) {
        int size = 0;
        for (Question question : questions) {
            size += question.chapterId == chapterId ? 1 : 0;
        }
        return size;
    }

    private void readCatalogue(ZipFile file, ZipEntry entry) throws Exception {
        try (InputStream in = file.getInputStream(entry)) {
            NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Element element = (Element) all.item(i);
                if (!element.hasAttribute("id")) {
                    continue;
                }
                // a section's name is the text right after its opening tag; the others name it
                Node text = element.getFirstChild();
                names.put(element.getAttribute("id"), element.hasAttribute("name") ? element.getAttribute("name")
                        : text == null ? "" : text.getTextContent().trim());
            }
        }
    }
}
