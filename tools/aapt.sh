#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (called by the pom in generate-sources):
#  - R.java for the app package and every other R package the code imports, plus the R of each
#    support AAR whose classes read their own resources, into target/generated-sources/r;
#  - com.xinghengedu.shell1.R2 and com.tellenix.xingtiku_topic.R2 as copies of their R;
#  - target/aapt/resources.ap_ and the test_config.properties that tells Robolectric where it is.
set -euo pipefail
base=$(cd "$1" && pwd)
target=$base/target
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

# R packages that the app's code imports (the manifest's package is com.xinghengedu.escode)
packages=(com.xinghengedu.shell1 com.oblelio.cvplayer com.bokecc.dwlivedemo_new com.tellenix.xingtiku_topic
          com.tellenix.contract com.oblelio.circlewaveprogressbar xzh.com.addresswheel_master com.tellenix.xingtiku)
res_dirs=(-S "$base/src/main/res")

# the AARs' own res/, after the app's so that the app's resources win
for aar in "$target"/aar/main/*.aar; do
  out=$target/aar-res/$(basename "$aar" .aar)
  rm -rf "$out"; mkdir -p "$out"
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$out" 2>/dev/null || true
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_dirs+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
  fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$gen"; mkdir -p "$gen" "$target/aapt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  "${res_dirs[@]}" "${assets[@]}" -I "$framework" --extra-packages "$extra" -F "$target/aapt/resources.ap_"

for pkg in com.xinghengedu.shell1 com.tellenix.xingtiku_topic; do
  dir=$gen/${pkg//.//}
  sed 's/^public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=com.xinghengedu.escode
EOF
