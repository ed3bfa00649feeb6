#!/usr/bin/env bash
# Build step (generate-sources): unzips the AARs that Maven copied to target/aars onto the
# class paths, and has Debian's aapt make R for the app and every library package, and the
# resource package that Robolectric loads, from src/main/res and the libraries' res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
packages=()
resdirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  # androidx.test's monitor goes on the test class path only
  case $name in monitor-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$out"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out"; done
  [ "$out" = $T/test-classes ] && continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Three things aapt v1 can't read in the libraries' res
    find "$dir/res" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="(android:[^"]*)"/>|<attr name="\1"/>|g' \
      -e 's|"@id/|"@+id/|g'
    resdirs+=(-S "$dir/res")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.evrovo.matka$' | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.evrovo.matka
PROPS
