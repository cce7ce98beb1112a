#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). Puts the classes of every AAR on the class path,
# links the app's resources with the AARs' ones through Debian's aapt, writes R for the app and for each
# library package, and tells Robolectric where the manifest and the resource APK are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
app=com.jalvator.idcardswallet

unpack() { # $1: main|test, $2: where the classes go
    local aar name dir
    for aar in "$t/aar-files/$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$t/aar/$1/$name
        [ -d "$dir" ] && continue
        mkdir -p "$dir" "$2"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
        for jar in "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
        [ -d "$dir/res" ] || continue
        # aapt v1 rejects two things of newer AARs: <id name=".."/> and a format on an android: attr.
        find "$dir/res" -path '*/values*' -name '*.xml' | while read -r xml; do
            sed -i -E 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g;
                s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' "$xml"
        done
    done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

# Link: the app's res first, each AAR's res after it as an overlay.
res=(-S "$base/src/main/res")
pkgs=()
for dir in "$t"/aar/main/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
gen=$t/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$t/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" ${assets[@]+"${assets[@]}"} \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$t/aapt/resources.ap_"

# The app's R keeps its constants; its nested classes become open so that each library's R can
# inherit them (field lookup goes through the superclass).
appR=$gen/${app//.//}/R.java
sed -i 's/public static final class /public static class /' "$appR"
kinds=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$appR")
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
    [ "$pkg" = "$app" ] && continue
    mkdir -p "$gen/${pkg//.//}"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for kind in $kinds; do
            echo "    public static class $kind extends $app.R.$kind {}"
        done
        echo "}"
    } > "$gen/${pkg//.//}/R.java"
done

# Robolectric finds the app through this file on the test class path.
mkdir -p "$t/generated-test-resources/com/android/tools"
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/aapt/resources.ap_
android_custom_package=$app
PROPS
