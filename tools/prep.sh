#!/usr/bin/env bash
# Android build step that Maven can't do: fetches the AARs, joins their classes.jar into
# target/android/aars.jar, and runs Debian's aapt over src/main/res and the AARs' res to make R
# and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mvn -q -B dependency:copy@aars
# target/src is the copy of src/main/java that the build compiles: made anew each build
rm -rf target/src "$OUT/unpacked" "$OUT/r" "$OUT/test-config"
python3 - "$OUT" <<'PY'
import sys, os, zipfile, re
out = sys.argv[1]
names, pkgs = set(), []
with zipfile.ZipFile(f"{out}/aars.jar.tmp", "w") as merged:
    for aar in sorted(os.listdir(f"{out}/aar")):
        base = aar[:-4]
        with zipfile.ZipFile(f"{out}/aar/{aar}") as z:
            z.extractall(f"{out}/unpacked/{base}", [n for n in z.namelist() if n.startswith("res/") or n == "AndroidManifest.xml"])
            manifest = z.read("AndroidManifest.xml").decode()
            pkgs.append(re.search(r'package="([^"]+)"', manifest).group(1))
            if "classes.jar" in z.namelist():
                inner = zipfile.ZipFile(f"{out}/unpacked/{base}.jar", "w")
                open(f"{out}/unpacked/{base}.jar", "wb").write(z.read("classes.jar"))
                with zipfile.ZipFile(f"{out}/unpacked/{base}.jar") as c:
                    for n in c.namelist():
                        if n not in names and not n.endswith("/"):
                            names.add(n)
                            merged.writestr(n, c.read(n))
# Debian's aapt knows no <id> tag: write it as <item type="id">
for root, _, files in os.walk(f"{out}/unpacked"):
    for f in files:
        if root.endswith("/values") and f.endswith(".xml"):
            text = open(os.path.join(root, f)).read()
            fixed = re.sub(r'<id name=', '<item type="id" name=', text)
            if fixed != text:
                open(os.path.join(root, f), "w").write(fixed)
open(f"{out}/packages.txt", "w").write(":".join(sorted(set(pkgs))))
PY
mv "$OUT/aars.jar.tmp" "$OUT/aars.jar"
RES=()
for d in "$OUT"/unpacked/*/res; do RES+=(-S "$d"); done
mkdir -p "$OUT/r" "$OUT/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$(cat "$OUT/packages.txt"):com.braravel.driver:com.baidu.navisdk.embed:com.baidu.android.pushservice" \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -I "$FRAMEWORK" \
  -J "$OUT/r" -F "$OUT/app.apk"
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$OUT/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.braravel.driver.huwosousou
PROPS
