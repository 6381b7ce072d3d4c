#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar and libs/*.jar
# go into target/classes (on the compile and test class path); then one aapt call makes R for the app,
# for com.syvitia.imageshow and for each AAR package with resources, and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
# stale processor output (GlideApp, GlideOptions) would be compiled as sources and made again
rm -rf $T/generated-sources/annotations
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/no-sourcepath $T/test-classes/com/android/tools
res_args=(-S src/main/res)
pkgs=(com.syvitia.imageshow)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # exit 1 and 11: an empty jar, or one without META-INF
      [ -f "$jar" ] && { unzip -qq -o "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -le 11 ]; }
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # androidx 1.0 is support 28 renamed: its resources clash with support's, so its R comes from those
    case "$name" in androidx.*) ;; *) res_args+=(-S "$dir/res") ;; esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${res_args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pocketsocial.streamcraft
PROPS
