#!/usr/bin/env python3
"""Stand-in for the device makers' local services that backendprocess/deviceapi/** drives (they exist
only on those makers' TVs and boxes). On 127.0.0.1, each on the port the app names, it serves:
  HTTP 8080 Sony REST (/system/*, /settings/*) and Qbic REST (/v1/*), one server for both
  TCP 20060 Sony Simple IP (*S<C|E><FUNC><16 chars>: PMUT, TPMU, POWR, TPOW, VOLU)
  HTTP 8090 Amino REST (/api/v2/*);  HTTP 3535 ProDVX REST (v1/*, token checked: --prodvx-token)
  TCP 5000  Philips SICP (size, control, group, data, XOR checksum; ACK 6/NACK 21/NAV 24 in byte 4)
  TCP 1986  Vestel text (VIDON/VIDOFF, TON/TOF, GETSTANDBY, SCREENSHOT dir, RST, CTZ +hhmm, UPGRADEAPK url)
  TCP 9100  a panel for SCREEN_CONTROL socket commands, in a line protocol of its own named after
            GenericDeviceApi's actions: POWER_ON|OFF, SCREEN_ON|OFF, RESTART, UPDATE, SET_VOLUME n,
            SET_BRIGHTNESS n, SET_TIMEZONE tz, SET_TIME t -> OK; GET_VOLUME|BRIGHTNESS|TIMEZONE -> value;
            other lines get no answer (the app then falls back).
One device state behind all (power, screen, volume, brightness, time zone, rotation, settings, props,
LEDs, packages installed, read from the APK manifest) gives the answers, in the form the app parses;
screenshots are PNGs drawn from it. A TCP connection gets one answer, then is closed. Each call
(service, method, path, query, body or TCP line/bytes, status, reply) goes to stdout and, as a JSON
line, to LOG_FILE. A port of 0 is not served.
Usage: vendor_services.py LOG_FILE [--bind 127.0.0.1] [--http-port 8080] [--sip-port 20060]
  [--amino-port 8090] [--prodvx-port 3535] [--philips-port 5000] [--vestel-port 1986]
  [--panel-port 9100] [--prodvx-token T] [--screen 1920x1080]
"""
import argparse, functools, io, ipaddress, json, operator, os, re, socketserver, struct, threading, time, zipfile, zlib
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit
from zoneinfo import ZoneInfo

A = None                      # parsed arguments
LOCK = threading.Lock()
STARTED = time.time()
S = {  # shared device state; one physical display behind all the services
    "power": True, "screen": True, "volume": 30, "brightness": 80, "timezone": "UTC", "time": None,
    "rotation": 0, "boots": 0, "password": None, "installed": [], "leds": {}, "schedule": None,
    "screenshot": None, "calls": 0,
    "qbic": {"adb_enabled": False, "adb_over_tcp": False, "app_ota_xml_url": "", "auto_time_enabled": True,
             "content_url": "", "date_time": "", "display_brightness": 80, "is_reboot_optimized": False,
             "locale": {k: k == "en_US" for k in "ca_ES da_DK de_DE en_AU en_GB en_US es_ES fr_FR it_IT ja_JP "
                        "ko_KR pt_PT ru_RU zh_CN zh_TW".split()},
             "log_location": "/sdcard/qbic.log", "ntp_server": "", "play_group": "", "player_name": "qbic",
             "reboot_time": "00:00", "schedule_led_off": False,
             "schedule_off_days": {d: False for d in "friday monday saturday sunday thursday tuesday wednesday".split()},
             "schedule_off_time": "", "schedule_on_time": "", "schedule_reboot_mode": "DailyReboot",
             "screen_orientation": 0, "signeffex_account": "", "24_time_format": "24", "timezone": "UTC",
             "touch_sounds_enabled": False, "ota_xml_url": "", "display_state": True},
    "props": {"persist.sys.timezone": "UTC", "persist.sys.hdmi.cec_enable": "1", "persist.sys.display-command": "0"},
}

