#!/usr/bin/env python3
"""Stand-in for the app's task server (ApiService.BASE_URL), which can't be had here.

It answers the endpoints that the app calls, from data.json beside it and from state that it keeps
while it runs: SMS codes (printed here in place of a text message), users and their tokens,
enrolments, the welfare claim and the bound npm. It serves the placeholder images in img/.
Codes as the app reads them: 200 success, 401 token invalid, 403 account blocked, others errors.

    python3 stubs/server.py [port]        (port 8080 when none is given)
"""
import json
import os
import random
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)

codes = {}       # phone -> SMS code not yet used
users = {}       # phone -> user
tokens = {}      # token -> phone
enrolled = {}    # job id -> enrolments made here
SORTS = {'1': lambda t: -t['createTime'], '3': lambda t: -float(t['price'])}


def reply(data, msg='ok', code=200):
    return {'code': code, 'msg': msg, 'data': data}


def get_code(form, user):
    phone = form.get('phone', '')
    if not phone:
        return reply(None, '请输入手机号', 400)
    codes[phone] = '%06d' % random.randrange(1000000)
    print('SMS code for %s: %s' % (phone, codes[phone]), flush=True)
    return reply([], '验证码已发送')


def sign(form, user):
    phone = form.get('phone', '')
    if phone in DATA['blockedPhones']:
        return reply(None, '账号已被封禁', 403)
    if not phone or codes.get(phone) != form.get('code'):
        return reply(None, '验证码错误', 400)
    del codes[phone]
    user = users.setdefault(phone, dict(DATA['newUser'], id=str(len(users) + 1), phone=phone))
    token = secrets.token_hex(16)
    tokens[token] = phone
    return reply({'token': token, 'userInfo': user})


def index(form, user):
    return reply(dict(DATA['index'], welfareMoney=user['welfareMoney']))


def claim_welfare(form, user):
    if user['welfareMoney'] == '0':
        return reply(None, '福利已领取', 400)
    user['surplusMoney'] = '%.2f' % (float(user['surplusMoney']) + float(user['welfareMoney']))
    user['welfareMoney'] = '0'
    return reply([], '领取成功')


def bind(form, user):
    user['npm'] = form.get('npm', '')
    return reply([], '绑定成功')


def task_list(form, user):
    tasks = DATA['tasks']
    if form.get('type') in SORTS:
        tasks = sorted(tasks, key=SORTS[form['type']])
    return reply({'list': tasks})


def task_detail(form, user):
    task = next((t for t in DATA['tasks'] if str(t['id']) == form.get('id')), None)
    return reply(task) if task else reply(None, '任务不存在', 404)


def jobs():
    return [dict(j, enrollNum=str(int(j['enrollNum']) + enrolled.get(j['id'], 0))) for j in DATA['jobs']]


def enroll(form, user):
    if not any(j['id'] == form.get('id') for j in DATA['jobs']):
        return reply(None, '职位不存在', 404)
    enrolled[form['id']] = enrolled.get(form['id'], 0) + 1
    return reply({}, '报名成功')


OPEN = {
    'sms/get-code': get_code,
    'sms/sign': sign,
    'home/release': lambda form, user: reply(DATA['release']),
}
SIGNED_IN = {
    'index/index': index,
    'game/recommend': lambda form, user: reply(DATA['recommend']),
    'task/task-list': task_list,
    'task/get-task-detail': task_detail,
    'position/banner': lambda form, user: reply(DATA['banners']),
    'welfare/updateWelfareStatus': claim_welfare,
    'index/bind': bind,
    'user/getUserInfo': lambda form, user: reply({k: user[k] for k in ('nickname', 'phone', 'surplusMoney')}),
    'position/today': lambda form, user: reply(jobs()),
    'position/enroll': enroll,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = os.path.join(HERE, 'img', os.path.basename(self.path))
        if not self.path.startswith('/img/') or not os.path.isfile(path):
            return self.send(404, b'', 'text/plain')
        with open(path, 'rb') as image:
            self.send(200, image.read(), 'image/png')

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8')
        form = {k: v[0] for k, v in parse_qs(body).items()}
        name = self.path.split('?')[0].replace('/wechat/api/', '', 1)
        user = users.get(tokens.get(self.headers.get('token')))
        if name in OPEN:
            answer = OPEN[name](form, user)
        elif name not in SIGNED_IN:
            answer = reply(None, '接口不存在', 404)
        elif user is None:
            answer = reply(None, '登录已失效，请重新登录', 401)
        else:
            answer = SIGNED_IN[name](form, user)
        text = json.dumps(answer, ensure_ascii=False).replace('{host}', 'http://' + self.headers['Host'])
        self.send(200, text.encode('utf-8'), 'application/json; charset=utf-8')

    def send(self, status, payload, content_type):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print('task server on http://localhost:%d' % port, flush=True)
    ThreadingHTTPServer(('', port), Handler).serve_forever()
