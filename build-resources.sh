#!/bin/sh
# Unpacks the support library AARs onto the class path and makes R and the resource package
# with Debian's aapt. Argument: the build directory (target).
set -e
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-x" "$T/assets/fonts"
# The embedded font the code names is a copy of Debian's DejaVu Sans (package fonts-dejavu-core).
cp -r src/main/assets/. "$T/assets/"
cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$T/assets/fonts/unifont-8.0.01.ttf"
RES="" PKGS=""
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar-x/$(basename "$aar" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    case "$d" in *androidx.test*) out="$T/test-classes";; *) out="$T/classes";; esac
    unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  fi
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && PKGS="$PKGS${PKGS:+:}$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A "$T/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" ${PKGS:+--extra-packages $PKGS}
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=land.dict.dictionary.free
P