def record(service, **fields):
    entry = {"t": datetime.now(timezone.utc).isoformat(timespec="milliseconds"), "service": service, **fields}
    line = json.dumps(entry, default=str)
    with LOCK:
        S["calls"] += 1
        print(line, flush=True)
        with open(A.log, "a") as f:
            f.write(line + "\n")

def valid_tz(tz):
    try:
        return bool(tz) and ZoneInfo(tz) is not None
    except Exception:
        return False

def png():
    """A PNG of the screen: black while off, else grey by brightness with a bar as wide as the volume."""
    w, h = A.width, A.height
    on = S["power"] and S["screen"]
    g = int(40 + 2 * min(int(S["brightness"]), 100)) if on else 0
    bar = int(w * min(int(S["volume"]), 100) / 100) if on else 0
    top = b"\0" + bytes([g, g, g]) * w
    low = b"\0" + bytes([0, 160, 255]) * bar + bytes([g, g, g]) * (w - bar)
    raw = top * (h - h // 10) + low * (h // 10)
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 6)) + chunk(b"IEND", b""))

def apk_package(data):
    """The package attribute of AndroidManifest.xml in an APK (binary XML), or None."""
    try:
        m = zipfile.ZipFile(io.BytesIO(data)).read("AndroidManifest.xml")
        pos, strings = 8, []
        while pos < len(m):
            ctype, hsize, size = struct.unpack_from("<HHI", m, pos)
            if ctype == 0x0001:
                count, _, flags, start = struct.unpack_from("<IIII", m, pos + 8)
                for i in range(count):
                    o = pos + start + struct.unpack_from("<I", m, pos + hsize + 4 * i)[0]
                    if flags & 0x100:                   # UTF-8: char count, byte count, bytes
                        for _ in range(2):
                            n, o = (m[o], o + 1) if m[o] < 0x80 else (((m[o] & 0x7F) << 8) | m[o + 1], o + 2)
                        strings.append(m[o:o + n].decode("utf-8", "replace"))
                    else:
                        n = struct.unpack_from("<H", m, o)[0]
                        strings.append(m[o + 2:o + 2 + 2 * n].decode("utf-16-le", "replace"))
            elif ctype == 0x0102:
                astart, asize, acount = struct.unpack_from("<HHH", m, pos + 24)
                for i in range(acount):
                    _, name, raw = struct.unpack_from("<III", m, pos + 16 + astart + i * asize)
                    if strings[name] == "package" and raw != 0xFFFFFFFF:
                        return strings[raw]
                return None
            pos += size
    except Exception:
        return None

def install(data, filename=None):
    pkg = apk_package(data)
    if pkg and pkg not in S["installed"]:
        S["installed"].append(pkg)
    return {"file": filename, "bytes": len(data), "package": pkg}

def multipart(ctype, body):
    """[(name, filename, bytes)] of a multipart/form-data body."""
    m = re.search(r'boundary="?([^";]+)"?', ctype or "")
    if not m:
        return []
    parts = [p.partition(b"\r\n\r\n") for p in body.split(b"--" + m.group(1).encode())[1:-1]]
    field = lambda head, key: (re.findall(rf'\b{key}="([^"]*)"', head.decode("latin-1")) or [None])[0]
    return [(field(h, "name"), field(h, "filename"), c[:-2]) for h, _, c in parts]

# ---- HTTP routes: (service, method regex, path regex) -> handler(req, match) giving (status, body[, type])
ROUTES = []

def route(service, method, pattern):
    def deco(fn):
        ROUTES.append((service, re.compile(method), re.compile(pattern), fn))
        return fn
    return deco

def ok(**extra):
    return 200, {"result": "ok", **extra}

def bad(status, text):
    return status, {"detail": text}

def num(v, hi):
    return isinstance(v, (int, float)) and not isinstance(v, bool) and 0 <= v <= hi

def reboot(on=True):
    S["boots"] += on
    S["power"] = S["screen"] = on
    return ok(boots=S["boots"], power=on)

def set_tz(v):
    if not valid_tz(v):
        return bad(400, f"unknown time zone {v!r}")
    S["timezone"] = S["props"]["persist.sys.timezone"] = S["qbic"]["timezone"] = v
    return ok(timezone=v)

