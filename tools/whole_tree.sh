#!/usr/bin/env bash
# Compiles every source file regardless of errors: tools/whole_tree.sh [out-dir, default target/wt]
# writes <out-dir>/whole-tree.log (count it with: python3 ../shared/errors_by_part.py <out-dir>/whole-tree.log [part]).
set -u
cd "$(dirname "$0")/.."
out=${1:-target/wt}
mkdir -p target "$out"
# one resource/class-path step at a time: several developers may run this at once
flock target/.build.lock bash -c 'mvn -q -o generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null 2>&1 \
  || mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null; \
  rm -rf target/r-snapshot; cp -r target/generated-sources/r target/r-snapshot'
rm -rf "$out/r" && flock target/.build.lock cp -r target/r-snapshot "$out/r"
find src/main/java stubs "$out/r" -name '*.java' 2>/dev/null > "$out/files"
rm -rf "$out/classes" && mkdir -p "$out/classes"
javac -J-Xmx2500m -encoding UTF-8 -proc:none -nowarn -Xlint:none -Xmaxerrs 100000 -implicit:none \
  -d "$out/classes" -cp "target/classes:$(cat target/cp.txt)" @"$out/files" > "$out/whole-tree.log" 2>&1
grep -c ': error:' "$out/whole-tree.log"
