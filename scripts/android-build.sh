#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs' classes into the class folders (Maven puts no
# AAR on a class path) and compiles src/main/res with every AAR's res through Debian's aapt into R
# and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/classes" "$target/test-classes" "$target/aars" "$target/generated-sources/aapt"
mkdir -p "$target/classes" "$target/test-classes" "$target/aars" "$target/generated-sources/aapt"

res_args=()
packages=()
unpack() { # $1: list of AARs written by dependency:build-classpath, $2: class folder
    local aar dir jar
    for aar in $(tr ':' ' ' < "$1"); do
        dir="$target/aars/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
        if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$target/aars-app.txt" "$target/classes"
unpack "$target/aars-test.txt" "$target/test-classes"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/aapt" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
