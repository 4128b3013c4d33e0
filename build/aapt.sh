#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class paths, res for aapt) and runs aapt for R and the resource apk.
set -eu
target=$1
res=()
for kind in main test; do
    out=$target/classes
    [ "$kind" = test ] && out=$target/test-classes
    mkdir -p "$out"
    for aar in "$target"/aar/$kind/*.aar; do
        [ -e "$aar" ] || continue
        [ "$kind" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
        dir=$target/aar/unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
        if [ "$kind" = main ] && [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            res+=(-S "$dir/res")
        fi
    done
done
mkdir -p "$target/generated-sources/aapt" "$target/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --custom-package com.zoyi.channel.plugin.android \
    --extra-packages androidx.recyclerview:androidx.core:com.google.android.flexbox:androidx.activity:androidx.lifecycle:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.lifecycle.viewmodel.savedstate \
    -J "$target/generated-sources/aapt" -F "$target/aapt/resources.ap_"
