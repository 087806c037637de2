#!/usr/bin/env bash
# Maven's generate-sources step (see pom.xml): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path (target/classes, target/test-classes), and runs Debian's
# aapt over the app's res and every AAR's res. aapt writes R.java for the app, for each AAR package
# and for the network library (com.soldalio.android.commlib), and the resource APK that Robolectric
# loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install -y aapt android-framework-res" >&2; exit 1; }

unpack() { # $1 = dir of copied .aar files, $2 = where their classes go
  mkdir -p "$2"
  find "$1" -name '*.aar' | sort | while read -r aar; do
    d="${aar%.aar}"
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$aar" -d "$d"; }
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  done
}
unpack $t/aars $t/classes
[ -d $t/test-aars ] && unpack $t/test-aars $t/test-classes

res=() pkgs=(com.soldalio.android.commlib)
for d in $(find $t/aars -name AndroidManifest.xml -printf '%h\n' | sort); do
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done

gen=$t/generated-sources/r
mkdir -p $gen $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$framework" -J $gen -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.evrinor.xunbufang
EOF
