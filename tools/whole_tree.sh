#!/usr/bin/env bash
# Compiles every source file regardless of errors and writes the javac log to target/whole-tree.log
# (count it with: python3 ../shared/errors_by_part.py target/whole-tree.log).
set -u
cd "$(dirname "$0")/.."
mvn -q -o generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null 2>&1 \
  || mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null \
  > target/whole-tree.files
rm -rf target/whole-tree-classes && mkdir -p target/whole-tree-classes
javac -J-Xmx6g -encoding UTF-8 -proc:none -nowarn -Xlint:none -Xmaxerrs 100000 -implicit:none \
  -d target/whole-tree-classes -cp "target/classes:$(cat target/cp.txt)" @target/whole-tree.files \
  > target/whole-tree.log 2>&1
grep -c ': error:' target/whole-tree.log
