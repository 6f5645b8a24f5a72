#!/usr/bin/env python3
"""Stand-in for the app's event server (the real one cannot be had). Python 3, standard library only.

Serves the data of events.json (beside this file, re-read on every request):
  GET  /api/provinces      provinces of country 1 (Angola) with their districts
  GET  /api/terms          the terms and conditions as HTML
  GET  /api/events/<id>    one event
  POST /api/events/public  JSON body from JsonUtil.toJSon -> {"items": [event...], "totalEvents": n}
  GET  /images/<id>.png    a poster drawn here (the app's "?/<width>&/<height>" query is ignored)
The data file keeps dates as [days from today, time]; they become real dates on each request.
Run: python3 stubs/event_server.py [port]   (or EVENT_SERVER_PORT=...; default 18089)
"""
import colorsys
import json
import os
import re
import struct
import sys
import zlib
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'events.json')
PORT = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get('EVENT_SERVER_PORT', 18089))
DAY, TIME, STAMP = '%d/%m/%Y', '%H:%M', '%d/%m/%Y %H:%M:%S.%f'


def when(today, offset, clock):
    """[days from today, "HH:mm" or "HH:mm:ss.SSS"] -> datetime."""
    h, m, s = (clock.split(':') + ['0'])[:3]
    return today + timedelta(days=offset, hours=int(h), minutes=int(m), seconds=float(s))


def stamp(dt):
    return dt.strftime(STAMP)[:-3]


def parse(text):
    """The app's dd/MM/yyyy HH:mm:ss.SSS and dd/MM/yyyy HH:mm forms."""
    for fmt in (STAMP, '%d/%m/%Y %H:%M:%S', DAY + ' ' + TIME, DAY):
        try:
            return datetime.strptime(text, fmt)
        except ValueError:
            pass
    raise ValueError('bad date: %r' % text)


def districts(data):
    """District id -> (district, province); a district's id is its province id * 100 + its position."""
    return {p['id'] * 100 + i + 1: ({'id': p['id'] * 100 + i + 1, 'name': name}, p)
            for p in data['provinces'] for i, name in enumerate(p['districts'])}


def provinces(data):
    return [{'id': p['id'], 'name': p['name'],
             'districts': [{'id': p['id'] * 100 + i + 1, 'provinceId': p['id'], 'name': name}
                           for i, name in enumerate(p['districts'])]} for p in data['provinces']]


def events(data, host):
    """Every event of the data file as (event object, dates as (start, end) datetimes, updatedOn datetime)."""
    today = datetime.combine(datetime.now().date(), datetime.min.time())
    dist = districts(data)
    byid = lambda key: {x['id']: x for x in data[key]}
    locations, organizers, categories = byid('locations'), byid('organizers'), byid('categories')
    statuses = {s['number']: s for s in data['statuses']}
    out = []
    for e in data['events']:
        dates = [(when(today, a, b), when(today, c, d)) for a, b, c, d in e['dates']]
        loc = dict(locations[e['location']])
        district, province = dist[loc.pop('district')]
        org = dict(organizers[e['organizer']])
        odistrict, oprovince = dist[org.pop('district')]
        updated = when(today, *e['updatedOn'])
        out.append(({
            'id': e['id'], 'name': e['name'], 'description': e['description'], 'note': e['note'],
            'isFree': e['isFree'], 'imageUrl': 'http://%s/images/%d.png' % (host, e['id']),
            'dates': [{'startDate': s.strftime(DAY), 'startTime': s.strftime(TIME),
                       'endDate': f.strftime(DAY), 'endTime': f.strftime(TIME)} for s, f in dates],
            'location': dict(loc, country=data['country']['name'],
                             province={'id': province['id'], 'name': province['name']}, district=district),
            'categories': [categories[c] for c in e['categories']],
            'organizer': dict(org, province=oprovince['name'], district=odistrict['name']),
            'tickets': [{'id': e['id'] * 100 + i + 1, 'eventId': e['id'], 'name': n, 'description': d,
                         'isFree': False, 'price': p, 'currency': 'Kz'} for i, (n, d, p) in enumerate(e['tickets'])],
            'guests': [{'name': n, 'note': d} for n, d in e['guests']],
            'status': statuses[e['status']], 'cancellationReason': e['cancellationReason'],
            'createdOn': stamp(when(today, *e['createdOn'])), 'updatedOn': stamp(updated)}, dates, updated))
    return out


