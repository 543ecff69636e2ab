#!/usr/bin/env python3
"""The build's resource step, run by Maven in generate-sources.

Unpacks each AAR that Maven copied to target/aars, puts its classes (classes.jar and libs/*.jar)
into target/classes (test AARs into target/test-classes), rewrites the AAR resources for Debian's
aapt v1 and links the app's resources with them: R.java for com.evnonia.plink and for each
library package, and target/resources.ap_, the resource package that Robolectric loads.

Usage: resources.py FRAMEWORK_RES_APK
"""
import glob
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
R_PACKAGE = "com.evnonia.plink"


def unpack(aar, dest):
    """Extracts one AAR to dest, once."""
    if os.path.isdir(dest):
        return
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest + ".part")
    os.rename(dest + ".part", dest)


# The support-library names that libraries built before AndroidX still use, and their AndroidX
# names (a device build's Jetifier does this rewrite).
JETIFIER = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/v4/util/ArrayMap", b"androidx/collection/ArrayMap"),
    (b"android/support/v4/view/ViewCompat", b"androidx/core/view/ViewCompat"),
    (b"android/support/media/ExifInterface", b"androidx/exifinterface/media/ExifInterface"),
]


def jetify(data):
    """Rewrites the support-library class names in a class file's constant pool."""
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in JETIFIER:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            pos += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3,
                    17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[pos:pos + size]
            pos += size
            index += 1 if tag in (5, 6) else 0
        index += 1
    return bytes(out + data[pos:])


def copy_classes(aar_dir, out_dir):
    """Puts the classes of classes.jar and libs/*.jar of an unpacked AAR into out_dir, once."""
    stamp = os.path.join(aar_dir, ".jetified-classes-" + os.path.basename(out_dir))
    if os.path.exists(stamp) and os.path.isdir(out_dir):
        return
    jars = [os.path.join(aar_dir, "classes.jar")] + sorted(glob.glob(os.path.join(aar_dir, "libs", "*.jar")))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                # kotlinc finds top-level functions (lifecycleScope, bundleOf) through the
                # .kotlin_module files.
                if (name.endswith(".class") and not name.startswith("META-INF/") and name != "module-info.class"
                        or name.startswith("META-INF/") and name.endswith(".kotlin_module")):
                    data = z.read(name)
                    if name.endswith(".class") and b"android/support/" in data:
                        data = jetify(data)
                    target = os.path.join(out_dir, name)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, "wb") as fh:
                        fh.write(data)
    open(stamp, "w").close()


ID_DECL = re.compile(r'<item[^>]*type="id"[^>]*name="([A-Za-z0-9_.]+)"'
                     r'|<item[^>]*name="([A-Za-z0-9_.]+)"[^>]*type="id"|<id name="([A-Za-z0-9_.]+)"')
ID_REF = re.compile(r'(?<![:\w])@id/([A-Za-z0-9_.]+)')


def xml_files(res):
    return glob.glob(os.path.join(res, "*", "*.xml"))


def declared_ids(res):
    ids = set()
    for f in xml_files(res):
        with open(f, encoding="utf-8", errors="replace") as fh:
            for m in ID_DECL.finditer(fh.read()):
                ids.add(next(g for g in m.groups() if g))
    return ids


def rewrite_res(src, dest):
    """Copies an AAR's res to dest with the rewrites that aapt v1 needs."""
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    shutil.copytree(src, dest)
    for f in xml_files(dest):
        if not os.path.basename(os.path.dirname(f)).startswith("values"):
            continue
        with open(f, encoding="utf-8") as fh:
            text = fh.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
        # android:lStar is API 31; the framework here is API 29. R gets the alias in patch_r.
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
        if new != text:
            with open(f, "w", encoding="utf-8") as fh:
                fh.write(new)


def add_missing_ids(res_dirs, all_declared):
    """Declares in each AAR's res the @id/x names it references and no id item declares (aapt v1
    takes no @id/x before the @+id/x that declares it)."""
    for res in res_dirs:
        refs = set()
        for f in xml_files(res):
            with open(f, encoding="utf-8", errors="replace") as fh:
                refs.update(ID_REF.findall(fh.read()))
        missing = sorted(refs - all_declared)
        if missing:
            os.makedirs(os.path.join(res, "values"), exist_ok=True)
            with open(os.path.join(res, "values", "aapt_missing_ids.xml"), "w") as fh:
                fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
                for name in missing:
                    fh.write('  <item type="id" name="%s"/>\n' % name)
                fh.write("</resources>\n")
            all_declared.update(missing)


def manifest_package(aar_dir):
    with open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8") as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def write_r(r_dir, packages):
    """Patches the app's R and gives each library package an R whose classes extend the app's.

    Library bytecode reads R fields with getstatic, which also finds a field in a superclass, so one
    R of the resources serves every package. The app's R also gets the name that core's bytecode
    reads for the dropped android:lStar.
    """
    app_r = os.path.join(r_dir, *R_PACKAGE.split("."), "R.java")
    with open(app_r, encoding="utf-8") as fh:
        text = fh.read()
    text = re.sub(r'(\n(\s*)public static final int ColorStateListItem_lStar\s*=\s*(\d+);)',
                  r'\1\n\2public static final int ColorStateListItem_android_lStar=\3;', text)
    text = re.sub(r'public static final class (\w+) \{', r'public static class \1 {', text)
    with open(app_r, "w", encoding="utf-8") as fh:
        fh.write(text)
    kinds = re.findall(r'public static class (\w+) \{', text)
    for pkg in packages:
        out = os.path.join(r_dir, *pkg.split("."))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as fh:
            fh.write("package %s;\n\npublic final class R {\n" % pkg)
            for kind in kinds:
                fh.write("    public static final class %s extends %s.R.%s {}\n" % (kind, R_PACKAGE, kind))
            fh.write("}\n")


def main():
    android_jar = sys.argv[1]
    work = os.path.join(TARGET, "aar")
    os.makedirs(work, exist_ok=True)
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    main_aars = sorted(glob.glob(os.path.join(TARGET, "aars", "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(TARGET, "aars", "test", "*.aar")))
                 if os.path.basename(a) not in main_names]

    lib_res, packages = [], []
    for aar in main_aars + test_aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(work, name)
        unpack(aar, dest)
        copy_classes(dest, classes if aar in main_aars else test_classes)
        res = os.path.join(dest, "res")
        if aar in main_aars and os.path.isdir(res) and xml_files(res) + glob.glob(os.path.join(res, "*", "*")):
            out = os.path.join(TARGET, "aar-res", name)
            rewrite_res(res, out)
            lib_res.append(out)
            pkg = manifest_package(dest)
            if pkg not in packages and pkg != R_PACKAGE:
                packages.append(pkg)

    app_res = os.path.join(BASE, "src", "main", "res")
    declared = set()
    for res in [app_res] + lib_res:
        if os.path.isdir(res):
            declared |= declared_ids(res)
    add_missing_ids(lib_res, declared)

    r_dir = os.path.join(TARGET, "generated-sources", "r")
    if os.path.isdir(r_dir):
        shutil.rmtree(r_dir)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
           "-I", android_jar, "-J", r_dir, "-F", os.path.join(TARGET, "resources.ap_"),
           "--custom-package", R_PACKAGE]
    for res in [app_res] + lib_res:
        if os.path.isdir(res):
            cmd += ["-S", res]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    write_r(r_dir, packages)


if __name__ == "__main__":
    main()