# Sony BRAVIA Pro REST
@route("sony", "GET", r"/system/checkUpdate")
def sony_check(r, m):
    return bad(404, "no update available")            # the app logs "Update not found!"

@route("sony", "GET", r"/system/reboot")
@route("amino", "POST", r"/api/v2/system/reboot")
def any_reboot(r, m):
    return reboot()

@route("sony", "GET", r"/system/getLog")
@route("qbic", "GET", r"/v1/task/log")
def device_log(r, m):
    return 200, "".join(f"I/device: {k}={json.dumps(v)}\n" for k, v in S.items()
                        if k not in ("qbic", "screenshot", "password")).encode(), "text/plain"

@route("sony", "POST", r"/system/install")
@route("qbic", "POST", r"/v1/task/(update_app|update_firmware)")
def multipart_install(r, m):
    files = [p for p in multipart(r.headers.get("Content-Type"), r.body) if p[1] is not None]
    if not files:
        return bad(400, "no file part")
    if "firmware" in r.path:
        return ok(firmware=files[0][1], bytes=len(files[0][2]))
    return ok(**install(files[0][2], files[0][1]))

@route("sony", "POST", r"/settings/(brightness|timezone|systemTime)")
def sony_setting(r, m):
    v, what = (r.json or {}).get("value"), m.group(1)
    if what == "timezone":
        return set_tz(v)
    if not num(v, 100 if what == "brightness" else 1e14):
        return bad(400, f"bad {what} value")
    if what == "brightness":
        S["brightness"] = int(v)
    else:
        S["time"] = datetime.fromtimestamp(v / 1000, timezone.utc).isoformat()
    return ok(**{what: v})

# Qbic REST v1
INFO_KEYS = ("fw_version restful_api_version os_type model_id ip_address up_time available_storage_size_mb "
             "total_storage_size_mb available_memory_size_mb total_memory_size_mb cpu_usage_percent "
             "screen_resolution serial_number eth_mac wifi_mac device_uuid wifi_ip ethernet_ip").split()

def qbic_info():
    up = int(time.time() - STARTED)
    return dict(zip(INFO_KEYS, ["1.0.0-standin", "v1", "Android", "standin", A.bind,
                                f"{up // 3600}:{up // 60 % 60:02}:{up % 60:02}", 10240, 16384, 1024, 2048,
                                str(5 + S["calls"] % 20), f"{A.width}x{A.height}", "STANDIN-0001",
                                "02:00:00:00:00:01", "02:00:00:00:00:02", "00000000-0000-4000-8000-000000000001",
                                "", A.bind]))

@route("qbic", "GET", r"/v1/info(?:/([^/]+))?")
def qbic_info_get(r, m):
    info, key = qbic_info(), m.group(1)
    if key is None:
        return 200, {"results": info}
    return (200, {"value": info[key]}) if key in info else bad(404, f"unknown key {key}")

def qbic_live():
    return dict(S["qbic"], display_brightness=S["brightness"], timezone=S["timezone"], screen_orientation=S["rotation"],
                display_state=S["screen"], date_time=datetime.now(ZoneInfo(S["timezone"])).strftime("%Y-%m-%d %H:%M:%S"))

@route("qbic", "GET", r"/v1/settings")
def qbic_settings(r, m):
    return 200, {"results": {k: v for k, v in qbic_live().items() if k not in ("ota_xml_url", "display_state")}}

@route("qbic", "GET", r"/v1/(settings|prop)/([^/]+)")
def qbic_get_value(r, m):
    key = unquote(m.group(2))
    store = qbic_live() if m.group(1) == "settings" else S["props"]
    if key not in store:
        return bad(404, f"{m.group(1)} key {key} not found")
    v = store[key]                    # single values come back as strings, like Android settings/props
    return 200, {"value": v if isinstance(v, (dict, str)) else json.dumps(v)}

