#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml); argument: the build directory.
# 1. Links every file that build/sources.list and build/sources.d/*.list name into BUILD/stage, the one source root of both compilers.
# 2. Unpacks the AARs that Maven copied to BUILD/aar and puts their classes into BUILD/classes.
# 3. Packages src/main/res, stubs/res and the AARs' res/ with Debian's aapt into BUILD/resources.ap_, and writes R
#    for the manifest's package, the AARs' packages and every R package that the staged code uses (BUILD/generated-r);
#    the first commit's own R.java files are kept, so their packages get none.
# 4. Writes com/android/tools/test_config.properties, through which Robolectric loads that resource APK.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
src=$root/src/main/java
mkdir -p "$out"
cd "$root"

# 1. stage
python3 - "$root" "$out" <<'PY'
import os, sys
root, out = sys.argv[1], sys.argv[2]
src = os.path.join(root, 'src/main/java')
stage = os.path.join(out, 'stage')
want = set()
lists = [os.path.join(root, 'build/sources.list')]
d = os.path.join(root, 'build/sources.d')
lists += sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith('.list')) if os.path.isdir(d) else []
lines = [l for p in lists for l in open(p, encoding='utf-8')]
for line in lines:
    line = line.split('#', 1)[0].strip()
    if not line:
        continue
    p = os.path.join(src, line)
    if os.path.isdir(p):
        for d, _, fs in os.walk(p):
            want.update(os.path.relpath(os.path.join(d, f), src) for f in fs if f.endswith(('.java', '.kt')))
    elif os.path.isfile(p):
        want.add(line)
    else:
        sys.exit(f'build/sources.list: no such file or folder: {line}')
have = set()
for d, _, fs in os.walk(stage):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), stage)
        if rel in want:
            have.add(rel)
        else:
            os.remove(os.path.join(d, f))
for rel in want - have:
    dst = os.path.join(stage, rel)
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    os.symlink(os.path.join(src, rel), dst)
print(f'prepare: {len(want)} source files staged')
PY

