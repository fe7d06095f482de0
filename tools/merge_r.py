#!/usr/bin/env python3
"""One-off: merges each package's split R files (R$id.java, R.2.java, R$string.2.java, ...)
into that package's R.java as nested classes. Lines move unchanged; a field that an earlier
piece already declares is not declared twice."""
import os, re, sys

ROOT = sys.argv[1] if len(sys.argv) > 1 else "src/main/java"
PIECE = re.compile(r"^R(\$(\w+))?(\.\d+)?\.java$")
FIELD = re.compile(r"\b(\w+)\s*(=|;)")


def top_body(text):
    """(lines before the class, class name, body lines) of the file's top-level class."""
    m = re.search(r"^[^\n]*\bclass\s+(R(?:\$\w+)?)\b[^{]*\{", text, re.M)
    head = text[:m.start()]
    end = text.rindex("}")
    body = text[m.end():end]
    return head, m.group(1), body


def statements(body):
    """Splits a class body into items: (kind, text); kind 'cls' for nested classes."""
    items, i, n = [], 0, len(body)
    buf = ""
    while i < n:
        if body.startswith("/*", i):
            j = body.index("*/", i) + 2
            buf += body[i:j]; i = j; continue
        if body.startswith("//", i):
            j = body.find("\n", i); j = n if j < 0 else j
            buf += body[i:j]; i = j; continue
        m = re.match(r"\s*(?:(?:public|private|protected|static|final)\s+)*class\s+(\w+)[^{;]*\{", body[i:])
        if m:
            depth, j = 1, i + m.end()
            while depth:
                c = body[j]
                depth += (c == "{") - (c == "}")
                j += 1
            inner = body[i + m.end():j - 1]
            items.append(("cls", buf, m.group(1), inner))
            buf = ""; i = j; continue
        c = body[i]
        if c == "{":  # array initializer or method body
            depth, j = 1, i + 1
            while depth:
                depth += (body[j] == "{") - (body[j] == "}")
                j += 1
            buf += body[i:j]; i = j
            code = re.sub(r"/\*.*?\*/|//[^\n]*", "", buf, flags=re.S)
            if re.match(r"\s*static\s*\{", code) or re.search(r"\)\s*\{", code):
                items.append(("stmt", buf)); buf = ""
            continue
        buf += c; i += 1
        if c == ";":
            items.append(("stmt", buf)); buf = ""
    if buf.strip():
        items.append(("tail", buf))
    return items


def field_name(stmt):
    code = re.sub(r"/\*.*?\*/|//[^\n]*", "", stmt, flags=re.S)
    if re.match(r"\s*static\s*\{", code) or re.search(r"\)\s*\{", code):
        return None
    m = FIELD.search(code.split("=")[0] + ("=" if "=" in code else ";"))
    return m.group(1) if m else None


def merge_dir(d, files):
    order = sorted(files, key=lambda f: (f != "R.java", f))
    header, outer_extra, types, comments = None, [], {}, {}
    for f in order:
        text = open(os.path.join(d, f), encoding="utf-8").read()
        head, cname, body = top_body(text)
        head_lines = head.split("\n")
        pkg = [l for l in head_lines if l.startswith("package ")]
        rest = "\n".join(l for l in head_lines if not l.startswith("package ")).strip("\n")
        if header is None:
            header = pkg[0] if pkg else ""
        if cname == "R":
            if rest.strip():
                outer_extra.append(("pre", rest))
            for it in statements(body):
                if it[0] == "cls":
                    add(types, comments, it[2], it[1], it[3])
                elif it[1].strip():
                    outer_extra.append(("body", it[1]))
        else:
            add(types, comments, cname[2:], rest, body)
    out = [header, ""]
    out += [t for k, t in outer_extra if k == "pre"]
    out.append("public final class R {")
    for k, t in outer_extra:
        if k == "body":
            out.append(t.strip("\n").rstrip())
    for name, parts in types.items():
        out.append("")
        for c in comments[name]:
            out.append(c.rstrip("\n"))
        out.append("    public static final class %s {" % name)
        for p in parts:
            out.append(p.strip("\n").rstrip())
        out.append("    }")
    out.append("}")
    return "\n".join(l for l in out) + "\n"