@route("qbic", "POST", r"/v1/(settings|prop)/([^/]+)")
def qbic_set_value(r, m):
    key = unquote(m.group(2))
    if not isinstance(r.json, dict) or "value" not in r.json:
        return bad(400, 'body must be {"value": ...}')
    v = r.json["value"]
    if m.group(1) == "prop":
        S["props"][key] = v if isinstance(v, str) else json.dumps(v)
        return 200, {"value": S["props"][key]}
    if key == "display_brightness":
        if not num(v, 255):
            return bad(400, "display_brightness must be 0..255")
        S["brightness"] = int(v)
    elif key == "timezone":
        if set_tz(v)[0] != 200:
            return bad(400, f"unknown time zone {v!r}")
    elif key == "screen_orientation":
        if v not in (0, 1, 2, 3, 90, 180, 270):
            return bad(400, "screen_orientation: 0..3 or 0/90/180/270")
        S["rotation"] = v
    elif key == "display_state":
        S["screen"] = bool(v)
    elif key == "schedule_off_days":
        days = S["qbic"][key]
        if not isinstance(v, dict) or not set(v) <= set(days):
            return bad(400, "schedule_off_days takes weekday: boolean")
        v = dict(days, **{d: bool(x) for d, x in v.items()})
    S["qbic"][key] = v
    return 200, {"value": v}

@route("qbic", "POST", r"/v1/task/reboot")
def qbic_reboot(r, m):
    reason = (r.json or {}).get("reason")
    return reboot(reason == "reboot") if reason in ("reboot", "shutdown") else bad(400, "reason: reboot or shutdown")

@route("qbic", "POST|DELETE", r"/v1/user/password")
def qbic_password(r, m):
    v = (r.json or {}).get("value")
    if r.command == "DELETE" and S["password"] is None:
        return bad(404, "no password set")
    if r.command == "POST" and not (isinstance(v, str) and v):
        return bad(400, "password must be a non-empty string")
    S["password"] = v if r.command == "POST" else None
    return ok(password_set=S["password"] is not None)

@route("qbic", "GET|POST", r"/v1/audio/volume/stream_music")
def qbic_volume(r, m):
    if r.command == "POST":
        v = (r.json or {}).get("value")
        if not num(v, 100):
            return bad(400, "volume must be 0..100")
        S["volume"] = round(v)
    return 200, {"value": S["volume"]}

@route("qbic", "GET", r"/v1/task/screenshot")
def qbic_screenshot(r, m):
    if r.query.get("displayId", "0") != "0":          # one display, id 0
        return bad(404, f"display {r.query.get('displayId')} not found")
    return 200, png(), "image/png"

@route("qbic", "POST", r"/v1/led/(front_led|side_led)")
def qbic_led(r, m):
    c = r.json or {}
    if not all(isinstance(c.get(k), int) and 0 <= c[k] <= 255 for k in ("red", "green", "blue")):
        return bad(400, "red, green and blue must be 0..255")
    S["leds"][m.group(1)] = [c["red"], c["green"], c["blue"]]
    return ok(led=m.group(1))

# Amino REST /api/v2
@route("amino", "GET|PUT", r"/api/v2/system/prop")
def amino_prop(r, m):
    if r.command == "GET":            # answered as text "key=value"
        key = r.query.get("key", "")
        return 200, f"{key}={S['props'].get(key, '')}".encode(), "text/plain"
    k, v = (r.json or {}).get("key"), (r.json or {}).get("value")
    if not k or not isinstance(v, str):
        return bad(400, "key and value needed")
    if k == "persist.sys.timezone":
        return set_tz(v)
    S["props"][k] = v
    return ok()

AMINO = {"device/hdmiCec/tv": ("power_on", "screen", "power_status", lambda v: isinstance(v, bool)),
         "system/audio/volume": ("volume", "volume", "volume", lambda v: type(v) is int and 0 <= v <= 100),
         "system/rotation/": ("rotation", "rotation", "rotation", lambda v: v in (0, 1, 2, 3))}

