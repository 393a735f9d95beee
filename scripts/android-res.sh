#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs were copied to target/aar/{main,test}/*.aar.
#  1. unzips each AAR and puts its classes.jar (+ libs/*.jar) into target/classes or target/test-classes,
#  2. aapt v1: app res + every AAR's res -> R.java for the app and each library package, resources.ap_,
#  3. writes com/android/tools/test_config.properties (what Robolectric reads to find them).
set -euo pipefail
BASE=$1 TARGET=$2
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  bash "$BASE/scripts/setup-android-tools.sh"
fi
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

extract() { # $1 = dir of .aar files, $2 = class dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    if [ -f "$a" ]; then unzip -qo "$a" -d "${a%.aar}"; fi
  done
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
}
extract "$TARGET/aar/main" "$TARGET/classes"
# aapt v1 rejects <id name="..."/> (lifecycle 2.3.x, savedstate 1.1.x): rewrite it in the unzipped copies
for v in "$TARGET"/aar/main/*/res/values/values.xml; do
  if [ -f "$v" ]; then sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$v"; fi
done
extract "$TARGET/aar/test" "$TARGET/test-classes"

RES=(-S "$BASE/src/main/res") PKGS=()
for d in "$TARGET"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(pkg "$d/AndroidManifest.xml")"); fi # library code uses its R class
done
PKGS+=(com.google.zxing) # the scanner screen imports com.google.zxing.R
ASSETS=()
if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
GEN=$TARGET/generated-sources/r
rm -rf "$GEN" && mkdir -p "$GEN"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -I "$FW" \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} -F "$TARGET/resources.ap_"
# the app's Manifest.java (its permission name) is checked in and built as it is
rm -f "$GEN/com/belvotia/app/Manifest.java"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$(pkg "$BASE/src/main/AndroidManifest.xml")
EOF
