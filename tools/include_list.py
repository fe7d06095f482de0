#!/usr/bin/env python3
"""Writes the include list into pom.xml (maven-compiler-plugin <includes>): the largest set of source files that compile together with
everything they reference. Start from the files without errors in a whole-tree log (tools/whole_tree.sh), compile
that set alone, drop the files that fail, and repeat until the set compiles.
usage: python3 tools/include_list.py [whole-tree out dir, default target/wt] [--check: leave pom.xml as it is]"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
args = [a for a in sys.argv[1:] if not a.startswith("--")]
out = args[0] if args else "target/wt"
work = os.path.join(out, "include")
os.makedirs(work, exist_ok=True)


def errors(log_text):
    bad = {}
    for m in re.finditer(r"^(\S+?\.java):\d+: error:", log_text, re.M):
        bad[m.group(1)] = bad.get(m.group(1), 0) + 1
    return bad


files = [l.strip() for l in open(os.path.join(out, "files")) if l.strip()]
bad = errors(open(os.path.join(out, "whole-tree.log"), encoding="utf-8", errors="replace").read())
r_dir = os.path.join(out, "r") + "/"
keep = [f for f in files if f not in bad and not f.startswith(r_dir)]
generated = [f for f in files if f.startswith(r_dir)]
cp = "target/classes:" + open("target/cp.txt").read().strip()
for round_no in range(40):
    with open(os.path.join(work, "files"), "w") as fh:
        fh.write("\n".join(keep + generated) + "\n")
    proc = subprocess.run(["javac", "-J-Xmx2500m", "-encoding", "UTF-8", "-proc:none", "-nowarn", "-Xlint:none",
                           "-Xmaxerrs", "100000", "-implicit:none", "-sourcepath", work + "/none",
                           "-d", os.path.join(work, "classes"), "-cp", cp, "@" + os.path.join(work, "files")],
                          capture_output=True, text=True)
    failed = errors(proc.stdout + proc.stderr)
    print("round %d: %d files, %d failing" % (round_no, len(keep), len(failed)), flush=True)
    if not failed:
        break
    keep = [f for f in keep if f not in failed]
main = sorted(re.sub(r"^(src/main/java|stubs)/", "", f) for f in keep
              if (f.startswith("src/main/java/") or f.startswith("stubs/")) and not f.endswith("/R.java"))
print("%s/files: the files that compile together" % work)
if "--check" in sys.argv:
    sys.exit(0)
pom = open("pom.xml", encoding="utf-8").read()
start, end = "<!-- include list -->", "<!-- end of include list -->"
a, b = pom.index(start) + len(start), pom.index(end)
indent = "\n                        "
pom = pom[:a] + "".join(indent + "<include>%s</include>" % f for f in main) + indent + pom[b:]
with open("pom.xml", "w", encoding="utf-8") as fh:
    fh.write(pom)
print("pom.xml include list: %d files" % len(main))
