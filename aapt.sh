#!/usr/bin/env bash
# Unpacks the AARs that dependency:copy-dependencies put in target/aars, puts their classes on the
# class path (target/classes) and makes R and target/resources.ap_ from src/main/res and their res.
set -e
cd "$(dirname "$0")"
out=target/aar; gen=target/generated-sources/r
mkdir -p "$out" "$gen" target/classes
args=(-S src/main/res); pkgs=()
for aar in target/aars/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        # this aapt takes no <id name=.../> form
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g'
        args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --debug-mode --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets "${args[@]}" \
    ${extra:+--extra-packages "$extra"} -J "$gen" -F target/resources.ap_