def search(body, all_events):
    """Filters by every field present, sorts by orderBy and cuts page `page` (counted from 1) of `pageSize`."""
    now = datetime.now()
    start = parse(body['startFrom']) if body.get('startFrom') else None
    occurring = bool(body.get('includeOccuring'))
    after = parse(body['updatedFrom']) if body.get('updatedFrom') else None
    before = parse(body['updatedUntil']) if body.get('updatedUntil') else None
    cats, provs = set(body.get('categoryIds') or []), set(body.get('provinceIds') or [])
    free, term = body.get('free'), (body.get('term') or '').lower()
    found = []
    for event, dates, updated in all_events:
        if start:
            # The date taken is the first still running at startFrom (includeOccuring) or starting at/after it.
            date = next((d for d in dates if (d[1] > start if occurring else d[0] >= start)), None)
            if date is None:
                continue
        else:
            # Otherwise the date the app shows: the first not yet over, else the first.
            date = next((d for d in dates if d[1] > now), dates[0])
        # updatedFrom/updatedUntil are the newest/oldest updatedOn the app holds: both bounds are exclusive.
        if (after and updated <= after) or (before and updated >= before):
            continue
        if cats and not cats & {c['id'] for c in event['categories']}:
            continue
        if provs and event['location']['province']['id'] not in provs:
            continue
        if (free is not None and event['isFree'] != free) or term not in event['name'].lower():
            continue
        found.append((event, date[0], updated))
    order = body.get('orderBy') or {}
    key = {1: lambda f: (f[2], f[0]['id']), 3: lambda f: (f[1], f[0]['id'])}.get(order.get('fieldName'),
                                                                                  lambda f: f[0]['id'])
    found.sort(key=key, reverse=order.get('orderBy') == 2)
    page, size = max(body.get('page') or 1, 1), body.get('pageSize') or len(found) or 1
    return {'items': [f[0] for f in found[(page - 1) * size:page * size]], 'totalEvents': len(found)}


def poster(event_id, width=360, height=480):
    """A PNG in one colour per event, with a lighter band across the middle."""
    hue = (event_id * 0.137) % 1
    rgb = bytes(int(c * 255) for c in colorsys.hsv_to_rgb(hue, 0.65, 0.75))
    band = bytes(int(c * 255) for c in colorsys.hsv_to_rgb(hue, 0.25, 0.95))
    rows = b''.join(b'\0' + (band if height * 2 // 5 <= y < height * 3 // 5 else rgb) * width for y in range(height))
    chunk = lambda kind, data: (struct.pack('>I', len(data)) + kind + data
                                + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, kind='application/json; charset=utf-8'):
        if not isinstance(body, bytes):
            body = (body if isinstance(body, str) else json.dumps(body, ensure_ascii=False)).encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def load(self):
        with open(DATA, encoding='utf-8') as f:
            data = json.load(f)
        return data, events(data, self.headers.get('Host') or 'localhost:%d' % PORT)

    def do_GET(self):
        path = self.path.split('?')[0].rstrip('/')
        data, all_events = self.load()
        byid = {e['id']: e for e, _, _ in all_events}
        m = re.fullmatch(r'/api/events/(\d+)', path) or re.fullmatch(r'/images/(\d+)\.png', path)
        if path == '/api/provinces':
            self.reply(200, provinces(data))
        elif path == '/api/terms':
            self.reply(200, data['terms'], 'text/html; charset=utf-8')
        elif m and int(m.group(1)) in byid:
            if path.startswith('/images/'):
                self.reply(200, poster(int(m.group(1))), 'image/png')
            else:
                self.reply(200, byid[int(m.group(1))])
        else:
            self.reply(404, {'error': 'not found'})

    def do_POST(self):
        if self.path.split('?')[0].rstrip('/') != '/api/events/public':
            return self.reply(404, {'error': 'not found'})
        try:
            body = json.loads(self.rfile.read(int(self.headers.get('Content-Length') or 0)) or b'{}')
            result = search(body, self.load()[1])
        except (ValueError, TypeError, AttributeError) as e:
            return self.reply(400, {'error': str(e)})
        self.reply(200, result)


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', PORT), Handler)
    print('event server stand-in on http://localhost:%d/api' % PORT, flush=True)
    server.serve_forever()
