#!/usr/bin/env python3
"""Compiles the app's resources with the Android libraries' (AAR) resources through Debian's aapt.

Debian's aapt is Android 10's: it can't read a few constructs that newer AARs use, so each AAR's res/
is copied under BUILD/aar-res first with those rewritten (<id> tags, <macro>s, android:lStar, an
attribute named twice in one styleable). Then aapt makes BUILD/resources.ap_ (read by Robolectric)
and the full symbol table, from which each library gets its R class with the symbols of its own
R.txt (the app's R and com.mivonia.utils.R are checked in; src/main/res/values/public.xml keeps
their ids). Last, the test configuration that hands the resources to Robolectric is written.

Usage: aapt.py PROJECT_DIR BUILD_DIR SOURCES_DIR
"""
import os
import re
import shutil
import subprocess
import sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.mivonia.velnonor.client"
CHECKED_IN = {APP_PACKAGE, "com.mivonia.utils"}


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="lStar" format="float"/>', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)


def find_macros(res):
    macros = {}
    for root, _, files in os.walk(res):
        for f in files:
            if os.path.basename(root).startswith("values") and f.endswith(".xml"):
                text = open(os.path.join(root, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    return macros


def copy_res(src, dst, macros):
    for root, _, files in os.walk(src):
        api = re.search(r'-v(\d+)$', os.path.basename(root))
        if api and int(api.group(1)) > 29:  # newer than the framework that aapt links against
            continue
        for f in files:
            s = os.path.join(root, f)
            d = os.path.join(dst, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                if os.path.basename(root).startswith("values"):
                    text = fix_values(text)
                text = re.sub(r'\s(android|app):lStar="[^"]*"', "", text)
                text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                if not os.path.basename(root).startswith("values"):
                    text = re.sub(r'="@id/', '="@+id/', text)
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)


def write_r(package, symbols, lib_r_txt, out_dir):
    """The library's R with the symbols of its R.txt, valued from the app's full table."""
    classes = {}
    for line in open(lib_r_txt, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) < 3:
            continue
        kind, rtype, name = parts[0], parts[1], parts[2].strip()
        value = symbols.get((rtype, name.replace("android_lStar", "lStar")))
        if value is None:  # a resource only newer Android has: the field exists, naming nothing
            value = "{ }" if kind == "int[]" else "0"
        java = "int[]" if kind == "int[]" else "int"
        classes.setdefault(rtype, []).append(f"    public static {java} {name} = {value};")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as out:
        out.write(f"package {package};\n\npublic final class R {{\n")
        for rtype, fields in sorted(classes.items()):
            out.write(f"  public static final class {rtype} {{\n" + "\n".join(fields) + "\n  }\n")
        out.write("}\n")


def main(project, build, sources):
    aar_dir = os.path.join(project, "build", "aars", "target", "aar")
    res_dir = os.path.join(build, "aar-res")
    shutil.rmtree(res_dir, ignore_errors=True)
    libs, macros = [], {}
    for name in os.listdir(aar_dir):
        macros.update(find_macros(os.path.join(aar_dir, name, "res")))
    for name in sorted(os.listdir(aar_dir)):
        lib = os.path.join(aar_dir, name)
        res = os.path.join(lib, "res")
        if name.startswith("androidx.test."):
            continue
        if os.path.isdir(res) and any(files for _, _, files in os.walk(res)):
            copy_res(res, os.path.join(res_dir, name), macros)
            libs.append(lib)
    symbols_dir = os.path.join(build, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(project, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-S", os.path.join(project, "src/main/res")]
    for lib in libs:
        cmd += ["-S", os.path.join(res_dir, os.path.basename(lib))]
    assets = os.path.join(project, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", symbols_dir, "--output-text-symbols", symbols_dir,
            "-F", os.path.join(build, "resources.ap_")]
    subprocess.run(cmd, check=True)
    symbols = {}
    for line in open(os.path.join(symbols_dir, "R.txt"), encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        symbols[(parts[1], parts[2])] = parts[3]
    for lib in libs:
        package = package_of(os.path.join(lib, "AndroidManifest.xml"))
        r_txt = os.path.join(lib, "R.txt")
        if package not in CHECKED_IN and os.path.isfile(r_txt) and os.path.getsize(r_txt):
            write_r(package, symbols, r_txt, sources)
    config = os.path.join(build, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w", encoding="utf-8") as out:
        out.write(f"android_resource_apk={build}/resources.ap_\n"
                  f"android_merged_manifest={project}/src/main/AndroidManifest.xml\n"
                  f"android_merged_assets={assets}\n"
                  f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main(*[os.path.abspath(a) for a in sys.argv[1:4]])
