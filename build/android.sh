#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for: it unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the classpath, compiles the
# resources with aapt into target/resources.ap_ (library R classes included) and the
# AIDL contract with aidl.
set -euo pipefail
# Leaves standard input to the start, which Maven runs after this.
exec < /dev/null
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN_R=$T/generated-sources/r
GEN_AIDL=$T/generated-sources/aidl
rm -rf $T/aar $GEN_R $GEN_AIDL
mkdir -p $T/aar $T/classes $T/test-classes $T/assets $GEN_R $GEN_AIDL

res=()
pkgs=()
for aar in $T/aar-all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  # AARs of the main scope go on both classpaths, those that only the tests bring
  # (androidx.test) on the test one.
  out=$T/test-classes
  [ -f "$T/aar-main/$name.aar" ] && out=$T/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ "$out" = "$T/classes" ] && [ -d "$dir/res" ]; then
    # aapt1 knows neither the <id name=".."/> shorthand nor format= on android: attrs.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g; s#<attr format="[^"]*"\s+(name="android:)#<attr $1#g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res[@]}" -A $T/assets -J $GEN_R --extra-packages "$extra" \
  -F $T/resources.ap_
# The checked-in R.java is the app's R.
rm -f $GEN_R/com/vt/remotecontrol/R.java

aidl --lang=java -Isrc/main/aidl -o $GEN_AIDL $(find src/main/aidl -name '*.aidl')
