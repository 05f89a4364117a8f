package server;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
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
 * sub-question id, chapter id, right answer), read with a small reader of the SQLite file format
 * (table b-trees only). The server scores papers and counts chapters from it.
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
            SqliteFile db = new SqliteFile(bytes(file, file.getEntry(productType + ".db")));
            List<String> columns = db.columns("DataBaseTest");
            for (Object[] row : db.rows("DataBaseTest")) {
                Question question = new Question();
                question.questionId = (Long) row[columns.indexOf("QuestionId")];
                Object sub = row[columns.indexOf("SubQuestionId")];
                question.subQuestionId = sub == null ? 0 : (Long) sub;
                question.chapterId = (Long) row[columns.indexOf("ChartperId")];
                Object answer = row[columns.indexOf("QuestionAnswer")];
                question.answer = answer == null ? "" : answer.toString();
                questions.add(question);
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

    private static byte[] bytes(ZipFile file, ZipEntry entry) throws IOException {
        try (InputStream in = file.getInputStream(entry)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Reads the rows of a table from an SQLite database file (format 3, UTF-8 text). */
    private static final class SqliteFile {
        private final byte[] db;
        private final int pageSize;
        private final int usable;
        private int pos;

        SqliteFile(byte[] db) {
            this.db = db;
            int size = u16(16);
            pageSize = size == 1 ? 65536 : size;
            usable = pageSize - (db[20] & 0xFF);
        }

        /** The schema row of the table: type, name, tbl_name, rootpage, sql. */
        private Object[] master(String table) {
            List<Object[]> rows = new ArrayList<>();
            collect(1, rows);
            for (Object[] row : rows) {
                if ("table".equals(row[0]) && table.equals(row[1])) {
                    return row;
                }
            }
            throw new IllegalArgumentException("no table " + table);
        }

        /** Column names from the table's CREATE TABLE statement. */
        List<String> columns(String table) {
            String sql = (String) master(table)[4];
            List<String> names = new ArrayList<>();
            for (String column : sql.substring(sql.indexOf('(') + 1, sql.lastIndexOf(')')).split(",")) {
                names.add(column.trim().split("\\s+")[0]);
            }
            return names;
        }

        List<Object[]> rows(String table) {
            List<Object[]> rows = new ArrayList<>();
            collect(((Long) master(table)[3]).intValue(), rows);
            return rows;
        }

        /** Walks a table b-tree in rowid order: interior pages (5) to their children, leaves (13) to records. */
        private void collect(int page, List<Object[]> out) {
            int base = (page - 1) * pageSize;
            int header = page == 1 ? 100 + base : base;
            int type = db[header];
            int cells = u16(header + 3);
            int pointers = header + (type == 5 ? 12 : 8);
            for (int i = 0; i < cells; i++) {
                pos = base + u16(pointers + 2 * i);
                if (type == 5) {
                    collect((int) u32(pos), out);
                    continue;
                }
                int size = (int) varint();
                varint(); // rowid
                out.add(record(payload(pos, size)));
            }
            if (type == 5) {
                collect((int) u32(header + 8), out);
            }
        }

        /** A cell's payload, following its overflow pages when it does not fit the page. */
        private byte[] payload(int at, int size) {
            int maxLocal = usable - 35;
            if (size <= maxLocal) {
                return Arrays.copyOfRange(db, at, at + size);
            }
            int minLocal = (usable - 12) * 32 / 255 - 23;
            int local = minLocal + (size - minLocal) % (usable - 4);
            if (local > maxLocal) {
                local = minLocal;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(db, at, local);
            long next = u32(at + local);
            while (out.size() < size) {
                int page = (int) (next - 1) * pageSize;
                next = u32(page);
                out.write(db, page + 4, Math.min(usable - 4, size - out.size()));
            }
            return out.toByteArray();
        }

        private Object[] record(byte[] payload) {
            SqliteFile record = new SqliteFile(payload, 0);
            int headerSize = (int) record.varint();
            List<Long> types = new ArrayList<>();
            while (record.pos < headerSize) {
                types.add(record.varint());
            }
            Object[] values = new Object[types.size()];
            int at = headerSize;
            for (int i = 0; i < values.length; i++) {
                long type = types.get(i);
                if (type >= 12) {
                    int length = (int) (type - 12) / 2;
                    values[i] = type % 2 == 1 ? new String(payload, at, length, StandardCharsets.UTF_8)
                            : Arrays.copyOfRange(payload, at, at + length);
                    at += length;
                } else if (type == 8 || type == 9) {
                    values[i] = type - 8;
                } else if (type >= 1 && type <= 6) {
                    int length = type == 5 ? 6 : type == 6 ? 8 : (int) type;
                    long value = payload[at];
                    for (int b = 1; b < length; b++) {
                        value = (value << 8) | (payload[at + b] & 0xFF);
                    }
                    values[i] = value;
                    at += length;
                } else if (type == 7) {
                    long bits = 0;
                    for (int b = 0; b < 8; b++) {
                        bits = (bits << 8) | (payload[at + b] & 0xFF);
                    }
                    values[i] = Double.longBitsToDouble(bits);
                    at += 8;
                }
            }
            return values;
        }

        private SqliteFile(byte[] bytes, int ignored) {
            db = bytes;
            pageSize = 0;
            usable = 0;
        }

        private long varint() {
            long value = 0;
            for (int i = 0; i < 9; i++) {
                int b = db[pos++] & 0xFF;
                if (i == 8) {
                    return (value << 8) | b;
                }
                value = (value << 7) | (b & 0x7F);
                if (b < 0x80) {
                    break;
                }
            }
            return value;
        }

        private int u16(int at) {
            return ((db[at] & 0xFF) << 8) | (db[at + 1] & 0xFF);
        }

        private long u32(int at) {
            return ((long) u16(at) << 16) | u16(at + 2);
        }
    }
}
