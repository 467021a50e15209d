#!/usr/bin/env bash
# Links the app's resources with those of every AAR in one Debian aapt (v1) run, and puts each AAR's classes on
# the class path. Run by Maven (exec-maven-plugin) after the AARs are copied into target/aar-files.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
for aar in "$T"/aar-files/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    fi
done
res_args=()
packages=()
for dir in "$T"/aar/*/; do
    name=$(basename "$dir")
    case "$name" in monitor|espresso-idling-resource) continue;; esac   # test-only: on the test class path alone
    if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.classes-unpacked" ]; then
        mkdir -p "$T/classes"
        unzip -qqo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
        touch "$dir/.classes-unpacked"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 rejects <id name="x"/> in values files; <item type="id" name="x"/> means the same.
        { grep -rl '<id name=' "$dir/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
        # material's time-picker layouts do not link in aapt v1; nothing here uses them.
        rm -f "$dir"/res/layout*/material_clock* "$dir"/res/layout*/material_time* \
              "$dir"/res/layout*/material_radial* "$dir"/res/layout*/material_textinput_timepicker*
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The tree holds its own com.zalmetix.wxchat.Manifest (the custom push permission); aapt's copy would clash.
rm -f "$T/generated-sources/r/com/zalmetix/wxchat/Manifest.java"
