#!/usr/bin/env bash
# Copies the .kt files of the source tree that the pom's compiler <excludes> do not name into one directory, which the
# kotlin-maven-plugin compiles (it takes every .kt under a directory it is given): Kotlin files join the build as the
# Java files do, by dropping their <exclude> line.
# Usage: kotlin-sources.sh POM SRC_DIR OUT_DIR
set -eu
POM=$1; SRC=$2; OUT=$3
shopt -s extglob
rm -rf "$OUT"; mkdir -p "$OUT"
pats=()
while IFS= read -r p; do
  p=${p//\*\*/@@}; p=${p//\*/*([!\/])}; pats+=("${p//@@/*}")
done < <(grep '<exclude>' "$POM" | grep -v '\*:\*' | sed -e 's|.*<exclude>\(.*\)</exclude>.*|\1|')
cd "$SRC"
n=0
while IFS= read -r f; do
  f=${f#./}; skip=0
  for p in "${pats[@]}"; do [[ $f == $p ]] && { skip=1; break; }; done
  [ $skip = 0 ] && { cp --parents "$f" "$OUT"/; n=$((n+1)); }
done < <(find . -name '*.kt')
echo "kotlin-sources: $n .kt files in the build"
