#!/usr/bin/env python3
"""The Android part of the build, run by Maven in generate-sources (`python3 tools/android_res.py target`):
1. unpacks each AAR that Maven copied to target/aar: its classes.jar (and libs/*.jar) into target/classes,
   its res/ into target/aar-res/<name> (with `<id name=..>` rewritten for Debian's aapt);
2. writes target/stable-ids.txt: every resource that res/ or an AAR defines and that an R class of the
   code names keeps the code's id;
3. runs Debian's aapt2: the resource table target/resources.ap_ and the R classes of the app
   (com.huawei.belderel) and of each AAR package, into target/generated-sources/r;
4. writes Robolectric's com/android/tools/test_config.properties into target/test-classes."""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_R_PACKAGE = "com.huawei.belderel"
APP_PACKAGE = "com.huawei.hdpartner"
VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool", "integer": "integer",
               "style": "style", "attr": "attr", "plurals": "plurals", "array": "array", "string-array": "array",
               "integer-array": "array", "fraction": "fraction", "drawable": "drawable", "id": "id"}


def unpack_aars():
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    out = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(TARGET, "aar-res", name)
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if not os.path.isdir(dest):
                for entry in z.namelist():
                    if entry.startswith("res/") and not entry.endswith("/"):
                        path = os.path.join(dest, entry[4:])
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        data = z.read(entry)
                        if "/values" in entry:
                            data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', data)
                        with open(path, "wb") as fh:
                            fh.write(data)
                    elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        jar = os.path.join(TARGET, "aar-jars", name + "-" + os.path.basename(entry))
                        os.makedirs(os.path.dirname(jar), exist_ok=True)
                        with open(jar, "wb") as fh:
                            fh.write(z.read(entry))
                        with zipfile.ZipFile(jar) as cj:
                            for c in cj.namelist():
                                if c.endswith(".class") or not c.endswith("/") and not c.startswith("META-INF"):
                                    cj.extract(c, classes)
                os.makedirs(dest, exist_ok=True)
        out.append((name, package, dest))
    return out


def unpack_test_aars():
    """classes of the AARs that only the tests use go to target/test-classes"""
    main = {os.path.basename(a) for a in glob.glob(os.path.join(TARGET, "aar", "*.aar"))}
    classes = os.path.join(TARGET, "test-classes")
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar-test", "*.aar"))):
        if os.path.basename(aar) in main:
            continue
        with zipfile.ZipFile(aar) as z:
            if "classes.jar" in z.namelist():
                jar = os.path.join(TARGET, "aar-jars", os.path.basename(aar) + "-classes.jar")
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                with open(jar, "wb") as fh:
                    fh.write(z.read("classes.jar"))
                with zipfile.ZipFile(jar) as cj:
                    cj.extractall(classes, [c for c in cj.namelist() if c.endswith(".class")])


def defined_resources(res_dir):
    """(type, resource name) pairs that a res/ folder defines."""
    found = set()
    if not os.path.isdir(res_dir):
        return found
    for folder in os.listdir(res_dir):
        base = folder.split("-")[0]
        path = os.path.join(res_dir, folder)
        for f in os.listdir(path):
            if base != "values":
                found.add((base, f.split(".")[0]))
                if f.endswith(".xml"):  # ids that layouts and menus make with @+id/
                    text = open(os.path.join(path, f), encoding="utf-8", errors="replace").read()
                    found.update(("id", i) for i in re.findall(r"@\+id/([\w.]+)", text))
                continue
            if f == "public.xml":
                continue
            try:
                root = ET.parse(os.path.join(path, f)).getroot()
            except ET.ParseError:
                continue
            for el in root:
                name = el.get("name")
                if not name:
                    continue
                if el.tag == "declare-styleable":
                    for a in el.findall("attr"):
                        if a.get("name") and ":" not in a.get("name"):
                            found.add(("attr", a.get("name")))
                    continue
                if el.tag == "item":
                    t = el.get("type")
                    if t:
                        found.add((t, name))
                    continue
                if el.tag in VALUE_TYPES:
                    found.add((VALUE_TYPES[el.tag], name))
    return found


