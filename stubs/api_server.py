#!/usr/bin/env python3
"""Stand-in for the liuliubike API server, which can't be had here.

A small working replacement: it keeps one signed-in user's state in memory, seeded from
api_data.json beside it, and answers each call the app's screens make (the c and a of the query,
the form posted) from that state, as {"status":1,"data":...} or {"status":0,"info":"..."}. The
help pages (c=set) are plain HTML. Usage: api_server.py PORT (listens on 127.0.0.1).
"""
import html
import json
import os
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'api_data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
USER = DATA['user']
orders = []


def ok(data):
    return {'status': 1, 'data': data}


def no(info):
    return {'status': 0, 'info': info}


def order(subject, amount, form):
    orders.append(subject)
    return ok(urllib.parse.urlencode({'out_trade_no': 'LL%06d' % len(orders), 'subject': subject,
                                      'total_amount': '%.2f' % amount, 'pay_type': form.get('pay_type', '1')}))


def wallet(form):
    data = dict(USER['wallet'])
    data['obligate_money'] = str(sum(d['money'] for d in USER['deposits'].values() if d['paid']))
    return ok(data)


def bike_num(form):
    return ok(USER['limits'])


def buy(form):
    num = int(form.get('bicycle_num') or 0)
    if num <= 0:
        return no('请选择购买数量')
    if num > USER['limits']['bicycle']:
        return no('超出限购数量')
    return order('购买单车%d辆' % num, num * USER['bike_price'], form)


def pay_obligate(form):
    deposit = USER['deposits'].get(form.get('attestation'))
    if deposit is None:
        return no('认证类型不正确')
    if deposit['paid']:
        return no('押金已经交过了')
    return order('押金充值', deposit['money'], form)


def coupon(form):
    return ok(USER['coupons'])


def get_coupon(form):
    for c in USER['coupons']:
        if c['id'] == form.get('id'):
            if c['status'] != 0:
                return no('已经领取过了')
            c['status'] = 1
            return ok(c)
    return no('优惠券不存在')


def dividend(form):
    return ok({'bill': USER['bills'], 'rebate': USER['rebates'],
               'user': {'rank': USER['rank'], 'all_money': str(int(sum(float(r['rebate_money']) for r in USER['rebates'])))}})


def sale(form):
    for r in USER['rebates']:
        if str(r['id']) == form.get('id'):
            if r['status'] != 1:
                return no('该积分不能出售')
            r['status'] = 2
            return ok(r)
    return no('积分记录不存在')


def share(form):
    invitees = USER['invitees']
    return ok({'url': USER['invite_url'], 'all_money': sum(i['money'] for i in invitees),
               'cid_num': len(invitees), 'top': DATA['top'], 'share_data': invitees})


CALLS = {('wallet', None): wallet, ('flow', 'BikeNum'): bike_num, ('pay', 'buy'): buy,
         ('pay', 'pay_obligate'): pay_obligate, ('wallet', 'coupon'): coupon, ('users', 'GetCoupon'): get_coupon,
         ('wallet', 'dividend'): dividend, ('wallet', 'sale'): sale, ('users', 'share'): share}


class Handler(BaseHTTPRequestHandler):

    def log_message(self, *args):
        pass

    def route(self, form):
        query = urllib.parse.parse_qs(urllib.parse.urlsplit(self.path).query)
        c, a = query.get('c', [None])[0], query.get('a', [None])[0]
        if c == 'set' and a in DATA['pages']:
            title, text = (html.escape(t) for t in DATA['pages'][a])
            page = '<html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1><p>%s</p></body></html>'
            return 200, 'text/html; charset=utf-8', page % (title, title, text)
        call = CALLS.get((c, a))
        if call is None:
            return 404, 'application/json', json.dumps(no('没有这个接口'), ensure_ascii=False)
        reply = call(form) if form.get('token') == USER['token'] else no('请先登录')
        return 200, 'application/json', json.dumps(reply, ensure_ascii=False)

    def answer(self, form):
        code, kind, body = self.route(form)
        body = body.encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.answer({})

    def do_POST(self):
        length = int(self.headers.get('Content-Length') or 0)
        form = urllib.parse.parse_qs(self.rfile.read(length).decode('utf-8'))
        self.answer({k: v[0] for k, v in form.items()})


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
