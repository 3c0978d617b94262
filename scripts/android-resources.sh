#!/usr/bin/env bash
# Puts the classes of each AAR on the class path and links the app's resources with those of the
# AARs through Debian's aapt, writing R classes and the resource files Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-x
res=(-S src/main/res)
packages=()
unpack() { # aar, where its classes go
    local dir=$t/aar-x/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'; done
    fi
    echo "$dir"
}
for aar in $t/aar/*.aar; do
    dir=$(unpack "$aar" $t/classes)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in $t/test-aar/*.aar; do
    [ -f "$t/aar/$(basename "$aar")" ] || unpack "$aar" $t/test-aar-classes >/dev/null
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.dorrenix.zhyg1$' | sort -u | paste -sd:)
# the assets, with js/html2canvas.min.js (used by the invoice result pages) from npm, not kept in the tree
mkdir -p src/main/assets $t/assets/js
cp -r src/main/assets/. $t/assets/
h2c=$t/npm/node_modules/html2canvas/dist/html2canvas.min.js
[ -f $h2c ] || npm install --prefix $t/npm --no-save --no-audit --no-fund --silent html2canvas@1.4.1 \
    || echo "html2canvas not installed: the invoice result pages take no picture" >&2
[ -f $h2c ] && cp $h2c $t/assets/js/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A $t/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    -F $t/resources.ap_ --extra-packages "$extra"
# the tree keeps its own Manifest class; the libraries need none
find $t/generated-sources/r -name Manifest.java -delete
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_custom_package=com.dorrenix.zhyg1
PROPS
