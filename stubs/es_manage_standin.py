#!/usr/bin/env python3
"""Stand-in for the outside "ES manage" HTTP service (an Elasticsearch front end), for running and
testing this project on one machine. It holds the documents of a JSON file given at its start,
{"<index>": [{...document...}, ...]}, in memory, and answers the JSON POSTs the service sends
(one object of string values) computed from them. Each document has an "esDocumentId" (made up
when the file has none) and a "storeTime" in epoch milliseconds (or as "yyyy-MM-dd HH:mm:ss" local
time in the file).

Usage: python3 es_manage_standin.py --port 18090 --data es-data.json
"""
import argparse
import json
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

INDEXES = {}


def fmt(millis, pattern="%Y-%m-%d %H:%M:%S"):
    return time.strftime(pattern, time.localtime(int(millis) / 1000))


def matching(req):
    entity = json.loads(req.get("entity") or "{}")
    field = req.get("timeFieldName")
    start, end = req.get("startTime"), req.get("endTime")
    docs = []
    for doc in INDEXES.get(req.get("tableName"), []):
        if any(str(doc.get(k)) != str(v) for k, v in entity.items()):
            continue
        if field and start and not (doc.get(field) is not None and int(doc[field]) >= int(start)):
            continue
        if field and end and not (doc.get(field) is not None and int(doc[field]) < int(end)):
            continue
        docs.append(doc)
    return docs


def row(doc):
    out = dict(doc)
    if doc.get("storeTime") is not None:
        out["storeTimeFormat"] = fmt(doc["storeTime"])
    return out


def groups(docs, field):
    result = {}
    for doc in docs:
        result.setdefault(str(doc.get(field)), []).append(doc)
    return sorted(result.items(), key=lambda kv: (-len(kv[1]), kv[0]))


def distinct_values(docs, field):
    return sorted({str(d[field]) for d in docs if d.get(field) is not None})


def sort_docs(docs, req):
    field = req.get("sortFieldName")
    if not field:
        return docs
    return sorted(docs, key=lambda d: d.get(field) or 0, reverse=req.get("sortType") == "desc")


def answer(req):
    method = req.get("methods")
    if method == "id" or method == "updateone":
        doc = next((d for d in INDEXES.get(req.get("tableName"), []) if d["esDocumentId"] == req.get("esDocumentId")), None)
        if doc is None:
            return {"x_RESULTCODE": "1", "x_RESULTINFO": None}
        if method == "updateone":
            doc[req["fieldName"]] = req.get("fieldValue")
            doc[req["timeFieldName"]] = int(time.time() * 1000)
            return {"x_RESULTCODE": "0", "x_RESULTINFO": "OK"}
        return {"x_RESULTCODE": "0", "x_RESULTINFO": row(doc)}
    docs = matching(req)
    if method == "list":
        data = [row(d) for d in sort_docs(docs, req)[:int(req.get("searchSize") or 10)]]
    elif method == "page":
        size, number = int(req.get("pageSize") or 10), max(int(req.get("startNumber") or 1), 1)
        rows = [row(d) for d in sort_docs(docs, req)[(number - 1) * size:number * size]]
        return {"x_RESULTCODE": "0", "x_RESULTINFO": "OK", "x_RESULDATA": rows, "x_RECORDNUM": len(docs)}
    elif method == "distinct":
        values = distinct_values(docs, req["distinctField"])
        data = {"allCount": len(docs), "distinctCount": len(values),
                "distinctValues": values[:int(req.get("searchSize") or len(values))]}
    elif method == "count":
        data = [{"key": k, "count": len(v)} for k, v in groups(docs, req["groupField"])]
    elif method == "group":
        data = [{"key": k, "allCount": len(v), "distinctCount": len(distinct_values(v, req["distinctField"]))}
                for k, v in groups(docs, req["groupField"])]
    elif method == "agghourversion":
        hours = {}
        for doc in docs:
            hours.setdefault(fmt(doc["storeTime"], "%Y-%m-%d %H:00:00"), []).append(doc)
        data = [{"hour": hour, "allCount": len(v), "versionDeviceSize": len(distinct_values(v, "deviceId")),
                 "versionList": [{"versionName": name, "versionCount": len(vd),
                                  "deviceSize": len(distinct_values(vd, "deviceId"))}
                                 for name, vd in groups(v, "appVersion")]}
                for hour, v in sorted(hours.items())]
    else:
        return {"x_RESULTCODE": "1", "x_RESULTINFO": "unknown methods: %s" % method}
    return {"x_RESULTCODE": "0", "x_RESULTINFO": "OK", "x_RESULDATA": data}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        req = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        body = json.dumps(answer(req), ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=18090)
    parser.add_argument("--data", required=True)
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        INDEXES.update(json.load(f))
    for index, docs in INDEXES.items():
        for n, doc in enumerate(docs):
            doc.setdefault("esDocumentId", "%s-%d" % (index, n + 1))
            if isinstance(doc.get("storeTime"), str):
                doc["storeTime"] = int(time.mktime(time.strptime(doc["storeTime"], "%Y-%m-%d %H:%M:%S")) * 1000)
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()
