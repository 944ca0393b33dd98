#!/usr/bin/env bash
# Build step for what Maven can't do with Android libraries (run by exec-maven-plugin at
# generate-sources, after maven-dependency-plugin listed the AARs in target/aars-*.txt):
# unpacks each AAR's classes onto the class path (test-only AARs onto the test class path),
# links the app's and the libraries' resources with Debian's aapt into R and target/resources.ap_,
# and writes the config through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/aapt"
runtime=$(tr ':' '\n' < "$t/aars-runtime.txt")
res=()
packages=()
for aar in $(tr ':' '\n' < "$t/aars-test.txt"); do
  dir=$t/aars/$(basename "$aar" .aar)
  main=false
  grep -qxF "$aar" <<< "$runtime" && main=true
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    dest=$t/test-classes
    $main && dest=$t/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
    done
    touch "$dir/.unpacked"
  fi
  $main || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.belvolin.unofficialracingleagues
PROPS
