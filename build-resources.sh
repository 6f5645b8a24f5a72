#!/usr/bin/env bash
# Unpacks the AARs copied to target/aar, puts their classes into target/classes, compiles app + AAR
# resources with aapt (R.java for the app and every AAR package) and writes Robolectric's config.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t=$base/target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
x() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  d=$t/aar-unpacked/$(basename "$aar" .aar)
  x "$aar" "$d"
  x "$d/classes.jar" "$t/classes"
  # androidx AARs (brought by Firebase) repeat the support libraries' resources with clashing
  # attr formats: link only their classes; their R (same names) is generated from the support res.
  case $aar in */androidx.*) ;; *) if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi ;; esac
  if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
# The first commit holds com.welvonix.mobile.Manifest: it stays the only class of that name.
rm -f "$t/generated-sources/r/com/welvonix/mobile/Manifest.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' "$base/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
PROPS
