#!/usr/bin/env python3
"""Stand-in for the content server that commands the displays (a plain stand-in: such a server isn't
rebuilt here). It answers the device REST paths the app calls and speaks STOMP 1.2 over a websocket
at /public-endpoint/device, on 127.0.0.1 only.

- install gives a new device id and activation code; register answers from settings.json beside this
  file (content URL, name, rotation, rebootTime, working hours ...). It never sends a licence type.
- helloServer, getServerTime (its own clock, plus settings.json's timeOffsetMs if set), the update
  storage (release.txt and the APK in files/ beside this file) and webhooks answer; what devices
  upload (previews, logs, metrics, audience stats, device-info sync, brightness, volume) is stored
  under the data folder.
- Every line typed on stdin, `TYPE {json}`, is sent to each subscribed device as the command
  {"type": TYPE, "data": {...}}; DEVICE_LICENSE_CHANGED is refused (logged, never sent).

Usage: content_server.py PORT [DATA_DIR]     (each request is logged to stdout)
"""
import base64
import hashlib
import json
import os
import random
import socket
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
HELLO = "Hello device, I am an MSD Velnonor Server!"
WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
devices = {}            # deviceId -> activation code
sessions = []           # open STOMP sessions
lock = threading.Lock()


def log(text):
    print(time.strftime("%H:%M:%S"), text, flush=True)


def settings():
    with open(os.path.join(HERE, "settings.json"), encoding="utf-8") as f:
        answer = json.load(f)
    answer.pop("licenseType", None)   # a licence comes from a real server only
    return answer


def remember(device_id, code):
    """Devices are kept in DATA/devices.json, so that they register again after a restart."""
    with lock:
        devices[device_id] = code
        os.makedirs(DATA, exist_ok=True)
        with open(os.path.join(DATA, "devices.json"), "w", encoding="utf-8") as f:
            json.dump(devices, f)


