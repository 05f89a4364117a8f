#!/usr/bin/env python3
"""Builds the sample question banks: the app's own, src/main/assets/Resource.zip (product XIYAO,
执业西药师, content in questions.py), and the one the server stand-in serves for the other product,
stubs/server/files/ZHONGYAO/Resource.zip (执业中药师, questions_zhongyao.py).

    python3 tools/questionbank/make_resource_zip.py            # both
    python3 tools/questionbank/make_resource_zip.py PRODUCT OUTPUT_ZIP

The zip holds what the app's installers unpack into <product folder>/Resource/:
  chapterinfo.xml      the catalogue read by data.XmlResourceParser: chapter 0 章节练习 (sections
                       and items), 1 模拟考试, 2 历年真题, 3 考前押题 (exams and tests), in the
                       order PageSet indexes them
  everstarversion.xml  one DBVersion root that both readers accept: net.sync.ResourceManager and
                       XmlResourceParser take its first attribute, func.topicres.UpdateInfoProvider
                       its id and its UpdateInfo child
  <PRODUCT>.db         the DataBaseTest table that AppDatabaseHelper / DbAdapter attach; question,
                       option and analysis text is written in the app's text encoding (see encode())
  Picture/pk_curve.png (XIYAO) the figure question text refers to as [pk_curve.png]

The output is reproducible: same input, same bytes (fixed entry order and times, SQLite file
written from scratch).
"""
import os
import sqlite3
import struct
import sys
import tempfile
import zipfile
import zlib

sys.dont_write_bytecode = True  # no __pycache__ beside the content modules
import questions  # noqa: E402
import questions_zhongyao  # noqa: E402

CONTENT = {"XIYAO": questions, "ZHONGYAO": questions_zhongyao}
DB_VERSION = "1.0"
# 2024-01-01 00:00:00 UTC, in milliseconds: the bank's publication time in everstarversion.xml
PUBLISH_TIME = 1704067200000
ZIP_TIME = (2024, 1, 1, 0, 0, 0)

# The text columns hold the UTF-8 bytes as hex digits, each digit replaced by its code digit
# (DbAdapter.hexDecode maps the code digits back).
_HEX_TO_CODE = {"0": "0", "1": "3", "2": "1", "3": "F", "4": "9", "5": "6", "6": "2", "7": "5",
                "8": "D", "9": "B", "A": "7", "B": "E", "C": "C", "D": "4", "E": "A", "F": "8"}


def encode(text):
    """Writes text in the bank's encoding (an encoder only: the app does the reading)."""
    return "".join(_HEX_TO_CODE[d] for d in text.encode("utf-8").hex().upper())


def esc(text):
    return (text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace('"', "&quot;"))


def chapterinfo_xml(content):
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<chapters>"]
    for chapter in content.CATALOGUE:
        # The chapter's and a section's name are the text right after the opening tag.
        lines.append("<chapter>" + esc(chapter["name"]))
        for section in chapter.get("sections", []):
            attrs = " ".join('%s="%s"' % (k, esc(str(v))) for k, v in section["attrs"])
            lines.append("  <section %s>%s" % (attrs, esc(section["name"])))
            for item_id, item_name in section["items"]:
                lines.append('    <item id="%d" name="%s"/>' % (item_id, esc(item_name)))
            lines.append("  </section>")
        for exam in chapter.get("exams", []):
            attrs = " ".join('%s="%s"' % (k, esc(str(v))) for k, v in exam["attrs"])
            lines.append("  <exam %s>" % attrs)
            for test_id, test_name in exam["tests"]:
                lines.append('    <test id="%d" name="%s"/>' % (test_id, esc(test_name)))
            lines.append("  </exam>")
        lines.append("</chapter>")
    lines.append("</chapters>")
    return "\n".join(lines) + "\n"


def version_xml(content, db_size):
    return ('<?xml version="1.0" encoding="utf-8"?>\n'
            '<DBVersion id="%s">\n'
            '  <UpdateInfo type="0" fileSize="%d" time="%d">%s</UpdateInfo>\n'
            '</DBVersion>\n') % (DB_VERSION, db_size, PUBLISH_TIME, esc(content.UPDATE_DESC))


def rows(content):
    """DataBaseTest rows: (QuestionId, SubQuestionId, ChartperId, QuestionType, MainTestItem,
    PreTestSubject, TestSubject, CommonTestSubject, Analysis, AnswerA..E, QuestionAnswer)."""
    out = []
    question_id = 0
    for unit_id, main_item, unit_questions in content.UNITS:
        for q in unit_questions:
            question_id += 1
            subs = q.get("subs")
            if subs is None:
                subs = [q]
            for index, sub in enumerate(subs):
                sub_id = index + 1 if len(subs) > 1 else 0
                pre = "【%d/%d】" % (sub_id, len(subs)) if sub_id else ""
                options = sub.get("options", q.get("options", []))
                if q.get("packed"):
                    # Mixed questions keep all options in AnswerA, joined by '@', AnswerB empty.
                    columns = ["@".join(options), "", "", "", ""]
                else:
                    columns = (list(options) + [""] * 5)[:5]
                out.append((question_id, sub_id, unit_id, q["type"], main_item, pre,
                            encode(sub["subject"]), encode(q.get("common", "")),
                            encode(sub["analysis"]),
                            encode(columns[0]), encode(columns[1]), encode(columns[2]),
                            encode(columns[3]), encode(columns[4]),
                            sub.get("answer", "")))
    return out


