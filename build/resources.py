#!/usr/bin/env python3
"""The build's resource step (called by pom.xml in generate-sources; run from the project root).

1. Unpacks each AAR of target/aars: its classes.jar and libs/*.jar into target/classes (Maven puts no
   AAR on a class path), its res into a copy that Debian's aapt (v1) accepts (build-facts.md: macros
   inlined, <id> values as items, no format on android: attrs in styleables, forward @id as @+id,
   percent dimens as items).
2. Runs aapt over the app's res and every library's res, against the API-35 framework table taken from
   the android-all jar (build/framework_table.py): the resource APK that Robolectric loads, the app's
   R.java, and the merged R.txt.
3. Writes each library's R class (names from the AAR's R.txt, values from the merged R.txt) and
   compiles them into target/classes.
4. Writes com/android/tools/test_config.properties, which points Robolectric at the manifest and APK.
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

TARGET = 'target'
AARS = os.path.join(TARGET, 'aars')
TEST_AARS = os.path.join(TARGET, 'test-aars')
TEST_CLASSES = os.path.join(TARGET, 'test-classes')
UNPACKED = os.path.join(TARGET, 'aar')
CLASSES = os.path.join(TARGET, 'classes')
R_SRC = os.path.join(TARGET, 'generated-sources', 'r')
LIB_R_SRC = os.path.join(TARGET, 'lib-r-src')
MANIFEST = os.path.join('src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join('src', 'main', 'res')
APP_ASSETS = os.path.join('src', 'main', 'assets')
APK = os.path.join(TARGET, 'resources.apk')
FRAMEWORK = os.path.join(TARGET, 'framework', 'android-35.apk')
ANDROID_ALL = os.path.join(TARGET, 'android-all', 'android-all.jar')
APP_PACKAGE = 'ir.mimelin.android'


def fix_values(text, macros):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>', '', text)
    for name, value in macros.items():
        text = text.replace('@macro/' + name + '<', value + '<').replace('@macro/' + name + '"', value + '"')
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]*)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]*")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    return text


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(UNPACKED, name)
    if not os.path.exists(os.path.join(out, '.done')):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        res = os.path.join(out, 'res')
        if os.path.isdir(res):
            macros = {}
            for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
                for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
            for f in glob.glob(os.path.join(res, '*', '*.xml')):
                text = open(f, encoding='utf-8').read()
                folder = os.path.basename(os.path.dirname(f))
                new = fix_values(text, macros) if folder.startswith('values') else text
                for k, v in macros.items():
                    new = new.replace('"@macro/' + k + '"', '"' + v + '"')
                if folder.startswith('layout'):
                    new = new.replace('"@id/', '"@+id/')
                if new != text:
                    open(f, 'w', encoding='utf-8').write(new)
        open(os.path.join(out, '.done'), 'w').close()
    return out


def unpack_classes(out, dest=CLASSES):
    jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for info in z.infolist():
                    if info.filename.startswith('META-INF/') and not info.filename.endswith('.kotlin_module'):
                        continue
                    z.extract(info, dest)


def package_of(manifest):
    m = re.search(r'package="([^"]*)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt lines: '<type> <class> <name> <value>'."""
    symbols = []
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            symbols.append(parts)
    return symbols


def write_library_r(package, names, merged):
    classes = {}
    for kind, cls, name, _ in names:
        key = (cls, name)
        if key in merged:
            classes.setdefault(cls, []).append((merged[key][0], name, merged[key][1]))
    folder = os.path.join(LIB_R_SRC, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    lines = ['package %s;' % package, '', 'public final class R {']
    for cls in sorted(classes):
        lines.append('  public static final class %s {' % cls)
        for kind, name, value in classes[cls]:
            if kind == 'int[]':
                lines.append('    public static int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(folder, 'R.java')
    open(path, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
    return path


def main():
    os.makedirs(CLASSES, exist_ok=True)
    libs = [unpack(a) for a in sorted(glob.glob(os.path.join(AARS, '*.aar')))]
    stamp = os.path.join(CLASSES, '.aar-classes')
    if not os.path.exists(stamp):
        for out in libs:
            unpack_classes(out)
        open(stamp, 'w').close()
    # AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes.
    main_names = {os.path.basename(a) for a in glob.glob(os.path.join(AARS, '*.aar'))}
    test_stamp = os.path.join(TEST_CLASSES, '.aar-classes')
    if not os.path.exists(test_stamp):
        os.makedirs(TEST_CLASSES, exist_ok=True)
        for a in sorted(glob.glob(os.path.join(TEST_AARS, '*.aar'))):
            if os.path.basename(a) not in main_names:
                unpack_classes(unpack(a), TEST_CLASSES)
        open(test_stamp, 'w').close()

    if not os.path.exists(FRAMEWORK):
        os.makedirs(os.path.dirname(FRAMEWORK), exist_ok=True)
        subprocess.check_call([sys.executable, 'build/framework_table.py', ANDROID_ALL, FRAMEWORK])

    os.makedirs(R_SRC, exist_ok=True)
    symbols_dir = os.path.join(TARGET, 'r-txt')
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-F', APK, '-J', R_SRC, '--output-text-symbols', symbols_dir,
           '-S', APP_RES]
    for out in libs:
        if os.path.isdir(os.path.join(out, 'res')):
            cmd += ['-S', os.path.join(out, 'res')]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    subprocess.check_call(cmd)
    # aapt v1 writes R.java at the top of -J; kotlinc finds Java classes by their package folder.
    app_r = os.path.join(R_SRC, *APP_PACKAGE.split('.'))
    os.makedirs(app_r, exist_ok=True)
    os.replace(os.path.join(R_SRC, 'R.java'), os.path.join(app_r, 'R.java'))

    merged = {(c, n): (k, v) for k, c, n, v in read_symbols(os.path.join(symbols_dir, 'R.txt'))}
    sources = []
    done = {APP_PACKAGE}
    for out in libs:
        r_txt = os.path.join(out, 'R.txt')
        manifest = os.path.join(out, 'AndroidManifest.xml')
        if not (os.path.exists(r_txt) and os.path.exists(manifest)):
            continue
        package = package_of(manifest)
        if not package or package in done:
            continue
        done.add(package)
        sources.append(write_library_r(package, read_symbols(r_txt), merged))
    if sources:
        subprocess.check_call(['javac', '-nowarn', '-d', CLASSES, '--release', '17'] + sources)

    config = os.path.join(TARGET, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath(MANIFEST))
        f.write('android_resource_apk=%s\n' % os.path.abspath(APK))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
