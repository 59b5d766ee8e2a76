#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml, antrun). From the project root:
#  1. puts each AAR's classes.jar onto the class path (unpacked into target/classes);
#  2. makes target/filtered-src: src/main/java less the files named in build/excluded.txt,
#     plus the in-app stand-ins of stubs/main/java;
#  3. merges the AARs' res/ with src/main/res and makes R and target/app.ap_ with Debian's aapt,
#     then compiles every R.java into target/classes.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-res $T/r-src

# 1. AAR classes
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar)
  [ -f "$T/aar-res/$n/.done" ] && continue
  rm -rf "$T/aar-res/$n"; mkdir -p "$T/aar-res/$n"
  (cd "$T/aar-res/$n" && unzip -q -o "../../../$a" classes.jar AndroidManifest.xml 'res/*' 'assets/*' 2>/dev/null || true)
  [ -f "$T/aar-res/$n/classes.jar" ] && unzip -q -o "$T/aar-res/$n/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
  # aapt (v1) reads neither <id> tags, forward @id references, nor formats on android: attributes,
  # and its framework (API 29) has no android:lStar
  if [ -d "$T/aar-res/$n/res" ]; then
    find "$T/aar-res/$n/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="android:lStar"\s*/>##g' -e 's#\s*android:lStar="[^"]*"##g'
    find "$T/aar-res/$n/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  fi
  touch "$T/aar-res/$n/.done"
done

# 2. the filtered copy of the sources
rm -rf $T/filtered-src; mkdir -p $T/filtered-src
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > $T/all-sources.txt
grep -v -e '^#' -e '^\s*$' build/excluded.txt | sort > $T/excluded-sorted.txt || true
comm -23 $T/all-sources.txt $T/excluded-sorted.txt > $T/included.txt
tar -C src/main/java -cf - -T $T/included.txt | tar -C $T/filtered-src -xf -
# stand-ins that run inside the app (stubs/main/java; README names them)
[ -d stubs/main/java ] && cp -r stubs/main/java/. $T/filtered-src/

# 3. resources and R
S=""; P=""
for d in $T/aar-res/*/; do
  [ -d "$d/res" ] || continue
  S="$S -S $d/res"
  # R classes only for the libraries whose code reads their R
  pk=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  if grep -rlq --exclude='R.class' --exclude='R$*.class' "${pk//.//}/R\\$" $T/classes/androidx $T/classes/com 2>/dev/null; then P="$P:$pk"; fi
done
rm -rf $T/r-src; mkdir -p $T/r-src
# the libraries' assets (pdfbox-android's fonts and cmaps) and the app's (src/main/assets) go into
# the resource apk, where Robolectric reads them
rm -rf $T/assets; mkdir -p $T/assets
for d in $T/aar-res/*/; do if [ -d "$d/assets" ]; then cp -r "$d/assets/." $T/assets/; fi; done
if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/assets/; fi
A="-A $T/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/r-src $A \
  -M src/main/AndroidManifest.xml -S src/main/res $S -I $FRAMEWORK \
  --extra-packages "${P#:}" -F $T/app.ap_
# the framework here has no android:lStar: core's code reads that index, point it at core's own lStar
for r in $(grep -rl 'int ColorStateListItem_lStar' $T/r-src); do
  sed -i -E 's#(public static final int ColorStateListItem_lStar = ([0-9]+);)#\1 public static final int ColorStateListItem_android_lStar = \2;#' "$r"
done
find $T/r-src -name '*.java' > $T/r-sources.txt
javac -nowarn -encoding UTF-8 --release 17 -d $T/classes @$T/r-sources.txt