def code_values():
    """(type, R field name) -> value from the R classes of the code."""
    values = {}
    cls_re = re.compile(r"class\s+(\w+)\s*\{")
    # library-r: the code's R of packages whose full R aapt2 writes (kept for their ids, not compiled)
    for d in (os.path.join(ROOT, "src", "main", "java"), os.path.join(ROOT, "stubs"), os.path.join(ROOT, "src", "main", "library-r")):
        for path in glob.glob(os.path.join(d, "**", "R.java"), recursive=True):
            cur = None
            for line in open(path, encoding="utf-8"):
                m = cls_re.search(line)
                if m:
                    cur = m.group(1)
                m = re.search(r"\b(?:int\s+)?(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
                if m and cur and cur != "styleable":
                    values[(cur, m.group(1))] = int(m.group(2), 0)
    return values


def write_stable_ids(aars):
    """Every resource that res/ or an AAR defines and that an R class of the code names keeps the code's id."""
    defined = set(defined_resources(RES))
    for _, _, dest in aars:
        defined |= defined_resources(dest)
    values = code_values()
    lines, taken = [], set()
    for rtype, name in sorted(defined):
        value = values.get((rtype, name.replace(".", "_")))
        if value is None or value in taken:
            continue
        taken.add(value)
        lines.append("%s:%s/%s = 0x%08x" % (APP_PACKAGE, rtype, name, value))
    path = os.path.join(TARGET, "stable-ids.txt")
    with open(path, "w", encoding="utf-8") as fh:
        fh.write("\n".join(lines) + "\n")
    return path


def run_aapt(aars, stable_ids):
    final = os.path.join(TARGET, "generated-sources", "r")
    gen = final + ".new"  # swapped in when done: a build in progress keeps reading the old one
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    flat = os.path.join(TARGET, "aapt2")
    os.makedirs(flat, exist_ok=True)
    overlays = []
    for name, _, dest in aars + [("app", None, RES)]:
        out = os.path.join(flat, name + ".zip")
        if name == "app" or not os.path.exists(out):
            run(["aapt2", "compile", "--legacy", "--dir", dest, "-o", out])
        overlays.append(out)
    packages = sorted({p for _, p, _ in aars})
    cmd = ["aapt2", "link", "-o", os.path.join(TARGET, "resources.ap_"), "-I", FRAMEWORK, "--manifest", MANIFEST,
           "--java", gen, "--custom-package", APP_R_PACKAGE, "--extra-packages", ":".join(packages),
           "--auto-add-overlay", "--no-version-vectors", "--stable-ids", stable_ids]
    for o in overlays:
        cmd += ["-R", o]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    run(cmd)
    for dirpath, _, names in os.walk(gen):
        for name in names:
            path = os.path.join(dirpath, name)
            old = os.path.join(final, os.path.relpath(path, gen))
            if os.path.exists(old) and open(old, "rb").read() == open(path, "rb").read():
                continue
            os.makedirs(os.path.dirname(old), exist_ok=True)
            os.replace(path, old)
    shutil.rmtree(gen, ignore_errors=True)


def run(cmd):
    proc = subprocess.run(cmd, capture_output=True, text=True)
    if proc.returncode:
        sys.stderr.write(proc.stdout + proc.stderr)
        sys.exit(proc.returncode)


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    lines = ["android_merged_manifest=" + MANIFEST,
             "android_resource_apk=" + os.path.join(TARGET, "resources.ap_"),
             "android_custom_package=" + APP_R_PACKAGE]
    if os.path.isdir(ASSETS):
        lines.append("android_merged_assets=" + ASSETS)
    with open(os.path.join(folder, "test_config.properties"), "w") as fh:
        fh.write("\n".join(lines) + "\n")


def native_stand_ins():
    """Empty shared libraries under the names of the absent native libraries that the app loads by path
    (System.load of nativeLibraryDir/<name>) or by name from java.library.path (libsecurityi, whose natives a
    Robolectric shadow stands in for): the load succeeds and provides nothing."""
    folder = os.path.join(TARGET, "native")
    os.makedirs(folder, exist_ok=True)
    for name in ("libcryptosc.so", "libiotcrypto.so", "libsecurityi.so"):
        path = os.path.join(folder, name)
        if not os.path.exists(path):
            run(["gcc", "-shared", "-fPIC", "-x", "c", "/dev/null", "-o", path])


def main():
    import fcntl
    os.makedirs(TARGET, exist_ok=True)
    lock = open(os.path.join(TARGET, ".android_res.lock"), "w")
    fcntl.flock(lock, fcntl.LOCK_EX)  # several builds may share target/
    aars = unpack_aars()
    unpack_test_aars()
    run_aapt(aars, write_stable_ids(aars))
    write_test_config()
    native_stand_ins()


if __name__ == "__main__":
    main()
