#!/usr/bin/env bash
# Unpacks the AARs' classes into the output folder (Maven puts no AAR on a class path).
# Links the app's resources with those of the unpacked AARs (Debian's aapt), writes R.java for the
# app's package and every package whose R the code or a library reads, the resource APK, and the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
out=$1
platform=$2
top=$(cd "$(dirname "$0")/.." && pwd)
if [ ! -f "$out/aar/unpacked" ]; then
  for aar in "$out"/aar/*.aar; do
    dir=${aar%.aar}
    unzip -q -o "$aar" -d "$dir"
    [ "$dir" = "$out/aar/androidx.test.monitor" ] || unzip -q -o "$dir/classes.jar" -d "$out/classes"
  done
  touch "$out/aar/unpacked"
fi
res_dirs=(-S "$top/src/main/res")
packages=com.selvatec.festivalsandroid:com.rallelio.sdk
for aar in "$out"/aar/*/; do
  [ "$aar" = "$out/aar/androidx.test.monitor/" ] && continue
  [ -d "$aar/res" ] && res_dirs+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
mkdir -p "$out/generated-sources/r" "$out/generated-test-config/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" "${res_dirs[@]}" -I "$platform" \
  --extra-packages "$packages" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/generated-test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.bnn.hipnosis
PROPS