@route("amino", "GET|PUT", r"/api/v2/(device/hdmiCec/tv|system/audio/volume|system/rotation/)")
def amino_field(r, m):
    name, key, answer, good = AMINO[m.group(1)]
    if r.command == "PUT":
        if not good((r.json or {}).get(name)):
            return bad(400, f"bad {name}")
        S[key] = r.json[name]
    return 200, {answer: int(S[key])}

@route("amino", "POST", r"/api/v2/system/application/install")
def amino_install(r, m):
    pkg = apk_package(r.body)
    if not pkg:
        return bad(400, "body is not an APK")
    if pkg in S["installed"] and r.query.get("option") != "reinstall":
        return bad(409, f"{pkg} is installed, use option=reinstall")
    return ok(**install(r.body))

@route("amino", "GET", r"/api/v2/system/application/([^/]+)")
def amino_app(r, m):
    app = unquote(m.group(1))
    return (200, {"package": app, "installed": True}) if app in S["installed"] else bad(404, f"{app} not installed")

@route("amino", "GET|POST", r"/api/v2/system/power(?:/(standby|activate))?")
def amino_power(r, m):
    if (r.command == "POST") != bool(m.group(1)):
        return bad(405, "GET power, POST power/standby or power/activate")
    if m.group(1):
        S["power"] = m.group(1) == "activate"
    return 200, {"status": "active" if S["power"] else "standby"}

@route("amino", "POST", r"/api/v2/system/screenshot/capture")
def amino_capture(r, m):
    S["screenshot"] = png()
    return 200, {"id": 0}

@route("amino", "GET", r"/api/v2/system/screenshot/(\d+)/image")
def amino_image(r, m):
    if m.group(1) != "0" or S["screenshot"] is None:
        return bad(404, "no such screenshot, capture first")
    return 200, S["screenshot"], "image/png"

# ProDVX management REST (token in every query)
@route("prodvx", "GET", r"/v1/(installFile|getScreenShot|setAllLeds|hideSystemBars|wakeupDevice|sleepDevice|rebootDevice)")
def prodvx(r, m):
    if r.query.get("token") != A.prodvx_token:
        return bad(401, "invalid token")
    op, q = m.group(1), r.query
    if op == "getScreenShot":
        return 200, png(), "image/png"
    if op == "installFile":          # the APK path is read here, as the device reads its own storage
        if not os.path.isfile(q.get("file", "")):
            return bad(404, f"file not found: {q.get('file')}")
        with open(q["file"], "rb") as f:
            return ok(**install(f.read(), q["file"]), runAfterInstall=q.get("runAfterInstall") == "true")
    if op == "setAllLeds":
        if not re.fullmatch(r"0x[0-9A-Fa-f]{8}", q.get("lrgb", "")):
            return bad(400, "lrgb must be 0xAARRGGBB")
        S["leds"]["all"] = [int(q["lrgb"][i:i + 2], 16) for i in (4, 6, 8)]
    elif op == "hideSystemBars":
        S["system_bars"] = False
    elif op == "rebootDevice":
        return reboot()
    else:
        S["power"] = op == "wakeupDevice"
    return ok(**{op: True})

