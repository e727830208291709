#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with aapt (see ../shared/BUILD-NOTES.md).
# main: the app's AARs into target/classes, R for the app, its AARs and com.dramero.commonlib.
# test: the test-only AARs (androidx.test) into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")"
kind=$1
aars=target/aar/$kind
out=target/classes
[ "$kind" = test ] && out=target/test-classes
mkdir -p "$out"
res_args=()
packages=com.dramero.commonlib
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    [ "$kind" = test ] && [ -f "target/aar/main/$name.aar" ] && continue
    dir=$aars/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
[ "$kind" = test ] && exit 0
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" --extra-packages "$packages" \
    -J target/generated-sources/r -F target/resources.ap_
