#!/bin/sh
# Build step run by Maven in generate-sources: unpacks each AAR, puts its classes on the class
# path, links all resources with aapt into R classes and compiles src/main/proto with protoc.
set -e
t=$1; res="-S src/main/res"; pkgs="com.solvevex.chatmjlibrary:com.solvevex.commonLibrary:com.talvilin.buddy:com.solvevex.assemblyview:com.solvevex.baseLibrary"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/generated-sources/proto"
for a in "$t"/aar/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
  # aapt 1 reads ids only in the <item type="id"> form
  [ -d "$d/res" ] && sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values*/*.xml && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library whose R class the sources already hold keeps that one
  [ -n "$p" ] && [ ! -f "src/main/java/$(echo "$p" | tr . /)/R.java" ] && pkgs="$pkgs:$p"
done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res $assets --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
if ls src/main/proto/*.proto >/dev/null 2>&1; then
  chmod +x "$t/protoc/protoc.exe"
  "$t/protoc/protoc.exe" -Isrc/main/proto --java_out="$t/generated-sources/proto" src/main/proto/*.proto
fi
