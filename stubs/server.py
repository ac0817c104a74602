#!/usr/bin/env python3
"""Stand-in for the two outside servers that the client libraries call, for runs on this machine.

It is not either real service. It stands in for:
- the EMSP bridge (WeChat's coupons, stores, WiFi, menu and user statistics behind it): POST
  /wechat/EMSP_WECHAT_{COUPON|STORE|WIFI|MENU|DATA}?key=KEY&type=TYPE with a JSON body, answered with
  WeChat-shaped JSON (errcode, errmsg); its state is kept per key;
- the platform: JSON with Basic auth and a "key" field, answered with {"resCd", "resMsg", "result"}.

State lives in memory and every reply is computed from it and the request. Python 3 standard library only.

    python3 stubs/server.py 8089

serves 127.0.0.1:8089 as the HTTP proxy that -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089 sends every
call to, whatever host the library names.
"""
import base64
import collections
import datetime
import html
import itertools
import json
import sys
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


class Fail(Exception):
    """A refused request: a WeChat errcode, or a platform resCd, with its message."""

    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


def today():
    return datetime.date.today().isoformat()


def days(body):
    """The days from begin_date to end_date, both included."""
    try:
        begin = datetime.date.fromisoformat(str(body.get("begin_date")))
        end = datetime.date.fromisoformat(str(body.get("end_date")))
    except ValueError:
        raise Fail(61500, "date format error")
    if begin > end:
        raise Fail(61501, "begin_date is after end_date")
    return [(begin + datetime.timedelta(n)).isoformat() for n in range((end - begin).days + 1)]


def page(items, index, size):
    index, size = max(int(index or 1), 1), max(int(size or 10), 1)
    return {"totalcount": len(items), "pageindex": index, "pagecount": (len(items) + size - 1) // size,
            "records": items[(index - 1) * size:index * size]}