def build_db(content, path):
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE DataBaseTest (QuestionId INTEGER, SubQuestionId INTEGER, ChartperId INTEGER, "
               "QuestionType TEXT, MainTestItem INTEGER, PreTestSubject TEXT, TestSubject TEXT, "
               "CommonTestSubject TEXT, Analysis TEXT, AnswerA TEXT, AnswerB TEXT, AnswerC TEXT, "
               "AnswerD TEXT, AnswerE TEXT, QuestionAnswer TEXT)")
    db.executemany("INSERT INTO DataBaseTest VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", rows(content))
    db.commit()
    db.close()


# --- the figure: a PNG drawn here (concentration-time curve after one oral dose) ---------------

# 5x7 glyphs for the figure's labels
GLYPHS = {
    "C": ["01110", "10001", "10000", "10000", "10000", "10001", "01110"],
    "E": ["11111", "10000", "10000", "11110", "10000", "10000", "11111"],
    "M": ["10001", "11011", "10101", "10101", "10001", "10001", "10001"],
    "T": ["11111", "00100", "00100", "00100", "00100", "00100", "00100"],
    "t": ["01000", "01000", "11100", "01000", "01000", "01001", "00110"],
}


def draw_figure(width=480, height=320):
    import math
    white, black, blue, red, green = (255, 255, 255), (40, 40, 40), (30, 90, 200), (210, 50, 50), (40, 150, 70)
    px = [[white] * width for _ in range(height)]

    def dot(x, y, color, r=1):
        for yy in range(y - r, y + r + 1):
            for xx in range(x - r, x + r + 1):
                if 0 <= xx < width and 0 <= yy < height:
                    px[yy][xx] = color

    def line(x0, y0, x1, y1, color, dash=0):
        steps = max(abs(x1 - x0), abs(y1 - y0), 1)
        for i in range(steps + 1):
            if dash and (i // dash) % 2:
                continue
            dot(round(x0 + (x1 - x0) * i / steps), round(y0 + (y1 - y0) * i / steps), color)

    def text(x, y, s, color, scale=2):
        for ch in s:
            for row, bits in enumerate(GLYPHS[ch]):
                for col, bit in enumerate(bits):
                    if bit == "1":
                        for dy in range(scale):
                            for dx in range(scale):
                                px[y + row * scale + dy][x + col * scale + dx] = color
            x += 6 * scale

    left, bottom, right, top = 50, height - 40, width - 20, 20
    line(left, bottom, right, bottom, black)          # time axis
    line(left, bottom, left, top, black)              # concentration axis
    line(right - 8, bottom - 5, right, bottom, black)
    line(right - 8, bottom + 5, right, bottom, black)
    line(left - 5, top + 8, left, top, black)
    line(left + 5, top + 8, left, top, black)
    text(right - 14, bottom + 12, "t", black)
    text(left - 40, top, "C", black)

    # C(t) = k * (exp(-ke t) - exp(-ka t)), one-compartment model with first-order absorption
    ka, ke = 1.2, 0.18
    t_max = 24.0
    peak = max(math.exp(-ke * t / 10) - math.exp(-ka * t / 10) for t in range(0, 240))
    scale_y = (bottom - top - 20) / (peak * 1.15)

    def to_xy(t, c):
        return left + round(t / t_max * (right - left - 20)), bottom - round(c * scale_y)

    prev = to_xy(0, 0)
    for i in range(1, 241):
        t = i / 10
        cur = to_xy(t, math.exp(-ke * t) - math.exp(-ka * t))
        line(prev[0], prev[1], cur[0], cur[1], blue)
        prev = cur

    mec_y = bottom - round(0.3 * peak * scale_y)
    mtc_y = bottom - round(1.1 * peak * scale_y)
    line(left, mec_y, right - 20, mec_y, green, dash=6)
    line(left, mtc_y, right - 20, mtc_y, red, dash=6)
    text(right - 60, mec_y - 18, "MEC", green)
    text(right - 60, mtc_y - 18, "MTC", red)
    return png(width, height, px)


def png(width, height, px):
    raw = b"".join(b"\x00" + bytes(v for p in row for v in p) for row in px)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9))
            + chunk(b"IEND", b""))


def build(product_type, output):
    content = CONTENT[product_type]
    with tempfile.TemporaryDirectory() as tmp:
        db_path = os.path.join(tmp, product_type + ".db")
        build_db(content, db_path)
        with open(db_path, "rb") as f:
            db_bytes = f.read()
    entries = [
        ("chapterinfo.xml", chapterinfo_xml(content).encode("utf-8")),
        ("everstarversion.xml", version_xml(content, len(db_bytes)).encode("utf-8")),
        (product_type + ".db", db_bytes),
    ]
    if product_type == "XIYAO":
        entries.append(("Picture/pk_curve.png", draw_figure()))
    os.makedirs(os.path.dirname(output), exist_ok=True)
    with zipfile.ZipFile(output, "w") as zf:
        for name, data in entries:
            info = zipfile.ZipInfo(name, ZIP_TIME)
            info.compress_type = zipfile.ZIP_DEFLATED
            info.external_attr = 0o644 << 16
            zf.writestr(info, data, compresslevel=9)
    print("%s: %d bytes, %d rows" % (output, os.path.getsize(output), len(rows(content))))


def main():
    if len(sys.argv) > 2:
        build(sys.argv[1], sys.argv[2])
        return
    root = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
    build("XIYAO", os.path.join(root, "src", "main", "assets", "Resource.zip"))
    build("ZHONGYAO", os.path.join(root, "stubs", "server", "files", "ZHONGYAO", "Resource.zip"))


if __name__ == "__main__":
    main()
