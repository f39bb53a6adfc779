#!/usr/bin/env bash
# Android build step for Maven (run by maven-antrun-plugin in the initialize phase).
#  1. unzips classes.jar (+ libs/*.jar) of every AAR that Maven copied to target/aars into
#     target/classes, so javac, kotlinc and surefire/Robolectric all see the library classes;
#  2. compiles src/main/res + src/main/assets + every AAR's res with Debian's aapt (v1) into
#     target/app.ap_ (the resource APK Robolectric loads) and R.java for the app package, for every
#     library package that has resources, and for the extra packages given as $2 (colon-separated);
#  3. compiles those R.java files straight into target/classes.
# Usage: tools/android-res.sh <basedir> [extra:r:packages]
set -euo pipefail
cd "${1:-.}"
EXTRA="${2:-}"
T=target FW=/usr/share/android-framework-res/framework-res.apk
STAMP=$T/app.ap_
# Skip when nothing changed since the last run (res, assets, manifest, AARs, pom.xml, this script).
if [ -f $STAMP ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars pom.xml "$0" -newer $STAMP 2>/dev/null | head -1)" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/generated-sources/r
S=() P=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
if [ -n "$EXTRA" ]; then P+=($(echo "$EXTRA" | tr ':' ' ')); fi
# aapt v1 (Android 10) knows neither aapt2's <id name=".."/> shorthand nor the API 31 attr android:lStar.
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\/>/d' {} +
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${ASSETS[@]}" \
  -I $FW -F $T/app.ap_ -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${P[*]}")"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar on API 31+: alias it to the app:lStar slot.
find $T/generated-sources/r -name R.java -exec sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
find $T/generated-sources/r -name R.java -print0 | xargs -0 javac -nowarn -encoding UTF-8 -implicit:none -d $T/classes
echo "android-res: ${#P[@]} R packages, $(find $T/generated-sources/r -name R.java | wc -l) R.java compiled"
