#!/usr/bin/env bash
# Called by pom.xml in generate-sources: unpacks the AARs that Maven copied to target/aar/{main,test},
# puts their classes where javac, kotlinc and the tests find them, rewrites the AAR resource syntax
# that aapt v1 rejects, and runs Debian's aapt, which writes R.java for the app package and for every
# AAR and R package the code names (--extra-packages), and the resource apk that Robolectric loads.
# Usage: build/android-resources.sh <basedir> <framework-res.apk> <other R packages, :-separated>
set -euo pipefail
base=$1 framework=$2 packages=$3
target=$base/target
cd "$target"

extract() { # $1 aar folder, $2 where the classes go, $3 "res" to take its resources too
    for aar in aar/$1/*.aar; do
        [ -e "$aar" ] || continue
        dir=aar/unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
        [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$2"
        if [ "${3:-}" = res ] && [ -d "$dir/res" ]; then
            res_dirs+=(-S "$dir/res")
            packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        fi
    done
}
res_dirs=()
extract main "$target/classes" res
extract test "$target/test-classes"

# aapt v1 reads neither <id name=""/>, a format on a redefined android: attribute, nor @id/ to an id
# that no resource declares.
find aar/unpacked -path '*/res/values*' -name '*.xml' -exec perl -pi -e \
    's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g; s#<attr\s+format="[^"]*"\s+(name="android:[^"]+")#<attr $1#g' {} +
find aar/unpacked -path '*/res/layout*' -name '*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +

app_res=(-S "$base/src/main/res")
[ -d "$base/stubs/android/res" ] && app_res+=(-S "$base/stubs/android/res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 29 \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${app_res[@]}" "${res_dirs[@]}" "${assets[@]}" \
    -J "$target/generated-sources/r" --extra-packages "${packages#:}" -F "$target/resources.ap_"
