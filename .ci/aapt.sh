#!/usr/bin/env bash
# Unpacks the aars that maven-dependency-plugin copied to target/aar, puts their jars on the
# class folders, and runs Debian's aapt to make R (app + aar packages) and the resource apk.
set -e
target="$1"; framework="$2"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); pkgs=()
for scope in compile test; do
  [ -d "$target/aar/$scope" ] || continue
  dest="$target/classes"; [ "$scope" = test ] && dest="$target/test-classes"
  for dir in "$target/aar/$scope"/*/; do
    aar=$(ls "$dir"*.aar 2>/dev/null | head -1); [ -n "$aar" ] || continue
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      unzip -o -q "$aar" -d "$dir"
      touch "$dir/.unpacked"
    fi
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] && unzip -o -q "$jar" -d "$dest" -x 'META-INF/*' 'com/alipay/sdk/app/PayTask*'
    done
    if [ "$scope" = compile ] && [ -d "${dir}res" ]; then
      res_args+=(-S "${dir}res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
