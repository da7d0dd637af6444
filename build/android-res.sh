#!/usr/bin/env bash
# Unpacks every AAR, puts its classes on the class path and runs aapt (R.java + resource apk).
# Called by the pom at generate-sources; arguments: see the pom.
set -euo pipefail
T=$1 REPO=$2 POM=$3 AAPT=$4 FW=$5 MANIFEST=$6 RES=$7 ASSETS=$8 GEN=$9
shift 9; NO_RES=$1 OWN_PKGS=$2
A=$T/aar
APK=$T/resources.ap_
ALL=$(tr ':' ' ' < "$A/all.txt")
MAIN=$(tr ':' '\n' < "$A/main.txt")
dir_of() { echo "$A/x/$(echo "$1" | sed -e "s|^$REPO/||" -e 's|/[^/]*$||' -e 's|/|_|g')"; }

# 1. Extract all AARs again whenever the set of AARs changed (or on a first run). AAR classes
#    go into target/classes (compile/runtime scope) or target/test-classes (test scope), so
#    those are wiped too; "unzip -n": the first AAR in Maven order wins, as on a class path.
fresh=0
if [ ! -f "$A/extracted.txt" ] || ! cmp -s "$A/all.txt" "$A/extracted.txt"; then fresh=1; fi
for aar in $ALL; do if [ "$aar" -nt "$A/extracted.txt" ]; then fresh=1; fi; done
if [ "$fresh" = 1 ]; then
  echo "[android] extracting $(echo $ALL | wc -w) AARs; wiping target/classes and target/test-classes"
  rm -rf "$A/x" "$T/classes" "$T/test-classes" "$T/maven-status" "$APK"
  mkdir -p "$A/x" "$T/classes" "$T/test-classes"
  for aar in $ALL; do
    d=$(dir_of "$aar")
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # aapt 1 (API 29) rejects format= on a redeclared android: attribute (constraintlayout 2.x has that)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    fi
    dest=$T/test-classes
    # no pipe into grep -q here: under pipefail, tr's SIGPIPE when grep stops early would fail the test at random
    if grep -qxF "$aar" <<< "$MAIN"; then dest=$T/classes; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -n "$j" -d "$dest" || [ $? -le 1 ]; fi  # 1: warning (an empty classes.jar)
    done
  done
  cp "$A/all.txt" "$A/extracted.txt"
fi

# 2. aapt arguments. The leftmost -S wins: the app's res first, then the AARs in Maven order
#    (a library before its dependencies). AARs whose path matches NO_RES (a grep -E pattern)
#    keep their R class but do not add their res/ (see the support-library note).
RES_ARGS=""; ASSET_ARGS=""; PKGS=""
if [ -d "$ASSETS" ]; then ASSET_ARGS="-A $ASSETS"; fi
for aar in $ALL; do
  d=$(dir_of "$aar")
  if ! echo "$aar" | grep -qE "$NO_RES"; then
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS="$RES_ARGS -S $d/res"; fi
    if [ -d "$d/assets" ]; then ASSET_ARGS="$ASSET_ARGS -A $d/assets"; fi
  fi
  # an R class for every library that has resource symbols, as the Android Gradle plugin does
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
PKGS="$PKGS $(echo "$OWN_PKGS" | tr ':' ' ')"
PKGS=$(echo $PKGS | tr ' ' '\n' | awk 'NF && !seen[$0]++' | paste -sd: -)
EXTRA=""
if [ -n "$PKGS" ]; then EXTRA="--extra-packages $PKGS"; fi

# 3. aapt: R.java for the app and every library package, and the resource apk Robolectric loads
if [ "$fresh" = 1 ] || [ ! -f "$APK" ] \
   || [ -n "$(find "$MANIFEST" "$RES" "$POM" -newer "$APK" -print -quit)" ] \
   || { [ -d "$ASSETS" ] && [ -n "$(find "$ASSETS" -newer "$APK" -print -quit)" ]; }; then
  rm -rf "$GEN"; mkdir -p "$GEN"
  echo "[android] $AAPT package -f -m --auto-add-overlay -M $MANIFEST -S $RES$RES_ARGS $ASSET_ARGS -I $FW $EXTRA -J $GEN -F $APK"
  "$AAPT" package -f -m --auto-add-overlay \
    -M "$MANIFEST" -S "$RES" $RES_ARGS $ASSET_ARGS \
    -I "$FW" $EXTRA \
    -J "$GEN" -F "$APK.tmp"
  mv "$APK.tmp" "$APK"
fi
