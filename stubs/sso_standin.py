#!/usr/bin/env python3
"""Stand-in for the outside sign-in (SSO) service, for running and testing this project on one
machine. It is not a sign-in service: it knows the tokens and staff of a JSON file given at its
start, {"tokens": {"<token>": "<login name>"}, "staff": {"<login name>": {"STAFFID": ...,
"STAFFNAME": ..., "MOBILEPHONE": ...}}}, and answers the two calls the service makes:
POST /sso/checkToken {"token", "channelCode"} and GET /sso/userInfo/<login name>?token=<token>.

Usage: python3 sso_standin.py --port 18091 --data sso-data.json
"""
import argparse
import json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

DATA = {"tokens": {}, "staff": {}}


class Handler(BaseHTTPRequestHandler):
    def reply(self, payload):
        body = json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        req = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        login = DATA["tokens"].get(req.get("token"))
        if self.path != "/sso/checkToken" or login is None:
            self.reply({"code": "401", "msg": "invalid token"})
        else:
            self.reply({"code": "200", "msg": "OK", "data": {"userId": login}})

    def do_GET(self):
        url = urlparse(self.path)
        login = unquote(url.path[len("/sso/userInfo/"):])
        token = parse_qs(url.query).get("token", [None])[0]
        staff = DATA["staff"].get(login)
        if not url.path.startswith("/sso/userInfo/") or DATA["tokens"].get(token) != login or staff is None:
            self.reply({"success": False, "info": "no such staff or token"})
        else:
            self.reply(staff)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=18091)
    parser.add_argument("--data", required=True)
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        DATA.update(json.load(f))
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()