class StompSession:
    def __init__(self, conn):
        self.conn, self.subscriptions, self.send_lock = conn, {}, threading.Lock()

    def send_frame(self, command, headers, body=""):
        text = command + "\n" + "".join(f"{k}:{v}\n" for k, v in headers.items()) + "\n" + body + "\0"
        self.send_ws(text.encode("utf-8"))

    def send_ws(self, payload, opcode=1):
        head = bytes([0x80 | opcode])
        n = len(payload)
        head += bytes([n]) if n < 126 else bytes([126]) + n.to_bytes(2, "big") if n < 65536 else bytes([127]) + n.to_bytes(8, "big")
        with self.send_lock:
            self.conn.sendall(head + payload)

    def read_ws(self):
        def exact(n):
            data = b""
            while len(data) < n:
                chunk = self.conn.recv(n - len(data))
                if not chunk:
                    raise ConnectionError("closed")
                data += chunk
            return data
        b1, b2 = exact(2)
        n = b2 & 0x7F
        if n == 126:
            n = int.from_bytes(exact(2), "big")
        elif n == 127:
            n = int.from_bytes(exact(8), "big")
        mask = exact(4) if b2 & 0x80 else b"\0\0\0\0"
        data = bytes(c ^ mask[i % 4] for i, c in enumerate(exact(n)))
        return b1 & 0x0F, data

    def run(self, device_id):
        buffer = ""
        while True:
            opcode, data = self.read_ws()
            if opcode == 8:
                return
            if opcode == 9:
                self.send_ws(data, 10)
                continue
            buffer += data.decode("utf-8")
            while "\0" in buffer:
                frame, buffer = buffer.split("\0", 1)
                self.on_frame(frame.lstrip("\r\n"), device_id)
            if buffer.strip("\r\n") == "":
                buffer = ""   # a heart-beat

    def on_frame(self, frame, device_id):
        if not frame:
            return
        lines = frame.split("\n")
        command = lines[0].strip()
        headers = dict(l.split(":", 1) for l in lines[1:lines.index("")] if ":" in l) if "" in lines else {}
        log(f"STOMP {command} {headers}")
        if command in ("CONNECT", "STOMP"):
            cx, cy = (int(v) for v in headers.get("heart-beat", "0,0").split(","))
            self.send_frame("CONNECTED", {"version": "1.2", "heart-beat": "10000,10000"})
            if cy:
                threading.Thread(target=self.beat, args=(max(cy, 10000),), daemon=True).start()
        elif command == "SUBSCRIBE":
            self.subscriptions[headers.get("id", "0")] = headers.get("destination", "")
        elif command == "UNSUBSCRIBE":
            self.subscriptions.pop(headers.get("id", "0"), None)
        elif command == "DISCONNECT":
            if "receipt" in headers:
                self.send_frame("RECEIPT", {"receipt-id": headers["receipt"]})

    def beat(self, interval_ms):
        try:
            while True:
                time.sleep(interval_ms / 1000)
                self.send_ws(b"\n")
        except OSError:
            pass

    def command(self, body):
        for sub_id, destination in list(self.subscriptions.items()):
            self.send_frame("MESSAGE", {"subscription": sub_id, "destination": destination,
                                        "message-id": uuid.uuid4().hex, "content-type": "application/json"}, body)
            log(f"sent to {destination}: {body}")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def answer(self, code, payload=b"{}", kind="application/json"):
        if isinstance(payload, (dict, list)):
            payload = json.dumps(payload).encode("utf-8")
        elif isinstance(payload, str):
            payload = payload.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)
        log(f"{self.command} {self.path} -> {code}")

    def store(self, name, data):
        folder = os.path.join(DATA, name)
        os.makedirs(folder, exist_ok=True)
        path = os.path.join(folder, time.strftime("%Y%m%d-%H%M%S-") + uuid.uuid4().hex[:6])
        with open(path, "wb") as f:
            f.write(data)
        log(f"stored {len(data)} bytes in {path}")

    def do_GET(self):
        path = self.path.split("?")[0]
        if path == "/public-endpoint/device" and self.headers.get("Upgrade", "").lower() == "websocket":
            return self.websocket()
        if path == "/public-api/device/helloServer":
            return self.answer(200, {"status": HELLO})
        if path.endswith("/getServerTime"):
            return self.answer(200, {"timeStamp": int(time.time() * 1000) + settings().get("timeOffsetMs", 0)})
        if path.startswith("/api/storage/update/"):
            name = os.path.basename(path)
            if name == "release.txt":
                return self.answer(200, settings().get("releaseVersion", "5.0.96"), "text/plain")
            file = os.path.join(HERE, "files", name)
            if os.path.isfile(file):
                with open(file, "rb") as f:
                    return self.answer(200, f.read(), "application/octet-stream")
        if path.startswith("/content/"):
            return self.answer(200, "<html><body><h1>Signage content</h1></body></html>", "text/html")
        if path.startswith("/webhook"):
            return self.answer(200, {"webhook": path})
        self.answer(404, {"error": "not found"})

    def do_POST(self):
        path = self.path.split("?")[0]
        data = self.body()
        if path == "/public-api/device/install":
            device_id, code = str(uuid.uuid4()), "%06d" % random.randint(0, 999999)
            remember(device_id, code)
            log(f"installed device {device_id}, activation code {code}")
            return self.answer(200, {"deviceId": device_id, "activationCode": code})
        if path == "/public-api/device/installDeviceByRule":
            device_id = str(uuid.uuid4())
            remember(device_id, "")
            self.store("install-by-rule", data)
            return self.answer(200, {"deviceId": device_id})
        if path == "/public-api/device/register":
            device_id = json.loads(data or b"{}").get("deviceId", "")
            self.store("register", data)
            if device_id not in devices:
                return self.answer(404, {"message": "Device not found"})
            return self.answer(200, settings())
        stored = {"/public-api/device/brightness": "brightness", "/public-api/device/volume": "volume",
                  "/public-api/device/uploadPreview": "previews", "/public-api/v2/device/uploadPreview": "previews",
                  "/public-api/audienceStat/insert": "audience", "/public-api/device/insertMetrics": "metrics",
                  "/api/display/device/deviceInfo/sync": "device-info"}
        if path in stored:
            self.store(stored[path], data)
            return self.answer(200)
        if path.startswith("/public-api/device/uploadLog/"):
            self.store("logs", data)
            return self.answer(200)
        self.answer(404, {"error": "not found"})

    def websocket(self):
        key = self.headers.get("Sec-WebSocket-Key", "")
        accept = base64.b64encode(hashlib.sha1((key + WS_GUID).encode()).digest()).decode()
        self.send_response(101)
        self.send_header("Upgrade", "websocket")
        self.send_header("Connection", "Upgrade")
        self.send_header("Sec-WebSocket-Accept", accept)
        self.send_header("Server", "stand-in")
        self.end_headers()
        log(f"websocket opened by {self.headers.get('deviceId', 'a device')}")
        session = StompSession(self.connection)
        with lock:
            sessions.append(session)
        try:
            session.run(self.headers.get("deviceId"))
        except (ConnectionError, OSError):
            pass
        finally:
            with lock:
                sessions.remove(session)
            log("websocket closed")
        self.close_connection = True


def read_commands():
    for line in sys.stdin:
        line = line.strip()
        if not line:
            continue
        kind, _, data = line.partition(" ")
        if kind == "DEVICE_LICENSE_CHANGED":
            log("DEVICE_LICENSE_CHANGED not sent: a licence comes from a real server only")
            continue
        try:
            body = json.dumps({"type": kind, "data": json.loads(data) if data.strip() else {}})
        except json.JSONDecodeError as e:
            log(f"not JSON: {e}")
            continue
        with lock:
            open_sessions = list(sessions)
        if not open_sessions:
            log("no device connected")
        for session in open_sessions:
            session.command(body)


if __name__ == "__main__":
    port = int(sys.argv[1])
    DATA = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else "target/server-data")
    if os.path.isfile(os.path.join(DATA, "devices.json")):
        with open(os.path.join(DATA, "devices.json"), encoding="utf-8") as f:
            devices.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    threading.Thread(target=read_commands, daemon=True).start()
    log(f"content server stand-in on http://127.0.0.1:{port}, data in {DATA}")
    server.serve_forever()
