#!/bin/bash
# generate-sources step (exec-maven-plugin, cwd = basedir): unzip AARs, put their classes on the class path,
# run Debian aapt v1 -> R.java (app + every library package) and target/resources.ap_ for Robolectric.
set -euo pipefail
T=target; FW=/usr/share/android-framework-res/framework-res.apk
APPGEN=$T/generated-sources/aapt; GEN=$T/generated-sources/aapt-libs
rm -rf "$T/aar-x" "$T/aapt-res" "$GEN" "$APPGEN"
mkdir -p "$T/aar-x" "$T/aapt-res" "$GEN" "$APPGEN" "$T/classes" "$T/test-classes"

unpack() { # $1 aar, $2 classes dir: classes.jar + libs/*.jar -> $2
  local d=$T/aar-x/$(basename "$1" .aar)
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; return 0
}
for a in "$T"/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done

# first -S wins: app, then material, then the rest
aars="$(ls "$T"/aars/*.aar | grep '/material-' || true) $(ls "$T"/aars/*.aar | grep -v '/material-')"
resargs=(); pkgs=()
for a in $aars; do
  unpack "$a" "$T/classes"
  n=$(basename "$a" .aar); d=$T/aar-x/$n
  [ -s "$d/R.txt" ] || continue                 # no resources -> no R class needed
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  [ -d "$d/res" ] || continue
  r=$T/aapt-res/$n; cp -r "$d/res" "$r"
  # framework-res is API 29: drop folders qualified -v30 and up
  find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  # aapt2-only syntax -> aapt v1: <id name=x/>; format= on android: attrs in styleables;
  # fraction <dimen>30%</dimen>; android:lStar (API 31) -> local attr android_lStar, which yields the same
  # R.styleable.*_android_lStar field that core's code reads
  find "$r" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g'
  # aapt v1 can't resolve @id/x before the @+id/x later in the same file: pre-declare every @+id
  ids=$( { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$r" || true; } | sort -u | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#')
  [ -n "$ids" ] && { mkdir -p "$r/values"; printf '<resources>\n%s\n</resources>\n' "$ids" > "$r/values/aapt1_ids.xml"; }
  resargs+=(-S "$r")
done

# no manifest merger; only Firebase's ComponentRegistrar meta-data is copied from library manifests
MANIFEST=$T/AndroidManifest.xml
regs=$(cat "$T"/aar-x/*/AndroidManifest.xml | grep -o 'android:name="com.google.firebase.components:[^"]*"' | sort -u \
  | sed 's#.*#      <meta-data & android:value="com.google.firebase.components.ComponentRegistrar"/>#' || true)
if [ -n "$regs" ]; then
  { sed '/<\/application>/,$d' src/main/AndroidManifest.xml
    echo '    <service android:name="com.google.firebase.components.ComponentDiscoveryService" android:exported="false">'
    echo "$regs"; echo '    </service>'
    sed -n '/<\/application>/,$p' src/main/AndroidManifest.xml; } > "$MANIFEST"
else cp src/main/AndroidManifest.xml "$MANIFEST"; fi

mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -S src/main/res "${resargs[@]}" \
  -A src/main/assets -I "$FW" -J "$GEN" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"
find "$GEN" -name R.java -exec perl -0777 -pi -e 's#/\*.*?\*/##gs' {} +   # 59 MB of javadoc -> 13 MB
app=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
mkdir -p "$APPGEN/${app//.//}"; mv "$GEN/${app//.//}/R.java" "$APPGEN/${app//.//}/"
echo "aapt: R for ${#pkgs[@]} library packages, $(stat -c %s $T/resources.ap_) bytes apk"
