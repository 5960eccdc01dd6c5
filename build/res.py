#!/usr/bin/env python3
"""Build step (generate-sources): the Android resource work that Gradle's Android plugin would do.

- unpacks the AARs (target/aar-files) and puts every AAR's classes (target/aar/*/classes.jar, libs/*.jar) into target/classes;
- copies the AARs' res/ under target/aar-res, fixed for Debian's aapt v1 (BUILD-NOTES.md);
- pins the app's resource ids to the committed R.java through a generated public.xml;
- runs aapt: target/resources.ap_ (manifest, resources, assets) and the libraries' R classes;
- writes Robolectric's test_config.properties and target/cp.txt (the compile class path).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
APP_PKG = 'com.pelvino.driverecorder'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_JAVA = os.path.join(ROOT, 'src/main/java/com/pelvino/driverecorder/R.java')
# Old support-library AARs bring classes only: their resources clash with androidx's.
CLASSES_ONLY = ('support-',)


def unpack_classes(aar, classes):
    jars = [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar'))
    for jar in jars:
        if not os.path.isfile(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('.class') and not n.startswith('META-INF/'):
                    z.extract(n, classes)


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(?s)<macro\b.*?(/>|</macro>)', '', text)

    def styleable(m):
        def attr(a):
            tag = a.group(0)
            return re.sub(r'\s+format="[^"]*"', '', tag) if 'name="android:' in tag else tag
        return re.sub(r'<attr\b[^>]*>', attr, m.group(0))
    return re.sub(r'(?s)<declare-styleable\b.*?</declare-styleable>', styleable, text)


def copy_res(aar, dest, ids):
    src = os.path.join(aar, 'res')
    for d, _, files in os.walk(src):
        for f in files:
            s = os.path.join(d, f)
            o = os.path.join(dest, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(o), exist_ok=True)
            if f.endswith('.xml'):
                text = open(s, encoding='utf-8').read()
                if os.path.basename(d).startswith('values'):
                    text = fix_values(text)
                else:
                    ids.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', text))
                open(o, 'w', encoding='utf-8').write(text)
            else:
                shutil.copyfile(s, o)


def public_xml(dest):
    """One <public> per R.java field, so that aapt gives each resource R.java's id."""
    rows, kind = [], None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'static int (\w+) = (\d+);', line)
        if m and kind != 'styleable':
            rows.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, m.group(1), int(m.group(2))))
    os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
    with open(os.path.join(dest, 'values', 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(rows))


def unpack_aars():
    out = os.path.join(T, 'aar')
    shutil.rmtree(out, ignore_errors=True)
    for f in glob.glob(os.path.join(T, 'aar-files', '*.aar')):
        with zipfile.ZipFile(f) as z:
            z.extractall(os.path.join(out, os.path.basename(f)[:-4]))


def main():
    unpack_aars()
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    aar_res = os.path.join(T, 'aar-res')
    shutil.rmtree(aar_res, ignore_errors=True)
    res_dirs, packages, ids = [], [], set()
    for aar in sorted(glob.glob(os.path.join(T, 'aar', '*'))):
        name = os.path.basename(aar)
        unpack_classes(aar, classes)
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        if name.startswith(CLASSES_ONLY) or not os.path.isfile(manifest):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        if os.path.isdir(os.path.join(aar, 'res')) and os.listdir(os.path.join(aar, 'res')):
            copy_res(aar, os.path.join(aar_res, name), ids)
            res_dirs.append(os.path.join(aar_res, name))
        if pkg not in packages:
            packages.append(pkg)
    extra = os.path.join(aar_res, '_extra')
    public_xml(extra)
    with open(os.path.join(extra, 'values', 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n'
                % '\n'.join('    <item type="id" name="%s"/>' % i for i in sorted(ids)))

    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.environ.get('MANIFEST', os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', manifest, '-S', os.environ.get('RES', os.path.join(ROOT, 'src/main/res')), '-S', extra]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(p for p in packages if p != APP_PKG),
            '-J', gen, '-F', apk]
    r = subprocess.run(cmd)
    if r.returncode:
        sys.exit('aapt failed')
    # The committed R.java stays the app's R class.
    os.remove(os.path.join(gen, *APP_PKG.split('.'), 'R.java'))

    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, manifest, APP_PKG))
    deps = open(os.path.join(T, 'cp-deps.txt')).read().strip()
    with open(os.path.join(T, 'cp.txt'), 'w') as f:
        f.write(classes + os.pathsep + deps + '\n')


if __name__ == '__main__':
    main()