class Emsp:
    """One key's WeChat account behind the bridge."""

    BASE_KEYS = ("logo_url", "brand_name", "title", "color", "notice", "description", "service_phone",
                 "location_id_list")

    def __init__(self):
        self.ids = itertools.count(1)
        self.cards = collections.OrderedDict()
        self.codes = {}
        self.users = {}
        self.stores = collections.OrderedDict()
        self.shops = collections.OrderedDict()
        self.menu = None

    # -- coupons
    def card(self, card_id):
        if card_id not in self.cards:
            raise Fail(40073, "invalid card_id %s" % card_id)
        return self.cards[card_id]

    def code(self, code, card_id=None):
        found = self.codes.get(code)
        if found is None or card_id and found["card_id"] != card_id:
            raise Fail(40056, "invalid code %s" % code)
        return found

    def addCoupon(self, body):
        if "card" in body:
            card = body["card"] or {}
            kind = next((v for k, v in card.items() if isinstance(v, dict) and "base_info" in v), {})
            base, detail = dict(kind.get("base_info") or {}), kind.get("default_detail")
            advanced = kind.get("advanced_info")
            stock = (base.pop("sku", None) or {}).get("quantity", 0)
        else:
            base = {k: body[k] for k in self.BASE_KEYS if k in body}
            detail, stock, advanced = body.get("default_detail"), body.get("quantity", 0), None
        if not base.get("title"):
            raise Fail(40074, "title is missing")
        card_id = "card%04d" % next(self.ids)
        self.cards[card_id] = {"base_info": base, "default_detail": detail, "advanced_info": advanced, "stock": int(stock or 0),
                               "total": int(stock or 0), "status": "CARD_STATUS_VERIFY_OK",
                               "term": int(body.get("fixed_term") or 30)}
        return {"card_id": card_id}

    def CouponList(self, body):
        wanted = body.get("status_list") or []
        ids = [k for k, v in self.cards.items() if not wanted or v["status"] in wanted]
        offset, count = int(body.get("offset") or 0), int(body.get("count") or 10)
        return {"card_id_list": ids[offset:offset + count], "total_num": len(ids)}

    def findCoupon(self, body):
        card = self.card(body.get("card_id"))
        base = dict(card["base_info"], sku={"quantity": card["stock"], "total_quantity": card["total"]})
        coupon = {"base_info": base}
        for key in ("default_detail", "advanced_info"):
            if card[key] is not None:
                coupon[key] = card[key]
        return {"card": {"card_id": body["card_id"], "card_type": "GENERAL_COUPON", "general_coupon": coupon}}

    def updateCouponStock(self, body):
        card = self.card(body.get("card_id"))
        stock = card["stock"] + int(body.get("increase_stock_value") or 0) - int(body.get("reduce_stock_value") or 0)
        if stock < 0:
            raise Fail(40124, "stock would fall below 0")
        card["total"] += stock - card["stock"]
        card["stock"] = stock
        return {}

    def updateCouponInfo(self, body):
        card = self.card(body.get("card_id"))
        kind = next((v for v in (body.get("card") or {}).values() if isinstance(v, dict)), {})
        changes = {k: v for k, v in (kind.get("base_info") or {}).items() if k != "sku" and card["base_info"].get(k) != v}
        card["base_info"].update(changes)
        if "default_detail" in kind:
            card["default_detail"] = kind["default_detail"]
        return {"send_check": any(k in changes for k in ("title", "logo_url", "brand_name"))}

    def deleteCoupon(self, body):
        self.card(body.get("card_id"))
        del self.cards[body["card_id"]]
        for code in self.codes.values():
            if code["card_id"] == body["card_id"] and code["status"] == "NORMAL":
                code["status"] = "UNAVAILABLE"
        return {}

    def give(self, body, group):
        receivers = body.get("touser")
        if body.get("msgtype") != "wxcard":
            raise Fail(40008, "msgtype must be wxcard")
        if group != isinstance(receivers, list) or not receivers:
            raise Fail(40003, "touser must be %s" % ("a list of openids" if group else "one openid"))
        receivers = receivers if group else [receivers]
        card_id = (body.get("wxcard") or {}).get("card_id")
        card = self.card(card_id)
        if card["stock"] < len(receivers):
            raise Fail(40124, "not enough stock")
        for openid in receivers:
            card["stock"] -= 1
            code = "%012d" % next(self.ids)
            self.codes[code] = {"card_id": card_id, "openid": openid, "status": "NORMAL", "given": today(),
                                "begin": int(time.time()), "end": int(time.time()) + card["term"] * 86400}
            self.users.setdefault(openid, today())
        msg_id = next(self.ids)
        return {"msg_id": msg_id, "msg_data_id": next(self.ids)} if group else {"msg_id": msg_id}

    def sendUserCoupon(self, body):
        return self.give(body, False)

    def sendGroupCoupon(self, body):
        return self.give(body, True)

    def findUserCouponList(self, body):
        cards = [{"card_id": v["card_id"], "code": k} for k, v in self.codes.items()
                 if v["openid"] == body.get("openid") and v["status"] == "NORMAL"
                 and body.get("card_id") in ("", None, v["card_id"])]
        return {"card_list": cards, "has_share_card": False}

    def findUserCouponCodeStatus(self, body):
        code = self.code(body.get("code"), body.get("card_id"))
        if body.get("check_consume") and code["status"] != "NORMAL":
            raise Fail(40099, "code is %s" % code["status"])
        return {"card": {"card_id": code["card_id"], "begin_time": code["begin"], "end_time": code["end"]},
                "openid": code["openid"], "can_consume": code["status"] == "NORMAL",
                "user_card_status": code["status"]}

    def consumeCoupon(self, body):
        code = self.code(body.get("code"), body.get("card_id"))
        if code["status"] != "NORMAL":
            raise Fail(40099, "code is %s" % code["status"])
        code["status"], code["consumed"] = "CONSUMED", today()
        return {"card": {"card_id": code["card_id"]}, "openid": code["openid"]}

    def userCouponInvalid(self, body):
        self.code(body.get("code"))["status"] = "UNAVAILABLE"
        return {}

    def decodingCouponCode(self, body):
        try:
            code = base64.b64decode(str(body.get("encrypt_code")), validate=True).decode()
        except ValueError:
            raise Fail(40075, "invalid encrypt_code")
        self.code(code)
        return {"code": code}

    def rows(self, body, card_id=None):
        result = []
        for day in days(body):
            given = [c for c in self.codes.values() if c["given"] == day and card_id in (None, c["card_id"])]
            used = [c for c in self.codes.values() if c.get("consumed") == day and card_id in (None, c["card_id"])]
            row = {"ref_date": day, "view_cnt": 0, "view_user": 0, "receive_cnt": len(given),
                   "receive_user": len({c["openid"] for c in given}), "verify_cnt": len(used),
                   "verify_user": len({c["openid"] for c in used}), "given_cnt": 0, "given_user": 0,
                   "expire_cnt": 0, "expire_user": 0}
            if card_id:
                row.update(card_id=card_id, card_type=1)
            result.append(row)
        return {"list": result}

    def findCouponStatisticsDataList(self, body):
        return self.rows(body)

    def findCouponStatisticsDetailsDataList(self, body):
        self.card(body.get("card_id"))
        return self.rows(body, body["card_id"])

    def createCouponQRcode(self, body):
        info = body.get("action_info") or {}
        cards = [info["card"]] if info.get("card") else (info.get("multiple_card") or {}).get("card_list") or []
        if not cards:
            raise Fail(40097, "action_info has no card")
        for card in cards:
            self.card(card.get("card_id"))
        ticket = base64.urlsafe_b64encode(("ticket%d" % next(self.ids)).encode()).decode()
        return {"ticket": ticket, "expire_seconds": body.get("expire_seconds", 1800),
                "url": "http://qr.emsp.example/q/" + ticket,
                "show_qrcode_url": "http://qr.emsp.example/showqrcode?ticket=" + ticket}

    def createCouponLandingpage(self, body):
        if not body.get("card_list"):
            raise Fail(40097, "card_list is empty")
        for card in body["card_list"]:
            self.card(card.get("card_id"))
        page_id = next(self.ids)
        return {"url": "http://page.emsp.example/landing/%d" % page_id, "page_id": page_id}

    def createCouponNewsCode(self, body):
        card = self.card(body.get("card_id"))
        return {"content": '<div class="card" data-card-id="%s">%s</div>' % (
            html.escape(body["card_id"]), html.escape(card["base_info"]["title"]))}

    # -- stores and WiFi shops
    def store(self, poi_id):
        if poi_id not in self.stores:
            raise Fail(65107, "invalid poi_id %s" % poi_id)
        return self.stores[poi_id]

    def shop(self, shop_id):
        if shop_id not in self.shops:
            raise Fail(9001020, "invalid shop_id %s" % shop_id)
        return self.shops[shop_id]

    def addStore(self, body):
        base = dict(body.get("base_info") or {})
        if not base.get("business_name"):
            raise Fail(40097, "business_name is missing")
        poi_id = "4%08d" % next(self.ids)
        base["poi_id"] = poi_id
        self.stores[poi_id] = base
        shop_id = next(self.ids)
        self.shops[shop_id] = {"shop_name": base["business_name"], "poi_id": poi_id, "networks": collections.OrderedDict(),
                               "devices": collections.OrderedDict(), "template_id": 0, "url": "", "bar_type": 0,
                               "finishpage_url": "", "opened": today()}
        return {"poi_id": poi_id}

    def findStore(self, body):
        return {"base_info": self.store(body.get("poi_id"))}

    def StoreList(self, body):
        begin, limit = int(body.get("begin") or 0), int(body.get("limit") or 10)
        stores = [{"base_info": s} for s in self.stores.values()]
        return {"business_list": stores[begin:begin + limit], "total_count": len(stores)}

    def updateStore(self, body):
        base = body.get("base_info") or {}
        self.store(body.get("poi_id") or base.get("poi_id")).update(
            {k: v for k, v in base.items() if k != "poi_id"})
        return {}

    def deleteStore(self, body):
        self.store(body.get("poi_id"))
        del self.stores[body["poi_id"]]
        for shop_id in [k for k, v in self.shops.items() if v["poi_id"] == body["poi_id"]]:
            del self.shops[shop_id]
        return {}

    def findWifiStoreList(self, body):
        records = [{"shop_id": k, "shop_name": v["shop_name"], "ssid": next(iter(v["networks"]), ""),
                    "protocol_type": 4 if v["networks"] else 0, "poi_id": v["poi_id"]}
                   for k, v in reversed(self.shops.items())]
        return {"data": page(records, body.get("pageindex"), body.get("pagesize"))}

    def findStoreWifiInfo(self, body):
        shop = self.shop(body.get("shop_id"))
        return {"data": {"shop_id": body["shop_id"], "shop_name": shop["shop_name"], "ssid_list": list(shop["networks"]),
                         "protocol_type": 4 if shop["networks"] else 0, "bar_type": shop["bar_type"],
                         "finishpage_url": shop["finishpage_url"], "template_id": shop["template_id"], "url": shop["url"]}}

    @staticmethod
    def password(body):
        if "password" in body and len(str(body["password"])) < 8:
            raise Fail(9001036, "password must have 8 or more characters")

    def updateWifiInfo(self, body):
        shop = self.shop(body.get("shop_id"))
        old, new = body.get("old_ssid"), body.get("ssid")
        if old not in shop["networks"]:
            raise Fail(9001022, "invalid old_ssid %s" % old)
        if not new:
            raise Fail(40097, "ssid is missing")
        self.password(body)
        network = shop["networks"].pop(old)
        shop["networks"][new] = body.get("password", network)
        for device in shop["devices"].values():
            if device["ssid"] == old:
                device["ssid"] = new
        return {}

    def deleteAllStoreWifi(self, body):
        shop, ssid = self.shop(body.get("shop_id")), body.get("ssid")
        if ssid and ssid not in shop["networks"]:
            raise Fail(9001022, "invalid ssid %s" % ssid)
        for name in [ssid] if ssid else list(shop["networks"]):
            del shop["networks"][name]
        for bssid in [k for k, v in shop["devices"].items() if v["ssid"] not in shop["networks"]]:
            del shop["devices"][bssid]
        return {}

    def addPwdTypeWifi(self, body):
        shop = self.shop(body.get("shop_id"))
        if not body.get("ssid") or "password" not in body:
            raise Fail(40097, "ssid and password are needed")
        self.password(body)
        shop["networks"][body["ssid"]] = body["password"]
        n = next(self.ids)
        bssid = ":".join("%02x" % b for b in (0, 0x1f, 0x7a, n >> 16 & 255, n >> 8 & 255, n & 255))
        shop["devices"][bssid] = {"ssid": body["ssid"]}
        return {}

    def findWifiList(self, body):
        shop_id = body.get("shop_id")
        records = [{"shop_id": shop_id, "ssid": v["ssid"], "bssid": k} for k, v in self.shop(shop_id)["devices"].items()]
        return {"data": page(records, body.get("pageindex"), body.get("pagesize"))}

    def deleteWifi(self, body):
        for shop in self.shops.values():
            if shop["devices"].pop(body.get("bssid"), None):
                return {}
        raise Fail(9001028, "invalid bssid %s" % body.get("bssid"))

    def getWifiQrcode(self, body):
        shop_id, ssid = body.get("shop_id"), body.get("ssid")
        if ssid not in self.shop(shop_id)["networks"]:
            raise Fail(9001022, "invalid ssid %s" % ssid)
        if body.get("img_id") not in (0, 1):
            raise Fail(40097, "img_id must be 0 or 1")
        return {"data": {"qrcode_url": "http://wifi.emsp.example/qrcode/%s/%s?ssid=%s" % (
            shop_id, body["img_id"], urllib.parse.quote(ssid))}}

    def setIndexPageAction(self, body):
        shop = self.shop(body.get("shop_id"))
        url = (body.get("struct") or {}).get("url", "")
        if body.get("template_id") not in (0, 1) or body["template_id"] == 1 and not url:
            raise Fail(40097, "template 1 needs struct.url")
        shop["template_id"], shop["url"] = body["template_id"], url
        return {}

    def findIndexPage(self, body):
        shop = self.shop(body.get("shop_id"))
        return {"data": {"template_id": shop["template_id"], "url": shop["url"]}}

    def setWechatTopTitle(self, body):
        self.shop(body.get("shop_id"))["bar_type"] = body.get("bar_type")
        return {}

    def setWifiFinishPage(self, body):
        self.shop(body.get("shop_id"))["finishpage_url"] = body.get("finishpage_url")
        return {}

    def findWifiStatisticsData(self, body):
        shop_id = body.get("shop_id")
        if shop_id != -1:
            self.shop(shop_id)
        shops = list(self.shops) if shop_id == -1 else [shop_id]
        rows = []
        for day in days(body):
            stamp = int(time.mktime(datetime.date.fromisoformat(day).timetuple())) * 1000
            for sid in shops:
                if self.shops[sid]["opened"] <= day:
                    rows.append({"shop_id": sid, "statis_time": stamp, "total_user": 0, "homepage_uv": 0,
                                 "new_fans": sum(1 for d in self.users.values() if d == day),
                                 "total_fans": sum(1 for d in self.users.values() if d <= day),
                                 "wxconnect_user": 0, "connect_msg_user": 0})
        return {"data": rows}

    # -- menu and user statistics
    def addMenu(self, body):
        buttons = body.get("button") or []
        if not 1 <= len(buttons) <= 3 or any(not b.get("name") or len(b.get("sub_button") or []) > 5 for b in buttons):
            raise Fail(40017, "a menu has 1 to 3 named buttons of at most 5 sub buttons")
        self.menu = buttons
        return {}

    def findMenu(self, body):
        plain = lambda b: {k: b[k] for k in ("name", "type", "url") if k in b}
        buttons = [dict(plain(b), sub_button={"list": [plain(s) for s in b["sub_button"]]}) if b.get("sub_button")
                   else plain(b) for b in self.menu or []]
        return {"is_menu_open": 1 if self.menu else 0, "selfmenu_info": {"button": buttons}}

    def delMenu(self, body):
        self.menu = None
        return {}

    def findUserData(self, body):
        dates = days(body)
        return {"summary": [{"ref_date": d, "user_source": 0, "new_user": sum(1 for u in self.users.values() if u == d),
                             "cancel_user": 0} for d in dates],
                "cumulate": [{"ref_date": d, "cumulate_user": sum(1 for u in self.users.values() if u <= d)}
                             for d in dates]}

    TYPES = {"COUPON": ("addCoupon", "CouponList", "findCoupon", "updateCouponStock", "updateCouponInfo",
                        "deleteCoupon", "sendUserCoupon", "sendGroupCoupon", "findUserCouponList",
                        "findUserCouponCodeStatus", "consumeCoupon", "userCouponInvalid", "decodingCouponCode",
                        "findCouponStatisticsDataList", "findCouponStatisticsDetailsDataList",
                        "createCouponQRcode", "createCouponLandingpage", "createCouponNewsCode"),
             "STORE": ("addStore", "findStore", "StoreList", "updateStore", "deleteStore"),
             "WIFI": ("findWifiStoreList", "findStoreWifiInfo", "updateWifiInfo", "deleteAllStoreWifi",
                      "addPwdTypeWifi", "findWifiList", "deleteWifi", "getWifiQrcode", "setIndexPageAction",
                      "findIndexPage", "setWechatTopTitle", "setWifiFinishPage", "findWifiStatisticsData"),
             "MENU": ("addMenu", "findMenu", "delMenu"),
             "DATA": ("findUserData",)}