# 2. AARs: unpacked beside their files; their classes go to BUILD/classes (androidx.test:monitor's to BUILD/test-aar)
mkdir -p "$out/classes"
for aar in "$out"/aar/*.aar "$out"/test-aar/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -e "$dir/.unzipped" ] || [ "$aar" -nt "$dir/.unzipped" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
    # the support library's copies of AndroidX classes (androidx.core's IconCompatParcelizer) don't replace AndroidX's
    case "$aar" in "$out"/aar/com.android.support.*) over=-n ;; *) over=-o ;; esac
    case "$aar" in "$out"/aar/*) [ -e "$dir/classes.jar" ] && { unzip -q $over "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*' || [ $? -eq 11 ]; } ;; esac  # 11: nothing but META-INF (support-v4)
    touch "$dir/.unzipped"
  fi
done

# 3. resources
manifest=$root/src/main/AndroidManifest.xml
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
own_r=$(cd "$src" && find . -name R.java | sed 's|^\./||; s|/R\.java$||; s|/|.|g' | sort -u)
pkgs=$( {
  for m in "$out"/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done
  # R packages that the staged code imports, and the own package of a file that uses R without importing one
  grep -RhoE '^import (static )?[a-z][A-Za-z0-9_.]*\.R(\.[a-z]+)?;?\s*$' "$out/stage" "$root/stubs/java" 2>/dev/null |
    sed -E 's/^import (static )?//; s/\.R(\.[a-z]+)?;?\s*$//' || true
  grep -RlE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.' "$out/stage" "$root/stubs/java" 2>/dev/null | while read -r f; do
    grep -qE '^import [a-z][A-Za-z0-9_.]*\.R;?$' "$f" || sed -n 's/^package \([A-Za-z0-9_.]*\).*/\1/p' "$f" | head -1
  done || true
} | sort -u | grep -vxF -e "$app_pkg" $(printf -- '-e %s ' $own_r) | paste -sd: - )
# The support library's resources (com.android.support AARs) stand in AndroidX under the same names, and aapt refuses an
# enum or flag attribute defined twice: BUILD/support-res/NAME keeps only what no other res/ folder defines, so that
# AndroidX's resources serve both (the support packages still get their R).
python3 - "$root" "$out" <<'PY'
import glob, os, shutil, sys
import xml.etree.ElementTree as ET
root, out = sys.argv[1:]
for prefix, uri in (('android', 'http://schemas.android.com/apk/res/android'), ('tools', 'http://schemas.android.com/tools'),
                    ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')):
    ET.register_namespace(prefix, uri)
def kind(e):
    return e.get('type') if e.tag == 'item' else e.tag.replace('string-array', 'array').replace('integer-array', 'array')
def entries(res):
    for d in sorted(os.listdir(res)):
        for f in sorted(os.listdir(os.path.join(res, d))):
            yield d, f
defined = set()
def define(res):
    for d, f in entries(res):
        if not d.startswith('values'):
            defined.add((d.split('-')[0], f.split('.')[0]))
            continue
        for e in ET.parse(os.path.join(res, d, f)).getroot():
            defined.add((kind(e), e.get('name')))
            defined.update(('attr', a.get('name')) for a in e.iter('attr'))
support = sorted(glob.glob(os.path.join(out, 'aar/com.android.support.*/res')))
for res in [os.path.join(root, 'src/main/res'), os.path.join(root, 'stubs/res')] + sorted(glob.glob(os.path.join(out, 'aar/*/res'))):
    if os.path.isdir(res) and res not in support:
        define(res)
shutil.rmtree(os.path.join(out, 'support-res'), ignore_errors=True)
for res in support:
    keep = os.path.join(out, 'support-res', os.path.basename(os.path.dirname(res)))
    found = set()
    for d, f in entries(res):
        src, dst = os.path.join(res, d, f), os.path.join(keep, d, f)
        if not d.startswith('values'):
            if (d.split('-')[0], f.split('.')[0]) not in defined:
                found.add((d.split('-')[0], f.split('.')[0]))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(src, dst)
            continue
        tree = ET.parse(src)
        top = tree.getroot()
        for e in list(top):
            if (kind(e), e.get('name')) in defined:
                top.remove(e)
                continue
            found.add((kind(e), e.get('name')))
            for a in e.iter('attr'):
                if a is not e and ('attr', a.get('name')) in defined:
                    a.attrib.pop('format', None)
                    a[:] = []
                found.add(('attr', a.get('name')))
        if len(top):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            tree.write(dst, encoding='utf-8', xml_declaration=True)
    defined |= found
PY
resdirs=()
for d in "$root/src/main/res" "$root"/stubs/res "$out"/aar/*/res "$out"/support-res/*; do
  case "$d" in "$out"/aar/com.android.support.*) continue ;; esac
  [ -d "$d" ] && resdirs+=(-S "$d")
done
rm -rf "$out/generated-r.new"; mkdir -p "$out/generated-r.new"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M "$manifest" "${resdirs[@]}" $([ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets") \
  ${pkgs:+--extra-packages "$pkgs"} \
  -J "$out/generated-r.new" -F "$out/resources.ap_"
# every R that aapt writes holds the same ids: the other packages' R classes extend the app package's, so that the
# compilers hold its fields once (171 full copies took javac past its heap)
python3 - "$out/generated-r.new" "$app_pkg" <<'PY'
import os, re, sys
top, app = sys.argv[1:]
main = os.path.join(top, *app.split('.'), 'R.java')
text = open(main, encoding='utf-8').read()
kinds = re.findall(r'^    public static final class (\w+) \{', text, re.M)
open(main, 'w', encoding='utf-8').write(re.sub(r'^    public static final class (\w+) \{', r'    public static class \1 {', text, flags=re.M))
for d, _, fs in os.walk(top):
    for f in fs:
        p = os.path.join(d, f)
        if f == 'R.java' and p != main:
            pkg = os.path.relpath(d, top).replace(os.sep, '.')
            body = ''.join(f'    public static final class {k} extends {app}.R.{k} {{\n    }}\n' for k in kinds)
            open(p, 'w', encoding='utf-8').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')
PY
# keep unchanged R files untouched, so that the compilers see no change
mkdir -p "$out/generated-r"
changed=$( (cd "$out/generated-r.new" && find . -name '*.java') | while read -r f; do
  cmp -s "$out/generated-r.new/$f" "$out/generated-r/$f" || { mkdir -p "$(dirname "$out/generated-r/$f")"; cp "$out/generated-r.new/$f" "$out/generated-r/$f"; echo "$f"; }
done)
# R ids are constants that javac copies into the classes using them: when R changes, the tests are compiled anew
# (javac recompiles the main sources itself, as any changed source makes it compile the module whole)
[ -z "$changed" ] || rm -rf "$out/test-classes"
(cd "$out/generated-r" && find . -name '*.java') | while read -r f; do [ -e "$out/generated-r.new/$f" ] || rm "$out/generated-r/$f"; done
rm -rf "$out/generated-r.new"

# 4. Robolectric's resource configuration
for d in "$out/test-classes/com/android/tools" "$out/classes/com/android/tools"; do
  mkdir -p "$d"
  printf 'android_resource_apk=%s\nandroid_custom_package=%s\n' "$out/resources.ap_" "$app_pkg" > "$d/test_config.properties"
done
echo "prepare: resources packaged; R for $app_pkg and $(echo "$pkgs" | tr ':' '\n' | grep -c . ) more packages"
