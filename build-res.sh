#!/usr/bin/env bash
# Called by pom.xml at generate-sources: unpacks the AARs that Maven copied, puts their classes on the
# class path, and makes R (rjh.yilin and each library's) and resources.ap_ with Debian's aapt.
set -euo pipefail
base=$1 build=$2 classes=$3
aars=$build/aars gen=$build/generated-sources/r
mkdir -p "$aars" "$classes" "$build/test-classes/com/android/tools"
res=() pkgs=()
for f in "$build"/aar-files/*.aar; do
  n=$(basename "$f" .aar) d=$aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
  case $n in androidx.test.*) continue ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 19 --target-sdk-version 28 \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package rjh.yilin \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$build/resources.ap_"
# The first commit holds rjh.yilin.Manifest already.
rm -f "$gen/rjh/yilin/Manifest.java"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=rjh.yilin\n' \
  "$base/src/main/AndroidManifest.xml" "$build/resources.ap_" \
  > "$build/test-classes/com/android/tools/test_config.properties"
