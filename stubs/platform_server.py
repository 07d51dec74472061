# Stand-in for the SDK's platform server (login check, order creation, data reports), which can't be had here.
# On 127.0.0.1 at the port its argument gives: POST /login, /order, /data.
import base64
import hashlib
import json
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

users = {}


def login(body):
    sid = body["sid"]
    return {"userid": users.setdefault(sid, "u%d" % (len(users) + 1))}


def order(body):
    info = body["orderInfo"]
    pay = {
        "callbackInfo": info.get("CpOrderID") or "",
        "amount": "%.2f" % float(info["Amount"]),
        "notifyUrl": "http://127.0.0.1:%d/notify" % PORT,
        "cpOrderId": uuid.uuid4().hex,
        "accountId": body["userid"],
        "signType": "MD5",
    }
    pay["sign"] = hashlib.md5("".join("%s=%s" % item for item in sorted(pay.items())).encode()).hexdigest()
    return {"extension": base64.b64encode(json.dumps(pay).encode()).decode()}


def data(body):
    print("report", json.dumps(body, ensure_ascii=False), flush=True)
    return {"code": 0}


ROUTES = {"/login": login, "/order": order, "/data": data}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(self.path)
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
            answer = json.dumps(route(body)).encode() if route else None
        except (ValueError, KeyError, TypeError, AttributeError):
            answer = None
        self.send_response(200 if answer else (404 if route is None else 400))
        self.send_header("Content-Type", "application/json")
        self.end_headers()
        self.wfile.write(answer or b"{}")


if __name__ == "__main__":
    PORT = int(sys.argv[1])
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