class Platform:
    """The platform's brands, branches, stamps and branch coupons."""

    PLAIN = ("name", "address", "description")

    def __init__(self):
        self.ids = itertools.count(1)
        self.tables = {"brand": {}, "branch": {}, "stamp": {}, "coupon": {}}

    def row(self, table, row_id):
        if row_id not in self.tables[table]:
            raise Fail("E404", "unknown %s id %s" % (table, row_id))
        return self.tables[table][row_id]

    def save(self, table, body, keys, row_id=None):
        """Keeps the given non-empty fields, decoding the URL-encoded names, addresses and descriptions."""
        row_id = row_id or "%s%05d" % (table[:2].upper(), next(self.ids))
        row = self.tables[table].setdefault(row_id, {"id": row_id})
        for k in keys:
            value = body.get(k)
            if value not in (None, ""):
                if k in self.PLAIN and value.isascii() and ("%" in value or "+" in value):
                    value = urllib.parse.unquote_plus(value)
                row[k] = value
        return row

    BRANCH = ("name", "address", "description", "tel", "latitude", "longitude", "divide", "unique", "wifiId")

    def branch(self, row):
        return dict(row, stamps=[self.tables["stamp"][s] for s in row.get("stamps", [])])

    def call(self, method, path, body):
        route = (method, path.split("/api", 1)[-1])
        if route == ("POST", "/brand/select"):
            return self.row("brand", body.get("id"))
        if route == ("POST", "/brand"):
            return self.save("brand", body, ("name",))
        if route == ("PUT", "/brand"):
            return self.save("brand", body, ("name",), self.row("brand", body.get("id"))["id"])
        if route == ("POST", "/branch/select"):
            return self.branch(self.row("branch", body.get("id")))
        if route == ("POST", "/branch"):
            return self.branch(self.save("branch", body, self.BRANCH))
        if route == ("PUT", "/branch"):
            return self.branch(self.save("branch", body, self.BRANCH, self.row("branch", body.get("id"))["id"]))
        if route == ("POST", "/stamp/select"):
            return self.row("stamp", body.get("id"))
        if route[1] == "/branch/stamps" and method in ("POST", "DELETE"):
            branch = self.row("branch", body.get("branchId"))
            linked = branch.setdefault("stamps", [])
            for stamp in body.get("stamps") or []:
                if method == "DELETE":
                    if stamp.get("id") not in linked:
                        raise Fail("E404", "stamp %s is not on branch %s" % (stamp.get("id"), branch["id"]))
                    linked.remove(stamp["id"])
                else:
                    stamp_id = self.row("stamp", stamp["id"])["id"] if stamp.get("id") else \
                        self.save("stamp", stamp, ("name",))["id"]
                    if stamp_id not in linked:
                        linked.append(stamp_id)
            return self.branch(branch)
        if route == ("POST", "/branch/coupons/select"):
            return self.row("coupon", body.get("id"))
        if route == ("POST", "/branch/coupons"):
            self.row("branch", body.get("branchId"))
            return self.save("coupon", body, ("branchId", "name"))
        if route == ("PUT", "/branch/coupons"):
            return self.save("coupon", body, ("name",), self.row("coupon", body.get("id"))["id"])
        if route == ("DELETE", "/branch/coupons"):
            return self.tables["coupon"].pop(self.row("coupon", body.get("id"))["id"])
        raise Fail("E400", "no such call: %s %s" % route)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    lock = threading.Lock()
    emsp = collections.defaultdict(Emsp)
    platform = Platform()

    def answer(self):
        url = urllib.parse.urlsplit(self.path)
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8", "replace")
        with self.lock:
            if "/wechat/EMSP_WECHAT_" in url.path:
                reply = self.bridge(url, raw)
            else:
                reply = self.platform_call(url, raw)
        data = json.dumps(reply, separators=(",", ":")).encode("ascii")
        self.send_response(200)
        self.send_header("Content-Type", "application/json;charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_POST = do_PUT = do_DELETE = do_GET = answer

    def bridge(self, url, raw):
        query = urllib.parse.parse_qs(url.query, keep_blank_values=True)
        key, kind = query.get("key", [""])[0], url.path.rsplit("EMSP_WECHAT_", 1)[1]
        call = query.get("type", [""])[0]
        try:
            if not key:
                raise Fail(40001, "invalid credential, key is empty")
            if call not in Emsp.TYPES.get(kind, ()):
                raise Fail(48001, "api unauthorized: %s has no type %s" % (kind, call))
            try:
                body = json.loads(raw) if raw.strip() else {}
            except ValueError:
                raise Fail(47001, "data format error")
            if not isinstance(body, dict):
                raise Fail(47001, "data format error")
            return dict({"errcode": 0, "errmsg": "ok"}, **getattr(self.emsp[key], call)(body))
        except Fail as e:
            return {"errcode": e.code, "errmsg": e.msg}

    def platform_call(self, url, raw):
        try:
            auth = self.headers.get("Authorization") or ""
            try:
                client = base64.b64decode(auth[6:], validate=True).decode() if auth.startswith("Basic ") else ""
            except ValueError:
                client = ""
            if ":" not in client or client.startswith(":") or client.endswith(":"):
                raise Fail("E401", "Basic auth with a client id and secret is needed")
            try:
                body = json.loads(raw) if raw.strip() else {}
            except ValueError:
                raise Fail("E400", "body is not JSON")
            if not body.get("key"):
                raise Fail("E401", "server key is missing")
            result = self.platform.call(self.command, url.path, body)
            return {"resCd": "0000", "resMsg": "SUCCESS", "result": result}
        except Fail as e:
            return {"resCd": e.code, "resMsg": "FAIL", "result": {"reason": e.msg}}

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.command, self.path))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("stand-in for the EMSP bridge and the platform on 127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
