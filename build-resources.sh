#!/usr/bin/env bash
# Run by the pom in target/ (phase generate-sources): puts each AAR's classes on the class path and
# has Debian's aapt make R, for the app and each library with res, and the resource package that
# Robolectric reads. Arguments: the app's manifest, the app's res, framework-res.apk.
set -e
manifest=$1; appres=$2; framework=$3
mkdir -p classes generated-sources/r test-classes/com/android/tools
res=''; pkgs=''
for aar in aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes -x 'META-INF/*'; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt v1 rejects the aapt2-only <id name="x"/>.
    sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml
    res="$res -S $d/res"
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M "$manifest" -I "$framework" \
  -S "$appres" $res -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/resources.ap_" "$manifest" twofactorauthentication.authentication.chronydanchyllc \
  > test-classes/com/android/tools/test_config.properties
