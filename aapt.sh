#!/bin/sh
# Runs in generate-sources, after maven-dependency-plugin copied every AAR
# (direct and transitive, all scopes) to target/aar/. It
#  1. unzips each AAR, and its classes.jar and libs/*.jar into target/classes,
#     so they are on the compile and test class path;
#  2. links app + AAR resources with aapt into target/whereami.ap_ (read by
#     Robolectric through test_config.properties) and writes the app's R.java;
#  3. gives every AAR package an R class whose nested classes extend the app's,
#     so library bytecode (getstatic lib/R$id.x) resolves against the app's ids.
set -e
T=target
APP=com.mitetec.whereami
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
mkdir -p $T/classes
rm -rf $GEN $T/aar-unpacked
mkdir -p $GEN $T/aar-unpacked
RES="-S src/main/res"
PKGS=""
for aar in $T/aar/*.aar; do
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  if [ -d "$d"/res ]; then
    # aapt 1 does not know <id name=".."/>, rejects a format on android: attrs
    # and needs an id declared before an @id/ reference to it
    find "$d"/res -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d"/res -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    RES="$RES -S $d/res"
  fi
  PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -n 1)"
done
rm -rf $T/aar   # copy-dependencies refills it each build; no stale AARs after a version change
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES -I $FRAMEWORK -J $GEN -F $T/whereami.ap_

APP_R=$GEN/$(echo $APP | tr . /)/R.java
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$APP_R"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {/\1/p' "$APP_R")
for pkg in $(echo $PKGS | tr ' ' '\n' | sort -u); do
  [ "$pkg" = "$APP" ] && continue
  dir=$GEN/$(echo $pkg | tr . /)
  mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"
  } > "$dir"/R.java
done
