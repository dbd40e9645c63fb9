#!/usr/bin/env bash
# Run by Maven in generate-sources, as the Android build would: unpacks the AARs that
# dependency:copy-dependencies put in target/aar-files (the app's) and target/test-aar-files
# (Robolectric's), joins their classes to the app's or the tests' classes, and has Debian's aapt
# build the resource package and the R classes of the app and of each library.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/target"
res=() pkgs=()
unpack() { # the AAR, where its classes go
    local dir=aar/$(basename "$1" .aar)
    mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "../../$1")
    (cd "$2" && jar xf "../$dir/classes.jar")
    if [ "$2" = classes ] && [ -d "$dir/res" ]; then
        res+=(-S "target/$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in aar-files/*.aar; do unpack "$aar" classes; done
for aar in test-aar-files/*.aar; do unpack "$aar" test-classes; done
cd ..
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I "$framework" -F target/appcorporativa.ap_