class Http(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    log_message = lambda self, *a: None

    def handle_any(self):
        u, ct = urlsplit(self.path), self.headers.get("Content-Type", "")
        self.query = {k: v[0] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        b = self.body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            self.json = json.loads(b) if b and "json" in ct else None
        except ValueError:
            self.json = None
        with LOCK:
            hit = next(((s, rt.fullmatch(u.path), fn) for s, mth, rt, fn in ROUTES if s in self.server.services
                        and mth.fullmatch(self.command) and rt.fullmatch(u.path)), None)
            try:
                res = hit[2](self, hit[1]) if hit else bad(404, f"no {self.command} {u.path} here")
            except Exception as e:      # a request the handler can't take: answered, not dropped
                res = bad(500, repr(e))
        status, out, otype = res if len(res) == 3 else (*res, "application/json")
        data = out if isinstance(out, bytes) else json.dumps(out).encode()
        shown = (self.json if self.json is not None else None if not b else
                 [{"name": n, "file": f, "bytes": len(c)} for n, f, c in multipart(ct, b)] if "multipart" in ct else
                 b.decode("utf-8", "replace") if ct.startswith("text") else {"bytes": len(b), "type": ct})
        record(hit[0] if hit else "+".join(self.server.services), method=self.command, path=u.path,
               query=self.query or None, body=shown, status=status, reply=out if data is not out else
               out.decode() if otype == "text/plain" else {"bytes": len(out), "type": otype})
        self.send_response(status)
        self.send_header("Content-Type", otype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = handle_any

# ---- TCP services: one request per connection, one answer, then close
def sony_sip(line):
    m = re.fullmatch(r"\*S([CE])([A-Z]{4})(.{16})", line.strip())
    if not m:
        return ""                                 # malformed: no answer
    kind, fn, param = m.groups()
    flag = lambda v: "0" * 15 + "01"[bool(v)]
    fail = f"*SA{fn}{'F' * 16}\n"
    if kind == "E":                               # enquiry: *SA<FUNC><value>
        values = {"PMUT": flag(not S["screen"]), "POWR": flag(S["power"]), "VOLU": f"{S['volume']:016d}"}
        return f"*SA{fn}{values[fn]}\n" if fn in values else fail
    if fn in ("PMUT", "POWR") and param in (flag(0), flag(1)):   # PMUT 0: picture on; POWR 1: on
        S["screen" if fn == "PMUT" else "power"] = param[-1] == "01"[fn == "POWR"]
    elif fn in ("TPMU", "TPOW"):
        S["screen" if fn == "TPMU" else "power"] ^= True
    elif fn == "VOLU" and param.isdigit() and int(param) <= 100:
        S["volume"] = int(param)
    else:
        return fail
    return f"*SA{fn}{'0' * 16}\n"                # control answered: 0...0 done, F...F refused

def vestel(line):
    cmd, _, arg = line.strip().partition(" ")
    if cmd in ("VIDON", "VIDOFF", "TON", "TOF"):
        S["screen" if cmd[0] == "V" else "power"] = cmd in ("VIDON", "TON")
    elif cmd == "GETSTANDBY":                     # the app reads "off" as: not in standby
        return "#*standby " + ("off" if S["power"] else "on") + "\n"
    elif cmd == "RST":
        reboot()
    elif cmd == "CTZ" and re.fullmatch(r"[+-]\d{4}", arg):
        S["utc_offset"] = arg
    elif cmd == "SCREENSHOT" and os.path.isdir(arg):   # writes <dir>/screen-capture-0.png as the TV does
        with open(os.path.join(arg, "screen-capture-0.png"), "wb") as f:
            f.write(png())
    elif cmd == "UPGRADEAPK" and re.match(r"https?://", arg):
        S["upgrade_url"] = arg
    else:
        return f"#*ERR {line.strip()}\n"
    return "#*OK\n"

def panel(line):
    cmd, _, arg = line.strip().partition(" ")
    verb, _, what = cmd.partition("_")
    key = {"VOLUME": "volume", "BRIGHTNESS": "brightness", "TIMEZONE": "timezone"}.get(what)
    if verb in ("POWER", "SCREEN") and what in ("ON", "OFF"):
        S[verb.lower()] = what == "ON"
    elif verb == "GET" and key:
        return f"{S[key]}"
    elif verb == "SET" and key:
        arg = arg.strip()
        if not (valid_tz(arg) if key == "timezone" else arg.isdigit() and int(arg) <= 100):
            return f"ERR bad {key}"
        set_tz(arg) if key == "timezone" else S.__setitem__(key, int(arg))
    elif cmd == "SET_TIME":
        S["time"] = arg.strip()
    elif cmd == "RESTART":
        reboot()
    elif cmd != "UPDATE":
        return ""                                # no answer: the app falls back to its own API
    return "OK"                                  # no line end: the connection closes after it

def sicp(req):
    """Philips SICP: [size, control, group, cmd, data..., xor]; answers ACK 6 / NACK 21 / NAV 24 in byte 4."""
    ctrl, group = (req[1], req[2]) if len(req) > 2 else (1, 0)
    reply = lambda *d: bytes([len(d) + 4, ctrl, group, *d]) + bytes([ctrl ^ group ^ (len(d) + 4) ^ _xor(d)])
    if len(req) < 5 or req[0] != len(req) or _xor(req[:-1]) != req[-1]:
        return reply(0, 21)
    cmd, data = req[3], list(req[4:-1])
    if cmd == 0x18 and data in ([1], [2]):
        S["power"] = data[0] == 2
    elif cmd == 0x19:
        return reply(0x19, 2 if S["power"] else 1)
    elif cmd == 0x44 and len(data) == 2 and max(data) <= 100:
        S["volume"] = data[0]
    elif cmd == 0x45:
        return reply(0x44, S["volume"], S["volume"])
    elif cmd == 0x5A and len(data) == 7:
        S["schedule"] = None if data[0] == 1 else {"on": f"{data[1]:02}:{data[2]:02}", "off": f"{data[3]:02}:{data[4]:02}",
                                                   "days": [d for i, d in enumerate("MON TUE WED THU FRI SAT SUN".split())
                                                            if data[6] >> (6 - i) & 1]}
    elif cmd == 0xF3 and len(data) == 4:
        S["leds"]["strip"] = data[1:] if data[0] else [0, 0, 0]
    else:
        return reply(0, 24)
    return reply(0, 6)

def _xor(values):
    return functools.reduce(operator.xor, values, 0)

class Tcp(socketserver.BaseRequestHandler):
    def handle(self):
        name, sock, req = self.server.service, self.request, b""
        sock.settimeout(0.2 if self.server.proto else 2)
        try:      # a text line ends at "\n" or after 0.2 s of quiet; an SICP message at its size byte
            while (not req or req[0] > len(req)) if not self.server.proto else b"\n" not in req:
                got = sock.recv(1024)
                if not got:
                    break
                req += got
        except TimeoutError:
            pass
        with LOCK:
            out = self.server.proto(req.decode("utf-8", "replace")).encode() if self.server.proto else sicp(req)
        if self.server.proto:
            record(name, line=req.decode("utf-8", "replace"), reply=out.decode())
        else:
            record(name, bytes=list(req), reply=list(out))
        if out:
            sock.sendall(out)

class TcpServer(socketserver.ThreadingTCPServer):
    daemon_threads = allow_reuse_address = True

def main():
    global A
    p = argparse.ArgumentParser(description="Stand-in for the device makers' local services (see its header).")
    p.add_argument("log", help="JSON-lines file every call is appended to")
    p.add_argument("--bind", default="127.0.0.1", help="a loopback address to listen on")
    ports = {"http": 8080, "sip": 20060, "amino": 8090, "prodvx": 3535, "philips": 5000, "vestel": 1986, "panel": 9100}
    for name, port in ports.items():
        p.add_argument(f"--{name}-port", type=int, default=port)
    p.add_argument("--prodvx-token", default="YOUR_PRODVX_BASE_TOKEN")
    p.add_argument("--screen", default="1920x1080", help="screenshot size")
    A = p.parse_args()
    if not ipaddress.ip_address(A.bind).is_loopback:
        p.error("--bind must be a loopback address")
    A.width, A.height = map(int, A.screen.lower().split("x"))
    plan = {"http": ("sony", "qbic"), "amino": ("amino",), "prodvx": ("prodvx",), "sip": sony_sip, "philips": None,
            "vestel": vestel, "panel": panel}
    for name, what in plan.items():
        port = getattr(A, name + "_port")
        if not port:
            continue
        if isinstance(what, tuple):
            srv = ThreadingHTTPServer((A.bind, port), Http)
            srv.services = what
        else:
            srv = TcpServer((A.bind, port), Tcp)
            srv.service, srv.proto = "sony-sip" if name == "sip" else name, what
        threading.Thread(target=srv.serve_forever, daemon=True).start()
        print(f"{name} on {A.bind}:{port}", flush=True)
    try:
        threading.Event().wait()
    except KeyboardInterrupt:
        pass

if __name__ == "__main__":
    main()