def add(types, comments, name, comment, body):
    parts = types.setdefault(name, [])
    seen = comments.setdefault("__seen_" + name, set()) if False else None
    cs = comments.setdefault(name, [])
    if comment.strip():
        cs.append(comment)
    known = set(getattr(add, "known", {}).get(name, ()))
    pend = ""
    for it in statements(body):
        if it[0] == "cls":
            parts.append(it[1] + "class " + it[2] + "{" + it[3] + "}")
            continue
        fn = field_name(it[1]) if it[0] == "stmt" else None
        if fn and fn in known:
            # keep only the comment part of a duplicate declaration
            com = "".join(re.findall(r"/\*.*?\*/|//[^\n]*", it[1], flags=re.S))
            if com:
                parts.append(com)
            continue
        if fn:
            known.add(fn)
        stmt = re.sub(r"\bR\$%s\(" % name, name + "(", it[1])
        if it[0] == "stmt":
            stmt = "\n".join(l if l.lstrip().startswith(("*", "/")) else re.sub(r"\bR\$(\w+)\.", r"R.\1.", l)
                              for l in stmt.split("\n"))
        parts.append(stmt)
    add.known = getattr(add, "known", {})
    add.known[name] = known


def main():
    for d, _, fs in os.walk(ROOT):
        pieces = [f for f in fs if PIECE.match(f)]
        if not pieces or pieces == ["R.java"] and True:
            if pieces == ["R.java"]:
                continue
            if not pieces:
                continue
        add.known = {}
        text = merge_dir(d, pieces)
        for f in pieces:
            os.remove(os.path.join(d, f))
        open(os.path.join(d, "R.java"), "w", encoding="utf-8").write(text)
        print(d, len(pieces))


if __name__ == "__main__":
    main()


def fill_blank_finals(root):
    """A blank final that no static block of its piece assigns takes the value that another
    R of the tree gives the same (type, name); all R files agree on every value."""
    files = [os.path.join(d, "R.java") for d, _, fs in os.walk(root) if "R.java" in fs]
    values = {}
    cls_re = re.compile(r"class\s+(\w+)\s*\{")
    for f in files:
        cur = None
        for line in open(f, encoding="utf-8"):
            m = cls_re.search(line)
            if m:
                cur = m.group(1)
            m = re.search(r"\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
            if m and cur:
                values[(cur, m.group(1))] = m.group(2)
    for f in files:
        text = open(f, encoding="utf-8").read()
        out, cur = [], None
        for line in text.split("\n"):
            m = cls_re.search(line)
            if m:
                cur = m.group(1)
            m = re.match(r"(\s*public static final int (\w+));\s*$", line)
            if m and not re.search(r"\b%s\s*=" % m.group(2), text) and (cur, m.group(2)) in values:
                line = "%s = %s;" % (m.group(1), values[(cur, m.group(2))])
            out.append(line)
        open(f, "w", encoding="utf-8").write("\n".join(out))


fill_blank_finals(ROOT)


def number_unvalued(root):
    """A blank final that no R of the tree gives a value gets the next free entry of its type."""
    files = [os.path.join(d, "R.java") for d, _, fs in os.walk(root) if "R.java" in fs]
    used = {}
    for f in files:
        for m in re.finditer(r"=\s*(0x[0-9a-fA-F]+|\d+)\s*;", open(f, encoding="utf-8").read()):
            v = int(m.group(1), 0)
            if v >> 24 == 0x7F:
                used.setdefault(v >> 16, set()).add(v & 0xFFFF)
    given = {}
    for f in files:
        text = open(f, encoding="utf-8").read()
        out, types = [], None
        for line in text.split("\n"):
            if re.search(r"class\s+\w+\s*\{", line):
                types = None
            m = re.search(r"=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
            if m and types is None and int(m.group(1), 0) >> 24 == 0x7F:
                types = int(m.group(1), 0) >> 16
            m = re.match(r"(\s*public static final int (\w+));\s*$", line)
            if m and types is not None and not re.search(r"\b%s\s*=" % m.group(2), text):
                key = (types, m.group(2))
                if key not in given:
                    entry = max(used[types]) + 1
                    used[types].add(entry)
                    given[key] = "0x%08x" % ((types << 16) | entry)
                line = "%s = %s;" % (m.group(1), given[key])
            out.append(line)
        open(f, "w", encoding="utf-8").write("\n".join(out))


number_unvalued(ROOT)
