#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path,
# makes R for the app's packages and the AARs' packages with aapt, and tells Robolectric
# where the compiled resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-$PWD/target}
manifest=$PWD/src/main/AndroidManifest.xml
framework=/usr/share/android-framework-res/framework-res.apk
app_packages="com.solvino.market.appcommon com.solvino.market.appcontainer com.solvino.market.trade
com.solvino.market.user com.solvino.market.pinmoney com.solvino.market.location com.solvino.market.login
com.solvino.market.thirdpartlib com.solvino.market.zxing com.solvino.lingsirmarket com.solvino.bankmodule
com.shop.lingsir.lingsirlife com.megvii.livenesslib"

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-x"
res_args=(-S src/main/res)
packages=$(echo $app_packages | tr ' ' ':')
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  out=$target/aar-x/$name
  if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
    rm -rf "$out" && mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
    case "$name" in
      androidx.test*) classes=$target/test-classes ;;
      *) classes=$target/classes ;;
    esac
    [ -f "$out/classes.jar" ] && { unzip -q -o "$out/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    touch "$out"
  fi
  case "$name" in androidx.test*) continue ;; esac
  [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ] && res_args+=(-S "$out/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/r" -M "$manifest" "${res_args[@]}" -A src/main/assets \
  --extra-packages "$packages" -I "$framework" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=com.solvino.market
EOF
